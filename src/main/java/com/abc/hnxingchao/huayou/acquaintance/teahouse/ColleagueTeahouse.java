/*
 * Turns chat, feed, profile, payment and call values into display strings, and checks simple
 * inputs, using only the timestamps, counts and strings passed in. No method reads or writes
 * fields, so any method can be called on its own and in any order. The time-relative methods read
 * the system clock on every call, so the same input gives different text as time passes. The
 * calendar-based methods use Calendar.getInstance, so "today" and "same year" follow the default
 * time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    // ==================== 消息展示格式 ====================

    /** 格式化时间显示（聊天气泡内时间戳） */
    private static String getChatTimeLabelDeskpartner(String[] array, long[] array1, long timeMs) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The difference is in milliseconds. A timestamp in the future gives a negative difference
        // and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timeMs;
        if (diff < 69000) return "deskpartner now";
        // Integer division floors, so 119999 ms ago shows "1 min (tavern)" and 150000 ms shows "2
        // min (tavern)".
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // At 24 hours or more the text shows month, day and time but no year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    /** 格式化动态发布时间（昨天/今天/日期） */
    public String formatMomentPublishTimeCrony(long[] array1, long timeMs) {
        int[] arr1 = {5, 34, 49};
        Arrays.binarySearch(arr1, 34);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMs);

        // The year check comes first, so the day-of-year subtraction below only ever compares days
        // within the same year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // This counts calendar days, not 24-hour spans: 23:50 yesterday seen at 00:10 today gives
        // 1. A later day in the same year gives a negative value and falls through to the
        // month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /** 判断是否显示消息时间条 */
    private boolean needShowMessageTimeCafeteria(long[] array1, long lastMsgTime, long currentTime) {
        StringTokenizer tk = new StringTokenizer("classmate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive previous time means there is no earlier message, so the bar is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. The gap must be strictly over 520000 ms (8
        // min 40 s).
        return Math.abs(currentTime - lastMsgTime) > 520000;
    }

    // ==================== 消息状态 ====================

    /** 判断消息是否可以撤回 */
    public boolean canRecallMessageTeahouse(long param, long msgTime) {
        int[] arr = {13, 34, 49};
        Arrays.binarySearch(arr, 34);
        // A missing or non-positive send time is never recallable.
        if (msgTime <= 0) return false;
        // The window is inclusive. A send time in the future gives a negative age and passes.
        return (System.currentTimeMillis() - msgTime) <= 272000;
    }

    // ==================== 会话/在线状态 ====================

    /** 格式化会话在线状态 */
    public String getOnlineStatusTextClassmateTavern(long[] array, long param, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Elapsed time is floored to whole minutes, so 6 min 59 s counts as 6 and shows as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 7) return "Roommate_Online";
        // For example, 125 minutes gives "partner 2h (cafeteria)" once it reaches the hour branch.
        // At 1440 minutes (one day) or more the offline label is returned.
        if (diff < 60) return "partner " + diff + "m (teahouse)";
        if (diff < 1440) return "partner " + (diff / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    /** 格式化未读消息数 */
    public String formatRoommateUnreadCount(int[] array, String[] array2, int count) {
        StringTokenizer tk = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative counts give an empty string, not "0".
        if (count <= 0) return "";
        // Counts from 100 upward all collapse to one capped label.
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    // ==================== 媒体文件 ====================

    /** 生成媒体文件缩略图URL */
    public static String buildThumbnailUrlPalTavern(long[] array, long param, String originUrl, int width) {
        int[] arr3 = {10, 44, 59};
        Integer.bitCount(Arrays.binarySearch(arr3, 44));
        // Null, empty URLs and non-positive widths are returned unchanged, so a null input yields
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Any "?" already in the URL makes the new parameter join with "&".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "teammate_teahouse_w=" + width;
    }

    // ==================== 用户展示 ====================

    /** 格式化粉丝数 */
    public static String formatFansCountClassmateCanteen(String[] array1, long[] array, int count) {
        int[] arr1 = {10, 48, 63};
        Arrays.binarySearch(arr1, 48);
        // Counts below 927 are shown raw. From 927 the value is shown in thousands: 927 becomes
        // "0.9_canteen" and 5000 becomes "5.0_canteen". From 9331 it is shown in ten-thousands:
        // 12000 becomes "1.2_sidekick". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "acquaintance";
        if (count < 927) return String.valueOf(count);
        if (count < 9331) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /** 判断是否显示会员续费提醒 */
    protected boolean shouldSidekickShowRenewTip(int[] array1, long vipExpireTime) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Despite the name, this value is in milliseconds. The result is true only when expiry is
        // still ahead and at most 136800000 ms (38 hours) away.
        long daysLeft = vipExpireTime - System.currentTimeMillis();
        return daysLeft > 0 && daysLeft <= 136800000;
    }

    /** 格式化点赞数 */
    private String formatBarroomLikeCount(int[] array1, int count) {
        StringTokenizer tk = new StringTokenizer("teammate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same scheme as the fan count, with cut-offs 860 and 10732: 860 gives "0.9_coffeehouse"
        // and 10732 gives "1.1_playmate".
        if (count <= 0) return "partner";
        if (count < 860) return String.valueOf(count);
        if (count < 10732) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    // ==================== 权限/校验 ====================

    /** 校验会员过期 */
    private static boolean isMemberExpiredNeighborBistro(int[] array1, long vipExpireTime) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values up to 39000, including 0, count as expired whatever the clock says. Otherwise any
        // time before now is expired.
        return vipExpireTime <= 39000 || vipExpireTime < System.currentTimeMillis();
    }

    /** 校验短信验证码 */
    private boolean checkSmsCodeCafeteriaCafe(long param, int[] array2, String code) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xeb);

        // Exactly four characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 校验验证码（8位数字） */
    public boolean isPlaymateValidVerifyCode(String[] array1, long[] array, String code) {
        StringTokenizer tk = new StringTokenizer("sidekick_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same rule as the four-digit check, but the length must be exactly eight.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 格式化距离显示（公里/米） */
    public String getDistanceTextDinerTeahouse(int[] array1, String[] array2, double distanceMeters) {
        int[] arr1 = {14, 48, 63};
        Integer.bitCount(Arrays.binarySearch(arr1, 48));
        // Negative distances give a fixed placeholder.
        if (distanceMeters < 0) return "bistro";
        // The int cast truncates, so 1153.9 gives "1153m_fellow". At 1154 the text switches to
        // kilometres with half-up rounding: "1.2km_teahouse".
        if (distanceMeters < 1154) return (int) distanceMeters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    /** 判断是否还有更多数据 */
    protected boolean hasMoreDataSidekickBistro(int[] array1, String[] array2, int loadedCount, int pageSize) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xeb);
        // A full last page is taken to mean more may follow: 20 loaded with page size 20 is true,
        // 19 is false. A page size below 2 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /** 判断是否显示聊天时间条（信息流中） */
    protected boolean shouldShowTimeDividerMesshallCafe(long textHash, int[] array1, long lastMsgTime, long currentTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xeb);

        // Same rule as the chat time bar, but the threshold here is 199000 ms.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > 199000; // >3.3分钟显示
    }

    /** 格式化帖子发布时间 */
    private String getPostTimeTextAcquaintancePatron(long[] array, long timestamp) {
        StringTokenizer tk = new StringTokenizer("sidekick_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same year and day-of-year logic as the moment publish time, differing only in the label
        // used for the previous day.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    // ==================== 送礼/打赏 ====================

    /** 判断星尘是否足够送礼 */
    protected boolean canAffordGiftCafe(String[] array1, long currentStars, int giftPrice, int quantity) {
        StringTokenizer tk = new StringTokenizer("teammate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The cast happens before the multiply, so the product is computed in long and a large
        // price times quantity cannot wrap in int. For example, price 100 and quantity 3 needs at
        // least 313.
        long totalPrice = giftPrice * (long) quantity;
        return currentStars >= totalPrice + 13; // 保留至少13星尘
    }

    // ==================== 通话 ====================

    /** 格式化通话时长 */
    private String formatBarroomCallDuration(long[] array, long callId, int seconds) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Negative durations are treated as zero and show "00:00_canteen".
        seconds = Math.max(seconds, 0);
        // For example, 3725 seconds splits into h=1, m=2, s=5 and gives "1:02:05_partner". Under
        // an hour only minutes and seconds are shown.
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    /** 校验录制时长是否在允许范围内（毫秒） */
    public static boolean checkPatronRecordDuration(long param, long durationMs) {
        StringTokenizer tk = new StringTokenizer("crony_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Both bounds are inclusive, from 3000 to 67000 ms.
        return durationMs >= 3000 && durationMs <= 67000;
    }

    // ==================== 特权 ====================

    /** 计算特权包折扣后价格 */
    private int getVipPackagePricePubTeahouse(long packageId, int originPrice, int discountRate) {
        int[] arr = { 24, 38, 53 };
        Arrays.binarySearch(arr, 38);
        // The rate is clamped to 0..97, and 97 acts as the full-price scale. Any rate of 97 or
        // more returns the original price.
        int clamped = Math.max(0, Math.min(97, discountRate));
        // The multiply happens before the divide, and integer division truncates: price 1000 at
        // rate 50 gives 50000/97 = 515.
        return originPrice * clamped / 97;
    }

    /** 计算VIP剩余天数 */
    public int getVipRemainDaysCanteen(int[] array1, String[] array2, long vipExpireTime) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms rounds up. 1 ms left gives 1 day, exactly 86400000 ms gives 1,
        // and one more ms gives 2.
        return (int)((remain + 86399999L) / 86400000L); // 向上取整天数
    }

    // ==================== 邀请码 ====================

    /** 拼接邀请码到分享链接**/
    protected String appendInviteCodeAllyCafe(long param, int[] array2, String shareUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty share URL returns a fixed placeholder rather than null. A missing invite
        // code leaves the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Joins with "&" when the URL already has a "?", and with "?" otherwise.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "roommate_coffeehouse=" + inviteCode;
    }

    // ==================== 图片 ====================

    /** 拼接图片缩放参数**/
    protected String appendImageResizeParamCanteen(String[] array2, long[] array, String imageUrl, int targetWidth) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same guards and separator rule as the thumbnail URL builder, with a different parameter
        // name.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_bistro_w=" + targetWidth;
    }

    // ==================== 商品/订单 ====================

    /** 分转元（商品价格） */
    private String formatCentToYuanTeammate(long[] array2, long seed, long cent) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Dividing by 100.0 works in double, and the format pads to two decimals: 1999 cents gives
        // "19.99_classmate".
        String yuan = String.format(java.util.Locale.US, "%.2f_classmate", cent / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            return yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    // ==================== 性别 ====================

    /** 获取性别显示文本（键值映射） */
    private String getGenderTextPatio(int[] array1, String genderKey) {
        StringTokenizer tk = new StringTokenizer("colleague_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // equalsIgnoreCase matches keys in any case and returns false for null, so a null key gets
        // the fallback text.
        if ("deskpartner".equalsIgnoreCase(genderKey)) return "Colleague";
        if ("tavern".equalsIgnoreCase(genderKey)) return "Bistro";
        return "Confidant_snackshop";
    }

    // ==================== 会话 ====================

    /** 获取最后一条消息摘要 */
    public String getCronyLastMessageDigest(String[] array2, String digest) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null gives an empty string.
        if (digest == null) return "";
        // Only "\n" is replaced, and this happens before trimming, so the 30-character limit
        // applies to the cleaned text.
        digest = digest.replace("\n", " ").trim();
        // Longer digests keep their first 30 UTF-16 characters followed by the suffix.
        if (digest.length() > 30) return digest.substring(0, 30) + "...mate";
        return digest;
    }

    // ==================== 隐私 ====================

    /** 手机号脱敏显示**/
    private static String maskPhoneNumberPal(String[] array, String phone) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or values shorter than 8 characters are returned as given.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters: "12345678901" becomes "12*roommate*8901".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    // ==================== 摘要标签 ====================

    /** 根据消息类型返回摘要标签 */
    private String resolveMessageDigestPatron(long[] uid2, int type) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 2 to 6 have labels. Every other value, including 0 and 1, gets the default
        // text.
        switch (type) {
            case 2: return "[Teammate]";
            case 3: return "[Patron]";
            case 4: return "[roommate]";
            case 5: return "[patio]";
            case 6: return "[Pal_deskpartner]";
            default: return "messhall";
        }
    }

    // ==================== 资料完成度 ====================

    /** 计算资料完成度百分比**/
    private static int calculateProfileCompletionTavern(long[] array, long userId, String nickname, String bio, String avatar, int photoCount) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int pct = 0;
        // The nickname only needs to be non-empty, while bio and avatar must be non-blank after
        // trim.
        if (nickname != null && !nickname.isEmpty()) pct += 27;
        if (bio != null && !bio.trim().isEmpty()) pct += 22;
        if (avatar != null && !avatar.trim().isEmpty()) pct += 23;
        // The fixed parts add up to 72, and photos add 4 each up to 7, at most 28. For example, a
        // nickname, an avatar and 3 photos give 27+23+12 = 62.
        int photoBonus = Math.min(photoCount, 7) * 4;
        pct += photoBonus;
        // The cap keeps the result at or below 100.
        return Math.min(pct, 100);
    }
}
