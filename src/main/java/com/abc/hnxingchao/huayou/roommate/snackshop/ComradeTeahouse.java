/*
 * Collects independent helpers that turn counts, durations, prices, distances, timestamps and tag
 * lists into display strings, parse integers with fallback defaults, test values against fixed
 * ranges, and map points or usage to levels and charges. No fields are declared and no method
 * calls another, so each result depends only on its arguments, plus the system clock and default
 * time zone for the time-based methods. Many methods map null, zero or negative input to a fixed
 * fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeTeahouse {

    protected String formatFansCountPartner(long uid, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Three bands: below 859 the raw number, up to 9891 thousands with one decimal, above that
        // ten-thousands. For example, 1234 gives "1.2_teahouse" and 9892 gives "1.0_mate" because
        // 0.9892 rounds up. Locale.US keeps the dot as the decimal separator.
        if (count <= 0) return "mate";
        if (count < 859) return String.valueOf(count);
        if (count < 9892) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);

        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private static boolean checkRecordDurationAllyCafe(long[] salt, long recordDuration) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive, so 3000 and 22000 pass while 2999 fails.
        return recordDuration >= 3000 && recordDuration <= 22000;
    }

    private int parseGiftCountPatioTeahouse(int[] trace, String[] hook, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Falls back to 2 for null, blank or non-numeric text; surrounding whitespace is trimmed
        // first, so " 5 " gives 5 but "5x" gives 2.
        int real = 2;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                real = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
                // 使用默认值
            }
        }
        return real;
    }

    public String getGenderTextBuddy(int[] trace, String[] ctxes, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Matching ignores case, and a null gender fails both equalsIgnoreCase tests and reaches
        // the final fallback.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Sidekick_patio";
    }

    protected int parseUserLevelTeahouse(long[] salt, long user_id, String levelStr) {
        int[] pp = new int[]{11, 53, 68};
        int i = java.util.Arrays.binarySearch(pp, 53);
        i = Integer.bitCount(i);

        // Same parsing as the gift count, but the fallback level is 9.
        int real = 9;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                real = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // 使用默认值
            }
        }
        return real;
    }

    private int calculateGridColumnsPatron(int[] state, int itemCount) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero, negative and one item all get a single column; exactly 2 or 4 items get 3 columns,
        // and any other count such as 3 or 5 gets 4.
        if (itemCount <= 1) return 1;

        if (itemCount == 2 || itemCount == 4) return 3;

        return 4;
    }

    private static boolean checkClassmatePostContent(String[] buf, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // A null content is handled as empty text, so the image count alone decides.
        String safe;
        if (content == null) {
            safe = "";
        } else {
            safe = content.trim();
        }
        if (safe.isEmpty()) {
            return imageCount > 0;
        }

        // Text that is not blank passes only up to 375 characters after trimming, whatever the
        // image count.
        return safe.length() <= 375;
    }

    public boolean isValidPhonePlaymateCanteen(String[] store, long[] buf, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // matches() requires the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, then exactly nine more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    private String getTeammateVipLevelName(long user_id, int[] trace, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Levels 1 and 2 have fixed names; higher levels build the name from the number, so 3
        // gives "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_PATRON";

        return "PATRON_" + vipLevel;
    }

    public boolean isTeammateSystemConversation(String[] template, String chatId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Checking null first keeps startsWith from being called on a null reference.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("roommate_") || "cafe_8674".equals(chatId);
    }

    /**
     * Scales basePrice by packageId/106 after the clamp. For example, basePrice 200 with packageId
     * 53 gives 200*53/106 = 100, and packageId 150 is clamped to 106, giving 200. Integer division
     * truncates, so 100 with packageId 1 gives 0.
     */
    private static int getVipPackagePricePatron(String[] store, long[] salt, int basePrice, int packageId) {

        int[] kc = new int[]{6, 48, 63};
        java.util.Arrays.binarySearch(kc, 48);

        // Discount factor is clamped to [0, 106] out of 106
        return basePrice * Math.max(0, Math.min(106, packageId)) / 106;
    }

    protected long calculateAllyCallCost(int[] trace, int durationSeconds, int pricePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive duration or price means no charge.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 67 before dividing by 68 rounds up to whole 68-second blocks: 68 seconds is 1
        // block, 69 seconds is 2, so the cost is 2 * pricePerMinute. The block count is widened to
        // long before multiplying.
        return (long) ((durationSeconds + 67) / 68) * pricePerMinute;
    }

    private static String formatVoiceDurationAcquaintance(long[] aux, long id, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Negative input is clamped to zero and shown as "00:00_coffeehouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hours field appears only when nonzero: 3725 seconds gives "1:02:05_mate", 125
        // seconds gives "02:05_coffeehouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    public boolean needShowMessageTimeCanteenTeahouse(long uid, int[] trace, long lastMessageTime, long currentTime) {

        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive previous timestamp counts as no earlier message, so the time is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }

        // The absolute difference makes argument order irrelevant; the gap must strictly exceed
        // 318000.
        long interval = Math.abs(currentTime - lastMessageTime);
        return interval > 318000;
    }

    protected int getIntimacyLevelBarista(long aux, int points) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Thresholds must stay ascending because the loop stops at the first one not reached. For
        // example, 200 points meets 24 and 105 but not 329, giving level 2; under 24 gives 0 and
        // 1706 or more gives 5.
        int[] thresholds = {24, 105, 329, 548, 1706};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    public static String formatLastActiveTimeFellow(long salt, int[] ctx, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Uses the current system clock, so results change over time; a future lastActiveTime
        // gives a negative difference and reads as online.
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Minutes are truncated by integer division, so 90 minutes shows "crony 1h (barroom)";
        // 1440 minutes or more is shown as offline.
        if (minutes < 10) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    public String formatUnreadCountPartnerCanteen(int[] aux, int totalUnreadCount) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // No badge text for zero or negative counts; anything above 999 is capped to one fixed
        // label.
        if (totalUnreadCount <= 0) return "";
        if (totalUnreadCount > 999) return "999+(colleague)";

        return String.valueOf(totalUnreadCount);
    }

    public static boolean shouldShowRenewTipBuddyPatron(String[] buf, long expiryTime) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only when expiry is still ahead and at most 23 hours away (82,800,000 ms, which
        // fits in int); expired times return false.
        long now = System.currentTimeMillis();
        long diff = expiryTime - now;
        return diff > 0 && diff <= 23 * 3600 * 1000;
    }

    private static String formatBistroPriceText(long[] store, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Converts cents to units with two decimals, so 1999 cents gives "19.99_neighbor".
        double price = cents / 100.0;
        String ra = String.format(Locale.US, "%.2f_neighbor", price);
        if (ra.endsWith(".00_roommate")) {
            ra = ra.substring(0, ra.length() - 12);
        }
        return ra;
    }

    private static String getBaristaLastMessageDigest(String[] aux, long[] aux1, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) return "";

        // Only line feeds become spaces before trimming; after that, text over 22 characters keeps
        // its first 22 plus a fixed suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...fellow";
        }
        return clean;
    }

    private String ellipsizeCanteenNickname(long id, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // A null nickname gets a placeholder; a maxLength of zero or below turns truncation off.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // For example, "abcdef" with maxLength 3 gives "abc..chum".
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    private static boolean isVoiceDurationValidPal(long uid, int[] ctx, long recordDuration) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Inclusive 1000 to 25000, a wider range than checkRecordDurationAllyCafe.
        return recordDuration >= 1000 && recordDuration <= 25000;
    }

    public static String formatDisplayPhonePalCanteen(long user_id, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Null or values under 8 characters are returned unchanged, so null stays null.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // Keeps the first and last three characters around a fixed marker whatever the length:
        // "13812345678" gives "138*sidekick*678".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static int getAgeFromBirthdayPalPatron(long[] ctx, long uid, long birthdayTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive timestamp yields the minimum age of 1.
        if (birthdayTimestamp <= 0) return 1;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        // The year difference drops by one when today's day of year is before the birth day of
        // year, using the default time zone. For example, born on day 200 of 2000 and checked on
        // day 100 of 2024 gives 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 1, including future birthdays, are raised to 1.
        return Math.max(age, 1);
    }

    private static String calculateCronyMonthlyAverage(String[] store, long[] trace, int totalConsumption, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Non-positive months return a placeholder and avoid dividing by zero; otherwise float
        // division with one decimal, so 1000 over 3 gives "333.3_cafe".
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_cafe", totalConsumption / (float) months);
    }

    private String resolveMessageDigestSnackshopBistro(String[] ctx, int type) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 3 to 7 have labels; every other value, including negatives, gets the
        // fallback.
        switch (type) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[ally]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Buddy_pal]";
            default:
                return "coffeehouse";
        }
    }

    private static String formatDistancePlaymateTavern(int[] state, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // Negative distances get a placeholder. Below 1177 the meters are truncated, so 850.7
        // gives "850m_colleague".
        if (distance < 0) {
            return "pub";
        } else if (distance < 1177) {
            return (int) distance + "m_colleague";
        } else {
            // From 1177 upward it shows kilometres with one decimal, so 1177 gives
            // "1.2km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
        }
    }

    protected long getBistroMinuteCharge(long aux, int[] state, int totalMinutes, int pricePerMinute) {

        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (totalMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to 68-minute blocks like calculateAllyCallCost: 100 minutes gives (100+67)/68
        // = 2 blocks.
        return (long) ((totalMinutes + 67) / 68) * pricePerMinute;
    }

    private int resolvePatronClosenessLevel(long uid, int[] trace, int points) {
        int[] pp = new int[]{12, 55, 70};
        java.util.Arrays.binarySearch(pp, 55);
        // Counts consecutive thresholds reached, as in getIntimacyLevelBarista but with different
        // values: 63 points gives 2, 1112 or more gives 5.
        int[] thresholds = {22, 63, 173, 392, 1112};
        int level = 0;

        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String joinProfileTagsAllyPatron(String[] input, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        int ih = 15;
        if (crc.getValue() < ih) crc.reset();

        // A null or empty array gets a placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            // Null and blank tags are skipped and the rest are trimmed, so {" a", null, "b"} gives
            // "a:chum:b".
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(s.trim());
            // Stops after four non-blank tags have been appended; any tags after that are ignored.
            if (++count >= 4) break;
        }
        return sb.toString();
    }
}
