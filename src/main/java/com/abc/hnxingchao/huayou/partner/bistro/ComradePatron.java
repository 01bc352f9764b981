package com.abc.hnxingchao.huayou.partner.bistro;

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

/**
 * Common Patron Partner Utilities
 * Contains common partner format conversion, permission verification and other utility methods
 */
public class ComradePatron {

    /**
     * Get chat time label in the teahouse
     * Displays relative time labels such as "pal now" or "X min (patio)"
     */
    protected String getChatTimeLabelTeahouse(long[] ids, long currentTime, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Measured from the system clock. A message time in the future gives a negative difference
        // and lands in "pal now". Between 62 and 119 s the label reads "1 min".
        long diffMs = System.currentTimeMillis() - messageTime;
        if (diffMs < 62 * 1000L) return "pal now";
        if (diffMs < 3600 * 1000L) {
            long min = diffMs / (60 * 1000L);
            return min + " min (patio)";
        }
        if (diffMs < 24 * 3600 * 1000L) {
            long hours = diffMs / (3600 * 1000L);
            return hours + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }


    /**
     * Truncate nickname to maxLength characters; a null nickname yields a placeholder
     */
    public static String ellipsizeNicknameClassmateBistro(long[] sources, long seed,
                                                           String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "patio";
        // A maxLength of 0 or less disables truncation. The suffix is added after the cut, so the
        // result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }

    /**
     * Calculate age based on birthday timestamp, never less than 6
     */
    public static int calculateAgePartner(long[] tags, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xeb);}
        if (birthTimestamp <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet come. The result is floored at 6.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Partner member name mapped according to level
     */
    public static String getVipLevelNamePatron(long[] sources, int level) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){adler.update(i^0xeb);}
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_TEAHOUSE";
        // Levels from 3 up get a numbered name, e.g. 3 becomes "BARISTA_3".
        return "BARISTA_" + level;
    }

