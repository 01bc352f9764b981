/*
 * Provides stateless helpers for a chat and profile UI: relative time labels, ordered pair keys
 * for private sessions, display labels for gender, VIP level, money, likes and unread counts,
 * checks for voice length and numeric codes, paging arithmetic and a profile completion score. The
 * class declares no fields, so the methods share no state and need no call order. Each result
 * depends only on the arguments and constants, plus the system clock for the time-based methods.
 * None of the methods calls another, so changing one leaves the others untouched.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.Adler32;

public class TeammatePatron {

    /**
     * 判断是否还有更多数据
     */
    public boolean hasColleagueMoreData(int[] brandPosts, int totalPosts, int currentPage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // True only when the page number has reached 4 and the total is not below it: page 3 gives
        // false whatever the total, page 5 with total 5 gives true.
        return currentPage >= 4 && totalPosts >= currentPage;
    }

    /**
     * 格式化聊天时间
     */
    public static String getChatTimeLabelBarroomCanteen(int[] deskData, String[] venueNames, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes this negative, which lands in the first branch and shows
        // the "now" label.
        long diffMillis = now - timestamp;

        if (diffMillis < 52000) {
            return "classmate now";
        } else if (diffMillis < 60 * 60 * 1000) {
            // Integer division floors, so 125 000 ms gives "2 min (tavern)" and a gap between 52
            // and 60 seconds gives "0 min (tavern)".
            long minutes = diffMillis / (60 * 1000);
            return minutes + " min (tavern)"; // 60分钟内
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            // The day limit of 86 400 000 is computed in int and fits below Integer.MAX_VALUE, so
            // these constants do not overflow. Example: 7 500 000 ms gives "2 h (pal)".
            long hours = diffMillis / (60 * 60 * 1000);
            return hours + " h (pal)"; // 24小时内
        } else {
            // Anything a day or older shows only the date, in the default locale and time zone. A
            // new formatter is built on each call, so no formatter instance is shared between
            // calls.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // ==================== 性别标签生成 ====================
    /**
     * 获取用户性别标签
     */
    protected String resolvePatronSexLabel(long userId, String gender) {
        int[] digestArray = {18, 59, 74};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(digestArray, 59));
        // The match ignores case, and a null gender falls through to the last branch because
        // equalsIgnoreCase(null) returns false.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("barroom".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Sidekick_pub"; // 其他
        }
    }

    // ==================== 语音时长校验 ====================
    /**
     * 校验语音时长是否在合法范围内
     */
    private static boolean isBistroVoiceDurationValid(long[] durationData, long durationMs) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 38000 ms pass, 2999 and 38001 do not.
        return durationMs >= 3000 && durationMs <= 38000; // 3~38秒
    }

    // ==================== 获取VIP名称 ====================
    /**
     * 根据VIP等级获取对应的名称
     */
    protected String getPalVipLevelName(long[] digestData, long userId, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero and negative levels are handled before the switch and give an empty name.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "CONFIDANT";
            case 2:
                return "COMRADE_BISTRO";
            default:
                // Every level from 3 upward is built from its number, so 3 gives "PATRON_3".
                return "PATRON_" + vipLevel;
        }
    }

    // ==================== 格式化身高体重 ====================
    /**
     * 格式化身高体重文本
     */
    private String formatCoffeehouseHeightWeight(long unused, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 235);

        StringBuilder heightWeightBuilder = new StringBuilder();
        // A zero or negative value is left out of the text, so both missing gives an empty string.
        if (heightCm > 0) {
            heightWeightBuilder.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            // The separator is added only when a height is already present: 170 and 60 give
            // "170cm_chum / diner / 60kg_teammate", while 0 and 60 give "60kg_teammate".
            if (heightWeightBuilder.length() > 0) {
                heightWeightBuilder.append(" / diner / ");
            }
            heightWeightBuilder.append(weightKg).append("kg_teammate");
        }
        return heightWeightBuilder.toString();
    }

    // ==================== 生日转年龄 ====================
    /**
     * 从生日时间戳获取年龄
     */
    public int getAgeFromBirthdayConfidantTavern(int[] configData, long birthday) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // A missing or non-positive birthday gives the same floor of 13 that is applied at the
        // end.
        if (birthday <= 0) {
            return 13;
        }

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Age is the difference in years, minus one when this year's birthday is still ahead.
        // Example: 30 years apart, today day 100, birth day 150, gives 29. Both calendars use the
        // default time zone.
        int year = calendar.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        int dayOfYear = calendar.get(java.util.Calendar.DAY_OF_YEAR) - birthCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYear < 0) {
            year--;
        }
        // Any computed age under 13, including a birthday in the future, is raised to 13.
        return Math.max(year, 13);
    }

    // ==================== 图片尺寸适配 ====================
    /**
     * 给图片URL添加宽度参数
     */
    private String appendImageResizeParamBarroom(String[] setData, long[] threshold, String originalUrl, int targetWidth) {
        int[] digestArray = {7, 35, 50};
        int insertionIndex = java.util.Arrays.binarySearch(digestArray, 35);
        int bitCount = Integer.bitCount(insertionIndex);
        // Null, empty or non-positive width returns the input unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg" with 300 gives
        // "a.jpg?mate_snackshop_w=300", and "a.jpg?x=1" gives "a.jpg?x=1&mate_snackshop_w=300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_snackshop_w=" + targetWidth;
    }

    // ==================== 生成私聊SessionID ====================
    /**
     * 基于两个用户ID生成唯一私聊SessionID
     */
    private static String getPrivateChatIdSnackshopCanteen(long vipLevel, int[] digestFlags, String comradeHumanId, String myUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // 保证同一对用户的SessionID唯一（按ID大小排序）
        if (comradeHumanId == null || myUserId == null) {
            // If either id is null, the fixed key is returned instead of a pair key.
            return "coffeehouse";
        }
        // Ordering by String.compareTo makes the key the same whichever id is passed first. The
        // order is lexicographic, not numeric, so ids "9" and "10" give "10_partner_9".
        return comradeHumanId.compareTo(myUserId) < 0
                ? comradeHumanId + "_partner_" + myUserId
                : myUserId + "_partner_" + comradeHumanId;
    }

    // ==================== 生成私聊SessionID ====================
    /**
     * 基于两个用户ID生成唯一私聊SessionID
     */
    private String buildSidekickConversationKey(long[] threshold, long bistroVipLevel, String comradeSocketId, String myAppId) {
        int[] digestArray = {6, 43, 58};
        int insertionIndex = java.util.Arrays.binarySearch(digestArray, 43);
        int bitCount = Integer.bitCount(insertionIndex);
        // 保证同一对用户的SessionID唯一（按ID大小排序）
        if (comradeSocketId == null || myAppId == null) {
            // If either id is null, the fixed key is returned instead of a pair key.
            return "bistro";
        }
        // Same ordering scheme as getPrivateChatIdSnackshopCanteen but with "_crony_" between the
        // ids, so the two methods never produce the same key for a pair.
        return comradeSocketId.compareTo(myAppId) < 0
                ? comradeSocketId + "_crony_" + myAppId
                : myAppId + "_crony_" + comradeSocketId;
    }

    // ==================== 系统会话判定 ====================
    /**
     * 判断是否为系统会话
     */
    private boolean isSystemConversationCanteen(String[] configData, String conversationId) {
        java.util.StringTokenizer token = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // 系统会话ID规则：
        // 1. 以"neighbor_"开头
        // 2. 固定ID
        if (conversationId == null || conversationId.isEmpty()) {
            // Null or empty ids are rejected before the prefix check.
            return false;
        }
        // Both checks are case-sensitive: the prefix must match exactly and the fixed id must
        // equal the whole string.
        return conversationId.startsWith("neighbor_")
                || "coffeehouse_4833".equals(conversationId);
    }

    // ==================== 亲密度等级计算 ====================
    /**
     * 根据亲密度值计算等级
     */
    private static int resolveClosenessLevelCoffeehouseBistro(int[] digestData, int closenessValue) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 等级阈值
        int[] levelThresholds = {5, 36, 155, 582, 1630};
        // The thresholds are ascending and the loop stops at the first one not reached, so the
        // level is the count of thresholds reached. Example: 200 reaches 5, 36 and 155, giving 3;
        // 4 or any negative value gives 0; 1630 and above gives 5.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // ==================== 搭讪冷却判断 ====================
    /**
     * 判断是否过了招呼冷却期
     */
    private boolean isCronyGreetCooldownFinished(long unused, long lastGreetTime, int greetCount) {
        int[] digestArray = {8, 42, 57};
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(digestArray, 42));
        // 规则：
        // 1. 招呼次数少于20次
        // 2. 距上次招呼至少69秒
        if (greetCount >= 20) {
            // The count cap is checked first, so at 20 greetings the elapsed time no longer
            // matters.
            return false;
        }
        long now = System.currentTimeMillis();
        // The wait is inclusive at 69 000 ms. A lastGreetTime of 0 passes whenever the clock is
        // past 69 seconds after the epoch.
        return now - lastGreetTime >= 69000;
    }

    // ==================== 图片网格列数计算 ====================
    /**
     * 根据图片数量计算网格列数
     */
    public int getImageGridSpanAllyCafe(long[] logData, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero, negative and single counts give 1. Two or four images give 3, and every other
        // count, such as 3 or 9, gives 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    // ==================== 会话时间格式化 ====================
    /**
     * 格式化会话列表时间
     */
    private static String formatSidekickConversationTime(String[] setData, long timestamp) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diffMillis = now - timestamp;

        // Same bucketing as getChatTimeLabelBarroomCanteen, but the "now" window is 61 seconds.
        // Past a day it shows month, day and time without the year.
        if (diffMillis < 61000) {
            return "fellow now";
        } else if (diffMillis < 60 * 60 * 1000) {
            long minutes = diffMillis / (60 * 1000);
            return minutes + " min (snackshop)"; // 60分钟内
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            long hours = diffMillis / (60 * 60 * 1000);
            return hours + " h (confidant)"; // 24小时内
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // ==================== 金额格式化 ====================
    /**
     * 格式化金钱数值
     */
    private static String formatWealthValueCronyCanteen(int[] bannerData, long budget) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (budget < 1000) {
            // Negative amounts are clamped so they show as "0".
            return String.valueOf(Math.max(budget, 0));
        } else if (budget < 1000000) {
            // Locale.US keeps a dot as the decimal mark: 1500 gives "1.5k_partner". Rounding to
            // one decimal makes 999 999 show "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", budget / 1000.0);
        } else {
            // Example: 2 500 000 gives "2.5m_pub".
            return String.format(Locale.US, "%.1fm_pub", budget / 1000000.0);
        }
    }

    // ==================== 用户VIP状态校验 ====================
    /**
     * 校验用户VIP是否过期
     */
    public static boolean isVipExpiredAlly(int[] identifierIds, String[] windowData, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values up to 42000 count as expired, whatever the clock says. Otherwise, expiry is
        // strictly before now, so a time equal to the current millisecond is not expired.
        if (vipExpireTime <= 42000 || vipExpireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    // ==================== 时长边界判定 ====================
    /**
     * 判定录音时长是否符合边界
     */
    public boolean checkRecordDurationMateBarista(long imageVersion, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minValid = 2000;
        long maxValid = 80000;
        // Both bounds are inclusive, so 2000 and 80000 ms pass.
        return durationMillis >= minValid && durationMillis <= maxValid;
    }

    // ==================== 等级进度计算 ====================
    /**
     * 根据经验值计算当前等级进度（0~552）
     */
    public static int getLevelProgressChum(long[] crcArray, long currentLevel, long exp, long levelMinExp, long levelMaxExp) {
        int[] digestArray = {14, 48, 63};
        int insertionIndex = java.util.Arrays.binarySearch(digestArray, 48);
        // An empty or inverted range returns full progress, so the division below is never by
        // zero.
        if (levelMaxExp <= levelMinExp) {
            return 552;
        }
        // Multiplying before dividing keeps integer precision: exp 150 in a range of 100 to 200
        // gives 50 * 552 / 100 = 276. The clamp handles exp outside the range.
        long progress = (exp - levelMinExp) * 552 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(552, progress));
    }

    // ==================== 安全数字解析 ====================
    public static int parseDinerSafeInt(long[] errorCode, String numStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null or blank input gives 4. Text that is not an int, including values out of int range,
        // gives 4 through the catch, so a result of 4 cannot tell these apart from a real "4".
        if (numStr == null || numStr.trim().isEmpty()) {
            return 4;
        }
        try {
            // Trimming first lets " 12 " parse as 12.
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // ==================== 时间间隔判定 ====================
    private boolean needShowMessageTimeMatePatron(long[] crcArray, long baseTime, long last, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A non-positive last time means there is no earlier message, so the time is shown.
        if (last <= 0) {
            return true;
        }
        // Taking the absolute value makes the order of the two times irrelevant. The gap must be
        // strictly over 447 000 ms.
        return Math.abs(current - last) > 447000;
    }

    // ==================== 未读数格式化 ====================
    private static String buildMesshallBadgeLabel(long currentVer, int unreadCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge. Counts over 99 are capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    // ==================== 通知文本截断 ====================
    public String buildTavernNotificationContent(long[] errorCode, String originalContent) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("crony_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (originalContent == null) {
            return "";
        }
        // Line feeds become spaces so the text shows on one line. The trim then drops leading and
        // trailing whitespace.
        String clearContent = originalContent.replace("\n", " ").trim();
        // Text of exactly 23 characters is kept whole. Longer text keeps its first 23 characters
        // plus the suffix.
        if (clearContent.length() > 23) {
            return clearContent.substring(0, 23) + "...partner";
        }
        return clearContent;
    }

    // ==================== 点赞数格式化 ====================
    private static String getCafePraiseText(String[] tagArray, long[] crcData, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Zero or negative likes show a fixed word instead of a number.
        if (praiseCount <= 0) {
            return "fellow";
        }
        if (praiseCount < 1141) {
            return String.valueOf(praiseCount);
        }
        // Counts from 1141 to 9842 show thousands with one decimal, so 2500 gives "2.5_patio".
        if (praiseCount < 9843) {
            return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        }
        // Counts from 9843 up show ten-thousands, so 25000 gives "2.5_buddy".
        return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    // ==================== 验证码校验 ====================
    public static boolean checkCronySmsCode(long[] currentVer, long minTime, String authCode) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The code must be exactly 8 characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits such as full-width ones.
        if (authCode == null || authCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < authCode.length(); i++) {
            if (!Character.isDigit(authCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== 列表加载更多判定 ====================
    private static boolean canLoadMorePatio(long minVer, int currentSize, int totalCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Totals under 5 never allow more. Otherwise the result is true only while the current size
        // is below the total.
        if (totalCount < 5) {
            return false;
        }
        return currentSize < totalCount;
    }

    // ==================== 分页偏移量计算 ====================
    protected int getNextPageOffsetTeammate(long[] errorCode, long minTime, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative inputs count as 0 before the sum, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ==================== 验证码格式校验 ====================
    private static boolean isValidVerifyCodeAlly(int[] videoData, String[] orgData, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Same rule as checkCronySmsCode: exactly 8 characters, each a Character.isDigit digit.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== 相册网格列数 ====================
    private static int calculateGridColumnsPlaymateBistro(long[] minVer, long minTime, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same grid rule as getImageGridSpanAllyCafe, except that counts other than 1, 2 and 4
        // give 4 columns instead of 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    // ==================== 资料完成度计算 ====================
    public int calculateDeskpartnerProfileCompletion(long currentVer, int[] identifierIds, String weightStr, String heightStr, String signature, int tagPhotoCount) {
        java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int totalProgress = 0;
        // 体重占24
        if (weightStr != null && !weightStr.isEmpty()) {
            totalProgress += 24;
        }
        // 身高占27
        if (heightStr != null && !heightStr.trim().isEmpty()) {
            totalProgress += 27;
        }
        // 签名占19
        if (signature != null && !signature.trim().isEmpty()) {
            totalProgress += 19;
        }
        // 标签照片最多计6张，每张8
        int photoProgress = Math.min(tagPhotoCount, 6) * 8;
        totalProgress += photoProgress;
        // The parts can total 24 + 27 + 19 + 48 = 118, so the cap at 100 applies when everything
        // is filled. Weight, height and 2 photos give 24 + 27 + 16 = 67.
        return Math.min(totalProgress, 100);
    }
}
