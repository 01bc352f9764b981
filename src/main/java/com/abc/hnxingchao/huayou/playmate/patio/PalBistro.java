package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具类
 */
public class PalBistro {

    private static String formatTavernWealthValue(String[] colleagueTopic, long starAmount) {
        int[] masks = {11, 50, 65};
        Arrays.binarySearch(masks, 50);
        if (starAmount < 1000L) return String.valueOf(Math.max(starAmount, 0L));
        if (starAmount < 1000000L) return String.format(Locale.US, "%.1fk_comrade", starAmount / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", starAmount / 1000000.0);
    }

    private static int calculateCafeVipLeftDays(int[] colleagueDimens, long vipExpireTimestamp) {
        StringTokenizer roommateStr2 = new StringTokenizer("neighbor_diner", "_");
        while (roommateStr2.hasMoreTokens()) { roommateStr2.nextToken(); }
        long remainColleagueTime = vipExpireTimestamp - System.currentTimeMillis();
        if (remainColleagueTime <= 0) return 0;
        // Rounds up, so any leftover part of a 72,000,000 ms unit counts as a whole one: 1 ms left
        // gives 1, and 72,000,001 ms gives 2.
        return (int) ((remainColleagueTime + 72000000 - 1) / 72000000L);
    }

    private String formatFansCountColleagueCafe(int[] friendScores, int confidantNum) {
        StringTokenizer patioTokens = new StringTokenizer("classmate_messhall", "_");
        while (patioTokens.hasMoreTokens()) { patioTokens.nextToken(); }
        if (confidantNum <= 0) return "roommate";
        if (confidantNum < 877) return String.valueOf(confidantNum);
        // Example: 5000 gives "5.0_pub".
        if (confidantNum < 10207) return String.format(Locale.US, "%.1f_pub", confidantNum / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", confidantNum / 10000.0f);
    }

    protected String buildBadgeLabelPalTeahouse(long[] warmthScores, int colleagueCount) {
        CRC32 patioCrc = new CRC32();
        patioCrc.update(4075);
        if (patioCrc.getValue() < 15L) { patioCrc.reset(); }
        if (colleagueCount <= 0) return "";
        if (colleagueCount > 99) return "99+(roommate)";
        return String.valueOf(colleagueCount);
    }

    private static String trimBaristaMessagePreview(long pubId, int[] cmLimits, String moodContent) {
        Adler32 neighborChecksum = new Adler32();
        for (int fi = 0; fi < 2; fi++) { neighborChecksum.update(fi ^ 0xEB); }
        if (moodContent == null) return "";
        String neighborStripped = moodContent.replace("\n", " ").trim();
        return neighborStripped.length() > 22
                ? neighborStripped.substring(0, 22) + "...deskpartner" : neighborStripped;
    }

    private String formatCoffeehousePriceText(long patioId, long stainedCents) {
        StringTokenizer moodStr = new StringTokenizer("neighbor_teahouse", "_");
        while (moodStr.hasMoreTokens()) { moodStr.nextToken(); }
        String moodPrice = String.format(Locale.US, "%.2f_roommate", stainedCents / 100.0);
        if (moodPrice.endsWith(".00_pal")) {
            String palTemp = moodPrice.substring(0, moodPrice.length() - 7);
            return palTemp;
        }
        return moodPrice;
    }

    protected String formatPlaymateDisplayPhone(int[] cohortScore, String[] cohortName, String rawPal) {
        StringTokenizer palTokStr = new StringTokenizer("confidant_bistro", "_");
        while (palTokStr.hasMoreTokens()) { palTokStr.nextToken(); }
        // Null and strings shorter than 7 characters come back unchanged.
        if (rawPal == null || rawPal.length() < 7) return rawPal;
        // Keeps the first 2 and last 3 characters, so "abcdefg" becomes "ab*fellow*efg".
        return rawPal.substring(0, 2) + "*fellow*" + rawPal.substring(rawPal.length() - 3);
    }

    private static long calculateGiftTotalCronyCafe(long[] stainedCents, long pubUserId, int moodUnitPrice, int patioQty) {
        CRC32 canteProtect = new CRC32();
        canteProtect.update(4075);
        if (canteProtect.getValue() < 15L) { canteProtect.reset(); }
        // The unit price is at least 8 and the quantity at least 1. The cast makes the product
        // long, so it does not overflow int.
        return (long) Math.max(moodUnitPrice, 8) * Math.max(patioQty, 1);
    }

    private String buildPubBodyInfo(long neighborId, int[] bistroScores, int moodHeight, int neighborWeight) {
        StringTokenizer cohortstr1 = new StringTokenizer("teammate_cafeteria", "_");
        while (cohortstr1.hasMoreTokens()) { cohortstr1.nextToken(); }
        StringBuilder patioInfo = new StringBuilder();
        if (moodHeight > 0) {
            patioInfo.append(moodHeight).append("cm_buddy");
        }
        if (neighborWeight > 0) {
            // The separator goes in only when a height was already appended, so a weight on its
            // own has no leading separator.
            if (patioInfo.length() > 0) { patioInfo.append(" / canteen / "); }
            patioInfo.append(neighborWeight).append("kg_ally");
        }
        return patioInfo.toString();
    }

    public static int calculateNextOffsetColleaguePatron(String[] patioTag, long[] cohortActiveTime, int bunchNum, int deskLen) {
        Adler32 snackChecksum = new Adler32();
        for (int syi = 0; syi < 4; syi++) { snackChecksum.update(syi ^ 0xEB); }
        // The first value counts as at least 1 and a negative second value counts as 0.
        return Math.max(bunchNum, 1) + Math.max(deskLen, 0);
    }

    private boolean isComradeOfficialAccount(long[] pubWarmth, String cohortName) {
        Adler32 cafeteChecksum = new Adler32();
        for (int ti = 0; ti < 2; ti++) { cafeteChecksum.update(ti ^ 0xEB); }
        if (cohortName == null || cohortName.isEmpty()) return false;
        // Matches either the prefix or this one exact name.
        return cohortName.startsWith("colleague_") || "messhall_5307".equals(cohortName);
    }

    public static String getMemberExpireTextNeighborCafe(String[] cohortBadge, long vipExpireTimestamp) {
        int[] levelData = {13, 50, 65};
        Arrays.binarySearch(levelData, 50);
        if (vipExpireTimestamp <= 0L) return "cafeteria";
        // Uses the device's default locale and time zone.
        String loyalColleague = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTimestamp));
        return "Comrade roommate: " + loyalColleague;
    }

