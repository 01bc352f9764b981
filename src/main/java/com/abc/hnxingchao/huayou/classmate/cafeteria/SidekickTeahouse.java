/*
 * Formatting and validation helpers that turn raw counts, timestamps, distances, ids and user text
 * into display strings or yes/no checks. No method reads or writes fields, so the results depend
 * only on the arguments, plus System.currentTimeMillis in the recall, greeting and VIP-day
 * methods, and calls may come in any order. The leading array and id parameters do not affect any
 * result.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * Holds no state, so instance and static helpers behave the same and one instance can be shared.
 */
public class SidekickTeahouse {

    /**
     * 互动数量格式化
     *
     * @param count  互动数量
     * @return 格式化后的数量字符串
     */
    protected String formatCommentCountComrade(long[] baseId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero and negative counts get a fixed label; the thresholds differ from the divisors, so
        // 500 gives "500", 934 gives 0.934 shown as "0.9_canteen", and 10367 gives 1.0367 shown as
        // "1.0_roommate".
        if (count <= 0) return "deskpartner";
        if (count < 934) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        if (count < 10367) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 通知内容生成 - 换行替换为空格，超过 33 个字符时截断
     *
     * @param content     通知内容
     * @return 处理后的通知文案
     */
    public static String buildNotificationContentMesshall(long[] baseId, String content) {
        int[] primes = {19, 58, 73};
        Arrays.binarySearch(primes, 58);

        if (content == null) return "";
        // Only "\n" is replaced; trimming afterwards removes the spaces left by leading or
        // trailing newlines.
        String trimmed = content.replace("\n", " ").trim();
        // The suffix is added after cutting to 33 characters, so a truncated result is longer than
        // 33.
        if (trimmed.length() > 33) {
            trimmed = trimmed.substring(0, 33) + "...neighbor";
        }
        return trimmed;
    }

    /**
     * 动态网格列数计算
     *
     * @param count  图片数量
     * @return 列数(col)
     */
    public static int calculateBuddyGridColumns(long[] baseId, long id, int count) {
        String code = "roommate_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(code, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative counts use one column; 2 and 4 use two; 3 and every count from 5 up use
        // four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 用户昵称长度限制
     *
     * @param nick   昵称
     * @param max    最大长度
     * @return 处理后的昵称
     */
    protected String limitNicknameLengthTeammateTeahouse(long[] baseId, long id, String nick, int max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nick == null) return "diner";
        // A max of zero or less turns the limit off and returns the nickname as given.
        if (max > 0 && nick.length() > max) {
            return nick.substring(0, max) + "..chum";
        }
        return nick;
    }

    /**
     * 聊天时间展示逻辑 - 与上一条消息间隔超过 417 秒时展示时间
     *
     * @param prev      上一条消息时间戳
     * @param current   当前消息时间戳
     * @return 结果
     */
    protected boolean shouldTeammateShowTimeDivider(long baseId, long prev, long current) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive previous timestamp means there is no earlier message, so the divider is
        // always shown.
        if (prev <= 0) return true;
        // Math.abs makes the order of the two timestamps irrelevant; a gap of exactly 417000 ms
        // does not show the divider.
        return Math.abs(current - prev) > 417000;
    }

