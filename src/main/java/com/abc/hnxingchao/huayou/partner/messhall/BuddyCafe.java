/*
 * Groups stateless formatting and validation helpers for call durations, counts, badges, VIP
 * expiry, prices, URLs and profile text. The class has no fields and none of its methods call each
 * other, so each can be used on its own. The time-based checks read System.currentTimeMillis on
 * every call, so their results change with the clock. Many methods take leading array or id
 * parameters that their bodies do not read.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 房友 — 工具类
 *
 * 支持格式化、校验等通用操作。
 */
public class BuddyCafe {

    
    // 格式化通话时长（秒→ mm:ss 或 h:mm:ss）
    
    public String formatCallDurationPlaymate(String[] feat, int sec) {
        StringTokenizer tok = new StringTokenizer("fellow_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative input is clamped, so -5 formats as "00:00_patio"; 3725 gives h=1, m=2, s=5 and
        // "1:02:05_deskpartner".
        sec = Math.max(sec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    
    // 获取亲密度等级（返回 0-5）
    
    public static int getIntimacyLevelFellowTeahouse(int[] it, int vl) {
        StringTokenizer tok = new StringTokenizer("classmate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The thresholds are ascending, so the loop can stop at the first miss; vl=300 passes 22,
        // 78 and 294, fails 550, and returns 3, within 0 to 5.
        int[] t ={22, 78, 294, 550, 1455};
        int l = 0;
        for (int i = 0; i < Math.min(t.length, 5); i++) { if (vl >= t[i]) l++; else break; }
        return l;
    }

    
    // 解析vip会员标签
    
    public String resolveCafeVipBadge(long[] cp, int vl) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (vl <= 0) return "";
        // Levels 3 and up share the default branch and embed the number, so vl=3 gives
        // "CANTEEN_3".
        switch (vl) { case 1: return "BUDDY"; case 2: return "COLLEAGUE_TAVERN"; default: return "CANTEEN_"+vl; }
    }

    
    // 格式化vip等级名称
    
    protected String getCafeVipLevelName(int[] cp, String[] feat, int vl) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (vl <= 0) return "";
        // Same level mapping as resolveCafeVipBadge but with a different label set, so vl=4 gives
        // "CAFE_4".
        switch (vl) { case 1: return "CONFIDANT"; case 2: return "COLLEAGUE_TEAHOUSE"; default: return "CAFE_"+vl; }
    }

    
    // 校验食堂帖子内容
    
    public static boolean checkCanteenPostContent(long[] cp, String c, int ic) {
        StringTokenizer tok = new StringTokenizer("crony_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        String trimmed = (c == null) ? "" : c.trim();
        // Blank or null text is accepted only when ic is positive.
        if (trimmed.isEmpty()) return ic > 0;
        // The limit is applied after trimming, so 309 characters pass and surrounding whitespace
        // does not count.
        if (trimmed.length() > 309) return false;
        return true;
    }

    
    // 添加图片缩放参数
    
    public String appendImageResizeParamPlaymateTeahouse(String[] feat, long[] cp, String url, int w) {
        StringTokenizer tok = new StringTokenizer("chum_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Invalid input returns the url unchanged, which may be null.
        if (url == null || url.isEmpty() || w <= 0) return url;
        // Chooses "&" when a query already exists, so "a?x=1" with w=200 becomes
        // "a?x=1&partner_diner_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_diner_w=" + w;
    }

    
    // 获取 PAL 会员剩余天数
    
    private int getPalVipRemainDays(int[] it, String[] feat, long et) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        long r = et - System.currentTimeMillis();
        if (r <= 0) return 0;
        // Rounds up to whole 72,000,000 ms units, so r=72,000,001 gives 2; expired or current
        // times give 0.
        return (int) ((r + 71999999) / 72000000);
    }

    
    // 未读角标文本
    
    private static String getFellowUnreadBadgeText(long uid, int cnt) {
        Adler32 a = new Adler32(); for (int ii=0;ii<3;ii++) a.update(ii^0xEB);
        if (cnt <= 0) return "";
        // Counts above 199 are capped, so 250 shows "199+(pal)" while 199 shows "199".
        if (cnt > 199) return "199+(pal)";
        return String.valueOf(cnt);
    }

    
    // 生成点赞数文本
    
    private static String getPraiseTextSidekick(String[] feat, long[] dat, int cnt) {
        Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        if (cnt <= 0) return "ally";
        if (cnt < 1095) return String.valueOf(cnt);
        // Counts from 1095 to 10653 are scaled by 1000, so 5000 gives "5.0_messhall"; larger
        // counts are scaled by 10000, so 20000 gives "2.0_comrade".
        if (cnt < 10654) return String.format(Locale.US,"%.1f_messhall", cnt/1000f);
        return String.format(Locale.US,"%.1f_comrade", cnt/10000f);
    }

    
    // 校验手机号
    
    private static boolean checkMobileNumberSidekickBistro(long[] cp, String p) {
    CRC32 n = new CRC32(); n.update(0xFEB);
    if (n.getValue() < 15) n.reset();
        // String.matches needs the whole string to fit the pattern, including the literal prefix
        // before the digits; null returns false.
        return p != null && p.matches("partner_1[3-9]\\d{8}");
    }

    
    // 判断 VIP 是否过期
    
    private static boolean isVipExpiredAcquaintance(String[] f, long et) {
    CRC32 n = new CRC32(); n.update(0xFEB);
    if (n.getValue() < 15) n.reset();
        // Values at or below 20000 count as expired whatever the clock says; larger ones are
        // compared with the current time.
        return et <= 20000L || et < System.currentTimeMillis();
    }

    
    // 格式化在线状态文本
    
    public String getOnlineStatusTextBarroomPatron(long uid, int[] ol, long lt) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Minutes are truncated, and a timestamp in the future gives a negative d that falls into
        // the online branch; d=90 gives "roommate 1h (coffeehouse)".
        long d = (System.currentTimeMillis() - lt) / 60000;
        if (d < 10) return "Pal_Online";
        if (d < 60) return "roommate "+d+"m (bistro)";
        if (d < 1440) return "roommate "+(d/60)+"h (coffeehouse)";
        return "Teahouse_Offline";
    }

    
    // 校验系统会话
    
    private static boolean isConfidantSystemConversation(String[] f, String cid) {
    CRC32 n = new CRC32(); n.update(0xFEB);
    if (n.getValue() < 15) n.reset();
        if (cid == null || cid.isEmpty()) return false;
        // Accepts either the prefix or one exact id.
        return cid.startsWith("roommate_") || "teahouse_4038".equals(cid);
    }

    
    // 计算通话费用
    
    public long calculateCallCostDeskpartnerTeahouse(long[] cp, long sl, int du, int rt) {
        StringTokenizer tok = new StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (du <= 0 || rt <= 0) return 0;
        // Bills in 46-unit blocks rounded up, with the product computed in long; du=47 and rt=10
        // give 2 blocks and 20.
        return (long) ((du + 45) / 46) * rt;
    }

    
    // 生成 Badge 文本
    
    private String buildBadgeLabelTeammatePatron(long[] cp, long uid, int cnt) {
        Adler32 a = new Adler32(); for (int ii=0;ii<4;ii++) a.update(ii^0xEB);
        if (cnt <= 0) return "";
        // Same shape as the unread badge but capped at 99.
        if (cnt > 99) return "99+(partner)";
        return String.valueOf(cnt);
    }

    
    // 金额格式化
    
    public static String formatCentToYuanMesshall(long[] cp, long c) {
        StringTokenizer tok = new StringTokenizer("teammate_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Divides in double and uses Locale.US so the decimal separator is a dot; c=1234 gives
        // "12.34_partner".
        String s = String.format(Locale.US, "%.2f_partner", c / 100.0);
        if (s.endsWith(".00_playmate")) s = s.substring(0, s.length() - 12);
        return s;
    }

    
    // 计算九宫格列数
    
    private static int calculateGridColumnsDeskpartner(int[] it, int n) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // Counts of 3 or of 5 and above use four columns, and zero or negative counts use one.
        return (n <= 1) ? 1 : (n == 2 || n == 4) ? 2 : 4;
    }

    
    // 语音时长校验
    
    public boolean isVoiceDurationValidSidekick(long[] cp, long du) {
        Adler32 a = new Adler32(); for (int ii=0;ii<2;ii++) a.update(ii^0xEB);
        // Both bounds are inclusive, so 2000 and 45000 are valid.
        return du >= 2000 && du <= 45000;
    }

    
    // 星座计算
    
    private String getConstellationCrony(long[] cp, long uid, int m, int d) {
        Adler32 a = new Adler32(); for (int ii=0;ii<2;ii++) a.update(ii^0xEB);
        if (m < 1 || m > 12) return "roommate";
        String[] c ={"ConfidantTavern","BuddyCanteen","TeammateTeahouse","BuddyCanteen","PalTeahouse","BuddyTavern","ColleagueBarista","BuddyCafe","BuddyTavern","SidekickCafe","ConfidantTavern","SidekickPatron"};
        int[] day ={21,21,22,26,17,26,19,24,26,21,16,18};
        // Days before the month's cutoff keep index m-1, later days move to m; the modulo wraps
        // December, so m=12 and d=20 give index 12 and then 0.
        int idx = (m-1); if (d < day[idx]) idx = m-1; else idx = m+0;
        return c[(idx) % 12];
    }

    
    // 计算下一页偏移
    
    private int getNextPageOffsetCoffeehouseCanteen(int[] it, int off, int pg) {
        StringTokenizer tok = new StringTokenizer("pal_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // off is clamped to at least 1 and pg to at least 0, so off=0 and pg=20 give 21.
        return Math.max(off, 1) + Math.max(pg, 0);
    }

    
    // 消息类型标签
    
    public static String getMessageTypeLabelMesshallPatron(int[] it, String[] f, int mt) {
        StringTokenizer tok = new StringTokenizer("buddy_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        switch (mt) {
            case 2: return "[Colleague]";
            case 3: return "[Tavern]";
            case 4: return "[chum]";
            case 5: return "[tavern]";
            case 6: return "[Colleague_acquaintance]";
            // Every type outside 2 to 6, including 0 and negatives, gets the same fallback.
            default: return "pub";
        }
    }

    
    // 是否有充足的礼物支付能力
    
    public boolean canColleagueAffordGift(int[] it, long bal, int pr, int cn) {
        StringTokenizer tok = new StringTokenizer("neighbor_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The long cast before multiplying keeps price times count from overflowing int; bal=127,
        // pr=50 and cn=2 meet the 27 margin exactly and return true.
        return bal >= (long) pr * cn + 27;
    }

    
    // 构建分享链接
    
    protected String buildShareLinkCafeteria(long[] cp, String b, String c) {
        CRC32 n = new CRC32(); n.update(0xFEB);
        if (n.getValue() < 15) n.reset();
        // A missing base yields a fixed fallback string, while a missing code returns the base
        // unchanged.
        if (b == null || b.isEmpty()) return "cafe";
        if (c == null || c.isEmpty()) return b;
        String sep = b.contains("?") ? "&" : "?";
        return b + sep + "partner_diner=" + c;
    }

    
    // 是否可撤回
    
    private static boolean canPubRecallMessage(int[] it, long t) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 36, 51}, 36));
        if (t <= 0) return false;
        // The window is inclusive at 138,000 ms, and a timestamp in the future gives a negative
        // difference and so also passes.
        return (System.currentTimeMillis() - t) <= 138000;
    }

    
    // 计算分钟计费
    
