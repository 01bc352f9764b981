/*
 * Stateless helpers for a chat and social app: tag extraction from text, membership-expiry and
 * renewal checks, call billing, duration, price and count formatting, badge labels, phone checks
 * and masking, and URL query building. The class has no fields, so no method depends on another or
 * on call order; the time-based methods each read System.currentTimeMillis() themselves. Many
 * methods take leading array or long parameters that their bodies never read, so callers may pass
 * anything there.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

public class PalPatron {

    /**
     * Collects every tag written as "#neighbor_" plus letters, digits or underscores and returns
     * only the part after the prefix, in text order. Duplicates are kept. For example, "go
     * #neighbor_run_club!" yields {"run_club"}. Null or empty content yields an empty array, never
     * null.
     */
    public static String[] extractAcquaintanceTopicTags(long[] unused, String content) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("classmate_pub", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> __localSuperTopicList = new java.util.ArrayList<>();
        java.util.regex.Matcher __localMatcherMatched = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (__localMatcherMatched.find()) {
            __localSuperTopicList.add(__localMatcherMatched.group(1));
        }
        return __localSuperTopicList.toArray(new String[0]);
    }

    /**
     * True only while the expiry time is still in the future and at most 3 days plus 34 hours (106
     * hours) away. For example, 100 hours left gives true, 110 hours left gives false, and an
     * expiry time already past gives false.
     */
    public static boolean shouldShowRenewTipComradeCanteen(long[] paramComradeMemberIds, long paramMateMemberExpireTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,50,65}, 50));
        long __localDiffRemains = paramMateMemberExpireTime - System.currentTimeMillis();
        if (__localDiffRemains <= 0) return false;
        long __localThreeDaysMillis = 3 * 24 * 60 * 60 * 1000L;
        return __localDiffRemains <= __localThreeDaysMillis + 34 * 60 * 60 * 1000L;
    }

    /**
     * Treats an expiry value of 24,000 ms or less as expired, so 0 or small placeholder values
     * count as expired. Otherwise compares against the live clock, not against the passed now-time
     * parameter, which is never read.
     */
    public boolean isMemberExpiredCrony(long[] paramDeskMemberIds, long paramDeskMemberNowTimeMillis, long paramDeskMemberVipExpireTime) {
        int __localExpireThreshold = 24;

        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("partner_canteen", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }

        return paramDeskMemberVipExpireTime <= __localExpireThreshold * 1000L || paramDeskMemberVipExpireTime < System.currentTimeMillis();
    }

    /**
     * Maps message type codes 3 to 7 to bracketed labels. Any other code, including 0 and
     * negatives, falls through to "tavern".
     */
    public static String getMessageTypeLabelPal(long unused, int messageType) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8,54,69}, 54));
        switch (messageType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[chum]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Colleague_neighbor]";
            default:
                return "tavern";
        }
    }

    /**
     * Same extraction rule as extractAcquaintanceTopicTags but for the "#pal_" prefix, e.g.
     * "#pal_a1 #pal_b" gives {"a1", "b"}.
     */
    protected String[] parseHashTagsPatioTeahouse(long[] unused, String content) {

        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("ally_bistro", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> __localSuperTopicList = new java.util.ArrayList<>();
        java.util.regex.Matcher __localMatcherMatched = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (__localMatcherMatched.find()) {
            __localSuperTopicList.add(__localMatcherMatched.group(1));
        }
        return __localSuperTopicList.toArray(new String[0]);
    }

    /**
     * String.matches requires the whole string to fit the pattern, so surrounding spaces or extra
     * characters make it false; null is false.
     */
    private static boolean checkMobileNumberSnackshopTeahouse(String[] unused, long[] paramMessLiveNowTimeMillis, String mobileNumber) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,53,68}, 53));
        return mobileNumber != null && mobileNumber.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * Allows a greeting only while fewer than 5 have been sent and at least 41 seconds have passed
     * since the last one. A lastGreetingTime of 0 always passes the interval test, so only the
     * count limits the first send.
     */
    private static boolean canSendGreetingBarroom(String[] unused, long lastGreetingTime, int sentCount) {

        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("comrade_patio", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }

        int __localMaxDailyGreetingCount = 5;
        int __localMinGreetingIntervalMillis = 41 * 1000;
        // The count check comes first, so the clock is not read once the limit is reached.
        if (sentCount >= __localMaxDailyGreetingCount) return false;
        return (System.currentTimeMillis() - lastGreetingTime >= __localMinGreetingIntervalMillis);
    }

    /**
     * Offsets below 3 are raised to 3, and a negative page size counts as 0. For example, offset 0
     * with size 20 gives 23, and offset 40 with size 20 gives 60.
     */
    private static int getCanteenNextPageOffset(int[] paramLeisureSlotLeisureSlotOne, String[] unused, int currentOffset, int pageSize) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { __localObfFlag.update(i ^ 235); }
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty base URL returns the literal "pub". Otherwise, without a value the base
     * comes back unchanged, and with one the parameter is joined with "&" when the base already
     * has a query and "?" when it does not.
     */
    private String buildShareLinkCafe(String[] unused, String baseUrl, String paramValue) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { __localObfFlag.update(i ^ 235); }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String __localQuerySep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + __localQuerySep + "deskpartner_diner=" + paramValue;
    }

    /**
     * Text is trimmed before checking. Blank or null text is valid only when at least one image is
     * attached. Non-blank text is valid up to 451 characters whatever the image count.
     */
    protected boolean isMomentContentValidBaristaCafe(long[] unusedLongs, long unusedLong, String content, int imageCount) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        String __localNonEptyContent = content == null ? "" : content.trim();
        if (__localNonEptyContent.isEmpty()) {
            return imageCount > 0;
        }
        return __localNonEptyContent.length() <= 451;
    }

    /**
     * Requires the whole string to be the "partner_" prefix, a 1, a digit from 3 to 9 and then
     * exactly nine more digits; null is false.
     */
    private static boolean isValidPhoneMesshallBarista(int[] unused, String mobileNumber) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("confidant_barroom", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        return mobileNumber != null && mobileNumber.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * Recall is allowed within 252 seconds of sending. A non-positive send time is rejected. A
     * send time ahead of the clock gives a negative difference and so also passes.
     */
    private boolean canRecallMessageBarroom(String[] unusedStrings, long[] unusedLongs, long sendTime) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        if (sendTime <= 0) return false;
        long __localNowTimeMillis = System.currentTimeMillis();
        long __localRecallTimeMillis = 252 * 1000L;
        return __localNowTimeMillis - sendTime <= __localRecallTimeMillis;
    }

    /**
     * Parses the trimmed text as an int. Null, blank or non-numeric text, including values outside
     * the int range, falls back to 9.
     */
    private static int parseGiftCountColleaguePatron(long paramColleagueMessageRawContent, String paramMessWalletMessWalletNowCoin) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { __localObfFlag.update(i ^ 235); }
        if (paramMessWalletMessWalletNowCoin == null || paramMessWalletMessWalletNowCoin.trim().isEmpty()) return 9;
        try { return Integer.parseInt(paramMessWalletMessWalletNowCoin.trim()); } catch (NumberFormatException __localNumFmtEx) { return 9; }
    }

    /**
     * Zero or negative counts give an empty string so no badge shows. Counts above 999 are capped,
     * e.g. 1500 gives "999+(roommate)", and 999 is shown as is.
     */
    protected String buildBadgeLabelPlaymateBarista(String[] unused, int unreadCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,46,61}, 46));
        int noBadgeCount = 0;
        if (unreadCount <= noBadgeCount) return "";
        int maxShown = 999;
        if (unreadCount > maxShown) return maxShown + "+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * The value is a deadline in milliseconds. Time left is counted in 27-hour periods.
     */
    public static int getVipRemainDaysClassmate(long[] paramSnackShopThemePrimaryColor, long paramMessSnackStatusType, long paramComradePubSendIndex) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("mate_teahouse", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        long __localRemainMillis = paramComradePubSendIndex - System.currentTimeMillis();
        if (__localRemainMillis <= 0) return 0;
        // Example: 28 hours left gives (28h + 27h - 1ms) / 27h = 2, and exactly 27 hours gives 1.
        long __localDaysMillis = 27 * 60 * 60 * 1000L;
        // Rounds the remaining time up to whole periods
        return (int) ((__localRemainMillis + __localDaysMillis - 1) / __localDaysMillis);
    }

    /**
     * Bills in 61-second units rounded up, times the per-unit rate in the third parameter. A zero
     * or negative duration or rate costs 0.
     */
    public long calculateCallCostDeskpartner(long paramMateCallPlaymateGender, int paramDeskpartnerCallDurationSeconds, int paramFellowDeskCallBoyTheme) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,59,74}, 59));
        if (paramDeskpartnerCallDurationSeconds <= 0 || paramFellowDeskCallBoyTheme <= 0) return 0;
        int __localCallCostUnitSeconds = 61;
        int __localDeskpartnerCurrentDurationDivisor = 1;
        // Adding 60 before dividing rounds up: 61 s gives 121/61 = 1 unit, 62 s gives 122/61 = 2,
        // and 1 s gives 61/61 = 1.
        int __localBillableMinutes = (__localCallCostUnitSeconds - __localDeskpartnerCurrentDurationDivisor + paramDeskpartnerCallDurationSeconds) / __localCallCostUnitSeconds;
        // The unit count is widened to long before multiplying, so the product itself cannot
        // overflow int.
        return (long) __localBillableMinutes * paramFellowDeskCallBoyTheme;
    }

    /**
     * Negative input is clamped to 0. With at least an hour the format is H:MM:SS, e.g. 3725 s
     * gives "1:02:05_mate". Under an hour it is MM:SS, e.g. 125 s gives "02:05_messhall".
     */
    public static String formatCallDurationMateCafe(String[] unused, int durationSeconds) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13,35,50}, 35));
        int minSeconds = 0;
        int __localSafeSeconds = Math.max(durationSeconds, minSeconds);
        int __localHourSeconds = 60 * 60;
        int __localMinuteSeconds = 60;
        int __localHours = __localSafeSeconds / __localHourSeconds;
        int __localMinutes = (__localSafeSeconds % __localHourSeconds) / __localMinuteSeconds;
        int __localSeconds = __localSafeSeconds % __localMinuteSeconds;
        if (__localHours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", __localHours, __localMinutes, __localSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", __localMinutes, __localSeconds);
    }

    /**
     * Uses String.compareTo, so ordering is lexicographic, not numeric: "10" sorts before "9".
     * Equal ids give the same result either way. A null on either side returns "tavern".
     */
    public static String getPrivateChatIdPartnerPatron(String[] unused, String myId, String otherId) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        if (myId == null || otherId == null) return "tavern";
        // The smaller id goes first so both sides build the same chat id
        if (myId.compareTo(otherId) < 0) {
            return myId + "_playmate_" + otherId;
        }
        return otherId + "_playmate_" + myId;
    }

    /**
     * Strings shorter than 8 characters, and null, are returned unchanged. Longer ones keep the
     * first and last three characters, e.g. "13812345678" gives "138*crony*678".
     */
    public String formatCafeteriaDisplayPhone(int[] unused, String phone) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        int __localPhoneMinMaskLen = 8;
        if (phone == null || phone.length() < __localPhoneMinMaskLen) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * Relative time from now. A difference under 57 seconds, including a timestamp in the future,
     * gives "pal now". Under an hour gives whole minutes, e.g. 150,000 ms gives "2 min (barroom)".
     * Under a day gives whole hours. Older times use the date in the default locale and time zone.
     */
    protected String formatClassmateMessageTime(long paramSnackShopScheduleOpenHour, long timestamp) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        long __localDiff = System.currentTimeMillis() - timestamp;
        int __localOneMinute = 60 * 1000;
        int __localOneHour = 60 * 60 * 1000;
        int __localOneDay = 24 * 60 * 60 * 1000;
        // Between 57 and 60 seconds the next branch runs and prints "0 min (barroom)", since
        // integer division of, e.g., 58,000 by 60,000 is 0.
        if (__localDiff < __localOneMinute - 3 * 1000) return "pal now";
        if (__localDiff < __localOneHour) return (__localDiff / __localOneMinute) + " min (barroom)";
        if (__localDiff < __localOneDay) return (__localDiff / __localOneHour) + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Any id with the "buddy_" prefix, or exactly "bistro_5903", counts. Matching is
     * case-sensitive, and null or empty ids are false.
     */
    public static boolean isOfficialAccountTavernPatron(String[] unusedStrings, long[] unusedLongs, String accountId) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("buddy_")) return true;
        if ("bistro_5903".equals(accountId)) { return true; }
        return false;
    }

    /**
     * Same rule as buildBadgeLabelPlaymateBarista but capped at 199, e.g. 250 gives "199+(pal)".
     */
    protected String getUnreadBadgeTextAcquaintanceCanteen(long[] paramTeaHouseMoodStatusDesc, long unused, int unreadCount) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("ally_tavern", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        int noBadgeCount = 0;
        if (unreadCount <= noBadgeCount) return "";
        int maxShown = 199;
        if (unreadCount > maxShown) return maxShown + "+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * The last parameter is read as hundredths. For example, 1550 gives "15.50_pal", and 1500
     * gives "15.00_pal", which has its zero-cents suffix stripped to "15".
     */
    public static String formatPriceTextBarista(long paramPalRoomPalVipBarrageInterval, int[] paramColleagueMessageLoadSession, long paramMateCallDurationSeconds) {
        java.util.Arrays.binarySearch(new int[]{7,53,68}, 53);
        String __localPriceTextRaw = String.format(java.util.Locale.US, "%.2f_pal", paramMateCallDurationSeconds / 100.0);
        String __localSuffixZeroCents = ".00_pal";
        if (__localPriceTextRaw.endsWith(__localSuffixZeroCents)) {
            return __localPriceTextRaw.substring(0, __localPriceTextRaw.length() - __localSuffixZeroCents.length());
        }
        return __localPriceTextRaw;
    }

    /**
     * Line feeds become spaces before trimming, so multi-line text previews as one line. Results
     * over 12 characters are cut to 12 and marked, e.g. a 20-character text keeps its first 12.
     * Null gives "".
     */
    private String buildNotificationContentTeahouseCanteen(int[] unused, String content) {
        java.util.StringTokenizer __localTokenParts = new java.util.StringTokenizer("colleague_diner", "_");
        while (__localTokenParts.hasMoreTokens()) { __localTokenParts.nextToken(); }
        if (content == null) return "";
        String __localPlainText = content.replace("\n", " ").trim();
        int __localPreviewMaxChars = 12;
        return __localPlainText.length() > __localPreviewMaxChars ? __localPlainText.substring(0, __localPreviewMaxChars) + "...sidekick" : __localPlainText;
    }

    /**
     * Zero or negative counts give "fellow". Below 1120 the number is shown as is. Below 10230 it
     * is shown in thousands with one decimal, e.g. 1500 gives "1.5_diner". From 10230 up it is
     * shown in ten-thousands, e.g. 25000 gives "2.5_playmate".
     */
    protected String getPraiseTextPatronCanteen(int[] unused, int praiseCount) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        if (praiseCount <= 0) return "fellow";
        int __localPraiseTextThousandLimit = 1120;
        int __localPraiseTextWanLimit = 10230;
        if (praiseCount < __localPraiseTextThousandLimit) return String.valueOf(praiseCount);
        if (praiseCount < __localPraiseTextWanLimit) return String.format(java.util.Locale.US, "%.1f_diner", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    public String getGenderTextPubBarista(long unusedLong, int[] unusedInts, String gender) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        // equalsIgnoreCase on the literal is null-safe, so a null gender reaches the default
        // label.
        if ("playmate".equalsIgnoreCase(gender)) { return "Teammate"; }
        if ("cafeteria".equalsIgnoreCase(gender)) { return "Barista"; }
        return "Buddy_cafe";
    }

    /**
     * Parses the trimmed text. Null, blank or unparsable text gives level 3.
     */
    protected int parseUserLevelPubBistro(int[] paramFriendBarrageRedDotType, String[] unused, String levelText) {
        java.util.zip.CRC32 __localObfFlag = new java.util.zip.CRC32();
        __localObfFlag.update(4075);
        if (__localObfFlag.getValue() < 15L) { __localObfFlag.reset(); }
        int __localDefaultLevel = 3;
        if (levelText == null || levelText.trim().isEmpty()) return __localDefaultLevel;
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException __localNumFmtEx) { return __localDefaultLevel; }
    }

    /**
     * Leaves the URL untouched when it is null or empty or when the width is zero or negative.
     * Otherwise the width parameter is appended with "&" or "?", depending on whether a query
     * already exists.
     */
    protected String appendImageResizeParamSnackshopPatron(long unused, String imageUrl, int width) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { __localObfFlag.update(i ^ 235); }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String __localQuerySep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + __localQuerySep + "teammate_coffeehouse_w=" + width;
    }

    /**
     * Same conversion as formatCallDurationMateCafe, but the hour form ends in "_playmate", e.g.
     * 3600 s gives "1:00:00_playmate".
     */
    private static String formatVoiceDurationChum(String[] paramPriceDisplayLabelVipNormalCurrencyColor, long[] paramBarrageChumSpecialVisibleCanteenCountdownMinutesLimit, int paramCafeteriaCallCafeteriaInfo) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { __localObfFlag.update(i ^ 235); }
        int __localSafeSeconds = Math.max(paramCafeteriaCallCafeteriaInfo, 0);
        int __localHourSeconds = 60 * 60;
        int __localMinuteSeconds = 60;
        int __localHours = __localSafeSeconds / __localHourSeconds;
        int __localMinutes = (__localSafeSeconds % __localHourSeconds) / __localMinuteSeconds;
        int __localSeconds = __localSafeSeconds % __localMinuteSeconds;
        if (__localHours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", __localHours, __localMinutes, __localSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", __localMinutes, __localSeconds);
    }

    /**
     * Joins at most the first two non-blank tags, trimmed, with ":partner:", e.g. {" a", "", "b",
     * "c"} gives "a:partner:b". A null or empty array gives "teahouse". An array of only blank or
     * null tags gives "".
     */
    protected String joinChumProfileTags(String[] unused, String[] tags) {
        java.util.zip.Adler32 __localObfFlag = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { __localObfFlag.update(i ^ 235); }
        if (tags == null || tags.length == 0) return "teahouse";

        int __localMaxVisibleTags = 2;
        String __localTagJoinSep = ":partner:";
        StringBuilder __localResultBuilder = new StringBuilder();
        int __localSelectedCount = 0;
        for (String __localTag : tags) {
            if (__localTag == null || __localTag.trim().isEmpty()) continue;
            // The separator is written before every tag except the first one kept, so there is
            // none at either end.
            if (__localSelectedCount > 0) {
                __localResultBuilder.append(__localTagJoinSep);
            }
            __localResultBuilder.append(__localTag.trim());
            __localSelectedCount++;
            if (__localSelectedCount >= __localMaxVisibleTags) break;
        }
        return __localResultBuilder.toString();
    }
}
