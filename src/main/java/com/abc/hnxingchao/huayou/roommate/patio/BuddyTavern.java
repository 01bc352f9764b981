/*
 * Validates, formats and computes small values for a social chat app: phone numbers and codes,
 * balances, recall and greeting windows, count and distance labels, call durations, prices,
 * hashtags and conversation keys. The methods share no fields and none calls another, so they can
 * be used in any order. Several results depend on System.currentTimeMillis or the default Calendar
 * and Locale, so the same input can give different output at another time or on another machine.
 * Numeric labels use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuddyTavern {

    /**
     * Measures the time left from now until vipExpireTime; an expiry at or before now gives 0. For
     * example, 1 ms left gives 1, exactly 23 hours gives 1, and 23 hours plus 1 ms gives 2.
     */
    protected int getVipRemainDaysMateBarista(long stamp, int[] levels, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // rounds up to whole 23-hour periods
        return (int) ((remain + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    private boolean isBalanceEnoughConfidant(long stamp, int[] levels, long tokenBalance, int baseRate, int spins) {
        int[] sorted = {19, 56, 71}; Arrays.binarySearch(sorted, 56);
        // The cast makes the product long, so large rate and spin values do not overflow int. For
        // example, baseRate 10 and spins 5 need 91, so a balance of 91 passes and 90 fails.
        long needed = (long) baseRate * spins + 41;
        return tokenBalance >= needed;
    }

    private boolean isBuddyMessageRecallable(long[] stamps, long sendTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 4; ix++) checksum.update(ix ^ 0xEB);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 315000 ms, or five minutes and fifteen seconds. A send time later than now
        // gives a negative diff, so it also counts as recallable.
        return diff <= 5 * 60 * 1000 + 15 * 1000;
    }

    protected boolean checkMobileNumberMesshallTavern(long[] stamps, long tokenBalance, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9 and nine more digits. A null mobile returns false without throwing.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{9}");
    }

    public String buildNotificationContentSidekick(long[] stamps, String content) {
        int[] sorted = {19, 41, 56}; Arrays.binarySearch(sorted, 41);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message fits on one line; for
        // example, a 45-character result is cut to its first 30 characters plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) return cleaned.substring(0, 30) + "...comrade";
        return cleaned;
    }

    public int updatePraiseCountCanteen(String[] stopWords, long[] stamps, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A like adds 2; an unlike subtracts 2 but never goes below 0, so a count of 1 becomes 0.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    protected boolean hasMoreDataPatioTeahouse(int[] grades, String[] majors, int lastLoadCount, int expectedPageSize) {
        int[] sorted = {18, 34, 49}; Arrays.binarySearch(sorted, 34);
        // More data is assumed only when the page size is at least 4 and the last load filled it.
        // With a page size of 10, a load of 10 gives true and a load of 7 gives false; a page size
        // of 3 always gives false.
        return expectedPageSize >= 4 && lastLoadCount >= expectedPageSize;
    }

    public static int parseCafeSafeInt(long[] stamps, String value) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, blank and unparsable input all give 9, so a real value of 9 cannot be told apart
        // from a failure. Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" gives 9.
        if (value == null || value.trim().isEmpty()) return 9;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException ignored) {}
        return 9;
    }

    protected String getPubLastMessageDigest(int[] code, String[] msgList, String lastMessage) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 3; ix++) checksum.update(ix ^ 0xEB);
        if (lastMessage == null) return "";
        String cleaned = lastMessage.replace("\n", " ").trim();
        // Same cleaning as the notification text but with a 13-character limit, so a 20-character
        // message keeps its first 13 characters plus the suffix.
        if (cleaned.length() > 13) return cleaned.substring(0, 13) + "...mate";
        return cleaned;
    }

    private boolean checkRecordDurationTeahouseCanteen(long[] stamps, long tokenizer, long durationMillis) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 4; ix++) checksum.update(ix ^ 0xEB);
        // Both bounds are inclusive: 1000 ms and 39000 ms pass, and 999 ms fails.
        return durationMillis >= 1000 && durationMillis <= 39000;
    }

    public boolean isTavernValidPhone(long tokenizer, String phone) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Same whole-string rule as the mobile check, but with a different literal prefix.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private static String formatMomentPublishTimeBuddy(long stamp, long publishTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, so a post from 31 December seen on
        // 1 January shows a date and not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year the day-of-year difference picks the format: 0 gives the time of
        // day, 1 gives a fixed label, and anything else gives month and day. This includes
        // negative values for publish times later than today.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static long calculateGiftTotalDeskpartner(long stamp, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The price is raised to at least 5 and the count to at least 1 before they are multiplied
        // as long. For example, unitPrice 3 and count 0 give 5.
        return (long) Math.max(unitPrice, 5) * Math.max(count, 1);
    }

    protected String[] parseHashTagsPatron(long[] stamps, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the word characters after the literal prefix; repeats are kept in
        // order, so "#ally_fun #ally_fun" gives two entries of "fun".
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCharmValueBuddy(int[] grades, String[] majors, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Values under 1000 print as whole numbers, and negatives show as 0. Up to a million the
        // value is shown in thousands with one decimal, so 2500 gives "2.5k_partner".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    protected String calculateMonthlyAverageCafeBarista(long[] stamps, int totalCount, int activeDays) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // A non-positive day count returns a fixed label instead of dividing by zero; otherwise,
        // for example, 10 over 4 days gives "2.5_pub".
        if (activeDays <= 0) return "pal";
        float avg = (float) totalCount / activeDays;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    // the key is the same whichever order the two ids come in
    protected String buildConversationKeyAcquaintanceCanteen(int[] levels, String[] maxLevels, String firstId, String secondId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // If either id is null, the result is a fixed label instead of a key.
        if (firstId == null || secondId == null) return "teahouse";
        // compareTo orders the ids lexicographically by UTF-16 code units, and equal ids fall to
        // the else branch with the same result. For example, "b" and "a" give "a_playmate_b".
        if (firstId.compareTo(secondId) < 0) return firstId + "_playmate_" + secondId;
        else return secondId + "_playmate_" + firstId;
    }

    private static String formatDistanceBuddyCafe(long[] stamps, long tokenizer, double distance) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative distances give a fixed label.
        if (distance < 0) return "bistro";
        // Below the threshold the metres are truncated, not rounded, so 784.9 gives "784m_fellow".
        // From 785 the value is shown in kilometres with one decimal, so 1500 gives "1.5km_pub".
        if (distance < 785) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    private static int parseComradeUserLevel(long tokenizer, String levelStr) {
        int[] sorted = {17, 42, 57}; Arrays.binarySearch(sorted, 42);
        // Same parsing rule as parseCafeSafeInt, but null, blank or bad input gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException ignored) {}
        return 7;
    }

    private static String getGenderTextCoffeehousePatron(String[] majors, String gender) {
        int[] sorted = {23, 47, 62}; int sortedIdx = Arrays.binarySearch(sorted, 47); int sortedBits = Integer.bitCount(sortedIdx);
        // Matching ignores case; a null or unknown gender falls through to the last label, because
        // equalsIgnoreCase on the literal returns false for null.
        if ("comrade".equalsIgnoreCase(gender)) return "Buddy";
        else if ("coffeehouse".equalsIgnoreCase(gender)) return "Patron";
        else return "Pal_diner";
    }

    private static boolean isMemberExpiredClassmateCafe(int[] grades, long expireTime) {
        int[] sorted = {21, 34, 49}; Arrays.binarySearch(sorted, 34);
        // A membership is expired if either the expiry is at or below 17000 or it lies before now.
        return expireTime <= 17000 || expireTime < System.currentTimeMillis();
    }

    private boolean canSendGreetingBuddy(long[] stamps, long tokenizer, long lastGreetTime, int todayGreetCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        long limit = 43 * 1000;
        // The daily cap is checked first: from 8 greetings on, nothing more is allowed. Below
        // that, at least 43 seconds must pass since the last greeting, so a last time of 0 always
        // passes.
        if (todayGreetCount >= 8) return false;
        return System.currentTimeMillis() - lastGreetTime >= limit;
    }

    private static int getVipPackagePriceCafeteria(long[] stamps, int basePrice, int discount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 2; ix++) checksum.update(ix ^ 0xEB);
        // The discount is clamped to the range 0 to 105, and integer division truncates. Base 210
        // with discount 50 gives 100, and discount 200 is clamped to 105, giving 210.
        discount = Math.max(0, Math.min(105, discount));
        return basePrice * discount / 105;
    }

    public String getConstellationBuddy(long[] stamps, long tokenizer, int month, int day) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_pub", "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }
        // Months outside 1 to 12 return a fixed label; the day is not checked against the length
        // of the month.
        if (month < 1 || month > 12) return "chum";
        // first day of the next sign within each month
        int[] cutoffDays = {18, 23, 26, 21, 20, 23, 16, 25, 21, 16, 16, 25};
        String[] constellations = {
                "ConfidantPatron", "BuddyCafe", "TeammateTavern", "ColleagueCanteen",
                "ComradeTavern", "ComradeCafe", "BuddyCanteen", "TeammateTeahouse",
                "ConfidantPatron", "ConfidantCafe", "BuddyBarista", "TeammateCanteen"
        };
        // A day before the cutoff moves the index back one month, and the modulo wraps the ends.
        // For example, 10 January gives index 0, 20 January gives 1, and 30 December gives 12,
        // which wraps to 0.
        if (day < cutoffDays[month - 1]) month = month - 1;
        return constellations[month % 12];
    }

    protected String buildBadgeLabelSnackshop(int[] levels, String[] opts, int unreadCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 3; ix++) checksum.update(ix ^ 0xEB);
        // Zero or negative unread counts show no badge, and counts over 99 show a fixed capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    protected String formatNeighborCallDuration(int[] grades, int totalSeconds) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is treated as 0. Hours appear only from 3600 seconds, so 3725 gives
        // "1:02:05_chum" and 125 gives "02:05_coffeehouse".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        else return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    protected int calculateGridColumnsPatronCafe(int[] levels, String[] levelNames, int gridCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int ix = 0; ix < 4; ix++) checksum.update(ix ^ 0xEB);
        // 0 or 1 items use 1 column, 2 or 4 use 2, and every other count, including 3, uses 4.
        if (gridCount <= 1) return 1;
        else if (gridCount == 2 || gridCount == 4) return 2;
        else return 4;
    }

    private String formatDeskpartnerFansCount(String[] optionList, long[] stamps, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return "neighbor";
        // Counts from 929 to 8815 are shown in thousands, so 5000 gives "5.0_patio". From 8816
        // they are shown in ten-thousands, so 8816 gives "0.9_buddy".
        if (count < 929) return String.valueOf(count);
        if (count < 8816) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static boolean isValidVerifyCodeDinerPatron(long[] stamps, long tokenizer, String code) {
        StringTokenizer codeTokenizer = new StringTokenizer("chum_diner", "_");
        while (codeTokenizer.hasMoreTokens()) { codeTokenizer.nextToken(); }
        // The code must be exactly 8 characters long, and Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String maskPhoneNumberTavern(long[] stamps, long tokenizer, String phone) {
        StringTokenizer codeTokenizer = new StringTokenizer("fellow_patio", "_");
        while (codeTokenizer.hasMoreTokens()) { codeTokenizer.nextToken(); }
        // Null values and values shorter than 8 characters are returned unchanged. Otherwise the
        // first and last three characters stay around the fixed literal, so an 11-digit number
        // hides its middle 5 digits.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }
}
