/*
 * Turns raw numbers, timestamps and strings into short display text or yes/no checks, with each
 * method working on its own arguments alone. The class has no fields and no method calls another,
 * so there is no shared state and no call order to respect. The time-based methods read
 * System.currentTimeMillis on each call, so their results shift as the clock moves. Number
 * formatters pass Locale.US to String.format so the decimal separator stays a dot whatever the
 * device locale.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Blank or null input and anything Integer.parseInt rejects, such as "3.5" or "abc", all fall
     * back to 8; surrounding spaces are trimmed before parsing, so " 5 " gives 5.
     */
    public int parseUserLevelCoffeehouse(int[] deskmates, String userLevel) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * True only once a positive total has been reached or passed; a totalCount of 0 or less always
     * gives false, even when currentCount is larger.
     */
    public boolean hasChumMoreData(long[] comrades, long userId, int currentCount, int totalCount) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return totalCount >= 1 && currentCount >= totalCount;
    }

    protected String formatWealthValuePatioBistro(int[] namesakes, String[] comrades, long crystal) {
        final StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values land here and are clamped by Math.max, so -5 shows as "0".
        if (crystal < 1000) {
            return String.valueOf(Math.max(crystal, 0));
        }
        if (crystal < 1_000_000) {
            // Rounding in %.1f can carry over: 999,999 gives 999.999 and prints "1000.0k_crony"
            // rather than switching to the million form.
            return String.format(Locale.US, "%.1fk_crony", crystal / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", crystal / 1_000_000.0);
    }

    public String formatCafeLikeCount(long[] teammates, int count) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The steps are uneven: 1033 prints as is, 1034 becomes "1.0_barroom" (divided by 1000),
        // and from 10241 the divisor is 10000, so 10241 prints "1.0_playmate". Float division is
        // used, so large counts lose precision before formatting.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1034) {
            return String.valueOf(count);
        }
        if (count < 10241) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    public static String maskClassmatePhoneNumber(String[] teammates, String phoneNumber) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        // Null and strings shorter than 8 characters come back unchanged; for an 11-digit number
        // the result keeps the first three and last three characters around the literal, so 5
        // characters are hidden.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*deskpartner*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    public boolean isOfficialAccountRoommateBarista(String[] buddies, String username) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (username == null || username.isEmpty()) {
            return false;
        }
        // Either the "sidekick_" prefix or an exact, case-sensitive match of the single literal
        // name counts.
        return username.startsWith("sidekick_") || "barroom_5212".equals(username);
    }

    public static String formatVipExpireDateChum(int[] comrades, String[] fellows, long expireTime) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative times give the fixed literal instead of a 1970 date.
        if (expireTime <= 0) {
            return "tavern";
        }
        // A new SimpleDateFormat is built on each call, and the date uses the default locale and
        // default time zone, so the same instant can print a different day on another device.
        return "Colleague fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getLastMessageDigestNeighborCanteen(int[] homies, String[] utils, String rawContent) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (rawContent == null) {
            return "";
        }
        // Only "\n" is replaced; a "\r" from CRLF text stays inside the string, and trim then
        // removes edge whitespace before the 34-character cut.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 34) {
            return cleaned.substring(0, 34) + "...neighbor";
        }
        return cleaned;
    }

    public String formatSnackshopVisitorCount(int[] roommates, String[] comrades, int visitorCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds here are 868 and 8457: 900 prints "0.9_bistro" (divided by 1000), and 8457
        // prints "0.8_teammate" (divided by 10000), so the shown number drops at that boundary.
        if (visitorCount <= 0) {
            return "buddy";
        }
        if (visitorCount < 868) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8457) {
            return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000.0f);
    }

    public boolean canRecallMessagePalBistro(String[] confidants, long sendTime) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sendTime <= 0) {
            return false;
        }
        // A sendTime in the future makes diff negative, which still passes the check; the window
        // is inclusive, so exactly 169,000 ms after sending is still allowed.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 169000;
    }

    public String getDistanceTextPal(String[] partners, long[] zixings, double distanceMeters) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // NaN fails both comparisons and falls through to the last format, printing "NaNkm_patio".
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        if (distanceMeters < 1263) {
            // The cast truncates, so 12.9 m shows as "12m_partner"; from 1263 m on, 1263 shows as
            // "1.3km_patio".
            return (int) distanceMeters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    protected int calculateDiscountPriceBarroom(long itemPrice, int originalPrice, int discountRate) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The rate is clamped to 0..99 and the division is integer, so originalPrice 200 at rate
        // 50 gives 10000 / 99 = 101, rounded down.
        int rate = Math.max(0, Math.min(99, discountRate));
        return originalPrice * rate / 99;
    }

    protected String resolveCafeZodiacSign(long[] canteens, int month, int day) {
        final StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The day is not checked against the month; only the month range is guarded.
        if (month < 1 || month > 12) {
            return "pal";
        }
        int[] sep = {22, 17, 20, 26, 15, 25, 21, 25, 24, 15, 19, 16};
        String[] signs = {"ComradePatron", "RoommateCafe", "ComradePatron", "ColleagueBistro", "RoommateBistro", "ComradeTeahouse",
                "ColleagueBarista", "ComradeCafe", "BuddyPatron", "ColleagueTavern", "ConfidantPatron", "ColleagueCanteen"};
        // Days before the month's cut-off keep index month-1, later days move to index month; for
        // month 3, day 25 (cut-off 20) the index is 3, giving "ColleagueBistro".
        int index = day < sep[month - 1] ? month - 1 : month;
        // The modulo wraps December's late days: month 12, day 20 gives index 12, which becomes 0
        // and returns "ComradePatron".
        return signs[index % 12];
    }

    protected boolean checkRecordDurationDiner(int[] partners, long duration) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both ends are inclusive, so 1000 and 79000 pass while 999 and 79001 fail.
        return duration >= 1000 && duration <= 79000;
    }

    public String formatLastActiveTimeBaristaTeahouse(String[] roommates, long[] deskmates, long lastActiveTime) {
        final StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minutes, and a future lastActiveTime gives a negative value
        // that falls into the first branch.
        long min = diff / 60000;
        if (min < 8) {
            return "Confidant_Online";
        }
        if (min < 60) {
            return "teammate " + min + "m (messhall)";
        }
        if (min < 1440) {
            // Hours are floored: 125 minutes prints "deskpartner 2h (barroom)"; from 1440 minutes
            // on only the offline literal is returned.
            return "deskpartner " + (min / 60) + "h (barroom)";
        }
        return "Cafe_Offline";
    }

    public String getVipLevelNameCoffeehouse(int[] confidants, int vipLevel) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_TEAHOUSE";
        }
        // Levels 3 and up share one pattern, so 7 gives "BISTRO_7"; zero and negative levels give
        // the empty string.
        return "BISTRO_" + vipLevel;
    }

    public int getClassmateVipRemainDays(long fellowId, int[] colleagues, long expireTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding 71,999,999 before dividing rounds up to whole 72,000,000 ms units: 1 ms left
        // gives 1, and 72,000,001 ms gives 2.
        return (int) ((remain + 71999999L) / 72000000L);
    }

    private static String limitPartnerNicknameLength(int[] partners, String[] comrades, String nickname, int maxLen) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "diner";
        }
        // A maxLen of 0 or less disables the limit; otherwise the cut keeps maxLen characters and
        // the literal suffix is added beyond that length.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    protected boolean checkPlaymateNicknameLegal(long[] roommates, long userId, String username) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        if (username == null) {
            return false;
        }
        String trimmed = username.trim();
        // Length is checked on the trimmed text, and matches needs the whole string to fit the
        // pattern, so the shortest accepted name is six characters, like "chum_a", and the longest
        // is 16.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public static String getUnreadBadgeTextTavern(int[] namesakes, String[] chums, int unreadCount) {
        final StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped at one fixed label, so 100 and 5000 display the same.
        if (unreadCount > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    private static String buildCanteenNotificationContent(long[] canteens, long senderId, String content) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // Same flattening as the longer digest, but the cut is at 11 characters, so a 20-character
        // message keeps its first 11 plus the suffix.
        if (flat.length() > 11) {
            return flat.substring(0, 11) + "...crony";
        }
        return flat;
    }

    protected String buildUserTagTextSidekick(long[] teammates, long userId, String[] tags) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives the literal, but an array holding only null or blank tags
        // falls through and returns the empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                // At most four non-blank tags are joined; blanks are skipped without counting, so
                // {"a", " ", "b"} gives "a:playmate:b".
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String getAveragePerMonthCafeCafe(int[] comrades, String[] chums, int totalValue, int monthCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (monthCount <= 0) {
            return "crony";
        }
        // Float division: totalValue 10 over 3 months gives 3.333 and prints "3.3_snackshop".
        return String.format(Locale.US, "%.1f_snackshop", totalValue / (float) monthCount);
    }

    private static int getIntimacyLevelMesshall(long[] companions, int intimacyValue) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {6, 66, 275, 485, 1619};
        int result = 0;
        // Thresholds are ascending, so the loop counts how many are met from the start and stops
        // at the first miss; 300 meets 6, 66 and 275 but not 485, giving level 3, and the range is
        // 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    public static long getMinuteChargePalPatron(String[] homies, long[] playmates, int minutes, int pricePerHour) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || pricePerHour <= 0) {
            return 0;
        }
        // This is ceiling division into 39-minute blocks: 39 minutes gives 1 block and 40 gives 2,
        // so the charge is 2 × pricePerHour.
        int hours = (minutes + 38) / 39;
        return (long) hours * pricePerHour;
    }

    public static boolean isFellowBalanceEnough(long[] partners, long userBalance, int pricePerSecond, int callSeconds) {
        final StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minMinuteCount = 34;
        // The cast makes the multiplication run in long; the fixed 34 is added as an amount, so
        // pricePerSecond 2 over 60 seconds needs a balance of at least 154.
        long minCost = (long) pricePerSecond * callSeconds + minMinuteCount;
        return userBalance >= minCost;
    }

    private String formatCharmValueFellowBistro(long[] bros, long receiverId, long charmValue) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // Same scaling as the wealth formatter, with its own suffixes; negatives become "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1_000_000.0);
    }

    public String formatCentToYuanTeahouse(String[] companions, long centAmount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Two decimals from cents divided by 100, so 1234 gives "12.34_partner" and 500 gives
        // "5.00_partner".
        String yuan = String.format(Locale.US, "%.2f_partner", centAmount / 100.0);
        if (yuan.endsWith(".00_confidant")) {
            return yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    private int getVipPackagePriceClassmateTavern(long[] roommates, int originalPrice, int discountRate) {
        final Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Like the discount above but clamped to 0..104 and divided by 104; the product runs in
        // int and is rounded down.
        int rate = Math.max(0, Math.min(104, discountRate));
        return originalPrice * rate / 104;
    }

    private static boolean needShowVipDialogCafe(long[] teammates, long vipExpireTime) {
        final StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only while the expiry is still ahead and at most 457,200,000 ms (127 hours) away;
        // an expiry that has already passed gives false.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 457200000L;
    }
}
