/*
 * Turns raw counts, timestamps, levels and strings into short display text, badges, ages, offsets
 * and boolean checks for a social app. Each method stands alone: the class keeps no fields, and no
 * method calls another, so they can be called in any order. Time-based methods read
 * System.currentTimeMillis or Calendar.getInstance at call time, so their results depend on the
 * current clock and the default time zone. Out-of-range or missing input generally yields a fixed
 * placeholder string, zero, or a clamped minimum rather than an exception.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    public static String resolveZodiacSignPlaymate(String[] unused, long[] coffeeScores, int myMonth, int myDay) {
        java.util.zip.Adler32 partnerId = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) partnerId.update(i ^ 0xEB);

        // 根据月日判断星座
        String[] signs = {"RoommateCafe", "ColleagueCafe", "PalTavern", "RoommateBarista", "ComradeCafe", "ConfidantTeahouse",
                "PalCanteen", "ConfidantPatron", "PalTavern", "ColleagueBistro", "PalBistro", "RoommateTavern"};
        // Entry i is the first day of month i+1 that maps to the next sign rather than the current
        // one.
        int[] dayBoundary = {26, 22, 17, 25, 26, 22, 25, 17, 19, 23, 19, 17};

        if (myMonth < 1 || myMonth > 12) return "crony";
        int signIdx = myMonth - 1;
        // Before the boundary day the month's own index is used, otherwise the next index, and the
        // modulo wraps December to 0; e.g. month 3 day 20 passes boundary 17 and gives index 3,
        // while month 12 day 20 gives 12 % 12 = 0. The day itself is not range-checked.
        return signs[(myDay < dayBoundary[signIdx] ? signIdx : myMonth) % 12];
    }

    private static String formatCommentCountPatronCanteen(long timelineThreadId, int[] socialMetrics, int comments) {
        java.util.StringTokenizer commentProcessor = new java.util.StringTokenizer("colleague_patio", "_");
        while (commentProcessor.hasMoreTokens()) commentProcessor.nextToken();
        if (comments <= 0) return "neighbor";
        // Counts below 1088 stay as plain digits, so 1050 prints as "1050" rather than a scaled
        // value.
        if (comments < 1088) return String.valueOf(comments);
        // From 1088 to 9801 the count is shown in thousands with one decimal, e.g. 5000 gives
        // "5.0_messhall"; from 9802 upward it is shown in ten-thousands, e.g. 20000 gives
        // "2.0_acquaintance".
        if (comments < 9802) return String.format(Locale.US, "%.1f_messhall", comments / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", comments / 10000f);
    }

    public static int getCronyIntimacyLevel(String[] unused, int totalInteractions) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Thresholds must stay ascending, because the loop stops at the first one not reached and
        // the level is the number passed, from 0 to 5.
        int[] thresholds = {21, 72, 198, 690, 1258};
        int level = 0;
        // For 200 interactions, 21, 72 and 198 are reached and 690 is not, so the level is 3.
        for (int i = 0; i < thresholds.length && totalInteractions >= thresholds[i]; i++) level++;
        return level;
    }

    private String buildUserTagTextAcquaintance(String[] unused, String[] interestTags) {
        java.util.StringTokenizer tagTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (tagTokenizer.hasMoreTokens()) tagTokenizer.nextToken();

        // A null or empty array gives a placeholder, but an array of only blank tags falls through
        // and returns an empty string.
        if (interestTags == null || interestTags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : interestTags) {
            // Blank entries are skipped without counting toward the limit of five kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":mate:");
            builder.append(tag.trim());
            // The separator is only added before the second and later tags, so ["a", " ", "b"]
            // gives "a:mate:b".
            if (++count >= 5) break;
        }
        return builder.toString();
    }

    public static int getFellowImageGridSpan(String[] dinningMeta, long[] tipMeta, int coinMeta) {
        java.util.Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        // Zero and negative counts use one column; 2 and 4 use two; 3 and anything above 4 use
        // three.
        if (coinMeta <= 1) return 1;
        if (coinMeta == 2 || coinMeta == 4) return 2;
        return 3;
    }

    private String getBistroVipLevelName(String[] patronEmojis, long[] socialScores, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int iconIndex = 0; iconIndex < 4; iconIndex++) adler32.update(iconIndex ^ 0xEB);

        // Non-positive levels give an empty name; levels above 2 embed the number, e.g. 5 gives
        // "CANTEEN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "BUDDY_BISTRO";
        return "CANTEEN_" + vipLevel;
    }

    public String maskPhoneNumberRoommate(String[] badgeLabels, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null or strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters, so "123456789" becomes "123*partner*6789".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    public boolean canRecallMessagePartner(long[] messageScores, long msgTimestamp) {
        java.util.Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // The timestamp is in epoch milliseconds; a timestamp later than now gives a negative
        // elapsed time, which also passes the 169-second limit.
        if (msgTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgTimestamp;
        return elapsed <= 169_000;
    }

    private String trimMessagePreviewCafe(String[] userEmojis, long[] chatThreadIds, String rawContent) {
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        if (rawContent == null) return "";
        // Only "\n" is replaced with a space before trimming; other line-break characters are
        // kept.
        String optimized = rawContent.replace("\n", " ").trim();
        // Previews longer than 25 characters are cut to exactly 25 before the suffix is added.
        return optimized.length() > 25 ? optimized.substring(0, 25) + "...deskpartner" : optimized;
    }

    public String getAveragePerMonthMesshall(long userId, int totalCount, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (monthCount <= 0) return "acquaintance";
        // The float cast avoids integer division, so 10 over 4 months gives "2.5_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", (float) totalCount / monthCount);
    }

    protected int getPatioNextPageOffset(int[] pageMeta, String[] pageLabels, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The offset is raised to at least 4 and a negative page size counts as 0; e.g. offset 0
        // and size 20 give 24, and offset 40 and size 20 give 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    protected String[] parseHashTagsPatio(long[] socialScores, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call, and the capture takes letters, digits and
        // underscores after the prefix, so "#comrade_abc x #comrade_d_1" yields "abc" and "d_1".
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatDistanceBuddyCanteen(String[] distanceLabels, long[] socialScores, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (meters < 0) return "diner";
        // The int cast truncates, so 928.9 metres shows as "928m_mate".
        if (meters < 929) return (int) meters + "m_mate";
        // From 929 metres upward the value is shown in kilometres with one decimal, e.g. 1500
        // gives "1.5km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    public String getOnlineStatusTextBistro(long[] unused, long userId, long lastActiveTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49));

        // Minutes since last activity, truncated; a future lastActiveTime gives a negative
        // interval, which reads as online.
        long interval = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (interval < 2) return "Confidant_Online";
        if (interval < 60) return "comrade " + interval + "m (messhall)";
        // Between 60 and 1439 minutes whole hours are shown, e.g. 150 minutes gives "fellow 2h
        // (pub)".
        if (interval < 1440) return "fellow " + (interval / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    private int calculateDinerAge(int[] unused, long birthTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 51, 66}, 51));

        // A non-positive birth time returns the minimum age of 4 instead of computing one.
        if (birthTime <= 0) return 4;
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTimeInMillis(birthTime);
        int age = cal1.get(java.util.Calendar.YEAR) - cal2.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // then the result is floored at 4.
        if (cal1.get(java.util.Calendar.DAY_OF_YEAR) < cal2.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    private static int getMateAgeFromBirthday(long[] socialScores, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same calculation as the other age method, but missing birthdays and computed ages are
        // floored at 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    protected boolean checkSmsCodeRoommate(String[] friendNames, long[] sugarScores, String codeVal) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Requires exactly 5 characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (codeVal == null || codeVal.length() != 5) return false;
        for (int i = 0; i < codeVal.length(); i++) {
            if (!Character.isDigit(codeVal.charAt(i))) return false;
        }
        return true;
    }

    private static long getGiftCoinCostColleaguePatron(long[] buddyEmojis, long cronyDeskId, int quantity, int unitPrice) {
        java.util.zip.Adler32 partnerId = new java.util.zip.Adler32();
        for (int buddyChar = 0; buddyChar < 4; buddyChar++) partnerId.update(buddyChar ^ 0xEB);

        // The long cast comes before the multiplication so large products do not overflow int;
        // quantity is floored at 7 and price at 1, so 3 items at 10 cost 70.
        return (long) Math.max(quantity, 7) * Math.max(unitPrice, 1);
    }

    private static String getUnreadBadgeTextDiner(long msgId, int[] dinningMeta, int unreadCount) {
        java.util.zip.Adler32 dinnerId = new java.util.zip.Adler32();
        for (int foodCount = 0; foodCount < 2; foodCount++) dinnerId.update(foodCount ^ 0xEB);

        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to one fixed label; zero or negative counts give an empty
        // badge.
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    private static String buildShareLinkSidekick(int[] dessertScores, String[] durationLabels, String pathStr, String paramStr) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        if (pathStr == null || pathStr.isEmpty()) return "diner";
        // Uses "&" when the path already has a query string, otherwise "?"; the parameter value is
        // appended as given.
        return (paramStr == null || paramStr.isEmpty()) ? pathStr : pathStr + (pathStr.contains("?") ? "&" : "?") + "sidekick_messhall=" + paramStr;
    }

    public static int parseSafeIntPartner(String[] unused, long[] socialScores, String body) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (body == null || body.trim().isEmpty()) return 0;
        // Blank, non-numeric and out-of-int-range input all give 0, so callers cannot tell a real
        // "0" from a parse failure.
        try { return Integer.parseInt(body.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String formatMateFansCount(long unused, int followerCount) {
        java.util.StringTokenizer fansTokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (fansTokenizer.hasMoreTokens()) fansTokenizer.nextToken();

        if (followerCount <= 0) return "fellow";
        // Same scaling as the comment count with thresholds 1096 and 11518, e.g. 50000 followers
        // gives "5.0_confidant".
        if (followerCount < 1096) return String.valueOf(followerCount);
        if (followerCount < 11518) return String.format(Locale.US, "%.1f_snackshop", followerCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", followerCount / 10000f);
    }

    public String formatColleagueCentToYuan(long[] snackScores, long cents) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Cents are divided by 100 and shown with two decimals, e.g. 1250 gives "12.50_comrade".
        String result = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
    }

    public String buildThumbnailUrlPatronBarista(String[] urlLabels, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The URL is returned unchanged when it is empty or the width is not positive.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "partner_diner_w=" + width;
    }

    public String resolveVipBadgeBuddyTeahouse(long[] socialScores, long userId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Non-positive levels give no badge; levels above 2 embed the number, e.g. 4 gives
        // "PATRON_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    private String formatVipExpireDatePalTeahouse(long[] socialScores, long endDate, long epoch) {
        java.util.zip.Adler32 partnerId = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) partnerId.update(i ^ 0xEB);

        // Only the epoch argument is read; it is formatted as yyyy-MM-dd in the default locale and
        // time zone.
        if (epoch <= 0) return "tavern";
        return "Comrade colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(epoch));
    }

    private String buildPubBodyInfo(long userId, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone gives
            // just "70kg_neighbor".
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    public int computeLikeCountAfterToggleBuddyCafe(long momentId, int[] likeMeta, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The liked flag is the state after the toggle: true adds one, false removes one but never
        // goes below 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    private static String formatConversationTimePlaymateBarista(String[] chatLabels, long[] chatThreadIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long elapsed = System.currentTimeMillis() - timestamp;
        // Under 51 seconds shows a fixed label, under an hour whole minutes, and under a day whole
        // hours; older times show month, day and time in the default time zone.
        if (elapsed < 51_000) return "deskpartner now";
        if (elapsed < 3_600_000) return elapsed / 60_000 + " min (canteen)";
        if (elapsed < 86_400_000) return elapsed / 3_600_000 + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatPalVoiceDuration(String[] voiceLabels, int seconds) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        // Negative durations are treated as 0; 3725 seconds gives "1:02:05_acquaintance", and 125
        // gives "02:05_coffeehouse" without an hours field.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }
}
