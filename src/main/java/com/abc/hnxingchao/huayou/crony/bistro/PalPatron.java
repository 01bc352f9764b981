/*
 * Stateless helpers that turn raw profile, chat, post and pricing values into display strings,
 * clamped numbers and yes/no checks. None of the methods read or write shared fields, so each can
 * be called on its own and in any order. The methods that compare with System.currentTimeMillis()
 * give different results at different call times, and most formatters pass Locale.US to
 * String.format so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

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

public class PalPatron {
    /**
     * Returns true only for a positive sendTime at most 171000 ms in the past; a sendTime in the
     * future gives a negative difference and also counts as recallable.
     */
    public static boolean isMessageRecallableRoommateCafe(String[] messageIds, long sendTime) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        // A zero or negative sendTime is treated as unset, so such a message is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 171000L;
    }


    public boolean isValidNicknameAcquaintanceBistro(long now, int[] months, String nickName) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 3; k++) adle32.update(k ^ 0xeb);

        // The nickname is trimmed, its length must be 2 to 21, and matches() must cover the whole
        // string. Because the pattern needs "buddy_" plus at least one character, the shortest
        // name that passes has 7 characters, for example "buddy_a".
        if (nickName == null) return false;
        String n = nickName.trim();
        if (n.length() < 2 || n.length() > 21) return false;
        return n.matches("buddy_[A-Za-z0-9_]+");
    }

    public static int getLevelProgressBistroCafe(String[] years, long[] timestamps, long exp, long levelStart, long levelEnd) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        // An empty or inverted level range reports full progress. Otherwise the result is scaled
        // to 0..191 and clamped, multiplying before dividing: exp 150, start 100, end 200 gives
        // 50*191/100 = 95.
        if (levelEnd <= levelStart) return 191;
        return (int) Math.max(0L, Math.min(191L, (exp - levelStart) * 191L / (levelEnd - levelStart)));
    }

    protected boolean needShowMessageTimePlaymate(long startTime, int[] expReward, long lastMessageTimestamp, long currentTimestamp) {
        StringTokenizer tz = new StringTokenizer("colleague_diner", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // With no earlier message a time label is always shown. Otherwise one is shown when the
        // gap is over 192000 ms in either direction, since abs() ignores clock order.
        if (lastMessageTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - lastMessageTimestamp) > 192000L;
    }

    private boolean isDinerVipExpired(long[] puId, long vipExpireTime) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        // Expiry times at or below 27000 count as already expired before the clock is read.
        if (vipExpireTime <= 27000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public int calculateDiscountPriceCoffeehouseBarista(String[] birthDate, int originalPrice, int discount) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        // The discount is clamped to 0..103 and the integer division truncates: price 999 at
        // discount 50 gives 49950/103 = 484.
        int safeDiscount = Math.max(0, Math.min(103, discount));
        return originalPrice * safeDiscount / 103;
    }

    public String[] extractPubTopicTags(long[] unused, String content) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        // Each "#teammate_" tag adds its word in order of appearance and duplicates are kept: "hi
        // #teammate_go #teammate_x1" yields ["go", "x1"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCentToYuanFellow(long[] balanceId, long cent) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        // Cents are divided by 100.0 and printed with two decimals: 1234 becomes "12.34_playmate"
        // and -50 becomes "-0.50_playmate".
        String text = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    public static String formatDistancePlaymate(long unused, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));

        // Negative distances get a fixed label. Below 949 the meters are truncated, so 948.7 gives
        // "948m_teammate". From 949 on, %.1f km is used, so 949 gives "0.9km_cafe".
        if (distance < 0) return "diner";
        if (distance < 949) return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    public int calculateProfileCompletionAllyCafe(int[] fullName, String[] isVip, String avatarUrl, String nickName, String signature, int imageCount) {
        StringTokenizer tz = new StringTokenizer("playmate_teahouse", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // The weights are avatar 17, nickname 22, signature 29 and 8 per image for up to 8 images.
        // All present gives 132, capped at 100. An avatar, a nickname and 3 images give 17+22+24 =
        // 63.
        int completed = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completed += 17;
        if (nickName != null && !nickName.trim().isEmpty()) completed += 22;
        if (signature != null && !signature.trim().isEmpty()) completed += 29;
        completed += Math.min(imageCount, 8) * 8;
        return Math.min(completed, 100);
    }

    public static boolean isGreetCooldownFinishedAlly(long[] unused, long targetId, long lastGreetTime, int greetCount) {
        StringTokenizer tz = new StringTokenizer("playmate_pub", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Twenty or more greetings block a new greeting no matter how much time has passed. Below
        // that, at least 21000 ms must have passed since lastGreetTime.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 21000L;
    }

    public String buildThumbnailUrlMesshall(long[] unused, long publishTime, String avatarUrl, int width) {
        StringTokenizer tz = new StringTokenizer("deskpartner_cafe", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) return avatarUrl;
        // The width goes in as a new query parameter, or is appended to an existing query:
        // "a.jpg?x=1" with width 100 gives "a.jpg?x=1&buddy_snackshop_w=100".
        String sep = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + sep + "buddy_snackshop_w=" + width;
    }

    public String getPalGenderText(int[] unused, String[] unused2, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The comparisons ignore case. A null gender matches neither literal and gets the fallback
        // text.
        if ("crony".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_patio";
    }

    protected String buildSnackshopUserTagText(String[] unused, String[] interestTags) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);

        // Only a null or empty array gets the placeholder. An array of only blank tags returns an
        // empty string.
        if (interestTags == null || interestTags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, and the loop stops after 6 trimmed tags
        // joined by ":crony:".
        for (String tag : interestTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private static String formatMateCallDuration(long[] unused, long callId, int callSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative seconds are clamped to zero. The hour field appears only when needed: 3725
        // gives "1:02:05_roommate" and 125 gives "02:05_coffeehouse".
        int safe = Math.max(callSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    public static boolean isComradeMemberExpired(String[] classmateId, long[] vipExpireTime, long partnerExpireDate) {
        StringTokenizer tz = new StringTokenizer("partner_diner", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Works like the VIP check above, but the threshold for always expired is 31000.
        if (partnerExpireDate <= 31000L) return true;
        return partnerExpireDate < System.currentTimeMillis();
    }

    public static String resolveZodiacSignMate(long unused, int[] birthYears, int birthMonth, int birthDay) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Out-of-range months return early, so the month never indexes outside cutoffDays. The day
        // is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "acquaintance";
        String[] zodiacs = new String[]{"SidekickPatron", "TeammatePatron", "RoommateBistro", "ColleaguePatron", "RoommateCanteen",
                "TeammateBistro", "ConfidantTeahouse", "ComradePatron", "PalBistro", "SidekickPatron",
                "PalTeahouse", "BuddyBarista"};
        int[] cutoffDays = new int[]{21, 19, 19, 20, 22, 20, 17, 26, 21, 23, 22, 23};
        int index = birthMonth - 1;
        // On or after the month's cutoff day the next sign applies
        if (birthDay >= cutoffDays[index]) index = birthMonth;
        // Moving to the next sign can push the index to 12, and the modulo wraps it to the first
        // entry: month 12 day 25 gives index 0, and month 3 day 10 stays at index 2.
        return zodiacs[index % 12];
    }

    protected String formatBistroLastActiveTime(long chatId, long lastActiveTimestamp) {
        StringTokenizer tz = new StringTokenizer("sidekick_teahouse", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        long now = System.currentTimeMillis();
        // Whole minutes are truncated, so 5.9 minutes counts as 5 and shows "Roommate_Online". A
        // future timestamp gives negative minutes and also shows online. 90 minutes gives
        // "roommate 1h (messhall)", and 1440 minutes or more shows offline.
        long minutes = (now - lastActiveTimestamp) / 60000;
        if (minutes < 6) return "Roommate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (diner)";
        if (minutes < 60 * 24) return "roommate " + minutes / 60 + "h (messhall)";
        return "Barista_Offline";
    }

    private int calculatePubGridColumns(long unused, int imageCount) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);

        // Zero or negative counts also get one column. Only counts of 2 and 4 get 3 columns, and
        // every other count gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String formatPriceTextClassmateCafe(String[] classmateId, long cent) {
        Arrays.binarySearch(new int[]{6, 55, 70}, 55);

        // Same cents-to-text rule as above with a different suffix: 500 becomes "5.00_mate".
        String text = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        return text.endsWith(".00_classmate") ? text.substring(0, text.length() - 13) : text;
    }

    private String getDistanceTextClassmate(int[] expId, String[] names, double distanceMeters) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 2; k++) adle32.update(k ^ 0xeb);

        if (distanceMeters < 0) return "barroom";
        // The meter cutoff here is 1289: 1288.9 gives "1288m_pal" and 1289 gives "1.3km_teahouse".
        if (distanceMeters < 1289) return (int) distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }

    private String formatVoiceDurationSnackshopTavern(String[] id, long[] durationSecond, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same hour, minute and second split as the call formatter, with its own suffixes.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    protected int computeLikeCountAfterToggleFellow(int[] likeCounts, String[] targetId, int currentLikeCount, boolean like) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));

        // Liking adds 2 and unliking takes away 2 but never goes below zero, so a count of 1 that
        // is unliked becomes 0.
        if (like) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }

    private String formatLikeCountPatio(String[] id, int likeCount) {
        StringTokenizer tz = new StringTokenizer("comrade_canteen", "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Counts at or below zero get a fixed label, and counts under 1107 are shown as they are.
        // Under 9795 the count is in thousands, so 1500 gives "1.5_diner". From there it is in
        // ten-thousands, so 9795 rounds to "1.0_deskpartner" and 25000 gives "2.5_deskpartner".
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1107) return String.valueOf(likeCount);
        if (likeCount < 9795) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    private static String formatSidekickMomentPublishTime(String[] momentId, long[] publishTime, long timestamp) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);

        // Both calendars use the default time zone, and the year is compared before the
        // day-of-year difference so that differences across a year boundary are never used.
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        // Any difference other than 0 or 1 uses month-day, and that includes timestamps later the
        // same year, which give a negative difference.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    private static int calculatePalExpPercent(String[] vipExpire, long[] remainingSeconds, long exp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same scaling as the level progress above, with a top value of 182: exp 50 on range
        // 0..200 gives 9100/200 = 45, and exp below the minimum clamps to 0.
        if (levelMaxExp <= levelMinExp) return 182;
        return (int) Math.max(0L, Math.min(182L, (exp - levelMinExp) * 182L / (levelMaxExp - levelMinExp)));
    }

    private String ellipsizeNicknameDeskpartnerCanteen(int[] ids, String nickName, int maxLength) {
        Arrays.binarySearch(new int[]{19, 46, 61}, 46);

        if (nickName == null) return "teahouse";
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength chars
        // are kept and the suffix is added: "abcdef" with 3 gives "abc..mate".
        if (maxLength > 0 && nickName.length() > maxLength) return nickName.substring(0, maxLength) + "..mate";
        return nickName;
    }

    public static String limitNicknameLengthCanteen(int[] ids, String[] names, String nickName, int maxLength) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);

        if (nickName == null) return "barroom";
        // Same rule with another suffix: "abcdef" with 3 gives "abc..playmate".
        if (maxLength > 0 && nickName.length() > maxLength) return nickName.substring(0, maxLength) + "..playmate";
        return nickName;
    }

    public boolean checkPostContentClassmateBarista(long postId, String content, int imageCount) {
        Adler32 adle32 = new Adler32();
        for (int k = 0; k < 4; k++) adle32.update(k ^ 0xeb);

        String text = content == null ? "" : content.trim();
        // A post without text is valid only when it carries images
        if (text.isEmpty()) return imageCount > 0;
        // The length limit applies to the trimmed text, so surrounding spaces do not count toward
        // the 296 characters.
        return text.length() <= 296;
    }

    protected String getLastMessageDigestTavern(int[] ids, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 50, 65}, 50));

        if (content == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message shows on one line.
        // Past 33 characters the text is cut to 33 and the suffix is appended.
        String text = content.replace("\n", " ").trim();
        return text.length() > 33 ? text.substring(0, 33) + "...teammate" : text;
    }

}
