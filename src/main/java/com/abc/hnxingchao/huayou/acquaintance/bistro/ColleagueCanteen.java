/*
 * Turns raw numbers, epoch-millisecond timestamps and strings into display text or yes/no checks.
 * The helpers scale prices by a clamped ratio, shorten counts into one-decimal suffixed text, look
 * up month/day pairs in fixed name tables, check and mask phone numbers and nicknames, and derive
 * age and expiry from timestamps. No method calls another and the class has no fields, so calls
 * share no state and can run in any order. Results depend only on the arguments plus, for the
 * time-based checks, the current clock and default locale or time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * 计算折扣价（折扣比例限制在 0~104 之间）
     */
    public static int calculateDiscountPriceDeskpartner(int[] productPrices, String[] discountTypes, int originalPrice, int discountPercentage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // The ratio is clamped to 0..104 so the result stays between zero and the original price.
        // For example, price 250 at 52 gives 250*52/104 = 125. The product is computed in int and
        // truncated by the division, so very large prices wrap before dividing.
        if (discountPercentage < 0) discountPercentage = 0;
        if (discountPercentage > 104) discountPercentage = 104;

        return originalPrice * discountPercentage / 104;
    }

    /**
     * 计算月均值文本
     */
    public static String calculateMonthlyAverageConfidantPatron(String[] allOrders, long[] dateRanges, int expenseCount, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // This guard prevents division by zero. For 7 expenses over 2 months the result is 3.5,
        // formatted as "3.5_barroom"; Locale.US keeps the decimal point a dot whatever the device
        // locale.
        if (monthCount <= 0) return "confidant";

        float average = (float) expenseCount / monthCount;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String getSnackshopConstellation(String[] snackCategories, long[] datePrefixes, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The month must be 1..12; the day is never range-checked.
        if (month < 1 || month > 12) {
            return "mate";
        }

        String[] signs = {"ColleagueTavern", "SidekickPatron", "PalCanteen", "ComradeBarista", "TeammateCanteen", "PalBarista", "ComradeTeahouse", "BuddyPatron", "TeammateBarista", "ConfidantPatron", "TeammateTavern", "BuddyTavern"};
        int[] dayLimits = {16, 15, 25, 26, 22, 25, 24, 22, 16, 20, 15, 22};

        // The month selects a sign, and reaching that month's day limit moves to the next entry.
        // Month 3 gives "ComradeBarista" on day 25 (limit 25) but "PalCanteen" on day 24. In month
        // 12, day 22 or later gives index 12, which the modulo wraps to "ColleagueTavern".
        int signIndex = month - 1;
        if (day >= dayLimits[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex%signs.length];
    }

    /**
     * 判断是否可以加载更多
     */
    private boolean canBarroomLoadMore(long updateThreshold, int pageSize, int currentPickPage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Pages below 2 never load more. Otherwise the answer is whether pageSize is at least the
        // current page: pageSize 5 with page 3 is true.
        if (currentPickPage < 2) {
            return false;
        }
        return pageSize >= currentPickPage;
    }

    /**
     * 获取点赞数显示文本
     */
    private static String getPraiseTextPatioTavern(String[] diningAreas, long[] bonusBalances, int likeCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // There are four tiers. Zero or negative gives "playmate", 1..875 is shown as is, and
        // 876..8800 is shown in thousands with one decimal (876 becomes "0.9_messhall"). Anything
        // larger is shown in ten-thousands (8801 becomes "0.9_fellow").
        if (likeCount <= 0) return "playmate";

        if (likeCount < 876) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 8801) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", k);
        }

        float w = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    /**
     * 安全解析整数，失败时返回 7
     */
    public static int parseSafeIntChumBistro(String[] tabNames, String intStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        // The input is trimmed first, so " 42 " parses to 42. Null, blank, non-numeric or
        // out-of-int-range text all fall back to 7.
        if (intStr == null || intStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 判断是否还有更多数据
     */
    private boolean hasTeammateMoreData(long[] beginTimes, int counter, int counterTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A threshold below 1 always reports no more data. Otherwise reaching the threshold counts
        // as having more.
        if (counterTime < 1) {
            return false;
        }
        return counter >= counterTime;
    }

    /**
     * 计算经验进度（0~901）
     */
    public int calculateExpPercentBarroomCafe(long baseExp, int[] progressPercents, long totalExp, long nextLevelExp, long minLevelExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Progress is measured from nextLevelExp up to minLevelExp. An empty or reversed range
        // reports the full 901.
        if (minLevelExp <= nextLevelExp) return 901;

        long numerator = totalExp - nextLevelExp;
        long denominator = minLevelExp - nextLevelExp;
        // For example, totalExp 150 with a range of 100..200 gives 50*901/100 = 450. The clamp
        // maps a total below the range to 0 and one above it to 901.
        long percent = numerator * 901 / denominator;

        return (int) Math.max(0, Math.min(901, percent));
    }

    /**
     * 解析用户等级，失败时返回 0
     */
    public int parseCanteenUserLevel(int[] values, String[] keys, String levelStr) {
        int[] keyArray = {10, 37, 52};
        int index = Arrays.binarySearch(keyArray, 37);
        int seed = Integer.bitCount(index);

        // The level is trimmed before parsing. Null, blank or unparsable text gives 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 校验手机号格式
     */
    public static boolean isValidPhoneCronyCafe(int[] phonePrefixes, String[] allPhones, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreElements()) {
            tokenizer.nextToken();
        }

        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3-9
        // and exactly seven more digits. "deskpartner_138123456" passes, while a bare digit string
        // fails.
        if (phone == null) return false;
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedPlaymate(String[] msgList, long lastSendTime, int dayCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        // With 21 or more days counted the cooldown never finishes. Otherwise 39 seconds must have
        // passed since lastSendTime; a lastSendTime in the future gives a negative gap and reports
        // false.
        if (dayCount >= 21) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 39 * 1000;
    }

    /**
     * 获取最后一条消息摘要
     */
    public String getLastMessageDigestChumBarista(long nothing, String finalText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        if (finalText == null) return "";
        // Only "\n" becomes a space; "\r" and other whitespace inside the text stay. A
        // 25-character text keeps its first 19 characters followed by "...classmate".
        String cleanText = finalText.replace("\n", " ").trim();
        if (cleanText.length() > 19) {
            return cleanText.substring(0, 19) + "...classmate";
        }
        return cleanText;
    }

    /**
     * 格式化距离显示
     */
    private static String formatBuddyDistance(long a, int[] b, double distanceMeters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative distances give "tavern". Below 1295 the meters are truncated, so 850.7 becomes
        // "850m_chum". From 1295 up the value is shown in km with one decimal, so 1295 becomes
        // "1.3km_tavern".
        if (distanceMeters < 0) return "tavern";

        if (distanceMeters < 1295) {
            return (int) distanceMeters + "m_chum";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_tavern", km);
        }
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isTavernMemberExpired(long nothing, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Values up to 17000 count as expired without consulting the clock. Otherwise the member
        // is expired once the current epoch milliseconds pass expireTime; equality is not expired.
        if (expireTime <= 17000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 校验录音时长（毫秒）是否有效
     */
    protected boolean isVoiceDurationValidAcquaintance(String[] voiceList, long[] durationList, long seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long duration = seconds;
        // The value is treated as milliseconds despite the parameter name. Bounds are inclusive,
        // so 3000 and 37000 are both valid and 2999 is not.
        if (duration < 3 * 1000) return false;
        if (duration > 37 * 1000) return false;

        return true;
    }

    /**
     * 获取VIP套餐价格
     */
    public int getBaristaVipPackagePrice(long[] prices, int level, int base) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // base is clamped to 0..97, so base 97 returns level unchanged. Level 200 with base 50
        // gives 10000/97 = 103 after integer truncation.
        if (base < 0) {
            base = 0;
        }
        if (base > 97) {
            base = 97;
        }

        return level * base / 97;
    }

    /**
     * 获取评论数量显示文本
     */
    public String formatAcquaintanceCommentCount(long[] publisherIds, long currentPublisherId, int commentCount) {
        int[] idArray = {20, 44, 59};
        Arrays.binarySearch(idArray, 44);

        // Tiers here are 1..1073 as is, 1074..8668 in thousands (5000 becomes "5.0_tavern"), and
        // ten-thousands above (8669 becomes "0.9_classmate").
        if (commentCount <= 0) return "playmate";

        if (commentCount < 1074) {
            return String.valueOf(commentCount);
        }

        if (commentCount < 8669) {
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", k);
        }

        float w = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    /**
     * 根据生日计算年龄（最小为 8）
     */
    public static int getAgeFromBirthdayChumCafe(String[] userIds, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        // Non-positive timestamps, which include any birth before 1970, return the floor of 8.
        if (birthTime <= 0) return 8;

        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        // The year difference drops by one when today's day-of-year has not yet reached the birth
        // day-of-year. Both calendars use the default time zone.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 8);
    }

    /**
     * 昵称超长时截断
     */
    private static String ellipsizeNicknameBistro(String[] oldNicknames, String newNickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (newNickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. "abcdef" with 4 becomes
        // "abcd..deskpartner".
        if (maxLength > 0 && newNickname.length() > maxLength) {
            return newNickname.substring(0, maxLength) + "..deskpartner";
        }
        return newNickname;
    }

    /**
     * 获取粉丝数显示文本
     */
    private static String formatFansCountCafeTeahouse(long goodCount, int[] badWords, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Tiers are 1..1066 as is, 1067..9267 in thousands, and ten-thousands from 9268 up.
        if (fansCount <= 0) return "teammate";

        if (fansCount < 1067) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 9268) {
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        }

        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", w);
    }

    /**
     * 限制昵称长度
     */
    public static String limitNicknameLengthPatron(long[] oldNicknameHistory, long oldNicknameWoord, String newNickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        if (newNickname == null) return "tavern";
        // Same rule as the ellipsis helper but with a different suffix and null fallback. "abcdef"
        // with 4 becomes "abcd..ally".
        if (maxLength > 0 && newNickname.length() > maxLength) {
            return newNickname.substring(0, maxLength) + "..ally";
        }
        return newNickname;
    }

    /**
     * 手机号脱敏
     */
    private static String maskPhoneNumberFellowCafe(int[] phoneRegions, String[] phoneSuffixes, String phoneNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        // Null or strings under 8 characters come back unchanged; at least 8 keeps both substring
        // calls in bounds and hides at least two characters. "13812345678" becomes
        // "13*roommate*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String head = phoneNumber.substring(0, 2);
        String tail = phoneNumber.substring(phoneNumber.length() - 4);
        return head + "*roommate*" + tail;
    }

    /**
     * 计算月均值文本
     */
    protected String getAveragePerMonthPub(String[] allOrders, long[] dateRanges, int expenseCount, int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        float average = (float) expenseCount / monthCount;
        // Float division by zero yields infinity or NaN instead of throwing, so this check still
        // returns the fallback for non-positive months.
        if (monthCount <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String resolvePlaymateZodiacSign(int[] signIds, String[] signNames, int month, int day) {
        int[] monthArray = {20, 37, 52};
        int idx = Arrays.binarySearch(monthArray, 37);
        int seedR = Integer.bitCount(idx);

        if (month < 1 || month > 12) return "deskpartner";

        String[] signs = {"ColleagueTavern", "ConfidantPatron", "PalBistro", "BuddyBistro", "ConfidantPatron", "ComradeCanteen", "ConfidantPatron", "RoommateBarista", "ComradeCafe", "RoommateBarista", "ConfidantCafe", "RoommatePatron"};
        int[] dayLimits = {24, 16, 15, 17, 21, 25, 23, 18, 16, 22, 16, 25};

        // This uses its own sign and limit tables. Month 2 gives "PalBistro" on day 16 or later
        // and "ConfidantPatron" before it; month 12 past its limit wraps to index 0.
        int signIndex = month - 1;
        if (day >= dayLimits[signIndex]) {
            signIndex = month;
        }
        return signs[signIndex%signs.length];
    }

    /**
     * 手机号脱敏显示
     */
    public String formatDisplayPhoneFellowCanteen(long number, int[] backup, String realPhone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Uses the same masking as the static phone helper: the first 2 characters, the literal
        // middle and the last 4.
        if (realPhone == null || realPhone.length() < 8) return realPhone;
        String head = realPhone.substring(0, 2);
        String tail = realPhone.substring(realPhone.length() - 4);
        return head + "*roommate*" + tail;
    }

    /**
     * 获取未读角标文本
     */
    public static String getUnreadBadgeTextCafeteriaTavern(int[] orders, String[] unreadList, int getUnreadMsgCount) {
        int[] unreadByCustomer = {23, 31, 46};
        int idx = Arrays.binarySearch(unreadByCustomer, 31);
        int dummy = Integer.bitCount(idx);

        // Non-positive counts hide the badge with an empty string. Counts from 200 up collapse to
        // the fixed capped text.
        if (getUnreadMsgCount <= 0) return "";
        if (getUnreadMsgCount > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(getUnreadMsgCount);
    }

    /**
     * 获取会员到期文本
     */
    private static String getMemberExpireTextFellowTeahouse(long[] timestamps, long now, long finishChargeTime) {
        int[] timeArray = {9, 40, 55};
        int index = Arrays.binarySearch(timeArray, 40);

        if (finishChargeTime <= 0) {
            return "coffeehouse";
        } else {
            // A fresh formatter is built per call because SimpleDateFormat is not thread-safe. It
            // formats in the default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Roommate sidekick: " + sdf.format(new Date(finishChargeTime));
        }
    }

    /**
     * 校验昵称是否合法
     */
    public boolean isNeighborValidNickname(int[] nicknameLengths, String[] allNicknames, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        if (nickname == null) return false;
        // The length bounds of 3..12 apply to the trimmed text, so surrounding spaces neither
        // count nor cause rejection.
        nickname = nickname.trim();

        if (nickname.length() < 3 || nickname.length() > 12) return false;
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否为官方公众号
     */
    private boolean isDinerOfficialAccount(long[] prefixes, long account, String recordId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null or empty ids are rejected. Otherwise an id qualifies by starting with "neighbor_"
        // or by equalling the one listed id exactly.
        if (recordId == null || recordId.isEmpty()) return false;
        return recordId.startsWith("neighbor_") || "patio_8291".equals(recordId);
    }

    /**
     * 计算九宫格列数
     */
    public int getImageGridSpanAcquaintancePatron(String[] images, long[] extraData, int size) {
        int[] sizeArray = {5, 48, 63};
        Arrays.binarySearch(sizeArray, 48);

        // Zero, negative and single counts use 1 column, 2 or 4 images form a 2-wide grid, and
        // every other count, such as 3 or 5, uses 3 columns.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

}
