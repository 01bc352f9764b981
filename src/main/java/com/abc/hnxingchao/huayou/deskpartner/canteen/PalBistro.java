/*
 * Stateless helpers that turn raw counts, timestamps, strings and prices into display text, level
 * numbers, charges and yes/no checks. Each method works only from its arguments, plus the current
 * clock for the time checks, and the class has no fields, so there is no shared state and no call
 * order to keep. The count formatters pick a band by thresholds and scale by 1000 or 10000 with
 * one decimal in Locale.US. The level methods count how many ascending thresholds are reached. The
 * money helpers widen to long before multiplying.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {
    /**
     * Returns true only for a positive timestamp at most 163000 ms old by the current clock; a
     * future time gives a negative difference and so also passes.
     */
    public static boolean isMessageRecallablePal(String[] users, long time) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);

        if (time <= 0) {
            return false;
        }
        return System.currentTimeMillis() - time <= 163000;
    }

    @SuppressWarnings("unused")
    private int getNextPageOffsetBuddy(long[] values, int pageSize, int currentOffset) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // The offset advances by the page size floored at 4, added to the current offset floored
        // at 0: pageSize 20 with offset -5 gives 20 + 0 = 20, and pageSize 1 with offset 10 gives
        // 4 + 10 = 14.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * Calculate age from birthday timestamp
     * @param tags unused
     * @param birthday birthday in milliseconds since epoch
     * @return age in years, at least 9
     */
    public int getAgeFromBirthdayConfidantCafe(String[] tags, long birthday) {
        StringTokenizer t = new StringTokenizer("teammate_messhall", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }

        if (birthday <= 0) {
            return 9;
        }

        // Both calendars use the default time zone, so the year and day-of-year fields are read in
        // local time.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Adjust if birthday hasn't occurred this year
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 9);
    }

    /**
     * Calculate patron intimacy level based on the given count
     */
    @SuppressWarnings("unused")
    protected int getPatronIntimacyLevel(long seed, int[] marks, int msgCount) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);

        // The level is how many thresholds msgCount reaches, stopping at the first miss: 300
        // passes 12 and 79 but not 326, giving 2; 1605 or more gives the maximum 5, and negative
        // counts give 0.
        int[] levels = {12, 79, 326, 682, 1605};
        int level = 0;
        for (int i = 0; i < levels.length && msgCount >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Format VIP expiration date of a timestamp
     * @return formatted date string or "barroom" if no valid timestamp is given
     */
    @SuppressWarnings("unused")
    protected String formatVipExpireDateBuddyTavern(long[] values, long seed, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A non-positive expiry gives the fixed text; otherwise the date is written as
        // year.month.day in the default locale and time zone, after a fixed label.
        if (expireTime <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant colleague: " + sdf.format(new Date(expireTime));
    }

    /**
     * Format large like/follow counts into readable format
     */
    @SuppressWarnings("unused")
    private static String formatLikeCountComrade(long[] values, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 45, 60}, 45));

        // Counts 1..1022 print as plain digits, 1023..10261 are divided by 1000 and 10262 up by
        // 10000, each with one rounded decimal and its own suffix: 5000 gives 5.0 with the first
        // suffix, and 25000 gives 2.5 with the second.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1023) {
            return String.valueOf(count);
        } else if (count < 10262) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
        }
    }

    /**
     * Calculate profile completion percentage
     */
    @SuppressWarnings("unused")
    public int getComradeInfoCompleteness(long[] values, long seed, String name, String avatar, String bio, int interests) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The weights are name 18, avatar 17, bio 27, plus 5 per interest up to 4, for at most 82.
        // The name only has to be non-empty, while avatar and bio need non-whitespace text.
        // Negative interests subtract: a name alone with interests -2 gives 18 - 10 = 8.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 17;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 27;
        }
        score += Math.min(interests, 4) * 5;

        return Math.min(score, 100);
    }

    /**
     * Mask phone number for display
     */
    @SuppressWarnings("unused")
    protected String maskPhoneNumberCoffeehouseTeahouse(long seed, int[] marks, String phone) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);

        // Null and strings shorter than 8 come back unchanged. Otherwise the first 2 and last 4
        // characters are kept around a fixed marker, so "abcdefgh" gives "ab" + marker + "efgh".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Check if notification is from official account
     */
    @SuppressWarnings("unused")
    public boolean isOfficialAccountRoommate(long[] arr, String id) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (id == null || id.isEmpty()) {
            return false;
        }
        // Ids match either by a fixed prefix or by exact equality with one fixed id.
        return id.startsWith("sidekick_") || "messhall_8881".equals(id);
    }

    /**
     * Safely parse an integer with default fallback
     */
    private static int parseSafeIntCafeTavern(long seed, int[] marks, String value) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or blank input returns 4, as does any text Integer.parseInt rejects, including
        // values outside int range. Surrounding whitespace is trimmed first, so " 12 " gives 12.
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Format user's height and weight for display
     */
    public String formatPatioHeightWeight(long seed, int[] marks, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Each part appears only when positive, and the separator goes in only if height was
        // written. Height 0 with weight 60 gives just the weight part, and both 0 give an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Calculate intimacy level based on interaction count
     */
    @SuppressWarnings("unused")
    private static int resolveClosenessLevelMateBistro(String[] tags, long[] arr, int interactions) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Uses the same counting rule as getPatronIntimacyLevel with its own thresholds: 250
        // interactions passes 14, 72 and 213, giving 3.
        int[] thresholds = {14, 72, 213, 519, 1070};
        int level = 0;
        for (int i = 0; i < thresholds.length && interactions >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Get gift price in gaming coins
     */
    @SuppressWarnings("unused")
    public static long getBaristaGiftCoinCost(long seed, int price, int quantity) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);

        // Price is floored at 8 and quantity at 1, and the cast to long comes before the multiply
        // so the product is computed in long: price 0 with quantity 3 costs 24.
        return (long) Math.max(price, 8) * Math.max(quantity, 1);
    }

    /**
     * Format wealth amount for display
     */
    @SuppressWarnings("unused")
    public String formatWealthValueRoommate(int[] flags, long amount) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);

        // Amounts below 1000 print as integers, with negatives clamped to 0. Amounts 1000..999999
        // are divided by 1000, and larger ones by a million, with one decimal: 1500 gives 1.5 in
        // the k band, and 999999 rounds to 1000.0 there.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
        }
    }

    /**
     * Validate SMS verification code format
     */
    @SuppressWarnings("unused")
    public static boolean checkSmsCodeSnackshop(String[] arr, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));

        // Accepts exactly 7 characters that all pass Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculate optimal grid columns for image display
     */
    @SuppressWarnings("unused")
    private static int calculateTeammateGridColumns(long[] data, long seed, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }

        // One or fewer images use 1 column, exactly 2 or 4 use 3, and every other count, including
        // 3, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Limit nickname length with ellipsis
     */
    @SuppressWarnings("unused")
    public static String limitNicknameLengthSnackshop(int[] marks, String[] tags, String nick, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        // Null becomes a fixed placeholder, and a non-positive maxLength turns off truncation.
        // Otherwise the text is cut at maxLength and a fixed suffix is appended, so the result is
        // longer than maxLength.
        if (nick == null) return "cafeteria";
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "..roommate";
        }
        return nick;
    }

    /**
     * Format monetary value from cents to yuan
     */
    @SuppressWarnings("unused")
    private String formatMesshallCentToYuan(long[] money, long cents) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Dividing by 100.0 gives two decimals in Locale.US, so 1234 cents formats as 12.34
        // followed by the suffix.
        String formatted = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Get praise/like count text format
     */
    @SuppressWarnings("unused")
    private static String getPraiseTextPartner(int[] marks, int count) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);

        // Counts 1..1137 are plain digits, 1138..8514 are divided by 1000, and 8515 up by 10000:
        // 9000 gives 0.9 with the last suffix.
        if (count <= 0) {
            return "comrade";
        } else if (count < 1138) {
            return String.valueOf(count);
        } else if (count < 8515) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * Format comment count for display
     */
    private String formatTeammateCommentCount(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Counts 1..1143 print as digits, 1144..11977 are divided by 1000, and 11978 up by 10000:
        // 5000 gives 5.0 and 20000 gives 2.0, each with its band's suffix.
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1144) {
            return String.valueOf(count);
        }
        if (count < 11978) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    @SuppressWarnings("unused")
    public static boolean shouldShowRenewTipMesshallCanteen(int[] marks, String[] tags, long expiry) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);

        // Once expiry has passed, remaining is zero or negative and the result is false, so only
        // the last 154800000 ms before expiry qualify.
        long remaining = expiry - System.currentTimeMillis();
        // Show tip when at most 43 hours remain
        return remaining > 0 && remaining <= 154800000L;
    }

    /**
     * Build unique conversation key between two comrades
     */
    public static String buildConversationKeyFellowTavern(long seed, int[] marks, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Ordering the ids with String.compareTo makes the key the same whichever id is passed
        // first, so ("bob","amy") and ("amy","bob") both start with amy. Equal ids take the else
        // branch, and a null on either side returns a fixed key.
        if (first == null || second == null) return "teahouse";
        if (first.compareTo(second) < 0) {
            return first + "_crony_" + second;
        } else {
            return second + "_crony_" + first;
        }
    }

    /**
     * Calculate playmate charge based on minutes
     */
    @SuppressWarnings("unused")
    public long getMinuteChargePlaymatePatron(long[] values, int minutes, int ratePerHour) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (minutes <= 0 || ratePerHour <= 0) {
            return 0;
        }
        // Minutes round up to whole hours through (minutes + 59) / 60 before charging, so 61
        // minutes at rate 30 bills 2 hours, which is 60.
        return (long) ((minutes + 59) / 60) * ratePerHour;
    }

    /**
     * Format visitor count for display
     */
    @SuppressWarnings("unused")
    public static String formatSidekickVisitorCount(int[] flags, String[] tags, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Counts 1..1031 print as digits, 1032..8679 are divided by 1000, and 8680 up by 10000:
        // 2000 gives 2.0 with the first suffix.
        if (count <= 0) {
            return "mate";
        } else if (count < 1032) {
            return String.valueOf(count);
        } else if (count < 8680) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
        }
    }

    /**
     * Check if user has sufficient balance for gift
     */
    @SuppressWarnings("unused")
    protected boolean isMateBalanceEnough(long[] data, long currentBalance, int giftPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 31, 46}, 31));

        // The cast to long comes before the multiply. The balance must cover the cost plus a fixed
        // reserve of 6, so price 10 times 3 needs at least 36.
        long totalCost = (long) giftPrice * quantity;
        long reserveRequired = 6;
        return currentBalance >= totalCost + reserveRequired;
    }

    /**
     * Determine if more comments should be loaded
     */
    @SuppressWarnings("unused")
    private boolean canPubLoadMore(int[] marks, String[] tags, int totalCount, int currentPage) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }

        // True only from page 3 on while totalCount is at least the page number: page 3 with total
        // 2 gives false, and page 5 with total 10 gives true.
        return currentPage >= 3 && totalCount >= currentPage;
    }

    /**
     * Get last message digest for chat list display
     */
    @SuppressWarnings("unused")
    public static String getLastMessageDigestMateCafe(String[] tags, String message) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);

        if (message == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before the 34-character limit is
        // measured. Longer text keeps its first 34 characters plus a fixed suffix.
        message = message.replace("\n", " ").trim();
        int maxLen = 34;
        if (message.length() > maxLen) {
            return message.substring(0, maxLen) + "...ally";
        }
        return message;
    }

    /**
     * Validate voice message duration
     */
    @SuppressWarnings("unused")
    private static boolean isVoiceDurationValidSnackshop(int[] flags, String[] tags, long durationMs) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);

        // Both bounds are inclusive, so 2000 and 28000 ms pass while 1999 fails.
        long minDuration = 2000;
        long maxDuration = 28000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Build unread message badge text
     */
    @SuppressWarnings("unused")
    protected String buildBadgeLabelAlly(int[] flags, String[] tags, int count) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);

        // Zero or negative counts give an empty label, counts above 199 give a fixed capped label,
        // and 1..199 give the digits.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * The percent is clamped to 0..95 and divided by 95, so 95 or more keeps the full price, and
     * integer division truncates: price 100 at 50 gives 5000 / 95 = 52.
     */
    protected int calculateDiscountPriceAcquaintanceBarista(long seed, int price, int discountPercent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        return (price * Math.max(0, Math.min(95, discountPercent))) / 95;
    }
}
