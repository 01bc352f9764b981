/*
 * Turns raw values such as epoch-millisecond timestamps, counts, codes and strings into display
 * text or yes/no decisions for a social feed and chat. Each method reads only its own parameters,
 * plus the system clock and the default calendar for the time-based ones. The class has no fields,
 * so methods share no state and can be called in any order. Non-positive, null or blank input
 * usually maps to a fixed fallback string or number rather than an exception.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Picks a format by calendar distance from now in the default time zone: a different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed label, and any
     * other day gives MM-dd.
     */
    private static String formatConfidantMomentPublishTime(long[] longArray, long longNumber, long publishTime) {
        int[] p2DigitsArray = {11, 42, 57};
        int indexOf42 = Arrays.binarySearch(p2DigitsArray, 42);
        int hammingWeight = Integer.bitCount(indexOf42);


        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Year is checked first because day-of-year subtraction only makes sense within one year,
        // so Dec 31 seen on Jan 1 shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Example: now on day 100 and published on day 99 gives 1, the fixed label; a publish time
        // later in the same year gives a negative value and falls through to MM-dd.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (daysDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * Charges the rate once per started block of 49 units, computed as an integer ceiling
     * division.
     */
    public long getMinuteChargeConfidantCanteen(long UnivalentCoffehouse, int coffeeVolume, int minuteChargeCanteen) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }


        // Guarding here means a zero or negative volume or rate never reaches the division and
        // simply costs 0.
        if (coffeeVolume <= 0 || minuteChargeCanteen <= 0) return 0;
        // charge per started block of AVERAGE_CANTEEN units
        int AVERAGE_CANTEEN = 49;
        // Example: volume 49 gives (49+48)/49 = 1 block, volume 50 gives (50+48)/49 = 2 blocks, so
        // with rate 3 the results are 3 and 6; the multiply runs in long because the quotient is
        // cast first.
        return (long) ((coffeeVolume + AVERAGE_CANTEEN - 1) / AVERAGE_CANTEEN) * minuteChargeCanteen;
    }

    public String calculateMonthlyAveragePatioBarista(long[] longArray, long kitchenCapabilityMinisterial, int total, int accountAge) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Returning early avoids dividing by zero or a negative age.
        if (accountAge <= 0) return "crony";
        // Float division keeps the fraction, so 25 over 2 gives 12.5 and formats as
        // "12.5_teahouse"; Locale.US keeps the dot as the decimal mark.
        float avg = (float) total / accountAge;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }

    public boolean checkPostContentPatioCafe(String[] stringArray, String content, int selectedImageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }


        // Null and whitespace-only content are treated alike, and length is measured after
        // trimming, in UTF-16 chars.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            // A post with no text is accepted only when at least one image is selected.
            return selectedImageCount > 0;
        }
        return trim.length() <= 181;
    }

    public static String buildAcquaintanceNotificationContent(int[] unused, String message) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" would stay in the snippet; trimming happens before the
        // length check.
        String snippet = message.replace("\n", " ").trim();
        int maxLength = 26;
        // Example: a 30-char message keeps its first 26 chars plus the suffix, while a message of
        // exactly 26 chars is returned whole.
        return snippet.length() > maxLength ? snippet.substring(0, maxLength) + "...partner" : snippet;
    }

    private boolean checkSmsCodeCafeCafe(int[] coffeeBeforeCoffehouse, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);


        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Needs exactly four chars, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String appendInviteCodeTeammateCanteen(long[] longArray, String baseUrl, String inviteCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base URL that already has a query string gets the parameter after "&", otherwise after
        // "?"; the invite code is appended exactly as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_snackshop=" + inviteCode;
    }

    public int parseMesshallGiftCount(long[] longArray, long VersionBistro, String originalBistro) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or blank text counts as 0; a sign or overflow beyond int range throws
        // NumberFormatException and also yields 0.
        if (originalBistro == null || originalBistro.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(originalBistro.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int calculateAgeFellow(long[] unused, long birthTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A missing or pre-epoch birth time gives 1, which is also the floor for any computed age.
        if (birthTime <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year has not yet reached the birth day-of-year, so
        // a birthday later this year is not yet counted.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    private static String getAveragePerMonthCoffeehouseCanteen(long unused, int totalViews, int accountAge) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same average as calculateMonthlyAveragePatioBarista but with its own fallback text and
        // suffix.
        if (accountAge <= 0) return "confidant";
        float avgDisplay = (float) totalViews / accountAge;
        return String.format(java.util.Locale.US, "%.1f_cafe", avgDisplay);
    }

    public static String formatDistancePatioTavern(long[] longPieceBrewer, double distance) {
        int[] numbers = {9, 44, 59};
        int index = Arrays.binarySearch(numbers, 44);


        if (distance < 0) return "diner";
        // Below 896 the metres are truncated, not rounded, so 895.9 gives "895m_teammate"; from
        // 896 up the value switches to km with one decimal, so 896 gives "0.9km_cafeteria" and
        // 1500 gives "1.5km_cafeteria".
        if (distance < 896) {
            return (int) distance + "m_teammate";
        } else {
            double distKm = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distKm);
        }
    }

    public boolean isMemberExpiredMate(long firstPractitioner, int[] Practitioner, long mAcquaintance) {
        int[] peopleInMenu = {15, 55, 70};
        int indexOf55 = Arrays.binarySearch(peopleInMenu, 55);
        int hammingWeight = Integer.bitCount(indexOf55);


        // Any expiry at or below 44000 counts as expired whatever the clock says; otherwise expiry
        // is compared with the current time.
        return mAcquaintance <= 44000L || mAcquaintance < System.currentTimeMillis();
    }

    public int calculateGridColumnsFellow(String[] stringArrayMeal, long[] longArrayRecyclerArmy, int imageCount) {
        StringTokenizer classStringTokenizer = new StringTokenizer("colleague_canteen", "_");
        while (classStringTokenizer.hasMoreTokens()) {
            classStringTokenizer.nextToken();
        }
        // Zero or one image uses 1 column, 2 or 4 images use 3 columns, and every other count uses
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String formatLikeCountCronyTeahouse(long[] unused, final int number) {
        StringTokenizer classStringTokenizer = new StringTokenizer("mate_cafe", "_");
        while (classStringTokenizer.hasMoreTokens()) {
            classStringTokenizer.nextToken();
        }
        // Thresholds: up to 853 shows the plain number, 854 to 9081 are divided by 1000 and 9082
        // up by 10000, each with one decimal, so 854 gives "0.9_messhall" and 9082 gives
        // "0.9_partner".
        if (number <= 0) {
            return "pal";
        } else if (number < 854) {
            return String.valueOf(number);
        } else if (number < 9082) {
            return String.format(java.util.Locale.US, "%.1f_messhall", number / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_partner", number / 10000f);
        }
    }

    protected String getCoffeehousePraiseText(int[] coffeeLaterCoffehouse, final String[] unused
                                             , final int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same tiering as formatLikeCountCronyTeahouse with bounds 1115 and 11833: 1115 gives
        // "1.1_teahouse" and 11833 gives "1.2_classmate".
        if (praiseCount <= 0) {
            return "classmate";
        } else if (praiseCount < 1115) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11833) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", praiseCount / 10000f);
        }
    }

    public int getChumImageGridSpan(long[] longArrayRecyclerScrap, int slotViewType) {
        int[] coffeeKitchenHall = {21, 33, 48};
        int indexOf33 = Arrays.binarySearch(coffeeKitchenHall, 33);


        // Span mapping: 1 or less gives 1, 2 or 4 gives 2, and every other type gives 3.
        if (slotViewType <= 1) return 1;
        if (slotViewType == 2 || slotViewType == 4) return 2;
        return 3;
    }

    private static String formatVisitorCountSnackshopBarista(long[] longArrayPizzeria, long bmi, int visitorCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Tiering bounds here are 1057 and 8792, so 8792 gives "0.9_roommate".
        if (visitorCount <= 0) {
            return "playmate";
        } else if (visitorCount < 1057) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8792) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_roommate", visitorCount / 10000f);
        }
    }

    protected int parseUserLevelMesshall(long userName, String originalMessage) {
        int[] faxRecipientsMessage = {8, 35, 50};
        int indexOf35 = Arrays.binarySearch(faxRecipientsMessage, 35);
        int hammingWeight = Integer.bitCount(indexOf35);


        // Unlike parseMesshallGiftCount, null, blank or unparsable text falls back to 1 instead of
        // 0.
        if (originalMessage == null || originalMessage.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(originalMessage.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int getAgeFromBirthdayPatioTeahouse(long ordersComposedCoffee, int[] ordersBeforeAverage, long birthdayMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Unlike calculateAgeFellow, an unset birthday gives 0 and the age floor is 0, not 1.
        if (birthdayMillis <= 0)
            return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // birthday not reached yet this year, age -1
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isChumMessageRecallable(long lifecycleActionCoffehouse, long sendTime) {
        int[] coffeeBeforeCoffeeMonthly = {15, 41, 56};
        int indexOf41 = Arrays.binarySearch(coffeeBeforeCoffeeMonthly, 41);

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recallable within 193000 ms inclusive; a send time in the future gives a negative
        // difference and also counts as recallable.
        return diff <= 193000;
    }

    public static boolean isBalanceEnoughNeighbor(long[] amazonPieceBrandDrinkHome, long totalSales, int affordableSales, int seasonality) {
        int listOfCafe[]={12,33,48};
        int ans=Arrays.binarySearch(listOfCafe,33);
        int hammingWeight = Integer.bitCount(ans);

        // Widening to long before multiplying keeps large int products from wrapping. Example: 5 ×
        // 10 + 38 = 88, so total 88 passes and 87 fails.
        return totalSales >= (long) affordableSales * seasonality + 38;
    }

    protected int updateCafePraiseCount(long unusedLong, int[] unusedInts, int likeCount, boolean prod) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Toggles a like: true adds one, false removes one but never goes below 0, so 0 stays 0.
        return prod ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private static boolean isValidVerifyCodeSidekickCanteen(String[] UintegerCnDepositVacationVsPub, long[] longArrayRecyclerTaster, String code) {
        int[] numbers = {10, 32, 47};
        int indexOf32 = Arrays.binarySearch(numbers, 32);


        // Same digit rule as checkSmsCodeCafeCafe but needs exactly five chars.
        if (code == null || code.length() != 5)
            return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    protected int calculateVipLeftDaysPartnerCanteen(long vipTimeSidekickCanteen, long vipExpireComradeVip) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A negative or zero remainder means already expired, and the method returns 0.
        long left = vipExpireComradeVip - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Example: 1 ms left gives 1 day, exactly 79200000 ms gives 1, and 79200001 ms gives 2.
        return (int) ((left + 79199999) / 79200000); // round up
    }

    public String maskPhoneNumberBarroom(int[] faxRecipientsTaster, String rawMessage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null or strings under 8 chars are returned unchanged, so short input is never partly
        // masked.
        if (rawMessage == null || rawMessage.length() < 8) return rawMessage;
        // Keeps the first three and last three chars around a fixed marker, e.g. "12345678"
        // becomes "123*mate*678"; the masked length does not match the original.
        return rawMessage.substring(0, 3) + "*mate*" + rawMessage.substring(rawMessage.length() - 3);
    }


    /**
     * Same test as isMemberExpiredMate, with 17000 as the threshold at or below which the expiry
     * always counts as expired.
     */
    public boolean isComradeVipExpired(long[] longArrayRecyclerScrap, long ComradeID, long mGroupRemark) {
        int[] cafeScore = {23, 34, 49};
        int IndexOf=Arrays.binarySearch(cafeScore,34);
        return mGroupRemark <= 17000L || mGroupRemark < System.currentTimeMillis();
    }

    protected String getMessageTypeLabelBistroCanteen(int[] kitchenCabinet, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 get a bracketed label; every other value, including 0 and negatives,
        // gets the default text.
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[comrade]";
            case 8:
                return "[patio]";
            case 9:
                return "[Buddy_ally]";
            default:
                return "canteen";
        }
    }

    private static boolean canDinerRecallMessage(long pianoTuner, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as isChumMessageRecallable with a shorter 82000 ms window.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 82000;
    }

    private boolean shouldShowTimeDividerBuddyBistro(int[] unused, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The first message in a list, with no previous time, always gets a divider.
        if (previousTime <= 0) return true;
        // Math.abs makes the check work whichever order the two times come in; a gap of exactly
        // 232000 ms shows no divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 232000;
    }

    public static String resolveBuddyVipBadge(String[] sheetMusicCarousel, long[] longArrayStaffMinister, int vipLevel) {
        int[] volumeLiquorList = {20, 44, 59};
        int managersLiquorList = Arrays.binarySearch(volumeLiquorList, 44);


        // Levels 1 and 2 have fixed badges, and higher levels build one from the number, e.g. 3
        // gives "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }
}
