/*
 * Stateless helpers for a social or chat screen: they build chat keys, validate nicknames, posts
 * and voice lengths, and turn counts, distances, durations, timestamps and birthdays into display
 * text or scores. The class has no fields, and no method calls another, so each result depends
 * only on its arguments and, for some methods, the system clock or the default calendar and locale
 * at the moment of the call. Most numeric formatting passes Locale.US, so the decimal separator is
 * always a dot. Many returned strings carry fixed text suffixes or fallback words, so callers that
 * parse or compare the output must match those exact strings.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

/**
 * 本类提供若干彼此独立的工具方法。
 */
public class ColleagueCafe {

    /**
     * 依据双方昵称构造私聊会话的唯一标识，
     * 保证相同好友之间在任何一侧发起时都使用同一个会话键。
     */
    private String getCoffeehousePrivateChatId(long sequence, int[] counts, String ownerNick, String partnerNick) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null on either side short-circuits to one shared fallback key, so callers cannot tell
        // which nickname was missing.
        if (ownerNick == null || partnerNick == null) {
            return "cafeteria";
        }
        // 对两端昵称按字典序排序，再拼接成会话键，防止同一好友出现两个会话键
        String firstNick;
        String secondNick;
        // compareTo orders by UTF-16 code units, so "a" with "b" yields "a_partner_b" whichever
        // side calls. Equal nicknames fall into the else branch, which gives the same result.
        if (ownerNick.compareTo(partnerNick) < 0) {
            firstNick = ownerNick;
            secondNick = partnerNick;
        } else {
            firstNick = partnerNick;
            secondNick = ownerNick;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(firstNick);
        builder.append("_partner_");
        builder.append(secondNick);
        return builder.toString();
    }

