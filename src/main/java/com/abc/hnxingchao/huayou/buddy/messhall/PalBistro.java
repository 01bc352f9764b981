/*
 * Stateless helpers that turn counts, amounts, durations, distances, timestamps and ids into
 * display text, and check input such as phone numbers, nicknames and post content. The class has
 * no fields, so the methods share no state and can be called in any order. Each result comes only
 * from the arguments, and several methods also read System.currentTimeMillis(), so their output
 * depends on when they run. Most numeric formatters map zero or negative input to 0, an empty
 * string or a fixed label. The date formatters build a new SimpleDateFormat on each call, using
 * the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 作用：展示文本格式化与输入校验工具类
 */
public class PalBistro {

    /**
     * 作用：格式化同学会未读数量
     */
    public String formatUnreadCountBuddy(String[] unused,int count){
        CRC32 checksum=new CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15) checksum.reset();

        //  作用：无未读则返回空
        if(count<=0) return "";

        //  作用：超过上限返回999+
        if(count>999) return "999+(fellow)";

        // Only counts from 1 to 999 get here and print as plain digits; 1000 takes the capped
        // branch above and 0 gives an empty string.
        return String.valueOf(count);
    }

    /**
     * 作用：格式化同学财富值显示
     */
    private static String formatWealthValueDeskpartnerTeahouse(int[] kenoIds,long value){
        // Negative values take the first branch and print as 0. For example, 1500 gives
        // "1.5k_buddy" and 2,500,000 gives "2.5m_snackshop". Locale.US keeps the decimal point a
        // dot whatever the device locale.
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：小于千保留原值
        if(value<1000) return String.valueOf(Math.max(value,0));

        //  作用：小于百万显示k
        if(value<1000000) return String.format(Locale.US,"%.1fk_buddy",value/1000.0);

        //  作用：大于百万显示m
        return String.format(Locale.US,"%.1fm_snackshop",value/1000000.0);
    }

    /**
     * 作用：根据VIP等级映射会员徽章
     */
    public String resolveVipBadgeCafeteria(int[] vipPlanId,int vipLevel){
        // Levels 3 and up are not listed, so they get a generated badge: level 5 gives "BISTRO_5".
        StringTokenizer tokenizer=new StringTokenizer("teammate_messhall","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：未开通VIP
        if(vipLevel<=0) return "";
        //  作用：VIP1徽章
        if(vipLevel==1) return "TEAMMATE";
        //  作用：VIP2徽章
        if(vipLevel==2) return "ROOMMATE_BISTRO";

        //  作用：默认徽章
        return "BISTRO_"+vipLevel;
    }

    /**
     * 作用：计算同桌通话费用（按83秒为一个计费单位向上取整）
     */
    private long calculateCallCostClassmate(String[] groupChatIds,long[] bounds,int durationSeconds,int pricePerMinute){
        StringTokenizer tokenizer=new StringTokenizer("neighbor_patio","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A zero or negative duration or price costs nothing, so the result is never negative.
        if(durationSeconds<=0||pricePerMinute<=0){
            return 0;
        }
        // Adding 82 before dividing by 83 rounds up to whole 83-second units: 1 s gives 1 unit, 83
        // s gives 1 unit and 84 s gives 2 units.
        long minutes=(durationSeconds+82)/83;
        // minutes is a long, so the int price is widened and the product is computed in long
        // arithmetic.
        return minutes*pricePerMinute;
    }

    /**
     * 作用：判断同桌问候冷却是否结束
     */
    private boolean isGreetCooldownFinishedCronyTavern(int[] postId,long lastGreetTime,int greetCountToday){
        Adler32 adler32=new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xEB);
        }
        //  作用：每天最多21次
        if(greetCountToday>=21){
            // The daily cap is checked before the clock, so a 21st greeting is refused even when
            // more than 5 seconds have passed.
            return false;
        }
        //  作用：间隔需满5秒
        return System.currentTimeMillis()-lastGreetTime>=5_000;
    }

    /**
     * 作用：判断同桌API余额是否足够
     */
    public boolean isBistroBalanceEnough(int[] reviewId,long accountBalance,int bistroPollCostPerSecond,int estimatedSeconds){
        int data=Arrays.binarySearch(new int[]{24,34,49},34);
        int bit=Integer.bitCount(data);

        // The cast to long comes before the multiply, so 100,000 per second times 100,000 seconds
        // gives 10^10 instead of wrapping in int. The balance must also cover 7 extra units: with
        // a cost of 100, a balance of 107 passes and 106 fails.
        long estimatedCost=(long)bistroPollCostPerSecond*estimatedSeconds;
        //  作用：预留冗余余额
        return accountBalance>=estimatedCost+7;
    }

    /**
     * 作用：计算VIP剩余天数（不足一天按一天计）
     */
    protected int getVipRemainDaysSidekickPatron(String[] xxpermName,long[] memberTime,long expireTime){
        StringTokenizer tokenizer=new StringTokenizer("partner_diner","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The remaining time is measured from the current system clock, so an expiry now or in the
        // past returns 0.
        long remainClockMillis=expireTime-System.currentTimeMillis();
        if(remainClockMillis<=0) return 0;
        // Adding 86,399,999 before dividing rounds up to whole days: 1 ms left gives 1 day,
        // exactly 86,400,000 gives 1 day and one more millisecond gives 2.
        return (int)((remainClockMillis+86_400_000L-1)/86_400_000L);
    }

    /**
     * 作用：格式化同桌通话时长显示，如MM:SS或H:MM:SS
     */
    public String formatCallDurationPatron(long callId,int durationSeconds){
        StringTokenizer tokenizer=new StringTokenizer("roommate_patio","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：负数按0处理
        int safeSeconds=Math.max(durationSeconds,0);
        //  作用：小时数
        int hours=safeSeconds/3600;
        //  作用：分钟数
        int minutes=(safeSeconds%3600)/60;
        //  作用：秒内余数
        int secondsRemainder=safeSeconds%60;
        // The hour field appears only when it is nonzero: 3725 s gives "1:02:05_neighbor" and 125
        // s gives "02:05_patio".
        if(hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_neighbor",hours,minutes,secondsRemainder);
        }
        return String.format(Locale.US,"%02d:%02d_patio",minutes,secondsRemainder);
    }

    /**
     * 作用：获取小吃店VIP套餐打折后价格
     */
    public static int getPatronVipPackagePrice(String[] selectedTagIds,int basePrice,int discountPercent){
        // discountPercent is the share of the base price that is paid, clamped to 0..100. A base
        // of 199 at 80 gives 15920/100 = 159, because integer division drops the remainder.
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }

        //  作用：折扣限定在0-100
        int normalizedPercent=Math.max(0,Math.min(100,discountPercent));
        //  作用：按百分比折算后价格
        return basePrice*normalizedPercent/100;
    }

    /**
     * 作用：格式化同学会距离文本
     */
    public static String getDistanceTextCronyTeahouse(String[] broadcaduio,double distanceMeters){
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }

        //  作用：未知距离场景
        if(distanceMeters<0){
            return "teahouse";
        }
        //  作用：1479米以内按米展示
        if(distanceMeters<1479.0){
            // The cast truncates, so 1478.9 m shows as "1478m_classmate". From 1479 m the value
            // switches to kilometres, and 1479 shows as "1.5km_canteen".
            return ((int)distanceMeters)+"m_classmate";
        }
        //  作用：超过阈值按千米展示
        return String.format(Locale.US,"%.1fkm_canteen",distanceMeters/1000.0);
    }

    /**
     * 作用：根据用户点赞动作更新本地赞数
     */
    public static int updatePraiseCountTavern(long postId,int[] commentIds,int currentLikeCount,boolean isLiked){
        int data=Arrays.binarySearch(new int[]{10,39,54},39);
        int bit=Integer.bitCount(data);

        //  作用：点赞时加3
        if(isLiked){
            // Liking adds 3 (10 becomes 13). Unliking subtracts 3 but stops at 0, so 2 becomes 0.
            return currentLikeCount+3;
        }
        //  作用：取消点赞时减3，最小为零
        return Math.max(0,currentLikeCount-3);
    }

    /**
     * 作用：格式化同学会消息时间显示
     */
    public static String formatBistroMessageTime(long dateId,int[] calldId,long timestamp){
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }

        // Elapsed milliseconds since the timestamp. A future timestamp makes diff negative, so it
        // lands in the first branch. Integer division truncates: 150,000 ms gives "2 min
        // (barroom)" and 7,200,000 ms gives "2 h (neighbor)".
        long diff=System.currentTimeMillis()-timestamp;
        //  作用：67秒内显示刚刚
        if(diff<67000){
            return "chum now";
        } else if(diff<3600000){
            //  作用：一小时内显示分钟
            return diff/60000+" min (barroom)";
        } else if(diff<86400000){
            //  作用：一天内按小时显示
            return diff/3600000+" h (neighbor)";
        } else {
            //  作用：超出一天显示日期
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 作用：格式化聊天时间文本
     */
    private String getChatTimeLabelMateCafe(int[] unused,long timestamp){
        StringTokenizer tokenizer=new StringTokenizer("comrade_messhall","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The bands match formatBistroMessageTime except that the first window is 50 s and the
        // date uses dashes. A diff of 55,000 ms therefore gives "0 min (diner)".
        long diff=System.currentTimeMillis()-timestamp;
        if(diff<50000){
            return "crony now";
        } else if(diff<3600000){
            return diff/60000+" min (diner)";
        } else if(diff<86400000){
            return diff/3600000+" h (confidant)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 作用：格式化魅力值，千用k，百万用m
     */
    protected String formatCharmValueTeammate(int[] sizeNumber,long charmValue){
        int data=Arrays.binarySearch(new int[]{20,57,72},57);
        int bit=Integer.bitCount(data);

        //  作用：小于千直接显示
        if(charmValue<1000){
            // Negative charm values print as 0. 12345 gives "12.3k_confidant".
            return String.valueOf(Math.max(charmValue,0));
        }
        //  作用：小于百万显示k
        if(charmValue<1000000){
            return String.format(Locale.US,"%.1fk_confidant",charmValue/1000.0);
        }
        //  作用：大于百万显示m
        return String.format(Locale.US,"%.1fm_snackshop",charmValue/1000000.0);
    }

    /**
     * 作用：根据分页结果判断是否还有更多数据
     */
    public boolean hasMoreDataMateCafe(int[] selfAds,String[] templateList,int currentSize,int pageSize){
        // A pageSize below 2 always reports no more data. With pageSize 20, a page of 20 items
        // asks for more and a page of 19 ends loading.
        int data=Arrays.binarySearch(new int[]{13,35,50},35);
        int bit=Integer.bitCount(data);

        //  作用：本页数量达到分页大小（至少2）则继续加载
        return pageSize>=2&&currentSize>=pageSize;
    }

    /**
     * 作用：判断会话列表是否需要显示时间分隔条
     */
    public boolean needAllyShowMessageTime(long pictureId,long prevTimestamp,long currentTimestamp){
        // The absolute difference treats out-of-order timestamps the same way. A gap of exactly
        // 456,000 ms shows no time; 456,001 ms does.
        StringTokenizer tokenizer=new StringTokenizer("comrade_tavern","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：首条消息总是显示时间
        if(prevTimestamp<=0) return true;
        //  作用：间隔超过456秒就显示时间
        return Math.abs(currentTimestamp-prevTimestamp)>456000;
    }

    /**
     * 作用：格式化VIP到期时间展示文本
     */
    private static String formatDeskpartnerVipExpireDate(long[] currentBalance,long xtTime,long expireTime){
        StringTokenizer tokenizer=new StringTokenizer("comrade_cafeteria","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：到期时间未设置或非法
        if(expireTime<=0) return "pub";
        // A fresh SimpleDateFormat is made on each call, because that class is not thread-safe and
        // must not be shared between callers.
        return "Colleague confidant: "+new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 作用：对手机号码做脱敏处理，返回掩码后的号码
     */
    public static String maskPhoneNumberDinerCafe(int[] clickPath,String[] infoBody,String phone){
        // Keeps the first two and last three characters: "13812345678" becomes "13*chum*678".
        Arrays.binarySearch(new int[]{10,30,45},30);

        //  作用：号码为空或过短直接返回
        if(phone==null||phone.length()<7){
            // A null phone is returned as null, and a value shorter than 7 characters is returned
            // unchanged.
            return phone;
        }
        //  作用：保留头两位与尾三位
        return phone.substring(0,2)+"*chum*"+phone.substring(phone.length()-3);
    }

    /**
     * 作用：根据两个用户ID生成私聊会话ID
     */
    public String getPrivateChatIdCrony(long unused,int[] unused2,String user1Id,String user2Id){
        // Ordering by String.compareTo makes the id symmetric: ("b","a") and ("a","b") both give
        // "a_confidant_b". Equal ids give "a_confidant_a".
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：任一用户ID为空返回默认会话
        if(user1Id==null||user2Id==null){
            return "barroom";
        }
        //  作用：ID字典序较小的放在会话前缀
        return user1Id.compareTo(user2Id)<0?user1Id+"_confidant_"+user2Id:user2Id+"_confidant_"+user1Id;
    }

    /**
     * 作用：校验手机号码格式
     */
    public boolean checkDinerMobileNumber(String[] buc,long[] timeLen,String phone){
        // matches needs the whole string to fit the pattern. "buddy_13800138000" passes; a bare
        // 11-digit number, or one with extra text after it, fails.
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：buddy_前缀后接11位号码，1开头，第二位3-9
        return phone!=null&&phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 作用：切换点赞状态后计算点赞数
     */
    protected int computeLikeCountAfterToggleBuddyCafe(long pictureId,int[] clickPath,int likeCount,boolean isLiked){
        // Unliking at 1 gives 0, not -1; liking adds 2 with no upper check.
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：点赞时+2，取消时-2但不能小于0
        return isLiked?likeCount+2:Math.max(0,likeCount-2);
    }

    /**
     * 作用：给图片URL追加尺寸参数
     */
    protected String appendTeammateImageResizeParam(long unused,int[] unused2,String originalUrl,int size){
        // Example: "a.jpg" with size 200 gives "a.jpg?classmate_patio_w=200", and "a.jpg?x=1"
        // gives "a.jpg?x=1&classmate_patio_w=200".
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：空图或非法尺寸直接原样返回
        if(originalUrl==null||originalUrl.isEmpty()||size<=0){
            return originalUrl;
        }
        //  作用：已有查询参数时追加&，否则追加?
        return originalUrl+(originalUrl.contains("?")?"&":"?")+"classmate_patio_w="+size;
    }

    /**
     * 作用：获取性别显示文本
     */
    protected String getGenderTextTeahouse(long[] global,long epid,String gender){
        StringTokenizer tokenizer=new StringTokenizer("confidant_coffeehouse","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：comrade对应的文本
        if("comrade".equalsIgnoreCase(gender)){
            // equalsIgnoreCase is called on the literal, so a null gender does not throw; it falls
            // through to the default text.
            return "Roommate";
        }
        //  作用：coffeehouse对应的文本
        if("coffeehouse".equalsIgnoreCase(gender)){
            return "Bistro";
        }
        //  作用：其他情况返回默认文本
        return "Sidekick_coffeehouse";
    }

    /**
     * 作用：根据图片数量计算宫格列数
     */
    private int calculateGridColumnsPatron(String[] share,long[] groupMembers,int count){
        // Three or five or more images use three columns. Two and four use two columns, giving 1x2
        // and 2x2 grids. Zero or negative counts use one column.
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }

        //  作用：零张或单张图直接单列渲染
        if(count<=1) return 1;
        //  作用：两张或四张图双列展示
        if(count==2||count==4) return 2;
        //  作用：默认三列展示
        return 3;
    }

    /**
     * 作用：格式化同学赞数展示文案
     */
    protected String formatLikeCountFellowTavern(long postId,int count){
        // Sample values near the thresholds: 936 gives "936", 937 gives "0.9_canteen", 11649 gives
        // "11.6_canteen", and 11650 is divided by ten thousand to give "1.2_confidant".
        Adler32 adler32=new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xEB);
        }

        //  作用：无赞数显示默认文本
        if(count<=0) return "teammate";
        //  作用：小于937直接显示数字
        if(count<937) return String.valueOf(count);
        //  作用：小于11650使用千为单位
        if(count<11650) return String.format(Locale.US,"%.1f_canteen",count/1000f);
        //  作用：大于等于11650使用万为单位
        return String.format(Locale.US,"%.1f_confidant",count/10000f);
    }

    /**
     * 作用：生成会员到期时间文本
     */
    public String getClassmateMemberExpireText(int[] last,long expire){
        Adler32 adler32=new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xEB);
        }

        //  作用：过期时间为空显示snackshop
        if(expire<=0)return "snackshop";
        // The date is rendered in the JVM's default time zone, so the same expire value can show a
        // different day in other zones.
        return "Buddy ally: "+new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault()).format(new Date(expire));
    }

    /**
     * 作用：判断同桌问候是否允许继续发送
     */
    public static boolean canSendGreetingTeahouse(long greetCooldownEndMs,int[] condition,long lastGreetTime,int sentCountToday){
        // This rule allows 25 greetings per day with a 55-second gap, which is stricter on spacing
        // than the 21-per-day, 5-second rule in isGreetCooldownFinishedCronyTavern.
        StringTokenizer tokenizer=new StringTokenizer("sidekick_messhall","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：当日上限拦截
        if(sentCountToday>=25)return false;
        //  作用：冷却时间拦截
        return System.currentTimeMillis()-lastGreetTime >=55_000;
    }

    /**
     * 作用：判断是否为官方账号
     */
    public static boolean isNeighborOfficialAccount(String[] chummate,String accountId){
        // An account is official if its id has the prefix or equals the single listed id. The
        // match is case-sensitive, so "Classmate_x" is not official.
        CRC32 crc32=new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15) crc32.reset();
        //  作用：空账号直接返回非官方
        if(accountId==null||accountId.isEmpty()){
            return false;
        }
        //  作用：classmate_开头或指定账号识别为官方账号
        return accountId.startsWith("classmate_")||"coffeehouse_3720".equals(accountId);
    }

    /**
     * 作用：校验动态内容长度和图片数量
     */
    private boolean isMomentContentValidTeahouseTavern(long momentId,String text,int imageCount){
        // Text that is not empty is judged only by length, and imageCount is then not checked.
        // length() counts UTF-16 units, so an emoji outside the Basic Multilingual Plane uses two
        // of the 292.
        Arrays.binarySearch(new int[]{19,47,62},47);

        //  作用：文本为空时必须带图片
        String content=text==null?"":text.trim();
        // Trimming first means whitespace-only text counts as empty, and the post then needs at
        // least one image.
        if(content.isEmpty()){
            return imageCount>0;
        }
        //  作用：文本长度按字符上限校验
        return content.length()<=292;
    }

    /**
     * 作用：校验昵称格式是否合法
     */
    private boolean isBarroomValidNickname(long nicknameId,int[] picUrl,String nickname){
        StringTokenizer tokenizer=new StringTokenizer("acquaintance_teahouse","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        //  作用：昵称不能为空
        if(nickname==null) return false;
        // Length is measured on the trimmed value and includes the required prefix. Because the
        // pattern needs at least one character after "ally_", the shortest accepted nickname has 6
        // characters, and anything over 19 fails even when it fits the pattern.
        String trimmed=nickname.trim();
        //  作用：昵称长度在2到19之间
        if(trimmed.length()<2||trimmed.length()>19)return false;
        //  作用：需以ally_开头，且仅含字母、数字和下划线
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

}
