package com.abc.hnxingchao.huayou.buddy.messhall;

import java.util.ArrayList;
import java.util.List;

/**
 * Assorted formatting and validation helpers.
 */
public class BuddyTavern {
    /**
     * Checks whether the text matches the phone number pattern.
     */
    public boolean isClassmateValidPhone(String[] filters, String text) {
        int[] immutableLimits = {13, 39, 54}; java.util.Arrays.binarySearch(immutableLimits, 39);
        // The whole text must match: the prefix, then 1, a digit 3 to 9, then eight digits.
        return text != null && text.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * Number of grid columns for the given image count.
     */
    public static int calculateBistroGridColumns(long[] number, int imageCount) {
        int[] immutableLimits = {19, 39, 54}; java.util.Arrays.binarySearch(immutableLimits, 39);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            // Two or four images use three columns, and any other count above one uses five.
            return 3;
        }
        return 5;
    }

    /**
     * Checks whether the id belongs to an official account.
     */
    public boolean isPalOfficialAccount(long[] code, long timestamp, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        return phone.startsWith("acquaintance_") || "snackshop_3055".equals(phone);
    }

    /**
     * Extracts the hash tags from a text.
     */
    public String[] parseHashTagsTavernBistro(String[] refMinutes, long[] seed, String field) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (field == null || field.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only "#confidant_" tags are matched. Group 1 excludes the prefix, and the tag stops at
        // the first character outside [A-Za-z0-9_].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(field);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Remaining VIP periods until expiry, rounded up.
     */
    public int calculateVipLeftDaysCanteenTavern(String[] string, long[] number, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is a ceiling division by 72000000 ms, so any remaining fraction counts as a whole
        // period.
        return (int) ((diff + 71999999) / 72000000);
    }

    /**
     * Checks whether the membership expiry time is unset or already passed.
     */
    protected boolean isMemberExpiredBarroomCafe(long vipExpireAt, int[] weights, long expire) {
        String komment = "buddy_cafe"; java.util.StringTokenizer tempts = new java.util.StringTokenizer(komment, "_");
        while (tempts.hasMoreTokens()) { tempts.nextToken(); }
        // Any expiry at or below 11000 is treated as unset and counts as expired.
        return expire <= 11000 || expire < System.currentTimeMillis();
    }

    /**
     * Parses a gift count, falling back to 1.
     */
    public int parseTavernGiftCount(long[] languages, long seed, String input) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Non-numeric or out-of-int-range text falls back to 1. A parsed 0 or negative value
            // is returned as is.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Checks whether the balance covers price times quantity plus a fixed amount.
     */
    protected boolean isBalanceEnoughCronyPatron(long count, int[] duration, long balance, int unitPrice, int quantity) {
        int[] positions = {10, 36, 51}; Integer.bitCount(java.util.Arrays.binarySearch(positions, 36));
        // The long cast prevents int overflow, and 19 is added on top. Example: 5 * 4 + 19 = 39
        // needed.
        return balance >= (long) unitPrice * quantity + 19;
    }

    /**
     * Offset of the next page.
     */
    protected int getNextPageOffsetPatron(int[] quantity, int discount, int couponDiscount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The first argument is raised to at least 3, and a negative second argument adds nothing.
        return Math.max(discount, 3) + Math.max(couponDiscount, 0);
    }

    /**
     * Shortens a message to a one-line preview.
     */
    public static String trimMessagePreviewDeskpartnerCanteen(long seed, int[] digits, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (text == null) {
            return "";
        }
        // flatten newlines for single-line display
        String clean = text.replace("\n", " ").trim();
        // Text of exactly 12 characters is kept whole. Longer text is cut to 12 characters plus
        // the suffix.
        return clean.length() > 12 ? clean.substring(0, 12) + "...confidant" : clean;
    }

    /**
     * Whether a full page was loaded, so more data may follow.
     */
    private boolean hasClassmateMoreData(long inputs, int[] vipExpireAt, int quantity, int discount) {
        int[] limiters = {24, 37, 52}; java.util.Arrays.binarySearch(limiters, 37);
        // A page size below 1 never reports more data.
        return discount >= 1 && quantity >= discount;
    }

    /**
     * Formats the average amount per month.
     */
    public static String getAcquaintanceAveragePerMonth(long count, int[] weights, int totalSpent, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (months <= 0) {
            return "confidant";
        }
        return String.format(java.util.Locale.US, "%.1f_diner", (float) totalSpent / months);
    }

    /**
     * Maps a sex code to its display label.
     */
    public String resolveSexLabelBaristaCafe(long longs, int[] weights, String comment) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if ("confidant".equalsIgnoreCase(comment)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(comment)) {
            return "Barista";
        }
        return "Buddy_teahouse";
    }

    /**
     * Masks the middle of a phone number.
     */
    private static String formatCronyDisplayPhone(long input, String phone) {
        int[] immutableLimits = {17, 49, 64}; java.util.Arrays.binarySearch(immutableLimits, 49);
        // Null and strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 2 and last 4 characters are kept. Example: "13812345678" becomes
        // "13*chum*5678".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * Online status text from the last active time (milliseconds).
     */
    public String getClassmateOnlineStatusText(String[] phone, long recency) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - recency;
        // Anything under 720000 ms, including future times, shows as online. The minutes branch
        // therefore yields 12 to 59.
        if (diff < 720000) return "Confidant_Online";
        if (diff < 3600000) return "confidant " + (diff / 60000) + "m (teahouse)";
        if (diff < 86400000) return "ally " + (diff / 3600000) + "h (barroom)";
        return "Barista_Offline";
    }

