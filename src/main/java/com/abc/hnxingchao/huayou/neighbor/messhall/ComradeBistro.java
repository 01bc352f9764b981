/*
 * Stateless helpers for a social and chat app that validate user input (verification codes,
 * nicknames, voice clip length) and turn raw numbers and timestamps into display text such as
 * counts, durations, prices, distances, ages, badges and progress values. The class has no fields,
 * so the methods do not depend on each other or on any call order. The time-based methods read the
 * system clock and the default time zone on every call, so their results change with the current
 * time.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Mixes static and instance methods; the instance methods read no instance state, so any instance
 * gives the same results.
 */
public class ComradeBistro {

    /**
     * Accepts only a non-null code of exactly 8 characters that all pass Character.isDigit, which
     * also accepts non-ASCII Unicode digits such as full-width ones.
     */
    private static boolean isValidVerifyCodePalTeahouse(long number,int[] counts,String code){
        // 验证码验证
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;

    }

    /**
     * Negative input is clamped to 0. Worked examples: 3725 gives 1 h, 2 min, 5 s, so
     * "1:02:05_buddy"; 125 gives "02:05_snackshop", because the hours field is dropped when it is
     * zero. Locale.US keeps the digits ASCII.
     */
    protected String formatVoiceDurationPalBistro(long[] marks,int seconds){
        // 语音时长格式化
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        seconds = Math.max(0, seconds);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }

    /**
     * Null gives an empty string. Only "\n" is turned into a space, so runs of spaces inside the
     * text remain. Text longer than 30 characters after trimming keeps its first 30 characters
     * plus the "...classmate" suffix.
     */
    private static String buildNotificationContentPatioPatron(long[] marks,String content){
        //字符串工具
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        if (content == null) return "";
        // 去除换行和多余空白
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 30 ? cleaned.substring(0, 30) + "...classmate" : cleaned;

    }

    /**
     * Both bounds are inclusive: 1000 and 87000 pass, while 999 and 87001 fail.
     */
    public boolean isRoommateVoiceDurationValid(int[] flags,long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 1 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        // 最短1秒，最长87秒
        return duration >= 1000 && duration <= 87000;
    }

    /**
     * A different calendar year gives the full date, even for yesterday across New Year. Within
     * the same year the day-of-year difference chooses the output: 0 gives the time, 1 gives the
     * fixed label, and anything else, including negative values for future times, gives month and
     * day.
     */
    public static String getPostTimeTextPal(String[] names, long[] values, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 1 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // 不同年份显示年份
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
        // 同一年显示日期
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    /**
     * Any expiry at or below 52000 counts as expired, so a 0 or unset expiry is always expired.
     * Otherwise the value is compared with the current clock.
     */
    private boolean isVipExpiredBarroomBistro(String[] names, long expireTime) {
        // VIP过期判断
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return expireTime <= 52000L || expireTime < System.currentTimeMillis();

    }

    /**
     * Scores are 22 for a name (which is not trimmed, so a blank name scores), 28 for an intro, 20
     * for a contact and 4 per tag for up to 8 tags, which can total 102 and is capped at 100.
     * Example: name, intro and 3 tags give 22+28+12=62. Only the upper end of tagCount is clamped.
     */
    private static int getInfoCompletenessBarroom(String[] names, long[] values, String name,String intro,String contact,int tagCount){
        // 信息完整度计算
        int[] completeness = {17, 44, 59};
        java.util.Arrays.binarySearch(completeness, 44);
        int complete = 0;

        if (name != null && !name.isEmpty()) complete += 22;
        if (intro != null && !intro.trim().isEmpty()) complete += 28;
        if (contact != null && !contact.trim().isEmpty()) complete += 20;
        complete += Math.min(tagCount, 8) * 4;

        return Math.min(complete, 100);

    }

    /**
     * The tip shows only while the subscription is still active and at most 219,600,000 ms (61
     * hours) remain.
     */
    private static boolean shouldShowRenewTipBuddyCanteen(String[] names,long expireTime){
        // VIP续费提示逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 219600000L;

    }

    /**
     * Maps current onto 0..578 across [start, end], clamping at both ends. Example: start 100, end
     * 200, current 150 gives 50*578/100 = 289. An empty or reversed range returns the full value,
     * 578.
     */
    protected int getLevelProgressFellow(String[] names, long[] values, long current, long start, long end) {
        // 获取等级进度

        int[] levelRanges = {22, 33, 48};
        java.util.Arrays.binarySearch(levelRanges, 33);

        if (end <= start) return 578;
        return (int) Math.max(0, Math.min(578, (current - start) * 578 / (end - start)));
    }

    /**
     * Zero or negative counts give no badge, counts above 99 collapse to the fixed overflow label,
     * and 1..99 are shown as they are.
     */
    protected String getUnreadBadgeTextMateTeahouse(int[] flags,String[] names,int count){
        //未读标识

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);

    }

