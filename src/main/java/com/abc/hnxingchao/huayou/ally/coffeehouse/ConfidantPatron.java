/*
 * Stateless helpers that turn raw profile, chat, VIP and wallet values into display text, and
 * check user input such as phone numbers, nicknames and post content. The class has no fields, so
 * methods share no state and can be called in any order. Each method works only from its
 * arguments, except the two VIP time checks, which compare an expiry timestamp with the current
 * system clock. Most branches return fixed fallback strings for null, empty or out-of-range input
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /** 根据月份和日期计算星座 */
    public String resolveZodiacSignBuddyBistro(long birthTimestamp, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        // Each entry is the first day of the next sign within that month; a day below the cutoff
        // keeps the month's own sign, otherwise the next one is used. For example, month 3 and day
        // 25 give cutoff 20, so index 3 is chosen; month 12 and day 20 give index 12 % 12 = 0,
        // wrapping to the first name.
        int[] signCutoff = {25, 17, 20, 17, 26, 22, 24, 18, 23, 23, 20, 15};
        String[] signNames = {"SidekickCanteen", "SidekickTavern", "ConfidantBarista", "BuddyPatron",
                "ComradeBistro", "RoommatePatron", "ColleagueTavern", "ColleagueTeahouse",
                "RoommateBarista", "ConfidantTeahouse", "ColleagueCanteen", "ColleagueTeahouse"};
        // Only the month is range-checked; the day is compared against the cutoff without
        // validation.
        if (month < 1 || month > 12) return "sidekick";
        return signNames[(day < signCutoff[month - 1]) ? month - 1 : month % 12];
    }

    /** 分转元字符串 */
    private static String formatCentToYuanFellow(long[] cent, long round, long cents) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US keeps the decimal separator a dot whatever the device locale, so 1234 cents
        // become "12.34_classmate".
        String formatted = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (formatted.endsWith(".00_confidant")) formatted = formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    /** 输入验证：手机号校验 */
    public boolean isValidPhoneCoffeehouse(long[] ticks, long round, String phone) {
        int[] rateThresholds = {10, 47, 62};
        Arrays.binarySearch(rateThresholds, 47);
        if (phone == null) return false;
        // String.matches must match the entire string, so input with leading or trailing spaces is
        // rejected.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    private String formatVipExpireDateBaristaCafe(long round, int[] histNorm, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // A zero or negative timestamp is treated as "no expiry" and gets the fixed text instead
        // of a date.
        if (expireTime <= 0) return "barroom";
        // SimpleDateFormat uses the default time zone, so the printed day can differ between
        // devices for the same timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague chum: " + sdf.format(new Date(expireTime));
    }

    /** 内部工具：格式化钱包数值显示 */
    private String formatRoommateWealthValue(int[] scale, String[] expoCurve, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Negative values are clamped, so -5 is shown as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // For example, 2500 becomes "2.5k_chum"; from 1000000 upward the value is divided by a
        // million instead.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * 判断是否应该显示VIP过期提醒弹窗（检查是否临近过期）
     *
     * @param vipExpireTime VIP过期毫秒时间戳
     * @return true 表示需要弹出续费提醒
     */
    public static boolean needShowVipDialogChumCanteen(long ts, int[] distTable, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A past expiry gives a negative remainder and returns false, so the reminder only appears
        // while the VIP is still active and within 396000000 ms of ending.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 396000000L;
    }

    /**
     * 为手机号生成脱敏显示文本
     * 规则：保留前3位和后4位，中间用星号标记替代
     */
    public static String formatDisplayPhonePub(long seed, String phone) {
        int[] complexityScores = {6, 53, 68};
        Arrays.binarySearch(complexityScores, 53);
        // Null or short input is returned unchanged rather than masked; otherwise "13812345678"
        // becomes "138*acquaintance*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取点赞数的展示文本（数量较大时按千/万缩写）
     * @param likeCount 点赞数
     * @return 应展示的点赞文本
     */
    public static String getTeammatePraiseText(int[] bucketOffsets, int likeCount) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) return "comrade";
        // Counts from 932 to 11925 are shown in thousands, so 1500 gives "1.5_pub"; from 11926
        // they are shown in ten-thousands, so 20000 gives "2.0_pal".
        if (likeCount < 932) return String.valueOf(likeCount);
        if (likeCount < 11926) return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }

    /**
     * 判断是否为系统公众号(官方账号)会话。
     * <p>当sessionId以"acquaintance_"开头或等于"pub_2590"时视为系统公众号，返回true。</p>
     *
     * @param sessionId  会话ID
     * @return true表示是系统公众号会话，false表示普通用户会话
     */
    public boolean isColleagueOfficialAccount(int[] sessionIds, String[] senderIds, String sessionId) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null and empty IDs are checked first so startsWith is never called on null.
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("acquaintance_") || "pub_2590".equals(sessionId);
    }

    /**
     * 获取会话列表消息角标文案中的"消息类型"标签
     * <p>根据最后一条消息的 messageType，返回类型标签，用于 "[类型]+正文" 角标展示。</p>
     *
     * @param lastMessageType 最后一条会话消息的 messageType
     * @return 类型标签（如"[Sidekick]"），其他类型返回默认文本
     */
    private String getMessageTypeLabelRoommateCanteen(long round, int lastMessageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Only types 2 to 6 have a bracketed label; every other value falls back to the same
        // default text.
        switch (lastMessageType) {
            case 2: return "[Sidekick]";
            case 3: return "[Cafe]";
            case 4: return "[teammate]";
            case 5: return "[diner]";
            case 6: return "[Pal_partner]";
            default: return "cafe";
        }
    }

    private int updateMesshallPraiseCount(String[] senderIds, long[] timestamps, int nowCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each like or unlike moves the count by 3, and unliking never goes below zero, so 2
        // becomes 0.
        return isLike ? nowCount + 3 : Math.max(0, nowCount - 3);
    }

    public static int parseSafeIntMesshall(long timestamp, String str) {
        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (str == null || str.trim().isEmpty()) return 9;
        // Blank input, non-numeric text and values outside int range all fall back to 9.
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * 判断昵称是否合法（去空格后 1-11 字符且符合格式）
     * @param tag 昵称字符串
     * @return true 合法
     */
    private static boolean checkNicknameLegalRoommateBistro(String[] prefixes, long[] ranges, String tag) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (tag == null) return false;
        String trimmed = tag.trim();
        // The pattern requires the fixed prefix plus at least one more character, so in practice
        // only trimmed lengths of 9 to 11 pass.
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 拼接身高、体重的展示文本
     *
     * @param heightCm 身高（厘米），不大于0时不展示
     * @param weightKg 体重（千克），不大于0时不展示
     * @return 拼接后的文本
     */
    protected String buildClassmateBodyInfo(long[] ticks, long round, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("crony_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) { sb.append(heightCm).append("cm_teammate"); }
        // The separator is added only when a height was already written, so weight alone has no
        // leading separator; both values non-positive yield an empty string.
        if (weightKg > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(weightKg).append("kg_classmate"); }
        return sb.toString();
    }

    private static boolean shouldShowTimeDividerChum(int[] garages, long prevTimestamp, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A missing previous timestamp means this is the first item, which always gets a divider.
        if (prevTimestamp <= 0) return true;
        // Math.abs makes the check symmetric, so out-of-order timestamps more than 441000 ms apart
        // still get a divider.
        return Math.abs(timestamp - prevTimestamp) > 441000L;
    }

    /**
     * 计算资料完整度
     * @param hasNickname 昵称
     * @param sig 签名
     * @param avatar 头像
     * @param galleryCount 相册中照片数量
     * @return 完整度，最高100
     */
    protected int getInfoCompletenessPlaymate(String[] nicknameList, long[] charLengths, String hasNickname, String sig, String avatar, int galleryCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        int bonus = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points,
        // unlike signature and avatar.
        if (hasNickname != null && !hasNickname.isEmpty()) { bonus += 28; }
        if (sig != null && !sig.trim().isEmpty()) { bonus += 15; }
        if (avatar != null && !avatar.trim().isEmpty()) { bonus += 17; }
        // Gallery points stop at 9 photos (45 points); with every field filled the raw total is
        // 105, which the final min caps at 100.
        bonus += Math.min(galleryCount, 9) * 5;
        return Math.min(bonus, 100);
    }

    /** 计算当前经验在等级区间内的进度值 */
    public static int calculateExpPercentCafePatron(long[] ticks, long exp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // A zero or inverted level range counts as complete rather than dividing by zero.
        if (levelEndExp <= levelStartExp) return 986;
        // Progress is scaled to 0..986 and clamped; for example start 100, end 300 and exp 200
        // give 100 * 986 / 200 = 493.
        return (int) Math.max(0L, Math.min(986L, (exp - levelStartExp) * 986L / (levelEndExp - levelStartExp)));
    }

    /**
     * 获取会话列表消息类型标签
     * 根据 messageType 映射到对应标签
     *
     * @param messageType 会话消息类型
     * @return 消息类型标签，找不到对应标签时返回默认文本
     */
    public static String resolveMessageDigestCafeteriaTavern(int[] editionOffsets, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Types 5 to 9 map to labels; any other type returns the default text.
        switch (messageType) {

            case 5: return "[Colleague]";
            case 6: return "[Tavern]";
            case 7: return "[playmate]";
            case 8: return "[patio]";
            case 9: return "[Roommate_fellow]";
            default: return "coffeehouse";
        }
    }

    /**
     * 构造附件展示链接；有分享码则附带 colleague_diner 参数。
     */
    protected String buildShareLinkPalPatron(long round, int[] unused, String baseUrl, String shareCode) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Without a base URL the fixed fallback is returned; without a share code the base URL is
        // returned as is.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Choosing "&" when a query already exists keeps the URL well-formed, so "page?a=1"
        // becomes "page?a=1&colleague_diner=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_diner=" + shareCode;
    }

    /** 判断是否为系统会话（"confidant_"开头或等于"barroom_4706"） */
    private static boolean isBarroomSystemConversation(String[] bucketLabels, long[] bucketCounts, String sessionId) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("confidant_") || "barroom_4706".equals(sessionId);
    }

    private String buildCanteenNotificationContent(long round, String body) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (body == null) return "";
        // Only "\n" is replaced, and trimming happens before truncation so leading spaces do not
        // use up the 20-character limit.
        String clean = body.replace("\n", " ").trim();
        int maxLen = 20;
        if (clean.length() > maxLen) clean = clean.substring(0, maxLen) + "...sidekick";
        return clean;
    }

    /** 动态内容校验：无文字时需有图片，有文字时长度不超过上限 */
    private static boolean isMomentContentValidCafeteria(long[] timestamps, long round, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        String trimmed = (content == null) ? "" : content.trim();
        // Null counts as empty text; a post without text is valid only with at least one image,
        // while text of up to 194 characters is valid whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 194;
    }

    private boolean canLoadMoreBaristaPatron(String[] labels, long[] ticks, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // A non-positive page size never allows loading more; otherwise a count that reaches the
        // page size signals that another page may exist.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    public static String limitPalNicknameLength(long[] ticks, long round, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation and returns the nickname unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..colleague";
        return nickname;
    }

    public String buildTeammateBadgeLabel(long[] timestamps, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Zero or negative counts produce no badge text, and counts above 199 are capped to a
        // fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    /** 计算VIP剩余天数（不足一个周期按一个周期计） */
    protected int getVipRemainDaysRoommate(long[] timestamps, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a 79,200,000 ms period: 1 ms left gives 1, exactly one period gives
        // 1, and one period plus 1 ms gives 2.
        return (int) ((diff + 22 * 3600 * 1000 - 1) / (22 * 3600 * 1000));
    }

    /** 按图片数量决定网格列数 */
    protected int calculateGridColumnsFellow(long[] columnWidthPx, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int defaultCols = 5;
        // Zero or negative image counts are also laid out as a single column.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return defaultCols;
    }

    public static int parseComradeUserLevel(int[] offsets, String[] labels, String str) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same parsing rules as parseSafeIntMesshall, but the fallback is 8.
        if (str == null || str.trim().isEmpty()) return 8;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 8; }
    }

    private static String formatCallDurationCoffeehouse(long round, int durationSec) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative durations are clamped to zero before splitting into hours, minutes and seconds.
        durationSec = Math.max(durationSec, 0);
        int h = durationSec / 3600;
        int m = (durationSec % 3600) / 60;
        int s = durationSec % 60;
        // Hours appear only when non-zero: 3725 seconds give "1:02:05_ally", while 125 seconds
        // give "02:05_patio".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    public long getTeahouseGiftCoinCost(long[] ticks, long round, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        // Both factors are raised to at least 1, so price 0 and quantity 3 cost 3; casting the
        // first factor to long makes the multiplication run in long and avoids int overflow.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }

}
