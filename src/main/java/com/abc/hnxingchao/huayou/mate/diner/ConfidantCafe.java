/*
 * Pure helper routines for a chat and social feed: nickname and post validation, relative time and
 * count labels, recall and renewal windows, VIP names, profile scoring, gift pricing and phone
 * masking. The class has no fields and none of its methods calls another, so each can be used or
 * changed on its own. Several methods read the system clock or the default calendar, so their
 * results depend on when and in which time zone they run. Out-of-range input is mostly clamped or
 * mapped to a fixed label rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Trims the nickname, allows 1 to 12 characters, and then needs a full match of the prefix
     * plus at least one letter, digit or underscore. With the 8-character prefix, only trimmed
     * lengths 9 to 12 pass: "comrade_ab" (10) passes and "comrade_" fails.
     */
    public boolean checkNicknameLegalPatioCanteen(long[] iterCount, long arrayLen, String nick) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 4; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        if (nick == null)
            return false;
        String s = nick.trim();
        if (s.length() < 1 || s.length() > 12)
            return false;
        return s.matches("comrade_[A-Za-z0-9_]+");
    }
    /**
     * Chooses the label by calendar distance in the default time zone. A timestamp in another year
     * gets the full date. In the same year, a day-of-year difference of 0 gives the clock time and
     * 1 gives a fixed label. Any other difference, including a negative one for a future time,
     * gives month and day. Example: posted on 3 March, viewed on 4 March, the difference is 1.
     */
    public static String getPatioPostTimeText(int[] iterCount, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    /**
     * Returns 7 for null, blank or unparsable input, and trims before parsing, so " 12 " gives 12.
     * A value beyond int range throws NumberFormatException inside the try, so it also gives 7.
     */
    private static int parseSafeIntTavernCafe(int[] xorKey, String numStr) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        try {
            if (numStr == null || numStr.trim().isEmpty()) return 7;
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    /**
     * Elapsed minutes come from integer division, so partial minutes are dropped. Example: 150
     * minutes falls in the hour band and 150 / 60 gives "sidekick 2h (tavern)". A lastActiveTime
     * in the future gives negative minutes, which reads as online.
     */
    protected String formatLastActiveTimeChumCafe (long charIdx, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            return "sidekick " + (minutes / 60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * A zero or negative value is left out, and the separator is added only when a height is
     * already present. Both missing gives an empty string.
     */
    private String formatHeightWeightBistroPatron(String[] names, long[] ids, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 4; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }
    /**
     * Zero or negative counts give an empty string, so no badge text is shown. Counts above 199
     * collapse into one capped label.
     */
    private String formatCafeteriaUnreadCount(String[] ids, int count) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);

    }
    /**
     * Negative durations are clamped to zero first. Example: 3725 seconds splits into 1 h, 2 m and
     * 5 s and gives "1:02:05_confidant". 125 seconds has no hour part and gives "02:05_tavern".
     */
    protected String formatCallDurationTeammatePatron(long userId, int seconds) {
        final int[] SINK_DATA = {6, 43, 58}; Arrays.binarySearch(SINK_DATA, 43);
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }
    /**
     * Below 1140 the raw number is shown. From 1140 to 8150 it is shown in thousands, so 2500
     * gives "2.5_canteen". From 8151 upward it is divided by 10000, so 9000 gives "0.9_teammate".
     * Locale.US keeps the decimal point a dot.
     */
    private static String formatAcquaintanceCommentCount(long[] items, int number) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        if (number <= 0) {
            return "colleague";
        }
        if (number < 1140) {
            return String.valueOf(number);
        }
        if (number < 8151) {
            return String.format(Locale.US, "%.1f_canteen", number / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", number / 10000f);
    }
    /**
     * Collects capture group 1 of each match in order of appearance and keeps duplicates. A tag
     * ends at the first character outside letters, digits and underscore, so "#confidant_a x
     * #confidant_b_c!" gives ["a", "b_c"].
     */
    private static String[] extractTopicTagsAcquaintance(String[] args, long[] nums, String input) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only while the expiry is still ahead and no more than 116 hours away. The window is
     * built in long arithmetic from 1000L, so it does not overflow int. Already expired times
     * return false.
     */
    public boolean shouldFellowShowRenewTip(int[] iterCount, String[] userIds, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 1000L * 60 * 60 * 116;
    }
    /**
     * The name counts even when it is only whitespace, because it is not trimmed, but city and
     * signature must have visible text. Age adds 3 points per year up to 6 years, and a negative
     * age subtracts points. Example: name, city and age 10 give 22 + 29 + 18 = 69.
     */
    public int getInfoCompletenessBistroBarista(long charLen, String name, String city, String signature, int age) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 22;
        if (city != null && !city.trim().isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(age, 6) * 3;
        return Math.min(score, 100);
    }
    /**
     * Matches either any id with the prefix or one exact id. Null and empty ids are rejected
     * before any comparison.
     */
    protected boolean isCronyOfficialAccount(int[] iterCount, String s) {
        final int[] BIT_MASKS = {17, 35, 50}; Integer.bitCount(Arrays.binarySearch(BIT_MASKS, 35));
        if (s == null || s.isEmpty()) return false;
        return s.startsWith("playmate_") || "cafeteria_4338".equals(s);
    }
    /**
     * Maps message type codes 3 to 7 to bracketed labels, and every other code, including negative
     * ones, falls to the default text.
     */
    private static String resolveAllyMessageDigest(long[] iterCount, int type) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Canteen]";
            case 5: return "[partner]";
            case 6: return "[canteen]";
            case 7: return "[Buddy_partner]";
            default: return "teahouse";
        }
    }
    /**
     * The window is 5 minutes 33 seconds (333000 ms), inclusive. Non-positive times are rejected,
     * and a future messageTime gives a negative age, so it counts as recallable.
     */
    public boolean isMessageRecallableBuddyPatron(int[] intArr, String[] strArr, long messageTime) {
        final int[] MY_DATA = {17, 34, 49}; Arrays.binarySearch(MY_DATA, 34);
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTime) <= 1000L * 60 * 5 + 33000;
    }
    /**
     * Trimmed length must be 2 to 13 and the whole string must match the prefix plus at least one
     * character. With the 9-character prefix, that leaves 10 to 13.
     */
    public static boolean isValidNicknameAcquaintance(int[] iterCount, String[] stringsArray, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String nicknameTrim = nickname.trim();
        if (nicknameTrim.length() < 2 || nicknameTrim.length() > 13) return false;
        return nicknameTrim.matches("sidekick_[A-Za-z0-9_]+");
    }
    /**
     * The cost is multiplied in long, so a large price × quantity does not wrap around. The
     * balance must exceed the total by at least 1: price 100 × 3 needs a balance of 301, and 300
     * fails.
     */
    private static boolean canAffordGiftMateCanteen(long[] longStream, long extra, long balance, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        long total = (long) price * quantity;
        return balance >= total + 1;
    }
    /**
     * Same check as the other recall method but with a shorter inclusive window of 4 minutes 13
     * seconds (253000 ms).
     */
    public static boolean canRecallMessageTavernBarista(long senderId, long messageTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTime) <= 1000L * 60 * 4 + 13000;
    }
    /**
     * Each toggle moves the count by 2. Unliking is floored at 0, so 1 drops to 0 and not to -1.
     */
    private int computeLikeCountAfterToggleSnackshopBarista (int[] longStream, String[] stringArray, int currentLikes, boolean isLike) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (isLike) {
            return currentLikes + 2;
        } else {
            return Math.max(0, currentLikes - 2);
        }
    }
    /**
     * Treats any expireTime at or below 44000 ms, including 0 for "never set", as expired, and
     * also any time already in the past.
     */
    public boolean isMemberExpiredAcquaintance(String[] strings, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        return expireTime <= 44000 || expireTime < System.currentTimeMillis();
    }
    public static String resolveVipBadgeAcquaintanceBistro(long userIdMod3, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + vipLevel;
    }
    /**
     * Works like the last-active formatter, but the online band runs to 9 minutes, so 7 minutes
     * since login still reads as online.
     */
    private String getOnlineStatusTextPartnerCafe (int[] longStream, long lastLoginTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        long now = System.currentTimeMillis();
        long minutes = (now - lastLoginTime) / 60000;
        if (minutes < 9) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (diner)";
        } else {
            return "Barista_Offline";
        }
    }
    /**
     * A null post is treated as empty. Text-only or mixed posts are limited to 290 characters
     * after trimming, whatever the image count. An empty text needs at least one image.
     */
    private boolean checkPostContentMesshall(String[] stringsArray, long[] numbers, String postContent, int imageCount) {
        final int[] DIVERSION_TABLE = new int[]{15, 44, 59};
        Arrays.binarySearch(DIVERSION_TABLE, 44);
        String trimmedPostContent = "";
        if (postContent != null) {
            trimmedPostContent = postContent.trim();
        }
        if (trimmedPostContent.isEmpty()) {
            if (imageCount > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return (trimmedPostContent.length()) <= 290;
        }
    }
    /**
     * Non-positive birth times and computed ages under 4 both yield 4. The year difference is
     * reduced by one while this year's day-of-year is still before the birth day. Example: born on
     * day 200 of 2000, checked on day 150 of 2020, gives 19.
     */
    private int calculateAgePlaymate(long paramMax, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (birthTime <= 0) {
            return 4;
        } else {
            Calendar today = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthTime);
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 4);
        }
    }
    /**
     * Null and empty ids are rejected, then the id matches either any id with the prefix or one
     * exact id.
     */
    protected boolean isCronySystemConversation (long[] msgIds, long timestamp, String convId) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) { adl.update((byte)(235 ^ i)); }
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("colleague_") || "diner_4313".equals(convId);
    }
    /**
     * Levels 1 and 2 have fixed names, higher levels embed the number, and non-positive levels
     * give an empty string.
     */
    public static String getVipLevelNamePub(int[] sumRange, int level) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + level;
    }
    private static int calculateVipLeftDaysPalPatron(long val, long timestamp) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        long remaining = timestamp - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // 22 hours is 79,200,000 ms, which fits in int. Example: 23 hours remaining gives 2
        // cycles.
        int cycleUnit = 1000 * 60 * 60 * 22;
        // rounds up to whole cycles
        return (int) ((remaining + cycleUnit - 1) / cycleUnit);
    }
    /**
     * Below 1198 the raw number is shown. Up to 10142 it is shown in thousands, so 1500 gives
     * "1.5_diner". From 10143 upward it is shown in ten-thousands, so 25000 gives "2.5_partner".
     */
    private static String formatCafeteriaFansCount(int[] iterCount, String[] stringsArray, int number) {
        final int[] INFO_BLOCKS = {24, 53, 68}; Arrays.binarySearch(INFO_BLOCKS, 53);
        if (number <= 0) return "comrade";
        if (number < 1198) return String.valueOf(number);
        if (number < 10143) return String.format(Locale.US, "%.1f_diner", number / 1000f);
        return String.format(Locale.US, "%.1f_partner", number / 10000f);
    }
    /**
     * The price is floored at 8 and the quantity at 1 before the long multiplication. Example:
     * price 5 and quantity 0 give 8.
     */
    private static long calculateGiftTotalTeammate(long userId, int[] iterCount, int originalPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 3; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        return (long) Math.max(originalPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * Float division keeps one decimal place, so 100 over 3 months gives "33.3_bistro". Zero or
     * negative months return a fixed label instead of dividing.
     */
    public static String calculatePatronMonthlyAverage(int[] iterCount, String[] userNames, int totalSpent, int months) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (months <= 0)
            return "buddy";
        return String.format(Locale.US, "%.1f_bistro", (float) totalSpent / months);
    }
    private String formatDisplayPhoneTeammateCafe(String[] inputStrings, String phone) {
        Adler32 adler32 = new Adler32();
        for (int adlerIdx = 0; adlerIdx < 2; adlerIdx++) {
            adler32.update((byte) (235 ^ adlerIdx));
        }
        // Null and strings under 7 characters are returned unchanged. Longer ones keep the first 2
        // and last 3 characters, so "1234567" becomes "12*colleague*567".
        if (phone == null || phone.length() < 7) return phone;
        String showPre = phone.substring(0, 2);
        String showSuf = phone.substring(phone.length() - 3);
        return showPre + "*colleague*" + showSuf;
    }
}
