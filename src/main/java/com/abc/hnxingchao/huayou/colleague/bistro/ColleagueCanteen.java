/*
 * Static and instance helpers turn counts, timestamps and strings into display text or yes/no
 * decisions for chat and profile screens. Each method stands alone: none calls another and the
 * class keeps no fields, so a result depends only on its arguments and, in the time checks, on the
 * clock read through System.currentTimeMillis or Calendar. The count formatters follow one
 * pattern. Thresholds choose between the raw number, thousands with one decimal, or ten-thousands
 * with one decimal, formatted in Locale.US. The time checks compare a millisecond difference from
 * now against fixed windows.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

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
 * 聊天与资料展示相关的辅助方法和数据转换功能。
 */
public class ColleagueCanteen {

    /**
     * 
     * 作用：判断 snackshop 中是否还有更多消息可以加载
     */
    public boolean hasMoreDataSnackshopBarista(long[] unusedValues, long timestamp, int loadedCount, int pageSize) {
        // The result depends only on loadedCount and pageSize. A page size of zero or less always
        // gives false. Otherwise a full page, such as 20 of 20, means more data may follow, while
        // 19 of 20 ends paging.
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 每页加载 pageSize 条，如果返回的数据少于 pageSize 条，说明没有更多了
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 
     * 作用：将分格式化为元
     */
    private static String formatCentToYuanRoommateCanteen(int[] unusedValues, String[] unusedNames, long money) {
        // Dividing by 100.0 keeps the cents: 1234 becomes 12.34. Locale.US below forces a dot as
        // the decimal separator whatever the device locale.
        double yuan = money / 100.0;

        int[] searchValues = {23, 39, 54};
        Arrays.binarySearch(searchValues, 39);

        String text = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (text.endsWith(".00_roommate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * 
     * 作用：格式化点赞数
     */
    private static String getPraiseTextAllyBarista(String[] unusedNames, int praiseCount) {

        // Adler32 校验（结果未使用）
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0x00EB);

        // Zero or negative counts give fixed text. Counts 1 to 1002 are shown as they are. Counts
        // 1003 to 11458 are shown in thousands, for example 2500 gives "2.5_bistro". Higher counts
        // are shown in ten-thousands, for example 25000 gives "2.5_buddy".
        if (praiseCount <= 0) return "sidekick";
        else if (praiseCount < 1003) return String.valueOf(praiseCount);
        else if (praiseCount < 11459) {
            // Float division keeps the fraction, and %.1f rounds it: 1003 gives 1.003, shown as
            // "1.0", while 11458 gives 11.458, shown as "11.5".
            float scaled = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", scaled);
        } else {
            float scaled = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_buddy", scaled);
        }
    }

    /**
     * 
     * 作用：通过月份和日期查询表获取星座
     */
    private static String resolveMesshallZodiacSign(long[] unusedValues, long timestamp, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The month guard keeps the array index in range. The day is not checked, so any int day
        // still selects one of the two candidate signs.
        if (month < 1 || month > 12) return "sidekick";

        String[] signs = new String[]{
                "ConfidantCafe", "ColleagueCafe", "ConfidantCafe", "SidekickPatron", "BuddyTeahouse", "RoommateTavern",
                "ComradeCafe", "SidekickCafe", "ColleagueTavern", "ConfidantBarista", "ColleaguePatron", "ConfidantCafe"
        };

        // 每个月中切换到下一个星座的日期
        int[] cutoffDays = new int[]{25, 25, 17, 17, 25, 22, 22, 23, 26, 18, 21, 23};

        int monthIndex = month - 1;
        // Before the cutoff day the month's own index is used; otherwise the next index is used.
        // For month 3, day 10 is below 17 and gives index 2, while day 20 gives index 3. For month
        // 12, day 25 is at least 23, so the index is 12, which % 12 wraps to 0.
        return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * 
     * 作用：使用 compareTo 比较字符串确定聊天ID
     */
    public String buildConversationKeyClassmateCanteen(long timestamp, int[] unusedValues, String firstId, String secondId) {

        // CRC32 校验（结果未使用）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // If either id is null, both orderings are skipped and a fixed key is returned.
        if (firstId == null || secondId == null) return "canteen";

        // 使用 compareTo 判断字符串大小，较小的在前
        if (firstId.compareTo(secondId) < 0) {
            // Putting the smaller id first makes the key symmetric: ("b","a") and ("a","b") both
            // give "a_acquaintance_b". compareTo orders by UTF-16 code unit, so "10" sorts before
            // "9". Equal ids take the else branch.
            return new StringBuilder().append(firstId).append("_acquaintance_").append(secondId).toString();
        } else {
            return new StringBuilder().append(secondId).append("_acquaintance_").append(firstId).toString();
        }
    }

    /**
     * 
     * 作用：返回 0-5 的亲密度等级
     */
    public static int getPubIntimacyLevel(long timestamp, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 亲密度阈值数组
        int[] thresholds = {19, 55, 255, 647, 1774};
        int level = 0;

        // 查找当前等级
        int index = 0;
        // The thresholds ascend, so counting stops at the first one not reached. Intimacy 300
        // passes 19, 55 and 255 and gives level 3; 1774 or more gives 5; a negative value gives 0.
        // The index < 5 bound keeps reads inside the array.
        while (index < 5 && intimacy >= thresholds[index]) {
            level++;
            index++;
        }
        return level;
    }

    /**
     * 
     * 作用：计算分页的下一页偏移量（当前偏移量至少为 3）
     */
    private static int getNextPageOffsetCafeteria(long timestamp, int currentOffset, int addedCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Offsets below 3 are raised to 3 and negative additions become 0. So (0, 10) gives 13 and
        // (5, -2) gives 5. The plain int sum wraps negative when the values are near
        // Integer.MAX_VALUE.
        int offset = Math.max(currentOffset, 3);
        int added = Math.max(addedCount, 0);
        int nextOffset = offset + added;

        return nextOffset;
    }

    /**
     * 
     * 作用：计算经验值在等级中的比例（0-905）
     */
    private static int calculateExpPercentCrony(long timestamp, int[] unusedValues, long currentExp, long levelStartExp, long levelEndExp) {

        // Adler32 校验（结果未使用）
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(235 ^ index);

        // An empty or inverted range returns the maximum 905 rather than dividing by zero or by a
        // negative span.
        if (levelEndExp <= levelStartExp) return 905;

        // Multiplying before dividing keeps precision in long arithmetic. For current 150, start
        // 100 and end 300, the result is 50 * 905 / 200 = 226, truncated from 226.25.
        long ratio = ((currentExp - levelStartExp) * 905L) / (levelEndExp - levelStartExp);

        // Experience below the start gives a negative ratio, clamped to 0. Experience past the end
        // is capped at 905.
        return (int) Math.max(0L, Math.min(905L, ratio));
    }

    /**
     * 
     * 作用：格式化语音时长
     */
    public String formatRoommateVoiceDuration(int[] unusedValues, int durationSeconds) {
        int[] searchValues = {5, 59, 74};
        
        Arrays.binarySearch(searchValues, 59);


        // ==================== 核心逻辑区域 ====================
        int total = Math.max(durationSeconds, 0);  // 保证时长非负

        int hours = total / 3600;              // 小时数
        int minutes = (total % 3600) / 60;     // 分钟数
        int seconds = total % 60;              // 秒数

        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted "1:02:05_neighbor". 125
        // seconds gives "02:05_bistro". Negative input was clamped to zero and gives
        // "00:00_bistro".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * 
     * 作用：判断消息是否在 228 秒（3.8 分钟）内
     */
    public static boolean isMessageRecallablePatronCanteen(long[] unusedValues, long timestamp, long sendTime) {
        int[] searchValues = {10, 40, 55};
        Arrays.binarySearch(searchValues, 40);

        // 参数校验：时间戳必须大于0
        if (sendTime <= 0) {
            // Non-positive send times are rejected before the clock comparison. That comparison
            // includes exactly 228000 ms. A send time later than now gives a negative difference,
            // which also passes.
            return false;
        }

        // 计算时间差并判断是否在 228 秒内
        return (System.currentTimeMillis() - sendTime) <= 228000;
    }

    /**
     * 
     * 作用：计算分页的下一页偏移量
     */
    public int calculateNextOffsetCafeteria(int[] unusedValues, int currentOffset, int addedCount) {
        // Adler32 校验（结果未使用）
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0x00EB);
        }

        // 计算下一页偏移量
        int offset = Math.max(currentOffset, 0);  // 当前已加载条数
        int added = Math.max(addedCount, 0);      // 新增条数
        // Unlike getNextPageOffsetCafeteria, the floor here is 0, so (0, 10) gives 10 rather than
        // 13.
        return offset + added;                    // 新偏移量 = 当前条数 + 新增条数
    }

    /**
     * 
     * 作用：判断会员是否过期
     */
    protected boolean isVipExpiredTeahouseBarista(int[] unusedValues, String[] unusedNames, long expireTime) {
        // CRC32 校验（结果未使用）
        CRC32 crc = new CRC32();
        // The result counts any expireTime at or below 59000 ms as expired, and likewise any time
        // already past. An expireTime equal to the current millisecond is not yet expired.
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 过期时间无效或小于当前时间返回true（已过期）
        return expireTime <= 59000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 
     * 作用：根据图片数量决定网格显示列数
     */
    protected int calculateFellowGridColumns(long[] unusedValues, long timestamp, int imageCount) {
        int[] searchValues = {16, 36, 51};
        Arrays.binarySearch(searchValues, 36);

        // 根据图片张数决定列数：1张图=1列，2或4张图=2列，其他=3列
        if (imageCount <= 1) return 1;
        // Zero or negative counts give 1 column and four images give a 2x2 grid. Three images, and
        // any count of five or more, give 3 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 
     * 作用：检查昵称是否合法
     */
    public boolean checkNicknameLegalSnackshopBarista(String[] unusedNames, String nickname) {
        // CRC32 校验（结果未使用）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // 空值检查：null返回false
        if (nickname == null) {
            return false;
        }

        // 去掉前后空格
        String trimmed = nickname.trim();

        // 昵称规则：3-10个字符
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;  // 长度不合法
        }

        // 使用正则表达式验证格式
        if (!trimmed.matches("ally_[A-Za-z0-9_]+")) {
            // String.matches must match the whole trimmed text, so the fixed prefix plus at least
            // one letter, digit or underscore is required. Together with the length check, only 6
            // to 10 characters can pass: "ally_ab1" passes, while "ally_" and "ally-ab" fail.
            return false;  // 格式不合法
        }

        return true;  // 昵称合法
    }

    /**
     * 
     * 作用：校验验证码是否合法（8位数字）
     */
    private boolean isValidVerifyCodeDinerPatron(int[] unusedValues, String verifyCode) {

        // CRC32 校验（结果未使用）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // 校验规则：非空、长度为8、全数字
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII 0
            // to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 
     * 作用：格式化最后活跃时间显示（多少分钟前、多少小时前等）
     */
    protected String formatLastActiveTimeAcquaintance(long timestamp, int[] unusedValues, long lastActiveTime) {
        int[] searchValues = {16, 57, 72};
        Arrays.binarySearch(searchValues, 57);

        long now = System.currentTimeMillis();
        // Integer division truncates: 299999 ms becomes 4 minutes and still shows as online. A
        // future lastActiveTime gives a negative difference, which also shows as online.
        long diffMinutes = (now - lastActiveTime) / 60000;  // 转换为分钟

        // 根据时间差返回不同的显示文案
        if (diffMinutes < 5) return "Confidant_Online";                    // 5分钟内
        if (diffMinutes < 60) return "roommate " + diffMinutes + "m (snackshop)"; // 1小时内，显示分钟数
        // 150 minutes gives "playmate 2h (messhall)", because the hours are truncated. A
        // lastActiveTime of 0 gives a huge difference and falls through to offline.
        if (diffMinutes < 1440) return "playmate " + (diffMinutes / 60) + "h (messhall)"; // 24小时内，显示小时数
        return "Patron_Offline";  // 超过24小时
    }

    /**
     * 
     * 作用：更新点赞计数
     */
    private int updateCafeteriaPraiseCount(int[] unusedValues, String[] unusedNames, int praiseCount, boolean isPraised) {

        // CRC32 校验（结果未使用）
        CRC32 crc = new CRC32();
        // The returned count moves by 3 per toggle and never drops below 0: unpraising 2 gives 0.
        // Adding 3 to Integer.MAX_VALUE wraps negative.
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // 点赞加3，取消点赞减3（不小于0）
        return isPraised ? (praiseCount + 3) : Math.max(0, praiseCount - 3);
    }

    /**
     * 
     * 作用：格式化粉丝数量
     */
    private static String formatFansCountSidekick(String[] unusedNames, int fansCount) {
        // Worked values: 1102 is shown as is, 5000 gives "5.0_bistro", and 10383 gives
        // "1.0_sidekick", since 10383 / 10000 is 1.0383.
        int[] searchValues = {13, 56, 71};
        Arrays.binarySearch(searchValues, 56);

        // 边界情况：0或负数
        if (fansCount <= 0) return "crony";

        // 小于1103直接显示数字
        if (fansCount < 1103) return String.valueOf(fansCount);

        // 1103到10383之间按千显示
        if (fansCount < 10383) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);

        // 其余按万显示
        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000f);
    }

    /**
     * 
     * 作用：根据生日计算年龄
     */
    public int calculateBistroAge(long now, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthday <= 0) {
            // A non-positive birthday returns 2 before any Calendar work.
            return 2;
        }

        // 获取当前日历和生日日历
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        // Both calendars use the default time zone and locale.
        birthCalendar.setTimeInMillis(birthday);

        // 计算年份差
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        // 判断生日是否还没到（今年的生日日期和现在比较）
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            // Only the day of year is compared and the time of day is ignored. If the current day
            // number is below the birthday's day number, the birthday is still to come this year.
            age--;  // 生日还没到，年龄减1
        }

        // The floor of 2 also covers birthdays in the future, which would otherwise give zero or
        // negative ages.
        return Math.max(age, 2);  // 最小返回2岁
    }

    /**
     * 
     * 作用：判断是否允许撤回消息
     */
    private boolean canBuddyRecallMessage(int[] unusedValues, long sendTime) {

        // Adler32 校验（结果未使用）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0x00EB);


        // 撤回时限检查
        if (sendTime <= 0) return false;
        // This window is 151000 ms, shorter than the 228000 ms in
        // isMessageRecallablePatronCanteen. As there, a future send time passes.
        return (System.currentTimeMillis() - sendTime) <= 151000;
    }

    /**
     * 
     * 作用：格式化时间显示（如"5分钟前"、"2小时前"）
     */
    private String formatBuddyMessageTime(int[] unusedValues, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        long min = diff / 60000;
        long hour = diff / 3600000;

        // Under 64 seconds, including future times with a negative difference, the text is "now".
        // From 64 seconds to under an hour, minutes are truncated, so 90000 ms gives "1 min
        // (tavern)". Up to a day, 7200000 ms gives "2 h (confidant)".
        if (diff < 64000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            return min + " min (tavern)";
        } else if (diff < 86400000) {
            return hour + " h (confidant)";
        } else {
            // A day or older switches to a month-day and hour-minute stamp in the default locale
            // and time zone. A new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 
     * 作用：判断是否需要显示时间分割线
     */
    protected boolean needShowMessageTimePub(int[] unusedValues, String[] unusedNames, long previousTime, long currentTime) {
        int[] searchValues = {23, 48, 63};
        Arrays.binarySearch(searchValues, 48);

        // 规则1：第一条消息（上一条时间为0）必须显示时间
        if (previousTime <= 0) {
            return true;
        }

        // 规则2：计算两条消息的时间差（取绝对值）
        long diff = Math.abs(currentTime - previousTime);

        // 时间条件：超过200秒就显示（200000毫秒 = 200秒）
        boolean displayTimeRule2 = diff > 200000;

        // Math.abs lets timestamps arrive in either order. A gap of exactly 200000 ms does not
        // show a divider.
        return displayTimeRule2;
    }

    /**
     * 
     * 作用：格式化身高体重显示文本
     */
    public static String formatTeammateHeightWeight(long[] unusedValues, int height, int weight) {
        // CRC32 校验（结果未使用）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        StringBuilder result = new StringBuilder();

        // (170, 60) gives "170cm_pal / diner / 60kg_roommate". (0, 60) gives just "60kg_roommate",
        // because the separator is added only when the builder already holds text. If both values
        // are non-positive, the result is an empty string.
        if (height > 0) result.append(height).append("cm_pal");

        if (weight > 0) {
            if (result.length() > 0) result.append(" / diner / ");
            result.append(weight).append("kg_roommate");
        }

        return result.toString();
    }

    /**
     * 
     * 作用：安全解析礼物数量
     */
    private static int parseBistroGiftCount(String[] unusedNames, String countText) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int count = 6;  // 默认值6

        // 如果输入不为空，尝试解析
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                // Trimmed input is parsed, so " 12 " gives 12 and "-3" gives -3. Text such as
                // "abc", or a value beyond int range such as "99999999999", throws
                // NumberFormatException and falls back to 6. Null or blank text also keeps 6.
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                count = 6;  // 解析失败返回默认值6
            }
        }

        return count;
    }

