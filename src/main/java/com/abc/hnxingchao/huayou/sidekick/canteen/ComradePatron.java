/*
 * A set of independent helpers that turn raw numbers, strings and timestamps into display labels,
 * scores, levels, costs and URLs, each returning a fixed fallback value instead of throwing on
 * empty or out-of-range input. No instance or static state is kept, so the methods can be called
 * in any order. Several results depend on System.currentTimeMillis and on the default locale or
 * time zone, while numeric formatting uses Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {


    /**
     * Maps membershipExp onto a 0–161 scale between minLevel and maxMembershipExp, clamped at both
     * ends. A non-positive span returns the full 161 before any division, which prevents division
     * by zero. Example: minLevel 100, max 200, exp 150 gives 50*161/100 = 80.
     */
    public int calculateExpPercentPatioTavern(int[] levelRuleArray,
                                               long membershipExp,
                                               long minLevel,
                                               long maxMembershipExp) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59));

        long nextLevelTarget = maxMembershipExp;
        if (nextLevelTarget <= minLevel) {
            return 161;
        }
        long percent = (membershipExp - minLevel) * 161 / (nextLevelTarget - minLevel);
        return (int) Math.max(0, Math.min(161, percent));
    }

    /**
     * Returns a grid column count from the image count alone: 0 or 1 images give 1, exactly 2 or 4
     * give 2, and every other count gives 3.
     */
    public static int getImageGridSpanFellowTavern(long friendCircleImageWidth, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56);

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }



    protected boolean isVipExpiredCronyBistro(long[] communityImageWidth,long expireTimeMillis) {
        CRC32 _chk = new CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) _chk.reset();

        // Values at or below 32000 count as expired without consulting the clock; larger values
        // are compared with the current time.
        if (expireTimeMillis <= 32000) return true;
        return expireTimeMillis < System.currentTimeMillis();
    }


    protected String formatVoiceDurationPal(String[] communityImageWidth, long[] communityObject, int totalSeconds) {
        CRC32 _chk = new CRC32();
        _chk.update(4075);
        if (_chk.getValue() < 15) _chk.reset();

        // Negative durations are clamped to zero so the label never shows a minus sign.
        if (totalSeconds < 0){
            totalSeconds = 0;
        }
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // An hours field appears only when needed. Example: 3725 seconds gives
        // "1:02:05_confidant", while 125 seconds gives "02:05_messhall".
        if (hours > 0){
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    private String appendInviteCodeComradePatron(String[] secondaryDialogTextColor,long[] obtainCdRatio, String shareUrl,String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing URL yields a fixed fallback string, but a missing code returns the URL
        // untouched.
        if (shareUrl == null || shareUrl.isEmpty()){
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()){
            return shareUrl;
        }
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "Z" becomes
        // "a?x=1&acquaintance_barroom=Z".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator +"acquaintance_barroom="+ inviteCode;
    }

    private static long calculatePartnerCallCost(long[] blankTextColor,long callDurationMillis,int callDurationSeconds,int unitCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive duration or unit cost is free; callDurationMillis plays no part in the
        // charge.
        if (callDurationSeconds <= 0 || unitCost <= 0){
            return 0;
        }

        // billed per started segment of 67 seconds
        int segment = 67;
        // Ceiling division: 68 seconds gives (68+66)/67 = 2 units; the long cast before
        // multiplying keeps a large product from overflowing int.
        int billingUnits = (callDurationSeconds + segment - 1) / segment;
        return (long) billingUnits * unitCost;
    }

    private static boolean checkSmsCodePartnerCanteen(long unused,String phoneNumber) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43));

        // Accepts only a string of exactly six characters, each passing Character.isDigit.
        if (phoneNumber == null){
            return false;
        }
        if (phoneNumber.length() != 6){
            return false;
        }
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (!Character.isDigit(c)){
                return false;
            }
        }
        return true;
    }

    private static String formatConversationTimeChum(long[] logoutHintTextColor,long timestamp) {
        java.util.Arrays.binarySearch(new int[]{17, 33, 48}, 33);

        long nowTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // reads as "now".
        long diff = nowTime - timestamp;
        if (diff < 58*1000){
            return "classmate now";
        }else if (diff < 60*60*1000){
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        }else if (diff < 24*60*60*1000){
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (partner)";
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String getGenderTextRoommate(long[] countOutTitle,String genderFlag) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Comparison ignores case, and null or any unknown flag falls through to the last label
        // because equalsIgnoreCase returns false for null.
        if ("mate".equalsIgnoreCase(genderFlag)){
            return "Buddy";
        }else if ("cafeteria".equalsIgnoreCase(genderFlag)){
            return "Patron";
        }else {
            return "Pal_tavern";
        }
    }

    private static String buildShareLinkTeahouse(String[] secondaryDialogTextColor,long[] subtitleTextColor, String baseUrl,String clinicId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Same query-appending rule as the invite-code helper, with its own fallback string and
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty()){
            return "patio";
        }

        if (clinicId == null || clinicId.isEmpty()){
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector +"roommate_teahouse="+ clinicId;
    }

    private boolean isOfficialAccountCoffeehouse(String[] unused,String accountId) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59));

        if (accountId == null || accountId.isEmpty()){
            return false;
        }
        String chatmedPrefix = "mate_";

        // An account counts as official either by prefix or by matching one exact identifier.
        if (accountId.startsWith(chatmedPrefix) || "canteen_3797".equals(accountId)){
            return true;
        }
        return false;
    }

    protected String getChatTimeLabelFellow(String[] disagreeButtonText, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 31, 46}, 31));

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Uses a 65-second "now" window, and older than a day switches to month/day and time in
        // the default time zone.
        if (diff < 65 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (sidekick)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));


    }

    private String getPatioAveragePerMonth(int[] configList,String[] cornerText,int total, int configHeight ) {
        java.util.Arrays.binarySearch(new int[]{18, 42, 57}, 42);

        // Guards the division; otherwise float division keeps the fraction, e.g. 10 over 4 gives
        // "2.5_patio".
        if (configHeight <= 0){
            return "comrade";
        }
        float average = (float) total / configHeight;
        return String.format(Locale.US, "%.1f_patio", average);
    }



    public static int resolveClosenessLevelPartner(String[] blankTextColor,long[] obtainCdRatio, int originLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Thresholds must stay ascending because the loop stops at the first one not reached.
        // Example: 300 passes 5, 94 and 297 but not 581, giving level 3; anything below 5 gives 0.
        int[] levelThresholds = {5, 94, 297, 581, 1742};
        int currentLevel = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (originLevel >= levelThresholds[i]){
                currentLevel++;
            }else {
                break;
            }
        }
        return currentLevel;
    }

    public  String formatVipExpireDateBistro(long[] configContent,long expireTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{10, 52, 67}, 52);

        // Non-positive timestamps get a fixed placeholder instead of a date around the epoch.
        if (expireTimeMillis <= 0){
            return "tavern";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimeMillis));

        return "Teammate crony: "+ dateStr ;
    }

    private int parseSafeIntAllyBistro(String[] communityImageWidth,long[] callDurationMillis,String secondaryDialogTextColor) {
        java.util.Arrays.binarySearch(new int[]{9, 45, 60}, 45);

        // Trims before parsing so surrounding spaces are accepted; null, blank and non-numeric
        // input all give 8.
        if (secondaryDialogTextColor != null && !secondaryDialogTextColor.trim().isEmpty()){
            try {
                return Integer.parseInt(secondaryDialogTextColor.trim());
            } catch (NumberFormatException e) {
                return 8;
            }
        }
        return 8;
    }

    private static String formatFansCountDiner(long[] subtitleMenuBackground,int totalCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts show a fixed label.
        if (totalCount <= 0){
            return "colleague";
        }
        // Below 805 the exact count is shown; below 8396 it is scaled to thousands, e.g. 1500
        // gives "1.5_snackshop"; above that it is in ten-thousands, e.g. 12345 gives "1.2_buddy".
        if (totalCount < 805){
            return String.valueOf(totalCount);
        }
        if (totalCount < 8396){
            float numKC = totalCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", numKC);
        }
        float numWC = totalCount / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", numWC);
    }

    protected int calculateAgeClassmateBistro(String[] userVipExpireTextColor,long barroomText7) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive birth times return the floor value 7.
        if (barroomText7 <= 0){
            return 7;
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(barroomText7);

        // Year difference minus one if this year's day-of-year has not yet reached the birth
        // day-of-year. Example: born day 200, today day 150, 30 years apart gives 29. Any result
        // of 7 or less is raised to 7.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = todayCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        if (todayDayOfYear < birthDayOfYear){
            age--;
        }

        if (age > 7){
            return age;
        }
        return 7;
    }



    protected int parseGiftCountCanteen(long[] serviceFeeTextColor,long appMessage,String serviceFeeMenuBackground) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null, blank and non-numeric text all fall back to 4; valid text is trimmed and parsed,
        // so negatives pass through.
        if (serviceFeeMenuBackground == null ||serviceFeeMenuBackground.trim().isEmpty()){
            return 4;
        }

        try {
           return Integer.parseInt(serviceFeeMenuBackground.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String formatSnackshopCentToYuan(int[] usersTextColor,long normalTextColor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Converts cents to two decimals, e.g. 12345 becomes "123.45_crony".
        double yuan = normalTextColor / 100.0;
        String formatText = String.format(Locale.US, "%.2f_crony", yuan);

        if (formatText.endsWith(".00_acquaintance")){
            return formatText.substring(0, formatText.length() - 16);
        }
        return formatText;
    }

    public static int parseUserLevelSidekickTavern(long menuBackground,String fanCountText) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Any parsable integer is returned as is, including zero or negatives; only null, blank or
        // non-numeric text gives 4.
        if (fanCountText == null || fanCountText.trim().isEmpty()){
            return 4;
        }
        try {
            int level = Integer.parseInt(fanCountText.trim());
            return level;
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    private static boolean needPalShowVipDialog(long[] blankTextColor,long expireTimeMillis) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long currentTime = System.currentTimeMillis();
        long leftTimeMillis = expireTimeMillis - currentTime;

        // True only when the expiry is still ahead and at most 576000000 ms away; already expired
        // returns false.
        if (leftTimeMillis <= 0){
            return false;
        }
        long showWarningRange = 576000000L;

        if (leftTimeMillis <= showWarningRange){
            return true;
        }
        return false;
    }

    public static String getDistanceTextSnackshop(long[] distanceUnitText,long dynamicCore,double meters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33));

        // Negative distances give a fixed label.
        if (meters < 0){
            return "patio";
        }
        // Below 1244 metres the value is truncated to whole metres, e.g. 850.7 gives "850m_chum";
        // otherwise kilometres with one decimal, e.g. 1500 gives "1.5km_barroom".
        if (meters < 1244){
            return (int)meters + "m_chum";
        }else {
            return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
        }
    }

    public static  boolean isGreetCooldownFinishedSnackshopTavern(int[] countExp,long lastSendTimeMillis, int MAX_TIMES) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Once the send count reaches 6 the cooldown never counts as finished; below that, 8000 ms
        // must have passed since the last send.
        if (MAX_TIMES >= 6){
            return false;
        }
        long dataNowTime = System.currentTimeMillis();
        return dataNowTime - lastSendTimeMillis >= 8000;
    }

    public int calculateProfileCompletionAllyCanteen(int[] userVipExpireTextColor,String subtitleTextColor, String inputUserName, String signature, int avatarUrl) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int score = 0;
        // The first field counts when non-empty, even if it is only whitespace, while the next two
        // are trimmed before checking.
        if (subtitleTextColor != null && !subtitleTextColor.isEmpty()){
            score = score +21;
        }
        if (inputUserName != null && !inputUserName.trim().isEmpty()){
            score = score +27;
        }
        if (signature != null && !signature.trim().isEmpty()){
            score = score +20;
        }
        // The count contributes at most 4*4 = 16, so the three text fields plus a full count reach
        // 84. Example: all text present and count 2 gives 21+27+20+8 = 76; a negative count lowers
        // the score.
        int safeCount = Math.min(avatarUrl,4);
        score = score +safeCount*4;
        return Math.min(score,100);
    }

    public long calculateCoffeehouseGiftTotal(long[] eduCertTextColor,long titleTextColor,int dialogHintTextColor,int dialogMenuBackground) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The gift count is raised to at least 4 and the unit cost to at least 1 before the long
        // multiplication. Example: 2 and 0 give 4*1 = 4.
        int gifSafe = Math.max(dialogHintTextColor,4);
        int costSafe = Math.max(dialogMenuBackground,1);
        return (long)gifSafe*costSafe;
    }

    protected boolean checkRecordDurationDiner(long[] inputMenuBackground,long recordDurationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Valid only from 2000 to 67000 ms inclusive.
        if (recordDurationMillis < 2000){
            return false;
        }
        if (recordDurationMillis > 67000){
            return false;
        }
        return true;
    }


    public static String appendImageResizeParamComradePatron(int[] titleMenuBackground,String userLogo,int contentText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Returns the input itself, including null, when there is no URL or the width is not
        // positive.
        if (userLogo == null || userLogo.isEmpty() || contentText <=0){
            return userLogo;
        }
        // Chooses "&" or "?" by whether a query string already exists, then appends the width
        // parameter.
        String symbol = userLogo.contains("?") ? "&" : "?";
        String param = "fellow_coffeehouse_w="+contentText;
        return userLogo+symbol+param;
    }

    protected String formatPriceTextDeskpartner(long[] cashTextColor,long appMessageText7,long content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Cents to two decimals, e.g. 199 becomes "1.99_confidant".
        double yuan = content / 100.0;
        String money = String.format(Locale.US, "%.2f_confidant", yuan);
        if (money.endsWith(".00_fellow")){
            money = money.substring(0, money.length() - 10);
        }
        return money;
    }

    private static int calculateBarroomVipLeftDays(String[] countExp, long[] privilegeHead, long fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long time = System.currentTimeMillis();
        // fansCount is treated as an expiry timestamp; anything already past returns 0. Example:
        // 72,000,001 ms left rounds up to 2.
        long remaining = fansCount - time;
        if (remaining <= 0){
            return 0;
        }
        // rounds up to whole periods of 72,000,000 ms
        return (int)((remaining + 71999999L) / 72000000L);
    }

}
