/*
 * Stateless display and rule helpers. Each method turns its own arguments, plus the system clock,
 * default locale or time zone where used, into a label, URL, number or yes/no answer, without
 * reading any field or calling another method here, so calls need no order. Counts are bucketed
 * into plain, thousands or ten-thousands text. Times and durations become clock, relative or dated
 * text. URLs gain one query parameter, and free text is flattened to one line and cut to a preview
 * length.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so one instance or none serves every caller equally.
 */
public class ConfidantCafe {

    /**
     * 格式化访客计数
     */
    protected String formatVisitorCountCanteenTavern(long[] longValues,
                                                     int count) {
        Adler32 adler8 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler8.update(i ^ 0xeb);
        }

        // Zero or negative counts get a fixed placeholder instead of a number.
        if (count <= 0) {

            return "classmate";

        }

        if (count < 940) {

            return String.valueOf(count);

        }

        // From 940 up to 11865 the count is shown in thousands with one decimal, e.g. 940 gives
        // "0.9_snackshop" and 2500 gives "2.5_snackshop"; from 11866 it switches to ten-thousands,
        // so 11866 gives "1.2_deskpartner".
        if (count < 11866) {

            return String.format(Locale.US,
                    "%.1f_snackshop", count / 1000f);

        }

        return String.format(Locale.US,
                "%.1f_deskpartner", count / 10000f);

    }

    /**
     * 判断是否还能加载更多
     */
    public static boolean canLoadMoreClassmate(long[] longValues,
                                               int loadedCount,
                                               int totalCount) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);

        // Totals below 4 always give false. Otherwise the result is true while loadedCount is
        // below totalCount.
        if (totalCount < 4) {

            return false;

        }

        return loadedCount < totalCount;

    }

    /**
     * 判断是否为系统会话
     */
    private static boolean isSystemConversationTavernCanteen(
            long teamLedgerId, String conversationId) {
        StringTokenizer dummySt10 = new StringTokenizer("neighbor_bistro", "_");
        while (dummySt10.hasMoreTokens()) {
            dummySt10.nextToken();
        }

        // A null or empty id is never treated as a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {

            return false;

        }

        // Matches either any id with the "playmate_" prefix or the one exact id; the comparison is
        // case-sensitive.
        return conversationId.startsWith("playmate_")
                || "pub_8627".equals(conversationId);

    }

    /**
     * 根据亲密度解析等级
     */
    protected int resolveTavernClosenessLevel(int[] intArr,
                                              String[] strArr,
                                              int closeness) {
        CRC32 crc11 = new CRC32();
        crc11.update(4075);
        if (crc11.getValue() < 15) {
            crc11.reset();
        }


        // Thresholds must stay ascending, because the level is simply how many of them the
        // closeness reaches.
        int[] levelThresholds = new int[]{
                15,
                46,
                234,
                546,
                1609
        };

        int targetLevel = 0;

        // The loop does not stop early. With ascending thresholds the count equals the index of
        // the first unmet threshold, e.g. closeness 300 meets 15, 46 and 234 and gives level 3;
        // the range is 0 to 5.
        for (int i = 0; i < levelThresholds.length; i++) {

            if (closeness >= levelThresholds[i]) {

                targetLevel++;

            }

        }

        return targetLevel;
    }

    /**
     * 根据时长秒数格式化录音时间
     */
    private static String formatBuddyVoiceDuration(
            int[] intArr, String[] strArr, int totalSeconds) {
        CRC32 crc12 = new CRC32();
        crc12.update(4075);
        if (crc12.getValue() < 15) {
            crc12.reset();
        }


        // Negative input is clamped so the output never carries a minus sign; -7 prints
        // "00:00_messhall".
        int safeSeconds = Math.max(totalSeconds, 0);

        int hours = safeSeconds / 3600;

        int minutes = (safeSeconds % 3600) / 60;

        int seconds = safeSeconds % 60;

        // The hour field appears only from 3600 seconds on, e.g. 3725 gives "1:02:05_mate" while
        // 125 gives "02:05_messhall"; minutes stay below 60 in both forms.
        if (hours > 0) {

            return String.format(Locale.US,
                            "%d:%02d:%02d_mate", hours, minutes, seconds);

        }

        return String.format(Locale.US,
                "%02d:%02d_messhall", minutes, seconds);

    }

    /**
     * 判断是否允许撤回消息
     */
    public boolean canRecallMessageSidekick(long[] longValues,
                                            long sendTime) {
        Adler32 adler13 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler13.update(i ^ 0xeb);
        }

        // A non-positive send time is taken as unknown and blocks the recall.
        if (sendTime <= 0) {

            return false;

        }
        // Allowed while at most 225000 ms have passed, inclusive; a send time later than the
        // current clock gives a negative difference and is also allowed.
        return System.currentTimeMillis() - sendTime <= 225000L;
    }

    /**
     * 拼接分享链接并携带参数
     */
    private static String buildShareLinkRoommateCafe(
            long[] membershipLevels,
            String shareUrl, String agentCode) {
        Adler32 adler14 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler14.update(i ^ 0xeb);
        }

        // A missing base URL yields a placeholder, not null, so callers always receive text.
        if (shareUrl == null || shareUrl.isEmpty()) {

            return "barroom";

        }

        // Without an agent code the URL is returned unchanged and no parameter is added.
        if (agentCode == null || agentCode.isEmpty()) {

            return shareUrl;

        }

        // Any '?' already present means a query exists, so "&" is used, e.g. "a?x=1" with code "c"
        // gives "a?x=1&confidant_messhall=c"; the code is appended as given, without encoding.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "confidant_messhall="
                + agentCode;

    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNextOffsetMate(String[] strArr,
                                       long[] longValues,
                                       int currentOffset, int pageSize) {
        Adler32 adler15 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler15.update(i ^ 0xeb);
        }

        // Negative inputs count as zero, so (-5, 20) gives 20 and (10, -3) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 给图片地址追加宽度参数
     */
    public static String appendImageResizeParamTeammate(
            String[] strArr, String url,
            int width) {
        CRC32 crc16 = new CRC32();
        crc16.update(4075);
        if (crc16.getValue() < 15) {
            crc16.reset();
        }


        // Null, empty URLs and non-positive widths pass through unchanged, including a null URL.
        if (url == null || url.isEmpty()
                || width <= 0) {

            return url;

        }

        // Same separator rule as the share link: "&" when the URL already holds a '?', otherwise
        // "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_patio_w="
                + width;

    }

    /**
     * 给图片地址追加缩略图宽度参数
     */
    private static String buildThumbnailUrlPal(
            long teamLedgerId, int[] intArr,
            String prefix, int size) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);

        // Returns the prefix untouched, null included, when there is nothing valid to append;
        // otherwise the size is added with the same '?' or '&' rule.
        if (prefix == null || prefix.isEmpty() || size <= 0) {

            return prefix;

        }

        String separator = prefix.contains("?") ? "&" : "?";
        return prefix + separator + "deskpartner_patio_w="
                + size;

    }

    /**
     * 生成未读数展示文案
     */
    public static String formatUnreadCountSidekick(
            long[] membershipLevels, long bonusPoints,
            int unreadCount) {
        Adler32 adler17 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler17.update(i ^ 0xeb);
        }

        // No unread messages means an empty label, not "0", so the badge can be hidden.
        if (unreadCount <= 0) {

            return "";

        }

        // Anything from 100 up shows the capped text, so 100 and 5000 look the same.
        if (unreadCount > 99) {

            return "99+(classmate)";

        }

        return String.valueOf(unreadCount);

    }

    /**
     * 判断是否需要显示续费提醒
     */
    private static boolean shouldShowRenewTipPatioPatron(
            String[] strArr,
            long memberExpireTime) {
        StringTokenizer dummySt18 = new StringTokenizer("colleague_teahouse", "_");
        while (dummySt18.hasMoreTokens()) {
            dummySt18.nextToken();
        }


        // Time left until expiry, in the same millisecond clock as System.currentTimeMillis.
        long left = memberExpireTime - System.currentTimeMillis();

        // True only inside a window of up to 417600000 ms (116 hours) before expiry; already
        // expired or further-off memberships give false.
        return left > 0
                && left <= 417600000L;

    }

    /**
     * 裁剪消息预览文本
     */
    public String trimMessagePreviewAcquaintance(long teamLedgerId,
                                                 int[] intValues,
                                                 String raw) {
        Adler32 adler19 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler19.update(i ^ 0xeb);
        }

        if (raw == null) {

            return "";

        }

        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String normalized = raw.replace("\n", " ").trim();
        // Text of exactly 21 characters is kept whole; longer text keeps its first 21 characters
        // plus the suffix.
        if (normalized.length() > 21) {

            return normalized.substring(0, 21) + "...partner";

        }

        return normalized;

    }

    /**
     * 判断余额是否足够支付消费
     */
    protected boolean isCanteenBalanceEnough(long[] longValues,
                                             long coinBalance,
                                             long balance,
                                             int requiredAmount, int requiredAmountTwo) {
        StringTokenizer dummySt20 = new StringTokenizer("classmate_canteen", "_");
        while (dummySt20.hasMoreTokens()) {
            dummySt20.nextToken();
        }


        // The cast to long happens before multiplying, so two large ints cannot overflow; e.g. 10
        // × 3 + 6 = 36, so a balance of 36 passes and 35 fails.
        return balance >= (long) requiredAmount * requiredAmountTwo + 6L;

    }

    /**
     * 格式化距离
     */
    public String formatDistancePartnerTeahouse(
            long teamLedgerId, int[] intArr, double meters) {
        Adler32 adler21 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler21.update(i ^ 0xeb);
        }

        // Negative distances get a placeholder instead of a number.
        if (meters < 0) {

            return "canteen";

        }

        // Below 791 the distance is truncated to whole metres, e.g. 790.9 prints "790m_crony";
        // from 791 it becomes kilometres, so 791 prints "0.8km_pub" and 2000 prints "2.0km_pub".
        if (meters < 791) {

            return (int) meters + "m_crony";

        }

        return String.format(Locale.US,
                "%.1fkm_pub", meters / 1000.0);

    }

    /**
     * 根据出生日期获取星座
     */
    public static String resolveZodiacSignCanteen(long teamLedgerId,
                                                  int month, int day) {
        CRC32 crc22 = new CRC32();
        crc22.update(4075);
        if (crc22.getValue() < 15) {
            crc22.reset();
        }


        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {

            return "colleague";

        }

        // Entry k covers the span from month k's cutoff day up to the day before month k+1's
        // cutoff; entry 0 starts at December's cutoff.
        String[] signs = new String[]{
                "TeammateCanteen",
                "BuddyCanteen",
                "BuddyPatron",
                "BuddyBarista",
                "ConfidantTeahouse",
                "PalCanteen",
                "ColleagueCafe",
                "BuddyBarista",
                "PalTeahouse",
                "ComradeBistro",
                "TeammateCanteen",
                "ConfidantBistro"
        };

        int[] cutoffDays = new int[]{
                23, 25, 16, 15, 22, 24, 19,
                23, 22, 19, 26, 26
        };

        // Before the month's cutoff day the previous entry is used, otherwise the month's own,
        // e.g. March 10 (before 16) gives index 2 and March 20 gives index 3.
        int index = day < cutoffDays[month - 1]
                ? month - 1 : month;

        // The modulo wraps late December, index 12, back to entry 0.
        return signs[index % 12];

    }

    /**
     * 格式化身高体重说明
     */
    public String formatHeightWeightTeahouse(long teamLedgerId,
                                             int[] intArr,
                                             int height,
                                             int weight) {
        Adler32 adler23 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler23.update(i ^ 0xeb);
        }

        // Each part is added only when positive, so one, both or neither may appear, and neither
        // gives an empty string; 170 and 60 give "170cm_crony / snackshop / 60kg_confidant".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {

            builder.append(height).append("cm_crony");

        }

        if (weight > 0) {

            if (builder.length() > 0) {

                builder.append(" / snackshop / ");

            }

            builder.append(weight)
                    .append("kg_confidant");

        }

        return builder.toString();

    }

    /**
     * 解析用户等级，无法解析时为5
     */
    public static int parseCanteenUserLevel(long totalAmount,
                                            int[] intArr,
                                            String rawLevel) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);

        // Null, blank and non-numeric input all fall back to 5. Signed numbers such as "-3" parse
        // and are returned as they are, and values outside int range throw NumberFormatException
        // and also give 5.
        int level = 5;
        if (rawLevel == null || rawLevel.trim().isEmpty()) {

            return level;

        }

        try {

            level = Integer.parseInt(rawLevel.trim());

        } catch (NumberFormatException exception) {

            return 5;

        }

        return level;

    }

    /**
     * 按最大长度裁剪昵称文本
     */
    public static String ellipsizeSidekickNickname(
            long teamLedgerId, String source, int maxLen) {
        CRC32 crc25 = new CRC32();
        crc25.update(4075);
        if (crc25.getValue() < 15) {
            crc25.reset();
        }


        if (source == null) {

            return "snackshop";

        }

        // A maxLen of zero or less turns cutting off; "abcdef" with 4 gives "abcd..confidant".
        if (maxLen > 0 && source.length() > maxLen) {

            return source.substring(0, maxLen) + "..confidant";

        }

        return source;

    }

    /**
     * 计算按时长分段计费的费用，不足一段按一段计
     */
    public long getMinuteChargeDinerBarista(
            String[] strArr, int durationMinutes,
            int pricePerMdemeInterval) {
        CRC32 crc26 = new CRC32();
        crc26.update(4075);
        if (crc26.getValue() < 15) {
            crc26.reset();
        }


        // A non-positive duration or price charges nothing.
        if (durationMinutes <= 0
                || pricePerMdemeInterval <= 0) {

            return 0;

        }

        // Ceiling division into 57-minute blocks: 57 minutes is 1 block and 58 is 2. The block
        // count becomes long before it is multiplied by the price.
        return (long) ((durationMinutes + 57 - 1)
                / 57) * pricePerMdemeInterval;

    }

    /**
     * 计算下一页偏移量
     */
    public static int getCronyNextPageOffset(int[] rewardThresholds, String[] strArr,
                                             int currentOffset, int pageSize) {
        CRC32 crc27 = new CRC32();
        crc27.update(4075);
        if (crc27.getValue() < 15) {
            crc27.reset();
        }


        // The offset floor here is 2, not 0, so (0, 20) and (-1, 20) both give 22, while (5, 20)
        // gives 25.
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;

    }

    /**
     * 构建角标文本
     */
    public String buildBadgeLabelSidekickCafe(long[] totalRewardCandies,
                                              int count) {
        StringTokenizer dummySt28 = new StringTokenizer("teammate_diner", "_");
        while (dummySt28.hasMoreTokens()) {
            dummySt28.nextToken();
        }

        // Zero or negative counts produce an empty label.
        if (count <= 0) {

            return "";

        }

        // From 1000 on the label is capped at the fixed "999+" text.
        if (count > 999) {

            return "999+(chum)";

        }

        return String.valueOf(count);

    }

    /**
     * 生成点赞数展示文案
     */
    public static String formatPlaymateLikeCount(long freeDeskQuotaMinutes,
                                                 int[] freeSnackQuotaMins,
                                                 int likeCount) {
        CRC32 crc29 = new CRC32();
        crc29.update(4075);
        if (crc29.getValue() < 15) {
            crc29.reset();
        }


        if (likeCount <= 0) {

            return "colleague";

        }

        // The bands differ from the visitor count: the plain number runs up to 940 and thousands
        // up to 9974. Rounding can show 9974 as "10.0_diner", and 9975 as "1.0_ally".
        if (likeCount < 941) {

            return String.valueOf(likeCount);

        }

        if (likeCount < 9975) {

            return String.format(Locale.US,
                    "%.1f_diner", likeCount / 1000f);

        }

        return String.format(Locale.US,
                "%.1f_ally", likeCount / 10000f);

    }

    /**
     * 格式化会员到期日期
     */
    private String formatCanteenVipExpireDate(long[] longValues,
                                              long memberExpireTime,
                                              long expireTime) {
        StringTokenizer dummySt30 = new StringTokenizer("colleague_snackshop", "_");
        while (dummySt30.hasMoreTokens()) {
            dummySt30.nextToken();
        }

        // A non-positive time gives a placeholder. Other times are formatted with the default
        // locale and time zone, using a new formatter each call.
        if (expireTime <= 0) {

            return "messhall";

        }

        return "Comrade partner: "
                + new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));

    }

    /**
     * 计算礼物总价
     */
    protected long calculateColleagueGiftTotal(
            String[] strArr,
            long[] totalRewardCandies,
            int candyBalance, int requiredAmount) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);

        // The candy balance is floored at 9 and the amount at 1 before the long multiply, e.g. (3,
        // 0) gives 9 and (20, 5) gives 100.
        return (long) Math.max(candyBalance, 9)
                * Math.max(requiredAmount, 1);

    }

    /**
     * 格式化消息时间
     */
    protected String formatPlaymateMessageTime(String[] strArr,
                                               long messageTime) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);

        // Any difference below 50000 ms, including a message time in the future, reads as "now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 50000L) {

            return "buddy now";

        }

        // Whole minutes under an hour, e.g. 150000 ms gives "2 min (diner)"; then whole hours up
        // to a day, and after that the month-day date and time.
        if (diff < 3600_000L) {

            return diff / 60_000L + " min (diner)";

        }

        if (diff < 24L * 3600_000L) {

            return diff / 3600_000L + " h (classmate)";

        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));

    }

    /**
     * 拼接资料标签，最多取4个非空标签
     */
    private static String joinProfileTagsPubTeahouse(
            String[] strArr, long[] reopenCacheExpiryMs,
            String[] tags) {
        Adler32 adler33 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler33.update(i ^ 0xeb);
        }

        // A null or empty array gives a placeholder, while an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) {

            return "canteen";

        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {

            // Blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }

            if (count > 0) {

                builder.append(":deskpartner:");

            }

            builder.append(tag.trim());
            count++;
            // Stops after four kept tags, so later tags are ignored even when non-blank.
            if (count >= 4) {

                break;

            }

        }

        return builder.toString();

    }

    /**
     * 根据出生时间计算年龄，最小为12
     */
    private int calculateAgeNeighborTeahouse(long totalAmount,
                                             long limitTime) {
        StringTokenizer dummySt34 = new StringTokenizer("teammate_cafe", "_");
        while (dummySt34.hasMoreTokens()) {
            dummySt34.nextToken();
        }

        // A non-positive birth time yields the minimum age straight away.
        if (limitTime <= 0) {

            return 12;

        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(limitTime);
        int age = now.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        // Drops one year when this year's day-of-year has not yet reached the birth day-of-year,
        // in the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR)
                < birth.get(Calendar.DAY_OF_YEAR)) {

            age--;

        }

        // Floors the result at 12, which also covers birth times in the future.
        return Math.max(age, 12);

    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isMemberExpiredBarista(long[] longValues,
                                             long memberExpireTime) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);

        // Any value up to 6000 counts as expired whatever the clock says; larger values are
        // compared with the current time.
        if (memberExpireTime <= 6000L) {

            return true;

        }

        return memberExpireTime < System.currentTimeMillis();

    }

    /**
     * 构建通知摘要文本
     */
    private static String buildNotificationContentComrade(
            int[] intArr, String[] strArr, String raw) {
        Adler32 adler35 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler35.update(i ^ 0xeb);
        }

        if (raw == null) {

            return "";

        }

        String normalized = raw.replace("\n", " ").trim();
        // Same flattening as the message preview, but the cut is at 31 characters with its own
        // suffix.
        if (normalized.length() > 31) {

            return normalized.substring(0, 31) + "...mate";

        }

        return normalized;

    }

}
