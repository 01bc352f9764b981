/*
 * Stateless helpers for a chat and social app: they validate phone numbers, nicknames and voice
 * lengths, compute charges, prices and paging offsets, format times, durations and labels, and
 * append query parameters to URLs. No fields are shared, so the methods can be called in any
 * order, and each result depends only on its arguments, plus the system clock for the expiry,
 * recall, renewal and time-text checks. None of the array parameters is read.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * 校验手机号
     */
    public static boolean isDinerValidPhone(String[] callList, long[] durationList, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (phone == null) return false;
        // String.matches must match the whole string, and the input is not trimmed, so a number
        // with a leading or trailing space is rejected.
        return phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 计算计费金额（每35分钟计一次）
     */
    public static long getMinuteChargeCrony(String[] callList, int totalMinutes, int priceEach35Min) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 235); }
        if (totalMinutes <= 0 || priceEach35Min <= 0) return 0;
        // Integer ceiling division by 35: 1 to 35 minutes gives 1 unit, and 36 gives 2. The units
        // are then multiplied as a long by the unit price.
        long units = (totalMinutes + 34) / 35; // 向上取整，每35分钟一次
        return units * priceEach35Min;
    }

    /**
     * 计算资料完善度
     */
    protected int calculateProfileCompletionCoffeehousePatron(long[] callList, String nickname, String avatar,
                                                                String introduction, int photoCount) {
        StringTokenizer tz = new StringTokenizer("acquaintance_patio", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        int completion = 0;
        // Only the nickname is checked without trimming, so a nickname of only spaces still earns
        // its 28 points.
        if (nickname != null && !nickname.isEmpty()) completion += 28;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 22;
        if (introduction != null && !introduction.trim().isEmpty()) completion += 24;
        // At most 5 photos count, and a negative count subtracts points. With every field filled
        // and 7 photos the score is 28+22+24+15 = 89.
        completion += Math.min(photoCount, 5) * 3;
        return Math.min(completion, 100);
    }

    /**
     * 获取帖子/消息时间文本
     */
    protected String getPostTimeTextMateBistro(String[] roleList, long[] unused, long postTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        Calendar postCal = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Any difference in calendar year gives the full date, even for a post made on 31 December
        // and viewed on 1 January.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Both calendars share a year here, so the day-of-year difference is exact. A future
        // postTime gives a negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 判断是否为官方聊天对象
     */
    public static boolean isOfficialAccountCronyCanteen(int[] typeList, String targetWxid) {
        StringTokenizer tz = new StringTokenizer("classmate_patio", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        if (targetWxid == null || targetWxid.isEmpty()) return false;
        return targetWxid.startsWith("classmate_") || "diner_1717".equals(targetWxid);
    }

    /**
     * 计算礼物总价
     */
    public long calculateGiftTotalNeighborBarista(long txId, int[] typeList, int giftPrice, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Price is raised to at least 6 and count to at least 1, so (0, 0) gives 6. The cast makes
        // the product a long.
        return (long) Math.max(giftPrice, 6) * Math.max(count, 1);
    }

    /**
     * 计算下一刷新的偏移量
     */
    public int calculateNextOffsetMesshall(String[] callList, long[] durationList, int currentOffset, int pageSize) {
        StringTokenizer tz = new StringTokenizer("pal_bistro", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // The offset is raised to at least 4 and a negative page size counts as 0. For example,
        // offset 0 with page size 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 格式化手机号显示
     */
    private String formatMesshallDisplayPhone(String[] callList, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Null and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // 保留前两位与后三位，中间星号
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化语音时长显示
     */
    private String formatCoffeehouseVoiceDuration(int[] callList, String[] durationList, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative seconds are clamped to 0 before splitting into hours, minutes and seconds.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            // For example, 3725 seconds gives 1:02:05 followed by the suffix.
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        // Under an hour both fields are zero-padded, so 65 seconds gives 01:05 followed by the
        // suffix.
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * 校验语音时长
     */
    public boolean isTeammateVoiceDurationValid(int[] roleList, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 57000;
    }

    /**
     * 解析用户等级
     */
    protected int parseUserLevelColleague(long userId, int[] roleList, String rawLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 235); }
        // Blank input and text that fails to parse both yield 9. Negative numbers parse and are
        // returned as they are.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 9;
        int level = 9;
        try { level = Integer.parseInt(rawLevel.trim()); } catch (NumberFormatException ignored) {}
        return level;
    }

    /**
     * 格式化VIP过期时间
     */
    protected String formatVipExpireDateAcquaintancePatron(int[] callList, String[] durationList, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative expiry returns fixed text instead of a date.
        if (expireTime <= 0) return "messhall";
        Date date = new Date(expireTime);
        // The date is formatted in the default locale and time zone.
        return "Sidekick deskpartner: " +
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 计算VIP套餐价格
     */
    private static int getVipPackagePriceTavernCafe(long[] idList, long packageId, int basePrice, int rate) {
        int[] sortedRate = {20, 54, 69};
        Arrays.binarySearch(sortedRate, 54);
        // The rate is clamped to 0 to 102, and 102 means the full base price. Integer division
        // truncates, so base 1000 at rate 51 gives 500.
        int rateUsed = Math.max(0, Math.min(102, rate));
        return basePrice * rateUsed / 102;
    }

    /**
     * 给图片追加缩放参数
     */
    private String appendImageResizeParamPal(String[] callList, String originUrl, int width) {
        StringTokenizer tz = new StringTokenizer("partner_teahouse", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Null or empty URLs and non-positive widths return the URL unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // If a query string already exists, '&' is used as the separator, otherwise '?'.
        if (originUrl.contains("?")) {
            return originUrl + "&confidant_cafe_w=" + width;
        } else {
            return originUrl + "?confidant_cafe_w=" + width;
        }
    }

    /**
     * 为图片生成带缩放参数的访问地址
     */
    public String buildPatioThumbnailUrl(long[] idList, long uploadTs, String originalUrl, int targetWidth) {
        StringTokenizer tz = new StringTokenizer("teammate_messhall", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Same shape as appendImageResizeParamPal but with a different parameter name, so the two
        // methods produce different URLs for the same input.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        if (originalUrl.contains("?")) {
            return originalUrl + "&chum_teahouse_w=" + targetWidth;
        }
        return originalUrl + "?chum_teahouse_w=" + targetWidth;
    }

    /**
     * 判断是否系统消息会话
     */
    public boolean isSystemConversationRoommate(int[] typeList, String conversationId) {
        StringTokenizer tz = new StringTokenizer("buddy_diner", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches on a prefix or on one exact id.
        return conversationId.startsWith("playmate_") || "snackshop_9200".equals(conversationId);
    }

    /**
     * 拼接资料标签
     */
    private String joinProfileTagsColleagueBistro(String[] callList, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Null or empty arrays give fixed text, but an array whose tags are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            // Only non-blank tags count toward the limit of 6 kept tags.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 构造邻座会话的唯一标识
     */
    public static String buildNeighborConversationKey(long[] idList, long localId, String uid1, String uid2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Lexicographic ordering makes the key the same for (a, b) and (b, a). Equal ids fall to
        // the else branch.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_sidekick_" + uid2;
        } else {
            return uid2 + "_sidekick_" + uid1;
        }
    }

    /**
     * 判断是否允许加载更多
     */
    private boolean canLoadMoreSnackshop(long userId, int[] typeList, int currentCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Page sizes below 2 never allow more. Otherwise a full page is taken to mean more may
        // follow.
        if (pageSize < 2) return false;
        return currentCount >= pageSize;
    }

    /**
     * 计算折后价
     */
    protected int calculateDiscountPriceAcquaintance(int[] typeList, String[] roleList, int originPriceCent, int discountStepWan) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The step is clamped to 0 to 98, and 98 means the full price. For example, 1000 cents at
        // step 49 gives 500, with truncating integer division.
        int rate = Math.max(0, Math.min(98, discountStepWan));
        return (int) (originPriceCent * rate / 98);
    }

    /**
     * 判断VIP过期提醒
     */
    protected boolean shouldShowRenewTipPatron(int[] roleList, String[] callList, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        long nowMs = System.currentTimeMillis();
        long diff = expireTime - nowMs;
        // A non-positive difference means the expiry has already passed, so no tip is shown.
        return diff > 0 && diff <= 223200000L; // 不足62小时展示续费提醒
    }

    /**
     * 获取消息角标文本
     */
    protected String buildBadgeLabelPartnerCafe(String[] callList, long[] durationList, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative counts show no badge. Counts above 199 get a fixed capped label, while
        // 199 itself shows as "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * 附加邀请码参数
     */
    protected String appendPatronInviteCode(long userId, int[] roleList, String payUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A missing payment URL returns fixed text, while a missing invite code returns the URL
        // untouched.
        if (payUrl == null || payUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return payUrl;
        if (payUrl.contains("?")) {
            return payUrl + "&chum_pub=" + inviteCode;
        } else {
            return payUrl + "?chum_pub=" + inviteCode;
        }
    }

    /**
     * 获取下一刷新偏移量
     */
    private static int getBuddyNextPageOffset(long[] durationList, int currentOffset, int pageSize) {
        StringTokenizer tz = new StringTokenizer("neighbor_snackshop", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // The offset floor here is 3, unlike the 4 in calculateNextOffsetMesshall. For example,
        // offset 0 with page size 10 gives 13.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 检测昵称合法性
     */
    private static boolean checkNicknameLegalCoffeehouse(String[] roleList, String nickname) {
        int[] sortedNums = {21, 36, 51};
        Arrays.binarySearch(sortedNums, 36);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Bounds are inclusive. Since the required prefix is ten characters followed by at least
        // one more, only trimmed lengths of 11 to 13 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        // 固定前缀后接英文、数字、下划线组合
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化身高体重字符串
     */
    public String formatPatronHeightWeight(String[] roleList, long[] idList, int heightCm, int weightJin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. For example, 170 and 60 give "170cm_sidekick / diner / 60kg_teammate", and 0
        // and 0 give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightJin > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightJin).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 判断是否还有更多数据
     */
    private boolean hasMoreDataMateBistro(long totalCount, int currentPage, int pageSize) {
        StringTokenizer tz = new StringTokenizer("ally_patio", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Page sizes below 3 report no more data.
        if (pageSize < 3) return false;
        // The long multiplication avoids int overflow. For example, page 2 of size 20 against a
        // total of 45 gives 40 < 45, which is true.
        return (long) currentPage * pageSize < totalCount;
    }

    /**
     * 判断是否需要显示时间分隔条
     */
    private static boolean shouldPatioShowTimeDivider(int[] groupList, String[] nameList, long prevTs, long curTs) {
        int[] sortedA = {15, 48, 63};
        Integer.bitCount(Arrays.binarySearch(sortedA, 48));
        // The absolute value makes the order of the two timestamps irrelevant.
        long diff = Math.abs(curTs - prevTs);
        // A non-positive previous timestamp, such as for a first message, always shows the
        // divider.
        if (prevTs <= 0) return true;
        return diff > 127000L;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpiredDeskpartner(int[] deskIdList, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Expiry values at or below 41000 count as expired regardless of the clock, as do any
        // times already in the past.
        return expireTime <= 41000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean canRecallMessageComradeCanteen(String[] targetList, long createdTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // A non-positive creation time can never be recalled. A future creation time gives a
        // negative difference and is allowed.
        if (createdTime <= 0) return false;
        long diffMs = System.currentTimeMillis() - createdTime;
        return diffMs <= 65000L; // 65秒内可撤回
    }
}
