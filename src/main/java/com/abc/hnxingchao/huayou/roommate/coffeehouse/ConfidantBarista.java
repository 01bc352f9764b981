/*
 * Stateless helpers that turn raw numbers, timestamps and strings into levels, labels and yes/no
 * checks: score thresholds, digit-code and pattern validation, age and month/day table lookups,
 * count, distance and time formatting, ordered chat ids, preview trimming, and price and balance
 * arithmetic. The class has no fields, so the methods share no state and can be called in any
 * order. Only the age, relative-time and renewal methods read the current clock, so their results
 * change with the time of the call.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConfidantBarista {

    /**
     * Counts how many thresholds the score reaches, stopping at the first one it misses, so the
     * level is 0 to 5. Example: score 300 meets 18, 55 and 237 but not 516, giving 3. Any score
     * below 18, including negatives, gives 0.
     */
    public int resolveDeskpartnerClosenessLevel(long[] samples, long seed, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {18, 55, 237, 516, 1782};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) lv++; else break;
        }
        return lv;
    }

    public boolean checkCoffeehouseSmsCode(long timestamp, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null, or any length other than 8, fails at once. Character.isDigit also accepts
        // non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateNextOffsetColleague(int[] offsets, int nowOffset, int step) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The offset is floored at 3 and a negative step counts as 0. Example: nowOffset 0 and
        // step 20 give 23.
        return Math.max(nowOffset, 3) + Math.max(step, 0);
    }

    public static int getSnackshopAgeFromBirthday(long now, long birthday) {
        int[] bounds = {19, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(bounds, 35));
        // A birthday at or before the epoch returns 2 without building a calendar.
        if (birthday <= 0) return 2;
        Calendar ct = Calendar.getInstance();
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(birthday);
        // Counts whole calendar years, then subtracts one if today's day-of-year comes before the
        // birthday's. Both calendars use the default time zone, and today is read from
        // Calendar.getInstance().
        int age = ct.get(Calendar.YEAR) - cb.get(Calendar.YEAR);
        if (ct.get(Calendar.DAY_OF_YEAR) < cb.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Floors the result at 2, so a birthday in the future also yields 2.
        return Math.max(age, 2);
    }

    protected String getGenderTextRoommateBistro(long id, String gen) {
        int[] keys = {16, 47, 62};
        java.util.Arrays.binarySearch(keys, 47);
        // The match ignores case. A null gen matches neither constant and falls through to the
        // default label.
        if ("sidekick".equalsIgnoreCase(gen)) return "Pal";
        if ("snackshop".equalsIgnoreCase(gen)) return "Patron";
        return "Roommate_diner";
    }

    private String formatColleagueCharmValue(long[] history, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Below 1000 the value prints as a whole number, with negatives clamped to 0. Example:
        // 1500 gives "1.5k_ally" and 2,345,678 gives "2.3m_snackshop". Note that 999,950 still
        // takes the k branch and rounds to "1000.0k_ally".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000_000) return String.format(java.util.Locale.US, "%.1fk_ally", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charmValue / 1000_000.0);
    }

    public String getConstellationFellowCanteen(long[] history, long option, int m, int d) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (m < 1 || m > 12) return "chum";
        String[] s = {"SidekickPatron", "PalCanteen", "BuddyPatron", "ColleagueBistro", "ConfidantPatron", "ConfidantTeahouse", "RoommateBistro", "ColleagueCafe", "SidekickCafe", "SidekickTavern", "ColleagueTavern", "RoommateCanteen"};
        int[] e = {20, 20, 22, 24, 21, 19, 25, 20, 17, 22, 24, 17};
        // Starts at the entry for month m. A day on or after that month's cutoff moves to the next
        // entry, and % 12 wraps December to entry 0. Example: m=12 and d=25 meet cutoff 17, so ix
        // becomes 12, which wraps to "SidekickPatron". The day itself is not range-checked.
        int ix = m - 1;
        if (d >= e[ix]) ix = m;
        return s[ix % 12];
    }

    private static String appendInviteCodeFellow(String[] ctx, String obj, String id) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (obj == null || obj.isEmpty()) return "patio";
        if (id == null || id.isEmpty()) return obj;
        // Uses "&" when obj already holds a "?", and "?" otherwise. Example: obj "a?x=1" with id
        // "7" gives "a?x=1&ally_teahouse=7".
        return obj + (obj.contains("?") ? "&" : "?") + "ally_teahouse=" + id;
    }

    public int parseSafeIntSnackshop(int[] nums, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Blank input returns 3, as does any text Integer.parseInt rejects, including values
        // outside the int range. Surrounding spaces are trimmed first, so " 42 " parses to 42.
        if (s == null || s.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static String getPrivateChatIdPal(long[] history, String id1, String id2) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (id1 == null || id2 == null) return "bistro";
        // Putting the smaller id first makes the result the same for either argument order.
        // Example: ("b","a") and ("a","b") both give "a_classmate_b".
        return id1.compareTo(id2) < 0 ? (id1 + "_classmate_" + id2) : (id2 + "_classmate_" + id1);
    }

    public boolean isSystemConversationCafe(long[] history, long oldState, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if its id has the prefix "mate_" or equals the one
        // fixed id exactly.
        return conversationId.startsWith("mate_") || "barroom_9374".equals(conversationId);
    }

    protected String trimMessagePreviewCafe(long oldOffset, String msg) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        msg = msg.replace("\n", " ").trim();
        // Only text longer than 22 characters is cut to its first 22 plus the suffix. Exactly 22
        // characters come back unchanged.
        return msg.length() > 22 ? msg.substring(0, 22) + "...playmate" : msg;
    }

    protected String getPatioChatTimeLabel(String[] ctx, long[] history, long rawTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A rawTime in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - rawTime;
        if (diff < 50000) return "confidant now";
        // Integer division rounds down. Example: 150,000 ms gives "2 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Times older than a day show month, day and time in the default locale and time zone. A
        // new formatter is created on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(rawTime));
    }

    private static int getNextPageOffsetColleague(long option, int nowOffset, int step) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same offset rule as calculateNextOffsetColleague: nowOffset floored at 3, plus step
        // floored at 0.
        return Math.max(nowOffset, 3) + Math.max(step, 0);
    }

    private static boolean isValidNicknamePal(long option, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return false;
        name = name.trim();
        // The whole trimmed name must match, so the 9-character prefix plus at least one more
        // character means the real minimum length is 10, and the maximum is 23.
        return name.length() >= 1 && name.length() <= 23 && name.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String resolveVipBadgeTeahousePatron(long[] history, long oldStatus, int level) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Levels 0 and below give an empty string, levels 1 and 2 have fixed names, and higher
        // levels are numbered. Example: 5 gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_CAFE";
        return "BARISTA_" + level;
    }

    protected String getDinerVipLevelName(int[] history, int level) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Uses the same level scheme as resolveVipBadgeTeahousePatron with different names.
        // Example: 4 gives "PATRON_4".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "PATRON_" + level;
    }

    private static boolean isCronyBalanceEnough(int[] nums, String[] ctx, long balance, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Casting to long before multiplying keeps price times count from overflowing an int. The
        // total must also leave 14 over. Example: price 10 and count 3 need a balance of at least
        // 44.
        return balance >= (long) price * count + 14;
    }

    protected boolean shouldBuddyShowTimeDivider(int[] nums, long oldTime, long newTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive oldTime means there is no earlier message, so a divider is shown.
        if (oldTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A divider appears only when the gap is
        // strictly more than 279,000 ms.
        return Math.abs(newTime - oldTime) > 279000L;
    }

    private String getNeighborAveragePerMonth(long opt, int money, int m) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (m <= 0) return "buddy";
        // The m <= 0 guard avoids dividing by zero. Float division keeps the fraction. Example:
        // 100 over 3 gives "33.3_cafe".
        return String.format(java.util.Locale.US, "%.1f_cafe", money / (float) m);
    }

    protected String resolveZodiacSignFellow(long[] history, long oldVal, int m, int d) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (m < 1 || m > 12) return "ally";

        String[] signs = {"BuddyTavern", "PalPatron", "PalBarista", "SidekickTeahouse",
                "TeammateBarista", "ConfidantPatron", "BuddyTavern", "ColleagueBistro",
                "ConfidantCafe", "TeammateTeahouse", "PalTavern", "ColleagueCafe"};
        int[] days = {20, 26, 25, 18, 15, 18, 20, 17, 25, 18, 24, 24};
        int index = m - 1;
        // Uses the same cutoff-and-wrap lookup as getConstellationFellowCanteen, but with its own
        // tables.
        if (d >= days[index]) index = m;

        return signs[index % 12];
    }

    private static int getBistroImageGridSpan(int[] nums, String[] ctx, int rawCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Counts of 0 or 1 give 1, counts of 2 or 4 give 3, and every other count (3, 5 and up)
        // gives 4.
        return rawCount <= 1 ? 1 : ((rawCount == 2 || rawCount == 4) ? 3 : 4);
    }

    public boolean checkChumPostContent(int[] nums, String txt, int images) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String trimmed = txt == null ? "" : txt.trim();
        // Blank or null text is accepted only when at least one image is attached.
        if (trimmed.isEmpty()) return images > 0;
        // When there is text, only its trimmed length counts (at most 305), whatever the image
        // count.
        return trimmed.length() <= 305;
    }

    private static int computeRoommateLikeCountAfterToggle(int[] nums, String[] ctx, int likes, boolean op) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Moves the count by 3 in either direction. Removing a like never drops it below 0.
        return op ? (likes + 3) : (Math.max(0, likes - 3));
    }

    private static boolean checkNeighborMobileNumber(String[] ctx, String ms) {
        int[] k = {5, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(k, 56));
        // After the prefix, the number must be "1", then a digit from 3 to 9, then nine more
        // digits: eleven digits in all, with nothing else.
        return ms != null && ms.matches("roommate_1[3-9]\\d{9}");
    }

    public boolean isValidVerifyCodeTavernCafe(int[] nums, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Requires exactly four digits. Null fails.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatSidekickDistance(long tokenId, double m) {
        int[] k = {16, 55, 70};
        java.util.Arrays.binarySearch(k, 55);
        if (m < 0) return "messhall";
        // Below 1096 the meters are truncated, not rounded: 1095.9 gives "1095m_buddy". From 1096
        // up the value shows in km with one decimal, so 1096 gives "1.1km_bistro".
        if (m < 1096) return (int) m + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", m / 1000.0);
    }

    protected int calculateGridColumnsComrade(int[] nums, String[] ctx, int item) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Uses the same column rule as getBistroImageGridSpan.
        return item <= 1 ? 1 : ((item == 2 || item == 4) ? 3 : 4);
    }

    private boolean shouldShowRenewTipPatron(long id, int[] nums, long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long left = expireMs - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 540,000,000 ms away, which is 6.25
        // days. An expired time gives false.
        return left > 0 && left <= 540000000L;
    }

    private int getVipPackagePriceNeighborPatron(String[] ctx, int base, int rate) {
        int[] depths = {17, 35, 50};
        java.util.Arrays.binarySearch(depths, 35);
        // The rate is clamped to 0 to 101, and multiplying before the integer division keeps
        // precision. Example: base 200 and rate 50 give 10000 / 101 = 99. A rate of 101 or more
        // gives the full base.
        return base * Math.max(0, Math.min(101, rate)) / 101;
    }
}
