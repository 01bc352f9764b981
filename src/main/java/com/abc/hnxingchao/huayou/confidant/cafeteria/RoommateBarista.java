/*
 * Stateless helpers that turn raw values such as seconds, counts, timestamps, distances, nicknames
 * and phone numbers into display text, and that run small yes-or-no checks on codes, post content,
 * balances and list paging. The class holds no fields, so the methods share no state and can be
 * called in any order, alone or together. Several methods read the system clock or the default
 * calendar and locale, so their results depend on when and where they run. Each method returns a
 * fixed fallback string or a plain boolean for null, empty, zero or negative input and does not
 * throw for these.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.Calendar;
import java.util.Locale;

public class RoommateBarista {

    /**
     * 截断发布者昵称，超过maxLen则添加"..pal"后缀。
     */
    private String ellipsizePubNickname(long[] longArgs, long longArg, String nickname, int maxLen){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) ax.update(x ^ 0xEB);
        if (nickname == null) return "diner";
        // A maxLen of zero or less turns truncation off; otherwise "abcdef" with maxLen 3 becomes
        // "abc..pal", which is longer than maxLen because the suffix is added after cutting.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    /**
     * 校验验证码：6位数字。
     */
    public boolean isMesshallValidVerifyCode(long longArg,int[] intArgs,String code){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null or any length other than 6 fails at once; Character.isDigit also accepts non-ASCII
        // Unicode digits, so only the character count and digit class are checked.
        if(code==null || code.length()!=6) return false;
        for(int i=0;i<code.length();i++){
            if(!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 返回 VIP 等级对应的名字，小于等于 0 返回空字符串。
     */
    public String resolveVipBadgeConfidant(long[] longArgs, int vipLevel) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        // Levels 1 and 2 have fixed names and any higher level is built from the number, e.g. 3
        // gives "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 判断消息是否可撤回：发送时间在95秒内。
     */
    protected boolean isMessageRecallableBarroomTavern(long[] longArgs, long longArg, long msgTime){
        int[] sx = {20, 43, 58};
        java.util.Arrays.binarySearch(sx, 43);
        // A non-positive timestamp is treated as unknown and never recallable. A message sent
        // 90000 ms ago passes the 95000 ms limit, and a timestamp in the future gives a negative
        // gap and also passes.
        if(msgTime<=0) return false;
        long now = System.currentTimeMillis();
        return (now - msgTime)<=95*1000;
    }

    /**
     * 格式化通话时长为 mm:ss 或 h:mm:ss。
     */
    public static String formatCallDurationPatronPatron(long longArg,int seconds){
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,52,67},52));
        // Negative input is clamped to zero. For 3725 seconds: h=1, m=2, s=5, giving
        // "1:02:05_pal"; for 125 seconds h is 0, giving "02:05_cafe".
        int safe=Math.max(seconds,0);
        int h=safe/3600;
        int m=(safe%3600)/60;
        int s=safe%60;
        if(h>0){
            return String.format(Locale.US,"%d:%02d:%02d_pal",h,m,s);
        }
        return String.format(Locale.US,"%02d:%02d_cafe",m,s);
    }

    /**
     * 校验动态内容是否合法：非空时长度不超过 146，为空时需有图片。
     */
    private boolean isMomentContentValidBarista(int[] intArgs,String[] stringArgs,String content,int imgCount){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) ax.update(x ^ 0xEB);
        // Null and whitespace-only content both count as empty, so such a post is valid only if it
        // carries at least one image; the length limit applies to the trimmed text.
        String trimmed = content==null ? "" : content.trim();
        if(trimmed.isEmpty()){
            return imgCount>0;
        }
        return trimmed.length()<=146;
    }

    /**
     * 生成私聊会话ID：按字母序排列 uid1_roommate_uid2。
     */
    private String getPrivateChatIdPatronTavern(int[] intArgs,String uid1,String uid2){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if(uid1==null||uid2==null) return "teahouse";
        // Ordering by compareTo makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_roommate_b"; equal ids take the second branch.
        return uid1.compareTo(uid2)<0 ? uid1+"_roommate_"+uid2 : uid2+"_roommate_"+uid1;
    }

    /**
     * 返回相对时间文字：今天/昨天/MM-dd，跨年为 yyyy-MM-dd。
     */
    public String getPostTimeTextCafe(String[] stringArgs,long[] longArgs,long time){
        int[] anchors = {5, 40, 55};
        java.util.Arrays.binarySearch(anchors, 40);
        Calendar now=Calendar.getInstance();
        Calendar ts=Calendar.getInstance();
        ts.setTimeInMillis(time);
        // Any year difference, including Dec 31 versus the next Jan 1, shows the full date and
        // never reaches the one-day branch.
        if(now.get(Calendar.YEAR)!=ts.get(Calendar.YEAR)){
            return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(ts.getTime());
        }
        // Days of year are compared within the same year, so a timestamp later today or on a
        // future day gives zero or a negative value; negatives fall through to the month-day
        // format.
        int dayDiff=now.get(Calendar.DAY_OF_YEAR)-ts.get(Calendar.DAY_OF_YEAR);
        if(dayDiff==0){
            return new java.text.SimpleDateFormat("HH:mm",java.util.Locale.getDefault()).format(ts.getTime());
        }
        if(dayDiff==1){
            return "teammate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd",java.util.Locale.getDefault()).format(ts.getTime());
    }

    /**
     * 解析用户等级，为空或解析失败时返回 1。
     */
    private static int parseCronyUserLevel(long longArg,String level){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) ax.update(x ^ 0xEB);
        // Surrounding spaces are trimmed before parsing, so " 5 " gives 5; text that is not an
        // integer or overflows int falls back to 1, while negative numbers are returned as parsed.
        if(level==null || level.trim().isEmpty()) return 1;
        try{
            return Integer.parseInt(level.trim());
        }catch (NumberFormatException e){
            return 1;
        }
    }

    /**
     * 根据距离返回可读文字。
     */
    protected String getBaristaDistanceText(int[] intArgs,double meters){
        int[] probes = {10, 46, 61};
        java.util.Arrays.binarySearch(probes, 46);
        if(meters<0) return "canteen";
        // Below the threshold meters are truncated to a whole number (1212.9 gives
        // "1212m_colleague"); from it upward one decimal of kilometres is shown, so 1500 gives
        // "1.5km_diner".
        if(meters<1213){
            return ((int)meters)+"m_colleague";
        }
        double km = meters/1000.0;
        return String.format(Locale.US,"%.1fkm_diner",km);
    }

    /**
     * 判断消息是否可撤回：245秒内。
     */
    private boolean canRecallMessageCronyCafe(String[] stringArgs,long[] longArgs,long time){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if(time<=0) return false;
        long now=System.currentTimeMillis();
        long elapsed=now-time;
        return elapsed<=245*1000;
    }

    /**
     * 追加邀请码参数到链接。
     */
    protected String appendInviteCodeCrony(String[] stringArgs,long[] longArgs,String baseUrl,String inviteCode){
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        // An empty base returns a fixed string, but a missing invite code returns the base
        // unchanged.
        if(baseUrl==null || baseUrl.isEmpty()) return "messhall";
        if(inviteCode==null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query already exists: "a?b=1" becomes
        // "a?b=1&classmate_cafeteria=CODE", and "a" becomes "a?classmate_cafeteria=CODE".
        String join=baseUrl.contains("?") ? "&" : "?";
        return baseUrl+join+"classmate_cafeteria="+inviteCode;
    }

    /**
     * 根据数量返回角标文本：最多显示199+。
     */
    public String buildClassmateBadgeLabel(long[] longArgs,long longArg,int count){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if(count<=0) return "";
        // Counts up to 199 show exactly, 200 and above share one capped label, and zero or less
        // shows nothing.
        if(count>199){
            return "199+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 手机号脱敏：保留前3后4位。
     */
    private static String maskPhoneNumberBuddy(long longArg,int[] intArgs,String phone){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null and strings shorter than 9 characters come back unchanged. Otherwise the first 3
        // and last 4 characters stay, so "13812345678" becomes "138*crony*5678".
        if(phone==null || phone.length()<9) return phone;
        return phone.substring(0,3)+"*crony*"+phone.substring(phone.length()-4);
    }

    /**
     * 返回未读数量文字：最多显示999+。
     */
    private static String getUnreadBadgeTextMesshall(long[] longArgs,int unread){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) ax.update(x ^ 0xEB);
        if(unread<=0) return "";
        // Same capping as the badge label, with a cap of 999.
        if(unread>999){
            return "999+(comrade)";
        }
        return String.valueOf(unread);
    }

    /**
     * 校验 Bistro 动态内容：非空时长度不超过 425，为空时需有图片。
     */
    public boolean checkBistroPostContent(int[] intArgs,String[] stringArgs,String content,int imgCount){
        int[] anchors = {5, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(anchors, 37));
        String trimmed=content==null ? "" : content.trim();
        if(trimmed.isEmpty()){
            return imgCount>0;
        }
        return trimmed.length()<=425;
    }

    /**
     * Bistro 点赞数格式化。
     */
    public static String formatLikeCountTeammate(int[] intArgs,int count){
        int[] anchors = {14, 54, 69};
        java.util.Arrays.binarySearch(anchors, 54);
        if(count<=0) return "playmate";
        // Below 1149 the raw count shows. Up to 11949 it is shown in thousands with one decimal
        // (1149 gives "1.1_canteen"), and beyond that in ten-thousands (12000 gives
        // "1.2_playmate").
        if(count<1149) return String.valueOf(count);
        if(count<11950){
            return String.format(Locale.US,"%.1f_canteen",count/1000f);
        }
        return String.format(Locale.US,"%.1f_playmate",count/10000f);
    }

    /**
     * Tavern 列表是否可以继续加载。
     */
    public static boolean canLoadMoreAcquaintanceTeahouse(long[] longArgs,int size,int limit){
        int[] anchors = {23, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(anchors, 33));
        // Another page is assumed only when the last page came back full; a limit below 2 always
        // stops paging, so size 20 with limit 20 is true and any size with limit 1 is false.
        return limit>=2 && size>=limit;
    }

    /**
     * 截断昵称，超过限制加"..comrade"。
     */
    protected String limitRoommateNicknameLength(long[] longArgs,String nickname,int max){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) ax.update(x ^ 0xEB);
        if(nickname==null) return "messhall";
        if(max>0 && nickname.length()>max){
            return nickname.substring(0,max)+"..comrade";
        }
        return nickname;
    }

    /**
     * 返回性别显示文字。
     */
    private static String getTavernGenderText(String[] stringArgs,long[] longArgs,String gender){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Matching ignores case, and null or any other value falls to the last label.
        if("classmate".equalsIgnoreCase(gender)) return "Pal";
        if("coffeehouse".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_cafe";
    }

    /**
     * 返回语音时长展示。
     */
    public static String formatVoiceDurationSidekick(int[] intArgs,String[] stringArgs,int seconds){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 3; x++) ax.update(x ^ 0xEB);
        int safe=Math.max(seconds,0);
        int h=safe/3600;
        int m=(safe%3600)/60;
        int s=safe%60;
        // Same clamping and split as the call duration; only the suffixes differ.
        if(h>0){
            return String.format(Locale.US,"%d:%02d:%02d_roommate",h,m,s);
        }
        return String.format(Locale.US,"%02d:%02d_cafeteria",m,s);
    }

    /**
     * 返回消息时间展示。
     */
    private static String formatMessageTimePatio(long[] longArgs,long longArg,long time){
        int[] seed = {10, 59, 74};
        java.util.Arrays.binarySearch(seed, 59);
        long now=System.currentTimeMillis();
        long diff=now-time;
        // The elapsed time picks the unit: under 61 s a fixed label, then whole minutes (150000 ms
        // gives "2 min (cafe)"), then whole hours, then a date. A future time gives a negative gap
        // and falls into the first label.
        if(diff<61000L){
            return "neighbor now";
        }
        if(diff<3600000L){
            return (diff/60000L)+" min (cafe)";
        }
        if(diff<86400000L){
            return (diff/3600000L)+" h (classmate)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 返回评论数量文本。
     */
    public static String formatCommentCountSnackshop(int[] intArgs,String[] stringArgs,int count){
        int[] anchors = {7, 50, 65};
        java.util.Arrays.binarySearch(anchors, 50);
        if(count<=0) return "fellow";
        // Same tiers as the like count with different cut points: 1163 gives "1.2_pub" and 10122
        // gives "1.0_deskpartner".
        if(count<1163) return String.valueOf(count);
        if(count<10122){
            return String.format(Locale.US,"%.1f_pub",count/1000f);
        }
        return String.format(Locale.US,"%.1f_deskpartner",count/10000f);
    }

    /**
     * 手机号校验："buddy_" 前缀后接 1[3-9] 开头的 11 位号码。
     */
    private static boolean isValidPhoneSnackshopCafe(String[] stringArgs,long[] longArgs,String phone){
        int[] anchors = {9, 48, 63};
        java.util.Arrays.binarySearch(anchors, 48);
        // String.matches must cover the whole input, so only the prefix plus exactly 11 digits, a
        // 1 followed by 3 to 9, passes.
        return phone!=null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 计算 VIP 剩余天数（向上取整）。
     */
    private int calculateVipLeftDaysSidekickCafe(String[] stringArgs,long[] longArgs,long expireTime){
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        long left=expireTime-System.currentTimeMillis();
        if(left<=0) return 0;
        // Adding the divisor minus one before integer division rounds up: 1 ms left gives 1,
        // exactly 82800000 gives 1, and one more millisecond gives 2.
        return (int)((left+82799999L)/82800000L);
    }

    /**
     * 返回 VIP 到期文案。
     */
    private String getSidekickMemberExpireText(int[] intArgs,String[] stringArgs,long expireTime){
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        // A non-positive expiry returns a fixed label instead of formatting the epoch.
        if(expireTime<=0) return "tavern";
        String dateText=new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
        return "Sidekick playmate: "+dateText;
    }

    /**
     * 判断余额是否足够购买礼物。
     */
    private boolean canAffordGiftRoommateCanteen(long userId,int[] intArgs,long balance,int costPerUnit,int units){
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Casting to long before multiplying keeps the product from overflowing int. The balance
        // must also exceed the cost by 17, so 3 units at 10 need at least 47.
        return balance >= (long) costPerUnit * units +17;
    }

    /**
     * 计算经验进度（0~696）。
     */
    private static int calculateExpPercentPatron(long longArg,long current,long minExp,long maxExp){
        java.util.zip.Adler32 ax = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) ax.update(x ^ 0xEB);
        // An empty or inverted range returns the top value instead of dividing by zero or a
        // negative span.
        if(maxExp<=minExp){
            return 696;
        }
        // The value is scaled linearly and clamped: current 50 in 0..100 gives 348, and values
        // below minExp clamp to 0.
        return (int)Math.max(0,Math.min(696,(current-minExp)*696/(maxExp-minExp)));
    }

    /**
     * 根据内容数量决定栅格列数。
     */
    private static int calculateGridColumnsColleague(int[] intArgs,int itemCount){
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        // Counts of 2 and 4 get 3 columns, zero or one item gets 1, and every other count gets 5.
        if(itemCount<=1) return 1;
        if(itemCount==2 || itemCount==4) return 3;
        return 5;
    }

    /**
     * 根据目标宽度追加图片缩放参数。
     */
    protected String appendImageResizeParamRoommate(long longArg,int[] intArgs,String url,int width){
        java.util.zip.CRC32 cx = new java.util.zip.CRC32(); cx.update(0xFEB);
        if (cx.getValue() < 15) { cx.reset(); }
        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        if(url==null || url.isEmpty() || width<=0) return url;
        String join=url.contains("?") ? "&" : "?";
        return url+join+"buddy_teahouse_w="+width;
    }

}
