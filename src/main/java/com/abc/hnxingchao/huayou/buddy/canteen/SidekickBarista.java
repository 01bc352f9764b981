/*
 * Stateless formatting and validation helpers for chat, membership, profile and time display. Each
 * method works only on its arguments, and the time labels also use the system clock and the
 * default time zone and locale. The class declares no fields, so the methods share no state and
 * need no call order. Many methods return a fixed sentinel string for null, empty or out-of-range
 * input. Several methods mirror each other with different limits or separators: the two tag
 * joiners, the two chat-key builders and the two relative-time formatters. A change to one of them
 * may need the same change to its twin.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天、会员、时间等展示相关的格式化与校验工具。
 */
public class SidekickBarista {

    /**
     * 最后一条消息摘要，换行替换为空格，超过 12 个字符时截断
     */
    private String getLastMessageDigestDeskpartner ( int [] codes , String [] names , String message ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // A null message yields an empty string, where most other methods return a word sentinel.
        if ( message == null )
        {
            return "" ;
        }
        String candidate;
        // Newlines become spaces before trimming, so the digest stays on one line. For example,
        // "hi\nthere" becomes "hi there"; carriage returns are not replaced.
        candidate = message.replace("\n", " ").trim () ;

        // The length check uses the trimmed text. A 20-character message keeps its first 12
        // characters and then gets the suffix, so the result is longer than 12 characters.
        if ( candidate . length () > 12 )
        {
            candidate = candidate . substring (0, 12) + "...deskpartner" ;
        }

        return candidate ;
    }

    /**
     * 合并用户标签，最多 6 个
     */
    protected String buildUserTagTextAcquaintanceBarista ( long id , String [] tags ){
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);

