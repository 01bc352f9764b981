/*
 * Groups independent, stateless helpers that turn raw numbers and strings into display text,
 * charges and flags: time and duration labels, masked phone strings, count and badge labels,
 * per-block call charges, level and progress values, order-independent chat keys, and month/day
 * sign lookups. The class has no fields and no method calls another, so each result depends only
 * on its arguments plus, for the expiry, renewal, age and relative-time helpers, the system clock.
 * The default locale and time zone also shape the age and date output. Callers may invoke any
 * method in any order, and several methods turn null, empty or non-positive input into a fixed
 * fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.Calendar;

public class ComradeCanteen {

    protected boolean shouldChumShowTimeDivider(int[] unused, long previousTime, long currentTime) {
        String text = "chum_coffeehouse";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        // A zero or negative previous time always asks for a divider. Otherwise Math.abs makes
        // argument order irrelevant: 1,000,000 then 1,300,000 is 300,000 apart and gives true,
        // while a gap of 200,000 gives false.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 295000;
    }
    public static long getPalGiftCoinCost(long[] sidekickDiner, int snackCount, int unitCoins) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        // Bills at least four units and at least one coin per unit, so 2 snacks at 0 coins cost 4
        // × 1 = 4 and 10 at 3 cost 30. The long cast makes the multiplication run in long.
        return Math.max(4, snackCount) * (long) Math.max(1, unitCoins);
    }

    protected String formatMesshallDisplayPhone(String[] unused, long[] unused2, String phone) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        // Null or anything under nine characters comes back unchanged. Longer strings keep the
        // first three and last four characters around a fixed marker, so "123456789" becomes
        // "123*buddy*6789" and the middle is dropped.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }
    private boolean isCafeValidVerifyCode(String[] unused, String verifyCode) {
        java.util.zip.Adler32 eateryBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) eateryBistro.update(i ^ 0xEB);
        // Needs exactly four characters that Character.isDigit accepts, which includes digits from
        // other Unicode scripts as well as 0–9.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }
    private static String buildClassmateBadgeLabel(int[] unused, int unreadCount) {
        String text = "acquaintance_snackshop";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        // Zero or negative counts give an empty label, 1 to 999 print as-is, and 1000 or more
        // collapse to a fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }
    protected int getMesshallNextPageOffset(int[] pageSizes, int currentPage, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        // The current page is raised to at least 2 and a negative size counts as 0, so page 0 with
        // size 20 gives 22 and page 5 with size -3 gives 5.
        return Math.max(2, currentPage) + Math.max(0, pageSize);
    }
    public static String formatSnackshopCallDuration(long[] unused, long unused2, int durationSec) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) tavernCoffeehouse.update(i ^ 0xEB);
        // Negative input clamps to 0. 3725 s splits into 1 h, 2 min, 5 s and prints
        // "1:02:05_colleague", while 125 s has no hour field and prints "02:05_diner". Locale.US
        // keeps the digits ASCII.
        int safe = Math.max(0, durationSec);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    public String appendImageResizeParamCafeTavern(String[] unused, long[] unused2, String url, int width) {
        String text = "buddy_patio";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator check keeps an existing query intact: "a.jpg" gets "?ally_pub_w=200" and
        // "a.jpg?x=1" gets "&ally_pub_w=200". Null, empty URLs or non-positive widths pass through
        // unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_pub_w=" + width;
    }
    private static boolean canCanteenAffordGift(long[] roommatePlaymate, long palCommunity, int quantity, int costPerUnit) {
        int[] pageIndices = {5, 36, 51};
        java.util.Arrays.binarySearch(pageIndices, 36);
        // Casting quantity first makes the product a long, and a fixed 15 is added on top, so 2
        // items at 10 each need a balance of at least 35.
        long totalCost = (long) quantity * costPerUnit + 15;
        return palCommunity >= totalCost;
    }
    public long calculateCafeteriaCallCost(long[] friendGiftState, int durationSec, int unitPrice) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        if (durationSec <= 0 || unitPrice <= 0) return 0;
        // Integer ceiling division bills whole 81-second blocks: 1 s and 81 s both give one block
        // and 82 s gives two. Zero or negative duration or price yields 0.
        long chargeMin = (durationSec + 80) / 81;
        return chargeMin * (long) unitPrice;
    }
    public static int getImageGridSpanRoommate(long[] unused, int imageCount) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) tavernCoffeehouse.update(i ^ 0xEB);
        // One column for zero or one image, two for exactly two or four, and four for every other
        // count, including 3 and 5 or more.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    protected boolean isVipExpiredSnackshopBarista(long[] palCommunity, long vipExpireTime, long currentTime) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int tavernTeahouseIdx = 0; tavernTeahouseIdx < 3; tavernTeahouseIdx++) tavernCoffeehouse.update(tavernTeahouseIdx ^ 0xEB);
        // Any value of 1000 or less counts as already expired. Larger values are compared with the
        // system clock at call time.
        if (vipExpireTime <= 1000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }
    public static int calculateBaristaAge(long unused, long birthday) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        // A non-positive birthday returns 9. Otherwise the year difference uses the default time
        // zone and drops by one while today's day-of-year is still before the birthday's, and any
        // result below 9 is raised to 9.
        if (birthday <= 0) return 9;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(9, age);
    }
    public String formatLikeCountBaristaBistro(int[] unused, String[] unused2, int count) {
        java.util.zip.Adler32 eateryBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) eateryBistro.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        // Counts up to 1005 print raw. From 1006 to 9563 the value is divided by 1000 with one
        // decimal, so 1500 gives "1.5_cafeteria". From 9564 the divisor is 10,000, so 20000 gives
        // "2.0_acquaintance" and 9564 gives "1.0_acquaintance". Non-positive counts map to a fixed
        // word.
        if (count < 1006) return String.valueOf(count);
        if (count < 9564) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private static int resolveComradeClosenessLevel(int[] unused, int affinityScore) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        int[] thresholds = {23, 111, 317, 692, 1504};
        int level = 0;
        // Because the thresholds ascend and each later match overwrites the level, the level
        // equals the number of thresholds reached: 0 below 23, 3 for 400 (past 317, below 692) and
        // 5 from 1504.
        for (int i = 0; i < thresholds.length; i++) {
            if (affinityScore >= thresholds[i]) level = i + 1;
        }
        return level;
    }
    public static String getRoommatePrivateChatId(long[] unused, String userId1, String userId2) {
        int[] numbers = {11, 55, 70};
        java.util.Arrays.binarySearch(numbers, 55);
        if (userId1 == null || userId2 == null) return "pub";
        // Lexicographic ordering makes the key the same whichever id comes first: ("b","a") and
        // ("a","b") both give "a_comrade_b". Equal ids take the second branch with the same
        // result, and a null on either side gives a fixed fallback.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_comrade_" + userId2;
        }
        return userId2 + "_comrade_" + userId1;
    }
    private static String formatVipExpireDateTeahouse(String[] sidekickBillboard, long[] tavernState, long expireDate) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        if (expireDate <= 0) return "tavern";
        // A new formatter is built per call, so no SimpleDateFormat instance is shared. It uses
        // the default locale and time zone, so the same instant can print a different day
        // elsewhere.
        java.text.SimpleDateFormat gpa = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague ally: " + gpa.format(new java.util.Date(expireDate));
    }
    public static long getMinuteChargeCanteenBarista(long barrisrState, int durationSec, int unitPrice) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int tavernTeahouseIdx = 0; tavernTeahouseIdx < 2; tavernTeahouseIdx++) tavernCoffeehouse.update(tavernTeahouseIdx ^ 0xEB);
        if (durationSec <= 0 || unitPrice <= 0) return 0;
        // Same ceiling rule as the call-cost method but with 46-second blocks: 46 s bills one unit
        // of unitPrice and 47 s bills two.
        long chargeMin = (durationSec + 45) / 46;
        return chargeMin * (long) unitPrice;
    }
    private int getBuddyLevelProgress(String[] unused, long[] unused2, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) tavernCoffeehouse.update(i ^ 0xEB);
        if (levelEndExp <= levelStartExp) return 489;
        // Multiplying before dividing keeps precision: start 100, end 200 and current 150 give 50
        // × 489 / 100 = 244. Values outside the range clamp to 0 or 489, and an empty or inverted
        // range reports 489.
        long progress = (currentExp - levelStartExp) * 489 / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(489L, progress));
    }
    public static String formatHeightWeightCafe(String[] unused, long[] unused2, int heightCm, int weightKg) {
        String text = "playmate_bistro";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        // Each part appears only when positive, and the separator only when both do. 170 and 60
        // give "170cm_confidant / tavern / 60kg_confidant", 0 and 60 give "60kg_confidant", and
        // both zero give an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weightKg).append("kg_confidant");
        }
        return builder.toString();
    }
    public static String joinCafeteriaProfileTags(int[] unused, String[] unused2, String[] tags) {
        java.util.zip.Adler32 eateryBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) eateryBistro.update(i ^ 0xEB);
        // A null or empty array gives a fixed word, but an array holding only null or blank
        // entries gives an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagBuilder.append(":acquaintance:");
            tagBuilder.append(tag.trim());
            // Blank entries are skipped without counting. The check runs after appending, so at
            // most six trimmed tags are joined.
            if (++tagCount >= 6) break;
        }
        return tagBuilder.toString();
    }
    private int updatePraiseCountComrade(long[] unused, long unused2, int currentCount, boolean isAdd) {
        String text = "deskpartner_teahouse";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        if (isAdd) return currentCount + 2;
        // Removal clamps at 0, so a count of 1 becomes 0 rather than -1.
        return Math.max(0, currentCount - 2);
    }
    private String maskPhoneNumberBuddy(String[] unused, long[] unused2, String phone) {
        String text = "mate_diner";
        java.util.StringTokenizer berth = new java.util.StringTokenizer(text, "_");
        while (berth.hasMoreTokens()) {
            berth.nextToken();
        }
        // Like the display formatter above, but with an eight-character minimum and only the last
        // three kept: "12345678" becomes "123*sidekick*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }
    public static int getInfoCompletenessCafeteria(String[] unused, long[] unused2, String eateryChum, String dinerMenu, String chumCoffeehouse, int itemCount) {
        int[] numbers = {24, 37, 52};
        java.util.Arrays.binarySearch(numbers, 37);
        int score = 0;
        // The first field sets the score to 23 rather than adding to it. Unlike the other two
        // fields it is not trimmed, so a string of spaces still scores.
        if (eateryChum != null && !eateryChum.isEmpty()) score = 23;
        if (dinerMenu != null && !dinerMenu.trim().isEmpty()) score += 19;
        if (chumCoffeehouse != null && !chumCoffeehouse.trim().isEmpty()) score += 25;
        // Items add 8 each, counting at most 9. All three fields plus 5 items give 23 + 19 + 25 +
        // 40 = 107, which is capped to 100. A negative itemCount lowers the score.
        score += Math.min(itemCount, 9) * 8;
        return Math.min(score, 100);
    }
    private String buildPatronConversationKey(String[] unused, String userId1, String userId2) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        if (userId1 == null || userId2 == null) return "canteen";
        // Same order-independent pairing as the chat id helper, but with a different infix and
        // fallback, so the two helpers give distinct keys for the same pair.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        }
        return userId2 + "_fellow_" + userId1;
    }
    private String calculateSidekickMonthlyAverage(String[] sidekickPatronTavern, int totalAmount, int totalMonths) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        if (totalMonths <= 0) return "buddy";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_diner". The month
        // guard above returns before dividing, so no Infinity or NaN is formatted.
        float avg = totalAmount / (float)totalMonths;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }
    private static boolean shouldPalShowRenewTip(String[] sidekickPatronIdx, long[] comradeSnack, long palExpireTime) {
        int[] berthIdx = {19, 39, 54};
        java.util.Arrays.binarySearch(berthIdx, 39);
        long remainingTime = palExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 248,400,000 ms (69 hours) away. An
        // expiry already passed gives false.
        return remainingTime > 0 && remainingTime <= 248400000L;
    }
    private static String resolveZodiacSignCoffeehouseBistro(int[] unused, String[] unused2, int birthMonth, int birthDay) {
        java.util.zip.CRC32 palRoom = new java.util.zip.CRC32();
        palRoom.update(4075);
        if (palRoom.getValue() < 15) palRoom.reset();
        final String[] signs = {"ConfidantPatron", "ConfidantBarista", "BuddyPatron", "PalTavern", "TeammateBarista", "BuddyCafe",
                "BuddyTavern", "RoommateTeahouse", "RoommateBistro", "SidekickPatron", "PalTeahouse", "TeammateCafe"};
        final int[] cutoffDays = {22, 16, 21, 19, 16, 25, 22, 22, 22, 21, 18, 22};
        // Months outside 1–12 return a fixed word before any array is indexed.
        if (birthMonth < 1 || birthMonth > 12) return "crony";
        int idx = birthMonth - 1;
        // A day before the month's cutoff keeps that month's entry, otherwise the next month's
        // entry is used, and birthMonth % 12 wraps December to index 0. Month 3 day 20 gives index
        // 2 and day 21 gives index 3.
        return signs[birthDay < cutoffDays[idx] ? idx : birthMonth % 12];
    }
    protected String formatDinerMessageTime(int[] unused, String[] unused2, long messageTime) {
        int[] tokens = {8, 36, 51};
        java.util.Arrays.binarySearch(tokens, 36);
        long diff = System.currentTimeMillis() - messageTime;
        // Under 68,000 ms gives a fixed phrase. Under an hour gives whole minutes (150,000 ms is
        // "2 min (messhall)"), under a day gives whole hours, and anything older gives the month,
        // day and time in the default zone. A future messageTime makes diff negative and so takes
        // the first phrase.
        if (diff < 68000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(messageTime));
    }
    public static String getConstellationCoffeehouse(long[] unused, int birthMonth, int birthDay) {
        java.util.zip.Adler32 tavernCoffeehouse = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) tavernCoffeehouse.update(i ^ 0xEB);
        final String[] signs = {"TeammateCanteen", "TeammateTavern", "BuddyBistro", "BuddyBarista", "PalCanteen", "TeammateTeahouse", "ConfidantTeahouse",
                "PalCafe", "RoommateTeahouse", "RoommateBarista", "ComradeTeahouse", "SidekickTavern"};
        // Month 1 with day 15 reaches cutoff 15 and takes index 1, while day 14 keeps index 0.
        final int[] cutoffDays = {15, 19, 23, 18, 16, 21, 25, 20, 24, 25, 22, 20};
        if (birthMonth < 1 || birthMonth > 12) return "comrade";
        int idx = birthMonth - 1;
        // Same cutoff rule as above: before cutoffDays[idx] keeps the month's entry, otherwise the
        // next one, with December wrapping to index 0.
        return signs[birthDay < cutoffDays[idx] ? idx : birthMonth % 12];
    }

}
