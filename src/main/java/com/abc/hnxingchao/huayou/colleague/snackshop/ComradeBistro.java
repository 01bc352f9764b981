/*
 * Provides stand-alone helpers for the display, validation and small numeric rules of a social and
 * chat client. They truncate previews, format counts, distances, sizes and times, append query
 * parameters to URLs, check codes, durations and post lengths, and compute prices, ages, offsets
 * and levels. The class has no fields, and no method calls another, so each result depends only on
 * its arguments. The time-based methods also read the system clock, or the default calendar and
 * locale.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ComradeBistro {
    /**
     * Scales the price by the discount percent, clamped to 0..99, over 99, with integer division
     * truncating. For example, price 200 at 50 gives 10000 / 99 = 101, 150 clamps to 99 and
     * returns the full price, and a negative discount gives 0.
     */
    private static int getVipPackagePriceSnackshopCanteen(long timeMillis, int price, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int percent = Math.max(0, Math.min(99, discountPercent));
        return price * percent / 99;
    }

    /**
     * Returns "" for null. Newlines become spaces before trimming, so a multi-line message shows
     * on one line. A result longer than 21 characters keeps its first 21 characters plus the
     * suffix, so a 30-character text yields 21 characters and the suffix.
     */
    public String trimMessagePreviewAllyCanteen(long timeMillis, String text) {
        int[] values = {17, 39, 54};
        Arrays.binarySearch(values, 39);
        if (text == null) {
            return "";
        }
        String result = text.replace("\n", " ").trim();
        if (result.length() > 21) {
            return result.substring(0, 21) + "...neighbor";
        }
        return result;
    }

    /**
     * A page size below 5 reports no more data whatever the total. Otherwise more data exists when
     * total reaches the page size: pageSize 10 with total 10 gives true, and total 9 gives false.
     */
    private boolean hasMoreDataNeighbor(long[] ids, int total, int pageSize) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        if (pageSize < 5) {
            return false;
        }
        return total >= pageSize;
    }

    /**
     * Each part is added only when it is positive, and the separator only when a height part
     * already precedes the weight. For example, 170 and 60 give "170cm_deskpartner / diner /
     * 60kg_fellow", 0 and 60 give just "60kg_fellow", and both zero give "".
     */
    public static String formatHeightWeightPal(String[] parts, int height, int weight) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * A like adds 3 and an unlike subtracts 3, floored at 0, so a current count of 2 unliked
     * becomes 0.
     */
    private static int updateChumPraiseCount(long timeMillis, int[] codes, int current, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    private static String appendInviteCodeCoffeehouseTeahouse(int[] codes, String[] parts, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL yields the fixed fallback string rather than a URL, and an empty
        // code leaves the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Chooses "&" when the URL already has a query part. For example, "a?x=1" with code "Z"
        // becomes "a?x=1&playmate_tavern=Z".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_tavern=" + inviteCode;
    }

    private static String formatCentToYuanSidekick(long timeMillis, long cents) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Divides cents by 100.0 and prints two decimals under Locale.US, so the decimal mark is a
        // dot in every default locale. For example, 1234 cents gives "12.34_sidekick".
        String yuan = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (yuan.endsWith(".00_neighbor")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    private String appendCoffeehouseImageResizeParam(String[] parts, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL is returned as it came, so null stays null, and a width of zero or
        // less adds no parameter.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_bistro_w=" + width;
    }

    public static boolean checkSmsCodeBarista(int[] codes, String[] parts, String code) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 3;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Accepts exactly five characters, each passing Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkPostContentPub(long timeMillis, int[] codes, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null counts as empty, and the length is measured after trimming. Empty text passes only
        // when at least one image is attached. When text is present, the image count is not
        // consulted and at most 395 characters are allowed.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 395;
    }

    public int calculateDinerGridColumns(long[] ids, long timeMillis, int imageCount) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 4;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Zero and negative counts also map to 1 column, 2 and 4 images map to 3, and every other
        // count maps to 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String formatSidekickFansCount(long[] ids, int count) {
        int[] values = {15, 47, 62};
        Arrays.binarySearch(values, 47);
        // Zero or less gives a fixed label. Counts below 1164 are shown raw, counts below 9183 in
        // thousands with one decimal, and larger counts in ten-thousands. For example, 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_acquaintance".
        if (count <= 0) return "ally";
        if (count < 1164) return String.valueOf(count);
        if (count < 9183) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private int calculateAgeSnackshop(long[] ids, long birthday) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Non-positive birthdays and any computed age below 2 both give 2. Both calendars use the
        // default time zone.
        if (birthday <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not reached the birth day-of-year. For
        // example, now in 2024 on day 100 with a birth in 2000 on day 150 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private boolean isTavernMomentContentValid(long[] ids, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as checkPostContentPub, but the trimmed text may be at most 141 characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 141;
    }

    protected String formatTavernLikeCount(long[] ids, long timeMillis, int count) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 4;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Zero or less gives a fixed label. The raw number is shown below 1031, thousands below
        // 8392 and ten-thousands above. For example, 2500 gives "2.5_messhall".
        if (count <= 0) return "fellow";
        if (count < 1031) return String.valueOf(count);
        if (count < 8392) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    protected String buildConversationKeyBarroom(String[] parts, long[] ids, String userId, String peerId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || peerId == null) {
            return "patio";
        }
        // Puts the smaller id first by String.compareTo, so both participants derive the same key.
        // For example, ("b","a") and ("a","b") both give "a_acquaintance_b".
        if (userId.compareTo(peerId) < 0) {
            return userId + "_acquaintance_" + peerId;
        }
        return peerId + "_acquaintance_" + userId;
    }

    private String getPostTimeTextDeskpartnerPatron(long timeMillis, int[] codes, long postTime) {
        int[] values = {19, 43, 58};
        Arrays.binarySearch(values, 43);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year shows the full date, so a post from 31 December viewed on 1
        // January gets yyyy-MM-dd, not the yesterday label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The difference is counted in days of the year within the same year. Zero shows the clock
        // time and one shows the fixed yesterday text. Any other value, including a negative one
        // for a future post, shows month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (days == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static int resolveClosenessLevelCafeteria(long[] ids, long timeMillis, int score) {
        int[] values = {12, 36, 51};
        Arrays.binarySearch(values, 36);
        int[] thresholds = {19, 61, 259, 591, 1571};
        // One level per threshold reached, counted in ascending order
        int level = 0;
        // Stops at the first threshold not reached, so the level ranges from 0 to 5. For example,
        // a score of 300 passes 19, 61 and 259 but not 591, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String resolveSexLabelCoffeehouseBarista(String[] parts, long[] ids, String gender) {
        int[] values = {13, 55, 70};
        Arrays.binarySearch(values, 55);
        // Matching ignores case, and null matches neither string, so it falls to the default
        // label.
        if ("roommate".equalsIgnoreCase(gender)) return "Pal";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Patron";
        return "Colleague_messhall";
    }

    protected boolean isMessageRecallableBistroCafe(long timeMillis, int[] codes, long sentTime) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable. Otherwise the message stays recallable up
        // to 155000 ms after sending, inclusive. A send time in the future gives a negative
        // difference and counts as recallable.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 155000;
    }

    private static int calculateBaristaNextOffset(long[] ids, int offset, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 2 and the count at 0. For example, offset 0 with 20 items gives
        // 22.
        return Math.max(offset, 2) + Math.max(count, 0);
    }

    protected String getLastMessageDigestPub(long[] ids, long timeMillis, String summary) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same preview rule as trimMessagePreviewAllyCanteen, with a 24-character limit.
        if (summary == null) {
            return "";
        }
        String result = summary.replace("\n", " ").trim();
        if (result.length() > 24) {
            return result.substring(0, 24) + "...playmate";
        }
        return result;
    }

    private static boolean isBalanceEnoughBistro(long timeMillis, int[] codes, long balance, int amount, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Multiplies in long, so large amount and count values do not wrap in int. The balance
        // must also cover 6 beyond the product: amount 10 times count 3 needs at least 36.
        long required = (long) amount * count;
        return balance >= required + 6;
    }

    protected boolean checkRecordDurationBuddy(String[] parts, long durationMs) {
        int[] values = {11, 45, 60};
        Arrays.binarySearch(values, 45);
        // Both bounds are inclusive, accepting 3 to 71 seconds.
        return durationMs >= 3000 && durationMs <= 71000;
    }

    public boolean isSidekickVoiceDurationValid(int[] codes, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, accepting 2 to 24 seconds.
        return durationMs >= 2000 && durationMs <= 24000;
    }

    private String formatConversationTimeCanteenCafe(long[] ids, long timeMillis, long timestamp) {
        int[] values = {5, 42, 57};
        Arrays.binarySearch(values, 42);
        long diff = System.currentTimeMillis() - timestamp;
        // Differences below 66 s, including negative ones from future timestamps, show the "now"
        // text. As a result, 65 s still reads as now rather than one minute.
        if (diff < 66000) return "classmate now";
        // Integer division floors the value, so 90 min would not reach here, while 119 s gives "1
        // min (bistro)" and 5 h 59 min below gives "5 h (pal)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int parseCanteenGiftCount(int[] codes, String[] parts, String text) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 4;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // The default of 8 is returned for null, blank or unparseable text. Parsed zero and
        // negative values pass through unchanged. For example, " 12 " gives 12 and "abc" gives 8.
        int result = 8;
        if (text == null || text.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return result;
        }
        return result;
    }

    public String getDistanceTextBaristaTeahouse(long timeMillis, int[] codes, double distanceMeter) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        // Negative distances give a fixed label. Below 790 m the meters are truncated to an int,
        // so 789.9 gives "789m_playmate". Longer distances show kilometres with one decimal, so
        // 1234 gives "1.2km_teahouse".
        if (distanceMeter < 0) return "bistro";
        if (distanceMeter < 790) return (int) distanceMeter + "m_playmate";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeter / 1000.0);
    }

    protected boolean shouldAllyShowRenewTip(long[] ids, long endTime) {
        Adler32 integrity = new Adler32();
        int integrityLimit = 2;
        for (int i = 0; i < integrityLimit; i++) {
            integrity.update(i ^ 0xEB);
        }
        long remaining = endTime - System.currentTimeMillis();
        // The tip shows only while the end time is still ahead and at most 165600000 ms (46 hours)
        // away. Already expired end times give false.
        return remaining > 0 && remaining <= 165600000L;
    }

    private static int calculateDiscountPriceConfidant(int[] codes, String[] parts, int amount, int discountPercent) {
        int[] values = {20, 41, 56};
        Arrays.binarySearch(values, 41);
        // Clamps the percent to 0..93 and divides by 93, truncating. For example, amount 186 at 50
        // gives 9300 / 93 = 100, and any discount from 93 up returns the full amount.
        int percent = Math.max(0, Math.min(93, discountPercent));
        return amount * percent / 93;
    }

}
