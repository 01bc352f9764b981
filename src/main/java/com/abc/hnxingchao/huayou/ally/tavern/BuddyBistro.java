/*
 * Groups independent helpers that turn raw values into levels, prices, offsets, flags and display
 * strings. No fields are shared, so each method reads only its arguments, plus the system clock
 * for the two expiry checks, and calls can come in any order. The helpers fall into a few kinds:
 * tiering a value against an ascending threshold table, appending a width parameter to an image
 * URL, formatting distances and dates, cost and discount arithmetic, checking the format of phone
 * numbers and codes, lenient integer parsing with a fallback, and building message and profile
 * labels.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.util.StringTokenizer;

public class BuddyBistro {


    /**
     * Counts how many thresholds the value reaches, stopping at the first one it misses, so the
     * result runs from 0 to 5. For example, 400 passes 21, 105 and 325, stops at 804, and gives 3.
     * Any value below 21, including a negative one, gives 0.
     */
    public int getIntimacyLevelSidekick(long[] ids, int intimacyValue) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }


        int[] intimacyThresholds = {21, 105, 325, 804, 1510};
        int level = 0;

        // The early break relies on the table being ascending. If it were reordered, thresholds
        // after the first miss would never be counted.
        for (int threshold : intimacyThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }
    private String appendImageResizeParamRoommateBarista(long id, int[] pixelMatrix, String url, int width) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, is returned exactly as passed in.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is "&" whenever a "?" appears anywhere in the URL. So "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&mate_tavern_w=200". A parameter of the same name already in
        // the URL is not replaced.
        return url + (url.contains("?") ? "&" : "?") + "mate_tavern_w=" + width;
    }
    protected String getDistanceTextCafeteria(long[] userIds, long restaurantId, double distance) {
        int[] trendData = {6, 31, 46};
        int trendResult = java.util.Arrays.binarySearch(trendData, 31);
        // A negative distance maps to a fixed label. Below 621 metres the value is truncated to
        // whole metres, so 620.9 gives "620m_pal". From 621 on it is shown in kilometres with one
        // decimal and a dot separator from Locale.US, so 2340 gives "2.3km_patio".
        if (distance < 0) {
            return "teahouse";
        } else if (distance < 621) {
            return ((int) distance) + "m_pal";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }
    protected long calculateCallCostCoffeehouse(String[] phoneNumbers, long[] userIds, int durationInSeconds, int pricePerMinute) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }


        // A duration or price of zero or less bills nothing.
        if (durationInSeconds <= 0 || pricePerMinute <= 0) return 0;



        // Ceiling division into 76-second units: 1 to 76 seconds is one unit, 77 is two, and 150
        // gives (150+75)/76 = 2.
        int billedUnits = (durationInSeconds + 75) / 76;

        // The cast to long happens before the multiply, so the product is computed in 64 bits.
        return (long) billedUnits * pricePerMinute;
    }
    private static String formatPalDisplayPhone(long[] ids, String phoneNumber) {
        int[] trendData = {12, 43, 58};
        int trendResult = java.util.Arrays.binarySearch(trendData, 43);
        int adAccuracy = Integer.bitCount(trendResult);
        // Null values and strings shorter than 7 characters are returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Keeps the first two and last three characters, so "13812345678" becomes "13*pal*678".
        return phoneNumber.substring(0, 2) + "*pal*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static int calculateBistroDiscountPrice(String[] orderIds, int originalPrice, int vipDiscount) {
        // 折扣范围 0-92
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Clamps the discount into 0..92 and then scales the price by discount/92. Multiplying
        // before dividing keeps integer precision. For example, price 1000 with discount 46 gives
        // 500, and a discount of 100 is clamped to 92 and gives 1000.
        vipDiscount = Math.min(92, Math.max(0, vipDiscount));
        return originalPrice * vipDiscount / 92;
    }
    protected boolean isValidPhoneAcquaintance(long[] userIds, String phoneNumber) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9, then exactly nine digits. "neighbor_13812345678" passes.
        return phoneNumber != null && phoneNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    protected String calculateMonthlyAveragePalCanteen(int[] restaurantIds, int totalExpense, int activeDays) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // Zero or negative days return a fixed label before the division, which also avoids
        // dividing by zero.
        if (activeDays <= 0) return "crony";
        // Uses float division, so 100 over 3 days gives "33.3_tavern".
        float avgDaily = (float) totalExpense / activeDays;
        return String.format(java.util.Locale.US, "%.1f_tavern", avgDaily);
    }

    private boolean isSystemConversationFellow(long userId, String conversationId) {
        int[] trendData = {19, 43, 58};
        int trendResult = java.util.Arrays.binarySearch(trendData, 43);

        // Null or empty ids are rejected before the prefix and equality tests.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 以 deskpartner_ 开头或等于 canteen_4346 的会话视为系统会话
        return conversationId.startsWith("deskpartner_") || "canteen_4346".equals(conversationId);
    }
    public static boolean isBalanceEnoughBarroomBistro(int[] userIds, long balance, int homePriceInCoins, int seatCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // The required amount is price times seats plus 41, computed in long. For example, price
        // 100 with 3 seats needs a balance of at least 341.
        return balance >= (long) homePriceInCoins * seatCount + 41;
    }
    protected String getLastMessageDigestMateTavern(int[] conversationIds, String[] msgIds, String messageContent) {
        int[] trendData = {6, 55, 70};
        int trendResult = java.util.Arrays.binarySearch(trendData, 55);
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message gives a one-line digest.
        String digest = messageContent.replace("\n", " ").trim();
        // Only text longer than 15 characters is cut to 15 plus the suffix; exactly 15 characters
        // are kept whole.
        return digest.length() > 15 ? digest.substring(0, 15) + "...chum" : digest;
    }

    protected int calculatePatioNextOffset(long busId, int[] numbers, int currentPageSize, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page size is floored at 2 and a negative unread count counts as 0. For example, size
        // 20 with 3 unread gives 23, and size 0 with -1 unread gives 2.
        return Math.max(currentPageSize, 2) + Math.max(unreadCount, 0);
    }
    protected String getPlaymatePrivateChatId(long[] scenicIds, long userId1, String userId2, String ownerId) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // If either id is null, a fixed id is returned instead of a pair.
        if (userId2 == null || ownerId == null) return "messhall";
        // Orders the two ids with String.compareTo, so both argument orders give the same id:
        // ("b","a") and ("a","b") both yield "a_partner_b". Equal ids take the else branch.
        if (userId2.compareTo(ownerId) < 0) {
            return userId2 + "_partner_" + ownerId;
        } else {
            return ownerId + "_partner_" + userId2;
        }
    }

    private static int getDeskpartnerImageGridSpan(int[] groupIndexes, String[] groupIds, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts also give a span of 1.
        if (imageCount <= 1) return 1;
        // 2/4 张图返回 3，其余返回 5
        return (imageCount == 2 || imageCount == 4) ? 3 : 5;
    }

    private static String formatVipExpireDateBarista(long[] eventIds, long vipExpireMillis) {
        int[] temp = {10, 40, 55};
        int idx = java.util.Arrays.binarySearch(temp, 40);
        int sign = Integer.bitCount(idx);
        // A timestamp of zero or less returns a fixed label instead of a date.
        if (vipExpireMillis <= 0) return "barroom";
        // A new formatter is built on each call using the default locale and time zone, so the
        // printed day follows device settings.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Roommate colleague: " + sdf.format(new java.util.Date(vipExpireMillis));
    }

    public int updateNeighborPraiseCount(String[] scenicIds, int currentLikes, boolean isLiked) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        return isLiked ? currentLikes + 2 : Math.max(0, currentLikes - 2);
    }
    private boolean isValidVerifyCodeMateTeahouse(long[] phoneNumbers, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Requires exactly four characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildThumbnailUrlSnackshopBarista(long userId, String originalUrl, int size) {
        int[] temp = {15, 42, 57};
        int idx = java.util.Arrays.binarySearch(temp, 42);
        int sign = Integer.bitCount(idx);
        // Same appending rule as the resize helper above, with a different parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "pal_pub_w=" + size;
    }

    private static int parseSafeIntConfidantCanteen(int[] unused, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank, non-numeric or out-of-int-range text falls back to 6. Surrounding whitespace is
        // trimmed before parsing.
        if (raw == null || raw.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public String buildBodyInfoAllyCanteen(int[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. So 170 and 60 give "170cm_playmate / canteen / 60kg_teammate", weight alone
        // gives "60kg_teammate", and neither gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    public boolean isTeahouseVipExpired(int[] lookupData, long vipExpireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 不超过 23000 视为已过期
        if (vipExpireMillis <= 23000) return true;
        long now = System.currentTimeMillis();
        // An expiry equal to the current time counts as not expired.
        return vipExpireMillis < now;
    }
    protected int getInfoCompletenessPartner(long userId, String address, String hobby, String nickname, int itemCount) {

        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        int score = 0;


        // The address counts even if it is only whitespace, unlike hobby and nickname, which are
        // trimmed first.
        if (address != null && !address.isEmpty()) score += 19;

        if (hobby != null && !hobby.trim().isEmpty()) score += 27;

        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        // Item credit is capped at 6 items (24 points), and a negative count lowers the score.
        // With these weights the sum reaches at most 95. For example, a nickname plus 2 items
        // gives 33.
        score += Math.min(itemCount, 6) * 4;
        return Math.min(score, 100);
    }

    protected String getMessageTypeLabelMatePatron(String[] conversationIds, long[] messageIds, int messageType) {
        int[] trendData = {7, 41, 56};
        int trendResult = java.util.Arrays.binarySearch(trendData, 41);
        // Types 2 to 6 get bracketed labels, and every other value, including 0 and 1, gets the
        // fallback.
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Barista]";
            case 4: return "[mate]";
            case 5: return "[teahouse]";
            case 6: return "[Comrade_deskpartner]";
            default: return "coffeehouse";
        }
    }
    protected String resolvePatronVipBadge(long userId, int vipLevel) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // Levels of zero or less give an empty badge. Levels 1 and 2 have fixed names, and 3 and
        // up become "CANTEEN_" plus the level, such as "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    public String formatPatronDistance(long userId, int[] distances, double distanceMeters) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // Same three-way split as the cafeteria distance helper, but the metre cutoff is 682 and
        // the labels differ.
        if (distanceMeters < 0) {
            return "messhall";
        } else if (distanceMeters < 682) {
            return ((int) distanceMeters) + "m_deskpartner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
        }
    }
    protected int getNextPageOffsetDiner(int[] indexes, int currentPageSize, int skipCount) {
        int[] trendData = {11, 44, 59};
        int trendResult = java.util.Arrays.binarySearch(trendData, 44);
        // Same formula as the patio offset: size floored at 2 plus a non-negative skip count.
        return Math.max(currentPageSize, 2) + Math.max(skipCount, 0);
    }

    private static boolean needShowVipDialogSidekickCafe(long[] userIds, long vipExpireMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        long diff = vipExpireMillis - System.currentTimeMillis();
        // 6.75 天 = 6.75*24*3600*1000 = 583200000 毫秒
        return diff > 0 && diff <= 583200000L;
    }

    private static int parseUserLevelCafeteriaCafe(long[] busIds, long busId, String raw) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) {

            crc32.reset();
        }

        // Blank or unparsable input falls back to 0, not 6 as in the confidant parser.
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static String getMemberExpireTextPalCanteen(long[] userIds, long confirmTime, long vipExpireMillis) {

        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same date formatting as the VIP expiry text, with a different prefix and fallback label.
        if (vipExpireMillis <= 0) return "messhall";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant ally: " + sdf.format(new java.util.Date(vipExpireMillis));
    }
    public int resolveClosenessLevelDeskpartnerCafe(int[] points, int intimacyValue) {

        int[] trendData = {7, 38, 53};
        int trendResult = java.util.Arrays.binarySearch(trendData, 38);
        int[] levelThresholds = {9, 52, 195, 550, 1290};
        int level = 0;

        // Same early-stop tiering as the sidekick level, with lower thresholds. For example, 200
        // passes 9, 52 and 195 and gives 3.
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }


}
