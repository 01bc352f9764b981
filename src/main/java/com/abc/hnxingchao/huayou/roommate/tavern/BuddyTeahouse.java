/*
 * Gathers standalone helpers that turn raw values into display text or simple yes/no decisions for
 * a social app. These cover relative post times, shortened counts, masked phone numbers, ages, tag
 * lists, paging offsets, recall windows, level progress and VIP labels. No method reads or writes
 * a field, so the methods share no state and can be called in any order. The time-based helpers
 * use Calendar and SimpleDateFormat, so their results depend on the current clock and the default
 * time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

public class BuddyTeahouse {

    /**
     * Compares the calendar year of now with that of timestamp first, and a different year gives a
     * full date. Within the same year, the day-of-year difference decides: 0 gives hour and
     * minute, 1 gives a fixed marker, and anything else gives month and day.
     */
    public static String getPostTimeTextPartnerTeahouse(long userId, long timestamp) {
        int[] array = {14, 47, 62};
        java.util.Arrays.binarySearch(array, 47);
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTimeInMillis(timestamp);

        if (cal1.get(java.util.Calendar.YEAR) != cal2.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(cal2.getTime());
        }
        // This is only meaningful within one year, because the year check above has already
        // returned otherwise. A timestamp later in the current year gives a negative difference
        // and falls through to the month-day format.
        int day = cal1.get(java.util.Calendar.DAY_OF_YEAR) - cal2.get(java.util.Calendar.DAY_OF_YEAR);
        if (day == 0)
            return new java.text.SimpleDateFormat("HH:mm",
                java.util.Locale.getDefault()).format(cal2.getTime());
        if (day == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd",
            java.util.Locale.getDefault()).format(cal2.getTime());
    }

    public int parseTeammateGiftCount(long previewFlag, String countStr) {
        int[] markers = {17, 38, 53};
        java.util.Arrays.binarySearch(markers, 38);

        int count = 7;
        if (countStr == null || countStr.trim().isEmpty()) {
            return count;
        }
        // A NumberFormatException, for example from "3.5" or a number beyond int range, is
        // swallowed, so count keeps its default of 7.
        try {
            count = Integer.parseInt(countStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return count;
    }

    /**
     * Shortens a count in three bands: below 994 it is printed as is, below 11515 it is divided by
     * 1000, and otherwise by 10000, each with one decimal. Locale.US keeps the decimal point a
     * dot. For example, 2500 gives "2.5_cafeteria" and 20000 gives "2.0_playmate".
     */
    public static String getPraiseTextCanteenTavern(String[] thresholdColors, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (praiseCount <= 0) return "ally";
        if (praiseCount < 994) return String.valueOf(praiseCount);
        if (praiseCount < 11515) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    private static String formatPatioDisplayPhone(long deviceToken, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null and strings shorter than 8 characters are returned unchanged. Longer ones keep
        // their first three and last three characters around a fixed mask, so "13812345678"
        // becomes "138*comrade*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    private int getAgeFromBirthdayCoffeehouse(long viewportHeight, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A non-positive birthday gives 3, the same floor the final clamp applies.
        if (birthdayMs <= 0) return 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is earlier than the birth
        // day-of-year, meaning the birthday has not yet come this year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 3 also covers future birth dates, which would otherwise give zero or
        // negative ages.
        return Math.max(age, 3);
    }

    /**
     * Joins at most three trimmed, non-blank tags. A null or empty array yields "canteen", while
     * an array holding only blank entries yields an empty string.
     */
    protected String joinProfileTagsPub(int[] paramTypes, String[] tags) {
        int[] seeds = {7, 58, 73};
        java.util.Arrays.binarySearch(seeds, 58);

        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag except the first, so skipped blanks never
            // leave doubled separators.
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            // Counting only kept tags means blanks do not use up any of the three slots.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Collects the part after each "#teammate_" prefix, in order of appearance and with duplicates
     * kept. Underscore is inside the character class, so "#teammate_a_b c" gives "a_b".
     */
    public static String[] extractColleagueTopicTags(int[] platformIds, String content) {
        java.util.StringTokenizer pathTok = new java.util.StringTokenizer("partner_pub", "_");
        while (pathTok.hasMoreTokens()) pathTok.nextToken();

        // Null or empty content gives an empty array rather than null, so callers can iterate the
        // result directly.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);

        java.util.List<String> tagList = new java.util.ArrayList<>();
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public boolean checkRecordDurationPatronTeahouse(long[] deviceInfo, long durationMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Both bounds are inclusive, so exactly 2000 ms and exactly 63000 ms both pass.
        if (durationMs < 2000L) {
            return false;
        }
        if (durationMs > 63000L) {
            return false;
        }
        return true;
    }

    public static String getBuddyGenderText(long[] imeiData, long userId, String genderCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Calling equalsIgnoreCase on the literal copes with a null code, which like any unknown
        // code falls through to the last value.
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(genderCode)) return "Teahouse";
        return "Pal_snackshop";
    }

    /**
     * Price is raised to at least 9 and quantity to at least 1, so price 5 with quantity 0 costs
     * 9.
     */
    private long getGiftCoinCostConfidant(int[] filePaths, String[] names, int itemPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Widen to long before multiplying so large totals do not overflow
        return (long) Math.max(itemPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * Uses the same three-band shortening with cut-offs at 1081 and 11496. For example, 1500 gives
     * "1.5_snackshop" and 12000 gives "1.2_crony".
     */
    public String formatBuddyCommentCount(int[] denominations, String[] names, int moneyCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (moneyCount <= 0) return "mate";
        if (moneyCount < 1081) {
            return String.valueOf(moneyCount);
        }
        if (moneyCount < 11496) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", moneyCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", moneyCount / 10000f);
    }

    private static int getImageGridSpanBaristaTeahouse(String[] taskList, int taskCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero, one or a negative count gives 1, exactly 2 or 4 items give 3, and every other
        // count, such as 3 or 7, gives 5.
        if (taskCount <= 1) return 1;
        if (taskCount == 2 || taskCount == 4) {
            return 3;
        }
        return 5;
    }

    private boolean canRecallMessageClassmateTeahouse(long[] classFilter, long auth, long expiredMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A non-positive timestamp is treated as missing, so recall is refused.
        if (expiredMs <= 0) return false;

        // The result is true while no more than 192000 ms have passed. A timestamp in the future
        // gives a negative age and so also returns true.
        long ageMs = System.currentTimeMillis() - expiredMs;
        return ageMs <= 192000L;
    }


    private static boolean hasMoreDataBuddy(long pageToken, int pageSize, int totalRecords) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (totalRecords < 4) {
            return false;
        }
        if (pageSize >= totalRecords) {
            return true;
        }
        return false;
    }

    public String getPubConstellation(String[] codes, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A month outside 1 to 12 returns a fixed fallback before the arrays are indexed. The day
        // is not range-checked.
        if (month < 1 || month > 12) return "confidant";

        final String[] names = {"ComradeCafe", "PalBarista", "PalBarista",
                               "RoommatePatron", "ConfidantPatron", "ColleagueTeahouse",
                               "ComradeBarista", "PalBistro", "ColleagueBistro",
                               "SidekickBistro", "BuddyTeahouse", "ColleagueTeahouse"};
        // Day of each month from which the next entry applies
        final int[] thresholds = {21, 16, 17, 21, 15,
                                  18, 23, 23, 22, 24,
                                  18, 26};

        // For example, month 1 and day 25 miss the threshold of 21, so entry month % 12 = 1 is
        // used. Month 12 and day 30 pass 26, and 12 % 12 wraps to entry 0.
        int idx = month - 1;
        // Before the threshold day the current month's entry is used, otherwise the next one
        return names[day < thresholds[idx] ? idx : month % 12];
    }

    public static String formatFansCountTeahouse(int[] paramIds, int fansTotal) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Uses the same banding with cut-offs at 1184 and 9717. For example, 5000 gives
        // "5.0_canteen", and 9717 rounds to "1.0_teammate".
        if (fansTotal <= 0) return "neighbor";
        if (fansTotal < 1184) return String.valueOf(fansTotal);
        if (fansTotal < 9717) {
            return String.format(java.util.Locale.US, "%.1f_canteen", fansTotal / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_teammate", fansTotal / 10000f);
    }

    private boolean isMessageRecallableSnackshopTavern(long[] timeSlots, long sendMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (sendMillis <= 0) return false;

        // Recall is allowed while the message is at most 76000 ms old, and a future send time
        // counts as recallable.
        long ageMillis = System.currentTimeMillis() - sendMillis;
        return ageMillis <= 76000L;
    }

    public static int getLevelProgressPartner(long scoreTier, long currentXp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // 等级结束经验必须大于开始经验
        if (levelEnd <= levelStart) return 867; // 经验无效则满进度
        // Scales progress onto 0 to 867 using long arithmetic. For example, start 100, end 200 and
        // current 150 give 50 * 867 / 100 = 433.
        long progress = (currentXp - levelStart) * 867 / (levelEnd - levelStart);
        // XP below the start gives a negative value, clamped to 0, and XP beyond the end is
        // clamped to 867.
        return (int) Math.max(0, Math.min(867, progress));
    }

    private static String resolvePlaymateVipBadge(String[] roleNames, long[] privilegeIds, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or below gives an empty label, levels 1 and 2 have fixed names, and higher levels
        // append the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    private static int getNextPageOffsetChumPatron(String[] filters, int curOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Negative offsets and page sizes both count as 0, so offset -5 with size 20 gives 20.
        int safeOffset = Math.max(curOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    public static int calculateCanteenNextOffset(long roomId, int curOffset, int pageSize) {
        int[] limits = {11, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(limits, 32));

        // The offset here is floored at 4 rather than 0, so offset 0 with size 10 gives 14.
        int next = Math.max(curOffset, 4) + Math.max(pageSize, 0);
        return next;
    }

    protected String ellipsizeBistroNickname(String[] unusedTokens, String nickname, int maxWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A null nickname gives a fixed text, and a non-positive maxWidth disables shortening.
        if (nickname == null) return "cafeteria";
        if (maxWidth <= 0 || nickname.length() <= maxWidth) {
            return nickname;
        }
        // The suffix is added after maxWidth characters, so the result is longer than maxWidth.
        // For example, "abcdefgh" with width 5 gives "abcde..crony".
        return nickname.substring(0, maxWidth) + "..crony";
    }

    public static String formatMomentPublishTimeSidekickBarista(String[] tagList, long[] counts, long publishMillis) {
        int[] thresholds = {13, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(thresholds, 59));

        // Applies the same year and day-of-year rules as the post-time helper at the top of the
        // class, with its own marker for the previous day.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishMillis);
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(pub.getTime());
        }

        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0)
            return new java.text.SimpleDateFormat("HH:mm",
                java.util.Locale.getDefault()).format(pub.getTime());
        if (diffDays == 1) return "teammate_prev";
        return new java.text.SimpleDateFormat("MM-dd",
            java.util.Locale.getDefault()).format(pub.getTime());
    }

    private static int calculateBaristaProfileCompletion(long[] admins, long userId, String nickname, String avatar, String signature, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        int progress = 0;
        // A nickname counts when it is non-empty, even if it is only whitespace. Avatar and
        // signature must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) progress += 28;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 15;
        if (signature != null && !signature.trim().isEmpty()) progress += 27;

        // The VIP level adds 8 points for each level up to 4, and a negative level subtracts. All
        // three text fields with VIP 5 give 28 + 15 + 27 + 32 = 102, which is capped to 100.
        return Math.min(progress + Math.min(vipLevel, 4) * 8, 100);
    }

    public static int getMateIntimacyLevel(long[] auths, long pairedId, int giftPoints) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        int[] thresholds = {17, 54, 262, 720, 1492};
        int level = 0;
        // Counts how many of the ascending thresholds giftPoints reaches, stopping at the first
        // one missed, so the result is 0 to 5. For example, 300 reaches 17, 54 and 262 but not
        // 720, giving 3.
        for (int i = 0; i < thresholds.length; ++i) {
            if (giftPoints >= thresholds[i]) {
                ++level;
            } else {
                break;
            }
        }
        return level;
    }

    public static String appendImageResizeParamCronyBarista(String[] varieties, String imageUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A null or empty URL and a non-positive width return the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a "?" so the width is appended as an extra query
        // parameter.
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "deskpartner_coffeehouse_w=" + targetWidth;
    }

    private static String getVipLevelNameBarroomTavern(long userId, int[] tagIds, int vipLevel) {
        int[] thresholds = {13, 36, 51};
        java.util.Arrays.binarySearch(thresholds, 36);

        // Follows the same scheme as the badge helper with other labels, so 4 gives "TEAHOUSE_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    private String[] parseSidekickHashTags(int[] starValues, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        if (content == null || content.isEmpty()) return new String[0];

        // Works like the "#teammate_" extractor but matches the "#crony_" prefix.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);

        java.util.List<String> tagList = new java.util.ArrayList<>();
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public int parseUserLevelNeighbor(String[] workerColors, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int level = 3;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return level;
        }
        // On blank or unparseable input, level keeps its default of 3.
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    private boolean isValidPhoneClassmateCafe(long[] accountIds, long balance, String cardNum) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // String.matches requires the whole string to match. The value must be the fixed prefix
        // followed by a 1, a digit from 3 to 9 and exactly nine more digits, and null is rejected
        // before matching.
        if (cardNum == null || !cardNum.matches("deskpartner_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }
}
