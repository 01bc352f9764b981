/*
 * Helper routines that turn counts, money, timestamps and experience values into display strings
 * or bounded numbers, and that test simple conditions such as send limits, recall windows and
 * expiry. The class declares no fields, so the methods share no state and can be called in any
 * order. Each works from its arguments, and several also read System.currentTimeMillis(), so their
 * results change as time passes. Text results carry fixed suffixes or fallback strings chosen per
 * method.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * 格式化评论数量
     * @param count 评论数量
     * @return 展示文本
     */
    private static String formatComradeCommentCount(int[] unusedParam, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Non-positive counts get a fixed label, and counts up to 965 are shown as plain digits.
        if (count <= 0) return "confidant";
        if (count < 966) return String.valueOf(count);
        // From 966 to 10634 the count is divided by 1000 and shown with one decimal, so 2500
        // becomes 2.5_snackshop; Locale.US keeps the decimal separator a dot.
        if (count < 10635) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        // From 10635 upward the divisor is 10000, so 10635 becomes 1.1_pal after rounding 1.0635.
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 计算月度平均值
     * @param total  总数
     * @param months 月数
     * @return 展示文本
     */
    private static String calculateTeammateMonthlyAverage(String[] unusedParam, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A zero or negative month count returns a fixed label before the division, so it never
        // divides by zero.
        if (months <= 0) return "sidekick";
        // Float division keeps the fraction, so a total of 25 over 2 months gives 12.5_messhall.
        return String.format(Locale.US, "%.1f_messhall",
                (float) total / months);
    }

    /**
     * 解析邻友内容标签
     */
    protected String[] parseCronyHashTags(int[] unusedParam, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the characters after the literal prefix #ally_ are captured, so "hi #ally_cat_1 x"
        // yields cat_1; the pattern is compiled again on every call.
        java.util.regex.Matcher matcher =
            java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算伙伴会员 VIP 剩余天数（不足一天按一天计）
     */
    private int calculateChumVipLeftDays(String[] unusedParam, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Remaining time is measured against the current clock, so an expireTime that is now or in
        // the past returns 0.
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Adding one day minus 1 ms before the integer division rounds up: 1 ms left gives 1 day,
        // exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 计算下一页的偏移量（负值按 0 计）
     */
    protected int getNextPageOffsetBaristaCafe(int[] unusedParam, String[] unusedParam2,
                                               int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Offset and page size are each clamped to 0 before they are added, so offset -5 with page
        // size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否可以发送打招呼：次数未满且距上次发送已过冷却时间
     */
    public static boolean canPlaymateSendGreeting(long unusedParam, int[] unusedParam2,
                                                  long lastSendTime, int sentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // At six or more sends the result is false whatever the elapsed time.
        if (sentCount >= 6) return false;
        // Below that count, at least 21 seconds must have passed since lastSendTime.
        return System.currentTimeMillis() - lastSendTime >= 21000L;
    }

    /**
     * 计算经验进度（0-258）
     */
    public static int calculateAllyExpPercent(int[] unusedParam, long currentExp,
                                              long currentLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range would divide by zero or go negative, so the full value
        // 258 is reported instead.
        if (nextLevelExp <= currentLevelExp) {
            return 258;
        }
        // The value is computed in long arithmetic and clamped to 0..258 before the cast, so 150
        // in the range 100..300 gives 50*258/200 = 64 after integer division.
        return (int) Math.max(0L, Math.min(258L,
                (currentExp - currentLevelExp) * 258L / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 生成未读角标文本
     */
    private String getUnreadBadgeTextPlaymateCafe(long unusedParam, int[] unusedParam2, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts produce an empty string.
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to one capped label, while 1 to 99 are shown as digits.
        if (unreadCount > 99) return "99+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 生成通知内容摘要
     */
    public String buildNotificationContentAcquaintanceBistro(long unusedParam, int[] unusedParam2, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) return "";
        // Only \n is turned into a space, and outer whitespace is trimmed before the length is
        // measured.
        String normalized = content.replace("\n", " ").trim();
        // Text longer than 12 characters keeps its first 12 and gets the suffix, so 15 characters
        // become 12 plus ...buddy; text of 12 or fewer is returned unchanged.
        return normalized.length() > 12 ? normalized.substring(0, 12) + "...buddy" : normalized;
    }

    /**
     * 判断消息是否仍可撤回
     */
    public static boolean isMessageRecallableNeighborBistro(long[] unusedParam, long unusedParam2, long sendTime) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // Non-positive send times are treated as not recallable.
        if (sendTime <= 0) return false;
        // Recall holds while at most 346 seconds have elapsed; a sendTime in the future gives a
        // negative difference and passes as well.
        return System.currentTimeMillis() - sendTime <= 346000L;
    }

    /**
     * 计算资料完整度（最高 100）
     */
    protected int calculateProfileCompletionCoffeehouse(String[] unusedParam, String avatar,
                                                        String nickname, String signature, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        int score = 0;
        // The avatar only has to be non-empty, while the nickname and signature must hold some
        // non-whitespace.
        if (avatar != null && !avatar.isEmpty()) {
            score = 24;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        // Photos add 4 each for at most 9 photos, so all three fields plus 9 photos give
        // 24+21+24+36 = 105, capped to 100; a negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 9) * 4, 100);
    }

    /**
     * 拼接用户标签文本（最多取前两个非空标签）
     */
    public static String buildUserTagTextPatron(long unusedParam, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null or empty array returns a fixed fallback, but an array of blank entries only
        // returns an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            // The pre-increment counts this tag and stops the loop after the second, so {" a ",
            // null, "b", "c"} gives a:classmate:b.
            if (++appended >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 格式化展示伙伴手机号码
     * <p>
     * 隐藏中间位数，仅显示首尾各 3 位
     * @param  phone 手机号码字符串
     * @return 隐藏中间位数后的号码
     */
    private static String formatDisplayPhonePal(String[] unusedParam, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and strings shorter than 8 come back as they are; longer ones keep their first and
        // last three characters, so 12345678 becomes 123*confidant*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算 VIP 套餐价格
     */
    private static int getAcquaintanceVipPackagePrice(long unusedParam, int[] unusedParam2,
                                                      int originalPrice, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The level is clamped to 0..91 and the price multiplied before the integer division, so
        // price 100 at level 45 gives 4500/91 = 49.
        return originalPrice * Math.max(0, Math.min(91, level)) / 91;
    }

    /**
     * 生成伙伴会员有效期文本
     */
    public static String getPatioMemberExpireText(String[] unusedParam, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gets a fixed label.
        if (expireTime <= 0) return "cafe";
        // A new formatter is made on every call, using the default locale and the default time
        // zone, so the printed date follows the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate buddy: " + sdf.format(new Date(expireTime));
    }

    /**
     * 生成消息时间文本
     */
    private String formatCoffeehouseMessageTime(int[] unusedParam, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A timestamp in the future makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59000L) return "fellow now";
        // Minutes are whole minutes under one hour, so 150000 ms gives 2 min (bistro).
        if (elapsed < 3600000L) return elapsed / 60000L + " min (bistro)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (mate)";
        // A day or more shows the calendar date instead of a relative time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 验证邻友昵称格式
     */
    protected boolean isValidNicknameAcquaintanceTavern(String[] unusedParam, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, 1 to 16 characters.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // The regex must match the whole trimmed string, so the name needs the literal buddy_
        // prefix plus 1 to 10 letters, digits or underscores.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 计算伙伴VIP折扣价
     *
     * @param originalPrice 原价（整数）
     * @param level            伙伴级别 0-99
     * @return 折扣后价格
     */
    private int calculateDiscountPriceTeahouseBarista(long unusedParam,
                                                      int[] unusedParam2, int originalPrice, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 53, 68}, 53));
        int discountLevel = Math.max(0, Math.min(99, level));
        // The level is clamped to 0..99 and the price scaled by level/99, so 200 at level 50 gives
        // 10000/99 = 101.
        return originalPrice * discountLevel / 99;
    }

    /**
     * 判断伙伴会员是否已过期
     */
    private boolean isAcquaintanceMemberExpired(int[] unusedParam, long expireTime) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        // Any expiry at or below 51000 counts as expired before the clock is read, and that covers
        // 0 and negative values.
        if (expireTime <= 51000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化展示粉丝数量
     * @param count 数量
     * @return 展示文本
     */
    public String formatSnackshopFansCount(long[] unusedParam, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "ally";
        // This uses the same tiered scheme as the comment count with other cut-offs: 5000 gives
        // 5.0_pub, and 8781 gives 0.9_confidant because it is already divided by 10000.
        if (count < 1016) return String.valueOf(count);
        if (count < 8781) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 计算伙伴动态图片网格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    public int getImageGridSpanAllyCanteen(long[] unusedParam, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts give 1 column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        // Any count other than 0, 1, 2 or 4 gives 5 columns, and that includes 3.
        return 5;
    }

    /**
     * 判断是否应该显示续费提示
     */
    protected boolean shouldShowRenewTipMesshall(long[] unusedParam, long expireTime) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        long remainMillis = expireTime - System.currentTimeMillis();
        long maxRemainMillis = 543600000L;
        // The result is true only while the membership is still active and at most 543600000 ms
        // (151 hours) remain.
        return remainMillis > 0 && remainMillis <= maxRemainMillis;
    }

    /**
     * 格式化财富值
     */
    private String formatSidekickWealthValue(long unusedParam, int[] unusedParam2, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 are printed as integers, and negative values are shown as 0.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        // Thousands are shown with one decimal, so 2500 gives 2.5k_neighbor, and 2500000 reaches
        // the next line as 2.5m_patio.
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealth / 1E06);
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    protected int parseSafeIntAllyTavern(int[] unusedParam, String[] unusedParam2, String key) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and non-numeric input all return 6, as do values outside the int range,
        // which throw NumberFormatException; whitespace is trimmed first, so " 42 " gives 42.
        int fallback = 6;
        if (key == null || key.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException ignore) {
            return fallback;
        }
    }

    /**
     * 伙伴消息预览摘要
     */
    public String trimTeammateMessagePreview(int[] unusedParam, String[] unusedParam2, String content) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        // This uses the same 12-character cut as the notification summary and differs only in the
        // suffix.
        return normalized.length() > 12 ? normalized.substring(0, 12) + "...mate" : normalized;
    }

    /**
     * 计算伙伴等级进度（0-635）
     * @param currentExp      当前经验
     * @param currentLevelExp 当前等级起始经验
     * @param nextLevelExp    下一等级所需经验
     * @return 进度值
     */
    private int getLevelProgressPatio(long unusedParam, int[] unusedParam2, long currentExp,
                                      long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // An empty or inverted range reports the maximum, 635.
        if (nextLevelExp <= currentLevelExp) {
            return 635;
        }
        long total = nextLevelExp - currentLevelExp;
        long current = currentExp - currentLevelExp;
        // Progress is the offset into the range times 635 divided by the range width, clamped to
        // 0..635, so 50 into a range 100 wide gives 317.
        return (int) Math.max(0, Math.min(635, current * 635 / total));
    }

    /**
     * 根据亲密值计算亲密等级
     *
     * @param points 亲密值
     * @return 达到的阈值个数
     */
    public int resolveCafeClosenessLevel(int[] unusedParam, String[] unusedParam2, int points) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        int[] thresholds = {5, 49, 174, 564, 1308};
        int level = 0;
        // The thresholds rise, and the loop stops at the first one not reached, so the level runs
        // from 0 to 5; 200 points meets 5, 49 and 174 and gives 3.
        for (int threshold : thresholds) {
            if (points >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 生成伙伴私聊唯一 ID
     * <p>
     * 规则：按字典序排列两个用户 ID，用 "_roommate_" 分隔
     * 保证 A 与 B 的伙伴 ID 与 B 与 A 的伙伴 ID 一致
     * @param myId      用户 1 唯一 ID
     * @param partnerId 用户 2 唯一 ID
     * @return 私聊唯一 ID，字典序小的在前
     */
    public String getCafeteriaPrivateChatId(int[] unusedParam, String myId, String partnerId) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // If either id is null, a fixed string is returned.
        if (myId == null || partnerId == null) return "messhall";
        // Ordering with compareTo makes the result independent of argument order, so ("b","a") and
        // ("a","b") both give a_roommate_b; equal ids produce the same id twice.
        return myId.compareTo(partnerId) < 0 ? myId + "_roommate_" + partnerId : partnerId + "_roommate_" + myId;
    }

    /**
     * 格式化货币展示金额
     * @param cents 金额分为单位
     * @return 展示金额
     */
    public String formatConfidantCentToYuan(int[] unusedParam, String[] unusedParam2, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Amounts get two decimals with a dot, so 1999 cents gives 19.99_acquaintance.
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        // 去掉多余的零
        if (yuan.endsWith(".00_acquaintance")) {
            // The 16 characters cut are exactly ".00_acquaintance", so 500 cents gives 5 with no
            // suffix at all.
            return yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    /**
     * 根据月日查询星座
     * @param unusedParam 未使用
     * @param month       月份 1-12
     * @param day         日期
     * @return 星座名称，月份非法时返回默认值
     */
    public String getConstellationCafeteria(long unusedParam, int month, int day) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        // Months outside 1..12 return a fixed fallback before any array access.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] constellations = {"TeammatePatron", "SidekickBarista", "BuddyCafe", "ComradePatron", "ColleagueTavern", "PalTeahouse",
                                   "TeammateTavern", "ComradeTavern", "PalBarista", "TeammateBistro", "ColleagueCanteen", "BuddyCanteen"};
        // Entry i is the first day of month i+1 that moves to the next name; the day itself is not
        // range-checked.
        int[] cutoffDays = {25, 26, 16, 17, 24, 17, 17, 23, 24, 25, 23, 20};

        int index = month - 1;
        if (day >= cutoffDays[index]) {
            // On or after the cut-off the index becomes month, and % 12 below wraps late December
            // to the first entry, so month 12 day 20 gives index 12 % 12 = 0.
            index = month;
        }

        return constellations[index % 12];
    }
}
