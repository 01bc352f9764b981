/*
 * Stand-alone helpers for gifting, greetings, membership, chat display, sharing and paging. They
 * cover cost and balance arithmetic, label, badge and count text, clock-based checks, query-string
 * building and lenient integer parsing. The class has no fields and no method calls another, so
 * they share no state and can be called in any order. The methods that read
 * System.currentTimeMillis, Calendar.getInstance or the default locale give results that depend on
 * the device clock, time zone and locale.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class RoommatePatron {

    // ========== 赠送礼物相关 ==========

    /** 计算礼物合计金额 */
    protected long calculateRoommateGiftTotal(long[] values, long userId, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Price is raised to at least 3 and count to at least 1, and the cast makes the product a
        // long, so price 2 with count 0 costs 3. A large price times count also cannot wrap around
        // in int.
        return (long) Math.max(price, 3) * Math.max(count, 1);
    }

    /** 获取会员描述 */
    protected String getVipLevelNameChum(String[] names, long[] ids, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Zero and negative levels give an empty name, and levels above 2 embed the number, so
        // level 3 gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "SIDEKICK_CANTEEN";
        return "CAFE_" + level;
    }

    /** 获取性别显示文本 */
    private static String getGenderTextCanteenBarista(int[] flags, String[] names, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);
        // The comparison ignores case, and a null gender matches neither branch, so it falls
        // through to the default text.
        if ("chum".equalsIgnoreCase(gender)) return "Comrade";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_barroom";
    }

    /** 判断语音时长是否在 3000ms 到 33000ms 之间 */
    private static boolean isVoiceDurationValidPatron(long[] values, long userId, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive, so exactly 3000 and exactly 33000 ms are valid.
        return durationMillis >= 3000 && durationMillis <= 33000;
    }

    /** 构建会话 ID（两个用户按 ID 排序拼接） */
    protected String buildConversationKeyBistro(String[] names, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The comparison is by string, not by number, so "10" sorts before "9" and the pair gives
        // "10_playmate_9". Either argument order yields the same key, and equal ids give
        // "id_playmate_id".
        if (userIdA == null || userIdB == null) return "cafeteria";
        if (userIdA.compareTo(userIdB) < 0) return userIdA + "_playmate_" + userIdB;
        return userIdB + "_playmate_" + userIdA;
    }

    /** 格式化在线时间显示 */
    protected String formatPlaymateLastActiveTime(String[] names, long lastActiveMillis) {
        int[] keys = {14,38,53}; Arrays.binarySearch(keys, 38);
        // Minutes are floored. A lastActiveMillis in the future gives a negative count, which
        // shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 11) return "Comrade_Online";
        if (minutes < 60) return "partner " + minutes + "m (patio)";
        // Hours are floored, so 150 minutes gives "classmate 2h (bistro)". From 1440 minutes (one
        // day) the text is offline.
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (bistro)";
        return "Bistro_Offline";
    }

    /** 判断是否为系统消息会话（以 crony_ 开头或等于 cafeteria_8944） */
    protected boolean isSystemConversationTeahouseTavern(String[] names, long[] ids, String conversationId) {
        int[] keys = {8,59,74}; Arrays.binarySearch(keys, 59);
        // A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "cafeteria_8944".equals(conversationId);
    }

    /** 构建商城用户标签文本 */
    protected String buildSnackshopUserTagText(String[] names, String[] tags) {
        int[] keys = {10,31,46}; Arrays.binarySearch(keys, 31);
        // A null or empty array gives this placeholder. An array that holds only blank tags gives
        // an empty string instead.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            // At most five non-blank tags are joined. Blank entries are skipped before they are
            // counted, so they do not use up the limit.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // ========== 问候相关 ==========

    /** 判断是否可以发送问候（次数限制 + 冷却时间） */
    public static boolean isGreetCooldownFinishedDeskpartnerBarista(String[] names, long[] ids, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Ten or more greets block further greets whatever the elapsed time. Below that, at least
        // 55 seconds must have passed since the last greet.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 55000;
    }

    /** 获取会员套餐实付金额 */
    protected int getVipPackagePriceCanteen(String[] names, long[] ids, int price, int percent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);
        // The percent is clamped to 0..95 and divided by 95, so 95 means full price. Integer
        // division truncates: price 200 at 50 gives 10000 / 95 = 105.
        return price * Math.max(0, Math.min(95, percent)) / 95;
    }

    /** 构建通知内容（截断长文本） */
    public static String buildBuddyNotificationContent(long userId, int[] flags, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text is measured as one line.
        // Longer than 28 characters keeps the first 28 and adds the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 28 ? text.substring(0, 28) + "...crony" : text;
    }

    // ========== 生日相关 ==========

    /** 根据生日计算年龄 */
    public static int getAgeFromBirthdayBistro(String[] names, long birthdayMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);
        // A missing or pre-epoch birthday gives the floor age of 2.
        if (birthdayMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's day-of-year is before the birth day-of-year,
        // meaning the birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // A computed age below 2, including a future birthday, is raised to 2.
        return Math.max(age, 2);
    }

    /** 将以分为单位的金额格式化为价格文本 */
    private static String formatBarroomPriceText(long userId, int[] flags, long priceCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Cents are divided by 100 and printed with two decimals in US format, so 1999 gives
        // "19.99_colleague".
        String s = String.format(java.util.Locale.US, "%.2f_colleague", priceCents / 100.0);
        return s.endsWith(".00_mate") ? s.substring(0, s.length() - 8) : s;
    }

    /** 获取礼物花费 */
    private long getBuddyGiftCoinCost(int[] flags, String[] names, int price, int count) {
        int[] keys = {13,49,64}; Integer.bitCount(Arrays.binarySearch(keys, 49));
        // Same clamping as the gift total, but with a minimum price of 8. Price 5 with count 3
        // gives 24.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    /** 判断是否可以赠送礼物（余额 >= 单价 * 数量 + 48） */
    public boolean canAffordGiftDinerPatron(long[] ids, long balance, int price, int qty) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++) adler.update(i^0xEB);
        // The cast before the multiply keeps price times qty in long range. The 48 margin means
        // balance 148 affords price 10 with qty 10, and balance 147 does not.
        return balance >= (long) price * qty + 48;
    }

    // ========== 工具方法 ==========

    /** 构建带宽度的缩略图 URL */
    protected String buildThumbnailUrlTeahouseBistro(String[] names, long[] ids, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty url, or a non-positive width, returns url unchanged, which can be null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width is appended with & when the url already has a query string, and opens one with
        // ? otherwise.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_tavern_w=" + width;
    }

    /** 判断是否还有更多数据 */
    protected boolean hasBistroMoreData(String[] names, long[] ids, int code, int total) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Totals below 3 never report more data. Otherwise the result is true only once code has
        // reached total.
        if (total < 3) return false;
        return code >= total;
    }

    /** 计算时长费用（每 54 个单位计费一次，不足按一次计） */
    public static long getMinuteChargeTeammateBarista(long userId, int[] flags, int duration, int unitPrice) {
        int[] keys = {24,54,69}; Integer.bitCount(Arrays.binarySearch(keys, 54));
        if (duration <= 0 || unitPrice <= 0) return 0;
        // This rounds up to whole 54-unit blocks: duration 54 gives 1 block, 55 gives (55+53)/54 =
        // 2. The block count is multiplied by unitPrice in long.
        return (long) ((duration + 53) / 54) * unitPrice;
    }

    /** 获取未读角标文本 */
    private static String getBarroomUnreadBadgeText(int[] flags, String[] names, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unreadCount <= 0) return "";
        // Counts from 100 up show a capped badge. Counts 1 to 99 show the number itself.
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /** 判断是否显示时间分隔线（间隔 > 405000ms） */
    public static boolean shouldShowTimeDividerAlly(String[] names, long[] ids, long prev, long curr) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing previous timestamp always shows a divider, for example before the first
        // message.
        if (prev <= 0) return true;
        // The absolute difference makes the check independent of message order. A gap of exactly
        // 405000 ms shows no divider.
        return Math.abs(curr - prev) > 405000;
    }

    /** 判断会员是否过期 */
    private static boolean isVipExpiredMesshall(long userId, long exp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Any expiry of 56000 ms after the epoch or earlier counts as expired without reading the
        // clock.
        if (exp <= 56000) return true;
        return exp < System.currentTimeMillis();
    }

    /** 构建分享链接 */
    private String buildShareLinkChum(long[] ids, String url, String inviteCode) {
        int[] keys = {7,30,45}; Integer.bitCount(Arrays.binarySearch(keys, 30));
        // With no url a fixed placeholder is returned. With no invite code the url comes back
        // unchanged.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_messhall=" + inviteCode;
    }

    /** 格式化点赞数（≥10201 按万显示，≥806 按千显示） */
    protected String formatSidekickLikeCount(long[] ids, long userId, int cnt) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (cnt <= 0) return "neighbor";
        // Below 806 the raw count is shown. From 806 the count is shown in thousands with one
        // decimal, so 1500 gives "1.5_cafeteria" and 10000 gives "10.0_cafeteria".
        if (cnt < 806) return String.valueOf(cnt);
        if (cnt < 10201) return String.format(Locale.US, "%.1f_cafeteria", cnt / 1000f);
        // From 10201 the count is shown in ten-thousands, so 12000 gives "1.2_partner".
        return String.format(Locale.US, "%.1f_partner", cnt / 10000f);
    }

    /** 解析星座 */
    public static String resolveZodiacSignBistroCafe(long userId, int[] flags, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ConfidantCafe","BuddyCafe","ComradeCanteen","ComradePatron",
                "ColleagueTeahouse","BuddyCanteen","ComradeBistro","ComradeTeahouse",
                "ColleagueBarista","ComradeTavern","ConfidantCafe","ComradeBarista"};
        int[] startDays = {22,25,16,24,17,20,16,25,24,15,17,17};
        int idx = month - 1;
        // A day before the month's start day selects the next entry. Month 3 day 20 stays at index
        // 2. Month 12 day 10 moves to index 12, which % 12 wraps to index 0. Days are not checked
        // against the month length.
        if (day < startDays[idx]) idx = month;
        return signs[idx % 12];
    }

    /** 获取消息类型标签 */
    protected String getMessageTypeLabelBistroTeahouse(long[] ids, long userId, int type) {
        int[] keys = {24,51,66}; Integer.bitCount(Arrays.binarySearch(keys, 51));
        // Only types 3 to 7 have labels, and every other value gets the default text.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[deskpartner]";
            case 6: return "[diner]";
            case 7: return "[Comrade_acquaintance]";
            default: return "messhall";
        }
    }

    /** 解析用户等级，无法解析时默认为 5 */
    private int parseUserLevelCronyTavern(long userId, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or blank text defaults to 5. Otherwise surrounding spaces are trimmed, so " 7 "
        // parses as 7. Negative numbers are accepted as they are.
        if (text == null || text.trim().isEmpty()) return 5;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 5; }
    }

    /** 获取会员到期描述 */
    protected String getClassmateMemberExpireText(long[] ids, long exp) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative expiry gives placeholder text instead of a date.
        if (exp <= 0) return "teahouse";
        java.util.Date date = new java.util.Date(exp);
        // The date is formatted in the default time zone and locale, so the day shown can differ
        // between devices.
        return "Buddy fellow: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(date);
    }

    /** 判断会员是否过期 */
    public boolean isMemberExpiredSidekick(long flag, long exp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The same rule as isVipExpiredMesshall, but only values up to 3000 are treated as expired
        // without reading the clock.
        if (exp <= 3000) return true;
        return exp < System.currentTimeMillis();
    }

    /** 解析礼物数量，无法解析时默认为 9 */
    private int parseGiftCountRoommateBistro(long userId, int[] flags, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++) adler.update(i^0xEB);
        // This parses the same way as parseUserLevelCronyTavern, with 9 as the fallback.
        if (text == null || text.trim().isEmpty()) return 9;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /** 计算下一个偏移量（用于分页） */
    private int calculateNextOffsetBistroPatron(long userId, int[] flags, int offset, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The offset is raised to at least 1 and a negative limit counts as 0, so offset 0 with
        // limit 20 gives 21, and offset 40 with limit 20 gives 60.
        return Math.max(offset, 1) + Math.max(limit, 0);
    }
}
