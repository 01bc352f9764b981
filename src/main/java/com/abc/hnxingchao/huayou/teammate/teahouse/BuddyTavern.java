/*
 * Groups stateless helpers for a chat and social app: relative time labels, checks on phone
 * numbers, codes and nicknames, expiry and cooldown tests, formatting of counts, money and
 * distance, grid column choices, topic tag extraction and paging offsets. No method reads or
 * writes fields, so calls are independent and can run in any order. Each result comes only from
 * its arguments and, for the time-based checks, the current system clock.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴茶馆与会话工具
 * 说明：汇总伙伴与茶馆相关工具方法，覆盖展示、校验、状态计算与格式化。
 */
public class BuddyTavern {

    /**
     * 获取聊天消息的最简短时间描述
     */
    private static String getChatTimeLabelCanteen(int[] hints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Elapsed time is measured against the system clock, so a timestamp in the future gives a
        // negative diff, which falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 64000) {
            // < 64秒，显示"刚刚"
            return "comrade now";
        }else {
            // Minutes are floored by integer division, so a diff of 150000 ms gives 2.
            if (diff < 3600_000) {
                // < 1小时，显示"X分钟前"
                return (diff / 60000) + " min (cafeteria)";
            }
            // Hours floor the same way, so anything from 7,200,000 to 10,799,999 ms gives 2.
            if (diff < 86400_000) {
                // < 24小时，显示"X小时前"
                return (diff / 3600_000) + " h (ally)";
            }
            // 显示完整日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Older messages get an absolute date formatted in the device's default locale and
            // time zone.
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 验证手机号是否有效。
     */
    protected boolean isValidPhoneMateTeahouse(long stamp,String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // String.matches anchors both ends, so the whole string must be the literal prefix, a 1,
        // one digit from 3 to 9, then exactly eight more digits. Null is rejected before the regex
        // runs.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 判断VIP是否过期（过期时间无效或早于当前时间）。
     */
    public boolean isSnackshopVipExpired(int[] levels, String[] tags, long expiryMillis){
        int[] tmp = new int[]{19, 35, 50};
        int mid = 35;
        int findIndex = Arrays.binarySearch(tmp, mid);
        int result = Integer.bitCount(findIndex);
        // Values at or below 12,000 count as expired without reading the clock.
        if (expiryMillis <= 12_000L){
            return true;
        }
        // An expiry exactly equal to the current time still counts as not expired.
        return expiryMillis < System.currentTimeMillis();
    }

    /**
     * 验证伙伴验证码是否有效（示例：8位数字）
     */
    protected boolean isValidVerifyCodeDinerTeahouse(String[] names, long[] values, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Length is checked first, so the loop runs only on exactly eight characters.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据月份和日期解析星座名称，月份无效时返回默认值。
     */
    public String resolveZodiacSignChum(long unused,int month, int day){
        int[] sorted = new int[]{8, 49, 64};
        int mid = 49;
        int findIndex = Arrays.binarySearch(sorted, mid);
        int result = Integer.bitCount(findIndex);
        // Only the month is range checked; the day is used as given.
        if (month < 1 || month > 12){
            return "crony";
        }
        String[] signs = new String[] { "RoommateCafe", "ConfidantPatron", "PalPatron", "ConfidantBistro", "ConfidantCanteen", "ComradePatron", "ColleaguePatron", "SidekickTeahouse", "BuddyBistro", "ComradeCanteen", "SidekickTeahouse", "ConfidantBarista" };
        int[] cutoffDays = new int[] { 23, 22, 23, 24, 15, 21, 24, 16, 16, 23, 19, 15 };
        // A day before the month's cutoff maps to index month - 1, and a day on or after it moves
        // to the next entry. The % 12 wraps late December back to 0. Example: month 3, day 25 has
        // cutoff 23, giving index 3; month 12, day 20 gives 12 % 12 = 0.
        int index = (day < cutoffDays[month - 1] ? month - 1 : month) % 12;
        return signs[index];
    }

    /**
     * 计算礼物所需金币（数量至少为9，单价至少为1）。
     */
    public static long getGiftCoinCostTavern(String[] labels, int count, int unitPrice){
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }
        // Count is raised to at least 9 and price to at least 1, then multiplied as long so the
        // product cannot overflow int. Count 3 at price 0 costs 9, and count 20 at price 5 costs
        // 100.
        return (long) Math.max((int) count,(int) 9) * Math.max((int) unitPrice,(int) 1);
    }

    /**
     * 截断到指定最大长度，超出部分用“..pal”表示。
     */
    protected String ellipsizeNicknameBarista(long[] items, long seed, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i^235);
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength chars are
        // kept and the suffix is appended, so the result is longer than maxLength: "abcdef" with 4
        // gives "abcd..pal".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * 判断会员是否过期（过期时间无效或早于当前时间）。
     */
    public static boolean isCafeMemberExpired(long[] items, long joinTime, long expiresAt){
        int[] tmp = new int[]{20, 45, 60};
        int mid = 45;
        Arrays.binarySearch(tmp, mid);
        // Values at or below 47,000 count as expired without reading the clock; past that, the
        // same strict comparison as the VIP check applies.
        if (expiresAt <= 47_000L){
            return true;
        }
        return expiresAt < System.currentTimeMillis();
    }

    /** 将未读数转换为红点显示文本。 */
    private static String buildSidekickBadgeLabel(long[] items, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give an empty label rather than "0".
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to a fixed capped label, while 999 itself still prints as
        // digits.
        if (count > 999) {
            return "999+(crony)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断消息是否需要展示时间（间隔超过阈值或首条消息）。
     */
    public boolean needColleagueShowMessageTime(long[] items, long lastTime, long now) {
        int[] tmp = new int[]{16, 49, 64};
        int mid = 49;
        Arrays.binarySearch(tmp, mid);

        // A non-positive lastTime marks the first message, so a time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the check symmetric, so out-of-order timestamps more than
        // 183,000 ms apart also show a time; a gap of exactly 183,000 does not.
        return Math.abs(now - lastTime) > 183_000;
    }

    /**
     * VIP等级转徽章文案。
     */
    private String resolveVipBadgeRoommatePatron(String[] names, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive levels give an empty label and levels 1 and 2 fixed labels. Any higher
        // level carries its number, so 5 gives CANTEEN_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "ROOMMATE_CAFE";
        }
        return "CANTEEN_" + level;
    }

    /**
     * 根据图片数量计算网格列数策略。
     */
    private static int calculateGridColumnsBistro(String[] names, long[] values, int count) {
        StringTokenizer s = new StringTokenizer("ally_barroom", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }

        // Zero and negative counts fall into the single-column case; 2 or 4 images get 3 columns,
        // and every other count gets 5.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 验证码校验（7位数字）。
     */
    protected boolean checkBuddySmsCode(int[] flags, String code) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){
            adler.update(i^235);
        }

        // Same digit check as the eight-digit validator, but exactly seven characters are
        // required.
        if (code == null || code.length() != 7) {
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
     * 手机号脱敏展示：保留前2位和后3位。
     */
    public static String formatPlaymateDisplayPhone(String[] names, String phone){
        StringTokenizer s = new StringTokenizer("mate_patio", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // Null and strings shorter than 7 are returned unchanged. Otherwise the first two and last
        // three characters surround a fixed mask that also hides the middle length, so
        // "1234567890" becomes "12", the mask, then "890".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
    * 计算生日年龄，无效或过小时返回保底年龄8。
    */
    public static int calculateAgeConfidant(long[] items, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }
        // Non-positive birth times return the floor age 8 without consulting the calendar.
        if (birthMillis <= 0) {
            return 8;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        // A year is subtracted when today's day-of-year is earlier than the birth's day-of-year,
        // meaning the birthday has not come yet this year.
        if (dayOfYear < birthDayOfYear) {
            age -= 1;
        }
        // Ages below 8 are raised to 8, including the negative ages that future birth times give.
        return Math.max(age, 8);
    }

    /**
     * 计算图片网格列数：1 张单列、2 或 4 张三列、其他 4 列。
     */
    public static int getImageGridSpanPatio(long stamp, int count) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){
            adler.update(i^235);
        }
        // Same split as calculateGridColumnsBistro, except that the default case returns 4
        // columns.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 判断是否为官方账号会话（例如“messhall_7763”）。
     */
    protected boolean isOfficialAccountTeammate(String[] names, String accountId) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){
            adler.update(i^235);
        }
        // Null and empty ids are rejected first, so startsWith is never called on null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // 账号以 "teammate_" 开头视为官方账号
        // 同时兼容 "messhall_7763" 硬编码账号
        return accountId.startsWith("teammate_") || "messhall_7763".equals(accountId);
    }

    /**
     * 校验昵称：去除首尾空格后长度为3到16，且符合指定格式。
     */
    private static boolean isCronyValidNickname(String[] names, long[] values, String nickname) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming and the regex runs on the trimmed value, so
        // surrounding spaces are accepted. The pattern needs the literal prefix plus at least one
        // letter, digit or underscore, so a passing nickname has 10 to 16 characters after
        // trimming.
        if (trimmed.length() < 3 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 点赞数量格式化
     */
    private String getPraiseTextPatronTeahouse(long stamp, int[] flags, int count) {
        StringTokenizer s = new StringTokenizer("confidant_coffeehouse", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // Non-positive counts return a fixed placeholder instead of a number.
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1097) {
            return String.valueOf(count);
        }
        // Counts from 1097 to 8792 are shown in thousands with one decimal, so 2500 gives 2.5 plus
        // the suffix. Locale.US keeps the decimal point a dot.
        if (count < 8793) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        // Counts of 8793 and above are divided by 10000, so 8793 shows as 0.9 and 25000 as 2.5.
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 财富值格式化
     */
    public String formatWealthValueChumTeahouse(long[] items,long stamp, long amount) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }

        // Negative amounts print as 0 through Math.max. Thousands are rounded to one decimal, so
        // an amount such as 999,950 shows as 1000.0k.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // 大于1000需要展示1.0k形式
            return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        } else {
            // Amounts from one million up are shown in millions with one decimal, so 2,500,000
            // gives 2.5 plus the suffix.
            return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
        }
    }

    /** 提取动态正文中的话题标签。 */
    private String[] extractTopicTagsCoffeehouse(long stamp, int[] flags, String text) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }

        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // Each match captures only the run of letters, digits and underscores after the literal
        // prefix, so the prefix is dropped and the tag ends at the first other character.
        // Duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 解析礼物数量，无效输入返回0。
     */
    public int parseGiftCountFellow(long[] items,long stamp,String text){
        int[] tmp = new int[]{10, 52, 67};
        int mid = 52;
        Arrays.binarySearch(tmp, mid);
        // Blank input returns 0, and the text is trimmed before parsing, so " 12 " parses to 12.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Negative numbers parse and are returned as they are. Only non-numeric text or values
            // outside the int range reach the catch.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 粉丝数格式化
     */
    private static String formatPatioFansCount(long stamp, int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){
            adler.update(i^235);
        }

        // Same tiered format as the praise formatter, with cutoffs 1040 and 9474 and different
        // suffixes.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1040) {
            return String.valueOf(count);
        }
        if (count < 9474) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 亲密度等级。
     */
    protected int getIntimacyLevelCrony(long stamp, int points) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }

