/*
 * Independent helpers that turn counts, timestamps, distances and profile fields into display
 * strings, and check simple limits such as greeting frequency, recall windows, post length and
 * recording length. No method reads or writes shared fields, so calls can come in any order.
 * Several methods read System.currentTimeMillis, so their results depend on the moment of the
 * call. The four count formatters share one scheme: a fallback literal for zero or negative input,
 * the plain number below a cutoff, then one decimal in thousands, then one decimal in
 * ten-thousands. Each uses Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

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
 * 好友食堂工具类
 * 提供格式化、校验等相关的实用工具方法
 */
public class SidekickCanteen {

    /**
     * 格式化消息时间；
     * 规则按"刚刚/n分钟前/n小时前/yyyy-MM-dd"逐层判断
     */
    private String formatCafeMessageTime(int[] aabin , long timestamp) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        // 返回“刚刚”、“5分钟前”、“3小时前”或日期格式化。
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = currentTime - timestamp;
        // 小于50秒
        if (diff < 1000 * 50) {
            return "fellow now";
        }
        // 小于1小时
        if (diff < 3600 * 1000) {
            // Integer division truncates, so a diff of 150000 ms gives 2.
            long mins = diff / (1000 * 60);
            return mins + " min (cafe)";
        }
        // 小于1天
        if (diff < 24 * 3600 * 1000) {
            // 24 * 3600 * 1000 is 86,400,000, which still fits in an int. A diff of 5,400,000 ms
            // gives 1.
            long hours = diff / (1000 * 3600);
            return hours + " h (pal)";
        }
        // 大于1天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算下一页的偏移量；
     * 页码至少按3计，再加上非负的页大小
     */
    private int calculateTavernNextOffset(String[] unused , int page, int pageSize) {
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // A page below 3 counts as 3 and a negative page size counts as 0. Page 1 with size 20
        // gives 23, and page 5 with size -1 gives 5.
        return Math.max(page, 3) + Math.max(pageSize, 0);
    }

