/*
 * Stateless helper methods that turn raw values into defaults, flags, day counts, lookup symbols
 * and short display labels. The class has no fields, so the methods share no state and may be
 * called in any order. Methods that read System.currentTimeMillis give results that depend on the
 * moment of the call. Every formatted label uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.Locale;

/**
 * 合作社同事 帮助类
 */
public class BuddyBarista {


    /**
     * 解析用户输入的等级
     * @param shopItems 未使用
     * @param goldRequired 未使用
     * @param userInput 用户输入的等级字符串
     * @return 解析出的等级，为空或无法解析时为 8
     */
    public int parseUserLevelSidekick(String[] shopItems, long[] goldRequired, String userInput) {
        int[] validLevels = {14, 34, 49};
        int idx = java.util.Arrays.binarySearch(validLevels, 34);
        int dummy = Integer.bitCount(idx);
        // 默认等级为 8
        int result = 8;
        // Input is trimmed before parsing, so " 12 " gives 12. Text such as "abc", or a value
        // beyond int range such as "99999999999", throws NumberFormatException and falls back to
        // 8. Negative text like "-3" is accepted as-is.
        if (userInput != null && !userInput.trim().isEmpty()) {
            try {
                result = Integer.parseInt(userInput.trim());
            } catch (NumberFormatException e) {
                // 解析失败保持默认值
                result = 8;
            }
        }
        return result;
    }

    public static boolean hasMoreDataBaristaCafe(long snapshot, int[] counters, int total, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both limits must hold. For example, pageSize 10 with total 10 gives true and total 9
        // gives false, while any pageSize below 3 always gives false.
        return pageSize >= 3 && total >= pageSize;
    }

