/*
 * Utility methods for a social app that turn raw values into display strings, check user input and
 * compute scores. They format times, prices, counts and distances, and check post text, nicknames,
 * phone numbers and recording lengths. They also compute ages, intimacy levels, profile
 * completeness and time-based charges. The class has no fields, so each method depends only on its
 * arguments and, for the time-based ones, on the current clock and default time zone read at call
 * time; calls can come in any order.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交相关工具类
 */
public class SidekickTavern{

    /**
     * 验证动态内容是否有效
     */
    public boolean isMomentContentValidDeskpartner(long n, int[] extras, String content, int attachmentCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){ crc.reset(); }
        // Null content is treated like blank text, so a null or whitespace-only post is valid only
        // when it carries at least one attachment; otherwise the trimmed length must be at most
        // 426.
        String trimmed = (content == null) ? "" : content.trim();
        if(trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 426;
    }

    /**
     * 根据生日计算年龄
     */
    public static int getAgeFromBirthdayDeskpartnerBarista(int[] extras, long birthdayMillis){
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(235^i);
        // A missing or non-positive birthday returns the floor value 6, the same minimum that
        // Math.max applies at the end.
        if(birthdayMillis <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Year difference first, then corrected below; e.g. born on 20 May 2000 and checked on 10
        // March 2025 gives 25, and because March is before May it drops to 24.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one when this year's month and day are still before the birthday's.
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        if(nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 6);
    }

    /**
     * 格式化动态的发布时间
     */
    public String formatMomentPublishTimeCrony(String[] extras, long n){
        int probes[] = {6, 39, 54};
        Arrays.binarySearch(probes, 1+38);
        Calendar cal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(n);
        // 如果不是今年
        if (cal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(targetCal.getTime());
        }
        // 计算时间差
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            // 其他
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(targetCal.getTime());
        }
    }

    /**
     * 判断是否需要显示vip到期提醒
     */
    private boolean needRoommateShowVipDialog(long[] v, long n, long expireMillis){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        // True only when expiry is still ahead and within the 608400000 ms window; an already
        // expired or exactly-now expiry gives false.
        long diff = expireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 608400000L;
    }

    /**
     * 格式化价格
     */
    public static String formatPriceTextSnackshopTavern(long n, long priceCents){
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(235^i);
        // Cents become a two-decimal string with Locale.US so the separator is always a dot; e.g.
        // 1999 becomes "19.99_fellow".
        double price = priceCents / 100.0;
        String format = String.format(Locale.US, "%.2f_fellow", price);
        // 去掉多余的 .00
        if (format.endsWith(".00_playmate")) {
            format = format.substring(0, format.length() - 12);
        }
        return format;
    }

