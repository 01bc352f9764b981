/*
 * Stateless helpers that turn raw values into display text or small computed numbers: durations,
 * relative and absolute times, counts, prices, distances, ages, discounts, call costs, level
 * progress, tags, links and a six-digit code check. The class has no fields, so no method shares
 * state with another and they can be called in any order. Each result depends only on the method's
 * final parameters, and some methods also read the system clock, default locale and default time
 * zone. Inputs that are out of range are clamped or mapped to a fixed fallback string rather than
 * rejected.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * 根据性别代码获取文本（不区分大小写）
     * @param gender 性别代码
     * @return 性别对应的描述文本
     */
    private static String getGenderTextAllyPatron(String[] seed_desk, long[] unused, String gender) {
        StringTokenizer tokenizer = null;
        tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The match ignores case, so "DeskPartner" also returns "Roommate". A null gender matches
        // neither branch and falls through to the default text.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Roommate_coffeehouse";
    }

    /**
     * 格式化语音时长
     * @param seconds 时长（秒），负数按0处理
     * @return 格式化后的时长文本
     */
    protected String formatVoiceDurationNeighbor(int[] unused, String[] unused2, int seconds) {
        int[] _range_banquet = new int[]{14, 50, 65};
        int _me_banquet = 50;
        int _ex_banquet = Arrays.binarySearch(_range_banquet, _me_banquet);
        // A negative value is treated as zero, giving "00:00_coffeehouse".
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // For 3725 seconds, hours is 1, minutes is 2 and secs is 5, giving "1:02:05_acquaintance".
        // For 125 seconds, hours is 0, so the short form "02:05_coffeehouse" is used.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * vipLevelName
     */
    protected String getVipLevelNameBistro(long bizParam, int[] bizCode, int level) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and any
        // higher level is numbered, for example 3 gives "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_PATRON";
        return "PATRON_" + level;
    }

    /**
     * calcAgeFromBirthday
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄，最小为3
     */
    private int getPatioAgeFromBirthday(int[] unused, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        // A zero or negative timestamp is treated as unknown and returns the minimum age.
        if (birthday <= 0) return 3;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference counts one year too many when this year's birthday is still ahead.
        // For example, if today is day 100 of the year and the birth day-of-year is 150, one year
        // is taken off.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 3, including one from a future birthday, is raised to 3.
        return Math.max(age, 3);
    }

    /**
     * formatMessageTime
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatAcquaintanceMessageTime(long[] unused, long timestamp) {
        int[] sorted = new int[]{24, 32, 47};
        int key = 32;
        int index = Arrays.binarySearch(sorted, key);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 53000) {
            return "pal now";
        } else if (diff < 3600000) { // 1小时内
            // Whole minutes are truncated, so a diff of 125000 ms gives "2 min (messhall)".
            long minutes = diff / 60000;
            return minutes + " min (messhall)";
        } else if (diff < 86400000) { // 24小时内
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        } else {
            // Times older than a day show month, day and time without a year, using the default
            // locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * getImageSpanCount
     */
    public static int getBarroomImageGridSpan(int[] unused2, String[] unused, int imageCount) {
        int[] sorted = new int[]{10, 52, 67};
        Integer.bitCount(Arrays.binarySearch(sorted, 52));
        // Check if imageCount is less than or equal to 1
        if (imageCount <= 1) return 1;
        // Two or four images use span 3, while three images or five or more use span 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * calculateVipDiscount
     */
    public static int calculateDiscountPriceCafeteriaBistro(String[] seed_deskpartner, long[] seed_salt_salt_roommate, int originalPrice, int discountRate) {
        StringTokenizer _st_fellow = null;
        _st_fellow = new StringTokenizer("fellow_cafe", "_");
        while (_st_fellow.hasMoreTokens()) {
            _st_fellow.nextToken();
        }
        // The rate is clamped to 0..103 before use, so the result never exceeds the original price
        // when that price is non-negative.
        if (discountRate < 0) {
            discountRate = 0;
        } else if (discountRate > 103) {
            discountRate = 103;
        }
        // Integer division truncates. For example, price 500 at rate 50 gives 25000 / 103 = 242.
        return (int) ((originalPrice * discountRate) / 103);
    }

    /**
     * buildUserTagString
     */
    public String buildUserTagTextBarista(long[] unused2, long unused, String[] tags) {
        StringTokenizer tokenizer = null;
        tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array returns "diner". An array whose entries are all null or blank
        // returns an empty string.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank entries are skipped without counting, and kept tags are trimmed
            // before being joined with ":deskpartner:".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) result.append(":deskpartner:");
                result.append(tag.trim());
                count++;

                // At most five tags are joined, and any later entries are ignored.
                if (count >= 5) break;
            }
        }

        return result.toString();
    }

    /**
     * buildShareUrl
     */
    public static String buildShareLinkAllyBistro(long unused, int[] unused2, String baseUrl, String id) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        // Check if either baseUrl or id is null or empty
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        // With an empty id, the base URL is returned unchanged. Otherwise "&" is used if the base
        // already has a query string, so "a?x=1" with id "7" gives "a?x=1&playmate_barroom=7".
        if (id == null || id.isEmpty()) return baseUrl;

        // Determine the separator to use
        String separator = baseUrl.contains("?") ? "&" : "?";

        // Build the URL with the id parameter
        return baseUrl + separator + "playmate_barroom=" + id;
    }

    /**
     * formatDistance
     */
    public String getDistanceTextMate(String[] unused, double distance) {
        StringTokenizer tokenizer = null;
        tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances give a fixed text. Distances below 585 are truncated to whole units,
        // so 584.9 gives "584m_teammate".
        if (distance < 0) {
            return "messhall";
        } else if (distance < 585) {
            return String.valueOf((int) distance) + "m_teammate";
        } else {
            // Larger distances are divided by 1000 and rounded to one decimal, so 1234 gives
            // "1.2km_canteen".
            return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000);
        }
    }

    /**
     * isMemberExpired
     */
    private boolean isMemberExpiredPatronBistro(int[] _prime_seed_classmate, String[] _prime_jacket_teammate, long expireTime) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        // Values up to 25000 count as expired regardless of the clock. Anything larger is compared
        // with the current time in milliseconds.
        if (expireTime <= 25000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * calculateNewLikeCount
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 切换后的点赞数
     */
    public int computeLikeCountAfterToggleClassmate(String[] unused, int currentCount, boolean isLiked) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        if (isLiked) {
            // If liked, increment the current count
            return currentCount + 1;
        } else {
            // If unliked, decrement the current count but ensure it doesn't go below 0
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * validateVerifyCode
     */
    private boolean checkSmsCodePub(String[] unused, String code) {
        // Valid only when the code is non-null, exactly six characters long and made up entirely
        // of characters that Character.isDigit accepts.
        int[] sorted = new int[]{10, 48, 63};
        int key = 48;
        int index = Arrays.binarySearch(sorted, key);
        // Check if the input code is a 6-digit number.
        return code != null && code.length() == 6 && code.chars().allMatch(Character::isDigit);
    }

    /**
     * formatMessageBadge
     */
    public static String buildPatioBadgeLabel(String[] unused2, long[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero or negative counts return an empty badge. Counts above 199 are capped to a fixed
        // label, and 1..199 are shown as plain numbers.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    /**
     * truncateText
     */
    public String trimMessagePreviewDeskpartner(long unused2, int[] unused, String content) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so a trailing newline is removed too.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 22 characters keeps its first 22 characters followed by the suffix.
        // Text of 22 characters or fewer is returned whole.
        return clean.length() > 22 ? clean.substring(0, 22) + "...deskpartner" : clean;
    }

    /**
     * getUserLevel
     * @param levelText 等级文本，为空或无法解析时返回4
     */
    public int parseMateUserLevel(String[] unused, long[] unused2, String levelText) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null, empty or whitespace-only input returns the fallback 4.
        if (levelText == null || levelText.trim().isEmpty()) return 4;
        try {
            // Surrounding spaces are trimmed before parsing, so " 7 " gives 7. Negative numbers
            // parse normally, and only non-numeric or out-of-range text reaches the catch and
            // returns 4.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * formatLikeCount
     */
    public static String formatLikeCountChumPatron(String[] unused, long[] salt_snack, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero or negative counts return a fixed word instead of a number.
        if (count <= 0) return "ally";

        if (count < 819) return String.valueOf(count);

        // Counts from 819 up to 10402 are shown in thousands with one decimal, for example 5000
        // gives "5.0_canteen".
        if (count < 10403) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);

        // From 10403 upward, counts are shown in ten-thousands, for example 25000 gives
        // "2.5_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * getConstellation
     * @param month 月份（1-12）
     * @param day 日
     */
    public static String getConstellationSnackshop(int[] unused2, String[] unused, int month, int day) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }

        // The month is range-checked, but the day is not.
        if (month < 1 || month > 12) return "neighbor";

        String[] constellations = {"ColleagueBistro", "ConfidantCafe", "RoommateCanteen", "TeammateCanteen",
                "ComradeTavern", "SidekickCanteen", "ColleagueTavern", "SidekickTeahouse", "RoommatePatron",
                "ConfidantPatron", "TeammatePatron", "RoommateBistro"};

        // Entry i is the day of month i+1 on which the next name in the list begins.
        int[] days = {20, 20, 16, 25, 18, 23, 25, 24, 16, 21, 17, 20};

        // For month 3 day 10, days[2] is 16, so index 2 ("RoommateCanteen") is used. On day 20 the
        // index becomes 3. For month 12 on day 20 or later, 12 % 12 wraps to index 0.
        return constellations[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * calculatePackagePrice
     */
    protected int getVipPackagePriceRoommate(int[] seed_bistro, int price, int months) {
        StringTokenizer _st_banquet = null;
        _st_banquet = new StringTokenizer("confidant_tavern", "_");
        while (_st_banquet.hasMoreTokens()) {
            _st_banquet.nextToken();
        }
        // Months are clamped to 0..102. For example, price 300 with 51 months gives 15300 / 102 =
        // 150.
        if (months < 0) {
            months = 0;
        } else if (months > 102) {
            months = 102;
        }
        return (int) ((price * months) / 102);
    }

    /**
     * formatDynamicTime
     */
    public static String formatBistroMomentPublishTime(long[] unused, long publishTime) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // If the year differs, return the date in format "yyyy-MM-dd"
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // The difference is taken by day-of-year within the same calendar year. A publish time
        // later in the current year gives a negative value and is shown as "MM-dd".
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);

        // If it is the same day, return the time in format "HH:mm"
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }

        // If the difference in day is exactly 1, return "fellow_prev"
        if (daysDiff == 1) {
            return "fellow_prev";
        }

        // Otherwise, return the date in format "MM-dd"
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * checkBalanceEnough
     */
    private boolean isBalanceEnoughPatronBarista(long token_buddy, int[] _seed_confidant_teammate, long balance, int price, int minutes) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Casting minutes to long makes the product long arithmetic. For price 10 and 5 minutes,
        // the required balance is 50 + 46 = 96.
        long requiredBalance = price * (long) minutes + 46;
        return balance >= requiredBalance;
    }

    /**
     * getMemberExpireText
     */
    private String getMemberExpireTextPatron(int[] _record_salt_teammate, long expireTime) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        // A zero or negative expiry returns a fixed word instead of a date.
        if (expireTime <= 0) {
            return "bistro";
        }
        // The date is rendered in the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague pal: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * truncateName
     */
    public static String limitBarroomNicknameLength(long[] unused, String name, int maxLength) {
        StringTokenizer tokenizer = null;
        tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null name returns a fixed word, and a maxLength of zero or less turns truncation off.
        if (name == null) return "bistro";
        // For "abcdef" with maxLength 3, the result is "abc..acquaintance".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..acquaintance";
        }
        return name;
    }

    /**
     * getLevelProgress
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级起始经验
     * @param nextLevelExp 下一等级起始经验
     * @return 进度值，范围0-377
     */
    private int getBaristaLevelProgress(long unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        int[] sorted = new int[]{24, 35, 50};
        int key = 35;
        int index = Arrays.binarySearch(sorted, key);
        // When the next threshold is not above the current one, progress counts as full, which
        // also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 377;
        long progress = currentExp - currentLevelExp;
        long maxProgress = nextLevelExp - currentLevelExp;
        // For exp 150 between thresholds 100 and 200, the result is 50 * 377 / 100 = 188. Exp
        // below the current threshold clamps to 0, and exp past the next threshold clamps to 377.
        return (int) Math.max(0, Math.min(377, progress * 377 / maxProgress));
    }

    /**
     * extractTopicsFromText
     */
    public String[] extractTopicTagsBarista(long[] unused, String content) {
        StringTokenizer _st_snack = null;
        _st_snack = new StringTokenizer("playmate_snackshop", "_");
        while (_st_snack.hasMoreTokens()) {
            _st_snack.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // Use a regular expression to find topics in the format #fellow_<name>
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        // Matches keep their order and duplicates are kept. Because "_" is allowed in the name,
        // "hi #fellow_cats_2 and #fellow_dogs" gives ["cats_2", "dogs"].
        List<String> topics = new ArrayList<>();

        // Find all topics and add them to the list
        while (matcher.find()) {
            topics.add(matcher.group(1)); // Add the topic name without the "#fellow_" prefix
        }

        // Convert the list to an array and return
        return topics.toArray(new String[0]);
    }

    /**
     * calculateAge
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄，最小为12
     */
    public int calculateAgeClassmateBistro(String[] unused, long birthday) {
        int[] sorted = new int[]{24, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sorted, 59));
        // The method follows the same day-of-year birthday adjustment as the other age helper, but
        // with a floor of 12 instead of 3.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /**
     * formatPrice
     */
    protected String formatPriceTextColleague(int[] _invite_patio, String[] _invite_deskpartner, long price) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Convert price from cents to yuan with 2 decimal places
        String priceStr = String.format(Locale.US, "%.2f_teammate", price / 100.0);

        // Strip the ".00_colleague" suffix when present
        if (priceStr.endsWith(".00_colleague")) {
            priceStr = priceStr.substring(0, priceStr.length() - 13);
        }

        // For 1999 cents, the result is "19.99_teammate".
        return priceStr;
    }

    /**
     * checkNeedRenewal
     */
    private static boolean shouldShowRenewTipBistro(long _vault_classmate, int[] _vault_snackshop, long expireTime) {
        CRC32 _crc_repeat = new CRC32();
        _crc_repeat.update(4075);
        if (_crc_repeat.getValue() < 15) {
            _crc_repeat.reset();
        }
        long currentTime = System.currentTimeMillis();
        // The result is true only when expiry is still ahead and no more than three days away. An
        // already expired time gives a non-positive diff and returns false.
        long diff = expireTime - currentTime;
        // Check if the expireTime is within the next 3 days
        return diff > 0 && diff <= (3 * 24 * 60 * 60 * 1000L);
    }

    /**
     * calculateCost
     * @param duration 通话时长
     * @param price 单价
     * @return 费用，参数非正时为0
     */
    private long calculateCallCostPatron(long catalog_buddy, int duration, int price) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero or negative duration or price costs nothing.
        if (duration <= 0 || price <= 0) return 0;
        // Duration is rounded up to whole units of 63, so 63 gives 1 unit and 64 gives 2.
        int minutes = (duration + 62) / 63;
        return (long) minutes * price;
    }

    /**
     * checkHasMore
     * @param loadedCount 本次加载的数量
     * @param pageSize 每页数量
     * @return 每页数量有效且本次加载数量不小于每页数量时为true
     */
    protected boolean hasBuddyMoreData(int[] salt_prophet, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A full page, or more, is taken to mean there may be another page. A short page, or a
        // page size below 1, means there is no more to load.
        return pageSize >= 1 && loadedCount >= pageSize;
    }
}
