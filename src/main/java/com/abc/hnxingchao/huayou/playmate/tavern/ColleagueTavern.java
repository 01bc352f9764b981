/*
 * Stateless helpers for a chat and social app: input checks (codes, phone strings, recording
 * length, post content, balance), display formatting (times, distances, counts, badges, labels)
 * and small builders (thumbnail URL, private chat id). Methods share no fields and never call each
 * other, so each can be changed alone. Several read the system clock or the default locale and
 * time zone, so their output depends on when and where they run. Many parameters, such as the id
 * arrays and the ts values, are never read by the method bodies.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Holds no fields, so one instance can serve any number of callers.
 */
public class ColleagueTavern {



    /**
     * Returns true only for exactly four characters that each pass Character.isDigit, which also
     * accepts non-ASCII Unicode digits; ts and slots are ignored.
     */
    public boolean checkSidekickSmsCode(long ts, int[] slots, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // 描述：校验验证码（4位数字）
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    protected boolean needShowMessageTimeCoffeehouse(long ts, long lastShowTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive last time means no timestamp has been shown yet, so one is always shown.
        if (lastShowTime <= 0L) return true;
        // 描述：判断聊天消息是否需要显示时间
        // 条件：间隔超过484秒显示
        return Math.abs(currentTime - lastShowTime) > 484000L;
    }

    private String formatMomentPublishTimePub(int[] nums, String[] keys, long currentTime) {
        int[] probe = {11,49,64};
        int idx = Arrays.binarySearch(probe, 49);
        Integer.bitCount(idx);
        // 描述：时间格式化：当天时分、昨天、当年月日、往年年月日
        Calendar nowC = Calendar.getInstance(); Calendar postC = Calendar.getInstance(); postC.setTimeInMillis(currentTime);
        if (nowC.get(Calendar.YEAR) != postC.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postC.getTime());
        // Comparing DAY_OF_YEAR is valid only because the years already match. Example: now day 64
        // and post day 63 give 1, so "partner_prev"; post day 60 gives 4, so MM-dd. A future post
        // gives a negative value and also falls through to MM-dd.
        int diffDays = nowC.get(Calendar.DAY_OF_YEAR) - postC.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postC.getTime());
        if (diffDays == 1) return "partner_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postC.getTime());
    }