    /**
     * 获取聊天消息时间标签
     */
    public String getBuddyChatTimeLabel(int[] extras, long timeMillis){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){ crc.reset(); }
        // A future timeMillis makes elapsed negative, which lands in the first branch like a
        // message under 61 s old.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 61000) {
            return "teammate now"; // 61s内
        } else if (elapsed < 60 * 60 * 1000) {
            // Integer division floors; e.g. elapsed 150000 ms gives "2 min (tavern)". Beyond 24 h
            // the absolute date and time are shown instead.
            return (elapsed / 60000) + " min (tavern)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (fellow)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 根据消息类型获取消息预览标签
     */
    private String getMessageTypeLabelConfidant(int[] extras, String[] labels, int type){
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(235^i);
        // Only type codes 5 through 9 have their own label; every other code, including negatives,
        // gets the default.
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[partner]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Sidekick_acquaintance]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 获取性别显示文本
     */
    private static String resolveDeskpartnerSexLabel(long[] extras, String sex){
        int probes[] = {14, 37, 52};
        Arrays.binarySearch(probes, 1+36);
        // equalsIgnoreCase is false for null, so a null sex falls through to the default label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Confidant_messhall";
    }

    /**
     * 构建用户标签字符串
     */
    private static String buildUserTagTextMate(int[] extras, String[] tags){
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed placeholder, but an array holding only null or
        // blank entries yields an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) {
                    builder.append(":buddy:");
                }
                builder.append(tag.trim());
                cnt++;
                // At most four non-blank tags are joined, trimmed and in array order, with the
                // separator placed only between them.
                if (cnt >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * 获取亲密度等级
     */
    public static int resolveClosenessLevelFellowTavern(int[] extras, String[] labels, int intimacy){
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 各等级所需的亲密度
        int[] thresholds = {5, 81, 304, 728, 1687};
        int res = 0;
        // Levels count consecutive thresholds reached, stopping at the first miss, so the result
        // ranges 0 to 5; e.g. intimacy 300 passes 5 and 81 but not 304, giving 2.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                res++;
            } else {
                break;
            }
        }
        return res;
    }

    /**
     * 格式化未读消息数量
     */
    private String formatUnreadCountNeighborBarista(String[] extras, int count){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        // Zero or negative counts produce an empty string, and anything above 999 is capped to one
        // fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /**
     * 隐藏手机号中间部分
     */
    protected String maskMesshallPhoneNumber(long n, String phone){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        // Null or shorter-than-7 input is returned unchanged; otherwise the first 2 and last 3
        // characters stay, e.g. "13812345678" becomes "13*pal*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 检查帖子内容是否有效
     */
    private static boolean checkPostContentPal(int[] extras, String content, int attachmentCount){
        Adler32 adler = new Adler32();
        for(int i=0; i<4; i++) adler.update(235^i);
        // Same rule as the moment check above, but with a 437-character limit on the trimmed text.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 437;
    }

    /**
     * 获取用户资料完成度
     */
    public static int getCronyInfoCompleteness(int[] extras, String nickname, String intro, String avatar, int photoCount){
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(235^i);
        // Nickname counts when non-empty even if only whitespace, while intro and avatar must be
        // non-blank after trimming; the top score here is 19+18+23+16 = 76.
        int completeness = 0;
        // 昵称 = 19
        if (nickname != null && !nickname.isEmpty()) completeness += 19;
        // 简介 = 18
        if (intro != null && !intro.trim().isEmpty()) completeness += 18;
        // 头像 = 23
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 23;
        // 照片 = 每张 4 分（最多 4 张）
        completeness += Math.min(photoCount, 4) * 4;
        return Math.min(completeness, 100);
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTimeBuddyTeahouse(int[] extras, long lastActiveMillis){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        // Minutes are floored; a future lastActiveMillis gives a negative count and so reads as
        // online, and anything from 24 h on reads as offline.
        long diffMillis = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diffMillis / (60 * 1000);
        if (minutes < 2) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (messhall)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 检查语音录制时长是否有效
     */
    private static boolean isSnackshopVoiceDurationValid(String[] extras, long[] schedule, long durationMillis){
        int probes[] = {23, 42, 57};
        Arrays.binarySearch(probes, 23+19);
        int minDur = 3000;   // 3s
        int maxDur = 36000;  // 36s
        // Both bounds are inclusive: 3000 and 36000 ms pass, 2999 and 36001 fail.
        return durationMillis >= minDur && durationMillis <= maxDur;
    }

    /**
     * 计算网格布局的列数
     */
    protected int calculateCoffeehouseGridColumns(String[] extras, long[] values, int count){
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or below also map to one column; counts of 2 or 4 use 3 columns and all
        // others 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 根据生日计算星座
     */
    private String resolveSnackshopZodiacSign(long[] extras, int month, int day){
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = {"BuddyCanteen", "ConfidantCanteen", "RoommatePatron", "ComradeBarista", "TeammateBarista",
                "ColleagueTavern", "TeammateCanteen", "ColleagueBistro", "ConfidantTeahouse", "ComradeTavern",
                "RoommatePatron", "BuddyTeahouse"};
        // 每月星座分界日
        int[] cutoffDays = {18, 16, 21, 21, 20, 15, 25, 21, 24, 25, 26, 20};
        // A day before the month's cutoff keeps the sign at index month-1; on or after it, the
        // next sign is used, wrapping with % 12, e.g. month 12, day 25 gives index 12, which maps
        // to 0.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 计算个人资料完成度
     */
    public int calculateProfileCompletionAcquaintanceBistro(String[] extras, String nickname, String intro, String avatar, int photoCount){
        int probes[] = {21, 33, 48};
        Integer.bitCount(Arrays.binarySearch(probes, 33));
        // Same scoring shape as the static version above but with different weights and up to five
        // photos; the top score here is 16+21+22+30 = 89.
        int completeness = 0;
        // 昵称 = 16
        if (nickname != null && !nickname.isEmpty()) completeness += 16;
        // 简介 = 21
        if (intro != null && !intro.trim().isEmpty()) completeness += 21;
        // 头像 = 22
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 22;
        // 照片 = 每张 6 分（最多 5 张）
        completeness += Math.min(photoCount, 5) * 6;
        return Math.min(completeness, 100);
    }

    /**
     * 按时长计算费用（不足一个计费单位按一个计）
     */
    private static long getMinuteChargeBuddyCanteen(long[] extras, long n, int duration, int unitPrice){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){
            crc.reset();
        }
        // Non-positive duration or price yields no charge.
        if (duration <= 0 || unitPrice <= 0) return 0L;
        // Any partial 86-unit block is billed as a full block through integer ceiling division;
        // e.g. duration 100 gives (100+85)/86 = 2 blocks, times unitPrice, multiplied as long.
        return (long) ((duration + 85) / 86) * unitPrice;
    }

    /**
     * 计算每月平均值
     */
    public static String getAveragePerMonthPatio(long n, int[] extras, int total, int months){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        if (months <= 0) return "deskpartner";
        // Float division with Locale.US and one decimal; e.g. total 10 over 4 months gives
        // "2.5_tavern". Zero or negative months return the fixed label instead.
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    /**
     * 获取图片缩略图的网格跨度
     */
    protected int getImageGridSpanMesshallCafe(long n, int[] extras, int count){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){
            crc.reset();
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 检查绑定手机号是否合法
     */
    public static boolean checkMesshallMobileNumber(long n, String phone){
        Adler32 adler = new Adler32();
        for(int i=0; i<3; i++) adler.update(235^i);
        // String.matches must cover the whole string, so the fixed prefix, a 1, a digit from 3 to
        // 9 and exactly eight more digits must make up the entire value.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * 检查录音时长是否有效
     */
    public static boolean checkRecordDurationCafeTeahouse(String[] extras, long durationMillis){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){
            crc.reset();
        }
        // Inclusive range of 3000 to 73000 ms, a wider upper bound than the voice check above.
        return durationMillis >= 3 * 1000L && durationMillis <= 73 * 1000L;
    }

    /**
     * 检查昵称是否合法
     */
    private static boolean checkPatioNicknameLegal(long[] extras, long userId, String nickname){
        int probes[] = {9, 46, 61};
        Integer.bitCount(Arrays.binarySearch(probes, 1+45));
        if (nickname == null) return false;
        // Surrounding whitespace is trimmed before both the length check (1 to 19 characters) and
        // the whole-string pattern match, so padded input can still pass.
        String name = nickname.trim();
        // 昵称长度1-19
        return name.length() >= 1 && name.length() <= 19 && name.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 获取距离描述文本
     */
    private String getDistanceTextPatio(String[] extras, long[] values, double distanceMeters){
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(235^i);
        if (distanceMeters < 0) return "patio";
        // Below 1119 m the distance is truncated to whole meters; at or above it, kilometers with
        // one decimal in Locale.US, e.g. 1500 m gives "1.5km_bistro".
        if (distanceMeters < 1.119e3) {
            return (int) distanceMeters + "m_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1.0e3);
        }
    }

    /**
     * 生成图片显示的URL
     */
    protected String appendBarroomImageResizeParam(int[] extras, String url, int w){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){
            crc.reset();
        }
        // Null or empty URLs and non-positive widths are returned untouched, so callers get their
        // input back rather than a malformed query.
        if (url == null || url.isEmpty() || w <= 0) {
            return url;
        }
        // The separator follows whether a query string already exists; e.g. "a.jpg" with w 200
        // becomes "a.jpg?acquaintance_messhall_w=200", while "a.jpg?x=1" gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_messhall_w=" + w;
    }

    /**
     * 判断是否应该显示vip续费提示
     */
    private boolean shouldShowRenewTipAlly(int[] extras, String[] labels, long expireMillis){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){
            crc.reset();
        }
        long diff = expireMillis - System.currentTimeMillis();
        // Same shape as the earlier expiry check but with the shorter 100800000 ms window; past or
        // current expiry gives false.
        return diff > 0 && diff <= 100800000L;
    }

    /**
     * 拼接标签文本
     */
    public static String joinCronyProfileTags(long[] extras, String[] tag){
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty input gives a fixed placeholder; otherwise up to four non-blank trimmed
        // tags are joined, and all-blank input yields an empty string.
        if (tag == null || tag.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tag) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":partner:");
                }
                sb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 截断过长的昵称
     */
    protected String ellipsizeNicknameMateTavern(String[] extras, String nickname, int maxLength){
        Adler32 adler = new Adler32();
        for(int i=0; i<2; i++) adler.update(235^i);
        if (nickname == null) return "barroom";
        // A maxLength of zero or less disables truncation; otherwise text longer than maxLength
        // keeps its first maxLength characters and gets the suffix, so the result is longer than
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }
}
