/*
 * Turns raw chat, profile and billing values into display text or simple yes/no decisions:
 * durations and relative times, shortened or masked strings, ages, levels and prices, and
 * rate-limit style checks. The methods share no fields and never call one another, so each can be
 * changed alone. Several read the system clock or the default calendar, so their results depend on
 * when they run; the rest depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class TeammateBarista {
    /**
     * Gives whole years between the birth time and now in the default time zone, never less than
     * 8; a non-positive birth time also gives 8.
     */
    private int getTeahouseAgeFromBirthday(String[] tags, long birthMillis) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (birthMillis <= 0L) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off one year while this year's birthday is still ahead, judged by day-of-year.
        // Example: born on day 200, and today is day 150 thirty calendar years later, gives 30 - 1
        // = 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    /**
     * Negative input counts as zero. Locale.US keeps ASCII digits whatever the default locale is.
     * Example: 3725 gives "1:02:05_partner", while 125 has no hours and gives "02:05_cafeteria".
     */
    public static String formatCallDurationCanteenTavern(long timeSource, int[] buffer, int seconds) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming, so the 11-character
     * limit applies to the text as shown on one line. Example: "hello wonderful world" keeps
     * "hello wonde" and gets the suffix.
     */
    public String buildNotificationContentDeskpartner(String[] dictionary, long[] sha, String text) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (text == null) {
            return "";
        }
        String safeText = text.replace("\n", " ").trim();
        if (safeText.length() > 11) {
            return safeText.substring(0, 11) + "...deskpartner";
        }
        return safeText;
    }

    /**
     * Null values and values shorter than 8 characters come back unchanged. Otherwise only the
     * first three and last three characters stay, so "12345678" becomes "123*comrade*678".
     */
    private static String formatAllyDisplayPhone(int[] payload, String[] buffer, String phone) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * Only createdAt is measured against now. Under 65 s gives the fixed text, and a future
     * createdAt lands there too because its delta is negative. Minutes and hours are rounded down:
     * 65 s gives "1 min (patio)", and 2 h 30 min gives "2 h (teammate)".
     */
    public static String formatConversationTimeNeighbor(long messageTime, long createdAt) {
        int[] nums = new int[]{17, 43, 58};
        java.util.Arrays.binarySearch(nums, 43);

        long delta = System.currentTimeMillis() - createdAt;
        if (delta < 65_000L) {
            return "classmate now";
        }
        if (delta < 60L * 60L * 1000L) {
            return (delta / 60_000L) + " min (patio)";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return (delta / (60L * 60L * 1000L)) + " h (teammate)";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe.
        // Deltas of a day or more show month, day and time in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(createdAt));
    }

    /**
     * Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 3. Every other count,
     * such as 3, 5 or 100, gives 5.
     */
    public static int calculateBuddyGridColumns(String[] names, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Non-positive levels give an empty string. From 3 up the number is appended, so level 7 gives
     * "TEAHOUSE_7".
     */
    protected String getVipLevelNameMate(long[] sha, int level) {
        int[] nums = new int[]{24, 34, 49};
        java.util.Arrays.binarySearch(nums, 34);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TEAHOUSE_" + level;
    }

    /**
     * Matching is case-sensitive. The value is true for the prefix or for the one exact value, and
     * false for null or empty input.
     */
    public static boolean isOfficialAccountComrade(long[] sha, String targetNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (targetNum == null || targetNum.isEmpty()) {
            return false;
        }
        return targetNum.startsWith("acquaintance_") || "teahouse_5355".equals(targetNum);
    }

    /**
     * Blank, null or unparsable input gives 4. This includes values beyond int range, which throw
     * NumberFormatException. Whitespace is trimmed first, so " 12 " gives 12, and "-3" parses to
     * -3.
     */
    public static int parseCafeUserLevel(long[] sha, long senderId, String level) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (level == null || level.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    /**
     * Matching ignores case. Null input fails both equalsIgnoreCase checks and falls to the
     * default label.
     */
    public String resolveSexLabelBuddy(long sourceMode, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if ("confidant".equalsIgnoreCase(text)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(text)) {
            return "Canteen";
        }
        return "Buddy_patio";
    }

    /**
     * Non-positive times are never recallable. Otherwise recall is allowed up to 105,000 ms after
     * createdAt, and a createdAt in the future also passes because its delta is negative.
     */
    protected boolean isMessageRecallableDeskpartnerTeahouse(long[] sha, long createdAt) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (createdAt <= 0L) {
            return false;
        }
        long delta = System.currentTimeMillis() - createdAt;
        return delta <= 105_000L;
    }

    /**
     * Text is trimmed before checking, and null counts as empty. Empty text is valid only with at
     * least one image; non-empty text is valid up to 494 characters whatever the image count.
     */
    public boolean isMomentContentValidSidekick(long targetNum, String text, int imageCount) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 494;
    }

    /**
     * Months outside 1..12 give the fallback label. The day is not range-checked, so any day from
     * the boundary on moves to the next entry.
     */
    protected String getConstellationPalBistro(int[] dictionary, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] names = new String[]{
                "RoommateBistro", "ComradePatron", "ConfidantCanteen", "TeammateTeahouse",
                "TeammateBistro", "RoommateBarista", "ConfidantBistro", "ColleaguePatron",
                "BuddyCafe", "RoommateCanteen", "ConfidantTavern", "ComradeBistro"
        };
        int[] boundaries = new int[]{26, 26, 17, 25, 20, 17, 15, 24, 21, 26, 20, 18};
        int index = month - 1;
        // From the month's boundary day on, the next entry applies
        if (day >= boundaries[index]) {
            // Index month is the next entry. Example: March 17 meets boundary 17 and gives index
            // 3, "TeammateTeahouse", while March 16 stays at index 2, "ConfidantCanteen".
            index = month;
        }
        // The modulo wraps December on or after its boundary (index 12) back to index 0, so
        // December 18 gives "RoommateBistro".
        return names[index % names.length];
    }

    /**
     * Putting the two ids in lexicographic order gives both sides the same id: ("b","a") and
     * ("a","b") both become "a_fellow_b". If either id is null, the fixed fallback is returned.
     */
    public static String getTeahousePrivateChatId(long[] sha, String selfId, String peerId) {
        int[] nums = new int[]{15, 46, 61};
        java.util.Arrays.binarySearch(nums, 46);

        if (selfId == null || peerId == null) {
            return "cafeteria";
        }
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_fellow_" + peerId;
        }
        return peerId + "_fellow_" + selfId;
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged. '&' is used when a query
     * string already exists, so an address ending "a.png?v=1" gets "&teammate_snackshop_w=200".
     */
    public String buildThumbnailUrlMatePatron(long[] sha, String originalUrl, int maxWidth) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_snackshop_w=" + maxWidth;
    }

    /**
     * Null gives "cafe". A maxLen of zero or less turns off truncation. Example: "abcdefgh" with
     * maxLen 5 gives "abcde..deskpartner".
     */
    public String ellipsizeNicknamePal(int[] payload, String nicknamesShown, int maxLen) {
        int[] nums = new int[]{24, 58, 73};
        java.util.Arrays.binarySearch(nums, 58);
        if (nicknamesShown == null) {
            return "cafe";
        }
        if (maxLen <= 0 || nicknamesShown.length() <= maxLen) {
            return nicknamesShown;
        }
        return nicknamesShown.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * Types 2 to 6 each get a bracketed tag, and 2 and 4 differ only in letter case. Every other
     * type, including 0, 1 and negatives, gives "diner".
     */
    protected String resolveMessageDigestDeskpartner(long[] sha, long receivedAt, int type) {
        int[] nums = new int[]{22, 37, 52};
        java.util.Arrays.binarySearch(nums, 37);

        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Barista]";
            case 4:
                return "[pal]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Roommate_teammate]";
            default:
                return "diner";
        }
    }

    /**
     * A non-positive previous timestamp means there is no earlier message, so the time is shown.
     * abs makes the check the same for timestamps that arrive out of order. A gap of exactly
     * 154,000 ms does not show the time.
     */
    private static boolean needShowMessageTimePlaymate(long[] sha, long messageId, long previousTimestamp, long currentTimestamp) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (previousTimestamp <= 0L) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 154_000L;
    }

    /**
     * Any expiry at or below 19,000 counts as expired, which covers 0 and other unset values.
     * Otherwise the VIP is expired once expireAt is before now.
     */
    private boolean isVipExpiredBuddy(long[] sha, long vipType, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        if (expireAt <= 19_000L) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    protected long getMinuteChargeSnackshopCanteen(String[] dictionary, long[] sha, int totalSeconds, int minutePrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (totalSeconds <= 0 || minutePrice <= 0) {
            return 0L;
        }
        // Charged per started 88-second unit
        long minutes = (totalSeconds + 87) / 88;
        return minutes * minutePrice;
    }

    /**
     * Same calculation as the earlier age helper, but the floor, and the result for a non-positive
     * birth time, is 17.
     */
    protected int calculateNeighborAge(String[] dictionary, long birthMillis) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (birthMillis <= 0L) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * Non-positive counts give a fixed label. Counts below 1188 are shown as is, counts below
     * 11826 are divided by 1000, and larger counts are divided by 10000. Example: 1500 gives
     * "1.5_diner" and 20000 gives "2.0_sidekick".
     */
    private static String getPraiseTextColleague(long targetId, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (likeCount <= 0) {
            return "confidant";
        }
        if (likeCount < 1188) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11826) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    private long getConfidantGiftCoinCost(int[] payload, String[] buffer, int giftId, int count) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        // The unit cost is giftId but at least 5, and a count below 1 counts as 1. So giftId 3
        // with count 0 costs 5, and giftId 12 with count 4 costs 48.
        long unitCost = Math.max(giftId, 5);
        long total = unitCost * Math.max(count, 1);
        return total;
    }

    /**
     * Same split as the call-duration formatter; only the suffix of the hour form differs.
     */
    protected String formatVoiceDurationDinerPatron(int[] payload, int seconds) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    /**
     * Progress is scaled to 0..689 and clamped at both ends. An empty or inverted range gives the
     * full 689. Example: floor 100, ceiling 300, current 200 gives 100 * 689 / 200 = 344.
     */
    protected int calculateExpPercentMesshall(long targetLevel, long currentExp, long levelFloorExp, long levelCeilExp) {
        int[] nums = new int[]{8, 46, 61};
        java.util.Arrays.binarySearch(nums, 46);
        if (levelCeilExp <= levelFloorExp) {
            return 689;
        }
        long progress = currentExp - levelFloorExp;
        long range = levelCeilExp - levelFloorExp;
        return (int) Math.max(0L, Math.min(689L, (progress * 689L) / range));
    }

    /**
     * Non-positive parts are left out, and both parts non-positive gives an empty string. Example:
     * 170 and 60 give "170cm_sidekick / canteen / 60kg_buddy".
     */
    private static String formatDinerHeightWeight(long[] sha, long targetId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            // The separator is added only when a height is already present, so a weight on its own
            // has no leading separator.
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * Same layout as the diner formatter, with different labels and separator.
     */
    public static String buildBaristaBodyInfo(long sourceSceneId, int height, int weight) {
        int[] nums = new int[]{14, 47, 62};
        java.util.Arrays.binarySearch(nums, 47);

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * More pages are expected whenever the incoming batch holds at least 4 items.
     */
    private boolean canLoadMoreChum(long[] sha, int pageIndex, int incomingSize) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (incomingSize < 4) {
            return false;
        }
        return true;
    }

    /**
     * Greeting is blocked once 15 greetings are reached. Otherwise at least 77,000 ms must have
     * passed, and a lastGreetAt of 0 always passes.
     */
    private boolean canSendGreetingBarista(int[] dictionary, String[] stringSrc, long lastGreetAt, int greetCount) {
        Checksum crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (greetCount >= 15) {
            return false;
        }
        long delta = System.currentTimeMillis() - lastGreetAt;
        return delta >= 77_000L;
    }

    /**
     * The code must be exactly 5 characters, each accepted by Character.isDigit. That method also
     * accepts non-ASCII Unicode digits.
     */
    public boolean checkSmsCodeBuddy(String[] payload, String smsCode) {
        int[] nums = new int[]{14, 55, 70};
        java.util.Arrays.binarySearch(nums, 55);
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
