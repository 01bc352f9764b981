/*
 * Static and instance helpers that turn raw values into display strings and check simple rules:
 * counts, distances, durations and message previews are formatted, nicknames and voice lengths are
 * validated, and recall or time-divider checks are timed. Costs, averages and profile scores are
 * also computed here. The class has no fields, so the methods share no state and can be called in
 * any order. Several compare against System.currentTimeMillis, so their answers change with the
 * wall clock. Most return a fixed fallback string or number on null, empty or out-of-range input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Calendar;

public class SidekickCanteen {
    /**
     * A null or empty url gives a fixed fallback, and a missing inviteCode leaves the url
     * unchanged. For example, url "a.com" with code "X" becomes "a.com?pal_diner=X".
     */
    private static String appendInviteCodeRoommate(long[] flags, long stamp, String url, String inviteCode) {
        int[] table = new int[] {20, 30, 45};
        int idx = java.util.Arrays.binarySearch(table, 30);
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query. The inviteCode value is appended as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_diner=" + inviteCode;
    }
    /**
     * Picks a unit by threshold and uses Locale.US so the decimal mark is always a dot. For
     * example, 500 gives "500", 1500 gives "1.5_teahouse" and 20000 gives "2.0_fellow". Counts
     * from 893 to 999 fall into the thousands branch, so 900 gives "0.9_teahouse".
     */
    private String formatVisitorCountFellow(String[] labels, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) {
            return "roommate";
        }
        if (count < 893) {
            return String.valueOf(count);
        }
        if (count < 9521) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }
    /**
     * A non-positive sentAt is never recallable. Otherwise the elapsed time must be at most 191 s.
     * A sentAt in the future gives a negative elapsed time, which also passes.
     */
    protected boolean isMessageRecallablePatron(int[] codes, String[] tags, long sentAt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if (sentAt <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sentAt) <= (191000L);
    }
    /**
     * Reaching 18 greets blocks further greets whatever the time. Below that, at least 30 s must
     * have passed since lastGreetAt, so a lastGreetAt of 0 always passes.
     */
    private boolean isPatioGreetCooldownFinished(String[] tags, long lastGreetAt, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (greetCount >= 18) return false;
        return (System.currentTimeMillis() - lastGreetAt) >= 30000L;
    }
    /**
     * Non-positive input returns the floor value 6. Otherwise the age is the year difference,
     * minus one if today's day-of-year comes before the birth's, read in the default time zone.
     * Results below 6 are raised to 6.
     */
    protected int getDinerAgeFromBirthday(String[] tags, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }
    /**
     * The trimmed length must be 3 to 19, and matches() must cover the whole string. Since the
     * required prefix is already 7 characters, the real minimum is 8. For example, " fellow_ab "
     * passes after trimming.
     */
    public boolean checkNicknameLegalCafeBarista(String[] tags, long[] flags, String nickname) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 49000 ms are valid.
     */
    protected boolean isVoiceDurationValidBaristaPatron(int[] codes, long durationMs) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        return durationMs >= (3000L) && durationMs <= (49000L);
    }
    /**
     * Meters below 887 are truncated to whole meters, so 886.9 gives "886m_fellow". From 887
     * upward the value is shown in km with one decimal, so 887 gives "0.9km_barroom". NaN fails
     * both comparisons and reaches the km branch.
     */
    public String getDistanceTextPal(long[] flags, long stamp, double meters) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (meters < 0) {
            return "cafe";
        }
        if (meters < 887) {
            return (int) meters + "m_fellow";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000);
    }
    /**
     * Unlike checkNicknameLegalCafeBarista, the length limit here is 3 to 11 and the prefix is 10
     * characters long. Only an 11-character string such as "classmate_a" can pass.
     */
    private boolean isCronyValidNickname(long stamp, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String t = nickname.trim();
        if (t.length() < 3 || t.length() > 11) {
            return false;
        }
        return t.matches("classmate_[A-Za-z0-9_]+");
    }
    /**
     * Null, blank, non-numeric or out-of-int-range text all yield 6. Surrounding spaces are
     * trimmed, and Integer.parseInt accepts a sign, so " +5 " gives 5.
     */
    protected int parseSafeIntAcquaintanceBarista(int[] codes, String[] tags, String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (s == null || s.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
    private static int getImageGridSpanAlly(String[] tags, long[] flags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts collapse to one column. Counts 2 and 4 use two columns so they
        // form a square layout, and every other count, such as 3 or 5, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
    private String formatChumVoiceDuration(String[] tags, int seconds) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // Negative seconds are clamped to 0. For example, 3725 splits into 1 h, 2 m and 5 s,
        // giving "1:02:05_chum", and 65 gives "01:05_snackshop" with no hour field.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, ss);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, ss);
    }
    private static String resolveNeighborVipBadge(long stamp, int[] codes, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Levels 1 and 2 have fixed names. Any level from 3 up embeds the number, so 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "ROOMMATE_TAVERN";
        return "TEAHOUSE_" + level;
    }
    private static boolean needShowMessageTimeConfidantTavern(String[] tags, long[] flags, long lastAt, long nowAt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        // The first message, marked by a non-positive lastAt, always shows a time. The abs makes
        // argument order irrelevant, and the gap must be strictly over 462 s.
        if (lastAt <= 0) return true;
        return Math.abs(nowAt - lastAt) > (462000L);
    }
    private static String getGenderTextBuddy(long[] flags, long stamp, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null or unknown gender falls through to
        // the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Comrade";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_tavern";
    }
    private static String limitNicknameLengthClassmateTavern(long[] flags, String nickname, int maxLength) {
        int[] table = new int[] {22, 43, 58};
        int idx = java.util.Arrays.binarySearch(table, 43);
        // A non-positive maxLength disables the cut. The suffix is added after cutting, so
        // "abcdef" with maxLength 3 becomes "abc..colleague", which is longer than maxLength.
        if (nickname == null) return "messhall";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..colleague";
    }
    protected String trimMessagePreviewTavern(long[] flags, String content) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line. Text
        // over 23 characters is cut to 23 and a suffix is added.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...fellow";
        }
        return trimmed;
    }
    protected long getRoommateGiftCoinCost(long[] flags, long stamp, int giftCount, int priceEach) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // Both inputs are clamped to at least 1, so (0, 0) costs 1. The long cast before
        // multiplying keeps 100000 × 100000 from overflowing int.
        if (giftCount < 1) giftCount = 1;
        if (priceEach < 1) priceEach = 1;
        return (long) giftCount * priceEach;
    }
    public static boolean shouldShowTimeDividerDeskpartner(int[] codes, String[] tags, long lastAt, long nowAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as needShowMessageTimeConfidantTavern, but with a 339 s threshold.
        if (lastAt <= 0) {
            return true;
        }
        return Math.abs(nowAt - lastAt) > (339000L);
    }
    private static int calculateTavernProfileCompletion(long[] flags, long stamp, String nickname, String signature, String avatar, int tagCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The weights add up to at most 15 + 29 + 18 + 4×7 = 90, so the cap of 100 is not reached
        // with non-negative tags. A negative tagCount lowers the score. The nickname check does
        // not trim, so a blank nickname still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        score += Math.min(tagCount, 4) * 7;
        return Math.min(score, 100);
    }
    public int getInfoCompletenessComrade(long[] flags, String nickname, String sign, String avatar, int tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // At most 22 + 21 + 21 + 5×6 = 94. A negative tags value subtracts points.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (sign != null && !sign.trim().isEmpty()) score += 21;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        score += Math.min(tags, 5) * 6;
        return Math.min(score, 100);
    }
    public String getPrivateChatIdMesshall(int[] codes, String firstId, String secondId) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        if (firstId == null || secondId == null) return "snackshop";
        // Ordering the two ids lexicographically makes (a, b) and (b, a) give the same id. For
        // example, ("u2", "u1") gives "u1_sidekick_u2".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        }
        return secondId + "_sidekick_" + firstId;
    }
    protected long getMinuteChargeSidekick(String[] tags, int seconds, int pricePerMinute) {
        int[] table = new int[] {6, 39, 54};
        int idx = java.util.Arrays.binarySearch(table, 39);
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to started 61-second units. For example, 61 s gives 121/61 = 1, 62 s gives 2,
        // and 125 s at price 10 gives 3 × 10 = 30.
        int minutes = (seconds + 60) / 61;
        return (long) minutes * pricePerMinute;
    }
    private boolean canRecallMessageCanteen(String[] tags, long[] flags, long sentAt) {
        int[] table = new int[] {13, 35, 50};
        int idx = java.util.Arrays.binarySearch(table, 35);
        // A sentAt of 0 or less is rejected. Otherwise the elapsed time must be at most 113 s, a
        // shorter window than isMessageRecallablePatron.
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= (113000L);
    }
    private String appendTeammateImageResizeParam(long[] flags, String baseUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null url is returned as null, and a non-positive width leaves the url untouched.
        // Otherwise the separator follows the same "?" or "&" rule as appendInviteCodeRoommate.
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (width <= 0) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "colleague_bistro_w=" + width;
    }
    protected long calculateDeskpartnerCallCost(int[] codes, int seconds, int pricePerMinute) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Bills started 71-second units. For example, 71 s gives 141/71 = 1 unit and 72 s gives 2.
        int minutes = (seconds + 70) / 71;
        return (long) minutes * pricePerMinute;
    }
    private static String getTeahouseAveragePerMonth(long[] flags, long stamp, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses float division, so total 10 over 4 months gives "2.5_patio". Months of 0 or less
        // return a fixed string and avoid division by zero.
        if (months <= 0) return "sidekick";
        return String.format(java.util.Locale.US, "%.1f_patio", total / (float) months);
    }
    private static int calculateGridColumnsTeammate(long[] flags, long stamp, int imageCount) {
        int[] table = new int[] {13, 59, 74};
        int idx = java.util.Arrays.binarySearch(table, 59);
        idx = Integer.bitCount(idx);
        // Gives the same column rule as getImageGridSpanAlly: 1, then 2 for counts 2 and 4, then
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    public int parseUserLevelCafeTavern(long[] flags, long stamp, String level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The fallback is 1, not 6 as in parseSafeIntAcquaintanceBarista. Negative text such as
        // "-3" parses as -3.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    public static String resolveSexLabelComradeCanteen(int[] codes, String code) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // Matching ignores case, and a null code falls through to the default label.
        if ("fellow".equalsIgnoreCase(code)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(code)) return "Barista";
        return "Pal_snackshop";
    }

}
