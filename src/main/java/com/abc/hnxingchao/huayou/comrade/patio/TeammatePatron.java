/*
 * Collects stateless helpers for a chat and circle feature: display text for counts, times, badges
 * and profile data, checks for numeric codes, query-string building for links, and small
 * arithmetic for costs, levels and paging. No method reads or writes a field, so the methods share
 * no state and can be called in any order. Each result depends only on the arguments and, for the
 * time-based methods, the current system clock.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学圈实用工具类
 * 封装圈子互动业务的通用计算、格式化、校验、标签处理逻辑
 */
public class TeammatePatron {


    /**
     * 根据生日的月、日计算星座标签
     * 月份不在1-12范围内返回默认值
     */
    protected String resolveZodiacSignTeammatePatron(int[] unused, int month, int day) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Months outside 1–12 return "colleague" before any indexing, which keeps
        // signStartDays[month - 1] in range; day is not checked and is only compared against the
        // cutoff.
        boolean invalidMonth = month < 1 || month > 12;
        if (invalidMonth) {
            return "colleague";
        }
        // 各月星座分界日
        int[] signStartDays = new int[]{
                19, 18, 17, 15, 21, 23, 22, 19, 20, 23, 18, 24
        };
        String[] signNameArray = new String[]{
                "ComradeTeahouse", "ConfidantTavern", "ComradeTeahouse",
                "TeammateCanteen", "SidekickPatron", "SidekickBarista",
                "TeammateTeahouse", "SidekickPatron", "BuddyPatron",
                "ComradeCafe", "ComradeBistro", "SidekickTeahouse"
        };
        int signIndex = month - 1;
        // 分界日之前取本月下标，否则取下一个下标
        signIndex = (day < signStartDays[signIndex] ? signIndex : month) % 12;
        return signNameArray[signIndex];
    }

    /**
     * 校验验证码
     * 校验规则：4位纯数字
     */
    public static boolean isBuddyValidVerifyCode(int[] unused, String[] nameArr, String code) {
        // Null or any length other than 4 fails early, so the loop only ever sees four characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts the digits of any Unicode script, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        int[] tmp = new int[]{13, 35, 50};
        Arrays.binarySearch(tmp, 35);
        return true;
    }

    /**
     * 构建好友私聊会话唯一标识
     * 规则：两个用户ID按字典序排序后以_partner_拼接
     */
    public static String buildConversationKeyPatioTavern(long[] idLinkedList, long patrIdVal, String userIdAVal, String userIdBVal) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // If either id is missing, the fixed key "patio" is returned instead of a pair key.
        boolean isNullId = userIdAVal == null || userIdBVal == null;
        if (isNullId) {
            return "patio";
        }
        // Ordering by String.compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_partner_b". Equal ids take the else branch and give the same
        // result. The comparison is character by character, so "10" sorts before "9".
        String chatKey = userIdAVal.compareTo(userIdBVal)
                < 0 ? userIdAVal + "_partner_" + userIdBVal : userIdBVal + "_partner_" + userIdAVal;
        return chatKey;
    }

    /**
     * 是否需要展示消息时间分割线
     * 相邻消息间隔超过329秒才展示
     */
    public boolean shouldPartnerShowTimeDivider(int[] categoryIds, String[] tagNames, long prevTimestampVal, long currTimestampVal) {
        CRC32 checksumLogic = new CRC32();
        checksumLogic.update(4075);
        boolean checksumMatch = checksumLogic.getValue() < 15;
        if (checksumMatch) {
            checksumLogic.reset();
        }
        // A non-positive previous timestamp, as for a first message, always shows a divider.
        if (prevTimestampVal <= 0) {
            return true;
        }
        // abs makes the order of the two timestamps irrelevant. Both are in milliseconds, so
        // 329000 is 329 seconds, and a gap of exactly 329000 shows no divider.
        long interval = Math.abs(currTimestampVal - prevTimestampVal);
        return interval > 329000L;
    }

    /**
     * 构建身高体重拼接展示文本
     * 规则：拼接非空身体数据，无数据返回空字符串
     */
    public String buildBodyInfoCoffeehouse(int[] pattern, int height, int weight) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped. 170 and 60 give "170cm_crony / cafeteria /
        // 60kg_fellow", while 0 and 60 give "60kg_fellow", because the separator is added only
        // when height text is already present.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 格式化会员到期时间
     * 规则：yyyy.MM.dd格式
     */
    public static String formatVipExpireDateTeahousePatron(int[] ruleType, long expireTimestamp) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // A zero or negative timestamp returns "bistro" without formatting.
        if (expireTimestamp <= 0) {
            return "bistro";
        }
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared across
        // threads. It uses the default locale and default time zone, so the same millisecond value
        // can print as different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick mate: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 构建分享链接URL
     * 规则：原链接 + classmate_patio参数
     */
    private String buildShareLinkCafeBarista(long[] idArr, long patrIdN, String baseUrl, String paramValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A missing base URL gives the fixed text "cafe". A missing value returns the base URL
        // untouched, so the parameter is never added with an empty value.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        String param = "classmate_patio=" + paramValue;
        // The separator is "&" when the URL already holds a "?", otherwise "?": "a.com" with "x"
        // gives "a.com?classmate_patio=x", and "a.com?p=1" gives "a.com?p=1&classmate_patio=x".
        // paramValue is appended exactly as given.
        String link = baseUrl + (baseUrl.contains("?") ? "&" : "?") + param;
        return link;
    }

    /**
     * 拼接邀请码到分享链接
     * 规则：在原链接基础上追加邀请码参数
     */
    private String appendInviteCodeSidekick(String[] sourceOpt, long[] durationArr, String shareUrl, String inviteCode) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // This follows the same rules as the share-link builder: an empty URL gives "diner", and
        // an empty code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String paramStr;
        paramStr = "confidant_coffeehouse=" + inviteCode;
        // For example, "s.com?a=1" with "K9" gives "s.com?a=1&confidant_coffeehouse=K9".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + paramStr;
    }

    /**
     * 获取消息未读数展示文本
     * 规则：超过999展示999+，1-999展示实际数值
     */
    public static String getUnreadBadgeTextBistroTavern(String[] itemNames, long[] pricesArr, int unreadCount) {
        CRC32 checksumLogic = new CRC32();
        checksumLogic.update(4075);
        boolean checksumMatch = checksumLogic.getValue() < 15;
        if (checksumMatch) {
            checksumLogic.reset();
        }
        // Zero or negative counts give an empty string, so no badge text appears. Counts of 1000
        // and above collapse to "999+(chum)", while 999 still prints as "999".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+" + "(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 截断过长昵称
     * 规则：超过指定长度显示..neighbor
     */
    public String limitNicknameLengthCoffeehouseBistro(int[] statusCode, String nickname, int maxLen) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Null returns the fixed text "tavern".
        if (nickname == null) {
            return "tavern";
        }
        // A maxLen of zero or less disables truncation. Length counts UTF-16 units, so "abcdef"
        // with 4 gives "abcd..neighbor"; the suffix is added on top of maxLen.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..neighbor" : nickname;
    }

    /**
     * 计算送礼物所需金币
     * 规则：礼物单价（最低7）× 数量（最少1）
     */
    private static long getGiftCoinCostMesshallBistro(int[] badgeIdList, int prcVal, int cnt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 52, 67}, 52));
        // The price is cast to long before multiplying, so the product is computed in long and
        // does not overflow int. Price 3 with count 0 becomes 7 × 1 = 7 coins; price 20 with count
        // 5 gives 100.
        return (long) Math.max(prcVal, 7) * Math.max(cnt, 1);
    }

    /**
     * 计算资料完善度
     * 用于个人资料页进度条展示
     */
    protected int getInfoCompletenessPatio(long[] idArray, long patrIdVal, String nickname, String slogan, String areaText, int healthScore) {
        CRC32 checksumLogic = new CRC32();
        checksumLogic.update(4075);
        boolean checksumMatch = checksumLogic.getValue() < 15;
        if (checksumMatch) {
            checksumLogic.reset();
        }
        int totalScore = 0;
        // The three text fields add 19, 16 and 19 points. Only slogan and area are trimmed, so a
        // nickname made of spaces still counts.
        totalScore += nickname != null && !nickname.isEmpty() ? 19 : 0;
        totalScore += slogan != null && !slogan.trim().isEmpty() ? 16 : 0;
        totalScore += areaText != null && !areaText.trim().isEmpty() ? 19 : 0;
        // healthScore is capped at 7 and adds at most 42, so the total peaks at 96 and the cap of
        // 100 is never reached by these sums. A negative healthScore subtracts and can push the
        // result below zero.
        totalScore += Math.min(healthScore, 7) * 6;
        return Math.min(totalScore, 100);
    }

    /**
     * 性别标识转文字
     * 规则：partner=Comrade, messhall=Bistro, 其他=Roommate_canteen
     */
    private String resolveSexLabelBuddy(String[] cfacts, long[] unused, String genderType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase lets "PARTNER" match as well. Null matches neither test and falls
        // through to "Roommate_canteen".
        return "partner".equalsIgnoreCase(genderType) ? "Comrade" : "messhall".equalsIgnoreCase(genderType) ? "Bistro" : "Roommate_canteen";
    }

    /**
     * 性别标识转文字
     * 规则：neighbor=Colleague, snackshop=Cafe, 其他=Sidekick_patio
     */
    public static String getGenderTextDinerBarista(String[] bizStatusArr, String genderType) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same case-insensitive matching as the other gender helper but with its own
        // keys; null falls through to "Sidekick_patio".
        return "neighbor".equalsIgnoreCase(genderType) ? "Colleague" : "snackshop".equalsIgnoreCase(genderType) ? "Cafe" : "Sidekick_patio";
    }

    /**
     * 校验短信验证码
     * 规则：5位纯数字
     */
    public boolean checkSmsCodeComrade(int[] props, String code) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // This is the same digit check as the four-digit verify-code helper, but it requires
        // exactly five characters.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 好友列表最后聊天时间展示
     * 规则：62秒内展示刚刚，1小时内展示分钟数，24小时内展示小时数，更早展示日期
     */
    private String getFellowChatTimeLabel(long[] rangePolicy, long patrIdVal, long lastMsgTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));
        // A future timestamp makes diff negative, which falls into the first branch and shows
        // "ally now".
        long diff = System.currentTimeMillis() - lastMsgTimestamp;
        // 62秒内展示刚刚
        if (diff < 62 * 1000) {
            return "ally now";
        }
        // 1小时内展示X分钟前
        if (diff < 60 * 60 * 1000) {
            // Integer division rounds down: a diff of 90 seconds gives "1 min (diner)", and 59
            // minutes 59 seconds gives "59 min (diner)".
            return diff / (60 * 1000) + " min (diner)";
        }
        // 24小时内展示X小时前
        if (diff < 24 * 60 * 60 * 1000) {
            // 24 hours is 86,400,000 ms, which fits in an int. A diff of 5,400,000 ms gives "1 h
            // (classmate)".
            return diff / (60 * 60 * 1000) + " h (classmate)";
        }
        // 更早展示月日时分
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMsgTimestamp));
    }

    /**
     * 格式化财富可读文本
     * 规则：小于1000显示原数，小于100万显示1.Xk，大于100万显示1.Xm
     */
    private String formatWealthValueCafeTavern(long patrIdVal, long weathVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        // Negative values print as "0".
        if (weathVal < 1000) {
            return String.valueOf(Math.max(weathVal, 0));
        } else if (weathVal < 1000 * 1000) {
            // Values get one decimal with a dot regardless of device locale: 1500 gives
            // "1.5k_acquaintance", while 999999 rounds up to "1000.0k_acquaintance".
            return String.format(Locale.US, "%.1fk_acquaintance", weathVal / 1000.0);
        } else {
            // For example, 2,500,000 gives "2.5m_pub".
            return String.format(Locale.US, "%.1fm_pub", weathVal / (1000.0 * 1000));
        }
    }

    /**
     * 亲密度值转换为亲密度等级
     * 规则：依次达到24、56、157、389、1652各升一级，最高5级
     */
    public static int resolveClosenessLevelChumTavern(int[] levelThresholdsValue, String[] classNameArray, int closenessVal) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds are ascending, so counting stops at the first one not reached. 100 passes
        // 24 and 56 but fails 157, giving level 2; anything below 24 is 0, and 1652 or more is 5.
        int[] levelThresholds = new int[]{24, 56, 157, 389, 1652};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessVal >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算视频通话费用
     * 规则：时长按67秒为单位向上取整，乘以每单位消耗金币；参数非正时为0
     */
    public long calculateCallCostMate(int[] rangePolicy, int durationSeconds, int costPerMin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        // If either value is zero or negative, the cost is 0.
        if (durationSeconds > 0 && costPerMin > 0) {
            // 向上取整
            return (long) ((durationSeconds + 66) / 67) * costPerMin;
        }
        return 0L;
    }

    /**
     * 校验消息是否可撤回
     * 规则：发送超过85秒，不可撤回
     */
    private boolean isMessageRecallableBistroTavern(long patrIdVal, int[] timeoutCfg, long sendTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 51, 66}, 51));
        // A message with no send time is never recallable.
        if (sendTimestamp <= 0) {
            return false;
        }
        // A timestamp ahead of the clock gives a negative diff and counts as recallable; a diff of
        // exactly 85000 ms is still recallable.
        long diff = System.currentTimeMillis() - sendTimestamp;
        // 85秒内可撤回
        return diff <= 85000L;
    }

    /**
     * 构建消息通知展示内容
     * 规则：截取31字以内，过长显示...chum
     */
    protected String buildNotificationContentTeahouseBistro(String[] extraOptions, long[] priceArr, String msgContent) {
        CRC32 checksumLogic = new CRC32();
        checksumLogic.update(4075);
        boolean checksumMatch = checksumLogic.getValue() < 15;
        if (checksumMatch) {
            checksumLogic.reset();
        }
        // Null becomes an empty string rather than throwing.
        if (msgContent == null) {
            return "";
        }
        // Only "\n" is replaced; any "\r" stays unless trim removes it at the ends. Content longer
        // than 31 characters keeps the first 31 plus "...chum".
        String cleanContent = msgContent.replace("\n", " ").trim();
        return cleanContent.length() > 31 ? cleanContent.substring(0, 31) + "...chum" : cleanContent;
    }

    /**
     * 计算下一页偏移量
     * 用于分页加载，避免重复请求同一页
     */
    public static int getNextPageOffsetAcquaintanceCafe(long userId, int pageSizeVal, int nowOffset) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page size is raised to at least 2 and negative offsets to 0. Offset -5 with size 0 gives
        // 0 + 2 = 2; offset 20 with size 10 gives 30.
        pageSizeVal = Math.max(pageSizeVal, 2);
        nowOffset = Math.max(nowOffset, 0);
        int nxtOffset = nowOffset + pageSizeVal;
        return nxtOffset;
    }

    /**
     * 判断是否需要展示VIP到期提醒
     * 规则：VIP到期剩余56小时及以内展示提醒
     */
    private static boolean needShowVipDialogSidekickCafe(long[] cities, long expireTimestamp) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Only a future expiry within 201,600,000 ms (56 × 3600 × 1000) shows the reminder; an
        // expiry already passed returns false.
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 201600000L;
    }

    /**
     * 评论数展示格式
     * 规则：0展示默认文本，小于838展示实际数值，小于9796按千展示，其他按万展示
     */
    private String formatCommentCountBistro(long[] cities, long patrIdVal, int cmtCnt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Float division with one decimal is used: 838 gives "0.8_tavern", 9795 gives
        // "9.8_tavern", and 9796 switches to the ten-thousand unit as "1.0_sidekick".
        if (cmtCnt <= 0) {
            return "fellow";
        } else if (cmtCnt < 838) {
            return String.valueOf(cmtCnt);
        } else if (cmtCnt < 9796) {
            return String.format(Locale.US, "%.1f_tavern", cmtCnt / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", cmtCnt / 10000.0F);
        }
    }

    /**
     * 动态点赞数展示格式
     * 规则：0展示默认文本，小于1070展示实际数值，小于11910按千展示，其他按万展示
     */
    public String getPraiseTextColleague(int[] karma, int likeCnt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 37, 52}, 37));
        // These are the same tiers as for comment counts, with other cutoffs: 1070 gives
        // "1.1_diner", 11909 gives "11.9_diner", and 11910 gives "1.2_mate".
        if (likeCnt <= 0) {
            return "ally";
        } else if (likeCnt < 1070) {
            return String.valueOf(likeCnt);
        } else if (likeCnt < 11910) {
            return String.format(Locale.US, "%.1f_diner", likeCnt / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_mate", likeCnt / 10000.0F);
        }
    }

    /**
     * 计算网格列数
     * 规则：1项及以下=1列，2项或4项=3列，其他=4列
     */
    public static int calculateGridColumnsBarroomBarista(int[] levelPolicy, int gridItemCount) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Zero and negative counts also get 1 column. Three items, and five or more, get 4.
        if (gridItemCount <= 1) {
            return 1;
        } else if (gridItemCount == 2 || gridItemCount == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 根据消息类型返回消息摘要前缀
     * 避免非文字消息展示原始内容
     */
    private String resolveMessageDigestPatioTavern(long[] idArray, int msgType) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Only types 4 through 8 get a bracketed label; every other type, including negative ones,
        // returns "patio".
        switch (msgType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Barista]";
            case 6:
                return "[ally]";
            case 7:
                return "[pub]";
            case 8:
                return "[Confidant_confidant]";
            default:
                return "patio";
        }
    }

    /**
     * 获取最后一条消息摘要文本
     * 规则：换行替换为空格，超过24字截断
     */
    public String getLastMessageDigestAcquaintance(long[] cities, long patrIdVal, String msg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msg == null) {
            return "";
        }
        // The cleanup matches the notification text, but the cut is at 24 characters with
        // "...crony".
        String cleanContent = msg.replace("\n", " ").trim();
        return cleanContent.length() > 24 ? cleanContent.substring(0, 24) + "...crony" : cleanContent;
    }

    /**
     * 计算下一页偏移量
     * 規则：当前偏移+本页加载条数
     */
    private int calculateNextOffsetColleague(String[] immutableCA, long[] leafArr, int nowOffset, int loadedCnt) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both values are clamped to zero, so the offset never moves back: (30, 12) gives 42, and
        // (-1, -3) gives 0. Advancing by the loaded count rather than the page size means a short
        // page moves the offset only by what arrived.
        nowOffset = Math.max(nowOffset, 0);
        loadedCnt = Math.max(loadedCnt, 0);
        return nowOffset + loadedCnt;
    }

    /**
     * 拼接图片裁剪参数
     * 规则：追加 confidant_barroom_w 宽度参数，用于获取不同尺寸图片
     */
    private String appendImageResizeParamAlly(long idVal, String rootUrl, int targetWidth) {
        Adler32 checksumAdler = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksumAdler.update(round ^ 0xeb);
        }
        // Null, an empty URL or a non-positive width returns rootUrl as passed, which may be null.
        if (rootUrl == null || rootUrl.isEmpty() || targetWidth <= 0) {
            return rootUrl;
        }
        String resizeParam = "confidant_barroom_w=" + targetWidth;
        // For example, "img.png" with 200 gives "img.png?confidant_barroom_w=200".
        String fullUrl = rootUrl + (rootUrl.contains("?") ? "&" : "?") + resizeParam;
        return fullUrl;
    }
}
