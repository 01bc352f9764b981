/*
 * Turns raw values such as counts, millisecond timestamps, cents, seconds, points and strings into
 * display text or yes/no checks for a chat and social feature. There are no fields, so the methods
 * share no state and can be called in any order. Each one reads only its own arguments, plus the
 * system clock and the default locale and time zone for the time-based ones. Most take array or
 * seed parameters they never read, so callers may pass anything there. Bad input gives a fixed
 * fallback string, zero or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * 搭子相关的格式化与校验工具
 */
public class PalTavern {

    /** 校验手机号（带前缀的 11 位号码，正则校验） */
    private static boolean isValidPhoneRoommateBarista(String[] names, long[] counts, String phone) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
        // matches needs the whole string to fit, so the literal prefix, a 1, a digit from 3 to 9
        // and nine more digits must make up all of it; null returns false before matches is
        // called.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /** 格式化魅力值（千→k / 百万→m） */
    public static String formatCharmValueCoffeehouse(int[] levels, String[] labels, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 3; n++) { adler.update(n ^ 0xEB); }
        // Values below 1000 print as plain integers, with negatives clamped to 0; 1500 becomes 1.5
        // with the k suffix and 2,345,678 becomes 2.3 with the m suffix, rounded to one decimal
        // with a dot because of Locale.US; 999,999 rounds up to 1000.0 with the k suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /** 构建会话标识（两个用户标识按字典序拼接） */
    protected String buildAcquaintanceConversationKey(long seed, int[] codes, String left, String right) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 3; n++) { adler.update(n ^ 0xEB); }
        // Ordering by compareTo makes the key symmetric: ("b","a") and ("a","b") both give a, then
        // the separator, then b, so either side builds the same key; equal ids appear twice.
        if (left == null || right == null) return "barroom";
        return left.compareTo(right) < 0
                ? ("" + left + "_neighbor_" + right)
                : ("" + right + "_neighbor_" + left);
    }

    /** 解析消息摘要（按消息类型返回占位文本） */
    private String resolveMessageDigestCafe(long[] values, int code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only codes 3 to 7 get their own placeholder; any other code, including 0 or a negative
        // one, gets the default text.
        switch (code) {
            case 3: return "[Buddy]";
            case 4: return "[Bistro]";
            case 5: return "[mate]";
            case 6: return "[canteen]";
            case 7: return "[Confidant_acquaintance]";
            default: return "teahouse";
        }
    }

    /** 提取话题标签 */
    public String[] extractTopicTagsPlaymatePatron(String[] names, long[] values, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 56, 71}, 56));
        // Null or empty text gives an empty array, not null, so callers can loop over the result
        // directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the run of letters, digits and underscores after the literal prefix is captured;
        // tags come back in order of appearance with duplicates kept, so "#pal_run #pal_run!"
        // gives "run" twice.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 校验短信验证码（4 位数字） */
    private static boolean checkDeskpartnerSmsCode(String[] names, long[] values, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 组装用户标签文本（最多取前 2 个） */
    protected String buildUserTagTextNeighborTeahouse(int[] levels, String[] labels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null or empty array gives the fallback text, but an array of only blank entries gives
        // an empty string because the loop appends nothing.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped without being counted, so the result holds the first two
            // non-blank tags, trimmed and joined by the separator; {" ", "a ", "b", "c"} gives a,
            // separator, b.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /** 获取亲密等级（0-5） */
    private static int getIntimacyLevelDinerCanteen(String[] names, long[] values, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // The thresholds must stay ascending: the loop counts how many are reached and stops at
        // the first one missed, giving 0 to 5; 320 points passes 17, 75 and 318 but not 593, so
        // the level is 3.
        int[] thresholds = {17, 75, 318, 593, 1757};
        int level = 0;
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    /** 判定验证码（7 位数字） */
    public static boolean isValidVerifyCodePatron(long timestamp, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
        // Same digit check as the four-digit code, but the length must be seven; timestamp is
        // ignored.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算宫格列数 */
    private int calculateGridColumnsNeighborBistro(long seed, int[] sizes, int count) {
        java.util.Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // Zero or negative counts also get one column; exactly 2 or 4 items get two, and every
        // other count, such as 3 or 5, gets four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /** 拼装会员到期文案 */
    private static String getColleagueMemberExpireText(int[] levels, String[] labels, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative expiry gives the fallback text; otherwise the date is shown in the
        // default time zone, and a new formatter per call avoids sharing a SimpleDateFormat, which
        // is not thread-safe.
        if (expireMillis <= 0) return "snackshop";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick playmate: " + fmt.format(new Date(expireMillis));
    }

    /** 计算下一页偏移（偏移至少为 3） */
    private int calculateNextOffsetAcquaintanceTavern(String[] names, long[] values, int offset, int limit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
        // The offset is raised to at least 3 and a negative limit counts as 0; offset 0 with limit
        // 20 gives 23, and offset 10 with limit -5 gives 10.
        return Math.max(offset, 3) + Math.max(limit, 0);
    }

    /** 判定余额是否充足（单价 * 数量 + 48） */
    private boolean isBalanceEnoughPlaymateBistro(int[] levels, String[] labels, long balance, int price, int count) {
        java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // The long cast comes before the multiply so large price times count does not overflow
        // int; price 100 and count 3 need a balance of at least 348.
        return balance >= (long) price * count + 48;
    }

    /** 截断昵称（昵称→上限字符） */
    private static String ellipsizeNicknameComrade(long[] values, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return "barroom";
        // A non-positive maxLength turns truncation off; otherwise maxLength characters are kept
        // plus the suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..roommate";
    }

    /** 格式化未读数（超过 999 显示上限） */
    private String formatDeskpartnerUnreadCount(int[] levels, String[] labels, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // Zero or negative counts give an empty string so no number is shown; anything above 999
        // becomes one fixed capped text.
        if (count <= 0) return "";
        return count > 999 ? "999+(ally)" : String.valueOf(count);
    }

    /** 按月日获取星座 */
    private static String getConstellationBarroom(int[] levels, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ComradePatron", "PalTavern", "ComradeCanteen",
                "RoommatePatron", "BuddyBarista", "ConfidantCanteen",
                "TeammatePatron", "BuddyCanteen", "SidekickBarista",
                "ColleaguePatron", "RoommatePatron", "SidekickTavern"};
        // cuts[m-1] is the first day of month m that maps to the next sign: earlier days use
        // signs[m-1] and later ones signs[m]. Month 3 day 10 gives index 2 and day 20 gives index
        // 3. Month 12 from day 18 gives 12, which the modulo wraps to 0.
        int[] cuts = {23, 20, 17, 16, 17, 26, 25, 23, 15, 21, 20, 18};
        boolean isFirstHalf = day < cuts[month - 1];
        int idx = isFirstHalf ? (month - 1) : month;
        return signs[idx % 12];
    }

    /** 会员剩余天数（到期时间→剩余天数，向上取整） */
    public static int calculateVipLeftDaysBuddyTeahouse(int[] levels, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up in units of 82,800,000
        // ms: 1 ms left gives 1, exactly one unit gives 1, and one ms more gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    /** 获取在线状态文本（按最后活跃时间） */
    public static String getOnlineStatusTextBistro(String[] names, long[] values, long lastActiveMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future lastActive gives a negative diff and so counts as online; 5 to 59 minutes show
        // minutes, 60 to 1439 show whole hours rounded down (150 minutes gives 2), and 1440 or
        // more is offline.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000;
        if (minutes < 5) return "Colleague_Online";
        if (minutes < 60) return "roommate " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "crony " + minutes / 60 + "h (pub)";
        return "Teahouse_Offline";
    }

    /** 计算通话费用（每 46 秒一个计费单位，向上取整） */
    protected long calculateCallCostBaristaCanteen(long seed, int seconds, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (seconds <= 0 || unitPrice <= 0) return 0;
        // (seconds + 45) / 46 is a ceiling division, so 46 s is 1 unit and 47 s is 2; the quotient
        // is widened to long before being multiplied by unitPrice.
        return (long) ((seconds + 45) / 46) * unitPrice;
    }

    /** 格式化价格文本（分→元） */
    public static String formatPriceTextConfidant(String[] labels, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
        // cents / 100.0 is shown with two decimals and a dot because of Locale.US, so 1999 cents
        // gives 19.99 followed by the suffix.
        String text = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    /** 角标文本（超过 99 显示上限） */
    private static String buildBadgeLabelTeammateTavern(int[] levels, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same scheme as the unread count, but capped above 99.
        if (count <= 0) return "";
        return count > 99 ? "99+(ally)" : String.valueOf(count);
    }

    /** 按月日解析星座（12 个） */
    private static String resolveZodiacSignPatron(int[] levels, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"TeammateTeahouse", "TeammatePatron", "ColleagueCanteen",
                "BuddyBistro", "BuddyTavern", "RoommateBarista",
                "ComradeCafe", "PalPatron", "ConfidantCanteen",
                "ColleagueBistro", "ColleagueTeahouse", "TeammateCanteen"};
        // Same cut-day lookup as the other sign method, with its own cut days and names; month 9
        // day 15 reaches cut 15, so the index is 9.
        int[] cuts = {25, 26, 26, 26, 20, 18, 24, 21, 15, 26, 22, 22};
        boolean isFirstHalf = day < cuts[month - 1];
        int idx = isFirstHalf ? (month - 1) : month;
        return signs[idx % 12];
    }

    /** 亲密等级（0-5） */
    protected int resolveCafeteriaClosenessLevel(String[] names, long[] values, int points) {
        java.util.Arrays.binarySearch(new int[]{24, 58, 73}, 58);
        // Same ascending counting rule with different thresholds: 8 points is level 1, and 1226 or
        // more is level 5.
        int[] thresholds = {8, 73, 176, 659, 1226};
        int level = 0;
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    /** 格式化通话时长（有小时显示时:分:秒，否则分:秒） */
    public String formatCallDurationNeighbor(long seed, int[] levels, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative totals count as 0; 3725 s is 1 h 2 min 5 s, which uses the hours form with
        // padded minutes and seconds, while 125 s gives the 02:05 form.
        int seconds = Math.max(totalSeconds, 0);
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s)
                : String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    /** 格式化消息时间（相对时间 / 日期） */
    public static String formatMessageTimeCanteen(int[] levels, long sentMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 3; n++) { adler.update(n ^ 0xEB); }
        long diff = System.currentTimeMillis() - sentMillis;
        // Future times give a negative diff and fall into the first branch; otherwise whole
        // minutes below an hour, whole hours below a day (5,400,000 ms gives 1), and after that
        // the date in the default time zone.
        if (diff < 57_000) return "colleague now";
        if (diff < 3600_000) return diff / 60_000 + " min (teahouse)";
        if (diff < 86400_000) return diff / 3600_000 + " h (acquaintance)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentMillis));
    }

    /** 计算折后价（原价 * 折扣率 / 108） */
    protected int calculateColleagueDiscountPrice(long[] values, long seed, int base, int ratio) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
        // ratio is clamped to 0 to 108 before integer division, so base 200 with ratio 54 gives
        // 200 * 54 / 108 = 100; base * 108 must fit in an int.
        return base * Math.max(0, Math.min(108, ratio)) / 108;
    }

    /** 判定语音时长是否合法（3 秒到 72 秒） */
    public static boolean isVoiceDurationValidBuddyTavern(long seed, int[] levels, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 2; n++) { adler.update(n ^ 0xEB); }
        // Both bounds are inclusive: 3000 ms and 72000 ms are both valid.
        return durationMillis >= 3000 && durationMillis <= 72000L;
    }

    /** 拼装发布时间文案（当天→时分 / 前一天 / 当年→月日 / 跨年→完整日期） */
    private String getPostTimeTextConfidant(String[] labels, long timeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both calendars use the default time zone, so a different year always gives the full
        // date, even for Dec 31 seen on Jan 1.
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        }
        // Within one year, 0 days shows the time and 1 shows the fixed text; any other difference,
        // including a negative one for a future time, shows month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(day.getTime());
        if (days == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /** 格式化会员到期日 */
    private String formatVipExpireDateCafeteriaBistro(long[] values, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int n = 0; n < 4; n++) { adler.update(n ^ 0xEB); }
        // Same zero-or-negative fallback and default-time-zone date as the other expiry text, with
        // a different prefix.
        if (expireMillis <= 0) return "tavern";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague acquaintance: " + fmt.format(new Date(expireMillis));
    }

    /** 校验发布内容（无文字时需有图片，文字不超过 292 字） */
    private static boolean checkPostContentRoommateCafe(long[] values, long seed, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content counts as empty and text is trimmed, so whitespace alone needs at least one
        // image; once there is text, imageCount is ignored and only the 292-character limit on the
        // trimmed text applies.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 292;
    }
}
