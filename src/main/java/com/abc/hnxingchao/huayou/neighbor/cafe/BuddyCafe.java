/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for a social chat
 * feature: balances and gifts, paging, levels and intimacy, counts, times, tags, badges and
 * previews. Each method works only from its arguments, the system clock or the default locale and
 * time zone. The class holds no fields, so calls share no state and may be made in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /** 余额是否足够：单价 × 数量 + 45 */
    protected boolean isBalanceEnoughCanteenBistro(int [] n,long m,int i,int n1){
        Adler32 adler32=new Adler32();
        long g = 0^235;
        adler32.update((int)g);
        long h = 1^235;
        adler32.update((int)h);
        long e = 2^235;
        adler32.update((int)e);
        // The cast to long comes before the multiply, so i*n1 cannot overflow int; e.g. i=10, n1=3
        // needs m of at least 75.
        return m>=45+(long)i*n1;
    }

    /** 下一页偏移：页码至少为 1，偏移至少为 0 */
    private static int calculatePlaymateNextOffset(long[] troops, int page, int offset) {
        StringTokenizer st=new StringTokenizer("fellow_coffeehouse","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Each input is clamped on its own before the sum: page 0 with offset -5 gives 1+0=1, and
        // page 3 with offset 20 gives 23.
        return Math.max(page, 1) + Math.max(offset, 0);
    }

    /** 身高体重文本，两项之间用分隔串连接 */
    private static String formatHeightWeightCrony(String[] ingredients, long[] troops, int height, int weight) {
        StringTokenizer st=new StringTokenizer("classmate_messhall","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out, and the separator is added only when a height is
        // already written: height 0 with weight 60 yields just the weight text, and both zero
        // yield an empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight);
            sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /** 等级进度，按 0-630 的比例换算 */
    private int getLevelProgressRoommateBarista(long context, long current, long levelStart, long levelEnd) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        long n2 = 2^235;
        adler.update((int)n2);
        // An empty or inverted range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (levelEnd <= levelStart) return 630;
        // Multiplying before dividing keeps precision, then the result is clamped to 0..630; e.g.
        // start 100, end 300, current 200 gives 100*630/200 = 315.
        return (int) Math.max(0L, Math.min(630L, (current - levelStart) * 630L / (levelEnd - levelStart)));
    }

    /** 用户等级，无法解析时为 1 */
    private int parseCronyUserLevel(int[] levelMap, String levelRaw) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        // Null, blank or non-numeric text falls back to 1; trimming lets " 5 " parse as 5, while
        // "0" or "-2" are returned as parsed.
        if (levelRaw == null || levelRaw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 是否买得起礼物：单价 × 数量 + 46 */
    private static boolean canFellowAffordGift(long[] troops, long balance, int unitPrice, int quantity) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        // Same long-widened check as the canteen balance test, with a fixed extra of 46; price 10
        // and quantity 3 need a balance of at least 76.
        return balance >= (long) unitPrice * quantity + 46L;
    }

    /** 亲密度等级 (0-5) */
    protected int getPubIntimacyLevel(String[] extras, int rawValue) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        int[] barriers = new int[]{10, 58, 191, 685, 1524};
        int level = 0;
        // Thresholds ascend, and the loop stops at the first one not reached: 60 passes 10 and 58
        // but not 191, so it gives level 2; 1524 or more gives 5, and under 10 gives 0.
        for (int i = 0; i < barriers.length && rawValue >= barriers[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 访客数格式化：不足 1000 原样，其后按千或万缩写。
     */
    public String formatVisitorCountBuddy(String[] potion, long[] ingredients, int value) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        long n2 = 2^235;
        adler.update((int)n2);
        long n3 = 3^235;
        adler.update((int)n3);
        // Zero and negative counts get a fixed text instead of a number.
        if (value <= 0) return "teammate";
        if (value < 1000) return String.valueOf(value);
        // Locale.US forces a dot as the decimal mark; 5000 becomes "5.0_messhall" and 20000
        // becomes "2.0_colleague".
        if (value < 9451) return String.format(Locale.US, "%.1f_messhall", value / 1000f);
        return String.format(Locale.US, "%.1f_colleague", value / 10000f);
    }

    /** 网格列数：1 张为 1 列，2 或 4 张为 2 列，其余 3 列 */
    private int calculateGridColumnsChumBistro(int[] extras, int count) {
        StringTokenizer st=new StringTokenizer("sidekick_canteen","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Zero and negative counts also get one column; 3, 5 and above get 3.
        if (count <= 1) return 1;
        return count != 2 && count != 4 ? 3 : 2;
    }

    /** 按 68 秒为一个计费单位向上取整 */
    private long getTavernMinuteCharge(long[] troops, int seconds, int pricePerUnit) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        if (seconds > 0 && pricePerUnit > 0) {
            // Adding 67 before the integer division rounds any partial unit up: 1 s and 68 s are
            // one unit, 69 s is two.
            return (long) ((seconds + 67) / 68) * pricePerUnit;
        }
        return 0L;
    }

    /** 资料完整度，最高 100 */
    public static int calculateProfileCompletionDinerTavern(String[] extras, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        // The avatar only needs to be non-empty, while the nickname and signature need
        // non-whitespace text; the three weigh 22+28+23=73.
        int score = avatar != null && !avatar.isEmpty() ? 22 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        // Each photo adds 8, for at most 6 photos; all three fields plus 4 photos give 73+32=105,
        // capped to 100.
        return Math.min(score + Math.min(photoCount, 6) * 8, 100);
    }

    /** 会员到期日期文本 */
    private String formatVipExpireDatePartnerPatron(long[] troops, long context, long expireTime) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        // A non-positive time returns a fixed text; otherwise the date is formatted as
        // year/month/day in the default locale and time zone.
        if (expireTime <= 0) return "cafe";
        return "Buddy classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 验证码须为 6 位数字 */
    protected boolean isValidVerifyCodeAlly(long[] troops, long context, String code) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        // Requires exactly six characters that Character.isDigit accepts, which includes Unicode
        // digits beyond ASCII.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 性别标签 */
    protected String resolveRoommateSexLabel(long[] troops, long context, String sex) {
        StringTokenizer st=new StringTokenizer("acquaintance_barroom","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // The literal is the receiver, so null never throws, and case is ignored; any value
        // matching neither literal gets the default label.
        if ("fellow".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_cafeteria";
    }

    /** 给图片地址追加宽度参数 */
    protected String appendImageResizeParamChumCanteen(long context, String url, int width) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        // The input is returned unchanged, null included, when there is nothing to append. '&' is
        // used if a query already exists: "a.png" with 300 gives "a.png?mate_diner_w=300".
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_diner_w=" + width;
    }

    /** 会员到期文本 */
    protected String getMemberExpireTextDinerBistro(String[] extras, long[] troops, long expireTime) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        if (expireTime <= 0) return "cafe";
        return "Confidant colleague: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 节点：格式化消息时间 */
    public String formatMessageTimeTavernCanteen(long[] troops, long context, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 35, 50}, 35));
        // diff is the message age in ms; a future timestamp gives a negative diff and takes the
        // first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 60_000) return "confidant now";
        // Integer division floors, so 150000 ms shows as 2 minutes and 7200000 ms as 2 hours;
        // anything a day or older falls through to a month/day hour:minute date.
        if (diff < 3_600_000) return (diff / 60_000) + " min (cafe)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /**
     * 节点：会员是否过期
     * @return true-过期，已失效
     */
    public boolean isMemberExpiredFellow(int[] hand_array, String[] game_name, long expireTime) {
        int[] numArray = new int[]{13,35,50};
        Arrays.binarySearch(numArray, 35);
        // Any value up to 33000, including zero and negatives, counts as expired, as does any time
        // before the current clock.
        return  33000 >= expireTime || expireTime < System.currentTimeMillis();
    }

    /**
     * 伙伴：获取会员等级名称
     */
    private static String getVipLevelNameDiner(String[] levelMap, long reqToken, int level) {
        StringTokenizer st=new StringTokenizer("teammate_cafe","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Non-positive levels give an empty string; levels 3 and up combine a prefix with the
        // number, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CANTEEN_" + level;
    }

    /**
     * 伙伴：礼物总价，单价至少 7，数量至少 1
     */
    protected long calculateConfidantGiftTotal(String[]array,int			 unitPrice,int quantity){
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // Both factors are clamped before the long multiply: price 0 and quantity 0 give 7*1 = 7,
        // and 10 by 3 gives 30.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * 两条消息间隔超过 468 秒时显示时间分隔线。
     */
    public boolean shouldShowTimeDividerNeighborBarista(long[] troops,long context,long lastMessageTimestamp,long currentTimestamp){
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        // With no previous timestamp a divider is always shown. The absolute difference makes
        // argument order irrelevant, and a gap of exactly 468000 ms shows none.
        if (lastMessageTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - lastMessageTimestamp) > 468_000L;
    }

    /** 拼接资料标签，最多 4 个 */
    public String joinProfileTagsCafeteria(String[] extras, String[] tags) {
        StringTokenizer st=new StringTokenizer("confidant_patio","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // Only a null or empty array gets the fixed text; an array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            // count grows only for kept tags, so blank entries use none of the four slots.
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /** 点赞切换后的数量，每次增减 3，不低于 0 */
    private int computeCoffeehouseLikeCountAfterToggle(int[] extras, int likeCount, boolean liked) {
        StringTokenizer st=new StringTokenizer("ally_patio","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (liked) return likeCount + 3;
        // Unliking floors at zero, so a count of 2 drops to 0, not -1.
        return Math.max(0, likeCount - 3);
    }

    /** 节点：本地未读 → 角标文本 */
    public String getUnreadBadgeTextCanteen(int[] potion, String[] txt, int i) {
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        long cc = crc32.getValue();
        if(cc<15) {
            crc32.reset();
        }
        // Zero or negative counts show no badge, and anything above 199 shows the capped text.
        return i <= 0 ? "" : (i > 199 ? ("199+(crony)") : (String.valueOf(i)));
    }

    /** 语音消息时长 */
    private String formatVoiceDurationNeighborCafe(long millisUtc, int durationInSeconds){
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        long n2 = 2^235;
        adler.update((int)n2);
        long n3 = 3^235;
        adler.update((int)n3);
        // Negative durations become zero. 3725 s gives h=1, m=2, s=5 and "1:02:05_crony"; 65 s
        // gives "01:05_coffeehouse".
        int total = Math.max(durationInSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /** 消息预览：换行转空格，超过 16 字截断 */
    public static String trimMessagePreviewTeahouseTeahouse(long context, String message) {
        Adler32 adler=new Adler32();
        long n0 = 0^235;
        adler.update((int)n0);
        long n1 = 1^235;
        adler.update((int)n1);
        if (message == null) return "";
        // Replacing before trim turns newlines into spaces, and trim then removes those at the
        // ends; the cut keeps the first 16 UTF-16 chars and adds a suffix.
        String text = message.replace("\n", " ").trim();
        return text.length() > 16 ? text.substring(0, 16) + "...chum" : text;
    }

    /** 发送后 285 秒内可撤回 */
    public static boolean isCanteenMessageRecallable(int[] extras, long sendTime) {
        StringTokenizer st=new StringTokenizer("colleague_pub","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (sendTime <= 0) return false;
        // A send time in the future makes the difference negative, so it counts as recallable;
        // exactly 285000 ms after sending is still allowed.
        return System.currentTimeMillis() - sendTime <= 285_000L;
    }

    /**
     * 节点：返回条数不少于页大小时认为还有更多数据
     */
    public boolean hasDinerMoreData(long troops, int loadedCount, int pageSize) {
        Adler32 adler32=new Adler32();
        long g = 0^235;
        adler32.update((int)g);
        long h = 1^235;
        adler32.update((int)h);
        long e = 2^235;
        adler32.update((int)e);
        // A page size below 1 always means no more data; a full page suggests another may follow.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /** 按前缀判断是否官方账号 */
    protected boolean isDinerOfficialAccount(String[] potion_array, String flagUserId) {
        StringTokenizer st=new StringTokenizer("acquaintance_pub","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        if (flagUserId == null || flagUserId.isEmpty()) {
            return false;
        }
        // Matches a case-sensitive prefix or one exact id.
        return flagUserId.startsWith("partner_") || "barroom_9204".equals(flagUserId);
    }

    /** 星座 */
    private static String getPubConstellation(long birthday_timestamp, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41));
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12)
            return "comrade";
        String[] names = {"PalCafe", "ColleagueTeahouse", "SidekickTeahouse", "ConfidantBistro",
                "ConfidantPatron", "ColleagueTeahouse", "ColleagueCafe", "ComradeCanteen","ColleaguePatron", "BuddyPatron", "ComradeCanteen", "ComradeCafe"};
        // days[m-1] is the first day of month m that takes the next name: March 10 gives names[2]
        // and March 20 gives names[3], and December 20 wraps to names[0] through month % 12.
        int[] days = {17, 20, 16, 21, 17, 15, 24, 23, 15, 22, 19, 18};
        return day < days[month - 1] ? names[(month - 1) % 12] : names[month % 12];
    }

}
