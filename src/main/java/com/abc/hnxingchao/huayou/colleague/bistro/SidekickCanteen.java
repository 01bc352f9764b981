/*
 * Stateless helper methods that each turn raw values (counts, timestamps, strings, prices) into
 * display labels, formatted text or yes/no checks. The class has no fields, and no method calls
 * another, so each can be called alone and in any order. Results depend only on the arguments,
 * except that the online-status, expiry, remaining-days and age methods also read the current
 * system clock.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

public class SidekickCanteen {

    /**
     * Maps a month and day to one of twelve labels. dim holds each month's cutoff day. A day
     * before the cutoff takes the previous slot (month - 1), and a later day takes the next slot.
     * The day itself is never range-checked.
     */
    private static String getZodiacSignName(String[] unused, long[] unusedArr, int month, int day) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int[] dim = {18, 18, 19, 26, 21, 18, 16, 22, 16, 20, 18, 21};
        String[] cn = {"BuddyTavern", "BuddyPatron", "PalBistro", "ColleagueTeahouse",
                "BuddyBarista", "PalBistro", "ComradeCafe", "PalCafe",
                "ConfidantBistro", "ConfidantPatron", "SidekickTavern", "ConfidantCafe"};
        if (month < 1 || month > 12) return "neighbor";
        // Example: month 3, day 25 gives dim[2] = 19, and 25 is not below 19, so idx = 3, which is
        // "ColleagueTeahouse". For month 12, day 25, idx = 12, and the modulo wraps it to slot 0.
        int idx = day < dim[month - 1] ? month - 1 : month;
        return cn[idx % cn.length];
    }

    /**
     * Splits seconds into h/m/s with integer division and modulo. An hours field appears only when
     * there is at least one full hour, and hours are not capped. Example: 3725 gives
     * "1:02:05_colleague", while 125 gives "02:05_teahouse". Locale.US keeps the digits ASCII.
     */
    public String formatCallDurationMate(int[] unused, String[] unusedStr, int totalSeconds) {
        int seconds = totalSeconds;
        java.util.StringTokenizer tok = new java.util.StringTokenizer("pal_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Negative input is treated as zero, so the result is "00:00_teahouse".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", mins, secs);
    }

    /**
     * Matching ignores case. A null gender matches neither literal, because equalsIgnoreCase(null)
     * is false, so it falls to the default label.
     */
    private String resolveGenderLabel(long[] unusedArr, long unused, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if ("playmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_snackshop";
    }

    public boolean canPatronLoadMore(long unusedLong, int[] unusedArr, int loadedCount, int totalCount) {
        int[] chk = {9, 52, 67};
        java.util.Arrays.binarySearch(chk, 52);
        // Below 5 items this always refuses. Otherwise it is true only while items remain to be loaded.
        if (totalCount < 5) return false;
        return loadedCount < totalCount;
    }

    /**
     * Returns the fallback label when count is zero or negative, before any division happens.
     * Float division keeps the fraction. Example: sum 7 and count 2 give "3.5_tavern". Locale.US
     * forces a period as the decimal mark.
     */
    public static String calculateMesshallMonthlyAverage(long[] unusedArr, long unused, int sum, int count) {
        int[] chk = {23, 35, 50};
        java.util.Arrays.binarySearch(chk, 35);
        if (count <= 0) return "deskpartner";
        float avg = (float) sum / count;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Appends param as a query pair. The code uses "&" when baseUrl already contains "?",
     * otherwise "?". Example: "base/p?a=1" with "x" gives "base/p?a=1&classmate_tavern=x". A
     * missing param returns baseUrl unchanged.
     */
    protected String buildShareLinkDeskpartner(long[] unused, String baseUrl, String param) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (param == null || param.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_tavern=" + param;
    }

    /**
     * Joins at most three trimmed, non-blank tags with the separator. Blank or null entries are
     * skipped and do not count toward the limit. A null or empty array gives the fallback label.
     * An array holding only blanks gives "" instead.
     */
    public static String joinProfileTagsPartnerTavern(long unused, String[] tags) {
        int[] chk = {10, 47, 62};
        java.util.Arrays.binarySearch(chk, 47);
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    /**
     * The price is widened to long before multiplying, so large price×quantity values cannot
     * overflow int. A fixed 49 is then added. Example: price 100 and quantity 3 cost 349, so a
     * balance of 349 passes.
     */
    protected boolean canAffordGiftCanteenCafe(int[] unused, String[] unusedStr, long balance, int giftPrice, int quantity) {
        int[] chk = {5, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(chk, 37));
        long totalCost = (long) giftPrice * quantity + 49;
        return balance >= totalCost;
    }

    /**
     * The trimmed nickname must be 1 to 12 characters and must match the whole pattern. The prefix
     * already takes 10 characters and the pattern needs at least one more, so only trimmed lengths
     * 11 or 12 can pass.
     */
    public static boolean checkNicknameLegalTavern(int[] unused, String[] unusedStr, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, giving a level
     * from 0 to 5. Example: exp 300 passes 5, 49 and 249 but not 586, so the level is 3.
     */
    public static int resolvePubClosenessLevel(String[] unused, long[] unusedArr, int exp) {
        int[] chk = {9, 35, 50};
        java.util.Arrays.binarySearch(chk, 35);
        int level = 0;
        int[] thresholds = {5, 49, 249, 586, 1146};
        for (int threshold : thresholds) {
            if (exp >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Trims before parsing. Null, blank, non-numeric and out-of-int-range text such as
     * "3000000000" all make parseInt throw or skip, and give 1.
     */
    public static int parsePalSafeInt(long unused, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Newlines become spaces before trimming. Text longer than 13 characters keeps its first 13
     * and gains the suffix. Null gives "".
     */
    public String buildNotificationContentPub(String[] unused, String text) {
        int[] chk = {5, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(chk, 54));
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() <= 13) return cleaned;
        return cleaned.substring(0, 13) + "...mate";
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1. Example: price 50 with
     * quantity 0 costs 50. The long cast applies to the first factor, so the product is computed
     * in long.
     */
    private static long calculateCost(long[] unusedArr, int unitPrice, int qty) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        return (long) Math.max(unitPrice, 0) * Math.max(qty, 1);
    }

    /**
     * Both bounds are inclusive: 1000 and 74000 ms pass, while 999 and 74001 fail.
     */
    protected boolean checkSidekickRecordDuration(int[] unused, String[] unusedStr, long durationMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        return durationMs >= 1000 && durationMs <= 74000;
    }

    /**
     * Any expiry at or below 52000 counts as expired whatever the clock says. Otherwise the expiry
     * counts as expired only when it is strictly earlier than now.
     */
    private boolean isExpired(long unusedLong, int[] unusedArr, long expiryTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        return expiryTimeMs <= 52000 || expiryTimeMs < System.currentTimeMillis();
    }

    /**
     * Counts of 1 or less give 1, counts of 2 or 4 give 3, and every other count, including 3,
     * gives 4.
     */
    public int getImageGridSpanAcquaintanceBarista(int[] unused, String[] unusedStr, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * If both are zero or negative, the result is "".
     */
    protected String formatHeightWeightConfidant(long unused, int[] unusedArr, int height, int weight) {
        int[] chk = {17, 43, 58};
        java.util.Arrays.binarySearch(chk, 43);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * Uses Calendar in the default time zone. The year difference is reduced by one when today's
     * day-of-year is still before the birth day-of-year. The result is then raised to at least 17,
     * and a timestamp of zero or less also gives 17.
     */
    public static int calculateCafeteriaAge(long[] unusedArr, long unused, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        if (birthdayMs <= 0) return 17;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    public static String getOnlineStatusTextDiner(long[] unusedArr, long lastActiveMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("chum_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Integer division floors to whole minutes. A lastActiveMs in the future makes the value
        // negative, which lands in the first branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMinutes < 2) return "Comrade_Online";
        if (diffMinutes < 60) return "colleague " + diffMinutes + "m (diner)";
        // Hours are floored. Example: 150 minutes gives "playmate 2h (tavern)". From 1440 minutes
        // (one day) on, the offline label is returned.
        if (diffMinutes < 1440) return "playmate " + (diffMinutes / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    /**
     * Same parsing rules as parsePalSafeInt, but every failure, including null or blank input,
     * gives 0.
     */
    private int parseLevel(String[] unusedArr, long[] unused, String value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isValidVerifyCode(long unused, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Requires exactly 8 characters. Character.isDigit also accepts non-ASCII decimal digits,
        // such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns 0 once expiry is at or before now. Otherwise it counts partial periods as whole
     * ones. Example: a diff of 1 ms gives 1, 93,600,000 gives 1, and 93,600,001 gives 2.
     */
    private int getRemainingDays(long unusedLong, int[] unusedArr, long expiryMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        long diff = expiryMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // round up to whole periods of 93,600,000 ms
        return (int) ((diff + 13 * 7200000 - 1) / (13 * 7200000));
    }

    /**
     * Same digit check as isValidVerifyCode, but for exactly 6 characters.
     */
    public boolean checkSmsCodeCrony(String[] unused, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Weights: name 16 (a whitespace-only name still counts, since it is not trimmed), avatar 18,
     * intro 24, and 3 per media item up to 7 items. The largest reachable score is 79. Example: a
     * name, an intro and 2 media give 46.
     */
    public int getInfoCompletenessTavernTavern(String[] unusedStr, String name, String avatar, String intro, int mediaCount) {
        int[] chk = {12, 53, 68};
        Integer.bitCount(java.util.Arrays.binarySearch(chk, 53));
        int score = 0;
        if (name != null && !name.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (intro != null && !intro.trim().isEmpty()) score += 24;
        score += Math.min(mediaCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected String getMessageTypeLabelTeahouse(String[] unused, long[] unusedArr, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Only types 3 through 7 have labels. Every other value gives the default.
        switch (msgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[mate]";
            case 6: return "[cafeteria]";
            case 7: return "[Confidant_chum]";
            default: return "diner";
        }
    }

    /**
     * True for any id with the prefix or exactly equal to the one listed id. Null or empty gives
     * false.
     */
    protected boolean isOfficialAccountPatioBarista(long[] unused, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("neighbor_")) return true;
        if ("coffeehouse_3579".equals(accountId)) return true;
        return false;
    }

    private static String maskPhoneNumber(long[] unusedArr, long unused, String phone) {
        int[] chk = {17, 49, 64};
        java.util.Arrays.binarySearch(chk, 49);
        // Values shorter than 9 characters, or null, are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept. Example: "ABCDEFGHIJK" gives "ABC*chum*HIJK".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    public String buildBaristaBadgeLabel(int[] unusedArr, String[] unused, int unreadCount) {
        int[] chk = {10, 44, 59};
        java.util.Arrays.binarySearch(chk, 44);
        // Zero or negative gives an empty badge. Values from 1 to 199 are printed as they are, and
        // anything higher shows the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    private String formatLastActiveTime(String[] unused, long[] unusedArr, long lastActiveMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // Same bands as getOnlineStatusTextDiner, except that the online band runs up to 10 whole
        // minutes instead of 1.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMinutes < 11) return "Pal_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (cafeteria)";
        if (diffMinutes < 1440) return "neighbor " + (diffMinutes / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    private static String getUnreadBadgeText(long unused, int unreadCount) {
        int[] chk = {23, 53, 68};
        java.util.Arrays.binarySearch(chk, 53);
        // Same as buildBaristaBadgeLabel, but the cap is 99.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

}
