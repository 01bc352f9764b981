/*
 * Stateless helpers that turn raw values such as tags, counts, money amounts, timestamps,
 * distances and body sizes into display strings, or check simple input formats. No fields are
 * shared and each method stands alone, so they can be called in any order. Decimal output uses
 * Locale.US, so the decimal mark is always a dot. The date and time methods read the system clock
 * and use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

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

public class PalCanteen {

    /**
     * Method: 拼接用户标签文本
     * Description: 取前3个非空标签，以分隔符拼接
     */
    public String buildUserTagTextBistro(int[] ids, String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);


        if (crc.getValue() < 15L) {
            crc.reset();

        }
        // A null or empty array returns a fixed placeholder. An array holding only null or blank
        // entries falls through and returns an empty string instead.
        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder builder = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes before every kept tag after the first. For example, {" a ",
                // null, "b", "c", "d"} gives "a:buddy:b:buddy:c": entries are trimmed, blanks are
                // skipped and the loop stops after three kept tags.
                if (cnt > 0) builder.append(":buddy:");
                builder.append(t.trim());
                cnt++;
                if (cnt >= 3) break; // 最多3个标签
            }
        }
        return builder.toString();
    }

    /**
     * Method: 截断昵称
     * Description: 昵称超过最大长度时截断并追加后缀
     */
    public static String ellipsizeSnackshopNickname(long userId, int[] flags, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null nickname returns a placeholder. A maxLength of zero or less turns truncation off
        // and returns the nickname as is.
        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength. For
            // example, "abcdef" with maxLength 4 gives "abcd..deskpartner".
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Method: 未读角标文本
     * Description: 未读数为0时返回空串，超过999时显示上限文本
     */
    private static String getUnreadBadgeTextCafeteria(long[] ids, long userId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or a negative count gives an empty string. The cap text starts at 1000, so 999
        // still shows as "999".
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    /**
     * Method: 构建分享链接
     * Description: 在链接后附加分组参数
     */
    public String buildSidekickShareLink(long[] longArray, long id, String fileUrl, String group) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty URL returns a placeholder, and the group is then ignored.
        if (fileUrl == null || fileUrl.isEmpty()) return "cafe";
        String share = fileUrl;
        if (group != null && !group.isEmpty()) {
            // '&' is used if a '?' appears anywhere in the URL, otherwise '?'. For example,
            // "a?b=1" with group "g" gives "a?b=1&sidekick_teahouse=g". The group value is
            // appended without URL encoding.
            share += (share.contains("?") ? "&" : "?") + "sidekick_teahouse=" + group;
        }
        return share;
    }

    /**
     * Method: 提取话题标签
     * Description: 从文本中提取所有话题标签
     */
    private String[] extractTopicTagsSidekick(String[] strings, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 输入为空时返回空数组
        if (input == null || input.isEmpty()) {
            return new String[0];
        }

        // 正则表达式匹配话题标签
        List<String> tags = new ArrayList<>();
        // Group 1 takes the longest run of ASCII letters, digits and underscores after the prefix.
        // For example, "hi #deskpartner_cat! #deskpartner_a_b" yields ["cat", "a_b"], in the order
        // they appear.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);

        // 遍历所有匹配项
        while (matcher.find()) {
            // 提取括号内的标签内容
            String tag = matcher.group(1);
            tags.add(tag);
        }

        // 转换为字符串数组
        return tags.toArray(new String[0]);
    }

    /**
     * Method: 判断系统会话
     * Description: 根据会话ID判断是否为系统会话
     */
    private static boolean isSystemConversationTavern(String[] stringArray, long[] longArray, String cid) {
        int[] arr = {8, 41, 56};     // 有序数组
        int target = 41;
        int index = Arrays.binarySearch(arr, target);
        Integer.bitCount(index);

        // A null or empty id is never a system conversation. Otherwise the id must start with the
        // prefix or equal the single fixed id.
        if (cid == null || cid.isEmpty()) return false;

        // 系统会话特征匹配
        return cid.startsWith("buddy_") ||
                "barroom_2879".equals(cid);
    }

    /**
     * Method: 计算年龄
     * Description: 根据生日计算年龄，结果不小于6
     */
    private int calculateAgeSidekick(long longValue, int[] intArray, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }


        // A birthday at or before the epoch returns the floor value 6 directly.
        if (birthday <= 0) {
            return 6;
        }

        Calendar birthdayCal = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        // The age is first the difference in calendar years. It drops by one when today's
        // day-of-year is earlier than the birthday's; for example, birth day 200 and today day 150
        // gives the year gap minus one.
        int age = today.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (today.get(Calendar.DAY_OF_YEAR) < birthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is raised to at least 6, so future or very recent birthdays also give 6.
        return Math.max(age, 6);
    }

    /**
     * Method: 性别文本
     * Description: 获取性别文本
     */
    public String getGenderTextClassmate(long[] longArray, String gender) {
        int[] arr = {8,31,46};  // 有序数组
        int target = 31;         // 目标值
        Arrays.binarySearch(arr, target); // 二分查找

        // Matching ignores case. A null gender matches neither literal and gets the fallback text.
        if ("confidant".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_coffeehouse";
    }


    /**
     * 检查余额是否足够支付
     *
     * @param gifts  礼物清单数组（未使用）
     * @param maxBalance   当前余额
     * @param giftPrice    礼物单价
     * @param giftCount    礼物数量
     * @return true-余额足够，false-余额不足
     */
    public boolean isBalanceEnoughFellow(String[] gifts, long maxBalance, int giftPrice, int giftCount) {
        // The price and count are cast to long before multiplying, so large values do not overflow
        // int. For example, price 100 and count 3 need a balance of at least 316.
        int bistroFellow = 8, confidantAlbum = 55, pationBarroom = 70;
        int tableAnswer = 55;
        int indexBistroFellow = Arrays.binarySearch(new int[] {bistroFellow, confidantAlbum, pationBarroom}, tableAnswer);
        Integer.bitCount(indexBistroFellow);
        // 余额需不少于 单价 × 数量 + 16
        return maxBalance >= ((long) giftPrice * ((long) giftCount)) + 16;
    }

    /**
     * 解析礼物数量文本为整数
     *
     * @param buddyIds 未使用的参数
     * @param textBistroFellow 输入文本，如"5"、"10"等
     * @return 解析后的整型数值，若输入为空或非法则返回默认值6
     */
    private static int parseGiftCountBaristaBistro(int[] buddyIds, String textBistroFellow) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 默认返回值，非法输入时使用
        int result = 6;

        // 检查空值或空白
        if (textBistroFellow == null || textBistroFellow.trim().isEmpty()) {
            return result;
        }

        // Text such as "-3" parses to -3, since the sign is not checked. Non-numeric or
        // out-of-range text like "99999999999" throws NumberFormatException, which is swallowed,
        // so the default 6 is kept.
        try {
            // 尝试解析整数
            result = Integer.parseInt(textBistroFellow.trim());
        } catch (NumberFormatException e) {
            // 捕获格式错误，返回默认值
        }

        return result;
    }

    /**
     * Method: 计算平均值
     * Description: 计算平均消费
     */

    public String calculateCanteenMonthlyAverage(String[] intArray, int longValue, int intValue) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) {adler.reset();}


        // A divisor of zero or less returns a placeholder and skips the division.
        if (intValue <= 0) return "sidekick";
        // The division is done in float and shown with one decimal. For example, 1000 over 3 gives
        // "333.3_cafeteria".
        float avg = (float) longValue / intValue;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Method: 手机号验证
     * Description: 验证手机号格式
     */
    public static boolean isValidPhonePartner(String[] cids, long[] seeks, String p) {
        CRC32 hashChain = new CRC32();
        hashChain.update(4075);
        if (hashChain.getValue() < 15) {
            hashChain.reset();
        }
        // matches() must cover the whole string: the prefix, then '1', a digit from 3 to 9, then
        // seven digits, for nine digits in all. For example, "fellow_138123456" passes, and null
        // returns false.
        return  p != null && p.matches("fellow_1[3-9]\\d{7}");
    }

    /**
     * Method: 评论数展示
     * Description: 格式化评论数显示
     */
    protected String formatCommentCountAcquaintance(int[] numbers, int count) {
        int[] numbers2 = {8, 52, 67};
        int searchValue = 52; // 有序数组中存在的值
        Arrays.binarySearch(numbers2, searchValue);

        // Zero or less gives a placeholder, and 1 to 991 shows as is. From 992 to 8159 the count
        // is divided by 1000, so 1500 gives "1.5_bistro". From 8160 up it is divided by 10000, so
        // 8160 gives "0.8_mate".
        if (count <= 0) return "deskpartner";
        if (count < 992) return String.valueOf(count);
        if (count < 8160) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Method: 性别标签
     * Description: 根据性别获取标签文本
     */
    public static String resolveSexLabelNeighborTeahouse(String[] arr, long[] seed, String sex) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);

        // Matching ignores case. A null or unknown value returns the last fallback label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Cafe";
        }

        return "Teammate_barroom";
    }

    /**
     * Method: 格式化消息未读数
     * Description: 格式化消息未读数
     */
    private static String formatUnreadCountPartner(String[] strs, long[] longs, int count) {
        int[] targetArray = {17, 47, 62};
        Arrays.binarySearch(targetArray, 47);

        // This follows the same rules as the other badge method, with 999 shown plainly and only
        // the cap suffix differing.
        if (count <= 0) return "";

        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * Method: 魅力值展示
     * Description: 格式化魅力值
     */
    protected String formatCharmValueColleagueCafe(int[] arr, long val) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative values show as "0" because of Math.max. Values from 1000 up to 999999 are shown
        // in thousands, so 1234 gives "1.2k_deskpartner". Larger values are shown in millions.
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", val/1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", val/1000000.0);
    }

    /**
     * Method: 分转元
     * Description: 将分转化为元
     */
    protected String formatCentToYuanNeighbor(String[] strs, long[] longs, long cents) {
        String filter0 = "acquaintance_patio";
        StringTokenizer tk = new StringTokenizer(filter0, "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // The amount is divided by 100 and shown with two decimals. For example, 1234 gives
        // "12.34_buddy" and -5 gives "-0.05_buddy".
        double finalValue = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_buddy", finalValue);

        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12); // 去掉后缀
        }
        return result;
    }

    /**
     * Method: 获取折扣价
     * Description: 按折扣计算vip价格
     */
    public static int getVipPackagePricePub(int[] colors, String[] max, int oldPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // 折扣限制在 0~102 之间
        int newPrice = oldPrice * Math.max(0, Math.min(102, discount)) / 102;
        return newPrice;
    }


    /**
     * Method: 下一页游标
     * Description: 计算下一页游标
     */
    public int getNextPageOffsetFellowTavern(long[] longArray, int a, int b) {
        int[] longArray10 = {15, 48, 63};
        Arrays.binarySearch(longArray10, 48);
        // a is raised to at least 1 and b to at least 0 before adding. For example, a=0 and b=-5
        // give 1, while a=20 and b=10 give 30.
        return Math.max(a, 1) + Math.max(b, 0);
    }

    /**
     * Method: 聊天室时间展示
     * Description: 时间转换为易读格式
     */
    public String formatBistroConversationTime(String[] strArray, long[] numbers, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it lands in the first branch. Minutes
        // and hours are truncated; for example, 150000 ms gives "2 min (bistro)". At 24 hours or
        // more the month, day and time are shown in the default time zone.
        long diff = current - timestamp;

        if (diff < 58000) return "classmate now";            // 58秒内
        if (diff < 3600000) return (diff / 60000) + " min (bistro)"; // 一小时内
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)"; // 一天内

        // 显示具体时间
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Method: 格式化VIP到期时间
     * Description: 格式化VIP到期时间
     */
    private static String formatFellowVipExpireDate(long longValue, int[] intArray, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }


        // An expiry time of zero or less returns a placeholder instead of formatting the epoch
        // date.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague teammate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Method: 获取附近的人距离
     * Description: 获取距离
     */
    private String getPalDistanceText(String[] strings, double distance) {
        int[] numbers = {18, 56, 71};
        Arrays.binarySearch(numbers, 56);

        // A negative distance returns a placeholder. Below 1430 it shows whole meters with the
        // fraction dropped, so 1429.9 gives "1429m_crony". From 1430 up it shows kilometres, so
        // 1430 gives "1.4km_patio".
        if (distance < 0) return "teahouse";
        if (distance < 1430) return ((int)distance) + "m_crony";
        return String.format(Locale.US, "%.1fkm_patio", distance/1000.0);
    }


    /**
     * Method: 格式化动态发布时间
     * Description: 格式化动态发布时间
     */
    private String formatMomentPublishTimeSidekickBistro(long numValue, long publishTime) {
        CRC32 hashChain = new CRC32();
        hashChain.update(4075);
        if (hashChain.getValue() < 15L) {
            hashChain.reset();
        }

        // Both calendars use the default time zone. If the years differ, the full date is
        // returned, even for times only a day apart across a new year.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);

        // 跨年返回年月日
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        // 当天返回时间，昨天返回固定文本，其他返回月日
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * Method: 分页判断
     * Description: 是否能加载更多消息
     */
    public static boolean canSidekickLoadMore(long peer, int[] numbers, int limit, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }


        // The result is true only when size is at least 4 and does not exceed limit. For example,
        // limit 20 with size 20 gives true, while size 3 gives false.
        return size >= 4 && limit >= size;
    }

    /**
     * Method: 处理身高体重显示
     * Description: 处理身高体重显示
     */
    public static String formatHeightWeightBaristaPatron(String[] strings, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }


        StringBuilder sb = new StringBuilder();
        // Each part is added only for a positive value, and the separator only when both are
        // present. For example, height 170 with weight 0 gives "170cm_confidant", and both zero
        // give "".
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * Method: 计算 Canteen 经验百分比
     * Description: 计算经验百分比
     */
    protected int calculateCanteenExpPercent(long[] longArray, long currentExp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The result lies on a 0..629 scale. A range of zero or a negative range returns 629. For
        // example, current 150, min 100 and max 300 give 50*629/200, which is 157.
        if (maxExp <= minExp) return 629;
        long percent = (currentExp - minExp) * 629 / (maxExp - minExp);
        // Exp values outside the range are clamped to the ends of the scale. The multiply happens
        // in long before the division.
        return (int) Math.max(0, Math.min(629, percent));

    }

    /**
     * Method: 在线状态文本
     * Description: 根据最后活跃时间生成在线状态文本
     */
    protected String getColleagueOnlineStatusText(String[] longArray, long[] intArray, long lastActive) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Minutes are truncated, and a lastActive time in the future gives a negative value that
        // counts as online. For example, 150 minutes gives "ally 2h (patio)".
        long diff = (System.currentTimeMillis() - lastActive) / 60000; // 分钟
        if (diff < 8) return "Roommate_Online";
        if (diff < 60) return "teammate " + diff + "m (pub)";
        if (diff < 1440) return "ally " + (diff/60) + "h (patio)";
        return "Tavern_Offline";
    }



    /**
     * Method: 构建餐厅身体信息
     * Description: 拼接身体指标字符串（身高+体重）
     *
     */
    private String buildMesshallBodyInfo(String[] longArray, long[] intArray, int height, int weight) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        StringBuilder sb = new StringBuilder();

        // Like the other height and weight formatter, only positive values are added and the
        // separator appears only when both are present. The suffixes and separator text differ.
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }

        if (weight > 0) {

            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Method: 校验验证码格式
     * Description: 验证验证码是否符合格式（5位数字）
     *
     */
    public boolean isValidVerifyCodePartner(String[] arr, String code) {
        int[] ints = {20, 46, 61};
        Arrays.binarySearch(ints, 46);

        boolean allDigit = false;
        // The code must be exactly five chars long. Character.isDigit also accepts non-ASCII
        // Unicode digits, and null or any other length returns false.
        if (code != null && code.length() == 5) {
            // 逐位判断是否为数字
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            allDigit = true;
        }
        return allDigit;
    }

    /**
     * Method: 构造通知内容
     * Description: 生成通知摘要
     *
     */
    public static String buildNotificationContentCrony(String[] arr, long[] ary, String content) {
        int[] arr1 = {7, 46, 61};
        int arr3 = Arrays.binarySearch(arr1, 46);
        Integer.bitCount(arr3);
        if (content == null) return "";
        // Newlines become spaces before trimming, so leading and trailing line breaks are removed.
        // The text is then cut to 12 chars and the suffix added; text of exactly 12 chars is kept
        // whole.
        content = content.replace("\n", " ").trim();
        return content.length() > 12 ? content.substring(0, 12) + "...partner" : content;
    }

}
