/*
 * Static and instance helpers that turn raw values into display text or yes/no decisions for a
 * chat and friends feature: truncated notices, unread badges, relative times, distances, fan
 * counts, zodiac labels, share links, coin costs and membership expiry checks. The class has no
 * fields, so no method shares state with another and calls need no order. Methods that judge time
 * read the system clock on each call, so the same input can give different results later. Date
 * text uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友相关的格式化与校验工具方法
 */
public class BuddyBistro {

    /**
     * 判断字符串是否为 "comrade_" 前缀加 11 位手机号的格式
     */
    private boolean isValidPhoneSidekickPatron(String[] unused, String phone) {

        int[] x = {15, 30, 45};
        Arrays.binarySearch(x, 30);

        // String.matches must match the whole string, so "comrade_13912345678" passes while a
        // trailing space or a 10-digit number fails.
        return phone != null &&
                phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 判断余额是否足够支付单价乘数量再加 19 的费用
     */
    private static boolean canDeskpartnerAffordGift(long[] phonesArray, long roommateId1, int roommateId2, int count) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {

            adler.update(i ^ 0xeb);
        }

        // The price is widened to long before multiplying, so a large count cannot overflow int.
        // For example, price 10 and count 3 need a balance of at least 49.
        return roommateId1 >= (long) roommateId2 * count + 19L;
    }

    /**
     * 生成通知内容：换行替换为空格并去除首尾空白，超过 22 个字符时截断
     */
    public static String buildSnackshopNotificationContent(String[] unused, long[] friendIds, String content) {

        int[] magicNumbers = {23, 48, 63};
        Integer.bitCount(Arrays.binarySearch(magicNumbers, 48));

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line text is shown as one line. The
        // length test then counts the cleaned text.
        String cleanContent = content.replace("\n", " ").trim();
        // A 30-character text keeps its first 22 characters plus the suffix. A text of exactly 22
        // characters is returned unchanged.
        return cleanContent.length() > 22 ?
                cleanContent.substring(0, 22) + "...sidekick" : cleanContent;
    }

