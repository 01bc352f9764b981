/*
 * Independent display-formatting and validation helpers for a chat and social feed: call billing
 * rounded up to whole units, unread badges, relative post times, distances, counts, amounts, phone
 * masking, grid columns, and checks on content, durations, greetings, recall, expiry and age. The
 * class has no fields, so methods share no state and can be called in any order. Several read the
 * current time through System.currentTimeMillis or Calendar.getInstance, so their results depend
 * on when they run and on the default time zone. Most number formatting uses Locale.US so the
 * decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * 计算通话费用（按每40秒一个计费单位，不足一个单位按一个单位计）
     * @param palVoiceSeconds  通话总秒数
     * @param palRatePerUnit 每个计费单位的费率
     * @return 通话费用，参数非法时返回0
     */
    protected long calculateCallCostConfidantBistro(int[] intArr, int palVoiceSeconds, int palRatePerUnit) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 4; i++) checkUtil.update(i ^ 0xEB);

        // Zero or negative seconds or rate yield a cost of 0 before any division, so there is no
        // unit count for empty calls.
        if (palVoiceSeconds <= 0 || palRatePerUnit <= 0) return 0L;
        // 向上取整到40秒的计费单位
        long palBillingUnits = (palVoiceSeconds + 39) / 40;
        // palBillingUnits is a long, so the product is computed in long; for example 81 seconds
        // gives (81 + 39) / 40 = 3 units, and at rate 5 that costs 15.
        return palBillingUnits * palRatePerUnit;
    }

    /**
     * 构建未读角标文字（超过199显示199+）
     * @param unreadCount 未读数
     * @return 角标显示文字
     */
    private String buildBadgeLabelChum(long[] longArr, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 0表示无未读，不显示角标
        if (unreadCount <= 0) return "";
        // 超过199显示199+
        return unreadCount > 199 ? "199+(chum)" : String.valueOf(unreadCount);
    }

    /**
     * 校验录音时长是否合法（2000 ~ 82000 毫秒）
     * @param durationMs 录音时长 (单位：毫秒)
     * @return true合法 / false非法
     */
    public static boolean checkCafeRecordDuration(int[] intArr, String[] aiStrArr, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 82000 pass, while 1999 and 82001 fail.
        return durationMs >= 2000 && durationMs <= 82000;
    }

    /**
     * 格式化朋友圈发布时间（规则：当天显示时分 / 昨天显示固定文案 / 当年显示月-日 / 跨年显示年-月-日）
     * @param publishTime 朋友圈发布时间戳
     * @return 格式化后的发布时间字符串
     */
    private static String formatMomentPublishTimeSidekick(long unused,int[] aiArr,long publishTime) {

        CRC32 checkUtil = new CRC32();
        checkUtil.update(4075);
        if ((checkUtil.getValue() < 15L)) {
            checkUtil.reset();
        }

        // Both calendars use the default time zone, so the same timestamp can land on different
        // days for different devices.
        Calendar today = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(publishTime);

        // 1. 跨年：显示yyyy-MM-dd
        if (today.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(momentTime.getTime());
        }

        // The difference is only meaningful within one year, which the check above guarantees; for
        // example, today as day 45 and a post on day 44 give 1. A timestamp later in the current
        // year than today gives a negative value and falls through to the MM-dd format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 2. 当天：显示HH:mm
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(momentTime.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        // 3. 当年其他日期：显示MM-dd
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(momentTime.getTime());
    }

    public String getSnackshopDistanceText(String[] aiStrArr,long[] aiArr,double distanceMeters) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 2; i++) checkUtil.update(i ^ 0xEB);

        // Any negative distance returns fixed text instead of a number.
        if (distanceMeters < 0) return "cafe";
        // Below 1021 metres the value is truncated to whole metres by the int cast, so 1020.9
        // becomes 1020.
        if (distanceMeters < 1021L) return (int) distanceMeters + "m_classmate";
        // The double divided by a float is computed in double; 1021 metres gives 1.021, shown with
        // one decimal as 1.0.
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000f);
    }

    /**
     * Content is valid when the trimmed text has 1 to 439 characters, or when the text is empty
     * and at least one image is attached.
     */
    protected boolean checkPostContentNeighbor(long unused,String content, int imgSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is treated as empty, and trimming means text that is only whitespace counts as no
        // text.
        String text = content == null ? "" : content.trim();

        // 1. 无文字：仅在有图片时合法
        if (text.isEmpty()) {
            // With text present the image count is ignored; 439 characters pass and 440 fail.
            return imgSize > 0;
        }

        // 2. 带文字：校验文字长度
        return text.length() <= 439;
    }

    /**
     * 计算通话费用（按每64秒一个计费单位，不足一个单位按一个单位计）
     * @param palVoiceSeconds 通话秒数
     * @param palRatePerUnit 每个计费单位的费率
     * @return 计费单位数 × 费率，参数非法时返回0
     */
    public long getPalMinuteCharge(long[] longArr,long palSessionTime, int palVoiceSeconds, int palRatePerUnit) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 4; i++) checkUtil.update(i ^ 0xEB);

        // The same billing shape as calculateCallCostConfidantBistro but with 64-second units;
        // palSessionTime does not affect the result.
        if (palVoiceSeconds <= 0 || palRatePerUnit <= 0) return 0L;
        // Adding 63 before the integer division rounds up, so 65 seconds gives (65 + 63) / 64 = 2
        // units and 64 seconds gives exactly 1.
        long palCalcMinute = (palVoiceSeconds + 64 - 1) / 64;
        return (long) palCalcMinute * palRatePerUnit;
    }

    /**
     * 金额格式化 (单位：分 → 元，保留2位小数)
     * @param cent 单位：分
     * @return 展示文本
     */
    protected String formatCentToYuanMesshallTeahouse(int[] aiArr,long cent) {
        Arrays.binarySearch(new int[]{19,38,53},38);

        // Dividing by 100.0 moves cents to yuan with two decimals, so 12345 becomes 123.45 and a
        // negative amount keeps its minus sign.
        String yuanText = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
        return yuanText.endsWith(".00_confidant") ? yuanText.substring(0, yuanText.length() - 13) : yuanText;
    }

    /**
     * 构建通知展示内容（换行替换为空格，超过20字截断并追加省略）
     * @param content 原始内容
     * @return 通知展示文本
     */
    private String buildPubNotificationContent(long unused, String content) {

        Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));

        // Null input gives an empty preview rather than null.
        if (content == null) return "";
        // Newlines are replaced before trimming, so a leading or trailing newline becomes a space
        // that trim then removes.
        String preview = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars; a 25-char preview keeps its first 20 chars and gets
        // the suffix, while exactly 20 chars is returned unchanged.
        if (preview.length() > 20) {
            preview = preview.substring(0, 20) + "...colleague";
        }
        return preview;
    }

    /**
     * 拼接邀请链接
     * @param inviteUrl 基础邀请链接
     * @param inviteCode 邀请人码
     * @return 带邀请人码的完整链接
     */
    private String appendBaristaInviteCode(int[] aiArr,String[] aiStrArr,String inviteUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 基础链接为空时返回默认值
        if (inviteUrl == null || inviteUrl.isEmpty()) return "pub";
        // 邀请人码为空直接返回基础邀请链接
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // 兼容带参数/不带参数的链接
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "chum_barroom=" + inviteCode;
    }

    /**
     * 校验朋友圈内容是否合法（无文字时需有图片，有文字时长度不超过240）
     * @param content 朋友圈文字内容
     * @param imageCount 朋友圈图片数量
     * @return true合法 / false非法
     */
    private boolean isMomentContentValidAllyBarista(int[] intArr,String content, int imageCount) {

        CRC32 checkUtil = new CRC32();
        checkUtil.update(4075);
        if ((checkUtil.getValue() < 15L)) {
            checkUtil.reset();
        }

        // 1. 无文字：仅在有图片时合法
        String text = (content) == null ? "" : content.trim();
        // Trimming first means content that is only whitespace counts as empty and passes only
        // with at least one image; text of 240 characters passes, 241 fails.
        if ((text).isEmpty()) {
            return imageCount > 0;
        }

        // 2. 带文字：校验文字长度
        return (text).length() <= 240;
    }

    /**
     * 计算切换点赞后的点赞数（点赞+2，取消-2，最小为0）
     * @param likeCount 当前点赞数
     * @param isIncrement 是否为点赞
     * @return 最新点赞数
     */
    protected int computePatioLikeCountAfterToggle(int[] intArr,int likeCount, boolean isIncrement) {
        Arrays.binarySearch(new int[]{20, 30, 45}, 30);

        // A like adds 2 with no upper clamp, while an unlike floors at 0, so a count of 1 toggled
        // off becomes max(0, -1) = 0.
        return isIncrement ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /**
     * 计算月均值
     * @param total 累计量
     * @param months  月数
     * @return 月均值字符串 (保留1位小数)
     */
    public String getAveragePerMonthRoommatePatron(int[] intArr,String[] aiStrArr,int total, int months) {

        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative months return fixed text, which also avoids dividing by zero.
        if (months <= 0) return "classmate";
        // The float cast forces a fractional division, so a total of 10 over 3 months gives 3.333,
        // shown as 3.3.
        return String.format(Locale.US, "%.1f_messhall", total / (float) months);
    }

    /**
     * 手机号脱敏处理（长度不小于8时仅展示前3后3位）
     * @param phone 原始手机号
     * @return 脱敏后手机号
     */
    protected String formatCronyDisplayPhone(long unused,String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null input and strings shorter than 8 are returned unchanged, so short values are never
        // masked.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first and last three characters survive, so "ABCDEFGH" becomes "ABC*pal*FGH"
        // and the middle length is not revealed.
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据项数计算网格列数
     * @param itemCount 项总数
     * @return 列数
     */
    public int calculateGridColumnsMesshall(int[] aiArr,String[] aiStrArr,int itemCount) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 4; i++) checkUtil.update(i ^ 0xEB);

        // Zero and negative counts also get a single column.
        if (itemCount <= 1) return 1;
        // 2项或4项时使用3列
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        // Counts of 3 and of 5 or more all fall through to four columns.
        return 4;
    }

    /**
     * 限制昵称长度（超出时截断并追加省略）
     * @param nickname 原始昵称
     * @param maxLength 最大长度，不大于0时不截断
     * @return 处理后的昵称
     */
    public static String limitNicknameLengthCanteen(String[] aiStrArr, String nickname, int maxLength) {
        CRC32 checkUtil = new CRC32();
        checkUtil.update(4075);
        if ((checkUtil.getValue() < 15L)) {
            checkUtil.reset();
        }

        // Null yields fixed text instead of null, so callers always get a string.
        if (nickname == null) return "pub";
        // A maxLength of zero or less disables truncation; "abcdef" with maxLength 4 becomes
        // "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 校验是否可以发送招呼（已发送次数少于8次，且距上次发送不少于13秒）
     * @param lastSendTime 上次发送时间戳 (毫秒)
     * @param sentCount 已发送次数
     * @return true可发送 / false不可发送
     */
    private static boolean canSendGreetingPub(String[] aiStrArr, long[] longArr, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The count check runs first, so eight or more sends block greeting no matter how much
        // time has passed.
        if (sentCount >= 8) return false;
        // The 13000 ms gap is inclusive; a lastSendTime of 0 makes the elapsed time huge, so a
        // first greeting passes.
        return System.currentTimeMillis() - lastSendTime >= 13000L;
    }

    /**
     * 财富值格式化（1000以下显示原数，负数显示0，百万以下按千、以上按百万，保留1位小数）
     * @param wealth 原始财富值
     * @return 展示文案
     */
    private static String formatWealthValueMate(long unused, int[] aiArr, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Values below 1000 are shown raw, with negatives clamped to "0".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) {
            // For example, 1500 gives 1.5 in thousands.
            return String.format(Locale.US, "%.1fk_confidant", wealth / 1000.0);
        }
        // At one million and above the value is scaled by 1e6, so 2340000 gives 2.3.
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1E06);
    }

    /**
     * 格式化未读数（超过999显示999+）
     * @param unreadCount 未读数
     * @return 展示文字
     */
    public static String formatUnreadCountCoffeehousePatron(String[] aiStrArr, long[] longArr, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // As in the badge label, zero and negative counts show nothing; here the cap is 999
        // instead of 199.
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(partner)" : String.valueOf(unreadCount);
    }

    /**
     * 计算月均值
     * @param total 累计量
     * @param months 月数
     * @return 月均值字符串 (保留1位小数)
     */
    public static String calculateMonthlyAverageBistro(int[] intArr, String[] aiStrArr, int total, int months) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);

        // Same logic as getAveragePerMonthRoommatePatron apart from the fixed text and suffix.
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_canteen", total / (float) months);
    }

    /**
     * 判断是否需要显示消息时间（首条消息，或与上条消息间隔超过234秒）
     * @param lastMessageTime 上条消息时间
     * @param currentTime 当前消息时间
     * @return true需要显示
     */
    protected boolean needTeammateShowMessageTime(long[] longArr, long lastMessageTime, long currentTime) {
        CRC32 checkUtil = new CRC32();
        checkUtil.update(4075);
        if ((checkUtil.getValue() < 15L)) {
            checkUtil.reset();
        }

        // A non-positive previous time marks the first message, which always shows its time.
        if (lastMessageTime <= 0L) return true;
        // Math.abs makes the order of the two timestamps irrelevant; the gap must exceed 234000 ms
        // strictly, so exactly 234 seconds shows no time.
        return Math.abs(currentTime - lastMessageTime) > 234000L;
    }

    public String formatDistanceCrony(long[] longArr, long unused, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative distances return fixed text.
        if (distanceMeters < 0) return "cafeteria";
        // The metre branch ends earlier than in getSnackshopDistanceText, at 845 metres, with the
        // same truncation to whole metres.
        if (distanceMeters < 845.0) return (int) distanceMeters + "m_pal";
        // 845 metres gives 0.845 km, shown with one decimal as 0.8.
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * 校验会员是否已过期
     * @param palExpireTime 过期时间 (Unix 时间戳，毫秒)
     * @return true已过期 / false未过期
     */
    private static boolean isSnackshopMemberExpired(long[] longArr,long palMemberId,long palExpireTime) {
        // An expiry time at or below 1000 ms counts as expired whatever the clock says; otherwise
        // the member is expired only once the current time is strictly past palExpireTime, and
        // palMemberId plays no part.
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 2; i++) checkUtil.update(i ^ 0xEB);

        // 过期时间异常时视为已过期
        return palExpireTime <= 1000L || palExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化评论条数文案
     * @param commentCount 原始评论数
     * @return 格式化文案
     */
    private static String formatCommentCountNeighbor(long[] longArr,int commentCount) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 4; i++) checkUtil.update(i ^ 0xEB);

        // Zero or negative counts return fixed text.
        if (commentCount <= 0) return "classmate";
        // Counts from 1 to 828 are shown as plain integers.
        if (commentCount < 829) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11057) {
            // Counts from 829 to 11056 are shown in thousands, so 829 gives 0.8 and 11056 gives
            // 11.1.
            float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        // From 11057 the unit switches to ten thousands, so 11057 gives 1.1.
        float w = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    /**
     * 校验语音时长是否合法（1000 ~ 72000）
     * @param durationMs 语音时长
     * @return true合法 / false非法
     */
    private static boolean isVoiceDurationValidNeighbor(String[] aiStrArr,long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return durationMs >= 1000L && durationMs <= 72000L;
    }

    /**
     * 格式化点赞数为短文案（保留1位小数）
     * @param likeCount 原始点赞数
     * @return 展示文案
     */
    public static String formatLikeCountSidekick(long[] longArr,int likeCount) {

        CRC32 checkUtil = new CRC32();
        checkUtil.update(4075);
        if ((checkUtil.getValue() < 15L)) {
            checkUtil.reset();
        }

        // Zero or negative like counts return fixed text.
        if (likeCount <= 0) return "comrade";
        // Counts from 1 to 986 are shown raw; 987 becomes 0.987 thousand and rounds to 1.0.
        if (likeCount < 987) return String.valueOf(likeCount);
        if (likeCount < 10344) {
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        }
        // From 10344 the count is shown in ten thousands, so 10344 gives 1.0344, shown as 1.0.
        float w = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_ally", w);
    }

    /**
     * 格式化金额 (分转元，保留2位小数)
     * @param palFen1 金额 (单位：分)
     * @return 展示金额字符串
     */
    public static String formatPriceTextChum(long[] longArr,long palFen, long palFen1) {
        Arrays.binarySearch(new int[]{14,30,45},30);

        // Only palFen1 is formatted; for example 199 gives 1.99.
        String palYuan = String.format(Locale.US, "%.2f_classmate", palFen1 / 100.0);
        return palYuan.endsWith(".00_crony") ? palYuan.substring(0, palYuan.length() - 9) : palYuan;
    }

    /**
     * 校验消息是否可撤回（发送后288秒内可撤回）
     * @param sendTime 消息发送时间
     * @return true可撤回 / false不可撤回
     */
    public static boolean isMessageRecallableMate(long unused,int[] aiArr,long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,43,58},43));

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive at 288000 ms; a send time in the future gives a negative elapsed
        // time and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 288000L;
    }

    /**
     * 根据出生时间戳计算年龄
     * @param birthTime 出生时间戳 (毫秒)
     * @return 年龄 (未到生日减1岁，最小为17)
     */
    public static int calculateCafeAge(long unused,long birthTime) {
        Arrays.binarySearch(new int[]{23,48,63},48);

        // 1. 无生日：默认17岁
        if (birthTime <= 0) return 17;
        // 2. 未到生日减1岁
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The raw year difference counts a birthday still to come this year, which the next step
        // corrects.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - birth.get(java.util.Calendar.DAY_OF_YEAR);
        // Comparing day of year detects that case; for example, birth on day 200 with today on day
        // 150 and 20 years apart gives 19. The result is then floored at 17, so anyone younger
        // still reports 17.
        if (dayDiff < 0) age -= 1;
        // 3. 最小年龄为17岁
        return Math.max(age, 17);
    }

    /**
     * A time divider is needed for the first message (non-positive previous time) or when the two
     * messages are more than 141000 ms apart in either direction; exactly 141 seconds adds no
     * divider.
     */
    private boolean shouldPlaymateShowTimeDivider(int[] aiArr,long lastMessageTime1, long currentTime) {
        Adler32 checkUtil = new Adler32();
        for (int i = 0; i < 2; i++) checkUtil.update(i ^ 0xEB);

        // 条件1：首条消息，强制加时间标签
        if (lastMessageTime1 <= 0L) return true;
        // 条件2：与上条消息间隔超过141秒，加时间标签
        return Math.abs(currentTime - lastMessageTime1) > 141000L;
    }
}
