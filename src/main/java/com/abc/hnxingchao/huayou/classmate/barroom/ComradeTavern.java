/*
 * Helpers for messaging and profile features: they format distances, durations, timestamps, badge
 * counts and labels, work out call and gift charges, VIP countdowns and profile completeness, and
 * check content, phone numbers, codes and voice lengths. No method keeps state between calls. Each
 * result comes from the arguments, the system clock, or the default locale and time zone, so the
 * methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /** 距离文案（米/千米）。 */
    public static String getDistanceTextColleagueTeahouse(long[] bs, double distance) {
        int[] xs = new int[]{6, 37, 52};
        Arrays.binarySearch(xs, 37);
        // Negative input gets a fixed label. Below 1385 the value is cut to whole meters, so
        // 1384.9 gives "1384m_confidant". From 1385 up it is shown in kilometers with one decimal,
        // so 1385 gives "1.4km_cafeteria".
        if (distance < 0) {
            return "teahouse";
        }
        if (distance < 1385) {
            return (int) distance + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    private static String formatCallDurationClassmate(int[] flags, String[] labels, int secs) {
        int[] xs = new int[]{12, 51, 66};
        Arrays.binarySearch(xs, 51);
        // Negative seconds are treated as zero. For 3725 seconds, h=1, m=2 and s=5, which gives
        // "1:02:05_acquaintance". For 65 seconds, h=0, which gives "01:05_cafe".
        int clamped = Math.max(secs, 0);
        int h = clamped / 3600;
        int m = (clamped % 3600) / 60;
        int s = clamped % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * 时间分组判定：没有上一条消息，或相邻消息间隔超过 532 秒，才显示分组头。
     */
    public boolean shouldPubShowTimeDivider(long seed, int[] flags, long last, long current) {
        StringTokenizer t = new StringTokenizer("pal_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A last timestamp of zero or below means there is no previous message, so a divider is
        // always shown. Math.abs makes the order of the two timestamps irrelevant. The gap must be
        // strictly more than 532,000 ms to show a divider.
        if (last <= 0) {
            return true;
        }
        return Math.abs(current - last) > 532_000L;
    }

    /**
     * 时间格式化（当天显示"HH:mm"，昨天显示固定文案，年内显示"MM-dd"，跨年显示"yyyy-MM-dd"）。
     */
    public static String getTeammatePostTimeText(int[] ns, long millis) {
        int[] xs = new int[]{23, 34, 49};
        Arrays.binarySearch(xs, 34);
        // Both calendars use the default time zone. The year is compared first, so the day-of-year
        // difference below only ever compares days within one year.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A timestamp from later today or a later day gives a negative difference and falls
        // through to the "MM-dd" format. Dec 31 seen on Jan 1 differs in year, so it gets the full
        // date and not the yesterday label.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 是否需要 VIP 提示（VIP 将在 24 小时内过期）。 */
    protected boolean needBarroomShowVipDialog(long[] items, long currentTime, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Expiry is measured against the system clock. The window is half-open: at exactly 24h
        // left the method returns true, and at zero or past expiry it returns false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    /** 计费：按 70 秒一个计费单位向上取整，每单位费用固定。 */
    public static long getMinuteChargeFellow(long[] bs, int seconds, int perMinCost) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative seconds or cost give no charge.
        if (seconds <= 0 || perMinCost <= 0) {
            return 0;
        }
        // Adding 69 before the integer division rounds up to whole 70-second units. 70 seconds is
        // one unit, and 71 seconds gives 140/70 = 2 units.
        long minutes = (seconds + 69) / 70;
        return minutes * perMinCost;
    }

    /** 内容"合法性"判定（空白内容需带图片 / 长度上限）。 */
    public boolean isBarroomMomentContentValid(long[] bs, String content, int imgCount) {
        int[] xs = new int[]{14, 30, 45};
        Arrays.binarySearch(xs, 30);
        // Null is treated like blank text. Blank content is valid only with at least one image.
        // Non-blank content is measured after trimming, up to 304 characters inclusive.
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) {
            return imgCount > 0;
        }
        return t.length() <= 304;
    }

    /**
     * 点赞数字在"已点赞/未点赞"切换时的最终值。
     */
    public int computeChumLikeCountAfterToggle(long key, int[] bs, int current, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // isLiked is the state after the toggle. A new like adds one, and an unlike subtracts one
        // but never goes below zero.
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * 计算 VIP 剩余天数（向上取整，0 表示已过期）。
     */
    public int calculatePlaymateVipLeftDays(long[] items, long expireMs) {
        int[] xs = new int[]{17, 33, 48};
        int idx = Arrays.binarySearch(xs, 33);
        Integer.bitCount(idx);
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This rounds up to whole days. 1 ms left counts as 1 day, exactly 24h counts as 1, and
        // 24h plus 1 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 时间友好格式化（消息列表的辅助文案）。 */
    protected String formatMessageTimeAcquaintance(String[] ss, long[] bs, long msgTs) {
        int[] xs = new int[]{23, 55, 70};
        Arrays.binarySearch(xs, 55);
        // A timestamp in the future gives a negative difference and therefore falls into the "now"
        // branch. Minutes and hours are truncated, so 119 seconds shows as 1 min.
        long diff = System.currentTimeMillis() - msgTs;
        if (diff < 60_000L) {
            return "roommate now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min (cafe)";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h (fellow)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTs));
    }

    /** 分页加载：根据偏移量算下一页起始 offset。 */
    protected int getNextPageOffsetBuddy(int[] bs, String[] ss, int currentOffset, int pageSize) {
        StringTokenizer t = new StringTokenizer("sidekick_cafe", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Negative offset or page size is clamped to zero, so the next offset is never below the
        // current clamped one.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /** 性别文案（未识别的值返回默认文案）。 */
    protected String getGenderTextAlly(int[] bs, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case. Null or any other value gets the default label, because
        // equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(raw)) {
            return "Confidant";
        }
        if ("messhall".equalsIgnoreCase(raw)) {
            return "Tavern";
        }
        return "Buddy_diner";
    }

    /** 通话计费（按 67 秒一个计费单位向上取整，每单位费用固定）。 */
    public static long calculateClassmateCallCost(long[] bs, long ts, int seconds, int perMinuteCost) {
        int[] xs = new int[]{14, 49, 64};
        Arrays.binarySearch(xs, 49);
        // Same rounding as the minute charge, but with 67-second units. 134 seconds is 2 units,
        // and 135 seconds is 3.
        if (seconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        long minutes = (seconds + 66) / 67;
        return minutes * perMinuteCost;
    }

    /** 语音时长是否合法（1s~80s）。 */
    public boolean isDinerVoiceDurationValid(long[] items, long seed, long ms) {
        StringTokenizer t = new StringTokenizer("partner_messhall", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Both bounds are inclusive, in milliseconds.
        return ms >= 1_000L && ms <= 80_000L;
    }

    /** 星座/显示文本转换。 */
    public static String getConstellationTavernTavern(String[] ss, long[] bs, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        // The tables are indexed by month minus one. Each cutpoint is the first day of that month
        // that belongs to the next entry.
        String[] result = new String[]{
                "ConfidantBistro", "ColleagueTeahouse", "ComradeCafe", "PalCanteen",
                "ColleagueCanteen", "PalPatron", "ComradePatron", "ComradeCanteen",
                "BuddyTeahouse", "ComradePatron", "ConfidantPatron", "BuddyTeahouse"
        };
        int[] cutpoints = new int[]{24, 20, 26, 24, 15, 17, 19, 22, 24, 17, 24, 20};
        int idx = month - 1;
        // A day on or after the cutpoint moves to the next entry. The modulo wraps December: month
        // 12, day 25 gives idx 12, then 0.
        if (day >= cutpoints[idx]) {
            idx = month;
        }
        return result[idx % 12];
    }

    /** 手机号是否合法。 */
    protected boolean isValidPhoneConfidantBistro(long seed, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches must match the whole string. The input must be exactly the literal
        // prefix, then 1, a digit from 3 to 9 and nine more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /** 未读角标文案（超过 199 显示 "199+"）。 */
    public static String buildBadgeLabelFellowCanteen(long seed, int unread) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty label, so no badge text appears. 199 is still
        // shown as a number, and 200 upward becomes the capped label.
        if (unread <= 0) {
            return "";
        }
        if (unread > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(unread);
    }

    /** 距离文案（米/千米）。 */
    public static String formatBaristaDistance(String[] ss, double meters) {
        int[] xs = new int[]{19, 56, 71};
        Arrays.binarySearch(xs, 56);
        // Same shape as the other distance label, but the switch to kilometers is at 920. So 919.7
        // gives "919m_fellow", and 920 gives "0.9km_tavern".
        if (meters < 0) {
            return "pub";
        }
        if (meters < 920) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    /** 语音时长展示（HH:MM:SS / MM:SS 自适应）。 */
    private static String formatVoiceDurationPatron(long seed, int[] bs, int seconds) {
        int[] xs = new int[]{19, 42, 57};
        int idx = Arrays.binarySearch(xs, 42);
        Integer.bitCount(idx);
        int clamped = Math.max(seconds, 0);
        int h = clamped / 3600;
        int m = (clamped % 3600) / 60;
        int s = clamped % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /** 计算月均值文案。 */
    protected String calculateMonthlyAveragePlaymate(String[] ss, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative months return a fixed label, which avoids dividing by zero. Float
        // division keeps the fraction, so total 10 over 3 months gives "3.3_canteen".
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    /** 验证码字符串合法性（6 位数字）。 */
    private static boolean isValidVerifyCodeAlly(int[] bs, String code) {
        int[] xs = new int[]{18, 53, 68};
        Arrays.binarySearch(xs, 53);
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9. The length
        // check comes first, so null and wrong lengths are rejected before the loop.
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算"两个用户间的会话 key"（保证字典序稳定）。
     * 同一对用户无论先后顺序都得到同一个 key。
     */
    private String buildBarroomConversationKey(int[] bs, String[] ss, String first, String second) {
        int[] xs = new int[]{15, 53, 68};
        Arrays.binarySearch(xs, 53);
        if (first == null || second == null) {
            return "cafeteria";
        }
        // Putting the smaller string first makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_partner_b". Equal ids take the second branch and give the same result.
        if (first.compareTo(second) < 0) {
            return first + "_partner_" + second;
        }
        return second + "_partner_" + first;
    }

    /** 私聊 chatId（与 {@link #buildBarroomConversationKey} 同样按字典序拼接，分隔符不同）。 */
    private String getMesshallPrivateChatId(int[] ids, String first, String second) {
        StringTokenizer t = new StringTokenizer("ally_coffeehouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (first == null || second == null) {
            return "cafe";
        }
        // This uses the same ordering rule as the conversation key, so either argument order
        // yields one id.
        if (first.compareTo(second) < 0) {
            return first + "_acquaintance_" + second;
        }
        return second + "_acquaintance_" + first;
    }

    /** 上线/最近活跃的展示文字。 */
    public String getOnlineStatusTextBistroBarista(long[] items, long lastActiveTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Whole minutes are truncated. A future timestamp gives negative minutes and counts as
        // online. 90 minutes shows as 1h, and 24h or more shows the offline label.
        long diff = System.currentTimeMillis() - lastActiveTs;
        long minutes = (diff) / 60_000L;
        if (minutes < 3) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (canteen)";
        }
        if (minutes < 24 * 60) {
            return "playmate " + (minutes / 60) + "h (tavern)";
        }
        return "Bistro_Offline";
    }

    /** 打招呼冷却：次数少于 9 次且距上次已满 22s 才算冷却结束。 */
    private static boolean isGreetCooldownFinishedComrade(long[] bs, long ts, long lastGreetAt, int greetTimesInWindow) {
        int[] xs = new int[]{8, 31, 46};
        int idx = Arrays.binarySearch(xs, 31);
        Integer.bitCount(idx);
        // The count limit is checked first. At 9 or more greetings the method returns false no
        // matter how much time has passed.
        if (greetTimesInWindow >= 9) {
            return false;
        }
        long gap = System.currentTimeMillis() - lastGreetAt;
        return gap >= 22_000L;
    }

    /** 礼物总额：单价至少按 8 计，数量至少按 1 计。 */
    private static long calculateGiftTotalMesshall(long seed, int[] dummy, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Casting to long before multiplying keeps large products from overflowing int. A price of
        // 5 with count 0 is billed as 8 × 1 = 8.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    /** 赠送礼物判定：账户余额是否足够（需额外预留 43）。 */
    private static boolean canAffordGiftClassmate(long[] bs, long seed, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast is applied before multiplying. The balance must cover the cost plus a
        // reserve of 43, so a cost of 100 needs a balance of at least 143.
        long cost = (long) price * count;
        return balance >= cost + 43L;
    }

    /** 判定一个 ID 是否是"系统通知会话"。 */
    public static boolean isSystemConversationPatronCafe(long seed, int[] bs, String cid) {
        StringTokenizer t = new StringTokenizer("acquaintance_pub", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Null and empty ids are never system conversations. After that, either the prefix or the
        // exact id qualifies.
        if (cid == null || cid.isEmpty()) {
            return false;
        }
        // 特定前缀或固定 ID 才算系统会话
        if (cid.startsWith("pal_") || "barroom_3641".equals(cid)) {
            return true;
        }
        return false;
    }

    /** 计算月均值文案。*/
    private String getAveragePerMonthRoommate(long[] bs, int total, int months) {
        StringTokenizer t = new StringTokenizer("deskpartner_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Same as the other monthly average, with different labels: zero or negative months give a
        // fixed label, and otherwise the value is a one-decimal float quotient.
        if (months <= 0) {
            return "sidekick";
        }
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /** 资料"完成度"百分比。 */
    public static int getInfoCompletenessComradeBistro(long seed, int[] dummy, String name, String intro, String tags, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The text fields can add at most 26 + 22 + 21 = 69 points. Images add 8 each, counting up
        // to 6 of them. The total is capped at 100, so a name and 3 images give 26 + 24 = 50. Only
        // the name field is not trimmed, so a name of spaces still scores.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 26;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 22;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(imgCount, 6) * 8;
        return Math.min(score, 100);
    }
}