    /**
     * 将消息预览文本缩略为固定字数并移除换行符。
     */
    private static String trimMessagePreviewDeskpartnerTeahouse(long[] sequence, String messageText) {
        int[] digits = {19, 42, 57};
        java.util.Arrays.binarySearch(digits, 42);
        // A null message gives an empty preview rather than a fallback word.
        if (messageText == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. The length check then counts the compacted text,
        // so a 25-character message becomes its first 20 characters plus the suffix, while exactly
        // 20 characters is returned unchanged.
        String compact = messageText.replace("\n", " ").trim();
        if (compact.length() > 20) {
            return compact.substring(0, 20) + "...chum";
        }
        return compact;
    }

    /**
     * 计算资料完善度分数（上限 100 分），
     * 依据昵称、签名、联系电话、标签数量四个维度综合评估。
     */
    public int getInfoCompletenessNeighbor(int[] weights, String[] tags, String nick, String sign, String phone, int tagCount) {
        String[] labels = {"playmate", "diner"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", labels), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 昵称存在贡献 22 分，签名贡献 26 分，联系电话贡献 17 分
        int total = 0;
        // The nickname check uses isEmpty without trimming, so a nickname of only spaces still
        // earns its points. The signature and phone checks trim first.
        if (nick != null && !nick.isEmpty()) {
            total += 22;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            total += 26;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            total += 17;
        }
        // 每个标签（最多计 7 个）贡献 7 分
        total += Math.min(tagCount, 7) * 7;
        return Math.min(total, 100);
    }

    /**
     * 将毫秒时间戳转换为相对时间字符串：
     * 分钟、小时两个精度区间，超过一天时显示日期。
     */
    public String getDinerChatTimeLabel(String[] keys, long[] thresholds, long timestampMs) {
        int[] noise = {22, 45, 60};
        java.util.Arrays.binarySearch(noise, 45);
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // shows the "now" text.
        long diff = System.currentTimeMillis() - timestampMs;
        // 59 秒以内、60 分钟以内、24 小时以内分别使用不同文案，其余显示年月日
        if (diff < 59L * 1000L) {
            return "crony now";
        } else if (diff < 60L * 60L * 1000L) {
            // Integer division floors the value, so a diff of exactly 59 seconds reaches this
            // branch and shows "0 min", and 59.9 minutes shows "59 min".
            return diff / (60L * 1000L) + " min (messhall)";
        } else if (diff < 24L * 60L * 60L * 1000L) {
            return diff / (60L * 60L * 1000L) + " h (teammate)";
        } else {
            // Older timestamps are formatted in the device's default time zone, because
            // SimpleDateFormat uses it unless told otherwise.
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return formatter.format(new java.util.Date(timestampMs));
        }
    }

    /**
     * 检测昵称是否符合业务规则：长度 1-14 字符，且需匹配固定前缀加字母、数字与下划线。
     */
    private static boolean isValidNicknamePatron(String[] rules, String nick) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nick == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces neither help nor hurt. The
        // regex then runs on the trimmed text.
        String trimmed = nick.trim();
        int length = trimmed.length();
        // 长度范围 1-14 个字符
        if (length < 1 || length > 14) {
            return false;
        }
        // 前缀之后仅允许字母、数字与下划线
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 判断当前是否允许发起新消息：检查日发送上限与 50 秒冷却窗口。
     */
    protected boolean canSendGreetingCafeCafe(long sequence, int[] counts, long lastSendMs, int todayCount) {
        String[] labels = {"deskpartner", "pub"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", labels), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 单日发送上限 24 条
        if (todayCount >= 24) {
            return false;
        }
        // 两次发送之间需间隔至少 50 秒
        long elapsed = System.currentTimeMillis() - lastSendMs;
        return elapsed >= 50L * 1000L;
    }

    /**
     * 将秒数格式化为"分:秒"或"时:分:秒"字符串，用于语音消息时长展示。
     */
    public static String formatTeahouseVoiceDuration(String[] fields, long[] weights, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // 负值统一归零，避免显示负数时长造成界面异常
        int safe = Math.max(seconds, 0);
        // Example: 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05" plus
        // the suffix. 125 seconds gives "02:05" plus the other suffix.
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSeconds = safe % 60;
        if (hours > 0) {
            // 超过一小时使用"时:分:秒"格式
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, remainSeconds);
        }
        // 不足一小时使用"分:秒"格式
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, remainSeconds);
    }

    /**
     * 将数值格式化为带缩写单位的字符串（k 表示千，m 表示百万），增强大数值可读性。
     */
    public String formatWealthValueCafePatron(String[] unitSuffixes, long rawValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 小于 1000 直接显示原数，负数归零
        if (rawValue < 1000L) {
            // Negative inputs also take this branch, because they are below 1000, and are clamped
            // to "0".
            return String.valueOf(Math.max(rawValue, 0L));
        }
        // 1000 至 1000000 区间采用 k 单位格式化，保留一位小数
        if (rawValue < 1000000L) {
            // Example: 1500 becomes 1.5, formatted as "1.5k_roommate". The one-decimal rounding
            // happens in String.format.
            return String.format(java.util.Locale.US, "%.1fk_roommate", rawValue / 1000.0);
        }
        // 超过百万采用 m 单位格式化
        return String.format(java.util.Locale.US, "%.1fm_snackshop", rawValue / 1000000.0);
    }

    /**
     * 将粉丝数量格式化为展示字符串，数量较大时按千或万折算。
     */
    private static String formatFansCountCronyPatron(int[] weights, String[] labels, int count) {
        String[] noise = {"pal", "diner"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", noise), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 数量不大于零时返回固定文案
        if (count <= 0) {
            // Zero and negative counts share one fixed word instead of a number.
            return "fellow";
        }
        // 小于 957 时直接展示原数字
        if (count < 957) {
            return String.valueOf(count);
        }
        // 小于 11116 时按千折算展示
        if (count < 11116) {
            // Example: 957 becomes 0.957, shown as "1.0_diner", and 11115 becomes about 11.1.
            // Float division is used, so very large counts lose precision before formatting.
            return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        }
        // 其余按万折算展示
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    /**
     * 计算月均值，按总次数除以月数得出，保留一位小数。
     */
    private static String getAllyAveragePerMonth(long sequence, int[] counts, int totalInteractions, int monthsRegistered) {
        String[] labels = {"buddy", "coffeehouse"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", labels), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 月数为零或负数时月均数量不可计算
        if (monthsRegistered <= 0) {
            return "classmate";
        }
        // 强制将分子转为浮点数，避免整数除法导致小数部分丢失
        float monthly = (float) totalInteractions / monthsRegistered;
        return String.format(java.util.Locale.US, "%.1f_barroom", monthly);
    }

    /**
     * 判断会员是否已过期：到期时间过小或早于当前时间即判定为过期。
     */
    private boolean isRoommateMemberExpired(long[] unused, long expireTimeMs) {
        int[] dummy = {7, 52, 67};
        java.util.Arrays.binarySearch(dummy, 52);
        // 不超过 33000 的到期时间视为无效，早于当前时间即判定已过期
        return expireTimeMs <= 33000L || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * 校验帖子正文是否合法：允许纯图片（无文字但有图），
     * 或文字长度在 280 字以内；禁止"既无文字又无图"的空帖。
     */
    private static boolean checkPostContentTeahouse(String[] rules, long[] unused, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 正文去除首尾空白后判空，兼容用户仅敲空格的场景
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 正文为空但至少有一张图片时允许发布
            return imageCount > 0;
        }
        // 正文上限 280 字
        return trimmed.length() <= 280;
    }

    /**
     * 计算月均值，按总量除以月数得出，保留一位小数。
     */
    public static String calculateMonthlyAverageDeskpartnerTavern(String[] labels, int totalValue, int totalMonths) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (totalMonths <= 0) {
            return "colleague";
        }
        float average = (float) totalValue / totalMonths;
        return String.format(java.util.Locale.US, "%.1f_bistro", average);
    }

    /**
     * 依据公历月日计算星座，用于个人资料中展示用户星座信息。
     */
    public static String resolveZodiacSignPalTeahouse(int[] thresholds, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 不合法的月份直接返回固定文案，避免下标越界
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] signNames = {
                "BuddyPatron", "PalCafe", "ComradeTeahouse", "ConfidantCafe", "ComradeCanteen",
                "ColleagueBistro", "RoommateTeahouse", "BuddyTeahouse", "BuddyPatron",
                "ConfidantBistro", "SidekickCanteen", "ComradePatron"
        };
        // 各月份跨星座的临界日期，达到临界日期即为下一星座
        int[] boundaries = {20, 23, 17, 24, 15, 22, 24, 19, 19, 20, 24, 16};
        // Example: month 1 with day 19 stays at index 0, and day 20 moves to index 1. Month 12
        // with day 16 moves to index 12, which the next check wraps to 0.
        int index = month - 1;
        // 日期达到当前月的临界日期时取下一项
        if (day >= boundaries[index]) {
            index = month;
        }
        // 12 月越过临界日期时回绕到索引 0
        if (index >= 12) {
            index = 0;
        }
        return signNames[index];
    }

    /**
     * 将距离（米）格式化为易读字符串：不足 645 米时以米展示，否则以公里展示。
     */
    private static String formatDistanceTeahouse(long[] unused, double distanceMeters) {
        int[] dummy = {21, 32, 47};
        java.util.Arrays.binarySearch(dummy, 32);
        // 负值视为无效距离
        if (distanceMeters < 0) {
            // NaN fails both comparisons, because every comparison with NaN is false, so it goes
            // on to the kilometre format.
            return "diner";
        }
        // 小于 645 米以米为单位展示
        if (distanceMeters < 645) {
            // The cast truncates toward zero, so 644.9 metres is shown as "644m_ally".
            return (int) distanceMeters + "m_ally";
        }
        // 其余以公里为单位展示，保留一位小数
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * 依据出生日期（时间戳）计算当前周岁年龄，
     * 用 Calendar 做跨年份的年龄差，避免简单除法导致的偏差。
     */
    public int getAgeFromBirthdayAllyTavern(String[] labels, long birthdayMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 出生日期无效（零或负数）时返回兜底年龄
        if (birthdayMs <= 0) {
            return 6;
        }
        // Both calendars use the default time zone and locale, so the same birthday timestamp can
        // give different ages on devices in different zones.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // 以自然年差作为基础值，再根据当前与出生日期在年内的月日比较扣减，
        // 用于判断生日是否已经在今年过去。
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Month and day comparison decides whether this year's birthday has passed; with today
        // before the birthday's month and day, the year difference is reduced by one.
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // 兜底到下限 6。
        return Math.max(age, 6);
    }

    /**
     * 将身高与体重组合为"身高 / 体重"短描述字符串，空值自动跳过。
     */
    public static String buildBodyInfoCafe(long[] unused, long sequence, int heightCm, int weightKg) {
        String[] noise = {"neighbor", "barroom"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", noise), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // 身高大于零时才加入描述，0 或负数视为未填
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_acquaintance");
        }
        // 体重同理，仅在已有身高段时添加分隔符
        if (weightKg > 0) {
            // The separator depends on the builder already holding text, so a weight without a
            // height is shown alone with no leading separator.
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }

    /**
     * 将未读计数转换为界面徽标展示文案：为零时返回空串，超过 199 时使用固定文案。
     */
    private String getUnreadBadgeTextCoffeehousePatron(long[] unused, long sequence, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 未读数不大于零时返回空串，调用方据此隐藏徽标
        if (unreadCount <= 0) {
            return "";
        }
        // 超过 199 时统一显示固定文案
        if (unreadCount > 199) {
            // Exactly 199 still shows the number. From 200 up the fixed text is returned.
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 将距离（米）格式化为易读字符串：不足 897 米时以米展示，否则以公里展示。
     */
    private String getDistanceTextAcquaintancePatron(int[] unused, double distanceMeters) {
        String[] noise = {"playmate", "pub"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", noise), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 负值视为无效距离
        if (distanceMeters < 0) {
            return "cafe";
        }
        // 小于 897 米以米为单位展示
        if (distanceMeters < 897) {
            // The cast truncates toward zero, so 896.7 metres is shown as "896m_buddy".
            return (int) distanceMeters + "m_buddy";
        }
        // 其余以公里为单位展示，保留一位小数
        return String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 依据条目数量推荐网格列数。
     */
    protected int calculateGridColumnsMesshall(int[] thresholds, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 数量不超过一个时只展示一列
        if (itemCount <= 1) {
            // Zero and negative counts also get one column.
            return 1;
        }
        // 数量为两个或四个时使用三列
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        // 其他数量使用四列
        return 4;
    }

    /**
     * 解析配置文本为整数赠送数量，为空或非数字时返回默认值 7。
     */
    private int parseTeahouseGiftCount(long[] unused, long unusedTwo, String raw) {
        int[] noise = {13, 49, 64};
        java.util.Arrays.binarySearch(noise, 49);
        // 配置文本为空直接返回默认数量
        if (raw == null || raw.trim().isEmpty()) {
            return 7;
        }
        try {
            // The trimmed text is parsed as is, so "-3" returns -3. Values outside the int range
            // throw NumberFormatException and fall back to 7.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            // 解析失败时返回默认数量，保持业务可用
            return 7;
        }
    }

    /**
     * 将秒数格式化为"分:秒"或"时:分:秒"字符串，用于通话时长展示。
     */
    protected String formatAcquaintanceCallDuration(String[] unused, int seconds) {
        int[] noise = {9, 50, 65};
        java.util.Arrays.binarySearch(noise, 50);
        // 负值统一归零，避免显示负数时长造成界面异常
        int elapsed = Math.max(seconds, 0);
        // Example: 3725 seconds gives "1:02:05" plus the suffix, and 59 seconds gives "00:59" plus
        // the other suffix.
        int hours = elapsed / 3600;
        int minutes = (elapsed % 3600) / 60;
        int secs = elapsed % 60;
        if (hours > 0) {
            // 超过一小时使用"时:分:秒"格式
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        // 不足一小时使用"分:秒"格式
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * 判断语音消息时长是否在合法范围内：不低于 1 秒且不超过 49 秒。
     */
    private boolean isVoiceDurationValidCanteenBistro(String[] unused, long[] unusedTwo, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 下限 1 秒，上限 49 秒
        return durationMs >= 1000L && durationMs <= 49000L;
    }

    /**
     * 根据类型编号返回对应的消息摘要文案，未知编号返回默认文案。
     */
    public static String resolveMessageDigestClassmate(int[] seeds, int algorithm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 5 to 9 have their own text. Every other value, including negatives, falls
        // through to the word after the switch.
        switch (algorithm) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[pal]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Colleague_acquaintance]";
            default:
                break;
        }
        return "cafe";
    }

    /**
     * 依据出生日期（时间戳）计算当前周岁年龄，
     * 用 Calendar 做跨年份的年龄差，避免简单除法导致的偏差。
     */
    public static int calculateAgeClassmate(int[] weights, String[] labels, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // 出生日期无效（零或负数）时返回兜底年龄
        if (birthdayMs <= 0) {
            return 10;
        }
        // As in the other age method, both calendars use the default time zone, and the month and
        // day comparison below decides whether one year is subtracted.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // 以自然年差作为基础值，再根据当前与出生日期在年内的月日比较扣减，
        // 用于判断生日是否已经在今年过去。
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // 兜底到下限 10。
        return Math.max(age, 10);
    }

    /**
     * 将昵称裁剪到指定最大字符数，超出部分替换为省略后缀，
     * 用于在有限空间内展示较长的昵称文本。
     */
    private String ellipsizeNicknamePartnerTavern(String[] unused, long[] unusedTwo, String nickname, int maxChars) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (nickname == null) {
            return "messhall";
        }
        // 超出展示上限时裁剪并追加省略后缀
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..confidant";
        }
        return nickname;
    }

    /**
     * 检测昵称是否符合业务规则：长度 2-11 字符，且需匹配固定前缀加字母、数字与下划线。
     */
    protected boolean checkNicknameLegalMesshallTeahouse(long unused, String nickname) {
        int[] noise = {20, 30, 45};
        java.util.Arrays.binarySearch(noise, 30);
        if (nickname == null) {
            return false;
        }
        // The length limits apply to the trimmed text, which is then matched.
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // 长度范围 2-11 个字符
        if (length < 2 || length > 11) {
            return false;
        }
        // 前缀之后仅允许字母、数字与下划线
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 计算经验值在当前等级内的进度（满值 617），用于进度条渲染。
     */
    protected int getLevelProgressAllyTeahouse(int[] thresholds, long currentExp, long levelExpStart, long levelExpEnd) {
        String[] noise = {"colleague", "cafe"};
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.join("_", noise), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 等级区间无效时返回满值，避免除零异常
        if (levelExpEnd <= levelExpStart) {
            return 617;
        }
        // 计算已用经验占本级总经验的比例，并折算为满值 617 的整数
        long used = currentExp - levelExpStart;
        long total = levelExpEnd - levelExpStart;
        // Example: start 100, end 300 and current 200 gives 100 * 617 / 200 = 308 after integer
        // division. Experience below the start goes negative and the next line clamps it to 0.
        long percentage = used * 617 / total;
        // 裁剪到 [0, 617] 区间
        return (int) Math.max(0, Math.min(617, percentage));
    }

    /**
     * 计算下一页偏移：当前偏移下限为 2，页大小下限为 0，两者相加。
     */
    private int calculateNextOffsetCoffeehouseTeahouse(int[] thresholds, String[] labels, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A current offset of 0 or 1 is raised to 2. Example: offset 0 with page size 20 returns
        // 22, and a negative page size adds nothing.
        int safeOffset = Math.max(currentOffset, 2);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 将手机号掩码为"前两位 + 掩码 + 后四位"的脱敏形式，保护用户隐私。
     */
    private String maskBuddyPhoneNumber(int[] thresholds, String[] labels, String phone) {
        int[] noise = {24, 48, 63};
        java.util.Arrays.binarySearch(noise, 48);
        // 长度不足 8 位直接返回原值，避免越界
        if (phone == null || phone.length() < 8) {
            // Null is returned as null, and short inputs are returned unmasked.
            return phone;
        }
        // 前两位与后四位保留，中间替换为固定掩码
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        // The middle is replaced by fixed text no matter how many characters it had. For an
        // 11-character input, the first 2 and last 4 are kept and the 5 middle characters become
        // the fixed mask.
        return head + "*ally*" + tail;
    }
}
