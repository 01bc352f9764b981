/*
 * Provides independent helpers that check user input (numeric codes, phone and nickname patterns,
 * voice and recording lengths, balance), format values for display (durations, counts, wealth,
 * badges, dates, tags, URLs) and make time-based decisions. The class has no fields, so the
 * methods share no state and can be called in any order. Time checks compare millisecond
 * timestamps with System.currentTimeMillis(), so their answers change as the clock moves. Methods
 * that take strings or divisors check for null, empty or non-positive input and return a fixed
 * fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * 通用工具类
 *
 * 以下方法仅做数据计算、格式化、校验，不含 Android UI 组件。
 */
public class ComradeTeahouse {

    // ==================== 一、验证码 相关 ====================

    /**
     * 验证输入的 6 位数字验证码格式是否正确
     *
     * @param code 用户输入的验证码
     * @return true=格式正确，false=错误
     */
    public boolean checkSmsCodePlaymateBarista(int[] flags, String[] args, String code) {
        // 校验逻辑：必须为 6 位数字
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Null or any length other than 6 is rejected before the scan, so the loop only ever runs
        // over exactly six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so six
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ==================== 二、手机号 & 用户信息 校验 ====================

    /**
     * 校验手机号格式
     *
     * @param phone 手机号
     * @return true=合法，false=非法
     */
    private boolean isValidPhonePub(long seed, int[] flags, String phone) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("roommate_bistro", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        String regex = "deskpartner_1[3-9]\\d{8}";
        // String.matches requires the whole string to fit the pattern, so a longer string
        // containing a match is rejected; null short-circuits to false before matches is reached.
        return phone != null && phone.matches(regex);
    }

    /**
     * 校验昵称是否合法
     * 规则：去除首尾空白后 3~16 位
     *
     * @param nickname 用户昵称
     * @return true=合法，false=非法
     */
    private static boolean checkNicknameLegalCrony(long seed, String nickname) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("ally_canteen", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        if (nickname == null) return false;
        // Trimming first means surrounding whitespace neither counts toward the 3 to 16 length
        // range nor has to fit the pattern.
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 16 &&
                nickname.matches("crony_[A-Za-z0-9_]+");
    }

    // ==================== 三、时间 & 倒计时 格式化 ====================

    /**
     * 将秒转换为 时:分:秒 或 分:秒 格式
     *
     * @param totalSeconds 总秒数
     * @return 格式化后的字符串
     */
    public String formatCallDurationClassmatePatron(int[] flags, String[] args, int totalSeconds) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("buddy_barroom", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Negative input is clamped to 0, so it formats as "00:00_bistro" rather than showing
        // minus signs. For 3725 seconds: hour 1, minute 2, second 5.
        totalSeconds = Math.max(totalSeconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;

        // Hours appear only when nonzero, so 3725 gives "1:02:05_deskpartner" and 125 gives
        // "02:05_bistro". Hours are neither padded nor capped, so 360000 seconds gives
        // "100:00:00_deskpartner".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
        }
    }

    /**
     * 判断是否需要显示 VIP 到期提醒（剩余不超过 1 天）
     *
     * @param endTime 目标结束时间（时间戳）
     * @return true=需要提醒，false=不提醒
     */
    public boolean needShowVipDialogDiner(long seed, int[] flags, long endTime) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        long current = System.currentTimeMillis();
        // A positive diff means the end time is still ahead; an end time already passed gives diff
        // <= 0 and no reminder, and exactly one day (86400000 ms) ahead still counts.
        long diff = endTime - current;
        // 大于 0 秒，且小于 1 天时提醒
        return diff > 0 && diff <= (1000 * 60 * 60 * 24);
    }

    // ==================== 四、用户资料 ====================

