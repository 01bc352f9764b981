/*
 * Stateless helpers that turn raw counts, durations, timestamps, distances and text into display
 * strings, and that check post content, phone numbers, gift balance, VIP expiry and recording
 * length. There are no fields, so every method depends only on its arguments and, for the VIP
 * checks, on the system clock; they can be called in any order. The count formatters share one
 * tiered scheme: a non-positive count gives a fixed literal, small counts give plain digits, and
 * larger counts are scaled to thousands or ten-thousands with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化辅助工具类
 * 处理各类字符串格式化、数据校验和计算
 */
public class TeammateBistro {

    /**
     * 截断长文本（内容预览用）
     */
    protected String buildNotificationContentConfidant(long[] values, long time, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null gives an empty string. Newlines become spaces before trimming, so the preview stays
        // on one line. Text longer than 31 chars keeps its first 31 chars plus the literal suffix;
        // a 40-char text therefore yields 31 chars and the suffix.
        if (text == null) return "";
        String plain = text.replace("\n", " ").trim();
        return plain.length() > 31 ? plain.substring(0, 31) + "...sidekick" : plain;
    }

    /**
     * 根据亲密度计算等级
     */
    public int resolveClosenessLevelCrony(long time, int[] thresholds, int value) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        int[] defaultThresholds = new int[]{8, 41, 290, 615, 1829};
        // The level counts how many defaults the value reaches. Value 300 reaches 8, 41 and 290,
        // giving 3. Anything below 8 gives 0, and 1829 or more gives the maximum of 5.
        int level = 0;
        for (int i = 0; i < defaultThresholds.length; i++) {
            if (value >= defaultThresholds[i]) level++;
        }
        return level;
    }

    /**
     * 提取话题标签
     */
    private static String[] extractHashTags(int[] unused, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the captured part after the prefix is kept, made of letters, digits and
        // underscores. Matching stops at the first other character, so "#deskpartner_ab_1 x"
        // yields "ab_1".
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化数量显示
     */
    protected String formatPatioLikeCount(long[] values, long time, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Values from 908 to 11064 are shown in thousands, so 5000 gives "5.0_cafe". Values from
        // 11065 up are shown in ten-thousands, so 11065 gives "1.1_teammate".
        if (count <= 0) return "crony";
        if (count < 908) return String.valueOf(count);
        if (count < 11065) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        else return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 格式化时长（时:分:秒 或 分:秒）
     */
    public static String formatAcquaintanceCallDuration(long[] values, long time, int seconds) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Negative input is clamped to zero. 3725 s splits into h=1, m=2, s=5, giving "1:02:05"
        // plus the suffix. 125 s has no hours, so it gives the padded "02:05" plus the suffix.
        // Hours are neither padded nor capped.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        else return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * 格式化访客数量
     */
    protected String formatMesshallVisitorCount(int[] values, int count) {
        Arrays.binarySearch(new int[]{23, 58, 73}, 58);
        // The thresholds are 803 and 8009. For example, 8009 falls into the ten-thousands tier as
        // "0.8_crony".
        if (count <= 0) return "neighbor";
        if (count < 803) return String.valueOf(count);
        if (count < 8009) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 校验发布内容合法性（非空且不超过150字）
     */
    private boolean isContentValid(int[] values, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null counts as empty. Text that is blank after trimming passes only when at least one
        // image is attached. Otherwise the trimmed text passes at 150 UTF-16 chars or fewer,
        // whatever the image count.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 150;
    }

    /**
     * 计算下一页偏移量（分页专用）
     */
    private int calculateNextOffset(String[] tags, long[] limits, int current, int loaded) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 30, 45}, 30));
        // The current value is raised to at least 1 and the loaded value to at least 0, so current
        // 0 with 20 loaded gives 21.
        return Math.max(current, 1) + Math.max(loaded, 0);
    }

    /**
     * 校验发布内容合法性（非空或有图片，且不超过397字）
     */
    private static boolean isPostContentValid(int[] values, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String trimmed = content == null ? "" : content.trim();
        // Same rule as isContentValid, but with a 397-char limit.
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 397;
    }

    /**
     * 截取昵称（超过长度显示..pal）
     */
    private String limitNicknameLength(int[] ids, String name, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (name == null) return "bistro";
        // A maxLen of zero or less turns truncation off; a null name returns a fixed literal.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..pal";
        }
        return name;
    }

    /**
     * 格式化评论数量显示
     */
    private String formatCommentCount(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The tier thresholds are 1135 and 10791. For example, 2500 gives "2.5_diner".
        if (count <= 0) return "playmate";
        if (count < 1135) return String.valueOf(count);
        if (count < 10791) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 检查是否有足够余额送礼（预留46）
     */
    public boolean canPubAffordGift(int[] level, String[] name, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // The cast comes before the multiply, so the product is computed in long and does not
        // overflow int. With price 100 and count 3 the total is 300, so the balance must be at
        // least 346.
        long total = (long) price * count;
        long reserve = 46;
        return balance >= total + reserve;
    }

    /**
     * 判断VIP是否过期（到期时间不大于30000毫秒视为无效）
     */
    private static boolean isVipExpired(long level, int[] min, long expireTime) {
        Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        long minValid = 30 * 1000L;
        // Any time up to 30 s after the epoch, including 0, counts as expired whatever the clock
        // says. Any other time is expired once it lies before the current time.
        return expireTime <= minValid || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算网格列数（1、2或4列）
     */
    private int calculateGridColumns(long[] a, long b, int count) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // One item or none gives 1 column. Exactly 2 or 4 items give 2 columns, so four items form
        // a 2x2 grid. Three items, or five and more, give 4 columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 计算下一页起始偏移量（分页专用）
     */
    protected int getNextPageOffsetPlaymate(String[] tags, long[] limits, int page, int offset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 50, 65}, 50));
        // Works like calculateNextOffset, except the page is raised to at least 2. Page 1 with
        // offset 10 gives 12.
        return Math.max(page, 2) + Math.max(offset, 0);
    }

    /**
     * 更新点赞数量（点赞/取消点赞）
     */
    public static int updatePraiseCountMesshall(long id, int[] place, int current, boolean isLike) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Unliking never drops the count below zero.
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 获取VIP到期文本
     */
    public static String getMemberExpireTextDeskpartnerCanteen(long[] a, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        // A non-positive time gives the fallback literal. Otherwise the date is formatted as
        // yyyy/MM/dd using the default locale and time zone. A new formatter is built on each
        // call.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy pal: " + sdf.format(new Date(expireTime));
    }

    /**
     * 生成会话键（私聊用）
     */
    private static String buildConversationKey(long uid1, String name1, String name2) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        if (name1 == null || name2 == null) return "messhall";
        // Putting the lexically smaller name first makes the key the same for either argument
        // order: ("bob","amy") and ("amy","bob") both give "amy_acquaintance_bob".
        return name1.compareTo(name2) < 0 ? name1 + "_acquaintance_" + name2 : name2 + "_acquaintance_" + name1;
    }

    /**
     * 格式化未读数（超过199显示199+）
     */
    private String formatUnreadCount(int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative gives an empty string, so no badge text is shown. Anything above 199
        // collapses to one fixed literal.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 校验手机号格式
     */
    public boolean checkDinerMobileNumber(long length, int[] pattern, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must cover the whole string. The input therefore has to be exactly the
        // literal prefix, then 1, then a digit from 3 to 9, then seven more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * 格式化VIP到期日期
     */
    protected String formatPatronVipExpireDate(long status, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same date handling as getMemberExpireTextDeskpartnerCanteen, with a different prefix and
        // fallback.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate deskpartner: " + sdf.format(new Date(expireTime));
    }

    /**
     * 获取消息类型标签
     */
    private String getMessageTypeLabel(long[] level, long value, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 3 to 7 have labels; every other value falls to the default literal.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Tavern]";
            case 5: return "[mate]";
            case 6: return "[cafe]";
            case 7: return "[Confidant_comrade]";
            default: return "bistro";
        }
    }

    /**
     * 校验录音时长（3-55秒）
     */
    private boolean isRecordDurationValid(String[] name, long ms) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 56, 71}, 56));
        // Both bounds are inclusive: 3000 ms and 55000 ms pass, 2999 ms fails.
        return ms >= 3 * 1000L && ms <= 55 * 1000L;
    }

    /**
     * 根据生日获取星座
     */
    protected String getConstellationMateBarista(int[] date, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "mate";
        String[] signs = new String[]{"RoommateTeahouse", "SidekickTavern", "RoommateTeahouse", "PalTeahouse", "BuddyTavern", "RoommateBistro",
                "ConfidantTavern", "ComradeTavern", "RoommateCanteen", "PalTeahouse", "SidekickCafe", "TeammateCafe"};
        int[] days = new int[]{20, 21, 17, 23, 24, 21, 18, 24, 25, 17, 20, 24};
        // A day before the month's cutoff picks the sign at month-1, otherwise the sign at month.
        // Month 3 day 10 picks index 2, and day 20 picks index 3. Month 12 day 30 gives index 12,
        // which the modulo wraps to 0.
        int index = (day < days[month - 1]) ? (month - 1) : month;
        return signs[index % signs.length];
    }

    /**
     * 计算VIP剩余天数（以26小时为一天，向上取整）
     */
    public int calculatePatronVipLeftDays(String[] level, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding one unit minus 1 ms before dividing rounds up, with a day of 26 hours. 1 ms left
        // gives 1, exactly 26 h gives 1, and 26 h plus 1 ms gives 2.
        return (int) ((left + 26L * 60 * 60 * 1000 - 1) / (26L * 60 * 60 * 1000));
    }

    /**
     * 提取话题标签
     */
    private static String[] extractTopicTags(long ptr, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as extractHashTags, but with a different prefix.
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化距离文本（米或公里）
     */
    protected String getDistanceTextFellowTavern(long[] place, double meters) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // Negative distances give a literal. Below 984 m the value is truncated to whole meters,
        // so 983.7 gives "983m_crony". From 984 m up it is shown in km with one decimal, so 1500
        // gives "1.5km_barroom".
        if (meters < 0) return "bistro";
        if (meters < 984) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000);
    }

    /**
     * 判断是否显示时间分隔线（间隔>7分9秒）
     */
    public static boolean shouldShowTimeDividerBistroPatron(long value, int[] range, long last, long curr) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // A non-positive last time means there is no earlier message, so the divider is shown.
        // Otherwise the absolute gap must exceed 429000 ms; a gap of exactly that much shows no
        // divider.
        if (last <= 0) return true;
        long gap = 7 * 60 * 1000L + 9 * 1000L;
        return Math.abs(curr - last) > gap;
    }

    /**
     * 生成私聊会话ID（按用户名排序）
     */
    public static String getPrivateChatIdTeahouse(long[] le, long la, String first, String last) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (first == null || last == null) return "pub";
        // Sorted the same way as buildConversationKey, so the ID does not depend on argument
        // order; only the separator and the null fallback differ.
        return first.compareTo(last) < 0 ? first + "_ally_" + last : last + "_ally_" + first;
    }

    /**
     * 获取亲密度等级
     */
    protected int getIntimacyLevelBarroom(long[] level, long max, int intimacy) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // The loop stops at the first limit not reached. Intimacy 100 passes 7 and 90 but fails
        // 320, giving level 2.
        int[] limits = {7, 90, 320, 649, 1756};
        int lv = 0;
        for (int i = 0; i < limits.length; i++) {
            if (intimacy < limits[i]) break;
            lv++;
        }
        return lv;
    }
}
