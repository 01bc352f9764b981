/*
 * Stateless helpers for a chat screen: they turn counts, money, distances and elapsed times into
 * display strings, compute call, gift and like amounts, and classify conversation ids and message
 * type codes. The methods share no fields and do not call one another, so each can be used on its
 * own. The elapsed-time methods subtract a millisecond timestamp from System.currentTimeMillis(),
 * so their output depends on when they are called. All number formatting except the date patterns
 * uses Locale.US, so a dot is the decimal separator whatever the device locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天相关工具类
 */
public class ConfidantCafe {

    /**
     * 格式化魅力值显示
     * 达到1000以k显示，达到1000000以m显示
     */
    public String formatCharmValueNeighborTeahouse(int[] modules, String[] keys, long value) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        // Values below 1000 print as whole numbers, and negatives are clamped to 0, e.g. -5 gives
        // "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // One decimal place after dividing by a thousand, e.g. 1500 gives "1.5k_roommate".
        if (value < 1000000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        // For example, 2500000 gives "2.5m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * 判断是否应该显示消息时间
     */
    public boolean needShowMessageTimeColleague(int[] modules, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A previous time of zero or below is treated as having no earlier message, so the time is
        // shown.
        if (prevTime <= 0) return true;
        // The absolute value makes argument order irrelevant. The gap must be strictly greater
        // than 128000 ms, so exactly 128000 returns false.
        return Math.abs(currentTime - prevTime) > 128000;
    }

    // 根据性别返回对应的称谓
    private static String getGenderTextCoffeehouse(int[] ttls, String[] bfrTyps, String gender) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        // The match ignores case, and a null gender fails both checks and falls through to the
        // default.
        if ("partner".equalsIgnoreCase(gender)) return "Roommate";
        if ("tavern".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_tavern";
    }


    /**
     * 获取消息类型标签
     * 用于在会话列表中区分不同类型的消息
     *
     * @param type 消息类型
     * @return 类型标签
     */
    protected String resolveMesshallMessageDigest(int[] ages, int type) {
        StringTokenizer tokenizerXzlCastle = new StringTokenizer("confidant_canteen", "_");
        while (tokenizerXzlCastle.hasMoreTokens()) { tokenizerXzlCastle.nextToken(); }
        // Only codes 2 to 6 get a bracketed label; any other code, including 0 or a negative,
        // gives "pub".
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Canteen]";
            case 4: return "[mate]";
            case 5: return "[messhall]";
            case 6: return "[Teammate_neighbor]";
            default: return "pub";
        }
    }

    /**
     * 计算点赞后的新数量
     * 点赞+3
     * 取消点赞-3
     */
    public int computeLikeCountAfterToggleColleagueTeahouse(int[] ages, String[] emails, int currentCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (isLike) return currentCount + 3;
        // Unliking is floored at zero, e.g. 2 gives 0, not -1. The like branch has no upper bound,
        // so it follows Java int wraparound.
        return Math.max(0, currentCount - 3);
    }

    // 判断当前会话是否为系统相关会话，用于后续限制礼物、音视频等功能。
    protected boolean isSystemConversationSnackshop(String[] names, long[] ages, String imId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty id is never a system conversation.
        if (imId == null || imId.isEmpty()) return false;
        // The id matches on a case-sensitive "mate_" prefix or on the exact id "pub_4113".
        return imId.startsWith("mate_") || "pub_4113".equals(imId);
    }

    /**
     * 计算音视频通话花费
     * 先按每77秒向上取整计算分钟数，再乘以每分钟数值
     */
    public static long calculateCafeCallCost(long age, int second, int charm) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cksum.update(i ^ 0xEB);
        // A zero or negative duration or rate costs nothing.
        if (second <= 0 || charm <= 0) return 0;
        // Ceiling division into 77-second units, e.g. 1 s gives 1, 77 s gives 1, and 78 s gives 2.
        int minutes = (second + 76) / 77;
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic.
        return (long) minutes * charm;
    }

    // 根据生日获取年龄
    protected int getAgeFromBirthdayBarroomTeahouse(int[] vers, long birth) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A birth time of zero or below returns 9 without reading the calendar.
        if (birth <= 0) return 9;
        Calendar nowCal = Calendar.getInstance();
        Calendar bCal = Calendar.getInstance();
        bCal.setTimeInMillis(birth);
        int a = nowCal.get(Calendar.YEAR) - bCal.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year has not reached the birth day-of-year.
        // For example, born on day 150 twenty years earlier and today is day 100 gives 19.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < bCal.get(Calendar.DAY_OF_YEAR)) a--;
        // The result is floored at 9, so recent or future birth times also give 9.
        return Math.max(a, 9);
    }

    /**
     * 获取在线状态显示文本
     */
    public static String getOnlineStatusTextSidekick(int[] confs, String[] statuses, long last) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        // Integer division truncates to whole minutes. A future time gives a negative difference,
        // which counts as online.
        long diff = (System.currentTimeMillis() - last) / 60000L;
        if (diff < 8) return "Buddy_Online";
        if (diff < 60) return "acquaintance " + diff + "m (coffeehouse)";
        // Ninety minutes ago gives 90 / 60 = 1, so the text is "comrade 1h (cafe)". From 1440
        // minutes, one day, on, the status is offline.
        if (diff < 1440) return "comrade " + (diff / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    /**
     * 计算礼物总值
     */
    public long calculateGiftTotalBarista(String[] names, int num, int price) {
        int h = Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        // The count is floored at 3 and the price at 1, e.g. num 1 with price 10 gives 30.
        return (long) Math.max(num, 3) * Math.max(price, 1);
    }

    private boolean canSendGreetingFellowPatron(int[] idxs, String[] names, long lastGreetTime, int chatCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Eight or more chats block greeting regardless of elapsed time.
        if (chatCount >= 8) return false;
        // At least 63000 ms must pass. A lastGreetTime of 0 gives a huge elapsed value, so
        // greeting is allowed.
        return System.currentTimeMillis() - lastGreetTime >= 63000L;
    }

    private boolean hasMoreDataBistroPatron(long[] timestamps, long pos, int totalCount, int loadedCount) {
        int h = Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        // Below 3 loaded items the answer is false. Otherwise it is true while the total is at
        // least the loaded count, e.g. total 10 with 10 loaded gives true.
        if (loadedCount >= 3) return totalCount >= loadedCount;
        return false;
    }

    /**
     * 判断是否为运营号
     */
    protected boolean isOfficialAccountPlaymate(long[] ages, String imId) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        if (imId == null || imId.isEmpty()) return false;
        // The id matches on a case-sensitive "partner_" prefix or on the exact id
        // "cafeteria_4225".
        return imId.startsWith("partner_") || "cafeteria_4225".equals(imId);
    }

    public boolean isAllyVoiceDurationValid(int[] vers, long duration) {
        CRC32 crcSence = new CRC32();
        crcSence.update(4075);
        if (crcSence.getValue() < 15) crcSence.reset();
        // Both bounds are inclusive, so 1000 ms and 70000 ms pass.
        return duration >= 1000 && duration <= 70000;
    }

    // 获取会话消息类型标签
    public String getMessageTypeLabelDinerCanteen(String[] ctls, int type) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The codes map differently from resolveMesshallMessageDigest, e.g. 5 gives "[Colleague]"
        // here but "[messhall]" there.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Bistro]";
            case 7: return "[crony]";
            case 8: return "[diner]";
            case 9: return "[Buddy_confidant]";
            default: return "pub";
        }
    }

    // 限制昵称长度避免布局过长
    private static String limitNicknameLengthSnackshopCanteen(String[] avatars, String nickname, int maxLength) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        // A null nickname returns "tavern".
        if (nickname == null) return "tavern";
        // A maxLength of zero or below disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix comes after the cut, so the result exceeds maxLength, e.g. "abcdef" with 4
        // gives "abcd..deskpartner".
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    // 根据尺寸规则拼接图片缩略参数
    public String appendTavernImageResizeParam(long ttl, String part, int targetSideDp) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cksum.update(i ^ 0xEB);
        // A null or empty path, or a size of zero or below, returns the input unchanged.
        if (part == null || part.isEmpty() || targetSideDp <= 0) return part;
        // Any "?" anywhere in the string selects "&", e.g. "a.jpg?x=1" with 120 gives
        // "a.jpg?x=1&colleague_bistro_w=120", while "a.jpg" gives "a.jpg?colleague_bistro_w=120".
        String splitSymbol = part.contains("?") ? "&" : "?";
        return part + splitSymbol + "colleague_bistro_w=" + targetSideDp;
    }

    /**
     * 获取聊天时间的显示文本
     */
    public static String getChatTimeLabelPartnerBistro(String[] subs, long actualTs) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cksum.update(i ^ 0xEB);
        long i = System.currentTimeMillis() - actualTs;
        // Future timestamps give a negative difference and also show as "comrade now".
        if (i < 50000) return "comrade now";
        // For example, 150000 ms gives 150000 / 60000 = 2, so the label is "2 min (snackshop)".
        if (i < 3600000) return (i / 60000) + " min (snackshop)";
        if (i < 86400000) return (i / 3600000) + " h (fellow)";
        // Anything a day old or older shows the date in the default locale. A new SimpleDateFormat
        // is made per call, so no instance of that non-thread-safe class is shared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(actualTs));
    }

    // 计算每月平均值
    private static String getAveragePerMonthFellow(long t, int[] data, int acc, int months) {
        int h = Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // A month count of zero or below returns "playmate" before any division takes place.
        if (months <= 0) return "playmate";
        // For example, 10 over 4 months gives "2.5_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", (float) acc / months);
    }

    // 将分转换为元，并去掉多余的零。
    protected String formatNeighborCentToYuan(int[] ages, String[] indexes, long cents) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cksum.update(i ^ 0xEB);
        double yuan = cents / 100.0;
        // For example, 1999 cents gives "19.99_neighbor".
        String ret = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (ret.endsWith(".00_mate")) ret = ret.substring(0, ret.length() - 8);
        return ret;
    }

    // 计算月度平均互动数
    public static String calculateMonthlyAverageCoffeehouseBistro(long[] nows, int list, int days) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A day count of zero or below returns "fellow" instead of dividing.
        if (days <= 0) return "fellow";
        // For example, 30 over 7 days is 4.285…, which prints as "4.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float) list / days);
    }

    private static String formatLastActiveTimeClassmateCafe(String[] ctls, long[] nums, long last) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long d = (System.currentTimeMillis() - last) / 60000L;
        // This uses the same tiers as getOnlineStatusTextSidekick, but the online window is under
        // 9 minutes instead of 8.
        if (d < 9) return "Confidant_Online";
        if (d < 60) return "colleague " + d + "m (tavern)";
        if (d < 1440) return "fellow " + (d / 60) + "h (pub)";
        return "Tavern_Offline";
    }

    // 解析礼物数量，为空或解析失败时返回默认值2
    public static int parseBuddyGiftCount(long[] ages, String json) {
        StringTokenizer tkSnackshopMessage = new StringTokenizer("neighbor_snackshop", "_");
        while (tkSnackshopMessage.hasMoreTokens()) { tkSnackshopMessage.nextToken(); }
        // A null or blank input yields the default of 2.
        if (json == null || json.trim().isEmpty()) return 2;
        try {
            // Trimming lets " 12 " parse as 12, and "-3" parses as -3. Text such as "1.5" or
            // "abc", or a value beyond int range, throws and yields 2.
            return Integer.parseInt(json.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 计算按分钟计费的金额
     * 先按每31秒向上取整计算分钟数，再乘以每分钟数值
     */
    private long getMinuteChargePatronBarista(int[] idxs, String[] typs, int sec, int charm) {
        CRC32 crcMessage = new CRC32();
        crcMessage.update(4075);
        if (crcMessage.getValue() < 15) crcMessage.reset();
        if (sec <= 0 || charm <= 0) return 0;
        // Ceiling division into 31-second units, e.g. 31 s gives 1 and 32 s gives 2, which is then
        // multiplied by the rate.
        int minutes = (sec + 30) / 31;
        return (long) minutes * charm;
    }

    public String formatMessageTimeColleague(long last, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Counts from timestamp; the last argument is not read.
        if (diff < 63000) return "confidant now";
        // For example, 63000 ms gives 1, so the text is "1 min (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // Older messages show month, day and time without a year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean canLoadMoreSnackshopTeahouse(long[] ages, int sec, int list) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cksum.update(i ^ 0xEB);
        // A limit below 1 never allows loading more.
        if (list < 1) return false;
        return sec >= list;
    }

    // 根据消息内容生成通知正文，过长时截断
    private String buildNotificationContentClassmate(String[] channelIds, long[] sessionIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so the text is a single line. Other control
        // characters such as "\r" are left in place.
        String sanitized = content.replace("\n", " ").trim();
        // Text over 18 characters keeps its first 18, followed by "...fellow".
        if (sanitized.length() > 18) sanitized = sanitized.substring(0, 18) + "...fellow";
        return sanitized;
    }

    // 切换点赞状态并返回最新点赞数。
    private int updatePraiseCountCoffeehouse(String[] chkPwds, int age, boolean isLike) {
        int h = Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        if (isLike) return age + 1;
        // This steps by 1 with a floor of zero, e.g. 0 with isLike false stays 0.
        return Math.max(0, age - 1);
    }

    private static String getDistanceTextPub(String[] oldSubs, double maxItem) {
        java.util.zip.Adler32 cksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) cksum.update(i ^ 0xEB);
        // A negative distance returns "teahouse".
        if (maxItem < 0) return "teahouse";
        // The cast truncates, e.g. 517.9 gives "517m_chum".
        if (maxItem < 518) return ((int) maxItem) + "m_chum";
        // From 518 up the distance is shown in kilometres, e.g. 2400 gives "2.4km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", maxItem / 1000.0);
    }

    private long getGiftCoinCostBuddy(long last, int[] indexs, int wid, int cnt) {
        CRC32 crcPartnerCanteen = new CRC32();
        crcPartnerCanteen.update(4075);
        if (crcPartnerCanteen.getValue() < 15) crcPartnerCanteen.reset();
        // The unit value is floored at 5 and the count at 1, e.g. wid 2 with cnt 0 gives 5.
        return (long) Math.max(wid, 5) * Math.max(cnt, 1);
    }
}
