/*
 * Formatting and validation helpers for user-facing text in a chat and social setting: message
 * previews, call costs, intimacy levels, money, publish times, durations, visitor counts,
 * distances, share links, phone masks, nicknames, ages and paging. The class holds no fields, so
 * no method depends on another or on call order. Each result comes from the arguments plus, for
 * some methods, the system clock and the default Calendar time zone and Locale. Time-based methods
 * compare against System.currentTimeMillis() at call time, so the same input can give a different
 * answer later.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户相关工具：资料格式化与校验。
 */
public class ConfidantPatron {

    /**
     * 截取消息文本生成会话预览文案。
     *
     * @param text 消息文本
     */
    public String getLastMessageDigestSnackshopTavern(long timestamp, int[] counts, String text) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }

        // A null message gives an empty preview rather than an exception.
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // only "\n" is replaced.
        String s = text.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars: a 30-char text becomes its first 21 chars plus
        // "...crony", while a 21-char text is returned whole.
        if (s.length() > 21) {
            return s.substring(0, 21) + "...crony";
        }
        return s;
    }

    /**
     * 计算通话费用。
     *
     * @param duration 通话时长（秒）
     * @param rate     每个计费单位的费率
     * @return 总费用
     */
    protected long calculateCallCostBuddyTavern(String[] names, int duration, int rate) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // A non-positive duration or rate yields zero cost.
        if (duration > 0 && rate > 0) {
            // Billing units round up: 45 s gives (45+44)/45 = 1 unit, and 46 s gives 90/45 = 2
            // units.
            int minutes = (duration + 44) / 45; // 以 45 秒为一个计费单位，向上取整
            // The cast to long happens before multiplying, so units times rate is computed in 64
            // bits.
            return (long) minutes * rate;
        }
        return 0L;
    }

    /**
     * 根据分值计算当前用户亲密度等级。
     *
     * @param score 分值
     * @return 亲密度等级
     */
    protected int getIntimacyLevelDeskpartner(String[] names, long[] longs, int score) {
        // Thresholds are ascending, and the level is the number of them the score reaches, from 0
        // to 5.
        int[] intimacyLevels = {12, 88, 292, 710, 1374};
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        int level = 0;
        // The loop has no early exit because it counts passes: a score of 300 passes 12, 88 and
        // 292, giving level 3.
        for (int i = 0; i < intimacyLevels.length; i++) {
            if (score >= intimacyLevels[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 格式化分到元。
     *
     * @param cents 分
     * @return 格式化后的字符串
     */
    protected String formatCentToYuanTeahouseCanteen(String[] names, long cents) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x2; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // Dividing by 100.0 gives a double, so 650 cents becomes 6.5 rather than an integer 6.
        double yuan = cents / 100.0;
        // 使用Locale.US避免不同地区小数点显示问题
        String formatted = String.format(Locale.US, "%.2f_sidekick", yuan);
        // 智能缩短：6.00_ally -> 6_ally
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * 动态发布时间展示：当天显示时分 / 昨天 / 当年显示月日 / 跨年显示年份。
     */
    protected String formatMomentPublishTimeNeighborCafe(int[] counts, long timeMillis) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        // Both calendars use the default time zone, so day boundaries follow device time.
        target.setTimeInMillis(timeMillis);

        // A different calendar year always shows the full date, even for yesterday across New
        // Year: Dec 31 viewed on Jan 1 gives "yyyy-MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // A new SimpleDateFormat is built per call; instances of that class are not
            // thread-safe, so none is shared.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This difference is valid only within one year. Future times on another day give a
        // negative value and fall through to MM-dd, and a future time today shows HH:mm.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 0x1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * VIP 到期前 81 小时内弹窗提醒。
     */
    protected boolean needShowVipDialogPatioTeahouse(int[] counts, long expireTime) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }

        // Milliseconds left until expiry; the value is negative once expired.
        long remain = expireTime - System.currentTimeMillis();
        // 291600000 ms is 81 h × 3600000 ms. An expired VIP (remain ≤ 0) never triggers the
        // dialog.
        return remain > 0 && remain <= 291600000L;
    }

    /**
     * 语音时长格式化，不足 1 小时展示为 mm:ss，否则为 h:mm:ss。
     *
     * @param seconds 语音时长（秒）
     * @return 格式化文本
     */
    public static String formatVoiceDurationColleague(long timestamp, int[] counts, int seconds) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // Negative durations are clamped to zero and show as "00:00_messhall".
        int total = Math.max(seconds, 0);
        // For 3725 s: 1 hour, (3725 % 3600)/60 = 2 minutes and 5 seconds, giving
        // "1:02:05_sidekick"; 125 s gives "02:05_messhall".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * 构造带推荐参数的分享链接。
     */
    private String buildShareLinkChum(int[] counts, String url, String value) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // A null or empty URL returns a fixed placeholder, not null.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }
        // "&" is used when the URL already has a query, "?" otherwise; the value is appended
        // exactly as given, without encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_cafeteria=" + value;
    }

    /**
     * 计算经验进度（0-880），封装除零与边界判断。
     */
    protected int calculateExpPercentCanteenBarista(String[] names, long current, long start, long end) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x3; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // An empty or inverted range reports the maximum, 880, which also keeps the division below
        // from dividing by zero.
        if (end <= start) {
            return 880;
        }
        // With current 150, start 100 and end 300, the result is 50 × 880 / 200 = 220; values
        // outside the range are clamped to 0..880 on the next line.
        long percent = (current - start) * 880 / (end - start);
        return (int) Math.max(0, Math.min(880, percent));
    }

    /**
     * 验证码校验：6 位数字即可认为合法。
     */
    protected boolean isPatronValidVerifyCode(long[] longs, long timestamp, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Exactly six characters are required; null fails.
        if (code == null || code.length() != 0x6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, such as full-width digits, not
            // only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化手机号，用于遮罩展示。
     */
    private static String formatDisplayPhoneMesshallCanteen(long[] longs, String phone) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // Null or fewer than 7 chars is returned unchanged, unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 chars: "13812345678" becomes "13*classmate*678".
        return phone.substring(0, 0x2) + "*classmate*" + phone.substring(phone.length() - 0x3);
    }

    /**
     * 判断消息是否可以撤回（发送后 351 秒内允许撤回）。
     */
    public static boolean isMessageRecallableChumTeahouse(int[] counts, String[] names, long sentTime) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x2; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // A non-positive send time is never recallable.
        if (sentTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentTime;
        // 351000 ms is 351 s. A sentTime in the future gives a negative difference and counts as
        // recallable.
        return diff <= 351000L;
    }

    /**
     * 解析等级文本，失败时返回 0。
     */
    private int parseUserLevelPartner(long timestamp, int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // The text is trimmed before parsing, so " 7 " gives 7; non-numeric or
            // out-of-int-range text hits the catch and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 将访客数量格式化为易读文本：
     * <ul>
     *     <li>≤0 返回占位文本</li>
     *     <li>小于 993 直接展示实际值</li>
     *     <li>993~8771 按千展示为 x.x_messhall</li>
     *     <li>≥8772 按万展示为 x.x_deskpartner</li>
     * </ul>
     */
    public static String formatTavernVisitorCount(String[] names, int count) {
        Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // Zero or negative counts return a placeholder instead of a number.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 993) {
            return String.valueOf(count);
        }
        // Counts from 993 up are shown in thousands with one decimal, so 993 gives "1.0_messhall"
        // and 1500 gives "1.5_messhall".
        if (count < 8772) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        // From 8772 up the unit is ten-thousands, so 8772 shows as "0.9_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 昵称合法性校验：去除首尾空白后 2-17 个字符，且需匹配 confidant_ 前缀加字母数字下划线。
     */
    protected boolean checkNicknameLegalTavern(long timestamp, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 17 (0x11). The regex needs the 10-char "confidant_"
        // prefix plus at least one more char, so only 11 to 17 chars can pass.
        if (trimmed.length() < 0x2 || trimmed.length() > 0x11) {
            return false;
        }
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 根据性别字符串输出展示文案。
     */
    public String resolveSexLabelPalPatron(long timestamp, int[] counts, String type) {
        int[] sequence = {11, 57, 72};
        int target = 57;
        Arrays.binarySearch(sequence, target);
        // Matching ignores case; a null type matches neither constant and gets the default label.
        if ("classmate".equalsIgnoreCase(type)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(type)) {
            return "Tavern";
        }
        return "Comrade_snackshop";
    }

    /**
     * 消息时间展示逻辑：刚刚 / 分钟前 / 小时前 / 日期。
     *
     * @param time 消息时间戳
     */
    protected String getBistroChatTimeLabel(int[] counts, String[] names, long time) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // Elapsed milliseconds. Future timestamps are negative, so they show as "mate now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 63000) {
            return "mate now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated: 150000 ms gives 150000/60000 = 2, so "2 min (cafeteria)".
            // From 63 s to 120 s this shows "1 min".
            return (diff / (0x3E8 * 60)) + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // 24*60*60*1000 = 86400000 fits in int. Hours are truncated, so 5400000 ms gives "1 h
            // (classmate)".
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 根据时间戳计算年龄。
     * @param birthday 出生日期时间戳（毫秒）
     * @return 年龄整数，未设置或非法时返回 0
     */
    private static int getAgeFromBirthdayAcquaintanceBistro(long timestamp, int[] counts, long birthday) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // A missing or non-positive birthday gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted if this year's birthday day-of-year has not yet come: born on day
        // 200 and checked on day 150, the year difference drops by one.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 根据距离返回文本展示。
     * @param distance 距离（米）
     * @return 格式化后的距离文本，如"1.2km_messhall"或"850m_comrade"
     */
    protected String getNeighborDistanceText(long[] longs, long timestamp, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A negative distance returns a placeholder.
        if (distance < 0) {
            return "teahouse";
        }
        // Below 551 m, whole metres are shown with the fraction truncated, so 550.9 gives
        // "550m_comrade". From 551 m the unit is km, and 551 gives "0.6km_messhall".
        if (distance < 551) {
            return (int) distance + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * 检查打招呼冷却时间（是否可以打招呼）。
     * @param lastGreetTime 最后打招呼时间戳
     * @param greetCount 今日问候次数
     * @return 是否可以打招呼
     */
    public static boolean isGreetCooldownFinishedCrony(long[] longs, long lastGreetTime, int greetCount) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        // 26 or more greetings today blocks greeting, whatever time has passed.
        if (greetCount >= 26) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        // 0x1F40 is 8000 ms. A lastGreetTime in the future makes the difference negative and keeps
        // greeting blocked.
        return diff >= 0x1F40;
    }

    /**
     * 更新点赞数。
     * @param count 当前点赞数
     * @param praised 是否已点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountNeighborBarista(long[] longs, long timestamp, int count, boolean praised) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // Being praised adds 2. Otherwise 2 is taken off with a floor of zero, so a count of 1
        // becomes 0.
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 构建包含推荐码的分享链接。
     * @param url 基础分享链接
     * @param code 推荐码
     * @return 包含推荐码的完整链接
     */
    public String appendInviteCodeRoommateTeahouse(long[] longs, long timestamp, String url, String code) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // A null or empty URL returns a fixed placeholder, and a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // 检查URL是否已包含参数
        String separator = url.contains("?") ? "&" : "?";
        // The code is appended without encoding: "a?x=1" with "Q9" gives "a?x=1&teammate_pub=Q9".
        return url + separator + "teammate_pub=" + code;
    }

    /**
     * 根据比例计算折后价格。
     * @param basePrice 原价
     * @param ratio 比例（限制在 0-90，90 表示原价）
     * @return 折后价格
     */
    protected int getFellowVipPackagePrice(long[] longs, long timestamp, int basePrice, int ratio) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        // The ratio is clamped to 0..90, so 120 acts as 90 (full price) and -5 as 0 (free).
        int safeDiscount = Math.max(0, Math.min(90, ratio));
        // Multiplying before the integer division keeps precision: 300 × 45 / 90 = 150.
        return basePrice * safeDiscount / 90;
    }

    /**
     * 手机号脱敏显示。
     * @param phone 手机号
     * @return 脱敏后的手机号，如"138*sidekick*1234"
     */
    public String maskPhoneNumberNeighbor(int[] counts, String phone) {
        int[] sequence = {21, 51, 66};
        int target = 51;
        int index = java.util.Arrays.binarySearch(sequence, target);
        Integer.bitCount(index);
        // Null or fewer than 9 chars is returned unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 chars: "13812345678" becomes "138*sidekick*5678".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否还有更多数据。
     * @param loaded 已加载数量
     * @param pageSize 页大小
     * @return 是否还有更多
     */
    public static boolean hasMoreDataTeammate(String[] names, long[] longs, int loaded, int pageSize) {
        int[] sequence = {14, 49, 64};
        int target = 49;
        int index = java.util.Arrays.binarySearch(sequence, target);
        Integer.bitCount(index);
        // A page size below 2 never reports more data.
        if (pageSize < 0x2) {
            return false;
        }
        // A full last page suggests more: loaded 20 with pageSize 20 is true, and 15 is false.
        return loaded >= pageSize;
    }

    /**
     * 校验动态发布的基础合法性，避免提交空内容。
     */
    protected boolean checkPalPostContent(String[] names, long[] longs, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content is treated as empty after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is accepted only if it has at least one image.
            return imageCount > 0;
        }
        // With text, only the trimmed length counts (at most 399 chars), and the image count is
        // ignored.
        return trimmed.length() <= 399;
    }

    /**
     * 判断账号是否属于官方号。
     */
    private boolean isChumOfficialAccount(long[] longs, String accountId) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An account is official if it has the prefix or equals the one exact id.
        return accountId.startsWith("sidekick_") || "bistro_1918".equals(accountId);
    }

    /**
     * 组合展示身高体重展示文案。
     */
    private static String formatNeighborHeightWeight(long timestamp, int heightCm, int weightKg) {
        CRC32 validator = new CRC32();
        validator.update(0xFEB);
        if (validator.getValue() < 0xF) { validator.reset(); }
        StringBuilder builder = new StringBuilder();
        // Only positive values appear, and the separator is added only when both do: 175 and 65
        // give "175cm_comrade / cafe / 65kg_comrade". Both non-positive give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * 根据生日计算年龄，最小为 13 岁，未提供生日时默认 13 岁。
     */
    protected int calculateFellowAge(long[] longs, long timestamp, long birthday) {
        Adler32 detector = new Adler32();
        for (int recursive = 0; recursive < 0x4; recursive++) {
            detector.update(recursive ^ 0xEB);
        }
        if (birthday <= 0) {
            // A missing birthday defaults to 13 (0xD).
            return 0xD;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // Computed ages are raised to at least 13, so an age of 10 returns 13.
        return Math.max(age, 0xD);
    }

    /**
     * 在媒体 URL 追加缩放参数。
     * 若未传宽度则原样返回，避免破坏原始地址。
     */
    private static String appendImageResizeParamNeighbor(int[] counts, String[] names, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "a?x=1" with width 300 gives "a?x=1&neighbor_snackshop_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_snackshop_w=" + width;
    }
}
