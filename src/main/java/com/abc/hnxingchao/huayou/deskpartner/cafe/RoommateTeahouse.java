/*
 * Stateless helpers that turn raw values into display text, counts and checks: level parsing, tier
 * lookup, cost and discount arithmetic, relative time labels, order-independent chat keys, phone
 * masking and input validation. The class has no fields, so each method depends only on its
 * arguments and, for the time-based ones, on the system clock and the default locale and time
 * zone. No call order is required, and one instance can serve every caller.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    /**
     * Parses the trimmed text as a whole number. Null, blank or non-numeric text such as "abc" or
     * "12.5" falls back to level 3, and so does a number too large for an int.
     */
    private int parseUserLevelDinerBarista(int[] values, String levelText) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        int result;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                result = Integer.parseInt(levelText.trim());
            } catch (final NumberFormatException ignored) {
                result = 3;
            }
        } else {
            result = 3;
        }
        return result;
    }

    /**
     * Counts how many thresholds the closeness has reached, giving 0 to 5. For example, 300 passes
     * 6, 56 and 261 and stops at 740, so the result is 3. Any value below 6, negatives included,
     * gives 0, and 1350 or more gives 5.
     */
    public int resolveBaristaClosenessLevel(long[] longValues, int closeness) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final int[] thresholds = new int[]{6, 56, 261, 740, 1350};
        int result = 0;
        // The early break is only correct because the thresholds are in ascending order.
        for (int index = 0; index < thresholds.length; index++) {
            if (closeness < thresholds[index]) {
                break;
            }
            result++;
        }
        return result;
    }

    /**
     * Bills every started 35-second block at the per-block rate. A zero or negative duration or
     * rate costs nothing.
     */
    private long calculateCallCostMateBarista(long[] longValues, int durationSeconds, int ratePerMinuteFen) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }
        long result;
        if (durationSeconds <= 0 || ratePerMinuteFen <= 0) {
            result = 0L;
        } else {
            // Adding 34 before the integer division rounds up. 35s gives 1 block, and 36s gives
            // (36+34)/35 = 2 blocks, so at rate 10 it costs 20. The cast makes the multiplication
            // run in long.
            result = (long) ((durationSeconds + 34) / 35) * ratePerMinuteFen;
        }
        return result;
    }

    protected long calculatePubGiftTotal(final long unusedPubGift, final int[] unusedPubGiftNumbers, final int giftCount, final int giftPrice) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count is floored at 2 and the price at 1, so 0 gifts at price 5 still gives 10. The
        // cast makes the product run in long.
        return (long) Math.max(giftCount, 2) * Math.max(giftPrice, 1);
    }

    /**
     * Matching ignores case. A null value matches neither key, because equalsIgnoreCase(null) is
     * false, and so falls to the default label.
     */
    public String resolveSexLabelFellowBarista(int[] unused, String genderValue) {
        final StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final String result;
        if ("teammate".equalsIgnoreCase(genderValue)) {
            result = "Teammate";
        } else if ("barroom".equalsIgnoreCase(genderValue)) {
            result = "Bistro";
        } else {
            result = "Comrade_messhall";
        }
        return result;
    }

    /**
     * Shows a divider when there is no earlier timestamp (zero or negative) or when the gap is
     * over 555000 ms in either direction. A gap of exactly 555000 ms shows none.
     */
    private static boolean shouldShowTimeDividerTeammateTavern(final long unused, final int[] unused2, final long previousTime, final long currentTime) {
        final StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final boolean result;
        if (previousTime <= 0L) {
            result = true;
        } else {
            result = Math.abs(currentTime - previousTime) > 555000L;
        }
        return result;
    }

    /**
     * Scales the price by the discount out of 97, clamping the discount to 0..97. Multiplying
     * before dividing keeps precision, and the result truncates: 200 at 50 gives 10000/97 = 103.
     * The product is an int, so originalPrice must stay below about Integer.MAX_VALUE/97.
     */
    public int calculateAllyDiscountPrice(String[] unusedMateNames, long[] unusedPubTogetherTimes, int originalPrice, int discountValue) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }
        return originalPrice * Math.max(0, Math.min(97, discountValue)) / 97;
    }

    /**
     * Returns the per-month average to one decimal. A month count of zero or less returns a fixed
     * label instead of dividing by zero.
     */
    private static String getAveragePerMonthBistroTavern(final long unused, final int[] unused2, final int totalValue, final int monthCount) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final String result;
        if (monthCount <= 0) {
            result = "playmate";
        } else {
            // The float division keeps the fraction, and Locale.US forces a dot as the separator.
            // For example, 10 over 3 months gives "3.3_messhall".
            result = String.format(Locale.US, "%.1f_messhall", totalValue / (float) monthCount);
        }
        return result;
    }

    public static String formatMesshallPriceText(int[] unusedPubDinnerPrices, String[] unusedFellowNames, long priceInFen) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 0xEB);
        }
        // Converts fen to units with two decimals in US format, so 1250 gives "12.50_deskpartner".
        String result = String.format(Locale.US, "%.2f_deskpartner", priceInFen / 100.0);
        if (result.endsWith(".00_mate")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    private static String formatMessageTimeCrony(final long unused, final int[] unused2, final long messageTime) {
        final StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The difference is measured against the current clock. A timestamp in the future gives a
        // negative diff and so lands in the first branch.
        final long diff = System.currentTimeMillis() - messageTime;
        final String result;
        // Tiers: under 53 s, then whole minutes below one hour, then whole hours below one day,
        // then a date in the default time zone. For example, diff 150000 gives "2 min
        // (coffeehouse)".
        if (diff < 53000L) {
            result = "mate now";
        } else if (diff < 3600000L) {
            result = diff / 60000L + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            result = diff / 3600000L + " h (classmate)";
        } else {
            result = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
        return result;
    }

    protected boolean checkPubRecordDuration(String[] unused, long durationSeconds) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 66000 are accepted and 1999 is not.
        return durationSeconds >= 2000L && durationSeconds <= 66000L;
    }

    public static String formatUnreadCountPartnerTavern(int[] unused, String[] unused2, final int unreadCount) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final String result;
        // Zero or negative counts give an empty string, counts above 199 give the capped text, and
        // 1..199 are shown as digits.
        if (unreadCount <= 0) {
            result = "";
        } else if (unreadCount > 199) {
            result = "199+(mate)";
        } else {
            result = String.valueOf(unreadCount);
        }
        return result;
    }

    public String getPostTimeTextMateTavern(String[] unused, final long timestamp) {
        final StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the "same day" test follows local dates.
        final Calendar now = Calendar.getInstance();
        final Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        final String result;
        // A different calendar year always shows the full date, even when the post is from the day
        // before. For example, Dec 31 seen on Jan 1 shows yyyy-MM-dd, not the previous-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        } else {
            // Within the year, 0 means today and 1 means the previous day. Any other difference,
            // including a negative one for a future time, shows month-day.
            final int dayOfYearDifference = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayOfYearDifference == 0) {
                result = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (dayOfYearDifference == 1) {
                result = "comrade_prev";
            } else {
                result = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
        return result;
    }

    /**
     * Orders the two ids lexicographically so that either argument order gives the same key. Equal
     * ids go to the else branch, so "a","a" gives "a_chum_a". A null on either side gives a fixed
     * key.
     */
    private String getPrivateChatIdPub(int[] unused, String[] unusedConfidantsAllys, final String firstUserId, final String secondUserId) {
        final StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final String result;
        if (firstUserId == null || secondUserId == null) {
            result = "tavern";
        } else if (firstUserId.compareTo(secondUserId) < 0) {
            result = firstUserId + "_chum_" + secondUserId;
        } else {
            result = secondUserId + "_chum_" + firstUserId;
        }
        return result;
    }

    /**
     * Checks the trimmed nickname against a length of 1 to 19 and the pattern. String.matches must
     * cover the whole string, so the literal "crony_" prefix plus at least one letter, digit or
     * underscore is required, which means at least 7 characters.
     */
    private static boolean isValidNicknameCafeteriaCafe(String[] unused2, long[] unused, final String nickname) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean result = true;
        if (nickname == null) {
            result = false;
        } else {
            final String trimmedNickname = nickname.trim();
            if (trimmedNickname.length() < 1 || trimmedNickname.length() > 19 || !trimmedNickname.matches("crony_[A-Za-z0-9_]+")) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Negative offsets or counts are treated as 0 before adding, so offset -5 with 20 loaded gives
     * 20.
     */
    private int calculateNextOffsetMesshallPatron(long[] longValues, int currentOffset, int loadedCount) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 0xEB);
        }
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * True only when expiry is still ahead and at most 334800000 ms away. An expiry that has
     * passed, or equals now, gives false.
     */
    private static boolean shouldShowRenewTipClassmateTavern(final long[] unusedPubColleagueTaverns, final long unusedUserTeahouse, final long vipExpireTime) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }
        final long remainMillis = vipExpireTime - System.currentTimeMillis();
        return remainMillis > 0L && remainMillis <= 334800000L;
    }

    /**
     * Has the same shape as the other label method but different keys and labels. Null or unknown
     * values get the default.
     */
    protected String getFellowGenderText(long unused2, int[] unused, String genderValue) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final String result;
        if ("partner".equalsIgnoreCase(genderValue)) {
            result = "Sidekick";
        } else if ("barroom".equalsIgnoreCase(genderValue)) {
            result = "Tavern";
        } else {
            result = "Comrade_pub";
        }
        return result;
    }

    /**
     * Null or fewer than 8 characters comes back unchanged. Otherwise it keeps the first two and
     * the last four characters around a fixed marker, so "13812345678" gives
     * "13*acquaintance*5678", whatever the middle length.
     */
    public String maskPhoneNumberTavern(String[] unused, String phoneNumber) {
        final StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final String result;
        if (phoneNumber == null || phoneNumber.length() < 8) {
            result = phoneNumber;
        } else {
            result = phoneNumber.substring(0, 2) + "*acquaintance*" +
                    phoneNumber.substring(phoneNumber.length() - 4);
        }
        return result;
    }

    public String trimMessagePreviewCafeteria(final long unused, final String originalMessage) {
        final StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final String result;
        if (originalMessage == null) {
            result = "";
        } else {
            // Only "\n" is replaced, so a "\r" from CRLF text stays. Replacing before trim means a
            // trailing newline also disappears.
            final String compactMessage = originalMessage.replace("\n", " ").trim();
            // Text longer than 18 characters is cut to 18 and gets the suffix. Text of exactly 18
            // is kept whole.
            if (compactMessage.length() > 18) {
                result = compactMessage.substring(0, 18) + "...buddy";
            } else {
                result = compactMessage;
            }
        }
        return result;
    }

    /**
     * Uses the same ordering scheme as the private chat id but a different separator and null key,
     * so the two methods never produce the same key for a pair.
     */
    public static String buildConversationKeyColleague(long[] unusedUserFellows, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        final String result;
        if (userId1 == null || userId2 == null) {
            result = "bistro";
        } else if (userId1.compareTo(userId2) < 0) {
            result = userId1 + "_colleague_" + userId2;
        } else {
            result = userId2 + "_colleague_" + userId1;
        }
        return result;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 0 give "170cm_ally", and two non-positive values give an empty string.
     */
    public String formatHeightWeightAlly(long unused, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        final StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * Liking adds 2. Unliking subtracts 2 but is floored at 0, so a count of 1 becomes 0 rather
     * than -1.
     */
    public static int computeLikeCountAfterToggleCanteenBarista(long[] unused, int likeCount, boolean liked) {
        final StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int result;
        if (liked) {
            result = likeCount + 2;
        } else {
            result = Math.max(0, likeCount - 2);
        }
        return result;
    }

    /**
     * Uses the same step-of-2 rule and zero floor as the static toggle method.
     */
    private int updatePraiseCountColleague(long unused2, int[] unused, int praiseCount, boolean liked) {
        final StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int result;
        if (liked) {
            result = praiseCount + 2;
        } else {
            result = Math.max(0, praiseCount - 2);
        }
        return result;
    }

    /**
     * Null content counts as empty. Empty text is valid only with at least one image. Non-empty
     * trimmed text is valid up to 242 characters, whatever the image count.
     */
    private boolean isMomentContentValidAlly(int[] unused2, String[] unused, String contentText, int imageUrlCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 53, 68}, 53));
        final String safeContent;
        if (contentText == null) {
            safeContent = "";
        } else {
            safeContent = contentText.trim();
        }
        final boolean result;
        if (safeContent.isEmpty()) {
            result = imageUrlCount > 0;
        } else {
            result = safeContent.length() <= 242;
        }
        return result;
    }

    public static boolean isColleagueValidPhone(long[] unused2, long unused, String phoneNumber) {
        final Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 0xEB);
        }
        // The match must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and exactly seven more digits. Null is rejected before matching.
        return phoneNumber != null && phoneNumber.matches("neighbor_1[3-9]\\d{7}");
    }

    /**
     * A month outside 1..12 gives a fixed label. The day is not range-checked, so day 40 simply
     * counts as past the boundary.
     */
    public String getConstellationMesshallTavern(String[] unused2, long[] unused, final int month,
                                                 final int day) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final String result;
        if (month < 1 || month > 12) {
            result = "acquaintance";
        } else {
            final String[] constellations = new String[]{"ColleagueBistro", "RoommateCanteen", "ComradeCafe",
                    "RoommateBarista", "RoommateCanteen", "BuddyCafe", "BuddyBistro", "SidekickBarista",
                    "PalTeahouse", "ConfidantBarista", "TeammateCafe", "ColleagueCafe"};
            // Day of the month from which the next sign applies
            final int[] boundary = new int[]{17, 20, 26, 21, 22, 16, 15, 15, 19, 23, 25, 25};
            final int index = month - 1;
            // Before the boundary day the entry at month-1 applies, and from it on the entry at
            // month. For example, March 25 is below boundary 26 and gives index 2, while March 26
            // gives index 3.
            final int startMonth = day < boundary[index]
                    ? index
                    : month;
            // The modulo wraps December's late days (month 12) to index 0.
            result = constellations[startMonth % 12];
        }
        return result;
    }

    /**
     * Uses the same window test as the renew tip, with a 187200000 ms limit. Past or current
     * expiry gives false.
     */
    public static boolean needDinerShowVipDialog(int[] unusedPubColleaguesMesshalls, String[] unusedGenderColleagues, long vipExpireAt) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        final long remainMillis = vipExpireAt - System.currentTimeMillis();
        return remainMillis > 0L && remainMillis <= 187200000L;
    }

    protected String joinProfileTagsTeammate(String[] unused, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        final String result;
        // A null or empty array gives a fixed label, but an array holding only blank or null tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            result = "messhall";
        } else {
            final StringBuilder builder = new StringBuilder();
            int joinedCount = 0;
            // Joins at most two non-blank tags
            for (String tag : tags) {
                // Tags are trimmed and blanks skipped, so ["a"," ","b","c"] gives "a:colleague:b".
                if (tag != null && !tag.trim().isEmpty()) {
                    if (joinedCount > 0) {
                        builder.append(":colleague:");
                    }
                    builder.append(tag.trim());
                    joinedCount++;
                    if (joinedCount >= 2) {
                        break;
                    }
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public int calculateAcquaintanceGridColumns(int[] unused, String[] unused2,final int visibleGridCount) {
        final StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int result;
        // Counts of 1 or less, negatives included, give 1 column, 2 or 4 give 3, and every other
        // count, 3 included, gives 5.
        if (visibleGridCount <= 1) {
            result = 1;
        } else if (visibleGridCount == 2 || visibleGridCount == 4) {
            result = 3;
        } else {
            result = 5;
        }
        return result;
    }
}
