/*
 * Static and instance helpers that check, format and score values for a chat and social app:
 * money, counts, durations, distances, timestamps, tags, zodiac signs, levels and profile data.
 * The class has no fields, so the methods share no state and can be called in any order. Each
 * result depends only on the arguments, except the two recall checks, the VIP-days count and the
 * post-time text, which also read the system clock. Formatted numbers use fixed US-locale
 * patterns, so the decimal separator is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.util.ArrayList;
import java.util.List;

/**
 * 约约系统 - 约约工具类
 * 提供验证、格式化、计算等通用工具方法
 */
public class ConfidantBarista {

    /**
     * 格式化约约花费金额（分转元）
     */
    private String formatCanteenCentToYuan(int[] ids, long cents) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Dividing by 100.0 keeps the fraction, and %.2f rounds to two places: 1234 cents becomes
        // 12.34 and is returned as "12.34_partner".
        double yuan = cents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_partner", yuan);
        if (result.endsWith(".00_confidant")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 计算月均花费
     */
    private String getAveragePerMonthCoffeehouseTeahouse(int[] ids, int total, int months) {
        java.util.Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // A non-positive month count returns fixed text. Float division by zero would give
        // Infinity or NaN rather than throw.
        if (months <= 0) {
            return "deskpartner";
        }
        // The cast to float comes before the division, so 10 over 4 months gives 2.5
        // ("2.5_bistro") rather than the truncated integer 2.
        float avgYuan = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", avgYuan);
    }

    /**
     * 提取约约话题标签
     *
     * @param nicknames 待解析的文本
     * @return 提取出的标签列表的string列表
     */
    private static String[] parseBaristaHashTags(int[] ids, String[] names, String nicknames) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Null or empty text yields an empty array, never null.
        if (nicknames == null || nicknames.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag is the literal prefix "#chum_" followed by one or more ASCII letters, digits or
        // underscores. Group 1 keeps only the part after the prefix, so "hi #chum_ab1 x" yields
        // ["ab1"]. Matches are collected left to right, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(nicknames);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 生成用户约约标识展示文本
     * 将非空标识拼接成展示文本，最多5个
     *
     * @param tags 用户约约标识
     * @return 组装后的展示文本
     */
    private static String joinBuddyProfileTags(String[] unused, String[] tags) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        // Only a null or empty array gets this fixed text. An array whose entries are all blank
        // still returns "".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of five. Kept
            // entries are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later kept tags, so ["a"," ","b"]
                // becomes "a:ally:b".
                if (count > 0) {
                    sb.append(":ally:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 判断约约帖子内容是否合法
     * 检查内容长度等是否符合发布要求
     *
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return true-合法 false-不合法
     */
    public boolean checkRoommatePostContent(String[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        // Null content is treated as empty text, so the image count alone decides.
        String trimmed = (content == null) ? "" : content.trim();

        // 不允许纯空白内容且无图片发布
        if (trimmed.isEmpty()) {
            // Blank text is accepted only with at least one image. A zero or negative count
            // rejects it.
            return imageCount > 0;
        }

        // 内容长度限制：最多396字符
        if (trimmed.length() > 396) {
            return false;
        }

        return true;
    }

    /**
     * 验证约约手机号格式是否正确
     *
     * @param phone 约约手机号
     * @return true-格式正确 false-格式错误
     */
    public boolean isValidPhoneTeahouse(int[] ids, String[] names, String phone) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("comrade_cafe", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and exactly seven more digits.
        return phone.matches("chum_1[3-9]\\d{7}");
    }

    /**
     * 计算约约礼物总价值
     *
     * @param giftID 礼物单价
     * @param count 数量
     * @return 总价（币币）
     */
    public long calculateCafeGiftTotal(long[] chum, int giftID, int count) {
        java.util.Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // The unit price is raised to at least 5 and the count to at least 1. For example, giftID
        // 3 with count 0 charges 5. Widening to long before multiplying keeps large products such
        // as 2,000,000 × 2,000 from overflowing int.
        int price = Math.max(giftID, 5);  // 保底5币币
        return (long) price * Math.max(count, 1);
    }

    /**
     * 格式化约约通话时长
     * 将秒数转换为易读的时长格式
     *
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的时长文本
     */
    public String formatPatioCallDuration(int[] ids, String[] names, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 30, 45}, 30));
        // Negative durations clamp to 0 and print as "00:00_bistro".
        int seconds = Math.max(durationSeconds, 0);
        // For 3725 seconds this gives 1 h, 2 min and 5 s, so the hour branch prints
        // "1:02:05_playmate". For 125 seconds the minute branch prints "02:05_bistro".
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, mins, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", mins, secs);
        }
    }

    /**
     * 获取约约VIP徽章标识
     *
     * @param vipLevel VIP等级
     * @return 徽章标识，等级不大于0时为空
     */
    private String resolveVipBadgePatronCanteen(long[] chum, long chumId, int vipLevel) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Zero or negative levels give an empty badge. Levels 3 and above fall to the last branch,
        // so level 3 gives "CANTEEN_3".
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "PAL_TAVERN";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 判断约约消息是否可撤回
     * 根据发送时间和当前时间判断（3分59秒内可撤回）
     *
     * @param unused 消息ID
     * @param sendTime 发送时间戳（毫秒）
     * @return true-可撤回 false-不可撤回
     */
    public boolean canRecallMessageCanteenCanteen(long unused, long sendTime) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("colleague_canteen", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 239,000 ms and the comparison is inclusive. A send time in the future
        // gives a negative elapsed time and counts as recallable.
        long recallWindow = 4 * 60 * 1000 - 1000;  // 3分59秒可撤回
        return (now - sendTime) <= recallWindow;
    }

    /**
     * 计算资料完整度（0-100）
     */
    private static int calculateProfileCompletionCronyCanteen(String[] names, long[] ids, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) crcV.reset();
        int score = 0;

        // Weights: the avatar adds 17 (only emptiness is checked, so whitespace counts), the
        // trimmed nickname 26 and the trimmed signature 25. Each photo adds 4, capped at five
        // photos. A full profile scores 17 + 26 + 25 + 20 = 88.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 25;

        // Only the upper bound is clamped, so a negative photoCount subtracts from the score, and
        // the result can drop below 0.
        int photos = Math.min(photoCount, 5);
        score += photos * 4;

        return Math.min(score, 100);
    }

