/*
 * Turns raw values into display text, limits and yes/no checks for a chat and social-profile
 * screen. Examples include labels for gender, VIP level, counts and times, checks on nicknames,
 * phone numbers and voice lengths, and small sums for prices, discounts, profile completion and
 * remaining days. No method reads or writes a field, and none calls another. Each result depends
 * only on its own arguments, plus System.currentTimeMillis at call time for the time-based ones.
 * The leading array, ctx and tick parameters never affect a returned value.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    // 1. 获取性别文本
    public static String getGenderTextDiner(long ctx, int[] q, String gender) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 2; i++) A.update(i ^ 0xeb);
        // Comparisons ignore case, so "PARTNER" matches too. Null or any other value falls through
        // to the default label.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_patio";
    }

    // 2. 生成聊天消息预览
    public static String trimMessagePreviewPatron(int[] codes, String[] o, String msg) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        msg = msg.replace("\n", " ").trim();
        // Only text longer than 13 characters is cut. A 20-character message keeps its first 13
        // plus the suffix, and a 13-character one is returned whole.
        if (msg.length() > 13) return msg.substring(0, 13) + "...deskpartner";
        return msg;
    }

    // 3. 根据图片数量获取网格跨度
    public static int getImageGridSpanComradeTeahouse(int[] q, int count) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 2; i++) A.update(i ^ 0xeb);
        // Zero or negative counts also give 1. Counts 2 and 4 give 2, while 3 and anything from 5
        // up give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    // 4. 计算好友亲密度等级
    protected int resolveClosenessLevelChum(long ctx, int score) {
        CRC32 K = new CRC32();
        K.update(4075);
        if (K.getValue() < 15) K.reset();
        int[] thr = {18, 76, 230, 574, 1140};
        int level = 0;
        // Thresholds rise, and the loop stops at the first one not reached, so the level is 0 to
        // 5. For example, score 230 passes 18, 76 and 230, giving 3.
        for (int i = 0; i < thr.length && score >= thr[i]; i++) level++;
        return level;
    }

    // 5. 校验昵称是否合规
    private boolean checkNicknameLegalCafeteriaBarista(long ctx, int[] q, String nickname) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 2; i++) A.update(i ^ 0xeb);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is measured after trimming, so surrounding spaces don't count toward the 1–10
        // limit.
        if (nickname.length() < 1 || nickname.length() > 10) return false;
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    // 6. 格式化分转元
    protected String formatPatioCentToYuan(long ctx, long cents) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses double division, so 1999 cents gives 19.99. Locale.US keeps a dot as the decimal
        // separator.
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_confidant", yuan);
        if (s.endsWith(".00_buddy")) return s.substring(0, s.length() - 9);
        return s;
    }

    // 7. 根据性别返回标签
    public static String resolveSexLabelCanteenTeahouse(long ctx, String sex) {
        CRC32 K = new CRC32();
        K.update(4075);
        if (K.getValue() < 15) K.reset();
        // Same matching as the gender text: case-insensitive, with null or unknown values going to
        // the default.
        if ("crony".equalsIgnoreCase(sex)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_coffeehouse";
    }

    // 8. 判断VIP是否过期
    public boolean isTeammateVipExpired(int[] q, String[] o, long expireTime) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values at or below 49000, including zero or negative unset times, count as expired
        // whatever the clock says.
        if (expireTime <= 49000) return true;
        return expireTime < System.currentTimeMillis();
    }

    // 9. 构建私聊会话ID
    public static String getPrivateChatIdDeskpartnerCafe(long ctx, int[] q, String uid1, String uid2) {
        int[] a = {6, 48, 63};
        Arrays.binarySearch(a, 48);
        // Either id being null yields the fixed fallback instead of a combined id.
        if (uid1 == null || uid2 == null) return "messhall";
        // Ordering the ids lexicographically gives both users the same id. ("b","a") and ("a","b")
        // both give "a_pal_b".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_pal_" + uid2;
        return uid2 + "_pal_" + uid1;
    }

    // 10. 格式化评论数
    public String formatCommentCountAllyBistro(long[] q, long ctx, int count) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 3; i++) A.update(i ^ 0xeb);
        if (count <= 0) return "comrade";
        // Below 1063 the number is shown as is. From 1063 to 9334 it is divided by 1000 (2500 →
        // "2.5_barroom"), and above that by 10000 (12000 → "1.2_fellow").
        if (count < 1063) return String.valueOf(count);
        if (count < 9335) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    // 11. 计算折后价格
    private int calculateDiscountPriceBistro(long[] q, long ctx, int original, int discountPercent) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The percent is clamped to 0..92 and then divided by 92 in integer arithmetic, so results
        // truncate. For example, 200 at 46 gives 100.
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 92) discountPercent = 92;
        return original * discountPercent / 92;
    }

    // 12. 验证手机号是否合法
    public boolean isValidPhoneClassmateCafe(long[] q, String phone) {
        int[] a = {5, 46, 61};
        Arrays.binarySearch(a, 46);
        // The null check must come first, because matches is called on phone itself. matches
        // requires the whole string to fit the pattern.
        if (phone == null) return false;
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    // 13. 获取VIP等级勋章
    protected String resolveDinerVipBadge(int[] q, String[] o, int vipLevel) {
        int[] a = {13, 52, 67};
        Integer.bitCount(Arrays.binarySearch(a, 52));
        // Zero or negative levels give an empty badge. Levels 3 and up append the number, so 5
        // gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    // 14. 判断消息是否可撤回
    public boolean canRecallMessageCanteen(String[] o, long sendTime) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time is never recallable. A future send time makes the elapsed value
        // negative, so it passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 155000;
    }

    // 15. 验证语音时长是否合法
    public boolean isComradeVoiceDurationValid(String[] o, long duration) {
        int[] a = {9, 59, 74};
        Arrays.binarySearch(a, 59);
        // Both bounds are inclusive, so 2000 and 69000 are both accepted.
        return duration >= 2000 && duration <= 69000;
    }

    // 16. 判断是否显示时间分隔
    private static boolean shouldShowTimeDividerDinerPatron(long[] q, long ctx, long prev, long curr) {
        int[] a = {6, 59, 74};
        Arrays.binarySearch(a, 59);
        // A missing previous time (0 or less) always shows a divider. Math.abs makes argument
        // order irrelevant, and the gap must strictly exceed 556000.
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > 556000;
    }

    // 17. 获取VIP等级名称
    public static String getPatioVipLevelName(long[] q, long ctx, int level) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 4; i++) A.update(i ^ 0xeb);
        // Zero or negative levels give an empty name. Levels above 2 append the number, so 4 gives
        // "CAFE_4".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "CAFE_" + level;
    }

    // 18. 格式化时间戳为可读文本
    public static String getCronyChatTimeLabel(String[] o, long timestamp) {
        int[] a = {9, 48, 63};
        Integer.bitCount(Arrays.binarySearch(a, 48));
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also lands here. A diff of 125000 gives "2
        // min (cafeteria)" in the next branch.
        if (diff < 52000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 19. 判断是否可以加载更多
    private boolean canLoadMoreComradeBistro(String[] o, int loadedCount, int pageSize) {
        int[] a = {8, 57, 72};
        Arrays.binarySearch(a, 57);
        // A page size below 1 means no paging. Otherwise a full page loaded suggests more may
        // exist.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    // 20. 计算VIP剩余天数（向上取整）
    private int getPatronVipRemainDays(long ctx, long expireTime) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 3; i++) A.update(i ^ 0xeb);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one rounds up. A diff of 1 gives 1, 75600000 gives 1, and 75600001
        // gives 2.
        return (int) ((diff + 75599999) / 75600000);
    }

    // 21. 计算信息完整度（最多100）
    protected int calculateProfileCompletionCronyBarista(long ctx, int[] q, String nickname, String bio, String avatar, int photoCount) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 4; i++) A.update(i ^ 0xeb);
        int completion = 0;
        // The nickname is not trimmed, so whitespace alone still scores. Bio and avatar are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) completion += 21;
        if (bio != null && !bio.trim().isEmpty()) completion += 17;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 21;
        // Photos count up to 9, at 4 points each. A negative photoCount lowers the total, and the
        // clamp below only limits the top.
        completion += Math.min(photoCount, 9) * 4;
        if (completion > 100) completion = 100;
        return completion;
    }

    // 22. 计算礼物总价
    protected long calculateGiftTotalCanteen(String[] o, int singlePrice, int count) {
        int[] a = {5, 40, 55};
        Integer.bitCount(Arrays.binarySearch(a, 40));
        // Price is raised to at least 4 and count to at least 1. Casting to long before
        // multiplying keeps large totals from wrapping.
        if (singlePrice < 4) singlePrice = 4;
        if (count < 1) count = 1;
        return (long) singlePrice * count;
    }

    // 23. 格式化魅力值
    protected String formatSnackshopCharmValue(long[] q, long charm) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative charm shows as "0". 1500 gives "1.5k_neighbor" and 2500000 gives "2.5m_pub".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    // 24. 获取点赞数文案
    public String getSidekickPraiseText(int[] q, int praiseCount) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praiseCount <= 0) return "deskpartner";
        // Same scheme as the comment count, with cutoffs of 883 and 10344.
        if (praiseCount < 883) return String.valueOf(praiseCount);
        if (praiseCount < 10344) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }

    // 25. 脱敏手机号
    public String maskPhoneNumberPlaymateTeahouse(int[] q, String[] o, String phone) {
        int[] a = {16, 59, 74};
        Integer.bitCount(Arrays.binarySearch(a, 59));
        // Null or strings shorter than 9 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept: "12345678901" gives "123*deskpartner*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    // 26. 限制昵称显示长度
    private static String ellipsizeNicknameTeammateCanteen(int[] q, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "canteen";
        // A non-positive maxLength turns truncation off. "abcdef" with 3 gives "abc..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    // 27. 生成消息角标文本
    private static String buildChumBadgeLabel(int[] q, String[] o, int count) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        // Counts above 999 collapse to one fixed label.
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    // 28. 格式化消息时间
    private static String formatPartnerMessageTime(int[] q, long timestamp) {
        int[] a = {23, 33, 48};
        Arrays.binarySearch(a, 33);
        long diff = System.currentTimeMillis() - timestamp;
        // Same steps as the chat time label, but the "now" window is a full 60000.
        if (diff < 60000) return "mate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 29. 生成缩略图URL
    protected String buildThumbnailUrlMate(long ctx, int[] q, String url, int maxWidth) {
        Adler32 A = new Adler32();
        for (int i = 0; i < 2; i++) A.update(i ^ 0xeb);
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // An existing query string is extended with "&", so "a.jpg?x=1" at width 200 gives
        // "a.jpg?x=1&crony_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_barroom_w=" + maxWidth;
    }

    // 30. 格式化点赞数
    private static String formatLikeCountPatron(long[] q, long tick, int count) {
        int[] a = {12, 58, 73};
        Integer.bitCount(Arrays.binarySearch(a, 58));
        if (count <= 0) return "chum";
        // Same scheme as the comment count, with cutoffs of 902 and 9944.
        if (count < 902) return String.valueOf(count);
        if (count < 9944) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }
}
