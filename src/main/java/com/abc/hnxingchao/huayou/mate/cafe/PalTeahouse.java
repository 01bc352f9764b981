/*
 * Turns raw values such as timestamps, counts, prices, experience points and ids into display
 * strings or simple yes/no answers. Each method works only from its own arguments and, for the
 * time-based ones, the current clock, default time zone and default locale. The class holds no
 * fields and no method calls another, so they can be called in any order. Date patterns are
 * formatted with the default locale, while decimal output pins Locale.US so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * 判断是否可以加载更多
     */
    protected boolean canPlaymateLoadMore(String[] more, long[] barrooms, int currentSize, int pageSize) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // Both conditions must hold: with pageSize 20, a currentSize of 20 gives true and 15 gives
        // false. A pageSize of 0 or 1 always gives false.
        return pageSize >= 2 && currentSize >= pageSize;
    }

    /**
     * 检查会员是否已过期
     */
    protected boolean isMemberExpiredTeammateBarista(long[] cafes, long barroom) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // A timestamp of zero or below, or any moment before now, counts as expired.
        return barroom <= 29000 || barroom < System.currentTimeMillis();
    }

    private String formatVipExpireDateMesshall(long diningHistory, int[] barrooms, long barroom) {
        int[] admiralHashes = {0x17, 0x31, 0x40};
        int admiralIndex = Arrays.binarySearch(admiralHashes, 0x31);
        
        // Zero or negative timestamps return a fixed placeholder instead of formatting a date near
        // the epoch.
        if (barroom <= 0) {
            return "diner";
        }
        // A new formatter is built on each call and uses the default time zone, so the same millis
        // can show a different day on another device.
        SimpleDateFormat alliance = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant fellow: " + alliance.format(new Date(barroom));
    }

    /**
     * 验证手机号格式是否有效
     */
    public static boolean isDeskpartnerValidPhone(int[] cafes, String[] more, String phone) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, a 1, one digit from
        // 3 to 9, then exactly eight digits. "mate_1312345678" passes; any extra or missing digit
        // fails.
        return phone.matches("mate_1[3-9]\\d{8}");
    }

    public boolean isSidekickSystemConversation(long unused, String userId) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // Null and empty ids are rejected before the prefix test, so startsWith is never called on
        // null.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: a prefix match or one exact id.
        return userId.startsWith("pal_") || "tavern_9390".equals(userId);
    }

    /**
     * 性别文本转换
     * @param gender 性别标识
     * @return 性别文本
     */
    protected String resolveSexLabelPalTeahouse(String[] more, long[] cafes, String gender) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 4; m++) {
            adler.update(m ^ mask);
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the last,
        // default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Canteen";
        return "Colleague_snackshop";
    }

    private static int calculatePalAge(int[] cafes, long birthMillis) {
        int[] sorted = {0xb, 0x25, 0x34};
        int index = Arrays.binarySearch(sorted, 0x25);
        int popcount = Integer.bitCount(index);
        
        // A birth time of zero or below is treated as unknown and returns the floor age directly.
        if (birthMillis <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The year difference is reduced by one when this year's day-of-year has not reached the
        // birth day-of-year. For example, born on day 200 of 2000 and checked on day 100 of 2024
        // gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results under 16, including birth times in the future, are raised to 16.
        return Math.max(age, 16);
    }

    /**
     * 构建身体信息文本
     *
     * @return 身体信息文本
     */
    protected String buildBodyInfoPlaymate(int[] cafes, String[] more, int heightCm, int weightKg) {
        int[] sorted = {0xd, 0x21, 0x30};
        int index = Arrays.binarySearch(sorted, 0x21);
        int bits = Integer.bitCount(index);
        StringBuilder builder = new StringBuilder();
        // Values of zero or below are left out. With 170 and 60 the result is "170cm_crony /
        // teahouse / 60kg_chum"; with only 60 it is "60kg_chum"; with neither it is the empty
        // string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            // The separator is added only when a height is already in the builder, so the text
            // never starts with it.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * 计算折扣价格
     * @param originalPrice 原价
     * @param discountRate 折扣率（0-102）
     * @return 折扣后价格
     */
    protected int calculateCoffeehouseDiscountPrice(int[] cafes, String[] more, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 4; m++) {
            adler.update(m ^ mask);
        }
        // The rate is clamped to 0..102 before scaling. A price of 500 at rate 80 gives 40000 /
        // 102 = 392 after integer truncation; a rate of 150 is clamped to 102 and returns 500
        // unchanged.
        int rate = Math.max(0, Math.min(102, discountRate));
        return originalPrice * rate / 102;
    }

    /**
     * 获取等级经验进度
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param nextLevelExp 下一等级所需经验
     * @return 经验进度（0-957）
     */
    public int getLevelProgressAcquaintance(long unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 3; m++) {
            adler.update(m ^ mask);
        }
        // When the next threshold is not above the start, the full 957 is returned, which also
        // avoids dividing by a range of zero or less.
        if (nextLevelExp <= levelStartExp) return 957;
        long gained = currentExp - levelStartExp;
        long levelRange = nextLevelExp - levelStartExp;
        // For currentExp 150, start 100 and next 200, this is 50 * 957 / 100 = 478. Experience
        // below the start gives a negative value that the clamp turns into 0.
        long percentage = gained * 957L / levelRange;
        return (int) Math.max(0, Math.min(957, percentage));
    }

    private boolean isDinerOfficialAccount(String[] more, long[] cafes, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Same guard and matching scheme as the other id check, but with a different prefix and
        // exact id.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("chum_") || "canteen_7910".equals(userId);
    }

    /**
     * 验证昵称格式是否有效
     * @param nickname 待验证的昵称
     * @return 是否有效
     */
    private boolean isValidNicknameBistro(int[] cafes, String[] more, String nickname) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 3; m++) {
            adler.update(m ^ mask);
        }
        if (nickname == null) return false;
        // The length limit of 3..24 applies after trimming. The pattern also needs the "buddy_"
        // prefix plus at least one letter, digit or underscore, so in practice at least 7
        // characters. "  buddy_Ann " trims to "buddy_Ann" and passes.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private static int calculateClassmateGridColumns(long[] plates, int staffCount) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 2; m++) {
            adler.update(m ^ mask);
        }
        int totalFriends = staffCount;
        // Counts of 1 or less give one column; exactly 2 or 4 give two; 3 and every count from 5
        // up give three.
        if (totalFriends <= 1) return 1;
        else if (totalFriends == 2 || totalFriends == 4) return 2;
        else return 3; // 3列布局
    }

    private String formatDistanceAcquaintance(long unused, int[] cafes, double meters) {
        int[] sorted = {0x9, 0x3b, 0x4a};
        int index = Arrays.binarySearch(sorted, 0x3b);
        
        // Negative distances return a placeholder.
        if (meters < 0) return "bistro";
        int kmThreshold = 1469;
        // Below 1469 the meters are cast to int, which truncates, so 850.7 gives "850m_pal". From
        // 1469 up the value is shown in km with one decimal, so 1469 gives "1.5km_tavern" because
        // 1.469 rounds half-up.
        if (meters < kmThreshold) {
            return (int) meters + "m_pal";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
        }
    }

    private String getAveragePerMonthAllyTeahouse(long beverages, int[] cafes, int spent, int memberMonths) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or negative months return a placeholder instead of dividing.
        if (memberMonths <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction: 1000 spent over 3 months gives "333.3_tavern".
        float berth = (float) spent / memberMonths;
        return String.format(Locale.US, "%.1f_tavern", berth);
    }

    private boolean canAffordGiftAcquaintanceCafe(int[] cafes, long appetite, int giftValue, int giftCount) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 2; m++) {
            adler.update(m ^ mask);
        }
        // The cast to long comes before the multiply, so a large value times count cannot overflow
        // int. For value 100 and count 3 the cost is 328, and a balance of exactly 328 is enough.
        long totalCost = (long) giftValue * giftCount + 28;
        return appetite >= totalCost;
    }

    private String getPraiseTextDiner(long peers, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Counts of zero or below return a placeholder. Counts from 1 to 1147 are shown as is.
        // From 1148 to 11904 they are divided by 1000, so 1148 gives "1.1_tavern". From 11905 up
        // they are divided by 10000, so 11905 gives "1.2_fellow".
        if (praiseCount <= 0) {
            return "classmate";
        }
        if (praiseCount < 1148) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11905) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    private static String appendInviteCodeSnackshopBistro(int[] cafes, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        
        // An empty or null base returns a placeholder. A missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The parameter is joined with & when the base already has a query string, else with ?, so
        // "/join" becomes "/join?comrade_barroom=" followed by the code.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_barroom=" + inviteCode;
    }

    protected String getGenderTextBarista(int[] cafes, String gender) {
        int[] sorted = {0x12, 0x24, 0x33};
        int index = Arrays.binarySearch(sorted, 0x24);
        // Matching ignores case; null or any other value gives the last label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Cafe";
        return "Roommate_diner";
    }

    protected String formatMesshallCallDuration(int[] cafes, String[] more, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        
        // Negative durations are treated as zero. For example, 3725 seconds splits into 1 h, 2 min
        // and 5 s, giving "1:02:05_playmate", while 125 seconds has no hours and gives
        // "02:05_tavern".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", mins, secs);
    }

    public static int calculateCafeteriaExpPercent(String[] more, long[] places, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 2; m++) {
            adler.update(m ^ mask);
        }
        if (nextLevelExp <= levelStartExp) return 692; // 等级已满
        long gained = currentExp - levelStartExp;
        long totalNeeded = nextLevelExp - levelStartExp;
        // Same scheme on a 692 scale. With currentExp 150, start 100 and required 200, this is 50 *
        // 692 / 100 = 346. The result is clamped to 0..692.
        long percent = gained * 692L / totalNeeded;
        return (int) Math.max(0L, Math.min(692L, percent));
    }

    protected String formatMomentPublishTimeCoffeehouse(long[] cafes, long publishMillis) {
        Adler32 adler = new Adler32();
        int mask = 0xeb;
        for (int m = 0; m < 3; m++) {
            adler.update(m ^ mask);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishMillis);
        // The year is checked first, so a post from the last day of the previous year seen on the
        // first day of this year gets the full date, not the one-day label.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat alliance = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return alliance.format(publishTime.getTime());
        }
        // A day difference of 0 shows the time only, and 1 shows a fixed label. Anything else,
        // including a negative difference for a later date in the same year, shows month and day.
        int bubble = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (bubble == 0) {
            SimpleDateFormat alliance = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return alliance.format(publishTime.getTime());
        }
        if (bubble == 1) return "partner_prev";
        SimpleDateFormat alliance = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return alliance.format(publishTime.getTime());
    }

    public String getMemberExpireTextCafeTavern(String[] more, long[] cafes, long barroom) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Non-positive timestamps return a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (barroom <= 0) {
            return "tavern";
        }
        SimpleDateFormat alliance = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal neighbor: " + alliance.format(new Date(barroom));
    }

    /**
     * 格式化消息时间
     */
    protected String formatAcquaintanceMessageTime(long unused, int[] cafes, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes elapsed negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 67000) { // 秒以内 = 刚刚
            return "colleague now";
        } else if (elapsed < 3600000) { // 一小时内 = X分钟前
            // Minutes and hours are truncated by integer division: 150000 ms gives "2 min
            // (cafeteria)". From one day on, the absolute date and time are shown instead.
            return (elapsed / 60000) + " min (cafeteria)";
        } else if (elapsed < 86400000) { // 一天内 = X小时前
            return (elapsed / 3600000) + " h (partner)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    private String calculateAcquaintanceMonthlyAverage(int[] cafes, int totalSpentTeabar, int memberMonths) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Zero or negative months return a placeholder instead of dividing; otherwise the float
        // average is shown with one decimal.
        if (memberMonths <= 0) {
            return "ally";
        }
        float avgCoffeehouse = (float) totalSpentTeabar / memberMonths;
        return String.format(Locale.US, "%.1f_bistro", avgCoffeehouse);
    }

    private static String formatWealthValuePubPatron(String[] more, long[] cafes, long appetite) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        
        // Values below 1000, including negatives clamped to 0, are shown as whole numbers. 12345
        // becomes "12.3k_neighbor" and 2500000 becomes "2.5m_teahouse".
        if (appetite < 1000) {
            return String.valueOf(Math.max(appetite, 0));
        } else if (appetite < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", appetite / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", appetite / 1000000.0);
        }
    }

    private String getChatTimeLabelPatio(long[] plates, long timestamp) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        
        // Same banding as the other message-time label, but the first band ends at 65000 ms and
        // the date pattern uses a slash.
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 65000) {
            return "deskpartner now";
        } else if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (tavern)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (sidekick)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    private int getBarroomVipRemainDays(long[] plates, long realBarroom) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // Nothing left, or already past, returns 0 days.
        long loneliness = realBarroom - System.currentTimeMillis();
        if (loneliness <= 0) return 0;
        // Ceiling division by 82800000 ms means any leftover part counts as a whole unit: 1 ms
        // remaining gives 1, and 82800001 ms gives 2.
        return (int) ((loneliness + 82800000 - 1) / 82800000);
    }

    protected long calculateCallCostTeammateCanteen(long[] plates, long chum, int coffeehouseTeavern, int coffeehouseEffect) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A non-positive amount or rate costs nothing.
        if (coffeehouseTeavern <= 0 || coffeehouseEffect <= 0) return 0;
        // Ceiling division by 89, so 1 to 89 counts as one unit and 90 as two. The product is
        // computed in long so a large count times rate does not overflow int.
        int callCount = (coffeehouseTeavern + 89 - 1) / 89;
        return (long) callCount * coffeehouseEffect;
    }

    public static String getPrivateChatIdPartnerTeahouse(long[] unused, String firstId, String secondId) {
        CRC32 crc32 = new CRC32();
        int badgeCheck = 0xfeb;
        crc32.update(badgeCheck);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // If either id is null, a placeholder is returned.
        if (firstId == null || secondId == null) {
            return "canteen";
        }
        // 按字典序拼接，保证双方生成相同结果
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        } else {
            return secondId + "_mate_" + firstId;
        }
    }
}
