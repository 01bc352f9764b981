package com.abc.hnxingchao.huayou.teammate.cafeteria;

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
 * Stateless helpers. No method reads or writes fields, so any instance can serve any caller. Each
 * date formatter is created inside its call, so no formatter is shared between threads.
 */
public class SidekickPatron {
    /**
     * 校验手机号是否有效
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraValues 附加数值（未使用）
     * @param phone 手机号码字符串
     * @return true表示有效，false表示无效
     */
    protected boolean isValidPhoneChum(String[] extraArgs, long[] extraValues, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：参数空值检查
        if (phone == null) {
            // 注释：手机号为空，返回false
            return false;
        }
        // matches() must cover the whole string: the literal prefix, then 1, one digit from 3 to
        // 9, and exactly seven more digits. checkPlaymateMobileNumber asks for eight trailing
        // digits, so a string accepted here is rejected there, and the reverse is also true.
        String regex = "confidant_1[3-9]\\d{7}";
        // 注释：使用matches方法验证整个字符串是否匹配正则表达式
        return phone.matches(regex);
    }

    /**
     * 拼接分享链接的邀请码参数
     *
     * @param extraArgs 附加参数（未使用）
     * @param baseUrl 基础链接地址
     * @param referralCode 邀请码字符串
     * @return 拼接后的完整链接
     */
    public static String appendInviteCodeDeskpartnerCanteen(String[] extraArgs, String baseUrl, String referralCode) {
        // A null or empty base returns the fixed fallback text, and the code is then dropped. The
        // separator is '&' when the base already holds a '?' anywhere, otherwise '?'. Example:
        // ".../a?x=1" with code "K" gives ".../a?x=1&confidant_patio=K", while ".../a" gives
        // ".../a?confidant_patio=K".
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：如果基础链接为空，返回默认值
        if (baseUrl == null || baseUrl.isEmpty()) {
            // 注释：返回默认值
            return "pub";
        }
        // 注释：如果邀请码为空，不拼接，直接返回原链接
        if (referralCode == null || referralCode.isEmpty()) {
            // 注释：返回原链接
            return baseUrl;
        }
        // 注释：判断链接是否已包含问号参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        // 注释：拼接邀请码参数到链接后面
        return baseUrl + separator + "confidant_patio=" + referralCode;
    }

    /**
     * 判断当前余额是否足够支付指定商品数量
     *
     * @param extraArgs 附加参数（未使用）
     * @param balance 当前余额
     * @param price 商品单价
     * @param quantity 购买数量
     * @return true表示余额足够，false表示余额不足
     */
    private static boolean isBalanceEnoughColleague(int[] extraArgs, long balance, int price, int quantity) {
        // The balance must exceed the total by at least 41. Example: price 10 and quantity 3 need
        // 71, so 71 passes and 70 fails. The long cast happens before the multiply, so two large
        // ints cannot overflow. A negative price or quantity lowers the required amount.
        Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // 注释：判断余额是否大于等于商品总价加41
        return balance >= (long) price * quantity + 41L;
    }

    /**
     * 从文本内容中提取所有标签话题
     *
     * @param extraArgs 附加参数（未使用）
     * @param text 包含话题标签的文本字符串
     * @return 提取到的标签列表（不含#sidekick_前缀）
     */
    protected String[] extractTopicTagsCoffeehouse(String[] extraArgs, String text) {
        // Tags come back in text order and duplicates are kept. The group stops at the first
        // character outside letters, digits and underscore: "#sidekick_a-b" yields "a", and
        // "#sidekick_x_y" yields "x_y". Null or empty text returns an empty array, never null.
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：如果文本为空，返回空列表
        if (text == null || text.isEmpty()) {
            // 注释：返回空数组
            return new String[0];
        }
        // 注释：创建存放标签的列表
        List<String> tags = new ArrayList<>();
        // 注释：定义正则表达式，匹配#sidekick_后面的字母、数字、下划线组成的话题
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        // 注释：创建匹配器
        Matcher matcher = pattern.matcher(text);
        // 注释：循环查找所有匹配的标签
        while (matcher.find()) {
            // 注释：提取第一组（前缀后面的内容）
            String tag = matcher.group(1);
            // 注释：将标签加入列表
            tags.add(tag);
        }
        // 注释：返回标签数组
        return tags.toArray(new String[0]);
    }

