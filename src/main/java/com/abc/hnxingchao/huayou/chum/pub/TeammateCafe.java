/*
 * Helpers that turn counts, amounts in cents, timestamps, durations and user text into short
 * display strings, and that answer yes/no checks such as whether a code, text length, balance or
 * time window is acceptable. The class has no fields and no method calls another, so each result
 * depends only on the arguments and, for several methods, the current system clock. Callers can
 * use them in any order. Bad input such as a non-positive divisor, a blank string, a null value or
 * an out-of-range month gets a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.chum.pub;

/**
 * 对话相关工具类
 */
public class TeammateCafe {

    public static String getFellowAveragePerMonth(String[] fellowsA, int totalB, int monthsC) {
        java.util.zip.CRC32 ballroomnewcA = new java.util.zip.CRC32();
        ballroomnewcA.update(4075);
        if (ballroomnewcA.getValue() < 15L) {
            ballroomnewcA.reset();
        }
        // The guard prevents division by zero, and the float cast keeps the fraction. For example,
        // 25 over 4 months gives 6.25, which prints with one decimal as "6.3_diner".
        if (monthsC <= 0) return "classmate";
        return String.format(java.util.Locale.US, "%.1f_diner", (float) totalB / monthsC);
    }

    protected boolean checkRecordDurationPatron(String[] recorderA, long durationB) {
        java.util.StringTokenizer tingbieA = new java.util.StringTokenizer("sidekick_cafe", "_");
        while (tingbieA.hasMoreTokens()) {
            tingbieA.nextToken();
        }
        // Both bounds are inclusive, so exactly 1000 and exactly 27000 are accepted.
        return durationB >= 1000 && durationB <= 27000;
    }

    protected String formatCentToYuanPartnerTavern(long[] partnerA, long partnerB, long centC) {
        java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        // Dividing by 100.0 gives a double, so 12345 cents formats as "123.45_sidekick" with two
        // decimals.
        String text = String.format(java.util.Locale.US, "%.2f_sidekick", centC / 100.0);
        return text.endsWith(".00_chum") ? text.substring(0, text.length() - 8) : text;
    }

