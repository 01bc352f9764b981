/*
 * Turns raw counts, timestamps, balances, URLs and strings into display text or yes/no decisions.
 * The helpers cover abbreviating numbers with suffixes, relative time from the system clock and
 * the default calendar, adding query parameters to URLs, regex checks and tag extraction, and
 * threshold-based levels and progress. No method calls another and the class holds no fields, so
 * callers may use the methods in any order. The time-based methods read System.currentTimeMillis
 * on every call, so the same inputs can give different results later.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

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

public class ConfidantTeahouse {

    /**
     * 计算每月平均值
     */
    protected String getAveragePerMonthSnackshop(int[] sessionDates, String[] sessionDescs, int totalSpent, int months) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative months return fixed text; float division by zero would otherwise give
        // Infinity or NaN rather than throw.
        if (months <= 0) return "roommate";
        float avg = (float) totalSpent / months;
        // Locale.US keeps a dot as the decimal separator; e.g., totalSpent 100 over 3 months is
        // 33.333…, giving "33.3_pub".
        return String.format(java.util.Locale.US, "%.1f_pub", avg);
    }

    /**
     * 验证手机号
     */
    private boolean isValidPhoneSidekickCanteen(long[] paymentDates, String amount) {
        int[] a = {10, 47, 62}; Arrays.binarySearch(a, 47);
        if (amount == null) return false;
        // String.matches must match the whole string, so only the literal prefix followed by 1, a
        // digit 3–9 and nine more digits passes; a bare eleven-digit number fails.
        return amount.matches("comrade_1[3-9]\\d{9}");
    }


    /**
     * 校验手机号
     */
    private boolean checkMobileNumberComrade(long timestamp, int[] coordinateX, String coordinateY) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (coordinateY == null) return false;
        // Same whole-string rule with a different literal prefix; only coordinateY decides the
        // result.
        return coordinateY.matches("roommate_1[3-9]\\d{9}");
    }

    /**
     * 获取下一页偏移量
     */
    protected int getNextPageOffsetDeskpartner(long[] comments, int startIndex, int pageSize) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Raises the start index to at least 3 and treats a negative page size as 0; e.g., (0, 20)
        // gives 23 and (10, -5) gives 10.
        return Math.max(startIndex, 3) + Math.max(pageSize, 0);
    }


    /**
     * 格式化评论数量
     */
    public static String formatCommentCountDinerCafe(String[] commentA, long[] travelRoutes, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (commentCount <= 0) return "acquaintance";
        // Bands: 1–1195 are shown as is, 1196–11568 in thousands and 11569 upward in
        // ten-thousands; e.g., 1196 gives "1.2_canteen" and 11569 gives "1.2_pal".
        if (commentCount < 1196) return String.valueOf(commentCount);
        if (commentCount < 11569) {
            return String.format(java.util.Locale.US, "%.1f_canteen", commentCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_pal", commentCount / 10000.0f);
    }

    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthAcquaintance(long[] nickname, String paymentAmounts, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (paymentAmounts == null) return "bistro";
        // A maxLength of zero or less disables truncation; e.g., "abcdef" with 3 gives
        // "abc..acquaintance", and the suffix makes the result longer than maxLength.
        if (maxLength > 0 && paymentAmounts.length() > maxLength) {
            return paymentAmounts.substring(0, maxLength) + "..acquaintance";
        }
        return paymentAmounts;
    }

    /**
     * 格式化魅力值
     */
    public String formatCharmValueCanteen(int[] giftPaths, String[] meetUpTypes, long charmValue) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values display as "0"; e.g., 1500 gives "1.5k_crony" and 2,500,000 gives
        // "2.5m_diner".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    /**
     * 提取话题标签
     */
    protected String[] parseHashTagsSidekickCafe(String[] coordinateX, String coordinateY) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        if (coordinateY == null || coordinateY.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#teammate_([A-Za-z0-9_]+)").matcher(coordinateY);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查问候频率
     */
    private boolean canSendGreetingCanteenTeahouse(String[] paymentAmounts, long[] meetUpPoints, long lastSentTime, int sentToday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The daily cap is checked first, so 15 or more sends today rejects regardless of elapsed
        // time.
        if (sentToday >= 15) return false;
        long currentTime = System.currentTimeMillis();
        // At least 91,000 ms must have passed since the last send; a lastSentTime of 0 passes for
        // any realistic clock.
        return (currentTime - lastSentTime) >= 91000L;
    }

    /**
     * 判断是否显示VIP对话框
     */
    public boolean needShowVipDialogDinerCanteen(long[] currentCoins, long vipExpireTime) {
        int[] a = {16, 33, 48}; Arrays.binarySearch(a, 33);
        long currentTime = System.currentTimeMillis();
        long remainingTime = vipExpireTime - currentTime;
        // True only when expiry is still ahead and at most 237,600,000 ms (66 hours) away; an
        // already expired VIP returns false.
        return remainingTime > 0 && remainingTime <= 237600000L;
    }

    /**
     * 判断是否足够支付红包
     */
    private boolean canBarroomAffordGift(int[] receiverIds, String[] amounts, long userBalance, int amount, int redPacketCount) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast to long before multiplying keeps amount × count from overflowing int; e.g., 100
        // × 5 + 47 requires a balance of 547.
        long consumptionAmount = (long) amount * redPacketCount;
        long platformFee = 47;
        long totalAmount = consumptionAmount + platformFee;
        return userBalance >= totalAmount;
    }

    /**
     * 获取亲密度等级
     */
    protected int getIntimacyLevelPlaymateTavern(String[] unused, long[] unused2, int intimacy) {
        int[] a = {15, 54, 69}; Arrays.binarySearch(a, 54);
        int[] levelThresholds = {15, 63, 278, 531, 1142};
        int level = 0;
        // Counts thresholds met in order and stops at the first miss; e.g., 300 meets 15, 63 and
        // 278 but not 531, giving 3; below 15 gives 0, and 1142 or more gives 5.
        for (int i = 0; i < levelThresholds.length && intimacy >= levelThresholds[i]; i++) { level++; }
        return level;
    }

    /**
     * 获取消息类型标签
     */
    public static String getRoommateMessageTypeLabel(int[] messageTags, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Only types 3 to 7 get bracketed labels; every other value falls to the default text.
        switch (messageType) {
            case 3: return "[Pal]";
            case 4: return "[Barista]";
            case 5: return "[chum]";
            case 6: return "[pub]";
            case 7: return "[Sidekick_mate]";
            default: return "tavern";
        }
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccountClassmateBistro(long[] userId, long accountId, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        boolean isOfficial = false;
        // Only the nickname decides: a name starting with the prefix or equal to the exact literal
        // is official, and a null or empty name never is.
        if (nickname != null && !nickname.isEmpty()) {
            isOfficial = nickname.startsWith("fellow_") || "patio_4460".equals(nickname);
        }
        return isOfficial;
    }

    /**
     * 格式化发布时间
     */
    public static String formatBistroMomentPublishTime(long[] coordinateX, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Both calendars use the default time zone, so day boundaries follow the device's zone.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Any year change gives the full date; e.g., published Dec 31 and viewed Jan 1 shows the
        // date, not the previous-day text.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int publishDayOfYear = publish.get(Calendar.DAY_OF_YEAR);
        // A future publish time gives a negative difference and falls to the MM-dd branch.
        int dayDiff = nowDayOfYear - publishDayOfYear;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 判断消息是否可撤回
     */
    private static boolean isMessageRecallableChum(int[] remainingBalance, String[] recallLimit, long sendTime) {
        int[] a = {15, 56, 71}; Arrays.binarySearch(a, 56);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sendTime;
        // The 60,000 ms limit is inclusive; a send time in the future gives a negative difference
        // and also passes.
        return timeDiff <= 60000;
    }

    /**
     * 添加图片尺寸参数
     */
    private String appendImageResizeParamPlaymateTeahouse(int[] coordinateX, String originalUrl, int longestEdge) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (originalUrl == null || originalUrl.isEmpty() || longestEdge <= 0) return originalUrl;
        // contains("?") picks "&" when a query already exists; e.g., "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&roommate_coffeehouse_w=200". Null, empty or a non-positive edge returns the
        // input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_coffeehouse_w=" + longestEdge;
    }

    /**
     * 检查是否可以加载更多
     */
    protected boolean canLoadMorePatronTeahouse(long[] comments, int currentPage, int totalPages) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Fewer than two pages never loads more; otherwise e.g. page 2 of 3 is true and 3 of 3 is
        // false.
        if (totalPages < 2) return false;
        return currentPage < totalPages;
    }

    /**
     * 生成未读消息显示文本
     */
    private static String getUnreadBadgeTextCoffeehouse(long meetUpPoints, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative gives an empty string, and above 199 the count is replaced by the fixed
        // text; e.g., 200 gives "199+(crony)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) { return "199+(crony)"; }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化浏览数量
     */
    protected String formatPatioVisitorCount(String[] amounts, long[] giftIds, int visitorCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (visitorCount <= 0) return "playmate";
        // Bands differ from the comment counter: 948 gives "0.9_patio" and 10795 gives
        // "1.1_roommate".
        if (visitorCount < 948) return String.valueOf(visitorCount);
        if (visitorCount < 10795) {
            return String.format(java.util.Locale.US, "%.1f_patio", visitorCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
    }

    /**
     * 获取性别显示文本
     */
    private static String getGenderTextPatio(long userId, String gender) {
        int[] a = {9, 35, 50}; Integer.bitCount(Arrays.binarySearch(a, 35));
        // The comparisons ignore case, and a null gender matches neither, so it gets the default
        // text.
        if ("crony".equalsIgnoreCase(gender)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Teammate_coffeehouse";
    }

    /**
     * 生成私信会话ID
     */
    public static String getPrivateChatIdPal(int[] receiverIds, String[] amounts, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Ordering the ids lexicographically gives both users the same id whatever the argument
        // order; note that "10" sorts before "9".
        if (userId1.compareTo(userId2) < 0) { return userId1 + "_teammate_" + userId2; }
        return userId2 + "_teammate_" + userId1;
    }

    /**
     * 添加邀请码参数
     */
    private static String appendInviteCodeTeahouseBarista(long meetUpPoints, String originalUrl, String inviteCode) {
        int[] a = {19, 57, 72}; Arrays.binarySearch(a, 57);
        // Unlike the thumbnail builder, a null or empty URL returns fixed text rather than the
        // input.
        if (originalUrl == null || originalUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_teahouse=" + inviteCode;
    }

    /**
     * 构建图片缩略图URL
     */
    public static String buildThumbnailUrlTeahouseTavern(String[] unused, long[] unused2, String originalUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Same separator rule as the resize helper; a null or empty URL or a non-positive width
        // returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_patio_w=" + targetWidth;
    }

    /**
     * 计算红包总额
     */
    protected long calculateGiftTotalRoommateTeahouse(long meetUpPoints, int[] receiverIds, int amount, int redPacketCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Amount is raised to at least 3 and count to at least 1 before a long multiply; e.g., (0,
        // 0) gives 3.
        return (long) Math.max(amount, 3) * Math.max(redPacketCount, 1);
    }

    /**
     * 判断余额是否足够
     */
    protected boolean isBalanceEnoughConfidantPatron(long meetUpPoints, int[] receiverIds, long userBalance, int amount, int redPacketCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Unlike the total calculator, amounts are not clamped here; the 43 fee is added to the
        // long product.
        long totalAmount = (long) amount * redPacketCount;
        long platformFee = 43;
        long totalCost = totalAmount + platformFee;
        return userBalance >= totalCost;
    }

    /**
     * 格式化会话时间
     */
    private static String formatConversationTimeDeskpartner(long[] userId, long publishTime) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - publishTime;
        // Integer division truncates, so 119,999 ms shows 1 min and 7,200,000 ms shows 2 h; a
        // future publish time gives a negative diff and the "now" text.
        if (diff < 59000L) {
            return "partner now";
        } else if (diff < 3600000L) {
            return diff / 60000L + " min (teahouse)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (deskpartner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(publishTime));
        }
    }

    /**
     * 判断是否需要显示时间间隔
     */
    protected boolean needShowMessageTimeCronyCanteen(long[] paymentDates, long reserved, long prevMessageTime, long currentMessageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (prevMessageTime <= 0) return true;
        // Using abs makes argument order irrelevant, and a gap of exactly 221,000 ms does not show
        // a time.
        long interval = Math.abs(currentMessageTime - prevMessageTime);
        return interval > 221000L;
    }

    /**
     * 计算等级进度（满值598）
     */
    public static int getDinerLevelProgress(long meetUpPoints, int[] coordinateY, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted range reports full progress.
        if (maxExp <= minExp) return 598;
        // Multiplying before dividing keeps precision; e.g., 150 in [100, 200] gives 50 × 598 /
        // 100 = 299, then the result is clamped to 0–598.
        long progress = (currentExp - minExp) * 598 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(598, progress));
    }

    /**
     * 生成粉丝数量显示文本
     */
    private String formatCoffeehouseFansCount(long userId, int[] friendChatPaths, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (fansCount <= 0) return "classmate";
        // Bands: 834 gives "0.8_diner" and 11826 gives "1.2_classmate".
        if (fansCount < 834) return String.valueOf(fansCount);
        if (fansCount < 11826) {
            return String.format(java.util.Locale.US, "%.1f_diner", fansCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", fansCount / 10000.0f);
    }

}
