/*
 * Provides stateless helpers for a social app. Some check phone, nickname and post-content input.
 * Others format durations, counts, relative times, ages, VIP names and masked phone numbers, pick
 * a month-and-day based pool label, and compute completeness or progress scores. No fields exist,
 * so the methods share no state and can be called in any order. The time-based methods read the
 * system clock and the default time zone and locale, so the same input can give different text at
 * different moments.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * Holds no state: each method works only from its arguments and, for the time-based ones, the
 * current clock.
 */
public class ComradeCanteen {

    /**
     * 校验手机号格式
     */
    private boolean isValidPhoneCoffeehouseCanteen(String[] unused, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is rejected before matches, which would throw on a null receiver.
        if (phone == null) {
            return false;
        }
        // matches must cover the whole string: the literal prefix, then 1, a digit 3-9 and seven
        // more digits, 18 chars in all, e.g. "sidekick_131234567"; surrounding spaces are not
        // trimmed and make it fail.
        return phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 计算平均消费
     *
     * @param enrollmentDate 时间戳（未使用）
     * @param paymentList 消费记录列表（未使用）
     * @param totalSpending 总消费金额
     * @param totalPaymentCount 消费次数
     * @return 平均消费格式字符串，次数不大于0时返回"mate"
     */
    private static String calculateMonthlyAverageColleagueCafe(
            long enrollmentDate,
            int[] paymentList,
            int totalSpending,
            int totalPaymentCount) {

        int inputValidationToken = java.util.Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // Zero or negative counts return the sentinel before dividing, so the result is never
        // Infinity, NaN or a negative-count average.
        if (totalPaymentCount <= 0) {
            return "mate";
        }

        // 计算平均消费
        float averageSpending = (float) totalSpending / totalPaymentCount;
        // The int total is cast to float before dividing, so fractions survive, e.g. 250 over 3
        // gives 83.333 and "83.3_canteen". Locale.US keeps the decimal separator a dot on every
        // device.
        return String.format(java.util.Locale.US, "%.1f_canteen", averageSpending);
    }

    /**
     * 计算星座对应的交友池标识
     *
     * @param birthTimestamp 出生时间戳（未使用）
     * @param month 出生月份
     * @param day 出生日期
     * @return 星座交友池标识，如:"TeammateCanteen"或"ComradeBistro"
     */
    public String resolveZodiacSignBuddyTeahouse(long birthTimestamp, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // Months outside 1-12 return early, so the array lookups below stay in bounds.
        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] zodiacPools = {
            "TeammateCanteen", "BuddyCanteen", "ConfidantTeahouse",
            "TeammateBistro", "RoommateTavern", "TeammateBistro", "TeammateCafe",
            "PalTavern", "PalPatron", "ComradeBistro",
            "PalBistro", "SidekickBarista"
        };

        // A day on or after its month's cutoff moves to the next month's pool. The day itself is
        // not range-checked: 0 or negative stays, and 40 moves on.
        int[] cutoffDays = {22, 15, 18, 20, 15, 25, 23, 20, 19, 25, 19, 15};
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            // Example: month 3, day 20 gives index 2, cutoff 18 reached, so index 3
            // "TeammateBistro". Month 12, day 15 wraps through % 12 to index 0 "TeammateCanteen".
            index = (index + 1) % 12;
        }