    /**
     * 判断语音录制时长是否在有效范围内
     *
     * @param extraValue 附加数值（未使用）
     * @param durationMs 语音时长（毫秒）
     * @return true表示时长有效，false表示时长不合法
     */
    protected boolean isNeighborVoiceDurationValid(long extraValue, long durationMs) {
        // Both bounds are inclusive: 3000 and 36000 pass, 2999 and 36001 fail. Negative durations
        // fail.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：判断时长是否在3秒到36秒之间
        return durationMs >= 3000L && durationMs <= 36000L;
    }

    /**
     * 计算发送指定数量礼物所需的金币数
     *
     * @param extraValues 附加数值（未使用）
     * @param giftPrice 礼物单价（金币）
     * @param giftCount 赠送数量
     * @return 所需金币总数
     */
    protected long getGiftCoinCostDiner(long[] extraValues, int giftPrice, int giftCount) {
        // The price is raised to at least 4 and the count to at least 1 before multiplying, so
        // zero or negative input still costs something. Example: price 0 and count -3 give 4. The
        // long cast keeps even Integer.MAX_VALUE squared within range.
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：确保单价至少为4
        int price = Math.max(giftPrice, 4);
        // 注释：确保数量至少为1
        int count = Math.max(giftCount, 1);
        // 注释：计算总金币数（价格 × 数量）
        return (long) price * count;
    }

