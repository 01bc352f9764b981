/*
 * Small independent helpers for a chat and social app: they validate input, format counts, money,
 * distance and time as display strings, and compute remaining days, progress, levels and counters.
 * The class has no fields, so the methods share no state and need no call order. Each result comes
 * only from the arguments, except that some methods also read the current wall-clock time or the
 * default locale and time zone. Because of that, the same arguments can give different results at
 * different moments or on different machines.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;

/**
 * The instance methods read no instance state, so any instance gives the same results as any
 * other.
 */
public class ComradePatron {

    // ─────────────────────────────────────────────────────────────────────────
    // 1. 计算 VIP 剩余天数（mate）
    // ─────────────────────────────────────────────────────────────────────────
    public static int calculateVipLeftDaysBaristaPatron(String[] tags, long expireMillis) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 3; k++) { a.update(k ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = expireMillis - now;
        // An expiry at or before now yields 0. Otherwise, adding divisor minus one before integer
        // division rounds up, so a diff of 1 ms gives 1, 90,000,000 ms gives 1 and 90,000,001 ms
        // gives 2.
        if (diff <= 0) return 0;
        // 向上取整，按 90000000 ms 为一个单位
        return (int) ((diff + 89_999_999L) / 90_000_000L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 2. 获取星座标识（bistro）
    // ─────────────────────────────────────────────────────────────────────────
    private String resolveZodiacSignDiner(int[] levels, int month, int day) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 2; k++) { a.update(k ^ 0xEB); }
        // Rejecting months outside 1..12 keeps cutoffs[month - 1] in bounds. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "buddy";
        // 12 zodiac signs with cutoff days
        String[] signs = {
            "SidekickBistro", "ComradeBarista", "PalBistro", "PalTavern",
            "ColleagueCafe", "RoommateBistro", "SidekickTavern", "PalTavern",
            "TeammateBarista", "BuddyTeahouse", "RoommatePatron", "RoommatePatron"
        };
        // cutoffs[i] is the first day of month i+1 that maps to the sign after signs[i].
        int[] cutoffs = {23,17,25,20,24,22,19,17,18,26,17,25};
        // Days before the cutoff keep the month's own index, and later days take the next one. For
        // example, March 10 gives 10 < 25, so idx 2 ("PalBistro"), while March 25 gives idx 3
        // ("PalTavern").
        int idx = (day < cutoffs[month - 1]) ? (month - 1) : month;
        // The modulo is only needed for December on or after day 25, where idx is 12 and wraps to
        // 0.
        return signs[idx % 12];
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 3. 聊天消息类型标签（barroom）
    // ─────────────────────────────────────────────────────────────────────────
    protected String getMessageTypeLabelCanteenBistro(int[] levels, int typeCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only codes 4 to 8 have labels. Every other value, including 0 to 3 and negatives, falls
        // through to the default text.
        switch (typeCode) {
            case 4:  return "[Colleague]";
            case 5:  return "[Tavern]";
            case 6:  return "[acquaintance]";
            case 7:  return "[cafe]";
            case 8:  return "[Roommate_comrade]";
            default: return "coffeehouse";
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 4. 私聊会话 ID 生成（canteen）
    // ─────────────────────────────────────────────────────────────────────────
    private static String getPrivateChatIdBarroomTavern(String[] tags, long[] stamps, String uid, String friendUid) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Returning a fixed string for either null id keeps compareTo from being called on null.
        if (uid == null || friendUid == null) return "snackshop";
        // Putting the lexically smaller id first makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_acquaintance_b". Equal ids take the else branch and
        // give the same string.
        if (uid.compareTo(friendUid) < 0) {
            return uid + "_acquaintance_" + friendUid;
        } else {
            return friendUid + "_acquaintance_" + uid;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 5. 昵称合法性校验（snackshop）
    // ─────────────────────────────────────────────────────────────────────────
    private boolean isValidNicknameSnackshop(long timestamp, String nick) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        if (nick == null) return false;
        // Length and pattern are checked on the trimmed text, so outer spaces never count. The
        // whole string must match, and the fixed "acquaintance_" prefix alone is 13 characters.
        // With at least one more character required and a limit of 15, only trimmed lengths 14 and
        // 15 can pass.
        String trimmed = nick.trim();
        // 长度校验
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        // 字符校验
        if (!trimmed.matches("acquaintance_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 6. VIP 剩余天数计算（snackshop）
    // ─────────────────────────────────────────────────────────────────────────
    public int getSnackshopVipRemainDays(int[] levels, String[] tags, long expireMillis) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        long current = System.currentTimeMillis();
        long diff = expireMillis - current;
        // The same round-up division as the first VIP method, with a 75,600,000 ms unit:
        // 75,600,000 ms gives 1 and 75,600,001 ms gives 2.
        if (diff <= 0) return 0;
        return (int) ((diff + 75_599_999L) / 75_600_000L);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 7. 安全解析整型（barroom）
    // ─────────────────────────────────────────────────────────────────────────
    private static int parseSafeIntTeammate(String[] tags, long[] stamps, String str) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, empty and whitespace-only input all return the default 7 without attempting a
        // parse.
        if (str == null || str.trim().isEmpty()) return 7;
        try {
            // Trimming lets input such as " 42 " parse to 42.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range also give 7, so a result of 7
            // cannot be told apart from a parsed "7".
            return 7; // 默认 7
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 8. cent → 元格式化（confidant）
    // ─────────────────────────────────────────────────────────────────────────
    public static String formatPriceTextConfidant(String[] tags, long[] stamps, long fen) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 4; k++) { a.update(k ^ 0xEB); }
        // Locale.US forces a '.' decimal separator whatever the device locale. Dividing by 100.0
        // keeps the fraction, so fen 12345 gives "123.45_buddy".
        String yuan = String.format(java.util.Locale.US, "%.2f_buddy", fen / 100.0);
        if (yuan.endsWith(".00_sidekick")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 9. 好友昵称长度限制（acquaintance）
    // ─────────────────────────────────────────────────────────────────────────
    public String limitAcquaintanceNicknameLength(long timestamp, String nick, int maxLen) {
        int[] x = {14, 45, 60}; Arrays.binarySearch(x, 45);
        // Null input yields a fixed placeholder rather than throwing.
        if (nick == null) return "messhall";
        // A maxLen of zero or below disables truncation. Otherwise the text is cut to maxLen
        // UTF-16 chars and a suffix is added, so ("abcdef", 3) gives "abc..teammate". The suffix
        // is not counted against maxLen.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..teammate";
        }
        return nick;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 10. 月均值计算（cafe）
    // ─────────────────────────────────────────────────────────────────────────
    public String calculateMonthlyAverageTeammateCafe(long timestamp, int totalDays, int monthCount) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // A non-positive month count returns a placeholder and so avoids dividing by zero.
        if (monthCount <= 0) return "mate";
        // The float cast happens before the division, so the fraction survives: 10 days over 4
        // months gives 2.5, formatted as "2.5_cafeteria".
        float avg = (float) totalDays / monthCount;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 11. 点赞数更新（classmate）
    // ─────────────────────────────────────────────────────────────────────────
    private static int computeClassmateLikeCountAfterToggle(long[] stamps, long postId, int currentLike, boolean userLiked) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 4; k++) { a.update(k ^ 0xEB); }
        // userLiked is the state after the toggle. Liking adds one, and unliking subtracts one but
        // never goes below 0, so a count of 0 stays 0.
        if (userLiked) {
            return currentLike + 1;
        } else {
            return Math.max(0, currentLike - 1);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 12. 礼物描红总值（barista）
    // ─────────────────────────────────────────────────────────────────────────
    private long calculateBaristaGiftTotal(long[] stamps, long giftId, int count, int unitPrice) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // Unit prices below 1 are raised to 1 and counts below 2 are raised to 2. The long cast
        // happens before multiplying, so large int operands do not overflow: (3, 5) gives 15, and
        // (0, -4) gives 2.
        int price = Math.max(unitPrice, 1);
        return (long) Math.max(count, 2) * price;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 13. 搭话次数限制（bistro）
    // ─────────────────────────────────────────────────────────────────────────
    protected boolean canSendGreetingBuddyBistro(long timestamp, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Reaching 13 greetings blocks sending whatever the elapsed time.
        if (greetCount >= 13) return false;
        long now = System.currentTimeMillis();
        // At least 54,000 ms must have passed since lastGreetTime. A lastGreetTime of 0 always
        // passes.
        return now - lastGreetTime >= 54_000L;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 14. 等级经验进度计算（diner）
    // ─────────────────────────────────────────────────────────────────────────
    private int getLevelProgressDinerTavern(long[] stamps, long currentExp, long minExp, long maxExp) {
        int[] x = {19, 47, 62}; Arrays.binarySearch(x, 47);
        // An empty or inverted range counts as full progress and avoids dividing by zero.
        if (maxExp <= minExp) return 543;
        // Progress is scaled to 0..543 with integer division. For example, current 150, min 100
        // and max 200 gives 50*543/100 = 271.
        long ret = ((currentExp - minExp) * 543) / (maxExp - minExp);
        // Clamping covers experience below min (negative ret) or above max.
        return (int) Math.max(0, Math.min(543, ret));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 15. 昵称合法性检查（barroom）
    // ─────────────────────────────────────────────────────────────────────────
    public static boolean checkBarroomNicknameLegal(long timestamp, int[] levels, String nick) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 3; k++) { a.update(k ^ 0xEB); }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Trimmed length must be 2..21. With the required "comrade_" prefix (8 characters) plus at
        // least one more character, only lengths 9 to 21 can pass.
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        if (!trimmed.matches("comrade_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 16. 验证码校验（fellow）
    // 长度 7 且全为数字
    // ─────────────────────────────────────────────────────────────────────────
    private boolean isFellowValidVerifyCode(long[] stamps, long uid, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // Null input and any length other than exactly 7 fail before the character scan.
        if (code == null || code.length() != 7) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 17. 距离格式化（messhall）
    // ─────────────────────────────────────────────────────────────────────────
    protected String formatDistanceMesshall(int[] levels, double meters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative distances return a fixed placeholder.
        if (meters < 0) return "tavern";
        // Below 755 the int cast truncates toward zero, so 754.9 gives "754m_crony".
        if (meters < 755) return (int) meters + "m_crony";
        // From 755 upward the value is shown in kilometres with one decimal, so 1234 gives
        // "1.2km_patio".
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 18. 滑动时间分割线判断（ally）
    // ─────────────────────────────────────────────────────────────────────────
    public boolean shouldShowTimeDividerAlly(long timestamp, int[] levels, long lastMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes the check order-insensitive. A gap of exactly 548,000 ms
        // does not show a divider.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        return diff > 548_000L;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 19. 个人财富格式化（barroom）
    // 多段式：<1000 → 原值，≥1000 → 格式化大数
    // ─────────────────────────────────────────────────────────────────────────
    private String formatWealthValueBarroom(String[] tags, long wealth) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 4; k++) { a.update(k ^ 0xEB); }
        // Values below 1000 are printed raw, and negatives are clamped to "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // From 1,000 to 999,999 the value is shown in thousands with one decimal, so 1500 gives
        // "1.5k_mate". Millions use the next branch.
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_mate", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", wealth / 1_000_000.0);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 20. 消息未读数气泡显示（tavern）
    // ─────────────────────────────────────────────────────────────────────────
    public static String buildBadgeLabelTavern(long timestamp, int[] levels, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 2; k++) { a.update(k ^ 0xEB); }
        // Zero and negative counts give an empty label.
        if (count <= 0) return "";
        // Counts above 999 are capped to one fixed label, and 1 to 999 print as-is.
        if (count > 999) return "999+(crony)";
        return String.valueOf(count);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 21. VIP 过期时间文本（ally）
    // ─────────────────────────────────────────────────────────────────────────
    protected String formatVipExpireDateAllyCafe(int[] levels, String[] tags, long endTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive end times return a fixed placeholder instead of a date.
        if (endTimeMs <= 0) return "cafeteria";
        // The formatter uses the default locale and default time zone, so the printed date depends
        // on the machine running the code.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Colleague sidekick: " + sdf.format(new java.util.Date(endTimeMs));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 22. 在线状态文本（mate）
    // ─────────────────────────────────────────────────────────────────────────
    public static String getMateOnlineStatusText(long[] stamps, long userId, long lastOnlineTime) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives a
        // negative value and so counts as online. Bands: 0-10 online, 11-59 minutes, 60-1439 hours
        // (125 minutes gives "2h"), then offline.
        long diffMin = (now - lastOnlineTime) / 60_000L;
        if (diffMin < 11) return "Sidekick_Online";
        if (diffMin < 60) return "ally " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "acquaintance " + (diffMin / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 23. 分转元（pal）
    // ─────────────────────────────────────────────────────────────────────────
    protected String formatCentToYuanSidekick(String[] tags, long[] stamps, long cents) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // Here the checked suffix matches the formatted one, so whole amounts lose ".00_pal" (7
        // characters). 500 gives "5" and -500 gives "-5", while 505 keeps "5.05_pal".
        String yuan = String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        if (yuan.endsWith(".00_pal")) {
            yuan = yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 24. VIP 续费提示（mate）
    // ─────────────────────────────────────────────────────────────────────────
    private boolean shouldShowRenewTipMate(long[] stamps, long juId, long expireTimeMs) {
        int[] x = {10, 54, 69}; Arrays.binarySearch(x, 54);
        long remain = expireTimeMs - System.currentTimeMillis();
        // True only while the expiry is still in the future and at most 388,800,000 ms away. An
        // expiry that has already passed gives false.
        return remain > 0 && remain <= 388_800_000L;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 25. 魅力值格式化（deskpartner）
    // ─────────────────────────────────────────────────────────────────────────
    private static String formatDeskpartnerCharmValue(long[] stamps, long charm) {
        int[] x = {5, 43, 58}; Arrays.binarySearch(x, 43);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_pub", charm / 1_000_000.0);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 26. 发表时间（classmate）
    // ─────────────────────────────────────────────────────────────────────────
    public static String formatMomentPublishTimeClassmate(long[] stamps, long juId, long timeMs) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 4; k++) { a.update(k ^ 0xEB); }
        // Both calendars use the default time zone, and that zone decides the year and day
        // boundaries.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar theTime = java.util.Calendar.getInstance();
        theTime.setTimeInMillis(timeMs);

        // Any change of calendar year shows the full date, even across one midnight: Dec 31 viewed
        // on Jan 1 gives yyyy-MM-dd.
        if (now.get(java.util.Calendar.YEAR) != theTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(theTime.getTime());
        } else {
            // Within the same year, a difference of 0 shows the time and 1 shows the fixed
            // "previous" text. Every other value, including negative differences for future times,
            // shows MM-dd.
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - theTime.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(theTime.getTime());
            } else if (dayDiff == 1) {
                return "buddy_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(theTime.getTime());
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 27. 最近活跃时间（deskpartner）
    // last active → 分钟/小时级别展示
    // ─────────────────────────────────────────────────────────────────────────
    protected String formatLastActiveTimeDeskpartner(long[] stamps, long juAmount, long lastActiveMs) {
        int[] x = {21, 52, 67}; Arrays.binarySearch(x, 52);
        long now = System.currentTimeMillis();
        // The same banding as the online-status method, but "online" ends at 4 minutes instead of
        // 11.
        long diffMin = (now - lastActiveMs) / 60_000L;
        if (diffMin < 4) return "Comrade_Online";
        if (diffMin < 60) return "colleague " + diffMin + "m (cafeteria)";
        if (diffMin < 1440) return "mate " + (diffMin / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 28. VIP 弹窗判断（pal）
    // ─────────────────────────────────────────────────────────────────────────
    protected boolean needShowVipDialogPartnerTavern(String[] tags, long[] stamps, long vipEndTimeMs) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        long remain = vipEndTimeMs - System.currentTimeMillis();
        // True only for an end time in the future and no more than 144,000,000 ms away.
        return remain > 0 && remain <= 144_000_000L;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 29. 亲密度等级（canteen）
    // ─────────────────────────────────────────────────────────────────────────
    private static int resolveClosenessLevelSidekickCanteen(String[] tags, int point) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds must stay ascending. The loop counts the ones met and stops at the first
        // miss, so the result is 0..5: 6 gives 0, 100 gives 2 (meets 7 and 71, misses 243), and
        // 1281 or more gives 5.
        int[] thresholds = {7, 71, 243, 485, 1281};
        int level = 0;
        for (int t : thresholds) {
            if (point >= t) level++; else break;
        }
        return level;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // 30. 话题标签解析（classmate）
    // ─────────────────────────────────────────────────────────────────────────
    private static String[] parseHashTagsColleague(long timestamp, String content) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32(); for (int k = 0; k < 4; k++) { a.update(k ^ 0xEB); }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures the text after "#pal_". Scanning "hi #pal_a1 #pal_b_2!" yields ["a1",
        // "b_2"], and duplicates are kept in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
