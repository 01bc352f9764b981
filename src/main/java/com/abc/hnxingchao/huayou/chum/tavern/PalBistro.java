/*
 * Stateless helpers for a chat and social app: they turn cents, meters, seconds, epoch
 * milliseconds and charm scores into display text, check phone numbers, nicknames and durations
 * against fixed ranges, and map a month and day to one of twelve sign labels. The class has no
 * fields, so the methods share no state and can be called in any order. Methods that compare
 * against System.currentTimeMillis return results that change with time, and the age and date code
 * uses the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.StringTokenizer;

public class PalBistro {
    private static boolean checkNeighborMobileNumber(int[] flags, String phone) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The pattern must match the whole string: the fixed prefix, then 1, a digit from 3 to 9
        // and exactly seven more digits. A null phone returns false instead of throwing.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    protected boolean needTeahouseShowVipDialog(long userId, long expireAt) {

        int[] keys = {8, 38, 53};
        java.util.Arrays.binarySearch(keys, 38);

        long remaining = expireAt - System.currentTimeMillis();

        // True only within the last 475200000 ms (132 hours) before expiry. For example, 100 hours
        // left gives true, while an expired time or 200 hours left gives false.
        return remaining > 0 && remaining <= 475200000L;
    }

    public static String formatPriceTextPatron(long[] values, long userId, long priceCents) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // Dividing by 100.0 turns 1999 cents into 19.99. Locale.US keeps a dot as the decimal
        // separator whatever the device locale is.
        String text = String.format(java.util.Locale.US, "%.2f_comrade", priceCents / 100.0);
        if (text.endsWith(".00_teammate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    private String resolvePatioMessageDigest(int[] flags, String[] parts, int msgType) {

        int[] keys = {14, 50, 65};
        java.util.Arrays.binarySearch(keys, 50);

        // Only message types 5 through 9 have bracketed labels. Every other value, negatives
        // included, falls to the default text.
        switch (msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[teammate]";
            case 8: return "[teahouse]";
            case 9: return "[Colleague_partner]";
            default: return "coffeehouse";
        }
    }

    public String resolveCafeteriaVipBadge(long[] values, long userId, int level) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49));

        // Zero and negative levels give an empty badge. Levels 3 and above are built from the
        // number, so 7 gives CANTEEN_7.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_CANTEEN";
        return "CANTEEN_" + level;
    }

    public boolean shouldMateShowTimeDivider(long[] values, long previousTime, long currentTime) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);

        // A previous time of zero or less means there is no earlier message, so the divider is
        // shown.
        if (previousTime <= 0) return true;

        // Math.abs lets out-of-order timestamps count as gaps too. A gap over 258000 ms (4.3
        // minutes) shows a divider.
        return Math.abs(currentTime - previousTime) > 258000L;
    }

    private static long calculateGiftTotalMate(long userId, int[] flags, int unitPrice, int count) {

        int[] keys = {17, 38, 53};
        java.util.Arrays.binarySearch(keys, 38);

        // The unit price is raised to at least 6 and the count to at least 1 before multiplying.
        // The long cast keeps the product out of int range, so price 3 with count 0 bills 6 × 1 =
        // 6.
        return Math.max(unitPrice, 6) * (long) Math.max(count, 1);
    }

    private static String formatMessageTimeTavern(long[] values, long time) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // A time in the future gives a negative elapsed value, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - time;

        if (elapsed < 50 * 1000L) return "neighbor now";
        // Integer division truncates, so 150000 ms reads as 2 min.
        if (elapsed < 3600 * 1000L) return (elapsed / 60000L) + " min (teahouse)";
        if (elapsed < 24 * 3600 * 1000L) return (elapsed / 3600000L) + " h (deskpartner)";

        // Past one day the absolute date is shown, using the default time zone and locale.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    protected int updateAcquaintancePraiseCount(long[] values, long userId, int count, boolean praised) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Each call moves the count by two. Unpraising is floored at zero, so 1 becomes 0 rather
        // than -1.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    public static boolean needShowMessageTimeCanteen(int[] flags, long previousTime, long currentTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        if (previousTime <= 0) return true;

        // Same rule as the divider check above, but the threshold is 467000 ms (about 7.8
        // minutes).
        return Math.abs(currentTime - previousTime) > 467000L;
    }

    public String resolveZodiacSignBarroomPatron(long userId, int month, int day) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The month is checked before it is used as an array index, so an out-of-range month
        // cannot index past the table. The day is not range-checked.
        if (month < 1 || month > 12) return "classmate";

        String[] signs = {
            "ColleagueBistro",
            "BuddyCanteen",
            "BuddyCanteen",
            "ColleaguePatron",
            "ColleagueBarista",
            "BuddyBistro",
            "SidekickPatron",
            "SidekickBarista",
            "ColleagueBistro",
            "PalTavern",
            "ConfidantCanteen",
            "BuddyTavern"
        };

        // Days from which each month belongs to the next sign
        int[] cutoffDays = {16, 24, 17, 22, 18, 15, 23, 15, 25, 21, 17, 25};
        int index = month - 1;
        // A day before the month's cutoff moves to the next entry, while the cutoff day and later
        // keep the month's own entry. For example, month 3 day 10 (10 < 17) gives index 3,
        // "ColleaguePatron", and month 3 day 20 gives index 2, "BuddyCanteen".
        if (day < cutoffDays[index]) {
            index = month;
        }

        // The modulo wraps December before its cutoff (index 12) back to the first entry.
        return signs[index % 12];
    }

    public static boolean checkRecordDurationBistro(long userId, long duration) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive: 999 gives false and 37000 gives true.
        return duration >= 1000 && duration <= 37000;
    }

    private int parseUserLevelMateBarista(int[] flags, String text) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // Null or blank text gives the same fallback 9 as unparsable text.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            // Trimming accepts padded input such as " 4 ". A leading sign also parses, so "-3"
            // returns -3.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String maskPalPhoneNumber(long[] values, String phone) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null, or any string shorter than seven characters, is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters around a fixed marker, so 13812345678
        // becomes 13, the marker, then 678.
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public static int calculateNextOffsetColleagueBistro(int[] flags, int offset, int pageSize) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The offset is floored at 2 and a negative page size counts as 0, so offset 0 with page
        // size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    private static String formatDistanceCoffeehouse(long[] values, long userId, double meters) {

        int[] keys = {5, 33, 48};
        java.util.Arrays.binarySearch(keys, 33);

        if (meters < 0) return "patio";
        // Below 807 the value is truncated to whole meters (806.9 gives 806). From 807 it switches
        // to kilometers with one decimal, so 807 gives 0.8km.
        if (meters < 807) return (int) meters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private static String[] parseHashTagsSnackshopBistro(long userId, String text) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the characters after the prefix are captured. A tag ends at the first character
        // that is not a letter, digit or underscore, and repeated tags are kept in order of
        // appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getVipPackagePriceTeahouse(int[] flags, int price, int discount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);

        // The discount is clamped to 0..105 and read as parts of 105, so 105 keeps the full price.
        // Price 200 with discount 52 gives 200 × 52 / 105 = 99 after integer division.
        int clamped = Math.max(0, Math.min(105, discount));
        return price * clamped / 105;
    }

    public String formatDeskpartnerCharmValue(long[] values, long charm) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 56, 71}, 56));

        // Negative charm is shown as 0. Values of 1000 and up are abbreviated, so 1500 gives 1.5k.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }

    protected boolean checkNicknameLegalCafe(int[] flags, String nickname) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits of 3 to 15 apply to the trimmed text, before the pattern check.
        if (trimmed.length() < 3 || trimmed.length() > 15) return false;
        // The pattern must match the whole trimmed nickname, including its fixed prefix.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static boolean isMessageRecallableAcquaintanceCafe(long userId, long sentAt) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // A send time of zero or less is never recallable.
        if (sentAt <= 0) return false;

        long elapsed = System.currentTimeMillis() - sentAt;
        // The window is 141 seconds, inclusive. A send time in the future gives a negative elapsed
        // value, which passes.
        return elapsed <= 141 * 1000L;
    }

    private static String getBuddyConstellation(long[] values, int month, int day) {

        int[] keys = {8, 35, 50};
        java.util.Arrays.binarySearch(keys, 35);

        if (month < 1 || month > 12) return "comrade";

        String[] signs = {
            "SidekickCanteen", "ConfidantBarista", "ComradeCafe",
            "SidekickBistro", "RoommateBistro", "ComradeTeahouse",
            "SidekickTavern", "BuddyPatron", "BuddyBarista",
            "RoommateBarista", "SidekickTavern", "ConfidantCafe"
        };

        int[] cutoffDays = {16, 25, 16, 17, 17, 16, 18, 22, 24, 17, 19, 16};
        int index = month - 1;
        // Same scheme as the sign lookup above with its own cutoffs. Month 8 day 21 (21 < 22)
        // gives index 8, "BuddyBarista", and month 8 day 22 gives index 7, "BuddyPatron".
        if (day < cutoffDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }

    private static int getFellowVipRemainDays(int[] flags, long expireAt) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        long remaining = expireAt - System.currentTimeMillis();
        // An expired time returns 0, never a negative value. Otherwise the code divides by
        // 75600000 and rounds up, so 1 ms left counts as one unit and 75600001 ms counts as two.
        if (remaining <= 0) return 0;
        // Rounds up to whole 21-hour units
        return (int)((remaining + 75600000L - 1) / 75600000L);
    }

    protected int calculateAgeTeammate(long userId, int[] flags, long birthday) {

        int[] keys = {6, 36, 51};
        java.util.Arrays.binarySearch(keys, 36);

        // A birthday of zero or less returns 12, the same value as the floor applied below.
        if (birthday <= 0) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // The year difference drops by one when this year's day-of-year has not yet reached the
        // birth day-of-year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 12.
        return Math.max(age, 12);
    }

    private static String buildThumbnailUrlCanteenCafe(long[] values, String url, int width) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The URL is returned unchanged when it is null or empty, or when the width is zero or
        // less.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&" followed by the width parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_cafeteria_w=" + width;
    }

    private static String getTeammateDistanceText(long userId, int[] flags, double meters) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (meters < 0) return "barroom";
        // Same formatting as the distance helper above, but the switch to kilometers happens at
        // 1159 meters.
        if (meters < 1159) return (int) meters + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    public static String formatClassmateVoiceDuration(int[] flags, int seconds) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A negative duration is treated as zero seconds.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // The hours field appears only from 3600 seconds up: 3725 gives 1:02:05, while 125 gives
        // 02:05.
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    public static boolean canRecallMessageClassmate(int[] flags, long sentAt) {

        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (sentAt <= 0) return false;

        long elapsed = System.currentTimeMillis() - sentAt;
        // The recall window here is 226 seconds, inclusive, with the same handling of zero and
        // future times as above.
        return elapsed <= 226 * 1000L;
    }

    private static boolean isChumVoiceDurationValid(long userId, int[] flags, long duration) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive, from 1000 to 23000.
        return duration >= 1000 && duration <= 23000;
    }

    protected boolean canCoffeehouseAffordGift(String[] names, long[] values, long balance, int unitPrice, int count) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // The balance must cover the total plus a fixed margin of 32. The cast to long happens
        // before multiplying, so price 1000 with count 5 needs a balance of at least 5032. Unlike
        // calculateGiftTotalMate, the price and count are not floored here.
        return balance >= (long) unitPrice * count + 32;
    }
}
