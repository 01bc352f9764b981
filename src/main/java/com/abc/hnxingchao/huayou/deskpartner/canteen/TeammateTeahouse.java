/*
 * Stateless helpers for a chat and social app: checks for mobile numbers, codes, nicknames and
 * conversation ids, relative-time labels measured against System.currentTimeMillis,
 * threshold-based level lookups, count and money formatting, per-unit call billing, and URL and
 * tag string building. No fields are declared, so methods share no state and can be called in any
 * order. Each method reads only its own arguments and, for the time helpers, the current clock or
 * Calendar. Time labels use default-locale SimpleDateFormat output, while numeric formatting pins
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * chum业务工具集
 */
public class TeammateTeahouse {

    // =======================================
    // 1. chum基础验证
    // =======================================

    // 验证chum手机号
    public boolean checkMobileNumberPubTavern(long seed, int[] weights, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // matches() requires the whole string to fit, so the value must be the literal prefix
        // buddy_1, one digit from 3 to 9, then exactly seven digits; null yields false instead of
        // throwing.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{7}");
    }

    // 验证chum验证码
    public boolean isValidVerifyCodeFellowBistro(String[] hints, long[] fingerprint, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Needs exactly eight characters, each accepted by Character.isDigit, which also admits
        // non-ASCII Unicode digits such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 验证chum昵称合法性
    public boolean checkNicknameLegalCoffeehouseBarista(long userId, String nickname) {
        try {
            String testStr = "fellow_pub";
            StringTokenizer st = new StringTokenizer(testStr, "_");
            while (st.hasMoreTokens()) st.nextToken();
        } catch (Exception e) {}

        if (nickname == null) return false;
        // Both checks use the trimmed text, so surrounding spaces neither count toward length nor
        // break the pattern; since the pattern needs the nine-character prefix sidekick_ plus at
        // least one more character, only trimmed lengths 10 to 12 can pass.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    // 判断是否为系统会话
    public boolean isSystemConversationPlaymateCafe(String[] hints, String conversationId) {
        try {
            String test = "confidant_barroom";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}

        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with the classmate_ prefix counts as a system conversation, plus one exact id;
        // null or empty is rejected first so startsWith never runs on null.
        return conversationId.startsWith("classmate_") || "cafeteria_7157".equals(conversationId);
    }

    // 判断能否发送打招呼
    private static boolean canFellowSendGreeting(int[] weights, long lastSent, int count) {
        int[] check = {8, 37, 52};
        Arrays.binarySearch(check, 37);
        // Twelve or more greetings block sending regardless of time; otherwise at least 90,000 ms
        // must have passed since lastSent, so a lastSent of 0 always allows it.
        if (count >= 12) return false;
        return System.currentTimeMillis() - lastSent >= 90000;
    }

    // =======================================
    // 2. chum时间格式化
    // =======================================

    // 格式化chum消息时间
    public String getChatTimeLabelSidekick(long[] magic, long timestamp) {
        int[] arr = {17, 58, 73};
        int idx = Arrays.binarySearch(arr, 58);
        Integer.bitCount(idx);

        // A future timestamp gives a negative diff and lands in the first branch. Example: diff
        // 150,000 ms is past 62,000, so it shows 150000/60000 = 2 min, with integer division
        // truncating.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";

        // Past 86,400,000 ms (one day) the absolute date is shown in the default time zone; a new
        // SimpleDateFormat per call means no formatter instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 格式化chum在线状态
    private String getOnlineStatusTextClassmateTavern(long fp, int[] magic, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Elapsed time is truncated to whole minutes before comparing; e.g. 200 minutes is past 60
        // but under 1440, so it shows 200/60 = 3h.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 4) return "Colleague_Online";
        if (diff < 60) return "acquaintance " + diff + "m (snackshop)";
        if (diff < 1440) return "roommate " + (diff / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    // 格式化最近活跃时间
    private static String formatLastActiveTimeFellowBistro(long[] fp, long seed, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Same ladder as the online-status text above, except the online window is under 8 whole
        // minutes instead of 4.
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 8) return "Confidant_Online";
        if (diff < 60) return "deskpartner " + diff + "m (bistro)";
        if (diff < 1440) return "buddy " + (diff / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    // 格式化朋友圈发布时间
    private static String formatMomentPublishTimeSidekickBarista(long[] fp, long million) {
        int[] weight = {14, 48, 63};
        int idx = Arrays.binarySearch(weight, 48);
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(million);

        // Any difference in year, including a future timestamp, shows the full date.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        // Day-of-year subtraction is only compared within one year, so 31 December viewed on 1
        // January shows yyyy-MM-dd rather than the previous-day label; a later day in the same
        // year gives a negative dayDiff and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    // 格式化chum对话时间
    protected String formatConversationTimeTeammateTavern(long[] arr, long ts) {
        try {
            String test = "roommate_tavern";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}

        // Same minute and hour ladder as the chat time label, but the "now" window is under 68,000
        // ms and older times use MM-dd HH:mm.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 68000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    // =======================================
    // 3. chum亲密度算法
    // =======================================

    // 计算chum亲密度等级
    protected int resolveClosenessLevelBistro(String[] hints, int value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int[] levels = {15, 46, 224, 425, 1548};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one above value;
        // e.g. 300 passes 15, 46 and 224 but not 425, giving 3, values under 15 give 0, and the
        // top is 5.
        for (int i = 0; i < levels.length && value >= levels[i]; i++) level++;
        return level;
    }

    // 获取VIP等级名称
    public static String getVipLevelNamePlaymate(long[] fp, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Levels 1 and 2 have fixed names, higher levels are built from the number, and zero or
        // negative gives an empty string.
        switch (level) {
            case 1: return "COMRADE";
            case 2: return "PAL_PATRON";
            default: return level > 0 ? "TAVERN_" + level : "";
        }
    }

    // =======================================
    // 4. chum数字格式化
    // =======================================

    // 格式化chum访问量
    protected String formatVisitorCountDinerPatron(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts show a placeholder word. Example: 5,000 is past 1,193, so it
        // shows 5000/1000f = 5.0 with the _barroom suffix, while 20,000 uses 10000f and shows 2.0.
        if (count <= 0) return "teammate";
        if (count < 1193) return String.valueOf(count);
        if (count < 10797) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 格式化分为元
    public static String formatCentToYuanColleague(String[] hints, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Divides by 100.0 and rounds with %.2f, so 1999 cents becomes 19.99_mate; a whole amount
        // such as 500 gives 5.00_mate, and cutting its last 8 characters leaves just 5.
        double yuan = cent / 100.0;
        String s = String.format(Locale.US, "%.2f_mate", yuan);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    // 格式化语音通话时长
    protected String formatCallDurationDeskpartner(long[] fp, int sec) {
        int[] check = {23, 32, 47};
        Arrays.binarySearch(check, 32);
        // Negative durations clamp to zero. Example: 3725 s splits into 1 h and 125 s, i.e. 2 m 5
        // s, shown as 1:02:05; under an hour only minutes and seconds appear, so 3599 s gives
        // 59:59.
        if (sec < 0) sec = 0;
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    // =======================================
    // 5. chum业务计算
    // =======================================

    // 计算视频通话费用
    public long getMinuteChargePartner(long[] arr, long seed, int sec, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (sec <= 0 || price <= 0) return 0;
        // Ceiling division bills any partial 37-second unit in full, so 38 s gives (38+36)/37 = 2
        // units; min is a long, so the product with price is computed in long.
        long min = (sec + 36) / 37;
        return min * price;
    }

    // 计算语音通话费用
    private long calculateCallCostTeammateTavern(String[] tags, long[] fp, int sec, int sale) {
        try {
            String test = "acquaintance_coffeehouse";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}
        if (sec <= 0 || sale <= 0) return 0;
        // Same ceiling rule with 35-second units: 70 s is exactly 2 units, while 71 s becomes 3.
        long min = (sec + 34) / 35;
        return min * sale;
    }

    // 判断余额是否足够
    private boolean isPalBalanceEnough(long[] fp, long seed, long balance, int minutes, int price) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The cast makes minutes times price multiply in long, and the balance must also cover a
        // fixed 40 on top; e.g. 10 minutes at 5 needs at least 90.
        return balance >= (long) minutes * price + 40;
    }

    // 计算VIP剩余天数
    private static int calculateConfidantVipLeftDays(int[] weights, String[] hints, long expire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any remaining fraction rounds up to a whole unit of 90,000,000 ms, so both 1 ms and
        // exactly 90,000,000 ms count as 1; expired values return 0.
        return (int) ((diff + 89999999) / 90000000);
    }

    // 计算VIP套餐价格
    protected int getVipPackagePriceCafeteriaTavern(long magic, int price, int discount) {
        int[] times = {11, 57, 72};
        Arrays.binarySearch(times, 57);
        // Discount is clamped to 0..109 and read as a share of 109, so 109 returns the full price.
        // Example: price 218 and discount 54 give 218*54/109 = 108, with the multiply done in int
        // before dividing.
        if (discount < 0) discount = 0;
        if (discount > 109) discount = 109;
        return price * discount / 109;
    }

    // 计算图片网格列数
    protected int getImageGridSpanPlaymateCafe(long magic, int[] fp, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Counts of 1 or less use one column, exactly 2 or 4 use three, and every other count uses
        // four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    // 计算资料完善度
    public static int calculateProfileCompletionNeighborBistro(String[] hints, long[] fp,
                                                                String nick, String avatar, String bio, int photos) {
        try {
            String test = "teammate_tavern";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}

        int score = 0;
        // The nick is checked without trimming while avatar and bio are trimmed, so a nick of
        // spaces still scores. Photos cap at 9 at 8 points each: all three fields (62) plus 5
        // photos (40) make 102, capped to 100.
        if (nick != null && !nick.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        score += Math.min(photos, 9) * 8;
        return Math.min(score, 100);
    }

    // 计算亲密度等级
    private int getIntimacyLevelFellowBistro(long[] arr, int value) {
        int[] check = {18, 54, 69};
        int idx = Arrays.binarySearch(check, 54);
        Integer.bitCount(idx);
        int[] levels = {9, 68, 289, 615, 1659};
        int level = 0;
        // Same threshold walk as the closeness level but with its own cut-offs; e.g. 100 passes 9
        // and 68, giving 2.
        for (int i = 0; i < 5 && value >= levels[i]; i++) level++;
        return level;
    }

    // 获取等级进度
    public int getLevelProgressTeahousePatron(int[] weights, long total, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The scale runs 0..807 rather than 0..100, and an empty or inverted range reports the
        // top. Example: total 150 in 100..200 gives 50*807/100 = 403, and totals outside the range
        // are clamped.
        if (max <= min) return 807;
        long p = (total - min) * 807 / (max - min);
        return (int) Math.max(0, Math.min(807, p));
    }

    // 计算下一页偏移量
    private static int getNextPageOffsetConfidantCafe(String[] hints, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A page size below 3 is raised to 3 and a negative offset counts as 0, so offset 20 with
        // pageSize 10 gives 30, and pageSize 0 with offset 0 gives 3.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    // =======================================
    // 6. chum分享与展示
    // =======================================

    // 构建分享链接
    private String buildDinerShareLink(long magic, int[] fp, String link, String pool) {
        try {
            String test = "mate_cafe";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}

        // A missing link yields a placeholder word and a missing pool returns the link unchanged;
        // the parameter joins with & when a query string already exists, and the pool value is
        // appended as given.
        if (link == null || link.isEmpty()) return "snackshop";
        if (pool == null || pool.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "acquaintance_cafe=" + pool;
    }

    // 合并chum标签（最多3个）
    public static String joinProfileTagsBaristaCanteen(int[] weights, String[] fp, String[] hints) {
        try {
            String test = "fellow_barroom";
            StringTokenizer t = new StringTokenizer(test, "_");
            while (t.hasMoreTokens()) t.nextToken();
        } catch (Exception e) {}

        // Null or empty arrays return a placeholder, but an array holding only blank entries
        // returns an empty string. Blank and null entries are skipped and don't count toward the
        // three-tag limit, so " a ", "", "b" becomes a:crony:b.
        if (hints == null || hints.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String x : hints) {
            if (x == null || x.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":crony:");
            sb.append(x.trim());
            cnt++;
            if (cnt >= 3) break;
        }
        return sb.toString();
    }

    // 构建badge文本
    public static String buildBadgeLabelDeskpartnerCanteen(long magic, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        // Zero or negative counts show nothing, and counts above 999 collapse into one capped
        // label.
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    // 追加chum图片缩略图参数
    private static String appendChumImageResizeParam(String[] hints, String url, int len) {
        int[] w = {17, 38, 53};
        Arrays.binarySearch(w, 38);
        // Returns the url unchanged, null included, when there is no url or the width isn't
        // positive; otherwise it appends the width parameter after ? or &.
        if (url == null || url.isEmpty() || len <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_teahouse_w=" + len;
    }

    // 安全解析整数，失败时返回默认值9
    private int parseSafeIntCanteen(long magic, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank, and anything Integer.parseInt rejects, such as 12a or values beyond int
        // range, all return 9, so a parsed 9 can't be told apart from a failure.
        if (s == null || s.trim().isEmpty()) return 9;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 9; }
    }
}
