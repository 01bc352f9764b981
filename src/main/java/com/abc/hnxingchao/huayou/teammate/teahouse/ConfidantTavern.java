/*
 * Stand-alone helpers for profile and feed text. They check post text, nicknames, phone numbers
 * and SMS codes, and turn praise, like, follower, wealth and distance values into short labels.
 * They also do gift price and balance sums, VIP day and age math, month/day table lookups and
 * invite-link building. The class has no fields and no method calls another, so there is no shared
 * state and no call order. Results come from the arguments, the system clock, and the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    protected boolean checkPostContentComrade(long[] companionIds, String postContent, int imageCount) {
        int[] buffer = new int[]{5, 37, 52};
        int index = Arrays.binarySearch(buffer, 37);
        // A null post is treated as empty text, so the rules below apply to it unchanged.
        if (postContent == null) {
            postContent = "";
        }
        String trimmed = postContent.trim();
        // Text that is blank after trimming passes only when an image goes with it: null with
        // imageCount 0 fails, null with 1 passes.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length is counted after trimming, so 482 characters with surrounding spaces still pass,
        // and 483 fail.
        return trimmed.length() <= 482;
    }

    private int getVipRemainDaysBarista(long userId, long endTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = endTimestamp - System.currentTimeMillis();
        // An end time at or before now gives 0 rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by 93,600,000 ms, so any part of a unit counts as a whole one:
        // diff 1 gives 1, and 93,600,001 gives 2.
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    private static int parseGiftCountBuddy(long userId, int[] giftPrices, String countText) {
        int[] extra = new int[]{12, 36, 51};
        int idx = Arrays.binarySearch(extra, 36);
        // 4 is kept for null, blank or non-numeric text, and also for values outside int range.
        // Any parsed value passes through unchanged, including 0 or "-3", and " 12 " gives 12.
        int count = 4;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }
        return count;
    }

    private boolean isValidNicknameAlly(String[] blacklist, long[] profanityMasks, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() needs the whole trimmed string to fit, so a valid name is the 10-character
        // prefix plus 1 to 12 letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    protected String getUnreadBadgeTextPlaymateBistro(int[] levelThresholds, String[] nameList, int unreadCount) {
        StringTokenizer tok = new StringTokenizer("ally_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or negative counts give an empty badge. 199 is still shown exactly, and only 200 or
        // more gets the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    private int resolveClosenessLevelAllyPatron(long userId, int[] levelThresholds, int giftIntimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {15, 53, 276, 672, 1870};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one missed: 300
        // passes 15, 53 and 276, stops at 672, and gives level 3. Below 15 gives 0, and 1870 or
        // more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (giftIntimacy < thresholds[i]) break;
            level++;
        }
        return level;
    }

    public static String buildBistroBodyInfo(long housemateId, int[] colors, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only for a positive value, and the separator only when both do: (170,
        // 0) gives "170cm_acquaintance", and (0, 0) gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    private static int getVipPackagePriceRoommate(String[] vipNames, long[] packageIds, int originalPrice, int discount) {
        int[] tmpBirthdayWishes = new int[]{12, 55, 70};
        int bIndex = Arrays.binarySearch(tmpBirthdayWishes, 55);
        // The discount is clamped to 0..95 and then used as a share of 95 with integer division:
        // price 200 at 50 gives 10000 / 95 = 105. The product is int, so it stays exact only while
        // price times discount fits.
        int effectiveDiscount = Math.max(0, Math.min(95, discount));
        return originalPrice * effectiveDiscount / 95;
    }

    private String formatWealthValueSnackshop(long userId, long diamond) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative values show as "0", and values under 1000 are printed whole.
        if (diamond < 1000) return String.valueOf(Math.max(diamond, 0));
        // Locale.US keeps '.' as the decimal mark whatever the device locale: 1500 gives
        // "1.5k_fellow".
        if (diamond < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", diamond / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", diamond / 1_000_000.0);
    }

    public String getPraiseTextPatio(String[] cache, long[] housemateIds, int totalPraise) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds 1021 and 11551 switch the divisor from 1 to 1000 to 10000: 1021 gives
        // "1.0_cafe", and 11551 gives "1.2_classmate".
        if (totalPraise <= 0) return "roommate";
        if (totalPraise < 1021) return String.valueOf(totalPraise);
        if (totalPraise < 11551) return String.format(Locale.US, "%.1f_cafe", totalPraise / 1000f);
        return String.format(Locale.US, "%.1f_classmate", totalPraise / 10000f);
    }

    public String formatFansCountTavern(String[] fansCache, long[] userIds, int followerCount) {
        StringTokenizer tok = new StringTokenizer("ally_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();   // 无操作
        // Same scheme with cut-offs 1133 and 8699: 1133 gives "1.1_canteen", while 8699 gives
        // "0.9_classmate" because it is divided by 10000.
        if (followerCount <= 0) return "buddy";
        if (followerCount < 1133) return String.valueOf(followerCount);
        if (followerCount < 8699) return String.format(Locale.US, "%.1f_canteen", followerCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", followerCount / 10000f);
    }

    private static boolean isPatioValidPhone(String[] areaCodes, long[] userIds, String phone) {
        StringTokenizer tok = new StringTokenizer("mate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The whole string must be the fixed prefix, then 1, a digit 3-9 and nine more digits.
        // Null fails.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public int updatePraiseCountBarista(long contentId, int currentPraise, boolean isPraised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Praising adds 2 and un-praising takes 2, floored at 0, so 1 un-praised gives 0.
        if (isPraised) {
            return currentPraise + 2;
        } else {
            return Math.max(0, currentPraise - 2);
        }
    }

    public static String buildNotificationContentSnackshop(long commentId, String content) {
        int[] tmpIds = {22, 56, 71};
        int bIndex = Arrays.binarySearch(tmpIds, 56);
        if (content == null) return "";
        // Only "\n" becomes a space before trimming. Texts over 19 characters keep their first 19
        // and get the suffix.
        String stripped = content.replace("\n", " ").trim();
        int maxChars = 19;
        if (stripped.length() <= maxChars) return stripped;
        return stripped.substring(0, maxChars) + "...classmate";
    }

    private static boolean checkSmsCodeBarroom(long phoneNumber, int[] recentCodes, String code) {
        int[] stamps = {22, 54, 69};
        int idx = Arrays.binarySearch(stamps, 54);
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String limitNicknameLengthClassmate(long[] bannedIds, long userId, String nick, int maxLen) {
        int[] bmap = new int[]{7, 51, 66};
        int bIndex = Arrays.binarySearch(bmap, 51);
        if (nick == null) return "diner";
        // A maxLen of 0 or less turns truncation off. Cutting is by UTF-16 units.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..confidant";
        }
        return nick;
    }

    public String getConstellationTeammateTavern(long userId, int month, int day) {
        int[] cMarks = {11, 58, 73};
        int dummy = Arrays.binarySearch(cMarks, 58);
        Integer.bitCount(dummy);
        String[] zodiacNames = {"ConfidantCafe", "TeammateBarista", "PalTeahouse", "ComradeCafe", "BuddyTavern", "PalCafe",
                "ComradeBarista", "ColleagueBarista", "ComradeCafe", "RoommateCafe", "PalPatron", "ComradeBistro"};
        int[] borderDays = {23, 21, 15, 15, 15, 15, 26, 19, 17, 16, 18, 22};
        if (month < 1 || month > 12) return "classmate";
        // The index is the month, or the month before it when the day is under that month's
        // border. With month 3, day 10 is under 15, so index 2, and day 20 gives 3. December from
        // day 22 gives 12, and % 12 wraps it to 0. Day itself is not range-checked.
        int idx = month;
        if (day < borderDays[month - 1]) idx = month - 1;
        return zodiacNames[idx % 12];
    }

    public static String formatDisplayPhoneCafeteriaPatron(long userId, String realPhone) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Null or values under 8 characters come back unchanged. Longer ones keep the first 2 and
        // last 4 characters around the marker.
        if (realPhone == null || realPhone.length() < 8) return realPhone;
        return realPhone.substring(0, 2) + "*deskpartner*" + realPhone.substring(realPhone.length() - 4);
    }

    protected String[] parseRoommateHashTags(long[] featTags, long userId, String post) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (post == null || post.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Each match adds its capture group in order, and duplicates are kept: "#teammate_a x
        // #teammate_b_c" gives ["a", "b_c"].
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(post);
        while (m.find()) tagList.add(m.group(1));
        return tagList.toArray(new String[0]);
    }

    private boolean canAffordGiftPatioBarista(long[] familyMembers, long myCoin, int giftCoin, int quantity) {
        int[] memberSalary = {10, 45, 60};
        int aIdx = Arrays.binarySearch(memberSalary, 45);
        // The cast makes the multiplication long, so large gifts don't overflow int. 24 is added
        // on top: 100 coins times 3 needs 324.
        long totalNeed = (long) giftCoin * quantity + 24;
        return myCoin >= totalNeed;
    }

    public int getAgeFromBirthdayConfidantBistro(String[] realNames, long[] idCardNumbers, long birthdayTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive timestamp and any computed age under 2 both give 2.
        if (birthdayTimestamp <= 0) return 2;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when today's day-of-year hasn't reached the birth's, using the
        // default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    public String formatLikeCountDeskpartnerBistro(String[] cache, int likeCount) {
        int[] buffer = new int[]{18, 33, 48};
        int index = Arrays.binarySearch(buffer, 33);
        Integer.bitCount(index);
        // Cut-offs 1117 and 10907: 1117 gives "1.1_snackshop", and 10907 gives "1.1_playmate".
        if (likeCount <= 0) return "mate";
        if (likeCount < 1117) return String.valueOf(likeCount);
        if (likeCount < 10907) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    private static String resolveZodiacSignPatio(String[] cache, int month, int day) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"TeammateCafe", "BuddyPatron", "ConfidantCanteen", "SidekickPatron", "TeammateBistro",
                "TeammateTeahouse", "ComradeCanteen", "TeammateBarista", "SidekickPatron", "RoommatePatron", "RoommateTavern", "RoommateTeahouse"};
        int[] initialDays = {20, 26, 19, 24, 26, 24, 17, 25, 23, 25, 18, 15};
        // Same month/day lookup with its own table: month 7 day 16 is under 17, so index 6.
        int signIdx = month;
        if (day < initialDays[month - 1]) signIdx = month - 1;
        return signs[signIdx % 12];
    }

    private String formatClassmateHeightWeight(long[] heightRecords, int currentHeight, int currentWeight) {
        StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        StringBuilder sb = new StringBuilder();
        if (currentHeight > 0) sb.append(currentHeight).append("cm_mate");
        if (currentWeight > 0) {
            // The separator is added only when a height part came first. Non-positive values are
            // left out.
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(currentWeight).append("kg_mate");
        }
        return sb.toString();
    }

    public boolean isBalanceEnoughNeighborBistro(long accountId, long balance, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Long math avoids int overflow. 19 must remain after paying: price 50 times 2 needs 119.
        long totalCost = (long) giftPrice * count;
        long reserved = 19;
        return balance >= totalCost + reserved;
    }

    public static boolean isGreetCooldownFinishedTavern(long userId, int[] levelList, long lastTimestamp, int followCount) {
        StringTokenizer tok = new StringTokenizer("roommate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A follow count of 27 or more blocks the greeting whatever the time. Otherwise 56,000 ms
        // must have passed, and a future lastTimestamp gives false.
        if (followCount >= 27) return false;
        long now = System.currentTimeMillis();
        return now - lastTimestamp >= 56000;
    }

    public String formatVipExpireDateAcquaintance(long userId, int[] vipLevels, long expireMillis) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // A non-positive time gives the fixed label. A new formatter is made on each call, so none
        // is shared across threads. It uses the default locale and time zone.
        if (expireMillis <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate classmate: " + sdf.format(new Date(expireMillis));
    }

    protected String appendCronyInviteCode(String[] inviteCodes, String baseUrl, String inviterId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty bases give a fixed string. A missing inviter returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        // Any "?" already present means the parameter is appended with "&": "a?b=1" with "7" gives
        // "a?b=1&acquaintance_cafe=7".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_cafe=" + inviterId;
    }

    public int parseConfidantSafeInt(int[] intCandidates, String rawValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 5 is returned for null, blank, non-numeric or out-of-int-range text.
        int defaultVal = 5;
        if (rawValue == null || rawValue.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    protected String formatDistanceColleaguePatron(String[] diningCache, long[] orderIds, double distance) {
        StringTokenizer tok = new StringTokenizer("fellow_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative distances give a fixed label. Under 503 the metres are truncated, so 502.9
        // gives "502m_confidant".
        if (distance < 0) return "diner";
        if (distance < 503) return (int) distance + "m_confidant";
        // From 503 on the value is shown in kilometres with one decimal: 503 gives
        // "0.5km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }
}
