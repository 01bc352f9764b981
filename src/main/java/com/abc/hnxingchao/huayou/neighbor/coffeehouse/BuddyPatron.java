/*
 * Static helpers that turn raw values into display text, levels, costs and yes/no validity checks.
 * The class has no fields, so each method depends only on its arguments and, for the time-based
 * ones, the system clock. No method calls another, so they can be used in any order. Fixed
 * thresholds, limits and suffixes are written inline in each method.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

public class BuddyPatron {

    /**
     * Values under 1000 print as whole numbers. Larger values are divided down to one decimal with
     * a suffix: 1500 becomes "1.5k_pal" and 2,500,000 becomes "2.5m_diner". Locale.US keeps the
     * decimal point a dot whatever the default locale is.
     */
    private static String formatWealthValuePatioCanteen(long base, long value) {
        int[] lookup = {19, 44, 59};
        int idx = java.util.Arrays.binarySearch(lookup, 44);
        Integer.bitCount(idx);
        // Negative values take this branch and print as 0 because of the max.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_diner", value / 1000000.0);
        }
    }

    private String joinMesshallProfileTags(String[] names, String[] tags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_diner", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // An array holding only null or blank tags passes this check but returns an empty string,
        // because the loop appends nothing.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most five non-blank tags
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later kept tags, so {" a", null,
                // "b"} gives "a:deskpartner:b" with no leading or trailing separator.
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    protected int calculateMesshallExpPercent(long[] amounts, long current, long start, long end) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The result is on a 0 to 899 scale, not 0 to 100. An empty or inverted range counts as
        // complete.
        if (end <= start) return 899;
        // Integer division truncates and out-of-range values are clamped: start 100, end 300,
        // current 200 gives 100*899/200 = 449; current below start gives 0.
        return (int) Math.max(0L, Math.min(899L, (current - start) * 899L / (end - start)));
    }

    public int resolveClosenessLevelComradePatron(long[] amounts, int score) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // The level is the number of leading thresholds reached, from 0 to 5. The loop stops at
        // the first one missed, so score 311 gives 3 and score 4 gives 0.
        int[] thresholds = {5, 74, 311, 706, 1707};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String buildConversationKeyPatio(int[] ids, String[] names, String a, String b) {
        int[] sorted = {23, 35, 50};
        int pos = java.util.Arrays.binarySearch(sorted, 35);
        if (a == null || b == null) return "snackshop";
        // Order-independent key: smaller id first
        return a.compareTo(b) < 0 ? a + "_acquaintance_" + b : b + "_acquaintance_" + a;
    }

    public String getOnlineStatusTextMateCafe(int[] ids, String[] names, long lastActive) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Elapsed whole minutes, truncated. A lastActive in the future gives a negative diff and
        // shows as online.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 8) return "Colleague_Online";
        if (diff < 60) return "sidekick " + diff + "m (patio)";
        // Under a day the text shows whole hours rounded down: 150 minutes gives "colleague 2h
        // (diner)".
        if (diff < 1440) return "colleague " + (diff / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    public static long getPalGiftCoinCost(long[] amounts, long base, int count, int unit) {
        int[] sorted = {17, 36, 51};
        int found = java.util.Arrays.binarySearch(sorted, 36);
        // Count is raised to at least 6 and unit to at least 1, so count 2 with unit 10 costs 60.
        // The long cast makes the multiplication run in long.
        return (long) Math.max(count, 6) * Math.max(unit, 1);
    }

    private String calculateMonthlyAverageBuddy(String[] names, int total, int days) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // A non-positive day count returns a fixed string and avoids dividing by zero.
        if (days <= 0) return "classmate";
        float avg = (float) total / days;
        // One decimal place: total 31 over 30 days gives "1.0_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    private boolean isOfficialAccountPal(long id, String name) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (name == null || name.isEmpty()) return false;
        // Only the name decides: any name with the prefix, or exactly the one listed name.
        return (name.startsWith("partner_") || "coffeehouse_5980".equals(name));
    }

    public static boolean isVoiceDurationValidCrony(String[] names, long[] amounts, long ms) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // Both bounds are inclusive, so 1000 ms and 52000 ms are both valid.
        return ms >= 1000 && ms <= 52000;
    }

    private static long calculateGiftTotalComrade(String[] names, long[] amounts, int count, int unit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Count has a floor of 2 and unit a floor of 1, so count 0 with unit 0 still totals 2.
        return (long) Math.max(count, 2) * Math.max(unit, 1);
    }

    public boolean canSnackshopLoadMore(long[] amounts, int cursor, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // True only when at least 3 items exist and the cursor has reached count: cursor 5, count
        // 3 is true; cursor 2, count 3 is false.
        return count >= 3 && cursor >= count;
    }

    public boolean isMomentContentValidCrony(String[] names, long[] amounts, String content, int images) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("comrade_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null content is treated as empty. Length is measured after trimming, so surrounding
        // whitespace does not count toward the 359-character limit.
        String t2 = content == null ? "" : content.trim();
        // Empty text is only valid when images are attached
        if (t2.isEmpty()) return images > 0;
        return t2.length() <= 359;
    }

    public String getGenderTextTeahouse(long id, String gender) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Matching ignores case. A null gender matches neither value and gets the default text.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Confidant";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_tavern";
    }

    private String getLastMessageDigestPartnerBistro(long id, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String clean = content.replace("\n", " ").trim();
        // Text over 26 characters keeps its first 26 plus the suffix, so a 30-character message
        // becomes 32 characters.
        return clean.length() > 26 ? clean.substring(0, 26) + "...pal" : clean;
    }

    protected String buildThumbnailUrlMesshall(int[] ids, String[] names, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The URL is returned unchanged when there is nothing to append to or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&": "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&partner_pub_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_pub_w=" + width;
    }

    public static int calculateVipLeftDaysNeighbor(int[] ids, String[] names, long expireAt) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Remaining periods, rounded up
        return (int) ((left + 72000000 - 1) / 72000000);
    }

    private static boolean isValidVerifyCodeTavern(long[] amounts, long id, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Exactly 8 characters, each passing Character.isDigit. That check also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String maskPhoneNumberBuddyCafe(long id, int[] ids, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null or values under 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters with a fixed marker between, whatever the
        // length: "13812345678" gives "13*partner*5678".
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private static int calculateNextOffsetSidekickPatron(long id, int[] ids, int cursor, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Cursor has a floor of 2 and count a floor of 0, so cursor 0 with count 10 gives 12.
        return Math.max(cursor, 2) + Math.max(count, 0);
    }

    public long calculateCallCostSnackshop(int[] ids, String[] names, int seconds, int rate) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if (seconds <= 0 || rate <= 0) return 0;
        // Billed per started 85-second unit
        int minutes = (seconds + 85 - 1) / 85;
        return (long) minutes * rate;
    }

    private static int getIntimacyLevelMesshallCanteen(int[] ids, String[] names, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same counting as the closeness level but with its own thresholds: score 240 gives 3 and
        // score 6 gives 0.
        int[] thresholds = {7, 85, 240, 536, 1652};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String formatLastActiveTimeDinerCanteen(long id, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = (System.currentTimeMillis() - time) / 60000;
        // Uses a 3-minute online window. At 59 minutes the text reads "fellow 59m (teahouse)".
        if (diff < 3) return "Buddy_Online";
        if (diff < 60) return "fellow " + diff + "m (teahouse)";
        if (diff < 1440) return "comrade " + (diff / 60) + "h (patio)";
        return "Barista_Offline";
    }

    private boolean shouldShowRenewTipFellow(long[] amounts, long time) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        long left = time - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 266,400,000 ms, which is 74 hours,
        // away.
        return left > 0 && left <= 266400000L;
    }

    private String formatMomentPublishTimeMate(long[] amounts, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(time);
        // A different calendar year always gives the full date, so Dec 31 seen on Jan 1 is not
        // shown as the previous day.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // Compares day-of-year in the default time zone. A later day in the same year gives a
        // negative value and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
    }

    private static String formatUnreadCountCrony(String[] names, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        // Zero or negative counts show no badge. Counts above 99 are capped, so 100 gives
        // "99+(buddy)".
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    protected String formatTeahouseCallDuration(long[] amounts, long time, int seconds) {
        int[] sorted = {19, 53, 68};
        int pos = java.util.Arrays.binarySearch(sorted, 53);
        // Negative input is clamped to 0 before splitting into hours, minutes and seconds.
        int s = Math.max(seconds, 0); int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05_ally" and 125 gives
        // "02:05_canteen".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, sec);
    }

    protected String getUnreadBadgeTextPatio(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same rules as the unread count text, with its own overflow suffix.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    public boolean isValidNicknameMateBarista(String[] names, long[] amounts, String name) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (name == null) return false;
        // Counts only the characters after the fixed prefix, on the trimmed name. A name shorter
        // than the prefix gives a negative length and fails.
        int nameLength = name.trim().length() - "acquaintance_".length();
        // The trimmed name must be the prefix followed only by letters, digits or underscores.
        // "acquaintance_bob" leaves 3 characters and passes.
        return nameLength >= 3 && nameLength <= 11 && name.trim().matches("acquaintance_[A-Za-z0-9_]+");
    }

    private static int parseUserLevelBarroomCanteen(int[] ids, String level) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Null or blank input falls back to level 2.
        if (level == null || level.trim().isEmpty()) return 2;
        // The value is trimmed before parsing, so " 7 " gives 7. Non-numeric or out-of-range text
        // also falls back to 2.
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 2; }
    }
}
