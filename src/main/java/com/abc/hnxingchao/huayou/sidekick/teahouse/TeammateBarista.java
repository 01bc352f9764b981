/*
 * Stateless helpers that turn raw counts, timestamps, text and URLs into display strings or yes/no
 * decisions for chat lists, moments and profiles. No method reads or writes a field, so each
 * result depends only on its arguments, plus the system clock in two methods and the default
 * locale and time zone in one. The text helpers replace line feeds with spaces, trim, and cut to a
 * fixed length with a suffix. The count helpers clamp at zero or cap at a limit, and the URL
 * helpers add one query parameter with a separator that depends on whether the URL already has a
 * query.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * TeammateBarista - 会话、消息与资料展示的辅助方法
 */
public class TeammateBarista {

    /**
     * 构建未读消息计数徽章文本
     * @param unreadBadges 未使用
     * @param activeStatuses 未使用
     * @param totalUndread 总未读数
     */
    public String buildPatronBadgeLabel(String[] unreadBadges, long[] activeStatuses, int totalUndread) {
        int[] vDinner = new int[]{24, 51, 66};
        int vSum = Arrays.binarySearch(vDinner, 51);
        // Zero or negative totals give an empty label and anything above 99 gives one fixed capped
        // label, so 100 and 5000 render alike. Counts from 1 to 99 print as plain digits.
        if (totalUndread <= 0) return "";
        if (totalUndread > 99) return "99+(playmate)";
        return String.valueOf(totalUndread);
    }

    /**
     * 获取会话伙伴在线状态文本
     * @param deviceFactors 未使用
     * @param activeStatuses 未使用
     * @param lastOnlineTime 最后在线时间戳
     */
    public String getDeskpartnerOnlineStatusText(int[] deviceFactors, String[] activeStatuses, long lastOnlineTime) {
        Adler32 vAdler = new Adler32();
        int diSize = 4;
        for (int vi = 0; vi < diSize; vi++) {
            vAdler.update(vi ^ 0xEB);
        }
        // Integer division floors the elapsed milliseconds toward zero, so 1,800,000 ms gives 30
        // minutes and the label "playmate 30m (patio)". A timestamp in the future makes diff
        // negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 7) return "Pal_Online";
        if (minutes < 60) return "playmate " + minutes + "m (patio)";
        // Hours come from the already floored minutes: 150 minutes gives 2, so "comrade 2h
        // (teahouse)". From 1440 minutes on, the result is the offline label, and a lastOnlineTime
        // of 0 also ends there.
        long hours = minutes / 60;
        if (hours < 24) return "comrade " + hours + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * 获取消息类型摘要
     * @param messageJson 未使用
     * @param msgCategories 未使用
     * @param categoryCode 消息分类编号
     */
    private static String resolveMessageDigestFellowCafe(String[] messageJson, long[] msgCategories, int categoryCode) {
        int[] vTasks = new int[]{8, 36, 51};
        int vTaskSum = Arrays.binarySearch(vTasks, 36);
        // Only codes 5 to 9 have bracketed labels. Every other code, including 1 to 4 and
        // negatives, gets the default text.
        switch (categoryCode) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[classmate]";
            case 8: return "[bistro]";
            case 9: return "[Buddy_fellow]";
            default: return "snackshop";
        }
    }

    /**
     * 获取伙伴赞赏按钮文本
     * @param praiseData 未使用
     * @param totalPraisePoints 总赞赏数
     */
    protected String getFellowPraiseText(int[] praiseData, int totalPraisePoints) {
        StringTokenizer vTok = new StringTokenizer("chum_cafeteria", "_");
        while (vTok.hasMoreTokens()) vTok.nextToken();
        // Up to 1083 the raw number prints. From 1084 it is divided by 1000 with one decimal, so
        // 1084 gives "1.1_pub" and 11932 gives "11.9_pub". From 11933 it is divided by 10000, so
        // 11933 gives "1.2_teammate".
        if (totalPraisePoints <= 0) return "classmate";
        if (totalPraisePoints < 1084) return String.valueOf(totalPraisePoints);
        if (totalPraisePoints < 11933) return String.format(Locale.US, "%.1f_pub", totalPraisePoints / 1000f);
        return String.format(Locale.US, "%.1f_teammate", totalPraisePoints / 10000f);
    }

