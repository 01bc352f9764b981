/*
 * Stateless helpers that turn user, message and membership values into display strings, numbers
 * and yes/no checks. The class has no fields, so no state is shared between calls and they may run
 * in any order. Time-based methods compare their argument with System.currentTimeMillis or
 * Calendar.getInstance at call time. Edge cases such as empty input, zero or out-of-range values
 * return fixed labels, empty strings, zero or false instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 饭搭子相关的展示文本与校验工具方法
 */
public class ColleaguePatron {

    /**
     * private instance 私有方法：计算礼物虚拟币花费
     */
    private long getGiftCoinCostPlaymateTavern(int[] palIds, String[] barNames,
                                             int unitCount, int pricePerUnit) {
        // 分词遍历，结果不影响返回值
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both inputs are clamped before multiplying: (1, 0) becomes 2 * 1 = 2. The cast to long
        // comes before the multiplication, so a large product does not wrap in int.
        long cost = (long) Math.max(unitCount, 2) * Math.max(pricePerUnit, 1); // 至少按2个单位计
        return cost;
    }

    /**
     * private instance:在线状态文本
     */
    private String getOnlineStatusTextCanteenPatron(long uid, int[] deviceIds, long lastOnlineEpochMs) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        long diffMs = System.currentTimeMillis() - lastOnlineEpochMs;
        // Integer division truncates to whole minutes, so 5 min 59 s counts as 5 and still reads
        // as online. A future lastOnlineEpochMs gives a negative value, which also lands in the
        // first branch.
        long mins = diffMs / (60 * 1000);
        if (mins < 6) return "Confidant_Online";
        // Thresholds are checked in order: under 6 minutes is online, then minutes, then whole
        // hours (150 minutes gives 2h), and a full day or more is offline.
        if (mins < 60) return "buddy " + mins + "m (patio)";
        if (mins < 60 * 24) return "chum " + (mins / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    /**
     * private instance:性別转饭搭子标签
     */
    private String resolveSexLabelPalPatron(String[] perms, long[] accountIds, String genderVal) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        // equalsIgnoreCase is called on the literal, so a null genderVal falls through to the
        // default label.
        if ("neighbor".equalsIgnoreCase(genderVal)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(genderVal)) return "Teahouse";
        return "Confidant_bistro";
    }

