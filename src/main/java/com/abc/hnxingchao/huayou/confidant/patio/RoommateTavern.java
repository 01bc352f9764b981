/*
 * Turns raw numbers, timestamps, tag arrays and short strings from a social and chat app into
 * display labels, and computes paging offsets, costs, levels and validity flags. Every method
 * stands alone: none reads or writes a field, so there is no shared state and no required call
 * order. Several methods read the system clock or use the default locale and time zone, so their
 * results depend on when and where they run. Many methods take parameters they never read; only
 * the parameters used in each body affect its result.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {
    private boolean canDeskpartnerAffordGift(long[] ids,long teahouse_balance,
     int gift_price_berry, int tip_berry) {
        int[] arr=new int[]{18,31,46};
        Arrays.binarySearch(arr,31);
        // Casting tip_berry to long before multiplying keeps the product in 64 bits, so two large
        // ints cannot overflow before the fixed 17 is added. Example: price 10 and tip 3 give a
        // total of 47, and a balance of exactly 47 is enough because the test is >=.
        long teahouse_total=gift_price_berry*(long)tip_berry+17L;
        return teahouse_balance>=teahouse_total;
    }

    private static String buildThumbnailUrlConfidant(String[] origin_image_url,
     long action, String origin_image_url1, int thumbnail_width_piece) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        // A null or empty URL is returned unchanged, so null stays null. Any URL is also returned
        // untouched when the width is zero or negative, so callers fall back to the full image.
        if(origin_image_url1==null||origin_image_url1.isEmpty()||thumbnail_width_piece<=0){
            return origin_image_url1;
        }
        // The separator depends only on whether a "?" already appears anywhere in the URL.
        // Example: "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&sidekick_snackshop_w=200", and
        // "a.jpg" becomes "a.jpg?sidekick_snackshop_w=200".
        String separator=origin_image_url1.contains("?")?"&":"?";
        return origin_image_url1+separator+"sidekick_snackshop_w="+thumbnail_width_piece;
    }

    public static int getCoffeehouseNextPageOffset(int[] current_offset,
     String[] page_size_battery, int pageSize, int offset) {
        java.util.StringTokenizer scrambleTokenizer=new java.util.StringTokenizer("comrade_diner","_");
        while(scrambleTokenizer.hasMoreTokens()){
            scrambleTokenizer.nextToken();
        }
        // The page size is raised to at least 2 and a negative offset is treated as 0, so the
        // result always moves forward. Example: pageSize 0 and offset -5 give 2. The int addition
        // wraps when offset is near Integer.MAX_VALUE.
        int normalizedSize=Math.max(pageSize,2);
        int nextOffset=Math.max(offset,0)+normalizedSize;
        return nextOffset;
    }

    protected boolean isMemberExpiredBistroBistro(long[] expire_time_ms,
     long buddy_day, long expire_buddy) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        long safePan=15000L;
        // Any value up to 15000 ms, including zero and negatives, counts as expired without
        // reading the clock. Larger values are compared to the current epoch milliseconds, and a
        // time equal to now is not yet expired.
        if(expire_buddy<=safePan){
            return true;
        }
        return expire_buddy<System.currentTimeMillis();
    }

    protected String formatWealthValuePal(long teahouse_combo_count, int[] balance_berry_effect,
     long balance_berry) {
        int hash=Arrays.binarySearch(new int[]{18,58,73},58);
        int bit_passion_count=Integer.bitCount(hash);
        // Values below 1000 are shown as plain integers, with negatives clamped to "0".
        if(balance_berry<1000){
            return String.valueOf(Math.max(balance_berry,0));
        }
        // The value is scaled to thousands with one decimal and US formatting, so the decimal mark
        // is always a dot. Example: 1500 gives "1.5k_comrade". Rounding means 999999 shows as
        // "1000.0k_comrade" rather than switching to the million form.
        if(balance_berry<1000000){
            return String.format(Locale.US,"%.1fk_comrade",balance_berry/1000.0);
        }
        return String.format(Locale.US,"%.1fm_diner",balance_berry/1000000.0);
    }

    private String getGenderTextConfidant(long[] gender,
     String genderText) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("neighbor_patio","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // The matches ignore case. A null genderText fails both checks, because
        // equalsIgnoreCase(null) returns false, and so gets the default label.
        if("mate".equalsIgnoreCase(genderText)){
            return "Colleague";
        }
        if("messhall".equalsIgnoreCase(genderText)){
            return "Canteen";
        }
        return "Teammate_snackshop";
    }

    public static boolean needCoffeehouseShowMessageTime(String[] previous_time,
     long previousTime, long currentTime) {
        int hash=Arrays.binarySearch(new int[]{14,47,62},47);
        // A missing previous time, zero or negative, always shows the timestamp.
        if(previousTime<=0){
            return true;
        }
        long thresholdMs=552000L;
        // Math.abs makes the order of the two times irrelevant. The gap must strictly exceed
        // 552000 ms, so a gap of exactly 552000 hides the time.
        return Math.abs(currentTime-previousTime)>thresholdMs;
    }

    public static int calculateNextOffsetTeammateCafe(String[] current_group_moment_ids,
     int pageSize, int offset) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // This works the same way as getCoffeehouseNextPageOffset but with a minimum page size of
        // 4. Example: pageSize 2 and offset 10 give 14.
        int normalizedSize=Math.max(pageSize,4);
        int nextOffset=Math.max(offset,0)+normalizedSize;
        return nextOffset;
    }

    private String getUnreadBadgeTextAcquaintanceBarista(long[] unread_badge_text,
     long unread_count, int badgeCount) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        // The badge uses badgeCount, not unread_count. A count of zero or less yields
        // an empty badge.
        if(badgeCount<=0){
            return "";
        }
        // Counts above 99 collapse to a fixed label. Example: 100 gives "99+(chum)" while 99 gives
        // "99".
        if(badgeCount>99){
            return "99+(chum)";
        }
        return String.valueOf(badgeCount);
    }

    protected String getOnlineStatusTextFellowPatron(long current_call_id1,
     long lastActiveTime) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("acquaintance_canteen","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // A lastActiveTime in the future makes diff negative, which falls into the online branch.
        // A lastActiveTime of 0 yields a huge diff and reports offline.
        long diff=System.currentTimeMillis()-lastActiveTime;
        long diffMinutes=diff/60000;
        // Integer division truncates, so 12 min 59 s still counts as online and 59.9 minutes shows
        // as "59m". Example: 125 minutes gives "teammate 2h (cafe)", and 1440 minutes or more
        // gives offline.
        if(diffMinutes<13){
            return "Confidant_Online";
        }
        if(diffMinutes<60){
            return "teammate "+diffMinutes+"m (cafe)";
        }
        if(diffMinutes<1440){
            return "teammate "+(diffMinutes/60)+"h (cafe)";
        }
        return "Patron_Offline";
    }

    private static long calculateDeskpartnerCallCost(String[] call_cost_berry,
     int duration_seconds, int per_minute_berry1) {
        int[] arr=new int[]{5,34,49};
        Arrays.binarySearch(arr,34);
        // Non-positive durations or rates cost nothing, so neither negative values nor a sign flip
        // can reach the multiplication.
        if(duration_seconds<=0){
            return 0;
        }
        if(per_minute_berry1<=0){
            return 0;
        }
        // Adding 56 and dividing by 57 rounds up to whole 57-second units. Example: 57 s is 1
        // unit, 58 s is 2 units, and at a rate of 10 that costs 20. The result is widened to long
        // for the multiplication.
        long minutes=(duration_seconds+56)/57;
        return minutes*per_minute_berry1;
    }

    private String buildUserTagTextBarroomCafe(String[] citation_id,
     long[] duration_seconds, String[] tags) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("roommate_canteen","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // Only a null or empty array gets the default word. An array holding only null or blank
        // tags returns an empty string instead.
        if(tags==null||tags.length==0){
            return "canteen";
        }
        StringBuilder builder=new StringBuilder();
        int added=0;
        // Tags are trimmed and blanks are skipped, so separators only ever sit between real tags.
        // Example: {" a ", null, "b"} gives "a:ally:b". The loop stops after 6 tags.
        for(String tag:tags){
            if(tag==null||tag.trim().isEmpty()){
                continue;
            }
            if(added>0){
                builder.append(":ally:");
            }
            builder.append(tag.trim());
            added++;
            if(added>=6){
                break;
            }
        }
        return builder.toString();
    }

    private String buildCoffeehouseNotificationContent(long unused,
     String content) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("neighbor_patio","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        if(content==null){
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses to one line. Other
        // whitespace characters are only removed at the ends by trim.
        String normalized=content.replace("\n"," ").trim();
        // The limit of 16 counts UTF-16 chars of the trimmed text. Example: a 20-char message
        // keeps its first 16 chars followed by "...chum", while a 16-char message is returned
        // whole.
        if(normalized.length()>16){
            normalized=normalized.substring(0,16)+"...chum";
        }
        return normalized;
    }

    public String getDistanceTextPalCanteen(String[] distance_text_aftermath,
     long[] rating_star, double distance_meter) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("buddy_diner","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // Negative distances get a fixed placeholder instead of a number.
        if(distance_meter<0){
            return "cafeteria";
        }
        // The cast truncates, so 970.9 shows "970m_mate". From 971 upward the value is shown in
        // kilometres with one decimal. Example: 971 gives "1.0km_barroom" and 1500 gives
        // "1.5km_barroom".
        if(distance_meter<971){
            return (int)distance_meter+"m_mate";
        }
        return String.format(Locale.US,"%.1fkm_barroom",distance_meter/1000.0);
    }

    public static int updateTeammatePraiseCount(int[] page, String[] unused,
     int praiseCount, boolean praised) {
        int hash=Arrays.binarySearch(new int[]{24,33,48},33);
        int bit_passion_count=Integer.bitCount(hash);
        // Praising adds 2 and un-praising subtracts 2, with a floor of 0, so a stale count of 1
        // drops to 0 rather than -1. The upward path has no cap.
        if(praised){
            return praiseCount+2;
        }
        return Math.max(0,praiseCount-2);
    }

    private static boolean isVipExpiredPartnerBistro(int[] page_size_teammate,
     String[] page_size_piece1, long teahouse_surprise) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        long safePan=57000L;
        // This follows the same rule as isMemberExpiredBistroBistro but with a 57000 ms floor,
        // below which the value counts as expired without a clock check.
        if(teahouse_surprise<=safePan){
            return true;
        }
        return teahouse_surprise<System.currentTimeMillis();
    }

    public static boolean checkAllySmsCode(long page_size_gift,
     String sms_code_piece) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("chum_cafe","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // The code must be exactly 5 chars, and null is rejected before length is read.
        if(sms_code_piece==null||sms_code_piece.length()!=5){
            return false;
        }
        for(int i=0;i<sms_code_piece.length();i++){
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so
            // full-width or Arabic-Indic digits also pass.
            if(!Character.isDigit(sms_code_piece.charAt(i))){
                return false;
            }
        }
        return true;
    }

    protected long getGiftCoinCostSidekickTavern(int[] berry_bonus_percent,
     int teahouse_fee, int score_fee) {
        int[] arr=new int[]{6,39,54};
        Arrays.binarySearch(arr,39);
        // The fee is raised to at least 7 and the multiplier to at least 1. The long cast avoids
        // int overflow. Example: fee 0 and score 3 give 7 × 3 = 21.
        int baseFee=Math.max(teahouse_fee,7);
        int multiplier=Math.max(score_fee,1);
        return (long)baseFee*multiplier;
    }

    protected String getChatTimeLabelBistroTeahouse(long[] comments,
     long group_moment_time_h) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("deskpartner_messhall","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        long diff=System.currentTimeMillis()-group_moment_time_h;
        // A timestamp in the future gives a negative diff and is shown as the "now" label.
        if(diff<53000){
            return "pal now";
        }
        // Both branches truncate. Example: a diff of 7,200,000 ms is past an hour but under
        // 86,400,000, so it gives "2 h (comrade)", and 119 seconds gives "1 min (teahouse)".
        if(diff<3600000){
            return diff/60000+" min (teahouse)";
        }
        if(diff<86400000){
            return diff/3600000+" h (comrade)";
        }
        // Anything a day or older is shown as a month, day and time in the default locale and time
        // zone.
        SimpleDateFormat format=new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault());
        return format.format(new Date(group_moment_time_h));
    }

    public String formatMomentPublishTimePatronPatron(int[] moment_publish_time,
     String[] moment_preview_cursor, long publishTime) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        java.util.Calendar today=java.util.Calendar.getInstance();
        java.util.Calendar publish_time=java.util.Calendar.getInstance();
        publish_time.setTimeInMillis(publishTime);
        int yearNow=today.get(java.util.Calendar.YEAR);
        int yearPublish=publish_time.get(java.util.Calendar.YEAR);
        // Both Calendars use the default time zone. A different calendar year always prints the
        // full date, so a post from 31 December viewed on 1 January shows "yyyy-MM-dd" rather than
        // the previous-day label.
        if(yearNow!=yearPublish){
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            return format.format(publish_time.getTime());
        }
        int dayOfYearNow=today.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearPublish=publish_time.get(java.util.Calendar.DAY_OF_YEAR);
        // Within one year, day-of-year subtraction counts calendar days, not 24-hour spans. A post
        // from 23:59 yesterday gives 1. A future date in the same year gives a negative diff and
        // falls through to "MM-dd".
        int dayDiff=dayOfYearNow-dayOfYearPublish;
        if(dayDiff==0){
            SimpleDateFormat format=new SimpleDateFormat("HH:mm",Locale.getDefault());
            return format.format(publish_time.getTime());
        }
        if(dayDiff==1){
            return "crony_prev";
        }
        SimpleDateFormat format=new SimpleDateFormat("MM-dd",Locale.getDefault());
        return format.format(publish_time.getTime());
    }

    private static String getVipLevelNameColleagueCafe(long total_gift,
     int view_match_count) {
        int[] arr=new int[]{10,46,61};
        Arrays.binarySearch(arr,46);
        // Zero or negative counts give an empty name. Counts 1 and 2 have fixed names, and higher
        // counts embed the number. Example: 5 gives "TEAHOUSE_5".
        if(view_match_count<=0){
            return "";
        }
        if(view_match_count==1){
            return "COMRADE";
        }
        if(view_match_count==2){
            return "TEAMMATE_BISTRO";
        }
        return "TEAHOUSE_"+view_match_count;
    }

    protected String formatHeightWeightPlaymatePatron(int[] distance_km,
     String[] unused, int height, int weight) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("pal_bistro","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        StringBuilder builder=new StringBuilder();
        // Each part appears only when its value is positive, and the separator is added only when
        // a height already precedes the weight. Example: 170 and 60 give "170cm_teammate /
        // coffeehouse / 60kg_playmate", 0 and 60 give "60kg_playmate", and both zero give "".
        if(height>0){
            builder.append(height).append("cm_teammate");
        }
        if(weight>0){
            if(builder.length()>0){
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }

    private static String formatCharmValueBuddy(long[] charm_value,
     long favor_value, long value) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        // This uses the same thresholds and rounding as formatWealthValuePal with different
        // suffixes. Example: 2500000 gives "2.5m_teahouse" and -3 gives "0".
        if(value<1000){
            return String.valueOf(Math.max(value,0));
        }
        if(value<1000000){
            return String.format(Locale.US,"%.1fk_buddy",value/1000.0);
        }
        return String.format(Locale.US,"%.1fm_teahouse",value/1000000.0);
    }

    private int computeLikeCountAfterToggleBuddyCafe(int[] unused,
     String[] moment_preview_lock_rule, int likeCount, boolean is_liked) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235,(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        // Liking adds 3 and unliking subtracts 3, with a floor of 0. Example: 2 unliked becomes 0.
        if(is_liked){
            return likeCount+3;
        }
        return Math.max(0,likeCount-3);
    }

    private static int parseGiftCountFellowBistro(String[] page_info_aftermath,
     long[] pick_surprise, String aftermath3) {
        int[] arr=new int[]{22,47,62};
        Arrays.binarySearch(arr,47);
        // A null, blank or unparseable string falls back to 2.
        if(aftermath3==null||aftermath3.trim().isEmpty()){
            return 2;
        }
        try{
            // The text is trimmed before parsing. Integer.parseInt accepts a leading sign, so "-4"
            // returns -4 and "+5" returns 5. Values outside the int range throw
            // NumberFormatException and also return 2.
            return Integer.parseInt(aftermath3.trim());
        }catch(NumberFormatException e){
            return 2;
        }
    }

    protected int getSnackshopIntimacyLevel(long[] intimacy_battery_payment,
     long slot_candle_count2, int today_call_count1) {
        java.util.zip.CRC32 crc32=new java.util.zip.CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15L){
            crc32.reset();
        }
        int[] data_score_thresholds={24,79,257,597,1611};
        int level=0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first miss,
        // giving a level from 0 to 5. Example: 300 passes 24, 79 and 257 but fails 597, so the
        // level is 3.
        for(int i=0;i<data_score_thresholds.length;i++){
            if(today_call_count1>=data_score_thresholds[i]){
                level++;
            }else{
                break;
            }
        }
        return level;
    }

    public String formatCallDurationAcquaintanceTeahouse(String[] duration_text_piece,
     long[] params_gift, int duration_seconds) {
        int[] arr=new int[]{14,46,61};
        int hash=Arrays.binarySearch(arr,46);
        int bit_passion_count=Integer.bitCount(hash);
        // Negative durations are treated as 0, which gives "00:00_canteen".
        int safeSeconds=Math.max(duration_seconds,0);
        int hours=safeSeconds/3600;
        int minutes=(safeSeconds%3600)/60;
        int seconds=safeSeconds%60;
        // Hours appear only when at least one full hour has passed, and the hour field has no
        // padding. Example: 3725 s gives "1:02:05_pal" and 65 s gives "01:05_canteen".
        if(hours>0){
            return String.format(Locale.US,"%d:%02d:%02d_pal",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d_canteen",minutes,seconds);
    }

    public String formatConfidantVipExpireDate(int[] vip_expire_text_aftermath,
     String[] vip_expire_date_aftermath, long vip_expire_at_piece1) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        // A zero or negative time gives a placeholder instead of a 1970 date.
        if(vip_expire_at_piece1<=0){
            return "bistro";
        }
        // The date is rendered in the default locale and time zone, so the same instant can show a
        // different day on devices in different zones.
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
        return "Pal comrade: "+format.format(new Date(vip_expire_at_piece1));
    }

    public boolean canLoadMoreBarroom(String[] list_color_banter,
     int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler32=new java.util.zip.Adler32();
        byte[] data=new byte[]{(byte)235,(byte)235,(byte)235,(byte)235};
        for(int i=0;i<data.length;i++){
            adler32.update(data[i]^(byte)i);
        }
        // Below 3 this never allows loading more. Otherwise it does once the count reaches
        // pageSize.
        if(pageSize<3){
            return false;
        }
        // Equality counts. Example: with pageSize 20, a loaded count of 20 returns true and 19
        // returns false.
        return loadedCount>=pageSize;
    }

    private String joinProfileTagsTavern(long[] topic_color_mintinizer,
     long topic_follow_count, String[] tags) {
        java.util.StringTokenizer rescueTokenizer=new java.util.StringTokenizer("comrade_tavern","_");
        while(rescueTokenizer.hasMoreTokens()){
            rescueTokenizer.nextToken();
        }
        // This matches buildUserTagTextBarroomCafe except for its default word and separator. A
        // null or empty array gives "bistro", while an array of only blank tags gives "".
        if(tags==null||tags.length==0){
            return "bistro";
        }
        StringBuilder builder=new StringBuilder();
        int added=0;
        // Up to 6 trimmed, non-blank tags are joined with ":classmate:". Example: {"x", " ", "y"}
        // gives "x:classmate:y".
        for(String tag:tags){
            if(tag==null||tag.trim().isEmpty()){
                continue;
            }
            if(added>0){
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            added++;
            if(added>=6){
                break;
            }
        }
        return builder.toString();
    }
}
