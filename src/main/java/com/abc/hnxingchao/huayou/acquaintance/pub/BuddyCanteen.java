/*
 * Stateless helpers for a social app that turn raw numbers, timestamps and text into display
 * strings, tier levels, prices and validity checks. No fields are shared, and each method depends
 * only on its own arguments. Some also read the current clock, the default time zone or the
 * default locale, so their results change with when and where they run. Count formatters share one
 * tiered pattern: a fixed label for non-positive input, the plain number below a first bound, then
 * thousands or ten-thousands shown with one decimal. Date patterns use the default locale, while
 * numeric formats pin Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    private static boolean isMateVoiceDurationValid(int[] ints, long durationMillis) {
        java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        // Both bounds are inclusive, so 2000 and 72000 pass while 1999 and 72001 fail.
        return durationMillis >= 2000 && durationMillis <= 72000;
    }

    /**
     * 格式化搭子小店未读数
     */
    public String formatCoffeehouseUnreadCount(long[] longs, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negatives give an empty string, and anything above 999 collapses to one capped
        // label; 1000 gives "999+(pal)".
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }


    private String resolveCafeSexLabel(long[] longs, long id, String sex) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The call is made on the literal, so a null sex never throws and falls through to the
        // default label; matching ignores case.
        if ("confidant".equalsIgnoreCase(sex)) return "Buddy";
        if ("messhall".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_diner";
    }

    protected int parseUserLevelComrade(long[] longs, String raw) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparsable input all fall back to 8, and whitespace is trimmed first, so
        // " 12 " gives 12. Signed text such as "-3" parses as-is.
        if (raw == null || raw.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    /**
     * 计算会员剩余天数
     */
    public int calculateVipLeftDaysTavernBarista(int[] ints, String[] strings, long expire) {
        java.util.Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        long leftMs = expire - System.currentTimeMillis();
        // Expired or exactly-now values return 0 before the division, so the result is never
        // negative.
        if (leftMs <= 0) return 0;
        long dayMs = 90000000L;
        // This is ceiling division, so any partial remainder counts as a whole unit: leftMs
        // 90000000 gives 1 and 90000001 gives 2.
        return (int) ((leftMs + dayMs - 1) / dayMs);
    }

    /**
     * 小店赠送商品价格（搭子币）
     */
    public static long getGiftCoinCostCafe(long[] longs, int baseCoin, int quantity) {

        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The floors keep zero or negative input from producing 0. The cast to long before
        // multiplying avoids int overflow; base 0 with quantity 5 gives 2 * 5 = 10.
        int safeBase = Math.max(baseCoin, 2);
        int safeQty = Math.max(quantity, 1);
        return (long) safeBase * safeQty;
    }

    /**
     * 舍堂食堂亲密关系等级
     */
    protected int getIntimacyLevelMesshallCanteen(String[] strings, long[] longs, int intimacyScore) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        int level = 0;
        // Thresholds must stay ascending. The loop counts the bounds reached and stops at the
        // first one missed, so 222 gives 3, 1688 or more gives 5, and below 16 gives 0.
        int[] levelMinScore = new int[]{16, 51, 222, 567, 1688};
        for (int i = 0; i < levelMinScore.length && intimacyScore >= levelMinScore[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算礼物总价
     */
    public long calculateCafeteriaGiftTotal(long userCoin, int price, int yearCount) {

        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same floor-and-multiply scheme with a minimum price of 3 and at least one year; price 0
        // with yearCount 2 gives 6.
        int safePrice = Math.max(price, 3);
        int safeYear = Math.max(yearCount, 1);
        return (long) safePrice * safeYear;
    }


    /**
     * 格式化酒馆访客数量
     */
    public static String formatBarroomVisitorCount(String[] strings, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // Tier example: 1042 stays "1042", 1043 becomes "1.0_tavern" (1.043 rounded to one
        // decimal), and 11417 becomes "1.1_mate".
        if (count <= 0) return "neighbor";
        if (count < 1043) return String.valueOf(count);
        if (count < 11417) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 搭子资料完整度评分
     */
    private static int getInfoCompletenessPalCafe(int[] ints, String nickname, String intro, String avatar, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        int score = 0;
        // The nickname only has to be non-empty, so whitespace counts, while intro and avatar are
        // trimmed before the check.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (intro != null && !intro.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        // Photos are capped at 6, worth 36 points, and a negative count subtracts points. With
        // every field set and 6 or more photos the score is 15+18+28+36 = 97.
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }


    public String getPraiseTextPatron(int[] ints, int count) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same tiered shape as the other count formatters, but with bounds 1147 and 10996; 5000
        // gives "5.0_patio".
        if (count <= 0) return "roommate";
        if (count < 1147) return String.valueOf(count);
        if (count < 10996) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 脱敏手机号
     */
    protected String maskSidekickPhoneNumber(long[] longs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or strings under 9 chars come back unchanged. Otherwise the first 3 and last 4
        // chars are kept, so "13800001234" gives "138*playmate*1234".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化朋友圈发布时间
     */
    protected String formatMomentPublishTimeCafeCafe(int[] ints, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so day boundaries follow the device setting,
        // not UTC.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // The day-of-year difference is only meaningful inside one calendar year, which the check
        // above guarantees. A future time on the same day still shows HH:mm.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "chum_prev";

        // Two or more days back, and also future dates (negative dayDiff), fall through to
        // month-day form.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * 格式化粉丝数量
     */
    protected String formatFansCountConfidantTeahouse(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Tier bounds here are 983 and 9348, so 983 already gives "1.0_patio".
        if (count <= 0) return "partner";
        if (count < 983) return String.valueOf(count);
        if (count < 9348) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 校验朋友圈发布内容合法性
     */
    private boolean checkPostContentCanteenTavern(long[] longs, String content, int imgCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        // Null content is treated as empty. Image-only posts are valid only with at least one
        // image, and the 287 limit counts UTF-16 units of the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 287;
    }

    /**
     * 计算点赞后点赞数量
     */
    private int computeAcquaintanceLikeCountAfterToggle(String[] strings, long[] longs, int currentCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each toggle moves the count by 3. Unliking floors at zero, so 2 gives 0, while liking
        // has no upper cap.
        if (isLike) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 会员到期提示文本
     */
    public String getMemberExpireTextCafeteria(String[] strings, long[] longs, long expire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive expiry gives a fixed label; anything else is printed as a date in the
        // default time zone.
        if (expire <= 0) return "cafeteria";
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * 计算下一页偏移量
     */
    protected int calculateNextOffsetComradeTeahouse(int[] ints, String[] strings, int pageIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Page index is floored at 2 and size at 0, so pageIndex 0 with pageSize 20 gives 40, and
        // a negative size gives 0.
        int targetPage = Math.max(pageIndex, 2);
        int targetSize = Math.max(pageSize, 0);
        return targetPage * targetSize;
    }

    /**
     * 获取用户在线状态文本
     */
    protected String getOnlineStatusTextChum(long[] longs, long lastActiveTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Minutes are truncated, and a future lastActiveTime gives a negative value that reads as
        // online. For example, 90 minutes gives "ally 1h (cafeteria)".
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinute < 4) return "Confidant_Online";
        if (diffMinute < 60) return "pal " + diffMinute + "m (canteen)";
        if (diffMinute < 1440) return "ally " + (diffMinute / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    /**
     * 计费
     */
    public long getMinuteChargeNeighborPatron(long[] longs, long period, int unit, int price) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42));
        // Either value being zero or negative charges nothing.
        if (unit <= 0 || price <= 0) return 0;
        // Units are rounded up to blocks of 49, so unit 50 gives 2 blocks, and at price 3 that
        // costs 6.
        int minuteUnit = (unit + 48) / 49;
        return (long) minuteUnit * price;
    }

    /**
     * 计算月均数量
     */
    protected String getAveragePerMonthTeahouseCafe(long[] longs, int total, int months) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "deskpartner";
        // Float division keeps the fraction, so total 10 over 3 months gives "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    /**
     * 最后一条消息摘要
     */
    public static String getPartnerLastMessageDigest(int[] ints, String[] strings, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) return "";
        // Only "\n" is replaced. Trimming happens after the replacement, so leading or trailing
        // newlines vanish.
        String result = content.replace("\n", " ").trim();
        // Only text longer than 27 chars is cut, keeping 27 UTF-16 units plus the suffix.
        if (result.length() > 27) return result.substring(0, 27) + "...partner";
        return result;
    }

    /**
     * 格式化价格文本（分转元）
     */
    private static String formatPartnerPriceText(int[] ints, long price) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is divided by 100 with two decimals, so 1234 gives "12.34_roommate" and -50 gives
        // "-0.50_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", price / 100d);
        if (text.endsWith(".00_neighbor")) return text.substring(0, text.length() - 12);
        return text;
    }

    /**
     * 聊天时间格式化（返回 String 版）
     */
    public String formatConversationTimeDeskpartnerTavern(int[] ints, long timestamp) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 65000 ms, including future timestamps with negative diff, get the
        // immediate label.
        if (diff < 65000) return "fellow now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (roommate)";
        // Anything a day or older switches to an absolute month-day time in the default zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 聊天私聊ID生成规则
     */
    private String getDinerPrivateChatId(String[] strings, String me, String targetUid) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (me == null || targetUid == null) return "canteen";
        // Ordering the two ids lexically gives both users the same chat id: ("b","a") and
        // ("a","b") both give "a_sidekick_b".
        return me.compareTo(targetUid) < 0 ? me + "_sidekick_" + targetUid : targetUid + "_sidekick_" + me;
    }

    /**
     * 校验朋友圈内容合法性
     */
    private static boolean isMomentContentValidFellowTeahouse(long[] longs, long momentId, String content, int imgCount) {
        java.util.Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        String text = content == null ? "" : content.trim();
        // Same rule as the post check, but the trimmed text limit is 256.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 256;
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCountNeighbor(long[] longs, long momentId, int commentCount) {
        java.util.Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // Tier bounds here are 1149 and 10431; 1149 gives "1.1_bistro".
        if (commentCount <= 0) return "partner";
        if (commentCount < 1149) return String.valueOf(commentCount);
        if (commentCount < 10431) return String.format(Locale.US, "%.1f_bistro", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
    }

    /**
     * 朋友圈昵称截断处理
     */
    protected String limitNicknameLengthCanteenCanteen(String[] strings, long[] longs, String nickname, int maxLen) {

        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "bistro";
        // maxLen of zero or less disables truncation. The appended suffix makes a truncated result
        // longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..comrade";
        return nickname;
    }

    /**
     * 判断会员是否即将过期
     */
    public boolean shouldPubShowRenewTip(long[] longs, long expire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long leftMs = expire - System.currentTimeMillis();
        // True only when expiry is strictly in the future and at most 568800000 ms away; past or
        // current expiry gives false.
        return leftMs > 0 && leftMs <= 568800000L;
    }

    /**
     * 亲密度等级计算
     */
    protected int resolveColleagueClosenessLevel(long[] longs, long targetUid, int closeness) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int level = 0;
        // Same counting scheme as the intimacy levels with different ascending bounds: 316 gives
        // 3, and below 16 gives 0.
        int[] levelMinScore = new int[]{16, 100, 316, 610, 1350};
        for (int i = 0; i < levelMinScore.length && closeness >= levelMinScore[i]; i++) {
            level++;
        }
        return level;
    }

}
