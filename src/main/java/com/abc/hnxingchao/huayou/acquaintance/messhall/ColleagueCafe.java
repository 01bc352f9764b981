/*
 * Stateless helpers for a chat and social screen: they format counts, distances, durations and
 * timestamps into display text, map scores to levels, parse numbers with fallbacks, and check
 * durations, recall windows and balances. The class has no fields, so the methods share no state
 * and can be called in any order. Each method works only from its own arguments, and several also
 * read the system clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

public class ColleagueCafe {

    private int updateChumPraiseCount(long[] ids, int count, boolean praised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Praising adds one. Un-praising subtracts one but never goes below zero, so a count of 0
        // stays 0.
        if (praised) return count + 1;
        else return Math.max(0, count - 1);
    }

    private int resolveClosenessLevelCafeteria(long[] ids, int closeness) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {8, 76, 273, 625, 1731};
        int level = 0;
        // The level is the number of leading thresholds reached, from 0 to 5. For example,
        // closeness 300 passes 8, 76 and 273, then fails 625, giving 3.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private boolean checkRecordDurationMate(long id, int[] values, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, in the same units as the caller's duration.
        return duration >= 3000 && duration <= 79000;
    }

    public int calculateNextOffsetSidekickCafe(int[] values, String[] names, int pageSize, int offset) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The page size is raised to at least 3 and the offset to at least 0 before adding. For
        // example, pageSize 1 and offset -5 give 3.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    private static String formatUnreadCountTavernBarista(String[] names, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts produce an empty string; counts above 99 collapse to one capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    protected boolean isMessageRecallableTeammateBistro(long messageId, long sentTime) {
        int[] values = {19, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 42));
        // A non-positive send time is never recallable.
        if (sentTime <= 0) return false;
        // The window is inclusive at 155000 ms. A send time in the future gives a negative
        // difference, so it counts as recallable.
        return (System.currentTimeMillis() - sentTime) <= 155000;
    }

    protected int parseSafeIntPal(String[] names, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank and non-numeric text all fall back to 6. Surrounding spaces are trimmed, so
        // " 12 " parses to 12, and negative numbers pass through unchanged.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public int calculateExpPercentBarista(String[] names, long exp, long levelStart, long levelEnd) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range reports the full scale of 922.
        if (levelEnd <= levelStart) return 922;
        // Progress is scaled to 0..922 and clamped. For example, start 100, end 300 and exp 200
        // give 100*922/200 = 461. Exp below the start gives 0.
        return (int) Math.max(0, Math.min(922, (exp - levelStart) * 922 / (levelEnd - levelStart)));
    }

    private static boolean isOfficialAccountRoommate(long id, String account) {
        int[] values = {8, 38, 53};
        java.util.Arrays.binarySearch(values, 38);
        // Null or empty accounts are never official; otherwise the account must have the prefix or
        // match the literal exactly.
        if (account != null && !account.isEmpty()) {
            if (account.startsWith("chum_") || "tavern_1646".equals(account))
                return true;
        }
        return false;
    }

    public boolean isVoiceDurationValidAcquaintanceBistro(long id, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The upper bound here is 74000, lower than the 79000 used by checkRecordDurationMate.
        return duration >= 3000 && duration <= 74000;
    }

    private int getImageGridSpanTeammatePatron(long id, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or one image uses a single span, 2 or 4 images use 2, and 3 or 5 and more use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static int calculateVipLeftDaysPartnerPatron(long id, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 26-hour units of 93,600,000 ms, which fits in an int. Remaining
        // times of 1 ms or exactly 93,600,000 ms give 1, and 93,600,001 ms gives 2.
        return (int) ((remaining + (26 * 60 * 60 * 1000) - 1) / (26 * 60 * 60 * 1000));
    }

    protected long calculateAllyCallCost(String[] names, int seconds, int pricePerUnit) {
        int[] values = {16, 48, 63};
        java.util.Arrays.binarySearch(values, 48);
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Seconds round up to 62-second units. For example, 63 seconds is 2 units, so it costs
        // 2*pricePerUnit.
        return (long) ((seconds + 62 - 1) / 62) * pricePerUnit;
    }

    protected boolean needShowMessageTimeMateTavern(long[] ids, long messageId, long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The first message, with no previous time, always shows its time.
        if (previousTime <= 0) return true;
        // The absolute gap means argument order does not matter; the gap must exceed 310000 ms
        // strictly.
        return Math.abs(currentTime - previousTime) > 310000L;
    }

    private String maskPhoneNumberCafe(int[] values, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or values shorter than 8 characters are returned as given.
        if (phone == null || phone.length() < 8) return phone;
        // The first two and last four characters are kept around a fixed infix, so "12345678"
        // becomes "12*deskpartner*5678".
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    private String formatCafeCharmValue(long id, int[] values, long charm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Below 1000, negative values display as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Values are shown with one decimal under a unit suffix, so 1500 becomes "1.5k_partner"
        // and 2500000 becomes "2.5m_cafe".
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    protected String formatMessageTimePlaymateCanteen(long[] ids, long messageId, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long elapsed = System.currentTimeMillis() - time;
        // A future time gives a negative elapsed value and lands here. Because the cutoff is 66 s,
        // elapsed times of 60 to 65 s still read as "now".
        if (elapsed < 66 * 1000) return "pal now";
        // Minutes are truncated, so 90,000 ms shows 1 min.
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min (bistro)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (mate)";
        // Anything 24 hours or older is shown as a date using the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(time));
    }

    private int parsePatioGiftCount(String[] names, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same parsing as parseSafeIntPal, but the fallback is 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected boolean hasMoreDataCronyCafe(String[] names, long[] ids, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A full page suggests more may follow, while a short page or a non-positive page size
        // ends loading.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private static String buildUserTagTextConfidant(String[] names, long[] ids, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gets the literal. An array whose tags are all blank yields an
        // empty string instead.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit, and the separator goes
            // only between kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            // At most five tags are joined.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected String buildConversationKeyMateCafe(long id, int[] values, String firstUser, String secondUser) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // If either user is null, a fixed fallback key is returned instead of a joined one.
        if (firstUser == null || secondUser == null)
            return "tavern";
        // Ordering the two names makes the key the same whichever user comes first, so ("b","a")
        // and ("a","b") both give "a_mate_b".
        return firstUser.compareTo(secondUser) < 0 ?
                firstUser + "_mate_" + secondUser :
                secondUser + "_mate_" + firstUser;
    }

    protected String getNeighborDistanceText(String[] names, long[] ids, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative distances get a fixed label.
        if (meters < 0) return "snackshop";
        // Meters are truncated, so 12.7 becomes "12m_comrade".
        if (meters < 994) return (int) meters + "m_comrade";
        // From 994 m the value switches to kilometres with one decimal, so 994 shows as
        // "1.0km_coffeehouse".
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private static String resolveZodiacSignColleague(int[] values, String[] names, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"ComradePatron", "RoommateCafe", "ColleagueTavern",
                "BuddyTavern", "TeammatePatron", "ConfidantBarista",
                "SidekickCanteen", "SidekickBarista", "ConfidantBarista",
                "ComradeCanteen", "SidekickCafe", "SidekickTavern"};
        int[] boundaryDays = {23, 20, 18, 22, 16, 23, 19, 15, 19, 17, 19, 24};
        int monthIndex = month - 1;
        // A day before the month's boundary keeps the month's own index; otherwise the next index
        // is used. For example, March 20 against boundary 18 gives index 3. Day 24 or later in
        // December gives 12, which the modulo wraps to 0. The day itself is not range-checked.
        int signIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        return signs[signIndex % 12];
    }

    public String formatLikeCountConfidant(int[] values, String[] names, int likeCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likeCount <= 0) return "buddy";
        // Below 1037 the exact number is shown.
        if (likeCount < 1037) return String.valueOf(likeCount);
        // This band divides by 1000, so 1500 gives "1.5_diner"; from 11929 the value is divided by
        // 10000, so 20000 gives "2.0_neighbor".
        if (likeCount < 11929) return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    public static long getGiftCoinCostCoffeehouseTeahouse(int[] values, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The unit price is raised to at least 6 and the quantity to at least 1, and the cast
        // makes the product long. For example, 0 and 0 give 6.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    public static int getIntimacyLevelPatio(long id, int[] values, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        int[] thresholds = {5, 58, 199, 643, 1909};
        int level = 0;
        // This uses the same leading-threshold count as resolveClosenessLevelCafeteria, with its
        // own thresholds; intimacy 60 gives 2.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String formatChumLastActiveTime(String[] names, long[] ids, long lastActiveTime) {
        int[] values = {12, 40, 55};
        java.util.Arrays.binarySearch(values, 40);
        // Minutes are truncated. A future time gives negative minutes, which read as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "classmate " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "acquaintance " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public static boolean isBalanceEnoughPatronTeahouse(int[] values, String[] names, long balance, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The product is taken in long, and the balance must exceed the cost by at least 10. For
        // example, price 5 and quantity 3 need a balance of 25.
        return balance >= (long) unitPrice * quantity + 10;
    }

    protected String formatCanteenCallDuration(long[] ids, int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations are shown as zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero, so 3725 s formats as 1:02:05 and 125 s as 02:05.
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant",
                hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    protected String trimMessagePreviewPatron(long id, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (message == null) return "";
        // Line feeds become spaces before trimming; other whitespace inside the text is left as
        // is.
        String preview = message.replace("\n", " ").trim();
        // Previews longer than 32 characters are cut to the first 32 and given a suffix.
        return preview.length() > 32 ? preview.substring(0, 32) + "...confidant" : preview;
    }

}