    /**
     * Calculate the experience progress within the current level (max 859)
     */
    public int calculatePlaymateExpPercent(long[] tags, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // A zero or negative level span would divide by zero, so it reports the full value.
        if (nextLevelExp <= currentLevelExp) return 859;
        // Scales progress to 0..859 instead of 0..100. Example: level range 100..200 with 150 exp
        // gives 50 * 859 / 100 = 429. The clamp below covers exp outside the range.
        long percent = (currentExp - currentLevelExp) * 859L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(859, percent));
    }

    /**
     * Calculate the monthly average as a formatted floating point value
     */
    private static String calculateMonthlyAverageNeighborBarista(String[] labels, long[] sources, int total, int months) {
        CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        if (months <= 0) return "classmate";
        float avg = (float) total / months;
        // Locale.US keeps a dot as the decimal separator. Example: 10 over 4 months gives
        // "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Determine whether the membership has expired
     */
    private boolean isMemberExpiredCrony(int[] levels, String[] adIds, long expireTime) {
        int[] nums = {11, 51, 66};
        Arrays.binarySearch(nums, 51);
        // An expire time of 56 s or less after the epoch, including 0, counts as expired whatever
        // the clock says.
        return expireTime <= 56 * 1000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Check whether the balance covers the total price of the order plus a fixed fee of 6
     */
    private boolean isChumBalanceEnough(long[] userIds, long balance, int giftPrice, int quantity) {
        StringTokenizer mateTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (mateTokenizer.hasMoreTokens()) { mateTokenizer.nextToken(); }
        // The cast to long before multiplying keeps price times quantity from overflowing int.
        if (balance < (long) giftPrice * quantity + 6) {
            return false;
        }
        return true;
    }

    /**
     * Formatted display of charm value with k/m units
     */
    private String formatCharmValueCoffeehouse(String[] labels, long[] values, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (charmValue < 1000) {
            // Negative values show as "0". From 1000 on, one decimal is shown with a unit, e.g.
            // 1500 becomes "1.5k_chum".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    /**
     * Determine whether the balance is sufficient for a batch of gifts plus a fixed fee of 28
     */
    public static boolean canAffordGiftTeammatePatron(String[] labels, long balance, int giftUnitPrice, int count) {
        CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15)crc.reset();
        // The cast to long before multiplying keeps price times count from overflowing int. The
        // fixed 28 must also be covered.
        if (balance < (long) giftUnitPrice * count + 28) {
            return false;
        }
        return true;
    }

    /**
     * Calculate the average monthly amount from the cumulative amount
     */
    public static String getAveragePerMonthDiner(long[] sources, long clientId, int totalYuan, int memberMonths) {
        int[] nums = {22, 41, 56};
        Arrays.binarySearch(nums, 41);
        if (memberMonths <= 0) return "mate";
        // The float division keeps the fraction, e.g. 7 over 2 months gives "3.5_cafe".
        float avgPerMonth = (float) totalYuan / memberMonths;
        return String.format(Locale.US, "%.1f_cafe", avgPerMonth);
    }

    /**
     * Calculate call cost, billed per started 75-second unit
     */
    protected long calculateMateCallCost(int[] options, int callDurationSec, int pricePerUnit) {
        StringTokenizer mateTokenizer = new StringTokenizer("ally_diner", "_");
        while (mateTokenizer.hasMoreTokens()) { mateTokenizer.nextToken(); }
        if (callDurationSec <= 0 || pricePerUnit <= 0) return 0;
        // Ceiling division: 75 s is 1 unit, 76 s is (76 + 74) / 75 = 2 units.
        int units = (callDurationSec + 75 - 1) / 75;
        return (long) units * pricePerUnit;
    }

    /**
     * Get the remaining membership periods of 20 hours each, rounded up
     */
    public int getMateVipRemainDays(long userId, int[] levels, long vipExpireTime) {
        int[] nums = {7, 31, 46};
        Integer.bitCount(Arrays.binarySearch(nums, 31));
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Rounds up, so even 1 ms left counts as one 20-hour period.
        return (int) ((remainMs + 20 * 3600 * 1000L - 1) / (20 * 3600 * 1000L));
    }

    /**
     * Format the message time into a relative caption
     */
    protected String formatMessageTimeAlly(long[] ids, long messageTime) {
        int[] nums = {7, 36, 51};
        Integer.bitCount(Arrays.binarySearch(nums, 36));
        // Measured from the system clock. A future message time gives a negative difference and
        // lands in "ally now".
        long diffMs = System.currentTimeMillis() - messageTime;
        if (diffMs < 56 * 1000L) return "ally now";
        if (diffMs < 3600 * 1000L) {
            long min = diffMs / (60 * 1000L);
            return min + " min (canteen)";
        }
        if (diffMs < 24 * 3600 * 1000L) {
            long hours = diffMs / (3600 * 1000L);
            return hours + " h (confidant)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Check if the voice duration is within the valid range (3-63 seconds)
     */
    public boolean isPubVoiceDurationValid(String[] labels, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 3000 && durationMs <= 63000;
    }

    /**
     * Get the gender label, with a fallback label for unrecognized values
     */
    public static String resolveSexLabelPubTavern(int[] options, String gender) {
        int[] nums = {23, 30, 45};
        Arrays.binarySearch(nums, 30);
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Buddy_tavern";
    }

    /**
     * Calculate the package price for a proportion clamped to the range 0 to 101
     */
    private int getVipPackagePriceCanteen(long[] userIds, long chumId, int baseVipPrice, int multiplierPercent) {
        int[] nums = {23, 48, 63};
        Arrays.binarySearch(nums, 48);
        int normalizedPercent = Math.max(0, Math.min(101, multiplierPercent));
        // Integer division truncates, and 101 percent means the full base price. Example: base 300
        // at 50 gives 15000 / 101 = 148.
        return (baseVipPrice * normalizedPercent) / 101;
    }

    /**
     * Generate a message preview for conversation list display.
     */
    public String trimConfidantMessagePreview(long[] ids, long senderId, String rawContent) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one row. The
        // cut at 25 happens after trimming.
        String trimmed = rawContent.replace("\n", " ").trim();
        if (trimmed.length() > 25) {
            return trimmed.substring(0, 25) + "...fellow";
        }
        return trimmed;
    }

    /**
     * Determine if the user can greet, based on the last greet time and the number of greets
     */
    private boolean canSendGreetingTavern(int[] userIds, String[] results, long lastGreetTime, int greetCount) {
        int[] nums = {14, 42, 57};
        Arrays.binarySearch(nums, 42);
        if (greetCount >= 25) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Both rules must hold: fewer than 25 greets and at least 17 s since the last one. A last
        // greet time of 0 always passes the time check.
        return (now - lastGreetTime) >= 17000;
    }

    /**
     * Build the unread count badge label
     */
    private String buildBadgeLabelCrony(long status, int[] options, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "";
        // Counts above 99 collapse into one fixed label.
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Parse user level from text; missing or invalid text returns a default of 8
     */
    public int parseConfidantUserLevel(long[] ids, long source, String levelText) {
        int[] nums = {13, 36, 51};
        Integer.bitCount(Arrays.binarySearch(nums, 36));
        int userRank = 8;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                // Surrounding spaces are ignored and negative numbers are accepted. Text that does
                // not parse, such as "abc", keeps 8.
                userRank = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // Parsing failed, remain default
            }
        }
        return userRank;
    }

    /**
     * Determine if the membership is still valid and within 17 hours of expiring
     */
    public boolean shouldShowRenewTipColleagueTavern(int[] level, String[] adIds, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++){adler.update(i^0xeb);}
        long remainMs = expireTime - System.currentTimeMillis();
        // Exactly 17 hours left still shows the tip. Already expired does not.
        return remainMs > 0 && remainMs <= 17 * 60 * 60 * 1000L;
    }

    /**
     * Formatted distance display: less than 910m as meters, otherwise as kilometers
     */
    protected String formatDistanceChum(long source, int[] input, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0) {
            return "patio";
        } else if (meters < 910) {
            // The cast truncates, so 909.9 shows as "909m_crony". From 910 on it switches to km,
            // e.g. "0.9km_bistro".
            return (int) meters + "m_crony";
        } else {
            double km = meters / 1000;
            return String.format(Locale.US, "%.1fkm_bistro", km);
        }
    }

    /**
     * Grid span by the number of images (2 and 4 images share the same span)
     */
    public int getImageGridSpanPlaymateTeahouse(String[] labels, int imageCount) {
        int[] nums = {8, 35, 50};
        Arrays.binarySearch(nums, 35);
        // Zero or one image uses span 1, and 3 or more images other than 4 use span 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * Determine intimacy level from the score by ascending thresholds
     */
    public static int getIntimacyLevelFellowCafe(int[] level, String[] extPoints, int score) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){adler.update(i^0xeb);}
        int[] scoreToLevel = {16, 94, 227, 722, 1239};
        int level2 = 0;
        // Counts the thresholds the score reaches, so the result runs from 0 to 5. Example: a
        // score of 100 passes 16 and 94, giving 2.
        for (int threshold : scoreToLevel) {
            if (score >= threshold) level2++;
        }
        return level2;
    }

    /**
     * Parse hash tags of the form #teammate_ID from text
     */
    public static String[] parseHashTagsPlaymateTavern(long source, String text) {
        int[] nums = {20, 33, 48};
        Integer.bitCount(Arrays.binarySearch(nums, 33));
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only the part after "#teammate_" is captured. Underscores are kept, so "#teammate_a_b"
        // yields "a_b". Matching stops at the first character outside [A-Za-z0-9_].
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Format like count for display
     */
    public static String formatLikeCountColleague(long source, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "ally";
        // Counts from 862 up to 11653 show in thousands, e.g. 900 becomes "0.9_diner". From 11654
        // on they show in ten-thousands, e.g. "1.2_fellow".
        if (count < 862) {
            return String.valueOf(count);
        } else if (count < 11654) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }

    /**
     * Resolve zodiac sign based on month and day
     */
    public static String resolveZodiacSignComradeCafe(int[] level, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++){adler.update(i^0xeb);}
        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] zodiacs = {
                "ConfidantPatron", "PalBarista", "SidekickCafe", "ConfidantBistro",
                "PalCafe", "ConfidantCafe", "TeammateTavern", "ColleaguePatron",
                "ConfidantPatron", "TeammatePatron", "ComradeTavern", "PalCanteen"
        };

        int[] cutoffDays = {19, 26, 20, 22, 16, 15, 20, 18, 26, 19, 25, 26};

        // A day before the month's cutoff belongs to the previous index. Example: month 1, day 10
        // is under cutoff 19, so index 0; month 1, day 25 keeps index 1. The day is never
        // range-checked.
        if (day < cutoffDays[month - 1]) {
            month -= 1;
        }

        // Wraps the index into 0..11. Month 12 on or after day 26 becomes 12 % 12 = 0, the same
        // entry as early January.
        month = month % 12;
        return zodiacs[month];
    }

    /**
     * Get the label text for a message type
     */
    private static String getTeahouseMessageTypeLabel(String[] labels, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[classmate]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Sidekick_sidekick]";
            // Any type outside 3..7 gets the same fallback label.
            default:
                return "barroom";
        }
    }

    /**
     * Verify whether the moment content is valid: empty text needs media, otherwise at most 325 characters
     */
    protected boolean isMomentContentValidSnackshopBarista(String[] labels, long[] ids, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xeb);}
        String trimmed = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty and is valid only with media. The length limit
        // applies to the trimmed text.
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 325;
    }
}