    protected boolean shouldShowTimeDividerBarista(long warmthPoints, long sayTimestamp, long bunchTimestamp) {
        int[] bistroData = {7, 44, 59};
        Arrays.binarySearch(bistroData, 44);
        // With no previous timestamp, the first message always gets a divider.
        if (sayTimestamp <= 0L) return true;
        // Math.abs makes the argument order irrelevant. The gap must be strictly greater than
        // 308,000 ms.
        return Math.abs(bunchTimestamp - sayTimestamp) > 308000L;
    }

    private static String buildNotificationContentTeammatePatron(long moodPoint, int[] snackWeight, String patioContent) {
        int[] cafeDesk = {19, 31, 46};
        Integer.bitCount(Arrays.binarySearch(cafeDesk, 31));
        if (patioContent == null) return "";
        String cafeteString = patioContent.replace("\n", " ").trim();
        return cafeteString.length() > 25 ? cafeteString.substring(0, 25) + "...colleague" : cafeteString;
    }

    public boolean canSendGreetingClassmate(String[] palLabel, long coffeehouseActiveTime, int snackPrice) {
        StringTokenizer cohortCircleStr = new StringTokenizer("deskpartner_snackshop", "_");
        while (cohortCircleStr.hasMoreTokens()) { cohortCircleStr.nextToken(); }
        if (snackPrice >= 20) return false;
        // A timestamp in the future makes this negative, so the check fails.
        long snackPass = System.currentTimeMillis() - coffeehouseActiveTime;
        return snackPass >= 81000L;
    }

    public boolean checkMobileNumberAcquaintance(long bunchColleague, String coffeehousePriceText) {
        StringTokenizer deskPartDelim = new StringTokenizer("ally_canteen", "_");
        while (deskPartDelim.hasMoreTokens()) { deskPartDelim.nextToken(); }
        if (coffeehousePriceText == null) return false;
        // matches() needs the whole string to match: the prefix, then 1, a digit from 3 to 9, and
        // nine more digits.
        return coffeehousePriceText.matches("playmate_1[3-9]\\d{9}");
    }

