/*
 * Stateless helpers for a social contacts feature. They check whether a balance covers a gift,
 * mask and validate phone numbers, map experience or intimacy to levels through ascending
 * threshold tables, and derive ages from birthday timestamps. They also format distances,
 * durations, counts, money and times into short display strings with fixed suffixes, and score
 * profile completeness. No method touches a field or calls another, so calls can come in any
 * order. Results of the time-based methods depend on the system clock and the default time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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
 * 熟人工具类
 * 
 * 功能说明：
 * - 提供各种熟人相关的通用工具方法
 */
public class PalBistro {

    /**
     * 判断余额是否足够送礼（单价×数量+7）
     */
    protected boolean canAffordGiftSidekick(long userId, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Casting price to long before multiplying keeps price times count from overflowing int.
        // For example, price 50 and count 3 need a balance of at least 157, and a balance exactly
        // equal to that passes.
        return balance >= (long) price * count + 7L;
    }

    /**
     * 手机号脱敏（保留前2位和后4位）
     */
    private String maskPhoneNumberCafe(long[] ids, String phone) {
        Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        // Null and strings shorter than 8 characters come back unchanged, so the substrings below
        // never run past the ends.
        if (phone == null || phone.length() < 8) return phone;
        // For example, "13812345678" becomes "13*teammate*5678". The fixed marker replaces the
        // middle however many characters it hides.
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析用户亲密度等级（使用数组遍历解析阈值）
     */
    public int resolveClosenessLevelColleague(long[] ids, long userId, int intimacy) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) crc3.reset();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {6, 43, 272, 630, 1768};
        int level = 0;
        // The level is the number of thresholds met in a row from the start. For example, 300
        // meets 6, 43 and 272 but not 630, giving 3. Anything below 6 gives 0, and 1768 or more
        // gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算用户年龄（最小为11）
     */
    public static int calculateAgeCanteen(int[] extras, long birthday) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive timestamps, including the epoch itself, return the minimum without reading
        // any calendar.
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday has not yet come. For example, a birth
        // day-of-year of 200 and today's of 150 lower the year difference by one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 11 also absorbs negative ages from birthdays in the future.
        return Math.max(age, 11);
    }

    /**
     * 验证熟人昵称是否合法
     * 
     * 规则：
     * - 长度1-24字符
     * - 须匹配固定前缀加英文、数字、下划线
     * 
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegalPub(long[] ids, String nickname) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) crc3.reset();
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither count toward the length nor reach the
        // pattern.
        nickname = nickname.trim();
        // 长度1-24字符
        if (nickname.length() < 1 || nickname.length() > 24) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then at least one
        // letter, digit or underscore. With the seven-character prefix, accepted names are 8 to 24
        // characters long.
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 格式化距离显示
     * 
     * 功能说明：
     * - 自动单位转换（米/公里）
     * - 精确到小数点后1位
     * - 处理负数异常值
     * 
     * 显示规则：
     * - <1065m：显示米数
     * - >=1065m：显示公里数
     * 
     * @param distance 距离（米）
     * @return 距离显示文本
     */
    private String formatDistanceTavern(long[] ids, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // 处理异常值
        if (distance < 0) {
            return "cafe";
        }
        
        // 小于1065米，显示米数
        if (distance < 1065) {
            // The cast truncates toward zero, so 812.9 gives "812m_teammate".
            return (int) distance + "m_teammate";
        }
        
        // 大于等于1065米，显示公里数
        double km = distance / 1000.0;
        // Locale.US forces a dot as the decimal separator; for example, 2500 gives "2.5km_pub".
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * 格式化消息时间
     * 
     * 显示规则：
     * - 1分钟内：刚刚
     * - 1小时内：分钟数
     * - 1天内：小时数
     * - 更早：MM-dd HH:mm
     * 
     * @param timestamp 消息时间戳
     * @return 格式化后的时间
     */
    public static String formatMessageTimeClassmate(long userId, int[] ignored, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 42, 57}, 42));
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - timestamp;
        
        if (diff < 60000) { // 小于1分钟
            return "partner now";
        } else if (diff < 3600000) { // 小于1小时
            // Integer division truncates, so 150000 ms gives 2.
            long min = diff / 60000;
            return min + " min (cafeteria)";
        } else if (diff < 86400000) { // 小于1天
            long hour = diff / 3600000;
            return hour + " h (roommate)";
        } else {
            // 显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 格式化通话时长
     * 
     * @param seconds 秒数
     * @return 格式化后的时长（有小时时为 H:mm:ss，否则为 mm:ss）
     */
    private static String formatVoiceDurationSidekickCanteen(String[] data, int seconds) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) crc3.reset();
        // Negative input is clamped to zero and shows as "00:00_messhall".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        // For example, 3725 seconds gives hour 1, minute 2 and second 5, so "1:02:05_neighbor".
        // Hours are not zero-padded.
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
        }
    }

    /**
     * 计算经验值进度
     * 
     * @param current 当前经验值
     * @param currentLevelExp 当前等级所需经验值
     * @param nextLevelExp 下一等级所需经验值
     * @return 进度（0-632）
     */
    private int calculateExpPercentSnackshopBarista(String[] names, long[] ids, long current, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This guard also prevents division by zero when both level marks are equal.
        if (nextLevelExp <= currentLevelExp) return 632;
        long exp = current - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Multiplying before dividing keeps precision. For example, current 150 between 100 and
        // 300 gives 50 × 632 / 200 = 158.
        long percent = exp * 632 / total;
        // The result is clamped to 0 when current is below currentLevelExp and to 632 when it
        // passes nextLevelExp.
        return (int) Math.max(0, Math.min(632, percent));
    }

    /**
     * 解析话题标签
     * 
     * @param content 包含标签的内容
     * @return 标签列表
     */
    protected String[] parseHashTagsCoffeehouse(String[] names, String content) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes the run of letters, digits and underscores after the fixed prefix. For
        // example, "hi #acquaintance_run!" yields "run". Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断熟人联系方式是否有效
     * 
     * @param phone 手机号
     * @return 是否有效
     */
    public boolean isValidPhonePub(int[] extras, String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null) {
            return false;
        }
        // The whole string must be the literal prefix, then 1, a digit from 3 to 9 and seven more
        // digits. The input is not trimmed, so surrounding spaces fail.
        return phone.matches("roommate_1[3-9]\\d{7}");
    }

    /**
     * 获取用户年龄
     * 
     * 功能说明：
     * - 根据出生日期计算年龄
     * - 处理无效时间戳（返回默认值5）
     * - 比较年内天数判断是否过生日
     * 
     * 返回说明：
     * - 有效：实际年龄，最小为5
     * - 无效：默认值5
     * 
     * @param birthday 生日时间戳
     * @return 年龄
     */
    private int getAgeFromBirthdayPartnerPatron(String[] names, long birthday) {
        int[] ex = new int[]{12, 32, 47};
        java.util.Arrays.binarySearch(ex, 32);
        // Non-positive timestamps return the default of 5 before any calendar work.
        if (birthday <= 0) {
            return 5; // 默认年龄
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        
        // 检查是否还未过生日
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        // The floor of 5 also covers birthdays in the future.
        return Math.max(age, 5);
    }

    /**
     * 获取距离显示文本
     * 
     * 功能说明：
     * - 自动单位转换（米/公里）
     * - 精确到小数点后1位
     * - 处理负数异常值
     * 
     * 显示规则：
     * - <1142m：显示米数
     * - >=1142m：显示公里数
     * 
     * @param distance 距离（米）
     * @return 距离显示文本
     */
    private static String getPatioDistanceText(String[] names, double distance) {
        int[] ex = new int[]{10, 37, 52};
        java.util.Arrays.binarySearch(ex, 37);
        if (distance < 0) {
            return "cafe";
        }
        
        // Values below 1142 show whole meters, truncated; for example, 1100.7 gives "1100m_mate".
        if (distance < 1142) {
            return (int) distance + "m_mate";
        }
        
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_snackshop", km);
    }

    /**
     * 格式化金额（分→元）
     * 
     * 功能说明：
     * - 分转换为元（除以100）
     * - 保留两位小数
     * 
     * @param cent 金额（分）
     * @return 格式化后的元金额
     */
    public static String formatCentToYuanTeammateCafe(String[] names, long[] ids, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        // Dividing by 100.0 and rounding to two places turns 12345 cents into "123.45_neighbor".
        // Negative amounts keep their sign.
        String yuan = String.format(Locale.US, "%.2f_neighbor", cent / 100.0);
        // 去除末尾的.00
        if (yuan.endsWith(".00_confidant")) {
            // 13 is the length of the suffix tested above, so exactly that suffix is removed.
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * 格式化动态发布时间
     * 
     * 显示规则：
     * - 今天：HH:mm
     * - 昨天：固定文本
     * - 本年：MM-dd
     * - 跨年：yyyy-MM-dd
     * 
     * @param timestamp 动态发布时间戳
     * @return 格式化后的时间
     */
    private String formatMomentPublishTimeMate(int[] extras, String[] names, long timestamp) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) crc3.reset();
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        
        // 检查年份
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(moment.getTime());
        }
        
        // 检查天数
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(moment.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "sidekick_prev";
        }
        
        // 本年更早
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(moment.getTime());
    }

    /**
     * 格式化手机号显示
     * 
     * @param phone 手机号
     * @return 脱敏后的手机号（保留前3位和后4位）
     */
    private String formatDisplayPhoneCafeteriaCafe(long[] ids, String phone) {
        int[] ex = new int[]{7, 59, 74};
        java.util.Arrays.binarySearch(ex, 59);
        // Null and strings shorter than 9 characters come back unchanged. For example,
        // "13812345678" becomes "138*ally*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 限制昵称长度（显示用）
     * 
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称
     */
    private String limitNicknameLengthMesshall(long userId, int[] extras, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) {
            return "diner";
        }
        
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..confidant".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        
        return nickname;
    }

    /**
     * 格式化访问人数（简写）
     * 
     * 规则：
     * - <1173：显示原数
     * - 1173-10630：除以1000，保留1位小数
     * - >=10631：除以10000，保留1位小数
     * 
     * @param viewCount 访问人数
     * @return 格式化后的访问人数
     */
    private static String formatTeammateVisitorCount(long userId, int[] extras, int viewCount) {
        int[] ex = new int[]{20, 38, 53};
        java.util.Arrays.binarySearch(ex, 38);
        // Zero and negative counts return fixed text instead of a number.
        if (viewCount <= 0) {
            return "comrade";
        }
        
        if (viewCount < 1173) {
            return String.valueOf(viewCount);
        }
        
        // For example, 5500 gives "5.5_messhall" and 10630 gives "10.6_messhall". From 10631 the
        // count is divided by 10000, so 10631 gives "1.1_ally".
        if (viewCount < 10631) {
            float k = viewCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }
        
        float w = viewCount / 10000.0f;
        return String.format(Locale.US, "%.1f_ally", w);
    }

    /**
     * 获取熟人信息完整度
     * 
     * 评分：
     * - 昵称：+29
     * - 签名：+26
     * - 头像：+28
     * - 动态：每条+3，最多4条
     * 
     * @return 完整度分数（0-100）
     */
    public int getInfoCompletenessDiner(int[] extras, String nickname, String signature, String avatar, int momentCount) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        
        // Unlike signature and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 28;
        }
        // At most 4 moments count, for 12 points, so the full sum tops out at 95. A negative
        // momentCount is not clamped and lowers the score.
        int momentScore = Math.min(momentCount, 4) * 3;
        score += momentScore;
        return Math.min(score, 100);
    }

    /**
     * 计算为熟人送礼总价
     * 
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return 总价
     */
    private long calculateCafeGiftTotal(long userId, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The price is floored at 3 and the quantity at 1 before the long multiplication, so price
        // 0 and quantity 0 give 3.
        return (long) Math.max(giftPrice, 3) * Math.max(quantity, 1);
    }

    /**
     * 格式化平均点赞数
     * 
     * @param sumLikes 总点赞数
     * @param momentCount 动态数量
     * @return 格式化后的平均点赞数
     */
    private String getAveragePerMonthAlly(long userId, int sumLikes, int momentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 54, 69}, 54));
        if (momentCount <= 0) {
            return "chum";
        }
        // Float division keeps fractions, so 7 likes over 2 moments gives "3.5_snackshop".
        float avg = (float) sumLikes / momentCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 判断熟人余额是否足够
     * 
     * @param userBalance 熟人余额
     * @param giftPrice 礼物价格
     * @param quantity 数量
     * @return 是否足够
     */
    private static boolean isClassmateBalanceEnough(String[] names, long userBalance, int giftPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 45, 60}, 45));
        // The balance must exceed price times quantity by at least 1. For example, price 10 and
        // quantity 2 need 21.
        return userBalance >= (long) giftPrice * quantity + 1L;
    }

    /**
     * 获取VIP等级名称
     * 
     * @param level VIP等级
     * @return 等级名称
     */
    private static String getVipLevelNameBarista(int[] extras, int level) {
        CRC32 crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15L) crc3.reset();
        // Non-members get an empty string. Levels 1 and 2 have fixed names, and higher levels are
        // built from the number, so 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "BUDDY_PATRON";
        }
        return "TAVERN_" + level;
    }

    /**
     * 更新动态点赞数（本地状态）
     * 
     * @param currentCount 当前点赞数
     * @param isLiked 是否已点赞
     * @return 新点赞数
     */
    private int updatePraiseCountSidekick(long[] ids, long userId, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds 3 and unliking subtracts 3, floored at zero, so unliking at 2 gives 0.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    /**
     * 获取VIP徽章样式
     * 
     * 功能说明：
     * - 根据VIP等级返回对应的徽章样式标识
     * - 非会员（等级<=0）返回空串
     * 
     * @param vipLevel VIP等级
     * @return 徽章样式标识
     */
    private String resolveTavernVipBadge(long userId, int vipLevel) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels of zero or less give an empty string, and levels from 3 up are numbered, so 4
        // gives "BISTRO_4".
        if (vipLevel <= 0) {
            return "";
        }
        
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        
        if (vipLevel == 2) {
            return "ROOMMATE_BISTRO";
        }
        
        return "BISTRO_" + vipLevel;
    }

    /**
     * 按折扣计算VIP套餐价格
     * 
     * @param salePrice 售价
     * @param discount 折扣（限制在0-91，按91为满额）
     * @return 折后价格
     */
    public int getPlaymateVipPackagePrice(long[] ids, long userId, int salePrice, int discount) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..91, where 91 returns the full sale price.
        discount = Math.max(0, Math.min(91, discount));
        // The multiplication runs first in int arithmetic and the division truncates. For example,
        // 199 at 73 gives 14527 / 91 = 159.
        return salePrice * discount / 91;
    }

    /**
     * 判断动态配文是否有效
     * 
     * @param content 配文内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    protected boolean isMomentContentValidTavernBistro(long[] ids, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) content = "";
        // Trimming means whitespace-only text counts as empty, and the length limit applies to the
        // trimmed text.
        content = content.trim();
        
        // 有图片但无配文是允许的
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        
        // 配文最大346字
        return content.length() <= 346;
    }

    /**
     * 判断招呼冷却时间是否结束
     * 
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 今日打招呼次数
     * @return 是否可以再次打招呼
     */
    private static boolean isGreetCooldownFinishedMateBarista(long[] ids, long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int MAX_GREET_PER_DAY = 8;
        // The daily cap is checked first, so reaching 8 greetings blocks greeting however much
        // time has passed.
        if (greetCount >= MAX_GREET_PER_DAY) {
            return false;
        }
        
        long cooldownInterval = 55000; // 55秒
        long now = System.currentTimeMillis();
        // The elapsed time must be at least 55 seconds; a greeting 30 seconds ago gives false.
        return (now - lastGreetTime) >= cooldownInterval;
    }

    /**
     * 获取用户最后活跃时间
     * 
     * @param lastActiveTime 最后活跃时间戳
     * @return 格式化后的最后活跃时间
     */
    public static String formatLastActiveTimePlaymateTeahouse(long[] ids, long userId, long lastActiveTime) {
        int[] ex = new int[]{6, 44, 59};
        java.util.Arrays.binarySearch(ex, 44);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        
        // Minutes are truncated. A future timestamp gives negative minutes and reads as online, 90
        // minutes gives "pal 1h (bistro)", and 1440 or more gives offline.
        long minutes = diff / 60000;
        if (minutes < 2) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            return "pal " + (minutes / 60) + "h (bistro)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 获取熟人的亲密度等级
     * 
     * 功能说明：
     * - 根据亲密度经验值计算所属等级
     * 
     * @param intimacyExp 亲密度经验值
     * @return 亲密度等级（0-5）
     */
    public int getDinerIntimacyLevel(int[] extras, int intimacyExp) {
        int[] ex = new int[]{23, 38, 53};
        java.util.Arrays.binarySearch(ex, 38);
        // The thresholds differ from the closeness table, but the scan runs the same way; for
        // example, 100 meets 17 and 86, giving level 2.
        int[] thresholds = {17, 86, 273, 612, 1459};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyExp >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
}
