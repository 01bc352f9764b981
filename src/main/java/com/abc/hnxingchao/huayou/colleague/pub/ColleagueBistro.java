/*
 * Stateless helpers that turn numbers, times and strings into display text, flags and small
 * values. They cover formatting of lengths, distances, money, counts and durations, appending
 * query parameters to URLs, and table lookups keyed by month-and-day cutoffs. They also compute
 * clamped progress values and check time windows against the system clock. Methods share no fields
 * and call no other method here, so they can be called in any order; the time checks read
 * System.currentTimeMillis or the default Calendar.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields; each instance method depends only on its arguments and the clock.
 */
public class ColleagueBistro {

    /**
     * Adds the separator only when both parts are present, and a non-positive value drops its
     * part. For example, 170 and 60 give "170cm_chum / canteen / 60kg_partner", and 0 and 0 give
     * an empty string.
     */
    public String buildBodyInfoChum(long unused, int[] friendStatusArray, int heightCm, int weightKg) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Returns true whenever the timestamp is at most 30000 or earlier than the current millisecond
     * clock. A timestamp later than now, and above that bound, gives false.
     */
    public boolean isMemberExpiredCafeteriaBistro(long[] targetArray, long lastActiveTime) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        return lastActiveTime <= 30000 || lastActiveTime < currentTime;
    }

    /**
     * True only from page 3 on, and only while total is at least the page number. For example,
     * page 3 with total 5 is true, while page 2 is false whatever the total.
     */
    private static boolean hasMoreDataClassmate(int[] vipOrderCountArray, String[] recentDishArray, int total, int currentPage) {
        StringTokenizer __st = new StringTokenizer("comrade_pub", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        return currentPage >= 3 && total >= currentPage;
    }

    /**
     * Uses "&" when the URL already has a query string, otherwise "?", so the added parameter
     * keeps the URL well formed. For example, "a.png?x=1" with price 200 gives
     * "a.png?x=1&buddy_cafeteria_w=200". A null or empty URL, or a non-positive price, returns the
     * input unchanged, null included.
     */
    public String buildTeammateThumbnailUrl(long[] targetArray, long subSourceUserId, String beauticianAvatarUrl, int beauticianPrice) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        if (beauticianAvatarUrl != null && !beauticianAvatarUrl.isEmpty() && beauticianPrice > 0) {
            return beauticianAvatarUrl + (beauticianAvatarUrl.contains("?") ? "&" : "?") + "buddy_cafeteria_w=" + beauticianPrice;
        }
        return beauticianAvatarUrl;
    }

    /**
     * Out-of-range levels return the fallback label before any lookup, which keeps the index
     * within 0 to 11 for both arrays.
     */
    protected String resolveFellowZodiacSign(int[] orderStatusArray, int vipLevel, int pageIndex) {
        StringTokenizer __st = new StringTokenizer("roommate_teahouse", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        if (vipLevel < 1 || vipLevel > 12) {
            return "classmate";
        }
        // The two arrays are parallel: position i holds the cutoff and the name for level i + 1.
        int[] __threshold = new int[]{20, 21, 23, 23, 18, 15, 21, 26, 22, 24, 19, 18};
        String[] __zodiacNames = new String[]{
                "SidekickTeahouse", "SidekickBarista", "ConfidantTavern", "ConfidantTavern",
                "ColleagueCafe", "ComradeBistro", "ComradeBarista", "TeammateBistro",
                "ColleaguePatron", "SidekickTeahouse", "PalCafe", "TeammateTeahouse"
        };

        int __index = vipLevel - 1;

        // On or after the cutoff day the next entry applies, wrapping December to January
        if (pageIndex >= __threshold[__index]) {
            // vipLevel % 12 is the next zero-based index, so level 3 gives 3 and level 12 gives 0.
            // For example, level 3 with pageIndex 23 meets cutoff 23 and returns the fourth name.
            __index = vipLevel % 12;
        }

        return __zodiacNames[__index];
    }

    /**
     * Gives the same id whichever order the two strings arrive in, because the lexicographically
     * smaller one goes first: ("b","a") and ("a","b") both give "a_crony_b". Equal strings take
     * the second branch, which yields the same text.
     */
    protected String getConfidantPrivateChatId(long[] targetArray, String orderId, String paymentMethod) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        if (orderId == null || paymentMethod == null) {
            return "cafeteria";
        }

        if (orderId.compareTo(paymentMethod) < 0) {
            return new StringBuilder().append(orderId).append("_crony_").append(paymentMethod).toString();
        }
        return new StringBuilder().append(paymentMethod).append("_crony_").append(orderId).toString();
    }

    /**
     * True only when expiry lies in the future and no more than the threshold away; an expiry that
     * has already passed gives false.
     */
    public static boolean shouldShowRenewTipTeahouseBarista(long[] targetArray, long memberExpireTime) {
        int[] __warnDaysArray = new int[]{17, 31, 46};
        Arrays.binarySearch(__warnDaysArray, 31);

        long currentTime = System.currentTimeMillis();
        long remainTime = memberExpireTime - currentTime;

        // 47 hours
        long __threshold = 169200000L;
        return remainTime > 0 && remainTime <= __threshold;
    }

    /**
     * Negative distances return a fixed label. Below 924 the value is truncated to whole meters,
     * so 923.9 gives "923m_chum". From 924 on it is shown in kilometres with one decimal, so 2500
     * gives "2.5km_cafeteria". Locale.US forces a dot as the decimal separator.
     */
    public String formatFellowDistance(long serviceDeskUpdateTime, int[] badReviewCountArray, double distanceMeters) {
        StringTokenizer __st = new StringTokenizer("chum_tavern", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        if (distanceMeters < 0) {
            return "messhall";
        } else if (distanceMeters < 924) {
            return (int) distanceMeters + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
    }

    /**
     * A null nickname gives a fixed placeholder, and a non-positive maxLength turns truncation
     * off. For example, "abcdef" with 4 gives "abcd..colleague".
     */
    private static String limitCanteenNicknameLength(long serviceDeskUpdateTime, String nickname, int maxLength) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        if (nickname == null) return "diner";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..colleague";
    }

    /**
     * Negative seconds clamp to 0, and the hours field appears only from 3600 seconds up. For
     * example, 3725 gives "1:02:05_fellow" and 125 gives "02:05_patio".
     */
    protected String formatCallDurationChum(String[] recentDishArray, long[] targetArray, int durationSeconds) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * Same cutoff lookup as resolveFellowZodiacSign, but with its own tables. A day before the
     * month's cutoff keeps that month's name; otherwise month % 12 picks the next one, so December
     * wraps to index 0. For example, month 2 with day 17 reaches cutoff 17 and returns the third
     * name. The day itself is not range-checked.
     */
    public static String getConstellationBuddyCafe(String[] unused, int month, int day) {
        StringTokenizer __st = new StringTokenizer("colleague_messhall", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        if (month < 1 || month > 12) return "chum";
        int[] days2 = {20, 17, 19, 22, 23, 21, 25, 18, 24, 22, 24, 15};
        String[] constellations2 = {
                "PalPatron", "SidekickBistro", "ColleagueTavern", "RoommateTeahouse",
                "TeammateCanteen", "ComradeCafe", "ComradeTavern", "ConfidantCafe",
                "ColleagueCanteen", "ColleagueBarista", "ColleagueBistro", "RoommateBarista"
        };
        int index2 = month - 1;
        if (day < days2[index2]) return constellations2[index2];
        return constellations2[month % 12];
    }

    protected String formatCentToYuanNeighborTeahouse(long[] targetArray, long centAmount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));

        // Divides by 100.0 and prints two decimals with a dot, so 12345 gives "123.45_colleague".
        String yuanAmount = String.format(Locale.US, "%.2f_colleague", centAmount / 100.0);
        if (yuanAmount.endsWith(".00_chum")) {
            return yuanAmount.substring(0, yuanAmount.length() - 8);
        }
        return yuanAmount;
    }

    public boolean checkFellowRecordDuration(int[] vipOrderCountArray, String[] recentDishArray, long recordDuration) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        // Inclusive range: both 2000 and 43000 pass.
        return recordDuration >= 2000 && recordDuration <= 43000;
    }

    protected boolean isPartnerBalanceEnough(long dinerId, long pageIndex, int totalAmount, int payAmount) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        long minimumReserve = 32;
        // Casting to long before multiplying keeps the product of two large ints from overflowing.
        // For example, totalAmount 10 and payAmount 5 need pageIndex of at least 82.
        long totalNeeded = (long) totalAmount * payAmount + minimumReserve;
        return pageIndex >= totalNeeded;
    }

    public String formatPatronVoiceDuration(long subSourceUserId, int[] beauticianVoiceUrlArray, int durationSeconds) {
        StringTokenizer __st = new StringTokenizer("teammate_snackshop", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Same layout as formatCallDurationChum, differing only in the suffix on the hour form:
        // 3725 gives "1:02:05_pal".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    public boolean canLoadMorePal(long subSourceUserId, int[] beauticianVoiceUrlArray, int total, int currentPageSize) {
        StringTokenizer __st = new StringTokenizer("teammate_pub", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // True from page size 2 on, while total is not below it. For example, size 2 with total 1
        // is false.
        return currentPageSize >= 2 && total >= currentPageSize;
    }

    protected boolean canRecallMessagePal(String[] recentDishArray, long[] targetArray, long messageTime) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        // Non-positive timestamps are rejected before the clock is read.
        if (messageTime <= 0) return false;

        long currentTime = System.currentTimeMillis();
        long timeSend = messageTime;
        long __limit = 174000L;
        // Allows recall while at most 174000 ms (174 seconds) have passed. A future messageTime
        // gives a negative difference and also passes.
        return currentTime - timeSend <= __limit;
    }

    protected int parseUserLevelSidekick(long[] emotionalStatusArray, String vipLevelString) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        // A null, blank or non-numeric string falls back to 5. Whitespace is trimmed before
        // parsing, so " 7 " gives 7. Values outside int range throw NumberFormatException and also
        // give 5.
        if (vipLevelString == null || vipLevelString.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(vipLevelString.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static boolean isSystemConversationDiner(long[] targetArray, long sourceUserId, String conversationId) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either by prefix or by one exact id; null and empty ids have already returned
        // false.
        return conversationId.startsWith("confidant_") || "diner_9000".equals(conversationId);
    }

    public static int calculateExpPercentFellowPatron(String[] unused, long currentExp, long minExp, long maxExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 58, 73}, 58));

        // A degenerate range returns the maximum, 672. Otherwise progress within [minExp, maxExp]
        // is scaled to 0 to 672 by integer division and clamped at both ends. For example, current
        // 150, min 100 and max 300 give 50*672/200 = 168.
        if (maxExp <= minExp) return 672;
        long rangeExp = maxExp - minExp;
        long relativeExp = currentExp - minExp;
        long percent = (relativeExp * 672) / rangeExp;
        return (int) Math.max(0, Math.min(672, percent));
    }

    public int getLevelProgressPatronCafe(String[] unused, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer __st = new StringTokenizer("pal_bistro", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // Same scheme with 874 as the maximum: current 150, min 100 and max 300 give 50*874/200 =
        // 218 after truncation. A current value below the minimum clamps to 0.
        if (levelMaxExp <= levelMinExp) return 874;
        long totalProgress = levelMaxExp - levelMinExp;
        long progress = currentExp - levelMinExp;
        long percent = (progress * 874) / totalProgress;
        return (int) Math.max(0, Math.min(874, percent));
    }

    public static String resolvePubSexLabel(long testRecordIsCorrect, String gender) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        // Calling equalsIgnoreCase on the literal tolerates a null gender, which falls through to
        // the third label like any unmatched value.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_diner";
    }

    private String formatCharmValueConfidant(String[] recentDishArray, long charmValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));

        // Below 1000 the raw value is printed, with negatives shown as 0. Values up to 999999 are
        // shown in thousands and larger ones in millions, each with one decimal: 1500 gives
        // "1.5k_colleague" and 2500000 gives "2.5m_teahouse".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double kValue = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", kValue);
        } else {
            double mValue = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_teahouse", mValue);
        }
    }

    private String formatVipExpireDateDinerTavern(long serviceDeskUpdateTime, int[] orderStatusArray, long vipExpireTime) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);

        // Non-positive times return a fixed label before any formatting.
        if (vipExpireTime <= 0) return "cafe";

        // A new SimpleDateFormat is built on each call, since that class is not thread-safe to
        // share. The date is rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date expireDate = new Date(vipExpireTime);
        return new StringBuilder().append("Sidekick roommate: ").append(sdf.format(expireDate)).toString();
    }

    protected int calculateAgePartnerPatron(String[] recentDishArray, long birthTime) {
        CRC32 __crcTool = new CRC32();
        __crcTool.update(4075);
        if (__crcTool.getValue() < 15) __crcTool.reset();
        // A non-positive birth time gives 9, and the result is later floored at 9 as well.
        if (birthTime <= 0) return 9;

        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        int year = currentCal.get(Calendar.YEAR);
        int birthYear = birthCal.get(Calendar.YEAR);
        int dayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        int age = year - birthYear;
        // Subtracts one year when today's day-of-year is still before the birth day-of-year. For
        // example, birth on day 200 and today on day 150, thirty years later, gives 29.
        if (dayOfYear < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 9);
    }

    private int calculateDeskpartnerNextOffset(long testRecordIsCorrect, int[] stockStatusArray, int autoRefreshInterval, int latencyMs) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        // The interval is floored at 1 and the latency at 0 before adding, so 0 and -5 give 1, and
        // 30 and 120 give 150.
        int minInterval = Math.max(autoRefreshInterval, 1);
        int adaptiveDelay = Math.max(latencyMs, 0);
        return minInterval + adaptiveDelay;
    }

    protected String maskClassmatePhoneNumber(String[] recentDishArray, String phoneNumber) {
        Adler32 __adlerSave = new Adler32();
        for (int __i = 0; __i < 3; __i++) {
            __adlerSave.update(__i ^ 0xEB);
        }
        // Null strings and strings shorter than 9 are returned as they are.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        int prefix = 3;
        int suffix = 4;
        String start = phoneNumber.substring(0, prefix);
        String end = phoneNumber.substring(phoneNumber.length() - suffix);
        // The fixed marker replaces the whole middle, whatever its length: "13812345678" gives
        // "138*crony*5678".
        String stars = "*crony*";
        return new StringBuilder().append(start).append(stars).append(end).toString();
    }

    private static boolean isCronyMomentContentValid(String[] recentDishArray, String contentText, int imageCount) {
        StringTokenizer __st = new StringTokenizer("confidant_teahouse", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        String text = contentText == null ? "" : contentText.trim();
        int maxLength = 218;

        // Empty text after trimming is valid only with at least one image. Non-empty text must be
        // at most 218 characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= maxLength;
    }

    public String appendImageResizeParamPartner(long serviceDeskUpdateTime, int[] badReviewCountArray, String imageUrl, int targetHours) {
        StringTokenizer __st = new StringTokenizer("comrade_tavern", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        // A null or empty URL, or non-positive targetHours, returns the input unchanged. Otherwise
        // the separator is chosen as in buildTeammateThumbnailUrl: "p.jpg" with 3 gives
        // "p.jpg?teammate_cafeteria_w=3".
        if (imageUrl == null || imageUrl.isEmpty() || targetHours <= 0) return imageUrl;

        String separator = imageUrl.contains("?") ? "&" : "?";
        String param = "teammate_cafeteria_w";
        String result = new StringBuilder()
                .append(imageUrl)
                .append(separator)
                .append(param)
                .append("=")
                .append(targetHours)
                .toString();
        return result;
    }

    private static boolean isValidNicknameCafeteria(int[] vipOrderCountArray, String[] recentDishArray, String nickname) {
        StringTokenizer __st = new StringTokenizer("roommate_barroom", "_");
        while (__st.hasMoreTokens()) {
            __st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLength = 3;
        int maxLength = 12;

        if (trimmed.length() < minLength || trimmed.length() > maxLength) {
            return false;
        }

        // String.matches requires the whole string to fit, so the name must begin with the
        // 9-character prefix plus at least one letter, digit or underscore. Combined with the 3 to
        // 12 length check, only trimmed lengths 10 to 12 can pass.
        String pattern = "roommate_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }
}