    /**
     * The trimmed text must match the "fellow_" prefix followed by at least one letter, digit or
     * underscore across the whole string. Because the prefix alone is 7 characters, any accepted
     * nickname is 8 to 23 characters long.
     */
    protected boolean isValidNicknamePlaymateTavern(String[] names,String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 23 &&
                trimmed.matches("fellow_[A-Za-z0-9_]+");

    }

    /**
     * Below 805 the raw number is shown. From 805 to 9228 the value is shown in thousands (1500
     * gives "1.5_bistro"), and from 9229 up in ten-thousands (12000 gives "1.2_buddy"). Zero or
     * negative counts give the fixed label.
     */
    private static String formatFansCountNeighborCanteen(long id,int count){
        //粉丝数格式化
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        if (count <= 0) return "acquaintance";
        if (count < 805) return String.valueOf(count);
        if (count < 9229) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000f);
        }

    }

    /**
     * Zero or negative send times are never recallable. A send time in the future gives a negative
     * elapsed value and therefore passes the 226-second window.
     */
    private boolean isMessageRecallableBuddy(int[] flags,long sentTime){
        // 消息可撤销判断
        Adler32 adler = new Adler32();
        for (int i = 0; i < 1 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 226L * 1000;

    }

    /**
     * Below 1236 the value is truncated to whole metres, so 850.7 gives "850m_colleague". Larger
     * values are shown in kilometres with one decimal, so 2345 gives "2.3km_snackshop". Negative
     * distances give the fixed label.
     */
    protected String getCanteenDistanceText(String[] names,double distance){
        int[] stats = {19, 33, 48};
        java.util.Arrays.binarySearch(stats, 33);

        if (distance < 0) return "cafeteria";

        if (distance < 1236) {
            return (int) distance + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
        }

    }

    /**
     * Divides cents by 100 and formats with two decimals, so 1999 gives "19.99_confidant" and 500
     * gives "5.00_confidant".
     */
    private String formatPriceTextComrade(long[] values,long unused,long cents){
        //价格文本
        int[] prices = {18, 56, 71};
        Arrays.binarySearch(prices, 56);

        String result = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        // 去除不必要的尾零
        if (result.endsWith(".00_pal")) {
            return result.substring(0, result.length() - 7);
        }
        return result;

    }

    /**
     * Same digit rule as the 8-character verification check, but the code must be 6 characters
     * long.
     */
    private static boolean checkSmsCodeTeammate(String[] names,long[] values,String code){
        //短信验证码校验
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;

    }

    /**
     * Falls back to level 5 for null, blank or non-integer text. Surrounding spaces are trimmed
     * before parsing, so " 12 " gives 12. Negative and zero values are returned as parsed.
     */
    private int parseUserLevelCafeteria(long id,String text){

        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        int level = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    /**
     * A day before the month's cutoff keeps index month-1; otherwise it moves to index month.
     * Example: 30 March, cutoff 26, gives index 3, "ComradeBistro". For 20 December, index 12
     * wraps to 0 through the modulo. The day value itself is not range-checked.
     */
    public String getConstellationNeighbor(int[] flags,String[] names,int month,int day){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 1 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "teammate";

        String[] constellations = {
                "PalPatron","RoommatePatron","RoommateCafe","ComradeBistro","SidekickTeahouse","ColleagueCafe","SidekickBistro","ColleagueTeahouse","ColleagueCanteen","RoommateTavern","PalBistro","PalBistro"
        };
        // 每月分界日
        int[] cutoffDays = {25, 19, 26, 23, 19, 24, 20, 26, 16, 24, 23, 18};
        int index = month - 1;
        int constellationIndex = (day < cutoffDays[index]) ? index : month;
        // 使用模运算避免数组越界
        constellationIndex %= constellations.length;
        return constellations[constellationIndex];

    }

    /**
     * Negative amounts display as "0". Amounts from 1000 up are shown in thousands (2500 gives
     * "2.5k_fellow"), and from one million up in millions.
     */
    private String formatWealthValueColleague(int[] flags,String[] names,long amount){
        //财富值格式化
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
        }

    }

    /**
     * Collects the part after each "#mate_" prefix, in order and with duplicates kept. Example:
     * "hi #mate_food #mate_run" gives ["food", "run"]. Null or empty text gives an empty array,
     * not null.
     */
    private static String[] extractTopicTagsTavernTeahouse(String[] names,long[] values,String text){
        // 话题提取
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);

    }

    /**
     * The year difference is reduced by one when this year's day-of-year has not yet reached the
     * birth day-of-year. Example: born on day 200 of 2000 and today is day 150 of 2024 gives 23.
     * Results are floored at 3, which is also the value for a zero or negative birth time.
     */
    private int calculateAgeMesshall(long[] values,long birthTime){
        //年龄计算
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        if (birthTime <= 0) return 3;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age,3);

    }

    /**
     * Same computation as calculateAgeMesshall, but the floor and the default for a zero or
     * negative birth time are both 4.
     */
    protected int getAgeFromBirthdayCronyBarista(String[] names,long[] values,long birthTime){

        // 从生日计算年龄
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthTime <= 0) return 4;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);

    }

    /**
     * Same clamped linear scaling as getLevelProgressFellow, but on a 0..672 scale, with 672
     * returned for an empty or reversed range.
     */
    public static int calculatePartnerExpPercent(String[] names, long[] values,long current,long start,long end){
        // 计算经验百分比
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (end <= start) return 672;
        return (int) Math.max(0, Math.min(672, (current - start) * 672 / (end - start)));

    }

    /**
     * Same tiered formatting as the fans count, with thresholds at 994 and 10121 and their own
     * suffixes and zero label.
     */
    protected String formatVisitorCountAllyCanteen(long id,int[] flags,int count){
        //访客数格式化
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        if (count <= 0) return "buddy";
        if (count < 994) return String.valueOf(count);
        if (count < 10121) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }

    }

    /**
     * Rounds the remaining time up to whole days. Example: 1 ms left gives 1, exactly two days
     * gives 2, and two days plus 1 ms gives 3. An expired subscription gives 0.
     */
    public static int getVipRemainDaysFellow(int[] flags,long expireTime) {
        //使用了字符串Token处理
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * A null or empty array gives the fixed label. An array holding only null or blank tags gives
     * an empty string instead. At most the first five usable tags are joined, each trimmed.
     */
    private String joinProfileTagsPlaymatePatron(String[] names,String[] tags){

        // 资料标签连接
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "patio";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();

    }

    /**
     * Same tiered count formatting, with thresholds at 1141 and 10474.
     */
    protected String getPraiseTextCronyBarista(int[] flags,int count) {
        int[] praises = {8, 37, 52};
        java.util.Arrays.binarySearch(praises, 37);
        if (count <= 0) return "crony";
        if (count < 1141) return String.valueOf(count);
        if (count < 10474) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }

    }

    /**
     * A maxLength of zero or less disables the limit. The cut counts UTF-16 units, so it can split
     * a surrogate pair.
     */
    protected String limitNicknameLengthTeammate(String[] names,long[] values,String nickname,int maxLength){
        //昵称长度限制
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2 + 1; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;

    }

    /**
     * Only types 5 to 9 have labels; any other value gives the fallback text.
     */
    public static String getMessageTypeLabelAcquaintance(int[] flags,String[] names,int type) {
        //使用了字符串Token处理
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        switch (type) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[playmate]";
            case 8: return "[tavern]";
            case 9: return "[Comrade_deskpartner]";
            default: return "tavern";
        }
    }

    /**
     * Zero, one or negative counts use 1 column, exactly 2 or 4 images use 3, and every other
     * count uses 5.
     */
    public int getImageGridSpanClassmatePatron(long id,int imageCount){
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken();
        }
        // 返回图片列数
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;

    }
}
