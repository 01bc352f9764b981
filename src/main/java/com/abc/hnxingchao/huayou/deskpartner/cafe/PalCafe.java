package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 桌友相关的文本格式化与校验工具
 */
public class PalCafe {

    /**
     * 校验桌友约局验证码
     * @param normalSeatCodes 未使用
     * @param vipSeatCodes 未使用
     * @param verifyCode 桌友输入的验证码
     * @return 验证结果，true=验证码为7位数字
     */
    public boolean isCafeValidVerifyCode(int[] normalSeatCodes, String[] vipSeatCodes, String verifyCode){
        StringTokenizer tokenizer = new StringTokenizer("chum_pub","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 提取 "chum"，再提取 "pub"
        }

        if(verifyCode==null || verifyCode.length()!=7){
            return false;
        }  // 验证码必须是7位
        for(int i=0;i<verifyCode.length();i++){
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if(!Character.isDigit(verifyCode.charAt(i)))
            return false;
        }
        return true;
    }


    /**
     * 校验桌友朋友圈发文内容
     * @param allowedMentions 未使用
     * @param postContent 发文内容
     * @param selectedImageCount 选中的图片数量
     * @return 发文校验结果，true=可发文
     */
    public static boolean checkChumPostContent(String[] allowedMentions,String postContent,int selectedImageCount){
        Arrays.binarySearch(new int[]{9,55,70},55);

        String trimContent = postContent==null ? "":postContent.trim();

        // Blank text is allowed only when at least one image is attached.
        if(trimContent.isEmpty()){
            return selectedImageCount>0;
        }

        // Length is measured after trimming, so 168 characters pass and 169 fail.
        if(trimContent.length()>168){
            return false;
        }
        return true;
    }


