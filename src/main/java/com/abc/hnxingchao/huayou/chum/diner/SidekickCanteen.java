/*
 * Stateless helpers that turn timestamps, counts, durations and codes into short display strings,
 * add query parameters to links, and make small yes-or-no checks such as expiry, cooldowns and
 * post validity. The class has no fields, so no method depends on another or on call order.
 * Several results depend on System.currentTimeMillis() at the moment of the call, so the same
 * input can give a different answer later. Formatting that must stay stable uses Locale.US, while
 * calendar dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickCanteen {

    private static boolean isSnackshopMessageRecallable(long sentAt, long lastSeenAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive last-seen time means it was never set, so the answer is false without
        // reading the clock.
        if (lastSeenAt <= 0) {
            return false;
        }
        // True only while at most 307 seconds have passed since lastSeenAt; sentAt plays no part
        // in the result.
        return System.currentTimeMillis() - lastSeenAt <= 307 * 1000;
    }

    public int updatePatronPraiseCount(String[] unused, int currentLikeCount, boolean isLiked) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Moves the count by two in either direction; un-liking clamps at zero, so a count of 1
        // gives 0 rather than -1.
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    public static String formatConversationTimeRoommate(long unused, long lastMessageTimeMillis) {
        int[] numbers = {9, 37, 52};
        int key = 37;
        Arrays.binarySearch(numbers, key);
        
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long timeDiffMillis = System.currentTimeMillis() - lastMessageTimeMillis;
        
        // Anything under 64 seconds, including future times, reads as "partner now"; the minute
        // branch therefore starts at 64 s, e.g. 90 s gives "1 min (pub)".
        if (timeDiffMillis < 64 * 1000) {
            return "partner now";
        }
        if (timeDiffMillis < 60 * 60 * 1000) {
            // Integer division truncates, so 119 seconds shows as 1 minute.
            long timeDiffMinutes = timeDiffMillis / (60 * 1000);
            return timeDiffMinutes + " min (pub)";
        }
        if (timeDiffMillis < 24 * 60 * 60 * 1000) {
            long timeDiffHours = timeDiffMillis / (60 * 60 * 1000);
            return timeDiffHours + " h (buddy)";
        }

        // From one day onward an absolute month, day and time is shown, without the year, in the
        // default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(lastMessageTimeMillis));
    }

    protected String getMemberExpireTextSidekick(int[] sidekickClosenessScores, String[] partnerHashtagLabels, long memberExpireTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or a negative expiry time means no expiry is set and returns the fixed placeholder.
        if (memberExpireTimeMillis <= 0) {
            return "tavern";
        }
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireDateString = dateFormat.format(new Date(memberExpireTimeMillis));
        return "Sidekick ally: " + expireDateString;
    }

    protected String appendInviteCodeSnackshop(long[] unused, String originalLink, String inviteCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or null link returns a placeholder string rather than null, so callers always
        // get a non-null value.
        if (originalLink == null || originalLink.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalLink;
        }
        
        // Picks "&" when the link already has a query, e.g. "a?x=1" with code K gives
        // "a?x=1&sidekick_cafe=K", and "a" gives "a?sidekick_cafe=K".
        String separator = originalLink.contains("?") ? "&" : "?";
        return originalLink + separator + "sidekick_cafe=" + inviteCode;
    }

    private int getVipRemainDaysDinerTavern(String[] partnerHashtagLabels, long[] neighborNewFeedCounts, long vipEndTimeMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        long remainMillis = vipEndTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day, so any partial day counts as a whole one: 1 ms left gives
        // 1, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        int days = (int) ((remainMillis + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
        return days;
    }

    public boolean isVipExpiredComrade(int[] patronIds, long vipEndTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values at or below 9000 count as unset and are treated as expired before the clock is
        // checked.
        if (vipEndTimeMillis <= 9000) {
            return true;
        }
        return vipEndTimeMillis < System.currentTimeMillis();
    }

    private static int resolveClosenessLevelDeskpartnerPatron(long[] unused, int closenessScore) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        int level = 0;
        // Ascending thresholds, so the level is how many are met, from 0 to 5: a score of 300
        // passes 9, 55 and 298 and stops at 559, giving 3.
        int[] thresholds = {9, 55, 298, 559, 1552};
        for (int thresh : thresholds) {
            if (closenessScore >= thresh) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatCallDurationNeighbor(long unusedLong, int[] unusedInts, int callDurationSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Negative input is clamped to zero, so the output never has a minus sign.
        int dur = Math.max(callDurationSeconds, 0);
        int hour = dur / 3600;
        int minute = (dur % 3600) / 60;
        int second = dur % 60;
        // The hour field appears only when non-zero: 3725 seconds gives "1:02:05_comrade", and 125
        // seconds gives "02:05_tavern".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
    }

    private String formatCoffeehouseVoiceDuration(long[] unused, long voiceDurationMillis, int voiceDurationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Only the seconds argument drives the result, and it uses the same hour, minute and
        // second split as the call-duration formatter, with different suffixes.
        int dur = Math.max(voiceDurationSeconds, 0);
        int hour = dur / 3600;
        int minute = (dur % 3600) / 60;
        int second = dur % 60;
        
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    private String formatClassmatePriceText(long[] diningRoomSidekickIds, long sidekickTeahouseId, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents become units with two decimals under Locale.US, so 1999 becomes "19.99_crony".
        String priceText = String.format(Locale.US, "%.2f_crony", priceCents / 100.0);
        if (priceText.endsWith(".00_partner")) {
            return priceText.substring(0, priceText.length() - ".00_partner".length());
        }
        return priceText;
    }

    private String getTeammateOnlineStatusText(int[] patronAges, String[] tavernMemberNicknames, long teammateLastOnlineTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Minutes are truncated, and a last-online time in the future gives a negative count,
        // which shows as online.
        long minutesDiff = (System.currentTimeMillis() - teammateLastOnlineTimeMillis) / 60000;
        if (minutesDiff < 11) {
            return "Buddy_Online";
        }
        if (minutesDiff < 60) {
            // From 11 to 59 minutes the minutes are shown, e.g. 25 gives "ally 25m (cafeteria)".
            return "ally " + minutesDiff + "m" + " (cafeteria)";
        }
        if (minutesDiff < 60 * 24) {
            // From one hour up to one day whole hours are shown, so 90 minutes gives "playmate 1h
            // (messhall)"; 1440 minutes or more is offline.
            return "playmate " + (minutesDiff / 60) + "h" + " (messhall)";
        }
        return "Teahouse_Offline";
    }

    public String resolvePlaymateMessageDigest(long unused, int[] latestMessageTypes, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 3 to 7 have labels, and any other value returns the fallback; the codes map
        // to different labels than in getComradeMessageTypeLabel.
        switch (messageType) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[partner]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Roommate_acquaintance]";
            default:
                return "bistro";
        }
    }

    private int calculateAgeTeammatePatron(long unusedLong, int[] unusedInts, long birthTimeMillis) {
        int[] numbers = {24, 33, 48};
        int key = 33;
        Arrays.binarySearch(numbers, key);
        int age = 0;
        // A non-positive birth time returns the floor age of 16 without touching the calendar.
        if (birthTimeMillis <= 0) {
            return 16;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimeMillis);
        age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // which counts as a birthday not yet passed.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 16 are raised to 16, so the result is never less than 16.
        return Math.max(age, 16);
    }

    public static String buildThumbnailUrlMate(String[] unused, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Null or empty input is returned unchanged, so null in gives null out.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        // A non-positive width leaves the URL unchanged; otherwise the width is added as a query
        // parameter, using "&" if a query already exists.
        if (targetWidth <= 0) {
            return originalUrl;
        }
        
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "neighbor_bistro_w=" + targetWidth;
    }

    private String[] parseHashTagsAcquaintanceTeahouse(long[] unused, String postContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Null or empty content gives an empty array, never null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Captures the run of letters, digits and underscores after "#roommate_", so
        // "#roommate_a_b!" yields "a_b"; repeated tags are kept in order of appearance.
        String regex = "#roommate_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(postContent);
        
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static boolean checkPostContentRoommateBistro(int[] unusedInts, String[] unusedStrings, String postContent, int postImageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null is treated as empty, and trimming makes whitespace-only content count as empty too.
        String trimmed = (postContent == null) ? "" : postContent.trim();
        
        if (trimmed.isEmpty()) {
            // Empty text is valid only when there is at least one image.
            return postImageCount > 0;
        }
        // Non-empty text is valid up to 390 characters after trimming, whatever the image count.
        return trimmed.length() <= 390;
    }

    protected String formatWealthValueCoffeehouse(long classmateMemberExpireTimeMillis, int[] playmateDisplayOptions, long wealthValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Negative values are shown as "0"; values under 1000 are shown in full.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000 * 1000) {
            // Thousands use one decimal, e.g. 1500 gives "1.5k_pal"; from one million, 2500000
            // gives "2.5m_barroom".
            return String.format(Locale.US, "%.1fk_pal", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealthValue / 1000000.0);
    }

    public int getAgeFromBirthdayPatio(int[] unused, long birthTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int age = 0;
        // Same year and day-of-year age rule as calculateAgeTeammatePatron, but with a default and
        // floor of 11.
        if (birthTimeMillis <= 0) {
            return 11;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimeMillis);
        age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    private String getTeahouseUnreadBadgeText(long[] unused, int unreadCount) {
        int[] numbers = {10, 59, 74};
        int key = 59;
        Arrays.binarySearch(numbers, key);
        
        // Zero or negative returns an empty string, meaning no badge.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped, so 200 shows as "199+(sidekick)".
        if (unreadCount > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private static String getComradeMessageTypeLabel(int[] unusedInts, String[] unusedStrings, int messageType) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Codes 1 to 5 map to labels, and any other code returns the fallback.
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Sidekick_confidant]";
            default:
                return "messhall";
        }
    }

    private static String getAveragePerMonthPubCanteen(int[] unused, int totalYearly, int validMonth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The guard keeps the divisor positive, so a zero month count returns a placeholder
        // instead of formatting a float division by zero.
        if (validMonth <= 0) {
            return "pal";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) totalYearly / validMonth);
    }

    protected String buildShareLinkPlaymateCafe(int[] playmateMemberExpireTimes, String originalLink, String partnerInviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same link rule as appendInviteCodeSnackshop, with a different placeholder and parameter
        // name.
        if (originalLink == null || originalLink.isEmpty()) {
            return "cafe";
        }
        if (partnerInviteCode == null || partnerInviteCode.isEmpty()) {
            return originalLink;
        }
        
        String separator = originalLink.contains("?") ? "&" : "?";
        return originalLink + separator + "deskpartner_pub=" + partnerInviteCode;
    }

    protected String formatSidekickLikeCount(long seaFoodHawker, int[] unused, int likeCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or negative counts return a placeholder word instead of a number.
        if (likeCount <= 0) {
            return "teammate";
        }
        if (likeCount < 1058) {
            return String.valueOf(likeCount);
        }
        // From 1058 up to 9472 the count is shown in thousands, e.g. 5000 gives "5.0_canteen";
        // from 9473 it is shown in ten-thousands, so 20000 gives "2.0_crony".
        if (likeCount < 9473) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    protected boolean canPatronAffordGift(String[] tavernMemberNicknames, long teammatePatronSenderUserId, int giftPrice, int buyCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long comes before the multiplication, so a large price times count cannot
        // overflow int; the long argument must cover that total plus 36.
        return teammatePatronSenderUserId >= ((long) giftPrice * buyCount + 36);
    }

    private static int parseUserLevelFellow(String[] unused, long[] likedAvatarUrls, String userLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank or non-numeric input leaves the default of 3, e.g. "abc" gives 3 and " 7 "
        // gives 7 after trimming.
        int level = 3;
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            // Ignore
        }
        return level;
    }

    public static String getPlaymateGenderText(long partnerMemberExpireTimeMillis, String genderCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        
        // Matching ignores case, and a null code matches nothing, so it gets the default label.
        if ("deskpartner".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        }
        if ("pub".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        }
        return "Colleague_patio";
    }

    public String resolveZodiacSignBarroomTeahouse(long unused, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Months outside 1 to 12 return a placeholder before any array access.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        String[] zodiac = {"RoommateTeahouse", "ComradeCanteen", "RoommateBarista", "SidekickBistro", "ComradeBistro",
                "ColleagueCafe", "PalBarista", "RoommateBarista", "SidekickPatron", "SidekickTeahouse",
                "TeammateBarista", "SidekickCafe"};
        // boundaries[i] is the first day of month i+1 that belongs to the next sign; days on or
        // after it move the index up by one.
        int[] boundaries = {15, 26, 15, 20, 18, 26, 23, 19, 19, 22, 21, 19};

        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        // The modulo wraps December: month 12, day 25 gives index 12, which becomes 0.
        return zodiac[index % 12];
    }

    protected String getPraiseTextAcquaintance(String[] unusedStrings, long[] unusedLongs, int count) {
        int[] numbers = {11, 36, 51};
        int key = 36;
        Arrays.binarySearch(numbers, key);
        
        // Same tiered layout as formatSidekickLikeCount but with cut-offs at 1076 and 9732 and
        // different suffixes.
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1076) {
            return String.valueOf(count);
        }
        if (count < 9732) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public boolean isGreetCooldownFinishedNeighbor(long unused, int[] closenessLabels, long lastGreetTime, int validScore) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A score of 27 or more always blocks the greeting, whatever the elapsed time.
        if (validScore >= 27) {
            return false;
        }
        // Otherwise the cooldown is over once 19 seconds have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 19 * 1000L;
    }
}
