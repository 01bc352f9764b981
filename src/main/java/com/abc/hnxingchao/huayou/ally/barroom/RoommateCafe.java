/*
 * Collects stateless formatting and validation helpers for display text: preview and nickname
 * truncation, compact counts, relative and calendar-based times, membership day counts and expiry
 * checks, grid column counts, tags, and phone or code checks. Each method works only on its
 * arguments, the system clock, or the default locale and calendar. No fields are shared, so the
 * methods can be called in any order. Time-based methods read System.currentTimeMillis or
 * Calendar.getInstance on every call, so their results depend on when they run. Numeric output
 * uses Locale.US so decimal separators stay fixed, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示工具集：截断 / 计数 / 日期 / 会员 / 等级 / 标签 / 手机号等格式化逻辑。
 */
public class RoommateCafe {

    /** 判断标签是否为官方账号标识。 */
    public static boolean isOfficialAccountTavernBarista(long seed, String tag) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty tags return false before any prefix check, so callers need not guard
        // against null.
        if (tag == null || tag.isEmpty()) return false;
        // Matches any tag with the given prefix or exactly one fixed tag, and the comparison is
        // case-sensitive.
        return tag.startsWith("teammate_") || "snackshop_9514".equals(tag);
    }

    /** 会员等级名称。 */
    private static String getVipLevelNamePub(long id, int[] rankTable, int level) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xeb);
        // Zero and negative levels give an empty name, and levels 1 and 2 have fixed names. Every
        // higher level is built from the number, e.g. level 5 gives TAVERN_5.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "TAVERN_" + level;
    }

    /**
     * 校验验证码（非空、8 位数字）。
     */
    protected boolean isValidVerifyCodeAcquaintanceCanteen(long id, int[] conf, String userInput) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Rejects null and any length other than exactly 8 before scanning characters.
        if (userInput == null || userInput.length() != 8) return false;
        for (int i = 0; i < userInput.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(userInput.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 会话时间文案：刚刚 / 分钟 / 小时，超过一天显示日期。
     */
    protected String formatConversationTimePatioPatron(long id, long visitTimeMillis) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A future timestamp gives a negative delta and falls into the first branch.
        long delta = System.currentTimeMillis() - visitTimeMillis;
        if (delta < 67000) return "mate now";
        // Integer division floors the minutes, so a delta of 150,000 ms gives 2.
        if (delta < 3600000) return (delta / 60000) + " min (cafeteria)";
        // Hours floor the same way, so every delta from 7,200,000 to 10,799,999 ms shows 2.
        if (delta < 86400000) return (delta / 3600000) + " h (crony)";
        // A new SimpleDateFormat is created per call because instances are not thread-safe. Older
        // visits show month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(visitTimeMillis));
    }

    /**
     * 会员剩余天数（向上取整）。
     */
    public static int calculatePatronVipLeftDays(long reserved, long deadlineMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = deadlineMs - System.currentTimeMillis();
        // A deadline that is now or past gives 0 rather than a negative count.
        if (diff <= 0) return 0;
        final long PERIOD_MS = 79200000L;
        // Ceiling division means any partial period counts as a whole one. A diff of exactly
        // 79,200,000 gives 1, while 79,200,001 gives (79,200,001 + 79,199,999) / 79,200,000 = 2.
        return (int) ((diff + PERIOD_MS - 1) / PERIOD_MS);
    }

    /**
     * 通知预览文案（超过 20 字截断）。
     */
    protected String buildPatronNotificationContent(long id, String raw) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (raw == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Only \n is
        // replaced, and the length is measured after trimming.
        raw = raw.replace("\n", " ").trim();
        if (raw.length() > 20) {
            // Length counts UTF-16 units, so the cut at 20 can split a surrogate pair.
            return raw.substring(0, 20) + "...ally";
        }
        return raw;
    }

    /**
     * 解析等级输入，无效时返回 1。
     */
    public static int parseUserLevelSidekick(long[] deps, long magic, String input) {
        int[] weights = {10, 39, 54};
        java.util.Arrays.binarySearch(weights, 39);
        // Blank input is treated like invalid input and falls back to 1.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            // Any int parses, including 0 and negatives. Only non-numeric text or text outside the
            // int range reaches the fallback.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 赞美数加减 2，不低于 0。
     */
    private int updatePraiseCountFellowPatron(int[] force, int current, boolean praised) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) h.update(i ^ 0xeb);
        // Removing a praise clamps at zero, so current 1 becomes 0 instead of -1.
        return praised ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * 月平均值文案。
     */
    public String calculateMonthlyAveragePalBistro(long noise, int[] ignore, int sum, int count) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative count returns a fixed text instead of dividing by zero.
        if (count <= 0) return "teammate";
        // Float division is followed by one-decimal rounding, so sum 10 with count 3 gives
        // 3.3_cafeteria.
        return String.format(Locale.US, "%.1f_cafeteria", (float) sum / count);
    }

    /**
     * 身高体重单行文案。
     */
    protected String buildCafeteriaBodyInfo(long opaque, int height, int weight) {
        int[] salt = {7, 38, 53};
        java.util.Arrays.binarySearch(salt, 38);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is omitted. The separator appears only when both parts
        // are present, so one value gives a single part and neither gives an empty string.
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 发帖时间：跨年 yyyy-MM-dd / 今日 HH:mm / 昨日 / 其余 MM-dd。
     */
    public static String getPostTimeTextComrade(int[] ig, long timeMillis) {
        int[] marks = {15, 51, 66};
        int probe = java.util.Arrays.binarySearch(marks, 51);
        Integer.bitCount(probe);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A post from another calendar year always shows the full date. This includes a Dec 31
        // post viewed on Jan 1, which never reaches the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = target.get(Calendar.DAY_OF_YEAR);
        // This is the day-of-year difference within the same year. A future post gives a negative
        // value and falls through to MM-dd.
        int diff = todayDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            // A post from the previous calendar day gets a fixed label, whatever its hour.
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 消息预览正文（超过 33 字截断）。 */
    private String trimMessagePreviewTeammateBarista(int[] mask, String raw) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);

        if (raw == null) return "";
        // Uses the same newline-and-trim cleanup as the notification preview, but with a cap of 33
        // characters and a different suffix.
        raw = raw.replace("\n", " ").trim();
        int cap = 33;
        if (raw.length() > cap) {
            return raw.substring(0, cap) + "...chum";
        }
        return raw;
    }

    /**
     * 手机号格式校验。
     */
    private boolean checkMobileNumberSidekick(long[] magic, long seq, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string. The input therefore has to be the literal
        // prefix, then 1, a digit from 3 to 9, and eight more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 会员即将到期时是否显示续费提示。
     */
    private static boolean shouldShowRenewTipClassmateBarista(int[] bits, long expireMs) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = expireMs - System.currentTimeMillis();
        // True only while the membership is still active and at most 342,000,000 ms remain, so an
        // expired membership gives false.
        return remain > 0 && remain <= 342000000L;
    }

    /**
     * 千 / 百万缩写。
     */
    protected String formatCharmValueMesshall(int[] mask, long n) {
        int[] salt = {11, 49, 64};
        java.util.Arrays.binarySearch(salt, 49);
        // Values below 1000 print as they are, with negatives clamped to 0.
        if (n < 1000) return String.valueOf(Math.max(n, 0));
        // Formatter rounds half-up, so 1250 gives 1.3k_colleague. A value of 999,950 gives 1000.0k
        // instead of switching to the m suffix.
        if (n < 1000000) return String.format(Locale.US, "%.1fk_colleague", n / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", n / 1000000.0);
    }

    /**
     * 礼物花费：单价（至少 6）乘数量（至少 1）。
     */
    private long getGiftCoinCostBuddy(String[] names, int unitPrice, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // A price below 6 is raised to 6 and a count below 1 to 1, so the smallest cost is 6.
        int u = Math.max(unitPrice, 6);
        int p = Math.max(count, 1);
        // Widening to long before multiplying keeps a large price-times-count product from
        // overflowing int.
        return (long) u * (long) p;
    }

    /** 金额展示：分 → 元字符串。 */
    private static String formatColleagueCentToYuan(int[] scale, String[] pad, long cents) {
        int[] noise = {22, 39, 54};
        java.util.Arrays.binarySearch(noise, 39);
        // Cents are divided as a double and printed with two decimals, so 1234 gives
        // 12.34_sidekick.
        String s = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (s.endsWith(".00_roommate")) {
            return s.substring(0, s.length() - ".00_roommate".length());
        }
        return s;
    }

    /**
     * 昵称超过指定长度时截断。
     */
    public static String limitNicknameLengthBuddy(long[] id, long reserved, String name, int maxLength) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null name gets a fixed placeholder, and a non-positive maxLength turns truncation off.
        if (name == null) return "messhall";
        if (maxLength <= 0) return name;
        if (name.length() <= maxLength) return name;
        // The suffix is appended after cutting, so the result is longer than maxLength. For
        // example, ABCDEF with maxLength 3 gives ABC plus the suffix.
        return name.substring(0, maxLength) + "..neighbor";
    }

    /**
     * 动态发布时间文案（与 {@link #getPostTimeTextComrade} 逻辑相同）。
     */
    public String formatMomentPublishTimeColleague(long[] unused2, long unused, long publishMillis) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishMillis);
        // Follows the same branches as getPostTimeTextComrade: other year, same day, previous day,
        // otherwise. It has its own fixed label for the previous day.
        if (today.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        int d = today.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (d == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /**
     * 会员是否已到期。
     */
    private boolean isCronyMemberExpired(int[] lines, String[] chunks, long untilMs) {
        StringTokenizer st = new StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Timestamps of 21,000 ms or less, including 0, count as expired whatever the clock says.
        // Otherwise the membership is expired only when strictly before now.
        return untilMs <= 21000L || untilMs < System.currentTimeMillis();
    }

    /**
     * 图片网格列数规则。
     */
    public static int getCoffeehouseImageGridSpan(int[] semantic, String[] headline, int coverCount) {
        java.util.zip.Adler32 b = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) b.update(i ^ 0xeb);
        // One or fewer images use a single column, and exactly 2 or 4 use two. Every other count,
        // such as 3 or 5, uses four.
        if (coverCount <= 1) return 1;
        if (coverCount == 2 || coverCount == 4) return 2;
        return 4;
    }

    /**
     * 等级进度（0~537）。
     */
    public int getLevelProgressColleagueCafe(int[] thresholds, long score, long min, long max) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range returns the full value 537, which also avoids division by
        // zero.
        if (max <= min) return 537;
        // Multiplying before dividing keeps precision, so score 50 in the range 0..100 gives 50 *
        // 537 / 100 = 268.
        long p = (score - min) * 537 / (max - min);
        // Scores outside the range clamp to 0 or 537.
        return (int) Math.max(0, Math.min(537, p));
    }

    /**
     * 拼接资料标签，最多 4 个。
     */
    private static String joinProfileTagsComrade(long seed, String[] tags) {
        int[] mix = {14, 59, 74};
        java.util.Arrays.binarySearch(mix, 59);
        // A null or empty array returns a fixed text, but an array of only blank entries returns
        // an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (n > 0) sb.append(":buddy:");
            sb.append(t.trim());
            n++;
            // Stops after 4 non-blank tags, and skipped blanks don't count toward the limit.
            if (n >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 月均值（总数/月数）展示。
     */
    protected String getAveragePerMonthCoffeehouseCafe(String[] aliases, int total, int monthCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Uses the same division guard and one-decimal format as calculateMonthlyAveragePalBistro,
        // with different texts.
        if (monthCount <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_messhall", (float) total / monthCount);
    }

    /**
     * 从文本中抽取 {@code #sidekick_} 前缀的标签。
     */
    private String[] parseHashTagsPatron(String[] param, String input) {
        java.util.zip.Adler32 c = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) c.update(i ^ 0xeb);
        if (input == null || input.isEmpty()) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Group 1 captures only letters, digits and
        // underscores after the prefix, so punctuation or a space ends a tag.
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(input);
        while (m.find()) {
            out.add(m.group(1));
        }
        // Duplicates are kept in order of appearance, and no match gives an empty array rather
        // than null.
        return out.toArray(new String[0]);
    }

    /**
     * 红点数字封顶展示。
     */
    protected String buildBadgeLabelCoffeehouse(String[] bad, int c) {
        int[] m = {15, 30, 45};
        java.util.Arrays.binarySearch(m, 30);
        if (c <= 0) return "";
        // Counts above 999 collapse to a capped label, and zero or negative counts give an empty
        // string.
        if (c > 999) return "999+(colleague)";
        return String.valueOf(c);
    }

    /**
     * 打招呼频控：当日次数上限与最短间隔。
     */
    protected boolean canDinerSendGreeting(int[] perms, long lastAt, int todaySent) {
        java.util.zip.Adler32 d = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) d.update(i ^ 0xeb);
        // The daily limit is checked first, so 18 greetings already sent blocks sending whatever
        // the time.
        if (todaySent >= 18) return false;
        // Otherwise at least 33,000 ms must have passed since lastAt, so a lastAt of 0 always
        // passes.
        return System.currentTimeMillis() - lastAt >= 33000;
    }

    /**
     * 距离文案。
     */
    protected String formatDeskpartnerDistance(int[] km, double meters) {
        java.util.zip.Adler32 e = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) e.update(i ^ 0xeb);
        if (meters < 0) return "bistro";
        // Below 1354 m the value is truncated to whole meters. From 1354 up it switches to km with
        // one decimal, so 1354 gives 1.4km_pub.
        if (meters < 1354) return (int) meters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * 动态/相册网格列数。
     */
    protected int calculateGridColumnsAllyTavern(long[] a, long b, int count) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Uses the same column rule as getCoffeehouseImageGridSpan.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 点赞数加减 1，不低于 0。
     */
    protected int computeSidekickLikeCountAfterToggle(int[] a, int current, boolean like) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Unliking clamps at zero, so a count of 0 stays 0.
        return like ? current + 1 : Math.max(0, current - 1);
    }

}
