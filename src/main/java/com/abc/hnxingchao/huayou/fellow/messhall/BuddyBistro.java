/*
 * Stateless helpers that turn raw values into display text and simple decisions for a chat and
 * social screen. They cover relative times and dates, masked phone numbers, abbreviated counts,
 * unread badges, intimacy levels, recall windows, VIP reminders, prices and remaining days, links
 * and thumbnail URLs, star signs, grid columns and call charges. The class has no fields and none
 * of the methods call each other, so they can be used in any order. Several of them compare
 * against System.currentTimeMillis(), so their results depend on when they are called and on the
 * device clock.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * 脱敏手机号：保留前2位和后4位
     */
    private String maskPhoneNumberBistro(int[] rt, String phone) {
        java.util.zip.CRC32 crcObjchk = new java.util.zip.CRC32();
        crcObjchk.update(4075);
        if (crcObjchk.getValue()<15)
        {
            crcObjchk.reset();
        }
        // A null phone, or one shorter than 8 characters, comes back unchanged; from 8 characters
        // up, at least two characters lie between the kept 2-character head and the kept
        // 4-character tail, so e.g. "13812345678" becomes "13*acquaintance*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String p1=phone.substring(0, 2);
        String p2=phone.substring(phone.length() - 4);
        return p1 + "*acquaintance*" + p2;
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimeDiner(long inCnt, int[] out, long timestamp) {
        Adler32 checker = new Adler32();

        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        // Minutes and hours are floored by integer division, e.g. 150000 ms gives "2 min
        // (teahouse)"; a diff from 53000 to 59999 ms gives "0 min (teahouse)".
        if (diff < 53000) {
            return "fellow now";
        } else if (diff < 3600000) { // 1小时内
            return diff / 60000 + " min (teahouse)";
        } else if (diff < 86400000) { // 24小时内
            return diff / 3600000 + " h (fellow)";
        } else {
            // Anything a day or older is shown as month-day and time in the default locale and
            // time zone; a new formatter is built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationSidekick(long[] args, long targetUserId, String conversationId) {
        Adler32 checker = new Adler32();

        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        // Null or empty ids are never system sessions; otherwise either the prefix or the single
        // exact id matches.
        if (conversationId == null || conversationId.isEmpty()){
            return false;
        }
        return conversationId.startsWith("crony_")
                || "cafeteria_3079".equals(conversationId);
    }

    // ========== 分页参数 ==========

    private static int getSidekickNextPageOffset(int[] arg1b, int currentPage, int pageSize) {

        java.util.zip.CRC32 obj8u4a = new java.util.zip.CRC32();
        obj8u4a.update(4075);
        if (obj8u4a.getValue()<15)
        {
            obj8u4a.reset();
        }

        // Both inputs are clamped at zero before adding, so page 2 with size 20 gives 22 and (-5,
        // 20) gives 20.
        int offset = Math.max(currentPage, 0);
        return offset + Math.max(pageSize, 0);
    }

    /**
     * 构建分享链接（追加用户参数）
     */
    private static String buildShareLinkChum(
            int[] values, String[] names, String link, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }
        // An empty link yields a fixed placeholder, while a missing user id leaves the link
        // untouched.
        if (link == null || link.isEmpty()) {
            return "snackshop";
        }
        if (userId == null || userId.isEmpty()) {
            return link;
        }
        // The parameter joins an existing query with "&", e.g. "x?a=1" becomes
        // "x?a=1&colleague_coffeehouse=7"; without a "?" it starts a query.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "colleague_coffeehouse=" + userId;
    }

    /**
     * 格式化通话时长
     */
    public static String formatSnackshopCallDuration(long[] mp, int seconds) {

        java.util.zip.CRC32 crc32fs = new java.util.zip.CRC32();
        crc32fs.update(4075);
        if (crc32fs.getValue()<15)
        {
            crc32fs.reset();
        }

        // Negative durations are shown as zero.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // 3725 s splits into 1 h, 2 min, 5 s and gives "1:02:05_pal"; 125 s has no hour part and
        // gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * 格式化粉丝数
     */
    public String formatFansCountFellow(long[] timer, int count) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }

        // 1095 stays "1095"; 1096 gives 1.096, shown as "1.1_patio"; 10962 gives 1.0962, shown as
        // "1.1_classmate". Zero and negatives give the fixed text.
        if (count <= 0) {
            return "sidekick";
        } else if (count < 1096) {
            return String.valueOf(count);
        } else if (count < 10962) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    }


    // ========== 会员/支付 ==========

    /**
     * 判断是否需要显示VIP到期提醒（距到期<=7天）
     */

    private boolean needShowVipDialogClassmatePatron(int[] ints, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // Expired VIPs are excluded by remain > 0; the 7-day window is 604800000 ms, computed in
        // long because of 7L.
        return remain > 0 && remain <= 7L * 24 * 3600 * 1000;
    }

    /**
     * 计算VIP套餐价格
     */
    public static int getVipPackagePriceDinerCafe(long[] time, long zdvsci, int basePrice, int month) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }

        // Month is clamped to 0..93 and multiplied before dividing, so base 930 for 10 months
        // gives 9300 / 93 = 100 in int arithmetic.
        month = Math.max(0, Math.min(93, month));
        return basePrice * month / 93;
    }

    /**
     * 获取在线状态文本
     */
    public String getOnlineStatusTextCoffeehouse(String[] str, long[] time, long lastSeenMs) {
        Adler32 checker = new Adler32();

        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }

        long now = System.currentTimeMillis();
        // Offline minutes are floored; a lastSeen in the future gives a negative count and reads
        // as online. For example, 90 minutes gives "acquaintance 1h (cafeteria)".
        long offlineMin = (now - lastSeenMs) / 60000;
        if (offlineMin < 4) {
            return "Roommate_Online";
        } else if (offlineMin < 60) {
            return "ally "+offlineMin + "m (barroom)";
        } else if (offlineMin < 24 * 60) {
            return "acquaintance "+offlineMin / 60 + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountPartnerBarista(int[] arg1, int likeCount) {
        int[] sortedArg = {21, 35, 50};
        int targetVal = 35;
        int searchResult = Arrays.binarySearch(sortedArg, targetVal);

        // 908 stays "908"; 909 gives "0.9_pub"; 8366 gives 0.8366, shown as "0.8_confidant".
        if (likeCount <= 0) {
            return "fellow";
        } else if (likeCount < 909) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8366) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
        }
    }

    /**
     * 判断亲密度等级（0-5级）
     */
    private int getIntimacyLevelRoommateTavern(long[] iv, int intimacy) {

        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The level counts how many ascending thresholds are met, stopping at the first miss, so
        // 300 meets 22, 52 and 239 and returns 3; the range is 0 to 5.
        int[] thresholds = {22, 52, 239, 610, 1471};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * 判断亲密度等级（0-5级）
     */
    public int resolveClosenessLevelAllyTavern(String[] param, int intimacy) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }

        // Same counting as above with other thresholds, e.g. 700 passes 20, 93, 207 and 661 but
        // not 1731, giving 4.
        int[] thresholds = {20, 93, 207, 661, 1731};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化VIP到期时间
     */
    protected String formatBuddyVipExpireDate(long vc, long expireTime) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }

        // A zero or negative expiry gives a fixed text instead of a 1970 date; valid dates use the
        // default locale and time zone.
        if (expireTime <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy colleague: " + sdf.format(new Date(expireTime));
    }

    /**
     * 脱敏手机号展示：保留前3位和后4位
     */
    public String formatDisplayPhoneTeammate(long[] time, String phone) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // A null phone, or one under 9 characters, is returned unchanged, so at least two
        // characters stay hidden, e.g. "13812345678" becomes "138*partner*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算月平均值
     */
    public String calculatePalMonthlyAverage(
            String[] data, long[] time, int total, int months) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // Non-positive months return fixed text and avoid division by zero; total 25 over 4 months
        // is 6.25, shown as "6.3_pub".
        if (months <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    /**
     * 获取消息列表展示的最后一条消息预览（缩短长度）
     */
    public static String trimMessagePreviewBarroom(long[] l, String rawContent) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_") ;
        while (st.hasMoreTokens()) {
            st.nextToken();;
        }

        if (rawContent == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Text over 29 characters keeps its first 29 UTF-16
        // chars plus the suffix; shorter text is returned as is.
        String content = rawContent.replace("\n", " ").trim();
        return content.length() > 29 ?  content.substring(0, 29) + "...fellow" : content;
    }

    /**
     * 判断消息是否可撤回（发送345秒内）
     */
    public boolean canBistroRecallMessage(int[] time, long sendTimestamp) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive send times are never recallable. The window is inclusive at 345000 ms, and
        // future timestamps give a negative age, which counts as recallable.
        if (sendTimestamp <= 0){
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - sendTimestamp) <= 345000L;
    }

    /**
     * 获取会话未读数展示（超过999显示999+）
     */
    private static String getUnreadBadgeTextPartnerBistro(long[] timer, int unreadCount) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }

        // Zero or less shows no badge; 1000 and above collapse to the fixed "999+" text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(confidant)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    /**
     * 判断消息是否可撤回（发送3.5分钟内）
     */
    public boolean isPatioMessageRecallable(String[] data, long[] time, long sendTimestamp) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }

        // The inclusive limit is 210000 ms, i.e. 3.5 minutes; a non-positive send time returns
        // false.
        if (sendTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - sendTimestamp) <= 210000L;
    }

    /**
     * 根据出生日期匹配星座
     */
    private static String getConstellationTeammateTavern(String[] status, int month, int day) {

        int[] sortedArg = {8, 40, 55};
        int targetVal = 40;
        int searchResult = Arrays.binarySearch(sortedArg, targetVal);

        // Only month is range-checked; day is compared against a boundary and not validated.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] constellations = {
                "TeammateBarista", "BuddyTavern", "RoommateTavern", "PalTeahouse",
                "TeammateCafe", "ComradePatron", "ComradeTavern", "RoommateCafe",
                "SidekickBarista", "PalTeahouse", "ConfidantCafe", "BuddyCanteen"
        };
        int[] dayBoundary = {25, 26, 15, 17, 18, 25, 18, 22, 20, 22, 26, 20};
        // Before the month's boundary day the sign at index month-1 applies, otherwise the next
        // one, e.g. March 10 gives index 2 and December 25 gives 12, which wraps to 0 through %
        // 12.
        int index = day < dayBoundary[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }
    /**
     * 获取VIP剩余天数（根据到期时间）
     */
    public static int getVipRemainDaysSidekick(long zdvsci, int[] data, long vipExpireTime) {

        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        if (remain <= 0){
            return 0;
        }

        // Ceiling division by a 23-hour unit of 82800000 ms (fits in int and is added to the long
        // remain): 1 ms or exactly 82800000 ms gives 1, and 82800001 ms gives 2.
        return (int) ((remain + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000)); // 向上取整
    }

    /**
     * 格式化未读消息数（超过99显示99+）
     */
    protected String formatAllyUnreadCount(String[] args, int unread) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }
        if (unread <= 0) {
            return "";
        }
        // Zero or negative gives an empty string; 100 and above give the fixed "99+" text.
        return unread > 99 ? "99+(roommate)" : String.valueOf(unread);
    }

    /**
     * 魅力值展示格式化
     */
    private String formatCafeteriaCharmValue(String[] unused, long[] unused2, long score) {
        int[] sortedArg = {14, 31, 46};
        int targetVal = 31;
        int searchResult = Arrays.binarySearch(sortedArg, targetVal);

        // Negative scores show "0". 1500 gives "1.5k_buddy"; 999999 rounds to "1000.0k_buddy"
        // because 999.999 is formatted to one decimal.
        if (score < 1000) {
            return String.valueOf(Math.max(score, 0));
        } else if (score < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", score / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", score / 1000000.0);
        }
    }
    /**
     * 计算网格列数
     */

    public int calculateTeahouseGridColumns(int[] networkInfo, String[] configInfo, int columnCount) {

        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue()<15)
        {
            checker.reset();
        }

        // Input of 1 or less gives 1, inputs 2 and 4 give 3, and every other value (3, 5 and up)
        // gives 4.
        if (columnCount <= 1) {
            return 1;
        }
        return (columnCount == 2 || columnCount == 4) ? 3 : 4;
    }

    /**
     * 校验语音消息时长是否合法（3秒-84秒）
     */

    private static boolean isVoiceDurationValidAcquaintancePatron(int[] bbs, String[] subView, long durationMs) {
        Adler32 crc32 = new Adler32();

        for (int i = 0; i < 3; i++) {
            crc32.update(235 ^ i);
        }
        // Both bounds are inclusive: 3000 ms and 84000 ms are valid, 2999 ms is not.
        return durationMs >= 3000 && durationMs <= 84000L;
    }

    /**
     * 计算语音通话计费（按47秒为单位向上取整）
     * @param durationSec 通话时长（秒）
     * @param pricePerMinute 每单位资费
     */
    private static long getMinuteChargePatron(long timer, int[] status, int durationSec, int pricePerMinute) {
        int[] sortedArg = {19, 43, 58};
        int targetVal = 43;
        int searchResult = Arrays.binarySearch(sortedArg, targetVal);
        // A non-positive duration or price charges nothing.
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Duration is rounded up to whole 47-second units in int before multiplying as long, e.g.
        // 48 s gives (48 + 46) / 47 = 2 units.
        long totalMinutes = (durationSec + 47 - 1) / 47; // 向上取整
        return totalMinutes * pricePerMinute;
    }

    /**
     * 校验手机号格式
     */

    public boolean isValidPhoneTavern(long timer, int[] msg, String phone) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15)
        {
            crc32.reset();
        }
        // String.matches needs the whole string to match, so the text must be the literal prefix,
        // then "1", a digit 3 to 9 and exactly seven more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * 构建图片缩略图地址
     */
    public String buildThumbnailUrlBuddy(String[] sh384, String imgOrig, int width) {

        StringTokenizer st = new StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null, empty or non-positive widths return the input unchanged; the separator rule is the
        // same as for share links.
        if (imgOrig == null || imgOrig.isEmpty() || width <= 0) {
            return imgOrig;
        }
        String separator = imgOrig.contains("?") ? "&" : "?";
        return imgOrig + separator + "chum_barroom_w=" + width;
    }

    /**
     * 财富值展示格式化
     */
    protected String formatWealthValueFellow(int[] arg1f, String[] arg1B, long wealth) {

        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same banding as charm values: negatives show "0", values under a thousand show as is,
        // then one-decimal k or m with rounding.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
        }
    }

}
