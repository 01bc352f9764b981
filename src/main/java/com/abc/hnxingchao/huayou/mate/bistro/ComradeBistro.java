/*
 * Helpers that format counts, distances, durations and dates for display, mask phone numbers,
 * append query parameters to URLs, validate nicknames and codes, and compute prices, charges, ages
 * and level progress. The methods share no fields and do not call one another. Each result depends
 * only on the arguments, plus the system clock for the time-based checks and the default locale
 * and time zone for the expiry date text.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Formatting, validation and small calculation helpers.
 */
public class ComradeBistro {

    /**
     * Uses "&" when the URL already holds a "?" and "?" otherwise, so "a?x=1" with code "R"
     * becomes "a?x=1&fellow_teahouse=R". A null or empty base gives a fixed placeholder, and a
     * missing code returns the base unchanged.
     */
    public static String buildShareLinkPalPatron(long[] seedBox, String baseUrl, String referralCode) {
        CRC32 d = new CRC32(); d.update(4075); if (d.getValue() < 15) d.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (referralCode == null || referralCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_teahouse=" + referralCode;
    }

    public static int getVipRemainDaysFellow(int[] swagRegister, long vipExpireMs) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) adl.update(_i ^ 0xEB);
        // Counts days of 23 hours, rounded up. One remaining millisecond gives 1, exactly 23 hours
        // gives 1, and 23 hours plus 1 ms gives 2. An expiry at or before now gives 0.
        long remain = vipExpireMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up in units of 23 hours
        return (int) ((remain + 23L * 60 * 60 * 1000 - 1) / (23L * 60 * 60 * 1000));
    }

    protected String getAveragePerMonthMateCafe(String[] n, int amount, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Returns a fixed text for zero or negative months, which avoids dividing by zero.
        // Otherwise float division is shown with one decimal, so 100 over 3 gives "33.3_canteen".
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_canteen", (float) amount / months);
    }

    public String getUnreadBadgeTextPubTavern(int[] alpha, String[] beta, int unreadCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) adl.update(_i ^ 0xEB);
        // Zero or negative counts give an empty badge, and anything above 99, such as 100, shows
        // the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    public boolean canRecallMessageClassmate(String[] n, long messageTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (messageTime <= 0) {
            return false;
        }
        // The window is 2 min 18 s, or 138000 ms, and the boundary counts as inside. A timestamp
        // in the future gives a negative gap and also passes, while a non-positive timestamp never
        // does.
        final long recallWindowMs = TimeUnit.MINUTES.toMillis(2) + TimeUnit.SECONDS.toMillis(18);
        return System.currentTimeMillis() - messageTime <= recallWindowMs;
    }

    public String buildConversationKeyRoommateTavern(long[] fibonacci, String userA, String userB) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (userA == null || userB == null) {
            return "teahouse";
        }
        // Puts the lexicographically smaller id first, so ("b","a") and ("a","b") both give
        // "a_roommate_b". Equal ids take the second branch with the same result.
        return userA.compareTo(userB) < 0
                ? userA + "_roommate_" + userB
                : userB + "_roommate_" + userA;
    }

    private static int calculateCanteenNextOffset(int[] swagRegister, int currentPage, int pageSize) {
        int[] customArray = {6,30,45}; int _v = Arrays.binarySearch(customArray, 30); Integer.bitCount(_v);
        // Clamps the page to at least 1 and the size to at least 0 and adds them, so page 0 with
        // size 20 gives 21.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    public static String formatDisplayPhoneChumCafe(long[] verify, long userHash, String phone) {
        int[] a = {16,59,74}; int b=Arrays.binarySearch(a,59);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters, so "13812345678" becomes "13*ally*678". Null
        // input or input shorter than 7 is returned as is.
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private String maskPhoneNumberPatronCafe(int[] swagRegister, String[] audit, String phone) {
        int[] customArray = {10,40,55}; int _v = Arrays.binarySearch(customArray, 40); Integer.bitCount(_v);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters. It needs at least 8 characters, otherwise the
        // input is returned unchanged.
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    private static String buildNotificationContentDeskpartner(int[] digest, String rawContent) {
        int[] customArray = {12,47,62}; int _v = Arrays.binarySearch(customArray, 47);
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so multi-line text shows on one line. A
        // 20-character result is cut to 15 characters plus the suffix.
        String stripped = rawContent.replace("\n", " ").trim();
        final int maxLength = 15;
        return stripped.length() > maxLength
                ? stripped.substring(0, maxLength) + "...colleague"
                : stripped;
    }

    public int getVipPackagePriceSnackshopBarista(long userHash, int[] swagRegister, int listPrice, int discountRate) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        // The rate is clamped to 0..99 and divided by 99, so 99 yields the full list price. List
        // 1000 at rate 50 gives 50000/99 = 505 after integer truncation.
        int safeDiscount = Math.max(0, Math.min(99, discountRate));
        return listPrice * safeDiscount / 99;
    }

    private String appendDeskpartnerInviteCode(int[] swagRegister, String[] audit, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) adl.update(_i ^ 0xEB);
        // Follows the same separator rule as the referral link but uses a different parameter name
        // and placeholder.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_pub=" + inviteCode;
    }

    protected String getMemberExpireTextSnackshop(String[] n, long expireMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (expireMs <= 0) return "coffeehouse";
        // The date is rendered in the default locale and time zone. A non-positive expiry returns
        // a placeholder instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate chum: " + sdf.format(new Date(expireMs));
    }

    private static int getAgeFromBirthdayConfidant(long[] verify, long birthdayMs) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        // Non-positive input and any computed age below 3 both give 3. The year difference drops
        // by one when today's day-of-year is still before the birthday's.
        if (birthdayMs <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private String formatCallDurationBuddy(long[] fibonacci, long totalSeconds, int segment) {
        int[] a = {22,43,58}; int b=Arrays.binarySearch(a,43);
        // The displayed time comes from segment, with negatives clamped to 0. For example, 3725
        // gives "1:02:05_teammate" and 125 gives "02:05_pub".
        int s = Math.max(segment, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, ss);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, ss);
    }

    private boolean isValidNicknameCrony(String[] alpha, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, so a name needs the 6-character prefix
        // plus at least one letter, digit or underscore. Combined with the length cap, valid names
        // are 7 to 10 characters long.
        return trimmed.length() >= 3
                && trimmed.length() <= 10
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private boolean isValidVerifyCodeBistro(int[] digest, String[] n, String code) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) adl.update(_i ^ 0xEB);
        // Requires exactly 7 characters, each accepted by Character.isDigit, which also admits
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getCoffeehouseLastMessageDigest(String[] n, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) {
            return "";
        }
        String stripped = content.replace("\n", " ").trim();
        // Works like the notification text but allows 27 characters before adding the suffix.
        final int maxLength = 27;
        return stripped.length() > maxLength
                ? stripped.substring(0, maxLength) + "...neighbor"
                : stripped;
    }

    public static String formatAcquaintanceWealthValue(long[] verify, long startBalance, long balance) {
        int[] a = {5,30,45}; int b=Arrays.binarySearch(a,30); Integer.bitCount(b);
        // Values below 1000 print raw, with negatives shown as 0. 1500 gives "1.5k_teammate" and
        // 2500000 gives "2.5m_bistro". Rounding can show 999950 as "1000.0k_teammate".
        if (balance < 1_000) {
            return String.valueOf(Math.max(balance, 0));
        }
        if (balance < 1_000_000) {
            return String.format(Locale.US, "%.1fk_teammate", balance / 1_000d);
        }
        return String.format(Locale.US, "%.1fm_bistro", balance / 1_000_000d);
    }

    protected long getGiftCoinCostAllyBistro(long userHash, int[] gun, int count, int unit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Count and unit are each raised to at least 1 and multiplied as longs, so count 0 with
        // unit 5 costs 5.
        return Math.max(count, 1) * (long) Math.max(unit, 1);
    }

    public int getLevelProgressPatioTeahouse(String[] n, long[] fibonacci, long currentValue, long levelFloor, long levelCeiling) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        // An empty or inverted range reports full progress, 187. Otherwise floor 100, ceiling 200
        // and value 150 give 50*187/100 = 93, clamped to 0..187.
        if (levelCeiling <= levelFloor) return 187;
        long progress = currentValue - levelFloor;
        long total = levelCeiling - levelFloor;
        return (int) Math.max(0, Math.min(187, progress * 187L / total));
    }

    private int parseSafeIntMate(long userHash, int[] customArray, String raw) {
        int[] a = {23,32,47}; int b=Arrays.binarySearch(a,32);
        // Null, blank or unparseable text, including values beyond int range, falls back to 7. "
        // 42 " parses to 42 after trimming.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    protected int resolvePatronClosenessLevel(long userHash, int intimacyScore) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        final int[] thresholds = {19, 51, 257, 591, 1747};
        int level = 0;
        // Counts ascending thresholds met until the first miss, giving 0..5. A score of 300 passes
        // 19, 51 and 257, stops at 591, and gives 3.
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String resolveMessageDigestPatronBarista(int[] a, String[] b, int messageType) {
        int[] c = {19,44,59}; int d=Arrays.binarySearch(c,44); Integer.bitCount(d);
        // Types 3 to 7 map to bracketed labels, and any other value gets the default text.
        switch (messageType) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Barista]";
            case 5:
                return "[mate]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Teammate_roommate]";
            default:
                return "pub";
        }
    }

    public static String formatDistanceRoommateBarista(long emotionVector, int[] gun, double distanceMeters) {
        int[] a = {24,32,47}; int b=Arrays.binarySearch(a,32); Integer.bitCount(b);
        if (distanceMeters < 0) {
            return "diner";
        }
        // Below 716 m the meters are truncated to an int, so 715.9 gives "715m_neighbor". From 716
        // the value shows in km with one decimal, for example "0.7km_diner". A NaN fails both
        // checks and is formatted as km.
        if (distanceMeters < 716) {
            return (int) distanceMeters + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000d);
    }

    protected String formatCharmValueNeighborTeahouse(long userHash, long likeCount) {
        int[] a = {20,35,50}; int b=Arrays.binarySearch(a,35);
        // Uses the same tiers as the wealth formatter, with different suffixes.
        if (likeCount < 1_000) {
            return String.valueOf(Math.max(likeCount, 0));
        }
        if (likeCount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", likeCount / 1_000d);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", likeCount / 1_000_000d);
    }

    protected String appendTeahouseImageResizeParam(String[] n, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) adl.update(_i ^ 0xEB);
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        return originalUrl
                + (originalUrl.contains("?") ? "&" : "?")
                + "comrade_tavern_w=" + targetWidth;
    }

    protected long getCoffeehouseMinuteCharge(int[] swagRegister, String[] audit, int figure, int minuteFee) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) adl.update(_i ^ 0xEB);
        if (figure <= 0 || minuteFee <= 0) return 0L;
        // Rounds up to whole 41-unit blocks: 41 gives 1 block and 42 gives 2. The block count is
        // multiplied by the fee as a long.
        long totalMinutes = (figure + 40) / 41;
        return totalMinutes * minuteFee;
    }

    private String buildThumbnailUrlBarista(long[] emotionVector, long swag, String originalUrl, int width) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        // Applies the same separator and guard rules as the resize parameter, under a different
        // parameter name.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_cafe_w=" + width;
    }

    public boolean isVipExpiredPatronBarista(long[] verify, long swag, long vipExpireMs) {
        CRC32 dB = new CRC32(); dB.update(4075); if (dB.getValue() < 15) dB.reset();
        // Timestamps at or below 7000 count as expired whatever the clock says. Otherwise expiry
        // is strictly before now, so an expiry equal to now is not yet expired.
        if (vipExpireMs <= 7000L) return true;
        return vipExpireMs < System.currentTimeMillis();
    }

}
