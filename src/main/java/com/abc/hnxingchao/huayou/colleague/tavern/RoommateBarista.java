/*
 * Turns raw chat values such as timestamps, counts, prices, message text and phone numbers into
 * display labels, or checks them against fixed limits. Each method stands alone: there are no
 * fields, no shared state and no required call order, and the leading array and scalar parameters
 * are never read. Time-based methods compare against System.currentTimeMillis() at call time, so
 * their results change as the clock moves. Dates use SimpleDateFormat with the default locale,
 * while decimals pin Locale.US so the separator stays a dot.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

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
 * 聊天相关文本的格式化与校验工具类。
 */
public class RoommateBarista {

    /**
     * Sorts the whole minutes since lastActiveMillis into buckets: under 3 is online, under 60
     * shows minutes, under 1440 (one day) shows hours, and anything older is offline. For example,
     * 125 minutes ago gives 125/60 = 2, so the hour label reads 2h. A future timestamp makes diff
     * negative and lands in the online branch.
     */
    protected String formatLastActiveTimePatio(String[] ignoredStrings, long[] ignoredLongs, long lastActiveMillis){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division floors, so 179,999 ms becomes 2 minutes and still counts as online.
        long minutes = diff / 60_000;
        if (minutes < 3) return "Pal_Online";
        if (minutes < 60) return "roommate " + minutes + "m (patio)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }

    /**
     * Builds a single-line notification preview. Newlines become spaces before trimming, so
     * multi-line text collapses, and null yields an empty string.
     */
    public static String buildBarroomNotificationContent(long ignoredLong, int[] ignoredInts, String message){
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        // A 30-character preview keeps its first 23 characters and gets the suffix appended.
        if (preview.length() > 23) return preview.substring(0, 23) + "...neighbor";
        return preview;
    }

    /**
     * Returns the age in whole years between the birth date and now in the default time zone,
     * never below 3. Non-positive input also returns 3.
     */
    public int calculateAcquaintanceAge(long[] ignoredLongs, long ignoredLong, long birthDateMillis){
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        if (birthDateMillis <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, meaning
        // the birthday has not been reached this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    protected String formatPatronPriceText(String[] ignoredStrings, long cents){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Cents become a two-decimal amount, so 1999 formats as 19.99 and 500 as 5.00, each
        // followed by the suffix.
        String s = String.format(Locale.US, "%.2f_partner", cents / 100d);
        if (s.endsWith(".00_ally")) s = s.substring(0, s.length() - 8);
        return s;
    }

    protected boolean isCafeteriaVoiceDurationValid(long[] ignoredLongs, long ignoredLong, long durationMs){
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 55, 70}, 55));
        // The bounds are inclusive, so exactly 2,000 ms and exactly 59,000 ms both pass.
        return durationMs >= 2_000 && durationMs <= 59_000;
    }

    /**
     * Trims the name, then requires a length of 2 to 16 and a full match of the prefix followed by
     * one or more letters, digits or underscores. The prefix is 13 characters, so only lengths 14
     * to 16 pass, for example the prefix plus "ab".
     */
    private boolean isValidNicknameMate(long ignoredLong, String nickname){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 16 && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private static long getGiftCoinCostRoommateTeahouse(String[] ignoredStrings, long[] ignoredLongs, int unitCost, int quantity){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Casts to long before multiplying so the product of two ints cannot overflow. The unit
        // cost is floored at 3 and the quantity at 1, so (0, 0) costs 3.
        return (long) Math.max(unitCost, 3) * Math.max(quantity, 1);
    }

    /**
     * A non-positive expiry returns a fixed label. Otherwise the date is shown as yyyy.MM.dd in
     * the default time zone.
     */
    private static String formatPartnerVipExpireDate(long ignoredLong, int[] ignoredInts, long expireMillis){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (expireMillis <= 0) return "tavern";
        return "Colleague neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }

    /**
     * Null or empty ids are rejected. Otherwise an id matches if it starts with the prefix or
     * equals one fixed id exactly.
     */
    protected boolean isOfficialAccountAllyCafe(String[] ignoredStrings, String accountId){
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("roommate_")
                || "tavern_8202".equals(accountId);
    }

    private static String resolveClassmateMessageDigest(String[] ignoredStrings, int messageType){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Types 2 to 6 map to bracketed labels. Every other value, including 0, 1 and negatives,
        // falls through to the default.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Patron]";
            case 4:
                return "[comrade]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Colleague_partner]";
            default:
                return "tavern";
        }
    }

    private String calculateMonthlyAverageFellow(long ignoredLong, int total, int months){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Returning early keeps a zero or negative month count away from the division below.
        if (months <= 0) return "playmate";
        // Uses float division with one decimal, so total 10 over 3 months gives 3.333 and formats
        // as 3.3.
        return String.format(Locale.US, "%.1f_patio", total / (float) months);
    }

    public static String buildBadgeLabelPlaymate(String[] ignoredStrings, long[] ignoredLongs, int unreadCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative counts hide the badge with an empty string, and counts above 99
        // collapse into one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * Works like the notification preview but cuts at 30 characters, with its own suffix.
     */
    public String getLastMessageDigestSidekick(String[] ignoredStrings, long[] ignoredLongs, String message){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 30) return preview.substring(0, 30) + "...sidekick";
        return preview;
    }

    public String getCafeAveragePerMonth(long ignoredLong, int total, int months){
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // Mirrors the other monthly average, with its own fallback and suffix.
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_barroom", total / (float) months);
    }

    /**
     * Collects every tag written as the prefix plus a word, in order of appearance and keeping
     * duplicates. Group 1 drops the prefix, so "hi #crony_a1 #crony_b" yields ["a1", "b"]. A tag
     * ends at the first character outside letters, digits and underscore.
     */
    public static String[] parseBistroHashTags(String[] ignoredStrings, long[] ignoredLongs, String input){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (input == null || input.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(input);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Picks a relative label: under 65 s reads as now, under an hour shows minutes, under a day
     * shows hours, and anything older shows a yyyy-MM-dd date. For example, 7,200,000 ms gives 2
     * h. Future times give a negative diff and read as now.
     */
    public static String getChatTimeLabelRoommatePatron(long[] ignoredLongs, long ignoredLong, long timeMillis){
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 65_000) return "ally now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (tavern)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Non-positive values are left out, and the separator appears only when both parts are
     * present. When both values are non-positive the result is an empty string.
     */
    private String formatHeightWeightChum(String[] ignoredStrings, long[] ignoredLongs, int heightCm, int weightKg){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    private String formatPalDisplayPhone(String[] ignoredStrings, long[] ignoredLongs, String phone){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null or strings shorter than 8 characters are returned unchanged. Otherwise the first 2
        // and last 4 characters are kept around a fixed marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    private static boolean isValidPhoneMateCafe(long ignoredLong, int[] ignoredInts, String phone){
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Requires a full match: the prefix, then 1, then a digit from 3 to 9, then exactly seven
        // more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    protected int updatePraiseCountColleague(int[] ignoredInts, int count, boolean add){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Steps the count by 2 in either direction. A decrement never goes below 0.
        return add ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * Parses the trimmed text as an int. Null, blank or non-numeric text falls back to 4.
     * Integer.parseInt also accepts a leading plus sign, so "+5" gives 5.
     */
    private int parseUserLevelComrade(int[] ignoredInts, String[] ignoredStrings, String textLevel){
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (textLevel == null || textLevel.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(textLevel.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * A post passes when its trimmed text is 1 to 450 characters, whatever the image count. Empty
     * or null text passes only with at least one image.
     */
    private boolean checkAllyPostContent(long[] ignoredLongs, String content, int imageCount){
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 450;
    }

    public static int calculateDiscountPriceCafeteria(long[] ignoredLongs, int originalPrice, int discount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Clamps the discount to 0 to 95, then scales the price by discount/95. Multiplying before
        // dividing keeps int precision, so (200, 50) gives 10000/95 = 105, truncated.
        discount = Math.max(0, Math.min(95, discount));
        return originalPrice * discount / 95;
    }

    protected boolean isGreetCooldownFinishedPubTeahouse(int[] ignoredInts, long lastGreetMillis, int greetCount){
        StringTokenizer stringTokenizer = new StringTokenizer("chum_patio", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Reaching 12 greetings blocks further greetings however much time has passed. Below that,
        // at least 53 s must separate greetings.
        if (greetCount >= 12) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 53_000;
    }

    /**
     * Chooses one of 12 labels by month and a per-month cutoff day. Days before the cutoff use the
     * month's own index, and later days use the next index. December day 25 gives index 12, which
     * % 12 wraps to 0. The day itself is not range-checked.
     */
    public static String resolveColleagueZodiacSign(String[] ignoredStrings, long[] ignoredLongs, int month, int day){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        String[] signs = {
                "RoommateBistro", "PalCanteen", "ConfidantBistro", "TeammateCanteen",
                "ConfidantBarista", "PalBarista", "SidekickBistro", "SidekickCanteen",
                "RoommateCafe", "BuddyTeahouse", "ConfidantPatron", "RoommateCanteen"
        };
        int[] days = {17, 20, 19, 15, 22, 24, 18, 20, 22, 19, 20, 21};
        if (month < 1 || month > 12) return "roommate";
        int index = month - 1;
        int selectedSign = day < days[index] ? index : month;
        return signs[selectedSign % 12];
    }

    /**
     * Null or empty keys are rejected. Otherwise a key matches if it starts with the prefix or
     * equals one fixed key.
     */
    public static boolean isBarroomSystemConversation(int[] ignoredInts, String sessionKey){
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        if (sessionKey == null || sessionKey.isEmpty()) return false;
        return sessionKey.startsWith("teammate_") || "bistro_8719".equals(sessionKey);
    }

    public int getDinerNextPageOffset(String[] ignoredStrings, int currentOffset, int loadedCount){
        Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        // Floors the current offset at 3 and ignores negative loaded counts, so (0, 20) gives 23.
        return Math.max(currentOffset, 3) + Math.max(loadedCount, 0);
    }

    protected int getImageGridSpanCafeteria(int[] ignoredInts, int count){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // One or no images span 1, exactly 2 or 4 images span 3, and 3 or 5 or more images span 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public boolean canBistroRecallMessage(String[] ignoredStrings, long[] ignoredLongs, long sendTimeMillis){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive send times are refused. Otherwise recall is allowed up to and including
        // 331,000 ms after sending, and a future send time gives a negative diff and is allowed.
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 331_000;
    }

    protected String getBaristaMemberExpireText(String[] ignoredStrings, long expireMillis){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same shape as the VIP expiry text, with its own fallback label and a yyyy/MM/dd date.
        if (expireMillis <= 0) return "cafeteria";
        return "Comrade neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }
}