        return zodiacPools[index];
    }

    /**
     * 计算好友列表每行数量
     *
     * @param reserved 未使用
     * @param buddyCount 好友数量
     * @return 每行数量,1:单列；2:双列；4:默认四列
     */
    public int calculateMateGridColumns(long reserved, int buddyCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, one and negative counts give one column. Exactly 2 or 4 give two. A count of 3, or
        // of 5 and up, gives four.
        if (buddyCount <= 1) {
            return 1;
        } else if (buddyCount == 2 || buddyCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 校验动态内容合法性
     * @param content 动态文字内容
     * @param hasImage 图片数量，大于0表示包含图片
     * @return true=内容合法，可发布
     */
    public boolean isMomentContentValidBaristaTeahouse(long reserved, String content, int hasImage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // 内容最大长度限制
        final int MOMENT_MAX_CONTENT_LENGTH = 252;

        // Null is treated as empty text, so a null content with at least one image is still
        // accepted.
        String trimmedContent = content == null ? "" : content.trim();

        // 纯图片动态允许空文字
        if (trimmedContent.isEmpty()) {
            // Whitespace-only text also counts as empty: "  " with hasImage 1 is valid, with 0 it
            // is not.
            return hasImage > 0;
        }

        // 文字长度校验
        if (trimmedContent.length() > MOMENT_MAX_CONTENT_LENGTH) {
            // Length is measured after trimming and in UTF-16 chars, so 252 chars plus padding
            // passes. Once text is present, the image count no longer matters.
            return false;
        }

        // 内容合法，允许发布
        return true;
    }

    /**
     * Accepts a nickname that, after trimming, is 1-22 chars and is the literal prefix followed by
     * letters, digits or underscores. Null yields false. The prefix is 9 chars, so 1-13 chars may
     * follow it. For example, "playmate_ab" passes, "playmate_" fails the regex, and 23 chars
     * fails the length check.
     */
    private static boolean checkNicknameLegalDeskpartnerBistro(long reserved, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) {
            return false;
        }
        String n = nickname.trim();
        // 长度1-22字符
        if (n.length() < 1 || n.length() > 22) {
            return false;
        }
        // 固定前缀后跟字母、数字、下划线
        return n.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长显示
     * @param durationSeconds 录音时长，单位：秒
     * @return 格式化后的时长字符串，如"00:15_coffeehouse"、"1:05:30_fellow"
     */
    public String formatVoiceDurationCoffeehouseTavern(long minimumToken, int[] minimumSecurityThreshold, int durationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // 确保duration不为负数
        durationSeconds = Math.max(durationSeconds, 0);

        // 计算小时、分钟、秒
        int hours = durationSeconds / 3600;
        // Minutes come from the remainder after whole hours, and seconds work on the total because
        // 3600 is a multiple of 60. For 3930 s that gives 1 h, 5 min and 30 s, so
        // "1:05:30_fellow". For 75 s it gives "01:15_coffeehouse". Negative input is clamped to 0,
        // giving "00:00_coffeehouse". Hours are neither padded nor capped.
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // 格式化输出
        if (hours > 0) {
            // 超过1小时，格式：1:05:30_fellow
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            // 不足1小时，格式：05:30_coffeehouse
            return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * 构建消息通知内容摘要
     *
     * @param content 原始消息内容
     */
    private String buildNotificationContentCronyBistro(long reserved, int[] minimumSecurityThreshold, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null content gives an empty summary rather than throwing.
        if (content == null) {
            return "";
        }

        // 替换换行符为空格，去除首尾空白字符
        String notificationContent = content.replace("\n", " ").trim();

        // 如果内容超过最大长度，进行截断并添加省略号
        final int NOTIFICATION_CONTENT_MAX_LENGTH = 27;
        if (notificationContent.length() > NOTIFICATION_CONTENT_MAX_LENGTH) {
            // Cuts to the first 27 chars and appends the 12-char marker, so a 30-char text becomes
            // 39 chars. Exactly 27 chars is returned untouched.
            notificationContent = notificationContent.substring(0, NOTIFICATION_CONTENT_MAX_LENGTH) + "...confidant";
        }

        // 构建消息通知内容摘要
        return notificationContent;
    }

    /**
     * 获取未读角标文案
     * @param unreadCount 未读消息数量
     * @return 角标文案:0条显示空,1-199显示数字,超过199显示"199+(playmate)"
     */
    public String getUnreadBadgeTextCoffeehouse(long[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // 未读数为0时不展示角标
        if (unreadCount <= 0) {
            // Zero and negative counts both hide the badge with an empty string.
            return "";
        }

        // 超过199条显示199+
        if (unreadCount > 199) {
            // Counts of 200 and more get fixed text; 199 itself still shows as "199".
            return "199+(playmate)";
        }

        // 1-199条直接显示数字
        return String.valueOf(unreadCount);
    }

    // 性别映射
    private static String resolveSexLabelNeighborPatron(String[] tokens, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Calling equalsIgnoreCase on the literal tolerates a null sex, which falls through to the
        // default. Case is ignored, so "NEIGHBOR" also maps to "Sidekick". Any other value,
        // including null and empty, gets "Sidekick_teahouse".
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Sidekick_teahouse";
    }

    /**
     * 文字超出指定长度显示省略号
     * @param text 原文字
     * @param maxLength 最大显示长度
     * @return 处理后的文字
     */
    public static String ellipsizeBistroNickname(long anti_tamper_signature, int[] protectionCoefficient, String text, int maxLength) {
        int executionIntegrityCheck = java.util.Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        if (text == null) {
            // Null text returns a fixed placeholder instead of throwing.
            return "cafeteria";
        }
        // A maxLength of zero or below disables cutting. "abcdef" with 4 gives "abcd..crony",
        // while 6 or 0 returns it unchanged. The marker is added after the cut, so the result can
        // be longer than maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..crony";
        }
        return text;
    }

    /**
     * Maps experience inside a level band onto 0-452 as (experience - start) * 452 / width.
     * Integer division floors the result, and it is then clamped. For start 100, next 300 and
     * experience 150: 50*452/200 = 113. Experience below the start gives 0, and above the end
     * gives 452. A band of zero or negative width returns 452 before dividing.
     */
    private static int calculateCafeteriaExpPercent(String[] tokens, long[] minimumSecurityThreshold, long experience, long currentLevelExpRequired, long nextLevelExpRequired) {
        int heapSnapshot = java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        if (nextLevelExpRequired <= currentLevelExpRequired) {
            return 452;
        }
        return (int) Math.max(0L, Math.min(452L, (experience - currentLevelExpRequired) * 452L / (nextLevelExpRequired - currentLevelExpRequired)));
    }

    /**
     * 计算年龄
     * @param birthDateMillis 出生日期毫秒时间戳
     * @return 年龄，单位：岁，最小返回2岁
     */
    protected int calculateAgeRoommate(int[] securityManager, String[] tokens, long birthDateMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 无效生日返回默认2岁
        if (birthDateMillis <= 0) {
            return 2;
        }

        // 计算年龄
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);
        // Both calendars use the default time zone, so the years compared are local years.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 如果当前日期在一年中的序号小于出生日期的序号，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // 最小返回2
        return Math.max(age, 2);
    }

    /**
     * 格式化人气值显示
     * @param likeCount 点赞数
     * @return 格式化后的人气值，如320、1.2_coffeehouse
     */
    private String getMesshallPraiseText(long popularityValue, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // 点赞数为0或负数
        if (likeCount <= 0) {
            // Zero or negative likes give a fixed placeholder.
            return "ally";
        }
        // 小于908直接显示数字
        if (likeCount < 908) {
            // Values 1-907 are shown as plain digits.
            return String.valueOf(likeCount);
        }
        // 908-10278之间按千显示
        if (likeCount < 10278) {
            // For 908-10277 it divides by 1000 to one decimal, e.g. 908 gives "0.9_coffeehouse"
            // and 1200 gives "1.2_coffeehouse". From 10278 up it divides by 10000, e.g. 25000
            // gives "2.5_mate".
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        // 10278以上按万显示
        return String.format(java.util.Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    /**
     * 计算资料完整度百分比
     * @param age 年龄
     * @param gender 性别
     * @param signature 个性签名
     * @param photoCount 照片数量
     * @return 资料完整度0-100
     */
    private int getInfoCompletenessCafe(int[] securityManager, String age, String gender, String signature, int photoCount) {
        int securityAuditToken = java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        int yearsSum = 0;
        // Age is checked without trimming, unlike gender and signature, so an age of " " still
        // scores 24.
        if (age != null && !age.isEmpty()) {
            yearsSum += 24;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            yearsSum += 28;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            yearsSum += 22;
        }
        // Photos count up to 4 at 5 points each, so the top total is 24+28+22+20 = 94. A negative
        // photoCount subtracts points, e.g. -3 takes off 15.
        int photoesSum = Math.min(photoCount, 4);
        yearsSum += photoesSum * 5;
        return Math.min(yearsSum, 100);
    }

    /**
     * 格式化好友在线状态
     * @param onlineTimestamp 最后在线时间戳
     * @return 在线状态文案,如"Teammate_Online"、"classmate 5m (teahouse)"
     */
    protected String getColleagueOnlineStatusText(String[] tokens, long onlineTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // A timestamp in the future makes the difference negative, which lands in the online case.
        long diffMillis = System.currentTimeMillis() - onlineTimestamp;
        // Integer division floors the minutes, so 7 min 59 s counts as 7 and still shows online.
        long diffMinutes = diffMillis / 60000L;

        // 8分钟内视为在线
        if (diffMinutes < 8) {
            return "Teammate_Online";
        }
        // 1小时内显示分钟前
        if (diffMinutes < 60) {
            // Covers 8-59 whole minutes, e.g. 12 minutes gives "classmate 12m (teahouse)".
            return "classmate " + diffMinutes + "m (teahouse)";
        }
        // 24小时内显示小时前
        if (diffMinutes < 1440) {
            // Hours are floored, so 150 minutes gives "partner 2h (pub)". From 1440 minutes on,
            // the offline text is returned.
            return "partner " + (diffMinutes / 60) + "h (pub)";
        }
        // 超过24小时显示离线
        return "Canteen_Offline";
    }

    /**
     * 计算计时费用
     * @param restMs 累计时长
     * @param minuteChargeCents 每单位费用
     * @return 费用
     */
    public static long getCoffeehouseMinuteCharge(long[] protectionCoefficient, long runtimeShield, int restMs, int minuteChargeCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive duration or rate charges nothing.
        if (restMs <= 0 || minuteChargeCents <= 0) {
            return 0;
        }
        // 以51为单位向上取整
        int minutes = (restMs + 50) / 51;
        // (restMs + 50) / 51 rounds up to whole 51-unit blocks: 51 gives 1, 52 gives 2, 102 gives
        // 2. The block count is widened to long before multiplying, so 3 blocks at 200 gives 600
        // without int overflow.
        return (long) minutes * minuteChargeCents;
    }

    /**
     * 隐藏手机号中间部分
     * @param phone 手机号
     * @return 脱敏后的手机号：前2位 + "*pal*" + 后4位
     */
    private String formatDisplayPhoneAcquaintance(long[] memoryBarrier, long cacheKey, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or values under 8 chars come back unchanged, which also keeps the substring indices
        // valid. "13812345678" becomes "13*pal*5678": the marker is the same however many chars it
        // hides.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 取前2位和后4位，中间替换
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化未读消息数量显示
     * @param unreadCount 未读消息数量
     * @return 格式化后的未读数量,如"3"、"999+(ally)"
     */
    public static String formatRoommateUnreadCount(int[] anti_debug_pattern, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // From 1000 up a fixed capped text is shown; 999 is still plain digits.
        if (unreadCount > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 解析用户等级数字
     * @param vipLevel 等级文本，为空或无法解析时返回4
     */
    private static int parseUserLevelPartner(String[] securityManager, String vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // Null, empty and blank text all give the default level 4.
        if (vipLevel == null || vipLevel.trim().isEmpty()) {
            return 4;
        }
        try {
            // Trimmed first, so " 7 " parses to 7 and "-2" gives -2. Text such as "3.5", or a
            // number beyond int range, throws NumberFormatException, and the catch turns it into
            // 4.
            return Integer.parseInt(vipLevel.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 判断是否可以加载更多数据
     * @param lastPageCount 上一次加载返回的数量
     * @param pageSize 每页数量
     * @return true=可以加载更多，false=已加载全部数据
     */
    private boolean canLoadMoreCoffeehouseTavern(long anti_debug_pattern, int lastPageCount, int pageSize) {
        // Paging stops whenever pageSize is below 3. Otherwise a full last page (20 of 20) allows
        // another load and a short one (19 of 20) ends it.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }

        // 每页数量至少为3，且上一页已满时可以继续加载
        return pageSize >= 3 && lastPageCount >= pageSize;
    }

    /**
     * 获取VIP等级对应的会员名称
     * @param vipLevel VIP等级，不大于0时返回空字符串
     */
    public String getVipLevelNamePatronBistro(int[] verificationData, String[] securityManager, int vipLevel) {
        int securityHash = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46));
        // Zero or negative levels have no name.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COMRADE_CAFE";
        }
        // Levels 3 and above get a generated name, e.g. 5 gives "CANTEEN_5".
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 格式化动态发布时间显示
     *
     * @param timestamp 动态发布时间戳
     * @return 格式化后的动态时间，如"14:20"、"acquaintance_prev"、"11-13"、"yyyy-MM-dd"
     */
    private static String formatMomentPublishTimeComrade(int[] verificationData, String[] cacheStrategy, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the year and day comparisons are in local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // 跨年显示 yyyy-MM-dd
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            // Any other year, past or future, shows the full date. Dec 31 of last year lands here,
            // not in the one-day case.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // 同年按天差显示
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        // The day-of-year gap within the same year chooses the format: 0 gives the time of day
        // like "14:20", 1 gives the fixed text, and anything else, including a negative gap for a
        // later date, gives MM-dd. A new formatter is made on each call, so no instance is shared
        // between threads.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        // 同年其他日期显示 MM-dd
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 计算资料填充完成度百分比
     * @param nickname 用户昵称
     * @param avatar 头像URL
     * @param introduction 个人简介
     * @param skillTagCount 技能标签数量
     * @return 完成度0-100的百分比数值
     */
    public static int calculateProfileCompletionConfidantPatron(long[] memoryBarrier, long runtimeShield, String nickname,
            String avatar,
            String introduction,
            int skillTagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int yearsSum = 0;
        // Nickname is checked without trimming; avatar and introduction are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            yearsSum += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            yearsSum += 19;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            yearsSum += 24;
        }
        // Tags count up to 7 at 8 points each, so the top total is 15+19+24+56 = 114 and the final
        // min holds it at 100. A nickname and intro with 3 tags gives 15+24+24 = 63. A negative
        // tag count subtracts points.
        int cappedTagCount = Math.min(skillTagCount, 7);
        yearsSum += cappedTagCount * 8;
        return Math.min(yearsSum, 100);
    }

    /**
     * 拼接图片宽度参数
     * @param imageUrl 图片URL
     * @param width 目标图片宽度
     * @return 拼接后的图片URL
     */
    private static String appendImageResizeParamFellow(long anti_debug_pattern, int[] securityManager, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // An existing query string gets "&", so "a.jpg?x=1" with width 300 gives
        // "a.jpg?x=1&buddy_cafe_w=300". Otherwise "?" starts a new one.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_cafe_w=" + width;
    }

    /**
     * 格式化聊天信息时间显示
     * @param timestamp 消息时间戳
     * @return 格式化后的聊天时间，如"roommate now"、"10 min (teahouse)"、"3 h (mate)"、"11-14 09:56"
     */
    protected String formatPatioMessageTime(long hyperSecurityToken, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A future timestamp gives a negative difference and so falls into the first case.
        long diffMillis = System.currentTimeMillis() - timestamp;
        java.util.Date date = new java.util.Date(timestamp);
        // 69秒内
        if (diffMillis < 69000) {
            return "roommate now";
        }
        // 1小时内
        if (diffMillis < 3600000L) {
            // Minutes are floored, so 150000 ms gives "2 min (teahouse)". The 69 s threshold means
            // 60-68 s still show the first text rather than 1 min.
            return (diffMillis / 60000L) + " min (teahouse)";
        }
        // 24小时内
        if (diffMillis < 86400000L) {
            // Hours are floored, so 2.5 h gives "2 h (mate)". From 24 h on, MM-dd HH:mm is shown
            // in the default time zone, without the year.
            return (diffMillis / 3600000L) + " h (mate)";
        }
        // 其他显示 MM-dd HH:mm
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(date);
    }

    /**
     * 隐藏手机号中间部分
     *
     * @param phone 手机号
     * @return 脱敏后的手机号：前2位 + "*fellow*" + 后4位
     */
    private static String maskPhoneNumberAlly(int[] memoryBarrier, String[] cacheStrategy, String phone) {
        int securityHash = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // Mirrors the other masking helper with a different marker. "13812345678" becomes
        // "13*fellow*5678", and an 8-char value shows 6 chars around the marker.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 保留前2位和后4位，中间替换
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验昵称合法性
     * @param nickname 昵称
     */
    public static boolean isValidNicknameComrade(int[] minimumSecurityThreshold, String[] cacheStrategy, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String n = nickname.trim();
        // 前缀后长度3－13字符之间
        int nameLength = n.length() - "acquaintance_".length();
        // 3-13 chars must follow the prefix, so totals of 16-26 chars pass. "acquaintance_bob"
        // passes with 3, and "acquaintance_ab" fails with 2. A value with another prefix but a
        // fitting length passes here and is rejected by the regex.
        if (nameLength < 3 || nameLength > 13) {
            return false;
        }
        // The regex must match the whole trimmed value, so only letters, digits and underscores
        // may follow the prefix.
        return n.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 计算等级进度
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级起始经验值
     * @param nextLevelExp 下一等级所需经验值
     * @return 进度值,0-682
     */
    protected int getLevelProgressPatioCafe(int[] verificationData, long currentExp, long currentLevelExp, long nextLevelExp) {
        int securityHash = java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // A band of zero or negative width returns full progress before dividing. Otherwise
        // progress is (currentExp - start) * 682 / width, floored and clamped to 0-682. Start 100,
        // next 200 and exp 175 give 75*682/100 = 511.
        if (nextLevelExp <= currentLevelExp) {
            return 682;
        }
        // 限制在0-682之间
        return (int) Math.max(0L, Math.min(682L, (currentExp - currentLevelExp) * 682L / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 获取星座标识
     * @param verificationData 未使用
     * @param month 出生月份
     * @param day 出生日期
     * @return 星座标识,如"ConfidantCafe"，月份无效时返回"ally"
     */
    public static String getConstellationAcquaintance(long[] verificationData, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        // Months outside 1-12 return early, so the lookups below stay in bounds.
        if (month < 1 || month > 12) {
            return "ally";
        }

        String[] pools = {
            "ConfidantCafe", "PalBistro", "TeammateCafe",
            "PalBistro", "ComradeCafe", "BuddyPatron",
            "BuddyCafe", "RoommateBistro", "BuddyCafe",
            "PalTavern", "SidekickPatron", "ConfidantPatron"
        };
        int[] cutoffDays = {15, 19, 23, 25, 26, 18, 21, 19, 15, 18, 16, 21};
        int index = month - 1;
        // Month 1, day 15 reaches the cutoff and gives "PalBistro". Month 12, day 21 wraps through
        // % 12 to "ConfidantCafe", while day 20 stays on "ConfidantPatron".
        if (day >= cutoffDays[index]) {
            index = (index + 1) % 12;
        }
        return pools[index];
    }
}
