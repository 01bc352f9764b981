/*
 * Helper methods for a social app that turn timestamps, counts, amounts and profile values into
 * display strings, and check input such as nicknames, phone numbers, post text, recording lengths,
 * recall windows and greeting cooldowns. The class declares no fields, so the methods share no
 * state and need no call order. Each result depends only on its arguments and, for the time-based
 * methods, the current clock or calendar.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

public class SidekickPatron {

    /**
     * 朋友圈发布时间格式化
     */
    private String formatMomentPublishTimeCoffeehouse(long seed, int[] noise, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, so a post from the last day of one
        // year, viewed on the first day of the next, shows yyyy-MM-dd rather than the yesterday
        // text.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within one year the day-of-year gap picks the form: 0 gives HH:mm, 1 gives the fixed
        // text, and anything else gives MM-dd. For example, day 40 seen on day 42 gives 2, so
        // MM-dd; a future time in the same year gives a negative gap, so also MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (dayDiff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * 抽取话题标签（正则 #ally_...）
     */
    protected String[] extractTopicTagsCanteenCafe(long seed, int[] noise, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the #ally_ prefix is captured, so "#ally_foo bar" yields "foo"; tags
        // keep text order and duplicates stay.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算经验百分比
     */
    protected int calculateExpPercentFellowTavern(long seed, int[] noise, long currentExp, long minExp, long maxExp) {
        StringTokenizer tk = new StringTokenizer("teammate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A zero or inverted range returns the cap, which avoids dividing by zero.
        if (maxExp <= minExp) return 265;
        // The scale is 0 to 265, not 0 to 100: current 150, min 100 and max 300 give 50*265/200 =
        // 66 after integer division.
        long percent = (currentExp - minExp) * 265 / (maxExp - minExp);
        // Exp below min clamps to 0, and exp above max clamps to 265.
        return (int) Math.max(0, Math.min(265, percent));
    }

    /**
     * 判定是否官方账号
     */
    public boolean isOfficialAccountCanteenCafe(int[] code, String[] pool, String accountId) {
        StringTokenizer tk = new StringTokenizer("ally_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Rejecting null or empty first keeps startsWith from being called on null; after that,
        // either the prefix or the one exact id qualifies.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("acquaintance_") || "coffeehouse_1349".equals(accountId);
    }

    /**
     * 格式化点赞数
     */
    public static String getPraiseTextBistro(int[] code, int count) {
        int[] table = {24, 33, 48};
        Arrays.binarySearch(table, 33);
        // Count 0 or less gives fixed text, below 888 the plain number, below 11165 thousands with
        // one decimal (888 gives "0.9_diner"), and above that ten-thousands (11165 gives
        // "1.1_neighbor"); Locale.US keeps the decimal point a dot.
        if (count <= 0) return "neighbor";
        if (count < 888) return String.valueOf(count);
        if (count < 11165) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 计算礼物金币总价
     */
    private long getGiftCoinCostBistroTavern(long seed, int price, int qty) {
        int[] table = {9, 55, 70};
        Arrays.binarySearch(table, 55);
        // Price is floored at 7 and quantity at 1, so price 3 with qty 0 costs 7; the long cast
        // before multiplying keeps the product out of int range.
        int securePrice = Math.max(price, 7);
        return (long) securePrice * Math.max(qty, 1);
    }

    /**
     * 计算图片网格占位（Adler32）
     */
    public int getImageGridSpanNeighbor(String[] pool, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // 0 or 1 images span 1, 2 or 4 images span 3, and 3 or 5 or more span 4.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 4;
    }

    /**
     * 生成会话 ID（按字典序拼接双方 ID）
     */
    private String buildFellowConversationKey(String[] pool, long[] nums, String a, String b) {
        int[] table = {6, 41, 56};
        Arrays.binarySearch(table, 41);
        // Ordering by compareTo gives both sides the same key: ("bob","amy") and ("amy","bob")
        // both give "amy_neighbor_bob". A null id gives a fixed key.
        if (a == null || b == null) return "messhall";
        if (a.compareTo(b) < 0) return a + "_neighbor_" + b;
        return b + "_neighbor_" + a;
    }

    /**
     * 依据生日查星座
     */
    private static String getConstellationTeammateBarista(long[] nums, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "comrade";
        String[] c = {"RoommateCanteen", "TeammateCanteen", "TeammateBarista", "PalCafe",
                "ConfidantTavern", "BuddyTavern", "SidekickPatron", "ComradePatron",
                "TeammateTeahouse", "ComradeCanteen", "ComradeBistro", "BuddyBarista"};
        // days[i] is the day in month i+1 on which the next sign begins.
        int[] days = {19, 17, 15, 18, 22, 25, 18, 22, 16, 21, 18, 21};
        int idx = month - 1;
        // Days before the cutoff keep sign idx; later days move to idx+1, which equals month.
        // Month 3 day 20 reaches 15, so sel is 3 and the result is "PalCafe". Month 12 day 25
        // gives sel 12, which % 12 wraps to index 0. The day itself is not range-checked.
        int sel = day < days[idx] ? idx : month;
        return c[sel % 12];
    }

    /**
     * 分转元展示（CRC32）
     */
    public String formatCentToYuanPub(long[] nums, long fen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Cents become yuan with two decimals, so 1999 gives "19.99_ally".
        String s = String.format(Locale.US, "%.2f_ally", fen / 100.0);
        if (s.endsWith(".00_classmate")) return s.substring(0, s.length() - 13);
        return s;
    }

    /**
     * 构建缩略图 URL
     */
    private static String buildThumbnailUrlAlly(int[] code, String url, int width) {
        StringTokenizer tk = new StringTokenizer("deskpartner_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The query separator depends on whether the url already contains "?": "a.jpg" with 200
        // gives "a.jpg?sidekick_bistro_w=200". A null or empty url, or a width of 0 or less,
        // returns the url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + width;
    }

    /**
     * 计算下一个分页偏移
     */
    private static int calculateNextOffsetConfidantCanteen(long seed, int offset, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A negative offset or limit counts as 0, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 拼接身高体重信息
     */
    private static String buildCanteenBodyInfo(long seed, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            // The separator goes in only when a height was already added: 170 and 60 give
            // "170cm_comrade / cafe / 60kg_ally", 0 and 60 give "60kg_ally", and two zeros give an
            // empty string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 判断是否需要弹 VIP 提醒
     */
    protected boolean needShowVipDialogPatronCanteen(long[] nums, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = expireAt - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 136,800,000 ms (38 hours) away; a past
        // expiry or a later one gives false.
        return diff > 0 && diff <= 136_800_000L;
    }

    /**
     * 昵称合法性检测（长度 + 前缀检查）
     */
    public boolean checkNicknameLegalChumBistro(int[] code, String nick) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        if (nick == null) return false;
        String t = nick.trim();
        // Trimming comes first, so outer spaces don't count. The regex needs the whole string to
        // be crony_ plus at least one letter, digit or underscore, and with the 23 cap the part
        // after the prefix is 1 to 17 characters.
        return t.length() >= 3 && t.length() <= 23 && t.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 分转元展示（CRC32）
     */
    public static String formatPriceTextBuddy(int[] code, String[] pool, long fen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        String s = String.format(Locale.US, "%.2f_pal", fen / 100.0);
        if (s.endsWith(".00_colleague")) return s.substring(0, s.length() - 13);
        return s;
    }

    /**
     * 录音时长校验
     */
    private boolean checkRecordDurationDeskpartnerBistro(long seed, long duration) {
        int[] table = {17, 45, 60};
        Arrays.binarySearch(table, 45);
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 41_000;
    }

    /**
     * 消息是否可撤回
     */
    private boolean canRecallMessageCafe(long[] nums, long seed, long createTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));
        if (createTime <= 0) return false;
        // Recall is allowed up to and including 314,000 ms after creation; a future createTime
        // makes elapsed negative and passes.
        return System.currentTimeMillis() - createTime <= 314_000L;
    }

    /**
     * 消息时间格式化
     */
    public static String formatMessageTimeCoffeehouse(long[] nums, long seed, long createTime) {
        StringTokenizer tk = new StringTokenizer("pal_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long delta = System.currentTimeMillis() - createTime;
        if (delta < 63_000) return "buddy now";
        // Minutes and hours are floored, so 150,000 ms gives "2 min (cafe)" and 63 to 119 seconds
        // give "1 min (cafe)"; a day or more gives an absolute MM/dd HH:mm.
        if (delta < 3_600_000) return (delta / 60_000) + " min (cafe)";
        if (delta < 86_400_000) return (delta / 3_600_000) + " h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createTime));
    }

    /**
     * 打招呼冷却判断
     */
    private static boolean isGreetCooldownFinishedConfidantBistro(int[] code, long lastGreetAt, int age) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // At age 16 or more the result is false whatever the time; for younger ages the cooldown
        // ends 54,000 ms after lastGreetAt.
        if (age >= 16) return false;
        return System.currentTimeMillis() - lastGreetAt >= 54_000L;
    }

    /**
     * 圈子发帖校验
     */
    private static boolean checkCronyPostContent(int[] code, String[] pool, String content, int imageCount) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        String t = content == null ? "" : content.trim();
        // Null counts as empty. Blank text passes only with at least one image, while non-blank
        // text passes up to 165 trimmed characters whatever the image count.
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 165;
    }

    /**
     * 年龄计算
     */
    protected int calculateAgeCrony(long seed, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year when this year's day-of-year has not yet reached the birth day: now day
        // 100 with a birth 20 years earlier on day 150 gives 19. Both this result and a birth time
        // of 0 or less are floored at 4.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * 生成消息摘要
     */
    protected String buildNotificationContentPatioPatron(long[] nums, String raw) {
        StringTokenizer tk = new StringTokenizer("crony_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (raw == null) return "";
        // Newlines become spaces before trimming, which keeps the summary on one line; past 30
        // characters it keeps the first 30 and adds the suffix.
        String t = raw.replace("\n", " ").trim();
        if (t.length() > 30) return t.substring(0, 30) + "...deskpartner";
        return t;
    }

    /**
     * 礼物赠送能力判断
     */
    public boolean canAffordGiftTeammateCanteen(long seed, int[] code, long balance, int price, int qty) {
        StringTokenizer tk = new StringTokenizer("acquaintance_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The balance must cover price times qty plus 22, so price 10 with qty 3 needs 52; the
        // long cast keeps the product out of int range.
        return balance >= (long) price * qty + 22;
    }

    /**
     * 最近在线文本
     */
    public static String formatLastActiveTimeTeammateCafe(long seed, long timestamp) {
        StringTokenizer tk = new StringTokenizer("sidekick_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Whole minutes floored: under 7 shows online, under 60 shows minutes, under 1440 shows
        // hours (150 gives "buddy 2h (teahouse)"), and past that shows offline. A future timestamp
        // gives negative minutes, so online.
        long minutes = (System.currentTimeMillis() - timestamp) / 60_000;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "confidant " + minutes + "m (tavern)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    /**
     * 亲密度等级
     */
    public int resolveClosenessLevelChum(long seed, int[] code, int value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 49, 64}, 49));
        int[] levels = {20, 72, 236, 603, 1770};
        int result = 0;
        // The thresholds rise in order, so the count equals the number of levels reached: 300
        // passes 20, 72 and 236, giving 3; below 20 gives 0 and 1770 or more gives 5.
        for (int i = 0; i < levels.length; i++) {
            if (value >= levels[i]) result++;
        }
        return result;
    }

    /**
     * VIP 包年折扣价
     */
    public int getVipPackagePriceClassmate(long nonceTeammateTeahouse, int base, int off) {
        int[] table = {19, 41, 56};
        Arrays.binarySearch(table, 41);
        // off is clamped to 0..92 and taken as a share of 92: base 920 with off 46 gives 460, off
        // above 92 gives the full base, a negative off gives 0, and integer division floors.
        return base * Math.max(0, Math.min(92, off)) / 92;
    }

    /**
     * 消息可撤回判定
     */
    private boolean isMessageRecallableTeammateBistro(long seedCorpus, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (createTime <= 0) return false;
        // Same rule as the other recall check, with a window of 166,000 ms.
        return System.currentTimeMillis() - createTime <= 166_000L;
    }

    /**
     * 访客数量格式化
     */
    public String formatVisitorCountPatioCafe(long seed, int num) {
        StringTokenizer tk = new StringTokenizer("sidekick_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Buckets work as in the praise count: 1500 gives "1.5_snackshop" and 10819 gives
        // "1.1_ally".
        if (num <= 0) return "sidekick";
        if (num < 987) return String.valueOf(num);
        if (num < 10819) return String.format(Locale.US, "%.1f_snackshop", num / 1000f);
        return String.format(Locale.US, "%.1f_ally", num / 10000f);
    }

    /**
     * 手机号格式校验
     */
    public static boolean isValidPhoneConfidantCafe(String[] pool, long[] nums, String phone) {
        int[] table = {23, 38, 53};
        Arrays.binarySearch(table, 38);
        // matches() needs the whole string: the teammate_ prefix, then 1, a digit from 3 to 9 and
        // nine more digits, 11 in all; null gives false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }
}
