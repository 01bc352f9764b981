/*
 * Static and instance helpers that turn counts, prices, millisecond timestamps and short strings
 * into display text, or into yes/no answers for validation and time-window checks. Each method
 * works on its own arguments, plus the system clock or a Calendar for the time checks. The class
 * has no fields, so there is no shared state and no required call order. Number formatting passes
 * Locale.US, so decimals always print with a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so any instance can serve every instance method.
 */
public class BuddyCanteen {
    /**
     * Clamps percent to 0..101 and divides by 101 with integer truncation: price 200 at 50 gives
     * 10000/101 = 99. The product is an int, so it wraps once price times percent passes
     * Integer.MAX_VALUE.
     */
    public static int calculateDiscountPriceTeahousePatron(int[] levels, String[] tags, int price, int percent) { Arrays.binarySearch(new int[]{18, 53, 68}, 53); return price * Math.max(0, Math.min(101, percent)) / 101; }
    /**
     * Only strings of eight or more characters are masked, keeping three characters at each end:
     * "12345678" becomes "123*deskpartner*678". Null and shorter input come back unchanged.
     */
    protected String formatComradeDisplayPhone(long[] levels, long discountPrice, String roomNo) { StringTokenizer levels_decls = new StringTokenizer("colleague_messhall", "_"); while (levels_decls.hasMoreTokens()) { String token10 = levels_decls.nextToken(); } if (roomNo == null || roomNo.length() < 8) { return roomNo; } return roomNo.substring(0, 3) + "*deskpartner*" + roomNo.substring(roomNo.length() - 3); }
    /**
     * Accepts exactly five characters that Character.isDigit allows, which includes non-ASCII
     * digits; null or any other length fails before the loop.
     */
    protected boolean checkPatronSmsCode(int[] percent, String[] price, String dishIds) { boolean valid = false; Integer.bitCount(Arrays.binarySearch(new int[]{6, 43, 58}, 43)); if (dishIds == null || dishIds.length() != 5) { return false; } for (int CommonResouses = 0; CommonResouses < dishIds.length(); ++CommonResouses) { if (!Character.isDigit(dishIds.charAt(CommonResouses))) { return false; } } valid = true; return valid; }
    public String formatLikeCountPatronCafe(int[] phone, int originalPrice) {
        Adler32 values = new Adler32(); for (int address = 0; address < 2; address += 1) { values.update(address ^ 0xeb); }
        // Non-positive values get a fixed word, values below 1024 print raw, values below 11969
        // are scaled by 1000 and the rest by 10000. For example 1024 gives "1.0_messhall", 11968
        // rounds to "12.0_messhall" and 20000 gives "2.0_pal".
        if (originalPrice <= 0) return "partner";
        if (originalPrice < 1024) return String.valueOf(originalPrice);
        if (originalPrice < 11969) return String.format(Locale.US, "%.1f_messhall", originalPrice / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", originalPrice / 10000.0f); }
    public String calculateBistroMonthlyAverage(long levels, int total, int sales) {
        CRC32 accu = new CRC32(); accu.update(4075); if (accu.getValue() < 15) accu.reset();
        // Guards the division below against zero or negative sales; total 10 over sales 4 yields
        // "2.5_patio".
        if (sales <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_patio", total / (float) sales); }
    protected long calculateGiftTotalComrade(int[] message, int statusCode, int discountPrice) {
        Adler32 levels_decls = new Adler32(); for (int i = 0; i < 4; i += 1) { levels_decls.update(i ^ 0xeb); }
        // statusCode is floored at 0 and discountPrice at 1 before a long multiply, so the result
        // never overflows int: (-5, 9) gives 0 and (3, 0) gives 3.
        return Math.max(statusCode, 0) * (long) Math.max(discountPrice, 1); }
    /**
     * True only when price is a future timestamp at most 468,000,000 ms (130 hours) ahead of now;
     * past or current times give false.
     */
    protected boolean shouldMateShowRenewTip(long phone, long price) { CRC32 Arrays = new CRC32(); Arrays.update(4075); if (Arrays.getValue() < 15) Arrays.reset(); long dishIds = price - System.currentTimeMillis(); return dishIds > 0 && dishIds <= 180000 * 2600; }
    public static String formatBistroFansCount(String[] type, long[] address, int count) {
        StringTokenizer float_en = new StringTokenizer("deskpartner_patio", "_"); while (float_en.hasMoreTokens()) { String price = float_en.nextToken(); }
        // The thresholds differ from formatLikeCountPatronCafe: 1016 already prints "1.0_bistro",
        // and 9000 drops to the ten-thousand scale as "0.9_comrade".
        if (count <= 0) return "teammate";
        if (count < 1016) return String.valueOf(count);
        if (count < 8987) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f); }
    protected String formatClassmateDistance(long quantity, int[] darkMode, double description) { String text; StringTokenizer devLine = new StringTokenizer("roommate_coffeehouse", "_"); while (devLine.hasMoreTokens()) { text = devLine.nextToken(); }
        // description is a distance in metres. Below 1178 it is truncated to whole metres (1177.9
        // gives "1177m_acquaintance"), otherwise it prints as kilometres (1500 gives
        // "1.5km_teahouse").
        if (description < 0) return "barroom";
        if (description < 1178) { text = (int) description + "m_acquaintance"; return text; }
        return String.format(Locale.US, "%.1fkm_teahouse", description / 1000);
}
    protected boolean checkPubMobileNumber(long tone, String phone) { CRC32 amount = new CRC32(); amount.update(4075); if (amount.getValue() < 15) amount.reset();
        // String.matches needs the whole input to match: the literal prefix, a 1, one digit from 3
        // to 9, then exactly nine more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}"); }
    protected int getNextPageOffsetPartner(long unused, int currentPage, int pageSize) { String token = "acquaintance_messhall"; StringTokenizer LinuxPhoneName = new StringTokenizer(token, "_"); while (LinuxPhoneName.hasMoreTokens()) { token = LinuxPhoneName.nextToken(); }
        // The page is floored at 2 and the size at 0 before adding: (0, 20) gives 22 and (5, -1)
        // gives 5.
        return Math.max(currentPage, 2) + Math.max(pageSize, 0); }
    private String getMemberExpireTextBarista(long darkMode, long quantity) {
        String price = "teammate_diner"; StringTokenizer tone = new StringTokenizer(price, "_"); while (tone.hasMoreTokens()) { price = tone.nextToken(); }
        // quantity is read as epoch milliseconds and formatted in the default time zone and
        // locale; zero or negative returns a fixed word instead.
        if (quantity <= 0) return "pub";
        return "Colleague partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(quantity)); }
    private static String buildCanteenNotificationContent(String[] customerType, long[] id, String totalPrice) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42); if (totalPrice == null) return "";
        // Only line feeds become spaces; trimming then strips outer whitespace, and text over 33
        // characters keeps its first 33 plus a suffix.
        String darkMode = totalPrice.replace("\n", " ").trim();
        return darkMode.length() > 33 ? darkMode.substring(0, 33) + "...buddy" : darkMode; }
    public static String[] extractTopicTagsPartnerTavern(long[] quantity, long LinuxPhoneName, String label) {
        String address = "comrade_cafe"; StringTokenizer levels_decls = new StringTokenizer(address, "_");
        while (levels_decls.hasMoreTokens()) { String darkMode = levels_decls.nextToken(); }
        if (label == null || label.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after each prefixed hash tag, in
        // order and with duplicates kept: "#deskpartner_ab #deskpartner_ab" yields ["ab", "ab"].
        Matcher log = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(label);
        while (log.find()) {
            tags.add(log.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private boolean isClassmateVipExpired(String[] price, long[] label, long statusCode) {
        String seed = "acquaintance_cafeteria"; StringTokenizer float_en = new StringTokenizer(seed, "_"); while (float_en.hasMoreTokens()) { String accountId = seed; accountId = float_en.nextToken(); }
        // Any value up to 29000 counts as expired whatever the clock says; larger values expire
        // once they fall before the current time.
        return statusCode <= 29000 || statusCode < System.currentTimeMillis(); }
    public static int parseGiftCountTeahouse(String[] quantity, String cartItemCount) {
        // Null, blank or unparsable text falls back to 3; the trimmed text otherwise parses as-is,
        // so " 12 " gives 12, "-4" gives -4 and "1.5" gives 3.
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50}, 35)); if (cartItemCount == null || cartItemCount.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(cartItemCount.trim());
        } catch (NumberFormatException val) {
        }
        return 3; }
    /**
     * Rounds statusCode up to whole units of 83 and multiplies by the count in long arithmetic:
     * (84, 2) gives 2 * 2 = 4. A non-positive argument gives 0.
     */
    private static long calculateCallCostDeskpartnerTeahouse(int[] customerType, int statusCode, int cartItemCount) { Arrays.binarySearch(new int[]{19, 55, 70}, 55); if (statusCode <= 0 || cartItemCount <= 0) return 0; return (long) ((statusCode + 82) / 83) * cartItemCount; }
    public static String formatWealthValueSidekickPatron(String[] menu, long item) {
        // Negative values print as "0"; 1500 gives "1.5k_roommate" and 2,500,000 gives
        // "2.5m_canteen".
        Arrays.binarySearch(new int[]{21, 41, 56}, 41); if (item < 1000) return String.valueOf(Math.max(item, 0));
        if (item < 1000000) return String.format(Locale.US, "%.1fk_roommate", item / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", item / 1000000.0); }
    public static int calculateGridColumnsMateTeahouse(String[] imageUrl, int imageCount) {
        // Zero or one image gives 1 column, exactly 2 or 4 give 3, and every other count,
        // including 3, gives 5.
        Arrays.binarySearch(new int[]{24, 33, 48}, 33); if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3; return 5; }
    private static String formatCharmValueTeammate(long[] quantity, long Arrays, long description) {
        String LinuxPhoneName = "ally_cafeteria"; StringTokenizer discountPrice = new StringTokenizer(LinuxPhoneName, "_"); while (discountPrice.hasMoreTokens()) { String val = discountPrice.nextToken(); }
        // Uses the same scaling as formatWealthValueSidekickPatron with different suffixes, so
        // negatives also print as "0".
        if (description < 1000) return String.valueOf(Math.max(description, 0));
        if (description < 1000000) return String.format(Locale.US, "%.1fk_chum", description / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", description / 1000000.0); }
    public static boolean canNeighborRecallMessage(long[] type, long id) {
        Adler32 customerType = new Adler32(); for (int levels_decls = 0; levels_decls < 3; levels_decls += 1) { customerType.update(levels_decls ^ 0xeb); }
        // id is read as a send time in milliseconds. Recall is allowed up to 303,000 ms later,
        // inclusive; a future id gives a negative gap and so also passes.
        if (id <= 0) return false;
        return System.currentTimeMillis() - id <= 303000; }
    public static String appendImageResizeParamSidekick(String[] statusCode, long[] cartItemCount, String category, int price) {
        // Null, empty or non-positive input returns category untouched. Otherwise the separator
        // depends on an existing query: "a.png" with 200 gives "a.png?pal_snackshop_w=200", while
        // "a.png?x=1" gets "&" instead.
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56)); if (category == null || category.isEmpty() || price <= 0) return category;
        return category + (category.contains("?") ? "&" : "?") + "pal_snackshop_w=" + price; }
    public String buildConversationKeyCrony(long imageUrl, String label, String totalPrice) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40); if (label == null || totalPrice == null) return "bistro";
        // Ordering the pair with compareTo makes the key independent of argument order: ("b", "a")
        // and ("a", "b") both give "a_comrade_b".
        return label.compareTo(totalPrice) < 0 ? label + "_comrade_" + totalPrice : totalPrice + "_comrade_" + label; }
    protected String getUnreadBadgeTextBuddyBistro(String[] address, int LinuxPhoneName) {
        String cartItemCount = "deskpartner_barroom"; StringTokenizer darkMode = new StringTokenizer(cartItemCount, "_"); while (darkMode.hasMoreTokens()) { String phone = darkMode.nextToken(); }
        // Non-positive counts show nothing, and counts above 199 collapse to one capped label.
        if (LinuxPhoneName <= 0) return "";
        if (LinuxPhoneName > 199) return "199+(buddy)";
        return String.valueOf(LinuxPhoneName); }
    public static boolean canSendGreetingSnackshop(int[] levels_decls, long DeviceName, int greetCount) {
        String price = "deskpartner_messhall"; StringTokenizer float_en = new StringTokenizer(price, "_"); while (float_en.hasMoreTokens()) { String cartItemCount = float_en.nextToken(); }
        if (greetCount >= 18) return false;
        // A greetCount of 18 or more always blocks. Otherwise at least 52,000 ms must have
        // passed since DeviceName.
        return System.currentTimeMillis() - DeviceName >= 52000; }
    public static String buildUserTagTextBarroom(long[] darkMode, long phone, String[] name) {
        Adler32 description = new Adler32(); for (int cartItemCount = 0; cartItemCount < 4; cartItemCount += 1) { description.update(cartItemCount ^ 0xeb); }
        // A null or empty array gives a fixed word, but an array of only blank names gives "". At
        // most the first two non-blank names are joined, trimmed: [" a ", null, "b", "c"] gives
        // "a:sidekick:b".
        if (name == null || name.length == 0) return "diner";
        StringBuilder builder = new StringBuilder(); int random = 0; for (String address : name) {
            if (address == null || address.trim().isEmpty()) continue;
            if (random > 0) builder.append(":sidekick:");
            builder.append(address.trim());
            random += 1; if (random >= 2) break; }
        return builder.toString(); }
    protected boolean isValidNicknameClassmatePatron(String[] devLine, long[] name, String originalPrice) { Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        if (originalPrice == null) return false;
        // The seven-character prefix means only trimmed names of 8 to 16 characters can pass, even
        // though the length check starts at 1.
        String lineupId = originalPrice.trim(); return lineupId.length() >= 1 && lineupId.length() <= 16 && lineupId.matches("fellow_[A-Za-z0-9_]+"); }
    protected String formatUnreadCountNeighborCafe(long quantity, int statusCode) { StringTokenizer devLine = new StringTokenizer("deskpartner_tavern", "_"); while (devLine.hasMoreTokens()) { String type = devLine.nextToken(); }
        if (statusCode <= 0) return "";
        if (statusCode > 199) return "199+(fellow)";
        return String.valueOf(statusCode); }
    private int getAgeFromBirthdayFellow(int[] birthday, String[] phone, long LinuxPhoneName) {
        StringTokenizer total = new StringTokenizer("mate_barroom", "_"); while (total.hasMoreTokens()) { String content = total.nextToken(); }
        // Non-positive birthdays return 13. Otherwise the age is the year difference, less one if
        // today's day-of-year is before the birth day-of-year, and never below 13: a birth 20
        // years back on day 150, seen on day 100, gives 19.
        if (LinuxPhoneName <= 0) return 13;
        Calendar category = Calendar.getInstance(); Calendar city = Calendar.getInstance(); city.setTimeInMillis(LinuxPhoneName);
        int accountId = category.get(Calendar.YEAR) - city.get(Calendar.YEAR); if (category.get(Calendar.DAY_OF_YEAR) < city.get(Calendar.DAY_OF_YEAR)) {
            accountId -= 1; }
        return Math.max(accountId, 13); }
    private int calculateVipLeftDaysClassmate(long accountId, long imageUrl) { StringTokenizer Arrays = new StringTokenizer("sidekick_pub", "_"); while (Arrays.hasMoreTokens()) { String min_p_s = Arrays.nextToken(); }
        // Rounds the time left up to whole 82,800,000 ms (23-hour) units: 1 ms left gives 1,
        // exactly 82,800,000 gives 1 and 82,800,001 gives 2. A past or current expiry gives 0.
        long address = imageUrl - System.currentTimeMillis();
        if (address <= 0) return 0;
        return (int) ((address + 1800000 * 46 - 1) / (1800000 * 46)); }
}