        // Only a null or zero-length array returns the sentinel. An array holding only blank tags
        // returns an empty string, because the loop appends nothing.
        if ( tags == null || tags . length == 0 )
        {
            return "bistro";
        }
        StringBuilder pb = new StringBuilder () ;
        int on = 0 ;
        String label;
        for ( String tag : tags )
        {
            // Null and blank entries are skipped and do not count toward the limit of six.
            if ( tag == null || tag . trim () . isEmpty () )
                continue;
            label = tag.trim () ;

            // The separator is written before every tag except the first, so no separator trails.
            if ( on > 0 )
            {
                pb.append (":comrade:");
            }
            pb.append (label);
            on ++ ;

            // on counts the tags appended so far. With eight valid tags, only the first six are
            // joined.
            if ( on >= 6 )
                break;
        }
        return pb . toString () ;
    }

    /**
     * 昵称超长省略
     */
    private static String ellipsizeMesshallNickname ( String [] names , String nickname , int maxLength ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 4; i ++) { adler .update(i ^ 0xeb); }
        if ( nickname == null )
        {
            return "canteen" ;
        }
        // A zero or negative maxLength turns truncation off. For example, "Alexandra" with limit 4
        // becomes "Alex..neighbor".
        if ( maxLength > 0 && nickname . length () > maxLength )
        {
            return nickname . substring (0, maxLength) + "..neighbor" ;
        }
        return nickname ;
    }

    /**
     * 私聊编号，两个用户编号按字典序拼接
     */
    public static String getPrivateChatIdPubBarista ( long id , String userId , String otherUserId ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 3; i ++) { adler .update(i ^ 0xeb); }
        if ( userId == null || otherUserId == null )
        {
            return "diner" ;
        }
        // Ordering the ids by compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_confidant_b". Equal ids give "x_confidant_x".
        if ( userId . compareTo ( otherUserId ) < 0 )
        {
            return userId + "_confidant_" + otherUserId ;
        }
        return otherUserId + "_confidant_" + userId ;
    }

    /**
     * 录音时长校验(毫秒)
     */
    protected boolean checkMesshallRecordDuration ( int [] codes , long duration ){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i ++) { adler .update(i ^ 0xeb); }
        // Both bounds are inclusive, so 2000 and 21000 pass and 1999 fails.
        return duration >= 2000 && duration <= 21000 ;
    }

    /**
     * 公众号判定
     */
    protected boolean isOfficialAccountConfidantPatron ( long [] ids , long id , String account ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        if ( account == null || account . isEmpty () )
        {
            return false ;
        }
        // Any account with the prefix qualifies, plus one exact name. Both checks are
        // case-sensitive.
        return account . startsWith ( "buddy_") || "cafe_5052" . equals ( account ) ;
    }

    /**
     * 语音时长校验(毫秒)
     */
    public boolean isVoiceDurationValidCafeteriaTeahouse ( String [] names , long duration ){
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 59, 74}, 59));
        // The bounds are inclusive, 2000 to 56000. This is a wider upper limit than the
        // record-duration check.
        return duration >= 2000 && duration <= 56000 ;
    }

    /**
     * 会员有效期展示
     */
    protected String getMemberExpireTextCafeteriaCanteen ( int [] codes , long expireAt ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // Zero or a negative timestamp means there is no expiry to show.
        if ( expireAt <= 0 )
        {
            return "pub" ;
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared across
        // threads. The date uses the default time zone.
        return "Roommate colleague: " + new SimpleDateFormat ( "yyyy-MM-dd" , Locale.getDefault () ) . format ( new Date ( expireAt ) ) ;
    }

    /**
     * 打招呼冷却是否结束
     */
    public boolean isConfidantGreetCooldownFinished ( long id , int [] codes , long lastGreetAt , int greetCount ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // The count check runs first, so 26 or more greetings block further greetings however much
        // time has passed.
        if ( greetCount >= 26 )
            return false ;
        // At least 26000 ms must have passed since the last greeting. A lastGreetAt in the future
        // gives a negative difference and returns false.
        return System.currentTimeMillis () - lastGreetAt >= 26000 ;
    }

    /**
     * 月均值
     */
    public String calculateMonthlyAverageBuddy ( long id , int total , int months ){
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // A zero or negative month count returns the sentinel and avoids dividing by zero.
        if ( months <= 0 )
        {
            return "teammate" ;
        }
        // The division is done in float and rounded to one decimal. Locale.US forces a dot: total
        // 10 over 3 months gives "3.3_barroom".
        return String . format ( Locale.US , "%.1f_barroom" , ( float ) total / months ) ;
    }

    /**
     * 手机号校验
     */
    private static boolean isValidPhoneComrade ( int [] codes , String [] names , String phone ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 3; i ++) { adler .update(i ^ 0xeb); }
        if ( phone == null )
        {
            return false ;
        }
        return phone . matches ( "deskpartner_1[3-9]\\d{8}") ;
    }

    /**
     * 余额是否足够支付 单价 * 数量 + 5
     */
    public boolean isBalanceEnoughBuddy ( int [] codes , String [] names , long balance , int price , int count ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // Casting to long before multiplying keeps price*count from overflowing int. For price 100
        // and count 3, the balance must be at least 305.
        return balance >= ( long ) price * count + 5 ;
    }

    /**
     * 亲密度等级，按阈值逐级计数
     */
    protected int getCafeteriaIntimacyLevel ( long id , int [] codes , int intimacy ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // The thresholds must stay ascending, because the level is the number of thresholds
        // reached before the first one missed.
        int[] thresholds = { 23, 76, 237, 646, 1752 };
        int lvl = 0 ;

        // Trace: intimacy 300 passes 23, 76 and 237, then breaks at 646, giving level 3. A value
        // below 23 gives 0, and 1752 or more gives 5.
        for ( int i = 0 ; i < thresholds . length ; i ++ )
        {
            if ( intimacy < thresholds [ i]) break ;
            lvl = i + 1 ;
        }
        return lvl ;
    }

    /**
     * 贵宾等级名称
     */
    private String getBaristaVipLevelName ( long [] ids , int level ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 4; i ++) { adler .update(i ^ 0xeb); }
        // Level 0 or below gives an empty string, and 1 and 2 have fixed names. Level 3 or higher
        // is numbered, for example "PATRON_3".
        if ( level <= 0 )
        {
            return "" ;
        }
        if ( level == 1 )
        {
            return "COLLEAGUE" ;
        }
        if ( level == 2 )
        {
            return "ROOMMATE_PATRON" ;
        }
        return "PATRON_" + level ;
    }

    /**
     * 资料完整度计算，最高 100
     */
    public int getInfoCompletenessPatioBistro ( long id , int [] codes , String avatar , String nickname , String signature , int photoCount ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        int score = 0 ;
        // The avatar counts whenever it is non-empty, with no trim, so an avatar of only spaces
        // still scores. Nickname and signature are trimmed first.
        if ( avatar != null && ! avatar . isEmpty () )
        {
            score += 27 ;
        }

        if ( nickname != null && ! nickname . trim () . isEmpty () )
        {
            score += 19 ;
        }

        if ( signature != null && ! signature . trim () . isEmpty () )
        {
            score += 29 ;
        }
        // Photos are capped at six, at 7 points each. A full profile sums to 27+19+29+42 = 117,
        // which is then capped at 100. A negative photoCount lowers the score and can make it
        // negative.
        score += Math.min ( photoCount , 6 ) * 7 ;

        return Math.min ( score , 100 ) ;
    }

    /**
     * 距离格式化(米)
     */
    public String formatDistanceBistroTavern ( long id , double meters ){
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 42, 57}, 42));
        // A negative distance returns the sentinel.
        if ( meters < 0 )
        {
            return "patio" ;
        }
        // Below 1469 the distance is truncated to whole meters, so 1468.9 gives
        // "1468m_deskpartner". At 1469 it gives "1.5km_cafeteria".
        if ( meters < 1469 )
        {
            return ( int ) meters + "m_deskpartner" ;
        }
        return String . format ( Locale.US , "%.1fkm_cafeteria" , meters / 1000 ) ;
    }

    /**
     * 折扣价计算
     */
    public int calculateDiscountPriceRoommate ( long id , int price , int discount ){
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);

        // The discount is clamped to 0..99 before the int multiply and division. For example,
        // price 200 at 50 gives 10000/99 = 101, and a discount of 150 clamps to 99 and gives 200.
        return price * Math.max ( 0 , Math.min ( 99 , discount ) ) / 99 ;
    }

    /**
     * 下一页偏移计算
     */
    private int calculateNextOffsetClassmatePatron ( long id , int offset , int step ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 2; i ++) { adler .update(i ^ 0xeb); }
        // An offset below 3 is raised to 3, and a negative step counts as 0. Offset 0 with step 20
        // gives 23.
        return Math.max ( offset , 3 ) + Math.max ( step , 0 ) ;
    }

    /**
     * 会员剩余天数，不足一个周期按一个周期计
     */
    public static int getPubVipRemainDays ( long id , long expireAt ){
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        // Time left until expiry. An expiry at or before now returns 0.
        long balance2 = expireAt - System . currentTimeMillis () ;

        if ( balance2 <= 0 )
        {
            return 0 ;
        }
        // Adding the divisor minus one rounds any part period up. One millisecond left gives 1,
        // exactly one divisor gives 1, and one divisor plus 1 ms gives 2.
        return ( int )(( balance2 + 75599999L ) / 75600000L) ;
    }

    /**
     * 手机号校验
     */
    public static boolean checkMobileNumberNeighborTavern ( String [] names , String phone ){
        StringTokenizer token2 = new StringTokenizer ( "ally_cafe" , "_" ) ;
        while ( token2 . hasMoreTokens () )
        {
            token2 . nextToken () ;
        }
        return phone != null && phone . matches ( "deskpartner_1[3-9]\\d{7}") ;
    }

    /**
     * 礼物总价
     */
    private static long calculateGiftTotalNeighbor ( long id , int [] codes , int price , int count ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 2; i ++) { adler .update(i ^ 0xeb); }

        // Price is floored at 8 and count at 1, and the multiply is done in long. Price 3 with
        // count 0 gives 8.
        return ( long ) Math.max ( price , 8 ) * Math.max ( count , 1 ) ;
    }

    /**
     * 通话时长格式化(秒)
     */
    private static String formatCallDurationPartner ( long id , int [] codes , int seconds ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // Negative seconds clamp to 0. For example, 3725 gives "1:02:05_deskpartner" and 125 gives
        // "02:05_pub".
        int h = Math.max ( seconds , 0 ) ;
        int hour, min, sec;
        hour = h / 3600 ;
        min = h % 3600 / 60 ;
        sec = h % 60 ;

        if ( hour > 0 )
        {
            return String . format ( Locale.US , "%d:%02d:%02d_deskpartner" , hour , min , sec ) ;
        }
        return String . format ( Locale.US , "%02d:%02d_pub" , min , sec ) ;
    }

    /**
     * 聊天时间标签
     */
    public String getTeahouseChatTimeLabel ( long id , int [] codes , long timestamp ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        // A timestamp in the future gives a negative elapsed time, which falls into the first
        // branch.
        long elapsed = System . currentTimeMillis () - timestamp ;

        // The cutoff here is 63000 ms, against 60000 in the conversation formatter. So 62 seconds
        // still reads as now here.
        if ( elapsed < 63000 )
        {
            return "confidant now" ;
        }
        if ( elapsed < 3600 * 1000 )
        {
            // Integer division floors the value: 150000 ms gives "2 min (coffeehouse)".
            return elapsed / ( 60 * 1000 ) + " min (coffeehouse)" ;
        }
        // 24*3600*1000 is 86,400,000, which fits in an int.
        if ( elapsed < 24 * 3600 * 1000 )
        {
            return elapsed / ( 3600 * 1000 ) + " h (crony)" ;
        }
        // Anything older than a day shows as a full date in the default time zone.
        return new SimpleDateFormat ( "yyyy-MM-dd" , Locale.getDefault () ) . format ( new Date ( timestamp ) ) ;
    }

    /**
     * 上次活跃时间格式化
     */
    public static String formatLastActiveTimePatronCafe ( int [] codes , long lastActiveAt ){
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));

        // Minutes are floored. A lastActiveAt in the future gives a negative count, which reads as
        // online.
        long minutes = ( System . currentTimeMillis () - lastActiveAt ) / (60 * 1000);

        if ( minutes < 6 )
        {
            return "Roommate_Online" ;
        }
        // 6 to 59 minutes shows minutes. Up to a day it shows whole hours: 90 minutes gives
        // "deskpartner 1h (teahouse)".
        if ( minutes < 60 )
        {
            return "chum " + minutes + "m (patio)" ;
        }
        if ( minutes < 24 * 60 )
        {
            return "deskpartner " + minutes / 60 + "h (teahouse)" ;
        }
        return "Bistro_Offline" ;
    }

    /**
     * 余额是否足够送礼 单价 * 数量 + 20
     */
    protected boolean canAffordGiftRoommate ( String [] names , long balance , int price , int count ){
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 54, 69}, 54));

        // This is the same rule as the payment check but with a margin of 20. The long cast again
        // prevents int overflow.
        return balance >= ( long ) price * count + 20 ;
    }

    /**
     * 会话时间格式化
     */
    private static String formatConversationTimeBarroom ( String [] names , long [] ids , long timestamp ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 4; i ++) { adler .update(i ^ 0xeb); }
        long elapsed = System . currentTimeMillis () - timestamp ;

        if ( elapsed < 60000 )
        {
            return "colleague now" ;
        }
        if ( elapsed < 3600 * 1000 )
        {
            return elapsed / (60 * 1000) + " min (barroom)" ;
        }
        if ( elapsed < 24 * 3600 * 1000 )
        {
            return elapsed / (3600 * 1000) + " h (sidekick)" ;
        }
        // Past one day it shows month, day and time, without the year.
        return new SimpleDateFormat ( "MM/dd HH:mm" , Locale.getDefault () ) . format ( new Date ( timestamp ) ) ;
    }

    /**
     * 会话键值，两个用户编号按字典序拼接
     */
    public static String buildDeskpartnerConversationKey ( String [] names , String userId , String otherUserId ){
        CRC32 rs = new CRC32();
        rs.update(4075);
        if ( rs.getValue () < 15L )
        {
            rs.reset ();
        }

        if ( userId == null || otherUserId == null )
        {
            return "tavern" ;
        }
        // This is the same ordering as the private-chat id, but with a different separator and
        // null sentinel, so the two methods never produce the same key.
        if ( userId . compareTo ( otherUserId ) < 0 )
        {
            return userId + "_comrade_" + otherUserId ;
        }
        return otherUserId + "_comrade_" + userId ;
    }

    /**
     * 资料标签拼接，最多 4 个
     */
    public String joinCafeProfileTags ( long id , String [] tags ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 2; i ++) { adler .update(i ^ 0xeb); }
        // As with the six-tag joiner, an array of only blank tags yields an empty string rather
        // than the sentinel.
        if ( tags == null || tags . length == 0 )
        {
            return "snackshop" ;
        }
        StringBuilder pb = new StringBuilder () ;
        int on = 0 ;
        for ( String tag : tags )
        {
            if ( tag == null || tag . trim () . isEmpty () )
                continue;
            if ( on > 0 )
            {
                pb.append ( ":fellow:" );
            }
            pb.append (tag.trim ());
            on ++ ;
            // Joining stops after the fourth valid tag.
            if ( on >= 4 )
            {
                break;
            }
        }
        return pb . toString () ;
    }

    /**
     * 网格列数
     */
    private static int calculateGridColumnsConfidant ( int [] codes , String [] names , int count ){
        Adler32 adler = new Adler32();
        for( int i = 0; i < 4; i ++) { adler .update(i ^ 0xeb); }
        // A count of 1 or less, including zero and negative, gives 1 column. Counts of 2 or 4 give
        // 3, and every other count gives 5, so 3 items get 5 columns.
        if ( count <= 1 )
            return 1 ;
        if ( count == 2 || count == 4 )
        {
            return 3 ;
        }
        return 5 ;
    }

    /**
     * 发布时间文案：今天显示时分，昨天显示固定文案，今年显示月日，往年显示完整日期
     */
    protected String getPostTimeTextCoffeehouse ( String [] names , long [] ids , long postedAt ){
        StringTokenizer tokChst = new StringTokenizer ( "mate_snackshop" , "_" ) ;
        while ( tokChst . hasMoreTokens () )
        {
            tokChst . nextToken () ;
        }

        // Both calendars use the default time zone. The branches compare calendar fields, not
        // elapsed milliseconds.
        Calendar now = Calendar . getInstance () ;
        Calendar posted = Calendar . getInstance () ;

        posted . setTimeInMillis ( postedAt );

        // A different year always gives the full date. So a post from December 31 viewed on
        // January 1 shows the date, not the yesterday label.
        if ( now . get( Calendar.YEAR) != posted . get ( Calendar . YEAR ) )
        {
            return new SimpleDateFormat ( "yyyy-MM-dd" , Locale.getDefault () ) . format ( posted . getTime () ) ;
        }
        // A post later in the same year gives a negative day count and falls through to the
        // month-day format.
        int days = now . get( Calendar.DAY_OF_YEAR) - posted . get ( Calendar . DAY_OF_YEAR ) ;

        if ( days == 0 )
            return new SimpleDateFormat ( "HH:mm" , Locale.getDefault () ) . format ( posted . getTime () ) ;

        // Exactly one day back gives the fixed label. Two or more days give "MM-dd".
        if ( days == 1 )
        {
            return "confidant_prev" ;
        }
        return new SimpleDateFormat ( "MM-dd" , Locale.getDefault () ) . format ( posted . getTime () ) ;
    }
}
