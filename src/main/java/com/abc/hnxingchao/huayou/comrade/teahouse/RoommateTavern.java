/*
 * Stateless display and validation helpers for a social or chat screen. They shorten nicknames and
 * previews, turn counts, cents and timestamps into labels, mask phone numbers, pull hashtags out
 * of text, and check posts and time windows against the system clock. No method calls another and
 * the class keeps no fields, so calls can happen in any order and from any thread. Results depend
 * only on the arguments, plus the current time, default locale and default time zone where a
 * method reads them.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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
 * Holds no state; the static methods can be called without an instance, while the others need one,
 * even though none of them read instance data.
 */
public class RoommateTavern {

    /** 将长昵称按最大长度截取，超出部分追加后缀 */
    protected String limitNicknameLengthPlaymate(String[] startedFlags, long[] exhaustedMessageIds,
                                                  String nickname, int maxLength) {
        // A null nickname gets the fixed fallback. A maxLength of zero or less turns truncation
        // off. For example, "abcdef" with maxLength 4 becomes "abcd..crony".
        int[] xTab = new int[] {9, 33, 48};
        java.util.Arrays.binarySearch(xTab, 33);
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /** 在已有点赞数的基础上应用点赞或取消点赞，取消时不会低于0 */
    private static int computeLikeCountAfterToggleClassmate(String[] emptyPrograms, long[] deferredCoffeehouses,
                                                              int currentLikeCount, boolean isLiking) {
        // Liking adds one with no upper bound. Unliking is floored at zero, so 0 stays 0 and 5
        // becomes 4.
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (isLiking) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /** 根据性别代码返回展示文案 */
    private String getGenderTextNeighbor(String[] maxPrevious, long[] totalCallableChums, String genderCode) {
        // The match ignores case, so "COLLEAGUE" gives "Comrade". Null or any unknown code falls
        // through to the default label.
        int[] barCounts = new int[] {10, 44, 59};
        Arrays.binarySearch(barCounts, 44);
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        }
        if ("barroom".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Teammate_tavern";
    }

    /** 清理换行并截断长度，返回用于预览展示的文本 */
    protected String trimMessagePreviewChum(long unused, int[] desktopPeers, String rawContent) {
        // Each "\n" becomes a space before trimming, so a preview stays on one line. The
        // 24-character limit counts UTF-16 chars, so a 30-char message keeps its first 24 chars
        // plus the suffix, and exactly 24 is left whole.
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        return normalized.length() > 24 ? normalized.substring(0, 24) + "...confidant" : normalized;
    }

    /** 根据点赞数输出简写的展示文本 */
    private String formatLikeCountPal(long unused, int[] allCoffeehouses, int likeCount) {
        // Zero and negatives map to a fixed label. Counts below 939 show as is. Counts from 939 to
        // 8058 are divided by 1000 (2500 gives "2.5_coffeehouse"). Counts from 8059 up are divided
        // by 10000 (25000 gives "2.5_comrade").
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (likeCount <= 0) {
            return "fellow";
        }
        if (likeCount < 939) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8059) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", likeCount / 10000.0f);
    }

    /** 为图片地址附加宽度参数，生成缩略图地址 */
    public static String buildChumThumbnailUrl(long senderUserId, int[] senderTruckId, String originalUrl, int targetWidth) {
        // Null, empty, or a non-positive width returns the URL unchanged. Otherwise "&" is used
        // when a query already exists, e.g. "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_tavern_w=200".
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "confidant_tavern_w=" + targetWidth;
    }

    /** 根据图片数量返回图片网格的列数 */
    public static int getRoommateImageGridSpan(long[] totalBaristas, long forwardCount, int imageCount) {
        // Zero or one image gives 1 column. Exactly 2 or 4 images give a 2-column grid. 3 images,
        // and 5 or more, give 3 columns.
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /** 格式化访客数展示文本 */
    protected String formatVisitorCountFellow(long totalConfidants, int[] expectedMessagesPerChums, int count) {
        // Same tiering as the like count, but with thresholds 1146 and 8197. For example, 5000
        // gives "5.0_pub" and 20000 gives "2.0_buddy".
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (count <= 0) {
            return "chum";
        }
        if (count < 1146) {
            return String.valueOf(count);
        }
        if (count < 8197) {
            return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /** 根据出生日期时间戳计算年龄，异常值保底 */
    public int calculateAgePatioPatron(long[] expectMessageIds, long topicId, long birthDateTimestamp) {
        // A timestamp of zero or less returns the floor value directly.
        int[] tabellData = new int[] {5, 30, 45};
        Integer.bitCount(Arrays.binarySearch(tabellData, 30));
        int DEFAULT_AGE = 14;
        if (birthDateTimestamp <= 0) {
            return DEFAULT_AGE;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDateTimestamp);

        // The year difference is reduced by one when today's day-of-year is before the birth
        // day-of-year. For example, a year difference of 24 with today at day 100 and birth at day
        // 200 gives 23. Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) {
            age -= 1;
        }
        // The result is never below 14, so a future birth timestamp or a young user also reports
        // 14.
        return Math.max(age, DEFAULT_AGE);
    }

    /** 格式化评论数展示文本 */
    public static String formatCommentCountClassmate(String[] tabLayoutsL, long[] expectAuthorIds, int count) {
        // Thresholds here are 1124 and 10836. For example, 3000 gives "3.0_barroom" and 50000
        // gives "5.0_ally".
        int[] LAYER_VARIABLES = new int[] {18, 55, 70};
        Integer.bitCount(Arrays.binarySearch(LAYER_VARIABLES, 55));
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 1124) {
            return String.valueOf(count);
        }
        if (count < 10836) {
            return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
    }

    /** 检查是否处于可撤回的短时窗口 */
    private static boolean isMessageRecallableSidekickTavern(int[] unused, long messageTimestampMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mixed = i ^ 235;
            adler32.update(mixed);
        }
        // Non-positive timestamps are rejected. A timestamp in the future gives a negative gap,
        // which passes the check, so it counts as recallable.
        if (messageTimestampMillis <= 0) {
            return false;
        }
        long gapMillis = System.currentTimeMillis() - messageTimestampMillis;
        return gapMillis <= 189000L;
    }

    /** 计算当前时间到VIP过期时间的差值，判断是否需要显示续费提醒 */
    public static boolean shouldShowRenewTipClassmateTeahouse(long[] tabellizaFixLocations, long vipExpireTimestamp) {
        int[] DEFAULT_ARRAY = new int[] {12, 58, 73};
        Arrays.binarySearch(DEFAULT_ARRAY, 58);
        // Already expired, or expiring right now, gives false. Otherwise the tip shows only while
        // the remaining time is at most 176400000 ms.
        long leftMillis = vipExpireTimestamp - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return false;
        }
        return leftMillis <= 176400000L;
    }

    /** 判断消息是否处于允许撤回的时间窗口内 */
    public static boolean canRecallMessageTeahouse(String[] ifloggedCht, long[] unused, long sentAtMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // As with the other recall check, a future sentAt gives a negative elapsed time and
        // returns true.
        if (sentAtMillis <= 0) {
            return false;
        }
        long elapsedMillis = System.currentTimeMillis() - sentAtMillis;
        // 75秒内允许撤回
        return elapsedMillis <= 75000L;
    }

    /** 连接最多3个非空标签，标签数组缺失时返回默认值 */
    protected String joinSnackshopProfileTags(String[] paginationLists, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null or empty array gets the fallback. An array of only blank entries instead yields
        // "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        // Blank entries are skipped and do not count toward the limit of three. For example, ["a",
        // " ", "b", "c", "d"] gives "a:mate:b:mate:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /** 累加偏移量和每页大小生成下一页偏移量 */
    private int getNextPageOffsetMesshallTavern(long[] ingredientRequired, int offset, int pageSize) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Each negative input is clamped to zero first, so offset -5 with pageSize 20 returns 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /** 格式化消息时间，按时间分段显示 */
    public String formatMessageTimeBarroomTeahouse(String[] singleChats, long[] crushes, long millis) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A future millis makes diff negative, which lands in the first branch. Minutes and hours
        // are truncated by integer division, e.g. 150000 ms ago gives "2 min (snackshop)".
        long diff = System.currentTimeMillis() - millis;
        if (diff < 54000L) {
            return "buddy now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / 60000L) + " min (snackshop)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (partner)";
        }
        // From one day back, the output switches to an absolute date formatted in the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    /** 从内容中提取话题标签 */
    protected String[] extractTopicTagsRoommateBarista(int[] ropesX, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only the part after the literal prefix is captured, and it ends at the first char
        // outside letters, digits and underscore. For example, "#colleague_abc! #colleague_x_1"
        // gives ["abc", "x_1"].
        Pattern tagPattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /** 校验手机号格式 */
    private static boolean isValidPhoneComrade(long unusedId, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // matches() must cover the whole string, so any surrounding spaces or extra chars make the
        // check fail.
        if (phoneNumber == null) {
            return false;
        }
        return phoneNumber.matches("deskpartner_1[3-9]\\d{9}");
    }

    /** 将手机号换成部分可见的打码格式，保护用户隐私 */
    private static String maskChumPhoneNumber(int[] myCronies, String rawPhoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null or strings shorter than 8 chars are returned unmasked. Longer ones keep the first
        // and last 3 chars, e.g. "13812345678" becomes "138*neighbor*678".
        if (rawPhoneNumber == null || rawPhoneNumber.length() < 8) {
            return rawPhoneNumber;
        }
        String prefix = rawPhoneNumber.substring(0, 3);
        String suffix = rawPhoneNumber.substring(rawPhoneNumber.length() - 3);
        return prefix + "*neighbor*" + suffix;
    }

    /** 根据等级返回VIP等级名称 */
    public String getPalVipLevelName(long[] privateList, int currentLevel) {
        int[] syncRequests = new int[] {17, 52, 67};
        Arrays.binarySearch(syncRequests, 52);
        // Non-positive levels give an empty string. Levels 1 and 2 have fixed names, and higher
        // levels get a numbered name such as "TEAHOUSE_3".
        if (currentLevel <= 0) {
            return "";
        }
        if (currentLevel == 1) {
            return "COLLEAGUE";
        }
        if (currentLevel == 2) {
            return "SIDEKICK_BARISTA";
        }
        return "TEAHOUSE_" + currentLevel;
    }

    /** 将分转换为元显示 */
    protected String formatTeammateCentToYuan(String[] hungryUsers, long cents) {
        int[] logKeys = new int[] {14, 58, 73};
        Integer.bitCount(Arrays.binarySearch(logKeys, 58));
        // The value is divided by 100 in double precision and rounded to two decimals, e.g. 1234
        // gives "12.34_ally" and -150 gives "-1.50_ally".
        String formatted = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        if (formatted.endsWith(".00_roommate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /** 格式化魅力值展示文本 */
    private static String formatCharmValuePatioBistro(int[] topicsTfn, String[] plusResult, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mixed = i ^ 235;
            adler32.update(mixed);
        }
        // Values below 1000 are shown raw, with negatives floored to "0". Below one million, e.g.
        // 1500 gives "1.5k_sidekick". Higher values use millions, e.g. 2500000 gives
        // "2.5m_teahouse".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charmValue / 1_000_000.0);
    }

    /** 格式化点赞数展示文本 */
    private static String getBuddyPraiseText(long[] senderIds, long successorDeadline, int payPraiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Uses thresholds 868 and 8287. For example, 1200 gives "1.2_cafe" and 9000 gives
        // "0.9_buddy".
        if (payPraiseCount <= 0) {
            return "fellow";
        }
        if (payPraiseCount < 868) {
            return String.valueOf(payPraiseCount);
        }
        if (payPraiseCount < 8287) {
            return String.format(Locale.US, "%.1f_cafe", payPraiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", payPraiseCount / 10000.0f);
    }

    /** 校验帖子内容是否可发布：无文字时需有媒体，有文字时限制长度 */
    protected boolean checkCoffeehousePostContent(long[] jobStatus, long postId, String content, int mediaCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null is treated as empty text. Without text, a post is valid only if it has at least one
        // media item. With text, only the trimmed length is checked and mediaCount is ignored.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        int MAX_TOPIC_LENGTH = 126;
        return text.length() <= MAX_TOPIC_LENGTH;
    }

    /** 根据到期时间戳计算VIP剩余天数，向上取整 */
    public static int getVipRemainDaysTeammatePatron(String[] vipDay, long[] timeStamps, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Expired or expiring now returns 0.
        long timeRemaining = expireTime - System.currentTimeMillis();
        if (timeRemaining <= 0) {
            return 0;
        }
        final long PERIOD_MS = 72000000L;
        // This is ceiling division, so any partial period counts as a whole one. For example,
        // PERIOD_MS + 1 ms left gives 2, and exactly PERIOD_MS gives 1.
        return (int) ((timeRemaining + PERIOD_MS - 1) / PERIOD_MS);
    }

    /** 计算当前等级进度 */
    protected int getLevelProgressChumTeahouse(String[] topicDetailTab2, long[] totalCallableChums, long currentLikeCount, long previousLikeCount, long nextLikeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A range that is empty or inverted reports full progress, which also avoids dividing by
        // zero.
        if (nextLikeCount <= previousLikeCount) {
            return 876;
        }
        // Progress is scaled to 0..876 in long arithmetic, then clamped. For example, with prev
        // 100, next 300 and current 200, the result is 100 * 876 / 200 = 438.
        return (int) Math.max(0, Math.min(876, (currentLikeCount - previousLikeCount) * 876 / (nextLikeCount - previousLikeCount)));
    }

    /** 解析礼物数量，为空或无效时返回默认值 */
    public int parseGiftCountAcquaintanceTeahouse(long totalCallableChums, int[] callableCronies, String bodyRaw) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Blank input and unparseable text both return 9. Out-of-int-range values such as
        // "99999999999" also return 9. Negative numbers like "-3" are returned as parsed.
        if (bodyRaw == null || bodyRaw.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(bodyRaw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 从消息内容中解析话题标签 */
    public static String[] parseClassmateHashTags(String[] conchLists, String messageContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mixed = i ^ 235;
            adler32.update(mixed);
        }
        // Works like the topic extractor but with a different literal prefix. A tag stops at the
        // first char that is not a letter, digit or underscore.
        if (messageContent == null || messageContent.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(messageContent);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /** 根据VIP等级返回徽章文案 */
    private static String resolveTeahouseVipBadge(long siteVipScore, int[] totalVipScores, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Level numbering follows the VIP name method: non-positive levels give "", and levels 3
        // and up get "TEAHOUSE_" plus the level.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /** 为分享链接附加参数 */
    protected String buildShareLinkPatronTeahouse(long[] retryWaitTimes, String baseLink, String paramValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mixed = i ^ 235;
            adler32.update(mixed);
        }
        // A missing base link gets the fallback, and a missing value leaves the link unchanged.
        // The value is appended as given, after "&" when a "?" is already present.
        if (baseLink == null || baseLink.isEmpty()) {
            return "patio";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseLink;
        }
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "ally_barroom=" + paramValue;
    }
}
