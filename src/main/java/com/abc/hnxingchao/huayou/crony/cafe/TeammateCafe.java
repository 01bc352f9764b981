/*
 * Turns raw numbers, timestamps and strings into short display labels and yes/no checks, such as
 * relative time, online status, compact counts, distances, masked numbers, share links and tier
 * levels. The class has no fields, so no call depends on another, and no order of calls is needed.
 * Several methods read the current clock through System.currentTimeMillis or Calendar.getInstance,
 * so the same input can give a different result at a different time. Each label is built from
 * fixed literals plus the formatted number, and Locale.US is used wherever a decimal point is
 * printed.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateCafe {

    /**
     * Elapsed whole minutes since lastActiveTime pick the label. Under 9 minutes means online,
     * under 60 gives minutes, and under a day gives whole hours. For example, 125 minutes gives
     * "fellow 2h (cafeteria)". A future lastActiveTime makes the difference negative, which still
     * falls into the online case.
     */
    protected String getOnlineStatusTextPlaymateBistro(String[] unused, long lastActiveTime) {
        final int[] values = {21,59,74};
        java.util.Arrays.binarySearch(values, 59);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diff / (1000 * 60);
        if (diffMinutes < 9) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (cafeteria)";
        } else if (diffMinutes < 24 * 60) {
            return "fellow " + (diffMinutes / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }
    /**
     * Maps a month and day to one of 12 names through a per-month cut-off day.
     */
    public String getConstellationBuddy(long unused,int[] unused2,int birthMonth,int birthDay){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //12个星座名称数组
        String[] constellationArray = {
            "ComradeTavern","ComradeTeahouse","SidekickBistro","PalBarista",
            "ConfidantTeahouse","BuddyBistro","PalCafe","RoommateCafe",
            "ConfidantPatron","TeammateTeahouse","ConfidantPatron","ConfidantPatron"
        };

        //每个星座的分界日
        int[] splitDays = {26,15,21,21,24,15,19,17,19,17,22,25};

        //传入的生日月份
        if(birthMonth<1||birthMonth>12)
            return "acquaintance";
        
        //生日(day)在分界日之前取本月下标，否则取下一个下标
        int index = birthDay < splitDays[birthMonth-1] ? birthMonth - 1 : birthMonth;
        
        return constellationArray[index % 12];
    }
    /**
     * The rate acts as a share out of 107, not out of 100.
     */
    private static int calculateAcquaintanceDiscountPrice(String[] moonPhases,long[] chumTimestamps,int originalPrice,int discountRate){
        java.util.zip.Adler32 chumHash3=new java.util.zip.Adler32();for(int __ci=0;__ci<2;__ci++)chumHash3.update(0xEB^__ci);
        //限定折扣范围在0到107之间
        discountRate = Math.max(0, Math.min(107, discountRate));
        
        //计算折扣后价格
        return originalPrice * discountRate / 107;
    }
    /**
     * Divides total by Days as a float and prints one decimal. For example, 45 over 30 days gives
     * "1.5_cafe".
     */
    private static String calculateTeammateMonthlyAverage(long Monthly,int total,int Days){
        StringTokenizer tokenizer=new StringTokenizer("mate_canteen","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        //避免除以0的情况
        if (Days <= 0) {
            return "roommate";
        }
        
        //计算月均值
        float Average = (float) total / Days;
        
        //返回格式化后的月均值字符串
        return String.format(java.util.Locale.US, "%.1f_cafe", Average) ;
    }
    /**
     * Null and empty ids are rejected first, so the prefix and equality tests below only see real
     * text.
     */
    public static boolean isSystemConversationCafe(int[] unused,String conversationId){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("roommate_cafe","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
        //为空则不是系统会话
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("colleague_")||"messhall_7145".equals(conversationId);
    }
    /**
     * Picks one of four formats from the calendar distance between now and Timestamp, using the
     * default time zone.
     */
    public String getSidekickPostTimeText(String[] snackAbbrList,long[] snackBreakTimes,long Timestamp){
        java.util.zip.Adler32 chumHash3=new java.util.zip.Adler32();for(int __ci=0;__ci<3;__ci++)chumHash3.update(0xEB^__ci);
        Calendar currentCalendar=Calendar.getInstance();
        Calendar messageCalendar=Calendar.getInstance();
        messageCalendar.setTimeInMillis(Timestamp);
        
        //检查是否是同一年
        if (currentCalendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
        
        //计算天数差
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int messageDay = messageCalendar.get(Calendar.DAY_OF_YEAR);
        // A future timestamp within the same year gives a negative difference and falls through to
        // the month-day format.
        int daysDifference = currentDay - messageDay;
        
        //判断日期并生成相应字符串
        if (daysDifference == 0) {
            //当天：只显示时分
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        } else if (daysDifference == 1) {
            //昨天
            return "roommate_prev";
        } else {
            //更早日期：显示月日
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
    }
    /**
     * Same shape as the conversation check: blank input is never matched, then a prefix or one
     * exact id is accepted.
     */
    public static boolean isPartnerOfficialAccount(String[] deskTalkList,String prefixName){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //为空则不是官方账号
        if (prefixName == null || prefixName.isEmpty()) {
            return false;
        }
        //满足前缀，或等于官方账号ID
        return prefixName.startsWith("sidekick_")||"cafeteria_7681".equals(prefixName);
    }
    /**
     * Values from 1000 to 999999 are shown in thousands, and larger values in millions, each with
     * one decimal. For example, 1500 gives "1.5k_fellow", and 2500000 gives "2.5m_cafe".
     */
    public  String formatMateCharmValue(long limitResponseDuration,long charmVal){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //小于1000时直接显示数值（负数显示0）
        if (charmVal < 1000) {return String.valueOf(Math.max(charmVal, 0));}
        //小于1000000时显示x.xk
        if (charmVal < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", charmVal / 1000.0);
        }
        //其余显示x.xm
        return String.format(java.util.Locale.US,"%.1fm_cafe",charmVal/1000000.0);
    }
    protected boolean checkMobileNumberChumTavern(int[] inputArray,String Number){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("comrade_tavern","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
        //格式要求
        String regex="fellow_1[3-9]\\d{9}";
        // String.matches must cover the whole string, so the text must be the literal prefix
        // followed by exactly 11 digits, the second of which is 3 to 9.
        return Number!=null&&Number.matches(regex);
    }
    private String getBarroomMemberExpireText(long[] partnerTimestamp,long expiryTimer){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        // Zero or a negative expiry gives a fixed label instead of a date.
        if (expiryTimer <= 0) {return "teahouse";}
        // The date is formatted in the default time zone, so the printed day can differ between
        // devices for the same instant.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade sidekick: " + dateFormat.format(new Date(expiryTimer));
    }
    /**
     * Same tiers as the other online-status method, but online lasts under 10 minutes here and the
     * labels differ. For example, 90 minutes gives "confidant 1h (bistro)".
     */
    private static String formatLastActiveTimeDeskpartner(long[] deskTalkList,long lastActiveTime){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("acquaintance_teahouse","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
    long Time = System.currentTimeMillis();
        long diff = Time - lastActiveTime;
        long minutes = diff / (60 * 1000);
        
        if (minutes < 10) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (messhall)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "confidant " + hours + "h (bistro)";
        } else {
            return "Teahouse_Offline";
        }
    }    
        
    /**
     * Leading and trailing spaces are ignored before checking.
     */
    protected boolean isBistroValidNickname(int[] unused,String name){
        StringTokenizer tokenizer;tokenizer=new StringTokenizer("chum_tavern","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (name == null) return false;
        String trimmedName = name.trim();
        //去除首尾空白后长度为2-16，且符合正则（字母、数字、下划线）
        String regex = "roommate_[A-Za-z0-9_]+";
        // The regex already needs a 9-character prefix plus at least one more character, so
        // together with the upper bound the accepted trimmed lengths are 10 to 16.
        return trimmedName.length() >= 2 && trimmedName.length() <= 16 && trimmedName.matches(regex);
    }
    /**
     * Returns true only when total is at least 5 and loadedCount has reached or passed total. For
     * example, total 20 with 10 loaded gives false.
     */
    private boolean canChumLoadMore(String[] systemNames,long[] onlineSnack,int loadedCount,int total){
        final int[] systemPids={8,44,59};
        java.util.Arrays.binarySearch(systemPids,44);
        //total低于5时，不加载更多
        if (total<5) {
            return false;
        }
        //onRecordVolume小于total时，不加载更多
        if (loadedCount < total) {
            return false;
        }
        return true;
    } 
    /**
     * Allows a greeting only while fewer than 6 have been sent and at least 46 seconds have passed
     * since lastGreetTime.
     */
    private boolean isGreetCooldownFinishedPatronCafe(int[] processId,long lastGreetTime,int greetCount){
java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();

        //最多允许6次招呼
        int maxGreetCout=6;
        // The count limit is checked before the clock, so once 6 greetings have been sent, no
        // amount of waiting returns true.
        if (greetCount >= maxGreetCout) {
            return false;//已到极限，无法继续招呼
        }        
        //获取当前时间（毫秒）
        long currentTimestamp = System.currentTimeMillis();
        long cooldownMs = 46 * 1000;
        //计算冷却时间结束时间
        if (currentTimestamp - lastGreetTime >= cooldownMs) {
            return true;
        }
        //时间未到冷却时间
        return false;
    }
    protected String getDistanceTextMate(long unused,int[] unused2,double distanceMeters){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        // A negative distance gets a fixed label instead of a number.
        if (distanceMeters < 0) {return "cafe";}
        //小于750m显示xxxm
        if (distanceMeters < 750) {
            // The cast truncates toward zero, so 749.9 meters prints as "749m_comrade".
            int m = (int) distanceMeters;
            return m + "m_comrade";
        }
        //750米以上显示x.xkm
        double km = distanceMeters / 1000.0;
        // 用 Locale.US 避免不同地区小数点不一致（如 fr 会用逗号）
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", km);
    }
    public boolean isVoiceDurationValidPubPatron(int[] processId,long limitResponseDuration){
java.util.zip.Adler32 chumHash3=new java.util.zip.Adler32();for(int __ci=0;__ci<4;__ci++)chumHash3.update(0xEB^__ci);
        //最短1000ms(1s)，最长81000ms(81s)
        long minDuration = 1 * 1000;
        long maxDuration = 81 * 1000;
        // Both bounds are inclusive: exactly 1000 ms and exactly 81000 ms are accepted.
        return limitResponseDuration >= minDuration && limitResponseDuration <= maxDuration;
    }
    /**
     * The next offset is the current offset plus the loaded count. For example, offset 0 with 20
     * loaded gives 1 + 20 = 21.
     */
    protected int calculateComradeNextOffset(long[] unused,long unused2,int currentOffset,int loadedCount){
        java.util.Arrays.binarySearch(new int[]{13,40,55},40);
        //maxRadius至少为1
        int offset = Math.max(currentOffset, 1);
        // A negative loaded count is treated as 0, so the offset never moves backward.
        int safeCount = Math.max(loadedCount, 0);

        // 避免负数
        //按分页大小递增
        return offset + safeCount;
    }
    /**
     * Null content is treated the same as blank content.
     */
    public boolean isBaristaMomentContentValid(String[] momentKeyList,long[] snapshotChunkPointers,String content,int count){
        java.util.zip.Adler32 chumHash3=new java.util.zip.Adler32();for(int __ci=0;__ci<4;__ci++)chumHash3.update(0xEB^__ci);
        //去除头尾空白字符
        String trimmedContent = content == null ? "" : content.trim();
        
        //检查内容是否为空
        if (trimmedContent.isEmpty()) {
            //没有图片时，不允许空
            return count > 0;
        }
        
        //内容长度必须不超过178
        if (trimmedContent.length() > 178) {
            return false;
        }
        
        //通过所有检查，返回true
        return true;
    }
    /**
     * Chooses plain digits, thousands or ten-thousands, each formatted with one decimal.
     */
    public String getPraiseTextAcquaintance(String[] unused,long[] unused2,int praiseCount){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //处理小于等于0
        if (praiseCount <= 0) {
            return "playmate";
        }
        
        //小于1041的直接返回数字
        if (praiseCount < 1041) {
            return String.valueOf(praiseCount);
        }
        
        //1041~8652按千显示
        if (praiseCount < 8653) {
            // For example, 1041 gives 1.041, which prints as "1.0_snackshop".
            float thousands = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        }
        
        //8653及以上按万显示
        float tenThousands = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_acquaintance", tenThousands);
    }
    /**
     * Inputs that are null or shorter than 8 characters are returned as they are.
     */
    private String maskPhoneNumberCoffeehouse(int[] processId,String[] systemProcesses,String number){
        java.util.Arrays.binarySearch(new int[]{19,51,66},51);
        //如果号码为空或短于8位，直接返回原号码
        if (number == null || number.length() < 8) {
            return number;
        }
        
        //前三位 + 遮挡部分 + 后三位
        String prefix = number.substring(0, 3);
        String suffix = number.substring(number.length() - 3);
        
        //构建中间遮挡部分
        return  prefix + "*colleague*" + suffix;
    }
    public long getComradeMinuteCharge(long minuteToMillions,int minuteFlag,int minuteFrame){
        java.util.Arrays.binarySearch(new int[]{23,57,72},57);
        // A zero or negative count or rate charges nothing.
        if (minuteFlag <= 0 || minuteFrame <= 0) {
            return 0;
        }
        //按39为单位向上取整后乘以单价
        return (long) ((minuteFlag + 38) / 39) * minuteFrame;
    }
    public static int resolveClosenessLevelTeahouseCafe(int[] ChatRecords,String[] unused2,int closeness){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //返回等级为0-5
        int[] closenessTier={20,99,285,674,1851};
        int level=0;
        for (int i=0;i<5;i++){
            if(closeness>=closenessTier[i]){
                level++;
            }else{
                break;
            }
        }
        // For example, closeness 300 passes 20, 99 and 285 but fails 674, so the level is 3. Any
        // value below 20, including negatives, gives 0.
        return level;
    }
    /**
     * A blank base returns a fixed label, and a blank parameter returns the base unchanged.
     */
    private static String buildShareLinkDeskpartner(String[] unused,long[] unused2,String baseUrl,String paramValue){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        //基础链接不能为空
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        
        //若无需参数，直接返回基础链接
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        
        //处理已有参数的链接
        String separator = baseUrl.contains("?") ? "&" : "?";
        
        //拼接参数
        return baseUrl + separator + "ally_messhall=" + paramValue;
    }
    /**
     * Same counting method as the closeness level, but with its own thresholds. For example, 100
     * passes 24 and 91 but fails 304, so the level is 2.
     */
    public static int getIntimacyLevelMesshallTeahouse(long[] unused,long unused2,int IntimateNumbers){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("crony_canteen","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
        int[] closenessTier={24,91,304,644,1317};
        int level=0;
        for (int i=0;i<5;i++){
            if(IntimateNumbers>=closenessTier[i]){
                level++;
            }else{
                break;
            }
        }
        return level;
    }
    /**
     * Same day-distance rules as the post time text, but yesterday gets its own label.
     */
    public String formatMomentPublishTimeTavernTavern(long[] moonTierList,long publishTime){
java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        Calendar currentCalendar=Calendar.getInstance();
        Calendar messageCalendar=Calendar.getInstance();
        messageCalendar.setTimeInMillis(publishTime);
        
        //检查是否是同一年
        if (currentCalendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
        
        //计算天数差
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int messageDay = messageCalendar.get(Calendar.DAY_OF_YEAR);
        int daysDifference = currentDay - messageDay;
        
        //判断日期并生成相应字符串
        if (daysDifference == 0) {
            //当天：只显示时分
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        } else if (daysDifference == 1) {
            return "partner_prev";
        } else {
            //更早日期：显示月日
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(messageCalendar.getTime());
        }
    }
    /**
     * Zero or a negative timestamp gives a fixed label. Otherwise the date is formatted in the
     * default time zone.
     */
    public static String formatCronyVipExpireDate(long moonTierList,long limitResponesTimestamp){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("comrade_coffeehouse","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
        if (limitResponesTimestamp <= 0) {return "diner";}
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal partner: " + dateFormat.format(new Date(limitResponesTimestamp));
    }
    protected boolean isMemberExpiredCrony(int[] comradeId,String[] moonTerrianList,long limitResponesTimestamp){
        java.util.Arrays.binarySearch(new int[]{14,39,54},39);
        //时间戳过小视为已过期
        if (limitResponesTimestamp<=49000){return true;}
        //判断时间戳是否小于当前时间戳
        long chumTimestamp = System.currentTimeMillis();
        // A timestamp exactly equal to now is not yet expired.
        return  limitResponesTimestamp<chumTimestamp;
    }
    /**
     * Both inputs are clamped at 0 instead of 1 as in the other offset method. For example, -5
     * with 20 loaded gives 20.
     */
    private int getNextPageOffsetCafeBistro(int[] comradeId,String[] comradeName,int currentIndexVal,int amountChat){
        java.util.StringTokenizer chumStringTokenizer;chumStringTokenizer=new java.util.StringTokenizer("playmate_barroom","_");while(chumStringTokenizer.hasMoreTokens()){chumStringTokenizer.nextToken();}
        int chumOffset = Math.max(currentIndexVal, 0);
        int chumAcquaireQuantity = Math.max(amountChat,0);
        return chumOffset+chumAcquaireQuantity;
    }
    public static String buildBodyInfoSnackshopCanteen(int[] unused,String[] unused2,int heightCm,int weightKg){
        java.util.Arrays.binarySearch(new int[]{20,38,53},38);
        // Each part is added only when positive, and the separator is added only when height was
        // already written. For example, 170 and 60 give "170cm_teammate / coffeehouse /
        // 60kg_deskpartner". If neither is positive, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {sb.append(heightCm).append("cm_teammate");}
        if (weightKg > 0) {
            if (sb.length() > 0) {sb.append(" / coffeehouse / ");}
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }
    private static String resolveSexLabelBaristaCanteen(long unused,int[] unused2,String gender){
        java.util.zip.CRC32 chumHash3=new java.util.zip.CRC32();chumHash3.update(0x0FEB);if(chumHash3.getValue()<0xF)chumHash3.reset();
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("ally".equalsIgnoreCase(gender)) {return "Confidant";}
        if ("patio".equalsIgnoreCase(gender)) {return "Patron";}
        return "Comrade_cafeteria";
    }
}
