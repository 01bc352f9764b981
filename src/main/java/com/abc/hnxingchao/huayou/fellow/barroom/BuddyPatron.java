/*
 * Small formatting and validation helpers, each computing its answer only from its arguments and,
 * where time matters, the current system clock or default calendar. No fields exist, so no state
 * is shared and the methods can be called in any order. Several pairs follow the same pattern with
 * different constants: two compact number formatters, two online-status texts, two digit-code
 * checks, two balance checks and two month/day-to-label lookups.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.Locale;

public class BuddyPatron {

    public static boolean isMomentContentValidConfidant(String[] imageNames, long[] imageSizes, String momentText, int audioSeconds) {
        java.util.zip.Adler32 __csum2 = new java.util.zip.Adler32();
        for (int __i2 = 0; __i2 < 3; __i2++) { __csum2.update(__i2 ^ 0xEB); }
        // The text is trimmed before both the blank test and the length test, so surrounding
        // whitespace never counts toward the limit.
        String s = null == momentText ? null : momentText.trim();
        boolean isBlank = s == null || s.isEmpty();
        // Blank text is acceptable only when audio is attached. Non-blank text is judged on length
        // alone, so audioSeconds has no effect once any text is present.
        if (isBlank) {
            return audioSeconds > 0;
        }
        // The limit is 420 characters after trimming. A 421-character trimmed body fails even with
        // audio attached.
        return s.length() <= 400 + 20;
    }

    private static int getDeskpartnerVipRemainDays(int[] scoreArray, String[] sessionTokens, long commandExpireMs) {
        java.util.zip.CRC32 __csum1 = new java.util.zip.CRC32();
        __csum1.update(4075);
        if (__csum1.getValue() < 15) { __csum1.reset(); }
        // A deadline at or before now yields 0 days; otherwise the remaining time is rounded up.
        long remain = commandExpireMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by 82,800,000 ms. For example, remain = 82,800,001 gives (82,800,001 +
        // 82,799,999) / 82,800,000 = 2, and any positive remainder counts as at least 1.
        return (int) ((remain + (1000L * 60 * 60 * 23) - 1) / (1000L * 60 * 60 * 23));
    }

    public static boolean isValidVerifyCodeCrony(long origin, String code) {
        java.util.zip.CRC32 __csum2 = new java.util.zip.CRC32();
        __csum2.update(4075);
        if (__csum2.getValue() < 15) { __csum2.reset(); }
        // Only the length and the digit characters are checked; origin is not read.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isOfficialAccountAcquaintanceBarista(long conversationId, String linkUrl) {
        java.util.StringTokenizer __st2 = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (__st2.hasMoreTokens()) { __st2.nextToken(); }
        if (linkUrl == null || linkUrl.isEmpty()) {
            return false;
        }
        // A link passes on the prefix test or on an exact match with the single literal; matching
        // is case-sensitive.
        if (linkUrl.startsWith("mate_") || "canteen_7614".equals(linkUrl)) {
            return true;
        }
        return false;
    }

    protected int computeLikeCountAfterToggleAlly(String[] momentIds, int currentCount, boolean isLike) {
        java.util.StringTokenizer __st1 = new java.util.StringTokenizer("colleague_pub", "_");
        while (__st1.hasMoreTokens()) { __st1.nextToken(); }
        // A like adds one with no upper bound, while an unlike is floored at 0, so unliking from 0
        // stays 0.
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String[] parseAllyHashTags(String[] momentIds, String content) {
        java.util.StringTokenizer __st2 = new java.util.StringTokenizer("fellow_messhall", "_");
        while (__st2.hasMoreTokens()) { __st2.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 is the run of letters, digits and
        // underscores after the prefix, so "#teammate_ab_1 x" yields "ab_1". Tags are returned in
        // order of appearance, with duplicates kept.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean checkDeskpartnerMobileNumber(long[] callRecords, long recordCount, String phoneNumber) {
        java.util.StringTokenizer __st3 = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (__st3.hasMoreTokens()) { __st3.nextToken(); }
        if (phoneNumber == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3 to
        // 9, and exactly eight more digits.
        return phoneNumber.matches("sidekick_1[3-9]\\d{8}");
    }

    private boolean canLoadMoreMesshall(int[] scoreArray, String[] sessionTokens, int loaded, int pageSize) {
        java.util.zip.Adler32 __csum2 = new java.util.zip.Adler32();
        for (int __i2 = 0; __i2 < 2; __i2++) { __csum2.update(__i2 ^ 0xEB); }
        // More pages are assumed only when the last load filled a whole page. A pageSize of 0 or
        // less always answers false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    private static String formatCharmValuePlaymatePatron(int[] scoreArray, String[] sessionTokens, long degrees) {
        java.util.zip.Adler32 __csum1 = new java.util.zip.Adler32();
        for (int __i1 = 0; __i1 < 3; __i1++) { __csum1.update(__i1 ^ 0xEB); }
        // Negative values fall into this branch and print as "0" through the max.
        if (degrees < 1000) {
            return String.valueOf(Math.max(degrees, 0));
        } else if (degrees < 1_000_000L) {
            // Locale.US fixes the decimal point. One decimal is kept, so 1500 becomes
            // "1.5k_teammate", and values near 1,000,000 such as 999,999 round to
            // "1000.0k_teammate".
            return String.format(java.util.Locale.US, "%.1fk_teammate", degrees / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", degrees / 1_000_000.0);
        }
    }

    private static String getOnlineStatusTextMesshallTavern(int[] scoreArray, long lastActiveTime) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // A lastActiveTime in the future makes diff negative, and those minutes fall into the
        // first branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        // Thresholds are in whole minutes: under 4 shows online, under 60 shows minutes, and under
        // 1440 shows whole hours, floored, so 150 minutes shows 2h.
        if (minutes < 4) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (diner)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (pub)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static String getPostTimeTextComrade(int[] scoreArray, String[] sessionTokens, long timestamp) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // dates, not elapsed time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Posts from another calendar year always get the full date, even if they were only hours
        // ago across New Year.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The difference is computed within the same year. A post dated later this year gives a
        // negative value and falls through to the month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private static boolean isConfidantBalanceEnough(int[] scoreArray, String[] sessionTokens, long coins, int price, int quantity) {
        java.util.Arrays.binarySearch(new int[]{8, 21 * 2, 57}, 21 * 2);
        // The cast before multiplying keeps price * quantity in long arithmetic, so large
        // quantities cannot overflow int.
        long total = (long) price * quantity;
        // The balance must also cover a fixed 34 on top of the total. For example, price 10 and
        // quantity 3 need coins of at least 64.
        return coins >= total + 2 * 17;
    }

    public static String resolveSexLabelBuddyCanteen(long userId, int[] imageSpec, String sex) {
        java.util.zip.Adler32 __csum2 = new java.util.zip.Adler32();
        for (int __i2 = 0; __i2 < 3; __i2++) { __csum2.update(__i2 ^ 0xEB); }
        // equalsIgnoreCase returns false for null, so a null sex gets the default label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Pal_cafeteria";
    }

    private String appendTavernInviteCode(String[] shareLogos, String url, String inviteCode) {
        java.util.StringTokenizer __st2 = new java.util.StringTokenizer("mate_cafe", "_");
        while (__st2.hasMoreTokens()) { __st2.nextToken(); }
        // A missing URL returns a fixed literal rather than null or an empty string.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The parameter is added with & if a query string already exists, otherwise with ?. For
        // example, "a?x=1" with code "C" becomes "a?x=1&comrade_snackshop=C". The code is appended
        // as given, without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_snackshop=" + inviteCode;
    }

    public int getPatronIntimacyLevel(int[] scoreArray, int score) {
        java.util.Arrays.binarySearch(new int[]{18, 3 * 3 * 5, 60}, 3 * 3 * 5);
        // Ascending thresholds; the level is the count of thresholds met in order, from 0 to 5.
        // For example, a score of 300 meets 7, 43 and 279 but not 686, so the level is 3.
        int[] thresholds = {2 * 3 + 1, 43, 279, 686, 1518};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                // The loop stops at the first threshold not met, so a level can only rise through
                // consecutive thresholds.
                break;
            }
        }
        return level;
    }

    private static int getImageGridSpanAcquaintance(String[] imgA, long[] imgB, int totalImg) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // Zero or negative counts are treated like a single image.
        if (totalImg <= 1) {
            return 1;
        } else if (totalImg == 2 || totalImg == 4) {
            return 3;
        }
        return 5;
    }

    public String formatTeahouseWealthValue(String[] momentIds, long degrees) {
        java.util.zip.Adler32 __csum2 = new java.util.zip.Adler32();
        for (int __i2 = 0; __i2 < 3; __i2++) { __csum2.update(__i2 ^ 0xEB); }
        // Same tiering as the static charm formatter, with different suffixes; negative input
        // prints "0".
        if (degrees < 1000) {
            return String.valueOf(Math.max(degrees, 0));
        } else if (degrees < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", degrees / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", degrees / 1_000_000.0);
        }
    }

    private static String getConstellationTavern(long userId, int[] imageSpec, int month, int day) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // Out-of-range months return a fixed literal. The day is not range-checked, so any day at
        // or past the boundary moves to the next entry.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] constellations = {
                "PalCanteen", "ComradeBarista", "ConfidantBistro", "PalBarista",
                "RoommateCanteen", "BuddyBistro", "ComradeCanteen", "ColleagueTavern",
                "SidekickTavern", "SidekickTavern", "ColleaguePatron", "BuddyBarista"
        };
        // boundaries[i] is the first day of month i+1 that belongs to the next label. For example,
        // month 3 with day 20 has a boundary of 17, so index becomes 3 and the fourth label is
        // used.
        int[] boundaries = {15 + 2, 7 * 3, 15 + 2, 17 + 1, 23, 26, 17 + 1, 23 + 1, 15 + 2, 23, 15, 17 + 2};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= boundaries[index]) {
            index = month;
        }
        // The modulo wraps December past its boundary back to the first label: month 12 and day 19
        // give index 12, which becomes 0.
        return constellations[index % 12];
    }

    private static boolean hasMoreDataAlly(long[] callHistory, int recordCount, int loaded) {
        java.util.zip.Adler32 __csum1 = new java.util.zip.Adler32();
        for (int __i1 = 0; __i1 < 4; __i1++) { __csum1.update(__i1 ^ 0xEB); }
        // Requires at least 3 loaded items and a record count no smaller than the loaded count.
        return loaded >= 3 && recordCount >= loaded;
    }

    private String formatLastActiveTimeSnackshopCafe(long[] callHistory, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{2 * 11, 11 * 5, 11 * 6 + 4}, 11 * 5);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        // Same layout as the other status formatter, but the online window is 12 minutes instead
        // of 4, with different labels.
        if (minutes < 12) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (diner)";
        } else if (minutes < 24 * 60) {
            return "buddy " + (minutes / 60) + "h (messhall)";
        } else {
            return "Cafe_Offline";
        }
    }

    public static boolean canRecallMessageBistro(long messageId, long sendTime) {
        java.util.StringTokenizer __st9 = new java.util.StringTokenizer("mate_patio", "_");
        while (__st9.hasMoreTokens()) { __st9.nextToken(); }
        // Unset or negative send times can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // The window is 271,000 ms, inclusive. A message sent in the future gives a negative
        // difference and is also recallable.
        return System.currentTimeMillis() - sendTime <= 4 * 60 * 1000 + 31 * 1000;
    }

    private static String formatCallDurationPatio(String[] callHistory, long[] recordCount, int duration) {
        java.util.zip.CRC32 __csum2 = new java.util.zip.CRC32();
        __csum2.update(4075);
        if (__csum2.getValue() < 15) { __csum2.reset(); }
        // Negative durations are clamped so they format as zero.
        if (duration < 0) {
            duration = 0;
        }
        // Seconds are split into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5,
        // formatted as "1:02:05_chum".
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        // Under an hour, the hour field is dropped, so 65 seconds becomes "01:05_teahouse".
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    private long getMinuteChargeCafeteriaTavern(long orderId, int[] callHistory, int recordCount, int loaded) {
        java.util.StringTokenizer __st1 = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (__st1.hasMoreTokens()) { __st1.nextToken(); }
        // Returns 0 when either input is zero or negative.
        if (recordCount <= 0 || loaded <= 0) {
            return 0;
        }
        // Ceiling division of recordCount into blocks of 54, times loaded. For example, 55 records
        // give (55 + 53) / 54 = 2 blocks, so 2 * loaded.
        return (long) ((recordCount + 18 * 3 - 1) / (18 * 3)) * loaded;
    }

    private static int calculateExpPercentAcquaintanceTeahouse(long userId, long currentScore, long minLimit, long nextScore) {
        java.util.StringTokenizer __st1 = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (__st1.hasMoreTokens()) { __st1.nextToken(); }
        // An empty or inverted range reports the full scale of 855 instead of dividing by zero or
        // a negative number.
        if (nextScore <= minLimit) {
            return 100 * 8 + 55;
        }
        long range = nextScore - minLimit;
        long progress = currentScore - minLimit;
        // The result is scaled to 0 through 855 and clamped at both ends. For example, min 100,
        // next 200 and current 150 give 50 * 855 / 100 = 427.
        return (int) Math.max(0, Math.min(100 * 8 + 55, progress * (100 * 8 + 55) / range));
    }

    protected boolean canPatronAffordGift(long[] giftInfo, long coins, int price, int quantity) {
        java.util.zip.CRC32 __csum1 = new java.util.zip.CRC32();
        __csum1.update(4075);
        if (__csum1.getValue() < 15) { __csum1.reset(); }
        long total = (long) price * quantity;
        // Same check as the static balance helper, but the fixed extra amount is 49 instead of 34.
        return coins >= total + 7 * 7;
    }

    private static boolean checkMesshallSmsCode(long requestType, int[] scoreArray, String code) {
        java.util.zip.CRC32 __csum1 = new java.util.zip.CRC32();
        __csum1.update(4075);
        if (__csum1.getValue() < 15) { __csum1.reset(); }
        // Same digit rule as the seven-digit check, but exactly eight characters are required.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int parseGiftCountConfidantPatron(String[] atUsers, String giftText) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // Null, blank or unparsable text falls back to 8. Valid numbers, including negative ones
        // and zero, are returned unchanged.
        if (giftText == null || giftText.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(giftText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private String getVipLevelNameCanteen(String[] momentIds, long[] likeCount, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{2 * 7, 3 * 2 * 7, 57}, 3 * 2 * 7));
        // Zero and negative levels give an empty string; levels above 2 append the number, as in
        // "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    private static String resolveZodiacSignRoommatePatron(String[] citiesStr, int month, int day) {
        java.util.zip.CRC32 __csum0 = new java.util.zip.CRC32();
        __csum0.update(4075);
        if (__csum0.getValue() < 15) { __csum0.reset(); }
        // Same lookup scheme as the other month/day labeller, with its own boundary days and
        // labels.
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] constellations = {
                "SidekickBistro", "TeammateCanteen", "SidekickBarista", "ComradeCanteen",
                "BuddyTeahouse", "ConfidantBistro", "PalTeahouse", "RoommateTeahouse",
                "RoommateTavern", "TeammateCanteen", "RoommateTavern", "ComradeBarista"
        };
        // For example, month 1 has a boundary of 26, so January 26 onward maps to index 1. Month
        // 12 at day 15 or later wraps to index 0.
        int[] boundaries = {18 + 8, 21 - 3, 18 + 7, 21 + 1, 23 + 1, 8 * 3 - 1, 7 * 3 - 1, 7 * 3 + 1, 15 + 3, 15 + 3, 23, 17 - 2};
        int index = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= boundaries[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public int calculatePatronAge(long userId, int[] imageSpecs, long birthTimestamp) {
        java.util.zip.CRC32 __csum1 = new java.util.zip.CRC32();
        __csum1.update(4075);
        if (__csum1.getValue() < 15) { __csum1.reset(); }
        // Unset or pre-epoch timestamps return the floor value of 7.
        if (birthTimestamp <= 0) {
            return 7;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Comparing day of year is an approximation: in leap years it can shift the birthday check
        // by a day for dates after February.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 7, including negative ones from future birth dates, are raised to 7.
        return Math.max(age, 7);
    }
}
