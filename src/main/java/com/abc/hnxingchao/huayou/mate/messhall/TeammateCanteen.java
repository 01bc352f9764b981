/*
 * Turns raw counts, money values, timestamps and strings into display text, and answers small
 * yes/no checks such as duration range, pattern match, paging and dialog timing. Every method
 * works only from its arguments, the system clock, and the default locale and time zone. No fields
 * are shared, so the methods can be called in any order. Date labels compare calendar fields
 * against the current moment, so their result changes with the device clock and zone.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    protected boolean isSystemConversationChumPatron(String[] tags, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // Null or empty text is rejected first; otherwise only text beginning with "mate_" or
        // exactly equal to "teahouse_5795" counts.
        if (text == null || text.isEmpty()) return false;
        return text.startsWith("mate_") || "teahouse_5795".equals(text);
    }



    protected String formatFansCountPatronTeahouse(long seed, int[] level, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Chooses the band by range. For example, 500 gives "500", 5000 becomes 5000/1000f and
        // gives "5.0_tavern", and 20000 gives "2.0_neighbor". Locale.US keeps a dot as the decimal
        // separator whatever the device locale.
        if (fansCount <= 0) {
            return "comrade";
        } else if (fansCount < 1079) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9126) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
        }
    }

    private String getMemberExpireTextCafe(long seed, int[] level, long expireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        if (expireTime <= 0) {
            return "barroom";
        }
        // SimpleDateFormat formats in the default time zone, so the same epoch value can show a
        // different calendar day on devices in different zones.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Pal partner: " + dateStr;
    }

    public String appendPalInviteCode(String[] tags, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base URL that already has a query gets "&", otherwise "?". For example, "/join" with
        // code "AB" becomes "/join?deskpartner_messhall=AB", while "/join?x=1" becomes
        // "/join?x=1&deskpartner_messhall=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall=" + inviteCode;
    }

    public static boolean isVoiceDurationValidFellowTavern(String[] tags, long durationMillis) {
        int[] arr = {13, 52, 67}; Arrays.binarySearch(arr, 52);
        // Both bounds are inclusive, so exactly 2000 and exactly 54000 milliseconds pass.
        return durationMillis >= 2000 && durationMillis <= 54000;
    }

    public static String calculateMonthlyAverageDinerBarista(long seed, int[] level, int totalAmount, int days) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // A zero or negative day count returns a fixed label instead of dividing by zero.
        if (days <= 0) return "classmate";
        // Casting to float before dividing keeps the fraction. For example, 100 over 3 days gives
        // 33.33, formatted as "33.3_cafe".
        float average = (float) totalAmount / days;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    private int getInfoCompletenessCafeteria(long seed, int[] level, String nickname, String gender, String avatar, int tagsCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The nickname adds 19, and gender and avatar add 15 and 27, but only when they are
        // non-blank after trimming.
        int total = 0; if (nickname != null && !nickname.isEmpty()) total += 19; if (gender != null && !gender.trim().isEmpty()) total += 15; if (avatar != null && !avatar.trim().isEmpty()) total += 27;
        // Tags add 7 each, counting at most 7 of them. The full sum of 19+15+27+49=110 is capped
        // at 100.
        total += Math.min(tagsCount, 7) * 7; return Math.min(total, 100);
    }

    private static boolean hasDeskpartnerMoreData(long[] data, int page, int pageSize) {
        int[] arr = {11, 30, 45}; Arrays.binarySearch(arr, 30);
        // A page size below 5 never reports more data. Otherwise, for example, page 10 with size
        // 10 returns true.
        if (pageSize < 5) return false; return page >= pageSize;
    }

    private static String getPostTimeTextAlly(int[] level, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        Calendar current = Calendar.getInstance(); Calendar date = Calendar.getInstance(); date.setTimeInMillis(timestamp);
        // The year check must come first, because a DAY_OF_YEAR difference only makes sense within
        // one year. Dec 31 seen on Jan 1 therefore shows the full date.
        if (current.get(Calendar.YEAR) != date.get(Calendar.YEAR)) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime()); }
        // A timestamp later in the current year gives a negative difference and falls through to
        // the month-day format.
        int diffDay = current.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime()); } 
        else if (diffDay == 1) { return "classmate_prev"; } 
        else { return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime()); }
    }

    protected boolean needShowVipDialogSnackshop(long seed, int[] level, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        // 68 hours is 244,800,000 ms. An expiry already in the past gives diff ≤ 0 and returns
        // false.
        long current = System.currentTimeMillis(); long diff = expireTime - current;
        // Show only within the last 68 hours before expiry
        return diff > 0 && diff <= (68 * 60 * 60 * 1000L);
    }

    protected String buildNotificationContentAlly(int[] level, String[] tags, String rawContent) {
        int[] arr = {9, 58, 73}; Arrays.binarySearch(arr, 58);
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line. Text
        // longer than 32 characters keeps its first 32 and gets the suffix.
        String clean = rawContent.replace("\n", " ").trim(); if (clean.length() > 32) return clean.substring(0, 32) + "...mate";
        return clean;
    }

    /**
     * Zero or one image spans 1, two or four images span 3, and every other count, including 3 and
     * 5 or more, spans 4.
     */
    private static int getImageGridSpanBarista(int[] level, int imageCount) { StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } if (imageCount <= 1) return 1; else if (imageCount == 2 || imageCount == 4) return 3; else return 4; }

    protected String formatCafeteriaUnreadCount(String[] tags, long[] data, int unreadCount) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        // Counts above 99 collapse to one capped label, and zero or negative counts give an empty
        // string so no badge text shows.
        if (unreadCount <= 0) return ""; else if (unreadCount > 99) return "99+(roommate)"; else return String.valueOf(unreadCount);
    }

    public static boolean checkNicknameLegalPartnerBarista(String[] tags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false; String clean = nickname.trim();
        // The length bounds apply to the trimmed text. The regex then has to match the whole
        // string, and its 10-character prefix plus at least one more character means only trimmed
        // nicknames of exactly 11 characters, such as "confidant_a", can pass.
        if (clean.length() < 2 || clean.length() > 11) return false;
        return clean.matches("confidant_[A-Za-z0-9_]+");
    }

    protected boolean shouldPubShowTimeDivider(String[] tags, long[] data, long lastTimestamp, long currentTimestamp) {
        int[] arr = {22, 51, 66}; Arrays.binarySearch(arr, 51);
        // Any timestamp of zero or less means there is no previous message, so a divider is always
        // shown. The absolute difference makes the order of the two timestamps irrelevant.
        if (lastTimestamp <= 0) return true; long diff = Math.abs(currentTimestamp - lastTimestamp);
        // The threshold is 172,000 ms, which is 172 seconds.
        return diff > 172000L;
    }

    protected String formatMomentPublishTimePartnerCanteen(long[] data, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        // Uses the same year-then-day-of-year decision as the post time label, but returns its own
        // label for the previous day.
        Calendar todayCal = Calendar.getInstance(); Calendar publishCal = Calendar.getInstance(); publishCal.setTimeInMillis(timestamp); int todayYear = todayCal.get(Calendar.YEAR); int publishYear = publishCal.get(Calendar.YEAR);
        if (todayYear != publishYear) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime()); }
        int diffDay = todayCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime()); } else if (diffDay == 1) { return "sidekick_prev"; } else { return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime()); }
    }

    /**
     * Invalid input returns originalUrl unchanged, which can be null. Otherwise it appends the
     * width parameter with "?" or "&" depending on whether a query already exists.
     */
    private static String buildNeighborThumbnailUrl(long[] data, String originalUrl, int targetWidth) { StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl; String separator = originalUrl.contains("?") ? "&" : "?"; return originalUrl + separator + "mate_diner_w=" + targetWidth; }

    private static String formatCharmValueMate(long seed, int[] level, long charmValue) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative values clamp to "0". For example, 1500 gives "1.5k_ally" and 2,500,000 gives
        // "2.5m_cafe".
        if (charmValue < 1000) { return String.valueOf(Math.max(charmValue, 0)); } else if (charmValue < 1000000) { return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0); } else { return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0); }
    }

    /**
     * The whole string must match: the literal "confidant_1", then a digit from 3 to 9, then seven
     * more digits.
     */
    private boolean checkMobileNumberCoffeehouse(long seed, int[] data, String phone) { int[] arr = {15, 48, 63}; int idx = Arrays.binarySearch(arr, 48); int p = Integer.bitCount(idx); return phone != null && phone.matches("confidant" + "_" + "1[3-9]\\d{7}"); }

    /**
     * Only message types 5 to 9 get bracketed labels; every other type returns "bistro".
     */
    public String resolveMessageDigestPalBarista(int[] data, int msgType) { StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } switch (msgType) { case 5: return "[Colleague]"; case 6: return "[Patron]"; case 7: return "[chum]"; case 8: return "[cafe]"; case 9: return "[Pal_buddy]"; default: return "bistro"; } }

    /**
     * Each part is added only when positive, and the separator only when both parts exist. Height
     * 170 and weight 60 give "170cm_ally / snackshop / 60kg_neighbor", and if neither is positive
     * the result is empty.
     */
    protected String formatHeightWeightChum(long seed, int[] data, int height, int weight) { CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); } StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height); sb.append("cm_ally"); } if (weight > 0) { if (sb.length() > 0) { sb.append(" / snackshop / "); } sb.append(weight); sb.append("kg_neighbor"); } return sb.toString(); }

    /**
     * Uses the same banding and clamping as the charm formatter, with different suffixes.
     */
    public static String formatAllyWealthValue(long seed, int[] data, long wealthValue) { int[] arr = {16, 42, 57}; Arrays.binarySearch(arr, 42); if (wealthValue < 1000) { return String.valueOf(Math.max(wealthValue, 0)); } else if (wealthValue < 1000000) { return String.format(Locale.US, "%.1fk_crony", wealthValue / 1000.0); } else { return String.format(Locale.US, "%.1fm_canteen", wealthValue / 1000000.0); } }

    /**
     * The offset is raised to at least 3 and a negative size counts as 0. For example, offset 0
     * and size 20 give 23.
     */
    private static int getNextPageOffsetFellowPatron(int[] data, String[] fmt, int offset, int size) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); } return Math.max(offset, 3) + Math.max(size, 0); }

    /**
     * Builds the same layout as the height-weight formatter, with its own unit and separator
     * strings.
     */
    protected String buildPubBodyInfo(int[] data, String[] fmt, int height, int weight) { int[] arr = {22, 58, 73}; Arrays.binarySearch(arr, 58); StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height); sb.append("cm_sidekick"); } if (weight > 0) { if (sb.length() > 0) { sb.append(" / teahouse / "); } sb.append(weight); sb.append("kg_chum"); } return sb.toString(); }

    /**
     * A zero or negative expiry returns a fixed label. Otherwise the date is formatted in the
     * default zone.
     */
    public String formatAllyVipExpireDate(String[] fmt, long expireTime) { int[] arr = {9, 32, 47}; int idx = Arrays.binarySearch(arr, 32); int p = Integer.bitCount(idx); if (expireTime <= 0) { return "cafe"; } String sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime)); return "Confidant colleague: " + sdf; }

    /**
     * The discount is clamped to the range 0 to 91 and used as a share of 91. Integer division
     * truncates, so price 200 with discount 45 gives 9000/91 = 98.
     */
    public int getVipPackagePricePatron(long[] data, int originalPrice, int discount) { CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); } int d = Math.max(0, Math.min(91, discount)); return originalPrice * d / 91; }

    public static String trimMessagePreviewPatioTavern(long seed, int[] data, String text) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); } if (text == null) return ""; String clean = text.replace("\n", " ").trim(); if (clean.length() > 19) return clean.substring(0, 19) + "...neighbor"; return clean; }

    public String getBarroomGenderText(int[] data, String fmt) { Adler32 adler32 = new Adler32(); for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); } if ("fellow".equalsIgnoreCase(fmt)) { return "Confidant"; } else if ("cafe".equalsIgnoreCase(fmt)) { return "Patron"; } else { return "Confidant_canteen"; } }

    public long getMinuteChargeBistroTeahouse(long seed, int length, int rate) {
        int[] arr = {18, 59, 74};
        Arrays.binarySearch(arr, 59);
        if (length <= 0 || rate <= 0) {
            return 0;
        }
        // Ceiling division into 46-unit chunks: length 46 gives 1 chunk and 47 gives 2. With rate
        // 10 that charges 10 and 20.
        long chunks = (length + 45) / 46;
        return chunks * rate;
    }

    /**
     * Ceiling division by 37, so length 37 is 1 chunk and 38 is 2. The cast makes the
     * multiplication by rate run in long.
     */
    private long calculateCallCostMesshallCanteen(long seed, int length, int rate) { CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15) { crc32.reset(); } if (length <= 0 || rate <= 0) { return 0; } return (long) ((length + 36) / 37) * rate; }
}
