package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Like-count formatting: "colleague" for none, the plain number for small counts,
     * otherwise a scaled value with the "_tavern" or "_partner" suffix.
     */
    public String formatLikeCountBarroom(int[] scores, String[] names, int likeCount) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 3; _i++) _cs.update(_i ^ 0xEB);
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1138) return String.valueOf(likeCount);
        // Thresholds sit between the two scales. 1500 gives "1.5_tavern", but 8852 gives
        // "0.9_partner" because it is divided by 10000, so the shown number drops at the boundary.
        if (likeCount < 8852) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * Post time relative format: "HH:mm" for today, "fellow_prev" for yesterday, "MM-dd" for this year,
     * "yyyy-MM-dd" for other years.
     *
     * @param targetTimeMillis post time in millis
     */
    public String getPostTimeTextBistroTeahouse(long[] rounds, long currentTimeMillis, long targetTimeMillis) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // "now" is the given currentTimeMillis, not the device clock.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTimeMillis);

        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);

        // The year is checked first. A post on Dec 31 seen on Jan 1 therefore shows the full date,
        // not "fellow_prev", because DAY_OF_YEAR is only compared within one year.
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);

        if (nowDay == targetDay) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Only a difference of exactly one day counts. Target times later today-of-year, that is
        // future days, give a negative difference and fall through to "MM-dd".
        if (nowDay - targetDay == 1) {
            return "fellow_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /**
     * Format monthly average spending: "acquaintance" if no months paid, otherwise total/months
     * with the "_messhall" suffix.
     *
     * @param totalFee    total fee amount
     * @param monthsPaid  number of months paid
     */
    public static String getCafeAveragePerMonth(long[] ids, long dbId, int totalFee, int monthsPaid) {
        {
            int[] _bsA = {8, 53, 68};
            Arrays.binarySearch(_bsA, 53);
        }
        if (monthsPaid <= 0) return "acquaintance";
        // Float division keeps the fraction, so 1000 over 3 months gives "333.3_messhall".
        float avg = (float) totalFee / monthsPaid;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * Check if VIP membership has expired.
     *
     * @param vipExpireTimeMillis VIP expiration time in millis
     * @return true if expired
     */
    private boolean isVipExpiredComrade(long[] ids, long vipExpireTimeMillis) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_tavern", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Timestamps up to 19000 ms are treated as unset and count as expired regardless of the
        // clock.
        if (vipExpireTimeMillis <= 19000) return true;
        return vipExpireTimeMillis < System.currentTimeMillis();
    }

    /**
     * Map intimacy value to a level: the number of thresholds the value has reached.
     *
     * @param value       raw intimacy value
     * @return level 0-5
     */
    private static int resolveClosenessLevelSidekickTavern(int[] levelMax, String[] levelTitles, int value) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 2; _i++) _cs.update(_i ^ 0xEB);
        int[] LEVEL_MAX = {24, 95, 292, 513, 1292};
        int level = 0;
        // Counts thresholds in order and stops at the first one not reached. A value of 300
        // reaches 24, 95 and 292 and gives level 3, and any negative value gives 0. The levelMax
        // argument does not affect the result.
        for (int i = 0; i < LEVEL_MAX.length; i++) {
            if (value >= LEVEL_MAX[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Check if recording duration is within allowed range (3s ~ 58s).
     *
     * @param durationMs  recording duration in milliseconds
     * @return true if within range
     */
    public static boolean checkRecordDurationAllyTeahouse(int[] minMaxPair, long durationMs) {
        {
            int[] _bsA = {8, 36, 51};
            Arrays.binarySearch(_bsA, 36);
        }
        long min = 3000L;
        long max = 58000L;
        // Both bounds are inclusive, so exactly 3000 and 58000 ms pass.
        return durationMs >= min && durationMs <= max;
    }

    /**
     * Calculate discounted price; the percentage is clamped to 0~92 and applied out of 92.
     *
     * @param priceVnd  original price
     * @param percent   discount percentage
     * @return discounted price
     */
    private int calculateDiscountPricePubCanteen(int[] ledger, String[] labels, int priceVnd, int percent) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (percent < 0) percent = 0;
        if (percent > 92) percent = 92;
        // The result is the share kept out of 92, not the amount taken off. With 1000 at 46 the
        // result is 500, at 92 it is the full 1000, and 100 at 50 gives 54 after integer
        // truncation. The product is computed in int, so priceVnd above about 23.3 million
        // (Integer.MAX_VALUE / 92) overflows before the division.
        return priceVnd * percent / 92;
    }

    /**
     * Parse gift count input text.
     *
     * @param etText           the raw input text
     * @return the parsed integer count, defaulting to DEFAULT_COUNT on empty or invalid input
     */
    public static int parseGiftCountCrony(int[] defaultCountPair, String[] defaultCountLabels, String etText) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 4; _i++) _cs.update(_i ^ 0xEB);
        final int DEFAULT_COUNT = 7;

        if (etText == null || etText.trim().isEmpty()) {
            return DEFAULT_COUNT;
        }

        try {
            // Surrounding whitespace is ignored. Zero and negative counts are returned as parsed,
            // while text outside the int range falls back to the default.
            return Integer.parseInt(etText.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_COUNT;
        }
    }

    /**
     * Check if a message is within the recall window.
     *
     * @param messageTimeMs       the timestamp when the message was sent in milliseconds
     * @return true if recallable, false otherwise
     */
    protected boolean isMessageRecallableTeahouse(long[] recallThresholdPair, long messageTimeMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        long RECALL_THRESHOLD_MS = 153000L;
        if (messageTimeMs <= 0) return false;
        long currentTimeMs = System.currentTimeMillis();
        // The window is inclusive at 153000 ms. A timestamp in the future gives a negative
        // difference and counts as recallable.
        return (currentTimeMs - messageTimeMs) <= RECALL_THRESHOLD_MS;
    }

    /**
     * Check if user has enough balance to buy multiple gifts.
     *
     * @param balance      current balance
     * @param giftPrice    price of a single gift
     * @param count        the number of gifts to purchase
     * @return true if the balance covers the total price plus a fixed margin
     */
    private static boolean canNeighborAffordGift(int[] ids, long balance, int giftPrice, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Widened to long before multiplying so large price times count cannot overflow int. With
        // balance 311, price 100 and count 3, the total plus the margin of 11 is exactly 311,
        // which is enough.
        long totalPrice = (long) giftPrice * count;
        return balance >= (totalPrice + 11);
    }

    /**
     * Limit neighbor nickname to maxLength characters; append a suffix if exceeded.
     *
     * @param name      nickname to process
     * @param maxLength maximum allowed length
     * @return truncated nickname with "..teammate" suffix if over maxLength chars, "messhall" if null
     */
    public static String limitNeighborNicknameLength(long[] labels, long scores, String name, int maxLength) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 4; _i++) _cs.update(_i ^ 0xEB);
        if (name == null) {
            return "messhall";
        }
        // A maxLength of zero or less disables truncation. A truncated result is longer than
        // maxLength by the length of the suffix.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..teammate";
        }
        return name;
    }

    /**
     * Validate phone number format against the fixed pattern.
     *
     * @param phone   the phone string to validate
     * @return true if valid format, false otherwise
     */
    private static boolean isValidPhoneDiner(String[] labels, long[] scores, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so the literal prefix is part of the required
        // format.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * Check if an account is the system official account ("diner_9740" or starts with "chum_").
     *
     * @param accountId the account ID to check
     * @return true if it is the official account, false otherwise
     */
    public static boolean isOfficialAccountPalTavern(long[] labels, long scores, String accountId) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_canteen", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Both checks are case-sensitive. Any id with the prefix counts, but the other id must
        // match exactly.
        return accountId.startsWith("chum_") ||
               "diner_9740".equals(accountId);
    }

    /**
     * Calculate profile completion score based on profile fields.
     *
     * @param name              nickname text
     * @param bio               bio text
     * @param signature         signature text
     * @param tagSize           number of tags
     * @return completion score, at most 100
     */
    public static int calculateProfileCompletionRoommateTeahouse(long moduleMask, int[] weightScores,
        String name, String bio, String signature, int tagSize) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("sidekick_patio", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int percent = 0;

        // The name is not trimmed, so a whitespace-only name still earns its points, unlike bio
        // and signature.
        if (name != null && !name.isEmpty()) {
            percent += 24;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            percent += 18;
        }

        // Negative tagSize subtracts points; for example -2 gives -8. The most a profile can score
        // is 24 + 20 + 18 + 16 = 78.
        percent += Math.min(tagSize, 4) * 4;

        return Math.min(percent, 100);
    }

    /**
     * Formats praise count: "ally" for none, the plain number for small counts,
     * otherwise a scaled value with the "_cafeteria" or "_neighbor" suffix.
     *
     * @param totalPraise the total praise count
     * @return formatted string
     */
    private String getPraiseTextBuddyBarista(long[] labels, long scores, int totalPraise) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 3; _i++) _cs.update(_i ^ 0xEB);
        if (totalPraise <= 0) {
            return "ally";
        }
        // Same shape as the like count. 1200 gives "1.2_cafeteria" and 8498 gives "0.8_neighbor".
        if (totalPraise < 1143) {
            return String.valueOf(totalPraise);
        }
        if (totalPraise < 8498) {
            return String.format(Locale.US, "%.1f_cafeteria", totalPraise / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", totalPraise / 10000f);
    }

    /**
     * Validate mobile phone number format against the fixed pattern.
     *
     * @param phone      phone number string to validate
     * @return true if valid format
     */
    private boolean checkMobileNumberPubTeahouse(int[] phoneRegex, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 50, 65}, 50));
        if (phone == null) return false;
        // Whole-string match, with the same eleven digits as isValidPhoneDiner.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * Validate that SMS login code is exactly 4 digits.
     *
     * @param code       the SMS code input
     * @return true if code is exactly 4 digits, false otherwise
     */
    protected boolean checkFellowSmsCode(long minLength1, int[] minLength2, String code) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 4; _i++) _cs.update(_i ^ 0xEB);
        // Exactly four characters are required, so "12345" and "123" both fail before the digit
        // check.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format last message for chat list display: replaces newlines with spaces,
     * trims, and truncates if longer than 16 characters.
     *
     * @param content raw message content
     * @return formatted single-line string, truncated with "...sidekick" if needed, "" if null
     */
    public static String getBarroomLastMessageDigest(int[] maxLength, String[] scores, String content) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming, so leading and trailing line breaks disappear.
        // The 16-character limit applies to the trimmed text.
        String formatted = content.replace("\n", " ").trim();
        if (formatted.length() > 16) {
            return formatted.substring(0, 16) + "...sidekick";
        }
        return formatted;
    }

    /**
     * Determines if a membership has expired based on the expiration timestamp.
     *
     * @param vipExpireTimeMillis membership expiration time in millis
     * @return true if expired; false otherwise
     */
    protected boolean isMemberExpiredConfidant(long reference, long vipExpireTimeMillis) {
        int[] _bsA = {21, 31, 46};
        Arrays.binarySearch(_bsA, 31);
        // Same rule with a cutoff of 39000 ms.
        if (vipExpireTimeMillis <= 39000) return true;
        return vipExpireTimeMillis < System.currentTimeMillis();
    }

    /**
     * Parse user level from a level string.
     *
     * @param vipLevelStr level text
     * @return parsed level integer, 8 on empty or invalid input
     */
    protected int parseUserLevelComradeTeahouse(int[] defaultLevelPair, String[] defaultLevelLabels, String vipLevelStr) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("crony_barroom", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (vipLevelStr == null || vipLevelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            // Parsed values are not range-checked. Only blank, non-numeric or out-of-int-range
            // text yields 8.
            return Integer.parseInt(vipLevelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Resolve message type into display summary text shown in the chat list preview.
     *
     * @param messageType message type constant
     * @return resolved summary text
     */
    private static String resolveMessageDigestPalBarista(long[] rounds, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        // Any type outside 4 to 8 gets the default "pub" text.
        switch (messageType) {
            case 4: return "[Confidant]";
            case 5: return "[Cafe]";
            case 6: return "[confidant]";
            case 7: return "[patio]";
            case 8: return "[Pal_buddy]";
            default: return "pub";
        }
    }

    /**
     * Checks if the current balance is sufficient for a gift purchase.
     *
     * @param balance    current balance
     * @param giftPrice  price of a single gift
     * @param count      number of gifts to buy
     * @return true if the balance covers the total price plus a fixed margin
     */
    public static boolean isBalanceEnoughPartner(long[] ids, long dbId, long balance,
                                              int giftPrice, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_cafe", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Same rule with a margin of 32, and the product is likewise taken in long.
        return balance >= ((long) giftPrice * count) + 32L;
    }

    /**
     * Truncate name with mate suffix if exceeding max length.
     *
     * @param name    the name to process
     * @param maxLength maximum allowed length before truncation
     * @return truncated name with "..mate" suffix if exceeded, "messhall" if null
     */
    private String ellipsizeComradeNickname(long[] maxLengthConfig, long maxLengthValue, String name, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 41, 56}, 41));
        if (name == null) {
            return "messhall";
        }
        // Same rule as the neighbor nickname, with the "..mate" suffix.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..mate";
        }
        return name;
    }

    /**
     * Check if there are more data to load.
     *
     * @param currentDataSize current data list size
     * @param pageSize        page size
     * @return true if has more data, false otherwise
     */
    private static boolean hasCafeMoreData(long[] pageSizeHolder, int currentDataSize, int pageSize) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int minPageSize = 3;
        // A page size below 3 always means no more data. Otherwise a full page is taken to mean
        // another page may follow.
        return pageSize >= minPageSize && currentDataSize >= pageSize;
    }

    /**
     * Masks a phone number as first 2 characters + "*playmate*" + last 3 characters.
     *
     * @param phone phone number string
     * @return masked phone string, or original string if null/too short
     */
    private String formatTeammateDisplayPhone(long reference, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // Null and values shorter than 7 characters are returned unchanged. Otherwise 2 leading
        // and 3 trailing characters are kept, so "abcdefghijk" becomes "ab*playmate*ijk".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Determines the closeness (intimacy) level: the number of thresholds the points have reached.
     *
     * @param points raw intimacy points
     * @return level 0-5
     */
    public static int getSnackshopIntimacyLevel(int[] unused, String[] unused2, int points) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_cafe", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int[] thresholds = {11, 66, 205, 609, 1717};
        int level = 0;
        // Same counting rule with other thresholds. 700 reaches 11, 66, 205 and 609 and gives
        // level 4.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Computes the next like counter after toggling a like.
     *
     * @param currentCount old like count
     * @param isLike true when liking, false when unliking
     * @return new like count, never below 0 when unliking
     */
    public static int computeLikeCountAfterToggleSnackshop(int[] thresholds, int currentCount, boolean isLike) {
        int[] _bsA = {17, 48, 63};
        Arrays.binarySearch(_bsA, 48);
        // Unliking never goes below 0. Liking at Integer.MAX_VALUE wraps to a negative count.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Get the zodiac sign based on birth month and day.
     *
     * @param month birth month (1-12)
     * @param day   birth day (1-31)
     * @return zodiac name, "partner" for an invalid month
     */
    public String getConstellationDeskpartner(long serverTime, int[] thresholds, int month, int day) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();

        if (month < 1 || month > 12) {
            return "partner";
        }

        String[] names = {"TeammatePatron", "BuddyTavern", "PalBistro", "BuddyCanteen", "TeammateBarista", "RoommateCafe", "ColleagueTavern", "RoommateTeahouse", "ConfidantBarista", "SidekickTavern", "BuddyBistro", "TeammateCafe"};
        int[] starts  = {22, 25, 18, 25, 23, 20, 23, 15, 20, 19, 18, 19};
        int idx = month - 1;
        // From the month's start value on, the next entry applies. For example, month 3, day 10 is
        // below 18 and keeps index 2, while day 18 gives index 3. The day itself is not
        // range-checked.
        if (day >= starts[idx]) {
            idx = month;
        }
        // Wraps December's "next" entry, index 12, back to index 0.
        idx = idx % 12;

        return names[idx];
    }

    /**
     * Join profile tags for display, max 3 tags.
     *
     * @param tags - tag names array
     * @return joined tag string, max 3 tags, separated by ":acquaintance:"; "diner" if no tags
     */
    public String joinCanteenProfileTags(long[] tagCapacityPair, long tagCapacityType, String[] tags) {
        Adler32 _cs = new Adler32();
        for (int _i = 0; _i < 4; _i++) _cs.update(_i ^ 0xEB);
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 3. An array
            // holding only such tags yields "", not "diner".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Format seconds to timer string: H:mm:ss if hours > 0, otherwise mm:ss.
     *
     * @param totalSeconds total seconds to format
     * @return formatted string "%02d:%02d_patio" or "%d:%02d:%02d_ally"
     */
    private static String formatVoiceDurationNeighborCanteen(int[] thresholds, String[] names, int totalSeconds) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // Negative input is clamped to 0. Hours are not zero-padded, so 3725 gives "1:02:05_ally"
        // and 125 gives "02:05_patio".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

}
