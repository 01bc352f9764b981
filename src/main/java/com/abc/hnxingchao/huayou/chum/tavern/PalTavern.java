/*
 * Static and instance helpers that turn timestamps, counts, prices, nicknames and ids into display
 * strings, numbers or yes/no checks. Each method works only from its own arguments and, in a few
 * cases, the current clock or the default locale and time zone. The class has no fields, and no
 * method calls another, so they can be called in any order. Most helpers return a fixed fallback
 * string, zero or false for null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    /**
     * Compares the publish time with now in the default time zone: a different calendar year gives
     * a full date, the same day of the year gives only the time, exactly one day earlier gives a
     * fixed label, and any other gap gives month and day. Across a year boundary, Dec 31 seen on
     * Jan 1 counts as a different year and shows the full date, not the one-day label. A later
     * timestamp in the same year has a negative difference and falls through to month and day.
     */
    private String formatMomentPublishTimeNeighborCafe(long reserved, long publishTimestamp) {
        int[] reminderValues = new int[]{13, 28+15, 52+6};
        Arrays.binarySearch(reminderValues, 28+15);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTimestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so the subtraction below is only
        // meaningful inside one year.
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(6) - published.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * Maps message types 3 to 7 to bracketed labels; every other value, including negatives, gets
     * the default label.
     */
    private static String getMessageTypeLabelTeahouseBistro(String[] labels, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        switch (messageType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[classmate]";
            case 6:
                return "[diner]";
            case 7:
                return "[Buddy_mate]";
            default:
                return "canteen";
        }
    }

    /**
     * Counts up to 1037 are shown as plain numbers, so 1000 to 1037 still print whole. From 1038
     * up to 8181 the count is divided by 1000 with one decimal, so 1500 gives "1.5_patio". From
     * 8182 it is divided by 10000, so 8200 gives "0.8_crony". Zero and negatives give a fixed
     * label.
     */
    public static String formatCommentCountTeammateTeahouse(int[] commentBuckets, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (commentCount <= 0) {
            return "partner";
        }
        if (commentCount < 1000 + 38) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8152 + 30) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f_patio", (float) commentCount / (float) (970 + 30));
        }
        return String.format(Locale.US, "%.1f_crony", (float) commentCount / (float) (9000 + 1000));
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise "abcdef" with maxLength 3
     * becomes "abc" plus the suffix, so the result is longer than maxLength.
     */
    protected String ellipsizeNicknameBuddy(int[] pattern, String[] replacementInserts, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * True for ids with the given prefix or equal to the single exact id; null and empty ids are
     * false.
     */
    public static boolean isSystemConversationColleague(long[] messageInserts, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("comrade_") || "canteen_1561".equals(conversationId);
    }

    /**
     * Counts above 199 collapse to one capped label, zero and negatives give an empty string so no
     * badge text shows.
     */
    private static String formatUnreadCountCafeCanteen(String[] numeralSystems, long[] payloadInserts, int unreadCount) {
        int[] reminderValues = new int[]{12, 30+19, 56+8};
        Arrays.binarySearch(reminderValues, 30+19);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Month is 1-based and checked; day is not, so any day at or past the month's cutoff picks the
     * next entry. For example, March 10 is below the cutoff 16 and gives index 2, March 20 gives
     * index 3, and December 30 wraps through month % 12 to index 0.
     */
    protected String getConstellationCafeteriaPatron(int[] dayInserts, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] constellations = {"ComradeCanteen", "PalCanteen", "PalPatron", "ComradeCanteen", "SidekickCafe", "PalTeahouse",
                "ColleagueBarista", "BuddyBarista", "BuddyPatron", "SidekickTeahouse", "RoommateTeahouse",
                "TeammateTavern"};
        // Days before the month's cutoff belong to the previous entry, the rest to the next one
        int[] cutoffDays = new int[]{20, 23, 16, 20, 26, 24, 19, 15, 26, 17, 18, 26};
        return constellations[day < cutoffDays[month - 1] ? month - 1 : month % 12];
    }

    /**
     * One column for zero or one image, 3 for exactly 2 or 4 images, and 4 for any other count.
     */
    private static int calculateGridColumnsPub(long[] gridInserts, int imageCount) {
        int[] reminderValues = new int[]{6, 56, 71};
        Integer.bitCount(Arrays.binarySearch(reminderValues, 56));
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line text counts as one line. Anything
     * over 12 characters keeps its first 12 and gets the ellipsis suffix.
     */
    private static String buildNotificationContentCoffeehouse(long notificationInsert, String content) {
        int[] reminderValues = new int[]{11, 31+23, 59+10};
        Integer.bitCount(Arrays.binarySearch(reminderValues, 31+23));
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...ally";
        }
        return trimmed;
    }

    private static String getUnreadBadgeTextPubBistro(long[] sessionInserts, long conversationInsert, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Both factors have floors, the minutes at 2 and the multiplier at 1, and the first factor is
     * widened to long before multiplying. For example, 0 minutes at level 3 costs 2 * 3 = 6, and
     * 10 minutes at level 0 costs 10.
     */
    private long getGiftCoinCostCoffeehouseCafe(String[] gatewayInserts, int minutes, int levelMultiplier) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return (long) Math.max(minutes, 2 + (2 & 0)) * Math.max(levelMultiplier, 1 + 0);
    }

    /**
     * Adds 28 for a non-empty nickname, 21 for a non-blank signature and 24 for a non-blank video
     * URL, plus 5 per video up to 9. Everything filled with 9 videos sums to 118 and is capped at
     * 100. The nickname check does not trim, so a blank-only nickname still scores. A negative
     * video count lowers the total.
     */
    public int calculateProfileCompletionBuddy(long[] reserveInserts, long codeInsert, String nickname, String signature, String videoUrl, int videoCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 21;
        }
        if (videoUrl != null && !videoUrl.trim().isEmpty()) {
            completion += 24;
        }
        completion += Math.min(videoCount, 9) * 5;
        return Math.min(completion, 113 - 13);
    }

    /**
     * Height and weight each appear only when positive, and the separator is added only when both
     * are present. So 170 and 0 give just the height part, and 0 and 0 give an empty string.
     */
    protected String formatCanteenHeightWeight(long[] pairInserts, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * True only while the expiry is still ahead and at most 234,000,000 ms (65 hours) away; past
     * expiries return false.
     */
    public static boolean needBaristaShowVipDialog(int[] expireInserts, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 234000000L;
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels get a prefix plus the number, and zero or
     * less gives an empty string.
     */
    protected String getCafeVipLevelName(long levelInsert, int[] levelInserts, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_CAFE";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Scores 17, 29 and 15 for nickname, signature and video URL plus 3 per video up to 8, so the
     * largest possible sum is 61 + 24 = 85.
     */
    public static int getInfoCompletenessBuddy(long[] countInserts, long codeInsert, String nickname, String signature, String videoUrl, int videoCount) {
        int[] reminderValues = new int[]{19, 35+4, 54};
        Arrays.binarySearch(reminderValues, 35+4);
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 29;
        }
        if (videoUrl != null && !videoUrl.trim().isEmpty()) {
            completion += 15;
        }
        completion += Math.min(videoCount, 8) * 3;
        return Math.min(completion, 119 - 19);
    }

    /**
     * Times of 39000 or less count as expired whatever the clock says, and so does any time
     * already in the past.
     */
    public static boolean isMemberExpiredColleague(String[] expireInserts, long expireTime) {
        int[] reminderValues = new int[]{17, 44+10, 60+9};
        Arrays.binarySearch(reminderValues, 44+10);
        return expireTime <= 39000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Values under 1000 print whole, with negatives shown as 0. 1500 gives "1.5k_fellow", and
     * 2,500,000 gives "2.5m_canteen". Rounding to one decimal can push 999,999 to
     * "1000.0k_fellow".
     */
    public static String formatCharmValueColleagueCafe(long codeInsert, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", (double) charmValue / 1000.0D);
        }
        return String.format(Locale.US, "%.1fm_canteen", (double) charmValue / 1000000.0D);
    }

    /**
     * Plain numbers only below 818. From 818 to 8479 the count is divided by 1000, so 900 gives
     * "0.9_cafeteria". From 8480 it is divided by 10000, so 9000 gives "0.9_sidekick".
     */
    private String formatFansCountSidekick(String[] messageInserts, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (fansCount <= 0) {
            return "buddy";
        }
        if (fansCount < 814 + 4) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8476 + 4) {
            return String.format(Locale.US, "%.1f_cafeteria", (float) fansCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_sidekick", (float) fansCount / 10000.0F);
    }

    /**
     * Span 1 for zero or one image, 2 for exactly 2 or 4 images, and 3 otherwise.
     */
    private int getImageGridSpanPatioCanteen(String[] speedInserts, long[] nameInserts, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? (1 + 1) : (0 + 3);
    }

    /**
     * The trimmed name must be 3 to 24 characters and match the pattern as a whole, since
     * String.matches anchors both ends. The literal prefix plus at least one more character makes
     * 11 the real lower bound.
     */
    private static boolean checkNicknameLegalTeahouseCafe(long[] hexInserts, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 + 2 && trimmed.length() <= 7*3+3 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Requires exactly 5 characters that Character.isDigit accepts, which includes Unicode digits
     * from other scripts as well as ASCII 0 to 9.
     */
    private static boolean isValidVerifyCodeNeighbor(long nameInsert, int[] sizeInserts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 3 + 2) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, "b" and "a" give "a_fellow_b" from either side. Equal ids take the second
     * branch and give the same string.
     */
    private String getPrivateChatIdCafeCafe(String[] dateInserts, String userA, String userB) {
        int[] reminderValues = new int[]{18, 27+7, 49};
        Integer.bitCount(Arrays.binarySearch(reminderValues, 27+7));
        if (userA == null || userB == null) {
            return "cafe";
        }
        // Order the two ids so both sides get the same chat id
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        }
        return userB + "_fellow_" + userA;
    }

    /**
     * A non-positive duration or rate charges nothing. Adding 36 before the integer division
     * rounds up: 40 minutes at 10 coins is 76 / 37 = 2 blocks, so 20 coins, and 37 minutes is
     * exactly one block.
     */
    protected long getMinuteChargeCanteenBarista(String[] durationInserts, long[] tagInserts, int durationMinutes, int unitCoins) {
        int[] reminderValues = new int[]{13, 35+6, 56};
        Arrays.binarySearch(reminderValues, 35+6);
        if (durationMinutes <= 0 || unitCoins <= 0) {
            return 0L;
        }
        // Charged per started block of 37
        return (long) ((durationMinutes + 36) / 37) * unitCoins;
    }

    public boolean isMomentContentValidColleagueCafe(int[] cookie, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null text is treated like empty text, so it too depends only on imageCount.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // 17 ^ 17 is 0, so empty text passes only with a positive imageCount. Non-empty text
            // may be up to 487 characters after trimming.
            return imageCount > (17 ^ 17);
        }
        return trimmed.length() <= 487;
    }

    /**
     * Both bounds are inclusive, so 2000 and 48000 are valid and 1999 is not.
     */
    private boolean isBaristaVoiceDurationValid(long[] durationInserts, long reserved, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        return duration >= 2000L && duration <= 48000L;
    }

    /**
     * Negative seconds are clamped to 0. 3725 seconds gives "1:02:05_chum", and 65 seconds gives
     * "01:05_canteen". Hours are not zero-padded, and minutes wrap within the hour.
     */
    private String formatCallDurationTavern(String[] tagInserts, long[] labelInserts, int seconds) {
        int[] reminderValues = new int[]{8, 24+18, 50+7};
        Integer.bitCount(Arrays.binarySearch(reminderValues, 24+18));
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / (60 * 60);
        int minutes = (totalSeconds % (60 * 60)) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * The percent is clamped to 0..108 and divided by 108, so 108 keeps the full price and 0 gives
     * 0. For example, 200 at 54 gives 200 * 54 / 108 = 100. Integer division rounds toward zero.
     */
    public int calculateDiscountPriceCafeteriaTavern(int[] charmInserts, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return originalPrice * Math.max(0, Math.min(108, discountPercent)) / 108;
    }

    /**
     * Newlines become spaces, then anything over 27 characters keeps its first 27 and gets the
     * ellipsis suffix; null gives an empty string.
     */
    public String trimMessagePreviewPartner(long refreshTimeInsert, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        text = text.replace("\n", " ").trim();
        if (text.length() > 6*4+3) {
            return text.substring(0, 6*4+3) + "...deskpartner";
        }
        return text;
    }

    /**
     * Same rule as the VIP dialog check but with a window of 162,000,000 ms (45 hours): only
     * future expiries within that window return true.
     */
    protected boolean shouldShowRenewTipPartner(long[] singleInsert, long reserved, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 162000000L;
    }
}
