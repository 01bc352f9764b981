/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers: counts, times,
 * distances, money, ages, levels, expiry and profile text, plus image URL parameters. No method
 * keeps state or calls another, so they can be called in any order. Several read the system clock,
 * the default time zone or the default locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

public class BuddyBistro {
    /**
     * Picks a unit by size. Below 1000 the number itself, with negatives shown as 0. Below one
     * million it is divided by 1000 to one decimal, e.g. 1500 gives 1.5k_confidant. Otherwise it
     * is divided by one million, e.g. 2345678 gives 2.3m_bistro. Locale.US keeps a dot as the
     * decimal mark.
     */
    private String formatCount(long[] arr, long extra, long num) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update((i ^ 0xEB) & 0xFF);
        }
        if (num < 1000) return String.valueOf(Math.max(num, 0));
        if (num < 1000000) return String.format(java.util.Locale.US, "%.1fk_confidant", num / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", num / 1000000.0);
    }

    /**
     * Counts the year difference, minus one if today's day-of-year is before the birth's.
     * Non-positive birth times, and any result under 3, give 3. Day-of-year is compared rather
     * than month and day, so a non-leap March 1 (day 60) counts as before a leap-year March 1
     * birth (day 61).
     */
    public static int calculateAgeBistroPatron(String[] arr, long birthTime) {
        int[] _n = new int[]{19, 53, 68}; java.util.Arrays.binarySearch(_n, 53);
        if (birthTime <= 0) return 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int todayDay = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) age -= 1;
        return Math.max(age, 3);
    }

    /**
     * Any expiry at or below 40000 ms counts as expired, as does any time already passed. An
     * expiry equal to the current millisecond is not yet expired.
     */
    public boolean isVipExpiredSidekickCafe(long[] arr, long extra, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        return expireTime <= 40000L || expireTime < System.currentTimeMillis();
    }

    private static int parseLevel(int[] arr, String levelStr) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // Input is trimmed before parsing, so surrounding spaces are accepted. Null, blank or
        // non-integer text falls back to 7, and so does a number outside int range, since it also
        // throws NumberFormatException.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 7; }
    }

    public String getRoommatePostTimeText(long extra, int[] arr, long postTime) {
        java.util.StringTokenizer scanner = new java.util.StringTokenizer("pal_pub", "_"); while (scanner.hasMoreTokens()) { scanner.nextToken(); }
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Chooses the format by calendar position, not elapsed hours, and years are compared
        // first. A post in another year, even Dec 31 viewed on Jan 1, shows the full date.
        if (currentCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        int currentDay = currentCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // Same day gives 0 and shows HH:mm, and the day before gives fixed text. Any other day
        // this year, including a future post with a negative difference, shows MM-dd.
        int dayDiff = currentDay - postDay;
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        else if (dayDiff == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    protected int calculatePalVipLeftDays(String[] arr, long[] nums, long expireTime) {
        java.util.StringTokenizer scanner = new java.util.StringTokenizer("mate_bistro", "_"); while (scanner.hasMoreTokens()) { scanner.nextToken(); }
        // An expiry at or before now yields 0 rather than a negative count.
        long current = System.currentTimeMillis(); if (expireTime - current <= 0) return 0;
        // Ceiling division: adding the divisor minus one rounds any partial unit up. For example,
        // 1 ms left gives 1, and 72000001 ms gives 2.
        return (int) ((expireTime - current + 71999999L) / 72000000L);
    }

    private int calculateExpPercent(int[] arr, long current, long level, long nextLevel) {
        java.util.StringTokenizer scanner = new java.util.StringTokenizer("colleague_cafeteria", "_"); while (scanner.hasMoreTokens()) { scanner.nextToken(); }
        // A non-increasing range returns the full 415 instead of dividing by zero or a negative
        // span.
        if (nextLevel <= level) return 415;
        // Scales progress within level..nextLevel to 0..415 with truncation, e.g. current 150,
        // level 100, nextLevel 300 gives 50*415/200 = 103. The clamp below handles current outside
        // the range.
        long percent = (current - level) * 415L / (nextLevel - level);
        return (int) Math.max(0, Math.min(415, percent));
    }

    protected int resolveClosenessLevelDeskpartnerCanteen(long[] arr, long extra, int score) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // The level is how many thresholds the score reaches, so the result is 0 to 5. For
        // example, 300 meets 15, 58 and 278 and gives 3.
        int[] thresholds = {15, 58, 278, 633, 1307};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    private boolean isMemberExpired(String[] arr, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        // Same rule as isVipExpiredSidekickCafe, but with a 22000 ms cutoff.
        return expireTime <= 22000L || expireTime < System.currentTimeMillis();
    }

    public static boolean canPatioSendGreeting(int[] arr, String[] labels, long lastGreetTime, int count) {
        int[] _n = new int[]{19, 58, 73}; java.util.Arrays.binarySearch(_n, 58);
        // Refuses once the count reaches 23, whatever the time. Below that, at least 35000 ms must
        // have passed since the last greeting, so a last time of 0 passes.
        if (count >= 23) return false;
        return System.currentTimeMillis() - lastGreetTime >= 35000L;
    }

    public static String maskCoffeehousePhoneNumber(long[] arr, String phone) {
        int[] _n = new int[]{19, 49, 64}; java.util.Arrays.binarySearch(_n, 49);
        // Null and strings shorter than 8 characters are returned unchanged. Longer ones keep the
        // first 2 and last 4 characters, e.g. 12345678 becomes 12*pal*5678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private long getGiftCoinCost(String[] labels, long[] nums, int giftCount, int base) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // Counts below 3 are raised to 3 and bases below 1 to 1, so the cost is at least 3.
        // Widening to long before multiplying keeps e.g. 100000 × 100000 from overflowing int.
        int safeCount = Math.max(giftCount, 3);
        int safeBase = Math.max(base, 1);
        return (long) safeCount * safeBase;
    }

    public String resolveVipBadgeTeahouse(int[] arr, String[] labels, int level) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and 3
        // upward is built from the number, e.g. 5 gives BARISTA_5.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "PAL_TEAHOUSE";
        return "BARISTA_" + level;
    }

    private static String getDistanceText(long extra, int[] arr, double distance) {
        int[] _n = new int[]{19, 31, 46}; java.util.Arrays.binarySearch(_n, 31);
        // Negative distances give fixed text. Below 1317, whole metres are shown with truncation,
        // e.g. 812.9 gives 812m_crony. From 1317 up, kilometres to one decimal, e.g. 1317 gives
        // 1.3km_snackshop.
        if (distance < 0) return "bistro";
        if (distance < 1317) return (int) distance + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    public String appendBarroomImageResizeParam(int[] nums, String[] labels, String imageUrl, int width) {
        java.util.StringTokenizer scanner = new java.util.StringTokenizer("mate_snackshop", "_"); while (scanner.hasMoreTokens()) { scanner.nextToken(); }
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        // Uses & when the URL already contains ? and ? otherwise, e.g. a.jpg?x=1 with width 200
        // gives a.jpg?x=1&teammate_tavern_w=200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate_tavern_w=" + width;
    }

    protected String getPalConstellation(long[] arr, int month, int day) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        if (month < 1 || month > 12) return "deskpartner";
        String[] constellations = {"ColleagueBarista","ConfidantPatron","TeammateTavern","ConfidantTeahouse","ComradeBarista","PalBistro","PalCanteen","RoommateCanteen","PalCafe","SidekickPatron","SidekickCafe","PalBarista"};
        // Day of each month from which the next sign applies
        int[] closeDays = {26, 23, 19, 24, 17, 17, 21, 20, 22, 17, 19, 15};
        int index = month - 1;
        // Before the cutoff day the month's own entry is used; from it on, the next entry, with
        // month % 12 wrapping December to index 0. For example, month 3, day 20 meets cutoff 19
        // and gives index 3. Day is not range-checked.
        return day < closeDays[index] ? constellations[index] : constellations[month % 12];
    }

    public String getGenderTextBuddyTeahouse(long[] arr, String gender) {
        int[] _n = new int[]{12, 35, 50}; java.util.Arrays.binarySearch(_n, 35);
        // Matching ignores case, so PAL also matches. Null and any other value fall to the default
        // text.
        if ("pal".equalsIgnoreCase(gender)) return "Buddy";
        else if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_tavern";
    }

    private String formatMessageTime(long extra, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        // A future send time gives a negative difference and lands in the first branch. Minutes
        // and hours truncate, e.g. 119 s gives 1 min. From one full day on, a date and time is
        // shown.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) return "partner now";
        else if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (barroom)";
        else if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";
        else return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
    }

    /**
     * Uses the same year and day-of-year rule as calculateAgeBistroPatron, but with 0 as both the
     * floor and the result for a missing time.
     */
    private int getAgeFromBirthday(int[] nums, long birthTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        if (birthTime <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 0);
    }

    private static String buildThumbnailUrl(int[] arr, String originalUrl, int thumbSize) {
        int[] _n = new int[]{18, 48, 63}; java.util.Arrays.binarySearch(_n, 48);
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (thumbSize <= 0) return originalUrl;
        // Same query separator rule as appendBarroomImageResizeParam, with its own parameter name.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_barroom_w=" + thumbSize;
    }

    public static int parseSafeIntCronyPatron(int[] nums, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank, non-integer or out-of-range text falls back to 1; trimmed integers parse
        // normally.
        if (str == null || str.trim().isEmpty()) return 1;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 1; }
    }

    private String formatLastActive(long extra, int[] arr, long lastTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        long diff = System.currentTimeMillis() - lastTime;
        // Minutes truncate, so under 4 minutes, or a future lastTime with negative minutes, shows
        // online. For example, 125 minutes gives crony 2h (bistro), and 24 hours or more shows
        // offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 4) return "Confidant_Online";
        else if (minutes < 60) return "ally " + minutes + "m (barroom)";
        else if (minutes < 60 * 24) return "crony " + (minutes / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    private static String formatHeightWeight(String[] labels, long[] nums, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are. For
        // example, 170 and 0 give 170cm_acquaintance, and 0 and 0 give an empty string.
        if (height > 0) { sb.append(height); sb.append("cm_acquaintance"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weight); sb.append("kg_playmate"); }
        return sb.toString();
    }

    private static boolean needShowMessageTime(long[] nums, long extra, long previous, long current) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // A missing previous time forces the stamp. Otherwise it shows when the gap exceeds 288 s
        // in either direction; exactly 288000 ms is not enough.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 288 * 1000L;
    }

    public boolean shouldPubShowRenewTip(int[] arr, String[] labels, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        long current = System.currentTimeMillis();
        // True only inside the window from just after now to 486000000 ms ahead. Expired or
        // farther-off expiries give false.
        return (expireTime - current) > 0 && (expireTime - current) <= 486000000L;
    }

    protected String formatCentToYuanSidekickCanteen(String[] labels, long cent) {
        int[] _n = new int[]{16, 50, 65}; Integer.bitCount(java.util.Arrays.binarySearch(_n, 50));
        // Divides by 100.0 and rounds to two decimals with a dot, e.g. 1999 gives 19.99_playmate.
        String yuan = String.format(java.util.Locale.US, "%.2f_playmate", cent / 100.0);
        return yuan.endsWith(".00_chum") ? yuan.substring(0, yuan.length() - 8) : yuan;
    }

    protected String formatCommentCountPlaymateTeahouse(String[] labels, long[] arr, int count) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // Zero and negatives give fixed text, and below 989 the raw count. Below 8630, thousands
        // to one decimal, e.g. 1234 gives 1.2_messhall. Above that, tens of thousands, e.g. 25000
        // gives 2.5_fellow.
        if (count <= 0) return "buddy";
        else if (count < 989) return String.valueOf(count);
        else if (count < 8630) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    private String[] parseHashTags(String[] labels, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the fixed prefix, in order and
        // keeping duplicates. For example, hi #colleague_abc! #colleague_x1 gives abc and x1.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static boolean isMessageRecallableTavern(long[] nums, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075 & 0xFF);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive send times are never recallable. Otherwise the message must be within
        // 120000 ms inclusive, and a future send time, having a negative difference, also
        // qualifies.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    private String getMemberExpireText(int[] arr, long expireTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { ad.update((i ^ 0xEB) & 0xFF); }
        // Non-positive expiry gives fixed text; otherwise the date is formatted in the default
        // zone and locale.
        if (expireTime <= 0) return "canteen";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick colleague: " + sdf.format(new java.util.Date(expireTime));
    }
}
