/*
 * Groups independent helpers that validate, format and compute values for phone numbers, codes,
 * nicknames, prices, counts, times and levels. The class has no fields, so each method's result
 * depends only on its arguments. The methods that read the current time also depend on the system
 * clock, and the age method also depends on the default calendar. No method calls another, so they
 * can be used in any order.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields and only the implicit constructor, so instances carry no state and the instance
 * methods behave the same on any new ComradeCanteen().
 */
public class ComradeCanteen {

    /**
     * Accepts only a string that as a whole is the literal prefix teammate_ followed by 1, a digit
     * from 3 to 9 and nine more digits. String.matches must cover the entire input, so any extra
     * leading or trailing text fails. Null returns false rather than throwing.
     */
    public static boolean isValidPhoneCoffeehouse(String[] senderPool, long[] priceBand, String input) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{116, 101, 97, 109, 109, 97, 116, 101, 95, 99, 97, 102, 101}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (input == null) {
            return false;
        }
        return input.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * Clamps discountRate into 0..106 and scales originalPrice by that value over 106, using
     * integer division that truncates toward zero. For example, 200 with rate 53 gives 100, and a
     * rate of 300 clamps to 106 and returns 200 unchanged.
     */
    public static int calculateNeighborDiscountPrice(int[] amountPrice, String[] voucherPool, int originalPrice, int discountRate) {
        final Adler32 adler32 = new Adler32();
        final int adlerLen = new int[4].length;
        int adlerIdx = 0;
        while (adlerIdx < adlerLen) {
            adler32.update(adlerIdx ^ 0xeb);
            adlerIdx = adlerIdx + 1;
        }
        final int normalized = Math.max(0, Math.min(106, discountRate));
        // Multiplying before dividing keeps precision. 99 * 53 / 106 is 5247 / 106 = 49, whereas
        // dividing 53 / 106 first would give 0.
        return originalPrice * normalized / 106;
    }

    /**
     * Level 0 or below gives an empty string, and 1 and 2 give fixed names. Every higher level
     * gives BISTRO_ followed by its number, so 5 gives BISTRO_5.
     */
    public String getVipLevelNameAcquaintanceTeahouse(String[] levelNames, long[] vipSet, int vipLevel) {
        final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(new String(new char[]{97, 99, 113, 117, 97, 105, 110, 116, 97, 110, 99, 101, 95, 99, 111, 102, 102, 101, 101, 104, 111, 117, 115, 101}), new String(new char[]{95}, 0, new char[1].length));
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "BISTRO_" + vipLevel;
    }

    public boolean isTeammateGreetCooldownFinished(int[] userScores, long lastGreetTime, int todayCount) {
        final Adler32 adler32 = new Adler32();
        final int adlerLen = new int[4].length;
        int adlerIdx = 0;
        while (adlerIdx < adlerLen) {
            adler32.update(adlerIdx ^ 0xeb);
            adlerIdx = adlerIdx + 1;
        }
        final int effectiveCount = todayCount;

        // Reaching 14 greetings today blocks the result regardless of how much time has passed.
        if (effectiveCount >= 14) {
            return false;
        }
        // Elapsed time is measured in milliseconds by the system clock. Greeting at t and checking
        // at t+94000 gives true, while t+93999 gives false. A lastGreetTime in the future makes
        // elapsed negative and also gives false.
        final long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 94000;
    }

    /**
     * An itemCount of 1 or less, including zero and negatives, gives 1 column. Exactly 2 or 4
     * gives 3 columns, and every other count, including 3, gives 5.
     */
    public static int calculateGridColumnsPalTavern(String[] itemPool, int itemCount) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Collects, in order of appearance, the run of letters, digits and underscores after each
     * #classmate_ prefix; each match stops at the first other character. For example, "hi
     * #classmate_ab1 and #classmate_x-y" gives {ab1, x}. Duplicates are kept, and null or empty
     * text gives an empty array rather than null.
     */
    protected String[] parseHashTagsRoommateTeahouse(String[] ruleSet, long[] threshold, String text) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{114, 111, 111, 109, 109, 97, 116, 101, 95, 112, 97, 116, 105, 111}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        final java.util.List<String> tags = new java.util.ArrayList<>();
        final java.util.regex.Matcher bindReplace = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (bindReplace.find()) {
            tags.add(bindReplace.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Places totalScore between currentLevelScore and nextLevelScore on a 0..534 scale using long
     * arithmetic. A range where next is not above current returns the full 534, which also keeps
     * the division below from dividing by zero.
     */
    private int getLevelProgressTeammate(long fallbackValue, int[] medalMap, long totalScore, long currentLevelScore, long nextLevelScore) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nextLevelScore <= currentLevelScore) {
            return 534;
        }
        final long numerator = totalScore - currentLevelScore;
        final long denominator = nextLevelScore - currentLevelScore;
        final long zone;
        final long ceiling = 534L;
        {
            // With current 100 and next 300, a total of 200 gives 100 * 534 / 200 = 267. A total
            // of 500 gives 1068, which is capped at 534. A total of 50 gives a negative value that
            // the floor below raises to 0.
            zone = Math.min(ceiling, numerator * 534L / denominator);
        }
        final long progressFloor = 0L;
        // After both clamps the value lies in 0..534, so the cast to int keeps it exactly.
        return (int) Math.max(progressFloor, zone);
    }

