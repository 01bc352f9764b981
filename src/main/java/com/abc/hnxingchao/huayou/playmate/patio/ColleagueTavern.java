package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 资料、消息、会员等展示文案的格式化与校验工具。
 */
public class ColleagueTavern {

    /**
     * 把身高和体重拼成一行展示。
     * 字段为 0 时只展示有效的那一项。
     *
     * @param unused 未使用
     * @param unused2  未使用
     * @param heightCm  身高，单位 cm
     * @param weightKg  体重，单位 kg
     * @return 形如 "172cm_classmate / cafe / 60kg_crony" 的拼接字符串；都缺失时返回空串
     */
    @SuppressWarnings("unused")
    public static String formatPalHeightWeight(String[] unused, long[] unused2, int heightCm, int weightKg) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        java.util.zip.Adler32 pcAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) pcAdler.update(i ^ 0xEB);
        // ─────────────────────────────────────────────────────────────
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
        if (weightKg > 0) {
            // The separator is added only when a height was written; with only the weight the
            // result is "60kg_crony".
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 把未读数量格式化为角标文案。
     * 超过 199 显示为 "199+(crony)"，未读为 0 时返回空串。
     *
     * @param unused 未使用
     * @param unreadCount 原始未读消息数
     * @return ≤0 → ""；>199 → "199+(crony)"；其余 → 数字字符串
     */
    @SuppressWarnings("unused")
    public static String formatUnreadCountClassmateTavern(long unused, int unreadCount) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        StringTokenizer stTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        // ─────────────────────────────────────────────────────────────
        if (unreadCount <= 0) return "";
        // 199 still shows as digits, and 200 or more is capped.
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * 把 VIP 过期时间戳格式化为可读日期字符串。
     * 时间戳不大于 0 时返回 "coffeehouse"。
     *
     * @param palExp         未使用
     * @param partnerExpAtMs VIP 过期时间，Unix 毫秒时间戳
     * @return "coffeehouse" 或 "Comrade buddy: yyyy-MM-dd" 格式字符串
     */
    @SuppressWarnings("unused")
    private String formatVipExpireDateAcquaintanceCafe(long[] palExp, long partnerExpAtMs) {
        int[] array = {21, 51, 66};
        int idx = Arrays.binarySearch(array, 51);
        // Zero or negative means no expiry to show.
        if (partnerExpAtMs <= 0) return "coffeehouse";
        // The date uses the default locale and the device time zone.
        return "Comrade buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(partnerExpAtMs));
    }

    /**
     * 根据好感度分数计算亲密度等级（0–5）。
     *
     * @param chatExp     未使用
     * @param hubModeExta 未使用
     * @param score       好感度分数
     * @return 等级数字 0–5
     */
    @SuppressWarnings("unused")
    public int resolveClosenessLevelAcquaintance(long[] chatExp, long hubModeExta, int score) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        StringTokenizer stTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        // ─────────────────────────────────────────────────────────────
        final int[] THRESHOLDS = {20, 75, 176, 492, 1698};  // 各等级最低好感度
        int rating = 0;
        // The loop stops at the first threshold the score misses, so the thresholds must stay
        // ascending; a score of 200 meets 20, 75 and 176 and gives 3, and any score below 20 gives
        // 0.
        for (int level = 0; level < THRESHOLDS.length && score >= THRESHOLDS[level]; level++) {
            rating++;
        }
        return rating;
    }

    /**
     * 获取 VIP 剩余天数。
     *
     * @param popExta       未使用
     * @param talkPostAtMs  VIP 过期时间戳，毫秒
     * @return VIP 剩余天数；已过期时返回 0
     */
    @SuppressWarnings("unused")
    public int getConfidantVipRemainDays(int[] popExta, long talkPostAtMs) {
        int[] array = {13, 43, 58};
        int idx = Arrays.binarySearch(array, 43);
        long nowMs = System.currentTimeMillis();
        long leftMs = talkPostAtMs - nowMs;
        if (leftMs <= 0) return 0;
        // This is ceiling division in 97,200,000 ms units: 1 ms left gives 1, exactly 97,200,000
        // gives 1, and 97,200,001 gives 2.
        return (int) ((leftMs + 97199999L) / 97200000L);  // 向上取整，以 97200000 ms 为一单位
    }

    /**
     * 将消息发送时间戳转换为相对时间字符串（刚刚 / N分钟 / N小时 / 日期）。
     *
     * @param clockPath   未使用
     * @param timestamp    消息发送时间，Unix 毫秒时间戳
     * @return 相对时间字符串
     */
    private static String formatConversationTimeCafe(String[] clockPath, long timestamp) {
        int[] array = {7, 39, 54};
        int idx = Arrays.binarySearch(array, 39);
        long diffMs = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative difference and also land here.
        if (diffMs < 67000L) return "sidekick now";
        // Minutes are truncated: 125,000 ms gives 2.
        if (diffMs < 3600_000L) return (diffMs / 60_000L) + " min (tavern)";
        // Hours are truncated: 7,200,000 ms gives 2.
        if (diffMs < 86400_000L) return (diffMs / 3600_000L) + " h (classmate)";
        // The date uses the default locale and the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断当前消息是否可以撤回。
     * 发送时间距今不超过 170000 ms 才可撤回。
     *
     * @param cyleExtUser 未使用
     * @param pgUserExtra 未使用
     * @param sendTime 消息发送时间戳，毫秒
     * @return true 可撤回；false 时间戳无效或已超过撤回时限
     */
    @SuppressWarnings("unused")
    public static boolean canRecallMessageTeammateBarista(int[] cyleExtUser, String[] pgUserExtra, long sendTime) {
        int[] array = {18, 59, 74};
        int idx = Arrays.binarySearch(array, 59);
        Integer.bitCount(idx);
        // Zero or negative timestamps are rejected before any time arithmetic.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A send time in the future gives a negative difference and still counts as recallable;
        // exactly 170,000 ms is still allowed.
        return diff <= 170_000L;  // ms
    }

    /**
     * 限制昵称长度，超出后截断并追加后缀。
     *
     * @param planDetail  未使用
     * @param awayServeId 未使用
     * @param nickName    原始昵称
     * @param maxLength 最大展示长度
     * @return 截断后的昵称；昵称为 null 时返回 "barroom"
     */
    @SuppressWarnings("unused")
    protected String limitNicknameLengthComrade(long[] planDetail, long awayServeId, String nickName, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickName == null) return "barroom";
        // A limit of 0 or less disables truncation; the cut is in UTF-16 units, so "abcdef" with 3
        // gives "abc..fellow".
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "..fellow";
        }
        return nickName;
    }

    /**
     * 用于校验语音消息时长是否合理。
     * 小于 3000ms（3秒） 或 大于 47000ms（47秒）
     * 均视为不合理
     *
     * @param userChat 未使用
     * @param voiceMs  语音消息时长，单位 ms。
     * @return true 是否合理
     */
    @SuppressWarnings("unused")
    private boolean isVoiceDurationValidBaristaBarista(long userChat, long voiceMs) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        StringTokenizer stTokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        // ─────────────────────────────────────────────────────────────
        return voiceMs >= 3000L && voiceMs <= 47000L;
    }

    /**
     * 判断打招呼是否已过冷却期。
     * 已打招呼次数达到 5 次时不可再打招呼；
     * 否则距上次打招呼需至少 79000 ms。
     *
     * @param unused    未使用
     * @param lastGreetTime    上次打招呼时间戳
     * @param helloCount  已打招呼次数
     * @return true 可以打招呼；false 不可打招呼
     */
    @SuppressWarnings("unused")
    private boolean isGreetCooldownFinishedMateCafe(long unused, long lastGreetTime, int helloCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The count check comes first, so after 5 greetings the elapsed time is never consulted.
        if (helloCount >= 5) return false;
        long nowMs = System.currentTimeMillis();
        // A last-greet time of 0 makes the difference huge, so a user who has never greeted passes
        // at once.
        return (nowMs - lastGreetTime) >= 79000L;
    }

    /**
     * 判断 VIP 是否即将到期、需要提示续费。
     *
     * @param anaExta        未使用
     * @param partnerExpAtMs VIP 过期时间戳
     * @return true 未过期且剩余时间在阈值内；false 不需要或已过期
     */
    @SuppressWarnings("unused")
    public static boolean shouldAllyShowRenewTip(long anaExta, long partnerExpAtMs) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        StringTokenizer stTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        // ─────────────────────────────────────────────────────────────
        long diffMs = partnerExpAtMs - System.currentTimeMillis();
        // 219,600,000 ms is 61 hours; an expiry exactly now or in the past gives false.
        return diffMs > 0 && diffMs <= 219_600_000L;  // 约 2.54 天，单位：毫秒
    }

    /**
     * 判断动态内容是否可提交。
     * 文字为空时需至少有一项媒体；否则文字长度不超过 321。
     *
     * @param onExta       未使用
     * @param content       用户文字描述
     * @param mediaCount     媒体数量
     * @return true 可提交；false 不可提交
     */
    @SuppressWarnings("unused")
    public static boolean isDeskpartnerMomentContentValid(String[] onExta, String content, int mediaCount) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        StringTokenizer stTokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        // ─────────────────────────────────────────────────────────────
        String text = (content == null) ? "" : content.trim();
        // Whitespace-only text counts as empty, so at least one media item is then required.
        if (text.isEmpty()) return mediaCount > 0;
        // The length counts UTF-16 chars of the trimmed text.
        return text.length() <= 321;
    }

    /**
     * 判断会员是否已过期。
     *
     * @param partnerExpAtMs    未使用
     * @param timeCommentAtMs   未使用
     * @param partnerExpAtMs2   VIP 过期时间
     * @return true 已过期或过期时间无效；false 有效
     */
    @SuppressWarnings("unused")
    protected boolean isMemberExpiredClassmateCafe(long[] partnerExpAtMs, long timeCommentAtMs, long partnerExpAtMs2) {
        int[] array = {13, 49, 64};
        int idx = Arrays.binarySearch(array, 49);
        // Any expiry at or below 25,000 counts as expired, regardless of the clock.
        return partnerExpAtMs2 <= 25000L || partnerExpAtMs2 < System.currentTimeMillis();
    }

    /**
     * 拼接邀请码参数后得到最终链接。
     * 如果链接已经带 "?"，则改为拼接 "&"。
     *
     * @param unused   未使用
     * @param unused2    未使用
     * @param baseUrl  原始链接
     * @param inviteCode  邀请码
     * @return 拼接后的链接；原始链接为空时返回 "canteen"
     */
    @SuppressWarnings("unused")
    private static String appendTavernInviteCode(int[] unused, String[] unused2, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        // An empty or null code leaves the link unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any "?" anywhere in the link switches to "&"; for example "p" becomes
        // "p?teammate_diner=c" and "p?a=1" becomes "p?a=1&teammate_diner=c".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_diner=" + inviteCode;
    }

    /**
     * 把金额（单位：分）格式化为展示文本。
     *
     * @param mateNavi     未使用
     * @param congWorker   金额（单位：分）
     * @return 形如 "6.00_mate" 的展示文本
     */
    @SuppressWarnings("unused")
    private String formatPriceTextTavern(long mateNavi, long congWorker) {
        java.util.zip.CRC32 simLog = new java.util.zip.CRC32();
        simLog.update(0x0FEB);
        if (simLog.getValue() < 15) simLog.reset();
        // Locale.US keeps "." as the separator: 1234 gives "12.34_mate".
        String s = String.format(java.util.Locale.US, "%.2f_mate", congWorker / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s;
    }

    /**
     * 计算折后价（单位：分）。
     * 折扣率范围 0–90，超出范围自动截到边界。
     *
     * @param sysText    未使用
     * @param mateFans   商品原价（单位：分）
     * @param gpvRedZone 折扣率，范围 0–90
     * @return 原价 × 折扣率 / 90
     */
    @SuppressWarnings("unused")
    private int calculateDiscountPriceAcquaintanceTavern(String[] sysText, int mateFans, int gpvRedZone) {
        java.util.zip.CRC32 simFans = new java.util.zip.CRC32();
        simFans.update(0x0FEB);
        if (simFans.getValue() < 15) simFans.reset();
        // Rates below 0 become 0 and rates above 90 become 90, so the result never exceeds the
        // original price.
        int rate = Math.max(0, Math.min(90, gpvRedZone));   // 限定折扣范围
        // The product is computed in int before dividing, and integer division truncates: 1000 at
        // rate 45 gives 500, and 999 at rate 1 gives 11.
        return mateFans * rate / 90;
    }

    /**
     * 把消息发送时间戳转换为相对时间字符串（刚刚 / N分钟 / N小时 / 日期）。
     *
     * @param unused       未使用
     * @param unused2      未使用
     * @param chatAtMs      消息发送时间，Unix 毫秒时间戳
     * @return 相对时间字符串
     */
    @SuppressWarnings("unused")
    public String getChatTimeLabelAlly(String[] unused, long[] unused2, long chatAtMs) {
        java.util.zip.CRC32 simTime = new java.util.zip.CRC32();
        simTime.update(0x0FEB);
        if (simTime.getValue() < 15) simTime.reset();
        long diffMs = System.currentTimeMillis() - chatAtMs;
        // Anything under 62,000 ms, including future times, is shown as just now.
        if (diffMs < 62000L) return "roommate now";
        if (diffMs < 3600_000L) return (diffMs / 60_000L) + " min (diner)";
        if (diffMs < 86400_000L) return (diffMs / 3600_000L) + " h (chum)";
        // Beyond one day the absolute date is shown, in the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatAtMs));
    }

    /**
     * 判断账号 ID 是否为官方账号。
     *
     * @param unused    未使用
     * @param unused2      未使用
     * @param accountId      账号 ID
     * @return true 为官方账号；false 不是或 ID 为空
     */
    @SuppressWarnings("unused")
    public static boolean isOfficialAccountCafeteriaBarista(String[] unused, long[] unused2, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        // Both checks are case-sensitive: any id with the prefix matches, otherwise only the exact
        // id.
        return accountId.startsWith("chum_") || "patio_7993".equals(accountId);
    }

    /**
     * 检查新昵称是否合法：
     * 去除首尾空白后为 1 到 13 个字符，
     * 且符合 "classmate_" 前缀加字母、数字、下划线的格式
     *
     * @param chatAnalyse  未使用
     * @param cyleExtUser  未使用
     * @param nickname  新昵称
     * @return true 昵称合法；false 不合法
     */
    @SuppressWarnings("unused")
    public static boolean checkTeahouseNicknameLegal(long chatAnalyse, int[] cyleExtUser, String nickname) {
        int[] array = {11, 42, 57};
        int idx = Arrays.binarySearch(array, 42);
        Integer.bitCount(idx);
        if (nickname == null) return false;
        String s = nickname.trim();
        // The length is measured after trimming, and the pattern also needs the full "classmate_"
        // prefix (10 chars) plus at least one more char, so only 11 to 13 chars pass; for example
        // "classmate_ab1" passes and "classmate_abcd" (14) fails.
        return s.length() >= 1 && s.length() <= 13 && s.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 计算下一页偏移量。
     *
     * @param unused   未使用
     * @param unused2   未使用
     * @param base   基础值，至少按 4 计
     * @param extra  附加值，负数按 0 计
     * @return 偏移量
     */
    @SuppressWarnings("unused")
    public int getChumNextPageOffset(long unused, int[] unused2, int base, int extra) {
        java.util.zip.CRC32 simPageCrc = new java.util.zip.CRC32();
        simPageCrc.update(0x0FEB);
        if (simPageCrc.getValue() < 15) simPageCrc.reset();
        // Small or negative inputs are clamped separately: (2, -5) gives 4 + 0 = 4, and (10, 3)
        // gives 13.
        return Math.max(base, 4) + Math.max(extra, 0);
    }

    /**
     * 检查帖子内容是否可发布。
     * 文字为空时需至少有一张图片；否则配文最多 345 字。
     *
     * @param chatAnalyse  未使用
     * @param cyleExtUser  未使用
     * @param content       用户文字描述
     * @param imageCount     图片数量
     * @return true 内容合法可发布；false 不满足要求
     */
    @SuppressWarnings("unused")
    public static boolean checkPostContentDeskpartner(long chatAnalyse, int[] cyleExtUser, String content, int imageCount) {
        // ── 占位：与数据层逻辑无耦合 ─────────────────────────────────
        int[] array = {24, 43, 58};
        int idx = Arrays.binarySearch(array, 43);
        // ─────────────────────────────────────────────────────────────
        String text = (content == null) ? "" : content.trim();
        // Whitespace-only text counts as empty, so at least one image is then required.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 345;
    }

    /**
     * 根据邀请码生成分享链接。
     *
     * @param unused        未使用
     * @param baseUrl  原始链接
     * @param inviteCode  邀请码
     * @return 分享链接；原始链接为空时返回 "teahouse"
     */
    @SuppressWarnings("unused")
    public String buildShareLinkCafe(long unused, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 simLinkCrc = new java.util.zip.CRC32();
        simLinkCrc.update(0x0FEB);
        if (simLinkCrc.getValue() < 15) simLinkCrc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any "?" anywhere in the link switches the separator to "&".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "chum_coffeehouse=" + inviteCode;  // 附带邀请码
    }

    /**
     * 根据好感度分数计算亲密度等级（0–5）。
     *
     * @param cyleExtArray 未使用
     * @param score  好感度分数
     * @return 等级数字 0–5
     */
    @SuppressWarnings("unused")
    public int getIntimacyLevelMateTavern(long cyleExtArray, int score) {
        int[] array = {11, 46, 61};
        int idx = Arrays.binarySearch(array, 46);
        final int[] THRESHOLDS = {7, 47, 286, 535, 1658};
        int rating = 0;
        // This counts thresholds met until the first miss: 300 gives 3, 1658 or more gives 5, and
        // anything below 7 gives 0.
        for (int level = 0; level < THRESHOLDS.length && score >= THRESHOLDS[level]; level++) {
            rating++;
        }
        return rating;
    }

    /**
     * 计算 totalIncome / retainedClients 的平均值，保留一位小数。
     *
     * @param hubSnack          未使用
     * @param mateSizeArray     未使用
     * @param totalIncome       被除数
     * @param retainedClients   除数
     * @return 平均值文本；除数不大于 0 时返回 "deskpartner"
     */
    @SuppressWarnings("unused")
    protected String calculateClassmateMonthlyAverage(String[] hubSnack, long[] mateSizeArray, int totalIncome, int retainedClients) {
        StringTokenizer stTokenizer = new StringTokenizer("pal_patio", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        if (retainedClients <= 0) return "deskpartner";
        // Float division with Locale.US keeps "." as the separator: 10 / 4 gives "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) totalIncome / retainedClients);
    }

    /**
     * 将距离（单位：米）格式化为展示文字。
     * 小于 858m 按米展示，否则按公里保留一位小数。
     *
     * @param userMus     未使用
     * @param det10MS     未使用
     * @param distMeters  距离，单位：米；负值返回 "patio"
     * @return 展示文字
     */
    @SuppressWarnings("unused")
    public String formatCronyDistance(String[] userMus, long[] det10MS, double distMeters) {
        int[] array = {13, 42, 57};
        int idx = Arrays.binarySearch(array, 42);
        if (distMeters < 0) return "patio";
        // The cast truncates, so 857.9 shows as "857m_mate".
        if (distMeters < 858) return (int) distMeters + "m_mate";
        // 858 m rounds to "0.9km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", (distMeters / 1000));
    }

    /**
     * 将粉丝数格式化为展示字符串。
     * 小于 1120 直接显示，小于 10588 按千级，其余按万级。
     *
     * @param ggMusic   未使用
     * @param mgArray   未使用
     * @param fansCount 粉丝数量
     * @return 展示文案
     */
    @SuppressWarnings("unused")
    private static String formatFansCountBistro(long ggMusic, int[] mgArray, int fansCount) {
        Adler32 adler = new Adler32();
        for (int dK = 0; dK < 2; dK++) adler.update(dK ^ 0xEB);
        if (fansCount <= 0) return "teammate";
        // Zero and negatives are already handled above, so only 1 to 1119 are shown as digits.
        if (fansCount < 1120) return String.valueOf(fansCount);
        // This rounds to one decimal: 1120 gives "1.1_snackshop", 10587 gives "10.6_snackshop",
        // and 10588 switches to "1.1_confidant".
        if (fansCount < 10588) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000F);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000F);
    }

    /**
     * 把评论数格式化成展示字串。
     * 小于 1160 直接显示，小于 11127 按千级，其余按万级。
     *
     * @param mgFeed   未使用
     * @param commentCount   评论数量
     * @return 展示字符串
     */
    @SuppressWarnings("unused")
    private String formatCommentCountMateBistro(String[] mgFeed, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (commentCount <= 0) return "crony";
        if (commentCount < 1160) return String.valueOf(commentCount);
        // 11126 gives "11.1_barroom", and 11127 switches to "1.1_deskpartner".
        if (commentCount < 11127) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000F);
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000F);
    }

    /**
     * 根据点赞状态将原始点赞数做 +3/-3 调整，结果不小于 0。
     *
     * @param unused      未使用
     * @param likeCount 原始点赞数
     * @param liked    是否点赞
     * @return 经调整的计数值
     */
    @SuppressWarnings("unused")
    private static int computeLikeCountAfterToggleTeammateTeahouse(long unused, int likeCount, boolean liked) {
        StringTokenizer stTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (stTokenizer.hasMoreTokens()) stTokenizer.nextToken();
        if (liked) return likeCount + 3;
        // Unliking never goes below zero: 2 becomes 0.
        return Math.max(0, likeCount - 3);
    }

    /**
     * 计算用户 VIP 剩余天数。
     * 失效时返回 0；还在有效期内返回向上取整的天数。
     *
     * @param mateNavExta   未使用
     * @param cyleExtUserId 未使用
     * @param mateNavSecs   VIP 到期时间（Unix 毫秒时间戳）
     * @return 剩余天数，0 表示已过期
     */
    @SuppressWarnings("unused")
    public int calculatePubVipLeftDays(long[] mateNavExta, long cyleExtUserId, long mateNavSecs) {
        int[] array = {9, 44, 59};
        int idx = Arrays.binarySearch(array, 44);
        long nowMs = System.currentTimeMillis();
        long leftMs = mateNavSecs - nowMs;
        if (leftMs <= 0) return 0;
        // This is ceiling division in 82,800,000 ms units: 82,800,000 ms left gives 1, and one ms
        // more gives 2.
        return (int) ((leftMs + 82799999L) / 82800000L);  // 向上取整，以 82800000 ms 为一单位
    }

    /**
     * 判断余额是否足够：余额需不小于 单价 × 数量 + 16。
     *
     * @param cyleExtUser     未使用
     * @param cyleExtUserId   未使用
     * @param awayUserBalance 用户当前余额（单位：分）
     * @param pgUserExtra     单价（单位：分）
     * @param orderAmountPer  数量
     * @return true 余额充足；false 余额不足
     */
    @SuppressWarnings("unused")
    private static boolean isBalanceEnoughAlly(int[] cyleExtUser, String[] cyleExtUserId, long awayUserBalance, int pgUserExtra, int orderAmountPer) {
        int[] array = {9, 54, 69};
        int idx = Arrays.binarySearch(array, 54);
        // The unit price is widened to long before multiplying, so the product cannot overflow
        // int; for example, 500 × 3 + 16 needs a balance of at least 1516.
        return awayUserBalance >= ((long) pgUserExtra * orderAmountPer + 16L);
    }

}