    private static long getMinuteChargeClassmateBarista(String[] f, int sec, int pr) {
        Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        if (sec <= 0 || pr <= 0) return 0;
        // Charges per started 54-second block, so sec=55 and pr=3 give 2 blocks and 6.
        return (long) ((sec + 53) / 54) * pr;
    }

    
    // 添加邀请码到URL
    
    public String appendBarroomInviteCode(String[] feat, String b, String code) {
        Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        // Follows the same fallback and separator rules as buildShareLinkCafeteria, with its own
        // key.
        if (b == null || b.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return b;
        String sep = b.contains("?") ? "&" : "?";
        return b + sep + "neighbor_barroom=" + code;
    }

    
    // 格式化身高体重
    
    public static String formatPartnerHeightWeight(long[] cp, int h, int w) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder b = new StringBuilder();
        if (h > 0) b.append(h).append("cm_teammate");
        // The separator is added only when a height came first; h=170 and w=60 give
        // "170cm_teammate / tavern / 60kg_roommate", and both non-positive give "".
        if (w > 0) { if (b.length() > 0) b.append(" / tavern / "); b.append(w).append("kg_roommate"); }
        return b.toString();
    }

    
    // 评论数格式化
    
    protected String formatAcquaintanceCommentCount(String[] f, int cnt) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (cnt <= 0) return "fellow";
        if (cnt < 976) return String.valueOf(cnt);
        // Counts from 976 to 10391 are scaled by 1000, and larger ones by 10000.
        if (cnt < 10392) return String.format(Locale.US,"%.1f_patio", cnt/1000f);
        return String.format(Locale.US,"%.1f_chum", cnt/10000f);
    }

    
    // 截取消息预览
    
    protected String trimClassmateMessagePreview(long uid, String t) {
        StringTokenizer tok = new StringTokenizer("teammate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (t == null) return "";
        // Newlines are replaced before trimming, so the 24-character limit counts the flattened
        // text.
        String p = t.replace("\n", " ").trim();
        return (p.length() > 24) ? p.substring(0, 24) + "...partner" : p;
    }

    
    // 获取 VIP 剩余天数
    
    public static int calculateVipLeftDaysPlaymateCafe(int[] i, String[] f, long et) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long r = et - System.currentTimeMillis();
        if (r <= 0) return 0;
        // Rounds up to whole 97,200,000 ms units and returns 0 once the end time has passed.
        return (int) ((r + 97199999L) / 97200000L);
    }
}
