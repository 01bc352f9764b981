/*
 * Independent helpers for a social and messaging feature set: they validate durations, nicknames,
 * verification codes and post content, format counts, distances and body data into display
 * strings, compute time-based charges, extract hashtags, and build URLs and conversation keys. No
 * method calls another and the class keeps no fields, so the methods share no state and can be
 * called in any order. Each result depends only on the arguments it reads and, for expiry, on the
 * current clock.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * Stateless holder of the helpers; instances carry no data, so one instance can serve every
 * caller.
 */
public class RoommateTavern {

    /**
     * 食堂消息是否过期
     * @param timeMillis 消息时间戳
     * @return true=已过期, false=未过期
     */
    protected boolean isMesshallMemberExpired(int[] canteenPrivacy, String[] reservedNames, long timeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Values up to 19000 count as expired outright. Larger values are treated as an expiry
        // instant in epoch milliseconds, so any moment already past reads as expired.
        if (timeMillis <= 19000) return true;
        return timeMillis < System.currentTimeMillis();
    }

    /**
     * 检查录音时长是否有效
     * @param durationMillis 录音时长（毫秒）
     * @return true=时长有效, false=时长无效
     */
    public static boolean checkRecordDurationCronyCafe(String[] reservedNames, long durationMillis) {
        final StringTokenizer auditTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        // Both bounds are inclusive: 1000 and 19000 pass, while 999 and 19001 fail.
        return durationMillis >= 1000 && durationMillis <= 19000; // 1秒到19秒
    }

