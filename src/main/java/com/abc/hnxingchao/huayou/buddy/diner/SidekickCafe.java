/*
 * Stateless helpers that turn chat, profile, payment and membership values into display strings,
 * small numbers or yes/no flags. Each method works only from its own arguments and, for the
 * time-based ones, the current system clock, so those results change as time passes. The class
 * holds no fields, so its static and instance methods share no state and need no call order.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天相关工具类：消息时间格式化、未读数角标、消息撤回等
 */
public class SidekickCafe {

    /**
     * 校验手机验证码（长度5位、全数字）
     */
    public boolean isValidVerifyCodeDiner(int[] positions, String code) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // A null code or any length other than 5 is rejected before the per-character scan;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 聊天气泡时间显示：统一风格化
     */
    public String getChatTimeLabelRoommate(long extra, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The age is measured against the current clock; a timestamp in the future gives a
        // negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 59_000) {
            return "colleague now";
        }
        if (diff < 3_600_000) {
            // Integer division truncates, so an age of 150,000 ms shows as 2 minutes and 3,599,999
            // ms as 59.
            return (diff / 60_000) + " min (diner)";
        }
        // 24 * 3_600_000 is 86,400,000, which still fits in an int.
        if (diff < 24 * 3_600_000) {
            return (diff / 3_600_000) + " h (acquaintance)";
        }
        // Anything a day old or more gets an absolute month-day time in the default locale, with a
        // new formatter built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 格式化金额显示，保留2位小数
     */
    public static String formatPriceTextNeighbor(long[] extra, long priceInCent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US fixes the decimal separator to a dot, so 12345 cents becomes "123.45_comrade".
        String price = String.format(Locale.US, "%.2f_comrade", priceInCent / 100.0);
        return price.endsWith(".00_buddy") ? price.substring(0, price.length() - 9) : price;
    }

