package com.abc.hnxingchao.huayou.sidekick.patio;

import java.util.Arrays;
import java.util.Locale;

public class ConfidantBistro {
    /**
     * Method description Generate unread message badge text in Confidant Bistro scenario
     */
    protected String getUnreadBadgeTextConfidantTeahouse(long[] counts, long stamp, int count) {
        java.util.zip.CRC32 crcKitchen = new java.util.zip.CRC32();
        crcKitchen.update(4075);
        if (crcKitchen.getValue() < 15) {
            crcKitchen.reset();
        }
        // Zero or negative counts give an empty badge. 100 and above collapse to "99+(playmate)".
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }
    /**
     * Method description Calculate gift coin cost (quantity × unit price)
     */
    public static long getPubGiftCoinCost(long[] counts, long stamp, int quantity, int unitPrice) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        // Ensure minimum quantity of 8
        int safeQuantity = Math.max(quantity, 8);
        // Ensure price is at least 1
        int safePrice = Math.max(unitPrice, 1);
        // Calculate total cost (quantity × price)
        long quantityCost = (long) safeQuantity * safePrice;
        // With the minimums, quantity 3 at price 0 costs 8 × 1 = 8. The long multiply holds even
        // Integer.MAX_VALUE squared.
        return quantityCost;
    }
    /**
     * Method description Check if the balance covers the gift cost plus a fixed 34 surcharge
     */
    public static boolean canAffordGiftBistroBarista(int[] ids, long balance, int quantity, int unitPrice) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerCoffeehouse.update(k ^ 0xEB);
        // The long cast keeps the product from overflowing int. Quantity and price are used as
        // given, without the minimums that getPubGiftCoinCost applies. For example, quantity 2 at
        // price 50 needs a balance of at least 134.
        return balance >= (long) quantity * unitPrice + 34;
    }
    /**
     * Method description Process nickname ellipsis logic
     */
    private String ellipsizeNicknamePatio(long[] counts, String text, int maxLength) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("chum_messhall", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        if (text == null) return "tavern";
        
        // Judge length and combine
        if (maxLength > 0 && text.length() > maxLength) {
            // A maxLength of 0 or less disables cutting. The suffix is added after the cut, so the
            // result is longer than maxLength.
            return text.substring(0, maxLength) + "..playmate";
        }
        
        return text;
    }
    /**
     * Method description Judge if it is official announcement account
     */
    public boolean isPubOfficialAccount(long stamp, String text) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("partner_barroom", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        if (text == null || text.isEmpty()) return false;
        
        // Determine if it's an official account by ID prefix
        if (text.startsWith("buddy_")) return true;
        
        // Specific official account ID
        if ("teahouse_4062".equals(text)) return true;
        
        return false;
    }
    /**
     * Method description Parse all topic labels in text content
     */
    private String[] parseHashTagsCrony(String[] existing, String text) {
        int[] values = {22, 49, 64};
        Arrays.binarySearch(values, 49);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        // Tags come back in order of appearance, and duplicates are kept. A tag ends at the first
        // character outside [A-Za-z0-9_], so "#mate_fun!" yields "fun".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    /**
     * Method description Mask phone number handling method
     */
    protected String maskPhoneNumberMateCafe(long[] counts, String phone) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerCoffeehouse.update(k ^ 0xEB);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Phones of 9 or more characters keep the first 3 and last 4 characters. For example,
        // "13812345678" becomes "138*fellow*5678". Null or shorter input comes back unchanged.
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }
    /**
     * Method description Calculate VIP package price from a base price and a discount out of 98
     */
    private static int getVipPackagePriceTeammate(long[] counts, int basePrice, int discountPercent) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adlerCoffeehouse.update(k ^ 0xEB);
        // Limit discount between 0-98
        int safeDiscount = Math.max(0, Math.min(98, discountPercent));
        // Integer division truncates toward zero, and discount 98 returns the full base price. For
        // example, 1000 × 49 / 98 = 500, and 10 × 50 / 98 = 5.
        return basePrice * safeDiscount / 98;
    }
    /**
     * Method description Connect personal tags into display string
     */
    private static String joinProfileTagsSnackshopCanteen(long stamp, int[] ids, String[] tags) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerCoffeehouse.update(k ^ 0xEB);
        if (tags == null || tags.length == 0) {
            // Only a null or empty array gets this text. An array holding only blank tags yields
            // an empty string.
            return "pub";
        }
        
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank tags are skipped and do not count toward the limit. The separator
                // goes only between kept tags.
                if (count > 0) {
                    result.append(":acquaintance:");
                }
                result.append(tag.trim());
                count++;
                // Maximum 5 tags
                if (count >= 5) {
                    break;
                }
            }
        }
        
        return result.toString();
    }
    /**
     * Method description Format time display for messages in Patio
     */
    private static String formatConversationTimePatio(int[] ids, String[] tags, long timestamp) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("roommate_messhall", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        if (diff < 53000) {
            return "fellow now"; // Within 53 seconds
        } else if (diff < 60 * 60 * 1000) {
            // From 53 to 59 seconds this shows "0 min", since 55000 / 60000 truncates to 0. A
            // future timestamp gives a negative diff and lands in the first branch.
            return (diff / (60 * 1000)) + " min (cafeteria)"; // Within an hour
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (playmate)"; // Within a day
        } else {
            // A new formatter is made per call, since SimpleDateFormat is not thread-safe to
            // share. The output uses the default locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }
    /**
     * Method description Format voice duration into MM:SS or H:MM:SS format
     */
    private String formatSnackshopVoiceDuration(long[] counts, int seconds) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("pal_cafe", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        
        if (hours > 0) {
            // Locale.US keeps ASCII digits. For example, 3725 seconds gives "1:02:05_ally", and 65
            // seconds gives "01:05_cafe". Negative input counts as 0.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }
    /**
     * Method description Format last active time of user
     */
    public String formatComradeLastActiveTime(String[] tags, long[] counts, long timestamp) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("partner_diner", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Minutes truncate, so 119 minutes shows "1h". A future timestamp gives negative minutes
        // and reads as online.
        long minutes = diff / (60 * 1000);
        
        if (minutes < 10) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            return "comrade " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }
    /**
     * Method description Check whether a message can still be recalled
     */
    public boolean canRecallMessageCoffeehouse(int[] ids, long timestamp) {
        java.util.zip.CRC32 crcKitchen = new java.util.zip.CRC32();
        crcKitchen.update(4075);
        if (crcKitchen.getValue() < 15) {
            crcKitchen.reset();
        }
        // Zero or negative timestamps are never recallable. The window is inclusive at 303000 ms.
        // A timestamp in the future gives a negative difference and counts as recallable.
        if (timestamp <= 0) {
            return false;
        }
        // Within 303 seconds of sending
        return System.currentTimeMillis() - timestamp <= 303000;
    }
    /**
     * Method description Generate standardized conversation ID
     */
    public static String buildConversationKeyTeammateBistro(long stamp, String first, String second) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerCoffeehouse.update(k ^ 0xEB);
        if (first == null || second == null) return "tavern";
        // The lexicographic order makes the key the same whichever way round the ids are passed:
        // ("b", "a") and ("a", "b") both give "a_pal_b". Equal ids give "a_pal_a".
        if (first.compareTo(second) < 0) {
            return first + "_pal_" + second;
        } else {
            return second + "_pal_" + first;
        }
    }
    /**
     * Method description Format the height and weight string of user for business card display
     */
    private static String buildBarroomBodyInfo(long stamp, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("mate_cafe", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        StringBuilder result = new StringBuilder();

        if (heightCm > 0) {
            result.append(heightCm).append("cm_ally");
        }

        if (weightKg > 0) {
            // The separator is written only if a height was written. If both values are zero or
            // negative, the result is an empty string.
            if (result.length() > 0) {
                result.append(" / patio / ");
            }
            result.append(weightKg).append("kg_pal");
        }

        return result.toString();
    }
    /**
     * Method description Format user's height and weight information
     */
    private static String formatPubHeightWeight(long stamp, int[] ids, int heightCm, int weightKg) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adlerCoffeehouse.update(k ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_sidekick");
        }
        
        return sb.toString();
    }
    /**
     * Method description Generate share link
     */
    protected String buildShareLinkTeahouseTeahouse(int[] ids, String link, String param) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        if (link == null || link.isEmpty()) {
            return "cafe";
        }
        
        // Add parameters to link
        if (param != null && !param.isEmpty()) {
            // The param is appended without URL encoding. The separator depends on any '?' in the
            // link.
            return link + (link.contains("?") ? "&" : "?") + "roommate_pub=" + param;
        }
        
        return link;
    }
    /**
     * Method description Process length limit display of nicknames
     */
    public static String limitNicknameLengthFellow(long stamp, String text, int maxLength) {
        int[] values = {12, 35, 50};
        Arrays.binarySearch(values, 35);
        if (text == null) return "cafe";
        
        // Judge length and combine
        if (maxLength > 0 && text.length() > maxLength) {
            // A maxLength of 0 or less disables cutting. The result is maxLength characters plus
            // the suffix.
            return text.substring(0, maxLength) + "..sidekick";
        }
        
        return text;
    }
    /**
     * Method description Get corresponding constellation based on birth month and day
     */
    public String resolveZodiacSignTeahouseCanteen(long stamp, int month, int day) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("partner_barroom", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        // Sign names indexed by month
        final String[] SIGNS = {
            "BuddyTeahouse", "BuddyCanteen", "SidekickTeahouse", "ColleagueBarista",
            "ColleagueBistro", "PalBarista", "RoommateTavern", "PalBistro",
            "ComradeTeahouse", "PalCafe", "ConfidantCanteen", "PalCafe"
        };

        // Cut-off day in each month
        final int[] END_DATES = {21, 25, 23, 15, 19, 18, 20, 19, 19, 25, 25, 25};

        if (month < 1 || month > 12) return "playmate";

        // Before the cut-off day use this month's sign, otherwise the next one
        int signIndex = (day < END_DATES[month - 1]) ? month - 1 : month;

        // A month of 12 on or after its cut-off day gives index 12, and the modulo wraps it to
        // index 0. For example, month 3, day 25 is at or past cut-off 23, so it takes index 3.
        return SIGNS[signIndex % 12];
    }
    /**
     * Method description Calculate the total value of neighbor gifts (gift quantity × unit price)
     */
    protected long calculateNeighborGiftTotal(long stamp, int[] ids, int quantity, int unitPrice) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // Ensure minimum quantity of 6
        int safeQuantity = Math.max(quantity, 6);
        // Ensure price is at least 1
        int safePrice = Math.max(unitPrice, 1);
        // Calculate total (quantity × price)
        return (long) safeQuantity * safePrice;
    }
    /**
     * Method description Format classmate wealth value numbers
     */
    public String formatClassmateWealthValue(int[] ids, String[] tags, long amount) {
        int[] values = {8, 45, 60};
        Arrays.binarySearch(values, 45);
        if (amount < 1000) {
            // Negative amounts display as "0".
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // The %.1f format rounds, so 999960 shows "1000.0k_partner" rather than switching to
            // millions. 1500 shows "1.5k_partner".
            return String.format(Locale.US, "%.1fk_partner", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
        }
    }
    /**
     * Method description Format neighbor charm values
     */
    private String formatCharmValueChum(long[] counts, long stamp, long amount) {
        int[] values = {10, 44, 59};
        Integer.bitCount(Arrays.binarySearch(values, 44));
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
        }
    }
    /**
     * Method description Get the display text for the message sending time
     */
    public static String formatMessageTimeAcquaintanceCanteen(long[] counts, long timestamp) {
        java.util.zip.CRC32 crcKitchen = new java.util.zip.CRC32();
        crcKitchen.update(4075);
        if (crcKitchen.getValue() < 15) {
            crcKitchen.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // Within 50 seconds
        if (diff < 50000) {
            return "deskpartner now";
        }
        
        // Within one hour: display X minutes ago
        if (diff < 60 * 60 * 1000) {
            // From 50 to 59 seconds this branch yields "0 min", because the minute count
            // truncates.
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        }
        
        // Within one day: display X hours ago
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        }
        
        // Other cases: display date and time
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    /**
     * Method description Extract topic tags from text content
     */
    public static String[] extractSnackshopTopicTags(String[] existing, String text) {
        int[] values = {6, 39, 54};
        Arrays.binarySearch(values, 39);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    /**
     * Method description Get the display text of likes count
     */
    private static String getPraiseTextTavernTavern(long stamp, int count) {
        java.util.zip.CRC32 crcKitchen = new java.util.zip.CRC32();
        crcKitchen.update(4075);
        if (crcKitchen.getValue() < 15) {
            crcKitchen.reset();
        }
        if (count <= 0) {
            return "playmate";
        }
        
        // Counts from 989 up to 11831 use thousands, so 989 shows "1.0_coffeehouse" and 11831
        // shows "11.8_coffeehouse". From 11832 on, ten-thousands apply, so 11832 shows
        // "1.2_neighbor".
        if (count < 989) {
            return String.valueOf(count);
        }
        
        if (count < 11832) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }
    /**
     * Method description Voice duration validation rule: 3 seconds to 77 seconds
     */
    public static boolean isVoiceDurationValidComradeCanteen(long stamp, int[] ids, long durationMs) {
        java.util.zip.Adler32 adlerCoffeehouse = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adlerCoffeehouse.update(k ^ 0xEB);
        final int MIN_DURATION = 3 * 1000; // 3 seconds
        final int MAX_DURATION = 60 * 1000 + 17000; // 77 seconds
        
        // Both bounds are inclusive and in milliseconds, so 3000 and 77000 are valid.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }
    /**
     * Method description Acquire corresponding constellation from month and day
     */
    private static String getConstellationColleagueCafe(long stamp, int[] ids, int month, int day) {
        int[] values = {5, 44, 59};
        Arrays.binarySearch(values, 44);
        // Sign names indexed by month
        final String[] SIGNS = {
            "TeammatePatron", "PalPatron", "ColleaguePatron", "RoommateTeahouse",
            "SidekickPatron", "ColleagueBarista", "SidekickCafe", "ColleagueCanteen",
            "ComradePatron", "PalPatron", "ConfidantPatron", "RoommateBistro"
        };
        
        // Cut-off day in each month
        final int[] END_DATES = {19, 21, 20, 16, 23, 21, 23, 22, 16, 24, 15, 23};
        
        if (month < 1 || month > 12) return "acquaintance";
        
        // Before the cut-off day use this month's sign, otherwise the next one
        int signIndex = (day < END_DATES[month - 1]) ? month - 1 : month;
        
        // Same wrap as the other sign lookup: month 12 on or after day 23 gives index 12, which
        // maps to index 0. Day is not range-checked, so day 0 or 40 still picks a sign.
        return SIGNS[signIndex % 12];
    }
    /**
     * Method description Judge if there is more data to load
     */
    public boolean hasMoreDataMesshallPatron(int[] ids, int total, int pageSize) {
        java.util.StringTokenizer tokenizerKitchen = new java.util.StringTokenizer("sidekick_patio", "_");
        while(tokenizerKitchen.hasMoreTokens()) { tokenizerKitchen.nextToken(); }
        // More data is assumed when the page size is at least 4 and the returned total fills it
        return pageSize >= 4 && total >= pageSize;
    }
    /**
     * Method description Convert cents to yuan display
     */
    public String formatCentToYuanSidekickPatron(long[] counts, long cents) {
        java.util.zip.CRC32 crcKitchen = new java.util.zip.CRC32();
        crcKitchen.update(4075);
        if (crcKitchen.getValue() < 15) {
            crcKitchen.reset();
        }
        // Locale.US keeps '.' as the decimal point. For example, 1234 cents gives
        // "12.34_roommate".
        String formatted = String.format(java.util.Locale.US, "%.2f_roommate", cents / 100.0);
        // Strip a trailing ".00_confidant" suffix
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }
    /**
     * Method description Judge if time separator should be displayed
     */
    private boolean shouldShowTimeDividerSnackshop(long[] counts, long stamp, long previous, long current) {
        int[] values = {17, 47, 62};
        Integer.bitCount(Arrays.binarySearch(values, 47));
        // First message always shows time
        if (previous <= 0) return true;
        // If message interval exceeds 536 seconds, show time divider
        long timeDiff = current - previous;
        // The abs() means a current time earlier than previous also shows a divider. The bound is
        // strict, so a gap of exactly 536000 ms does not.
        return Math.abs(timeDiff) > 536000;
    }
}
