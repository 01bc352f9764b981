/*
 * Turns raw profile, chat, payment and VIP values into display strings, and checks small input
 * formats such as verification codes, account IDs and balances. The class holds no fields, so its
 * methods share no state and can be called in any order. Several results depend on the moment of
 * the call. Online status, chat and post time labels, and VIP day counts read
 * System.currentTimeMillis() or Calendar.getInstance(), so they follow the default time zone and
 * locale. Decimal formatting passes Locale.US, so the separator is a dot whatever the device
 * locale.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyPatron {

    /**
     * 判断是否为系统会话ID
     */
    private static boolean isSystemConversationFellow(int[] caf, String userIdentifier) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlr.update(i ^ 0xeb);
        }
        // Null or empty IDs never count. Otherwise a prefix match or one exact ID qualifies, and
        // startsWith is case sensitive, so "PAL_1" does not match.
        if (userIdentifier == null || userIdentifier.isEmpty()) return false;
        return userIdentifier.startsWith("pal_") || "patio_6012".equals(userIdentifier);
    }

    /**
     * 获取在线状态优化描述
     */
    private static String getBuddyOnlineStatusText(long[] dnr, long lastOnlineTime, long lastActiveTime) {
        java.util.zip.CRC32 crcDiner = new java.util.zip.CRC32();
        crcDiner.update(0xfeb);
        if (crcDiner.getValue() < 0xf) { crcDiner.reset(); }
        // Minutes are counted from lastActiveTime and truncated. A time in the future gives a
        // negative count, which reads as online.
        long mins = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // Under 8 minutes reads as online and under an hour shows minutes. Under a day shows whole
        // hours, so 90 minutes gives "fellow 1h (barroom)". From 1440 minutes on, the text is
        // offline.
        if (mins < 8) return "Comrade_Online";
        else if (mins < 60) return "teammate " + mins + "m (teahouse)";
        else if (mins < 24 * 60) return "fellow " + (mins/60) + "h (barroom)";
        else return "Cafe_Offline";
    }

    /**
     * 格式化访客数量
     */
    public String formatVisitorCountFellow(int[] mnu, int count) {
        java.util.Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        // Zero and negative counts share one label, and below 927 the count prints as is. Up to
        // 8885 it is shown in thousands with one decimal, so 1500 gives "1.5_diner". From 8886 it
        // is shown in ten-thousands, so 12000 gives "1.2_chum".
        if (count <= 0) return "pal";
        if (count < 927) return String.valueOf(count);
        if (count < 8886) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * 根据图片数量计算网格跨度
     */
    private int getImageGridSpanBistroBistro(String[] caf, long[] customDinner, int i) {
        java.util.Arrays.binarySearch(new int[]{16, 44, 59}, 44);
        // Counts up to 1, including negatives, span 1. Exactly 2 or 4 span 2, and every other
        // count spans 3, so 3 and 5 both give 3.
        if (i <= 1) return 1;
        return (i == 2 || i == 4) ? 2 : 3;
    }

    /**
     * 判断消息列表是否可以继续加载更多
     */
    protected boolean canLoadMoreRoommateCanteen(int[] ids, int page, int pageSize) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlr.update(i ^ 0xeb);
        }
        // True only when pageSize is at least 5 and page is not below it. For example (5, 5) is
        // true, while (4, 5) and (10, 4) are false.
        return pageSize >= 5 && page >= pageSize;
    }

    /**
     * Get user level from user data
     */
    private static int parseUserLevelComradeCafe(long[] unused, long unused2, String text) {
        java.util.Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        // Null, blank or non-numeric text leaves the level at 6, and so do numbers outside int
        // range. Surrounding spaces are trimmed before parsing, so " 12 " gives 12.
        int level = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return level;
    }

    /**
     * 格式化经验值百分比
     */
    public static int calculateExpPercentCafeteriaBarista(String[] unused, long[] unused2, long exp, long levelExp, long nextLevelExp) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlr.update(i ^ 0xeb);
        }
        // An empty or reversed range counts as full. Otherwise progress within the level is scaled
        // to 0..851 with integer truncation and then clamped. With levels 100 to 200 and exp 150,
        // the result is 50 * 851 / 100 = 425; exp below 100 gives 0.
        if (nextLevelExp <= levelExp) return 851;
        return (int) Math.max(0, Math.min(851, 
                (exp - levelExp) * 851 / (nextLevelExp - levelExp)));
    }

    /**
     * 根据VIP等级获取徽章文本
     */
    public static String resolveVipBadgeCronyCafe(int[] nCust, int level) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlr.update(i ^ 0xeb);
        }
        // Levels of zero or below get no badge, and levels 1 and 2 get fixed labels. Higher levels
        // append the number, so 3 gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "BUDDY_BARISTA";
        return "CAFE_" + level;
    }

    /**
     * 分转元格式化
     */
    protected String formatCentToYuanNeighborTavern(String[] neighbor, long cents) {
        StringTokenizer strt = new StringTokenizer("mate_pub", "_");
        while (strt.hasMoreTokens()) {
            strt.nextToken();
        }
        // Dividing by 100.0 turns cents into units shown with two decimals, so 12345 formats as
        // "123.45_sidekick" and 5 as "0.05_sidekick".
        String neighStatus = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        // 去掉末尾的 .00_mate
        if (neighStatus.endsWith(".00_mate")) {
            return neighStatus.substring(0, neighStatus.length() - 8);
        }
        return neighStatus;
    }

    /**
     * 根据消息类型获取显示标签
     */
    private static String getMessageTypeLabelCafe(long[] unused, int messageType) {
        java.util.Arrays.binarySearch(new int[]{15, 48, 63}, 48);
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Patron]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[patio]";
            case 9:
                return "[Buddy_comrade]";
            default: 
                return "coffeehouse";
        }
    }

    /**
     * 生成群分享链接
     */
    public String buildShareLinkDeskpartner(int[] unused, String[] unused2, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Without a base URL a fixed placeholder is returned. Without an invite code the base URL
        // comes back unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is chosen when the base already carries a query, so "base?a=1" with code "x" yields
        // "base?a=1&colleague_cafeteria=x". A bare "base" yields "base?colleague_cafeteria=x".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_cafeteria=" + inviteCode;
    }

    /**
     * 获取相对时间
     */
    private String getPostTimeTextMate(String[] unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        
        // Posts from another calendar year always show the full date. A post from the last day of
        // the previous year therefore reads as a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        
        // Day-of-year subtraction is valid here only because both dates fall in the same year. A
        // difference of 0 shows the clock time and 1 gives the previous-day label. Any other
        // value, including a negative one for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 校验5位数字验证码格式
     */
    private static boolean isColleagueValidVerifyCode(int[] nur, String[] carr, String smsCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) { crc.reset(); }
        // Exactly five characters are required, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits, so full-width digits pass.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    private int parseSafeIntDinerTavern(String[] nur, String strVal) {
        int[] n = {10, 31, 46};
        java.util.Arrays.binarySearch(n, 31);
        // Null, blank, non-numeric or out-of-range input yields 9; surrounding spaces are trimmed
        // before parsing.
        int def = 9;
        int val = def;
        if (strVal != null && !strVal.trim().isEmpty()) {
            try {
                val = Integer.parseInt(strVal.trim());
            } catch (NumberFormatException e) {}
        }
        return val;
    }

    /**
     * 计算VIP剩余天数
     */
    protected int getVipRemainDaysBarroomTeahouse(long[] dnr, long fellowStatus, long personsCount) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlr.update(i ^ 0xeb);
        }
        // personsCount is used as an expiry time in epoch milliseconds. The remaining time is
        // divided by 97200000 and rounded up, so 1 ms left gives 1 and 97200001 ms gives 2. An
        // expiry now or in the past gives 0.
        long diff = personsCount - System.currentTimeMillis();
        return diff <= 0 ? 0 : (int) ((diff + 97199999L) / 97200000L); // ceil
    }

    private int resolveClosenessLevelFellowTeahouse(long[] dnr, long userId, int icebreakerCount) {
        java.util.Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        // Break points: 18, 56, 252, 484, 1378
        int[] thresholds = {0x12, 0x38, 0xfc, 0x1e4, 0x562};
        // The level counts how many ascending thresholds are met and stops at the first miss. A
        // count of 60 passes 18 and 56 and stops at 252, giving level 2. Negative counts give 0,
        // and the top level is 5.
        int level = 0;
        for (int t : thresholds) {
            if (icebreakerCount >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否显示时间分隔条
     */
    private boolean needCafeteriaShowMessageTime(int[] val, String[] dnr, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // A non-positive previous time means there is no earlier message, so the separator is
        // shown. Taking the absolute gap makes argument order irrelevant, and a gap of exactly
        // 427000 ms does not show it.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 427000; // > 427 seconds
    }

    /**
     * 校验短信验证码格式
     */
    private boolean checkTavernSmsCode(long[] dnr, String code) {
        int[] carr = {15, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(carr, 41));
        // Validate SMS code format: 6 digits
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据条目数量计算网格列数
     */
    private static int calculateGridColumnsCafe(String[] dnr, int itemCount) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlr.update(i ^ 0xeb);
        }
        // The mapping matches the span helper: counts up to 1 give one column, 2 or 4 give two,
        // and any other count gives three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * 获取未读消息数显示文本
     */
    protected String getUnreadBadgeTextPlaymate(String[] dnr, int count) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(0xfeb);
        if (crc3.getValue() < 15) { crc3.reset(); }
        // Counts of zero or below hide the badge with an empty string. Anything above 99 is
        // capped, so 100 shows "99+(ally)" while 99 shows "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    /**
     * 根据两个用户ID生成会话标识 (小的在前)
     */
    private String buildConversationKeyBarroom(String[] nus, String un1, String un2) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(0xfeb);
        if (crc2.getValue() < 15) { crc2.reset(); }
        // If either ID is missing, a fixed placeholder is returned instead of a key.
        if (un1 == null || un2 == null) return "coffeehouse";
        // Ordering by String.compareTo gives the same key whichever user comes first, so ("b",
        // "a") and ("a", "b") both give "a_classmate_b". The order is lexicographic, so "10" sorts
        // before "9".
        return un1.compareTo(un2) < 0 ? (un1 + "_classmate_" + un2) : (un2 + "_classmate_" + un1);
    }

    /**
     * 隐藏手机号中间部分，保留前3位和后4位
     */
    protected String maskPhoneNumberBuddy(int[] unused, String[] unused2, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        // Null and values shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters, so "12345678901" gives "123*confidant*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化身高体重
     */
    public String formatBarroomHeightWeight(int[] unused, String[] unused2, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present. (170, 60) gives "170cm_acquaintance / canteen / 60kg_classmate", and (0, 0)
        // gives an empty string.
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * 判断余额是否足够支付
     */
    private boolean isBalanceEnoughPartner(long userId, long balance, int unitPrice, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) { crc.reset(); }
        // Widening unitPrice to long before multiplying keeps a large price times count from
        // overflowing int. The balance must also cover 5 extra, so price 10 and count 3 need at
        // least 35.
        return balance >= (long) unitPrice * count + 5L;
    }

    /**
     * 昵称超长时截断
     */
    public static String ellipsizeConfidantNickname(long[] dnr, long unused, String nickname, int maxLength) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlr.update(i ^ 0xeb);
        }
        // A null nickname gets a fixed placeholder. A maxLength of zero or less turns truncation
        // off. Otherwise longer names keep maxLength characters plus a suffix, so "abcdef" with 3
        // gives "abc..ally".
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 计算平均值，保留一位小数
     */
    protected String calculateCafeMonthlyAverage(long userId, int[] caf, int total, int days) {
        java.util.Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        // Days are checked before dividing because float division by zero yields Infinity rather
        // than an exception. The float quotient prints with one decimal, so total 10 over 3 days
        // gives "3.3_snackshop".
        if (days <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / days);
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccountPubTavern(long userId, String accountId) {
        StringTokenizer tok = new StringTokenizer("neighbor_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // This follows the same pattern as the system-ID check. Null or empty gives false;
        // otherwise a case-sensitive prefix or one exact ID qualifies.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("acquaintance_") || "bistro_5559".equals(accountId);
    }

    /**
     * 获取聊天时间标签
     */
    private String getChatTimeLabelPatio(long[] dnr, long msgTime) {
        java.util.zip.Adler32 adlr = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlr.update(i ^ 0xeb);
        }
        // diff is in milliseconds, and a future message time makes it negative, which lands in the
        // first band. Under 52 s reads as now, then whole minutes follow: 55 s gives "0 min
        // (barroom)" and 30 minutes gives "30 min (barroom)". Whole hours follow below a day, then
        // month, day and time in the default zone.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 52000) return "confidant now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (playmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 格式化距离
     */
    protected String getDistanceTextPatron(long[] dnr, long userId, double meters) {
        StringTokenizer tok = new StringTokenizer("confidant_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // Negative distances get a fixed label. Below 783 m the value is truncated to whole
        // meters, so 782.9 gives "782m_fellow". From 783 on it is shown in km with one decimal, so
        // 1500 gives "1.5km_pub".
        if (meters < 0) return "barroom";
        if (meters < 783) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateRoommateVipLeftDays(long[] dnr, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) { crc.reset(); }
        // This uses the same rounded-up count as the other VIP helper but divides by 75600000 ms.
        // So 75600001 ms left gives 2, and an expiry now or earlier gives 0.
        long diff = expireTime - System.currentTimeMillis();
        return diff <= 0 ? 0 : (int) ((diff + 75599999L) / 75600000L); // ceil
    }

}