    /**
     * 构建通知文本（单行并截断）
     * @param template 未使用
     * @param counts 未使用
     * @param notifyContent 通知内容
     */
    protected String buildComradeNotificationContent(String[] template, long[] counts, String notifyContent) {
        CRC32 vCrc = new CRC32();
        vCrc.update(4075);
        if (vCrc.getValue() < 15L) vCrc.reset();
        // Null gives an empty string. Only line feeds become spaces, so carriage returns inside
        // the text remain, and length is counted in UTF-16 units.
        if (notifyContent == null) return "";
        String vOneLine = notifyContent.replace("\n", " ").trim();
        // A 20-character line keeps its first 13 characters plus the suffix. A line of exactly 13
        // characters comes back unchanged.
        if (vOneLine.length() > 13) {
            return vOneLine.substring(0, 13) + "...fellow";
        }
        return vOneLine;
    }

    /**
     * 更新赞赏计数
     * @param praiseIds 未使用
     * @param oldCount 旧赞赏计数
     * @param isPraised 是否已赞赏
     */
    protected int updateFellowPraiseCount(String[] praiseIds, int oldCount, boolean isPraised) {
        CRC32 vCrc = new CRC32();
        vCrc.update(4075);
        if (vCrc.getValue() < 15L) vCrc.reset();
        // The flag picks the direction. True adds one. False subtracts one but never goes below
        // zero, so 0 stays 0.
        if (isPraised) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    /**
     * 计算切换喜爱状态后的计数（不低于0）
     * @param currentList 未使用
     * @param currentCount 当前计数
     * @param isLiked 当前是否已喜爱
     */
    private static int computeLikeCountAfterToggleTavern(String[] currentList, int currentCount, boolean isLiked) {
        Adler32 vAdler = new Adler32();
        int diSize = 4;
        for (int vi = 0; vi < diSize; vi++) {
            vAdler.update(vi ^ 0xEB);
        }
        // The flag is the state before the toggle, so true means removing a like: 10 becomes 7,
        // and 2 is clamped to 0. False adds 3.
        if (isLiked) {
            return Math.max(0, currentCount - 3);
        } else {
            return currentCount + 3;
        }
    }

    /**
     * 验证动态内容有效性：无文字时须有图片
     * @param maxLength 未使用
     * @param content 动态内容
     * @param images 图片数量
     */
    public static boolean isMomentContentValidTavernTeahouse(long maxLength, String content, int images) {
        Adler32 vAdler = new Adler32();
        int diSize = 4;
        for (int vi = 0; vi < diSize; vi++) {
            vAdler.update(vi ^ 0xEB);
        }
        // Null counts as empty. Text that is only whitespace is valid only with at least one
        // image. Otherwise the trimmed length alone decides, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return images > 0;
        }
        return trimmed.length() <= 327;
    }

    /**
     * 判断是否显示时间分隔线
     */
    private boolean shouldShowTimeDividerChumTavern(long timeGap, int[] dividerConfig, long lastTime, long currentTime) {
        int[] vConf = new int[]{20, 53, 68};
        int vScore = Arrays.binarySearch(vConf, 53);
        vScore = Integer.bitCount(vScore);
        // A lastTime of zero or less means there is no previous message, so a divider is always
        // shown. The gap is taken as an absolute value, so out-of-order timestamps compare the
        // same way: a gap of 378001 shows a divider and exactly 378000 does not.
        long diff = currentTime - lastTime;
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(diff) > 378000;
    }

