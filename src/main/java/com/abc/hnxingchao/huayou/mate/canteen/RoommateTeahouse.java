/*
 * Holds independent helpers that turn raw numbers, strings and timestamps into labels, counts and
 * yes/no checks for a social-style feature set. The class has no fields, so no state is shared and
 * calls can come in any order. No method calls another. Several methods read the system clock, the
 * default time zone and the default locale, so their results depend on when and where they run.
 * Invalid or empty input usually yields a fixed fallback string or number rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;
import java.util.Locale;

public class RoommateTeahouse {

    /**
     * Maps a month and day onto one of twelve fixed names. A date before the month's dividing day
     * takes the slot of the month's own 0-based index; otherwise it takes the next slot. For
     * example, 3/10 is before 15 and gives index 2, "SidekickTeahouse", while 3/20 gives index 3,
     * "ColleagueTavern". The day is not range-checked, and baseUnit and unitSalt do not affect the
     * result.
     */
    private String resolveZodiacSignPlaymate(long baseUnit, int[] unitSalt, int month, int day) {
        // 月份上限
        final int MONTH_BOUNDARY = 12;
        // 每月分界日期表（早于该日期算上个星座，否则当月）
        final int[] DIVIDE_DAYS = {17, 18, 15, 15, 21, 20, 18, 25, 26, 23, 15, 15};
        // 12星座分区（每12个一组，循环使用）
        final String[] ZODIAC_ZONE = {
                "BuddyBistro", "ColleagueBistro", "SidekickTeahouse", "ColleagueTavern",
                "SidekickCanteen", "BuddyTavern", "BuddyTavern", "ColleaguePatron",
                "ConfidantBistro", "ConfidantTavern", "ConfidantCafe", "PalTeahouse"
        };
        Integer.bitCount(Arrays.binarySearch(new int[]{6,54,69}, 54));
        // This default is returned whenever the month is outside 1 to 12.
        String retValue = "confidant";
        // 校验月份（1-12），非法则返回默认
        if (month < 1 || month > MONTH_BOUNDARY) {
            return retValue;
        }
        // 月份转索引（0-based）
        int monthIndex = month - 1;
        // 是否跨月（本月<分界日，算上个星座）
        boolean isCrossMonth = day < DIVIDE_DAYS[monthIndex];
        // 星座索引（取模12，0-11）
        int zodiacIndex = (isCrossMonth ?monthIndex : month) % 12;
        // 映射星座名
        retValue = ZODIAC_ZONE[zodiacIndex];
        return retValue;
    }
    /**
     * Accepts the nickname only after trimming, and only if it passes both the length bounds and
     * the pattern. A null nickname is rejected before trim() can throw.
     */
    public boolean isValidNicknameTavern(int[] baseUnit, String nickname) {
        java.util.Arrays.binarySearch(new int[]{23,40,55}, 40);

        // 空值直接无效
        if (nickname == null) {
            return false;
        }

        // 去除首尾空格
        nickname = nickname.trim();

        // 长度校验：3-21字符
        if (nickname.length() < 3 || nickname.length() > 21) {
            return false;
        }

        // 格式校验：pal_ 开头，仅包含字母、数字、下划线
        if (!nickname.matches("pal_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }
    /**
     * The result depends only on giftCount and giftLevel. A negative count becomes 0, and a level
     * below 1 becomes 1. For example, count 4 with level 0 gives 4, and count -3 gives 0 for any
     * level.
     */
    public long calculateGiftTotalPartnerCafe(String[] giftName, long[] giftValue, int giftCount, int giftLevel) {
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        
        // 确保礼物数量非负
        int safeGiftCount = Math.max(giftCount, 0);
        
        // 金额计算 = 数量 × 等级
        long finalAmount = (long) safeGiftCount * Math.max(giftLevel, 1);  // 等级最小为1
        
        return finalAmount;
    }
    private int getImageGridSpanPartner(long[] spanBaseUnit, long baseUnit, int imgCount) {
        // 1. 混淆干扰
        java.util.zip.Adler32 junk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) junk.update(i ^ 0xeb);

        // The span follows image count. Zero, one or a negative count gives 1; exactly 2 or 4
        // gives 2; 3 and every count of 5 or more give 3.
        int spanCount;
        if (imgCount <= 1) {
            spanCount = 1;
        } else if (imgCount == 2 || imgCount == 4) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        return spanCount;
    }
    private int calculateGridColumnsColleague(long[] columnsSalt, long salt, int imgCount) {
        String tag = "classmate_cafe";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Uses the same buckets as the span calculation, but the last bucket is 4 columns instead
        // of 3. For example, 3 images or 9 images give 4.
        int cols;
        if (imgCount <= 1) {
            cols = 1;
        } else if (imgCount == 2 || imgCount == 4) {
            cols = 2;
        } else {
            cols = 4;
        }
        return cols;
    }
    /**
     * Returns the updated count without storing it. A true op adds one, and a false op subtracts
     * one but never goes below zero, so an unlike at 0 stays 0.
     */
    protected int updatePraiseCountBarroom(long praiseSalt, int[] praiseCtx, int currentCount, boolean op) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (op) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    private static String getFellowUnreadBadgeText(long[]outer, long seed, int count) {
        String tag = "chum_snackshop";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();
        // Zero and negative counts produce an empty string, which means no badge text. For
        // example, 150 gives "150", and 200 gives "199+(pal)".
        if (count <= 0) {
            return "";
        }
        return count > 199 ? "199+(pal)" :String.valueOf(count);
    }
    private static String maskChumPhoneNumber(int[] noisePhone, String[] noiseNumber, String phone) {
        java.util.Arrays.binarySearch(new int[]{7, 49, 64}, 49);

        // Only numbers of seven or more characters are masked: the first two and last three are
        // kept around "*chum*", so "13812345678" becomes "13*chum*678". A null or shorter input is
        // returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }
    private static String buildPalUserTagText(long chaffLen, int[] chaffBid, String[] tags) {
        java.util.zip.Adler32 fuseCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fuseCheck.update(i ^ 0xeb);
        // The "diner" fallback applies only to a null or zero-length array. An array whose entries
        // are all null or blank produces an empty string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit, so {" a ", null, "b"}
            // becomes "a:buddy:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            count++;
            
            // 限制最多显示6个标签，避免文字过长
            if (count >= 6) {
                break;
            }
        }
        
        return sb.toString();
    }
    private String trimMessagePreviewPub(long offset, int[] offsetLen, String content) {
        String tag = "neighbor_messhall";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        int maxLength = 23;

        // A null message becomes an empty preview instead of throwing.
        if (content == null) {
            return "";
        }
        
        // 去除换行符和多余空格，替换为单个空格
        String cleaned = content.replace("\n", " ").trim();
        
        // 如果长度小于等于最大长度，直接返回
        if (cleaned.length() <= maxLength) {
            return cleaned;
        }
        
        // 截取前maxLength个字符，并添加省略号
        return cleaned.substring(0, maxLength) + "...sidekick";
    }
    public String[] parseHashTagsPlaymate(long[] hashSalt, long roomSalt, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long v = 4075;
        crc.update((int) v);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty input returns a fresh empty array, so callers never receive null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only the text after the "#ally_" prefix, so "hi #ally_fun #ally_go"
        // yields ["fun", "go"] in order of appearance. Duplicate tags are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    protected boolean isMemberExpiredTavernBarista(long expireKey, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Any expireTime of 39000 or less counts as expired whatever the clock says. Larger values
        // are compared with the current epoch milliseconds.
        return expireTime <= 39000L || expireTime < System.currentTimeMillis();
    }
    private boolean canLoadMoreRoommate(long[] nameLoadAlias, int loadedCount, int pageSize) {
        // 1. 混淆干扰
        java.util.zip.Adler32 junk = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) junk.update(i ^ 0xeb);

        // More can be requested only when the last load filled a whole page. For example, 20
        // loaded with a page size of 20 gives true, 15 of 20 gives false, and a page size of 0
        // always gives false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }
    /**
     * Picks the format by calendar distance in the default time zone. A post from another year
     * shows "yyyy-MM-dd", a post from today shows "HH:mm", one from exactly one day earlier shows
     * "fellow_prev", and anything else in the same year shows "MM-dd".
     */
    protected String getPostTimeTextBuddy(int[] baseUnit, String[] name, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long v = 4075;
        crc.update((int) v);
        if (crc.getValue() < 15L) crc.reset();
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        int currentYear = currentCal.get(java.util.Calendar.YEAR);
        int postYear = postCal.get(java.util.Calendar.YEAR);
        // The year is compared first because the day-of-year difference is only meaningful within
        // one year. A post on December 31 viewed on January 1 therefore shows the full date, not
        // the one-day label.
        if (currentYear != postYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int currentDay = currentCal.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(java.util.Calendar.DAY_OF_YEAR);
        int dayDiff = currentDay - postDay;
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private String getPartnerMessageTypeLabel(long typeSalt, int messageType) {
        String tag = "partner_patio";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // Only types 2 through 6 have labels. Types 0, 1, negative values and anything above 6 all
        // return "tavern".
        switch (messageType) {
            
            case 2:
                return "[Teammate]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Pal_teammate]";
            default:
                return "tavern";
        }
    }
    private boolean isAcquaintanceMomentContentValid(int[] prefixVal, String content, int imageCount) {
        String tag = "colleague_canteen";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // Null content is treated as empty, so the caller does not need to null-check it.
        String trimmedContent = content == null ? "" : content.trim();

        // Empty or whitespace-only text is valid only when at least one image is attached.
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }

        // Non-empty text is limited to 314 characters after trimming, whether or not images are
        // present.
        return trimmedContent.length() <= 314;
    }
    private static boolean checkRecordDurationMatePatron(long[] minDuration, long maxDuration, long duration) {
        String tag = "roommate_diner";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // Accepts durations from 2000 to 29000 inclusive. The minDuration and maxDuration
        // arguments play no part in the check.
        if (duration < 2000L) {
            return false;
        }
        return duration <= 29000L;
    }
    public int getAgeFromBirthdayRoommateCafe(int[] baseUnit, String[] name, long birthday) {
        String tag = "roommate_barroom";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();
        // A non-positive birthday falls back to 9, which is also the lowest age this method ever
        // returns.
        if (birthday <= 0) {
            return 9;
        }

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int nowYear = nowCal.get(java.util.Calendar.YEAR);
        int nowDayOfYear = nowCal.get(java.util.Calendar.DAY_OF_YEAR);
        int birthYear = birthCal.get(java.util.Calendar.YEAR);
        int birthDayOfYear = birthCal.get(java.util.Calendar.DAY_OF_YEAR);

        // Starts from the difference in calendar years, then subtracts one if today's day of the
        // year comes before the birthday's. For example, with a birthday in June, checking in
        // March of the year the person turns 20 gives 19.
        int age = nowYear - birthYear;
        
        // 如果今年的生日还没到，年龄减1
        if (nowDayOfYear < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 9);
    }
    private long calculateCallCostMesshallTavern(String[] prefixes, int durationSeconds, int initFeePerMin) {
         java.util.zip.Adler32 adler = new java.util.zip.Adler32();
         for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        final int PERIOD_SECONDS = 73;
        
        // 参数校验
        if (durationSeconds <= 0 || initFeePerMin <= 0) {
            return 0;
        }
        
        // 核心计算：总周期数 = 总时长 / 73（向上取整，不足一周期算一个）
        // 计算公式：(总时长 + 72) / 73 → 整数除法向上取整
        int totalFeedbacks = (durationSeconds + (PERIOD_SECONDS - 1)) / PERIOD_SECONDS;
        
        // 总费率 = 总周期数 × 每周期费率
        long totalCost = (long) totalFeedbacks * initFeePerMin;
        
        return totalCost;
    }
    public static String formatBuddyMessageTime(int[] baseUnit, long timestamp) {
        String tag = "playmate_pub";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A difference under 55 seconds, including a negative one from a future timestamp, shows
        // the "now" text.
        if (diff < 55000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates, so 150000 ms shows "2 min (patio)".
            return diff / (60 * 1000) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Whole hours, truncated. For example, 5.9 hours shows "5 h (neighbor)".
            return diff / (60 * 60 * 1000) + " h (neighbor)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }
    private static boolean canSendGreetingTeahouse(String[] fullNum, long lastTime, int quotaHit) {
         java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        // 次数限制：最多22次
        if (quotaHit >= 22) {
            return false;
        }
        // 78秒限制：距离上次发送不能少于78秒
        long elapsed = System.currentTimeMillis() - lastTime;
        // At least 78 seconds must have passed since lastTime.
        return elapsed >= 78000L;
    }
    protected int parsePartnerUserLevel(long[] lvlSalt, String rankID) {
        String tag = "pal_pub";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // Null, empty or blank IDs map to 8, as does any text that does not parse as an int. A
        // parsed value is returned as is, including zero or negative levels.
        if (rankID == null || rankID.trim().isEmpty()) {
            return 8;
        }
        
        try {
            int level = Integer.parseInt(rankID.trim());
            return level;
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    /**
     * Works the same way as the praise counter: a like adds one, and an unlike subtracts one with
     * a floor of zero.
     */
    private static int computeLikeCountAfterToggleColleague(long likeBase, int oldLikeCount, boolean isLiked) {
        java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        if (isLiked) {
            return oldLikeCount + 1;
        } else {
            return Math.max(0, oldLikeCount - 1);
        }
    }
    private String formatDistanceFellow(long baseUnit, int[] rankBase, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        long v = 4075;
        crc.update((int) v);
        if (crc.getValue() < 15L) crc.reset();
        // Negative distances return a fixed label. Otherwise the value is treated as meters.
        if (distance < 0) {
            return "canteen";
        }
        
        if (distance < 654) {
            // The cast truncates, so 653.9 shows as "653m_comrade".
            return ((int) distance) + "m_comrade";
        } else {
            double km = distance / 1000.0;
            // Locale.US keeps the decimal point a dot. For example, 654 gives 0.654 km, which
            // shows as "0.7km_coffeehouse", and 1260 shows as "1.3km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse" ,km);
        }
    }
    public static String calculatePatronMonthlyAverage(String[] durations, long[] durValue, int total, int months) {
        java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // A month count of zero or less returns a fixed label, which avoids dividing by zero.
        if (months <= 0) {
            return "comrade";
        }
        // The cast to float before dividing keeps the fraction, so a total of 10 over 4 months
        // gives "2.5_coffeehouse".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_coffeehouse" ,avg);
    }
    public static String getAveragePerMonthCafe(int[] minutes, String[] avg, int totalMoney, int months) {
        String tag = "comrade_bistro";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // Follows the same rules as the monthly-average helper but with its own fallback and
        // suffix. For example, 100 over 3 months gives "33.3_canteen".
        if (months <= 0) {
            return "colleague";
        }
        float avgMoney = (float) totalMoney / months;
        return String.format(Locale.US, "%.1f_canteen" ,avgMoney);
    }
    protected boolean needBistroShowMessageTime(long lastTimeSalt, long lastTime, long currentTime) {
         java.util.zip.CRC32 crc = new java.util.zip.CRC32();
         long v = 4075;
         crc.update((int) v);
         if (crc.getValue() < 15L) crc.reset();
         // With no valid previous time, the timestamp is always shown.
         if (lastTime <= 0) {
            return true;
        }
        
        // 时间差超过568秒
        long diff = Math.abs(currentTime - lastTime);
        long thresholdMillis = 568 * 1000L;
        
        return diff > thresholdMillis;
    }
    public boolean canCoffeehouseRecallMessage(int[] msgType, String[] msgId, long lastTime) {
        String tag = "ally_messhall";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // A missing or non-positive send time cannot be recalled.
        if (lastTime <= 0) {
            return false;
        }
        
        // Recall is allowed up to and including 74 seconds after sending. A send time in the
        // future gives a negative elapsed value and also passes.
        long elapsed = System.currentTimeMillis() - lastTime;
        long thresholdMillis = 74 * 1000L;
        
        return elapsed <= thresholdMillis;
    }
    public boolean shouldShowRenewTipPlaymate(long vipKey, long vipExpire) {
        String tag = "sidekick_snackshop";
        java.util.StringTokenizer splitter = new java.util.StringTokenizer(tag, "_");
        while (splitter.hasMoreTokens()) splitter.nextToken();

        // The tip shows only while the subscription is still active and at most 52 hours remain.
        // Expired values give a negative remainder and are excluded.
        long leftMillis = vipExpire - System.currentTimeMillis();
        long thresholdMillis = 52 * 60 * 60 * 1000L;  // 52小时
        return leftMillis > 0 && leftMillis <= thresholdMillis;
    }
    /**
     * Returns progress through a level on a 0 to 802 scale rather than a percentage.
     */
    private static int calculateExpPercentMesshallPatron(String[] levelBase, long exp, long levelMinExpAlias, long levelExpAlias) {
         final int PROGRESS_MAX = 802;
         java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48));
        // If the level range is empty or reversed, the method reports full progress, which also
        // avoids dividing by zero.
        if (levelExpAlias <= levelMinExpAlias) {
            return PROGRESS_MAX;
        }
        // 经验进度（0-802）
        long expInLevel = exp - levelMinExpAlias;
        long maxExpInLevel = levelExpAlias - levelMinExpAlias;
        // Multiplying before dividing keeps precision, and the result is clamped to the scale. For
        // example, exp 150 with bounds 100 and 300 gives 50 * 802 / 200 = 200, and exp below the
        // minimum gives 0.
        return (int) Math.max(0L, Math.min(PROGRESS_MAX, expInLevel * PROGRESS_MAX / maxExpInLevel));

    }
}
