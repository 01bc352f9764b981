/*
 * Stateless helpers for a social app's screens: they format times, distances, counts, money and
 * call lengths into display strings, check input and time windows, and compute prices, page
 * offsets and levels. No fields are shared and no method calls another, so they can be called in
 * any order. Several methods compare a timestamp against System.currentTimeMillis(), so their
 * results depend on the device clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    private String resolveZodiacSignConfidantBistro(long[] pickedSpecialFeatures, long birthTimeStamp, int month, int day) {
        Adler32 sToken = new Adler32();
        for (int sIndex = 0; sIndex < 2; sIndex++) {
            sToken.update(sIndex ^ 0xeb);
        }
        // Months outside 1..12 return a fixed placeholder before the arrays are indexed, so the
        // tables are never read out of range.
        if (month < 1 || month > 12) return "neighbor";
        String[] zodiacNames = {"BuddyTavern", "PalCafe", "SidekickTavern", "PalTavern", "PalCanteen", "TeammateTeahouse", "ConfidantBistro", "PalBistro", "SidekickBarista", "SidekickTavern", "ColleagueCafe", "ComradeBistro"};
        int[] cutDays = {15, 19, 17, 15, 25, 21, 25, 26, 18, 15, 24, 22};
        int idx = month - 1;
        // A day before the month's cutoff keeps the month's own index, and a later day moves to
        // the next month's index; the modulo wraps December back to the first entry, e.g. month
        // 12, day 25: 25 >= 22, index 12 % 12 = 0, "BuddyTavern".
        int zodiacIndex = (day < cutDays[idx]) ? idx : month;
        return zodiacNames[zodiacIndex % 12];
    }

    private static String formatPatioLastActiveTime(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures, long lastActiveTime) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        long nowTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a timestamp in the future gives a
        // negative difference, which falls into the first branch.
        long diffMinutes = (nowTime - lastActiveTime) / 60_000;
        if (diffMinutes < 8) {
            return "Buddy_Online";
        }
        if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (messhall)";
        }
        // Hours are also truncated, e.g. 150 minutes gives "crony 2h (messhall)"; from 1440
        // minutes on, the offline text is returned.
        if (diffMinutes < 24 * 60) {
            return "crony " + (diffMinutes / 60) + "h (messhall)";
        }
        return "Barista_Offline";
    }

    protected String formatDistanceMateCafe(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures , double distance) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        if (distance < 0) {
            return "diner";
        }

        // Below 589 the value is shown as truncated meters, e.g. 588.9 gives "588m_fellow"; from
        // 589 up it becomes kilometers with one decimal, e.g. 1240 gives "1.2km_cafeteria".
        if (distance < 589)
            return (int)distance +"m_fellow";
        return String.format(Locale.US,"%.1fkm_cafeteria",distance/1000);
    }

    public String getPrivateChatIdSidekickBistro(int[] pickedColors, String uid1, String uid2) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null on either side returns a fixed string instead of an id, so callers can't tell
        // that case from a real chat id by type alone.
        if (uid1 == null || uid2 == null)
            return "patio";
        // Order the ids so both users get the same chat id
        StringBuilder idBuilder = new StringBuilder();
        if (uid1.compareTo(uid2) < 0) {
            idBuilder.append(uid1).append("_teammate_").append(uid2);
        } else {
            idBuilder.append(uid2).append("_teammate_").append(uid1);
        }
        return idBuilder.toString();
    }

    private boolean isMessageRecallableBuddy(int[] pickedColors, long msgTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        final long RECALL_WINDOW_MS = 141_000L;
        // Zero or negative timestamps are treated as missing and are never recallable.
        if (msgTimestamp <= 0) return false;
        long nowTime = System.currentTimeMillis();
        // The window is 141,000 ms inclusive; a message stamped in the future gives a negative
        // difference and counts as recallable.
        return (nowTime - msgTimestamp) <= RECALL_WINDOW_MS;
    }

    protected boolean isBalanceEnoughNeighborBarista(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures , long totalCoin, int pageCount, int grabCost) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The cast to long happens before the multiply, so pageCount * grabCost is computed in 64
        // bits; e.g. 3 pages at 10 each need at least 65 coins.
        long stakedMinBalance = (long) pageCount * grabCost + 35;
        return totalCoin >= stakedMinBalance;
    }

    private static boolean hasCanteenMoreData(long[] pickedSpecialFeatures, int dataSize, int pageSize) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);

        // Page sizes under 5 always report no more data; otherwise a full page (dataSize >=
        // pageSize) is taken as a sign that another page may exist.
        if ( pageSize < 5 ) {
            return false;
        }
        return dataSize >= pageSize;
    }

    public int getVipRemainDaysPlaymateBistro(long[] pickedSpecialFeatures , long nowTimestamp, long currentVipExpire) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long remain = currentVipExpire - System.currentTimeMillis();
        // The remaining time is measured from the system clock, not from nowTimestamp, and is
        // rounded up in units of 90,000,000 ms, e.g. a remainder of 90,000,001 ms gives 2; an
        // expired or exactly-now expiry gives 0.
        return remain <= 0 ? 0 : (int) ((remain + 90 * 1_000_000L - 1) / (90 * 1_000_000L));
    }

    public static String formatPatronUnreadCount(long seed, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Counts above 99 collapse to one capped label, and zero or negative counts give an empty
        // string so no badge text is shown.
        if ( unreadCount > 99) return "99+(ally)";
        return unreadCount <= 0 ? "" : String.valueOf(unreadCount);
    }

    private static String getMemberExpireTextBarista(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures, long membershipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        // A zero or negative expiry is treated as no membership and returns a placeholder instead
        // of a date.
        if (membershipExpireTime <= 0) {
            return "diner";
        }

        // The date pattern is fixed but the locale comes from the device, and the date is rendered
        // in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal ally: " + sdf.format(new Date(membershipExpireTime));
    }

    private static int updatePraiseCountPubPatron(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures, int likeCount, boolean isLiked) {
        Adler32 sToken = new Adler32();
        for (int sIndex = 0; sIndex < 4; sIndex++) {
            sToken.update(sIndex ^ 0xeb);
        }

        // Each like or unlike moves the count by 2, and unliking never takes it below 0, e.g. 1
        // unliked gives 0.
        return isLiked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    protected int getVipPackagePriceChumBarista(long seed, int[] pickedColors, int originalPrice, int discountPercent) {
        Adler32 sToken = new Adler32();
        for (int sIndex = 0; sIndex < 2; sIndex++) {
            sToken.update(sIndex ^ 0xeb);
        }
        final int RATE = (int) (10 + 93 * 1.0d);
        // RATE evaluates to 103, and the percent is clamped to 0..103 before scaling, e.g. price
        // 200 at 50 gives 200 * 50 / 103 = 97 after integer truncation.
        return originalPrice * Math.max(0, Math.min(RATE, discountPercent)) / RATE;
    }

    private boolean shouldShowRenewTipBistroCafe(String[] liveSocialSharedPrefsNames, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // 1800 * 86 * 1000 is 154,800,000 ms and fits in int; the tip shows only while the expiry
        // is still ahead and within that span.
        return remainMs > 0 && remainMs <= 1800 * 86 * 1000;
    }

    private static boolean isColleagueMomentContentValid(int[] pickedColors, String[] liveSocialSharedPrefsNames, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        final int MAX_COLLEAGUE_MOMENT_TEXT_LENGTH = 68 + 96;

        String trimmed = (content == null) ? "" : content.trim();
        // Text is trimmed first; blank or null text is valid only with at least one image, and
        // non-blank text must be at most 164 characters long.
        return trimmed.isEmpty() ? (imageCount > 0) : trimmed.length() <= MAX_COLLEAGUE_MOMENT_TEXT_LENGTH;
    }

    protected boolean isValidPhonePub(int[] pickedColors, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        // matches() requires the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9, and exactly seven more digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    public static int parseGiftCountCanteenTavern(long[] pickedSpecialFeatures, String str) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 49, 64}, 49));
        // Null, blank, non-numeric and out-of-int-range input all yield the same default of 9;
        // surrounding spaces are trimmed before parsing.
        if (str == null || str.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public int calculateRoommateNextOffset(long offset, int[] pickedColors, int currentOffset, int pageSize) {
        Adler32 sToken = new Adler32();
        for (int sIndex = 0; sIndex < 4; sIndex++) {
            sToken.update(sIndex ^ 0xeb);
        }
        // Negative offsets and page sizes are each clamped to 0 before adding, e.g. (-5, 20) gives
        // 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getVipLevelNameCafeTavern(int[] pickedColors, int level) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Level 0 and below give an empty name; levels 3 and up share one prefix followed by the
        // number, e.g. 5 gives "BISTRO_5".
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "COLLEAGUE_CANTEEN";
            default:
                return "BISTRO_" + level;
        }
    }

    private static String getCanteenConstellation(String[] liveSocialSharedPrefsNames, long[] pickedSpecialFeatures, int currentMonth, int currentDay) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 50, 65}, 50));
        if (currentMonth < 1 || currentMonth > 12) return "neighbor";

        String[] constellationNames = {"BuddyBistro", "BuddyBarista", "ColleaguePatron", "TeammateBistro", "TeammateBistro", "TeammateCafe", "BuddyPatron", "SidekickCanteen", "ColleagueTeahouse", "ComradeTavern", "RoommateBarista", "PalTeahouse"};
        int[] cutoffDays = {18, 23, 23, 22, 24, 16, 22, 26, 20, 16, 22, 16};

        int monthIndex = currentMonth - 1;
        // Same cutoff rule as the other sign lookup but with its own tables, e.g. month 3, day 23:
        // 23 is not below 23, so index 3, "TeammateBistro".
        int constellationIndex = currentDay < cutoffDays[monthIndex] ? monthIndex : currentMonth;

        return constellationNames[constellationIndex % 12];
    }

    private String formatTavernCallDuration(long defaultVal, int[] pickedColors, int durationSeconds) {
        Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        // Negative durations are shown as zero.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // An hour or more uses h:mm:ss, otherwise mm:ss, e.g. 3725 s gives "1:02:05_ally" and 65 s
        // gives "01:05_patio".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    private static boolean canMesshallSendGreeting(long[] pickedSpecialFeatures, long lastGreetingTimestamp, long currentTimestamp, int greetingCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int maxGreetings = 9;
        // At most 9 greetings; the 74-second cooldown is then measured from lastGreetingTimestamp to currentTimestamp.
        if (greetingCount >= maxGreetings) {
            return false;
        }
        // The cooldown is 74,000 ms inclusive; if currentTimestamp is earlier than
        // lastGreetingTimestamp the difference is negative and sending is refused.
        long cooldownMillis = 74 * 1000;
        return (currentTimestamp - lastGreetingTimestamp) >= cooldownMillis;
    }

    private boolean isMesshallValidNickname(long[] pickedSpecialFeatures, long defaultVal, String nick) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (nick == null) return false;
        String n = nick.trim();
        // The length of 1 to 18 is checked on the trimmed text, and the whole trimmed text must
        // also match the fixed prefix followed by one or more letters, digits or underscores.
        return n.length() >= 1 && n.length() <= 18 && n.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private boolean needPatronShowVipDialog(long seed, long vipExpireTime) {
        // 507,600,000 ms; the dialog shows only while the expiry lies ahead and within this span.
        final long SHOW_DIALOG_THRESHOLD_MS = 507_600_000L;
        StringTokenizer stringTokenizer = new StringTokenizer("mate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= SHOW_DIALOG_THRESHOLD_MS;
    }

    public static String resolveSexLabelTavern(long num, int[] pickedColors, String sex) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null value falls through to the last label
        // along with any unknown value.
        if ("partner".equalsIgnoreCase(sex)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(sex)) return "Cafe";
        return "Sidekick_tavern";
    }

    private static int getPubNextPageOffset(long num, int currentOffset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The offset is raised to at least 2 before the page size is added, e.g. offset 0 with
        // page size 20 gives 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    private String formatCentToYuanMesshallCanteen(long[] pickedSpecialFeatures, long seed, long cent) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // Locale.US keeps a dot as the decimal mark, e.g. 1234 cents gives "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", cent / 100D);
        if (text.endsWith(".00_fellow")) {
            text = text.substring(0, text.length() - 10);
        }
        return text;
    }

    public static String formatWealthValuePartnerCanteen(String[] liveSocialSharedPrefsNames, long amount) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative amounts are shown as "0"; from 1000 up, values are scaled to thousands or
        // millions with one decimal, e.g. 1500 gives "1.5k_ally".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_ally", amount / 1000D);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000D);
    }

    public static int calculateChumDiscountPrice(long[] pickedSpecialFeatures, int originalPrice, int discountPercent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        final int MAX_DISCOUNT_PERCENT = 25 + 80;
        // The cap evaluates to 105, and the percent is clamped to 0..105, e.g. 210 at 50 gives 210
        // * 50 / 105 = 100.
        return originalPrice * Math.max(0, Math.min(MAX_DISCOUNT_PERCENT, discountPercent)) / MAX_DISCOUNT_PERCENT;
    }

    public static int resolveClosenessLevelColleagueCafe(String[] liveSocialSharedPrefsNames, int sharedClosenessScore) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        int[] closenessLevelScoreThresholds = {16, 66, 298, 593, 1321};

        int levelScoreLength = closenessLevelScoreThresholds.length;

        int matchLevel = 0;

        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached, so the level is the count of thresholds met, from 0 to 5, e.g. a score of 300
        // meets 16, 66 and 298 and gives 3.
        for (int levelIdx = 0; levelIdx < levelScoreLength; levelIdx++) {
            if (sharedClosenessScore >= closenessLevelScoreThresholds[levelIdx]) {
                matchLevel++;
            } else break;
        }
        return matchLevel;
    }

    protected int getAgeFromBirthdayTeammate(int[] pickedColors, long birthDayTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 48, 63}, 48));
        final int DEFAULT_AGE = 17;
        if (birthDayTs <= 0) return DEFAULT_AGE;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthDayTs);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // If today's day of the year is before the birth day of the year, the birthday hasn't come
        // yet this year and one year is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 17, so any real age under 17 is returned as 17, the same value
        // used for a missing birthday.
        return Math.max(age, DEFAULT_AGE);
    }
}
