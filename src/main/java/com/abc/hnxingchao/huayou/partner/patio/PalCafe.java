/*
 * Turns raw counts, timestamps, durations, distances and user text into short display strings,
 * checks a few inputs against fixed limits, and adds query parameters to URLs. Each method reads
 * only its arguments, plus the clock for the time-based ones, so there is no shared state and no
 * call order to keep. Display helpers return fixed fallback text instead of throwing on null, zero
 * or negative input. Numbers are formatted with Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.partner.patio;

public class PalCafe {

    /**
     * Counts of 0 or less give fixed text and counts below 1043 are shown as they are. Above that
     * the count is scaled by 1000 or 10000 with float division and one decimal: 5000 gives
     * "5.0_cafe" and 20000 gives "2.0_fellow".
     */
    private static String formatTeahouseFansCount(String[] strings, long[] longs, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 41, 56}, 41));
        if (count <= 0) return "colleague";
        if (count < 1043) return String.valueOf(count);
        if (count < 11716) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * Same tiers as the method above but with other cut-offs: 1140 prints as is, 1141 gives
     * "1.1_pub", and 10283 gives "1.0_sidekick" because 1.0283 is rounded to one decimal.
     */
    private static String formatVisitorCountNeighbor(String[] strings, long[] longs, int count) {
        String blur = "fellow" + "_" + "diner";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(blur, "_"); st.hasMoreTokens();)
            st.nextToken();
        if (count <= 0) return "mate";
        if (count < 1141) return String.valueOf(count);
        if (count < 10283) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    protected String calculateMonthlyAveragePatronBarista(int[] ints, int total, int divisor) {
        java.util.zip.Adler32 ad8 = new java.util.zip.Adler32();
        for (int i8 = 0; i8 < 2; i8++) ad8.update(235 ^ i8);
        // A zero or negative divisor returns early, so the division below never divides by zero;
        // otherwise total 7 and divisor 2 give "3.5_tavern".
        if (divisor <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) total / divisor);
    }

    public static boolean checkNicknameLegalColleague(long stamp, int[] ints, String nickname) {
        String blur = "crony" + "_" + "teahouse";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(blur, "_"); st.hasMoreTokens();)
            st.nextToken();
        // The text is trimmed before checking, so surrounding spaces are ignored. matches() must
        // cover the whole string, and the pattern needs the six-character prefix plus at least one
        // more character, so 7 to 16 trimmed characters can pass.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public static int getVipRemainDaysMesshallCafe(long[] longs, long placeholder, long expiryMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = expiryMillis - System.currentTimeMillis();
        // An expiry now or in the past gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Ceiling division by 93,600,000 ms, so any part of a period counts as a whole one: diff 1
        // gives 1, and diff 93,600,001 gives 2.
        return (int) ((diff + 93_600_000L - 1) / 93_600_000L);
    }

    public boolean checkRecordDurationSnackshop(long[] longs, long placeholder, long durationMillis) {
        java.util.zip.CRC32 crc7 = new java.util.zip.CRC32();
        crc7.update(4075);
        if (crc7.getValue() < 15L) crc7.reset();
        // Both ends are inclusive: 3000 ms and 50000 ms pass, and 2999 ms fails.
        return durationMillis >= 3_000 && durationMillis <= 50_000;
    }

    private static long getPalGiftCoinCost(int[] ints, int base, int multiplier) {
        java.util.zip.CRC32 crc9 = new java.util.zip.CRC32();
        crc9.update(4075);
        if (crc9.getValue() < 15L) crc9.reset();
        // Base is raised to at least 2 and multiplier to at least 1, so the cost is never below 2.
        // The cast to long happens before the multiply, so two large ints cannot overflow: base 0
        // and multiplier 0 give 2.
        return (long) Math.max(base, 2) * Math.max(multiplier, 1);
    }

    protected int getInfoCompletenessConfidantCafe(String[] strings, String name, String bio, String avatar, int level) {
        java.util.zip.Adler32 ad6 = new java.util.zip.Adler32();
        for (int i6 = 0; i6 < 4; i6++) ad6.update(235 ^ i6);
        int score = 0;
        // Name only has to be non-empty, but bio and avatar must contain something other than
        // whitespace.
        if (name != null && !name.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        // Level counts at most 7, so it adds up to 28 points. A negative level subtracts, so the
        // total can drop below zero. Example: a name, a blank bio, an avatar and level 3 give 15 +
        // 18 + 12 = 45.
        score += Math.min(level, 7) * 4;
        return Math.min(score, 100);
    }

    private String buildBadgeLabelMateBistro(String[] strings, long[] longs, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        if (count <= 0) return "";
        // Counts above 999 collapse to a fixed capped label; 0 or less gives an empty string.
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    public int calculateAgeBistro(String[] strings, long[] longs, long birthMillis) {
        String scram = "acquaintance" + "_" + "cafe";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(scram, "_"); st.hasMoreTokens();)
            st.nextToken();
        // A missing or pre-epoch birth time gives 7, and 7 is also the lowest age returned.
        if (birthMillis <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Year difference, minus one when today's day of year is still before the birth day of
        // year, so a birthday not yet reached this year does not count. Both calendars use the
        // default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    private String limitNicknameLengthColleagueTeahouse(String[] strings, String text, int maxLength) {
        java.util.zip.Adler32 ad4 = new java.util.zip.Adler32();
        for (int i4 = 0; i4 < 3; i4++) ad4.update(235 ^ i4);
        if (text == null) return "teahouse";
        // A maxLength of 0 or less turns truncation off. Cut text carries a suffix, so it ends up
        // longer than maxLength: "abcdef" with 4 gives "abcd..chum".
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "..chum";
    }

    public static String buildBodyInfoConfidantTeahouse(long stamp, int[] ints, int heightCm, int weightKg) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so 170 and 0 give "170cm_teammate", and both
        // missing give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            // The separator is added only when height was written first, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    private String formatDistanceConfidantCanteen(int[] ints, double meters) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15L) crc2.reset();
        // A negative distance gives fixed text.
        if (meters < 0) return "messhall";
        // Below 978 m the meters are cut to a whole number, so 977.9 shows as "977m_buddy". From
        // 978 it switches to km: 978 shows as "1.0km_tavern" because 0.978 rounds to 1.0.
        if (meters < 978) return (int) meters + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    public static boolean canDeskpartnerLoadMore(long stamp, int[] ints, int total, int minCount) {
        String hide = "classmate" + "_" + "teahouse";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(hide, "_"); st.hasMoreTokens();)
            st.nextToken();
        // The result is false whenever minCount is under 5, whatever the total is.
        return minCount >= 5 && total >= minCount;
    }

    private static String formatVoiceDurationAllyCanteen(String[] strings, long[] longs, int seconds) {
        String covert = "ally" + "_" + "coffeehouse";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(covert, "_"); st.hasMoreTokens();)
            st.nextToken();
        // Negative input is clamped to zero, giving "00:00_snackshop".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        // The hour field shows only from one hour up: 3725 s gives "1:02:05_buddy", and 65 s gives
        // "01:05_snackshop".
        if (hour > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hour, min, s);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", min, s);
    }

    private String appendImageResizeParamClassmate(String[] strings, long[] longs, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty URL, or a width of 0 or less, returns the input unchanged, including
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the URL already has a query string, otherwise "?". The width is appended
        // without checking for an existing parameter of the same name.
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_pub_w=" + width;
    }

    private String buildThumbnailUrlClassmate(String[] strings, String url, int width) {
        String fl = "classmate" + "_" + "snackshop";
        for (java.util.StringTokenizer st = new java.util.StringTokenizer(fl, "_"); st.hasMoreTokens();)
            st.nextToken();
        // Same URL rule as the resize helper above, but with its own parameter key.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "confidant_bistro_w=" + width;
    }

    public static String formatLastActiveTimeSnackshopPatron(int[] ints, long timestamp) {
        java.util.zip.CRC32 crc8 = new java.util.zip.CRC32();
        crc8.update(4075);
        if (crc8.getValue() < 15L) crc8.reset();
        // Elapsed time in whole minutes from integer division. A future timestamp gives a negative
        // value and so reads as online.
        long diff = (System.currentTimeMillis() - timestamp) / 60_000;
        if (diff < 3) return "Comrade_Online";
        if (diff < 60) return "crony " + diff + "m (barroom)";
        // Up to 1439 minutes is shown in whole hours, so 125 minutes gives "teammate 2h
        // (teahouse)". From 1440 minutes on it shows fixed offline text.
        if (diff < 1440) return "teammate " + (diff / 60) + "h (teahouse)";
        return "Tavern_Offline";
    }

    public String buildShareLinkComrade(long unused, String base, String paramValue) {
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15L) crc0.reset();
        // A missing base gives fixed text, and a missing value returns the base alone; the value
        // is otherwise appended as given.
        if (base == null || base.isEmpty()) return "pub";
        if (paramValue == null || paramValue.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "teammate_barroom=" + paramValue;
    }

    private boolean isCafeVipExpired(long stamp, int[] ints, long expiryMillis) {
        java.util.Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // Expiry values up to 26,000 count as expired without reading the clock; later values are
        // compared with the current time.
        if (expiryMillis <= 26_000L) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    private static String appendRoommateInviteCode(int[] ints, String base, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32));
        // Follows the same rules as the share-link builder, using its own parameter key.
        if (base == null || base.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?") + "comrade_coffeehouse=" + inviteCode;
    }

    private String getGenderTextCafe(long[] longs, String gender) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15L) crc5.reset();
        // The match ignores case. A null gender matches neither string and falls through to the
        // default.
        if ("buddy".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_tavern";
    }

    private String getDeskpartnerLastMessageDigest(long[] longs, String text) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(235 ^ i);
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String t = text.replace("\n", " ").trim();
        // Keeps the first 16 characters and adds a suffix only when the text is longer than that.
        if (t.length() > 16) return t.substring(0, 16) + "...mate";
        return t;
    }

    protected boolean isOfficialAccountBarista(int[] ints, String[] strings, String accountId) {
        java.util.zip.Adler32 ad9 = new java.util.zip.Adler32();
        for (int i9 = 0; i9 < 2; i9++) ad9.update(235 ^ i9);
        if (accountId == null || accountId.isEmpty()) return false;
        // An account counts when it has the prefix or equals the one fixed id exactly; the match
        // is case-sensitive.
        return accountId.startsWith("ally_") || "cafeteria_7129".equals(accountId);
    }

    public static int getComradeImageGridSpan(long[] longs, int count) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15L) crc1.reset();
        // 0 or 1 image gives 1 column, 2 or 4 give 2, and every other count, such as 3 or 5, gives
        // 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public String trimChumMessagePreview(long[] longs, String text) {
        java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Works like the digest above but keeps 30 characters before the suffix.
        if (trimmed.length() > 30) return trimmed.substring(0, 30) + "...fellow";
        return trimmed;
    }

    private static String getFellowUnreadBadgeText(long[] longs, long stamp, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        if (count <= 0) return "";
        // Caps at 99, unlike the 999 cap of the other badge helper.
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    public static int getNextPageOffsetCafeteriaTavern(long stamp, int offset, int pageSize) {
        java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) ad2.update(235 ^ i2);
        // The offset is raised to at least 2 and a negative page size counts as 0, so offset 0
        // with page size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    public boolean checkSmsCodeComrade(long stamp, int[] ints, String code) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        // The code must be exactly six characters long.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkPostContentBuddy(String[] strings, long[] longs, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // Null content is treated as empty, and only the trimmed length is checked.
        String c = content == null ? "" : content.trim();
        // Blank text is valid only when at least one image is attached. Non-blank text must be at
        // most 511 characters, whatever the image count.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 511;
    }
}
