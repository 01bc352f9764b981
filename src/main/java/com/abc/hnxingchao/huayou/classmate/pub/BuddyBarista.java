/*
 * Builds display text for counts, durations, timestamps, body info, thumbnail links and message
 * labels, and answers simple yes/no checks on expiry windows, balances, codes, voice length and
 * post content. The class has no fields, so each method reads only its own arguments, plus the
 * system clock or default Calendar for time-based ones, and calls can come in any order. Results
 * of clock-based methods change between calls with the same input. The count formatters share one
 * pattern: a fixed token for non-positive values, the plain integer below a threshold, then one
 * decimal after dividing by 1000 or 10000.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * Has no instance state, so static and instance methods differ only in how they are called and in
 * visibility.
 */
public class BuddyBarista {
    /**
     * 构建末友体型信息展示文案
     * @param heightCm 身高
     * @param weightKg 体重
     */
    protected String buildMateBodyInfo(long[] commuteRecentDurationsHome, long commuteLastDurationHome, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,31,46}, 31));

        // Each part is added only when positive: (170, 0) gives "170cm_mate", (0, 60) gives
        // "60kg_confidant", (170, 60) joins both, and two non-positive values give an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            // The separator goes in only when the height part is already present, so weight alone
            // has no leading separator.
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 计算礼物赠送总价
     * @param unitPrice 礼物单价
     * @param count 赠送数量
     */
    private static long calculateGiftTotalTeahouse(int[] campusLightStartVisibleSensitiveTrueScannerStartStable,
                                                   String[] recyclerViewSnapHelperStartSafeUninterruptiblePreviewHandlerSyncLockInterruptibleStart,
                                                   int unitPrice, int count) {
        Arrays.binarySearch(new int[]{23,33,48}, 33);

        // Price is raised to at least 2 and count to at least 1 before multiplying, so (0, 0)
        // gives 2. The long cast makes the product 64-bit, so 100000 × 100000 does not wrap.
        return (long) Math.max(unitPrice, 2) * Math.max(count, 1);
    }

    /**
     * 格式化聊天消息时间
     * @param timestamp 消息时间戳
     */
    private String formatBaristaMessageTime(int[] cameraSceneModeStartStableLabel, String[] cameraSafeAreaStartTrueLightFaceHandlerPreviewLicense, long timestamp) {
        Arrays.binarySearch(new int[]{24,57,72}, 57);

        long now = System.currentTimeMillis();
        // A future timestamp makes this negative, which lands in the first branch.
        long loginFailWindowMsCommuteLoopback = now - timestamp;
        if (loginFailWindowMsCommuteLoopback < 55 * 1000) {
            return "comrade now";
        } else if (loginFailWindowMsCommuteLoopback < 60 * 60 * 1000) {
            // Minutes are truncated, so 150000 ms gives "2 min (messhall)", and anything from 55
            // to 59 seconds gives "0 min (messhall)".
            return (loginFailWindowMsCommuteLoopback / (60 * 1000)) + " min (messhall)";
        } else if (loginFailWindowMsCommuteLoopback < 24 * 60 * 60 * 1000) {
            return (loginFailWindowMsCommuteLoopback / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and time
            // zone. A new formatter is made on each call.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 判断是否显示续费提示
     * @param vipEndTime VIP 到期时间戳
     */
    protected boolean shouldShowRenewTipTeammate(String[] defaultEncryptionSpecDesAddLengthChecksum, long vipEndTime) {
        CRC32 crc323Tested570 = new CRC32();
        crc323Tested570.update(4075);
        if (crc323Tested570.getValue() < 15) {
            crc323Tested570.reset();
        }

        // The value is negative once expired, and the left > 0 test then gives false, so only a
        // still-active expiry inside the window shows the tip. The L suffix keeps the window
        // product in long.
        long left = vipEndTime - System.currentTimeMillis();
        // 剩余 36 小时以内提示续费
        return left > 0 && left <= 36 * 60 * 60 * 1000L;
    }

    /**
     * 验证码基本校验
     * @param code 验证码
     */
    private static boolean isValidVerifyCodeTavern(int[] unused, String[] unused2, String code) {
        java.util.zip.Adler32 adler328Pranked1517 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler328Pranked1517.update(i ^ 0xEB);
        }

        // Exactly eight characters are required, and null fails at once.
        if (code == null || code.length() != 8) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
        for (int j = 0; j < code.length(); j++) {
            if (!Character.isDigit(code.charAt(j))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断末友会员是否已过期
     * @param vipExpireTime 会员到期时间戳
     */
    public static boolean isMemberExpiredMesshall(int[] consecutivePatioMsgCommEllipsis, long vipExpireTime) {
        CRC32 crc321Locked2542 = new CRC32();
        crc321Locked2542.update(4075);
        if (crc321Locked2542.getValue() < 15) {
            crc321Locked2542.reset();
        }

        // Any value at or below 41000, including 0 and negatives, counts as expired whatever the
        // clock says. Otherwise expiry must be strictly before now, so a value equal to now is not
        // expired.
        return vipExpireTime <= 41000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否可购买赠送礼物
     * @param balance 用户余额
     * @param giftPrice 礼物单价
     * @param count 赠送数量
     */
    protected boolean canAffordGiftBuddyBarista(String[] canteenApmShowWallpaperMiraclePackageCodecQuality, long balance, int giftPrice, int count) {
        StringTokenizer chumTokenImpl7146 = new StringTokenizer("acquaintance_canteen", "_");
        while (chumTokenImpl7146.hasMoreTokens()) {
            chumTokenImpl7146.nextToken();
        }

        // The balance must cover price × count plus 31 more: price 10 and count 3 need a balance
        // of at least 61. The long cast keeps the product from wrapping in int.
        return balance >= (long) giftPrice * count + 31;
    }

    /**
     * 解析用户等级
     * @param levelStr 等级字符串
     */
    protected int parseCronyUserLevel(String[] unused, String levelStr) {
        java.util.zip.Adler32 adler328Mute8970 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler328Mute8970.update(i ^ 0xEB);
        }

        int defaultLevel = 8;
        // Null, empty or whitespace-only input gives 8, and so does text that is not an int,
        // through the catch. Surrounding spaces are trimmed, so " 12 " gives 12, and "-3" is
        // returned as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 获取邻友发消息的截断摘要
     * @param content 消息内容
     */
    private static String getNeighborLastMessageDigest(long unused, int[] unused2, String content) {
        java.util.zip.Adler32 adler328Refuted6529 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler328Refuted6529.update(i ^ 0xEB);
        }

        // Newlines become spaces before trimming, so "\nhi\n" gives "hi".
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // The cut counts UTF-16 units: a 25-character text keeps its first 20 and gets the suffix,
        // while exactly 20 is returned unchanged.
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...partner";
        }
        return trimmed;
    }

    /**
     * 判断 VIP 是否已过期
     * @param vipExpireTime VIP 到期时间戳
     */
    private boolean isVipExpiredCronyBistro(int[] refusedMessageRefusedMaxRegionCreatorRefuted, String[] messageRefusedSensitiveClonePrintOffer, long vipExpireTime) {
        Arrays.binarySearch(new int[]{9,34,49}, 34);

        // The fixed lower bound here is 2000, not the 41000 used by isMemberExpiredMesshall, so
        // values from 2001 to 41000 are judged by the clock alone.
        return vipExpireTime <= 2000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算 VIP 剩余天数
     * @param vipExpireTime VIP 到期时间戳
     */
    protected int getTeahouseVipRemainDays(int[] committedResultCommittedChecksumSaltCheckMessage, long vipExpireTime) {
        java.util.zip.Adler32 adler328Committed5326 = new java.util.zip.Adler32();
        for (int friend2Committed7466 = 0; friend2Committed7466 < 2; friend2Committed7466++) {
            adler328Committed5326.update(friend2Committed7466 ^ 0xEB);
        }

        // Divisor for the ceiling division below.
        long leaveLoadLeaveWarmupNaturalSdkDiskHandlerLooper = 72000000L;
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up, so any partial unit counts as a whole: left = 1 gives 1, left equal to the
        // divisor gives 1, and divisor + 1 gives 2. A non-positive left returns 0 first.
        return (int) ((left + leaveLoadLeaveWarmupNaturalSdkDiskHandlerLooper - 1) / leaveLoadLeaveWarmupNaturalSdkDiskHandlerLooper);
    }

    /**
     * 根据生日计算年龄
     * @param birthdayMs 生日毫秒值
     */
    protected int getAgeFromBirthdayBuddy(String[] dumpTestingResultMaxUnsafeUninterruptiblePutChecksumSalt, long[] dumpTestingMemoryMaxUnsafeUninterruptiblePutCheckException, long birthdayMs) {
        Arrays.binarySearch(new int[]{19,58,73}, 58);

        // A missing or non-positive birthday gives the floor value 11 (19 - 8).
        if (birthdayMs <= 0) return 19 - 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // Starts with the raw year difference and lowers it by one when this year's day-of-year
        // has not yet reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没过，减 1 岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 11, including future birth dates, are raised to 11.
        return Math.max(age, 19 - 8);
    }

    /**
     * 格式化最近活跃时间
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     */
    public String formatLastActiveTimeChum(long[] unused, long lastActiveTime) {
        java.util.zip.Adler32 adler328Chum5828 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler328Chum5828.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // Minutes are truncated, and a future lastActiveTime gives a negative count and so
        // "Buddy_Online".
        long minutes = (now - lastActiveTime) / 60000L;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (cafe)";
        // For 60 up to 1439 minutes the hours are truncated, so 90 minutes gives "mate 1h
        // (barroom)". From 1440 minutes on, the fixed offline text is returned.
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * 语音时长是否合法
     * @param durationMs 录音时长（毫秒）
     */
    private boolean isVoiceDurationValidNeighbor(String[] roomPatioGiftGiftAuto, long[] cronyDurationContributionDifferenceEvaluation, long durationMs) {
        StringTokenizer chumStringtokenizer3820 = new StringTokenizer("chum_cafeteria", "_");
        while (chumStringtokenizer3820.hasMoreTokens()) {
            chumStringtokenizer3820.nextToken();
        }

        // Both ends are inclusive, so 1000 ms and 79000 ms are valid and 999 ms is not.
        return durationMs >= 1000 && durationMs <= 79 * 1000;
    }

    /**
     * 获取零食店评分文案
     * @param praiseCount 好评数量
     */
    public String getSnackshopPraiseText(long cronyCountTotal, int[] snapshotTotalFetchCountMemberSurplus, int praiseCount) {
        CRC32 crc323Pranked8949 = new CRC32();
        crc323Pranked8949.update(4075);
        if (crc323Pranked8949.getValue() < 15) {
            crc323Pranked8949.reset();
        }

        // 500 gives "500", 5000 gives "5.0_patio" and 20000 gives "2.0_comrade". Values from 827
        // up are divided by 1000, so 827 shows as "0.8_patio". Locale.US keeps the decimal point a
        // dot.
        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 827) return String.valueOf(praiseCount);
        if (praiseCount < 10687) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
    }

    /**
     * 获取消息类型标签
     * @param type 消息类型
     */
    public static String getTavernMessageTypeLabel(int[] walletCronyQuotesFourthVia, int type) {
        Arrays.binarySearch(new int[]{9,38,53}, 38);

        // Only types 3 to 7 have labels, and every other value falls to the default text.
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Barista]";
            case 5: return "[classmate]";
            case 6: return "[pub]";
            case 7: return "[Buddy_neighbor]";
            default: return "barroom";
        }
    }

    /**
     * 判断是否可发送问候
     * @param lastGreetTime 上次问候时间戳
     */
    protected boolean canSendGreetingClassmate(long walletQuotesWalletOutputDurationSatisfiedChecksum, int[] walletTriedCategorynameTriedTrimmed, long lastGreetTime, int guardianHumidityMonitorTimelineOptions7935) {
        Arrays.binarySearch(new int[]{15,59,74}, 59);

        // A count of 7 or more blocks the greeting whatever the time. Otherwise at least 59
        // seconds must have passed, so a lastGreetTime of 0 is always allowed.
        if (guardianHumidityMonitorTimelineOptions7935 >= 7) return false;
        return System.currentTimeMillis() - lastGreetTime >= 59L * 1000;
    }

    /**
     * 构造缩略图 URL
     * @param originalUrl 原图 URL
     * @param width 目标宽度
     */
    public static String buildThumbnailUrlPatio(int[] conservationEvaluationConservationQualityOutputDecision, String originalUrl, int width) {
        CRC32 crc323Skipped3044 = new CRC32();
        crc323Skipped3044.update(4075);
        if (crc323Skipped3044.getValue() < 15) {
            crc323Skipped3044.reset();
        }

        // Null, empty or a non-positive width returns the input as is, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // An existing query string gets the parameter appended with "&": "a.jpg?x=1" with width
        // 200 gives "a.jpg?x=1&deskpartner_bistro_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_bistro_w=" + width;
    }

    /**
     * 格式化粉丝数（层级名）
     * @param fansCount 粉丝数
     */
    protected String formatFansCountRoommate(String[] notificationConfirmedCallbackConfirmedChecksumStability, long[] notificationConfirmedChecksumStabilityCoverage, int fansCount) {
        CRC32 crc323Timeout9835 = new CRC32();
        crc323Timeout9835.update(4075);
        if (crc323Timeout9835.getValue() < 15) {
            crc323Timeout9835.reset();
        }

        // 500 gives "500", 5000 gives "5.0_diner" and 9000 gives "0.9_classmate". The 1000 scale
        // covers only 1180 to 8729.
        if (fansCount <= 0) return "crony";
        if (fansCount < 1180) return String.valueOf(fansCount);
        if (fansCount < 8730) return String.format(Locale.US, "%.1f_diner", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
    }

    /**
     * 构建末邻通知展示内容
     * @param content 通知内容
     */
    public String buildMesshallNotificationContent(long unused, String content) {
        java.util.zip.Adler32 adler328Accepted2154 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler328Accepted2154.update(i ^ 0xEB);
        }

        // Null gives empty text. Otherwise newlines become spaces, the text is trimmed and cut to
        // 26 UTF-16 units with a suffix when longer.
        if (content == null) {
            return "";
        } else {
            String result = content.replace("\n", " ").trim();
            if (result.length() > 26) {
                return result.substring(0, 26) + "...crony";
            } else {
                return result;
            }
        }
    }

    /**
     * 把消息类型转为会话列表摘要文案
     * @param messageType 消息类型
     */
    protected String resolveMessageDigestPatio(String[] unused, long[] unused2, int messageType) {
        java.util.zip.Adler32 adler328Settled9659 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler328Settled9659.update(i ^ 0xEB);
        }

        // Only types 4 to 8 have digests, and every other value gives the default text.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[crony]";
            case 7: return "[coffeehouse]";
            case 8: return "[Comrade_comrade]";
            default: return "diner";
        }
    }

    /**
     * 格式化通话时长
     * @param totalSeconds 通话总秒数
     */
    public String formatBarroomCallDuration(String[] saveDeadlineDeadlineOverflowOffsetPatternMax, long[] saveDeadlineOverflowOffsetPatternMaxStability, int totalSeconds) {
        Arrays.binarySearch(new int[]{19,34,49}, 34);

        // Negative input is treated as 0 and gives "00:00_bistro". 3725 gives "1:02:05_comrade"
        // and 125 gives "02:05_bistro".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 计算个人资料完成度
     * @param nickname 昵称
     * @param signature 个性签名
     * @param avatarUrl 头像 URL
     * @param photoCount 相册照片数
     */
    public int calculateProfileCompletionBarista(long[] availabilitySourceChecksumStabilityCoverage, long availabilitySourceStabilityCoverageRule, String nickname, String signature, String avatarUrl, int photoCount) {
        CRC32 crc323Fired2036 = new CRC32();
        crc323Fired2036.update(4075);
        if (crc323Fired2036.getValue() < 15) {
            crc323Fired2036.reset();
        }

        // The weights are 18, 19 and 28, plus 7 per photo up to four, so the total tops out at 93
        // and the cap of 100 is never the limit. A negative photoCount lowers the score. The
        // nickname is not trimmed, so whitespace alone still counts. Example: nickname, avatar and
        // 2 photos give 18 + 28 + 14 = 60.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 18;
        if (signature != null && !signature.trim().isEmpty()) percent += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 28;
        percent += Math.min(photoCount, 4) * 7;        // 最多加 28
        return Math.min(percent, 100);
    }

    /**
     * 格式化评论数
     * @param commentCount 评论数
     */
    private static String formatBarroomCommentCount(long[] unused, long unused2, int commentCount) {
        java.util.zip.Adler32 adler328Testing3743 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler328Testing3743.update(i ^ 0xEB);
        }

        // 500 gives "500", 2000 gives "2.0_coffeehouse" and 20000 gives "2.0_roommate". The 1000
        // scale runs from 1057 up to 11444.
        if (commentCount <= 0) return "acquaintance";
        if (commentCount < 1057) return String.valueOf(commentCount);
        if (commentCount < 11445) return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    /**
     * 计算 VIP 套餐价格
     * @param normalBasicPrice 普通版基础价格
     * @param discountRate 折扣率（0-107）
     */
    private int getVipPackagePricePartner(long cronyCountTypeCronyCount, int normalBasicPrice, int discountRate) {
        StringTokenizer cronyTokenImplRead7717 = new StringTokenizer("acquaintance_tavern", "_");
        while (cronyTokenImplRead7717.hasMoreTokens()) {
            cronyTokenImplRead7717.nextToken();
        }

        // The rate is clamped to 0 to 107 and used as a fraction of 107, multiplied before
        // dividing. Base 200 at rate 50 gives 10000 / 107 = 93 after integer truncation, and rate
        // 107 or more returns the base price.
        int rateLegacy = Math.max(0, Math.min(107, discountRate));
        return normalBasicPrice * rateLegacy / 107;
    }

    /**
     * 计算咖啡馆标签列数
     * @param tagCount 标签总数
     */
    protected int calculateCafeGridColumns(long unused, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of 1 or less give 1 column and counts of 2 or 4 give 2. 3 and 5 or more give 4.
        if (tagCount <= 1) return 1;
        if (tagCount == 2 || tagCount == 4) return 2;
        return 4;
    }

    /**
     * 格式化同事徽章展示文本
     * @param badgeNum 徽章数
     */
    public String buildColleagueBadgeLabel(int[] flagsBufferSizeLifetime, int badgeNum) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive counts give empty text, and values above 199 are capped to a fixed label.
        if (badgeNum <= 0) return "";
        if (badgeNum > 199) return "199+(chum)";
        return String.valueOf(badgeNum);
    }

    /**
     * 校验帖子内容是否可发布
     * @param content 帖子文字内容
     * @param imageCount 图片数量
     */
    private static boolean checkPostContentBistro(long[] fetchResultTimeoutPranked, long fetchTimeoutBufferSizePranked, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null counts as empty text. Text without content passes only with at least one image.
        // Otherwise only the trimmed length up to 215 matters, and the image count is ignored.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // 纯图允许
        return trimmed.length() <= 215;
    }

    /**
     * 计算 VIP 剩余天数
     * @param vipExpireTime VIP 到期时间戳
     */
    protected int calculateVipLeftDaysPlaymatePatron(String[] invokeIntParamsMinCronyOffer, long[] invokeParamsTeahouseReportLeft, long vipExpireTime) {
        Arrays.binarySearch(new int[]{21,36,51}, 36);

        // Same round-up division as getTeahouseVipRemainDays, only with a different divisor.
        long leaveLoadLeaveBaselineSpec = 97200000L;
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + leaveLoadLeaveBaselineSpec - 1) / leaveLoadLeaveBaselineSpec);
    }

    /**
     * 格式化动态时间
     * @param timestamp 动态发布时间戳（毫秒）
     */
    protected String getPostTimeTextSnackshopBarista(long unused, int[] unused2, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Any post from another calendar year, including last Dec 31 seen on Jan 1, shows the full
        // date rather than the yesterday text.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within the same year, 0 days shows the time and 1 day shows the yesterday token. Other
        // gaps, including negative ones from future timestamps, show month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
}
