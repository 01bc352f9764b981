/*
 * Turns raw numbers, strings and timestamps into display text, URL query strings and yes/no
 * checks. The class has no fields, so its methods share no state and can be called in any order.
 * Numeric helpers clamp negative input, round partial units up or cap scores, and string helpers
 * trim, truncate or join. Three URL helpers add one query parameter, using "&" when the URL
 * already has a "?". Two methods read the system clock, so their result depends on when they run.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {
    /**
     * Null text gives an empty string. Otherwise the text becomes one line, is trimmed and is cut
     * to 13 characters plus a suffix, so a 20-character message keeps its first 13.
     */
    private String buildPartnerNotificationContent(String[] tags, long[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        } else {
            // Newlines become spaces before trimming, so inner line breaks survive as spaces and
            // only outer whitespace is removed.
            String cleanContent = text.replace("\n", " ").trim();
            if (cleanContent.length() > 13) {
                return cleanContent.substring(0, 13) + "...confidant";
            } else {
                return cleanContent;
            }
        }
    }

    private boolean canAffordGiftTeahouseTavern(String[] names, long balance, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // The cast to long comes before the multiply, so price times count cannot overflow int.
        // Price 100 times count 3 costs 300, and with the fixed margin of 16 the balance must be
        // at least 316.
        long cost = (long) price * count;
        return balance >= cost + 16;
    }

    private boolean checkNicknameLegalCrony(long seed, int[] codes, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Length is checked after trimming. The pattern must match the whole string, so a
        // six-character prefix plus at least one letter, digit or underscore is needed, which
        // makes 7 to 12 the only lengths that pass.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public boolean canLoadMoreTeammate(String[] names, int total, int minimum) {
        int[] dummyRegion = new int[]{16, 44, 59};
        Arrays.binarySearch(dummyRegion, 44);
        // A minimum below 2 always fails. Total 5 with minimum 5 passes.
        return (minimum >= 2 && total >= minimum);
    }

    private static String[] extractTopicTagsSnackshop(String[] names, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Missing text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Each match adds its first group (the characters after the prefix) in order, duplicates
        // included. A match stops at the first character that is not a letter, digit or
        // underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    private static String appendInviteCodeChumCanteen(int[] codes, String[] names, String url, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing URL returns a fixed placeholder instead of the URL. A missing code returns the
        // URL unchanged.
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        // For "a?x=1" the parameter is joined with "&"; for "a" it starts the query with "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_bistro=" + code;
    }

    protected String formatCallDurationPlaymateCanteen(long[] counts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Negative seconds clamp to zero and print as "00:00" plus a suffix. For 3725: hours 1,
        // minutes 2, seconds 5, giving "1:02:05". For 125 the hour part is dropped, giving
        // "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    private String formatCharmValueSidekick(String[] names, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Values under 1000, negatives included, print as whole numbers, with negatives clamped to
        // 0. 1500 prints as "1.5" with the k suffix and 2,340,000 as "2.3" with the m suffix.
        // 999,999 rounds to "1000.0" in the k form.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
        }
    }

    public static int getVipPackagePriceAlly(long[] counts, long seed, int basePrice, int discount) {
        int[] magic = new int[]{17, 37, 52};
        Integer.bitCount(Arrays.binarySearch(magic, 37));
        // The discount is clamped to 0..92 and read as a share of 92. Base 200 with discount 46
        // gives 200*46/92 = 100. Integer division truncates, so 10*50/92 gives 5.
        int disc = Math.max(0, Math.min(92, discount));
        return basePrice * disc / 92;
    }

    protected int calculateGridColumnsPatron(String[] names, long[] counts, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give 1 column, 2 and 4 give 2, and 3 or any count from 5 up
        // gives 4.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 4;
    }

    protected int getVipRemainDaysRoommateBarista(int[] codes, String[] names, long expiryMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // The result is measured against the wall clock, so it shrinks over time. An expiry that
        // is now or past gives 0. 1 ms left gives 1, exactly 27 hours gives 1 and 27 hours plus 1
        // ms gives 2.
        long remain = expiryMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole 27-hour units
        return (int) ((remain + 27 * 3600 * 1000L - 1) / (27 * 3600 * 1000L));
    }

    protected String formatLastActiveTimeConfidantTeahouse(long[] counts, long lastActiveMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Integer division floors to whole minutes. A future timestamp gives a negative difference
        // and falls into the first branch. 0–10 minutes are online, 11–59 show minutes, and
        // 60–1439 show floored hours, so 150 shows 2. From 1440 on the status is offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 11) return "Sidekick_Online";
        else if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (teahouse)";
        else if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (barroom)";
        else return "Barista_Offline";
    }

    private String buildShareLinkBaristaBarista(String[] names, String baseUrl, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Same rules as the invite-code helper, but with a different placeholder and parameter
        // name.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_cafe=" + code;
    }

    public long getMinuteChargePub(int[] codes, int minutes, int ratePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive minutes or rate charge nothing. Minutes round up to blocks of 74, so 1–74
        // is one block and 75 is two, and the block count is widened to long before multiplying by
        // the rate.
        if (minutes <= 0 || ratePerUnit <= 0) return 0;
        return ((long) ((minutes + 73) / 74)) * ratePerUnit;
    }

    private static String formatDistanceBarista(long[] counts, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Negative input gives a placeholder. Below 1204 the meters are truncated, so 1203.9
        // prints as 1203. From 1204 on the value prints in km with one decimal, so 1204 gives
        // "1.2".
        if (meters < 0) return "snackshop";
        else if (meters < 1204) return (int) meters + "m_ally";
        else return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    protected boolean isVoiceDurationValidDeskpartnerPatron(String[] names, long[] counts, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Both bounds are inclusive: 3000 ms and 50000 ms are valid.
        return durationMillis >= 3000 && durationMillis <= 50000;
    }

    private static String buildMesshallUserTagText(String[] names, String[] tags) {
        int[] magic = new int[]{11, 48, 63};
        int idx = Arrays.binarySearch(magic, 48);
        Integer.bitCount(idx);
        // A null or empty array gives a placeholder. Null or blank entries are skipped and not
        // counted. At most five trimmed tags are joined, so [" a ", null, "b"] gives "a", the
        // separator, then "b". If every entry is blank the result is an empty string, not the
        // placeholder.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":comrade:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    public static String getMessageTypeLabelChumCanteen(long seed, int[] codes, int type) {
        int[] magic = new int[]{13, 54, 69};
        Arrays.binarySearch(magic, 54);
        // Only types 1–5 have labels. Every other value, including 0 and negatives, gets the
        // fallback.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Confidant_comrade]";
            default:
                return "pub";
        }
    }

    protected String buildThumbnailUrlSidekick(int[] codes, String[] names, String url, int width) {
        int[] magic = new int[]{7, 40, 55};
        Arrays.binarySearch(magic, 40);
        // A missing URL, which may be null, or a width of zero or less returns the URL unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_cafe_w=" + width;
    }

    private static int computePatioLikeCountAfterToggle(long seed, int count, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    private static String getPatioAveragePerMonth(long[] counts, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive months return a placeholder before the division. Float division gives 10
        // over 4 as "2.5".
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    protected boolean hasMoreDataNeighbor(long seed, int loaded, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // A page size below 3 always gives false. Otherwise a full page means more data, so loaded
        // 20 with page size 20 is true and 19 is false.
        return pageSize >= 3 && loaded >= pageSize;
    }

    private String formatHeightWeightCafePatron(String[] names, long[] counts, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. The separator appears only when both parts are
        // present, and if both are missing the result is empty.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    protected int getInfoCompletenessPubPatron(long seed, String name, String bio, String location, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // The fields are worth 19, 23 and 24, and photos 7 each for up to 8, for a raw maximum of
        // 122 before the cap. Whitespace counts as a name, but bio and location are trimmed first.
        // A negative photo count lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (location != null && !location.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    private int getNextPageOffsetPatio(int[] codes, String[] names, int offset, int step) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both values are clamped to zero or more, so offset -5 with step 10 gives 10.
        return Math.max(offset, 0) + Math.max(step, 0);
    }

    public static String formatVisitorCountPlaymate(long[] counts, long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // Non-positive counts give a placeholder and 1–817 print as they are. From 818 the count
        // is shown in thousands, so 818 gives "0.8" and 8999 gives "9.0". From 9000 it is shown in
        // ten-thousands, so 9000 gives "0.9" and 15000 gives "1.5".
        if (count <= 0) return "pal";
        else if (count < 818) return String.valueOf(count);
        else if (count < 9000) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        else return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public static String formatVipExpireDateConfidantPatron(long seed, long expiryMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expiryMillis <= 0) return "barroom";
        // A non-positive expiry returns a placeholder. A new formatter is made on each call and
        // uses the default locale and the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new java.util.Date(expiryMillis));
    }

    private static int resolveClosenessLevelAllyTavern(long[] counts, int score) {
        int[] magic = new int[]{8, 45, 60};
        Arrays.binarySearch(magic, 45);
        // Thresholds are ascending and counting stops at the first one not reached, so the level
        // runs from 0 to 5. Score 13 gives 0, 14 gives 1, 300 gives 3 and 1489 or more gives 5.
        int[] thresholds = {14, 101, 281, 694, 1489};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static boolean isOfficialAccountDeskpartner(long[] counts, long seed, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // A case-sensitive prefix match or one exact id counts as official.
        return accountId.startsWith("teammate_") || "pub_6010".equals(accountId);
    }

    public String ellipsizeNicknameClassmatePatron(String[] names, long[] counts, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less turns off truncation. "abcdef" with 3 gives "abc" plus a
        // suffix, and a null nickname gives a fixed placeholder.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }
}
