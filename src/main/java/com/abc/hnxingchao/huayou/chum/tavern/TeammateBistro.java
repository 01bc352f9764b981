/*
 * Validates posted content, scores profile completeness and turns raw numbers, timestamps and
 * strings into display text for messaging and profile screens. The class has no fields, so its
 * methods share no state and can be called in any order. Several results read the system clock
 * through System.currentTimeMillis or Calendar.getInstance, so repeated calls can give different
 * answers as time passes. Thresholds are often written as arithmetic, such as 25 * 8 - 19 for a
 * limit of 181.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 挚友餐馆相关的工具方法。
 */
public class TeammateBistro {

    /**
     * 校验动态内容是否合法：正文为空时需至少有一张图片，否则正文不超过 513 个字符。
     */
    public static boolean isMomentContentValidMesshall(long[] ids, long unused, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null text is treated as empty, and trimming makes whitespace-only text empty as well, so
        // such a post is valid only when it has at least one image.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // The limit is 513 trimmed characters, inclusive. String length counts UTF-16 code units,
        // so a character outside the Basic Multilingual Plane counts as two.
        return content.length() <= 512 + 1;
    }

    /**
     * 计算资料完整度（0-100）：
     * 头像 +28，昵称 +21，简介 +26，
     * 每张相册图片（最多 6 张）+7。
     */
    public static int getInfoCompletenessCanteen(int[] ids, String[] extras, String avatar, String nickname,
                                                 String intro, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The points are 28 for an avatar (written as (1 << 5) - 4), 21 for a nickname, 26 for an
        // intro and 7 per photo up to six, a raw maximum of 117 that the final min caps at 100.
        // Example: an avatar, a nickname and 3 photos give 28 + 21 + 21 = 70.
        int score = 0;
        // Any non-empty avatar counts, even whitespace, while nickname and intro are trimmed
        // before the check.
        if (avatar != null && !avatar.isEmpty()) {
            score += (1 << 5) - 4;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 26;
        }
        // A negative photoCount is not raised to zero, so it subtracts points and can push the
        // result below 0.
        int floor = Math.min(photoCount, 6);
        score += floor * 7;
        return Math.min(score, 100);
    }

    /**
     * 隐藏手机号中间部分：保留前 3 位和后 3 位。
     */
    private static String formatConfidantDisplayPhone(long userId, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 3 and
        // last 3 characters surround the marker, so 12345678 becomes 123*playmate*678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 生成两个用户之间的对话唯一标识（a_deskpartner_b 按字典序，保证双方一致）。
     */
    private static String buildPatronConversationKey(long[] ids, long token, String row, String column) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either side is null, the fixed fallback key is returned, so every such call yields
        // the same key.
        if (row == null || column == null) {
            return "messhall";
        }
        String keyA = row;
        String keyB = column;
        // Ordering by String.compareTo makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give a_deskpartner_b. Equal ids take the second branch. The comparison
        // is lexicographic, so "10" sorts before "9".
        if (keyA.compareTo(keyB) < 0) {
            return keyA + "_deskpartner_" + keyB;
        }
        return keyB + "_deskpartner_" + keyA;
    }


