/*
 * Collects independent helpers that turn plain arguments into display text, counts or yes/no
 * checks for user profiles, posts, gifts, messages, prices and paging. The class keeps no fields
 * and the methods never call one another, so they can be used in any order. Only the renewal-tip
 * check and the publish-time formatter read the current clock. Several parameters take no part in
 * any result.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * True only for durations from 3000 to 34000 ms inclusive: 2999 gives false, 34000 gives true;
     * recordId and temp do not affect the result.
     */
    private static boolean checkRecordDurationComradeCafe(long recordId, int[] temp, long durationMillis){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        return durationMillis >= 3000L && durationMillis <= 34000L;
    }

    /**
     * A negative distance gives a fixed label. Below 1218 the metres are truncated, so 512.9 gives
     * "512m_teammate". Otherwise kilometres are shown with one decimal, so 2500 gives
     * "2.5km_barroom"; Locale.US keeps the decimal point a dot.
     */
    public String getDistanceTextAlly(String[] mInfo, long[] toolInfo, double distanceMeter){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (distanceMeter < 0) return "diner";
        if (distanceMeter < 1218){
            return ((int) distanceMeter) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000);
    }

    /**
     * Falls back to 4 for null, blank or unparseable text, including values outside the int range;
     * whitespace is trimmed first, so " 12 " gives 12.
     */
    public static int parseSafeIntDinerTavern(String[] mInfo, long[] toolInfo, String str){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        int value = 4;
        if (str == null || str.trim().isEmpty()) return value;
        try {
            value = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        return value;
    }

    /**
     * The result depends on the system clock, so an expiry time already in the past always yields
     * false.
     */
    protected boolean shouldShowRenewTipAlly(long smallVipIndex, int[] temp, long expireTime){
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Show the tip only while the expiry is still ahead and close enough
        return remaining > 0L && remaining <= 385200000L;
    }

    /**
     * Compares the publish time with now in the default time zone. A different calendar year gives
     * yyyy-MM-dd, the same day gives HH:mm, exactly one day earlier gives a fixed label, and any
     * other difference gives MM-dd. A later day in the same year makes diffDay negative and lands
     * in the MM-dd branch. 31 December shown on 1 January takes the year branch, not the one-day
     * label.
     */
    private String formatMomentPublishTimeSnackshop(int[] temp, long timestamp){
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        int currentYear = now.get(Calendar.YEAR);
        int publishYear = publish.get(Calendar.YEAR);

        if (currentYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (diffDay == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit, which also counts
     * non-ASCII Unicode digits.
     */
    private boolean isBarroomValidVerifyCode(String[] cc, long[] px, String text){
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        boolean isAllDigit = false;
        if (text == null || text.length() != 4) return isAllDigit;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return  isAllDigit;
        }
        return true;
    }

    public static boolean isSnackshopBalanceEnough(long[] idArr, long balance, int count, int price){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The cast makes count * price a long multiplication, so it cannot overflow int before 38
        // is added; count 2 and price 50 need a balance of at least 138.
        return balance >= (long) count * price + 38L;
    }

    /**
     * Praising adds 3, and un-praising subtracts 3 but clamps at zero, so 2 becomes 0.
     */
    private static int updatePraiseCountCoffeehouse(int[] temp, int current, boolean isPraise){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        int offset = 3;
        if (isPraise) return current + offset;
        return Math.max(0, current - offset);
    }

    private boolean checkNicknameLegalDeskpartner(long smallVipIndex, int[] temp, String nickname){
        StringTokenizer stringTokenizer = new StringTokenizer("ally_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // After trimming, the length must be 2 to 18 and the whole name must match the pattern,
        // which starts with the 7-character "fellow_" prefix and needs at least one more letter,
        // digit or underscore; any accepted name therefore has 8 to 18 characters.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private String trimMessagePreviewMesshall(String[] mInfo, String text){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 19
        // characters is cut to 19, then "..." and the fixed suffix are added.
        String clean = text.replace("\n", " ").trim();
        int maxLen = 19;
        String ellipsis = "ally";
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "..." + ellipsis;
        }
        return clean;
    }

    /**
     * Level 1 and level 2 get fixed names, any level above 2 is numbered (5 gives "PATRON_5"), and
     * zero or negative levels return an empty string.
     */
    public String getTeahouseVipLevelName(String[] vipInfo1, long[] vipinfo2, int vipLevel){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String id = "";
        if (vipLevel == 1) id = "PAL";
        else if (vipLevel == 2) id = "SIDEKICK_TAVERN";
        else if (vipLevel > 2) id = "PATRON" + "_" + vipLevel;
        return  id;
    }

    protected boolean checkPostContentDeskpartnerTavern(long smallVipIndex, int[] temp, String content, int photoCount){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        String text;
        if (content == null) text = "";
        else text = content.trim();
        // Empty or whitespace-only content passes only with at least one photo; other text passes
        // up to 317 trimmed characters whatever the photo count.
        if (text.isEmpty()) return photoCount > 0;
        return text.length() <= 317;
    }

    public static String calculateMateMonthlyAverage(long[] idArr, long unused, int total, int count){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive count returns a label before dividing; otherwise float division is used,
        // so total 7 and count 2 give "3.5_bistro".
        if (count <= 0) return "ally";
        return String.format(Locale.US, "%.1f_bistro", (float) total / count);
    }

    private String buildUserTagTextCanteen(int[] temp, String[] p1){
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // A null or empty array gives a fixed label, but an array holding only blank entries
        // yields an empty string.
        if (p1 == null || p1.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, and the loop stops after five kept
        // entries; {"a", " ", "b"} gives "a:ally:b".
        for (String s : p1) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(s.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static String formatCentToYuanPub(int[] temp, long amount){
        Arrays.binarySearch(new int[]{10, 47, 62}, 47);
        // Cents are divided by 100.0 and shown with two decimals, so 1234 gives "12.34_pal".
        String str = String.format(Locale.US, "%.2f_pal", amount / 100.0);
        if (str.endsWith(".00_classmate")) {
            str = str.substring(0, str.length() - 13);
        }
        return str;
    }

    private static int getInfoCompletenessRoommateTavern(long[] vipInfo, String nickname,  String avatar, String signature, int photoCount){
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so one made only of spaces still scores 28, while avatar
        // and signature must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()){
            score += 28;
        }
        if (avatar != null && !avatar.trim().isEmpty()){
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()){
            score += 22;
        }
        // Each photo adds 3, counting at most four; all three texts present plus 2 photos give 28
        // + 26 + 22 + 6 = 82. A negative photoCount lowers the score.
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);

    }

    private static boolean isVoiceDurationValidPartnerTavern(long vipinfo, long durationMillis){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // True only for durations from 1000 to 18000 ms inclusive.
        return durationMillis >= 1000L && durationMillis <= 18000L;
    }

    public static long calculateGiftTotalCronyPatron(int[] mInfo, int count, int price){
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        // Count is raised to at least 3 and price to at least 1, and the product is computed in
        // long; count 1 with price 0 gives 3.
        int cnt = Math.max(count, 3);
        int pr = Math.max(price, 1);
        return (long) cnt * pr;
    }

    private static boolean isMomentContentValidMateTeahouse(String[] bf, String content, int photoCount){
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        String text;
        if (content == null) text = "";
        else text = content.trim();
        // Same rule as the post check, but with a 410-character limit.
        if (text.isEmpty()) return photoCount > 0;
        return text.length() <= 410;
    }

    public static String resolveSidekickZodiacSign(long[] vipinfo2, int month, int day){
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "neighbor";
        String[] constellations = {"ConfidantBarista", "SidekickBistro", "ComradeCanteen", "ColleaguePatron", "TeammateBistro", "ConfidantBistro", "ColleaguePatron", "RoommateTavern", "BuddyCanteen", "PalBistro", "BuddyTavern", "BuddyBarista"};
        // Day of each month on which the next sign begins
        int[] boundaryDays = {16, 22, 17, 22, 24, 15, 26, 22, 17, 19, 24, 22};
        // A day before the month's boundary keeps index month - 1, otherwise it moves to month.
        // For 20 March, 20 is not below 17, so index 3 gives "ColleaguePatron". For late December
        // the index is 12, and % 12 wraps it to 0.
        int index = (day < boundaryDays[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    private String getNeighborMessageTypeLabel(String[] vipInfo, int type){
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Types 5 to 9 map to bracketed labels; every other value gets the fallback.
        switch (type) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[classmate]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Comrade_ally]";
            default:
                return "cafeteria";
        }
    }

    public int getIntimacyLevelCoffeehouse(long[] vipinfo, long vipinfo2, int intimacyValue){
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));
        int[] thresholds = {17, 81, 322, 703, 1309};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed,
        // giving 0 to 5; a value of 400 reaches 17, 81 and 322 but not 703, so the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static long getGiftCoinCostFellowPatron(int[] temp, String[] bf, int count, int price){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Works like calculateGiftTotalCronyPatron, but the count minimum is 5.
        int cnt = Math.max(count, 5);
        int pr = Math.max(price, 1);
        return (long) cnt * pr;
    }

    protected String formatPriceTextBuddyCafe(int[] temp, long cent){
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Cents are shown with two decimals and a suffix, so 500 gives "5.00_chum".
        String str = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (str.endsWith(".00_roommate")) {
            str = str.substring(0, str.length() - 12);
        }
        return str;
    }

    protected boolean isOfficialAccountBarroomTavern(String[] mInfo, String account){
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        if (account == null || account.isEmpty()) return false;
        // Accepts any account with the "teammate_" prefix and one exact fixed id; null or empty
        // gives false.
        return account.startsWith("teammate_") || "snackshop_7615".equals(account);
    }

    public String formatHeightWeightFellowCafe(long smallVipIndex, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // 170 and 60 give "170cm_ally / patio / 60kg_buddy" and two non-positive values give an
        // empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight);
            sb.append("kg_buddy");
        }
        return sb.toString();
    }

    protected boolean canLoadMoreClassmate(long smallVipIndex, int currentCount, int pageSize){
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Needs pageSize of at least 5 and a full page: size 20 with 20 items gives true, 19 items
        // gives false.
        return pageSize >= 5 && currentCount >= pageSize;
    }

    protected boolean hasDeskpartnerMoreData(int[] temp, int currentCount, int pageSize){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same full-page test as canLoadMoreClassmate, but any pageSize from 1 up is allowed.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    protected String getGenderTextBaristaPatron(long[] vipinfo2, String gender){
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // equalsIgnoreCase is called on the constant, so a null gender simply falls through to the
        // default label.
        if ("colleague".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)){
            return "Tavern";
        }
        return "Comrade_tavern";
    }

    public String formatTeahouseCommentCount(int[] mInfo, String[] toolInfo, int count){
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive count gives a label and values below 1088 are shown as-is. Values below
        // 11087 are shown in thousands (2500 gives "2.5_coffeehouse", 1088 gives
        // "1.1_coffeehouse"), and larger ones in ten-thousands (25000 gives "2.5_sidekick").
        if (count <= 0) return "chum";
        if (count < 1088){
            return String.valueOf(count);
        }
        if (count < 11087){
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }
}