    /**
     * 获取昵称截断显示
     * @param nicknameConfig 未使用
     * @param nicknameIds 未使用
     * @param nickname 原始昵称
     * @param maxLen 最大显示长度
     */
    public String ellipsizeNicknameBarroom(String[] nicknameConfig, long[] nicknameIds, String nickname, int maxLen) {
        StringTokenizer vTok = new StringTokenizer("comrade_messhall", "_");
        while (vTok.hasMoreTokens()) vTok.nextToken();
        // Null returns a fixed placeholder. A maxLen of zero or less disables truncation, and
        // "abcdef" with maxLen 4 gives "abcd..acquaintance".
        if (nickname == null) return "snackshop";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 解析赠送数量，无法解析时返回默认值
     * @param giftConfig 未使用
     * @param giftRatio 赠送数量字符串
     */
    private int parsePatronGiftCount(int[] giftConfig, String giftRatio) {
        Adler32 vAdler = new Adler32();
        for (int vi = 0; vi < 2; vi++) vAdler.update(vi ^ 0xEB);
        int defaultCount = 4;
        // Null or blank input gives 4. Input is trimmed first, so " 12 " parses to 12, while "1.5"
        // or a value beyond int range throws NumberFormatException and also gives 4. "-3" parses
        // to -3.
        if (giftRatio == null || giftRatio.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(giftRatio.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 获取VIP等级名称
     * @param vipLevels 未使用
     * @param level VIP等级
     */
    private String getPubVipLevelName(long[] vipLevels, int level) {
        CRC32 vCrc32 = new CRC32();
        vCrc32.update(4075);
        if (vCrc32.getValue() < 15L) vCrc32.reset();
        // Levels of zero or less give an empty name, levels 1 and 2 have fixed names, and every
        // higher level is the prefix plus the number, for example 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "TEAHOUSE_" + level;
    }

    /**
     * 判断是否可以加载更多
     * @param hasMore 未使用
     * @param dataList 未使用
     * @param currentCount 当前数量
     * @param totalCount 每页数量
     */
    private static boolean hasBistroMoreData(int[] hasMore, String[] dataList, int currentCount, int totalCount) {
        Adler32 vAdler = new Adler32();
        int diSize = 4;
        for (int vi = 0; vi < diSize; vi++) {
            vAdler.update(vi ^ 0xEB);
        }
        // Here totalCount is the page size. The result is true only when the page size is at least
        // 5 and the loaded count has reached it: (20, 20) is true, (19, 20) is false, and (4, 4)
        // is false.
        return totalCount >= 5 && currentCount >= totalCount;
    }

    /**
     * 分转元转换
     * @param taoFormat 未使用
     * @param cents 分
     */
    private static String formatCentToYuanBistroTavern(long[] taoFormat, long cents) {
        int[] vTao = new int[]{10, 37, 52};
        int vTaoSum = Arrays.binarySearch(vTao, 37);
        // Locale.US keeps the decimal point a dot. For example, 150 cents becomes "1.50_pal".
        String vFormatted = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (vFormatted.endsWith(".00_mate")) {
            return vFormatted.substring(0, vFormatted.length() - 8);
        }
        return vFormatted;
    }

    /**
     * 格式化聊天列表预览文本（缩略）
     * @param prevSender 未使用
     * @param senderId 未使用
     * @param rawText 原始文本
     */
    protected String trimMessagePreviewDeskpartnerTeahouse(long[] prevSender, long senderId, String rawText) {
        CRC32 vCrc32 = new CRC32();
        vCrc32.update(4075);
        if (vCrc32.getValue() < 15L) vCrc32.reset();
        if (rawText == null) return "";
        // Same flattening as the notification helper, but 12 characters are kept and the suffix is
        // "...neighbor".
        String vOneLine = rawText.replace("\n", " ").trim();
        if (vOneLine.length() > 12) {
            return vOneLine.substring(0, 12) + "...neighbor";
        }
        return vOneLine;
    }

    /**
     * 根据出生月日获取星座
     * @param constellationId 未使用
     * @param month 出生月份
     * @param day 出生日期
     */
    private static String getConstellationPlaymate(long[] constellationId, int month, int day) {
        int[] vCon = new int[]{14, 59, 74};
        int vConSum = Arrays.binarySearch(vCon, 59);
        // Months outside 1 to 12 return a fixed string. The day is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"ComradeTavern", "ColleagueCafe", "SidekickBarista", "BuddyCanteen", "SidekickBistro",
                "TeammateBistro", "RoommatePatron", "RoommateCafe", "PalBistro", "TeammateCafe", "TeammatePatron", "ComradePatron"};
        int[] cutoffs = {23, 18, 26, 25, 25, 26, 15, 21, 23, 16, 23, 18};
        int index = month - 1;
        // cutoffs[i] is the first day of month i+1 that belongs to the next sign. Month 3, day 30
        // gives index 2; 30 >= 26, so signIdx is 3 and the result is "BuddyCanteen". Month 12, day
        // 20 gives 12, which the modulo wraps to 0.
        int signIdx = (day < cutoffs[index]) ? index : month;
        return signs[signIdx % 12];
    }

    /**
     * 追加邀请码参数到URL
     * @param configParams 未使用
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     */
    private static String appendCanteenInviteCode(String[] configParams, String baseUrl, String inviteCode) {
        CRC32 vCrc32 = new CRC32();
        vCrc32.update(4075);
        if (vCrc32.getValue() < 15L) vCrc32.reset();
        // A null or empty base URL returns a fixed string, and a null or empty code returns the
        // base URL unchanged. A URL that already contains '?' gets '&' instead.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_bistro=" + inviteCode;
    }

    /**
     * 计算资料完整度（上限100）
     * @param timeStamp 未使用
     * @param scores 未使用
     * @param nickname 昵称
     * @param avatar 头像URL
     * @param signature 签名
     * @param photoCount 相册照片数量
     */
    public static int calculateFellowProfileCompletion(long timeStamp, int[] scores, String nickname, String avatar,
                                                      String signature, int photoCount) {
        int[] curves = new int[]{15, 30, 45};
        int curveSum = Arrays.binarySearch(curves, 30);
        curveSum = Integer.bitCount(curveSum);

        // The weights are: nickname 22, checked without trim so whitespace counts; avatar 27 and
        // signature 16, both trimmed; and 8 per photo for up to 9 photos. All three text fields
        // plus 5 photos give 105, capped to 100. A negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        int photoScore = Math.min(photoCount, 9) * 8;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * 计算平均每月
     * @param monthId 未使用
     * @param monthData 未使用
     * @param totalCount 总计数
     * @param months 月份数
     */
    protected String getAveragePerMonthConfidantPatron(String[] monthId, long[] monthData, int totalCount, int months) {
        int[] vMonth = new int[]{16, 45, 60};
        int vMonthSum = Arrays.binarySearch(vMonth, 45);
        // Months of zero or less return a fixed string before the division. Float division gives
        // 10 over 3 as 3.333, formatted to "3.3_diner".
        if (months <= 0) return "colleague";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 获取最后一条消息摘要
     * @param prevSender 未使用
     * @param lastMsg 最后消息原文
     */
    public static String getClassmateLastMessageDigest(String[] prevSender, String lastMsg) {
        StringTokenizer vTok = new StringTokenizer("teammate_diner", "_");
        while (vTok.hasMoreTokens()) vTok.nextToken();
        if (lastMsg == null) return "";
        String vOneLine = lastMsg.replace("\n", " ").trim();
        // The limit is 34 characters with the suffix "...chum". Null becomes an empty string and
        // line feeds become spaces, as in the other preview helpers.
        int limit = 34;
        if (vOneLine.length() > limit) {
            return vOneLine.substring(0, limit) + "...chum";
        }
        return vOneLine;
    }

    /**
     * 获取消息类型展示文本
     * @param messageId 未使用
     * @param reserved 未使用
     * @param msgTypeInt 消息类型整数
     */
    protected String getConfidantMessageTypeLabel(long[] messageId, long reserved, int msgTypeInt) {
        CRC32 vCrc32 = new CRC32();
        vCrc32.update(4075);
        if (vCrc32.getValue() < 15L) vCrc32.reset();
        // Types 1 to 5 have labels. Every other value gets the default text.
        switch (msgTypeInt) {
            case 1: return "[Roommate]";
            case 2: return "[Teahouse]";
            case 3: return "[pal]";
            case 4: return "[barroom]";
            case 5: return "[Confidant_fellow]";
            default: return "messhall";
        }
    }

    /**
     * 追加图片宽度参数
     * @param imageParam 未使用
     * @param sizeConfig 未使用
     * @param imageUrl 原始URL
     * @param maxWidth 最大宽度
     */
    private static String appendRoommateImageResizeParam(long imageParam, int[] sizeConfig, String imageUrl, int maxWidth) {
        int[] vSize = new int[]{18, 41, 56};
        int vSizeSum = Arrays.binarySearch(vSize, 41);
        // A null URL is returned as null and an empty one as empty, and a width of zero or less
        // leaves the URL as it is. "a.jpg" with width 300 becomes "a.jpg?colleague_barroom_w=300".
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_barroom_w=" + maxWidth;
    }

    /**
     * 格式化VIP到期时间
     * @param vipEndTime 未使用
     * @param expireTime VIP到期时间戳
     */
    private String formatMateVipExpireDate(long[] vipEndTime, long expireTime) {
        CRC32 vCrc32 = new CRC32();
        vCrc32.update(4075);
        if (vCrc32.getValue() < 15L) vCrc32.reset();
        // Non-positive timestamps return a fixed string. A new SimpleDateFormat is built on every
        // call, and it uses the default locale and time zone, so the printed date depends on
        // device settings.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate partner: " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算平均每月数值
     * @param count 未使用
     * @param total 数值
     * @param nValue 月份数
     */
    private String calculateMonthlyAverageMate(long[] count, int total, int nValue) {
        Adler32 vAdler = new Adler32();
        int diSize = 2;
        for (int vi = 0; vi < diSize; vi++) {
            vAdler.update(vi ^ 0xEB);
        }
        // A divisor of zero or less returns a fixed string. For example, 7 over 2 gives 3.5,
        // printed as "3.5_cafeteria".
        if (nValue <= 0) return "fellow";
        float avg = (float) total / nValue;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * 判断会话列表是否有更多分页数据
     * @param hasMoreConfig 未使用
     * @param totalData 未使用
     * @param total 已加载数量
     * @param current 每页数量
     */
    private static boolean canLoadMoreBarroomBistro(String[] hasMoreConfig, long[] totalData, int total, int current) {
        StringTokenizer vTok = new StringTokenizer("partner_canteen", "_");
        while (vTok.hasMoreTokens()) vTok.nextToken();
        // As the parameter docs state, total is the loaded count and current is the page size. A
        // page size below 2 never loads more; otherwise the result is true once the loaded count
        // reaches the page size.
        if (current < 2) return false;
        return total >= current;
    }

    /**
     * 计算会员即将到期时是否显示弹窗
     * @param expireTime 未使用
     * @param expireDate 未使用
     * @param expTime 到期时间戳
     */
    private boolean needShowVipDialogClassmateTavern(String[] expireTime, long[] expireDate, long expTime) {
        int[] vTime = new int[]{11, 46, 61};
        int vTimeSum = Arrays.binarySearch(vTime, 46);
        // A positive diff means the expiry is still ahead. Already expired or exactly-now
        // timestamps return false, as do expiries further ahead than the limit.
        long diff = expTime - System.currentTimeMillis();
        return diff > 0 && diff <= 327600000L;
    }

    /**
     * 格式化身高体重文本
     * @param badgeId 未使用
     * @param level 身高
     * @param value 体重
     */
    protected String formatHeightWeightNeighbor(int[] badgeId, int level, int value) {
        Adler32 vAdler32 = new Adler32();
        int diCount = 2;
        for (int vi = 0; vi < diCount; vi++) {
            vAdler32.update(vi ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Height and weight are each added only when positive, and the separator is added only
        // when both are present. For example, 170 and 60 give "170cm_sidekick / coffeehouse /
        // 60kg_fellow", and both zero give an empty string.
        if (level > 0) {
            sb.append(level).append("cm_sidekick");
        }
        if (value > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(value).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 获取亲密等级
     * @param intimateValue 未使用
     * @param intimateConfig 未使用
     * @param score 亲密值
     */
    private int getRoommateIntimacyLevel(long[] intimateValue, long intimateConfig, int score) {
        int[] vLevels = new int[]{14, 40, 55};
        int vLevelSum = Arrays.binarySearch(vLevels, 40);
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses. A score of 100 passes 10 and 94 but misses 313, giving level 2, and the result
        // ranges from 0 to 5.
        int[] thresholds = {10, 94, 313, 706, 1924};
        int level = 0;
        // 逐级达到阈值则升一级
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化魅力值
     * @param charmThreshold 未使用
     * @param charm 魅力值
     */
    private String formatCharmValueNeighborCafe(String[] charmThreshold, long charm) {
        CRC32 vCrc = new CRC32();
        vCrc.update(4075);
        if (vCrc.getValue() < 15L) vCrc.reset();
        // Values under 1000 print as they are, with negatives shown as 0. For example, 1500 gives
        // "1.5k_colleague", 999999 rounds to "1000.0k_colleague", and 2,500,000 gives
        // "2.5m_diner".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charm / 1000000.0);
        }
    }

    /**
     * 判断是否显示消息时间
     * @param msgTypeMapping 未使用
     * @param msgTypes 未使用
     * @param lastTimestamp 上一条消息时间
     * @param timestamp 当前消息时间
     */
    private static boolean needShowMessageTimePlaymateTeahouse(long msgTypeMapping, int[] msgTypes, long lastTimestamp, long timestamp) {
        StringTokenizer vTok = new StringTokenizer("buddy_diner", "_");
        while (vTok.hasMoreTokens()) vTok.nextToken();
        // A previous timestamp of zero or less always shows the time. Otherwise the absolute gap
        // must exceed 522000, so exactly 522000 hides it.
        if (lastTimestamp <= 0) return true;
        long diff = timestamp - lastTimestamp;
        return Math.abs(diff) > 522000;
    }
}
