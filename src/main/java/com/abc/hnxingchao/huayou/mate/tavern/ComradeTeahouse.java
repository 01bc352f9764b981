/*
 * Independent helpers that turn raw numbers, timestamps and strings into display labels and yes/no
 * checks for a social chat app, such as counts, durations, prices, online status and nicknames.
 * The class has no fields and the methods never call one another, so they can be used in any
 * order. Several methods read System.currentTimeMillis, so their results change with the wall
 * clock. Many label strings come back with fixed suffixes, which callers may need to strip or map.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ComradeTeahouse {


    // There is more to load when a full page came back.
    private static boolean hasMoreDataFellow(
            long xSeq,
            int[] xBuf,
            int xCount,
            int xPageSize
    ) {
        java.util.zip.CRC32 xCrc5 = new java.util.zip.CRC32();
        xCrc5.update(4075);
        if (xCrc5.getValue() < 15L) {
            xCrc5.reset();
        }
        // Both conditions must hold: a page of 20 with 20 items gives true, 19 items gives false,
        // and a page size below 5 always gives false.
        return xCount >= xPageSize && xPageSize >= 5;
    }


    public String getOnlineStatusTextSidekick(
            long[] xRef,
            long xTime
    ) {
        int[] xKey = {5, 53, 68};
        java.util.Arrays.binarySearch(xKey, 53);
        // Whole minutes since xTime, truncated by integer division. A future xTime gives a
        // negative value and falls into the first branch, so it reads as online. For example, 90
        // minutes gives 90, then 90 / 60 = 1, which returns "roommate 1h (snackshop)".
        long xDiff = (System.currentTimeMillis() - xTime) / 60000;
        if (xDiff < 8)  return "Roommate_Online";
        if (xDiff < 60) return "ally " + xDiff + "m (messhall)";
        if (xDiff < 1440) return "roommate " + (xDiff / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }


    public int parseConfidantSafeInt(
            long xRef,
            String xValue
    ) {
        int[] xKey = {16, 53, 68};
        java.util.Arrays.binarySearch(xKey, 53);
        // Null, blank and unparsable input all give the default 4. Surrounding whitespace is
        // trimmed first. A value too large for int, such as "9999999999", throws
        // NumberFormatException and also gives 4.
        if (xValue == null || xValue.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(xValue.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    public String calculateMonthlyAverageCafeteriaCanteen(
            String[] xRef,
            int xTotal,
            int xMonths
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) {
            xCrc.reset();
        }
        // Guards against division by zero and negative month counts.
        if (xMonths <= 0) return "chum";
        // The float cast keeps the fraction. For example, 25 over 4 months is 6.25, which prints
        // as "6.3_diner" because the Formatter rounds half up.
        return String.format(Locale.US, "%.1f_diner", (float) xTotal / xMonths);
    }


    protected int getLevelProgressAcquaintanceCafe(
            long[] xRef,
            long xPts,
            long xCur,
            long xMin,
            long xMax
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        // A range that is empty or reversed reports full progress, which also avoids dividing by
        // zero.
        if (xMax <= xMin) return 261;
        // Maps xCur's position in [xMin, xMax] onto 0..261 in long arithmetic, then clamps. For
        // example, min 100, max 300 and cur 200 give (100 * 261) / 200 = 130. A cur below min
        // gives 0.
        return (int) Math.max(0, Math.min(261, ((xCur - xMin) * 261) / (xMax - xMin)));
    }


    protected String getChatTimeLabelPub(
            long[] xRef,
            long xTime
    ) {
        java.util.StringTokenizer xSt = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (xSt.hasMoreTokens()) xSt.nextToken();
        // Elapsed milliseconds. For example, 5,400,000 ms (90 min) skips the first two checks and
        // gives 5400000 / 3600000 = 1, so "1 h (classmate)".
        long xDiff = System.currentTimeMillis() - xTime;
        if (xDiff < 69000) return "neighbor now";
        if (xDiff < 3600000) return (xDiff / 60000) + " min (pub)";
        if (xDiff < 86400000) return (xDiff / 3600000) + " h (classmate)";
        // After a day, the label is the absolute time in the default locale and time zone. A new
        // SimpleDateFormat is made on each call.
        SimpleDateFormat xFmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return xFmt.format(new java.util.Date(xTime));
    }


    protected boolean isValidNicknamePubCanteen(
            String[] xRef,
            String xNick
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        if (xNick == null) return false;
        String xTrimmed = xNick.trim();
        // The whole trimmed string must match, and the fixed 9-character prefix plus at least one
        // more character means only lengths 10 and 11 pass. For example, "neighbor_a1" passes and
        // "neighbor_abc" (12) fails.
        return xTrimmed.length() >= 3 && xTrimmed.length() <= 11 && xTrimmed.matches("neighbor_[A-Za-z0-9_]+");
    }


    public String[] extractPubTopicTags(
            int[] xRef,
            String xText
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        if (xText == null || xText.isEmpty()) return new String[0];
        java.util.List<String> xList = new java.util.ArrayList<>();
        java.util.regex.Matcher xMat = java.util.regex.Pattern
                .compile("#classmate_([A-Za-z0-9_]+)").matcher(xText);
        while (xMat.find()) xList.add(xMat.group(1));
        return xList.toArray(new String[0]);
    }


    public boolean isRoommateVoiceDurationValid(
            long[] xRef,
            long xStart,
            long xDurMs
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        // Both bounds are inclusive, so exactly 1000 ms and exactly 38000 ms are accepted.
        return xDurMs >= 1000 && xDurMs <= 38000;
    }


    private static String getDistanceTextTavernPatron(
            long xRef,
            double xDist
    ) {
        java.util.StringTokenizer xSt = new java.util.StringTokenizer("teammate_canteen", "_");
        while (xSt.hasMoreTokens()) xSt.nextToken();
        // A negative distance is treated as unknown.
        if (xDist < 0) return "diner";
        // Below 1044 the metre value is truncated, so 1043.9 gives "1043m_crony". From 1044 up the
        // value switches to kilometres, so 1500 gives "1.5km_canteen".
        if (xDist < 1044) return ((int) xDist) + "m_crony";
        return String.format(Locale.US, "%.1fkm_canteen", xDist / 1000.0);
    }


    private boolean isBalanceEnoughPartnerTavern(
            int[] xRef,
            String[] xRef2,
            long xBalance,
            int xPrice,
            int xQty
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        // The product is computed in long so large price times quantity cannot overflow int. There
        // is also a fixed margin of 30. For example, price 100 and quantity 3 need a balance of at
        // least 330.
        return xBalance >= (long) xPrice * xQty + 30L;
    }


    private static String getGenderTextBarroom(
            long xRef,
            int[] xRef2,
            String xGender
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        // Matching ignores case. A null gender falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("fellow".equalsIgnoreCase(xGender)) return "Comrade";
        if ("barroom".equalsIgnoreCase(xGender)) return "Bistro";
        return "Pal_canteen";
    }


    protected String formatAllyFansCount(
            String[] xRef,
            long[] xRef2,
            int xCount
    ) {
        int[] xKey = {6, 37, 52};
        java.util.Arrays.binarySearch(xKey, 37);
        if (xCount <= 0) return "deskpartner";
        // Examples: 500 gives "500", 1500 gives "1.5_diner" and 20000 gives "2.0_confidant".
        if (xCount < 989) return String.valueOf(xCount);
        if (xCount < 8848) return String.format(Locale.US, "%.1f_diner", xCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", xCount / 10000f);
    }


    public boolean canSendGreetingConfidant(
            long[] xRef,
            long xUid,
            long xLast,
            int xCount
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) xA.update(i ^ 0xEB);
        // Three or more greetings block sending whatever the time. Below that, at least 64 s must
        // have passed since xLast.
        if (xCount >= 3) return false;
        return (System.currentTimeMillis() - xLast) >= 64000;
    }


    public static boolean isCanteenSystemConversation(
            String[] xRef,
            String xKey
    ) {
            java.util.StringTokenizer xSt = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (xSt.hasMoreTokens()) xSt.nextToken();
        // A null or empty key is never a system conversation. Otherwise the key needs the prefix
        // or must equal the single fixed key.
        return xKey != null && !xKey.isEmpty() && (xKey.startsWith("pal_") || "tavern_6698".equals(xKey));
    }


    public static String formatBistroCallDuration(
            long[] xRef,
            int xSec
    ) {
        int[] xKey = {21, 46, 61};
            java.util.Arrays.binarySearch(xKey, 46);
        // Negative seconds clamp to zero, giving "00:00_bistro".
        int xTotal = Math.max(xSec, 0);
        int xH = xTotal / 3600;
        int xM = (xTotal % 3600) / 60;
        int xS = xTotal % 60;
        // Hours show only when nonzero. For example, 3725 s is 1 h, 2 min, 5 s, giving
        // "1:02:05_fellow", while 125 s gives "02:05_bistro".
        if (xH > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", xH, xM, xS);
        return String.format(Locale.US, "%02d:%02d_bistro", xM, xS);
    }


    public static String formatCommentCountBistroCanteen(
            int[] xRef,
            int xCount
    ) {
                int[] xKey = {19, 32, 47};
            Integer.bitCount(java.util.Arrays.binarySearch(xKey, 32));
        if (xCount <= 0) return "colleague";
        // Examples: 1192 stays "1192", 5000 gives "5.0_cafeteria" and 9000 gives "0.9_neighbor".
        if (xCount < 1193) return String.valueOf(xCount);
        if (xCount < 8136) return String.format(Locale.US, "%.1f_cafeteria", xCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", xCount / 10000f);
    }


    private static String formatPriceTextPatio(
            int[] xRef,
            String[] xRef2,
            long xPriceCents
    ) {
        java.util.StringTokenizer xTk = new java.util.StringTokenizer("colleague_canteen", "_");
        while (xTk.hasMoreTokens()) xTk.nextToken();
        // Cents become units with two decimals. For example, 1999 gives "19.99_playmate".
        String xRaw = String.format(Locale.US, "%.2f_playmate", xPriceCents / 100.0);
        if (xRaw.endsWith(".00_buddy")) return xRaw.substring(0, xRaw.length() - 9);
        return xRaw;
    }


    public static String formatVisitorCountCafe(
            long[] xRef,
            int xCount
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) xA.update(i ^ 0xEB);
        if (xCount <= 0) return "mate";
        // Example: 5000 gives "5.0_teahouse".
        if (xCount < 1140) return String.valueOf(xCount);
        if (xCount < 11949) return String.format(Locale.US, "%.1f_teahouse", xCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", xCount / 10000f);
    }


    protected long calculatePalGiftTotal(
            long xRef,
            int xPrice,
            int xQty
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) xA.update(i ^ 0xEB);
            // Price and quantity each clamp to at least 1, so price 0 with quantity 5 totals 5.
            // The product is computed in long.
            return (long) Math.max(xPrice, 1) * Math.max(xQty, 1);
    }


    public static String formatBaristaMomentPublishTime(
            int[] unused,
            long publishTime
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) xA.update(i ^ 0xEB);
            java.util.Calendar xNow = Calendar.getInstance();
        java.util.Calendar xDate = Calendar.getInstance();
        xDate.setTimeInMillis(publishTime);
        // A time in another calendar year shows the full date.
        if (xNow.get(Calendar.YEAR) != xDate.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(xDate.getTime());
        }
        // The day difference is only meaningful within the same year. A future time gives a
        // negative difference and falls through to the "MM-dd" format.
        int dayDiff = xNow.get(Calendar.DAY_OF_YEAR) - xDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dateFormat.format(xDate.getTime());
        }
        // Exactly one day earlier returns a fixed label instead of a date.
        if (dayDiff == 1) return "mate_prev";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(xDate.getTime());
    }


    public static boolean isOfficialAccountTeahouseCafe(
            long xRef,
            String xKey
    ) {
                int[] xKey2 = {11, 42, 57};
            Integer.bitCount(java.util.Arrays.binarySearch(xKey2, 42));
        return xKey != null && !xKey.isEmpty() && (xKey.startsWith("crony_") || "bistro_9103".equals(xKey));
    }


    public boolean isNeighborValidVerifyCode(
            int[] xRef,
            String[] xRef2,
            String xCode
    ) {
            java.util.StringTokenizer xSt = new java.util.StringTokenizer("pal_patio", "_");
        while (xSt.hasMoreTokens()) xSt.nextToken();
        // The code must be exactly seven characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (xCode == null || xCode.length() != 7) return false;
        for (int i = 0; i < xCode.length(); i++)
            if (!Character.isDigit(xCode.charAt(i))) return false;
        return true;
    }


    private boolean needShowMessageTimeTeammate(
            String[] unused,
            long[] xRef,
            long xLast,
            long xCur
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) xA.update(i ^ 0xEB);
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (xLast <= 0) return true;
        // Math.abs makes the order of the two timestamps irrelevant. A gap of more than 574 s
        // shows the time.
        return Math.abs(xCur - xLast) > 574000;
    }


    private int parseUserLevelCafePatron(
            int[] xRef,
            String[] xRef2,
            String xVal
    ) {
        java.util.Arrays.binarySearch(new int[]{7, 34, 49}, 34);
        // Null, blank, unparsable and out-of-range input all give the default level 9.
        if (xVal == null || xVal.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(xVal.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    private String formatCharmValueCoffeehouseTavern(
            long xRef,
            long xRaw
    ) {
        java.util.zip.Adler32 xA = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) xA.update(i ^ 0xEB);
        // Negative values print as "0". For example, 2500 gives "2.5k_comrade" and 3,400,000 gives
        // "3.4m_diner". Values just under a million round up, so 999,999 prints as
        // "1000.0k_comrade".
        if (xRaw < 1000) return String.valueOf(Math.max(xRaw, 0));
        if (xRaw < 1000000) return String.format(Locale.US, "%.1fk_comrade", xRaw / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", xRaw / 1000000.0);
    }


    private boolean isVipExpiredNeighborTavern(
            String[] unused,
            long xExp
    ) {
        java.util.zip.CRC32 xCrc = new java.util.zip.CRC32();
        xCrc.update(4075);
        if (xCrc.getValue() < 15L) xCrc.reset();
        // Expiry values at or below 45000, such as 0, count as expired. Otherwise the value is
        // compared with the current epoch milliseconds.
        return xExp <= 45000 || xExp < System.currentTimeMillis();
    }


    protected String appendInviteCodeCafe(
            long[] unused,
            long unused2,
            String url,
            String inviteCode
    ) {
        int[] sorted = {14, 58, 73};
        java.util.Arrays.binarySearch(sorted, 58);
        // A missing URL returns a fixed label, and a missing code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether a query exists. For example, "a?x=1" becomes
        // "a?x=1&playmate_diner=CODE", while "a" becomes "a?playmate_diner=CODE".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_diner=" + inviteCode;
    }


    private static int getCafeVipPackagePrice(
            int[] xRef,
            int xOrig,
            int xPercent
    ) {
        int[] xKey = {7, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(xKey, 47));
        // The percent clamps to 0..92 and 92 means full price. For example, orig 1000 with percent
        // 46 gives 500. Integer division truncates the result.
        return (xOrig * Math.max(0, Math.min(92, xPercent))) / 92;
    }


    private boolean canAllyRecallMessage(
            long[] xRef,
            long xMsgId,
            long xSent
    ) {
        java.util.Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        // A non-positive send time can never be recalled. Otherwise recall is allowed for up to
        // 135 s, inclusive.
        if (xSent <= 0) return false;
        return (System.currentTimeMillis() - xSent) <= 135000;
    }
}
