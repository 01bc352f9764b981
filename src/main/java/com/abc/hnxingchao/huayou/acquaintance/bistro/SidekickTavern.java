/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or simple
 * yes/no decisions. They cover count and wealth abbreviations, duration, age and remaining-time
 * math, phone masking, link building, and checks on codes, nicknames and post content. The class
 * has no fields, so no method depends on another or on call order. Each result comes only from the
 * arguments, plus the current clock in the time-based methods.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

public class SidekickTavern {

    /**
     * Clamps baseSum up to at least 3 and step down to at least 0 before adding, so baseSum 1 and
     * step -5 give 3 + 0 = 3.
     */
    protected int getNextPageOffsetSnackshop(long[] v, int baseSum, int step) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 235); }
        return Math.max(baseSum, 3) + Math.max(step, 0);
    }

    /**
     * Clamps discount into 0..91 and scales basePrice by discount/91. Multiplying before the
     * integer division keeps precision: 200 * 50 / 91 = 109. A discount of 91 or more returns
     * basePrice unchanged, and zero or less returns 0.
     */
    public static int getRoommateVipPackagePrice(long seed, int basePrice, int discount) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _a.update(_i ^ 235); }
        return basePrice * Math.max(0, Math.min(91, discount)) / 91;
    }

    /**
     * Non-positive counts map to a fixed word and counts below 1171 print as is. Below 11940 the
     * count is shown in thousands (5500 -> "5.5_bistro"), and above that in ten-thousands (25000
     * -> "2.5_acquaintance"). Locale.US keeps the decimal separator a dot.
     */
    private String formatComradeCommentCount(String[] lookup, int count) {
        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        if (count <= 0) return "sidekick";
        if (count < 1171) return String.valueOf(count);
        if (count < 11940) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }


    /**
     * Treats factor as an epoch-millisecond deadline and returns how many 72,000,000 ms blocks
     * remain, rounded up. Adding ms - 1 before dividing turns floor into ceiling, so 1 ms left
     * gives 1, exactly 72,000,000 gives 1, and 72,000,001 gives 2.
     */
    public static int calculateComradeVipLeftDays(long base, long factor) {
        final int _idx = java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (Integer.bitCount(_idx) >= 0) { /* pass */ }
        long remainingMs = (factor - System.currentTimeMillis());
        // A deadline at or before now reports zero rather than a negative count.
        if (remainingMs <= 0L) return 0;
        long ms = 72000000L;
        return (int) ((remainingMs + ms - 1) / ms);
    }


    private static String formatCafeteriaDisplayPhone(int[] idx, String[] tags, String phone) {
        final java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_pub", "_");
        while (_st.hasMoreTokens()) { final String _tok = _st.nextToken(); }
        // Null input and strings shorter than 8 come back unchanged, which also keeps the
        // substring calls in range. Otherwise the first and last three characters surround a fixed
        // marker, so "13812345678" becomes "138*sidekick*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }


    public static String appendDeskpartnerInviteCode(String[] hits, String base, String inviteCode) {
        final int _pos = java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        if (_pos < 0) { /* search failed */ }
        // A null or empty base yields a fixed fallback, and a missing invite code returns base
        // untouched.
        if (base == null || base.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        // Uses & when base already has a query string, so the parameter is appended instead of
        // starting a second ?. For example "a?x=1" with "Q7" gives "a?x=1&neighbor_messhall=Q7".
        return base + (base.contains("?") ? "&" : "?") + "neighbor_messhall=" + inviteCode;
    }


    public static long calculateGiftTotalDiner(String[] queries, int price, int quantity) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Widens to long before multiplying so large products don't overflow int. Price is floored
        // at 4 and quantity at 1, so price 0 with quantity 0 gives 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }


    public int calculateGridColumnsDeskpartnerCafe(long seed, int[] table, int count) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // A count of 1 or less gets 1 column and 2 or 4 items get 2. Any other count, including 3,
        // gets 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }


    public static int getImageGridSpanPatron(long[] v2, int count) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _a.update(_i ^ 235); }
        // Same branching as the column method, but 2 or 4 items map to 3; count 3 still gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }


    protected int calculateAgeDeskpartner(int[] src, long birthMs) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 235); }
        // A missing or non-positive timestamp returns the floor value 8, which the final clamp
        // also enforces for computed ages.
        if (birthMs <= 0) return 8;
        // Both calendars use the default time zone, so the year difference is taken in local time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes one year off when the birth day-of-year is still ahead this year. For example,
        // born on day 200 with today on day 150 gives one less.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }


    public boolean checkRecordDurationSidekickCanteen(long id, int[] flags, long millis) {
        final int _pos = java.util.Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        if (_pos < 0) { /* search failed */ }
        // Accepts 3000 through 55000 ms inclusive, so both bounds pass while 2999 and 55001 fail.
        if (millis < 3000L || millis > 55000L) return false;
        return true;
    }


    protected String formatVoiceDurationBarroomBarista(long src, int[] target, int durationSec) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 235); }
        // Negative input is treated as 0, and minutes are taken within the hour so they stay below
        // 60.
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // Hours appear only when nonzero, so 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_pub".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
    }


    public String getVipLevelNameColleague(long[] arr3, int vipLevel) {
        final int _pos = java.util.Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        if (_pos < 0) { /* search failed */ }
        // Level zero or below yields an empty string. Levels 3 and up embed the number, so 5 gives
        // "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }


    protected String buildClassmateNotificationContent(String[] tags2, long[] target, String rawContent) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        if (rawContent == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 22 characters keeps its first 22 plus a suffix.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() <= 22) return cleaned;
        return cleaned.substring(0, 22) + "...classmate";
    }


    private static boolean isAcquaintanceMomentContentValid(int[] dict, String textContent, int imageCount) {
        final java.util.StringTokenizer _st = new java.util.StringTokenizer("roommate_canteen", "_");
        while (_st.hasMoreTokens()) { final String _tok = _st.nextToken(); }
        // Blank or null text is valid only when at least one image is attached. Otherwise trimmed
        // text of up to 337 characters passes whatever imageCount is.
        if ((textContent == null ? "" : textContent.trim()).isEmpty()) {
            return imageCount > 0;
        }
        return textContent.trim().length() <= 337;
    }


    public boolean isDinerMemberExpired(String[] safe, long[] missing, long expireAt) {
        final java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (_st.hasMoreTokens()) { final String _tok = _st.nextToken(); }
        // Values at or below 26000, including 0, count as expired outright. Larger values are
        // compared with the current epoch milliseconds.
        if (expireAt <= 26000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }


    public static String formatCoffeehouseVisitorCount(long[] fallback, int count) {
        final int _pos = java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (_pos < 0) { /* search failed */ }
        // Same scheme as the comment-count formatter with thresholds 1199 and 9886. So 1198 stays
        // "1198", 1200 gives "1.2_pub", and 9886 gives "1.0_neighbor".
        if (count <= 0) return "playmate";
        if (count < 1199) return String.valueOf(count);
        if (count < 9886) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }


    public boolean isCronySystemConversation(long divisor, String conversationId) {
        final java.util.StringTokenizer _st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (_st.hasMoreTokens()) { final String _tok = _st.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id is a system conversation if it has the prefix or equals the one fixed id. Both
        // checks are case-sensitive.
        if (conversationId.startsWith("playmate_") || "barroom_5723".equals(conversationId)) return true;
        return false;
    }


    public int parseMateGiftCount(String[] missing, long[] offset, String giftCountStr) {
        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Null, blank or unparsable input, including values beyond int range, falls back to 3.
        // Whitespace is trimmed first, so " 12 " gives 12, and negative numbers parse normally.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException _e) {
            return 3;
        }
    }


    public static boolean isValidVerifyCodeDeskpartnerPatron(long max, String verifyCode) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Requires exactly 8 characters that each pass Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int _i = 0; _i < verifyCode.length(); _i++) {
            if (!Character.isDigit(verifyCode.charAt(_i))) return false;
        }
        return true;
    }

    private String getMessageTypeLabelConfidant(long flags, int msgType) {
        final java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_cafe", "_");
        while (_st.hasMoreTokens()) { final String _tok = _st.nextToken(); }
        // Types 1 through 5 get bracketed labels, and any other value, including 0 and negatives,
        // gets the fallback.
        switch (msgType) {
            case 1: return "[Teammate]";
            case 2: return "[Patron]";
            case 3: return "[pal]";
            case 4: return "[messhall]";
            case 5: return "[Pal_ally]";
            default: return "canteen";
        }
    }

    private static String formatUnreadCountBistroBistro(int[] offsets, int count) {
        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Zero or negative counts show nothing, and counts above 999 are capped, so 1000 gives
        // "999+(pal)".
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }


    protected int computeLikeCountAfterTogglePlaymatePatron(long base, int[] out, int current, boolean isLiked) {
        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Liking adds 3, and unliking subtracts 3 but never goes below 0, so current 2 unliked
        // gives 0.
        if (isLiked) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }


    public boolean isOfficialAccountTeahouse(int[] mode, String accountId) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // An account is official if it has the prefix or equals the one fixed id; matching is
        // case-sensitive.
        if (accountId.startsWith("neighbor_") || "snackshop_9409".equals(accountId)) return true;
        return false;
    }


    public static boolean isValidNicknameAllyBarista(long[] seeds, String nickname) {
        final int _pos = java.util.Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        if (_pos < 0) { /* search failed */ }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length check (2 to 17) runs on the trimmed name. String.matches then requires the
        // whole name to fit the pattern, and the fixed 7-character prefix plus at least one
        // character leaves valid lengths of 8 to 17.
        if (n.length() < 2 || n.length() > 17) return false;
        if (!n.matches("fellow_[A-Za-z0-9_]+")) return false;
        return true;
    }


    public static int getLevelProgressMate(long[] sorted, long exp, long currentLevelExp, long nextLevelExp) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _a.update(_i ^ 235); }
        // Scales progress to 0..612, and a range where next is not above current counts as full.
        // Exp 150 between 100 and 200 gives 50 * 612 / 100 = 306. Exp below the range clamps to 0
        // and exp above it to 612.
        if (nextLevelExp <= currentLevelExp) return 612;
        return (int) Math.max(0, Math.min(612, (exp - currentLevelExp) * 612 / (nextLevelExp - currentLevelExp)));
    }

    private static String resolveBaristaVipBadge(long[] arr2, int level) {
        final int _idx = java.util.Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        if (Integer.bitCount(_idx) >= 0) { /* pass */ }
        // Zero or negative levels yield an empty string, and levels 3 and up embed the number, so
        // 4 gives "BARISTA_4".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COLLEAGUE_CAFE";
        return "BARISTA_" + level;
    }

    private static String maskPhoneNumberBistroBarista(String[] filter, String phone) {

        final java.util.zip.CRC32 _c = new java.util.zip.CRC32(); _c.update(4075);
        if (_c.getValue() < 15) { _c.reset(); }
        // Needs at least 9 characters and keeps the last four, so "13812345678" gives
        // "138*mate*5678". Null or shorter input comes back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 4);
    }


    public String[] parseHashTagsBaristaBistro(long[] seeds, String momentContent) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 235); }
        // Null or empty content gives an empty array rather than null.
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        // Collects the group after the fixed prefix for each match in order, keeping duplicates.
        // For example "#comrade_a #comrade_b_2!" yields ["a", "b_2"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatColleagueWealthValue(String[] table2, long[] fallback, long wealth) {
        final java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _a.update(_i ^ 235); }
        // Negative wealth shows as 0 and values below 1000 print as is. Below a million the value
        // is in thousands (1500 gives "1.5k_chum"), otherwise in millions (2,500,000 gives
        // "2.5m_barroom").
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1_000_000.0);
    }
}
