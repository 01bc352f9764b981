/*
 * Helpers that turn raw profile, time, count and distance values into display labels, scores and
 * yes/no checks for a social app. Every method works alone: none calls another, and the class has
 * no fields, so calls can come in any order. Methods that use the current time read the system
 * clock on each call, and Calendar and SimpleDateFormat use the default time zone and locale, so
 * the same input can give a different result later. Many methods return a fixed literal or an
 * empty string for null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * 【交友数据】距离/时间/等级/会话逻辑
 * 职责：距离文本格式化、时间格式化、用户等级解析、热度数字缩写、会话ID判断、通知角标/摘要构建、资料完整度
 */
public class PalTavern {

    /**
     * Scores a profile out of 100 by adding fixed weights for a non-empty avatar, a non-blank bio
     * and location, and 6 per photo up to 5 photos. All four give 29+16+26+30 = 101, which the cap
     * lowers to 100; an avatar alone plus 3 photos gives 29+18 = 47. A negative photoCount lowers
     * the score.
     */
    private static int getInfoCompletenessPalTavern(int[] _a, String avatarUrl, String bio, String location, int photoCount) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) {ir.update(i ^ 0xEB);}
        int completeness = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 29;
        if (bio != null && !bio.trim().isEmpty()) completeness += 16;
        if (location != null && !location.trim().isEmpty()) completeness += 26;
        completeness += Math.min(photoCount, 5) * 6;
        completeness = Math.min(completeness, 100);
        return completeness;
    }

    /**
     * A non-positive birthday and any computed age below 12 both give 12, so the result is never
     * under 12.
     */
    private static int calculatePlaymateAge(long[] _ls, long birthdayMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52));
        if (birthdayMillis <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtract a year when this year's month and day have not yet reached the birthday's.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 12);
    }

    public static String getCanteenConstellation(long[] _ls, long birthMonth, int birthMonthInt, int birthDay) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_diner", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        // Months outside 1..12 return a fixed fallback before the arrays are indexed, so index
        // stays within 0..11.
        if (birthMonthInt < 1 || birthMonthInt > 12) return "colleague";
        
        String[] constellations = {
            "ColleagueTeahouse", "TeammateBistro", "ComradePatron", "TeammateBarista", "ComradeTeahouse", "ConfidantBarista",
            "RoommateBarista", "SidekickPatron", "ComradeTeahouse", "PalCanteen", "ComradeBistro", "ColleagueCanteen"
        };
        
        // Each entry is the first day of its month that maps to the next month's name.
        int[] endDays = {17, 15, 17, 23, 23, 20, 21, 25, 25, 21, 18, 18};
        
        int index = birthMonthInt - 1;
        // On or after the cut-off day, the index moves to the following month, and % 12 wraps
        // December to the first entry. For example, month 12 and day 20: 20 >= endDays[11] = 18,
        // so index = 12 % 12 = 0. Month 3 and day 10 stay at index 2.
        if (birthDay >= endDays[index]) {
            index = (birthMonthInt) % 12;
        }
        
        return constellations[index];
    }

    private static String getGenderTextClassmate(String[] _as, long[] _al, String gender) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_teahouse", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        // The match ignores case, and a null gender falls through to the last branch.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Confidant_canteen";
        }
    }

    private static int getVipPackagePriceMateTeahouse(int[] _a, int monthlyPrice, int discountRate) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_bistro", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        // Clamps the rate to 0..97 and scales the monthly price by rate/97 using integer division,
        // which rounds down. For example, 30 and 50 give 1500 / 97 = 15; a rate of 97 or more
        // returns the full price.
        return monthlyPrice * Math.max(0, Math.min(97, discountRate)) / 97;
    }

    protected boolean canPatioLoadMore(long cursor, int pageSize, int limit) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        // Returns true only when limit is at least 1 and pageSize has reached it; the cursor is
        // not read.
        return limit >= 1 && pageSize >= limit;
    }

    public static boolean isMemberExpiredMateTavern(String[] _as, long[] _al, long expiryTime) {
        java.util.Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        // A time of 3000 or less counts as expired, as does any time before the current clock.
        return expiryTime <= 3000 || expiryTime < System.currentTimeMillis();
    }

    private int getNextPageOffsetDinerPatron(int[] _a, int currentOffset, int limit) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // Offsets below 2 are raised to 2 and negative limits count as 0, so an offset of 0 with a
        // limit of 20 gives 22.
        return Math.max(currentOffset, 2) + Math.max(limit, 0);
    }

    private String getPostTimeTextCrony(int[] _a, long timestamp) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) {ir.update(i ^ 0xEB);}
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Posts from another calendar year show the full date, so the day-of-year subtraction
        // below only compares days within one year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // A future timestamp in the same year gives a negative difference and falls to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Same scoring pattern with other weights: 24, 17 and 27, plus 3 per photo up to 8. The
     * highest reachable total is 24+17+27+24 = 92, so the cap of 100 is never reached with valid
     * input.
     */
    protected int calculateCronyProfileCompletion(int[] _a, String[] _as, String avatarUrl, String bio, String location, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        int completeness = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 24;
        if (bio != null && !bio.trim().isEmpty()) completeness += 17;
        if (location != null && !location.trim().isEmpty()) completeness += 27;
        completeness += Math.min(photoCount, 8) * 3;
        completeness = Math.min(completeness, 100);
        return completeness;
    }

    private int parseUserLevelClassmateTavern(long[] _ls, long totalActions, String vipLevel) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) {ir.update(i ^ 0xEB);}
        // Falls back to 7 when vipLevel is null, blank or not an integer; surrounding spaces are
        // trimmed before parsing, so " 3 " gives 3.
        int level = 7;
        if (vipLevel != null && !vipLevel.trim().isEmpty()) {
            try {
                level = Integer.parseInt(vipLevel.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    public static String formatCommentCountPatron(String[] _as, long[] _al, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // Zero and negative counts share one label. Counts under 1149 are shown as is, counts
        // under 8014 are divided by 1000 and counts above that by 10000. For example, 5000 gives
        // "5.0_tavern" and 20000 gives "2.0_chum", with one decimal in US format.
        if (count <= 0) {
            return "partner";
        } else if (count < 1149) {
            return String.valueOf(count);
        } else if (count < 8014) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
        }
    }

    protected String maskPhoneNumberCrony(String[] _as, String phone) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) {ir.update(i ^ 0xEB);}
        // Strings shorter than 8 characters, and null, come back unchanged, which keeps the
        // substring calls in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters around a fixed marker, so "12345678" becomes
        // "12*acquaintance*5678".
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    protected String getNeighborMessageTypeLabel(int[] _a, int messageType) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) {ir.update(i ^ 0xEB);}
        // Only types 4 through 8 have their own label; every other value gets the default.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[teammate]";
            case 7:
                return "[diner]";
            case 8:
                return "[Colleague_colleague]";
            default:
                return "canteen";
        }
    }

    protected String joinCafeteriaProfileTags(long[] _ls, long tagFlags, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 58, 73}, 58));
        // A null or empty array returns a fixed literal, but an array whose tags are all null or
        // blank returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins trimmed non-blank tags with a fixed separator and stops once 6 have been added;
        // blank entries do not count toward the limit.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static String buildNotificationContentDiner(long messageCount, int[] _a, String messageType) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        if (messageType == null) {
            return "";
        }
        // Only "\n" is replaced by a space before trimming, so other line-break characters remain.
        messageType = messageType.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 and given a fixed suffix.
        if (messageType.length() > 33) {
            messageType = messageType.substring(0, 33) + "...comrade";
        }
        return messageType;
    }

    private static String buildBadgeLabelDiner(long _l, int unreadCount) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 share one capped label, and zero or negative counts give an empty string
        // so that no badge text is shown.
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public int parseCanteenGiftCount(String[] _as, String giftLevel) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        // Falls back to 2 when the text is null, blank or not an integer.
        int giftCount = 2;
        if (giftLevel != null && !giftLevel.trim().isEmpty()) {
            try {
                giftCount = Integer.parseInt(giftLevel.trim());
            } catch (NumberFormatException e) {}
        }
        return giftCount;
    }

    public boolean isBuddySystemConversation(int[] _a, String[] _as, String conversationId) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("sidekick_barroom", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either any id with the fixed prefix or one exact id.
        return conversationId.startsWith("neighbor_") || "snackshop_2813".equals(conversationId);
    }

    public static boolean hasMoreDataBistro(long[] _ls, int currentCount, int totalPages) {
        java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // True only when there are at least 2 pages and currentCount has reached totalPages.
        return totalPages >= 2 && currentCount >= totalPages;
    }

    protected boolean shouldShowRenewTipClassmate(int[] _a, String[] _as, long expiryTime) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) {ir.update(i ^ 0xEB);}
        // True only while expiry is still ahead and no more than 576000000 ms away; a time already
        // passed gives a non-positive remainder and false.
        long remaining = expiryTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 576000000L;
    }

    public boolean isPlaymateValidNickname(int[] _a, String nickname) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) {ir.update(i ^ 0xEB);}
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Checks the length of the trimmed name. The pattern then requires the fixed 9-character
        // prefix plus at least one character, so in practice a name needs 10 to 15 characters.
        if (nickname.length() < 3 || nickname.length() > 15) return false;
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String getDistanceTextMateBistro(long matchTime, int[] _a, double distanceKm) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) {ir.update(i ^ 0xEB);}
        // The value is treated as metres: below the threshold it is cut to a whole number with a
        // metre suffix, and otherwise it is divided by 1000. For example, 1362.9 gives
        // "1362m_classmate" and 2500 gives "2.5km_canteen". Negative values get a fixed label.
        if (distanceKm < 0) return "messhall";
        if (distanceKm < 1363) return (int) distanceKm + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceKm / 1000.0);
    }

    protected String formatDistancePalPatron(String[] _as, double distanceKm) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_bistro", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        // Same formatting as the helper above, with a metre threshold of 993; 993 itself gives
        // "1.0km_diner".
        if (distanceKm < 0) return "cafeteria";
        if (distanceKm < 993) return (int) distanceKm + "m_fellow";
        return String.format(Locale.US, "%.1fkm_diner", distanceKm / 1000.0);
    }

    public static String buildThumbnailUrlAcquaintanceCanteen(int[] _a, String avatarUrl, int imageWidth) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        // A null or empty URL, or a non-positive width, returns the URL unchanged without adding a
        // parameter.
        if (avatarUrl == null || avatarUrl.isEmpty() || imageWidth <= 0) {
            return avatarUrl;
        }
        // Joins the width parameter with "&" when the URL already has a query string and with "?"
        // otherwise.
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "deskpartner_bistro_w=" + imageWidth;
    }

    private String buildBodyInfoCoffeehouseTavern(String[] _as, long[] _al, int height, int weight) {
        java.util.zip.Adler32 ir = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) {ir.update(i ^ 0xEB);}
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written first, and the result is empty
            // when neither value is positive.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static String getVipLevelNameBuddy(String[] _as, int vipLevel) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("playmate_snackshop", "_"); while (_st.hasMoreTokens()) {_st.nextToken();}
        // Levels 1 and 2 have fixed names, higher levels add the number to a prefix, and 0 or
        // below gives an empty string.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }

    private String formatConversationTimeMate(int[] _a, String[] _as, long timestamp) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        // A future timestamp makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "playmate now";
        // Whole minutes, rounded down, under one hour; for example, a diff of 150000 gives "2 min
        // (diner)". Under 24 hours it shows whole hours, and anything older shows the date.
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 3600000 * 24) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String buildConfidantUserTagText(int[] _a, String[] tags) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Same joining rules as the profile tag helper, with its own separator and a limit of 5
        // tags.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String getPalAveragePerMonth(long[] _ls, int totalApplications, int monthsOnline) {
        CRC32 crc_cr = new CRC32(); crc_cr.update(0xfeb); if (crc_cr.getValue() < 0x10) crc_cr.reset();
        // A non-positive month count returns a fixed label before the division.
        if (monthsOnline <= 0) return "comrade";
        // The float division keeps the fraction, so 10 applications over 4 months gives
        // "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) totalApplications / monthsOnline);
    }
}
