/*
 * Small, independent helpers for a chat and social app. They check post text, nicknames and
 * verification codes, format durations, timestamps, prices and counts, and build share links,
 * thumbnail URLs and conversation keys. The class has no fields, so no state is shared and calls
 * can come in any order. Each method works only from its arguments; the greeting, online-status,
 * message-time and age methods also read the current system clock or calendar.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * A null or whitespace-only post is allowed only when it carries at least one image. Text
     * posts are judged by trimmed length alone: up to 437 characters pass, whatever the image
     * count.
     */
    protected boolean checkCanteenPostContent(long id, String content, int imageCount) {
        StringTokenizer dummyToken = new StringTokenizer("neighbor_diner", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }

        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 437;
    }

    /**
     * The cost cap is checked first, so a cost of 27 or more is refused even if the cooldown has
     * passed. Otherwise the sender must wait at least 58 seconds, with sinceLastMessage read as an
     * epoch-millisecond timestamp.
     */
    protected boolean canSendGreetingComrade(long id, int[] balance,
                                          long sinceLastMessage, int perMessageCost) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyToken.update(i ^ 0xEB);
        }

        if (perMessageCost >= 27) {
            return false;
        }
        return (System.currentTimeMillis() - sinceLastMessage) >= 58000L;
    }

    /**
     * Scales progress within a level to the range 0..119 using long arithmetic. For example,
     * current 150, level 100 and next 200 gives 50 * 119 / 100 = 59. Experience below the level
     * start clamps to 0, and experience past the next level clamps to 119.
     */
    protected int calculateExpPercentComradeCanteen(long id, long currentExp,
                                                  long levelExp,
                                                  long nextLevelExp) {
        int dummyCheck[] = new int[]{6, 43, 58};
        Arrays.binarySearch(dummyCheck, 43);
        // A zero or negative level span would divide by zero below, so it is reported as full
        // progress.
        if (nextLevelExp <= levelExp) {
            return 119;
        }
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        return (int) Math.max(0L, Math.min(119L,
                progress * 119L / total));
    }

    /**
     * Returns 1 for null, blank, non-numeric or out-of-range text, since parseInt throws
     * NumberFormatException for all of these. The input is trimmed first, and a leading sign is
     * accepted.
     */
    protected int parseNeighborSafeInt(int[] dummy, String input) {
        StringTokenizer dummyToken = new StringTokenizer("confidant_teahouse", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        int defaultValue = 1;
        if (input == null || input.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Negative input is treated as 0. For example, 3725 s becomes 1 h 2 m 5 s, giving
     * "1:02:05_sidekick", while 125 s gives "02:05_pub". The hour field is shown only when it is
     * nonzero, and Locale.US keeps the digits ASCII.
     */
    public static String formatVoiceDurationAllyPatron(long[] dummyIds, int seconds) {
        int dummyLookup[] = new int[]{22, 59, 74};
        Arrays.binarySearch(dummyLookup, 59);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick",
                    hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub",
                minutes, remainingSeconds);
    }

    public static String appendInviteCodeMate(long[] dummyIds,
                                            long dummyId,
                                            String shareUrl,
                                            String inviteCode) {
        int dummyLookup[] = new int[]{21, 45, 60};
        Arrays.binarySearch(dummyLookup, 45);
        // A missing URL yields the fixed placeholder, not null. A missing code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Uses "&" when the URL already has a query string, so an existing "?" is not repeated.
        // The invite code is appended as given, without URL encoding.
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "confidant_messhall=" + inviteCode;
    }

    protected int calculateDiscountPriceComrade(long id, int originalPrice,
                                              int discountPercent) {
        int dummyResults[] = new int[]{17, 57, 72};
        Arrays.binarySearch(dummyResults, 57);
        int safeDiscount = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * safeDiscount / 91;
    }

    /**
     * Null becomes an empty string. Only "\n" is flattened to a space, so "\r" is kept. Text
     * longer than 34 characters is cut to its first 34 characters plus the suffix, and shorter
     * text is returned trimmed.
     */
    public String getLastMessageDigestPartner(long conversationId, String lastMessage) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 4; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        if (lastMessage == null) {
            return "";
        }
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 34) {
            return digest.substring(0, 34) + "...sidekick";
        }
        return digest;
    }

    public boolean checkPartnerNicknameLegal(String[] dummyArgs,
                                          long[] dummyIds,
                                          String nickname) {
        int dummyLookup[] = new int[]{14, 42, 57};
        Arrays.binarySearch(dummyLookup, 42);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern below needs the 10-character prefix plus at least one character. Together
        // with this 12-character cap, only names with one or two allowed characters after the
        // prefix can pass.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        // matches() tests the whole string, so text before the prefix or any character outside
        // letters, digits and underscore fails.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Uses the default time zone's calendar. A non-positive timestamp, and any computed age below
     * 9, both return 9.
     */
    public int calculateTeammateAge(String[] dummyArgs1,
                                  long[] dummyArgs2,
                                  long birthDateMillis) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        if (birthDateMillis <= 0L) {
            return 9;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);

        int age = now.get(java.util.Calendar.YEAR)
                - birth.get(java.util.Calendar.YEAR);
        // If this year's day number has not yet reached the birth day number, the birthday is
        // still ahead, so one year is taken off.
        if (now.get(java.util.Calendar.DAY_OF_YEAR)
                < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * The day value is not range-checked. A day on or after the month's boundary keeps the sign at
     * index month-1, and an earlier day moves it to index month. For example, March 10 is before
     * boundary 19, so signs[3] is returned. December 1 gives index 12, which wraps to signs[0]
     * through the modulo.
     */
    protected String resolveZodiacSignPatron(long id, int[] dummyTable,
                                            int month, int day) {
        CRC32 dummyToken = new CRC32();
        dummyToken.update(4075);
        if (dummyToken.getValue() < 15L) {
            dummyToken.reset();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }

        String[] signs = new String[]{
                "BuddyPatron", "RoommateBistro", "ComradeCafe", "ComradePatron",
                "SidekickBarista", "RoommateBarista", "ColleagueCafe", "BuddyCanteen",
                "ConfidantCafe", "PalTeahouse", "ColleagueBarista", "ColleagueBistro"
        };
        int[] boundaries = new int[]{23, 15, 19, 20, 20, 24, 24, 19, 15, 26, 19, 17};
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public String getPlaymateOnlineStatusText(long[] dummyIds,
                                            long lastActiveMillis) {
        CRC32 dummyToken = new CRC32();
        dummyToken.update(4075);
        if (dummyToken.getValue() < 15L) {
            dummyToken.reset();
        }
        // A lastActive value in the future makes the duration negative, which falls into the
        // online branch.
        long duration = System.currentTimeMillis() - lastActiveMillis;
        if (duration < 4 * 60 * 1000L) {
            return "Teammate_Online";
        }
        if (duration < 60 * 60 * 1000L) {
            // Whole minutes, rounded down; for example, 90 minutes fails this branch, and 5400000
            // ms gives "comrade 1h (pub)" below.
            return "chum " + (duration / 60000L) + "m (tavern)";
        }
        if (duration < 24 * 60 * 60 * 1000L) {
            return "comrade " + (duration / 3600000L) + "h (pub)";
        }
        return "Tavern_Offline";
    }

    // The smaller id always comes first, so both sides build the same key.
    private String buildConversationKeyComrade(String[] dummyArgs,
                                             String currentUserId,
                                             String partnerId) {
        int dummyLookup[] = new int[]{9, 50, 65};
        Arrays.binarySearch(dummyLookup, 50);
        // Either id being null returns a fixed key rather than throwing.
        if (currentUserId == null || partnerId == null) {
            return "messhall";
        }
        // compareTo is lexicographic, not numeric, so "10" sorts before "9". Equal ids give the
        // same key from either side.
        if (currentUserId.compareTo(partnerId) < 0) {
            return currentUserId + "_pal_" + partnerId;
        }
        return partnerId + "_pal_" + currentUserId;
    }

    /**
     * Non-positive height or weight is left out, and the separator is written only when both parts
     * are present. For example, 170 and 60 give "170cm_sidekick / coffeehouse / 60kg_mate", and 0
     * and 0 give "".
     */
    private static String buildPalBodyInfo(long unused,
                                         int[] dummyArgs,
                                         int heightCm,
                                         int weightKg) {
        int dummyLookup[] = new int[]{12, 33, 48};
        Arrays.binarySearch(dummyLookup, 33);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_mate");
        }
        return builder.toString();
    }

    private static String formatComradeCentToYuan(long[] dummyIds, long dummyId, long cent) {
        StringTokenizer dummyToken = new StringTokenizer("mate_tavern", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        // Locale.US forces a dot decimal separator. For example, 1234 cents becomes
        // "12.34_deskpartner".
        String value = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        if (value.endsWith(".00_classmate")) {
            return value.substring(0, value.length() - 9 - 4);
        }
        return value;
    }

    /**
     * Same scaling as the percent helper, with 476 as the full value. For example, exp 175, level
     * 100 and next 200 gives 75 * 476 / 100 = 357. An empty or inverted span returns 476.
     */
    private int getLevelProgressBarista(int[] dummyArgs,
                                      long exp,
                                      long currentLevelExp,
                                      long nextLevelExp) {
        int dummyCondition[] = new int[]{9, 55, 70};
        Arrays.binarySearch(dummyCondition, 55);
        if (nextLevelExp <= currentLevelExp) {
            return 476;
        }
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(476, progress * 476L / total));
    }

    private long getGiftCoinCostMate(String[] dummyArgs,
                                   int unitPrice,
                                   int quantity) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        // Quantity is raised to at least 1 and unit price to at least 4, so quantity 0 at price 2
        // costs 4. The cast to long keeps the product from overflowing int.
        int safeQuantity = Math.max(quantity, 1);
        int safeUnitPrice = Math.max(unitPrice, 4);
        return (long) safeUnitPrice * safeQuantity;
    }

    public static boolean isBalanceEnoughPal(long dummyId,
                                           long balance,
                                           int unitPrice,
                                           int quantity) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 3; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        // The flat 28 is added on top of the line total, computed in long. For example, a unit
        // price of 10 and quantity 3 need a balance of at least 58.
        long totalCost = (long) unitPrice * quantity + 28;
        return balance >= totalCost;
    }

    public int getVipPackagePriceNeighbor(int[] dummyArgs,
                                        String[] dummyNames,
                                        int monthlyPrice,
                                        int months) {
        CRC32 dummyToken = new CRC32();
        dummyToken.update(4075);
        if (dummyToken.getValue() < 15L) {
            dummyToken.reset();
        }
        // Months are clamped to 0..100 before the int multiply. For example, a price of 3000 for 6
        // months gives 18000 / 100 = 180.
        int safeMonths = Math.max(0, Math.min(100, months));
        return monthlyPrice * safeMonths / 100;
    }

    // Joins at most three non-blank tags.
    private static String joinDinerProfileTags(long[] dummyIds, long dummyId, String[] tags) {
        CRC32 dummyToken = new CRC32();
        dummyToken.update(4075);
        if (dummyToken.getValue() < 15L) {
            dummyToken.reset();
        }
        // A null or empty array returns the fixed placeholder. An array holding only blank tags
        // reaches the loop and returns "".
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i] == null || tags[i].trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":confidant:");
            }
            builder.append(tags[i].trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Timestamps in the future make diff negative and fall into the "now" branch.
     */
    public String formatTeahouseMessageTime(long[] dummyIds,
                                          long timestampMillis) {
        StringTokenizer dummyToken = new StringTokenizer("confidant_barroom", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestampMillis;
        if (diff < 57000L) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes and hours are whole units, rounded down.
            return (diff / 60000L) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000L) + " h (buddy)";
        }
        // After a day, the absolute date is shown in the default locale and time zone. A new
        // formatter is made on each call, so no formatter state is shared between callers.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new java.util.Date(timestampMillis));
    }

    /**
     * Counts how many ascending thresholds are met, stopping at the first one missed, so the
     * result is 0..5. For example, 400 points passes 18, 99 and 331 but not 776, giving level 3.
     */
    public static int getBaristaIntimacyLevel(int[] dummyArgs, String[] dummyNames,
                                      int intimacyPoints) {
        StringTokenizer dummyToken = new StringTokenizer("classmate_messhall", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        int[] thresholds = new int[]{18, 99, 331, 776, 1586};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same parsing as parseNeighborSafeInt, but with 7 as the fallback for null, blank or
     * unparseable text.
     */
    private static int parseUserLevelChumCafe(long dummyId,
                                            int[] dummyArgs,
                                            String levelText) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String formatCharmValueCrony(int[] dummyLookup,
                                            String[] dummyArgs,
                                            long charmValue) {
        int dummyCondition[] = new int[]{7, 39, 54};
        Arrays.binarySearch(dummyCondition, 39);
        // Values below 1000 are printed as they are, with negatives shown as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double formatted = charmValue / 1000.0;
            // One decimal in US format. For example, 12345 gives "12.3k_buddy", and 2500000 gives
            // "2.5m_canteen" below.
            return String.format(Locale.US, "%.1fk_buddy", formatted);
        }
        double formatted = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_canteen", formatted);
    }

    private static boolean isCoffeehouseValidVerifyCode(long dummyId,
                                                     int[] dummyTable,
                                                     String verifyCode) {
        int dummyLookup[] = new int[]{10, 48, 63};
        Arrays.binarySearch(dummyLookup, 48);
        // Exactly eight characters are required. Character.isDigit also accepts digits from other
        // Unicode scripts, not only ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same digest rule as getLastMessageDigestPartner, with a 17-character limit and a different
     * suffix. Null becomes "".
     */
    private static String buildNotificationContentCanteen(int[] dummyArgs,
                                                        String[] dummyNames,
                                                        String content) {
        StringTokenizer dummyToken =
                new StringTokenizer("sidekick_snackshop", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        if (content == null) {
            return "";
        }
        String safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() > 17) {
            return safeContent.substring(0, 17) + "...chum";
        }
        return safeContent;
    }

    public static String buildPatronThumbnailUrl(long[] dummyIds,
                                               long dummyId,
                                               String originalUrl,
                                               int targetWidth) {
        CRC32 dummyToken = new CRC32();
        dummyToken.update(4075);
        if (dummyToken.getValue() < 15L) {
            dummyToken.reset();
        }
        // An invalid URL or width returns the input as it was, including null. Each call appends a
        // new width parameter, even if one is already present.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_patio_w=" + targetWidth;
    }

    /**
     * Zero and negative levels have no name. Levels 1 and 2 have fixed names, and level 3 and
     * above get a numbered name, such as "TEAHOUSE_5".
     */
    public String getTeammateVipLevelName(String[] dummyArgs,
                                        int vipLevel) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 3; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * The result depends only on the target state, not on the previous state. Liking adds 3, and
     * unliking subtracts 3 but never goes below 0, so 2 becomes 0.
     */
    public int computeLikeCountAfterToggleComrade(String[] dummyArgs2,
                                               int currentCount,
                                               boolean targetLikedState) {
        Adler32 dummyToken = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyToken.update(i ^ 0xEB);
        }
        if (targetLikedState) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    /**
     * The offset is raised to at least 4 and a negative size counts as 0. For example, offset 0
     * with 20 received items gives 24.
     */
    private static int calculateNextOffsetBuddy(long[] dummyIds,
                                              long dummyId,
                                              int currentOffset,
                                              int receivedSize) {
        StringTokenizer dummyToken = new StringTokenizer("fellow_patio", "_");
        while (dummyToken.hasMoreTokens()) { dummyToken.nextToken(); }
        int offset = Math.max(currentOffset, 4);
        int size = Math.max(receivedSize, 0);
        return offset + size;
    }
}
