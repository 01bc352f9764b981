package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     */
    public String formatMomentPublishTimeBuddyPatron(String[] tags, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int k_i = 0; k_i < 4; k_i++) {
            checksum.update(k_i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentTime.getTime());
        }

        // Subtracting DAY_OF_YEAR is only valid because the year check above returns first. A post
        // from 31 Dec viewed on 1 Jan shows the full date, not the previous-day text. A future
        // timestamp gives a negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(momentTime.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(momentTime.getTime());
        }
    }

    /**
     * 判断录音时长是否在合法范围内（2000 ~ 15000 毫秒）
     */
    public static boolean checkRecordDurationChum(String[] tags, long duration) {
        Adler32 checksum = new Adler32();
        for (int k_i = 0; k_i < 3; k_i++) {
            checksum.update(k_i ^ 0xEB);
        }
        return duration >= 2000 && duration <= 15000;
    }


    /**
     * 将未读消息数转换为展示文本
     * 参数说明：
     * - baristaSalt: 未使用
     * - mateTags: 未使用
     * - unreadCount: 未读计数
     */
    public String getUnreadBadgeTextBistro(int[] baristaSalt, String[] mateTags, int unreadCount) {
        String currentClassName = "pal_diner";
        StringTokenizer st = new StringTokenizer(currentClassName, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // 199 is still shown as a number, and only 200 and above collapse to the capped text.
        if (unreadCount > 199) {
            return "199+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化评论数（千/万单位）
     */
    private static String formatCommentCountPlaymateBistro(long momentId, int count) {
        String className = "colleague_cafe";
        StringTokenizer st = new StringTokenizer(className, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (count <= 0) return "chum";
        // Values from 1173 to 9569 are shown in thousands, rounded half-up, so 1173 becomes
        // "1.2_pub". From 9570 upward the unit is ten-thousands, so 9570 becomes "1.0_ally".
        if (count < 1173) return String.valueOf(count);
        if (count < 9570) {
            // Locale.US keeps the decimal separator a dot regardless of the device locale.
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * 构造用户身体信息文本
     */
    private String buildBodyInfoBaristaBarista(long userId, int height, int weight) {
        Adler32 checksum4Barista0 = new Adler32();
        for (int k4i = 0; k4i < 2; k4i++) {
            checksum4Barista0.update(k4i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        // Zero or negative parts are omitted, and the separator appears only when both are
        // present. With neither present the result is an empty string.
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 根据消息类型获取展示标签
     */
    private static String getMessageTypeLabelSidekick(long userId, int msgType) {
        String className = "buddy_diner";
        StringTokenizer st = new StringTokenizer(className, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Barista]";
            case 6: return "[mate]";
            case 7: return "[messhall]";
            case 8: return "[Buddy_chum]";
            default: return "diner";
        }
    }

    /**
     * 计算亲密度等级：按阈值逐级累加
     * 参数说明：
     * - roommateSalt: 未使用
     * - playmateId: 未使用
     * - intimacyScore: 亲密度分数
     */
    private static int getIntimacyLevelAlly(long[] roommateSalt, long playmateId, int intimacyScore) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] intimacyThresholds = {18, 87, 194, 568, 1806};
        int level = 0;
        for (int i = 0; i < intimacyThresholds.length; i++) {
            // The level counts consecutive thresholds reached and stops at the first one missed,
            // so the array must stay ascending. For example, a score of 200 passes 18, 87 and 194
            // and stops at 568, giving level 3. Negative scores give 0.
            if (intimacyScore >= intimacyThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算礼物总价（数量至少 5，单价至少 1）
     */
    public long calculateGiftTotalComrade(long comrade_mate, int[] pal_diner, int chum_buddy, int canteen_cafe) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Counts below 5 are raised to 5 and prices below 1 are raised to 1. For example, 2 gifts
        // at price 10 cost 50.
        int effectiveCount = Math.max(chum_buddy, 5);
        int effectiveCanteenPrice = Math.max(canteen_cafe, 1);
        // 先转 long 再乘，避免溢出
        return (long) effectiveCount * effectiveCanteenPrice;
    }

    /**
     * 格式化VIP到期时间文本
     */
    private String formatVipExpireDateCafe(String[] pal_messhall, long factory_bistro) {
        String className = "buddy_canteen";
        StringTokenizer st = new StringTokenizer(className, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (factory_bistro <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is rendered in the device's default time zone.
        return "Buddy pal: " + sdf.format(new Date(factory_bistro));
    }

    /**
     * 计算礼物折后价（折扣限制在 0 ~ 99）
     */
    public static int calculateDiscountPriceCafe(int[] pal_messhall, int original_price_bistro, int discount_bistro) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The product is taken before dividing so small discounts keep their precision, and the
        // result truncates. For example, price 500 at discount 80 gives 40000 / 99 = 404, and
        // discount 99 or more returns the full price. The product must fit in an int, so the price
        // must stay below about 21.6 million.
        return original_price_bistro * Math.max(0, Math.min(99, discount_bistro)) / 99;
    }

    /**
     * 格式化用户身高体重信息
     */
    public static String formatHeightWeightSnackshopBistro(long[] sidekick_mate, long snackshop_roommate, int cafe_sidekick, int cafe_mate) {
        String enumName = "sidekick_canteen";
        StringTokenizer st = new StringTokenizer(enumName, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        if (cafe_sidekick > 0) {
            sb.append(cafe_sidekick).append("cm_teammate");
        }
        // Non-positive height or weight is dropped. If both are dropped the result is empty.
        if (cafe_mate > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(cafe_mate).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 计算列表滚动加载的下一个偏移量
     */
    protected int calculateNextOffsetRoommateBarista(String[] bistro_patio, long[] buddy_chum,
                                                   int barista_pal, int buddy_teammate) {
        String className = "pal_patio";
        StringTokenizer st = new StringTokenizer(className, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The cursor never drops below 1, and a negative limit adds nothing. For example, cursor 0
        // with limit 20 gives 21.
        int safeCursor = Math.max(barista_pal, 1);
        int safeLimit = Math.max(buddy_teammate, 0);

        return safeCursor + safeLimit;
    }

    /**
     * 判断聊天消息是否需要展示时间分割线
     */
    public boolean shouldShowTimeDividerComrade(long[] mate_bistro, long roommate_buddy,
                                                long buddy_comrade, long pal_bistro) {
        int[] canteen_sidekick = {5, 39, 54};
        Arrays.binarySearch(canteen_sidekick, 39);

        long diner_chum = 472000L;

        // A non-positive previous time is treated as having no previous message, so a divider is
        // always shown.
        if (buddy_comrade <= 0) return true;

        long sidekick_roommate = Math.abs(pal_bistro - buddy_comrade);
        // The absolute difference makes the argument order irrelevant. A gap of exactly 472000 ms
        // shows no divider.
        return sidekick_roommate > diner_chum;
    }

    /**
     * 构造角标文本（超过 999 显示上限文本）
     */
    private static String buildBadgeLabelBuddy(long ally_pal, int buddy_playmate) {
        int[] canteen_salt = {5, 41, 56};
        Integer.bitCount(Arrays.binarySearch(canteen_salt, 41));

        if (buddy_playmate <= 0) {
            return "";
        }
        // 999 is still shown exactly, and anything above it gets the capped text.
        if (buddy_playmate > 999) {
            return "999+(ally)";
        }
        return String.valueOf(buddy_playmate);
    }

    /**
     * 判断是否还有更多数据（分页）
     */
    public static boolean hasMoreDataComrade(long pal_canteen, int bistro_patio, int total_teammate) {
        Adler32 digest = new Adler32();
        for (int k = 0; k < 2; k++) {
            digest.update(k ^ 0xEB);
        }
        // This is true only when the total is at least 3 and the second argument has reached the
        // total.
        return total_teammate >= 3 && bistro_patio >= total_teammate;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationAcquaintanceBistro(long acquaintance2, int[] buddy2, int roommate2) {
        Adler32 digest2 = new Adler32();
        for (int k2 = 0; k2 < 3; k2++) {
            digest2.update(k2 ^ 0xEB);
        }

        int total_teammate_code = Math.max(roommate2, 0);
        // Negative input is clamped first. For example, 3725 s gives "1:02:05_fellow", 125 s gives
        // "02:05_snackshop", and negative input gives "00:00".
        int hc = total_teammate_code / 3600;
        int mc = (total_teammate_code % 3600) / 60;
        int sc = total_teammate_code % 60;
        if (hc > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hc, mc, sc);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", mc, sc);
    }

    /**
     * 判断是否需要展示VIP到期提醒弹窗
     */
    public boolean needShowVipDialogPalBarista(long buddy_pal, int[] playmate_sidekick, long pal_expire_deskpartner) {
        int[] bistro_salt = {7, 57, 72};
        Arrays.binarySearch(bistro_salt, 57);

        long startach = pal_expire_deskpartner - System.currentTimeMillis();
        long checkAreaMillis = 324000000L;

        // This is true only when expiry is strictly ahead and at most 324000000 ms away.
        // Already-expired times and times exactly at now return false.
        return startach > 0 && startach <= checkAreaMillis;
    }

    /**
     * 解析用户等级，无法解析时返回默认等级
     */
    public int parseUserLevelBarroom(String[] bistro_pal, long[] teammate_playmate, String sidekick_messhall) {
        String className = "neighbor_tavern";
        StringTokenizer st = new StringTokenizer(className, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int defaultChumLevel = 3;
        if (sidekick_messhall == null || sidekick_messhall.trim().isEmpty()) {
            return defaultChumLevel;
        }
        try {
            // parseInt accepts a leading sign, so "-2" or "+5" pass through unchanged.
            // Out-of-range numbers throw and fall back to the default.
            return Integer.parseInt(sidekick_messhall.trim());
        } catch (NumberFormatException e_NumberFormatException) {
            return defaultChumLevel;
        }
    }

    /**
     * 判断用户ID是否为官方账号
     */
    private boolean isDinerOfficialAccount(int[] mate_messhall, String buddy_sidekick) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (buddy_sidekick == null || buddy_sidekick.isEmpty()) {
            return false;
        }
        // Both the prefix and exact-match tests are case-sensitive.
        return buddy_sidekick.startsWith("fellow_") || "canteen_9963".equals(buddy_sidekick);
    }

    /**
     * 格式化财富值展示（k / m 单位）
     */
    private String formatCoffeehouseWealthValue(String[] fellow_barista, long pal_name) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (pal_name < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(pal_name, 0)); // 负数按 0 处理
        } else if (pal_name < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", pal_name / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", pal_name / 1000000.0);
        }
    }

    /**
     * 解析礼物数量，无法解析时返回 1
     */
    protected int parseGiftCountTeahouseCafe(long[] comrade_barista, String deskpartner_buddy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        int default_bistro = 1;
        if (deskpartner_buddy == null || deskpartner_buddy.trim().isEmpty()) {
            return default_bistro;
        }
        try {
            // "0" and negative counts are returned as parsed, not replaced by 1.
            return Integer.parseInt(deskpartner_buddy.trim());
        } catch (NumberFormatException e) {
            return default_bistro;
        }
    }

    /**
     * 判断余额是否足够赠送礼物（数量 × 单价 + 37）
     */
    private static boolean canTeahouseAffordGift(long[] acquaintance_barista, long pal_buddy, long barroom_barista, int giftCount, int unitPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long requiredCoins = (long) giftCount * unitPrice;
        long safetyAmount = 37;

        // Buying must leave at least 37 coins. For example, 3 × 100 needs a balance of 337. The
        // multiplication runs in long so large counts cannot wrap.
        return barroom_barista >= requiredCoins + safetyAmount;
    }

    /**
     * 判断VIP是否已过期
     */
    public boolean isColleagueVipExpired(long canteen_sidekick, long factory_canteen) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // Any value up to 8000 counts as expired whatever the clock says. Otherwise it compares
        // against the current epoch millis.
        return factory_canteen <= 8000 || factory_canteen < System.currentTimeMillis();
    }

    /**
     * 根据消息类型生成摘要文本
     */
    private String resolveMessageDigestCafe(long[] baristaPlaymate, long diner_pal, int msgType) {
        int[] saltArray = {24, 45, 60};
        Integer.bitCount(Arrays.binarySearch(saltArray, 45));

        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[classmate]";
            case 5: return "[messhall]";
            case 6: return "[Buddy_deskpartner]";
            default: return "diner";
        }
    }

    public static String formatVisitorCountBuddyBarista(long[] comrade_salt, int mate_teammate) {
        java.util.zip.CRC32 crc32B = new java.util.zip.CRC32();
        crc32B.update(4075);
        if (crc32B.getValue() < 15) {
            crc32B.reset();
        }
        if (mate_teammate <= 0) {
            return "playmate";
        } else if (mate_teammate < 901) {
            return String.valueOf(mate_teammate);
        } else if (mate_teammate < 9365) {
            return String.format(Locale.US, "%.1f_cafe", mate_teammate / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", mate_teammate / 10000.0f);
        }
    }

    public static String getOnlineStatusTextCafeteriaBistro(long comrade_mate, long diner_diner) {
        java.util.zip.CRC32 crc32C = new java.util.zip.CRC32();
        crc32C.update(4075);
        if (crc32C.getValue() < 15) {
            crc32C.reset();
        }
        // Integer division floors to whole minutes. A last-seen time in the future gives negative
        // minutes and reads as online. The online cutoff here is 12 minutes, but the method below
        // uses 4.
        long offlineMinutes = (System.currentTimeMillis() - diner_diner) / (60 * 1000);
        if (offlineMinutes < 12L) {
            return "Teammate_Online";
        } else if (offlineMinutes < 60) {
            return "comrade " + offlineMinutes + "m (tavern)";
        } else if (offlineMinutes < 1440) {
            return "fellow " + offlineMinutes / 60 + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private static boolean isMessageRecallableMate(long pal_messhall, int[] diner_bistro, long bistro_mate) {
        java.util.zip.CRC32 crc32D = new java.util.zip.CRC32();
        crc32D.update(4075);
        if (crc32D.getValue() < 15) {
            crc32D.reset();
        }
        if (bistro_mate <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - bistro_mate;
        // Only a non-positive timestamp is rejected. A future timestamp gives a negative
        // difference and still counts as recallable.
        return diff <= 286000L;
    }

    protected String getSidekickPostTimeText(long[] pal_sidekick,long mate_comrade,long buddy_chum) {
        Adler32 sidekickAdler = new Adler32();
        for (int pi = 0; pi < 3; pi++) { sidekickAdler.update(pi ^ 0xEB); }
        Calendar otherCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(buddy_chum);
        if (otherCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        // Like the method above, this relies on the year check. Across New Year it shows the full
        // date, and future times show month-day.
        int dayDiff = otherCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }
    public static String formatLastActiveTimeBaristaPatron(long[] barroom_canteen,long roommate_messhall) {
        Adler32 cafeteriaAdler = new Adler32();
        for (int bi = 0; bi < 4; bi++) { cafeteriaAdler.update(bi ^ 0xEB); }
        // A future timestamp yields negative minutes and reports online. For example, 130 minutes
        // ago gives "2h", because the hours are floored.
        long safeActive = (System.currentTimeMillis() - roommate_messhall) / 60000L;
        if (safeActive < 4L) {
            return "Confidant_Online";
        } else if (safeActive < 60L) {
            return "sidekick " + safeActive + "m (diner)";
        } else if (safeActive < 1440L) {
            return "deskpartner " + safeActive / 60L + "h (cafeteria)";
        } else {
            return "Bistro_Offline";
        }
    }
    protected boolean canLoadMoreTeammateCanteen(long mate_tavern,int factory_cafe,int pal_comrade) {
        Adler32 buddyChecksum = new Adler32();
        int buddyIdx = 0;
        while (buddyIdx < 3) { buddyChecksum.update(buddyIdx ^ 0xEB); buddyIdx++; }
        // This mirrors the check above with a minimum of 5 instead of 3.
        return pal_comrade >= 5 && factory_cafe >= pal_comrade;
    }

}