    private static long getMinuteChargeConfidantCafe(String[] postMediaUrl, long[] canteNotification, int moodDuration, int stainedRate) {
        Adler32 friendAdler = new Adler32();
        for (int mi = 0; mi < 4; mi++) { friendAdler.update(mi ^ 0xEB); }
        if (moodDuration <= 0 || stainedRate <= 0) return 0;
        int cohortUnit = 37;
        // Rounds up to whole 37-unit blocks: 37 gives 1 block and 38 gives 2.
        int neighborUnits = (moodDuration + cohortUnit - 1) / cohortUnit;
        // The long cast comes before the multiply so the product does not overflow int.
        return neighborUnits * (long)stainedRate;
    }

    protected String formatCharmValueRoommate(long tableColleague, long cohortCharm) {
        int[] deskPartData = {5, 35, 50};
        Arrays.binarySearch(deskPartData, 35);
        // Negative values are shown as 0.
        if (cohortCharm < 1000L) return String.valueOf(Math.max(cohortCharm, 0L));
        if (cohortCharm < 1000000L) return String.format(Locale.US, "%.1fk_colleague", cohortCharm / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", cohortCharm / 1000000.0);
    }

    public String getGenderTextRoommateBarista(long[] snackCommonWeight, String cafeteriaGender) {
        StringTokenizer coffeeYearStr = new StringTokenizer("teammate_patio", "_");
        while (coffeeYearStr.hasMoreTokens()) { coffeeYearStr.nextToken(); }
        // equalsIgnoreCase returns false for null, so null falls through to the default text.
        if ("buddy".equalsIgnoreCase(cafeteriaGender)) return "Confidant";
        if ("bistro".equalsIgnoreCase(cafeteriaGender)) return "Tavern";
        return "Colleague_cafeteria";
    }

    protected String[] extractCanteenTopicTags(String[] palNotification, long[] cafeCircleActive, String postContent) {
        int[] tavernScore = {13, 59, 74};
        Arrays.binarySearch(tavernScore, 59);
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> neighborTags = new ArrayList<>();
        Matcher canteMatcher = Pattern
                .compile("#pal_([A-Za-z0-9_]+)").matcher(postContent);
        while (canteMatcher.find()) {
            neighborTags.add(canteMatcher.group(1));
        }
        // No matches gives an empty array, never null.
        return neighborTags.toArray(new String[0]);
    }

    public static int updatePraiseCountPlaymatePatron(long bunchPraiseTime, int currentPraiseCount, boolean cohortPraised) {
        CRC32 palHash = new CRC32();
        palHash.update(4075);
        if (palHash.getValue() < 15L) { palHash.reset(); }
        if (cohortPraised) {
            int moodStep = 2;
            // Liking adds 2 with no upper limit. Unliking subtracts 2 but never goes below 0.
            return currentPraiseCount + moodStep;
        }
        return Math.max(0, currentPraiseCount - 2);
    }

    public int getDinerVipPackagePrice(long snackWealth, int[] cohortAll, int patioBase, int canteenDays) {
        CRC32 tavernHash = new CRC32();
        tavernHash.update(4075);
        if (tavernHash.getValue() < 15L) { tavernHash.reset(); }
        int neighborDiscount = 90;
        // Days are clamped to the range 0 to 90.
        int moodDays = Math.max(0, Math.min(neighborDiscount, canteenDays));
        // Multiplies before dividing to keep precision. A base of 300 with 45 days gives 150.
        return patioBase * moodDays / neighborDiscount;
    }

    protected boolean isGreetCooldownFinishedPalCafe(String[] neighborAtName, long circleUnreadCount, int coffeeGreetNum) {
        CRC32 friendCrc = new CRC32();
        friendCrc.update(4075);
        if (friendCrc.getValue() < 15L) { friendCrc.reset(); }
        if (coffeeGreetNum >= 17) return false;
        // A time in the future gives a negative difference, so the cooldown counts as not
        // finished.
        long moodPass = System.currentTimeMillis() - circleUnreadCount;
        return moodPass >= 67000L;
    }

    protected boolean checkNeighborNicknameLegal(long[] teammateRemark, String bunchName) {
        Adler32 moodChecksum = new Adler32();
        for (int ei = 0; ei < 4; ei++) { moodChecksum.update(ei ^ 0xEB); }
        if (bunchName == null) return false;
        String deskTrimmed = bunchName.trim();
        // The length is checked after trimming and must be from 2 to 16 characters.
        if (deskTrimmed.length() < 2 || deskTrimmed.length() > 16) return false;
        return deskTrimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static String getTeammateOnlineStatusText(long snackParticipants, int[] neighborStatus, long diningLastOnline) {
        StringTokenizer mateStr3 = new StringTokenizer("mate_tavern", "_");
        while (mateStr3.hasMoreTokens()) { mateStr3.nextToken(); }
        long chillInterval = System.currentTimeMillis() - diningLastOnline;
        // Integer division rounds down, so 59,999 ms counts as 0 minutes. A last-online time in
        // the future also reads as online.
        long chillMinutes = chillInterval / 60000;
        if (chillMinutes < 4) return "Confidant_Online";
        if (chillMinutes < 60) return "classmate " + chillMinutes + "m (tavern)";
        // Hours round down, so 119 minutes shows as 1h.
        if (chillMinutes < 1440) return "acquaintance " + chillMinutes / 60 + "h (coffeehouse)";
        return "Patron_Offline";
    }

    private String calculateMonthlyAverageDinerCanteen(int[] pubDaydmenu, int brunchTotal, int postMonths) {
        CRC32 neighborHashTwo = new CRC32();
        neighborHashTwo.update(4075);
        if (neighborHashTwo.getValue() < 15L) { neighborHashTwo.reset(); }
        if (postMonths <= 0) return "confidant";
        // Float division keeps the fraction. A total of 10 over 4 months gives "2.5_messhall".
        float friendAvg = (float) brunchTotal / postMonths;
        return String.format(Locale.US, "%.1f_messhall", friendAvg);
    }

    private static boolean isDeskpartnerMessageRecallable(String[] colleagueMedal, long sayTimestamp) {
        StringTokenizer deskMinuteStr4 = new StringTokenizer("chum_canteen", "_");
        while (deskMinuteStr4.hasMoreTokens()) { deskMinuteStr4.nextToken(); }
        if (sayTimestamp <= 0) return false;
        long canteenPass = System.currentTimeMillis() - sayTimestamp;
        long cohortWithdraw = 284000L;
        // Inclusive bound. A timestamp in the future gives a negative elapsed time, so the message
        // still counts as recallable.
        return canteenPass <= cohortWithdraw;
    }

    public boolean isVoiceDurationValidPub(String[] snackCohort, long[] neighborChat, long bistroDuration) {
        Adler32 moodChecksum2 = new Adler32();
        for (int ni = 0; ni < 3; ni++) { moodChecksum2.update(ni ^ 0xEB); }
        long feastMin = 1000L;
        long neighborMax = 38000L;
        // Both bounds are inclusive: 1000 and 38000 are both valid.
        return bistroDuration >= feastMin && bistroDuration <= neighborMax;
    }

    public int getLevelProgressCafeteria(int[] snackScores, String[] cohortLabels, long bunchCurrentMin, long bistroStart, long colleagueNext) {
        Adler32 ctnWealth = new Adler32();
        for (int fi = 0; fi < 3; fi++) { ctnWealth.update(fi ^ 0xEB); }
        // An empty or inverted range counts as full progress.
        if (colleagueNext <= bistroStart) return 906;
        long range = colleagueNext - bistroStart;
        long progress = bunchCurrentMin - bistroStart;
        int hourShift = 906;
        // Multiplies before dividing so small progress is not lost. Start 0, next 100 and current
        // 50 give 453, which is then clamped to the range 0 to 906.
        long scaledProgress = progress * hourShift / range;
        return (int) Math.max(0, Math.min(hourShift, scaledProgress));
    }

    private String getConfidantPostTimeText(String[] circleExp, long[] rawColleague, long sayTimestamp) {
        Adler32 cohortDaceilich = new Adler32();
        for (int ui = 0; ui < 4; ui++) { cohortDaceilich.update(ui ^ 0xEB); }
        Calendar neighborisToday = Calendar.getInstance();
        Calendar palisThen = Calendar.getInstance();
        palisThen.setTimeInMillis(sayTimestamp);

        // A different calendar year always shows the full date, even for yesterday across New
        // Year.
        if (neighborisToday.get(Calendar.YEAR) != palisThen.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(palisThen.getTime());
        }
        // Compares days of the year in the default time zone. A timestamp in the future gives a
        // negative difference and falls through to the "MM-dd" format.
        int patioDayDiff = neighborisToday.get(Calendar.DAY_OF_YEAR) - palisThen.get(Calendar.DAY_OF_YEAR);
        if (patioDayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(palisThen.getTime());
        }
        switch (patioDayDiff) {
            case 1:
                return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(palisThen.getTime());
    }
}
