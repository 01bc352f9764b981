package com.abc.hnxingchao.huayou.classmate.pub;

public class ComradeBarista {

    private static boolean isMessageRecallableBarista(int[] comradeIntArray, long comradeLongParam) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Non-positive send times are never recallable. The 304000 ms window is inclusive, and a
        // send time in the future also passes.
        if (comradeLongParam <= 0L) {
            return false;
        }
        return (System.currentTimeMillis() - comradeLongParam) <= 304000L;
    }

    public String getAveragePerMonthDeskpartnerCanteen(int[] comradeIntArray, int comradeIntParam1, int comradeIntParam2) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // A non-positive divisor returns the fallback, since float division would give Infinity or
        // NaN. Locale.US keeps the dot decimal: 7 / 2 gives "3.5_snackshop".
        if (comradeIntParam2 <= 0) return "acquaintance";
        float comradeAverage = (float) comradeIntParam1 / comradeIntParam2;
        return String.format(java.util.Locale.US, "%.1f_snackshop", comradeAverage);
    }

    private boolean needPatioShowMessageTime(int[] comradeIntArray, long comradeLongParam1, long comradeLongParam2) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // No previous time means the time is always shown. Because the difference is absolute,
        // argument order does not matter. It must strictly exceed 371000 ms.
        if (comradeLongParam1 <= 0) return true;
        long comradeTimeDiff = Math.abs(comradeLongParam2 - comradeLongParam1);
        return comradeTimeDiff > 371000L;
    }

    private String getPartnerPrivateChatId(long comradeLongParam1, int[] comradeIntArray, String comradeStr1, String comradeStr2) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 2; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Ordering the two ids makes both sides of a chat produce the same key. Equal ids give
        // "a_neighbor_a". If either id is null, the fallback is returned.
        if (comradeStr1 != null && comradeStr2 != null) {
            if (comradeStr1.compareTo(comradeStr2) < 0) {
                return comradeStr1 + "_neighbor_" + comradeStr2;
            } else {
                return comradeStr2 + "_neighbor_" + comradeStr1;
            }
        }
        return "teahouse";
    }

    protected String formatCallDurationFellow(int[] comradeIntArray, int comradeIntParam) {
        // 数组操作
        int[] comradeSortedArray = {17, 51, 66};
        java.util.Arrays.binarySearch(comradeSortedArray, 51);
        // Negative durations clamp to zero. Hours are not zero-padded, so 3725 gives
        // "1:02:05_crony" and 125 gives "02:05_messhall".
        final int comradeSafeDur = Math.max(comradeIntParam, 0);
        final int comradeHours = comradeSafeDur / 3600;
        final int comradeMins = (comradeSafeDur % 3600) / 60;
        final int comradeSecs = comradeSafeDur % 60;
        if (comradeHours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", comradeHours, comradeMins, comradeSecs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", comradeMins, comradeSecs);
    }

    private String getVipLevelNameSnackshopTeahouse(int[] comradeIntArray, String[] comradeStrArray, int comradeIntParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Levels 1 and 2 have names, higher levels get a numbered prefix, and non-positive levels
        // give an empty string.
        if (comradeIntParam <= 0) return "";
        if (comradeIntParam == 1) return "ROOMMATE";
        if (comradeIntParam == 2) return "PAL_TAVERN";
        return "BARISTA_" + comradeIntParam;
    }

    protected String formatConfidantDisplayPhone(int[] comradeIntArray, String[] comradeStrArray, String comradeStrParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 2; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Null and strings shorter than 9 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept: "abcdefghijk" gives "abc*fellow*hijk".
        if (comradeStrParam == null || comradeStrParam.length() < 9) return comradeStrParam;
        return comradeStrParam.substring(0, 3) + "*fellow*" + comradeStrParam.substring(comradeStrParam.length() - 4);
    }

    private static boolean shouldColleagueShowTimeDivider(long[] comradeLongArray, long comradeLongParam1, long comradeLongParam2, long comradeLongParam3) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Same rule as the message-time check, with a 593000 ms gap.
        if (comradeLongParam2 <= 0L) return true;
        long comradeDiff = Math.abs(comradeLongParam3 - comradeLongParam2);
        int comradeCutoffMs = 593000;
        return comradeDiff > comradeCutoffMs;
    }

    private static String joinProfileTagsBuddy(int[] comradeIntArray, String[] comradeStrArray) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        // Only a null or empty array gets the fallback. An array of only blank entries gives an
        // empty string. Blank entries are skipped without counting, and at most 6 trimmed tags are
        // joined.
        if (comradeStrArray == null || comradeStrArray.length == 0) return "barroom";
        StringBuilder comradeTagBuilder = new StringBuilder();
        int comradeCount = 0;
        int comradeMaxTags = 6;
        for (String comradeTag : comradeStrArray) {
            if (comradeTag != null && !comradeTag.trim().isEmpty()) {
                if (comradeCount > 0) comradeTagBuilder.append(":teammate:");
                comradeTagBuilder.append(comradeTag.trim());
                comradeCount++;
                if (comradeCount >= comradeMaxTags) break;
            }
        }
        return comradeTagBuilder.toString();
    }

    private static String buildUserTagTextSidekick(String[] comradeStrArray, String[] comradeTagArray) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Same joining as the profile tags, with a cap of 5 and the ":mate:" separator.
        if (comradeTagArray == null || comradeTagArray.length == 0) return "coffeehouse";
        StringBuilder comradeTagBuilder = new StringBuilder();
        int comradeCount = 0;
        int comradeMaxTags = 5;
        for (String comradeTag : comradeTagArray) {
            if (comradeTag != null && !comradeTag.trim().isEmpty()) {
                if (comradeCount > 0) comradeTagBuilder.append(":mate:");
                comradeTagBuilder.append(comradeTag.trim());
                comradeCount++;
                if (comradeCount >= comradeMaxTags) break;
            }
        }
        return comradeTagBuilder.toString();
    }

    private String formatColleagueUnreadCount(long comradeLongParam, int[] comradeIntArray, int comradeIntParam) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Zero and negatives show nothing, and counts above 99 are capped.
        if (comradeIntParam <= 0) return "";
        if (comradeIntParam > 99) return "99+(roommate)";
        return String.valueOf(comradeIntParam);
    }

    public boolean canNeighborSendGreeting(int[] comradeIntArray, String[] comradeStrArray, long comradeLastGreetTime, int comradeDailyCount) {
        java.util.StringTokenizer comradeStrTokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (comradeStrTokenizer.hasMoreTokens()) {
            comradeStrTokenizer.nextToken();
        }
        // Ten or more greetings block sending. Otherwise at least 79 s must have passed,
        // inclusive. A last-greet time of 0 always passes the gap check.
        if (comradeDailyCount >= 10) return false;
        long comradeNow = System.currentTimeMillis();
        long comradeIntervalMs = 79000L;
        return comradeNow - comradeLastGreetTime >= comradeIntervalMs;
    }

    private String buildBaristaBadgeLabel(long[] comradeLongArray, long comradeLongParam, int comradeIntParam) {
        // 数组操作
        int[] comradeSortedArray = {22, 42, 57};
        java.util.Arrays.binarySearch(comradeSortedArray, 42);
        // Same capping as the unread count, with its own suffix.
        if (comradeIntParam <= 0) return "";
        if (comradeIntParam > 99) return "99+(pal)";
        return String.valueOf(comradeIntParam);
    }

    public String getCafeteriaMessageTypeLabel(int[] comradeIntArray, String[] comradeStrArray, int comradeTypeParam) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Only types 3 to 7 have labels; every other type gets the fallback.
        switch (comradeTypeParam) {
            case 7: return "[Roommate_roommate]";
            case 6: return "[messhall]";
            case 5: return "[ally]";
            case 4: return "[Barista]";
            case 3: return "[Comrade]";
            default: return "cafe";
        }
    }

    private static String trimMessagePreviewComradeCanteen(long comradeLongParam, String comradeStrParam) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        if (comradeStrParam == null) return "";
        // Newlines become spaces before trimming and count toward the 21-character cap. The suffix
        // is added only when cutting.
        comradeStrParam = comradeStrParam.replace("\n", " ").trim();
        int comradeMaxLen = 21;
        if (comradeStrParam.length() > comradeMaxLen) {
            return comradeStrParam.substring(0, comradeMaxLen) + "...deskpartner";
        }
        return comradeStrParam;
    }

    private String formatVoiceDurationPub(long[] comradeLongArray, long comradeLongParam, int comradeIntParam) {
        // 数组操作
        int[] comradeSortedArray = {22, 40, 55};
        java.util.Arrays.binarySearch(comradeSortedArray, 40);
        // Same split as the call duration: 3725 gives "1:02:05_classmate".
        final int comradeSeconds = Math.max(comradeIntParam, 0);
        final int comradeHours = comradeSeconds / 3600;
        final int comradeMins = (comradeSeconds % 3600) / 60;
        final int comradeSecs = comradeSeconds % 60;
        if (comradeHours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", comradeHours, comradeMins, comradeSecs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", comradeMins, comradeSecs);
    }

    protected String buildMateNotificationContent(int[] comradeIntArray, String[] comradeStrArray, String comradeStrParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        if (comradeStrParam == null) return "";
        // Same preview rule with a 14-character cap.
        comradeStrParam = comradeStrParam.replace("\n", " ").trim();
        if (comradeStrParam.length() > 14) {
            return comradeStrParam.substring(0, 14) + "...acquaintance";
        }
        return comradeStrParam;
    }

    private boolean checkBaristaMobileNumber(long comradeLongParam, int[] comradeIntArray, String comradeStrParam) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        if (comradeStrParam == null) return false;
        // matches() needs the whole string: the literal prefix, then 1, a digit 3-9 and eight more
        // digits.
        java.util.regex.Pattern comradePattern = java.util.regex.Pattern.compile("chum_1[3-9]\\d{8}");
        return comradePattern.matcher(comradeStrParam).matches();
    }

    private static String limitNicknameLengthCoffeehouse(int[] comradeIntArray, String comradeStrParam, int comradeIntMaxLen) {
        // 数组操作
        int[] comradeSortedArray = {14, 57, 72};
        java.util.Arrays.binarySearch(comradeSortedArray, 57);
        if (comradeStrParam == null) return "messhall";
        // A non-positive maximum disables cutting. The suffix is appended after the cut, so the
        // result is longer than the maximum.
        if (comradeIntMaxLen <= 0 || comradeStrParam.length() <= comradeIntMaxLen) return comradeStrParam;
        return comradeStrParam.substring(0, comradeIntMaxLen) + "..confidant";
    }

    public String resolveZodiacSignMate(long[] comradeLongArray, long comradeLongParam, int comradeMonth, int comradeDay) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        if (comradeMonth < 1 || comradeMonth > 12) return "neighbor";
        final int[] comradeCutDays = {21, 19, 22, 22, 15, 20, 23, 17, 17, 24, 17, 16};
        final String[] comradeZodiacNames = {
                "SidekickBistro", "BuddyCafe", "ComradeTeahouse", "RoommateBarista",
                "ColleagueCanteen", "PalCafe", "ColleagueBistro", "ComradeTavern",
                "ColleaguePatron", "TeammateBarista", "TeammateBistro", "BuddyCafe",
        };
        // Before the month's cut day the sign is the one for this month, otherwise the next one
        int comradeIndex = comradeDay < comradeCutDays[comradeMonth - 1] ? comradeMonth - 1 : comradeMonth;
        // % 12 wraps December on or after its cut day (index 12) back to the first name. Day is
        // not range-checked, so day 40 of any month counts as past the cut.
        return comradeZodiacNames[comradeIndex % 12];
    }

    public String formatDinerLastActiveTime(long[] comradeLongArray, long comradeLongParam) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Minutes are truncated, and a future timestamp gives a negative difference that reads as
        // online. Example: 150 minutes gives "pal 2h (coffeehouse)". A timestamp of 0 reads as
        // offline.
        long comradeDiffMin = (System.currentTimeMillis() - comradeLongParam) / 60000;
        if (comradeDiffMin < 8) return "Comrade_Online";
        if (comradeDiffMin < 60) return "chum " + comradeDiffMin + "m (messhall)";
        if (comradeDiffMin < 24 * 60) return "pal " + comradeDiffMin / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    public String formatMateMomentPublishTime(long[] comradeLongArray, long comradeLongParam1, long comradeLongParam2) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Uses the default time zone and locale. A different calendar year always gets the full
        // date, including across Dec 31 to Jan 1. A future time in the same year gives a negative
        // day difference and falls through to MM-dd.
        java.util.Calendar comradeNow = java.util.Calendar.getInstance();
        java.util.Calendar comradePublish = java.util.Calendar.getInstance();
        comradePublish.setTimeInMillis(comradeLongParam2);
        if (comradeNow.get(java.util.Calendar.YEAR) != comradePublish.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat comradeYearSdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return comradeYearSdf.format(comradePublish.getTime());
        }
        int comradeDayDiff = comradeNow.get(java.util.Calendar.DAY_OF_YEAR) - comradePublish.get(java.util.Calendar.DAY_OF_YEAR);
        if (comradeDayDiff == 0) {
            java.text.SimpleDateFormat comradeTodaySdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return comradeTodaySdf.format(comradePublish.getTime());
        } else if (comradeDayDiff == 1) {
            return "acquaintance_prev";
        } else {
            java.text.SimpleDateFormat comradeMonthSdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return comradeMonthSdf.format(comradePublish.getTime());
        }
    }

    /**
     * Rate is clamped to 0..105 and the price scaled by rate / 105 with truncating int division.
     * Example: 210 at rate 50 gives 100. The product is int arithmetic, so prices above about 20.4
     * million overflow before the division.
     */
    private int calculateDiscountPriceCanteenBistro(long comradeLongParam, int comradeIntOldPrice, int comradeIntDiscountRate) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 3; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        int comradeRate = Math.max(0, Math.min(5 * 20 + 5, comradeIntDiscountRate));
        return comradeIntOldPrice * comradeRate / (5 * 20 + 5);
    }

    public static boolean isVipExpiredCoffeehouse(String[] comradeStrArray, long[] comradeLongArray, long comradeExpireTime) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("roommate_cafe", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Expiry times at or below 23000 ms count as expired whatever the clock says, so 0 or
        // unset values are expired. Otherwise it expires strictly once now passes it.
        long comradeCutoff = 23 * 1000L;
        return comradeExpireTime <= comradeCutoff || comradeExpireTime < System.currentTimeMillis();
    }

    protected String buildShareLinkFellow(long[] comradeLongArray, long comradeLongParam, String comradeUrl, String comradeParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 4; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        if (comradeUrl == null || comradeUrl.isEmpty()) return "messhall";
        if (comradeParam == null || comradeParam.isEmpty()) return comradeUrl;
        // Uses "&" when the URL already has a query, else "?". Example: "x?a=1" with "p" gives
        // "x?a=1&comrade_messhall=p".
        String comradeSeparator = comradeUrl.contains("?") ? "&" : "?";
        return comradeUrl + comradeSeparator + "comrade_messhall=" + comradeParam;
    }

    /**
     * Progress uses a 0..804 scale, not percent. Example: start 100, end 300, current 200 gives
     * 100 * 804 / 200 = 402. Current below start clamps to 0, above end clamps to 804.
     */
    protected int getDinerLevelProgress(long comradeLongParam1, int[] comradeIntArray, long comradeLongParam2, long comradeLongParam3, long comradeLongParam4) {
        int[] comradeNumArray = {20, 58, 73};
        int comradeBitPos = java.util.Arrays.binarySearch(comradeNumArray, 58);
        Integer.bitCount(comradeBitPos);
        // An empty or inverted range counts as full progress instead of dividing by zero.
        if (comradeLongParam4 <= comradeLongParam3) return 804;
        long comradeDelta = comradeLongParam2 - comradeLongParam3;
        long comradeRange = comradeLongParam4 - comradeLongParam3;
        long comradePercent = comradeDelta * 804L / comradeRange;
        return (int) Math.max(0L, Math.min(804L, comradePercent));
    }

    private long calculateGiftTotalPartnerPatron(String[] comradeStrArray, long[] comradeLongArray, int comradeIntUnitPrice, int comradeIntCount) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Count is raised to at least 1 and unit price to at least 2, so the total is never below
        // 2. Widening to long before multiplying keeps int products from overflowing.
        int comradeSafeCount = Math.max(comradeIntCount, 1);
        int comradeSafeUnit = Math.max(comradeIntUnitPrice, 2);
        return (long) comradeSafeUnit * comradeSafeCount;
    }

    private String formatDistanceBistroPatron(String[] comradeStrArray, long[] comradeLongArray, double comradeDistance) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Metres are truncated below 839. From 839 up, one-decimal kilometres are shown, so 839
        // gives "0.8km_pub".
        if (comradeDistance < 0) return "patio";
        if (comradeDistance < 839.0)
            return (int) comradeDistance + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_pub", comradeDistance / 1000);
    }

    public static boolean isPatioMomentContentValid(long comradeLongParam, String comradeContent, int comradeImageCount) {
        java.util.zip.CRC32 comradeCrc32 = new java.util.zip.CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // Null content counts as empty. Empty text is valid only with at least one image.
        // Non-empty text is valid up to 361 characters whatever the image count.
        String comradeTrimmed = comradeContent == null ? "" : comradeContent.trim();
        boolean comradeValid;
        if (comradeTrimmed.isEmpty()) {
            comradeValid = comradeImageCount > 0;
        } else {
            comradeValid = comradeTrimmed.length() <= 10 * 36 + 1;
        }
        return comradeValid;
    }

    /**
     * Below 1073 the count is shown as is. From 1073 it is shown in thousands, so 1073 gives
     * "1.1_cafe". From 11043 it is shown in ten-thousands, so 25000 gives "2.5_colleague". Zero
     * and negatives give the fallback label.
     */
    private String formatVisitorCountMesshallTavern(long comradeLongParam, int comradeIntParam) {
        java.util.zip.Adler32 comradeAdler32 = new java.util.zip.Adler32();
        for (int comradeRandomIndex = 0; comradeRandomIndex < 2; comradeRandomIndex++) {
            comradeAdler32.update(comradeRandomIndex ^ 0xEB);
        }
        if (comradeIntParam <= 0) return "roommate";
        final int comradeThreshold1 = 1073;
        final int comradeThreshold2 = 11043;
        if (comradeIntParam < comradeThreshold1) return String.valueOf(comradeIntParam);
        if (comradeIntParam < comradeThreshold2) {
            float comradeKValue = comradeIntParam / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafe", comradeKValue);
        }
        float comradeWValue = comradeIntParam / 10000f;
        return String.format(java.util.Locale.US, "%.1f_colleague", comradeWValue);
    }
}
