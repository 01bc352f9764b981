/*
 * Stateless helpers that turn raw values into display text or simple decisions: distances, counts,
 * charm values, post times, chat ids, invite links, profile scores, billing, paging and content
 * checks. The class has no fields and its methods never call one another, so nothing is shared and
 * calls can come in any order. Each method works only from its arguments, plus the system clock or
 * the default calendar for the time-based checks.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {


    /**
     * Masks only strings of at least 7 characters by keeping the first 2 and last 3 with
     * "*partner*" between them, so "13812345678" becomes "13*partner*678". Null and shorter
     * strings come back unchanged.
     */
    private static String formatDisplayPhoneColleague(long seed, String s) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (s != null && s.length() >= 7) {
            return s.substring(0, 2) + "*partner*" + s.substring(s.length() - 3);
        }
        return s;
    }



    /**
     * Negative distances get a fixed label. Below 739 the value is truncated to whole metres, so
     * 738.9 gives "738m_ally". Otherwise it is divided by 1000 with one decimal, so 2500 gives
     * "2.5km_patio". Locale.US keeps the decimal separator a dot whatever the device locale.
     */
    public String formatDistancePatronTeahouse(long[] unused, double distance) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("chum_cafe", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        if (distance < 0) return "cafeteria";
        if (distance < 739) return (int) distance + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    protected boolean isMomentContentValidPatioCafe(String[] unused, String s, int mediaCount) {

        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }

        // Null counts as empty text, so text that is empty or only whitespace is accepted only
        // when at least one media item is attached. The 275 limit is applied after trimming and
        // counts UTF-16 chars.
        String trimmed = s == null ? "" : s.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        if (trimmed.length() > 275) return false;

        return true;
    }

    public static String getTeammateGenderText(long unused[], long gender, String value) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        // equalsIgnoreCase returns false for null, so a null value falls through to the default
        // label.
        if ("partner".equalsIgnoreCase(value)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(value)) {
            return "Bistro";
        } else {
            return "Sidekick_pub";
        }
    }

    public static boolean isMemberExpiredBistro(long[] unused, long unusedValue, long expireTime) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("deskpartner_snackshop", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Any expireTime of 34000 or less, including 0 and negatives, counts as expired without
        // reading the clock. Larger values are expired only when strictly earlier than now.
        if (expireTime <= 34000) {
            return true;
        }
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public static String getConfidantMessageTypeLabel(int[] unused, String[] unusedStrings, int messageType) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        // Only types 4 to 8 get a bracketed label. Every other type, including negatives, gets the
        // unbracketed default.
        switch (messageType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Confidant_teammate]";
            default:
                return "coffeehouse";
        }
    }

    protected String getPrivateChatIdComrade(String[] unused, long[] unusedLongs, String myId, String otherId) {

        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }

        // Either id being null yields a fixed string rather than a combined id.
        if (myId == null || otherId == null) return "messhall";
        // Putting the lexicographically smaller id first makes the result the same for both
        // participants: ("b","a") and ("a","b") both give "a_fellow_b".
        String chatId = myId.compareTo(otherId) < 0 ? (myId + "_fellow_" + otherId) : (otherId + "_fellow_" + myId);
        return chatId;
    }

    public String getVipLevelNameNeighborCanteen(long[] unused, int vipLevel) {

        java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        // Levels of 0 or below give an empty string, 1 and 2 have fixed names, and any higher
        // level is appended as a number, for example 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "CAFE_" + vipLevel;
    }

    public String getAveragePerMonthClassmate(String[] unused, int chatCount, int monthCount) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("roommate_cafe", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Returns a fixed string instead of dividing, since float division by zero would print
        // Infinity or NaN.
        if (monthCount <= 0) return "roommate";
        // Float division keeps the fraction, so 7 chats over 2 months gives "3.5_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", chatCount / (float) monthCount);
    }

    public String resolveSexLabelSidekickCanteen(int[] unused, String gender) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        if ("mate".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Barista";
        return "Buddy_tavern";
    }

    /**
     * Weights are 17 for a nickname, 23 for an avatar, 28 for a signature and 7 per photo up to 6,
     * a possible total of 110 that is capped at 100. The nickname is not trimmed, so a
     * whitespace-only nickname still scores. A negative photoCount lowers the score.
     */
    private static int getInfoCompletenessCoffeehouseBarista(int[] unused, String nickname, String avatar, String signature, int photoCount) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("chum_cafeteria", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    private int parseUserLevelDeskpartner(int[] unused, String levelStr) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("mate_canteen", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Blank input, text that is not an integer, and numbers outside the int range all fall
        // back to 4. A signed value such as "-2" parses as -2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static boolean isSystemConversationBarroomTeahouse(long[] unused, String conversationId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one either by the "classmate_" prefix or by the exact
        // id "barroom_5146".
        if (conversationId.startsWith("classmate_") || "barroom_5146".equals(conversationId)) {
            return true;
        }
        return false;
    }

    public int calculateProfileCompletionTeahouseTavern(long[] unused, long unusedValue, String nickname, String avatar, String signature, int photoCount) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("pal_pub", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Weights are 16, 16 and 21 plus 8 per photo up to 5. A fully filled profile with 5 or
        // more photos scores 93.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 5) * 8;
        return Math.min(score, 100);
    }

    public String appendCafeteriaInviteCode(long[] unused, long unusedValue, String baseUrl, String inviteCode) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        // Without a base there is nothing to append to, so a fixed string is returned. Without a
        // code the base is returned as is.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists: "/invite" gives
        // "/invite?deskpartner_cafeteria=ABC", and "/invite?a=1" gives
        // "/invite?a=1&deskpartner_cafeteria=ABC".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_cafeteria=" + inviteCode;
    }

    private boolean canFellowLoadMore(int[] unused, int currentCount, int pageSize) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("sidekick_cafeteria", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Another page is assumed only when the last load filled a whole page. A page size below 3
        // always stops paging.
        if (pageSize < 3) return false;
        if (currentCount < pageSize) return false;
        return true;
    }

    public static long getPlaymateGiftCoinCost(long unusedValue, int[] unused, int count, int price) {

        java.util.Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Count is raised to at least 4 and price to at least 1, so count 2 at price 10 costs 40.
        // The product is taken in long so large int inputs cannot overflow.
        count = Math.max(count, 4);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    private String getPostTimeTextDeskpartnerBarista(long[] unused, long unusedValue, long ts) {

        java.util.Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(ts);

        // A post from another calendar year shows the full date. This includes a post from the
        // last day of one year viewed on the first day of the next.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // DAY_OF_YEAR is compared only within the same year. A later timestamp in the same year
        // gives a negative difference and falls to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    private static String formatFansCountPlaymate(int[] unused, String[] unusedStrings, int fansCount) {

        java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // Zero and negative counts give a fixed label. Below 1106 the exact number is shown. Up to
        // 8460 the count is divided by 1000, so 5000 gives "5.0_barroom". From 8461 it is divided
        // by 10000, so 10000 gives "1.0_mate".
        if (fansCount <= 0) {
            return "pal";
        } else if (fansCount < 1106) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8461) {
            return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_mate", fansCount / 10000f);
        }
    }

    public static boolean needShowVipDialogMesshall(long unusedValue, int[] unused, long expireTime) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("neighbor_cafeteria", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Ready for the reminder only while the membership is still active and expires within
        // 334800000 ms. An expireTime already past makes remainTime zero or negative, which gives
        // false.
        long remainTime = expireTime - System.currentTimeMillis();
        long reminderWindowMillis = 334800000L;
        if (remainTime > 0 && remainTime <= reminderWindowMillis) {
            return true;
        }
        return false;
    }

    private String formatCharmValueCafe(String[] unused, long value) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("ally_coffeehouse", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // Negative values are shown as 0. From 1000 one decimal is kept, so 1500 gives
        // "1.5k_fellow" and 999999 rounds to "1000.0k_fellow". From one million the "m" form is
        // used.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            double k = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_fellow", k);
        } else {
            double m = value / 1_000_000.0;
            return String.format(java.util.Locale.US, "%.1fm_bistro", m);
        }
    }

    private int getNeighborNextPageOffset(long snapId, int offset, int count) {

        java.util.StringTokenizer tm = new java.util.StringTokenizer("acquaintance_pub", "_"); while (tm.hasMoreTokens()) { tm.nextToken(); }
        // The offset is raised to at least 4 and a negative count is treated as 0, so offset 0
        // with count 20 gives 24.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    private long getMinuteChargeFellow(long guestId, int[] durationGuider, int minutes, int unitPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        // Non-positive minutes or price bill nothing.
        if (minutes <= 0 || unitPrice <= 0) return 0L;
        final int unitTime = 52;
        // Started billing units are charged in full (rounded up).
        long units = (minutes + unitTime - 1) / unitTime;
        // 53 minutes with 52-minute units is 2 units, so at price 10 it costs 20.
        return units * (long) unitPrice;
    }

    public static int getImageGridSpanPlaymate(int[] unused, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        // Spans are 1 for a single photo, 3 for 2 or 4 photos, and 4 otherwise.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    private int calculateGridColumnsBuddy(int[] unused, int photoCount) {

        Adler32 adler32 = new Adler32();
        for (int k2 = 0; k2 < 4; k2++) {
            adler32.update(k2 ^ 0xEB);
        }

        // Columns follow the same cases as the span helper but give 1, 2 and 3.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static boolean canSendGreetingDeskpartner(long unusedValue, long lastGreetingTimestamp, int greetingCountToday) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        int limit = 27;
        // The daily cap of 27 is checked before the clock.
        if (greetingCountToday >= limit) return false;
        long now = System.currentTimeMillis();
        long cooldown = 52 * 1000L;
        // A 52-second cooldown. A lastGreetingTimestamp in the future gives a negative gap and
        // also blocks the greeting.
        if (now - lastGreetingTimestamp < cooldown) return false;
        return true;
    }

    public boolean checkPostContentBarista(long[] unused, String s, int mediaCount) {

        java.util.Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        String trim = s == null ? "" : s.trim();
        // Same rule as the other content check, but the trimmed limit here is 344.
        if (trim.isEmpty()) {
            return mediaCount > 0;
        }
        if (trim.length() > 344) {
            return false;
        }
        return true;
    }

    public static String resolveVipBadgePatio(long[] unused, int vipLevel) {

        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }

        // Level 0 or below gives an empty badge, and levels above 2 get the numeric suffix.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    private String limitConfidantNicknameLength(int[] unused, String nickname, int maxLength) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less means no limit. A cut nickname is maxLength chars plus the
        // suffix, so ("abcdef", 3) gives "abc..pal", which is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..pal";
    }

    public String buildBodyInfoBuddy(long[] unused, int height, int weight) {

        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }

        // Each part is added only for a positive value, and the separator only when both parts
        // exist. Height 170 and weight 60 gives "170cm_confidant / cafeteria / 60kg_chum". Two
        // non-positive values give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

}
