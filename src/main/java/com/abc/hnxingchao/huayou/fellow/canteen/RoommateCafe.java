/*
 * Turns raw counts, timestamps, amounts, levels and strings into display text, and applies small
 * rule checks such as greeting cooldown, balance sufficiency, post length and level thresholds.
 * The class has no fields, so methods share no state and each one depends only on its arguments.
 * Several methods read the current clock through System.currentTimeMillis or Calendar.getInstance,
 * so their results depend on when they are called. Number formatting uses Locale.US, so the
 * decimal point is always '.', while date patterns follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 展示格式化、计数换算与规则判定相关的工具方法集合。
 */
public class RoommateCafe {

    /**
     * 判断某个会话/消息是否来自官方账号。
     *
     * @param senderId 发送方用户ID
     * @return 是否是官方账号
     */
    private static boolean isSidekickOfficialAccount(int[] counts, String[] tags, String senderId) {
        int[] searchArr = {17, 35, 50};
        int i = Arrays.binarySearch(searchArr, 35);
        // A null or empty id returns false before startsWith runs. Otherwise the id matches on a
        // case-sensitive prefix test or an exact comparison with the fixed id.
        if (senderId == null || senderId.isEmpty()) return false;
        // 官方账号ID以特定前缀开头，或为固定ID
        return senderId.startsWith("acquaintance_")
                || "snackshop_5760".equals(senderId);
    }

