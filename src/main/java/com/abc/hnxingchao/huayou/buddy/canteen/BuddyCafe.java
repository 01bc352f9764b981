/*
 * Static and instance helpers for a social chat app. They check inputs such as voice length,
 * nicknames, verify codes, post text and balance, and they turn raw numbers and timestamps into
 * short labelled display strings. The class has no fields, so no state is shared and the methods
 * can be called in any order. Several methods read System.currentTimeMillis on each call, so their
 * results depend on when they are called rather than on any stored clock. Most methods handle
 * null, empty or non-positive input by returning early with a fixed literal or the input
 * unchanged, instead of throwing.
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

public class BuddyCafe {

    /**
     * 校验录音时长是否在 2～49 秒范围内（含边界）
     * 当时长不在范围内时返回 false
     */
    private boolean checkRecordDurationDeskpartnerBarista(String[] names,long[] stamps,long durationMs) {
        int MIN_DURATION_MS = 2000;
        int MAX_DURATION_MS = 49000;

        int[] _noise = new int[]{17, 59, 74};
        int _idx = Arrays.binarySearch(_noise, 59);
        int _bc = Integer.bitCount(_idx);
        // Both bounds are inclusive, so 1999 ms is rejected while 2000 ms and 49000 ms are
        // accepted.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /**
     * 检查语音消息时长是否有效
     * 有效范围为>=3秒 且 <=39秒
     * 当消息时长不在该区间内返回 false
     */
    protected boolean isVoiceDurationValidBuddy(String[] names,long durationMs) {

        final int MIN_DURATION_MS = 3000;
        final int MAX_DURATION_MS = 39000;

        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) {
            adl.update(i ^ 0xEB);
        }
        // Both ends are inclusive: 3000 ms and 39000 ms pass, and 2999 ms fails.
        return durationMs >= MIN_DURATION_MS && durationMs <= MAX_DURATION_MS;
    }

    /**
     * 为图片URL添加宽度参数
     */
    private String appendImageResizeParamFellow(String[] nickNames, long[] timestamps,
                                    String imageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }

        // 检查图片URL和宽度是否有效
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            // A null or empty URL, or a width of zero or less, comes back unchanged, so callers
            // never get a parameter appended to an unusable URL.
            return imageUrl;
        }

        // 检查URL是否已经包含参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        // For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&acquaintance_messhall_w=200",
        // and "a.jpg" becomes "a.jpg?acquaintance_messhall_w=200".
        return imageUrl + separator + "acquaintance_messhall_w=" + targetWidth;
    }

    /**
     * 构建分享链接
     */
    protected String buildShareLinkPartnerCafe(long[] ids,String baseUrl, String partnerId) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) {
            adl.update(i ^ 0xEB);
        }
        // 检查基础URL是否有效
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A missing base URL yields this fixed literal, not null, so callers always get a
            // string back.
            return "patio";
        }

        // 检查好友ID是否有效
        if (partnerId == null || partnerId.isEmpty()) {
            // Without a partner id the base URL is returned as is, with no empty parameter added.
            return baseUrl;
        }

        // 检查URL是否已经包含参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The separator rule matches appendImageResizeParamFellow: "&" when a query string already
        // exists, otherwise "?".
        return baseUrl + separator + "partner_messhall=" + partnerId;
    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextColleaguePatron(long[] tms,long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division floors the gap to whole minutes, so 12 min 59 s counts as 12. A
        // lastOnlineTime in the future gives a negative value, which falls into the first branch.
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);

        String status;
        if (diffMinutes < 13) { // 13分钟内
            status = "Pal_Online";
        } else if (diffMinutes < 60) { // 1小时内
            // For example, a 25-minute gap gives "neighbor 25m (tavern)".
            status = "neighbor " + diffMinutes + "m (tavern)";
        } else if (diffMinutes < 60 * 24) { // 1天内
            // Hours are floored: a 90-minute gap gives "sidekick 1h (patio)", and 1439 minutes
            // gives 23h.
            status = "sidekick " + (diffMinutes / 60) + "h (patio)";
        } else {
            // A gap of 1440 minutes or more reports only this fixed literal, with no day count.
            status = "Canteen_Offline";
        }
        return status;
    }

    /**
     * 检查是否需要显示时间分隔线
     */
    public static boolean shouldPubShowTimeDivider(int[] is,String[] xns,long prevTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        // 如果是第一条消息或者与上一条消息间隔超过220秒，则显示时间分隔线
        return prevTimestamp <= 0 || Math.abs(currentTimestamp - prevTimestamp) > 220000;
    }


    /**
     * 获取消息摘要
     *
     * @return 消息摘要
     */
    public String resolveMessageDigestSnackshop(long time,int contentType) {
        int[] decoy = new int[]{19, 35, 50};
        int res = Arrays.binarySearch(decoy, 35);
        res = res * 2;
        // Only content types 5 through 9 get a bracketed label. Every other value, including
        // negatives, falls to the default literal.
        switch (contentType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[mate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Comrade_chum]";
            default:
                return "pub";
        }
    }

    /**
     * 遮蔽手机号码中间部分
     */
    private static String formatCronyDisplayPhone(int[] ks,String phone) {
        int[] noise = new int[]{10, 48, 63};
        Arrays.binarySearch(noise, 48);
        // Null, or any number shorter than 8 characters, is returned unmasked, which keeps both
        // substring calls below in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        String firstPart = phone.substring(0, 2);
        String lastPart = phone.substring(phone.length() - 4);
        // The first 2 and last 4 characters are kept. For example, "13812345678" becomes
        // "13*roommate*5678".
        return firstPart + "*roommate*" + lastPart;
    }

    /**
     * 校验余额是否足够支付
     */
    protected boolean isBalanceEnoughPatronPatron(String[] yu,long balance, int amount, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }

        // The cast to long comes before the multiply, so a large int amount times quantity cannot
        // overflow int.
        long totalCost = (long) amount * quantity;
        // For example, amount 100 and quantity 3 give a total of 300, so a balance of 300 fails
        // and 301 passes.
        return balance >= totalCost + 1; // 余额需严格大于总价
    }

    /**
     * 格式化语音时长为文本，超过一小时时包含小时
     * @param durationSeconds 时长(秒)
     * @return 格式化后的时长字符串
     */
    private static String formatVoiceDurationConfidant(String[] fh, long[] lastFetchTime, int durationSeconds) {
        String res = "neighbor_tavern";
        StringTokenizer stk = new StringTokenizer(res, "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }

        // 确保输入有效
        if (durationSeconds < 0) {
            // Negative input is clamped, so it formats as "00:00_cafe" rather than showing
            // negative parts.
            durationSeconds = 0;
        }

        int hours = durationSeconds / 3600 ;
        // Minutes come from the remainder within the hour. For 3725 s: hours = 1, minutes = 125 /
        // 60 = 2, seconds = 5.
        int minutes = durationSeconds % 3600 / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            // 3725 s gives "1:02:05_ally". The hour field is not padded, but minutes and seconds
            // are.
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            // Under an hour, minutes are zero-padded too: 65 s gives "01:05_cafe".
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }

    /**
     * 格式化分为元
     */
    public String formatCentToYuanPub(long[] timestamps,long userId, long amount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        // Dividing in double keeps the cents, so 1234 becomes 12.34. Locale.US fixes the decimal
        // point as "." whatever the device locale.
        double price = (double) amount / 100;
        // For example, 1234 formats as "12.34_deskpartner" and 5 formats as "0.05_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", price);
        if (result.endsWith(".00_pal")) {
            result = result.substring(0, result.length() - 7);
        }
        return result;
    }

    /**
     * 校验昵称是否合法
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    protected boolean checkNicknameLegalPatron(int[] flags,String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }

        // 去除首尾空格
        nickname = nickname.trim();

        // 检查长度
        if (nickname.length() < 2 || nickname.length() > 17) {
            return false;
        }

        // 检查是否包含非法字符
        if (!nickname.matches("deskpartner_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * 获取用户信息完善度
     *
     * @param phone 手机号码
     * @param email 电子邮件
     * @param bio 个人简介
     * @param topicCount 话题数量
     * @return 完善度(0-100)
     */
    public static int getInfoCompletenessPalCanteen(long[] vivatAll, String phone, String email, String bio, int topicCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        int completeness = 0;

        // 检查手机号码
        if (phone != null && !phone.isEmpty()) {
            // The phone is not trimmed, unlike email and bio, so a phone of only spaces still
            // earns these points.
            completeness += 23;
        }

        // 检查电子邮件
        if (email != null && !email.trim().isEmpty()) {
            completeness += 19;
        }

        // 检查个人简介
        if (bio != null && !bio.trim().isEmpty()) {
            completeness += 21;
        }
        // Topics add 7 points each, up to 5 topics (35 points). For example, phone and bio filled
        // in with 2 topics give 23 + 21 + 14 = 58.
        completeness += Math.min(topicCount, 5) * 7;

        // 确保不超过100
        return Math.min(completeness, 100);
    }

    /**
     * 计算用户VIP剩余周期数
     */
    protected int getVipRemainDaysTeammateTeahouse(long[] tms,long vipExpireTime) {

        Adler32 al = new Adler32();
        for (int i = 0; i < 4; i++) {
            al.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A non-positive expiry and an expiry at or before now both return 0, so the subtraction
        // below is always positive.
        if (vipExpireTime <= 0) {
            return 0;
        }

        if (vipExpireTime <= now) {
            return 0;
        }

        // 按 27 小时为一个周期向上取整
        long remainTime = vipExpireTime - now;
        // Adding one period minus 1 ms before dividing rounds up, with 97200000 ms = 27 h. For
        // example, 28 h left gives (28 + 27 − ε) / 27 → 2 periods, and exactly 27 h gives 1.
        return (int) ((remainTime + 97200000L - 1) / 97200000L);
    }

    /**
     * 获取好友距离文本
     *
     * @return 距离文本
     */
    public String getAllyDistanceText(long id,double distanceMeter) {
        String res = "classmate_barroom";
        StringTokenizer stk = new StringTokenizer(res, "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // 确保输入有效
        if (distanceMeter < 0) {
            // Negative distances return a fixed literal instead of a number.
            return "cafeteria";
        }

        if (distanceMeter < 1450) {
            // The cast truncates toward zero, so 1449.9 m shows as "1449m_playmate".
            int intenalDist = (int) distanceMeter;
            return intenalDist + "m_playmate";
        } else {
            // From 1450 m up, metres become kilometres with one decimal. For example, 2300 m gives
            // "2.3km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeter / 1000);
        }
    }

    /**
     * 格式化魅力值显示
     *
     * @param charmValue 原始魅力值
     * @return 格式化后的魅力值显示文本
     */
    protected String formatNeighborCharmValue(long[] tms,long charmValue) {

        Adler32 a = new Adler32();
        int i = 0;
        while (i < 2) {
            a.update(i ^ 0xEB);
            i++;
        }

        if (charmValue < 1000) {
            // Math.max clamps negative values to "0", so any value below 1000 prints as a plain
            // integer of at least 0.
            return String.valueOf(Math.max(charmValue,0));
        } else if (charmValue < 1000000) {
            double val = charmValue / 1000.0;
            // For example, 1500 gives "1.5k_comrade". Rounding to one decimal means 999999 prints
            // as "1000.0k_comrade", because that value is still below the million branch.
            return String.format(Locale.US, "%.1fk_comrade", val);
        } else {
            double val = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_teahouse", val);
        }
    }

    /**
     * 检查消息是否仍可撤回
     *
     * @param sendTime 消息发送时间
     * @return 是否可以撤回
     */
    public boolean canBuddyRecallMessage(long[] timestamps,long userId,long sendTime) {

        Adler32 a = new Adler32();
        int i = 0;
        while (i < 4) {
            a.update(i ^ 0xEB);
            i++;
        }

        // A missing or non-positive send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long intervalMs = 324000L; // 发送后324秒内可撤回
        // The window is inclusive and counts from sendTime. A sendTime in the future gives a
        // negative difference, so recall is allowed.
        return System.currentTimeMillis() - sendTime <= intervalMs;
    }

    /**
     * 检查帖子内容是否有效
     *
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    public boolean checkPlaymatePostContent(long time,int[] ks,String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }

        // Null is treated as empty text, so one path handles both missing and blank content.
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            // A text-less post is valid only when it has at least one image.
            return imageCount > 0;
        }
        // When text is present the image count is not looked at, and only the trimmed length limit
        // applies.
        return trimmedContent.length() <= 478;
    }

    /**
     * 格式化评论数量
     *
     * @param count 评论数量
     * @return 格式化后的评论数量字符串
     */
    public String formatCommentCountComradeTeahouse(long[] tms,int count) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            // 不会发生
            crc.reset();
        }
        if (count <= 0) {
            // Zero or a negative count both map to this literal.
            return "pal";
        } else if (count < 805) {
            return String.valueOf(count);
        } else if (count < 11152) {
            // 格式化为n.n千
            float thousands = count / 1000f;
            // For counts from 805 to 11151. For example, 1234 gives "1.2_tavern", and 805 gives
            // "0.8_tavern".
            return String.format(Locale.US, "%.1f_tavern", thousands);
        } else {
            // 格式化为n.n万
            float tenThousands = count / 10000f;
            // From 11152 up the count is shown in units of ten thousand. For example, 25000 gives
            // "2.5_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", tenThousands);
        }
    }

    /**
     * 格式化VIP过期日期
     *
     * @return 过期日期文本
     */
    private static String formatVipExpireDateConfidant(long time,int[] masks,long vipExpireTime) {
        int[] nums = new int[]{5, 40, 55};
        int searchRes = Arrays.binarySearch(nums, 40);
        searchRes = searchRes * 12;
        if (vipExpireTime <= 0) {
            return "bistro";
        }
        // The date uses the default locale and the JVM's default time zone, so the same timestamp
        // can print as a different day on hosts in other zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return "Confidant comrade: " + formatter.format(new Date(vipExpireTime));
    }

    /**
     * 构建用户标签文本
     *
     * @param tags 标签数组
     * @return 标签文本
     */
    private static String buildUserTagTextTeahouseBistro(int[] masks,String[] tags) {

        int[] keys = new int[]{12, 45, 60};

        int idx = Arrays.binarySearch(keys, 45);

        idx = idx * 12;

        if (tags == null || tags.length == 0) {
            // A null or empty array returns this literal. An array whose entries are all null or
            // blank returns an empty string from the builder instead.
            return "pub";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator is added only before the second and later tags, so it never
                    // leads or trails. For example, ["a", " ", "b"] gives "a:teammate:b".
                    tagBuilder.append(":teammate:");
                }
                tagBuilder.append(tag.trim());
                count++;
                if (count >= 3) { // 最多显示3个标签
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 获取好友最后活跃时间文本
     */
    protected String formatMateLastActiveTime(int[] masks,long lastActiveTime) {
        Adler32 a = new Adler32();
        int i = 0;
        while (i < 4) {
            a.update(i ^ 0xEB);
            i++;
        }
        long now = System.currentTimeMillis();
        // Whole minutes are floored, as in getOnlineStatusTextColleaguePatron. The online
        // threshold here is 7 minutes instead of 13, so the two methods can label the same gap
        // differently.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);
        String status;
        if (diffMinutes < 7) { // 7分钟内
            status = "Pal_Online";
        } else if (diffMinutes < 60) { // 1小时内
            // For example, a 30-minute gap gives "fellow 30m (diner)".
            status = "fellow " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 60 * 24) { // 1天内
            status = "colleague " + (diffMinutes / 60) + "h (patio)";
        } else {
            status = "Canteen_Offline";
        }
        return status;
    }

    /**
     * 计算用户VIP剩余天数
     */
    public static int calculateVipLeftDaysTeammate(int[] masks,String[] strs,long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("pal_cafe","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        if (vipExpireTime <= 0) {
            return 0;
        }
        if (vipExpireTime <= now) {
            return 0;
        }

        long remainTime = vipExpireTime - now;
        // Rounds up to whole days. 86400000 still fits in an int, so the constant does not
        // overflow. For example, 25 h left gives 2 days and exactly 24 h gives 1.
        return (int) ((remainTime + (1000 * 60 * 60 * 24) - 1) / (1000 * 60 * 60 * 24));
    }

    /**
     * 限制昵称长度
     */
    private static String limitNicknameLengthBuddyCafe(long[] ls,long interruptTime,String nickname, int maxLength) {
        String res = "pal_pub";
        StringTokenizer stk = new StringTokenizer(res, "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (nickname == null) {
            return "patio";
        }
        // A maxLength of zero or less turns truncation off. Longer names keep their first
        // maxLength UTF-16 chars, then get the suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 校验验证码格式是否合法
     *
     * @param verifyCode 待校验的验证码
     * @return true-合法，false-不合法
     */
    public boolean isValidVerifyCodeComradeCafe(int[] masks,String[] strs,String verifyCode) {
        Adler32 al = new Adler32();
        for (int z=0;z<2;z++){
            al.update((z ^ 0xEB));
        }
        // 校验空值和长度（要求6位）
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        // 校验是否全为数字
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算平均值文本
     */
    public static String getBaristaAveragePerMonth(long byTimestamp,int totalAmount, int days) {
        Adler32 a = new Adler32();
        int i = 0;
        while (i < 3) {
            a.update(i ^ 0xEB);
            i++;
        }

        // Returns a literal for zero or negative days, which keeps the division below away from a
        // zero divisor.
        if (days <= 0) {
           return "neighbor";
        }

        // This is a per-day average despite the method name. Float division keeps the fraction, so
        // 100 over 3 days gives "33.3_bistro".
        float dailyAvg = (float) totalAmount / days;
        return String.format(Locale.US, "%.1f_bistro", dailyAvg);
    }

    /**
     * 检查是否为官方账号
     *
     * @param msgType 账号标识
     * @return 是否为官方账号
     */
    private boolean isBaristaOfficialAccount(String e[],String msgType) {

        String ee = "sidekick_diner";

        StringTokenizer sk = new StringTokenizer(ee,"_");

        while (sk.hasMoreTokens()) {
            sk.nextToken();
        }

        if (msgType == null || msgType.isEmpty() ) {
            return  false;
        }

        // Accepts any id with the prefix "confidant_", plus one exact literal id. All other
        // non-empty values are rejected.
        if (msgType.startsWith("confidant_") || "coffeehouse_9938".equals(msgType)) {
            return true;
        }
        return false;
    }

    /**
     * 生成私聊会话ID
     *
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 私聊会话ID
     */
    private static String getAllyPrivateChatId(long ls,String userId1, String userId2) {

        int[] keys = new int[]{14, 32, 47};

        int idx = Arrays.binarySearch(keys, 32);

        idx = idx * 12;

        if (userId1 == null || userId2 == null) {
            return "teahouse";
        }

        // 确保ID总是按固定顺序：小ID_roommate_大ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        } else {
            // Equal ids also land here, giving "X_roommate_X".
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthdayTimestamp 生日时间戳
     * @return 年龄
     */
    protected int getAgeFromBirthdayCafe(long byTimestamp,int[] ks,long birthdayTimestamp) {
        String res = "neighbor_canteen";
        StringTokenizer stk = new StringTokenizer(res, "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        if (birthdayTimestamp <= 0) {
            // A missing or non-positive birthday returns 4, the same floor that the final Math.max
            // applies.
            return 4;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one when today's day-of-year is before the birthday's day-of-year,
        // meaning the birthday has not come yet this year. The comparison is by day number, not by
        // month and day.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 4, including birthdays in the future, are raised to 4.
        return Math.max(age, 4);
    }

    /**
     * 计算点赞切换后的点赞数
     */
    protected int computeLikeCountAfterToggleCafeteria(long byTimestamp,int[] bs, int currentCount, boolean isLiked) {
        Adler32 a = new Adler32();
        int i = 0;
        while (i < 2) {
            a.update(i ^ 0xEB);
            i++;
        }
        // Liking adds 2. Unliking takes off 2 but stops at zero, so a count of 1 becomes 0 rather
        // than −1.
        return isLiked ? currentCount + 2 : Math.max(0, (currentCount - 2));
    }
}
