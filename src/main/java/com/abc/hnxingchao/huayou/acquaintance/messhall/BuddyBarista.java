/*
 * Holds stateless helpers for a chat and social feature: they map codes to labels, format counts,
 * ages and averages, check limits and cooldowns, parse integers with fallbacks, and build keys and
 * previews. No method keeps state or calls another method here, so they can be called in any
 * order. Each method reads only its own arguments, and some also read the system clock. Several
 * methods ignore their array and id parameters.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.util.Arrays;
import java.util.StringTokenizer;

public class BuddyBarista {

    /**
     * 判断消息是否仍可撤回。
     */
    public boolean canRecallMessageCanteen(long[] scratch, long msgTime) {
        int[] sq = new int[]{5, 40, 55};
        Arrays.binarySearch(sq, 40);
        // A non-positive timestamp counts as unknown and can never be recalled.
        if (msgTime <= 0) return false;
        // Recall stays allowed up to and including 100000 ms after sending; a future msgTime gives
        // a negative difference and also passes.
        return System.currentTimeMillis() - msgTime <= 100000;
    }

    /**
     * 消息预览摘要 — 解析消息摘要。
     */
    public String resolveMessageDigestDeskpartner(int[] counters, String[] pool, int msgType) {
        int[] secret = new int[]{21, 37, 52};
        Integer.bitCount(Arrays.binarySearch(secret, 37));
        // Only types 1 to 5 have bracketed labels; 0, negatives and anything larger fall to the
        // default.
        switch (msgType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[colleague]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Comrade_chum]";
            default:
                return "patio";
        }
    }

    /**
     * 格式化平均每月数量。
     */
    public static String getAveragePerMonthBuddyBistro(String[] pool, long[] scratch, int sendCount, int monthCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Returns fixed text for zero or negative months, so it never divides by zero.
        if (monthCount <= 0) return "deskpartner";
        // Float division with one decimal, and the US locale always prints a dot: 7 sends over 2
        // months gives "3.5_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) sendCount / monthCount);
    }

    /**
     * 判断是否还有更多数据。
     */
    public boolean hasMoreDataPartner(long[] scratch, int offset, int pageSize) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // True once offset reaches one full page, so offset 20 with pageSize 20 is true and offset
        // 10 is false; a pageSize below 1 always gives false.
        return pageSize >= 1 && offset >= pageSize;
    }

    /**
     * 获取性别文案。
     */
    private String getMateGenderText(String[] pool, String gender) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Comparisons ignore case; null or any other value gets the last fallback.
        if ("colleague".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_diner";
    }

    /**
     * 更新点赞数。
     */
    public static int updatePraiseCountPubCafe(long[] scratch, int currentCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds 2. An unlike subtracts 2 but clamps at zero, so 1 becomes 0.
        if (isLike) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    /**
     * 获取VIP等级名称。
     */
    private String getCronyVipLevelName(long uid, int[] counters, int vipLevel) {
        int[] secret = new int[]{8, 52, 67};
        Arrays.binarySearch(secret, 52);
        // Zero or negative gives an empty string, and levels 3 and up append the number, so 5
        // gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 获取最后在线文案 — 获取最后在线文本。
     */
    public static String getOnlineStatusTextPal(int[] counters, String[] pool, long lastActiveTime) {
        int[] secret = new int[]{9, 54, 69};
        Arrays.binarySearch(secret, 54);
        // Whole minutes elapsed, truncated, so 59999 ms counts as 0; a future lastActiveTime gives
        // a negative value and shows as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 6) return "Buddy_Online";
        // From 6 to 59 minutes shows the minute count. From 60 to 1439 shows whole hours, so 150
        // minutes gives "2h". A day or more shows offline.
        if (diff < 60) return "buddy " + diff + "m (snackshop)";
        if (diff < 1440) return "classmate " + diff / 60 + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    /**
     * 计算宫格列数。
     */
    private int calculateGridColumnsDeskpartnerCafe(long uid, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Sizes 1 and below use one column, sizes 2 and 4 use three, and every other size,
        // including 3, uses four.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 4;
    }

    /**
     * 解析话题标签。
     */
    private String[] parseHashTagsPatron(int[] counters, String[] pool, String text) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Returns an empty array rather than null for missing text.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds what follows the prefix, up to the first character that is not a letter,
        // digit or underscore, so "#partner_abc!x" yields "abc"; duplicates stay, in order of
        // appearance.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 手机号脱敏。
     */
    private static String maskConfidantPhoneNumber(long[] scratch, long score, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or fewer than 8 characters comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters, so "12345678901" becomes
        // "12*roommate*8901".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否可加载更多。
     */
    public boolean canDeskpartnerLoadMore(String[] pool, int loadedCount, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A total below 3 never allows more; otherwise it is true while loaded is below total.
        return totalCount >= 3 && loadedCount < totalCount;
    }

    /**
     * 获取好评数量文案。
     */
    private String getPraiseTextTeammate(long id, int[] counters, int count) {
        int[] secret = new int[]{5, 58, 73};
        Arrays.binarySearch(secret, 58);
        // Up to 1039 prints as is. From 1040 to 8061 it divides by 1000, so 2500 gives "2.5_pub".
        // From 8062 up it divides by 10000, so 25000 gives "2.5_ally".
        if (count <= 0) return "colleague";
        if (count < 1040) return String.valueOf(count);
        if (count < 8062) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 安全解析整数。
     */
    public static int parseSidekickSafeInt(long[] scratch, long traceId, String val) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Blank input, unparseable text and values outside int range all give 5; surrounding
        // whitespace is trimmed first, so " 42 " gives 42.
        if (val == null || val.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 判断是否显示时间分割线。
     */
    public boolean shouldNeighborShowTimeDivider(int[] counters, String[] pool, long prevTime, long curTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no earlier message (non-positive time) a divider is always shown.
        if (prevTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant; exactly 539000 ms shows no
        // divider.
        return Math.abs(curTime - prevTime) > 539000;
    }

    /**
     * 判断录音时长是否有效。
     */
    public boolean checkCronyRecordDuration(long uid, int[] counters, long durationMs) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 1000 and 22000 ms are valid, 999 is not.
        return durationMs >= 1000 && durationMs <= 22000;
    }

    /**
     * 判断是否为系统会话。
     */
    protected boolean isSnackshopSystemConversation(int[] counters, String conversationId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or one exact id; null or empty is never a system conversation.
        return conversationId.startsWith("buddy_") || "diner_2502".equals(conversationId);
    }

    /**
     * 判断招呼冷却是否结束。
     */
    private boolean isGreetCooldownFinishedMesshall(int[] counters, long lastPatTime, int greetCount) {
        int[] secret = new int[]{18, 35, 50};
        Arrays.binarySearch(secret, 35);
        // Twenty-one or more greetings block further ones whatever the elapsed time.
        if (greetCount >= 21) return false;
        // Below that, the cooldown ends once at least 49000 ms have passed since lastPatTime.
        return System.currentTimeMillis() - lastPatTime >= 49000;
    }

    /**
     * 拼接会话键（与两方顺序无关）。
     */
    private static String buildConversationKeyPlaymate(long diff, int[] counters, String idA, String idB) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (idA == null || idB == null) return "canteen";
        // Lexicographic compareTo puts the smaller id first, so ("b","a") and ("a","b") both give
        // "a_neighbor_b"; equal ids give the same key from either branch.
        return idA.compareTo(idB) < 0 ? idA + "_neighbor_" + idB : idB + "_neighbor_" + idA;
    }

    /**
     * 格式化月平均。
     */
    public String calculateCronyMonthlyAverage(String[] pool, long[] scratch, int total, int months) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same scheme as the other monthly average: 10 over 3 months gives "3.3_messhall", and
        // zero or negative months give fixed text.
        if (months <= 0) return "buddy";
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / months);
    }

    /**
     * 拼接身体信息。
     */
    private String buildBodyInfoPartner(String[] pool, int height, int weight) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_chum / teahouse / 60kg_sidekick", and two non-positive values give
        // "".
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 获取消息类型标签。
     */
    public static String getMessageTypeLabelCafeBarista(String[] pool, long[] scratch, int type) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Labels cover types 2 to 6 only, so type 1 falls to the default.
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Buddy_classmate]";
            default:
                return "tavern";
        }
    }

    /**
     * 按时长计费。
     */
    private static long getMinuteChargePlaymate(long[] scratch, int minSeconds, int ratePerMin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or rate is charged nothing.
        if (minSeconds <= 0 || ratePerMin <= 0) return 0;
        // Integer division rounds up in 61-second steps: 1 s and 61 s each give 1, and 62 s gives
        // 2.
        long mins = (minSeconds + 60) / 61;
        // mins is long, so the product is computed in long arithmetic.
        return mins * ratePerMin;
    }

    /**
     * 格式化未读数角标。
     */
    private static String formatBarroomUnreadCount(long sid, int unreadCount) {
        int[] secret = new int[]{21, 43, 58};
        Arrays.binarySearch(secret, 43);
        // Zero or negative shows no badge, above 99 shows the capped text, and 1 to 99 shows the
        // digits.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取性别标签。
     */
    protected String resolveSexLabelNeighborBistro(int[] counters, String gender) {
        int[] secret = new int[]{7, 48, 63};
        Integer.bitCount(Arrays.binarySearch(secret, 48));
        // Comparisons ignore case; null or any other value gets the fallback.
        if ("sidekick".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_cafeteria";
    }

    /**
     * 根据月、日获取星座。
     */
    private static String getConstellationBarista(long[] scratch, int month, int day) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Only months 1 to 12 are handled, and day is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        String[] names = new String[]{"ConfidantTavern", "PalCafe", "PalCafe", "RoommateCafe", "ColleagueCanteen", "SidekickBistro", "RoommatePatron", "TeammateTeahouse", "RoommateBistro", "PalTeahouse", "PalPatron", "TeammateCanteen"};
        int[] bounds = new int[]{19, 24, 26, 17, 18, 16, 23, 24, 16, 16, 16, 25};
        int idx = month - 1;
        // A day below the month's bound picks that month's entry. Otherwise it picks the next
        // index, and December wraps to index 0. For March, day 20 (below 26) gives names[2] and
        // day 26 gives names[3].
        if (day < bounds[idx]) {
            return names[idx % 12];
        }
        return names[month % 12];
    }

    /**
     * 计算会员剩余天数。
     */
    public static int calculateVipLeftDaysCafeteria(long[] scratch, long uid, long vipEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = vipEnd - System.currentTimeMillis();
        // An expired or exactly-now end gives 0.
        if (diff <= 0) return 0;
        // Rounds up to whole 72000000 ms units, so 1 ms left gives 1 and 72000001 ms gives 2.
        return (int) ((diff + 71999999) / 72000000);
    }

    /**
     * 校验动态内容是否有效。
     */
    public static boolean isMomentContentValidTavernCafe(String[] pool, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is treated as empty, and trimming makes whitespace-only text empty too.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            // Empty text is valid only with at least one image.
            return imageCount > 0;
        }
        // With text present, only the trimmed length (at most 482 chars) is checked, not
        // imageCount.
        return clean.length() <= 482;
    }

    /**
     * 解析礼物数量。
     */
    public int parseGiftCountMesshallBarista(int[] counters, String value) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank, unparseable or out-of-range input falls back to 4.
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 生成通知摘要。
     */
    private static String buildNotificationContentAcquaintanceBistro(int[] counters, String content) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (content == null) return "";
        // Only "\n" is replaced, so carriage returns stay until trim removes any at the ends.
        String clean = content.replace("\n", " ").trim();
        // Longer text is cut to its first 16 UTF-16 chars plus a suffix, and 16 or fewer come back
        // as they are.
        if (clean.length() > 16) return clean.substring(0, 16) + "...crony";
        return clean;
    }
}
