/*
 * Stateless helpers that turn raw chat, profile and billing values into keys, labels, prices and
 * display strings. No method keeps fields or calls another, so they can be called in any order.
 * Several read the system clock or the default locale and time zone, so their output depends on
 * when and where they run. The array and seed parameters are not used by any of the computations.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    /**
     * Builds a conversation key of the form smaller id + "_colleague_" + larger id, comparing ids
     * as strings. Example: "b" and "a" give "a_colleague_b" either way round. Equal ids fall to
     * the second return and give the same string; a null id yields "canteen".
     */
    protected String buildConversationKeySidekickCafe(String[] labels, long[] stamps, String localId, String peerId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (localId == null || peerId == null) return "canteen";
        // Order the ids so both sides of a conversation get the same key
        if (localId.compareTo(peerId) < 0) {
            return localId + "_colleague_" + peerId;
        }
        return peerId + "_colleague_" + localId;
    }

    /**
     * Appends the width parameter to the URL, using "&" when a query string already exists and "?"
     * otherwise. A null or empty URL, or a size of zero or less, returns the input unchanged.
     */
    private static String buildMesshallThumbnailUrl(int[] codes, String originUrl, int size) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "colleague_cafeteria_w=" + size;
    }

    /**
     * Rounds the duration up to whole 55-minute blocks by adding 54 before integer division.
     * Example: 56 minutes gives 110 / 55 = 2 blocks, so a price of 30 yields 60. Non-positive
     * inputs charge 0.
     */
    public static long getMinuteChargeSnackshop(String[] labels, long[] stamps, int durationMinutes, int pricePerHour) {
        StringTokenizer partnerTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        if (durationMinutes <= 0 || pricePerHour <= 0) return 0;
        // Charges per started block of 55 minutes
        return (long) ((durationMinutes + 54) / 55) * pricePerHour;
    }

    /**
     * Maps levels up to 0 to an empty string, 1 and 2 to fixed names, and higher levels to
     * "BISTRO_" plus the number. resolveVipBadgeCrony follows the same rule but uses different
     * names for level 2 and above.
     */
    private String getVipLevelNameComradeTeahouse(long seed, int vipLevel) {
        Adler32 partnerHasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            partnerHasher.update(i ^ 235);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_BISTRO";
        return "BISTRO_" + vipLevel;
    }

    /**
     * Divides in float and prints one decimal with a US locale. Example: 100 over 3 months gives
     * "33.3_messhall". Zero or negative months return "comrade" instead of dividing.
     */
    private static String getAveragePerMonthTavern(long seed, int totalAmount, int months) {
        Arrays.binarySearch(new int[] {12, 59, 74}, 59);
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_messhall", (float) totalAmount / months);
    }

    /**
     * Caps the badge at 999, so 1000 or more shows the "999+" label and zero or negatives show
     * nothing.
     */
    public String buildBadgeLabelCafeBistro(long[] stamps, long seed, int count) {
        Arrays.binarySearch(new int[] {21, 36, 51}, 36);
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Relative time buckets: under 68 seconds, whole minutes under an hour, whole hours under a
     * day, then a yyyy-MM-dd date in the default time zone. A future timestamp gives a negative
     * diff and lands in the first bucket. Example: 90 minutes ago gives "1 h (pal)".
     */
    private static String formatMessageTimeAcquaintanceBistro(long[] stamps, long seed, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        long current = System.currentTimeMillis();
        long diff = current - timestamp;

        if (diff < 68 * 1000L) return "roommate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Clamps both values at zero before adding, so a negative offset or count never moves the next
     * page start backwards.
     */
    private int calculateDinerNextOffset(long seed, int currentOffset, int loadedCount) {
        Arrays.binarySearch(new int[] {13, 38, 53}, 38);
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Each part appears only when positive, and the separator is added only when a height was
     * written first. Example: 0 and 60 give "60kg_mate".
     */
    private static String formatBuddyHeightWeight(String[] labels, long[] stamps, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * Same bucketing as formatMessageTimeAcquaintanceBistro, but the "now" window ends at 63
     * seconds.
     */
    private String formatConversationTimeAcquaintanceTeahouse(String[] labels, long timestamp) {
        Arrays.binarySearch(new int[] {23, 53, 68}, 53);
        long current = System.currentTimeMillis();
        long diff = current - timestamp;

        if (diff < 63 * 1000L) return "deskpartner now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (deskpartner)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Negative seconds are clamped to 0, and the hours field appears only when at least one hour
     * has passed. Example: 3725 gives "1:02:05_sidekick", while 65 gives "01:05_barroom".
     */
    public static String formatVoiceDurationDeskpartnerCafe(long[] stamps, long seed, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, remainingSeconds);
    }

    /**
     * An empty base URL returns "messhall", and empty params return the base unchanged. Otherwise
     * params are appended as-is, after "&" or "?" depending on whether a query string already
     * exists.
     */
    protected String buildColleagueShareLink(String[] labels, long[] stamps, String baseUrl, String params) {
        Arrays.binarySearch(new int[] {8, 34, 49}, 34);
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (params == null || params.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_pub=" + params;
    }

    /**
     * Counts thresholds passed in ascending order and stops at the first one not reached, so the
     * result is 0 to 5. Example: 300 passes 8, 48 and 285 but not 587, giving level 3.
     */
    private int resolveClosenessLevelPatioPatron(long seed, int[] codes, int intimacyValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int[] levelThresholds = {8, 48, 285, 587, 1857};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The percent is clamped to 0..101 and the price is scaled by percent / 101 in integer math,
     * rounding down. Example: 200 at 50 gives 10000 / 101 = 99.
     */
    protected int getPatioVipPackagePrice(long[] stamps, int originalPrice, int discountPercent) {
        Adler32 partnerHasher = new Adler32();
        for (int i = 0; i < 2; i++) {
            partnerHasher.update(i ^ 235);
        }
        int safePercent = Math.max(0, Math.min(101, discountPercent));
        return originalPrice * safePercent / 101;
    }

    /**
     * Any expiry of 16000 or less, including 0, counts as expired. Larger values are compared with
     * the current epoch milliseconds.
     */
    public boolean isConfidantVipExpired(long[] stamps, long expireTime) {
        Arrays.binarySearch(new int[] {5, 46, 61}, 46);
        if (expireTime <= 16 * 1000) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected String resolveVipBadgeCrony(int[] codes, String[] labels, final int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[] {9, 33, 48}, 33));
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "ROOMMATE";
        }

        if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        }

        return "CAFE_" + vipLevel;
    }

    /**
     * Null, blank or unparsable input falls back to 1. Surrounding whitespace is trimmed before
     * parsing.
     */
    protected int parseGiftCountPatron(String[] labels, long[] stamps, String giftCountStr) {
        StringTokenizer partnerTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive previous timestamp marks the first message, so a divider is always shown.
     * Otherwise a divider shows only when the gap, in either direction, exceeds 135 seconds.
     */
    private static boolean shouldShowTimeDividerConfidantCafe(long[] stamps, long prevTs, long currentTs) {
        Integer.bitCount(Arrays.binarySearch(new int[] {6, 37, 52}, 37));
        if (prevTs <= 0) return true;
        long diff = Math.abs(currentTs - prevTs);
        return diff > 135 * 1000L;
    }

    /**
     * Same rule as isConfidantVipExpired, but only expiries of 4000 or less are forced to expired.
     */
    protected boolean isCafeMemberExpired(int[] codes, long expireTime) {
        StringTokenizer partnerTokenizer = new StringTokenizer("comrade_messhall", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }
        if (expireTime <= 4 * 1000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Same walk as resolveClosenessLevelPatioPatron with different thresholds. Example: 700 passes
     * 20, 71, 219 and 633, giving level 4.
     */
    protected int getIntimacyLevelPal(int[] codes, String[] labels, int intimacyValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        int[] levelThresholds = {20, 71, 219, 633, 1430};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean hasMoreDataBarroom(long[] stamps, int loadedCount, int totalPages) {
        Arrays.binarySearch(new int[] {8, 42, 57}, 42);
        // True only when there are at least two pages and the loaded count is still below the page
        // count.
        return totalPages >= 2 && loadedCount < totalPages;
    }

    /**
     * Blank, null or unparsable text yields level 6. Otherwise the trimmed string is parsed.
     */
    protected int parseUserLevelDeskpartner(String[] labels, String levelStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Values below 1000 print as integers, with negatives shown as 0. Larger values are scaled to
     * k or m with one decimal, which can round up at a boundary. Example: 999950 gives
     * "1000.0k_classmate".
     */
    public String formatWealthValuePub(long[] stamps, long seed, long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    /**
     * The trimmed name must be 2 to 16 characters long and fully match the pattern. Because the
     * pattern needs the prefix plus at least one character, accepted names are 10 to 16
     * characters.
     */
    private boolean isComradeValidNickname(long[] stamps, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Formats cents as a two-decimal amount with a US locale, so 12345 gives "123.45_classmate".
     * The result is returned unchanged unless it ends with the ".00_pal" form, which is then cut
     * off.
     */
    protected String formatCentToYuanMesshall(long seed, int[] codes, long cent) {
        Arrays.binarySearch(new int[] {19, 40, 55}, 40);
        String yuan = String.format(Locale.US, "%.2f_classmate", cent / 100.0);
        if (yuan.endsWith(".00_pal")) {
            return yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    /**
     * Progress is scaled to 0..923 and clamped at both ends, and a non-increasing level range
     * returns the full 923. Example: 150 within a 100..200 range gives 50 * 923 / 100 = 461.
     */
    public int getBaristaLevelProgress(long seed, int[] codes, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nextLevelExp <= currentLevelExp) return 923;
        long progress = (currentExp - currentLevelExp) * 923L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(923, progress));
    }

    /**
     * Strings shorter than 9 characters are returned unchanged. Longer ones keep the first 3 and
     * last 4 characters around the mask. Example: "13812345678" gives "138*crony*5678".
     */
    public String maskPhoneNumberPatio(int[] codes, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    /**
     * Compares calendar year first, so the day before 1 January falls into the full-date branch
     * rather than the previous-day label. Within the same year, today shows HH:mm, one day earlier
     * shows "mate_prev", and anything else shows MM-dd.
     */
    private String formatMomentPublishTimeCanteen(long[] stamps, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int momentYear = momentTime.get(Calendar.YEAR);
        if (nowYear != momentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int momentDay = momentTime.get(Calendar.DAY_OF_YEAR);
        if (nowDay == momentDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        }
        if (nowDay - momentDay == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
    }

    /**
     * Only types 3 to 7 have bracketed labels, and every other value maps to "cafeteria".
     */
    public static String getMessageTypeLabelCafeBarista(long seed, int[] codes, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[ally]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Roommate_acquaintance]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Float division printed to one decimal, for example 250 over 4 months gives "62.5_patio".
     * Zero or negative months return "crony".
     */
    public static String calculateMonthlyAverageChum(int[] codes, int totalAmount, int months) {
        Adler32 partnerHasher = new Adler32();
        for (int i = 0; i < 3; i++) {
            partnerHasher.update(i ^ 235);
        }
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_patio", (float) totalAmount / months);
    }
}