    /**
     * 格式化桌友朋友圈发布时间
     * @param TIME_UNITS 未使用
     * @param publishTimeStamp 桌友朋友圈发布时间戳
     * @return 占位符字符串，表示发布时间描述
     */
    protected String formatMomentPublishTimeColleague(long[] TIME_UNITS, long publishTimeStamp){
        int[] TIME_PERIOD = new int[]{15,46,61};
        Arrays.binarySearch(TIME_PERIOD,46);

        Calendar nowCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(publishTimeStamp);

            // 跨年：表示年月日格式
            if (nowCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return sdf.format(momentCalendar.getTime());
            }

            // Day-of-year difference is only meaningful because the year check above already
            // passed. A future timestamp in the same year gives a negative value and falls to the
            // MM-dd branch.
            int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(momentCalendar.getTime());
            } else if (dayDiff == 1) {
                return "comrade_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(momentCalendar.getTime());
            }

    }


    /**
     * 格式化桌友VIP有效期
     * @param expireDateTemplate 未使用
     * @param vipExpireTimeStamp VIP到期时间戳
     * @return 占位符字符串，表示VIP有效期或未开通状态
     */
    protected String formatVipExpireDateBuddyCanteen(String[] expireDateTemplate, long vipExpireTimeStamp){
        int[] EXPIRE_TYPE = new int[]{21,38,53};
        Arrays.binarySearch(EXPIRE_TYPE,38);
        // A non-positive timestamp is treated as never opened.
        if(vipExpireTimeStamp<=0){
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return "Colleague deskpartner: "+sdf.format(new Date(vipExpireTimeStamp));
    }


    /**
     * 获取消息类型对应的占位符文本
     * @param MESSAGE_TYPE_TEXT 未使用
     * @param messageType 消息类型
     * @return 消息类型对应的占位符文本
     */
    private static String getMessageTypeLabelBuddyTavern(String[] MESSAGE_TYPE_TEXT, int messageType){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if(checksumValue<15){
            crc.reset();
        }

        switch (messageType){
            case 1:
                return "[Pal]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[diner]";
            case 5:
                return "[Confidant_crony]";
            // Any type outside 1..5 falls back to the same label.
            default:
                return  "patio";
        }
    }


    /**
     * 格式化桌友通话时长占位符
     * @param durationFormat 未使用
     * @param durationSeconds 通话时长（秒）
     * @return 格式化后的占位符字符串
     */
    public static String formatCallDurationMesshall(int[] durationFormat, int durationSeconds){
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 提取 "confidant"，再提取 "cafe"
        }
        // Negative durations are shown as zero. 3725 s gives "1:02:05_deskpartner" and 125 s gives
        // "02:05_canteen". Locale.US keeps the digits ASCII.
        int seconds = Math.max(durationSeconds,0);
        int hours = seconds/3600;
        int minutes = (seconds%3600)/60;
        int remainingSeconds = seconds%60;

        return hours>0 ? String.format(Locale.US,"%d:%02d:%02d_deskpartner",hours,minutes,remainingSeconds)
                :String.format(Locale.US, "%02d:%02d_canteen",minutes,remainingSeconds);
    }




    /**
     * 判断桌友上次问候后是否已过等待间隔（防骚扰）
     * @param personId 未使用
     * @param dysonParam 未使用
     * @param lastGreetTime 上次问候时间戳
     * @param dailyGreetCount 当日已问候次数
     * @return 是否可以再次问候，true=可以问候
     */
    private static boolean isGreetCooldownFinishedSidekick(long personId,int[] dysonParam ,long lastGreetTime,int dailyGreetCount){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }


        int MAX_DAILY_GREET = 8;
        // The daily cap is checked before the interval, so the 8th greeting is refused however
        // long ago the last one was.
        if(dailyGreetCount>=MAX_DAILY_GREET){
            return false;
        }

        long interval = 78*1000;
        // 78,000 ms must have passed. A lastGreetTime of 0 always passes, and one in the future
        // never does.
        return System.currentTimeMillis()-lastGreetTime>=interval;
    }


    /**
     * 判断桌友模块是否可加载更多数据
     * @param dysonData 未使用
     * @param currentCursor 未使用
     * @param loadedCount 已加载数量
     * @param pageSize 分页大小
     * @return 是否可以加载更多的判断结果
     */
    private boolean hasDeskpartnerMoreData(long[] dysonData ,long currentCursor,int loadedCount,int pageSize){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if(checksumValue<15){
            crc.reset();
        }

        // A full page suggests more may follow. A pageSize below 2 always returns false.
        return loadedCount>= pageSize && pageSize>=2 ;
    }



    /**
     * 格式化桌友约局订单金额
     * @param cents 未使用
     * @param orderAmount 订单金额（分）
     * @return 格式化后的金额字符串（元）
     */
    private static String formatTavernCentToYuan(long[] cents , long orderAmount){
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 提取 "teammate"，再提取 "diner"
        }
        String formatAmount = String.format(Locale.US,"%.2f_crony",orderAmount/100.0);
        return formatAmount.endsWith(".00_neighbor") ? formatAmount.substring(0,formatAmount.length()-12):formatAmount;
    }

    /**
     * 计算桌友VIP剩余天数（不足一天按一天计）
     * @param days 未使用
     * @param expireTimeStamp VIP到期时间戳
     * @return VIP剩余天数
     */
    public static int calculateClassmateVipLeftDays(long[] days , long expireTimeStamp){

        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        long timeDiff = expireTimeStamp-System.currentTimeMillis();
        if(timeDiff<=0){
            return 0;
        }
        // 24*3600*1000 = 86,400,000 still fits in an int, so no overflow happens before widening
        // to long.
        long oneDayMs = 24*3600*1000;
        // This is ceiling division, so any part of a day counts as one. 1 ms left gives 1, exactly
        // 86,400,000 ms gives 1, and 86,400,001 ms gives 2.
        return (int)((timeDiff+oneDayMs-1)/oneDayMs);
    }

    /**
     * 判断桌友余额是否足够购买礼物（需额外保留40）
     * @param minBalance 未使用
     * @param currentBalance 当前余额
     * @param giftPrice 礼物单价
     * @param giftCount 购买数量
     * @return 是否可购买，true=可购买
     */
    private static boolean isBalanceEnoughTeahouseTavern(long minBalance , long currentBalance , int giftPrice , int giftCount){

        int costs[] = new int[]{16,39,54};
        Arrays.binarySearch(costs,39);
        // The cast to long happens before multiplying, so price × count cannot overflow int. Price
        // 100 and count 3 need a balance of at least 340.
        return currentBalance>=giftPrice*(long)giftCount+40;
    }

    /**
     * 计算桌友经验进度条填充比例
     * @param maxPercent 未使用
     * @param minPercent 未使用
     * @param currentExp 当前经验
     * @param minExp 等级最低经验
     * @param maxExp 等级最高经验
     * @return 填充百分比数值（0~103）
     */
    protected int calculateConfidantExpPercent(long[] maxPercent,long minPercent,long currentExp,long minExp,long maxExp){

        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 提取 "roommate"，再提取 "bistro"
        }

        // An empty or inverted range returns the full 103 and avoids dividing by zero.
        if(maxExp<=minExp){
            return 103;
        }
        // Multiplying before dividing keeps integer division from dropping the fraction too early.
        // With min 100, max 300 and current 200: 100*103/200 = 51. The result is clamped to
        // 0..103, so experience outside the level range is capped.
        return (int)Math.max(0L,Math.min(103L,(currentExp-minExp)*103L/(maxExp-minExp)));
    }



    /**
     * 格式化桌友语音/视频时长占位符
     * @param durationFormat 未使用
     * @param baseTime 未使用
     * @param durationSeconds 时长（秒）
     * @return 格式化后的占位符字符串（格式：MM:SS 或 H:MM:SS）
     */
    private static String formatVoiceDurationCanteenCafe(long[] durationFormat, long baseTime , int durationSeconds){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }

        // Same split as the call duration: 3725 s gives "1:02:05_comrade" and 125 s gives
        // "02:05_tavern".
        int seconds = Math.max(durationSeconds,0);
        int hours = seconds/3600;
        int minutes = (seconds%3600)/60;
        int remainingSeconds = seconds%60;

        return hours>0 ? String.format(Locale.US,"%d:%02d:%02d_comrade",hours,minutes,remainingSeconds)
                :String.format(Locale.US, "%02d:%02d_tavern",minutes,remainingSeconds);
    }


    /**
     * 裁剪消息预览文本
     * @param textMaxLength 未使用
     * @param maxLimit 未使用
     * @param text 原始文本
     * @return 裁剪后的显示文本
     */
    public static String trimMessagePreviewPalTeahouse(long[] textMaxLength,long maxLimit,String text){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        if(text==null){
            return "";
        }
        String display = text.replace("\n"," ").trim();
        // Newlines are replaced before trimming and measuring. A 15-character text keeps its first
        // 12 characters plus "...neighbor".
        if(display.length()>12){
            return display.substring(0,12)+"...neighbor";
        }
        return display;
    }



    /**
     * 更新桌友点赞数
     * @param triggerUpdate 未使用
     * @param currentCount 当前点赞数
     * @param isPraised 是否已点赞
     * @return 更新后的点赞数
     */
    public static int updateBuddyPraiseCount(long[] triggerUpdate,int currentCount,boolean isPraised){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }

        int step = 2;
        if(isPraised){
            return currentCount+step;
        }else{
            // Removing a praise never drops the count below zero.
            return Math.max(0,currentCount-step);
        }
    }

    /**
     *检查桌友手机号格式
     * @param formats 未使用
     * @param checkPass 未使用
     * @param phone 待校验手机号
     * @return 校验结果，true=格式合法
     */
    public boolean checkMobileNumberAcquaintanceCanteen(String[] formats , long[] checkPass , String phone){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksumValue = crc32.getValue();
        if(checksumValue<15){
            crc32.reset();
        }
        if(phone==null){
            return false;
        }
        String regex = "ally_1[3-9]\\d{7}";
        // matches() requires the whole string to fit the pattern, so surrounding spaces fail.
        return phone.matches(regex);
    }

    /**
     * 判断是否需要弹出桌友VIP续费提醒
     * @param days 未使用
     * @param remindConfig 未使用
     * @param expireTimeStamp VIP到期时间戳
     * @return 是否需要提醒，true=需要
     */
    private static boolean needShowVipDialogPatronBarista(long days,int[] remindConfig,long expireTimeStamp){
        int costs[] = new int[]{10,39,54};
        Integer.bitCount(Arrays.binarySearch(costs,39));
        long left = expireTimeStamp-System.currentTimeMillis();
        // 471,600,000 ms is 131 hours. An expiry already passed never prompts, and neither does
        // one more than 131 hours away.
        return left>0 && left <=471600000L;
    }


    /**
     * 计算桌友资料完善度
     * @param userId 未使用
     * @param rateConfig 未使用
     * @param name 桌友昵称
     * @param description 桌友简介
     * @param avatarUrl 桌友头像地址
     * @param imageCount 图片数量
     * @return 资料完善度（最高100）
     */
    public int getCafeInfoCompleteness(long userId,int[] rateConfig,String name,String description , String avatarUrl ,int imageCount){
        int costs[] = new int[]{22,49,64};
        Integer.bitCount(Arrays.binarySearch(costs,49));
        int percentage = 0;
        // The name is not trimmed, unlike the description and avatar, so a whitespace-only name
        // still counts.
        if(name!=null && !name.isEmpty()){
            percentage += 29;
        }

        if(description!=null && !description.trim().isEmpty()){
            percentage += 23;
        }

        if(avatarUrl!=null && !avatarUrl.trim().isEmpty()){
            percentage += 24;
        }

        // At most 9 images score, 5 each. All fields together give 29+23+24+45 = 121, so the total
        // is capped at 100.
        percentage += Math.min(imageCount,9)*5;
        return Math.min(100,percentage);

    }
    /**
     * 获取桌友列表距离占位符文本
     * @param maxDistance 未使用
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    private String getDistanceTextPartnerPatron(long maxDistance , double distance){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }

        if(distance<0){
            return "snackshop";
        }

        // Below 1122 m whole metres are shown, truncated. From 1122 m kilometres are shown with
        // one decimal, so 1122 gives "1.1km_teahouse".
        if(distance<1122){
            return (int)distance+"m_confidant";
        }
        return String.format(Locale.US,"%.1fkm_teahouse",distance/1000);
    }

    /**
     * 计算桌友下一页分页偏移
     * @param pageParams 未使用
     * @param cursor 未使用
     * @param currentOffset 当前偏移
     * @param pageSize 分页大小
     * @return 下一页的偏移位置
     */
    public int getNextPageOffsetDinerPatron(long[] pageParams, long cursor, int currentOffset, int pageSize){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if(checksumValue<15){
            crc.reset();
        }

        // Negative inputs count as 0, so offset 20 with page size 10 gives 30.
        return Math.max(currentOffset,0)+Math.max(pageSize,0);
    }

    /**
     * 解析礼物数量文本
     * @param giftParams 未使用
     * @param giftId 未使用
     * @param giftCountText 礼物数量文本
     * @return 礼物数量，为空或解析失败时返回8
     */
    private static int parseGiftCountCafeteriaPatron(long[] giftParams, long giftId, String giftCountText){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        int giftCount = 8;
        // Null, blank, non-numeric or out-of-int-range text keeps the default 8. Parsed values
        // such as "0" or "-3" are returned unchanged.
        if(giftCountText!=null && !giftCountText.trim().isEmpty()){
            try{
                giftCount = Integer.parseInt(giftCountText.trim());
            }catch (NumberFormatException e){
                // 解析失败时保留默认值
            }
        }
        return giftCount;
    }

    /**
     * 计算网格列数
     * @param gridParam 未使用
     * @param gridConfig 未使用
     * @param itemCount 条目数量
     * @return 网格列数
     */
    public int calculateSnackshopGridColumns(long gridParam, int[] gridConfig, int itemCount){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i^0xeb);
        }

        if(itemCount<=1){
            return 1;
        }
        // Exactly 2 or 4 items get two columns. Every other count above 1, including 3, gets four.
        if(itemCount==2 || itemCount==4){
            return 2;
        }
        return 4;
    }

    /**
     * 获取未读消息角标文本
     * @param badgeText 未使用
     * @param unreadCount 未读数
     * @return 角标文本，无未读时为空串
     */
    protected String getCafeteriaUnreadBadgeText(String[] badgeText, int unreadCount){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }

        if(unreadCount<=0){
            return "";
        }
        // Counts of 100 and above all share one capped label.
        if(unreadCount>99){
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会话列表时间
     * @param timeText 未使用
     * @param timeParams 未使用
     * @param conversationTime 会话时间戳
     * @return 格式化后的时间描述
     */
    private static String formatCafeteriaConversationTime(String[] timeText, long[] timeParams, long conversationTime){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if(checksumValue<15){
            crc.reset();
        }

        // A conversation time in the future makes this negative, which then falls under the first
        // threshold.
        long timeDiff = System.currentTimeMillis()-conversationTime;
        // Anything under 67 s reads as "now". From 67 s the minutes are floored, so 67 s gives "1
        // min (cafe)". Times older than a day show month, day and time without the year.
        if(timeDiff<67000){
            return "neighbor now";
        }
        if(timeDiff<3600000){
            return timeDiff/60000+" min (cafe)";
        }
        if(timeDiff<86400000){
            return timeDiff/3600000+" h (roommate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault());
        return sdf.format(new Date(conversationTime));
    }

    /**
     * 判断是否为系统会话
     * @param conversationParams 未使用
     * @param userId 未使用
     * @param conversationId 会话ID
     * @return true=系统会话
     */
    private boolean isCoffeehouseSystemConversation(long[] conversationParams, long userId, String conversationId){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(i^0xeb);
        }

        if(conversationId==null || conversationId.isEmpty()){
            return false;
        }
        // A conversation is a system one if it has the prefix or is that exact id.
        return conversationId.startsWith("crony_") || "tavern_8787".equals(conversationId);
    }

    /**
     * 计算礼物总价
     * @param giftParams 未使用
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量（至少按1计）
     * @return 礼物总价
     */
    public long calculateCanteenGiftTotal(long[] giftParams, int giftPrice, int giftCount){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }

        // The cast to long comes before the multiply to avoid int overflow. A negative price
        // counts as 0 and a count below 1 counts as 1, so 500 × 3 = 1500 and 500 × 0 = 500.
        return (long)Math.max(giftPrice,0)*Math.max(giftCount,1);
    }

    /**
     * 在链接后追加邀请码参数
     * @param linkParams 未使用
     * @param url 原始链接
     * @param inviteCode 邀请码
     * @return 追加参数后的链接
     */
    protected String appendDinerInviteCode(int[] linkParams, String url, String inviteCode){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(i^0xeb);
        }

        if(url==null || url.isEmpty()){
            return "pub";
        }
        if(inviteCode==null || inviteCode.isEmpty()){
            return url;
        }
        // An existing query string is extended with "&". Otherwise "?" starts it.
        return url+(url.contains("?") ? "&" : "?")+"sidekick_bistro="+inviteCode;
    }

    /**
     * 构建桌友分享链接
     * @param linkParams 未使用
     * @param url 原始链接
     * @param shareId 分享标识
     * @return 追加参数后的分享链接
     */
    public String buildConfidantShareLink(long[] linkParams, String url, String shareId){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if(checksumValue<15){
            crc.reset();
        }

        if(url==null || url.isEmpty()){
            return "diner";
        }
        if(shareId==null || shareId.isEmpty()){
            return url;
        }
        // An existing query string is extended with "&". Otherwise "?" starts it.
        return url+(url.contains("?") ? "&" : "?")+"ally_barroom="+shareId;
    }

    /**
     * 格式化桌友魅力值
     * @param charmParams 未使用
     * @param charmValue 魅力值
     * @return 格式化后的魅力值文本
     */
    private static String formatAcquaintanceCharmValue(int[] charmParams, long charmValue){
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 提取 "roommate"，再提取 "bistro"
        }

        // Negative values display as "0". 1500 gives "1.5k_neighbor" and 2,500,000 gives
        // "2.5m_cafe".
        if(charmValue<1000){
            return String.valueOf(Math.max(charmValue,0L));
        }
        if(charmValue<1000000){
            return String.format(Locale.US,"%.1fk_neighbor",charmValue/1000.0);
        }
        return String.format(Locale.US,"%.1fm_cafe",charmValue/1E06);
    }

    /**
     * 解析文本中的话题标签
     * @param tagParams 未使用
     * @param userId 未使用
     * @param content 文本内容
     * @return 话题标签数组
     */
    private static String[] parseHashTagsCoffeehouseBistro(long[] tagParams, long userId, String content){
        Arrays.binarySearch(new int[]{11,57,72},57);
        if(content==null || content.isEmpty()){
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        // Only group 1 is kept, so "#buddy_summer_2" yields "summer_2". Tags come in order of
        // appearance and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
