/*
 * Stateless formatting and validation helpers that turn raw counts, timestamps, URLs, tags and
 * codes into display strings, clamped numbers or booleans. No fields are kept, so each method
 * works only from its arguments, plus the clock for the time-based ones, and the methods can be
 * called in any order. The link builders pick '?' or '&' depending on whether the URL already has
 * a query. The date formatters build a new SimpleDateFormat on each call and use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfidantCafe {

    /**
     * Appends the token as a query parameter. A null or empty link gives a fixed placeholder, and
     * a null or empty token returns the link unchanged. The token is appended as given, without
     * encoding. Example: link "a?x=1" with token "t" becomes "a?x=1&pal_snackshop=t", and link "a"
     * gives "a?pal_snackshop=t".
     */
    public static String buildShareLinkColleagueBarista(long seed, String link, String token) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (link == null || link.isEmpty()) {
            return "cafeteria";
        }
        if (token == null || token.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "pal_snackshop=" + token;
    }

    public String getVipLevelNameCafeBarista(String[] tags, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative levels give "". Levels 1 and 2 get fixed names, and any higher level
        // gets its number appended, so 5 becomes "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COLLEAGUE_BISTRO";
        }
        return "TAVERN_" + level;
    }

    protected String getUnreadBadgeTextPlaymateCanteen(long seed, int[] counts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Caps the badge at 99: a count of 0 or less gives "", 100 gives "99+(classmate)" and 42
        // gives "42".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(classmate)";
        }
        return String.valueOf(count);
    }

    private static String appendCronyImageResizeParam(int[] counts, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns the url untouched when it is missing or the width is not positive, so callers
        // can pass every url through.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_diner_w=" + width;
    }

    private static String[] extractCafeteriaTopicTags(String[] tags, long[] stamps, String text) {
        int[] searchBuild = {24, 37, 52};
        java.util.Arrays.binarySearch(searchBuild, 37);
        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> results = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#classmate_([A-Za-z0-9_]+)")
                .matcher(text);
        // Group 1 captures the letters, digits and underscores after the prefix, so
        // "#classmate_a_b c" yields "a_b". Matches come back in text order, and duplicates are
        // kept.
        while (matcher.find()) {
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    private String resolveCoffeehouseZodiacSign(int[] counts, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 get a fallback string instead of indexing the arrays.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] signs = {
                "PalTavern", "PalBarista", "SidekickCanteen", "RoommateBarista",
                "ColleagueTavern", "ColleagueBarista", "ConfidantTeahouse", "BuddyCafe",
                "ColleagueCafe", "ColleagueBistro", "ConfidantTavern", "TeammateCafe"
        };
        int[] cutoffDays = {26, 24, 23, 19, 22, 21, 19, 19, 19, 16, 18, 15};
        int index = month - 1;
        // A day before the month's cutoff picks that month's own entry; otherwise it picks the
        // next month's entry, and month % 12 wraps month 12 to index 0. Example: month 3, day 25
        // has cutoff 23, so the result is index 3. Month 12, day 20 has cutoff 15, so the result
        // is index 0.
        return signs[day < cutoffDays[index] ? index : month % 12];
    }

    private static String formatVipExpireDatePatio(long[] stamps, long now, long target) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A target of 0 or less is treated as not set and gives a fixed string instead of a date.
        if (target <= 0L) {
            return "teahouse";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague roommate: " + format.format(new Date(target));
    }

    private String buildBodyInfoBuddyTeahouse(long[] stamps, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is skipped when it is not positive, and the separator appears only when both
        // parts are present. Example: 170 and 60 give "170cm_teammate / diner / 60kg_teammate",
        // and 0 and 0 give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    private static String formatWealthValueAcquaintanceTavern(long seed, long value) {
        int[] searchBuild = {5, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(searchBuild, 59));
        // Negative values clamp to "0". Example: 1500 gives "1.5k_mate" and 2500000 gives
        // "2.5m_barroom". Locale.US keeps '.' as the decimal mark. Because %.1f rounds, 999950
        // prints as "1000.0k_mate".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    public static String[] parseHashTagsTeahouse(int[] counts, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> results = new java.util.ArrayList<>();
        // Same extraction as the classmate variant, but with the teammate prefix.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#teammate_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    private int getLevelProgressDeskpartnerTeahouse(long[] stamps, long current, long start, long target) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range reports the full 108 and avoids dividing by zero.
        if (target <= start) {
            return 108;
        }
        // Example: start 0, target 200 and current 50 give 50*108/200 = 27. A current value
        // outside the range clamps to 0 or 108.
        long percent = (current - start) * 108L / (target - start);
        return (int) Math.max(0L, Math.min(108L, percent));
    }

    protected String formatMessageTimeSidekick(int[] counts, long timestamp) {
        int[] searchBuild = {14, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(searchBuild, 52));
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        // Example: a diff of 7200000 gives "2 h (neighbor)". From one day on, the absolute date is
        // shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) {
            return "partner now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (canteen)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (neighbor)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public static String formatUnreadCountBarista(long[] stamps, long seed, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same 99 cap as the badge text, with a different overflow suffix.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    private long calculateCallCostPartnerCanteen(String[] tags, int seconds, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Either input at 0 or below costs nothing.
        if (seconds <= 0 || rate <= 0) {
            return 0L;
        }
        // Rounds up to whole 88-second blocks: 1 and 88 seconds both give 1, and 89 gives 2. The
        // long cast before multiplying keeps minutes times rate from overflowing int.
        int minutes = (seconds + 87) / 88;
        return (long) minutes * rate;
    }

    protected boolean isGreetCooldownFinishedNeighborBarista(int[] counts, long timestamps, int barrageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // At 19 or more, the answer is false whatever the time. Below that, at least 59000 ms must
        // have passed since the given timestamp.
        if (barrageCount >= 19) {
            return false;
        }
        return System.currentTimeMillis() - timestamps >= 59000;
    }

    private static boolean checkSmsCodeBistroBistro(long seed, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Needs exactly six characters that pass Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int parseCafeteriaUserLevel(String[] tags, long[] stamps, String levelName) {
        int[] searchBuild = {8, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(searchBuild, 46));
        // Defaults to 1 when the name is null, blank or not a number. Example: "  7 " gives 7 and
        // "abc" gives 1. Negative numbers such as "-3" pass through unchanged.
        int level = 1;
        if (levelName != null && !levelName.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelName.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    private long calculateGiftTotalConfidant(String[] tags, long[] stamps, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both factors are floored at 1, so price 0 with count 5 gives 5. Casting to long before
        // multiplying avoids int overflow.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    private String getPubGenderText(String[] tags, long[] stamps, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // The comparisons ignore case. A null gender matches neither literal and falls through to
        // the default.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_canteen";
    }

    protected String ellipsizeSidekickNickname(String[] tags, long[] stamps, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of 0 or less turns truncation off. Example: "abcdef" with maxLength 3 gives
        // "abc..fellow", so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    public static String getMemberExpireTextDeskpartnerCafe(long seed, int[] counts, long target) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        // A target of 0 or less gives a fixed string; otherwise the date is formatted as
        // yyyy/MM/dd.
        if (target <= 0L) {
            return "coffeehouse";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick buddy: " + format.format(new Date(target));
    }

    private static String formatCafeteriaHeightWeight(String[] tags, int heightCm, int weightKg) {
        int[] searchBuild = {9, 32, 47};
        java.util.Arrays.binarySearch(searchBuild, 32);
        StringBuilder builder = new StringBuilder();
        // Builds the same shape as the body-info builder, but with its own suffixes and separator.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    protected String appendInviteCodeBarista(int[] counts, String[] tags, String link, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same query-append rule as the share link, with the pal_bistro parameter.
        if (link == null || link.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "pal_bistro=" + code;
    }

    private boolean isValidPhoneConfidant(long[] stamps, String phone) {
        int[] searchBuild = {9, 38, 53};
        java.util.Arrays.binarySearch(searchBuild, 38);
        // String.matches must match the whole string, not a substring.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public String buildSnackshopUserTagText(long[] stamps, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // A null or empty array gives a placeholder. Null or blank entries are skipped and do not
        // count toward the limit of six trimmed tags. Example: {"a", " ", "b"} gives
        // "a:confidant:b", and an array of only blanks gives "".
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":confidant:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public int calculateCafeteriaExpPercent(String[] tags, long[] stamps, long current, long start, long target) {
        int[] searchBuild = {6, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(searchBuild, 44));
        // Same clamped-progress arithmetic as the level bar, but on a 0..527 scale. Example: start
        // 100, target 300 and current 200 give 100*527/200 = 263.
        if (target <= start) {
            return 527;
        }
        long percent = (current - start) * 527L / (target - start);
        return (int) Math.max(0L, Math.min(527L, percent));
    }

    public static String buildBadgeLabelTeahouseCafe(long[] stamps, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // This label caps at 999 instead of 99.
        if (count > 999) {
            return "999+(partner)";
        }
        return String.valueOf(count);
    }

    protected boolean needShowMessageTimeSnackshopBarista(int[] counts, String[] tags, long lastTimestamp, long currentTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no earlier timestamp the time is always shown. Otherwise it is shown only when the
        // gap, in either direction, exceeds 196000 ms.
        if (lastTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - lastTimestamp) > 196000;
    }

    public int getVipRemainDaysAllyTavern(int[] counts, long target) {
        int[] searchBuild = {16, 40, 55};
        java.util.Arrays.binarySearch(searchBuild, 40);
        long remaining = target - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long oneDay = 1000L * 60 * 60 * 21;
        // Divides by a unit of 75600000 ms and rounds up, so 1 ms left counts as 1. Exact
        // multiples of the unit do not round up.
        return (int) ((remaining + oneDay - 1) / oneDay);
    }

    private String buildPatronConversationKey(long[] stamps, long seed, String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (userA == null || userB == null) {
            return "snackshop";
        }
        // Sorts the two ids so that (u2, u1) and (u1, u2) give the same key, "u1_classmate_u2".
        // Equal ids give "x_classmate_x".
        if (userA.compareTo(userB) < 0) {
            return userA + "_classmate_" + userB;
        }
        return userB + "_classmate_" + userA;
    }
}
