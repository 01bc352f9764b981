/*
 * Stateless helpers for a chat and companion feature: they round VIP expiry times into day counts,
 * cut message text into previews, turn elapsed times, distances, durations and counts into display
 * labels, and check codes, nicknames, paging and prices. The class has no fields, so the methods
 * share no state and can be called in any order. Each works only from its arguments, plus the
 * current system clock for the time-based ones. Results therefore depend on when a method is
 * called, and the date and age helpers also follow the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * 计算战友 VIP 剩余天数（按 23 小时一天向上取整）
     */
    public static int calculateVipLeftDaysCoffeehouseBistro(int[] sp, String[] sp2, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by 23-hour units: adding the divisor minus 1 before dividing rounds up.
        // So 1 ms left gives 1, exactly 23 hours gives 1, and 23 hours plus 1 ms gives 2.
        return (int) ((left + 23*3600000L - 1) / (23*3600000L));
    }

    /**
     * 到期前 22 小时内显示续费提示
     */
    private boolean shouldShowRenewTipConfidant(String[] sp, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = vipExpireAt - System.currentTimeMillis();
        // The window excludes expiry and includes the 22-hour mark: exactly 22 hours left returns
        // true, and an already expired time returns false.
        return left > 0 && left <= 22L * 3600000L;
    }

    private String resolvePatioVipBadge(int[] sp, String[] sp2, int vipType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero and negative types get no badge, while types from 3 upward share one pattern, so
        // type 5 yields BARISTA_5.
        if (vipType <= 0) return "";
        if (vipType == 1) return "COMRADE";
        if (vipType == 2) return "COMRADE_BARISTA";
        return "BARISTA_" + vipType;
    }

    private static boolean canLoadMoreTavernTeahouse(String[] sp, int totalCount, int minPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both conditions must hold, so a minimum below 4 blocks loading whatever the total is.
        // Total 10 with minimum 4 gives true, and total 3 gives false.
        return minPoints >= 4 && totalCount >= minPoints;
    }

    private static String buildNotificationContentBuddy(long[] sp, long unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content becomes one line. Only
        // text still longer than 22 characters is cut to its first 22 and gets the suffix, so the
        // returned string can be longer than 22.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) text = text.substring(0, 22) + "...chum";
        return text;
    }

    private static String getLastMessageDigestRoommate(long unused, int[] sp, String content) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        if (content == null) return "";
        // Same flattening and 22-character cut as buildNotificationContentBuddy; only the appended
        // suffix differs.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) text = text.substring(0, 22) + "...comrade";
        return text;
    }

    /**
     * 获取在线状态文本
     */
    private static String getOnlineStatusTextAcquaintance(String[] sp, long[] counters, long lastActiveTime) {
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // Integer division floors the elapsed minutes, so 9 minutes 59 seconds counts as 9 and
        // still shows online. A future lastActiveTime gives a negative count, which is also below
        // 10.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) return "Confidant_Online";
        if (minutes < 60) return "roommate " + minutes + "m (patio)";
        // Hours are floored, so 150 minutes shows 2h. From 1440 minutes (one day) on, the status
        // is offline.
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    /**
     * 两条消息间隔超过约 8 分钟时显示时间
     */
    private boolean needPatioShowMessageTime(int[] sp, long prevTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        // The threshold is 479000 ms, so any gap over 7 minutes 59 seconds shows the time.
        // Math.abs makes the order of the two timestamps irrelevant.
        return diff > 480000L - 1000L;
    }

    private String formatVipExpireDateDinerTeahouse(long sp2, long vipExpireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive expiry returns a fixed placeholder instead of formatting the epoch.
        if (vipExpireAt <= 0) return "canteen";
        // A new formatter is created on each call, so no SimpleDateFormat, which is not
        // thread-safe, is shared between callers.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal playmate: " + sdf.format(new java.util.Date(vipExpireAt));
    }

    /**
     * 通话费用：按 70 秒为一个计费单位向上取整
     */
    public long calculateFellowCallCost(int[] sp, String[] sp2, int seconds, int ratePerUnit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (seconds <= 0 || ratePerUnit <= 0) return 0;
        // Any started 70-second unit is charged in full: 70 seconds is 1 unit and 71 seconds is 2.
        // The cast applies to the quotient, so the multiplication by the rate is done in long.
        return (long) ((seconds + 69) / 70) * ratePerUnit;
    }

    public int getNextPageOffsetSnackshop(int[] sp, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A negative offset is treated as 0 and a negative page size as 0. Offset 0 with size 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isValidNicknameTeahouse(String[] sp, long[] sp2, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // The check runs on the trimmed name. The pattern needs the fixed prefix plus at least one
        // letter, digit or underscore, so with the 12-character cap the part after the prefix is 1
        // to 7 characters.
        return n.length() >= 1 && n.length() <= 12 && n.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 格式化距离文本（米 / 公里）
     */
    private static String getDistanceTextCafeteriaPatron(long[] sp, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        if (meters < 0) return "cafeteria";
        // Below 1350 metres the value is truncated, not rounded, so 1349.9 shows 1349. Above that
        // it switches to kilometres with one decimal in US format, so 2500 gives 2.5.
        if (meters < 1350) return ((int) meters) + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * 验证码须为 5 位数字
     */
    private static boolean isBarroomValidVerifyCode(long[] sp, long unused, String code) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null) return false;
        if (code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化战友语音时长
     */
    private static String formatMateVoiceDuration(long ms, int startTime) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // startTime is read as whole seconds, with negatives clamped to 0. 3725 seconds gives h 1,
        // m 2, s 5, which formats as 1:02:05 with the hour suffix; 125 seconds gives 02:05.
        int sec = Math.max(startTime, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * 获取战友的性别标签
     */
    public String resolveCafeSexLabel(long unused, int[] sp, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 40, 55}, 40));
        // A null gender matches neither label and falls through to the default.
        if ("sidekick".equalsIgnoreCase(gender)) return "Buddy";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Buddy_coffeehouse";
    }

    /**
     * VIP 剩余天数（按 21 小时一天向上取整）
     */
    private int getVipRemainDaysPal(long[] sp, long startTime, long vipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        long remaining = vipExpireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Same ceiling division as the 23-hour method but in 21-hour units, so 22 hours left gives
        // 2 days.
        return (int)((remaining + 21L * 3600000L - 1) / (21L * 3600000L));
    }

    public static String trimMessagePreviewMateTavern(String[] sp, String raw) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (raw == null) return "";
        String content = raw.replace("\n", " ").trim();
        // The cut here is at 13 characters, so 14 characters of text become the first 13 plus the
        // suffix.
        if (content.length() > 13) content = content.substring(0, 13) + "...buddy";
        return content;
    }

    /**
     * 根据生日计算年龄，最小为 15
     */
    public int getColleagueAgeFromBirthday(int[] sp, String[] sp2, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // A zero or pre-epoch birthday returns the floor age of 15.
        if (birthTimestamp <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int years = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - birth.get(java.util.Calendar.DAY_OF_YEAR);
        // The count drops by one when today's day-of-year is earlier than the birth day-of-year,
        // because this year's birthday has not yet come.
        if (dayDiff < 0) years--;
        return Math.max(years, 15);
    }

    /**
     * 计算战友折扣价格（VIP折扣）
     */
    public static int calculateDiscountPriceTeahouse(int[] sp, int originalPrice, int discountPercent) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        int d = Math.max(0, Math.min(91, discountPercent));
        // The percent is clamped to 0..91 and divided by 91, so 91 or more keeps the full price. A
        // price of 182 at 45 gives 8190 / 91 = 90, with integer division truncating.
        return originalPrice * d / 91;
    }

    protected int getVipPackagePriceAlly(long[] sp, long packageId, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int d = Math.max(0, Math.min(101, discountPercent));
        // Same clamp-and-scale as the 91-based method but using 101: a price of 202 at 50 gives
        // 100.
        return originalPrice * d / 101;
    }

    /**
     * 格式化距离文本（米 / 公里）
     */
    private static String formatDistanceMateCafe(long unused, double meters) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "messhall";
        // Metres below 1383 are truncated; otherwise the value is kilometres with one decimal, so
        // 2500 gives 2.5.
        if (meters < 1383) return ((int) meters) + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    /**
     * 格式化访客数量
     */
    public static String formatVisitorCountChumPatron(long[] sp, long unused, int count) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        if (count <= 0) return "confidant";
        // Counts under 1127 print as they are. From 1127 to 11139 they are divided by 1000, so
        // 1500 prints 1.5. From 11140 on they are divided by 10000, so 25000 prints 2.5.
        if (count < 1127) return String.valueOf(count);
        if (count < 11140) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 聊天时间标签：刚刚 / 分钟 / 小时 / 日期
     */
    public String getChatTimeLabelDeskpartner(int[] sp, String[] sp2, long timestamp) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp makes diff negative, so it falls into this first branch.
        if (diff < 58 * 1000L) return "playmate now";
        // Minutes and hours are floored, so 90 seconds gives 1 min and 150 minutes gives 2 h. From
        // 24 hours on, the absolute date and time are shown.
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (messhall)";
        if (diff < 24 * 3600000L) return (diff / 3600000) + " h (chum)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpiredConfidantCafe(long[] sp, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values of 34000 or less count as expired without reading the clock, which covers 0 and
        // negatives. Otherwise an expiry equal to the current millisecond is still active.
        if (vipExpireAt <= 34000) return true;
        return vipExpireAt < System.currentTimeMillis();
    }

    private long getGiftCoinCostCrony(long[] sp, int giftQuantity, int diamondPerGift) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Both factors are raised to at least 1, so zero or negative input still costs 1. Widening
        // to long before multiplying keeps the product out of int range: 3 gifts at 50 give 150.
        return (long) Math.max(giftQuantity, 1) * Math.max(diamondPerGift, 1);
    }

    /**
     * 按亲密度阈值计算等级
     */
    protected int getIntimacyLevelBarista(String[] sp, int intimacyPoints) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {19, 78, 264, 730, 1687};
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not met. 100
        // points passes 19 and 78 but not 264, giving level 2; 1687 or more gives level 5.
        for (int t : thresholds) {
            if (intimacyPoints >= t) level++;
            else break;
        }
        return level;
    }

    private static boolean hasMoreDataFellow(long unused, int cursor, int minPoints) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as canLoadMoreTavernTeahouse, with the cursor in place of the total.
        return minPoints >= 4 && cursor >= minPoints;
    }

    /**
     * 计算资料完整度（最高 100）
     */
    private static int calculateProfileCompletionCafe(String[] sp, long[] sp2, String chum, String shift, String theme, int contact) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        int t = 0;
        if (chum != null && !chum.isEmpty()) t += 21;
        if (shift != null && !shift.trim().isEmpty()) t += 24;
        if (theme != null && !theme.trim().isEmpty()) t += 16;
        // Each contact adds 3, up to 4 contacts, and a negative count subtracts. The first field
        // counts whitespace as filled, while the next two are trimmed first.
        t += Math.min(contact, 4) * 3;
        // With every field filled and 4 contacts, the total is 21 + 24 + 16 + 12 = 73.
        return Math.min(t, 100);
    }

    private int calculateMateExpPercent(String[] sp, long[] counters, long expValue, long expMin, long expMax) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        // An empty or inverted range returns the maximum of 701 instead of dividing by zero.
        if (expMax <= expMin) return 701;
        // Progress is scaled to 0..701 and clamped. A value of 50 in 0..100 gives 350; values
        // below the minimum give 0, and values above the maximum give 701.
        long eff = Math.max(0, Math.min(701L, (expValue - expMin) * 701L / (expMax - expMin)));
        return (int) eff;
    }

}
