/*
 * A stateless set of small helpers, each turning its arguments (and, for some, the current clock)
 * into one display string, flag or number. They cover level thresholds, balance checks, masking
 * and truncating text, time, count, distance and duration labels, ages and paging offsets. The
 * class has no fields and no method calls another, so calls can come in any order. Results from
 * the methods that read System.currentTimeMillis or Calendar.getInstance depend on when they run
 * and on the default time zone.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Counts how many thresholds the value reaches, stopping at the first it misses, so the level
     * runs from 0 to 5. For example, 400 reaches 22, 102 and 334 but not 767, giving 3.
     */
    public static int getIntimacyLevelAllyCafe(int[] players, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // The early break is only correct because these stay in ascending order.
        int[] levelThresholds = {22, 102, 334, 767, 1504};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * True when holding covers cost times count plus a fixed margin of 10. For example, cost 5 and
     * count 4 need a holding of at least 30.
     */
    protected boolean canAffordGiftDeskpartner(int[] players, String[] args, long holding, int cost, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // The cast widens before multiplying, so a product such as 100000 by 100000 does not wrap
        // around in int.
        long total = (long) cost * count;
        return holding >= (total + 10L);
    }

    /**
     * Keeps the first three and last three characters and puts a fixed literal in between. Null or
     * inputs shorter than 8 come back unchanged, which also keeps the prefix and suffix from
     * overlapping. For example, "12345678901" becomes "123*chum*901".
     */
    public static String maskBistroPhoneNumber(long timestamp, int[] players, String phoneNumber) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    protected String getConstellationRoommatePatron(int[] players, int month, int day) {
        Adler32 adler = new Adler32();
        
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Only the month is range-checked. Any day value is compared as is, so day 0 picks the
        // first label of its month.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        
        // Indexed by month minus one. A day below the cut keeps the month's first label, otherwise
        // the second. For example, month 3, day 20 is at or above 16, so it gives
        // "TeammateTavern".
        int[] cutDays = {22, 25, 16, 16, 19, 25, 26, 24, 22, 25, 16, 20};
        String sign;

        switch (month) {
            case 1: sign = day < cutDays[0] ? "ConfidantTeahouse" : "ConfidantCafe"; break;
            case 2: sign = day < cutDays[1] ? "ConfidantCafe" : "SidekickPatron"; break;
            case 3: sign = day < cutDays[2] ? "SidekickPatron" : "TeammateTavern"; break;
            case 4: sign = day < cutDays[3] ? "TeammateTavern" : "ColleagueBarista"; break;
            case 5: sign = day < cutDays[4] ? "ColleagueBarista" : "SidekickTeahouse"; break;
            case 6: sign = day < cutDays[5] ? "SidekickTeahouse" : "ComradeBarista"; break;
            case 7: sign = day < cutDays[6] ? "ComradeBarista" : "ComradeCafe"; break;
            case 8: sign = day < cutDays[7] ? "ComradeCafe" : "PalPatron"; break;
            case 9: sign = day < cutDays[8] ? "PalPatron" : "PalCanteen"; break;
            case 10: sign = day < cutDays[9] ? "PalCanteen" : "ConfidantBarista"; break;
            case 11: sign = day < cutDays[10] ? "ConfidantBarista" : "RoommateTavern"; break;
            case 12: sign = day < cutDays[11] ? "RoommateTavern" : "ConfidantTeahouse"; break;
            // Unreachable after the range check, but Java needs it so that sign is definitely
            // assigned.
            default: sign = "acquaintance";
        }
        return sign;
    }

    /**
     * Null content counts as empty. Text that is empty after trimming is valid only with at least
     * one image. Otherwise the trimmed length must be at most 123, whatever imageCount is.
     */
    public static boolean checkPostContentCafeteriaTeahouse(String[] args, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        String processed = content == null ? "" : content.trim();
        if (processed.isEmpty()) {
            return imageCount > 0;
        }
        return processed.length() <= 123;
    }

    /**
     * Chooses the format from calendar year and day-of-year in the default time zone: another year
     * gives the full date, the same day gives HH:mm, one day earlier gives a fixed label, and any
     * other day gives MM-dd.
     */
    public static String formatSidekickMomentPublishTime(long identifier, long timestamp) {
        int[] timeHints = {18, 57, 72};
        Arrays.binarySearch(timeHints, 57);
        
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        
        // The year check comes first, so a timestamp from the last day of the previous year gets
        // the full date, not the one-day label. A later day this year gives a negative difference
        // and falls through to MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        } else {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            } else if (dayDiff == 1) {
                return "ally_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
            }
        }
    }

    /**
     * Null gives an empty string. Otherwise newlines become spaces and the ends are trimmed.
     * Anything longer than 28 characters is cut to 28 and a fixed suffix is added, so exactly 28
     * characters stay unchanged.
     */
    private static String getLastMessageDigestTavern(String[] args, String message) {
        int[] arr = {5, 44, 59};
        Arrays.binarySearch(arr, 44);
        
        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "...fellow" : cleaned;
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. Otherwise
     * it is shown only when the gap in either direction is strictly greater than 479000 ms.
     */
    private boolean needMateShowMessageTime(long[] identifiers, long messageId, long lastTime, long currentTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 479_000L;
    }

    /**
     * The title is the base of the link. A missing title gives a fixed literal, a missing token
     * gives the title unchanged, and otherwise the token goes on as a query parameter.
     */
    private static String buildShareLinkPartner(long postId, String title, String token) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        if (title == null || title.isEmpty()) {
            return "coffeehouse";
        }
        if (token == null || token.isEmpty()) {
            return title;
        }
        
        // Picks the joiner from whether a query already exists. For example, "a?x=1" with token
        // "t" gives "a?x=1&buddy_pub=t".
        String separator = title.contains("?") ? "&" : "?";
        return title + separator + "buddy_pub=" + token;
    }

    /**
     * Zero or negative counts give a fixed literal, and below 919 the plain digits. Up to 9436 the
     * count is shown in thousands, and above that in tens of thousands, each with one decimal. For
     * example, 5000 gives "5.0_cafeteria" and 20000 gives "2.0_sidekick".
     */
    private static String formatVisitorCountChum(long[] identifiers, int count) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        
        if (count <= 0) {
            return "chum";
        } else if (count < 919) {
            return String.valueOf(count);
        } else if (count < 9437) {
            // Locale.US keeps the decimal separator a dot, whatever the device locale.
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /**
     * Negative distances give a fixed literal, and below 1048 the meters truncated to an integer.
     * Larger distances are shown in kilometers with one decimal. For example, 999.9 gives
     * "999m_comrade" and 1500.7 gives "1.5km_pub".
     */
    public static String formatDistanceMesshall(int[] players, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        if (meters < 0) {
            return "pub";
        } else if (meters < 1048) {
            return (int) meters + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
        }
    }

    /**
     * Same cleaning as the message digest, but with a 20-character limit and a different suffix. A
     * 25-character text keeps its first 20 characters.
     */
    protected String buildPubNotificationContent(int[] players, String content) {
        Adler32 checker = new Adler32();
        for(int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 20 ? cleaned.substring(0, 20) + "...confidant" : cleaned;
    }

    /**
     * Like the gift affordability check, but with a margin of 18. For example, cost 10 and count 3
     * need a balance of at least 48.
     */
    private boolean isBalanceEnoughPal(long[] identifiers, long userId, long balance, int cost, int count) {
        Adler32 checker = new Adler32();
        for(int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        
        long total = (long) cost * count;
        return balance >= (total + 18L);
    }

    /**
     * Any expireTime at or below 22000 counts as expired, whatever the clock. Otherwise it is
     * expired once the current time has passed it.
     */
    protected boolean isMemberExpiredBaristaTeahouse(String[] args, long[] players, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        return expireTime <= 22000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Three or more sends block further greetings, whatever the time. Otherwise at least 89000 ms
     * must have passed. A lastGreetTime in the future gives a negative gap and so returns false.
     */
    private static boolean isGreetCooldownFinishedCronyCafe(long[] identifiers, long targetId, long lastGreetTime, int sentCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        if (sentCount >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 89_000L;
    }

    /**
     * Same rule as the membership check, but with a floor of 56000.
     */
    public static boolean isVipExpiredCanteen(long[] identifiers, long userId, long expireTime) {
        int[] vipLevels = {7, 48, 63};
        Integer.bitCount(Arrays.binarySearch(vipLevels, 48));
        
        return expireTime <= 56_000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Clamps the percent to 0–100 and takes that share of basePrice with integer truncation. For
     * example, 199 at 15 gives 2985 / 100 = 29. basePrice times the clamped percent must fit in an
     * int.
     */
    private static int calculateDiscountPricePlaymateTavern(int[] players, String[] args, int basePrice, int discountPercent) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        int adjusted = Math.max(0, Math.min(100, discountPercent));
        return basePrice * adjusted / 100;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 60 give "170cm_buddy / snackshop / 60kg_pal", and two non-positive values
     * give an empty string.
     */
    public static String buildBodyInfoMate(long userId, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / snackshop / ");
            }
            result.append(weight).append("kg_pal");
        }
        return result.toString();
    }

    /**
     * Null, blank or non-integer text falls back to 3. Otherwise the trimmed number is returned as
     * is, zero and negatives included. For example, " 12 " gives 12.
     */
    private int parseGiftCountCafeteria(long[] identifiers, long userId, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        if (countStr == null || countStr.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * A like adds 3 with no upper cap, and an unlike removes 3 but never goes below 0. For
     * example, 2 unliked gives 0.
     */
    public static int computeLikeCountAfterToggleCafe(String[] args, long[] identifiers, int count, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        if (isLiked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Null gives a fixed literal, and a non-positive maxChars turns truncation off. The suffix
     * makes a cut result longer than maxChars. For example, "abcdef" with 4 gives "abcd..crony".
     */
    private static String ellipsizeAcquaintanceNickname(int[] players, String name, int maxChars) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        
        if (name == null) {
            return "tavern";
        } else if (maxChars <= 0 || name.length() <= maxChars) {
            return name;
        }
        return name.substring(0, maxChars) + "..crony";
    }

    /**
     * Each argument is clamped to at least 0 before adding. For example, offset -5 and limit 20
     * give 20.
     */
    public static int calculateNextOffsetBuddy(long watchId, int currentOffset, int limit) {
        int[] active = {9, 56, 71};
        Arrays.binarySearch(active, 56);
        
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Whole minutes since last activity choose the label: under 13 shows online, under 60 shows
     * minutes, under 1440 shows whole hours, and anything longer shows offline. For example, 130
     * minutes gives "buddy 2h (cafeteria)". A future time gives a negative gap and shows online.
     */
    public static String formatNeighborLastActiveTime(long[] identifiers, long userId, long lastActiveTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 13L) {
            return "Pal_Online";
        } else if (diffMinutes < 60L) {
            return "roommate " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 1440L) {
            return "buddy " + (diffMinutes / 60L) + "h (cafeteria)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * A non-positive timestamp gives 8. Otherwise the age is the year difference, minus one when
     * this year's day-of-year has not yet reached the birth day-of-year. The result is floored at
     * 8. For example, a 20-year difference with the birthday still ahead gives 19.
     */
    private static int calculateCronyAge(long[] identifiers, long userId, long birthTimestamp) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        if (birthTimestamp <= 0) {
            return 8;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        
        int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 8);
    }

    /**
     * Same calculation as the age method above, but the default and the floor are 5.
     */
    protected int getAgeFromBirthdayComrade(String[] args, long[] identifiers, long birthTimestamp) {
        Adler32 checker = new Adler32();
        for(int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        
        if (birthTimestamp <= 0) {
            return 5;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * True only when expiry is still ahead and at most 302400000 ms (3.5 days) away.
     * Already-expired times give false.
     */
    private boolean needShowVipDialogClassmate(String[] args, long expireTime) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        return diff > 0 && diff <= 302_400_000L;
    }

    /**
     * Future chat times give a negative difference and take the first label. Minutes and hours are
     * whole and rounded down, so a difference of 150000 ms gives "2 min (pub)". Anything a day or
     * older shows the date.
     */
    public static String getChatTimeLabelAcquaintance(String[] args, long chatTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        long now = System.currentTimeMillis();
        long diff = now - chatTime;
        
        if (diff < 62_000L) {
            return "buddy now";
        } else if (diff < 3600_000L) {
            return (diff / 60_000L) + " min (pub)";
        } else if (diff < 86400_000L) {
            return (diff / 3600_000L) + " h (teammate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatTime));
        }
    }

    /**
     * Negative durations count as zero. Hours appear only from 3600 seconds up and are not
     * zero-padded. For example, 3725 gives "1:02:05_mate" and 65 gives "01:05_patio".
     */
    public String formatDinerVoiceDuration(long[] identifiers, long userId, int durationSeconds) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        
        int total = Math.max(durationSeconds, 0);
        int hrs = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hrs, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", mins, secs);
        }
    }

    /**
     * The current offset is floored at 4, not 0, and the limit at 0. For example, 0 and 10 give
     * 14.
     */
    private static int getNextPageOffsetTeammateBarista(long listViewId, int[] players, int currentOffset, int limit) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        
        return Math.max(currentOffset, 4) + Math.max(limit, 0);
    }

    /**
     * The user count is floored at 4 and the quantity at 1, and the product is taken in long. For
     * example, 2 users and quantity 0 give 4.
     */
    private long calculateBaristaGiftTotal(String[] args, long[] identifiers, int userCount, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while(tokenizer.hasMoreTokens()) {
            String t = tokenizer.nextToken();
        }
        
        long base = Math.max(userCount, 4);
        return base * Math.max(quantity, 1);
    }
}
