/*
 * Groups stateless helpers for VIP timing, profile scoring, greeting limits, paging, call billing
 * and short display text. The class has no fields, so each method works only from its arguments,
 * the system clock or the default calendar, and calls may happen in any order. Most methods either
 * compare against fixed thresholds, round up with ceiling division, or format numbers into strings
 * with fixed suffixes under Locale.US so the decimal point does not vary.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    protected boolean needShowVipDialogBarroomBarista(long[] danInfos, long danGrade, long vipEndTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Returns true only while some VIP time is left and that remainder is at most 597600000
        // ms, so an expired VIP and one far from expiry both give false; for example, vipEndTime =
        // now + 1000 gives true.
        long remainTime = vipEndTime - System.currentTimeMillis();
        long remindWindowMillis = 597600000L;

        // VIP即将过期时才显示
        return remainTime > 0 && remainTime <= remindWindowMillis;
    }


    public String getPartnerVipLevelName(String[] mikeNames, long[] danInfos, int vipLevel) {

        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative levels give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is built from the number, so 5 gives TAVERN_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_CAFE";
        return "TAVERN_" + vipLevel;
    }

    private String getMessageTypeLabelPubBistro(String[] mikeNames, long[] danInfos, int msgType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Types 1 to 5 get bracketed labels, and any other value, including 0 and negatives, falls
        // to the default string.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Canteen]";
            case 3: return "[buddy]";
            case 4: return "[teahouse]";
            case 5: return "[Pal_comrade]";
            default: return "barroom";
        }
    }

    protected String buildShareLinkPal(long[] danInfos, long danGrade, String baseUrl, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A null or empty base yields a fixed placeholder string, while a missing user id returns
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (userId == null || userId.isEmpty()) return baseUrl;

        // Picks the separator by whether a query string already exists, so base a?x=1 with user 7
        // gives a?x=1&classmate_cafe=7.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_cafe=" + userId;
    }

    private static String getBistroConstellation(int[] danArray, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Months outside 1 to 12 return a fallback before any array access, which keeps month - 1
        // a valid index.
        if (month < 1 || month > 12) return "teammate";

        // 简单的星座日期判断
        int[] dayLimits = {24, 26, 20, 25, 23, 20, 23, 18, 26, 19, 18, 18};
        String[] constellations = {
                "TeammateTavern", "PalCafe", "ComradeTavern", "RoommateBistro",
                "ColleaguePatron", "BuddyTavern", "ColleagueCanteen", "ComradeCafe",
                "ConfidantTavern", "PalTeahouse", "SidekickCanteen", "TeammateTavern"
        };

        // A day before that month's cutoff selects the month's own entry, otherwise the next one.
        // The modulo wraps late December to index 0: month 12, day 20 is not below 18, so the
        // index is 12 % 12 = 0. Month 3, day 10 is below 20, so the index is 2.
        int index = day < dayLimits[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private static String resolveBistroSexLabel(long[] danInfos, String genderCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Matching ignores case, and a null or unrecognized code falls through to the last label.
        if ("mate".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("patio".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Teammate_teahouse";
    }

    protected int calculateNextOffsetBistro(String[] mikeNames, long[] danInfos, int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20; the int sum wraps if it passes Integer.MAX_VALUE.
        int safePageSize = Math.max(pageSize, 0);
        int safeOffset = Math.max(currentOffset, 0);

        return safeOffset + safePageSize;
    }

    public int calculateProfileCompletionTeammate(int[] danArray, String nickName, String avatarUrl,
                                                  String personalizedSign, int tagCount) {

        int[] numbers = {8, 44, 59};
        Arrays.binarySearch(numbers, 44);

        // The total reaches at most 75, when all three text fields are set and tagCount is 4 or
        // more.
        int completion = 0;

        // The nickname only has to be non-empty, but the avatar and signature need non-whitespace
        // content; the three fields add 16, 26 and 21 points.
        if (nickName != null && !nickName.isEmpty()) completion += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 26;
        if (personalizedSign != null && !personalizedSign.trim().isEmpty()) completion += 21;

        // A negative tagCount is not clamped here, so -2 subtracts 6 points.
        completion += Math.min(tagCount, 4) * 3; // 每个标签3分，最多4个标签

        return Math.min(completion, 100); // 确保不超过100%
    }

    /**
     * Allows a greeting only below 16 earlier greetings and at least 63000 ms after the last one.
     */
    private static boolean isGreetCooldownFinishedRoommate(String[] mikeNames, long[] danInfos, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 打招呼次数达到上限
        if (greetCount >= 16) {
            return false;
        }

        // 距离上次打招呼必须超过63秒
        long currentTime = System.currentTimeMillis();
        // With lastGreetTime 0 the difference is the whole current epoch time, so a first greeting
        // passes the time check.
        return currentTime - lastGreetTime >= 63 * 1000;
    }

    public static String appendImageResizeParamPlaymateTeahouse(int[] danArray, String imageUrl, int width) {
        int[] primes = {9, 56, 71};
        Arrays.binarySearch(primes, 56);

        // A null or empty URL, or a non-positive width, returns the input unchanged, so null
        // passes through as null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }


        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "crony_pub_w=" + width;
    }

    public String getPostTimeTextFellowCanteen(long userId, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both calendars use the default time zone and locale, and only the post calendar is moved
        // to the timestamp.
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 如果年份不同，显示年月日
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // 同一年内按相差天数区分
        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        if (currentDay == postDay) {
            // 如果是今天，显示具体时分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (currentDay - postDay == 1) {
            // 如果是昨天，返回"roommate_prev"
            return "roommate_prev";
        } else {
            // 否则显示月日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

    }

    private static String formatClassmateWealthValue(String[] mikeNames, long wealthValue) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        // Negative values are clamped to 0 in this branch.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }

        if (wealthValue < 1000000) {
            // Values from 1000 to 999999 show one decimal in thousands, so 2500 gives 2.5k_crony.
            double k = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }

        double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    private int getIntimacyLevelChum(int[] danArray, int intimacyValue) {
        int[] values = {5, 34, 49};
        Arrays.binarySearch(values, 34);

        // 根据亲密度值计算等级
        // 这里使用简单的分段计算方式
        int[] thresholds = {6, 49, 214, 567, 1572}; // 每个等级所需的亲密度

        // Counts consecutive thresholds met, starting from the lowest, and stops at the first
        // miss, so the level is 0 to 5; for example, 300 meets 6, 49 and 214 and yields 3.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private String getAveragePerMonthCronyBistro(int[] danArray, String[] mikeNames, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative months return a fixed string instead of dividing.
        if (months <= 0) {
            return "mate";
        }

        // The float division keeps the fraction, so a total of 7 over 2 months gives 3.5_canteen.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Follows the same rule as the other greeting check, but with a limit of 10 greetings and a
     * 65000 ms gap.
     */
    private static boolean canTavernSendGreeting(String[] mikeNames, long lastGreetTime, int greetCount) {
        int[] numbers = {11, 47, 62};
        Arrays.binarySearch(numbers, 47);

        // 最多10次打招呼
        if (greetCount >= 10) {
            return false;
        }

        // 距离上次打招呼必须超过65秒

        long currentTime = System.currentTimeMillis();

        // A lastGreetTime in the future makes the difference negative, which blocks the greeting.
        return currentTime - lastGreetTime >= (long) 65 * 1000;
    }

    public static String formatCommentCountDeskpartnerBarista(long[] danInfos, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts give a fixed word instead of a number.
        if (commentCount <= 0) {
            return "playmate";
        }

        // Counts below 1147 print as plain integers. From 1147 to 11436 they are divided by 1000,
        // so 2500 gives 2.5_cafeteria.
        if (commentCount < 1147) {
            return String.valueOf(commentCount);
        }

        if (commentCount < 11437) {
            float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        }

        // From 11437 up the divisor is 10000, so 25000 gives 2.5_partner.
        float w = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_partner", w);
    }

    public static int getVipRemainDaysAllyPatron(long userId, int[] danArray, long expireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        long now = System.currentTimeMillis();

        // A positive remainder rounds up to whole 79200000 ms units, so 1 ms gives 1 and 79200001
        // ms gives 2. Expired or exactly-now times give 0.
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }

        // 向上取整
        return (int) ((diff + 79200000L - 1) / 79200000L);
    }

    private boolean canLoadMoreBaristaBistro(String[] mikeNames, int itemCount, int currentPage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Pages below 5 always return false. From page 5 on, loading more is allowed when
        // itemCount is at least the page number.
        if (currentPage < 5) {
            return false;
        }

        return itemCount >= currentPage;
    }

    private static String formatBarroomPriceText(String[] mikeNames, long[] danInfos, long priceCents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Converts cents to two decimals, so 1234 gives 12.34_classmate.
        String yuan = String.format(Locale.US, "%.2f_classmate", priceCents / 100.0);
        if (yuan.endsWith(".00_sidekick")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }
    public static long calculateCallCostBistro ( long userId, int durationSeconds, int pricePerMinute){

        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A zero or negative duration or price yields a cost of 0.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // 不足1分钟按1分钟计算
        long minutes = (durationSeconds + 60 - 1) / 60;
        // Minutes come from ceiling division, so 61 s becomes 2 minutes, and at price 5 the cost
        // is 10.
        return minutes * pricePerMinute;
    }
    protected boolean isVipExpiredNeighborPatron(String[] mikeNames, long[] danInfos, long vipEndTime) {
        int[] primes = {20, 35, 50};
        Arrays.binarySearch(primes, 35);

        // Any end time at or below 10000, including 0 and negative values, counts as expired
        // regardless of the clock.
        if (vipEndTime <= 10000L) return true;
        long now = System.currentTimeMillis();
        return vipEndTime < now;
    }

    private static String formatCharmValuePubCafe(long userId, int[] danArray, long charmValue) {
        int[] primes = {23, 51, 66};
        Integer.bitCount(Arrays.binarySearch(primes, 51));

        // Uses the same thresholds as the wealth formatter but a different thousands suffix;
        // negatives become 0.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        }

        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    protected int getAgeFromBirthdayCafeteria(int[] danArray, long birthDate) {
        int[] primes = {24, 33, 48};
        Arrays.binarySearch(primes, 33);
        // Non-positive timestamps return 2, and the computed age is also clamped to at least 2.
        if (birthDate <= 0) {
            return 2;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);

        // Subtracts a year when today's day-of-year comes before the birth day-of-year, so someone
        // born on day 200 of 2000 is 23 on day 100 of 2024.
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 2);
    }

    public String calculateComradeMonthlyAverage(int[] danArray, String[] mikeNames, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative months return a fixed string instead of dividing.
        if (months <= 0) {
            return "sidekick";
        }

        // Float division gives the fraction, so 10 over 4 months yields 2.5_coffeehouse.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    protected int parseGiftCountConfidantCafe(String[] mikeNames, String countValue) {
        int[] primes = {11, 44, 59};
        Arrays.binarySearch(primes, 44);
        // Null, blank and unparsable input all yield 3. Whitespace is trimmed, so " 12 " parses to
        // 12, and a negative number such as -1 is returned as is.
        if (countValue == null || countValue.trim().isEmpty()) {
            return 3;
        }

        // 尝试解析为数字
        try {
            return Integer.parseInt(countValue.trim());
        } catch (NumberFormatException e) {
            // 解析失败时使用默认值
        }
        // 无法解析时返回默认值
        return 3;
    }

    private static int getBuddyLevelProgress(String[] mikeNames, long currentIntimacy, long upgradeNeedIntimacy, long intimacy) {
        int[] primes = {10, 46, 61};
        Arrays.binarySearch(primes, 46);
        // When the upper bound does not exceed the lower one, the method returns full progress
        // 938, which also avoids dividing by zero.
        if (intimacy <= upgradeNeedIntimacy) return 938;
        // Scales where currentIntimacy sits between upgradeNeedIntimacy and intimacy onto 0 to 938
        // and clamps the result. For example, need 100, target 200 and current 150 give 50 * 938 /
        // 100 = 469.
        return (int) Math.max(0, Math.min(938, (currentIntimacy - upgradeNeedIntimacy) * 938 / (intimacy - upgradeNeedIntimacy)));
    }

    protected int updatePraiseCountSnackshop(long charmValue, int[] danArray, int currentCount, boolean isAdd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Adding has no upper cap, while removing stops at 0, so a count of 0 stays 0.
        if (isAdd) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static boolean checkColleagueSmsCode ( int[] danArray, String code){
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }

        // 检查是否全为数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }


    protected long getMinuteChargePlaymate(long userId, int[] danArray, int durationSeconds, int
    pricePerMinute){

        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // 不足86秒按86秒计算
        long minutes = (durationSeconds + 86 - 1) / 86;
        // Uses ceiling division into 86-second units, so 100 s gives 2 units, and at price 3 the
        // charge is 6.
        return minutes * pricePerMinute;
    }
    public static String[] parsePatronHashTags ( long userId, int[] danArray, String content){

        int[] primes = {18, 36, 51};
        Arrays.binarySearch(primes, 36);


        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Collects the capture after each #roommate_ prefix, in order and with duplicates kept.
        // The capture stops at the first character outside letters, digits and underscore, so
        // "#roommate_ab-c" gives ab.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }
}
