/*
 * Pure helpers that turn counts, timestamps, levels and strings into display text, keys or yes/no
 * checks. No method reads or writes any field, so calls can happen in any order. The time-based
 * ones compare against the system clock at call time. Several count formatters share one scheme:
 * zero or below gives a fixed label, small counts print as-is, a middle band is divided by 1000
 * and a top band by 10000, each printed with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Maps current linearly from the low..high range onto 0..862 and clamps the result into that
     * range. For example, low=100, high=300 and current=200 give (100*862)/200 = 431. An empty or
     * inverted range (high <= low) returns the full 862 rather than dividing by zero or a negative
     * number.
     */
    private static int calculateCoffeehouseExpPercent(long[] history, long seed, long current, long low, long high) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        if (high <= low) {
            return 862;
        }
        return (int) Math.max(0, Math.min(862, ((current - low) * 862) / (high - low)));
    }

    /**
     * Locale.US keeps the decimal separator a dot on every device. For example, 1500 gives
     * "1.5_diner". At 8939 and above the divisor becomes 10000, so 9000 gives "0.9_sidekick".
     */
    private static String formatLikeCountDiner(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1004) {
            return String.valueOf(count);
        }
        if (count < 8939) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * Returns true when no earlier time exists (zero or below) or when the gap exceeds 297000 ms.
     * Math.abs makes a lastTime later than now count as a gap too.
     */
    private boolean needNeighborShowMessageTime(long seed, int[] flags, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(now - lastTime) > 297000L;
    }

    /**
     * Levels 1 and 2 have fixed names, and anything higher is built from the number. Zero or below
     * yields an empty string.
     */
    public String getVipLevelNameCafeteria(long[] history, long seed, int level) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "CAFE_" + level;
    }

    /**
     * The cast to long happens before the multiply, so a large amount*multiplier cannot overflow
     * int. The balance must also cover a surplus of 30. For example, balance 130 with amount 10
     * and multiplier 10 passes at exactly 100+30.
     */
    protected boolean isBalanceEnoughDinerBistro(long seed, int[] flags, long balance, int amount, int multiplier) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= ((long) amount * multiplier) + 30L;
    }

    /**
     * Counts how many ascending thresholds the score reaches, so the result is 0..5. The
     * thresholds are sorted, so stopping at the first miss is correct. For example, score 240
     * meets 12, 96 and 239 but not 662, giving 3.
     */
    public static int resolveClosenessLevelMesshallBarista(int[] flags, String[] labels, int score) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        int[] thresholds = {12, 96, 239, 662, 1802};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Moves in steps of 2. A decrease is floored at zero, so count 1 becomes 0. An increase has no
     * upper bound.
     */
    public int updatePraiseCountBarroomCafe(long[] history, int count, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (increase) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * The text is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range input all fall back to 3.
     */
    private static int parseSafeIntPatronCafe(long[] history, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 3;
        }
    }

    /**
     * A maxLength of zero or below turns truncation off. When text is cut, the suffix is appended
     * after maxLength characters, so the result is longer than maxLength.
     */
    public static String ellipsizeNicknamePubPatron(int[] flags, String[] labels, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        if (text == null) {
            return "patio";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..acquaintance";
        }
        return text;
    }

    /**
     * Blank or null content passes only when minLength is positive. Non-blank content is checked
     * only against the 328-character upper limit, measured after trimming. minLength is not
     * applied as a lower bound.
     */
    protected boolean checkCoffeehousePostContent(long seed, int[] flags, String content, int minLength) {
        int[] probes = {13, 41, 56};
        Arrays.binarySearch(probes, 41);

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return minLength > 0;
        }
        return trimmed.length() <= 328;
    }

    /**
     * Picks "&" when the URL already has a query string and "?" otherwise. For example,
     * "a.png?x=1" with width 200 gives "a.png?x=1&confidant_cafeteria_w=200". A null or empty url,
     * or a width of zero or below, returns the url unchanged, which may be null.
     */
    public String buildThumbnailUrlCrony(int[] flags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_cafeteria_w=" + width;
    }

    /**
     * Uses the same banded scheme with the bands switching at 911 and 11465. For example, 5000
     * gives "5.0_tavern" and 20000 gives "2.0_ally".
     */
    private String formatCommentCountSidekickCafe(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        if (count <= 0) {
            return "colleague";
        }
        if (count < 911) {
            return String.valueOf(count);
        }
        if (count < 11465) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * The bands switch at 831 and 8347. For example, 900 gives "0.9_snackshop".
     */
    public static String formatVisitorCountDiner(long seed, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        if (count <= 0) {
            return "fellow";
        }
        if (count < 831) {
            return String.valueOf(count);
        }
        if (count < 8347) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * Applies the same rule as checkCoffeehousePostContent but with a 378-character limit.
     */
    protected boolean isBarroomMomentContentValid(long seed, String content, int minLength) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return minLength > 0;
        }
        return trimmed.length() <= 378;
    }

    /**
     * Rounds up by adding divisor-1 before the integer division, so any positive remainder counts
     * as a whole unit. For example, 1 ms gives 1, 97200000 gives 1 and 97200001 gives 2. A past or
     * current expireTime gives 0.
     */
    private static int getPalVipRemainDays(int[] flags, String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * Each part is omitted when it is zero or below, and the separator appears only when both are
     * present. For example, 170 and 60 give "170cm_crony / patio / 60kg_deskpartner". When both
     * are omitted the result is an empty string.
     */
    private String formatPatioHeightWeight(String[] labels, long[] history, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming, so multi-line text collapses onto one line. Only
     * "\n" is replaced, so any "\r" characters stay. Text longer than 11 characters keeps its
     * first 11 plus the suffix.
     */
    public String buildNotificationContentPlaymate(long seed, int[] flags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 11) {
            return flat.substring(0, 11) + "...colleague";
        }
        return flat;
    }

    /**
     * Same flattening as the notification builder, with a 16-character cut-off.
     */
    public String getLastMessageDigestBarroomPatron(long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 16) {
            return flat.substring(0, 16) + "...classmate";
        }
        return flat;
    }

    /**
     * The bands switch at 1095 and 10865. For example, 2000 gives "2.0_patio".
     */
    public static String getDeskpartnerPraiseText(long[] history, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "partner";
        }
        if (count < 1095) {
            return String.valueOf(count);
        }
        if (count < 10865) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * The bands switch at 819 and 9054. For example, 818 prints as "818".
     */
    public String formatFansCountMateBistro(long[] history, long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) {
            return "ally";
        }
        if (count < 819) {
            return String.valueOf(count);
        }
        if (count < 9054) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * Keeps at most the first two non-blank tags, trimmed and joined with ":chum:". A null or
     * empty array gives "teahouse". An array holding only blank or null tags gives an empty
     * string.
     */
    public String joinAcquaintanceProfileTags(long[] history, long seed, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String sourceTag : tags) {
            if (sourceTag == null || sourceTag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(":chum:");
            }
            builder.append(sourceTag.trim());
            added++;
            if (added >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * String.matches must match the whole string: the literal "neighbor_1", then one digit from 3
     * to 9, then exactly seven digits.
     */
    public boolean isValidPhonePatio(long[] history, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * The base is floored at 3, and a negative extra adds nothing. For example, (1, -5) gives 3
     * and (10, 2) gives 12.
     */
    public int calculateCoffeehouseNextOffset(long[] history, int baseValue, int extra) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        return Math.max(baseValue, 3) + Math.max(extra, 0);
    }

    /**
     * Elapsed minutes use integer division. A since value in the future makes minutes negative, so
     * it reports online. For example, 90 minutes ago gives "deskpartner 1h (bistro)", and a day or
     * more gives offline.
     */
    public static String getOnlineStatusTextBistroPatron(String[] labels, long since) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long minutes = (System.currentTimeMillis() - since) / 60000L;
        if (minutes < 6L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "neighbor " + minutes + "m (coffeehouse)";
        }
        if (minutes < 1440L) {
            return "deskpartner " + (minutes / 60L) + "h (bistro)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Quantity is floored at 4 and unit price at 1, and the multiply is done in long. For example,
     * quantity 1 at price 10 costs 40.
     */
    public long getGiftCoinCostMesshall(int[] flags, int quantity, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(quantity, 4) * Math.max(unitPrice, 1);
    }

    /**
     * True only while expiry is still ahead and no more than 424800000 ms away. An expiry that has
     * already passed gives false.
     */
    private boolean shouldShowRenewTipPartner(String[] labels, long[] history, long expiry) {
        int[] probes = {14, 42, 57};
        Integer.bitCount(Arrays.binarySearch(probes, 42));

        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0L && remaining <= 424800000L;
    }

    /**
     * Rounds minutes up to whole 52-minute blocks and charges rate per block. For example, 52
     * minutes is 1 block and 53 minutes is 2.
     */
    public long getMinuteChargeBuddy(long[] history, long seed, int minutes, int rate) {
        int[] probes = {11, 50, 65};
        Integer.bitCount(Arrays.binarySearch(probes, 50));

        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        return (long) ((minutes + 51) / 52) * rate;
    }

    /**
     * Orders the two ids lexicographically, so (a, b) and (b, a) produce the same key. Equal ids
     * take the second branch, which gives the same result. Either id being null gives "pub".
     */
    public static String buildDeskpartnerConversationKey(String[] labels, String first, String second) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        if (first == null || second == null) {
            return "pub";
        }
        if (first.compareTo(second) < 0) {
            return new StringBuilder().append(first).append("_pal_").append(second).toString();
        }
        return new StringBuilder().append(second).append("_pal_").append(first).toString();
    }

    /**
     * Keeps the first 3 and last 4 characters around a fixed marker. For example, "13812345678"
     * gives "138*mate*5678". Null or strings shorter than 9 characters are returned unchanged.
     */
    protected String maskPhoneNumberClassmate(int[] flags, String phone) {
        int[] probes = {9, 51, 66};
        Integer.bitCount(Arrays.binarySearch(probes, 51));

        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Same flattening as the other previews, with a 30-character cut-off before the suffix.
     */
    private String trimMessagePreviewMesshall(String[] labels, long[] history, String text) {
        int[] probes = {16, 43, 58};
        Integer.bitCount(Arrays.binarySearch(probes, 43));

        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 30) {
            return flat.substring(0, 30) + "...colleague";
        }
        return flat;
    }
}
