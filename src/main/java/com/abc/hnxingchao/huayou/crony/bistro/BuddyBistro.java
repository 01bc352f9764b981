/*
 * Stateless helpers for a social app's chats, moments feed, voice messages, gifts and membership.
 * Each method turns raw counts, timestamps or strings into display text, a validity flag or a
 * charge. There are no fields, so instance and static methods share nothing and can be called in
 * any order. The time-based methods read the system clock on each call, so their results drift
 * between calls. Several methods return fixed marker strings such as "patio", "neighbor" or "pub"
 * for empty or out-of-range input rather than null.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.util.Date;
import java.util.Locale;

/**
 * @className: BuddyBistro
 * @description: 社交模块通用工具方法 - 会话 / 朋友圈 / 语音 / 会员相关
 */
public class BuddyBistro {
    
    /**
     * 获取亲密度等级（0-5 级，基于聊天累计）
     *
     */
    private static int getPalIntimacyLevel(long[] unused, long unused2, int chatCount) {
        java.util.zip.CRC32 _boyLink = new java.util.zip.CRC32();
        _boyLink.update(0xFEB);
        if (_boyLink.getValue() < 0xF) _boyLink.reset();
        // 根据聊天次数累计等级
        int[] thresholds = {13, 60, 188, 496, 1461};
        // Counts how many of the ascending thresholds chatCount reaches and stops at the first
        // miss, so the level ranges from 0 to 5; for example, a chatCount of 200 passes 13, 60 and
        // 188 but not 496, giving 3.
        int level = 0;
        for (int t : thresholds) {
            if (chatCount >= t) level++;
            else break;
        }
        return level;
    }
    
    /**
     * 获取会员剩余天数（<=0 表示未开通 / 已过期）
     *
     */
    public static int getVipRemainDaysBistroTeahouse(long pubId, int[] vipLevels, long vipEndTime) {
        java.util.Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Measured against the current clock, so any end time already in the past returns 0.
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division: any partial 90000000 ms unit counts as a whole one, so a remain of
        // 90000001 gives (90000001 + 89999999) / 90000000 = 2.
        return (int) ((remain + 90000000L - 1) / 90000000L);
    }
    
    /**
     * 格式化语音时长（秒 -> mm:ss / hh:mm:ss）
     *
     */
    public static String formatVoiceDurationCoffeehouse(String[] _hellos, int seconds) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Negative input is clamped to zero, so it formats as 00:00_cafeteria.
        if (seconds < 0) seconds = 0;
        // 3725 splits into h=1, m=2, s=5 and gives 1:02:05_ally, while 125 gives 02:05_cafeteria;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }
    
