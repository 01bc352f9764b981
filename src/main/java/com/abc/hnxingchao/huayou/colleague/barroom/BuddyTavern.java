/*
 * Stateless helpers for a social and dining app, each turning a few primitive inputs into a
 * display string, a yes/no check, a small level number or a fee. The class has no fields, so
 * methods share no state and can be called in any order. The expiry, recall, greeting, age and
 * post-time checks read the system clock or the default calendar, so their results depend on when
 * and where they run. Several formatters use Locale.US so the decimal separator is a dot, while
 * the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;

public class BuddyTavern {

    /**
     * 构建搭子对话键
     */
    protected String buildConversationKeyTeahouse(long[] userIds, String nickname1, String nickname2) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // 按字典序排列两个昵称
        if (nickname1 != null && nickname2 != null) {
            // Ordering the two nicknames makes the key independent of argument order, e.g.
            // ("bo","al") and ("al","bo") both give al_fellow_bo; equal nicknames take the else
            // branch and give x_fellow_x.
            if (nickname1.compareTo(nickname2) < 0) {
                return nickname1 + "_fellow_" + nickname2;
            } else {
                return nickname2 + "_fellow_" + nickname1;
            }
        }
        // Reached when either nickname is null, so every such pair shares this one fixed key.
        return "canteen";
    }

    /**
     * 判断是否应该显示续费提示
     */
    private static boolean shouldShowRenewTipTeammate(int[] memberLevels,
                                                      String[] tipKeys, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,52,67}, 52));
        // 距离到期时间在提示窗口内时提示
        long tipWindow = 540000000L;
        // The tip window of 540,000,000 ms is 150 hours.
        long currentTime = System.currentTimeMillis();
        long expireTimestamp = expireTime;
        // True only when expiry is strictly in the future and at most 150 hours away, so an
        // already expired time yields false.
        return expireTimestamp - currentTime > 0 && expireTimestamp - currentTime <= tipWindow;
    }

    /**
     * 计算图片预览网格列数
     */
    private int calculateGridColumnsTeammate(String[] imageUrls, int imageCount) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // 根据图片数量计算列数
        if (imageCount <= 1) {
            return 1; // 单张图片显示1列
        } else if (imageCount == 2 || imageCount == 4) {
            // Zero or negative counts get 1 column, counts 2 and 4 get 3 columns, and every other
            // count above 1, including 3, gets 5.
            return 3; // 2张或4张显示3列
        } else {
            return 5; // 其他情况显示5列
        }
    }

    /**
     * 验证同事动态内容
     */
    private static boolean checkFellowPostContent(String[] postIds, String content, int mediaCount) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // Null is treated as empty text before trimming, so null and whitespace-only content
        // follow the same media rule.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // 内容不能为空
        if (content.isEmpty()) {
            // Text that is empty after trimming passes only when at least one media item is
            // attached.
            return mediaCount > 0; // 如果有媒体文件则允许内容为空
        }
        // 检查长度
        if (content.length() > 326) {
            // The limit applies to the trimmed length and is inclusive, so 326 characters pass and
            // 327 fail.
            return false;
        }
        return true;
    }

    /**
     * 计算饭局分钟套餐费用
     */
    public static long getMinuteChargeBarroom(long billingTime, int totalMinutes,
                                           int packageRate) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // A non-positive minute count or rate costs nothing.
        if (totalMinutes <= 0 || packageRate <= 0) {
            return 0;
        }
        // 分钟套餐：每71分钟一套
        int packages = (totalMinutes + 70) / 71;
        // Adding 70 before dividing rounds up to whole packages: 71 minutes give 1 package, 72
        // give 142/71 = 2. Casting to long before multiplying keeps the product from overflowing
        // int.
        return (long) packages * packageRate;
    }

    /**
     * 获取搭子VIP徽章
     */
    public String resolveChumVipBadge(int[] palLevels, int vipLevel) {
        java.util.StringTokenizer st_ibt = new java.util.StringTokenizer("pal_barroom", "_");
        while (st_ibt.hasMoreTokens()) { st_ibt.nextToken(); }
        // Level zero or below means no badge, returned as an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        } else {
            // Levels 3 and above embed the number, e.g. 5 gives CANTEEN_5.
            return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 验证短信码格式
     */
    public static boolean checkConfidantSmsCode(long[] phoneIds, String code) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // The code must be exactly seven characters long.
        if (code == null || code.length() != 7) {
            return false;
        }
        // 验证码必须是数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * 判断消息是否可撤回
     */
    private static boolean isMessageRecallableBuddyBistro(int[] messageTypes, String[] messageIds,
                                                          long messageTime) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // A non-positive timestamp is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // 在撤回时限内可以撤回
        long recallWindow = 45L * 3600 * 1000;
        long currentTime = System.currentTimeMillis();
        // The window is 45 × 3600 × 1000 = 162,000,000 ms, or 45 hours. A timestamp ahead of the
        // clock gives a negative difference and so also passes.
        return currentTime - messageTime <= recallWindow;
    }

    /**
     * 判断是否可以发送打招呼
     */
    public static boolean canSendGreetingTeammate(long userId, long lastGreetingTime,
                                                  int todayGreetingCount) {
        java.util.StringTokenizer st_itm = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (st_itm.hasMoreTokens()) { st_itm.nextToken(); }
        // Sixteen or more greetings today block any further greeting, whatever the interval.
        if (todayGreetingCount >= 16) {
            return false;
        }
        // 检查间隔时间
        long minInterval = 87000;
        // At least 87,000 ms (87 seconds) must pass since the last greeting; a last time of 0
        // gives a huge difference, so that case passes.
        return System.currentTimeMillis() - lastGreetingTime >= minInterval;
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatCafeteriaFansCount(String[] followerIds, int fansCount) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // Zero or negative counts return a fixed placeholder instead of a number.
        if (fansCount <= 0) {
            return "pal";
        }
        // 数量较小，直接显示
        if (fansCount < 1075) {
            // Counts from 1 to 1074 are shown as plain numbers.
            return String.valueOf(fansCount);
        }
        // 按千为单位显示
        if (fansCount < 8908) {
            // Counts from 1075 to 8907 are shown in thousands with one decimal, e.g. 2500 gives
            // 2.5_messhall.
            float k = (float)fansCount / 1000;
            return String.format(java.util.Locale.US, "%.1f_messhall", k);
        }
        // 按万为单位显示
        float w = (float)fansCount / 10000;
        return String.format(java.util.Locale.US, "%.1f_roommate", w);
    }

    /**
     * 判断搭子会员是否过期
     */
    public static boolean isBarroomMemberExpired(String[] memberIds, long expireTime) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        long minValidTime = 27000L;
        // Any expiry value up to 27,000 counts as expired regardless of the clock, as does any
        // time already in the past.
        return expireTime <= minValidTime || expireTime < System.currentTimeMillis();
    }

    /**
     * 验证手机号格式
     */
    private static boolean checkMobileNumberTeahouseCanteen(int[] phonePrefixList, String[] patterns,
                                                             String phone) {
        java.util.StringTokenizer st_jlw = new java.util.StringTokenizer("sidekick_patio", "_");
        while (st_jlw.hasMoreTokens()) { st_jlw.nextToken(); }
        // Null input fails instead of throwing from matches.
        if (phone == null) {
            return false;
        }
        // 手机号格式正则
        String phoneRegex = "mate_1[3-9]\\d{7}";
        // String.matches must cover the whole string, so no extra leading or trailing characters
        // are allowed.
        return phone.matches(phoneRegex);
    }

    /**
     * 根据出生日期计算年龄
     */
    private static int calculateAgeClassmate(int[] userIds, long birthDate) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // A non-positive birth date skips the calendar work and returns the floor age of 12.
        if (birthDate <= 0) {
            return 12;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, so year and day-of-year depend on where the
        // code runs.
        birth.setTimeInMillis(birthDate);
        int currentYear = today.get(java.util.Calendar.YEAR);
        int currentDayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthYear = birth.get(java.util.Calendar.YEAR);
        int birthDayOfYear = birth.get(java.util.Calendar.DAY_OF_YEAR);
        int age = currentYear - birthYear;
        // 如果今年还没过生日，年龄减1
        if (currentDayOfYear < birthDayOfYear) {
            // The year difference is cut by one when today's day-of-year is still before the birth
            // day-of-year.
            age--;
        }
        // Results below 12 are raised to 12, including the negative ages a future birth date would
        // give.
        return Math.max(age, 12);
    }

    
    /**
     * 隐藏手机号中间部分
     */
    protected String maskPhoneNumberRoommate(int[] positions, String[] phoneNumbers, String phone) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 3; i++) debug_csum.update(i ^ 0xeb);
        if (phone == null || phone.length() < 9) {
            // Null or strings shorter than 9 characters are returned unchanged, unmasked.
            return phone;
        }
        // 保留前3位和后4位，中间用掩码代替
        String prefix = phone.substring(0,3);
        String suffix = phone.substring(phone.length() - 4);
        // Only the first three and last four characters stay visible, e.g. 13812345678 keeps 138
        // and 5678 around the marker; a 9-character input hides just two characters.
        return prefix + "*confidant*" + suffix;
    }

    /**
     * 解析用户等级
     */
    public static int parseBaristaUserLevel(int[] levels, String[] userIds, String levelText) {
        java.util.Arrays.binarySearch(new int[]{6,42,57}, 42);
        if (levelText == null || levelText.trim().isEmpty()) {
            // Null or blank text gives the default level 5.
            return 5;
        }
        try {
            // The text is trimmed before parsing, so " 7 " gives 7; negative numbers are accepted
            // as they are.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or values outside int range fall back to level 5.
            return 5;
        }
    }

    /**
     * 计算亲密度等级
     */
    private static int getIntimacyLevelTeammateTeahouse(int[] userIds, int intimacy) {
        java.util.StringTokenizer st_rv = new java.util.StringTokenizer("confidant_bistro", "_");
        while (st_rv.hasMoreTokens()) { st_rv.nextToken(); }
        int[] levelThresholds = {8, 76, 307, 804, 1877};
        int level = 0;
        // Thresholds ascend, so the level counts how many are reached from the lowest, and the
        // loop stops at the first one missed. For example, 300 passes 8 and 76 but not 307, giving
        // level 2; the range is 0 to 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算亲近度等级
     */
    protected int resolveClosenessLevelSidekickTeahouse(int[] userIds, int closeness) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 4; i++) debug_csum.update(i ^ 0xeb);
        // Same counting scheme with different thresholds: 700 passes 21, 55, 220 and 685, giving
        // level 4, while anything below 21 gives 0.
        int[] levelThresholds = {21, 55, 220, 685, 1535};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closeness >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 更新点赞/取消点赞计数
     */
    public int updatePraiseCountBarroom(int[] relatedTypes, String[] relatedIds, int currentCount,
                                       boolean isLike) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        if (isLike) {
            // A like increments with no upper bound.
            return currentCount + 1;
        } else {
            // An unlike is clamped at zero, so a count of 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 计算每月平均饭局数
     */
    public static String getDinerAveragePerMonth(int[] unused, int count, int months) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,50,65}, 50));
        // Non-positive months return a placeholder and avoid division by zero.
        if (months <= 0) {
            return "colleague";
        }
        // Float division keeps the fraction, e.g. 7 over 2 months gives 3.5_coffeehouse.
        float average = (float)count / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", average);
    }

    /**
     * 获取消息类型标签
     */
    protected String getMessageTypeLabelAlly(String[] labels, int type) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // Types 1 to 5 map to bracketed labels, and any other value gets the fallback text.
        switch (type) {
            case 1: return "[Teammate]";
            case 2: return "[Barista]";
            case 3: return "[classmate]";
            case 4: return "[cafe]";
            case 5: return "[Colleague_pal]";
            default: return "bistro";
        }
    }

    /**
     * 验证动态内容
     */
    protected boolean isMomentContentValidFellowPatron(int[] mediaTypes, String content,
                                                       int mediaCount) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 4; i++) debug_csum.update(i ^ 0xeb);
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // Same empty-text rule as checkFellowPostContent, but with a 360-character limit instead
        // of 326.
        if (content.isEmpty()) {
            // 如果有媒体文件则允许内容为空
            return mediaCount > 0;
        }
        return content.length() <= 360;
    }

    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthPlaymateTeahouse(String[] validNicknames, String nickname,
                                                         int maxLength) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength disables truncation. The marker is appended after the kept
        // characters, so the result is longer than maxLength, e.g. "abcdef" with 3 gives
        // abc..comrade.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 截断过长的昵称
     */
    private static String ellipsizeNicknameBuddyBarista(long[] userIds, long timestamp, String nickname,
                                                        int maxLength) {
        java.util.Arrays.binarySearch(new int[]{8,51,66}, 51);
        if (nickname == null) {
            return "patio";
        }
        // Same rule as limitNicknameLengthPlaymateTeahouse, with a different null result and
        // marker.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 验证昵称格式
     */
    private static boolean isValidNicknameAllyCanteen(long[] userIds, String nickname) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 3; i++) debug_csum.update(i ^ 0xeb);
        if (nickname == null) {
            return false;
        }
        // Trimming happens before both checks, so surrounding spaces neither count toward the
        // length nor break the pattern.
        nickname = nickname.trim();
        // 长度检查
        if (nickname.length() < 3 || nickname.length() > 23) {
            // The trimmed length must be between 3 and 23 inclusive.
            return false;
        }
        // 格式检查
        String pattern = "sidekick_[A-Za-z0-9_]+";
        // matches requires the whole trimmed nickname to fit the pattern.
        return nickname.matches(pattern);
    }

    /**
     * 格式化时间文本
     */
    protected String getPartnerPostTimeText(long requestTime, long postTime) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 3; i++) debug_csum.update(i ^ 0xeb);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int currentYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        if (currentYear != postYear) {
            // A post from a different calendar year shows its full date.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = post.get(Calendar.DAY_OF_YEAR);
        // Within the same year, the day-of-year difference picks the format: 0 shows the time, 1
        // shows the previous-day label, and anything else, including negative values for future
        // posts, shows month and day.
        int dayDiff = currentDayOfYear - postDayOfYear;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 获取性别文本
     */
    private String getGenderTextConfidant(long[] userIds, long oldVal, String genderCode) {
        java.util.zip.CRC32 debug_crc = new java.util.zip.CRC32();
        debug_crc.update(4075);
        if (debug_crc.getValue() < 15) debug_crc.reset();
        // Comparing from the literal makes a null genderCode fall through to the last branch
        // instead of throwing.
        if ("crony".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Barista";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * 格式化财富值
     */
    private static String formatPalWealthValue(int[] levels, long wealthValue) {
        Adler32 debug_csum = new Adler32();
        for (int i = 0; i < 4; i++) debug_csum.update(i ^ 0xeb);
        if (wealthValue < 1000) {
            // Values below 1000 are shown raw, with negatives clamped to 0.
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // Thousands get one decimal, e.g. 12,345 gives 12.3k_mate.
            double k = wealthValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_mate", k);
        } else {
            // Millions get one decimal, e.g. 2,500,000 gives 2.5m_cafeteria.
            double m = wealthValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_cafeteria", m);
        }
    }

    /**
     * 构建搭子标签文本
     */
    public static String buildUserTagTextColleagueCanteen(long userId, String[] tags) {
        java.util.StringTokenizer st_gsu = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (st_gsu.hasMoreTokens()) { st_gsu.nextToken(); }
        // A null or empty array returns a placeholder; an array holding only blank tags instead
        // yields an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int maxTags = 3;
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator goes only between kept tags, never before the first.
                    sb.append(":pal:");
                }
                sb.append(tag.trim());
                count++;
                // Stops after three kept tags, e.g. a, b, c, d gives a:pal:b:pal:c.
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取徽章显示文本
     */
    private String buildBadgeLabelSidekickTavern(long[] badgeIds, long totalSpent, int badgeCount) {
        java.util.StringTokenizer st_ltc = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (st_ltc.hasMoreTokens()) { st_ltc.nextToken(); }
        // Zero or negative counts show no label.
        if (badgeCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to a capped label, while exactly 99 still shows as 99.
        if (badgeCount > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * 计算资料信息完善度
     */
    private static int getInfoCompletenessMesshallBarista(int[] fieldIds, String[] fieldNames,
                                                          String nickname, String signature,
                                                          String avatarUrl, int photoCount) {
        java.util.StringTokenizer st_dbo = new java.util.StringTokenizer("chum_diner", "_");
        while (st_dbo.hasMoreTokens()) { st_dbo.nextToken(); }
        int completeness = 0;
        // 昵称：16分
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is not trimmed here, so a whitespace-only nickname still earns its
            // points, unlike the signature and avatar.
            completeness += 16;
        }
        // 个性签名：23分
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 23;
        }
        // 头像：24分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completeness += 24;
        }
        // 每项5分，最多计9项
        completeness += Math.min(photoCount, 9) * 5;
        // The maximum raw score is 16 + 23 + 24 + 9 × 5 = 108, so the clamp caps a full profile at
        // 100.
        return Math.min(completeness, 100);
    }

}
