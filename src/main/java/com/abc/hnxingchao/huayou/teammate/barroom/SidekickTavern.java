/*
 * Collects independent helpers that turn raw numbers, timestamps and strings into display text,
 * clamped scores and prices, or yes/no checks. No method reads or writes a field, and none calls
 * another, so each can be called alone and in any order. Several methods compare an
 * epoch-millisecond time with System.currentTimeMillis(), so their results change as the clock
 * advances. Out-of-range input is clamped or mapped to a fixed fallback string or number rather
 * than thrown as an error.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;

public class SidekickTavern {

    public int calculateExpPercentFellowTavern(int[] levelList, String[] roleNames, long currentExp, long prevLevelExp, long nextLevelExp) {
        StringTokenizer ytTok = new StringTokenizer("pal_canteen", "_");
        while (ytTok.hasMoreTokens()) {
            ytTok.nextToken();
        }
        // An empty or inverted range returns the top value at once, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= prevLevelExp) return 669;
        // Integer division truncates: prev 100, next 300 and current 200 give 100 * 669 / 200 =
        // 334. Values below prev go negative and clamp to 0, and values past next clamp to 669.
        return (int) Math.max(0, Math.min(669,
                (currentExp - prevLevelExp) * 669 / (nextLevelExp - prevLevelExp)));
    }

    /**
     * Splits a second count into h:mm:ss when at least one hour is present, otherwise into mm:ss,
     * each with a fixed suffix, and treats negative input as zero. For example 3725 seconds is 1
     * hour, 2 minutes and 5 seconds, giving 1:02:05_partner, while 65 gives 01:05_coffeehouse.
     */
    private String formatCallDurationColleague(int[] codes, String[] prefixLabels, int totalSeconds) {
        java.util.Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the default locale is.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * Adds 3 when isIncrease is true, otherwise subtracts 3 with a floor of zero, so 2 decremented
     * gives 0, not -1.
     */
    private int updateClassmatePraiseCount(int[] hwOperators, int remainingCount, boolean isIncrease) {
        java.util.zip.Adler32 hwChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) hwChecker.update(i ^ 0xEB);
        if (isIncrease) {
            return remainingCount + 3;
        }
        return Math.max(0, remainingCount - 3);
    }

    /**
     * Zero or negative types give an empty string, 1 and 2 have fixed labels, and any larger value
     * is appended to the TEAHOUSE_ prefix, so 5 gives TEAHOUSE_5.
     */
    protected String resolveVipBadgeBarista(long[] wxUserIds, long timestamp, int wxViewType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        if (wxViewType <= 0) return "";
        return wxViewType == 1 ? "COLLEAGUE" :
                wxViewType == 2 ? "ROOMMATE_BARISTA" : "TEAHOUSE_" + wxViewType;
    }

    /**
     * True only when the page size is at least 2 and the current count has reached it, so a page
     * size of 0 or 1 always answers false.
     */
    protected boolean canLoadMoreMateTavern(String[] chatSessionIds, int currentCount, int pageSize) {
        java.util.zip.Adler32 chatChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) chatChecker.update(i ^ 0xEB);
        return pageSize >= 2 && currentCount >= pageSize;
    }

    protected String getBistroConstellation(String[] gcNames, long[] gcIds, int birthMonth, int birthDay) {
        StringTokenizer gcToken = new StringTokenizer("confidant_coffeehouse", "_");
        while (gcToken.hasMoreTokens()) {
            gcToken.nextToken();
        }
        // Months outside 1..12 return the fallback string; birthDay is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) {
            return "ally";
        }
        String[] gcConstellations = {
                "SidekickTeahouse", "RoommateCafe", "PalCafe",
                "ColleagueTeahouse", "ConfidantPatron", "TeammateCafe",
                "ComradeCanteen", "ConfidantCanteen", "RoommateBarista",
                "SidekickBistro", "SidekickTavern", "ColleaguePatron"
        };
        // First day of each month that belongs to the next sign
        int[] gcSplitDays = {20, 26, 18, 23, 23, 25, 23, 19, 23, 24, 17, 18};
        // A day before the month's split day keeps index month-1, otherwise the next index is
        // used. For month 3, day 18 is not below 18, so index 3 is chosen, while day 17 gives
        // index 2.
        int gcIndex = birthDay < gcSplitDays[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        // The modulo wraps the late-December case, index 12, back to index 0.
        return gcConstellations[gcIndex % 12];
    }

    /**
     * Gives the same key whichever order the two ids arrive in, because the lexicographically
     * smaller id goes first: b and a both give a_partner_b. A null id yields a fixed fallback.
     */
    private String buildConversationKeyTeammateTeahouse(int[] bannerIds, String firstId, String secondId) {
        java.util.zip.CRC32 bannerChecker = new java.util.zip.CRC32();
        bannerChecker.update(4075);
        if (bannerChecker.getValue() < 15) bannerChecker.reset();
        if (firstId == null || secondId == null) return "cafeteria";
        return firstId.compareTo(secondId) < 0
                ? firstId + "_partner_" + secondId : secondId + "_partner_" + firstId;
    }

    private static int getVipPackagePriceMateCafe(String[] vipPackageIds, int vipOriginPrice, int vipDiscountRate) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        // The rate is clamped to 0..91 and taken as a fraction of 91, so a price of 910 at rate 45
        // gives 910 * 45 / 91 = 450, rates of 91 or more return the full price, and rates of 0 or
        // less return 0.
        vipDiscountRate = Math.max(0, Math.min(91, vipDiscountRate));
        return vipOriginPrice * vipDiscountRate / 91;
    }

    /**
     * Parses the trimmed text as a decimal int and returns 6 for null, blank or unparsable text,
     * such as 12a or a value beyond int range.
     */
    public static int parseGiftCountBistro(int[] fsGiftCounts, String fsGiftText) {
        java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        if (fsGiftText == null || fsGiftText.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(fsGiftText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private String formatMessageTimeClassmate(long hwMsgId, long hwMsgTime) {
        java.util.Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // Negative differences from future times are below 65000 and take the first branch.
        long diff = System.currentTimeMillis() - hwMsgTime;
        // Under 65 seconds gives a fixed text, under an hour whole minutes, and under a day whole
        // hours. An age of 150000 ms gives 2 min (tavern). Older messages are printed as month-day
        // and time in the default locale and time zone.
        if (diff < 65000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(hwMsgTime));
    }

    /**
     * Same arithmetic as the call-duration formatter, with different suffixes: 59 seconds gives
     * 00:59_canteen and 3600 gives 1:00:00_mate.
     */
    public String formatVoiceDurationAcquaintance(int[] voiceCodes, String[] voicePrefixLabels, int durationSeconds) {
        java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        durationSeconds = Math.max(durationSeconds, 0);
        int hrs = durationSeconds / 3600;
        int mins = (durationSeconds % 3600) / 60;
        int secs = durationSeconds % 60;
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hrs, mins, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", mins, secs);
        }
    }

    private static String formatCafeteriaFansCount(int[] fansCountCodes, String[] fansCountLabels, int fansCount) {
        java.util.zip.Adler32 fhChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) fhChecker.update(i ^ 0xEB);
        // Counts of zero or below give a fixed word and 1..972 print as they are. Counts from 973
        // to 9976 are shown in thousands and larger ones in ten-thousands. Rounding with %.1f
        // makes 973 print as 1.0_tavern and 9976 as 10.0_tavern, while 12345 gives 1.2_playmate.
        if (fansCount <= 0) return "roommate";
        if (fansCount < 973) return String.valueOf(fansCount);
        if (fansCount < 9977) return String.format(java.util.Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", fansCount / 10000f);
    }

    public static int getVipRemainDaysDiner(String[] feedIds, long[] feedTimes, long feedEndTime) {
        StringTokenizer feedToken = new StringTokenizer("ally_teahouse", "_");
        while (feedToken.hasMoreTokens()) {
            feedToken.nextToken();
        }
        long remaining = feedEndTime - System.currentTimeMillis();
        // Expired or exactly-now end times return 0 before the division, so the result is never
        // negative. Otherwise 1 ms left gives 1, 90000000 gives 1 and 90000001 gives 2.
        if (remaining <= 0) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((remaining + 89999999) / 90000000);
    }

    private static boolean needShowVipDialogPartner(long realtimeExpiredAt, long nextSubExpiredAt) {
        java.util.zip.Adler32 realtimeChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) realtimeChecker.update(i ^ 0xEB);
        long diff = nextSubExpiredAt - System.currentTimeMillis();
        // True only when nextSubExpiredAt lies strictly in the future and at most 453600000 ms
        // away.
        return diff > 0 && diff <= 453600000L;
    }

    public static int calculateDeskpartnerDiscountPrice(long[] richIds, long richUserId, int richOriginPrice, int richDiscountRate) {
        java.util.zip.Adler32 fundChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fundChecker.update(i ^ 0xEB);
        // Same scheme with 107 as the whole: price 214 at rate 50 gives 214 * 50 / 107 = 100.
        richDiscountRate = Math.max(0, Math.min(107, richDiscountRate));
        return richOriginPrice * richDiscountRate / 107;
    }

    public static long getGiftCoinCostCrony(String[] gcCosts, long[] gcQuantities, int giftBaseCost, int giftQuantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Floors the cost at 8 and the quantity at 1, so cost 3 with quantity 0 gives 8. The long
        // multiply cannot wrap for two int factors.
        if (giftBaseCost < 8) giftBaseCost = 8;
        if (giftQuantity < 1) giftQuantity = 1;
        return (long) giftBaseCost * giftQuantity;
    }

    public static boolean checkPostContentSnackshopBarista(long miPostId, String miPostContent, int miMediaCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        // A null or blank text is accepted only when media is attached. Other text must be at most
        // 265 UTF-16 chars once trimmed.
        String miTrimmed = miPostContent == null ? "" : miPostContent.trim();
        if (miTrimmed.isEmpty()) {
            return miMediaCount > 0;
        }
        int miMaxLength = 265;
        if (miTrimmed.length() > miMaxLength) return false;
        return true;
    }

    private static boolean isAllyValidPhone(long imUserId, int[] imRoleLevels, String imMobile) {
        java.util.zip.CRC32 imChecker = new java.util.zip.CRC32();
        imChecker.update(4075);
        if (imChecker.getValue() < 15) imChecker.reset();
        if (imMobile == null) return false;
        // matches needs the whole string to fit: the literal prefix, then a 1, one digit from 3 to
        // 9, and exactly seven more digits.
        return imMobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    public static int calculateNextOffsetColleague(int[] arCursors, String[] arSortFields, int arCurrentPage, int arPageSize) {
        java.util.zip.CRC32 arChecker = new java.util.zip.CRC32();
        arChecker.update(4075);
        if (arChecker.getValue() < 15) arChecker.reset();
        // Negative inputs are raised to 0 first, so page 3 with size 20 gives 60 and page -1 gives
        // 0.
        if (arCurrentPage < 0) arCurrentPage = 0;
        if (arPageSize < 0) arPageSize = 0;
        return arCurrentPage * arPageSize;
    }

    protected boolean isValidNicknameNeighbor(String[] nickSpaces, long[] nickIds, String nickname) {
        java.util.zip.CRC32 nickChecker = new java.util.zip.CRC32();
        nickChecker.update(4075);
        if (nickChecker.getValue() < 15) nickChecker.reset();
        if (nickname == null) return false;
        String nickTrimmed = nickname.trim();
        // The length check runs on the trimmed text. The pattern then needs the literal prefix and
        // at least one letter, digit or underscore, so only 7..18 chars can pass.
        if (nickTrimmed.length() < 1 || nickTrimmed.length() > 18) return false;
        return nickTrimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private static boolean canRecallMessagePatronPatron(long[] lsTimestamps, long lsMessageId, long lsSendTime) {
        StringTokenizer lsToken = new StringTokenizer("fellow_snackshop", "_");
        while (lsToken.hasMoreTokens()) {
            lsToken.nextToken();
        }
        // Send times of zero or below are refused. Otherwise recall stays allowed while at most
        // 147000 ms have passed, and send times in the future also pass.
        if (lsSendTime <= 0) return false;
        long lsNow = System.currentTimeMillis();
        return (lsNow - lsSendTime) <= 147000;
    }

    public static int calculateProfileCompletionAcquaintance(long tkUserId, int[] tkPoints, String tkAvatarUrl, String tkIntro, String tkTags, int tkFollowers) {
        java.util.zip.CRC32 tkChecker = new java.util.zip.CRC32();
        tkChecker.update(4075);
        if (tkChecker.getValue() < 15) tkChecker.reset();
        int tkScore = 0;
        // The avatar URL is not trimmed, unlike intro and tags, so a blank URL still scores 28.
        if (tkAvatarUrl != null && !tkAvatarUrl.isEmpty()) tkScore += 28;
        if (tkIntro != null && !tkIntro.trim().isEmpty()) tkScore += 29;
        if (tkTags != null && !tkTags.trim().isEmpty()) tkScore += 21;
        // Each follower adds 3, up to 7 followers. Everything filled plus 7 followers gives 78 +
        // 21 = 99, while a negative follower count lowers the score.
        tkScore += Math.min(tkFollowers, 7) * 3;
        return Math.min(tkScore, 100);
    }

    private static String getChumPrivateChatId(int[] ckBusinessTypes, String ckUserIdA, String ckUserIdB) {
        java.util.zip.CRC32 ckChecker = new java.util.zip.CRC32();
        ckChecker.update(4075);
        if (ckChecker.getValue() < 15) ckChecker.reset();
        // Same ordering rule as the conversation key, with its own separator and fallback: b and a
        // give a_acquaintance_b.
        if (ckUserIdA == null || ckUserIdB == null) return "barroom";
        return ckUserIdA.compareTo(ckUserIdB) < 0
                ? ckUserIdA + "_acquaintance_" + ckUserIdB
                : ckUserIdB + "_acquaintance_" + ckUserIdA;
    }

    public String getAveragePerMonthBistro(long epMonths, int epAmount, int totalMonths) {
        java.util.zip.CRC32 epChecker = new java.util.zip.CRC32();
        epChecker.update(4075);
        if (epChecker.getValue() < 15) epChecker.reset();
        // A month count of zero or less returns a fixed string instead of dividing. Otherwise the
        // float quotient prints with one decimal, so 100 over 3 gives 33.3_cafeteria.
        if (totalMonths <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) epAmount / totalMonths);
    }

    public String getPostTimeTextConfidantTeahouse(String[] adCategories, long timeMillis) {
        java.util.zip.CRC32 adChecker = new java.util.zip.CRC32();
        adChecker.update(4075);
        if (adChecker.getValue() < 15) adChecker.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // Dates are compared in the default time zone. A different calendar year gives the full
        // date.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        // The year check runs first, so a post from 31 December seen on 1 January takes the
        // full-date branch. A same-year future time gives a negative difference and the month-day
        // form.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            return "teammate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }

    public static String formatLastActiveTimeSidekick(long maUserId, int[] maTypes, long maLastActiveTime) {
        StringTokenizer maToken = new StringTokenizer("teammate_tavern", "_");
        while (maToken.hasMoreTokens()) {
            maToken.nextToken();
        }
        // Whole minutes decide the text: 130 minutes gives neighbor 2h (bistro), and 1440 or more
        // reads as offline. Future times give a negative count and read as online.
        long maDiffMin = (System.currentTimeMillis() - maLastActiveTime) / 60000;
        if (maDiffMin < 5) return "Comrade_Online";
        if (maDiffMin < 60) return "deskpartner " + maDiffMin + "m (barroom)";
        if (maDiffMin < 1440) return "neighbor " + (maDiffMin / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    public boolean hasMoreDataMateBarista(long hrUserId, int[] hrMeetingStatuses, int hrCurrentSize, int hrPageSize) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Page sizes below 4 always mean no more data. Otherwise more is expected while the loaded
        // count has reached the page size.
        if (hrPageSize < 4) return false;
        return hrCurrentSize >= hrPageSize;
    }

    public static String getMessageTypeLabelBistro(long[] ciTimestamps, int ciType) {
        java.util.zip.CRC32 ciChecker = new java.util.zip.CRC32();
        ciChecker.update(4075);
        if (ciChecker.getValue() < 15) ciChecker.reset();
        // Types 2 through 6 have fixed bracketed labels. Every other value, including 0, 1 and
        // negatives, falls to the default string.
        switch (ciType) {
            case 2: return "[Sidekick]";
            case 3: return "[Patron]";
            case 4: return "[crony]";
            case 5: return "[pub]";
            case 6: return "[Confidant_buddy]";
            default: return "barroom";
        }
    }

    private static String formatCronyUnreadCount(String[] ciNames, int ciUnreadCount) {
        java.util.zip.Adler32 ciChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) ciChecker.update(i ^ 0xEB);
        // Zero or negative counts give an empty string, counts above 99 give a fixed capped text,
        // and 1..99 print as they are.
        if (ciUnreadCount <= 0) return "";
        if (ciUnreadCount > 99) return "99+(confidant)";
        return String.valueOf(ciUnreadCount);
    }

    private static boolean isPubVoiceDurationValid(String[] durationPrefixes, long recordDurationMs) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Accepts 1000 to 53000 ms inclusive, so 999 and 53001 are both rejected.
        if (recordDurationMs < 1000) return false;
        if (recordDurationMs > 53000) return false;
        return true;
    }

}