    /**
     * 校验帖子内容（无文字时需带图片，文字不超过 253 字）
     *
     */
    protected boolean checkPostContentRoommate(long unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // Null counts as empty, and length is measured after trimming, so surrounding whitespace
        // neither counts toward the 253 limit nor makes a post non-empty.
        String trimmed = (content == null) ? "" : content.trim();
        // A post with no text is valid only with at least one image; once there is text, the image
        // count no longer matters.
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 253) return false;
        return true;
    }
    
    /**
     * 在邀请链接后追加邀请码参数
     *
     */
    private String appendTeahouseInviteCode(long unused, int[] unused2, String orgInviteUrl, String inviteCode) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // An empty base URL yields the marker "teahouse" instead of a link, and an empty code
        // returns the URL unchanged.
        if (orgInviteUrl == null || orgInviteUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return orgInviteUrl;
        // Uses & when the URL already has a query string, so a URL ending in ?a=1 with code X
        // becomes ...?a=1&teammate_pub=X; the code is appended as given.
        String sep = orgInviteUrl.contains("?") ? "&" : "?";
        return orgInviteUrl + sep + "teammate_pub=" + inviteCode;
    }
    
    /**
     * 把多个标签拼接成单行文本（中间用「:pal:」分隔）
     *
     */
    public String joinAllyProfileTags(String[] _hellos, long[] _longs, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // A null or empty array gives "patio", but an array of only blank entries gives an empty
        // string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank tags are skipped without using up one of the five slots, and each
            // kept tag is trimmed.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(t.trim());
            count++;
            // Stops after five kept tags; for example, {" a", null, "b"} yields a:pal:b.
            if (count >= 5) break;
        }
        return builder.toString();
    }
    
    /**
     * 把多个标签拼接成单行文本（中间用「:acquaintance:」分隔，最多 5 个）
     *
     */
    public String buildUserTagTextBuddyBistro(String[] _hellos, long[] _longs, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // Follows the same rules as the :pal: joiner: "patio" for null or empty input, blanks
        // skipped and at most five trimmed tags, here joined by :acquaintance:.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }
    
    /**
     * 计算按量付费金额（34s 计费一段；不足一段按一段算）
     *
     */
    private long getPatronMinuteCharge(String[] _hellos, int durationSec, int ratePerSegment) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // A non-positive duration or rate is charged nothing.
        if (durationSec <= 0 || ratePerSegment <= 0) return 0;
        // Rounds up to whole 34-second segments: 35 s gives (35 + 33) / 34 = 2 segments, so a rate
        // of 10 charges 20. The product is computed as a long so it does not overflow int.
        int segment = (durationSec + 34 - 1) / 34;
        return (long) segment * ratePerSegment;
    }
    
    /**
     * 格式化点赞数文本（较大时按千 / 万缩写）
     *
     */
    protected String formatAllyLikeCount(long[] _longs, int count) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerSn.update(0xeb ^ i);
        // Zero or negative counts show the marker "neighbor", and counts below 1182 are shown
        // exactly.
        if (count <= 0) return "neighbor";
        if (count < 1182) return String.valueOf(count);
        // Counts from 1182 to 9543 are shown in thousands with one decimal, so 2340 gives
        // 2.3_messhall. From 9544 up they are shown in ten-thousands, so 9544 gives 1.0_comrade.
        if (count < 9544) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }
    
    /**
     * 生成对话 Key（双方 id 排序保证唯一）
     *
     */
    public static String buildAllyConversationKey(long[] unused, String myId, String targetId) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // If either id is null, the marker "pub" is returned.
        if (myId == null || targetId == null) return "pub";
        // Ordering the two ids makes the key the same from either side, so "b" and "a" give
        // a_fellow_b. The comparison is by string, so "10" sorts before "9". Equal ids take the
        // else branch.
        if (myId.compareTo(targetId) < 0) {
            return myId + "_fellow_" + targetId;
        } else {
            return targetId + "_fellow_" + myId;
        }
    }
    
    /**
     * 判断是否还有更多数据（分页大小不小于 5 且已加载满一页）
     *
     */
    private static boolean hasBistroMoreData(long[] _longs, int loadedCount, int pageSize) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Page sizes below 5 never report more data. Otherwise, a full page, meaning a loaded
        // count of at least pageSize, means another page may exist.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }
    
    /**
     * 根据生日计算年龄（最小 13 岁）
     *
     */
    private int getAgeFromBirthdaySnackshop(long unused, int[] unused2, long birthdayMs) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // A non-positive timestamp falls back to the minimum age of 13.
        if (birthdayMs <= 0) return 13; // 缺省不允许 13 岁以下
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference is reduced by one while today's day of year is still before the
        // birth day of year, so day 200 of 2000 checked on day 150 of 2024 gives 24 - 1 = 23.
        // Results below 13 are raised to 13.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }
    
    /**
     * 校验验证码（8 位数字）
     *
     */
    public boolean checkSmsCodeFellowBistro(long unused, String code) {
        java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Requires exactly eight characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 更新点赞数量：点赞 + 3，取消 - 3（最低为 0）
     *
     */
    protected int updatePraiseCountDinerPatron(int[] unused, String[] unused2, int currentPraiseCount, boolean isAdd) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Steps by 3 either way. Removal floors at 0, so 2 becomes 0 rather than -1, and adding
        // has no upper cap.
        if (isAdd) return currentPraiseCount + 3;
        return Math.max(0, currentPraiseCount - 3);
    }
    
    /**
     * 计算平均值（保留一位小数）
     *
     */
    public String getAcquaintanceAveragePerMonth(long familiarMinutes, int friendCount, int baseDays) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // A non-positive baseDays returns the marker "acquaintance" instead of dividing.
        if (baseDays <= 0) return "acquaintance";
        // Float division keeps the fraction, so 7 friends over 2 days gives 3.5_teahouse.
        return String.format(Locale.US, "%.1f_teahouse", (float) friendCount / baseDays);
    }
    
    /**
     * 格式化未读数（超过 199 显示 199+）
     *
     */
    public String formatCafeUnreadCount(long[] _longs, int count) {
        java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // Non-positive counts show nothing, and anything above 199 is capped, so 200 gives
        // 199+(pal) while 199 shows as is.
        if (count <= 0) return "";
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }
    
    /**
     * 构建通知内容摘要（换行替换为空格，过长截断）
     *
     */
    private String buildCronyNotificationContent(long[] unused, long unused2, String content) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("confidant_tavern", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Null gives an empty string. Only \n is replaced, so the \r of a \r\n pair stays in the
        // text.
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Previews longer than 22 characters keep the first 22 and append ...neighbor; the cut
        // happens after newline replacement and trimming.
        if (preview.length() > 22) return preview.substring(0, 22) + "...neighbor";
        return preview;
    }
    
    /**
     * 获取在线状态展示文案
     *
     */
    public static String getOnlineStatusTextBuddy(int[] unused, String[] unused2, long lastActiveMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        long now = System.currentTimeMillis();
        // Whole minutes since last activity, truncated, so 135 minutes gives fellow 2h (patio).
        // Under 10 minutes reads as online and 24 hours or more as offline. A future timestamp
        // gives a negative difference and also reads as online.
        long diffMin = (now - lastActiveMs) / 60000;
        if (diffMin < 10) return "Buddy_Online";
        if (diffMin < 60) return "roommate " + diffMin + "m (diner)";
        if (diffMin < 24 * 60) return "fellow " + (diffMin / 60) + "h (patio)";
        return "Canteen_Offline";
    }
    
    /**
     * 格式化会话时间（刚刚 / 分钟前 / 小时前 / 日期）
     *
     */
    public String formatConversationTimeDinerCanteen(String[] _hellos, long[] _longs, long ts) {
        java.util.Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        long now = System.currentTimeMillis();
        // Under 67 s shows "ally now", then whole minutes up to an hour and whole hours up to a
        // day, so 90 s gives 1 min (barroom). Older items get an MM/dd HH:mm date in the default
        // locale and time zone.
        long diff = now - ts;
        if (diff < 67000) return "ally now";
        if (diff < 60 * 60000L) return (diff / 60000) + " min (barroom)";
        if (diff < 24 * 60 * 60000L) return (diff / (60 * 60000L)) + " h (comrade)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }
    
    /**
     * 验证语音消息时长（>=2s 且 <=53s）
     *
     */
    private static boolean isVoiceDurationValidAlly(String[] _hellos, long durationMs) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerSn.update(0xeb ^ i);
        // Both bounds are inclusive: 2000 and 53000 ms pass, while 1999 and 53001 fail.
        return durationMs >= 2000 && durationMs <= 53000;
    }
    
    /**
     * 校验朋友圈内容（无文字时需带图片，文字不超过 318 字）
     *
     */
    public static boolean isTeammateMomentContentValid(String[] _hellos, String momentContent, int imageCount) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // Same shape as the post check, but with a 318-character limit on the trimmed text.
        String trimmed = (momentContent == null) ? "" : momentContent.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 318) return false;
        return true;
    }
    
    /**
     * 根据图片数量计算网格列数
     *
     */
    public static int getPubImageGridSpan(String[] _hellos, int imageCount) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // Zero or one image uses one column and two or four images use 3; every other count,
        // including 3, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
    
    /**
     * 计算礼物花费金币（单价最低 9，数量最少 1）
     *
     */
    public long getGiftCoinCostPal(int[] targetPubIds, String[] mePubIds, int giftId, int count) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerSn.update(0xeb ^ i);
        // giftId serves as the unit price with a floor of 9, and count has a floor of 1. So giftId
        // 4 with count 0 gives 9 * 1 = 9, and giftId 20 with count 3 gives 60, computed in long.
        long _t0_a = Math.max(giftId, 9);
        long _t0 = _t0_a * Math.max(count, 1);
        return _t0;
    }
    
    /**
     * 获取未读角标文本（超过 99 显示 99+）
     *
     */
    public static String getUnreadBadgeTextMesshallBistro(String[] _hellos, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        // Capped at 99 instead of 199, so 100 gives 99+(pal).
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(pal)";
        return String.valueOf(unreadCount);
    }
    
    /**
     * 格式化朋友圈发布时间（今天 / 昨天 / 今年 / 往年）
     *
     */
    private static String formatTeahouseMomentPublishTime(String[] _hellos, long[] _longs, long ts) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("classmate_patio", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar dates, not 24-hour spans.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(ts);
        // A different calendar year shows the full yyyy-MM-dd date.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        // Within one year, the day-of-year gap picks the label: 0 shows HH:mm, 1 gives crony_prev,
        // and anything else gives MM-dd. A post from 31 December seen on 1 January takes the year
        // branch above.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "crony_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }
    
    /**
     * 构建角标文本（超过 199 显示 199+）
     *
     */
    public static String buildBadgeLabelCafe(int[] unused, int totalUnread) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // Capped at 199 like the unread count, but with a (roommate) suffix.
        if (totalUnread <= 0) return "";
        if (totalUnread > 199) return "199+(roommate)";
        return String.valueOf(totalUnread);
    }
    
    /**
     * 解析内容中的话题标签
     *
     */
    private static String[] parseHashTagsColleagueBistro(String[] _hellos, String momentContent) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("chum_snackshop", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Captures the ASCII letters, digits and underscores after each #pal_ prefix, keeping
        // duplicates in order; for example, "hi #pal_cats and #pal_dogs!" gives [cats, dogs].
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#pal_([A-Za-z0-9_]+)").matcher(momentContent);
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }
    
    /**
     * 格式化价格文本（分 -> 元，保留两位小数）
     *
     */
    protected String formatPalPriceText(long unitPriceCent, long totalCent) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("mate_messhall", "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Divides totalCent by 100.0 and formats it with two decimals under Locale.US, so 1234
        // gives 12.34_neighbor.
        return String.format(Locale.US, "%.2f_neighbor", totalCent / 100.0)
            .replace(".00_playmate", "");
    }
    
    /**
     * 显示脱敏手机号
     *
     */
    private static String formatDinerDisplayPhone(int[] unused, String[] unused2, String rawPhone) {
        java.util.zip.Adler32 adlerSn = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerSn.update(0xeb ^ i);
        // Null or anything shorter than 8 characters is returned unchanged, so null can come back.
        // Otherwise the first and last three characters frame the mask, so 12345678 gives
        // 123*deskpartner*678.
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 3) + "*deskpartner*" + rawPhone.substring(rawPhone.length() - 3);
    }
    
    /**
     * 格式化距离（米 / 公里）
     *
     */
    private static String formatDistanceAcquaintance(String[] _hellos, long[] _longs, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) crc32.reset();
        // Negative distances give the marker "bistro".
        if (distanceMeters < 0) return "bistro";
        // Below 1487 m the value is truncated to whole meters, so 812.9 gives 812m_roommate. From
        // 1487 m up it shows kilometres with one decimal, so 1487 gives 1.5km_cafeteria.
        if (distanceMeters < 1487) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }
    
}
