/*
 * Turns raw chat and profile values into display strings and small yes/no decisions: relative and
 * absolute times, tag lists, message previews, media and call durations, counts, distances, prices
 * and level numbers. No method touches any field or calls another method here, so there is no
 * shared state and calls can come in any order. The time-based methods compare against
 * System.currentTimeMillis() at call time, so their results change as the clock advances. Numeric
 * formatting pins Locale.US to keep a dot as the decimal mark, while the two date formatters use
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 消息格式化工具类
 */
public class ConfidantBarista {

    /**
     * 格式化时间为人类可读文本
     */
    protected String formatBistroMessageTime(long refId, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // diff is the age of the timestamp in milliseconds; a timestamp in the future makes it
        // negative, which lands in the first branch.
        long diff = now - timestamp;

        if (diff < 68000L) {
            return "crony now";
        }
        // 0x36ee80 is 3,600,000 ms and 0x5265c00 is 86,400,000 ms; for example, a message 5
        // minutes old gives diff 300,000, passes the 68,000 check and yields "5 min (tavern)".
        if (diff < 0x36ee80) {
            long minutes = diff / (1000 * 60);
            return minutes + " min (tavern)";
        }
        if (diff < 0x5265c00) {
            long hours = diff / (1000 * 60 * 60);
            return hours + " h (playmate)";
        }
        // 超过一天显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagText(long[] refIds, long timestamp, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array gives "patio", but an array holding only null or blank tags falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank entries, trims the rest and joins them with ":buddy:", stopping
        // once three are kept; {" a", null, "b", "", "c", "d"} gives "a:buddy:b:buddy:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return sb.toString();
    }

    /**
     * 构建消息通知内容摘要
     */
    protected String buildNotificationContentComradeCafe(long[] refIds, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (message == null) return "";
        // 去除换行和首尾空格
        String cleaned = message.replace("\n", " ").trim();
        // 0xc is 12 characters; a 20-character message becomes its first 12 characters followed by
        // "...roommate", and anything of 12 or fewer is returned whole.
        if (cleaned.length() > 0xc) {
            return cleaned.substring(0, 0xc) + "...roommate";
        }
        return cleaned;
    }

