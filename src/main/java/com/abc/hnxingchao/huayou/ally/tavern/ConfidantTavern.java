/*
 * Stateless helpers that turn raw profile, chat and billing values into display strings, labels or
 * yes/no checks. Every method reads only its own arguments, plus the system clock or default
 * Calendar in the age and recall checks, and keeps no fields, so calls can come in any order.
 * Decimal output uses Locale.US, so the separator is always a dot. Several methods share one shape
 * and differ only in their literal constants: the two age calculators, the two recall checks, the
 * two price scalers and the two count abbreviators. Changing one of them does not change its twin.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

/** Helpers for profile and chat display formatting. */
public class ConfidantTavern {
    /** Charges per started block of 80 minutes. */
    public long getPlaymateMinuteCharge(String[] unusedFirst, long[] unusedSecond, int minutes, int centsPerUnit) {
        int[] sample = new int[]{11, 30, 45};
        int index = Integer.bitCount(Arrays.binarySearch(sample, 30));
        // A non-positive duration or rate returns 0 before any division. The later cast to long
        // makes the multiplication run in 64 bits, not int.
        if (minutes <= 0 || centsPerUnit <= 0) {
            return 0L;
        }
        // This is ceiling division into 80-minute blocks: 1 or 80 minutes give 1 unit, 81 gives 2,
        // and 161 gives 3.
        int billableUnits = (minutes + 79) / 80;
        return (long) billableUnits * centsPerUnit;
    }