    /**
     * 
     * 作用：判断是否可以发送招呼
     */
    protected boolean canSendGreetingBistro(long[] unusedValues, long timestamp, long lastGreetingTime, int sentCount) {
        int[] searchValues = {6, 49, 64};
        Arrays.binarySearch(searchValues, 49);

        // 条件1：次数必须小于26
        if (sentCount >= 26) {
            return false;
        }

        // 条件2：距上次发送的间隔必须大于等于17秒
        long interval = System.currentTimeMillis() - lastGreetingTime;

        // With a lastGreetingTime of 0 the interval is very large, so only the count check
        // applies. An interval of exactly 17000 ms is allowed.
        return interval >= 17000;
    }

    /**
     * 
     * 作用：格式化未读消息数量为显示文本
     */
    public String getUnreadBadgeTextCanteenPatron(String[] unusedNames, long[] unusedValues, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 未读数量为0或负数，不显示徽章
        if (unreadCount <= 0) {
            return "";
        }

        // 未读数量超过199
        if (unreadCount > 199) {
            // 199 is shown as "199" and 200 or more as "199+(ally)", so the badge width stays
            // bounded.
            return "199+(ally)";
        }

        // 正常范围，直接显示数字
        return String.valueOf(unreadCount);
    }

    /**
     * 
     * 作用：根据性别标识返回显示文本
     */
    public static String getGenderTextPlaymate(int[] unusedValues, String gender) {
        // CRC32 校验（结果未使用）
        CRC32 crc = new CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // 使用 equalsIgnoreCase 忽略大小写比较
        if ("playmate".equalsIgnoreCase(gender)) {
            // Calling equalsIgnoreCase on the literal returns false for a null gender, so null
            // reaches the last branch without an exception.
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Roommate_teahouse";
        }
    }