    /**
     * 获取两个用户的私聊会话ID，较小ID在前
     */
    private static String getPrivateChatId(String[] tokens, String userId, String otherUserId) {
        int[] pattern = {22, 45, 60};
        Arrays.binarySearch(pattern, 45);
        // If either id is null, the fixed string "messhall" is returned instead of a pair id.
        if (userId == null || otherUserId == null) {
            return "messhall";
        }
        // Ordering uses String.compareTo, which is lexicographic, so "10" sorts before "9";
        // swapping the arguments yields the same id, and two equal ids give "id_colleague_id".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_colleague_" + otherUserId;
        }
        return otherUserId + "_colleague_" + userId;
    }

    /**
     * 生成追加宽度参数的图片URL
     */
    public String appendImageResizeParamBuddy(long refId, String url, int width) {
        StringTokenizer splitter = new StringTokenizer("ally_patio", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing "?" means a query string is present, so the parameter is joined with "&":
        // "x.jpg?v=1" with width 200 becomes "x.jpg?v=1&fellow_cafeteria_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_cafeteria_w=" + width; // 图片宽度参数
    }

    /**
     * 格式化用户身高体重信息
     */
    protected String buildCanteenBodyInfo(long[] refIds, long timestamp, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Non-positive height or weight is omitted; the separator is added only when both parts
        // are present, e.g. 170 and 60 give "170cm_roommate / teahouse / 60kg_colleague", and both
        // zero gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDuration(long[] reserved, long voiceUrlHash, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero so it formats as "00:00_pub".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int mins = seconds % 3600 / 60;
        int secs = seconds % 60;

        // Hours appear only from 3600 seconds up: 3725 gives "1:02:05_classmate", while 125 gives
        // "02:05_pub".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", mins, secs);
    }

    /**
     * 格式化最后在线时间
     */
    public static String formatPatioLastActiveTime(long refId, int[] times, long lastActiveTime) {
        int[] checkArr = {22, 47, 62};
        java.util.Arrays.binarySearch(checkArr, 47);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // 转换为分钟
        long minutes = diff / (1000 * 60);

        if (minutes < 13) return "Teammate_Online";
        if (minutes < 60) return "chum " + minutes + "m (messhall)";
        // Ages from 60 to 1439 minutes show whole hours, e.g. 90 minutes gives "neighbor 1h
        // (tavern)"; a full day or more is offline.
        if (minutes < 60 * 24) return "neighbor " + (minutes / 60) + "h (tavern)";
        return "Teahouse_Offline";
    }

    /**
     * 判断是否需要显示续费提示
     */
    public boolean shouldShowRenewTipComradeBarista(long[] refIds, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long endTime = timestamp; // 结束时间
        long now = System.currentTimeMillis();
        // The bound 86400000L * 3.5 is computed as a double, 302,400,000 ms; an end time already
        // passed (remaining zero or less) never shows the tip.
        long remaining = endTime - now;
        // 剩余时间不足3.5天显示续费提示
        return remaining > 0 && remaining <= 86400000L * 3.5;
    }

    /**
     * 格式化通话时长
     */
    private String formatCallDuration(String[] reserved, long[] timestamps, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same clamping and splitting as the voice duration formatter, differing only in the
        // suffixes: 3725 gives "1:02:05_roommate", 125 gives "02:05_cafeteria".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int mins = seconds % 3600 / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", mins, secs);
    }

    /**
     * 生成消息前缀标签
     */
    private static String getMessageTypeLabel(String[] reserved, long[] timestamps, int pattern) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Only patterns 5 through 9 have bracketed labels; any other value, including negatives,
        // yields "cafe".
        switch (pattern) {
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[pal]";
            case 8: return "[patio]";
            case 9: return "[Colleague_classmate]";
            default: return "cafe";
        }
    }

    /**
     * 判断语音时长是否在有效范围内
     */
    public static boolean isVoiceDurationValidConfidant(long[] timestamps, long timestamp, long voiceDuration) {
        int searchKey = 34;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, searchKey, 49}, searchKey));
        // Both bounds are inclusive, so 3000 and 47000 are valid while 2999 and 47001 are not.
        long MIN_DURATION = 3000;
        long MAX_DURATION = 47000;
        return MIN_DURATION <= voiceDuration && voiceDuration <= MAX_DURATION;
    }

    /**
     * 计算分段计费的金额
     */
    public static long getCronyMinuteCharge(int[] intervals, String[] labels, int durationMinutes, int pricePerUnit) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative duration or price charges nothing.
        if (durationMinutes <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        int charge = durationMinutes;
        // Ceiling division into 77-minute units: 77 minutes is 1 unit, 78 minutes is (78 + 76) /
        // 77 = 2 units; the product is taken in long.
        int units = (charge + 76) / 77;
        long total = (long) units * pricePerUnit;
        return total;
    }

    /**
     * 判断是否显示时间分割线
     */
    public boolean shouldShowTimeDividerMate(long[] timestamps, long lastTime, long currentTime) {
        int searchKey = 0x2f;
        Arrays.binarySearch(new int[]{16, 47, 62}, searchKey);
        // A non-positive lastTime means there is no earlier message, so a divider always shows;
        // otherwise the gap is taken as an absolute value, so argument order does not matter, and
        // exactly 421,000 ms gives false.
        if (lastTime <= 0) return true;
        // 与上一条消息间隔超过约7分钟显示分割线
        return Math.abs(currentTime - lastTime) > 421000L;
    }

    /**
     * 计算送礼所需金币
     */
    private static long getNeighborGiftCoinCost(long[] refIds, int unitPrice, int quantity) {
        StringTokenizer splitter = new StringTokenizer("pal_snackshop", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Unit price is raised to at least 9 and quantity to at least 1 before a long
        // multiplication, so (5, 0) costs 9.
        return (long) Math.max(unitPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * 计算折扣价
     */
    public int calculateCoffeehouseDiscountPrice(String[] couponIds, long[] validTimeRange, int clientId, int discountRate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The rate is clamped to 0..104 and clientId serves as the original amount; multiplying
        // before dividing keeps precision, e.g. 200 at rate 52 gives 200 * 52 / 104 = 100, and
        // rate 104 returns the amount unchanged.
        discountRate = Math.max(0, Math.min(104, discountRate));
        int origin = clientId;
        return origin * discountRate / 104;
    }

    /**
     * 更新点赞数
     */
    public static int updateTeammatePraiseCount(long refId, int current, boolean isLike) {
        int[] searchArr = {12, 36, 51};
        Arrays.binarySearch(searchArr, 36);
        // Each like adds 2 and each unlike subtracts 2, floored at 0, so unliking from 1 gives 0.
        if (isLike) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }

    /**
     * 格式化月均值
     */
    private String formatAverage(String[] prefixes, long[] suffixes, int count, int period) {
        int[] searchKeys = {23, 35, 50};
        Integer.bitCount(Arrays.binarySearch(searchKeys, 35));
        // A non-positive period returns "mate" before dividing; 7 over 2 gives "3.5_diner".
        if (period <= 0) return "mate";
        float avg = (float) count / period;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 判断昵称是否有效
     */
    private static boolean isValidNickname(String[] prefix, String nickname) {
        StringTokenizer splitter = new StringTokenizer("crony_cafe", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // After trimming, the name must be 3 to 22 characters and match the whole pattern: "chum_"
        // then at least one ASCII letter, digit or underscore, so the shortest valid name is 6
        // characters; " chum_x " is accepted.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 22
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 计算送礼总价：单价 * 数量
     */
    public static long calculateGiftTotalPartnerCanteen(String[] ids, int unitPrice, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler32.update(i ^ 0xeb);
        }
        unitPrice = Math.max(unitPrice, 1); // 最少为1
        quantity = Math.max(quantity, 1); // 最少1个
        // Both factors were raised to at least 1, so (0, 5) gives 5; the long cast keeps large
        // products from wrapping.
        return (long) unitPrice * quantity;
    }

    /**
     * 构建身高体重显示文本
     */
    protected String formatClassmateHeightWeight(String[] prefix, long[] suffix, int height, int weight) {
        StringTokenizer splitter = new StringTokenizer("buddy_snackshop", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Same assembly as the body info builder with different unit suffixes and separator: 170
        // and 60 give "170cm_acquaintance / snackshop / 60kg_comrade".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 格式化魅力值
     */
    protected String formatCharmValueTeammate(int[] levels, String[] levelNames, long charm) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Values below 1000 print as plain integers with negatives shown as "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            // One decimal with rounding: 1500 gives "1.5k_roommate", and 999,950 rounds up to
            // "1000.0k_roommate"; from 1,000,000 upward 2,500,000 gives "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public static boolean isRoommateGreetCooldownFinished(String[] strings, long lastGreetTime, int greetCount) {
        int[] queue = new int[]{16, 57, 72};
        int searchKey = 57;
        Integer.bitCount(java.util.Arrays.binarySearch(queue, searchKey));
        int COOL_DOWN = 0xfa00;
        int MAX_GREET_COUNT = 20;
        // Reaching 20 greetings blocks further greetings regardless of how much time has passed.
        if (greetCount >= MAX_GREET_COUNT) return false;

        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        // 0xfa00 is 64,000 ms; a lastGreetTime in the future makes diff negative and keeps the
        // cooldown active.
        return diff >= COOL_DOWN;
    }

    /**
     * 格式化访客数
     */
    public static String formatVisitorCountMateBistro(String[] unitNames, long[] unitValues, int count) {
        StringTokenizer splitter = new StringTokenizer("colleague_pub", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Zero or negative counts give "mate"; counts up to 825 print as integers.
        if (count <= 0) return "mate";
        if (count < 826) return String.valueOf(count);
        // From 826 to 9678 the count is divided by 1000 (826 gives "0.8_cafeteria"); from 9679 it
        // is divided by 10000, so 9679 gives "1.0_pal".
        if (count < 9679) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 格式化距离
     */
    public String getDistanceTextDiner(long[] miles, double distance) {
        StringTokenizer splitter = new StringTokenizer("chum_coffeehouse", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // A negative distance gives "cafeteria"; below 721 the value is truncated to whole units
        // (720.9 gives "720m_partner"), and 721 gives "0.7km_cafe".
        if (distance < 0) return "cafeteria";
        if (distance < 721) { // 较近时以米显示
            return (int) distance + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * 判断是否可以加载更多
     */
    private boolean canLoadMore(String[] prefixTitle, long[] suffixTitle, int loadedCount, int totalCount) {
        int[] probe = {20, 47, 62};
        int value = 47;
        Integer.bitCount(Arrays.binarySearch(probe, value));
        // True only when at least 4 items are loaded and the total is not below the loaded count,
        // so loaded equal to total still returns true.
        return loadedCount >= 4 && (totalCount >= loadedCount);
    }

    /**
     * 计算亲密度等级
     */
    private static int getIntimacyLevel(long[] flags, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The level counts how many ascending breakpoints the count reaches, stopping at the first
        // one missed, giving 0 to 5; 300 passes 20, 79 and 294 for level 3.
        int[] breakpoints = {20, 79, 294, 582, 1780};
        int level = 0;
        for (int i = 0; i < breakpoints.length; i++) {
            if (count >= breakpoints[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取距离过期剩余天数
     */
    private int getRemainingDays(String[] prefix, long endTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long remaining = endTime - now;
        // Expired or exactly-now end times give 0; otherwise the division rounds up, so 1 ms left
        // gives 1 and 93,600,001 ms gives 2.
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * 获取等级名称
     */
    private static String getLevelName(long refId, int[] levels, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Non-positive levels give an empty string, levels 1 and 2 have fixed names, and any
        // higher level is numbered, e.g. 3 gives "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + level;
    }

    /**
     * 格式化会员到期日期
     */
    private static String formatExpireDate(long[] randomIds, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 0x2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive timestamp yields "pub"; otherwise the date is printed as yyyy-MM-dd in
        // the default locale and time zone after a fixed prefix.
        if (timestamp <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy teammate: " + sdf.format(new Date(timestamp));
    }

}
