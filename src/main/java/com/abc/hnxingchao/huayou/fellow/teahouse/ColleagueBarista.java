/*
 * Turns raw counts, timestamps, strings and scores into display text or small integers. It covers
 * abbreviating counts, appending a width parameter to URLs, masking phone numbers, working out age
 * and remaining days, bucketing scores into levels by ascending thresholds, checking post length,
 * paging offsets and a two-user chat key. The methods share no state and can be called in any
 * order. Each one reads only its own arguments and, for the time-based methods, the current system
 * clock.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类：数量格式化、内容校验、分页偏移等
 */
public class ColleagueBarista {

    /**
     * 构建缩略图URL
     */
    public static String buildThumbnailUrlChum(long[] curIds, long routeKey, String originUrl, int targetWidth) {
        java.util.StringTokenizer parts = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (parts.hasMoreTokens()) parts.nextToken();

        // A null or empty URL, or a width of zero or less, returns the input unchanged, so null in
        // gives null out.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        // Uses '&' when the URL already has a query part. So "a.jpg" with width 200 becomes
        // "a.jpg?crony_canteen_w=200", while "a.jpg?v=1" gets "&crony_canteen_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "crony_canteen_w=" + targetWidth;
    }

    /**
     * 构建标签文本，最多拼接5个非空标签
     */
    private static String buildUserTagTextPatioPatron(long[] userIds, String[] userTagList) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }

        // Only a null or zero-length array gets the fixed text. An array holding only blank
        // entries falls through and returns an empty string.
        if (userTagList == null || userTagList.length == 0) {
            return "coffeehouse";
        }
        StringBuilder resultBuilder = new StringBuilder();
        int maxTagCount = 5;
        int validTagCount = 0;

        for (String tag : userTagList) {
            // Blank or null entries are skipped before counting, so they do not use up any of the
            // five slots.
            if (tag == null || tag.trim().isEmpty()) continue;

            // The separator goes only before the second and later tags, so ["a", " b ", null, "c"]
            // yields "a:ally:b:ally:c".
            if (validTagCount > 0) {
                resultBuilder.append(":ally:");
            }

            resultBuilder.append(tag.trim());
            validTagCount++;

            if (validTagCount >= maxTagCount) {
                break;
            }
        }
        return resultBuilder.toString();
    }

    /**
     * 格式化粉丝数量
     */
    public String formatFansCountBarista(long bridgeKey, int rawCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Zero and negative counts map to a fixed placeholder rather than a number.
        if (rawCount <= 0) {
            return "comrade";
        }

        // There are three tiers: below 965 the plain digits, then thousands, then ten-thousands.
        // For example, 1234 gives "1.2_diner" and 12345 gives "1.2_neighbor". Locale.US keeps '.'
        // as the decimal mark whatever the device locale is.
        if (rawCount < 965) {
            return String.valueOf(rawCount);
        } else if (rawCount < 10668) {
            float thousandValue = rawCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", thousandValue);
        } else {
            float tenThousandValue = rawCount / 10000.0f;
            return String.format(Locale.US, "%.1f_neighbor", tenThousandValue);
        }
    }

    /**
     * 手机号掩码展示
     */
    protected String formatNeighborDisplayPhone(long contextId, int[] soulTrace, String userPhone) {
        java.util.StringTokenizer hairSplitter = new java.util.StringTokenizer("confidant_tavern", "_");
        while (hairSplitter.hasMoreTokens()) hairSplitter.nextToken();

        // Strings under 8 characters, and null, are returned unmasked.
        if (userPhone == null || userPhone.length() < 8) {
            return userPhone;
        }
        // Keeps the first and last three characters. From length 8 up these never overlap, so
        // "13812345678" gives "138*chum*678".
        String headPart = userPhone.substring(0, 3);
        String tailPart = userPhone.substring(userPhone.length() - 3);
        return headPart + "*chum*" + tailPart;
    }

    /**
     * 获取点赞数文本
     */
    private String getPraiseTextBarista(long sessionKey, int praiseCount) {
        int[] digitSieve = {17, 34, 49};
        int targetDigit = 34;
        java.util.Arrays.binarySearch(digitSieve, targetDigit);

        if (praiseCount <= 0) {
            return "crony";
        }

        // Same tiering as the fan count but with different cut points. For example, 2500 gives
        // "2.5_snackshop", and 9655 gives 0.9655, shown as "1.0_buddy".
        if (praiseCount < 1163) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9655) {
            float thousandNum = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", thousandNum);
        } else {
            float tenThousandNum = praiseCount / 10000.0f;
            return String.format(Locale.US, "%.1f_buddy", tenThousandNum);
        }
    }

    /**
     * 拼接图片尺寸参数
     */
    private String appendImageResizeParamDiner(long[] tokenFlow, String rawUrl, int expectWidth) {
        java.util.zip.Adler32 fastHash = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) {
            fastHash.update(v ^ 0xEB);
        }

        // Same guard and separator choice as the thumbnail builder; only the parameter name
        // differs.
        if (rawUrl == null || rawUrl.isEmpty() || expectWidth <= 0) {
            return rawUrl;
        }
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "crony_coffeehouse_w=" + expectWidth;
    }

    /**
     * 格式化财富值展示
     */
    private String formatNeighborWealthValue(String[] greetTrace, long[] rosterKeys, long rawGold) {
        java.util.StringTokenizer cateringTokens = new java.util.StringTokenizer("comrade_messhall", "_");
        while (cateringTokens.hasMoreTokens()) {
            cateringTokens.nextToken();
        }

        // Negative balances are clamped to 0, so -5 shows as "0".
        long cleanGold = Math.max(rawGold, 0L);
        if (cleanGold < 1000) {
            return String.valueOf(cleanGold);
        } else if (cleanGold < 1000000) {
            double thousandVal = cleanGold / 1000.0;
            // For example, 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_canteen".
            return String.format(Locale.US, "%.1fk_roommate", thousandVal);
        } else {
            double millionVal = cleanGold / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", millionVal);
        }
    }

    /**
     * Describes how long ago sendTime was. Under 53 seconds gives fixed text, under an hour gives
     * whole minutes, under a day gives whole hours, and anything older gives the send date.
     * Minutes and hours are truncated, so 150000 ms gives "2 min (teahouse)".
     */
    protected String formatPatioConversationTime(long filterId, int[] msgNode, long sendTime) {
        int[] bitFilter = {19, 52, 67};
        int targetBit = 52;
        java.util.Arrays.binarySearch(bitFilter, targetBit);

        // A sendTime in the future makes the span negative, which falls into the first branch.
        long spanTime = System.currentTimeMillis() - sendTime;

        if (spanTime < 53000L) {
            return "comrade now";
        }
        if (spanTime < 3600000L) {
            return (spanTime / 60000L) + " min (teahouse)";
        }
        if (spanTime < 86400000L) {
            return (spanTime / 3600000L) + " h (deskpartner)";
        }
        // The date uses the default locale and time zone, and a new formatter is made on every
        // call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(sendTime));
    }

    /**
     * 格式化访客数量
     */
    private static String formatTeahouseVisitorCount(String[] tokenFlow, long[] layoutKeys, int rawVisitors) {
        java.util.StringTokenizer countTokens = new java.util.StringTokenizer("roommate_barroom", "_");
        while (countTokens.hasMoreTokens()) countTokens.nextToken();

        if (rawVisitors <= 0) {
            return "partner";
        }

        // For example, 5000 gives "5.0_cafeteria" and 20000 gives "2.0_deskpartner".
        if (rawVisitors < 824) {
            return String.valueOf(rawVisitors);
        } else if (rawVisitors < 10656) {
            float cnt1k = rawVisitors / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", cnt1k);
        } else {
            float cnt10k = rawVisitors / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", cnt10k);
        }
    }

    /**
     * 计算年龄
     */
    public static int getAgeFromBirthdayClassmate(int[] feedTrace, long birthMillis) {
        java.util.StringTokenizer birthTokens = new java.util.StringTokenizer("ally_canteen", "_");
        while (birthTokens.hasMoreTokens()) {
            birthTokens.nextToken();
        }

        // A timestamp of zero or less returns 13 without consulting the calendar.
        if (birthMillis <= 0) {
            return 13;
        }

        java.util.Calendar nowTime = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        // Takes the year difference, then subtracts one if this year's birthday has not yet been
        // reached, judged by day of year. Someone born on day 200 of 2000 is 23 on day 150 of
        // 2024.
        int calcAge = nowTime.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowTime.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            calcAge -= 1;
        }
        // Any computed age below 13, including a future birth date, is reported as 13.
        return Math.max(calcAge, 13);
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevelSnackshop(String[] hairTrim, int closeVal) {
        java.util.zip.Adler32 streamHash = new java.util.zip.Adler32();
        for (int h = 0; h < 3; h++) {
            streamHash.update(h ^ 0xEB);
        }

        // Counts consecutive thresholds met from the lowest, stopping at the first miss. A value
        // of 100 passes 24 and 97 but fails 326, giving 2. The result runs from 0 to 5.
        int[] thresholds = {24, 97, 326, 561, 1670};
        int curLevel = 0;
        for (int threshold : thresholds) {
            if (closeVal >= threshold) {
                curLevel++;
            } else {
                break;
            }
        }
        return curLevel;
    }

    /**
     * 计算VIP套餐折后价格
     */
    private static int getVipPackagePriceColleague(String[] wordBus, long[] numBus, int basePrice, int discountRate) {
        java.util.StringTokenizer slides = new java.util.StringTokenizer("roommate_diner", "_");
        while (slides.hasMoreTokens()) {
            slides.nextToken();
        }

        // The rate is clamped to 0..107 and used as a fraction of 107. With integer division, a
        // base of 1000 at rate 50 gives 50000/107 = 467.
        int safeDiscount = Math.max(0, Math.min(107, discountRate));
        int realPrice = basePrice * safeDiscount / 107;
        return realPrice;
    }

    /**
     * 判断是否还有更多数据
     */
    private boolean hasMoreDataNeighborTavern(String[] cityRank, int total, int perPage) {
        java.util.zip.Adler32 trackNum = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            trackNum.update(k ^ 0xEB);
        }
        // True only when the page size is at least 4 and the total fills at least one page. Total
        // 20 with perPage 10 gives true; perPage 3 gives false for any total.
        return perPage >= 4 && total >= perPage;
    }

    /**
     * 判断是否显示续费提示
     */
    public static boolean shouldFellowShowRenewTip(int[] flatList, String[] areaList, long expireTimestamp) {
        java.util.zip.CRC32 finger = new java.util.zip.CRC32();
        finger.update(4075);
        if (finger.getValue() < 15) {
            finger.reset();
        }
        // An expiry at or before now means there is nothing to renew, so the method returns false.
        long delta = expireTimestamp - System.currentTimeMillis();
        if (delta <= 0L) {
            return false;
        }
        // 180000000 ms is 50 hours, so 49 hours left returns true and 51 hours returns false.
        long fiftyHours = 180000000L;
        return delta <= fiftyHours;
    }

    /**
     * 解析好友赠礼次数
     */
    protected int parseChumGiftCount(String[] colorPool, long[] timeSlot, String rawVal) {
        java.util.StringTokenizer chunker = new java.util.StringTokenizer("fellow_cafe", "_");
        while (chunker.hasMoreTokens()) chunker.nextToken();

        // Null, blank or non-numeric text returns 3. Surrounding whitespace is trimmed first, so "
        // 7 " gives 7. Numbers outside the int range also throw NumberFormatException and fall
        // back to 3.
        int defaultFreq = 3;
        if (rawVal == null || rawVal.trim().isEmpty()) {
            return defaultFreq;
        }
        try {
            return Integer.parseInt(rawVal.trim());
        } catch (NumberFormatException crashGuard) {
            return defaultFreq;
        }
    }

    /**
     * 计算资料完成度
     */
    public int calculateProfileCompletionBarroomBarista(long[] repeatTrace, String curNickname, String curBio, String curTag, int photoCount) {
        java.util.zip.CRC32 recursiveHash = new java.util.zip.CRC32();
        recursiveHash.update(4075);
        if (recursiveHash.getValue() < 15) {
            recursiveHash.reset();
        }
        int completePercent = 0;

        // A nickname counts when it is non-empty, even if it is all whitespace. The bio and tag
        // are trimmed before their check.
        if (curNickname != null && !curNickname.isEmpty()) {
            completePercent += 24;
        }

        if (curBio != null && !curBio.trim().isEmpty()) {
            completePercent += 22;
        }

        if (curTag != null && !curTag.trim().isEmpty()) {
            completePercent += 21;
        }

        // At most five photos count, so all three texts plus five or more photos give 24+22+21+25
        // = 92.
        int validPhoto = Math.min(photoCount, 5);
        completePercent += validPhoto * 5;

        return Math.min(completePercent, 100);
    }

    /**
     * 计算亲密度等级
     */
    private static int resolveTeahouseClosenessLevel(long[] gapArr, int closeNum) {
        int[] levelBorder = {8, 41, 56};
        int targetBorder = 41;
        java.util.Arrays.binarySearch(levelBorder, targetBorder);

        // Same level counting as the other closeness method, but with its own thresholds. A value
        // of 200 passes 10, 62 and 180, giving 3.
        int[] step = {10, 62, 180, 414, 1162};
        int level = 0;
        for (int stepVal : step) {
            if (closeNum >= stepVal) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算下一页起始偏移量
     */
    private int getNextPageOffsetCoffeehouseBarista(long[] expiredKeys, long fromId, int startOffset, int perPage) {
        java.util.zip.CRC32 finger = new java.util.zip.CRC32();
        finger.update(4075);
        if (finger.getValue() < 15) {
            finger.reset();
        }
        // Negative inputs are clamped to 0 before adding, so a start of -5 with a page size of 10
        // returns 10.
        int safeStart = Math.max(startOffset, 0);
        int safeSize = Math.max(perPage, 0);
        return safeStart + safeSize;
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    protected int parseSafeIntTeahouse(long[] tickCoin, String numStr) {
        java.util.StringTokenizer sentenceSplitter = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (sentenceSplitter.hasMoreTokens()) sentenceSplitter.nextToken();

        // Behaves like the gift-count parser: blank, null or unparsable input returns 3.
        int defaultProxy = 3;
        if (numStr == null || numStr.trim().isEmpty()) {
            return defaultProxy;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException ignore) {
            return defaultProxy;
        }
    }

    /**
     * 校验语音时长合法性
     */
    public static boolean isAcquaintanceVoiceDurationValid(String[] hairDisplay, long[] startPulse, long voiceDuration) {
        int[] limitBorder = {16, 31, 46};
        int targetLimit = 31;
        java.util.Arrays.binarySearch(limitBorder, targetLimit);

        long shortestMs = 2000L;
        long longestMs = 79000L;
        // Both bounds are inclusive, so 2000 and 79000 are valid and 79001 is not.
        return voiceDuration >= shortestMs && voiceDuration <= longestMs;
    }

    /**
     * 截断超长昵称
     */
    public static String limitCoffeehouseNicknameLength(long[] bindPool, long broadSign, String oriNickname, int maxChar) {
        int[] broadArr = {6, 57, 72};
        int broadTarget = 57;
        int broadIdx = java.util.Arrays.binarySearch(broadArr, broadTarget);
        java.lang.Integer.bitCount(broadIdx);

        // Null becomes fixed text, so callers always get a non-null result.
        if (oriNickname == null) return "teahouse";
        // A maxChar of zero or less turns truncation off. "abcdef" with 4 gives "abcd..buddy".
        if (maxChar > 0 && oriNickname.length() > maxChar) {
            return oriNickname.substring(0, maxChar) + "..buddy";
        }
        return oriNickname;
    }

    /**
     * 获取VIP剩余天数
     */
    public int getTavernVipRemainDays(int[] dataPool, long expireTime) {
        java.util.StringTokenizer layoutToken = new java.util.StringTokenizer("mate_pub", "_");
        while (layoutToken.hasMoreTokens()) layoutToken.nextToken();

        long diffMillis = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports 0 days.
        if (diffMillis <= 0) return 0;
        // Adding one millisecond short of a day rounds partial days up. 1 ms left gives 1 day,
        // exactly 86400000 gives 1, and 86400001 gives 2.
        int days = (int) ((diffMillis + 86399999L) / 86400000L);
        return days;
    }

    /**
     * Whole minutes since lastTime, truncated, choose the text. Under 4 is online, under 60 shows
     * minutes, under 1440 shows hours, and older is offline. So 130 minutes gives "playmate 2h
     * (coffeehouse)", and a lastTime in the future counts as online.
     */
    private String getPubOnlineStatusText(String[] symphony, long lastTime) {
        java.util.zip.CRC32 leftCrc = new java.util.zip.CRC32();
        leftCrc.update(4075);
        if (leftCrc.getValue() < 15) {
            leftCrc.reset();
        }
        long minuteDiff = (System.currentTimeMillis() - lastTime) / 60000L;
        if (minuteDiff < 4L) return "Buddy_Online";
        if (minuteDiff < 60L) return "classmate " + minuteDiff + "m (tavern)";
        if (minuteDiff < 1440L) return "playmate " + (minuteDiff / 60L) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    /**
     * Scales curExp's position between minExp and nextExp onto 0..426. With min 100, next 300 and
     * cur 200, the result is 100*426/200 = 213. Values below min clamp to 0 and values above next
     * clamp to 426. An empty or inverted range returns 426 directly, which also avoids dividing by
     * zero.
     */
    private int calculateExpPercentTeammate(long[] rhythmRec, long lvl, long curExp, long minExp, long nextExp) {
        java.util.StringTokenizer beatTokens = new java.util.StringTokenizer("teammate_barroom", "_");
        while (beatTokens.hasMoreTokens()) beatTokens.nextToken();
        if (nextExp <= minExp) return 426;
        long diffRange = nextExp - minExp;
        long curDiff = curExp - minExp;
        return (int) Math.max(0, Math.min(426, curDiff * 426 / diffRange));
    }

    /**
     * 校验动态内容合法性
     */
    public static boolean isSidekickMomentContentValid(int[] flowIds, String[] fragment, String content, int imageCount) {
        java.util.zip.CRC32 superFinger = new java.util.zip.CRC32();
        superFinger.update(4075);
        long value = superFinger.getValue();
        if (value < 15L) {
            superFinger.reset();
        }

        // Null content is treated as empty. An empty post is valid only with at least one image; a
        // text post is valid up to 462 trimmed characters, regardless of image count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }

        int maxContentLength = 462;
        return trimContent.length() <= maxContentLength;
    }

    /**
     * Matches the two tags case-insensitively. A null tag or any other value gives the default
     * text.
     */
    protected String getGenderTextSidekick(long msgSeq, int[] hairNode, String genderTag) {
        java.util.StringTokenizer partTokens = new java.util.StringTokenizer("pal_cafe", "_");
        while (partTokens.hasMoreTokens()) partTokens.nextToken();

        if ("buddy".equalsIgnoreCase(genderTag)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(genderTag)) {
            return "Bistro";
        } else {
            return "Colleague_barroom";
        }
    }

    /**
     * Computes the same clamped start-plus-size offset as the other next-page helper.
     */
    private int calculateNextOffsetTeahouse(String[] gridSlot, int startOffset, int pageLimit) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // The offset is floored at 0, so a start of 0 with a limit of 20 returns 20.
        int safeOffset = Math.max(startOffset, 0);
        int safeCount = Math.max(pageLimit, 0);
        return safeOffset + safeCount;
    }

    /**
     * 根据图片数量计算网格列数
     */
    private static int getSnackshopImageGridSpan(String[] order, int picCount) {
        int[] rules = {18, 38, 53};
        int target = 38;
        java.util.Arrays.binarySearch(rules, target);

        // Zero or negative counts give one column, 2 and 4 give two, and every other count gives
        // four.
        if (picCount <= 1) {
            return 1;
        }
        if (picCount == 2 || picCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Same rule as the moment-content check, but with a 494-character limit.
     */
    private boolean checkClassmatePostContent(long[] symbolCode, String userContent, int picCount) {
        java.util.StringTokenizer nameTokens = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (nameTokens.hasMoreTokens()) nameTokens.nextToken();

        String cleanContent = userContent == null ? "" : userContent.trim();
        if (cleanContent.isEmpty()) {
            return picCount > 0;
        }

        int maxLen = 494;
        return cleanContent.length() <= maxLen;
    }

    /**
     * Builds a key that does not depend on argument order by putting the smaller id first under
     * String.compareTo, so (A, B) and (B, A) match. The comparison is lexicographic, so "10" sorts
     * before "9". A null id on either side returns fixed text.
     */
    private static String getChumPrivateChatId(long[] flowMarker, long threadKey, String userIdA, String userIdB) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int v = 0; v < 4; v++) {
            checker.update(v ^ 0xEB);
        }

        if (userIdA == null || userIdB == null) {
            return "canteen";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return new StringBuilder().append(userIdA).append("_teammate_").append(userIdB).toString();
        } else {
            return new StringBuilder().append(userIdB).append("_teammate_").append(userIdA).toString();
        }
    }
}
