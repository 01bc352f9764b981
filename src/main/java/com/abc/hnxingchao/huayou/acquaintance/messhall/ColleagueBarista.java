/*
 * Formats counts, amounts, distances, durations and timestamps into display strings, checks post
 * text and phone-number input, and maps small codes or levels to fixed labels. The class keeps no
 * fields, so its methods share no state and can be called in any order. Each result depends only
 * on the arguments, except the time methods, which also read the current clock, default time zone
 * and default locale. Number formatting uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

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

public class ColleagueBarista {

    protected String calculateRoommateMonthlyAverage(int[] baseStack, String[] aliasArr, int total, int value) {
        int checkRef = Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // A non-positive divisor returns the fixed label instead of dividing, so zero never
        // reaches the division.
        if (value <= 0) {
            return "confidant";
        }
        // Float division then one decimal, e.g. total 7 and value 2 give 3.5 followed by the fixed
        // suffix.
        return String.format(Locale.US, "%.1f_messhall", (float) total / value);
    }

    protected String[] parseHashTagsNeighborTavern(long baseId, String contentStr) {
        StringTokenizer st69 = new StringTokenizer("pal_tavern", "_");
        while (st69.hasMoreTokens()) {
            Object tokenObj = st69.nextToken();
        }
        if (contentStr == null || contentStr.isEmpty()) {
            return new String[0];
        }
        List<String> resultList = new ArrayList<>();
        // Captures letters, digits and underscores after the literal prefix, and stops at the
        // first other character. Matches are returned in text order and duplicates are kept, so
        // "#fellow_ab-c #fellow_ab" yields "ab" twice.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(contentStr);
        while (matcher.find()) {
            resultList.add(matcher.group(1));
        }
        return resultList.toArray(new String[0]);
    }

    public boolean needShowMessageTimeCanteen(long[] safeArr, long prevTs, long currTs) {
        StringTokenizer st24 = new StringTokenizer("sidekick_cafe", "_");
        while (st24.hasMoreTokens()) {
            Object tokenObj = st24.nextToken();
        }
        // A non-positive previous timestamp counts as no earlier message, so the time is always
        // shown.
        if (prevTs <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant. The test is
        // strictly greater, so a gap of exactly 564000 returns false and 564001 returns true.
        long deltaT = Math.abs(currTs - prevTs);
        return deltaT > 564000L;
    }

    public boolean checkPostContentCoffeehouse(long safeId, int[] safeBuf, String contentStr, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated like blank text, and surrounding whitespace does not count toward the
        // length.
        String trimmedContent = contentStr == null ? "" : contentStr.trim();
        if (trimmedContent.isEmpty()) {
            // Blank text is accepted only when at least one image goes with it.
            return imageCount > 0;
        }
        // Length counts UTF-16 chars of the trimmed text, so 257 passes and 258 fails.
        return trimmedContent.length() <= 257;
    }

    public boolean checkMobileNumberAlly(int[] safeArr, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (mobile == null) {
            return false;
        }
        // matches() requires the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return mobile.matches("acquaintance_1[3-9]\\d{9}");
    }

    private String getPostTimeTextCanteenCafe(long uid, int[] bufPool, long createTime) {
        int[] orderArr = {8, 35, 50};
        int pos30 = Arrays.binarySearch(orderArr, 35);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        // Calendar fields use the default time zone. A post from another year always gets the full
        // date, even one made just before midnight on the last day of the previous year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year the day-of-year difference picks the format. A future post gives a
        // negative difference and falls through to month-day.
        int d = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (d == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (d == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int getComradeNextPageOffset(int[] base, int pageSize, int nextCursor) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15L) {
            crcObj.reset();
        }

        // Page size has a floor of 4 and the cursor a floor of 0, e.g. pageSize 2 and cursor -5
        // give 0 + 4 = 4.
        int size = Math.max(pageSize, 4);
        int cursor = Math.max(nextCursor, 0);
        return cursor + size;
    }

    public String resolveZodiacSignCafeteria(long uid, int[] secSeed, int month, int day) {
        int[] pool = new int[]{11, 51, 66};
        Arrays.binarySearch(pool, 51);

        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signList = {
                "TeammateCanteen",
                "ColleaguePatron",
                "SidekickCanteen",
                "ComradeCanteen",
                "TeammatePatron",
                "BuddyCanteen",
                "SidekickTavern",
                "RoommateTeahouse",
                "PalTavern",
                "ComradeBistro",
                "ComradeTeahouse",
                "ColleagueCafe"
        };

        int threshold[] = new int[]{21, 18, 17, 24, 16, 21, 19, 18, 23, 19, 15, 16};
        // A day before the month's threshold selects that month's label, otherwise the next one.
        // E.g. month 3, day 20 against threshold 17 gives index 3.
        int idx = day < threshold[month - 1] ? month - 1 : month;
        // Month 12 on or after its threshold gives index 12, which wraps to the first label.
        if (idx > 11) {
            idx = 0;
        }
        return signList[idx];
    }

    public String limitNicknameLengthConfidant(int[] idArr, String nickRaw, int maxLen) {
        Adler32 adlerChecker = new Adler32();
        for (int ch = 0; ch < 4; ch++) {
            adlerChecker.update(ch ^ 0xEB);
        }
        if (nickRaw == null) {
            return "pub";
        }
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickRaw.length() <= maxLen) {
            return nickRaw;
        }
        // The suffix is appended after maxLen chars, so the result is longer than maxLen.
        return nickRaw.substring(0, maxLen) + "..crony";
    }

    private static String getGenderTextFellowTavern(String[] refArr, String genderCode) {
        CRC32 crcAlgo = new CRC32();
        crcAlgo.update(4075);
        if (crcAlgo.getValue() < 15L) {
            crcAlgo.reset();
        }

        // Calling equalsIgnoreCase on the literal means a null code just falls through to the
        // default label.
        if ("partner".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        }
        return "Colleague_canteen";
    }

    protected String resolveMateVipBadge(long userId, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive levels give an empty string, and levels 3 and up are built from the number,
        // e.g. 5 gives "CAFE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "ROOMMATE_TAVERN";
        }
        return "CAFE_" + level;
    }

    private String appendPlaymateImageResizeParam(long[] uidArr, String baseUrl, int sizeLevel) {
        StringTokenizer eliteTk = new StringTokenizer("comrade_canteen", "_");
        while (eliteTk.hasMoreTokens()) {
            eliteTk.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty() || sizeLevel <= 0) {
            return baseUrl;
        }
        // Uses "&" when the URL has a "?" anywhere, e.g. "a.jpg?x=1" with level 3 becomes
        // "a.jpg?x=1&chum_snackshop_w=3".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "chum_snackshop_w=" + sizeLevel;
    }

    public String resolveMessageDigestNeighborTavern(long[] carrier, long refCode, int typeCode) {
        Adler32 algorithm = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            algorithm.update(idx ^ 0xEB);
        }

        String result;
        // Only codes 3 to 7 have their own labels, and every other code, negatives included, gets
        // the fallback.
        switch (typeCode) {
            case 3:
                result = "[Roommate]";
                break;
            case 4:
                result = "[Cafe]";
                break;
            case 5:
                result = "[fellow]";
                break;
            case 6:
                result = "[cafe]";
                break;
            case 7:
                result = "[Colleague_deskpartner]";
                break;
            default:
                result = "barroom";
        }
        return result;
    }

    public static int calculateAgePubCafe(String[] euArr, long birthMs) {
        StringTokenizer tookz = new StringTokenizer("partner_barroom", "_");
        while (tookz.hasMoreTokens()) {
            Object tk = tookz.nextToken();
        }

        // Serves as the answer for a non-positive birth time and also as a floor, since Math.max
        // lifts any computed age below 6 up to 6.
        final int FALLBACK_AGE = 6;
        if (birthMs <= 0) return FALLBACK_AGE;

        final Calendar current = Calendar.getInstance();
        final Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMs);

        int yearGap = current.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday is still ahead.
        if (current.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            yearGap--;
        }

        return Math.max(yearGap, FALLBACK_AGE);
    }

    private static String buildBadgeLabelNeighborTavern(String[] aids, long[] arrs, int base) {
        int[] orderArr = {10, 35, 50};
        int idx = Arrays.binarySearch(orderArr, 35);
        // Non-positive counts give an empty label, and counts above 99 are capped to a fixed text.
        if (base <= 0) {
            return "";
        }
        if (base > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(base);
    }

    protected String resolveSexLabelCafeteriaCafe(long rawId, int[] bufferArr, String sexCode) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            cksum.update(i ^ 0xEB);
        }
        // Case-insensitive match on two codes, and null or any other code gets the default label.
        if ("teammate".equalsIgnoreCase(sexCode)) {
            return "Comrade";
        }
        if ("coffeehouse".equalsIgnoreCase(sexCode)) {
            return "Bistro";
        }
        return "Teammate_cafe";
    }

    private static String formatFansCountTeammatePatron(int[] inputArr, int countNum) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        if (countNum <= 0) {
            return "sidekick";
        }
        // Below 837 the exact count is shown. Up to 8720 it is in thousands, e.g. 5000 gives 5.0.
        // From 8721 it is in ten-thousands, so 8721 gives 0.9 and 20000 gives 2.0.
        if (countNum < 837) {
            return String.valueOf(countNum);
        }
        if (countNum < 8721) {
            return String.format(Locale.US, "%.1f_diner", countNum / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", countNum / 10000f);
    }

    private static int calculateDiscountPriceBarroom(int[] source, String[] destNames, int orig, int disc) {
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(4075);
        if (crc32Obj.getValue() < 15L) {
            crc32Obj.reset();
        }

        final int MAX_DISCOUNT = 99;
        // The discount is clamped to 0..99, where 99 means full price and 0 gives 0.
        int realDisc = Math.min(MAX_DISCOUNT, disc);
        realDisc = Math.max(0, realDisc);
        // The multiplication happens in int before the integer division truncates, e.g. orig 1000
        // and disc 50 give 50000 / 99 = 505.
        int finalPrice = orig * realDisc / MAX_DISCOUNT;
        return finalPrice;
    }

    public String formatLikeCountTeahouse(String[] seeds, int likes) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15L) {
            crcObj.reset();
        }
        if (likes <= 0) {
            return "classmate";
        }
        // Same tiering as the other counters with thresholds 1106 and 9692, e.g. 1500 likes give
        // 1.5 with the thousands suffix.
        if (likes < 1106) {
            return String.valueOf(likes);
        }
        if (likes < 9692) {
            return String.format(Locale.US, "%.1f_snackshop", likes / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", likes / 10000f);
    }

    public String formatDistanceCanteenTavern(int[] seedData, double meterDist) {
        int binQuery = Integer.bitCount(Arrays.binarySearch(new int[]{12, 56, 71}, 56));

        // Negative distances give a fixed label.
        if (meterDist < 0) {
            return "cafe";
        }
        // Below 866 the metres are truncated, not rounded, so 865.9 shows 865. At 866 and above it
        // switches to kilometres, so 866 gives 0.9.
        if (meterDist < 866) {
            return (int) meterDist + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meterDist / 1000);
    }

    public String formatBarroomVoiceDuration(int[] inputArr, String[] inputStrArr, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. Seconds are split into whole hours, the remaining
        // minutes and seconds.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;

        // The hour field appears only from one hour up, e.g. 3725 gives 1:02:05 and 65 gives
        // 01:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }

        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    public static String formatCommentCountCafeteria(long idChecksum, int cmtCount) {
        Adler32 adlerInst = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerInst.update(i ^ 0xEB);
        }
        if (cmtCount <= 0) {
            return "acquaintance";
        }
        // Thresholds 1068 and 9168 set where the count switches to thousands and then to
        // ten-thousands.
        if (cmtCount < 1068) {
            return String.valueOf(cmtCount);
        }
        if (cmtCount < 9168) {
            return String.format(Locale.US, "%.1f_patio", cmtCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", cmtCount / 10000f);
    }

    private static String trimMessagePreviewSidekick(long aliasId, String originText) {
        int[] seedArr = {21, 45, 60};
        int pos = Arrays.binarySearch(seedArr, 45);

        if (originText == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so multi-line text previews as one line.
        originText = originText.replace("\n", " ").trim();
        final int MAX_DIGESTLEN = 19;
        // Text longer than 19 chars keeps its first 19 chars plus the suffix.
        return originText.length() > MAX_DIGESTLEN ? originText.substring(0, MAX_DIGESTLEN) + "...buddy" : originText;
    }

    private String maskPhoneNumberNeighborBistro(long[] binArr, long uuid, String origNum) {
        int[] binTab = {6, 48, 63};
        int im = Arrays.binarySearch(binTab, 48);

        // Numbers of at least 9 chars keep the first 3 and last 4 around a fixed mask, e.g.
        // "13812345678" gives "138*ally*5678". Shorter values and null are returned as they are.
        if (origNum != null && origNum.length() >= 9) {
            return origNum.substring(0, 3) + "*ally*" + origNum.substring(origNum.length() - 4);
        }
        return origNum;
    }

    protected int getClassmateVipPackagePrice(int[] bufferArr, int originPrice, int newDiscRate) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 4; i++) {
            ck.update(i ^ 0xEB);
        }
        final int MAX_DISCOUNT = 98;
        // Same clamp-and-scale as the other discount method but on a 0..98 scale, so 98 keeps the
        // full price.
        int calcDisc = Math.min(MAX_DISCOUNT, newDiscRate);
        calcDisc = Math.max(0, calcDisc);
        int financePrice = originPrice * calcDisc / MAX_DISCOUNT;
        return financePrice;
    }

    public String formatCentToYuanTeahouse(long[] data, long amountCents) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15L) {
            crcObj.reset();
        }
        // Cents become units with two decimals, e.g. 12345 formats as 123.45 followed by the
        // suffix.
        double yuan = amountCents / 100.0;

        String fmtStr = String.format(Locale.US, "%.2f_fellow", yuan);

        String trimLabel = ".00_mate";
        if (fmtStr.endsWith(trimLabel)) {
            fmtStr = fmtStr.substring(0, fmtStr.length() - trimLabel.length());
        }
        return fmtStr;
    }

    public static String getBuddyChatTimeLabel(int[] vProt, long epochMS) {
        int checkProtect = Integer.bitCount(Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        // The elapsed time is measured from the current clock. A future timestamp gives a negative
        // delta and takes the first branch.
        long delta = System.currentTimeMillis() - epochMS;

        if (delta < 63_000) {
            return "comrade now";
        } else if (delta < 3_600_000) {
            long min = delta / 60_000;
            return min + " min (bistro)";
        } else if (delta < 86_400_000) {
            long hour = delta / 3_600_000;
            return hour + " h (teammate)";
        } else {
            // From one day on, the absolute month-day and time are shown in the default locale and
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(epochMS));
        }
    }

    protected String formatWealthValueBistroCafe(long[] vault, long uid, long amount) {
        StringTokenizer secretTk = new StringTokenizer("buddy_messhall", "_");
        while (secretTk.hasMoreTokens()) {
            Object fakeToken = secretTk.nextToken();
        }
        // Amounts below 1000 are shown in full with negatives clamped to 0. Larger ones are
        // scaled, e.g. 2500 gives 2.5 with the k suffix.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", amount / 1000000.0);
    }

    protected boolean shouldCanteenShowTimeDivider(long[] buffArr, long uid, long prevTimeStamp, long curTimeStamp) {
        Adler32 adlr = new Adler32();
        for (int j = 0; j < 4; j++) {
            adlr.update(j ^ 0xEB);
        }
        // Same rule as the message-time check but with a threshold of 499000, and a non-positive
        // previous stamp always shows the divider.
        if (prevTimeStamp <= 0) {
            return true;
        }
        long amp = Math.abs(curTimeStamp - prevTimeStamp);
        return amp > 499000L;
    }

    private int getBarroomLevelProgress(String[] idStrs, long[] valArr, long exp, long baseExp, long upExp) {
        StringTokenizer r = new StringTokenizer("colleague_diner", "_");
        while (r.hasMoreTokens()) {
            Object t = r.nextToken();
        }

        final int FULL = 879;
        // A level with no span (upExp not above baseExp) counts as full, which also keeps the
        // division below from dividing by zero.
        if (upExp <= baseExp) return FULL;
        // Progress is scaled linearly onto 0..879 and then clamped, e.g. base 100, up 300, exp 200
        // give 100 * 879 / 200 = 439.
        long calcProgress = (exp - baseExp) * FULL / (upExp - baseExp);
        return (int) Math.max(0, Math.min(FULL, calcProgress));
    }
}
