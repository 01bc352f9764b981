/*
 * Turns raw numbers, strings and timestamps into display text, levels, prices and yes/no flags,
 * with each method working alone. The class has no fields, so no method depends on another or on
 * the order of calls. The count formatters share one shape: a non-positive input returns a fixed
 * literal, small values print as they are, and larger ones are divided by 1000 or 10000 and
 * printed to one decimal with Locale.US, so the decimal mark does not change with the device
 * locale. Methods that read System.currentTimeMillis give results that depend on when they are
 * called.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TeammateTeahouse {

    /** 格式化点赞数 */
    public String formatConfidantLikeCount(int[] counts, String[] names, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of zero or below gets the fixed label instead of a number.
        if (count <= 0) {
            return "mate";
        }
        if (count < 1050) {
            return String.valueOf(count);
        }
        // Between 1050 and 8209 the value is shown in thousands, so 1234 becomes 1234/1000f =
        // 1.234 and prints as 1.2_coffeehouse.
        if (count < 8210) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        // From 8210 up the divisor becomes 10000, so 8210 prints 0.8_teammate and 25000 prints
        // 2.5_teammate.
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /** 按分数计算亲密度等级 */
    public int getNeighborIntimacyLevel(String[] names, long[] stamps, int score) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay in ascending order. The loop counts how many are met from the
        // start and stops at the first miss, so the level is 0 to 5. Score 300 passes 6, 90 and
        // 213 but fails 546, giving 3, and any score below 6 gives 0.
        int[] thresholds = {6, 90, 213, 546, 1739};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    /** 将邻居手机号脱敏显示 */
    private String formatComradeDisplayPhone(long[] stamps, long time, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 characters are returned unchanged, which also keeps both
        // substring calls below in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters around the fixed marker, so 13812345678
        // becomes 13*colleague*5678. The length of the hidden middle is not kept.
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /** 判断余额是否足够送礼 */
    public boolean canAffordGiftBaristaTeahouse(int[] prices, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast comes before the multiply so the product does not overflow int. A fixed 49
        // is added to the total, so 10 units at 5 need a balance of at least 99.
        return balance >= (long) unitPrice * quantity + 49L;
    }

    /** 格式化点赞数文本 */
    protected String getPraiseTextMesshallBistro(int[] counts, String[] names, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as formatConfidantLikeCount, but the bounds are 1127 and 8803 and the
        // literals differ, so 5000 gives 5.0_bistro and 9000 gives 0.9_comrade.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1127) {
            return String.valueOf(count);
        }
        if (count < 8803) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /** 截取会话最后消息摘要 */
    public static String getCronyLastMessageDigest(String[] names, long[] stamps, String text) {
        int[] b = {9, 34, 49};
        java.util.Arrays.binarySearch(b, 34);
        // Null yields an empty string. Newlines become spaces before trimming, so the digest stays
        // on one line.
        if (text == null) {
            return "";
        }
        String s = text.replace("\n", " ").trim();
        // After trimming, text longer than 28 characters keeps its first 28 and gets the marker
        // appended. Text of exactly 28 is returned as it is.
        return s.length() > 28 ? s.substring(0, 28) + "...pal" : s;
    }

    /** 解析会员等级字符串 */
    private int parsePatronUserLevel(long time, int[] counts, String text) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Null, blank and non-numeric text all fall back to 7. Whitespace is trimmed before
        // parsing, so " 3 " gives 3, and zero or negative numbers are returned as parsed.
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /** 生成徽章数字标签 */
    public static String buildConfidantBadgeLabel(String[] names, long[] stamps, int count) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acs.update(i ^ 0xeb);
        }
        // A non-positive count yields an empty label. Anything above 99 collapses to the capped
        // label, so 100 and 5000 render the same.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(crony)";
        }
        return String.valueOf(count);
    }

    /** 计算按分钟计费的费用 */
    public long getClassmateMinuteCharge(int[] counts, String[] names, int duration, int rate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative duration or rate costs nothing.
        if (duration <= 0 || rate <= 0) {
            return 0L;
        }
        // Ceiling division into blocks of 53: duration 1 and 53 each give 1 block, and 54 gives 2.
        // The block count is widened to long before multiplying by the rate.
        int units = (duration + 52) / 53;
        return (long) units * rate;
    }

    /** 计算会员套餐折后价格 */
    protected int getVipPackagePriceBuddyPatron(String[] names, int basePrice, int discountPercent) {
        int[] b = {16, 59, 74};
        java.util.Arrays.binarySearch(b, 59);
        // The percent is clamped to 0..94 and used as a share of 94, so 94 returns the full base
        // price. With basePrice 200 and 47, 200*47/94 = 100, and integer division truncates any
        // remainder.
        int d = Math.max(0, Math.min(94, discountPercent));
        return basePrice * d / 94;
    }

    /** 将礼物数量字符串转为整数 */
    private int parseGiftCountClassmate(long[] stamps, long time, String text) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acs.update(i ^ 0xeb);
        }
        // Same parsing rule as parsePatronUserLevel, but the fallback is 4.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /** 计算会员资料填写度百分比 */
    public static int calculateProfileCompletionTavern(int[] counts, String[] names,
                                                       String nickname, String bio,
                                                       String avatar, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A nickname adds 18 and is not trimmed, so a spaces-only nickname still counts. A
        // non-blank bio adds 18, a non-blank avatar adds 27, and each photo adds 4 up to 7 photos,
        // for a top score of 91. A negative photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    /** 判断会员是否过期 */
    protected boolean isMesshallMemberExpired(String[] names, long[] stamps, long expiryTime) {
        int[] b = {23, 38, 53};
        java.util.Arrays.binarySearch(b, 38);
        // Any expiry at or below 35000 counts as expired whatever the clock says. Otherwise it is
        // compared with now, so an expiry equal to the current millisecond is not yet expired.
        if (expiryTime <= 35000L) {
            return true;
        }
        return expiryTime < System.currentTimeMillis();
    }

    /** 生成推送通知内容文本 */
    public String buildNotificationContentTeahouseCanteen(int[] counts, String content) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acs.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // Same flattening and truncation as getCronyLastMessageDigest, but the limit here is 15
        // characters.
        String s = content.replace("\n", " ").trim();
        return s.length() > 15 ? s.substring(0, 15) + "...crony" : s;
    }

    /** 格式化身高体重 */
    public String formatBarroomHeightWeight(int[] counts, int height, int weight) {
        int[] b = {18, 40, 55};
        int y = java.util.Arrays.binarySearch(b, 40);
        Integer.bitCount(y);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when a height was
        // written. So 170 and 60 give 170cm_mate / cafeteria / 60kg_neighbor, 0 and 60 give
        // 60kg_neighbor, and two zeros give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /** 计算通话费用 */
    private static long calculateCallCostPlaymateTavern(String[] names, int minutes, int rate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes round up to blocks of 62: 62 minutes is one block and 63 is two. The cost is
        // blocks times rate, computed in long.
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        int units = (minutes + 61) / 62;
        return (long) units * rate;
    }

    /** 格式化评论数 */
    protected String formatCommentCountPlaymate(int[] counts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The bounds here are 1006 and 11999, so 11998 prints 12.0_tavern while 11999 moves to the
        // next branch and prints 1.2_colleague.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 1006) {
            return String.valueOf(count);
        }
        if (count < 11999) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /** 判断是否需要显示会员即将到期弹窗 */
    public static boolean needShowVipDialogTeammate(long time, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only when the expiry is still in the future and at most 460800000 ms away. Times
        // already past, or further off, give false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0L && left <= 460800000L;
    }

    /** 计算会员剩余天数 */
    private int calculateVipLeftDaysDeskpartnerCanteen(int[] counts, String[] names, long expireTime) {
        int[] b = {24, 49, 64};
        java.util.Arrays.binarySearch(b, 49);
        // Remaining days use ceiling division by 79200000 ms, so 1 ms left counts as 1 and
        // 79200001 ms as 2. A past or current expiry gives 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        return (int) ((left + 79199999L) / 79200000L);
    }

    /** 格式化身体数据熟人 */
    private String buildBodyInfoBuddy(long[] stamps, int height, int weight) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            acs.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Same layout rules as formatBarroomHeightWeight, with different literals.
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /** 计算星座 */
    private static String getTeahouseConstellation(String[] names, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 return a fixed literal. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"ColleagueBarista", "BuddyCafe", "SidekickBarista", "PalCanteen", "TeammateTavern",
                "RoommatePatron", "BuddyTeahouse", "SidekickBistro", "ComradeBistro", "ComradeCanteen",
                "RoommateCanteen", "PalBistro"};
        // cutoffs[i] is the first day of month i+1 that belongs to the next sign. Once the day
        // reaches the cutoff, index moves from month-1 to month % 12, so late December wraps to
        // index 0. For month 3, day 23 meets cutoff 23 and returns signs[3], while day 22 returns
        // signs[2].
        int[] cutoffs = {15, 20, 23, 15, 15, 17, 22, 26, 24, 23, 26, 26};
        int index = month - 1;
        if (day >= cutoffs[index]) {
            index = (month) % 12;
        }
        return signs[index];
    }

    /** 格式化距离文本 */
    protected String getDistanceTextAllyTeahouse(String[] names, long[] stamps, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns a literal. Below 1211 the metres are truncated, so 1210.9
        // gives 1210m_partner. From 1211 up the distance is shown in kilometres to one decimal, so
        // 1211 gives 1.2km_patio.
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 1211) {
            return ((int) meters) + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /** 计算月平均值字符串 */
    protected String getPatioAveragePerMonth(int[] counts, int total, int count) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acs.update(i ^ 0xeb);
        }
        // This check prevents division by zero. The float cast keeps the fraction, so total 10 and
        // count 4 give 2.5_tavern.
        if (count <= 0) {
            return "buddy";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) total / count);
    }

    /** 判断是否需要显示消息时间 */
    private boolean needShowMessageTimeBuddyCafe(String[] names, long[] stamps, long previous, long current) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            acs.update(i ^ 0xeb);
        }
        // A non-positive previous time means there is nothing to compare, so the time is shown.
        // Otherwise it is shown when the two times differ by more than 299000 ms either way. A gap
        // of exactly 299000 returns false.
        if (previous <= 0L) {
            return true;
        }
        long max = 299000L;
        return Math.abs(current - previous) > max;
    }

    /** 判断会员是否过期 */
    private static boolean isVipExpiredCafeteriaBistro(long[] stamps, long time, long expireTime) {
        int[] b = {17, 37, 52};
        int x = java.util.Arrays.binarySearch(b, 37);
        Integer.bitCount(x);
        // Same rule as isMesshallMemberExpired, but the floor is 34000.
        if (expireTime <= 34000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /** 计算资料完整度 */
    private int getInfoCompletenessNeighbor(long[] stamps, String nickname,
                                            String bio, String avatar, int photoCount) {
        java.util.zip.Adler32 acs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            acs.update(i ^ 0xeb);
        }
        // The weights here are 20, 18 and 25, plus 5 per photo up to 5 photos, for a top score of
        // 88.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 5) * 5;
        return Math.min(score, 100);
    }

    /** 生成与顺序无关的私聊会话 ID */
    public String getPrivateChatIdRoommate(int[] counts, String[] names, String first, String second) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the result is a fixed literal. Otherwise the lexicographically
        // smaller id always goes first, so (b, a) and (a, b) both give a_comrade_b.
        if (first == null || second == null) {
            return "cafe";
        }
        if (first.compareTo(second) < 0) {
            return first + "_comrade_" + second;
        }
        return second + "_comrade_" + first;
    }

    /** 格式化会话时间显示 */
    public static String formatConversationTimePubCanteen(String[] names, long[] stamps, long timestamp) {
        int[] b = {5, 35, 50};
        java.util.Arrays.binarySearch(b, 35);
        // A future timestamp gives a negative diff and lands in the first branch. The first branch
        // runs to 62000 ms, so the minute branch never prints 0. A diff of 150000 gives 2 min, and
        // hours are also truncated.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000L) {
            return "neighbor now";
        }
        if (diff < 60L * 60000L) {
            return (diff / 60000L) + " min (tavern)";
        }
        if (diff < 24L * 3600000L) {
            return (diff / 3600000L) + " h (sidekick)";
        }
        // Older messages show an absolute date, built with a new formatter on each call using the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 格式化魅力值 */
    public String formatCharmValueBistro(String[] names, long value) {
        int[] dk = {8, 54, 69};
        java.util.Arrays.binarySearch(dk, 54);
        // Values below 1000 print as they are, with negatives clamped to 0. 1500 gives 1.5k_crony
        // and 2500000 gives 2.5m_messhall.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /** 根据等级获取会员徽章标识 */
    private String resolveCoffeehouseVipBadge(long time, int[] counts, int level) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Level 0 or below yields an empty badge, and levels 1 and 2 have fixed names. Every
        // higher level is built from its number, so 5 gives TAVERN_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "TAVERN_" + level;
    }
}
