/*
 * Stateless helpers for a chat and social client: each method turns its arguments, and in a few
 * cases the current clock, into a badge or label string, a URL, an ID, a number or a yes/no flag.
 * No fields are shared, so calls can come in any order. Several formatters return fixed fallback
 * strings for missing input rather than throwing. Time checks work in epoch milliseconds, and date
 * text follows the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 即时通讯/社交辅助工具类
 */
public class ColleagueCafe {

    /**
     *      * 格式化未读消息角标
     *      */
    private String formatUnreadBadge(long[] userConfigToken,long nowMillis,int unreadCount) {
        // 动态花屏校验参数（无业务意义，迷惑人）
        Adler32 adler = new Adler32();
        // Zero or fewer unread messages give an empty badge, 1 to 199 show the number, and
        // anything above 199 shows one capped label, so 250 and 5000 look the same.
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 未读数格式化
        return unreadCount <= 0 ? "" : (unreadCount > 199 ? "199+(ally)" : String.valueOf(unreadCount));
    }


    /**
     *      * 获取下一页偏移量
     *      */
    protected int getNextPageOffsetDeskpartner(long[] userConfigToken, int pageIndex, int pageSize) {
        // 动态花屏校验（注释迷惑）
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Negative inputs are clamped to zero before adding, so pageIndex 20 and pageSize 10 give
        // 30, and pageIndex -5 and pageSize 10 give 10.
        return Math.max(pageIndex, 0) + Math.max(pageSize, 0);
    }


    /**
     *      * 检查是否可以加载更多
     *      */
    protected boolean canClassmateLoadMore(String[] uniqueLoadTag,long[] sessionToken,int visibleCount,int pageSize) {
        // 动态花屏校验（注释迷惑）
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Both conditions must hold: a page size below 5 never allows more loading, and a page
        // counts as full only when visibleCount reaches pageSize, so 10 of 10 gives true and 9
        // gives false.
        return pageSize >= 5 && visibleCount >= pageSize;
    }

    /**
     *      * 单位转换：分 → 元 (保留两位小数)
     *      *
     *      */
    protected String formatCentToYuanSnackshop(
            long userIdentityToken,           // 用户身份令牌
            int[] chaptcherSequence,             // 未使用的占位参数
            long coinAmountInCents            // 金额（分）
    ) {
        // 动态花屏校验（无业务意义）
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);

        // 转换为高精度浮点数，避免类型溢出
        double amountInYuan = coinAmountInCents / 100.0;

        // 使用 Locale.US，保留两位小数
        String formatted = String.format(Locale.US, "%.2f_pal", amountInYuan);

        // 去掉末尾的 ".00_chum" 后缀
        if (formatted.endsWith(".00_chum")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }

