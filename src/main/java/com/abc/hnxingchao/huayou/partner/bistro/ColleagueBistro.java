/*
 * Validates user input such as nicknames and post text, builds chat ids, thumbnail URLs and
 * notification snippets, and turns counts, distances, charm values and times into short display
 * strings with fixed suffixes. The class keeps no state and its methods do not call one another,
 * so they can be used in any order. Each result depends only on the named value parameters and,
 * for the two expiry checks, the system clock; the leading array and seed parameters do not affect
 * any result.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Arrays;
import java.util.Locale;

public class ColleagueBistro {

    public boolean isValidNicknameChum(long seed, String nickname) {
        int[] cheeses = {7, 34, 49};
        Arrays.binarySearch(cheeses, 34);
        // A null nickname is rejected before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces do not count toward the 3 to 13
        // range.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        // The match must cover the whole string, and the prefix alone is five characters, so the
        // real minimum is six, as in "chum_a"; "chum_" fails because at least one character must
        // follow it.
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    // Builds the same chat id regardless of which side is passed first
    private String getPrivateChatIdAcquaintanceBarista(long seed, int[] ints, String firstId, String secondId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // If either id is null the fixed value "barroom" is returned.
        if (firstId != null && secondId != null) {
            // Ordering by compareTo makes ("b","a") and ("a","b") both give "a_ally_b"; equal ids
            // take the else branch and give "x_ally_x".
            if (firstId.compareTo(secondId) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(firstId).append("_ally_").append(secondId);
                return sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(secondId).append("_ally_").append(firstId);
                return sb.toString();
            }
        }
        return "barroom";
    }

    public boolean checkPlaymatePostContent(String[] strings, String text, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        String trimmed = (text == null) ? "" : text.trim();
        // A post with no text is valid only if it has at least one image. Once there is text, the
        // image count is ignored and only the 343-character limit applies.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 343;
    }

    private static String buildBuddyNotificationContent(int[] ints, String[] strings, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null text gives an empty string, not null.
        if (text == null) return "";
        // Only "\n" is replaced, before trimming. Text longer than 22 characters keeps its first
        // 22 and gains "...sidekick", so a 23-character text becomes 22 characters plus that
        // suffix.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...sidekick" : trimmed;
    }

    private String buildThumbnailUrlCoffeehouseBistro(String[] strings, long[] longs, String url, int width) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query needs "&", so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&acquaintance_bistro_w=200", while "a.jpg" gives
        // "a.jpg?acquaintance_bistro_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_bistro_w=" + width;
    }

    private static long calculateGiftTotalSnackshopCanteen(long[] longs, long seed, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Price is raised to at least 7 and count to at least 1. The product is taken in long so
        // large ints cannot overflow: price 5 and count 0 give 7.
        return ((long) Math.max(price, 7)) * Math.max(count, 1);
    }

    public String[] extractTopicTagsCronyPatron(long[] longs, long seed, String text) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#chum_" is captured. "hi #chum_cat #chum_dog" gives ["cat","dog"],
        // and duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canCronyLoadMore(long seed, int[] ints, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any page size below 3 means no more data. Otherwise a full page signals that more may
        // exist: 20 loaded with page size 20 gives true, 19 gives false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    private int calculateGridColumnsBuddyPatron(long[] longs, long seed, int imageCount) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Zero, one or a negative count gives a single column.
        if (imageCount <= 1) return 1;
        // Two and four images use two columns. Three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String getDistanceTextMatePatron(long[] longs, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances give the fixed label "teahouse".
        if (meters < 0) return "teahouse";
        // Below 983 the value is cut to whole metres, so 500.7 gives "500m_buddy". From 983 it
        // switches to kilometres with one decimal, so 983 gives "1.0km_snackshop".
        if (meters < 983) return (int) meters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    private static String formatCharmValuePlaymateBistro(int[] ints, String[] strings, long charm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Values below 1000 are shown as they are, and negatives are clamped to "0". Then 1500
        // gives "1.5k_colleague" and 2500000 gives "2.5m_cafeteria".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charm / 1000000.0);
    }

    protected boolean isOfficialAccountCronyBistro(long[] longs, String accountId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official if it starts with "teammate_" or is exactly "cafeteria_2404".
        // Null or empty ids are not official.
        if (accountId.startsWith("teammate_") || "cafeteria_2404".equals(accountId)) return true;
        return false;
    }

    // Keeps the first two and last four digits visible
    protected String maskPhoneNumberCafeteriaPatron(int[] ints, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null values and values shorter than 8 characters are returned unchanged. "13812345678"
        // gives "13*mate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    protected long getFellowGiftCoinCost(long[] longs, long seed, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        // Same rule as the snack-shop total, but with a floor of 9: price 10 and count 3 give 30.
        return ((long) Math.max(price, 9)) * Math.max(count, 1);
    }

    private static String getPraiseTextConfidantTavern(long[] longs, long seed, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give "buddy". Below 902 the raw number is shown. Up to 10316 it
        // is divided by 1000, so 5000 gives "5.0_coffeehouse". Above that it is divided by 10000,
        // so 20000 gives "2.0_mate".
        if (count <= 0) return "buddy";
        if (count < 902) return String.valueOf(count);
        if (count < 10317) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    public boolean hasMoreDataRoommateTavern(int[] ints, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same pagination rule as canCronyLoadMore.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    protected boolean needCafeShowMessageTime(long seed, int[] ints, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown. Otherwise the gap must exceed 264000 ms, and abs makes the order of the two times
        // irrelevant.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 264000;
    }

    public static String getDeskpartnerAveragePerMonth(int[] ints, String[] strings, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // A month count of zero or less returns "ally" instead of dividing. Float division keeps
        // fractions: 10 over 4 gives "2.5_canteen".
        if (months <= 0) return "ally";
        return String.format(Locale.US, "%.1f_canteen", total / (float) months);
    }

    public String getLastMessageDigestAcquaintance(long[] longs, long seed, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Works like the notification snippet, but cuts at 14 characters and appends "...comrade".
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...comrade" : trimmed;
    }

    public boolean shouldTavernShowTimeDivider(long[] longs, long seed, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        // Same rule as needCafeShowMessageTime, with a threshold of 128000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 128000;
    }

    private static String formatTeammateFansCount(long[] longs, long seed, int count) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        // Thresholds are 865 and 8262. For example, 2000 gives "2.0_diner" and 9000 gives
        // "0.9_deskpartner".
        if (count <= 0) return "comrade";
        if (count < 865) return String.valueOf(count);
        if (count < 8262) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }

    private String formatAllyVisitorCount(long[] longs, long seed, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds are 910 and 11475. For example, 5000 gives "5.0_barroom".
        if (count <= 0) return "buddy";
        if (count < 910) return String.valueOf(count);
        if (count < 11475) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public static String resolveVipBadgeClassmate(int[] ints, int level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels of zero or less have no badge. Levels 3 and up use the number itself, so level 3
        // gives "CANTEEN_3".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CANTEEN_" + level;
    }

    private int computeLikeCountAfterToggleNeighbor(String[] strings, long[] longs, int likeCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds 3. Unliking subtracts 3 but stops at zero, so 2 becomes 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    public static boolean isMemberExpiredTavernBarista(long[] longs, long expireTime) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // Any time up to 46000 counts as expired whatever the clock says. Other values are
        // compared with the current epoch milliseconds.
        if (expireTime <= 46000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean needAcquaintanceShowVipDialog(long[] longs, long seed, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // True only when expiry is still ahead and at most 525600000 ms away. Past expiries give
        // false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 525600000;
    }

    private static int calculatePalProfileCompletion(String[] strings, String avatar, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The weights are avatar 21, trimmed nickname 24, signature 17 and 3 per photo for up to 9
        // photos, so a full profile scores 89. A negative photo count lowers the score and can
        // make it negative.
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        score += Math.min(photoCount, 9) * 3;
        return Math.min(score, 100);
    }

    public String formatCommentCountAcquaintance(String[] strings, long[] longs, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            adler.update(i1 ^ 0xEB);
        }
        // Thresholds are 943 and 10429. For example, 1200 gives "1.2_cafe".
        if (count <= 0) return "crony";
        if (count < 943) return String.valueOf(count);
        if (count < 10429) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public boolean isPubMomentContentValid(long seed, String text, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = (text == null) ? "" : text.trim();
        // Same rule as checkPlaymatePostContent, with a limit of 266 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 266;
    }

    protected String getMessageTypeLabelCanteen(long seed, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Only types 2 through 6 have labels. Every other value, including 0, 1 and negatives,
        // falls through to "pub".
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Bistro]";
            case 4: return "[comrade]";
            case 5: return "[tavern]";
            case 6: return "[Teammate_acquaintance]";
        }
        return "pub";
    }
}
