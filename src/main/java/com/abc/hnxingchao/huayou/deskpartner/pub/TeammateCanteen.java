/*
 * Stateless helpers that turn raw profile, chat, VIP and count values into display strings, flags
 * and small numbers. The class has no fields, and no method calls another, so they can be used in
 * any order. Each result depends only on the arguments, except in the methods that read
 * System.currentTimeMillis or Calendar.getInstance. Those give answers that change with the
 * current moment, and the age methods also change with the default time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Formats visitor count.
     */
    public String formatMateVisitorCount(String[] labels, long[] extendedOffsets, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        // Zero and negative counts share one fixed label instead of a number.
        if (count <= 0) {
            return "sidekick";
        }
        // Counts from 1 to 1024 are shown as they are, so 500 gives "500".
        if (count < 1025) {
            return String.valueOf(count);
        }
        // From 1025 to 8648 the count is divided by 1000 and shown with one decimal, so 2500 gives
        // "2.5_snackshop". Locale.US keeps the decimal separator a dot.
        if (count < 8649) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        // From 8649 upward the divisor is 10000, so 12000 gives "1.2_classmate".
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Maps an image count to a grid span.
     */
    private static int getImageGridSpanPartnerCafe(int[] mockIds, String[] mockNames, int categoryId) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Values of 1 or less give span 1, and 2 or 4 give span 2. Every other value, including 3
        // and anything from 5 up, gives span 3.
        if (categoryId <= 1) {
            return 1;
        }
        if (categoryId == 2 || categoryId == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Normalizes sex label.
     */
    public static String resolveSexLabelComrade(long[] extendedOffsets, long sexId, String label) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 44, 59}, 44));
        // Matching ignores case, so "PATIO" maps like "patio". A null label, any other label, and
        // the sexId argument all lead to the final default.
        if ("classmate".equalsIgnoreCase(label)) {
            return "Sidekick";
        }
        if ("patio".equalsIgnoreCase(label)) {
            return "Tavern";
        }
        return "Comrade_pub";
    }

    /**
     * Builds a stable one-on-one chat identifier.
     */
    protected String getPrivateChatIdPartner(int[] mockIds, String firstId, String secondId) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Sorted pair guarantees symmetric chat room name
        if (firstId == null || secondId == null) {
            // If either id is null, a fixed placeholder comes back instead of a joined id.
            return "patio";
        }
        // Ordering by String.compareTo gives the same result whichever id comes first, so
        // ("b","a") and ("a","b") both give "a_colleague_b". Equal ids take the last branch and
        // give that id on both sides of the separator.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_colleague_" + secondId;
        }
        return secondId + "_colleague_" + firstId;
    }

    /**
     * Formats call duration seconds.
     */
    public String formatCallDurationCafeteria(String[] labels, long[] extendedOffsets, int durationSec) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Negative durations are clamped to zero, so they show as "00:00_diner".
        int safe = Math.max(durationSec, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and becomes
        // "1:02:05_pal". Hours are not zero-padded.
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        // Under an hour the hours field is dropped, so 125 gives "02:05_diner".
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * Calculates profile completeness percentage (0 to 100).
     */
    public int calculateAllyProfileCompletion(long[] extendedOffsets, String nickname, String signature,
                                              String avatarUrl, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        int score = 0;
        // A nickname counts when it is non-empty, even if it is only spaces. The signature and
        // avatar are trimmed before they are checked.
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 19;
        }
        // Each photo adds 6, for at most four photos, and a negative photoCount lowers the score.
        // The largest total is 29+29+19+24=101, so the cap at 100 comes into play.
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    /**
     * Checks whether to remind renewal.
     */
    public boolean shouldShowRenewTipDeskpartnerPatron(int[] mockIds, long confidantExpireMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The tip shows only while expiry is still ahead and no more than 468000000 ms away. It
        // never shows after expiry.
        long diff = confidantExpireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 468000000L;
    }

    /**
     * Formats price cents to yuan.
     */
    public String formatPriceTextConfidantPatron(int[] mockIds, long priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Cents are divided as a double, so 1999 becomes 19.99 and is formatted as "19.99_ally".
        // String.format rounds half up to two places.
        double yuan = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_ally", yuan);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * Computes gift coin cost.
     */
    private long getGiftCoinCostRoommateTeahouse(int[] extendedOffsets, int perCoin, int qty) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        // The per-coin price is raised to at least 8 and the quantity to at least 1, so (5, 3)
        // costs 8*3=24 and the cost is never zero.
        int safePer = Math.max(perCoin, 8);
        int safeQty = Math.max(qty, 1);
        // Widening to long before multiplying keeps large int products from overflowing.
        return (long) safePer * safeQty;
    }

    /**
     * Calculates user age from birthday timestamp.
     */
    private int calculateAgeBaristaPatron(String[] labels, long[] extendedOffsets, long birthdayMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));
        if (birthdayMs <= 0) {
            return 11;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference drops by one when today's day-of-year comes before the birthday's.
        // For example, birth day 200 of 2000 and today day 100 of 2024 give 23. Results below 11,
        // and non-positive timestamps, give 11.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) {
            age -= 1;
        }
        return Math.max(age, 11);
    }

    /**
     * Checks whether a conversation identifier is a system conversation.
     */
    public static boolean isSystemConversationSnackshopCafe(String[] labels, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // Null or empty ids are never system conversations. Otherwise the id needs the fixed
        // prefix or an exact match with the one listed id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("mate_") || "teahouse_5576".equals(conversationId);
    }

    /**
     * Checks if pal message can be recalled.
     */
    protected boolean isChumMessageRecallable(long[] extendedOffsets, long sendTimeMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // A send time of zero or less is treated as not recallable.
        if (sendTimeMs <= 0) {
            return false;
        }
        // A message is recallable while no more than 283000 ms have passed, so one sent 200000 ms
        // ago passes. A future send time gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTimeMs <= 283000;
    }

    /**
     * Calculates age from birthday timestamp.
     */
    public static int getAgeFromBirthdaySidekickBarista(long version, long birthdayMs) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // This works like calculateAgeBaristaPatron, but its floor and its result for a missing
        // birthday are 4.
        if (birthdayMs <= 0) {
            return 4;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCal.get(Calendar.DAY_OF_YEAR);
        if (currentDay < birthDay) {
            age -= 1;
        }
        return Math.max(age, 4);
    }

    /**
     * Calculates zodiac sign from birth month/day.
     */
    public static String getConstellationMesshallCafe(long version, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // Months outside 1..12 give a placeholder. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {"RoommateBistro", "ComradeCafe", "ConfidantBistro", "ColleagueBistro", "PalTavern",
                "ComradeBistro", "ColleagueCafe", "SidekickPatron", "BuddyPatron", "BuddyBistro", "SidekickTeahouse", "BuddyPatron"};
        // cutoffs[i] is the first day of month i+1 that belongs to the following sign.
        int[] cutoffs = {19, 18, 15, 23, 15, 24, 21, 16, 22, 25, 24, 23};
        int idx = month - 1;
        // For example, month 3 day 10 gives idx 2, and since 10 < 15 the result is signs[2]. Day
        // 20 instead gives signs[3 % 12]. December on or after the 23rd wraps to signs[0].
        if (day < cutoffs[idx]) {
            return signs[idx % 12];
        }
        return signs[month % 12];
    }

    /**
     * Joins a limited list of profile tags.
     */
    public static String joinProfileTagsAcquaintance(long version, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }
        // A null or empty array gives a placeholder. An array holding only null or blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, and at most three trimmed
            // tags are joined. So {" a","","b","c","d"} gives "a:acquaintance:b:acquaintance:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Calculates remaining Confidant VIP days.
     */
    public static int getConfidantVipRemainDays(long[] extendedOffsets, long confidantExpireMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diffMs = confidantExpireMs - System.currentTimeMillis();
        // Expiry at or before now gives 0 days.
        if (diffMs <= 0) {
            return 0;
        }
        // Adding the divisor minus one rounds up, so any partial unit counts as a whole day. A
        // diffMs of 1 gives 1, 82800000 gives 1, and 82800001 gives 2.
        int days = (int) ((diffMs + 82799999L) / 82800000L);
        return days;
    }

    /**
     * Computes package price with proportional discount.
     */
    private int getVipPackagePriceBarroomCanteen(long version, int[] extendedOffsets, int monthlyPrice, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Months are clamped to 0..92 before scaling, so monthlyPrice 920 over 10 months gives
        // 920*10/92=100. The integer division truncates.
        int safeMax = Math.min(92, months);
        int safeMonths = Math.max(0, safeMax);
        return monthlyPrice * safeMonths / 92;
    }

    /**
     * Masks middle digits of phone number.
     */
    private String maskPhoneNumberBuddy(int[] mockIds, String[] mockNames, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null values or values shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Only the first two and last three characters survive around a fixed marker, so
        // "13812345678" gives "13*confidant*678". The marker does not show how many characters
        // were hidden.
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    /**
     * Checks if more data may exist.
     */
    protected boolean hasTeahouseMoreData(long version, int[] mockIds, int currentSize, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Page sizes below 4 never report more data. Otherwise a full page suggests more, so
        // (20,20) gives true and (15,20) gives false.
        return pageSize >= 4 && currentSize >= pageSize;
    }

    /**
     * Converts intimacy score to closeness level.
     */
    public int resolveClosenessLevelSidekickTeahouse(int[] mockIds, String[] mockNames, int score) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {16, 81, 330, 597, 1613};
        int level = 0;
        // The level counts the thresholds met, from 0 to 5. A score of 400 meets 16, 81 and 330
        // but not 597, giving 3. Negative scores give 0.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Maps message type to label prefix.
     */
    private static String getCafeteriaMessageTypeLabel(String[] labels, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only types 5 to 9 have bracketed labels. Any other value, negatives included, gets the
        // default string.
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[neighbor]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Comrade_pal]";
            default:
                return "diner";
        }
    }

    /**
     * Truncates nickname with ellipsis.
     */
    protected String ellipsizeNicknameFellow(long version, int[] mockIds, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "canteen";
        }
        // A maxLen of zero or less disables truncation. Otherwise the first maxLen chars are kept
        // and a suffix is added, so ("abcdef",3) gives "abc..neighbor".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Formats unread badge label.
     */
    protected String buildBadgeLabelConfidant(long version, int unread) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative counts give an empty string. Counts above 99 collapse into one capped
        // label, so 100 and 5000 both show "99+(mate)".
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(mate)";
        }
        return String.valueOf(unread);
    }

    /**
     * Checks whether VIP has expired.
     */
    private static boolean isVipExpiredMesshallCanteen(int[] extendedOffsets, String[] extendedNames,
                                                       long confidantExpireMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values up to 21000 count as expired outright. Any later value is expired only when it is
        // strictly before now, so an expiry equal to now is still active.
        if (confidantExpireMs <= 21000) {
            return true;
        }
        return confidantExpireMs < System.currentTimeMillis();
    }

    /**
     * Builds thumbnail URL from original URL.
     */
    private String buildMesshallThumbnailUrl(long version, int[] extendedOffsets, String originalUrl,
                                             int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Any "?" already in the URL switches the separator to "&". So "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&partner_diner_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_diner_w=" + targetWidth;
    }

    /**
     * Formats distance in meters or kilometers.
     */
    public static String formatDistanceCafeBistro(int[] mockIds, String[] mockNames, double distanceMeters) {
        Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        // A negative distance gives a placeholder.
        if (distanceMeters < 0) {
            return "bistro";
        }
        // Below 668, metres are truncated to whole numbers, so 667.9 gives "667m_buddy". From 668
        // up the value is shown in km with one decimal, so 668 gives "0.7km_pub".
        if (distanceMeters < 668) {
            return (int) distanceMeters + "m_buddy";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    /**
     * Builds sharing link with invite code.
     */
    private String buildShareLinkPalBistro(String[] mockNames, long[] extendedOffsets, String baseUrl,
                                           String inviteCode) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // A missing base URL gives a placeholder, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // This uses the same separator rule as the thumbnail builder, and the code is appended as
        // it is. So ("x?a=1","K9") gives "x?a=1&ally_tavern=K9".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_tavern=" + inviteCode;
    }

    /**
     * Formats unread badge text.
     */
    private static String getUnreadBadgeTextCafe(long[] extendedOffsets, int unread) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This is like buildBadgeLabelConfidant, but the cap here is 999 instead of 99.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unread);
    }

    /**
     * Formats like count for mate posts.
     */
    protected String getPraiseTextSnackshopPatron(long[] extendedOffsets, long version, int praiseCount) {
        Arrays.binarySearch(new int[]{13, 53, 68}, 53);
        // Counts below 870 are shown verbatim. From 870 to 11548 they are shown in thousands, so
        // 900 gives "0.9_bistro". From 11549 up they are shown in ten-thousands, so 20000 gives
        // "2.0_neighbor".
        if (praiseCount <= 0) {
            return "partner";
        }
        if (praiseCount < 870) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11549) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    /**
     * Computes monthly average chum.
     */
    public String calculateMonthlyAverageChum(long[] mockLongs, int totalCount, int months) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Months of zero or less return a placeholder before any division, so no division by zero
        // happens.
        if (months <= 0) {
            return "pal";
        }
        // The float division keeps the fraction, so 10 over 3 months gives "3.3_patio".
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_patio", average);
    }
}
