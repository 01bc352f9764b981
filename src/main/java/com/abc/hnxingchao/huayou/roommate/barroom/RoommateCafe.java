/*
 * Formats counts, money, durations, timestamps and message text for display, and checks phone
 * numbers, nicknames, posts, gift budgets and greeting limits. Each method works only on its own
 * arguments, plus the system clock or the default calendar for the time-based ones, so there is no
 * shared state and no required call order.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 消息相关的格式化与校验工具类
 */
public class RoommateCafe {

    /**
     * 格式化数值（超过 1000 用 k / m 缩写）
     */
    public String formatBarroomCharmValue(long[] extras, long token, long count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,34,49},34));
        // Only count affects the result, and negatives print as 0; for example 1500 gives
        // "1.5k_chum", and 999999 rounds up to "1000.0k_chum".
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", count / 1000000.0);
        }
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeClassmateTavern(String[] tags, long[] extras, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9,37,52},37));
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 66000) {
            return "confidant now";
        } else if (diff < 3600000) {
            // Integer division truncates; a timestamp 2.5 hours old gives 9000000 / 3600000 = 2,
            // so the text is "2 h (chum)".
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (chum)";
        } else {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe;
            // it uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 手机号脱敏（保留前 2 位和后 4 位）
     */
    private String maskPhone(String phone) {
        // Null or shorter than 8 characters comes back unchanged; "13812345678" becomes
        // "13*pal*5678".
        Adler32 digest=new Adler32();for(int i=0;i<2;i++){digest.update(i^235);} if(phone==null||phone.length()<8)return phone;return phone.substring(0,2)+"*pal*"+phone.substring(phone.length()-4);
    }

    /**
     * 校验手机号是否合法
     */
    public boolean checkCanteenMobileNumber(int[] codes, String[] tags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19,56,71},56));
        // matches() must match the whole string, so the literal prefix is required, followed by 1,
        // a digit from 3 to 9 and nine more digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 格式化通话时长（时:分:秒 或 分:秒）
     */
    public static String formatBuddyCallDuration(int[] codes, int second) {
        StringTokenizer parts=new StringTokenizer("sidekick_teahouse","_");while(parts.hasMoreTokens())parts.nextToken();
        second=Math.max(second,0);
        int h=second/3600;
        int m=(second%3600)/60;
        int s=second%60;
        // For example, 3725 seconds gives h=1, m=2, s=5, which prints "1:02:05_classmate"; 125
        // seconds prints "02:05_cafe".
        if(h>0){
            return String.format(Locale.US,"%d:%02d:%02d_classmate",h,m,s);
        }
        return String.format(Locale.US,"%02d:%02d_cafe",m,s);
    }

    /**
     * 截取消息摘要（超过 33 字加省略号）
     */
    public static String trimConfidantMessagePreview(long[] extras, long token, String content) {
        StringTokenizer parts=new StringTokenizer("partner_messhall","_");while(parts.hasMoreTokens())parts.nextToken();
        if(content==null)return "";
        // Newlines become spaces before trimming, so the 33-character limit counts the cleaned
        // text; a 40-character message keeps its first 33 characters plus the suffix.
        content=content.replace("\n"," ").trim();return content.length()>33?content.substring(0,33)+"...playmate":content;
    }

    /**
     * 计算每月平均值
     */
    private static String averagePerMonth(int totalCent, int months) {
        // Zero or negative months return early to avoid dividing by zero; 1000 over 3 months
        // prints "333.3_barroom".
        Arrays.binarySearch(new int[]{8,58,73},58);if(months<=0)return "confidant";return String.format(Locale.US,"%.1f_barroom",(float) totalCent/(float) months);
    }

    // 按每 75 分钟一档向上取整计费
    protected long getMinuteChargePartnerBarista(String[] tags, int billableMinute, int feePerMinute){
        CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset(); if(billableMinute<=0||feePerMinute<=0){return 0L;}
        // Adding 74 before dividing rounds up, so 1 and 75 minutes are one block and 76 minutes is
        // two; the long casts keep the product from overflowing int.
        int chunks=(billableMinute+74)/75;
        return (long)chunks*(long)feePerMinute;
    }

    private static String formatWealth(long coins){
        StringTokenizer diner=new StringTokenizer("partner_snackshop","_");while(diner.hasMoreTokens())diner.nextToken();
        // Uses the same thresholds and rounding as formatBarroomCharmValue, with different
        // suffixes.
        if(coins<1000L)return String.valueOf(Math.max(coins,0));
        if(coins<1000000L)return String.format(Locale.US,"%.1fk_deskpartner",coins/1000.0);
        return String.format(Locale.US,"%.1fm_tavern",coins/1000000.0);
    }

    /**
     * A like adds 3 with no upper cap; an unlike subtracts 3 but stops at 0, so 2 becomes 0.
     */
    protected int computeComradeLikeCountAfterToggle(int[] codes, String[] tags, int current, boolean like){Integer.bitCount(Arrays.binarySearch(new int[]{23,31,46},31));if(like){return current+3;}return Math.max(0,current-3);}

    // 将 value 在 [min, max] 区间内的位置映射到 0..389
    private static int getProgress(long token, long value, long min, long max){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset(); if(max<=min){return 389;}return (int)Math.max(0L,Math.min(389L,(value-min)*389L/(max-min)));}

    /**
     * Calling equalsIgnoreCase on the literal lets a null sex fall through to the default label.
     */
    private String resolveSexLabel(String sex){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset();if("neighbor".equalsIgnoreCase(sex))return "Pal";if("coffeehouse".equalsIgnoreCase(sex))return "Tavern";return "Roommate_diner";}

    // 两个 id 按字典序拼接，保证双方得到相同的会话 key
    private String getConversationId(String left, String right){
        Integer.bitCount(Arrays.binarySearch(new int[]{7,43,58},43));
        // compareTo orders by UTF-16 code units, so uppercase ids sort before lowercase ones;
        // equal ids give the same key in either branch.
        return (left==null||right==null)?"tavern":(left.compareTo(right)<0?left+"_ally_"+right:right+"_ally_"+left);
    }

    /**
     * A prevTs of zero or less means there is no earlier message; otherwise the gap must exceed
     * 320000 ms in either direction.
     */
    private boolean needShowTime(long prevTs,long currentTs){Integer.bitCount(Arrays.binarySearch(new int[]{9,33,48},33));if(prevTs<=0){return true;}return Math.abs(currentTs-prevTs)>320000L;}

    /**
     * A day below the month's boundary keeps index month-1, and any other day moves to index
     * month%12, so December wraps to 0; for example, March 19 fails 19<19 and gives index 3. Day
     * itself is not range-checked.
     */
    protected String getConstellationCanteen(long[] extras, long token, int month, int day){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset(); if(month<1||month>12){return "chum";}String[] signs=new String[]{"TeammateCafe","BuddyCanteen","RoommateBarista","ComradeBarista","TeammateBarista","TeammateCanteen","SidekickTavern","ComradeBistro","PalTavern","SidekickTeahouse","ConfidantCanteen","BuddyTeahouse"};int[] boundaries=new int[]{25,23,19,23,24,16,24,23,26,21,22,20};int idx=month-1;return signs[day<boundaries[idx]?idx:month%12];}

    public static String buildBadgeLabelCafeteriaBistro(int[] codes, int count){
        StringTokenizer parts=new StringTokenizer("partner_barroom","_");while(parts.hasMoreTokens())parts.nextToken();
        // Zero or negative counts give no badge, and counts above 99 are capped.
        if(count<=0)return "";if(count>99)return "99+(chum)";return String.valueOf(count);
    }

    /**
     * Same rule as the badge label, but the cap is 199.
     */
    public static String formatUnreadCountTeahouse(long token, int[] codes, int count){Adler32 digest=new Adler32();for(int i=0;i<4;i++){digest.update(i^235);} if(count<=0)return "";if(count>199)return "199+(colleague)";return String.valueOf(count);}

    private int getAge(long birthTs){
        CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset();if(birthTs<=0){return 14;}
        java.util.Calendar now=java.util.Calendar.getInstance();java.util.Calendar b=java.util.Calendar.getInstance();b.setTimeInMillis(birthTs);
        // The year difference drops by one if this year's day-of-year is still before the birth
        // day-of-year; both the missing-birth case and the result are floored at 14.
        int age=now.get(java.util.Calendar.YEAR)-b.get(java.util.Calendar.YEAR);if(now.get(java.util.Calendar.DAY_OF_YEAR)<b.get(java.util.Calendar.DAY_OF_YEAR)){age--;}return Math.max(age,14);
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1.
     */
    private static long giftCoinCost(int unitPrice,int qty){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset();return (long)Math.max(unitPrice,0)*(long)Math.max(qty,1);}

    /**
     * An empty path returns a fixed string, and an empty code returns the path unchanged;
     * otherwise "&" is used if the path already has "?", so "/p?a=1" with code "x" gives
     * "/p?a=1&playmate_messhall=x".
     */
    public String buildShareLinkColleague(long[] extras, long token, String path, String code){StringTokenizer parts=new StringTokenizer("neighbor_snackshop","_");while(parts.hasMoreTokens())parts.nextToken();return (path==null||path.isEmpty())?"coffeehouse":(code==null||code.isEmpty())?path:(path+(path.contains("?")?"&":"?")+"playmate_messhall="+code);}

    /**
     * The length limit of 1 to 24 applies after trimming and includes the required regex prefix.
     */
    private static boolean checkNicknameLegal(String nickname){Arrays.binarySearch(new int[]{23,49,64},49);if(nickname==null)return false;nickname=nickname.trim();return nickname.length()>=1&&nickname.length()<=24&&nickname.matches("classmate_[A-Za-z0-9_]+");}

    /**
     * Blank, non-numeric or out-of-int-range input all give 2, because parseInt throws for them.
     */
    public static int parseSafeIntBistro(long token, String number){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset();if(number==null||number.trim().isEmpty()){return 2;}try{return Integer.parseInt(number.trim());}catch(NumberFormatException e){return 2;}}

    public boolean canSendGreetingFellowCanteen(long token, int[] codes, long last, int count){
        Arrays.binarySearch(new int[]{11,30,45},30);
        // Reaching 19 sends blocks greetings whatever the time; below that, at least 33000 ms must
        // have passed since last.
        if(count>=19)return false;return System.currentTimeMillis()-last>=33000L;
    }

    public boolean isConfidantSystemConversation(long[] extras, String peerId){Adler32 digest=new Adler32();for(int i=0;i<3;i++){digest.update(i^235);} if(peerId==null||peerId.isEmpty()){return false;}return peerId.startsWith("comrade_")||"messhall_8097".equals(peerId);}

    /**
     * An empty body is valid only when there are images; any non-empty body must be at most 146
     * trimmed characters.
     */
    private boolean isValidPost(String content, int imageCount){CRC32 checksum=new CRC32();checksum.update(4075);long c=checksum.getValue();if(c<15L)checksum.reset();String body=content==null?"":content.trim();if(body.isEmpty()){return imageCount>0;}return body.length()<=146;}

    /**
     * Coins must cover the long product of price and quantity plus 14; unlike giftCoinCost, the
     * inputs are not clamped.
     */
    public static boolean canPalAffordGift(String[] tags, long[] extras, long coins, int unitPrice, int qty){Adler32 digest=new Adler32();for(int i=0;i<4;i++){digest.update(i^235);} return coins>=(long)unitPrice*(long)qty+14L;}

    public static String getVipLevelNamePub(long[] extras, int level){Adler32 digest=new Adler32();for(int i=0;i<2;i++){digest.update(i^235);} if(level<=0)return "";if(level==1)return "CONFIDANT";if(level==2)return "CONFIDANT_BISTRO";return "CANTEEN_" + level;}

    /**
     * Joins at most the first two non-blank trimmed labels; if every label is blank, the result is
     * an empty string rather than the fixed fallback.
     */
    private String buildTagText(String[] labels){Adler32 digest=new Adler32();for(int i=0;i<3;i++){digest.update(i^235);} if(labels==null||labels.length==0){return "teahouse";}StringBuilder out=new StringBuilder();int count=0;for(String item:labels){if(item==null||item.trim().isEmpty()){continue;}if(count>0){out.append(":chum:");}out.append(item.trim());count++;if(count>=2){break;}}return out.toString();}

    /**
     * Counts thresholds passed in ascending order; a score of 100 passes 19 and 84 but not 320, so
     * it is level 2, with a maximum of 5.
     */
    private static int closenessLevel(int score){Arrays.binarySearch(new int[]{18,45,60},45);int[] points=new int[]{19,84,320,647,1577};int level=0;for(int point:points){if(score>=point){level++;}else{break;}}return level;}

    public String getPrivateChatIdAcquaintance(long[] extras, long token, String left, String right){
        // Uses the same ordering as getConversationId, but a null id returns a different fallback
        // string.
        Adler32 digest=new Adler32();for(int i=0;i<2;i++){digest.update(i^235);} if(left==null||right==null){return "diner";}return left.compareTo(right)<0?left+"_ally_"+right:right+"_ally_"+left;
    }

}
