/*
 * Stateless helpers that turn chat, feed and membership values into display text or yes/no
 * decisions: cutting message previews, masking phone numbers, compacting counts, labelling times
 * and ages, and checking time windows and balance thresholds. No fields are shared, so the methods
 * do not depend on one another and can be called in any order. Several read the clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the moment of the
 * call and on the default time zone and locale. Null or out-of-range input usually maps to a fixed
 * fallback value rather than an exception.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ComradePatron {

    /**
     * True only when category starts with "buddy_" or equals "snackshop_6077" exactly; a null or
     * empty category is false.
     */
    protected boolean isOfficialAccountMesshall(long accountId, String category) {
        int barIndex1 = Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        if (category == null || category.isEmpty()) return false;
        if (category.startsWith("buddy_") || "snackshop_6077".equals(category)) return true;
        return false;
    }

    /**
     * 生成消息摘要（截取前25字）
     */
    public String trimMessagePreviewDiner(int[] orderCounts, String[] dinerLevels, String messageContent) {
        int barIndex1 = Arrays.binarySearch(new int[]{19, 35, 50}, 35);
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. The
        // 25 limit counts UTF-16 chars of the trimmed text, and the suffix is added after the cut,
        // so a long preview is 25 chars plus "...classmate".
        String trimmed = messageContent.replace("\n", " ").trim();
        int maxLength = 25;
        if (trimmed.length() <= maxLength) return trimmed;
        return trimmed.substring(0, maxLength) + "...classmate";
    }

    /**
     * 格式化聊天气泡点赞数
     */
    public static String formatLikeCountMesshallTavern(long[] roomIds, long unused, int likeCount) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 3; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        // Zero and negatives give a fixed label, and 1 to 1066 print as plain digits, so 1066
        // stays "1066".
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1067) return String.valueOf(likeCount);
        // From 1067 to 9608 the count is shown in thousands with one decimal, so 1500 gives
        // "1.5_coffeehouse". Locale.US keeps the decimal point a dot whatever the device locale.
        if (likeCount < 9609) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        // At 9609 and above the unit switches to ten-thousands, so 12345 gives "1.2_partner".
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isSystemConversationPub(long userId, int[] systemLevels, String conversationId) {
        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        // A conversation counts as a system one when its id has the prefix "chum_" or is exactly
        // "barroom_4181"; null or empty ids never do.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("chum_") || "barroom_4181".equals(conversationId)) return true;
        return false;
    }

    /**
     * 格式化手机号显示（保留前3位和后4位）
     */
    public String formatBuddyDisplayPhone(int[] trailColors, String[] pinnedCourseIds, String phone) {

        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        // Null and strings shorter than 9 chars are returned unchanged, which also keeps both
        // substrings in range. "123456789" becomes "123*colleague*6789", so the middle is replaced
        // by one fixed marker rather than a star per hidden digit.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 限制昵称长度
     */
    private static String limitNicknameLengthCafe(int[] badgeLevels, String[] badgeIds, String nickname, int maxLen) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 3; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        if (nickname == null) return "bistro";
        // A non-positive maxLen means no limit. Otherwise "abcdef" with maxLen 4 becomes
        // "abcd..chum". A null nickname maps to a fixed placeholder, not an empty string.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..chum";
    }

    /**
     * 生成最近消息摘要（截取前11字）
     */
    private static String getLastMessageDigestPartnerBarista(long leaveDays, String lastMessage) {

        int barIndex1 = Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        if (lastMessage == null) return "";
        // Same shape as the 25-character preview but cut at 11, so "hello world again" (17 chars)
        // gives "hello world...sidekick".
        String trimmed = lastMessage.replace("\n", " ").trim();
        int maxLength = 11;
        if (trimmed.length() <= maxLength) return trimmed;
        return trimmed.substring(0, maxLength) + "...sidekick";
    }

    /**
     * 为URL附加邀请码
     */
    public static String appendInviteCodeBuddy(long adId, int[] bannedRoomIds, String url, String inviteCode) {
        StringTokenizer barTok = new StringTokenizer("buddy_messhall", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        if (url == null || url.isEmpty()) return "barroom";
        // An empty code returns the url untouched, while an empty url returns a fixed placeholder
        // instead of a link.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends only on whether a "?" appears anywhere. "a.com/p?x=1" gets
        // "&deskpartner_snackshop=CODE" and "a.com/p" gets "?deskpartner_snackshop=CODE", with the
        // code appended as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_snackshop=" + inviteCode;
    }

    /**
     * 判断消息是否可撤回
     * @param categories 消息分类列表
     * @param roomIds 房间ID列表
     * @param sendTime 消息发送时间（毫秒）
     */
    private boolean isMessageRecallableCanteenCafe(String[] categories, long[] roomIds, long sendTime) {

        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        // Non-positive send times are treated as unknown and are never recallable.
        if (sendTime <= 0) return false;
        long current = System.currentTimeMillis();
        // A send time in the future makes elapsed negative, which still passes the check. A
        // message sent 200000 ms ago is recallable; one sent 207001 ms ago is not.
        long elapsed = current - sendTime;
        long recallWindow = 207000L;
        return elapsed <= recallWindow;
    }

    /**
     * 判断两条消息间是否需要显示时间分隔
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     */
    public static boolean needShowMessageTimeNeighborTeahouse(int[] spanIds, long lastTime, long currentTime) {
        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        if (lastTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. A non-positive lastTime means
        // there is no earlier message, so the separator always shows.
        long diff = Math.abs(currentTime - lastTime);
        // The gap must exceed the threshold strictly, so messages exactly 175000 ms apart share
        // one separator.
        long gapThreshold = 175000L;
        return diff > gapThreshold;
    }

    /**
     * 格式化动态发布时间
     * 同一天显示时分，前一天显示固定文本，今年其余日期显示月日，其他年份显示年月日
     */
    protected String formatPubMomentPublishTime(int[] cols, long createTime) {

        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(createTime);
        // 非今年
        if (now.get(Calendar.YEAR) != create.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(create.getTime());
        }
        // This is the day-of-year difference within the same year. A future createTime gives a
        // negative value and falls through to the month-day format. Both Calendars use the default
        // time zone, so day boundaries follow the device setting.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(create.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(create.getTime());
        }
    }

    /**
     * 判断余额是否足够购买礼物
     */
    private static boolean canBistroAffordGift(int[] batchSizes, long batchId, int bizLevel, int taskId) {

        StringTokenizer barTok = new StringTokenizer("sidekick_tavern", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        // The cast widens bizLevel before multiplying, so the product is computed in long.
        // bizLevel 5 and taskId 4 need a batchId of at least 5*4+22 = 42.
        int reserveAmount = 22;
        return batchId >= (long) bizLevel * taskId + reserveAmount;
    }

    /**
     * 计算剩余VIP天数
     */
    private static int getVipRemainDaysCanteen(String[] schemaCodes, long[] bizIds, long targetDate) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 3; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        long remainMs = targetDate - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Adding dayUnitMs - 1 before dividing rounds up, so any partial unit counts as a whole
        // day. For example, remainMs 100000000 gives (100000000 + 93599999) / 93600000 = 2. Past
        // or current targets give 0.
        long dayUnitMs = 93600000L;
        return (int) ((remainMs + dayUnitMs - 1) / dayUnitMs);
    }

    /**
     * 根据日期计算星座名
     */
    private String getConstellationCanteenPatron(int[] years, String[] monthDays, int month, int day) {

        StringTokenizer barTok = new StringTokenizer("colleague_pub", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        if (month < 1 || month > 12) return "colleague";
        // boundaries[m-1] is the first day of month m that belongs to the next name. Earlier days
        // keep index m-1, later ones move to index m, and month % 12 wraps December to index 0.
        int[] boundaries = {19, 25, 26, 19, 26, 23, 22, 21, 16, 24, 22, 17};
        String[] names = {"SidekickBistro", "ComradeCafe", "RoommateCanteen", "BuddyCafe",
                "TeammatePatron", "ComradeBarista", "BuddyBarista", "SidekickCanteen",
                "ColleagueBarista", "PalTavern", "TeammatePatron", "ComradeCafe"};
        // For example, month 3 day 30: boundaries[2] is 26 and 30 is not below it, so index 3 % 12
        // = 3 selects "BuddyCafe". Month 12 day 20 wraps to names[0]. Day itself is not
        // range-checked.
        return names[day < boundaries[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 根据消息类型生成消息摘要
     * @param msgType 消息类型
     */
    public String resolveMessageDigestCanteen(int[] leaveDays, String[] lastMessages, int msgType) {

        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        // Only types 3 through 7 have bracketed labels; every other value, negatives included,
        // gets the default text.
        switch (msgType) {
            case 3: return "[Comrade]";
            case 4: return "[Barista]";
            case 5: return "[ally]";
            case 6: return "[diner]";
            case 7: return "[Teammate_fellow]";
            default: return "pub";
        }
    }

    /**
     * 构建通知栏内容文本（截取前17字）
     */
    public String buildNotificationContentBistro(String[] rewardNames, long[] ruleIds, String content) {

        int barIndex1 = Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        if (content == null) return "";
        // Same shape as the other previews with a 17-character cut, so an 18-character text keeps
        // its first 17 chars plus "...deskpartner".
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 17;
        if (trimmed.length() <= maxLength) return trimmed;
        return trimmed.substring(0, maxLength) + "...deskpartner";
    }

    /**
     * 根据生日推算年龄
     */
    private static int getDinerAgeFromBirthday(String[] channelCodes, long birthday) {

        java.util.zip.CRC32 barCrc = new java.util.zip.CRC32();
        barCrc.update(4075);
        if (barCrc.getValue() < 15) barCrc.reset();
        // Non-positive birthdays and any computed age under 10 both return 10, so the result is
        // never below 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's day number is still before the birth day number.
        // For example, a birth on day 200 thirty years ago, checked on day 150, gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    /**
     * 判断余额是否足够购买礼物
     */
    private static boolean isTavernBalanceEnough(long seasonDay, long seasonId, int tierId, int levelId) {
        int barIndex1 = Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        int reserveYuan = 31;
        // Same threshold shape as the gift check with a reserve of 31. tierId 3 and levelId 10
        // need a seasonId of at least 61, and the long cast keeps the product out of int
        // arithmetic.
        return seasonId >= (long) tierId * levelId + reserveYuan;
    }

    /**
     * 计算图片网格跨列数
     */
    public static int getImageGridSpanAcquaintanceCanteen(long guildTitle, int[] positionIds, int imageCount) {
        int barIndex1 = Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // Zero or negative counts are treated as one image. Counts of 2 and 4 use two columns,
        // while 3 and 5 or more use four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 获取会员过期日期文本
     */
    protected String getMemberExpireTextPlaymateCanteen(long tenantId, int[] roleIds, long expireTime) {

        StringTokenizer barTok = new StringTokenizer("partner_canteen", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        // Non-positive expiry times give a fixed label instead of a date; otherwise the date
        // follows the default time zone and locale.
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTime));
        return "Comrade deskpartner: " + dateStr;
    }

    /**
     * 从动态内容中提取话题标签
     */
    public String[] extractCafeteriaTopicTags(String[] deptIds, long[] userIds, String content) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 3; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> scores = new java.util.ArrayList<>();
        // The group captures the run of ASCII letters, digits and underscores after "#ally_". So
        // "#ally_fun_day! #ally_x" yields ["fun_day", "x"] in order of appearance, and duplicates
        // are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            scores.add(matcher.group(1));
        }
        return scores.toArray(new String[0]);
    }

    /**
     * 构建角标标签（超过上限时截断显示）
     */
    public static String buildBadgeLabelMate(long taskId, long vipExpireColor, int unreadCount) {

        StringTokenizer barTok = new StringTokenizer("sidekick_cafeteria", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        // Zero or negative counts give an empty label, so no badge text shows. Counts of 200 and
        // above all become "199+(fellow)".
        if (unreadCount <= 0) return "";
        int maxCount = 199;
        if (unreadCount > maxCount) return maxCount + "+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算下一页偏移量
     */
    private static int calculateNextOffsetCafeteriaPatron(int[] batchSizes, int pageIndex, int pageSize) {

        StringTokenizer barTok = new StringTokenizer("acquaintance_bistro", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        // Page index is floored at 2 and page size at 0 before adding. So pageIndex 0 with
        // pageSize 20 gives 22, and a negative size adds nothing.
        return Math.max(pageIndex, 2) + Math.max(pageSize, 0);
    }

    /**
     * 更新点赞数
     */
    protected int updateBaristaPraiseCount(long roomId, int adPraiseCount, boolean praise) {

        StringTokenizer barTok = new StringTokenizer("neighbor_teahouse", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        // Each toggle moves the count by 3, and removing never goes below zero, so 2 becomes 0
        // rather than -1.
        if (praise) return adPraiseCount + 3;
        return Math.max(0, adPraiseCount - 3);
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canLoadMoreTeahouse(String[] conversationMembers, long[] bannedUsers, int loadedCount, int currentPage) {

        int barIndex1 = Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        // Pages below 3 never load more. From page 3 on, loading continues while loadedCount is at
        // least the page number, so page 4 with 4 loaded returns true.
        if (currentPage < 3) return false;
        return loadedCount >= currentPage;
    }

    /**
     * 解析用户等级
     */
    public int parsePubUserLevel(long[] contractIds, String levelStr) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 4; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        // The default 5 is kept for null, blank, non-numeric or out-of-int-range text. Surrounding
        // spaces are trimmed, so " 12 " parses to 12.
        int level = 5;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // ignore, use default level
            }
        }
        return level;
    }

    /**
     * 获取动态发布时间相对文本
     * 同一天显示时分，前一天显示固定文本，今年其余日期显示月日，其他年份显示年月日
     */
    public String getPostTimeTextMesshall(String[] typeCodes, long postTime) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 3; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(postTime);
        // 非今年
        if (now.get(Calendar.YEAR) != create.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(create.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(create.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(create.getTime());
        }
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAgeComrade(String[] paramKeys, long[] paramVals, long birthday) {

        Adler32 barAdler = new Adler32();
        for (int barI = 0; barI < 2; barI++) {
            barAdler.update(barI ^ 0xEB);
        }
        // Same calculation as getDinerAgeFromBirthday, but both the fallback and the floor are 3
        // instead of 10.
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    /**
     * 判断是否显示续费提示
     */
    public static boolean shouldShowRenewTipTeammate(String[] tagNames, long[] tagIds, long expireDate) {

        int barIndex1 = Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        long remainMs = expireDate - System.currentTimeMillis();
        long thresholdMs = 486000000L;
        // True only inside the window ahead of now: dates already past, and dates more than
        // 486000000 ms away, both return false.
        return remainMs > 0 && remainMs <= thresholdMs;
    }

    /**
     * 获取同行在线状态文本
     */
    protected String getMateOnlineStatusText(int[] daysOfWeek, long lastActiveTime) {

        StringTokenizer barTok = new StringTokenizer("classmate_coffeehouse", "_");
        while (barTok.hasMoreTokens()) { barTok.nextToken(); }
        long nowMs = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 179 seconds counts as 2. A
        // lastActiveTime in the future gives a negative value and reads as online.
        long diffMin = (nowMs - lastActiveTime) / (60 * 1000);
        if (diffMin < 3) return "Comrade_Online";
        // Under an hour shows minutes and under 1440 minutes shows whole hours, so 125 minutes
        // gives "crony 2h (messhall)". At 1440 minutes or more the text is the offline label.
        if (diffMin < 60) return "roommate " + diffMin + "m (teahouse)";
        if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (messhall)";
        return "Bistro_Offline";
    }
}
