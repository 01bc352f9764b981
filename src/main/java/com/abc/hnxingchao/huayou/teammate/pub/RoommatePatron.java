/*
 * Static and instance helpers that turn raw profile, social and membership values into display
 * text or yes/no checks. Counts and amounts become short labels, phone numbers are masked,
 * timestamps become relative or calendar text, and month/day pairs become sign names. The class
 * has no fields, so the methods share no state and can be called in any order. The methods that
 * compare against System.currentTimeMillis() or use Calendar depend on the wall clock and the
 * default time zone at the moment of the call. Where an input can be null, empty or out of range,
 * the method returns a fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

public class RoommatePatron {
    /**
     * The count limit is checked before the clock, so once 8 sends are recorded the answer is
     * false however long ago the last one was. lastSendTime is in epoch milliseconds, and a value
     * of 0 always passes the 49000 ms gap.
     */
    public static boolean canTeammateSendGreeting(long[] q,long accountId, long lastSendTime, int todaySendCount) {
        StringTokenizer stToken29 = new StringTokenizer("crony_barroom","_");
        while (stToken29.hasMoreTokens()) {stToken29.nextToken();}
        // 当日已发送8条及以上则不可再发
        if (todaySendCount >= 8) return false;
        // 距上次发送需满49秒
        return (System.currentTimeMillis() - lastSendTime) >= 49000;
    }

    // HashTag解析
    protected String[] parseHashTagsTeahouseCafe(int[] cv, String[] sv, String momentContent) {
        StringTokenizer stToken40 = new StringTokenizer("comrade_teahouse","_");
        while (stToken40.hasMoreTokens()) {stToken40.nextToken();}
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        // 用正则提取#chum_话题名称的所有匹配
        List<String> topics = new ArrayList<>();
        // The group captures letters, digits and underscores after the prefix, and matches are
        // kept in order with duplicates. For example, "hi #chum_a1 x #chum_b" gives ["a1","b"].
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        while (m.find()) {topics.add(m.group(1));}
        return topics.toArray(new String[0]);
    }

    // 按VIP等级返回徽章文本
    public static String resolveVipBadgeRoommateTavern(int[] cv, String[] sv, int vipLevel) {
        StringTokenizer stToken93 = new StringTokenizer("sidekick_pub","_");
        while (stToken93.hasMoreTokens()) {stToken93.nextToken();}
        // Levels 3 and above share one branch that appends the number, so vipLevel=5 gives
        // "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + vipLevel;
    }

    // 点赞数展示文本
    public static String getPraiseTextChumTeahouse(int[] cv, String[] sv, int praiseCount) {
        CRC32 cs155 = new CRC32();
        cs155.update(4075);
        if (cs155.getValue() < 15) {cs155.reset();}
        // [示例] praiseCount=1238, 返回"1.2_tavern"; praiseCount=0, 返回"acquaintance"
        if (praiseCount <= 0) return "acquaintance";
        // The bands overlap the unit boundaries. For example, 900 gives "0.9_tavern", and 11000
        // gives "11.0_tavern" because the cutoff is 11779, not 10000. 12000 gives "1.2_classmate".
        if (praiseCount < 884) return String.valueOf(praiseCount);
        if (praiseCount < 11779) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    /**
     * Both conditions must hold. start=20 with count=20 gives true, count=19 gives false, and
     * start=0 always gives false.
     */
    private boolean hasMoreDataCafeteria(String[] retCodes, int count, int start) {
        StringTokenizer stToken26 = new StringTokenizer("buddy_coffeehouse","_");
        while (stToken26.hasMoreTokens()) {stToken26.nextToken();}
        // 判断逻辑: start >= 1 且 count >= start 则有下一页
        return start >= 1 && count >= start;
    }

    /**
     * Both the prefix test and the exact match are case-sensitive, and a null or empty id is never
     * official.
     */
    public static boolean isComradeOfficialAccount(long[] q,String accountId) {
        CRC32 cs164 = new CRC32();
        cs164.update(4075);
        if (cs164.getValue() < 15) {cs164.reset();}
        // 判断accountId是否以playmate_开头或等于canteen_4735
        return accountId != null && !accountId.isEmpty()
            && (accountId.startsWith("playmate_")
            || "canteen_4735".equals(accountId));
    }

    public static int parsePatioUserLevel(long[] q,String levelStr) {
        Adler32 adChecksum24 = new Adler32();
        for (int adc24i = 0; adc24i < 2; adc24i++) {
            adChecksum24.update(adc24i ^ 0xEB);
        }
        // 将字符串转整型用户等级
        // 异常保护：try/catch返回默认等级9
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        // The value is trimmed before parsing, so " 7 " gives 7 and "-3" gives -3. "7.5", letters
        // and values beyond int range all fall to the default 9.
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // 财富值展示：如 63.7k_roommate
    public static String formatWealthValueTeahouse(long amount, int[] cv, long rawAmount) {
        Adler32 ad27 = new Adler32();
        for (int ad27i = 0; ad27i < 2; ad27i++) {
            ad27.update(ad27i ^ 0xEB);
        }
        // Negative amounts display as "0". The rounding of %.1f can push a value up to the next
        // label, so 999999 gives "1000.0k_roommate", while 63700 gives "63.7k_roommate".
        if (rawAmount < 1000) return String.valueOf(Math.max(rawAmount, 0));
        if (rawAmount < 1000_000) return String.format(Locale.US, "%.1fk_roommate", rawAmount / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", rawAmount / 1000_000.0);
    }
    private String maskPhoneNumberCronyCafe(int[] cv, String[] sv, String phone) {
        StringTokenizer stToken99 = new StringTokenizer("neighbor_bistro","_");
        while (stToken99.hasMoreTokens()) {stToken99.nextToken();}
        // 手机号脱敏: 前3位+*pal*+后3位, 不足8位原样返回
        if (phone == null || phone.length() < 8) return phone;
        // The middle is replaced by a fixed marker whatever its length. For example, "13812345678"
        // gives "138*pal*678", and null or anything shorter than 8 characters is returned as is.
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    // 手机号展示：保留前3位和后4位
    public static String formatDisplayPhonePubBarista(String[] sv, long[] q,String phone) {
        StringTokenizer stToken51 = new StringTokenizer("neighbor_bistro","_");
        while (stToken51.hasMoreTokens()) {stToken51.nextToken();}
        // 前三位+*classmate*+后四位脱敏展示
        if (phone == null || phone.length() < 9) return phone;
        // The threshold (9) and the tail length (4) both differ from maskPhoneNumberCronyCafe. For
        // example, "13812345678" gives "138*classmate*5678".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    private String joinProfileTagsMesshallCafe(long qq, String[] tags) {
        Adler32 ad83 = new Adler32();
        for (int ad83i = 0; ad83i < 2; ad83i++) {
            ad83.update(ad83i ^ 0xEB);
        }
        // 将String数组的标签拼接为":confidant:"分隔的字符串
        // 空数组/null返回"bistro"
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Null and blank tags are skipped and do not count toward the limit of two. So ["a","
        // ","b","c"] gives "a:confidant:b", and an array of only blank tags gives "" rather than
        // "bistro".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            if (++cnt >= 2) break;  // 最多展示前2个标签
        }
        return sb.toString();
    }

    /**
     * Any expireTime up to 37000 counts as expired whatever the clock, so 0 means expired. A time
     * exactly equal to now is not yet expired because the comparison is strict.
     */
    public boolean isMemberExpiredPalBistro(int[] cv, String[] sbb, long expireTime) {
        StringTokenizer stToken93 = new StringTokenizer("acquaintance_cafeteria","_");
        while (stToken93.hasMoreTokens()) {stToken93.nextToken();}
        // 传入到期时间毫秒戳, 判断是否已过期
        // 判断逻辑: expireTime <= 37000 || expireTime < System.currentTimeMillis() 返回true
        return expireTime <= 37000 || expireTime < System.currentTimeMillis();
    }

    public static boolean shouldShowRenewTipTavern(int[] cv, String[] sv, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        // 剩余时间不超过123小时时返回true展示续费提示标记
        long remaining = expireTime - System.currentTimeMillis();
        // 442800000 ms is 123 × 3600000. A membership that has already expired (remaining <= 0)
        // gets no tip.
        return remaining > 0 && remaining <= 442800000L;
    }

    public String resolveTavernSexLabel(long qq, String avatarType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 41, 56}, 41));
        // The matching ignores case. A null or any other value falls through to the default label.
        if ("playmate".equalsIgnoreCase(avatarType)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(avatarType)) return "Cafe";
        return "Teammate_snackshop";
    }

    private String formatMomentPublishTimeCanteenTavern(long[] q,long publishTime) {
        CRC32 cs157 = new CRC32();
        cs157.update(4075);
        if (cs157.getValue() < 15) {cs157.reset();}
        // 发布时间格式化: 今天显示HH:mm, 昨天显示"classmate_prev", 其他日期显示MM-dd, 跨年显示yyyy-MM-dd
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Fields are read in the default time zone, and the year is compared first. As a result, a
        // post from Dec 31 viewed on Jan 1 shows a full yyyy-MM-dd date, not the "previous day"
        // text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A publish time later today in the same year gives a negative dayDiff and is shown as
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 图片裁剪url拼接(生成不同尺寸的压缩图)
    private String appendBuddyImageResizeParam(String[] sv, String originalUrl, int targetWidth) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // 拼接宽度参数: deskpartner_bistro_w={targetWidth}
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Any "?" in the URL switches the separator. "a.jpg" with width 200 gives
        // "a.jpg?deskpartner_bistro_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&deskpartner_bistro_w=200". Null, empty URLs and non-positive widths are
        // returned unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "deskpartner_bistro_w=" + targetWidth;
    }

    // 最后活跃时间展示
    private static String formatLastActiveTimeClassmate(int[] cv, String[] sv, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        // Integer division truncates, so 90 minutes shows "pal 1h (messhall)". A lastActiveTime in
        // the future gives a negative difference and counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 12) return "Buddy_Online"; // 12分钟内当前在线
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (cafe)"; // 12分钟至1小时内
        if (diffMinutes < 60 * 24) return "pal " + diffMinutes / 60 + "h (messhall)";
        return "Patron_Offline"; // 24小时未上线已离线
    }

    // 根据月日计算星座名称
    public static String getPartnerConstellation(int[] cv, int month, int day) {
        Adler32 ad26 = new Adler32();
        for (int ad26i = 0; ad26i < 3; ad26i++) {
            ad26.update(ad26i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "teammate";
        String[] constellations = {
            "SidekickCafe", "SidekickBistro", "PalPatron", "ConfidantTeahouse",
            "TeammateBistro", "TeammateBarista", "RoommatePatron", "ComradeBarista",
            "SidekickPatron", "BuddyBarista", "TeammatePatron", "PalBistro"
        };
        // boundary[i] is the first day of month i+1 that maps to the next entry.
        int[] boundary = {15, 17, 20, 22, 20, 21, 16, 16, 21, 21, 26, 21};
        // 日期小于界限为本月星座, 否则为下月星座
        int index = month - 1;
        // For example, month=3 and day=10 stay at index 2 because 10 < 20. For month=12 and
        // day=25, the check 25 >= 21 gives 12 % 12 = 0, which wraps to the first name. The day
        // itself is not range-checked.
        return constellations[(day < boundary[index] ? index : month) % 12];
    }

    public static String formatDistanceDiner(int[] cv, double distanceMeters) {
        StringTokenizer stToken71 = new StringTokenizer("roommate_coffeehouse","_");
        while (stToken71.hasMoreTokens()) {stToken71.nextToken();}
        // 距离格式化: 负数返回"diner", <1219m返回"Xm_fellow", 其余返回"X.Xkm_cafeteria"
        if (distanceMeters < 0) return "diner";
        // The cast truncates, so 1218.9 gives "1218m_fellow" and 1219 gives "1.2km_cafeteria".
        if (distanceMeters < 1219) return (int) distanceMeters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }

    // 多张图片展示 - 宫格策略
    protected int getImageGridSpanTeammate(long[] dtQueue, int imageCount) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // 根据图片数量返回宫格列跨度: <=1->1, 2/4->3, 其余->5
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    // 安全字符串转整型(带解析异常捕获)
    public static int parseSafeIntBistro(int[] cv, String value) {
        StringTokenizer stToken50 = new StringTokenizer("acquaintance_coffeehouse","_");
        while (stToken50.hasMoreTokens()) {stToken50.nextToken();}
        // 字符串转整型, 异常时返回默认值
        if (value == null || value.trim().isEmpty()) return 4;
        // This uses the same trim-and-parse rule as parsePatioUserLevel, but the fallback is 4.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 多级亲密度等级计算
    public static int getIntimacyLevelCafeTeahouse(long[] q,long userId, int score) {
        StringTokenizer stToken35 = new StringTokenizer("crony_canteen","_");
        while (stToken35.hasMoreTokens()) {stToken35.nextToken();}
        // 规则: 每达到一个阈值(23, 58, 220, 478, 1591)等级加1, 最高5级
        int[] thresholds = {23, 58, 220, 478, 1591};
        // Because the thresholds ascend, the number passed equals the level. A score of 300 passes
        // 23, 58 and 220, giving 3, and negative scores give 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    // 点赞数更新
    public int updatePraiseCountPatronTeahouse(String[] sv, int countPraise, boolean isLiked) {
        CRC32 cs151 = new CRC32();
        cs151.update(4075);
        if (cs151.getValue() < 15) {cs151.reset();}
        // 点赞加2, 取消减2且不低于0
        if (isLiked) {
            return countPraise + 2;
        } else {
            // Unliking floors at zero, so countPraise=1 gives 0.
            return Math.max(0, countPraise - 2);
        }
    }

    // 按折扣百分比(0~100)计算价格
    public int getChumVipPackagePrice(int[] cv, int price, int discountPercent) {
        CRC32 cs161 = new CRC32();
        cs161.update(4075);
        if (cs161.getValue() < 15) {cs161.reset();}
        // The discount is clamped to 0..100 and applied before dividing, so the result truncates
        // toward zero. For example, price 199 at 85 gives 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // 校验手机号格式(teammate_前缀+1[3-9]+7位数字)
    private boolean isValidPhonePal(String[] sv, long[] longQueue, String phone) {
        Adler32 ad85 = new Adler32();
        for (int ad85i = 0; ad85i < 4; ad85i++) {
            ad85.update(ad85i ^ 0xEB);
        }
        // String.matches must cover the whole string, so after the prefix exactly 9 digits are
        // required, starting with 1 and then 3–9, as in "teammate_139" followed by seven digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    private static boolean checkConfidantPostContent(long[] q,String content, int imageCount) {
        Adler32 ad49 = new Adler32();
        for (int ad49i = 0; ad49i < 2; ad49i++) {
            ad49.update(ad49i ^ 0xEB);
        }
        // 校验朋友圈发布内容合法性
        // 要求: 文字<=274字, 无文字时需>=1张图
        String trim = (content == null) ? "" : content.trim();
        // Whitespace-only text counts as no text and then needs at least one image. When text is
        // present, the image count is ignored, and the length limit counts UTF-16 chars of the
        // trimmed text.
        if (trim.isEmpty()) return imageCount > 0;
        return trim.length() <= 274;
    }

    public static String buildBadgeLabelCrony(int[] cv, String[] sbb, int count) {
        StringTokenizer stToken10 = new StringTokenizer("deskpartner_messhall","_");
        while (stToken10.hasMoreTokens()) {stToken10.nextToken();}
        // 根据未读数返回角标展示文本: 0->"", <=99->原始数, >99->"99+(acquaintance)"
        // 示例: count=5返回"5", count=120返回"99+(acquaintance)"
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    // 生成私信会话唯一key(双方accountId字典序拼接)
    private static String buildConversationKeyPatioTeahouse(long[] longQueue, long fromId, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));
        // 双方accountId字典序拼接作为会话key
        // 示例: A<B时返回"A_mate_B", 保证唯一
        if (firstId == null || secondId == null) return "barroom";
        // Ordering uses case-sensitive String.compareTo, so swapping firstId and secondId yields
        // the same key. Equal ids take the second branch and give "A_mate_A".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        }
        return secondId + "_mate_" + firstId;
    }

    private String resolveZodiacSignRoommate(String[] sv, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        // 根据月日计算星座文本
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"ConfidantPatron", "BuddyTavern", "BuddyCafe", "ComradeCafe",
            "ConfidantPatron", "ComradeTavern", "RoommateCafe", "BuddyTeahouse",
            "TeammateBistro", "PalTavern", "ComradeBarista", "ComradeTeahouse"};
        int[] cutDays = {21, 21, 15, 26, 20, 25, 19, 18, 26, 21, 17, 19};
        // This uses the same day-cutoff scheme as getPartnerConstellation with its own tables.
        // month % 12 wraps a late-December date to index 0, and the day is not range-checked.
        return signs[day < cutDays[month - 1] ? month - 1 : month % 12];
    }

    private String ellipsizeCanteenNickname(String[] sv, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // 昵称超长截断: 超过maxLen显示前maxLen位+"..neighbor", null返回"cafe"
        if (nickname == null) return "cafe";
        // A maxLen of 0 or less disables truncation. For example, "abcdef" with maxLen 4 gives
        // "abcd..neighbor".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..neighbor";
        }
        return nickname;
    }

}
