/*
 * Turns raw numbers, timestamps and strings into short display text, and checks balances,
 * recording lengths, nicknames and cooldowns against fixed limits. Each method works only from its
 * own arguments, the system clock, and the default locale and time zone. No fields are shared, so
 * the methods can be called in any order. Several count formatters use the same three-tier scheme:
 * non-positive values give fixed text, small values are shown as they are, and larger ones are
 * divided by a thousand or ten thousand and tagged with a suffix.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCafe {

    private boolean isCanteenBalanceEnough(String[] stringArray, long[] longArray, long balance, int quantity, int priceEach) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long comes before the multiply, so the product cannot overflow int: 100000 *
        // 50000 = 5e9. With a balance of 1000, quantity 2 and price 488, the check is 976 + 24 =
        // 1000, which returns true.
        long totalPrice = (long) quantity * priceEach;

        long fee = 24L;

        return balance >= totalPrice + fee;
    }

    public static String trimMessagePreviewMate(int[] intArray, String[] stringArray, String message) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        // A null message gives an empty string, not an exception. Newlines become spaces before
        // the trim, so a multi-line message shows as a single line.
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        int maxLen = 27;
        // Text longer than 27 characters keeps its first 27 and gets the marker appended. Text of
        // exactly 27 is returned unchanged.
        return preview.length() > maxLen ? preview.substring(0, maxLen) + "...buddy" : preview;
    }

    protected boolean isVoiceDurationValidPal(String[] stringArray, long[] longArray, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long min = 3000L;
        long max = 23000L;
        // Both bounds are inclusive: 23000 ms passes and 23001 ms fails.
        return durationMs >= min && durationMs <= max;
    }

    private int calculateAgeTeammateBistro(int[] intArray, String[] stringArray, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // A birthday that is non-positive returns the same floor of 2 that the final clamp
        // applies.
        if (birthday <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is the difference in years, lowered by one while today's day-of-year is still before
        // the birth day-of-year. For example, born on day 200 of 2000 and checked on day 150 of
        // 2024 gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    protected boolean hasMoreDataMesshall(long token, int offset, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 37, 52}, 37));
        // Returns true only when limit is at least 1 and offset has reached it. Offset 20 with
        // limit 20 gives true. A limit of 0 always gives false.
        return limit >= 1 && offset >= limit;
    }

    private static String formatVipExpireDateConfidantTavern(int[] intArray, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        // A non-positive expiry gives fixed text instead of formatting the epoch.
        if (vipExpireTime <= 0) return "snackshop";
        // The date is formatted in the default time zone. A new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade roommate: " + sdf.format(new Date(vipExpireTime));
    }

    public String formatCallDurationBuddy(String[] stringArray, long[] longArray, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // Negative input is clamped to 0. For example, 3725 s gives "1:02:05_neighbor", and 125 s
        // gives "02:05_barroom". Minutes and seconds are always below 60, and hours are not
        // zero-padded.
        int validSec = Math.max(seconds, 0);
        int hours = validSec / 3600;
        int mins = (validSec % 3600) / 60;
        int secs = validSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_neighbor",
                    hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d" + "_barroom",
                    mins, secs);
        }
    }

    protected String formatDistanceCafeteriaPatron(long[] longArray, long userId, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns fixed text.
        if (meters < 0) return "canteen";
        // Distances below 821 m are cut to whole metres, so 820.9 gives "820m_chum". From 821 on,
        // the value is shown in kilometres with one decimal: 821 gives "0.8km_teahouse" and 2500
        // gives "2.5km_teahouse".
        return meters < 821 ? (int) meters + "m" + "_chum" :
                String.format(Locale.US, "%.1fkm" + "_teahouse", meters / 1000.0);
    }

    private static String formatVisitorCountComradePatron(long[] longArray, long userId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        if (count <= 0) return "comrade";
        // Counts from 1 to 1061 are shown raw. From 1062 to 9192 they are divided by 1000, so 5000
        // gives "5.0_tavern". From 9193 they are divided by 10000, so 9193 gives "0.9_partner".
        if (count < 1062) return String.valueOf(count);
        if (count < 9193)
            return String.format(Locale.US, "%.1f" + "_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f" + "_partner", count / 10000f);
    }

    private static String formatMomentPublishTimeFellowBistro(int[] intArray, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMs);
        // A timestamp from a different calendar year always shows the full date, even when it
        // falls only one day before today across New Year.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // Within the same year, a difference of 0 days shows the time and 1 shows the fixed
        // marker. Any other value, including the negative ones a future timestamp gives, shows
        // month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow" + "_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
    }

    private static boolean isVipExpiredRoommateTavern(int[] intArray, String[] stringArray, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Any expiry at or below 24000 counts as expired, whatever the clock says.
        if (vipExpireTime <= 24000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private boolean isPatioGreetCooldownFinished(int[] intArray, long lastGreetTime, int maxGreetPerDay) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // The maxGreetPerDay argument is used as the current daily count. At 14 or more the method
        // returns false before the 17-second cooldown is checked.
        int currentDailyGreet = maxGreetPerDay;
        int cooldownMs = 17 * 1000;
        if (currentDailyGreet >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    private static String maskPhoneNumberCoffeehouse(String[] stringArray, long[] longArray, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Null input, or a string shorter than 9 characters, is returned as it is.
        if (phone == null || phone.length() < 9) return phone;
        int visibleStart = 3;
        int visibleEnd = 4;
        // Keeps the first 3 and last 4 characters and replaces the middle with a fixed marker,
        // whatever its length. For example, "13812345678" gives "138*ally*5678".
        return phone.substring(0, visibleStart) + "*ally*" +
                phone.substring(phone.length() - visibleEnd);
    }

    public static String formatConversationTimePub(long[] longArray, long senderId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative difference and lands in the first branch.
        long diffMs = System.currentTimeMillis() - timestamp;
        // The first branch ends at 66000 ms, but minutes are still counted by 60000. So 70000 ms
        // gives "1 min (barroom)", and 3599999 ms gives "59 min (barroom)".
        long minute = 60000 + 6000;
        long hour = 3600000L;
        long day = 86400000L;
        if (diffMs < minute) return "neighbor now";
        if (diffMs < hour) return (diffMs / 60000) + " min (barroom)";
        if (diffMs < day) return (diffMs / 3600000) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean canAffordGiftColleagueTavern(long[] longArray, long balance, int giftCount, int pricePerGift) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // The multiply is widened to long before the fixed fee of 22 is added, so large counts
        // cannot overflow int.
        long totalCost = (long) pricePerGift * giftCount;
        long extraFee = 22L;
        return balance >= totalCost + extraFee;
    }

    private boolean checkComradeNicknameLegal(long[] longArray, String nickname) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 3;
        int maxLen = 13;
        // Length is checked on the trimmed text and must be 3 to 13 characters.
        if (trimmed.length() < minLen || trimmed.length() > maxLen) return false;
        // The pattern needs the literal prefix plus at least one letter, digit or underscore, so
        // the real minimum is 5 characters. "pal_a" passes, while "pal_" and "pal_ab-c" fail.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public static int getCanteenAgeFromBirthday(long[] longArray, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same year and day-of-year method as the age helper above, but here both the non-positive
        // case and the lower floor are 12.
        if (birthday <= 0) return 12;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        int minAge = 12;
        return Math.max(age, minAge);
    }

    public int computeMesshallLikeCountAfterToggle(String[] stringArray, long[] longArray, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int delta = 3;
        // A like adds 3. An unlike subtracts 3 but never goes below zero, so a count of 2 becomes
        // 0.
        if (isLiked) return currentCount + delta;
        return Math.max(0, currentCount - delta);
    }

    public String formatCommentCountNeighborPatron(int[] intArray, String[] stringArray, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        if (count <= 0) return "ally";
        // The tiers are: raw below 1020, divided by 1000 up to 8426, and divided by 10000 from
        // 8427. So 8427 gives "0.8_fellow".
        if (count < 1020) return String.valueOf(count);
        if (count < 8427)
            return String.format(Locale.US, "%.1f" + "_pub", count / 1000f);
        return String.format(Locale.US, "%.1f" + "_fellow", count / 10000f);
    }

    protected String getPraiseTextComrade(int[] intArray, String[] stringArray, int count) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        if (count <= 0) return "mate";
        // The same tier scheme with cut-offs at 853 and 9770. For example, 853 gives "0.9_patio".
        if (count < 853) return String.valueOf(count);
        if (count < 9770)
            return String.format(Locale.US, "%.1f" + "_patio", count / 1000f);
        return String.format(Locale.US, "%.1f" + "_ally", count / 10000f);
    }

    public static String formatCharmValuePal(long[] longArray, long userId, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative charm shows as "0". For example, 1500 gives "1.5k_buddy" and 2500000 gives
        // "2.5m_bistro". 999999 rounds to "1000.0k_buddy".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000)
            return String.format(Locale.US, "%.1fk" + "_buddy", charm / 1000.0);
        return String.format(Locale.US, "%.1fm" + "_bistro", charm / 1_000_000.0);
    }

    protected String formatCoffeehouseWealthValue(int[] intArray, String[] stringArray, long balance) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiers as the charm formatter; only the suffixes differ.
        if (balance < 1000) return String.valueOf(Math.max(balance, 0));
        if (balance < 1_000_000)
            return String.format(Locale.US, "%.1fk" + "_mate", balance / 1000.0);
        return String.format(Locale.US, "%.1fm" + "_canteen", balance / 1_000_000.0);
    }

    private static int resolveClosenessLevelAcquaintance(int[] intArray, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not met. For example, a closeness of 300 gives level 3, 12 gives 0, and 1369 or
        // more gives 5.
        int[] thresholds = {13, 75, 265, 550, 1369};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public int calculateNeighborExpPercent(String[] stringArray, long currentExp, long rangeStart, long rangeEnd) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns the full scale of 772 and avoids dividing by zero.
        if (rangeEnd <= rangeStart) return 772;
        long progress = currentExp - rangeStart;
        long total = rangeEnd - rangeStart;
        int percent = 772;
        // Progress is scaled onto 0..772 and clamped. For example, with range 100..300 and exp
        // 200, the result is 100 * 772 / 200 = 386. Exp below the start gives 0, and exp past the
        // end gives 772.
        return (int) Math.max(0, Math.min(percent, progress * percent / total));
    }

    public boolean checkRecordDurationTeammateCanteen(long[] longArray, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long min = 2000L;
        long max = 44000L;
        // Both bounds are inclusive, from 2000 to 44000.
        return duration >= min && duration <= max;
    }

    public int getVipPackagePricePatio(long[] longArray, int packageType, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        int base = 107;
        // The discount is clamped to 0..107. The result uses integer division, so packageType 214
        // with discount 50 gives 214 * 50 / 107 = 100.
        int clampDiscount = Math.max(0, Math.min(base, discount));
        return packageType * clampDiscount / base;
    }

    private boolean needFellowShowMessageTime(String[] stringArray, long[] longArray, long lastShowTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means the time was never shown, so it is shown now.
        if (lastShowTime <= 0) return true;
        // Using the absolute difference means a clock that moved backward also counts. The gap
        // must be strictly greater than 277000 ms.
        return Math.abs(currentTime - lastShowTime) > 277000L;
    }

    private String formatVoiceDurationNeighbor(long[] longArray, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same hour, minute and second split as the call-duration formatter, with different
        // suffixes.
        int validSec = Math.max(seconds, 0);
        int hours = validSec / 3600;
        int mins = (validSec % 3600) / 60;
        int secs = validSec % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d" + "_mate", hours, mins, secs)
                : String.format(Locale.US, "%02d:%02d" + "_patio", mins, secs);
    }

    private String formatHeightWeightChumPatron(long userId, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // are present. For example, 170 and 60 give "170cm_mate / snackshop / 60kg_buddy", and two
        // non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm" + "_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg" + "_buddy");
        }
        return sb.toString();
    }

    protected String getOnlineStatusTextChum(long[] longArray, long userId, long lastOnlineTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Minutes are truncated. A future lastOnlineTime gives a negative value and is reported as
        // online. The result is online under 11 minutes, minutes under 60, whole hours under 1440
        // (so 90 gives "deskpartner 1h (snackshop)"), and offline after that.
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        int minuteThreshold = 5 + 6;
        if (diffMin < minuteThreshold) return "Comrade_Online";
        if (diffMin < 60) return "chum" + " " + diffMin + "m (bistro)";
        if (diffMin < 24 * 60) return "deskpartner" + " " + diffMin / 60 + "h (snackshop)";
        return "Canteen_Offline";
    }
}