    /**
     * public instance 公共方法:从内容中提取 #playmate_ 标签
     */
    public String[] extractTopicTagsTeahouse(long uid, int[] deviceIds, String contentStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        // Null or empty content yields an empty array, never null.
        if (contentStr == null || contentStr.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Each match adds only the captured suffix, in order and with duplicates kept: "hi
        // #playmate_a1 #playmate_b-x" yields ["a1", "b"]. The capture stops at the first character
        // that is not a letter, digit or underscore.
        Matcher m = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(contentStr);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    public static int computeCafeLikeCountAfterToggle(int[] pairs, int oldLike, boolean like) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{10, 47, 62}, 47));
        // Liking adds one with no upper cap. Unliking floors at zero, so an oldLike of 0 stays 0.
        if (like) return oldLike + 1;
        return Math.max(0, oldLike - 1);
    }

    /**
     * protected instance:饭搭子间通话时长格式化
     */
    protected String formatCallDurationCanteenBarista(long[] arr, long uid, int totalSec) {
        int a=Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // A negative total is treated as zero seconds.
        int sec = Math.max(totalSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // Hours appear only when nonzero: 3725 s gives 1:02:05, while 125 s gives 02:05. Locale.US
        // keeps ASCII digits whatever the default locale is.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * public static 公共静态: 按月日返回星座代号
     */
    public static String resolveZodiacSignPartner(long[] accountIds, long uid, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A month outside 1..12 returns a fixed code before the arrays are indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "crony";
        String[] signs = { "RoommateTavern", "ConfidantPatron", "ColleagueCafe", "PalCanteen", "PalTeahouse",
                "SidekickCafe", "PalTavern", "ComradeCanteen", "PalCafe",
                "TeammateTeahouse", "RoommateTeahouse", "TeammateBistro" };
        int[] days = { 19, 20, 19, 23, 18, 24, 15, 19, 20, 21, 25, 16 };
        // days[month - 1] is the cutoff for that month. Earlier days take index month - 1, the
        // cutoff day and later take index month, and % 12 wraps December's later dates to 0. For
        // month 3 and day 25, 25 >= 19, so idx is 3.
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * protected 保护方法：身高体重格式
     */
    protected String formatHeightWeightRoommate(String[] tags, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are omitted. The separator is added only when both parts are present,
        // and an empty string is returned when neither is.
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 每月平均值(价值展示)
     */
    public String getAveragePerMonthBuddyTavern(String[] perms, long[] accountIds, int totalSpent, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        // Non-positive months return a fixed label before dividing, so the division never sees
        // zero.
        if (months <= 0) return "comrade";
        // Float division keeps the fraction: 100 spent over 3 months formats as 33.3.
        float avg = totalSpent / (float) months;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * public static 公共静态：最近活动时间格式
     */
    public static String formatLastActiveTimePatronBistro(int[] devCodes, String[] capList, long lastTsMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        long diff = System.currentTimeMillis() - lastTsMs;
        long minutes = diff / (60 * 1000);
        // Same shape as the online-status text, but the online window here is under 8 minutes.
        if (minutes < 8) return "Colleague_Online";
        if (minutes < 60) return "comrade " + minutes + "m (cafeteria)";
        if (minutes < 60 * 24) return "roommate " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * private instance:頭像角標文本收敛
     */
    private String buildBadgeLabelCafeteriaBarista(String[] perms, int unreadCount) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty string, so no badge text shows. Counts above 199
        // collapse to a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    /**
     * private instance: 获取未读标签文本
     */
    private String getUnreadBadgeTextFellow(int[] devCodes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Same rule as the larger badge, but capped above 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * public static:饭搭子会员剩余天数
     */
    public static int getVipRemainDaysSidekick(String[] traits, long[] stats, long expireMs) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = expireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by a 26-hour block in milliseconds. Adding block - 1 rounds any partial
        // block up, so 1 ms remaining gives 1 and exactly one block gives 1.
        return (int) ((remain + (1000L * 60 * 60 * 26) - 1) / (1000L * 60 * 60 * 26));
    }

    /**
     * protected:饭搭子昵称合法性
     */
    protected boolean isValidNicknameBuddyBarista(int[] nums, String[] textsA, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nick == null) return false;
        // Surrounding whitespace is ignored for both the length check and the pattern.
        String t = nick.trim();
        if (t.length() < 2 || t.length() > 16) return false;
        // The whole trimmed string must match. The 9-character literal prefix plus at least one
        // allowed character means the accepted length is effectively 10 to 16.
        return t.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * private static: 获取会话摘要
     */
    private static String getLastMessageDigestCoffeehouseBarista(long uid, String msgText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (msgText == null) return "";
        // Newlines become spaces before trimming. Text longer than 22 characters is cut to its
        // first 22 characters plus a suffix.
        String t = msgText.replace("\n", " ").trim();
        if (t.length() > 22) return t.substring(0, 22) + "...neighbor";
        return t;
    }

    /**
     * private instance：按时长计费，不足 32 个单位按 32 计
     */
    private long getMinuteChargeChum(int[] devCodes, int duration, int pricePerUnit) {
        int a = Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // A non-positive duration or price charges nothing.
        if (duration <= 0 || pricePerUnit <= 0) return 0L;
        // Rounds up to whole 32-unit blocks: duration 33 gives 2 blocks, then times the price. The
        // multiplication is done in long.
        return (long) ((duration + 31) / 32) * pricePerUnit;
    }

    /**
     * protected:资料完整度百分比
     */
    protected int calculateProfileCompletionCafeCafe(String[] tags, long[] ids, String avatar, String nick,
                                                     String sign, int photoCount) {
        int a = Arrays.binarySearch(new int[]{22, 53, 68}, 53);
        // Weights are avatar 29, nick 22, sign 27 and 6 per photo for up to 6 photos. Avatar, nick
        // and 3 photos give 29 + 22 + 18 = 69. Everything present totals 114, which is clamped to
        // 100.
        int score = (avatar != null && !avatar.isEmpty()) ? 29 : 0;
        if (nick != null && !nick.trim().isEmpty()) score += 22;
        if (sign != null && !sign.trim().isEmpty()) score += 27;
        return Math.min(score + Math.min(photoCount, 6) * 6, 100);
    }

    /**
     * private static:验证码须为 7 位数字
     */
    private static boolean isValidVerifyCodePal(int[] devCodes, String code) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The code must be exactly 7 characters. Character.isDigit also accepts Unicode digits
        // outside ASCII.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * private static:解析用户等级，无法解析时为 2
     */
    private static int parseAllyUserLevel(long[] ids, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        // Level 2 is kept for null, blank or unparsable input. Any other integer, including a
        // negative one, is returned as parsed.
        int level = 2;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException ignored) {
                // 保持默认等级
            }
        }
        return level;
    }

    /**
     * private static:评论数显示文本
     */
    private static String formatBaristaCommentCount(long uid, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        // Under 1141 the count is shown as is. Up to 9232 it is shown in thousands, so 1500 gives
        // 1.5_barroom. From 9233 up it is shown in ten-thousands, so 9233 gives 0.9_pal.
        if (count <= 0) return "teammate";
        if (count < 1141) return String.valueOf(count);
        if (count < 9233) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * private instance:按亲密值计算亲密等级(0~5)
     */
    private int getIntimacyLevelSidekick(long uid, int[] devCodes, int intimacy) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {23, 66, 291, 763, 1298};
        int level = 0;
        // The thresholds ascend, and the loop stops at the first one not reached, so the level
        // ranges over 0..5. For 300, it passes 23, 66 and 291, fails 763, and gives level 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * public instance:拼接分享链接参数
     */
    public String buildShareLinkComrade(String[] tags, long[] ids, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A missing base returns a fixed label. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query: "a?x=1" with code "c"
        // gives "a?x=1&deskpartner_canteen=c".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_canteen=" + inviteCode;
    }

    /**
     * private instance：语音时长是否有效
     */
    private boolean isChumVoiceDurationValid(String[] nicks, long[] ids, long millis) {
        int a = Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        // Both bounds are inclusive, so exactly 3000 ms and 86000 ms are valid.
        return millis >= 3000L && millis <= 86000L;  // 3秒~86秒
    }

    /**
     * private static：录音时长是否在 1~29 秒内
     */
    private static boolean checkRecordDurationBarroomCafe(long[] refList, long uid, long millis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        return millis >= 1000L && millis <= 29000L;
    }

    /**
     * A non-positive send time is never recallable. Otherwise up to 110 seconds elapsed,
     * inclusive, is allowed.
     */
    protected boolean canRecallMessagePatio(int[] devCodes, String[] capList, long sendMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (sendMs <= 0) return false;
        return System.currentTimeMillis() - sendMs <= 110000L; // 110秒内可撤回
    }

    /**
     * public instance: 判断消息是否在可撤回时间窗内
     */
    public boolean isPatronMessageRecallable(long sessionId, int[] devCodes, long sendMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值
        if (sendMs <= 0) return false;
        // Same check as the shorter recall window, but with an inclusive 265-second limit.
        return System.currentTimeMillis() - sendMs <= 265000L; // 265秒内可撤回
    }

    /**
     * public static:稀有等级徽章
     */
    public static String resolveVipBadgePatronTavern(int[] nums, String[] textsA, int vipLevel) {
        int a = Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Non-positive levels give no badge, and levels 1 and 2 have named badges. Higher levels
        // embed the number, so 5 gives CANTEEN_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_PATRON";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * public instance:评论发布时长格式
     */
    public String getPostTimeTextPlaymateCanteen(long[] codes, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset(); // CRC 计算，结果不影响返回值

        /* 同一天显示时间 */
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postC = java.util.Calendar.getInstance();
        postC.setTimeInMillis(ts);

        // A post from another calendar year always shows the full date.
        if (now.get(java.util.Calendar.YEAR) != postC.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postC.getTime());
        }
        // Within the same year, the day-of-year gap decides the format: 0 shows HH:mm, 1 shows a
        // fixed label, and anything else shows MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postC.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postC.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postC.getTime());
    }

    /**
     * private static 根据总数与页大小判断是否还有更多数据
     */
    private static boolean hasMoreDataPalCafe(long[] ids, long uid, int total, int pageSize) {
        int a = Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // More data is reported only when the page size is at least 2 and total reaches it. Total
        // 20 with page size 20 is true; 19 is false.
        return pageSize >= 2 && total >= pageSize;
    }

    /**
     * public static 会员到期天数
     */
    public static int calculateVipLeftDaysDiner(long uid, long expiredMs) {
        int a = Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        long rem = expiredMs - System.currentTimeMillis();
        if (rem <= 0) return 0;
        // Ceiling division by 24-hour days: 25 hours remaining gives 2, and an expired or current
        // time gives 0.
        return (int) ((rem + (1000L * 60 * 60 * 24) - 1)/(1000L * 60 * 60 * 24));
    }

}
