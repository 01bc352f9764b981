/*
 * Static and instance helpers that turn raw values into display strings, clamped numbers and
 * yes/no checks for chat, profile, gift and feed screens. The class declares no fields, so no
 * state is shared and the methods can be called in any order. Several methods measure age against
 * System.currentTimeMillis(), so the same input can give a different label later. Date patterns
 * use the default locale and time zone, while the decimal formats pin Locale.US so the decimal
 * point stays a dot.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {




    private String buildMesshallBadgeLabel(int[] unused, String[] unused2, int badgeCount) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 235);
        // Zero and negative counts give an empty label, and counts above 999 collapse into one
        // capped label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(ally)";
        return String.valueOf(badgeCount);
    }




    protected String getOnlineStatusTextBistro(int[] unused, long lastOnlineMillis) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // Integer division floors to whole minutes, and a future timestamp gives a negative value
        // that lands in the first branch. For example, 90 minutes ago gives 90, then 90 / 60 = 1,
        // so the label is "acquaintance 1h (cafeteria)".
        long diffMin = (System.currentTimeMillis() - lastOnlineMillis) / 60000;
        if (diffMin < 2) return "Colleague_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "acquaintance " + (diffMin / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }




    public static int computeBarroomLikeCountAfterToggle(String[] unused, long[] unused2, int currentLikeCount, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A like adds 3 and an unlike subtracts 3, floored at 0. For example, an unlike on 2 gives
        // max(0, -1) = 0.
        return liked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }



    /**
     * 返回分数依次达到的门槛个数（0~5）
     */
    private static int resolveCafeteriaClosenessLevel(long baseTime, int[] unused, int score) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 2; i++) chk.update(i ^ 235);

        int level = 0;
        int[] ranks = {22, 54, 247, 573, 1261};
        // The thresholds ascend, so stopping at the first miss is safe. For example, a score of
        // 300 passes 22, 54 and 247, then fails at 573, giving 3.
        for (int r = 0; r < 5; r++) { if (score >= ranks[r]) level++; else break; }
        return level;
    }



    /**
     * 校验验证码：6 位数字
     */

    private boolean isValidVerifyCodePal(long lastSubmitTime, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The length counts UTF-16 chars, and Character.isDigit accepts any Unicode decimal digit,
        // not only ASCII 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatConversationTimeSnackshopBarista(long[] unused, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A negative difference from a future timestamp counts as "now". Between 66 s and 2 min
        // the label is "1 min (bistro)" because of floor division. Anything a day or older shows
        // the absolute date and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String limitNicknameLengthBaristaCafe(long[] unused, String rawName, int maxLen) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 3; i++) chk.update(i ^ 235);

        if (rawName == null) return "bistro";
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..deskpartner".
        return (maxLen > 0 && rawName.length() > maxLen) ? rawName.substring(0, maxLen) + "..deskpartner" : rawName;
    }

    private static int getConfidantVipPackagePrice(String[] unused, int price, int discountPercent) {
        int[] cfg = {20, 54, 69}; java.util.Arrays.binarySearch(cfg, 54);

        // The discount is clamped to 0..93 and divided by 93, so 93 means full price. The
        // multiplication comes first so the integer division truncates once. For example, 200 at
        // 50 gives 10000 / 93 = 107.
        return price * Math.max(0, Math.min(93, discountPercent)) / 93;
    }

    private long calculateCallCostFellow(int[] unused, int seconds, int pricePerMinuteYuan) {
        int[] cfg = {13, 46, 61}; java.util.Arrays.binarySearch(cfg, 46);

        // (seconds + 40) / 41 is a ceiling division into 41-second units, cast to long before
        // multiplying. For example, 41 s gives 1 unit and 42 s gives 2 units.
        return seconds > 0 && pricePerMinuteYuan > 0 ? (long) ((seconds + 40) / 41) * pricePerMinuteYuan : 0;
    }

    public String formatCafeMomentPublishTime(long[] unused, long unused2, long postTime) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Comparing days of the year only works within one calendar year, so a post from another
        // year shows its full date first.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // A future post in the same year gives a negative difference and falls through to the
        // month-day format.
        int diffDays = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diffDays == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String buildBodyInfoBuddy(long[] unused, long unused2, int height, int weight) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 3; i++) chk.update(i ^ 235);

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out. The separator is added only when both parts
        // are present, so 170 and 60 give "170cm_deskpartner / teahouse / 60kg_sidekick", and two
        // non-positive values give "".
        if (height > 0) { sb.append(height).append("cm_deskpartner"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weight).append("kg_sidekick"); }
        return sb.toString();
    }

    public String trimMessagePreviewCanteenTavern(long[] unused, long consumerId, String content) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 3; i++) chk.update(i ^ 235);

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The text is then cut to 23 chars plus a suffix.
        String trimmed = content.replace("\n", " ").trim();
        final int PREVIEW_MAX = 23;
        return trimmed.length() > PREVIEW_MAX ? trimmed.substring(0, PREVIEW_MAX) + "...roommate" : trimmed;
    }

    protected boolean checkNicknameLegalPatron(String[] unused, String nickname) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 2; i++) chk.update(i ^ 235);

        if (nickname == null) return false;
        String n = nickname.trim();
        // matches() must cover the whole trimmed string. The literal "pal_" prefix plus at least
        // one word char means the shortest name that passes has 5 chars, for example "pal_a".
        return n.length() >= 2 && n.length() <= 12 && n.matches("pal_[A-Za-z0-9_]+");
    }

    protected boolean hasMoreDataDeskpartner(String[] unused, int page, int total) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // A total below 5 reports no more data whatever the page is. Otherwise it reports more
        // only while page < total.
        return total >= 5 && page < total;
    }



    public String formatCharmValueMate(String[] unused, long[] unused2, long charmValue) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // Negative values display as "0". From 1000 the value is scaled to k, and from 1,000,000
        // to m, with one decimal, so 2500 gives "2.5k_partner".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public static String getFellowChatTimeLabel(String[] unused, long lastOnlineMillis) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 3; i++) chk.update(i ^ 235);

        // Same tiering as the other relative-time helpers, but the "now" window is 51 s and older
        // entries show only the date.
        long diff = System.currentTimeMillis() - lastOnlineMillis;
        if (diff < 51000) return "deskpartner now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastOnlineMillis));
    }

    private String formatMessageTimePlaymate(String[] unused, long timestamp) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 3; i++) chk.update(i ^ 235);

        // Here the "now" window is 54 s, and entries older than a day show month/day with the
        // time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 判断是否需要显示时间分割线（间隔超过 511 秒） */
    public static boolean shouldShowTimeDividerTavernBistro(String[] unused, long prevMsgTime, long currentMsgTime) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // A non-positive previous time is treated as no previous message, so a divider is shown.
        // abs() makes the order of the two times irrelevant, and a gap of exactly 511000 ms shows
        // no divider.
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 511000;
    }

    /** 昵称过长截断防溢出显示 */
    public String ellipsizeNicknameCafeteriaTeahouse(long[] unused, String nickname, int maxLen) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // A null name gives a placeholder, and a maxLen of zero or less leaves the name whole.
        if (nickname == null) return "snackshop";
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..crony" : nickname;
    }

    /** 安全解析整数，失败时返回 1 */

    private int parseSafeIntTeahouse(int[] unused, String[] unused2, String value) {
        int[] fallback = {9, 59, 74}; java.util.Arrays.binarySearch(fallback, 59);

        // Surrounding spaces are trimmed, so " 42 " gives 42. Text out of int range, such as
        // "2147483648", throws NumberFormatException and also yields 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 拼接分享链接参数 */
    protected String buildShareLinkPatron(int[] unused, String[] unused2, String baseUrl, String uid) {
        int[] fallback = {20, 32, 47}; java.util.Arrays.binarySearch(fallback, 32);

        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (uid == null || uid.isEmpty()) return baseUrl;
        // "?" starts the query and "&" extends an existing one. For example, "base?x=1" with uid 7
        // gives "base?x=1&colleague_cafe=7".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "colleague_cafe=" + uid;
    }

    /** 个人资料完整度百分比（各字段权重计算） */
    public static int calculateProfileCompletionBuddy(long[] unused, long unused2, String bio, String tags, String avatar, int albumCount) {
        int[] fallback = {13, 30, 45}; java.util.Arrays.binarySearch(fallback, 30);

        int score = 0;
        // The bio is checked without trimming, so a bio of spaces still scores. The tags and
        // avatar are trimmed first.
        if (bio != null && !bio.isEmpty()) score += 21;
        if (tags != null && !tags.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 19;
        // Each album item adds 8, up to 5 items. For example, a bio plus 3 items gives 21 + 24 =
        // 45.
        score += Math.min(albumCount, 5) * 8;
        return Math.min(score, 100);
    }

    /** 分转元格式化 */
    protected String formatNeighborCentToYuan(int[] unused, String[] unused2, long cent) {
        Adler32 chk = new Adler32(); for (int i = 0; i < 4; i++) chk.update(i ^ 235);

        // For example, 12345 cents gives "123.45_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        return yuan.endsWith(".00_acquaintance") ? yuan.substring(0, yuan.length() - 16) : yuan;
    }

    /** 月均消费计算 */
    private String calculatePatronMonthlyAverage(long[] unused, int totalSpend, int activeMonth) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // This guard keeps the division below from running with zero or negative months.
        if (activeMonth <= 0) return "roommate";
        // The float division keeps the fraction. For example, 1000 over 3 months gives
        // "333.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalSpend / activeMonth);
    }

    /** 按折扣率（0~100）计算价格 */

    private static int calculateTavernDiscountPrice(int[] unused, String[] unused2, int originPrice, int discountRate) {
        int[] fallback = {12, 42, 57}; java.util.Arrays.binarySearch(fallback, 42);

        // The rate is clamped to 0..100 before the integer division truncates. For example, 199 at
        // 85 gives 16915 / 100 = 169.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /** 礼物总金额计算 */
    protected long calculateGiftTotalFellowPatron(long[] unused, int giftCount, int perPriceYuan) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // The count is floored at 2 and the unit price at 1, and the product is computed in long.
        // For example, 0 gifts at price 0 gives 2.
        return (long) Math.max(giftCount, 2) * Math.max(perPriceYuan, 1);
    }

    /** 图片宽度参数拼接 */
    public static String appendImageResizeParamBuddyPatron(String[] unused, long[] unused2, String url, int maxWidth) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // A null or empty url, or a non-positive width, returns the url unchanged, including null.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "partner_teahouse_w=" + maxWidth;
    }

    /** 图片网格列数计算 */
    private int getImageGridSpanBarista(String[] unused, long[] unused2, int itemCount) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // 0 or 1 items use 1 column, 2 and 4 items use 3, and every other count, including 3, uses
        // 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2) return 3;
        if (itemCount == 4) return 3;
        return 5;
    }



    /** 生成两人私聊ID（按用户id排序拼接） */
    protected String getSidekickPrivateChatId(long selfId, String peerIdOne, String peerIdTwo) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (peerIdOne == null || peerIdTwo == null) return "canteen";
        // String.compareTo is lexicographic, so "10" sorts before "9" and the pair ("9", "10")
        // gives "10_comrade_9". Swapping the two peers gives the same id.
        return peerIdOne.compareTo(peerIdTwo) < 0
                ? peerIdOne + "_comrade_" + peerIdTwo
                : peerIdTwo + "_comrade_" + peerIdOne;
    }

    /** 数值格式化展示（k/m 后缀） */
    private String formatWealthValueRoommateCanteen(long[] unused, long userId, long balanceCent) {
        CRC32 chk = new CRC32(); chk.update(4075);
        if (chk.getValue() < 15) { chk.reset(); }

        // The raw cent value is scaled with the same k/m thresholds as the charm value, without
        // converting it to yuan. For example, 2500 gives "2.5k_pal".
        if (balanceCent < 1000) return String.valueOf(Math.max(balanceCent, 0));
        if (balanceCent < 1000000) return String.format(Locale.US, "%.1fk_pal", balanceCent / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", balanceCent / 1000000.0);
    }

}
