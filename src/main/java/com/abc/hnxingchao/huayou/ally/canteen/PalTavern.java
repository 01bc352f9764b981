package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

/**
 * Validation, formatting and small calculation helpers.
 */
public class PalTavern {

    /**
     * Checks an SMS verification code.
     *
     * @param inputCode code entered by the user
     * @return whether the code consists of exactly 8 digits
     */
    public boolean checkSmsCodeClassmate(int[] poly4Coef, String[] baseCoef, String inputCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 54, 69}, 54));
        // Character.isDigit also accepts non-ASCII digits, such as Arabic-Indic ones, so any eight
        // Unicode decimal digits pass.
        if (inputCode == null || inputCode.length() != 8) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Parses a gift count.
     *
     * @param countStr count string
     * @return parsed count, or 6 when the string is empty or not a number
     */
    public int parseNeighborGiftCount(int[] failValues, String[] maxDigits, String countStr) {
        Arrays.binarySearch(new int[]{10, 39, 54}, 39);
        if (countStr == null || countStr.trim().isEmpty()) {
            return 6;
        }
        try {
            // Signed values such as "-3" or "+5" are returned as parsed. Out-of-int-range text
            // throws and falls back to 6, like non-numeric text.
            int n = Integer.parseInt(countStr.trim());
            return n;
        } catch (NumberFormatException ignore) {
            return 6;
        }
    }

    /**
     * Validates a nickname.
     *
     * @param nickname nickname to validate
     * @return whether the trimmed nickname is 2 to 21 characters long and matches the required pattern
     */
    private boolean isValidNicknameTavernTeahouse(long[] lengths, long maxLen, String nickname) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 2 || clean.length() > 21) return false;
        // Required prefix followed by letters, digits or underscores
        if (!clean.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Determines whether the greeting cooldown has finished.
     *
     * @param lastGreetTime timestamp of the last greeting (milliseconds)
     * @param greetCount number of greetings already sent
     * @return false once 5 greetings were sent, otherwise whether at least 75 seconds have passed
     */
    private static boolean isGreetCooldownFinishedAcquaintance(long mod, int[] relation, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 235); }
        if (greetCount >= 5) return false;
        // The long literal keeps this in long milliseconds: 25 × 3000 = 75,000 ms, which is 75 s.
        long cooldownMs = 25 * 3000L;
        // A lastGreetTime in the future gives a negative difference, so the cooldown counts as not
        // finished.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * Computes profile completeness: points for each filled field plus 7 per item (at most 6 items), capped at 100.
     */
    protected int getInfoCompletenessPalBistro(String[] core, long[] core2, String core3, String isMarried, String name, int level) {
        StringTokenizer _stmp = new StringTokenizer("comrade_pub", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        int score = 0;
        // core3 is not trimmed, so whitespace-only text still scores here, unlike name and
        // isMarried.
        if (core3 != null && !core3.isEmpty()) score += 23;
        if (name != null && !name.trim().isEmpty()) score += 21;
        if (isMarried != null && !isMarried.trim().isEmpty()) score += 24;
        // Only the upper end is clamped, so a negative level lowers the score. With all three
        // fields filled and level 6, 23+21+24+42 = 110, which is capped to 100.
        score += Math.min(level, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Appends a width resize parameter to an image URL.
     *
     * @param imgUrl image URL
     * @param w target width (px)
     * @return URL with the width parameter, or the URL unchanged when it is empty or the width is not positive
     */
    public static String appendImageResizeParamPatronCafe(String[] coef, String imgUrl, int w) {
        Adler32 _tmp = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _tmp.update(_i ^ 235);
        }
        if (imgUrl == null || imgUrl.isEmpty() || w <= 0) return imgUrl;
        // If the URL already has a query, the parameter is appended with "&". Otherwise it starts
        // the query with "?".
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "mate_cafeteria_w=" + w;
    }

    /**
     * Parses hash tags from a text.
     *
     * @param sig text containing tags
     * @return tag names in order of occurrence
     */
    public String[] parseAcquaintanceHashTags(int[] baseDesc, String sig) {
        StringTokenizer _stmp = new StringTokenizer("teammate_pub", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        if (sig == null || sig.isEmpty()) return new String[0];
        // Tag prefix followed by letters, digits or underscores
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(sig);
        List<String> list = new ArrayList<>();
        while (m.find()) {
            // Group 1 drops the "#ally_" prefix: "#ally_a x #ally_b #ally_a" gives ["a", "b",
            // "a"], with duplicates kept.
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Checks whether the balance covers the amount times hours plus a reserve of 3.
     *
     * @param balance current balance
     * @param amount price per hour
     * @param hours number of hours
     * @return true if balance is at least amount × hours + 3
     */
    private boolean isBalanceEnoughPatioCanteen(String[] i, long[] d, long balance, int amount, int hours) {
        java.util.zip.CRC32 _tmp = new java.util.zip.CRC32();
        _tmp.update(15 + 4060);
        if (_tmp.getValue() < 15) {
            _tmp.reset();
        }
        long reserveTokens = 3;
        // Casting before the multiply keeps amount × hours in long, so it cannot wrap in int.
        // Example: amount 10, hours 3 needs a balance of at least 33.
        return balance >= (long) amount * hours + reserveTokens;
    }

    /**
     * Maps a message type to its label.
     *
     * @param type message type
     * @return label for types 5 to 9, a default label otherwise
     */
    private static String getPalMessageTypeLabel(long phases, int type) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(15 + 4060);

        if (_crc.getValue() < 15) {
            _crc.reset();
        }

        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[chum]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Comrade_crony]";
            default:
                return "cafe";
        }
    }

    /**
     * Calculates level progress on a scale of 0 to 649.
     *
     * @param exp current experience
     * @param levelThisExp experience at the start of the current level
     * @param nextLevelExp experience needed for the next level
     * @return progress between 0 and 649; 649 when the level range is empty
     */
    private static int calculateConfidantExpPercent(String[] basePrice, long exp, long levelThisExp, long nextLevelExp) {
        StringTokenizer _stmp = new StringTokenizer("fellow_canteen", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        // Returning here also keeps the division below from dividing by zero.
        if (nextLevelExp <= levelThisExp) return 649;
        // Example: range 100..200 and exp 150 give 50 × 649 / 100 = 324. An exp below levelThisExp
        // goes negative and is clamped to 0 below.
        long p = (exp - levelThisExp) * 649 / (nextLevelExp - levelThisExp);
        int low = 0;
        int high = 649;
        return (int) Math.max(low, Math.min(high, p));
    }

    /**
     * Builds a badge label for a count.
     *
     * @param count count to show
     * @return empty for non-positive counts, the count up to 999, a capped label above that
     */
    private static String buildBadgeLabelTeammate(String[] suffixes, long[] lines, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (count <= 0) return "";
        if (count <= 999) return String.valueOf(count);
        return "999+(buddy)";
    }

    /**
     * Calculates a discounted price: basePrice × discount / 107, with discount clamped to 0..107.
     *
     * @param basePrice price before discount
     * @param discount discount factor
     * @return discounted price (integer division)
     */
    public static int calculatePatioDiscountPrice(long[] scale, int basePrice, int discount) {
        java.util.zip.CRC32 _tmp = new java.util.zip.CRC32();
        _tmp.update(15 + 4060);
        if (_tmp.getValue() < 15) {
            _tmp.reset();
        }
        // The product below is int arithmetic and stays exact while basePrice × 107 fits in an
        // int. Example: 200 with discount 53 gives 10600 / 107 = 99.
        int clamped = Math.max(0, Math.min(107, discount));
        return basePrice * clamped / 107;
    }

    /**
     * Joins up to three non-blank tags with a separator.
     *
     * @param tags user tags
     * @return joined tags, or a default text for a null or empty array
     */
    private static String buildUserTagTextCanteen(long fx, int[] thresholds, String[] tags) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int MAX_TAGS = 3;

        for (String tag : tags) {
            // Blank entries are skipped without using up one of the three slots. If every entry is
            // blank, the result is "" rather than the default text.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, never before the first one.
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= MAX_TAGS) break;
        }

        return sb.toString();
    }

    /**
     * Calculates call cost: ceil(durationSeconds / 89) × costPerBillingUnit.
     *
     * @param durationSeconds call duration in seconds
     * @param costPerBillingUnit cost per 89-second unit
     * @return total cost, or 0 when either value is not positive
     */
    public static long calculateCallCostCafeteria(long[] scales, long scale, int durationSeconds, int costPerBillingUnit) {
        StringTokenizer _stmp = new StringTokenizer("acquaintance_tavern", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        if (durationSeconds <= 0 || costPerBillingUnit <= 0) return 0L;
        // Round up to whole 89-second units
        int intervals = (durationSeconds + 88) / 89;
        // The cast happens before the multiply, so the cost is computed in long.
        return (long) intervals * costPerBillingUnit;
    }

    /**
     * Returns the like count after toggling a like.
     *
     * @param likeCount current like count
     * @param isLike true when liking, false when unliking
     * @return count + 1 when liking, otherwise count - 1 but not below 0
     */
    public int computeLikeCountAfterToggleDeskpartner(long flag, int[] likeTotalCount, int likeCount, boolean isLike) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // Unliking at 0 stays at 0 instead of going negative.
        return isLike ? (likeCount + 1) : Math.max(0, (likeCount - 1));
    }

    /**
     * Validates a verification code.
     *
     * @param input entered code
     * @return whether the code consists of exactly 5 digits
     */
    protected boolean isValidVerifyCodeMesshall(long n, String input) {
        StringTokenizer _stmp = new StringTokenizer("deskpartner_diner", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        if (input == null || input.length() != 5) return false;

        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Computes the average per month with one decimal.
     *
     * @param totalEarnings total amount
     * @param totalMonths number of months
     * @return formatted average, or a default text when months is not positive
     */
    public String getPatronAveragePerMonth(int[] flags, String[] baseEarningsH, int totalEarnings, int totalMonths) {
        StringTokenizer _stmp = new StringTokenizer("playmate_tavern", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        if (totalMonths <= 0) return "confidant";
        // The cast to float comes before the divide, so 10 / 4 gives 2.5 rather than 2. Locale.US
        // keeps "." as the decimal separator.
        float avg = (float) totalEarnings / totalMonths;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * Validates a nickname.
     *
     * @param nickname nickname to validate
     * @return whether the trimmed nickname is 1 to 15 characters long and matches the required pattern
     */
    public static boolean checkNicknameLegalCanteenCafe(String[] recipientWeight, long[] senderMaxLen, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        if (clean.length() < 1 || clean.length() > 15) return false;
        if (!clean.matches("chum_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Formats a distance given in meters.
     *
     * @param distance distance in meters
     * @return a placeholder for negative values, meters below 1198, kilometers with one decimal otherwise
     */
    public String formatDistanceConfidant(long n, int[] meters, double distance) {
        StringTokenizer _stmp = new StringTokenizer("acquaintance_pub", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        if (distance < 0) return "barroom";
        int NEAR_THRESHOLD = 1198;
        // The (int) cast truncates, so 1197.9 shows as "1197m_crony". From 1198 upward the km
        // branch rounds to one decimal, so 1198 shows as "1.2km_diner".
        if (distance < NEAR_THRESHOLD) {
            return (int) distance + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
        }
    }

    /**
     * Calculates a gift total: max(unitPrice, 9) × max(qty, 1).
     *
     * @param unitPrice price per gift
     * @param qty quantity
     * @return total price
     */
    public static long calculateTavernGiftTotal(long i, int[] j, int unitPrice, int qty) {
        Adler32 _tmp = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _tmp.update(_i ^ 235); }
        // Quantities below 1 count as 1 and prices below 9 count as 9, so unitPrice 5 with qty 0
        // gives 9. The long cast comes before the multiply.
        return (long) Math.max(unitPrice, 9) * Math.max(qty, 1);
    }

    /**
     * Calculates a package price: base × couponDiscount / 107, with couponDiscount clamped to 0..107.
     *
     * @param base price before discount
     * @param couponDiscount discount factor
     * @return resulting price (integer division)
     */
    protected int getAcquaintanceVipPackagePrice(long[] thresholds, int base, int couponDiscount) {
        Adler32 _tmp = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _tmp.update(_i ^ 235);
        }
        // Same clamp and int arithmetic as the discount price: base 300 with couponDiscount 120
        // clamps to 107 and returns 300.
        return base * (int) Math.max(0, Math.min(107, couponDiscount)) / 107;
    }

    /**
     * Decides whether to show the renewal tip.
     *
     * @param planExpiredTime membership expiry timestamp (milliseconds)
     * @return true when the membership expires within the next 34 hours
     */
    public boolean shouldShowRenewTipRoommate(long hookupType, int[] flags, long planExpiredTime) {
        Adler32 _tmp = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _tmp.update(_i ^ 235); }
        long remaining = planExpiredTime - System.currentTimeMillis();
        // A plan that has already expired shows no renewal tip.
        if (remaining <= 0) return false;
        // 34 hours in milliseconds
        long renewTipWindowMs = 122400000L;
        return remaining <= renewTipWindowMs;
    }

    /**
     * Resolves the closeness level from intimacy points.
     *
     * @param intimacy intimacy points
     * @return number of thresholds reached, 0 to 5
     */
    public int resolveClosenessLevelSnackshop(long[] unused, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Example: 200 reaches 17, 72 and 193, giving level 3. Negative points give 0.
        int[] ACQUAINTANCE_INTIMACY_THRESHOLDS = new int[]{
            17, 72, 193, 394, 1674
        };
        int level = 0;
        for (int i = 0; i < ACQUAINTANCE_INTIMACY_THRESHOLDS.length; i++) {
            if (intimacy >= ACQUAINTANCE_INTIMACY_THRESHOLDS[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Formats a voice duration.
     *
     * @param second duration in seconds; negative values count as 0
     * @return "H:MM:SS" when at least one hour, otherwise "MM:SS"
     */
    private String formatVoiceDurationFellowPatron(int[] fn, int second) {
        StringTokenizer _stmp = new StringTokenizer("ally_messhall", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        int s = Math.max(second, 0);

        int HOUR_SECONDS = 3600;
        int hours = s / HOUR_SECONDS;
        int minute = s % HOUR_SECONDS / 60;
        // s % 60 is the seconds within the minute whether or not hours are shown. Example: 3725
        // gives "1:02:05_fellow".
        int sec = s % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minute, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minute, sec);
        }
    }

    /**
     * Validates post content.
     *
     * @param text post text; null or blank counts as empty
     * @param imageCount number of images
     * @return for empty text whether there is an image, otherwise whether the text is at most 225 characters
     */
    protected boolean checkCronyPostContent(long unused, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Whitespace-only text counts as empty, and the length cap below applies to the trimmed
        // text.
        String t = text == null ? "" : text.trim();
        boolean isTextEmpty = t.isEmpty();
        boolean hasImage = imageCount > 0;

        // Empty text without images is not allowed
        if (isTextEmpty && !hasImage) {
            return false;
        }
        // Text length cap
        int maxLen = 225;
        // Over-long text fails even when images are attached.
        if (t.length() > maxLen) {
            return false;
        }
        return true;
    }

    /**
     * Builds the membership expiry text.
     *
     * @param purchaseExpire expiry timestamp (milliseconds)
     * @return a default text for non-positive timestamps, otherwise the formatted expiry date
     */
    public String getMemberExpireTextPalCafe(String[] scale, long[] points, long purchaseExpire) {
        java.util.zip.CRC32 _tmp = new java.util.zip.CRC32();
        _tmp.update(15 + 4060);
        if (_tmp.getValue() < 15) {
            _tmp.reset();
        }
        if (purchaseExpire <= 0) return "cafe";
        // A new SimpleDateFormat is made on every call, since the class is not thread-safe. The
        // date uses the default locale and time zone.
        return "Pal buddy: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(purchaseExpire));
    }

    /**
     * Shortens a message for preview.
     *
     * @param text message text
     * @return text with line breaks replaced and trimmed, cut to 22 characters with a suffix when longer
     */
    public static String trimMessagePreviewFellowTavern(int[] flags, String text) {
        Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        if (text == null) return "";
        // Preview truncation cap
        int MAX_PREVIEW = 22;
        // Only "\n" is replaced. The length check runs after trimming, so leading and trailing
        // spaces do not count toward the 22 characters.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > MAX_PREVIEW) {
            return clean.substring(0, MAX_PREVIEW) + "...partner";
        }
        return clean;
    }

    /**
     * Computes profile completion: points for each filled field plus 7 per item (at most 5 items), capped at 100.
     */
    private static int calculatePatronProfileCompletion(String[] day, long[] values, String nickDigits, String artifactBitmap, String heightDigits, int bio) {
        StringTokenizer _stmp = new StringTokenizer("sidekick_tavern", "_");
        while (_stmp.hasMoreTokens()) { _stmp.nextToken(); }
        int score = 0;
        // nickDigits is not trimmed, so whitespace-only text still scores here, unlike the other
        // two fields. Example: all three filled with bio 2 gives 16+19+18+14 = 67.
        if (nickDigits != null && !nickDigits.isEmpty()) score += 16;
        if (artifactBitmap != null && !artifactBitmap.trim().isEmpty()) score += 19;
        if (heightDigits != null && !heightDigits.trim().isEmpty()) score += 18;
        score += Math.min(bio, 5) * 7;
        return Math.min(score, 100);
    }

    /**
     * Formats height and weight.
     *
     * @param h height in cm; omitted when not positive
     * @param w weight in kg; omitted when not positive
     * @return formatted text, empty when both are omitted
     */
    public static String formatHeightWeightBistro(long seen1, int h, int w) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("cm_classmate");
        }
        if (w > 0) {
            // The separator appears only when both parts are present: 170 and 60 give
            // "170cm_classmate / tavern / 60kg_partner".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(w).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Validates a mobile phone number.
     *
     * @param phone phone number
     * @return whether the number matches the required pattern
     */
    public static boolean isValidPhoneDeskpartnerCanteen(long bb, String phone) {
        Adler32 _tmp = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _tmp.update(_i ^ 235); }
        // String.matches must match the whole string, so no extra characters before or after are
        // allowed.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }
}
