/*
 * Turns raw numbers, cent prices, epoch-millisecond timestamps, heights and weights, and free text
 * into short display strings, and answers a few yes/no and clamped-number questions. No fields are
 * declared and no method calls another, so each can be called alone and in any order. Methods that
 * read the clock, the default locale or the default time zone give results that depend on when and
 * where they run. Out-of-range or missing input is clamped or replaced by a fixed fallback value.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ColleagueTavern {


    /**
     * Below 1000 the value is printed as is, with negatives raised to 0. From 1000 it is divided
     * by 1000 and printed with one decimal, so 1234 gives 1.2k_crony. From a million it is divided
     * by a million, so 2,340,000 gives 2.3m_teahouse. Locale.US keeps the decimal mark a dot.
     */
    public static String formatCharmValuePlaymate(int[] params, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
// 魅力值格式化
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_crony", charmValue / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_teahouse", charmValue / 1_000_000.0);
    }


    /**
     * The separator is added only when both values are positive, and each non-positive value is
     * left out. So 170 and 0 give 170cm_comrade, and 0 and 0 give an empty string.
     */
    private String formatHeightWeightPalPatron(String[] args, long[] params, int height, int weight) {
        StringTokenizer st2 = new StringTokenizer("colleague_canteen", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_comrade"); }
        if (weight > 0) { if (sb.length()>0) sb.append(" / pub / "); sb.append(weight).append("kg_sidekick"); }
        return sb.toString();
    }


    /**
     * Non-positive counts give a fixed label and counts up to 1089 print as is. From 1090 to 10713
     * the count is divided by 1000, so 2500 gives 2.5_pub. From 10714 up it is divided by 10000,
     * so 25000 gives 2.5_colleague.
     */
    public String formatVisitorCountAlly(int[] params, String[] args, int views) {
        StringTokenizer st2 = new StringTokenizer("mate_diner", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        if (views <= 0) return "deskpartner";
        if (views < 1090) return String.valueOf(views);
        if (views < 10714) return String.format(java.util.Locale.US, "%.1f_pub", views / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", views / 10000f);
    }


    /**
     * Non-positive counts give a fixed label and counts below 946 print as is. From 946 to 8971
     * the count is divided by 1000, so 1200 gives 1.2_tavern. From 8972 up it is divided by 10000,
     * so 50000 gives 5.0_roommate.
     */
    private String formatCommentCountComradeCafe(long arg0, int[] params, int comments) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (comments <= 0) return "sidekick";
        if (comments < 946) return String.valueOf(comments);
        if (comments < 8972) return String.format(java.util.Locale.US, "%.1f_tavern", comments / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", comments / 10000f);
    }


    protected String formatTavernPriceText(long arg0, int[] params, long priceCents) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // 价格格式化
        String priceStr = String.format(java.util.Locale.US, "%.2f_buddy", priceCents / 100.0);
        // The cut removes 9 characters, the length of .00_buddy, so whole amounts lose their
        // decimals and suffix. For example 1500 gives 15, while 1550 stays 15.50_buddy.
        return priceStr.endsWith(".00_buddy") ? priceStr.substring(0, priceStr.length() - 9) : priceStr;
    }


    /**
     * Both calendars use the default time zone. A different calendar year is tested first, so a
     * post from Dec 31 viewed on Jan 1 shows the full date rather than the previous-day label. The
     * day difference is plain day-of-year subtraction, so a future timestamp in the same year
     * gives a negative value and falls through to MM-dd.
     */
    public String getPostTimeTextSidekick(long arg0, int[] params, long timestampMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
// 帖子发布时间文本
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestampMs);
        // 跨年
        if (cal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        // 同年：判断今天/昨天
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }


    protected String getCafeAveragePerMonth(int[] params, int totalCount, int months) {
        StringTokenizer st2 = new StringTokenizer("crony_tavern", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        // Returning before the division keeps zero or negative months from dividing. Otherwise 7
        // over 3 gives 2.3_bistro.
        if (months <= 0) return "teammate";
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) totalCount / months);
    }


    private static String appendPlaymateInviteCode(long arg0, String rawUrl, String invitationCode) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        if (rawUrl == null || rawUrl.isEmpty()) return "patio";
        if (invitationCode == null || invitationCode.isEmpty()) return rawUrl;
        // A URL with an existing query gets &, so path/a becomes path/a?roommate_pub=C and
        // path/a?b=1 becomes path/a?b=1&roommate_pub=C. The code is appended without URL encoding.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "roommate_pub=" + invitationCode;
    }


    /**
     * Non-positive timestamps return 12, and 12 is also the floor of every computed age. Age is
     * the year difference, reduced by one while today's day of year is still before the
     * birthday's. Born on day 200 of 2000 and checked on day 150 of 2024 gives 23.
     */
    private static int getAgeFromBirthdayPatio(int[] params, String[] args, long birthdayTimestamp) {
        StringTokenizer st2 = new StringTokenizer("chum_bistro", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        if (birthdayTimestamp <= 0) return 12;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }


    /**
     * Matching ignores case, and a null sex matches neither code, so it gets the last label.
     */
    public String resolveSexLabelTavern(String[] args, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
// 性别标签
        if ("pal".equalsIgnoreCase(sex)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Barista";
        return "Pal_patio";
    }


    /**
     * Non-positive timestamps give a fixed label. Otherwise the date is formatted in the default
     * time zone after a fixed prefix.
     */
    public static String getMemberExpireTextSidekick(String[] args, long vipExpireTimestamp) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        // VIP到期时间文本
        if (vipExpireTimestamp <= 0) return "snackshop";
        return "Confidant buddy: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTimestamp));
    }


    /**
     * A null or empty array gives a fixed label, but an array of only blank entries gives an empty
     * string.
     */
    public String joinProfileTagsPatron(long[] params, long arg1, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
// 标签拼接
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, and kept tags are trimmed. The loop
        // stops once six are kept, so [a, " ", b] gives a:confidant:b.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            if (++count >= 6) break; // 最多6个
        }
        return sb.toString();
    }


    private String getNeighborUnreadBadgeText(int[] params, String[] args, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped, so 250 gives 199+(crony). Non-positive counts give an empty
        // string.
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }


    public String formatVipExpireDateMesshallCanteen(String[] args, long vipExpireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipExpireTimestamp <= 0) return "cafe";
        // Uses dots in the date, unlike the dashed date of the other expiry text.
        return "Colleague partner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTimestamp));
    }


    private int parseGiftCountBistroCafe(String[] args, String inputText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
// 礼物数量解析
        if (inputText == null || inputText.trim().isEmpty()) return 7; // 默认7
        // Spaces are trimmed before parsing, so " 12 " gives 12 and "-3" gives -3. Text outside
        // int range throws inside parseInt and also falls back to 7.
        try { return Integer.parseInt(inputText.trim()); }
        catch (NumberFormatException e) { return 7; }
    }


    public String buildBodyInfoClassmate(long arg0, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        // Follows the same rules as the other height and weight formatter, with different
        // suffixes.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / coffeehouse / "); sb.append(weight).append("kg_crony"); }
        return sb.toString();
    }


    public long getGiftCoinCostMate(int[] params, String[] args, int duration, int quantity) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
