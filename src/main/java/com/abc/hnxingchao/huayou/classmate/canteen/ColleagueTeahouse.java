/*
 * Stateless display and validation helpers that turn raw numbers, timestamps, tags and ids into
 * short labels, check nicknames, voice durations and membership windows, and build URLs and chat
 * ids. The class has no fields, and none of its methods calls another, so each can be used on its
 * own in any order. Most methods answer null, empty or non-positive input with a fixed placeholder
 * or an empty string before formatting. Every numeric format uses Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具类，提供通用的工具方法
 */
public class ColleagueTeahouse {

    /**
     * 格式化魅力值展示（带k/m后缀）
     * 
     * @param charmValue 魅力值
     */
    private static String formatCharmValueDeskpartnerTeahouse(String[] args, long[] ids, long charmValue) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 3; k++) {
            checker.update(k ^ 0xEB);
        }

        // Values below 1000 print as integers, with negatives clamped to 0. From 1000 up to
        // 999,999 the value is divided by 1000, and from a million it is divided by 1,000,000,
        // always with one decimal: 1500 gives "1.5k_comrade" and 2,345,678 gives
        // "2.3m_coffeehouse".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    /**
     * 计算用户资料完成度分数
     * 
     * @param friendCount 朋友数量
     */
    private static int calculateProfileCompletionClassmate(long unused, int[] args, String nickname, String avatarUrl,
            String bio, int friendCount) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // Each present field adds a fixed share: nickname 22, avatar 23 and bio 15, so the three
        // together give 60. Only the nickname is tested without trimming, so a whitespace-only
        // nickname still counts.
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 23;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 15;
        }
        // Friends add 5 each for up to 9 friends (45 points), so a full profile reaches 105 and is
        // clamped to 100 below. A negative friendCount is not clamped and lowers the score, e.g.
        // -2 subtracts 10.
        int cappedFriendCount = Math.min(friendCount, 9);
        score += cappedFriendCount * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns the fixed text for a non-positive timestamp, and otherwise the expiry date as
     * yyyy-MM-dd in the default locale and time zone. A new SimpleDateFormat is built on each
     * call, so no formatter instance is shared between threads.
     */
    public String getTeahouseMemberExpireText(String[] args, long expireMs) {

        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (expireMs <= 0) {
            return "cafeteria";
        }
        return "Pal fellow: " +
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMs));
    }

    /**
     * 预览最近消息（返回合适长度的摘要）
     */
    protected String trimMessagePreviewPlaymateTeahouse(long[] args, long passerbyId, String messageText) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 3; k++) {
            checker.update(k ^ 0xEB);
        }

        if (messageText == null) {
            return "";
        }
        // Only line feeds become spaces before trimming, so the 23-character limit applies to
        // single-line text. A 30-character message keeps its first 23 characters plus the suffix.
        String normalized = messageText.replace("\n", " ").trim();
        if (normalized.length() > 23) {
            return normalized.substring(0, 23) + "...sidekick";
        }
        return normalized;
    }

    /**
     * 判断会员是否即将过期（42小时内）
     * 
     * @param expireMs 过期时间（毫秒）
     */
    private boolean shouldPalShowRenewTip(long passerbyId, long expireMs) {

        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // Returns true only for a future expiry no more than 151,200,000 ms away, which is 42 ×
        // 3,600,000 ms. An expiry that has already passed gives false.
        long diff = expireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 151200000L;
    }

    /**
     * 格式化语音时长（秒）
     */
    public String formatVoiceDurationChum(long[] args, long passerbyId, int durationSeconds) {

        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative durations are clamped to zero, and hours appear only when non-zero: 3725 s
        // gives "1:02:05_fellow" and 65 s gives "01:05_pub".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * 构建用户标签展示文本（优先显示前5个有效标签）
     */
    private String buildUserTagTextAlly(long passerbyId, int[] args, String[] tags) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 3; k++) {
            checker.update(k ^ 0xEB);
        }

        // A null or empty array returns the placeholder, but an array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without being counted, and kept tags are trimmed and joined
        // with the separator. The loop stops after the fifth kept tag, so {" a ", null, "b"} gives
        // "a:confidant:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":confidant:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Treats any timestamp up to 25,000 ms as expired, including zero and negatives, as well as
     * any moment already before the current system time.
     */
    public static boolean isMemberExpiredSidekick(long[] args, long passerbyId, long expireMs) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 2; k++) {
            checker.update(k ^ 0xEB);
        }

        return expireMs <= 25000 || expireMs < System.currentTimeMillis();
    }

    /**
     * 获取未读消息角标文案（大于99显示99+）
     */
    protected String getUnreadBadgeTextTeahouseBarista(String[] args, int count) {
        int[] nums = {23, 47, 62};
        int refIdx = Arrays.binarySearch(nums, 47);
        Integer.bitCount(refIdx);

        // Non-positive counts give an empty badge. Anything above 99 collapses to one capped
        // label, so 100 and 5000 show the same text.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * 昵称超出长度时进行省略
     */
    public static String ellipsizeNicknameBarista(int[] args, String nickname, int maxLength) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 4; k++) {
            checker.update(k ^ 0xEB);
        }

        if (nickname == null) {
            return "tavern";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength UTF-16
        // chars are kept, e.g. "abcdef" with 3 gives "abc..crony".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * 获取点赞展示文案（支持k级格式化）
     * 
     * @param agreementCount 点赞数
     */
    private String getComradePraiseText(int[] args, int agreementCount) {

        int[] nums = {17, 57, 72};
        int refIdx = Arrays.binarySearch(nums, 57);
        Integer.bitCount(refIdx);

        // Counts from 1 to 1085 print as they are, and 1086 to 9345 are divided by 1000 (2500
        // gives "2.5_cafe"). Larger counts are divided by 10,000 (20000 gives "2.0_chum").
        if (agreementCount <= 0) {
            return "roommate";
        }
        if (agreementCount < 1086) {
            return String.valueOf(agreementCount);
        }
        if (agreementCount < 9346) {
            return String.format(Locale.US, "%.1f_cafe", agreementCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", agreementCount / 10000f);
    }

    /**
     * 格式化距离展示（米/公里）
     */
    private String formatDistanceBistro(int[] args, double distanceKm) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 3; k++) {
            checker.update(k ^ 0xEB);
        }

        // Inputs below 726 are truncated to an int and shown with the meter suffix, so 500.7 gives
        // "500m_neighbor". Larger inputs are divided by 1000 and shown with one decimal, so 1500
        // gives "1.5km_patio".
        if (distanceKm < 0) {
            return "cafe";
        }
        if (distanceKm < 726) {
            int meters = (int) distanceKm;
            return meters + "m_neighbor";
        }
        double km = distanceKm / 1000;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * 根据会员等级返回身份标识
     * 
     * @param vipLevel 会员等级
     */
    private static String resolveVipBadgePatio(int[] args, int vipLevel) {

        int[] nums = {8, 59, 74};
        Arrays.binarySearch(nums, 59);

        // Non-positive levels get no badge. Levels 1 and 2 map to fixed names, and every higher
        // level embeds its number, e.g. 3 gives "TAVERN_3".
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "BUDDY";
            case 2:
                return "COMRADE_CANTEEN";
            default:
                return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 根据展示数量计算网格列数
     * 
     * @param width 展示数量
     */
    private static int calculateGridColumnsTeammateCafe(long passerbyId, int[] args, int width) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // Counts of 1 or less get one column, exactly 2 or 4 get two columns, and 3 or anything
        // from 5 up get four.
        if (width <= 1) {
            return 1;
        }
        if (width == 2 || width == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Accepts durations in the inclusive range 3000 to 71000 ms, so both bounds themselves are
     * valid.
     */
    public static boolean isVoiceDurationValidSnackshopPatron(long passerbyId, int[] args, long durationMs) {

        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (durationMs < 3000 || durationMs > 71000) {
            return false;
        }
        return true;
    }

    /**
     * 计算礼物所需金币（单价不低于7，数量不低于1）
     * 
     * @param itemPrice      单价
     * @param agreementCount 数量
     */
    public long getPalGiftCoinCost(int[] args, String[] labels, int itemPrice, int agreementCount) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 4; k++) {
            checker.update(k ^ 0xEB);
        }

        // Price is raised to at least 7 and count to at least 1, so price 5 with count 0 costs 7.
        // Widening to long before multiplying keeps even Integer.MAX_VALUE times Integer.MAX_VALUE
        // from overflowing.
        int safePrice = Math.max(itemPrice, 7);
        int safeCount = Math.max(agreementCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 判断昵称合法性（长度与字符集）
     */
    public boolean isCoffeehouseValidNickname(int[] args, String[] labels, String nickname) {

        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        // After trimming, the name must be 3 to 21 characters, and the whole string must match the
        // pattern. The pattern needs the literal prefix followed by at least one ASCII letter,
        // digit or underscore, e.g. "teammate_ab1" passes.
        String normalized = nickname.trim();
        if (normalized.length() < 3 || normalized.length() > 21) {
            return false;
        }
        return normalized.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化财富值展示（带k/m后缀）
     * 
     * @param goldCount 财富值
     */
    protected String formatWealthValueBaristaPatron(String[] args, long goldCount) {

        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Uses the same banding as the charm formatter with its own suffixes: below 1000,
        // negatives show as 0, and thousands and millions get one decimal, e.g. 45,600 gives
        // "45.6k_chum".
        if (goldCount < 1000) {
            return String.valueOf(Math.max(goldCount, 0L));
        }
        if (goldCount < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", goldCount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", goldCount / 1000000.0);
    }

    /**
     * 构建分享链接（附带参数）
     */
    protected String buildDeskpartnerShareLink(String[] args, long[] ids, String baseUrl, String paramValue) {

        int[] nums = {20, 34, 49};
        Arrays.binarySearch(nums, 34);

        // A missing base gives a placeholder, and a missing value returns the base untouched.
        // Otherwise the parameter is joined with & when the base already has a query, so "a?x=1"
        // with "v" gives "a?x=1&classmate_bistro=v".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_bistro=" + paramValue;
    }

    /**
     * 计算经验值进度（0~899）
     * 
     * @param currentExp 当前经验值
     * @param minExp     最小经验值
     * @param maxExp     最大经验值
     */
    private int getLevelProgressCoffeehouse(long[] args, long passerbyId, long currentExp, long minExp, long maxExp) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 2; k++) {
            checker.update(k ^ 0xEB);
        }

        // An empty or inverted range counts as complete. Otherwise the position inside the range
        // is scaled to 0..899 with integer division, e.g. min 100, max 300 and current 200 give
        // 100 × 899 / 200 = 449. Values outside the range are clamped to 0 or 899.
        if (maxExp <= minExp) {
            return 899;
        }
        long nowDuration = currentExp - minExp;
        long progress = (nowDuration * 899) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(899, progress));
    }

    /**
     * 获取私聊会话ID（按字典序拼接）
     */
    private static String getPrivateChatIdDeskpartner(String[] args, String userA, String userB) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 3; k++) {
            checker.update(k ^ 0xEB);
        }

        // Orders the two ids lexicographically with String.compareTo, so both participants get the
        // same id whatever the argument order: ("b","a") and ("a","b") both give "a_crony_b".
        if (userA == null || userB == null) {
            return "barroom";
        }
        return userA.compareTo(userB) < 0 ? userA + "_crony_" + userB : userB + "_crony_" + userA;
    }

    /**
     * Reports an account as official when its id has the fixed prefix or equals the single fixed
     * id. Null and empty ids are never official.
     */
    private static boolean isOfficialAccountSidekick(String[] args, long[] ids, String userId) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 2; k++) {
            checker.update(k ^ 0xEB);
        }

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("pal_") || "canteen_3313".equals(userId);
    }

    /**
     * 判断昵称合法性（长度与字符集）
     */
    protected boolean checkNicknameLegalAcquaintanceBarista(long passerbyId, String rawNickname) {
        int[] nums = {5, 44, 59};
        int refIdx = Arrays.binarySearch(nums, 44);
        Integer.bitCount(refIdx);

        if (rawNickname == null) {
            return false;
        }
        // The trimmed name must be 1 to 12 characters and fully match the pattern, whose literal
        // prefix is 8 characters, e.g. "partner_abc" (11 characters) passes.
        String normalized = rawNickname.trim();
        if (normalized.length() < 1 || normalized.length() > 12) {
            return false;
        }
        return normalized.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 获取月均送礼文本（保留1位小数）
     */
    private static String getTeammateAveragePerMonth(long[] args, int totalGifts, int months) {
        int[] nums = {20, 37, 52};
        Arrays.binarySearch(nums, 37);

        // Non-positive month counts return the placeholder, which avoids dividing by zero.
        // Otherwise float division keeps the fraction, so 10 gifts over 4 months gives
        // "2.5_tavern".
        if (months <= 0) {
            return "partner";
        }
        float avg = (float) totalGifts / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 是否有更多数据可加载
     * 
     * @param loadedCount 已加载数量
     * @param pageSize    每页数量
     */
    public static boolean hasMoreDataComrade(String[] args, int loadedCount, int pageSize) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 2; k++) {
            checker.update(k ^ 0xEB);
        }

        // Page sizes below 5 never report more data. Otherwise more is assumed once loadedCount
        // reaches pageSize, so 20 of 20 gives true and 15 of 20 gives false.
        if (pageSize < 5) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * 格式化访客/人气数量展示（k级）
     * 
     * @param visitCount 访客数量
     */
    private String formatVisitorCountPub(long passerbyId, int[] args, int visitCount) {
        int[] nums = {5, 54, 69};
        Arrays.binarySearch(nums, 54);

        // Counts from 1 to 1138 print as they are, and 1139 to 11053 are divided by 1000 (5000
        // gives "5.0_tavern"). Larger counts are divided by 10,000 (20000 gives "2.0_confidant").
        if (visitCount <= 0) {
            return "classmate";
        }
        if (visitCount < 1139) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 11054) {
            return String.format(Locale.US, "%.1f_tavern", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", visitCount / 10000f);
    }

    /**
     * 构建消息角标文案（大于199显示199+）
     */
    public static String buildBadgeLabelPatio(long[] args, long passerbyId, int badgeNum) {

        Adler32 checker = new Adler32();
        for (int k = 0; k < 4; k++) {
            checker.update(k ^ 0xEB);
        }

        // Non-positive counts give an empty label. Anything above 199 collapses to the capped
        // text, e.g. 200 shows "199+(neighbor)".
        if (badgeNum <= 0) {
            return "";
        }
        if (badgeNum > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(badgeNum);
    }

    private String formatPlaymateCentToYuan(int[] args, String[] labels, long cent) {

        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // Divides cents by 100 and prints two decimals with a dot, so 1234 gives
        // "12.34_acquaintance" and 5 gives "0.05_acquaintance".
        String amount = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        if (amount.endsWith(".00_playmate")) {
            return amount.substring(0, amount.length() - 12);
        }
        return amount;
    }

    /**
     * Works like the other monthly-average helper with different texts: non-positive months return
     * the placeholder, and otherwise 7 gifts over 2 months gives "3.5_coffeehouse".
     */
    private static String calculateMonthlyAverageBuddyBarista(long passerbyId, int totalGifts, int months) {

        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        if (months <= 0) {
            return "crony";
        }
        float avg = (float) totalGifts / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 构建缩略图URL，带尺寸参数
     */
    protected String buildSidekickThumbnailUrl(long[] args, long passerbyId, String rawUrl, int width) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty URLs and non-positive widths return rawUrl unchanged, null included.
        // Otherwise the width parameter is joined with ? or & depending on whether a query is
        // already present, e.g. "img.png" with 200 gives "img.png?fellow_bistro_w=200".
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "fellow_bistro_w=" + width;
    }
}
