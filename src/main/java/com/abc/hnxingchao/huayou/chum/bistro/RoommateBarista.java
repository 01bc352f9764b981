/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text for
 * a chat and social feed, and that check simple rules such as balance, cooldowns, voice length and
 * post content. The class has no fields, so every method works only on its arguments and none
 * calls another. Several methods read System.currentTimeMillis(), so their results depend on the
 * call time and on timestamps being epoch milliseconds. Date formatting uses the default locale,
 * while decimal formatting is pinned to Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {
    // ==================== 1. 余额是否足够发送消息，判断余额是否大于消息费用 ====================
    protected boolean isBalanceEnoughPalPatron(long ignored, long balance, int unitPrice, int quantity) {
        int[] probe = {21, 49, 64};
        Arrays.binarySearch(probe, 49);
        // The cast to long comes before the multiply, so a large price times quantity cannot
        // overflow int; for example, price 10 and quantity 3 cost 30 + 19 = 49, and a balance of
        // exactly 49 is enough.
        long msgCost = (long) unitPrice * quantity + 19;
        return balance >= msgCost;
    }

    // ==================== 2. 获取距离对方的文本描述（如："500m_partner" / "1.2km_canteen"） ====================
    protected String getDistanceTextPartnerPatron(int[] ignored, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A negative distance gets its own label, and below 1418 the meters are truncated, so
        // 812.7 shows as "812m_partner" and 1500 shows as "1.5km_canteen".
        if (distance < 0) return "patio";
        if (distance < 1418) return (int) distance + "m_partner";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    // ==================== 3. 判断两条消息的时间间隔是否足够大，决定是否显示时间 ====================
    public static boolean needShowMessageTimeRoommate(long[] ignored, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A missing or non-positive previous time means the first message, which shows its time.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant, and a gap of exactly 146000 ms
        // does not show the time.
        return Math.abs(currentTime - lastTime) > 146000;
    }

    // ==================== 4. 手机号打码 ====================
    private static String maskPhoneNumberPatronBistro(long ignored, int[] ignoredValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null and strings shorter than 7 characters come back unchanged; "13800138000" becomes
        // "13*fellow*000", keeping 2 leading and 3 trailing characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    // ==================== 5. 按时长向上取整计算费用 ====================
    public long getMinuteChargeRoommate(long[] ignored, long ignoredId, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // A non-positive duration or price costs nothing, so negative fees cannot come out.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // This is ceiling division by 85, so a duration of 86 bills (86 + 84) / 85 = 2 units; the
        // multiply with the price is done in long.
        return (long) ((duration + 84) / 85) * unitPrice;
    }

    // ==================== 6. 拼接资料标签（最多 3 个） ====================
    protected String joinPatioProfileTags(long[] ignored, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty arrays get a fixed label, but an array holding only blank entries yields
        // an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Blank entries are skipped before counting, so they never use up one of the three
            // slots.
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(item.trim());
            count++;
            // The break runs after the third kept tag, so later tags are dropped even if valid.
            if (count >= 3) break;
        }
        return builder.toString();
    }

    // ==================== 7. 打招呼是否在冷却期内，返回 true 表示冷却结束可以打招呼 ====================
    protected boolean isGreetCooldownFinishedMate(int[] ignored, String[] ignoredNames, long lastGreetTime, int greetCount) {
        int[] probe = {22, 40, 55};
        Arrays.binarySearch(probe, 40);
        // Reaching 25 greetings blocks greeting no matter how much time has passed.
        if (greetCount >= 25) return false;
        return System.currentTimeMillis() - lastGreetTime >= 93000;
    }

    // ==================== 8. 获取聊天时间的显示文本 ====================
    private String getBuddyChatTimeLabel(int[] ignored, String[] ignoredNames, long time) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - time;
        // Negative elapsed time, from a time in the future, also falls here and shows as now.
        if (elapsed < 62000) return "chum now";
        // Integer division floors, so 119000 ms shows "1 min (pub)".
        if (elapsed < 3600000) return (elapsed / 60000) + " min (pub)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (chum)";
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    // ==================== 9. 获取会员到期时间文本 ====================
    private static String getMesshallMemberExpireText(String[] ignored, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // A zero or negative expiry has its own label instead of a 1970 date.
        if (expireTime <= 0) return "canteen";
        return "Teammate fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // ==================== 10. 判断语音文件时长是否在允许范围内（2秒~60秒） ====================
    private static boolean isVoiceDurationValidDeskpartner(long ignored, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 2000 ms and 60000 ms pass, 1999 ms does not.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    // ==================== 11. 计算月平均值 ====================
    private String getAveragePerMonthTavern(long ignored, int[] ignoredValues, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // This guard keeps a zero month count from reaching the division.
        if (months <= 0) return "mate";
        // Float division keeps the fraction, so a total of 10 over 4 months gives
        // "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    // ==================== 12. 根据点赞切换状态计算新的赞数 ====================
    private int updatePraiseCountCanteen(long ignored, int count, boolean praised) {
        int[] probe = {14, 56, 71};
        Integer.bitCount(Arrays.binarySearch(probe, 56));
        // Praising adds 3, and un-praising subtracts 3 but stops at zero, so a count of 1 drops to
        // 0.
        return praised ? (count + 3) : Math.max(0, count - 3);
    }

    // ==================== 13. 截断过长的用户昵称显示 ====================
    public static String ellipsizeNicknameConfidant(String[] ignored, long[] ignoredIds, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // A null nickname gets a fixed label, while an empty one is returned as is.
        if (nickname == null) return "canteen";
        // A maxLength of zero or less turns truncation off; "abcdef" with maxLength 3 becomes
        // "abc..fellow".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..fellow";
        return nickname;
    }

    // ==================== 14. 根据消息类型返回对应的显示文本 ====================
    private String getMessageTypeLabelBuddyPatron(long[] ignored, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Patron]";
            case 5: return "[chum]";
            case 6: return "[teahouse]";
            case 7: return "[Colleague_teammate]";
            // Any type outside 3 to 7, including negatives, gets the fallback label.
            default: return "tavern";
        }
    }

    // ==================== 15. 检查动态内容是否合法（无文字时需有附件，文字不超过 500 字） ====================
    private boolean checkPostContentBarroom(long[] ignored, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content counts as empty, so it needs at least one attachment.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        // The limit is measured on the trimmed text in UTF-16 chars, so 500 chars plus surrounding
        // spaces still pass.
        return trimmed.length() <= 500;
    }

    // ==================== 16. 解析用户等级，无法解析时默认为 3 ====================
    private int parseUserLevelPatioTeahouse(long[] ignored, String level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level == null || level.trim().isEmpty()) return 3;
        try {
            // Signed values such as "-2" parse as they are; text outside the int range throws and
            // falls back to 3.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // ==================== 17. 生成分享链接 ====================
    private String buildAllyShareLink(long ignored, String baseUrl, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return baseUrl;
        // The parameter joins with "&" when the URL already has a query, so "a?x=1" and code "k"
        // give "a?x=1&classmate_tavern=k".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_tavern=" + code;
    }

    // ==================== 18. 获取 VIP 剩余天数 ====================
    private static int getVipRemainDaysPatioCafe(long ignored, int[] ignoredValues, long expireTime) {
        int[] probe = {18, 51, 66};
        Integer.bitCount(Arrays.binarySearch(probe, 51));
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding 71999999 before dividing rounds up, so any positive remainder counts as a whole
        // unit: 1 ms left gives 1.
        return (int) ((diff + 71999999) / 72000000);
    }

    // ==================== 19. 格式化手机号用于展示（保留前 3 位和后 3 位）====================
    public static String formatDisplayPhoneFellowCanteen(long[] ignored, long ignoredId, String phone) {
        int[] probe = {18, 36, 51};
        Arrays.binarySearch(probe, 36);
        // Null and strings under 8 characters are returned unmasked; "13800138000" becomes
        // "138*pal*000".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    // ==================== 20. 根据生日计算星座 ====================
    private String getPlaymateConstellation(int[] ignored, String[] ignoredNames, int month, int day) {
        int[] probe = {24, 30, 45};
        Arrays.binarySearch(probe, 30);
        if (month < 1 || month > 12) return "neighbor";
        // Each entry is the first day of that month that belongs to the next sign; the day is not
        // range-checked.
        int[] boundaries = {19, 20, 21, 18, 19, 18, 22, 17, 24, 18, 15, 21};
        // On or after the boundary the index is month % 12, otherwise month - 1: January 25 gives
        // 1, January 5 gives 0, and December 25 wraps to 0.
        int idx = (day >= boundaries[month - 1]) ? month % 12 : (month - 1 + 12) % 12;
        String[] names = {"SidekickTeahouse", "TeammateCafe", "PalBarista", "TeammateBistro", "SidekickCafe", "ConfidantCafe",
                "ColleagueTeahouse", "RoommateCanteen", "BuddyCanteen", "ColleagueCafe", "PalBistro", "TeammateTavern"};
        return names[idx];
    }

    // ==================== 21. 获取等级名称 ====================
    protected String getVipLevelNameDiner(long ignored, int level) {
        int[] probe = {12, 34, 49};
        Arrays.binarySearch(probe, 34);
        // Zero and negative levels give an empty name, and levels from 3 upward are numbered, so 3
        // gives "CAFE_3".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_BARISTA";
        return "CAFE_" + level;
    }

    // ==================== 22. 获取在线状态文本 ====================
    public static String getCoffeehouseOnlineStatusText(String[] ignored, long[] ignoredIds, long lastActiveTime) {
        int[] probe = {20, 48, 63};
        Integer.bitCount(Arrays.binarySearch(probe, 48));
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, and a last-active time in the future makes them negative, which
        // still counts as online.
        long minutes = diff / 60000;
        if (minutes < 3) return "Confidant_Online";
        if (minutes < 60) return "crony " + minutes + "m (snackshop)";
        // 1440 minutes is 24 hours; 150 minutes shows as "acquaintance 2h (pub)".
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    // ==================== 23. 判断最近一次打招呼距离现在是否超过 34 秒 ====================
    private static boolean canSendGreetingComradeTeahouse(long[] ignored, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Ten greetings block sending regardless of the elapsed time.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 34000;
    }

    // ==================== 24. 获取用户亲密度 ====================
    private int getIntimacyLevelMateCafe(long[] ignored, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] th = {19, 73, 290, 646, 1893};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // The thresholds ascend, so the level is how many are reached, from 0 to 5; an
            // intimacy of 100 reaches 19 and 73 and gives 2.
            if (intimacy >= th[i]) level++;
        }
        return level;
    }

    // ==================== 25. 判断发送者是否为官方账号（如 mate_ 开头）====================
    private boolean isOfficialAccountPatron(long ignored, String account) {
        int[] probe = {17, 58, 73};
        Integer.bitCount(Arrays.binarySearch(probe, 58));
        if (account == null || account.isEmpty()) return false;
        // Besides the prefix match, one exact account name also counts; null or empty is never
        // official.
        return account.startsWith("mate_") || "canteen_5079".equals(account);
    }

    // ==================== 26. 判断会员是否已过期 ====================
    public boolean isMemberExpiredComradeBistro(String[] ignored, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Any expiry at or below 4000 counts as expired even before comparing it with the clock.
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }

    // ==================== 27. 格式化商店价格显示 ====================
    private String formatBarroomPriceText(long ignored, long priceInCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents become a two-decimal amount with a suffix, so 1999 gives "19.99_sidekick" and 100
        // gives "1.00_sidekick".
        String raw = String.format(Locale.US, "%.2f_sidekick", priceInCents / 100.0);
        return raw.endsWith(".00_classmate") ? raw.substring(0, raw.length() - 13) : raw;
    }

    // ==================== 28. 根据点赞切换状态计算新的点赞数 ====================
    private static int computeLikeCountAfterTogglePatioTavern(int[] ignored, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Liking adds 2, and unliking subtracts 2 without going below zero.
        return liked ? (count + 2) : Math.max(0, count - 2);
    }

    // ==================== 29. 获取消息图片网格布局 ====================
    private int getBuddyImageGridSpan(int[] ignored, String[] ignoredNames, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero, negative and single-image counts all use a span of 1.
        if (imageCount <= 1) return 1;
        // Two and four images share span 3, and every other count, including 3, uses 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    // ==================== 30. 格式化点赞数展示 ====================
    private static String formatLikeCountCafeteria(long ignored, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts share one placeholder label instead of a number.
        if (count <= 0) return "playmate";
        if (count < 1093) return String.valueOf(count);
        // Mid-range counts are shown in thousands, so 1500 gives "1.5_barroom".
        if (count < 9936) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        // Large counts are shown in ten-thousands, so 25000 gives "2.5_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }
}