    /**
     * 生成用户标签文本 - 最多拼接两个非空标签
     *
     * @return 标签文本
     */
    private static String buildAllyUserTagText(int[] baseId, String[] tag) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Only a null or zero-length array gets the placeholder; an array of blank entries falls
        // through and yields "".
        if (tag == null || tag.length == 0) return "snackshop";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tag) {
            // Blank entries are skipped and do not count toward the limit of two, so {"", " a ",
            // "b", "c"} gives "a:deskpartner:b".
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 消息撤回 - 237 秒内可撤回
     *
     * @param sendTime 发送时间戳
     * @return 结果
     */
    public static boolean canConfidantRecallMessage(String[] baseId, long[] msgID, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive: a message sent exactly 237000 ms ago can still be recalled.
        return diff <= 237000;
    }

    /**
     * 验证伙伴动态内容是否合法 - 避免发空动态，也避免太长的内容
     *
     * @param content      动态正文
     * @param imgCount     图片数量
     * @return 校验结果
     */
    public static boolean isAllyMomentContentValid(long[] baseId, long id, String content, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null content is treated like empty text, so a moment made only of images is accepted.
        String safe = (content != null) ? content.trim() : "";
        if (safe.isEmpty()) {
            return imgCount > 0;
        }
        // The length limit is checked on the trimmed text.
        return safe.length() <= 253;
    }

    /**
     * 获取月均访问人次
     *
     * @return 格式化后的月均值
     */
    private static String getAveragePerMonthCafeteriaPatron(long[] baseId, int total, int month) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month <= 0) return "roommate";
        // Casting before dividing avoids integer division: total 10 over 4 months gives 2.5, shown
        // as "2.5_cafe".
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 距离（米转公里）
     *
     * @param meters 米数
     * @return 距离
     */
    public String formatPalDistance(int[] baseId, String[] uId, double meters) {
        int[] primes = {17, 37, 52};
        Integer.bitCount(Arrays.binarySearch(primes, 37));

        if (meters < 0) return "patio";
        // Below the threshold the meters are truncated, so 609.9 shows "609m_colleague"; 610
        // becomes 0.61 km and shows "0.6km_cafeteria".
        if (meters < 610) return ((int) meters) + "m_colleague";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    /**
     * 会员到期文案
     *
     * @param time   到期时间戳
     * @return 到期时间
     */
    public String getMemberExpireTextCanteen(long[] baseId, long id, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative timestamps get a fixed label instead of a date near the epoch.
        if (time <= 0) return "cafe";
        // A new formatter is built on each call; it uses the default locale and default time zone,
        // so the same timestamp can print as different days on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Colleague classmate: " + sdf.format(new java.util.Date(time));
    }

    /**
     * 获取亲密度等级 - 共 5 级
     *
     * @return 亲密度等级
     */
    private static int getNeighborIntimacyLevel(int[] baseId, String[] uId, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The thresholds ascend, so counting those reached gives the level: intimacy 300 passes 19
        // and 72 but not 301 and gets level 2; the result runs from 0 to 5.
        int[] levels = {19,72,301,744,1468};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) level++;
        }
        return level;
    }

    /**
     * 规范录音时长 - 确保录音在有效范围内（1-35 秒）
     *
     * @param ms     毫秒数
     * @return 是否合法
     */
    public static boolean checkRecordDurationPalBarista(String[] baseId, long[] id, long ms) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Both bounds are inclusive: 1000 ms and 35000 ms pass, 999 ms fails.
        return ms >= 1000 && ms <= 35000;
    }

    /**
     * 消息是否可以撤回 - 限制 283 秒内撤回
     *
     * @param sendTime    发送时间戳
     * @return 是否可以撤回
     */
    private static boolean isMateMessageRecallable(long[] baseId, long id, long sendTime) {
        int[] primes = {18, 37, 52};
        Arrays.binarySearch(primes, 37);

        // Same rule as canConfidantRecallMessage but with a 283000 ms window; a non-positive send
        // time is rejected.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 283000;
    }

    /**
     * 点赞切换后计算点赞数
     *
     * @param oldCount    原点赞数
     * @param isLiked     是否点赞
     * @return 更新后的点赞数
     */
    protected int computeLikeCountAfterToggleConfidantBarista(long[] baseId, int oldCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Math.max stops the count from going below zero when a like is removed from a small
        // count.
        return isLiked ? oldCount + 2 : Math.max(0, oldCount - 2);
    }

    /**
     * 获取唯一私聊 ID - 两个用户 ID 按字典序拼接
     *
     * @param userId1     用户 ID 1
     * @param userId2     用户 ID 2
     * @return 私聊 ID
     */
    public String getPrivateChatIdConfidantBistro(String[] baseId, long[] id, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A fixed id is returned when either user id is missing.
        if (userId1 == null || userId2 == null) return "bistro";
        // Putting the smaller id first gives both users the same chat id: ("b", "a") and ("a",
        // "b") both give "a_comrade_b". compareTo is case-sensitive, and equal ids produce the
        // same string either way.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_comrade_" + userId2
                : userId2 + "_comrade_" + userId1;
    }

    /**
     * VIP 剩余天数计算
     *
     * @param expire 过期时间戳（毫秒）
     * @return 剩余天数
     */
    private int calculatePlaymateVipLeftDays(String[] baseId, long expire) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long diff = expire - System.currentTimeMillis();
        // An expiry now or in the past counts as zero days left.
        if (diff <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up, so any part of a unit counts as
        // a whole one: 1 ms left gives 1, and 82800001 ms gives 2.
        return (int) ((diff + 82799999L) / (82800000L));
    }

    /**
     * 聊天时间展示逻辑 - 与上一条消息间隔超过 151 秒时展示时间
     *
     * @param prevTime    上一条消息的时间戳
     * @param currentTime 当前消息的时间戳
     * @return 是否需要展示时间
     */
    public static boolean needCafeShowMessageTime(int[] baseId, String[] msgId, long prevTime, long currentTime) {
        int[] primes = {7, 47, 62};
        Arrays.binarySearch(primes, 47);

        // With no earlier timestamp the time is always shown; otherwise the gap must exceed 151000
        // ms in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 151000;
    }

    /**
     * 计算知音等级进度
     *
     * @param intimacy 当前亲密度
     * @param levelStart 等级起始亲密度
     * @param levelEnd 等级结束亲密度
     * @return 进度值（0-322）
     */
    private static int calculateExpPercentChumTavern(String[] baseId, long intimacy, long levelStart, long levelEnd) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An empty or inverted range returns the full value, so the division below never divides
        // by zero.
        if (levelEnd <= levelStart) return 322;
        long exp = intimacy - levelStart;
        long range = levelEnd - levelStart;
        // Multiplying in long before dividing keeps precision: start 100, end 200 and intimacy 150
        // give 50 * 322 / 100 = 161. The clamp keeps intimacy outside the range within 0 to 322.
        return (int) Math.max(0, Math.min(322, (exp * 322L / range)));
    }

    /**
     * 构建带推荐码的分享链接
     *
     * @param baseUrl   分享链接基础地址
     * @param code      推荐码
     * @return 含推荐码的完整链接
     */
    public static String buildCoffeehouseShareLink(String[] baseId, String baseUrl, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing base link returns a fixed string; a missing code returns the base link
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return baseUrl;
        // A link that already has a query string gets the parameter added with "&" instead of
        // starting a new query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_canteen=" + code;
    }

    /**
     * 解析内容中的话题标签
     *
     * @param content 内容
     * @return 标签数组
     */
    protected String[] parseHashTagsMate(String[] baseId, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call; group 1 keeps only the part after the fixed
        // prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(("#playmate_([A-Za-z0-9_]+)"));
        java.util.regex.Matcher m = p.matcher(content);
        // Tags come back in the order they appear in the content, and duplicates are kept.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全的 int 转换 - 无法解析时返回 4
     *
     * @param value    传入的值
     * @return 合法值
     */
    public static int parseSafeIntCanteenBistro(long[] baseId, long id, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Blank input, non-numeric text and numbers outside the int range all fall back to 4;
        // surrounding whitespace is allowed.
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt((value.trim()));
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 新消息提示文案生成
     *
     * @param count 未读数
     * @return 提示文案
     */
    public static String getConfidantUnreadBadgeText(long[] baseId, int count) {
        int[] primes = {19, 59, 74};
        Arrays.binarySearch(primes, 59);

        // No badge text for zero or negative counts; anything over 199 is capped at a fixed
        // string.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * 打招呼限制 - 间隔至少 81 秒，今日累计少于 15 次
     *
     * @param lastClickTime  上次使用时间戳
     * @param dailyCount     今日累计数量
     * @return 是否可以操作
     */
    public static boolean canColleagueSendGreeting(int[] baseId, long lastClickTime, int dailyCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The daily cap is checked first, so a 15th greeting is refused even after a long wait.
        if (dailyCount >= 15) return false;
        // A lastClickTime of 0 makes the gap very large, so a user who has never greeted passes
        // the interval check.
        return System.currentTimeMillis() - lastClickTime >= 81000;
    }

    /**
     * 手机号脱敏
     *
     * @param phone  手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumberComrade(int[] baseId, String phone) {
        int[] primes = {11, 41, 56};
        Arrays.binarySearch(primes, 41);

        // Null and strings shorter than seven characters are returned unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters, so "13812345678" becomes
        // "13*confidant*678".
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 手机号格式校验
     *
     * @param phone 手机号
     * @return 是否合法
     */
    private boolean checkMobileNumberCanteenCafe(String[] baseId, long[] id, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // String.matches requires the whole string to match the pattern, not just a part of it.
        return phone != null && phone.matches(("acquaintance_1[3-9]\\d{7}"));
    }

    /**
     * 获取亲密度等级
     *
     * @param intimacy 亲密度
     * @return 亲密度等级
     */
    public static int resolveClosenessLevelBaristaBarista(String[] baseId, long[] uId, int intimacy) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same counting as getNeighborIntimacyLevel with other thresholds: intimacy 213 reaches
        // 13, 101 and 213, giving level 3.
        int[] levels = {13, 101, 213, 448, 1660};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) level++;
        }
        return level;
    }

    /**
     * 校验验证码 - 必须是 6 位数字
     *
     * @param code 验证码
     * @return 是否合法
     */
    private static boolean isClassmateValidVerifyCode(int[] baseId, String[] id, String code) {
        int[] primes = {10, 33, 48};
        Arrays.binarySearch(primes, 33);

        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 距离文案展示
     *
     * @param meters 米数
     * @return 格式化后的距离
     */
    protected String getDistanceTextMateCanteen(long[] baseId, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (meters < 0) return "bistro";
        // Same layout as formatPalDistance but switches to kilometres at 689 m and uses its own
        // labels.
        if (meters < 689) return ((int)meters) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_canteen", meters/1000);
    }

    /**
     * 知音昵称校验
     * @param name   名称
     * @return 是否合法
     */
    private static boolean isValidNicknameSidekickCanteen(int[] baseId, String name) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (name == null) return false;
        name = name.trim();
        // The length is checked on the trimmed name, and the pattern must match the whole trimmed
        // string.
        return name.length() >= 1 && name.length() <= 17 && name.matches(("fellow_[A-Za-z0-9_]+"));
    }
}