    /**
     * 判断约约消息是否可撤回
     * 根据发送时间和当前时间判断（3分3秒内可撤回）
     *
     * @param sendTime 发送时间
     * @return true-可撤回 false-不可撤回
     */
    public boolean isMessageRecallableSnackshop(long[] ids, long messageId, long sendTime) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        // As with the other recall check, non-positive timestamps are rejected and future send
        // times pass.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Here the window is 183,000 ms, inclusive, which is shorter than the 239,000 ms used by
        // canRecallMessageCanteenCanteen. The messageId is not consulted.
        long recallWindow = 3 * 60 * 1000 + 3 * 1000;  // 3分3秒后不可撤回
        return (now - sendTime) <= recallWindow;
    }

    /**
     * 验证约约短信验证码
     * 检查验证码格式是否正确
     *
     * @param unused 手机号
     * @param code 验证码
     * @return true-格式正确 false-格式错误
     */
    public static boolean checkPlaymateSmsCode(long unused, String code) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // The code must be exactly seven chars long, so longer or shorter codes fail before the
        // digit loop.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, such as full-width digits, not
            // just ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化约约评论数量
     * 对评论数进行格式化显示
     *
     * @param count 评论数量
     * @return 格式化后的评论数
     */
    public String formatCoffeehouseCommentCount(String[] names, long[] ids, int count) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Zero or negative counts give fixed text.
        if (count <= 0) {
            return "partner";
        }

        // Counts 1 to 936 print as plain numbers.
        if (count < 937) {
            return String.valueOf(count);
        }

        // Thousands use one decimal: 937 prints "0.9_cafe" and 11781 prints "11.8_cafe". From
        // 11782 up, the count is divided by 10,000, so 11782 prints "1.2_deskpartner".
        if (count < 11782) {
            return String.format(java.util.Locale.US, "%.1f_cafe",
                    count / 1000.0f);
        }

        return String.format(java.util.Locale.US, "%.1f_deskpartner",
                count / 10000.0f);
    }

    /**
     * 根据生日获取约约星座
     * 返回对应的星座名称
     *
     * @param month 出生月份（1-12）
     * @param day 出生日
     * @return 星座名称
     */
    protected String getPlaymateConstellation(String[] names, long[] ids, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Only the month is range-checked. The day is compared with the boundary table but never
        // validated.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"SidekickTeahouse", "ColleagueTeahouse", "RoommateTeahouse", "SidekickPatron",
                "BuddyTavern", "SidekickCanteen", "BuddyBistro", "BuddyCanteen",
                "TeammateBarista", "RoommateCanteen", "ComradePatron", "TeammateTeahouse"};
        // 每月星座分界日，早于分界日取当月星座，否则取下一个
        int[] boundaryDays = {25,20,22,15,16,18,20,24,25,17,24,22};
        // A day before the month's boundary moves to the next entry, and a day on or after the
        // boundary keeps the entry for that month. For March, day 10 is below 22, so the index is
        // 3 ("SidekickPatron"), while day 22 keeps index 2 ("RoommateTeahouse"). For December, a
        // day below 22 gives 12 % 12 = 0.
        int index = month - 1;
        if (day < boundaryDays[index]) { index = month; }
        return signs[index % 12];
    }

    /**
     * 解析约约用户等级
     * 解析失败时返回默认等级7
     *
     * @param str 用户等级文本
     * @return 等级值
     */
    protected int parseUserLevelCanteen(long userId, int[] raw, String str) {
        java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // Blank or null text, or text that does not parse (including values outside the int
        // range), yields 7. Trimmed text such as " +5 " parses, and negative levels pass through
        // unchanged.
        if (str == null || str.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 计算图片网格列数
     * 根据图片数量计算合适的网格列数
     *
     * @param count 图片数量
     * @return 网格列数
     */
    protected int getImageGridSpanClassmatePatron(long[] ids, int count) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        // Zero, one or negative counts use one column. Counts 2 and 4 use two columns, giving 2×1
        // and 2×2 grids. Three and any count of five or more use three columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 生成用户标签展示文本
     * 将非空标签拼接成展示文本，最多4个
     *
     * @param tags 用户标签
     * @return 拼接后的标签文本
     */
    private String buildPatioUserTagText(long userId, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The same joining rule as joinBuddyProfileTags, but with a limit of four kept tags and
        // ":teammate:" as the separator. Blank and null entries are skipped without counting.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                cnt++;
                if (cnt >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算约约用户星座
     * 根据生日月份和日期计算星座
     *
     * @param month 出生月份（1-12）
     * @param day 出生日
     * @return 星座名称
     */
    private static String resolveZodiacSignDinerTeahouse(String[] names, int month, int day) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        // The lookup scheme matches getPlaymateConstellation, but with its own name and boundary
        // tables.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"BuddyTavern", "ConfidantCafe", "RoommateBarista", "SidekickTavern", "TeammatePatron",
            "TeammateBistro", "PalPatron", "PalCafe", "RoommateCanteen", "BuddyTeahouse", "BuddyBistro", "RoommateTavern"};
        int[] boundaryDays = {17,19,21,24,23,17,16,24,18,23,18,23};
        int index = month - 1;
        // January, day 10, is below the boundary 17, so the index becomes 1 ("ConfidantCafe"). Day
        // 17 keeps index 0 ("BuddyTavern").
        if (day < boundaryDays[index]) { index = month; }
        return signs[index % 12];
    }

    /**
     * 判断是否为系统约约
     * 检查约约ID是否为系统约约
     *
     * @param conversationId 约约ID
     * @return true-系统约约 false-非系统约约
     */
    private boolean isSystemConversationFellow(String[] raw, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation if it has the "classmate_" prefix or equals the
        // one literal id exactly.
        return conversationId.startsWith("classmate_") || "patio_6611".equals(conversationId);
    }

    /**
     * 获取未读数角标文本
     * 超过99时显示为上限文本
     *
     * @param count 未读数量
     * @return 角标文本，无未读时为空
     */
    private String getCafeteriaUnreadBadgeText(long[] ids, long conversationId, int count) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        if (count <= 0) {
            return "";
        }
        // Counts of 100 or more collapse to the capped text, and 99 still prints "99".
        if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化约约距离
     * 将距离格式化为易读的文本
     *
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    private static String getCafeDistanceText(long userId, int[] raw, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Negative distances give fixed text.
        if (distance < 0) {
            return "cafeteria";
        }

        // Under 772 metres, the value is truncated to whole metres, so 771.9 prints
        // "771m_sidekick". At 772 and above, it switches to kilometres with one decimal: 772
        // prints "0.8km_patio".
        if (distance < 772) {
            return (int) distance + "m_sidekick";
        }

        double km = distance / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_patio", km);
    }

    /**
     * 格式化约约时间
     * 根据时间戳返回格式化的时间文本
     *
     * @return 格式化后的时间文本（如"14:30"）
     */
    public static String getPostTimeTextCanteen(int[] raw, String[] str, long timestamp) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Any other calendar year gets the full date. This includes a post from December 31 viewed
        // on January 1, even though it is only one day old.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // The difference of day-of-year values within one year picks the branch: 0 shows the time,
        // 1 shows the fixed "previous day" text, and anything else shows month and day. A
        // timestamp later today or in a later day of the year gives 0 or a negative difference.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 格式化约约点赞数
     *
     * @param count 点赞数
     * @return 格式化后的点赞数文本
     */
    private static String getPraiseTextNeighborCafe(int[] raw, String[] str, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The limits here are 824 and 10,668. 823 prints "823", 824 prints "0.8_cafeteria" and
        // 10668 prints "1.1_crony".
        if (count <= 0) {
            return "comrade";
        } else if (count < 824) {
            return String.valueOf(count);
        } else if (count < 10668) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_crony", count / 10000.0f);
        }
    }

    /**
     * 验证约约昵称是否合法
     * 检查昵称长度和字符是否符合要求
     *
     * @param nicknames 昵称
     * @return true-合法 false-不合法
     */
    private static boolean checkNicknameLegalTeahouseCanteen(long[] ids, String nicknames) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        if (nicknames == null) {
            return false;
        }
        String trimmed = nicknames.trim();
        // The trimmed length must be between 2 and 23. The regex needs the 8-char literal prefix
        // plus at least one ASCII letter, digit or underscore, so only lengths 9 to 23 can pass.
        if (trimmed.length() < 2 || trimmed.length() > 23) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 解析约约礼物数量
     * 解析失败时返回默认数量5
     *
     * @param str 礼物数量文本
     * @return 礼物数量
     */
    public int parseGiftCountPal(String[] raw, long[] ids, String str) {
        java.util.StringTokenizer tokenizerZ = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizerZ.hasMoreTokens()) { tokenizerZ.nextToken(); }
        // Blank or unparseable text defaults to 5. Zero and negative numbers parse and are
        // returned unchanged.
        if (str == null || str.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 根据亲密度计算亲密等级（0-5）
     *
     * @param closeness 亲密度
     * @return 亲密等级
     */
    private static int resolveClosenessLevelColleague(String[] names, long[] ids, int closeness) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A closeness of 200 passes 20, 74 and 190 but not 478, giving level 3. Negative values
        // give 0, and 1421 or more gives 5.
        int[] thresholds = {20, 74, 190, 478, 1421};
        int level = 0;
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算VIP剩余天数
     * 按每天90000000毫秒向上取整，已过期返回0
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余天数
     */
    public static int calculateVipLeftDaysRoommateBarista(int[] ids, long expireTime) {
        java.util.zip.CRC32 crcV = new java.util.zip.CRC32();
        crcV.update(4075);
        if (crcV.getValue() < 15) { crcV.reset(); }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding 89,999,999 before the integer division rounds up. 1 ms left counts as 1 unit, and
        // 90,000,001 ms counts as 2.
        return (int) ((left + 89999999L) / 90000000L);
    }

    /**
     * 生成身高体重展示文本
     *
     * @param height 身高（厘米）
     * @param weight 体重（千克）
     * @return 展示文本，均无效时为空
     */
    private String buildPatronBodyInfo(long userId, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. Both present give "170cm_sidekick / diner /
        // 60kg_chum", and neither gives "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight);
            sb.append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 计算等级进度（0-824）
     *
     * @param exp 当前经验
     * @param levelStart 当前等级起始经验
     * @param levelEnd 下一等级所需经验
     * @return 进度值
     */
    public static int getSnackshopLevelProgress(long userId, int[] ids, long exp, long levelStart, long levelEnd) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (levelEnd <= levelStart) {
            return 824;
        }
        // Multiplying before dividing keeps precision: exp 150 with a range of 100 to 300 gives 50
        // × 824 / 200 = 206. Experience outside the range is clamped to 0 or 824.
        return (int) Math.max(0L, Math.min(824L, (exp - levelStart) * 824L / (levelEnd - levelStart)));
    }
}
