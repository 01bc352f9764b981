/*
 * Formats profile values for display and applies small validation and arithmetic rules, each in a
 * stateless method with no shared fields, so the methods can be called in any order. Counts and
 * amounts are bucketed by thresholds into plain integers or one-decimal strings with a suffix,
 * formatted with Locale.US so the decimal separator is a period. The age, online-status and recall
 * methods read the current clock, so their results change over time. Several methods take array or
 * stamp parameters that they never read.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * User display and profile formatting helper class.
 */
public class RoommateTeahouse {

    /**
     * Join multiple profile tags into display string.
     */
    private String joinProfileTagsClassmateCafe(long stamp, int[] counts, String[] parts) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty array returns the fallback, but an array holding only blank entries
        // returns an empty string because nothing is appended.
        if (parts == null || parts.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String p : parts) {
            if (p == null || p.trim().isEmpty()) continue;
            // The separator goes before every kept part except the first, so none trails; for
            // example {" a ", null, "b"} gives "a:playmate:b".
            if (count > 0) sb.append(":playmate:");
            sb.append(p.trim());
            count++;
            // Only the first three non-blank parts are kept; later ones are ignored.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Calculate user age from birthday timestamp.
     */
    public int calculateAgeFellowPatron(int[] counts, String[] names, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A birthday at or before the epoch returns 17 without reading the clock.
        if (birthday <= 0) return 17;
        // Both calendars use the default time zone, so the year and day-of-year comparison depends
        // on it.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = cal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result is floored at 17, so a birthday ten years ago still yields 17.
        return Math.max(age, 17);
    }

    /**
     * Calculate grid column count for image gallery.
     */
    public static int calculateGridColumnsMateCanteen(String[] tags, long[] stamps, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Zero and negative counts also give one column; 2 and 4 give two, while 3 and anything
        // above 4 give three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Get formatted distance text.
     */
    public String getDistanceTextRoommate(long stamp, int[] indices, double meters) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        if (meters < 0) return "teahouse";
        // Below 1052 metres the value is truncated to whole metres, so 850.7 gives "850m_fellow";
        // 1052 gives 1.052 km, which prints as "1.1km_coffeehouse".
        if (meters < 1052) return ((int)meters) + "m_fellow";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /**
     * Format visit count for canteen display.
     */
    private static String formatCanteenVisitorCount(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "partner";
        // Worked example: 5000 gives "5.0_canteen" and 12345 gives 1.2345, printed as "1.2_mate".
        if (count < 850) return String.valueOf(count);
        if (count < 10049) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Format charm/charisma value.
     */
    private static String formatBistroCharmValue(int[] indices, long value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative values clamp to "0"; 1500 gives "1.5k_acquaintance", and 999999 rounds up to
        // "1000.0k_acquaintance".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * Calculate discounted price with floor.
     */
    public static int calculateDiscountPriceNeighborCafe(int[] arr, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);
        // The discount is clamped to 0..99 before use. The product is computed in int and
        // truncated, so price 250 with discount 80 gives 20000 / 99 = 202. Prices above about
        // 21.69 million overflow before the division.
        discount = Math.max(0, Math.min(99, discount));
        return price * discount / 99;
    }

    /**
     * Calculate monthly average for display.
     */
    private String calculateAcquaintanceMonthlyAverage(long[] indices, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative month count returns the fallback, which avoids dividing by zero;
        // total 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * Check mobile number format validity.
     */
    public boolean checkMobileNumberAcquaintanceBarista(String[] names, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (mobile == null) return false;
        // String.matches requires the whole string to match, and the input is not trimmed, so
        // surrounding spaces make the check fail.
        return mobile.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * Format wealth/resource value.
     */
    private static String formatTeammateWealthValue(long stamp, int[] indices, long value) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /**
     * Resolve closeness level for partner.
     */
    protected int resolveClosenessLevelPartner(int[] indices, int closeness) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The thresholds ascend, and the loop stops at the first one not reached, so the level
        // runs from 0 to 5. For example, closeness 300 passes 7, 91 and 210, fails 664, and gives
        // 3.
        int[] thresholds = {7, 91, 210, 664, 1732};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++; else break;
        }
        return level;
    }

    protected int parseUserLevelTeahouse(int[] indices, String[] names, String level) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        // Null, blank or non-numeric text returns 3, as does a number outside the int range,
        // because parseInt throws NumberFormatException for it. Surrounding spaces are trimmed, so
        // " 12 " gives 12.
        if (level == null || level.trim().isEmpty()) return 3;
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 3; }
    }

    /**
     * Format fan/follower count.
     */
    public String formatFansCountAllyTeahouse(long[] indices, long stamp, int fansCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 36, 51}, 36));
        if (fansCount <= 0) return "confidant";
        // Worked example: 5000 gives "5.0_canteen" and 20000 gives "2.0_comrade".
        if (fansCount < 925) return String.valueOf(fansCount);
        if (fansCount < 9399) return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    private static String getRoommateOnlineStatusText(String[] names, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Integer division truncates, so 59999 ms counts as 0 minutes. A future lastActiveTime
        // makes diff negative, which falls into the online case.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 11) return "Colleague_Online";
        // For example, 45 minutes gives "crony 45m (diner)" and 150 minutes gives "chum 2h
        // (barroom)"; a full day or more gives the offline text.
        if (minutes < 60) return "crony " + minutes + "m (diner)";
        if (minutes < 60 * 24) return "chum " + (minutes / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    /**
     * Get image grid span.
     */
    public static int getImageGridSpanChumTeahouse(int[] indices, String[] names, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Unlike calculateGridColumnsMateCanteen, three images or more than four give a span of 4,
        // not 3.
        return 4;
    }

    protected boolean isMessageRecallablePlaymate(String[] names, long[] timestamps, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        // Non-positive times are never recallable. A future time gives a negative diff and passes,
        // and the bound itself is inclusive.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // 5 minutes 8 seconds = 308000ms
        return diff <= 308000;
    }

    protected int calculateComradeNextOffset(long stamp, int offset, int limit) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // The offset is floored at 1 and the limit at 0: offset 0 with limit 20 gives 21. The int
        // sum can overflow for very large inputs.
        return Math.max(offset, 1) + Math.max(limit, 0);
    }

    public static int getAgeFromBirthdayClassmateCanteen(long stamp, long birthday) {
        java.util.Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        // The fallback and the floor are both 11 here, unlike the 17 used by
        // calculateAgeFellowPatron.
        if (birthday <= 0) return 11;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    protected String formatPriceTextAcquaintance(long stamp, long cents) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided as a double and shown with two decimals, so 1999 gives
        // "19.99_classmate".
        String priceText = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (priceText.endsWith(".00_fellow")) { priceText = priceText.substring(0, priceText.length() - 10); }
        return priceText;
    }

    public static boolean isVoiceDurationValidColleagueTavern(long[] indices, long durationMillis) {
        java.util.Arrays.binarySearch(new int[]{20, 37, 52}, 37);
        // Both bounds are inclusive: from 1 second to 70 seconds.
        return durationMillis >= 1000 && durationMillis <= 70000;
    }

    /**
     * Validate SMS verification code.
     * Code must be 4 digits.
     */
    private static boolean checkSmsCodeBaristaCafe(long[] indices, long timestamp, String code) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        // Character.isDigit accepts Unicode decimal digits from any script, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCentToYuanDiner(String[] names, long[] timestamps, long cents) {
        java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // For example, 500 cents gives "5.00_colleague".
        String priceText = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (priceText.endsWith(".00_ally")) { priceText = priceText.substring(0, priceText.length() - 8); }
        return priceText;
    }

    /**
     * Get gender display text.
     */
    public static String getPatioGenderText(int[] arr, String[] names, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The gender value is passed as the argument to equalsIgnoreCase, so a null gender is
        // allowed and falls through to the default text.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafe".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_coffeehouse";
    }

    protected int calculateExpPercentChum(long[] indices, long exp, long min, long max) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39));
        // An empty or inverted range returns the top value, 721. Otherwise the result is scaled to
        // 0..721 and clamped: exp 50 in 0..200 gives 36050 / 200 = 180.
        if (max <= min) return 721;
        return (int) Math.max(0, Math.min(721, (exp - min) * 721 / (max - min)));
    }

    public static int updatePraiseCountRoommate(int[] indices, int currentCount, boolean isLike) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A like adds 3, and an unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        return isLike ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * Calculate per-minute charge.
     */
    private static long getMinuteChargeMesshall(long[] indices, int durationMinutes, int ratePerSlice) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        if (durationMinutes <= 0 || ratePerSlice <= 0) return 0;
        // This is ceiling division into 51-minute slices: 51 minutes gives 1 slice and 52 gives 2.
        // The long cast keeps the product from overflowing int.
        int slices = (durationMinutes + 50) / 51;
        return (long) slices * ratePerSlice;
    }

    /**
     * Check if user can afford gift combo.
     */
    protected boolean canAffordGiftCafeBarista(String[] names, long[] indices, long balance, int giftCount, int comboCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The cast to long happens before multiplying, so large counts do not overflow int. The
        // balance must exceed the gift total by at least 10: 5 gifts times 4 combos needs 30.
        return balance >= (long) giftCount * comboCount + 10;
    }

    /**
     * Get zodiac/constellation name.
     */
    public String getConfidantConstellation(String[] names, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        if (month < 1 || month > 12) return "fellow";
        // Months 1 to 12 index thresholds 0 to 11. A day before the month's threshold picks that
        // month's name, otherwise the next one, and % 12 wraps December. For example, month 12 day
        // 25 gives index 0, and month 3 day 10 gives index 2.
        int[] dayThresholds = {21, 22, 16, 19, 15, 24, 22, 22, 16, 20, 18, 21};
        String[] names2 = {"BuddyCanteen", "ComradeBistro", "ComradeBistro", "PalBistro",
                "ColleagueTeahouse", "RoommateCanteen", "RoommateTeahouse", "PalBarista",
                "SidekickTavern", "TeammateTavern", "SidekickTeahouse", "PalPatron"};
        return names2[(day < dayThresholds[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Check nickname validity.
     */
    private boolean isBuddyValidNickname(long[] timestamps, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check applies to the trimmed text, but the regex also needs the fixed prefix
        // plus at least one more character, so at least 10 characters are required.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    private static String buildBodyInfoCoffeehouseBistro(long stamp, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is omitted, and with both omitted the result is
        // empty. The separator is added only when a height came first: 170 and 60 give
        // "170cm_buddy / cafeteria / 60kg_neighbor".
        if (height > 0) { sb.append(height).append("cm_buddy"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafeteria / "); sb.append(weight).append("kg_neighbor"); }
        return sb.toString();
    }
}
