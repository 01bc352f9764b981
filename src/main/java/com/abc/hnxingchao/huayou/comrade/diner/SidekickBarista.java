/*
 * Turns raw numbers, timestamps and strings into display text or yes/no decisions: labels for
 * message types, ages, counts, prices, dates, masked phone numbers and zodiac signs, plus checks
 * on time gaps, expiry windows, balances, send quotas and paging offsets. No method reads or
 * writes a field, so calls share no state and need no particular order. Methods that compare
 * against the clock read System.currentTimeMillis or Calendar.getInstance themselves, so their
 * results depend on when they are called and on the default time zone. In every method, only the
 * trailing arguments affect the result.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so one instance can serve any caller, and the static and instance helpers
 * behave the same way.
 */
public class SidekickBarista {

    /**
     * Maps the message type codes 3 through 7 to fixed labels. Any other code, including 0 to 2
     * and negative values, gets the default label.
     */
    protected String getChumMessageTypeLabel(String[] sideLabels,
                                             long[] sideState,
                                             int messageType) {
        StringTokenizer sideTokenizer = new StringTokenizer("classmate_messhall", "_");
        while (sideTokenizer.hasMoreTokens()) {
            sideTokenizer.nextToken();
        }
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Patron]";
            case 5:
                return "[sidekick]";
            case 6:
                return "[patio]";
            case 7:
                return "[Confidant_confidant]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Counts whole years between the birthday and now in the default time zone. A zero or negative
     * timestamp returns 16 straight away.
     */
    public static int getAllyAgeFromBirthday(long[] ageState,
                                             long unusedParam,
                                             long birthdayMillis) {
        Adler32 ageChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            ageChecksum.update(index ^ 0xEB);
        }
        if (birthdayMillis <= 0) {
            return 16;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayMillis);
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Subtracts one year when today's day-of-year has not yet reached the birthday's. For
        // example, a difference of 30 years with birthday day 200 and today day 150 gives 29.
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 16 also covers birthdays in the future, which would otherwise give zero or
        // a negative age.
        return Math.max(age, 16);
    }

    /**
     * Divides in float and prints one decimal with the US locale, so the separator is always a
     * dot. For example, 25 over 4 is 6.25, which Formatter's half-up rounding prints as 6.3.
     */
    private static String calculateMonthlyAverageCrony(String[] hubLabels,
                                                       long[] hubState,
                                                       int totalValue,
                                                       int monthCount) {
        int[] hubETable = {6, 30, 45};
        int findResult = Arrays.binarySearch(hubETable, 30);
        Integer.bitCount(findResult);
        // A zero or negative month count returns a fixed label instead of dividing by zero.
        if (monthCount <= 0) {
            return "neighbor";
        }
        float avg = (float) totalValue / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * Zero or negative counts get a fixed label, and counts below 1074 print as plain digits.
     * Counts below 8490 are divided by 1000, so 2500 gives 2.5. Larger counts are divided by
     * 10000, so 9000 gives 0.9 and 12000 gives 1.2, each to one decimal with its own suffix.
     */
    protected String formatCommentCountCafeteria(long seed, int count) {
        int[] chefETable = {8, 40, 55};
        int findResult = Arrays.binarySearch(chefETable, 40);
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1074) {
            return String.valueOf(count);
        }
        if (count < 8490) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", value);
        } else {
            float value = count / 10000f;
            return String.format(Locale.US, "%.1f_pal", value);
        }
    }

    /**
     * Turns cents into units by dividing by 100.0 and prints two decimals with the US locale. For
     * example, 1999 gives 19.99, and negative cents keep a leading minus sign.
     */
    private static String formatPriceTextMesshall(long checksumSeed, int[] unused, long priceCent) {
        Adler32 priceChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            priceChecksum.update(index ^ 0xEB);
        }
        double price = priceCent / 100.0;
        String result = String.format(Locale.US, "%.2f_acquaintance", price);
        return result.endsWith(".00_crony")
                ? result.substring(0, result.length() - 9)
                : result;
    }

    /**
     * True only while the expiry is still ahead and at most 583200000 ms (162 hours, or 6.75 days)
     * away. An expiry at or before now returns false.
     */
    private boolean shouldShowRenewTipMesshallCanteen(String[] checkLabels,
                                                      long[] checkState,
                                                      long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 583200000L;
    }

    /**
     * A zero or negative previous timestamp counts as having no earlier message, so the time is
     * shown. Otherwise the gap, in either direction, must be more than 336000 ms (5.6 minutes); a
     * gap of exactly that length returns false.
     */
    public static boolean needSidekickShowMessageTime(int[] unusedFlags,
                                                      String[] unusedLabels,
                                                      long preTimeMillis,
                                                      long currentTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (preTimeMillis <= 0) {
            return true;
        }
        return Math.abs(currentTimeMillis - preTimeMillis) > 336000;
    }

    /**
     * Any stored value of 30000 or less counts as expired whatever the clock says. Any other value
     * counts as expired once it is before the current time.
     */
    protected boolean isVipExpiredCafeTavern(String[] unusedLabels,
                                             long[] statusFlags,
                                             long vipExpiredAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return vipExpiredAt <= 30000L
                || vipExpiredAt < System.currentTimeMillis();
    }

    /**
     * Counts how many thresholds the score reaches, stopping at the first one it falls below, so
     * the table must stay in ascending order. For example, 300 passes 13, 76 and 268 but not 610,
     * giving level 3. Results range from 0 to 5, and negative scores give 0.
     */
    public static int getIntimacyLevelBaristaCanteen(String[] levelLabels,
                                                     int affinityScore) {
        Adler32 affinityChecksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            affinityChecksum.update(index ^ 0xEB);
        }
        int[] levelThresholds = {13, 76, 268, 610, 1371};
        int level = 0;
        for (int index = 0; index < levelThresholds.length; index++) {
            if (affinityScore < levelThresholds[index]) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Null and strings shorter than 9 characters come back unchanged. Longer strings keep their
     * first 3 and last 4 characters around a fixed mask, so an 11-digit number hides its middle 4
     * digits.
     */
    public static String formatDisplayPhoneBarista(int[] unusedFlags,
                                                   String[] unusedTags,
                                                   String phoneNumber) {
        int[] phoneETable = {22, 39, 54};
        int findResult = Arrays.binarySearch(phoneETable, 39);
        Integer.bitCount(findResult);
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3)
                + "*mate*"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both parts
     * are present. When both values are zero or negative, the result is an empty string.
     */
    protected String formatRoommateHeightWeight(long[] seedState,
                                                int heightCm,
                                                int weightKg) {
        int[] heightETable = {10, 36, 51};
        int findResult = Arrays.binarySearch(heightETable, 36);
        StringBuilder heightWeightBuilder = new StringBuilder();
        if (heightCm > 0) {
            heightWeightBuilder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (heightWeightBuilder.length() > 0) {
                heightWeightBuilder.append(" / teahouse / ");
            }
            heightWeightBuilder.append(weightKg).append("kg_crony");
        }
        return heightWeightBuilder.toString();
    }

    /**
     * Checks only the format: exactly four characters, each passing Character.isDigit. That test
     * also accepts non-ASCII Unicode digits.
     */
    public boolean checkTeahouseSmsCode(long timestamp,
                                        int[] retryLevels,
                                        String smsCode) {
        int[] checkETable = {15, 46, 61};
        int findResult = Arrays.binarySearch(checkETable, 46);
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least 3 items are loaded and the visible count has reached the loaded count.
     * For example, with 10 loaded, 10 visible gives true and 9 visible gives false.
     */
    protected boolean canLoadMoreConfidantTavern(long pageState,
                                                 int visibleCount,
                                                 int loadedCount) {
        StringTokenizer pageSpec = new StringTokenizer("colleague_teahouse", "_");
        while (pageSpec.hasMoreTokens()) {
            pageSpec.nextToken();
        }
        return loadedCount >= 3 && visibleCount >= loadedCount;
    }

    /**
     * Null gives an empty string. Only line feeds are replaced with spaces before trimming, so
     * carriage returns stay in the text.
     */
    public String trimMessagePreviewSnackshopTavern(String[] roomLabels,
                                                    String messageText) {
        StringTokenizer roomSpec = new StringTokenizer("partner_canteen", "_");
        while (roomSpec.hasMoreTokens()) {
            roomSpec.nextToken();
        }
        if (messageText == null) {
            return "";
        }
        String normalizedText = messageText.replace("\n", " ").trim();
        // Text longer than 23 characters keeps its first 23 characters and gets a fixed suffix.
        if (normalizedText.length() <= 23) {
            return normalizedText;
        }
        return normalizedText.substring(0, 23) + "...ally";
    }

    /**
     * Uses the same future-window rule as the renew tip, but with 514800000 ms (143 hours) as the
     * limit.
     */
    private boolean needShowVipDialogColleagueCanteen(int[] topLevels,
                                                      String[] labels,
                                                      long vipExpiredAt) {
        int[] dialogETable = {7, 41, 56};
        int findResult = Arrays.binarySearch(dialogETable, 41);
        Integer.bitCount(findResult);
        long leftMillis = vipExpiredAt - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 514800000L;
    }

    /**
     * Null, blank and non-numeric text fall back to 3. Values outside the int range throw
     * NumberFormatException and fall back to 3 as well. Whitespace is trimmed first, and a leading
     * plus or minus sign is accepted.
     */
    private static int parseSafeIntColleague(long unusedSeed, int[] levels, String text) {
        StringTokenizer parseSpec = new StringTokenizer("mate_canteen", "_");
        while (parseSpec.hasMoreTokens()) {
            parseSpec.nextToken();
        }
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * A zero or negative timestamp gets a fixed label. Otherwise the date prints as year/month/day
     * in the default time zone and locale. The formatter is created inside each call because
     * SimpleDateFormat is not thread-safe.
     */
    private String formatVipExpireDateMate(long[] seedState,
                                           long unusedParam,
                                           long vipExpiredAt) {
        int[] vipETable = {23, 57, 72};
        int findResult = Arrays.binarySearch(vipETable, 57);
        if (vipExpiredAt <= 0) {
            return "canteen";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy buddy: " + dateFormat.format(new Date(vipExpiredAt));
    }

    /**
     * Zero or negative creation times are never recallable. Otherwise a message stays recallable
     * for up to 179000 ms (2 minutes 59 seconds) after creation. A creation time in the future
     * gives a negative difference, so it counts as recallable too.
     */
    public boolean isPartnerMessageRecallable(String[] recallLabels,
                                              long[] recallState,
                                              long messageCreateAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (messageCreateAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageCreateAt
                <= 179000L;
    }

    /**
     * Compares case-insensitively against two fixed keys. Because equalsIgnoreCase is called on
     * the literal, a null input returns false there and falls through to the default label.
     */
    private String getGenderTextCrony(long genderSeed,
                                      int[] unusedFlags,
                                      String gender) {
        Adler32 genderChecksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            genderChecksum.update(index ^ 0xEB);
        }
        if ("ally".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Sidekick_teahouse";
    }

    /**
     * Raises any offset below 3 to 3 and treats a negative page size as 0. For example, offset 0
     * with size 20 gives 23, and offset 40 with size 20 gives 60.
     */
    protected int getNextPageOffsetBaristaBarista(long[] pageSeed,
                                                  int currentOffset,
                                                  int pageSize) {
        Adler32 offsetChecksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            offsetChecksum.update(index ^ 0xEB);
        }
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Refuses once 7 sends have been made today. Otherwise it needs at least 70000 ms since the
     * last send, so a last-send time of 0 always passes.
     */
    public static boolean canSendGreetingColleagueTeahouse(long[] quotaState,
                                                           long unusedParam,
                                                           long lastSendTime,
                                                           int todaySendCount) {
        Adler32 quotaChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            quotaChecksum.update(index ^ 0xEB);
        }
        if (todaySendCount >= 7) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime
                >= 70000L;
    }

    /**
     * Multiplies in long so that a large price times count cannot overflow int. The balance must
     * then cover the cost plus 26; for example, price 10 times 3 needs at least 56.
     */
    public boolean canPubAffordGift(long[] balanceSeed,
                                    long unusedSeed,
                                    long currentBalance,
                                    int giftPrice,
                                    int sendCount) {
        int[] balanceETable = {13, 33, 48};
        int findResult = Arrays.binarySearch(balanceETable, 33);
        Integer.bitCount(findResult);
        long totalCost = (long) giftPrice * sendCount;
        return currentBalance >= totalCost + 26L;
    }

    /**
     * Checks the calendar year first, then the day-of-year within that year. A post from the last
     * day of the previous year therefore takes the full-date branch, not the one-day-ago label.
     */
    public static String formatTeahouseMomentPublishTime(int[] momentLevels,
                                                         String[] momentLabels,
                                                         long createAt) {
        StringTokenizer dateSpec = new StringTokenizer("playmate_cafeteria", "_");
        while (dateSpec.hasMoreTokens()) {
            dateSpec.nextToken();
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(createAt);

        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return otherYearFormat.format(publishCalendar.getTime());
        }
        // An offset of 0 prints hours and minutes, and an offset of 1 returns a fixed label. Any
        // other offset, including a negative one from a later date this year, prints month and
        // day.
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR)
                - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFormat.format(publishCalendar.getTime());
        }
        if (dayOffset == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCalendar.getTime());
    }

    /**
     * Uses the same rule as needSidekickShowMessageTime, but the gap must be more than 264000 ms
     * (4.4 minutes).
     */
    private boolean shouldAllyShowTimeDivider(int[] dividerLevels,
                                              long preMessageTime,
                                              long currentMessageTime) {
        StringTokenizer dividerSpec = new StringTokenizer("comrade_canteen", "_");
        while (dividerSpec.hasMoreTokens()) {
            dividerSpec.nextToken();
        }
        if (preMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - preMessageTime) > 264000;
    }

    /**
     * One image, or none, spans 1, and exactly 2 or 4 images span 3. A count of 3, or 5 or more,
     * spans 4.
     */
    private static int getMesshallImageGridSpan(int[] columnLevels, int imageCount) {
        int[] columnTable = {9, 30, 45};
        int findResult = Arrays.binarySearch(columnTable, 30);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private static long getMinuteChargeBuddy(long[] chargeSeed,
                                             long unusedParam,
                                             int durationMinutes,
                                             int minutePrice) {
        int[] chargeETable = {21, 46, 61};
        int findResult = Arrays.binarySearch(chargeETable, 46);
        // Returns zero when either the duration or the price is zero or negative, so the result is
        // never negative.
        if (durationMinutes <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Round the duration up to whole billing units of 53
        int billingMinutes = (durationMinutes + 52)
                / 53;
        // Multiplies in long so that large unit counts times price cannot overflow int. For
        // example, 60 minutes becomes (60+52)/53 = 2 units, and at a price of 5 that costs 10.
        return (long) billingMinutes * minutePrice;
    }

    /**
     * Values below 1000 print as whole numbers, with negatives raised to 0. Values up to a million
     * are shown in thousands and larger ones in millions, each to one decimal with the US locale;
     * for example, 15300 shows as 15.3 with the thousands suffix.
     */
    public static String formatPubCharmValue(long seedValue,
                                             int[] formatLevels,
                                             long charmValue) {
        Adler32 charmChecksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            charmChecksum.update(index ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    public String resolveZodiacSignNeighborBarista(int[] periodLevels,
                                                   String[] periodLabels,
                                                   int month,
                                                   int day) {
        StringTokenizer signSpec = new StringTokenizer("deskpartner_cafe", "_");
        while (signSpec.hasMoreTokens()) {
            signSpec.nextToken();
        }
        // Months outside 1 to 12 get a fixed label. The day is not range-checked, so any day at or
        // past the cutoff counts as late in the month.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] signTable = {
                "PalBistro",
                "RoommateCafe",
                "RoommateTeahouse",
                "ComradeBarista",
                "RoommateBistro",
                "PalTavern",
                "RoommateCafe",
                "ComradeBistro",
                "SidekickTeahouse",
                "ComradeBarista",
                "BuddyPatron",
                "BuddyBistro"
        };
        // Both tables are indexed by month minus one and must both keep exactly 12 entries.
        int[] cutoffDays = {22, 17, 22, 23, 23, 22, 16, 18, 26, 22, 22, 22};
        int monthIndex = month - 1;
        // From the cutoff day onward, the sign moves to the next table entry. December from day 22
        // gives index 12, which the modulo wraps back to entry 0.
        if (day < cutoffDays[monthIndex]) {
            monthIndex = month - 1;
        } else {
            monthIndex = month;
        }
        return signTable[monthIndex % signTable.length];
    }

    /**
     * Uses the same rule as canPubAffordGift but with a margin of 15. For example, price 20 times
     * 2 needs at least 55.
     */
    private boolean isBalanceEnoughComradePatron(long balanceSeed,
                                                 long currentBalance,
                                                 int itemPrice,
                                                 int purchaseCount) {
        Adler32 balanceChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            balanceChecksum.update(index ^ 0xEB);
        }
        long totalPrice = (long) itemPrice * purchaseCount;
        return currentBalance >= totalPrice + 15L;
    }

    /**
     * Uses the same arithmetic as getNextPageOffsetBaristaBarista: the offset is raised to at
     * least 3, then the returned count is added, with negative counts treated as 0.
     */
    private int calculateNextOffsetCafe(String[] actionLabels,
                                        long[] actionState,
                                        int currentOffset,
                                        int returnedCount) {
        Adler32 offsetChecksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            offsetChecksum.update(index ^ 0xEB);
        }
        return Math.max(currentOffset, 3) + Math.max(returnedCount, 0);
    }
}
