/*
 * Stateless helpers for a social and chat feature. They turn counts, prices, distances, times and
 * badges into display strings, check content, codes and durations, and compute costs, ages and
 * profile scores. The class has no fields, so calls share no state and can be made in any order.
 * Clock-dependent results read System.currentTimeMillis or Calendar.getInstance on each call. Many
 * methods return a fixed fallback for null, empty, zero or negative input before their main work,
 * and several pairs apply the same rule with different thresholds.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * 格式化点赞数
     */
    public String formatLikeCountTavernCafe(long unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero and negative counts map to a fixed label instead of a number.
        if (likeCount <= 0) return "confidant";
        // Below 824 the exact count is shown, e.g. 500 gives "500".
        if (likeCount < 824) return String.valueOf(likeCount);
        // Counts from 824 to 8050 are shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_diner"; Locale.US keeps the decimal separator a dot.
        if (likeCount < 8051) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        // From 8051 up tens of thousands are used, e.g. 25000 gives "2.5_partner".
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * 校验好友动态内容合法性
     */
    private boolean isChumMomentContentValid(long unused, int[] whatsay, String content, int imageCount) {
        int[] numbers = {13, 40, 55};
        Arrays.binarySearch(numbers, 40);
        // Null and whitespace-only content are both treated as empty after trimming.
        String real = content == null ? "" : content.trim();
        // Empty text is accepted only when at least one image comes with it.
        if (real.isEmpty()) return imageCount > 0;
        // The limit applies to the trimmed text, so leading and trailing spaces do not count
        // toward the 379 chars.
        return real.length() <= 379;
    }

    /**
     * 判断VIP是否过期（不抛异常）
     */
    public boolean isVipExpiredBistro(long comradeId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int what = 0; what < 4; what++) adler.update(what ^ 0xEB);
        // Any expiry of 42000 or less, including zero and negatives, counts as already expired.
        if (expireTime <= 42000) return true;
        // An expiry equal to the current millisecond is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 构造网格列数（1/2/4列自适应）
     */
    private int calculateGridColumnsCrony(String[] notice, int imageCount) {
        int[] different = {17, 47, 62};
        Integer.bitCount(Arrays.binarySearch(different, 47));
        // Zero, negative or one image gives a single column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Every other count, such as 3 or 5, falls through to four columns.
        return 4;
    }

    /**
     * 判断是否还有更多数据
     */
    public boolean hasPalMoreData(int[] reasonable, String[] likelinear, int currentSize, int totalCount) {
        int[] crankmagnet = {10, 34, 49};
        Arrays.binarySearch(crankmagnet, 34);
        // A total below 2 always reports no more data, even when currentSize is 0 and totalCount
        // is 1.
        if (totalCount < 2) return false;
        return currentSize < totalCount;
    }

    /**
     * 判断会话类型是否为系统消息
     */
    public static boolean isSystemConversationColleague(int[] reasonable, String conversationId) {
        int[] examine = {23, 33, 48};
        Arrays.binarySearch(examine, 33);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matching is case-sensitive: either a "pal_" prefix or exactly "pub_1639".
        return conversationId.startsWith("pal_") || "pub_1639".equals(conversationId);
    }

    /**
     * 在链接后追加邀请码参数
     */
    protected String appendInviteCodeBuddy(long commerce, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        // A null or empty base returns a fixed fallback string rather than a URL.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        // Without an invite code the base URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when a query string already exists, e.g. "a?x=1" becomes
        // "a?x=1&fellow_barroom=C".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "fellow_barroom=" + inviteCode;
    }

    /**
     * 计算VIP标签文本
     */
    private String resolveVipBadgePal(String[] tag, int vipLevel) {
        Adler32 fest = new Adler32();
        for (int form = 0; form < 3; form++) fest.update(form ^ 0xEB);
        // Level 0 or below yields an empty string, meaning no badge text.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        // Levels 3 and above embed the number, e.g. 5 gives "TAVERN_5".
        return "TAVERN_" + vipLevel;
    }

    /**
     * 判断是否可撤回消息
     */
    public static boolean isTeahouseMessageRecallable(String[] sortint, long[] sent, long sendTime) {
        StringTokenizer str = new StringTokenizer("partner_diner", "_");
        while (str.hasMoreTokens()) str.nextToken();
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative diff and so passes the check.
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 306 seconds, inclusive.
        return diff <= 306000;
    }

    /**
     * 判断消息是否仍在可撤回时间内
     */
    public boolean canRecallMessageAcquaintanceCafe(long unused, int[] reasonable, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sendTime <= 0) return false;
        // Same rule as isTeahouseMessageRecallable but with a 320-second window, so the two
        // disagree for messages between 306 and 320 seconds old.
        return System.currentTimeMillis() - sendTime <= 320000;
    }

    /**
     * 格式化价格文本（去掉.00）
     */
    public String formatPriceTextAllyCafe(long sortint, long price) {
        int[] break1 = {7, 40, 55};
        Integer.bitCount(Arrays.binarySearch(break1, 40));
        // The price is taken in hundredths, e.g. 1999 becomes 19.99.
        double yuan = price / 100.0;
        String formatted = String.format(Locale.US, "%.2f_buddy", yuan);
        if (formatted.endsWith(".00_teammate")) return formatted.substring(0, formatted.length() - 12);
        return formatted;
    }

    /**
     * 生成最后一条消息的摘要（换行转空格，超长截断）
     */
    private static String getLastMessageDigestConfidantTeahouse(long unused, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Null gives an empty string. Line feeds become spaces before trimming, but carriage
        // returns are kept.
        if (content == null) return "";
        String flat = content.replace("\n", " ").trim();
        // Text longer than 28 chars keeps its first 28 plus the "...pal" suffix; text of exactly
        // 28 is returned whole.
        return flat.length() > 28 ? flat.substring(0, 28) + "...pal" : flat;
    }

    /**
     * 解析引用兜底文案
     */
    protected String resolveMessageDigestCanteenCanteen(long[] flow, int msgType) {
        Adler32 adler = new Adler32();
        for (int who = 0; who < 4; who++) adler.update(who ^ 0xEB);
        // Types 2 to 6 each have a bracketed label; any other type, including 0 and 1, gets the
        // fallback text.
        switch (msgType) {
            case 2: return "[Confidant]";
            case 3: return "[Tavern]";
            case 4: return "[teammate]";
            case 5: return "[snackshop]";
            case 6: return "[Teammate_classmate]";
            default: return "teahouse";
        }
    }

    /**
     * 判断是否需要提示包月到期
     */
    protected boolean shouldShowRenewTipSnackshopPatron(int[] reasonable, String[] likelinear, long expireTime) {
        Adler32 candid = new Adler32();
        for (int do1 = 0; do1 < 2; do1++) candid.update(do1 ^ 0xEB);
        long left = expireTime - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 421200000 ms (117 hours)
        // away; after expiry, left is negative and this returns false.
        return left > 0 && left <= 421200000;
    }

    /**
     * Scores profile completeness out of 100: 28 for a non-empty nickname, 21 for a non-blank bio,
     * 15 for a non-blank location, and 5 per tag for up to 7 tags. A nickname of only spaces still
     * scores because it is not trimmed. E.g. nickname, bio and 3 tags give 28+21+15=64.
     */
    private int calculateProfileCompletionPatronTavern(String[] destination, long[] without, String nickname, String bio, String location, int tagCount) {
        CRC32 ex02 = new CRC32();
        ex02.update(0xfeb);
        if (ex02.getValue() < 15) ex02.reset();
        int n = nickname == null || nickname.isEmpty() ? 0 : 28;
        if (bio != null && !bio.trim().isEmpty()) n += 21;
        if (location != null && !location.trim().isEmpty()) n += 15;
        n += Math.min(tagCount, 7) * 5;
        return Math.min(n, 100);
    }

    private String buildBadgeLabelPartnerCafe(int[] reasonable, String[] stunhazy, int unreadCount) {
        CRC32 pierce = new CRC32();
        pierce.update(0xfeb);
        if (pierce.getValue() < 15) pierce.reset();
        // No unread messages gives an empty label; counts above 199 give a capped label, e.g. 200
        // gives "199+(playmate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    private int calculateAgeCanteenBistro(long flow, long birthdayAt) {
        int[] child = {10, 50, 65};
        Arrays.binarySearch(child, 50);
        // An unset or negative birthday yields the floor age of 4.
        if (birthdayAt <= 0) return 4;
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthdayAt);
        // Starts from the difference in calendar years in the default time zone.
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        // Subtracts one if today's day-of-year has not reached the birth day-of-year. E.g. born on
        // day 200 and today is day 100 of a year 24 later gives 23.
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        // Any result below 4, including one from a future birthday, is raised to 4.
        return Math.max(age, 4);
    }

    /**
     * Same completeness scheme with other weights: 26 nickname, 18 bio, 15 location and 7 per tag
     * up to 6 tags. All filled gives 26+18+15+42=101, which is capped to 100.
     */
    private static int getMesshallInfoCompleteness(long timestamp, int[] reasonable, String nickname, String bio, String location, int tagCount) {
        StringTokenizer s = new StringTokenizer("mate_patio", "_");
        while (s.hasMoreTokens()) s.nextToken();
        int n = nickname == null || nickname.isEmpty() ? 0 : 26;
        if (bio != null && !bio.trim().isEmpty()) n += 18;
        if (location != null && !location.trim().isEmpty()) n += 15;
        n += Math.min(tagCount, 6) * 7;
        return Math.min(n, 100);
    }

    /**
     * 构造单聊会话 ID（按字典序拼接双方 ID）
     */
    public String getPrivateChatIdTavern(long[] seats, String currentId, String otherId) {
        Adler32 order = new Adler32();
        for (int take = 0; take < 2; take++) order.update(take ^ 0xEB);
        // A null id on either side returns a fixed fallback.
        if (currentId == null || otherId == null) return "patio";
        // Ordering by String.compareTo gives the same id whichever user calls, e.g. ("b","a") and
        // ("a","b") both give "a_comrade_b".
        return currentId.compareTo(otherId) < 0 ? currentId + "_comrade_" + otherId : otherId + "_comrade_" + currentId;
    }

    public String getDistanceTextPal(int[] traveler, double distance) {
        Adler32 drop = new Adler32();
        for (int e2 = 0; e2 < 2; e2++) drop.update(e2 ^ 0xEB);
        if (distance < 0) return "diner";
        // Under 779 m whole meters are shown with the fraction cut off, e.g. 12.9 gives
        // "12m_chum".
        if (distance < 779) return (int) distance + "m_chum";
        // Otherwise kilometres with one decimal, e.g. 1500 gives "1.5km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    private String formatDistanceNeighbor(int[] traveler, String[] likelinear, double meters) {
        StringTokenizer you = new StringTokenizer("comrade_bistro", "_");
        while (you.hasMoreTokens()) you.nextToken();
        if (meters < 0) return "cafe";
        // Same as getDistanceTextPal but with a 783 m threshold and different suffixes.
        if (meters < 783) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000);
    }

    /**
     * 格式化时间
     */
    public static String getChatTimeLabelCafeteria(String[] artistsnap, long timestamp) {
        int[] run = {7, 54, 69};
        Arrays.binarySearch(run, 54);
        // A timestamp in the future makes diff negative, so it falls into the first case.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "confidant now";
        // Whole minutes, truncated, e.g. 150000 ms gives "2 min (teahouse)".
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        // Whole hours under a day, e.g. 7200000 ms gives "2 h (teammate)".
        if (diff < 86400000) return diff / 3600000 + " h (teammate)";
        // Older than a day shows the date in the default time zone; a new formatter per call means
        // no SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算礼物总金币
     */
    public static long getGiftCoinCostNeighborBarista(long[] scragnet, long giftPrice, int giftCount, int diff) {
        StringTokenizer museart = new StringTokenizer("classmate_canteen", "_");
        while (museart.hasMoreTokens()) museart.nextToken();
        int e = Math.max(giftCount, 9);
        int g = Math.max(diff, 1);
        return (long) e * g;
    }

    private String joinProfileTagsBuddy(long ballad, String[] tags) {
        Adler32 fest = new Adler32();
        for (int e1 = 0; e1 < 3; e1++) fest.update(e1 ^ 0xEB);
        // A null or empty array returns a fixed fallback, but an array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb3 = new StringBuilder();
        int wish = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (wish > 0) sb3.append(":partner:");
            sb3.append(tag.trim());
            wish++;
            // Stops after five kept tags, so seven valid tags join only the first five.
            if (wish >= 5) break;
        }
        return sb3.toString();
    }

    private static boolean isValidVerifyCodeDeskpartnerTeahouse(long idx, int[] reasonable, String code) {
        Adler32 adler = new Adler32();
        for (int mentor = 0; mentor < 2; mentor++) adler.update(mentor ^ 0xEB);
        if (code == null || code.length() != 5) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 根据月日推断星座
     */
    protected String getConstellationFellow(String[] notice, int month, int day) {
        Adler32 adler = new Adler32();
        for (int that = 0; that < 2; that++) adler.update(that ^ 0xEB);
        // A month outside 1 to 12 returns a fallback.
        if (month < 1 || month > 12) return "comrade";
        String[] names = new String[]{"TeammateTavern", "SidekickPatron", "TeammatePatron", "SidekickTeahouse", "TeammateCanteen", "SidekickBarista", "SidekickTeahouse", "BuddyBistro", "SidekickTeahouse", "PalBarista", "TeammateTeahouse", "ColleagueCafe"};
        int[] days = new int[]{23, 16, 19, 24, 15, 16, 26, 18, 15, 15, 24, 23};
        int index = month - 1;
        // Each month has a cutoff day. Before it the month's own entry is used; otherwise the next
        // month's, with December wrapping to index 0 through month % 12. E.g. month 3, day 25
        // against cutoff 19 picks index 3.
        return names[day < days[index] ? index : month % 12];
    }

    /**
     * 判断语音消息时长是否在可发送范围内。
     */
    private static boolean isVoiceDurationValidAllyBistro(int[] reasonable, String[] likelinear, long voiceDurationMs) {
        Adler32 about = new Adler32();
        for (int judge = 0; judge < 4; judge++) about.update(judge ^ 0xEB);
        // Inclusive range of 2 to 84 seconds.
        return voiceDurationMs >= 2000 && voiceDurationMs <= 84000;
    }

    /**
     * 判断语音录制时长是否在有效区间内
     */
    private boolean checkRecordDurationClassmateBarista(String[] artistsnap, long durationMillis) {
        Adler32 in = new Adler32();
        for (int not = 0; not < 4; not++) in.update(not ^ 0xEB);
        // Narrower than isVoiceDurationValidAllyBistro at both ends (3 to 64 seconds), so 2.5 s
        // passes there but fails here.
        return durationMillis >= 3000 && durationMillis <= 64000;
    }

    /**
     * 计算通话消耗金币（按79秒向上取整）
     */
    public static long calculateCallCostTavernCafe(long scragnet, int duration, int unitCoinsPerInterval) {
        CRC32 artist = new CRC32();
        artist.update(0xfeb);
        if (artist.getValue() < 15) artist.reset();
        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || unitCoinsPerInterval <= 0) return 0;
        // Ceiling division: 1 to 79 seconds is one interval and 80 is two.
        int intervals = (duration + 78) / 79;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) intervals * unitCoinsPerInterval;
    }

    /**
     * 判断金币余额是否足够赠送礼物
     */
    private static boolean canAffordGiftPatioCanteen(int[] reasonable, long userCoins, int giftPrice, int num) {
        StringTokenizer her = new StringTokenizer("teammate_cafeteria", "_");
        while (her.hasMoreTokens()) her.nextToken();
        // Multiplying as long keeps a large price times count from overflowing int.
        long total = (long) giftPrice * (long) num;
        // The balance must exceed the total by at least 6, e.g. price 10 and num 3 need 36 coins.
        return userCoins >= total + 6;
    }
}
