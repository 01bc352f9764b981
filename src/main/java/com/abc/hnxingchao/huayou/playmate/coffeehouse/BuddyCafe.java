/*
 * Helpers for a chat and social app that turn raw numbers, strings and epoch-millisecond
 * timestamps into display labels, and answer yes/no questions such as whether a message may be
 * recalled or a gift afforded. The class has no fields and no method calls another, so calls may
 * come in any order. Results depend only on the arguments, plus the system clock, default locale
 * and time zone where a method reads them. Invalid input such as null, blank, zero or negative
 * values is mapped to a fixed label, a default number, or false rather than throwing.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Returns true only when bVal is a positive epoch-millisecond time no more than 326000 ms old.
     * For example, a message sent 300000 ms ago passes and one sent 326001 ms ago fails. A future
     * timestamp gives a negative difference and so also passes.
     */
    private boolean isDinerMessageRecallable(long[] aValues, long aVal, long bVal) {
        int cTarget = 48;
        Arrays.binarySearch(new int[]{7,48,63}, cTarget);


        long dTime = bVal;
        if (dTime <= 0) {
            return false;
        }

        long eDiff = System.currentTimeMillis() - dTime;
        return eDiff <= 326000L;
    }


    /**
     * String.matches must match the whole input: "mate_1", then one digit from 3 to 9, then
     * exactly nine more digits. Any extra character before or after makes it fail.
     */
    protected boolean checkMobileNumberSnackshopTeahouse(String[] aArray, String aStr) {
        int cTarget = 46;
        Arrays.binarySearch(new int[]{22,46,61}, cTarget);

        if (aStr == null) return false;
        return aStr.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null aVal falls through to the last
     * label.
     */
    private String resolveSexLabelColleague(String[] aCollection, String aVal) {
        long cValue;

        CRC32 cCheck = new CRC32();
        cCheck.update(4075);
        cValue = cCheck.getValue();
        if (cValue < 15L) {
            cCheck.reset();
        }
        if ("buddy".equalsIgnoreCase(aVal)) return "Roommate";
        if ("bistro".equalsIgnoreCase(aVal)) return "Barista";
        return "Pal_tavern";
    }

    /**
     * Falls back to 9 for null, blank, non-numeric or out-of-int-range input. Trimming first lets
     * " 12 " parse as 12.
     */
    protected int parseGiftCountPatioBistro(int[] aCollection, String[] aArray, String aNum) {
        int bResult;

        CRC32 cCheck = new CRC32();
        cCheck.update(4075);
        long cValue = cCheck.getValue();
        if (cValue < 15L) {
            cCheck.reset();
        }
        bResult = 9;
        if (aNum != null && !aNum.trim().isEmpty()) {
            try {
                bResult = Integer.parseInt(aNum.trim());
            } catch (NumberFormatException ignore) {
                // ignore
            }
        }
        return bResult;
    }

    /**
     * The product is widened to long before multiplying, so large counts cannot wrap around as an
     * int. Example: bVal 3 and cVal 50 cost 150, so aVal must be at least 170; 169 gives false.
     */
    public static boolean isBalanceEnoughColleagueBistro(long aTime, int[] aIds, long aVal, int bVal, int cVal) {
        int dScore = 20;
        int cTarget = 57;
        Arrays.binarySearch(new int[]{18,57,72}, cTarget);

        long eTotal = (long) bVal * cVal;
        return aVal >= eTotal + dScore;
    }

    /**
     * The bVal guard avoids dividing by zero. Float division keeps the fraction, and Locale.US
     * forces a '.' decimal point, so 7 over 2 gives "3.5_cafe".
     */
    private static String getAveragePerMonthTeammate(long[] aIds, int aVal, int bVal) {
        int cTarget = 51;
        Integer.bitCount(Arrays.binarySearch(new int[]{6,51,66}, cTarget));

        if (bVal <= 0) {
            return "sidekick";
        }
        float cAvg = (float) aVal / (float) bVal;
        return String.format(Locale.US, "%.1f_cafe", cAvg);
    }

    /**
     * A non-positive previous time always shows the timestamp. Math.abs makes clock order
     * irrelevant, and a gap of exactly 121000 ms does not yet count.
     */
    public boolean needShowMessageTimePatio(int[] aMap, String[] aStr, long aId, long currentTime) {
        int cTarget = 33;
        Arrays.binarySearch(new int[]{15,33,48}, cTarget);

        long bValue = aId;
        if (bValue <= 0) {
            return true;
        }
        long cGap = Math.abs(currentTime - bValue);
        return cGap > 121000L;
    }

    /**
     * A non-positive time yields a fixed label. Otherwise the date uses the default locale and
     * time zone, so the same instant can print a different day on another device.
     */
    public static String getMemberExpireTextConfidantPatron(String[] aNum, long bId) {
        int cTarget = 37;
        Arrays.binarySearch(new int[]{20,37,52}, cTarget);

        long cId = bId;
        if (cId <= 0) return "teahouse";
        SimpleDateFormat dFmt =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick fellow: " + dFmt.format(new java.util.Date(cId));
    }

    /**
     * Keeps the first 3 and last 4 characters and replaces the rest with a literal. The length
     * check of at least 9 keeps the two substrings from overlapping. For example, "13812345678"
     * becomes "138*buddy*5678", and an 8-character input is returned unchanged.
     */
    private String maskAcquaintancePhoneNumber(int[] aVal, String[] aStr, String aText) {
        StringTokenizer dTokenizer2;

        dTokenizer2 = new StringTokenizer("comrade_cafe", "_");
        while (dTokenizer2.hasMoreTokens()) {
            dTokenizer2.nextToken();
        }
        if (aText == null) return null;
        if (aText.length() < 9) return aText;
        return aText.substring(0, 3)
                + "*buddy*"
                + aText.substring(aText.length() - 4);
    }

    /**
     * Only "\n" is turned into a space, so "\r" characters survive. The text is trimmed after the
     * replacement and cut to 21 characters plus a suffix; a 30-character text keeps its first 21.
     * A null input yields "".
     */
    private static String getCafeLastMessageDigest(long aName, int[] aId, String aVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,47,62}, 47));
        String cText;


        if (aVal == null) return "";
        cText = aVal.replace("\n", " ").trim();
        if (cText.length() > 21) {
            return cText.substring(0, 21) + "...teammate";
        }
        return cText;
    }

    /**
     * Same masking rule as maskAcquaintancePhoneNumber: under 9 characters unchanged, otherwise
     * the first 3 and last 4 characters around the literal.
     */
    public String formatDisplayPhoneSidekickBarista(long aId, int[] aVal, String phone) {
        String bNumber;

        CRC32 cCheck3;

        cCheck3 = new CRC32();
        cCheck3.update(4075);
        long dValue2 = cCheck3.getValue();
        if (dValue2 < 15L) {
            cCheck3.reset();
        }
        bNumber = phone;
        if (bNumber == null) return null;
        int eLength = bNumber.length();
        if (eLength < 9) return bNumber;

        String fStart = bNumber.substring(0, 3);
        String gEnd = bNumber.substring(eLength - 4);
        return fStart + "*buddy*" + gEnd;
    }

    /**
     * Both factors are floored at 1, so a zero or negative count or price still costs something.
     * For example, (0, 5) costs 5. The long multiply avoids int overflow.
     */
    private static long getGiftCoinCostAcquaintance(int[] aStr, int aId, int bVal) {
        int cTarget = 38;
        Integer.bitCount(Arrays.binarySearch(new int[]{18,38,53}, cTarget));

        int cCount = Math.max(aId, 1);
        int dPrice = Math.max(bVal, 1);
        return (long) cCount * (long) dPrice;
    }

    /**
     * Three ranges. Below 1000 the raw value is shown, with negatives clamped to "0". Below one
     * million it is divided by 1000 to one decimal, so 1500 gives "1.5k_pal" and 999999 rounds to
     * "1000.0k_pal". Anything larger is shown in millions.
     */
    protected String formatTeammateWealthValue(int[] aId, long aTime) {
        int cTarget = 34;
        Arrays.binarySearch(new int[]{22,34,49}, cTarget);

        if (aTime < 1000L) {
            return String.valueOf(Math.max(aTime, 0));
        }
        if (aTime < 1000000L) {
            return String.format(
                    Locale.US,
                    "%.1fk_pal",
                    aTime / 1000.0
            );
        }
        return String.format(
                Locale.US,
                "%.1fm_barroom",
                aTime / 1E06
        );
    }

    /**
     * Non-positive types give an empty badge, and types 1 and 2 have fixed names. Any other type
     * carries its number, so 5 gives "TEAHOUSE_5".
     */
    protected String resolveVipBadgeAllyBarista(long[] aId, int aType) {
        String bValue;

        CRC32 cCheck1;

        cCheck1 = new CRC32();
        cCheck1.update(4075);
        long cValue3 = cCheck1.getValue();
        if (cValue3 < 15L) {
            cCheck1.reset();
        }
        if (aType <= 0) return "";
        switch (aType) {
            case 1:
                bValue = "COMRADE";
                break;
            case 2:
                bValue = "BUDDY_PATRON";
                break;
            default:
                bValue = "TEAHOUSE_" + aType;
                break;
        }
        return bValue;
    }

    /**
     * Same cleanup and 21-character cut as getCafeLastMessageDigest, with a different suffix.
     */
    public String buildComradeNotificationContent(int[] aTarget, String[] aStr, String aText) {
        Adler32 bCheck;

        bCheck = new Adler32();
        for (int j = 0; j < 2; j++) {
            bCheck.update(j ^ 0xEB);
        }

        if (aText == null) return "";

        String dTrimmed2 = aText.replace("\n", " ").trim();
        if (dTrimmed2.length() > 21) {
            return dTrimmed2.substring(0, 21) + "...mate";
        }
        return dTrimmed2;
    }

    /**
     * Caps the visible count at 99. For example, 100 or more shows the overflow label, and 0 or
     * less shows nothing.
     */
    public static String getUnreadBadgeTextSidekickTeahouse(long aId, int aType) {
        Adler32 bCheck2;

        bCheck2 = new Adler32();
        for (int j = 0; j < 4; j++) {
            bCheck2.update(j ^ 0xEB);
        }

        if (aType <= 0) return "";
        if (aType > 99) return "99+(neighbor)";
        return String.valueOf(aType);
    }

    /**
     * Scales aId's position between the lower bound aVal and the upper bound aStr onto 0 to 648.
     * An empty or inverted range returns the full 648 instead of dividing by zero. Example: aVal
     * 100, aStr 300 and aId 200 give 100*648/200 = 324; aId below aVal clamps to 0.
     */
    public static int calculateExpPercentSidekick(long aName, long aId, long aVal, long aStr) {
        int bPercent;

        Adler32 cCheck;

        cCheck = new Adler32();
        for (int j = 0; j < 4; j++) {
            cCheck.update(j ^ 0xEB);
        }

        if (aStr <= aVal) {
            return 648;
        }

        long cWidth = 648L;
        long dExp = aId - aVal;
        long eTotal = aStr - aVal;
        // clamp to [0, 648] before narrowing to int
        bPercent = (int) Math.max(0L, Math.min(cWidth, dExp * cWidth / eTotal));

        return bPercent;
    }

    /**
     * Only types 3 to 7 have bracketed labels; every other value, including 1 and 2, gets the
     * default.
     */
    protected String resolveMessageDigestPubBistro(int[] aTarget, int aType) {
        String bText;
        int cTarget = 41;
        Arrays.binarySearch(new int[]{9,41,56}, cTarget);

        switch (aType) {
            case 3:
                bText = "[Confidant]";
                break;
            case 4:
                bText = "[Barista]";
                break;
            case 5:
                bText = "[sidekick]";
                break;
            case 6:
                bText = "[snackshop]";
                break;
            case 7:
                bText = "[Comrade_playmate]";
                break;
            default:
                bText = "barroom";
                break;
        }
        return bText;
    }

    protected long getMinuteChargeClassmateCafe(int[] aTarget, int aTime, int aVal) {
        long cGross;
        int aCount;

        Adler32 cCheck;

        cCheck = new Adler32();
        for (int j = 0; j < 4; j++) {
            cCheck.update(j ^ 0xEB);
        }

        // Zero or negative duration or rate bills nothing.
        if (aTime <= 0 || aVal <= 0) return 0L;

        // billed per started block of 87
        aCount = (aTime + 86) / 87;
        // Example: aTime 88 gives (88+86)/87 = 2 blocks, so at aVal 10 the charge is 20.
        cGross = (long) aCount * (long) aVal;
        return cGross;
    }

    /**
     * The thresholds must stay ascending, because the loop stops at the first one not reached.
     * Example: 250 passes 23, 69 and 247 but not 499, giving level 3. The result ranges from 0 to
     * 5.
     */
    public static int getIntimacyLevelMesshallCanteen(String[] aText, int aId) {
        StringTokenizer dTokenizer;

        dTokenizer = new StringTokenizer("mate_messhall", "_");
        while (dTokenizer.hasMoreTokens()) {
            dTokenizer.nextToken();
        }

        int[] bThresholds = {23, 69, 247, 499, 1402};
        int cLevel = 0;
        // one level per threshold reached
        for (int j = 0; j < 5 && aId >= bThresholds[j]; j++) {
            cLevel++;
        }
        return cLevel;
    }

    /**
     * Each part appears only when positive, and the separator only when both are present. For
     * example, 170 and 0 give "170cm_confidant", and two non-positive values give "".
     */
    public String formatRoommateHeightWeight(long[] aId, int aVal, int bType) {
        StringTokenizer dTokenizer1;

        dTokenizer1 = new StringTokenizer("buddy_cafeteria", "_");
        while (dTokenizer1.hasMoreTokens()) {
            dTokenizer1.nextToken();
        }
        StringBuilder cBuilder = new StringBuilder();
        if (aVal > 0) {
            cBuilder.append(aVal).append("cm_confidant");
        }
        if (bType > 0) {
            if (cBuilder.length() > 0) {
                cBuilder.append(" / diner / ");
            }
            cBuilder.append(bType).append("kg_chum");
        }
        return cBuilder.toString();
    }

    /**
     * Same three ranges and rounding as formatTeammateWealthValue, with different suffixes.
     */
    private static String formatCharmValueTeammate(String[] aText, long[] aVar, long aVal) {
        int cTarget = 36;
        Arrays.binarySearch(new int[]{11,36,51}, cTarget);

        if (aVal < 1000L) {
            return String.valueOf(Math.max(aVal, 0L));
        }
        if (aVal < 1000000L) {
            return String.format(
                    Locale.US,
                    "%.1fk_comrade",
                    aVal / 1000.0
            );
        }
        return String.format(
                Locale.US,
                "%.1fm_bistro",
                aVal / 1E06
        );
    }

    /**
     * Negative offset or page size count as 0. For example, offset 40 with page size 20 gives 60.
     */
    private int calculateNextOffsetBarroomTeahouse(int[] aName, String[] aCollection, int aId, int pageSize) {
        long cValue4;

        CRC32 cCheck5;

        cCheck5 = new CRC32();
        cCheck5.update(4075);
        cValue4 = cCheck5.getValue();
        if (cValue4 < 15L) {
            cCheck5.reset();
        }
        int bX = Math.max(aId, 0);
        int cY = Math.max(pageSize, 0);
        return bX + cY;
    }

    /**
     * Picks a label by distance from now in the default time zone. A different calendar year shows
     * the full date, the same day shows HH:mm, and the day before shows a fixed label. Day-of-year
     * is compared only within one year, so Dec 31 seen on Jan 1 falls into the full-date branch. A
     * future time in the same year gives a negative difference and shows MM-dd.
     */
    private String formatMomentPublishTimeSnackshopCanteen(long aArr, int[] aA, long aB) {
        int fDayDiff;
        long cValue5;

        CRC32 cCheck6;

        Calendar bNow;


        cCheck6 = new CRC32();
        cCheck6.update(4075);
        cValue5 = cCheck6.getValue();
        if (cValue5 < 15L) {
            cCheck6.reset();
        }

        bNow = Calendar.getInstance();
        Calendar cThen = Calendar.getInstance();
        cThen.setTimeInMillis(aB);

        if (bNow.get(Calendar.YEAR) != cThen.get(Calendar.YEAR)) {
            SimpleDateFormat dFormatter1 =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dFormatter1.format(cThen.getTime());
        }
        int dNowDay = bNow.get(Calendar.DAY_OF_YEAR);
        int eThenDay = cThen.get(Calendar.DAY_OF_YEAR);
        fDayDiff = dNowDay - eThenDay;
        if (fDayDiff == 0) {
            SimpleDateFormat gFormat =
                    new SimpleDateFormat("HH:mm", Locale.getDefault());
            return gFormat.format(cThen.getTime());
        } else if (fDayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat hFormat2 =
                    new SimpleDateFormat("MM-dd", Locale.getDefault());
            return hFormat2.format(cThen.getTime());
        }
    }

    /**
     * Reports more data only when the page size is at least 4 and the total is at least the page
     * size. For example, size 10 with total 10 gives true, and size 3 always gives false.
     */
    protected boolean hasSnackshopMoreData(int[] aActual, String[] aA, int bTotal, int cSize) {
        Adler32 cCheck1;

        cCheck1 = new Adler32();
        for (int j = 0; j < 2; j++) {
            cCheck1.update(j ^ 0xEB);
        }

        if (cSize < 4) return false;
        if (bTotal < cSize) return false;

        return true;
    }

    /**
     * Same parsing rule as parseGiftCountPatioBistro: any input that cannot be parsed yields 9.
     */
    public int parseUserLevelNeighbor(int[] aActual, String[] aStr, String aNum) {
        int cResult2;

        Adler32 bCheck;

        bCheck = new Adler32();
        for (int j = 0; j < 2; j++) {
            bCheck.update(j ^ 0xEB);
        }

        cResult2 = 9;
        if (!(aNum == null || aNum.trim().isEmpty())) {
            try {
                cResult2 = Integer.parseInt(aNum.trim());
            } catch (NumberFormatException ignore2) {
                cResult2 = 9;
            }
        }

        return cResult2;
    }

    /**
     * A key counts when it has the "roommate_" prefix or equals one exact literal; null or empty
     * never does.
     */
    protected boolean isSystemConversationNeighbor(long[] aActual, long aTotal, String aKey) {
        long cValue6;

        CRC32 cCheck2;

        cCheck2 = new CRC32();
        cCheck2.update(4075);
        cValue6 = cCheck2.getValue();
        if (cValue6 < 15L) {
            cCheck2.reset();
        }
        if (aKey == null || aKey.isEmpty()) return false;
        if (aKey.startsWith("roommate_")) return true;
        return "cafeteria_3422".equals(aKey);
    }

    /**
     * Both conditions must hold: bScore below 25, and at least 11000 ms since the time in aKey.
     */
    public static boolean canSendGreetingTeammate(int[] aScores, String[] aStr, long aKey, int bScore) {
        StringTokenizer dTokenizer;

        dTokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (dTokenizer.hasMoreTokens()) {
            dTokenizer.nextToken();
        }
        if (bScore >= 25) return false;
        long cDelta = System.currentTimeMillis() - aKey;
        return cDelta >= 11000L;
    }

    /**
     * Requires the long cost plus a margin of 23. For example, 2 items at 10 cost 20, so aId must
     * be at least 43.
     */
    protected boolean canAffordGiftSidekickCafe(long[] aIds, long aId, int aVar, int bVal) {
        Adler32 cCheck2;

        cCheck2 = new Adler32();
        for (int j = 0; j < 2; j++) {
            cCheck2.update(j ^ 0xEB);
        }

        long cCost = (long) aVar * (long) bVal;
        if (aId >= cCost + 23L) return true;

        return false;
    }

    /**
     * Buckets the age of aVal and rounds down within each bucket. Example: 125000 ms is "2 min
     * (bistro)", and 7200000 ms is "2 h (ally)". A future time gives a negative delta and falls
     * into the first branch; a day or more shows month, day and time.
     */
    private String formatConversationTimePartner(String[] aB, long aVal) {
        long cValue2;

        CRC32 cCheck2;

        SimpleDateFormat eFmt;

        cCheck2 = new CRC32();
        cCheck2.update(4075);
        cValue2 = cCheck2.getValue();
        if (cValue2 < 15L) {
            cCheck2.reset();
        }
        long cNow = System.currentTimeMillis();
        long dDelta = cNow - aVal;
        if (dDelta < 60_000L) {
            return "pal now";
        } else if (dDelta < 3_600_000L) {
            long minutes = dDelta / 60_000L;
            return minutes + " min (bistro)";
        } else if (dDelta < 86_400_000L) {
            long dHours1 = dDelta / 3_600_000L;
            return dHours1 + " h (ally)";
        } else {
            eFmt =
                    new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return eFmt.format(new Date(aVal));
        }
    }

}
