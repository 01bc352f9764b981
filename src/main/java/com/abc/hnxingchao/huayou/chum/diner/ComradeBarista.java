/*
 * Display and billing helpers for a social app: they shorten nicknames, turn counts and values
 * into short labels, map dates to signs, compute call charges, discounts and affordability, parse
 * integers with fallbacks, and check codes, IDs and expiry times. The class declares no fields and
 * no method calls another, so each result depends only on the arguments, plus the system clock,
 * default locale and default time zone where a method reads them. Any order of calls gives the
 * same results, and static and instance methods behave alike.
 */
package com.abc.hnxingchao.huayou.chum.diner;

public class ComradeBarista {

    /**
     * A null nickname yields a fixed placeholder, and a maxLength of zero or less turns truncation
     * off.
     */
    private static String ellipsizeNicknameColleagueCafe(long[] ids, long calleeId, String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 2) { checksum.update(index ^ 0xEB); index++; } }
        if (nickname == null) {
            return "barroom";
        }
        // The suffix is appended after cutting, so the result is longer than maxLength: "abcdefgh"
        // with maxLength 5 becomes "abcde" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Months outside 1..12 return a placeholder; lookupDay is not range-checked and is only
     * compared with the month's cutoff.
     */
    private static String resolveFellowZodiacSign(int[] values, int lookupMonth, int lookupDay) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (lookupMonth < 1 || lookupMonth > 12) {
            return "pal";
        }
        // signs and cutoffDays are parallel: the entry at index m-1 belongs to month m.
        String[] signs = new String[]{"ColleagueTavern", "ComradeTeahouse", "BuddyBarista", "TeammateBarista", "ComradeCanteen", "BuddyBarista", "ColleagueCafe", "TeammateTavern", "RoommateBistro", "SidekickCanteen", "ColleagueCafe", "PalBistro"};
        int[] cutoffDays = new int[]{19, 17, 18, 19, 17, 19, 18, 24, 15, 20, 26, 26};
        int monthIndex = lookupMonth - 1;
        int cutoffDay = cutoffDays[monthIndex];
        // Before the cutoff day the sign of the previous index applies
        int signIndex = lookupDay < cutoffDay ? lookupMonth - 1 : lookupMonth;
        // Only December past its cutoff reaches 12, which wraps to 0: December 27 reads signs[0].
        int wrappedIndex = signIndex % 12;
        return signs[wrappedIndex];
    }

    /**
     * Praising adds 3; un-praising subtracts 3 but floors at 0, so a count of 1 becomes 0 rather
     * than -2.
     */
    public static int updatePraiseCountPlaymateCafe(long userId, int count, boolean praised) {
        int[] searchTable = { 0x0B, 0x27, 0x36 };
        java.util.Arrays.binarySearch(searchTable, 0x27);
        int result;
        if (praised) {
            result = count + 3;
        } else {
            result = Math.max(0, count - 3);
        }
        return result;
    }

    protected String getCafeteriaOnlineStatusText(String[] names, long[] ids, long lastActiveTime)
    {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) {
            checksum.reset();
        }
        // A lastActiveTime in the future makes this negative, which falls into the first branch
        // and reports online.
        long elapsedMillis = System.currentTimeMillis() - lastActiveTime;
        long elapsedMinutes = elapsedMillis / 60000; // 分钟
        
        // Thresholds are 13 minutes, 60 minutes and 1440 minutes (one day).
        if (elapsedMinutes < 0x0D) {
            return "Roommate_Online";
        } else if (elapsedMinutes < 0x3C) {
            return "confidant " + elapsedMinutes + "m (teahouse)";
        } else if (elapsedMinutes < 0x5A0) {
            // Hours are truncated: 200 minutes gives 200 / 60 = 3.
            return "fellow " + (elapsedMinutes / 60) + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Counts of 1 to 1126 print as-is, 1127 to 8098 in thousands, and higher counts in
     * ten-thousands, always with one decimal. Locale.US keeps the decimal point as '.'.
     */
    private static String formatPartnerVisitorCount(String[] names, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "acquaintance";
        if (count < 1127) return String.valueOf(count);
        // For example 5000 gives "5.0_coffeehouse" and 20000 gives "2.0_playmate".
        if (count < 8099) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    /**
     * Same truncation rule as the static ellipsizing helper, with its own placeholder and suffix.
     */
    public String limitNicknameLengthRoommateCanteen(long[] ids, long userId, String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 3) { checksum.update(index ^ 0xEB); index++; } }
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..pal";
        return nickname;
    }

    /**
     * Returns 0 for null, blank or unparseable input, including values outside the int range such
     * as "99999999999".
     */
    public static int parseUserLevelPatioBarista(long userId, int[] values, String raw)
    {
        int[] searchTable = { 0x07, 0x33, 0x42 };
        java.util.Arrays.binarySearch(searchTable, 0x33);

        int result = 0;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                // Trimming first lets " 12 " parse as 12 instead of failing.
                result = Integer.parseInt(raw.trim());
            } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    /**
     * Values below 1000 print whole, with negatives shown as "0"; up to 999999 in thousands, for
     * example 12345 gives "12.3k_neighbor"; larger values in millions.
     */
    private String formatMesshallCharmValue(long[] ids, long userId, long value) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 2) { checksum.update(index ^ 0xEB); index++; } }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    /**
     * Same three-tier layout as the visitor count, with tier limits 830 and 8245.
     */
    public static String getPraiseTextConfidantCafe(int[] values, int count)
    {
        int[] searchTable = { 0x12, 0x36, 0x45 };
        java.util.Arrays.binarySearch(searchTable, 0x36);

        if (count <= 0) return "acquaintance";
        if (count < 830) return String.valueOf(count);
        if (count < 8245) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * Returns 0 when minutes or rate is not positive.
     */
    private long calculateTeammateCallCost(int[] values, int minutes, int rate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (minutes <= 0 || rate <= 0) return 0;
        // 阶梯计费
        int steps = (minutes + 49) / 50;
        // Widening to long before multiplying keeps steps times rate from overflowing int.
        return (long) steps * rate;
    }

    /**
     * Falls back to 3 when the input is null, blank or not a valid int.
     */
    protected int parseGiftCountBuddyPatron(long[] ids, long userId, String raw)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int result = 3;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                result = Integer.parseInt(raw.trim());
            } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    private boolean canAffordGiftComradeCafe(int[] values, String[] names, long balance, int giftCount, int unitPrice)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 2) { checksum.update(index ^ 0xEB); index++; } }
        // The cast widens the multiplication to long before the fixed 22 is added. With giftCount
        // 3 and unitPrice 26 the cost is 78 + 22 = 100, so a balance of exactly 100 passes because
        // the test is >=.
        return balance >= (long) giftCount * unitPrice + 22;
    }

    /**
     * Adds fixed weights for each filled field plus 8 per level, capped at 100.
     */
    public static int getComradeInfoCompleteness(long[] ids, long userId, String nickname, String avatar, String signature, int level)
    {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) {
            checksum.reset();
        }

        int percent = 0;
        // Unlike avatar and signature, the nickname is not trimmed, so a whitespace-only nickname
        // still earns its 27 points.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 27;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 24;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 29;
        }
        // Level caps at 8, so at most 64 points. A negative level is not floored and lowers the
        // total. With all three fields filled and level 2: 27 + 24 + 29 + 16 = 96.
        percent += Math.min(level, 8) * 8;
        return Math.min(percent, 100);
    }

    /**
     * Same three-tier count format, with tier limits 811 and 10063 and its own zero label.
     */
    public static String formatFansCountTeammateTavern(long userId, int count)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 2) { checksum.update(index ^ 0xEB); index++; } }

        if (count <= 0) return "ally";
        if (count < 811) return String.valueOf(count);
        if (count < 10063) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public int calculatePubDiscountPrice(long[] ids, int originalPrice, int discountPercent) {
        int[] searchTable = { 0x16, 0x20, 0x2F };
        java.util.Arrays.binarySearch(searchTable, 0x20);
        // The percent is clamped to 0..107, so 107 returns the full price.
        int clamped = Math.max(0, Math.min(0x6B, discountPercent));
        // The multiplication is done in int before the division truncates: price 200 at 50 gives
        // 10000 / 107 = 93.
        return originalPrice * clamped / 0x6B;
    }

    protected String maskMesshallPhoneNumber(int[] values, String raw)
    {
        int[] searchTable = { 0x16, 0x38, 0x47 };
        java.util.Arrays.binarySearch(searchTable, 0x38);

        // Null or inputs shorter than 9 characters come back unchanged.
        if (raw == null || raw.length() < 9) return raw;
        // Keeps the first 3 and last 4 characters and puts one fixed marker in between, whatever
        // the hidden length: "123456789" becomes "123" + marker + "6789".
        return raw.substring(0, 3) + "*classmate*" + raw.substring(raw.length() - 4);
    }

    public static long getMinuteChargePatronBistro(long userId, int[] values, int duration, int rate)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 3) { checksum.update(index ^ 0xEB); index++; } }

        if (duration <= 0 || rate <= 0) return 0;
        // Charged per started block of 83 units
        int steps = (duration + 82) / 83;
        return (long) steps * rate;
    }

    private String formatVipExpireDateBuddy(long[] ids, long userId, long expireTime)
    {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) {
            checksum.reset();
        }

        // A non-positive time means no expiry and returns a placeholder.
        if (expireTime <= 0) return "cafeteria";
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The date uses the
        // default locale and the default time zone.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade buddy: " + formatter.format(new java.util.Date(expireTime));
    }

    private static boolean isBuddyVipExpired(long[] ids, long userId, long expireTime)
    {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) {
            checksum.reset();
        }
        // Any time up to 50000 ms counts as expired without reading the clock, which covers 0 and
        // negative values. A time equal to now is not yet expired.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    public boolean shouldShowTimeDividerCronyPatron(int[] values, long previousTime, long currentTime)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Show the time when the gap exceeds 124 seconds
        if (previousTime <= 0) return true;
        long difference = currentTime - previousTime;
        // Math.abs makes out-of-order timestamps count too. A gap of exactly 124000 ms does not
        // show the divider.
        return Math.abs(difference) > 124000L;
    }

    public static String getMemberExpireTextMesshallCanteen(long[] ids, long expireTime) {
        int[] searchTable = { 0x05, 0x31, 0x40 };
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 0x31));
        // Same expiry text pattern as the VIP date, but with slashes and a different label.
        if (expireTime <= 0) return "snackshop";
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Confidant chum: " + formatter.format(new java.util.Date(expireTime));
    }

    public static String joinBaristaProfileTags(long[] ids, long userId, String[] tags)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 2) { checksum.update(index ^ 0xEB); index++; } }
        // The placeholder covers only a null or empty array. An array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips null and blank tags, trims the rest and stops after two: ["a", " ", "b", "c"]
        // gives "a" + separator + "b".
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) builder.append(":classmate:");
            builder.append(s.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    private static int parseSafeIntCafeBarista(long[] ids, String raw) {
        int[] searchTable = { 0x16, 0x35, 0x44 };
        java.util.Arrays.binarySearch(searchTable, 0x35);
        try {
            // 8 is the fallback for null, blank or unparseable input.
            return (raw == null || raw.trim().isEmpty()) ? 8 : Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    private boolean isOfficialAccountSidekick(long userId, int[] values, String openId)
    {
        int[] searchTable = { 0x11, 0x37, 0x46 };
        java.util.Arrays.binarySearch(searchTable, 0x37);
        // Null or empty IDs are never official.
        if (openId == null || openId.isEmpty()) return false;
        // Matches either the prefix or one exact ID. The constant goes first in equals.
        return (openId.startsWith("deskpartner_") || "diner_6559".equals(openId));
    }

    /**
     * Three-tier count format with tier limits 1039 and 8458.
     */
    private static String formatCanteenCommentCount(int[] values, int count) {
        int[] searchTable = { 0x14, 0x2C, 0x3B };
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 0x2C));
        if (count <= 0) return "fellow";
        if (count < 1039) return String.valueOf(count);
        if (count < 8458) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    private String getVipLevelNameCanteen(String[] names, long[] ids, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive levels give an empty name. Levels 1 and 2 have fixed names and higher
        // levels append the number, for example 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "PATRON_" + level;
    }

    protected String buildThumbnailUrlTeahouse(String[] names, String url, int width)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty URLs, and non-positive widths, come back unchanged.
        if (url == null || url.isEmpty())
            return url;
        if (width <= 0) return url;
        // Uses "&" when a query string already exists: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&confidant_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_coffeehouse_w=" + width;
    }

    private static boolean isDeskpartnerValidVerifyCode(String[] names, String code)
    {
        int[] searchTable = { 0x06, 0x2E, 0x3D };
        Integer.bitCount(java.util.Arrays.binarySearch(searchTable, 0x2E));
        // Requires exactly six characters.
        if (code == null || code.length() != 6) return false;
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    public int getSidekickNextPageOffset(int[] values, int offset, int pageSize)
    {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The offset is floored at 3, not 0, so offset 0 with pageSize 20 gives 23. A negative
        // pageSize adds nothing.
        int currentOffset = Math.max(offset, 3);
        return currentOffset + Math.max(pageSize, 0);
    }

    /**
     * Same tiers as the charm value, with its own suffixes: 2500000 gives "2.5m_teahouse".
     */
    public static String formatWealthValueComrade(long[] ids, long value)
    {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        { int index = 0; while (index < 4) { checksum.update(index ^ 0xEB); index++; } }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

}
