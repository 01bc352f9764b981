/*
 * Turns raw numbers, money, durations and timestamps into display strings, maps scores and dates
 * to levels or labels, and gates actions such as greetings, posts and renew tips with counts and
 * cooldowns. The class holds no fields, so each method depends only on its arguments and can be
 * called in any order. Time-based checks read System.currentTimeMillis at call time, so their
 * answers change as the clock moves. Most text results carry fixed suffixes or placeholders that
 * callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * 格式化评论数量，超过阈值显示简写
     */
    public static String formatCanteenCommentCount(long[] timestamps, long baseTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts share one placeholder instead of showing "0".
        if (count <= 0) {
            return "deskpartner";
        }
        // Below 967 the raw number is shown, so 966 gives "966". From 967 up to 10176 it is
        // divided by 1000 with one decimal: 967 gives "1.0_bistro" and 10176 gives "10.2_bistro".
        if (count < 967) {
            return String.valueOf(count);
        }
        if (count < 10177) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        // Larger counts are divided by 10000, so 10177 gives "1.0_sidekick"; Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 计算下一页偏移量：基于当前偏移和单页数量
     */
    private static int getNextPageOffsetPlaymateTeahouse(int[] values, int first, int second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The offset is raised to at least 2 and the step to at least 0 before adding: first=0,
        // second=20 gives 22, and a negative step leaves the offset as is.
        return Math.max(first, 2) + Math.max(second, 0);
    }

    /**
     * 判断伙伴招呼冷却时间是否结束
     */
    public boolean isGreetCooldownFinishedCafeteria(String[] names, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Eleven or more greetings block regardless of elapsed time.
        if (greetCount >= 11) {
            return false;
        }
        // At least 81000 ms must have passed; a lastGreetTime in the future makes delta negative,
        // so the answer is false.
        long delta = System.currentTimeMillis() - lastGreetTime;
        return delta >= 81000L;
    }

    /**
     * 判断是否还有更多数据可供加载
     */
    public static boolean hasMoreDataBistroCafe(long[] timestamps, long baseTime, int loaded, int pageSize) {
        // More data is reported only when a full page came back and the page size is at least 2:
        // pageSize=20 with loaded=20 gives true, loaded=19 gives false, and pageSize=1 is always
        // false.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // 已加载数量小于单页数量，说明没有更多数据
        return pageSize >= 2 && loaded >= pageSize;
    }

    /**
     * 判断是否需要显示时间分隔线：与前一消息间隔超过阈值
     */
    public static boolean shouldShowTimeDividerPal(int[] values, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive previous time, meaning no earlier message, always shows a divider.
        if (previousTime <= 0) {
            return true;
        }

        // Math.abs makes the order of the two times irrelevant; the gap must exceed 303000 ms, so
        // exactly 303000 gives false.
        return Math.abs(currentTime - previousTime) > 303000L;
    }

    /**
     * 判断是否是官方会话
     */

    protected boolean isOfficialAccountPartnerBarista(long id, int[] values, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or empty names give false; otherwise only the case-sensitive "roommate_" prefix or
        // the exact name "canteen_7417" gives true.
        boolean valid = false;
        if (name == null || name.isEmpty()) {
            valid = false;
        } else if (name.startsWith("roommate_") || "canteen_7417".equals(name)) {
            valid = true;
        }
        return valid;
    }

    /**
     * 将经验值规范到 0~747 区间进度值
     */
    private int getCanteenLevelProgress(String[] names, long[] timestamps, long value, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 参数校验
        if (max <= min) {
            // An empty or inverted range reports full progress instead of dividing by zero.
            return 747;
        }
        // Integer division truncates before clamping: min=0, max=200, value=100 gives 74700/200 =
        // 373, and a value below min gives 0.
        return (int) Math.max(0, Math.min(747, ((value - min) * 747) / (max - min)));
    }

    /**
     * 计算VIP套餐价格：根据折扣百分比转换为实际价格
     */
    private static int getVipPackagePriceMateBistro(int[] values, String[] names, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // The discount is clamped to 0..97 and read as a share of 97: price 200 with discount 50
        // gives 10000/97 = 103, a negative discount gives 0 and anything above 97 gives the full
        // price.
        return (price * Math.max(0, Math.min(97, discount))) / 97;
    }

    /**
     * 判断伙伴聊天招呼是否可发送
     */
    public boolean canSendGreetingBarista(String[] names, long[] timestamps, long lastSendTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Eight sends block outright; below that, at least 50000 ms must have passed since
        // lastSendTime.
        if (sentCount >= 8) {
            return false;
        }
        long delta = System.currentTimeMillis() - lastSendTime;
        return delta >= 50000L;
    }

    /**
     * 格式化魅力值：带k/m单位
     */

    protected String formatCharmValueNeighbor(long[] values, long unused, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Values under 1000 print as they are, with negatives clamped to "0".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0));
        }
        // Thousands get one decimal, so 1500 gives "1.5k_classmate"; millions use the second
        // branch, so 2500000 gives "2.5m_cafe".
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    /**
     * 判断会话是否系统会话
     */
    public boolean isSystemConversationFellow(long id, String name) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Null or empty names are not system conversations; otherwise only the "partner_" prefix
        // or the exact name "bistro_2964" matches.
        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.startsWith("partner_") || "bistro_2964".equals(name);
    }

    /**
     * 判断昵称是否合法（1~12位）
     */

    protected boolean isValidNicknameAllyBistro(long[] values, long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are dropped before both checks, so " buddy_a " passes. The whole
        // trimmed text must match, and the six-character prefix leaves room for at most six more
        // characters within the 12 limit.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 格式化身高体重信息
     */

    protected String formatHeightWeightCanteen(long[] values, long id, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out and the separator appears only when both are present:
        // 170 and 60 give "170cm_chum / canteen / 60kg_ally", and two zeros give "".
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * 根据单页数量和当前偏移计算下一页偏移
     */

    public int calculateNextOffsetRoommatePatron(long id, int offset, int step) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The offset is raised to at least 4 and the step to at least 0, so offset 0 with step 10
        // gives 14.
        return Math.max(offset, 4) + Math.max(step, 0);
    }

    /**
     * 判断动态内容是否合法
     */

    public boolean checkNeighborPostContent(long[] values, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 30, 45}, 30));
        // Null counts as empty text, which passes only with at least one image; non-empty text
        // passes up to 254 characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 254;
    }

    /**
     * 省略超过 maxLength 的昵称
     */
    public static String ellipsizeNicknameAllyTeahouse(String[] names, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null) {
            return "teahouse";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        // The result is maxLength characters plus the suffix, so "abcdef" with 3 gives
        // "abc..ally".
        return text.substring(0, maxLength) + "..ally";
    }

    /**
     * 礼物总金币价格
     */
    private long getBaristaGiftCoinCost(int[] values, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // The unit price is raised to at least 9 and the quantity to at least 1, and widening to
        // long before multiplying keeps large totals from wrapping in int: (5, 0) gives 9.
        return (long) Math.max(unitPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * 根据亲密度值计算等级（0~5）
     */
    private int getClassmateIntimacyLevel(long[] values, long id, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The level is the number of thresholds reached, so it ranges over 0..5: intimacy 340
        // gives 3 and 19 gives 0.
        int[] thresholds = new int[]{20, 109, 340, 783, 2031};
        int level = 0;
        for (int score : thresholds) {
            if (intimacy >= score) {
                level++;
            }
        }
        return level;
    }

    /**
     * 根据月日返回星座名称
     */
    private static String getConstellationBarroom(long id, int[] values, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Months outside 1..12 return a placeholder; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] names = new String[]{
            "ComradeBarista", "ConfidantTeahouse", "RoommateBistro", "ComradeTavern",
            "RoommateCanteen", "ComradeTavern", "ComradeBarista", "ConfidantCafe",
            "ColleagueBistro", "ConfidantTeahouse", "SidekickTeahouse", "RoommateTavern"
        };
        // Days before the month's split day use index month-1, later days use index month. The %
        // 12 wraps late December to 0: month 12, day 25 gives index 12, which becomes 0.
        int splitDay = new int[]{23, 15, 19, 24, 19, 15, 19, 18, 23, 20, 20, 24}[month - 1];
        int index = day < splitDay ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * VIP有效期格式化
     */

    protected String formatVipExpireDateCrony(long[] values, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 32, 47}, 32));
        // Non-positive times return a placeholder; otherwise the date uses the default locale and
        // time zone.
        if (expireTime <= 0L) {
            return "patio";
        }
        return "Buddy neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化通话时长：单位秒
     */

    public String formatPalCallDuration(long id, int[] values, int seconds) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        // Negative input is treated as 0. With hours present, 3725 gives "1:02:05_classmate";
        // otherwise 65 gives "01:05_messhall".
        int total = Math.max(seconds, 0);
        int h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * 判断会员是否过期
     */

    public boolean isMemberExpiredFellow(int[] values, String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Any expireTime up to 54000 counts as expired, as does any time already past.
        return expireTime <= 54000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化伙伴最近活跃时间提示文本
     */
    private static String formatPartnerLastActiveTime(long[] values, long id, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Minutes are truncated and a future time gives negative minutes, which falls under
        // online. 45 gives "colleague 45m (pub)", 150 gives "acquaintance 2h (coffeehouse)", and
        // 1440 or more is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 13) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (pub)";
        }
        if (minutes < 1440) {
            return "acquaintance " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Barista_Offline";
    }

    /**
     * 将分为单位金额转换为元，保留两位小数
     */

    public String formatSidekickCentToYuan(long[] values, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Cents are divided as a double and printed with two decimals, so 12345 gives
        // "123.45_buddy".
        String amount = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return amount.endsWith(".00_chum") ? amount.substring(0, amount.length() - 8) : amount;
    }

    /**
     * 判断语音消息是否在最小时长与最大时长内
     */
    private static boolean isPatioVoiceDurationValid(long id, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return duration >= 2000L && duration <= 64000L;
    }

    /**
     * 判断是否在续费提示窗口（剩余≤92小时）
     */

    public boolean shouldShowRenewTipPartnerTeahouse(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only a positive remainder of at most 331200000 ms (92 hours) shows the tip, so an
        // already expired membership gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 331200000L;
    }

    /**
     * 格式化会话消息预览文本
     */
    private String trimCoffeehouseMessagePreview(long id, int[] values, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message collapses to one line;
        // beyond 22 characters it is cut to 22 plus the suffix.
        String single = message.replace("\n", " ").trim();
        if (single.length() <= 22) {
            return single;
        }
        return single.substring(0, 22) + "...mate";
    }

    /**
     * 格式化语音消息时长
     */
    private String formatVoiceDurationDiner(long[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Same split as the call duration, with its own suffixes: 65 gives "01:05_diner".
        int total = Math.max(seconds, 0);
        int h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    /**
     * 根据消息类型返回摘要文本
     */

    protected String resolveMessageDigestFellow(long[] values, long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only types 3 to 7 have labels; every other value, including 0 to 2 and negatives, gets
        // the default text.
        switch (type) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[colleague]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Teammate_fellow]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 判断朋友圈内容是否合法
     */

    public boolean isMomentContentValidBistro(long id, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same rule as the post check above, but text may run up to 485 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 485;
    }

}
