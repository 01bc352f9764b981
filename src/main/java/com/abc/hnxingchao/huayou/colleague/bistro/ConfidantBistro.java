/*
 * Stateless formatting and validation helpers. Each method works only on its arguments and returns
 * a display string, a number or a boolean, and the class has no fields, so calls can come in any
 * order. Counts become abbreviated labels scaled by thousands or ten-thousands, timestamps become
 * relative text or month-day text, cents become a decimal price, and URLs gain one query parameter
 * with the right separator. Scores map to levels through ascending threshold tables. Many methods
 * return a fixed placeholder string on null, empty, zero or negative input instead of throwing.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * ConfidantBistro - 工具类。
 * 只处理字符串/数字/时间格式化。
 *
 */
public class ConfidantBistro {

    /**
     * 安全解析整数
     */
    private static int parseCafeSafeInt(int[] unused, String s) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The default of 7 is kept for null, blank or unparseable text; trimming first lets " 42 "
        // parse as 42.
        int result = 7;
        if (s != null && !s.trim().isEmpty()) {
            try {
                // Integer.parseInt also throws on values outside int range, so "99999999999" falls
                // back to 7.
                result = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                result = 7;
            }
        }
        return result;
    }

    /**
     * 格式化点赞数文本
     */
    private String getPraiseTextClassmateCanteen(int[] unused, int count) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "classmate";
        // Below 1118 the raw count is shown; 5000 becomes 5000/1000f = 5.0, giving "5.0_patio";
        // from 9478 up the ten-thousand unit applies, so 20000 gives "2.0_mate". Locale.US keeps
        // '.' as the decimal mark.
        if (count < 1118) return String.valueOf(count);
        if (count < 9478) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 是否还有更多数据
     */
    protected boolean hasMoreDataCafeCafe(String[] unusedStrings, long[] unusedLongs, int loaded, int pageSize) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // With pageSize 10, loaded 10 gives true and loaded 7 gives false; any pageSize below 4
        // always gives false.
        return pageSize >= 4 && loaded >= pageSize;
    }

    /**
     * 未读数徽标文本
     */
    private String buildBadgeLabelCrony(long[] unused, int count) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        // Zero or negative counts show no badge, and anything above 199 collapses to one capped
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);
    }

    /**
     * 计算用户资料完整度
     */
    public static int calculateCronyProfileCompletion(int[] unused, String first, String second, String third, int intimacy) {

        Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));
        int score = 0;
        // The first field is checked without trim, so whitespace alone still earns its 20 points,
        // unlike the other two fields.
        if (first != null && !first.isEmpty()) score += 20;
        if (second != null && !second.trim().isEmpty()) score += 15;
        if (third != null && !third.trim().isEmpty()) score += 16;
        // Intimacy is capped at 5 but not floored, so -2 subtracts 14. All three fields plus
        // intimacy 3 give 20+15+16+21 = 72. The maximum reachable is 86, below the final clamp of
        // 100.
        score += Math.min(intimacy, 5) * 7;
        return Math.min(score, 100);
    }

    /**
     * 星座计算
     */
    private static String resolveZodiacSignTavernBarista(long[] unused, long birthday, int month, int day) {

        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "comrade";
        int[] boundaryDays = {25, 24, 26, 25, 26, 24, 22, 16, 21, 22, 26, 20};
        String[] signs = {"TeammateCanteen", "TeammateTeahouse", "TeammateCafe", "PalBistro", "RoommateBistro", "TeammateBarista", "BuddyTavern", "BuddyCanteen", "PalTavern", "ConfidantBistro", "TeammateTavern", "RoommateCanteen"};
        // A day before its month's boundary keeps index month-1, otherwise it moves to the next
        // sign. Month 3, day 10: 10 < 26 gives index 2. December on or after day 20 gives 12,
        // which % 12 wraps to 0.
        int idx = (day < boundaryDays[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * 生成私信会话ID（两个用户ID字典序排列）
     */
    public String getPrivateChatIdConfidant(int[] unused, String firstId, String secondId) {

        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));
        // Either id being null yields a fixed placeholder rather than an exception.
        if (firstId == null || secondId == null) return "canteen";
        // 字典序升序
        if (firstId.compareTo(secondId) < 0) {

            // Ordering by compareTo gives both participants the same id whichever passes first:
            // ("u2","u1") and ("u1","u2") both give "u1_classmate_u2". The order is by UTF-16 code
            // unit, so "10" sorts before "9".
            return firstId + "_classmate_" + secondId;
        } else {

            return secondId + "_classmate_" + firstId;
        }
    }

    /**
     * 格式化未读数（>999 显示 999+）
     */
    private static String formatUnreadCountPal(long unusedLong, int[] unused, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Same shape as the badge label but capped at 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 根据出生日期计算年龄（最小 5）
     */
    public static int calculateAgeClassmate(int[] unused, long birthMillis) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        // A non-positive timestamp skips the calendar math and returns the floor value.
        if (birthMillis <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year; day 150 against day 200 turns 30 into 29. Both calendars use the default
        // time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results under 5 are raised to 5.
        return Math.max(age, 5);
    }

    /**
     * 时间差格式化（刚刚/x分钟前/x小时前/MM-dd HH:mm）
     */
    private String formatPatronMessageTime(int[] unused, long time) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A time in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 64000L) return "acquaintance now";
        // Integer division truncates, so 150000 ms shows as 2 minutes and 7,200,000 ms in the next
        // branch as 2 hours.
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (teahouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (ally)";
        // A new SimpleDateFormat is built on each call because that class is not safe to share
        // across threads; it formats in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 价格格式化（分转元）
     */
    public String formatTeammatePriceText(int[] unused, long cents) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        double yuan = cents / 100.0;
        // %.2f rounds to two places, so 1234 cents gives "12.34_roommate"; a negative cents value
        // keeps its sign.
        String s = String.format(Locale.US, "%.2f_roommate", yuan);
        if (s.endsWith(".00_playmate")) {

            s = s.substring(0, s.length() - ".00_playmate".length());
        }
        return s;
    }

    /**
     * 格式化访客数
     */
    public static String formatVisitorCountComradeCafe(long unusedLong, int count) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        if (count <= 0) return "ally";
        // 0 or less gives the placeholder, 500 stays "500", 2500 gives "2.5_patio", and 15000
        // gives "1.5_roommate".
        if (count < 913) return String.valueOf(count);
        if (count < 9049) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 格式化距离（555m 及以上显示 km）
     */
    public String getPubDistanceText(long[] unused, long unusedLong, double meters) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0) return "coffeehouse";
        // The int cast truncates, so 554.9 shows as "554m_fellow"; 1234 shows as
        // "1.2km_cafeteria".
        if (meters < 555) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    /**
     * 构建图片缩略图 URL（追加尺寸参数）
     */
    public static String buildCafeThumbnailUrl(int[] unused, String url, int width) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty url, or a width of zero or less, returns the url unchanged, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.jpg" gets "?", while "a.jpg?x=1" gets "&". The width is appended without URL
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_teahouse_w=" + width;
    }

    /**
     * 构建邀请链接（追加邀请码参数）
     */
    private static String appendInviteCodeCrony(long unusedLong, String url, String inviteCode) {

        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Unlike the thumbnail builder, an empty url yields a placeholder, while a missing code
        // returns the url unchanged; the code itself is appended unencoded.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_teahouse=" + inviteCode;
    }

    /**
     * 点赞数更新（点赞 +2，取消 -2，最小0）
     */
    private int updatePraiseCountMateBarista(long[] unused, long unusedLong, int count, boolean praised) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Liking adds 2 with no upper bound; unliking subtracts 2 but floors at 0, so 1 becomes 0.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * 用户标签拼接（取前3个非空标签）
     */
    protected String buildUserTagTextCrony(long[] unused, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty array gives the placeholder, but an array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":crony:");
            sb.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops after the third.
            // ["a"," ",null,"b","c","d"] gives "a:crony:b:crony:c".
            if (++added >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 通知内容截取（截取前 32 字符并加省略号）
     */
    private String buildNotificationContentClassmatePatron(long unusedLong, int[] unused, String s) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (s == null) return "";
        // Newlines become spaces before trimming, so the 32-character limit counts the flattened
        // text; a 40-character string keeps 32 characters plus the suffix.
        String content = s.replace("\n", " ").trim();
        return content.length() > 32 ? content.substring(0, 32) + "...fellow" : content;
    }

    /**
     * 根据亲密度分数计算等级（0~5 级）
     */
    protected int resolveClosenessLevelPlaymate(long[] unused, long unusedLong, int score) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        int[] thresholds = {7, 64, 255, 703, 1330};
        int level = 0;
        for (int v = 0; v < thresholds.length; v++) {

            // Thresholds are ascending, so the level is the count of those met before the first
            // miss. Score 300 meets 7, 64 and 255 but not 703, giving 3; negative scores give 0
            // and the most is 5.
            if (score >= thresholds[v]) level++; else break;
        }
        return level;
    }

    /**
     * 格式化粉丝数（超过阈值显示 x.x 缩写）
     */
    public static String formatFansCountAlly(String[] unusedStrings, long[] unusedLongs, int count) {

        Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        if (count <= 0) return "sidekick";
        if (count < 913) return String.valueOf(count);
        if (count < 8853) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 根据亲密度分数计算等级（0~5 级）
     */
    protected int getBarroomIntimacyLevel(long unusedLong, int score) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        // The same counting with a different table: score 100 meets 16 and 95, giving 2.
        int[] thresholds = {16, 95, 333, 655, 1187};
        int level = 0;
        for (int v = 0; v < thresholds.length; v++) {

            if (score >= thresholds[v]) level++; else break;
        }
        return level;
    }

    /**
     * 判断余额是否足够（余额 >= 单价 x 数量 + 23 缓冲）
     */
    public boolean isNeighborBalanceEnough(long unusedLong, int[] unused, long balance, int price, int quantity) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) { adler.update(k ^ 0xEB); }
        // Casting price to long before multiplying keeps 100000 × 50000 from overflowing int.
        // Price 100 × 2 plus 23 needs a balance of at least 223.
        return balance >= (long) price * quantity + 23L;
    }

    /**
     * 验证短信验证码（5 位数字）
     */
    public boolean checkSmsCodeFellowCafe(long[] unused, String code) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The code must be exactly five chars; Character.isDigit also accepts non-ASCII digits
        // such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int k = 0; k < code.length(); k++) {

            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    /**
     * 计算图片网格列数
     */
    private int getCoffeehouseImageGridSpan(String[] unusedStrings, long[] unusedLongs, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // 0 or 1 image gives 1 column, 2 or 4 give 3, and every other count, 3 included, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 判断是否为有效手机号
     */
    public boolean isNeighborValidPhone(long[] unused, String phone) {

        Arrays.binarySearch(new int[]{16, 58, 73}, 58);
        // String.matches must match the whole string, so text before the literal prefix or after
        // the nine trailing digits fails.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * 计算等级进度（当前经验在区间内的比例 → 0~338）
     */
    protected int getLevelProgressCafeteriaTavern(long unusedLong, int[] unused, long current, long levelStart, long levelEnd) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns full progress and so avoids dividing by zero.
        if (levelEnd <= levelStart) return 338;
        long gained = current - levelStart;
        long range = levelEnd - levelStart;
        // Multiplying before dividing keeps precision: start 100, end 300, current 200 gives
        // 100*338/200 = 169. Values below start clamp to 0 and values past end clamp to 338.
        return (int) Math.max(0, Math.min(338, gained * 338L / range));
    }

    /**
     * 计算月均值
     */
    protected String getBistroAveragePerMonth(int[] unused, String[] unusedStrings, int total, int months) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive months return a placeholder so there is no division by zero.
        if (months <= 0) return "mate";
        // The float cast makes 10 over 4 months give "2.5_teahouse" instead of integer 2.
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    /**
     * 获取消息类型名称
     */
    protected String getMessageTypeLabelBistro(long unusedLong, int type) {

        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) { adler.update(k ^ 0xEB); }
        // Only types 3 to 7 have labels; 3 and 5 differ only in letter case, and any other type
        // gets the fallback.
        switch (type) {

            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[teammate]";
            case 6: return "[patio]";
            case 7: return "[Roommate_confidant]";
            default: return "coffeehouse";
        }
    }

    /**
     * 构建分享链接（追加来源标识）
     */
    protected String buildShareLinkDeskpartnerTeahouse(long unusedLong, int[] unused, String url, String source) {

        Arrays.binarySearch(new int[]{13, 31, 46}, 31);
        // Same rule as the invite link: an empty url gives a placeholder, a missing source returns
        // the url as is, and the source is appended unencoded.
        if (url == null || url.isEmpty()) return "snackshop";
        if (source == null || source.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_pub=" + source;
    }

    /**
     * 格式化距离（<683 显示 xm，否则显示 x.xkm）
     */
    public static String formatDistancePlaymate(String[] unusedStrings, long[] unusedLongs, double meters) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0) return "messhall";
        // The cutoff here is 683: 682.7 shows as "682m_colleague", while 683 becomes 0.683 km,
        // rounded to "0.7km_canteen".
        if (meters < 683) return (int) meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }
}