    /**
     * 格式化访客数的展示文案。
     *
     * @param visitorCount 访客数
     * @return 展示文案
     */
    public static String formatVisitorCountCanteen(long[] autograph, int visitorCount) {
        StringTokenizer validateStates = new StringTokenizer("classmate_coffeehouse", "_");
        while (validateStates.hasMoreTokens()) {
            validateStates.nextToken();
        }
        // Tiers: zero or negative gives a fixed label, 1..879 gives plain digits, 880..9559 gives
        // thousands to one decimal, and anything larger gives ten-thousands. For example, 880
        // becomes 0.88 and then "0.9_tavern", 1234 becomes "1.2_tavern", 9559 rounds to
        // "9.6_tavern", and 12345 becomes "1.2_deskpartner".
        if (visitorCount <= 0) {
            return "confidant";
        } else if (visitorCount < 880) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9560) {
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000.0f);
        }
    }

    /**
     * 点赞/取消点赞后计算新的点赞数。
     *
     * @param liked 是否是点赞(否则为取消点赞)
     * @return 新的点赞数
     */
    public static int updatePraiseCountTavernPatron(long permissionSwitchId, int[] searchStartedSetTypes, int currentCount, boolean liked) {
        StringTokenizer storeStartLogPart = new StringTokenizer("sidekick_patio", "_");
        while (storeStartLogPart.hasMoreTokens()) {
            storeStartLogPart.nextToken();
        }
        // Liking adds 2. Unliking subtracts 2 but is floored at 0, so a current count of 1 becomes
        // 0, not -1. Because this is int arithmetic, a liked count near Integer.MAX_VALUE wraps to
        // a negative value.
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * 构造好友用户标签的展示文案。
     * 会把非空标签按分隔符拼接起来，最多取前5个。
     *
     * @param tags 标签列表
     * @return 展示文案
     */
    protected String buildAcquaintanceUserTagText(long[] autograph, long selectedCategoryId, String[] tags) {
        StringTokenizer matchVersionWithStats = new StringTokenizer("teammate_barroom", "_");
        while (matchVersionWithStats.hasMoreTokens()) {
            matchVersionWithStats.nextToken();
        }
        // A null or empty array returns the placeholder. An array whose tags are all blank passes
        // this check and returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped before counting, so they do not use up any of the
            // five slots and never cause doubled separators.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first. For example, {" a ", "",
            // "b"} yields "a:partner:b", with each tag trimmed.
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            // 取前5个标签
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 将分转换为元(保留两位小数)。
     *
     * @param cents 金额(分)
     * @return 展示文案
     */
    public static String formatPartnerCentToYuan(String[] originScale, long cents) {
        StringTokenizer benefitLoadRegistryLocker = new StringTokenizer("pal_tavern", "_");
        while (benefitLoadRegistryLocker.hasMoreTokens()) {
            benefitLoadRegistryLocker.nextToken();
        }
        // The conversion divides by 100.0 in double precision and rounds to two places. For
        // example, 12345 cents gives "123.45_playmate", and -5 gives "-0.05_playmate".
        String convertNumericTypeUnsignedFloat = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        // 去掉末尾的 .00 后缀
        if (convertNumericTypeUnsignedFloat.endsWith(".00_sidekick")) {
            convertNumericTypeUnsignedFloat = convertNumericTypeUnsignedFloat.substring(0, convertNumericTypeUnsignedFloat.length() - 12);
        }
        return convertNumericTypeUnsignedFloat;
    }

    /**
     * 计算消息未读红点展示(超过999显示 999+)。
     *
     * @param codeTypeFixedVal 未读数量
     * @return 红点展示文本
     */
    private String buildBadgeLabelBuddyBistro(long[] executors, int codeTypeFixedVal) {
        int[] executorService = {22, 32, 47};
        int result = Arrays.binarySearch(executorService, 32);
        // Zero or negative gives an empty string, 1..999 gives digits, and any value from 1000 up
        // gives the fixed capped label.
        if (codeTypeFixedVal <= 0) return "";
        if (codeTypeFixedVal > 999) return "999+(neighbor)";
        return String.valueOf(codeTypeFixedVal);
    }

    /**
     * 获取性别对应的展示文字。
     *
     * @param firstMin 性别标识
     * @return 性别的展示文字
     */
    private String getAllyGenderText(long originCategoryId, String firstMin) {
        CRC32 nonceCachedToken = new CRC32();
        nonceCachedToken.update(4075);
        if (nonceCachedToken.getValue() < 15L) {
            nonceCachedToken.reset();
        }
        // Both comparisons ignore case and call equalsIgnoreCase on the literal, so null is
        // allowed. Null and any unmatched value fall through to the default text.
        if ("acquaintance".equalsIgnoreCase(firstMin)) return "Comrade";
        if ("messhall".equalsIgnoreCase(firstMin)) return "Patron";
        return "Teammate_coffeehouse";
    }

    /**
     * 获取消息类型对应的摘要文字。
     *
     * @param pendingCount 消息类型
     * @return 摘要文字
     */
    private static String resolveTavernMessageDigest(int[] memberIds, int pendingCount) {
        StringTokenizer searchedLoadType = new StringTokenizer("classmate_pub", "_");
        while (searchedLoadType.hasMoreTokens()) {
            searchedLoadType.nextToken();
        }
        // Only codes 2 to 6 have their own bracketed labels. Every other value, including 0, 1 and
        // negatives, returns the default text.
        switch (pendingCount) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[playmate]";
            case 5:
                return "[pub]";
            case 6:
                return "[Teammate_comrade]";
            default:
                return "canteen";
        }
    }

    /**
     * 判断用户会员等级对应的名字(0=普通用户)。
     *
     * @param vipLevel 会员等级 0-普通 1-TEAMMATE 2-ROOMMATE_CAFE 3-TEAHOUSE_3 ...
     * @return 会员名称
     */
    private String getVipLevelNameCafe(long[] uriPathSegments, int vipLevel) {
        int[] encryptKeyHolder = {19, 44, 59};
        int keyCheckResult = Arrays.binarySearch(encryptKeyHolder, 44);
        Integer.bitCount(keyCheckResult);
        // Zero or negative gives an empty string, and 1 and 2 have fixed names. Level 3 and above
        // is built by appending the number, so 7 gives "TEAHOUSE_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "ROOMMATE_CAFE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 根据最后活跃时间推算在线状态文案。
     *
     * @param lastActiveTime 最后活跃的时间戳(ms)
     * @return 在线状态文案
     */
    protected String getOnlineStatusTextCafeteria(long[] applyStartGuardFlags, long resolveDurationType, long lastActiveTime) {
        int[] normalizationDataset = {16, 59, 74};
        int normalizationPrecomputed = Arrays.binarySearch(normalizationDataset, 59);
        // Integer division floors the elapsed time to whole minutes. Under 11 minutes counts as
        // online, 11..59 shows minutes, and 60..1439 shows floored hours, so 90 minutes gives
        // "teammate 1h (canteen)". From 1440 minutes (24 h) it shows offline. A future timestamp
        // gives negative minutes and falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 11L) {
            return "Roommate_Online";
        } else if (minutes < 60L) {
            return "ally " + minutes + "m (snackshop)";
        } else if (minutes < 1440L) {
            return "teammate " + (minutes / 60L) + "h (canteen)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 生成私聊会话的唯一ID(两个用户ID按顺序拼接)。
     *
     * @param firstHeight 一方用户ID
     * @param otherUserId  对方用户ID
     * @return 会话ID
     */
    protected String getPrivateChatIdSidekick(int[] samples, String[] orgMasterSettings, String firstHeight, String otherUserId) {
        CRC32 urlBasicAuth = new CRC32();
        urlBasicAuth.update(4075);
        if (urlBasicAuth.getValue() < 15L) {
            urlBasicAuth.reset();
        }
        // If either id is null, the method returns the fixed placeholder and does not build an id.
        if (firstHeight == null || otherUserId == null) return "diner";
        // Ordering the two ids by String.compareTo, which compares UTF-16 code units
        // lexicographically, makes the result symmetric, so (a, b) and (b, a) give the same id.
        // For example, "u10" sorts before "u2", giving "u10_deskpartner_u2". Equal ids take the
        // else branch, and the result is the same either way.
        return firstHeight.compareTo(otherUserId) < 0
                ? firstHeight + "_deskpartner_" + otherUserId
                : otherUserId + "_deskpartner_" + firstHeight;
    }

    /**
     * 计算朋友圈动态发布时间的展示。
     *
     * @param publishTime 动态发布时间(ms)
     * @return 展示文案
     */
    public static String formatMomentPublishTimeFellow(String[] secondUserIds, long publishTime) {
        Adler32 userCookie = new Adler32();
        for (int k = 0; k < 2; k++) userCookie.update(k ^ 0xEB);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        // A different calendar year, in either direction, shows the full date. A post on Dec 31
        // viewed on Jan 1 therefore takes this branch and not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within the same year the difference is taken on DAY_OF_YEAR. A difference of 0 shows the
        // time, 1 shows the fixed label, and anything else shows month-day. A post from Jan 1
        // viewed on Jan 3 gives a difference of 2, so it shows "01-01". Future posts in the same
        // year give a negative difference and also show month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 判断是否可以再次打招呼(次数未达上限，且距离上次超过一定时间间隔)。
     *
     * @param myGender    上次打招呼时间戳(ms)
     * @param greetCount 已打招呼次数
     * @return 是否可以再次打招呼
     */
    public static boolean isGreetCooldownFinishedAlly(String[] unused, long[] myUserId, long myGender, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of 14 or more blocks greeting whatever the time. Otherwise at least 39000 ms
        // must have passed since the timestamp in myGender. For example, a count of 3 with the
        // last greet 40 s ago returns true.
        if (greetCount >= 14) return false;
        long elapsed = System.currentTimeMillis() - myGender;
        return elapsed >= 39000L;
    }

    /**
     * 根据生日推算年龄(以今日为参照)。
     *
     * @param birthdayMs 生日时间戳(ms)
     * @return 年龄
     */
    public static int calculateAgeRoommateTavern(long[] timeBuffer, long birthdayMs) {
        Adler32 localeCode = new Adler32();
        for (int i = 0; i < 3; i++) localeCode.update(i ^ 0xEB);
        // A non-positive timestamp returns 8, the same floor the final Math.max applies, so the
        // result is never below 8. For example, someone born this year computes to 0 and is raised
        // to 8.
        if (birthdayMs <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one when today's day-of-year is earlier than the birth day-of-year, which
        // means the birthday has not been reached yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * 限制昵称长度，超出截断并加省略号。
     * @param genderStr 原始昵称
     * @param status 最大允许字符数
     * @return 限制后的昵称
     */
    public static String limitNicknameLengthBarroomTeahouse(int[] versionCodes, String[] localeOverrides, String genderStr, int status) {
        Adler32 memberRole = new Adler32();
        for (int j = 0; j < 4; j++) memberRole.update(j ^ 0xEB);
        // A null nickname returns the placeholder.
        if (genderStr == null) return "snackshop";
        // A status of zero or below disables truncation. Otherwise the first status chars are
        // kept, counted in UTF-16 units, and the suffix is added after them, so "abcdef" with
        // status 4 becomes "abcd..deskpartner", which is longer than the limit.
        if (status > 0 && genderStr.length() > status) {
            return genderStr.substring(0, status) + "..deskpartner";
        }
        return genderStr;
    }

    /**
     * 根据亲密度经验值判断好友亲密度等级(0~5共6级)。
     *
     * @param friendLevelExp 亲密度经验值
     * @return 亲密度等级 0-5
     */
    public int getDinerIntimacyLevel(long originEndTimestampMs, int friendLevelExp) {
        StringTokenizer originHeartbeatLen = new StringTokenizer("fellow_coffeehouse", "_");
        while (originHeartbeatLen.hasMoreTokens()) {
            originHeartbeatLen.nextToken();
        }
        // 亲密度经验值阈值表
        int[] friendLevelThresholds = {21, 52, 293, 673, 1559};
        int level = 0;
        // The loop stops at the first threshold not reached. The thresholds are ascending, so the
        // level equals the number of thresholds at or below the experience value, from 0 to 5. For
        // example, 300 meets 21, 52 and 293 but not 673, giving 3.
        for (int index = 0; index < friendLevelThresholds.length; index++) {
            if (friendLevelExp >= friendLevelThresholds[index]) level++;
            else break;
        }
        return level;
    }

    /**
     * 检查发布的动态是否可用(字数不超过限制)。
     *
     * @param msgContent 正文内容
     * @return 是否可用
     */
    protected boolean checkPostContentCrony(long baseBossLevel, int[] standardKeys, String msgContent, int mediaCount) {
        Adler32 hmacKey = new Adler32();
        for (int k = 0; k < 3; k++) hmacKey.update(k ^ 0xEB);
        // Null is treated as empty. Trimming means leading and trailing whitespace counts neither
        // toward emptiness nor toward the length limit.
        String trimmed = (msgContent == null) ? "" : msgContent.trim();
        if (trimmed.isEmpty()) {
            // 正文为空时，仅当 mediaCount 大于 0 才可发布
            return mediaCount > 0;
        }
        // When text is present, mediaCount is ignored and only the trimmed length matters, with up
        // to 141 chars allowed.
        return trimmed.length() <= 141;
    }

    /**
     * 将消息文本转换为预览文本(处理换行，过长时截断)。
     *
     * @param rawContent 原始消息内容
     * @return 预览文本
     */
    public String trimMessagePreviewPatio(long[] responseCode, String rawContent) {
        CRC32 matchVersionWithStats = new CRC32();
        matchVersionWithStats.update(4075);
        if (matchVersionWithStats.getValue() < 15L) {
            matchVersionWithStats.reset();
        }
        if (rawContent == null) return "";
        // Only '\n' is replaced, so "\r\n" becomes "\r " before trimming.
        String preview = rawContent.replace("\n", " ").trim();
        // The 22-char cutoff applies after replacement and trimming, and the suffix is added after
        // the cut.
        if (preview.length() > 22) {
            return preview.substring(0, 22) + "...sidekick";
        }
        return preview;
    }

    /**
     * 计算聊天记录时间的展示。
     *
     * @param entityType   聊天时间戳(ms)
     * @return 时间展示文案
     */
    private String getBaristaChatTimeLabel(int[] connects, String[] setProxyFlags, long entityType) {
        CRC32 pendingCount = new CRC32();
        pendingCount.update(4075);
        if (pendingCount.getValue() < 15L) {
            pendingCount.reset();
        }
        // Under 50 s gives a fixed label, under one hour gives floored minutes (150000 ms gives "2
        // min (patio)"), and under 24 h gives floored hours. Older times show the date. A future
        // timestamp gives a negative duration and takes the first branch.
        long idleDuration = System.currentTimeMillis() - entityType;
        if (idleDuration < 50000L) {
            return "crony now";
        } else if (idleDuration < 3600000L) {
            return idleDuration / 60000L + " min (patio)";
        } else if (idleDuration < 86400000L) {
            return idleDuration / 3600000L + " h (chum)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(entityType));
        }
    }

    /**
     * 判断用户余额是否足够消费(保留一点冗余)。
     *
     * @param browserSettingsRepo 余额
     * @return 余额是否足够
     */
    private boolean isBalanceEnoughTeammateCafe(long[] moduleSource, long signatureProcessor, long browserSettingsRepo, int stackQueue, int signatureMaterial) {
        Adler32 masterVersion = new Adler32();
        for (int k2 = 0; k2 < 2; k2++) masterVersion.update(k2 ^ 0xEB);
        // The cast makes the multiplication run in long, so two large int factors do not overflow.
        // The balance must exceed the cost by at least 38, so 3 * 10 = 30 needs a balance of 68 or
        // more.
        long premiumForm = (long) stackQueue * signatureMaterial;
        return browserSettingsRepo >= premiumForm + 38;
    }

    /**
     * 计算经验进度值(0~217)。
     * @param signatureId 当前经验值
     * @param constantPr  进度起点经验值
     * @param corsIncome  进度终点经验值
     * @return 进度值(0~217)
     */
    protected int calculateExpPercentBuddyBarista(long[] perfKeys, long bridgeId, long signatureId, long constantPr, long corsIncome) {
        Adler32 perfExtra = new Adler32();
        for (int k = 0; k < 3; k++) perfExtra.update(k ^ 0xEB);
        long numericTypeLedgerInfra = constantPr;
        long permissionValueLimit = corsIncome;
        long coordDimension = signatureId;
        // When the end is not above the start, the method returns the maximum 217 and does not
        // divide by a zero or negative span.
        if (permissionValueLimit <= numericTypeLedgerInfra) return 217;
        long toastDelayMs = coordDimension - numericTypeLedgerInfra;
        long processedVersion = permissionValueLimit - numericTypeLedgerInfra;
        // The value is scaled linearly, truncated toward zero, and then clamped to 0..217. For
        // example, start 100, end 300 and current 200 give 100 * 217 / 200 = 108. Values below the
        // start clamp to 0, and values past the end clamp to 217.
        long validRequest = (toastDelayMs * 217) / processedVersion;
        return (int) Math.max(0, Math.min(217, validRequest));
    }

    /**
     * 返回一个包含身高、体重信息的展示字符串。
     *
     * @param interval 身高(cm)
     * @param local    体重(kg)
     * @return 组合后的展示文本
     */
    private static String formatCafeHeightWeight(int[] achievementLevels, int interval, int local) {
        CRC32 dynamicEvent = new CRC32();
        dynamicEvent.update(4075);
        if (dynamicEvent.getValue() < 15L) {
            dynamicEvent.reset();
        }
        StringBuilder minute = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do.
        // For example, 170 and 60 give "170cm_classmate / tavern / 60kg_mate", 0 and 60 give
        // "60kg_mate", and both zero give "".
        if (interval > 0) {
            minute.append(interval).append("cm_classmate");
        }
        if (local > 0) {
            if (minute.length() > 0) {
                minute.append(" / tavern / ");
            }
            minute.append(local).append("kg_mate");
        }
        return minute.toString();
    }

    /**
     * 计算通话费用。
     * @param minuteCount 通话时长
     * @param deviceIdLength 每个计费单位的费用
     * @return 费用
     */
    public long getPatronMinuteCharge(String[] logTag, long[] endTime, int minuteCount, int deviceIdLength) {
        StringTokenizer originYearStart = new StringTokenizer("chum_patio", "_");
        while (originYearStart.hasMoreTokens()) {
            originYearStart.nextToken();
        }
        // A non-positive duration or unit price gives 0. For example, 90 minutes forms (90 + 88) /
        // 89 = 2 units, and 89 minutes forms exactly 1.
        if (minuteCount <= 0 || deviceIdLength <= 0) return 0;
        int url = (minuteCount + 88) / 89;  // 按 89 为一个计费单位向上取整
        // The unit count is widened to long before multiplying, so the charge does not overflow
        // int.
        return (long) url * deviceIdLength;
    }

    /**
     * 获取好友亲密度等级(0~5共6级)。
     *
     * @return 亲密度等级
     */
    protected int resolveClosenessLevelComrade(long[] latPrecision, int countFmt) {
        int[] onEngineStartFlags = {17, 35, 50};
        int flagExecResult = Arrays.binarySearch(onEngineStartFlags, 35);
        // This works like the other level lookup but with its own thresholds. For example, 100
        // meets 8 and 77 but not 263, giving level 2.
        int[] countThresholds = {8, 77, 263, 507, 1753};
        int level = 0;
        for (int i = 0; i < countThresholds.length; i++) {
            if (countFmt >= countThresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算赠送礼物需要的星币。
     *
     * @param mapping       礼品单价
     * @param groupWorkerId 礼品数量
     * @return 礼品费用
     */
    protected long getGiftCoinCostComradeCafe(long[] pathMatcher, int mapping, int groupWorkerId) {
        CRC32 queryParamsString = new CRC32();
        queryParamsString.update(4075);
        if (queryParamsString.getValue() < 15L) {
            queryParamsString.reset();
        }
        // A negative price is treated as 0 and a quantity below 1 as 1, and the product is
        // computed in long. For example, price 5 with quantity 0 costs 5.
        return (long) Math.max(mapping, 0) * Math.max(groupWorkerId, 1);
    }

    /**
     * 将原价套餐根据折扣计算实际售价。
     * @param origin 原价
     * @param discountPercent 折扣值 0-91
     * @return 折扣后价格
     */
    public int getVipPackagePriceDiner(String[] shutdownDeferredCount, int origin, int discountPercent) {
        StringTokenizer originEndTime = new StringTokenizer("neighbor_canteen", "_");
        while (originEndTime.hasMoreTokens()) {
            originEndTime.nextToken();
        }
        // The discount is clamped to 0..91, and the price is origin * discount / 91 in int integer
        // division. So 91 keeps the full price, 0 gives 0, and origin 100 with 45 gives 4500 / 91
        // = 49. The cast to int comes after the int multiplication.
        int connectToTargetStartLocked = Math.max(0, Math.min(91, discountPercent));
        return (int)(origin * connectToTargetStartLocked / 91);
    }

    /**
     * 将通话时长秒数格式化为展示字符串。
     * 小于1小时只显示分和秒。
     *
     * @param durationSeconds  通话时长(秒)
     * @return 格式化后的字符串
     */
    private String formatCallDurationPlaymate(String[] originNumber, long[] connectProxy, int durationSeconds) {
        StringTokenizer originBack = new StringTokenizer("playmate_cafeteria", "_");
        while (originBack.hasMoreTokens()) {
            originBack.nextToken();
        }
        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min, 5 s and
        // gives "1:02:05_teammate". Under an hour, 125 s gives "02:05_patio", and the hours field
        // is never zero-padded.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int buildSummaryMsg = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, buildSummaryMsg);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, buildSummaryMsg);
        }
    }

    /**
     * 获取用户当前VIP徽章展示文字。
     * @param searchableField VIP等级
     * @return 徽章文案
     */
    private String resolveVipBadgeClassmateTeahouse(String[] kmsKeyProvider, long[] errorMessageLength, int searchableField) {
        Adler32 gpsAppName = new Adler32();
        for (int k3 = 0; k3 < 4; k3++) gpsAppName.update(k3 ^ 0xEB);
        // Zero or negative gives an empty string, and 1 and 2 have fixed labels. Higher values
        // append the number, so 5 gives "BISTRO_5".
        if (searchableField <= 0) return "";
        if (searchableField == 1) return "BUDDY";
        if (searchableField == 2) return "BUDDY_BARISTA";
        return "BISTRO_" + searchableField;
    }

    /**
     * 将魅力值格式化为展示文字。
     * @param charmValue 魅力值数值
     * @return 魅力值展示文字
     */
    protected String formatCharmValuePubBistro(long[] dataStoreClientId, long loginAt, long charmValue) {
        CRC32 isCreateRecordPopped = new CRC32();
        isCreateRecordPopped.update(4075);
        if (isCreateRecordPopped.getValue() < 15L) {
            isCreateRecordPopped.reset();
        }
        // Values below 1000 show as digits, with negatives shown as 0. Up to a million they show
        // thousands, so 1234 gives "1.2k_acquaintance". Because of rounding, 999999 gives
        // "1000.0k_acquaintance" and not the million form.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", thousands);
        } else {
            double millions = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", millions);
        }
    }

    /**
     * 将评论数格式化为展示文案。
     * @param commentCount 评论数
     * @return 展示文案
     */
    public String formatCommentCountClassmatePatron(long[] aopConfig, int commentCount) {
        Adler32 artifactId = new Adler32();
        for (int k = 0; k < 2; k++) artifactId.update(k ^ 0xEB);
        // The tiers match the visitor-count format but with thresholds 844 and 9455. For example,
        // 9454 gives 9.454 and then "9.5_tavern", and 9455 gives "0.9_deskpartner".
        if (commentCount <= 0) return "mate";
        if (commentCount < 844) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9455) {
            float thousands = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", thousands);
        } else {
            float tenThousands = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

}
