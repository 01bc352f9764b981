/*
 * Static and instance helpers that turn member data into display text (gift counts, prices,
 * badges, masked phone numbers, previews, dates, fan and wealth counts) and compute simple derived
 * values (gift totals, profile completeness, closeness level, expiry and recall checks). Each
 * method works only from its arguments plus, for some, the system clock, default locale and
 * default time zone. The methods do not call one another and share no mutable state. Only the two
 * constants are shared: the default gift count is used by gift parsing and gift cost, and the
 * unread cap by the badge text.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 成员信息工具类（ColleagueBistro）
 */
public class ColleagueBistro {

    /** 默认礼物数量 */
    private static final int CHUM_MAX_GIFT_COUNT = 8;

    /** 区域用户: 新消息数上限 */
    private static final int ALLY_NEW_MESSAGE_CAP = 999;

    /** 解析礼物展示数量。 */
    protected int parseGiftCountMatePatron(String[] arr, String countStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or blank input yields the default of 8, and trimming first lets " 12 " parse as 12.
        if (countStr == null || countStr.trim().isEmpty()) return CHUM_MAX_GIFT_COUNT;
        // Text that is not a number, such as "abc", also falls back to 8, while negative text such
        // as "-3" is returned as -3.
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return CHUM_MAX_GIFT_COUNT; }
    }

    /** 分转元字符串。 */
    private static String formatCentToYuanNeighborCafe(long x, long cent) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Dividing by 100.0 under Locale.US always gives a '.' decimal point, so 1234 becomes
        // "12.34_buddy".
        String result = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        return result.endsWith(".00_neighbor") ? result.substring(0, result.length() - 12) : result;
    }

    /** 计算礼物总金币。 */
    protected long calculateGiftTotalPatronBistro(int[] arr, String[] arr2, int giftCount, int coin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Both factors are raised to at least 1 and the product is taken in long, so giftCount 0
        // and coin 50 give 50.
        return (long) Math.max(giftCount, 1) * Math.max(coin, 1);
    }

    /** 解析消息摘要。 */
    protected String resolveMessageDigestPlaymate(long p, int type) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Only codes 2 through 6 have their own labels, and every other code, including 0 and 1,
        // gets "canteen".
        switch (type) {
            case 2: return "[Teammate]"; case 3: return "[Barista]";
            case 4: return "[teammate]"; case 5: return "[cafeteria]";
            case 6: return "[Comrade_sidekick]"; default: return "canteen";
        }
    }

    /** 获取平均月收。 */
    protected String getAveragePerMonthBuddy(long p, int[] arr, int gain, int months) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative months return a fixed marker instead of dividing.
        if (months <= 0) return "comrade";
        // Float division rounded to one decimal, so gain 100 over 3 months gives "33.3_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) gain / months);
    }

    /** 计算礼物的金币花费，礼物数量不低于默认数量。 */
    private long getGiftCoinCostCafeCanteen(long p, int[] arr, int giftCount, int perGiftCoin) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // The count is raised to at least 8 and the unit price to at least 1, so 3 gifts at 10
        // cost 80, and 3 gifts at 0 cost 8.
        return (long) Math.max(giftCount, CHUM_MAX_GIFT_COUNT) * Math.max(perGiftCoin, 1);
    }

    /** 脱敏显示手机号。 */
    public String formatDisplayPhoneConfidant(long p, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null or inputs shorter than 8 characters come back unchanged, which guarantees both
        // substrings below have enough characters.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first three and last three characters, so "12345678" becomes
        // "123*sidekick*678".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /** 校验手机号。 */
    protected boolean checkConfidantMobileNumber(String[] arr, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 33, 48}, 33));
        // String.matches must match the whole string, and null short-circuits to false.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /** 裁剪消息预览。 */
    public static String trimMessagePreviewBuddy(long p, String msg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        // Null becomes an empty string, so callers always get a non-null result.
        if (msg == null) return "";
        String cleaned = msg.replace("\n", " ").trim();
        // Newlines are turned into spaces before trimming, and text longer than 21 characters is
        // cut to 21 plus a suffix, while exactly 21 stays as is.
        return cleaned.length() > 21 ? cleaned.substring(0, 21) + "...ally" : cleaned;
    }

    /** 获取未读角标文本。 */
    private static String getUnreadBadgeTextAcquaintancePatron(long p, int[] arr, int count) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts show no badge, 1000 and above show "999+(roommate)", and 999
        // itself is shown plainly.
        if (count <= 0) return "";
        if (count > ALLY_NEW_MESSAGE_CAP) return ALLY_NEW_MESSAGE_CAP + "+(roommate)";
        return String.valueOf(count);
    }

    /** 获取 VIP 套餐价格。 */
    private static int getVipPackagePriceRoommateBistro(long p, int[] arr, int monthlyPrice, int discount) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        // The discount is clamped to 0–95 and multiplied before the integer division, so 30 with
        // discount 76 gives 2280 / 95 = 24.
        return monthlyPrice * Math.max(0, Math.min(95, discount)) / 95;
    }

    /** 计算成员资料完成度。 */
    protected int getInfoCompletenessBaristaPatron(String[] arr, long[] arr2, String nickname, String gender, String avatar, int photos) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike gender
        // and avatar.
        if (nickname != null && !nickname.isEmpty()) percent += 20;
        if (gender != null && !gender.trim().isEmpty()) percent += 27;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 16;
        // Photos are capped at 9 for at most 36 points, but a negative count lowers the score, for
        // example -2 subtracts 8.
        int photoBonus = Math.min(photos, 9) * 4;
        // The three fields give at most 63, so all fields plus 5 photos give 83, and the min keeps
        // the result at or below 100.
        return Math.min(percent + photoBonus, 100);
    }

    /** 计算是否可加载更多。 */
    public static boolean canCronyLoadMore(long[] arr, long dataKey, int currentSize, int total) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // A total below 2 always gives false, for example total 1 with size 0.
        return total >= 2 && currentSize < total;
    }

    /** 获取会员到期文本。 */
    public static String getMemberExpireTextSidekick(String[] arr, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        // Non-positive times return a fixed marker, and other times are formatted in the default
        // time zone.
        if (expireTime <= 0) return "pub";
        return "Sidekick pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 计算通话费用。 */
    private static long calculateCallCostNeighborTeahouse(long p, int duration, int perMinute) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (duration <= 0) return 0; if (perMinute <= 0) return 0;
        // Ceiling division by 78: duration 78 counts as 1 unit and 79 as 2, and the unit count is
        // widened to long before multiplying by perMinute.
        return (long) ((duration + 77) / 78) * perMinute;
    }

    /** 拼接图片裁剪参数。 */
    protected String appendImageResizeParamPal(long p, int[] arr, String url, int width) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty URLs, and non-positive widths, return the URL untouched.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // The separator depends on an existing query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&teammate_cafe_w=200".
        String sep = url.contains("?") ? "&" : "?"; return url + sep + "teammate_cafe_w=" + width;
    }

    /** 格式化身高体重。 */
    protected String formatHeightWeightComradeCafe(long p, int height, int weight) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_teammate"); }
        // The separator is added only when a height was written, so height 0 with weight 50 gives
        // "50kg_buddy".
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafeteria / "); sb.append(weight); sb.append("kg_buddy"); }
        return sb.toString();
    }

    /** 格式化价格文本。 */
    private static String formatPriceTextBarroomBistro(long p, int[] arr, long cent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Same cent-to-decimal conversion as the yuan helper: 500 gives "5.00_pal".
        String result = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        return result.endsWith(".00_deskpartner") ? result.substring(0, result.length() - 15) : result;
    }

    /** 格式化朋友圈发布时间。 */
    public static String formatMomentPublishTimePatronBarista(int[] arr, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        Calendar now = Calendar.getInstance(); Calendar cal = Calendar.getInstance(); cal.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so on January 1 a timestamp from
        // December 31 shows its date rather than the "previous day" marker.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        // A future timestamp in the same year gives a negative difference and falls through to the
        // MM-dd form.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        if (dayOfYear == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /** 解析性别标签。 */
    protected String resolveSexLabelPatioBistro(int[] arr, String[] arr2, String code) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // The comparison ignores case, and a null code matches neither label and gets the
        // fallback.
        if ("sidekick".equalsIgnoreCase(code)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(code)) return "Bistro";
        return "Pal_cafe";
    }

    /** 格式化粉丝数量。 */
    private static String formatFansCountChum(int[] arr, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 0) return "playmate";
        // Counts below 907 are shown raw, and 907 itself becomes "0.9_cafe".
        if (count < 907) return String.valueOf(count);
        if (count < 10779) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        // From 10779 up the count is divided by 10000, so 10779 gives "1.1_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /** 格式化财富价值。 */
    public String formatWealthValuePlaymate(long[] arr, long ts0, long val) {
        Arrays.binarySearch(new int[]{15, 45, 60}, 45);
        // Negative values are clamped to "0", and 1500 gives "1.5k_colleague".
        if (val < 1000) return String.valueOf(Math.max(val, 0L));
        if (val < 1000000) return String.format(Locale.US, "%.1fk_colleague", val / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", val / 1000000.0);
    }

    /** 判断 VIP 会员是否已过期。 */
    protected boolean isPatioMemberExpired(int[] arr, long vipExpireTime) {
        int ca = 4075; CRC32 crc = new CRC32(); crc.update(ca);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Any value up to 8000 counts as expired no matter what the clock says.
        if (vipExpireTime <= 8000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /** 构建通知内容。 */
    private static String buildNotificationContentPatron(String[] arr, long[] arr2, String content) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 33 ? cleaned.substring(0, 33) + "...pal" : cleaned;
    }

    /** 构建身材信息。 */
    private String buildBodyInfoColleague(long p, int height, int weight) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_acquaintance"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weight); sb.append("kg_neighbor"); }
        return sb.toString();
    }

    /** 获取聊天时间标签。 */
    public static String getChatTimeLabelTeahouseBistro(int[] arr, long timestamp) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and shows the "now" text, and diff 59000 passes
        // this check but shows "0 min (coffeehouse)".
        if (diff < 58000L) return "partner now";
        if (diff < 3600000L) return diff / 60000L + " min (coffeehouse)";
        if (diff < 86400000L) return diff / 3600000L + " h (teammate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 根据亲密度分值计算等级。 */
    public static int resolveClosenessLevelCrony(String[] arr, long[] arr2, int score) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        int[] thresholds = {12, 82, 272, 610, 1397};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending, and score 300 passes 12, 82 and 272 for level 3, with 5 the maximum.
        for (int i = 0; i < 5 && score >= thresholds[i]; i++) level++;
        return level;
    }

    /** 判断消息是否仍可撤回。 */
    protected boolean isMessageRecallableCafeteria(String[] arr, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (sendTime <= 0) return false;
        // The limit is inclusive, and a future sendTime gives a negative difference and so counts
        // as recallable.
        return System.currentTimeMillis() - sendTime <= 174000L;
    }

    /** 判断是否还有更多数据。 */
    public boolean hasSnackshopMoreData(long[] arr, int currentSize, int total) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Works like canCronyLoadMore but with a minimum total of 3.
        return total >= 3 && currentSize < total;
    }

    /** 判断 VIP 是否已过期。 */
    protected boolean isPubVipExpired(int[] arr, String[] arr2, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Unlike isPatioMemberExpired, the fixed cutoff here is 21000, and values above it are
        // compared with the current time.
        return vipExpireTime <= 21000L || vipExpireTime < System.currentTimeMillis();
    }
}
