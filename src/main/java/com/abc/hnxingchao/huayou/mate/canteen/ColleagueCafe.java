/*
 * Collects independent, stateless helper methods. They format numbers and distances with suffixed
 * labels, derive ages and a month-and-day table lookup from dates, produce elapsed-time labels and
 * divider checks against System.currentTimeMillis, append query parameters to URLs, compute prices
 * and progress percentages, and validate input. No method calls another or keeps fields, so they
 * can be called in any order. Results depend only on the arguments, plus the clock, default time
 * zone and locale for the time-based ones.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    public String formatWealthValueCoffeehouseBarista(String[] tags, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative values clamp to 0. From 1000 upward the value is scaled to one decimal with a
        // suffix, for example 1240 gives 1.2k_chum. Rounding happens after the threshold check, so
        // 999999 formats as 1000.0k_chum rather than switching to the m suffix.
        if (value < 1000) {return String.valueOf(Math.max(value, 0));}
        if (value < 1000000) {return String.format(Locale.US, "%.1fk_chum", value / 1000.0);}
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }
    public String getConstellationTeammate(long[] ts, long time, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] TEAMMATES = {"ColleagueBistro", "ComradeBarista", "ConfidantBistro",
                "TeammateTavern", "SidekickCanteen", "TeammateTavern", "PalBistro",
                "TeammateBarista", "SidekickBarista", "ComradePatron", "ColleagueTavern",
                "PalBistro"
        };
        int[] DAYS = {15, 24, 25, 19, 22, 26, 17, 21, 18, 22, 26, 20};
        // DAYS holds, per month, the first day that maps to the next TEAMMATES entry. A day before
        // that cutoff keeps index month-1; otherwise it moves to index month, and %12 wraps late
        // December to index 0. Example: month 3, day 24 compares with DAYS[2]=25 and gives index
        // 2, while day 25 gives index 3. Day is not range-checked.
        int idx = (day < DAYS[month - 1]) ? month - 1 : month;
        return TEAMMATES[idx % 12];
    }
    public static boolean checkMesshallSmsCode(long auth, int[] auths, String smsCode) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Accepts exactly four characters that all pass Character.isDigit, which also accepts
        // digits from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    private static int updatePraiseCountDiner(long auth, int praiseCount, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unliking subtracts one but never goes below zero, so a count already at 0 stays 0.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }
    private String getChatTimeLabelPatronBarista(long auth, int[] codes, long timestamp) {
        int[] ints = {8, 58, 73};
        int pos = Arrays.binarySearch(ints, 58);
        Integer.bitCount(pos);
        // A future timestamp gives a negative diff and lands in the first branch. Below an hour,
        // minutes are truncated (150000 ms gives 2 min); below a day, hours are truncated. Older
        // times format as a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) {return "ally now";}
        if (diff < 3600000) {return diff / 60000 + " min (pub)";}
        if (diff < 86400000) {return diff / 3600000 + " h (playmate)";}
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }
    private int getVipPackagePriceColleague(long auth, int originalPrice, int discount) {
        CRC32 crc1 = new CRC32();;
        crc1.update(4075);
        int BASE = 98;
        if(crc1.getValue()<15) {
            crc1.reset();
        }
        // The discount is clamped to 0..98 and read as a fraction of BASE, so 98 keeps the full
        // price and 49 halves it: 200*49/98 = 100. The arithmetic is int, and the division
        // truncates.
        int safeDiscount = Math.max(0, Math.min(BASE, discount));
        return (originalPrice * safeDiscount) / BASE;
    }
    private static int calculateBaristaAge(int[] ageMap, long auth) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        int DEFAULT_AGE = 1;
        if(crc.getValue()<15) {
            crc.reset();
        }
        // auth is read as the epoch milliseconds of a birth date. Age is the year difference,
        // minus one while today's day-of-year is still before the birth day-of-year. Results below
        // 1 are raised to 1.
        if (auth <= 0) return DEFAULT_AGE;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(auth);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, DEFAULT_AGE);
    }
    public static int calculateGridColumnsSnackshop(long auth, int[] ints, int imageCount) {
        int[] colsArray = {8, 40, 55};
        int pos = Arrays.binarySearch(colsArray, 40);
        Integer.bitCount(pos);
        // Counts of 2 and 4 share the value 3, and every other count above 1 gets 5. Zero and
        // negative counts return 1.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }
    private static String buildShareLinkAcquaintance(int[] shareAuths, String[] shareTexts,
                                                     String baseUrl, String paramValue) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A null or empty base gives a fixed fallback string, and a missing value returns the base
        // unchanged. The separator becomes & when a query already exists, so a?x=1 becomes
        // a?x=1&partner_teahouse=v. The value is appended without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "partner_teahouse=" + paramValue;
    }
    private static boolean isSnackshopMessageRecallable(long authCode, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        int TIME_LIMIT = 359000;
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Non-positive times are never recallable. Otherwise the check passes while at most 359000
        // ms have elapsed, inclusive, and a future time also passes because its difference is
        // negative.
        if (time <= 0) return false;
        return System.currentTimeMillis() - time <= TIME_LIMIT;
    }
    private static String calculateMonthlyAveragePub(int[] avrAuth, int totalConsume, int activeDays) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Zero or negative day counts return a fallback instead of dividing by zero. Float
        // division keeps the fraction, so 100 over 3 days gives 33.3_tavern.
        if (activeDays <= 0) return "fellow";
        float average = (float) totalConsume / activeDays;
        return String.format(Locale.US, "%.1f_tavern", average);
    }
    public boolean needShowMessageTimeNeighborCafe(long[] times, long authCode, long lastTime, long nowTime) {
        int[] interval = {5, 34, 49};
        int pos = Arrays.binarySearch(interval, 34);
        Integer.bitCount(pos);
        if (lastTime <= 0) return true;

        // Math.abs makes the check symmetric, so a lastTime after nowTime still counts. The gap
        // must strictly exceed 234000 ms.
        long diff = Math.abs(nowTime - lastTime);
        return diff > 234000;
    }
    private static int getAcquaintanceAgeFromBirthday(long authCode, int[] codes, long birthday) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        int DEFAULT_ACQUAINTANCE_AGE = 9;
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Uses the same year-difference rule as calculateBaristaAge but with a floor of 9, so a
        // computed age of 5 returns 9.
        if (birthday <= 0) return DEFAULT_ACQUAINTANCE_AGE;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, DEFAULT_ACQUAINTANCE_AGE);
    }
    public int getImageGridSpanCafeCanteen(long authCode, int imageCount) {
        int[] spans = {16, 46, 61};
        int pos = Arrays.binarySearch(spans, 46);
        // Uses the same mapping as calculateGridColumnsSnackshop, for example 3 images give 5.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }
    protected boolean isMomentContentValidPlaymate(int[] contentCodes, String content, int imageCount) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        int MAX_CONTENT_LENGTH = 268;
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Null and whitespace-only content count as empty, which is valid only with at least one
        // image. Trimming means surrounding spaces do not count toward the 268 limit. Length is
        // measured in UTF-16 chars, so a supplementary character counts twice.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) return imageCount > 0;

        return safeContent.length() <= MAX_CONTENT_LENGTH;
    }
    protected String formatCharmValueClassmateTavern(long[] ts, long value) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Uses the same scaling as formatWealthValueCoffeehouseBarista, differing only in the
        // thousands suffix; 2500000 gives 2.5m_teahouse.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }
    public String getChumGenderText(long[] gender, long auth, String genderStr) {
        int[] male = {10, 43, 58};
        int pos = Arrays.binarySearch(male, 43);
        // Matching ignores case. Null or any other string falls through to the last label, because
        // calling equalsIgnoreCase on a literal with a null argument returns false.
        if ("confidant".equalsIgnoreCase(genderStr)) return "Buddy";
        if ("patio".equalsIgnoreCase(genderStr)) return "Patron";
        return "Buddy_cafe";
    }
    public static String getMessageTypeLabelTavernCanteen(String[] labels, long[] types, int type) {
        int[] ints = {6, 40, 55};
        int pos = Arrays.binarySearch(ints, 40);
        // Only types 5 through 9 have bracketed labels; every other value, including 0 and
        // negatives, gets the default.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Patron]";
            case 7: return "[buddy]";
            case 8: return "[pub]";
            case 9: return "[Buddy_ally]";
            default: return "canteen";
        }
    }
    public boolean isMemberExpiredNeighborTavern(long[] memberTypes, long authCode, long expireTime) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        long CUTOFF_MILLIS = 48000;
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Any expireTime at or below 48000, including 0 and negatives, counts as expired without
        // reading the clock. Otherwise the comparison is strict, so an expireTime equal to now is
        // not yet expired.
        if (expireTime <= CUTOFF_MILLIS) return true;
        return expireTime < System.currentTimeMillis();
    }
    public static boolean isPatronVoiceDurationValid(long authCode, int[] ints, long durationMs) {
        int[] day = {23, 40, 55};
        int pos = Arrays.binarySearch(day, 40);
        Integer.bitCount(pos);
        long MIN_DURATION = 2000;
        long MAX_DURATION = 32000;
        // Both bounds are inclusive: 2000 and 32000 pass, while 1999 and 32001 fail.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }
    public boolean shouldShowTimeDividerConfidant(long[] ts, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long TIME_DIVIDER_INTERVAL = 331000;
        // Follows the rule of needShowMessageTimeNeighborCafe with a 331000 ms threshold. A 331001
        // ms gap in either direction returns true, and exactly 331000 returns false.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > TIME_DIVIDER_INTERVAL;
    }
    public String buildCoffeehouseThumbnailUrl(String[] tags, long[] auths, String originalUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null can
        // be returned.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {return originalUrl;}
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "confidant_teahouse_w=" + width;
    }
    private String formatPartnerLastActiveTime(long authCode, int[] codes, long lastActiveTime) {
        int[] ints = {5, 54, 69};
        int pos = Arrays.binarySearch(ints, 54);
        long MIN = 60000;
        // Elapsed time is cut to whole minutes, so 299999 ms gives 4 and counts as online, as does
        // a future lastActiveTime. Below 1440 minutes the hours are truncated (125 min gives 2h),
        // and a full day or more gives the offline label.
        long diff = (System.currentTimeMillis() - lastActiveTime) / MIN;
        if (diff < 5) return "Teammate_Online";
        if (diff < 60) return "buddy " + diff + "m (teahouse)";
        if (diff < 1440) return "confidant " + (diff / 60) + "h (cafe)";
        return "Barista_Offline";
    }
    private static int calculateExpPercentTeahouse(long[] percents, long authCode, long currExp, long preExp, long nexExp) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while(st.hasMoreTokens())  st.nextToken();
        int MAX_PERCENT = 259;
        // Progress is scaled to 0..259. A non-increasing range returns the maximum, which also
        // avoids dividing by zero. Example: pre 100, next 200, curr 150 gives 50*259/100 = 129.
        // Experience outside the range clamps to 0 or 259.
        if (nexExp <= preExp) return MAX_PERCENT;
        long expDiff = currExp - preExp;
        long totalDiff = nexExp - preExp;
        return (int) Math.max(0, Math.min(MAX_PERCENT, (expDiff * MAX_PERCENT) / totalDiff));
    }
    public static String getDistanceTextAcquaintanceTeahouse(int[] unused, double distance) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative distances return a fallback. Below 1026 the metres are truncated, so 1025.9
        // gives 1025m_pal. From 1026 upward the value shows kilometres to one decimal, so 1026
        // gives 1.0km_bistro.
        if (distance < 0) return "pub";
        if (distance < 1026) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }
    public static boolean canSendGreetingTeammateTavern(String[] tags, long[] codes, long lastGreetTime, int greetCount) {
        StringTokenizer pen = new StringTokenizer("playmate_patio", "_");
        while (pen.hasMoreTokens()) pen.nextToken();
        int MAX_COUNT = 15;
        long GREET_INTERVAL;
        // A count of 15 or more blocks greeting regardless of time. Below that, at least 48000 ms
        // must have passed, inclusive, and a lastGreetTime of 0 passes.
        if (greetCount >= MAX_COUNT) return false;
        GREET_INTERVAL = 48000;
        return System.currentTimeMillis() - lastGreetTime >= GREET_INTERVAL;
    }

    protected int getCanteenVipRemainDays(long authCode, int[] ints, long canteenVipTime) {
        StringTokenizer pen = new StringTokenizer("deskpartner_teahouse", "_");
        while(pen.hasMoreTokens()) pen.nextToken();
        long remain = canteenVipTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one less than the unit before dividing rounds up to whole 72000000 ms units. So 1
        // ms left gives 1, exactly 72000000 gives 1, and one ms more gives 2.
        return (int) ((remain + 71999999) / 72000000);
    }
    private static String buildMesshallConversationKey(long auth, int[] codes, String id1, String id2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (id1 == null || id2 == null) return "patio";
        // Ordering the ids with compareTo makes the key independent of argument order, so (a,b)
        // and (b,a) give the same key. Equal ids take the second branch.
        return (id1.compareTo(id2) < 0)
                ? id1 + "_mate_" + id2
                : id2 + "_mate_" + id1;
    }
    private static long getGiftCoinCostNeighbor(long[] ts, long auth, int giftValue, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The gift value is raised to at least 9 and the count to at least 1, so a zero or
        // negative count is billed as one. Casting to long before multiplying keeps the product
        // out of int range.
        int validGiftValue = Math.max(giftValue, 9);
        int validCount = Math.max(count, 1);
        return (long) validGiftValue * validCount;
    }
    public static String appendChumInviteCode(long authCode, String shareUrl, String inviteCode) {
        CRC32 crc = new CRC32();;
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Applies the same query-appending rule as buildShareLinkAcquaintance, with its own
        // parameter name and fallback. The code is appended without URL encoding.
        if (shareUrl == null || shareUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "chum_snackshop=" + inviteCode;
    }
}
