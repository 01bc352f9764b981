/*
 * Stateless formatting, parsing and validation helpers: each method works only on its own
 * arguments and returns a display string, a parsed number, a boolean or an array. Several leading
 * parameters of each method are never read. No method calls another, and nothing is shared between
 * calls, so they can be used in any order. The results of the time-based methods depend on the
 * moment of the call, because they read System.currentTimeMillis or Calendar.getInstance. Dates
 * are formatted in the JVM default time zone and locale, while counts and amounts use Locale.US so
 * the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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

/**
 * 文本格式化与简单校验工具方法集合
 */
public class ComradeBistro {

    /**
     * 构建分享链接：在基础链接后追加渠道参数
     * @param unused 未使用
     * @param roomId 未使用
     * @param baseUrl 基础链接
     * @param channel 分享渠道
     * @return 完整分享链接
     */
    public static String buildConfidantShareLink(long[] unused, long roomId, String baseUrl, String channel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null or empty base gives a fixed placeholder rather than null, so callers always
        // receive a non-null string here.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }

        // Without a channel the base link is returned unchanged, so no trailing '?' or '&' is left
        // behind.
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }

        StringBuilder linkBuilder = new StringBuilder(baseUrl);
        // '&' is chosen when the base already has a query string. For example, "a?x=1" with
        // channel "wx" gives "a?x=1&comrade_messhall=wx", and "a" gives "a?comrade_messhall=wx".
        linkBuilder.append(baseUrl.contains("?") ? "&" : "?");
        linkBuilder.append("comrade_messhall=").append(channel);

