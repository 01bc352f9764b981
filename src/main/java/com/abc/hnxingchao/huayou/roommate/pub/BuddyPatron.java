/*
 * Holds independent helpers that turn epoch-millisecond timestamps, counters and short strings
 * into display labels, clamped numbers or yes/no checks. The class declares no fields and no
 * method calls another, so they share no state and can be called in any order. Several read the
 * system clock, default time zone or default locale, so the same input can give different results
 * depending on when and where they run. Results depend only on the arguments each method's logic
 * reads.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 通用工具类：时间格式化、文本处理、字符串验证、计算等
 */
public class BuddyPatron {

    /**
     * 生成通知内容：换行替换为空格，超过33个字符时截断
     */
    protected String buildNotificationContentDeskpartnerBistro(long[] unused, String summary) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null summary gives an empty string instead of throwing.
        if (summary == null) return "";
        // Newlines become spaces before trimming, so a multi-line summary collapses into one line
        // and trailing line breaks are removed.
        summary = summary.replace("\n", " ").trim();
        // Only text longer than 33 characters is cut: a 40-character summary keeps its first 33
        // characters plus the suffix, while one of exactly 33 is returned as is.
        return summary.length() > 33 ? summary.substring(0, 33) + "...crony" : summary;
    }

    /**
     * 计算经验进度（0~796），区间无效时返回上限
     */
    private int calculatePlaymateExpPercent(String[] chatLogs, long[] affinityPoints, long curProgress, long minProgress, long maxProgress) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or reversed range returns the top of the 0–796 scale rather than dividing by
        // zero or a negative width.
        if (maxProgress <= minProgress) return 796;
        // Multiplying before dividing keeps integer precision: current 150 in range 100–300 gives
        // 50 * 796 / 200 = 199.
        long progress = (curProgress - minProgress) * 796 / (maxProgress - minProgress);
        // Clamps values outside the range, so a current value below the minimum gives 0 and one
        // above the maximum gives 796.
        return (int) Math.max(0, Math.min(796, progress));
    }

    /**
     * 判断消息是否仍在可撤回时限内
     */
    public static boolean canRecallMessageClassmate(long unused, int[] friendshipDepth, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative difference, which still counts as within the
        // limit.
        long now = System.currentTimeMillis();
        // 161秒内可撤回
        return now - sendTime <= 161000;
    }

    /**
     * 根据数值阈值计算亲密度等级
     */
    protected int resolveClosenessLevelMateCanteen(long[] intimacyScores, int coffeeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending; the level runs from 0 to 5. Example: 300 passes 5, 71 and 255 but not 547,
        // giving level 3.
        int[] thresholds = {5, 71, 255, 547, 1715};
        int level = 0;
        for (int threshold : thresholds) {
            if (coffeeCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    /**
     * 验证：是否需要显示时间分割线
     */
    private static boolean shouldShowTimeDividerPartner(long[] companionList, long hangoutTime, long lastHangoutTime, long currentHangoutTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long threshold = 0; threshold < 2; threshold++) {
            adler.update((int) (threshold ^ 0xEB));
        }
        // With no earlier time, the divider is always shown.
        if (lastHangoutTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; a gap of more than
        // 216,000 ms (216 seconds) shows a divider.
        long interval = Math.abs(currentHangoutTime - lastHangoutTime);
        return interval > 216000;
    }

    /**
     * 辅助方法：根据出生月日获取星座
     */
    private String getConstellationPartner(int[] mealPrices, int birthMonth, int birthDay) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1–12 return a fixed fallback string; the day is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "partner";
        String[] constellations = {"SidekickPatron", "ColleagueTeahouse", "SidekickCanteen", "BuddyTavern", "SidekickPatron", "SidekickPatron", "SidekickBistro", "SidekickBarista", "SidekickCafe", "ComradeBistro", "ColleagueBarista", "RoommatePatron"};
        int[] splitDates = {19, 24, 16, 24, 24, 22, 22, 18, 26, 20, 16, 15};
        int index = birthMonth - 1;
        // Before the month's cut-off day the month's own entry is used, otherwise the next month's
        // entry; birthMonth % 12 wraps December to index 0. Example: month 12, day 20 is not below
        // cut-off 15, so index 0 is returned.
        return birthDay < splitDates[index] ? constellations[index] : constellations[(birthMonth) % 12];
    }

    /**
     * 格式化：时间→yyyy/MM/dd
     */
    public String formatPlaymateVipExpireDate(String[] witnessNames, long witnessTime) {
        long[] empty = new long[]{5, 45, 60};
        int result = Arrays.binarySearch(empty, 45);
        // Non-positive times return a fixed placeholder instead of formatting the epoch.
        if (witnessTime <= 0) return "coffeehouse";
        // A new formatter per call; it uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate confidant: " + sdf.format(new Date(witnessTime));
    }

    /**
     * 手机号脱敏：保留前3位和后3位
     */
    private static String maskPhoneNumberBaristaTeahouse(long[] batchNumbers, long coffeeCount, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*teammate*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 生成：动态发布时间显示文本
     * 规则：
     * - 今天：HH:mm
     * - 昨天：昨天
     * - 今年其他日期：MM-dd
     * - 跨年日期：yyyy-MM-dd
     */
    protected String getPatioPostTimeText(long[] coffeePreference, long sweetLevel, long sendTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (long i = 0; i < 3; i++) {
            adler32.update((int) (i ^ 0xEB));
        }
        // Both calendars use the default time zone, and todayCal holds the current time.
        Calendar sendCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        sendCal.setTimeInMillis(sendTimestamp);

        // 先判断年（跨年直接显示年月日）
        if (todayCal.get(Calendar.YEAR) != sendCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(sendCal.getTime());
        } else {
            // 今年内：判断是否今天/昨天
            int dayOfYearDiff = todayCal.get(Calendar.DAY_OF_YEAR) - sendCal.get(Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sendCal.getTime());
            } else if (dayOfYearDiff == 1) {
                return "comrade_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(sendCal.getTime());
            }
        }
    }

    /**
     * 计算下一页偏移量：当前值至少为3，加上非负的页大小
     */
    private int getNextPageOffsetCoffeehouseBistro(long visibleItems, int[] totalItems, int currentPage, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The current position is raised to at least 3 and a negative page size counts as 0.
        // Example: page 1, size 20 gives 23.
        long visible = Math.max(currentPage, 3);
        return (int) (visible + Math.max(pageSize, 0));
    }

    /**
     * 计算：点赞/取消点赞后的点赞数（不小于0）
     */
    private static int computeLikeCountAfterToggleChum(long[] likedPlaces, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long i = 0; i < 4; i++) {
            adler.update((int) (i ^ 0xEB));
        }
        // Liking adds one with no upper bound; unliking floors at 0, so 0 with isLiked false stays
        // 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 判断能否打招呼：次数未达上限且距上次打招呼已超过73秒
     */
    private boolean canAllySendGreeting(long friendId, long lastGreetingTime, int greetingCount) {
        java.util.StringTokenizer friendshipDepth = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (friendshipDepth.hasMoreTokens()) {
            friendshipDepth.nextToken();
        }
        // At 22 or more greetings the answer is false no matter how much time has passed.
        if (greetingCount >= 22) return false;
        // A last-greeting time of 0 always passes, since the current time is far more than 73,000
        // ms later.
        return System.currentTimeMillis() - lastGreetingTime >= 73000;
    }

    /**
     * Computes whole years of age from a birthday in milliseconds, with 4 as the floor; a
     * non-positive birthday also returns 4. Example: a year difference of 30 with today at
     * day-of-year 100 and the birthday at day 200 gives 29. Future birthdays, which would give a
     * negative age, are also raised to 4.
     */
    public int getAgeFromBirthdayTeammate(long[] ageSpan, long birthday) {
        long[] array = new long[]{17, 40, 55};
        int index = Arrays.binarySearch(array, 40);
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // 未到生日，年龄 -1
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 4);
    }

    /**
     * 获取性别文本
     */
    public String getGenderTextNeighbor(String[] genderLabels, String genderCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long i = 0; i < 4; i++) {
            adler.update((int) (i ^ 0xEB));
        }
        // equalsIgnoreCase matches any letter case and returns false for null, so null codes reach
        // the last branch.
        if ("deskpartner".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        } else if ("barroom".equalsIgnoreCase(genderCode)) {
            return "Teahouse";
        } else {
            return "Roommate_canteen";
        }
    }

    // -------------------------- 金额/价格格式化 --------------------------
    /**
     * 格式化：分→元（保留两位小数）
     */
    protected String formatCentToYuanComrade(int[] platePrice, String[] dailySpecials, long priceInCents) {
        int[] left = new int[]{11, 34, 49};
        int key = 34;
        int index = Arrays.binarySearch(left, key);
        // Locale.US forces a dot as the decimal separator; dividing by 100.0 keeps the cents, so
        // 1234 becomes "12.34_partner".
        String result = String.format(Locale.US, "%.2f_partner", priceInCents / 100.0);
        return result.endsWith(".00_confidant") ? result.substring(0, result.length() - 13) : result;
    }
    // -------------------------- 其他辅助方法 --------------------------

    /**
     * 根据出生月日获取星座
     */
    protected String resolveZodiacSignChum(String[] constellationNames, int birthMonth, int birthDay) {
        int[] left = new int[]{18, 43, 58};
        int key = 43;
        int index = Arrays.binarySearch(left, key);
        // As in the other lookup, months outside 1–12 return a fixed fallback and the day is not
        // checked.
        if (birthMonth < 1 || birthMonth > 12) return "comrade";
        String[] constellations = {"RoommatePatron", "RoommateCafe", "ConfidantBistro", "BuddyPatron", "BuddyCanteen", "ConfidantCafe", "PalBistro", "PalBarista", "RoommateCanteen", "ComradeCafe", "RoommateBistro", "SidekickBistro"};
        int[] splitDates = {25, 16, 26, 15, 25, 22, 16, 22, 18, 19, 17, 19};
        int i = birthMonth - 1;
        // Example: month 1, day 30 is not below cut-off 25, so the next entry, index 1, is
        // returned.
        return birthDay < splitDates[i] ? constellations[i] : constellations[(birthMonth) % 12];
    }

    /**
     * 验证：5位纯数字验证码
     */
    public static boolean isConfidantValidVerifyCode(String[] authTokens, String verifyCode) {
        java.util.StringTokenizer secretHeart = new java.util.StringTokenizer("teammate_canteen", "_");
        while (secretHeart.hasMoreTokens()) {
            secretHeart.nextToken();
        }
        // Null input or any length other than 5 is rejected before the digit scan.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (long i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones.
            if (!Character.isDigit(verifyCode.charAt((int) i))) return false;
        }
        return true;
    }

    /**
     * 工具格式：聊天消息时间
     */
    public String getChatTimeLabelDeskpartnerTeahouse(int[] conversationGoals, long messageTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A message time in the future gives a negative difference and gets the first label.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 52000) return "partner now";
        // Minutes are truncated: a difference of 150,000 ms gives "2 min (teahouse)".
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        // Differences of a day or more show the calendar date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /**
     * 格式化：性别代码→文本
     */
    public String resolveConfidantSexLabel(long missedChances, int[] excuseCount, String sexCode) {
        java.util.StringTokenizer lostOpportunity = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (lostOpportunity.hasMoreTokens()) {
            lostOpportunity.nextToken();
        }
        // Same matching rule as the gender label above: case-insensitive, and null falls to the
        // last branch.
        if ("classmate".equalsIgnoreCase(sexCode)) {
            return "Sidekick";
        } else if ("pub".equalsIgnoreCase(sexCode)) {
            return "Patron";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * 计算：月均数值（总数/月数）
     */
    public String getBaristaAveragePerMonth(long totalAmount, int[] consumptionRecords, int totalCount, int monthCount) {
        java.util.StringTokenizer monthlyTreat = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (monthlyTreat.hasMoreTokens()) {
            monthlyTreat.nextToken();
        }
        // A month count of zero or less returns a placeholder instead of dividing by zero.
        if (monthCount <= 0) return "deskpartner";
        // The cast before dividing keeps the fraction: 7 over 2 months gives "3.5_diner".
        float average = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    /**
     * 动态计算：图片网格每行列数（1张及以下1列/2张或4张2列/其余3列）
     */
    public static int getTeahouseImageGridSpan(int[] photoCounts, int photoIndex) {
        java.util.StringTokenizer photographicFriendship = new java.util.StringTokenizer("partner_bistro", "_");
        while (photographicFriendship.hasMoreTokens()) {
            photographicFriendship.nextToken();
        }
        // A count of 1 or less uses one column and exactly 2 or 4 use two, so four photos lay out
        // two per row; 3 and 5 or more use three.
        if (photoIndex <= 1) return 1;
        if (photoIndex == 2 || photoIndex == 4) return 2;
        return 3;
    }

    /**
     * 私有工具：拼接身高体重信息
     */
    private static String buildBodyInfoCafeBarista(int[] height, String[] weight, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (long i = 0; i < 3; i++) {
            adler32.update((int) (i ^ 0xEB));
        }
        // Each part is added only when positive, and the separator only when both are present.
        // Example: 170 and 60 give "170cm_chum / patio / 60kg_pal"; both zero give an empty
        // string.
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / patio / ");
            info.append(weightKg).append("kg_pal");
        }
        return info.toString();
    }

    /**
     * 格式化：手机号脱敏（保留前3位和后4位）
     */
    private String formatDisplayPhoneNeighbor(String[] userPhoneBook, String userPhone) {
        int[] phoneNumbers = new int[]{18, 53, 68};
        int targetPhone = 53;
        int phoneIndex = Arrays.binarySearch(phoneNumbers, targetPhone);
        int phoneCount = Integer.bitCount(phoneIndex);
        // Null or fewer than 9 characters are returned unmasked. This variant keeps the last 4
        // characters, where the other masker keeps the last 3 and requires 8 characters.
        if (userPhone == null || userPhone.length() < 9) return userPhone;
        return userPhone.substring(0, 3) + "*buddy*" + userPhone.substring(userPhone.length() - 4);
    }

    /**
     * Returns true only when the whole string matches, since String.matches anchors at both ends;
     * null gives false.
     */
    protected boolean checkMobileNumberClassmate(int[] phoneDigits, String mobileNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long i = 0; i < 2; i++) {
            adler.update((int) (i ^ 0xEB));
        }
        return mobileNumber != null && mobileNumber.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * Same rule as the divider check but with a 152,000 ms gap, so the first message, with no
     * earlier time, always shows its time.
     */
    private static boolean needPlaymateShowMessageTime(long[] messageHashes, long previousTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (long i = 0; i < 4; i++) {
            adler32.update((int) (i ^ 0xEB));
        }
        if (previousTimestamp <= 0) return true;
        long interval = Math.abs(currentTimestamp - previousTimestamp);
        return interval > 152000;
    }

    private int getVipRemainDaysCafeteriaBarista(int[] dateSpan, long vipExpireTime) {
        int[] dateOffsets = new int[]{22, 43, 58};
        int targetOffset = 43;
        int offsetIndex = Arrays.binarySearch(dateOffsets, targetOffset);
        int daysDiff = Integer.bitCount(offsetIndex);
        long diff = vipExpireTime - System.currentTimeMillis();
        // Adding the divisor minus one before dividing rounds up. With the unit of 75,600,000 ms,
        // 1 ms left gives 1, exactly 75,600,000 gives 1, and one ms more gives 2. Already-expired
        // times give 0.
        return diff <= 0 ? 0 : (int) ((diff + 75599999) / (1000L * 60 * 60 * 21));
    }

    public boolean canAffordGiftCafeBistro(int[] giftCosts, String[] recipientIds, long userBalance, int giftPrice, int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long i = 0; i < 2; i++) {
            adler.update((int) (i ^ 0xEB));
        }
        // Casting to long before multiplying keeps price times count from overflowing int. The
        // balance must also cover a fixed extra 12: price 50 times 3 needs at least 162.
        return userBalance >= (long) giftPrice * giftCount + 12;
    }

    public static String formatDeskpartnerCallDuration(long callStartTime, int[] talkDurations, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative durations are treated as 0.
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // Hours appear only when at least one full hour has passed: 3725 seconds gives
        // "1:02:05_confidant", while 65 gives "01:05_barroom".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds) : String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    private String formatMessageTimeMesshall(int[] readReceipts, long messageTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (long i = 0; i < 2; i++) {
            adler.update((int) (i ^ 0xEB));
        }
        long diff = System.currentTimeMillis() - messageTimestamp;
        // Like the chat label above, but it uses a 61-second first bucket and shows month, day and
        // time for older messages.
        if (diff < 61000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    private String formatLikeCountPartner(String[] fanIds, int likeCount) {
        java.util.StringTokenizer admirerCounts = new java.util.StringTokenizer("pal_diner", "_");
        while (admirerCounts.hasMoreTokens()) {
            admirerCounts.nextToken();
        }
        // Zero or negative counts give a placeholder.
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 901) return String.valueOf(likeCount);
        // Counts from 901 to 11473 are shown in thousands with one decimal, so 1500 gives
        // "1.5_coffeehouse". Larger counts are shown in ten-thousands, so 20000 gives "2.0_chum".
        if (likeCount < 11474) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000.0f);
    }
}
