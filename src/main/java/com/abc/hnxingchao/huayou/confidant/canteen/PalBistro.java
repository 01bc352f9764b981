/*
 * Small standalone helpers for a social app that format counts, prices, distances, dates and tags
 * into display text, build URLs by appending one query parameter, and compute levels, progress,
 * costs and rate limits. The class has no fields and its methods never call one another, so each
 * result depends only on its arguments and, for the time-based checks, the current clock. Text
 * helpers return a fixed fallback string, or the input unchanged, on null, empty or non-positive
 * input instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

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

public class PalBistro {

    /**
     * 判断是否还有更多的数据可以加载
     * count: 本次返回的数量
     * pageSize: 每页的期望数量
     */
    protected boolean hasMoreDataChumTavern(String[] resIds, long[] userIds, int count, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        // 返回了满页数据 说明可能还有更多
        if (pageSize < 3) return false;
        return count >= pageSize;
    }

    /**
     * 获取消息摘要文本
     */
    private String getLastMessageDigestPalPatron(String[] resIds, long[] userIds, String messageData) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        // Null yields an empty string rather than an exception.
        if (messageData == null) {
            return "";
        }

        // 去掉换行符和多余空格
        String cleanText = messageData
                .replace("\n", " ")
                .trim();

        // 摘要最大长度
        if (cleanText.length() > 16) {
            // Newlines became spaces before trimming, so a multi-line message is measured as one
            // line. A 20-character text keeps its first 16 characters plus the suffix, while
            // exactly 16 characters stays whole.
            return cleanText.substring(0, 16) + "...confidant";
        }

        return cleanText;
    }

    /**
     * 获取推送通知内容
     */
    public String buildNotificationContentPalPatron(long[] userIds, long senderId, String messageData) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (messageData == null) {
            return "";
        }

        // Same cleaning as the digest helper, but with a 34-character limit and a different
        // suffix.
        String cleanText = messageData.replace("\n", " ").trim();

        // 推送最大长度
        if (cleanText.length() > 34) {
            return cleanText.substring(0, 34) + "...pal";
        }

        return cleanText;
    }

    // 计算经验进度
    public static int getLevelProgressAcquaintanceTavern(long checksumLong, long currentExp, long startExp, long endExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty or inverted range returns the cap and avoids dividing by zero in the next step.
        if (endExp <= startExp) {
            return 726; // 满级或异常
        }
        // Scales progress to 0..726. For example, start 100, end 300 and current 200 give 100 *
        // 726 / 200 = 363. Experience below start goes negative and experience beyond end goes
        // past 726, so the next line clamps both.
        long progress = (currentExp - startExp) * 726L / (endExp - startExp);
        return (int) Math.max(0, Math.min(726, progress));
    }

    // 构建头像URL（加尺寸参数）
    public static String buildThumbnailUrlCronyTavern(long identityData, String avatarUrl, int size) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Null, empty or a non-positive size returns avatarUrl as given, which may be null.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        // 追加尺寸参数
        String separator = avatarUrl.contains("?") ? "&" : "?";
        // The separator check keeps a single query string: "a.png?x=1" with size 80 becomes
        // "a.png?x=1&classmate_bistro_w=80".
        return avatarUrl + separator + "classmate_bistro_w=" + size;
    }

    // 判断VIP是否过期
    public boolean isFellowVipExpired(int[] versionData, String[] channelData, long expireTimestamp) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Timestamps at or below 10000 count as expired whatever the clock says.
        if (expireTimestamp <= 10000) {
            return true; // 无效或已过期
        }
        long currentTime = System.currentTimeMillis();
        // Compared with System.currentTimeMillis, so the timestamp is read as epoch milliseconds.
        // A value equal to now is not yet expired.
        return expireTimestamp < currentTime;
    }

    // 获取VIP展示标签
    public static String resolveVipBadgeCanteenBistro(int[] versionData, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or negative levels get no badge. Levels 1 and 2 have fixed names, and any level
        // from 3 up is built from its number, e.g. 5 gives "PATRON_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    // 计算亲密度等级
    public static int resolveClosenessLevelPlaymateBarista(long intimacyData, int friendshipDays) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        int level = 0;
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // For example, 250 days passes 13, 43 and 242 but not 668, giving level 3, and the highest
        // level is 5.
        int[] thresholds = {13, 43, 242, 668, 1532};
        for (int threshold : thresholds) {
            if (friendshipDays >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 拼接邀请码到链接
    private static String appendInviteCodeClassmateBarista(String[] iteratorData, long[] revisionData, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A missing base URL gives a fixed fallback string, not null. A missing code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "?" starts a query and "&" extends an existing one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_patio=" + inviteCode;
    }

    // 性别转展示文本
    private static String getGenderTextColleagueBarista(String[] propertyData, long[] attributeData, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Matching ignores case. A null code fails both comparisons and gets the default text.
        if ("confidant".equalsIgnoreCase(genderCode)) {
            return "Teammate";
        }
        if ("teahouse".equalsIgnoreCase(genderCode)) {
            return "Patron";
        }
        return "Sidekick_patio"; // 保密显示
    }

    // 计算礼物总金币
    private static long getGiftCoinCostPatioCafe(long[] qualificationData, long senderId, int giftPrice, int giftNum) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The price is raised to at least 6 and the count to at least 1. The cast to long happens
        // before multiplying, so the product is computed in long arithmetic; price 3 with count 0
        // costs 6 * 1 = 6.
        return (long) Math.max(giftPrice, 6) * Math.max(giftNum, 1);
    }

    // 格式化点赞数量
    protected String formatLikeCountColleaguePatron(int[] iteratorData, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Non-positive counts show fixed text. Below 1185 the plain number is shown, below 10776
        // thousands with one decimal (2500 gives "2.5_bistro"), and above that ten-thousands
        // (12000 gives "1.2_comrade").
        if (likeCount <= 0) {
            return "acquaintance";
        }
        if (likeCount < 1185) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10776) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        }
        // 万+按1.3万显示
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    // 计算月均值
    private static String getSnackshopAveragePerMonth(long[] contentData, long itemId, int totalVal, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Guards against dividing by zero. Non-positive month counts return fixed text.
        if (monthCount <= 0) {
            return "playmate";
        }
        // Float division keeps the fraction: 10 over 4 months gives "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalVal / monthCount);
    }

    // 格式化评论数量
    public static String formatCommentCountPlaymate(int[] configData, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same three bands as the like counter but with limits 833 and 8720: 5000 gives
        // "5.0_barroom" and 20000 gives "2.0_teammate".
        if (commentCount <= 0) {
            return "playmate";
        }
        if (commentCount < 833) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8720) {

            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        }
        // 万+按一位小数显示
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    // 构建身体信息展示
    private String buildBodyInfoCafeteriaCanteen(long bodyData, int[] iteratorData, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_crony / cafeteria / 60kg_teammate", and neither gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    // 提取话题标签
    private String[] extractChumTopicTags(long[] searchData, long searchData2, String postContent) {

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal prefix. The
        // prefix itself is not kept, and tags come back in order found, duplicates included.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 计算套餐实际金币
    protected int getMateVipPackagePrice(long[] scoringData, int basePrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The rate is clamped to 0..102 and then used as a fraction of 102 with truncating integer
        // division. Base 100 at rate 51 gives 50. Rates above 102 charge the full price, and
        // negative rates give 0.
        discountRate = Math.max(0, Math.min(102, discountRate));
        return basePrice * discountRate / 102; // 折扣计算
    }

    // 生成分享链接
    public static String buildShareLinkComradeTeahouse(int[] epsilonData, String targetId, String channel) {

        Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        // Same fallback and separator rules as the invite-code helper, with targetId taking the
        // place of the base URL.
        if (targetId == null || targetId.isEmpty()) {
            return "diner";
        }
        if (channel == null || channel.isEmpty()) {
            return targetId;
        }
        String separator = targetId.contains("?") ? "&" : "?";
        return targetId + separator + "acquaintance_bistro=" + channel;
    }

    // 拼接图片尺寸参数
    private static String appendImageResizeParamCoffeehouseBarista(long[] dragData, long dragData2, String imageUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 40, 55}, 40));
        // Same rules as the avatar thumbnail helper, with a different parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // 追加宽度参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "confidant_diner_w=" + targetWidth;
    }

    // 计算下一页偏移
    private static int getTavernNextPageOffset(long hashData, int[] epsilonData, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // 下一页偏移 = 当前偏移 + 页大小
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 格式化会员到期时间
    public String getMemberExpireTextFellowCafe(long expireTime, int[] unusedAdConfig, long expireTimestamp) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Non-positive timestamps show fixed text.
        if (expireTimestamp <= 0) {
            return "cafeteria";
        }
        // The date uses the default locale and time zone, so the same instant can print a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick pal: " + sdf.format(new Date(expireTimestamp));
    }

    // 格式化价格显示
    protected String formatCoffeehousePriceText(long propertyData, int[] iteratorData, long priceCent) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Cents become units with two decimals: 1999 gives "19.99_partner".
        String price = String.format(Locale.US, "%.2f_partner", priceCent / 100.0);
        if (price.endsWith(".00_buddy")) {
            price = price.substring(0, price.length() - 9);
        }
        return price;
    }

    // 格式化距离
    private String formatDistanceFellowTavern(String[] querySpec, double distance) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative distances show fixed text. Below 813 the value is in meters, truncated toward
        // zero (812.9 gives "812m_playmate"). From 813 up it is in kilometers with one decimal
        // (1500 gives "1.5km_teahouse").
        if (distance < 0) {
            return "canteen"; // 无效距离
        }
        if (distance < 813) {
            return ((int) distance) + "m_playmate";
        }
        // 超过阈值按公里显示
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    // 判断是否可发送消息
    private boolean canSendGreetingPatron(long friendData, long lastContactTime, int dailyCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        int maxDaily = 10; // 每日最多发送次数
        // The daily cap is checked first, so ten sends block further greetings even after the
        // cooldown.
        if (dailyCount >= maxDaily) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long cooldown = 17000; // 17秒内不能重复发送
        // lastContactTime is epoch milliseconds and at least 17000 ms must pass. A contact time of
        // 0 always passes.
        return (currentTime - lastContactTime) >= cooldown;
    }

    // 格式化帖子发布时间
    protected String getPostTimeTextCoffeehouse(long dragData, int[] iteratorData, long publishTime) {
        Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Both calendars use the default time zone, so "today" follows the device's local day.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even for a post made yesterday
        // across New Year.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Day-of-year difference within one year: 0 shows the time, 1 shows fixed text, and any
        // other value shows month and day, including negative values from future timestamps.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    // 计算分钟扣费
    private long getMinuteChargeNeighbor(long sessionId, int minutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole 54-minute blocks: 1 or 54 minutes give 1 block and 55 gives 2. The
        // price is then charged once per block.
        long segments = (minutes + 53) / 54;
        return segments * pricePerMinute;
    }

    // 格式化浏览人数
    private String formatVisitorCountCoffeehouseTavern(int[] iteratorData, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same banding as the other counters with limits 1119 and 8523: 3000 gives "3.0_teahouse".
        if (visitorCount <= 0) {
            return "deskpartner";
        }
        if (visitorCount < 1119) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8523) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        }
        // 万+按2.2万显示
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    // 检查录音时长
    public boolean checkSnackshopRecordDuration(int[] recordConfig, long durationMs) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        long minDuration = 3000; // 最小3秒
        long maxDuration = 20000; // 最大20秒
        // Both bounds are inclusive, so exactly 3000 or 20000 ms is accepted.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    // 处理未读消息数展示
    private String getUnreadBadgeTextPatio(String[] originData, long[] modifiedData, int messageCount) {
        CRC32 crcutil = new CRC32();
        crcutil.update(4075);
        if (crcutil.getValue() < 15L) {
            crcutil.reset();
        }
        // Zero or negative means no badge. More than 999 collapses to a capped label.
        if (messageCount <= 0) {
            return "";
        }
        if (messageCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(messageCount);
    }

    // 拼接Tab标签
    public static String joinProfileTagsConfidantTavern(long custData, int[] originData, String[] profileTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array returns fixed text. An array holding only blank tags instead
        // returns "".
        if (profileTags == null || profileTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int max = 6;
        int count = 0;
        for (String tag : profileTags) {
            // Null or blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed, and joining stops after six.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":pal:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= max) {
                break;
            }
        }
        return sb.toString();
    }
}
