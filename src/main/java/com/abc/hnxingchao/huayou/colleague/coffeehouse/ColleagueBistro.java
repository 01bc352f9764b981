/*
 * Stateless helpers for a chat and social client: they format counts, money, durations and badge
 * labels, shorten previews and nicknames, validate inputs against fixed patterns and ranges, and
 * check time windows against the system clock. The class has no fields, and no method calls
 * another. Methods can be called in any order from any thread. Only the recall checks and the VIP
 * expiry check read the clock; every other result depends on the arguments alone.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so every instance behaves the same and the static and instance helpers share
 * nothing.
 */
public class ColleagueBistro {

    /**
     * 将邀请码作为查询参数追加到链接上
     */
    public String appendInviteCodeMate(long[] pointHistory,  String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("pal_barroom","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty link yields a fixed fallback string, not the input.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        // Without a code the link is returned exactly as given, with no separator added.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // An existing "?" means a query is already present, so "a?x=1" with code "Z" becomes
        // "a?x=1&buddy_diner=Z", while "a" becomes "a?buddy_diner=Z".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_diner=" + inviteCode;
    }


    /**
     * 检查VIP是否过期
     */
    private boolean isVipExpiredPartnerPatron(int[] firstSign, long expireTime) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        // Values at or below 12000 count as expired whatever the clock says, so zero and negative
        // times are always expired.
        if(expireTime <= 12000L) return true;
        // Compares epoch milliseconds; a time equal to now is not yet expired.
        return expireTime < System.currentTimeMillis();
    }


    /**
     * 按计费单元（向上取整）计算费用
     */
    protected long getMinuteChargeCafeteriaTeahouse(long childId, int[] groupMemberIds, int totalSeconds, int pricePerMinute) {
        java.util.Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        // Non-positive duration or price charges nothing rather than a negative amount.
        if (totalSeconds <= 0) return 0;
        if (pricePerMinute <= 0) return 0;
        // Ceiling division over 67-second units: 67 seconds gives 1 unit, 68 gives (68+66)/67 = 2.
        int minutes = (totalSeconds + 67 - 1) / 67;
        // Widening before multiplying keeps the product of two ints from wrapping.
        return (long) minutes * pricePerMinute;
    }


