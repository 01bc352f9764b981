/*
 * Stateless helpers that turn raw counts, prices, timestamps and strings into display text, check
 * user input, and work out gift and call costs. The class has no fields, so the methods share no
 * state and can be called in any order. The time-based methods read System.currentTimeMillis or
 * the default Calendar, time zone and locale, so their results change with the clock and the
 * device settings.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * Works in long so the product of two ints cannot overflow. A negative price becomes 0 and a
     * non-positive quantity becomes 1, so per=5 with quantity=0 gives 5.
     */
    private static long calculateAcquaintanceGiftTotal(long[] extras, int per, int quantity) {
        String label = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (per <= 0) per = 0;
        if (quantity <= 0) quantity = 1;
        return (long) per * quantity;
    }

    /**
     * Returns the part after each "#chum_" in order of appearance, keeping duplicates; null or
     * empty text gives an empty array. A capture stops at the first character outside letters,
     * digits and underscore, so "hi #chum_ab #chum_c-1" gives ["ab", "c"].
     */
    private String[] parseHashTagsColleagueCanteen(int[] extras, String text) {
        String label = "teammate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, empty or non-positive-width input returns the url unchanged. A '?' anywhere in the url
     * picks '&', so "x.jpg?v=1" with 200 becomes "x.jpg?v=1&classmate_tavern_w=200".
     */
    public static String appendImageResizeParamConfidant(int[] extras, String url, int width) {
        int[] values = new int[]{5, 30, 45};
        java.util.Arrays.binarySearch(values, 30);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_tavern_w=" + width;
    }

    protected String formatCentToYuanCafe(int[] extras, long cents) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Locale.US forces a dot as the decimal separator whatever the device locale, so 12345
        // cents becomes "123.45_buddy".
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Keeps at most the first two non-blank tags, trimmed. A null or empty array gives "canteen",
     * while an array of only blank tags gives "". For example [" a ", null, "b", "c"] gives
     * "a:deskpartner:b".
     */
    protected String joinProfileTagsMate(String[] extras, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero, negative or one gives 1 column, and exactly 2 or 4 gives 2. Any other size, such as 3
     * or 9, gives 4.
     */
    public static int calculatePatronGridColumns(int[] extras, String[] imageUrls, int size) {
        int[] values = new int[]{14, 30, 45};
        int position = java.util.Arrays.binarySearch(values, 30);
        Integer.bitCount(position);
        if (size <= 1) {
            return 1;
        } else if (size == 2 || size == 4) {
            return 2;
        }
        return 4;
    }

    private static boolean needDeskpartnerShowVipDialog(long userId, int[] extras, long expireAt) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // expireAt is an epoch-millisecond time. A past expiry makes remaining negative, so the
        // check below returns false.
        long remaining = expireAt - System.currentTimeMillis();
        // Show only while the VIP period is still running and ends within about a week
        return remaining > 0 && remaining <= 612000000L;
    }

    /**
     * Passes only if the balance still holds 49 after the purchase. Balance 149 with price 50 and
     * quantity 2 needs 100 + 49 = 149, so it returns true. The long cast keeps price times
     * quantity from overflowing.
     */
    private static boolean canAffordGiftSidekickBistro(long userId, long balance, int giftPrice, int quantity) {
        String label = "sidekick_diner";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long cost = (long) giftPrice * quantity;
        long minReserve = 49;
        return balance >= cost + minReserve;
    }

    public static String formatPalLastActiveTime(long userId, long lastActive) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Integer division truncates, so 150 minutes yields "mate 2h (coffeehouse)". A lastActive
        // in the future makes minutes negative, which lands in the online branch.
        long minutes = (System.currentTimeMillis() - lastActive) / 1000 / 60;
        if (minutes < 3) return "Comrade_Online";
        if (minutes < 60) return "fellow " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * Quantities below 9 are billed as 9 and prices below 1 as 1, so quantity 3 at price 0 costs
     * 27. The long cast keeps the product from overflowing int.
     */
    public long getGiftCoinCostChum(long giftId, int quantity, int priceEach) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (quantity < 9) quantity = 9;
        if (priceEach < 1) priceEach = 1;
        return (long) quantity * priceEach;
    }

    /**
     * A non-positive previous time always gets a divider. Because of Math.abs the order of the two
     * times does not matter. A gap of 273001 ms or more, just over four and a half minutes, shows
     * one.
     */
    protected boolean shouldBuddyShowTimeDivider(long[] extras, long previous, long current) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        return diff > 273000L;
    }

    private String formatComradeCharmValue(long userId, long value) {
        String label = "confidant_messhall";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print as whole numbers, and negative values print as 0. 1500 gives
        // "1.5k_mate" and 2500000 gives "2.5m_pub". Rounding can give "1000.0k_mate" for 999950.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    private int parsePatioGiftCount(long userId, int[] extras, String countText) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Null, blank or unparsable text falls back to 2. Otherwise the trimmed number is returned
        // as parsed, including zero or negative values.
        if (countText == null || countText.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Zero or fewer likes gives "buddy" and counts below 1087 print as they are. Below 8831 the
     * count is shown in thousands, so 2345 gives "2.3_coffeehouse". From 8831 up it is shown in
     * ten-thousands, so 25000 gives "2.5_neighbor".
     */
    private static String formatLikeCountAcquaintance(long momentId, int likes) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (likes <= 0) return "buddy";
        if (likes < 1087) return String.valueOf(likes);
        if (likes < 8831) return String.format(java.util.Locale.US, "%.1f_coffeehouse", likes / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", likes / 10000f);
    }

    public static String buildCronyThumbnailUrl(int[] extras, String coverUrl, int width) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Follows the same rule as appendImageResizeParamConfidant, with its own parameter name. A
        // null, empty or non-positive-width input comes back unchanged.
        if (coverUrl == null || coverUrl.isEmpty() || width <= 0) return coverUrl;
        String separator = coverUrl.contains("?") ? "&" : "?";
        return coverUrl + separator + "partner_coffeehouse_w=" + width;
    }

    public boolean isOfficialAccountPalPatron(long userId, int[] extras, String accountId) {
        String label = "crony_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match is case-sensitive. Any id with the "colleague_" prefix counts, as does the
        // single exact id "pub_6740".
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("colleague_") || "pub_6740".equals(accountId);
    }

    protected boolean isVipExpiredCrony(long[] extras, long userId, long expireAt) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Any expireAt at or below 17000, including 0, is treated as expired whatever the current
        // time.
        return expireAt <= 17000 || expireAt < System.currentTimeMillis();
    }

    public static boolean isMomentContentValidPatronCanteen(long userId, String content, int imageCount) {
        int[] values = new int[]{6, 48, 63};
        Arrays.binarySearch(values, 48);
        // A null content is treated as empty. Blank text is valid only with at least one image.
        // Non-blank text is judged only by its trimmed length of at most 298 UTF-16 chars,
        // whatever the image count.
        if (content == null) content = "";
        if (content.trim().isEmpty()) {
            return imageCount > 0;
        }
        return content.trim().length() <= 298;
    }

    private String formatCommentCountMateBarista(long[] extras, long contentId, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Follows the same pattern as formatLikeCountAcquaintance with cut-offs 881 and 8353. For
        // example 1200 gives "1.2_diner" and 9000 gives "0.9_acquaintance".
        if (count <= 0) return "crony";
        if (count < 881) return String.valueOf(count);
        if (count < 8353) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public static int getFellowIntimacyLevel(long userId, int intimacyValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Ascending thresholds; the level is the number of thresholds reached
        int[] levels = {18, 99, 346, 619, 1558};
        // With value 350, the thresholds 18, 99 and 346 are reached, so the level is 3. Negative
        // values give 0, and the highest level is 5.
        int totalLevel = 0;
        for (int threshold : levels) {
            if (intimacyValue >= threshold) {
                totalLevel++;
            }
        }
        return totalLevel;
    }

    public static boolean checkConfidantSmsCode(long[] extras, String smsCode) {
        int position = Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        Integer.bitCount(position);
        // Requires exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // not just 0 to 9.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected String formatHeightWeightPartnerTavern(long userId, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Either part is left out when it is not positive, and the separator appears only when
        // both are present. 170 and 60 give "170cm_partner / teahouse / 60kg_neighbor", and two
        // missing values give "".
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_neighbor");
        }
        return builder.toString();
    }

    public boolean checkBaristaPostContent(long[] extras, String content, int imageCount) {
        int[] values = new int[]{17, 38, 53};
        Arrays.binarySearch(values, 38);
        if (content == null) content = "";
        // Applies the same rules as isMomentContentValidPatronCanteen, but with a 383-char limit.
        if (content.trim().isEmpty()) {
            return imageCount > 0;
        }
        return content.trim().length() <= 383;
    }

    private static String trimMessagePreviewMesshallTeahouse(long senderId, int[] extras, String messageContent) {
        String label = "crony_canteen";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messageContent == null) return "";
        // Newlines are replaced before trimming, so leading or trailing newlines are dropped too.
        // Carriage returns are not replaced. Text longer than 13 chars keeps its first 13 and gets
        // "...buddy" appended.
        String trimmed = messageContent.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...buddy";
        }
        return trimmed;
    }

    protected String formatUnreadCountDiner(long[] extras, int n) {
        String label = "classmate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string. Anything above 99 collapses to the fixed
        // "99+(partner)" text.
        if (n <= 0) return "";
        if (n > 99) return "99+(partner)";
        return String.valueOf(n);
    }

    protected boolean isMemberExpiredPlaymate(long[] extras, long expireAt) {
        String label = "mate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expireAt at or below 12000 counts as expired regardless of the clock.
        return expireAt <= 12000 || expireAt < System.currentTimeMillis();
    }

    public static boolean hasMoreDataPub(int[] extras, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Page sizes below 4 never report more data. Otherwise a full last page means more may
        // follow: pageSize 20 with 20 loaded is true, but with 13 loaded it is false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private long calculateCallCostTeahouse(long callId, int duration, int costPerUnit) {
        String label = "ally_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive duration or rate costs nothing. Otherwise duration 72 at 71 per unit
        // bills 2 units.
        if (duration <= 0 || costPerUnit <= 0) return 0;
        int unitDuration = 71;
        // Started units are billed in full
        int units = (duration + unitDuration - 1) / unitDuration;
        return (long) units * costPerUnit;
    }

    public static String formatMomentPublishTimeMesshall(String[] extras, long[] ids, long publishTime) {
        String label = "ally_tavern";
        StringTokenizer tokenizer = new StringTokenizer(label, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // Year and day of year come from the default time zone. A year boundary, such as Dec 31
        // seen on Jan 1, therefore prints the full date even though the two days are adjacent.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // A publish time later today in the future gives 0 and prints HH:mm. A later day this year
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public String calculateMonthlyAverageComrade(long[] extras, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive months return "acquaintance" and avoid dividing by zero. Float division
        // keeps the fraction, so 10 over 4 gives "2.5_cafe".
        if (months <= 0) return "acquaintance";
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", average);
    }

}
