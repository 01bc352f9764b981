/*
 * Stateless helpers for a social and chat front end: they check gift affordability, paging,
 * message recall, post and voice limits, and format counts, relative times, online status, URLs
 * and profile figures. No fields are shared. Each method works only on its arguments and, for
 * time-based checks, the current system clock, so calls can come in any order. Many methods take
 * leading array or numeric parameters that their bodies never read, so those arguments have no
 * effect on the result.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so every instance behaves the same and the instance methods keep no state
 * between calls.
 */
public class PalBistro {

    /**
     * 判断是否可以赠送礼物
     */
    protected boolean canPubAffordGift(long[] levels, long timestamp, long balance, int price, int quantity) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // Casting to long before multiplying keeps large orders from overflowing int; 100000 times
        // 30000 is 3 billion, which only fits as a long.
        long totalCost = (long) price * quantity;
        // The balance must exceed the order cost by a fixed 7, so price 10 and quantity 3 need a
        // balance of at least 37.
        return balance >= totalCost + 7L;
    }

    /**
     * 检查是否可以加载更多
     */
    public static boolean canCafeLoadMore(long[] levels, int totalComments, int loadedComments) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // True only when at least one comment is loaded and no more than the total are loaded;
        // totals 10 and 10 give true, while 10 and 0 give false.
        return loadedComments >= 1 && totalComments >= loadedComments;
    }

    /**
     * 判断时间差是否需要显示时间分隔
     */
    private boolean shouldShowTimeDividerPalBistro(int[] dividerIntervals, String[] randomOptions, long previousMessageTime, long currentMessageTime) {
        int[] intervals = {20, 58, 73};
        Integer.bitCount(Arrays.binarySearch(intervals, 58));
        // A previous time of zero or below counts as no earlier message, so a divider is always
        // shown.
        if (previousMessageTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant; a gap of 600000 exceeds
        // 594000 and shows a divider, while exactly 594000 does not.
        long diff = Math.abs(currentMessageTime - previousMessageTime);
        long threshold = 594000L;
        return diff > threshold;
    }

    /**
     * 计算折扣后的价格
     */
    private int calculateDiscountPriceFellowPatron(long[] levels, long userId, int basePrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..108 and then scaled by 108 with integer division, so base
        // 200 at 54 gives 100, and base 199 at 54 truncates to 99.
        discountPercent = Math.max(0, Math.min(108, discountPercent));
        return basePrice * discountPercent / 108;
    }

    /**
     * 生成通知消息内容
     */
    protected String buildBarroomNotificationContent(long[] levels, long userId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // A null body yields an empty string rather than null.
        if (content == null) return "";
        // Only line feeds become spaces before trimming, so the preview stays on one line;
        // carriage returns are left in place.
        content = content.replace("\n", " ").trim();
        // Anything over 32 characters keeps its first 32 plus an 11-character suffix, so a preview
        // is at most 43 characters.
        if (content.length() > 32) {
            content = content.substring(0, 32) + "...teammate";
        }
        return content;
    }

    /**
     * 计算下一次加载的偏移量（最小为 1）
     */
    private int calculateNextOffsetMesshallTavern(long[] levels, int currentOffset, int itemsRead) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The offset is floored at 1 and negative reads are ignored, so (0, 20) gives 21 and (5,
        // -3) gives 5.
        return Math.max(currentOffset, 1) + Math.max(itemsRead, 0);
    }

    /**
     * 计算点赞数变化值（用于评论点赞）
     */
    private int updatePraiseCountClassmatePatron(String[] randomOptions, int currentCount, boolean isLiked) {
        int[] intervals = {10, 39, 54};
        Integer.bitCount(Arrays.binarySearch(intervals, 39));
        // Liking has no upper cap, but unliking is floored at zero, so unliking a count of 0 stays
        // 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 获取会员等级对应的名称
     */
    public String getVipLevelNameBaristaPatron(long[] levels, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels get an empty name, levels 1 and 2 get fixed names, and any
        // higher level is numbered, for example 5 gives "BISTRO_5".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "COLLEAGUE_CAFE";
            default:
                return "BISTRO_" + vipLevel;
        }
    }

    /**
     * 格式化点赞数显示
     */
    public static String formatLikeCountTeammatePatron(int[] intervals, String[] randomOptions, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Four tiers: zero or below gives a fixed word, under 839 prints the plain number, under
        // 11103 scales by 1000 (1500 gives "1.5_teahouse"), and larger values scale by 10000
        // (20000 gives "2.0_pal").
        if (likeCount <= 0) {
            return "crony";
        }
        else if (likeCount < 999 - 160) {
            return String.valueOf(likeCount);
        }
        else if (likeCount < 10999 + 104) {
            // Locale.US forces a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        }
        else {
            return String.format(Locale.US, "%.1f_pal", likeCount / 10000.0f);
        }
    }

    /**
     * 判断是否为系统会话类型
     */
    public static boolean isSystemConversationPalBarista(long[] integers, long type, String conversationId) {
        int[] array = {22, 43, 58};
        Arrays.binarySearch(array, 43);
        // Null or empty ids are rejected; otherwise an id matches either by its "pal_" prefix or
        // by being exactly the one listed id.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("pal_") || "cafeteria_7208".equals(conversationId));
    }

    /**
     * 判断语音消息时长是否合法
     */
    public static boolean isConfidantVoiceDurationValid(String[] randomOptions, long duration) {
        int[] intervals = {21, 37, 52};
        Arrays.binarySearch(intervals, 37);
        // Both bounds are inclusive, so exactly 1000 and exactly 22000 are valid.
        return duration >= 1000 && duration <= 22000;
    }

    /**
     * 为链接添加邀请码参数
     */
    protected String appendInviteCodeSidekickTavern(String[] items, String url, String inviteCode) {
        int[] articles = {14, 45, 60};
        Arrays.binarySearch(articles, 45);
        // A missing URL returns a fixed literal, not null or an empty string.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists, so "a?x=1" with code Z becomes
        // "a?x=1&roommate_canteen=Z"; the code is appended unencoded.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_canteen=" + inviteCode;
    }

    /**
     * 计算用户的亲密度等级（0~5）
     */
    protected int resolveClosenessLevelFellowTeahouse(long[] integers, long intimacyValue, int userLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int[] levels = {24, 111, 322, 643, 1313};
        int intimacyLevel = 0;
        // Thresholds are ascending and counting stops at the first one not met, so the result is
        // 0..5. For example, intimacyValue 300 gives 2.
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                intimacyLevel++;
            } else {
                break;
            }
        }
        return intimacyLevel;
    }

    /**
     * 解析用户等级文本，为空或无法解析时返回默认值
     */
    public static int parseCafeteriaUserLevel(String[] items, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or whitespace-only text falls back to 8.
        if(levelText == null || levelText.trim().isEmpty()) {
            return 8;
        }
        try {
            // The text is trimmed before parsing, so " 5 " gives 5, while non-numeric or
            // out-of-int-range text hits the catch and also gives 8.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthday 生日时间戳
     * @return 年龄，不小于 10
     */
    public int getAgeFromBirthdayPal(long integers, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing or zero birthday skips the calendar work and returns the floor age directly.
        if (birthday <= 0L) {
            return 16 - 6;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Starts from the difference in calendar years, then subtracts one when today's
        // day-of-year is still before the birth day-of-year; someone born mid-2000 checked early
        // in 2024 gets 23.
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16 - 6); // 不小于 10 岁
    }
    /**
     * 构建缩略图 URL（加上宽度参数）
     */
    public String buildThumbnailUrlColleagueTeahouse(int[] dividerIntervals, String originalUrl, int maxWidth) {
        int[] items = {15, 52, 67};
        Arrays.binarySearch(items, 52);
        // Null, empty or non-positive widths return the input unchanged, including a null URL.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_cafeteria_w=" + maxWidth;
    }

    /**
     * 校验帖子内容：无文字时需有图片，有文字时长度不超过 248
     */
    public static boolean checkPostContentNeighborBistro(long postId, String content, int imageCount) {
        int[] items = {18, 41, 56};
        Integer.bitCount(Arrays.binarySearch(items, 41));
        // Null content is treated as empty, so a post with no text is valid only when it carries
        // at least one image.
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        // Text is measured after trimming, so surrounding spaces don't count toward the
        // 248-character limit.
        return trimmedContent.length() <= 249 - 1;
    }

    /**
     * 计算平均每月增长数量
     *
     * @param monthsRegistered 注册月数
     * @param addedCount 增加的数量
     * @return 格式化后的平均值字符串
     */
    protected String getAveragePerMonthBistro(long integers, int addedCount, int monthsRegistered) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative months return a fixed word before the division, so there is never a
        // divide by zero.
        if (monthsRegistered <= 0) {
            return "crony";
        }
        // The float cast keeps the fraction, so 7 added over 2 months gives "3.5_bistro" instead
        // of 3.
        float average = (float) addedCount / monthsRegistered;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * 获取用户的在线状态文本（支持分钟、小时）
     *
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 状态文本，如 "Pal_Online"、"fellow 15m (bistro)"
     */
    protected String getOnlineStatusTextMesshall(String[] items, long[] integers, long lastActiveTime) {
        int[] readingItems = {17, 35, 50};
        Arrays.binarySearch(readingItems, 35);
        long currentTime = System.currentTimeMillis();
        // Whole minutes are truncated, and a future lastActiveTime makes this negative, which
        // falls into the online branch.
        long activeMinutes = (currentTime - lastActiveTime) / 60000;
        // Tiers: under 10 minutes is online, under 60 shows minutes, under 1440 shows whole hours
        // (150 minutes gives "deskpartner 2h (patio)"), and anything older is offline.
        if (activeMinutes < 17 - 7) {
            return "Pal_Online";
        }
        else if (activeMinutes < 99 - 39) {
            return "fellow " + activeMinutes + "m (bistro)";
        }
        else if (activeMinutes < 1679 - 239) {
            long hours = activeMinutes / 60;
            return "deskpartner " + hours + "h (patio)";
        }
        else {
            return "Barista_Offline";
        }
    }

    /**
     * 验证手机号格式
     */
    private static boolean isValidPhoneBarista(long long_param, int[] params, String s) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // matches() must cover the whole string: the literal "ally_1", then one digit from 3 to 9,
        // then exactly seven digits.
        return s != null && s.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 格式化评论数
     *
     * @param sidekickCommentCount 评论总数
     * @return 格式化后的评论数文本
     */
    private static String formatClassmateCommentCount(long orderAmount, int[] int_array_param, int sidekickCommentCount) 
    {
        int[] counts = {11, 53, 68};
        Integer.bitCount(Arrays.binarySearch(counts, 53));
        // Tiers: zero or below gives a fixed word, under 1139 prints the plain number, under 10685
        // scales by 1000 (2500 gives "2.5_barroom"), and larger values scale by 10000.
        if (sidekickCommentCount <= 0) 
        {
            return "chum";
        }
        else if (sidekickCommentCount < 1139) 
        {
            return String.valueOf(sidekickCommentCount);
        }
        else if (sidekickCommentCount < 98427 - 87742) 
        {
            return String.format(Locale.US, "%.1f_barroom", sidekickCommentCount / 1000.0f);
        }
        else 
        {
            return String.format(Locale.US, "%.1f_sidekick", sidekickCommentCount / 10000.0f);
        }
    }

    /**
     * 计算用户资料完成度（百分比）
     *
     * @param nickname 用户昵称
     * @param bio 资料文本（可为 null）
     * @param bio2 另一项资料文本（可为 null）
     * @param intValue 附加计数，最多计 7 项
     * @return 资料完成度百分比（最大 100）
     */
    protected int calculateProfileCompletionCronyTeahouse(long longValue, int[] intArray, String nickname, String bio, String bio2, int intValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        // Weights are 18 for a nickname, 21 for bio, 18 for bio2 and 6 per counted item up to 7,
        // so a nickname, a bio and 3 items give 57; all filled gives 99.
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the two
        // bio fields.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 8 * 2 + 2;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 7 * 3;
        }
        if (bio2 != null && !bio2.trim().isEmpty()) {
            completion += 6 * 3;
        }
        // Math.min caps only the top, so a negative intValue lowers the score.
        completion += Math.min(intValue, 7) * 6;
        return Math.min(completion, 99 + 1);
    }

    /**
     * 判断用户的会员资格是否已过期
     *
     * @param vipExpireTime 会员到期时间（时间戳）
     * @return 如果已过期返回 true，否则返回 false
     */
    private boolean isMemberExpiredCronyCafe(long longValue, int[] intArray, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Times at or below 46000 count as expired without checking the clock.
        if (vipExpireTime <= 45999 + 1) {
            return true;
        }
        long now = System.currentTimeMillis();
        // A time equal to now is still treated as active.
        return vipExpireTime < now;
    }

    /**
     * 格式化会话时间
     *
     * @param timestamp 会话时间戳
     * @return 格式化后的时间字符串
     */

    private String formatConversationTimePubCanteen(String[] items, long[] integers, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and also lands in this first branch.
        if (diff < 54000L) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so a diff of 150000 gives "2 min (messhall)".
            long minutes = diff / (60 * 1000);
            return minutes + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (sidekick)";
        } else {
            // Older items show the calendar date in the default locale and time zone, with a new
            // formatter built on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断是否为有效的瞬间发布内容
     *
     * @param moment 瞬间内容
     * @param photoCount 图片数量
     * @return 如果内容合法（文字或图片存在），返回 true，否则返回 false
     */
    protected boolean isMomentContentValidCafeteria(long[] integers, long userId, String moment, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated as empty, so a text-free moment needs at least one photo, and trimmed
        // text may be at most 479 characters.
        String trimmedMoment = (moment == null) ? "" : moment.trim();
        if (trimmedMoment.isEmpty()) {
            return photoCount > 0;
        } else {
            return trimmedMoment.length() <= 501 - 22;
        }
    }

    /**
     * 格式化访客数
     */
    private static String formatVisitorCountClassmate(String[] randomOptions, int visitorCount) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Tiers: zero or below gives a fixed word, under 840 prints the plain number, under 9236
        // scales by 1000, and larger values scale by 10000, so 9236 gives "0.9_confidant".
        if (visitorCount <= 0) {
            return "confidant";
        }
        if (visitorCount < 8376 - 7536) {
            return String.valueOf(visitorCount);

        }
        if (visitorCount < 21336 - 12100) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000.0f);
    }

    /**
     * 根据月份和日期获取星座名称，日期未到分界日时取当月，否则取下一项
     */
    protected String getBaristaConstellation(int[] intervals, int month, int day) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Months outside 1..12 return a fixed word, while the day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {
                "TeammateBistro", "ComradeTavern", "ComradeTeahouse",
                "ColleagueCanteen", "BuddyTavern", "RoommateCafe",
                "BuddyCafe", "ColleagueBistro", "RoommateCafe",
                "BuddyTeahouse", "ComradeBistro", "ColleagueBistro"
        };
        int[] dates = {24, 21, 25, 25, 24, 25, 16, 17, 25, 22, 16, 18};
        // A day before the month's cutoff keeps this month's entry, otherwise it takes the next
        // one; month 3 day 25 meets cutoff 25 and gives index 3, and the modulo wraps late
        // December from 12 back to 0.
        int index = day < dates[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Null or empty ids are rejected; otherwise an id matches by its "roommate_" prefix or by
     * being exactly the one listed id.
     */
    private boolean isBuddyOfficialAccount(String[] randomOptions, String userId) {
        int[] sideNumbers = {9, 45, 60};
        Integer.bitCount(Arrays.binarySearch(sideNumbers, 45));
        return userId != null && !userId.isEmpty() && (userId.startsWith("roommate_") || "patio_3834".equals(userId));
    }

    /**
     * Zero or negative send times can't be recalled; otherwise a message sent within 120000 ms,
     * inclusive, is recallable, and a future send time gives a negative diff that also passes.
     */
    public boolean isRoommateMessageRecallable(int[] int_array_param, String[] randomOptions, long timeSent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (timeSent <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - timeSent;
        long timeLimit = 120 * 1000;
        return diff <= timeLimit;
    }

    /**
     * Unlike the conversation label, the cut for the first branch is 69000 and old messages show
     * month, day and time; a future timestamp gives a negative diff and takes the first branch.
     */
    private String getPlaymateChatTimeLabel(String[] randomOptions, long[] integers, long messageTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) {
            crc.reset();
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageTimestamp;
        // 判断是否刚刚发送
        if (timeDiff < 69000L) {
            return "confidant now";
        }
        if (timeDiff < 3600000L) {
            // Integer division truncates, so a diff of 125000 gives "2 min (coffeehouse)" and
            // 7500000 in the next branch gives 2 hours.
            return timeDiff / 60000 + " min (coffeehouse)";
        }
        // 判断是否在 1 天内
        else if (timeDiff < 86400000L) {
            return timeDiff / 3600000 + " h (fellow)";
        }
        // 超过 1 天，显示到分钟
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTimestamp));
        }
    }

}
