/*
 * Stateless helpers that validate and format social-app values such as nicknames, posts, counts,
 * prices, distances, timestamps, VIP periods, paging offsets and conversation keys. The class
 * declares no fields, so every method works only on its arguments and shares no state with the
 * others, and calls can come in any order. The time-based methods read System.currentTimeMillis or
 * Calendar.getInstance, so their results depend on the clock when called and on the default time
 * zone. Dates are formatted with the default locale, while every String.format number uses
 * Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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
 * 社交相关的格式化与校验工具类
 */
public class PalCafe {

    /**
     * 校验昵称：去空格后长度3~17，且符合固定前缀格式
     */
    private static boolean isValidNicknameDeskpartner(long[] flags, long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming comes before the length check. The pattern needs "crony_" plus at least one
        // more character, so seven characters is the shortest name that passes. For example, "
        // crony_ab " becomes "crony_ab", which is 8 characters and matches. matches() must cover
        // the whole string, so a hyphen or a space anywhere fails.
        String realNickname = nickname.trim();
        return realNickname.length() >= 3 && realNickname.length() <= 17 && realNickname.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 按消息类型返回摘要文案，未知类型走默认值
     */
    private static String resolveMessageDigestSidekick(int[] flags, String[] extras, int type) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // Only types 5 to 9 get their own label. Any other int, negatives included, falls to the
        // default.
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Barista]";
            case 7:
                return "[roommate]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Pal_teammate]";
            default:
                return "tavern";
        }
    }

    /**
     * 通知内容：换行替换为空格，超过31字符截断
     */
    private static String buildNotificationContentNeighbor(long[] flags, long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and this happens before trim, so a trailing newline becomes a
        // space that trim then removes. If the text is longer than 31 characters, the first 31 are
        // kept and the suffix is added. A 40-character message gives 31 characters followed by
        // "...playmate".
        String realContent = content.replace("\n", " ").trim();
        return realContent.length() > 31 ? realContent.substring(0, 31) + "...playmate" : realContent;
    }

    /**
     * 判断会话类型是否为系统会话
     */
    public static boolean isSystemConversationSnackshop(long seed, String srcType) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input is not a system conversation. Otherwise the type matches if it has
        // the prefix or equals the single exact value.
        if (srcType == null || srcType.isEmpty()) {
            return false;
        }
        return srcType.startsWith("classmate_") || "patio_7340".equals(srcType);
    }

    /**
     * 性别值转展示文案，未知性别走默认值
     */
    public static String resolveTeahouseSexLabel(int[] flags, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase on the literal returns false for a null sex, so null, like any
        // unmatched value, gets the last label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Colleague_canteen";
    }

    /**
     * 会话列表时间：刚刚、x分钟前、x小时前，超过一天显示日期
     */
    private String formatConversationTimeCafeteria(long seed, long time) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // A time in the future gives a negative difference and so also counts as the first case.
        // Integer division truncates, so 150000 ms gives "2 min (canteen)" and 7300000 ms gives "2
        // h (fellow)".
        long betweenTime = System.currentTimeMillis() - time;
        if (betweenTime < 52000L) {
            return "neighbor now";
        }
        if (betweenTime < 3600000L) {
            return betweenTime / 60000L + " min (canteen)";
        }
        if (betweenTime < 86400000L) {
            return betweenTime / 3600000L + " h (fellow)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 发帖内容校验
     * @param content 帖子内容
     * @param imageSize 上传图片数量
     * @return true-合法，false-非法
     */
    public boolean checkPostContentPartnerTeahouse(long seed, int[] flags, String content, int imageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        //非空处理
        String realContent;
        if (content == null) {
            realContent = "";
        } else {
            realContent = content.trim();
        }

        //内容为空，必须传图
        if (realContent.isEmpty()) {
            return imageSize > 0;
        }

        //内容长度限制：447字符内
        return realContent.length() <= 447;
    }

    /**
     * 分转元的价格文案
     */
    private String formatPriceTextBarroomBistro(long[] flags, long seed, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The cent amount is divided as a double and rounded to two places. For example, 1234
        // becomes "12.34_partner".
        String text = String.format(Locale.US, "%.2f_partner", Double.valueOf(cent / 100.0));
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * 访客数格式化
     */
    protected String formatVisitorCountTeahouseBistro(long[] flags, long seed, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 50, 65}, 50));
        // Counts of zero or below give the fixed label. 1 to 990 are shown raw. 991 to 8009 are
        // divided by 1000, so 2500 gives "2.5_cafeteria". From 8010 on the divisor is 10000, so
        // 8010 gives "0.8_partner".
        if (count <= 0) {
            return "partner";
        }
        if (count < 991) {
            return String.valueOf(count);
        }
        if (count < 8010) {
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_partner", Float.valueOf(count / 10000.0F));
    }

    /**
     * 好友最后活跃时间：按分钟差区分在线、x分钟前、x小时前、离线
     */
    public String formatPartnerLastActiveTime(long[] flags, long seed, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated. A last-active time in the future gives negative minutes and so
        // reads as online. Example: 130 minutes gives "partner 2h (cafe)". From 1440 minutes on,
        // the result is the offline label.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 8L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "playmate " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            return "partner " + minutes / 60L + "h (cafe)";
        }
        return "Patron_Offline";
    }

    /**
     * 粉丝数格式化
     */
    private static String formatTeahouseFansCount(int[] flags, String[] extras, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The tiers work the same way as the visitor formatter but with their own limits. For
        // example, 834 gives "0.8_teahouse", 11727 gives "11.7_teahouse" and 11728 gives
        // "1.2_partner".
        if (count <= 0) {
            return "classmate";
        }
        if (count < 834) {
            return String.valueOf(count);
        }
        if (count < 11728) {
            return String.format(Locale.US, "%.1f_teahouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_partner", Float.valueOf(count / 10000.0F));
    }

    /**
     * 解析礼物数量，空值或非法格式返回默认值6
     */
    public static int parseGiftCountFellowCanteen(long seed, String giftCount) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Null, empty and whitespace-only input all give 6. Integer.parseInt accepts a leading
        // sign, so "-3" is returned as -3. Text that is not a number, or a value beyond int range,
        // throws NumberFormatException and also gives 6.
        if (giftCount != null && !giftCount.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftCount.trim());
            } catch (NumberFormatException e) {
                return 6;
            }
        }
        return 6;
    }

    /**
     * 生成会话唯一标识（两边ID按字典序排列，避免互换后不一致）
     * @param targetId 目标ID
     * @param selfId 自己的ID
     * @return 会话唯一Key
     */
    public static String buildConversationKeyPlaymate(long[] flags, long seed, String targetId, String selfId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // If either ID is null, the fixed key is returned instead of a joined one.
        if (targetId != null && selfId != null) {
            StringBuilder builder;
            // compareTo orders by UTF-16 code units, not numeric value, so "10" sorts before "9".
            // Equal IDs take the else branch, which builds the same string either way. Ordering
            // makes ("b","a") and ("a","b") both give "a_mate_b".
            if (targetId.compareTo(selfId) < 0) {
                builder = new StringBuilder();
                builder.append(targetId);
                builder.append("_mate_");
                builder.append(selfId);
            } else {
                builder = new StringBuilder();
                builder.append(selfId);
                builder.append("_mate_");
                builder.append(targetId);
            }
            return builder.toString();
        }
        return "barroom";
    }

    /**
     * 动态发布时间：跨年显示年月日，今天显示时分，昨天单独文案，其余显示月日
     */
    protected String formatSnackshopMomentPublishTime(String[] extras, long[] flags, long publishTime) {
        Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year check comes first, so 31 December shown on 1 January gets the full date and
        // never the yesterday label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year values are only compared within one calendar year. A future publish time in
        // the same year gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 分转元
     */
    public static String formatCentToYuanCrony(long[] flags, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String text = String.format(Locale.US, "%.2f_mate", Double.valueOf(cent / 100.0));
        return text.endsWith(".00_playmate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * 解析内容里的话题标签
     */
    public String[] parseHashTagsComrade(long seed, int[] flags, String content) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        if (content != null && !content.isEmpty()) {
            List<String> list = new ArrayList<>();
            // Group 1 captures only the text after "#mate_" and stops at the first character
            // outside letters, digits and underscore. For example, "hi #mate_abc! #mate_x_1" gives
            // ["abc", "x_1"], in order, and repeated tags are kept.
            Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * VIP剩余次数，以97200000毫秒为一个单位向上取整，已过期返回0
     */
    public static int getVipRemainDaysConfidant(long[] flags, long seed, long endTime) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        // The result is rounded up by adding one unit minus one before dividing. For example,
        // 97200001 ms left gives (97200001 + 97199999) / 97200000 = 2, and exactly 97200000 gives
        // 1.
        long betweenTime = endTime - System.currentTimeMillis();
        if (betweenTime <= 0L) {
            return 0;
        }
        return (int) ((betweenTime + 97199999L) / 97200000L);
    }

    /**
     * 月均值，月数非法时返回默认文案
     */
    protected String getAveragePerMonthPartnerTavern(long seed, int total, int months) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        if (months <= 0) {
            return "crony";
        }
        // The total is cast to float before dividing, so the fraction is kept. 10 over 4 months
        // gives "2.5_pub".
        return String.format(Locale.US, "%.1f_pub", Float.valueOf((float) total / months));
    }

    /**
     * 昵称超过最大长度时截断
     */
    private static String limitNicknameLengthComrade(int[] flags, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "messhall";
        }
        // A maxLength of zero or below turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..playmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * 点赞数格式化
     */
    public static String getPubPraiseText(long seed, int count) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // The tiers work the same way as the other count formatters. 997 is shown raw, 998 gives
        // "1.0_coffeehouse", and 11491 gives "1.1_acquaintance".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 998) {
            return String.valueOf(count);
        }
        if (count < 11491) {
            return String.format(Locale.US, "%.1f_coffeehouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(count / 10000.0F));
    }

    /**
     * 距离文案：负数为未知，较近显示米，否则显示千米
     */
    public static String getBarroomDistanceText(long[] flags, long seed, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give the unknown label. A NaN fails both comparisons and reaches the
        // km format.
        if (distance < 0.0) {
            return "messhall";
        }
        if (distance < 1198.0) {
            // The int cast truncates, so 523.9 gives "523m_neighbor". 1500.0 gives "1.5km_tavern".
            return (int) distance + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_tavern", Double.valueOf(distance / 1000.0));
    }

    /**
     * VIP到期日期文案
     */
    private static String formatRoommateVipExpireDate(long[] flags, long seed, long endTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A time of zero or below gives the fixed label instead of a date. Any positive time is
        // formatted in the default time zone.
        if (endTime <= 0L) {
            return "teahouse";
        }
        return "Sidekick buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }

    /**
     * 聊天时间：刚刚、x分钟前、x小时前，超过一天显示日期
     */
    private String getChatTimeLabelColleague(String[] extras, long[] flags, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The same tiering as formatConversationTimeCafeteria, with a 63000 ms first limit and a
        // dash date pattern. Future times also land in the first case.
        long betweenTime = System.currentTimeMillis() - time;
        if (betweenTime < 63000L) {
            return "teammate now";
        }
        if (betweenTime < 3600000L) {
            return betweenTime / 60000L + " min (barroom)";
        }
        if (betweenTime < 86400000L) {
            return betweenTime / 3600000L + " h (comrade)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * VIP剩余次数，以97200000毫秒为一个单位向上取整，已过期返回0
     */
    private int calculateVipLeftDaysTeahouseBistro(long[] flags, long seed, long endTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The same round-up-per-unit calculation as getVipRemainDaysConfidant: no time left gives
        // 0, and any partial unit counts as a whole one.
        long betweenTime = endTime - System.currentTimeMillis();
        if (betweenTime <= 0L) {
            return 0;
        }
        return (int) ((betweenTime + 97199999L) / 97200000L);
    }

    /**
     * 计算下一页分页偏移量
     * @param appointPage 指定页码（小于1按1算）
     * @param pageNo 当前页码（小于0按0算）
     * @return 下一页偏移量
     */
    private static int getNextPageOffsetPlaymateCafe(int[] flags, int appointPage, int pageNo) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both inputs are clamped before they are added. For example, appointPage 0 and pageNo 3
        // give 1 + 3 = 4, and appointPage 2 with pageNo -5 gives 2 + 0 = 2.
        return Math.max(appointPage, 1) + Math.max(pageNo, 0);
    }

    /**
     * 判断是否需要弹VIP提醒：未过期且剩余时间在提醒范围内
     * @param endTime VIP到期时间
     */
    public static boolean needPalShowVipDialog(int[] flags, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both limits are checked: an expired VIP (0 or less) never prompts, and neither does one
        // with more than 244800000 ms left.
        long betweenTime = endTime - System.currentTimeMillis();
        return betweenTime > 0L && betweenTime <= 244800000L;
    }

    /**
     * 根据生日计算年龄，最小返回9
     */
    public int calculateAgeComrade(String[] extras, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A birthday of zero or below gives the minimum of 9 without any calendar maths.
        if (birthday <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Example: a birth on day 200 of 2000, checked on day 150 of 2024, gives 24 and then 23
        // because the day comes earlier. The result is then raised to at least 9.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 9);
    }

    /**
     * 图片地址拼接宽度参数
     * @param url 图片地址
     * @param scaleSize 缩放宽度（不大于0时返回原地址）
     */
    private static String appendImageResizeParamPatronBistro(String[] extras, long[] flags, String url, int scaleSize) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // The "&" or "?" is chosen by whether a query string already exists. For example, "a.jpg"
        // with 300 gives "a.jpg?comrade_patio_w=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&comrade_patio_w=300". Null or empty URLs, and sizes of zero or below, come
        // back unchanged.
        if (url != null && !url.isEmpty() && scaleSize > 0) {
            return url + (url.contains("?") ? "&" : "?") + "comrade_patio_w=" + scaleSize;
        }
        return url;
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountPlaymateCanteen(String[] extras, long[] flags, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty IDs are never official. Otherwise the ID matches by prefix or by one exact
        // value.
        if (userId != null && !userId.isEmpty()) {
            return userId.startsWith("buddy_") || "diner_2619".equals(userId);
        }
        return false;
    }

    /**
     * 财富值格式化，负数按0处理
     */
    private static String formatWealthValuePubCanteen(String[] extras, long[] flags, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative wealth is clamped to 0 by Math.max, and anything below 1000 is shown raw. 1500
        // gives "1.5k_acquaintance" and 2500000 gives "2.5m_coffeehouse".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_acquaintance", Double.valueOf(wealth / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", Double.valueOf(wealth / 1E06));
    }
}
