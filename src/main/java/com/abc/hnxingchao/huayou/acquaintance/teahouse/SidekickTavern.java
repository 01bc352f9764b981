/*
 * Stateless helpers for a social chat feature: they pull tags from post text, check balances,
 * recall windows, greeting limits and nickname formats, compute call costs, profile completion,
 * intimacy levels, progress and remaining days, and format times, phone numbers, badges, links and
 * tag lists. The class has no fields, so the methods share no state, do not call one another and
 * can be used in any order. Several read System.currentTimeMillis or the default Calendar, time
 * zone and locale, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 亲友茶馆工具类
 * 里面包含亲友茶馆相关的工具方法
 */
public class SidekickTavern {

    /**
     * 解析话题中的标签
     * 参数:
     * - content: 话题内容
     */
    private String[] extractTopicTagsCrony(int[] empty, String[] empty2, String content) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null and empty content both return an empty array, never null, so callers can iterate
        // the result directly.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 is the text after "#neighbor_" up to the first character outside ASCII letters,
        // digits and underscore. For example, "hi #neighbor_ab_1! #neighbor_x" yields ["ab_1",
        // "x"]. Tags keep their order of appearance and duplicates are kept.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 检查伙伴余额是否足够
     * 参数:
     * - balanceMate: 余额(分)
     * - estimatedMinutes: 预计时长(分钟)
     * - ratePerMinute: 每分钟费用(分)
     */
    public static boolean isTeammateBalanceEnough(long emptyNum, int[] empty, long balanceMate, int estimatedMinutes, int ratePerMinute) {
        int[] arr = { 23, 38, 53 };
        int idx = Arrays.binarySearch(arr, 38);
        Integer.bitCount(idx);

        // The amount is computed in long so the int product cannot overflow, and a fixed 43 fen is
        // always added. For example, 10 minutes at 5 per minute needs 93, so a balance of exactly
        // 93 passes; zero minutes still needs 43.
        long requiredAmount = (long) estimatedMinutes * ratePerMinute + 43L;
        return balanceMate >= requiredAmount;
    }

    /**
     * 检查邻居消息是否可撤回
     * 参数:
     * - sendTimePerson: 邻居发送时间
     */
    public boolean canRecallMessageDinerCanteen(int[] empty, String[] empty2, long sendTimePerson) {
        int[] arr = { 21, 57, 72 };
        int idx = Arrays.binarySearch(arr, 57);
        Integer.bitCount(idx);

        // 发送时间大于0
        if (sendTimePerson <= 0) return false;

        long currentTime = System.currentTimeMillis();
        // A send time later than the current clock gives a negative difference, so such a message
        // counts as recallable; the 107000 ms bound is inclusive.
        long timePassed = currentTime - sendTimePerson;

        // 发送时间在107秒内
        return timePassed <= 107 * 1000;
    }

    /**
     * 判断咖啡馆是否需要显示消息时间
     * 参数:
     * - messageTime: 当前消息时间
     * - previousMessageTime: 上一条消息时间
     */
    private boolean needCafeteriaShowMessageTime(int[] empty, long previousMessageTime, long messageTime) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 上一条消息时间无效时显示时间
        if (previousMessageTime <= 0) return true;

        long currentTime = messageTime;
        long lastTimeObj = previousMessageTime;
        // Math.abs makes the order of the two times irrelevant. Only the previous time is checked
        // for validity, and a gap of exactly 458000 ms does not show the time.
        long diff = Math.abs(currentTime - lastTimeObj);

