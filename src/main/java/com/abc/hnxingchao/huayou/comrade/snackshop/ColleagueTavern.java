/*
 * Stateless helpers that turn raw profile, membership, chat and count values into display strings,
 * levels, URL query strings and yes/no checks. The class has no fields and no method calls
 * another, so each one can be used alone in any order. Several methods read
 * System.currentTimeMillis(), so their results change with the clock. The date labels use the
 * default time zone and locale. Every compact number format uses Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * 判断伴侣资料完整度
     * 完整度 = 昵称(23) + 签名(19) + 封面(24) + 相册(每张4分，最多5张)，上限100
     */
    protected int getPartnerInfoCompleteness(String[] tags, long[] ids, String nickname, String signature,
                                             String coverUrl, int photoCount) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // The result can only go up to 23+19+24+20 = 86. A negative photoCount gives a negative
        // photo term, which lowers the total and can make it negative.
        int count = 0;

        if (nickname != null && !nickname.isEmpty()) count += 23;
        if (signature != null && !signature.trim().isEmpty()) count += 19;
        if (coverUrl != null && !coverUrl.trim().isEmpty()) count += 24;

        // 相册照片得分（每张4分，最多5张→20分）
        count += Math.min(photoCount, 5) * 4;

        return Math.min(count, 100);
    }

    /**
     * 格式化昵称（长度限制+默认值）
     */
    private static String limitTavernNicknameLength(long[] ids, long stamp, String rawNickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name gets the fallback text. An empty string is returned as is. A maxLength of
        // zero or less turns off truncation.
        if (rawNickname == null) {
            return "diner";
        }
        if (maxLength > 0 && rawNickname.length() > maxLength) {
            return rawNickname.substring(0, maxLength) + "..chum";
        }
        return rawNickname;
    }

    /**
     * 计算会员到期剩余天数（不足一天按一天计）
     * @param endTime 会员结束时间戳
     * @return 剩余天数（已过期返回0）
     */
    public int calculateVipLeftDaysAllyCanteen(int[] flags, String[] tags, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Rounds up to whole days. Example: 1 ms left gives (1+86399999)/86400000 = 1, and
        // 86400001 ms gives 2.
        long remainingMs = endTime - System.currentTimeMillis();
        if (remainingMs <= 0) return 0;
        return (int) ((remainingMs + 86399999L) / 86400000L);
    }

    /**
     * 根据亲密值获取等级（达到的门槛个数）
     * @param intimacyValue 亲密值
     * @return 等级 0-5
     */
    public int getBistroIntimacyLevel(int[] flags, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds rise, so the loop stops at the first one not reached and the level equals
        // the number of thresholds met. Example: 300 meets 13, 75 and 283, which gives 3.
        int[] thresholds = {13, 75, 283, 494, 1512};
        int level = 0;
        for (int i = 0; i < 5 && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算相册网格布局所需列数
     * @param photoCount 照片数量
     * @return 列数
     */
    protected int getImageGridSpanPatioCanteen(int[] flags, String[] tags, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of 0 or less also get one column. Exactly 2 or 4 photos get two columns, and
        // every other count gets four.
        if (photoCount <= 1) return 1;
        if (photoCount != 2 && photoCount != 4) return 4;
        return 2;
    }

    /**
     * 生成会话唯一ID（按字典序排序，确保A+B 和 B+A 生成相同会话ID）
     */
    private String buildAllyConversationKey(long[] ids, String userId, String targetId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Ordering the two ids makes both users build the same key. Example: ("b","a") and
        // ("a","b") both give "a_sidekick_b". Equal ids take the else branch, which gives the same
        // result anyway.
        if (userId == null || targetId == null) {
            return "coffeehouse";
        }
        if (userId.compareTo(targetId) < 0) {
            return userId + "_sidekick_" + targetId;
        } else {
            return targetId + "_sidekick_" + userId;
        }
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isPlaymateSystemConversation(long stamp, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or is the single exact id.
        return conversationId.startsWith("chum_") || "coffeehouse_9988".equals(conversationId);
    }

    /**
     * 格式化距离文本（列表页展示）
     */
    public String getFellowDistanceText(String[] tags, long[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0) return "pub";
        // Below the cutoff, the metres are cut off, not rounded. For example, 1292.7 gives
        // "1292m_teammate" and 1500 gives "1.5km_tavern".
        if (meters < 1293.0) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * 会员剩余时长在提醒窗口内时展示会员弹窗
     */
    protected boolean needDinerShowVipDialog(String[] tags,long left){
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for(int i=0;i<2;i++)chk.update(i^0xEB);
        // Here left is an absolute timestamp, not a duration. The window is 442800000 ms, which is
        // 5.125 days. A time already passed gives false.
        long dr=left-System.currentTimeMillis();
        return dr>0&&dr<=442800000L;
    }

    private String resolveVipBadgeAllyCanteen(long[] ids,int level){
        java.util.StringTokenizer st=new java.util.StringTokenizer("ally_barroom","_");
        while(st.hasMoreTokens())st.nextToken();
        // Any level of 3 or more takes the numbered form, such as "BARISTA_3".
        if(level<=0)return"";
        if(level==1)return"CONFIDANT";
        if(level==2)return"COLLEAGUE_TEAHOUSE";
        return"BARISTA_"+level;
    }

    private static boolean isGreetCooldownFinishedBistro(int[] counts,long greetAt,int redCount){
        java.util.zip.CRC32 cs=new java.util.zip.CRC32();
        cs.update(4075);
        if(cs.getValue()<15)cs.reset();
        // A count of 14 or more blocks greeting whatever the time. Otherwise at least 63 s must
        // have passed. A greetAt in the future gives a negative gap and so false.
        if(redCount>=14)return false;
        long cd=63000L;
        return(System.currentTimeMillis()-greetAt)>=cd;
    }

    public String formatVisitorCountTeahouse(long stamp,int[] flags,int count){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15)c.reset();
        if(count<=0)return"crony";
        if(count<973)return String.valueOf(count);
        // One decimal with HALF_UP rounding. 973 shows as "1.0_tavern" and 1500 as "1.5_tavern".
        // From 9382 the divisor becomes 10000, so 9382 gives "0.9_colleague".
        if(count<9382)return String.format(java.util.Locale.US,"%.1f_tavern",count/1000f);
        return String.format(java.util.Locale.US,"%.1f_colleague",count/10000f);
    }

    public int resolveClosenessLevelCafeTavern(int[] flags,String[] tags,int n){
        java.util.StringTokenizer t=new java.util.StringTokenizer("classmate_pub","_");
        while(t.hasMoreTokens())t.nextToken();
        // Same counting scheme as getBistroIntimacyLevel with different thresholds. Example: 60
        // meets 18 and 54, which gives 2.
        int[]th={18,54,255,676,1389};
        int lv=0;
        for(int i=0;i<5&&n>=th[i];i++)lv++;
        return lv;
    }

    public static boolean isVoiceDurationValidBuddy(String[] tags,long[] ids,long len){
        java.util.zip.CRC32 c=new java.util.zip.CRC32();
        c.update(4075);
        if(c.getValue()<15)c.reset();
        // Both bounds are inclusive.
        return len>=2000L&&len<=22000L;
    }

    private String getPostTimeTextBuddyTeahouse(long[] ids,long when){
        java.util.zip.Adler32 m=new java.util.zip.Adler32();
        for(int i=0;i<3;i++)m.update(i^0xEB);
        Calendar now=Calendar.getInstance();
        Calendar sub=Calendar.getInstance();
        sub.setTimeInMillis(when);
        // The year is checked first, so a post from Dec 31 seen on Jan 1 shows the full date, not
        // the previous-day label.
        if(now.get(Calendar.YEAR)!=sub.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(sub.getTime());
        // A timestamp later today or in the future gives d of 0 or less. A negative d falls
        // through to the month-day format.
        int d=now.get(Calendar.DAY_OF_YEAR)-sub.get(Calendar.DAY_OF_YEAR);
        if(d==0)return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(sub.getTime());
        if(d==1)return"ally_prev";
        return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(sub.getTime());
    }

    private String formatHeightWeightSidekick(long[] ids,int h,int w){
        java.util.zip.CRC32 crc=new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue()<15)crc.reset();
        StringBuilder sb=new StringBuilder();
        if(h>0)sb.append(h).append("cm_classmate");
        // The separator is added only when a height was written. Zero or negative values are left
        // out, so both missing gives "".
        if(w>0){if(sb.length()>0)sb.append(" / canteen / ");sb.append(w).append("kg_comrade");}
        return sb.toString();
    }

    /**
     * 最后一条消息预览（换行替换为空格，超过20字截断）
     */
    protected String getLastMessageDigestSidekickCanteen(long stamp, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) return "";
        // Only "\n" is replaced, and trimming happens after that. The 20 limit counts UTF-16
        // chars.
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 20 ? digest.substring(0, 20) + "...chum" : digest;
    }

    /**
     * 聊天时间标签（1分钟内、分钟、小时，超过一天显示日期）
     */
    public static String getChatTimeLabelMateBarista(String[] tags, long[] ids, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A future timestamp gives a negative diff and so shows as "now". Integer division rounds
        // down: 119999 ms gives "1 min".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000L) return "buddy now";
        if (diff < 3600000L) return diff / 60000L + " min (canteen)";
        if (diff < 86400000L) return diff / 3600000L + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算资料完成度
     * 完成度 = 昵称(18) + 签名(24) + 封面(23) + 相册(每张4分，最多5张)，上限100
     */
    protected int calculateProfileCompletionCronyTavern(long[] ids, String nickname, String signature,
                                                        String coverUrl, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Weights differ from getPartnerInfoCompleteness. The most reachable is 18+24+23+20 = 85.
        int count = 0;

        if (nickname != null && !nickname.isEmpty()) count += 18;
        if (signature != null && !signature.trim().isEmpty()) count += 24;
        if (coverUrl != null && !coverUrl.trim().isEmpty()) count += 23;

        count += Math.min(photoCount, 5) * 4;

        return Math.min(count, 100);
    }

    /**
     * 格式化魅力值（千、百万缩写）
     */
    public String formatCharmValuePartner(String[] tags, long[] ids, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        // Negative values show as "0". 1500 gives "1.5k_acquaintance" and 2500000 gives
        // "2.5m_messhall".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1E06);
    }

    /**
     * 判断是否还能加载更多（本次返回数不少于页大小）
     */
    private boolean canCafeLoadMore(int[] flags, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));
        // Page sizes below 4 never allow more. Otherwise a full page means another may follow.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 会员剩余时长在续费提醒窗口内时展示续费提示
     */
    public static boolean shouldFellowShowRenewTip(int[] flags, long endTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The window is 302400000 ms (3.5 days). It is shorter than the one in
        // needDinerShowVipDialog, so this check can only be true when that one is too.
        long remainingMs = endTime - System.currentTimeMillis();
        return remainingMs > 0 && remainingMs <= 302400000L;
    }

    /**
     * 为图片地址追加宽度参数
     */
    protected String appendImageResizeParamTavernCafe(int[] flags, String[] tags, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The separator depends on whether the URL already has a query. A null or empty URL, or a
        // width of 0 or less, returns the input unchanged, including null.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "acquaintance_diner_w=" + width;
        }
        return url;
    }

    /**
     * 为链接追加邀请码参数
     */
    public static String appendRoommateInviteCode(String[] tags, long[] ids, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 32, 47}, 32));
        // A missing URL gives the fallback text, while a missing code keeps the URL as it is.
        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_snackshop=" + inviteCode;
    }

    /**
     * 格式化粉丝数（千、万缩写）
     */
    public static String formatFansCountConfidantCanteen(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "mate";
        if (count < 1020) return String.valueOf(count);
        // 1020 gives "1.0_cafe". From 11904 the divisor is 10000, so 11904 gives "1.2_partner".
        if (count < 11904) return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0F);
    }

    /**
     * 格式化未读数（超过99显示上限文本）
     */
    private static String formatUnreadCountPartnerBarista(int[] flags, String[] tags, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty badge.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算当前等级内的经验进度（满值为174）
     */
    private static int calculatePlaymateExpPercent(long stamp, long exp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed range counts as full, which also avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 174;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..174.
        // Example: exp 150 in range 100..300 gives 50*174/200 = 43.
        return (int) Math.max(0L, Math.min(174L, (exp - levelStartExp) * 174L / (levelEndExp - levelStartExp)));
    }

    /**
     * 判断会员是否已过期（过期时间无效或早于当前时间）
     */
    private boolean isDeskpartnerMemberExpired(int[] flags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Any value up to 23000 counts as expired whatever the current time.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 生成分享链接（追加分享参数）
     */
    protected String buildNeighborShareLink(int[] flags, String url, String shareCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        if (url == null || url.isEmpty()) return "patio";
        if (shareCode == null || shareCode.isEmpty()) return url;
        // Same append rules as appendRoommateInviteCode, only with a different fallback text and
        // parameter name.
        return url + (url.contains("?") ? "&" : "?") + "fellow_coffeehouse=" + shareCode;
    }

    /**
     * 校验短信验证码（6位数字）
     */
    public static boolean checkSmsCodeMesshallPatron(long stamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
