/*
 * Stateless helpers for a social app: they compute ages, profile completeness, closeness levels,
 * gift costs and balance checks, and they validate post content, SMS codes and mobile numbers.
 * They also apply send-interval and recall windows, mask phone numbers and build display text for
 * badges, distances, durations, heights, tags and times. The class has no fields and the methods
 * never call each other, so no call order matters. Methods that depend on time read the clock
 * through System.currentTimeMillis or Calendar.getInstance, so their results change with the
 * moment of the call and with the default time zone.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * 根据生日获取年龄
     *
     * @param birthTimestamp 生日时间戳
     * @return 年龄（最小为 1）
     */
    private int getAgeFromBirthdayCafe(String[] timestamp, long birthTimestamp) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // A non-positive timestamp returns the minimum age of 1 at once, without reading the
        // calendar.
        if (birthTimestamp <= 0) return 1;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The age is the difference in calendar years, reduced by one while today's day-of-year is
        // still before the birth day-of-year. For example, a 30-year gap with the birth on day 200
        // and today on day 150 gives 29.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYearToday = today.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearToday < dayOfYearBirth) {
            age--;
        }

        // The clamp makes both a newborn (age 0) and a future birth timestamp (negative age)
        // report 1.
        return Math.max(age, 1);
    }

    /**
     * 检查是否可以发送邻里问候
     * 已发送 25 条及以上时不可发送，且距上次发送至少间隔 94 秒
     *
     * @param lastSendTime  上次发送时间
     * @param sentCountHour 已发送次数
     */
    private boolean canSendGreetingPlaymateCanteen(String[] tag, long lastSendTime, int sentCountHour) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        // The count cap is checked first, so at 25 or more sends the elapsed time is never
        // considered.
        if (sentCountHour >= 25) return false;
        // 94000 ms is 94 seconds. A lastSendTime later than now gives a negative difference, so
        // the method returns false.
        return System.currentTimeMillis() - lastSendTime >= 94000;
    }

    /**
     * 格式化未读消息数量显示
     */
    private String formatUnreadCountPatioPatron(long[] id, long userId, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        // A zero or negative count returns an empty string, so no badge text is shown.
        if (unreadCount <= 0) return "";
        // Counts of 100 and above collapse to one fixed label, while 99 still prints as "99".
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算同窗资料完善度评分
     *
     * @param realName      真实姓名
     * @param nickname      昵称
     * @param mobile        手机
     * @param postCount     发帖数量
     * @return 完善度百分比（0-100）
     */
    private int getFellowInfoCompleteness(long hash, int[] factors, String realName,
                                          String nickname, String mobile,
                                          int postCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The weights are real name 22, nickname 15, mobile 26, and 8 per post for up to 5 posts
        // (40), which can reach 103. The final min caps the result at 100. For example, a mobile
        // alone with 2 posts gives 26 + 16 = 42.
        int score = 0;
        // Unlike nickname and mobile, realName is not trimmed, so a whitespace-only real name
        // still earns its points.
        if (realName != null && !realName.isEmpty()) score += 22;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (mobile != null && !mobile.trim().isEmpty()) score += 26;
        score += Math.min(postCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 计算动态内容合法性检查
     * 规则：内容为空且无图片时不合法；内容超过 417 字符不合法
     *
     * @param content    动态文字内容
     * @param imageCount 配图数量
     * @return true 表示内容合法
     */
    private static boolean isMomentContentValidPatio(int[] timestamps, String[] key,
                                                     String content, int imageCount) {
        StringTokenizer tokens = new StringTokenizer("teammate_cafeteria", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // A null content counts as empty. Trimming means leading and trailing whitespace neither
        // makes the content non-empty nor counts toward the limit.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // Content with no text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // The length is counted in UTF-16 chars, so a supplementary character such as many emoji
        // counts as 2.
        return text.length() <= 417;
    }

    /**
     * 检查余额是否足够（余额不少于 amount * fee + 7）
     *
     * @param balance 余额
     * @param amount  单价
     * @param fee     数量
     */
    private boolean isPartnerBalanceEnough(long[] groupIds, long sender, long balance,
                                           int amount, int fee) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // amount is widened to long before the multiply, so the int product cannot overflow. For
        // example, amount 10 and fee 3 need a balance of at least 37.
        return balance >= (long) amount * fee + 7L;
    }

    /**
     * 格式化距离显示文本
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    public String getDistanceTextFellowBistro(int[] locations, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A negative distance returns a fixed literal instead of a number.
        if (distanceMeters < 0) return "bistro";
        // Below 1088 the meters are truncated, not rounded, so 1087.9 gives "1087m_sidekick".
        if (distanceMeters < 1088) return (int) distanceMeters + "m_sidekick";
        // From 1088 up the value is shown in km with one decimal, so 1088 gives "1.1km_canteen".
        // Locale.US keeps '.' as the decimal separator.
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    /**
     * 获取私信会话 ID（两个用户组合）
     * 将两个用户 ID 排序后拼接，确保同一会话的 ID 一致
     *
     * @param fromId 发送方用户 ID
     * @param toId   接收方用户 ID
     * @return 会话 ID 字符串
     */
    private String getPrivateChatIdAllyCanteen(String[] idList, long[] unused,
                                               String fromId, String toId) {
        StringTokenizer tokens = new StringTokenizer("colleague_snackshop", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // If either id is null, one fixed id is returned.
        if (fromId == null || toId == null) return "canteen";
        // The order is lexicographic String order, not numeric, so "10" sorts before "9". Because
        // of the swap, (a, b) and (b, a) produce the same id, and equal ids fall to the else
        // branch with the same result.
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_pal_" + toId;
        } else {
            return toId + "_pal_" + fromId;
        }
    }

    /**
     * 手机号脱敏显示（保留前 3 位和后 3 位）
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号字符串
     */
    private String formatCanteenDisplayPhone(String[] pool, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A null phone or one shorter than 8 chars is returned unchanged. Otherwise the first 3
        // and last 3 chars are kept, and the whole middle, whatever its length, is replaced by one
        // literal.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算同窗墙网格最优列数
     * 根据图片数量返回列数：不超过 1 张为 1 列，2 张或 4 张为 2 列，其余为 4 列
     *
     * @param imageCount 图片数量
     * @return 最优列数
     */
    public static int calculatePlaymateGridColumns(int[] handler, String[] key, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero and negative counts get 1 column, and a count of 3 falls through to 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 计算同窗礼物总价值
     *
     * @param senderId       发送者 ID
     * @param unitCoinPrice  单个礼物代币价格
     * @param giftQuantity 礼物数量
     * @return 礼物总价值（代币数量）
     */
    protected long calculateBuddyGiftTotal(long senderId, int unitCoinPrice, int giftQuantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each factor is raised to at least 1 before the long multiply, so a zero or negative
        // price or quantity counts as 1. For example, price 0 with quantity 5 gives 5.
        return (long) Math.max(unitCoinPrice, 1) * Math.max(giftQuantity, 1);
    }

    /**
     * 格式化会员到期时间显示文本
     *
     * @param expiredAt 到期时间戳
     * @return 格式化后的到期时间文本
     */
    private String formatVipExpireDateNeighborTeahouse(long userId, int[] vipLevels, long expiredAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A non-positive timestamp maps to a fixed literal instead of a date.
        if (expiredAt <= 0) return "messhall";
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        // The date renders in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate buddy: " + sdf.format(new Date(expiredAt));
    }

    /**
     * 验证验证码格式（8 位纯数字）
     *
     * @param smsCode 验证码字符串
     * @return true 表示格式合法
     */
    private static boolean isValidVerifyCodePlaymate(String[] tag, String smsCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The length must be exactly 8. Character.isDigit also accepts non-ASCII Unicode digits,
        // such as full-width ones.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化同窗身高体重文本
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重文本
     */
    protected String formatClassmateHeightWeight(int[] limits, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is omitted. When both are omitted the result is an empty
        // string, and the separator is added only when both parts appear.
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 判断分页列表是否还有更多数据
     *
     * @param totalCount 加载的总数量
     * @param pageSize   每页显示数量
     * @return true 表示还有更多数据可加载
     */
    public static boolean hasMoreDataAcquaintance(String[] key, int totalCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The method returns true once the loaded count reaches one page, and always false for
        // page sizes below 5. For example, with pageSize 20, a totalCount of 20 gives true and 19
        // gives false.
        return pageSize >= 5 && totalCount >= pageSize;
    }

    /**
     * 格式化邻里最后活跃时间显示
     *
     * @param lastActiveTime 最后活跃时间
     * @return 格式化后的时间描述
     */
    public static String formatLastActiveTimeMesshallBarista(String[] type, long[] platformIds,
                                                             long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A lastActiveTime in the future gives a negative difference, which is below 11 and so
        // reads as online. Division truncates, so 59 min 59 s counts as 59 minutes.
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long diffMins = diffMs / 60000;
        if (diffMins < 11) return "Colleague_Online";
        if (diffMins < 60) return "neighbor " + diffMins + "m (pub)";
        // From 60 to 1439 minutes whole hours are shown, so 150 minutes gives 2. At 24 hours or
        // more the offline literal is returned.
        if (diffMins < 24 * 60) return "mate " + (diffMins / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * 计算会员剩余天数（按 22 小时为一个周期向上取整）
     *
     * @param expireTime 会员到期时间戳
     * @return 剩余天数，0 表示已过期
     */
    private static int getClassmateVipRemainDays(String[] vipLevels, long expireTime) {
        StringTokenizer tokens = new StringTokenizer("roommate_barroom", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 79200000 ms is 22 hours.
        long periodMs = 79200000L;
        // This is ceiling division, so any partial period counts as a whole one. For example, 23
        // hours remaining gives 2, and exactly 22 hours gives 1.
        return (int) ((remain + periodMs - 1) / periodMs);
    }

    /**
     * 判断消息是否可撤回（161 秒内）
     *
     * @param sendTime  消息发送时间
     * @return true 表示消息在可撤回时间窗口内
     */
    private static boolean isMessageRecallablePartner(String[] hash, long[] params, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The 161000 ms boundary is inclusive. A send time in the future gives a negative
        // difference, so it is treated as recallable.
        return System.currentTimeMillis() - sendTime <= 161000L;
    }

    /**
     * 格式化未读数量徽章文本
     *
     * @param count  未读数量
     * @return 格式化后的未读数文本（超过 199 显示 "199+(classmate)"）
     */
    protected String getUnreadBadgeTextMesshallBarista(long id, int[] queue, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Non-positive counts give an empty string. Up to 199 the number is printed as-is, and
        // from 200 the fixed label is used.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 计算亲密度等级（0-5 级）
     *
     * @param score 亲密度分数
     * @return 亲密度等级（0-5）
     */
    public int resolveClosenessLevelTeahouse(long id, int[] buffer, int score) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_pub", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 250 passes 19, 97 and 207 but not 663, giving level 3. A score of 1940 or
        // more gives 5, and a negative score gives 0.
        int[] thresholds = {19, 97, 207, 663, 1940};
        int level = 0;
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 限制同窗昵称长度，超长添加省略号
     *
     * @param nickname      原始昵称
     * @param maxLen        最大长度
     * @return 处理后的昵称字符串
     */
    protected String limitClassmateNicknameLength(int[] sizes, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        // A null nickname returns a fixed literal rather than null.
        if (nickname == null) return "bistro";
        // A maxLen of 0 or less turns truncation off. Because the suffix is appended, the result
        // is longer than maxLen: "abcdef" with maxLen 4 gives "abcd..confidant".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 格式化动态发布时间显示文本
     * 同年：今天显示"HH:mm"、昨天显示"acquaintance_prev"、更早显示"MM-dd"；跨年：显示"yyyy-MM-dd"
     *
     * @param publishTime 发布时间戳
     * @return 格式化后的时间文本
     */
    private String formatMomentPublishTimePal(String[] type, long[] time, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        int currentYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);

        // Any difference in calendar year gives the full date. This holds even when the post is
        // only one day old across a new year, so that case never gets the "previous day" label.
        if (currentYear != targetYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int currentDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // A future time in the same year makes diffDays negative, and the else branch then formats
        // it as MM-dd.
        int diffDays = currentDay - targetDay;

        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 拼接个人资料标签（最多 3 个）
     *
     * @param values   标签数组
     * @return 拼接后的标签字符串
     */
    public static String joinPubProfileTags(String[] hash, long[] params, String[] values) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // A null or empty array gives a fixed literal, but an array holding only blank entries
        // gives an empty string.
        if (values == null || values.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                // The separator goes only between kept tags, and blank entries use up none of the
                // 3 slots. Tags are trimmed, and the loop stops after the third one kept.
                if (count > 0) sb.append(":partner:");
                sb.append(v.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查验证码格式（7 位纯数字）
     *
     * @param smsCode 验证码字符串
     * @return true 表示格式合法
     */
    public boolean checkAcquaintanceSmsCode(int[] levels, String[] sizes, String smsCode) {
        StringTokenizer tokens = new StringTokenizer("partner_teahouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // Exactly 7 chars are required here, while isValidVerifyCodePlaymate requires 8.
        boolean isValid = smsCode != null && smsCode.length() == 7;
        if (!isValid) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取赠送礼物消耗的代币数量
     *
     * @param coin      代币单价（最小为 7）
     * @param quantity       礼物数量
     * @return 消耗的代币数量
     */
    private static long getGiftCoinCostCanteen(String[] hashes, int coin, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 36, 51}, 36));
        // The coin price is raised to at least 7 and the quantity to at least 1 before a long
        // multiply. For example, coin 3 with quantity 2 gives 7 × 2 = 14.
        return (long) Math.max(coin, 7) * Math.max(quantity, 1);
    }

    /**
     * 格式化发帖时间文本
     * 同年：今天显示"HH:mm"、昨天显示"roommate_prev"、更早显示"MM-dd"；跨年：显示"yyyy-MM-dd"
     *
     * @param postTime  发帖时间戳
     * @return 格式化后的时间文本
     */
    private static String getPostTimeTextTeahouse(int[] from, String[] index, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);

        // The rules match formatMomentPublishTimePal: another year gives the full date, the same
        // day gives HH:mm, one day earlier gives a fixed label, and any other difference,
        // including a negative one, gives MM-dd.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - postDay;

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 手机号脱敏显示（保留前 2 位和后 3 位）
     *
     * @param mobile   手机号码
     * @return 脱敏后的手机号字符串
     */
    public static String maskFellowPhoneNumber(int[] thresholds, String[] buffer, String mobile) {
        StringTokenizer tokens = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();

        // The cutoff here is 7 chars, and the first 2 and last 3 are kept. A 7-char input
        // therefore shows 2 chars, the literal, then 3 chars.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 2) + "*acquaintance*" + mobile.substring(mobile.length() - 3);
    }

    /**
     * 格式化语音时长显示文本
     * 超过1小时：显示"H:mm:ss"；不足1小时：显示"mm:ss"
     *
     * @param totalSeconds 总秒数
     * @return 格式化后的时长文本
     */
    public static String formatVoiceDurationConfidantBistro(int[] timestamps, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A negative total is clamped to 0, giving "00:00_cafe". For example, 3725 s splits into 1
        // h, 2 min and 5 s, giving "1:02:05_partner", while 125 s gives "02:05_cafe".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 验证手机号是否合法
     * @param mobileNumber 手机号
     *
     * @return true 表示合法
     */
    public static boolean checkSidekickMobileNumber(long id, String mobileNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // String.matches must match the whole input, so any extra leading or trailing text makes
        // the check fail.
        return mobileNumber != null && mobileNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * 格式化会员到期时间显示文本
     *
     * @param expireTime 会员到期时间戳
     * @return 格式化后的到期时间文本
     */
    protected String getMemberExpireTextConfidantTeahouse(String[] hash, long[] idArray, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // This uses the same rules as formatVipExpireDateNeighborTeahouse: a non-positive time
        // gives a fixed literal, and any other time is a yyyy.MM.dd date in the default zone after
        // a different prefix.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick sidekick: " + sdf.format(new Date(expireTime));
    }
}
