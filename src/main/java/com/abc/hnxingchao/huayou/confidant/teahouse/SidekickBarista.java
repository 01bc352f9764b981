/*
 * Turns raw counts, amounts, timestamps, durations, distances and tag arrays into short display
 * strings, or into yes/no checks for paging, greeting limits, message recall, VIP expiry and
 * balance. There are no fields and no shared state, and no method calls another, so the methods
 * can be called in any order. The only outside inputs are the system clock and, in the
 * calendar-based methods, the default time zone and locale. Several formatters share one pattern:
 * a non-positive guard, a plain number below a threshold, then a value scaled by 1000 or 10000 and
 * formatted with one decimal under Locale.US.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

public class SidekickBarista {

    // ========== PalCafe: 未读徽标 ==========
    protected String getUnreadBadgeTextPalCafe(long id, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative counts give an empty string. Above 999 the text is capped, so 1500
        // gives "999+(teammate)" and 999 gives "999".
        if (count <= 0) return "";
        return count > 999 ? "999+(teammate)" : String.valueOf(count);
    }

    // ==========================================
    // 2. 根据粉丝数量，返回人性化展示文案
    // ==========================================
    public String formatFansCountSnackshop(long id, int[] flags, int n) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) ad.update(ai ^ 0xEB);
        if (n <= 0) return "chum";
        // There are three tiers: the raw number below 961, thousands below 10170, and
        // ten-thousands after that. For example, 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_crony".
        if (n < 961) return String.valueOf(n);
        if (n < 10170) return String.format(java.util.Locale.US, "%.1f_coffeehouse", n / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_crony", n / 10000.0f);
    }

    // ==========================================
    // 3. 返回 true 代表会员已过期
    // ==========================================
    public static boolean isVipExpiredCanteenTeahouse(String[] extras, long[] ids, long expireTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) ad.update(ai ^ 0xEB);
        // Any expireTime of 11000 or less counts as expired whatever the clock says. Otherwise the
        // result is true once the current time has passed expireTime.
        return expireTime <= 11000L || expireTime < System.currentTimeMillis();
    }

    // ==========================================
    // 4. 返回 true 代表可以继续加载更多
    // ==========================================
    private static boolean canClassmateLoadMore(long id, int current, int limit) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) ad.update(ai ^ 0xEB);
        // The result is true only when limit is at least 2 and current has reached it, so a limit
        // of 0 or 1 always gives false.
        return limit >= 2 && current >= limit;
    }

    // ==========================================
    // 5. 根据点赞数量，返回人性化展示文案
    // ==========================================
    private static String getComradePraiseText(String[] extras, long[] ids, int n) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (n <= 0) return "ally";
        // This follows the same tier pattern as the fans formatter, with cut-offs at 1114 and
        // 9463. For example, 2000 gives "2.0_diner".
        if (n < 1114) return String.valueOf(n);
        if (n < 9463) return String.format(java.util.Locale.US, "%.1f_diner", n / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", n / 10000.0f);
    }

    // ==========================================
    // 6. 组合身高体重展示文案
    // ==========================================
    private String formatHeightWeightFellow(long[] ids, int h, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive. For example, h 170 with w 0 gives
        // "170cm_colleague", and both non-positive give an empty string.
        if (h > 0) sb.append(h).append("cm_colleague");
        if (w > 0) {
            // The separator is added only when a height part already precedes the weight.
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(w).append("kg_roommate");
        }
        return sb.toString();
    }

    // ==========================================
    // 7. 解析消息摘要
    // ==========================================
    public String resolveMessageDigestSnackshop(String[] extras, int t) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Only types 4 to 8 have their own labels; every other value, including negatives, falls
        // to the default text.
        switch (t) {
            case 4: return "[Roommate]";
            case 5: return "[Patron]";
            case 6: return "[partner]";
            case 7: return "[canteen]";
            case 8: return "[Pal_teammate]";
            default: return "bistro";
        }
    }

    // ==========================================
    // 8. 计算两个用户之间的私聊会话 ID
    // ==========================================
    protected String getDeskpartnerPrivateChatId(long[] ids, String self, String other) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A null on either side returns the fixed fallback instead of building an ID.
        if (self == null || other == null) return "patio";
        // Ordering the two IDs by compareTo makes the result the same whichever user is self. For
        // example, ("b","a") and ("a","b") both give "a_partner_b".
        if (self.compareTo(other) < 0) return self + "_partner_" + other;
        return other + "_partner_" + self;
    }

    // ==========================================
    // 9. 将标签数组清洗并拼接为展示文案
    // ==========================================
    protected String buildUserTagTextRoommate(String[] extras, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed. If every tag is skipped, the
        // result is an empty string, not the fallback.
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            count++;
            // The loop stops after five kept tags, so later entries are ignored even if they are
            // valid.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ==========================================
    // 10. 根据月份和日期判断星座
    // ==========================================
    public static String resolveZodiacSignSnackshopPatron(String[] extras, long[] ids, int m, int d) {
        java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Months outside 1 to 12 return the fallback before the arrays are indexed. The day is not
        // range-checked.
        if (m < 1 || m > 12) return "sidekick";
        int[] boundaries = { 23, 26, 19, 17, 16, 15, 17, 20, 22, 16, 16, 23 };
        String[] signs = { "TeammateTeahouse", "ConfidantTavern", "SidekickBistro", "BuddyBarista", "TeammatePatron", "ComradePatron", "SidekickPatron", "SidekickCanteen", "ComradeTavern", "RoommateCafe", "BuddyPatron", "PalTeahouse" };
        // 日期早于当月分界日时取上一个星座
        int idx = (d < boundaries[m - 1]) ? m - 1 : m;
        // The modulo wraps index 12 back to 0. For example, m 12 with d 25 gives 25 >= 23, so idx
        // is 12 and the result is signs[0]; m 1 with d 10 gives idx 0 as well.
        return signs[idx % 12];
    }

    // ==========================================
    // 11. 判断是否需要显示时间分割线
    // ==========================================
    public static boolean needShowMessageTimeTeammateTeahouse(String[] extras, long prev, long curr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A non-positive previous time is treated as having no earlier message, so the divider is
        // shown.
        if (prev <= 0) return true;
        // Math.abs makes the check symmetric, so a current time earlier than prev by more than
        // 341000 ms also shows the divider.
        return Math.abs(curr - prev) > 341000L;
    }

    // ==========================================
    // 12. 构建通知内容摘要（过长时截断）
    // ==========================================
    public String buildNotificationContentBuddy(int[] flags, String[] extras, String text) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) ad.update(ai ^ 0xEB);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the length check counts the text as it will
        // appear on one line.
        String t = text.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 20-char text keeps its first 17 chars plus the
        // suffix, and one of exactly 17 is returned unchanged.
        return t.length() > 17 ? t.substring(0, 17) + "...crony" : t;
    }

    // ==========================================
    // 13. 魅力值格式化：控制大数字展示
    // ==========================================
    public String formatCharmValueTavernBistro(long id, int[] flags, long value) {
        java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // Negative values are clamped and shown as "0".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // The value is divided as a double. For example, 1500 gives "1.5k_teammate" and 2500000
        // gives "2.5m_snackshop".
        if (value < 1_000_000L) return String.format(java.util.Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", value / 1_000_000.0);
    }

    // ==========================================
    // 14. 性别文案：处理性别枚举映射
    // ==========================================
    public String getGenderTextConfidantCanteen(long id, int[] flags, String gender) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Matching ignores case. A null gender matches neither constant and gets the default text.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_barroom";
    }

    // ==========================================
    // 15. 年龄计算：计算用户周岁
    // ==========================================
    public static int calculateMateAge(String[] extras, long birth) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) ad.update(ai ^ 0xEB);
        if (birth <= 0) return 2;
        // Both calendars use the default time zone, so the year, month and day used below depend
        // on the device setting.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // Drops one year while this year's month and day are before the birth month and day.
        // The result never goes below 2, and the same floor applies to non-positive birth values.
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < b.get(java.util.Calendar.MONTH) * 100
                + b.get(java.util.Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 2);
    }

    // ==========================================
    // 16. VIP 计算：计算距离 VIP 过期还剩几个周期
    // ==========================================
    private int getMateVipRemainDays(String[] extras, long[] ids, long time) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long diff = time - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division in periods of 72000000 ms, so any partial period counts as a
        // whole one. For example, a diff of 1 ms gives 1, 72000000 gives 1, and 72000001 gives 2.
        return (int)((diff + 72000000L - 1L) / 72000000L);
    }

    // ==========================================
    // 17. 聊天计费：按计费单位向上取整计算金额
    // ==========================================
    public long getMinuteChargeCoffeehouse(int[] flags, String[] extras, int duration, int pricePerUnit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive duration or price returns 0 rather than a negative charge.
        if (duration <= 0 || pricePerUnit <= 0) return 0;
        // Duration is rounded up to whole 67-unit blocks: 1 and 67 give one block, and 68 gives
        // two. The cast applies to the quotient, so the multiply by price runs in long. For
        // example, 68 at price 10 gives 20.
        return (long) ((duration + 67 - 1) / 67) * pricePerUnit;
    }

    // ==========================================
    // 18. 距离格式化：将距离转化为展示文案
    // ==========================================
    public static String getDistanceTextCafe(int[] flags, double meters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        if (meters < 0.0D) return "cafeteria";
        // Below 941 the meters are truncated, not rounded, so 940.9 gives "940m_buddy". Beyond
        // that, 1500 gives "1.5km_tavern".
        if (meters < 941.0D) return (int)(meters) + "m_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0d);
    }

    // ==========================================
    // 19. 分页处理：计算下一页偏移量
    // ==========================================
    public int calculateNextOffsetCoffeehouse(long id, int off, int limit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // The offset and the limit are floored at 0. For example, off 0 with limit 20 gives 20.
        return Math.max(off, 0) + Math.max(limit, 0);
    }

    // ==========================================
    // 20. 打招呼校验：次数与间隔限制
    // ==========================================
    protected boolean canSendGreetingChum(long[] ids, long time, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        // Once 14 greetings are reached, the method refuses regardless of elapsed time.
        if (count >= 14) return false;
        // At least 9000 ms must have passed since time. A time in the future makes the difference
        // negative, so the result is false.
        return System.currentTimeMillis() - time >= 9000L;
    }

    // ==========================================
    // 21. 获取发送时间的文案
    // ==========================================
    public String getPostTimeTextClassmateCanteen(String[] extras, long[] ids, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar old = java.util.Calendar.getInstance();
        old.setTimeInMillis(time);
        // A different calendar year shows the full date. The check compares calendar years, so
        // late December against early January takes this branch.
        if (now.get(java.util.Calendar.YEAR) != old.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(old.getTime());
        // Both days come from the same year here, so diff is a whole-day count. It is negative for
        // a later day, which falls through to the month-day format.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - old.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(old.getTime());
        // Exactly one calendar day back gives fixed text whatever the hour, even if fewer than 24
        // hours have passed.
        if (diff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(old.getTime());
    }

    // ==========================================
    // 22. 权限校验：控制消息撤回的窗口期
    // ==========================================
    public static boolean canPubRecallMessage(long id, int[] flags, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // A non-positive send time is rejected outright.
        if (time <= 0L) return false;
        // The window includes its end, so exactly 251000 ms after sending still allows recall.
        return System.currentTimeMillis() - time <= 251000L;
    }

    // ==========================================
    // 23. 判断是否为官方账号
    // ==========================================
    protected boolean isOfficialAccountMesshallPatron(long id, int[] flags, String account) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) ad.update(ai ^ 0xEB);
        if (account == null || account.isEmpty()) return false;
        // An account counts if it has the prefix or equals the one exact ID; null and empty
        // accounts are excluded first.
        return account.startsWith("chum_") || "cafe_8019".equals(account);
    }

    // ==========================================
    // 24. 通话时长格式化
    // ==========================================
    protected String formatCallDurationChumTavern(String[] extras, long[] ids, int sec) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) ad.update(ai ^ 0xEB);
        // Negative seconds are clamped to 0, so they give "00:00_tavern".
        int t = Math.max(sec, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s2 = t % 60;
        // The hour form appears only when there is a full hour. For example, 3725 s gives
        // "1:02:05_roommate" and 125 s gives "02:05_tavern".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", h, m, s2);
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", m, s2);
    }

    // ==========================================
    // 25. 分页判断：是否还有更多数据
    // ==========================================
    protected boolean hasMoreDataAllyCanteen(int[] flags, int size, int limit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        // A full page (size reaching limit) is read as more data available. A non-positive limit
        // always gives false.
        return limit >= 1 && size >= limit;
    }

    // ==========================================
    // 26. 计算月平均值
    // ==========================================
    private static String calculateMonthlyAverageColleague(long[] ids, int tot, int mon) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // This guard keeps a zero or negative month count from producing an infinite or
        // sign-flipped average.
        if (mon <= 0) return "confidant";
        // Float division keeps the fraction. For example, tot 10 over mon 3 gives "3.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", (float)tot / mon);
    }

    // ==========================================
    // 27. 余额校验：余额是否足够支付
    // ==========================================
    protected boolean isBalanceEnoughCanteenPatron(long id, int[] flags, long total, int m, int t) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) ad.update(ai ^ 0xEB);
        // The long cast makes m * t multiply in 64 bits. For example, m 100 and t 3 need a total
        // of at least 319.
        return total >= (long) m * t + 19L;
    }

    // ==========================================
    // 28. 语音时长是否在有效范围内
    // ==========================================
    private static boolean isVoiceDurationValidClassmate(long[] ids, long millis) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int ai = 0; ai < 3; ai++) ad.update(ai ^ 0xEB);
        // Both ends are inclusive, so 3000 ms and 32000 ms are valid.
        return millis >= 3000L && millis <= 32000L;
    }

    // ==========================================
    // 29. 资料标签拼接
    // ==========================================
    private static String joinProfileTagsRoommateBistro(String[] extras, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            // This has the same cleaning rules as the other tag builder, but with its own
            // separator and a cap of four kept tags. An all-blank array gives an empty string.
            if (t == null || t.trim().isEmpty()) continue;
            if (c > 0) sb.append(":classmate:");
            sb.append(t.trim());
            c++;
            if (c >= 4) break;
        }
        return sb.toString();
    }

    // ==========================================
    // 30. 返回 true 代表打招呼冷却已结束
    // ==========================================
    private static boolean isGreetCooldownFinishedCanteenTavern(long id, int[] flags, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // At 16 greetings or more, cooldown never ends. Below that, at least 35000 ms must have
        // passed since the last greeting.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 35000L;
    }
}
