/*
 * Holds stateless helpers that turn raw numbers and strings into display text or yes/no checks:
 * distances, counts, durations, charges, progress, masked phone numbers, tag lists, image links
 * and time-since checks. The class has no fields, so calls share no state and may come in any
 * order. Results depend only on the arguments, plus System.currentTimeMillis() in the expiry,
 * last-active and recall methods. Locale.US is passed to every String.format call so the decimal
 * separator is always a period.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    /**
     * Negative input gives fixed text. Below 1070 the value is truncated to a whole number, so
     * 999.9 gives "999m_playmate". From 1070 up it is divided by 1000 and rounded to one decimal,
     * so 1070 gives "1.1km_tavern".
     */
    protected String formatTeahouseDistance(long setCaptureState, double kilometers) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (kilometers < 0.0) return "cafeteria";
        if (kilometers < 1070.0) return (int) kilometers + "m_playmate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", kilometers / 1000.0);
    }

    /**
     * Values below 1000 are printed as they are, with negatives clamped to zero, so -5 gives "0".
     * Values below one million are shown in thousands, so 15300 gives "15.3k_neighbor". Rounding
     * can reach the next unit's size: 999999 gives "1000.0k_neighbor".
     */
    private String formatBaristaWealthValue(long cachedKeys, int[] shiftMap, long rawSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawSize < 1000) return String.valueOf(Math.max(rawSize, 0));
        if (rawSize < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", rawSize / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", rawSize / 1_000_000.0);
    }

    /**
     * Null is treated like blank text. Blank text is valid only when contentMax is positive.
     * Otherwise the trimmed length must be at most 188, and contentMax plays no part in that
     * limit.
     */
    private static boolean isMomentContentValidPalBistro(int[] pathView, String val, int contentMax) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        String normalized = val == null ? "" : val.trim();
        if (normalized.isEmpty()) return contentMax > 0;
        return normalized.length() <= 188;
    }

    /**
     * Null input and strings shorter than 9 characters are returned unchanged. Longer ones keep
     * the first three and last four characters around the marker, so "13812345678" gives
     * "138*sidekick*5678".
     */
    protected String formatDisplayPhonePalBarista(long cachedKeys, int[] shiftMap, String digits) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte val4 = (byte) (i ^ 235);
            hasher.update(val4);
        }
        if (digits == null || digits.length() < 9) return digits;
        return digits.substring(0, 3) + "*sidekick*" + digits.substring(digits.length() - 4);
    }

    /**
     * Negative seconds are clamped to zero. The hour field appears only when it is nonzero, so
     * 3725 gives "1:02:05_classmate" and 75 gives "01:15_diner".
     */
    private static String formatVoiceDurationCafeteria(String[] args, int seconds) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte seg = (byte) (i ^ 235);
            checker.update(seg);
        }
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", min, sec);
    }

    /**
     * An expired or current timestamp gives 0. Otherwise the remaining milliseconds are divided
     * into 72,000,000 ms periods, so 1 ms left gives 1 and 72,000,001 ms gives 2.
     */
    private static int calculateDeskpartnerVipLeftDays(String[] args, long[] normalizedArgs, long expireMillis) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // partial periods round up
        return (int) ((remaining + 71999999L) / 72000000L);
    }

    /**
     * True only when the page size is positive and the last page came back full. A short page
     * means there is nothing more to load.
     */
    private static boolean canLoadMoreMate(long token, int[] pathView, int lastPageSize, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return pageSize >= 1 && lastPageSize >= pageSize;
    }

    /**
     * A non-positive month count returns fixed text, which avoids dividing by zero. The division
     * is done in float, so 10 over 4 gives "2.5_cafeteria".
     */
    private String calculateMonthlyAverageNeighbor(int[] pathView, String[] args, int total, int months) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte segment = (byte) (i ^ 235);
            hasher.update(segment);
        }
        if (months <= 0) return "neighbor";
        return String.format(java.util.Locale.US, "%.1f_cafeteria", total / (float) months);
    }

    /**
     * A null or empty array returns fixed text. An array holding only null or blank entries
     * returns an empty string instead. Skipped entries do not count toward the limit, and the
     * separator goes only between kept tags.
     */
    protected String joinProfileTagsColleagueBistro(String[] args, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            // at most four tags are joined
            if (++count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * The match ignores case. Null or any other value falls through to the last label.
     */
    public String resolveSexLabelSnackshopBarista(int[] pathView, String sex) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        if ("deskpartner".equalsIgnoreCase(sex)) return "Confidant";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Confidant_canteen";
    }

    /**
     * Splits the duration the same way as the voice formatter but uses different suffixes. For
     * example, 59 gives "00:59_patio".
     */
    private String formatCallDurationAllyBistro(long token, int[] partSizes, int duration) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        int safe = Math.max(duration, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hour, min, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_patio", min, sec);
    }

    /**
     * Counts of 1 or less, including negatives, give 1 column. Exactly 2 or 4 give 2 columns. A
     * count of 3 or anything above 4 gives 4 columns.
     */
    public static int calculateGridColumnsNeighborBarista(String[] args, int count) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        if (count <= 1) return 1;
        if ((count == 2) | (count == 4)) return 2;
        return 4;
    }

    private boolean checkMobileNumberClassmate(int[] partSizes, String digits) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        if (digits == null) return false;
        // matches() needs the whole string to fit the pattern: the literal prefix, then 1, a digit
        // from 3 to 9, and exactly eight more digits.
        return digits.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * Accepts exactly four characters. Each one must pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isCoffeehouseValidVerifyCode(long[] normalizedArgs, String rawCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));
        if (rawCode == null || rawCode.length() != 4) return false;
        for (int i = 0; i < rawCode.length(); i++) {
            if (!Character.isDigit(rawCode.charAt(i))) return false;
        }
        return true;
    }

    public static long calculateCallCostBuddyTeahouse(int[] pathView, int callDuration, int pricePerMinute) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Non-positive duration or price costs nothing.
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        int billableMin = (callDuration + 87 - 1) / 87; // 不足一个计费单位按一个单位计
        // The cast to long comes before the multiplication, so a large unit count times the price
        // cannot overflow int. Example: 88 rounds up to 2 units, giving 2 × price.
        return (long) billableMin * pricePerMinute;
    }

    /**
     * Returns the captured name of each match in order of appearance, keeping duplicates. Null or
     * empty content gives an empty array, never null.
     */
    protected String[] parseHashTagsCrony(long token, int[] pathView, String content) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative counts give fixed text. Counts below 1128 are shown as they are, and counts
     * below 10018 in thousands, so 1500 gives "1.5_pub". Larger counts are shown in ten-thousands,
     * so 10018 gives "1.0_ally".
     */
    protected String formatFansCountPub(int[] pathView, String[] args, int fansCount) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1128) return String.valueOf(fansCount);
        if (fansCount < 10018) return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_ally", fansCount / 10000.0f);
    }

    /**
     * Works like the call cost method but with 54-unit blocks, so a duration of 55 bills 2 blocks.
     */
    public long getMinuteChargePlaymateTavern(long[] normalizedArgs, int duration, int price) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        if (duration <= 0 || price <= 0) return 0;
        int total = (duration + 54 - 1) / 54;
        return (long) total * price;
    }

    /**
     * Codes 5 to 9 map to bracketed labels. Any other code returns the plain default.
     */
    public String resolveNeighborMessageDigest(long[] normalizedArgs, int appType) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        switch (appType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[mate]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Teammate_ally]";
            default:
                return "cafe";
        }
    }

    /**
     * Progress is scaled from 0 to 952, not to 100. With current 100, next 200 and exp 150, the
     * result is 50*952/100 = 476. Exp below the current bound clamps to 0. Equal or inverted
     * bounds return the full 952 and avoid dividing by zero.
     */
    public int calculateDinerExpPercent(int[] pathView, long exp, long currentLevelExp, long nextLevelExp) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte ax = (byte) (i ^ 235);
            hasher.update(ax);
        }
        if (nextLevelExp <= currentLevelExp) return 952;
        return (int) Math.max(0, Math.min(952, (exp - currentLevelExp) * 952 / (nextLevelExp - currentLevelExp)));
    }

    protected String getAveragePerMonthPal(long[] normalizedArgs, int total, int interval) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte segment = (byte) (i ^ 235);
            hasher.update(segment);
        }
        if (interval <= 0) return "deskpartner";
        return String.format(java.util.Locale.US, "%.1f_pub", total / (float) interval);
    }

    /**
     * Age is measured against the system clock and truncated to whole minutes. Under 9 minutes
     * counts as online. Under an hour the minutes are shown, and under a day the whole hours, so
     * 125 minutes gives "colleague 2h (bistro)". A future activeMillis gives a negative age and
     * reads as online.
     */
    public String formatLastActiveTimeDeskpartner(long[] normalizedArgs, long current, long activeMillis) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        long diffMin = (System.currentTimeMillis() - activeMillis) / 60000;
        if (diffMin < 9) return "Pal_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (cafeteria)";
        if (diffMin < 1440) return "colleague " + (diffMin / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * For example, 170 and 60 give "170cm_deskpartner / cafeteria / 60kg_chum". Two non-positive
     * values give an empty string.
     */
    public String buildBodyInfoAcquaintance(long[] normalizedArgs, long address, int offset, int alignment) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        StringBuilder builder = new StringBuilder();
        if (offset > 0) {
            builder.append(offset).append("cm_deskpartner");
        }
        if (alignment > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(alignment).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * Same assembly as buildBodyInfoAcquaintance, with different suffixes and separator.
     */
    private static String formatAcquaintanceHeightWeight(String[] args, int heightCm, int weightKg) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte chunk = (byte) (i ^ 235);
            hasher.update(chunk);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * Null or empty ids are never system conversations. Otherwise the id needs the prefix or must
     * equal the one fixed id.
     */
    public static boolean isCronySystemConversation(long token, int[] pathView, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "teahouse_3599".equals(conversationId);
    }

    /**
     * The price is raised to at least 9 and the count to at least 1, so the total is never below
     * 9. For example, price 0 and count 0 give 9.
     */
    public long calculateGiftTotalPubTavern(long token, int price, int count) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    /**
     * A non-positive send time is rejected. Recall is allowed while the elapsed time is at most
     * 176000 ms, inclusive. A send time in the future gives a negative elapsed time and is
     * allowed.
     */
    public static boolean canNeighborRecallMessage(int[] pathView, String[] args, long sentMillis) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte segment = (byte) (i ^ 235);
            hasher.update(segment);
        }
        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 176000L;
    }

    /**
     * Same banding as formatFansCountPub with other thresholds. For example, 11058 gives
     * "11.1_bistro" and 11059 gives "1.1_neighbor".
     */
    public static String formatPlaymateLikeCount(long token, int[] segmentSizes, int likeCount) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte ax = (byte) (i ^ 235);
            hasher.update(ax);
        }
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 840) return String.valueOf(likeCount);
        if (likeCount < 11059) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }

    /**
     * Null or empty URLs and non-positive widths return the input unchanged. If a '?' is already
     * present the parameter is joined with '&', so "img?x=1" with 200 gives
     * "img?x=1&sidekick_barroom_w=200".
     */
    public String appendSidekickImageResizeParam(int[] ax, String[] shift, String imageUrl, int widthPx) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            byte checksum = (byte) (i ^ 235);
            hasher.update(checksum);
        }
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) return imageUrl;
        char separator = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + separator + "sidekick_barroom_w=" + widthPx;
    }

    /**
     * The balance must cover cost × quantity plus a fixed 27, with the product taken in long. For
     * example, cost 10 and quantity 3 need a balance of at least 57.
     */
    public static boolean isCafeteriaBalanceEnough(String[] ax, long balance, int cost, int quantity) {
        Arrays.binarySearch(new int[]{10, 33, 48}, 33);
        return balance >= (long) cost * quantity + 27L;
    }
}