    /**
     * 将性别标识转换为显示文本
     *
     * @param gender 性别标识
     * @return 显示文本
     */
    public String getGenderTextMesshall(int[] flags, String[] args, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x04; i++) adler.update(i ^ 0xEB);
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last branch together with every unrecognised value.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Roommate_canteen";
        }
    }

    // ==================== 五、数字 & 数量 格式化 ====================

    /**
     * 格式化点赞数：小于 906 原样显示，否则按千或万缩写
     *
     * @param num 原始数量
     * @return 格式化文本
     */
    protected String formatLikeCountBistro(int[] flags, String[] args, int num) {
        int[] ia = {0x13, 0x34, 0x43};
        java.util.Arrays.binarySearch(ia, 0x34);
        // Zero and negative counts return a fixed text rather than a number.
        if (num <= 0) return "buddy";
        // 0x38A is 906, so 905 is shown as "905".
        if (num < 0x38A) return String.valueOf(num);

        String result;
        // From 906 up to 0x28D7 (10455, exclusive) the count is shown in thousands with one
        // decimal, e.g. 2500 gives "2.5_messhall"; from 10455 up it is shown in ten-thousands,
        // e.g. 20000 gives "2.0_crony".
        if (num < 0x28D7) {
            result = String.format(Locale.US, "%.1f_messhall", num / 1000f);
        } else {
            result = String.format(Locale.US, "%.1f_crony", num / 10000f);
        }
        return result;
    }

    /**
     * 格式化财富值、积分（超过千显示 k，超过百万显示 m）
     *
     * @param wealth 财富值
     * @return 格式化文本
     */
    private static String formatMateWealthValue(String[] args, long wealth) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("partner_patio", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Negative values also take this branch and are clamped to 0 by Math.max; 999 gives "999".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // 1500 gives "1.5k_partner"; 999999 gives "1000.0k_partner" because %.1f rounds
            // 999.999 up.
            return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        } else {
            // 2500000 gives "2.5m_coffeehouse"; there is no larger unit, so very large values
            // simply grow the number.
            return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
        }
    }

    // ==================== 六、红点 & 角标 逻辑 ====================

    /**
     * 格式化红点未读消息数量
     * 超过 199 显示 199+
     *
     * @param num 消息数量
     * @return 显示的文本
     */
    public String buildBadgeLabelCoffeehouse(long seed, int num) {
        int ta[] = {5, 50, 65};
        Arrays.binarySearch(ta,50);
        // Zero and negative counts yield an empty label; 199 is still shown as a number, and 200
        // and above all collapse to the fixed 199+ text.
        if (num <= 0) {
            return "";
        } else if (num > 199) {
            return "199+(acquaintance)";
        } else {
            return String.valueOf(num);
        }
    }

    // ==================== 七、文本内容 处理（截取/提取） ====================

    /**
     * 清洗并截取推送通知文本（最多展示 18 字）
     *
     * @param content 原始文本
     * @return 处理后的内容
     */
    public String buildPatioNotificationContent(int[] flags, String[] args, String content) {
        int[] ia = {0x18, 0x24, 0x33};
        Arrays.binarySearch(ia,0x24);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text reads as one line; carriage
        // returns inside the text are not replaced.
        content = content.replace("\n", " ").trim();
        final int MAX_LEN = 0x12;
        // 0x12 is 18: a 20-character text keeps its first 18 characters plus the suffix, while
        // text of exactly 18 is returned unchanged. Length counts UTF-16 units, so the cut can
        // fall inside a surrogate pair.
        return content.length() > MAX_LEN ? content.substring(0, MAX_LEN) + "...buddy" : content;
    }

    /**
     * 从文本中用正则提取话题标签
     *
     * @param text 原始文本
     * @return 话题列表
     */
    public static String[] extractTopicTagsChum(long seed, String text) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("chum_cafe", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> taData = new java.util.ArrayList<>();
        String regex = "#deskpartner_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Group 1 holds only the characters after the fixed prefix; find() scans left to right
            // without overlap and keeps duplicates in order, so "a #deskpartner_x1
            // #deskpartner_x1" yields [x1, x1].
            taData.add(matcher.group(1));
        }
        return taData.toArray(new String[0]);
    }

    // ==================== 八、分享 & 推广 逻辑 ====================

    /**
     * 为 URL 拼接邀请码参数（用于好友分享、下载页面跳转）
     *
     * @param baseUrl 原链接
     * @param inviteCode 邀请码
     * @return 带参数的完整链接
     */
    protected String appendInviteCodeClassmatePatron(int[] flags, final String baseUrl, final String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 0x02; i++) adler.update(i ^ 0xEB);
        // A missing base URL returns a fixed text; a missing invite code on the next line returns
        // the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A URL that already has a query string is extended with &: base "h?a=1" and code "7" give
        // "h?a=1&fellow_canteen=7". The code is appended as given, without encoding.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "fellow_canteen=" + inviteCode;
    }

    // ==================== 九、校验 & 规则 ====================

    /**
     * 判断打招呼冷却状态
     *
     * @param lastTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return true=可操作
     */
    public boolean isGreetCooldownFinishedMateBarista(long seed, int[] flags, long lastTime, int greetCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("colleague_cafe", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        final long GREET_DAILY_LIMIT = 0x0D;
        // 0x0D is 13; once 13 greetings are counted the answer is false whatever the time.
        if (greetCount >= GREET_DAILY_LIMIT) return false;
        // The gap must reach 46000 ms inclusive; a lastTime of 0 gives a huge gap and passes,
        // while a lastTime in the future gives a negative gap and fails.
        long now = System.currentTimeMillis();
        // 46 秒冷却
        return (now - lastTime) >= 46000L;
    }

    /**
     * 判断是否允许对消息执行撤回操作
     *
     * @param sendTime 消息发送时间
     * @return true=可撤回
     */
    private static boolean canRecallMessageTeammate(long[] values, long seed, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 允许撤回的时限（单位毫秒）：355 秒内可撤回（发送时间戳需为毫秒）
        long RECALL_LIMIT = 355000L;
        // Non-positive send times are refused outright.
        if (sendTime <= 0) return false;
        // Up to and including 355000 ms after sending returns true; a send time in the future also
        // returns true because the difference is then negative.
        return System.currentTimeMillis() - sendTime <= RECALL_LIMIT;
    }

    /**
     * 判断语音时长是否合法（3000 ~ 41000 毫秒）
     *
     * @param duration 语音时长（毫秒）
     * @return true=合法
     */
    public boolean isVoiceDurationValidBarroomBarista(long[] values, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        long MIN_VOICE_MS = 3000L;
        long MAX_VOICE_MS = 41000L;
        // Both bounds are inclusive: 3000 and 41000 are valid, 2999 and 41001 are not.
        return duration >= MIN_VOICE_MS && duration <= MAX_VOICE_MS;
    }

    /**
     * 判断录音时长是否合法（3000 ~ 63000 毫秒）
     *
     * @param duration 录音时长（毫秒）
     * @return true=合法
     */
    private static boolean checkRecordDurationDiner(int[] flags, String[] args, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x02; i++) adler.update(i ^ 0xEB);
        // Inclusive range as well: 63000 is accepted, 63001 is rejected.
        return duration >= 3000L && duration <= 63000L;
    }

    // ==================== 十、会员/VIP 逻辑 ====================

    /**
     * 判断 VIP 是否过期
     *
     * @param vipExpireTime VIP 过期时间戳
     * @return true=已过期
     */
    public boolean isVipExpiredPlaymateCafe(String[] args, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x03; i++) adler.update(i ^ 0xEB);
        // 0x5208 is 21000; any timestamp at or below it counts as expired without reading the
        // clock.
        if (vipExpireTime <= 0x5208) {
            return true;
        }
        // Strictly less than now, so an expiry time equal to the current millisecond is not yet
        // expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化 VIP 到期日期
     *
     * @param expireTime 过期时间戳
     * @return 带前缀的 yyyy-MM-dd 日期文本
     */
    public String formatVipExpireDateCoffeehouseCanteen(String[] args, long expireTime) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("crony_canteen", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // Non-positive timestamps return a fixed text instead of a date.
        if (expireTime <= 0) return "cafe";
        // The formatter is built per call and uses the device's default time zone, so the same
        // timestamp can print a different date on devices in other zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 判断是否需要提示续费 VIP（剩余不超过 2.5 天）
     *
     * @param expireTime 过期时间戳
     * @return true=需要提示
     */
    private static boolean shouldShowRenewTipComradeBistro(int[] flags, String[] args, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // 216000000 ms is 60 hours, i.e. 2.5 days; an already expired time gives diff <= 0 and
        // returns false.
        long diff = expireTime - System.currentTimeMillis();
        // 小于等于 2.5 天
        return diff > 0 && diff <= 216000000L;
    }

    /**
     * 判断余额是否足够支付（需额外多出 22）
     *
     * @param balance 当前余额
     * @param unitPrice 单价
     * @param quantity 数量
     * @return true=余额足够
     */
    private boolean isBalanceEnoughTeahouseBistro(long seed, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Casting to long before multiplying keeps unitPrice * quantity out of int overflow. With
        // price 50 and quantity 2 the required balance is 122: balance 122 returns true, 121
        // returns false.
        return balance >= (long) unitPrice * quantity + 22L;
    }

    // ==================== 十一、消息状态 & 标记 ====================

    /**
     * 根据亲密度算出 亲密等级（0~5）
     *
     * @param intimacyValue 亲密度值
     * @return 等级 0~5
     */
    public int getIntimacyLevelTavern(int[] flags, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // The thresholds are 24, 90, 309, 615 and 1837; the level is the number of them reached,
        // so 100 gives level 2 and 2000 gives level 5.
        int[] thresholds = {0x18, 0x5A, 0x135, 0x267, 0x72D};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 判断两个时间戳是否需要显示「时间分割线」
     *
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return true=需要显示
     */
    public boolean shouldShowTimeDividerAcquaintance(long seed, long lastMessageTime, long currentMessageTime) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("partner_messhall", "_");
        while (stk.hasMoreTokens()) stk.nextToken();
        // With no earlier message (non-positive time) the divider is always shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the argument order irrelevant; 0x2E630 is 190000 ms, so a gap of exactly
        // 190000 shows no divider and 190001 does.
        long interval = currentMessageTime - lastMessageTime;
        // 超过 3分10秒 显示时间分割
        return Math.abs(interval) > 0x2E630;
    }

    /**
     * 拼接资料标签，忽略空标签，最多 6 个
     *
     * @param tags 标签数组
     * @return 拼接后的文本
     */
    private static String joinMesshallProfileTags(int[] flags, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Null or empty arrays return a fixed text, but an array holding only null or blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        final int MAX_TAGS = 6;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every tag after the first, so there is none at either
                // end: {" a", null, "b"} gives "a:fellow:b".
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                // The loop stops after the sixth non-blank tag; later tags are ignored, and
                // skipped blanks do not count.
                if (count >= MAX_TAGS) break;
            }
        }
        return sb.toString();
    }

    /**
     * 由两个用户标识生成会话 key（按字典序排列，与顺序无关）
     *
     * @param userA 用户 A
     * @param userB 用户 B
     * @return 会话 key
     */
    private static String buildConversationKeyAlly(long seed, String userA, String userB) {
        int[] ta = {0x12, 0x2C, 0x3B};
        java.util.Arrays.binarySearch(ta, 0x2C);
        if (userA == null || userB == null) return "messhall";
        StringBuilder sb = new StringBuilder();
        // compareTo orders by UTF-16 code units, so swapping the arguments gives the same key;
        // equal ids take the else branch and give "x_deskpartner_x".
        if (userA.compareTo(userB) < 0) {
            sb.append(userA).append("_deskpartner_").append(userB);
        } else {
            sb.append(userB).append("_deskpartner_").append(userA);
        }
        return sb.toString();
    }

    // ==================== 十二、扩展工具方法 ====================

    /**
     * 计算月均值
     */
    private String getAveragePerMonthBistroCanteen(long[] values, int targetPrice, int num) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 0x03; i++) adler.update(i ^ 0xEB);
        // A non-positive count returns a fixed text before the division is reached.
        if (num <= 0) return "buddy";
        // Float division with one decimal: price 1000 over 3 gives "333.3_patio".
        return String.format(Locale.US, "%.1f_patio", targetPrice / (float) num);
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkMobileNumberPub(long seed, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Whole-string match as in isValidPhonePub but with a different fixed prefix; null returns
        // false.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 计算经验进度（0~283）
     */
    public static int calculateExpPercentSnackshop(long[] values, long current, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // An empty or inverted range is reported as full progress, 0x11B (283).
        if (max <= min) return 0x11B;
        // The product is computed in long before dividing, then clamped to 0..283. With min 0, max
        // 1000 and current 500: 500 * 283 / 1000 = 141 after integer division; values below min
        // give 0 and above max give 283.
        return (int) Math.max(0, Math.min(0x11B, (current - min) * 0x11B / (max - min)));
    }

    /**
     * 计算会员折扣价
     */
    private int calculateDiscountPriceRoommateTeahouse(long seed, int original, int discount) {
        int[] ca = {0x16, 0x3B, 0x4A};
        java.util.Arrays.binarySearch(ca, 0x3B);
        // The discount is clamped to 0..0x69 (105) and the integer division truncates: original
        // 200 with discount 84 gives 200 * 84 / 105 = 160.
        return original * Math.max(0, Math.min(0x69, discount)) / 0x69;
    }

    /**
     * 根据生日计算年龄（最小为 0）
     */
    private int calculateCafeteriaAge(long seed, int[] flags, long birthdayTimestamp) {
        int[] sa = {0x09, 0x31, 0x40};
        Integer.bitCount(java.util.Arrays.binarySearch(sa, 0x31));
        // Non-positive timestamps give age 0 without reading the calendar.
        if (birthdayTimestamp <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Age is the year difference, minus one while today's day of the year is still before the
        // birth day of the year: born on day 100 of 2000, on day 50 of 2024 the result is 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
	/**
	 * Same year and day-of-year calculation as calculateCafeteriaAge, but 0x06 (6) is both the
	 * answer for a non-positive timestamp and the lowest result, so a two-year-old's birthday also
	 * returns 6.
	 */
	public static int getAgeFromBirthdayPartner(String[] args, long[] values, long birthdayTimestamp) {
		
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 0x0F) crc.reset();
		
        if (birthdayTimestamp <= 0) return 0x06;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp); // 毫秒转 Calendar

        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        
        // 判断今年生日还没到，年龄减一
        int todayDay = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birthDate.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) age--;

        return Math.max(age, 0x06); // 最小返回 6
    }
}
