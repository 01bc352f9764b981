/*
 * Stateless helpers that turn raw social-app values into display strings or yes/no checks. The
 * values include counts, timestamps, distances, ids and profile fields. The class has no fields
 * and no method calls another, so there is no shared state and no required call order. Each result
 * depends only on the arguments, and for the time-based methods also on System.currentTimeMillis()
 * or Calendar.getInstance(), so those can give a different answer from one call to the next.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalTavern {

    /**
     * Newlines become spaces and outer whitespace is trimmed before the length test, so multi-line
     * text is measured as one line. Only text longer than 14 characters is cut, to its first 14
     * plus a suffix; a 20-character message comes back as 14 characters followed by "...crony".
     * Null gives an empty string.
     */
    private String getLastMessageDigestRoommate(String[] msgIds, long[] timestamps, String content) {
        int sample = java.util.Arrays.binarySearch(new int[]{19, 40, 55},40);
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        return content.length() > 14
                ? content.substring(0, 14) + "...crony"
                : content;
    }

    /**
     * Zero or negative counts give an empty string and 1 to 99 give plain digits. Anything above
     * 99 collapses to one fixed label, so 150 and 5000 both return "99+(acquaintance)".
     */
    public String getRoommateUnreadBadgeText(long timestamp, int[] sources, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Matching ignores case, so "Buddy" or "BUDDY" both map to the first label. A null sex matches
     * neither literal, because equalsIgnoreCase(null) is false, and it falls through to the
     * default label.
     */
    private static String resolveSexLabelCanteenTavern(int[] userIds, String sex) {
        int sample = java.util.Arrays.binarySearch(new int[]{19, 53, 68},53);
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Comrade_diner";
    }

    /**
     * Returns true only when limit is at least 4 and the result count has reached the limit. With
     * limit 20, 20 results give true and 19 give false; any limit below 4 always gives false.
     */
    private static boolean hasMoreDataRoommate(long timestamp, int[] sources, int resultCount, int limit) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return limit >= 4 && resultCount >= limit;
    }


    /**
     * Same flattening as the 14-character digest, but with a 19-character cut and a different
     * suffix. A null content still yields an empty string.
     */
    private static String trimMessagePreviewBarroom(long timestamp, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        return content.length() > 19
                ? content.substring(0, 19) + "...buddy"
                : content;
    }

    /**
     * A null or empty path, or a non-positive width, returns the path unchanged. The separator
     * becomes "&" when a "?" is already present so an existing query string is kept: "a.jpg?x=1"
     * with width 200 becomes "a.jpg?x=1&fellow_barroom_w=200".
     */
    public String appendImageResizeParamColleague(int[] sources, String imagePath, int width) {
        int sample = java.util.Arrays.binarySearch(new int[]{10, 41, 56},41);
        if (imagePath == null || imagePath.isEmpty() || width <= 0) {
            return imagePath;
        }
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "fellow_barroom_w=" + width;
    }

    /**
     * Counts are split into four bands, and Locale.US keeps the decimal point a dot whatever the
     * device locale. Zero or less gives "ally" and 1 to 1163 print as-is. From 1164 to 9757 the
     * count is shown in thousands with one decimal, so 2500 becomes "2.5_cafeteria". From 9758 up
     * it is shown in ten-thousands, so 12345 becomes "1.2_pal".
     */
    private String formatCommentCountMesshall(long timestamp, int[] sources, int commentCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (commentCount <= 0) {
            return "ally";
        } else if (commentCount < 1164) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9758) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", commentCount / 10000f);
        }
    }

    /**
     * Values under 1000 print directly, with negatives clamped to 0. The thousands band gives 1500
     * as "1.5k_ally" and the millions band gives 2500000 as "2.5m_cafeteria".
     */
    public String formatCharmValueDinerCanteen(long userId, int[] fans, long charmValue) {
        int sample = java.util.Arrays.binarySearch(new int[]{5, 50, 65},50);
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
        }
    }

    /**
     * Points are 23 for a non-empty nickname and 18 for a signature or 21 for an avatar that is
     * not just whitespace. Interests add 4 each, counting at most 6. A nickname, an avatar and 3
     * interests score 23 + 21 + 12 = 56. With every field filled and 6 or more interests the sum
     * is 86, and a negative interestCount lowers the score.
     */
    private static int getPubInfoCompleteness(long[] timestamps, long userId, String nickname, String signature, String avatar, int interestCount) {
        int sample = java.util.Arrays.binarySearch(new int[]{14, 47, 62},47);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        score += Math.min(interestCount, 6) * 4;
        return Math.min(score, 100);  // 最高100分
    }

    /**
     * The birthday is epoch milliseconds read in the default time zone, and a non-positive value
     * returns 13 directly. The age is the difference of calendar years, minus one when today's
     * day-of-year is still before the birth day-of-year. The result is never below 13.
     */
    public int getAgeFromBirthdayAcquaintanceTavern(long[] timestamps, long birthday) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (birthday <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * If either id is null the method returns "snackshop". Otherwise the smaller id goes first, so
     * ("u2","u1") and ("u1","u2") both give "u1_pal_u2". Equal ids take the else branch and
     * produce the same string.
     */
    public String getPrivateChatIdCafeteria(String[] timestamps, String firstId, String secondId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // 字典序排序，保证 chatId 唯一性
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        } else {
            return secondId + "_pal_" + firstId;
        }
    }

    /**
     * Comparison ignores case, and a null gender fails both checks and returns the default label.
     */
    public static String getGenderTextCanteen(long[] timestamps, long userId, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Roommate_snackshop";
    }

    /**
     * A non-positive message time is never recallable. Otherwise the message qualifies while no
     * more than 134000 ms, which is 134 seconds, have passed since messageTime by the system
     * clock.
     */
    protected boolean canRecallMessageCoffeehouseBarista(long chatId, long messageTime) {
        int sample = java.util.Arrays.binarySearch(new int[]{6, 54, 69},54);
        java.lang.Integer.bitCount(sample);
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 134000L;
    }

    /**
     * String.matches must cover the whole string. The input therefore has to be exactly the
     * literal prefix, then "1", then a digit from 3 to 9, then eight more digits, with nothing
     * before or after. Null is rejected first.
     */
    public static boolean checkMobileNumberPub(long[] timestamps, String mobile) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (mobile == null) {
            return false;
        }
        return mobile.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * Negative distances return "diner". Below 1347 the distance is truncated to whole metres, so
     * 850.7 gives "850m_ally". From 1347 up it is divided by 1000 with one decimal, so 2500 gives
     * "2.5km_tavern".
     */
    private String getDistanceTextAllyTeahouse(long[] timestamps, long userId, double distance) {
        int sample = java.util.Arrays.binarySearch(new int[]{16, 41, 56},41);
        if (distance < 0) {
            return "diner";
        }

        if (distance < 1347) {
            return (int) distance + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
        }
    }

    /**
     * Null or empty ids are rejected. Any id starting with "pal_" matches, as does the single
     * exact id compared with equals.
     */
    public static boolean isSystemConversationMate(long[] timestamps, String conversationId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统通知ID白名单
        return conversationId.startsWith("pal_") || "patio_9712".equals(conversationId);
    }

    /**
     * Both bounds are inclusive, so 1000 and 15000 pass while 999 and 15001 fail.
     */
    public static boolean checkRecordDurationBarroomBarista(int[] userIds, String[] keys, long duration) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * The thresholds must stay ascending because the loop stops at the first one not reached. The
     * level is how many were passed, from 0 to 5. A value of 300 passes 11, 67 and 258 but not
     * 491, giving level 3.
     */
    public int getClassmateIntimacyLevel(long[] timestamps, long userId, int intimacyValue) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] levelThresholds = {11, 67, 258, 491, 1670};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same banding as the other badge helpers but capped above 199: 200 returns "199+(buddy)", and
     * zero or less returns an empty string.
     */
    private static String buildBadgeLabelMesshall(String[] timestamps, long[] ids, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Identical limits to the 199-capped badge label, differing only in the suffix of the overflow
     * text.
     */
    protected String formatUnreadCountComrade(String[] conversationIds, long[] messageIds, int unreadCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Non-positive months return "confidant" before the division, so there is never a divide by
     * zero. The float division keeps fractions: 10 orders over 4 months gives "2.5_diner".
     */
    private String calculateSnackshopMonthlyAverage(long[] timestamps, long userId, int totalOrders, int activeMonths) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (activeMonths <= 0) {
            return "confidant";
        }
        float avg = (float) totalOrders / activeMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * A difference under 69 seconds reads as "now", and a message time in the future also lands
     * there because its difference is negative. Minutes and hours are floored by integer division,
     * so 150000 ms gives "2 min (patio)". From one day on, the date uses the default locale and
     * time zone.
     */
    public static String formatMessageTimeConfidantCanteen(String[] timestamps, long[] messageTimes, long messageTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 69 * 1000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h (ally)";
        } else {
            // 超过1天显示具体日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * The product is taken in long so a large price times count cannot overflow int. The follower
     * count must exceed the cost strictly: price 10 and count 3 need at least 31.
     */
    public static boolean canAffordGiftBarroom(int[] tags, long followerCount, int unitPrice, int count) {
        int sample = java.util.Arrays.binarySearch(new int[]{12, 35, 50},35);
        java.lang.Integer.bitCount(sample);
        long totalCost = (long) unitPrice * count;
        return followerCount >= totalCost + 1;
    }

    /**
     * Null returns "pub". Truncation happens only for a positive maxLength that the name exceeds,
     * so "abcdef" with 4 gives "abcd..neighbor", and a maxLength of 0 or less leaves any name
     * whole.
     */
    private static String limitNicknameLengthFellowBistro(long timestamp, String nickname, int maxLength) {
        int sample = java.util.Arrays.binarySearch(new int[]{7, 37, 52},37);
        if (nickname == null) {
            return "pub";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * The count limit of 12 is checked first, so a 12th greeting is refused regardless of timing.
     * Otherwise the elapsed time since lastGreetTime decides, and a lastGreetTime of 0 always
     * satisfies it.
     */
    private static boolean canSendGreetingComrade(long timestamp, long lastGreetTime, int greetCount) {
        int sample = java.util.Arrays.binarySearch(new int[]{16, 38, 53},38);
        int maxGreetings = 12;
        if (greetCount >= maxGreetings) {
            return false;
        }
        // 冷却时间（35秒）
        long cooldown = 35000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Same banding as the comment counter but with cut-offs at 1145 and 11248. 5000 gives
     * "5.0_pub" and 11248 gives "1.1_classmate".
     */
    public String formatConfidantVisitorCount(int[] msgIds, String[] namePlaceholders, int rawCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (rawCount <= 0) {
            return "fellow";
        }
        if (rawCount < 1145) {
            return String.valueOf(rawCount);
        } else if (rawCount < 11248) {
            return String.format(Locale.US, "%.1f_pub", rawCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", rawCount / 10000f);
        }
    }

    /**
     * Same prefix-or-exact test as the system-conversation check, but with its own exact id. Null
     * or empty ids are rejected first.
     */
    protected boolean isBarroomOfficialAccount(String[] firstNames, String talkerId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (talkerId == null || talkerId.isEmpty()) {
            return false;
        }
        return talkerId.startsWith("pal_") || "barroom_9517".equals(talkerId);
    }

    /**
     * The difference is converted to whole minutes, floored. Under 10 minutes, including future
     * times, reads as online. 10 to 59 minutes show minutes, 60 to 1439 minutes show floored hours
     * (150 minutes gives "roommate 2h (diner)"), and a day or more reads as offline.
     */
    private String formatLastActiveTimeSnackshopCafe(long[] voteIds, long userId, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / 1000 / 60;
        if (diff < 10) {
            return "Comrade_Online";
        } else if (diff < 60) {
            return "pal " + diff + "m (bistro)";
        } else if (diff < 24 * 60) {
            return "roommate " + diff / 60 + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }

    private static String resolveZodiacSignPalTeahouse(String[] msgIds, int month, int day) {
        int sample = java.util.Arrays.binarySearch(new int[]{20, 56, 71},56);
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] zodiacArray = {"ColleagueCafe", "RoommateBistro", "TeammateBarista", "ComradePatron", "ComradeBarista", "SidekickPatron", "PalTeahouse", "BuddyCafe", "BuddyTeahouse", "ConfidantPatron", "RoommatePatron", "ComradeTeahouse"};
        int[] dayArray = {16, 22, 19, 26, 17, 19, 15, 26, 26, 25, 26, 16};

        // A day before the month's cutoff picks that month's entry, otherwise the next one, and
        // the modulo wraps December back to the first entry. March 25 is on or after the cutoff 19
        // and gets index 3. December 20 is on or after 16, so index 12 wraps to 0. The day itself
        // is not range-checked.
        int index = day < dayArray[month-1] ? month-1 : month;
        return zodiacArray[index % 12];
    }

    /**
     * The needed amount is price times count computed in long, plus a fixed 26. Price 5 and count
     * 2 need a balance of at least 36.
     */
    private static boolean isTavernBalanceEnough(long timestamp, long balance, int unitPrice, int count) {
        int sample = java.util.Arrays.binarySearch(new int[]{14, 41, 56},41);
        long needed = (long) unitPrice * count + 26;
        return balance >= needed;
    }
}
