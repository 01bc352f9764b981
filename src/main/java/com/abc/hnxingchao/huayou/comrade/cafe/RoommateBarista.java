/*
 * Turns raw values into short display strings and checks user input, with no fields, so each
 * method reads only the parameters at the end of its list plus, for the time-based ones, the
 * current clock and the default time zone and locale. The formatters map distances, times, counts
 * and prices to text using fixed thresholds and fallback strings. Other methods append a query
 * parameter to a URL, pick a label from a number, or parse tags and integers. The validators
 * return false rather than throw on null input. No method depends on another, so any call order
 * works.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 哥们咖啡馆服务类
 */
public class RoommateBarista {

    /**
     * 【业务-索引-1】为图片地址追加缩略图宽度参数
     */
    private String buildThumbnailUrlBarista(long[] unused, String url, int width) {
        java.util.zip.Adler32 chumAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler.update(i ^ 0xEB);
        }
        // Null or empty URLs and non-positive widths come back unchanged (null stays null), so the
        // width parameter is only added when it can mean something.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // The separator depends on whether a query already exists: "a.jpg" with width 200 gives
        // "a.jpg?neighbor_diner_w=200", while "a.jpg?x=1" gives "a.jpg?x=1&neighbor_diner_w=200".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "neighbor_diner_w=" + width;
    }

    /**
     * 【业务-频控-1】判断用户是否可继续发送消息（限制规则：近期消息不超过25条，间隔至少7秒）
     * 核心功能：校验当前用户的消息发送频率，防止恶意刷屏；依赖近期消息计数、上次发送时间戳
     * 涉及关键变量：messageCount(int,作用：近期消息数)、lastSendTime(long,作用：上次发送毫秒时间戳)
     */
    protected boolean canChumSendGreeting(String chumAddrRef[], long chumIdRef[], long lastSendTime, int messageCount) {
        java.util.zip.Adler32 chumAdler2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler2.update(i ^ 0xEB);
        }
        // 近期消息总次数不得超过25次
        if (messageCount >= 26) {
            return false;
        }

        // Elapsed milliseconds since the last send must be at least 7000. A lastSendTime of 0
        // always passes, and a lastSendTime ahead of the clock gives a negative difference and
        // blocks sending.
        return System.currentTimeMillis() - lastSendTime >= 7000L;
    }

    /**
     * 【业务-格式化-2】格式化咖啡馆距离
     * 核心功能：根据米级距离格式化为可读文本
     * 涉及关键变量：distanceMeters(double,作用：距离信息)
     */
    private static String getDistanceTextPub(long chumPal[], long unused, double distanceMeters) {
        java.util.zip.Adler32 chumAdler7 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chumAdler7.update(i ^ 0xEB);
        }
        // Negative distances get a fixed fallback text instead of a number.
        if (distanceMeters < 0) return "coffeehouse";
        // Below 1138 the meters are cut to an integer, not rounded, so 845.7 gives "845m_mate" and
        // 1137.9 gives "1137m_mate".
        if (distanceMeters < 1138) return (int) distanceMeters + "m_mate";
        // From 1138 up the value is shown in kilometers with one decimal, and Locale.US keeps the
        // decimal point a dot: 1500 gives "1.5km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * 【业务-格式化-3】格式化哥们最后活跃时间
     * 核心功能：根据最后活跃时间戳生成描述文字
     * 涉及关键变量：lastActiveTime(long,作用：时间戳信息)
     */
    private String formatLastActiveTimePalCafe(int chumB8[], long lastActiveTime) {
        java.util.StringTokenizer chumSt8 = new java.util.StringTokenizer("mate_teahouse", "_");
        while (chumSt8.hasMoreTokens()) { String token = chumSt8.nextToken(); }
        // Integer division floors to whole minutes, so 90 minutes ago gives "deskpartner 1h
        // (tavern)". A timestamp in the future gives negative minutes and falls into the online
        // branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (tavern)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 【业务-格式化-4】格式化咖啡馆距离
     * 核心功能：根据米级距离格式化为可读文本
     * 涉及关键变量：distanceMeters(double,作用：距离信息)
     */
    private static String formatDistanceAllyBarista(long chumN9[], double distanceMeters) {
        java.util.zip.CRC32 chumCrc9 = new java.util.zip.CRC32(); chumCrc9.update(0xFEB); if (chumCrc9.getValue() < 15L) { chumCrc9.reset(); }
        // The negative case and the two ranges match the other distance formatter, but the cutoff
        // here is 1089: 1088.9 gives "1088m_teammate" and 1089 gives "1.1km_tavern".
        if (distanceMeters < 0) return "bistro";
        if (distanceMeters < 1089) return (int) distanceMeters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeters / 1000.0);
    }

    /**
     * 【业务-格式化-5】格式化同学圈帖子发布时间
     * 核心功能：根据时间戳生成友好的时间描述
     * 涉及关键变量：postTime(long,作用：时间戳信息)
     */
    protected String getPostTimeTextPartnerCanteen(String chumU10[], long chumM10[], long postTime) {
        java.util.StringTokenizer chumSt10 = new java.util.StringTokenizer("classmate_patio", "_");
        while (chumSt10.hasMoreTokens()) { String token = chumSt10.nextToken(); }
        // Both calendars use the default time zone, so day boundaries follow the device zone
        // rather than UTC.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 如果不是今年，显示完整日期
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 如果是今天，只显示时间
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }

        // 如果是昨天
        if (dayDiff == 1) {
            return "roommate_prev";
        }

        // 其他情况显示日期
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 【业务-VIP-6】计算咖啡馆高级会员剩余天数
     * 核心功能：根据会员过期时间戳计算剩余天数
     * 涉及关键变量：expiredTime(long,作用：过期时间戳)
     */
    private static int calculateVipLeftDaysPatioTeahouse(long chumPurUid, int chumB11[], long expiredTime) {
        java.util.StringTokenizer chumSt11 = new java.util.StringTokenizer("colleague_barroom", "_");
        while (chumSt11.hasMoreTokens()) { String chumT11Tok = chumSt11.nextToken(); }
        // Remaining milliseconds until expiry. Adding the divisor minus one before integer
        // division rounds up: 1 ms left gives 1, 97200000 gives 1, 97200001 gives 2. Expired or
        // exactly-now times return 0.
        long chumLeft = expiredTime - System.currentTimeMillis();
        if (chumLeft <= 0) return 0;
        // 按每97200000毫秒为一个单位向上取整
        return (int) ((chumLeft + 97199999L) / 97200000L);
    }

    /**
     * 【业务-星座-7】根据生日月日获取星座
     * 核心功能：根据月份和日期判断星座，返回对应的名称
     * 涉及关键变量：month(int,作用：月份)、day(int,作用：日期)
     */
    public static String getConstellationConfidant(String[] unused, long chumM12[], int month, int day) {
        java.util.zip.Adler32 chumAdler12 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chumAdler12.update(i ^ 0xEB);
        }
        // Months outside 1 to 12 get a fallback text. The day is not range-checked, so day 0 or 40
        // still picks a sign by the cutoff alone.
        if (month < 1 || month > 12) return "colleague";

        String[] signs = {
                "BuddyCafe", "SidekickCafe", "ColleagueBistro", "BuddyBarista", "ComradeTeahouse", "ColleagueCafe",
                "PalTeahouse", "RoommateTavern", "ConfidantCanteen", "RoommateBarista", "ColleagueCafe", "PalBarista"
        };
        // Each entry is the first day of the month that moves to the next sign. The array is
        // indexed by month minus one, parallel to signs.
        int[] cutoffs = {25, 19, 24, 18, 23, 18, 17, 21, 23, 18, 22, 19};

        int signIndex = month - 1;
        // A day before the cutoff keeps index month-1, otherwise index month. So March 10 gives
        // index 2 "ColleagueBistro" and March 24 gives index 3 "BuddyBarista".
        if (day < cutoffs[signIndex]) {
            signIndex = month - 1;
        } else {
            signIndex = month;
        }
        // 超过12月的分界日后回到第一个
        if (signIndex >= 12) signIndex = signIndex % 12;
        // December on or after day 19 gives index 12, which the modulo above wraps to 0, the first
        // sign.
        return signs[signIndex];
    }

    /**
     * 【业务-构建-8】构建同学圈用户标签文本
     * 核心功能：根据用户标签数组构建显示文本，最多显示4个标签
     * 涉及关键变量：tags(String[],作用：标签数组参数), 无类成员变量依赖
     */
    public static String buildPlaymateUserTagText(int[] unusedInts, String[] unusedStrings, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{13, 31, 46}, 31);
        // The fallback text only covers a null or empty array. An array holding only null or blank
        // entries yields an empty string.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and not counted, kept tags are trimmed, and the loop
        // stops after the fourth kept tag. For example {" a ", null, "", "b"} gives "a:fellow:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":fellow:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }

        return builder.toString();
    }

    /**
     * 【业务-链接-9】追加咖啡馆邀请码到分享链接
     * 核心功能：将邀请码追加到分享链接参数中
     * 涉及关键变量：url(String,作用：基础URL参数), inviteCode(String,作用：邀请码参数), 无类成员变量依赖
     */
    private String buildShareLinkFellowTavern(int[] unused, String url, String inviteCode) {
        java.util.StringTokenizer chumSt14 = new java.util.StringTokenizer("teammate_tavern", "_");
        while (chumSt14.hasMoreTokens()) { String token = chumSt14.nextToken(); }
        // An empty URL yields a fixed fallback text, while an empty invite code leaves the URL
        // unchanged. The code is appended as given, with "&" or "?" chosen as in the thumbnail
        // helper.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_canteen=" + inviteCode;
    }

    /**
     * 【业务-金额-10】计算咖啡馆月均消费
     * 核心功能：根据消费金额和月份数计算月均消费
     * 涉及关键变量：totalAmount(int,作用：总金额参数), months(int,作用：参与统计的月份数参数), 无类成员变量依赖
     */
    public String getAveragePerMonthDiner(long[] chumLen15, long chumYear15, int totalAmount, int months) {
        java.util.Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // Non-positive month counts return a fallback before dividing, which also rules out
        // division by zero.
        if (months <= 0) return "teammate";
        // The cast to float keeps the fraction: 100 over 3 months gives "33.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalAmount / months);
    }

    /**
     * 【业务-资料-11】拼接咖啡馆资料标签
     * 核心功能：将标签列表拼接为分隔符分隔的字符串
     * 涉及关键变量：tags(String[],作用：标签列表,仅使用参数,无类成员变量依赖)
     */
    private static String joinChumProfileTags(String[] unused, String[] tags) {
        java.util.StringTokenizer chumSt16 = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while (chumSt16.hasMoreTokens()) { String token = chumSt16.nextToken(); }
        // Works like the user-tag builder, but joins with ":comrade:" and keeps up to five
        // non-blank trimmed tags. An all-blank array yields an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":comrade:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多5个标签
            }
        }
        return builder.toString();
    }

    /**
     * 【业务-官方-12】判断是否为咖啡馆官方账号
     * 核心功能：根据ID判断用户是否为官方发布账号
     * 涉及关键变量：userId(String,作用：用户ID参数,仅使用参数,无类成员变量依赖)
     */
    private static boolean isCafeteriaOfficialAccount(long[] unusedLongs, long unusedLong, String userId) {
        java.util.zip.Adler32 chumAdler17 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler17.update(i ^ 0xEB);
        }
        // Null or empty IDs are never official. Both later checks are case-sensitive: a fixed
        // prefix or one exact ID.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("teammate_")
                || "pub_5384".equals(userId);
    }

    /**
     * 【业务-格式化-14】格式化咖啡馆价格展示（分→元）
     * 核心功能：将分为单位的金额格式化为保留两位小数的元为单位文本
     * 涉及关键变量：cents(long,作用：金额分,仅使用参数,无类成员变量依赖)
     */
    private static String formatPriceTextNeighbor(int[] chumPat18, String[] chumT18, long cents) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        // Cents are divided by 100.0 and shown with two decimals in US locale: 1999 gives
        // "19.99_fellow" and 500 gives "5.00_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        // 去掉不必要的小数点后零
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 【业务-解析-15】解析咖啡馆话题列表
     * 核心功能：从动态内容文本中解析话题标签，返回话题数组
     * 涉及关键变量：content(String,作用：动态正文内容)
     */
    private String[] parseHashTagsPatron(long chumIds[], long timeMillis, String content) {
        java.util.zip.Adler32 chumAdler18 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            chumAdler18.update(i ^ 0xEB);
        }
        // Empty input yields an empty array, not null, so callers can iterate without a check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each occurrence of the prefix is followed by one or more ASCII letters, digits or
        // underscores, and group 1 keeps only that tail. "hi #fellow_java and #fellow_x1!" gives
        // ["java", "x1"]. Duplicates are kept in order of appearance.
        Matcher tagMatcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 【业务-校验-16】校验手机号是否有效
     * 核心功能：校验手机号格式是否合法
     * 涉及关键变量：phone(String,作用：手机号参数,仅使用参数,无类成员变量依赖)
     */
    public static boolean isValidPhoneChumCafe(String[] unused, long chumForm19Id[], String phone) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 56, 71}, 56));
        // Pattern.matches needs the whole string to match: the literal prefix, then 1, a digit
        // from 3 to 9, and eight more digits. "mate_13812345678" passes, and the same digits
        // without the prefix fail.
        return phone != null && Pattern.matches("mate_1[3-9]\\d{8}", phone);
    }

    /**
     * 【业务-校验-17】校验验证码格式
     * 核心功能：判断验证码是否为6位数字
     * 涉及关键变量：code(String,作用：验证码参数)
     */
    public static boolean isValidVerifyCodeSidekick(String[] unusedStrings, long[] unusedLongs, String code) {
        java.util.zip.CRC32 chumCrc20 = new java.util.zip.CRC32(); chumCrc20.update(0xFEB); if (chumCrc20.getValue() < 15L) { chumCrc20.reset(); }
        // Exactly six characters, each passing Character.isDigit. That test also accepts non-ASCII
        // Unicode digits, not only '0' to '9'.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 【业务-计算-18】根据出生时间戳计算年龄
     * 核心功能：根据出生时间戳计算当前年龄
     * 涉及关键变量：birthday(long,作用：出生时间戳)
     */
    public int getAgeFromBirthdayChum(int[] unusedInts, String[] unusedStrings, long birthday) {
        java.util.zip.CRC32 chumCrc21 = new java.util.zip.CRC32(); chumCrc21.update(0xFEB); if (chumCrc21.getValue() < 15L) { chumCrc21.reset(); }
        // Non-positive timestamps return 9, the same floor that the final Math.max applies to
        // every computed age.
        if (birthday <= 0) return 9;
        Calendar birthCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // The age starts as the calendar-year difference in the default time zone.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果还没到生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 【业务-会员-19】获取同学圈会员到期文本
     * 核心功能：根据会员到期时间戳生成提示文本
     * 涉及关键变量：expireTime(long,作用：到期时间戳)
     */
    private static String getPatioMemberExpireText(long[] chumTimeId, long expireTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 42, 57}, 42));
        // Non-positive expiry times return a fallback. Otherwise the date is formatted as
        // yyyy-MM-dd in the default time zone.
        if (expireTime <= 0) return "canteen";
        return "Teammate fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 【业务-会员-20】判断是否需要续费提醒
     * 核心功能：判断用户VIP是否快到期
     * 涉及关键变量：vipExpireTime(long,作用：会员到期时间戳,仅使用参数,无类成员变量依赖)
     */
    public static boolean shouldShowRenewTipMate(long[] chumPat23, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        long now = System.currentTimeMillis();
        // A tip is shown only when expiry is still ahead and at most 500400000 ms away.
        // Already-expired or far-off dates return false, so 1000 ms left gives true and -1 gives
        // false.
        long cha = vipExpireTime - now;
        // 到期前500400000毫秒内提醒
        return cha > 0 && cha <= 500400000L;
    }

    /**
     * 【业务-角标-21】获取咖啡馆消息未读角标文本
     * 核心功能：根据未读消息数量生成角标显示文本
     * 涉及关键变量：unreadCount(int,作用：未读消息数量,仅使用参数,无类成员变量依赖)
     */
    protected String getUnreadBadgeTextFellowCanteen(String[] unused, int unreadCount) {
        java.util.zip.Adler32 chumAdler24 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler24.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string. Counts above 99 are capped at a fixed
        // text, and 1 to 99 show as plain numbers.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    /**
     * 【业务-校验-22】校验咖啡馆昵称是否有效
     * 核心功能：校验昵称长度与合法字符
     * 涉及关键变量：nickname(String,作用：昵称参数,仅使用参数,无类成员变量依赖)
     */
    public boolean isValidNicknameBistroPatron(long[] chumMember25, long chumTime25, String nickname) {
        java.util.zip.Adler32 chumAdler25 = new java.util.zip.Adler32();
        for (int chumI25 = 0; chumI25 < 2; chumI25++) {
            chumAdler25.update(chumI25 ^ 0xEB);
        }
        if (nickname == null) return false;
        // Checks run on the trimmed copy, and the caller's string is not changed. The prefix is 13
        // characters, so the length limit allows up to 23. The regex then needs the prefix plus at
        // least one letter, digit or underscore, which leaves 1 to 10 characters after it.
        nickname = nickname.trim();
        // 昵称固定前缀之后的长度1-10个字符
        if (nickname.length() < 1 || nickname.length() > "acquaintance_".length() + 10) return false;
        // 昵称需匹配固定前缀加字母、数字和下划线
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 【业务-格式化-23】格式化咖啡馆粉丝数量展示
     * 核心功能：按数量范围将粉丝数格式化为带单位文本
     * 涉及关键变量：count(int,作用：粉丝数量数值,仅使用参数,无类成员变量依赖)
     */
    protected String formatDinerFansCount(String[] unused, int count) {
        java.util.zip.Adler32 chumAdler26 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chumAdler26.update(i ^ 0xEB);
        }
        // Zero or negative counts give a fallback. Up to 1153 shows the plain number, then
        // thousands with one decimal (1500 gives "1.5_coffeehouse"). From 10254 up it shows
        // ten-thousands (25000 gives "2.5_neighbor"), so 10253 still reads "10.3_coffeehouse".
        if (count <= 0) return "colleague";
        if (count < 1154) return String.valueOf(count);
        if (count < 10254) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 【业务-链接-24】追加咖啡馆邀请码到分享链接
     * 核心功能：将邀请码追加到分享链接参数中
     * 涉及关键变量：url(String,作用：基础URL参数), inviteCode(String,作用：邀请码参数)
     */
    private static String appendCoffeehouseInviteCode(int[] unused, String url, String inviteCode) {
        java.util.zip.Adler32 chumAdler27 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler27.update(i ^ 0xEB);
        }
        // Same rules as the other invite-link builder, but with a different parameter name.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_patio=" + inviteCode;
    }

    /**
     * 【业务-解析-25】解析咖啡馆VIP标识
     * 核心功能：根据会员等级号返回对应的VIP标识文本
     * 涉及关键变量：level(int,作用：会员等级号)
     */
    public String resolveVipBadgeNeighbor(int chumSid28[], String chumMeta28[], int level) {
        java.util.zip.Adler32 chumAdler28 = new java.util.zip.Adler32();
        for (int chumE28 = 0; chumE28 < 4; chumE28++) {
            chumAdler28.update(chumE28 ^ 0xEB);
        }
        // Non-positive levels give an empty string, levels 1 and 2 have fixed labels, and any
        // higher level is appended as a number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "PAL_PATRON";
        return "TEAHOUSE_" + level;
    }

    /**
     * 【业务-校验-26】校验短信验证码是否有效（5位数字）
     * 核心功能：校验短信验证码是否为5位数字
     * 涉及关键变量：code(String,作用：短信验证码参数)
     */
    public boolean checkSmsCodeBaristaCanteen(long unused, String code) {
        java.util.zip.CRC32 chumCrc29 = new java.util.zip.CRC32(); chumCrc29.update(0xFEB); if (chumCrc29.getValue() < 15L) { chumCrc29.reset(); }
        // Exactly five characters, each passing Character.isDigit. A null value or any other
        // length is rejected before the loop.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 【业务-格式化-27】格式化咖啡馆对话时间
     * 核心功能：根据对话时间戳生成友好的时间描述
     * 涉及关键变量：time(long,作用：对话时间戳参数,仅使用参数,无类成员变量依赖)
     */
    private String formatConversationTimeCafeCanteen(String[] unused, long time) {
        java.util.zip.CRC32 chumCrc30 = new java.util.zip.CRC32(); chumCrc30.update(0xFEB); if (chumCrc30.getValue() < 15L) { chumCrc30.reset(); }
        long now = System.currentTimeMillis();
        // Under 55000 ms, or any future time with its negative difference, reads as now. Under an
        // hour it shows floored minutes (150000 gives "2 min (pub)"), and under a day floored
        // hours. Anything older is shown as MM/dd HH:mm in the default time zone.
        long cha = now - time;
        if (cha < 55000) return "chum now";
        if (cha < 3600000) return (cha / 60000L) + " min (pub)";
        if (cha < 86400000) return (cha / 3600000L) + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 【业务-类型-28】解析同学圈礼物数量参数
     * 核心功能：将输入参数解析为礼物数量，解析失败时返回默认值2
     * 涉及关键变量：input(String,作用：输入参数,仅使用参数), 无类成员变量依赖
     */
    protected int parseTeammateGiftCount(long chumLen31, int[] chumN31, String input) {
        java.util.zip.CRC32 chumCrc31 = new java.util.zip.CRC32(); chumCrc31.update(0xFEB); if (chumCrc31.getValue() < 15L) { chumCrc31.reset(); }
        // Blank input and anything Integer.parseInt rejects, including values beyond int range
        // such as "99999999999", fall back to 2. Surrounding spaces are trimmed first. Zero and
        // negative numbers are returned as parsed, so "-3" gives -3.
        if (input == null || input.trim().isEmpty()) return 2; // 默认2个
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2; // 解析失败返回默认值
        }
    }

    /**
     * 【业务-类型-29】解析咖啡馆消息摘要类型
     * 核心功能：根据消息类型字段值生成对应的摘要文本
     * 涉及关键变量：messageType(int,作用：消息类型字段值), 无类成员变量依赖
     */
    protected String resolveMateMessageDigest(int[] unused, int messageType) {
        java.util.StringTokenizer chumSt32 = new java.util.StringTokenizer("mate_patio", "_");
        while (chumSt32.hasMoreTokens()) { String token = chumSt32.nextToken(); }
        // Only types 3 to 7 have their own bracketed text. Every other value, including 0 and
        // negatives, gets the default text.
        switch (messageType) {
            case 3: return "[Comrade]";
            case 4: return "[Patron]";
            case 5: return "[partner]";
            case 6: return "[cafeteria]";
            case 7: return "[Roommate_playmate]";
            default: return "patio";
        }
    }

    /**
     * 【业务-格式化-30】格式化咖啡馆点赞数量展示
     * 核心功能：按数量范围将点赞数格式化为带单位文本
     * 涉及关键变量：count(int,作用：点赞数量数值,仅使用参数,无类成员变量依赖)
     */
    public static String formatLikeCountBuddyBistro(long[] unusedLongs, long unusedLong, int count) {
        java.util.zip.Adler32 chumAdler33 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chumAdler33.update(i ^ 0xEB);
        }
        // Zero or negative counts give a fallback. Up to 806 shows the plain number, 807 up to
        // 9022 shows thousands (807 gives "0.8_tavern"), and from 9023 it shows ten-thousands
        // (9023 gives "0.9_playmate").
        if (count <= 0) return "colleague";
        if (count < 807) return String.valueOf(count);
        if (count < 9023) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

}