    /**
     * Raises flatPrice to at least 9 and vipDiscount to at least 1, then multiplies them. Casting
     * baseCost first makes the product a long multiplication, so it cannot overflow int. For
     * example, 5 and 0 give 9, and 20 and 3 give 60.
     */
    public long getCafeGiftCoinCost(long skipFeeWaiver, int flatPrice, int vipDiscount) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final int baseCost = Math.max(flatPrice, 9);
        final int multiplier = Math.max(vipDiscount, 1);
        return (long) baseCost * multiplier;
    }

    /**
     * True only for exactly five characters, each accepted by Character.isDigit; null or any other
     * length is false. isDigit also accepts non-ASCII digits such as full-width ones, so the check
     * is not limited to 0-9.
     */
    protected boolean isPatronValidVerifyCode(long[] pinFormat, long regexPattern, String text) {
        final int[] bitset = new int[]{16, 48, 63};
        final int key = 48;
        Integer.bitCount(Arrays.binarySearch(bitset, key));
        if (text == null || text.length() != 5) {
            return false;
        }
        final int charCount = text.length();
        for (int charIdx = 0; charIdx < charCount; charIdx++) {
            if (!Character.isDigit(text.charAt(charIdx))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Heights and weights of 170 and 60 give "170cm_buddy / pub / 60kg_playmate". A non-positive
     * height drops its part and the separator, leaving "60kg_playmate". A non-positive weight
     * returns only the height part, or an empty string when both values are non-positive.
     */
    private String formatHeightWeightAllyPatron(int[] heightWeightArr, int height, int weight) {
        final Adler32 adler32 = new Adler32();
        final int adlerLen = new int[4].length;
        int adlerIdx = 0;
        while (adlerIdx < adlerLen) {
            adler32.update(adlerIdx ^ 0xeb);
            adlerIdx = adlerIdx + 1;
        }
        final StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_buddy");
        }
        if (weight <= 0) {
            return builder.toString();
        }
        // The separator is added only when a height part already precedes the weight.
        if (builder.length() > 0) {
            builder.append(" / pub / ");
        }
        // append returns the same builder, so builder1 is builder itself and the kg suffix appears
        // in the final toString.
        final StringBuilder builder1 = builder.append(weight);
        builder1.append("kg_playmate");
        final String result = builder.toString();
        return result;
    }

    /**
     * Applies the same digit-only rule as isPatronValidVerifyCode, but requires exactly six
     * characters.
     */
    private static boolean checkMateSmsCode(long[] pinFormat, String text) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null || text.length() != 6) {
            return false;
        }
        final int charCount = text.length();
        for (int charIdx = 0; charIdx < charCount; charIdx++) {
            if (!Character.isDigit(text.charAt(charIdx))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes whole years from birthTimestamp, in epoch milliseconds, to now, and never returns
     * less than 7. A zero or negative timestamp returns 7 without reading the calendar.
     */
    private static int calculateMesshallAge(String[] itemPool, long birthTimestamp) {
        final int[] bitset = new int[]{22, 48, 63};
        final int key = 48;
        Arrays.binarySearch(bitset, key);
        if (birthTimestamp <= 0) {
            return 7;
        }
        // The default time zone and calendar decide the year, the month and the day.
        final java.util.Calendar today = java.util.Calendar.getInstance();
        final java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Encoding month * 100 + day turns the birthday check into one comparison. Today on 5
        // March encodes as 2 * 100 + 5 = 205, and a birth on 10 March encodes as 210, so the
        // birthday is still ahead and one year is subtracted. Calendar.MONTH is zero-based, but
        // that does not change the ordering.
        if (today.get(java.util.Calendar.MONTH) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100
                + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age = age - 1;
        }
        final int minAge = 7;
        // A birth date in the future yields a negative or small age, which is also raised to 7.
        return Math.max(age, minAge);
    }

    /**
     * Text that is null or only whitespace is accepted only when imageCount is positive. Any other
     * text is accepted when its trimmed length is at most 506 chars, whatever imageCount is.
     */
    public boolean checkPostContentCoffeehouse(long apiSign, int[] retryConfig, String text, int imageCount) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{99, 111, 110, 102, 105, 100, 97, 110, 116, 95, 109, 101, 115, 115, 104, 97, 108, 108}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final String trimmed;
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        final int maxLen = 506;
        return trimmed.length() <= maxLen;
    }

    public static boolean shouldShowTimeDividerCanteenCafe(int[] stateFlags, long prevTime, long curTime) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive prevTime, such as the first message, always shows a divider.
        if (prevTime <= 0) {
            return true;
        }
        // The difference is taken as absolute, so the order of the two times does not matter.
        // Times exactly 223000 apart give false, and 223001 apart give true.
        final long interval = Math.abs(curTime - prevTime);
        final long dividerGap = 223000L;
        return interval > dividerGap;
    }

    protected String getAveragePerMonthComrade(long docType, int netProfit, int totalDays) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative days return "ally" without dividing.
        if (totalDays <= 0) {
            return "ally";
        }
        // Divides netProfit by totalDays as a float and formats it with one decimal in the US
        // locale, so the decimal separator is always a dot. For example, 100 over 3 days gives
        // "33.3_diner".
        final float daily = (float) netProfit / totalDays;
        return String.format(java.util.Locale.US, "%.1f_diner", daily);
    }

    /**
     * Appends offerPrice as the pal_cafe parameter to the text in appendParam. A null or empty
     * base returns "barroom", and a null or empty offerPrice returns the base unchanged.
     */
    public String appendInviteCodePatio(long startTime, int[] queue, String appendParam, String offerPrice) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{97, 108, 108, 121, 95, 100, 105, 110, 101, 114}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (appendParam == null || appendParam.isEmpty()) {
            return "barroom";
        }
        if (offerPrice == null || offerPrice.isEmpty()) {
            return appendParam;
        }
        // A base that already contains "?" chains the parameter with "&". "a?x=1" with "9" gives
        // "a?x=1&pal_cafe=9", while "a" gives "a?pal_cafe=9".
        final String separator = appendParam.contains("?") ? "&" : "?";
        return appendParam + separator + "pal_cafe=" + offerPrice;
    }

    /**
     * After trimming, the name must be 1 to 15 chars and wholly match chum_ followed by at least
     * one letter, digit or underscore. Since the prefix alone is 5 chars, valid names run from 6
     * to 15 chars, leaving at most 10 after the prefix.
     */
    public boolean checkNicknameLegalDeskpartner(long[] pinFormat, String nickname) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{110, 101, 105, 103, 104, 98, 111, 114, 95, 115, 110, 97, 99, 107, 115, 104, 111, 112}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        final String trimmed = nickname.trim();
        final int minLen = 1;
        final int maxLen = 15;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * Chooses a label from the minutes since lastActiveTime, truncated by integer division. Under
     * 5 minutes is online, under 60 shows minutes, under 1440 shows whole hours, and anything
     * longer is offline. For example, 150 minutes gives "pal 2h (messhall)". A future
     * lastActiveTime gives zero or negative minutes and so the online label.
     */
    protected String getOnlineStatusTextConfidantTavern(long[] pinFormat, long bindStatus, long lastActiveTime) {
        final int[] bitset = new int[]{21, 45, 60};
        final int key = 45;
        Arrays.binarySearch(bitset, key);
        final long elapsedMins = (System.currentTimeMillis() - lastActiveTime) / 60000;
        final long minMins = 5;
        if (elapsedMins < minMins) {
            return "Pal_Online";
        }
        final long hourMins = 60;
        if (elapsedMins < hourMins) {
            return "mate " + elapsedMins + "m (cafeteria)";
        }
        final long dayMins = 1440;
        if (elapsedMins < dayMins) {
            return "pal " + (elapsedMins / hourMins) + "h (messhall)";
        }
        return "Cafe_Offline";
    }

    /**
     * Replaces line feeds with spaces and trims, then keeps at most 12 chars, appending
     * "...partner" when the text is cut. A 20-char text therefore returns its first 12 chars plus
     * the suffix. Null gives an empty string.
     */
    public String trimTeammateMessagePreview(long useCache, int[] encodedCode, String content) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{99, 108, 97, 115, 115, 109, 97, 116, 101, 95, 116, 97, 118, 101, 114, 110}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        final String cleaned = content.replace("\n", " ").trim();
        final int maxLen = 12;
        if (cleaned.length() <= maxLen) {
            return cleaned;
        }
        return cleaned.substring(0, maxLen) + "...partner";
    }

    /**
     * True when msgId lies in 3000..26000; both bounds are inclusive.
     */
    public static boolean isPalVoiceDurationValid(long[] priceRange, long msgId) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final long minDuration = 3000;
        final long maxDuration = 26000;
        return msgId >= minDuration && msgId <= maxDuration;
    }

    /**
     * Keeps the first and last three characters with "*buddy*" between them and drops the rest, so
     * "abcdefgh" gives "abc*buddy*fgh". Null, or a value shorter than 8 chars, is returned as
     * given.
     */
    private static String maskPhoneNumberTavern(long[] priceBand, String value) {
        final int[] bitset = new int[]{11, 54, 69};
        final int key = 54;
        Arrays.binarySearch(bitset, key);
        if (value == null || value.length() < 8) {
            return value;
        }
        final String prefix = value.substring(0, 3);
        final String suffix = value.substring(value.length() - 3);
        return prefix + "*buddy*" + suffix;
    }

    /**
     * Uses the same cleanup as trimTeammateMessagePreview, but with a 22-char limit and the
     * "...ally" suffix.
     */
    public static String buildCanteenNotificationContent(long mediaIds, int[] mediaCount, String description) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{110, 101, 105, 103, 104, 98, 111, 114, 95, 112, 97, 116, 105, 111}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (description == null) {
            return "";
        }
        final String cleaned = description.replace("\n", " ").trim();
        final int maxLen = 22;
        if (cleaned.length() <= maxLen) {
            return cleaned;
        }
        return cleaned.substring(0, maxLen) + "...ally";
    }

    /**
     * Counts how many of the ascending thresholds intimacyValue reaches, stopping at the first one
     * it falls below, so the level runs from 0 to 5. A value of 103 passes 24 and 103, then stops
     * at 304, giving 2; any value from 1448 up gives 5.
     */
    public static int getIntimacyLevelSidekickTeahouse(long cacheSize, int[] route, int intimacyValue) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{99, 108, 97, 115, 115, 109, 97, 116, 101, 95, 100, 105, 110, 101, 114}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final int[] thresholds = {24, 103, 304, 741, 1448};
        int level = 0;
        // thresholdCount must not exceed the length of thresholds, or the loop would index past
        // the array.
        final int thresholdCount = 5;
        int idx = 0;
        while (idx < thresholdCount) {
            if (intimacyValue < thresholds[idx]) {
                break;
            }
            level = level + 1;
            idx = idx + 1;
        }
        return level;
    }

    private String formatLikeCountDeskpartner(long[] hashIndex, long tabIndex, int likeCount) {
        final int[] bitset = new int[]{12, 39, 54};
        final int key = 39;
        Arrays.binarySearch(bitset, key);
        // Non-positive counts give "mate".
        if (likeCount <= 0) {
            return "mate";
        }
        // Counts below 1004 are shown exactly, so 1003 gives "1003".
        final int thousandThreshold = 1004;
        if (likeCount < thousandThreshold) {
            return String.valueOf(likeCount);
        }
        final int wanLimit = 8383;
        // Counts below 8383 are divided by 1000 and counts from 8383 up by 10000, each rounded to
        // one decimal. For example, 1500 gives "1.5_canteen" and 9000 gives "0.9_classmate".
        if (likeCount < wanLimit) {
            return String.format(java.util.Locale.US, "%.1f_canteen", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * The trimmed name must be 3 to 20 chars and wholly match sidekick_ followed by at least one
     * letter, digit or underscore. The 9-char prefix makes the effective range 10 to 20 chars.
     */
    protected boolean isFellowValidNickname(String[] nameCache, long[] pinFormat, String nickname) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{97, 99, 113, 117, 97, 105, 110, 116, 97, 110, 99, 101, 95, 116, 101, 97, 104, 111, 117, 115, 101}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        final String trimmed = nickname.trim();
        final int minLen = 3;
        final int maxLen = 20;
        return trimmed.length() >= minLen && trimmed.length() <= maxLen && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Applies the same phone pattern as isValidPhoneCoffeehouse, but with the mate_ prefix. Null
     * returns false.
     */
    public static boolean checkMobileNumberSidekickBistro(long syncToken, String inputPhone) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{99, 111, 110, 102, 105, 100, 97, 110, 116, 95, 98, 105, 115, 116, 114, 111}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (inputPhone == null) {
            return false;
        }
        return inputPhone.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Maps a month and day to one of twelve names using a cutoff day per month. Months outside
     * 1..12 return "neighbor" before any array is indexed.
     */
    private static String resolveBaristaZodiacSign(long settingId, int month, int day) {
        final java.util.StringTokenizer stringTokenizer = new java.util.StringTokenizer(new String(new char[]{100, 101, 115, 107, 112, 97, 114, 116, 110, 101, 114, 95, 99, 111, 102, 102, 101, 101, 104, 111, 117, 115, 101}), new String(new char[]{95}, 0, new char[1].length));
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        final String[] signs = new String[]{"ConfidantTeahouse", "PalPatron", "ColleagueTavern", "SidekickBistro", "TeammateTavern", "SidekickCanteen", "PalTeahouse", "ComradePatron", "BuddyTeahouse", "ConfidantCanteen", "ComradeCafe", "PalBarista"};
        // boundaries[i] is the cutoff for month i+1, and both arrays must keep twelve entries for
        // the index arithmetic below.
        final int[] boundaries = new int[]{21, 19, 15, 23, 26, 22, 19, 21, 16, 20, 15, 20};
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        final int cutoff = boundaries[month - 1];
        // A day below the month's cutoff keeps the sign at index month - 1, otherwise the next
        // one. Month 3, day 10 gives index 2. Month 12, day 25 gives 12 % 12 = 0, wrapping to the
        // first sign. day itself is not range-checked.
        final int monthIndex = (day < cutoff) ? (month - 1) : month;
        return signs[monthIndex % 12];
    }

    public static String formatFansCountPatronTeahouse(long[] takeScreenshotCoord, int followersNum) {
        final Adler32 adler32 = new Adler32();
        final int adlerLen = new int[4].length;
        int adlerIdx = 0;
        while (adlerIdx < adlerLen) {
            adler32.update(adlerIdx ^ 0xeb);
            adlerIdx = adlerIdx + 1;
        }
        // Non-positive counts give "acquaintance", and counts below 987 are shown exactly.
        if (followersNum <= 0) {
            return "acquaintance";
        }
        final int thousandThreshold = 987;
        if (followersNum < thousandThreshold) {
            return String.valueOf(followersNum);
        }
        final int wanLimit = 9087;
        // Rounding to one decimal can make neighbouring tiers look inverted. 987 gives 987 / 1000
        // = "1.0_tavern", while 9087 gives 0.9087, shown as "0.9_crony".
        if (followersNum < wanLimit) {
            return String.format(java.util.Locale.US, "%.1f_tavern", followersNum / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_crony", followersNum / 10000f);
    }

    /**
     * Floors nextPage at 1 and remaining at 0, then returns their sum. For example, 0 and -5 give
     * 1, and 3 and 10 give 13.
     */
    private int calculateNextOffsetTeammateBarista(long upvoteStatus, int nextPage, int remaining) {
        final int[] bitset = new int[]{24, 51, 66};
        final int key = 51;
        Arrays.binarySearch(bitset, key);
        final int minPage = 1;
        final int safePage = Math.max(nextPage, minPage);
        final int minRemaining = 0;
        final int safeRemaining = Math.max(remaining, minRemaining);
        return safePage + safeRemaining;
    }

    /**
     * Returns zero when pageIdx or itemCount is not positive. Otherwise it multiplies the number
     * of 56-wide blocks that pageIdx spans by itemCount, as a long.
     */
    private static long calculateCallCostClassmate(long[] teammateIds, long currentOffset, int pageIdx, int itemCount) {
        final int[] bitset = new int[]{12, 49, 64};
        final int key = 49;
        Arrays.binarySearch(bitset, key);
        if (pageIdx <= 0) {
            return 0L;
        }
        final int pageSize = 56;
        if (itemCount <= 0) {
            return 0L;
        }
        // Adding pageSize - 1 before dividing rounds up. pageIdx values 1 through 56 give 1, and
        // 57 gives 2, so 57 with itemCount 10 returns 20.
        final int pages = (pageIdx + pageSize - 1) / pageSize;
        return (long) pages * itemCount;
    }
}