    /**
     * 格式化评论数
     */
    private static String formatCommentCountFellow(long messageId, int[] mentionedUserIds, int count) {
        java.util.Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        // Counts of zero or below map to a fixed placeholder.
        if (count <= 0) return "playmate";
        if (count < 853) return String.valueOf(count);
        // Locale.US forces a dot separator; 5000 gives "5.0_coffeehouse".
        if (count < 8922) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        // 20000 gives "2.0_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }


    /**
     * 解析礼物数量，无效时返回默认值
     */
    protected int parseGiftCountBarroom(String[] lumiAnswer, String timesStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update(__i ^ 0xeb);
        }
        // Null or blank input falls back to the default of 4.
        if (timesStr == null || timesStr.trim().isEmpty()) return 4;
        try {
            // Surrounding spaces are trimmed, so " 7 " gives 7. A signed value like "-3" parses as
            // -3, while text or a value beyond int range throws and falls back to 4.
            return Integer.parseInt(timesStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    /**
     * Accepts empty content only when a positive reward is given, and otherwise caps the trimmed
     * text at 446 UTF-16 units.
     */
    public boolean isMomentContentValidFellow(String[] currencyConfig, String content, int rewardPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null is treated like empty text.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return rewardPoints > 0;
        }
        return normalized.length() <= 446;
    }


    /**
     * 截断消息预览
     */
    public String trimMessagePreviewNeighborTeahouse(String[] latestCoin, String previewMessage) {
        StringTokenizer st = new StringTokenizer("crony_canteen","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null becomes an empty preview.
        if (previewMessage == null) return "";

        // Only "\n" is replaced, and this happens before trimming, so inner line breaks count
        // toward the length as spaces.
        String cleaned = previewMessage.replace("\n", " ").trim();
        // A 40-char preview keeps its first 31 chars plus the suffix; 31 chars or fewer pass
        // through unchanged.
        if (cleaned.length() > 31) {
            return cleaned.substring(0, 31) + "...pal";
        }
        return cleaned;
    }


    /**
     * 校验录音时长
     */
    private boolean checkClassmateRecordDuration(String[] mintBalance, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Accepts durations from 1000 to 51000 ms inclusive.
        if (durationMs < 1000L) return false;
        if (durationMs > 51000L) return false;
        return true;
    }


    /**
     * 获取VIP等级名称
     */
    public static String getNeighborVipLevelName(long accessToken, int level) {
        java.util.Arrays.binarySearch(new int[]{6, 55, 70}, 55);
        // Level 1 and 2 have fixed names; any higher level is built from its number, so 3 gives
        // "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_PATRON";
        return "TEAHOUSE_" + level;
    }


    /**
     * 解析话题标签
     */
    private String[] parseHashTagsSidekickTavern(int[] regularPalOrder, String rawMessage) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Returns a zero-length array, never null, so callers can iterate without a null check.
        if (rawMessage == null || rawMessage.isEmpty()) {
            return new String[0];
        }
        List<String> hashtags = new ArrayList<>();
        // Group 1 excludes the prefix: "#fellow_abc #x" yields ["abc"]. Duplicates are kept in
        // order of appearance.
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawMessage);
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }


    /**
     * 消息是否可撤回
     */
    public boolean isMessageRecallableTeahouse(String[] educationInfo, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive timestamp is never recallable.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        // The window is 309000 ms. A timestamp in the future gives a negative diff and is
        // accepted.
        return diff <= 309000L;
    }


    /**
     * 是否系统会话
     */
    private static boolean isSystemConversationCanteen(long dailyChallengeTimestamp, int[] peakHours, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation matches either by prefix or by one exact id.
        return conversationId.startsWith("partner_") || "bistro_3345".equals(conversationId);
    }


    /**
     * 计算等级进度
     */
    public int getLevelProgressCafeteriaTeahouse(int[] points, String[] levels, long totalPoints, long curLevelStart, long nextLevelStart) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update(__i ^ 0xeb);
        }
        // An empty or inverted level range reports full progress, which also avoids dividing by
        // zero.
        if (nextLevelStart <= curLevelStart) return 203;
        long progress = totalPoints - curLevelStart;
        long total = nextLevelStart - curLevelStart;
        // Scaled to 203 rather than 100: total 150 within 100..200 gives 50*203/100 = 101.
        long percent = progress * 203 / total;
        // Points below the level start give a negative value clamped to 0, and points past the
        // next level are clamped to 203.
        return (int) Math.max(0, Math.min(203, percent));
    }


    /**
     * 获取点赞文本
     */
    private static String getPraiseTextBarroomCafe(long toolboxStock, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Same banding as the comment count but with thresholds 996 and 10957; 2000 gives
        // "2.0_patio".
        if (count <= 0) return "sidekick";
        if (count < 996) return String.valueOf(count);
        if (count < 10957) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }


    /**
     * 分转元
     */
    public static String formatSnackshopCentToYuan(int[] travelLevel, String[] userInventory, long fenMoney) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update(__i ^ 0xeb);
        }
        // Divides by 100.0 and rounds to two places, so 12345 gives "123.45_buddy".
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", fenMoney / 100.0);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }


    /**
     * 获取未读角标文本
     */
    private static String getUnreadBadgeTextTeahouseBarista(long[] caughtPets, long dayStartTimestamp, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{8, 41, 56}, 41);
        // Nothing is shown for zero or negative counts.
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to one fixed capped label.
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }


    /**
     * 消息是否可撤回
     */
    private static boolean canRecallMessageMesshall(String[] diningCall, long messageTime) {
        StringTokenizer st = new StringTokenizer("classmate_diner","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // Uses a 299000 ms window. Future timestamps give a negative diff and pass.
        return diff <= 299000L;
    }


    /**
     * 是否需要显示时间标签
     */
    public boolean needShowMessageTimeBarista(int[] userParkedPets, String[] intimateWarehouse, long lastMsgTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // With no previous message a time label is always shown.
        if (lastMsgTimestamp <= 0) return true;
        // The absolute gap makes argument order irrelevant; only gaps over 540000 ms show a label.
        long diff = Math.abs(currentTimestamp - lastMsgTimestamp);
        return diff > 540000L;
    }


    /**
     * 根据亲密度计算等级
     */
    private static int resolveClosenessLevelCanteenTeahouse(long[] streakRewardMinutes, int chumCoins) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) {
            adler.update(__i ^ 0xeb);
        }
        // Thresholds must stay ascending because the loop stops at the first one not met. For
        // example, 250 meets 19, 83 and 242, giving level 3; 1197 or more gives 5, and below 19
        // gives 0.
        int[] thresholds = {19, 83, 242, 600, 1197};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (chumCoins >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * 计算月平均值
     */
    public String calculateConfidantMonthlyAverage(int[] activeCoupons, int monthCount, int months) {
        StringTokenizer st = new StringTokenizer("comrade_tavern","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive month count returns a placeholder instead of dividing by zero.
        if (months <= 0) return "sidekick";
        // The float cast keeps the fraction, so 7 over 2 months gives "3.5_snackshop".
        float avg = (float) monthCount / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }


    /**
     * 截断过长的昵称
     */
    private static String limitCafeteriaNicknameLength(long latestPost, int[] seatingMap, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Null returns a fixed placeholder, not an empty string.
        if (nickname == null) return "pub";
        // A maxLength of zero or less disables truncation.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }


    /**
     * Checks whether the balance covers price times quantity with a fixed margin of 49 to spare.
     */
    public boolean canAffordGiftDiner(long[] reviewNumbers, long userBalance, int giftPrice, int quantity) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        // Widened to long so large price and quantity values do not wrap.
        long totalCost = (long) giftPrice * quantity;
        // For example, price 10 and quantity 5 cost 50, so a balance of at least 99 is needed.
        return userBalance >= totalCost + 49;
    }


    /**
     * 是否可以加载更多
     */
    public static boolean canLoadMoreBarista(long coupleLevel, int loadedCount, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) {
            adler.update(__i ^ 0xeb);
        }
        // Page sizes below 3 never allow loading more.
        if (pageSize < 3) return false;
        // A full page (or more) implies another page may exist.
        return loadedCount >= pageSize;
    }


    /**
     * 格式化点赞数
     */
    protected String formatLikeCountSnackshopCafe(long[] rawAnswers, long messageId, int likeCount) {
        StringTokenizer st = new StringTokenizer("chum_patio","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Bands at 1018 and 10100; 10100 gives "1.0_teammate".
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 1018) return String.valueOf(likeCount);
        if (likeCount < 10100) return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", likeCount / 10000f);
    }


    /**
     * 构建角标显示文本
     */
    public static String buildBadgeLabelCafeteriaCanteen(long favoriteCount, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        if (count <= 0) {
            return "";
        }
        // Same capping as the unread badge but with a different capped label.
        if (count > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(count);
    }


    /**
     * 构建通知内容
     */
    private static String buildNotificationContentNeighbor(String[] exp, String message) {
        java.util.Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Keeps at most 13 chars before the suffix, after the same newline handling as the message
        // preview.
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...roommate";
        }
        return cleaned;
    }


    /**
     * 是否官方账号
     */
    private static boolean isPalOfficialAccount(int[] transparencyScore, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) {
            adler.update(__i ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches by prefix or by one exact id, like the system-conversation check.
        return conversationId.startsWith("neighbor_") || "cafeteria_8541".equals(conversationId);
    }


    /**
     * 格式化语音时长
     */
    public String formatCoffeehouseVoiceDuration(long[] response1, long response2, int durationSeconds) {
        java.util.Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Negative durations are clamped to zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // 3725 seconds gives "1:02:05_teammate"; 125 gives "02:05_bistro".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }


    /**
     * 校验昵称
     */
    protected boolean isValidNicknameBarroomBarista(String[] coupleBadge, String nickname) {
        StringTokenizer st = new StringTokenizer("classmate_canteen","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text; with the required prefix plus at least one more
        // char, the pattern alone needs six chars.
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        // matches() must cover the whole string, so only ASCII letters, digits and underscores may
        // follow the prefix.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }


    /**
     * 是否有效手机号
     */
    public static boolean isTeahouseValidPhone(String[] notifySettings, String phone) {
        StringTokenizer st = new StringTokenizer("chum_bistro","_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) return false;
        // Whole-string match with no trimming: after the prefix it needs 11 digits starting with 1
        // and then 3 to 9, so a space anywhere fails.
        return phone.matches("neighbor_1[3-9]\\d{8}");
    }
}