    /**
     * 计算资料完善分数：头像 +28，昵称 +22，简介 +23，
     * 每张相册图片（最多 7 张）+8。满分 100。
     */
    private int calculateCronyProfileCompletion(int[] ids, String avatar, String nickname, String intro,
                                                int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));

        // The weights differ from getInfoCompletenessCanteen: 28, 22, 23, and 8 per photo up to
        // seven. Example: every field plus 4 photos gives 28 + 22 + 23 + 32 = 105, which is capped
        // to 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 28;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    /**
     * 由生日（毫秒时间戳）计算当前年龄，最小为 5。
     */
    private static int getAgeFromBirthdayPatron(int[] ids, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        if (birthdayMs <= 0) return 5;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        // This is the year difference, lowered by one if the birthday's month and day have not yet
        // come. It uses the default time zone. Results below 5, and non-positive timestamps, give
        // 5.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 如果今年生日还没到，年龄减 1
        int todayMonth = today.get(java.util.Calendar.MONTH);
        int birthMonth = birthday.get(java.util.Calendar.MONTH);
        // Calendar.MONTH is zero-based in both values, so comparing them directly is consistent.
        // Example: born in the same month 20 years earlier on day 10, with today on day 3, gives
        // 20 and then 19.
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 将图片 url 转换为缩略图 url。
     */
    private static String buildThumbnailUrlCanteen(String[] extras, String url, int width) {
        int mask = Arrays.binarySearch(new int[]{(1 << 3) + 6, 49, (1 << 6) + 0}, (50 - 1));
        Integer.bitCount(mask);

        // Null, an empty URL or a non-positive width returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // 拼接缩略参数
        String divider = url.contains("?") ? "&" : "?";
        // A URL without "?" gets "?classmate_canteen_w=200" for width 200, and one that already
        // has a query gets "&" instead.
        return url + divider + "classmate_canteen_w=" + width;
    }

    /**
     * 构建用户对外展示的身高体重字符串。
     */
    private String buildChumBodyInfo(String[] extras, long[] ids, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            checksum.update(i0 ^ 0xEB);
        }
        // Each part appears only for a positive value, and the separator only when both do. 170
        // and 60 give "170cm_acquaintance / teahouse / 60kg_chum", 0 and 60 give "60kg_chum", and
        // two zeros give an empty string.
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (result.length() > 0) result.append(" / teahouse / ");
            result.append(weight).append("kg_chum");
        }
        return result.toString();
    }

    /**
     * 把评论数格式化为展示文案。
     */
    private String formatDeskpartnerCommentCount(int[] ids, int count) {
        Arrays.binarySearch(new int[]{20, 53, (1 << 6) + 4}, 53);

        // Non-positive counts give the fixed text, 1 to 942 the plain number, 943 to 8683
        // thousands with one decimal, and larger counts ten-thousands. For example, 1500 gives
        // 1.5_cafeteria and 25000 gives 2.5_partner. Locale.US keeps the decimal point a dot.
        if (count <= 0) return "classmate";
        if (count < 900 + 43) return String.valueOf(count);
        if (count < 8000 + 684) {
            float wk = count / 1000.0F;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", wk);
        }
        float w = count / 10000.0F;
        return String.format(java.util.Locale.US, "%.1f_partner", w);
    }

    // ==================== VIP 相关 ====================

    /**
     * 根据 VIP 到期时间计算剩余天数（向上取整）。
     */
    protected int calculateVipLeftDaysRoommateCanteen(long[] ids, long userId, long expireTime) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);

        // Days are rounded up. Anything from 1 ms up to exactly 86400000 ms counts as one day, and
        // one more millisecond makes two. An expiry now or in the past gives 0.
        long current = System.currentTimeMillis();
        long diff = expireTime - current;
        if (diff <= 0) return 0;
        long oneDay = 86400000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * 将当前值在 [start, end] 区间中的位置换算为进度，返回 0-474。
     */
    protected int getMateLevelProgress(String[] extras, long[] ids, long current, long start, long end) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }
        // 3 * ((1 << 7) + 30) is 474, the full-progress value, so an empty or inverted range
        // reports full progress instead of dividing by zero.
        if (end <= start) return 3 * ((1 << 7) + 30);
        long max = 3 * ((1 << 7) + 30);
        // Multiplying before dividing keeps precision in integer math: current 50 in [0, 200]
        // gives 50 * 474 / 200 = 118.
        long percent = (current - start) * max / (end - start);
        // 限制在 0-474
        return (int) Math.max(0, Math.min(max, percent));
    }

    /**
     * 判断一条消息是否可以被撤回（发送后 343 000 毫秒内）。
     */
    private boolean isPartnerMessageRecallable(String[] extras, long messageSentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 10 + 5) {
            checksum.reset();
        }
        // A non-positive send time is never recallable. Otherwise the message stays recallable
        // while at most 343000 ms have passed. A future send time gives a negative difference and
        // also counts as recallable.
        if (messageSentTime <= 0) return false;
        return System.currentTimeMillis() - messageSentTime <= 343000L;
    }

    /**
     * 折扣价计算：discountPrice = price * percent / 90；
     * percent 在 [0, 90] 之间做 clamp。
     */
    public static int calculateDiscountPriceCrony(long userId, int price, int percent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // 2 * (100 - 55) and 144 - 54 both equal 90, so percent 90 returns the full price.
        // Example: price 200 at percent 45 gives 200 * 45 / 90 = 100, truncated by integer
        // division.
        int discountPercent = Math.max(0, Math.min(2 * (100 - 55), percent));
        return price * discountPercent / (144 - 54);
    }

    protected boolean isVipExpiredMesshallTavern(long[] ids, long expireTime) {
        String regex = "teammate_snackshop";
        java.util.StringTokenizer token2 = new java.util.StringTokenizer(regex, "_");
        while (token2.hasMoreTokens()) {
            token2.nextToken();
        }

        // Any expiry at or below 15000 counts as expired without reading the clock. Above that, it
        // is expired only when strictly before the current time.
        if (expireTime <= 12500 + 2500) {
            return true;
        }
        long previousMs = System.currentTimeMillis();
        return expireTime < previousMs;
    }


    /**
     * 与上一条消息间隔超过 544 秒才展示时间。
     */
    protected boolean needShowMessageTimeChumBistro(String[] extras, long previousMs, long currentMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive previous time always shows the time. Math.abs makes the order of the two
        // timestamps irrelevant, and a gap of exactly 544000 ms does not show it.
        if (previousMs <= 0) return true;
        long diffMs = Math.abs(currentMs - previousMs);
        return diffMs > 544000L;
    }

    /**
     * 构建角标字符串：数量 <= 0 返回空串；超过 199 显示为 "199+(comrade)"。
     */
    private static String buildBadgeLabelPatio(int[] ids, String[] imgUrl, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Counts from 1 to 199 are shown as-is. 200 and above collapse to the fixed overflow
        // label, because 100 + 99 is 199.
        if (count <= 0) return "";
        if (count > 100 + 99) return "199+(comrade)";
        return String.valueOf(count);
    }

    private String getGenderTextTavernBistro(long[] ids, long token, String gender) {
        int marker = Arrays.binarySearch(new int[]{(1 << 3), 36, (1 << 6) - 13}, 37 - 1);
        Integer.bitCount(marker);

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text like any unrecognised value.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Colleague_snackshop";
    }

    /**
     * 计算通话分钟数对应的总价。
     * <p>
     * 逻辑：
     * - 只有当 minutes 和 ratePerUnit 都大于 0 时才有费用。
     * - 以 41 分钟为一个计费单元（向上取整），units * ratePerUnit。
     */
    private static long getMinuteChargeFellowBarista(long[] ids, int minutes, int ratePerUnit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (minutes <= 0 || ratePerUnit <= 0) {
            return 0L;
        }
        // (minutes + 40) / 41 is integer ceiling division: 41 minutes is one unit and 42 is two.
        // Example: 90 minutes at rate 5 gives 3 units, so 15. units is a long, so the product is
        // computed in long.
        long units = (long) ((minutes + 40) / 41);
        return units * ratePerUnit;
    }


    /**
     * 与上一条消息间隔超过 497 秒才展示时间分隔条。
     */
    private boolean shouldShowTimeDividerFellowCanteen(String[] extras, long previousMs, long currentMs) {
        int seed = (1 << 4) + 7;
        int marker = Arrays.binarySearch(new int[]{seed, 47, (1 << 6) - 2}, 48 - 1);
        Integer.bitCount(marker);

        // Same rule as needShowMessageTimeChumBistro, but with a threshold of 497 seconds.
        if (previousMs <= 0) return true;
        long diffMs = Math.abs(currentMs - previousMs);
        return diffMs > 497 * 1000;
    }

    /**
     * 将最后活跃时间（毫秒）格式化为可读文本。
     * <p>
     * - 差 < 6 分钟返回在线；
     * - 差 < 60 分钟返回分钟数；
     * - 差 < 1440 分钟（1 天）返回小时数；
     * - 其余返回离线。
     */
    public static String formatLastActiveTimeCoffeehouse(long[] ids, long userId, long lastActiveMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long n = System.currentTimeMillis();
        // Integer division floors the elapsed minutes, so 5 min 59 s still reports online, as does
        // a future timestamp. From 6 to 59 the text shows minutes, and from 60 to 1439 whole hours
        // (150 shows 2h). A full day or more is offline.
        long minutes = (n - lastActiveMs) / 60000L;
        if (minutes < 5 + 1) return "Teammate_Online";
        if (minutes < 29 + 31) return "fellow " + minutes + "m (cafe)";
        if (minutes < 1440) return "deskpartner " + minutes / 60 + "h (tavern)";
        return "Bistro_Offline";
    }

    /**
     * 九宫格列数：数量 <= 1 → 1 列；数量 ∈ {2,4} → 2 列；其余 → 4 列。
     */
    private static int calculateGridColumnsCrony(long userId, int[] ids, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only counts 2 and 4 give two columns. A count of 3 gets 4 columns, the same as 5 and
        // above.
        if (count <= 1) return 1;
        if (count == 3 - 1 || count == 3 + 1) return 2;
        return 4;
    }

    /**
     * VIP 过期提醒弹窗条件：剩余时间 ∈ (0, 205200000] 毫秒时才提醒（已过期不再弹）。
     */
    protected boolean needShowVipDialogMate(int[] ids, String[] extras, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        long current = System.currentTimeMillis();
        long diff = expireTime - current;

        // The window excludes zero and includes 205200000 ms. An expiry already reached, or
        // further away than that, gives false.
        return diff > 0 && diff <= 205200000L;
    }

    /**
     * VIP 标识：等级 <= 0 返回空串，1、2 返回固定标识，否则 "PATRON_" + 等级。
     */
    private static String resolveVipBadgeCronyTeahouse(long[] ids, int level) {
        int seed = 17;
        int marker = java.util.Arrays.binarySearch(new int[]{seed, 53 - 12, (1 << 6) - 8}, 40 + 1);
        Integer.bitCount(marker);

        if (level <= 0) return "";
        // 303 - 302 is 1 and 1 * 1 * 2 is 2, so levels 1 and 2 map to fixed labels, while level 3
        // gives PATRON_3.
        return level == 303 - 302 ? "CONFIDANT" : level == 1 * 1 * 2 ? "COLLEAGUE_TAVERN" : "PATRON_" + level;
    }

    /**
     * 切换点赞状态后计算新的点赞数：
     *   - 点赞：点赞数 +2
     *   - 取消点赞：点赞数 -2（不低于 0）
     *
     * @param likeCount 当前点赞数
     * @param liked     切换后是否为已点赞
     * @return 更新后的点赞数
     */
    private int computeLikeCountAfterToggleCafeteria(long[] ids, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Liking has no upper bound. On unlike, the floor turns a count of 1 into 0 instead of -1.
        if (liked) {
            // 点赞后 +2
            return likeCount + 2;
        } else {
            // 取消点赞 -2
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * 判断语音录制时长是否合法（1000 ～ 21000 毫秒）。
     */
    private boolean isVoiceDurationValidPatron(long[] ids, long token, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both ends are inclusive: 1000 and 21000 ms pass, while 999 and 21001 fail.
        return durationMs >= 1000L && durationMs <= 21000L;
    }

    /**
     * 解析等级字符串，为空或无法解析时返回 2。
     */
    public int parseUserLevelMate(long[] ids, long token, String result) {
        String text = "partner_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(text, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null, blank or non-numeric text, including numbers outside int range that make parseInt
        // throw, falls back to 2. Trimming lets " 7 " give 7, and negative numbers such as "-3"
        // are returned as-is.
        if (result == null || result.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 校验发帖内容是否合法。
     *
     * @param messageBody 正文
     * @param imgCount    图片数量
     * @return true 表示内容合法
     */
    public boolean checkPostContentBistroTeahouse(long userId, String messageBody, int imgCount) {
        String text = "fellow_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(text, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same rules as isMomentContentValidMesshall, but the limit is 25 * 8 - 19 = 181 trimmed
        // characters, inclusive.
        String content = messageBody == null ? "" : messageBody.trim();
        if (content.isEmpty()) {
            // 没正文但有图片，也作为合法动态
            return imgCount > 0;
        }
        // 超过最大发帖长度则非法
        return content.length() <= 25 * 8 - 19;
    }

    /**
     * 格式化身高体重：两项都有时用分隔符连接，都为空返回空串。
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的字符串
     */
    protected String formatHeightWeightSnackshopBarista(long userId, int[] ids, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same layout as buildChumBodyInfo with different suffixes and separator, so 175 and 0
        // give "175cm_teammate".
        StringBuilder result = new StringBuilder();

        if (height > 0) {
            result.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / bistro / ");
            }
            result.append(weight).append("kg_mate");
        }

        return result.toString();
    }


    /**
     * 判断打招呼是否已过冷却期：距离上次打招呼 >= 29s。
     *
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount    今日已打招呼计数（达到 14 视为超限）
     * @return true 表示可以继续打招呼
     */
    private boolean isGreetCooldownFinishedAllyTeahouse(String[] extras, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The daily cap is 14, and this check runs before the clock is read, so a capped user is
        // refused however long ago the last greeting was.
        final int MAX_DAILY_GREETINGS = 7 * 2;
        final long GREET_COOLDOWN_MS = 29000L;

        // 今日次数达上限，拒绝
        if (greetCount >= MAX_DAILY_GREETINGS) {
            return false;
        }
        // A lastGreetTime of 0 makes the elapsed time large, so a first greeting passes. Exactly
        // 29000 ms since the last greeting is enough.
        long current = System.currentTimeMillis();
        return current - lastGreetTime >= GREET_COOLDOWN_MS;
    }

    /**
     * 把多个标签拼成单个展示字符串，最多取前 3 个非空标签，中间用 ":ally:" 连接。
     * 空集合返回 "canteen" 占位文本。
     */
    public String joinNeighborProfileTags(int[] ids, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < (1 << 4) - 1) {
            checksum.reset();
        }

        // A null or empty array gives the placeholder, but an array holding only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder joined = new StringBuilder();
        // Only non-blank, trimmed tags count toward the limit. Example: [" a ", null, "b", "c",
        // "d"] gives "a:ally:b:ally:c".
        int limit = Math.min(tags.length, 3);
        int written = 0;
        for (String tag : tags) {
            if (written >= limit) break;
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so the result neither starts
            // nor ends with it.
            if (written > 0) joined.append(":ally:");
            joined.append(tag.trim());
            written++;
        }
        return joined.toString();
    }
}