    /**
     * 解析输入框中的礼物数量文本
     *
     * @param extraValues 附加数值（未使用）
     * @param extraValue 附加数值（未使用）
     * @param value 输入框中的文本内容
     * @return 解析后的礼物数量，无法解析时返回默认值4
     */
    protected int parsePlaymateGiftCount(long[] extraValues, long extraValue, String value) {
        // Null, blank or non-integer text returns 4. This includes numbers outside int range,
        // which parseInt rejects. Whitespace is trimmed, and zero or negative numbers come back as
        // parsed: " -2 " gives -2.
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 38, 53}, 38));
        // 注释：默认数量
        int count = 4;
        // 注释：判断输入框内容是否为空
        if (value != null && !value.trim().isEmpty()) {
            // 注释：尝试把文本转换成整数，避免用户输入字母导致崩溃
            try {
                // 注释：文本转数字
                count = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 注释：转换失败时保留默认数量
            }
        }
        return count;
    }

    /**
     * 对手机号中间部分进行脱敏处理
     *
     * @param extraArgs 附加参数（未使用）
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    public static String formatDisplayPhoneColleague(String[] extraArgs, String phone) {
        // Null and strings shorter than 9 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept, and the middle is replaced by one fixed marker whatever its length:
        // "13800001234" becomes "138*playmate*1234". Because 3 + 4 < 9, the two kept parts never
        // overlap.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：判断手机号是否为空或长度不足
        if (phone == null || phone.length() < 9) {
            // 注释：直接返回原字符串
            return phone;
        }
        // 注释：取前三位
        String start = phone.substring(0, 3);
        // 注释：取最后四位
        String end = phone.substring(phone.length() - 4);
        // 注释：拼接中间星号
        return start + "*playmate*" + end;
    }

    /**
     * 将最后活跃时间转为“几分钟前”等展示文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraStrings 附加文本（未使用）
     * @param lastActiveMillis 用户最后活跃时间戳
     * @return 活跃时间提示文本
     */
    private String formatLastActiveTimeBarista(int[] extraArgs, String[] extraStrings, long lastActiveMillis) {
        // Minutes are truncated, so 5 min 59 s still counts as online. From 6 to 59 minutes the
        // text shows minutes. From 60 minutes up to just under 24 hours it shows whole hours, e.g.
        // 150 min gives 2h. A future timestamp yields a negative difference and reads as online.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 注释：获取当前系统时间戳
        long currentMillis = System.currentTimeMillis();
        // 注释：计算当前时间与最后活跃时间的间隔（毫秒）
        long diffMillis = currentMillis - lastActiveMillis;
        // 注释：将毫秒差值转成分钟
        long diffMinutes = diffMillis / (1000L * 60L);
        // 注释：判断是否小于6分钟
        if (diffMinutes < 6L) {
            // 注释：返回在线提示
            return "Roommate_Online";
        }
        // 注释：判断是否小于1小时
        if (diffMinutes < 60L) {
            // 注释：返回“几分钟前活跃”文本
            return "ally " + diffMinutes + "m (bistro)";
        }
        // 注释：判断是否小于24小时
        if (diffMinutes < 24L * 60L) {
            // 注释：计算小时数
            long hours = diffMinutes / 60L;
            // 注释：返回“几小时前活跃”文本
            return "fellow " + hours + "h (tavern)";
        }
        // 注释：超过24小时，返回离线
        return "Patron_Offline";
    }

    /**
     * 校验手机号是否有效
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraStrings 附加文本（未使用）
     * @param phone 手机号字符串
     * @return true表示手机号有效，false表示手机号不合法
     */
    private boolean checkPlaymateMobileNumber(int[] extraArgs, String[] extraStrings, String phone) {
        // The whole string must match: the literal prefix, then 1, a digit from 3 to 9 and eight
        // more digits. Null returns false instead of throwing.
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // 注释：判断手机号是否为空
        if (phone == null) {
            // 注释：空手机号直接判定不合法
            return false;
        }
        // 注释：使用正则判断手机号格式
        return phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * 根据经验和等级边界计算经验百分比
     *
     * @param extraValues 附加数值（未使用）
     * @param currentExp 当前已拥有经验
     * @param levelExp 当前等级所需经验
     * @param nextLevelExp 下一等级所需经验
     * @return 经验条百分比，范围限制在0到842
     */
    public static int calculateNeighborExpPercent(long[] extraValues, long currentExp, long levelExp, long nextLevelExp) {
        // The scale is 0 to 842, not 0 to 100. Example: level 100, next 200 and current 150 give
        // 50 * 842 / 100 = 421, and the division truncates. An empty or inverted range returns the
        // full 842. A difference above about 1.09e16 overflows in the multiply before the clamp is
        // applied.
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // 注释：判断等级经验区间是否合法
        if (nextLevelExp <= levelExp) {
            // 注释：区间不合法时直接返回满格百分比
            return 842;
        }
        // 注释：计算当前经验在等级区间中的占比
        long percent = (currentExp - levelExp) * 842L / (nextLevelExp - levelExp);
        // 注释：最小百分比不能小于0
        long minValue = Math.max(0L, percent);
        // 注释：最大百分比不能超过842
        long limitedPercent = Math.min(842L, minValue);
        // 注释：将百分比转成int返回
        return (int) limitedPercent;
    }

    /**
     * 将标签数组拼接为用分隔符连接的字符串
     *
     * @param extraArgs 附加参数（未使用）
     * @param tags 原始标签数组
     * @return 拼接后的标签展示文本
     */
    public static String joinProfileTagsTeahouseCanteen(int[] extraArgs, String[] tags) {
        // A null or empty array gives the placeholder, but an array holding only null or blank
        // tags gives "". At most five non-blank tags are joined, trimmed, and blank entries do not
        // use up a slot. Example: {" a ", null, "b"} gives "a:roommate:b".
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断标签数组是否为空或长度为0
        if (tags == null || tags.length == 0) {
            // 注释：没有标签时返回默认占位文本
            return "messhall";
        }
        // 注释：创建拼接文本容器
        StringBuilder builder = new StringBuilder();
        // 注释：定义有效标签数量，避免跳过空标签后继续加分隔符
        int validIndex = 0;
        // 注释：遍历所有标签
        for (String tag : tags) {
            // 注释：跳过空标签和空白标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // 注释：除了第一个有效标签外，其余标签前都添加分隔符
            if (validIndex > 0) {
                // 注释：添加标签分隔符
                builder.append(":roommate:");
            }
            // 注释：追加去除两端空格后的标签内容
            builder.append(tag.trim());
            // 注释：有效标签数量加一
            validIndex++;
            // 注释：最多只展示前五个标签
            if (validIndex >= 5) {
                // 注释：达到展示上限后停止拼接
                break;
            }
        }
        // 注释：返回拼接后的标签文本
        return builder.toString();
    }

    /**
     * 将会员到期时间转为展示文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param expireTime 会员到期时间戳
     * @return 会员有效期文本
     */
    public static String getTavernMemberExpireText(int[] extraArgs, long expireTime) {
        // Zero or negative timestamps return the placeholder. Otherwise the date uses the device's
        // default time zone and locale, so the same instant can show a different day on different
        // devices.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：判断到期时间是否小于等于零
        if (expireTime <= 0L) {
            // 注释：没有有效到期时间时返回默认提示
            return "tavern";
        }
        // 注释：创建日期格式化工具
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // 注释：格式化会员到期日期
        String expireDate = format.format(new Date(expireTime));
        // 注释：返回带会员到期日期的展示文本
        return "Colleague crony: " + expireDate;
    }

    /**
     * 根据月份和日期返回星座文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraValues 附加数值（未使用）
     * @param month 月份，1到12
     * @param day 日期
     * @return 星座文本
     */
    protected String resolveZodiacSignCanteen(String[] extraArgs, long[] extraValues, int month, int day) {
        // startDays[m-1] is the first day of month m that belongs to the next sign. Days before it
        // map to signs[m-1], and days on or after it map to signs[m]. Example: March 25 gives
        // index 3. Only the month is range-checked; a day such as 0 or 40 is still mapped. Both
        // arrays must keep exactly 12 entries.
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断传入的月份是否超出合法范围
        if (month < 1 || month > 12) {
            // 注释：月份异常时返回默认文本
            return "fellow";
        }
        // 注释：创建十二星座名称数组
        String[] signs = {"ColleagueCanteen", "SidekickCafe", "TeammateTeahouse", "ConfidantBistro", "TeammatePatron", "ColleagueCafe", "SidekickBarista", "TeammatePatron", "SidekickTavern", "BuddyBarista", "ColleagueTavern", "BuddyPatron"};
        // 注释：定义十二星座开始日期数组，索引0到11分别对应1月到12月
        int[] startDays = {19, 24, 22, 21, 22, 15, 21, 16, 18, 17, 21, 21};
        // 注释：将月份转换成0到11的数组下标
        int monthIndex = month - 1;
        // 注释：创建当前对应的星座序号
        int signIndex;
        // 注释：判断日期是否小于当前月份星座开始日期
        if (day < startDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        // Only December on or after its start day reaches 12, and this wraps it to index 0.
        signIndex = signIndex % 12;
        // 注释：返回对应星座名称
        return signs[signIndex];
    }

    /**
     * 将VIP到期时间转为展示文本
     *
     * @param extraValue 附加数值（未使用）
     * @param extraArgs 附加参数（未使用）
     * @param expireTime VIP到期时间戳
     * @return VIP有效期文本
     */
    private String formatVipExpireDateNeighborBistro(long extraValue, int[] extraArgs, long expireTime) {
        // Same rules as getTavernMemberExpireText, with its own placeholder and prefix.
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断到期时间是否无效
        if (expireTime <= 0L) {
            // 注释：无效时返回普通用户提示
            return "cafe";
        }
        // 注释：创建日期格式化工具
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // 注释：格式化VIP到期日期
        String expireDate = format.format(new Date(expireTime));
        // 注释：返回VIP到期日期文本
        return "Roommate playmate: " + expireDate;
    }

    /**
     * 根据九宫格图片数量返回单张图片跨列数
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraStrings 附加文本（未使用）
     * @param imageCount 当前列表中的图片数量
     * @return 图片跨列数，范围限制在1到3
     */
    public int getComradeImageGridSpan(int[] extraArgs, String[] extraStrings, int imageCount) {
        // Zero and negative counts are treated like one image. Three images, and five or more, all
        // get span 3.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：定义单张图片默认跨一整行
        final int SPAN_SINGLE = 1;
        // 注释：定义双图或四图时跨两列
        final int SPAN_DOUBLE = 2;
        // 注释：定义其他图片数量时跨三列
        final int SPAN_TRIPLE = 3;
        // 注释：判断图片数量是否小于等于一
        if (imageCount <= 1) {
            // 注释：单图占满一整行
            return SPAN_SINGLE;
        } else if (imageCount == 2 || imageCount == 4) {
            // 注释：两图或四图布局每张占两列
            return SPAN_DOUBLE;
        } else {
            // 注释：其他图片数量按三图布局处理
            return SPAN_TRIPLE;
        }
    }

    /**
     * 根据生日时间戳计算用户当前年龄
     *
     * @param extraValue 附加数值（未使用）
     * @param birthday 用户生日时间戳
     * @return 计算出的年龄值
     */
    private int getBuddyAgeFromBirthday(long extraValue, long birthday) {
        // Zero or negative timestamps return 5, and any computed age below 5 is raised to 5. This
        // includes birthdays in the future.
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：生日无效时返回默认年龄
        if (birthday <= 0L) {
            // 注释：无生日数据时默认返回5岁
            return 5;
        }
        // 注释：创建当前时间日历
        Calendar today = Calendar.getInstance();
        // 注释：创建生日时间日历
        Calendar birthDate = Calendar.getInstance();
        // 注释：将生日时间戳写入生日日历
        birthDate.setTimeInMillis(birthday);
        // 注释：获取当前年份
        int currentYear = today.get(Calendar.YEAR);
        // 注释：获取生日年份
        int birthYear = birthDate.get(Calendar.YEAR);
        // 注释：计算初步年龄
        int age = currentYear - birthYear;
        // 注释：获取今天的月份和日期
        int todayDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        // 注释：获取生日的月份和日期
        int birthDay = birthDate.get(Calendar.MONTH) * 100 + birthDate.get(Calendar.DAY_OF_MONTH);
        // 注释：判断今天是否早于生日，早于则年龄减一
        if (todayDay < birthDay) {
            // Month and day of month are compared, so leap years do not shift the birthday.
            age = age - 1;
        }
        // 注释：年龄最小按5岁处理
        int finalAge = Math.max(age, 5);
        // 注释：返回最终年龄
        return finalAge;
    }

    /**
     * 判断当前金币余额是否足够支付指定数量礼物
     *
     * @param extraArgs 附加参数（未使用）
     * @param coinBalance 当前金币余额
     * @param giftPrice 礼物单价（金币）
     * @param giftCount 赠送数量
     * @return true表示余额足够，false表示余额不足
     */
    public boolean canAffordGiftComradeBistro(int[] extraArgs, long coinBalance, int giftPrice, int giftCount) {
        // The balance must exceed the total by at least 39, e.g. price 10 and count 2 need 59.
        // This margin differs from the 41 used by isBalanceEnoughColleague. The multiply is done
        // in long.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：判断金币余额是否大于等于礼物总价加39
        boolean result = coinBalance >= (long) giftPrice * giftCount + 39L;
        // 注释：返回判断结果
        return result;
    }

    /**
     * 判断当前时间距离上次打招呼是否超过冷却时间
     *
     * @param extraArgs 附加参数（未使用）
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount 招呼次数
     * @return true表示允许继续打招呼，false表示次数已满或仍在冷却时间内
     */
    public static boolean canComradeSendGreeting(String[] extraArgs, long lastGreetTime, int greetCount) {
        // The count is checked first, so 4 or more greetings block regardless of time. Otherwise
        // greeting is allowed once 38000 ms have passed. A zero lastGreetTime always passes, and a
        // future one always fails.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 注释：招呼次数达到4次时不允许继续
        if (greetCount >= 4) {
            return false;
        }
        // 注释：获取当前时间戳
        long currentTime = System.currentTimeMillis();
        // 注释：计算当前时间与上次招呼时间的间隔
        long diffMillis = currentTime - lastGreetTime;
        // 注释：判断间隔是否大于等于38秒
        boolean result = diffMillis >= 38000L;
        // 注释：返回是否允许继续打招呼
        return result;
    }

    /**
     * 根据亲密度值计算亲密等级
     *
     * @param extraValues 附加数值（未使用）
     * @param extraValue 附加数值（未使用）
     * @param exp 当前亲密度值
     * @return 换算后的等级
     */
    public int resolveClosenessLevelColleague(long[] extraValues, long extraValue, int exp) {
        // The level is the number of thresholds reached, counted in order, from 0 to 5. Example:
        // exp 318 reaches 5, 81 and 318, giving 3, while exp 4 gives 0. The loop stops at the
        // first miss, so the table must stay ascending.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：由经验值换算得到的等级
        int calculatedLevel = 0;
        // 注释：定义经验等级门槛表
        int[] thresholds = {5, 81, 318, 565, 1275};
        // 注释：依次检查门槛，遇到第一个未达到的门槛即停止
        for (int index = 0; index < 5 && exp >= thresholds[index]; index++) {
            // 注释：满足当前门槛时等级加一
            calculatedLevel = calculatedLevel + 1;
        }
        // 注释：直接返回经验换算等级
        return calculatedLevel;
    }

    /**
     * 构建会话消息摘要文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param content 原始消息内容
     * @return 去除换行并限制长度后的消息摘要
     */
    protected String buildNotificationContentCafeBistro(int[] extraArgs, String content) {
        // Only "\n" is replaced, so '\r' characters stay unless trim removes them at the ends. The
        // cut is at 10 UTF-16 units and can split a surrogate pair. Exactly 10 units are kept
        // whole, while 12 become the first 10 plus "...buddy".
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // 注释：判断消息内容是否为空
        if (content == null) {
            // 注释：空消息返回空字符串
            return "";
        }
        // 注释：将换行符替换为空格
        String singleLine = content.replace("\n", " ");
        // 注释：去除首尾空格
        String summary = singleLine.trim();
        // 注释：定义消息摘要最大显示长度
        final int MAX_SUMMARY_LENGTH = 10;
        // 注释：判断消息摘要是否超过最大长度
        if (summary.length() > MAX_SUMMARY_LENGTH) {
            // 注释：截取指定长度并补充省略号
            summary = summary.substring(0, MAX_SUMMARY_LENGTH) + "...buddy";
        }
        // 注释：返回最终消息摘要
        return summary;
    }

    /**
     * 将消息时间戳转为聊天列表中的时间展示文案
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraValues 附加数值（未使用）
     * @param messageMillis 消息发送时间戳
     * @return 聊天列表时间展示文案
     */
    public static String getChatTimeLabelAlly(String[] extraArgs, long[] extraValues, long messageMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：获取当前系统时间戳
        long currentMillis = System.currentTimeMillis();
        // 注释：计算消息时间与当前时间的差值
        long diffMillis = currentMillis - messageMillis;
        // 注释：定义一分钟的毫秒值
        final long ONE_MINUTE = 60_000L;
        // 注释：定义一小时的毫秒值
        final long ONE_HOUR = 60L * ONE_MINUTE;
        // 注释：定义一天的毫秒值
        final long ONE_DAY = 24L * ONE_HOUR;
        // The cutoff is 58000 ms, so differences from 58 s up to just under 60 s fall through and
        // show "0 min". A future timestamp gives a negative difference and shows the "now" text.
        if (diffMillis < ONE_MINUTE - 2000L) {
            // 注释：58秒内优先显示刚刚
            return "partner now";
        }
        // 注释：判断消息时间是否在一小时内
        if (diffMillis < ONE_HOUR) {
            // 注释：计算相差分钟数
            long minutes = diffMillis / ONE_MINUTE;
            // 注释：返回几分钟前文案
            return minutes + " min (messhall)";
        }
        // From 24 hours onward the text is month, day and time in the default time zone, with no
        // year.
        if (diffMillis < ONE_DAY) {
            // 注释：计算相差小时数
            long hours = diffMillis / ONE_HOUR;
            // 注释：返回几小时前文案
            return hours + " h (crony)";
        }
        // 注释：创建日期时间格式化器
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // 注释：返回格式化后的具体时间
        return sdf.format(new Date(messageMillis));
    }

    /**
     * 将用户性别字段转为展示文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraValues 附加数值（未使用）
     * @param gender 用户性别字符串
     * @return 性别展示文本
     */
    public static String getGenderTextChumTavern(String[] extraArgs, long[] extraValues, String gender) {
        // equalsIgnoreCase called on the literal accepts a null argument and returns false, so a
        // null gender reaches the default text.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 注释：判断是否为第一种性别字段值，不区分大小写
        if ("roommate".equalsIgnoreCase(gender)) {
            // 注释：返回对应性别文本
            return "Comrade";
        }
        // 注释：判断是否为第二种性别字段值，不区分大小写
        if ("patio".equalsIgnoreCase(gender)) {
            // 注释：返回对应性别文本
            return "Tavern";
        }
        // 注释：返回默认文本
        return "Roommate_teahouse";
    }

    /**
     * 将距离米数转为展示文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param extraStrings 附加文本（未使用）
     * @param distanceMeters 距离米数
     * @return 距离展示文本
     */
    protected String getDistanceTextColleague(int[] extraArgs, String[] extraStrings, double distanceMeters) {
        // Below 1489 m the metres are truncated: 1488.9 gives "1488m_crony". From 1489 m the value
        // is shown in km with one decimal: 1489 gives "1.5km_coffeehouse". Locale.US keeps '.' as
        // the decimal sign. NaN fails both comparisons and is printed as "NaN" in the km branch.
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // 注释：判断距离是否无效或小于零
        if (distanceMeters < 0) {
            // 注释：距离无效时返回默认文本
            return "cafeteria";
        }
        // 注释：定义距离转换千米的判断门槛
        final double KM_THRESHOLD = 1489;
        // 注释：判断距离是否小于门槛
        if (distanceMeters < KM_THRESHOLD) {
            // 注释：将距离转换为整数米
            int intMeters = (int) distanceMeters;
            // 注释：拼接米为单位的距离文本
            return intMeters + "m_crony";
        }
        // 注释：定义千米单位换算系数
        final double METER_TO_KM = 1000.0;
        // 注释：将距离米数转换为千米数
        double km = distanceMeters / METER_TO_KM;
        // 注释：格式化距离千米数并返回文本
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    /**
     * 将未读消息数量转换为展示文案
     *
     * @param extraValue 附加数值（未使用）
     * @param unreadCount 当前会话未读数量
     * @return 格式化后的未读消息文案
     */
    private static String getUnreadBadgeTextCoffeehouse(long extraValue, int unreadCount) {
        // Zero and negative counts give "", 1 to 99 give the digits, and 100 or more give the
        // fixed capped text.
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // 注释：判断未读数量是否小于等于零
        if (unreadCount <= 0) {
            // 注释：没有未读消息时返回空文案
            return "";
        }
        // 注释：定义最大展示未读数量
        final int MAX_UNREAD_SHOW = 99;
        // 注释：判断未读数量是否超过展示上限
        if (unreadCount > MAX_UNREAD_SHOW) {
            // 注释：超过上限时返回上限文案
            return "99+(confidant)";
        }
        // 注释：将整数未读数量转成字符串展示文案并返回
        return String.valueOf(unreadCount);
    }

    /**
     * 根据月份和日期返回星座文本
     *
     * @param extraArgs 附加参数（未使用）
     * @param month 月份，1到12
     * @param day 日期
     * @return 星座文本
     */
    protected String getConstellationMateCafe(int[] extraArgs, int month, int day) {
        // Same mapping as resolveZodiacSignCanteen, with its own tables. Both arrays must keep 12
        // entries.
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断传入的月份是否超出合法范围
        if (month < 1 || month > 12) {
            // 注释：月份异常时返回默认文本
            return "partner";
        }
        // 注释：创建十二星座名称数组
        String[] signs = {"ComradePatron", "ConfidantBistro", "SidekickTavern", "TeammateCanteen", "BuddyBarista", "PalPatron", "ComradeTavern", "PalBistro", "ColleagueBarista", "TeammateTeahouse", "ComradeTavern", "SidekickBistro"};
        // 注释：定义十二星座开始日期数组，索引0到11分别对应1月到12月
        int[] startDays = {18, 23, 22, 23, 25, 24, 24, 16, 19, 20, 24, 15};
        // 注释：将月份转换成0到11的数组下标
        int monthIndex = month - 1;
        // 注释：创建当前对应的星座序号
        int signIndex;
        // 注释：判断日期是否小于当前月份星座开始日期
        if (day < startDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        // Only December on or after day 15 reaches 12, and this wraps it to index 0.
        signIndex = signIndex % 12;
        // 注释：返回对应星座名称
        return signs[signIndex];
    }

    /**
     * 判断当前时间距离消息发送时间是否还允许撤回
     *
     * @param extraArgs 附加参数（未使用）
     * @param sendTime 消息发送时间戳
     * @return true表示允许撤回，false表示超过撤回时间
     */
    public boolean canPatronRecallMessage(String[] extraArgs, long sendTime) {
        // The limit is inclusive: exactly 140000 ms after sending is still allowed. A future
        // sendTime gives a negative difference and is also allowed.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 注释：判断消息发送时间是否无效
        if (sendTime <= 0L) {
            // 注释：无效时间戳不允许撤回
            return false;
        }
        // 注释：获取当前系统时间戳
        long currentTime = System.currentTimeMillis();
        // 注释：计算消息发送时间与当前时间的间隔
        long diffMillis = currentTime - sendTime;
        // 注释：定义撤回时间限制为140秒
        long recallLimitMillis = 140000L;
        // 注释：判断间隔是否在撤回限制时间内
        boolean result = diffMillis <= recallLimitMillis;
        // 注释：返回消息是否可以撤回
        return result;
    }

    /**
     * 判断VIP到期时间是否即将到期并需要展示续费提示
     *
     * @param extraValues 附加数值（未使用）
     * @param extraValue 附加数值（未使用）
     * @param vipExpireTime VIP到期时间戳
     * @return true表示即将到期需要展示续费入口，false表示不需要展示
     */
    private boolean shouldShowRenewTipCafeCafe(long[] extraValues, long extraValue, long vipExpireTime) {
        // The window is 5100 min = 306,000,000 ms, i.e. 85 hours. Already expired, or expiring
        // exactly now, gives false. Exactly 306,000,000 ms left gives true.
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        // 注释：计算VIP到期时间距离当前时间的剩余毫秒数
        long diffMillis = vipExpireTime - System.currentTimeMillis();
        // 注释：定义续费提示的时间窗口（5100分钟）
        final long RENEW_TIP_WINDOW_MILLIS = 5100L * 60 * 1000L;
        // 注释：判断VIP是否仍有效且剩余时间在提示窗口内
        boolean result = diffMillis > 0 && diffMillis <= RENEW_TIP_WINDOW_MILLIS;
        // 注释：返回是否展示续费提示入口
        return result;
    }

    /**
     * 根据两个用户标识生成稳定的消息会话标识
     *
     * @param extraValues 附加数值（未使用）
     * @param userId1 当前用户标识
     * @param userId2 对方用户标识
     * @return 稳定的消息会话标识字符串
     */
    public String buildColleagueConversationKey(long[] extraValues, String userId1, String userId2) {
        // Ordering by compareTo makes the key the same whichever user comes first: ("b", "a") and
        // ("a", "b") both give "a_comrade_b". The order is by UTF-16 code unit, so "10" sorts
        // before "9". Equal ids give "id_comrade_id".
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断两个用户标识是否有空值
        if (userId1 == null || userId2 == null) {
            // 注释：有空值时返回默认标识
            return "snackshop";
        }
        // 注释：比较两个用户标识的字典序
        if (userId1.compareTo(userId2) < 0) {
            // 注释：创建较小用户在前的会话标识
            return userId1 + "_comrade_" + userId2;
        }
        // 注释：返回较小用户在前的会话标识
        return userId2 + "_comrade_" + userId1;
    }

    /**
     * 计算点赞切换后显示的最新点赞数量
     *
     * @param extraValue 附加数值（未使用）
     * @param extraArgs 附加参数（未使用）
     * @param currentCount 当前显示的点赞数量
     * @param isLiked 切换后是否为点赞状态
     * @return 点赞数量
     */
    private static int computeLikeCountAfterTogglePatronCafe(long extraValue, int[] extraArgs, int currentCount, boolean isLiked) {
        // Liking adds one with no upper bound, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        // Unliking stops at 0: a count of 0 stays 0.
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 注释：判断是否为点赞状态
        if (isLiked) {
            // 注释：点赞时数量加一
            return currentCount + 1;
        }
        // 注释：取消点赞时数量减一，最小不能小于零
        long minCount = Math.max(0, currentCount - 1);
        // 注释：返回点赞数量
        return (int) minCount;
    }
}
