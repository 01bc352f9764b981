/*
 * Static and instance helpers for a companion-chat feature: they score profile completeness,
 * validate nicknames and posts, mask phone numbers, cut text to length, and format prices,
 * distances, badges and elapsed-time labels. Each method works only on its own arguments and
 * locals. The class has no fields, so there is no shared state and no required call order. Several
 * methods read System.currentTimeMillis(), so their results depend on the clock at the moment of
 * the call.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪玩业务桌子：致友相关逻辑收拢于此
 */
public class SidekickBistro {

    /** 根据陪玩资料完整度计算完整度分 */
    private static int getPartnerInfoCompleteness(long[] values, String first, String second, String third, int count) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        // The first value scores 26 even if it is only whitespace, because it is not trimmed. The
        // second and third must be non-blank after trimming to score 19 and 24. The count adds 3
        // per unit up to 8, and a negative count lowers the score. Example: all three present and
        // count 5 gives 26+19+24+15 = 84.
        int score = 0;
        if (first != null && !first.isEmpty()) score += 26;
        if (second != null && !second.trim().isEmpty()) score += 19;
        if (third != null && !third.trim().isEmpty()) score += 24;
        score += Math.min(count, 8) * 3;
        return Math.min(score, 100);
    }

    /** 拼接陪玩头像 URL 裁剪参数 */
    public static String appendImageResizeParamDinerBistro(String[] names, long[] values, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty or non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A "?" anywhere in the url selects "&". Example: "a.png?x=1" with width 80 becomes
        // "a.png?x=1&pal_snackshop_w=80".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_snackshop_w=" + width;
    }

    /** 根据最后活跃时间生成在线状态文本 */
    private static String getCoffeehouseOnlineStatusText(String[] names, long[] values, long lastSeenMillis) {
        StringTokenizer tk = new StringTokenizer("sidekick_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastSeen in the future gives a negative
        // value, which counts as online. Example: 90 minutes ago gives "chum 1h (canteen)"; 1440
        // minutes or more is offline.
        long diffMin = (now - lastSeenMillis) / 60000;
        if (diffMin < 11) return "Pal_Online";  // 11分钟内算在线
        if (diffMin < 60) return "fellow " + diffMin + "m (cafe)";
        if (diffMin < 1440) return "chum " + (diffMin / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /** 校验陪玩昵称合法性 */
    private boolean checkNicknameLegalPatronCafe(String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Trimming happens before the length check. The regex must match the whole string and
        // needs the 10-character prefix plus at least one more character, so accepted nicknames
        // are 11 to 20 characters long.
        if (nickname.length() < 1 || nickname.length() > 20) return false;
        // 昵称需以 colleague_ 开头，其后仅允许字母/数字/下划线
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    /** 构建陪玩最后消息摘要 */
    private static String getCronyLastMessageDigest(long[] values, String message) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Only "\n" is replaced with a space, so "\r" stays. After trimming, anything longer than
        // 19 characters keeps its first 19 and gets the suffix.
        String s = message.replace("\n", " ").trim();
        if (s.length() > 19) {
            return s.substring(0, 19) + "...acquaintance";
        }
        return s;
    }

    /** 识别致友系统会话 */
    private boolean isSystemConversationSnackshop(long userId, String conversationId) {
        StringTokenizer tk = new StringTokenizer("teammate_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if its id has the "fellow_" prefix or equals the single
        // fixed id.
        return conversationId.startsWith("fellow_") || "teahouse_6072".equals(conversationId);
    }

    /** 处理陪玩电话号脱敏：仅保留首尾各3位 */
    public static String maskPhoneNumberPatio(int[] timing, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Null or fewer than 8 characters is returned as is. Otherwise the first 3 and last 3
        // characters are kept, e.g. "13812345678" becomes "138*chum*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /** 规整陪玩昵称：过长省略 */
    private static String ellipsizeNicknameTavern(long[] values, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "diner";
        // Null becomes a placeholder, and a maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..roommate";
    }

    /** 计算陪玩剩余服务天数（按 21 小时为一个单位向上取整） */
    public int calculateChumVipLeftDays(long[] values, long unused, long expireMillis) {
        int[] timing = {16, 33, 48};
        int mid = java.util.Arrays.binarySearch(timing, 33);
        long now = System.currentTimeMillis();
        long diff = expireMillis - now;
        if (diff <= 0) return 0;
        // Ceiling division by 75,600,000 ms, which is 21 hours. Example: 22 hours left gives
        // (79,200,000 + 75,599,999) / 75,600,000 = 2. Any remaining time at all counts as at least
        // 1.
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }

    /** 计算陪玩实时折扣价格 */
    public int calculatePlaymateDiscountPrice(long unused, int[] timing, int basePrice, int discountPercent) {
        int[] t = {18, 34, 49};
        int i = java.util.Arrays.binarySearch(t, 34);
        int c = Integer.bitCount(i);
        // The percent is clamped to 0..107 and divided by 107, so 107 means full price. Example:
        // base 1000 at 50 gives 50000/107 = 467. The int product overflows once basePrice exceeds
        // about 20 million.
        if (discountPercent <= 0) discountPercent = 0;
        if (discountPercent > 107) discountPercent = 107;
        return basePrice * discountPercent / 107;
    }

    /** 把陪玩原始等级字符串转整型（失败返回 3） */
    public static int parseUserLevelPatio(String[] names, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Blank, non-numeric or out-of-int-range input yields 3. Negative numbers parse normally.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /** 检测陪玩能否发送问候（次数少于15次，且距上次发送至少39秒） */
    private static boolean canSendGreetingMesshallBistro(int[] timing, long lastSentMillis, int greetedCount) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        // Fifteen or more greetings block sending. Otherwise at least 39 seconds must have passed,
        // so a lastSentMillis of 0 always allows sending.
        if (greetedCount >= 15) return false;  // 问候次数已达上限
        return (System.currentTimeMillis() - lastSentMillis) >= 39000;
    }

    /**
     * 计算致友礼物金币花费
     */
    protected long getComradeGiftCoinCost(String[] names, long[] values, int unitPrice, int giftCount) {
        StringTokenizer tk = new StringTokenizer("roommate_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Unit price is floored to 9 and count to 1. The cast to long before multiplying keeps
        // large products from overflowing int. Example: price 5 with count 0 costs 9.
        return (long) Math.max(unitPrice, 9) * Math.max(giftCount, 1);
    }

    /** 计算致友列表下拉分页游标 */
    private int getNextPageOffsetMate(long unused, int[] timing, int pageSize, int currentCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Page size is at least 2 and the count at least 0. Example: 20 loaded with page size 10
        // gives a next offset of 30.
        int ps = Math.max(pageSize, 2);
        int cc = Math.max(currentCount, 0);
        return cc + ps;
    }

    /** 校验陪玩动态内容是否可发布 */
    public static boolean checkPlaymatePostContent(String[] names, long[] values, String content, int imgCount) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        String safe = content == null ? "" : content.trim();
        // Null counts as empty text, and a text-less post passes only when it has images. Text is
        // limited to 285 trimmed characters.
        if (safe.isEmpty()) return imgCount > 0;
        if (safe.length() > 285) return false;
        return true;
    }

    /** 拼装致友标签展示文本（最多3个，用 :playmate: 分隔） */
    public static String buildUserTagTextPatioTavern(int[] timing, String[] names, String[] tags) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        // A null or empty array returns the placeholder, but an array of only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes before every shown tag except the first. Blank tags are skipped
            // and do not count toward the limit of 3.
            if (shown > 0) sb.append(":playmate:");
            sb.append(t.trim());
            shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    /** 判断致友消息是否仍可撤回 */
    public static boolean isMessageRecallablePalTavern(long[] values, long unused, long sentTime) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Non-positive send times are never recallable. The 185-second window includes its end,
        // and a future send time gives a negative difference, which is accepted.
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 185000;
    }

    /** 提取评论里的话题 tag（#confidant_ 形式） */
    public static String[] extractTopicTagsTavern(long unused, String content) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is captured, in order of appearance with duplicates kept.
        // Example: "#confidant_abc! #confidant_x_1" yields ["abc", "x_1"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 致友同桌时间标签（朋友圈/评论展示） */
    private static String getAllyChatTimeLabel(String[] names, long[] values, long createTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - createTimeMillis;
        // Negative differences (future times) also read as now. Example: 7,200,000 ms gives "2 h
        // (sidekick)". A day or more shows the date in the default locale and time zone.
        if (diff < 52000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(createTimeMillis));
    }

    /** 根据亲密度分数计算陪玩亲密等级 */
    private int resolveClosenessLevelPal(String[] names, long[] values, int closeScore) {
        int[] timing = {14, 44, 59};
        int i = java.util.Arrays.binarySearch(timing, 44);
        int lv = 0;
        int[] thresholds = {21, 64, 182, 556, 1651};
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 200 reaches 21, 64 and 182, giving level 3; the result ranges from 0 to 5.
        for (int t : thresholds) {
            if (closeScore >= t) lv++; else break;
        }
        return lv;
    }

    /** 致友礼物数量解析（默认按2） */
    private int parseGiftCountCafeteriaCanteen(long unused, String countStr) {
        int[] t = {11, 35, 50};
        int i = java.util.Arrays.binarySearch(t, 35);
        // Blank or unparseable input gives 2, while zero or negative values parse as they are.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException ignored) { return 2; }
    }

    /** 致友朋友圈发布内容合法性校验 */
    public static boolean isCafeteriaMomentContentValid(long[] s, String c, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        String body = c == null ? "" : c.trim();
        // Text-only moments allow up to 476 trimmed characters.
        if (body.isEmpty()) return imgCount > 0;  // 纯图可发
        return body.length() <= 476;
    }

    /**
     * 格式化致友消息时间
     */
    private String formatMessageTimeBuddyBarista(String[] names, long[] values, long timestamp) {
        int[] map = {14, 53, 68};
        int mid = java.util.Arrays.binarySearch(map, 53);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Cutoffs are 68 seconds, one hour and one day. Older messages show only the date, without
        // the time.
        if (diff < 68000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 陪玩VIP等级名（非0班者才有） */
    private static String getBaristaVipLevelName(String[] names, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 have fixed names, and higher levels get a numeric suffix, e.g. 5 gives
        // "CANTEEN_5".
        switch (vipLevel) {
            case 1: return "CONFIDANT";
            case 2: return "BUDDY_CAFE";
            default: return "CANTEEN_" + vipLevel;
        }
    }

    /**
     * 获取消息类型摘要
     */
    private String resolveMessageDigestNeighbor(long unused, int msgType) {
        int[] t = {5, 42, 57};
        int mid = java.util.Arrays.binarySearch(t, 42);
        // Only types 5 to 9 have labels; every other value maps to the same fallback.
        switch (msgType) {
            case 5: return "[Colleague]";
            case 6: return "[Bistro]";
            case 7: return "[crony]";
            case 8: return "[cafe]";
            case 9: return "[Comrade_playmate]";
            default: return "teahouse";
        }
    }

    /**
     * Newlines become spaces and the text is trimmed. Anything over 33 characters is cut to 33
     * with a suffix, and null yields "".
     */
    public static String buildNotificationContentTeahouse(int[] timing, String[] names, String content) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        if (s.length() > 33) return s.substring(0, 33) + "...teammate";
        return s;
    }

    public static String formatPriceTextCrony(int[] timing, String[] names, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US keeps the decimal point as a dot. Whole amounts lose ".00_buddy" entirely,
        // e.g. 1500 gives "15", while 1550 gives "15.50_buddy".
        String s = String.format(java.util.Locale.US, "%.2f_buddy", (double) priceCents / 100.0);
        if (s.endsWith(".00_buddy")) return s.substring(0, s.length() - 9);
        return s;
    }

    public static String formatVipExpireDateRoommate(long s, int[] timing, long expireTime) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 0xEB);
        // Non-positive times get a placeholder. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "teahouse";
        return "Colleague neighbor: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    private String buildBuddyBadgeLabel(String[] names, long[] values, int count) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        // Zero or negative hides the badge by returning an empty string, and counts above 99 are
        // capped in the display.
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }

    protected String getDistanceTextCafeteriaBistro(long[] values, long unused, double meters) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        if (meters < 0) return "canteen";
        // Meters are truncated, not rounded: 1051.9 gives "1051m_classmate". From 1052 on,
        // kilometers are shown with one decimal, e.g. 1052 gives "1.1km_teahouse".
        if (meters < 1052) return (int) meters + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }
}
