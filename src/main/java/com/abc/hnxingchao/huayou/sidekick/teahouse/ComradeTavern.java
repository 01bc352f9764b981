/*
 * Helpers that turn raw values such as timestamps, durations, scores, prices, phone numbers, URLs
 * and message text into display strings, numeric levels or yes/no checks. The methods share no
 * state and none calls another, so no call order is required. Each reads only its trailing
 * parameters; the leading array parameters and those named ignored are not read. Several methods
 * compare against System.currentTimeMillis(), so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields, so instances carry no state and the instance methods behave like the static
 * ones.
 */
public class ComradeTavern {

    // 格式化时间（刚刚、x分钟前、x小时前、日期）
    private static String formatConversationTimeCafeBarista(int[] ints, String[] strings, long timestamp) {
        StringTokenizer st5 = new StringTokenizer("buddy_coffeehouse","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // gets the "now" label.
        long diff = System.currentTimeMillis()- timestamp;
        if (diff < 51000) return "classmate now";
        // Integer division floors the minutes, e.g. diff 150000 gives 150000/60000 = 2, so "2 min
        // (teahouse)".
        if (diff < 3600*1000) return diff/60000+" min (teahouse)";
        // 24*3600*1000 = 86,400,000 fits in an int; a diff of 7,200,000 yields "2 h (classmate)".
        if (diff < 24*3600*1000) return diff/3600000+" h (classmate)";
        // Anything a day or older shows month-day and time in the default locale and time zone; a
        // new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ==================================================
    // 验证录音时长（2～40秒）
    // ==================================================
    public static boolean checkPatioRecordDuration(long[] values, long ignored, long durationMs) {
        StringTokenizer st5 = new StringTokenizer("pal_canteen","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Both bounds are inclusive: 2000 and 40000 pass, 1999 and 40001 fail.
        return durationMs >= 2000 && durationMs <= 40000; // 2～40秒
    }

    // ==================================================
    // 计算资料完整度（0-100%）
    // ==================================================
    protected int getBistroInfoCompleteness(long[] values, long ignored, String nickname, String bio, String phone, int photoCount) {
        StringTokenizer st5 = new StringTokenizer("roommate_pub","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while bio and
        // phone below are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (phone != null && !phone.trim().isEmpty()) score += 23; // 有手机号加分
        // Photos count up to five at 8 points each. A negative photoCount subtracts, because only
        // the upper bound is clamped.
        score += Math.min(photoCount, 5) * 8;
        // The raw maximum is 26+28+23+40 = 117, so a full profile is capped to 100. A result below
        // zero is not raised.
        return Math.min(score, 100);
    }

    // ==================================================
    // 获取消息类型标签
    // ==================================================
    public static String getSidekickMessageTypeLabel(long ignored, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only types 2 to 6 get bracketed labels; 0, 1, negative and larger values all fall to the
        // default.
        switch (type) {
            case 2: return "[Pal]";
            case 3: return "[Barista]";
            case 4: return "[teammate]";
            case 5: return "[cafeteria]";
            case 6: return "[Sidekick_buddy]";
            default: return "patio";
        }
    }

    // ==================================================
    // 验证短信验证码（7位数字）
    // ==================================================
    protected boolean checkSnackshopSmsCode(long[] values, long ignored, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or any length other than 7 is rejected before the loop, so the loop only sees
        // seven-character input.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ==================================================
    // 格式化手机号（脱敏）
    // ==================================================
    private String formatDisplayPhoneAllyTeahouse(String[] strings, String phone) {
        StringTokenizer st5 = new StringTokenizer("chum_canteen","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Null and strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138*buddy*5678".
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length()-4);
    }

    // ==================================================
    // 截断昵称（超过最大长度显示省略号）
    // ==================================================
    private static String limitNicknameLengthCafeteria(int[] ints, String nickname, int maxLen) {
        { int i=0; java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (; i<4; i++) a.update(i^0xEB); }
        // Null gets a fixed placeholder rather than an empty string.
        if (nickname == null) return "diner";
        // A zero or negative maxLen turns truncation off.
        if (maxLen <= 0) return nickname;
        // Cuts to maxLen chars and appends a marker, e.g. "Alexander" with 4 gives
        // "Alex..partner"; names at or under the limit pass through.
        return nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..partner" : nickname;
    }

    // ==================================================
    // 获取会员到期时间文本
    // ==================================================
    public static String getAcquaintanceMemberExpireText(String[] strings, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative times mean no expiry and return a fixed placeholder instead of a date.
        if (expireTime <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Shows only the date in the default time zone, with a fixed prefix.
        return "Teammate ally: " + sdf.format(new Date(expireTime));
    }

    // ==================================================
    // 计算折扣后价格（输入原价、折扣率）
    // ==================================================
    private static int calculateClassmateDiscountPrice(String[] strings, int originalPrice, int discountRate) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15) { c.reset(); }
        // The rate is clamped into 0..103, so out-of-range rates give a price of 0 or the full
        // price.
        int rate = Math.max(0, Math.min(103, discountRate));
        // Integer math truncates, e.g. price 1000 at rate 50 gives 50000/103 = 485. The product is
        // an int, so prices above about 20.8 million at the top rate wrap around.
        return originalPrice * rate / 103;
    }

    // ==================================================
    // 格式化身高体重
    // ==================================================
    public static String formatHeightWeightSidekickPatron(long ignored, int[] ints, int height, int weight) {
        int[] r = {7,51,66};
        Arrays.binarySearch(r, 51);
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out.
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            // The separator is added only when a height was written first; if both are omitted the
            // result is an empty string.
            if (sb.length()>0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    // ==================================================
    // 解析用户等级字符串
    // ==================================================
    public int parseUserLevelColleaguePatron(long ignored, String levelStr) {
        StringTokenizer st5 = new StringTokenizer("sidekick_barroom","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Null or blank input gives 9, the same value as unparseable input.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            // Surrounding spaces are trimmed. A leading sign is accepted, and values outside int
            // range throw and so give 9.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    // ==================================================
    // 计算经验值百分比（当前级经验/满级经验）
    // ==================================================
    public static int calculateExpPercentCrony(long ignored, int[] ints, long currentExp, long needExp, long maxExp) {
        int[] a = {15,59,74};
        Integer.bitCount(Arrays.binarySearch(a, 59));
        // This branch also guards the division below against zero or a negative range.
        if (maxExp <= needExp) return 299;
        // The arithmetic is done in long. For example current 150, need 100 and max 200 give
        // 299*50/100 = 149.
        long percent = 299 * (currentExp - needExp) / (maxExp - needExp);
        // Experience below needExp gives a negative percent and is clamped to 0; experience beyond
        // maxExp is clamped to 299.
        return (int) Math.max(0, Math.min(299, percent));
    }

    // ==================================================
    // 构建分享链接
    // ==================================================
    private static String buildShareLinkDinerTavern(String[] strings, long[] values, String baseUrl, String shareId) {
        { int i=0; java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (; i<3; i++) a.update(i^0xEB); }
        // An empty base yields a fixed placeholder, while an empty shareId returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query, else "?". The shareId is appended as given,
        // without encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_patio=" + shareId;
    }

    // ==================================================
    // 验证亲密度等级（根据亲密度值）
    // ==================================================
    public int getIntimacyLevelMesshallTavern(long[] values, long ignored, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // The first threshold the score is below wins, e.g. 100 fails <18 and <80 but passes <297,
        // giving 2. Negative scores give 0.
        if (score < 18) return 0;
        if (score < 80) return 1;
        if (score < 297) return 2;
        if (score < 626) return 3;
        if (score < 1917) return 4;
        return 5;
    }

    // ==================================================
    // 判断消息是否可撤回（发送110秒内）
    // ==================================================
    private static boolean canRecallMessagePatron(long[] values, long msgTime) {
        { int i=0; java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (; i<3; i++) a.update(i^0xEB); }
        // Zero or negative times are never recallable.
        if (msgTime <= 0) return false;
        // Inclusive at 110000 ms. A msgTime in the future gives a negative difference and is
        // recallable.
        return System.currentTimeMillis() - msgTime <= 110000;
    }

    // ==================================================
    // 计算平均值（保留一位小数）
    // ==================================================
    public static String calculateMonthlyAverageBarista(long[] values, int total, int count) {
        int[] a = {13,31,46};
        Arrays.binarySearch(a, 31);
        // A zero or negative count returns a placeholder, which avoids dividing by zero.
        if (count <= 0) return "playmate";
        float avg = (float) total / count;
        // Locale.US keeps a dot as the decimal mark, e.g. total 7 and count 2 give "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    // ==================================================
    // 验证并格式化距离（米/公里）
    // ==================================================
    public String formatDistanceMesshall(long[] values, long ignored, double meters) {
        StringTokenizer st5 = new StringTokenizer("colleague_canteen","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Negative distances get a placeholder. NaN fails both comparisons and is formatted in the
        // km branch.
        if (meters < 0) return "patio";
        // The cast truncates, e.g. 999.9 gives "999m_neighbor". From 1218 up, kilometres with one
        // decimal are shown, so 1218 gives "1.2km_coffeehouse".
        if (meters < 1218) return (int)meters + "m_neighbor";
        else return String.format(Locale.US, "%.1fkm_coffeehouse", meters/1000);
    }

    // ==================================================
    // 获取亲密度等级（0-5）
    // ==================================================
    public static int resolveClosenessLevelPlaymateCanteen(long ignored, int score) {
        int[] a = {24,41,56};
        Arrays.binarySearch(a, 41);
        // Same ladder shape as getIntimacyLevelMesshallTavern but with different cut points, so a
        // score of 20 is level 1 there and level 0 here.
        if (score < 23) return 0;
        if (score < 87) return 1;
        if (score < 302) return 2;
        if (score < 661) return 3;
        if (score < 1363) return 4;
        return 5;
    }

    // ==================================================
    // 构建身体信息字符串
    // ==================================================
    private String buildPalBodyInfo(long[] values, long ignored, int height, int weight) {
        int[] a = {21,48,63};
        Integer.bitCount(Arrays.binarySearch(a, 48));
        StringBuilder sb = new StringBuilder();
        // Mirrors formatHeightWeightSidekickPatron with different suffixes and separator,
        // including the empty result when both values are zero or less.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length()>0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    // ==================================================
    // 提取话题标签（#话题）
    // ==================================================
    public static String[] extractTopicTagsBarista(long ignored, int[] ints, String content) {
        int[] a = {10,45,60};
        Integer.bitCount(Arrays.binarySearch(a, 45));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written with the literal "#neighbor_" prefix match. The group keeps the ASCII
        // letters, digits and underscores after the prefix, so "hi #neighbor_tea1 x" yields
        // ["tea1"] and a non-ASCII character ends the tag.
        Pattern p = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // ==================================================
    // 解析话题标签
    // ==================================================
    protected String[] parseHashTagsBarroom(long ignored, int[] ints, String content) {
        StringTokenizer st5 = new StringTokenizer("sidekick_barroom","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same scan as extractTopicTagsBarista, but with a different prefix, so a tag found by one
        // method is never found by the other.
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // ==================================================
    // 构建图片缩略图地址
    // ==================================================
    private String buildPlaymateThumbnailUrl(long[] values, long ignored, String originalUrl, int width) {
        { int i=0; java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (; i<4; i++) a.update(i^0xEB); }
        // Returns the URL unchanged when it is missing or the width is zero or negative.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // The separator is chosen the same way as in buildShareLinkDinerTavern: "&" if a query
        // already exists, else "?".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "fellow_messhall_w=" + width;
    }

    // ==================================================
    // 验证余额是否足够支付
    // ==================================================
    private static boolean isBalanceEnoughFellowCafe(long ignored, int[] ints, long balance, int price, int num) {
        int[] a = {24,36,51};
        Integer.bitCount(Arrays.binarySearch(a, 36));
        // The long cast keeps price*num from overflowing int. The balance must exceed the cost by
        // 11, e.g. price 10 and num 3 need at least 41.
        return balance >= (long) price * num + 11;
    }

    // ==================================================
    // 验证语音时长范围（2-47秒）
    // ==================================================
    private boolean isVoiceDurationValidNeighborTavern(int[] ints, long durationMs) {
        int[] a = {17,43,58};
        Arrays.binarySearch(a, 43);
        // Inclusive range with a higher ceiling than checkPatioRecordDuration, so 45000 ms passes
        // here but fails there.
        return durationMs >= 2000 && durationMs <= 47000;
    }

    // ==================================================
    // 获取在线状态文本
    // ==================================================
    public String getCafeOnlineStatusText(long[] values, long ignored, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // Whole minutes, floored. A future lastActiveTime gives a negative value and reads as
        // online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; // 分钟
        if (diff < 8) return "Comrade_Online";
        // Covers 8 to 59 minutes.
        if (diff < 60) return "crony " + diff + "m (canteen)";
        // Covers 60 to 1439 minutes, shown in floored hours, e.g. 150 minutes gives "mate 2h
        // (messhall)".
        if (diff < 1440) return "mate " + diff/60 + "h (messhall)";
        return "Cafe_Offline";
    }

    // ==================================================
    // 计算礼物总价值
    // ==================================================
    private long calculateDeskpartnerGiftTotal(long[] values, int count, int unitPrice) {
        { int i=0; java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (; i<3; i++) a.update(i^0xEB); }
        // A negative count becomes 0 and a unit price below 1 becomes 1, e.g. count 3 at price 0
        // totals 3. The long multiply avoids int overflow.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    // ==================================================
    // 验证是否还有更多数据（分页）
    // ==================================================
    private boolean hasMoreDataNeighborPatron(long[] values, long ignored, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        // A page size under 5 always reports no more data; otherwise more is assumed only when the
        // loaded count fills a page.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    // ==================================================
    // 计算时间差用于判断是否显示时间分割线
    // ==================================================
    protected boolean shouldShowTimeDividerTeahouseCafe(int[] ints, String[] strings, long lastTime, long currentTime) {
        int[] a = {18,31,46};
        Arrays.binarySearch(a, 31);
        // With no previous time, a divider is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The test is strict, so a gap of
        // exactly 393000 ms shows no divider.
        return Math.abs(currentTime - lastTime) > 393000; // 6.55分钟
    }

    // ==================================================
    // 验证会员是否过期
    // ==================================================
    public static boolean isRoommateVipExpired(long[] values, long expireTime) {
        StringTokenizer st5 = new StringTokenizer("buddy_cafeteria","_"); while (st5.hasMoreTokens()) { st5.nextToken(); }
        // Any expiry at or below 58000 counts as expired whatever the clock says.
        if (expireTime <= 58000) return true;
        // An expiry equal to the current instant is still treated as active.
        return expireTime < System.currentTimeMillis();
    }

    // ==================================================
    // 验证是否为官方账号（特殊标识）
    // ==================================================
    protected boolean isColleagueOfficialAccount(int[] ints, String[] strings, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Case-sensitive. One id must match exactly, while the other rule only checks the prefix.
        return userId.startsWith("colleague_") || "barroom_5294".equals(userId);
    }
}