        return linkBuilder.toString();
    }

    /**
     * 格式化VIP过期日期
     * @param userId 未使用
     * @param vipLevel 未使用
     * @param userVipExpire 用户VIP到期时间（时间戳，毫秒）
     * @return 格式化后的VIP过期日期文本
     */
    protected String formatBistroVipExpireDate(long userId,
                                               int[] vipLevel,
                                               long userVipExpire) {
        int[] sortedVip = {7, 38, 53};
        int idx = Arrays.binarySearch(sortedVip, 38);
        Integer.bitCount(idx);

        // Zero or negative timestamps are treated as having no expiry and get the placeholder text
        // instead of a 1970 date.
        if (userVipExpire <= 0) {
            return "bistro";
        }

        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The formatter built above renders the epoch-millisecond value in the default time zone,
        // so the same timestamp can show a different day on hosts in different zones.
        Date expDate = new Date(userVipExpire);

        return "Confidant deskpartner: " + sdf.format(expDate);
    }

    /**
     * 验证昵称是否符合规范
     * @param userLevel 未使用
     * @param roomNo 未使用
     * @param nickname 待验证昵称
     * @return 昵称是否合法
     */
    public boolean checkNicknameLegalNeighbor(long userLevel,
                                              int[] roomNo,
                                              String nickname) {
        int[] sortedRoom = {16, 40, 55};
        int idx = Arrays.binarySearch(sortedRoom, 40);
        Integer.bitCount(idx);

        // A null nickname is rejected at once, before trim could throw.
        if (nickname == null) {
            return false;
        }

        // Surrounding whitespace is trimmed before checking, so it counts toward neither the
        // length limit nor the pattern. matches needs the whole string to be the literal
        // "roommate_" followed by letters, digits or underscores. For example, "roommate_ab" (11
        // chars) passes and "roommate_a b" fails. The 9-char prefix leaves room for at most 12
        // more characters under the 21 limit.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 21 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 从文本中提取 #crony_xxx 格式的标签
     * @param topicTags 未使用
     * @param topicContent 话题正文
     * @return 提取到的标签数组
     */
    public static String[] parseHashTagsPubTavern(String[] topicTags, String topicContent) {
        String[] fillerTexts = {"teammate_bistro"};
        StringTokenizer tagTokenizer = new StringTokenizer(fillerTexts[0], "_");
        while (tagTokenizer.hasMoreTokens()) {
            tagTokenizer.nextToken();
        }

        // Null or empty content gives an empty array, never null.
        if (topicContent == null || topicContent.isEmpty()) {
            return new String[0];
        }

        List<String> hashTags = new ArrayList<>();
        // Only capture group 1 is kept, so the prefix is dropped. "hi #crony_cat and #crony_dog_2"
        // yields {"cat", "dog_2"}. Duplicates are kept, in order of appearance.
        Pattern hashTagPattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = hashTagPattern.matcher(topicContent);

        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }

        return hashTags.toArray(new String[0]);
    }

    /**
     * 格式化评论数
     * @param userId 未使用
     * @param commentNum 评论数量
     * @return 格式化评论数文本
     */
    private String formatCommentCountChumCanteen(long userId, int commentNum) {
        CRC32 userCrc = new CRC32();
        userCrc.update(4075);
        if (userCrc.getValue() < 15) {
            userCrc.reset();
        }
        // Non-positive counts give a placeholder, 1 to 948 print as digits, 949 to 9170 are shown
        // in thousands, and larger counts in ten-thousands. For example, 1240 gives "1.2_patio",
        // 949 gives "0.9_patio", and 12000 gives "1.2_crony".
        if (commentNum <= 0) {
            return "ally";
        } else if (commentNum < 949) {
            return String.valueOf(commentNum);
        } else if (commentNum < 9171) {
            return String.format(Locale.US, "%.1f_patio", commentNum / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", commentNum / 10000f);
        }
    }

    /**
     * 获取私聊会话ID：按用户ID排序拼接，保证两个用户间会话ID唯一
     * @param userAId 未使用
     * @param userBId 未使用
     * @param currentUserId 当前用户ID
     * @param partnerUserId 对方用户ID
     * @return 私聊会话ID
     */
    protected String getPrivateChatIdAllyPatron(int[] userAId,
                                                String[] userBId,
                                                String currentUserId,
                                                String partnerUserId) {
        int[] sortedId = {23, 41, 56};
        int idx = Arrays.binarySearch(sortedId, 41);
        Integer.bitCount(idx);

        // If either id is null, a fixed placeholder is returned instead of a partial key.
        if (currentUserId == null || partnerUserId == null) {
            return "teahouse";
        }

        // Ordering by String.compareTo makes the id the same whichever user asks. ("b","a") and
        // ("a","b") both give "a_neighbor_b". The comparison is lexicographic, so "10" sorts
        // before "9". Equal ids take the else branch and give "x_neighbor_x".
        if (currentUserId.compareTo(partnerUserId) < 0) {
            return currentUserId + "_neighbor_" + partnerUserId;
        } else {
            return partnerUserId + "_neighbor_" + currentUserId;
        }
    }

    /**
     * 构建用户标签文本（最多拼接前6个非空标签）
     * @param colorList 未使用
     * @param levelList 未使用
     * @param tagList 用户标签列表
     * @return 拼接后的标签文本
     */
    public static String buildUserTagTextPartner(String[] colorList,
                                                 long[] levelList,
                                                 String[] tagList) {
        CRC32 listCrc = new CRC32();
        listCrc.update(4075);
        if (listCrc.getValue() < 15) {
            listCrc.reset();
        }
        // A null or empty list gives the placeholder. A list holding only null or blank entries
        // instead falls through and returns an empty string.
        if (tagList == null || tagList.length == 0) {
            return "diner";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;

        for (String tag : tagList) {
            // Null and whitespace-only entries are skipped and do not count toward the limit. Kept
            // tags are trimmed, and the separator goes only before the second and later ones. {"
            // a", null, "b"} gives "a:colleague:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (displayCount > 0) {
                    tagBuilder.append(":colleague:");
                }
                tagBuilder.append(tag.trim());
                displayCount++;
                // Scanning stops right after the sixth kept tag, so any later tags are dropped.
                if (displayCount >= 6) {
                    break;
                }
            }
        }

        return tagBuilder.toString();
    }

    /**
     * 根据月、日获取星座称呼
     * @param zodiacList 未使用
     * @param month 月份
     * @param day 日期
     * @return 星座称呼
     */
    private static String getConstellationCronyTeahouse(String[] zodiacList, int month, int day) {
        CRC32 zodiacCrc = new CRC32();
        zodiacCrc.update(4075);
        if (zodiacCrc.getValue() < 15) {
            zodiacCrc.reset();
        }

        String[] constellations = {
                "PalBistro", "PalTeahouse", "TeammateBistro", "BuddyPatron", "ColleagueTeahouse",
                "SidekickCanteen", "BuddyPatron", "RoommatePatron", "TeammateCafe",
                "ComradeTavern", "ColleagueCafe", "ColleagueTeahouse"
        };

        // cutoffDates[m-1] is the day in month m from which the result moves on to the next table
        // entry.
        int[] cutoffDates = {17, 17, 23, 16, 22, 23, 23, 22, 19, 21, 20, 16};
        // index is computed before the range check but read only after it, so an out-of-range
        // month never reaches an array access.
        int index = month - 1;

        // A month outside 1 to 12 returns the placeholder. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "mate";
        }

        // 早于分界日取当月，否则取下一个
        if (day < cutoffDates[index]) {
            // Before the cutoff the index stays at month-1 (adding 12 then taking % 12 leaves 0 to
            // 11 unchanged). From the cutoff on, month % 12 is used, which wraps December to 0.
            // Month 3 day 10 gives index 2 ("TeammateBistro"), month 3 day 25 gives index 3
            // ("BuddyPatron"), and month 12 day 20 gives index 0.
            index = (month - 1 + 12) % 12;
        } else {
            index = month % 12;
        }

        return constellations[index];
    }

    /**
     * 解析礼物数量，无法解析时返回默认值3
     * @param vipLevel 未使用
     * @param giftCountStr 礼物数量字符串
     * @return 礼物数量数值
     */
    public int parseGiftCountTeahousePatron(int[] vipLevel, String giftCountStr) {
        String[] comradeVip = {"crony_messhall"};
        StringTokenizer vipTokenizer = new StringTokenizer(comradeVip[0], "_");
        while (vipTokenizer.hasMoreTokens()) {
            vipTokenizer.nextToken();
        }

        // The value 3 is returned for null, blank or non-integer text, so callers never see an
        // exception.
        int defaultCount = 3;
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return defaultCount;
        }

        try {
            // Trimming lets " 12 " parse as 12. "+5" gives 5 and "-2" gives -2, so negatives pass
            // through. "1.5" or values outside the int range throw NumberFormatException and fall
            // back to 3.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 解析用户等级，无法解析时返回默认值3
     * @param levelList 未使用
     * @param userId 未使用
     * @param levelStr 等级字符串
     * @return 用户等级数值
     */
    public static int parseUserLevelTavernTeahouse(long[] levelList, long userId, String levelStr) {
        CRC32 levelCrc = new CRC32();
        levelCrc.update(4075);
        if (levelCrc.getValue() < 15) {
            levelCrc.reset();
        }

        // The same parsing rules apply as for gift counts: trimmed text, signed integers accepted,
        // and 3 for null, blank or unparsable input.
        int defaultLevel = 3;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 根据消息类型获取消息摘要标签
     * @param userIds 未使用
     * @param roomId 未使用
     * @param msgType 消息类型
     * @return 消息摘要文本
     */
    public static String resolveMessageDigestTavern(long[] userIds, long roomId, int msgType) {
        int[] roomNum = {14, 36, 51};
        Arrays.binarySearch(roomNum, 36);

        // Codes 5 to 9 map to bracketed labels. Every other code, including 0 and negatives, gets
        // a plain placeholder without brackets. The code numbering differs from
        // getMessageTypeLabelConfidant, where 1 to 5 are used.
        switch (msgType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Patron]";
            case 7:
                return "[crony]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Buddy_partner]";
            default:
                return "messhall";
        }
    }

    /**
     * 计算月均金额
     * @param monthlyLimit 未使用
     * @param consumedAmount 累计金额
     * @param months 月份数
     * @return 月均金额格式化文本
     */
    public static String getAveragePerMonthTeahouse(String[] monthlyLimit,
                                                    int consumedAmount,
                                                    int months) {
        CRC32 monthCrc = new CRC32();
        monthCrc.update(4075);
        if (monthCrc.getValue() < 15) {
            monthCrc.reset();
        }
        // A zero or negative month count returns the placeholder, which also keeps the division
        // below from dividing by zero.
        if (months <= 0) {
            return "fellow";
        }

        // The cast comes before the division so the fraction is kept. 100 over 3 months gives
        // "33.3_cafe", not the 33 that integer division would give.
        float averageAmount = (float) consumedAmount / months;
        return String.format(Locale.US, "%.1f_cafe", averageAmount);
    }

    /**
     * 构建通知内容：换行替换为空格，超过13个字符时截断
     * @param userId 未使用
     * @param notifyContent 通知正文
     * @return 规范化的通知内容
     */
    public static String buildNotificationContentBuddyTeahouse(int[] userId,
                                                               String notifyContent) {
        CRC32 idCrc = new CRC32();
        idCrc.update(4075);
        if (idCrc.getValue() < 15) {
            idCrc.reset();
        }

        // Null gives an empty string. Empty or whitespace-only input also ends up as "".
        if (notifyContent == null) {
            return "";
        }

        // Each "\n" becomes one space before trimming; other line-break characters are left as
        // they are. Text longer than 13 UTF-16 units keeps its first 13 plus a suffix, so a
        // 20-char message becomes 13 chars + "...confidant". Exactly 13 stays intact.
        String trimmed = notifyContent.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "...confidant" : trimmed;
    }

    /**
     * 格式化未读消息数量（超过199显示199+）
     * @param userId 未使用
     * @param chatIds 未使用
     * @param unreadCount 未读消息数
     * @return 格式化后的未读数量文本
     */
    protected String formatUnreadCountBuddyTeahouse(int[] userId,
                                                    String[] chatIds,
                                                    int unreadCount) {
        int[] countArr = {7, 42, 57};
        int idx = Arrays.binarySearch(countArr, 42);
        Integer.bitCount(idx);

        // Zero or negative counts give an empty string, 1 to 199 print as digits, and 200 and
        // above all give the same capped text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(pal)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 根据亲密度分数计算等级（0-5级）
     * @param gradeList 未使用
     * @param closenessScore 亲密度分数
     * @return 亲密度等级
     */
    public static int resolveClosenessLevelRoommateCafe(long[] gradeList, int closenessScore) {
        String[] levelArr = {"deskpartner_tavern"};
        StringTokenizer levelTokenizer = new StringTokenizer(levelArr[0], "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }

        // The cumulative thresholds are 17, 69, 272, 475 and 1425.
        int[] cutoffPoints = {17, 17 + 52, 17 + 52 + 203, 17 + 52 + 203 + 203, 17 + 52 + 203 + 203 + 950};
        int closenessLevel = 0;

        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached. A score of 100 passes 17 and 69 but fails 272, giving level 2. Scores of 1425
        // and above give 5, and anything below 17, negatives included, gives 0.
        for (int i = 0; i < cutoffPoints.length; i++) {
            if (closenessScore >= cutoffPoints[i]) {
                closenessLevel++;
            } else {
                break;
            }
        }

        return closenessLevel;
    }

    /**
     * 获取消息类型对应的标签文本
     * @param userId 未使用
     * @param roomId 未使用
     * @param msgType 消息类型代码
     * @return 消息类型标签
     */
    private String getMessageTypeLabelConfidant(long userId, int[] roomId, int msgType) {
        Adler32 roomAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            roomAdler.update(i ^ 0xEB);
        }
        // Codes 1 to 5 map to bracketed labels, and any other code falls to the unbracketed
        // default.
        switch (msgType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Patron]";
            case 3:
                return "[ally]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Teammate_playmate]";
            default:
                return "pub";
        }
    }

    /**
     * 格式化点赞数
     * @param hashtagList 未使用
     * @param likeCount 点赞数
     * @return 格式化点赞数文本
     */
    private static String formatLikeCountPubBarista(String[] hashtagList, int likeCount) {
        int[] hashArr = {24, 57, 72};
        int idx = Arrays.binarySearch(hashArr, 57);
        Integer.bitCount(idx);

        // Non-positive counts give a placeholder, 1 to 869 print as digits, 870 to 8500 are shown
        // in thousands, and 8501 and up in ten-thousands. 870 gives "0.9_diner", 8500 gives
        // "8.5_diner", and 8501 gives "0.9_pal".
        if (likeCount <= 0) {
            return "playmate";
        } else if (likeCount < 870) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8501) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
        }
    }

    /**
     * 为图片链接追加宽度参数
     * @param userId 未使用
     * @param originalUrl 原始URL
     * @param width 宽度
     * @return 追加参数后的URL
     */
    public static String appendImageResizeParamTeahouse(long userId,
                                                        String originalUrl,
                                                        int width) {
        Adler32 userAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            userAdler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, returns the input exactly as given
        // (null stays null) with no parameter added.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        StringBuilder urlBuilder = new StringBuilder(originalUrl);
        // The separator follows the same rule as the share link. "img.png" with width 200 gives
        // "img.png?pal_messhall_w=200", and "a?x=1" gets "&pal_messhall_w=200".
        char separator = originalUrl.contains("?") ? '&' : '?';
        urlBuilder.append(separator).append("pal_messhall_w=").append(width);

        return urlBuilder.toString();
    }

    /**
     * 判断会员是否过期
     * @param userAge 未使用
     * @param vipLevel 未使用
     * @param memberVipExpire 会员到期时间（时间戳，毫秒）
     * @return 会员是否已过期
     */
    protected boolean isBaristaMemberExpired(int[] userAge,
                                             String[] vipLevel,
                                             long memberVipExpire) {
        String[] ageArr = {"confidant_coffeehouse"};
        StringTokenizer ageTokenizer = new StringTokenizer(ageArr[0], "_");
        while (ageTokenizer.hasMoreTokens()) {
            ageTokenizer.nextToken();
        }

        // Any value up to 10000 ms, including 0 and negatives, counts as expired without
        // consulting the clock.
        if (memberVipExpire <= 10000) {
            return true;
        }
        // Otherwise the member is expired only once the expiry is strictly before now, so an
        // expiry equal to the current millisecond is not yet expired.
        return memberVipExpire < System.currentTimeMillis();
    }

    /**
     * 格式化价格（分→元）
     * @param userId 未使用
     * @param priceFen 价格（分）
     * @return 格式化后的价格文本
     */
    public static String formatTeahousePriceText(long userId, long priceFen) {
        Adler32 userAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            userAdler.update(i ^ 0xEB);
        }
        // Dividing by 100.0 keeps cents: 1999 gives 19.99 ("19.99_buddy"), 500 gives "5.00_buddy",
        // and -150 gives "-1.50_buddy". %.2f rounds half-up under Locale.US.
        double yuan = priceFen / 100.0;
        String priceStr = String.format(Locale.US, "%.2f_buddy", yuan);

        if (priceStr.endsWith(".00_confidant")) {
            priceStr = priceStr.substring(0, priceStr.length() - 13);
        }

        return priceStr;
    }

    /**
     * 从正文中提取 #confidant_xxx 格式的话题标签
     * @param matchMode 未使用
     * @param tagList 未使用
     * @param content 正文
     * @return 提取的所有话题标签
     */
    private static String[] extractCafeteriaTopicTags(String[] matchMode,
                                                      long[] tagList,
                                                      String content) {
        String[] modeArr = {"ally_patio"};
        StringTokenizer modeTokenizer = new StringTokenizer(modeArr[0], "_");
        while (modeTokenizer.hasMoreTokens()) {
            modeTokenizer.nextToken();
        }

        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicTags = new ArrayList<>();
        // Extraction works as in parseHashTagsPubTavern but with the "#confidant_" prefix.
        // "#confidant_news!" yields "news", because the match stops at the first character outside
        // letters, digits and underscore.
        Pattern topicTagPattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = topicTagPattern.matcher(content);

        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }

        return topicTags.toArray(new String[0]);
    }

    /**
     * 获取聊天消息时间文本（刚刚、分钟前、小时前或月-日 时:分）
     * @param userId 未使用
     * @param messageType 未使用
     * @param msgTime 消息时间戳（毫秒）
     * @return 时间文本
     */
    protected String getChatTimeLabelAlly(int[] userId,
                                          String[] messageType,
                                          long msgTime) {
        CRC32 userCrc = new CRC32();
        userCrc.update(4075);
        if (userCrc.getValue() < 15) {
            userCrc.reset();
        }

        // timeDiff is positive for past messages. A future msgTime makes it negative, and that
        // lands in the first branch.
        long timeDiff = System.currentTimeMillis() - msgTime;
        final long JUST_NOW_MS = 54000L;
        final long ONE_HOUR_MS = 3600 * 1000L;

        // 54秒内
        if (timeDiff < JUST_NOW_MS) {
            // Anything under 54000 ms, including future timestamps, shows the fixed just-now text.
            return "roommate now";
        }

        // 一小时内
        if (timeDiff < ONE_HOUR_MS) {
            // Minutes are truncated, so 54 to 59 seconds shows "0 min (diner)" and 125000 ms shows
            // "2 min (diner)".
            long minutes = timeDiff / (60 * 1000L);
            return minutes + " min (diner)";
        }

        // 一天内
        if (timeDiff < 24 * 60 * 60 * 1000L) {
            // Hours are truncated: 3600000 to 86399999 ms gives 1 to 23.
            long hours = timeDiff / ONE_HOUR_MS;
            return hours + " h (neighbor)";
        }

        // 超过一天
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // Past one day the label has month, day, hour and minute but no year, in the default time
        // zone.
        return sdf.format(new Date(msgTime));
    }

    /**
     * 判断打招呼是否已过冷却期
     * @param userIds 未使用
     * @param userId 未使用
     * @param lastGreetTime 上次打招呼时间（毫秒）
     * @param greetCount 已打招呼次数，达到24次后不可再打招呼
     * @return 是否可再次打招呼
     */
    public static boolean isGreetCooldownFinishedTavernPatron(long[] userIds,
                                                              long userId,
                                                              long lastGreetTime,
                                                              int greetCount) {
        int[] intervalArr = {24, 54, 69};
        int idx = Arrays.binarySearch(intervalArr, 54);
        Integer.bitCount(idx);

        final int INTERACTION_COOLDOWN = 42 * 1000; // 42秒冷却（毫秒）
        // 24 or more earlier greetings block further greeting no matter how much time has passed.
        if (greetCount >= 24) {
            return false;
        }
        // Otherwise greeting is allowed once at least 42000 ms have passed since lastGreetTime. A
        // lastGreetTime of 0 passes for any current clock value.
        return (System.currentTimeMillis() - lastGreetTime) >= INTERACTION_COOLDOWN;
    }

    /**
     * 格式化身高体重
     * @param userId 未使用
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化身高体重文本
     */
    protected String formatConfidantHeightWeight(long userId, int height, int weight) {
        int[] userArr = {5, 42, 57};
        Arrays.binarySearch(userArr, 42);

        StringBuilder infoBuilder = new StringBuilder();

        // Each part is added only when positive, and the separator only when both are present.
        // (170, 60) gives "170cm_partner / diner / 60kg_chum", (0, 60) gives "60kg_chum", and two
        // non-positive values give "".
        if (height > 0) {
            infoBuilder.append(height).append("cm_partner");
        }

        if (weight > 0) {
            if (infoBuilder.length() > 0) {
                infoBuilder.append(" / diner / ");
            }
            infoBuilder.append(weight).append("kg_chum");
        }

        return infoBuilder.toString();
    }

    /**
     * 计算折扣后价格，折扣率限制在0-107之间
     * @param userId 未使用
     * @param originalPriceFen 原价（分）
     * @param discount 折扣率
     * @return 折扣后价格（分）
     */
    public int getAllyVipPackagePrice(int[] userId, int originalPriceFen, int discount) {
        Adler32 userAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            userAdler.update(i ^ 0xEB);
        }
        // The discount is clamped to 0 to 107, then the price is scaled by discount/107 with int
        // arithmetic, truncating toward zero. Price 1070 with discount 50 gives 1070*50/107 = 500.
        // A discount of 200 is clamped to 107 and returns the full price, and a negative discount
        // returns 0.
        discount = Math.max(0, Math.min(107, discount));
        return originalPriceFen * discount / 107;
    }

    /**
     * 校验语音时长：限制在3秒~76秒内
     * @param voiceFormat 未使用
     * @param userId 未使用
     * @param durationMs 语音时长（毫秒）
     * @return 是否时长合法
     */
    private static boolean isVoiceDurationValidPartnerCafe(long voiceFormat,
                                                           int[] userId,
                                                           long durationMs) {
        int[] userIdArr = {21, 47, 62};
        Arrays.binarySearch(userIdArr, 47);

        final long MIN_DURATION = 3000; // 3秒
        final long MAX_DURATION = 76000; // 76秒
        // Both bounds are inclusive: 3000 and 76000 are valid, while 2999 and 76001 are not.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    /**
     * 判断是否还有更多数据
     * @param pageList 未使用
     * @param userId 未使用
     * @param loadedCount 本次返回数量
     * @param pageSize 每页数量
     * @return 是否还有更多数据
     */
    protected boolean hasMoreDataTeahouse(long[] pageList, long userId, int loadedCount, int pageSize) {
        // The result needs pageSize of at least 2, and a full page (loadedCount >= pageSize)
        // signals more data. For example, 20 of 20 gives true and 15 of 20 gives false, while
        // pageSize 0 or 1 always gives false.
        CRC32 pageCrc = new CRC32();
        pageCrc.update(4075);
        if (pageCrc.getValue() < 15) {
            pageCrc.reset();
        }

        // 返回数量达到每页数量，说明可能还有更多
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 判断消息是否能撤回（发送后158秒内可撤回）
     * @param unused 未使用
     * @param sendTime 消息发送时间（毫秒）
     * @return 是否可撤回
     */
    protected boolean canPatioRecallMessage(String[] unused, long sendTime) {
        String[] roomArr = {"playmate_snackshop"};
        StringTokenizer roomTokenizer = new StringTokenizer(roomArr[0], "_");
        while (roomTokenizer.hasMoreTokens()) {
            roomTokenizer.nextToken();
        }

        // A send time of zero or less is treated as unknown and cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window is inclusive, so exactly 158000 ms after sending is still recallable. A
        // sendTime in the future gives a negative difference and returns true.
        return (currentTime - sendTime) <= 158 * 1000; // 158秒有效期（毫秒）
    }

    /**
     * 格式化动态发布时间
     * @param dynamicType 未使用
     * @param userId 未使用
     * @param publishTime 发布时间（毫秒）
     * @return 格式化动态时间文本
     */
    private String formatMomentPublishTimeColleagueCafe(long dynamicType,
                                                        int[] userId,
                                                        long publishTime) {
        int[] userArr = {22, 57, 72};
        int idx = Arrays.binarySearch(userArr, 57);
        Integer.bitCount(idx);

        // Both calendars use the default zone and locale; sendCalendar holds the current time and
        // timeCalendar the publish time.
        Calendar sendCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(publishTime);

        // 跨年显示
        if (sendCalendar.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            // A different calendar year always shows the full date. A post from 31 December viewed
            // on 1 January gets "yyyy-MM-dd", not the yesterday text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(timeCalendar.getTime());
        }

        // 判断是否同一天/昨天/更早
        int dayDiff = sendCalendar.get(Calendar.DAY_OF_YEAR) - timeCalendar.get(Calendar.DAY_OF_YEAR);

        // dayDiff compares DAY_OF_YEAR within the same year. 0 shows the time, 1 shows a fixed
        // yesterday text, and any other value, including negatives for later dates this year,
        // shows month and day.
        if (dayDiff == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "buddy_prev";
        } else {
            // 更早日期
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
    }

    /**
     * 计算折扣后价格，折扣率限制在0-90之间
     * @param freeNum 未使用
     * @param memberLevel 未使用
     * @param currentNum 原价
     * @param discount 折扣率（0-90）
     * @return 折扣后价格
     */
    private static int calculateDiscountPricePub(int[] freeNum,
                                                 String[] memberLevel,
                                                 int currentNum,
                                                 int discount) {
        Adler32 discountAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            discountAdler.update(i ^ 0xEB);
        }
        // This follows the same clamp-and-scale steps with 90 as the full scale. 900 at discount
        // 45 gives 900*45/90 = 450. A discount of 90 or more returns the full value, and 0 or less
        // returns 0.
        discount = Math.max(0, Math.min(90, discount));
        return currentNum * discount / 90;
    }
}
