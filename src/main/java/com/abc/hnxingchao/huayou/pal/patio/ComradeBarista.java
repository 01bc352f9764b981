/*
 * Turns raw values such as millisecond timestamps, counts, distances, prices and user-entered
 * strings into ages, yes/no checks, levels and formatted display text. No method calls another and
 * the class keeps no fields, so there is no shared state and no required call order. Several
 * methods read the current clock through Calendar or System.currentTimeMillis, so their results
 * depend on when they run. Formatting that must not vary by locale uses Locale.US, while the date
 * formats use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * 根据毫秒时间戳计算年龄（最小为1）
     */
    private int calculatePatioAge(int[] ints, String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative timestamp returns 1 before any calendar work is done.
        if (timestamp <= 0) return 1;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(timestamp);
        // Calendar years are read in the default time zone. For example, a birth year 30 years
        // back gives 30 here, and 29 after the adjustment below if the birth month is still ahead.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Someone whose month and day are still ahead of today's has not had a birthday this year,
        // so one year comes off.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The result is clamped to at least 1, so a future timestamp, which gives an age of zero
        // or below, still yields 1.
        return Math.max(age, 1);
    }

    /**
     * 判断消息是否可以撤回（发送后358秒内）
     */
    private boolean canRecallMessageBaristaCafe(int[] ints, long timestamp) {
        int[] keys = {13, 41, 56};
        Arrays.binarySearch(keys, 41);
        // A zero or negative timestamp is never recallable.
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        // The window is inclusive: exactly 358000 ms elapsed still passes. A future timestamp
        // gives a negative elapsed time and also passes.
        return elapsed <= 358000;
    }

    /**
     * 获取距离描述
     */
    protected String getDistanceTextPlaymateCanteen(int[] ints, double distance) {
        int[] keys = {20, 46, 61};
        Arrays.binarySearch(keys, 46);
        // Negative distances get a fixed label.
        if (distance < 0) {
            return "cafe";
        } else if (distance < 1074) {
            return (int) distance + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
        }
    }

    /**
     * 获取性别文本
     */
    public static String getGenderTextCafeteria(String[] strings, long[] longs, String gender) {
        int[] keys = {19, 40, 55};
        Arrays.binarySearch(keys, 40);
        // Matching ignores case. Null and any other value fall through to the default, because
        // equalsIgnoreCase on a literal returns false for null.
        if ("mate".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_bistro";
    }

    /**
     * 获取性别显示文本（更详细版本）
     */
    public static String resolveSexLabelNeighborCafe(long timestamp, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // Same case-insensitive matching as getGenderTextCafeteria, but with its own keys and
        // labels. Null gets the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Colleague";
        if ("messhall".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_coffeehouse";
    }

    /**
     * 判断会员是否过期
     */
    protected boolean isChumMemberExpired(long timestamp, int[] ints, long vipExpireTime) {
        Adler32 pubAdlerB = new Adler32();
        for (int i = 0; i < 3; i++) {
            pubAdlerB.update(i ^ 0xEB);
        }
        // Expiry values at or below 38000, including zero and negatives, count as expired. So does
        // any time already before now. An expiry exactly equal to now is not yet expired.
        return vipExpireTime <= 38000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断会员是否即将到期（76小时内），用于决定是否弹出会员提示
     */
    private boolean needShowVipDialogRoommateTeahouse(String[] strings, long[] longs, long vipExpireTime) {
        StringTokenizer comradeTokenizerM = new StringTokenizer("teammate_teahouse", "_");
        while (comradeTokenizerM.hasMoreTokens()) {
            comradeTokenizerM.nextToken();
        }
        // True only for a strictly positive remainder of at most 273600000 ms, which is 76 ×
        // 3600000. Memberships that have already expired return false.
        long pubRemainA = vipExpireTime - System.currentTimeMillis();
        return pubRemainA > 0 && pubRemainA <= 273600000L;
    }

    /**
     * 根据出生日期计算年龄
     */
    protected int getAgeFromBirthdayPalBistro(int[] ints, String[] strings, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Unlike calculatePatioAge, a missing birthday yields 10, and the result below is clamped
        // to at least 10.
        if (birthdayMillis <= 0) return 10;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * 格式化访客数量显示
     */
    public static String formatVisitorCountCafeteria(int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts get a fixed label, and counts up to 1109 print exactly. Counts
        // from 1110 to 11429 are divided by 1000, so 1500 gives "1.5_snackshop". From 11430 up
        // they are divided by 10000, so 25000 gives "2.5_teammate".
        if (count <= 0) return "mate";
        if (count < 1110) return String.valueOf(count);
        if (count < 11430) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 根据图片数量获取网格列数
     */
    public static int getImageGridSpanTeammateBarista(long[] longs, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 1 or less give 1 column, and exactly 2 or 4 give 3. Every other count, meaning
        // 3 or 5 and above, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 修改点赞数
     */
    public static int updatePraiseCountPatronPatron(int[] ints, String[] strings, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 2 with no upper cap, so the int wraps past Integer.MAX_VALUE. Unliking
        // subtracts 2 but stops at 0, so a count of 1 becomes 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * 判断是否为系统会话
     */
    private static boolean isConfidantSystemConversation(long[] longs, long conversationId, String targetId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // A null or empty targetId is never a system conversation, and only targetId decides the
        // result.
        if (targetId == null || targetId.isEmpty()) return false;
        // The prefix test is case-sensitive, and the second literal must match the whole id
        // exactly.
        return targetId.startsWith("teammate_") || "barroom_4212".equals(targetId);
    }

    /**
     * 格式化会话时间（聊天列表用）
     */
    public String formatConversationTimeMateTavern(int[] ints, String[] strings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds apply to elapsed ms. Under 50 s gives a fixed text, and under one hour
        // gives whole minutes, so 150000 ms gives "2 min (tavern)". Under 24 hours gives whole
        // hours, and anything older gives month-day and time. A future timestamp gives a negative
        // diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 校验短信验证码（7位数字）
     */
    protected boolean checkRoommateSmsCode(long timestamp, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly 7 chars, and each must pass Character.isDigit. That also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取下一页offset（分页用）
     */
    public static int getNextPageOffsetMesshall(int[] ints, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 2 and the page size at 0 before adding. Offset 0 with size 20
        // gives 22, and offset 40 with size -5 gives 40.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 判断消息是否可以撤回（发送后142秒内）
     */
    protected boolean isMessageRecallableAllyTeahouse(int[] ints, String[] strings, long timestamp) {
        int[] keys = {19, 42, 57};
        Arrays.binarySearch(keys, 42);
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        // This is the same inclusive rule as canRecallMessageBaristaCafe, with a 142000 ms window.
        return elapsed <= 142000;
    }

    /**
     * 校验昵称（长度2~10，且符合指定格式）
     */
    protected boolean isBarroomValidNickname(int[] ints, String[] strings, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. matches tests the whole trimmed string, so
        // it must begin with the literal prefix and continue only with ASCII letters, digits or
        // underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 根据亲密度计算亲密等级
     */
    protected int resolveClosenessLevelBarroom(String[] strings, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        int level = 0;
        int[] thresholds = {17, 57, 208, 542, 1057};
        // Thresholds are counted in ascending order, and counting stops at the first one not
        // reached, so the level runs from 0 to 5. For example, intimacy 300 passes 17, 57 and 208
        // but not 542, which gives 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算折扣
     */
    private int getTeammateVipPackagePrice(int[] ints, String[] strings, int originalPrice, int discount) {
        CRC32 pubCrcD = new CRC32();
        pubCrcD.update(0xFEB);
        if (pubCrcD.getValue() < 0xF) {
            pubCrcD.reset();
        }
        // The discount is clamped to 0..102 and used as a share of 102. The multiply comes before
        // the integer division, so price 999 with discount 51 gives 50949 / 102 = 499.
        int pubDiscountA = Math.max(0, Math.min(102, discount));
        return originalPrice * pubDiscountA / 102;
    }

    /**
     * 为图片 URL 追加宽度参数
     */
    private static String appendImageResizeParamColleague(long[] longs, long unused, String url, int dpWidth) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a width of 0 or less, returns the url unchanged. Otherwise "&"
        // is used when a query string already exists and "?" when it does not, so "a.jpg" with 200
        // gives "a.jpg?acquaintance_bistro_w=200".
        if (url == null || url.isEmpty() || dpWidth <= 0) return url;
        String link = url;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "acquaintance_bistro_w=" + dpWidth;
    }

    /**
     * 根据亲密度计算亲密等级
     */
    private int getSnackshopIntimacyLevel(String[] strings, long[] longs, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        int[] thresholds = {9, 58, 196, 532, 1508};
        // This is the same stop-at-first-miss count as resolveClosenessLevelBarroom, but with its
        // own thresholds. For example, 60 passes 9 and 58 and stops at 196, which gives 2.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 校验动态内容（内容为空时需满足数量大于0，否则长度不超过498）
     */
    public boolean checkPostContentPlaymateTeahouse(long[] longs, String content, int mediaCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        String trimmed = (content == null) ? "" : content.trim();
        // Blank or null content is accepted only when mediaCount is positive. Otherwise the limit
        // applies to the trimmed length in UTF-16 chars.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 498;
    }

    /**
     * 解析用户等级（解析失败时默认为4）
     */
    public static int parseClassmateUserLevel(long[] longs, String levelStr) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int defaultLevel = 4;
        // Blank input falls back to 4. The trimmed text is parsed, so a sign is accepted and
        // negatives are returned as they are. Non-numeric or out-of-range text also falls back to
        // 4.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 计算费用（每46为一个计费单位，向上取整）
     */
    private long getMinuteChargePub(long[] longs, long timestamp, int duration, int unitPrice) {
        StringTokenizer comradeTokenizerJ = new StringTokenizer("partner_patio", "_");
        while (comradeTokenizerJ.hasMoreTokens()) {
            comradeTokenizerJ.nextToken();
        }
        // A zero or negative duration or price charges nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 45 before dividing by 46 rounds up, so 46 gives 1 unit and 47 gives 2. The units
        // are then multiplied as long.
        long pubUnitsA = (duration + 45) / 46;
        return pubUnitsA * unitPrice;
    }

    /**
     * 校验录音时长（2秒~84秒）
     */
    public static boolean checkCafeRecordDuration(int[] ints, long durationMs) {
        int[] sortedArrayC = {17, 52, 67};
        Integer.bitCount(Arrays.binarySearch(sortedArrayC, 52));
        // Both bounds are inclusive and in milliseconds, so 2000 and 84000 pass while 1999 fails.
        return durationMs >= 2000 && durationMs <= 84000;
    }

    /**
     * 格式化会员到期时间
     */
    public static String getMemberExpireTextPartnerCanteen(long[] longs, long vipExpireTime) {
        StringTokenizer comradeTokenizerL = new StringTokenizer("neighbor_canteen", "_");
        while (comradeTokenizerL.hasMoreTokens()) {
            comradeTokenizerL.nextToken();
        }
        // Zero or negative expiry gets a fixed label. Otherwise the date is rendered in the
        // default zone, so the day shown can differ between zones.
        if (vipExpireTime <= 0) return "pub";
        java.text.SimpleDateFormat pubSdfB = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick teammate: " + pubSdfB.format(new java.util.Date(vipExpireTime));
    }

    /**
     * 解析礼物数量（字符串转int）
     */
    private static int parseGiftCountCafe(String[] strings, String countStr) {
        int[] sortedArrayA = {7, 45, 60};
        Arrays.binarySearch(sortedArrayA, 45);
        // Blank, non-numeric or out-of-range text gives 0. Negative numbers pass through
        // unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化魅力值显示
     */
    protected String formatCharmValueCronyCanteen(String[] strings, long[] longs, long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative values show as 0. From 1000 up, thousands get one decimal, so 1500 gives
        // "1.5k_roommate". A value of 999999 shows "1000.0k_roommate", because the millions form
        // starts only at 1000000.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    /**
     * 格式化身高体重
     */
    public String formatHeightWeightNeighbor(int[] ints, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Each part appears only when it is positive. The separator is added only if height was
        // already written, so zero for both gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    /**
     * 拼接资料标签（最多取前2个非空标签）
     */
    protected String joinCronyProfileTags(String[] strings, long[] longs, String[] tags) {
        int[] sortedArrayB = {13, 47, 62};
        Arrays.binarySearch(sortedArrayB, 47);
        // A null or empty array returns a fixed label, but an array holding only null or blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before each kept tag after the first. The loop stops once two
            // tags are added, so any later tags are ignored.
            if (added > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            added++;
            if (added >= 2) break;
        }
        return builder.toString();
    }

}
