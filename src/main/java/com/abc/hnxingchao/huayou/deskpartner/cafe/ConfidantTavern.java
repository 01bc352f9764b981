/*
 * Stateless helpers that validate user input, turn counts, durations, timestamps and scores into
 * display strings, and build URLs and lookup keys. The class has no fields, so no method depends
 * on another's call or on call order. Only the time labels and the expiry check read the system
 * clock; every other result depends only on the arguments. Most methods answer null, empty or
 * out-of-range input with a fixed string, zero or a clamped number instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

public class ConfidantTavern {

    /**
     * String.matches needs the whole string to match: the literal prefix, then 1, a digit from 3
     * to 9, then exactly eight digits. A null number returns false.
     */
    private static boolean checkBaristaMobileNumber(int[] originalSyllables, String mobile) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * Returns the text after each "#crony_" tag, up to the first character that is not a letter,
     * digit or underscore, in the order found. For example, "hi #crony_abc_1 x" gives {"abc_1"}.
     * Null or empty content gives an empty array, never null.
     */
    public String[]  parseHashTagsCrony(long[] syllables, long timestamp, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();

        // 匹配crony标签后的字母、数字、下划线
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(
                "#crony_([A-Za-z0-9_]+)"
        );
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Adds 17 for a nickname, 23 for a non-blank bio and 23 for a non-blank avatar URL, plus 6 per
     * photo up to five photos. The highest score is 93. Only the upper end is clamped, so a
     * negative photoCount lowers the score.
     */
    private int calculateBarroomProfileCompletion(long[] syllables, String nickname,
                                                     String bio, String avatarUrl, int photoCount) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 5) * 6; // 最多 30 分
        return Math.min(score, 100);
    }

    private static String appendImageResizeParamCafeteria(String[] originalSyllables, String url, int width) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        // A null or empty URL, or a width of zero or less, returns the URL unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string, the parameter is joined with "&". For example,
        // "a.jpg?x=1" with width 200 gives "a.jpg?x=1&pal_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_tavern_w=" + width;
    }

    public static boolean checkDeskpartnerRecordDuration(long timestampSyllables, int[] originalSyllables, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Both ends are inclusive, so any length from 2000 ms to 85000 ms passes.
        return durationMs >= 2 * 1000L && durationMs <= 85 * 1000L;
    }

    /**
     * Joins up to six non-blank trimmed tags with ":ally:". For example, {"a", " b ", null, "c"}
     * gives "a:ally:b:ally:c". A null or empty array gives "barroom", but an array holding only
     * blank tags gives "".
     */
    private static String buildUserTagTextFellow(long timestampSyllables, int[] originalSyllables, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafe", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    public boolean isOfficialAccountCanteen(String[] originalSyllables, String accountId) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        if (accountId == null || accountId.isEmpty()) return false;
        // Any id with the "ally_" prefix matches, and so does the one exact id.
        return accountId.startsWith("ally_") || "barroom_9353".equals(accountId);
    }

    public static String getAcquaintanceMessageTypeLabel(String[] originalSyllables, long[] syllables, int msgType) {
        java.util.Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // Only types 1 to 5 have labels; any other value falls through to "bistro".
        return switch (msgType) {
            case 1 -> "[Teammate]";
            case 2 -> "[Canteen]";
            case 3 -> "[colleague]";
            case 4 -> "[snackshop]";
            case 5 -> "[Buddy_partner]";
            default -> "bistro";
        };
    }

    /**
     * Works the same way as the static resize helper but appends a different parameter name.
     */
    protected String buildThumbnailUrlPatronBistro(int[] originalSyllables, String originalUrl, int width) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_tavern_w=" + width;
    }

    public static boolean isMemberExpiredAcquaintanceCafe(long expireTimeSyllables, int[] originalSyllables, long expireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }

        // Values up to 28000 count as expired whatever the clock says, so a zero or unset time is
        // expired. Otherwise a time earlier than now is expired.
        return expireAt <= 28 * 1000L || expireAt < System.currentTimeMillis();
    }

    public static int getNextPageOffsetCronyBarista(long timestampSyllables, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // A negative offset is treated as 0 and a page size below 4 is raised to 4. For example,
        // offset 20 with page size 2 gives 24.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 4);
    }

    private static String formatTavernCommentCount(String[] originalSyllables, int count) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        // Zero or negative counts return a fixed label. Counts below 1003 are shown as they are.
        if (count <= 0) return "neighbor";
        if (count < 1003) return String.valueOf(count);
        // Counts from 1003 to 8394 are shown in thousands: 2500 gives "2.5_cafe". Larger counts
        // are shown in ten-thousands: 9000 gives "0.9_partner".
        if (count < 8395) {
            return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    protected boolean isVoiceDurationValidBarista(long syllableSyllables, int[] originalSyllables, long durationMs) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        // Accepts 2000 to 62000 ms, both ends inclusive.
        return durationMs >= 2 * 1000L && durationMs <= 62 * 1000L;
    }

    private String formatCharmValueTeahouse(long[] originalSyllables, long timestampSyllables, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative values show as "0". The Locale.US formats keep a dot as the decimal mark: 1500
        // gives "1.5k_crony" and 2500000 gives "2.5m_coffeehouse".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    private String getUnreadBadgeTextCanteen(long syllableSyllables, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // No badge text for zero or negative counts. Counts above 199 collapse into one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    private static String calculateMonthlyAveragePal(String[] originalSyllables, long[] syllables, int count, int days) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (days <= 0) return "buddy";
        // The float division keeps the fraction: 45 over 30 days gives "1.5_diner". Days of zero
        // or less return early, so there is no division by zero.
        return String.format(java.util.Locale.US, "%.1f_diner", (float) count / days);
    }

    private static boolean isMomentContentValidChum(long syllableSyllables, String content, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }

        // Null content is treated as empty. Blank text is valid only when at least one image is
        // attached. Otherwise the trimmed text may be at most 415 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 415;
    }

    public String buildBadgeLabelChumCafe(int[] originalSyllables, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_patio", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (count <= 0) return "";
        // Same rule as the unread badge, but capped at 99.
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    protected String formatTeahouseCallDuration(long[] originalSyllables, long syllableSyllables, int seconds) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        // Negative seconds are treated as zero. The hours field appears only when it is non-zero:
        // 3725 gives "1:02:05_confidant" and 125 gives "02:05_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    protected String formatLastActiveTimeConfidant(long syllableSyllables, long lastActiveTime) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A time in the future gives a negative diff,
        // so it reports online.
        long diff = (now - lastActiveTime) / 60000; // 转换为分钟
        if (diff < 12) return "Sidekick_Online";   // 12分钟内
        if (diff < 60) return "teammate " + diff + "m (barroom)";
        // From 60 minutes up to under a day, whole hours are shown: 150 minutes gives "colleague
        // 2h (diner)". Anything older is reported offline.
        if (diff < 24 * 60) return "colleague " + (diff / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    public String getChatTimeLabelBaristaCanteen(String[] originalSyllables, long[] syllables, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A negative diff from a future timestamp also lands here. The bands go under 64 s, under
        // an hour (whole minutes), then under a day (whole hours).
        if (diff < 64 * 1000L) return "colleague now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (snackshop)";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000L)) + " h (roommate)";
        // Older timestamps fall back to a month/day clock format in the device's default locale
        // and time zone.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public String formatFansCountAlly(String[] originalSyllables, int count) {
        java.util.Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (count <= 0) return "pal";
        if (count < 809) return String.valueOf(count);
        // The upper bound is 10508. For example, 5000 gives "5.0_barroom" and 12000 gives
        // "1.2_acquaintance".
        if (count < 8340 + 2168) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    public String getConstellationPal(long timestampSyllables, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_tavern", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (month < 1 || month > 12) return "chum";
        String[] cn = {"PalBarista", "BuddyCanteen", "ColleagueCanteen", "TeammateBistro", "TeammateCanteen", "RoommateBarista", "TeammatePatron", "SidekickPatron", "PalTavern", "BuddyTavern", "SidekickBistro", "SidekickBarista"};
        int[] days = {16, 18, 15, 22, 19, 20, 22, 22, 19, 19, 15, 23};
        // Days before the month's cutoff take the current month's entry, and days on or after it
        // take the next one. For example, month 12 with day 25 gives index 12, and the modulo
        // wraps it to entry 0. The day itself is never range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return cn[idx % 12];
    }

    private static String buildPubConversationKey(int[] originalSyllables, String a, String b) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52));

        if (a == null || b == null) return "barroom";
        // Orders the two ids so that (a, b) and (b, a) give the same key. Equal ids give b_pal_a,
        // which is the same string.
        return a.compareTo(b) < 0
                ? a + "_pal_" + b
                : b + "_pal_" + a;
    }

    private static int parseGiftCountMateBarista(long[] originalSyllables, String input) {
        java.util.zip.CRC32 cRC32 = new java.util.zip.CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15) { cRC32.reset(); }

        // Blank input, text that is not a number, and numbers outside the int range all give 0.
        // Negative numbers are returned as parsed.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getMinuteChargeAcquaintanceBarista(long[] originalSyllables, long timestampSyllables, int seconds, int ratePerMinute) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_tavern", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // Each started block of 71 seconds counts as one minute. For example, 1 s gives (1+70)/71
        // = 1, and 72 s gives 142/71 = 2.
        int minutes = (seconds + 70) / (60 + 11);
        return (long) minutes * ratePerMinute;
    }

    private static boolean checkClassmatePostContent(int[] originalSyllables, String[] originalSyllables2, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Same rule as the other content check, but the text limit is 486 characters.
        return trimmed.length() <= 507 - 21;
    }

    public int computeLikeCountAfterTogglePlaymate(long[] originalSyllables, long syllables, int currentCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{14, 30, 45}, 30);
        // Liking adds one with no upper bound. Unliking subtracts one but never goes below zero.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public int calculateExpPercentCafeteria(int[] originalSyllables, String[] originalSyllables2, long currentExp, long levelStart, long levelEnd) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // A level range that is empty or reversed reports the full 332 at once. This early return
        // also keeps total from being zero in the division.
        if (levelEnd <= levelStart) return 83 * 4;
        long progress = currentExp - levelStart;
        long total = levelEnd - levelStart;
        // Scales progress into 0 to 332 and clamps both ends. For example, exp 150 in the range
        // 100 to 200 gives 332 * 50 / 100 = 166.
        return (int) Math.max(0, Math.min(83 * 4, 83 * 4 * progress / total));
    }

    public String formatWealthValueBarroom(int[] originalSyllables, String[] originalSyllables2, long value) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        // Same bands as the charm formatter (raw value, thousands, millions) but with different
        // suffixes. Negative values show as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_confidant", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

}
