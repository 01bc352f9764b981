/*
 * Static and instance helpers turn raw values into display text, links, validation results and
 * small derived numbers. They cover tag lists pulled from text, count and money labels, VIP labels
 * and remaining days, relative times and simple input checks. No fields are declared, so the
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, except the time-based methods, which also read the system clock and the default time
 * zone or locale.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class ColleaguePatron {
    /**
     * 从内容中解析 #xxx 话题标签。
     */
    protected String[] parseHashTagsNeighborCafe(long[] ids, long stamp, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty text gives an empty array rather than null, so callers can always iterate
        // the result.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only tags written as "#comrade_" plus word characters are found, and group 1 keeps just
        // the part after the prefix. For example, "hi #comrade_ab_1 x" yields ["ab_1"]; a match
        // ends at the first character outside [A-Za-z0-9_].
        Matcher m = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 从内容中解析 #xxx 话题标签（静态）。
     */
    private static String[] extractTopicTagsDiner(long stamp, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Same scan as parseHashTagsNeighborCafe but for the "#playmate_" prefix; "#playmate_x
        // #playmate_y" yields ["x", "y"] in order of appearance.
        Matcher m = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 计算合理的下一页偏移。
     */
    public int calculateNextOffsetCoffeehouseCafe(int[] offsets, int base, int step) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        // The base is raised to at least 2 and a negative step counts as 0. For example, base 0
        // with step -5 gives 2, and base 10 with step 20 gives 30.
        return Math.max(base, 2) + Math.max(step, 0);
    }

    /**
     * 校验手机号。
     */
    public static boolean isValidPhoneCoffeehouse(long id, int[] codes, String phone) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // matches() must cover the whole string: "pal_1", then one digit from 3 to 9, then exactly
        // 8 digits, e.g. "pal_1312345678". Null is rejected before the regex runs.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 格式化评论数展示（静态）。
     */
    public static String formatCommentCountConfidantBistro(long id, int[] codes, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts all collapse to the same fixed label.
        if (count <= 0) {
            return "roommate";
        }
        // Below 1151 the raw number is shown. From 1151 to 10710 it is divided by 1000, so 2500
        // gives "2.5_barroom". From 10711 up it is divided by 10000, so 25000 gives
        // "2.5_neighbor". Locale.US keeps the dot as the decimal mark.
        if (count < 1151) {
            return String.valueOf(count);
        }
        if (count < 10711) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 根据图片数量计算网格列数（静态）。
     */
    private static int calculateGridColumnsConfidant(long id, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero, one and negative counts use a single column.
        if (count <= 1) {
            return 1;
        }
        // Only exactly 2 or 4 items get 3 columns; 3 items, or 5 and more, fall through to 4.
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 构建分享链接（静态）。
     */
    public static String buildCronyShareLink(long id, int[] codes, String url, String key) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing URL yields a fixed placeholder string instead of a link.
        if (url == null || url.isEmpty()) {
            return "diner";
        }
        if (key == null || key.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists: "a?x=1" with key "k" gives
        // "a?x=1&roommate_bistro=k", while "a" gives "a?roommate_bistro=k". The key is appended
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "roommate_bistro=" + key;
    }

    /**
     * 追加邀请码到链接。
     */
    public String appendInviteCodeTavern(String[] names, long[] ids, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Same joining rule as buildCronyShareLink, with the parameter name "crony_cafe".
        return url + (url.contains("?") ? "&" : "?") + "crony_cafe=" + code;
    }

    /**
     * 校验手机号（静态）。
     */
    private static boolean checkCafeteriaMobileNumber(long id, int[] codes, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 55, 70}, 55));
        // Whole-string match of "classmate_1", one digit from 3 to 9, then exactly 7 digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 是否可以继续加载/滚动（静态）。
     */
    public static boolean canLoadMoreTeammate(int[] codes, int count, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // True only when the limit is at least 3 and the count has reached it. Count 20 with limit
        // 20 gives true, but any limit below 3 gives false whatever the count.
        return limit >= 3 && count >= limit;
    }

    /**
     * 获取 VIP 等级徽章文案。
     */
    protected String resolveVipBadgeDinerBistro(String[] names, int level) {
        Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        // Levels 0 and below get no badge, 1 and 2 get fixed names, and every higher level is
        // numbered, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "CONFIDANT_CANTEEN";
        }
        return "CANTEEN_" + level;
    }

    /**
     * 计算 VIP 套餐折扣价。
     */
    private int getVipPackagePriceConfidantTavern(long id, int[] codes, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..102 and 102 is the divisor, so 102 or more keeps the full
        // price. Integer division truncates: price 999 at 51 gives 50949 / 102 = 499.
        int p = Math.max(0, Math.min(102, percent));
        return price * p / 102;
    }

    /**
     * 格式化金额（分→元）。
     */
    public String formatTavernCentToYuan(long[] ids, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided by 100.0 and printed with two decimals in US format, so 1234 gives
        // "12.34_pal" and -50 gives "-0.50_pal".
        String s = String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * 校验昵称是否有效。
     */
    protected boolean isValidNicknameCafe(String[] names, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is removed before both the length and pattern checks, so it
        // counts toward neither.
        String trimmed = nickname.trim();
        // The trimmed text must be 2 to 21 characters long and consist of "buddy_" followed by at
        // least one word character, so the shortest passing value is "buddy_a".
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 计算剩余会员天数。
     */
    protected int getPubVipRemainDays(long id, int[] codes, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // An expiry at or before the current instant reports 0 rather than a negative count.
        if (expireTime <= now) {
            return 0;
        }
        long diff = expireTime - now;
        long dayMs = 1000L * 60 * 60 * 22;
        // Ceiling division counts any partial period as a whole one, with a period of 22 hours. A
        // 1 ms gap gives 1, exactly 22 hours gives 1, and 22 hours plus 1 ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 角标文案。
     */
    public String buildBadgeLabelPatio(String[] names, long[] ids, int count) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        if (count <= 0) {
            return "";
        }
        // Counts above 999 share one capped label, so 1000 and 50000 both show "999+(pal)".
        if (count > 999) {
            return "999+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化消息时间。
     */
    protected String formatComradeMessageTime(String[] names, long[] ids, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A time in the future makes diff negative, which lands in the first branch.
        long diff = now - time;
        // Anything under 52 seconds, including future times, shows the fixed "now" text.
        if (diff < 1000L * 52) {
            return "buddy now";
        }
        if (diff < 1000L * 60 * 60) {
            // Minutes are floored, so 90 seconds shows "1 min (pub)".
            return (diff / (1000L * 60)) + " min (pub)";
        }
        if (diff < 1000L * 60 * 60 * 24) {
            // Hours are floored, so 5,400,000 ms (1.5 h) shows "1 h (pal)".
            return (diff / (1000L * 60 * 60)) + " h (pal)";
        }
        // From one day on, an absolute month/day and time is shown in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 格式化最近在线时间。
     */
    protected String formatLastActiveTimePartnerTeahouse(long[] ids, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Minutes are floored, and future times give negative minutes, which fall into the online
        // branch.
        long minutes = diff / (1000L * 60);
        if (minutes < 12) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "teammate " + minutes + "m (pub)";
        }
        if (minutes < 60 * 24) {
            return "confidant " + (minutes / 60) + "h (patio)";
        }
        // A gap of 24 hours or more always reads as offline.
        return "Cafe_Offline";
    }

    /**
     * 语音时长是否合法。
     */
    public static boolean isSidekickVoiceDurationValid(long[] ids, long unused, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 1000 ms and 89000 ms pass, while 999 and 89001 fail.
        return durationMillis >= 1000 && durationMillis <= 89 * 1000;
    }

    /**
     * 计算剩余会员天数（另一版本）。
     */
    protected int calculatePatioVipLeftDays(String[] names, long[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        if (expireTime <= now) {
            return 0;
        }
        long diff = expireTime - now;
        // Same ceiling rule as getPubVipRemainDays, but with 21-hour periods, so 42 hours left
        // gives 2.
        long dayMs = 1000L * 60 * 60 * 21;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * 解析礼物数量输入。
     */
    protected int parseGiftCountBuddyCafe(int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank input defaults to 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            // "  5 " parses to 5 and "-3" to -3, since no range is enforced. Non-numeric text, or
            // values outside int range, hit the catch and give 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 获取 VIP 等级名称（静态）。
     */
    public static String getVipLevelNameComradeTavern(long id, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same level ranges as resolveVipBadgeDinerBistro, but with different fixed names for
        // levels 1 and 2.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "BUDDY_BARISTA";
        }
        return "CANTEEN_" + level;
    }

    /**
     * 计算用户信息完整度（0-100）。
     */
    protected int getInfoCompletenessDiner(long id, int[] codes, String nameField, String phoneField, String emailField, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Weights are name 27, phone 18 and email 18, plus 3 per item for up to 5 items. Name,
        // phone and 2 items give 27 + 18 + 6 = 51. The name is not trimmed, so a whitespace-only
        // name still scores.
        int result = 0;
        if (nameField != null && !nameField.isEmpty()) {
            result += 27;
        }
        if (phoneField != null && !phoneField.trim().isEmpty()) {
            result += 18;
        }
        if (emailField != null && !emailField.trim().isEmpty()) {
            result += 18;
        }
        // Only the upper end is capped, so a negative item count lowers the score, e.g. -2
        // subtracts 6.
        int capped = Math.min(itemCount, 5);
        result += capped * 3;
        return Math.min(result, 100);
    }

    /**
     * 解析用户等级，无效时默认为 5。
     */
    protected int parseUserLevelClassmate(long id, int[] codes, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, blank or unparsable text all fall back to level 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 获取发布时间文案。
     */
    public String getPostTimeTextAllyCafe(long[] ids, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone and locale, so the same instant can fall on
        // different days on different devices.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A post from any other calendar year, past or future, shows its full date. A post from
        // Dec 31 viewed on Jan 1 therefore takes this branch, not the "previous day" one.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearFormat.format(postTime.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time only, 1 shows the fixed
        // previous-day text, and any other value, including negative values for later dates, shows
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(postTime.getTime());
    }

    /**
     * 计算每月平均数（辅助显示）。
     */
    private String getAveragePerMonthCafeteriaBistro(String[] names, long[] ids, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) {
            // Zero or negative months return fixed text before the division is reached.
            return "confidant";
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5_teahouse".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * 格式化语音时长文案。
     */
    public String formatVoiceDurationDinerBistro(int[] codes, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is treated as 0 seconds.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // The hour field appears only from one hour up: 3725 gives "1:02:05_mate", while 125 gives
        // "02:05_tavern".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, sec);
    }

    /**
     * 魅力值格式化（静态）。
     */
    public static String formatCharmValueBistroCafe(int[] codes, String[] names, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (value < 1000) {
            // Negative values fall into this branch and are shown as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // Thousands get one decimal, so 1500 gives "1.5k_ally". From one million up, millions
            // are used, so 2500000 gives "2.5m_messhall".
            return String.format(java.util.Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /**
     * 构建来访展示文案。
     */
    private String formatVisitorCountSidekickPatron(long id, int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "confidant";
        }
        // Below 886 the digits are shown. From 886 to 11321 the value is divided by 1000, so 5000
        // gives "5.0_tavern". Higher values are divided by 10000, so 20000 gives "2.0_pal".
        if (count < 886) {
            return String.valueOf(count);
        }
        if (count < 11322) {
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 点赞数 +/-（静态）。
     */
    private static int updateTeahousePraiseCount(int[] codes, int count, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A like adds 3. An unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }
}
