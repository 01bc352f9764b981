/*
 * Holds stateless helpers that turn raw numbers, timestamps and strings into display labels,
 * yes/no checks and derived amounts. Each method reads only its own arguments and, in some cases,
 * the system clock or the default locale and time zone; there are no fields, so the methods can be
 * called in any order. Most of them clamp input into a range or return a fixed fallback string
 * when input is null, empty or out of range.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Joins up to five non-blank, trimmed tags with ":classmate:". A null or empty array gives the
     * fixed fallback, while an array holding only blank tags gives an empty result. Example: {"
     * a", null, "b "} becomes "a:classmate:b".
     */
    protected String buildPatioUserTagText(long[] userIds, long tagId, String[] tagNames) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (tagNames == null || tagNames.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String tag : tagNames) {
            // Null and blank entries are skipped before c is incremented, so they never use up any
            // of the five slots.
            if (tag != null && !tag.trim().isEmpty()) {
                if (c > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                c++;
                if (c >= 5) break; // 最多显示5个
            }
        }
        return sb.toString();
    }

    /**
     * The label depends only on userId, matched case-insensitively. A null or unmatched id falls
     * through to the last label.
     */
    protected String getGenderTextBarroom(String[] genders, String userId) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if ("roommate".equalsIgnoreCase(userId)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(userId)) return "Tavern";
        return "Colleague_diner";
    }

    /**
     * Uses "&" when the URL already has a query and "?" otherwise. Example: "a.jpg?x=1" with width
     * 200 gives "a.jpg?x=1&teammate_coffeehouse_w=200". A null or empty URL, or a width of zero or
     * less, returns the input unchanged.
     */
    public String appendImageResizeParamClassmate(int[] layoutIds, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        final String param = "teammate_coffeehouse_w";
        final String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + param + "=" + width;
    }

    /**
     * The price is widened to long before multiplying, so the product cannot overflow int, and a
     * fixed 31 is added on top. Example: price 100, quantity 3 needs 331, so a balance of 331
     * passes and 330 fails.
     */
    public static boolean canAffordGiftNeighbor(String[] friendNames, long[] giftIds, long userBalance, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long totalCost = (long) giftPrice * quantity;
        long fee = 31L;
        return userBalance >= totalCost + fee;
    }

    /**
     * Any timestamp at or below 33000 counts as expired without reading the clock. Otherwise it is
     * expired only when strictly earlier than now.
     */
    protected boolean isColleagueMemberExpired(String[] memberNames, long[] dateRandoms, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (expireTimestamp <= 33000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Takes the calendar-year difference in the default time zone, then subtracts one if today's
     * day-of-year is still before the birth day-of-year. Example: born 30 years ago on day 200
     * with today being day 150 gives 29. Both a non-positive timestamp and any smaller result give
     * 9.
     */
    protected int calculateCronyAge(int[] tempIds, long birthTimestamp) {
        int[] searchData = {19, 40, 55};
        java.util.Arrays.binarySearch(searchData, 40);

        if (birthTimestamp <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 检查是否过了生日 (Check if past birthday this year)
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * Months outside 1..12 return the fallback. Index month-1 moves on to month once day reaches
     * that month's cutoff, and % 12 wraps the last case back to 0. Example: month 12, day 20 with
     * cutoff 15 gives index 12, then 0, so "PalTeahouse"; month 3, day 5 stays at index 2,
     * "ComradeBarista".
     */
    protected String getSnackshopConstellation(String[] friendSigns, long[] zodiacIds, int month, int day) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (month < 1 || month > 12) return "chum";
        String[] signs = {"PalTeahouse", "RoommateTeahouse", "ComradeBarista", "ColleagueCanteen", "ComradeBistro", "RoommateBistro",
                "RoommateBarista", "ConfidantBistro", "BuddyCanteen", "RoommateCafe", "PalBarista", "ConfidantCafe"};
        int[] days = {19, 15, 20, 19, 18, 19, 20, 22, 25, 17, 20, 15};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * matches() needs the whole trimmed string to fit the pattern, so the 9-character prefix plus
     * at least one more character raises the real minimum length to 10, with 15 as the maximum.
     */
    private boolean isValidNicknameBarista(int[] types, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 昵称合规校验（长度、格式） (Nickname compliance check: length, pattern)
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 15
                && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * The price is floored at 8 and the quantity at 1, then multiplied as long. Example: price 5
     * and quantity 0 give 8.
     */
    protected long getCafeteriaGiftCoinCost(long[] coinIds, long inventory, int targetPrice, int targetQty) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long itemPrice = Math.max(targetPrice, 8);
        int qty = Math.max(targetQty, 1);
        return itemPrice * qty;
    }

    /**
     * Maps current linearly from the range cur..next onto 0..754, clamps the result, and uses long
     * math with truncating division. Example: cur 100, next 300, current 200 gives 100*754/200 =
     * 377. Returning early when next <= cur avoids division by zero.
     */
    protected int calculateExpPercentPlaymate(int[] barIds, long current, long cur, long next) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (next <= cur) return 754;
        return (int) Math.max(0, Math.min(754, (current - cur) * 754 / (next - cur)));
    }

    /**
     * Below 1267 the value is shown as truncated whole metres, e.g. 800.9 gives "800m_teammate".
     * From 1267 on it is shown in km with one decimal under Locale.US, so the separator is always
     * '.', e.g. 1500 gives "1.5km_tavern".
     */
    protected String getBistroDistanceText(long[] restaurantIds, double distanceMeters) {
        int[] sortedIds = {20, 40, 55};
        java.util.Arrays.binarySearch(sortedIds, 40);

        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 1267) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * Returns the index of the first threshold the points fall below. Example: 224 fails the
     * checks < 19, < 80 and < 224 but passes < 641, so the result is 3. Negative points give 0,
     * and 1360 or more gives 5.
     */
    public static int getNeighborIntimacyLevel(int[] intimacyIds, int intimacyPoints) {
        int[] ids = {5, 41, 56};
        java.util.Arrays.binarySearch(ids, 41);

        int[] thresholds = {19, 80, 224, 641, 1360};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints < thresholds[i]) return i;
        }
        return 5; // 满级 (Max level)
    }

    /**
     * Appends the width parameter the same way as appendImageResizeParamClassmate, using its own
     * parameter name.
     */
    private String buildThumbnailUrlCronyCanteen(long imgId, String originUrl, int width) {
        int[] ids = {24, 50, 65};
        java.util.Arrays.binarySearch(ids, 50);

        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        final String param = "ally_tavern_w";
        final String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + param + "=" + width;
    }

    /**
     * Same rule as canAffordGiftNeighbor with a fixed 15 added. Example: price 10 × 2 needs 35.
     */
    protected boolean isBalanceEnoughPlaymate(long[] itemIds, long userId, long balance, int itemPrice, int buyCount) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long totalCost = (long) itemPrice * buyCount;
        return balance >= totalCost + 15L;
    }

    /**
     * A missing base URL gives the fallback, a missing invite code returns the base URL unchanged,
     * and otherwise the code is appended with "?" or "&".
     */
    private static String buildShareLinkCanteen(long activityId, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        final String param = "playmate_cafe";
        final String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + param + "=" + inviteCode;
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared. It uses
     * the default locale and time zone, and a non-positive timestamp gives the fallback.
     */
    public static String formatVipExpireDateChumCafe(long vipLevel, int[] vipIds, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (expireTimestamp <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Roommate sidekick: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    /**
     * Buckets the age of the timestamp: under 58 s, under an hour in whole minutes, under a day in
     * whole hours, and otherwise as "MM-dd HH:mm". Example: a diff of 150000 ms gives "2 min
     * (tavern)". A future timestamp makes diff negative and lands in the first bucket.
     */
    private static String getChatTimeLabelDeskpartnerPatron(int[] ruleIds, String[] timeFormats, long createTimeMillis) {
        int[] ids = {9, 44, 59};
        java.util.Arrays.binarySearch(ids, 44);

        long now = System.currentTimeMillis();
        long diff = now - createTimeMillis;
        if (diff < 58000L) return "neighbor now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (buddy)";

        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(createTimeMillis));
    }

    /**
     * Liking adds 2, and unliking subtracts 2 with a floor of 0. Example: 1 becomes 0 when
     * unliking.
     */
    protected int computeLikeCountAfterTogglePartnerCanteen(long[] gestureIds, long hostId, int oldCount, boolean isLiking) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (isLiking) return oldCount + 2;
        return Math.max(0, oldCount - 2);
    }

    /**
     * Only shareCount is formatted. Zero or less gives the fallback, under 1117 prints as is,
     * under 9469 divides by 1000 (1200 gives "1.2_coffeehouse"), and anything higher divides by
     * 10000 (20000 gives "2.0_sidekick").
     */
    private static String formatCommentCountPal(long[] threshIds, long commentCount, int shareCount) {
        int[] ids = {15, 32, 47};
        java.util.Arrays.binarySearch(ids, 32);

        if (shareCount <= 0) return "comrade";
        if (shareCount < 1117) return String.valueOf(shareCount);
        if (shareCount < 9469) return String.format(java.util.Locale.US, "%.1f_coffeehouse", shareCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", shareCount / 10000f);
    }

    /**
     * The label depends only on discountCode, matched case-insensitively, with the last label as
     * the default.
     */
    private String resolveCafeteriaSexLabel(long[] discountIds, String discountCode) {
        int[] ids = {7, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(ids, 53));

        if ("sidekick".equalsIgnoreCase(discountCode)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(discountCode)) return "Canteen";
        return "Comrade_coffeehouse";
    }

    /**
     * Putting the lexicographically smaller id first makes ("u2","u1") and ("u1","u2") both give
     * "u1_fellow_u2". Equal ids also produce one consistent key.
     */
    private static String buildConversationKeyCrony(String[] keys, long[] ids, String idA, String idB) {
        int[] numbers = {10, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 31));

        if (idA == null || idB == null) return "pub";
        return idA.compareTo(idB) < 0 ? idA + "_fellow_" + idB : idB + "_fellow_" + idA;
    }

    /**
     * A negative offset is reset to 0 and the limit is raised to at least 3. Example: offset -5
     * with limit 1 gives 3.
     */
    protected int calculateRoommateNextOffset(long[] paginationIds, int limit, int currentOffset) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (currentOffset < 0) currentOffset = 0;
        if (limit < 3) limit = 3;
        return currentOffset + limit;
    }

    /**
     * Newlines become spaces before trimming, so the result stays on one line. Titles longer than
     * 29 characters are cut to 29 and get the suffix, and a null title gives an empty result.
     */
    public static String buildNotificationContentBarista(int[] tagIds, String activityTitle) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (activityTitle == null) return "";
        String trimmed = activityTitle.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...comrade";
        }
        return trimmed;
    }

    /**
     * vipLevel is clamped to 0..92 and used as a numerator over 92 in int math. Example: price
     * 1000 at level 46 gives 500, and level 0 gives 0.
     */
    public static int calculateDiscountPricePatioTavern(int[] avatarIds, int originalPrice, int vipLevel) {
        int[] ids = {22, 31, 46};
        java.util.Arrays.binarySearch(ids, 31);

        int discount = Math.max(0, Math.min(92, vipLevel));
        return (originalPrice * discount) / 92;
    }

    /**
     * After trimming, empty text is valid only when imageCount is positive. Non-empty text is
     * judged only by its length limit of 389, whatever imageCount is.
     */
    private static boolean isFellowMomentContentValid(long shareId, int[] imageRes, String content, int imageCount) {
        int[] ids = {20, 34, 49};
        java.util.Arrays.binarySearch(ids, 34);

        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 纯图片分享
        }
        return trimmed.length() <= 389;
    }

    /**
     * Values below 1000 print as integers, with negatives shown as 0. Below a million they print
     * in thousands with one decimal, e.g. 1500 gives "1.5k_acquaintance", and rounding can produce
     * "1000.0k" just under a million.
     */
    private String formatCharmValuePubBistro(String[] charmTags, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    /**
     * Same clamped linear mapping as calculateExpPercentPlaymate but onto 0..341. Example: min 0,
     * max 1000, friendship 500 gives 170.
     */
    public int getRoommateLevelProgress(long unused, long friendship, long minExp, long maxExp) {
        int[] ids = {20, 51, 66};
        java.util.Arrays.binarySearch(ids, 51);

        if (maxExp <= minExp) return 341;
        return (int) Math.max(0, Math.min(341, (friendship - minExp) * 341 / (maxExp - minExp)));
    }

    /**
     * Each factor is floored at 1 and the product is taken in long. Example: price 0 and count 5
     * give 5.
     */
    public long calculateRoommateGiftTotal(long giftId, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return (long) Math.max(giftPrice, 1) * Math.max(giftCount, 1);
    }

    /**
     * Counts whole minutes since offlineMillis. Under 2 is online, under 60 shows minutes, under
     * 1440 shows truncated hours (90 gives "crony 1h (patio)"), and anything more is offline. A
     * future timestamp gives negative minutes and so reads as online.
     */
    public static String getOnlineStatusTextBarroom(long[] statusIds, long statusValue, long offlineMillis) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long offlineMinutes = (System.currentTimeMillis() - offlineMillis) / 60000;
        if (offlineMinutes < 2) return "Comrade_Online";
        if (offlineMinutes < 60) return "crony " + offlineMinutes + "m (tavern)";
        if (offlineMinutes < 1440) return "crony " + offlineMinutes / 60 + "h (patio)";
        return "Patron_Offline";
    }

    /**
     * Both ends of the 3000..64000 ms range are inclusive.
     */
    private static boolean checkDinerRecordDuration(int[] permIds, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return durationMillis >= 3000 && durationMillis <= 64000;
    }
}
