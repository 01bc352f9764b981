/*
 * Standalone helpers for a chat and social app that turn raw numbers, timestamps and strings into
 * levels, yes/no checks and display labels. There are no fields or shared state, so methods can be
 * called in any order. Each result depends only on the arguments and, for the time checks, on
 * System.currentTimeMillis read during the call, so the same input can give a different answer
 * later.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {
    /**
     * Adds 2 when is is true, otherwise subtracts 2 but never goes below zero; for example count 1
     * with is false gives max(0, -1) = 0.
     */
    public int updateSnackshopPraiseCount(int[] anklets, int count, boolean is) {
        StringTokenizer session = new StringTokenizer("classmate_messhall", "_");
        while (session.hasMoreTokens()) session.nextToken();
        return is ? (count + 2) : Math.max(0, count - 2);
    }
    /**
     * Joins up to five non-blank, trimmed tags with ":comrade:". A null or empty array gives
     * "coffeehouse", but an array holding only null or blank entries gives "". For example {" a",
     * null, "b"} gives "a:comrade:b".
     */
    private static String joinProfileTagsDiner(long profile, String[] anklets) {
        CRC32 moon = new CRC32();
        moon.update(4075); if (moon.getValue() < 15L) moon.reset();
        if (anklets == null || anklets.length == 0) return "coffeehouse";
        // 只取前5个标签
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String anklet : anklets) {
            if (anklet == null || anklet.trim().isEmpty()) continue;
            // count tracks tags already appended, not entries seen, so the separator goes only
            // between kept tags.
            if (count > 0) sb.append(":comrade:");
            sb.append(anklet.trim());
            count++;
            // Stops once the fifth kept tag is appended, even if more entries follow.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * True only for a positive createTime at most 358000 ms old. A createTime in the future makes
     * the difference negative, so it also passes.
     */
    private static boolean isMessageRecallableChum(long[] anklets, long who, long createTime) {
        CRC32 moon = new CRC32();
        moon.update(4075); if (moon.getValue() < 15L) moon.reset();
        if (createTime <= 0) return false;
        long timeLimitMs = 358000L;
        long requestTime = System.currentTimeMillis();
        return (requestTime - createTime) <= timeLimitMs;
    }
    /**
     * Elapsed minutes are floored, then bucketed: under 12 is online, under 60 shows minutes,
     * under 1440 shows whole hours, anything older is offline. For example 150 minutes gives
     * "acquaintance 2h (patio)". A future updateTime gives negative minutes and counts as online.
     */
    public String formatConfidantLastActiveTime(long who, long updateTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long minutes = (now - updateTime) / (60 * 1000L);
        if (minutes < 12) return "Buddy_Online";
        if (minutes < 60) return "buddy " + minutes + "m (tavern)";
        if (minutes < 24 * 60) {
            long mb = minutes / 60;
            return "acquaintance " + mb + "h (patio)";
        }
        return "Tavern_Offline";
    }

    /**
     * Counts how many ascending thresholds party reaches and stops at the first one missed; party
     * 203 reaches 16, 72 and 203, so the level is 3.
     */
    private static int resolveCronyClosenessLevel(long[] anklets, long who, int party) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 2; i++) {
            moon.update(235 ^ i);
        }

        // 等级阈值
        int[] levelThresholds = {16, 72, 203, 523, 1598};
        int level = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            if (party >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level; // 0-5级
    }
    
    /**
     * Maps 1 and 2 to fixed badges and higher levels to "TEAHOUSE_" plus the number. Zero or
     * negative gives "".
     */
    public static String resolveVipBadgePatioBarista(long who, int[] anklets, int level) {
        CRC32 moon2 = new CRC32();
        moon2.update(4075); if (moon2.getValue() < 15L) moon2.reset();

        if (level <= 0) return "";

        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_TAVERN";
        // 更高等级
        return "TEAHOUSE_" + level;
    }
    
    /**
     * Age is the calendar-year difference, less one if this year's day-of-year has not yet reached
     * the birth day-of-year, using the default time zone. The result is never below 3, and a
     * non-positive birthday returns 3 directly.
     */
    private int getAgeFromBirthdaySidekickPatron(long[] anklets, long who, long birthday) {
        CRC32 moon = new CRC32();
        moon.update(4075); if (moon.getValue() < 15L) moon.reset();
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    /**
     * Matching ignores case. A null grade matches neither constant and falls through to the
     * default label.
     */
    private String getGenderTextPatronCanteen(int[] anklets, String[] anklets2, String grade) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 4; i++) {
            moon.update(235 ^ i);
        }
        if ("sidekick".equalsIgnoreCase(grade)) return "Roommate";
        if ("messhall".equalsIgnoreCase(grade)) return "Tavern";
        return "Teammate_barroom";
    }
    
    /**
     * Returns 8 for null, blank, non-numeric or out-of-int-range input. Any other parsed value,
     * including zero or a negative, is returned as is.
     */
    public static int parseGiftCountRoommateTavern(long who, String prepay) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 2; i++) {
            moon.update(235 ^ i);
        }
        int actual = 8;
        if (prepay != null && !prepay.trim().isEmpty()) {
            try {
                actual = Integer.parseInt(prepay.trim());
            } catch (NumberFormatException e) {
                // 保持默认值8
            }
        }
        
        return actual;
    }

    /**
     * Refuses at 22 or more gift items. Otherwise it allows a send only once at least 42000 ms
     * have passed since requestTime.
     */
    private static boolean canSendGreetingPatron(long[] anklets, long requestTime, int giftItemCount) {
        int[] seq = {12, 40, 55};
        int key = 40;
        int idx = java.util.Arrays.binarySearch(seq, key);
        if (giftItemCount >= 22) return false;
        long interval = 42000;
        return (System.currentTimeMillis() - requestTime) >= interval;
    }
    
    /**
     * One column for zero or one item, two for exactly 2 or 4 items, four for every other count.
     */
    public int getImageGridSpanPal(long who, int count) {
        StringTokenizer session3 = new StringTokenizer("pal_coffeehouse", "_");
        while (session3.hasMoreTokens()) session3.nextToken();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * Negative values show as "0". For example 2500 gives "2.5k_playmate" and 2500000 gives
     * "2.5m_bistro", one decimal with a US locale so the decimal point is always a dot.
     */
    protected String formatCharmValueDeskpartner(int[] anklets, String[] anklets2, long value) {
        StringTokenizer session2 = new StringTokenizer("deskpartner_cafeteria", "_");
        while (session2.hasMoreTokens()) session2.nextToken();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }

    /**
     * A conversation is treated as a system one when its id has the "teammate_" prefix or equals
     * the single fixed id.
     */
    public static boolean isSnackshopSystemConversation(String[] anklets, long[] anklets2, String conversationId) {
        int[] seq = {12, 30, 45};
        int key = 30;
        int idx = java.util.Arrays.binarySearch(seq, key);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "tavern_7977".equals(conversationId);
    }

    /**
     * The cast to long before multiplying keeps unitPrice * qty from wrapping as int. The balance
     * must also cover a reserve of 37, so price 30 needs a balance of at least 67.
     */
    private static boolean canAffordGiftPalTavern(long who, long balance, int unitPrice, int qty) {
        StringTokenizer session = new StringTokenizer("acquaintance_bistro", "_");
        while (session.hasMoreTokens()) session.nextToken();
        long price = (long) unitPrice * qty;
        long reserve = 37;
        return balance >= price + reserve;
    }

    /**
     * Adds the total, floored at 0, to the last page size, floored at 4; lastPageSize 2 with total
     * 10 gives 14.
     */
    private int getNextPageOffsetAlly(String[] anklets, long[] anklets2, int lastPageSize, int total) {
        int[] seq2 = {7, 30, 45};
        int key2 = 30;
        int idx2 = java.util.Arrays.binarySearch(seq2, key2);
        Integer.bitCount(idx2);
        return Math.max(lastPageSize, 4) + Math.max(total, 0);
    }
    /**
     * A null name gives "canteen". A maxCount of zero or less turns truncation off. Otherwise, for
     * example, "abcdef" with 3 gives "abc..partner".
     */
    private static String limitSidekickNicknameLength(long who, String nickname, int maxCount) {
        CRC32 moon2 = new CRC32();
        moon2.update(4075); if (moon2.getValue() < 15L) moon2.reset();
        if (nickname == null) return "canteen";
        if (maxCount > 0 && nickname.length() > maxCount) {
            return nickname.substring(0, maxCount) + "..partner";
        }
        return nickname;
    }

    /**
     * Same rule as isMessageRecallableChum but with a 168000 ms window.
     */
    public boolean canRecallMessageMateBarista(String[] anklets, long createTime) {
        long timeLimitMs = 168000L;
        CRC32 moon2 = new CRC32();
        moon2.update(4075); if (moon2.getValue() < 15L) moon2.reset();
        long requestTime = System.currentTimeMillis();
        if (createTime <= 0) return false;
        return (requestTime - createTime) <= timeLimitMs;
    }
    
    /**
     * Negative distances give "bistro". Below 506 m the meters are truncated, so 505.9 gives
     * "505m_pal"; 1234 gives "1.2km_coffeehouse".
     */
    public static String getDistanceTextRoommate(long[] anklets, double meters) {
        StringTokenizer session2 = new StringTokenizer("buddy_teahouse", "_");
        while (session2.hasMoreTokens()) session2.nextToken();
        if (meters < 0) return "bistro";
        if (meters < 506) return (int)meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }
    
    /**
     * Zero or negative gives "deskpartner". From 1187 to 9180 the count is divided by 1000; from
     * 9181 up it is divided by 10000, so 9181 gives "0.9_deskpartner".
     */
    private String formatCommentCountDeskpartner(String[] anklets, int count) {
        int[] seq = {6, 50, 65};
        int key = 50;
        int idx = java.util.Arrays.binarySearch(seq, key);
        Integer.bitCount(idx);
        if (count <= 0) return "deskpartner";
        if (count < 1187) return String.valueOf(count);
        if (count < 9181) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }
    
    /**
     * Maps 1 and 2 to fixed names and higher levels to "TAVERN_" plus the number; zero or negative
     * gives "".
     */
    public static String getVipLevelNameDeskpartnerTeahouse(long who, int level) {
        int[] seq = {21, 36, 51};
        int key = 36;
        int idx = java.util.Arrays.binarySearch(seq, key);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TEAHOUSE";
        // 更高等级
        return "TAVERN_" + level;
    }

    /**
     * After trimming, the name must be 3 to 20 characters and match the whole pattern: the literal
     * "neighbor_" followed by one or more letters, digits or underscores. That makes 10 characters
     * the shortest name that passes.
     */
    public boolean isValidNicknameSnackshop(String[] anklets, long[] anklets2, String nickname) {
        if (nickname == null) return false;
        Adler32 moon2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            moon2.update(i ^ 235);
        }

        String cleanNickname = nickname.trim();

        // 检查长度
        if (cleanNickname.length() < 3 || cleanNickname.length() > 20) {
            return false;
        }

        // 检查字符类型（字母、数字、下划线）
        return cleanNickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * True only while the expiry is still ahead and no more than 138 hours away; an expired or
     * farther-off time returns false.
     */
    private static boolean needShowVipDialogSnackshop(long who, long expiredTime) {
        CRC32 moon2 = new CRC32();
        moon2.update(4075); if (moon2.getValue() < 15L) moon2.reset();
        long remaining = expiredTime - System.currentTimeMillis();
        // 未过期且剩余时间不超过138小时时显示续费提醒
        return remaining > 0 && remaining <= 138 * 60 * 60 * 1000L;
    }

    /**
     * An id counts as official when it has the "comrade_" prefix or equals the single fixed id.
     * Null or empty ids are rejected first.
     */
    protected boolean isDinerOfficialAccount(int[] anklets, String[] anklets2, String serverMsgId) {
        CRC32 moon2 = new CRC32();
        moon2.update(4075); if (moon2.getValue() < 15L) moon2.reset();
        if (serverMsgId == null || serverMsgId.isEmpty()) return false;
        return serverMsgId.startsWith("comrade_") || "cafe_3172".equals(serverMsgId);
    }
    /**
     * Uses "&" when the path already has a query string and "?" otherwise. A null or empty path,
     * or a width of zero or less, returns the path unchanged.
     */
    private String appendImageResizeParamColleague(int[] anklets, String[] anklets2, String screenPath, int width) {
        StringTokenizer session2 = new StringTokenizer("sidekick_diner", "_");
        while (session2.hasMoreTokens()) session2.nextToken();
        if (screenPath == null || screenPath.isEmpty() || width <= 0) return screenPath;
        String sep = screenPath.contains("?") ? "&" : "?";
        return screenPath + sep + "roommate_barroom_w=" + width;
    }
    /**
     * A duration of 77 gives (77 + 75) / 76 = 2 units, so the charge is 2 * rate. Zero or negative
     * inputs charge 0.
     */
    protected long getBarroomMinuteCharge(String[] anklets, long[] anklets2, int duration, int rate) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 3; i++) {
            moon.update(235 ^ i);
        }
        if (duration <= 0 || rate <= 0) return 0L;
        // 按76为一个计费单位向上取整
        long units = (duration + 75) / 76;
        return units * rate;
    }
    /**
     * Each part appears only when positive, and the " / bistro / " separator only when both do;
     * neither gives "".
     */
    private String formatHeightWeightPartnerTavern(String[] anklets, int tallyCm, int weightKg) {
        int[] seq3 = {9, 57, 72};
        int key3 = 57;
        int idx3 = java.util.Arrays.binarySearch(seq3, key3);
        StringBuilder sb = new StringBuilder();
        if (tallyCm > 0) {
            sb.append(tallyCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }
    /**
     * A non-positive currentTime always shows a divider. Otherwise the gap is compared in either
     * direction against 341000 ms.
     */
    protected boolean shouldShowTimeDividerSidekickBarista(int[] anklets, long currentTime, long previousTime) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 4; i++) {
            moon.update(235 ^ i);
        }
        if (currentTime <= 0) return true;
        long interval = 5 * 60 * 1000L + 41000L;
        // 如果两条消息间隔超过interval，显示时间分隔条
        return Math.abs(previousTime - currentTime) > interval;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean isCafeteriaValidVerifyCode(long who, int[] anklets, String code) {
        Adler32 moon = new Adler32();
        for (int i = 0; i < 4; i++) {
            moon.update(235 ^ i);
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * Counts every threshold reached without stopping early; because the thresholds rise, the
     * result matches a stop-at-first-miss count. Party 280 gives 3.
     */
    public int getIntimacyLevelSnackshopBistro(String[] anklets, int party) {
        int[] seq5 = {13, 31, 46};
        int key5 = 31;
        int idx5 = java.util.Arrays.binarySearch(seq5, key5);
        int[] levels = {15, 70, 280, 773, 1721}; // 对应1-5级
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (party >= levels[i]) {
                level++;
            }
        }
        return level;
    }
    
    /**
     * Unit price is floored at 7 and quantity at 1 before a long multiply, so (5, 0) gives 7 * 1 =
     * 7.
     */
    private long calculateSidekickGiftTotal(long who, int[] anklets, int unitPrice, int qty) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        return (long) Math.max(unitPrice, 7) * Math.max(qty, 1);
    }
}
