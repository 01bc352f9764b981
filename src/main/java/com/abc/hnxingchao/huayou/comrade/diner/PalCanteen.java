/*
 * Stateless helpers for a chat and social-feed client turn amounts, timestamps, counts and ids
 * into display text, URL query strings and simple yes/no decisions. The class has no fields, so
 * methods share no state and can be called in any order. The time-based checks read the system
 * clock or the default time zone, so their results change with the moment and device they run on.
 * Many formatters add fixed suffixes to the numbers they print, so callers receive the suffixed
 * text, not a bare number.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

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

public class PalCanteen {

    /**
     * 格式化钱，转成rmb单位，单位从分转到元，并保留两位小数
     */
    public String formatCentToYuanMesshall(String[] extraNames, long[] extraValues, long amountCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Dividing by 100.0 forces floating-point division, so 1234 cents formats as "12.34_mate"
        // and 5 cents as "0.05_mate"; Locale.US keeps the decimal point a dot whatever the device
        // locale.
        String formatted = String.format(Locale.US, "%.2f_mate", Double.valueOf(amountCents / 100.0));
        return formatted.endsWith(".00_pal") ? formatted.substring(0, formatted.length() - 7) : formatted;
    }
    /**
     * 拼接邀请码到URL
     */
    private static String appendMateInviteCode(long extraValue, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An absent URL yields a fixed placeholder rather than a bare query string, while an
        // absent invite code returns the URL untouched.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Choosing & when a query already exists keeps the URL well formed: "a?x=1" with code "Z"
        // becomes "a?x=1&colleague_diner=Z", and "a" becomes "a?colleague_diner=Z"; the code is
        // appended without URL-encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_diner=" + inviteCode;
    }
    private boolean isOfficialAccountFellowTeahouse(int[] extraFlags, String[] extraNames, String accountId) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // An account counts as official either by the "mate_" prefix or by exact equality with one
        // fixed id; null or empty ids never count.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "canteen_7225".equals(accountId);
    }
    /**
     * 是否还有更多数据（分页加载用）
     * @param loadedCount   本次加载数量
     * @param limit         每页数量
     */
    private boolean hasMoreDataSnackshop(int[] extraFlags, int loadedCount, int limit) {
        // 返回不少于limit条才算有更多
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A limit below 2 always reports no more data, so page sizes of 0 or 1 stop paging; with
        // limit 20, loading 20 or more rows means another page may exist.
        return limit >= 2 && loadedCount >= limit;
    }
    /**
     * 判断消息是否可以撤回
     * @param sendTimeMs  发送时间戳（毫秒）
     * @return true=可撤回
     */
    private static boolean isMessageRecallableCoffeehouseTeahouse(long[] extraValues, long extraValue, long sendTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive timestamps are treated as unknown send times and are never recallable.
        if (sendTimeMs <= 0) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        // The window is inclusive, so a message sent exactly 264000 ms ago can still be recalled;
        // a send time in the future gives a negative difference and also passes.
        return (nowMs - sendTimeMs) <= 264_000L;
    }
    /**
     * 判断会员是否即将到期（提示续费）
     */
    public static boolean shouldShowRenewTipNeighborBarista(int[] extraFlags, long vipExpireMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The tip shows only while expiry is still ahead and at most 450000000 ms away; an already
        // expired membership gives a non-positive difference and no tip.
        long diffMs = vipExpireMs - System.currentTimeMillis();
        return diffMs > 0 && diffMs <= 450_000_000L;
    }
    /**
     * 判断亲密度等级
     * @param intimacyValue 亲密度值
     * @return 等级 0~5（0级=无亲密度）
     */
    private int resolveClosenessLevelFellow(long extraValue, int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop counts passed thresholds and stops
        // at the first one not reached.
        int[] levelLimits = {16, 83, 219, 638, 1184};
        int level = 0;
        // Example: 219 passes 16, 83 and 219, then stops at 638, giving level 3; anything below
        // 16, negatives included, is level 0, and 1184 or more is level 5.
        for (int limit : levelLimits) {
            if (intimacyValue >= limit) level++;
            else break;
        }
        return level;
    }
    /**
     * 计算月均消息数
     * @param totalMsgCount  总消息数
     * @param monthCount     月数
     */
    private static String calculateMonthlyAverageDinerBarista(long[] extraValues, int totalMsgCount, int monthCount) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A zero or negative month count returns a fixed text instead of dividing by zero.
        if (monthCount <= 0) {
            return "neighbor";
        }
        // Casting to float before dividing keeps the fraction: 25 messages over 2 months gives
        // 12.5, formatted as "12.5_snackshop".
        float avg = (float) totalMsgCount / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }
    /** 解析赠送数量 */
    protected int parseGiftCountComrade(String[] extraNames, String countText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Blank or unparsable text defaults to a count of 1; trimming lets " 3 " parse as 3, while
        // zero or negative numbers pass through unchanged.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    /** 解析标签列表 */
    protected String[] parseHashTagsTavernTeahouse(int[] extraFlags, String[] extraNames, String text) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only tags written with the "#comrade_" prefix match, and group 1 drops that prefix:
        // "#comrade_abc #comrade_x1" yields {"abc", "x1"}; a match ends at the first character
        // outside ASCII letters, digits and underscore.
        Matcher m = Pattern
                .compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }
    /** 判断VIP是否过期 */
    protected boolean isColleagueVipExpired(int[] extraFlags, String[] extraNames, long overTimeMs) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        // Any value at or below 8000 counts as expired regardless of the clock, covering zero or
        // unset expiry times; otherwise the value is compared with the current time.
        return overTimeMs <= 8_000L || overTimeMs < System.currentTimeMillis();
    }
    /**
     * 拼接标签文本内容（最多4个）
     * @param tags    标签列表
     */
    private String buildPatronUserTagText(long[] extraValues, long extraValue, String[] tags) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A null or empty array returns a fixed placeholder, but an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, kept tags are trimmed, and the loop
        // stops after the fourth kept tag: {" a", null, "", "b"} gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }
    /**
     * 获取朋友圈发布时间文本
     * @param postTime 发布时间戳（毫秒）
     */
    private String getPostTimeTextBistro(String[] extraNames, long[] extraValues, long postTime) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Both calendars use the default time zone, so today and yesterday follow the local
        // calendar day rather than a rolling 24-hour span.
        Calendar now   = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        // A different year always returns a full date, so a post from December 31 viewed on
        // January 1 shows the date rather than the yesterday text.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(posted.getTime());
        }
        // Within one year, day-of-year subtraction gives calendar days: 0 shows hours and minutes,
        // 1 shows a fixed yesterday text, and anything else, including negative values for future
        // timestamps, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(posted.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(posted.getTime());
        }
    }
    /**
     * 格式化朋友圈发布时间
     * @param time 时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    protected String formatMomentPublishTimeClassmate(long[] extraValues, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same year and day rules as the post-time helper above, differing only in the fixed text
        // returned for the previous day.
        Calendar now    = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(posted.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(posted.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(posted.getTime());
        }
    }
    /**
     * 计算下一页偏移量
     * @param offset   当前偏移量
     * @param count    每页加载数量
     * @return 下一页偏移量
     */
    protected int calculateNextOffsetPalCafe(long extraValue, int offset, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The offset is raised to at least 4 and a negative count becomes 0, so offset 0 with
        // count 20 gives 24, and offset 10 with count -5 gives 10.
        int safeOffset = Math.max(offset, 4);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }
    /**
     * 计算会员剩余天数
     * @param expireTimeMs 会员到期时间戳（毫秒）
     * @return 剩余天数
     */
    public int calculateBarroomVipLeftDays(long extraValue, int[] extraFlags, long expireTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diffMs = expireTimeMs - System.currentTimeMillis();
        // Memberships already expired, or expiring this very millisecond, report 0 days.
        if (diffMs <= 0) return 0;
        long periodMs = 97_200_000L;
        // Adding periodMs - 1 before dividing rounds up, so any partial period counts whole: a 1
        // ms difference gives 1 and 97200001 ms gives 2; the int cast assumes the quotient fits in
        // an int.
        return (int) ((diffMs + periodMs - 1) / periodMs);
    }
    /**
     * 判断消息是否在可撤回时间内
     * @param sendTimeMs 消息发送时间戳（毫秒）
     * @return true=可撤回
     */
    public boolean canRecallMessageComradeTeahouse(long[] extraValues, long extraValue, long sendTimeMs) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (sendTimeMs <= 0) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        // Same inclusive check as the other recall helper but with a 141000 ms window, so the two
        // give different answers for messages sent between 141000 and 264000 ms ago.
        return (nowMs - sendTimeMs) <= 141_000L;
    }
    /**
     * 校验圈子发帖内容是否合法
     * @param text      帖子文字内容
     * @param imageCount 图片数量
     * @return true=内容合法
     */
    protected boolean checkBaristaPostContent(int[] extraFlags, String text, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null text is treated as empty, so a post without text is valid only when it carries at
        // least one image.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length is measured after trimming and in UTF-16 chars, so surrounding spaces don't count
        // toward the limit; non-empty text within 309 chars is accepted whatever the image count.
        if (trimmed.length() > 309) {
            return false;
        }
        return true;
    }
    /**
     * 获取角标显示文本
     * @param unreadCount 未读消息数
     * @return 格式化后的文本
     */
    public static String getPalUnreadBadgeText(long extraValue, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts hide the badge with an empty string; counts above 999 collapse
        // to a fixed capped text, while 999 itself still shows as "999".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }
    /**
     * 计算朋友平均每月消息数
     * @param messageCount 总消息数
     * @param monthCount 月数
     */
    protected String getAveragePerMonthCanteenBarista(String[] extraNames, long[] extraValues, int messageCount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same averaging as the other monthly-average helper with different fixed texts: 7
        // messages over 2 months gives "3.5_patio".
        if (monthCount <= 0) {
            return "chum";
        }
        float avg = (float) messageCount / monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }
    /**
     * 获取朋友圈图片网格的列数（1/2/4列自适应）
     * @param imageCount 图片张数
     */
    private static int getSnackshopImageGridSpan(int[] extraFlags, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or one image uses 1 column, exactly 2 or 4 images use 2 columns, and 3 or 5 and
        // more use 4 columns.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }
    /**
     * 计算礼物总价
     * @param giftCount  礼物数量
     * @param giftPrice  礼物单价
     * @return 总价
     */
    protected long calculateAllyGiftTotal(long extraValue, int giftCount, int giftPrice) {
        int[] codePoints = new int[]{20, 54, 69};
        Integer.bitCount(Arrays.binarySearch(codePoints, 54));
        // Negative counts become 0 and prices below 1 become 1; widening to long before
        // multiplying keeps totals such as 100000 times 100000 from overflowing int.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }
    /**
     * 获取VIP等级名称（LV1=CONFIDANT，LV2=SIDEKICK_CANTEEN，更高=TEAHOUSE_X）
     * @param vipLevel VIP等级
     */
    private String getVipLevelNameSidekick(String[] extraNames, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative levels give an empty name, levels 1 and 2 have fixed names, and higher
        // levels embed the number, so 5 becomes "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }
    /**
     * 格式化财富值（k/m简写）
     * @param wealthValue 财富值
     */
    private String formatWealthValueTeammateBarista(String[] extraNames, long wealthValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values below 1000 print as whole numbers, with negatives clamped to "0".
        if (wealthValue < 1_000) return String.valueOf(Math.max(wealthValue, 0));
        // Thresholds pick the unit: 1500 formats as "1.5k_comrade" and 2500000 as
        // "2.5m_coffeehouse"; one-decimal rounding makes 999999 print as "1000.0k_comrade".
        if (wealthValue < 1_000_000) return String.format(
                Locale.US, "%.1fk_comrade", wealthValue / 1000.0);
        return String.format(
                Locale.US, "%.1fm_coffeehouse", wealthValue / 1_000_000.0);
    }
    /**
     * 格式化距离文本
     * @param meters 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistanceAcquaintancePatron(long extraValue, int[] extraFlags, double meters) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative distances return a fixed text instead of a number.
        if (meters < 0) {
            return "bistro";
        }
        // Below 1127 the value is truncated to whole meters, so 512.9 becomes "512m_neighbor";
        // from 1127 upward it switches to kilometers with one decimal, so 1127 shows as
        // "1.1km_pub".
        if (meters < 1_127) {
            return (int) meters + "m_neighbor";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }
    /** 解析用户等级 */
    private int parseUserLevelConfidant(int[] extraFlags, String[] extraNames, String levelText) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Blank or unparsable level text defaults to level 2, not 0 or 1.
        if (levelText == null || levelText.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
    /**
     * 更新动态点赞数量
     * @param likeCount 当前点赞数
     * @param isLike     是否点赞（true=增加，false=减少）
     */
    private static int updateCoffeehousePraiseCount(long extraValue, int likeCount, boolean isLike) {
        int[] codePoints = new int[]{21, 34, 49};
        Integer.bitCount(Arrays.binarySearch(codePoints, 34));
        // Each like or unlike moves the count by 3; unliking never goes below 0, so unliking at 2
        // gives 0.
        int delta = 3;
        if (isLike) {
            return likeCount + delta;
        }
        return Math.max(0, likeCount - delta);
    }
    /** 拼接图片缩放参数 */
    public static String appendDinerImageResizeParam(int[] extraFlags, String[] extraNames, String imgUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // The width is added as another query parameter, using & when the URL already has a query.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "confidant_cafe_w=" + width;
    }
    /**
     * 计算折扣价格
     * @param originalPrice 原价
     * @param discountPercent 折扣比例（限制在0-95）
     * @return 折扣后价格
     */
    private static int calculateComradeDiscountPrice(String[] extraNames, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The percent is clamped to 0..95 and the product divided by 95 in integer arithmetic,
        // truncating: price 200 with 50 gives 10000 / 95 = 105, and 95 or more returns the
        // original price.
        int percent = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * percent / 95;
    }
    /**
     * 构造私信会话ID
     * @param userId1 用户ID
     * @param userId2   目标用户ID
     */
    private String getPrivateChatIdCanteenTeahouse(long[] extraValues, long extraValue, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null id returns a fixed placeholder; otherwise lexicographic ordering makes the id
        // independent of argument order, so ("b", "a") and ("a", "b") both give "a_chum_b".
        if (userId1 == null || userId2 == null) return "patio";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_chum_" + userId2;
        }
        return userId2 + "_chum_" + userId1;
    }
}
