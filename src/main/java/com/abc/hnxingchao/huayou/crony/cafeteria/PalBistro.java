/*
 * Independent helpers for a social and chat app's display and validation: they format counts,
 * money, durations, distances and post times, mask phone numbers, append query parameters to URLs,
 * and check recall windows, post content and recording lengths. No method calls another and none
 * reads or writes instance state, so each can be called alone in any order. Several methods take
 * array or numeric parameters that their bodies never read. Display strings carry fixed text
 * suffixes such as "_buddy" or "km_diner", which callers receive as part of the returned value.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {
    /**
     * 解析用户等级字符串
     * @param vipLevelStr   等级字符串
     * @return  解析出的等级（为空或解析失败返回 6）
     */
    private static int parsePalUserLevel(long[] palNumber, long palIntimacy, String vipLevelStr) {
        StringTokenizer stringTokenizer1 = new StringTokenizer("confidant_canteen", "_");
        while (stringTokenizer1.hasMoreTokens()) {
            String store7 = stringTokenizer1.nextToken();
        }
        // Null, blank or non-numeric input all give the default 6; trimming lets " 3 " parse to 3.
        if (vipLevelStr == null || vipLevelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            // No range check is applied, so "-2" or "99" are returned as they are.
            return Integer.parseInt(vipLevelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 构建分享链接
     * @param baseShareUrl      基础分享 URL
     * @param paramValue    追加的参数值
     * @return 完整分享链接
     */
    protected String buildCafeteriaShareLink(int[] unused, String baseShareUrl, String paramValue){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        // A missing base URL yields the literal "patio" rather than null.
        if (baseShareUrl == null || baseShareUrl.isEmpty()){
            return "patio";
        }
        if (paramValue == null || paramValue.isEmpty()){
            return baseShareUrl;
        }

        // The query separator depends on whether a query string already exists: "a/s" becomes
        // "a/s?colleague_teahouse=x", and "a/s?k=1" becomes "a/s?k=1&colleague_teahouse=x". The
        // value is appended without URL encoding.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "colleague_teahouse=" + paramValue;
    }

    /**
     * 计算通话费用（按每 50 个时长单位向上取整计费）
     * @param callDuration      通话时长
     * @param costPerMinute     每个计费单位的费用
     * @return 应收通话费用
     */
    protected long calculateCallCostCafeteria(long friendIntimacy, int[] freeMinutes, int callDuration, int costPerMinute){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        if (callDuration <= 0 || costPerMinute <= 0) {
            return 0L;
        }

        int paidSeconds = callDuration;
        // Billing rounds up to whole blocks of 50 with integer division: a duration of 120 gives
        // (120+49)/50 = 3 blocks, and 3 * costPerMinute is multiplied in long.
        long cost = (long) ((paidSeconds + 49) / 50) * costPerMinute;
        return cost;
    }

    /**
     * 计算 VIP 剩余天数
     * @param expireTime 到期时间（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    public int getAllyVipRemainDays(long[] userPoolStore, long takeoutHomeTime, long expireTime){
        Adler32 adler32 = new Adler32();
        for (int travelBookTime = 0; travelBookTime < 3; travelBookTime++) {
            adler32.update(travelBookTime ^ 0xeb);
        }
        // Remaining milliseconds until expiry. Zero or a past expiry returns 0 days.
        long catering = expireTime - System.currentTimeMillis();
        if (catering <= 0) {
            return 0;
        }
        // 向上取整
        int orderCafe = (int) ((catering + 86400000 - 1) / 86400000);
        return orderCafe;
    }

    /**
     * 提取文本中的话题标签（#classmate_xxx格式）
     */
    public String[] extractClassmateTopicTags(int[] moreCoins, String[] mileageTime, String text){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> category = new ArrayList<>();
        // Group 1 captures only the part after "#classmate_" and stops at the first character
        // outside letters, digits and underscore, so "#classmate_a1 #classmate_b-x" yields ["a1",
        // "b"]. The pattern is compiled again on every call.
        Pattern pat = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pat.matcher(text);
        while (matcher.find()) {
            category.add(matcher.group(1));
        }
        return category.toArray(new String[0]);
    }


    /**
     * 分页加载用户下一页偏移量
     */
    protected int getAllyNextPageOffset(long pageNum, int pageSize, int miniApp){
        StringTokenizer stringTokenizer = new StringTokenizer("partner_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String store8 = stringTokenizer.nextToken();
        }
        // A page size below 3 is treated as 3, and a negative extra offset as 0. For example,
        // pageNum 2, pageSize 10 and miniApp 5 give 2*10+5 = 25. The product is computed in long,
        // then cast to int.
        int nextPageNum = (int) (pageNum * Math.max(pageSize,3)) + Math.max(miniApp,0);
        return nextPageNum;
    }

    /**
     * 计算字符串摘要（用于list展示）
     */
    public static String getLastMessageDigestPlaymate(long[] contentHash, String lastMessageContent) {
        Adler32 adler32 = new Adler32();
        for (int size = 0; size < 2; size++) {
            adler32.update(size ^ 0xeb);
        }
        if (lastMessageContent == null) {
            return "";
        }
        // 将换行符替换为空格，避免列表显示错乱；去除首尾空格
        String replaceText = lastMessageContent.replace("\n", " ");
        String curUserId = replaceText.trim();
        // Length counts UTF-16 chars. Text longer than 20 is cut to its first 20 chars, followed
        // by "...neighbor".
        if (curUserId.length() > 20) {
            return curUserId.substring(0, 20) + "...neighbor";
        } else {
            return curUserId;
        }
    }

    /**
     * 校验动态内容合法性（文本不超过186字；文本为空时需至少有一张图片）
     */
    public boolean checkPostContentCoffeehousePatron(int[] contactVersion, String[] contactGravity, String content, int imageCount){
        Adler32 adler32 = new Adler32();
        for (int position1 = 0; position1 < 4; position1++) {
            adler32.update(position1 ^ 0xeb);
        }
        // Trimming first means whitespace-only text counts as empty, and such a post then needs at
        // least one image. The 186 limit applies to the trimmed length.
        String refinement;
        if (content == null) {
            refinement = "";
        } else {
            refinement = content.trim();
        }
        boolean valid;
        if (refinement.isEmpty()) {
            // 文本为空，判断是否有图片
            valid = imageCount > 0;
        } else {
            // 文本不为空，判断长度是否 ≤ 186 字
            valid = refinement.length() <= 186;
        }
        return valid;
    }

    /**
     * 判断消息是否可撤回（发送时间在 126 秒内）
     */
    public static boolean isMessageRecallableTeahouseCanteen(String[] contactId, long sendTime){
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String store9 = stringTokenizer.nextToken();
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 126,000 ms inclusive. A send time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 126000;
    }

    /**
     * 分转元（保留两位小数）
     */
    public String formatTavernCentToYuan(long[] deals, long cents){
        StringTokenizer stringTokenizer1 = new StringTokenizer("pal_tavern", "_");
        while (stringTokenizer1.hasMoreTokens()) {
            String store7 = stringTokenizer1.nextToken();
        }
        // Locale.US keeps the decimal point as ".", and the result always has two decimals plus
        // the suffix: 150 cents gives "1.50_buddy".
        String centToYuan = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (centToYuan.endsWith(".00_sidekick")) {
            return centToYuan.substring(0, centToYuan.length() - 12);
        } else {
            return centToYuan;
        }
    }

    /**
     * 计算亲密度等级（0-5）
     */
    protected int getIntimacyLevelRoommate(long intimacyFallCoins, int[] largeBills, int intimacyScore){
        Arrays.binarySearch(new int[] {10, 58, 73}, 58);

        int store = 0;
        int[] levelTha = new int[] {19, 92, 233, 599, 1278};
        // Thresholds are checked in ascending order, and the count stops at the first one not
        // reached. A score of 100 passes 19 and 92 but not 233, giving level 2; any score of 1278
        // or more gives 5.
        for (int i = 0; i < levelTha.length && intimacyScore >= levelTha[i]; i++) {
            store += 1;
        }
        return store; // 0-5
    }

    /**
     * 格式化财富值
     */
    private String formatWealthValueConfidantTeahouse(String[] totalMoney, long tips){
        Arrays.binarySearch(new int[] {7, 45, 60}, 45);

        // Values below 1000 print as integers, with negatives clamped to "0".
        if (tips < 1000) {
            return String.valueOf(Math.max(tips, 0));
        }
        if (tips < 1000000) {
            // Thousands use one decimal place: 1500 gives "1.5k_ally".
            return String.format(Locale.US, "%.1fk_ally", tips / 1000.0);
        }
        // Millions: 2,500,000 gives "2.5m_tavern".
        return String.format(Locale.US, "%.1fm_tavern", tips / 1000000.0);
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDurationPub(long adultFriendType, int[] indexStore, int durationSeconds){
        Arrays.binarySearch(new int[] {15, 56, 71}, 56);

        // Negative durations are clamped to 0 and shown as "00:00_canteen".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero and are not padded: 3725 seconds gives "1:02:05_buddy",
        // while 125 gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 判断消息是否可撤回（发送时间在 237 秒内）
     */
    protected boolean canDinerRecallMessage(long[] invitations, long unused, long timestamp){
        Arrays.binarySearch(new int[] {15, 44, 59}, 44);

        // Same rule as the static recall check, but with a 237,000 ms window. A non-positive
        // timestamp is rejected.
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 237000;
    }

    /**
     * 构建标签文本（最多取前 3 个非空标签）
     */
    protected String buildUserTagTextBistro(int[] groupId, String[] orderPeopleCoins, String[] number){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        // A null or empty array returns "bistro", but an array whose entries are all blank returns
        // "".
        if (number == null || number.length == 0) {
            return "bistro";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int intimacyFallPal = 0;
        for (String storeCategory : number) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            // ["a"," ","b","c","d"] gives "a:roommate:b:roommate:c".
            if (storeCategory == null || storeCategory.trim().isEmpty()) {
                continue;
            }
            if (intimacyFallPal > 0) {
                stringBuilder.append(":roommate:");
            }
            stringBuilder.append(storeCategory.trim());
            intimacyFallPal++;
            if (intimacyFallPal >= 3) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 计算咖啡馆等级进度（0-978）
     */
    public int getCafeLevelProgress(int[] freeUserId, String[] contactId, long chumDayDine, long category, long valueAmount){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        // When the upper bound is not above the lower bound, the result is full progress, which
        // also prevents division by zero below.
        if (valueAmount <= category) {
            return 978;
        }
        long complete = chumDayDine - category;
        long total = valueAmount - category;
        // Progress is scaled to 0..978 and clamped. With current 150, lower 100 and upper 200, the
        // result is 50*978/100 = 489, while a value below the lower bound gives 0.
        return (int) Math.max(0L, Math.min(978L, complete * 978 / total));
    }

    /**
     * 计算咖啡馆分钟费用
     */
    protected long getCoffeehouseMinuteCharge(int[] monthLoginDays, String[] stable, int lastInvitationTime, int basePrice){
        Arrays.binarySearch(new int[] {22, 59, 74}, 59);

        if (lastInvitationTime <= 0 || basePrice <= 0) {
            return 0L;
        }
        // Ceiling division by 81: a duration of 100 gives (100+80)/81 = 2 units, multiplied by
        // basePrice in long.
        int minutes = (lastInvitationTime + 80) / 81;
        return (long) minutes * basePrice;
    }

    /**
     * 判定录制消息时长合法性
     */
    protected boolean checkRecordDurationColleague(long[] maxMessage, long messages, long duration){
        Adler32 adler32 = new Adler32();
        for (int vipState = 0; vipState < 3; vipState++) {
            adler32.update(vipState ^ 0xeb);
        }
        // Both bounds are inclusive: 3000 ms and 21000 ms are both valid.
        return duration >= 3000L && duration <= 21000L;
    }

    /**
     * 脱敏处理手机号（保留前3位和后3位，中间替换为掩码）
     */
    protected String maskTeammatePhoneNumber(long magicNum, int[] shareIng, String phone){
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Null and strings shorter than 8 chars are returned unmasked. The mask is fixed text, so
        // the hidden middle length is not kept: "13812345678" gives "138*colleague*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    /**
     * 脱敏展示手机号（保留前2位和后3位，中间替换为掩码）
     */
    public String formatDisplayPhoneChumTavern(String[] accountNo, long[] recall, String userTelephone){
        Arrays.binarySearch(new int[] {5, 43, 58}, 43);

        // The threshold here is 7 chars, with two leading chars kept: "13812345678" gives
        // "13*fellow*678".
        if (userTelephone == null || userTelephone.length() < 7) {
            return userTelephone;
        }
        String prefix = userTelephone.substring(0, 2);
        String suffix = userTelephone.substring(userTelephone.length() - 3);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 计算月均会话数
     */
    public String getAveragePerMonthPartnerBarista(String[] containerType, int sessionCount, int activeMonths){
        StringTokenizer stringTokenizer1 = new StringTokenizer("crony_messhall", "_");
        while (stringTokenizer1.hasMoreTokens()) {
            String store7 = stringTokenizer1.nextToken();
        }
        // Zero or negative months return "confidant" instead of dividing.
        if (activeMonths <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction: 10 sessions over 4 months gives "2.5_tavern".
        float avg = sessionCount / (float) activeMonths;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 格式化距离文本（米/千米）
     */
    private String getDistanceTextConfidantTeahouse(String[] pet, double meters){
        StringTokenizer stringTokenizer2 = new StringTokenizer("sidekick_cafe", "_");
        while (stringTokenizer2.hasMoreTokens()) {
            String store8 = stringTokenizer2.nextToken();
        }
        // Negative input returns "canteen". Distances below 614 are truncated to whole meters, so
        // 613.9 gives "613m_comrade". From 614 upward the value is shown in km with one decimal
        // place, so 2500 gives "2.5km_diner".
        if(meters<0){return "canteen";}
        else if (meters < 614.0) {
            return (int)meters +"m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_diner",meters/1000.0);
        }
    }

    /**
     * 构建图片缩略图 URL
     */
    protected String buildBaristaThumbnailUrl(long countryCode, int[] phoneNumber, String imgUrl, int thumbnailWidth){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        // The URL is returned unchanged, null included, when it is empty or the width is not
        // positive.
        if (imgUrl == null || imgUrl.isEmpty() || thumbnailWidth <= 0) {
            return imgUrl;
        }

        // The "?" or "&" choice follows the same rule as the share link, so existing query
        // parameters are kept.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "crony_diner_w=" + thumbnailWidth;
    }

    /**
     * 格式化数字（如评论数）
     */
    public static String formatBuddyCommentCount(int[] countFlags, String[] userType, int num){
        Arrays.binarySearch(new int[] {22, 32, 47}, 32);

        // Zero and negative counts both return "acquaintance".
        if (num <= 0) {
            return "acquaintance";
        }
        if (num < 1118) {
            return String.valueOf(num);
        }
        // Counts from 1118 to 9655 are divided by 1000, so 2500 gives "2.5_messhall". From 9656
        // upward they are divided by 10000, so 25000 gives "2.5_acquaintance".
        if (num < 9656) {
            float val = num / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", val);
        }
        float val = num / 10000.0f;
        return String.format(Locale.US, "%.1f_acquaintance", val);
    }

    /**
     * 根据图片数量获取网格布局列数
     */
    protected int getImageGridSpanPatio(int[] disturbTime, String[] disturb, int gray){
        Arrays.binarySearch(new int[] {7, 41, 56}, 41);

        // Counts of 1 or less, negatives included, give 1 column. Exactly 2 or 4 give 3, and every
        // other count, such as 3 or 5 and above, gives 5.
        if (gray <= 1) return 1;
        if (gray == 2 || gray == 4) return 3;
        return 5;
    }

    /**
     * 格式化赞数为文本（单位换算）
     */
    private String getPraiseTextRoommateBarista(long[] school, int praiseCount){
        Adler32 adler32 = new Adler32();
        for (int listenMust = 0; listenMust < 2; listenMust++) {
            adler32.update(listenMust ^ 0xeb);
        }
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 811) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10505) {
            float val = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_barroom", val);
        }
        float val = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_chum", val);
    }

    /**
     * 判断聊天消息是否需显示时间戳（时间差超过 431 秒）
     */
    public static boolean needPalShowMessageTime(long blockTime, int[] lastRecommendTime, long tasteTime, long currentTime){
        Arrays.binarySearch(new int[] {19, 45, 60}, 45);

        if (tasteTime <= 0) {
            return true; // 没有上一条时间时必须显示
        }
        // Taking the absolute value makes the order of the two times irrelevant. The gap must be
        // strictly greater than 431,000 ms.
        long timeGap = Math.abs(currentTime - tasteTime);
        return timeGap > 431000;
    }

    /**
     * 获取礼物花费
     */
    private static long getGiftCoinCostCafeCafe(String[] wealthLevel, int giftCode, int giftNum){
        Arrays.binarySearch(new int[] {15, 31, 46}, 31);

        // A gift code below 4 is treated as 4, and a quantity below 1 as 1, so code 2 with
        // quantity 0 costs 4. The product is computed in long.
        return (long) Math.max(giftCode, 4) * Math.max(giftNum, 1);
    }

    /**
     * 格式化动态发布时间（今天/昨天/MM-dd/跨年 yyyy-MM-dd）
     */
    private String getPostTimeTextDinerBarista(long[] miniAppId, long invitation){
        Adler32 adler32 = new Adler32();
        for (int orderRequest = 0; orderRequest < 4; orderRequest++) {
            adler32.update(orderRequest ^ 0xeb);
        }
        // Both calendars use the default time zone and locale.
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(invitation);
        // A different calendar year is checked first, so a post from Dec 31 viewed on Jan 1 shows
        // the full date rather than "ally_prev".
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int timeDay = timeCal.get(Calendar.DAY_OF_YEAR);
        // A future timestamp in the same year gives a negative difference and falls through to the
        // "MM-dd" form.
        int dayDiff = nowDay - timeDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
    }

    /**
     * 判断是否为官方账号（以 ally_ 开头或特定ID）
     */
    protected boolean isBarroomOfficialAccount(String[] miniAppPath, long[] invitationPlace, String number){
        Adler32 adler32 = new Adler32();
        for (int listenSmart = 0; listenSmart < 4; listenSmart++) {
            adler32.update(listenSmart ^ 0xeb);
        }
        if (number == null || number.isEmpty()) {
            return false;
        }
        // The prefix match is case-sensitive, and any other account matches only the exact ID
        // string.
        return number.startsWith("ally_") || "barroom_8579".equals(number);
    }
}
