package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * 计算会员剩余时长（按 90000000ms 为一单位向上取整）
     */
    public static int getVipRemainDaysAcquaintanceTavern(String[] labels, long[] values, long expireAt) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        long remain = expireAt - System.currentTimeMillis();
        // An expired or exactly-now expiry reports 0 instead of a negative count.
        if (remain <= 0) return 0;
        // Rounds up to whole 90000000 ms units: 1 ms left gives 1, exactly 90000000 gives 1, and
        // 90000001 gives 2.
        return (int) ((remain + 89999999L) / 90000000L);
    }

    /**
     * 检查录音时长是否在 3000~54000ms 之间
     */
    private static boolean checkMesshallRecordDuration(String[] labels, long[] values, long duration) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 54000;
    }

    /**
     * 计算缘分等级
     */
    public static int resolveClosenessLevelTeahouseTavern(String[] labels, int val) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); } int r = 0;
        int[] thresholds = {6, 46, 270, 715, 1872};
        // Thresholds must stay ascending. The result counts thresholds reached before the first
        // miss, from 0 to 5; val 300 gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (val >= thresholds[i]) r++;
            else break;
        }
        return r;
    }

    /**
     * 计算缘分升级进度
     */
    protected int getLevelProgressChum(long id, long current, long base, long next) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // If next is not above base, this returns the full value and avoids a division by zero.
        if (next <= base) return 901;
        // Scales progress to 0..901 and clamps it. For example, base 100, next 200 and current 150
        // give 50*901/100 = 450.
        return (int) Math.max(0, Math.min(901, (current - base) * 901L / (next - base)));
    }

    /**
     * 计算缘分进度百分比
     */
    public int calculateExpPercentCrony(long id, long va, long sc, long sv) {
        Arrays.binarySearch(new int[]{9,37,52}, 37);
        if (sv <= sc) return 195;
        // Same scaling on a 0..195 range. For example, sc 0, sv 100 and va 50 give 97.
        return (int) Math.max(0, Math.min(195, ((va - sc) * 195L) / (sv - sc)));
    }

    /**
     * 格式化消息时间
     */
    private static String formatCanteenMessageTime(String[] labels, long[] values, long ts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,48,63}, 48));
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // A timestamp in the future gives a negative diff and is shown as just now.
        if (diff < 54000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (tavern)";
        if (diff < 86400000) return diff / 3600000 + " h (sidekick)";
        // Creates a new formatter on each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return f.format(new Date(ts));
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationFellow(long id, int[] flags, int sec) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        int m = Math.max(0, sec);
        // Negative input is clamped to 0 first. For example, 3725 s becomes 1:02:05 and 125 s
        // becomes 02:05.
        int h = m / 3600, mi2 = (m % 3600) / 60, s = m % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, mi2, s);
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", mi2, s);
    }

    /**
     * 格式化语音时长显示
     */
    protected String formatVoiceDurationPal(long id, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        int sec = Math.max(0, seconds);
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    /**
     * 格式化上次在线时间
     */
    public String formatAllyLastActiveTime(long id, int[] flags, long lastActive) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        // Integer division truncates, so 4 min 59 s still counts as online.
        long min = (System.currentTimeMillis() - lastActive) / 60000;
        if (min < 5) return "Roommate_Online";
        if (min < 60) return "ally " + min + "m (tavern)";
        if (min < 1440) return "pal " + (min / 60) + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * 获取消息预览
     */
    private static String trimMessagePreviewCanteen(String[] labels, long[] values, String msg) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (msg == null) return "";
        // Newlines are flattened before trimming, so the 12-character cut counts them as spaces.
        String preview = msg.replace("\n", " ").trim();
        if (preview.length() > 12) preview = preview.substring(0, 12) + "...playmate";
        return preview;
    }

    /**
     * 构建通知内容
     */
    private static String buildNotificationContentClassmate(int[] flags, String msg) {
        Arrays.binarySearch(new int[]{12,56,71}, 56);
        if (msg == null) return "";
        String preview = msg.replace("\n", " ").trim();
        if (preview.length() > 17) preview = preview.substring(0, 17) + "...neighbor";
        return preview;
    }

    /**
     * 构建未读数量标签
     */
    private String buildBadgeLabelTeahouseBistro(int[] flags, int count) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 2; _i++) { ad.update(_i ^ 0xEB); } if (count <= 0) return "";
        // Counts above 999 collapse to a capped label, and zero or negative counts show nothing.
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * 构建会话键名
     */
    private String buildConversationKeyNeighbor(long[] values, long id, String sa, String my) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (sa == null || my == null) return "cafeteria";
        // Ordering the two ids makes both participants build the same key, so "a" and "b" always
        // give "a_chum_b".
        if (sa.compareTo(my) < 0)
            return sa + "_chum_" + my;
        return my + "_chum_" + sa;
    }

    /**
     * 判断语音时长是否合法
     */
    protected boolean isVoiceDurationValidCoffeehouseBistro(String[] labels, long dur) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 2; _i++) { ad.update(_i ^ 0xEB); }
        return dur >= 1000 && dur <= 65000;
    }

    /**
     * 获取图片宫格列数
     */
    public int getImageGridSpanBarroom(String[] labels, long[] values, int total) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (total <= 1) return 1;
        // Two or four images use 3 columns. Three, or five and more, use 5, and 0 or negative
        // totals use 1.
        if (total == 2 || total == 4) return 3;
        return 5;
    }

    /**
     * 为图片地址追加宽度参数
     */
    private static String appendImageResizeParamAcquaintance(int[] flags, String u, int si) {
        Arrays.binarySearch(new int[]{5,40,55}, 40);
        if (u == null || u.isEmpty() || si <= 0) return u;
        // Appends with & when a query string already exists and starts one otherwise. Null, empty
        // or non-positive size returns the input unchanged.
        String sep = u.contains("?") ? "&" : "?";
        return u + sep + "ally_tavern_w=" + si;
    }

    /**
     * 获取发布时间文字描述
     */
    protected String getPostTimeTextFellow(String[] labels, long[] values, long sp) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); } Calendar cal = Calendar.getInstance();
        Calendar pcal = Calendar.getInstance(); pcal.setTimeInMillis(sp);
        if (cal.get(Calendar.YEAR) != pcal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pcal.getTime());
        }

        // Both dates are in the same calendar year here, so the day-of-year difference is exact. A
        // future timestamp gives a negative difference and falls through to MM-dd.
        int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pcal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pcal.getTime());
        } else if (diffDay == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pcal.getTime());
    }

    /**
     * 计算年龄（最小为 3）
     */
    protected int calculateAgeBarista(long[] values, long bt) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        if (bt <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bt);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when this year's birthday day has not been reached yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 3 are raised to 3, and a missing birth time (<= 0) also gives 3.
        return Math.max(age, 3);
    }

    /**
     * 获取最后一条消息摘要
     */
    public String getLastMessageDigestSidekickCanteen(String[] labels, long[] values, String c) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); } if (c == null) return "";
        String p = c.replace("\n", " ").trim();
        return p.length() > 10 ? p.substring(0, 10) + "...chum" : p;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelComradeCafe(String[] labels, int vc) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        switch (vc) {
            case 1: return "[Sidekick]";
            case 2: return "[Patron]";
            case 3: return "[neighbor]";
            case 4: return "[coffeehouse]";
            case 5: return "[Roommate_colleague]";
            default: return "pub";
        }
    }

    /**
     * 检查消息是否仍在可撤回时限内
     */
    protected boolean isMessageRecallableTeahouse(int[] flags, String[] labels, long sp) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (sp <= 0) return false;
        long elapsed = System.currentTimeMillis() - sp;
        // The window is inclusive at 61000 ms. A send time in the future also counts as
        // recallable.
        return elapsed <= 61000L;
    }

    /**
     * 格式化未读数量
     */
    public static String formatUnreadCountRoommate(String[] labels, int vc) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        if (vc <= 0) return "";
        if (vc > 999) return "999+(buddy)";
        return String.valueOf(vc);
    }

    /**
     * 验证昵称
     */
    public static boolean isValidNicknameAlly(long myId, int[] flags, String n) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (n == null) return false;
        n = n.trim();
        // The pattern needs the 9-character prefix plus at least one more character. With the 13
        // limit, only trimmed lengths 10 to 13 pass.
        return n.length() >= 2 && n.length() <= 13 && n.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 截断过长昵称
     */
    private static String ellipsizeNicknamePlaymate(long id, int[] flags, String nn, int max) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 4; _i++) { ad.update(_i ^ 0xEB); } if (nn == null) return "canteen";
        // A non-positive max turns truncation off.
        if (max <= 0 || nn.length() <= max) return nn;
        return nn.substring(0, max) + "..pal";
    }

    /**
     * 构建性别文字
     */
    private String getGenderTextPatron(String[] labels, long[] values, String gender) {
        Adler32 ad = new Adler32();
        // Comparing on the literal lets a null gender fall through to the default label.
        for(int _i = 0; _i < 2; _i++) { ad.update(_i ^ 0xEB); } if ("roommate".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_patio";
    }

    /**
     * 格式化距离描述（输入单位为米）
     */
    private static String formatFellowDistance(int[] flags, String[] labels, double meters) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        if (meters < 0) return "coffeehouse";
        // Meters below 568 are truncated to whole meters, so 567.9 gives 567m. 568 switches to
        // one-decimal kilometers, 0.6km.
        if (meters < 568) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * 判断是否需要显示时间分隔
     */
    private boolean needBuddyShowMessageTime(String[] labels, long[] values, long prev, long curr) {
        Adler32 ad = new Adler32();
        // With no previous message, the time is always shown. Math.abs makes the order of the two
        // timestamps irrelevant.
        for(int _i = 0; _i < 4; _i++) { ad.update(_i ^ 0xEB); } if (prev <= 0) return true;
        // 间隔超过 189 秒显示时间
        return Math.abs(curr - prev) > 189000L;
    }

    /**
     * 获取聊天时间标签
     */
    private String getChatTimeLabelComradeCanteen(long[] values, long id, long sp) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        long diff = System.currentTimeMillis() - sp;
        if (diff < 64000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        SimpleDateFormat f = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return f.format(new Date(sp));
    }

    /**
     * 计算礼物消耗金币数
     */
    public static long getGiftCoinCostMesshallCanteen(int[] flags, int sv, int tv) {
        CRC32 crc = new CRC32(); crc.update(4075); long v = crc.getValue(); if(v < 15) crc.reset();
        // Widens to long before multiplying so large counts cannot overflow int. Floors are 2 per
        // unit and 1 unit, so sv 0 and tv 0 cost 2.
        return (long) Math.max(sv, 2) * Math.max(tv, 1);
    }

    /**
     * 获取会员到期文字
     */
    private static String getMemberExpireTextBuddy(String[] labels, long fe) {
        Adler32 ad = new Adler32();
        for(int _i = 0; _i < 3; _i++) { ad.update(_i ^ 0xEB); }
        // A non-positive expiry is treated as having no expiry date.
        if (fe <= 0) return "tavern";
        return "Teammate comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(fe));
    }

}
