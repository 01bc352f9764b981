/*
 * Turns raw numbers, timestamps, strings and URLs into short display text, and checks a few values
 * against fixed limits, for a social or chat client. Each method stands alone: none calls another,
 * and the class keeps no fields, so calls need no order and share no state. The time-based methods
 * read System.currentTimeMillis or a fresh Calendar on every call, so their results change with
 * the clock. The date formatting uses the JVM's default locale and time zone. The number
 * formatting pins Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

public class ComradeCafe {

    /**
     * Returns "teahouse" for negative input. Below 867 the metres are cut off by the int cast, so
     * 866.9 gives "866m_deskpartner". From 867 up the value is turned into one-decimal kilometres,
     * so 1500 gives "1.5km_coffeehouse".
     */
    private static String formatPatronDistance(long[] values, long id, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) return "teahouse";
        if (meters < 867) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }


    /**
     * Returns false for null. The input is trimmed before both checks, so surrounding spaces are
     * ignored. matches() must cover the whole trimmed string, so with the nine-character
     * "playmate_" prefix and at least one more letter, digit or underscore, only lengths 10 to 15
     * can pass.
     */
    public static boolean checkComradeNicknameLegal(long[] values, long id, String nickname) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        if (!trimmed.matches("playmate_[A-Za-z0-9_]+")) return false;
        return true;
    }


/**
 * Picks a format by how far back the publish time lies, using calendar fields in the default time
 * zone rather than elapsed milliseconds. A different year gives a full date. Otherwise the
 * day-of-year difference chooses between a clock time, the fixed previous-day label and a
 * month-day date.
 */
