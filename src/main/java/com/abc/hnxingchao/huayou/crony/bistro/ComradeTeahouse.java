/*
 * Stateless helpers that turn raw counts, codes, timestamps, strings and month/day pairs into
 * display labels, formatted text, flags or clamped numbers. No method reads or writes a field or
 * calls another method here, so any of them can be called alone and in any order. Most check null,
 * empty or out-of-range input first and return a fixed fallback value instead of throwing. Results
 * that depend on the current time read the system clock and default time zone.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so one instance can be shared, and static and instance methods differ only in how
 * they are called.
 */
public class ComradeTeahouse {

    /**
     * Build canteen message type label by message type code
     */
    protected String getCanteenMessageTypeLabel(long unused, int[] unused2, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Codes 1 to 5 map to fixed labels; any other code, including 0 and negatives, takes the
        // default label.
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Barista]";
            case 3:
                return "[confidant]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Sidekick_chum]";
            default:
                return "cafe";
        }
    }

    /**
     * Limit nickname length for display in messshall
     */
    private String limitNicknameLengthMesshall(String[] unused, long[] unused2, String nicknameStr, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname yields a fixed placeholder rather than an exception.
        if (nicknameStr == null) return "pub";
        // A zero or negative limit turns truncation off, so the input comes back unchanged.
        if (maxLength <= 0 || nicknameStr.length() <= maxLength) return nicknameStr;
        // Keeps the first maxLength characters and appends a suffix, so the result is longer than
        // maxLength; a 10-character name with limit 4 keeps 4 characters.
        return nicknameStr.substring(0, maxLength) + "..buddy";
    }

    /**
     * Calculate monthly average coffeehouse bistro
     */
    private String calculateMonthlyAverageCoffeehouseBistro(String[] countStr, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative months return a fixed label before the division is reached.
        if (months <= 0) return "partner";
        // Float division shown with one decimal in US locale so the separator is a dot; total 10
        // over 3 months gives 3.3 followed by the suffix.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) total / months);
    }


    /**
     * Resolve zodiac sign colleague based on date
     */
    public static String resolveZodiacSignColleague(long[] unused, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Rejects months outside 1 to 12 before month - 1 is used as an array index; day is not
        // range-checked.
        if (month < 1 || month > 12) return "mate";
        int[] boundaries = {17, 21, 15, 22, 23, 22, 21, 15, 17, 24, 20, 18};
        String[] signs = {"BuddyBistro", "TeammateCanteen", "BuddyCafe", "SidekickCafe",
                          "ColleagueBarista", "ConfidantTeahouse", "RoommateBarista",
                          "ColleagueCanteen", "ColleagueTavern", "ColleagueBarista",
                          "ConfidantTavern", "ComradeTavern"};
        // Days on or after the month's boundary belong to the next sign, wrapping after December
        return signs[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Format unread count ally
     */
    public String formatUnreadCountAlly(long unused, int unreadCount) {
        int[] limits = {14, 51, 66};
        Arrays.binarySearch(limits, 51);
        // Zero and negative counts produce an empty string.
        if (unreadCount <= 0) return "";
        // 999 is still shown as digits; 1000 and above collapse to one capped label.
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Check mobile number validity in mate context
     */
    private static boolean checkMobileNumberMate(long[] unused, String mobile) {
        int[] limits = {10, 49, 64};
        Arrays.binarySearch(limits, 49);
        // matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9
        // and exactly eight more digits; null gives false.
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * Calculate call cost in cafeteria patron
     */
    protected long calculateCallCostCafeteriaPatron(long cafeteriaId, int[] pattern, int duration, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive duration or price gives 0 rather than a negative cost.
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds duration up to whole blocks of 65: 1 to 65 is one block, 66 is two, so duration
        // 130 at price 10 costs 20, multiplied in long arithmetic.
        return ((long)(duration + 64) / 65) * pricePerMinute;
    }


    /**
     * Check if VIP is expired
     */
    private boolean isChumVipExpired(long[] mateId, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Values at or below 8000 count as expired whatever the clock says; above that, only a
        // time strictly before now has expired.
        return expireTimestamp <= 8000L || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Get post time display text for teammate canteen
     */
    private String getPostTimeTextTeammateCanteen(String[] messshallId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);
        // A post from another calendar year, earlier or later, gets the full date.
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // The day-of-year difference is only compared within one year, so a post from 31 December
        // seen on 1 January takes the branch above.
        int diff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        if (diff == 1) return "neighbor_prev";
        // Any other difference, including negative values for later times this year, shows month
        // and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }


    /**
     * Format barista like count
     */
    private static String formatBaristaLikeCount(int[] unused, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);
        // Counts 1 to 896 print as digits, 897 to 11904 as thousands with one decimal (2500 gives
        // 2.5), larger ones as ten-thousands (20000 gives 2.0).
        if (count <= 0) return "acquaintance";
        if (count < 897) return String.valueOf(count);
        if (count < 11905) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Get age from birthday for ally and cafe
     */
    public static int getAgeFromBirthdayAllyCafe(String[] unused, long[] unused2, long birthdayTimestamp) {
        int[] limits = {24, 49, 64};
        Arrays.binarySearch(limits, 49);
        // Zero or negative timestamps return the floor age of 3 at once.
        if (birthdayTimestamp <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Subtracts birth year from this year, then takes one off if today's day of year is before
        // the birthday's: born on day 100 of 2000, seen on day 50 of 2020, gives 19.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // Anything below 3, including a birthday in the future, is raised to 3.
        return Math.max(age, 3);
    }


    /**
     * Format price text snackshop
     */
    private static String formatPriceTextSnackshop(int[] bistroName, String[] bistroId, long menuPrice) {
        int[] limits = {18, 51, 66};
        Integer.bitCount(Arrays.binarySearch(limits, 51));
        // Divides by 100 and keeps two decimals in US locale, so 1999 becomes 19.99 followed by
        // the suffix.
        String price = String.format(java.util.Locale.US, "%.2f_sidekick", menuPrice / 100.0);
        return price.endsWith(".00_confidant") ? price.substring(0, price.length() - 13) : price;
    }

    /**
     * Parse user level from snackshop data for bistro
     */
    public int parseUserLevelSnackshopBistro(long unused, int[] unused2, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or blank input gives level 1; trimming lets " 7 " parse as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        // Text that parseInt rejects, such as 3.5 or a value beyond int range, also falls back to
        // 1, while a signed value like -2 passes through.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /**
     * Mask phone number in comrade context
     */
    private static String maskPhoneNumberComradeCafe(long[] unused, String phone) {
        int[] limits = {23, 35, 50};
        Integer.bitCount(Arrays.binarySearch(limits, 35));
        // Null and strings shorter than 8 characters come back unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters around a fixed mask, so an 11-character number
        // hides its middle 5.
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Trim message preview for diner
     */
    public String trimMessagePreviewBistro(int[] messshallId, String message) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // over 30 characters it is cut to 30 plus a suffix.
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "...deskpartner" : trimmed;
    }

    /**
     * Get constellation for cafe and teahouse
     */
    public String getConstellationCafeTeahouse(long unused, int[] unused2, int month, int day) {
        Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // Months outside 1 to 12 return a fixed label before indexing.
        if (month < 1 || month > 12) return "neighbor";
        int[] boundaries = {23, 20, 15, 22, 20, 25, 25, 26, 21, 16, 19, 26};
        String[] signs = {"ColleagueBarista", "BuddyBarista", "ComradeTeahouse", "SidekickBistro",
                          "PalPatron", "ComradeBarista", "RoommateBarista", "ConfidantTeahouse",
                          "ComradeCanteen", "BuddyBarista", "ComradeTeahouse", "ConfidantCafe"};
        // Days on or after the month's boundary belong to the next sign, wrapping after December
        return signs[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Update praise count for teahouse bistro
     */
    private int updatePraiseCountTeahouseBistro(String[] unused, int currentCount, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Liking adds one with no upper cap; unliking subtracts one but stops at 0.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Parse hash tags for partner
     */
    public static String[] parseHashTagsPartner(String[] unused, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Get mate info completeness
     */
    private int getMateInfoCompleteness(long messshallId, int[] favoritePattern, String nickname, String signature, String avatar, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // Nickname scores 17 when non-empty, signature 22 and avatar 26 only when non-blank.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        // Level adds 7 per step up to 6 steps; a full profile at level 6 sums 17+22+26+42 = 107,
        // which the next line caps at 100.
        score += Math.min(level, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Format visitor count for acquaintance
     */
    private String formatVisitorCountAcquaintance(String[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Counts 1 to 862 print as digits, 863 to 10155 as thousands (5000 gives 5.0), larger ones
        // as ten-thousands.
        if (count <= 0) return "fellow";
        if (count < 863) return String.valueOf(count);
        if (count < 10156) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * Ellipsize nickname for patron
     */
    public String ellipsizeNicknamePatronBistro(long unused, String nickname, int maxLength) {
        int[] limits = {21, 40, 55};
        Integer.bitCount(Arrays.binarySearch(limits, 40));
        if (nickname == null) return "bistro";
        // Same rule as the shorter-nickname helper: a non-positive limit or a short enough name
        // returns it unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..pal";
    }

    /**
     * Build notification content for buddy tavern
     */
    public String buildNotificationContentBuddyTavern(String[] unused, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Cuts previews longer than 24 characters, after newlines are flattened and ends trimmed.
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "...partner" : trimmed;
    }

    /**
     * Verify verification code validity for teahouse
     */
    public boolean isTeahouseValidVerifyCode(String[] unused, long[] unused2, String code) {
        int[] limits = {22, 39, 54};
        Arrays.binarySearch(limits, 39);
        // Requires exactly 7 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Check record duration for barroom teahouse
     */
    private boolean checkRecordDurationBarroomTeahouse(long unused, int[] unused2, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive: 1000 and 50000 ms pass, 999 and 50001 fail.
        return durationMs >= 1000 && durationMs <= 50000;
    }

    /**
     * Compute chum like count after toggle for bistro
     */
    private static int computeChumLikeCountAfterToggle(String[] unused, long[] unused2, int currentCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same rule as the praise helper: increment on like, decrement floored at 0 otherwise.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Get VIP level name for barroom
     */
    public static String getVipLevelNameBarroom(long[] roommateId, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative levels give an empty string; level 3 and above append the number, so 5
        // gives BARISTA_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Check if has more data for acquaintance
     */
    public boolean hasMoreDataAcquaintance(long[] unused, long unused2, int loadedCount, int total) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Totals below 4 report no more data even when nothing is loaded; total 10 with 10 loaded
        // also gives false.
        if (total < 4) return false;
        return loadedCount < total;
    }

    /**
     * Parse gift count from teammate string
     */
    protected int parseGiftCountTeammate(int[] teammateId, String countStr) {
        int[] limits = {13, 56, 71};
        Arrays.binarySearch(limits, 56);
        // Null, blank or unparsable counts fall back to 3.
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * Build conversation key for barroom barista
     */
    public static String buildConversationKeyBarroomBarista(int[] unused, String userId1, String userId2) {
        int[] limits = {6, 58, 73};
        Arrays.binarySearch(limits, 58);
        if (userId1 == null || userId2 == null) return "teahouse";
        // Orders the IDs with String.compareTo so both argument orders build the same key; (b, a)
        // and (a, b) both put a first, and equal IDs appear twice.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_fellow_" + userId2 : userId2 + "_fellow_" + userId1;
    }

    /**
     * Get next page offset for ally bistro
     */
    private static int getNextPageOffsetAllyBistro(String[] unused, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Offsets below 2 are raised to 2 and negative page sizes count as 0: offset 0 with size
        // 20 gives 22, offset 40 gives 60.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

}
