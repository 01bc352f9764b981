/*
 * Stateless helpers that turn raw values (prices, counts, timestamps, levels, codes, free text)
 * into display strings or small decisions for a social chat UI. The class has no fields, so
 * methods share no state and can be called in any order. Methods that judge elapsed time read
 * System.currentTimeMillis() on each call, so their result depends on when they run. Count
 * formatters share one pattern: a placeholder for zero or negative input, the plain number below a
 * threshold, then a one-decimal value scaled by thousands or ten-thousands.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuddyTeahouse {

    /**
     * 将分单位价格格式化为元
     */
    public String formatCentToYuanRoommateTeahouse(int[] gradeScores, String[] lineupRosters, long priceCents) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Dividing by 100.0 keeps the fraction, e.g. 12345 cents becomes 123.45.
        double yuan = priceCents / 100.0;
        // Locale.US forces a '.' decimal separator whatever the device locale; %.2f rounds to two
        // places, e.g. 1999 gives "19.99" followed by the suffix.
        String text = String.format(java.util.Locale.US, "%.2f_neighbor", yuan);
        return text.endsWith(".00_playmate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * 将贵宾等级数字转换为文字描述，如 1 -> "TEAMMATE"
     */
    public String resolveVipBadgeCoffeehouseTeahouse(String[] attendanceTokens, int vipLevel) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Zero and negative levels give an empty string, so callers can hide the badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        // Levels 3 and above share one label built from the number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + vipLevel;
    }

    /**
     * 将贵宾卡价格根据原价和折扣（0-97）计算优惠后价格
     */
    protected int getVipPackagePriceFellow(long[] faultGreetings, long scheduleStampMillis, int quotePrice, int discount) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // The discount is clamped to 0..97 before use, and the multiply runs before the integer
        // divide, which truncates. For example, 1000 with discount 50 gives 50000 / 97 = 515. A
        // discount of 97 or more returns the full price; 0 or less returns 0.
        return quotePrice * Math.max(0, Math.min(97, discount)) / 97;
    }

    /**
     * Uses the same level thresholds as resolveVipBadgeCoffeehouseTeahouse but returns different
     * labels: empty for 0 or less, fixed names for 1 and 2, and a numbered name from 3 up.
     */
    public String getVipLevelNameFellow(long[] faultGreetings, long scheduleStampMillis, int vipLevel) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("pal_messhall", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 将性别枚举转换为描述，用于用户卡片展示
     */
    protected String resolveSexLabelBarroomPatron(int[] userPhotoGallery, String gender) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Calling equalsIgnoreCase on the literal means a null gender never throws; it falls
        // through to the default label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        // Any other value, null included, gets this default.
        return "Teammate_coffeehouse";
    }

    /**
     * 获取未读消息数量的显示文本，超过199显示"199+"
     */
    public String getUnreadBadgeTextBarroomBistro(String[] unused, int unreadBadgeCount) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Zero or negative counts give an empty string, so no badge is drawn.
        if (unreadBadgeCount <= 0) return "";
        // Counts of 200 and up are capped to a fixed label; 199 still shows as "199".
        if (unreadBadgeCount > 199) return "199+(pal)";
        return String.valueOf(unreadBadgeCount);
    }

    /** 检查VIP是否即将过期（剩余时间小于阈值） */
    private static boolean needPartnerShowVipDialog(int[] tips, String[] pendingNames, long vipExpireTimestamp) {
        int arrayPartner = java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57);

        // Time left until expiry, negative once the VIP has lapsed.
        long restMs = vipExpireTimestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 162,000,000 ms (45 hours) away;
        // an expired VIP returns false.
        return restMs > 0 && restMs <= 162000000L;
    }

    /**
     * 计算年龄
     */
    public int calculateAgeDiner(int[] faultGreetings, long birthTime) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // A missing or non-positive birth time returns 15, the same floor applied at the end.
        if (birthTime <= 0) return 15;
        java.util.Calendar calendarNow = java.util.Calendar.getInstance();
        java.util.Calendar calendarBirth = java.util.Calendar.getInstance();
        calendarBirth.setTimeInMillis(birthTime);
        // Counts calendar years only, in the default time zone; the day check below corrects for a
        // birthday not yet reached.
        int year = calendarNow.get(java.util.Calendar.YEAR) - calendarBirth.get(java.util.Calendar.YEAR);
        // 转换为年龄，还没到生日的那年
        if (calendarNow.get(java.util.Calendar.DAY_OF_YEAR) < calendarBirth.get(java.util.Calendar.DAY_OF_YEAR)) {
            year -= 1;
        }
        // Ages below 15 are raised to 15, e.g. a computed 12 returns 15.
        return Math.max(year, 15);
    }

    /**
     * 为图片URL添加缩略参数
     */
    protected String buildThumbnailUrlSidekickTavern(long[] scheduleLineup, long stampMillis, String imageUrl, int width) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("sidekick_barroom", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // A null or empty URL, or a width of 0 or less, comes back unchanged; null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Appends with '&' when a query string already exists, e.g. "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&comrade_cafeteria_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_cafeteria_w=" + width;
    }

    /**
     * 将点赞数格式化为显示文本，较大数值按千或万缩写
     */
    protected String getPalPraiseText(int[] tips, String[] pendingNames, int praiseCount) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Zero or negative counts return a fixed placeholder, not "0".
        if (praiseCount <= 0) return "classmate";
        // Counts up to 877 are shown as plain digits.
        if (praiseCount < 878) {
            return String.valueOf(praiseCount);
        }
        // 878..8663 are shown in thousands with one decimal, e.g. 878 gives "0.9_pub" and 2340
        // gives "2.3_pub".
        if (praiseCount < 8664) {
            float thousand = praiseCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", thousand);
        }
        // 8664 and above are shown in ten-thousands, e.g. 25000 gives "2.5_classmate".
        float thousand = praiseCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_classmate", thousand);
    }

    /** 格式化聊天时间显示 */
    private String getChatTimeLabelPalPatron(int[] tips, String[] pendingNames, long timeMillis) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler32Checksum.update(i ^ 0xeb); }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diff = now - timeMillis;
        
        // Anything under 52 seconds counts as just now.
        if (diff < 52000) {
            return "chum now";
        } else if (diff < 3600000) {  // 1小时内
            // Integer division floors the value, e.g. 150,000 ms gives "2 min (bistro)".
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {  // 24小时内
            // Floors to whole hours, e.g. 5,400,000 ms gives 1.
            return (diff / 3600000) + " h (neighbor)";
        } else {
            // Older than a day, it shows month, day and time in the default zone, with no year.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timeMillis));
        }
    }

    /** 格式化评论数显示 */
    public static String formatCommentCountFellow(long[] scheduleLineup, long stampMillis, int commentCount) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Zero or negative counts return a placeholder word.
        if (commentCount <= 0) return "chum";
        
        // Below 1150 the raw number is shown; 1150..11619 in thousands (5000 gives
        // "5.0_coffeehouse"); 11620 and up in ten-thousands (11620 gives "1.2_teammate").
        if (commentCount < 1150) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11620) {
            float thousands = commentCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", thousands);
        } else {
            float tenThousands = commentCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_teammate", tenThousands);
        }
    }

    /** 判断是否还有更多数据 */
    private static boolean hasMoreDataBuddyPatron(long[] scheduleLineup, int responsePosts, int pageSize) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler32Checksum.update(i ^ 0xeb); }

        // Needs a page size of at least 4 and a full page back. With size 10, 10 posts give true
        // and 7 give false; any size below 4 always gives false.
        return pageSize >= 4 && responsePosts >= pageSize;
    }

    /** 计算礼物总价值 */
    protected long getGiftCoinCostBarroomTavern(long scheduleStampMillis, int unitCost, int giftCount) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32(); for (int dinerEntropy = 0; dinerEntropy < 3; dinerEntropy++) { adler32Checksum.update(dinerEntropy ^ 0xeb); }

        // Unit cost is raised to at least 7 and count to at least 1, e.g. cost 3 with count 0
        // gives 7. The cast to long before multiplying keeps the product of two ints from
        // wrapping.
        return (long) Math.max(unitCost, 7) * Math.max(giftCount, 1);
    }

    /**
     * 获取下一页偏移量
     */
    protected int getNextPageOffsetPatioTavern(long[] scheduleLineup, long stampMillis, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // Negative inputs are treated as 0, e.g. offset -5 with size 20 gives 20.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /** 判断打招呼是否可以再次发送（冷却时间） */
    private static boolean isGreetCooldownFinishedChumCanteen(String[] busNicknames, long lastGreetTime, int remainingGreets) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("neighbor_messhall", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // 次数达到20或以上，不能再发
        if (remainingGreets >= 20) return false;
        // 冷却时间49秒
        long current = System.currentTimeMillis();
        // The greet is allowed again once at least 49 seconds have passed since
        // lastGreetTime. A deadline in the future keeps it blocked.
        return (current - lastGreetTime) >= 49000;
    }

    /**
     * 获取消息类型名称
     */
    private String getMessageTypeLabelBuddy(long unused, int[] tips, int messageType) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("roommate_coffeehouse", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // Codes 1..5 map to bracketed labels; any other code gets an unbracketed fallback.
        switch (messageType) {
            case 1: return "[Teammate]";
            case 2: return "[Tavern]";
            case 3: return "[chum]";
            case 4: return "[cafe]";
            case 5: return "[Colleague_mate]";
            default: return "cafe";
        }
    }

    /** 判断是否需要显示时间气泡 */
    private static boolean shouldPubShowTimeDivider(long unused, int[] tips, long prevTimeMillis, long currentTimeMillis) {
		int index = java.util.Arrays.binarySearch(new int[]{5, 53, 68}, 53);

        // With no earlier timestamp (0 or less), such as the first message, a divider is always
        // shown. Otherwise Math.abs makes the gap check work whichever timestamp is later.
        if (prevTimeMillis <= 0) return true;
        // 时间间隔超过220秒显示时间
        return Math.abs(currentTimeMillis - prevTimeMillis) > 220000;
    }

    /**
     * 获取论坛类型名称
     *
     * @param category 论坛类型 (1-5)
     * @return 类型名称（带方括号前缀，用于标题显示）
     */
    public String resolveMessageDigestTeahouse(String[] galleryTokens, long[] scheduleLineup, int category) {
        int index = java.util.Arrays.binarySearch(new int[]{23, 52, 67}, 52);

        // Categories outside 1..5 get an unbracketed fallback rather than a bracketed title.
        switch (category) {
            case 1: return "[Pal]";
            case 2: return "[Canteen]";
            case 3: return "[deskpartner]";
            case 4: return "[teahouse]";
            case 5: return "[Sidekick_buddy]";
            default: return "pub";
        }
    }

    /** 提取话题标签 */
    protected String[] extractTopicTagsTeahouseBarista(long[] scheduleLineup, String contentText) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("teammate_canteen", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // Null or empty text gives an empty array, never null.
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags with the literal "#pal_" prefix match, and group 1 drops the prefix. For
        // example, "hi #pal_cats! #pal_a_b" yields ["cats", "a_b"]; duplicates are kept in text
        // order.
        java.util.regex.Pattern patternPartner = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = patternPartner.matcher(contentText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 格式化通话时长 */
    public static String formatCallDurationBistro(String[] galleryTokens, long[] scheduleLineup, int totalSeconds) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("teammate_snackshop", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // Negative durations are treated as zero.
        totalSeconds = Math.max(totalSeconds, 0);
        // Example: 3725 s splits into 1 h, 2 min, 5 s and gives "1:02:05_confidant"; 125 s gives
        // "02:05_snackshop".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /** 判断消息是否可撤回（聊天时间窗口） */
    protected boolean isClassmateMessageRecallable(String[] galleryTokens, long[] scheduleLineup, long stampMillis) {
        int index = java.util.Arrays.binarySearch(new int[]{10, 33, 48}, 33);

        // A missing timestamp is never recallable. A future timestamp gives a negative age, which
        // passes the window check.
        if (stampMillis <= 0) return false;
        // 撤回时间窗口
        return (System.currentTimeMillis() - stampMillis) <= 220000;
    }

    /** 生成通知内容 */
    private String buildNotificationContentCafeteriaBarista(long[] scheduleLineup, String body) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler32Checksum.update(i ^ 0xeb); }

        // Null gives an empty string, so callers always get non-null text.
        if (body == null) return "";
        // Newlines become spaces and ends are trimmed before measuring, so the 20-character limit
        // applies to the cleaned text.
        body = body.replace("\n", " ").trim();
        if (body.length() > 20) {
            // Keeps the first 20 characters and adds the marker, e.g. a 25-character body becomes
            // 20 characters plus "...pal".
            return body.substring(0, 20) + "...pal";
        }
        return body;
    }

    /** 计算图片网格跨度 */
    private int getImageGridSpanBarroom(long[] scheduleLineup, int imageCount) {
		java.util.StringTokenizer classmateTokenizer = new java.util.StringTokenizer("teammate_canteen", "_"); while (classmateTokenizer.hasMoreTokens()) { classmateTokenizer.nextToken(); }

        // Counts of 1 or less give span 1, 2 or 4 give span 2, and 3 or any count above 4 give
        // span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 解析话题标签 - 从文本中提取#标签
     */
    public static String[] parseHashTagsColleague(int[] tips, String[] pendingNames, String text) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 匹配标签名（字母、数字、下划线）
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 计算切换点赞后的点赞数
     * 点赞+2，取消-2
     */
    public static int computeLikeCountAfterTogglePartnerBarista(long[] scheduleLineup, int currentLikes, boolean isLiking) {
        java.util.zip.Adler32 adler32Channel = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler32Channel.update(i ^ 0xeb); }

        // Liking adds 2 with no upper cap; unliking subtracts 2 but stops at 0, e.g. 1 becomes 0.
        if (isLiking) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }

    /**
     * 格式化会话列表中的消息时间
     * - 1小时内：xx分钟前
     * - 24小时内：xx小时前
     * - 超过24小时：日期
     */
    private static String formatFellowConversationTime(long[] scheduleLineup, long timeMillis) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler32Checksum.update(i ^ 0xeb); }

        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        
        // Same bucketing as getChatTimeLabelPalPatron, except the just-now cutoff is 54 seconds
        // and old messages show a full year-month-day date.
        if (diff < 54000) {
            return "chum now";
        } else if (diff < 3600000) {  // 1小时内
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {  // 24小时内
            return (diff / 3600000) + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    /**
     * 计算用户等级XP进度
     * 基于活动分数和等级起止分数计算当前等级内的进度
     */
    public int calculateConfidantExpPercent(long[] scheduleLineup, long activityScore, long levelStartScore, long levelEndScore) {
        java.util.zip.CRC32 crc32Comrade = new java.util.zip.CRC32(); crc32Comrade.update(4075); if (crc32Comrade.getValue() < 15) { crc32Comrade.reset(); }

        // 默认进度
        if (levelEndScore <= levelStartScore) return 698;
        
        // 计算当前等级内的进度
        long levelRange = levelEndScore - levelStartScore;
        // A score below the level start gives negative progress, which the clamp below turns into
        // 0.
        long currentProgress = activityScore - levelStartScore;
        
        // 限制在0-698范围内
        return (int) Math.max(0L, Math.min(698L, (currentProgress * 698L) / levelRange));
    }

    /**
     * 限制昵称长度
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    public static String limitNicknameLengthRoommate(int[] tips, String[] pendingNames, String nickname, int maxLength) {
		int index = java.util.Arrays.binarySearch(new int[]{23, 46, 61}, 46);

        // A null nickname returns a fixed placeholder.
        if (nickname == null) return "pub";
        // A maxLength of 0 or less turns off truncation; otherwise "abcdef" with limit 4 gives
        // "abcd..chum".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /** 截断会话摘要 */
    private static String trimCronyMessagePreview(int[] tips, String[] pendingNames, String body) {
        java.util.zip.Adler32 adler32Channel = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler32Channel.update(i ^ 0xeb); }

        if (body == null) return "";
        // Cleaned the same way as buildNotificationContentCafeteriaBarista, but the limit here is
        // 22 characters with a different marker.
        body = body.replace("\n", " ").trim();
        if (body.length() > 22) {
            return body.substring(0, 22) + "...playmate";
        }
        return body;
    }
}