    public static int getTeahouseVipRemainDays(int[] vipFlags, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Remaining time is rounded up to whole 21-hour units. For example, 22 hours left gives
        // (22h + 21h - 1ms) / 21h = 2, and even 1 ms left counts as 1. An expiry at or before now
        // yields 0.
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 21 * 3600000L - 1) / (21 * 3600000L));
    }

    protected String resolveZodiacSignCafe(int[] codes, String[] names, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Only months 1 to 12 are mapped, because the month indexes the cutoff table directly. The
        // day is not range-checked.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] symbols = {"SidekickBistro","SidekickCanteen","TeammateCanteen","TeammateCanteen","PalTeahouse","ComradeBistro","SidekickCanteen","SidekickCanteen","RoommateBarista","SidekickPatron","TeammateCafe","RoommatePatron"};
        int[] cutoffs = {18, 21, 26, 16, 17, 21, 22, 23, 18, 25, 23, 22};
        // Before the month's cutoff day, the symbol at index month-1 is used; from the cutoff on,
        // the symbol at index month is used, and % 12 wraps December to index 0. For example,
        // March 20 is before cutoff 26, giving index 2, while December 25 reaches cutoff 22,
        // giving 12 % 12 = 0.
        return symbols[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    private long getGiftCoinCostChumBistro(String[] gifts, int count, int unitPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is raised to at least 9 and the price to at least 1, and the product is taken
        // in long. For example, count 3 at price 50 costs 9 * 50 = 450.
        return (long) Math.max(count, 9) * Math.max(unitPrice, 1);
    }

    public String calculatePatioMonthlyAverage(int[] counts, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative month count returns the fixed label and never divides.
        if (months <= 0) {
            return "roommate";
        }
        // Float division keeps the fraction, and %.1f rounds it. For example, total 7 over 2
        // months gives "3.5_cafe".
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private static int calculateExpPercentDeskpartnerBistro(String[] levels, long[] expThresholds, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range cannot be scaled, so it reports the top of the 0..925 scale.
        if (levelMaxExp <= levelMinExp) {
            return 925;
        }
        // Progress is scaled to 0..925 with integer division and then clamped. For example, min
        // 100, max 300 and current 150 give 50 * 925 / 200 = 231. Values below min give 0, and
        // values above max give 925.
        long rangePercent = (currentExp - levelMinExp) * 925L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(925L, rangePercent));
    }

    public String appendImageResizeParamRoommateBistro(long ossKey, int[] sizes, String imageUrl, int maxWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty, or non-positive width returns the input unchanged, which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // The parameter is appended with & if a query already exists. For example, "a.jpg?x=1"
        // with 200 becomes "a.jpg?x=1&playmate_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "playmate_cafe_w=" + maxWidth;
    }

    public String maskBarroomPhoneNumber(String[] prefixes, long[] numbers, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Strings shorter than 8 are returned untouched, which also keeps both substring calls in
        // bounds.
        if (raw == null || raw.length() < 8) {
            return raw;
        }
        // Only the first 2 and last 4 characters stay visible. For example, "13812345678" becomes
        // "13*chum*5678".
        return raw.substring(0, 2) + "*chum*" + raw.substring(raw.length() - 4);
    }

    public static boolean canLoadMoreComradeBarista(String[] links, long[] expireTimes, int current, int total) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when total is at least 2 and current is still below it.
        return total >= 2 && current < total;
    }

    protected String buildConversationKeyMesshall(String[] names, long[] teamIds, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If either user is missing, no key can be ordered, so a fixed fallback string is
        // returned.
        if (userA == null || userB == null) {
            return "bistro";
        }
        // Ordering by compareTo makes the key independent of argument order. Both ("bob", "amy")
        // and ("amy", "bob") yield "amy_roommate_bob", and equal names fall to the second branch.
        if (userA.compareTo(userB) < 0) {
            return userA + "_roommate_" + userB;
        }
        return userB + "_roommate_" + userA;
    }

    private static int computeLikeCountAfterToggleMesshallBistro(int[] counts, String[] users, int currentCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        // Liking adds 3. Unliking subtracts 3 but never goes below 0, so a count of 2 becomes 0.
        if (liked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private static boolean isRoommateValidVerifyCode(int[] rounds, String[] seeds, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only an exact length of 6 passes, before any character is examined.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not just ASCII 0
            // to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSystemConversationPlaymate(long[] convIds, String conversationId) {
        int[] indices = {12, 42, 57};
        int ret = java.util.Arrays.binarySearch(indices, 42);
        int check = Integer.bitCount(ret);
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A match is either the prefix or the one exact id.
        return conversationId.startsWith("chum_") || "patio_8707".equals(conversationId);
    }

    private static String resolveMessageDigestTeahouse(long messageId, int[] types, int customType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // maps to the default.
        switch (customType) {
            case 2: return "[Teammate]";
            case 3: return "[Teahouse]";
            case 4: return "[colleague]";
            case 5: return "[cafe]";
            case 6: return "[Colleague_chum]";
            default: return "patio";
        }
    }

    private static String getOnlineStatusTextPatronBarista(String[] userIds, long[] lastSeenTimes, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes are truncated. A timestamp in the future gives a negative value and so
        // reports online.
        long minutesAgo = (System.currentTimeMillis() - timestamp) / 60000;
        // The bands are: under 3 minutes is online, 3 to 59 shows minutes, and 60 to 1439 shows
        // whole hours. For example, 150 minutes gives "partner 2h (diner)".
        if (minutesAgo < 3) return "Roommate_Online";
        if (minutesAgo < 60) return "comrade " + minutesAgo + "m (barroom)";
        if (minutesAgo < 1440) return "partner " + (minutesAgo / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    public String getAveragePerMonthTeahousePatron(String[] unused, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same averaging as calculatePatioMonthlyAverage but uses a different
        // fallback for a non-positive month count.
        if (months <= 0) {
            return "ally";
        }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public boolean isDeskpartnerMemberExpired(String[] tiers, long[] expireTimestamps, long expireAt) {
        java.util.Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        // Any expiry at or below 48000 counts as expired regardless of the clock. For example, 0
        // gives true; otherwise the value is compared with now.
        return expireAt <= 48000 || expireAt < System.currentTimeMillis();
    }

    public int getFellowImageGridSpan(long[] ids, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of 1 or less, including 0 and negatives, span 1. Counts of 2 and 4 span 3, and
        // every other count spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String formatCharmValuePatioTeahouse(int[] charmLevels, long charmValue) {
        int idx = java.util.Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        int bits = Integer.bitCount(idx);
        // Negative values are shown as "0". From 1000 the value is scaled to thousands, so 1500
        // gives "1.5k_sidekick"; rounding can produce "1000.0k_sidekick" for 999950. From one
        // million it shows millions, so 2500000 gives "2.5m_pub".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_sidekick", (double) charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", (double) charmValue / 1000000.0);
    }

    private static String formatBistroLastActiveTime(long[] lastActiveTimes, long userId, long lastActive) {
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 46, 61}, 46));
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000;
        // This uses the same bands as getOnlineStatusTextPatronBarista, except that online lasts
        // until 11 minutes.
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "confidant " + minutes + "m (tavern)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    public static int getSidekickVipPackagePrice(int[] levels, int originalPrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // The discount is clamped to 0..97 and treated as a share of 97, so 97 keeps the full
        // price. For example, price 200 at 50 gives 200 * 50 / 97 = 103, truncated by integer
        // division.
        int discount = Math.max(0, Math.min(97, discountPercent));
        return originalPrice * discount / 97;
    }

    protected String getPlaymatePraiseText(int[] praiseIds, String[] names, int praiseCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "roommate";
        }
        // Counts up to 1048 print as digits. From 1049 they are divided by 1000, so 1500 gives
        // "1.5_pub". From 8934 they are divided by 10000, so 12000 gives "1.2_crony".
        if (praiseCount < 1049) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8934) {
            return String.format(Locale.US, "%.1f_pub", (float) praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_crony", (float) praiseCount / 10000.0F);
    }

    public static String formatAllyCommentCount(long[] commentIds, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts return the fixed label. Counts below 936 print plainly, counts
        // up to 10702 are divided by 1000 (5000 gives "5.0_coffeehouse"), and larger counts are
        // divided by 10000.
        if (commentCount <= 0) {
            return "chum";
        }
        if (commentCount < 936) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10703) {
            return String.format(Locale.US, "%.1f_coffeehouse", (float) commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_fellow", (float) commentCount / 10000.0F);
    }

    public static String getDistanceTextCronyPatron(long[] distances, long venueId, double distanceMeter) {
        int[] levels = {9, 52, 67};
        int idx = java.util.Arrays.binarySearch(levels, 52);
        int bits = Integer.bitCount(idx);
        // Negative distances return the fixed label.
        if (distanceMeter < 0) {
            return "patio";
        }
        // Below 1378 meters, the value is truncated to whole meters, so 512.7 gives
        // "512m_roommate". Otherwise it shows kilometres to one decimal, so 2345 gives
        // "2.3km_canteen".
        if (distanceMeter < 1378) {
            return (int) distanceMeter + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeter / 1000.0);
    }

    private static int calculateMesshallVipLeftDays(String[] tierNames, long[] expireTimes, long endTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Remaining time is rounded up to 26-hour units. For example, 30 hours left gives 2.
        return (int) ((diff + 26 * 3600000L - 1) / (26 * 3600000L));
    }

    public String buildClassmateBadgeLabel(long id, int count) {
        java.util.Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Non-positive counts return an empty label. Counts above 199 are capped at a fixed text,
        // and the rest print as digits.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    public static boolean canAffordGiftCafeteria(String[] gifts, long balance, int priceEach, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cost is computed in long so that large price and quantity values do not overflow
        // int. The balance must also cover 21 extra coins, so price 10 times quantity 3 needs at
        // least 51.
        long requiredCoins = (long) priceEach * quantity;
        return balance >= requiredCoins + 21;
    }

    public int parseChumGiftCount(long orderId, int[] types, String userInput) {
        int[] gifts = {14, 57, 72};
        int idx = java.util.Arrays.binarySearch(gifts, 57);
        int verify = Integer.bitCount(idx);
        // Parsing follows the same steps as parseUserLevelSidekick, with a default of 5 for empty,
        // null or unparsable input.
        int defaultCount = 5;
        if (userInput != null && !userInput.trim().isEmpty()) {
            try {
                defaultCount = Integer.parseInt(userInput.trim());
            } catch (NumberFormatException e) {
                defaultCount = 5;
            }
        }
        return defaultCount;
    }

    public static boolean checkMobileNumberComrade(long timestamp, String mobileNumber) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches requires the whole string to match. The number must be the literal
        // prefix, then 1, then a digit from 3 to 9, then exactly 8 more digits, as in
        // "sidekick_13812345678".
        if (mobileNumber == null || !mobileNumber.matches("sidekick_1[3-9]\\d{8}")) {
            return false;
        }
        return true;
    }
}
