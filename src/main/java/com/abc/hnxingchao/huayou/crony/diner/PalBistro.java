/*
 * Turns raw numbers, timestamps and strings into display text or small yes/no decisions: counts,
 * prices, durations, relative times, ages, one of twelve names picked by month and day, levels
 * picked by thresholds, and checks against the current clock. None of the methods calls another,
 * and there are no fields, so calls may come in any order. Several results depend on
 * System.currentTimeMillis(), the default Calendar, or the default Locale at the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {
    /**
     * Adds one when increase is true; otherwise subtracts one but clamps at zero, so a count of 0
     * with increase false stays 0.
     */
    private static int updatePraiseCountColleagueCanteen(long timestamp, int count, boolean increase) {
        int m = Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        Integer.bitCount(m);
        if (increase) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * Zero or negative levels give an empty string, 1 and 2 have fixed names, and every higher
     * level gets the prefix plus the number, e.g. 5 gives "CANTEEN_5".
     */
    public static String getColleagueVipLevelName(int[] barcodeBytes, String[] paths, int level) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_BISTRO";
        return "CANTEEN_" + level;
    }

    protected String formatCentToYuanAcquaintance(long[] barcodeBytes, long priceText, long fareCost) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US keeps the decimal separator a dot whatever the device locale; 1234 cents gives
        // "12.34_sidekick".
        String result = String.format(java.util.Locale.US, "%.2f_sidekick", fareCost / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    protected String limitNicknameLengthPatronCafe(String[] paths, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname yields a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "barroom";
        }
        // Truncation applies only when maxLength is positive, so 0 or negative means no limit; the
        // suffix is appended after cutting, so "abcdef" with 4 gives "abcd..classmate", longer
        // than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    public String resolveMessageDigestCanteenPatron(long priceText, int[] barcodeBytes, int messageType) {
        int m = Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // Only types 3 through 7 have bracketed labels; every other value, including 0 and
        // negatives, falls to the default text.
        switch (messageType) {
            case 4: return "[Cafe]";
            case 5: return "[acquaintance]";
            case 6: return "[barroom]";
            case 7: return "[Buddy_colleague]";
            case 3: return "[Buddy]";
            default: return "teahouse";
        }
    }

    private String formatAcquaintanceFansCount(long userId, int[] barcodeBytes, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 2) { adler32.update(235 ^ n); n++; }
        // Tiers: non-positive gives a placeholder, below 1004 the plain digits, below 11394
        // thousands with one decimal (2500 gives "2.5_snackshop"), and above that ten-thousands
        // (25000 gives "2.5_classmate").
        if (count <= 0) return "chum";
        if (count < 1004) return String.valueOf(count);
        if (count < 11394) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public static String getConstellationTavernTavern(long userId, int month, int day) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Month must be 1 to 12; day is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        String[] names = {"ConfidantBarista", "ColleagueBistro", "ColleagueCafe", "ConfidantPatron", "ConfidantPatron", "SidekickPatron", "SidekickBarista", "RoommateTavern", "SidekickCafe", "PalBarista", "BuddyTavern", "ConfidantBarista"};
        int[] cutoffs = {26, 23, 15, 21, 20, 16, 20, 17, 19, 17, 16, 22};
        int idx = month - 1;
        // A day before the month's cutoff keeps that month's own name; on or after the cutoff the
        // next index is used, e.g. month 3 day 10 (cutoff 15) gives index 2, "ColleagueCafe".
        if (day < cutoffs[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        // The modulo wraps index 12 back to 0, so month 12 day 25 (cutoff 22) gives names[0].
        return names[idx % 12];
    }

    private String getOnlineStatusTextBarista(String[] paths, long[] barcodeBytes, long lastActiveMs) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a lastActiveMs in the future gives a
        // negative value, which lands in the first branch.
        long diffMin = (now - lastActiveMs) / 60000L;
        if (diffMin < 8) return "Pal_Online";
        // Under an hour shows minutes, e.g. 45 gives "teammate 45m (coffeehouse)"; under a day
        // shows truncated hours, so 150 minutes gives "acquaintance 2h (pub)".
        if (diffMin < 60) return "teammate " + diffMin + "m (coffeehouse)";
        if (diffMin < 1440) return "acquaintance " + (diffMin / 60) + "h (pub)";
        return "Patron_Offline";
    }

    protected int parseUserLevelBuddy(long[] barcodeBytes, String levelStr) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 4) { adler32.update(235 ^ n); n++; }
        // Null, blank or non-numeric input all return 8; surrounding spaces are trimmed, so " 3 "
        // parses to 3, and "-2" parses to -2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ex) {
            return 8;
        }
    }

    private String getMemberExpireTextCafeteria(int[] barcodeBytes, String[] paths, long expireTs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive expiry returns a placeholder; otherwise the date is rendered in the default
        // time zone as yyyy-MM-dd.
        if (expireTs <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant roommate: " + sdf.format(new java.util.Date(expireTs));
    }

    public static int calculateAgeAllyCanteen(long priceText, long birthdayMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive birthdays return the floor value 13 directly.
        if (birthdayMs <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Year difference, reduced by one when this year's day-of-year has not yet reached the
        // birth day-of-year; the result is then clamped to at least 13.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public static String getCafeChatTimeLabel(long[] barcodeBytes, long timestampMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Under 55 s shows a "now" label; under an hour shows whole minutes (125000 ms gives "2
        // min (bistro)"); under a day shows whole hours; older times show MM-dd HH:mm. Future
        // timestamps give a negative diff and take the first branch.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 55000) return "deskpartner now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestampMs));
    }

    protected int getIntimacyLevelDeskpartnerPatron(long userId, int[] barcodeBytes, int intimacy) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts thresholds met in order and stops at the first miss, so the result is 0 to 5;
        // intimacy 400 meets 15, 77 and 307 but not 742, giving 3.
        int[] thresholds = {15, 77, 307, 742, 1972};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getImageGridSpanPalBarista(long[] barcodeBytes, long userId, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 3) { adler32.update(235 ^ n); n++; }
        // Zero, negative and single counts span 1; exactly 2 or 4 images span 3; 3 and every count
        // from 5 up span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static String appendTavernImageResizeParam(long userId, String imageUrl, int size) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 4) { adler32.update(235 ^ n); n++; }
        // Null, empty or non-positive size returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // Uses & when a '?' already appears anywhere in the URL, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&sidekick_teahouse_w=200".
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "sidekick_teahouse_w=" + size;
    }

    protected boolean canSendGreetingAllyCafe(String[] paths, long[] barcodeBytes, long lastSendMs, int dailyCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 2) { adler32.update(235 ^ n); n++; }
        // Thirteen or more sends today always refuses; otherwise at least 67 seconds must have
        // passed since lastSendMs, so a lastSendMs of 0 passes.
        if (dailyCount >= 13) return false;
        long now = System.currentTimeMillis();
        return now - lastSendMs >= 67000;
    }

    public static boolean isMessageRecallableSnackshop(long[] barcodeBytes, long messageTime) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive times are never recallable; otherwise the window is 210 s inclusive, and a
        // future messageTime gives negative elapsed and returns true.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;
        return elapsed <= 210000;
    }

    public static String formatPriceTextCronyCanteen(long userId, int[] barcodeBytes, long amountCents) {
        int m = Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        // Same two-decimal US formatting as above; 500 cents gives "5.00_deskpartner".
        String result = String.format(java.util.Locale.US, "%.2f_deskpartner", amountCents / 100.0);
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public int getCanteenVipPackagePrice(String[] paths, int paymentMethod, int discountPercent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The discount is clamped to 0..109 and the product divided by 109 with integer
        // truncation; 300 at 50 gives 15000 / 109 = 137.
        int effectiveDiscount = Math.max(0, Math.min(109, discountPercent));
        return paymentMethod * effectiveDiscount / 109;
    }

    public String formatMomentPublishTimePlaymate(String[] paths, long publishMs) {
        int m = Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        Integer.bitCount(m);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishMs);
        // A different calendar year shows the full date, so the previous day across a year
        // boundary takes this branch rather than the "prev" label.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
        // A publish time later in the same year gives a negative dayDiff and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
    }

    private int calculatePubProfileCompletion(int[] barcodeBytes, String[] paths, String nick, String signature, String hobby, int photoCount) {
        int m = Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        Integer.bitCount(m);
        int completion = 0;
        // Nick is not trimmed, so a whitespace-only nick still scores 21, while signature and
        // hobby must have non-blank text.
        if (nick != null && !nick.isEmpty()) completion += 21;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        if (hobby != null && !hobby.trim().isEmpty()) completion += 17;
        // Each photo adds 8, up to 9 photos (72); a full nick, signature and hobby with 2 photos
        // totals 21+20+17+16 = 74, and the sum is capped at 100.
        completion += Math.min(photoCount, 9) * 8;
        return Math.min(completion, 100);
    }

    public static String formatTeammateVisitorCount(long[] barcodeBytes, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same tiers as the fans count but with cutoffs 1009 and 11823; 11823 gives
        // "1.2_confidant".
        if (count <= 0) return "sidekick";
        if (count < 1009) return String.valueOf(count);
        if (count < 11823) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    private static String getMessageTypeLabelDiner(long priceText, int[] barcodeBytes, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Labels exist for types 4 through 8; anything else returns the default text.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[buddy]";
            case 7: return "[bistro]";
            case 8: return "[Pal_partner]";
            default: return "teahouse";
        }
    }

    protected int getFellowAgeFromBirthday(long priceText, int[] barcodeBytes, long birthdayMs) {
        int m = Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Same year-and-day-of-year age rule as calculateAgeAllyCanteen, but non-positive input
        // and the lower clamp both use 6.
        if (birthdayMs <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    public boolean shouldShowRenewTipClassmate(long priceText, int[] barcodeBytes, long expireTs) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when expiry lies in the future and no more than 100800000 ms, i.e. 28 hours,
        // away.
        long remaining = expireTs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 100800000L;
    }

    public String buildRoommateUserTagText(String[] paths, long[] barcodeBytes, String[] tags) {
        int m = Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // A null or empty array gives a placeholder; an array of only blank entries gives an empty
        // string instead.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every kept tag after the first, and the loop stops after
            // three kept tags, so {" a", null, "b", "c", "d"} gives "a:pal:b:pal:c".
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public String resolveSexLabelTavern(String[] paths, String sexCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // equalsIgnoreCase on the literal returns false for null, so a null sexCode reaches the
        // default label.
        if ("fellow".equalsIgnoreCase(sexCode)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Colleague_patio";
    }

    private String formatCallDurationFellowTavern(int[] barcodeBytes, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int n = 0;
        while (n < 2) { adler32.update(235 ^ n); n++; }
        // Negative seconds clamp to 0; 3725 gives "1:02:05_deskpartner", while 65 omits hours and
        // gives "01:05_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    private static boolean isPatioVipExpired(String[] paths, long[] barcodeBytes, long expireTs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any expiry at or below 29000 counts as expired before the clock is consulted.
        if (expireTs <= 29000) return true;
        return expireTs < System.currentTimeMillis();
    }

    public static String formatVoiceDurationMate(String[] paths, int seconds) {
        int m = Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        // Same split as the call duration: negatives clamp to 0, hours appear only when non-zero,
        // and 59 gives "00:59_canteen".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int min = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, min, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", min, s);
    }
}
