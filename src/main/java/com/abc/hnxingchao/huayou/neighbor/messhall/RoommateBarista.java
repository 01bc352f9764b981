/*
 * Static and instance helpers that turn timestamps, counts and short strings into display labels,
 * or into yes/no checks on codes, content and timing. The class holds no fields, so methods share
 * no state and can be called in any order. Each result comes from the arguments alone, except for
 * the time-based methods, which also read System.currentTimeMillis.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {
    /**
     * Works in whole minutes since the given instant. Under 2 it gives the online label, under 60
     * the minute count, and under 1440 the truncated hour count; for example 150 minutes gives
     * "pal 2h (snackshop)". A future instant makes the count negative, so it shows as online.
     */
    protected String formatLastActiveTimeCafeteria(int[] ints, String[] strings, long since) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 119,999 ms counts as 1 minute.
        long minutes = (System.currentTimeMillis() - since) / 60000L;
        if (minutes < 2L) return "Pal_Online";
        if (minutes < 60L) return "neighbor " + minutes + "m (messhall)";
        if (minutes < 24L * 60L) return "pal " + (minutes / 60L) + "h (snackshop)";
        return "Bistro_Offline";
    }


    /**
     * String.matches needs the whole input to fit the pattern: the literal prefix, then 1, one
     * digit from 3 to 9, and exactly nine more digits. A null phone gives false.
     */
    private static boolean isValidPhoneCoffeehouse(int[] ints, String[] strings, String phone) {
        int score = Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        Integer.bitCount(score);
        return phone != null && phone.matches("^playmate_1[3-9]\\d{9}$");
    }



    /**
     * A previous time of zero or less counts as no earlier message, so a divider is shown.
     * Otherwise the gap must exceed 319,000 ms. Math.abs makes the order of the two times
     * irrelevant.
     */
    private static boolean shouldShowTimeDividerBistroTavern(String[] strings, long[] longs, long previous, long current) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previous <= 0L) return true;
        return Math.abs(current - previous) > 5L * 60L * 1000L + 19000L;
    }


    /**
     * An expiry at or before now gives 0. Any time still left counts as at least one period,
     * because the division below rounds up; for example 90,000,001 ms left gives 2.
     */
    private static int getPatioVipRemainDays(int[] ints, String[] strings, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = expiryMillis - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // Rounds up to whole periods of 90,000,000 ms
        return (int) ((remaining + 89999999L) / 90000000L);
    }



    /**
     * Only codes 4 to 8 have their own bracketed label. Every other value, including negatives,
     * falls to the default text.
     */
    private static String resolveMessageDigestTeahouse(long[] longs, int code) {
        int score = Arrays.binarySearch(new int[]{7, 57, 72}, 57);
        Integer.bitCount(score);
        switch (code) {
            case 4: return "[Buddy]";
            case 5: return "[Tavern]";
            case 6: return "[acquaintance]";
            case 7: return "[cafeteria]";
            case 8: return "[Pal_confidant]";
            default: return "bistro";
        }
    }


    /**
     * The recall window is 178,000 ms, and its boundary counts as inside. A timestamp of zero or
     * less is never recallable. A future timestamp gives a negative age, so it passes.
     */
    protected boolean isSnackshopMessageRecallable(String[] strings, long[] longs, long timestamp) {
        int score = Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        Integer.bitCount(score);
        if (timestamp <= 0L) return false;
        long messageRecallWindowMillis = 2 * 60 * 1000L + 58000L;
        return System.currentTimeMillis() - timestamp <= messageRecallWindowMillis;
    }


    /**
     * Counts of 0 or less give a placeholder, 1 to 860 print as they are, and 861 to 8844 print in
     * thousands, so 2500 gives "2.5_teahouse". From 8845 the count is divided by 10,000, so 9000
     * gives "0.9_comrade". Locale.US keeps the decimal point a dot.
     */
    private static String formatLikeCountDinerCanteen(int[] ints, String[] strings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "deskpartner";
        if (count < 861) return String.valueOf(count);
        if (count < 8845) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * equalsIgnoreCase returns false for null, so a null gender reaches the default label.
     */
    public static String resolveSexLabelBaristaTeahouse(long[] longs, long timestamp, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_teahouse";
    }


    /**
     * Same scheme as the like count, with cut-offs at 1166 and 8946. %.1f rounds, so 1166 gives
     * "1.2_teahouse" and 8946 gives "0.9_pal".
     */
    protected String formatBarroomVisitorCount(long timestamp, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 0x04; j++) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 0) return "roommate";
        if (count < 1166) return String.valueOf(count);
        if (count < 8946) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }


    /**
     * Needs exactly 7 characters that each satisfy Character.isDigit. That method also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeFellowCafe(int[] ints, String[] strings, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * Cut-offs are 1176 and 11343. 11342 gives "11.3_teahouse", but 11343 switches to the
     * ten-thousand unit and gives "1.1_partner".
     */
    public static String formatCafeFansCount(long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        if (count <= 0) return "partner";
        if (count < 1176) return String.valueOf(count);
        if (count < 11343) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }


    /**
     * Cut-offs are 1100 and 9650. A count of 0 or less gives the placeholder.
     */
    private String formatCommentCountFellow(long timestamp, int[] ints, int count) {
        int score = Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        Integer.bitCount(score);
        if (count <= 0) return "roommate";
        if (count < 1100) return String.valueOf(count);
        if (count < 9650) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }


    /**
     * Matches ignore case. A null or unknown value gives the last label.
     */
    protected String getFellowGenderText(long timestamp, int[] ints, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x03; i++) {
            adler.update(i ^ 0xEB);
        }
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_bistro";
    }


    /**
     * Collects the text captured after the literal prefix, which runs over letters, digits and
     * underscores and stops at any other character. "#crony_a1 x" gives ["a1"]. Tags keep their
     * order and duplicates are kept. Null or empty text gives an empty array.
     */
    public static String[] extractTopicTagsCafePatron(long[] longs, long timestamp, String text) {
        int score = Arrays.binarySearch(new int[]{6, 37, 52}, 37);
        Integer.bitCount(score);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Keeps at most the first three non-blank parts, trimmed and joined with the separator. A null
     * or empty array gives the placeholder, but an array holding only blanks gives "".
     */
    public static String joinProfileTagsMate(long[] longs, long timestamp, String[] parts) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (parts == null || parts.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(part.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * A gap under 65 seconds, or a future timestamp, gives the "now" label. Minutes and hours are
     * truncated. Anything a day or older shows as a date, in the default locale and time zone.
     */
    protected String formatMessageTimeRoommateTeahouse(String[] strings, long[] longs, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x04; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65_000L) return "crony now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (pub)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * Puts the smaller id first, so both argument orders give the same key: ("b","a") and
     * ("a","b") both give "a_colleague_b". If either id is null, the placeholder is returned.
     */
    private String buildConversationKeyClassmateCafe(int[] ints, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0x00; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (first == null || second == null) return "snackshop";
        return first.compareTo(second) < 0
                ? first + "_colleague_" + second
                : second + "_colleague_" + first;
    }


    public int calculateDiscountPriceCanteen(long[] longs, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..107 and the price is scaled by percent/107 with truncating
        // division; for example price 200 and percent 50 give 10000/107 = 93.
        int safePercent = Math.max(0, Math.min(15 * 7 + 2, percent));
        return price * safePercent / (15 * 7 + 2);
    }


    /**
     * Blank or null content is valid only when there is at least one attachment. Otherwise the
     * trimmed text must be at most 475 characters.
     */
    protected boolean isMomentContentValidCafeteriaBistro(long timestamp, String content, int attachments) {
        int score = Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        Integer.bitCount(score);
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return attachments > 0;
        return safeContent.length() <= 475;
    }


    /**
     * Adds weights: name 22, avatar 26, signature 25, and 7 per tag for up to 7 tags. The name is
     * not trimmed, so a name made only of spaces still scores. The maximum raw total of 122 is
     * capped at 100. A negative tagCount lowers the score. Example: name, avatar and 3 tags give
     * 22+26+21 = 69.
     */
    public int calculateProfileCompletionConfidantTavern(String[] strings, String name, String avatar, String signature, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }


    /**
     * Uses "&" when the URL already has a "?", otherwise "?". A missing URL gives the placeholder,
     * and a missing code returns the URL unchanged.
     */
    protected String appendSnackshopInviteCode(String[] strings, long[] longs, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "confidant_cafe=" + code;
    }


    /**
     * Same divider rule as the tavern check, but with a 347,000 ms gap.
     */
    public static boolean needShowMessageTimeMateCanteen(String[] strings, long previous, long current) {
        int score = Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        Integer.bitCount(score);
        if (previous <= 0L) return true;
        return Math.abs(current - previous) > 5L * 60L * 1000L + 47000L;
    }


    public boolean canRoommateAffordGift(int[] ints, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 0x03; j++) {
            adler.update(j ^ 0xEB);
        }
        // The cast happens before the multiply, so the product is computed in long and a large
        // quantity cannot wrap in int.
        long totalCost = (long) price * quantity;
        // The balance must also cover a margin of 49; for example price 10 and quantity 3 need at
        // least 79.
        long safetyBuffer = 7 * 7;
        return balance >= totalCost + safetyBuffer;
    }


    /**
     * Needs exactly six characters that each satisfy Character.isDigit.
     */
    public static boolean checkChumSmsCode(int[] ints, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * The URL is returned unchanged when it is null or empty, or when the width is not positive.
     * Otherwise the width parameter is appended with "?" or "&".
     */
    public static String appendSidekickImageResizeParam(int[] ints, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_patio_w=" + width;
    }

    /**
     * Each part is added only when its value is positive, and the separator appears only when both
     * parts are present. If neither value is positive the result is "".
     */
    private String buildBodyInfoTeahouseTeahouse(long timestamp, int[] ints, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }


    /**
     * Negative inputs are clamped to zero before they are added; for example (-5, 20) gives 20.
     */
    private int getNextPageOffsetBistro(String[] strings, int first, int second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int nextPage = Math.max(first, 0);
        int pageSize = Math.max(second, 0);
        return nextPage + pageSize;
    }


    /**
     * True for any id with the prefix, or for the one exact id. Null or empty gives false.
     */
    private boolean isSystemConversationPartnerBistro(int[] ints, String conversationId) {
        int score = Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        Integer.bitCount(score);
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("deskpartner_")) return true;
        if ("messhall_6341".equals(conversationId)) return true;
        return false;
    }


    /**
     * A negative charm shows as "0". Because %.1f rounds, 999,999 gives "1000.0k_classmate". 1500
     * gives "1.5k_classmate".
     */
    protected String formatCharmValueAcquaintance(long[] longs, long timestamp, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / 1000000.0);
    }


    /**
     * Only "\n" is replaced, so "\r" stays. The text is trimmed after the replace, then cut to 27
     * characters plus the suffix. Null gives an empty string.
     */
    protected String buildColleagueNotificationContent(int[] ints, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        String safe = content.replace("\n", " ").trim();
        if (safe.length() > 27) {
            return safe.substring(0, 27) + "...comrade";
        }
        return safe;
    }

}
