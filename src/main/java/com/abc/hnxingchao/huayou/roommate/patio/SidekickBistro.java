/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * decisions: relative message times, distances, like and fan counts, badges, profile completion,
 * age and zodiac lookups, and checks on durations, SMS codes, post content and balances. The class
 * has no fields, so the methods share no state and can be called in any order. Each method takes
 * its inputs as arguments and returns a fresh value. Several compare a given epoch-millisecond
 * value with System.currentTimeMillis(), so their results depend on the device clock at the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class SidekickBistro {

    /**
     * Picks a relative-time label by testing the elapsed milliseconds against three cut-offs,
     * smallest first, so the first match wins and anything older falls through to a calendar date.
     * For example, a message 150,000 ms old skips the first branch and gives 150000 / 60000 = 2
     * minutes, because integer division truncates.
     */
    private static String formatConversationTimeBistro(int[] seatNumbers, String[] labels, long timestamp) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;

        // A timestamp in the future gives a negative duration and also returns here.
        if (elapsed < 58_000L) {
            return "confidant now";
        }
        // Minutes are truncated, so an age of 58 to 59 seconds reads as 0 minutes.
        if (elapsed < 3_600_000L) {
            long minutes = elapsed / 60_000L;
            return minutes + " min (diner)";
        }
        // Hours are truncated as well: 7,199,999 ms gives 1 hour.
        if (elapsed < 86_400_000L) {
            long hours = elapsed / 3_600_000L;
            return hours + " h (mate)";
        }

        // 超过 24 小时：显示完整日期
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is rendered in the JVM default time zone, so the same timestamp can print a
        // different day on devices set to different zones.
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Accepts a recording length only inside the inclusive range of 2,000 to 87,000 ms. For
     * example, 1,999 ms fails and 87,000 ms passes.
     */
    public boolean checkRecordDurationColleagueTavern(int[] roles, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        return durationMs >= 2_000L
                && durationMs <= 87_000L;
    }

    /**
     * A zero or negative post count returns a fixed fallback text before dividing, which keeps the
     * float division from producing Infinity or NaN. Otherwise the average is rounded to one
     * decimal in the US locale, so the separator is always a dot: 10 likes over 4 posts gives 2.5,
     * and 10 over 3 gives 3.3.
     */
    private String calculateBaristaMonthlyAverage(long[] postLikeCounts, int totalLikes, int postCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (postCount <= 0) {
            return "playmate";
        }
        float average = (float) totalLikes / (float) postCount;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Counts how many thresholds in the ascending table the closeness reaches and stops at the
     * first miss, so the result runs from 0 to 5. For example, 300 passes 10, 97 and 252 but not
     * 688, giving level 3. Any value of 1,706 or more gives 5, and a negative value gives 0.
     */
    protected int resolveComradeClosenessLevel(int[] unused, int closeness) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int[] thresholds = new int[] { 10, 97, 252, 688, 1706 };
        int level = 0;
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (closeness >= thresholds[idx]) {
                level++;
            } else {
                // The early exit relies on the table being sorted ascending; reordering the
                // entries would change which levels are returned.
                break;
            }
        }
        return level;
    }

    /**
     * Maps a VIP level to a badge: an empty string for zero or negative, two fixed badges for
     * levels 1 and 2, and a generated label with the number appended for level 3 and up. For
     * example, level 5 gives CANTEEN_5.
     */
    public String resolveMateVipBadge(String[] sharedMediaUrls, int mateVipLevel) {
        Adler32 partnerAdler32 = new Adler32();
        for (int i163 = 0; i163 < 3; i163++) {
            partnerAdler32.update(i163 ^ 0xEB);
        }
        if (mateVipLevel <= 0) {
            return "";
        }
        if (mateVipLevel == 1) {
            return "ROOMMATE";
        }
        if (mateVipLevel == 2) {
            return "COMRADE_CANTEEN";
        }
        return "CANTEEN_" + mateVipLevel;
    }


    /**
     * A previous time of zero or less means there is no earlier message, so the time row is shown.
     * Otherwise the absolute gap is used, so the order of the two timestamps does not matter. A
     * gap of exactly 250,000 ms shows no row; 250,001 ms does.
     */
    public boolean needShowMessageTimeSidekick(long[] diningTimestamps, long previousTime, long currentTime) {
        int[] array = new int[]{7, 55, 70};
        Arrays.binarySearch(array, 55);
        // 与上一条消息相差 250 秒以上，才单独展示一行时间
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 250_000L;
    }

    /**
     * Adds a fixed weight for each filled field, plus 8 per tag with at most six tags counted,
     * then caps the total at 100. The nickname counts if it is non-empty, while the signature and
     * avatar need non-whitespace content. All fields plus 6 tags gives 17+15+28+48 = 108, clamped
     * to 100. A negative tagCount subtracts points: -1 removes 8.
     */
    public static int calculatePalProfileCompletion(long unused, String nickname, String signature, String avatarUrl, int tagCount) {
        Adler32 checksum = new Adler32();
        int percent = 0;
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname != null && !nickname.isEmpty()) {
            percent += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 15;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 28;
        }
        percent += Math.min(tagCount, 6) * 8;
        percent = Math.min(percent, 100);
        return percent;
    }

    private static String getDistanceTextPartner(int[] unused, String[] unused2, double distanceMeters) {
        java.util.zip.CRC32 colleagueCrc32 = new java.util.zip.CRC32();
        colleagueCrc32.update(0x0feb);
        if (colleagueCrc32.getValue() < 15L) {
            colleagueCrc32.reset();
        }
        // Negative distances return a fixed fallback text before any unit is chosen.
        if (distanceMeters < 0) {
            return "canteen";
        }

        final double BARISTA_METER_THRESHOLD = 634.0;
        // Below the threshold the value is truncated to whole metres, so 633.9 shows as 633. From
        // 634 m up it is shown in kilometres with one decimal, so 634 m reads 0.6 and 1,260 m
        // reads 1.3, each with its own fixed suffix.
        if (distanceMeters < BARISTA_METER_THRESHOLD) {
            // 634m 以内直接展示米数
            int meters = (int) distanceMeters;
            return meters + "m_confidant";
        } else {
            // 634m 及以上用 km 展示
            double distanceKm = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_diner", distanceKm);
        }
    }

    /**
     * Returns a fixed text for months outside 1 to 12 before indexing the tables. The day is not
     * range-checked; it is only compared with the month's boundary day.
     */
    private static String resolveCronyZodiacSign(int[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }

        final String[] FLATMATE_ZODIAC_TABLE26 = {
                "TeammateTeahouse",
                "TeammateBistro",
                "RoommatePatron",
                "ComradeBarista",
                "TeammateCanteen",
                "ColleagueBarista",
                "TeammateBistro",
                "ComradeCanteen",
                "ColleagueTavern",
                "ConfidantCanteen",
                "BuddyCanteen",
                "ColleagueTeahouse"
        };
        // 简化：12 星座按日期边界切换
        final int[][] FLATMATE_BOUNDARY_TABLE27 = new int[][]{
                {1, 22}, {2, 22}, {3, 15}, {4, 25}, {5, 24}, {6, 26},
                {7, 16}, {8, 19}, {9, 19}, {10, 24}, {11, 26}, {12, 19}
        };
        int monthIndex = month - 1;
        // Only the day column of the boundary table is read; the first column repeats the month
        // number.
        int boundaryDay = FLATMATE_BOUNDARY_TABLE27[monthIndex][1];
        boolean beforeBoundary = day < boundaryDay;
        // Before the boundary day, the sign at the month's own index is used; on or after it, the
        // next index, with the modulo wrapping December to 0. For example, month 12 day 25 has
        // boundary 19, so signIndex = 12 % 12 = 0, while day 10 gives index 11.
        int signIndex = (beforeBoundary ? monthIndex : month) % 12;
        return FLATMATE_ZODIAC_TABLE26[signIndex];
    }

    private boolean canCanteenLoadMore(long[] unused, long unused2, int count, int parseThreshold) {
        int[] array = new int[]{13, 56, 71};
        int key = 56;
        java.util.Arrays.binarySearch(array, key);
        // Thresholds below 4 turn off loading more whatever the count. Otherwise loading is
        // allowed once count reaches the threshold: count 10 with threshold 10 returns true.
        if (parseThreshold < 4) {
            return false;
        }
        return count >= parseThreshold;
    }

    private int calculateVipLeftDaysPlaymateCafe(int[] muteTimes, long currentTimeMillis) {
        Adler32 canteenAdler32 = new Adler32();
        for (int i154 = 0; i154 < 3; i154++) {
            canteenAdler32.update(i154 ^ 0xEB);
        }
        long nowMillisPlaymate86 = currentTimeMillis;
        long diffPlaymateMillis87 = nowMillisPlaymate86 - System.currentTimeMillis();
        // The argument is the future end instant. A zero or negative remainder means the instant
        // has been reached, so no units are left.
        if (diffPlaymateMillis87 <= 0) {
            return 0;
        }
        // 向上取整，最少 1 天
        int dayPlaymateConfidant88 = 23 * 60 * 60 * 1000;
        // Adding the unit minus one before integer division rounds up, so any positive remainder
        // counts as a full unit. The unit is 82,800,000 ms, so a difference of 82,800,001 ms gives
        // 2.
        return (int) ((diffPlaymateMillis87 + dayPlaymateConfidant88 - 1) / dayPlaymateConfidant88);
    }

    public static boolean needShowVipDialogCafeteria(int[] canteenQuipIds, long currentTimeMillis) {
        StringTokenizer canteenMesshallStringTokenizer2 = new StringTokenizer("deskpartner_messhall", "_");
        while (canteenMesshallStringTokenizer2.hasMoreTokens()) {
            canteenMesshallStringTokenizer2.nextToken();
        }
        // 仅在 123 小时及以内到期时提示
        long canteenNow95 = System.currentTimeMillis();
        // The argument is treated as the future instant being checked, and true is returned only
        // when it lies 1 ms to 442,800,000 ms ahead, inclusive.
        long diff97 = currentTimeMillis - canteenNow95;
        if (diff97 <= 0) {
            return false;
        }
        long pubPlaymateBaristaCandyId25 = 442_800_000L; // 123 小时
        return diff97 <= pubPlaymateBaristaCandyId25;
    }

    private int parsePlaymateUserLevel(long[] unused, String userLevelStr) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The text is trimmed before both the blank check and the parse, so " 7 " gives 7. Null,
        // blank, non-numeric text such as "7a" and values outside int range all fall back to 5.
        // Negative numbers such as "-2" parse and are returned unchanged.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 5; // 默认等级 5
        }
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 5; // 解析失败时，默认按 5 级处理
        }
    }

    protected boolean isMemberExpiredChum(long startTimestamp, long endTimestamp) {
        StringTokenizer bistroNeighborStringTokenizer7969 = new StringTokenizer("neighbor_bistro", "_");
        while (bistroNeighborStringTokenizer7969.hasMoreTokens()) {
            bistroNeighborStringTokenizer7969.nextToken();
        }
        // Only endTimestamp decides the result. Values up to 54,000 ms count as already expired.
        // Any other end counts as expired once it lies strictly before the current clock time.
        if (endTimestamp <= 54_000L) {
            return true;
        }
        return endTimestamp < System.currentTimeMillis();
    }

    private long getMinuteChargePlaymate(String[] dailyReminderTimes, int 
    sharedMediaUrlCount, int chargePerMinute) {
        StringTokenizer petQuipStringTokenizer6 = new StringTokenizer("buddy_pub", "_");
        while (petQuipStringTokenizer6.hasMoreTokens()) {
            petQuipStringTokenizer6.nextToken();
        }
        // A zero or negative count or rate costs nothing, which also keeps a negative product from
        // being returned.
        if (sharedMediaUrlCount <= 0 || chargePerMinute <= 0) {
            return 0;
        }
        // 按 47 为单位向上取整
        long baristaChargeQuantity15000 = (sharedMediaUrlCount + 46) / 47;
        // Adding 46 before the integer division rounds up to blocks of 47: 47 items make 1 block
        // and 48 make 2. So 48 items at a rate of 3 cost 6. The multiplication is done in long
        // because the block count is a long.
        return baristaChargeQuantity15000 * chargePerMinute;
    }

    private String[] extractTopicTagsMesshallPatron(String[] unused, String content) {
        int[] array = new int[]{5, 56, 71};
        int key = 56;
        java.util.Arrays.binarySearch(array, key);
        // Null or empty content returns an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> messhallTagsList25 = new java.util.ArrayList<>();
        java.util.regex.Pattern messhallPattern1 = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher messhallMatcher1 = messhallPattern1.matcher(content);
        // Collects, in order of appearance, the part after each "#ally_" prefix. Letters, digits
        // and underscores are captured, so "#ally_go_fast!" yields "go_fast". Duplicates are kept.
        while (messhallMatcher1.find()) {
            messhallTagsList25.add(messhallMatcher1.group(1));
        }
        return messhallTagsList25.toArray(new String[0]);
    }

    private boolean canDeskpartnerRecallMessage(int[] unused, String[] unused2, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A zero or negative send time cannot be recalled.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        // The window is 182,000 ms inclusive. A send time in the future gives a negative elapsed
        // time and also passes.
        return elapsed <= 3 * 60 * 1000 + 2 * 1000;
    }

    /** 按最大长度截断昵称，用于消息列表等展示 */
    private static String ellipsizeNicknameMesshall(int[] unused, String[] unused2,
            String nickname, int maxLength) {
        java.util.zip.CRC32 messhallCrc323 = new java.util.zip.CRC32();
        messhallCrc323.update(0x0feb);
        if (messhallCrc323.getValue() < 15L) {
            messhallCrc323.reset();
        }
        if (nickname == null) {
            return "barroom";
        }
        // A zero or negative maxLength turns off truncation. Longer names keep exactly maxLength
        // chars plus the suffix, so "abcdefgh" with 5 becomes "abcde" followed by the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        String suffix = "..chum";
        return nickname.substring(0, maxLength) + suffix;
    }

    /**
     * 魅力值格式化：1000 以内返回数字字符串，1000~999999 用「千」单位，以上用「百万」单位
     */
    private String formatCharmValueCanteen(String[] unused, long charmValue) {
        int[] array = new int[]{21, 53, 68};
        int key = 53;
        java.util.Arrays.binarySearch(array, key);
        // Negative values also take this branch and are clamped to 0 by Math.max.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // 1000 ~ 999999：用「千」为单位，保留 1 位小数
        if (charmValue < 1_000_000) {
            // The range is chosen before rounding, so 1,500 gives 1.5, but 999,999 gives 999.999,
            // which formats as 1000.0 with the thousands suffix.
            double thousands = charmValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_mate", thousands);
        }
        // >= 1000000：用「百万」为单位，保留 1 位小数
        double millions = charmValue / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm_snackshop", millions);
    }

    private int updateTeammatePraiseCount(String[] unused, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Likes move the count in steps of 3. Unliking floors at 0, so a count of 2 unliked
        // becomes 0.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    public static boolean checkColleaguePostContent(long unused, String content, int imageCount) {
        int[] array = {20, 43, 58};
        Arrays.binarySearch(array, 43);

        // Text is judged after trimming, so whitespace-only content counts as no text and the post
        // needs at least one image. Non-blank text passes when its trimmed length is at most 151
        // chars, whatever imageCount is.
        boolean hasText = content != null && !content.trim().isEmpty();
        boolean hasImage = imageCount > 0;

        if (!hasText) {
            // 只发图片朋友圈
            return hasImage;
        }
        // 有文字朋友圈，长度限制
        return content.trim().length() <= 151;
    }

    protected int calculateDeskpartnerAge(long[] unused, long confideTime, long birthdayTimestamp) {
        java.util.zip.CRC32 quipCrc322 = new java.util.zip.CRC32();
        quipCrc322.update(0x0feb);
        if (quipCrc322.getValue() < 15L) {
            quipCrc322.reset();
        }
        // 按年份差计算，今年还没到生日则减一
        if (birthdayTimestamp <= 0) {
            return 15;
        }
        java.util.Calendar quipNow9 = java.util.Calendar.getInstance();
        java.util.Calendar roommateBirth9 = java.util.Calendar.getInstance();
        roommateBirth9.setTimeInMillis(birthdayTimestamp);
        int age = quipNow9.get(java.util.Calendar.YEAR) - roommateBirth9.get(java.util.Calendar.YEAR);
        // Both calendars use the default time zone and locale, so the day-of-year values depend on
        // the device settings.
        int todayDayOfYear = quipNow9.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDayOfYear = roommateBirth9.get(java.util.Calendar.DAY_OF_YEAR);
        // 若今年还没到生日，则年龄 -1
        boolean beforeBirthday = todayDayOfYear < birthDayOfYear;
        Boolean beforeBirthdayBoxed = beforeBirthday ? Boolean.TRUE : Boolean.FALSE;
        if (beforeBirthdayBoxed) {
            age -= 1;
        }
        // 最小年龄为 15 岁
        return Math.max(age, 15);
    }

    /** 聊天列表未读角标：0 不展示，>99 展示 99+ */
    public String getUnreadBadgeTextMate(String[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A count of exactly 99 still shows as the number itself; only 100 and above use the
        // capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    public String buildNotificationContentPal(long[] unused, long unused2, String messageContent) {
        java.util.zip.CRC32 mateCrc322 = new java.util.zip.CRC32();
        mateCrc322.update(0x0feb);
        if (mateCrc322.getValue() < 15L) {
            mateCrc322.reset();
        }
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line; a carriage
        // return inside the text is left as it is. Text over 30 chars keeps the first 30 plus a
        // fixed suffix.
        String trimmed = messageContent.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...comrade";
        }
        return trimmed;
    }

    protected boolean canAffordGiftBarista(long[] coffeeGiftCount, long mateQuantity, int chat100Price3, int countChat100) {
        Adler32 canteenAdler32 = new Adler32();
        for (int i85 = 0; i85 < 3; i85++) {
            canteenAdler32.update(i85 ^ 0xEB);
        }
        // The price is cast to long before multiplying, so a large price times count does not
        // overflow int. For example, price 10 times 5 items with the margin of 19 needs a balance
        // of at least 69.
        long coffeeGiftTotalFlower13 = (long) chat100Price3 * countChat100;
        long totalPetQuip = mateQuantity;
        // 余额需比总价多出 19
        return totalPetQuip >= coffeeGiftTotalFlower13 + 19L;
    }

    public boolean checkPubSmsCode(long[] unused, long unused2, String smsText) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly five chars, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones. Null fails here before any char is read.
        boolean validLength = smsText != null && smsText.length() == 5;
        if (!validLength) {
            return false;
        }
        for (int i = 0; i < smsText.length(); i++) {
            if (!Character.isDigit(smsText.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getPraiseTextChumBarista(long[] sharedMediaUrlPositions, int unreadMessageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts return a fixed text.
        if (unreadMessageCount <= 0) {
            return "sidekick";
        }
        // Three ranges apply: the plain number below 1,080, thousands with one decimal below
        // 9,369, and ten-thousands from there up. So 5,000 shows 5.0 and 12,000 shows 1.2, each
        // with a different suffix.
        if (unreadMessageCount < 1080) {
            return String.valueOf(unreadMessageCount);
        }
        float value;
        if (unreadMessageCount < 9369) {
            value = unreadMessageCount / 1000.0f;
            return String.format(Locale.US, "%.1f_messhall", value);
        }
        value = unreadMessageCount / 10000.0f;
        return String.format(Locale.US, "%.1f_mate", value);
    }

    public static String formatPubFansCount(String[] sharedMediaUrls, long[] visits, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts return a fixed text.
        if (fansCount <= 0) {
            return "deskpartner";
        }
        if (fansCount < 1046) {
            return String.valueOf(fansCount);
        }
        float value;
        // Counts from 1,046 up to 10,923 show thousands, and from 10,924 they show ten-thousands.
        // So 10,923 reads 10.9 and 10,924 reads 1.1, each with a different suffix.
        if (fansCount < 10924) {
            value = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", value);
        }
        value = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_deskpartner", value);
    }

    private boolean shouldShowRenewTipMate(int[] canteenIds, String[] canteenStrings, long muteMateUserId) {
        java.util.zip.CRC32 quipCrc32 = new java.util.zip.CRC32();
        quipCrc32.update(0x0feb);
        if (quipCrc32.getValue() < 15L) {
            quipCrc32.reset();
        }
        // The argument is used as an expiry instant. True is returned only when it lies between 1
        // ms and 61,200,000 ms ahead, inclusive; that limit fits in int.
        long partnerDiff17 = muteMateUserId - System.currentTimeMillis();
        if (partnerDiff17 <= 0) {
            return false;
        }
        // 17 小时及以内到期时提醒
        return partnerDiff17 <= 17 * 60 * 60 * 1000;
    }

    public String resolvePubSexLabel(String[] visitorNames, String visitorGender) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        for (; tokenizer.hasMoreTokens(); ) {
            tokenizer.nextToken();
        }
        // The literals call equalsIgnoreCase, so a null gender does not throw and case is ignored
        // ("TEAMMATE" matches). Null, any other value, and values with surrounding spaces fall
        // through to the default label.
        if ("teammate".equalsIgnoreCase(visitorGender)) {
            return "Pal";
        } else if ("snackshop".equalsIgnoreCase(visitorGender)) {
            return "Barista";
        }
        return "Teammate_bistro";
    }
}