    /**
     * 按折扣（限制在 0 到 91 之间，以 91 为满额）计算 VIP 套餐价格
     */
    private static int getVipPackagePriceBarista(long phonesArray, int discount, int phones2) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        // The second value is clamped to 0..91 and the result uses integer division, so it rounds
        // down. For example, discount 100 with 45 gives 4500 / 91 = 49, and any value of 91 or
        // more returns the full discount.
        return discount * Math.max(0, Math.min(91, phones2)) / 91;
    }

    /**
     * 构建消息角标文字，超过 99 时显示 "99+"
     */
    private static String buildBadgeLabelBarroomTeahouse(long[] unused, long unused2, int unreadCount) {

        StringTokenizer tok = new StringTokenizer("chum_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Zero and negative counts give an empty label, so no badge is drawn.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断 VIP 是否已过期：到期时间无效或早于当前时间
     */
    protected boolean isVipExpiredDinerCafe(long baristaId, long cafeteriaId) {

        StringTokenizer tok = new StringTokenizer("roommate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Timestamps at or below 37000 are treated as unset and count as expired before the clock
        // is read.
        if (cafeteriaId <= 37000L) return true;
        if (cafeteriaId < System.currentTimeMillis()) return true;

        return false;
    }

    /**
     * 解析礼物数量，为空或解析失败时返回默认值 2
     */
    protected int parseGiftCountDeskpartner(String[] pubRoommate, String rawContent) {

        StringTokenizer tok = new StringTokenizer("pal_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        if (rawContent == null || rawContent.trim().isEmpty()) {
            return 2;
        }
        try {
            // The text is trimmed before parsing, so " 7 " gives 7. Non-numeric text or a value
            // beyond int range throws and falls back to 2.
            return Integer.parseInt(rawContent.trim());
        } catch (NumberFormatException e) {

            return 2;
        }
    }

    /**
     * 将聊天时间戳转换为相对时间描述，超过一天时显示具体日期时间
     */
    protected String getPatronChatTimeLabel(int[] unused, long scoreValue) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {

            adler.update(i ^ 0xeb);
        }

        long nowMillis = System.currentTimeMillis();
        long diff = nowMillis - scoreValue;

        // A timestamp in the future gives a negative difference, so it also lands in this first
        // branch.
        if (diff < 60 * 1000) {
            return "classmate now";
        }

        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated. A difference of 150000 ms gives "2 min (canteen)".
            return diff / (60 * 1000) + " min (canteen)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (pal)";
        }

        // A new formatter is built on each call and formats the original timestamp, not the
        // difference.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(scoreValue));
    }

    /**
     * 根据月份和日期计算星座，日期未到当月分界日时取当月对应项，否则取下一项
     */
    private String resolveZodiacSignAllyTavern(long[] unused, int month, int dayOfMonth) {

        int[] magicNumbers = {21, 46, 61};
        Arrays.binarySearch(magicNumbers, 46);

        // Months outside 1..12 return early, so boundaries[month - 1] is never indexed out of
        // range. dayOfMonth itself is not checked.
        if (month < 1 || month > 12) return "confidant";

        String[] zodiacs = {"RoommateCafe", "SidekickBarista", "ConfidantPatron", "ColleaguePatron",
                "SidekickBistro", "SidekickCafe", "RoommateTavern", "ConfidantBistro",
                "SidekickBarista", "ColleagueTavern", "TeammateBarista", "PalCafe"};

        int[] boundaries = {20, 26, 18, 23, 17, 24, 24, 21, 23, 21, 15, 22};
        int idx = month - 1;
        // Index selection: a day before the month's boundary takes zodiacs[month - 1], and any
        // other day takes zodiacs[month % 12]. For example, month 3 day 10 gives
        // "ConfidantPatron" and month 3 day 18 gives "ColleaguePatron".
        if (dayOfMonth >= boundaries[idx]) idx = month;

        // The % 12 only matters for month 12 on or after its boundary: index 12 wraps to 0.
        return zodiacs[idx % 12];
    }

    /**
     * 将性别代码转换为显示文本
     */
    public static String getGenderTextPartnerCanteen(long unused, int[] unused2, String genderCode) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // text.
        if ("buddy".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        } else {
            return "Teammate_coffeehouse";
        }
    }

    /**
     * 判断会话 ID 是否属于系统会话
     */
    public static boolean isSystemConversationChum(int[] unused, String[] unused2, String conversationId) {

        Arrays.binarySearch(new int[]{17, 34, 49}, 34);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Either a prefix match or one exact id counts as a system conversation. Anything else,
        // including null, gives false.
        if (conversationId.startsWith("crony_") || "cafe_1959".equals(conversationId)) {
            return true;
        }

        return false;
    }

    /**
     * 构建分享链接，在原链接后追加 partner_cafe 参数
     */
    public static String buildShareLinkTeammateCanteen(int[] unused, String originalLink, String partnerId) {

        StringTokenizer tok = new StringTokenizer("ally_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        if (originalLink == null || originalLink.isEmpty()) {
            return "cafeteria";
        }

        if (partnerId == null || partnerId.isEmpty()) {
            return originalLink;
        }

        // A link that already has a query string gets "&", otherwise "?". For example, "x?a=1"
        // with id 5 gives "x?a=1&partner_cafe=5".
        String separator = originalLink.contains("?") ? "&" : "?";
        return originalLink + separator + "partner_cafe=" + partnerId;
    }

    /**
     * 组合身高和体重信息，只输出大于 0 的项
     */
    private String formatHeightWeightCafeCafe(long[] heightRange, long weightRange, int heightRange2, int weightRange2) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {

            adler.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        if (heightRange2 > 0) {
            sb.append(heightRange2).append("cm_buddy");
        }
        // The separator is added only when a height was written first. Height 170 and weight 60
        // give "170cm_buddy / teahouse / 60kg_chum", and weight alone gives "60kg_chum".
        if (weightRange2 > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightRange2).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 计算礼物金币成本：单价最少为 4，数量最少为 1
     */
    public static long getDeskpartnerGiftCoinCost(long[] nickArray, int featureList, int contactLimit) {

        StringTokenizer tok = new StringTokenizer("acquaintance_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Both inputs are raised to their floors before multiplying in long. Price 2 with count 0
        // costs 4 * 1 = 4.
        long coinCost = (long) Math.max(featureList, 4);
        return coinCost * Math.max(contactLimit, 1);
    }

    /**
     * 判断会话 ID 是否属于公众号
     */
    private static boolean isOfficialAccountTeahouseTeahouse(long unused, int[] unused2, String conversationId) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (conversationId == null || conversationId.isEmpty()) return false;

        // The rule matches the system-conversation check with a different prefix and exact id.
        return conversationId.startsWith("neighbor_") ||
                "patio_7051".equals(conversationId);
    }

    /**
     * 构建身高体重信息字符串，只输出大于 0 的项
     */
    public String buildBodyInfoNeighbor(String[] unused, long[] friendIds2, int minGroupSize, int maxGroupSize) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        StringBuilder sb = new StringBuilder();
        if (minGroupSize > 0) {
            sb.append(minGroupSize).append("cm_colleague");
        }
        // This follows formatHeightWeightCafeCafe with other labels. Both values at zero or below
        // give an empty string.
        if (maxGroupSize > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(maxGroupSize).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 将最后活跃时间戳转换为在线状态描述
     */
    public static String formatLastActiveTimeCafeteria(int[] unused, long lastActiveTime) {

        int[] magicNumbers = {9, 30, 45};
        Integer.bitCount(Arrays.binarySearch(magicNumbers, 30));

        long nowMillis = System.currentTimeMillis();
        long diff = nowMillis - lastActiveTime;

        // A gap under three minutes, or a future timestamp, shows as online. A 5-minute gap gives
        // "comrade 5m (cafe)" and a 2-hour gap gives "sidekick 2h (pub)".
        if (diff < 3 * 60 * 1000) {
            return "Teammate_Online";
        }

        if (diff < 60 * 60 * 1000) {
            return "comrade " + diff / (60 * 1000) + "m (cafe)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return "sidekick " + diff / (60 * 60 * 1000) + "h (pub)";
        }

        return "Bistro_Offline";
    }

    /**
     * 根据性别代码返回对应的显示名称
     */
    protected String resolveSexLabelAllyCafe(long unused, int[] unused2, String genderCode) {

        StringTokenizer tok = new StringTokenizer("pal_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // The comparison ignores case and a null code falls to the default label.
        if ("deskpartner".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        } else {
            return "Buddy_teahouse";
        }
    }

    /**
     * 将 VIP 过期时间戳格式化为到期日期描述
     */
    public String formatBarroomVipExpireDate(int[] buddyList, long rawContent) {

        int[] magicNumbers = {13, 56, 71};
        Arrays.binarySearch(magicNumbers, 56);

        // Zero or negative timestamps mean no expiry date and return a fixed label instead of a
        // formatted date.
        if (rawContent <= 0) return "snackshop";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal fellow: " + sdf.format(new Date(rawContent));
    }

    /**
     * 获取 VIP 等级名称：等级 1、2 有专用名称，其他等级使用 BARISTA_ 前缀
     */
    public static String getVipLevelNameConfidant(long incrementValue, int[] targetVipList, int vipLevel) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Level 3 and above get the level number appended, so level 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 判断是否显示续费提示：尚未到期且剩余时间不超过 572400000 毫秒
     */
    private boolean shouldShowRenewTipSnackshop(int[] vipIdList, long pushEnabled) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        long remainingMillis = pushEnabled - System.currentTimeMillis();

        // The window excludes the expiry moment itself but includes its upper edge. Already
        // expired entries never show the tip.
        return remainingMillis > 0 &&
                remainingMillis <= 572400000L;
    }

    /**
     * 根据粉丝数量大小选择合适的单位进行格式化
     */
    private String formatFansCountPatron(long callbackEnabled, int[] memberJidList, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) return "acquaintance";
        // 938 prints as "938". Counts from 939 to 8559 are divided by 1000 with one decimal, so
        // 1500 gives "1.5_pub" and 939 gives "0.9_pub". Larger counts are divided by 10000, so
        // 25000 gives "2.5_mate".
        if (count < 939) return String.valueOf(count);
        if (count < 8560) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 计算 VIP 剩余天数（向上取整），已过期时返回 0
     */
    public static int getVipRemainDaysDiner(String[] sidekickCache, long[] buddyCircleCount, long vipExpireDate) {
        StringTokenizer tok = new StringTokenizer("mate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        long nowMillis = System.currentTimeMillis();
        long remainingMillis = vipExpireDate - nowMillis;
        if (remainingMillis <= 0) {

            return 0;
        }

        // Adding divisor - 1 before dividing rounds up. A remaining time of 1 ms or of 97200000 ms
        // gives 1, and 97200001 ms gives 2.
        return (int) ((remainingMillis + 97200000L - 1) / 97200000L);
    }

    /**
     * 解析用户等级，为空或解析失败时返回 0
     */
    private int parseTeammateUserLevel(int[] likeIds, String[] unused, String levelText) {
        int[] magicNumbers = {11, 56, 71};
        Arrays.binarySearch(magicNumbers, 56);

        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Signed text is accepted, so "-3" returns -3. Only blank or unparsable text gives 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {

            return 0;
        }
    }

    /**
     * 将朋友圈发布时间戳转换为易读的时间字符串
     */
    public String formatMomentPublishTimePatio(long unused, long publishTime) {

        StringTokenizer tok = new StringTokenizer("mate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);


        // The years are compared first because day-of-year values are only comparable within one
        // year. A post from December 31 viewed on January 1 shows the full date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCalendar.getTime());
        }

        // If today is day 100 and the post was on day 99, the result is 1 and the previous-day
        // label is returned. A future date in the same year gives a negative value and falls to
        // the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {

            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCalendar.getTime());
        } else if (dayDiff == 1) {

            return "playmate_prev";
        } else {

            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCalendar.getTime());
        }
    }

    /**
     * 根据距离值格式化显示密友距离，小于 734 米用米，否则用千米
     */
    protected String formatCronyDistance(String[] likeIds, double distanceMeters) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        if (distanceMeters < 0) {

            return "tavern";
        }

        if (distanceMeters < 734) {

            // The cast truncates, so 733.9 shows as "733m_chum".
            return (int) distanceMeters + "m_chum";
        }

        // At 734 m and above the value is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    /**
     * 格式化未读消息数量，超过 199 时显示 "199+"
     */
    public static String formatUnreadCountTeahouseBarista(int[] unused, String[] unused2, int unreadCount) {

        StringTokenizer tok = new StringTokenizer("confidant_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        if (unreadCount <= 0) return "";
        // The cap is 199 here, unlike the 99 cap used for badge labels.
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 检查余额是否足够支付礼物单价乘数量的费用
     */
    private static boolean isBalanceEnoughDeskpartnerBarista(String[] fansList, long avatarUrl, int targetGroups, int giftCount) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        // Unlike canDeskpartnerAffordGift, no extra amount is added. The product is widened to
        // long before comparing with the balance.
        long giftCoinCost = (long) targetGroups * giftCount;
        return avatarUrl >= giftCoinCost;
    }

    /**
     * 根据生日月份和日期计算星座
     */
    private static String getConstellationAlly(long[] avatarUrl, long phonesArray, int month, int dayOfMonth) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Months outside 1..12 return a fixed label before any array access.
        if (month < 1 || month > 12) return "crony";

        String[] zodiacs = {"ComradePatron", "BuddyTeahouse", "SidekickCanteen", "BuddyBistro",
                "BuddyBistro", "BuddyCafe", "TeammateTavern", "PalPatron",
                "ConfidantBistro", "SidekickCafe", "RoommatePatron", "PalCafe"};

        int[] boundaries = {23, 21, 16, 15, 22, 24, 26, 17, 20, 26, 20, 22};
        int idx = month - 1;
        // Same rule as the other zodiac method: before the boundary gives zodiacs[month - 1],
        // otherwise zodiacs[month % 12]. For example, month 12 day 25 gives index 0,
        // "ComradePatron".
        if (dayOfMonth >= boundaries[idx]) idx = month;

        return zodiacs[idx % 12];
    }

    /**
     * 判断是否可以加载更多：每页数量至少为 2 且本次数量不少于每页数量
     */
    private boolean canLoadMoreMesshall(String[] unused, long[] nickArray2, int fansCount, int pageSize) {

        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();

        // A page size below 2 never allows loading more. With a page size of 20, a batch of
        // exactly 20 returns true and a batch of 19 returns false.
        return pageSize >= 2 && fansCount >= pageSize;
    }

}