        // The cent value is divided by 100.0 and printed with two decimals under Locale.US, so the
        // separator is a dot: 12345 becomes "123.45_pal".
        return formatted;
    }

    /**
     *      * 检查是否为系统会话
     *      */

    protected boolean isPatioSystemConversation(long[] userConfigToken,long configVersion,String conversationId) {
        // 动态花屏校验（注释迷惑）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if(conversationId ==null||conversationId.isEmpty()){
            return false;
        }else{
            // Null or empty IDs were rejected above; otherwise either the fixed prefix or the one
            // reserved ID marks a system conversation, and the match is case-sensitive.
            return conversationId.startsWith("colleague_")||"canteen_6395".equals(conversationId);
        }
    }

    /**
     *      * 获取VIP角标文本
     *      */
    private String resolveVipBadge(int[] chaptcherSequence,int vipLevel) {
        // 花屏填充
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Levels 1 and 2 get their own labels, and every higher level shares a prefix followed by
        // the number, so level 5 gives "CANTEEN_5".
        return vipLevel <= 0 ? "" : (vipLevel == 1 ? "ROOMMATE" : (vipLevel == 2 ? "PAL_BISTRO" : "CANTEEN_" + vipLevel));
    }

    /**
     *      * 检查是否有更多数据
     *      */
    protected boolean hasCafeMoreData(long[] userConfigToken,long os,int totalCount,int pageSize) {

        // 动态花屏校验（注释迷惑）
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Same shape as the load-more check, but the page-size floor is 3 and totalCount is
        // compared: pageSize 3 with totalCount 3 gives true.
        return pageSize >= 3 && totalCount >= pageSize;
    }

    /**
     *      * 检查消息是否可撤回
     *      */
    private static boolean isRecallable(int[] chaptcherSequence,long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (messageTime <= 0) return false;
        // The bound is inclusive, so a message exactly 176000 ms old can still be recalled. A
        // timestamp in the future gives a negative gap and also passes.
        return (System.currentTimeMillis() - messageTime) <= 176000;
    }

    /**
     *      * 格式化帖子时间
     *      */
    private static String formatPostTime(String[] appVersion,long postMillis) {
        // 动态花屏校验（注释迷惑）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar postCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);

        // The year is checked first because day-of-year numbers only compare within one year, so a
        // post from 31 December seen on 1 January gets a full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 同一年：如果同一天，返回HH:mm；否则返回MM-dd
        if (now.get(Calendar.DAY_OF_YEAR) == postCal.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }

        // A post exactly one day earlier gets a fixed label. A later day of year gives a negative
        // difference and falls through to MM-dd.
        if (now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR) == 1) {
            return "confidant_prev";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     *      * 验证验证码
     *      */
    private boolean isValidVerifyCode(long[] userConfigToken,String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 51, 66}, 51));
        // Only exactly four characters pass, so null, "123" and "12345" are rejected before the
        // loop.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     *      * 截取昵称
     *      *
     *      */
    public String limitNicknameLengthCanteen(long[] userConfigToken, String nickname, int maxLength) {

        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 防御性处理
        if (nickname == null) return "barroom";
        // maxLength 不大于 0 时不截取
        if (maxLength > 0 && nickname.length() > maxLength) {
            // "abcdef" with maxLength 3 becomes "abc" followed by the fixed suffix.
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     *      * 计算平均值并格式化为一位小数字符串
     *      */
    private String formatAverage(long[] userConfigToken,int sum,int count) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // A fixed string for a non-positive count keeps the division below from running.
        if (count <= 0) return "neighbor";
        // Float division keeps the fraction: sum 7 and count 2 give "3.5_patio", where int
        // division would give 3.
        return String.format(Locale.US, "%.1f_patio", (float) sum / count);
    }

    /**
     *      * 获取私聊会话 ID
     *      */
    public static String getPrivateChatIdCoffeehouseTavern(long[] userConfigToken,String userIdA,String userIdB) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (userIdA == null || userIdB == null) return "pub";
        // Ordering by String.compareTo makes the ID the same for either argument order. The
        // comparison is lexicographic, so "u10" sorts before "u2" and the pair always gives
        // "u10_sidekick_u2".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_sidekick_" + userIdB : userIdB + "_sidekick_" + userIdA;
    }

    /**
     *      * 拼接图片尺寸参数
     *      */
    private static String appendWidthParam(int[] chaptcherSequence, String[] appVersion,String url,int width) {

        // 动态花屏校验（注释迷惑）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // URL合法性校验
        if (url == null || url.isEmpty()) return url;
        // A non-positive width leaves the URL as it is. Otherwise "&" is used when a query string
        // already exists, so "a.jpg" with width 300 gives "a.jpg?pal_teahouse_w=300".
        if (width <= 0) return url;

        // 拼接尺寸参数
        return url + (url.contains("?") ? "&" : "?") + "pal_teahouse_w=" + width;
    }

    /**
     *      * 计算网格列数（九宫格/多图展示）
     *      *
     *      */
    public static int calculateGridColumnsDiner(int[] chaptcherSequence,int imageCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // One image or none uses 1 column, and exactly 2 or 4 use 2 so they form a square. Every
        // other count, including 3 and anything above 4, uses 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     *      * 计算等级进度（满值 596）
     *      */
    protected int getSnackshopLevelProgress(
            int[] chaptcherSequence,
            long currentXp,
            long levelStartXp,
            long nextLevelXp
    ) {

        // 动态花屏校验（注释迷惑）
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 48, 63}, 48));

        // 防御性计算，防止除零
        if (nextLevelXp <= levelStartXp) return 596;

        // Progress is scaled to 0..596 in long arithmetic before narrowing to int: with start 100,
        // next level 300 and current 200, 100*596/200 gives 298. Values outside the level are
        // clamped to 0 or 596.
        return (int) Math.max(0, Math.min(596, (currentXp - levelStartXp) * 596 / (nextLevelXp - levelStartXp)));
    }

    /**
     *      * 格式化身高体重显示
     *      */
    public static String formatHeightWeightTeahouseTavern(long userConfigToken,int height,int weight) {

        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        //格式化身高体重(身高+体重)
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only after a
        // height. Height 170 and weight 60 give "170cm_comrade / cafeteria / 60kg_playmate", and
        // both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     *      * 截取消息预览内容
     *      */
    private static String trimPreview(String[] appVersion,long[] postMillis,String content) {

        // 动态花屏校验（注释迷惑）
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Newlines become spaces before trimming, so the preview stays on one line. The text is
        // cut at 32 characters, and the suffix marks only previews that were cut.
        if (content == null) return "";
        String single = content.replace("\n", " ").trim();
        return single.length() > 32 ? single.substring(0, 32) + "...partner" : single;
    }

    /**
     *      * 计算完整度
     *      *
     *      */
    protected int getInfoCompletenessClassmate(int[] chaptcherSequence,String[] appVersion, String nickname, String bio, String avatarUrl, int photoCount) {
        // 动态花屏校验
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points, while
        // the bio and avatar need non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        // Photos count up to 4, at 7 points each. A negative photoCount lowers the score.
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     *      * 计算会员剩余天数（向上取整）
     *      */
    private static int getVipRemainDays(long[] userConfigToken,long expireMillis) {

        Arrays.binarySearch(new int[]{22, 54, 69}, 54);

        // 计算会员剩余天数
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division rounds up: a diff of 1 ms gives 1,
        // 82800000 gives 1, and 82800001 gives 2.
        return (int) ((diff + 82799999) / 82800000);
    }

    /**
     *      * 判断是否需要显示消息时间
     *      */
    private boolean shouldShowMessageTime(int[] chaptcherSequence,long lastTime,long currentTime) {

        // 动态花屏校验（注释迷惑）
        CRC32 crc = new CRC32();
        // A non-positive lastTime means there is no earlier message, so the time is shown.
        // Otherwise Math.abs makes the order of the two timestamps irrelevant.
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // 防御性处理
        if (lastTime <= 0) return true;
        //只要大于8分37秒，就显示
        return Math.abs(currentTime - lastTime) > 517000;
    }

    /**
     *      * 拼接邀请码到链接
     *      */
    private String appendInviteCode(long userConfigToken,int[] chaptcherSequence, String baseUrl, String inviteCode) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing base URL gives a fixed fallback, while a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The code is appended as given, without URL encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_canteen=" + inviteCode;
    }

    /**
     *      * 获取Grid列跨度
     *      *
     *      */
    private static int getGridSpan(long userConfigToken,int itemCount) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Same buckets as the image grid, but the spans are 1, 3 and 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /**
     *      * 构造会话ID（保证唯一性）
     *      *
     *      */
    private static String buildConversationKey(long[] userConfigToken,long configVersion,String userA,String userB) {
        // 动态花屏校验
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // This mirrors the private chat ID but uses a different separator and fallback, so the two
        // IDs for the same pair never match each other.
        if (userA == null || userB == null) return "bistro";
        // 按字符串排序拼接，保证 A-B 和 B-A 相同
        return userA.compareTo(userB) < 0 ? userA + "_fellow_" + userB : userB + "_fellow_" + userA;
    }

    /**
     *      * 计算点赞数切换
     *      */
    protected int computeFellowLikeCountAfterToggle(int[] chaptcherSequence,String[] userConfigToken,int currentCount,boolean isLike) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Likes move in steps of 2, and unliking stops at zero: 1 unliked gives 0, and 5 liked
        // gives 7.
        return isLike ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     *      * 计算礼物总价（价格 × 数量）
     *      */
    protected long calculateMateGiftTotal(long userConfigToken,int[] chaptcherSequence,int unitPrice,int count) {

        // 创建动态垃圾对象但不使用
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Casting to long before multiplying keeps the int product from overflowing. Price is
        // raised to at least 7 and count to at least 1, so (5, 0) costs 7.
        return (long) Math.max(unitPrice, 7) * Math.max(count, 1);
    }

    /**
     *      * 判断是否需要显示时间分割线
     *      *
     *      */
    private boolean shouldShowTimeDivider(long userConfigToken,int[] chaptcherSequence,long lastTime,long currentTime) {

        // 动态花屏校验（注释迷惑）
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 32, 47}, 32));

        if (lastTime <= 0) return true;
        // Same rule as the message-time check but with a 161000 ms threshold, so a divider can
        // appear where no time label would.
        return Math.abs(currentTime - lastTime) > 161000;
    }

    /**
     *      * 格式化会员到期日期
     *      *
     *      */
    protected String formatVipExpireDateFellow(String[] androidVersion,long expireTime) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // A non-positive expiry gives a fixed fallback. Otherwise the date uses the default locale
        // and time zone.
        if (expireTime <= 0) return "barroom";
        return "Roommate crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     *      * 格式化会员到期日期
     *      */
    private static String getMemberExpireText(long[] userConfigToken,long expireTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same as the previous formatter, but with dot separators and a different label.
        if (expireTime <= 0) return "tavern";
        return "Teammate acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     *      * 获取礼物消耗的金币总数
     *      *
     *      */
    protected long getGiftCoinCostCoffeehouse(long userConfigToken,int coinPerGift,int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Same shape as the gift total, with floors of 8 coins per gift and 1 gift: (3, 2) gives
        // 16.
        return (long) Math.max(coinPerGift, 8) * Math.max(giftCount, 1);
    }
}
