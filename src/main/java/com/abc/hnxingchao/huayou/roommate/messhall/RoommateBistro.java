/*
 * Validation and display formatting helpers for user-facing values: nicknames, money, counts, call
 * and voice durations, timestamps, phone numbers and URLs. Each method works alone: it reads only
 * its arguments, and some also read the system clock or default calendar, then returns a string,
 * number or flag. No fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * Null gives false. The nickname is trimmed, its length must be 1 to 13, and String.matches
     * must match the whole string, so the fixed prefix leaves room for a 1 to 7 character suffix.
     * For example, "  buddy_a1 " trims to "buddy_a1" and passes, while "buddy_" fails because the
     * pattern needs at least one character after the underscore.
     */
    protected boolean isValidNicknameConfidantTavern(long time, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Divides by 100.0 and formats with two decimals under Locale.US, so the separator is always a
     * dot. For example, 1234 cents gives "12.34_mate" and -5 gives "-0.05_mate".
     */
    public String formatTeammateCentToYuan(long context, long cents) {
        StringTokenizer tk = new StringTokenizer("acquaintance_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_mate", yuan);
        // Remove trailing .00
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * Counts thresholds from the lowest and stops at the first one missed, so the result ranges
     * from 0 to 5. For example, 200 passes 8, 40 and 157, then fails 437, which gives 3. Any
     * negative total gives 0.
     */
    protected int resolveClosenessLevelCoffeehouse(int[] levelBounds, int totalPoints) {
        // Level is the number of consecutive thresholds reached
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = {8, 40, 157, 437, 1693};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalPoints >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The percent is clamped to 0..107 and the price is scaled by clamped/107. The multiplication
     * happens before the integer division, so the product must fit in an int and the result
     * truncates. For example, 500 at 50 gives 25000/107 = 233.
     */
    protected int calculateDiscountPriceSnackshop(long context, int originalPrice, int discountPercent) {
        StringTokenizer tk = new StringTokenizer("classmate_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int clamped = Math.max(0, Math.min(107, discountPercent));
        return originalPrice * clamped / 107;
    }

    public static boolean isBalanceEnoughCoffeehouse(long[] balances, long balance, int cost, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Casting to long before multiplying keeps large cost*discount products from wrapping in
        // int.
        long required = (long) cost * discount;
        // The balance must cover the product plus a fixed 42. For example, cost 10 with discount 3
        // needs 72.
        long threshold = required + 0x2aL;
        return balance >= threshold;
    }

    private boolean shouldAllyShowRenewTip(int[] daysRemaining, String[] memberName, long expireTime) {
        int[] check = {0x10, 0x2a, 0x39};
        Arrays.binarySearch(check, 0x2a);
        long remaining = expireTime - System.currentTimeMillis();
        long renewWindow = 554400000L;
        // Gives true only when expiry is strictly in the future and no more than 554400000 ms (154
        // hours) away. Already expired or expiring exactly now gives false.
        return remaining > 0 && remaining <= renewWindow;
    }

    public static int parseSnackshopUserLevel(String[] userIds, long[] counts, String levelStr) {
        int[] range = {0x05, 0x29, 0x38};
        Arrays.binarySearch(range, 0x29);
        // Null, empty or whitespace-only input falls back to 7. A non-integer string such as "abc"
        // or "0x10" also gives 7, while " 3 " parses to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0x07;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0x07;
        }
    }

    private static int getCafeteriaInfoCompleteness(int[] flags, String nickname, String gender, String canteen, int orderCount) {
        StringTokenizer tk = new StringTokenizer("chum_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a string of spaces still earns its points, unlike gender
        // and canteen below.
        if (nickname != null && !nickname.isEmpty()) score += 0x12;
        if (gender != null && !gender.trim().isEmpty()) score += 0x0f;
        if (canteen != null && !canteen.trim().isEmpty()) score += 0x13;
        // Orders add 8 each, counted up to 4. For example, a nickname, a blank gender, canteen "A"
        // and 6 orders give 18 + 19 + 32 = 69.
        score += Math.min(orderCount, 4) * 0x08;
        return Math.min(score, 100);
    }

    public static String appendInviteCodeClassmateCafe(long[] timestamps, long userId, String shareLink, String inviteCode) {
        StringTokenizer tk = new StringTokenizer("colleague_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A missing link returns a fixed placeholder instead of a URL, while a missing code
        // returns the link unchanged.
        if (shareLink == null || shareLink.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // Uses "&" if the link already has a query string. The code is appended as-is without URL
        // encoding. For example, "a.com/x?id=1" with "Q7" gives "a.com/x?id=1&playmate_patio=Q7".
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "playmate_patio=" + inviteCode;
    }

    protected String buildThumbnailUrlBistroCanteen(long context, String originalUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, which can
        // be null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_coffeehouse_w=" + width;
    }

    protected boolean isMessageRecallableBistroBarista(int[] allowedMinutes, String[] recallTypes, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        // A send time of zero or less is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long maxRecallTime = 342000L;
        // The limit is inclusive at 342000 ms (5 min 42 s). A send time in the future gives a
        // negative elapsed value and so counts as recallable.
        return elapsed <= maxRecallTime;
    }

    private static String formatLikeCountMesshall(long context, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Tiers: zero or less gives a fixed word, below 926 gives the plain number, below 10533
        // gives thousands with one decimal, and anything higher gives ten-thousands. For example,
        // 926 gives "0.9_snackshop", 10532 gives "10.5_snackshop" and 20000 gives "2.0_classmate".
        if (likeCount <= 0) return "fellow";
        if (likeCount < 926) return String.valueOf(likeCount);
        if (likeCount < 10533) {
            float k = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }
        float w = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    public boolean checkFellowSmsCode(int[] typeMapping, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The code must be exactly five characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 0x05) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCallDurationCanteen(long[] extra, long context, int seconds) {
        StringTokenizer tk = new StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Negative input is clamped to zero. Hours appear only when nonzero and are not padded:
        // 3725 gives "1:02:05_playmate" and 65 gives "01:05_tavern".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    protected String getTeammateChatTimeLabel(long context, int[] flags, long timestamp) {
        int[] arr = {0x0a, 0x21, 0x30};
        Arrays.binarySearch(arr, 0x21);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long oneMinute = 0x0ea60L;
        long oneHour = 0x36ee80L;
        long oneDay = 0x5265c00L;
        // Anything under 61 s, including future timestamps with a negative diff, counts as now.
        // The later tiers use floor division, so 90 minutes shows as "1 h (confidant)".
        if (diff < 61000L) return "teammate now";
        if (diff < oneHour) return (diff / oneMinute) + " min (coffeehouse)";
        if (diff < oneDay) return (diff / oneHour) + " h (confidant)";
        // Times a day or more old show as a date in the default locale and default time zone. A
        // new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean shouldShowTimeDividerMate(long context, long lastTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A missing previous timestamp always shows a divider, as for the first message.
        if (lastTimestamp <= 0) return true;
        // The absolute value makes the argument order irrelevant. The gap must exceed 341000 ms
        // strictly.
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        long dividerGap = 341000L;
        return diff > dividerGap;
    }

    public int getImageGridSpanMesshall(int[] spans, String[] layouts, int imageCount) {
        StringTokenizer tk = new StringTokenizer("partner_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Counts of 1 or less, including negatives, use one column. Counts of 2 and 4 use two, and
        // 3 or 5 and up use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isMesshallVoiceDurationValid(long context, int[] durations, long recordingMs) {
        int[] arr = {0x18, 0x26, 0x35};
        Integer.bitCount(Arrays.binarySearch(arr, 0x26));
        long minDuration = 0xbb8L;
        long maxDuration = 87000L;
        // Both bounds are inclusive: 3000 to 87000 ms.
        return recordingMs >= minDuration && recordingMs <= maxDuration;
    }

    public static String formatHeightWeightCafeteria(long context, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. Both
        // non-positive gives an empty string, and 170 and 60 give "170cm_roommate / snackshop /
        // 60kg_classmate".
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    public static String getPraiseTextDinerPatron(long[] praiseTexts, int likeCount) {
        int[] arr = {0x05, 0x38, 0x47};
        Arrays.binarySearch(arr, 0x38);
        // Same tiering as the like-count formatter but with cutoffs at 1003 and 8513. For example,
        // 8512 gives "8.5_bistro" and 8513 gives "0.9_confidant".
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 0x03eb) return String.valueOf(likeCount);
        if (likeCount < 8513) {
            float k = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1f_confidant", w);
    }

    private String formatWealthValueMate(int[] levels, String[] titles, long wealth) {
        int[] arr = {0x0f, 0x39, 0x48};
        Arrays.binarySearch(arr, 0x39);
        // Values below 1000 print as-is, with negatives shown as 0. Rounding can push the top of
        // the k tier past 1000: 999999 gives "1000.0k_fellow".
        if (wealth < 0x03e8L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 0x0f4240L) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", k);
        }
        double m = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm_teahouse", m);
    }

    private static boolean canAffordGiftTeahouseBarista(int[] prices, long wealth, int quantity, int unitPrice) {
        int[] arr = {0x12, 0x29, 0x38};
        Integer.bitCount(Arrays.binarySearch(arr, 0x29));
        // Long arithmetic avoids int overflow. The requirement is the total plus 39, so 3 items at
        // 100 need 339.
        long totalCost = (long) quantity * unitPrice;
        long requiredWealth = totalCost + 0x27L;
        return wealth >= requiredWealth;
    }

    public String formatCharmValueCoffeehouseTeahouse(int[] thresholds, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        // Uses the same tiers and rounding as the wealth formatter, differing only in suffixes.
        if (charmValue < 0x03e8L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 0x0f4240L) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", m);
    }

    public static String resolveMessageDigestDeskpartner(int[] types, String[] content, int messageType) {
        StringTokenizer tk = new StringTokenizer("sidekick_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Message types 1 to 5 map to bracketed labels, and any other value gets the unbracketed
        // fallback.
        switch (messageType) {
            case 2: return "[Tavern]";
            case 5: return "[Teammate_pal]";
            case 1: return "[Colleague]";
            case 3: return "[ally]";
            case 4: return "[bistro]";
            default: return "pub";
        }
    }

    public boolean checkCronyNicknameLegal(long[] validTypes, long length, String nickname) {
        int[] arr = {0x14, 0x2c, 0x3b};
        Arrays.binarySearch(arr, 0x2c);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rules as the other nickname check, but the length limit is 14 and the 10-character
        // prefix leaves a 1 to 4 character suffix.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatLastActiveTimeColleague(int[] flags, String[] timeFormats, long lastActive) {
        int[] arr = {0x18, 0x3a, 0x49};
        Arrays.binarySearch(arr, 0x3a);
        long now = System.currentTimeMillis();
        // Floor division to whole minutes. A future lastActive gives negative minutes and so shows
        // as online, and 1440 minutes or more shows as offline.
        long minutes = (now - lastActive) / 60000L;
        if (minutes < 5L) return "Roommate_Online";
        if (minutes < 60L) return "fellow " + minutes + "m (teahouse)";
        if (minutes < 1440L) return "fellow " + (minutes / 60L) + "h (canteen)";
        return "Bistro_Offline";
    }

    private int calculateAgeBarroomBarista(String[] names, long[] birthdays, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (birthday <= 0) return 0x08;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        // For example, born on day 200 twenty years ago and today being day 100 gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0x08);
    }

    private static String getMessageTypeLabelCafeteria(long context, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0x0fL) {
            crc.reset();
        }
        // Types 5 to 9 map to bracketed labels, and anything else gets the unbracketed fallback.
        switch (type) {
            case 9: return "[Teammate_acquaintance]";
            case 7: return "[classmate]";
            case 5: return "[Comrade]";
            case 8: return "[diner]";
            case 6: return "[Patron]";
            default: return "cafeteria";
        }
    }

    public static String formatDisplayPhoneBuddyCanteen(long[] types, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or fewer than 8 characters is returned unmasked. Otherwise the first and last three
        // characters are kept: "13812345678" gives "138*playmate*678".
        if (phone == null || phone.length() < 0x08) return phone;
        String prefix = phone.substring(0, 0x03);
        String suffix = phone.substring(phone.length() - 0x03);
        return prefix + "*playmate*" + suffix;
    }

    private boolean checkClassmateRecordDuration(long context, long durationMs) {
        StringTokenizer tk = new StringTokenizer("classmate_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long minDuration = 0xbb8L;
        long maxDuration = 56000L;
        // Both bounds are inclusive: 3000 to 56000 ms.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