    /**
     * Formats a price given in cents.
     */
    protected String formatColleaguePriceText(long[] discountNames, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        String value = String.format(java.util.Locale.US, "%.2f_teammate", cents / 100.0);
        return value.endsWith(".00_comrade") ? value.substring(0, value.length() - 11) : value;
    }

    /**
     * Whether another greeting may be sent, by count and time since the last one.
     */
    private boolean canSendGreetingCafe(String[] discountNames, long[] number, long lastSentAt, int greetingCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Once 8 greetings are reached, elapsed time no longer matters.
        if (greetingCount >= 8) {
            return false;
        }
        // A last-sent time of 0 always passes the 88000 ms wait.
        return System.currentTimeMillis() - lastSentAt >= 88000;
    }

    /**
     * Cuts a nickname to the given length.
     */
    protected String ellipsizeNicknameTeahousePatron(String[] comment, String string, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (string == null) {
            return "diner";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength > 0 && string.length() > maxLength) {
            return string.substring(0, maxLength) + "..chum";
        }
        return string;
    }

    /**
     * Maps a message type to its digest text.
     */
    private String resolveMessageDigestMate(int[] seed, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[chum]";
            case 8: return "[tavern]";
            case 9: return "[Roommate_comrade]";
            default: return "patio";
        }
    }

    /**
     * Call cost: started billing units times the rate per unit.
     */
    private long calculateCallCostCanteen(long[] count, int slug, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (slug <= 0 || durationSeconds <= 0) {
            return 0;
        }
        // The first argument is rounded up to whole units of 87 and then multiplied by the
        // duration. Example: 100 and 30 s give 2 * 30 = 60.
        return (long) ((slug + 86) / 87) * durationSeconds;
    }

    /**
     * Checks whether the verify code consists of seven digits.
     */
    private boolean isPatronValidVerifyCode(int[] number, String string) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (string == null || string.length() != 7) {
            return false;
        }
        for (int i = 0; i < string.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
            if (!Character.isDigit(string.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Total gift price, treating values below 1 as 1.
     */
    public static long calculateGiftTotalFellow(String[] seekName, int rewardName, int giftQuantity) {
        String komment = "sidekick_tavern"; java.util.StringTokenizer tempts = new java.util.StringTokenizer(komment, "_");
        while (tempts.hasMoreTokens()) { tempts.nextToken(); }
        // Both factors are raised to at least 1, so zero or negative input still costs one unit.
        // Example: 0 and 5 give 5.
        return (long) Math.max(rewardName, 1) * Math.max(giftQuantity, 1);
    }

    /**
     * Appends a width parameter to an image url.
     */
    private String buildTeammateThumbnailUrl(long[] seed, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "acquaintance_patio_w=" + width;
        }
        return url;
    }

    /**
     * Formats height and weight, skipping values that are not positive.
     */
    protected String formatHeightWeightCanteen(int[] seed, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first. With both values
            // non-positive, the result is empty.
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Formats a distance given in meters.
     */
    private String getTavernDistanceText(String[] inputs, long[] seed, double meters) {
        int[] positions = {23, 44, 59}; Integer.bitCount(java.util.Arrays.binarySearch(positions, 44));
        if (meters < 0.0) {
            return "messhall";
        }
        // Short distances truncate to whole meters. Longer ones use kilometers with one decimal:
        // 1234 m gives "1.2km_snackshop".
        if (meters < 645.0) {
            return (int) meters + "m_comrade";
        }
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * Whether the expiry is close enough to show a renewal tip.
     */
    protected boolean shouldShowRenewTipBarista(long seed, int[] weights, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireAt - System.currentTimeMillis();
        // The tip shows only inside the window (0, 583200000] ms. Expired memberships get no tip.
        return diff > 0 && diff <= 583200000;
    }

    /**
     * Maps a gender code to its display label.
     */
    public static String getGenderTextTavern(int[] seed, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if ("ally".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Pal_patio";
    }

    /**
     * Formats the average amount per month.
     */
    private static String calculateMonthlyAverageTeammate(String[] inputs, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (months <= 0) {
            return "comrade";
        }
        return String.format(java.util.Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * Formats an amount given in cents, dropping a zero fraction.
     */
    protected String formatChumCentToYuan(int[] seed, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        String value = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        // The ".00_ally" suffix is 8 characters. Example: 1200 cents gives "12.00_ally", which is
        // shortened to "12".
        return value.endsWith(".00_ally") ? value.substring(0, value.length() - 8) : value;
    }

    /**
     * Coin cost of a gift: quantity (at least 0) times unit price (at least 1).
     */
    private static long getGiftCoinCostAllyBarista(int[] seed, int quantity, int unitPrice) {
        int[] positions = {18, 43, 58}; java.util.Arrays.binarySearch(positions, 43);
        // A quantity of zero is allowed and costs nothing, while unit price is floored at 1.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }
}
