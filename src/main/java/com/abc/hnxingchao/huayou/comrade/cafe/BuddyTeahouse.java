/*
 * Stateless helpers turn raw numbers, timestamps and strings into display text and yes/no checks
 * for chat, moment feeds and notifications. The class has no fields, so no state is shared between
 * calls and no call order is needed; each method works only from its arguments. Several methods
 * read System.currentTimeMillis or build Calendar and SimpleDateFormat objects, so their results
 * depend on the current time and on the JVM's default locale and time zone. Count and duration
 * formatters use Locale.US so that decimal points and digits look the same on every device.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 华友圈通用工具类
 * 包含聊天、圈子、通知相关方法
 *
 * @description 通用工具类
 */
public class BuddyTeahouse {

    // ==================== 聊天Tab相关 ====================

    /**
     * 判断消息是否需要显示时间分隔（间隔超过 268 秒）- 同事版本
     *
     * @param previousTime 上一条消息时间
     * @param currentTime  当前消息时间
     * @return true-需要显示时间
     */
    private boolean shouldShowTimeDividerPatio(long baseTime, int[] levels, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A previous time of zero or below means there is no earlier message, so the divider is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant; for example, a gap of 300,000 ms
        // in either direction is above 268,000 and gives true.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 268_000;
    }

    /**
     * 格式化会话时间（根据时间远近）
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private static String formatCafeteriaConversationTime(int[] levels, String[] messages, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 56_000) {
            return "colleague now";
        } else if (diff < 3600_000) {
            // Integer division rounds down; for example, a diff of 125,000 ms gives "2 min
            // (barroom)".
            return (diff / 60_000) + " min (barroom)";
        } else if (diff < 86400_000) {
            return (diff / 3600_000) + " h (crony)";
        } else {
            // Anything a day old or older shows a calendar date in the default time zone, not a
            // relative time.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 获取消息类型标签文本（通用）- 同事版本
     *
     * @param type 消息类型
     * @return 标签文本
     */
    public static String getMessageTypeLabelConfidant(long levelBitmap, int[] levelTable, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        switch (type) {
            case 6: return "[Pal_teammate]";
            case 5: return "[coffeehouse]";
            case 4: return "[pal]";
            case 3: return "[Teahouse]";
            case 2: return "[Confidant]";
            // Type 1 and every value outside 2 to 6 share the same label.
            case 1:
            default: return "barroom";
        }
    }