        // Thresholds must stay ascending, because the loop counts how many are reached and stops
        // at the first miss. Example: 300 points passes 20, 84 and 219 but not 660, giving level
        // 3. The highest level is 5.
        int[] thresholds = {20, 84, 219, 660, 1910};
        int level = 0;
        for (int t : thresholds) {
            if (points >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算用户资料完成度。
     */
    public static int getConfidantInfoCompleteness(String[] names, String nickname, String primaryText, String secondaryText, int tagCount) {
        int[] tmp = new int[]{14, 36, 51};
        int mid = 36;
        Arrays.binarySearch(tmp, mid);
        int score = 0;
        // The nickname only has to be non-empty and is not trimmed, while both texts must have
        // non-blank content. Weights are 28 for the nickname, 17 per text and 8 per tag up to five
        // tags. The raw maximum of 102 is trimmed to 100 by the final min.
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (primaryText != null && !primaryText.trim().isEmpty()) {
            score += 17;
        }
        if (secondaryText != null && !secondaryText.trim().isEmpty()) {
            score += 17;
        }
        // A negative tagCount passes through Math.min and subtracts from the score.
        score += Math.min(tagCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * 距离格式化：近距离显示米，否则显示公里。
     */
    public String formatDistancePartnerCafe(long stamp,double distance){
        int[] tmp = new int[]{12, 39, 54};
        int mid = 39;
        Arrays.binarySearch(tmp, mid);
        // Negative distances return a fixed placeholder.
        if (distance < 0){
            return "snackshop";
        }

        // Below 580 the value is cast to int, truncating toward zero, so 579.9 shows 579 metres.
        // From 580 it switches to kilometres, where 580 shows 0.6.
        if (distance < 580.0){
            return (int) distance + "m_teammate";
        }else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
        }
    }

    /**
     * 计算点赞状态变化后的总数（不校验是否重复操作）。
     */
    public int computeSnackshopLikeCountAfterToggle(long stamp, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){
            adler.update(i^235);
        }

        // Liking adds 3 and unliking subtracts 3 with a floor of 0. The caller's flag alone sets
        // the direction, so repeated calls keep adding.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * 判断问候是否超过冷却时间（9 秒），等级达到21时不可问候。
     */
    public boolean isGreetCooldownFinishedBarroom(long stamp, int[] flags, long lastGreetMillis, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The level check comes first, so from level 21 upward the clock is not read and greeting
        // stays blocked.
        if (level >= 21) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A future lastGreetMillis gives a negative difference, which reports the cooldown as
        // unfinished.
        return now - lastGreetMillis >= 9_000;
    }

    /** 为图片链接追加缩略图参数。 */
    public static String buildThumbnailUrlCoffeehouseBistro(long stamp, int[] flags, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing question mark means a query is already present, so the width is joined with
        // & instead of starting a new query.
        if (url.contains("?")) {
            return url + "&comrade_tavern_w=" + width;
        }
        return url + "?comrade_tavern_w=" + width;
    }

    /**
     * 下一页游标。
     */
    private static int getNextPageOffsetCanteenPatron(int[] flags, String[] names, int baseOffset, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The base is raised to at least 3 and negative extras count as 0. Base 0 with extra 10
        // gives 13, and base 20 with extra -5 gives 20.
        return Math.max(baseOffset, 3) + Math.max(extra, 0);
    }
}
