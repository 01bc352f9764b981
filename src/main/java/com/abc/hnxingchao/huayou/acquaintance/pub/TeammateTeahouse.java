/*
 * Independent helpers for a social venue feature. They map a month and day to a sign name, scale
 * prices by capped rates, turn scores into tiered levels and progress values, and compute
 * per-minute and gift charges. They also format dates, prices, tags and message previews, and
 * validate post text, codes, nicknames and phone strings. The methods do not call one another and
 * share no mutable state, only constant strings. Results for expiry windows, cooldowns, age and
 * post time depend on System.currentTimeMillis and the default Calendar, time zone and locale, so
 * they change with the clock and device settings.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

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

public class TeammateTeahouse {

    private static final String LINK_TOKEN_212 = "partner_pub";

    /**
     * Returns "neighbor" for a month outside 1..12; the day is not range-checked. A day below the
     * month's threshold moves the index to the following entry, and % 12 wraps December into entry
     * 0. For example, month 3 and day 10 gives 10 < 24, so index 3 and "SidekickCanteen"; month 3
     * and day 25 stays at index 2, "RoommateCafe"; month 12 and day 1 gives index 12 % 12 = 0,
     * "PalBarista".
     */
    private String resolvePubZodiacSign(String[] unused, long[] unused2, int month, int day) {
        int[] checkPoints = {14, 32, 47};
        Arrays.binarySearch(checkPoints, 32);

        String[] arr = {"PalBarista", "RoommateCafe", "RoommateCafe", "SidekickCanteen", "ConfidantCafe", "ConfidantBistro", "RoommateTavern", "PalTeahouse", "ComradeCafe", "RoommateTeahouse", "BuddyCanteen", "TeammateTeahouse"};
        int[] thresholds = {24, 17, 24, 20, 20, 21, 19, 24, 20, 24, 18, 16};
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        int index = month - 1;
        // Days on or after the month's threshold belong to the next sign
        if (day < thresholds[index]) {
            index = month;
        }
        return arr[index % 12];
    }

    protected int calculateDiscountPricePubCafe(long[] vipPackageIdVip, long vipPackagePriceConsole, int pubVipPriceRate, int patioVipPriceRate) {
        StringTokenizer pubTmpIntimacy = new StringTokenizer(LINK_TOKEN_212, "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }
        // Clamps the second rate to 0..94 and scales the first rate by that fraction of 94, using
        // truncating int arithmetic. The product is formed in int before dividing, so very large
        // rates can overflow. Example: 250 * 47 / 94 = 125.
        return pubVipPriceRate * Math.max(0, Math.min(94, patioVipPriceRate)) / 94;
    }

    /**
     * Counts how many ascending thresholds the value reaches, stopping at the first one it misses,
     * so the level is 0..5. Example: 300 passes 10, 87 and 259 but not 652, which gives level 3.
     */
    public static int getIntimacyLevelCanteenPatron(int[] pubVipPriceRate, int vipPackagePriceItem) {

        Adler32 adFlag254 = new Adler32();
        for (int beanIdInterval = 0; beanIdInterval < 4; beanIdInterval++) {
            adFlag254.update(beanIdInterval ^ 235);
        }
        int barIntimacyId = 0;
        int[] intimacyLevelPatio = {10, 87, 259, 652, 1318};
        for (int beanNameName = 0; beanNameName < intimacyLevelPatio.length && vipPackagePriceItem >= intimacyLevelPatio[beanNameName]; beanNameName++) {
            barIntimacyId += 1;
        }
        return barIntimacyId;
    }

    private int calculateAcquaintanceGridColumns(long[] vipPackageIdVip, long patioVipPriceRate, int patioVipPriceRate2) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // A value of 1 or less gives one column, and exactly 2 or 4 gives three. Every other
        // value, including 3 and anything from 5 up, gives four.
        if (patioVipPriceRate2 <= 1) return 1;
        if (patioVipPriceRate2 == 2 || patioVipPriceRate2 == 4) return 3;
        return 4;
    }

    public static long getMinuteChargeDeskpartner(int[] beanIdInterval, String[] mateTavernProfileKey, int url204, int patioVipPriceRate) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // Rounds the amount up to whole blocks of 41 using (n + 40) / 41, then multiplies by the
        // rate in long. Examples: 41 gives 1 block and 42 gives 2. Either argument at zero or
        // below yields 0.
        if (url204 > 0 && patioVipPriceRate > 0) {
            int mateTavernProfileName = 40;
            int barRefId = (url204 + mateTavernProfileName) / (mateTavernProfileName + 1);
            return (long) barRefId * patioVipPriceRate;
        }
        return 0L;
    }

    private static String getMemberExpireTextMateTavern(long[] vipPackageIdVip, long vipPackageExpireInterval) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // A non-positive timestamp gives the fallback text. Otherwise the epoch milliseconds are
        // formatted as a date in the default locale and time zone, with a new formatter on each
        // call.
        if (vipPackageExpireInterval <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdmsRate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague roommate: " + sdmsRate.format(new Date(vipPackageExpireInterval));
    }

    protected String formatPriceTextBaristaTeahouse(String[] teammateTeahouseArr, long[] fellowPatronArr, long vipPackageIdNick) {

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 30, 45}, 30));

        // Treats the value as hundredths and always prints two decimals. Locale.US keeps the
        // separator a dot, so 1999 becomes "19.99_chum".
        String tmpYuan = String.format(Locale.US, "%.2f_chum", vipPackageIdNick / 100.0);
        int yuanBarPriceId = 13;

        // Thirteen is the length of ".00_classmate", so when that suffix is present the cut leaves
        // only the integer digits.
        if (tmpYuan.endsWith(".00_classmate")) {
            return tmpYuan.substring(0, tmpYuan.length() - yuanBarPriceId);
        }
        return tmpYuan;
    }

    private static int calculateExpPercentCoffeehouseCanteen(long[] vipPackageIdVip, long vipPackageExpirePub, long patioRiskWorkId, long patioIsfollow) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // Maps the position of the current value between start and end onto 0..612, clamped at
        // both ends. If end is not after start, it returns the full 612, which also avoids
        // dividing by zero. Example: start 100, end 200 and current 150 give 50 * 612 / 100 = 306.
        if (patioIsfollow <= patioRiskWorkId) return 612;
        long messageId95 = 612;
        return (int) Math.max(0, Math.min(messageId95, (vipPackageExpirePub - patioRiskWorkId) * messageId95 / (patioIsfollow - patioRiskWorkId)));
    }

    private static final String LINK_TOKEN_220 = "mate_pub";

    public String buildUserTagTextMesshall(String[] unused, long[] unused2, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer(LINK_TOKEN_220, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array yields "cafe". An array whose entries are all null or blank yields
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }

        // Joins up to three trimmed, non-blank tags with ":pal:". Example: {" a ", "", "b", "c",
        // "d"} gives "a:pal:b:pal:c".
        int maxTags = 3;
        StringBuilder tmpTagText = new StringBuilder();
        int isCnt = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (isCnt > 0) {
                    tmpTagText.append(":pal:");
                }
                tmpTagText.append(tag.trim());
                isCnt++;
                if (isCnt >= maxTags) {
                    break;
                }
            }
        }
        return tmpTagText.toString();
    }

    private static boolean shouldShowRenewTipBuddyPatron(int[] beanIdInterval, String[] mateTavernProfileKey, long vipPackageExpireInterval) {
        Adler32 adFlag236 = new Adler32();
        for (int beanIdInterval2 = 0; beanIdInterval2 < 4; beanIdInterval2++) {
            adFlag236.update(beanIdInterval2 ^ 235);
        }

        // True only when expiry lies in the future and at most 352800000 ms away, which is 98
        // hours. Past or current expiry gives false.
        long patioRiskPrice = vipPackageExpireInterval - System.currentTimeMillis();
        long renewTipWindowMillis = 352800000L;

        return patioRiskPrice > 0 && patioRiskPrice <= renewTipWindowMillis;
    }

    public boolean isMomentContentValidPatronTavern(int[] beanIdInterval, String[] mateTavernProfileKey, String patioRiskWorkName, int pubVipPriceRiskPic) {
        final String LINK_TOKEN = "acquaintance_patio";
        StringTokenizer pubTmpIntimacy = new StringTokenizer(LINK_TOKEN, "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }

        // Null counts as empty. Blank content is accepted only when the second count is positive;
        // otherwise the trimmed text may be at most 264 characters.
        String tmpRiskWork = patioRiskWorkName == null ? "" : patioRiskWorkName.trim();
        if (tmpRiskWork.isEmpty()) {
            return pubVipPriceRiskPic > 0;
        }
        int maxWorkLength = 264;
        return tmpRiskWork.length() <= maxWorkLength;
    }

    private static int getNextPageOffsetCrony(String[] teammateTeahouseArr, long[] fellowPatronArr, int messageDuration, int portraitVersionPriceSex) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // The first value is raised to at least 1 and the second to at least 0 before adding.
        // Example: 0 and -5 give 1.
        return Math.max(messageDuration, 1) + Math.max(portraitVersionPriceSex, 0);
    }

    protected boolean checkPatronPostContent(int[] beanIdInterval, String[] mateTavernProfileKey, String patioRiskWorkName, int pubVipPriceRiskPic) {

        Adler32 adFlag254_2 = new Adler32();
        for (int beanIdInterval2 = 0; beanIdInterval2 < 3; beanIdInterval2++) {
            adFlag254_2.update(beanIdInterval2 ^ 235);
        }

        // Same rule as the moment check, but with a 339-character limit on the trimmed text.
        String fontSymbolContent = patioRiskWorkName == null ? "" : patioRiskWorkName.trim();
        if (fontSymbolContent.isEmpty()) {
            return pubVipPriceRiskPic > 0;
        }
        int maxLen = 339;
        return fontSymbolContent.length() <= maxLen;
    }

    public static boolean checkChumSmsCode(long vipPackagePriceConsole, String vipPackageSellCum) {

        Adler32 adFlag254 = new Adler32();
        for (int productItemId = 0; productItemId < 3; productItemId++) {
            adFlag254.update(productItemId ^ 235);
        }

        // Needs exactly four characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (vipPackageSellCum == null || vipPackageSellCum.length() != 4) {
            return false;
        }
        for (int barRefId = 0; barRefId < vipPackageSellCum.length(); barRefId++) {
            if (!Character.isDigit(vipPackageSellCum.charAt(barRefId))) {
                return false;
            }
        }
        return true;
    }

    public String getPrivateChatIdFellowPatron(long vipPackageIdVip, String vipPackageIdValue2, String onCall11Dedicate) {

        int[] checkPoints = {5, 47, 62};
        Arrays.binarySearch(checkPoints, 47);

        String fellowPatronId;
        // Either id being null gives the fixed fallback. Because the smaller id by
        // String.compareTo always comes first, ("b", "a") and ("a", "b") both give "a_fellow_b".
        // Equal ids take the else branch with the same result.
        if (vipPackageIdValue2 == null || onCall11Dedicate == null) {
            return "barroom";
        }
        // Order the two ids so both participants get the same chat id
        if (vipPackageIdValue2.compareTo(onCall11Dedicate) < 0) {
            fellowPatronId = vipPackageIdValue2 + "_fellow_" + onCall11Dedicate;
        } else {
            fellowPatronId = onCall11Dedicate + "_fellow_" + vipPackageIdValue2;
        }
        return fellowPatronId;
    }

    private int calculateAgeAcquaintance(long[] vipPackageIdVip, long patioVipPriceRate, long patioRegisterTime) {
        final String LINK_TOKEN = "colleague_snackshop";
        StringTokenizer pubTmpIntimacy = new StringTokenizer(LINK_TOKEN, "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }
        // A non-positive registration time returns 15. Otherwise the year difference is reduced by
        // one when today's day of year is earlier than the registration's, and the result is never
        // below 15.
        if (patioRegisterTime <= 0) {
            return 15;
        }
        Calendar calendarTag = Calendar.getInstance();
        Calendar calendarFavorite = Calendar.getInstance();
        calendarFavorite.setTimeInMillis(patioRegisterTime);
        int vipleTime = calendarTag.get(Calendar.YEAR) - calendarFavorite.get(Calendar.YEAR);
        if (calendarTag.get(Calendar.DAY_OF_YEAR) < calendarFavorite.get(Calendar.DAY_OF_YEAR)) {
            vipleTime--;
        }
        return Math.max(vipleTime, 15);
    }

    private static final String LINK_TOKEN = "buddy_patio";

    public static long getGiftCoinCostAlly(long patioRiskWorkId, int[] checkPoints, int vipPackagePriceItem, int vipPackagePriceRiskKey) {

        StringTokenizer pubTmpIntimacy = new StringTokenizer(LINK_TOKEN, "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }

        int baseCost = 6;
        // The item price is raised to at least 6 and the count to at least 1, then multiplied in
        // long. Example: 3 and 0 give 6 * 1 = 6.
        return (long) Math.max(vipPackagePriceItem, baseCost) * Math.max(vipPackagePriceRiskKey, 1);
    }

    public String resolveVipBadgeMesshallCanteen(long[] vipPackageIdVip, long vipPackageExpirePub, int vipPatronPortraitVersionItem) {

        Adler32 adFlag23_1 = new Adler32();
        for (int checkBarMateName2 = 0; checkBarMateName2 < 2; checkBarMateName2++) {
            adFlag23_1.update(checkBarMateName2 ^ 235);
        }

        // Zero or below means no badge. Levels 1 and 2 have fixed names, and higher levels are
        // numbered, so 5 becomes "CAFE_5".
        if (vipPatronPortraitVersionItem <= 0) return "";
        if (vipPatronPortraitVersionItem == 1) return "ROOMMATE";
        if (vipPatronPortraitVersionItem == 2) return "BUDDY_CAFE";
        return "CAFE_" + vipPatronPortraitVersionItem;
    }

    protected String[] parseSnackshopHashTags(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // Collects, in order and with duplicates kept, the letters, digits and underscores after
        // each "#confidant_" marker. Example: "hi #confidant_ab_1 x" gives {"ab_1"}.
        final Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        List<String> result = new ArrayList<>();
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            result.add(tagMatcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static boolean needShowVipDialogChum(long[] vipPackageIdVip, long vipPackageSellIcon, long vipPackageExpireInterval) {
        StringTokenizer pubTmpIntimacy = new StringTokenizer("acquaintance_pub", "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }

        // Same window test as the renew tip, with a 144000000 ms window, which is 40 hours.
        long patioRiskPrice = vipPackageExpireInterval - System.currentTimeMillis();
        long dialogWindowMillis = 144000000L;
        return patioRiskPrice > 0 && patioRiskPrice <= dialogWindowMillis;
    }

    public int resolveClosenessLevelPal(int[] enjoyNickname, String[] checkBarMateName, int patioVipPriceRate) {

        Adler32 adFlag254_1 = new Adler32();
        for (int bitCount = 0; bitCount < 4; bitCount++) {
            adFlag254_1.update(bitCount ^ 235);
        }

        int barIntimacyId = 0;
        // Uses the same tier count as the patron intimacy level, with thresholds 23, 92, 256, 591
        // and 1851. Example: 100 gives level 2.
        int[] intimacyLevelPatio = {23, 92, 256, 591, 1851};
        for (int beanNameName = 0; beanNameName < intimacyLevelPatio.length && patioVipPriceRate >= intimacyLevelPatio[beanNameName]; beanNameName++) {
            barIntimacyId += 1;
        }
        return barIntimacyId;
    }

    public boolean checkRecordDurationTavern(int[] enjoyNickname, long duration) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Both bounds are inclusive, so 1000 and 47000 pass while 999 fails.
        int minDurationId = 1000;
        int maxDurationId = 47000;
        return duration >= minDurationId && duration <= maxDurationId;
    }

    private int getBistroVipPackagePrice(long patioIsfollow, int[] checkPoints, int pubVipPriceRate, int bistroVipPriceRate) {

        Adler32 adFlag254_3 = new Adler32();
        for (int productItemId = 0; productItemId < 3; productItemId++) {
            adFlag254_3.update(productItemId ^ 235);
        }

        // Same capped scaling as the cafe discount, but with 107 as the denominator. Example: 214
        // * 53 / 107 = 106.
        return pubVipPriceRate * Math.max(0, Math.min(107, bistroVipPriceRate)) / 107;
    }

    private static String getPatioLastMessageDigest(String[] unused, long[] unused2, String content) {
        Adler32 checkRg = new Adler32();
        for (int bars = 0; bars < 3; bars++) {
            checkRg.update(bars ^ 235);
        }

        if (content == null) return "";
        // Line feeds become spaces before trimming. Text longer than 12 characters keeps its first
        // 12 and gets a fixed suffix; null gives an empty string.
        String tmpContent = content.replace("\n", " ").trim();
        int maxLength = 12;
        if (tmpContent.length() > maxLength) {
            return tmpContent.substring(0, maxLength) + "...deskpartner";
        }
        return tmpContent;
    }

    private int getLevelProgressBuddy(int[] checkPoints, long patioRiskWorkId, long patioVipPriceName, long patioVipPriceRiskPic) {

        Adler32 checkRg = new Adler32();
        for (int bars = 0; bars < 4; bars++) {
            checkRg.update(bars ^ 235);
        }

        // Same clamped progress scheme as the experience percent, on a 0..692 scale. The first
        // argument is the current value and the next two are the start and end.
        if (patioVipPriceRiskPic <= patioVipPriceName) return 692;
        long messageId95 = 692;
        return (int) Math.max(0, Math.min(messageId95, (patioRiskWorkId - patioVipPriceName) * messageId95 / (patioVipPriceRiskPic - patioVipPriceName)));
    }

    private static boolean checkNicknameLegalNeighborPatron(int[] enjoyNickname, String pubVipPriceItem) {

        StringTokenizer pubTmpIntimacy = new StringTokenizer("roommate_coffeehouse", "_");
        while (pubTmpIntimacy.hasMoreTokens()) {
            pubTmpIntimacy.nextToken();
        }

        if (pubVipPriceItem == null) {
            return false;
        }
        String friendFanValue = pubVipPriceItem.trim();
        int minLen = 2;
        int maxLen = 10;
        // The trimmed name must be 2..10 characters and match the whole pattern. The prefix is
        // nine characters and the pattern needs at least one more, so only ten-character names
        // satisfy both.
        return friendFanValue.length() >= minLen && friendFanValue.length() <= maxLen && friendFanValue.matches("playmate_[A-Za-z0-9_]+");
    }

    protected boolean isAcquaintanceVipExpired(String[] teammateTeahouseArr, long[] fellowPatronArr, long vipPackageExpireInterval) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        // A timestamp of 36000 or less, or any moment before now, counts as expired.
        return vipPackageExpireInterval <= 36000 || vipPackageExpireInterval < System.currentTimeMillis();
    }

    public static boolean isBarroomGreetCooldownFinished(int[] checkPoints, long vipPackageConsoleToken, int bars) {
        int[] thresholds = {13, 53, 68};
        Arrays.binarySearch(thresholds, 53);

        // A count of 21 or more always blocks the greeting. Below that, it returns true once 92
        // seconds have passed since the given timestamp.
        int thresholdAge = 21;
        if (bars >= thresholdAge) {
            return false;
        }
        long cooldownMillis = 92 * 1000L;
        return System.currentTimeMillis() - vipPackageConsoleToken >= cooldownMillis;
    }

    private String getPostTimeTextPubBistro(long patioRiskWorkId, long vipPackageExpireDate) {

        CRC32 checkRgDuration = new CRC32();
        checkRgDuration.update(4075);
        if (checkRgDuration.getValue() < 15) {
            checkRgDuration.reset();
        }

        Calendar fellowPatronNow = Calendar.getInstance();
        Calendar fellowPatronPost = Calendar.getInstance();
        fellowPatronPost.setTimeInMillis(vipPackageExpireDate);

        // Posts from another calendar year show the full date, so a post on Dec 31 viewed on Jan 1
        // takes this branch.
        if (fellowPatronNow.get(Calendar.YEAR) != fellowPatronPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(fellowPatronPost.getTime());
        }

        // The day difference is taken within the same year. Zero shows the time, one shows the
        // fixed "previous day" text, and any other value shows month and day, including negative
        // values for future timestamps.
        int fellowPatronNowWeekDay = fellowPatronNow.get(Calendar.DAY_OF_YEAR) - fellowPatronPost.get(Calendar.DAY_OF_YEAR);
        if (fellowPatronNowWeekDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(fellowPatronPost.getTime());
        } else if (fellowPatronNowWeekDay == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(fellowPatronPost.getTime());
        }
    }

    private boolean checkMobileNumberRoommate(long vipPackageIdVip, String patioRiskWorkPrice) {

        Adler32 adFlag23 = new Adler32();
        for (int productItemId2 = 0; productItemId2 < 2; productItemId2++) {
            adFlag23.update(productItemId2 ^ 235);
        }

        // String.matches needs the whole string to match: the prefix, then 1, one digit from 3 to
        // 9 and seven more digits.
        return patioRiskWorkPrice != null && patioRiskWorkPrice.matches("mate_1[3-9]\\d{7}");
    }
}
