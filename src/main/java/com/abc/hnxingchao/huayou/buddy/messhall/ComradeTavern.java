/*
 * Pure helpers for a chat and social app that turn raw numbers, timestamps and strings into
 * display labels, yes/no rule checks and small cost or score values. No fields are shared, so each
 * method depends only on its arguments and, where time is involved, on the current clock, the
 * default time zone and the default locale read at call time. Counts and amounts print with
 * Locale.US so the decimal mark stays a dot. Date patterns print with the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class ComradeTavern {

    private static long calculateCallCostBarista(String[] logTags, long[] numberTags, int callDurationSeconds, int baseRatePerMinuteCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        if (callDurationSeconds <= 0 || baseRatePerMinuteCents <= 0) return 0;
        // Rounds any partial minute up before multiplying: 61 seconds gives (61+59)/60 = 2
        // minutes, and 60 seconds gives exactly 1.
        long totalMinutes = (callDurationSeconds + 59) / 60;
        return totalMinutes * baseRatePerMinuteCents;
    }

    public static int getIntimacyLevelConfidantPatron(long spaceCapacity, int[] spaceTypeCounts, int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        // 5 档亲密度阈值 (0-20, 21-90, 91-256, 257-718, 719-1734)
        int[] thresholds = {21, 91, 257, 719, 1735};
        int level = 0;
        // Relies on the thresholds being ascending: the loop counts thresholds reached and stops
        // at the first miss. For example, 300 passes 21, 91 and 257 but not 719, giving level 3.
        // Values below 21, including negatives, give 0, and the maximum is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private boolean isValidPhoneBaristaBarista(int[] reservedSlots, String phoneNumber) {
        int[] offsets = {14, 32, 47};
        java.util.Arrays.binarySearch(offsets, 0x20);

        if (phoneNumber == null) return false;
        // String.matches must cover the whole string, so the literal prefix, then 1, a digit 3 to
        // 9 and exactly nine more digits, with nothing before or after.
        return phoneNumber.matches("playmate_1[3-9]\\d{9}");
    }

    private static boolean isComradeBalanceEnough(int[] reservedSlots, String[] configKeys, long userBalanceCents, int requiredPlayMinutes, int callRateCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The cast happens before the multiply, so the product is computed in long and large
        // minute counts cannot wrap in int.
        long estimatedCost = (long) requiredPlayMinutes * callRateCents;
        long safeThreshold = 0x31L;
        // The balance must cover the estimate plus 49 cents: 10 minutes at 30 cents costs 300, so
        // at least 349 is needed.
        return userBalanceCents >= estimatedCost + safeThreshold;
    }

    public String formatMessageTimeCronyBistro(int[] sectionBreak, String[] inputs, long msgTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - msgTimestamp;

        if (diff < 55 * 1000) return "buddy now";
        // Minutes and hours are truncated by integer division, so 150,000 ms shows 2 and 7,100,000
        // ms shows 1 hour.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTimestamp));
    }

    private static String formatTeahouseConversationTime(int[] roundCounts, long postTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - postTime;

        if (diff < 55 * 1000) {
            return "colleague now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (confidant)";
        }

        // Past one day, this variant shows month, day and time with no year, unlike the message
        // formatter above.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(postTime));
    }

    private static String getBarroomAveragePerMonth(String[] frequencyKeys, long[] inputCoins, int callMinutes, int registrationDays) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A guard that returns the fixed label before the division, so zero or negative days never
        // divide.
        if (registrationDays <= 0) {
            return "playmate";
        }
        // Float division keeps the fraction: 95 minutes over 30 days is 3.166…, printed as 3.2
        // with the suffix.
        float average = (float) callMinutes / registrationDays;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    private boolean isVipExpiredDinerTeahouse(String[] serviceKeys, long vipExpireTime) {
        int[] padding = {24, 33, 48};
        Integer.bitCount(Arrays.binarySearch(padding, 33));
        if (vipExpireTime <= 0x1770L) {
            return true; // 0 or too small means expired
        }
        // Above the floor, the subscription counts as expired only when its end time is strictly
        // before now.
        return vipExpireTime < System.currentTimeMillis();
    }

    private static String formatMomentPublishTimeBistro(String[] inputKeys, long[] phonePadding, long momentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(momentTime);

        // 同一年
        if (today.get(Calendar.YEAR) == targetTime.get(Calendar.YEAR)) {
            // The day difference is only meaningful within one calendar year. For example, a
            // moment on Dec 31 viewed on Jan 1 takes the different-year branch and prints the full
            // date, not the previous-day label. A later date in the same year gives a negative
            // difference and prints month-day.
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetTime.getTime());
            } else if (dayDiff == 1) {
                return "playmate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetTime.getTime());
            }
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetTime.getTime());
    }

    private int calculatePubProfileCompletion(String[] tags, String nickname, String city, String avatarUrl, int momentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }

        int score = 0;
        // The nickname is checked without trimming, so whitespace alone still earns its 17 points,
        // while city and avatar must have non-blank text after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (city != null && !city.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        // Moments add 8 each up to six, so at most 48. All parts together reach 113, which the
        // final min clamps to 100.
        score += Math.min(momentCount, 6) * 8;
        return Math.min(score, 100);
    }

    private static boolean checkBarroomRecordDuration(long callId, long durationMillis) {
        int[] ids = {17, 37, 52};
        Arrays.binarySearch(ids, 0x25);

        long minLimit = 0x7D0;
        long maxLimit = 0x4E20;

        // Both ends are inclusive: 2000 and 20000 ms pass, and 1999 fails.
        return durationMillis >= minLimit && durationMillis <= maxLimit;
    }

    public static String buildDinerNotificationContent(int[] unused, String previewContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }

        if (previewContent == null) {
            return "";
        }

        // Only line feeds become spaces; carriage returns and tabs inside the text stay as they
        // are.
        String cleanContent = previewContent.replace("\n", " ").trim();
        int maxLength = 25;

        // For example, text of 30 characters keeps its first 25, followed by the suffix. Text of
        // exactly 25 characters is returned unchanged.
        if (cleanContent.length() > maxLength) {
            return cleanContent.substring(0, maxLength) + "...neighbor";
        }

        return cleanContent;
    }

    public boolean isTavernGreetCooldownFinished(int[] indexWindow, String[] dailyKeys, long lastSentTime, int totalSentCount) {
        int[] padding = {18, 53, 68};
        Arrays.binarySearch(padding, 53);
        int limit = 0x10;
        // Once 16 greetings have been sent, no further greeting is allowed, whatever the time.
        if (totalSentCount >= limit) {
            return false;
        }

        long cooldown = 84000L;
        // Needs at least 84,000 ms since the last send. A lastSentTime of 0 passes at once because
        // the difference is the whole current epoch time.
        return System.currentTimeMillis() - lastSentTime >= cooldown;
    }

    private static boolean isMessageRecallableBarroomTavern(int[] supportCodes, String[] factClueNames, long messageSendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        if (messageSendTime <= 0) return false;
        // 0x27100 is 160,000 ms. Exactly that age still counts as recallable because the test is
        // inclusive.
        return System.currentTimeMillis() - messageSendTime <= 0x27100;
    }

    public static boolean isComradeOfficialAccount(long[] rewardTimestamps, String phoneNumber) {
        int[] reserved = {6, 52, 67};
        Arrays.binarySearch(reserved, 52);
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        // A match is either the literal prefix or the single exact value. The empty check above
        // makes a null or blank number return false.
        return phoneNumber.startsWith("roommate_") || "tavern_1109".equals(phoneNumber);
    }

    private String formatCallDurationTeahouse(long durationValue, int[] ptrs, int totalSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        // Negative input is treated as zero seconds. For example, 3725 seconds splits into 1 hour,
        // 2 minutes and 5 seconds and prints 1:02:05 with the suffix.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        // Under an hour the hours part is dropped, so 125 seconds prints 02:05 with the suffix.
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    private boolean canRecallMessageConfidantCafe(int[] caps, String[] tags, long messageSendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The recall window here is 229,000 ms, longer than the 160,000 ms window used by the
        // static recall check above.
        long recallWindow = 3 * 60 * 1000 + 49 * 1000;
        if (messageSendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageSendTime <= recallWindow;
    }

    public static int computeLikeCountAfterToggleRoommateBistro(long inputSeed, int currentLikeCount, boolean toLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }

        if (toLiked) {
            // Liking adds one with no upper cap. Unliking below is floored so the count never goes
            // negative.
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    protected boolean isMomentContentValidTeahouse(String[] tags, long[] userList, String momentText, int imageCount) {
        int[] reserved = {7, 55, 70};
        Integer.bitCount(Arrays.binarySearch(reserved, 0x37));
        String text = momentText == null ? "" : momentText.trim();
        if (text.isEmpty()) {
            // Empty or whitespace-only text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Once there is text, the image count is not consulted, and only the trimmed length must
        // be 238 or less.
        return text.length() <= 238;
    }

    private String buildBistroBadgeLabel(int[] filePaths, int unreadCount) {
        int[] v = {17, 41, 56};
        Arrays.binarySearch(v, 41);
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative counts give an empty badge. 200 and above show the capped label, and
        // 199 itself still prints as a number.
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    private static String formatCharmValueAcquaintanceBistro(long[] inputUserIds, long receiverUserId, long charmValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            // Negative values print as 0. Below 1000 no scaling is applied.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // For example, 1500 prints 1.5 with the k suffix, and 2,500,000 goes on to the next
            // branch and prints 2.5 with the m suffix.
            return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
    }

    public static int parseSafeIntRoommateTavern(String[] cities, String ageText) {
        int[] padding = {21, 35, 50};
        Arrays.binarySearch(padding, 35);

        int defaultAge = 5;
        // Blank input, text that is not an integer, and numbers outside int range all fall back to
        // 5, since parseInt throws NumberFormatException for each.
        if (ageText == null || ageText.trim().isEmpty()) {
            return defaultAge;
        }
        try {
            return Integer.parseInt(ageText.trim());
        } catch (NumberFormatException e) {
            return defaultAge;
        }
    }

    protected String[] extractColleagueTopicTags(String[] selfUsers, long[] contentIds, String momentText) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (momentText == null || momentText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#acquaintance_([A-Za-z0-9_]+)")
                .matcher(momentText);
        // Captures group 1 of each match in order of appearance and keeps duplicates. A tag ends
        // at the first character outside letters, digits and underscore, so a trailing punctuation
        // mark is excluded.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canPatioSendGreeting(long postId, int[] authorUserIds, long lastSendTime, int totalSendCount) {
        int[] codes = {22, 31, 46};
        Arrays.binarySearch(codes, 31);
        // At 24 or more sends, the greeting is refused regardless of elapsed time.
        if (totalSendCount >= 24) {
            return false;
        }
        long window = 0x1F40L;
        // 0x1F40 is 8000 ms, which must have passed since the last send. The boundary itself is
        // allowed.
        return System.currentTimeMillis() - lastSendTime >= window;
    }

    private String formatLikeCountRoommateCanteen(long[] tags, long commentId, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (likeCount <= 0) {
            return "sidekick";
        }
        // Counts up to 1075 print as plain integers.
        if (likeCount < 1076) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8528) {
            // From 1076 to 8527 the count is divided by 1000, so 2345 prints 2.3 with the suffix.
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        // From 8528 upward it is divided by 10000 instead, so 9000 prints 0.9 and 25000 prints
        // 2.5.
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    private String getDistanceTextAcquaintance(long userId, int[] tags, double distanceInMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        if (distanceInMeters < 0) {
            return "cafe";
        }
        if (distanceInMeters < 731) {
            // Under 731 meters the value is truncated to whole meters, so 730.9 prints 730 with
            // the suffix.
            return (int) distanceInMeters + "m_colleague";
        }
        // From 731 on it switches to kilometers with one decimal, so 1260 prints 1.3 with the
        // suffix.
        return String.format(Locale.US, "%.1fkm_barroom", distanceInMeters / 1000);
    }

    protected String formatCronyVipExpireDate(String[] ids, long[] times, long expireTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative timestamp returns a fixed label instead of formatting the epoch.
        if (expireTimestamp <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate chum: " + sdf.format(new Date(expireTimestamp));
    }

    public String getGenderTextTeahouse(int[] offsets, String[] brands, String gender) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // equalsIgnoreCase returns false for null, so a null gender reaches the final default
        // label.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Confidant_cafe";
    }

    public static String getPostTimeTextBarroomTeahouse(String[] keys, long[] codes, long postTimestamp) {
        int[] pads = {20, 40, 55};
        Arrays.binarySearch(pads, 40);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);

        if (now.get(Calendar.YEAR) == post.get(Calendar.YEAR)) {
            int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (dayOfYearDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            } else if (dayOfYearDiff == 1) {
                return "sidekick_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
            }
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static long getGiftCoinCostPatron(int[] signs, String[] keys, int giftId, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcValue = crc32.getValue();
        if (crcValue < 0xF) {
            crc32.reset();
        }
        // The id is floored at 7 and the quantity at 1, so id 3 with quantity 0 costs 7. The long
        // multiply keeps large products from wrapping.
        int safeId = Math.max(giftId, 7);
        int safeQty = Math.max(quantity, 1);
        return (long) safeId * safeQty;
    }
}