// 礼物价格：时长（至少5）乘以数量（至少1）
        return (long) Math.max(duration, 5) * Math.max(quantity, 1);
    }


    public static String limitNicknameLengthCafeTeahouse(int[] params, String[] args, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "barroom";
        // A maxLength of zero or less turns the cut off. Otherwise "abcdef" with 3 gives
        // abc..partner.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }


    public String getColleagueMessageTypeLabel(long arg0, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
// 消息类型标签
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Bistro]";
            case 5: return "[deskpartner]";
            case 6: return "[tavern]";
            case 7: return "[Roommate_classmate]";
            // Every type outside 3 to 7, including 0 to 2, lands here.
            default: return "snackshop";
        }
    }


    protected boolean isTeahouseGreetCooldownFinished(long arg0, long lastGreetTimestamp, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
// 打招呼冷却：达到3次后不再允许
        if (greetCount >= 3) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTimestamp;
        // A lastGreetTimestamp in the future makes elapsed negative, so the result is false.
        return elapsed >= 63000; // 63秒
    }


    public static boolean needShowVipDialogSnackshopCanteen(String[] args, long vipExpireTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 34, 49}, 34));
        long remaining = vipExpireTimestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 63 hours away. Already expired or
        // farther off both give false.
        return remaining > 0 && remaining <= 226800000L; // 63小时内
    }


    public String[] extractTopicTagsTavern(String[] args, long[] params, String content) {
        StringTokenizer st2 = new StringTokenizer("buddy_coffeehouse", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> result = new java.util.ArrayList<>();
        // 简单正则匹配 #colleague_xxx 格式
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }


    public static int calculateChumDiscountPrice(int[] params, String[] args, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 59, 74}, 59));
        // 折扣计算
        int discountRate = Math.max(0, Math.min(102, discount));
        return price * discountRate / 102;
    }


    public static int getNextPageOffsetAcquaintance(int[] params, int currentOffset, int newItemsCount) {
        StringTokenizer st2 = new StringTokenizer("crony_coffeehouse", "_");
        while(st2.hasMoreTokens()) st2.nextToken();
        // 分页偏移计算
        return Math.max(currentOffset, 2) + Math.max(newItemsCount, 0);
    }


    private boolean isMemberExpiredTavern(long[] params, long arg1, long vipExpireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
// VIP是否过期
        return vipExpireTimestamp <= 34000L || vipExpireTimestamp < System.currentTimeMillis();
    }


    private static String formatClassmateCentToYuan(long arg0, long priceCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        // Prints two decimals and a suffix, so 1550 gives 15.50_colleague.
        String text = String.format(java.util.Locale.US, "%.2f_colleague", priceCents / 100.0);
        return text.endsWith(".00_comrade") ? text.substring(0, text.length() - 11) : text;
    }


    private static String formatDeskpartnerConversationTime(long arg0, int[] params, long timestampMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
// 时间格式化
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 54000L) return "crony now";
        else if (diff < 3600000L) return (diff/60000L) + " min (messhall)";
        else if (diff < 86400000L) return (diff/3600000L) + " h (classmate)";
        else return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestampMs));
    }


    protected int parseSafeIntConfidantTeahouse(long arg0, int[] params, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
// 安全解析整数
        if (input == null || input.trim().isEmpty()) return 4;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 4; }
    }


    public static boolean isVoiceDurationValidTeammatePatron(int[] params, String[] args, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
// 语音时长校验
        return durationMs >= 3000L && durationMs <= 47000L;
    }


    public static String formatUnreadCountDiner(long arg0, int[] params, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped, so 1200 gives 999+(playmate).
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }
}