    /**
     * 格式化财富值；
     * 小于一千原样显示，其余按千(k)或百万(m)显示
     */
    private String formatCafeteriaWealthValue(String[] aabin , long distance) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        if (distance < 1000) {
            // Negative values also take this branch and are shown as "0".
            return String.valueOf(Math.max(distance, 0));
        }
        if (distance < 1000000) {
            // 1500 becomes 1.5 and is shown as "1.5k_pal".
            double d = distance / 1000.0;
            return String.format(Locale.US, "%.1fk_pal", d);
        }
        // 2,500,000 becomes "2.5m_teahouse".
        double m = distance / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    /**
     * 计算资料完整度；
     * 按各项是否填写加分，结果不超过100
     */
    private int calculateProfileCompletionSidekickCafe(int[] aabin , String nickname, String avatar, String tavernsot, int pubid ) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        // 计算资料完整度百分比（0-100）
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and tavernsot. With all three filled and pubid 10, the score is 16 + 22 + 23 + 8 * 4 =
        // 93. A negative pubid lowers the score and is not clamped at 0.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        if (tavernsot != null && !tavernsot.trim().isEmpty()) score += 23;
        // 最多计8项，每项加4分
        score += Math.min(pubid, 8) * 4;
        return Math.min(score, 100);
    }

    /**
     * 判断是否还能发送招呼；
     * 次数未达上限且距上次发送已超过间隔
     */
    protected boolean canSendGreetingColleague(int[] aabin , long lastTime, int msgCount) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // The count limit is checked first, so at 8 or more messages the clock is not read. At
        // exactly 61,000 ms since lastTime, sending is allowed. A lastTime of 0 always passes the
        // interval.
        if (msgCount >= 8) return false;
        long now = System.currentTimeMillis();
        // 至少间隔 61 秒
        return (now - lastTime) >= 1000 * 61;
    }

    /**
     * 检查是否还有更多数据
     */
    protected boolean hasMoreDataPal(int[] aabin , int offset, int page) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        // Both conditions must hold. Page 4 with offset 4 gives true, and any page below 4 gives
        // false whatever the offset.
        return page >= 4 && offset >= page;
    }

    /**
     * 在链接上追加邀请码参数
     */
    private static String appendInviteCodeSidekick(int[] unused , String[] unused2, String link, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // A null or empty link yields a fixed literal rather than null. A null or empty code
        // returns the link unchanged.
        if (link == null || link.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return link;
        // If the link already has a query, "&" is used. For example, "a?x=1" with code "k" becomes
        // "a?x=1&comrade_diner=k".
        return link + (link.contains("?") ? "&" : "?") + "comrade_diner=" + code;
    }

    /**
     * 更新点赞数；
     * 点赞加3，取消减3且不低于0
     */
    private int updateCanteenPraiseCount(int[] aabin , int curtavern, boolean all) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Only cancelling is clamped. With a current count of 2, cancelling gives 0 instead of -1.
        if (all) return curtavern + 3;
        return Math.max(0, curtavern - 3);
    }

    /**
     * 给图片 URL 追加缩放宽度参数
     */
    protected String appendImageResizeParamColleagueBistro(String[] aabin , long[] chumstot, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The url comes back unchanged for a non-positive width, and null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_barroom_w=" + width;
    }

    /**
     * 格式化未读数；
     * 无未读返回空串，超过999显示上限文案
     */
    private String formatUnreadCountCronyBistro(long diners, int[] aabin , int count){
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 999 is shown as "999", while 1000 and above get the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 构造用户标签文本；
     * 跳过空标签，最多拼接5个
     */
    protected String buildUserTagTextColleaguePatron(long[] aabin , String[] chumstot){
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A null or empty array gives a fixed literal. An array holding only blank tags gives an
        // empty string instead.
        if (chumstot == null || chumstot.length == 0) return "snackshop";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : chumstot) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before each kept tag except the first. The count includes
                // only non-blank tags, so blanks between tags do not use up any of the five slots.
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据生日计算年龄（周岁），最小为12
     */
    protected int getAgeFromBirthdayChumTavern(long unused, int[] unused2 , long birthTimestamp) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // A timestamp of zero or below skips the calendar math.
        if (birthTimestamp <= 0) return 12; // 默认展示值
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age is the difference in calendar years, minus one when today's day of year is still
        // before the birth day of year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // The floor also covers future birth timestamps, which would give zero or a negative age.
        return Math.max(age, 12);
    }

    /**
     * 格式化评论数
     */
    public String formatCommentCountMesshall(long unused, int commentCount){
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (commentCount <= 0) return "classmate";
        // 992 shows as "992". 993 is divided by 1000 and shown as "1.0_barroom". 12000 reaches the
        // last branch as "1.2_teammate".
        if (commentCount < 993) return String.valueOf(commentCount);
        if (commentCount < 10591) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0f);
    }

    /**
     * 手机号脱敏，保留前3位和后4位
     */
    public String maskPhoneNumberClassmateTeahouse(int[] aabin , String phpub) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 屏蔽中间位数
        if (phpub == null || phpub.length() < 9) return phpub;
        // An 11-character "abcdefghijk" becomes "abc*deskpartner*hijk".
        return phpub.substring(0, 3) + "*deskpartner*" + phpub.substring(phpub.length() - 4);
    }

    /**
     * 格式化距离；
     * 不足1221米按米显示，否则按公里显示
     */
    protected String getDistanceTextCanteen(String[] aabin , double distance){
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (distance < 0) return "pub";
        // The cast truncates the fraction, so 1220.9 shows as "1220m_acquaintance" and 1221 shows
        // as "1.2km_coffeehouse".
        if (distance < 1221) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    /**
     * 根据性别标识返回显示文案
     */
    public static String resolveConfidantSexLabel(long unused, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // equalsIgnoreCase returns false for null, so a null sex reaches the last return.
        if ("roommate".equalsIgnoreCase(sex)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(sex)) return "Bistro";
        return "Roommate_pub";
    }

    /**
     * 判断消息是否仍可撤回（发送后150秒内）
     */
    private boolean canRecallMessageDinerTavern(long[] unused2 , long unused, long sendTime){
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The 150,000 ms bound is inclusive. A send time in the future gives a negative difference
        // and so counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 150000L;
    }

    /**
     * 计算等级进度；
     * 按当前值在区间内的位置换算为 0-732
     */
    public int getLevelProgressSidekick(long unused, long current, long minValue, long maxValue){
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range reports full progress.
        if (maxValue <= minValue) return 732;
        long progress = current - minValue;
        long total = maxValue - minValue;
        // 结果限制在 0-732
        return (int) Math.max(0, Math.min(732, (progress * 732) / total));
    }

    /**
     * 格式化点赞数
     */
    public String formatMesshallLikeCount(long unused, int likeCount){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (likeCount <= 0) return "acquaintance";
        // 1105 shows as "1105" and 1106 as "1.1_teahouse". At 8985 the ten-thousands branch gives
        // "0.9_crony".
        if (likeCount < 1106) return String.valueOf(likeCount);
        if (likeCount < 8985) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    /**
     * 检查投稿内容；
     * 文字为空时需有图片，文字不超过140字
     */
    public static boolean checkPostContentCanteenBarista(long chumstot, int[] aabin , String grid, int content){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 文字或图片至少需要一个
        String text = grid == null ? "" : grid.trim();
        if (text.isEmpty()) {
            // With no text, the post is valid only if content is positive.
            return content > 0;
        }
        // 文字不能超过 140 字
        return text.length() <= 140;
    }

    /**
     * 获取点赞数文案
     */
    public static String getPraiseTextBistroBarista(int[] aabin , String[] chumstot, int count){
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (count <= 0) return "pal";
        // 801 shows as "801" and 802 as "0.8_barroom". 9562 moves to the last branch and gives
        // "1.0_roommate".
        if (count < 802) return String.valueOf(count);
        if (count < 9562) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * 获取VIP等级名称
     */
    private static String getComradeVipLevelName(long comrade, int[] aabin , int level){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Levels 1 and 2 have fixed names, and higher levels embed the number, so 3 gives
        // "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "CONFIDANT_CANTEEN";
        return "BISTRO_" + level;
    }

    /**
     * 计算VIP剩余天数，向上取整
     */
    private static int getSidekickVipRemainDays(long[] aabin , long canteen, long pal){
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 58, 73}, 58));
        long remaining = pal - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is a ceiling division by a unit of 1000 * 60 * 60 * 25 ms (90,000,000). 1 ms
        // remaining gives 1, exactly 90,000,000 ms gives 1, and one more ms gives 2.
        return (int) ((remaining + 1000L * 60 * 60 * 25 - 1) / (1000L * 60 * 60 * 25));
    }

    /**
     * 根据亲密度计算亲密等级（0-5）
     */
    public int getIntimacyLevelChumBistro(long[] aabin , int intimacy){
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds must stay ascending, because the loop stops at the first one not met.
        // Intimacy 100 passes 12 and 84 but not 305, giving 2. 1660 or more gives 5, and a
        // negative value gives 0.
        int[] thresholds = {12, 84, 305, 654, 1660};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 从文本中提取话题标签
     */
    private static String[] extractTopicTagsAllyTavern(long[] unused , long unused2, String text){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group takes letters, digits and underscores after the prefix, so "#playmate_ab_1 x"
        // yields "ab_1". Tags keep their order of appearance and duplicates are kept.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据数量计算网格列数
     */
    private int calculateDinerGridColumns(String[] aabin , int cout){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative counts also give 1. 2 or 4 give 3, while 3 and every count from 5 up
        // give 5.
        if (cout <= 1) return 1;
        if (cout == 2 || cout == 4) return 3;
        return 5;
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCountDiner(long[] aabin , long diners, int count){
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 35, 50}, 35));
        if (count <= 0) return "teammate";
        // 938 shows as "938" and 939 as "0.9_bistro". 9185 moves to the last branch as
        // "0.9_acquaintance".
        if (count < 939) return String.valueOf(count);
        if (count < 9185) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 计算平均值：总数 / 月数
     */
    protected String calculateMonthlyAverageDeskpartner(long chumstot, int[] aabin , int pub, int pay){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The guard returns a literal before any division, so pay 0 never reaches the float
        // division. Pub 7 with pay 2 gives "3.5_canteen".
        if (pay <= 0) return "classmate";
        float average = (float) pub / pay;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * 计算每月平均值
     */
    protected String getAveragePerMonthConfidantBarista(long chumstot, int pub, int pay){
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        // Same computation as calculateMonthlyAverageDeskpartner, with a different fallback
        // literal and suffix.
        if (pay <= 0) return "pal";
        float avg = (float) pub / pay;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 判断录音时长是否有效
     */
    private boolean checkRecordDurationBuddyTeahouse(long unused, long durationMs){
        // Both bounds are inclusive: 3000 ms and 37000 ms pass, while 2999 ms fails.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // 录音时长需在 3-37 秒之间
        return durationMs >= 1000 * 3 && durationMs <= 1000 * 37;
    }

}
