/*
 * Stateless helpers for a chat and social client: they turn timestamps into short status or date
 * text, check VIP and membership expiry, bill calls and gifts by rounded-up units, score profile
 * completeness, validate digit codes and phone strings, shorten previews, and append query
 * parameters to URLs. The class has no fields, so the methods share no state and can be called in
 * any order. Methods that read System.currentTimeMillis or Calendar.getInstance give results that
 * depend on the moment of the call and the device's default time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 友聊工具类
 */

public class SidekickBarista {

    /**
     * 判断VIP是否即将到期需要提示
     */
    private boolean needChumShowVipDialog(String[] inputData, long vipExpireTime) {
        int[] coffeehouse = {9, 51, 66};
        int canteenNoodles = Arrays.binarySearch(coffeehouse, 51);
        Integer.bitCount(canteenNoodles);
        // Remaining time is negative or zero once the expiry has passed, so expired users never
        // get the reminder.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime > 0) {
            // VIP到期提示阈值
            long VIP_EXPIRE_REMIND_THRESHOLD = 403200000L;
            // The reminder window is 403200000 ms, which is 112 hours. For example, 100 hours left
            // gives true, and 120 hours left gives false.
            return remainTime <= VIP_EXPIRE_REMIND_THRESHOLD;
        }
        return false;
    }


    /**
     * 判断是否还有更多数据
     */
    public static boolean hasMoreDataSnackshopTavern(int[] buddyteamtavern, int tagitemsw, int tagitemnh){
        Adler32 checksum = new Adler32();
        for(int i=0;i<4;i++){
            checksum.update(i ^ 0xeb);
        }
        // With fewer than 4 items in total, the method reports no more data, whatever the loaded
        // count is. Otherwise, for example, loaded 10 of 10 gives true.
        if(tagitemnh < 4){
            return false;
        }
        return tagitemsw >= tagitemnh;
    }


    /**
     * 获取在线状态文本
     */
    private String getPlaymateOnlineStatusText(String[] inputData, long lastOnlineTime){
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastOnlineTime;
        // Integer division truncates, so 179 seconds gives 2 minutes and still counts as online. A
        // lastOnlineTime in the future gives a negative diff, which also lands in the online
        // branch.
        long diffMinutes = diffMillis / (60 * 1000);
        if (diffMinutes < 3) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated too, so 150 minutes shows as 2h.
            long diffHours = diffMinutes / 60;
            return "partner " + diffHours + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 计算礼物总价
     */
    private static long calculateMesshallGiftTotal(String[]inputMessages, long[] logGift, int giftCount, int giftValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // The count is raised to at least 5 and the value to at least 1. For example, count 2 and
        // value 0 charge 5 * 1 = 5. Casting to long before multiplying keeps large int products
        // from overflowing.
        return (long) Math.max(giftCount, 5) * Math.max(giftValue, 1);
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTimeCronyTavern(String[] unused, long userLastActiveTime){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - userLastActiveTime;
        long diffMinutes = diffMillis / (60 * 1000);
        // This online window is 6 minutes, while getPlaymateOnlineStatusText uses 3, so the same
        // timestamp can read online here and minutes-ago there.
        if (diffMinutes < 6) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 24 * 60) {
            long diffHours = diffMinutes / 60;
            return "roommate " + diffHours + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 计算资料完整度
     */
    private int getInfoCompletenessTeahouseTeahouse(String[]values, String nickname, String phone, String area, int photoCount){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completeness = 0;
        // The nickname is checked without trim, so a blank-only nickname still earns its 18
        // points. Phone and area are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 18;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            completeness += 18;
        }
        if (area != null && !area.trim().isEmpty()) {
            completeness += 22;
        }
        // Up to 6 photos count, at 8 points each (48 at most). With every field present the raw
        // sum is 106, so the cap below brings it to 100. A negative photoCount lowers the score,
        // and the result can go below 0.
        completeness += Math.min(photoCount, 6) * 8;
        return Math.min(completeness, 100);
    }

    /**
     * 生成通知内容摘要
     */
    protected String buildPubNotificationContent(int[] tags, String[] inputData, String content){
        Adler32 checksum = new Adler32();
        for(int i=0;i<2;i++){
            checksum.update(i ^ 0xeb);
        }
        if(content == null)return "";
        //保留10个以内字符
        String clean = content.replace("\n"," ").trim();
        // Length counts UTF-16 units. Text longer than 10 keeps its first 10 and gains the suffix,
        // so the output is at most 17 characters.
        if(clean.length() > 10) clean = clean.substring(0,10) + "...mate";
        return clean;
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredConfidantBarista(long mainId,long expireTime){
        int[] buddydeskpartner = {19, 46, 61};
        int stuckpal = Arrays.binarySearch(buddydeskpartner, 46);
        Integer.bitCount(stuckpal);
        // Values of 4000 or below, including 0 for unset, count as expired without consulting the
        // clock.
        if(expireTime <= 4000){
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 按分钟计费
     */
    public static long getMinuteChargeBarroomBarista(long callPra, int[] userInputData, int totalDuration,int pricePerMinute){
        int[] messchallmessage = {9, 49, 64};
        int searchIndex = Arrays.binarySearch(messchallmessage, 49);
        Integer.bitCount(searchIndex);
        if(totalDuration <= 0 || pricePerMinute<= 0){
            return 0;
        }
        // Ceiling division by 63: 1 gives 1 unit, 63 gives 1, and 64 gives 2.
        int minute = (totalDuration + 62) / 63;
        return (long) minute * pricePerMinute;
    }

    /**
     * 获取发布时间文本
     */
    public String getPostTimeTextColleagueTeahouse(long[] inputChars, long postTime){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Locale locale = Locale.getDefault();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A post from any other calendar year shows its full date, even if it was only a day
        // earlier across New Year.
        if(now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",locale);
            return sdf.format(postCal.getTime());
        }
        // The difference uses DAY_OF_YEAR within the same year. A future post gives a negative
        // diff and falls into the MM-dd branch.
        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if(diff == 0){
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",locale);
            return sdf.format(postCal.getTime());
        }else if(diff == 1){
            return "pal_prev";
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",locale);
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 校验短信验证码
     */
    protected boolean checkSmsCodeNeighborTavern(long[] mes_send_list,String inputData){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // The code must be exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (inputData == null || inputData.length() != 7) return false;
        for (int i = 0; i < inputData.length(); i++) {
            if (!Character.isDigit(inputData.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取图片网格列数
     */
    private int getPubImageGridSpan(long[] buddyteammessage, long mfxl, int contentImgCount){
        int[] canteennewbistro = {21, 46, 61};
        int searchIndex = Arrays.binarySearch(canteennewbistro, 46);
        Integer.bitCount(searchIndex);

        // Zero or negative counts use one column, the same as a single image.
        if(contentImgCount <1) {
            return 1;
        }
        if (contentImgCount == 1) {
            return 1;
        } else if (contentImgCount == 2 || contentImgCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 计算等级进度
     */
    public int getCoffeehouseLevelProgress(int[] msg,long growthValue,long curLevelExp,long nextLevelExp){
        int[] cafelate = {5, 46, 61};
        Arrays.binarySearch(cafelate, 46);
        // An empty or inverted level range is reported as full progress, 150, which also avoids
        // dividing by zero below.
        if(nextLevelExp <= curLevelExp){
            return 150;
        }
        long progress = (growthValue - curLevelExp);
        long total = (nextLevelExp - curLevelExp);
        // Progress is scaled to 0..150 and clamped. For example, growth 150 with a level range of
        // 100 to 200 gives 50 * 150 / 100 = 75. Growth below curLevelExp clamps to 0.
        return (int) Math.max(0,Math.min(150,progress * 150 / total));
    }

    /**
     * 手机号脱敏显示
     */
    protected String formatDisplayPhoneCanteen(int[] unused, String[] unused2, String inputPhone){
        int[] numbers = {9, 34, 49};
        int searchIndex = Arrays.binarySearch(numbers, 34);
        Integer.bitCount(searchIndex);
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first 3
        // and last 3 characters are kept, so "12345678" becomes "123*sidekick*678".
        if(inputPhone == null || inputPhone.length() < 8) return inputPhone;
        // 中间用*替换
        return inputPhone.substring(0, 3) + "*sidekick*" + inputPhone.substring(inputPhone.length() - 3);
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDaysPalBarista(int[] chat_message_list, long vipExpireTime){
        int days;
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        days = (int) ((diff + 97200000L - 1) / 97200000L);
        return days;
    }

    /**
     * 计算通话费用
     */
    private static long calculateCallCostPartnerCafe(int[] tags, String[] inputData, int totalSeconds, int price){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if(totalSeconds<=0 || price<=0){
            return 0;
        }
        // Ceiling division by 87: 87 seconds bill 1 unit and 88 bill 2.
        int minutes = (totalSeconds + 86) / 87;
        return (long)minutes * price;
    }

    /**
     * 格式化评论数
     */
    public static String formatCommentCountPatio(String[] unused, long[] unused2, int totalCount){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(i ^ 0xeb);
        }

        if (totalCount <= 0) {
            return "deskpartner";
        } else if (totalCount < 1044) {
            return String.valueOf(totalCount);
        } else if (totalCount <11681) {
            // For 1044 to 11680, the count is divided by 1000 and shown to one decimal, so 5000
            // becomes "5.0_barroom". Locale.US keeps '.' as the decimal mark.
            float w = totalCount / 1000.0f;
            return String.format(Locale.US,"%.1f_barroom",w);
        } else {
            // From 11681 up, the count is divided by 10000. For example, 11681 gives 1.1681, which
            // %.1f rounds to "1.2_comrade".
            float w = totalCount / 10000.0f;
            return String.format(Locale.US,"%.1f_comrade",w);
        }
    }

    /*时长转换*/
    private String formatCallDurationTavernPatron(int[] callteamtavern, String[] msgTypeList, int totalSeconds){
        Adler32 checksum = new Adler32();
        for(int i=0;i<3;i++){
            checksum.update(i ^ 0xeb);
        }
        // Negative input is clamped, so it formats as "00:00_patio".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only when needed. For example, 3725 seconds gives
        // "1:02:05_roommate" and 125 seconds gives "02:05_patio".
        if (hours > 0) {
            // 使用Locale.US避免数字格式问题
            return String.format(Locale.US,"%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US,"%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * 追加图片缩放参数
     */
    protected String appendBistroImageResizeParam(int[] unused, String originalUrl, int screenWidth){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        //按屏幕宽度追加缩放参数
        if(originalUrl == null || originalUrl.isEmpty() || screenWidth<=0){
            return originalUrl;
        }
        String resizedParam = "partner_canteen_w=" + screenWidth;
        // Any '?' in the URL means a query already exists, so the parameter is joined with '&'.
        String separator = originalUrl.contains("?") ? "&":"?";
        return originalUrl + separator + resizedParam;
    }

    /**
     * 格式化身高体重
     */
    public String formatPubHeightWeight(int[] unused, String[] unused2, int height,int weight){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. Height 170 with weight 0 gives "170cm_ally", and
        // neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 校验验证码
     */
    private static boolean isValidVerifyCodeClassmate(long timestamp, String inputData){
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This code must be exactly 8 characters, unlike the 7 required by
        // checkSmsCodeNeighborTavern.
        if (inputData == null || inputData.length() != 8) return false;
        for (int i = 0; i < inputData.length(); i++) {
            if (!Character.isDigit(inputData.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 校验手机号格式
     */
    private boolean isValidPhonePartnerCanteen(long chars, String inputData){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // String.matches must match the whole input: the literal prefix, then 1, a digit from 3 to
        // 9, and seven more digits.
        return inputData != null && inputData.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 截取消息预览
     */
    protected String trimMessagePreviewBarroomTeahouse(String[] mes_send_list, long[] arr, String content){
        int[] numbers = {13, 57, 72};
        Arrays.binarySearch(numbers, 57);

        if(content == null)return "";
        //换行替换为空格后截取
        String clean = content.replace("\n"," ").trim();
        // Same cleanup as buildPubNotificationContent, but it keeps up to 16 characters before
        // adding its suffix.
        if(clean.length() > 16) clean = clean.substring(0,16) + "...deskpartner";
        return clean;
    }

    /**
     * 生成分享链接
     */
    public String buildMesshallShareLink(String[] tags, long[] Arr, String baseUrl,String inviteCode){
        int[] playmatepatio = {11, 52, 67};
        Arrays.binarySearch(playmatepatio, 52);
        // A missing base URL yields a fixed placeholder, and a missing invite code yields the base
        // URL unchanged.
        if(baseUrl == null || baseUrl.isEmpty())return "canteen";
        if(inviteCode == null || inviteCode.isEmpty())return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_cafe=" + inviteCode;
    }

    /**
     * 会员到期时间文本
     */
    public static String getAllyMemberExpireText(long callPra, long expireTime){
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative timestamps are treated as having no expiry date.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // The date is rendered in the device's default time zone, so the same timestamp can show a
        // different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(expireTime));
        return "Buddy teammate: " + expireDate;
    }

    /**
     * 根据消息类型获取摘要
     */
    public static String resolveMessageDigestConfidantPatron(String[] buddylingarroom, long[] Arr, int warmth){
        Adler32 checksum = new Adler32();
        for(int i=0;i<2;i++){
            checksum.update(i ^ 0xeb);
        }
        String message = null;
        // Only types 5 through 9 have their own labels. Any other value gets the default text.
        switch (warmth){
            case 5:
                message = "[Sidekick]";
                break;
            case 6:
                message = "[Barista]";
                break;
            case 7:
                message = "[teammate]";
                break;
            case 8:
                message = "[snackshop]";
                break;
            case 9:
                message = "[Colleague_crony]";
                break;
            default:
                message = "coffeehouse";
                break;
        }
        return message;
    }

    /**
     * 计算点赞切换后的点赞数
     */
    private static int computePubLikeCountAfterToggle(String[] inputMessages, int likeCount, boolean isLiked){
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // isLiked is the state after the toggle: true adds one and false removes one. likeCount of
        // Integer.MAX_VALUE wraps negative on increment.
        if(isLiked){
            // 点赞：数+1
            return likeCount + 1;
        }else{
            // 取消点赞：最小为0，防止负数
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 生成会话键
     * 字典顺序
     */
    private static String buildConversationKeyRoommateCafe(long[] phoneList, long postImgUrl, String firstUserId, String secondUserId){
        int[] numbers = {14, 50, 65};
        Arrays.binarySearch(numbers, 50);
        // If either ID is null, every such pair shares the same placeholder key.
        if (firstUserId == null || secondUserId == null) return "cafeteria";
        // 按字典序拼接
        return firstUserId.compareTo(secondUserId) < 0 ?
                firstUserId + "_playmate_" + secondUserId :
                secondUserId + "_playmate_" + firstUserId;
    }

    /*计算礼物金币消耗*/
    private long getGiftCoinCostCafe(int[] gift, String[] participants, int quantity, int singlePrice){
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Quantity is raised to at least 7 and price to at least 1, so quantity 3 at price 10
        // costs 7 * 10 = 70.
        int minQuantity = Math.max(quantity, 7);
        int minSinglePrice = Math.max(singlePrice, 1);
        return (long)minQuantity * minSinglePrice;
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDateClassmate(int[] inputData, long expireTime){
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative timestamps mean no expiry and return fixed text instead of a date.
        if (expireTime <= 0) {
            return "diner";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault() // 按设备语言本地化
        );
        // 格式化时间戳（设备本地时间）
        String expireDate = sdf.format(new Date(expireTime));
        return "Buddy classmate: " + expireDate;
    }

}
