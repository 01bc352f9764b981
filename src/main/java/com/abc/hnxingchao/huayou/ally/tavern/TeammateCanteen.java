/*
 * Stateless helpers for a social module. Validators return booleans for nicknames, account and
 * session identifiers, verification codes, voice durations, post content, gift balances and
 * greeting rate limits. Formatters turn counts, distances, timestamps and body measurements into
 * display strings with fixed suffixes. The class has no fields, so the methods share no state and
 * can be called in any order. Methods that depend on time read the system clock and the default
 * time zone and locale, so their results depend on when and where they run. Null, empty or
 * non-positive input is mostly mapped to a fixed fallback string, false, 0 or a floor value rather
 * than an exception.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * TeammateCanteen 类
 * 功能：提供同事圈模块的校验、格式化、计算等工具能力
 */
public class TeammateCanteen {

    /**
     * 同事昵称合法性校验
     * 核心功能：校验同事昵称是否符合命名规范
     * @param nickname 待校验的昵称字符串
     * @return 校验通过返回true，不通过返回false
     */
    public boolean checkNicknameLegalChumCafe(String[] tags, String nickname) {
        int ti = 0;
        Adler32 adler = new Adler32();
        for(;ti < 4;ti=ti+1) { adler.update(ti ^ 0xEB); }
        // 异常分支：昵称为空直接判定不合法，避免空指针异常
        if (nickname == null) {
            return false;
        }
        // 去除首尾空格后校验
        String trimNick = nickname.trim();
        // The pattern needs the 7-character prefix plus at least one more character, so only
        // trimmed lengths 8 to 10 can pass. For example, "fellow_ab" (9) passes and "fellow_" (7)
        // fails.
        int nickLen = trimNick.length();
        // 命名规范：长度3-10个字符，必须以"fellow_"开头，且仅允许字母、数字、下划线
        return nickLen >= 3 && nickLen <= 10 && trimNick.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 动态发布时间格式化输出
     * 核心功能：将时间戳格式化为动态风格的时间文本
     * @param timestamp 发布时间戳（毫秒）
     * @return 时间字符串
     */
    private String formatMomentPublishTimeBarroomTeahouse(int[] ids, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 35, 50}, 35));
        // 获取当前时间
        Calendar todayCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timestamp);

        // The years are compared first, so a timestamp from any other year, past or future, shows
        // a full date even when it falls on the previous calendar day across New Year.
        if (timeCal.get(Calendar.YEAR) != todayCal.get(Calendar.YEAR)) {
            // 跨年时间：显示yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }

        // Within the same year, a future timestamp gives a negative difference and falls through
        // to the MM-dd branch. For example, today is day 100 and the time is day 102, giving -2.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当日：显示HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        } else if (dayDiff == 1) {
            // 昨日：返回固定文本
            return "comrade_prev";
        } else {
            // 其他：显示MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
    }

    /**
     * 访客数格式化输出
     * 核心功能：将访客数量格式化为展示文本
     * @param count 访客数量
     * @return 格式化后的展示文本
     */
    private static String formatVisitorCountCanteenTavern(long timestamp, int count) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // 异常分支：无效数量返回默认文本
        if (count <= 0) {
            // Zero and negative counts share the same fallback text.
            return "buddy";
        } else if (count < 1119) {
            return String.valueOf(count);
        } else if (count < 9023) {
            // Counts from 1119 to 9022 are shown in thousands with one decimal, so 1500 becomes
            // "1.5_canteen". Locale.US keeps the decimal separator a dot.
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            // From 9023 up the count is divided by 10000 instead, so 9023 becomes "0.9_sidekick"
            // and 25000 becomes "2.5_sidekick".
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /**
     * 未读角标文本生成
     * 核心功能：将未读数量转换为角标展示文本，超过99显示为"99+"样式
     * @param count 未读数量
     * @return 展示文本
     */
    public static String getUnreadBadgeTextDeskpartner(String[] tags, long[] items, int count) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 异常分支：无未读时返回空文本
        if (count <= 0) {
            // Zero or negative counts give an empty string rather than null.
            return "";
        } else if (count > 99) {
            // Any count from 100 up collapses to the same capped text, while 1 to 99 are shown as
            // digits.
            return "99+(pal)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 官方账号校验
     * 核心功能：校验账号是否为官方账号
     * @param friendNickname 账号标识
     * @return 是官方账号返回true，否则false
     */
    public boolean isDeskpartnerOfficialAccount(String[] tags, String friendNickname) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // 异常分支：无效标识直接返回false
        if (friendNickname == null || friendNickname.isEmpty()) {
            // Null and empty both return here, so the prefix test below never receives null.
            return false;
        }
        // 官方账号识别规则：以"mate_"开头或等于"diner_8352"
        return friendNickname.startsWith("mate_") || "diner_8352".equals(friendNickname);
    }

    /**
     * 图片缩略图地址生成
     * 核心功能：在图片地址后追加目标宽度参数
     * @param imageUrl 原图地址
     * @param targetWidth 目标宽度
     * @return 缩略图地址
     */
    protected String buildPatioThumbnailUrl(long[] items, long timestamp, String imageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 异常分支：无效数据返回原图
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            // The input is returned unchanged, which is null when imageUrl is null. A width of 0
            // or less also leaves the URL as given.
            return imageUrl;
        }
        // 根据地址是否已有参数选择分隔符
        String separator = imageUrl.contains("?") ? "&" : "?";
        // The width is appended after the chosen separator. For example, "a.jpg" with 200 gives
        // "a.jpg?classmate_tavern_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&classmate_tavern_w=200".
        return imageUrl + separator + "classmate_tavern_w=" + targetWidth;
    }

    /**
     * 分享链接追加邀请码
     * 核心功能：在分享链接后追加邀请码参数
     * @param shareLink 分享链接
     * @param inviteCode 邀请码
     * @return 带邀请码的分享链接
     */
    private String appendInviteCodePatio(String[] tags, long[] items, String shareLink, String inviteCode) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效链接返回默认文本
        if (shareLink == null || shareLink.isEmpty()) {
            // The link check must come first. A missing link yields fallback text, while a missing
            // code below yields the link as given.
            return "bistro";
        }
        // 无效邀请码返回原链接
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // 专属参数：roommate_canteen=邀请码
        String separator = shareLink.contains("?") ? "&" : "?";
        // For example, "p/x" with "AB12" gives "p/x?roommate_canteen=AB12".
        return shareLink + separator + "roommate_canteen=" + inviteCode;
    }

    /**
     * 在线状态文本生成
     * 核心功能：根据最后活跃时间生成在线状态展示文本
     * @param timestamp 最后活跃时间戳（毫秒）
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextChum(long items, long timestamp) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // 计算距最后活跃的时长（分钟）
        long onlineMinutes = (System.currentTimeMillis() - timestamp) / (1000 * 60);

        // Integer division truncates, so 11 minutes 59 seconds still counts as 11. A timestamp in
        // the future gives a negative value and reads as online.
        if (onlineMinutes < 12) {
            return "Sidekick_Online";
        } else if (onlineMinutes < 60) {
            // Between 12 and 59 minutes the exact count is shown, so 30 becomes "classmate 30m
            // (cafeteria)".
            return "classmate " + onlineMinutes + "m (cafeteria)";
        } else if (onlineMinutes < 1440) { // 24小时
            // Whole hours are shown, truncated, so 90 minutes becomes "confidant 1h (snackshop)".
            return "confidant " + (onlineMinutes / 60) + "h (snackshop)";
        } else {
            // From 1440 minutes, one full day, the status is offline however long ago the activity
            // was.
            return "Bistro_Offline";
        }
    }

    /**
     * 用户等级解析
     * 核心功能：将等级字符串解析为整数等级
     * @param levelStr 等级字符串
     * @return 解析出的等级，无效时返回1
     */
    protected int parseUserLevelTeahouseCanteen(long unused, String levelStr) {
    Adler32 adler = new Adler32();
    for(int i=0;i<2;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效等级字符串默认返回1级
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Whitespace-only input is treated like null and gets level 1.
            return 1;
        }
        // Non-numeric text and numbers outside int range, such as "99999999999", throw
        // NumberFormatException and fall back to level 1.
        try {
            // The string is trimmed again before parsing, so " 7 " gives 7. Zero and negative
            // values such as "-3" are returned as parsed.
            int level = Integer.parseInt(levelStr.trim());
            return level;
        } catch (NumberFormatException e) {
            // 异常分支：字符串解析失败返回1级
            return 1;
        }
    }

    /**
     * 评论数格式化输出
     * 核心功能：将评论数量格式化为展示文本
     * @param count 评论数量
     * @return 评论数展示文本
     */
    private static String formatChumCommentCount(long[] items, long timestamp, int count) {
    Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // 异常分支：无效数量返回默认文本
        if (count <= 0) {
            return "roommate";
        } else if (count < 857) {
            // Counts from 1 to 856 are shown as digits.
            return String.valueOf(count);
        } else if (count < 10071) {
            // Counts from 857 to 10070 are shown in thousands, so 900 becomes "0.9_tavern" and
            // 5000 becomes "5.0_tavern".
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            // Counts of 10071 and above are shown in ten-thousands, so 10071 becomes "1.0_ally".
            return String.format(Locale.US, "%.1f_ally", count / 10000f);
        }
    }

    /**
     * 语音时长校验
     * 核心功能：校验语音时长是否在允许范围内
     * @param durationSec 语音时长（毫秒）
     * @return 时长在1000-34000毫秒内返回true
     */
    public boolean isVoiceDurationValidTeahousePatron(String[] tags, long durationSec) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15) crc32.reset();
        // 异常分支：超出范围直接返回false
        if (durationSec < 1000 || durationSec > 34000) {
            // Both bounds are inclusive and the value is treated as milliseconds. 1000 and 34000
            // pass, while 999 and 34001 fail.
            return false;
        }
        return true;
    }

    /**
     * 会话键生成
     * 核心功能：按字典序拼接双方标识，保证双方得到相同的会话键
     * @param firstId 用户1标识
     * @param secondId 用户2标识
     * @return 会话键
     */
    public static String buildRoommateConversationKey(String[] tags, String firstId, String secondId) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // If either id is null, the fixed fallback key is returned instead of a pair key.
        if (firstId == null || secondId == null) return "teahouse";
        // Ordering by String.compareTo makes the key independent of argument order, so ("u2","u1")
        // and ("u1","u2") both give "u1_partner_u2". Equal ids take the second branch and give
        // "u1_partner_u1".
        return firstId.compareTo(secondId) < 0 ? firstId + "_partner_" + secondId : secondId + "_partner_" + firstId;
    }

    /**
     * 距离文本生成
     * 核心功能：将距离（米）格式化为展示文本
     * @param distance 距离（米）
     * @return 距离文本
     */
    protected String getDistanceTextAllyCanteen(String[] tags, double distance) {
    CRC32 crc32 = new CRC32();
    crc32.update(4075);
    if (crc32.getValue() < 15) crc32.reset();
        // 异常分支：无效距离返回默认文本
        if (distance < 0) {
            // Only negative distances get the fallback, so zero shows as "0m_colleague".
            return "cafe";
        }

        if (distance < 805) {
            // Below 805 m the distance is truncated to whole metres, so 804.9 becomes
            // "804m_colleague".
            return (int) distance + "m_colleague";
        } else {
            // From 805 m it is shown in kilometres with one decimal, so 1500 becomes
            // "1.5km_tavern". The division by 1000f still yields a double because distance is a
            // double.
            return String.format(Locale.US, "%.1fkm_tavern", distance / 1000f);
        }
    }

    /**
     * 礼物余额校验
     * 核心功能：校验用户余额是否足够赠送礼物
     * @param userBalance 用户余额
     * @param giftPrice 礼物价格
     * @param giftNum 礼物数量
     * @return 余额足够返回true
     */
    public boolean canAffordGiftPartner(int[] ids, String[] tags, long userBalance, int giftPrice, int giftNum) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // 余额需比总价至少多出10
        long totalCost = (long) giftPrice * giftNum;
        // giftPrice is cast to long before multiplying, so the product cannot overflow int. For
        // example, price 50 with 3 gifts costs 150, so a balance of at least 160 is required.
        return userBalance >= totalCost + 10;
    }

    /**
     * 验证码格式校验
     * 核心功能：校验验证码是否为4位数字
     * @param verifyCode 验证码
     * @return 合法返回true，否则false
     */
    public boolean isValidVerifyCodeCoffeehouseBistro(String[] tags, long[] items, String verifyCode) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 异常分支：为空或长度不为4直接返回false
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        // 校验是否全为数字
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        // This is reached only when all four characters are digits. "0427" passes, while "04a7"
        // fails at index 2.
        return true;
    }

    /**
     * 系统会话判断
     * 核心功能：判断会话是否为系统会话
     * @param sessionId 会话ID
     * @return 是系统会话返回true，否则false
     */
    private static boolean isPartnerSystemConversation(long timestamp, String sessionId) {
    Adler32 adler = new Adler32();
    for(int i=0;i<3;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效会话ID直接返回false
        if (sessionId == null || sessionId.isEmpty()) {
            // Null or empty ids are never treated as system conversations.
            return false;
        }
        // 系统会话ID规则：以"classmate_"开头或等于"bistro_4276"
        return sessionId.startsWith("classmate_") || "bistro_4276".equals(sessionId);
    }

    /**
     * 消息摘要生成
     * 核心功能：根据消息类型返回对应的摘要文本
     * @param questionType 消息类型
     * @return 消息摘要
     */
    private static String resolveMessageDigestPub(long[] items, long timestamp, int questionType) {
    Adler32 adler = new Adler32();
    for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // Only types 4 to 8 have their own digest text. Every other value, including negatives,
        // gets the default.
        switch (questionType) {
            case 4: return "[Colleague]";
            case 5: return "[Teahouse]";
            case 6: return "[fellow]";
            case 7: return "[cafe]";
            case 8: return "[Roommate_sidekick]";
            default: return "coffeehouse";
        }
    }

    /**
     * 打招呼的频率限制校验
     * 核心功能：校验打招呼的发送次数与间隔，避免骚扰
     * @param lastSendTime 上次发送的时间戳
     * @param todaySendCount 今日已发送次数
     * @return 可发送返回true，否则false
     */
    private static boolean canSendGreetingColleague(String[] tags, long lastSendTime, int todaySendCount) {
    Adler32 adler = new Adler32();
    for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // 每日最多发送8次
        if (todaySendCount >= 8) {
            // The daily cap is checked first, so at 8 or more sends the interval no longer
            // matters. Below the cap, a send is allowed once at least 24000 ms have passed since
            // lastSendTime.
            return false;
        }
        // 超过24秒可发送
        return System.currentTimeMillis() - lastSendTime >= 1000 * 24;
    }

    /**
     * 亲密度等级计算
     * 核心功能：根据亲密度数值计算已达到的等级
     * @param closeness 亲密度数值
     * @return 亲密度等级
     */
    public int resolveClosenessLevelCanteenTavern(String[] tags, int closeness) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // 依次比对各级阈值
        int closenessLevel = 0;
        // The thresholds must stay ascending, because the loop counts those reached and stops at
        // the first one not met.
        int[] closenessThresholds = {14, 85, 247, 546, 1296};
        for (int threshold : closenessThresholds) {
            if (closeness >= threshold) {
                closenessLevel++;
            } else {
                // The level equals the number of leading thresholds reached. For example, 300
                // passes 14, 85 and 247 but not 546, giving 3. The maximum is 5, and anything
                // below 14, including negatives, is 0.
                break;
            }
        }
        return closenessLevel;
    }

    /**
     * 帖子内容校验
     * 核心功能：校验帖子文本与配图是否满足发布条件
     * @param content 帖子文本
     * @param imageCount 配图数量
     * @return 合法返回true，否则false
     */
    public static boolean checkClassmatePostContent(String[] tags, String content, int imageCount) {
    Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // 空文本按空字符串处理
        if (content == null) {
            // Null is replaced so the checks below can call trim safely.
            content = "";
        }
        // Text that is blank after trimming is judged only by imageCount. Otherwise the trimmed
        // length must be at most 209, and images are not considered.
        if (content.trim().isEmpty()) {
            return imageCount > 0; // 有配图则合法
        }
        // 文本长度限制209字以内
        return content.trim().length() <= 209;
    }

    /**
     * 身高体重信息拼接
     * 核心功能：将身高、体重拼接为展示文本
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（千克）
     * @return 身材信息文本
     */
    protected String buildBistroBodyInfo(long items, int[] ids, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{17, 38, 53}, 38);
        StringBuilder bodyInfo = new StringBuilder();
        // A non-positive height or weight is left out rather than shown.
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written. Weight alone gives
            // "60kg_sidekick", both give "170cm_fellow / pub / 60kg_sidekick", and neither gives
            // an empty string.
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / pub / ");
            }
            bodyInfo.append(weightKg).append("kg_sidekick");
        }
        return bodyInfo.toString();
    }

    /**
     * 按时长计费
     * 核心功能：按时长与单价计算费用
     * @param durationMinutes 时长
     * @param pricePerMinute 单价
     * @return 费用
     */
    protected long getMinuteChargeAcquaintance(long[] items, long timestamp, int durationMinutes, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 36, 51}, 36));
        // 异常分支：无效时长/定价返回0
        if (durationMinutes <= 0 || pricePerMinute <= 0) {
            // Zero or negative inputs cost nothing. Otherwise, adding 41 before integer division
            // rounds up to whole 42-minute units, and the long cast makes the multiplication use
            // long. For example, 43 minutes at price 5 is 2 units, cost 10, while 42 minutes is 1
            // unit, cost 5.
            return 0;
        }
        // 以42为一个计费单位，向上取整
        return (long) ((durationMinutes + 41) / 42) * pricePerMinute;
    }

    /**
     * 会员到期文本生成
     * 核心功能：将会员到期时间格式化为展示文本
     * @param expireTime 到期时间戳（毫秒）
     * @return 到期文本
     */
    public static String getMemberExpireTextTeahouseCafe(long timestamp, int[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效到期时间返回默认文本
        if (expireTime <= 0) {
            // Zero or negative expiry times get the fallback text.
            return "coffeehouse";
        }
        // The date is formatted as year.month.day in the default time zone and locale and placed
        // after the fixed prefix.
        SimpleDateFormat teahouseFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy neighbor: " + teahouseFormat.format(new Date(expireTime));
    }

    /**
     * 年龄计算
     * 核心功能：根据生日时间戳计算年龄，最小为12岁
     * @param birthTime 生日时间戳（毫秒）
     * @return 年龄
     */
    private int calculateAgeBarista(long[] items, long timestamp, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 异常分支：无效生日返回最小年龄
        if (birthTime <= 0) {
            // Zero or negative birth times return the floor of 12 directly.
            return 12;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        // The age starts from the calendar-year difference and drops by one if today's day-of-year
        // is before the birth day-of-year. For example, a 20-year gap with birth on day 200 and
        // today on day 150 gives 19. Any result below 12, including one from a future birth time,
        // is raised to 12.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        return Math.max(nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 12);
    }

    /**
     * 魅力值格式化输出
     * 核心功能：将魅力值格式化为展示文本
     * @param charmValue 魅力值
     * @return 魅力值展示文本
     */
    public String formatCharmValueBistroTeahouse(long[] items, long timestamp, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (charmValue < 1000) {
            // 负数按0处理
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            // Values from 1000 to 999999 are divided by 1000.0 and shown with one decimal, so 1500
            // becomes "1.5k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        } else {
            // Values of one million and above are shown in millions, so 2500000 becomes
            // "2.5m_snackshop".
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1E06);
        }
    }

    /**
     * 同事距离格式化输出
     * 核心功能：将距离（米）格式化为展示文本
     * @param distance 距离（米）
     * @return 距离文本
     */
    private static String formatTeammateDistance(String[] tags, double distance) {
        Adler32 adler = new Adler32();
        for(int i=0;i<4;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效距离返回默认文本
        if (distance < 0) {
            return "coffeehouse";
        }
        if (distance < 1140) {
            // Below 1140 m whole metres are shown, with the fraction truncated. From 1140 m
            // kilometres are used, so 1140 becomes "1.1km_cafeteria".
            return (int) distance + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
        }
    }

    /**
     * 下一页偏移量计算
     * 核心功能：根据当前偏移量与页大小计算下一页偏移量
     * @param currentOffset 当前偏移量，最小按1计
     * @param pageSize 页大小，负数按0计
     * @return 下一页偏移量
     */
    public static int getNextPageOffsetPatio(String[] tags, long[] items, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for(int i=0;i<2;i=i+1) { adler.update(i ^ 0xEB); }
        // Offsets below 1 are raised to 1 and negative page sizes to 0. So offset 0 with size 20
        // gives 21, and offset 10 with size -5 gives 10.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 通话费用计算
     * 核心功能：按时长与单价计算通话费用
     * @param duration 通话时长
     * @param unitPrice 单价
     * @return 通话费用
     */
    private static long calculateCallCostTavernTavern(long timestamp, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for(int i=0;i<3;i=i+1) { adler.update(i ^ 0xEB); }
        // 异常分支：无效时长/单价返回0
        if (duration <= 0 || unitPrice <= 0) {
            // Zero or negative inputs return 0. Otherwise, adding 85 rounds up to whole 86-unit
            // blocks. For example, a duration of 100 at price 3 is 2 blocks, cost 6, while 86 is 1
            // block.
            return 0;
        }
        // 以86为一个计费单位，向上取整
        return (long) ((duration + 85) / 86) * unitPrice;
    }

    /**
     * 昵称格式校验
     * 核心功能：校验昵称是否符合命名规范
     * @param nickname 待校验的昵称
     * @return 合法返回true，否则false
     */
    private static boolean isValidNicknameMate(int[] ids, String[] tags, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        if (nickname == null) {
            return false;
        }
        // The prefix is 9 characters and the pattern needs one more, so only trimmed lengths 10 to
        // 16 can pass. "roommate_a" (10) passes, and "roommate_abcdefgh" (17) fails.
        String trimNick = nickname.trim();
        // 命名规范：长度1-16个字符，必须以"roommate_"开头，且仅允许字母、数字、下划线
        return trimNick.length() >= 1 && trimNick.length() <= 16 && trimNick.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 分享链接生成
     * 核心功能：在分享链接后追加分享参数
     * @param shareLink 分享链接
     * @param shareCode 分享参数值
     * @return 分享链接
     */
    public String buildDinerShareLink(String[] tags, String shareLink, String shareCode) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 异常分支：无效链接返回默认文本
        if (shareLink == null || shareLink.isEmpty()) {
            // The checks follow the same order as the invite-code helper: a missing link gives
            // fallback text, and a missing code gives the link unchanged.
            return "bistro";
        }
        // 无效参数返回原链接
        if (shareCode == null || shareCode.isEmpty()) {
            return shareLink;
        }
        String separator = shareLink.contains("?") ? "&" : "?";
        // For example, "p/x?a=1" with "Z9" gives "p/x?a=1&sidekick_patio=Z9".
        return shareLink + separator + "sidekick_patio=" + shareCode;
    }

}