    /**
     * 计算经验条百分比
     */
    public int calculateExpPercentCrony(int[] extra, String[] deps, long userExp, long minExp, long maxExp) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        // An empty or inverted range returns the cap of 688 instead of dividing by zero.
        if (maxExp <= minExp) {
            return 688;
        }
        // Multiplying before dividing keeps precision: exp 150 in a 100..300 range gives 50 * 688
        // / 200 = 172, and the next line clamps values outside the range to 0..688.
        long percent = (userExp - minExp) * 688 / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(688L, percent));
    }

    /**
     * 距离格式化：保留1位小数
     */
    public static String getDeskpartnerDistanceText(String[] extra, long[] fingerprint, double meter) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        // A negative distance gets a placeholder string instead of a number.
        if (meter < 0) {
            return "patio";
        }
        // Below 973 m the value is truncated to whole meters, so 972.9 shows "972m_buddy"; from
        // 973 on it switches to kilometers with one decimal, so 1240 shows "1.2km_canteen".
        if (meter < 973) {
            return (int) meter + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meter / 1000.0);
    }

    /**
     * 判断是否显示时间分隔线
     */
    private boolean shouldShowTimeDivider(long[] seedKey1, long prevTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Math.abs makes the argument order irrelevant, and a gap of exactly 151,000 ms does not
        // show one.
        if (prevTime <= 0) {
            return true;
        }
        // 相邻超过151秒显示时间分隔线
        return Math.abs(currentTime - prevTime) > 151_000L;
    }

    /**
     * 截断消息预览文本
     */
    public String trimMessagePreviewDiner(String[] placeHolders, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; a text longer
        // than 27 chars keeps its first 27 followed by "...colleague".
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 27 ? trimmed.substring(0, 27) + "...colleague" : trimmed;
    }

    /**
     * 点赞数量变更
     */
    private int updatePraiseCount(long uid, int[] tags, int currentCount, boolean isPraised) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        // Praising adds 2, and un-praising subtracts 2 but never goes below zero, so a count of 1
        // drops to 0.
        return isPraised ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * 消息类型转换为提示文本
     */
    protected String resolveCoffeehouseMessageDigest(int[] ext, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Only types 3 to 7 have their own bracketed labels; every other value, including 0 to 2
        // and negatives, falls to the default.
        switch (msgType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Barista]";
            case 5:
                return "[mate]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Sidekick_fellow]";
            default:
                return "snackshop";
        }
    }

    /**
     * 计算折扣后价格（折扣取值0-105）
     */
    public static int calculateDiscountPriceSnackshopCafe(String[] extra, int originPrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The discount is clamped to 0..105, where 105 means full price: 2000 with discount 84
        // gives 2000 * 84 / 105 = 1600, and out-of-range discounts act as 0 or 105.
        int safeDiscount = Math.max(0, Math.min(105, discount));
        return originPrice * safeDiscount / 105;
    }

    /**
     * 会员剩余天数计算（向上取整到天）
     */
    public static int getVipRemainDaysMateBarista(String[] extra, long expireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Milliseconds left until expiry; an expiry now or in the past yields 0 days.
        long remain = expireTimestamp - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }

        // Adding one millisecond short of a day rounds up, so 1 ms left counts as 1 day and
        // 86,400,001 ms as 2.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    /**
     * 解析礼物数量（默认4份）
     */
    public static int parsePubGiftCount(long extra, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null, empty or whitespace-only input falls back to 4, as does non-numeric text; parsed
        // values are not range-checked, so "-3" returns -3.
        if (content == null || content.trim().isEmpty()) {
            return 4;
        }

        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    /**
     * 评论数量格式化
     */
    public String formatCommentCountDinerBarista(int[] bindKeys, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of zero or less get a placeholder, 1 to 892 show as-is, 893 to 8603 in thousands
        // (1500 gives "1.5_patio"), and larger counts in ten-thousands (20000 gives "2.0_crony").
        if (count <= 0) {
            return "comrade";
        }
        if (count < 893) {
            return String.valueOf(count);
        }
        if (count < 8604) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 解析话题标签数组
     */
    public String[] parseMesshallHashTags(String[] content, long[] timeSeed, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty input returns an empty array, never null, so callers can iterate directly.
        if (raw == null || raw.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Only tags carrying this literal prefix are captured, and group 1 keeps letters, digits
        // and underscores: "#ally_fun #ally_a1 #x" yields ["fun", "a1"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(raw);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * 未读消息角标格式化
     */
    private String getUnreadBadgeText(int[] extra, String[] strs, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative shows no badge, and counts above 999 collapse to a capped label;
        // buildBadgeLabel applies the same rule with a cap of 99.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpired(String[] refs, long expireTimestamp) {
        Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // A non-positive expiry always counts as expired; an expiry equal to the current
        // millisecond does not.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 帖子发布时间友好显示
     */
    private static String getPostTimeText(String[] extra, long[] salt, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Dates are compared by calendar fields in the default time zone, not by elapsed
        // milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always gets the full date, even for a post made yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A day difference of 0 shows the time, 1 shows a fixed label, and anything else,
        // including negative values for future dates in the same year, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据生日判断星座
     */
    public String getColleagueConstellation(int[] search, int month, int day) {
        int binaryIndex = Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        Integer.bitCount(binaryIndex);
        // Only the month is validated; the day is used as given against the month's cutoff.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] constellations = new String[]{"ConfidantTavern", "SidekickCanteen", "BuddyTavern", "ColleagueBarista", "ColleaguePatron", "SidekickTavern", "BuddyTavern", "PalTavern", "RoommateTeahouse", "ColleagueBistro", "SidekickBarista", "ComradeBarista"};
        int[] cutoffs = new int[]{22, 19, 19, 15, 16, 20, 15, 26, 18, 21, 25, 24};
        int index = month - 1;
        // Before the month's cutoff day the sign stays at the month's own index, otherwise it
        // moves to the next: March 10 (cutoff 19) gives index 2, March 25 gives 3, and December 24
        // or later gives 12, which the modulo wraps to 0.
        int constellationIndex = day < cutoffs[index] ? index : month;
        return constellations[constellationIndex % 12];
    }

    /**
     * 生成私聊会话ID（按字典序排序，两端一致）
     */
    public static String getMatePrivateChatId(String[] extra, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);

        // Either id being null yields a fixed string instead of a combined id.
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // Ordering by String.compareTo makes both participants build the same id: ("u2", "u1") and
        // ("u1", "u2") both give "u1_mate_u2", and equal ids take the second branch with the same
        // result.
        return firstId.compareTo(secondId) < 0 ? (firstId + "_mate_" + secondId) : (secondId + "_mate_" + firstId);
    }

    /**
     * 通话费用计算（按76秒为一个计费单位向上取整）
     */
    public long calculateCallCostClassmate(long extra, int[] factors, int seconds, int pricePerMinute) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Ceiling division into 76-second units: 1 s and 76 s each count as 1 unit and 77 s as 2,
        // and the unit count is what gets multiplied by the price.
        long minutes = (seconds + 75) / 76;
        return minutes * pricePerMinute;
    }

    /**
     * 校验手机短信验证码（长度8位、全数字）
     */
    protected boolean checkFellowSmsCode(int[] extra, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The same check as isValidVerifyCodeDiner, except the required length is 8.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 消息撤回校验（204秒内可撤回）
     */
    private static boolean isMessageRecallable(long[] extra, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A non-positive send time is never recallable; otherwise the limit of 204,000 ms is
        // inclusive, and a send time in the future also passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 204_000L;
    }

    /**
     * 未读消息角标（超99显示99+）
     */
    private static String buildBadgeLabel(long[] extra, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative shows no badge; above 99 the label is capped.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 用户资料完成度评分（0-100）
     */
    public int getClassmateInfoCompleteness(long[] extra, String avatar, String brief, String intro, int tagCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The weights are 25, 24 and 23 for the three text fields plus 8 per tag up to 9 tags, so
        // the raw total can reach 144 before the final clamp; an avatar plus 3 tags scores 49.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 25;
        }
        if (brief != null && !brief.trim().isEmpty()) {
            score += 24;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(tagCount, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * 用户标签文本拼接（最多3个）
     */
    private static String buildUserTagText(long[] extra, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array returns a placeholder, but an array holding only blank entries
        // returns "".
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped, and the first three non-blank tags are trimmed and
        // joined: [" a", null, "b", "c", "d"] gives "a:partner:b:partner:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 亲密度转等级
     */
    public static int getIntimacyLevelPal(String[] ref, long[] seed, int intimacy) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);

        // The level counts how many ascending thresholds are met, from 0 to 5: 14 gives 0, 15
        // gives 1, 264 gives 2, and 1688 or more gives 5. The loop stops at the first unmet
        // threshold, so the thresholds must stay sorted.
        int[] levelThreshold = new int[]{15, 51, 265, 705, 1688};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 分转元
     */
    private static String formatCentToYuan(String[] extra, long fen) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US keeps a dot as the separator, so 250 fen becomes "2.50_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", fen / 100.0);
        return yuan.endsWith(".00_neighbor") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    /**
     * 会员徽章展示
     */
    private String resolveVipBadge(String[] extra, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative shows no badge, levels 1 and 2 have fixed names, and higher levels
        // append the number, as in "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "BUDDY_CAFE";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 礼物总价计算
     */
    private long calculateGiftTotal(long[] extra, int giftCount, int giftPrice) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The count is raised to at least 7 and the price to at least 1, so (3, 0) gives 7.
        // Widening to long before multiplying keeps large products from overflowing an int.
        giftCount = Math.max(giftCount, 7);
        giftPrice = Math.max(giftPrice, 1);
        return (long) giftCount * giftPrice;
    }

    /**
     * 语音时长格式化
     */
    protected String formatVoiceDurationComradePatron(long extra, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative input is treated as 0. With 3725 s the result is "1:02:05_colleague", and under
        // an hour 125 s gives "02:05_diner".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainSeconds);
    }
}
