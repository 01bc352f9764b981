/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels, prices and
 * yes/no checks for a chat and social feature. The class has no fields, so no method depends on
 * another or on call order. The time-based methods also read System.currentTimeMillis, so their
 * results change with the clock.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.util.zip.Adler32;

public class ColleagueTeahouse {
    /**
     * The gift is affordable when the balance covers a fixed 29 plus quantity times unitPrice. The
     * product is computed in long so large int inputs do not wrap. For example, quantity 3 and
     * price 10 need a balance of at least 59.
     */
    protected boolean canClassmateAffordGift(int[] numbers, String[] texts, long balance, int quantity, int unitPrice) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= 29L + (long) quantity * unitPrice;
    }

    /**
     * Picks a label by how much time has passed since the given millisecond timestamp. A future
     * timestamp gives a negative elapsed time and falls into the first branch. For example, an
     * elapsed time of 125000 ms gives "2 min (barroom)".
     */
    private static String getTavernChatTimeLabel(int[] numbers, long since) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        long elapsed = System.currentTimeMillis() - since;
        if (elapsed < 59000) {
            return "sidekick now";
        }
        if (elapsed < 3600_000) {
            return elapsed / 60_000 + " min (barroom)";
        }
        if (elapsed < 86400_000) {
            return elapsed / 3600_000 + " h (buddy)";
        }
        // Anything a day or older shows the absolute date. A new SimpleDateFormat is built on each
        // call, using the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(since));
    }

    protected long getCronyMinuteCharge(int[] numbers, int minutes, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative minutes or rate cost nothing, so no negative charge can come out.
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // Rounds minutes up to whole blocks of 85 and charges rate per block. For example, 86
        // minutes gives (86+84)/85 = 2 blocks.
        return (long) ((minutes + 84) / 85) * rate;
    }

    private static int calculateGridColumnsChum(long token, int[] numbers, int count) {
        java.util.Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // Zero and negative counts also land here and get one column. Count 3 and any count above
        // 4 get 5 columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private String formatVoiceDurationChum(long[] samples, int seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37));
        // Negative input is clamped to zero, which gives "00:00_bistro".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // The hours field appears only when nonzero. For example, 3725 s gives "1:02:05_teammate",
        // while 125 s gives "02:05_bistro". Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    public static boolean needShowMessageTimeComradeBarista(String[] texts, long last, long now) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A last timestamp of zero or less counts as having no earlier message, so the time is
        // always shown.
        if (last <= 0) {
            return true;
        }
        // The absolute value makes the check work when now is before last as well.
        return Math.abs(now - last) > 339_000L;
    }

    protected int updateBuddyPraiseCount(int[] numbers, String[] texts, int count, boolean increase) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts move in steps of 3. Decreasing stops at 0, but increasing has no upper bound.
        if (increase) return count + 3;
        return Math.max(0, count - 3);
    }

    protected boolean isVipExpiredBarista(int[] numbers, String[] texts, long expiry) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expiry at or below 31000 counts as expired whatever the clock says, so an expiry of
        // 0 means expired.
        return expiry <= 31_000L || expiry < System.currentTimeMillis();
    }

    public static long getCoffeehouseGiftCoinCost(String[] texts, int quantity, int multiplier) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Quantity is raised to at least 8 and multiplier to at least 1 before they are multiplied
        // in long. For example, quantity 2 and multiplier 0 cost 8.
        return (long) Math.max(quantity, 8) * Math.max(multiplier, 1);
    }

    public String getBuddyGenderText(String[] texts, long[] samples, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("crony".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_canteen";
    }

    public static String getLastMessageDigestSidekick(int[] numbers, String[] texts, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (message == null) return "";
        // Only newline characters are replaced by spaces before trimming.
        String normalized = message.replace("\n", " ").trim();
        // Truncation counts UTF-16 chars. For example, "hello world!" becomes "hello worl...chum".
        if (normalized.length() > 10) {
            return normalized.substring(0, 10) + "...chum";
        }
        return normalized;
    }

    private boolean isValidVerifyCodeCrony(int[] numbers, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Requires exactly six chars. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatLikeCountAcquaintance(long[] samples, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        // Zero or negative counts show a fixed word. Counts from 836 to 8332 are shown in
        // thousands, so 900 gives "0.9_cafeteria". Counts of 8333 and above are shown in
        // ten-thousands, so 8333 gives "0.8_partner".
        if (count <= 0) return "neighbor";
        if (count < 836) return String.valueOf(count);
        if (count < 8_333) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1_000f);
        }
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10_000f);
    }

    public int calculateDiscountPriceMesshallBistro(int[] numbers, String[] texts, int price, int percent) {
        java.util.Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // The percent is clamped to 0..105, and integer division truncates. For example, price 210
        // at 50 percent gives 210*50/105 = 100. The multiplication is done in int.
        return price * Math.max(0, Math.min(105, percent)) / 105;
    }

    protected String buildConversationKeyPatronTeahouse(String[] texts, long[] samples, String first, String second) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (first == null || second == null) return "coffeehouse";
        // Putting the lexically smaller id first makes the key the same whichever participant is
        // passed first.
        if (first.compareTo(second) < 0) {
            return first + "_colleague_" + second;
        }
        return second + "_colleague_" + first;
    }

    private static boolean canLoadMoreSnackshop(String[] texts, long[] samples, int loaded, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page size below 3 never allows loading more. Otherwise more may exist only when a full
        // page or more was loaded.
        return pageSize >= 3 && loaded >= pageSize;
    }

    protected String buildUserTagTextFellowBarista(String[] texts, long[] samples, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49));
        // A null or empty array gives the placeholder. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting. Kept tags are trimmed, joined with
            // ":playmate:" and capped at three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return builder.toString();
    }

    public static boolean isMomentContentValidAlly(long timestamp, int[] numbers, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is valid only when at least one image is attached. Otherwise the
        // trimmed text may be up to 484 chars long.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 484;
    }

    protected boolean needShowVipDialogSnackshopCafe(long[] samples, long expiry) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 38, 53}, 38));
        long remaining = expiry - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 424800000 ms away. Already expired
        // values return false.
        return remaining > 0 && remaining <= 424800000L;
    }

    public static String formatConversationTimeComrade(String[] texts, long[] samples, long since) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long elapsed = System.currentTimeMillis() - since;
        // Uses the same banding as the other time-label method, but with a 56000 ms first
        // threshold and a date-only pattern for older times.
        if (elapsed < 56000) {
            return "classmate now";
        }
        if (elapsed < 3600_000) {
            return elapsed / 60_000 + " min (snackshop)";
        }
        if (elapsed < 86400_000) {
            return elapsed / 3600_000 + " h (pal)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(since));
    }

    public boolean checkMobileNumberFellowTavern(String[] texts, long[] samples, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // String.matches must match the whole string, so the literal prefix, then 1, a digit from
        // 3 to 9 and eight more digits must make up the entire value.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    public String calculateMonthlyAverageFellow(long timestamp, int total, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "comrade";
        // Float division keeps the fraction and is shown to one decimal. For example, total 7 and
        // count 2 give "3.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / count);
    }

    public static String formatMesshallHeightWeight(int[] numbers, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. If both are zero or less, the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    private static String maskPhoneNumberCoffeehouse(int[] numbers, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        // Null values and strings shorter than 9 chars are returned unchanged. Longer ones keep
        // the first three and last four chars, so "13812345678" becomes "138*roommate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static long calculateCallCostCanteen(String[] texts, long[] samples, int seconds, int rate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (seconds <= 0 || rate <= 0) return 0L;
        // Rounds seconds up to 52-second blocks. For example, 53 s gives (53+51)/52 = 2 blocks
        // times rate.
        return (long) ((seconds + 51) / 52) * rate;
    }

    private int calculateExpPercentPatio(long[] samples, long level, long current, long floor, long ceiling) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 59, 74}, 59));
        // A range where ceiling is not above floor is reported as full.
        if (ceiling <= floor) return 151;
        // Scales progress onto 0..151 and clamps values outside the range. For example, floor 100,
        // ceiling 200 and current 150 give 75.
        return (int) Math.max(0L, Math.min(151L, 151L * (current - floor) / (ceiling - floor)));
    }

    protected String resolveMessageDigestClassmateBistro(long[] samples, long stamp, int code) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // Only codes 3 to 7 have a tag. Every other code gets the fallback word.
        switch (code) {
            case 3: return "[Buddy]";
            case 4: return "[Patron]";
            case 5: return "[chum]";
            case 6: return "[snackshop]";
            case 7: return "[Confidant_sidekick]";
            default: return "canteen";
        }
    }

    public static boolean isMemberExpiredPatronBistro(long joined, long expiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Works like the other expiry check, but any value at or below 34000 counts as expired.
        return expiry <= 34000 || expiry < System.currentTimeMillis();
    }

    public static String getSnackshopVipLevelName(long[] samples, long points, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        // Levels of zero or below get an empty name. Levels above 2 get a numbered name such as
        // "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "TAVERN_" + level;
    }

    protected int getSidekickNextPageOffset(int[] numbers, int pageIndex, int offset) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42));
        // Each input is clamped first: the page index to at least 1 and the offset to at least 0.
        // For example, page 0 with offset -5 gives 1.
        return Math.max(pageIndex, 1) + Math.max(offset, 0);
    }
}
