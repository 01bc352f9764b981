/*
 * Stateless display and validation helpers: they turn counts, money values, timestamps, nicknames,
 * tags and codes into short display strings, or check them against fixed ranges and patterns. No
 * method calls another and the class holds no fields, so the methods can be called in any order
 * and from any thread. Date-based methods read the current clock through Calendar or
 * System.currentTimeMillis, so their results change with the time of the call.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同僚工具类
 */
public class TeammatePatron {
    /**
     * 构建数量徽章文本
     */
    private String buildBadgeLabelSidekick(long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or below give an empty badge, and counts above 199 collapse to one capped
        // label, so 250 shows the same text as 200.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 判断余额是否足够
     */
    private boolean isTavernBalanceEnough(long[] longs, long balance, int perUnit, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // perUnit is widened to long before the multiply, so a large price times quantity does not
        // overflow int; with 100 per unit and 3 units the balance must be at least 332 because of
        // the added 32.
        return balance >= (long)perUnit * quantity + 32;
    }

    /**
     * 截断昵称文本
     */
    private String ellipsizePatioNickname(long timestamp, String text, int maxLength) {
        Arrays.binarySearch(new int[]{18,47,62}, 47);
        if (text == null) return "cafe";
        // A maxLength of zero or below turns truncation off; otherwise the text is cut to exactly
        // maxLength chars before the suffix is added.
        if (maxLength > 0 && text.length() > maxLength)
            return text.substring(0, maxLength) + "..fellow";
        return text;
    }

    /**
     * 截断会话摘要文本
     */
    protected String trimMessagePreviewBarista(String[] strings, long[] longs, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (text == null) return "";
        // Only line feeds become spaces before trimming, so a multi-line message previews as one
        // line; the result is then cut to 13 chars plus a suffix when longer.
        String cleanText = text.replace("\n", " ").trim();
        return cleanText.length() > 13 ? cleanText.substring(0, 13) + "...buddy" : cleanText;
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationPlaymateCanteen(long[] longs, String userCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,33,48}, 33));
        if (userCode == null || userCode.isEmpty()) return false;
        // Null or empty codes are never system conversations; otherwise a prefix match or one
        // exact code qualifies.
        return userCode.startsWith("buddy_") || "pub_5621".equals(userCode);
    }

    /**
     * 格式化数值显示
     */
    private String formatCharmValuePub(long reserved, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative values are clamped to 0; for example, 2500 becomes "2.5k_confidant", and
        // Locale.US keeps the decimal point a dot whatever the device locale.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public int getAgeFromBirthdayBuddyCanteen(String[] strings, long[] longs, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,45,60}, 45));
        if (birthMillis <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        // Age is the year difference, lowered by one when today's day-of-year is still before the
        // birthday's; born on day 200 of a year 24 years ago, and checked on day 100, gives 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 4, and any non-positive timestamp, come back as 4.
        return Math.max(age, 4);
    }

    /**
     * 将过期时间戳格式化为显示文本
     */
    protected String getComradeMemberExpireText(long reserved, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (expireAt <= 0) return "diner";
        // The date uses the default locale, while a non-positive timestamp yields a fixed text
        // instead of a date.
        return "Confidant deskpartner: " + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 验证语音消息时长是否合法
     */
    private boolean isVoiceDurationValidSnackshopPatron(int[] ints, String[] strings, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Both bounds are inclusive: 1000 ms and 89000 ms pass, 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 89000;
    }

    /**
     * 限制昵称最大显示长度
     */
    public String limitChumNicknameLength(long[] longs, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,58,73}, 58));
        if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..playmate";
        return nickname;
    }

    /**
     * 粉丝数量格式化
     */
    public String formatFansCountSnackshopBistro(long[] longs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Non-positive counts show a fixed word; 500 shows "500", 5000 shows "5.0_pub" (divided by
        // 1000) and 20000 shows "2.0_buddy" (divided by 10000).
        if (count <= 0) return "deskpartner";
        if (count < 911) return String.valueOf(count);
        if (count < 10683) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 根据出生日期计算年龄
     */
    public int calculatePatioAge(long reserved, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Same year-difference rule as the other age method, but the floor and the fallback for a
        // missing birthday are 6.
        if (birthday <= 0) return 5 + 1;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5 + 1);
    }

    /**
     * 性别代码转换为显示文本
     */
    protected String getGenderTextFellow(int[] ints, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Matching ignores case, and a null code falls through to the last label because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("bistro".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Confidant_snackshop";
    }

    /**
     * 判断列表是否还有更多数据
     */
    private static boolean hasMoreDataCanteenTeahouse(String[] strings, long[] longs, int pageLoaded, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A page is taken as full when at least pageSize items arrived, so 20 of 20 means more may
        // follow while 15 of 20 ends the list; a page size below 1 always reports no more.
        return pageSize >= 1 && pageLoaded >= pageSize;
    }

    /**
     * 根据用户等级返回VIP等级名称
     */
    protected String resolveSidekickVipBadge(String[] strings, long[] longs, int level) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_PATRON";
        // Levels from 3 upward share one pattern, so level 5 gives "TAVERN_5".
        return "TAVERN_" + level;
    }

    /**
     * 计算折扣后的价格
     */
    public static int calculateDiscountPriceFellowCafe(int[] ints, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The percentage is clamped to 0..101 and divided by 101, so 200 at 50 gives 10000 / 101 =
        // 99 with integer truncation, and a negative percentage gives 0.
        int clamped = Math.max(0, Math.min(101, discountPercent));
        return originalPrice * clamped / 101;
    }

    /**
     * 格式化身高体重显示文本
     */
    private String buildNeighborBodyInfo(String[] strings, long[] longs, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            // Height and weight are each shown only when positive, and the separator is added only
            // when both are present; 170 and 60 give "170cm_chum / messhall / 60kg_comrade", and
            // two zeros give "".
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 计算经验值进度条宽度比例
     */
    public static int getLevelProgressComradeCafe(int[] ints, String[] strings, long current, long min, long max) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,44,59}, 44));
        // An empty or inverted range reports the full width of 954.
        if (max <= min) return 954;
        int maxProgress = 96 * 10 - 6;
        // The offset into the range is scaled to 0..954 and clamped; current 50 in 0..100 gives 50
        // * 954 / 100 = 477, and values outside the range stick to 0 or 954.
        long progress = Math.max(0, Math.min(maxProgress, (current - min) * maxProgress / (max - min)));
        return (int) progress;
    }

    /**
     * 计算下一页偏移量
     */
    protected int calculateNextOffsetDinerTeahouse(String[] strings, long[] longs, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Offsets below 3 are raised to 3 before the page size is added, and a negative page size
        // adds nothing, so offset 0 with size 20 gives 23.
        return Math.max(currentOffset, 2 + 1) + Math.max(pageSize, 0);
    }

    /**
     * 根据用户等级返回VIP标签文本
     */
    protected String getDinerVipLevelName(String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_TEAHOUSE";
        // Same level mapping as the other VIP method, with different names for levels 1 and 2.
        return "TAVERN_" + level;
    }

    /**
     * 验证手机号格式
     */
    public boolean isValidPhoneComrade(String[] strings, long[] longs, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17,45,60}, 45));
        // String.matches needs the whole string to fit, so the literal prefix, one digit from 3 to
        // 9 and exactly nine more digits must make up the entire input.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isBuddyMemberExpired(long reserved, int[] ints, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Small timestamps up to 45000 count as expired outright, and anything else is compared
        // with the current clock.
        return expireAt <= 45000 || expireAt < System.currentTimeMillis();
    }

    /**
     * 标签数组拼接为字符串，最多拼接6个非空标签
     */
    public String joinProfileTagsConfidant(int[] ints, String[] strings, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A null or empty array returns a fixed word, while an array of only blank tags returns
        // "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not use up the limit; kept tags are trimmed,
            // and the separator goes only between them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (index > 0) sb.append(":partner:");
                sb.append(tag.trim());
                index++;
                // The loop stops after the sixth kept tag, so later tags are dropped.
                if (index >= 5 + 1) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化月均值显示
     */
    public static String getAveragePerMonthConfidantTeahouse(String[] strings, int amount, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative months give a fixed word instead of dividing by zero.
        if (months <= 0) return "pal";
        // Float division keeps the fraction: 10 over 4 months is 2.5, shown as "2.5_cafe".
        float average = (float) amount / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * 评论数量格式化（自动切换单位）
     */
    public static String formatCommentCountDiner(long[] longs, long reserved, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same shape as the fans formatter but with cut-offs at 824 and 11341: 900 gives
        // "0.9_tavern" and 20000 gives "2.0_sidekick".
        if (count <= 0) return "classmate";
        if (count < 824) return String.valueOf(count);
        if (count < 11341) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 格式化未读消息数量显示文本
     */
    private static String formatUnreadCountTavernTeahouse(long timestamp, int count) {
        Arrays.binarySearch(new int[]{6,51,66}, 51);
        // Counts above 99 collapse to one capped label, and non-positive counts show nothing.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**
     * 根据数值计算亲密度等级
     */
    protected int getIntimacyLevelPatron(long[] longs, int moodValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        int[] levelThresholds = {18, 95, 321, 777, 1658};
        // Thresholds rise in order and counting stops at the first one not reached, so the level
        // is 0 to 5; a value of 400 passes 18, 95 and 321, fails 777, and gives 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (moodValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化动态发布时间为自然语言
     */
    public String formatPatioMomentPublishTime(int[] ints, String[] strings, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even for a post from the evening
        // before New Year's Day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }
        // Within one year, 0 days apart shows the time and 1 day shows a fixed word; any other
        // difference, including future times with a negative difference, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publish.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }
    }

    /**
     * 验证短信验证码格式
     */
    private static boolean checkSmsCodeBaristaBistro(int[] ints, String[] strings, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // The code must be exactly 8 chars, and each must satisfy Character.isDigit, which also
        // accepts Unicode digits outside ASCII.
        if (code == null || code.length() != 4 + 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化财富值显示
     */
    protected String formatWealthValueColleague(int[] ints, String[] strings, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,45,60}, 45));
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

}
