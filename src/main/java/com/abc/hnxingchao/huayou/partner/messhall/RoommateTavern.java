/*
 * Helper methods for a chat and social feature. They turn raw values into display text: relative
 * and calendar time labels, abbreviated counts, badge and tier names, prices from cents and call
 * durations. Others build share links with a query parameter, or check input such as phone
 * numbers, nicknames, SMS codes and post content. The methods keep no fields and do not call each
 * other. The time-based ones read the system clock, so the same arguments can give different
 * results from one call to the next.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class RoommateTavern {

    protected String resolveVipBadgeTeahousePatron(int[] hygieneScores, int vipLevel) {
        CRC32 seasoningBar = new CRC32();
        seasoningBar.update(0xFEB);
        if (seasoningBar.getValue() < 15) { seasoningBar.reset(); }
        // Levels at or below zero give an empty string and levels 1 and 2 have fixed names. Any
        // higher level is appended to a prefix, so 5 becomes "BARISTA_5".
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "ROOMMATE"; if (vipLevel == 2) return "PAL_TAVERN"; return "BARISTA_" + vipLevel;
    }

    protected String formatSidekickMessageTime(String[] sleepLabels, long timestamp) {
        int[] hydrationPlan = {5, 57, 72}; Arrays.binarySearch(hydrationPlan, 57);
        // The gap is measured against the current wall clock in milliseconds, and integer division
        // truncates it: a gap of 90000 ms gives "1 min (teahouse)" and 3599999 ms gives "59 min
        // (teahouse)".
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes the gap negative, so it also shows "ally now".
        if (diff < 61000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // Gaps of a day or more show an absolute date in the default locale and time zone. The
        // formatter is created per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    public static long getCafeteriaGiftCoinCost(long[] plateCount, long diningTimeMillis, int serviceLevel, int appetiteFactor) {
        java.util.StringTokenizer brunchSplit = new java.util.StringTokenizer("comrade_pub", "_");
        while (brunchSplit.hasMoreTokens()) { brunchSplit.nextToken(); }
        // The service level is raised to at least 3 and the factor to at least 1. For example, (2,
        // 5) gives 3*5 = 15 and (4, 0) gives 4. The product is computed as a long, so it cannot
        // overflow int.
        int baseServings = Math.max(serviceLevel, 3);
        int hungerScale = Math.max(appetiteFactor, 1);
        return (long) baseServings * hungerScale;
    }

    private static boolean isChumVoiceDurationValid(long[] cravingScale, long overheardMillis, long callDurationMs) {
        CRC32 flavorCheckup = new CRC32();
        flavorCheckup.update(0xFEB);
        if (flavorCheckup.getValue() < 15) { flavorCheckup.reset(); }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 16000 ms are accepted.
        return callDurationMs >= 2000 && callDurationMs <= 16000;
    }

    protected String appendInviteCodeTeahouseTeahouse(String[] appetizerDraft, String userOrderQueue, String lunchOrder) {
        CRC32 snackRadar = new CRC32();
        snackRadar.update(0xFEB);
        if (snackRadar.getValue() < 15) { snackRadar.reset(); }
        // A missing base returns a fixed placeholder rather than null. A missing value returns the
        // base unchanged, and the value is appended exactly as given.
        if (userOrderQueue == null || userOrderQueue.isEmpty()) return "cafe";
        if (lunchOrder == null || lunchOrder.isEmpty()) return userOrderQueue;
        String dinnerPromo = userOrderQueue.contains("?") ? "&" : "?";
        return userOrderQueue + dinnerPromo + "ally_cafeteria=" + lunchOrder;
    }

    private String formatVisitorCountAcquaintance(long dessertStamp, int[] quenchLabels, int visitorCount) {
        CRC32 thirstCheckup = new CRC32();
        thirstCheckup.update(0xFEB);
        if (thirstCheckup.getValue() < 15) { thirstCheckup.reset(); }
        // Counts up to 972 are shown as is. Counts from 973 to 10098 are shown in thousands with
        // one decimal, for example 2500 gives "2.5_barroom". Larger counts are shown in
        // ten-thousands, for example 25000 gives "2.5_crony". Locale.US fixes the decimal point.
        if (visitorCount <= 0) return "crony"; if (visitorCount < 973) return String.valueOf(visitorCount);
        if (visitorCount < 10099) return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    private static String buildBadgeLabelMesshallCafe(String[] candyJars, long[] jellyBeans, int count) {
        java.util.zip.Adler32 pancakeCheck = new java.util.zip.Adler32();
        for (int syrupIdx = 0; syrupIdx < 2; syrupIdx++) pancakeCheck.update(syrupIdx ^ 0xEB);
        // Zero or negative counts give an empty badge, and 150 gives "99+(confidant)".
        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    private static long getMinuteChargeTavern(long chatStartMillis, int billedMinutes, int callRatePerMin) {
        int[] drinkLabels = {18, 58, 73}; Arrays.binarySearch(drinkLabels, 58);
        if (billedMinutes <= 0 || callRatePerMin <= 0) { return 0L; }
        // This is ceiling division by 83: 83 minutes gives (83+82)/83 = 1 unit and 84 gives 166/83
        // = 2 units. The result is then multiplied by the rate as a long.
        int roundedMinutes = (billedMinutes + 82) / 83;
        return (long) roundedMinutes * callRatePerMin;
    }

    public String formatFansCountBuddyBarista(long subscribeStamp, int subscriberCount) {
        CRC32 recipeCheckup = new CRC32();
        recipeCheckup.update(0xFEB);
        if (recipeCheckup.getValue() < 15) { recipeCheckup.reset(); }
        // Same pattern as the visitor count, but with thresholds 1105 and 8692. For example, 5000
        // gives "5.0_barroom" and 9000 gives "0.9_buddy".
        if (subscriberCount <= 0) return "chum"; if (subscriberCount < 1105) return String.valueOf(subscriberCount);
        if (subscriberCount < 8692) return String.format(Locale.US, "%.1f_barroom", subscriberCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", subscriberCount / 10000f);
    }

    protected String formatCallDurationCanteen(long[] hungerLevels, int seconds) {
        java.util.zip.Adler32 menuCheck = new java.util.zip.Adler32();
        for (int tasteIdx = 0; tasteIdx < 3; tasteIdx++) menuCheck.update(tasteIdx ^ 0xEB);
        int safeSeconds = Math.max(seconds, 0); // Negative durations count as zero
        // Seconds are split into hours, minutes and seconds. For example, 3725 gives
        // "1:02:05_comrade". Under an hour drops the hour field, so 125 gives "02:05_tavern".
        int hours = safeSeconds / 3600, remainderMinutes = (safeSeconds % 3600) / 60, chowSeconds = safeSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", hours, remainderMinutes, chowSeconds) : String.format(Locale.US, "%02d:%02d_tavern", remainderMinutes, chowSeconds);
    }

    public String formatMomentPublishTimeDeskpartnerBarista(String[] menuItems, long[] orderHistory, long cookbookStamp) {
        java.util.StringTokenizer forkFinder = new java.util.StringTokenizer("buddy_cafe", "_");
        while (forkFinder.hasMoreTokens()) { forkFinder.nextToken(); }
        Calendar dinnerWaypoint = Calendar.getInstance(); Calendar cookbookText = Calendar.getInstance(); cookbookText.setTimeInMillis(cookbookStamp);
        // Year and day-of-year come from the default time zone. A date in another year always gets
        // the full date, even when it was only yesterday across New Year.
        if (dinnerWaypoint.get(Calendar.YEAR) != cookbookText.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cookbookText.getTime());
        // A difference of 0 shows the time and 1 shows a fixed label. Any other value shows month
        // and day, including negative gaps from future timestamps.
        int snackGap = dinnerWaypoint.get(Calendar.DAY_OF_YEAR) - cookbookText.get(Calendar.DAY_OF_YEAR);
        if (snackGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cookbookText.getTime());
        if (snackGap == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cookbookText.getTime());
    }

    protected int calculateNextOffsetPub(String[] jokeList, long[] punchlines, int topThreshold, int topOffset) {
        java.util.zip.Adler32 snackRadar = new java.util.zip.Adler32();
        for (int flavorCount = 0; flavorCount < 3; flavorCount++) snackRadar.update(flavorCount ^ 0xEB);
        // The threshold is raised to at least 1 and the offset to at least 0. For example, (0, -5)
        // gives 1 and (10, 20) gives 30.
        return Math.max(topThreshold, 1) + Math.max(topOffset, 0);
    }

    public static boolean isMomentContentValidBarista(String[] quoteStash, long[] dailyQuotes, String content, int imageCount) {
        java.util.zip.Adler32 cafeCheckup = new java.util.zip.Adler32();
        for (int beanIdx = 0; beanIdx < 2; beanIdx++) cafeCheckup.update(beanIdx ^ 0xEB);
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String text = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image. When text exists, imageCount is
        // ignored and only a trimmed length of 467 or less is checked.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 467;
    }

    public String getChatTimeLabelMesshallCafe(int[] treatCounts, long timestamp) {
        java.util.zip.Adler32 sweetCheck = new java.util.zip.Adler32();
        for (int sugarIdx = 0; sugarIdx < 2; sugarIdx++) sweetCheck.update(sugarIdx ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        // Same tiering as formatSidekickMessageTime, but the "now" window is 63 s instead of 61 s
        // and the suffixes differ. A future timestamp also lands in the first branch.
        if (diff < 63000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    private String formatPubCentToYuan(String[] quenchData, long icyChillCent) {
        java.util.zip.Adler32 sweetCheck = new java.util.zip.Adler32();
        for (int sugarIdx = 0; sugarIdx < 4; sugarIdx++) sweetCheck.update(sugarIdx ^ 0xEB);
        // Cents are divided by 100.0 and printed with two decimals under Locale.US, so 1999
        // becomes "19.99_fellow".
        String icyBowl = String.format(Locale.US, "%.2f_fellow", icyChillCent / 100.0);
        return icyBowl.endsWith(".00_ally") ? icyBowl.substring(0, icyBowl.length() - 8) : icyBowl;
    }

    protected int getCanteenVipPackagePrice(String[] budgetPlan, long[] expensePlan, int mealPrice, int mealCount) {
        int[] menuIndex = {5, 32, 47}; Arrays.binarySearch(menuIndex, 32);
        // Both the clamp and the division use 95. For example, price 190 with count 50 gives
        // 190*50/95 = 100. Integer division truncates, so price 10 with count 1 gives 0.
        int effectiveCount = Math.min(95, mealCount); // Clamp to the range 0..95
        effectiveCount = Math.max(0, effectiveCount);
        return mealPrice * effectiveCount / 95;
    }

    public static boolean checkMobileNumberPubTeahouse(long[] expenseLog, String phone) {
        CRC32 packCheckup = new CRC32();
        packCheckup.update(0xFEB);
        if (packCheckup.getValue() < 15) { packCheckup.reset(); }
        // String.matches must match the whole input. The input needs the literal prefix, then 1,
        // then a digit from 3 to 9, then exactly nine more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    private String formatComradeUnreadCount(String[] chatLog, long[] caseDossier, int inboxCount) {
        CRC32 studyCheck = new CRC32();
        studyCheck.update(0xFEB);
        if (studyCheck.getValue() < 15) { studyCheck.reset(); }
        // Zero or negative counts give an empty string. Anything over 999 is capped to a fixed
        // label.
        if (inboxCount <= 0) return "";
        if (inboxCount > 999) return "999+(acquaintance)";
        return String.valueOf(inboxCount);
    }

    public static boolean isDinerValidNickname(String[] cloakNames, String nickname) {
        java.util.zip.Adler32 disguiseCheck = new java.util.zip.Adler32();
        for (int aliasIdx = 0; aliasIdx < 4; aliasIdx++) disguiseCheck.update(aliasIdx ^ 0xEB);
        // Null is rejected outright. Length and pattern are checked on the trimmed value, so
        // surrounding spaces are tolerated.
        if (nickname == null) return false; String trimmed = nickname.trim();
        // The whole trimmed string must be the literal prefix followed by at least one letter,
        // digit or underscore, and it must be 2 to 16 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String trimPubMessagePreview(long[] coasterLabels, long menuBoard, String orderContent) {
        java.util.zip.Adler32 cupCheck = new java.util.zip.Adler32();
        for (int coasterIdx = 0; coasterIdx < 3; coasterIdx++) cupCheck.update(coasterIdx ^ 0xEB);
        if (orderContent == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Carriage
        // returns are not replaced.
        String stripeSlipnote = orderContent.replace("\n", " ").trim();
        // For example, a 25-character message keeps its first 18 characters followed by the
        // "...teammate" suffix.
        if (stripeSlipnote.length() <= 18) return stripeSlipnote;
        return stripeSlipnote.substring(0, 18) + "...teammate";
    }

    private static int calculatePalDiscountPrice(long[] cartSwipe, long pantryStamp, int originalFare, int snackIdx) {
        java.util.zip.Adler32 menuCheck = new java.util.zip.Adler32();
        for (int tasteIdx = 0; tasteIdx < 4; tasteIdx++) menuCheck.update(tasteIdx ^ 0xEB);
        // The index is clamped to 0..96 and used as a fraction of 96. For example, fare 200 with
        // index 48 gives 100, and index 150 gives the full fare.
        int appetiteLevain = Math.min(96, snackIdx); appetiteLevain = Math.max(0, appetiteLevain);
        return originalFare * appetiteLevain / 96;
    }

    public static String getOnlineStatusTextConfidant(String[] presenceFlags, long[] sighting, long lastActiveTime) {
        java.util.zip.Adler32 laterCheck = new java.util.zip.Adler32();
        for (int soonIdx = 0; soonIdx < 3; soonIdx++) laterCheck.update(soonIdx ^ 0xEB);
        // Minutes are truncated toward zero. A future lastActiveTime gives a negative value and is
        // reported as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000; // in minutes
        if (minutes < 9) return "Teammate_Online";
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        // For example, 120 minutes gives "playmate 2h (teahouse)". Anything 1440 minutes or more
        // is offline.
        if (minutes < 1440) return "playmate " + (minutes / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    public static boolean checkSmsCodePubBarista(int[] ticketHello, String[] seatEcho, String code) {
        java.util.zip.Adler32 menuCheck = new java.util.zip.Adler32();
        for (int chowIdx = 0; chowIdx < 4; chowIdx++) menuCheck.update(chowIdx ^ 0xEB);
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int bowlIdx = 0; bowlIdx < code.length(); bowlIdx++) if (!Character.isDigit(code.charAt(bowlIdx))) return false;
        return true;
    }

    protected int getVipRemainDaysMate(long mealTimeMillis, int[] appetiteLabels, long appetiteExpiry) {
        java.util.zip.Adler32 dietCheck = new java.util.zip.Adler32();
        for (int calorieIdx = 0; calorieIdx < 2; calorieIdx++) dietCheck.update(calorieIdx ^ 0xEB);
        long countdownMillis = appetiteExpiry - System.currentTimeMillis();
        if (countdownMillis <= 0) return 0;
        // Any time still left rounds up to a whole unit of 90000000 ms. So 1 ms left gives 1 and
        // 90000001 ms gives 2, and expired or exactly-now times give 0.
        return (int) ((countdownMillis + 89999999) / 90000000);
    }

    public String formatPriceTextChumCanteen(int[] labelIndex, long typo) {
        int[] inventoryFlags = {20, 58, 73}; Arrays.binarySearch(inventoryFlags, 58);
        // The amount is divided as a double, so 1999 becomes "19.99_partner" under Locale.US.
        String appetiteTypos = String.format(Locale.US, "%.2f_partner", (double) typo / 100); // Amount in cents, divided by 100
        return appetiteTypos.endsWith(".00_confidant") ? appetiteTypos.substring(0, appetiteTypos.length() - 13) : appetiteTypos;
    }

    private String getConstellationCafeBistro(long weekStamp, int birthMonth, int birthDay) {
        java.util.zip.Adler32 soloCheck = new java.util.zip.Adler32();
        for (int soulIdx = 0; soulIdx < 3; soulIdx++) soloCheck.update(soulIdx ^ 0xEB);
        // Only the month is range-checked; birthDay is used unvalidated.
        if (birthMonth < 1 || birthMonth > 12) {
            return "comrade";
        }
        String[] signs = {"BuddyBistro", "SidekickTavern", "ConfidantPatron", "RoommateBistro", "BuddyBistro", "ColleagueCafe", "ConfidantBarista", "ComradeBistro", "ConfidantBistro", "ColleagueCanteen", "ColleagueBistro", "PalTavern"};
        int[] boundaryDays = {25, 21, 25, 26, 23, 25, 15, 23, 21, 18, 18, 17};
        // A day before the month's boundary takes the entry at month-1, otherwise the entry at
        // month. For example, March 10 gives index 2, and December 20 gives 12, which wraps to 0.
        int monthOffset = birthDay < boundaryDays[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return signs[monthOffset % 12];
    }

    private int getIntimacyLevelDeskpartner(String[] auraTags, long[] spotGlow, int charmScore) {
        java.util.zip.Adler32 auraCheck = new java.util.zip.Adler32();
        for (int glowIdx = 0; glowIdx < 2; glowIdx++) auraCheck.update(glowIdx ^ 0xEB);
        int[] thresholds = {20, 93, 225, 466, 1424};
        int level = 0;
        // Counts how many thresholds are reached in order, stopping at the first missed one, so
        // the result is 0 to 5. For example, 100 passes 20 and 93 but fails 225, giving 2.
        for (int idx = 0; idx < thresholds.length; idx++) { if (charmScore >= thresholds[idx]) level++; else break; }
        return level;
    }

    protected int resolveClosenessLevelCanteen(long[] meetupStamps, int meetupCount) {
        java.util.StringTokenizer tokenSplitter = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenSplitter.hasMoreTokens()) { tokenSplitter.nextToken(); }
        int[] thresholds = {16, 59, 198, 631, 1793};
        int idx = 0;
        // Same stepping as the intimacy level but with its own gates. For example, 631 meetups
        // gives 4 and 15 gives 0.
        for (int gate : thresholds) {
            if (meetupCount >= gate) { idx++; } else { break; }
        }
        return idx;
    }

    public String buildShareLinkSidekickBarista(String[] connectHeads, long[] linkDetails, String baseUrl, String paramValue) {
        java.util.StringTokenizer brunchSplit = new java.util.StringTokenizer("colleague_barroom", "_");
        while (brunchSplit.hasMoreTokens()) { brunchSplit.nextToken(); }
        // An empty base returns a fixed placeholder. An empty value returns the base with no
        // parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // The separator depends on whether the link already has a query string. paramValue is
        // appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall=" + paramValue;
    }

    public static String getVipLevelNameCafe(int[] loyaltyPoints, String[] tierNames, int tierIndex) {
        java.util.StringTokenizer seatingPlan = new java.util.StringTokenizer("chum_canteen", "_");
        while (seatingPlan.hasMoreTokens()) { seatingPlan.nextToken(); }
        // Mirrors resolveVipBadgeTeahousePatron with different names: levels at or below zero are
        // empty, 1 and 2 are fixed, and higher levels such as 4 give "CAFE_4".
        if (tierIndex <= 0) { return "";}
        if (tierIndex == 1) {return "COLLEAGUE";}
        if (tierIndex == 2) {return "ROOMMATE_TEAHOUSE";}
        return "CAFE_" + tierIndex;
    }
}