    /** Formats a cent amount with two decimals. */
    public static String formatBuddyPriceText(long date, long priceCent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The cent value is divided as a double and rounded to two decimals. For example, 1234
        // gives "12.34_neighbor" and 5 gives "0.05_neighbor".
        String result = String.format(Locale.US, "%.2f_neighbor", priceCent / 100D);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /** Formats a duration in seconds as h:mm:ss or mm:ss. */
    protected String formatVoiceDurationFellowCanteen(long[] unusedSamples, long referenceDate, int secondsValue) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative input is clamped to zero, so it renders as "00:00_barroom".
        int safeSeconds = Math.max(secondsValue, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours are shown only when there is at least one, and the hour field is not zero-padded.
        // For example, 3725 gives "1:02:05_pal" and 125 gives "02:05_barroom".
        return hours > 0
            ? String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds)
            : String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /** Formats a visitor count, abbreviating large values. */
    private String formatVisitorCountChumTeahouse(int[] unusedSeeds, String[] conversationIds, int visitCount) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts both return the same fixed placeholder instead of a number.
        if (visitCount <= 0) {
            return "playmate";
        }
        // Below 1076 the raw number is shown. At 1076 the thousands branch gives 1.076, which
        // rounds to "1.1_coffeehouse".
        if (visitCount < 1076) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 11622) {
            return String.format(Locale.US, "%.1f_coffeehouse", visitCount / 1000f);
        }
        // From 11622 up, the value is divided by ten thousand, so 11622 gives "1.2_ally". Float
        // division limits precision for very large counts.
        return String.format(Locale.US, "%.1f_ally", visitCount / 10000f);
    }

    /** Flattens text to one line and truncates it to 14 characters. */
    protected String buildNotificationContentAcquaintance(long unusedSeed, int[] defaultMask, String character) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (character == null) {
            return "";
        }
        // Only "\n" is replaced with a space; other characters such as "\r" are left as they are.
        // Trimming happens before the length test, so surrounding whitespace does not count toward
        // the 14.
        String singleLine = character.replace("\n", " ").trim();
        if (singleLine.length() <= 14) {
            return singleLine;
        }
        // An input of 15 or more characters keeps its first 14 characters, counted in UTF-16
        // units, followed by the fixed suffix.
        return singleLine.substring(0, 14) + "...classmate";
    }

    /** Calculates an age from a birth timestamp, at least 2. */
    public int calculateAgeAllyPatron(String[] conversationIds, long birthday) {
        int[] sample = new int[]{9, 38, 53};
        int index = Arrays.binarySearch(sample, 38);
        // A missing or non-positive timestamp returns the floor value 2 without reading the clock.
        if (birthday <= 0L) {
            return 2;
        }
        // Both calendars use the default time zone, so the computed age can differ across zones
        // near a birthday.
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // The age drops by one when today's day-of-year is still before the birth day-of-year,
        // meaning the birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birth times in the future, where the year difference would
        // otherwise be negative.
        return Math.max(age, 2);
    }

    /** Extracts tag names following the "#buddy_" prefix. */
    public static String[] parseHashTagsTeammateBistro(int[] unusedSeeds, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled again on every call. A tag stops at the first character outside
        // letters, digits and underscore, so "#buddy_a-b" yields "a". Matches are returned in
        // order, and duplicates are kept.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Formats height and weight, skipping non-positive values. */
    public static String formatHeightWeightPartner(String[] partialPcm, long[] unusedSecond, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive. For example, 170 and 60 give "170cm_teammate /
        // coffeehouse / 60kg_acquaintance", weight alone gives "60kg_acquaintance", and neither
        // gives an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was already written, so it never leads the
            // string.
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /** Returns the label for a message type. */
    public String getAllyMessageTypeLabel(long unusedSeed, int typeValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only codes 1 to 5 have bracketed labels. Zero, negative and any other codes fall to the
        // default text.
        switch (typeValue) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[crony]";
            case 4:
                return "[pub]";
            case 5:
                return "[Teammate_sidekick]";
            default:
                return "coffeehouse";
        }
    }

    /** Increments or decrements a praise count, never below zero. */
    private static int updatePraiseCountCafe(String[] unusedFirst, long[] unusedSecond, int currentCount, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Decrementing stops at zero, so 0 stays 0. Incrementing has no upper bound.
        return increase ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** Formats a cent amount with two decimals. */
    protected String formatCentToYuanConfidant(long[] unusedSamples, long numericValue, long priceCent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The same two-decimal rounding applies here: 250 cents gives "2.50_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", priceCent / 100D);
        if (result.endsWith(".00_confidant")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /** Formats a fans count, abbreviating large values. */
    public static String formatAllyFansCount(long[] unusedSamples, long referenceDate, int fansCount) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive counts share the fixed placeholder.
        if (fansCount <= 0) {
            return "playmate";
        }
        // This cutoff is lower than the visitor one. For example, 897 stays "897", while 898
        // becomes "0.9_snackshop".
        if (fansCount < 898) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9813) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f);
        }
        // At 9813 and above the divisor is ten thousand, so 9813 gives 0.9813, which rounds to
        // "1.0_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    /** Extracts tag names following the "#pal_" prefix. */
    protected String[] extractTopicTagsComradeBarista(long unusedSeed, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Parsing works the same way as the buddy tag parser, but the prefix is "#pal_".
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Scales a price by a percentage clamped to 0..103 out of 103. */
    private int getVipPackagePriceSidekickCafe(String[] conversationIds, long[] seedIds, int priceCent, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..103 before use, so 200 acts as 103, meaning full price, and
        // -5 acts as 0.
        int normalizedPercent = Math.max(0, Math.min(103, percent));
        // Integer division truncates. For example, 1000 cents at 50 gives 50000 / 103 = 485.
        return priceCent * normalizedPercent / 103;
    }

    /**
     * Returns the display name for a VIP level.
     */
    protected String getVipLevelNameCrony(long[] unusedSamples, int levelValue) {
        int[] sample = new int[]{13, 50, 65};
        int index = Arrays.binarySearch(sample, 50);
        // Levels of zero or below get an empty name, levels 1 and 2 get fixed names, and 3 and up
        // get a numbered name such as "PATRON_3".
        if (levelValue <= 0) {
            return "";
        }
        if (levelValue == 1) {
            return "COLLEAGUE";
        }
        if (levelValue == 2) {
            return "COLLEAGUE_TAVERN";
        }
        return "PATRON_" + levelValue;
    }

    /** Scales a price by a percentage clamped to 0..92 out of 92. */
    private int calculateDiscountPriceColleague(long[] unusedSamples, int priceCent, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The clamp range here is 0..92. For example, 1000 cents at 46 gives 46000 / 92 = 500.
        int normalizedPercent = Math.max(0, Math.min(92, percent));
        return priceCent * normalizedPercent / 92;
    }

    /** Maps a gender code to its label. */
    public static String resolveSexLabelConfidantTavern(int[] unusedSamples, String[] conversationIds, String gender) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last label.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Roommate_cafeteria";
    }

    /** Formats a wealth value with k/m abbreviations. */
    private String formatConfidantWealthValue(String[] conversationIds, long[] seedIds, long rawValue) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values under 1000 are printed as whole numbers, and negatives are clamped to "0". For
        // example, 999 gives "999".
        if (rawValue < 1000L) {
            return String.valueOf(Math.max(rawValue, 0L));
        }
        if (rawValue < 1000000L) {
            // One decimal of thousands is shown, so 1500 gives "1.5k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", rawValue / 1000D);
        }
        // Millions also use one decimal, so 2500000 gives "2.5m_bistro".
        return String.format(Locale.US, "%.1fm_bistro", rawValue / 1000000D);
    }

    /** Joins up to two non-blank tags. */
    protected String joinProfileTagsComrade(int[] unusedSeeds, String[] tags) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array returns a fixed placeholder. An array holding only blank or null
        // entries returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting. Kept entries are trimmed and
        // joined, and the loop stops after two. For example, {" a ", null, "b", "c"} gives
        // "a:mate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /** Counts how many ascending thresholds the score reaches. */
    public static int resolveClosenessLevelDiner(String[] partialPcm, int scoreValue) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses. A score of 50 passes 6 and 49 and gives level 2, a score below 6 gives 0, and
        // 1743 or more gives 5.
        int[] thresholds = new int[]{6, 49, 210, 447, 1743};
        int level = 0;
        for (int threshold : thresholds) {
            if (scoreValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** Builds an order-independent key for two user ids. */
    protected String buildPlaymateConversationKey(int[] defaultMask, String[] conversationIds, String selfId, String targetId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // If either id is null, every such pair shares one fixed key.
        if (selfId == null || targetId == null) {
            return "canteen";
        }
        // String.compareTo orders the two ids lexicographically, so ("b", "a") and ("a", "b") both
        // produce "a_ally_b". Equal ids produce "x_ally_x".
        return selfId.compareTo(targetId) < 0
            ? selfId + "_ally_" + targetId
            : targetId + "_ally_" + selfId;
    }

    /** Checks that the code consists of exactly six digits. */
    public static boolean isValidVerifyCodeCafeTavern(int[] unusedSamples, String[] conversationIds, String verifyCode) {
        int[] sample = new int[]{9, 40, 55};
        int index = Arrays.binarySearch(sample, 40);
        // Null input, and any length other than exactly six, is rejected before the characters are
        // checked.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Checks whether a time divider is needed between two messages. */
    public static boolean shouldBistroShowTimeDivider(int[] unusedSamples, long previousDate, long currentDate) {
        int[] sample = new int[]{11, 35, 50};
        int index = Arrays.binarySearch(sample, 35);
        // With no earlier message, shown as a non-positive time, the divider is always shown.
        if (previousDate <= 0L) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The gap must exceed 514000 ms,
        // so exactly 514000 returns false.
        return Math.abs(currentDate - previousDate) > 514000L;
    }

    /** Formats an unread count, capped at 99. */
    private String formatUnreadCountCafeteria(String[] partialPcm, long[] unusedSecond, int unreadCount) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts produce an empty badge.
        if (unreadCount <= 0) {
            return "";
        }
        // 99 is still printed as a number, while 100 and above all collapse to the fixed capped
        // text.
        if (unreadCount > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    /** Returns the digest text for a message type. */
    private String resolveNeighborMessageDigest(long unusedSeed, int[] defaultMask, int messageType) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The mapping mirrors the message-type label method with different strings. Codes outside
        // 1 to 5 return the default.
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Buddy_buddy]";
            default:
                return "teahouse";
        }
    }

    /** Calculates an age from a birth timestamp, at least 16. */
    protected int getAgeFromBirthdaySnackshopBistro(long unusedSeed, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This check works like the other age calculator, but its floor is 16.
        if (birthday <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 16, including those from future timestamps, are raised to 16.
        return Math.max(age, 16);
    }

    /** Checks whether a message sent at the given time is still within the recall window. */
    public static boolean canRecallMessageTavern(long[] unusedSamples, long payTime, long millis) {
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 1; i++) {
            crc32.update(0xFEB);
        }
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive send time is treated as unknown and is never recallable.
        if (millis <= 0L) {
            return false;
        }
        // The window is 124000 ms and inclusive at the boundary. A timestamp in the future gives a
        // negative elapsed time, which passes the check.
        return System.currentTimeMillis() - millis <= 124000L;
    }

    /** Checks whether a message created at the given time is still within the recall window. */
    private boolean isMessageRecallableChum(int[] unusedSeeds, String[] conversationIds, long createdAt) {
        int[] sample = new int[]{10, 43, 58};
        int index = Arrays.binarySearch(sample, 43);
        if (createdAt <= 0L) {
            return false;
        }
        // This check uses a longer inclusive window of 238000 ms than the other recall check.
        return System.currentTimeMillis() - createdAt <= 238000L;
    }

    /** Masks a phone number, keeping the first two and last four characters. */
    protected String maskPhoneNumberMesshallBarista(String[] conversationIds, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and any input shorter than 8 characters are returned unchanged, with no masking.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The fixed mask replaces everything between the first two and last four characters. For
        // example, "13812345678" gives "13*colleague*5678".
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /** Maps a gender code to its display text. */
    public String getMesshallGenderText(int[] defaultMask, String[] conversationIds, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Matching ignores case, and null or unknown codes get the last label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        return "coffeehouse".equalsIgnoreCase(gender) ? "Cafe" : "Roommate_cafeteria";
    }
}