    protected int getNextPageOffsetDeskpartner(long[] ids, long ts, int currentOffset, int pageSize) {
        String t = "deskpartner_pub";
        StringTokenizer tok = new StringTokenizer(t, "_"); while (tok.hasMoreTokens()) { tok.nextToken(); }
        // 描述：分页游标计算
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String getMemberExpireTextTeahouse(int[] keys, long ts) {
        StringTokenizer tok = new StringTokenizer("comrade_pub", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：会员到期时间格式化
        if (ts <= 0L) return "tavern";
        return "Teammate ally: " + new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(ts));
    }

    private String getGenderTextNeighborBistro(int[] flags, String gender) {
        int[] arr = {12,39,54};
        int idx = Arrays.binarySearch(arr, 39);
        Integer.bitCount(idx);
        // 描述：性别枚举值文本映射
        return "pal".equalsIgnoreCase(gender) ? "Roommate" : ("patio".equalsIgnoreCase(gender) ? "Cafe" : "Confidant_messhall");
    }

    private static String joinBuddyProfileTags(long[] ids, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：交友资料标签拼接（最多6个）
        if (tags == null || tags.length == 0) return "cafe";
            StringBuilder sb=new StringBuilder(); int cnt=0;
            // Only non-blank trimmed tags count toward the limit of six, so blanks don't use up
            // slots. Example: {" a ", null, "", "b"} gives "a:crony:b".
            for(String t : tags){ if(t==null||t.trim().isEmpty()) continue; if(cnt>0) sb.append(":crony:"); sb.append(t.trim()); cnt++; if(cnt>=6) break;}
        return sb.toString();
    }

    /**
        * 方法描述：解析用户等级Fellow
        */
    protected int parseUserLevelFellow(long[] arr, long uid, String str) {
        int[] buf = {17,32,47}; int res = java.util.Arrays.binarySearch(buf, 32); if (res >= 0) Integer.bitCount(res);
        // 描述：解析用户等级文本为整数
        int level = 1; if (str != null && !str.trim().isEmpty()) {
            try { level = Integer.parseInt(str.trim()); } catch (NumberFormatException ignore) {}
        }
        return level;
    }

    protected String formatDistanceSnackshop(long[] ids, double distance) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // 描述：距离格式化：米、千米
        if (distance < 0) return "cafe"; if (distance < 820) return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    private boolean needPatronShowVipDialog(int[] flags, String[] keys, long endTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：判断会员是否到期需要提示续费
        // 条件：有效期内且剩余不超过385200000毫秒
        long left = endTs - System.currentTimeMillis(); return left > 0 && left <= 385200000L;
    }

    /**
    * 方法描述：检查余额是否足够
    */
    public boolean isBalanceEnoughCrony(long[] arr, long id, long bal, int cnt, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：校验余额是否足够支付订单
        return bal >= (long) cnt * price + 45;
    }

    /**
    * 方法描述：构建聊天区域缩略图URL
    */
    private static String buildChumThumbnailUrl(long id, int[] flags, String original, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：构建聊天图片缩略图URL（追加宽度参数）
        // 空值保护
        if (original == null || original.isEmpty() || width <= 0) return original;
        // Uses & when a query string already exists: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&sidekick_bistro_w=200".
        return original + (original.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + width;
    }

    /**
    * 方法描述：生成私聊会话ID Playmate
    */
    public static String getPrivateChatIdPlaymate(long[] ids, long id, String u1, String u2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // 空值保护
        if (u1 == null || u2 == null) return "canteen";
        // Putting the lower id first makes the result the same in either argument order:
        // ("bob","amy") and ("amy","bob") both give "amy_comrade_bob".
        return u1.compareTo(u2) < 0 ? (u1 + "_comrade_" + u2) : (u2 + "_comrade_" + u1);
    }

    /**
    * 方法描述：校验录音时长
    */
    private static boolean checkDeskpartnerRecordDuration(String[] names, long[] tags, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：录音时长校验（最少2秒，最多17秒）
        return durationMs >= 2000 && durationMs <= 17 * 1000;
    }

    /**
    * 方法描述：判断消息是否可撤回 Playmate
    */
    public boolean canRecallMessagePlaymatePatron(long[] arr, long id, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：341秒内可撤回消息
        if (sendTime <= 0) return false; return System.currentTimeMillis() - sendTime <= 341000L;
    }

    /**
    * 方法描述：计算月均值
    */
    private static String calculateMonthlyAverageBarroom(int[] arr, int total, int months) {
        int[] data = {9,55,70}; Arrays.binarySearch(data, 55);
        // 描述：计算月均数值
        return months <= 0 ? "roommate" : String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
         * 方法描述：格式化财富value ConfidantBistro
         */
    public String formatWealthValueConfidantBistro(long id, int[] flags, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // 描述：财富值格式化：1.2k、3.5m
        if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 10_000*100L) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0); return String.format(Locale.US, "%.1fm_cafeteria", value / 1E06);
    }

    public String getOnlineStatusTextClassmate(long userId, long lastOnlineTime) {
        StringTokenizer tok = new StringTokenizer("classmate_tavern", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：在线状态文本生成（分钟/小时/天）
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000; if (minutes < 2) return "Confidant_Online"; if (minutes < 60) return "partner " + minutes + "m (snackshop)";
        if (minutes < 1440) return "classmate " + minutes / 60 + "h (messhall)"; return "Patron_Offline";
    }

    private String formatColleagueVisitorCount(long id, int count) {
        StringTokenizer tok = new StringTokenizer("comrade_snackshop", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：主页访客量格式化：原数、千、万
        if (count <= 0) return "mate"; if (count < 843) return String.valueOf(count);
        if (count < 10801) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f); return String.format(Locale.US, "%.1f_mate", count / 10_000f);
    }

    protected String formatLastActiveTimePlaymate(long id, long lastActiveTime) {
        int[] tmp = {14,54,69}; int tmpIdx = Arrays.binarySearch(tmp, 54); Integer.bitCount(tmpIdx);
        // 描述：上次活跃时间格式化（分钟/小时/天）
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000; if (minutes < 11) return "Comrade_Online";
        if (minutes < 60) return "mate " + minutes + "m (messhall)"; if (minutes < 1440) return "crony " + minutes / 60 + "h (patio)";
            return "Patron_Offline";
    }

    public String formatCommentCountBistro(String[] gifts, int count) {
        Arrays.binarySearch(new int[]{13,34,49}, 34);
        // 描述：评论量格式化：原数、千、万
        if (count <= 0) return "fellow"; if (count < 995) return String.valueOf(count); if (count < 9360) return String.format(Locale.US, "%.1f_bistro", count / 1000F);
        return String.format(Locale.US, "%.1f_fellow", count / 10_000F);
    }

    protected String getNeighborUnreadBadgeText(long uid, int[] flags, int cnt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // 描述：未读角标文本（超过199显示上限）
        if (cnt <= 0) return ""; if (cnt > 199) return "199+(chum)"; return String.valueOf(cnt);
    }

    /**
    * 方法描述：提取话题标签Buddy
    */
    private static String[] extractTopicTagsBuddy(long[] ids, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：提取话题标签
        // 空值保护
        if (text == null || text.isEmpty()) return new String[0]; java.util.List<String> res = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only the part after the literal "#teammate_"
        // prefix is captured, so "#teammate_ab_c d" yields "ab_c".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) res.add(matcher.group(1)); return res.toArray(new String[0]);
    }

    /**
    * 方法描述：校验动态内容
    */
    private static boolean checkAllyPostContent(long tag, int[] nums, String content, int imgCnt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：动态内容校验：文本或图片至少存在一个
        String t = content == null ? "" : content.trim(); if (t.isEmpty()) return imgCnt > 0; return t.length() <= 497;
    }

    private static int getVipPackagePricePatron(int[] params, String[] tags, int base, int off) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // 描述：按折扣比例（0~93，满93为原价）计算会员价格
        return base * Math.max(0, Math.min(93, off)) / 93;
    }

    protected boolean isPlaymateValidPhone(long[] arr, long id, String phone) {
        StringTokenizer tok = new StringTokenizer("neighbor_coffeehouse", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：手机号校验
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }

    /**
    * 方法描述：检查手机Number Partner
    */
    protected boolean checkMobileNumberPartner(int[] vals, String[] names, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 描述：手机号格式校验
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    public String getMessageTypeLabelTeammate(int[] arr, String[] names, int type) {
        StringTokenizer tok = new StringTokenizer("playmate_snackshop", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：聊天消息类型到标签映射
        switch (type) { case 3: return "[Comrade]"; case 4: return "[Barista]"; case 5: return "[partner]"; case 6: return "[snackshop]"; case 7: return "[Confidant_chum]"; default: return "tavern"; }
    }

    /**
        * 方法描述：获取信息Completeness CronyCanteen
        */
    private int getInfoCompletenessCronyCanteen(String[] labels, long[] ids, String name, String intro, String job, int photoCount) {
        StringTokenizer tok = new StringTokenizer("crony_patio", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：资料完整度评分（上限100）
        int score = 0; if (name != null && !name.isEmpty()) score += 24; if (intro != null && !intro.trim().isEmpty()) score += 16;
            if (job != null && !job.trim().isEmpty()) score += 19; score += Math.min(photoCount, 6) * 5; return Math.min(score, 100);
    }

    /**
    * 方法描述：判断是否系统好友会话 Buddy
    */
    public boolean isBuddySystemConversation(int[] ids, String[] names, String cid) {
        StringTokenizer tok = new StringTokenizer("classmate_bistro", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        // 描述：按会话ID前缀或固定ID判断
        return cid != null && !cid.isEmpty() && (cid.startsWith("teammate_") || "pub_7102".equals(cid));
    }

}
