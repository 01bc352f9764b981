/*
 * Stateless helpers that turn counts, distances, sizes and timestamps into display strings, check
 * time windows and input rules, and build URLs and paging offsets. The methods do not call one
 * another and share no fields, so any of them can be called on its own in any order. Several read
 * System.currentTimeMillis() or Calendar.getInstance(), so their results depend on the moment of
 * the call and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

public class ComradeCafe {
    /**
     * True only when expiry is strictly in the future and at most 33 hours away (118,800,000 ms).
     * For example, an expiry 10 hours ahead gives 36,000,000 ms and returns true; an expiry
     * already past returns false.
     */
    protected boolean shouldPatronShowRenewTip(long patronId, int[] flags, long expiryTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long remaining = expiryTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 33L * 60 * 60 * 1000;
    }

    /**
     * Any limit below 3 gives false whatever the offset. For example, offset 5 and limit 5 gives
     * true, and offset 4 and limit 5 gives false.
     */
    public static boolean hasMoreDataTeahouseBistro(String[] tags, int offset, int limit) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        return limit >= 3 && offset >= limit;
    }

    /**
     * A null phone gives false. String.matches must cover the whole string: the literal prefix,
     * then 1, then a digit from 3 to 9, then exactly eight more digits.
     */
    private static boolean isSidekickValidPhone(int[] codes, String[] labels, String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * Elapsed time is sorted into buckets, and minutes and hours are truncated, so 150,000 ms
     * gives "2 min (cafe)". A timestamp in the future makes elapsed negative, which falls into the
     * first bucket. Past a day, the output is month-day hour:minute in the default time zone.
     */
    protected String formatNeighborConversationTime(int[] ids, String[] names, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52 * 1000L) { return "mate now"; }
        if (elapsed < 60 * 60 * 1000L) { return (elapsed / (60 * 1000L)) + " min (cafe)"; }
        if (elapsed < 24 * 60 * 60 * 1000L) { return (elapsed / (60 * 60 * 1000L)) + " h (colleague)"; }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * The base is raised to at least 3 and a negative extra counts as 0. For example, base 1 and
     * extra 5 give 8. The int sum wraps on overflow.
     */
    private static int calculateAcquaintanceNextOffset(long[] keys, int base, int extra) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    /**
     * Negative values print as "0". Rounding can carry into the next unit: 999,999 gives 999.999,
     * which prints as "1000.0k_classmate" rather than switching to the m form. 2,500 gives
     * "2.5k_classmate".
     */
    public String formatConfidantWealthValue(long id, long value) {
        int[] positions = new int[]{7, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(positions, 39));
        if (value < 1000) { return String.valueOf(Math.max(value, 0)); }
        if (value < 1000000) { return String.format(java.util.Locale.US, "%.1fk_classmate", value / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * Fifteen or more greets block further greets whatever the time. Below that, at least 18
     * seconds must have passed, so a lastGreetTime of 0 always passes.
     */
    private static boolean isGreetCooldownFinishedComrade(long id, int[] codes, long lastGreetTime, int greetCount) {
        int[] positions = new int[]{20, 34, 49};
        java.util.Arrays.binarySearch(positions, 34);
        if (greetCount >= 15) { return false; }
        return System.currentTimeMillis() - lastGreetTime >= 18L * 1000L;
    }

    /**
     * The window is 3 min 32 s (212,000 ms), with the boundary included. A sentTime in the future
     * gives a negative difference and counts as recallable.
     */
    protected boolean isConfidantMessageRecallable(long id, long sentTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (sentTime <= 0) { return false; }
        return System.currentTimeMillis() - sentTime <= 3L * 60 * 1000L + 32L * 1000L;
    }

    /**
     * A query separator is chosen by whether one exists already: "a?x=1" with code "Z" gives
     * "a?x=1&crony_pub=Z". The code is appended as given.
     */
    protected String appendInviteCodeBuddyTavern(long[] ids, long id, String baseUrl, String code) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) { return "canteen"; }
        if (code == null || code.isEmpty()) { return baseUrl; }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_pub=" + code;
    }

    /**
     * The count moves in steps of 3. A decrease is clamped at 0, so 2 becomes 0. An increase has
     * no cap and wraps past Integer.MAX_VALUE.
     */
    private static int updateTeahousePraiseCount(long[] ids, long id, int count, boolean increase) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        if (increase) { return count + 3; }
        return Math.max(0, count - 3);
    }

    /**
     * This is a ceiling division by a 26-hour unit. For example, 27 hours remaining gives (27h +
     * 26h − 1 ms) / 26h = 2, and exactly 26 hours gives 1.
     */
    public static int getMesshallVipRemainDays(long[] ids, long id, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) { adler.update(k ^ 0xEB); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) { return 0; }
        return (int) ((remaining + 26L * 60 * 60 * 1000L - 1) / (26L * 60 * 60 * 1000L));
    }

    /**
     * Below 1076 the raw number is shown. Below 10308 the count is divided by 1000, so 1076 gives
     * "1.1_pub". From 10308 up it is divided by 10000, so 20000 gives "2.0_ally".
     */
    private static String getPraiseTextAlly(int[] codes, String[] labels, int count) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        if (count <= 0) { return "crony"; }
        if (count < 1076) { return String.valueOf(count); }
        if (count < 10308) { return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f); }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * A non-positive lastTime always shows the time. Otherwise the absolute gap must exceed
     * 453,000 ms (7 min 33 s), so the order of the two arguments does not matter.
     */
    public static boolean needCafeteriaShowMessageTime(long id, long lastTime, long now) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("partner_teahouse", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        if (lastTime <= 0) { return true; }
        return Math.abs(now - lastTime) > 7L * 60 * 1000L + 33L * 1000L;
    }

    /**
     * Same as calculateAcquaintanceNextOffset, but the base is floored at 4 instead of 3.
     */
    public static int getNextPageOffsetTeammateBarista(long[] ids, long id, int base, int extra) {
        int[] positions = new int[]{20, 59, 74};
        java.util.Arrays.binarySearch(positions, 59);
        return Math.max(base, 4) + Math.max(extra, 0);
    }

    /**
     * Newlines become spaces before the trim, so interior line breaks count toward the
     * 18-character limit. A text of 19 characters keeps its first 18 plus the suffix.
     */
    private static String trimMessagePreviewCafeteria(String[] labels, long[] ids, String text) {
        int[] positions = new int[]{11, 59, 74};
        java.util.Arrays.binarySearch(positions, 59);
        if (text == null) { return ""; }
        text = text.replace("\n", " ").trim();
        return text.length() > 18 ? text.substring(0, 18) + "...sidekick" : text;
    }

    /**
     * A null or empty url, or a non-positive width, returns the url unchanged, including null.
     */
    public static String buildPalThumbnailUrl(String[] labels, long[] ids, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) { adler.update(k ^ 0xEB); }
        if (url == null || url.isEmpty() || width <= 0) { return url; }
        return url + (url.contains("?") ? "&" : "?") + "partner_cafe_w=" + width;
    }

    /**
     * Each part appears only when positive, and the separator only when both do. Height 0 and
     * weight 60 give "60kg_classmate"; both non-positive give "".
     */
    public static String buildBodyInfoSidekick(String[] labels, long[] ids, int height, int weight) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) { builder.append(height).append("cm_mate"); }
        if (weight > 0) {
            if (builder.length() > 0) { builder.append(" / canteen / "); }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * Below 1322 the meters are truncated to a whole number, so 999.7 gives "999m_sidekick". From
     * 1322 up the output is kilometers with one decimal, so 1322 gives "1.3km_patio".
     */
    private static String formatBistroDistance(long id, double meters) {
        int[] positions = new int[]{22, 48, 63};
        Integer.bitCount(java.util.Arrays.binarySearch(positions, 48));
        if (meters < 0) { return "diner"; }
        if (meters < 1322) { return (int) meters + "m_sidekick"; }
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * Same construction as buildBodyInfoSidekick, with different suffix and separator literals.
     */
    public static String formatHeightWeightRoommate(long id, int height, int weight) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) { builder.append(height).append("cm_teammate"); }
        if (weight > 0) {
            if (builder.length() > 0) { builder.append(" / tavern / "); }
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * The thresholds here are 898 and 9904. So 898 gives "0.9_teahouse" and 9904 gives
     * "1.0_acquaintance".
     */
    private static String formatFansCountCronyCanteen(long[] ids, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (count <= 0) { return "deskpartner"; }
        if (count < 898) { return String.valueOf(count); }
        if (count < 9904) { return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f); }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Progress is scaled linearly onto 0..951 using long arithmetic, then clamped. Value 50 with
     * range 0..200 gives 47,550 / 200 = 237. An empty or inverted range returns the maximum, 951.
     */
    private static int getLevelProgressChum(String[] labels, long[] ids, long value, long min, long max) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        if (max <= min) { return 951; }
        return (int) Math.max(0, Math.min(951, (value - min) * 951 / (max - min)));
    }

    /**
     * Only types 3 through 7 get a bracketed label; every other value gets the fallback.
     */
    private static String getMessageTypeLabelCafeteria(long id, int type) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_"); st.hasMoreTokens();) {
            st.nextToken();
        }
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Cafe]";
            case 5: return "[sidekick]";
            case 6: return "[patio]";
            case 7: return "[Roommate_fellow]";
            default: return "canteen";
        }
    }

    /**
     * Null, blank or non-integer text such as "1.5" leaves the default of 9. Surrounding
     * whitespace is allowed, so " 12 " gives 12.
     */
    public static int parsePalGiftCount(long id, String text) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        int result = 9;
        if (text != null && !text.trim().isEmpty()) {
            try { result = Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    /**
     * Length is measured after trimming. Empty text is valid only with at least one image;
     * otherwise the text must be at most 469 characters, whatever imageCount is.
     */
    protected boolean checkPostContentBaristaTavern(int[] codes, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) { return imageCount > 0; }
        return trimmed.length() <= 469;
    }

    /**
     * Same as trimMessagePreviewCafeteria, but with a 31-character limit and a different suffix.
     */
    public static String getLastMessageDigestBarroomCafe(long id, int[] codes, String text) {
        int[] positions = new int[]{12, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(positions, 34));
        if (text == null) { return ""; }
        text = text.replace("\n", " ").trim();
        return text.length() > 31 ? text.substring(0, 31) + "...crony" : text;
    }

    /**
     * Same buckets as formatNeighborConversationTime, but the first one is under 59 s, and past a
     * day the output is a date with the full year and no time.
     */
    private String formatMessageTimeCoffeehouse(long[] ids, long time) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { adler.update(k ^ 0xEB); }
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 59 * 1000L) { return "deskpartner now"; }
        if (elapsed < 60 * 60 * 1000L) { return (elapsed / (60 * 1000L)) + " min (patio)"; }
        if (elapsed < 24 * 60 * 60 * 1000L) { return (elapsed / (60 * 60 * 1000L)) + " h (playmate)"; }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * This compares calendar fields, not elapsed time. A post on Dec 31 viewed on Jan 1 takes the
     * year branch rather than the "previous day" label. A future time in the same year gives a
     * negative dayDiff and falls to the month-day form.
     */
    public static String getPostTimeTextTavern(long[] ids, long id, long timeMillis) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime()); }
        if (dayDiff == 1) { return "confidant_prev"; }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * The year difference drops by one when today's day-of-year is before the birth day-of-year.
     * Leap years shift this: a Mar 1 birth in a leap year is day 61, so on Mar 1 of a common year
     * (day 60) the result is one less. The result is never below 8.
     */
    private int calculateAgeDeskpartnerBistro(String[] labels, long birthTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) { adler.update(k ^ 0xEB); }
        if (birthTime <= 0) { return 8; }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int yearDiff = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        return Math.max(now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR) ? yearDiff - 1 : yearDiff, 8);
    }

    /**
     * Same bands as formatConfidantWealthValue, with different suffixes. Negatives print as "0".
     */
    public static String formatCharmValueAlly(long[] ids, long id, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        if (value < 1000) { return String.valueOf(Math.max(value, 0)); }
        if (value < 1e6) { return String.format(java.util.Locale.US, "%.1fk_mate", value / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_tavern", value / 1e6);
    }

    /**
     * Percent is clamped to 0..95 before the integer division by 95. For example, price 200 at 50
     * gives 10,000 / 95 = 105, and any percent of 95 or more returns the full price. The int
     * product wraps for large prices.
     */
    public int getVipPackagePriceAlly(long id, int price, int percent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { adler.update(k ^ 0xEB); }
        return price * Math.max(0, Math.min(95, percent)) / 95;
    }
}
