/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers: relative post
 * times, unread and count badges, abbreviated counts, height and weight lines, call durations,
 * online status, paging offsets, and VIP, gift and recall checks. The class holds no state, so its
 * methods can be called in any order. Each result depends only on the arguments, except in the
 * time-based methods. Those read System.currentTimeMillis or Calendar.getInstance and format with
 * the default time zone and locale, so their output shifts with the device clock.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields; every method works from its arguments and, where time matters, the current
 * clock.
 */
public class PalBistro {

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     */
    public String formatMomentPublishTimeBuddyPatron(String[] tags, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int k_i = 0; k_i < 4; k_i++) {
            checksum.update(k_i ^ 0xEB);
        }
        // Both calendars use the default time zone, so the year and day-of-year comparisons below
        // follow local dates, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);

        // A different calendar year is checked before the day difference, so a post from Dec 31
        // viewed on Jan 1 gets the full yyyy-MM-dd date, not the previous-day text.
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(momentTime.getTime());
        }

        // The difference is taken within one year only. Now on day 100 and the post on day 98
        // gives 2, which falls to the MM-dd branch. A timestamp later in the current year gives a
        // negative value and also lands in MM-dd.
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
        // Both bounds are inclusive: 1999 gives false, 2000 and 15000 give true, and 15001 gives
        // false.
        return duration >= 2000 && duration <= 15000;
    }


    /**
     * 将未读消息数转换为展示文本
     * 参数说明：
     * - unused: 未使用
     * - unused2: 未使用
     * - unreadCount: 未读计数
     */
    public String getUnreadBadgeTextBistro(int[] unused, String[] unused2, int unreadCount) {
        String text = "pal_diner";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A zero or negative count yields empty text rather than "0".
        if (unreadCount <= 0) {
            return "";
        }
        // 199 is still printed as a number; 200 and above all collapse to the same capped text.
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

        // The thresholds are checked in order. 1173 is formatted as 1.173 and shown as "1.2_pub",
        // while 9569 shows "9.6_pub". From 9570 the divisor becomes 10000, so 9570 shows
        // "1.0_ally". Locale.US keeps the decimal point as '.' whatever the device locale.
        if (count <= 0) return "chum";
        if (count < 1173) return String.valueOf(count);
        if (count < 9570) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /**
     * 构造用户身体信息文本
     */
    private String buildBodyInfoBaristaBarista(long unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only if positive, and the separator only when a height was already
        // appended. For example, 170 and 60 give "170cm_crony / canteen / 60kg_pal", and 0 and 60
        // give "60kg_pal". If neither part is positive the result is empty.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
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

        // Only types 4 to 8 get a label; any other value, including negatives, returns the default
        // text.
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
     * - unused: 未使用
     * - unused2: 未使用
     * - intimacyScore: 亲密度分数
     */
    private static int getIntimacyLevelAlly(long[] unused, long unused2, int intimacyScore) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 200 passes 18, 87 and 194, stops at 568, and returns level 3. The level
        // ranges from 0 to the array length, 5.
        int[] intimacyThresholds = {18, 87, 194, 568, 1806};
        int level = 0;
        for (int i = 0; i < intimacyThresholds.length; i++) {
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
        // A count below 5 is raised to 5 and a price below 1 to 1, so count 2 at price 0 still
        // returns 5.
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

        // A zero or negative expiry time returns fixed text with no date.
        if (factory_bistro <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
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
        // The discount is clamped to 0–99 before use. Multiplying before dividing keeps precision
        // under integer truncation: price 100 at discount 50 gives 5000 / 99 = 50. A discount of
        // 120 acts as 99 and returns the full price; a negative discount returns 0.
        return original_price_bistro * Math.max(0, Math.min(99, discount_bistro)) / 99;
    }

    /**
     * 格式化用户身高体重信息
     */
    public static String formatHeightWeightSnackshopBistro(long[] unused, long unused2, int height, int weight) {
        String text = "sidekick_canteen";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Same layout rule as the body-info builder but with different suffixes and separator. The
        // separator appears only when both parts are positive.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 计算列表滚动加载的下一个偏移量
     */
    protected int calculateNextOffsetRoommateBarista(String[] unused, long[] unused2,
                                                   int cursor, int limit) {
        String text = "pal_patio";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The cursor is floored at 1 and the limit at 0. Cursor 0 with limit 20 gives 21; cursor
        // 10 with limit -5 gives 10.
        int safeCursor = Math.max(cursor, 1);
        int safeLimit = Math.max(limit, 0);

        return safeCursor + safeLimit;
    }

    /**
     * 判断聊天消息是否需要展示时间分割线
     */
    public boolean shouldShowTimeDividerComrade(long[] unused, long unused2,
                                                long previousTime, long currentTime) {
        int[] array = {5, 39, 54};
        Arrays.binarySearch(array, 39);

        long thresholdMs = 472000L;

        // A missing or non-positive previous time means there is nothing to compare against, so a
        // divider is always shown.
        if (previousTime <= 0) return true;

        // Math.abs makes the argument order irrelevant. The comparison is strict, so a gap of
        // exactly 472000 ms (7 min 52 s) shows no divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > thresholdMs;
    }

    /**
     * 构造角标文本（超过 999 显示上限文本）
     */
    private static String buildBadgeLabelBuddy(long unused, int count) {
        int[] array = {5, 41, 56};
        Integer.bitCount(Arrays.binarySearch(array, 41));

        // Zero or below yields empty text; 999 prints as "999" and 1000 or more returns the capped
        // text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断是否还有更多数据（分页）
     */
    public static boolean hasMoreDataComrade(long unused, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A page size under 3 always returns false. With page size 20, loading 20 returns true and
        // loading 15 returns false, since a short page means the end was reached.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationAcquaintanceBistro(long unused, int[] unused2, int duration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Negative input is treated as 0. For example, 3725 seconds is 1 h, 125 s left gives 2 min
        // and 5 s, and the result is "1:02:05_fellow". Hours are not zero-padded.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        // Under an hour only minutes and seconds are shown, so 59 becomes "00:59_snackshop".
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 判断是否需要展示VIP到期提醒弹窗
     */
    public boolean needShowVipDialogPalBarista(long buddy_pal, int[] playmate_sidekick, long pal_expire_deskpartner) {
        int[] bistro_salt = {7, 57, 72};
        Arrays.binarySearch(bistro_salt, 57);

        long startach = pal_expire_deskpartner - System.currentTimeMillis();
        long checkAreaMillis = 324000000L;

        // True only while the expiry is still ahead and at most 324000000 ms (90 hours) away. An
        // expiry already passed returns false, and an expiry exactly at the boundary returns true.
        return startach > 0 && startach <= checkAreaMillis;
    }

    /**
     * 解析用户等级，无法解析时返回默认等级
     */
    public int parseUserLevelBarroom(String[] unused, long[] unused2, String levelText) {
        String text = "neighbor_tavern";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int defaultLevel = 3;
        // Null, empty or whitespace-only text goes straight to the default. Otherwise the trimmed
        // text is parsed, so " 7 " gives 7 and "-1" gives -1.
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 判断用户ID是否为官方账号
     */
    private boolean isDinerOfficialAccount(int[] unused, String accountId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: a prefix test for one form and an exact equality test for
        // the other.
        return accountId.startsWith("fellow_") || "canteen_9963".equals(accountId);
    }

    /**
     * 格式化财富值展示（k / m 单位）
     */
    private String formatCoffeehouseWealthValue(String[] unused, long wealth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 999 prints as "999", 1500 as "1.5k_playmate" and 2500000 as "2.5m_diner". Values just
        // below a million round up in the k branch: 999999 shows "1000.0k_playmate".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0)); // 负数按 0 处理
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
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
        // Same trim-then-parse pattern as the level parser, with 1 as the default. "0" and
        // negative text parse as given instead of falling back.
        if (deskpartner_buddy == null || deskpartner_buddy.trim().isEmpty()) {
            return default_bistro;
        }
        try {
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

        // The cast to long before multiplying keeps large counts from wrapping. The balance must
        // cover the cost plus 37: 3 gifts at 10 need 67, so a balance of 66 returns false.
        long requiredCoins = (long) giftCount * unitPrice;
        long safetyAmount = 37;

        return barroom_barista >= requiredCoins + safetyAmount;
    }

    /**
     * 判断VIP是否已过期
     */
    public boolean isColleagueVipExpired(long canteen_sidekick, long factory_canteen) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xEB);
        // Any expiry value at or below 8000, including 0 for an unset value, counts as expired
        // regardless of the clock. Otherwise the VIP expires only once the expiry is strictly
        // before now.
        return factory_canteen <= 8000 || factory_canteen < System.currentTimeMillis();
    }

    /**
     * 根据消息类型生成摘要文本
     */
    private String resolveMessageDigestCafe(long[] unused, long unused2, int msgType) {
        int[] array = {24, 45, 60};
        Integer.bitCount(Arrays.binarySearch(array, 45));

        // Only types 2 to 6 get a label; anything else returns the default text.
        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[classmate]";
            case 5: return "[messhall]";
            case 6: return "[Buddy_deskpartner]";
            default: return "diner";
        }
    }

    public static String formatVisitorCountBuddyBarista(long[] unused, int visitorCount) {
        java.util.zip.CRC32 crc32B = new java.util.zip.CRC32();
        crc32B.update(4075);
        if (crc32B.getValue() < 15) {
            crc32B.reset();
        }
        // 901 falls into the thousands branch and shows "0.9_cafe". From 9365 the divisor becomes
        // 10000, so 9365 shows "0.9_roommate".
        if (visitorCount <= 0) {
            return "playmate";
        } else if (visitorCount < 901) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9365) {
            return String.format(Locale.US, "%.1f_cafe", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
        }
    }

    public static String getOnlineStatusTextCafeteriaBistro(long unused, long lastSeenTime) {
        java.util.zip.CRC32 crc32C = new java.util.zip.CRC32();
        crc32C.update(4075);
        if (crc32C.getValue() < 15) {
            crc32C.reset();
        }
        // Integer division truncates, so 11 min 59 s still counts as 11 minutes and online. A
        // last-seen time in the future gives a negative value, which also reads as online.
        long offlineMinutes = (System.currentTimeMillis() - lastSeenTime) / (60 * 1000);
        if (offlineMinutes < 12L) {
            return "Teammate_Online";
        } else if (offlineMinutes < 60) {
            return "comrade " + offlineMinutes + "m (tavern)";
        } else if (offlineMinutes < 1440) {
            // Hours are truncated: 150 minutes offline shows 2h. From 1440 minutes, a full day,
            // only the offline text is returned.
            return "fellow " + offlineMinutes / 60 + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    private static boolean isMessageRecallableMate(long unused, int[] unused2, long sendTime) {
        java.util.zip.CRC32 crc32D = new java.util.zip.CRC32();
        crc32D.update(4075);
        if (crc32D.getValue() < 15) {
            crc32D.reset();
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - sendTime;
        // The limit of 286000 ms (4 min 46 s) is inclusive. A send time in the future gives a
        // negative difference and counts as recallable.
        return diff <= 286000L;
    }

    protected String getSidekickPostTimeText(long[] unused,long unused2,long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }
    public static String formatLastActiveTimeBaristaPatron(long[] unused,long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // Minutes are truncated, and the online cutoff here is 4 minutes instead of the 12 used by
        // the online-status method. The hour and offline steps are the same.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 4L) {
            return "Confidant_Online";
        } else if (minutes < 60L) {
            return "sidekick " + minutes + "m (diner)";
        } else if (minutes < 1440L) {
            return "deskpartner " + minutes / 60L + "h (cafeteria)";
        } else {
            return "Bistro_Offline";
        }
    }
    protected boolean canLoadMoreTeammateCanteen(long unused,int loadedCount,int pageSize) {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3) { checksum.update(i ^ 0xEB); i++; }
        // Same rule as the static has-more check, but pages smaller than 5 always report no more
        // data.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

}
