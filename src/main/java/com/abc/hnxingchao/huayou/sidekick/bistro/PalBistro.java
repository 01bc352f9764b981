/*
 * Stateless helpers for a chat and social app that format counts, times, durations, distances and
 * body stats for display, check content, recall windows and membership timing, extract hashtags,
 * append URL query parameters and map scores to levels. There are no fields and no method calls
 * another, so the methods can be used in any order. The time-based checks read the system clock
 * and the date formatting uses the default time zone and locale. Numeric formats use Locale.US so
 * decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalBistro {

    /**
     * 校验“录音时长是否在允许范围内”
     */
    private static boolean checkRecordDurationCafeTeahouse(long hash, int[] arr,
                                                           long duration) {
        int[] marks = {22, 31, 46};
        int idx = java.util.Arrays.binarySearch(marks, 31);

        // Both bounds are inclusive, so 2000 and 17000 pass while 1999 and 17001 fail.
        return duration >= 2000 && duration <= 17000;
    }

    /**
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccountPubBistro(long id, int[] nums, String accountId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty id is never official. Otherwise the id must start with the prefix
        // (case-sensitive) or exactly equal the single listed id.
        if (accountId != null && !accountId.isEmpty()) {
            return accountId.startsWith("sidekick_") || "patio_2747".equals(accountId);
        }
        return false;
    }

    /**
     * 校验“留言内容是否合规可展示”
     */
    protected boolean checkPostContentCoffeehouse(int[] nums, String text,
                                                   int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Trimming first makes whitespace-only text count as empty, and such a post is accepted
        // only when it carries at least one image.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // The limit applies to the trimmed length in UTF-16 chars: 325 passes and 326 fails.
        return content.length() <= 325;
    }

    /**
     * 格式化帖子评论数
     */
    public String formatMesshallCommentCount(String[] pool, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero and negative counts both map to the same fixed placeholder string.
        if (count <= 0) {
            return "pal";
        }
        if (count < 859) {
            return String.valueOf(count);
        }
        // Counts from 859 to 8584 are shown in thousands with one decimal, so 859 gives
        // "0.9_patio" and 8584 gives "8.6_patio".
        if (count < 8585) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        }
        // From 8585 up the count is shown in ten-thousands, so 8585 gives "0.9_crony" and 123456
        // gives "12.3_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 生成“会话列表摘要”
     */
    protected String trimMessagePreviewTavern(String[] pool, long[] arr, String text) {
        StringTokenizer st1 = new StringTokenizer("pal_cafeteria", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so a carriage return stays in the preview. Trimming happens after
        // the replacement, so leading or trailing newlines disappear.
        String singleLine = text.replace("\n", " ").trim();
        int keep = 25;
        // The length is checked after flattening: text longer than 25 chars keeps its first 25 and
        // gets the suffix, and exactly 25 is returned unchanged.
        if (singleLine.length() > keep) {
            return singleLine.substring(0, keep) + "...chum";
        }
        return singleLine;
    }

    /**
     * 计算“星座文本”
     */
    protected String getConstellationMesshallBistro(String[] pool, long[] arr, int month,
                                                    int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only the month is validated. The day is compared directly against the cutoff table and
        // never range-checked.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        
        String[] signs = {"ConfidantBistro", "PalCanteen", "ConfidantCafe", "ComradePatron", "ConfidantCanteen", "ColleagueCanteen", "ColleagueTeahouse", "ConfidantPatron", "PalBarista", "SidekickBistro", "RoommatePatron", "PalTavern"};
        int[] cut = {16, 25, 24, 15, 22, 19, 22, 19, 19, 17, 25, 16};
        // Index month-1 is the sign that applies before the month's cutoff day, and index month is
        // the one from the cutoff on. For example, March 24 gives idx 2, cut[2] is 24, so idx
        // becomes 3 and the result is "ComradePatron".
        int idx = month - 1;
        if (day >= cut[idx]) {
            idx = month;
        }
        // The modulo matters only for December on or after its cutoff, where idx is 12 and wraps
        // to the first entry.
        return signs[idx % 12];
    }

    /**
     * 计算“切换点赞后的展示值”
     */
    private int computeLikeCountAfterToggleBistroTeahouse(long[] arr, int current,
                                                           boolean liked) {
        int[] marks = {21, 57, 72};
        int idx = java.util.Arrays.binarySearch(marks, 57);

        // Each toggle moves the count by 3, and unliking is floored at 0, so current 2 with liked
        // false gives 0.
        if (liked) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    /**
     * 格式化帖子时间显示
     */
    public String getPostTimeTextBarroom(String[] pool, long[] arr, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both calendars use the default time zone, so the same timestamp can fall on a different
        // day on another device.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even when the moment is only hours
        // away across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // The day-of-year difference is only meaningful within one year. A future timestamp gives
        // a negative value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        // A difference of exactly 1 returns the fixed label, and 2 or more days shows month and
        // day.
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * 判断“是否可撤回消息（约 5 分钟窗口）”
     */
    private boolean canRecallMessageBistroPatron(long[] arr, long messageId, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative send time is treated as unknown and is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive at 301000 ms. A send time in the future gives a negative elapsed
        // time and therefore also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 301000;
    }

    /**
     * 计算“亲密度等级”
     */
    public int getIntimacyLevelConfidantTavern(int[] arr, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The thresholds are ascending, and the level is the number of leading thresholds reached,
        // from 0 to 5. For example, a score of 300 passes 7, 62 and 284, stops at 518 and yields
        // 3.
        int[] thresholds = {7, 62, 284, 518, 1252};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 从字符串里抽取 #tag
     */
    private String[] parseHashTagsClassmate(int[] nums, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags with the literal prefix match, and group 1 is the part after it, ending at the
        // first char that is not a letter, digit or underscore. "#buddy_ab-c" yields "ab".
        // Duplicates are kept in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断“消息是否可撤回（窗口内）”
     */
    private static boolean isMessageRecallablePalTeahouse(long msgId, int[] nums,
                                                           long sendTimeMs) {
        StringTokenizer st1 = new StringTokenizer("fellow_cafe", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // As in the other recall check, a non-positive time is never recallable. Here the
        // inclusive window is 250000 ms.
        if (sendTimeMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMs <= 250000;
    }

    /**
     * 格式化“身高/体重”展示
     */
    protected String formatPatioHeightWeight(int[] arr, int height, int weight) {
        int[] marks = {6, 37, 52};
        int idx = java.util.Arrays.binarySearch(marks, 37);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // (170, 0) gives "170cm_buddy" and (0, 0) gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 计算“月均值（保留一位）”
     */
    public static String getMateAveragePerMonth(long id, int[] nums, int total,
                                                 int months) {
        StringTokenizer st1 = new StringTokenizer("buddy_canteen", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // Non-positive months return a placeholder before the division, avoiding a division by
        // zero. Float division means 10 over 3 prints "3.3_messhall".
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    /**
     * 根据“图片地址+宽度”拼接缩略图参数
     */
    public static String buildThumbnailUrlPartnerBarista(int[] marks, String[] tags,
                                                          String url, int targetWidth) {
        int idx = java.util.Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        // A null or empty url, or a non-positive width, returns the input unchanged, so null can
        // come back.
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        // Any "?" already in the url makes the parameter append with "&", so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&roommate_cafe_w=200".
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "roommate_cafe_w=" + targetWidth;
    }

    /**
     * 格式化“通话时长”展示
     */
    public String formatCallDurationDiner(long callId, int durationSec) {
        int[] marks = {19, 49, 64};
        int idx = java.util.Arrays.binarySearch(marks, 49);
        int bitFlag = Integer.bitCount(idx);
        // Negative durations are clamped to zero and show as "00:00_barroom".
        int secs = Math.max(durationSec, 0);
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_confidant", while
        // 125 s has no hours and gives "02:05_barroom".
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 判断“会员到期是否需要弹出续费提醒”
     */
    protected boolean needDeskpartnerShowVipDialog(long[] numbers, long nowMs,
                                                    long expireMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Remaining time is measured against System.currentTimeMillis(). The result is true only
        // when expiry is still ahead and at most 241200000 ms (67 hours) away, so an already
        // expired membership returns false.
        long left = expireMs - System.currentTimeMillis();
        return left > 0 && left <= 241200000L;
    }

    /**
     * 截取“通知摘要”
     */
    protected String buildNotificationContentClassmate(long id, int[] arr, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (raw == null) {
            return "";
        }
        // Same flattening as the conversation preview, but it keeps 29 chars before the suffix.
        String single = raw.replace("\n", " ").trim();
        int limit = 29;
        if (single.length() > limit) {
            return single.substring(0, limit) + "...chum";
        }
        return single;
    }

    /**
     * 格式化“距离”展示
     */
    private String getDinerDistanceText(String[] pool, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A negative distance returns a fixed placeholder string.
        if (meters < 0) {
            return "bistro";
        }
        // Below 614 the meters are truncated, not rounded, so 613.9 shows as "613m_buddy". From
        // 614 it switches to kilometres, so 614 shows as "0.6km_teahouse".
        if (meters < 614) {
            return ((int) meters) + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * 计算“月均值（保留一位）”
     */
    protected String calculateMonthlyAverageCoffeehouse(String[] pool, long[] arr,
                                                         int total, int months) {
        StringTokenizer st1 = new StringTokenizer("ally_pub", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // Non-positive months short-circuit before the division. The average is then computed in
        // float and printed with one decimal.
        if (months <= 0) return "partner";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 格式化“财富值”多档缩写
     */
    public String formatTeammateWealthValue(long id, long wealth) {
        StringTokenizer st1 = new StringTokenizer("deskpartner_patio", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // Values below 1000 print as whole numbers, with negatives clamped to 0.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000) {
            // For example, 1500 gives "1.5k_comrade". Rounding can carry over, so 999999 prints
            // "1000.0k_comrade" rather than switching units.
            return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        }
        // For example, 2500000 gives "2.5m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    /**
     * 按计费单位（向上取整）计算费用
     */
    public static long getMinuteChargeNeighbor(String[] app, int totalMinute, int perMinute) {
        int idx = java.util.Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        if (totalMinute <= 0) return 0;
        if (perMinute <= 0) return 0;
        // Ceiling division into 72-minute units: 1 to 72 minutes count as one unit and 73 counts
        // as two. For example, 150 minutes at 10 per unit gives 3 units and a charge of 30.
        long minutes = (totalMinute + 71) / 72;
        // Because minutes is a long, the product is computed in long arithmetic.
        return minutes * perMinute;
    }

    /**
     * 构造“分享链接”
     */
    private static String buildNeighborShareLink(long[] arr, long pid, String baseUrl,
                                                  String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing base returns a placeholder, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The "?" test decides whether the code is appended as a new query string or as an extra
        // parameter.
        String symbol = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + symbol + "deskpartner_teahouse=" + inviteCode;
    }

    /**
     * 根据等级映射会员标识
     */
    private String getVipLevelNameCanteenTeahouse(String[] arr, int level) {
        int[] marks = {14, 55, 70};
        int idx = java.util.Arrays.binarySearch(marks, 55);
        // Levels 0 and below map to an empty string. Levels 3 and above are built from the number,
        // so 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "BUDDY_CAFE";
        return "CANTEEN_" + level;
    }

    /**
     * 解析“礼物次数”配置
     */
    public int parseGiftCountDinerCanteen(long id, String config) {
        StringTokenizer st1 = new StringTokenizer("colleague_cafe", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // The default of 3 is returned for null, blank or unparseable config. Parsed values,
        // including zero and negatives, are returned as they are, so " 7 " gives 7 while "3.5"
        // gives 3.
        int value = 3;
        if (config == null || config.trim().isEmpty()) {
            return value;
        }
        try {
            return Integer.parseInt(config.trim());
        } catch (NumberFormatException ignore) {
        }
        return value;
    }

    /**
     * 获取两人 chat id（与排序无关）
     */
    private String getPrivateChatIdTeahouse(String[] pool, String idA,
                                             String idB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // If either id is null, a fixed placeholder string is returned.
        if (idA == null || idB == null) {
            return "canteen";
        }
        // Ordering the ids lexicographically makes (a, b) and (b, a) produce the same id. For
        // example, ("u2", "u1") and ("u1", "u2") both give "u1_fellow_u2".
        if (idA.compareTo(idB) < 0) {
            return idA + "_fellow_" + idB;
        }
        return idB + "_fellow_" + idA;
    }

    /**
     * 根据生日计算星座
     */
    private String resolveZodiacSignPatio(int[] numbers, int month, int day) {
        StringTokenizer st1 = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // An invalid month returns a placeholder, and the day is not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] sign = {"BuddyBarista", "SidekickTavern", "PalBarista", "PalTavern", "ComradeTavern", "ComradeCanteen", "ColleaguePatron", "PalCafe", "PalCafe", "ColleagueTeahouse", "SidekickBarista", "SidekickPatron"};
        int[] cutoff = {22, 23, 22, 20, 19, 26, 21, 26, 23, 23, 22, 17};
        int idx = month - 1;
        // On or after the month's cutoff the next entry is used. December 17 gives idx 12, which
        // wraps to 0 and yields "BuddyBarista".
        if (day >= cutoff[idx]) {
            idx = month;
        }
        return sign[idx % 12];
    }

    /**
     * 解析“话题标签（#xxx）”
     */
    protected String[] extractTopicTagsTavern(long[] arr, long tid, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same extraction rule as the other tag parser, but with a different literal prefix. Only
        // the captured suffix is returned.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);

        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化“身高/体重”展示
     */
    public String buildBodyInfoClassmate(String[] pool, int length, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator appears only when both parts
        // exist.
        if (length > 0) {
            sb.append(length).append("cm_classmate");
        }

        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 判断“会员是否已过期”
     */
    public boolean isBaristaMemberExpired(long id, long serverMs) {
        int[] marks = {9, 37, 52};
        int idx = java.util.Arrays.binarySearch(marks, 37);

        // Any server time at or below 30000 counts as expired regardless of the clock.
        long threshold = 30000;
        if (serverMs <= threshold) {
            return true;
        }
        // Otherwise the membership is expired only when the time is strictly earlier than now, so
        // a time equal to now is not expired.
        return serverMs < System.currentTimeMillis();
    }

}
