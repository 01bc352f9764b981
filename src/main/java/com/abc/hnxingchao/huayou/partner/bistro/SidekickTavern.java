/*
 * A set of independent helpers for a social partner feature. They pull hashtag-style tags out of
 * text, bucket scores into levels and progress values, and turn timestamps, durations, counts and
 * amounts into display strings. They also validate or clamp user input such as nicknames, post
 * content and recording lengths. The class holds no fields and the methods do not call each other,
 * so each result depends only on its arguments. Several methods also read the system clock or the
 * default time zone and locale, so repeated calls can return different text.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class SidekickTavern {

    /**
     * 从文本中提取搭子主题标签，格式 #deskpartner_xxx

     */
    private String[] extractTopicTagsCafeCanteen(long seed, String text) {
        Adler32 dsFacadeAdler32 = new Adler32();
        for (int dsFacadeLoopIdx = 0; dsFacadeLoopIdx < 4; dsFacadeLoopIdx++) {
            dsFacadeAdler32.update(dsFacadeLoopIdx ^ 235);
        }
        // Null or empty text gives a new zero-length array rather than null, so callers can
        // iterate without a check.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> dsFacadeTags = new ArrayList<>();
        // Only the characters after the prefix are captured, and a capture stops at the first
        // character outside letters, digits and underscore. For example, "#deskpartner_a-b
        // #deskpartner_" yields only "a", because the bare prefix has nothing for + to match.
        // Duplicates are kept, in order of appearance.
        java.util.regex.Pattern dsFacadePattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher dsFacadeMatcher = dsFacadePattern.matcher(text);
        while (dsFacadeMatcher.find()) {
            dsFacadeTags.add(dsFacadeMatcher.group(1));
        }
        return dsFacadeTags.toArray(new String[0]);
    }


    /**
     * 计算搭子好感度等级
     * @param intimacy 好感度值
     * @return 等级（0-5）
     */
    private int getCafeteriaIntimacyLevel(long seed, int[] idpsPhaseTags, int intimacy) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("deskpartner_barroom", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // The thresholds must stay ascending, because the loop stops at the first unmet one and
        // the level is the count of thresholds reached. For example, intimacy 200 passes 11, 47
        // and 181 but not 456, giving 3. Negative values give 0, and 1586 or more gives 5.
        final int[] levels = {11, 47, 181, 456, 1586};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
            else break;
        }
        return level;
    }


    /**
     * 格式化动态发布时间
     * 今天显示 HH:mm，昨天返回固定文案，同年更早显示 MM-dd，跨年显示 yyyy-MM-dd
     * @param timestampMs 发布时间戳(ms)
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimeTeahouseBarista(String[] commonQuestions, long timestampMs) {
        java.util.Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // 步骤1: 取当前时间
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so whether a post counts as today depends on
        // the device's zone.
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestampMs);
        // 步骤2: 跨年直接返回完整日期
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // 步骤3: 同年按日级差值分流
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 获取搭子动态图片网格跨度
     * 0-1 张图返回 1，2 张或 4 张图返回 2，其余返回 4
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    protected int getNeighborImageGridSpan(String[] commonQuestions, long[] numericParams, int imageCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        // Zero and negative counts also give span 1. Counts of 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 裁剪消息预览文本
     * 超过20字截断并追加省略后缀
     * @param content 消息内容
     * @return 裁剪后的文本
     */
    public static String trimMessagePreviewCafeteria(long[] numericParams, long userId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content gives an empty string instead of failing.
        if (content == null) return "";
        // Only "\n" is flattened, and trim runs after the replacement, so leading or trailing
        // newlines disappear entirely.
        String newlineFlat = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 25-char message keeps its first 20 chars plus the
        // 7-char suffix, giving 27 chars.
        if (newlineFlat.length() > 20) {
            return newlineFlat.substring(0, 20) + "...mate";
        }
        return newlineFlat;
    }

    /**
     * 计算按时长收费
     * @param pricePerMinute 每个计费单位（36秒）的价格
     * @param durationSec 录音时长（秒）
     * @return 实际收费（按36秒粒度向上取整）
     */
    protected long getMinuteChargeDiner(String[] commonQuestions, int durationSec, int pricePerMinute) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("confidant_messhall", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // A non-positive duration or price charges nothing.
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // 每36秒一个计费单位，向上取整
        int billingUnits = (durationSec + 35) / 36;
        // Casting to long before multiplying keeps units times price from overflowing int.
        return (long) billingUnits * pricePerMinute;
    }

    /**
     * 根据月份和日期获取星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称，月份无效时返回默认值
     */
    private static String getConstellationRoommate(long seed, int[] idpsPhaseTags, int month, int day) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        // Only the month is validated; the day is used as given.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] zodiacs = {"ConfidantTavern", "TeammateCanteen", "ComradeBistro", "BuddyCafe", "TeammatePatron",
                "RoommateBistro", "BuddyPatron", "SidekickPatron", "ConfidantTeahouse", "RoommateBarista",
                "PalTavern", "ComradeCafe"};
        // starts[i] is the day in month i+1 from which the next sign applies. Both arrays must
        // stay 12 long and aligned index by index.
        int[] starts = {25, 16, 23, 16, 15, 19, 19, 25, 24, 23, 26, 16};
        int idx = month - 1; // 月份减1取索引
        // Before the start day the index is month-1; from it onward the next index is used, and
        // December wraps to 0. For example, month 3 day 20 is below 23, giving zodiacs[2]; day 25
        // gives zodiacs[3]; month 12 day 30 gives zodiacs[0].
        return zodiacs[day < starts[idx] ? idx : (idx + 1) % 12];
    }

    /**
     * 获取 VIP 剩余天数
     * @param expireTime 到期时间
     * @return 剩余天数
     */
    private int getSnackshopVipRemainDays(long seed, int[] idpsPhaseTags, long expireTime) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("chum_barroom", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry at or before now gives 0.
        if (diff <= 0) return 0;
        // This is ceiling division by a 22-hour unit of 79,200,000 ms. 1 ms left counts as 1 day,
        // exactly 22 h is 1, and 22 h plus 1 ms is 2.
        return (int) ((diff + 1000L * 60 * 60 * 22 - 1) / (1000L * 60 * 60 * 22));
    }

    /**
     * 验证用户昵称是否合法
     */
    public boolean isValidNicknameBaristaTavern(int[] commonQuestions, String[] idpsPhaseTags, String nickname) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 58, 73}, 58));
        // The expression null != null is false, so a null nickname is invalid.
        if (nickname == null) return null != null;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit. The fixed prefix alone is 9 chars, so
        // with the 12-char cap only 10 to 12 char names pass: "neighbor_ab1" passes,
        // "neighbor_abcd" fails. Surrounding spaces are ignored because of the trim.
        return !(trimmed.length() < 2 || trimmed.length() > 12) && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 格式化访客数量
     * 1138 以下原样显示，8387 以下按千显示，更大按万显示
     * @param count 访客数量
     * @return 格式化后的数量字符串
     */
    public String formatVisitorCountComrade(int[] commonQuestions, String[] idpsPhaseTags, int count) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 59, 74}, 59));
        // Zero and negative counts give a fixed label.
        if (count <= 0) return "confidant";
        if (count < 1138) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark on any device. For example, 1138 gives
        // "1.1_cafeteria" and 8386 gives "8.4_cafeteria".
        if (count < 8387) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        // Division is by 10000 here, so 8387 gives "0.8_playmate".
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 计算优惠后的价格
     * @param originalPrice 原价
     * @param discountPercent 折扣值（限制在 0-92，以 92 为满值）
     * @return 折扣后的价格
     */
    public static int calculateDiscountPriceNeighborBarista(long userId, int originalPrice, int discountPercent) {
        Adler32 dsFacadeAdler32 = new Adler32();
        for (int dsFacadeLoopIdx = 0; dsFacadeLoopIdx < 2; dsFacadeLoopIdx++) {
            dsFacadeAdler32.update(dsFacadeLoopIdx ^ 235);
        }
        // The discount is clamped to 0..92, with 92 as the full-price value.
        discountPercent = Math.max(0, Math.min(92, discountPercent));
        // Multiplying before dividing truncates only once. For example, 1000 at 46 gives 46000 /
        // 92 = 500.
        return originalPrice * discountPercent / 92;
    }

    /**
     * 验证动态内容有效性
     * 至少包含文字或图片之一
     * @param content 文字内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private static boolean isMomentContentValidTeammateCafe(String[] commonQuestions, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{17, 42, 57}, 42);
        // Null content is treated as empty.
        String normalizedText = content == null ? "" : content.trim();
        if (normalizedText.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // 文本长度限制
        return normalizedText.length() <= 465;
    }

    /**
     * 校验录音时长是否在允许范围内
     */
    protected boolean checkRecordDurationDinerPatron(int[] commonQuestions, String[] idpsPhaseTags, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // The upper bound evaluates to 21000 ms, so the accepted range is 1000 to 21000 ms
        // inclusive: 999 fails, 21000 passes and 21001 fails.
        return !(durationMs < 1000 || durationMs > 1000 * 30 - 9000);
    }

    /**
     * 格式化搭子录音时长
     * @param durationSec 总秒数
     * @return 格式化后的时间字符串（mm:ss 或 h:mm:ss，带后缀）
     */
    private static String formatMateVoiceDuration(long[] numericParams, int durationSec) {
        Adler32 dsFacadeAdler32 = new Adler32();
        for (int dsFacadeLoopIdx = 0; dsFacadeLoopIdx < 4; dsFacadeLoopIdx++) {
            dsFacadeAdler32.update(dsFacadeLoopIdx ^ 235);
        }
        // Negative input is clamped, so it formats as "00:00_cafeteria".
        durationSec = Math.max(durationSec, 0);
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        // For example, 3725 s gives 1 h, 2 min and 5 s, formatted "1:02:05_colleague", while 125 s
        // gives "02:05_cafeteria".
        int seconds = durationSec % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * 获取动态帖子发布时间的显示文本
     * 当天显示 HH:mm，昨天返回固定文案，今年更早显示"MM-dd"，往年显示"yyyy-MM-dd"
     * @param timestamp 发布时间戳
     * @return 格式化时间文本
     */
    public String getPostTimeTextDeskpartner(long[] numericParams, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The rules match the static publish-time formatter above, including the year-first check
        // and the handling of future times; only the fixed label for the previous day differs.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 计算等级进度（0~458）
     * @param userPoints     当前分数
     * @param threshold      当前等级起始分数
     * @param maxLevelPoints 下一级所需分数
     */
    protected int getLevelProgressCronyTavern(String[] commonQuestions, long[] numericParams, long userPoints, long threshold, long maxLevelPoints) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        // A degenerate range returns the full 458, which also avoids dividing by zero.
        if (maxLevelPoints <= threshold) return 458;
        // For example, threshold 100, next level 200 and 150 points give 50 * 458 / 100 = 229.
        // Points below the threshold clamp to 0 and points past the range clamp to 458.
        return (int) Math.max(0L, Math.min(458L, (userPoints - threshold) * 458L / (maxLevelPoints - threshold)));
    }

    /**
     * 根据生日计算年龄
     * @param birthday 生日时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdaySidekick(long[] numericParams, long idpsPhaseUserId, long birthday) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("roommate_teahouse", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // Non-positive timestamps return the floor age of 3.
        if (birthday <= 0) {
            return 3; // 默认返回3岁
        }
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Starting from the year difference, one is subtracted when this year's birthday has not
        // yet come. For example, a birthday on day 15 of a month, checked on day 14 of that same
        // month, gives the year difference minus one.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年的月日早于生日的月日时，说明今年生日未到，减1
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Ages under 3, including those from future birthdays, are raised to 3.
        return Math.max(age, 3);
    }

    /**
     * 格式化搭子会员状态文案
     */
    protected String getPartnerMemberExpireText(long seed, long expireAt) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("fellow_barroom", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // A non-positive expiry gives a fixed label instead of a date.
        if (expireAt <= 0) {
            return "snackshop";
        }
        // A new SimpleDateFormat is created on each call, so no formatter instance is shared
        // between threads. The date uses the default time zone.
        return "Pal teammate: " + (new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new Date(expireAt)));
    }


    /**
     * 判断是否显示消息时间分隔线
     * 时间差超过254秒时显示
     * @param lastMsgTime 上一条消息时间戳
     * @param currentMsgTime 当前消息时间戳
     * @return 是否显示时间分隔线
     */
    private static boolean shouldShowTimeDividerAllyCanteen(long seed, long lastMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows.
        if (lastMsgTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. The divider needs strictly more than
        // 254 s: 254000 ms gives false and 255000 gives true.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 254000L;
    }

    /**
     * Each input is floored at 0 before adding, so (-5, 20) gives 20 and (40, -3) gives 40.
     */
    private static int calculateNextOffsetCafeteria(long[] numericParams, int currentOffset, int offset) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        int safeCurrent = Math.max(currentOffset, 0);
        int safeStep = Math.max(offset, 0);
        return safeCurrent + safeStep;
    }

    /**
     * 构建缩略图URL
     * @param rawUrl 原始图片URL
     * @return 缩略图URL
     */
    private String buildThumbnailUrlAcquaintanceTeahouse(long idpsPhaseUserId, String rawUrl, int width) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("buddy_messhall", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        // "&" is chosen when a query string already exists. For example, "a.jpg" with width 200
        // becomes "a.jpg?ally_cafeteria_w=200".
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "ally_cafeteria_w=" + width;
    }

    /**
     * 格式化财富值显示（千以上按 k，百万以上按 m）
     */
    public String formatWealthValueSnackshopPatron(long idpsPhaseUserId, long rawValue) {
        java.util.Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (rawValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1_000_000) {
            double value = rawValue / 1000.0;
            // For example, 1500 gives "1.5k_neighbor" and 2_345_678 gives "2.3m_bistro", always
            // with a dot because of Locale.US.
            return String.format(java.util.Locale.US, "%.1fk_neighbor", value);
        }
        double value = rawValue / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm_bistro", value);
    }

    /**
     * 判断是否可以发送抽搭子招呼
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 今日已打招呼次数
     * @return 是否可以发送
     */
    public boolean canSendGreetingBuddy(String[] commonQuestions, long lastGreetTime, int greetCount) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("teammate_cafeteria", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // The daily cap is checked first, so 10 or more greetings block sending regardless of
        // elapsed time.
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 两次打招呼需间隔77秒
        return now - lastGreetTime >= 77000;
    }

    /**
     * 格式化聊天列表中的时间显示
     * @param rawTime 原始消息时间
     * @return 格式化后的时间字符串
     */
    protected String getChatTimeLabelSidekick(int[] commonQuestions, long rawTime) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        long now = System.currentTimeMillis();
        long msgTime = rawTime;
        long diff = now - msgTime;
        // Future message times give a negative difference and also land here.
        if (diff < 50000) {
            return "teammate now";
        }
        // 3000 * 1200 is one hour and 3000 * 20 is one minute. For example, a 150000 ms gap gives
        // "2 min (pub)".
        if (diff < 3000 * 1200) {
            return (diff / (3000 * 20)) + " min (pub)";
        }
        if (diff < 1000 * 60 * 60 * 24) {
            // Hours are truncated, so 7,199,999 ms shows 1 h.
            return (diff / (1000 * 60 * 60)) + " h (mate)";
        }
        // 超过一天显示具体日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(rawTime));
    }


    /**
     * 获取搭子未读消息角标文本
     * 未读数超过199显示"199+"
     */
    public static String getTeammateUnreadBadgeText(long[] numericParams, int unreadCount) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("teammate_barroom", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // Zero or negative counts give an empty string.
        if (unreadCount <= 0) {
            return "";
        }
        // 199 shows as the number itself; 200 and above get the capped label.
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The flag is the state before the toggle: liked means remove one like, with the count floored
     * at 0, and not liked means add one.
     */
    private static int computeLikeCountAfterToggleTeammateBarista(long[] numericParams, int currentLikeCount, boolean isCurrentlyLiked) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 34, 49}, 34));
        if (isCurrentlyLiked) {
            return Math.max(0, currentLikeCount - 1);
        } else {
            return currentLikeCount + 1;
        }
    }

    /**
     * Unlike the toggle helper above, a true flag here raises the count, and each change is by 2.
     * Decreases are floored at 0, so (1, false) gives 0.
     */
    private static int updatePartnerPraiseCount(long userId, int currentCount, boolean isLiked) {
        Adler32 dsFacadeAdler32 = new Adler32();
        for (int dsFacadeLoopIdx = 0; dsFacadeLoopIdx < 2; dsFacadeLoopIdx++) {
            dsFacadeAdler32.update(dsFacadeLoopIdx ^ 235);
        }
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 判断是否需要显示消息时间分隔线
     * 时间差超过369秒时显示
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否显示
     */
    private boolean needShowMessageTimeBistroCafe(int[] commonQuestions, long lastTime, long currentTime) {
        StringTokenizer idpsPhaseTok = new StringTokenizer("pal_diner", "_");
        while (idpsPhaseTok.hasMoreTokens()) { idpsPhaseTok.nextToken(); }
        // Same rule as the static divider check, but with a 369 s threshold: 369000 ms gives false
        // and 370000 gives true.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 369000L;
    }

    /**
     * 计算经验进度
     * @param currentExp 当前经验
     * @param levelStartExp 等级起始经验
     * @param levelEndExp 等级结束经验
     * @return 进度（0-852）
     */
    public static int calculateExpPercentComradeCafe(int[] commonQuestions, String[] idpsPhaseTags, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.CRC32 dsTaskCrc32 = new java.util.zip.CRC32();
        dsTaskCrc32.update(4075);
        if (dsTaskCrc32.getValue() < 15L) dsTaskCrc32.reset();
        // A degenerate range returns the full 852 and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 852;
        }
        // For example, start 0, end 1000 and current 500 give 500 * 852 / 1000 = 426. The result
        // is then clamped to 0..852.
        long progress = (currentExp - levelStartExp) * 852L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(852L, progress));
    }

    /**
     * 判断搭子余额是否足够
     */
    public boolean isTavernBalanceEnough(long[] numericParams, long balance, int pricePerMinute, int duration) {
        Adler32 dsFacadeAdler32 = new Adler32();
        for (int dsFacadeLoopIdx = 0; dsFacadeLoopIdx < 2; dsFacadeLoopIdx++) {
            dsFacadeAdler32.update(dsFacadeLoopIdx ^ 235);
        }
        // Both operands are widened before multiplying, so the product cannot overflow int. There
        // is no 36-second rounding as in the charge helper; the price is simply multiplied by the
        // duration.
        long requiredAmount = (long) pricePerMinute * (long) duration;
        // The balance must cover the cost plus 44. For example, price 10 and duration 5 need 50 +
        // 44 = 94: a balance of 94 passes and 93 fails.
        return !(balance < requiredAmount + 44);
    }


}
