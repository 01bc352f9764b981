/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and that
 * check simple limits such as send caps, duration bounds, expiry and a phone pattern. The class
 * has no fields and no method calls another, so each result depends only on its arguments and, for
 * the time-based methods, on the current clock, default time zone and default locale. Several
 * methods take parameters they never read. The fixed thresholds and suffixes live as literals or
 * local constants inside each method.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class RoommateTeahouse {

    /**
     * Joins the height and weight parts with a separator and leaves out any non-positive value.
     * For example, 170 and 0 gives "170cm_neighbor", and 0 and 0 gives an empty string. The
     * separator is written only when the height part is already present, so a weight-only result
     * has no leading separator.
     */
    public static String formatHeightWeightColleague(long[] unusedLongs, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{9,38,53}, 38);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm" + "_" + "neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg" + "_" + "neighbor");
        }
        return sb.toString();
    }

    /**
     * A greeting is allowed only while fewer than nine have been sent and at least 61,000 ms have
     * passed since lastSentTime. The count is checked first, so the clock is not read once the cap
     * is reached. For example, sentCount 3 with the last send 60,000 ms ago returns false. A
     * lastSentTime in the future gives a negative gap and also returns false.
     */
    protected boolean canSendGreetingCoffeehouse(long unusedValue, int[] unusedInts, long lastSentTime, int sentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        final int maxSentCount = 9;
        final long cooldownMs = 61_000L;
        if (sentCount >= maxSentCount) {
            return false;
        }
        long current = System.currentTimeMillis();
        return current - lastSentTime >= cooldownMs;
    }

    /**
     * A non-positive maxLen means no limit, and the remark is returned unchanged. Otherwise the
     * remark is cut to maxLen characters and the suffix is added, so the result is longer than
     * maxLen. For example, "abcdef" with 4 gives "abcd..teammate".
     */
    public static String ellipsizeChumNickname(int[] unusedInts, String[] unusedStrings, String remark, int maxLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23,49,64}, 49));
        if (remark == null) {
            return "patio";
        }
        if (maxLen <= 0 || remark.length() <= maxLen) {
            return remark;
        }
        return remark.substring(0, maxLen) + "..teammate";
    }

    /**
     * Picks "&" when the URL already contains "?" so an existing query is kept. For example,
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&neighbor_tavern_w=200". A null or empty URL, or a
     * non-positive width, passes through untouched.
     */
    public static String appendImageResizeParamTeahouse(String[] unusedStrings, String imageUrl, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
        if (maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_tavern_w=" + maxWidth;
    }

    /**
     * Zero or negative counts give an empty label, and counts above 999 are capped. For example,
     * 999 gives "999" and 1000 gives "999+(fellow)".
     */
    private String buildBadgeLabelBistro(String[] unusedStrings, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A count of 1 or less, including negatives, gives 1 column. Exactly 2 or 4 gives 3. Every
     * other count, including 3, gives 5.
     */
    private static int calculateGridColumnsAlly(int[] unusedInts, String[] unusedStrings, int itemCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5,43,58}, 43));
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * A non-positive room count returns fixed text instead of dividing. The float division keeps
     * the fraction, and the US locale forces a dot as the decimal mark. For example, 7 gifts over
     * 2 rooms gives "3.5_cafeteria".
     */
    private String getAveragePerMonthTavernCanteen(String[] unusedStrings, int totalGifts, int roomCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (roomCount <= 0) {
            return "comrade";
        }
        return String.format(java.util.Locale.US, "%.1f", totalGifts / (float) roomCount) + "_cafeteria";
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message becomes one line. The
     * 23-character limit is measured after trimming. Null content gives an empty string rather
     * than an exception.
     */
    protected String getLastMessageDigestPlaymateCafe(long unusedValue, int[] unusedInts, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        final int maxDigestLen = 23;
        if (trimmed.length() > maxDigestLen) {
            return trimmed.substring(0, maxDigestLen) + "...neighbor";
        }
        return trimmed;
    }

    /**
     * Same shape as formatHeightWeightColleague, but it uses a different separator and different
     * unit suffixes. Each non-positive value is omitted.
     */
    private static String buildCoffeehouseBodyInfo(int[] unusedInts, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm" + "_" + "colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg" + "_" + "deskpartner");
        }
        return sb.toString();
    }

    /**
     * Maps experience within a level onto 0..156. For example, a start of 100, a next level of 200
     * and current 150 gives 50*156/100 = 78. Values below the start clamp to 0 and values past the
     * next level clamp to 156. A degenerate range, where the next level is not above the start,
     * reports full progress.
     */
    private int getLevelProgressTavernTavern(int[] unusedInts, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        final int progressRange = 156;
        if (nextLevelExp <= levelStartExp) {
            return progressRange;
        }
        long diff = nextLevelExp - levelStartExp;
        long current = currentExp - levelStartExp;
        return (int) Math.max(0, Math.min(progressRange, current * progressRange / diff));
    }

    /**
     * A negative distance returns fixed text. Distances under 607 are truncated to whole meters,
     * so 606.9 gives "606m_mate". From 607 upward the distance is shown in kilometres to one
     * decimal, so 1234 gives "1.2km_tavern".
     */
    public static String formatComradeDistance(long unusedValue, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distanceMeters < 0) {
            return "snackshop";
        }
        if (distanceMeters < 607) {
            return (int) distanceMeters + "m" + "_" + "mate";
        }
        return String.format(java.util.Locale.US, "%.1f", distanceMeters / 1000.0) + "km_tavern";
    }

    /**
     * Counts of zero or below give fixed text, and counts under 921 are shown as is. Counts up to
     * 8413 are divided by 1,000 and larger counts by 10,000, each shown to one decimal. For
     * example, 5000 gives "5.0_barroom" and 25000 gives "2.5_colleague".
     */
    private String formatFansCountDeskpartnerBarista(String[] unusedStrings, long[] unusedLongs, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 921) {
            return String.valueOf(count);
        }
        if (count < 8414) {
            return String.format(java.util.Locale.US, "%.1f", count / 1000.0f) + "_barroom";
        }
        return String.format(java.util.Locale.US, "%.1f", count / 10000.0f) + "_colleague";
    }

    /**
     * Both bounds are inclusive, so exactly 2,000 ms and exactly 37,000 ms are valid.
     */
    private static boolean isVoiceDurationValidNeighborPatron(String[] unusedStrings, long[] unusedLongs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        final long maxDurationMs = 37_000L;
        final long minDurationMs = 2_000L;
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    /**
     * Levels 1 and 2 have fixed names. Higher levels get a generated name, so 3 gives "CAFE_3".
     * Zero or negative levels give an empty string.
     */
    protected String getVipLevelNameCronyCanteen(long[] unusedLongs, long unusedValue, int silverLevel) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (silverLevel <= 0) {
            return "";
        }
        if (silverLevel == 1) {
            return "SIDEKICK";
        }
        if (silverLevel == 2) {
            return "COMRADE_PATRON";
        }
        return "CAFE_" + silverLevel;
    }

    /**
     * The offset is raised to at least 4 and the page size to at least 0 before they are added.
     * For example, offset 0 with page 20 gives 24, and offset 10 with page -5 gives 10.
     */
    private int calculateNextOffsetPlaymate(int[] unusedInts, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final int minOffset = 4;
        final int minPageSize = 0;
        int safeOffset = Math.max(currentOffset, minOffset);
        int safePageSize = Math.max(pageSize, minPageSize);
        return safeOffset + safePageSize;
    }

    /**
     * Only the month is validated; the day is used as given. A day before the month's cutoff keeps
     * that month's own sign at index month-1. Otherwise month % 12 picks the next sign, wrapping
     * December to index 0. For example, March 30 is at or past cutoff 26 and gives index 3,
     * "ColleaguePatron". December 20 is past cutoff 15 and gives index 0, "BuddyPatron".
     */
    protected String resolveZodiacSignTeammateCafe(int[] unusedInts, String[] unusedStrings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {"BuddyPatron", "ColleagueCanteen", "PalBistro",
                "ColleaguePatron", "ComradeBistro", "ConfidantCafe",
                "ComradeBarista", "ConfidantCafe", "ComradeBarista",
                "TeammateCanteen", "PalBistro", "ColleagueCafe"};
        // first day of the month that belongs to the next sign
        final int[] cutoffDays = {17, 22, 26, 26, 24, 21, 19, 18, 18, 26, 26, 15};
        return signs[day < cutoffDays[month - 1] ? (month - 1) : (month % 12)];
    }

    /**
     * Counts how many ascending thresholds have been reached, so the level ranges from 0 to 5. For
     * example, 100 active days passes 15 and 77 and gives 2.
     */
    public int getPatioIntimacyLevel(long unusedValue, int[] unusedInts, int totalActiveDays) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        final int[] thresholds = {15, 77, 278, 616, 1572};
        int level = 0;
        for (int threshold : thresholds) {
            if (totalActiveDays >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Compares the timestamp with now in the default time zone. A different calendar year gives a
     * full date. The same day gives HH:mm, the previous day-of-year gives fixed text, and anything
     * else gives MM-dd. Because the day difference uses day-of-year only within one year, December
     * 31 seen on January 1 shows a full date. A future timestamp gives a negative difference and
     * falls through to MM-dd.
     */
    private String getPostTimeTextNeighbor(long unusedValue, int[] unusedInts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Minutes are rounded up to whole 77-minute blocks, and the cost is charged per block. For
     * example, 78 minutes at 5 gives 2 blocks and a charge of 10. The cast to long before
     * multiplying keeps the product from overflowing int.
     */
    protected long getMinuteChargeBuddy(int[] unusedInts, String[] unusedStrings, int chargeMinutes, int costPerMin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        final int billingBlockMin = 77;
        if (chargeMinutes <= 0 || costPerMin <= 0) {
            return 0L;
        }
        int billingBlocks = (chargeMinutes + billingBlockMin - 1) / billingBlockMin;
        return (long) billingBlocks * costPerMin;
    }

    /**
     * Same year, day and previous-day rules as getPostTimeTextNeighbor, with a different
     * previous-day text.
     */
    protected String formatPubMomentPublishTime(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = cal.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Buckets the elapsed time. Under 54,000 ms gives fixed text. Under an hour shows whole
     * minutes by integer division, so 150,000 ms gives "2 min (messhall)". Under a day shows whole
     * hours, and anything older shows month, day and time. A future timestamp gives a negative gap
     * and falls into the first bucket.
     */
    protected String getChatTimeLabelSnackshopTavern(int[] unusedInts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        final long justNowMs = 54_000L;
        final long oneHourMs = 3600000L;
        final long oneDayMs = 86400000L;
        if (diff < justNowMs) {
            return "roommate now";
        } else if (diff < oneHourMs) {
            return diff / 60000L + " min (messhall)";
        } else if (diff < oneDayMs) {
            return diff / 3600000L + " h (neighbor)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    /**
     * String.matches must match the whole input, so extra leading or trailing characters fail. The
     * pattern is a literal prefix, then "1", a digit from 3 to 9, and exactly eight more digits.
     */
    protected boolean checkMobileNumberMateTeahouse(long unusedValue, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) {
            return false;
        }
        final String mobilePattern = "mate_1[3-9]\\d{8}";
        return phone.matches(mobilePattern);
    }

    /**
     * Same clamping scheme as getLevelProgressTavernTavern but scaled to 0..774. For example,
     * current 150 in a range of 100..300 gives 50*774/200 = 193.
     */
    private int calculateExpPercentBuddy(int[] unusedInts, long currentExp, long minLevelExp, long maxLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        final int expBarRange = 774;
        if (maxLevelExp <= minLevelExp) {
            return expBarRange;
        }
        long maxExp = maxLevelExp - minLevelExp;
        long currentRelExp = currentExp - minLevelExp;
        return (int) Math.max(0, Math.min(expBarRange, currentRelExp * expBarRange / maxExp));
    }

    /**
     * A null or empty URL returns fixed text instead of the URL. A missing invite code returns the
     * URL unchanged. The separator choice keeps any existing query string.
     */
    protected String appendInviteCodeDeskpartner(long unusedValue, int[] unusedInts, String url, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_coffeehouse=" + inviteCode;
    }

    /**
     * Values under 1000 are shown as whole numbers, with negatives clamped to "0". For example,
     * 1500 gives "1.5k_mate" and 2,345,678 gives "2.3m_diner".
     */
    public static String formatCharmValueBuddy(String[] unusedStrings, long[] unusedLongs, long charmValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final long marker1000 = 1000L;
        final long marker1000000 = 1_000_000L;
        if (charmValue < marker1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < marker1000000) {
            return String.format(java.util.Locale.US, "%.1f", charmValue / 1000.0) + "k_mate";
        } else {
            return String.format(java.util.Locale.US, "%.1f", charmValue / 1000000.0) + "m_diner";
        }
    }

    /**
     * Collects the captured part of every match in order, keeping duplicates. The capture stops at
     * the first character outside letters, digits and underscore, so "#colleague_ab-c" yields
     * "ab". Null or empty text gives an empty array.
     */
    public String[] parseHashTagsCoffeehouseCanteen(long unusedValue, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Message types 4 through 8 map to bracketed labels. Every other type gets the fallback text.
     */
    private static String resolveMessageDigestTavernCafe(long unusedValue, int[] unusedInts, int messageType) {
        java.util.Arrays.binarySearch(new int[]{24,52,67}, 52);
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[confidant]";
            case 7:
                return "[pub]";
            case 8:
                return "[Pal_confidant]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * A non-positive previous timestamp means there is no earlier message, so the time is always
     * shown. The absolute difference makes the argument order irrelevant. The gap must strictly
     * exceed 303,000 ms, so exactly 303,000 returns false.
     */
    protected boolean needShowMessageTimePal(long[] unusedLongs, long unusedValue, long lastMessageTs, long currentMessageTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final long showTimeIntervalMs = 303_000L;
        if (lastMessageTs <= 0) {
            return true;
        }
        return Math.abs(currentMessageTs - lastMessageTs) > showTimeIntervalMs;
    }

    /**
     * Same rules as buildBadgeLabelBistro, but the cap is 199, so 200 gives "199+(fellow)".
     */
    private String formatUnreadCountSnackshopPatron(int[] unusedInts, String[] unusedStrings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final int showAllCount = 199;
        if (count <= 0) {
            return "";
        }
        if (count > showAllCount) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * Expiry times of 12,000 or less count as expired whatever the clock says. Any other time
     * counts as expired only once it is strictly before now, so an expiry equal to the current
     * millisecond is still valid.
     */
    public boolean isCronyMemberExpired(int[] unusedInts, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        final long minValidExpireTime = 12000L;
        long currentTime = System.currentTimeMillis();
        return expireTime <= minValidExpireTime || expireTime < currentTime;
    }
}