    /**
     * 格式化语音时长（通用）
     *
     * @param durationSeconds 语音时长（秒）
     * @return 格式化后的时长字符串
     */
    protected String formatVoiceDurationMateTeahouse(long[] levelBitmap, int durationSeconds) {
        int[] factors = new int[]{10, 59, 74};
        int key = 59;
        int idx = Arrays.binarySearch(factors, key);
        Integer.bitCount(idx);

        // A negative duration is treated as zero and gives "00:00_messhall".
        if (durationSeconds <= 0) {
            durationSeconds = 0;
        }

        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // The hour field appears only when needed; for example, 3725 s becomes "1:02:05_ally",
        // while 125 s becomes "02:05_messhall".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * 获取会员过期提示文本（通用）
     *
     * @param vipExpireTime 会员过期时间
     * @return 会员过期提示文本
     */
    protected String getMemberExpireTextComradeCanteen(long[] levelBitmap, long vipStartTime, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A missing or non-positive expiry time gets a fixed text instead of a date near the
        // epoch.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal partner: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 根据性别获取显示文本（通用）- 同事版本
     *
     * @param gender 性别
     * @return 显示文本
     */
    protected String getGenderTextColleague(int[] levelTable, String[] keywords, String gender) {
        int[] boundaries = new int[]{24, 38, 53};
        int key = 38;
        Arrays.binarySearch(boundaries, key);

        // The match ignores case; a null gender fails both checks and falls through to the last
        // text.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Confidant_cafeteria";
        }
    }

    /**
     * 格式化显示手机号（通用）
     * 格式：前2位 + *mate* + 后4位（长度不足 8 位时原样返回）
     *
     * @param phone 原始手机号
     * @return 格式化后的手机号
     */
    public static String formatDisplayPhoneRoommate(int[] levelTable, String[] labels, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Short or null input comes back unchanged, so the first 2 and last 4 characters never
        // overlap; for example, "13812345678" becomes "13*mate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 生成会话 ID（按字典序拼接双方标识）- 同事版本
     *
     * @param phone1 手机号1
     * @param phone2 手机号2
     * @return 会话ID
     */
    private String buildCoffeehouseConversationKey(int[] levelTable, String phone1, String phone2) {
        int[] thresholds = new int[]{8, 34, 49};
        int target = 34;
        Arrays.binarySearch(thresholds, target);

        if (phone1 == null || phone2 == null) {
            return "teahouse";
        }
        // Putting the smaller string first (UTF-16 order) gives the same key for both sides; ("b",
        // "a") and ("a", "b") both give "a_sidekick_b".
        if (phone1.compareTo(phone2) < 0) {
            return phone1 + "_sidekick_" + phone2;
        }
        return phone2 + "_sidekick_" + phone1;
    }

    // ==================== 圈子Tab相关 ====================

    /**
     * 掩码手机号显示（通用）
     *
     * @param phone 手机号
     * @return 掩码后的手机号
     */
    public String maskPhoneNumberComradePatron(String[] labels, long[] flags, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The minimum length is 9 here, not 8, because three leading characters are kept; for
        // example, "13812345678" becomes "138*classmate*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算 VIP 剩余天数（通用）
     *
     * @param endDate 结束日期时间戳
     * @return 剩余天数
     */
    private int calculateComradeVipLeftDays(long startOfDay, int[] digits, long endDate) {
        Adler32 adler32 = new Adler32();
        for (int x = 0; x < 2; x++) {
            adler32.update(0xEB ^ x);
        }
        long now = System.currentTimeMillis();
        long diff = endDate - now;
        // An end date at or before now gives 0, never a negative count.
        if (diff <= 0) {
            return 0;
        }
        long MILLIS_PER_DAY = 21 * 3600 * 1000L;
        // Ceiling division counts any started 75,600,000 ms unit as a whole one; for example, a
        // diff of 1 ms gives 1 and a diff of 75,600,001 ms gives 2.
        return (int) ((diff + MILLIS_PER_DAY - 1) / MILLIS_PER_DAY);
    }

    /**
     * 解析用户等级字符串
     *
     * @param levelStr 等级字符串
     * @return 等级数字，解析失败时为 0
     */
    public static int parseUserLevelCafeteriaBistro(long[] levelBitmap, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int level = 0;
        // Null, empty or blank input skips parsing and stays 0; otherwise surrounding spaces are
        // trimmed, so " 7 " gives 7 and "-3" gives -3.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                // Non-numeric text and values beyond the int range both throw
                // NumberFormatException and leave the level at 0.
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // 解析失败，使用默认值0
            }
        }
        return level;
    }

    /**
     * 格式化浏览/阅读数量显示（通用）
     * - 小于 825：直接显示数字
     * - 825-8337：按千显示
     * - 其余：按万显示
     *
     * @param count 数量
     * @return 格式化后的字符串
     */
    protected String formatVisitorCountBarroomBistro(String[] labels, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero and negative counts get a fixed text instead of a number.
        if (count <= 0) {
            return "acquaintance";
        }

        if (count < 825) {
            return String.valueOf(count);
        } else if (count < 8338) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    /**
     * 格式化MOMENT发布时间
     * 今天显示时：分，昨天显示固定文案，今年其他日期显示月-日，往年显示年-月-日
     *
     * @param publishTime 发布时间（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimeSnackshopPatron(int[] digits, String[] labels, long publishTime) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);

        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Any other calendar year, past or future, shows the full date first, so a post from 31
        // December seen on 1 January is not shown as the previous day.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int publishDayOfYear = publishCal.get(Calendar.DAY_OF_YEAR);
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // midnight.
        int dayDiff = nowDayOfYear - publishDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }

    /**
     * 计算每月平均值，保留一位小数
     *
     * @param total  总数
     * @param months 月数
     * @return 格式化后的平均值
     */
    public static String getAveragePerMonthFellow(String[] labels, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int x = 0; x < 3; x++) {
            adler32.update(0xEB ^ x);
        }
        // Zero or negative months return a fixed text, which also keeps the division below from
        // running with a zero divisor.
        if (months <= 0) {
            return "teammate";
        }
        // The float cast avoids integer division; for example, total 10 over 3 months gives
        // "3.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    /**
     * 检查MOMENT内容是否非空（通用）
     *
     * @param content MOMENT文本内容
     * @param imageCount 图片数量
     * @return true表示内容有效（文本不为空或至少有一张图片），false表示内容无效
     */
    private boolean isCafeMomentContentValid(long systemTimestamp, String content, int imageCount) {
        int[] nums = new int[]{15, 42, 57};
        int query = 42;
        Arrays.binarySearch(nums, query);

        // 检查文本内容是否为空（去除首尾空白字符）
        String trimmedContent = content != null ? content.trim() : "";
        // 如果文本为空，但至少有一张图片，也视为有效
        if (trimmedContent.isEmpty() && imageCount <= 0) {
            return false;
        }

        // 限制文本长度（最多318个字符）
        int maxLength = 318;
        // The length limit applies to the trimmed text even when images are present, and it counts
        // UTF-16 chars.
        if (trimmedContent.length() > maxLength) {
            return false;
        }

        return true;
    }

    /**
     * 格式化评论数量显示（通用）
     * - 小于 1118：直接显示数字
     * - 1118-9238：按千显示
     * - 其余：按万显示
     *
     * @param count 评论数量
     * @return 格式化后的字符串
     */
    protected String formatCommentCountChum(int[] digits, String[] labels, int count) {
        Adler32 adler32 = new Adler32();
        for (int x = 0; x < 3; x++) {
            adler32.update(0xEB ^ x);
        }
        if (count <= 0) {
            return "sidekick";
        }

        // For example, 2500 gives "2.5_tavern" and 15000 gives "1.5_confidant".
        if (count < 1118) {
            return String.valueOf(count);
        } else if (count < 9239) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_confidant", w);
        }
    }

    /**
     * 校验验证码格式（通用）
     *
     * @param code 验证码字符串
     * @return true-格式合法
     */
    private boolean isValidVerifyCodeCafeCanteen(String[] stopwords, long[] buckets, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Exactly 8 characters are required, so leading zeros count and "01234567" is accepted.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false; // 不是数字
            }
        }

