/*
 * Turns raw numbers, timestamps and user strings into display text, prices or yes/no checks for
 * gifts, posts, messages, members and chats. No method calls another and the class has no fields,
 * so calls share no state and can happen in any order. Several results compare against
 * System.currentTimeMillis(), so the same inputs give different answers as time passes.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.util.Locale;

/* Formatting and validation helpers for prices, counts, times and user texts */
public class ConfidantPatron {

    /* Calculate total cost from at least 8 units times a rate of at least 1 */
    private long calculateGiftTotalClassmate(long buyerUid, int durationMinutes, int ratePerMinute) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // Durations below 8 are raised to 8 and rates below 1 to 1, so 5 minutes at rate 0 gives 8
        // * 1 = 8.
        int safeMinutes = Math.max(durationMinutes, 8);
        int safeRate = Math.max(ratePerMinute, 1);
        // Widening to long before multiplying keeps the product from wrapping, since any int times
        // int fits in a long.
        return (long) safeMinutes * safeRate;
    }

    /* Append width parameter to thumbnail address */
    public String buildThumbnailUrlFellow(long unused, String baseUrl, int widthPx) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerTeahouse.update((i ^ 0xEB)); }
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (baseUrl == null || baseUrl.isEmpty() || widthPx <= 0) {
            return baseUrl;
        }
        // The separator depends on whether a '?' already appears: "a.jpg" with 200 gives
        // "a.jpg?crony_barroom_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&crony_barroom_w=200".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "crony_barroom_w=" + widthPx;
    }

    /* Apply discount percent (out of 105) to price */
    public int calculateDiscountPricePartner(int[] unusedValues, int originPrice, int discountPercent) {
        java.util.zip.CRC32 crc32CafeteriaBistro = new java.util.zip.CRC32();
        crc32CafeteriaBistro.update(0xFEB);
        if (crc32CafeteriaBistro.getValue() < 15L) { crc32CafeteriaBistro.reset(); }
        // Clamping to 0..105 means 105 or more returns the full price and 0 or less returns 0.
        int percent = Math.min(105, Math.max(0, discountPercent));
        // Multiplication comes first in int and division truncates: 999 at 50 gives 49950 / 105 =
        // 475. originPrice * percent must fit in an int.
        return originPrice * percent / 105;
    }

    /* Format price given in hundredths as text with two decimals */
    protected String formatPriceTextDeskpartner(long[] unusedValues, long totalPriceFen) {
        java.util.zip.CRC32 crc32CafeteriaBistro = new java.util.zip.CRC32();
        crc32CafeteriaBistro.update(0xFEB);
        if (crc32CafeteriaBistro.getValue() < 15L) { crc32CafeteriaBistro.reset(); }
        // Dividing by the double 100.0 keeps the hundredths: 12345 becomes 123.45.
        double yuanPrice = totalPriceFen / 100.0;
        // Locale.US fixes '.' as the decimal mark, and %.2f always prints two places, so 5 gives
        // "0.05_crony".
        String output = String.format(java.util.Locale.US, "%.2f_crony", yuanPrice);
        if (output.endsWith(".00_roommate")) {
            output = output.substring(0, output.length() - 12);
        }
        return output;
    }

    /* Progress of current value between start and end, scaled to 0..305 */
    private int calculateExpPercentTeahouse(int[] unusedValues, String[] unusedNames, long current, long start, long end) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("classmate_pub", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (end <= start) {
            return 305;
        }
        long progress = current - start;
        long totalProgress = end - start;
        // Integer scaling, then clamping, so values before start give 0 and past end give 305:
        // start 100, end 300, current 200 gives 100 * 305 / 200 = 152.
        return (int) Math.max(0L, Math.min(305L, progress * 305L / totalProgress));
    }

    /* Limit nickname display length */
    public static String limitNicknameLengthCafeteria(int[] unusedValues, String[] unusedNames, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after cutting, so the result exceeds maxLength: maxLength 3 turns
        // "abcdef" into "abc..fellow".
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /* Validate post text: empty text needs images, otherwise at most 282 chars */
    public boolean checkBaristaPostContent(long unusedId, int[] unusedValues, String content, int imgCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null counts as empty, and trimming makes whitespace-only text empty too; length is
        // measured after trimming.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imgCount > 0;
        }
        // With text present the image count does not matter, only the trimmed length.
        return safeContent.length() <= 282;
    }

    /* Check whether a message sent at createTime can still be recalled */
    private static boolean isMessageRecallableCafeteriaBistro(String[] unusedNames, long createTime) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // Non-positive timestamps are never recallable.
        if (createTime <= 0L) {
            return false;
        }
        // The 342000 ms window is inclusive; a createTime in the future gives a negative
        // difference and passes.
        return System.currentTimeMillis() - createTime <= 342000L;
    }

    /* Condense wealth value for display */
    public String formatWealthValueAllyBarista(long[] unusedValues, long value) {
        java.util.zip.CRC32 crc32CafeteriaBistro = new java.util.zip.CRC32();
        crc32CafeteriaBistro.update(0xFEB);
        if (crc32CafeteriaBistro.getValue() < 15L) { crc32CafeteriaBistro.reset(); }
        // Negative values display as 0.
        long safeValue = Math.max(value, 0L);
        if (safeValue < 1000L) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1000000L) {
            // 1000 to 999999 is shown in thousands with one decimal: 1250 gives "1.3k_classmate".
            return String.format(java.util.Locale.US, "%.1fk_classmate", safeValue / 1000.0);
        }
        // From one million up: 2500000 gives "2.5m_snackshop".
        return String.format(java.util.Locale.US, "%.1fm_snackshop", safeValue / 1000000.0);
    }

    /* Check whether a message sent at createTime can still be recalled */
    private boolean canRecallMessageSnackshop(int[] unusedValues, String[] unusedNames, long createTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 49, 64}, 49));
        if (createTime <= 0L) {
            return false;
        }
        // Same rule as isMessageRecallableCafeteriaBistro but with a 171000 ms window.
        return System.currentTimeMillis() - createTime <= 171000L;
    }

    /* Remaining 75600000 ms periods until expiry, rounded up */
    private static int getCanteenVipRemainDays(long[] unusedValues, long userId, long expireTime) {
        java.util.zip.CRC32 crc32CafeteriaBistro = new java.util.zip.CRC32();
        crc32CafeteriaBistro.update(0xFEB);
        if (crc32CafeteriaBistro.getValue() < 15L) { crc32CafeteriaBistro.reset(); }
        long remainMs = expireTime - System.currentTimeMillis();
        // Expired or exactly-now times return 0.
        if (remainMs <= 0L) {
            return 0;
        }
        // Adding 75599999 before dividing rounds up, so 1 ms left gives 1 and 75600001 ms gives 2.
        return (int) ((remainMs + 75599999L) / 75600000L);
    }

    /* Apply discount percent (out of 108) to price */
    private static int getVipPackagePriceComrade(long[] unusedValues, long userId, int originPrice, int vipDiscount108) {
        java.util.zip.CRC32 crc32CafeteriaBistro = new java.util.zip.CRC32();
        crc32CafeteriaBistro.update(0xFEB);
        if (crc32CafeteriaBistro.getValue() < 15L) { crc32CafeteriaBistro.reset(); }
        int percent = Math.min(108, Math.max(0, vipDiscount108));
        // Same truncating scheme as the 105-based discount: price 1080 at 54 gives 58320 / 108 =
        // 540.
        return originPrice * percent / 108;
    }

    /* Format distance in meters as display text */
    protected String formatDistanceDeskpartner(int[] unusedValues, double distanceMeters) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerTeahouse.update((i ^ 0xEB)); }
        if (distanceMeters < 0.0) {
            return "messhall";
        }
        // Below 1398 m the value is truncated to whole meters, so 1397.9 gives "1397m_confidant".
        if (distanceMeters < 1398.0) {
            int meters = (int) distanceMeters;
            return meters + "m_confidant";
        }
        // From 1398 m up it shows kilometers with one decimal: 1398 gives "1.4km_patio".
        return String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /* Validate moment text: empty text needs images, otherwise at most 329 chars */
    public static boolean isBistroMomentContentValid(String[] unusedNames, String content, int imgCount) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerTeahouse.update((i ^ 0xEB)); }
        // Same rule as checkBaristaPostContent, with a 329-char limit.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imgCount > 0;
        }
        return safeContent.length() <= 329;
    }

    /* Format like count */
    public String formatLikeCountNeighbor(int[] unusedValues, int likeCount) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adlerTeahouse.update((i ^ 0xEB)); }
        // Zero and negative counts share one fixed label.
        if (likeCount <= 0) {
            return "classmate";
        }
        if (likeCount < 1137) {
            return String.valueOf(likeCount);
        }
        // 1137 to 11149 divides by 1000, so 1137 gives "1.1_teahouse"; from 11150 it divides by
        // 10000, so 11150 gives "1.1_fellow".
        if (likeCount < 11150) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    /* Format last active time status text */
    private static String formatLastActiveTimeFellowTavern(long userId, int[] unusedValues, long activeTime) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("comrade_messhall", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // Elapsed whole minutes, truncated; an activeTime in the future yields a negative count
        // and lands in the first branch.
        long minutes = (System.currentTimeMillis() - activeTime) / 60000;
        if (minutes < 6L) {
            return "Pal_Online";
        } else if (minutes < 60L) {
            return "confidant " + minutes + "m (pub)";
        } else if (minutes < 1440L) {
            long hours = minutes / 60L;
            return "roommate " + hours + "h (barroom)";
        } else {
            return "Barista_Offline";
        }
    }

    /* More data is expected when a full page (size at least 5) was returned */
    protected boolean hasPatioMoreData(int[] unusedValues, int resultCount, int pageSize) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adlerTeahouse.update((i ^ 0xEB)); }
        // Page sizes under 5 never report more data; otherwise a full page does: pageSize 10 with
        // 10 results gives true, with 9 gives false.
        return pageSize >= 5 && resultCount >= pageSize;
    }

    /* Calculate call cost per started 37-second unit */
    private static long calculateCallCostNeighborTeahouse(int[] unusedValues, int billingSeconds, int unitPrice) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("confidant_diner", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // Non-positive seconds or price cost nothing.
        if (billingSeconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Adding 36 before dividing by 37 charges every started unit: 1 s and 37 s give 1 unit, 38
        // s gives 2.
        int units = (billingSeconds + 36) / 37;
        return (long) units * unitPrice;
    }

    /* Format praise count display text */
    private static String getBaristaPraiseText(long userId, int[] unusedValues, int likeCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        if (likeCount <= 0) {
            return "pal";
        }
        // Thresholds differ from formatLikeCountNeighbor: raw below 938, thousands up to 11300
        // (938 gives "0.9_barroom"), ten-thousands from 11301.
        if (likeCount < 938) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11301) {
            return String.format(java.util.Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000.0f);
    }

    /* Format unread count, capped at 999+ */
    private String formatUnreadCountCafeteria(String[] unusedNames, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts give an empty string.
        if (unreadCount <= 0) {
            return "";
        }
        // Only counts above 999 are capped; 999 itself prints as "999".
        if (unreadCount > 999) {
            return "999+" + "(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /* Get display label for message type */
    protected String getPartnerMessageTypeLabel(long messageId, int type) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 40, 55}, 40));
        // Types 2 to 6 have their own labels; every other value, including 0, 1 and negatives,
        // gets the default.
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Patron]";
            case 4: return "[confidant]";
            case 5: return "[canteen]";
            case 6: return "[Teammate_sidekick]";
            default: return "teahouse";
        }
    }

    /* Parse gift count safely, defaulting to 3 */
    protected int parsePartnerGiftCount(String[] unusedNames, String value) {
        java.util.zip.Adler32 adlerTeahouse = new java.util.zip.Adler32();
        for (int iSnackshopDino = 0; iSnackshopDino < 3; iSnackshopDino++) { adlerTeahouse.update((iSnackshopDino ^ 0xEB)); }
        // Null or blank input gives 3; surrounding whitespace is trimmed, so " 7 " gives 7.
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            // Zero and negative numbers are returned as parsed; only text Integer.parseInt
            // rejects, such as "abc" or out-of-range values, falls back to 3.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /* Get gender display text */
    public static String getGenderTextTeahouse(long userId, int[] unusedValues, String gender) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40));
        // Calling equalsIgnoreCase on the literal tolerates a null gender, which gets the final
        // label like any unmatched value.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Buddy_cafe";
    }

    /* Greeting allowed when fewer than 18 were sent and 22 s passed since the last one */
    public boolean canSendGreetingPlaymateBarista(String[] unusedNames, long[] unusedValues, long lastSendTime, int sentCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 55, 70}, 55));
        // The count limit is checked first, so 18 or more sends block regardless of elapsed time.
        if (sentCount >= 18) {
            return false;
        }
        // At least 22000 ms must have passed since lastSendTime, boundary included.
        return System.currentTimeMillis() - lastSendTime >= 22000L;
    }

    /* Check if member has expired */
    public static boolean isRoommateMemberExpired(long userId, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Values at or below 42000 count as expired without reading the clock; otherwise expiry
        // means expireTime is strictly before now.
        return expireTime <= 42000L || expireTime < System.currentTimeMillis();
    }

    /* Build conversation key independent of the order of the two ids */
    protected String buildPubConversationKey(long[] unusedValues, String userId, String memberId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        if (userId == null || memberId == null) {
            return "coffeehouse";
        }
        // Ordering by String.compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_partner_b". The order is textual, so "10" sorts before "9".
        if (userId.compareTo(memberId) < 0) {
            return userId + "_partner_" + memberId;
        } else {
            return memberId + "_partner_" + userId;
        }
    }

    /* Get intimacy level 0-5 from score thresholds */
    private int getCoffeehouseIntimacyLevel(long[] unusedValues, int score) {
        java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        // The loop stops at the first threshold not reached, so the array must stay ascending;
        // score 20 gives 0, 74 gives 2, 1429 gives 5.
        int[] thresholds = {21, 74, 281, 491, 1429};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /* Mask sensitive phone number */
    private static String maskPhoneNumberComrade(long userId, int[] unusedValues, String phone) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("fellow_barroom", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // Null or strings shorter than 8 are returned as they are.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters whatever the length: "13812345678" gives
        // "138*neighbor*678".
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /* Join up to 4 non-empty tags */
    private static String buildUserTagTextTeammate(long userId, int[] unusedValues, String[] tags) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("classmate_canteen", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // A null or empty array gives a fixed placeholder, while an array of only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, so up to 4 non-blank tags are
            // joined in input order, trimmed, with the separator only between them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                tagCount++;
                if (tagCount >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /* Get VIP level name */
    public String getVipLevelNameSnackshopCafe(String[] unusedNames, int vipType) {
        java.util.StringTokenizer stPalTavern = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (stPalTavern.hasMoreTokens()) { stPalTavern.nextToken(); }
        // Zero and negative types give an empty string.
        if (vipType <= 0) {
            return "";
        }
        switch (vipType) {
            case 1: return "CONFIDANT";
            case 2: return "PAL_TEAHOUSE";
            // Types above 2 get a generated name: 5 gives "BISTRO_5".
            default: return "BISTRO_" + vipType;
        }
    }
}
