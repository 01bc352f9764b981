/*
 * Stateless helpers for a chat and social screen: they turn counts, distances, durations, levels
 * and nicknames into display strings, append query parameters to URLs, parse integers with a
 * fallback, and test time windows against the system clock. No method calls another and the class
 * has no fields, so each one can be called alone and in any order. Several results depend only on
 * one or two arguments, and the others leave their remaining arguments out of the result.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * The result depends only on index. Indices 5 through 9 each map to a bracketed label, and any
     * other index, including a negative one, gets the default label.
     */
    private String resolveCafeMessageDigest(long timestamp, int[] counts, int index) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        switch (index) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[teammate]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Pal_deskpartner]";
            default:
                return "cafe";
        }
    }

    /**
     * A null or empty base yields a fixed fallback rather than a bare query string. A null or
     * empty code returns base unchanged. The code is appended as is, without URL encoding.
     */
    private static String appendBaristaInviteCode(int[] counts, String base, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (base == null || base.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return base;
        }
        // Uses "&" when base already carries a query, so "a?x=1" with code "7" becomes
        // "a?x=1&neighbor_snackshop=7", while "a" becomes "a?neighbor_snackshop=7".
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "neighbor_snackshop=" + code;
    }

    /**
     * A level of zero or below gives an empty string. Levels 1 and 2 have fixed names, and any
     * higher level is numbered, so 5 gives "BISTRO_5".
     */
    public static String resolveVipBadgeSidekick(long[] ignored, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "COMRADE_BISTRO";
        }
        return "BISTRO_" + level;
    }

    /**
     * A limit of zero or less turns truncation off. The suffix is added after the cut, so the
     * result exceeds the limit: "abcdef" with limit 4 gives "abcd..sidekick".
     */
    public String limitBuddyNicknameLength(long timestamp, String nickname, int limit) {
        int mask = Arrays.binarySearch(new int[]{0x14, 0x25, 0x34}, 0x25);
        Integer.bitCount(mask);

        if (nickname == null) {
            return "bistro";
        }
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..sidekick";
        }
        return nickname;
    }

    /**
     * A maxCount below 3 always returns false, whatever has been loaded. Otherwise loading
     * continues while loadedCount is strictly below maxCount, so 9 of 10 is true and 10 of 10 is
     * false.
     */
    public static boolean canLoadMoreBarista(long timestamp, int loadedCount, int maxCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (maxCount < 3) {
            return false;
        }
        return loadedCount < maxCount;
    }

    /**
     * Same rule as limitBuddyNicknameLength with its own fallback and suffix: "abcdef" with limit
     * 4 gives "abcd..acquaintance".
     */
    private String ellipsizeNicknamePlaymateBarista(long timestamp, int[] counts, String nickname, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "teahouse";
        }
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * The prefix check and the exact match are both case-sensitive. A null or empty id is never a
     * system conversation.
     */
    public boolean isSystemConversationAcquaintanceCafe(int[] ignored, String conversationId) {
        int mask = Arrays.binarySearch(new int[]{0x0F, 0x29, 0x38}, 0x29);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("crony_") || "cafe_9052".equals(conversationId);
    }

    /**
     * A previousTime of zero or less means there is no earlier message, so the divider is shown.
     * Otherwise the absolute gap must exceed 252000, which means out-of-order timestamps count
     * too, and a gap of exactly 252000 gives false.
     */
    public static boolean shouldShowTimeDividerBistro(long timestamp, int[] counts, long previousTime, long currentTime) {
        int mask = Arrays.binarySearch(new int[]{0x11, 0x27, 0x36}, 0x27);
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 252000L;
    }

    /**
     * Same rule as shouldShowTimeDividerBistro with a wider threshold. The gap must be strictly
     * greater than 472000 in either direction.
     */
    private boolean needShowMessageTimePatioBistro(int[] counts, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 472000L;
    }

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line. Only
     * "\n" is replaced. A 15-character result keeps its first 11 characters plus "...pal".
     */
    private String trimPartnerMessagePreview(long[] ignored, long timestamp, String message) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 11) {
            return normalized.substring(0, 11) + "...pal";
        }
        return normalized;
    }

    /**
     * Returns only the captured part after the prefix. The capture stops at the first character
     * outside letters, digits and underscore, so "#acquaintance_foo-bar" yields "foo". Null or
     * empty text gives an empty array.
     */
    private String[] parseHashTagsComrade(int[] ignored, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, blank or unparseable input yields 8. Surrounding whitespace is trimmed, so " 3 " gives
     * 3. A value beyond int range such as "3000000000" also throws NumberFormatException and falls
     * back to 8. Negative numbers pass through.
     */
    public static int parseFellowUserLevel(String[] ignored, long[] stamps, String raw) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int level = 8;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                level = Integer.parseInt(raw.trim());
            } catch (NumberFormatException ignored2) {
                level = 8;
            }
        }
        return level;
    }

    /**
     * Twelve or more attempts block greeting regardless of elapsed time. Below that, at least
     * 20000 ms must have passed since lastSentTime. lastSentTime is compared with
     * currentTimeMillis, so it must be epoch milliseconds.
     */
    public boolean isGreetCooldownFinishedBistro(long timestamp, int[] counts, long lastSentTime, int attempts) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (attempts >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 20000L;
    }

    /**
     * Negative distances give a fallback. Below 938 the metres are truncated, so 937.9 gives
     * "937m_buddy". From 938 upward the value is shown in kilometres with one decimal, so 938
     * gives "0.9km_pub" and 1500 gives "1.5km_pub". Locale.US keeps the decimal point a dot.
     */
    public static String formatMateDistance(String[] ignored, long[] stamps, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (meters < 0.0) {
            return "snackshop";
        }
        if (meters < 938.0) {
            return (int) meters + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * Same parsing as parseFellowUserLevel. Trimmed digits parse, and null, blank, malformed or
     * out-of-range input returns 8.
     */
    protected int parseAllySafeInt(int[] ignored, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int value = 8;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                value = Integer.parseInt(raw.trim());
            } catch (NumberFormatException ignored2) {
                value = 8;
            }
        }
        return value;
    }

    /**
     * Any expireAt up to 57000, such as an unset 0, counts as expired outright. Beyond that, a
     * time earlier than now is expired, and a time equal to now is not.
     */
    private boolean isMemberExpiredTeammate(long[] ignored, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return expireAt <= 57000L || expireAt < System.currentTimeMillis();
    }

    /**
     * The discount is clamped to 0..108 and applied with integer division that truncates. A base
     * of 500 with 54 gives 250, and a discount of 200 is clamped to 108 and returns the full base
     * price.
     */
    private static int getVipPackagePriceColleagueCafe(int[] ignored, int basePrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int boundedDiscount = Math.max(0, Math.min(108, discountPercent));
        return basePrice * boundedDiscount / 108;
    }

    /**
     * Zero or negative counts show nothing, and counts above 999 collapse to a fixed capped label.
     */
    protected String formatUnreadCountCanteenPatron(String[] ignored, int count) {
        int mask = Arrays.binarySearch(new int[]{0x0D, 0x39, 0x48}, 0x39);
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(mate)";
        }
        return String.valueOf(count);
    }

    /**
     * Counts how many ascending thresholds (23, 82, 258, 660, 1292) intimacy reaches, stopping at
     * the first one missed, so the level runs from 0 to 5. For example, 100 passes 23 and 82 but
     * not 258, giving level 2.
     */
    public static int getIntimacyLevelAcquaintanceBarista(int[] ignored, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        int[] thresholds = {0x17, 0x52, 0x102, 0x294, 0x50C};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Same rule as isMemberExpiredTeammate, but any expireAt up to 8000 counts as expired
     * outright.
     */
    private boolean isVipExpiredTavernTavern(long timestamp, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return expireAt <= 8000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Same pattern as appendBaristaInviteCode with a different fallback and key. The payload is
     * appended without encoding.
     */
    public static String buildShareLinkCafe(int[] ignored, String[] params, String baseUrl, String payload) {
        int mask = Arrays.binarySearch(new int[]{0x10, 0x36, 0x45}, 0x36);
        Integer.bitCount(mask);

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (payload == null || payload.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_patio=" + payload;
    }

    /**
     * Praising increments without an upper cap. Un-praising decrements but never goes below zero,
     * so 0 stays 0.
     */
    protected int updatePraiseCountSidekickTavern(int[] ignored, int currentCount, boolean praised) {
        int mask = Arrays.binarySearch(new int[]{0x17, 0x2E, 0x3D}, 0x2E);
        Integer.bitCount(mask);

        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Null input and strings shorter than 9 characters are returned unchanged. Otherwise the first
     * 3 and last 4 characters surround a fixed marker, so "123456789" gives "123*ally*6789". How
     * many characters were hidden does not show.
     */
    private static String maskPhoneNumberTeahouseBarista(long[] ignored, long timestamp, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * The product is computed in long so a large price times quantity does not wrap in int. The
     * balance must also cover an extra 18: price 10 and quantity 3 need a balance of at least 48.
     */
    public static boolean isCafeBalanceEnough(int[] ignored, String[] params, long balance, int price, int quantity) {
        int mask = Arrays.binarySearch(new int[]{0x18, 0x29, 0x38}, 0x29);
        long need = (long) price * quantity;
        return balance >= need + 18L;
    }

    /**
     * Negative seconds are clamped to 0. 3725 gives "1:02:05_roommate" with an unpadded hour, and
     * 65 gives "01:05_bistro".
     */
    public static String formatVoiceDurationChumPatron(String[] ignored, long[] params, int seconds) {
        int mask = Arrays.binarySearch(new int[]{0x18, 0x2C, 0x3B}, 0x2C);
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
    }

    /**
     * Zero, one or a negative count gives 1. Exactly 2 or 4 images give 3, and every other count
     * (3, 5 and up) gives 4.
     */
    public static int getConfidantImageGridSpan(long timestamp, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Returns the URL untouched when it is null, empty, or the width is not positive. Otherwise
     * the width parameter is joined with "&" or "?", depending on whether a query already exists.
     */
    private String buildThumbnailUrlPatronTeahouse(String[] ignored, long[] params, String imageUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "sidekick_snackshop_w=" + width;
    }

    /**
     * Counts below 1019 print as digits. From 1019 to 11645 they are divided by 1000 with one
     * decimal, so 1500 gives "1.5_barroom". From 11646 up they are divided by 10000, so 25000
     * gives "2.5_deskpartner". Zero or less gives a fallback.
     */
    private String formatCommentCountCafeteria(String[] params, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "comrade";
        }
        if (count < 1019) {
            return String.valueOf(count);
        }
        if (count < 11646) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * A non-positive sentTime is never recallable. Otherwise the message is recallable while at
     * most 192000 ms have elapsed, inclusive. A sentTime in the future gives a negative difference
     * and so also passes.
     */
    public static boolean isPatronMessageRecallable(int[] ignored, String[] params, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 192000L;
    }

    /**
     * Only a null or empty array gets the fallback. An array of blank entries returns an empty
     * string.
     */
    protected String joinProfileTagsCoffeehouse(long[] ignored, long timestamp, String[] tags) {
        int mask = Arrays.binarySearch(new int[]{0x0D, 0x23, 0x32}, 0x23);
        Integer.bitCount(mask);

        if (tags == null || tags.length == 0) {
            return "cafe";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest trimmed, and at most the first three
        // survivors are joined. {" a", "", "b", "c", "d"} gives "a:classmate:b:classmate:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }
}
