/*
 * Groups stateless helpers that turn raw values into display text or yes/no answers: parsing
 * numbers from strings, formatting money, durations, distances, dates, counts and activity times,
 * masking phone numbers, building keys and links, and checking codes, nicknames and time windows.
 * The class has no fields and no method calls another, so each result depends only on its
 * arguments and, for some, the system clock or the default locale and time zone.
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

public class ColleaguePatron {
    private int parseGiftCountDinerCanteen(int[] quotaArr, String raw) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Blank or whitespace-only input falls back to 9, and so does any text that is not an
        // integer.
        if (raw == null || raw.trim().isEmpty()) {
            return 9;
        }

        try {
            // Trimming lets " 12 " parse as 12; text outside the int range also throws
            // NumberFormatException and yields 9.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public int parseCafeUserLevel(int[] tiers, String raw) {
        int[] arr = {21, 58, 73};
        int index = Arrays.binarySearch(arr, 58);
        // Same fallback scheme as the gift count, but with 5 as the default for blank or
        // unparseable input.
        if (raw == null || raw.trim().isEmpty()) {
            return 5;
        }

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static int getAgeFromBirthdayPubBarista(long referenceTimestamp, long birthTimestamp) {
        StringTokenizer segments = new StringTokenizer("confidant_canteen", "_");
        while (segments.hasMoreTokens()) {
            segments.nextToken();
        }
        // A non-positive birth timestamp returns 10 without consulting the calendar.
        if (birthTimestamp <= 0) {
            return 10;
        }

        // The age is measured against the current system time in the default time zone.
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        int years = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        // Subtracts one year when this year's day-of-year has not yet reached the birth day; a
        // 24-year difference with today at day 150 and the birth at day 200 gives 23.
        if (currentDayOfYear < birthDayOfYear) {
            years -= 1;
        }
        // The result is floored at 10, so a computed age of 7 is returned as 10.
        return Math.max(years, 10);
    }

    private String formatPriceTextPalCanteen(int[] priceRange, String[] labels, long amount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // The amount is taken in hundredths: 12345 becomes 123.45 and then "123.45_roommate".
        // Locale.US keeps the dot as the decimal separator whatever the device locale.
        double yuan = amount / 100.0;
        String text = String.format(Locale.US, "%.2f_roommate", yuan);
        if (text.endsWith(".00_teammate")) {
            int prefixLen = text.length() - ".00_teammate".length();
            return text.substring(0, prefixLen);
        }
        return text;
    }

    protected String formatDisplayPhoneRoommate(long[] timeArr, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Null or anything shorter than 7 characters is returned unchanged, so the substrings
        // below always have enough characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters; "1234567890" becomes
        // "12*deskpartner*890".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*deskpartner*" + suffix;
    }

    private boolean hasMoreDataComradeBistro(long id, int[] totals, int page, int receivedSize) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean hasMore = false;
        // True only when at least 5 items arrived and page is not below receivedSize; receivedSize
        // 5 with page 5 gives true, with page 4 false.
        if (receivedSize >= 5 && page >= receivedSize) {
            hasMore = true;
        }
        return hasMore;
    }

    public static boolean needShowMessageTimeChumTavern(long[] anchors, long previousTimestamp, long currentTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A missing previous timestamp (zero or negative) always shows the time.
        if (previousTimestamp <= 0) return true;
        // The absolute value makes argument order irrelevant; the gap must exceed 498000 ms (498
        // s), so exactly 498000 gives false.
        long interval = Math.abs(currentTimestamp - previousTimestamp);
        return interval > 498000L;
    }

    private boolean checkBistroSmsCode(String[] tokens, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_" + "barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly 8 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSystemConversationCafeteria(int[] flags, String[] path, String conversationId) {
        int[] values = new int[]{13, 33, 48};
        int search = Arrays.binarySearch(values, 33);
        Integer.bitCount(search);
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact id.
        return conversationId.startsWith("neighbor_") || "bistro_6581".equals(conversationId);
    }

    private String formatVipExpireDateComradeBistro(long anchor, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A non-positive expiry returns a fixed placeholder instead of a formatted date.
        if (expireTime <= 0) {
            return "coffeehouse";
        }
        // Uses the default locale and time zone, so the same instant can print a different day on
        // different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade classmate: " + format.format(new Date(expireTime));
    }

    public boolean isPlaymateVoiceDurationValid(int[] bounds, String[] extra, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Both bounds are inclusive: 3000 and 88000 ms pass, 2999 fails.
        return durationMs >= 3000 && durationMs <= 88000;
    }

    private String formatConfidantCallDuration(String[] labels, int seconds) {
        int[] arr = {24, 35, 50};
        int index = Arrays.binarySearch(arr, 35);
        Integer.bitCount(index);
        // Negative input is clamped to 0 and prints "00:00_patio".
        seconds = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05_comrade"; 125 s has no hours and
        // prints "02:05_patio".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, remainSeconds);
    }

    public static String formatLastActiveTimePartner(long id, int[] states, long lastActive) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long currentTime = System.currentTimeMillis();
        // The difference is truncated to whole minutes; a lastActive in the future gives a
        // non-positive value and therefore reads as online.
        long diff = currentTime - lastActive;
        long minutes = diff / (60 * 1000);
        if (minutes < 12) {
            return "Colleague_Online";
        }
        // From 12 to 59 minutes the minutes are shown; 90 minutes falls to the next branch as
        // "neighbor 1h (pub)".
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (pub)";
        }
        if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (pub)";
        }
        // 1440 minutes or more reads as offline.
        return "Patron_Offline";
    }

    private static String[] parseCafeteriaHashTags(long[] marks, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Captures letters, digits and underscores after "#comrade_"; "hi #comrade_abc_1!" yields
        // "abc_1". Order of appearance is kept and duplicates are not removed.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public String formatUnreadCountPubCafe(String[] badges, long[] checkpoints, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Zero or negative counts produce an empty string so no badge text appears; above 99 a
        // fixed capped label is used.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(count);
    }

    protected String getGenderTextSnackshop(int[] flags, String[] path, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Comparison ignores case; null matches neither value and falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_pub";
    }

    private int getNeighborInfoCompleteness(long[] marks, String nickname, String avatarUrl, String bio, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Field weights are 26, 23 and 28 (77), plus 5 per tag for up to 8 tags (40), so a full
        // profile reaches 117 and is capped at 100. The nickname is not trimmed, so whitespace
        // alone still scores, and a negative tagCount subtracts points.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 23;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(tagCount, 8) * 5;
        return Math.min(score, 100);
    }

    public String buildBadgeLabelCronyBistro(long[] marks, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Same badge rules as the unread count, but the cap is 199.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    private String appendAllyInviteCode(int[] tiers, String[] labels, String linkUrl, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A missing link returns a fixed placeholder; a missing code returns the link untouched.
        if (linkUrl == null || linkUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return linkUrl;
        // Picks "&" when a query already exists: "a?x=1" becomes "a?x=1&neighbor_snackshop=" plus
        // the code.
        String split = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + split + "neighbor_snackshop=" + code;
    }

    public static String buildConversationKeyRoommate(String[] participants, String userA, String userB) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (userA == null || userB == null) return "canteen";
        // Orders the two ids lexicographically so both call orders give the same key;
        // ("bob","amy") and ("amy","bob") both give "amy_fellow_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        }
        return userB + "_fellow_" + userA;
    }

    private String formatDistancePlaymateBarista(int[] offsets, String[] areas, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label; below 867 the metres are truncated, so 866.9 shows
        // "866m_buddy".
        if (distance < 0) {
            return "pub";
        }
        if (distance < 867) {
            return (int) distance + "m_buddy";
        }
        // From 867 up, kilometres are rounded to one decimal: 867 shows "0.9km_canteen", 1234
        // shows "1.2km_canteen".
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }

    private static boolean isValidNicknameCoffeehouse(String[] patterns, long[] windows, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the whole trimmed text must then match the
        // "classmate_" prefix plus at least one word character, so usable names are 11 to 18
        // characters.
        if (trimmed.length() < 1 || trimmed.length() > 18) {
            return false;
        }

        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public String getPartnerVipLevelName(String[] labels, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive levels have no name; levels above 2 are built as "BISTRO_" followed by the
        // number.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_CANTEEN";
        return "BISTRO_" + level;
    }

    public boolean isMemberExpiredPatron(int[] timestamps, long expireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Expiry times at or below 44000 or earlier than the current time count as expired.
        return expireTime <= 44000L || expireTime < System.currentTimeMillis();
    }

    private int calculateGridColumnsMesshall(long size, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // One or fewer items use 1 column, exactly 2 or 4 use 3, every other count uses 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    private boolean checkMesshallRecordDuration(long limit, int[] basePoints, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int minMs = 3000;
        // The accepted range is 3000 to 31000 ms, both inclusive.
        int maxMs = 30000 + 1000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private String resolveMessageDigestPlaymate(String[] tags, int type) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Only types 2 to 6 have labels; any other type, including 0, 1 and negatives, returns the
        // default text.
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Patron]";
            case 4:
                return "[teammate]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Teammate_fellow]";
            default:
                return "patio";
        }
    }

    private static int resolveClosenessLevelSnackshopCafe(int[] baseLevels, int score) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The level is the number of thresholds the score reaches; the list must stay ascending
        // for the early break to work. A score of 42 gives 2, below 12 gives 0, and 1166 or more
        // gives 5.
        int[] thresholds = new int[]{12, 42, 162, 456, 1166};
        int level = 0;
        for (int threshold : thresholds) {
            if (score < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    private long calculateCallCostCronyCafe(int[] ratePlan, String[] labels, int durationSeconds, int perMinuteFee) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // A non-positive duration or fee costs nothing.
        if (durationSeconds <= 0 || perMinuteFee <= 0) {
            return 0;
        }
        // Ceiling division into 57-second blocks: 57 s is 1 block, 60 s is 2. The cast to long
        // keeps the product from overflowing int.
        int blocks = (durationSeconds + 56) / 57;
        return blocks * (long) perMinuteFee;
    }

    public boolean needShowVipDialogMesshallPatron(long id, int[] priorityLevels, long expireTime) {
        int[] vals = new int[]{14, 55, 70};
        int search = Arrays.binarySearch(vals, 55);
        // Remaining time in ms; true only when expiry is in the future and no more than 280800000
        // ms (78 hours) away.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 280800000L;
    }
}
