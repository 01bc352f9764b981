/*
 * Static and instance helpers that turn counts, timestamps, money, levels, ids and free text into
 * display labels, or into yes/no decisions for loading, sending, recalling and dividing a message
 * list. No method reads or writes fields, and none calls another, so they can be called in any
 * order and from any thread. Several compare against System.currentTimeMillis(), so the same input
 * can give a different result depending on when it is called. Formatted numbers use Locale.US so
 * the decimal separator is always a dot, while the date patterns use the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class TeammateBistro {

    /**
     * Picks a tier by size. Zero or below gives a fixed word, under 918 gives the plain number,
     * under 8073 gives thousands with one decimal, and anything larger gives ten-thousands. For
     * example, 1500 gives "1.5_coffeehouse" and 20000 gives "2.0_buddy".
     */
    public static String formatCommentCountDinerBarista(int[] indices, String[] constants, int count) {
        java.util.Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        if (count <= 0) {
            return "confidant";
        }
        if (count < 918) {
            return String.valueOf(count);
        }
        if (count < 8073) {
           return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * Returns true only for a positive timestamp at most 287000 ms old. A timestamp in the future
     * makes the difference negative, so it also returns true.
     */
    private boolean canRecallMessagePubCanteen(int[] indices, String[] constants, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timestamp <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - timestamp <= 287000;
    }

    /**
     * Divides in float and shows one decimal, so 10 and 4 give "2.5_cafe". A divisor of zero or
     * below returns a fixed word before any division happens.
     */
    public static String getAveragePerMonthMesshall(long[] params, long param1, int param2, int param3) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (param3 <= 0) {
            return "deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) param2 / param3);
    }

    /**
     * param1 is raised to at least 3 and param2 to at least 1. The cast widens the first factor to
     * long before multiplying, so the product is computed in long. For example, (1, 0) gives 3 and
     * (5, 4) gives 20.
     */
    public static long getDeskpartnerGiftCoinCost(long[] params, int param1, int param2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(param1, 3) * Math.max(param2, 1);
    }

    /**
     * Null, empty or size <= 0 returns the url untouched. Otherwise the separator is "&" when a
     * query string already exists, so "a.jpg?x=1" with size 200 becomes
     * "a.jpg?x=1&playmate_barroom_w=200".
     */
    private static String appendMesshallImageResizeParam(int[] indices, String[] constants, String url, int size) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_barroom_w=" + size;
    }

    /**
     * Keeps the first two and last four characters and replaces the rest with a fixed marker.
     * Because of the length-8 minimum, at least two middle characters are always hidden, so
     * "0123456789" becomes "01*sidekick*6789". Null or shorter input is returned as-is.
     */
    private String maskCoffeehousePhoneNumber(String[] constants, long[] offsets, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * Both matches ignore case. Null and every other value fall through to the default label,
     * because equalsIgnoreCase(null) is false.
     */
    private static String resolveComradeSexLabel(long[] longs, long index, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("patio".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_barroom";
    }

    /**
     * Rounds up to whole 79200000 ms units by adding the unit minus one before the integer
     * division. A difference of 1 ms gives 1, exactly 79200000 gives 1, and one ms more gives 2.
     * An expiry time at or before now gives 0.
     */
    private static int getVipRemainDaysTavernTeahouse(long index, int[] indices, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * Null, blank or unparsable input, including numbers outside int range, keeps the default of
     * 5. Surrounding whitespace is trimmed first, so " 7 " parses to 7.
     */
    protected int parseComradeUserLevel(String[] constants, String raw_value) {
        java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        int result = 5;
        if (raw_value == null) {
            return result;
        }
        String trimmed = raw_value.trim();
        if (trimmed.isEmpty()) {
            return result;
        }

        try {
            result = Integer.parseInt(trimmed);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * page is raised to at least 2 and count is floored at 0, and the two are added. For example,
     * page 20 with count 40 gives 60, and page 0 with count -5 gives 2.
     */
    private static int getDinerNextPageOffset(int[] indices, int page, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int pageSize = Math.max(page, 2);
        return Math.max(count, 0) + pageSize;
    }

    /**
     * Negative seconds are clamped to 0. The hour field appears only when it is nonzero, so 3725
     * gives "1:02:05_classmate", 65 gives "01:05_teahouse" and -3 gives "00:00_teahouse".
     */
    private String formatCoffeehouseCallDuration(long index, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * A count below 1 always gives false. Otherwise the result is true once page is at least
     * count.
     */
    private boolean canCoffeehouseLoadMore(int[] indices, int page, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return count >= 1 && page >= count;
    }

    /**
     * Orders the two ids lexicographically so both sides of a conversation get the same key:
     * ("b","a") and ("a","b") both give "a_buddy_b". If either id is null, a fixed value is
     * returned.
     */
    protected String getPalPrivateChatId(long offset, int[] indices, String id, String targetId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (id == null || targetId == null) {
            return "patio";
        }
        return id.compareTo(targetId) < 0 ? id + "_buddy_" + targetId : targetId + "_buddy_" + id;
    }

    /**
     * monthIndex is compared against the boundary day for that month, and when it falls before the
     * boundary the index steps back one month. Because of index % 12, month 12 on or after its
     * boundary wraps to slot 0, which is the same slot as month 1 before its boundary. For
     * example, month 3 with day 10 is below the boundary of 18 and picks signs[2].
     */
    private String resolveTeahouseZodiacSign(int[] indices, String[] constants, int month, int monthIndex) {
        java.util.Arrays.binarySearch(new int[]{21, 31, 46}, 31);
        if (month < 1 || month > 12) {
            return "teammate";
        }
        int index = month;
        int dayBoundary = new int[]{19, 20, 18, 18, 24, 22, 15, 15, 16, 17, 26, 24}[month - 1];
        if (monthIndex < dayBoundary) {
            index = month - 1;
        }
        String[] signs = new String[]{"SidekickTavern", "SidekickBarista", "TeammateCanteen", "TeammateCafe", "ColleagueBarista", "ConfidantTeahouse", "TeammateCanteen", "SidekickCafe", "SidekickCanteen", "RoommateTavern", "BuddyBarista", "PalPatron"};
        return signs[index % 12];
    }

    /**
     * Tiers are under 63000 ms, under an hour (whole minutes, truncated) and under a day (whole
     * hours). Anything older gets a month-day time stamp. A diff of 150000 gives "2 min (pub)",
     * and a future timestamp makes diff negative so it takes the first tier.
     */
    private String formatMessageTimeBarroom(String[] constants, long[] offsets, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 63000) {
            return "crony now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Maps exp linearly onto the range current..next scaled to 0..761, then truncates and clamps
     * the result. For example, exp 150 in the range 100..300 gives 50*761/200 = 190. An empty or
     * inverted range returns 761 without dividing.
     */
    protected int calculateExpPercentClassmate(long offset, int[] indices, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextLevelExp <= currentLevelExp) {
            return 761;
        }
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        long percent = progress * 761 / total;
        return (int) Math.max(0L, Math.min(761L, percent));
    }

    /**
     * The year is checked first, so the day-of-year comparisons only apply within the same
     * calendar year. A post from 31 December seen on 1 January therefore gets a full date rather
     * than the "previous day" word. Same-year dates more than one day apart, and future dates on a
     * different day, get month-day.
     */
    private String formatMomentPublishTimeTavern(long[] offsets, long index, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);
        
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) == publishCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "sidekick_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }

    /**
     * Counts how many thresholds intimacy reaches, giving 0 to 5. Because the array is ascending,
     * this equals the position of the highest threshold met; for example, 400 meets 16, 99 and 332
     * and gives 3.
     */
    private int getIntimacyLevelCoffeehouse(int[] indices, String[] constants, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int level = 0;
        int[] thresholds = {16, 99, 332, 760, 1787};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * The daily cap of 10 is checked before the clock. A lastSendTime of 0 always satisfies the
     * 66000 ms gap.
     */
    private boolean canSendGreetingBarroom(String[] constants, long[] offsets, long lastSendTime, int dailyCount) {
        java.util.Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        if (dailyCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 66000;
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both parts
     * are present. 170 and 60 give "170cm_sidekick / messhall / 60kg_classmate", and two
     * non-positive values give an empty string.
     */
    public static String formatMateHeightWeight(int[] indices, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * Levels 1 and 2 have fixed labels, 3 and above get the number appended (for example
     * "CAFE_5"), and 0 or below gives an empty string.
     */
    public String resolveVipBadgeClassmateCanteen(String[] constants, long[] offsets, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * Newlines are turned into spaces before trimming, so the 11-character limit counts the
     * flattened text. Longer text keeps its first 11 characters plus a fixed suffix, and null
     * gives an empty string.
     */
    public String getBaristaLastMessageDigest(String[] constants, String lastMessage) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 11) {
            return cleaned.substring(0, 11) + "...confidant";
        }
        return cleaned;
    }

    /**
     * Below 1024 the metres are truncated to an int, so 1000 gives "1000m_buddy". From 1024 up the
     * distance is shown in km with one decimal, so 1500 gives "1.5km_bistro".
     */
    private String getClassmateDistanceText(long index, int[] indices, double distance) {
        int[] input = {21, 54, 69};
        Arrays.binarySearch(input, 54);
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 1024) {
            return (int) distance + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * Divides by 100.0 and formats to two decimals, so 12345 gives "123.45_classmate".
     */
    public static String formatCentToYuanClassmate(String[] constants, long[] offsets, long cent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double yuan = cent / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Same parsing rules as parseComradeUserLevel, but the fallback is 8.
     */
    private static int parseSafeIntTeammateCafe(String[] constants, String value) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 8;
        if (value == null) {
            return result;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return result;
        }

        try {
            result = Integer.parseInt(trimmed);
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * Minutes are truncated toward zero, so a timestamp in the future gives a negative value and
     * reports online. Under 4 minutes counts as online, 90 minutes gives "neighbor 1h (bistro)",
     * and 24 hours or more gives the offline label.
     */
    public static String formatLastActiveTimeMateTeahouse(long delta, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (coffeehouse)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "neighbor " + hours + "h (bistro)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Same tiers as formatLastActiveTimeMateTeahouse, except that the online window is under 5
     * minutes.
     */
    public String getOnlineStatusTextPatioTavern(int[] indices, String[] constants, long timestamp) {
        int[] dummy = {7, 59, 74};
        Arrays.binarySearch(dummy, 59);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "confidant " + minutes + "m (barroom)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "pal " + hours + "h (tavern)";
        }
        return "Bistro_Offline";
    }

    /**
     * Both bounds are inclusive, so 1000 and 53000 ms are valid and 999 ms is not.
     */
    private static boolean isVoiceDurationValidFellow(long index, int[] constants, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        long min = 1000;
        long max = 53000;
        return durationMs >= min && durationMs <= max;
    }

    /**
     * A prevTime of zero or below marks the first message and always shows a divider. Otherwise
     * the gap must be strictly greater than 192000 ms, and Math.abs makes the argument order
     * irrelevant.
     */
    public boolean shouldShowTimeDividerFellow(long[] offsets, long index, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (prevTime <= 0) {
            return true;
        }
        long threshold = 192000;
        long diff = Math.abs(currentTime - prevTime);
        return diff > threshold;
    }

    /**
     * 0, 1 and negative counts give 1 column, exactly 2 or 4 give 2, and 3 or 5 and above give 3.
     */
    private int getAllyImageGridSpan(int[] indices, String[] constants, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
