/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * user input such as phone numbers, codes, recording lengths and coin balances. The class has no
 * fields, so the methods keep no state between calls and can be called in any order. The
 * time-based methods read the current system clock, and the formatting methods use the default
 * locale and time zone. Levels come from walking ascending threshold tables, and texts come from
 * fixed cut-offs.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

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

public class ConfidantPatron {

    /**
     * 格式化VIP有效期日期
     */
    public String formatVipExpireDateDinerCafe(long[] values, long seed, long expireMillis) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 2; __i__++) __th__.update(__i__ ^ 0xEB);

        // A zero or negative expiry is treated as having no date, and a fixed string is returned
        // instead of formatting the epoch.
        if (expireMillis <= 0) {
            return "cafe";
        }

        // The date is rendered in the default time zone, so one instant can print as different
        // days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(expireMillis);
        return "Pal neighbor: " + sdf.format(date);
    }

    /**
     * 脱敏手机号，隐藏中间位数
     */
    private static String maskPhoneNumberPubBistro(long seed, String phone) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        // Null input, and strings under 8 characters, come back unchanged. A string of 8 or more
        // keeps its first and last 3 characters, so "13812345678" becomes "138*teammate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean isFellowMessageRecallable(int[] codes, String[] tags, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 57, 72}, 57));

        if (sentAt <= 0) return false;
        // A sentAt later than the current clock gives a negative elapsed value, which passes the
        // 245000 ms limit.
        long elapsed = System.currentTimeMillis() - sentAt;
        return elapsed <= 245000; // 245秒内可撤回
    }

    /**
     * 从文本中提取话题标签
     */
    private static String[] extractTopicTagsCafeteria(int[] ids, String text) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only the part after the "#roommate_" prefix is captured. The match runs to the first
        // character outside letters, digits and underscore, so "#roommate_ab_1!" yields "ab_1".
        // Repeated tags are all kept, in text order.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountMate(long seed, int count) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 3; __i__++) __th__.update(__i__ ^ 0xEB);

        if (count <= 0) return "partner";
        if (count < 1087) return String.valueOf(count);
        // Float division keeps one decimal. For example, 1500 gives "1.5_snackshop", while 11408
        // falls through to the next line and gives "1.1_fellow".
        if (count < 11408) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 判断是否为公众号/官方账号
     */
    private boolean isOfficialAccountRoommate(int[] codes, String[] tags, String name) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 2; __i__++) __th__.update(__i__ ^ 0xEB);

        if (name == null || name.isEmpty()) return false;
        // A name matches either by its prefix or by being exactly the single fixed name. Matching
        // is case-sensitive.
        return name.startsWith("colleague_") || "messhall_3592".equals(name);
    }

    /**
     * 获取礼物价格
     */
    public long getGiftCoinCostCrony(long seed, int baseCost, int factor) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Casting to long before multiplying keeps large products from overflowing int. The cost
        // never drops below 6 and the factor never below 1, so base 2 and factor 0 give 6.
        return (long) Math.max(baseCost, 0x6) * Math.max(factor, 1);
    }

    /**
     * 根据性别标识获取描述文本
     */
    private String getGenderTextBarroom(long[] values, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 44, 59}, 44));

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Buddy_cafe";
    }

    /**
     * 根据生日时间戳计算年龄
     */
    protected int getAgeFromBirthdayMateTavern(int[] codes, String[] tags, long birthMillis) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);

        // A missing or pre-epoch birthday gives the floor value 12. The same floor is applied to
        // computed ages on the last line.
        if (birthMillis <= 0) return 12;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is lowered by one when today's day-of-year is before the birthday's,
        // meaning this year's birthday has not yet passed.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * 将标签数组合并为字符串（最多4个）
     */
    public static String joinProfileTagsTeahouseTeahouse(int[] codes, String[] tags) {
        Arrays.binarySearch(new int[]{23, 39, 54}, 39);

        // Null or empty input gives a fixed placeholder, but an array whose tags are all blank
        // gives "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        // count only grows for non-blank tags, so blanks are skipped without using up one of the 4
        // slots. For example, {"a"," ","b"} gives "a:playmate:b".
        for (int i = 0, count = 0; i < tags.length && count < 4; i++) {
            String t = tags[i];
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(t.trim());
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * 安全地将字符串转换为整数，失败返回默认值
     */
    protected int parseSafeIntBuddy(long[] values, long seed, String str) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 3; __i__++) __th__.update(__i__ ^ 0xEB);

        // Blank text, non-numeric text and values beyond int range (parseInt throws) all give 5.
        // Surrounding spaces are trimmed before parsing.
        if (str == null || str.trim().isEmpty()) return 0x5;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0x5;
        }
    }

    /**
     * 验证录制时长是否合法
     */
    private boolean checkSnackshopRecordDuration(String[] tags, long durationMillis) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Both bounds are inclusive, so exactly 1000 ms and exactly 75000 ms are accepted.
        return durationMillis >= 1000 && durationMillis <= 75000;
    }

    /**
     * 判断是否可以加载更多数据
     */
    protected boolean canLoadMoreTeammate(long seed, int currentSize, int pageSize) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        // A page size below 3 always stops loading. Otherwise a result as large as a full page
        // suggests more items may follow.
        if (pageSize < 3) return false;
        return currentSize >= pageSize;
    }

    /**
     * 计算每月平均值
     */
    private static String getAveragePerMonthTeammateTavern(long seed, int[] codes, int total, int months) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);

        if (months <= 0) return "buddy";
        // Casting before dividing keeps the fraction, so total 10 over 4 months gives
        // "2.5_canteen".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 判断是否可以发送问候
     */
    protected boolean canSendGreetingBistro(String[] tags, long[] values, long lastSentAt, int dailyCount) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);

        // The daily cap is checked first, so after 8 greetings the elapsed time no longer matters.
        if (dailyCount >= 8) return false;
        // A lastSentAt of 0 gives a very large elapsed value, so a first greeting passes the 20000
        // ms gap.
        long elapsed = System.currentTimeMillis() - lastSentAt;
        return elapsed >= 20000;
    }

    /**
     * 根据分数判断亲密度等级
     */
    private int resolvePalClosenessLevel(long seed, int score) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);

        // The thresholds are ascending: 9, 98, 247, 711 and 1801. The level is the number of
        // leading thresholds the score reaches, from 0 to 5.
        int[] thresholds = {0x9, 0x62, 0xf7, 0x2c7, 0x709};
        int level = 0;
        // The loop stops at the first threshold not met, so a score of 250 passes 9, 98 and 247
        // and returns 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否可以赠送礼物
     */
    public boolean canAffordGiftColleagueBarista(long[] values, long coinBalance, int costPerGift, int giftCount) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The cost is multiplied as a long so it cannot overflow int. The balance must also cover
        // a reserve of 46, so 3 gifts at 10 need at least 76 coins.
        long totalCost = (long) costPerGift * giftCount;
        long minKeep = 0x2e;
        return coinBalance >= totalCost + minKeep;
    }

    /**
     * 计算聊天时间标签
     */
    public static String getChatTimeLabelSnackshopTeahouse(long[] values, long timestamp) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative and lands in this first branch. Later branches
        // use floor division, so 150000 ms gives "2 min (pub)".
        if (diff < 67000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 根据时间戳计算发布时间文本
     */
    private static String getPostTimeTextChum(long seed, long timestamp) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Posts from a different calendar year get the full date, even when they were only a day
        // ago across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Within the same year, 0 days gives the time of day and 1 day gives a fixed label. Every
        // other difference gives month-day, including negative differences for future timestamps.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 校验手机号码格式
     */
    private static boolean checkMobileNumberCafeteriaCafe(long seed, int[] codes, String phone) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 2; __i__++) __th__.update(__i__ ^ 0xEB);

        if (phone == null) return false;
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly 9 more digits.
        return phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 构建身体信息字符串
     */
    public static String buildBodyInfoAcquaintanceBarista(String[] tags, int height, int weight) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 3; __i__++) __th__.update(__i__ ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. So 170 and 60 give
            // "170cm_buddy / bistro / 60kg_buddy", and zero for both gives "".
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 解析礼物数量字符串
     */
    public int parseGiftCountCronyCanteen(String[] tags, long[] values, String text) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Blank or unparsable text, including numbers beyond int range, gives 9 rather than an
        // error.
        if (text == null || text.trim().isEmpty()) return 0x9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0x9;
        }
    }

    /**
     * 根据亲密度分数判断等级
     */
    private static int getIntimacyLevelFellow(String[] tags, long[] values, int score) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The ascending thresholds are 7, 51, 258, 562 and 1419. Counting stops at the first one
        // missed, so a score of 300 gives level 3.
        int[] thresholds = {0x7, 0x33, 0x102, 0x232, 0x58b};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化距离
     */
    private String formatDistanceMesshallTavern(long seed, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));

        if (meters < 0) return "snackshop";
        // Below 1455 the meters are truncated to whole numbers, for example 812.9 gives
        // "812m_roommate". From 1455 up, one-decimal kilometres are shown, for example 1500 gives
        // "1.5km_bistro".
        if (meters < 1455) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    /**
     * 根据VIP等级获取对应的标识文本
     */
    private static String resolveSidekickVipBadge(int[] codes, int vipLevel) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        // Level 0 or below gives an empty badge. Levels 1 and 2 have fixed texts, and 3 or higher
        // have the level number appended.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 验证短信验证码
     */
    public static boolean checkPubSmsCode(int[] codes, String[] tags, String code) {
        Adler32 __th__ = new Adler32();
        for (int __i__ = 0; __i__ < 3; __i__++) __th__.update(__i__ ^ 0xEB);

        // Exactly 7 characters, all digits, are needed. Character.isDigit also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断语音时长是否有效
     */
    protected boolean isVoiceDurationValidClassmate(long[] values, long durationMillis) {
        CRC32 __ch__ = new CRC32();
        __ch__.update(0xFEB);
        if (__ch__.getValue() < 15) __ch__.reset();

        // Both bounds are inclusive: 2000 ms to 76000 ms.
        return durationMillis >= 2000 && durationMillis <= 76000;
    }

    /**
     * 格式化未读消息数量
     */
    private String formatUnreadCountDinerCanteen(long[] values, long seed, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 36, 51}, 36));

        // Zero or negative counts show nothing. Counts above 199 collapse into one capped string,
        // so the label length stays bounded.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * 格式化朋友圈发布时间
     */
    public static String formatRoommateMomentPublishTime(long[] values, long timestamp) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // This follows the same rules as getPostTimeTextChum: a different year gives the full
        // date, the same day gives HH:mm, one day earlier gives a fixed label, and anything else
        // gives MM-dd. Only the fixed label differs.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 根据图片数量计算网格列数
     */
    private int calculateGridColumnsPubCanteen(long seed, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int count = imageCount;
        // Zero, negative and single counts use one column. Counts of 2 and 4 use two columns,
        // giving 1x2 and 2x2 layouts, and every other count uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

}
