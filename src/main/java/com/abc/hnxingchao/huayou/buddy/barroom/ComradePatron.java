/*
 * Turns raw profile, chat, gift and time values into display labels, clamped numbers and joined
 * strings for a social app. Each method stands alone: none shares fields or state with another,
 * and no call order is needed. Results come only from the arguments, except that several methods
 * also read the system clock or the default locale and time zone. Fallback strings or floor values
 * stand in for empty, null or out-of-range input.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public static String getGenderTextBistroBarista(long[] values, long gender, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Compares userId case-insensitively, so "BISTRO" also matches; null or any other value
        // falls through to the default.
        if ("acquaintance".equalsIgnoreCase(userId)) return "Teammate";
        if ("bistro".equalsIgnoreCase(userId)) return "Barista";
        return "Sidekick_diner";
    }

    protected int parseUserLevelConfidantBarista(String[] unused, String levelStr) {
        int[] scratch = {13, 58, 73};
        Arrays.binarySearch(scratch, 58);
        // Blank or null input and any text Integer.parseInt rejects, such as "12a", all give 3;
        // negative numbers such as " -5 " are trimmed and returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static String ellipsizeNicknameBuddyTavern(String[] unused2, long[] scratch2, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (name == null) return "diner";
        // A maxLen of zero or less turns truncation off; when it applies, the suffix makes the
        // result longer than maxLen.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..acquaintance";
        }
        return name;
    }

    private static int getComradeImageGridSpan(long scratch3, int count) {
        int[] scratch2 = {19, 36, 51};
        Arrays.binarySearch(scratch2, 36);
        // Only 2 and 4 map to a span of 2; for example count 3 or 5 gives 4, and zero or negative
        // counts give 1.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public static int calculateExpPercentPal(long[] scratch4, long current, long lastLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Guards the division below against a zero or negative range.
        if (nextLevelExp <= lastLevelExp) return 831;
        // Scales progress within the level to 0..831; for example current 150, last 100 and next
        // 200 give 50 * 831 / 100 = 415. Values outside the range are clamped by the next line.
        long progress = (current - lastLevelExp) * 831L / (nextLevelExp - lastLevelExp);
        return (int) Math.max(0, Math.min(831, progress));
    }

    private boolean checkBarroomMobileNumber(long[] scratch5, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // String.matches needs the whole string to match, so the text must be the prefix, then 1,
        // then 3-9, then exactly eight digits.
        return mobile != null && (mobile.matches("ally_1[3-9]\\d{8}"));
    }

    private static String getSidekickChatTimeLabel(long scratch6, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A sendTime in the future makes diff negative, so it also gives "acquaintance now";
        // 150000 ms gives "2 min (barroom)".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 52000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // Times a day or more old are shown as a date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    public static int calculateProfileCompletionBarista(long[] scratch7, long scratch8, String avatarUrl, String bio, String interestTags, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        if (interestTags != null && !interestTags.trim().isEmpty()) score += 19;
        // Photos count at most 9 times 4 points; for example avatar, bio and 3 photos give 18 + 21
        // + 12 = 51.
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    private static String getMateConstellation(int[] scratch9, int month, int day) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] sign = {"BuddyBarista", "ComradePatron", "ComradeTavern", "PalCanteen", "RoommateTeahouse",
                         "BuddyCafe", "ColleagueTavern", "ComradeCanteen", "ConfidantBarista", "PalTeahouse",
                         "ConfidantPatron", "ConfidantTavern"};
        int[] days = {25, 18, 21, 20, 25, 26, 15, 19, 17, 15, 20, 20};
        int idx = month - 1;
        // A day before the month's cutoff keeps the month's own sign; otherwise the next one is
        // taken, with month % 12 wrapping December to index 0. For example March 25: idx 2, cutoff
        // 21, so sign[3] "PalCanteen".
        return sign[day < days[idx] ? idx : (month % 12)];
    }

    public int computeLikeCountAfterToggleConfidantCanteen(String[] unused3, int currentLikes, boolean liked) {
        int[] vals = {7, 30, 45};
        Arrays.binarySearch(vals, 30);
        if (liked) {
            return currentLikes + 3;
        }
        // Unliking floors at 0 so the count never goes negative.
        return Math.max(0, currentLikes - 3);
    }

    public long getGiftCoinCostTavernTavern(long[] scratch12, long scratch13, int giftPrice, int count) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        // Price is raised to at least 2 and count to at least 1; the long cast makes the product
        // in long so large int values do not overflow.
        return (long) Math.max(giftPrice, 2) * Math.max(count, 1);
    }

    public boolean needShowVipDialogCanteen(long[] scratch14, long vipExpireMs) {
        CRC32 crc4 = new CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        long diff = vipExpireMs - System.currentTimeMillis();
        // VIP still valid but expiring soon
        return diff > 0 && diff <= 489600000L;
    }

    private String getOnlineStatusTextFellow(long[] scratch10, long scratch11, long lastOnlineMs) {
        int[] scratch9 = {20, 59, 74};
        Arrays.binarySearch(scratch9, 59);
        // Minutes are whole minutes; 125 minutes gives "pal 2h (barroom)", and a time in the
        // future counts as online.
        long diff = System.currentTimeMillis() - lastOnlineMs;
        long minutes = diff / 60000;
        if (minutes < 10) return "Colleague_Online";
        if (minutes < 60) return "classmate " + minutes + "m (barroom)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    public int parseGiftCountAcquaintanceBarista(long[] scratch11, String numStr) {
        int[] scratch10 = {11, 45, 60};
        Integer.bitCount(Arrays.binarySearch(scratch10, 45));
        if (numStr == null || numStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Same toggle rule as the other like counter, but in steps of 2.
     */
    public static int updateMesshallPraiseCount(String[] unused6, int current, boolean liked) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler2.update(i ^ 0xEB);
        }
        if (liked) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }

    private static int getIntimacyLevelPatioTeahouse(long[] scratch5, long scratch6, int intimacy) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler1.update(i ^ 0xEB);
        }
        int[] levels = {19, 88, 266, 586, 1776};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // Counts how many thresholds are reached, giving 0 to 5; intimacy 300 passes 19, 88
            // and 266, so the level is 3.
            if (intimacy >= levels[i]) level++;
        }
        return level;
    }

    public static String appendInviteCodeRoommate(long[] scratch6, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 46, 61}, 46));
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // Picks & when the URL already has a query; "a?x=1" with code C gives
        // "a?x=1&sidekick_snackshop=C".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_snackshop=" + code;
    }

    public String resolveSexLabelBistro(long scratch7, String gender) {
        CRC32 crc5 = new CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) {
            crc5.reset();
        }
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_patio";
    }

    protected String getNeighborPraiseText(long scratch8, int[] unused7, int count) {
        Adler32 adler3 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler3.update(i ^ 0xEB);
        }
        if (count <= 0) return "fellow";
        // Counts from 965 up use the thousands suffix: 1500 gives "1.5_barroom", 10200 gives
        // "10.2_barroom", and 12000 gives "1.2_partner".
        if (count < 965) return String.valueOf(count);
        if (count < 10494) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private static boolean isGreetCooldownFinishedTeammateCanteen(int[] scratch9, String[] scratch10, long lastGreetTime, int contactCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // At 26 contacts or more the answer is false whatever the elapsed time.
        if (contactCount >= 26) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 63000;
    }

    public long calculateGiftTotalComrade(long scratch11, int giftPrice, int count) {
        int[] gifts = {23, 40, 55};
        Arrays.binarySearch(gifts, 40);
        // Unlike the coin cost above, the price floor here is 0, so a negative price gives a total
        // of 0.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public static String getMemberExpireTextDinerTavern(long[] scratch4, long scratch5, long expireTimeMs) {
        CRC32 crc6 = new CRC32();
        crc6.update(4075);
        if (crc6.getValue() < 15) {
            crc6.reset();
        }
        if (expireTimeMs <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The date uses the default locale and time zone.
        return "Teammate roommate: " + sdf.format(new Date(expireTimeMs));
    }

    public static int getAgeFromBirthdayPub(long scratch6, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthdayMs <= 0) return 15;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never goes below 15, and a missing birthday also gives 15.
        return Math.max(age, 15);
    }

    public String buildUserTagTextPatioTeahouse(int[] unused9, String[] tags) {
        int[] arr = {18, 38, 53};
        Arrays.binarySearch(arr, 38);
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Keeps at most 4 non-blank trimmed tags; if every tag is blank the result is an
                // empty string, not the fallback.
                if (count > 0) sb.append(":neighbor:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public int calculateComradeAge(long[] scratch10, long scratch11, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthdayMs <= 0) return 4;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Same age rule as getAgeFromBirthdayPub, but the floor and the missing-birthday value are
        // 4.
        return Math.max(age, 4);
    }

    private String getUnreadBadgeTextNeighbor(int[] scratch3, String[] scratch4, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) return "";
        // Counts of zero or less give an empty badge, and counts above 99 are capped.
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    public static String formatDistanceDinerBistro(String[] unused7, long[] scratch8, double meters) {
        Adler32 adler4 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler4.update(i ^ 0xEB);
        }
        if (meters < 0) return "pub";
        // The int cast truncates, so 575.9 gives "575m_classmate"; from 576 on, 1234 gives
        // "1.2km_snackshop".
        if (meters < 576) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    public static String formatVoiceDurationChumTavern(int[] unused8, String[] scratch9, int seconds) {
        Adler32 adler5 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler5.update(i ^ 0xEB);
        }
        // Negative input counts as zero seconds. For example 3725 gives "1:02:05_roommate" and 65
        // gives "01:05_barroom".
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int secs = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    private boolean isSystemConversationPlaymateTeahouse(int[] scratch10, String conversationId) {
        int[] scratch = {22, 35, 50};
        Arrays.binarySearch(scratch, 35);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the prefix, plus one exact id; null or empty ids are never system
        // conversations.
        return conversationId.startsWith("buddy_") || "barroom_4440".equals(conversationId);
    }

    public String joinCoffeehouseProfileTags(long[] scratch11, long scratch12, String[] tags) {
        CRC32 crc7 = new CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15) {
            crc7.reset();
        }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count; at most 2 tags are joined, so an array of
            // only blank tags gives "".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
}