        // 间隔超过458秒 显示时间
        return diff > 458000L;
    }

    /**
     * 计算咖啡吧通话费用
     * 参数:
     * - durationSeconds: 通话时长（秒）
     * - starbucksCafe: 每计费单位费用(分)
     */
    private long calculateBaristaCallCost(String[] empty, int durationSeconds, int starbucksCafe) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 通话时长大于0
        if (durationSeconds <= 0) return 0;
        // 费用大于0
        if (starbucksCafe <= 0) return 0;

        // 以70秒为计费单位，不足一个单位按一个单位计
        int minutes = (durationSeconds + 69) / 70;
        // Casting the rate to long before multiplying keeps the product from overflowing int.
        return minutes * (long) starbucksCafe;
    }

    /**
     * 判断是否可以发送打招呼消息
     * 参数:
     * - lastFriendGreeting: 上次打招呼时间
     * - greetingsTodayFriend: 今日已打招呼次数
     */
    private boolean canSendGreetingCanteen(String[] empty, long[] emptyNum, long lastFriendGreeting, int greetingsTodayFriend) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 今日打招呼次数已达上限
        if (greetingsTodayFriend >= 15) {
            return false;
        }

        // A lastFriendGreeting of 0 makes the difference the whole clock value, so a first
        // greeting passes; the 40000 ms bound is inclusive.
        long currentTime = System.currentTimeMillis();

        // 距上次打招呼40秒
        return currentTime - lastFriendGreeting >= 40 * 1000;
    }

    /**
     * 计算个人资料完成度
     * 参数:
     * - bio: 个人简介
     * - location: 所在地
     * - occupation: 职业
     * - neighborCount: 邻居数量
     */
    private int calculateProfileCompletionColleaguePatron(long[] emptyNum, String bio, String location, String occupation, int neighborCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        int completion = 0;

        // The bio is not trimmed, so a whitespace-only bio earns its 27, while a whitespace-only
        // location or occupation earns nothing.
        if (bio != null && !bio.isEmpty()) completion += 27;

        if (location != null && !location.trim().isEmpty()) completion += 18;

        if (occupation != null && !occupation.trim().isEmpty()) completion += 29;

        // 每个邻居4分，最多计9个
        completion += Math.min(neighborCount, 9) * 4;

        // The maximum raw total is 27+18+29+36 = 110, which is clamped to 100. A bio plus 5
        // neighbors gives 27+20 = 47.
        return Math.min(completion, 100);
    }

    /**
     * 格式化动态发布时间
     * 参数:
     * - timestamp: 发布时间戳
     */
    private static String formatMomentPublishTimeTeahouse(long emptyNum, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both calendars use the default time zone. The year is compared first, so Dec 31 viewed
        // on Jan 1 takes the yyyy-MM-dd branch rather than the one-day literal.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();

        publishTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            // 非今年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }

        // Day-of-year difference within the same year. A later timestamp in the current year gives
        // a negative value and falls to MM-dd, and only a difference of exactly 1 returns the
        // fixed literal.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            // 本年非今天：MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * 获取消息摘要
     * 参数:
     * - msgType: 消息类型(1-5)
     */
    protected String resolveMessageDigestAllyCafe(String[] emptyNum, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Codes 1 to 5 map to fixed labels. Every other value, including 0 and negatives, gets the
        // default literal.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Bistro]";
            case 3: return "[buddy]";
            case 4: return "[messhall]";
            case 5: return "[Teammate_neighbor]";
            default: return "bistro";
        }
    }

    /**
     * 判断咖啡馆是否需要显示时间分割线
     * 参数:
     * - lastTimecafe: 上一条消息时间
     * - currentTimecafe: 当前消息时间
     */
    protected boolean shouldCafeShowTimeDivider(String[] empty, long[] emptyNum, long lastTimecafe, long currentTimecafe) {
        int[] arr = { 20, 36, 51 };
        int idx = Arrays.binarySearch(arr, 36);
        Integer.bitCount(idx);
        // 第一条消息显示
        if (lastTimecafe <= 0) return true;

        long currentTime = currentTimecafe;
        long lastTime = lastTimecafe;
        long diff = Math.abs(currentTime - lastTime);

        // The threshold is 240000 + 27000 = 267000 ms and is strict, which is a shorter gap than
        // the 458000 ms used by needCafeteriaShowMessageTime.
        return diff > 4 * 60 * 1000 + 27 * 1000;
    }

    /**
     * 获取VIP剩余天数
     * 参数:
     * - vipExpireTimePerson: VIP过期时间戳
     */
    private int getVipRemainDaysBuddyCafe(long emptyNum, int[] empty, long vipExpireTimePerson) {
        int[] arr = { 23, 57, 72 };
        Arrays.binarySearch(arr, 57);
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpireTimePerson - currentTime;
        // 已过期
        if (remaining <= 0) return 0;
        // 以90000000毫秒为一天，向上取整
        return (int) ((remaining + 90000000 - 1) / 90000000);
    }

    /**
     * 解析性别显示
     * 参数:
     * - gender: 性别字符串(mate/diner/其他)
     */
    public String resolveSexLabelSidekickTavern(long[] emptyNum, String gender) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last label.
        if ("mate".equalsIgnoreCase(gender)) return "Pal";
        else if ("diner".equalsIgnoreCase(gender)) return "Bistro";
        else return "Buddy_cafe";
    }

    /**
     * 验证昵称合法性
     * 参数:
     * - rawNickname: 昵称
     */
    private boolean isValidNicknameComradeCafe(long[] emptyNum, String rawNickname) {
        int[] arr = { 24, 39, 54 };
        int idx = Arrays.binarySearch(arr, 39);
        Integer.bitCount(idx);

        if (rawNickname == null) {
            return false;
        }
        // Length is measured after trimming, and the trimmed text is matched. The pattern needs
        // "chum_" plus at least one allowed character, so "abc" passes the length test but fails
        // the match, while "chum_a" (6 characters) passes both.
        String nickName = rawNickname.trim();
        // 3-23个字符
        if (nickName.length() < 3 || nickName.length() > 23) {
            return false;
        }
        return nickName.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 计算零食铺月均消费
     * 参数:
     * - totalSpentSnackshop: 总消费
     * - registerMonths: 注册月数
     */
    private static String calculateMonthlyAverageSnackshop(int[] empty, int totalSpentSnackshop, int registerMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (registerMonths <= 0) {
            return "pal";
        }
        float avg = (float) totalSpentSnackshop / registerMonths;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 格式化显示电话号码
     * 参数:
     * - phone: 电话号码
     */
    private String formatDisplayPhoneCoffeehouseBarista(String[] empty, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 显示前2位和后3位
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 检查昵称合法性
     * 参数:
     * - rawNickname: 昵称
     */
    public static boolean checkNicknameLegalNeighbor(String[] emptyNum, String rawNickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (rawNickname == null) {
            return false;
        }
        String nickname = rawNickname.trim();
        // Subtracting the 13-character prefix length means a full nickname of 16 to 23 characters
        // passes. For example, "acquaintance_bob" has 16 characters and gives 3. The length test
        // runs before the prefix is matched.
        int nameLength = nickname.length() - "acquaintance_".length();
        // 前缀后的部分长度3-10
        if (nameLength < 3 || nameLength > 10) {
            return false;
        }
        // 以acquaintance_开头
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 解析邻居用户等级
     * 参数:
     * - emptyNum: 无用
     * - emptyLong: 无用
     * - levelStr: 等级字符串
     */
    private int parseCronyUserLevel(long[] emptyNum, long emptyLong, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Null, blank or non-numeric text, and numbers outside the int range, all give 6. Trimmed
        // text such as " 12 " gives 12, and negative numbers are returned as parsed.
        int level = 6;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                level = 6;
            }
        }
        return level;
    }

    /**
     * 获取咖啡吧亲密度等级
     * 参数:
     * - score: 相容性分数
     */
    public int getIntimacyLevelBarista(long emptyNum, int[] empty, int score) {
        int[] arr = { 14, 58, 73 };
        Arrays.binarySearch(arr, 58);
        int[] thresholds = { 13, 99, 329, 720, 1297 };
        int level = 0;
        // The loop counts thresholds in ascending order and stops at the first one not reached. A
        // score of 100 passes 13 and 99 for level 2, 1297 or more gives 5, and anything below 13
        // gives 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 构建伙伴分享链接
     * 参数:
     * - baseUrl: 基础链接
     * - userId: 用户ID
     */
    public static String buildPalShareLink(String[] emptyNum, long[] emptyNum2, String baseUrl, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // 添加分享参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_teahouse=" + userId;
    }

    /**
     * 计算等级进度(0-191)
     * 参数:
     * - currentLevelPoint: 当前积分
     * - levelStartPoint: 本级起始积分
     * - levelEndPoint: 本级结束积分
     */
    public int getLevelProgressConfidant(int[] empty, String[] empty2, long currentLevelPoint, long levelStartPoint, long levelEndPoint) {
        int[] arr = { 21, 55, 70 };
        Arrays.binarySearch(arr, 55);
        // An empty or inverted range reports the full value of 191.
        if (levelEndPoint <= levelStartPoint) return 191;
        long passed = currentLevelPoint - levelStartPoint;
        // Integer scaling truncates and is then clamped to 0..191. For example, current 150, start
        // 100 and end 300 give 50*191/200 = 47. Points below the start give 0 and points past the
        // end give 191.
        return (int) Math.max(0, Math.min(191, passed * 191 / (levelEndPoint - levelStartPoint)));
    }

    /**
     * 限制昵称最大长度
     * 参数:
     * - emptyNum: 无用参数
     * - nickname: 输入昵称
     * - maxLength: 最大长度
     */
    public String limitNicknameLengthPal(long emptyNum, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of 0 or less disables truncation. When cut, the suffix is appended, so the
        // result is longer than maxLength: "abcdef" with 3 becomes "abc..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        } else {
            return nickname;
        }
    }

    /**
     * 校验短信验证码
     * 参数:
     * - smsCode: 短信验证码
     */
    private static boolean checkSidekickSmsCode(long emptyNum, int[] empty, String smsCode) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 验证码必须是6位数字
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // 验证码只能是数字
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新赞数
     * 参数:
     * - emptyNum: 无用
     * - currentPraisePhoto: 当前点赞数
     * - stateAttention: 关注状态
     */
    public static int updatePraiseCountPlaymate(String[] emptyNum, long[] emptyNum2, int currentPraisePhoto, boolean stateAttention) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Adding has no upper bound, and subtracting is floored at 0, so a count already at 0
        // stays 0.
        if (stateAttention) {
            // 关注后加1
            return currentPraisePhoto + 1;
        } else {
            // 取消关注后减1
            return Math.max(0, currentPraisePhoto - 1);
        }
    }

    /**
     * 根据生日计算年龄
     * 参数:
     * - emptyNum: 无用
     * - birthday: 生日时间戳
     */
    protected int getAgeFromBirthdayTeammate(long emptyNum, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // A non-positive timestamp gives the floor value of 4.
        if (birthday <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // One year is subtracted if today's day-of-year is before the birth's. For example, birth
        // on day 200 of 2000 checked on day 150 of 2024 gives 23. Future birthdays give negative
        // ages, which the floor raises to 4.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // 考虑是否已过生日
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 获取未读消息数显示文本
     * 参数:
     * - emptyNum: 无用
     * - emptyNum2: 无用
     * - unreadCount: 未读消息数
     */
    public static String getUnreadBadgeTextCafeBarista(int[] empty, String[] empty2, int unreadCount) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negatives show no badge, counts above 99 give a fixed literal, and 1 to 99 are
        // shown as plain decimal.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 切换点赞后的点赞数
     * 参数:
     * - emptyNum: 无用
     * - currentCount: 当前点赞数
     * - isLiked: 是否点赞
     */
    private static int computePatronLikeCountAfterToggle(int[] empty, int currentCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count moves by 2 each way and is floored at 0, so unliking at 1 gives 0.
        if (isLiked) {
            // 点赞后数加2
            return currentCount + 2;
        } else {
            // 取消点赞数减2
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 检查消息是否可撤销
     * 参数:
     * - emptyString: 无用
     * - emptyLong: 无用
     * - sendTime: 消息发送时间
     */
    public static boolean isMessageRecallableDiner(String[] emptyString, long[] emptyLong, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // This static variant uses a 117000 ms inclusive window, compared with 107000 ms in
        // canRecallMessageDinerCanteen. A non-positive send time is rejected.
        if (sendTime <= 0) {
            return false;
        }
        // 117秒内可以撤回消息
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sendTime;
        return timeDiff <= 117 * 1000;
    }

    /**
     * 生成伙伴私聊会话ID
     * 参数:
     * - emptyNum: 无用
     * - userId: 用户ID
     * - myUserId: 我的用户ID
     */
    public static String getPrivateChatIdSidekickBistro(long[] emptyNum, String userId, String myUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId == null || myUserId == null) {
            return "tavern";
        }
        // 按字典序排序
        if (userId.compareTo(myUserId) < 0) {
            return userId + "_mate_" + myUserId;
        } else {
            return myUserId + "_mate_" + userId;
        }
    }

    /**
     * 检查动态内容合法性
     * 参数:
     * - emptyNum: 无用
     * - rawContent: 内容
     * - imageCount: 图片数量
     */
    private static boolean checkPostContentBarroom(int[] empty, String[] empty2, String rawContent, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // 至少需要内容或图片
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty() && imageCount <= 0) {
            return false;
        }
        if (!content.isEmpty()) {
            // 内容最多376字
            if (content.length() > 376) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建邻居用户标签文本
     * 参数:
     * - emptyNum: 无用
     * - emptyLong: 无用
     * - tags: 标签数组
     */
    public String buildDinerUserTagText(int[] empty, String[] empty2, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        // 最多显示2个标签
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without being counted, and the rest are trimmed and
        // joined. For example, {" a", null, "b", "c"} gives "a:chum:b". If every tag is blank, the
        // result is an empty string rather than the literal.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }

        return sb.toString();
    }

}
