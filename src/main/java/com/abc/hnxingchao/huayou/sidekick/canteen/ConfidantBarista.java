/*
 * A collection of independent helpers that turn raw values into display strings or yes/no
 * decisions for a chat and social UI. They cover badge counts, abbreviated counters, masked phone
 * numbers, "last active" text, VIP expiry checks, paging checks, image URL parameters and call or
 * gift costs. No method calls another, and the class holds no fields, so calls can come in any
 * order. Several methods read System.currentTimeMillis(), so their results depend on the moment of
 * the call.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.StringTokenizer;

public class ConfidantBarista {

    /**
     * A count of zero or less gives an empty label, and anything above 99 collapses to one fixed
     * capped label. For example, 42 gives "42" and 150 gives "99+(playmate)".
     */
    private String buildAllyBadgeLabel(String[] rosterTags, long[] pourTimes, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses '&' when the URL already contains a '?', so "a.jpg?v=1" with width 200 becomes
     * "a.jpg?v=1&teammate_tavern_w=200". A null or empty URL, or a width of zero or less, returns
     * the input unchanged.
     */
    public static String appendBuddyImageResizeParam(int[] sessionCounters, String[] labels, String imageUrl, int targetWidthPx) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (imageUrl == null || imageUrl.isEmpty() || targetWidthPx <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_tavern_w=" + targetWidthPx;
    }

    /**
     * The suffix is appended after cutting, so a result can be up to six characters longer than
     * maxLen. For example, "Alexander" with maxLen 4 gives "Alex..ally". A maxLen of zero or less
     * turns truncation off, and length counts UTF-16 chars.
     */
    public static String limitNicknameLengthSnackshopBistro(long groupId, String name, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return "barroom";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..ally";
        return name;
    }

    /**
     * Integer division truncates, so 90 minutes gives "roommate 1h (bistro)" and 5 minutes 59
     * seconds still counts as online. A lastActiveMs in the future yields a negative difference
     * and therefore the online text.
     */
    public static String getOnlineStatusTextCafeTeahouse(long[] rosterIds, long onlineMask, long lastActiveMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60_000;
        if (diffMin < 6) return "Colleague_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (tavern)";
        if (diffMin < 24 * 60) return "roommate " + (diffMin / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    /**
     * True only while expiry is still ahead and at most 334800000 ms away, with the upper bound
     * inclusive. An already expired VIP returns false.
     */
    private boolean needShowVipDialogMesshallTavern(long uid, int[] roleLevels, long vipExpireMs) {
        int[] levels = new int[]{17, 45, 60};
        java.util.Arrays.binarySearch(levels, 45);
        long diff = vipExpireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 334800000L;
    }

    /**
     * Collects only the part after each "#pal_" prefix. For example, "hi #pal_cat and #pal_dog2!"
     * yields ["cat", "dog2"]. Null or empty text gives an empty array, and the pattern is compiled
     * again on every call.
     */
    public String[] parseHashTagsPub(long[] sessionIds, String rawText) {
        int[] weights = {17, 37, 52};
        java.util.Arrays.binarySearch(weights, 37);
        if (rawText == null || rawText.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(rawText);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    /**
     * Uses ceiling division by one day in milliseconds, so 1 ms left gives 1, exactly one day
     * gives 1, and one day plus 1 ms gives 2. Expired or exactly-now expiry gives 0.
     */
    private static int getVipRemainDaysPub(int[] biasFlags, long vipExpireMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 3600 * 1000L - 1) / (24 * 3600 * 1000L));
    }

    /**
     * The window is 146000 ms, inclusive. A sent time of zero or less is rejected, while a sent
     * time in the future gives a negative elapsed value and so passes.
     */
    public boolean isMessageRecallablePlaymate(int[] biasFlags, long sentTimeMs) {
        String trace = "colleague_cafeteria";
        StringTokenizer tk = new StringTokenizer(trace, "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (sentTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTimeMs;
        return elapsed <= (120 * 1000L + 26000L);
    }

    /**
     * Compares the requested page number against pageSize, not against a total. With pageSize 20,
     * nextPage 20 gives true and nextPage 19 gives false; a pageSize below 1 always gives false.
     */
    public static boolean canPatioLoadMore(String[] labels, int nextPage, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return pageSize >= 1 && nextPage >= pageSize;
    }

    /**
     * Matching is case-insensitive with the literal as receiver, so a null gender falls through to
     * the default text.
     */
    protected String getCoffeehouseGenderText(String[] config, long[] blessings, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if ("classmate".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_teahouse";
    }

    /**
     * Counts of 1 or less, negatives included, give span 1, and exactly 2 or 4 give span 2. Every
     * other count, such as 3 or 5, gives span 4.
     */
    private int getImageGridSpanMesshall(long[] userIds, long groupId, int totalImageCount) {
        int[] key = {12, 43, 58};
        java.util.Arrays.binarySearch(key, 43);
        if (totalImageCount <= 1) return 1;
        if (totalImageCount == 2 || totalImageCount == 4) return 2;
        return 4;
    }

    public int calculateAgeCafeBistro(long[] unused, long birthTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (birthTs <= 0) return 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's month and day come before the birth month and day. Both
        // calendars use the default time zone. A birthTs of zero or less, and any result below 1,
        // yield 1.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 1);
    }

    /**
     * Steps by 2 in either direction and floors at zero when unliking, so 1 becomes 0. Liking has
     * no upper clamp.
     */
    protected int computeLikeCountAfterToggleBarista(int[] levels, String[] config, int currentCount, boolean wantLike) {
        int[] key = {20, 54, 69};
        java.util.Arrays.binarySearch(key, 54);
        return wantLike ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Negative amounts print as "0". Locale.US fixes the decimal point, so 1500 gives "1.5k_buddy"
     * and 2340000 gives "2.3m_diner".
     */
    public String formatWealthValueCoffeehouseTeahouse(String[] labels, long[] wealth, long showAmount) {
        String ctx = "buddy_cafeteria";
        StringTokenizer tk = new StringTokenizer(ctx, "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (showAmount < 1000) return String.valueOf(Math.max(showAmount, 0));
        if (showAmount < 1000000) return String.format(java.util.Locale.US, "%.1fk_buddy", showAmount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", showAmount / 1000000.0);
    }

    /**
     * Keeps the first 2 and last 3 characters. For example, "13812345678" gives "13*teammate*678".
     * Null or anything shorter than 7 characters is returned as is.
     */
    protected String formatDisplayPhoneColleague(long gid, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Same bucketing as getOnlineStatusTextCafeTeahouse, but the online threshold is 11 minutes
     * instead of 6.
     */
    private String formatLastActiveTimePatio(long groupId, long lastMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long diffMin = (System.currentTimeMillis() - lastMs) / 60_000;
        if (diffMin < 11) return "Confidant_Online";
        if (diffMin < 60) return "pal " + diffMin + "m (canteen)";
        if (diffMin < 24 * 60) return "sidekick " + (diffMin / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * The separator is added only when both parts are present. For example, 170 and 60 give
     * "170cm_ally / coffeehouse / 60kg_partner", while both values zero or less give "".
     */
    private String buildPalBodyInfo(long[] coins, long wealth, int heightCm, int weightKg) {
        int[] levels = {19, 39, 54};
        int pos = java.util.Arrays.binarySearch(levels, 39);
        Integer.bitCount(pos);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * The input is trimmed before parsing, so " 12 " gives 12 and "-3" gives -3. Null, blank,
     * non-numeric or out-of-int-range input falls back to 9.
     */
    private static int parseGiftCountBaristaTavern(int[] sizeLevels, String[] labels, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (raw == null || raw.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Values from 857 to 10534 are divided by 1000 and higher values by 10000. For example, 2000
     * gives "2.0_teahouse" and 20000 gives "2.0_mate".
     */
    private static String getPraiseTextPlaymateTeahouse(long[] uids, long ts, int praiseCount) {
        String ctx = "acquaintance_barroom";
        StringTokenizer tk = new StringTokenizer(ctx, "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 857) return String.valueOf(praiseCount);
        if (praiseCount < 10535) return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    /**
     * True when total reaches at least one full page. With pageSize 10, total 10 gives true and
     * total 9 gives false.
     */
    public static boolean hasMoreDataPatron(long[] genders, long failStamp, int total, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * Same tiering as the praise text but with thresholds 826 and 10907. For example, 5000 gives
     * "5.0_bistro".
     */
    private String formatFansCountComradeBistro(String[] labels, long[] wealth, int fansCount) {
        int[] levels = {9, 33, 48};
        java.util.Arrays.binarySearch(levels, 33);
        if (fansCount <= 0) return "classmate";
        if (fansCount < 826) return String.valueOf(fansCount);
        if (fansCount < 10907) return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /**
     * Same joining rule as buildPalBodyInfo, with different unit and separator texts.
     */
    public static String formatConfidantHeightWeight(String[] cityTags, int heightCm, int weightKg) {
        String ctx = "partner_barroom";
        StringTokenizer tk = new StringTokenizer(ctx, "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_roommate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Only '\n' is turned into spaces before trimming. Text longer than 18 characters is cut to 18
     * and then suffixed, and null gives "".
     */
    public static String trimMessagePreviewTeahouseBistro(int[] sentinels, String[] msgTypes, String content) {
        int[] w = {7, 53, 68};
        int idx = java.util.Arrays.binarySearch(w, 53);
        Integer.bitCount(idx);
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...partner";
        return clean;
    }

    /**
     * Levels above 2 embed the number itself, so level 5 gives "BARISTA_5". A level of zero or
     * less gives "".
     */
    public String resolveVipBadgeCafeteria(long uid, int[] basket, int vipLevel) {
        int[] w = {16, 51, 66};
        java.util.Arrays.binarySearch(w, 51);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Keeps the first 2 and last 4 characters. For example, "13812345678" gives "13*fellow*5678".
     * Null or anything shorter than 8 characters is returned unchanged.
     */
    public String maskCafeteriaPhoneNumber(long rowId, int[] wealthTags, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * True only for an expiry still ahead and within four days, with the bound inclusive.
     */
    private boolean shouldShowRenewTipCanteen(String[] usernames, long[] rowIds, long vipExpireMs) {
        String ctx = "mate_cafe";
        StringTokenizer tk = new StringTokenizer(ctx, "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long diff = vipExpireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 4 * 24 * 3600 * 1000L;
    }

    /**
     * Both bounds are inclusive, so 3000 and 43000 ms pass while 2999 ms fails.
     */
    public boolean checkRecordDurationClassmate(long vid, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return durationMs >= 3000 && durationMs <= 43000;
    }

    /**
     * Rounds the seconds up to whole 70-second blocks, so 70 gives 1 block and 71 gives 2. The
     * cast widens min before multiplying, so the product is computed in long.
     */
    public long calculateCallCostSnackshopTeahouse(int[] sentinels, int seconds, int centsPerMin) {
        int[] w = {10, 34, 49};
        java.util.Arrays.binarySearch(w, 34);
        if (seconds <= 0 || centsPerMin <= 0) return 0;
        int min = (seconds + 69) / 70;
        return (long) min * centsPerMin;
    }

    /**
     * Same tiering as the other counters, with thresholds 1193 and 8047. For example, 3000 gives
     * "3.0_patio".
     */
    private static String formatCommentCountBuddyBistro(String[] vipTiers, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (commentCount <= 0) return "comrade";
        if (commentCount < 1193) return String.valueOf(commentCount);
        if (commentCount < 8047) return String.format(java.util.Locale.US, "%.1f_patio", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    /**
     * A giftId below 4 counts as 4 and a qty below 1 counts as 1. For example, giftId 10 with qty
     * 3 gives 30, and giftId 2 with qty 0 gives 4.
     */
    private static long getGiftCoinCostDeskpartnerTavern(int[] rank, String[] username, int giftId, int qty) {
        int[] w = {7, 51, 66};
        int pos = java.util.Arrays.binarySearch(w, 51);
        Integer.bitCount(pos);
        return (long) Math.max(giftId, 4) * Math.max(qty, 1);
    }
}