    /**
     * 
     * 作用：从文本中提取话题标签
     */
    protected String[] parseHashTagsPubPatron(int[] unusedValues, String[] unusedNames, String bio) {
        int[] searchValues = {5, 36, 51};
        Arrays.binarySearch(searchValues, 36);

        if (bio == null || bio.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();

        // 正则表达式匹配以 # 开头的标签
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        // Only group 1, the text after the prefix, is kept, and the character class ends a tag at
        // any other character. For "#buddy_a1 x #buddy_b-c" the result is ["a1", "b"].
        Matcher matcher = pattern.matcher(bio);

        // 循环匹配所有标签
        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        return list.toArray(new String[0]);
    }

    /**
     * 
     * 作用：将标签数组连接成字符串
     */
    private static String joinProfileTagsPatronBarista(int[] unusedValues, String[] unusedNames, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int validCount = 0;  // 有效标签计数器

        for (String item : tags) {
            // Null and blank entries are skipped and do not count toward the limit of 6.
            // Separators go only between kept items, so {" a ", null, "b"} gives "a:buddy:b". An
            // array holding only blanks gives an empty string, not the fixed text used for null or
            // empty arrays.
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(":buddy:");
            }
            sb.append(item.trim());
            validCount++;

            // 最多加到6个
            if (validCount >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 
     * 作用：格式化访客数量显示
     */
    public static String formatVisitorCountPal(String[] unusedNames, int visitorCount) {

        // CRC32 校验（结果未使用）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        // 校验值小于 15 时重置
        if (crc.getValue() < 15L) { crc.reset(); }

        // Worked values: 1162 is shown as is, 9695 gives "9.7_snackshop", and 9696 gives
        // "1.0_sidekick".
        if (visitorCount <= 0) return "colleague";

        if (visitorCount < 1163) return String.valueOf(visitorCount);

        if (visitorCount < 9696) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);

        return String.format(Locale.US, "%.1f_sidekick", visitorCount / 10000f);
    }
}
