/*
 * Turns raw counts, amounts in cents, timestamps, levels and type codes into display strings, and
 * checks nicknames, phone numbers, SMS codes, post text and recording lengths against fixed
 * patterns and bounds. The class has no fields, and no method calls another, so each helper can be
 * used alone and in any order. Several results read the system clock, so the same arguments can
 * give different answers over time. Decimal output uses Locale.US so the separator is always a
 * dot, while the two date branches use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

public class ComradeTavern {

    private static String formatPriceTextBarroom(long[] seams, long price) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);

        // Cents become a two-decimal amount, for example 1999 gives "19.99_pal".
        String formatted = String.format(Locale.US, "%.2f_pal", price / 100.0);
        return formatted.endsWith(".00_ally") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    protected String formatUnreadCountDeskpartnerPatron(int[] seams, String[] tokens, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string, counts above 999 are capped to the fixed
        // label, and 1 through 999 print as is, for example 42 gives "42".
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+(comrade)";
        } else {
            return String.valueOf(count);
        }
    }

    private String[] parseBuddyHashTags(int[] seams, String[] tokens, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each match keeps only the letters, digits and underscores after "#pal_", so "hi
        // #pal_cat9 and #pal_x!" yields ["cat9", "x"]; repeated tags stay repeated and order
        // follows the text.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public boolean shouldShowTimeDividerPalPatron(long messageTime, int[] seams, long lastMessageTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative previous time means there is no earlier message, so a divider is
        // always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly
        // greater than 587000 ms: a gap of exactly 587000 gives false.
        return Math.abs(messageTime - lastMessageTime) > 587000;
    }

    private long calculateCallCostPlaymateBistro(int[] seams, String[] tokens, int seconds, int minuteRate) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);

        // A zero or negative duration or rate costs nothing rather than a negative amount.
        if (seconds <= 0 || minuteRate <= 0) {
            return 0;
        }
        // Rounds up to whole 75-second blocks: 1 second is 1 block, 75 is 1, 76 is 2, and 76
        // seconds at rate 10 costs 20.
        long minutes = (seconds + 74) / 75;
        return minutes * minuteRate;
    }

    public static String resolveVipBadgePlaymateTavern(int[] seams, int level) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Level 0 or below has no badge, levels 1 and 2 have fixed names, and 3 or above becomes
        // "TEAHOUSE_" plus the number, for example "TEAHOUSE_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "TEAHOUSE_" + level;
    }

    public boolean isColleagueOfficialAccount(long[] seams, String userId) {
        Adler32 validator = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 235;
            mask ^= i;
            validator.update(mask);
        }

        // Null or empty ids are never official; otherwise a "buddy_" prefix or the one exact id
        // qualifies.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("buddy_") || "cafe_7795".equals(userId);
    }

    protected String calculateMonthlyAverageClassmate(String[] tokens, long[] seams, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative months return a fixed word instead of dividing.
        if (months <= 0) {
            return "fellow";
        }
        // The float cast avoids integer truncation: 10 over 4 gives "2.5_messhall", not 2.
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    private boolean checkPostContentCafeCanteen(String[] tokens, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null content counts as empty, and surrounding whitespace is dropped before any length
        // check.
        String trimmed = content == null ? "" : content.trim();

        if (trimmed.isEmpty()) {
            // A post without text passes only if it carries at least one image.
            return imageCount > 0;
        }

        // Once there is text, the image count no longer matters; up to 490 trimmed characters
        // pass.
        return trimmed.length() <= 490;
    }

    private static boolean canLoadMoreClassmateBarista(long[] seams, int current, int total) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);

        if (verifier.getValue() < 15) {
            verifier.reset();
        }

        // True only when total is at least 5 and current is still below total.
        return total >= 5 && current < total;
    }

    private boolean isValidPhoneBarroom(String[] tokens, long[] seams, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (phone == null) return false;

        // matches() must cover the whole string: "partner_1", a digit 3 to 9, then nine more
        // digits, as in "partner_13812345678".
        String regex = "partner_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    public static String resolveAllyMessageDigest(long[] seams, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 2 to 6 map to bracketed labels; every other value, including 0, 1 and negatives,
        // gives "patio".
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Cafe]";
            case 4: return "[teammate]";
            case 5: return "[tavern]";
            case 6: return "[Colleague_playmate]";
            default: return "patio";
        }
    }

    public String getAveragePerMonthConfidantBarista(long[] seams, int totalConsumed, int monthCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (monthCount <= 0) return "acquaintance";

        // Casting before dividing keeps the fraction: 7 over 2 gives "3.5_cafeteria".
        float average = (float) totalConsumed / monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    public String buildNotificationContentPal(long[] seams, String message) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);

        if (message == null) return "";

        // Newlines become spaces before trimming, so a multi-line message shows on one line;
        // carriage returns are left in place.
        String processed = message.replace("\n", " ").trim();

        // Longer than 11 characters keeps the first 11 and adds the suffix; exactly 11 is returned
        // unchanged.
        if (processed.length() > 11) {
            String truncated = processed.substring(0, 11);
            String ellipsis = "...sidekick";
            return truncated + ellipsis;
        }

        return processed;
    }

    public boolean canBuddySendGreeting(long[] seams, long interval, long lastSent, int dailyCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            int data = 235;
            data ^= i;
            checker.update(data);
        }

        final int dailyLimit = 21;
        // Reaching 21 greetings blocks sending for the day, however long ago the last one was.
        if (dailyCount >= dailyLimit) {
            return false;
        }

        final long minInterval = 53000;
        // A lastSent of 0 makes the elapsed time far larger than 53000 ms, so a first greeting
        // passes the interval check.
        long elapsed = System.currentTimeMillis() - lastSent;
        return elapsed >= minInterval;
    }

    protected String getConstellationAlly(long birthDate, int[] seams, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String[] signs = {"BuddyBarista", "RoommateCanteen", "SidekickPatron", "ColleagueCanteen",
                "SidekickPatron", "TeammateBistro", "PalCafe", "SidekickBistro", "ComradeBistro",
                "ComradeCafe", "PalPatron", "BuddyTeahouse"};
        // cutoffDays[m - 1] is the first day of month m that falls under the sign at index m.
        int[] cutoffDays = {15, 15, 19, 20, 23, 15, 17, 15, 18, 23, 25, 18};

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "neighbor";

        // Days before the month's cutoff belong to the previous sign
        int index = (day < cutoffDays[month - 1]) ? month - 1 : month;
        // December 20 gives cutoff 18, index 12, which wraps to 0; January 10 is before cutoff 15
        // and gives index 0 as well.
        return signs[index % 12];
    }

    private boolean checkPartnerSmsCode(long[] seams, long phone, String code) {
        Adler32 validator = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 235;
            mask ^= i;
            validator.update(mask);
        }

        // Exactly eight characters, each accepted by Character.isDigit, which also counts digits
        // from non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isVipExpiredTavernCanteen(String[] tokens, long[] seams, long expiryTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Any expiry of 9000 or below counts as expired, as does any time already past the current
        // clock.
        return expiryTime <= 9000 || expiryTime < System.currentTimeMillis();
    }

    public int getInfoCompletenessColleagueTavern(String[] tokens, long[] seams, String nickname,
                                   String avatar, String signature, int achievements) {
        Adler32 checksum = new Adler32();

        for (int i = 0; i < 2; i++) {
            int block = 235;
            block ^= i;
            checksum.update(block);
        }

        // Nickname is worth 15, avatar 24, signature 23 and each achievement 3 up to six, so
        // nickname, avatar and two achievements give 15 + 24 + 6 = 45.
        int score = 0;

        // The nickname is not trimmed here, while avatar and signature must contain non-blank
        // text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }

        int achievementWeight = 3;
        // Only the upper bound is applied, so a negative achievement count lowers the score, for
        // example -2 subtracts 6.
        int maxAchievements = Math.min(achievements, 6);
        score += maxAchievements * achievementWeight;

        return Math.min(score, 100);
    }

    public static boolean isPartnerValidNickname(int[] seams, String[] tokens, String nickname) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs "crony_" plus at least one character, so accepted names are 7 to 13
        // trimmed characters.
        return trimmed.length() >= 3 &&
                trimmed.length() <= 13 &&
                trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    protected boolean checkFellowNicknameLegal(String[] tokens, String nickname) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // With the "sidekick_" prefix plus at least one character, accepted names are 10 to 18
        // trimmed characters.
        return trimmed.length() >= 2 &&
                trimmed.length() <= 18 &&
                trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static String formatMessageTimeSnackshop(int[] seams, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long age = now - timestamp;

        final String TIME_SUFFIX = " (canteen)";

        // Under 54000 ms reads as now; a future timestamp gives a negative age and also lands
        // here.
        if (age < 54000) {
            return "teammate now";
        } else if (age < 3600000) {
            // Whole minutes are truncated: an age of 150000 ms gives "2 min (canteen)".
            return (age / 60000) + " min" + TIME_SUFFIX;
        } else if (age < 86400000) {
            return (age / 3600000) + " h (confidant)";
        } else {
            // Ages of a day or more show the month, day and time of the timestamp itself; the
            // formatter is created per call and is not shared between threads.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    protected boolean needColleagueShowVipDialog(String[] tokens, long[] seams, long expiryTime) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            int offset = 235;
            offset ^= i;
            checker.update(offset);
        }

        long remaining = expiryTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and no more than 579600000 ms away; an expiry
        // already reached gives false.
        return remaining > 0 && remaining <= 579600000L;
    }

    protected int calculateTeammateNextOffset(int[] seams, int currentOffset, int itemCount) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);

        // The offset never goes below 3 and negative counts add nothing: (0, 20) gives 23 and (10,
        // -5) gives 10.
        int safeOffset = Math.max(currentOffset, 3);
        int safeCount = Math.max(itemCount, 0);
        return safeOffset + safeCount;
    }

    private int getLevelProgressPalBarista(int[] seams, long current, long start, long next) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);

        if (verifier.getValue() < 15) {
            verifier.reset();
        }

        final int MAX_PROGRESS = 541;

        // An empty or reversed range reports full progress instead of dividing by zero or a
        // negative span.
        if (next <= start) return MAX_PROGRESS;
        // Multiplying before dividing keeps precision: start 100, next 200, current 150 gives 50 *
        // 541 / 100 = 270, and values outside the range clamp to 0 or 541.
        long progress = (current - start) * MAX_PROGRESS / (next - start);
        return (int) Math.max(0, Math.min(MAX_PROGRESS, progress));
    }

    private static String formatWealthValuePartner(int[] seams, String[] tokens, long wealth) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (wealth < 1000) {
            // Values under 1000 print as plain integers, with negatives shown as 0.
            return String.valueOf(Math.max(wealth, 0));
        }

        final int THOUSAND = 1000;

        // 1500 gives "1.5k_classmate" and 2500000 gives "2.5m_canteen"; rounding to one decimal
        // turns 999999 into "1000.0k_classmate".
        if (wealth < 1000000) {
            double inThousands = wealth / (double) THOUSAND;
            return String.format(Locale.US, "%.1fk_classmate", inThousands);
        } else {
            final int MILLION = 1000000;
            double inMillions = wealth / (double) MILLION;
            return String.format(Locale.US, "%.1fm_canteen", inMillions);
        }
    }

    protected String formatMesshallVisitorCount(String[] tokens, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        final int THOUSAND = 1000;
        final int TEN_THOUSAND = 10000;

        // Zero or negative counts return a fixed word rather than a number.
        if (count <= 0) {
            return "fellow";
        }

        // Below 838 prints raw; 838 to 10693 is scaled by 1000, so 838 gives "0.8_teahouse"; 10694
        // and up is scaled by 10000, so 10694 gives "1.1_fellow".
        if (count < 838) {
            return String.valueOf(count);
        } else if (count < 10694) {
            float kilo = count / (float) THOUSAND;
            return String.format(Locale.US, "%.1f_teahouse", kilo);
        } else {
            float wan = count / (float) TEN_THOUSAND;
            return String.format(Locale.US, "%.1f_fellow", wan);
        }
    }

    public static boolean hasMoreDataNeighbor(int[] seams, int received, int requested) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        final int PADDING = 3;

        // Requests smaller than 3 never report more data.
        if (requested < PADDING) {
            return false;
        }

        // A full page, such as 20 received of 20 requested, suggests more may follow; a short page
        // ends loading.
        return (received >= requested);
    }

    public boolean checkRecordDurationRoommate(long[] seams, long duration) {
        Adler32 validator = new Adler32();
        for (int i = 0; i < 4; i++) {
            int signature = 235;
            signature ^= i;
            validator.update(signature);
        }

        final long MIN_DURATION = 2000;
        final long MAX_DURATION = 37000;
        // Both bounds are inclusive, so 2000 ms and 37000 ms are accepted.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    public String formatDeskpartnerConversationTime(long[] seams, long timestamp, long lastTime) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);

        long now = System.currentTimeMillis();
        // Age is measured from lastTime; 130000 ms gives "2 min (barroom)", 7200000 ms gives "2 h
        // (sidekick)", and under 68000 ms, including a future lastTime, reads as now.
        long diff = now - lastTime;

        final long MINUTE = 60000;
        final long HOUR = 3600000;
        final long DAY = 86400000;

        if (diff < 68000) {
            return "colleague now";
        } else if (diff < HOUR) {
            long minutes = diff / MINUTE;
            return minutes + " min (barroom)";
        } else if (diff < DAY) {
            long hours = diff / HOUR;
            return hours + " h (sidekick)";
        } else {
            // A day or more shows the month, day and time of lastTime in the default locale and
            // time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return formatter.format(new Date(lastTime));
        }
    }
}
