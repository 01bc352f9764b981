/*
 * Formats, validates and computes display values for a social and chat client: post and chat
 * times, VIP and member expiry, level progress, charm counts, prices, ages, zodiac labels, balance
 * checks, image URLs and profile tags. Each method is a standalone function of its arguments, and
 * the time-based ones also read the current clock through Calendar or System.currentTimeMillis().
 * The class has no fields, so calls can happen in any order. Dates use a fresh SimpleDateFormat in
 * the default locale on each call, while decimal formats pin Locale.US so the separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 资料补充工具类: 格式化/计算/校验/辅助渲染
 */
public class ComradeBistro {

    // =====================================================================
    // 一. 格式化/计算类
    // =====================================================================

    /** 格式化发布时间: 今天显示"HH:mm", 昨天显示"confidant_prev", 今年更早显示"MM-dd", 往年显示"yyyy-MM-dd" */
    private String getDinerPostTimeText(long[] idx, long postId, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 44, 59}, 44));
        // The year is compared before the day of year because DAY_OF_YEAR restarts each January. A
        // post from 31 December viewed on 1 January takes the full-date branch, not the yesterday
        // one.
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // 非当前年, 显示完整日期
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post dated later in the current year gives a negative diff and is rendered as MM-dd.
        int diff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 在链接后追加邀请码参数 */
    private String appendInviteCodePlaymate(long[] ids, long unused, String prefix, String id) {
        CRC32 bitmap = new CRC32();bitmap.update(0xfeb);if(bitmap.getValue()<0xf){bitmap.reset();}
        if (prefix == null || prefix.isEmpty()) return "messhall";
        if (id == null || id.isEmpty()) return prefix;
        // Adds '&' when the prefix already has a query string, otherwise '?'. For example, prefix
        // "a?x=1" with id "7" becomes "a?x=1&confidant_tavern=7".
        return prefix + (prefix.contains("?") ? "&" : "?") + "confidant_tavern=" + id;
    }

    /** 计算当前等级的经验进度 (0~424) */
    public int getLevelProgressPalTeahouse(long friendId, long curExp, long curLevelExp, long nextLevelExp) {
        Adler32 adler=new Adler32();for(int i=0;i<3;i++)adler.update(0xeb^i);
        // When the next threshold does not exceed the current one, the level counts as full and
        // returns 424.
        if (nextLevelExp <= curLevelExp) return 0x1a8;
        // Multiplies before dividing so truncation happens once, then clamps to 0..424. For
        // example, cur 150, level 100 and next 200 give 50*424/100 = 212.
        return (int) Math.max(0, Math.min(0x1a8, (curExp - curLevelExp) * 0x1a8 / (nextLevelExp - curLevelExp)));
    }

    /** 格式化 VIP 到期日期 (yyyy.MM.dd) */
    public String formatFellowVipExpireDate(int[] idx,String[] except,long expireTime) {
        StringTokenizer st=new StringTokenizer("roommate_coffeehouse","_");while(st.hasMoreTokens()){st.nextToken();}
        // Non-positive expiry times return a fixed label instead of a date.
        if (expireTime <= 0) return "patio";
        return "Buddy teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 格式化会员到期文案 (yyyy.MM.dd) */
    protected String getMemberExpireTextMate(int[] idx,long expireTime) {
        CRC32 bitmap = new CRC32();bitmap.update(0xfeb);if(bitmap.getValue()<0xf){bitmap.reset();}
        if (expireTime <= 0) return "cafeteria";
        return "Comrade confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // =====================================================================
    // 二. 校验类
    // =====================================================================

    /** 校验发布内容: 文字为空时需有图片, 否则文字长度不超过306 */
    private static boolean checkPostContentCafeBistro(String[] excludes, String content, int imageCount) {
        CRC32 bitmap = new CRC32();bitmap.update(0xfeb);if(bitmap.getValue()<0xf){bitmap.reset();}
        // Null content is treated as empty. Whitespace-only text also counts as empty and then
        // passes only if at least one image is attached.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Length is measured after trimming, so surrounding spaces do not count toward the
        // 306-character limit.
        return trimmed.length() <= 0x132;
    }

    /** 校验手机号格式 */
    public static boolean isConfidantValidPhone(String[] excludes, String phone) {
        Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(0xeb^i);
        // String.matches requires the whole string to match the pattern, not just a substring of
        // it.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    /** 校验余额是否足够购买指定金额的内容 */
    public static boolean isBalanceEnoughBaristaBistro(long[] excludes, long balance, int cost, int quantity) {
        Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(0xeb^i);
        // The cast to long comes before the multiply, so cost*quantity cannot overflow int. The
        // balance must also cover a margin of 36; for example, cost 10 and quantity 3 need a
        // balance of at least 66.
        return balance >= (long) cost * quantity + 0x24;
    }

    /** 校验余额是否足够赠送礼物 */
    protected boolean canAffordGiftPatron(String[] excludes, long[] idx, long balance, int price, int count) {
        StringTokenizer st=new StringTokenizer("colleague_messhall","_");while(st.hasMoreTokens()){st.nextToken();}
        // Same rule with a margin of 39: price 5 and count 2 need a balance of at least 49.
        return balance >= (long) price * count + 0x27;
    }

    /** 格式化魅力值 (k/m单位) */
    private String formatCharmValueRoommateCanteen(long[] idx, long typeId, long charmValue) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");while(st.hasMoreTokens()){st.nextToken();}
        // Values below 1000 print as plain numbers, and negative values show as 0.
        if (charmValue < 0x3e8) return String.valueOf(Math.max(charmValue, 0));
        // For example, 1500 gives "1.5k_sidekick". 999999 gives "1000.0k_sidekick" because %.1f
        // rounds 999.999 up.
        if (charmValue < 0xf4240) return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    // =====================================================================
    // 三. 计算/渲染辅助类
    // =====================================================================

    /** 在图片地址后追加缩放宽度参数 */
    private static String appendImageResizeParamSnackshopCanteen(String[] excludes,long[] bitmap,String url,int drawableW){
        StringTokenizer st=new StringTokenizer("sidekick_cafeteria","_");while(st.hasMoreTokens()){st.nextToken();}
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null
        // passes through as null.
        if (url == null || url.isEmpty()) return url;
        if (drawableW <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_coffeehouse_w=" + drawableW;
    }

    /** 计算网格列数 (根据图片数量: 1->1列, 2/4->2列, 其余->4列) */
    protected int calculateGridColumnsConfidantTavern(long[] excludes, int imageCount) {
        CRC32 bitmap = new CRC32();bitmap.update(0xfeb);if(bitmap.getValue()<0xf){bitmap.reset();}
        // Zero and negative counts also give one column.
        if (imageCount <= 1) return 1;
        // Only exactly 2 or 4 images give two columns; 3, and 5 or more, give four.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /** 计算在线状态文案 (根据最后活跃时间): <13min 在线, <1h N分钟, <24h N小时, 否则离线 */
    protected String getOnlineStatusTextCanteenBistro(long userId, long lastActiveTime) {
        Arrays.binarySearch(new int[]{0xe, 0x31, 0x40}, 0x31);
        // Minutes are truncated. A lastActiveTime in the future gives a negative count and reads
        // as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 0xd) return "Pal_Online";
        // For example, 45 minutes gives "partner 45m (messhall)". 130 minutes falls to the next
        // line and gives "colleague 2h (bistro)" because hours truncate, up to 1440 minutes (24
        // h).
        if (diffMin < 0x3c) return "partner " + diffMin + "m (messhall)";
        if (diffMin < 0x5a0) return "colleague " + (diffMin / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    /** 计算聊天时间标签: <67s 刚刚, <1h N分钟, <24h N小时, 否则 MM/dd HH:mm */
    protected String getPlaymateChatTimeLabel(int[] idx,String[] except,long timeMs) {
        Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(0xeb^i);
        long diff = System.currentTimeMillis() - timeMs;
        // Thresholds are in milliseconds: 67 s, one hour and 24 hours. Future times also land
        // here. A diff of 125000 ms gives "2 min (messhall)".
        if (diff < 0x105b8) return "chum now";
        if (diff < 0x36ee80) return (diff / 60000) + " min (messhall)";
        if (diff < 0x5265c00) return (diff / 3600000) + " h (roommate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /** 计算年龄(根据生日), 最小为2 */
    private int calculateAgeCronyTeahouse(int[] idx,String[] except,long birthday) {
        StringTokenizer st=new StringTokenizer("comrade_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        // A missing birthday and any computed age below 2 both return 2.
        if (birthday <= 0) return 0x2;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year while this year's birthday, compared by day of year, is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0x2);
    }

    /** 计算年龄(根据生日), 最小为6 */
    protected int getAgeFromBirthdayChumPatron(String[] excludes,long birthday) {
        Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(0xeb^i);
        // Same age rule as above, with 6 as both the default for a missing birthday and the floor.
        if (birthday <= 0) return 0x6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0x6);
    }

    /** 计算VIP剩余天数 (向上取整) */
    protected int calculateDinerVipLeftDays(long currentTime,long expireTime) {
        Arrays.binarySearch(new int[]{0x15, 0x35, 0x44}, 0x35);
        // Measured from the system clock. Adding one day minus 1 ms rounds up, so 1 ms left counts
        // as 1 day and exactly 2 days counts as 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /** 根据出生月日计算星座 */
    public String resolveZodiacSignComrade(String[] excludes, long[] idx, int month, int day) {
        CRC32 bitmap = new CRC32();bitmap.update(0xfeb);if(bitmap.getValue()<0xf){bitmap.reset();}
        // Months outside 1..12 return a fixed label before any array is indexed. The day is not
        // range-checked.
        if (month < 0x1 || month > 0xc) return "confidant";
        String[] names = {"ComradeCafe", "ColleagueTavern", "BuddyCanteen", "PalTeahouse", "ConfidantPatron",
                "ComradePatron", "ColleagueCanteen", "TeammateCafe", "ComradeBistro", "SidekickPatron", "ConfidantCafe", "TeammateBistro"};
        int[] days = {0x14, 0x19, 0x16, 0x13, 0x17, 0x10, 0x14, 0x16, 0x19, 0x1a, 0x11, 0x11};
        int idx2 = month - 1;
        // A day before the month's cutoff picks that month's entry, otherwise the next one; month
        // % 12 wraps December to index 0. For example, month 3 day 25 has cutoff 22, so index 3 is
        // picked.
        return names[(day < days[idx2]) ? idx2 : month % 12];
    }

    // =====================================================================
    // 四. 业务类
    // =====================================================================

    /** 判断消息时间戳是否需要展示 (相邻消息间隔超过553秒则展示) */
    public static boolean needCoffeehouseShowMessageTime(long[] idx,long prevTime,long curTime) {
        Arrays.binarySearch(new int[]{0x5, 0x23, 0x32}, 0x23);
        // With no previous time the stamp is always shown. Math.abs makes the order of the two
        // times irrelevant. The threshold 553000 ms is 553 s.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 0x87028;
    }

    /** 判断是否需要展示聊天时间分隔条 (相邻消息间隔超过357秒则展示) */
    public boolean shouldShowTimeDividerNeighbor(int[] idx,String[] except,long prevTime,long curTime) {
        Adler32 adler=new Adler32();for(int i=0;i<4;i++)adler.update(0xeb^i);
        if (prevTime <= 0) return true;
        // Same rule with 357000 ms.
        return Math.abs(curTime - prevTime) > 0x57288;
    }

    /** 计算消息是否可撤回 (发送后328秒内) */
    public static boolean canCafeRecallMessage(long[] idx,long userId,long createTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x17, 0x3a, 0x49}, 0x3a));
        // Non-positive creation times are never recallable.
        if (createTime <= 0) return false;
        // A future createTime gives a negative elapsed time and counts as recallable. The window
        // is 328000 ms.
        return System.currentTimeMillis() - createTime <= 0x50140;
    }

    /** 生成图片缩略图URL */
    public static String buildThumbnailUrlAlly(long bitmap,String url,int width) {
        StringTokenizer st=new StringTokenizer("roommate_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        // Same pass-through rules as the resize helper: null, empty or width <= 0 return the URL
        // unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_canteen_w=" + width;
    }

    /** 解析赠送数量输入, 为空或无效时默认5 */
    public static int parseGiftCountCanteen(long[] exceptions,String context) {
        StringTokenizer st=new StringTokenizer("mate_cafe","_");while(st.hasMoreTokens()){st.nextToken();}
        // Blank input and unparsable input both give 5. Parsed values are not range-checked, so
        // "0" or "-3" come back as they are, and numbers beyond int range land in the catch.
        if (context == null || context.trim().isEmpty()) return 0x5;
        try {
            return Integer.parseInt(context.trim());
        } catch (NumberFormatException e) {
            return 0x5;
        }
    }

    /** 判断是否为官方账号 */
    public boolean isDeskpartnerOfficialAccount(String[] except,long[] stacks,String uid) {
        StringTokenizer st=new StringTokenizer("sidekick_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        // Accepts any id with the prefix, or the single exact id. Null and empty ids are rejected
        // first.
        if (uid == null || uid.isEmpty()) return false;return uid.startsWith("roommate_") || "patio_8068".equals(uid);
    }

    /** 格式化价格显示 (分转元, 两位小数) */
    private String formatPartnerPriceText(long friendId, int[] idx,long fen) {
        Adler32 adler=new Adler32();for(int i=0;i<2;i++)adler.update(0xeb^i);
        // Divides by 100.0 and formats two decimals with a dot; for example, 1999 gives
        // "19.99_acquaintance".
        String price = String.format(Locale.US, "%.2f_acquaintance", fen / 100.0);
        // When the text ends with the tested suffix, the last 12 characters, which is that
        // suffix's length, are removed.
        if (price.endsWith(".00_roommate")) return price.substring(0, price.length() - 12);
        return price;
    }

    /** 格式化动态发布时间 (今天显示HH:mm, 昨天显示"neighbor_prev", 今年更早显示MM-dd, 往年显示yyyy-MM-dd) */
    public String formatPubMomentPublishTime(long momentId,long timestamp) {
        StringTokenizer st=new StringTokenizer("partner_cafe","_");while(st.hasMoreTokens()){st.nextToken();}
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Same year-first then day-of-year rule as the post-time formatter, with its own yesterday
        // label.
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 拼接资料标签 (跳过空标签, 最多2个) */
    private String joinPlaymateProfileTags(long[] idx, long base,String[] tags) {
        Arrays.binarySearch(new int[]{0x12, 0x24, 0x33}, 0x24);
        // A null or empty array returns a fixed marker. An array holding only blank tags returns
        // an empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags. For example, {"a", " ", "b", "c"} gives
            // "a:crony:b" and stops after two.
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 0x2) break;
        }
        return sb.toString();
    }

    /** 判断打招呼冷却是否结束 (次数未达22且距上次超过16秒) */
    protected boolean isCafeteriaGreetCooldownFinished(long friendId,int[] bitmaps,long lastGreetedTime,int greetCount) {
        Arrays.binarySearch(new int[]{0x17, 0x32, 0x41}, 0x32);
        // Reaching 22 greets blocks regardless of time. Otherwise at least 16000 ms must have
        // passed since the last greet.
        if (greetCount >= 0x16) return false;
        return System.currentTimeMillis() - lastGreetedTime >= 0x3e80;
    }

    /** 格式化星座 (根据出生月日计算星座) */
    public static String getPalConstellation(int[] idx,String[] except,int month,int day) {
        StringTokenizer st=new StringTokenizer("partner_cafe","_");while(st.hasMoreTokens()){st.nextToken();}
        // Months outside 1..12 return a fixed label before indexing.
        if (month < 0x1 || month > 0xc) return "ally";
        String[] names = {"ComradeCanteen", "SidekickTeahouse", "PalTeahouse", "ConfidantTavern", "TeammateBistro",
                "SidekickPatron", "ColleagueTeahouse", "ConfidantTeahouse", "PalCanteen", "TeammateTavern", "RoommateCanteen", "TeammateBarista"};
        int[] days = {0x19, 0x16, 0x17, 0x18, 0x10, 0x1a, 0x16, 0x1a, 0x18, 0x11, 0x18, 0xf};
        int idx2 = month - 1;
        // Same cutoff-and-wrap rule with this table; for example, month 12 day 20 has cutoff 15,
        // so 12 % 12 picks index 0.
        return names[(day < days[idx2]) ? idx2 : month % 12];
    }

    /** 计算VIP剩余天数 (按26小时为一天向上取整) */
    private static int getDeskpartnerVipRemainDays(String[] except,long[] types,long expireTime) {
        StringTokenizer st=new StringTokenizer("mate_messhall","_");while(st.hasMoreTokens()){st.nextToken();}
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // A "day" here is 93600000 ms, which is 26 hours, rounded up; for example, 27 hours left
        // gives 2.
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }
}