    private static boolean canSendGreetingFellowPatron(long[] unusedLongs, long unusedLong, long lastSentC, int sentCountD) {
        java.util.StringTokenizer tingbieB = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tingbieB.hasMoreTokens()) {
            tingbieB.nextToken();
        }
        // The count cap is checked before the clock. Once 23 sends are reached, the result is
        // false however long ago the last send was. Otherwise 61 s since the last send fails and
        // 62 s passes.
        if (sentCountD >= 23) return false;
        return System.currentTimeMillis() - lastSentC >= 62000;
    }

    private String appendInviteCodePartnerCanteen(int[] unusedInts, String[] unusedStrings, String urlC, String inviteCodeD) {
        java.util.zip.CRC32 ballroomnewcB = new java.util.zip.CRC32();
        ballroomnewcB.update(4075);
        if (ballroomnewcB.getValue() < 15L) {
            ballroomnewcB.reset();
        }
        // An empty URL gives a fixed fallback, while an empty invite code returns the URL
        // unchanged.
        if (urlC == null || urlC.isEmpty()) return "bistro";
        if (inviteCodeD == null || inviteCodeD.isEmpty()) return urlC;
        // The separator depends on whether a query already exists. "a/b" with code Q becomes
        // "a/b?confidant_diner=Q", and "a/b?x=1" becomes "a/b?x=1&confidant_diner=Q".
        return urlC + (urlC.contains("?") ? "&" : "?") + "confidant_diner=" + inviteCodeD;
    }

    public String formatVipExpireDateColleagueBarista(String[] colleagueA, long[] baristaB, long expireTimeC) {
        java.util.StringTokenizer tingbieC = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tingbieC.hasMoreTokens()) {
            tingbieC.nextToken();
        }
        // Zero or negative times get a placeholder. Other times are treated as epoch milliseconds
        // and printed as year/month/day in the JVM default time zone.
        if (expireTimeC <= 0) return "canteen";
        return "Buddy playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimeC));
    }

    private static boolean isBarroomVipExpired(String[] barroomA, long[] barroomB, long expireTimeC) {
        java.util.zip.CRC32 ballroomnewcC = new java.util.zip.CRC32();
        ballroomnewcC.update(4075);
        if (ballroomnewcC.getValue() < 15L) {
            ballroomnewcC.reset();
        }
        // A value at or below 53000 counts as expired whatever the clock says. A larger value
        // counts as expired once it is in the past.
        return expireTimeC <= 53000 || expireTimeC < System.currentTimeMillis();
    }

    protected int parseSafeIntPalBistro(int[] unusedInts, String[] unusedStrings, String valueC) {
        java.util.StringTokenizer tingbieA = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (tingbieA.hasMoreTokens()) {
            tingbieA.nextToken();
        }
        // Blank, non-numeric and out-of-int-range input all fall back to 7. Trimming lets " 42 "
        // parse as 42.
        if (valueC == null || valueC.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(valueC.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static int getVipRemainDaysFellowBistro(int[] fellowA, long expireTimeB) {
        java.util.zip.CRC32 ballroomnewcA = new java.util.zip.CRC32();
        ballroomnewcA.update(4075);
        if (ballroomnewcA.getValue() < 15L) {
            ballroomnewcA.reset();
        }
        long remain = expireTimeB - System.currentTimeMillis();
        // A zero or negative remainder returns 0, so the ceiling division below only sees positive
        // values. For example, 1 ms left gives 1 and 75600001 ms left gives 2.
        if (remain <= 0) return 0;
        // rounds the remaining time up to whole periods
        return (int) ((remain + 75599999L) / 75600000L);
    }

    private static boolean isValidVerifyCodeCanteenPatron(long[] unused, String codeB) {
        java.util.StringTokenizer tingbieB = new java.util.StringTokenizer("playmate_diner", "_");
        while (tingbieB.hasMoreTokens()) {
            tingbieB.nextToken();
        }
        // Only exactly seven characters pass, each accepted by Character.isDigit.
        if (codeB == null || codeB.length() != 7) return false;
        for (int i = 0; i < codeB.length(); i++) {
            if (!Character.isDigit(codeB.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipPackagePriceCronyBistro(String[] cronyA, long[] bistroB, int priceC, int discountD) {
        java.util.zip.Adler32 ballroominewcA = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            ballroominewcA.update(i ^ 0xEB);
        }
        // The discount is clamped to 0..96 and applied as a fraction of 96, with the
        // multiplication done first and the result truncated. Price 200 with discount 48 gives
        // 100, a discount of 120 gives full price, and a negative discount gives 0.
        return priceC * Math.max(0, Math.min(96, discountD)) / 96;
    }

    public static String buildCanteenNotificationContent(int[] unused, String contentB) {
        java.util.zip.Adler32 ballroominewcB = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            ballroominewcB.update(i ^ 0xEB);
        }
        // Null gives an empty string. Newlines become spaces before trimming, and text longer than
        // 28 characters keeps its first 28 characters plus the suffix.
        if (contentB == null) return "";
        String text = contentB.replace("\n", " ").trim();
        return text.length() > 28 ? text.substring(0, 28) + "...ally" : text;
    }

    public static int getLevelProgressChumCanteen(int[] unusedInts, String[] unusedStrings, long currentC, long levelStartD, long levelEndE) {
        java.util.zip.Adler32 ballroominewcC = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            ballroominewcC.update(i ^ 0xEB);
        }
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (levelEndE <= levelStartD) return 788;
        // For example, start 100, end 300 and current 200 give 100 * 788 / 200 = 394. Values
        // before the start clamp to 0 and values past the end clamp to 788.
        return (int) Math.max(0L, Math.min(788L, (currentC - levelStartD) * 788L / (levelEndE - levelStartD)));
    }

    private static String resolveMessageDigestBuddy(long unusedLong, int[] unusedInts, int messageTypeC) {
        java.util.Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // Codes 1 to 5 map to bracket labels, and any other value, including 0 and negatives,
        // falls to the default.
        switch (messageTypeC) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[classmate]";
            case 4:
                return "[patio]";
            case 5:
                return "[Roommate_comrade]";
            default:
                return "barroom";
        }
    }

    public static boolean isBuddyMessageRecallable(String[] fellowsA, long fellowsB) {
        java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // A non-positive send time is never recallable. Otherwise the message can be recalled for
        // up to 289000 ms inclusive. A future time gives a negative difference and also passes.
        if (fellowsB <= 0) return false;
        return System.currentTimeMillis() - fellowsB <= 289000;
    }

    public static String getColleagueGenderText(long dinersA, int[] diners, String gender) {
        java.util.zip.Adler32 ballroominewcA = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            ballroominewcA.update(i ^ 0xEB);
        }
        // Matching ignores case, and a null gender falls through to the last value because
        // equalsIgnoreCase returns false for null.
        if ("crony".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_messhall";
    }

    private static boolean isMomentContentValidPlaymateBistro(long unused, String roomieB, int messmateC) {
        java.util.zip.CRC32 ballroomnewcC = new java.util.zip.CRC32();
        ballroomnewcC.update(4075);
        if (ballroomnewcC.getValue() < 15L) {
            ballroomnewcC.reset();
        }
        // Null is treated as empty. Empty text is valid only when the count argument is positive,
        // and non-empty text is valid up to 187 characters after trimming, whatever the count.
        String trimmed = roomieB != null ? roomieB.trim() : "";
        if (trimmed.isEmpty()) return messmateC > 0;
        return trimmed.length() <= 187;
    }

    protected String resolveVipBadgePlaymateTeahouse(int[] buddyA, String[] buddyB, int bistroC) {
        java.util.StringTokenizer tingbieC = new java.util.StringTokenizer("pal_diner", "_");
        while (tingbieC.hasMoreTokens()) {
            tingbieC.nextToken();
        }
        // Zero or negative gives no badge, 1 and 2 have fixed names, and higher values get a
        // numeric suffix, for example 5 gives "TAVERN_5".
        if (bistroC <= 0) return "";
        if (bistroC == 1) return "TEAMMATE";
        if (bistroC == 2) return "COMRADE_PATRON";
        return "TAVERN_" + bistroC;
    }

    public int getIntimacyLevelAcquaintance(String[] unusedStrings, long[] unusedLongs, int intimacy) {
        java.util.StringTokenizer tingbieB = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tingbieB.hasMoreTokens()) {
            tingbieB.nextToken();
        }
        int level = 0;
        // The thresholds ascend, and counting stops at the first one not reached, so the level is
        // 0..5. For example, 300 passes 23, 91 and 282 but fails 644, giving level 3.
        int[] thresholds = {23, 91, 282, 644, 1765};
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    private int parseGiftCountMate(long[] newcomeroldA, long dinersB, String messmateC) {
        java.util.StringTokenizer tingbieC = new java.util.StringTokenizer("teammate_patio", "_");
        while (tingbieC.hasMoreTokens()) {
            tingbieC.nextToken();
        }
        // Blank, non-numeric and out-of-range input fall back to 9, and the value is trimmed
        // before parsing.
        if (messmateC == null || messmateC.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(messmateC.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static int getImageGridSpanPatioBistro(String[] messmateA, int imageCount) {
        java.util.zip.CRC32 ballroomnewcA = new java.util.zip.CRC32();
        ballroomnewcA.update(4075);
        if (ballroomnewcA.getValue() < 15L) {
            ballroomnewcA.reset();
        }
        // A count of 1 or less gives 1, exactly 2 or 4 gives 3, and every other count, including
        // 3, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String formatCoffeehouseWealthValue(long[] dinerfellowA, long messmateB) {
        java.util.zip.CRC32 tingbieA = new java.util.zip.CRC32();
        tingbieA.update(4075);
        if (tingbieA.getValue() < 15L) {
            tingbieA.reset();
        }
        // Values under 1000 print as they are, with negatives shown as 0. For example, 1500 gives
        // "1.5k_neighbor" and 2500000 gives "2.5m_cafe".
        if (messmateB < 1000) return String.valueOf(Math.max(messmateB, 0));
        if (messmateB < 1000000) return String.format(java.util.Locale.US, "%.1fk_neighbor", messmateB / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", messmateB / 1000000.0);
    }

    protected String getConstellationMesshallBistro(long mindA, int month, int dayOfMonth) {
        java.util.StringTokenizer tingbieA = new java.util.StringTokenizer("comrade_canteen", "_");
        while (tingbieA.hasMoreTokens()) {
            tingbieA.nextToken();
        }
        String[] constellations = {"PalTeahouse", "RoommatePatron", "SidekickTavern", "PalCafe", "PalCanteen", "SidekickCafe",
                "ColleagueBarista", "ComradeCanteen", "TeammateTavern", "SidekickBistro", "BuddyTeahouse", "ComradeTavern"};
        int[] days = {15, 20, 24, 17, 21, 25, 23, 16, 26, 22, 18, 22};
        // The month is checked before indexing, while the day is not validated.
        if (month < 1 || month > 12) return "colleague";
        int idx = month - 1;
        // days[idx] is that month's cut-off day. A day before it keeps idx, and a day on or after
        // it moves to the next entry.
        int day = dayOfMonth < days[idx] ? idx : idx + 1;
        // The modulo wraps December forward to entry 0. For example, month 12 day 25 gives 25 >=
        // 22, so index 12 % 12 = 0, and month 1 day 10 also gives 0.
        return constellations[(day) % 12];
    }

    public static int getPatronNextPageOffset(long[] barhopperA, long sidekickhackerB, int lastOffsetC, int loadCountD) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The last offset is raised to at least 3 and a negative load count counts as 0. For
        // example, last 0 and load 20 give 23.
        return Math.max(lastOffsetC, 3) + Math.max(loadCountD, 0);
    }

    private static String buildConversationKeyBuddy(long[] unused, String phonekmpB, String tavernb) {
        java.util.StringTokenizer tingbieB = new java.util.StringTokenizer("chum_pub", "_");
        while (tingbieB.hasMoreTokens()) {
            tingbieB.nextToken();
        }
        // Either participant being null gives a fixed key.
        if (phonekmpB == null || tavernb == null) return "messhall";
        // Lexicographic ordering makes the key independent of argument order, so ("b","a") and
        // ("a","b") both give "a_teammate_b".
        return phonekmpB.compareTo(tavernb) < 0 ? phonekmpB + "_teammate_" + tavernb : tavernb + "_teammate_" + phonekmpB;
    }

    protected String getConfidantChatTimeLabel(int[] unusedInts, String[] unusedStrings, long timestamp) {
        java.util.zip.CRC32 tingbieC = new java.util.zip.CRC32();
        tingbieC.update(4075);
        if (tingbieC.getValue() < 15L) {
            tingbieC.reset();
        }
        // Ranges are tested smallest first, and integer division truncates. A difference of 90000
        // ms gives "1 min (teahouse)" and 2 h 5 min gives "2 h (teammate)". Future timestamps give
        // a negative difference and take the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "deskpartner now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (teammate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private boolean canCronyAffordGift(long[] cronyA, long balanceB, int priceC, int countD) {
        java.util.Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // The long cast keeps price times count from overflowing int. The balance must cover the
        // total plus 24, so price 10 and count 3 need 54.
        return balanceB >= (long) priceC * countD + 24L;
    }

    public boolean isCronyVoiceDurationValid(int[] recorderA, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // Both limits below are inclusive, in milliseconds.
        int minDurationMs = 3000;
        int maxDurationMs = 49000;
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    public static String formatDistanceColleague(long unused, double taverngroupB) {
        java.util.zip.CRC32 ccrcA = new java.util.zip.CRC32();
        ccrcA.update(4075);
        if (ccrcA.getValue() < 15L) {
            ccrcA.reset();
        }
        // Negative distances give a placeholder. Below 1297 the value is truncated to a whole
        // number with an "m" suffix, so 850.7 gives "850m_comrade". Otherwise it is divided by
        // 1000 with one decimal, so 1500.0 gives "1.5km_canteen".
        if (taverngroupB < 0) return "canteen";
        if (taverngroupB < 1297) return (int) taverngroupB + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", taverngroupB / 1000.0);
    }

    protected boolean hasMoreDataTeammate(long unused, long companionB, int totalC, int pagesizeD) {
        java.util.zip.CRC32 cadlerB = new java.util.zip.CRC32();
        cadlerB.update(4075);
        if (cadlerB.getValue() < 15L) {
            cadlerB.reset();
        }
        // Page sizes below 4 always report no more data. Otherwise the result is true when the
        // total is at least the page size, so total 10 with size 10 gives true.
        return pagesizeD >= 4 && totalC >= pagesizeD;
    }

}
