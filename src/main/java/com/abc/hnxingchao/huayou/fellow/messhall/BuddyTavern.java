/*
 * Turns raw numbers, strings and timestamps into display labels and yes/no checks. It buckets
 * counts into text, tests nicknames, codes and durations against fixed limits, and does small sums
 * for page offsets, percentages, prices and balances. Every method stands alone: none calls
 * another, no state is shared, and no call order is needed. Several methods take parameters they
 * never read. Some results depend on the system clock, the default time zone or the default
 * locale.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so each result comes only from the arguments, the current time and the default
 * locale or time zone.
 */
public class BuddyTavern {

    protected int calculateNextOffsetBistroBarista(long[] pageIndices, long previousFetchedSequence, int offset, int fetchStep) {
        Adler32 adler32 = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler32.update(i ^ 235);
        }

        // Negative inputs count as zero before the sum, so offset -5 with step 20 gives 20; two
        // large positive values can still wrap past Integer.MAX_VALUE.
        int n = Math.max(offset, 0);
        int n2 = Math.max(fetchStep, 0);
        return n + n2;
    }

    private static String formatFansCountPubCafe(long currentSequence, int fansCount) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("confidant_teahouse", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        // Zero and negative counts get a fixed label, and counts up to 975 print as plain digits.
        // Locale.US keeps the decimal point as a dot.
        if (fansCount <= 0) {
            return "comrade";
        } else if (fansCount < 976) {
            return String.valueOf(fansCount);
        } else {
            // The divisor switches from 1000 to 10000 at 11794. So 976 gives "1.0_tavern", 11793
            // gives "11.8_tavern", and 11794 gives "1.2_colleague".
            return fansCount < 11794 ? String.format(Locale.US, "%.1f_tavern", (float)fansCount / 1000.0F) : String.format(Locale.US, "%.1f_colleague", (float)fansCount / 10000.0F);
        }
    }

    public static boolean isValidNicknameBistro(long previousFetchedSequence, String nickname) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("sidekick_messhall", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }


        if (nickname == null) {
            return false;
        } else {
            // Trimming first means leading or trailing spaces neither count toward the length nor
            // break the pattern. matches() must cover the whole string, and the 9-character prefix
            // plus at least one more character means only trimmed lengths of 10 or 11 pass.
            String trimmed = nickname.trim();
            return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
        }
    }

    protected int getIntimacyLevelBarroom(long[] previousCursor, int intimacyValue) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        // The thresholds must stay ascending, because the loop stops at the first one the value
        // does not reach. For example, 100 passes 21 and 80, then fails 227, giving level 2; the
        // result ranges from 0 to 5, and negative values give 0.
        int[] thresholds = new int[]{21, 80, 227, 707, 1755};
        int level = 0;

        for(int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; ++i) {
            ++level;
        }

        return level;
    }

    private boolean shouldShowRenewTipClassmate(int[] previousFetchedSequence, long maxSequenceResult) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        long now = System.currentTimeMillis();
        // maxSequenceResult is read as an epoch-millisecond deadline. It is true only while the
        // deadline is still ahead and at most 100,800,000 ms away, so a deadline already past, or
        // equal to now, gives false.
        long remaining = maxSequenceResult - now;
        return remaining > 0L && remaining <= 100800000L;
    }

    private static boolean isConfidantOfficialAccount(String[] verifiedUserIds, String accountId) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        // Null or empty ids are rejected before any string test. After that, either the prefix or
        // the single exact id is enough, and the array argument is not consulted.
        if (accountId != null && !accountId.isEmpty()) {
            if (accountId.startsWith("chum_")) {
                return true;
            }

            if ("patio_7199".equals(accountId)) {
                return true;
            }

        }
        return false;
    }

    public static boolean checkSmsCodeNeighborCafe(long[] pageIndices, String smsCode) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        boolean valid = false;
        // The code must be exactly four characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits, so those pass as well.
        if (smsCode != null && smsCode.length() == 4) {
            for(int i = 0; i < smsCode.length(); ++i) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }

        return valid;
    }

    public String buildThumbnailUrlTeahouseBarista(long previousCursor, String originalImageUrl, int targetWidth) {
        int[] scales = new int[]{19, 59, 74};
        int secret = Arrays.binarySearch(scales, 59);
        Integer.bitCount(secret);

        // Bad input comes back unchanged, so a null URL stays null rather than becoming a string.
        if(originalImageUrl == null || originalImageUrl.isEmpty() || targetWidth <= 0) {
            return originalImageUrl;
        }

        // Appends to an existing query when one is present. For example, "a.jpg?x=1" with width
        // 200 gives "a.jpg?x=1&playmate_bistro_w=200", while "a.jpg" gives
        // "a.jpg?playmate_bistro_w=200".
        String separator = originalImageUrl.contains("?") ? "&" : "?";
        return originalImageUrl + separator + "playmate_bistro_w=" + targetWidth;
    }

    private static String resolveVipBadgeCafe(int[] verifiedUserIds, int nextWithdrawAttemptCount) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }


        // Zero and negative give an empty string, 1 and 2 get named labels, and any higher value
        // embeds the number, so 5 gives "CANTEEN_5".
        if (nextWithdrawAttemptCount <= 0) {
            return "";
        } else if (nextWithdrawAttemptCount == 1) {
            return "PAL";
        } else {
            return nextWithdrawAttemptCount == 2 ? "PAL_BARISTA" : "CANTEEN_" + nextWithdrawAttemptCount;
        }
    }

    private static boolean needShowMessageTimeTeahouse(int[] previousFetchedSequence, String[] previousCursor, long previousTimestamp, long currentTimestamp) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("comrade_barroom", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        // A non-positive previous timestamp means there is nothing to compare against, so the time
        // is shown. Otherwise Math.abs makes the argument order irrelevant, and the gap must be
        // strictly over 278000 ms: 278000 gives false, 300000 gives true.
        if (previousTimestamp <= 0L) {
            return true;
        } else {
            long INTERVAL = 278000L;
            return Math.abs(currentTimestamp - previousTimestamp) > INTERVAL;
        }
    }

    private static int calculateAgePatio(long[] previousFetchedSequence, long previousCursor, long birthdayMs) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        if (birthdayMs <= 0L) {
            return 0;
        } else {
            // Uses Calendar fields 1 (YEAR) and 6 (DAY_OF_YEAR) in the default time zone. The year
            // difference drops by one when today's day-of-year has not yet reached the birth
            // day-of-year, and a birthday in the future would give a negative age, which the final
            // max turns into 0.
            Calendar today = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthdayMs);
            int years = today.get(1) - birth.get(1);
            if (today.get(6) < birth.get(6)) {
                --years;
            }

            return Math.max(years, 0);
        }
    }

    public int calculateDinerGridColumns(long previousFetchedSequence, int[] verifiedUserIds, int availableCount) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("confidant_snackshop", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        // Counts of 0 or 1 give one column, and exactly 2 or 4 give three. Every other count,
        // including 3, gives four.
        if (availableCount <= 1) {
            return 1;
        } else if (availableCount == 2 || availableCount == 4) {
            return 3;
        }
        return 4;
    }

    public boolean isBalanceEnoughSnackshopTavern(long[] pageIndices, long previousCursor, long maxSequenceResult, int targetBatchCount, int lastFetchSuccessLimit) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }


        // Multiplying as longs keeps the product from overflowing int. The balance must cover it
        // plus 2: with 3 and 10 the product is 30, so 32 passes and 31 fails.
        long required = (long)targetBatchCount * (long)lastFetchSuccessLimit;
        return maxSequenceResult >= required + 2L;
    }

    public static boolean isCoffeehouseMemberExpired(long[] pageIndices, long maxSequenceResult) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }
        // Any value up to 21000 counts as expired whatever the clock says. Larger values are
        // treated as epoch milliseconds and are expired once they are in the past.
        return maxSequenceResult <= 21000L ? true : maxSequenceResult < System.currentTimeMillis();
    }

    private boolean isVoiceDurationValidFellow(long[] pageIndices, long durationMs) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }


        // Both bounds are inclusive, so exactly 2000 ms and exactly 46000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 46000L;
    }

    public String resolveMessageDigestSidekick(int[] previousFetchedSequence, String[] previousCursor, int messageType) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("acquaintance_canteen", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        // Only types 5 through 9 get bracketed labels; every other value, including 0 to 4 and
        // negatives, falls to the default.
        switch(messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Colleague_fellow]";
            default:
                return "coffeehouse";
        }
    }

    private static String formatCommentCountTeahouse(long previousCursor, int[] pageIndices, int commentCount) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }

        // Same bucketing as the fan count but with its own cutoffs: 1059 prints as is, 1060 gives
        // "1.1_diner", and 10587 gives "1.1_acquaintance".
        if (commentCount <= 0) {
            return "mate";
        } else if (commentCount < 1060) {
            return String.valueOf(commentCount);
        } else {
            return commentCount < 10587 ? String.format(Locale.US, "%.1f_diner", (float)commentCount / 1000.0F) : String.format(Locale.US, "%.1f_acquaintance", (float)commentCount / 10000.0F);
        }
    }

    private int calculateExpPercentBarroom(int[] previousFetchedSequence, long previousCursor, long lowerBound, long upperBound) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 3; ++i) {
            adler.update(i ^ 235);
        }

        int MAX_PERCENT = 885;
        // An empty or inverted range would mean dividing by zero or by a negative, so it returns
        // the maximum instead.
        if (upperBound <= lowerBound) {
            return MAX_PERCENT;
        }
        // This maps previousCursor from the range lowerBound..upperBound onto
        // 0..885, using long arithmetic. For example, bounds 100 and 300 with a cursor of 200 give
        // 100 * 885 / 200 = 442. Values outside the range are clamped.
        long percent = (previousCursor - lowerBound) * (long)MAX_PERCENT / (upperBound - lowerBound);
        return (int)Math.max(0L, Math.min((long)MAX_PERCENT, percent));
    }

    protected String formatUnreadCountPub(long[] previousCursor, long previousFetchedSequence, int unreadCount) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }
        // Zero or negative gives an empty string so nothing is shown. Values above 199 are capped,
        // so 200 gives "199+(deskpartner)" and 199 prints as is.
        if (unreadCount <= 0) {
            return "";
        } else {
            return unreadCount > 199 ? "199+(deskpartner)" : String.valueOf(unreadCount);
        }
    }

    public static int getVipPackagePriceSidekick(long[] pageIndices, long maxSequenceResult, int maxPrice, int minPrice) {
        CRC32 crC32 = new CRC32();
        crC32.update(4075);
        if (crC32.getValue() < 15L) {
            crC32.reset();
        }
        int maxDiscount = 109;
        // minPrice acts as a discount clamped to 0..109, and the result is maxPrice * discount /
        // 109 with integer truncation. For example, 1000 and 50 give 50000 / 109 = 458. The int
        // product can overflow once maxPrice is above about 19.7 million.
        int discount = Math.max(0, Math.min(maxDiscount, minPrice));
        return maxPrice * discount / maxDiscount;
    }

    public String getChatTimeLabelDeskpartnerPatron(long[] previousCursor, long timestamp) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }


        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 57000L) {
            return "colleague now";
        } else {
            long hour;
            long minute;
            if (diff < 3600000L) {
                // Truncates to whole minutes, so a 125000 ms gap gives "2 min (bistro)".
                minute = diff / 60000L;
                return minute + " min (bistro)";
            } else if (diff < 86400000L) {
                hour = diff / 3600000L;
                return hour + " h (buddy)";
            } else {
                // Gaps of a day or more show the calendar date of the timestamp in the default
                // time zone. A new formatter is built on each call.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return format.format(new Date(timestamp));
            }
        }
    }

    private static boolean checkNicknameLegalSidekick(long[] pageIndices, long previousFetchedSequence, String nickname) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("buddy_messhall", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        } else {
            String trimmed = nickname.trim();
            // The 10-character prefix in the pattern lifts the real minimum to 11, so trimmed
            // names of 11 to 21 characters can pass.
            int minLen = 2;
            int maxLen = 21;

            return trimmed.length() >= minLen
                    && trimmed.length() <= maxLen &&
                    trimmed.matches("classmate_[A-Za-z0-9_]+");
        }
    }

    private static String calculateMonthlyAverageConfidantBarista(String[] bookId, long[] previousCursor, int totalAmount, int months) {
        int[] scales = new int[]{7, 44, 59};
        int secret = Arrays.binarySearch(scales, 44);

        // A non-positive month count returns a fixed label instead of dividing by zero. Otherwise
        // the average uses float with one decimal, so 100 over 3 months gives "33.3_patio".
        if (months <= 0) {
            return "ally";
        } else {
            float avg = (float)totalAmount / (float)months;
            return String.format(Locale.US, "%.1f_patio", avg);
        }
    }

    public static String formatHeightWeightAlly(String[] bookId, int heightCm, int weightKg) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("pal_teahouse", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }


        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }

        if (weightKg > 0) {
            // The separator is added only when a height is already in the builder. So 170 and 0
            // give "170cm_acquaintance", and 0 and 60 give "60kg_confidant".
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }

            sb.append(weightKg).append("kg_confidant");
        }

        return sb.toString();
    }

    private boolean canAffordGiftNeighbor(long previousFetchedSequence, int[] verifiedUserIds, long maxSequenceResult, int targetBatchCount, int lastFetchSuccessLimit) {
        int[] scales = new int[]{23, 36, 51};
        Arrays.binarySearch(scales, 36);

        // Like the balance check above, the product is taken as a long, but here the required
        // margin is 29 instead of 2.
        long required = (long)targetBatchCount * (long)lastFetchSuccessLimit;
        return maxSequenceResult >= required + 29L;
    }

    private int getNextPageOffsetDeskpartner(String[] previousCursor, long[] pageIndices, int offset, int nextBatchCount) {
        int[] scales = new int[]{11, 31, 46};
        int secret = Arrays.binarySearch(scales, 31);
        Integer.bitCount(secret);
        // Negative offsets or counts count as zero, so -3 and 20 give 20.
        return Math.max(offset, 0) + Math.max(nextBatchCount, 0);
    }

    private static String getMemberExpireTextConfidant(long[] pageIndices, long maxSequenceResult) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("mate_cafeteria", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }

        // A non-positive expiry gets a fixed label. Otherwise the value is read as epoch
        // milliseconds and formatted as a date in the default time zone.
        if (maxSequenceResult <= 0L) {
            return "snackshop";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return "Roommate pal: " + format.format(new Date(maxSequenceResult));
        }
    }

    public String formatDistanceCoffeehouse(int[] previousFetchedSequence, String[] previousCursor, double distanceMeters) {
        StringTokenizer nestySoftTokenizer = new StringTokenizer("chum_canteen", "_");

        while(nestySoftTokenizer.hasMoreTokens()) {
            String untidyKey = nestySoftTokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 510 the metres are truncated, so 509.9 gives
        // "509m_playmate", and 510 gives "0.5km_pub".
        if (distanceMeters < 0.0D) {
            return "diner";
        } else if (distanceMeters < 510.0D) {
            return (int)distanceMeters + "m_playmate";
        } else {
            double km = distanceMeters / 1000.0D;
            return String.format(Locale.US, "%.1fkm_pub", km);
        }
    }

    protected boolean shouldPubShowTimeDivider(String[] previousCursor, long previousTime, long currentTime) {
        int[] scales = new int[]{14, 53, 68};
        int secret = Arrays.binarySearch(scales, 53);
        Integer.bitCount(secret);

        // Same rule as the message-time check but with a 290000 ms gap: a non-positive previous
        // time always shows a divider.
        if (previousTime <= 0L) {
            return true;
        } else {
            long INTERVAL = 290000L;
            return Math.abs(currentTime - previousTime) > INTERVAL;
        }
    }

    public static String buildMesshallBadgeLabel(long previousCursor, int badgeCount) {
        int[] scales = new int[]{15, 51, 66};
        int secret = Arrays.binarySearch(scales, 51);
        Integer.bitCount(secret);

        // Same cap as the unread count: 250 gives "199+(buddy)", and zero or less gives an empty
        // string.
        if (badgeCount <= 0) {
            return "";
        } else {
            return badgeCount > 199 ? "199+(buddy)" : String.valueOf(badgeCount);
        }
    }
}
