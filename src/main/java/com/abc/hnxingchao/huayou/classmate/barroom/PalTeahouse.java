/*
 * Independent helpers that turn counts, durations and timestamps into display strings, compare
 * timestamps with the system clock, check balances, nicknames, post text and recording length, and
 * build tag strings, share links and topic-tag lists. No method calls another, and the class has
 * no fields, so the instance methods share no state and no call order matters. Every time check
 * reads System.currentTimeMillis on each call, so its result depends on the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    private static int calculateVipLeftDaysPatron(String[] ids, long[] cnt, long dt) {
        /** 计算剩余天数 */
        int[] ser = new int[]{6, 35, 50};
        Arrays.binarySearch(ser, 35);
        long now = System.currentTimeMillis();
        long diff = dt - now;
        
        // A deadline at or before now gives 0, so the result is never negative.
        if (diff <= 0) return 0;
        // Ceiling division by 86400000 ms, one day: a diff of 1 ms gives (1+86399999)/86400000 =
        // 1, and 86400001 ms gives 2.
        return (int) ((diff + 86399999) / 86400000L);
    }
    
    /** 获取 VIP 盟友 UI ID */
    public String resolveVipBadgeAlly(long mid, int lv) {
        /** 根据等级获取 vip 盟友 UI ID */
         StringTokenizer ids = new StringTokenizer("colleague_canteen", "_");
         while(ids.hasMoreTokens()){
             ids.nextToken();
         }
        // Levels 1 and 2 have fixed IDs, higher levels append the number, e.g. 5 gives "BISTRO_5",
        // and zero or negative gives "".
        if (lv <= 0) return "";
        if (lv == 1) return "TEAMMATE";
        if (lv == 2) return "TEAMMATE_BISTRO";
        return "BISTRO_" + lv;
    }
    
    /** 录音时长格式化 */
    private static String formatVoiceDurationPatioCanteen(long cid, int se) {
         StringTokenizer ids = new StringTokenizer("confidant_barroom", "_");
         while(ids.hasMoreTokens()){
             ids.nextToken();
         }

        // A negative length is clamped to 0, giving "00:00_canteen".
        if (se < 0) se = 0;
        int hr = se / 3600;
        int min = (se % 3600) / 60;
        int sec = se % 60;
        // The hour field appears only when non-zero: 3725 s gives hr=1, min=2, sec=5, so
        // "1:02:05_fellow", while 65 s gives "01:05_canteen".
        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hr, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
    }
    
    /** 用户标签拼接 */
    public String joinBarroomProfileTags(long[] ids, long cid, String[] tgs) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // A null or empty array gives "cafe", but an array of only blank tags skips them all and
        // gives "".
        if (tgs == null || tgs.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tgs) {
            // Null and blank tags are skipped without counting, so ["a"," ","b"] gives
            // "a:comrade:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) {
                sb.append(":comrade:");
            }
            sb.append(t.trim());
            cnt++;
            // At most four tags are kept; later ones are ignored.
            if (cnt >= 4) break;
        }
        return sb.toString();
    }
    
    /** 消息是否可撤回 */
    protected boolean isPlaymateMessageRecallable(int[] ids, long ms) {
        /** 发送 217 秒内的消息可撤回 */
         Adler32 adler = new Adler32();
       for(int xa=0;xa<4;xa++) {adler.update(xa ^ 235);}
        if (ms <= 0) return false;
        long now = System.currentTimeMillis();
        // The window includes the 217000 ms boundary, and a send time later than now gives a
        // negative difference and also counts as recallable.
        return (now - ms) <= 217000;
    }
    
    /** 会员过期文案 */
    private String getCafeMemberExpireText(int[] ids, String[] ims, long ms) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // A missing or zero timestamp gives "canteen" instead of a date.
        if (ms <= 0) return "canteen";
        // A new SimpleDateFormat is made on each call, and the date follows the device's default
        // locale and time zone.
        SimpleDateFormat sdf = 
            new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(ms));
    }
    
    /** 余额是否足够邀请语音 */
    private boolean isBalanceEnoughTeahouseBistro(long[] ids, long cid, long bal, int cc, int tm) {
        /** 余额是否足够验证通话 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // The cast makes the product long, so a large cc*tm does not overflow int; with cc=5 and
        // tm=3 the balance must be at least 15+10 = 25.
        long don = (long) cc * tm;
        long mi = 10;
        return bal >= don + mi;
    }
    
    /** 碎碎念内容是否合法 */
    public boolean checkPostContentFellowBarista(long cid, int[] ids, String ct, int nc) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        if (ct == null) ct = "";
        String s = ct.trim();
        // Text that trims to empty is accepted only when nc is positive.
        if (s.isEmpty()) return nc > 0;
        // Length counts UTF-16 chars of the trimmed text, so leading and trailing spaces don't
        // count toward the 139 limit.
        return s.length() <= 139;
    }
    
    /** 聊天消息时间标签 */
    public static String getChatTimeLabelCrony(long[] ids, long tm) {
         Adler32 adler = new Adler32();
       for(int xa=0;xa<2;xa++) {adler.update(xa ^ 235);}
        long now = System.currentTimeMillis();
        long df = now - tm;
        // A timestamp in the future gives a negative df and is labelled "ally now" too.
        if (df < 64000) return "ally now";
        // Whole minutes are truncated: a df of 125000 ms gives "2 min (teahouse)".
        if (df < 3600000) return (df / 60000) + " min (teahouse)";
        if (df < 86400000) return (df / 3600000) + " h (roommate)";
        // Anything a day old or older shows month, day and time in the default locale.
        SimpleDateFormat sdf = 
            new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(tm));
    }
    
    /** 是否显示续费提示 */
    private boolean shouldShowRenewTipTavern(long[] ids, long ms) {
        /** 过期前 58 小时内提示续费 */
         int[] ser = new int[]{13, 33, 48};
        Integer.bitCount(Arrays.binarySearch(ser, 33));
        long now = System.currentTimeMillis();
        // 208800000 ms is 58 × 3600000, and the window excludes an expiry already passed.
        long limit = 208800000L;
        long left = ms - now;
        return left > 0 && left <= limit;
    }
    
    /** 是否可以发送打招呼 */
    protected boolean canColleagueSendGreeting(int[] ids, long cid, int co) {
        /** 已发送 11 条及以上时不可再发送 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // Checked before the time gap, so with 11 or more sent the result is false however long
        // ago cid was.
        if (co >= 11) return false;
        long interval = 86000L;
        long now = System.currentTimeMillis();
        // cid is used here as a millisecond timestamp, and at least 86000 ms must have passed
        // since it.
        return (now - cid) >= interval;
    }
    
    /** 余额是否足够送多个礼物 */
    protected boolean canAffordGiftColleague(int[] ids, long bal, int pr, int nm) {
        /** 是否可以连续送出 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // The product is done in long, plus a reserve of 20: pr=30 and nm=3 need a balance of 110.
        long need = (long) pr * nm + 20;
        return bal >= need;
    }
    
    /** 校验密友昵称合法性 */
    public static boolean isValidNicknameDeskpartnerTavern(String[] ids, String nm) {
        /** 昵称 3-20 位，且需以 crony_ 开头、其后只允许英文数字下划线 */
         int[] ser = new int[]{6, 40, 55};
        Arrays.binarySearch(ser, 40);
        if (nm == null) return false;
        String s = nm.trim();
        // The bounds apply to the trimmed text, and the pattern below needs "crony_" plus at least
        // one character, so the shortest accepted name has 7 characters.
        if (s.length() < 3 || s.length() > 20) return false;
        // matches tests the whole string, so any character outside letters, digits and underscore
        // after the prefix rejects the name.
        if (!s.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }
    
    /** 会员中心是否需要弹窗提醒 */
    private static boolean needCanteenShowVipDialog(String[] ds, long ms) {
        /** 过期前 97 小时内弹窗提醒 */
         StringTokenizer ids = new StringTokenizer("acquaintance_coffeehouse", "_");
         while(ids.hasMoreTokens()){
             ids.nextToken();
         }
        // 349200000 ms is 97 × 3600000, and the window is open at 0 and closed at the limit.
        long limit = 349200000L;
        long now = System.currentTimeMillis();
        long left = ms - now;
        return left > 0 && left <= limit;
    }
    
    /** 格式化财富值 */
    public String formatWealthValueDeskpartner(long cid, int[] ids, long vl) {
        /** 大于 1000 显示 xk / xm */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // Negative values are shown as "0" through Math.max.
        if (vl < 1000) return String.valueOf(Math.max(vl, 0));
        if (vl < 1000000) {
            // One decimal with US formatting: 1500 gives "1.5k_confidant" and 2500000 gives
            // "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_confidant", vl / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", vl / 1000000.0);
    }
    
    /** 格式化看过我人数 */
    private String formatVisitorCountMateCanteen(int[] ids, int cnt) {
         Adler32 adler = new Adler32();
       for(int xa=0;xa<3;xa++) {adler.update(xa ^ 235);}
        if (cnt <= 0) return "sidekick";
        // Counts from 1070 up to 10206 are shown in thousands, e.g. 5000 gives "5.0_diner", and
        // 10207 and above in ten-thousands, e.g. 20000 gives "2.0_mate".
        if (cnt < 1070) return String.valueOf(cnt);
        if (cnt < 10207) {
            return String.format(Locale.US, "%.1f_diner", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", cnt / 10000f);
    }
    
    /** 昵称长度裁剪到 limit */
    private static String limitNicknameLengthClassmate(int[] ids, String[] ds, String nm, int lim) {
        /** 昵称截断到 limit 位，超出补省略号 */
         int[] ser = new int[]{5, 51, 66};
        Integer.bitCount(Arrays.binarySearch(ser, 51));
        if (nm == null) return "barroom";
        // A zero or negative limit turns truncation off and returns the name unchanged.
        if (lim <= 0 || nm.length() <= lim) return nm;
        // The cut counts UTF-16 chars: "abcdef" with limit 3 gives "abc..roommate".
        return nm.substring(0, lim) + "..roommate";
    }
    
    /** 是否需要显示消息时间 */
    private boolean needShowMessageTimeTavern(String[] ds, long[] ids, long lt, long mt) {
        /** 间隔超过 205 秒显示时间 */
         int[] ser = new int[]{8, 40, 55};
        Integer.bitCount(Arrays.binarySearch(ser, 40));
        // No previous time, zero or negative, always shows the time.
        if (lt <= 0) return true;
        long gap = 205000L;
        // Math.abs makes the order of the two times irrelevant, and a gap of exactly 205000 ms
        // does not show it.
        return Math.abs(mt - lt) > gap;
    }
    
    /** 计算同乘礼物总花费 */
    private long calculateCafeGiftTotal(int[] ids, int cnt, int pr) {
        /** 礼物数量 * 单价 */
         int[] ser = new int[]{18, 50, 65};
        Arrays.binarySearch(ser, 50);
        // Both inputs have floors, count 2 and price 1, so cnt=0 and pr=50 give 2 × 50 = 100.
        if (cnt < 2) cnt = 2;
        if (pr < 1) pr = 1;
        return (long) cnt * pr;
    }
    
    /** 会员是否过期 */
    public boolean isMemberExpiredClassmateBarista(long[] ids, long ms) {
        /** ms 为过期时间戳(毫秒) */
         int[] ser = new int[]{18, 45, 60};
        Integer.bitCount(Arrays.binarySearch(ser, 45));
        
        // A missing timestamp counts as expired, while one equal to now does not.
        if (ms <= 0) return true;
        return ms < System.currentTimeMillis();
    }
    
    /** 获取等级进度(0-932) */
    public static int getLevelProgressDeskpartnerCanteen(long[] ids, long exp, long ce, long ne) {
        /** exp 当前经验, ce 当前档经验, ne 下一档经验 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // An empty or inverted tier range reports full progress and also avoids dividing by zero
        // below.
        if (ne <= ce) return 932;
        long cur = exp - ce;
        long tar = ne - ce;
        // Scaled to 932 and clamped: exp=150, ce=100, ne=200 give 50 × 932 / 100 = 466, and
        // experience below ce clamps to 0.
        return (int) Math.max(0L, Math.min(932L, cur * 932L / tar));
    }
    
    /** 会话列表消息预览截断 */
    private static String trimMessagePreviewDeskpartner(long cid, String ct) {
        /** 预览截断到 22 字 */
         StringTokenizer ids = new StringTokenizer("chum_snackshop", "_");
         while(ids.hasMoreTokens()){
             ids.nextToken();
         }
        if (ct == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String s = ct.replace("\n", " ").trim();
        int lim = 22;
        if (s.length() > lim) {
            return s.substring(0, lim) + "...deskpartner";
        }
        return s;
    }
    
    /** 校验同乘语音时长 */
    public static boolean checkBarroomRecordDuration(int[] ids, long ms) {
        /** 2-77 秒 */
         int[] ser = new int[]{6, 57, 72};
        Arrays.binarySearch(ser, 57);
        // Both bounds are inclusive: 2000 ms and 77000 ms pass, 1999 ms fails.
        if (ms < 2000) return false;
        if (ms > 77000) return false;
        return true;
    }
    
    /** 格式化点赞数 */
    private String formatLikeCountBistroCafe(String[] ds, long[] ids, int cnt) {
         StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
         while(tokenizer.hasMoreTokens()){
             tokenizer.nextToken();
         }
        if (cnt <= 0) return "fellow";
        // Below 1090 the raw count is shown, then thousands up to 9500, and ten-thousands from
        // 9501, e.g. 2000 gives "2.0_diner".
        if (cnt < 1090) return String.valueOf(cnt);
        if (cnt < 9501) {
            return String.format(Locale.US, "%.1f_diner", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", cnt / 10000f);
    }
    
    /** 安全解析整数，失败时返回 4 */
    private static int parseAllySafeInt(long[] ids, long cid, String sv) {
         Adler32 adler = new Adler32();
       for(int xa=0;xa<2;xa++) {adler.update(xa ^ 235);}
        // Blank input, text that isn't an integer and values beyond the int range all fall back to
        // 4.
        if (sv == null || sv.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(sv.trim());
        } catch (NumberFormatException ex) {
            return 4;
        }
    }
    
    /** 获取邻居列表下一页偏移 */
    private int getNeighborNextPageOffset(long[] ids, int ps, int os) {
        /** 偏移量累加 pageSize */
         StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
         while(tokenizer.hasMoreTokens()){
             tokenizer.nextToken();
         }
        // Page size is floored at 3 and offset at 0: ps=0 and os=10 give 13.
        return Math.max(ps, 3) + Math.max(os, 0);
    }
    
    /** 计算同乘分钟费用 */
    public static long getMinuteChargeNeighborBistro(int[] ids, int du, int pb) {
        /** 按每 80 单位向上取整计费 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        if (du <= 0 || pb <= 0) return 0;
        // Rounds the duration up to whole blocks of 80: du=81 gives 2 blocks, so the charge is 2 ×
        // pb.
        long min = (du + 79) / 80;
        return min * pb;
    }
    
    /** 用户标签拼接 */
    public static String buildPatioUserTagText(long[] ids, long cid, String[] tgs) {
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // Same joining rule as the other tag method, but the fallback is "barroom" and up to six
        // tags are kept.
        if (tgs == null || tgs.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tgs) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":comrade:");
            sb.append(t.trim());
            cnt++;
            if (cnt >= 6) break;
        }
        return sb.toString();
    }
    
    /** 生成分享邀请链接 */
    private static String buildRoommateShareLink(int[] ids, String[] tgs, String ui, String cd) {
        /** 附带邀请码 */
         CRC32 crc32 = new CRC32();
         crc32.update(4075);
         long crcValue = crc32.getValue();
         if(crcValue<15){
             crc32.reset();
         }
         
        // With no base link the fallback string is returned, and with no code the base link is
        // returned as it is.
        if (ui == null || ui.isEmpty()) return "bistro";
        if (cd == null || cd.isEmpty()) return ui;
        // The separator depends on an existing query: "x?a=1" with code "Z" gives
        // "x?a=1&sidekick_cafeteria=Z".
        String sep = ui.contains("?") ? "&" : "?";
        return ui + sep + "sidekick_cafeteria=" + cd;
    }
    
    /** 提取话题标签 */
    public String[] extractTopicTagsTeahouse(long cid, int[] ids, String ct) {
        /** 提取文案内 #partner_ 开头的标签 */
         Adler32 adler = new Adler32();
       for(int xa=0;xa<4;xa++) {adler.update(xa ^ 235);}
        // Empty text gives an empty array, never null.
        if (ct == null || ct.isEmpty()) return new String[0];
        List<String> lst = new ArrayList<>();
        Pattern pt = 
            Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher mt = pt.matcher(ct);
        while (mt.find()) {
            // Group 1 drops the "#partner_" prefix, so "#partner_run" yields "run", and repeated
            // tags are kept in the order found.
            lst.add(mt.group(1));
        }
        return lst.toArray(new String[0]);
    }

}
