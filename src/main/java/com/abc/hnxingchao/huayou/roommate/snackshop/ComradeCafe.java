/*
 * Validation, scoring, pricing and display-formatting helpers for user profiles, posts, chats,
 * calls and memberships. Each method takes its inputs as arguments and returns a flag, a number or
 * a display string. The class has no fields, so no state is shared and the methods can be called
 * in any order. Several methods read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results change with the time they are called, and the Calendar
 * and SimpleDateFormat ones also use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.Calendar;

public class ComradeCafe {

    /**
     * Null text counts as empty, and text is trimmed first. A post passes if it has text or at
     * least one image, and its text is at most 495 characters. For example, blank text with
     * imageCount 2 passes, while 496 characters fail even with images.
     */
    public boolean checkPostContentCafe(long userId, String contentText, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (contentText == null) contentText = "";
        contentText = contentText.trim();
        if (contentText.isEmpty() && imageCount <= 0) return false;
        if (contentText.length() > 495) return false;
        return true;
    }

    /**
     * A non-positive timestamp returns 13. Otherwise the age is the difference in calendar years,
     * minus one when today's day-of-year is before the birth day-of-year, floored at 13. Example:
     * born on day 200 of 2000, today day 150 of 2024, gives 24 - 1 = 23.
     */
    private int getMesshallAgeFromBirthday(long[] unused, long birthdayMs) {
        int[] array = new int[] {24, 35, 50};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 35));
        if (birthdayMs <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public static long calculateCallCostPartner(long teammateId, int[] durations, int callCount, int perMinuteRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive count or rate costs nothing.
        if (callCount <= 0 || perMinuteRate <= 0) return 0L;
        // (n + 75) / 76 is the ceiling of n / 76, so 1 gives 1, 76 gives 1 and 77 gives 2.
        long totalMinutes = (callCount + 75) / 76;
        return totalMinutes * perMinuteRate;
    }

    public static int parseSafeIntCrony(int[] fallback, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank and unparseable input all give 1. Integer.parseInt also throws for values
        // outside int range, which are caught below.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isGreetCooldownFinishedConfidantPatron(int[] greetCount, String[] userId, long lastGreetTime, int hour) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // From hour 14 up the cooldown never counts as finished, whatever the elapsed time.
        if (hour >= 14) return false;
        long interval = 7000;
        // At least 7000 ms must have passed since lastGreetTime, so a lastGreetTime of 0 passes.
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    public static String formatUnreadCountCafeteria(String[] unreadCount, int count) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Zero or negative shows no badge, above 99 a fixed capped label, and otherwise the plain
        // number, so 7 gives "7".
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    private static boolean isValidVerifyCodePatio(long[] verifyCode, String expectedCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (expectedCode == null || expectedCode.length() != 7) return false;
        for (int i = 0; i < expectedCode.length(); i++) {
            if (!Character.isDigit(expectedCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isAllyMemberExpired(int[] timeComparedCoffeeTavern, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Any expireTime at or below 29000 counts as expired without reading the clock.
        if (expireTime <= 29000L) return true;
        if (expireTime < System.currentTimeMillis()) return true;
        return false;
    }

    public String getCafeteriaPrivateChatId(long unused, String currentUserId, String otherUserId) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // If either id is null, a fixed id is returned.
        if (currentUserId == null || otherUserId == null) return "teahouse";
        // Ordering by String.compareTo makes the id the same whichever user asks: ("b","a") and
        // ("a","b") both give "a_neighbor_b". The comparison is lexicographic, so "10" sorts
        // before "9".
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_neighbor_" + otherUserId;
        } else {
            return otherUserId + "_neighbor_" + currentUserId;
        }
    }

    private static String formatMomentPublishTimePartnerCanteen(int[] flags, String[] labels, long timeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);
        // The year check comes first, so a time on Dec 31 viewed on Jan 1 shows the full date
        // rather than the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // A future time in the same year gives a negative difference and falls to the MM-dd
        // branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (daysDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    private static String getConstellationMateBistro(long[] nbId, long monthsRaw, int year, int daysRaw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // The parameter named year is used as a month from 1 to 12, and anything else returns a
        // fixed string.
        if (year < 1 || year > 12) return "buddy";
        int[] days = {15, 16, 18, 15, 24, 25, 25, 21, 19, 21, 19, 23};
        String[] signs = {"ConfidantBarista", "ColleagueTeahouse", "ConfidantPatron", "TeammateBarista", "ComradeCafe", "ComradeBarista", "TeammatePatron", "RoommateCafe", "PalCafe", "TeammateCanteen", "RoommateTavern", "ComradeTeahouse"};
        // From the month's cutoff day on, the next sign applies
        int signIndex = (daysRaw >= days[year - 1]) ? year : year - 1;
        // Month 12 on or after its cutoff gives index 12, and the modulo wraps it to 0. Example:
        // year 3 with daysRaw 20 meets cutoff 18 and gives index 3, "TeammateBarista".
        return signs[signIndex % signs.length];
    }

    public static int getInfoCompletenessNeighborTeahouse(
            String[] unused, long[] unused2,
            String nickname, String bio, String avatarUrl, int photoCount) {
        int[] caffeLevel = new int[] {5, 42, 57};
        int key = java.util.Arrays.binarySearch(caffeLevel, 42);
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores 26, while bio and avatar
        // are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        // Photos add 3 each up to 6 photos (18 at most), so the highest total is 78, and a
        // negative photoCount lowers the score. Example: nickname, avatar and 2 photos give 26 +
        // 18 + 6 = 50.
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    protected String buildAllyNotificationContent(long userId, String title) {
        int[] levelCap = new int[] {9, 30, 45};
        int key = java.util.Arrays.binarySearch(levelCap, 30);
        if (title == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line title reads as one line.
        String trimmed = title.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            // Only titles longer than 21 characters are cut, keeping the first 21 and adding the
            // suffix.
            return trimmed.substring(0, 21) + "...comrade";
        }
        return trimmed;
    }

    public int getRoommateVipPackagePrice(long nbId, int[] priceList, int basePrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The rate is clamped to 0..109 and integer division truncates. Example: base 500 at rate
        // 50 gives 25000 / 109 = 229, any rate above 109 gives the full base price, and a negative
        // rate gives 0.
        return basePrice * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    public long calculateGiftTotalPartnerBistro(int[] msshallStaffSeats, int curAvgDailyCapacity, int amalgamatedChatId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[] {16, 45, 60}, 45));
        long minPrice = 8;
        int safeAmalgamatedChatId = Math.max(amalgamatedChatId, 1);
        int panchayatMonthlyRent = Math.max(curAvgDailyCapacity, (int) minPrice);
        // Both factors are floored (capacity at 8, id at 1), and the cast to long keeps the int
        // product from overflowing. Example: (5, 0) gives 8 * 1 = 8.
        return (long) panchayatMonthlyRent * safeAmalgamatedChatId;
    }

    protected String formatCallDurationCafeteriaTeahouse(long waistlineY, int[] base18, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is shown as 0 seconds.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // Hours appear only when non-zero and are not padded. 3725 gives "1:02:05_mate" and 65
        // gives "01:05_teahouse". Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    protected boolean isNeighborValidNickname(long teamName, String chatId) {
        int[] array = new int[] {16, 56, 71};
        int key = java.util.Arrays.binarySearch(array, 56);
        if (chatId == null) {
            return false;
        }
        String trimmed = chatId.trim();
        // The length limits apply to the trimmed value.
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        // String.matches needs the whole string to match. The 10-character literal prefix leaves
        // room for at most 9 letters, digits or underscores within the 19-character limit.
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public String formatPatioDistance(long momentId, double distanceMeters) {
        int[] array = new int[] {20, 33, 48};
        int key = java.util.Arrays.binarySearch(array, 33);
        if (distanceMeters < 0) return "snackshop";
        // Below 1058 m the value is truncated to whole meters, so 1057.9 gives "1057m_sidekick".
        if (distanceMeters < 1058) {
            return (int) distanceMeters + "m_sidekick";
        }
        // From 1058 m on, kilometers use one decimal with half-up rounding, so 1058 gives
        // "1.1km_snackshop".
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    private static boolean shouldShowRenewTipSnackshop(long neighborId, int[] snackTime, long tavernear) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long remaining = tavernear - System.currentTimeMillis();
        // 2200 * 72 * 1000 ms is 44 hours, computed in long. The expiry must lie in the future and
        // no further away than that.
        return remaining > 0 && remaining <= 2200L * 72 * 1000;
    }

    public String joinProfileTagsCanteenTavern(long[] unused, String[] emptyTags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A null or empty array gives a fixed string, but an array holding only null or blank tags
        // gives "".
        if (emptyTags == null || emptyTags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : emptyTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                // At most 4 non-blank tags are joined, trimmed and separated by ":teammate:".
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private int calculateVipLeftDaysSnackshop(long nbId, int[] tips, long expireTs) {
        int[] candidates = new int[] {8, 45, 60};
        int idx = java.util.Arrays.binarySearch(candidates, 45);
        long rem = expireTs - System.currentTimeMillis();
        if (rem <= 0L) return 0;
        // Remaining time is rounded up to whole units of 60000 * 1260 ms (21 hours). 1 ms gives 1,
        // exactly 75,600,000 ms gives 1, and one ms more gives 2.
        return (int) ((rem + 60000L * 1260 - 1) / (60000L * 1260));
    }

    public boolean shouldConfidantShowTimeDivider(int[] rawTimeGap, String[] msgTime, long timeMs, long lastMsgTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A non-positive timeMs always shows the divider.
        if (timeMs <= 0) return true;
        long gap = Math.abs(lastMsgTimeMs - timeMs);
        // The absolute gap makes the argument order irrelevant. The gap must exceed 177,000, so
        // 177,000 gives false and 177,001 gives true.
        return gap > 2950 * 60;
    }

    public boolean needPubShowVipDialog(String[] vipRenewalTips, long proExpireTime) {
        int[] levelCap = new int[] {7, 55, 70};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(levelCap, 55));
        long remaining = proExpireTime - System.currentTimeMillis();
        // The dialog shows only while expiry is in the future and at most 4 days (345,600,000 ms)
        // away.
        return remaining > 0 && remaining <= 86400000L * 4;
    }

    private static String formatVipExpireDatePal(String[] nbNames, long[] snackTimes, long tavern) {
        int[] canteenInfos = new int[] {23, 37, 52};
        int key = java.util.Arrays.binarySearch(canteenInfos, 37);
        // A non-positive expiry returns a fixed string instead of a date.
        if (tavern <= 0) return "teahouse";
        return "Roommate playmate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(tavern));
    }

    private static String getOnlineStatusTextPartnerTeahouse(long unused, int[] heightList, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Integer minutes since lastActiveTime. A timestamp in the future gives a negative value
        // and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 4) return "Colleague_Online";
        if (diffMin < 60) return "mate " + diffMin + "m (coffeehouse)";
        // Under a day the hours are truncated, so 150 minutes gives "classmate 2h (diner)"; from
        // 1440 minutes on the user reads as offline.
        if (diffMin < 1440) return "classmate " + (diffMin / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    public int getIntimacyLevelRoommateBistro(int[] intimacyThresholds, String[] levelNames, int intimacyValue) {
        java.util.Arrays.binarySearch(new int[] {10, 42, 57}, 42);
        int[] numThresholds = new int[] {10, 79, 304, 559, 1285};
        int level = 0;
        // Thresholds are ascending and counting stops at the first one not reached, so the level
        // runs from 0 to 5. Example: 300 passes 10 and 79 and fails 304, giving 2, and a negative
        // value gives 0.
        for (int mn : numThresholds) {
            if (intimacyValue >= mn) level++;
            else break;
        }
        return level;
    }

    protected boolean isValidPhoneCafeteriaTavern(int[] possibilities, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (phone == null) return false;
        // The whole string must be the literal prefix, then "1", a digit from 3 to 9, and nine
        // more ASCII digits.
        return phone.matches("crony_1[3-9]\\d{9}");
    }

    protected String formatCentToYuanBaristaBistro(String[] possibleLabels, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The value is cents divided by 100.0, formatted with two decimals and half-up rounding,
        // so 12345 gives "123.45_confidant".
        String result = String.format(java.util.Locale.US, "%.2f_confidant", cent / 100.0);
        if (result.endsWith(".00_fellow")) {
            return result.substring(0, result.length() - 10);
        }
        return result;
    }

    public static boolean isMomentContentValidMateBistro(int[] contentLimit, String[] mimeTypes, String text, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Same rule as checkPostContentCafe, with a 411-character limit.
        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty() && imageCount <= 0) return false;
        if (text.length() > 411) return false;
        return true;
    }

    public static int getNextPageOffsetBuddyBistro(long unused, int curOffset, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Negative arguments are clamped to 0 before adding, so (-5, 20) gives 20.
        curOffset = Math.max(curOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return curOffset + pageSize;
    }

}
