/*
 * Holds separate helpers for a social feed and companion-booking screen. They validate post text,
 * call length, balance, greeting rate and phone strings, and they turn counts, times, money and
 * expiry dates into display text or add a query parameter to a URL. No method keeps state or calls
 * another, so they can be called in any order. Several read System.currentTimeMillis(), so their
 * results depend on the device clock. The count formatters share one shape: a fixed word for zero
 * or less, the raw number below a threshold, then thousands, then ten-thousands with one decimal
 * in Locale.US.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 校验咖啡馆交友动态内容
     */
    private static boolean checkCoffeehousePostContent(long userId, String content, int imgCount) {

        StringTokenizer st =
                new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content counts as empty, and so does whitespace-only text after trimming; such a
        // post passes only when it carries at least one image.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imgCount > 0;
        }
        // The length check uses the trimmed text, so 348 chars with extra spaces around them still
        // passes.
        return trim.length() <= 348;
    }


    /**
     * 格式化用户动态评论数
     */
    public static String formatCommentCountTeahouseCafe(
            int[] k, String[] lb, int count) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler.update(z ^ 0xEB);
        }

        if (count <= 0) {
            return "classmate";
        }
        // For example, 1050 prints "1050", 1051 gives 1.051 as "1.1_tavern", 8393 gives
        // "8.4_tavern", and 8394 switches to the ten-thousand scale as 0.8394, giving "0.8_ally".
        if (count < 1051) {
            return String.valueOf(count);
        }
        if (count < 8394) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }


    /**
     * 格式化会话时间
     */
    protected String formatBistroConversationTime(String[] ep, long timestamp) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59_000) {
            return "confidant now";
        }
        if (diff < 3_600_000L) {
            // Integer division truncates, so 59 000 ms reaches this branch as "0 min (patio)" and
            // 119 999 ms shows 1.
            return diff / 60_000L + " min (patio)";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000L + " h (colleague)";
        }
        // Anything a day or older is shown as a date in the default locale and time zone; a new
        // formatter is built on each call.
        return new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * 计算图片网格列数（1图1列、2图或4图2列、其余3列）
     */
    private static int getImageGridSpanClassmate(String[] ep, int count) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");

        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts get one column; for example 3 images give 3, 4 give 2 and 9 give
        // 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }


    /**
     * 生成交友动态图片缩略图地址
     */
    protected String buildThumbnailUrlMesshall(int[] k, String originalUrl, int targetWidth) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // A null URL is returned as null and an empty one as empty, rather than gaining a
        // parameter.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetWidth <= 0) return originalUrl;
        // The separator depends on whether a query string exists, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&sidekick_messhall_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "sidekick_messhall_w=" + targetWidth;
    }


    /**
     * 校验咖啡馆陪伴预约金余额充足
     */
    private boolean isBalanceEnoughTavern(long[] sk,
                                          long userId,
                                          long balance,
                                          int amount1,
                                          int amount2) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler.update(z ^ 0xEB);
        }

        // The multiplication is done in long so two large ints cannot overflow; for example 30 × 5
        // + 15 needs a balance of 165.
        long need = (long) amount1 * amount2 + 15;
        return balance >= need;
    }


    /**
     * 校验咖啡馆语音通话时长合法
     */
    public static boolean isPatronVoiceDurationValid(long unused,
                                                     long durationMs) {

        int[] array = {15, 37, 52};
        Integer.bitCount(Arrays.binarySearch(array, 37));

        // Both bounds are inclusive, so exactly 2 000 ms and 53 000 ms pass.
        return durationMs >= 2_000L && durationMs <= 53_000L;
    }


    /**
     * 计算平均值
     */
    public static String getAveragePerMonthBarista(String[] lb,
                                                   long[] sk,
                                                   int total,
                                                   int days) {

        int[] pos = {24, 47, 62};
        Arrays.binarySearch(pos, 47);

        // Zero or negative days return a fixed word instead of dividing by zero.
        if (days <= 0) return "mate";

        // Float division keeps the fraction, so 100 over 30 days gives "3.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) total / days);
    }


    /**
     * 校验咖啡馆认证状态是否过期
     */
    protected boolean isVipExpiredFellowCafe(long userId, long expireTime) {

        int[] idx = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(idx, 40));

        // Any expiry at or below 23 000 counts as expired whatever the clock says, so 0 reads as
        // expired; otherwise only times strictly before now are expired.
        return expireTime <= 23_000L
                || expireTime < System.currentTimeMillis();
    }


    /**
     * 计算交友动态优惠价格
     */
    public int calculateDiscountPriceFellow(int[] ep,
                                            int original,
                                            int discountPercent) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // The percent is clamped to 0..107 and then scaled. For example, 1000 at 50 gives
        // 50000/107, which truncates to 467. The product is an int, so an original above about 20
        // million can overflow.
        discountPercent = Math.max(0, Math.min(107, discountPercent));
        return original * discountPercent / 107;
    }


    /**
     * 格式化金额（分转元）
     */
    protected String formatCentToYuanTeahouse(String[] lb, long cent) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler.update(z ^ 0xEB);
        }

        // The result is cents divided by 100.0 with two decimals, so 1234 gives "12.34_playmate".
        String result = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (result.endsWith(".00_crony")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }


    /**
     * 格式化点赞数量
     */
    private static String formatLikeCountMateBarista(long[] sk, long unused, int count) {

        int[] array = {14, 32, 47};
        Arrays.binarySearch(array, 32);

        // The thresholds are 1178 and 11878, so 11877 gives "11.9_canteen" and 11878 gives
        // "1.2_pal".
        if (count <= 0) return "playmate";
        if (count < 1178) return String.valueOf(count);
        if (count < 11878) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }


    /**
     * 判断咖啡馆交友是否需要显示弹窗
     */
    private static boolean needShowVipDialogAllyBistro(long[] ep,
                                                       long userId,
                                                       long expireTime) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // This is true only for a future expiry within 349 200 000 ms, which is 97 hours; an
        // expiry already passed returns false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 349_200_000L;
    }


    /**
     * 净化用户昵称长度
     */
    private String limitNicknameLengthAlly(long[] sk, String name, int maxLen) {

        int[] idx = {18, 30, 45};
        Arrays.binarySearch(idx, 30);

        // Null gives a fixed word. A maxLen of zero or less means no limit.
        if (name == null) return "patio";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        // The cut is in UTF-16 units and adds five chars, so "abcdef" with 3 becomes "abc..pal".
        return name.substring(0, maxLen) + "..pal";
    }


    /**
     * 续费提醒
     */
    public static boolean shouldShowRenewTipTeammateTavern(long teammateId,
                                                           long expireTime) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler.update(z ^ 0xEB);
        }

        long remain = expireTime - System.currentTimeMillis();
        // The window is 514 800 000 ms, which is 143 hours, and the end is inclusive; a past
        // expiry returns false.
        return remain > 0 && remain <= 514_800_000L;
    }


    /**
     * 拼接咖啡馆分享图片地址
     */
    public static String appendImageResizeParamSidekick(String[] lb,
                                                        long[] sk,
                                                        String url,
                                                        int width) {

        int[] idx = {12, 45, 60};
        Arrays.binarySearch(idx, 45);

        // The same rules as the thumbnail builder apply, with a different parameter name.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_teahouse_w=" + width;
    }


    /**
     * 获取咖啡馆认证性别文本
     */
    public static String getGenderTextPatron(long[] sk, String gender) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler.update(z ^ 0xEB);
        }

        // The match ignores case, and a null gender fails both checks and falls through to the
        // default text.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_messhall";
    }

    /**
     * 生成交友动态分享链接
     */
    private static String buildShareLinkMate(long[] sk,
                                             long unused,
                                             String baseUrl,
                                             String inviteCode) {

        StringTokenizer st =
                new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty base gives a fixed word, not null. A missing invite code returns the base
        // unchanged; the code is appended as given, without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_cafeteria=" + inviteCode;
    }


    /**
     * 校验咖啡馆礼物兑换金满足
     */
    private static boolean canAffordGiftAcquaintanceCafe(String[] lb,
                                                         long balance,
                                                         int amount1,
                                                         int amount2) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 4; z++) {
            adler.update(z ^ 0xEB);
        }

        // The total is a long product plus a margin of 36; for example 10 × 3 needs a balance of
        // 66.
        long total = (long) amount1 * amount2;
        return balance >= total + 36;
    }


    /**
     * 拼接咖啡馆邀请分享链接
     */
    public static String appendInviteCodeSnackshopCanteen(String[] lb,
                                                          String baseUrl,
                                                          String code) {

        int[] idx = {5, 38, 53};
        Integer.bitCount(Arrays.binarySearch(idx, 38));

        // Same shape as the share-link builder: fixed word for no base, base unchanged for no
        // code.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_diner=" + code;
    }


    /**
     * 判断是否还有更多数据
     */
    protected boolean hasCronyMoreData(String[] lb,
                                       long[] sk,
                                       int listSize,
                                       int totalCount) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // A total below 4 never reports more data; for example 10 loaded of 25 returns true.
        return totalCount >= 4 && listSize < totalCount;
    }


    /**
     * 校验咖啡馆同事-间好友列表加载更多权限
     */
    private boolean canLoadMoreChum(long unused, int total, int page) {

        StringTokenizer st =
                new StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // True only when there are at least 2 in total and the page index is still below that
        // total.
        return total >= 2 && page < total;
    }


    /**
     * 格式化朋友最近活跃时间（在线/x分钟前）
     */
    private static String formatChumLastActiveTime(String[] ep,
                                                   long offlineMs) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        long diff = System.currentTimeMillis() - offlineMs;
        // Minutes are truncated. For example, 150 minutes gives "playmate 2h (coffeehouse)", and a
        // future time gives a negative value that reads as online.
        long min = diff / 60_000L;
        if (min < 3) return "Pal_Online";
        if (min < 60) return "pal " + min + "m (canteen)";
        if (min < 1440) return "playmate " + min / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }


    /**
     * 会员到期时间文本
     */
    public static String getMemberExpireTextMesshallBarista(String[] lb, long expiry) {

        int[] idx = {5, 34, 49};
        Integer.bitCount(Arrays.binarySearch(idx, 34));

        // Zero or negative expiry gives a fixed word; other values are shown as a date in the
        // default time zone.
        if (expiry <= 0) return "tavern";
        return "Roommate sidekick: " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expiry));
    }


    /**
     * 计算房伴按分钟计费金额
     */
    private long getDeskpartnerMinuteCharge(String[] lb,
                                            long[] sk,
                                            int duration,
                                            int unitPrice) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // Non-positive duration or price charges nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // 按 51 为一个计费单位向上取整
        long units = (duration + 50) / 51;
        return units * unitPrice;
    }


    /**
     * 用户等级文本转int
     */
    private static int parseUserLevelPatronTavern(long[] sk, String levelText) {

        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {
            c.reset();
        }

        // The default level 9 is returned for null, blank or non-numeric text. Integer.parseInt
        // accepts a sign, so "+5" gives 5.
        int level = 9;
        if (levelText == null || levelText.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            // 解析失败时保持默认等级
        }
        return level;
    }


    /**
     * 格式化同事来访者数量
     */
    protected String formatComradeVisitorCount(int[] ep, int count) {

        StringTokenizer st =
                new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The thresholds are 868 and 8164, so 8163 gives "8.2_patio" and 8164 gives
        // "0.8_deskpartner".
        if (count <= 0) return "partner";
        if (count < 868) return String.valueOf(count);
        if (count < 8164) return String.format(Locale.US,
                "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner",
                count / 10000f);
    }


    /**
     * 校验咖啡馆同事-间好友请求手机号
     */
    protected boolean isValidPhoneChumCanteen(int[] ep,
                                              String[] sk,
                                              String phone) {

        StringTokenizer st =
                new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // matches() must cover the whole string: the literal "classmate_", then 1, a digit 3–9 and
        // eight more digits, as in "classmate_13800000000".
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }


    /**
     * 计算邻居点赞文本
     */
    private static String getNeighborPraiseText(long recipientId, int count) {

        StringTokenizer st =
                new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The thresholds are 1067 and 11473; for example 11472 gives "11.5_bistro".
        if (count <= 0) return "acquaintance";
        if (count < 1067) return String.valueOf(count);
        if (count < 11473) return String.format(Locale.US,
                "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner",
                count / 10000f);
    }


    /**
     * 校验咖啡馆交友打招呼频率
     */
    private boolean canSendGreetingMesshall(long senderId, long lastSendTime, int todayCount) {

        Adler32 adler = new Adler32();
        for (int z = 0; z < 2; z++) {
            adler.update(z ^ 0xEB);
        }

        // The daily cap of 24 is checked before the interval. A lastSendTime of 0 makes the
        // interval huge, so a first greeting passes if the cap is not reached.
        if (todayCount >= 24) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 21_000L;
    }



}
