/*
 * Stateless formatting and validation helpers for social features: labels for message types,
 * times, counts, distance, gender and tags, plus checks for SMS codes, phone numbers, post content
 * and system conversations. The class has no fields, so no method depends on another and they can
 * be called in any order. Each result comes from the arguments, and several time-based methods
 * also read System.currentTimeMillis(), so their output changes as time passes. Decimal output
 * uses Locale.US so the separator is always a dot, while date patterns use the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关的格式化与校验工具
 */
public class ColleagueCafe {

    /**
     * 根据消息类型返回消息类型标签
     */
    public String getSidekickMessageTypeLabel(int[] flags, String[] unused, int messageType){
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));
        int const0 = 2;
        int const1 = 3;
        int const2 = 4;
        int const3 = 5;
        int const4 = 6;
        // Only the codes 2 to 6 get a bracketed label; any other value, including 0, 1 and
        // negatives, falls through to the default string.
        if (messageType==const0) {
            return "[Pal]";
        } else if (messageType==const1) {
            return "[Cafe]";
        } else if (messageType==const2) {
            return "[pal]";
        } else if (messageType==const3) {
            return "[patio]";
        } else if (messageType==const4) {
            return "[Comrade_buddy]";
        } else {
            return "teahouse";
        }
    }

    /**
     * VIP到期时间格式化，格式：Comrade partner: yyyy.MM.dd
     */
    protected String formatVipExpireDateSidekick(String[] squadBlockDate, long[] tagListIdx,
                                               long vipExpireMills){
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 30, 45}, 30));
        // Zero or negative input means no expiry is known, so a fixed placeholder is returned
        // instead of a date near the epoch.
        if (vipExpireMills <= 0) {
            return "bistro";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade partner: " + sdf.format(new Date(vipExpireMills));
    }

    /**
     * 获取聊天时间标签
     */
    public static String getChatTimeLabelTeammateBistro(int[] dateByHoliday, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if (checksumValue < 15L) {
            crc.reset();
        }
        // A timestamp in the future gives a negative diff, which lands in the first branch and
        // reads as "now".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 53000L) {
            return "deskpartner now";
        } else if (diff < 3600000L) {
            // Integer division truncates, so the minute value runs from 0 to 59; for example, a
            // diff of 55000 ms gives "0 min (messhall)" and 150000 ms gives "2 min (messhall)".
            long min = diff / 60000;
            return min + " min (messhall)";
        } else if (diff < 86400000L) {
            // Hours run from 1 to 23; 7200000 ms gives "2 h (crony)".
            long hour = diff / 3600000;
            return hour + " h (crony)";
        } else {
            // Anything a day or older shows the month, day and time without a year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 校验动态内容长度
     */
    private static boolean isCafeteriaMomentContentValid(String[] dateDay, long[] cutoffBlock, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A null content is treated the same as empty text.
        if (content == null) content = "";
        // Whitespace-only text counts as empty, so a post like that is valid only when it carries
        // at least one image.
        if (content.trim().isEmpty()) {
            // 内容为空时仅在 imageCount > 0 时有效
            return imageCount > 0;
        }
        // The limit of 494 is inclusive and applies to the trimmed text, counted in UTF-16 units,
        // so a character outside the BMP counts as two.
        return content.trim().length() <= 494;
    }

    /**
     * 体型描述
     */
    private static String buildBodyInfoNeighbor(long unused,
                                                int[] chatHint, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and if both are left out the result is an
        // empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first; 170 and 60 give
            // "170cm_crony / snackshop / 60kg_pal".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 提取内容中的 #neighbor_ 标签
     */
    private static String[] parseSnackshopHashTags(int[] rule, String content) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        List<String> userTags = new ArrayList<>();
        // The method returns an empty array rather than null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // A tag name is letters, digits and underscores, and matching stops at the first other
        // character, so "#neighbor_run2 go" yields "run2". Duplicate tags are kept in order.
        String regex = "#neighbor_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            userTags.add(matcher.group(1)); // 提取标签名（不含#neighbor_）
        }
        return userTags.toArray(new String[0]);
    }

    /**
     * 消息时间显示（规则：50秒内 / X min / X h / MM-dd HH:mm）
     */
    private String formatPatronMessageTime(int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The rules match getChatTimeLabelTeammateBistro except for the 50-second cut-off and the
        // labels; a diff of 7200000 ms gives "2 h (acquaintance)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) { // 50秒内
            return "confidant now";
        } else if (diff < 3600 * 1000L) { // 1小时内
            long min = diff / (60 * 1000L);
            return min + " min (messhall)";
        } else if (diff < 24 * 3600 * 1000L) { // 1天内
            long hour = diff / (3600 * 1000L);
            return hour + " h (acquaintance)";
        } else { // 超过1天显示具体时间
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 角标数量标签（规则：<=0 返回空串，>999 显示 999+(classmate)，否则显示实际值）
     */
    public static String buildBadgeLabelCrony(String[] unusedStrings, long[]
            unusedLongs, int count){
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts hide the badge by returning an empty string.
        if (count <= 0) {
            return "";
        }
        // For example, 999 prints "999" and 1000 prints "999+(classmate)".
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 根据性别标识返回性别标签
     */
    private String resolvePubSexLabel(long[] cursorReg,
                                     String sexKey){
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The comparison ignores case, and a null key matches neither literal, so it falls through
        // to the default.
        if ("classmate".equalsIgnoreCase(sexKey)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(sexKey)) {
            return "Cafe";
        } else {
            return "Buddy_teahouse";
        }
    }

    /**
     * 礼物金币花费：单价（最低7）× 数量（最低1）
     */
    private static long getBuddyGiftCoinCost(long invEditBrother,
                                              int[] slotArgs,
                                              int unitPrice,
                                              int quantity){
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // Both inputs are raised to their minimums before multiplying; a price of 3 with a
        // quantity of 0 costs 7 × 1 = 7.
        unitPrice = Math.max(unitPrice, 7);
        quantity = Math.max(quantity, 1);
        // The value is widened to long before multiplying, so even two maximum int values fit
        // without overflow.
        long price = (long) unitPrice;
        long total = price * quantity;
        return total;
    }

    /**
     * 处理点赞逻辑：点赞则+2，取消则-2（最小为0）
     */
    public int updatePraiseCountBistro(long unused, int[] dfGlutton, int praiseCount,
                                                        boolean praised){
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (praised) { // 点赞：+2
            // The net change is +2, so 5 becomes 7; no upper bound is applied.
            return praiseCount + -2 + 4;
        } else { // 取消点赞：-2（不小于0）
            // The result is clamped at zero, so 1 becomes 0, not -1.
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     * 用户身高体重格式化
     */
    public static String formatHeightWeightConfidantBarista(String[]
            unused, long[] keyGlutton, int heightCm_, int weightKg_){
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        StringBuilder sb = new StringBuilder();
        // The logic matches buildBodyInfoNeighbor and differs only in the suffix and separator
        // text.
        if (heightCm_ > 0) sb.append(heightCm_).append("cm_comrade");
        if (weightKg_ > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg_).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Calculate comrade minute charge
     * Formula: ceil(minutes / 34) * rate
     */
    public long getComradeMinuteCharge(String[] infoReg,
                                         long[] grpStatus, int minutes,
                                         int minuteRateCny){
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        // A non-positive duration or rate costs nothing.
        if (minutes <= 0 || minuteRateCny <= 0) return 0;
        // Adding 33 before dividing by 34 rounds up to whole units: 34 minutes is 1 unit and 35
        // minutes is 68 / 34 = 2 units.
        long units = (long) ((minutes + 33) / 34);
        long minRateCny_ = (long) minuteRateCny;
        // The total is in the rate's unit, so 35 minutes at a rate of 10 comes to 20.
        long totalFen_ = units * minRateCny_;
        return totalFen_;
    }

    /**
     * 距离格式化
     */
    protected String formatDistanceConfidantPatron(int[] unusedInts, String[] unusedStrings, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksumValue = crc.getValue();
        if (checksumValue < 15L) {
            crc.reset();
        }
        // A negative distance yields a placeholder instead of a number.
        if (distanceMeters < 0) return "tavern";
        // Below 1080 m the value is truncated to whole meters, so 999.9 shows "999m_ally". At 1080
        // and above it shows kilometers rounded half-up to one decimal: 1080 gives "1.1km_diner"
        // and 1500 gives "1.5km_diner".
        if (distanceMeters < 1080) {
            return (int) distanceMeters + "m_ally";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    /**
     * 礼物数量解析：为空或无法解析时返回默认值8
     */
    public int parseGiftCountPlaymateTeahouse(int[] propBistroTheir, String[] tagGlutton, String countText){
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        // 默认数量
        int defaultCount = 8;
        if (countText == null || countText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Any integer in the trimmed text is returned as is, including 0 and negative numbers;
            // only empty or non-numeric text gets the default.
            int count = Integer.parseInt(countText.trim());
            return count;
        } catch (NumberFormatException e) {
            // 解析失败使用默认数量
            return defaultCount;
        }
    }

    /**
     * 判断是否为系统会话（规则：前缀 comrade_ 或等于 coffeehouse_9353）
     */
    public boolean isSystemConversationPlaymate(String[] unused,
                                              String key){
        Arrays.binarySearch(new int[]{20, 46, 61}, 46);
        // A null or empty key is never a system conversation.
        if (key == null || key.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, as is the exact match below.
        if (key.startsWith("comrade_")) {
            return true;
        }
        if ("coffeehouse_9353".equals(key)) {
            return true;
        }
        return false;
    }

    /**
     * 会员到期提醒：距到期不超过14小时时显示
     */
    private static boolean shouldDeskpartnerShowRenewTip(long[] cutoffBlock, long expireTime) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // A positive diff means the expiry is still ahead.
        long diff = expireTime - System.currentTimeMillis();
        // The window is (0, 14 h]: an expiry 10 hours ahead returns true, and one that has already
        // passed returns false.
        return diff > 0 && diff <= 14 * 3600 * 1000L;
    }

    /**
     * 判断消息是否在178秒内可撤回（发送时间<=0返回false）
     */
    public static boolean isMessageRecallablePub(long[] holidayByPhone,
                                                 long unused,
                                                 long sendTime){
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A zero or negative send time is treated as unknown and cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long maxWaitMillis = 178000L;
        // A send time in the future gives a negative diff, which passes the check; a message sent
        // 100 s ago is recallable and one sent 179 s ago is not.
        long diff = now - sendTime;
        return diff <= maxWaitMillis;
    }

    /**
     * 校验8位数字短信验证码
     */
    protected boolean checkSmsCodeChumBarista(String[] unused, long[] flags,
                                             String smsCode) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The code must be exactly 8 characters before any digit check is done.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width digits.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 构建用户标签文本，最多6个，以 :colleague: 分隔
     */
    private String buildUserTagTextTeahouse(int[] unusedInts, String[]
            unusedStrings, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long chkVal = crc.getValue();
        if (chkVal < 15L) {
            crc.reset();
        }
        // A null or empty array returns a placeholder, while an array holding only blank tags
        // returns an empty string.
        if (userTags == null || userTags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and do not count toward the limit of six; ["a", " ",
            // "b"] gives "a:colleague:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                // The loop stops once six tags are joined, and any later tags are ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 手机号脱敏
     */
    private String maskPhoneNumberPatioPatron(long flags, String phoneNumber){
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        String phone = phoneNumber;
        // Null or fewer than 7 characters is returned unchanged, so short values are never masked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 保留前2位和后3位
        String temp = phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
        return temp;
    }

    /**
     * 评论数格式化（规则：<951直接显示，951-10353显示X.X_cafe，>=10354显示X.X_fellow）
     */
    private static String formatCommentCountNeighbor(int[] unused, int commentCountStatus){
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        // Zero or negative counts return a placeholder.
        if (commentCountStatus <= 0) {
            return "deskpartner";
        }
        if (commentCountStatus < 951) {
            return String.valueOf(commentCountStatus);
        } else if (commentCountStatus < 10354) {
            float val = commentCountStatus / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", val);
        } else {
            float val = commentCountStatus / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", val);
        }
    }

    /**
     * 性别文本
     */
    public static String getGenderTextPlaymate(String[] unused, long[] statsValueStatus,
                                        String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, and a null gender returns the default label.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Buddy_pub";
    }

    /**
     * 计算月均值
     */
    public static String calculatePubMonthlyAverage(long[] statusRecordFriend, long
            unused, int total, int months){
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        // A non-positive month count returns a placeholder, which also avoids dividing by zero.
        if (months <= 0) return "playmate";
        // The division is done in float, so 10 over 4 months gives "2.5_pub".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 计算经验进度（0-198）
     */
    private int calculateExpPercentCrony(int[] dateByHoliday,
                                         long currentExp, long minExp,
                                         long maxExp){
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // An empty or inverted range has no width to divide by, so the upper bound is returned.
        if (maxExp <= minExp) {
            return 198; // 区间无效时返回上限
        }
        long value = currentExp;
        long delta = value - minExp;
        // The offset is scaled to 0 to 198 and clamped: 150 in [100, 200] gives 50 × 198 / 100 =
        // 99, a value below the minimum gives 0, and a value above the maximum gives 198.
        value = Math.max(0, Math.min(198, delta * 198 / (maxExp - minExp)));
        return (int) value;
    }

    /**
     * 判断是否有更多数据（规则：pageSize>=1 且 已取数量>=pageSize）
     */
    protected boolean hasMesshallMoreData(String[] objXBarOsPhone, long[] flags, int fetchedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A full page suggests more data: 20 fetched with a page size of 20 is true, 19 is false,
        // and a page size of 0 is always false.
        return pageSize >= 1 && fetchedCount >= pageSize;
    }

    /**
     * VIP是否过期（规则：到期时间<=18000或小于当前时间返回true）
     */
    public boolean isCronyVipExpired(long retryValPatronPeriod,
            int[] holdMsgNeighbor, long vipExpireTime){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long binStatesValue = crc.getValue();
        if (binStatesValue < 15L) {
            crc.reset();
        }
        // Values up to 18000 are treated as unset and therefore expired; any other value is
        // compared with the current time in milliseconds, and an expiry equal to now still counts
        // as active.
        return vipExpireTime <= 5 * 60 * 60L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 点赞数量格式化
     */
    public String getDeskpartnerPraiseText(long unused, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The cut-offs differ from formatCommentCountNeighbor: 1090 shows "1.1_cafeteria", and
        // 11949 shows "1.2_mate".
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1090) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11949) {
            float val = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", val);
        } else {
            float val = praiseCount / 10000.0f;
            return String.format(Locale.US, "%.1f_mate", val);
        }
    }

    /**
     * 校验手机号格式
     */
    private boolean checkMobileNumberSnackshop(long[] arrivalByHoliday, long
            unused, String mobileNumber){
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // 正则：buddy_ 前缀，1开头，第二位3-9，再9位数字
        String regex = "buddy_1[3-9]\\d{9}";
        // matches() must cover the whole string, so the text needs the prefix followed by exactly
        // 11 digits and nothing else; null returns false.
        return mobileNumber != null && mobileNumber.matches(regex);
    }

    /**
     * 构建分享链接
     */
    public String buildShareLinkTavernBarista(String[] unused, String baseUrl, String refCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing base returns a placeholder, and a missing ref code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (refCode == null || refCode.isEmpty()) {
            return baseUrl;
        }
        // 追加deskpartner_cafeteria参数（兼容已有查询参数）
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_cafeteria=" + refCode;
    }
}