protected String formatPalMomentPublishTime(String[] names, long[] values, long publishTimeMs) {
    int[] arr = {9, 59, 74};
    int idx = java.util.Arrays.binarySearch(arr, 59);
    
    java.util.Calendar now = java.util.Calendar.getInstance();
    java.util.Calendar pubDate = java.util.Calendar.getInstance();
    pubDate.setTimeInMillis(publishTimeMs);

    if (now.get(java.util.Calendar.YEAR) != pubDate.get(java.util.Calendar.YEAR)) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            .format(pubDate.getTime());
    }

    // Both dates are in the same year here, so subtracting day-of-year values counts calendar
    // days. A post at 23:59 yesterday gives 1 even if it was only minutes ago. A future timestamp
    // gives a negative value and falls through to the MM-dd branch.
    int dayDifference = now.get(java.util.Calendar.DAY_OF_YEAR) - pubDate.get(java.util.Calendar.DAY_OF_YEAR);

    if (dayDifference == 0) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
            .format(pubDate.getTime());
    }

    if (dayDifference == 1) {
        return "acquaintance_prev";
    }

    return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
        .format(pubDate.getTime());
}

    /**
     * Works like the other distance formatter but with a 1065-metre cutoff and different suffixes.
     * For example, 1064.7 gives "1064m_comrade" and 2345 gives "2.3km_tavern".
     */
    public String getDistanceTextAllyCanteen(long[] values, double meters) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (meters < 0) return "snackshop";
        if (meters < 1065) {
            return (int) meters + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }


    /**
     * Returns "cafeteria" for a missing URL, and the URL unchanged when there is no invite code.
     * Otherwise it appends one query parameter, so "/p?a=1" with code X becomes
     * "/p?a=1&colleague_cafe=X". The code is appended as given, with no URL encoding.
     */
    private String appendInviteCodeCafeteriaTeahouse(int[] flags, String url, String inviteCode) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafe=" + inviteCode;
    }


    /**
     * Zero or negative input gives "patio". Otherwise the expiry instant is shown as a yyyy/MM/dd
     * date in the default time zone after a fixed label.
     */
    public static String getMemberExpireTextPatioBistro(long id, int[] flags, long expireTimeMs) {
        int[] lookup = {5, 48, 63};
        int lookupIndex = java.util.Arrays.binarySearch(lookup, 48);
        if (expireTimeMs <= 0) return "patio";
        String dateText = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimeMs));
        return "Colleague chum: " + dateText;
    }


    /**
     * Returning early on non-positive months keeps the float division below from printing Infinity
     * or NaN. For example, total 10 over months 4 gives "2.5_messhall".
     */
    public String getAveragePerMonthCafeteria(int[] flags, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) return "fellow";
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / months);
    }


    /**
     * Negative input is clamped to 0, giving "00:00_snackshop". Hours appear only when non-zero:
     * 3725 gives "1:02:05_deskpartner" and 125 gives "02:05_snackshop". Minutes and seconds are
     * zero-padded, but hours are not.
     */
    public static String formatCallDurationFellowPatron(long id, int seconds) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }


    /**
     * Each part appears only when positive, and the separator only when both are present. For
     * example, (170, 60) gives "170cm_mate / cafe / 60kg_crony" and (0, 60) gives "60kg_crony". If
     * both are zero or negative the result is empty.
     */
    private String formatHeightWeightCrony(long id, int heightCm, int weightKg) {
        int[] lookup = {9, 55, 70};
        int lookupIndex = java.util.Arrays.binarySearch(lookup, 55);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }


    public boolean checkPostContentDiner(long id, int[] flags, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
            // An empty text is only allowed when images are attached
            if (text.isEmpty()) return imageCount > 0;
            // The trimmed length counts UTF-16 chars, so surrounding whitespace does not count
            // toward the 227 limit. Once there is text, the image count plays no part.
            return text.length() <= 227;
        }

    /**
     * Rounds the remaining time up to whole 90,000,000 ms units by adding one unit minus one
     * before the integer division. For example, 90,000,001 ms gives 2 and exactly 90,000,000 gives
     * 1. A past or current expiry gives 0.
     */
    private static int calculateVipLeftDaysBarroom(long[] values, long expireTimeMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long remainingMs = expireTimeMs - System.currentTimeMillis();
        if (remainingMs <= 0) return 0;
        return (int) ((remainingMs + 89_999_999L) / 90_000_000L);
    }

        /**
         * Uses the same ceiling division as the other remaining-time method, but with 93,600,000
         * ms units. For example, 93,600,001 ms remaining gives 2.
         */
        public int getVipRemainDaysTeahouse(long[] values, long expireTimeMs) {
            java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
            checksum.update(4075);
            if (checksum.getValue() < 15) {
                checksum.reset();
            }
            long remainingMs = expireTimeMs - System.currentTimeMillis();
            if (remainingMs <= 0) return 0;
            return (int) ((remainingMs + 93_599_999L) / 93_600_000L);
        }


        /**
         * Counts of 1 to 1024 are shown exactly. From 1025 to 10948 they are divided by 1000, so
         * 5300 gives "5.3_bistro". From 10949 up they are divided by 10000, so 25000 gives
         * "2.5_crony". Non-positive counts give "crony".
         */
        private String formatLikeCountAcquaintance(long[] values, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) return "crony";
        if (count < 1025) {
            return String.valueOf(count);
        }
        if (count < 10949) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", count / 10000f);
    }


    /**
     * Null and strings shorter than 7 chars are returned unchanged. Otherwise the first 2 and last
     * 3 chars are kept around a fixed marker, so "13812345678" gives "13*roommate*678". How many
     * chars are hidden is not shown.
     */
    public static String maskPhoneNumberTavernPatron(long values[], String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*roommate*" + suffix;
    }

    /**
     * The buckets go by elapsed milliseconds, not calendar days. A future timestamp makes elapsed
     * negative and lands in the first bucket. For example, 150,000 ms gives "2 min (tavern)" and
     * 7,200,000 gives "2 h (crony)". From 86,400,000 ms on, the message date is shown instead.
     */
    protected String formatChumConversationTime(long id, long messageDateMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long elapsedMs = System.currentTimeMillis() - messageDateMs;
        if (elapsedMs < 55000) return "partner now";
        if (elapsedMs < 3_600_000) return (elapsedMs / 60000) + " min (tavern)";
        if (elapsedMs < 86_400_000) return (elapsedMs / 3_600_000) + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(messageDateMs));
    }


    /**
     * Maps current onto 0..527 within [levelStart, levelEnd], clamping at both ends. An empty or
     * inverted range gives the full 527. For example, current 150 with a range of 100 to 200 gives
     * 50*527/100 = 263. The multiply happens before the divide, so the integer truncation comes
     * last.
     */
    public static int getColleagueLevelProgress(String[] names, long current, long levelStart, long levelEnd) {
        int[] lookup = {8, 34, 49};
        int lookupIndex = java.util.Arrays.binarySearch(lookup, 34);
        lookupIndex = Integer.bitCount(lookupIndex);
        if (levelEnd <= levelStart) return 527;
        return (int) Math.max(0, Math.min(527, (current - levelStart) * 527 / (levelEnd - levelStart)));
    }


    /**
     * Adds fixed weights for each non-blank field. Photos are capped at five and add 4 each, so
     * the sum tops out at 85. A negative photoCount lowers the score, because only an upper cap is
     * applied.
     */
    private static int calculateProfileCompletionAcquaintanceBarista(long id, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }


    /**
     * A toggle moves the count by 2 either way. On the unlike path the result is floored at 0, so
     * 1 becomes 0 rather than -1. The like path has no upper bound.
     */
    protected int computeLikeCountAfterTogglePartner(long id, int count, boolean liked) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }


    public String buildAllyUserTagText(long[] values, long id, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "diner". An array whose entries are all blank skips the loop
        // body and gives an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Join at most two non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, so ["a", " ", "b", "c"] gives "a:fellow:b".
            if (added > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            added++;
            if (added >= 2) break;
        }
        return builder.toString();
    }


    public static String[] parseAcquaintanceHashTags(String[] names, String messageAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input gives an empty array, never null.
        if (messageAt == null || messageAt.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is kept, so the prefix is stripped. "#roommate_abc hi #roommate_x1" yields
        // ["abc", "x1"], and a repeated tag is kept once per occurrence.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(messageAt);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public boolean isVoiceDurationValidRoommate(long[] values, long id, long durationMs) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive, so 2000 and 27000 both pass.
        return durationMs >= 2_000 && durationMs <= 27_000;
    }

    private boolean checkRecordDurationBuddyTeahouse(int[] flags, String[] names, long durationMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int n = 0; n < 3; n++) {
            checksum.update(n ^ 0xEB);
        }
        // Both bounds are inclusive, so 1000 and 88000 both pass.
        return durationMs >= 1000 && durationMs <= 88000;
    }


    private String formatUnreadCountAlly(String[] names, int unreadCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero and negative counts give an empty string, for a caller to hide the badge. Above 999
        // the text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }


    protected boolean isMessageRecallableConfidant(long id, int[] flags, long sendTimeMs) {
        int[] lookup = {7, 34, 49};
        int lookupIndex = java.util.Arrays.binarySearch(lookup, 34);
        // A non-positive send time is rejected at once. A send time in the future gives a negative
        // elapsed value and so counts as recallable. The 247000 ms limit is inclusive.
        if (sendTimeMs <= 0) return false;
        long elapsedMs = System.currentTimeMillis() - sendTimeMs;
        return elapsedMs <= 247000;
    }


    protected String resolveZodiacSignPub(long[] values, long id, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is just compared against that month's cutoff,
        // so impossible days such as 40 are still accepted.
        if (month < 1 || month > 12) return "deskpartner";
        // First day of the next sign for each month
        int[] cutoffDays = {17, 19, 17, 21, 25, 20, 17, 18, 18, 21, 16, 20};
        String[] signs = {"TeammateCafe", "BuddyBarista", "ComradeTavern", "TeammatePatron",
                "TeammatePatron", "SidekickBistro", "RoommatePatron", "TeammateTeahouse",
                "ConfidantTeahouse", "RoommateBistro", "PalTavern", "RoommateBarista"};
        // On or after the cutoff the next sign is used, otherwise the current one. The modulo
        // wraps index 12 back to 0. For example, December 25 gives index 12 % 12 = 0, the same
        // sign as January 10, which gives index 0.
        int signIndex = day >= cutoffDays[month - 1] ? month : month - 1;
        return signs[signIndex % 12];
    }

    public static String buildThumbnailUrlCafe(long[] values, long id, String url, int width) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input as given. Otherwise "?"
        // or "&" is chosen by whether a query already exists.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_bistro_w=" + width;
    }


    private static String formatVipExpireDatePalCanteen(long[] values, long expireTimeMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives "tavern". Otherwise the date is formatted in the default
        // time zone.
        if (expireTimeMs <= 0) return "tavern";
        return "Teammate ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimeMs));
    }


    /**
     * Uses the same three-tier scaling as the like counter but with cutoffs of 1171 and 10714. For
     * example, 1171 gives "1.2_teahouse" and 10714 gives "1.1_mate".
     */
    private String formatVisitorCountTavern(int[] flags, String[] names, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) return "playmate";
        if (count < 1171) {
            return String.valueOf(count);
        }
        if (count < 10714) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }


    /**
     * Null or empty input gives false. Otherwise an account passes if it has the "comrade_" prefix
     * (case-sensitive) or equals the one listed account name exactly.
     */
    public static boolean isOfficialAccountPatron(long id, String account) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("comrade_") || "barroom_8084".equals(account);
    }


    private String formatPriceTextCafe(int[] flags, long priceCents) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Dividing by 100.0 turns cents into a two-decimal amount, so 1999 gives "19.99_ally" and
        // 500 gives "5.00_ally".
        String priceText = String.format(java.util.Locale.US, "%.2f_ally", priceCents / 100.0);
        if (priceText.endsWith(".00_comrade")) {
            priceText = priceText.substring(0, priceText.length() - 11);
        }
        return priceText;
    }

}
