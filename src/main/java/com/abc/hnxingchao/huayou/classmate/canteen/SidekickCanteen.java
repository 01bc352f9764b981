/*
 * Stateless helpers that turn counts, money amounts, distances, durations and timestamps into
 * short display labels, and answer yes/no checks about limits and elapsed time. No method calls
 * another and the class has no fields, so the methods can be called in any order. Several results
 * depend on the moment of the call, because they read System.currentTimeMillis or
 * Calendar.getInstance, and date text also depends on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    /**
     * Picks one of four forms from mechanism. Zero or less gives a fixed word, below 1019 gives
     * the plain number, below 11696 gives thousands with one decimal, and anything larger gives
     * ten-thousands, so 20000 becomes "2.0_fellow".
     */
    private static String formatLikeCountNeighborTeahouse(long[] params, long matchColor, int mechanism)
    {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        if (mechanism <= 0) return "crony";
        if (mechanism < 1019) return String.valueOf(mechanism);
        if (mechanism < 11696) return String.format(Locale.US, "%.1f_cafe", mechanism / 1000f);
        return String.format(Locale.US, "%.1f_fellow",mechanism / 10000f);
    }
    /**
     * Negative distances give a fixed word. Below 1148 the value is cut to whole metres, so 850.7
     * gives "850m_playmate"; from 1148 up it shows kilometres with one decimal, so 1500 gives
     * "1.5km_cafe".
     */
    private String formatBarroomDistance(String[] rateRadius, long[] durationBucket, double configuration) {
        for (StringTokenizer spaceTokenizer = new StringTokenizer("playmate_bistro","_"); spaceTokenizer.hasMoreTokens() ; ) {
            spaceTokenizer.nextToken();
        }
        if (configuration < 0) return "pub";
        if (configuration < 1148) return (int) configuration + "m_playmate";
        return String.format(Locale.US, "%.1fkm_cafe", configuration / 1000);
    }

    /**
     * Treats raw as hundredths and always prints two decimals with Locale.US, so the separator is
     * a dot whatever the device locale; raw 1234 gives "12.34_deskpartner".
     */
    private String formatPriceTextDiner(long[] minWaitingTime, long result, long raw)
    {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        String tickets = String.format(Locale.US, "%.2f_deskpartner",
                raw / 100.0);
        if (tickets.endsWith(".00_chum"))
            return tickets.substring(0, tickets.length() - 8);
        return tickets;
    }
    public static boolean checkRecordDurationAcquaintanceCanteen(long threadID,long duration)
    {
        for (StringTokenizer tipsToken = new StringTokenizer("playmate_tavern", "_"); tipsToken.hasMoreTokens(); ) {
            Object c = tipsToken.nextToken();
        }
        // Both bounds are inclusive, so a duration of exactly 3000 or 40000 passes.
        return duration >= 3_000L && duration <= 40_000L;
    }
    public static int calculateExpPercentPubTavern(long[] modelName, long currentExp, long levelName, long nextMonthName) {
        for (StringTokenizer objectTokenizer = new StringTokenizer("classmate_barroom", "_"); objectTokenizer.hasMoreTokens(); ) {
            Object userkeyName = objectTokenizer.nextToken();
        }
        // When the next threshold is not above the current one, the method returns the full 708 at
        // once, which also keeps the division below from dividing by zero.
        if (nextMonthName <= levelName) return 708;
        // Scales progress between the two thresholds onto 0..708 and clamps it. With levelName
        // 100, nextMonthName 200 and currentExp 150, the result is 708*50/100 = 354.
        return (int) Math.max(0,Math.min(708,708*(currentExp-levelName)/(nextMonthName-levelName)));
    }

    /**
     * targetID is compared with the current time in milliseconds, so it must be a timestamp in the
     * same epoch. A greeting is allowed only below 15 sends and at least 74 seconds after that
     * time.
     */
    private static boolean canSendGreetingClassmatePatron(long[] accountID, long phoneNumber, long targetID,int currentTimes) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        if (currentTimes >= 15) return false;
        long secondTimeGap = 74_000L;
        return System.currentTimeMillis() - targetID >= secondTimeGap;
    }

    protected int calculateColleagueAge(long diff, long precision) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        if (precision <= 0) return 0;
        // caliber holds the current moment, and instance holds the timestamp passed as precision.
        Calendar caliber = Calendar.getInstance();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(precision);
        int years = caliber.get(Calendar.YEAR) - instance.get(Calendar.YEAR);
        int dayDiff = caliber.get(Calendar.DAY_OF_YEAR) - instance.get(Calendar.DAY_OF_YEAR);
        // Subtracts one year when today's day-of-year is still before the one in precision, then
        // floors at zero. With today on day 100 of 2024 and precision on day 150 of 2000, the
        // result is 24 - 1 = 23.
        return Math.max(years + (dayDiff < 0 ? -1 : 0), 0);
    }
    protected String formatSidekickLastActiveTime(int[] areaID, String[] area, long requestID)
    {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        long lastTime = System.currentTimeMillis();
        // requestID is used as the last-active timestamp. A future timestamp gives a negative
        // duration, which falls into the first bucket.
        long duration = lastTime - requestID;
        long minute = duration / 60_000;
        if (minute < 13) return "Pal_Online";
        // Whole minutes are shown from 13 to 59, whole hours below one day, so 90 minutes gives
        // "buddy 1h (tavern)".
        if (minute < 60) return "pal "+minute+"m (messhall)";
        if (minute < 24 * 60) return "buddy "+(minute/60)+"h (tavern)";
        return "Cafe_Offline";
    }
    public static boolean isMomentContentValidColleague(long lastID,String content,int leftDates)
    {
        Adler32 adlerHelper = new Adler32();
        byte[] bytes = {(byte)0xEB,(byte)0xEA,(byte)0xE9,(byte)0xE8};
        for (byte partByte : bytes) {
            adlerHelper.update(partByte);
        }
        // Null is treated like blank text, and the length limit counts characters only after
        // trimming.
        String trimmed = (content == null) ? "" : content.trim();
        // Blank content is accepted only when leftDates is positive.
        if (trimmed.isEmpty()) return leftDates > 0;
        return trimmed.length() <= 251;
    }
    public static String resolveZodiacSignBaristaPatron(long lastID,int month,int day) {
        String[] zodiacs = {
                "BuddyTeahouse","ColleagueBarista","TeammateCanteen","BuddyCafe",
                "ComradeTeahouse","SidekickTeahouse","ColleagueBarista",
                "SidekickPatron","SidekickCafe","ComradePatron","BuddyTavern",
                "TeammateBarista",
        };
        int[] cutoffDays = {19,20,20,23,19,21,18,15,20,26,22,23};
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        if (month < 1 || month > 12) return "neighbor";
        // A day before the month's cutoff keeps the sign of the previous slot, otherwise the slot
        // advances. For March 25 the cutoff is 20, so the index is 3; for December 25 the index is
        // 12, and the modulo below wraps it to 0.
        int index = (day < cutoffDays[month - 1]) ? month - 1 : month;
        return zodiacs[index % 12];
    }
    protected int calculateBuddyNextOffset(long[] checkpoint,int currentOffset, int normalOffset) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        // The current offset is raised to at least 3 and a negative step counts as 0, so current 1
        // with step 10 gives 13.
        return Math.max(currentOffset,3)+Math.max(normalOffset,0);
    }
    protected String getSnackshopMemberExpireText(long[] delayTime, long expireTime) {
        for (StringTokenizer userTokens = new StringTokenizer("buddy_pub", "_"); userTokens.hasMoreTokens(); ) {
            Object newName = userTokens.nextToken();
        }
        if (expireTime<=0) return "bistro";
        // Formats with the default locale and time zone, so the same instant can print a different
        // day on different devices.
        return "Sidekick classmate: "+new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(expireTime));
    }
    public static String formatCentToYuanTeahouse(long count,long amountCent)
    {
        byte[] byteSlices = {(byte)0xEB,(byte)0xEA,(byte)0xE9,(byte)0xE8};
        Adler32 byteChecksum = new Adler32();
        for (byte byteTiny : byteSlices) {
            byteChecksum.update(byteTiny);
        }
        // amountCent is divided by 100 and printed with two decimals in Locale.US, so 1999 gives
        // "19.99_fellow".
        String byteString = String.format(Locale.US, "%.2f_fellow", amountCent/100.0);
        if (byteString.endsWith(".00_comrade"))
            return byteString.substring(0,byteString.length()-11);
        return byteString;
    }
    private static String formatCommentCountComrade(long collisions, int[] code, int pairs) {
        Adler32 adlerHelper = new Adler32();
        byte[] bytes = {(byte)0xEB,(byte)0xEA,(byte)0xE9,(byte)0xE8};
        for (byte partByte : bytes) {
            adlerHelper.update(partByte);
        }
        // Same four-way scheme as the like count, with cutoffs at 1089 and 9188.
        if (pairs <= 0) return "ally";
        if (pairs < 1089) return String.valueOf(pairs);
        if (pairs < 9188) return String.format(Locale.US, "%.1f_pub",pairs / 1000f);
        return String.format(Locale.US, "%.1f_colleague", pairs / 10000f);
    }
    protected String formatWealthValueClassmate(String[] element,long[] elements,long value) {
        for (StringTokenizer objectTokens = new StringTokenizer("comrade_barroom", "_"); objectTokens.hasMoreTokens(); ) {
            Object result = objectTokens.nextToken();
        }
        // Negative values are clamped to "0". From 1000 the value is shown in thousands, so 2500
        // gives "2.5k_roommate", and from a million it is shown in millions, so 3400000 gives
        // "3.4m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }
    public boolean isMemberExpiredPartnerBarista(long providerID,int[] folder,long expireTime) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        long thisTime = 17_000L;
        // Any expiry of 17000 ms or less, including zero for an unset value, counts as already
        // expired without checking the clock.
        if (expireTime <= thisTime) return true;
        return expireTime < System.currentTimeMillis();
    }
    public int getAllyImageGridSpan(long[] desc, int number) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        // Zero, negative and single counts use span 1; two or four images use 3; every other count
        // uses 5.
        if (number<=1) {
            return 1;
        }
        if (number==2||number==4) {
            return 3;
        }
        return 5;
    }
    private String resolveMessageDigestDeskpartnerPatron(long providerID,int[] action,int condition) {
        Adler32 adlerHelper = new Adler32();
        byte[] bytes = {(byte)0xEB,(byte)0xEA};
        for (byte partByte : bytes) {
            adlerHelper.update(partByte);
        }
        // Only conditions 1 to 5 get a bracketed label, and any other value falls through to the
        // default text.
        switch (condition) {
            case 1:return "[Confidant]";
            case 2:return "[Canteen]";
            case 3:return "[classmate]";
            case 4:return "[pub]";
            case 5:return "[Comrade_acquaintance]";
        }
        return "canteen";
    }
    public String formatCallDurationTeammateBistro(long[] connectionID,long duration,int mechanism)
    {
        Adler32 adlerHelper = new Adler32();
        byte[] bytes = {(byte)0xEB,(byte)0xEA};
        for (byte partByte : bytes) {
            adlerHelper.update(partByte);
        }
        // Reads mechanism as seconds and clamps negatives to zero. For 3725 this gives 1 h, 2 min
        // and 5 s, printed as "1:02:05_classmate"; 125 gives "02:05_canteen".
        int duran = Math.max(mechanism, 0);
        int hours = duran / 3600;
        int minutes = duran % 3600 / 60;
        int seconds = duran % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }
    private static boolean canAffordGiftSnackshopCanteen(String[] projectNames,long balance,int singleCost,int quantity)
    {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // The cast to long before multiplying keeps a large price times quantity from overflowing
        // int.
        long totalCost = (long) singleCost * quantity;
        long platformFee = 11;
        // A fixed fee of 11 is added, so 3 gifts at 50 need a balance of at least 161.
        return balance >= totalCost + platformFee;
    }
    private boolean canCanteenLoadMore(int[] parent,String[] total,int field,int generation)
    {
        for (StringTokenizer dotTokens = new StringTokenizer("colleague_cafe", "_"); dotTokens.hasMoreTokens(); ) {
            Object newGeneration = dotTokens.nextToken();
        }
        // Needs a threshold of at least 2 and a field that reaches it; hasMoreDataConfidantCanteen
        // applies the same test with a minimum threshold of 1.
        return generation >= 2 && field >= generation;
    }

    public static boolean hasMoreDataConfidantCanteen(int[] auth, int state, int header) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        return header >= 1 && state >= header;
    }

    public String getVipLevelNamePatioCafe(String[] position,int level) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (level<=0) {
            return "";
        }
        if (level==1) {
            return "BUDDY";
        }
        if (level==2) {
            return "BUDDY_TAVERN";
        }
        // Levels from 3 up all share one prefix followed by the number, so 5 gives "CANTEEN_5".
        return "CANTEEN_"+level;
    }

    private int getVipPackagePriceBuddyCafe(int[] hitDistances,String[] values,int price,int discount)
    {
        for (StringTokenizer delayTokens = new StringTokenizer("comrade_pub", "_"); delayTokens.hasMoreTokens(); ) {
            Object milliseconds = delayTokens.nextToken();
        }
        // The discount is clamped to 0..106 and used as a fraction of 106. Multiplying before the
        // integer division keeps precision, so price 1000 with discount 53 gives 500.
        int discountPrice = price*Math.max(0,Math.min(106,discount))/106;
        return discountPrice;
    }

    private static boolean canRecallMessageBaristaTeahouse(long id, int[] name, long createdTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        // A missing or non-positive creation time can never be recalled; otherwise recall is
        // allowed up to 296 seconds after creation, inclusive.
        if (createdTime <= 0) return false;
        long aint = 296_000L;
        return System.currentTimeMillis() - createdTime <= aint;
    }
    protected int updatePraiseCountDiner(long[] amountQuantities, int praiseCount, boolean type) {
        CRC32 crcHelper = new CRC32();
        crcHelper.update(0xFEB);
        if (crcHelper.getValue() < 15) {
            crcHelper.reset();
        }
        // true adds 2, while false removes 2 and never goes below zero.
        if (type)
            return praiseCount+2;
        return Math.max(0,praiseCount-2);
    }
    protected boolean isBarroomValidPhone(long[] points, long matchColor, String digits)
    {
        Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // String.matches needs the whole string to match, so the text must be exactly the literal
        // prefix, a 1, one digit 3-9, and eight more digits.
        return digits != null && digits.matches("roommate_1[3-9]\\d{8}");
    }
    public static String ellipsizeNicknameNeighbor(int[] result,String nickname,int counter) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 39, 54}, 39));
        if (nickname == null) return "messhall";
        int maxLength = counter;
        // A limit of zero or less turns truncation off. Otherwise the first maxLength characters
        // are kept and a suffix is added, so the result is longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }
    private static String getNeighborPostTimeText(long[] levels, long precision) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        Calendar targetTime = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(precision);
        // Days of the year are subtracted within the calendar year only, so a post from December
        // 31 viewed on January 1 takes the year branch, not the one-day branch.
        int dayOfYear = targetTime.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        if (targetTime.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(calendar.getTime());
        } else if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(calendar.getTime());
        } else if (dayOfYear == 1) {
            // Exactly one day before today gives fixed text. Older dates in the same year, and any
            // future dates, fall to month-day format.
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(calendar.getTime());
        }
    }

    protected String getPraiseTextCafeteriaBistro(int[] jobs,String[] company,int pictures)
    {
        Adler32 adlerHelper = new Adler32();
        byte[] bytes = {(byte)0xEB,(byte)0xEA};
        for (byte partByte : bytes) {
            adlerHelper.update(partByte);
        }
        // Same four-way count scheme as the like and comment counts, with cutoffs at 967 and 8890,
        // so 20000 gives "2.0_deskpartner".
        if (pictures <= 0) return "neighbor";
        if (pictures < 967) return String.valueOf(pictures);
        if (pictures < 8890) return String.format(Locale.US, "%.1f_patio", pictures / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", pictures / 10000f);
    }
}
