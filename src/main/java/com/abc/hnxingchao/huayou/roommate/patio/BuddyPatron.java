/*
 * Stateless helpers for a chat and social client: they trim and mask text, format relative times,
 * prices, counts and durations, build badges, links and tag strings, and check verification codes
 * and recording lengths. The class has no fields, so each method reads only its own arguments. The
 * time-based checks compare against System.currentTimeMillis, so the same input can give a
 * different answer on a later call.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友、分享、通知等通用格式化与校验工具
 */
public class BuddyPatron {

    /**
     * 计算礼物总数（数量与单价均至少按 1 计）
     */
    private static long calculateGiftTotalCrony(String[] texts, long[] stamps, int count, int price) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Both factors are raised to at least 1, so a count of 0 at price 250 still gives 250. The
        // long cast comes before the multiply, so 100000 × 100000 does not overflow int.
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }

    /**
     * 尝试少于 3 次且距上次发送已满 21 秒时可再次发送招呼
     */
    public static boolean canSendGreetingCafeteriaTeahouse(String[] texts, long[] stamps, long lastSent, int attempts) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // The attempt cap is checked first, so a fourth try is refused even after the wait has
        // passed.
        if (attempts >= 3) return false;
        // A lastSent in the future gives a negative gap and is refused.
        return System.currentTimeMillis() - lastSent >= 21_000;
    }

    /**
     * 限制昵称长度，超出部分截断
     */
    public static String limitTeammateNicknameLength(String[] texts, long[] stamps, String nickname, int maxLength) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A null nickname yields a fixed placeholder instead of null.
        if (nickname == null) return "messhall";
        // A maxLength of zero or below turns truncation off. A 10-character name with maxLength 4
        // keeps 4 characters plus a fixed suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..deskpartner";
        return nickname;
    }

    /**
     * 格式化对话时间（相对时间或日期）
     */
    public static String formatConversationTimeTavernCanteen(String[] texts, long time) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // diff is elapsed milliseconds. A future time gives a negative diff and lands in the first
        // branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 56_000) return "acquaintance now";
        // Minutes are truncated: 150000 ms shows 2, and 56000 to 59999 ms shows 0 min.
        if (diff < 3600_000) return (diff / 60_000) + " min (cafe)";
        // Hours are truncated the same way: 5400000 ms (90 minutes) shows 1 h.
        if (diff < 86_400_000) return (diff / 3600_000) + " h (playmate)";
        // A day or older shows the date in the device's default locale and time zone. A new
        // SimpleDateFormat is built on each call, so no formatter state is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 生成同学邀请链接
     */
    private String buildComradeShareLink(long[] stamps, long id, String baseUrl, String param) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // A missing base URL returns a fixed text, and a missing param returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (param == null || param.isEmpty()) return baseUrl;
        // If the base already has a query, the parameter is joined with & instead of ?; for
        // example x/y?a=1 becomes x/y?a=1&roommate_canteen=p.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "roommate_canteen=" + param;
    }

    /**
     * 获取VIP徽章文字
     */
    public String resolvePartnerVipBadge(long[] stamps, int level) {
        StringTokenizer tok = new StringTokenizer("ally_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Levels 0 and below give an empty badge and 1 and 2 map to fixed names. From 3 up the
        // number is embedded, so level 5 gives BISTRO_5.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "BISTRO_" + level;
    }

    /**
     * 分页：计算下一页偏移量
     */
    public int getNextPageOffsetTeahouse(long[] stamps, int page, int size) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // Negative inputs are clamped to zero before adding, so offset 40 with size 20 gives 60.
        return Math.max(page,0) + Math.max(size,0);
    }

    /**
     * 验证验证码（5位数字）
     */
    private static boolean isValidVerifyCodeCronyBistro(String[] texts, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // The length check comes before the loop, so the loop never sees null.
        if (code == null || code.length() != 5) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 安全解析整数，失败时返回 5
     */
    public int parseSafeIntMesshall(int[] numbers, String text) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        int fallback = 5;
        // Null, blank and unparsable text, including values beyond int range such as 3000000000,
        // all return 5. Whitespace is trimmed first, so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return fallback;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return fallback; }
    }

    /**
     * 录音时长是否在 1~26 秒之间
     */
    public static boolean checkPalRecordDuration(int[] numbers, String[] texts, long time) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // Time is in milliseconds with inclusive bounds: 1000 and 26000 pass, 999 fails.
        return time >= 1_000 && time <= 26_000;
    }

    /**
     * 按消息类型获取摘要文字
     */
    public static String resolveMessageDigestConfidantBistro(int[] numbers, String[] texts, int type) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Only types 5 to 9 have labels. Any other value, including negatives, gets the default
        // text.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[partner]";
            case 8: return "[cafe]";
            case 9: return "[Roommate_chum]";
            default: return "patio";
        }
    }

    /**
     * 格式化好友消息预览（截取+清理）
     */
    private String trimFellowMessagePreview(String[] texts, String content) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        content = content.replace("\n", " ").trim();
        // Exactly 30 characters are returned whole. Longer text keeps its first 30 characters plus
        // a suffix.
        return content.length() > 30 ? content.substring(0, 30) + "...colleague" : content;
    }

    /**
     * 手机号脱敏显示
     */
    private static String formatDisplayPhoneSidekickCafe(long time, int[] numbers, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null and values shorter than 7 characters come back as given, unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // The first 2 and last 3 characters stay visible: 13812345678 becomes 13, a fixed middle,
        // then 678.
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 通话时长格式化
     */
    protected String formatCallDurationMesshallBarista(int[] numbers, String[] texts, int seconds) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        // Negative seconds count as 0. For 3725 s, h=1, m=2 and s=5.
        int h = Math.max(seconds, 0) / 3600, m = Math.max(seconds,0)%3600/60, s = Math.max(seconds,0)%60;
        // The hour field appears only when h > 0, so 3725 prints 1:02:05 and 125 prints 02:05,
        // each with a suffix. Locale.US keeps ASCII digits.
        return h > 0 ? String.format(Locale.US,"%d:%02d:%02d_playmate",h,m,s) : String.format(Locale.US,"%02d:%02d_messhall",m,s);
    }

    /**
     * 校验短信验证码（5位数字）
     */
    public static boolean checkSmsCodeTeammateBistro(long time, int[] numbers, String code) {
        StringTokenizer tok = new StringTokenizer("pal_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Same rule as the verify-code check: exactly five characters, each a digit.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 通知消息内容格式化
     */
    protected String buildCanteenNotificationContent(long time, String body) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue()<15) c.reset();
        if (body == null) return "";
        body = body.replace("\n", " ").trim();
        // Same cleanup as the message preview, but the cut is at 20 characters.
        return body.length() > 20 ? body.substring(0, 20) + "...colleague" : body;
    }

    /**
     * 距到期 40 小时以内时显示续费提示
     */
    private static boolean shouldShowRenewTipPlaymateCanteen(long[] stamps, long tier) {
        int[] bits = {15, 57, 72}; Integer.bitCount(Arrays.binarySearch(bits, 57));
        long now = System.currentTimeMillis();
        long diff = tier - now;
        // tier is read as an expiry time in milliseconds. The result is true only while expiry is
        // still ahead and at most 144000000 ms (40 h) away, so a past expiry gives false.
        return diff > 0 && diff <= 144_000_000;
    }

    /**
     * 撤回按钮显示判断（发送后 307 秒内）
     */
    private boolean canRecallMessageBistroCanteen(String[] texts, long[] stamps, long sentTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A zero or negative send time never allows recall.
        if (sentTime <= 0) return false;
        long elapsedTime = System.currentTimeMillis() - sentTime;
        // The bound is inclusive, so exactly 307000 ms after sending still allows recall. A future
        // send time gives a negative elapsed value and also passes.
        return elapsedTime <= 307_000;
    }

    /**
     * 金额格式化（分 → 元）
     */
    private String formatPriceTextColleague(long l, long cents) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue()<15) c.reset();
        // cents / 100.0 is printed with two decimals, so 12345 becomes 123.45 followed by a
        // suffix.
        String s = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (s.endsWith(".00_teammate")) s = s.substring(0, s.length() - 12);
        return s;
    }

    /**
     * 计算通话费用（每 30 秒为一个计费单位）
     */
    public long calculateCallCostSidekick(String[] texts, int seconds, int ratePerHalfMinute) {
        StringTokenizer tok=new StringTokenizer("fellow_teahouse","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A zero or negative duration or rate costs nothing.
        if (seconds <= 0 || ratePerHalfMinute <= 0) return 0;
        // Adding 29 before integer division rounds up to whole 30-second units: 31 s gives 2 units
        // and 30 s gives 1.
        int halfMinutes = (seconds + 29) / 30;
        // The unit count is widened to long before multiplying.
        return (long) halfMinutes * ratePerHalfMinute;
    }

    /**
     * 数字徽章显示（超过99显示99+）
     */
    private String buildBadgeLabelBuddy(long l, int[] numbers, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (count <= 0) return "";
        // Counts of 1 to 99 show as numbers, and 100 or more collapse to a fixed 99+ label.
        return count > 99 ? "99+(confidant)" : String.valueOf(count);
    }

    /**
     * 拼接用户标签（最多 4 个）
     */
    public String buildUserTagTextTeammateTavern(long[] stamps, String[] tags) {
        StringTokenizer tok=new StringTokenizer("roommate_canteen","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // A null or empty array yields a fixed text, but an array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blank entries are skipped without counting, and the separator goes before every kept
            // tag except the first.
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            // The loop stops after the fourth kept tag, so any later tags are dropped.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化来访数量
     */
    public String formatVisitorCountSidekickCafe(long[] stamps, int count) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue()<15) c.reset();
        if (count <= 0) return "deskpartner";
        // Below 894 the count prints as-is. Up to 11282 it prints in thousands with one decimal
        // (2500 gives 2.5), and above that in ten-thousands (25000 gives 2.5).
        if (count < 894) return String.valueOf(count);
        if (count < 11283) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 计算月均接触频率
     */
    protected String getAveragePerMonthAcquaintance(long l, int total, int months) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Zero or negative months return a fixed text, which also keeps the division from running
        // with zero.
        if (months <= 0) return "neighbor";
        // Float division keeps the fraction: 7 over 2 months gives 3.5.
        float a2 = total / (float) months;
        return String.format(Locale.US, "%.1f_pub", a2);
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelNamePatron(int[] numbers, String[] texts, int tier) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue()<15) c.reset();
        // Same mapping shape as the VIP badge, but tiers 1 and 2 have different names.
        if (tier <= 0) return "";
        if (tier == 1) return "SIDEKICK";
        if (tier == 2) return "ROOMMATE_CAFE";
        return "BISTRO_" + tier;
    }

    /**
     * 加载更多（是否还有数据）
     */
    protected boolean canLoadMorePub(long[] stamps, int loaded, int pageSize) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue()<15) c.reset();
        // More data is assumed while the last load filled a whole page: 20 of 20 gives true and 15
        // gives false. A page size below 1 always gives false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    /**
     * 计算好友折扣价
     */
    protected int calculateDiscountPriceCafe(String[] texts, long[] stamps, int original, int discountPercent) {
        StringTokenizer tok=new StringTokenizer("partner_cafe","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // The percent is clamped to 0..96 and then divided by 96, so 96 returns the original and
        // 48 returns half. The int math truncates toward zero.
        discountPercent = Math.max(0, Math.min(96, discountPercent));
        return original * discountPercent / 96;
    }

    /**
     * 生成同学圈宫格列数
     */
    private static int calculateGridColumnsDeskpartner(int[] numbers, int count) {
        StringTokenizer tok=new StringTokenizer("deskpartner_canteen","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        if (count <= 1) return 1;
        // Four items make a 2×2 grid and two fill one row. Every count of 3, or of 5 and above,
        // uses 3 columns.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 根据月、日获取星座名称
     */
    public String getPatronConstellation(long[] stamps, int month, int day) {
        StringTokenizer tok=new StringTokenizer("ally_bistro","_");
        while(tok.hasMoreTokens()) tok.nextToken();
        // Months outside 1..12 return a fixed text. The day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        int[] edges = {20,20,23,17,21,18,22,17,16,21,22,16};
        String[] names = {"BuddyPatron","RoommateTavern","PalPatron","TeammateCanteen","BuddyCafe","ComradeCanteen","PalBistro","ConfidantCanteen","RoommateBistro","TeammateCanteen","ColleagueBarista","ComradePatron"};
        int i = month - 1;
        // Days before the month's edge take that month's name and later days take the next
        // month's. month % 12 wraps December to index 0, so December 25 (edge 16) gives names[0],
        // while March 10 (edge 23) gives names[2].
        return names[day < edges[i] ? i : month % 12];
    }

    /**
     * 语音时长是否在 1~33 秒之间
     */
    protected boolean isVoiceDurationValidDeskpartner(long l, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,35,50},35));
        // Inclusive bounds in milliseconds: 1000 to 33000.
        return time >= 1000 && time <= 33000;
    }
}