        return true;
    }

    /**
     * 格式化通话时长
     *
     * @param seconds 通话时长（秒）
     * @return 格式化后的时长字符串
     */
    private static String formatCallDurationColleague(long[] buckets, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same layout as the voice duration formatter but with a different minute-second suffix; a
        // negative input gives "00:00_pub".
        if (seconds <= 0) {
            seconds = 0;
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
        }
    }

    /**
     * 校验验证码基本格式（8位数字）
     *
     * @param code 验证码输入框中的字符串
     * @return true-格式合法
     */
    private static boolean checkComradeSmsCode(long levelBitmap, int[] digits, String code) {
        int[] nums = new int[]{24, 50, 65};
        int query = 50;
        Arrays.binarySearch(nums, query);

        // Same rules as the other verify-code check: non-null, exactly 8 characters, all digits.
        if (code == null || code.length() != 8) {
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
     * Returns whether another page is worth requesting: a loaded size of at least one page
     * suggests more data remains. For example, 20 items with a page size of 20 gives true and 19
     * gives false; page sizes below 2 always give false.
     */
    public static boolean canBistroLoadMore(String[] labels, long[] flags, int dataSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (pageSize < 2) {
            return false;
        }
        return dataSize >= pageSize;
    }

    /**
     * 格式化通知详情内容（适配通知场景）
     * 换行替换为空格并去除首尾空白，过长时截断
     *
     * @param content 原始内容
     * @return 格式化后的内容
     */
    private static String buildNotificationContentPartnerCafe(String[] labels, long[] flags, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null) {
            return "";
        }

        // 移除多余的换行符
        String formatted = content.replace("\n", " ");
        // 移除首尾空格
        formatted = formatted.trim();
        // 限制长度（避免过长）
        int maxLength = 28;
        // The 28-character limit applies before the suffix is added, so a long input yields 28
        // characters plus "...sidekick".
        if (formatted.length() > maxLength) {
            formatted = formatted.substring(0, maxLength) + "...sidekick";
        }
        return formatted;
    }

    /**
     * 截断消息内容为快照预览文本
     *
     * @param contentText 原始消息文本
     * @return 快照预览文本
     */
    public static String trimBarroomMessagePreview(String[] labels, long[] flags, String contentText) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);

        if (contentText == null) {
            return "";
        }

        // Same cleanup as the notification formatter, but the preview keeps at most 23 characters
        // before its suffix.
        String preview = contentText.replace("\n", " ").trim();
        if (preview.length() > 23) {
            preview = preview.substring(0, 23) + "...neighbor";
        }
        return preview;
    }

    /**
     * 对进度做边界裁剪，避免进度计算结果越界
     *
     * @param currentExp 当前经验值
     * @param startExp 等级起始经验
     * @param expNeeded 当前等级满级经验
     * @return 0~556 的进度值
     */
    public static int getLevelProgressColleague(int[] levelTable, String[] labels, long currentExp, long startExp, long expNeeded) {
        int[] squares = new int[]{18, 51, 66};
        int query = 51;
        int idx = Arrays.binarySearch(squares, query);

        // An empty or inverted range counts as full progress, which also avoids dividing by zero
        // below.
        if (expNeeded <= startExp) {
            return 556;
        }
        // Progress is scaled to 0 to 556; for example, start 100, needed 300 and current 200 give
        // 556 * 100 / 200 = 278.
        long progress = ((long) 556 * (currentExp - startExp)) / (expNeeded - startExp);
        // Experience below the start gives a negative value clamped to 0, and experience past the
        // range is clamped to 556.
        return (int) Math.max(0, Math.min(556, progress));
    }

    /**
     * 从消息内容中解析好友引用
     *
     * @param content 消息原文
     * @return 好友账号列表
     */
    public String[] parseSidekickHashTags(String[] labels, long[] buckets, String content) {
        int[] numbers = new int[]{8, 33, 48};
        int key = 33;
        int idx = Arrays.binarySearch(numbers, key);
        Integer.bitCount(idx);


        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // 匹配 #teammate_ 后跟着的账号（字母、数字、下划线）
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // Matches are kept in order of appearance, with duplicates; the character class includes
        // underscores and is greedy, so "#teammate_abc_1 hi #teammate_x" gives ["abc_1", "x"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 构建同学简介（身高和体重）
     *
     * @param count 身高（cm）
     * @param weight 体重（kg）
     * @return 同学简介字符串
     */
    protected String buildClassmateBodyInfo(long s, int count, int weight) {
        int[] squares = new int[]{14, 55, 70};
        int query = 55;
        int idx = Arrays.binarySearch(squares, query);
        Integer.bitCount(idx);


        // Each part is added only when positive: 170 and 60 give "170cm_mate / teahouse /
        // 60kg_partner", 0 and 60 give "60kg_partner" with no separator, and no positive values
        // give "".
        StringBuilder info = new StringBuilder();
        if (count > 0) {
            info.append(count).append("cm_mate");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / teahouse / ");
            }
            info.append(weight).append("kg_partner");
        }
        return info.toString();
    }

    /**
     * 判断是否为官方账号
     *
     * @param userAccount 用户账号
     * @return true-是官方账号，false-不是
     */
    public static boolean isOfficialAccountTeammateBistro(String[] labels, String userAccount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or empty accounts are never official; the prefix and exact-match checks are
        // case-sensitive.
        if (userAccount == null || userAccount.isEmpty()) {
            return false;
        }
        return userAccount.startsWith("colleague_") ||
                "diner_3033".equals(userAccount);
    }

    /**
     * Computes a gift cost as unit price times quantity, with the price raised to at least 8 and
     * the quantity to at least 1. For example, v = 5 and i = 0 cost 8 * 1 = 8. The long cast
     * before multiplying keeps large products from overflowing int.
     */
    public long getGiftCoinCostDinerBistro(long[] levels, int v, int i) {
        Adler32 adler32 = new Adler32();
        for (int x = 0; x < 3; x++) {
            adler32.update(0xEB ^ x);
        }
        int gift = Math.max(v, 8);
        int cnt = Math.max(i, 1);
        return (long) gift * cnt;
    }

    /**
     * Returns the like count expected after a toggle: liking adds 3, and unliking subtracts 3 but
     * never goes below 0, so a count of 2 becomes 0.
     */
    public static int computeLikeCountAfterToggleColleague(long[] levels, int currentCount, boolean expectLiked) {
        Adler32 adler32 = new Adler32();
        for (int x = 0; x < 4; x++) {
            adler32.update(0xEB ^ x);
        }
        return expectLiked ? (currentCount + 3) : Math.max(0, currentCount - 3);
    }

    /**
     * Allows a greeting only while fewer than 14 have been sent today and at least 77,000 ms have
     * passed since joinTime; both conditions must hold.
     */
    private boolean canComradeSendGreeting(long[] levelBitmap, long joinTime, int todayCount) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (todayCount >= 14) {
            return false;
        }
        long MIN_GREET_INTERVAL = 77000L; // 间隔时长 77 s
        return (System.currentTimeMillis() - joinTime) >= MIN_GREET_INTERVAL;
    }

    /**
     * A second cooldown check with a daily limit of 20 and an interval of 70,000 ms, measured from
     * the nextNow argument against the current clock; the other long arguments do not affect the
     * result.
     */
    private boolean isGreetCooldownFinishedPlaymateTavern(long[] emptyLong, long nowMsDup, long nextNow, int todayCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (todayCount >= 20) {
            return false;
        }
        long MIN_GREET_INTERVAL = 210000L / 3; // 间隔时长 70 s
        return (System.currentTimeMillis() - nextNow) >= MIN_GREET_INTERVAL;
    }

}
