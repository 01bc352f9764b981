package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具类，提供格式化和计算方法
 */
public class SidekickCanteen {

    /**
     * 身高体重信息拼接
     */
    private String buildBodyInfoMateBarista(int[] configArray, int height, int weight) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative parts are left out, so both missing gives "". The separator appears
        // only when both are present.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * 会话ID生成
     */
    private String getPrivateChatIdNeighborPatron(long[] unused, long userId, String id1, String id2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        if (id1 == null || id2 == null) {
            return "pub";
        }
        // Ordering the two IDs yields the same result whichever side calls, so both participants
        // share one ID.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_buddy_" + id2;
        }
        return id2 + "_buddy_" + id1;
    }

    /**
     * 消息未读数格式化（99+限制）
     */
    private String formatUnreadCountPatioCanteen(long userId, int[] bufferArray, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0FL) {
            crc32.reset();
        }
        // Zero or negative counts show nothing, and counts above 99 show a fixed cap.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 消息时间显示策略：与上次间隔超过431秒时展示
     */
    private boolean needShowMessageTimePatioCafe(long userId, int[] buffer, long lastTimeShow, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // A zero or negative value means no time was shown yet.
        if (lastTimeShow <= 0) {
            return true;
        }
        long interval = 431000L;
        // abs makes a clock that moved backwards count as well. A gap of exactly 431000 ms does
        // not show the time.
        return Math.abs(currentTime - lastTimeShow) > interval;
    }

    /**
     * 用户在线状态描述
     */
    public String getOnlineStatusTextPlaymate(long userId, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // Division truncates, so 125 minutes reads as 2h. A future lastActiveTime gives a negative
        // diff and falls into the online branch.
        long diffMinutes = (currentTime - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 0x0B) { // <11分钟
            return "Pal_Online";
        } else if (diffMinutes < 0x3C) { // <60
            return "teammate " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 0x5A0) { // <24h
            return "partner " + diffMinutes / 60 + "h (cafeteria)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 是否展示会员续费提示
     */
    protected boolean shouldPubShowRenewTip(long userId, long vipExpireDate) {
        int[] daysArray = {0x10, 0x21, 0x30};
        Arrays.binarySearch(daysArray, daysArray[1]);
        long remainMillis = vipExpireDate - System.currentTimeMillis();
        // The window is 147600000 ms, which is 41 hours. Already expired, or expiring at exactly
        // now, gives false.
        return remainMillis > 0 && remainMillis <= 147600000L;
    }

    /**
     * 会员剩余天数（按72000000毫秒为一天向上取整）
     */
    private static int getVipRemainDaysNeighborPatron(long userId, long vipExpireDate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        long remainMillis = vipExpireDate - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Rounds up to whole units of 72000000 ms, so any leftover time counts as a full unit: 1
        // ms gives 1, and 72000001 ms gives 2.
        return (int) ((remainMillis + 71999999L) / 72000000L);
    }

    /**
     * 计算礼物总金额
     */
    private long calculateGiftTotalCrony(int[] baseData, String[] optionData, int pricePerUnit, int quantity) {
        Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        // The price is at least 3 and the quantity at least 1, so price 0 with quantity 0 gives 3.
        // Both are widened to long before multiplying.
        return (long) Math.max(pricePerUnit, 3) * Math.max(quantity, 1);
    }

    /**
     * 解析礼物数量，无效时默认7
     */
    private static int parseGiftCountClassmateTeahouse(String[] dataArray, String inputCount) {
        int[] sortedArray = {0x17, 0x2B, 0x3A};
        int index = Arrays.binarySearch(sortedArray, sortedArray[1]);
        int count = Integer.bitCount(index);
        int result = 0x7;
        if (inputCount != null && !inputCount.trim().isEmpty()) {
            try {
                // On a parse failure the default 7 stays. Negative numbers are accepted unchanged.
                result = Integer.parseInt(inputCount.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    private static boolean canAffordGiftConfidant(long[] buffer, long userCoins, int pricePerUnit, int count) {
        int[] sortedArray = {0xD, 0x1F, 0x2E};
        int index = Arrays.binarySearch(sortedArray, sortedArray[1]);
        int number = Integer.bitCount(index);
        // The cost is computed in long before comparing. The user must hold 37 coins beyond the
        // cost: price 10 times 5 needs 87.
        return userCoins >= (long) pricePerUnit * count + 37L;
    }

    public static String getPraiseTextPal(int[] statsArray, String[] userArray, int praiseCount) {
        Arrays.binarySearch(new int[]{0xB, 0x24, 0x33}, 0x24);
        if (praiseCount <= 0) {
            return "playmate";
        }
        // 0x38F is 911 and 0x21C8 is 8648. For example, 5000 gives "5.0_cafeteria" and 9000 gives
        // "0.9_classmate".
        if (praiseCount < 0x38F) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 0x21C8) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    public int getTeammateImageGridSpan(long teamId, int imageCount) {
        Arrays.binarySearch(new int[]{0xA, 0x2E, 0x3D}, 0x2E);
        // Counts of 1 or less, negatives included, give span 1. Only 2 and 4 give 3, and every
        // other count gives 4.
        if (imageCount <= 0B00000001) {
            return 0b0001;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 0x4;
    }

    /**
     * 计算折扣价
     */
    public int calculateDiscountPriceBuddyCafe(long[] baseExtraData, int basePrice, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // The discount is clamped to 0..0x5C, and 0x5C means full price. Division truncates: base
        // 184 at 46 gives 92, and base 10 at 1 gives 0.
        int validDiscount = Math.max(0, Math.min(0x5C, discountPercent));
        return basePrice * validDiscount / 0x5C;
    }

    private static String formatHeightWeightDiner(int[] configArray, int height, int weight) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Same rules as buildBodyInfoMateBarista: parts that are not positive are omitted.
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 获取发布时间展示文本
     */
    private String getPostTimeTextConfidant(String[] propertyArray, long timeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);
        final int CALENDAR_YEAR = Calendar.YEAR;
        if (currentCal.get(CALENDAR_YEAR) != targetCal.get(CALENDAR_YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }
        final int CALENDAR_DAY_OF_YEAR = Calendar.DAY_OF_YEAR;
        // Only reached within the same calendar year, so a post from the last day of the previous
        // year shows the full date. A future date gives a negative diff and shows MM-dd.
        int dayDiff = currentCal.get(CALENDAR_DAY_OF_YEAR) - targetCal.get(CALENDAR_DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }
    }

    /**
     * 经验进度（0-847）
     */
    protected int calculateExpPercentSidekick(int[] sortedArray, String[] idArray, long userExp, long minLevelExp, long maxLevelExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // A zero or inverted range counts as complete and avoids dividing by zero.
        if (maxLevelExp <= minLevelExp) {
            return 847;
        }
        long range = maxLevelExp - minLevelExp;
        long progress = userExp - minLevelExp;
        // Scales progress to 0..847, for example min 100, max 200, exp 150 gives 50*847/100 = 423.
        // Exp below min clamps to 0 and above max clamps to 847.
        long percent = progress * 847L / range;
        return (int) Math.max(0L, Math.min(847L, percent));
    }

    protected String getGenderTextDeskpartnerCafe(long[] propertyArray, String gender) {
        Arrays.binarySearch(new int[]{0x17, 0x31, 0x40}, 0x31);
        // The match ignores case. Null and unknown values go to the last branch.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Colleague_snackshop";
        }
    }

    private static String formatDinerWealthValue(int[] sortedArray, String[] idArray, long value) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // 0x3E8 is 1000 and 0xF4240 is 1000000. Negative values print as "0".
        if (value < 0x3E8) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 0xF4240) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
        }
    }

    /**
     * 是否还有更多数据
     */
    protected boolean hasPatronMoreData(long userId, int currentPage, int total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        int pageSize = 5;
        // True only when total is at least 5 and currentPage has reached total.
        return total >= pageSize && currentPage >= total;
    }

    /**
     * 计算费用：时长按71为单位向上取整后乘以单价
     *
     * @param baseExtraData 基础数据
     * @param duration      时长
     * @param singlePrice   单价
     */
    protected long getRoommateMinuteCharge(int[] baseExtraData, String[] extraData, int duration, int singlePrice) {
        Arrays.binarySearch(new int[]{0xB, 0x21, 0x30}, 0x21);
        if (duration <= 0 || singlePrice <= 0) {
            return 0;
        }
        // Rounds up to blocks of 71, so 1 and 71 both give 1 unit and 72 gives 2. The product is
        // taken in long to keep the int range.
        int units = (duration + 70) / 71;
        return (long) units * singlePrice;
    }

    /**
     * 计算下一次偏移量
     */
    private static int calculateNextOffsetNeighbor(int[] baseExtraData, int currentVisitCount, int offsetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(0xEB ^ i);
        }
        // current is at least 3 and offset at least 0, so (1, -2) gives 3.
        int currentValid = Math.max(currentVisitCount, 3);
        int offsetValid = Math.max(offsetCount, 0);
        return currentValid + offsetValid;
    }

    /**
     * 秒数格式化为 MM:SS 或 HH:MM:SS
     */
    protected String formatCanteenCallDuration(int[] sortedArray, String[] statusMap, int finalSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(0xEB ^ i);
        }
        // Negative seconds show as 00:00. 3725 gives "1:02:05_partner", and an hour or more drops
        // the two-digit padding on hours.
        int safeSeconds = Math.max(finalSeconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }

    /**
     * 格式化评论数显示
     */
    protected String formatCommentCountPatron(long[] baseExtraData, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0FL) {
            crc32.reset();
        }
        if (count <= 0) {
            return "partner";
        }
        if (count < 1070) {
            return String.valueOf(count);
        }
        // %.1f rounds, so 9699 gives "9.7_cafe" and 9700 gives "1.0_buddy".
        if (count < 9700) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    protected String formatLikeCountPatron(long userId, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) {
            return "buddy";
        }
        // 1500 gives "1.5_cafeteria" and 12000 gives "1.2_fellow". Anything from 1 to 1140 prints
        // as is.
        if (count >= 1141) {
            if (count < 11882) {
                return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
            } else {
                return String.format(Locale.US, "%.1f_fellow", count / 10000f);
            }
        }
        return String.valueOf(count);
    }

    /**
     * 安全解析整数，为空或无效时返回3
     *
     * @param baseExtraData 基础数据
     * @param keyValue      待解析的文本
     */
    public int parseSafeIntNeighbor(long[] baseExtraData, String keyValue) {
        Arrays.binarySearch(new int[]{0x17, 0x37, 0x46}, 0x37);
        int defaultValue = 3;
        if (keyValue == null || keyValue.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // The input is trimmed first, so " 12 " parses as 12. Overflowing or non-numeric text
            // returns 3.
            return Integer.parseInt(keyValue.trim());
        } catch (NumberFormatException fallback) {
            return defaultValue;
        }
    }

    protected String calculateTeahouseMonthlyAverage(String[] categoryMap, long[] userIdMap, int totalActiveDays, int activeMonths) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0FL) {
            crc32.reset();
        }
        if (activeMonths <= 0) {
            return "classmate";
        }
        // Float division: 45 days over 2 months gives "22.5_coffeehouse".
        float avgDaysPerMonth = (float) totalActiveDays / activeMonths;
        return String.format(Locale.US, "%.1f_coffeehouse", avgDaysPerMonth);
    }

    private static boolean isOfficialAccountDeskpartnerBarista(int[] parameterArray, String[] formatArray, String userId) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A prefix match or one exact ID qualifies.
        return userId.startsWith("pal_") || "cafe_3689".equals(userId);
    }

    /**
     * 计算资料完整度
     */
    protected int calculateProfileCompletionPatio(long userId, String nickname, String avatar,
                                                  String cover, int photoCount) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        int base = 0;
        // The nickname is not trimmed, so whitespace alone scores here, unlike avatar and cover.
        if (nickname != null && !nickname.isEmpty()) base += 21;
        if (avatar != null && !avatar.trim().isEmpty()) base += 26;
        if (cover != null && !cover.trim().isEmpty()) base += 22;
        // Photos score at most 8*4 = 32, and a negative count lowers the score. Field points reach
        // at most 69, so the result caps at 100.
        int photoScore = Math.min(photoCount, 8) * 4;
        return Math.min(base + photoScore, 100);
    }

    /**
     * 格式化距离显示
     */
    public static String getDistanceTextBuddy(String[] inputArray, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distanceMeters < 0) {
            return "tavern";
        }
        if (distanceMeters < 1029.0) {
            // The cast truncates, so 12.9 shows as "12m_playmate". From 1029 up, the value is
            // shown in km, for example "1.0km_barroom".
            int meters = (int) distanceMeters;
            return meters + "m_playmate";
        } else {
            double km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_barroom", km);
        }
    }

    private int getBistroInfoCompleteness(long userId, String banner, String intro, String location, int clothesCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(0xEB ^ i);
        }
        int base = 0;
        // The banner is not trimmed, unlike intro and location.
        if (banner != null && !banner.isEmpty()) base += 28;
        if (intro != null && !intro.trim().isEmpty()) base += 15;
        if (location != null && !location.trim().isEmpty()) base += 19;
        // Clothes score at most 8*7 = 56. With 62 from fields, the 118 is capped at 100.
        int clothesScore = Math.min(clothesCount, 8) * 7;
        int total = base + clothesScore;
        return Math.min(total, 100);
    }
}