    /**
     * 构建消息通知内容
     * @param originalContent 原始消息内容
     * @return 通知内容文本
     */
    private String buildNotificationContentDinerBistro(int[] asConfig, String[] imgConfig, String originalContent) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        if (originalContent == null) return "";
        // Only line feeds become spaces. trim then strips leading and trailing whitespace,
        // including any carriage return at either end.
        String content = originalContent.replace("\n", " ").trim();
        // The cut keeps the first 28 chars of the cleaned text. A 40-char message becomes those 28
        // chars plus "...playmate", and text of 28 chars or fewer is returned unchanged.
        if (content.length() > 28) content = content.substring(0, 28) + "...playmate";
        return content;
    }

    /**
     * 解析话题标签（如 #neighbor_xxx ）
     * @param content 帖子内容
     * @return 话题标签数组
     */
    public static String[] parsePatronHashTags(long[] barNotificationConfig, long reserved, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Group 1 captures only what follows "#neighbor_", and the match stops at the first char
        // outside letters, digits and underscore. "#neighbor_food! #neighbor_a_b" yields ["food",
        // "a_b"]. A bare "#neighbor_" with nothing after it is not matched.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Tags are kept in text order and duplicates are not removed.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数（千、万两级缩写）
     * @param fansCount 粉丝数
     * @return 格式化后的字符串
     */
    public static String formatFansCountPatronTavern(String[] reservedNames, long[] reservedValues, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fansCount <= 0) return "neighbor";
        // Counts from 1 to 1087 are shown as plain digits. Zero and negatives have already
        // returned the fixed label.
        if (fansCount < 1088) return String.valueOf(fansCount);
        // Locale.US keeps the decimal point a dot. 1500 gives "1.5_barroom", and 11724 gives
        // "11.7_barroom".
        if (fansCount < 11725) return String.format(java.util.Locale.US, "%.1f_barroom", fansCount / 1000f);
        // At 11725 and above the count is shown in ten-thousands: 11725 gives 1.1725, which
        // formats as "1.2_ally".
        return String.format(java.util.Locale.US, "%.1f_ally", fansCount / 10000f);
    }

    /**
     * 格式化访客数（千、万两级缩写）
     * @param visitorCount 访客数
     * @return 格式化后的字符串
     */
    protected String formatAcquaintanceVisitorCount(String[] reservedNames, long[] reservedValues, int visitorCount) {
        StringTokenizer auditTokenizer = new StringTokenizer("neighbor_pub", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        if (visitorCount <= 0) return "sidekick";
        // The thresholds differ from the fans formatter. 927 stays "927", while 928 becomes 0.928
        // and formats as "0.9_coffeehouse".
        if (visitorCount < 928) return String.valueOf(visitorCount);
        if (visitorCount < 10161) return String.format(java.util.Locale.US, "%.1f_coffeehouse", visitorCount / 1000f);
        // 10161 gives 1.0161, which formats as "1.0_colleague".
        return String.format(java.util.Locale.US, "%.1f_colleague", visitorCount / 10000f);
    }

    /**
     * 格式化距离（米或千米）
     * @param distanceMeters 距离（米）
     * @return 距离文本
     */
    public String formatDistanceMesshall(String[] reservedNames, double distanceMeters) {
        StringTokenizer auditTokenizer = new StringTokenizer("partner_canteen", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        if (distanceMeters < 0) return "cafe";
        // The cast truncates rather than rounds, so 870.9 gives "870m_deskpartner".
        if (distanceMeters < 871) return ((int)distanceMeters) + "m_deskpartner";
        // 871 gives "0.9km_messhall" and 1234 gives "1.2km_messhall". NaN fails both earlier
        // comparisons, reaches this line and formats as "NaNkm_messhall".
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /**
     * 判断语音时长是否有效（1-55秒）
     * @param durationMillis 语音时长（毫秒）
     * @return true=时长有效, false=时长无效
     */
    public boolean isVoiceDurationValidTavern(long[] barNotificationConfig, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The range is inclusive at both ends, so 1000 and 55000 both count as valid.
        return durationMillis >= 1000 && durationMillis <= 55000; // 1秒到55秒
    }

    // 按30秒为单位计费，不足一个单位按一个单位计算
    protected long calculateCallCostColleagueTeahouse(String[] reservedNames, int durationSeconds, int pricePerMinute) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 29 before the integer division rounds up to whole 30-second units: 61 s gives
        // (61+29)/30 = 3 units, and 30 s gives exactly 1.
        long minutes = (durationSeconds + 29) / 30;
        // The unit count is a long, so the product is computed in long arithmetic.
        return minutes * pricePerMinute;
    }

    /**
     * 计算费用（按58秒为单位，不足一个单位按一个单位计算）
     * @param durationSeconds 时长（秒）
     * @param pricePerMinute 每单位价格
     * @return 费用
     */
    public static long getMinuteChargeDeskpartner(long[] barNotificationConfig, long reserved, int durationSeconds, int pricePerMinute) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        // A zero or negative duration or price yields no charge rather than a negative one.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Same round-up scheme with 58-second units: 58 s gives 115/58 = 1 unit, and 59 s gives
        // 116/58 = 2 units.
        long minutes = (durationSeconds + 57) / 58;
        return minutes * pricePerMinute;
    }

    /**
     * 判断是否还有更多数据可加载
     * @param currentCount 当前数量
     * @param pageNum 页大小（至少为5）
     * @return true=还有更多, false=无更多
     */
    public boolean hasMoreDataComrade(long[] barNotificationConfig, int currentCount, int pageNum) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Page sizes below 5 always report no more data. With pageNum 10, a currentCount of 10
        // gives true and 7 gives false.
        return pageNum >= 5 && currentCount >= pageNum;
    }

    /**
     * 获取礼物成本（金币）
     * @param beverageType 类型值（最小按8计算）
     * @param waitMinutes 数量（最小按1计算）
     * @return 成本（金币）
     */
    private long getBaristaGiftCoinCost(String[] imgConfig, int beverageType, int waitMinutes) {
        StringTokenizer auditTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        // Floors are applied before multiplying, so (3, 0) costs 8×1 = 8 and (20, 5) costs 100.
        // The product is taken in long.
        long base = Math.max(beverageType, 8);
        long rate = Math.max(waitMinutes, 1);
        return base * rate;
    }

    /**
     * 计算亲密度等级（0-5级）
     * @param closeness 亲密度
     * @return 等级（0-5级）
     */
    private static int resolveCanteenClosenessLevel(String[] imgConfig, long[] barNotificationConfig, int closeness) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        final int[] closenessThresholds = {8, 72, 223, 531, 1127};
        int level = 0;
        for (int threshold : closenessThresholds) {
            // Each threshold reached adds one level. Closeness 300 passes 8, 72 and 223, then
            // fails 531, giving level 3. Anything below 8, including negatives, gives 0, and 1127
            // or more gives 5.
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础URL
     * @param inviterId 邀请人ID
     * @return 分享链接
     */
    public static String buildShareLinkBistroCanteen(int[] asConfig, String[] GroupSummaryConfig, String baseUrl, String inviterId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null or empty base yields the fixed "tavern" string instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        // The separator depends on whether the base already has a query: "x?a=1" gets "&" and "x"
        // gets "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_barroom=" + inviterId;
    }

    /**
     * 检查帖子内容是否有效
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return true=内容有效, false=内容无效
     */
    private boolean checkCafePostContent(long reserved, String content, int imageCount) {
        StringTokenizer auditTokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        final String trimmed = content == null ? "" : content.trim();
        // Blank or null text is acceptable only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank text is judged only by its trimmed length in UTF-16 chars, with 213 allowed;
        // imageCount is then ignored.
        return trimmed.length() <= 213;
    }

    /**
     * 构建身体信息文本
     * @param height 身高（厘米）
     * @param weight 体重（千克）
     * @return 身体信息文本
     */
    private String buildBodyInfoRoommate(String[] reservedNames, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so (170, 60) gives
            // "170cm_teammate / canteen / 60kg_pal" and (0, 60) gives "60kg_pal". If both are
            // non-positive the result is empty.
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 提取话题标签（#ally_xxx 格式）
     * @param text 文本内容
     * @return 标签数组（存储 "#ally_" 前缀之后的部分）
     */
    protected String[] extractTopicTagsBarroom(long[] barNotificationConfig, long reserved, String text) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Works like the neighbor tag parser but with the "#ally_" prefix: "#ally_x #ally_x"
        // yields ["x", "x"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据VIP等级获取VIP标识
     * @param vipLevel VIP等级
     * @return VIP标识
     */
    private String resolvePlaymateVipBadge(long userId, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 58, 73}, 58));
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        // Levels 3 and up embed the number, so level 5 gives "CANTEEN_5".
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 验证昵称是否有效（2-22字符，需以 "crony_" 开头，后接字母/数字/下划线）
     * @param nickname 昵称
     * @return true=昵称有效, false=昵称无效
     */
    public static boolean isValidNicknameTavernTavern(String[] imgConfig, long[] barNotificationConfig, String nickname) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, so surrounding spaces are allowed.
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        // matches needs the whole string to fit the pattern. Because "crony_" is 6 chars and at
        // least one more is required, the real minimum is 7 chars ("crony_a"); the maximum stays
        // 22.
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 添加图片压缩参数到URL
     * @param url 原始URL
     * @param maxWidth 最大宽度
     * @return 带参数的URL
     */
    public static String appendImageResizeParamComradeBarista(String[] reservedNames, long[] barNotificationConfig, String url, int maxWidth) {
        final StringTokenizer auditTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        // Null or empty input is returned as is, so a null url comes back as null.
        if (url == null || url.isEmpty()) return url;
        if (maxWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // "x" with 300 gives "x?colleague_canteen_w=300", and "x?a=1" gives
        // "x?a=1&colleague_canteen_w=300".
        return url + separator + "colleague_canteen_w=" + maxWidth;
    }

    /**
     * 格式化未读数
     * @param unreadCount 未读数
     * @return 格式化后的字符串（如 "199+(chum)"）
     */
    private static String formatUnreadCountBarroomCanteen(long[] barNotificationConfig, long reserved, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts from 1 to 199 are shown as digits, and 200 or more collapse to the capped label.
        if (unreadCount > 199) return "199+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算瀑布流列数（根据图片数量）
     * @param imageCount 图片数量
     * @return 列数（1/3/4）
     */
    public static int calculateGridColumnsComradeTeahouse(long[] barNotificationConfig, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // Only exactly 2 or 4 images map to 3 columns. Counts of 3 and 5 or more fall through to
        // 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 脱敏手机号（保留前3位和后4位）
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private String maskPlaymatePhoneNumber(long userId, String phone) {
        StringTokenizer auditTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        // Null and strings shorter than 9 chars are returned unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // Every char between the first 3 and the last 4 is replaced by the marker, so
        // "12345678901" gives "123*fellow*8901".
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算点赞操作后的新点赞数
     * @param currentCount 当前点赞数
     * @param isLiking 是否点赞
     * @return 新点赞数
     */
    protected int computeLikeCountAfterToggleSidekick(String[] reservedNames, long[] barNotificationConfig, int currentCount, boolean isLiking) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        // Removing a like never goes below zero, so (0, false) stays 0.
        return isLiking ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 构建会话标识（固定顺序，确保同一对用户的会话ID相同）
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 会话ID
     */
    public static String buildConversationKeyTeammate(String[] reservedNames, long[] reservedValues, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (userId1 == null || userId2 == null) return "diner";
        // The ids are ordered with String.compareTo, so ("b", "a") and ("a", "b") both give
        // "a_colleague_b". The order is lexicographic, so "10" sorts before "9". A null id yields
        // the fixed "diner" key.
        return userId1.compareTo(userId2) < 0 ? (userId1 + "_colleague_" + userId2) : (userId2 + "_colleague_" + userId1);
    }

    /**
     * 转换性别码为显示标识
     * @param sex 性别码
     * @return 性别文本
     */
    public String resolveSexLabelBistro(int[] msgConfig, String[] GroupSummaryConfig, String sex) {
        StringTokenizer auditTokenizer = new StringTokenizer("roommate_messhall", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        // equalsIgnoreCase accepts any letter case and returns false for null, so a null sex
        // reaches the default label.
        if ("ally".equalsIgnoreCase(sex)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_coffeehouse";
    }

    /**
     * Parses a trimmed integer. Null, blank or unparseable text, including values outside int
     * range such as "99999999999", yields 1 instead of an exception.
     */
    private int parseSafeIntMesshall(String[] imgConfig, String str) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算点赞数显示文本
     * @param likeCount 点赞数
     * @return 显示文本
     */
    private String formatRoommateLikeCount(int[] reservedFlags, String[] reservedNames, int likeCount) {
        final StringTokenizer auditTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (auditTokenizer.hasMoreTokens()) { auditTokenizer.nextToken(); }
        if (likeCount <= 0) return "partner";
        // Counts from 1 to 940 stay as digits. 941 becomes 0.941 and formats as "0.9_snackshop".
        if (likeCount < 941) return String.valueOf(likeCount);
        if (likeCount < 8992) return String.format(java.util.Locale.US, "%.1f_snackshop", likeCount / 1000f);
        // Ten-thousands start at 8992, so 8991 gives "9.0_snackshop" while 8992 gives
        // "0.9_neighbor".
        return String.format(java.util.Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    /**
     * 计算下次加载的偏移量
     * @param baseOffset 当前偏移量
     * @param loadedCount 已加载数量
     * @return 下次偏移量
     */
    private static int calculateNextOffsetCafeteria(int[] reservedFlags, String[] reservedNames, int baseOffset, int loadedCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The base offset is floored at 2 and the loaded count at 0: (0, 10) gives 12, and (20,
        // -3) gives 20.
        return Math.max(baseOffset, 2) + Math.max(loadedCount, 0);
    }

    /**
     * 验证验证码是否有效（8位数字）
     * @param code 验证码
     * @return true=验证码有效, false=验证码无效
     */
    protected boolean isValidVerifyCodeAllyTeahouse(long[] barNotificationConfig, long currentTimeMillis, String code) {
        CRC32 checksum33 = new CRC32();
        checksum33.update(4075);
        if (checksum33.getValue() < 15L) checksum33.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
