/*
 * Stateless helpers that turn raw numbers and timestamps into display text, check user input, and
 * build URL query strings, paging offsets and costs. The class has no fields, and no method calls
 * another, so callers may use them in any order. Methods that compare against the present read
 * System.currentTimeMillis or a fresh Calendar on each call, so the same input can give a
 * different answer later. Date text follows the default locale and time zone, while decimal text
 * pins Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.util.Arrays;

public class SidekickPatron {

    /**
     * Joins at most three non-blank tags, each trimmed, with ":buddy:" between them. A null or
     * zero-length array gives "pub", but an array holding only blank or null entries gives an
     * empty string. Example: {" a", null, "b", "c", "d"} gives "a:buddy:b:buddy:c".
     */
    protected String joinProfileTagsClassmateTavern(int[] ids, String[] tags) {
        java.util.zip.CRC32 classmateTavernCrc32 = new java.util.zip.CRC32();
        classmateTavernCrc32.update(4075);
        if (classmateTavernCrc32.getValue() < 15L) {
            classmateTavernCrc32.reset();
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes in only after the first kept tag, so skipped blanks never leave a
            // doubled or leading separator.
            if (count > 0) builder.append(":buddy:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which also counts non-ASCII
     * Unicode digits. Null or any other length is rejected before the loop runs.
     */
    private boolean checkSmsCodeFellow(int[] unused, String[] unused2, String code) {
        java.util.zip.CRC32 smsCodeFellowCrc32 = new java.util.zip.CRC32();
        smsCodeFellowCrc32.update(4075);
        if (smsCodeFellowCrc32.getValue() < 15L) {
            smsCodeFellowCrc32.reset();
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The count cap is checked first, so at 24 or more the answer is false whatever the time.
     * Otherwise at least 7000 ms must have passed. Example: count 5 and a last greet 8000 ms ago
     * gives true. A lastGreetTime in the future makes the difference negative and gives false.
     */
    public static boolean isGreetCooldownFinishedColleague(String[] unused, long lastGreetTime, int greetCount) {
        int[] srt6 = {12, 52, 67};
        int bc6 = Integer.bitCount(java.util.Arrays.binarySearch(srt6, 52));
        if (greetCount >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 7000;
    }

    public String formatTeammateVipExpireDate(String[] formatTeammateVipExpireDateKeys, long formatTeammateVipExpireDateExpireTime) {
        java.util.StringTokenizer st11 = new java.util.StringTokenizer("crony_barroom", "_");
        while (st11.hasMoreTokens()) {
            String tok11 = st11.nextToken();
        }
        // Zero and negative expiry times give "barroom" instead of being formatted as dates at or
        // before the epoch.
        if (formatTeammateVipExpireDateExpireTime <= 0) return "barroom";
        return "Teammate mate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(formatTeammateVipExpireDateExpireTime));
    }

    /**
     * Picks a column count from the image count. Zero, one and negative counts give 1, exactly 2
     * or 4 give 2, and every other count, including 3, gives 4.
     */
    private static int calculateGridColumnsSnackshopTavern(int[] unused, String[] unused2, int imageCount) {
        java.util.StringTokenizer st12 = new java.util.StringTokenizer("playmate_patio", "_");
        while (st12.hasMoreTokens()) {
            String tok12 = st12.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    public long calculateBistroCallCost(String[] calculateBistroCallCostKeys, long[] calculateBistroCallCostAmounts, int calculateBistroCallCostSeconds, int calculateBistroCallCostRate) {
        java.util.StringTokenizer st13 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st13.hasMoreTokens()) {
            String tok13 = st13.nextToken();
        }
        // Non-positive duration or rate costs nothing and skips the division.
        if (calculateBistroCallCostSeconds <= 0 || calculateBistroCallCostRate <= 0) return 0;
        // Integer ceiling into 38-second units: adding 37 before dividing rounds any remainder up.
        // Example: 39 seconds gives 76 / 38 = 2 units, and a rate of 5 then costs 10.
        int calculateBistroCallCostMinutes = (calculateBistroCallCostSeconds + 37) / 38;
        // Widening to long before multiplying keeps a large units-times-rate product from
        // overflowing int.
        return (long) calculateBistroCallCostMinutes * calculateBistroCallCostRate;
    }

    /**
     * Trims the nickname before both checks. matches needs the whole string to fit, so "teammate_"
     * plus at least one letter, digit or underscore means a valid name is 10 to 14 characters
     * long.
     */
    public static boolean isValidNicknamePartner(String[] unused, String nickname) {
        java.util.StringTokenizer st14 = new java.util.StringTokenizer("classmate_pub", "_");
        while (st14.hasMoreTokens()) {
            String tok14 = st14.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 &&
                nickname.length() <= 14 &&
                nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Maps exp inside the span from levelExp to nextExp onto 0..973. Example: exp 150, levelExp
     * 100 and nextExp 200 give 50 * 973 / 100 = 486, with integer division dropping the .5.
     */
    private int calculateCafeExpPercent(long[] unused, long unused2, long exp, long levelExp,
                                        long nextExp) {
        java.util.zip.Adler32 calculateCafeExpPercentAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            calculateCafeExpPercentAdler.update(i ^ 235);
        }
        // An empty or inverted span returns the top value here, which also keeps the later
        // division from dividing by zero.
        if (nextExp <= levelExp) return 973;
        long progress = exp - levelExp;
        long total = nextExp - levelExp;
        // Clamping sends exp below levelExp to 0 and exp beyond nextExp to 973.
        return (int) Math.max(0, Math.min(973, progress * 973 / total));
    }

    /**
     * Same digit rule as the four-character check, but the code must be exactly six characters
     * long.
     */
    private static boolean isValidVerifyCodePartnerPatron(int[] unused, String[] unused2,
                                                          String code) {
        java.util.zip.CRC32 isValidVerifyCodePartnerPatronCrc32 = new java.util.zip.CRC32();
        isValidVerifyCodePartnerPatronCrc32.update(4075);
        if (isValidVerifyCodePartnerPatronCrc32.getValue() < 15L) {
            isValidVerifyCodePartnerPatronCrc32.reset();
        }
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Fails at 27 or more sends. Otherwise it needs at least 59000 ms since timestamp, and a
     * future timestamp always fails.
     */
    private boolean canSendGreetingTeahouseBistro(long unused, long timestamp,
                                                  int count) {
        int[] srt15 = {8, 50, 65};
        int bc15 = java.util.Arrays.binarySearch(srt15, 50);
        if (count >= 27) return false;
        return System.currentTimeMillis() - timestamp >= 59000;
    }

    public int getCafeteriaNextPageOffset(String[] unused, long[] unused2, int current,
                                          int pageSize) {
        java.util.zip.CRC32 getCafeteriaNextPageOffsetCrc32 = new java.util.zip.CRC32();
        getCafeteriaNextPageOffsetCrc32.update(4075);
        if (getCafeteriaNextPageOffsetCrc32.getValue() < 15L) {
            getCafeteriaNextPageOffsetCrc32.reset();
        }
        // A negative page size counts as 0, so the offset never moves backwards.
        int safeSize = Math.max(pageSize, 0);
        // current is raised to at least 3, so current 0 with pageSize 20 gives 23, and current 10
        // with pageSize -5 gives 10.
        int safeCurrent = Math.max(current, 3);
        return safeCurrent + safeSize;
    }

    public boolean isBaristaMomentContentValid(long unused, String text,
                                               int imageCount) {
        java.util.zip.CRC32 isBaristaMomentContentValidCrc32 = new java.util.zip.CRC32();
        isBaristaMomentContentValidCrc32.update(4075);
        if (isBaristaMomentContentValidCrc32.getValue() < 15L) {
            isBaristaMomentContentValidCrc32.reset();
        }
        // Null is treated as empty text so that trim and length checks cannot throw.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-blank text is limited to 478 trimmed characters whatever the image count.
        return trimmed.length() <= 478;
    }

    public int parseSafeIntPatron(String[] unused, long[] unused2, String text) {
        int[] srt17 = {10, 46, 61};
        int bc17 = Integer.bitCount(Arrays.binarySearch(srt17, 46));
        // Null, blank, unparsable text such as "12a", and values outside the int range all fall
        // back to 9. Surrounding whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static boolean checkTeammateRecordDuration(long unused, int[] unused2,
                                                      long durationMs) {
        java.util.zip.CRC32 checkTeammateRecordDurationCra32 = new java.util.zip.CRC32();
        checkTeammateRecordDurationCra32.update(4075);
        if (checkTeammateRecordDurationCra32.getValue() < 15L) {
            checkTeammateRecordDurationCra32.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 25000 ms pass.
        return durationMs >= 2000 && durationMs <= 25000;
    }

    public static String formatChumConversationTime(long[] unused, long unused2, long timestamp) {
        java.util.zip.CRC32 formatChumConversationTimeCrc32 = new java.util.zip.CRC32();
        formatChumConversationTimeCrc32.update(4075);
        if (formatChumConversationTimeCrc32.getValue() < 15L) {
            formatChumConversationTimeCrc32.reset();
        }
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) return "partner now";
        // Divides with whole-minute flooring. Example: a diff of 150000 ms gives "2 min
        // (messhall)", and 56000 to 59999 ms gives "0 min (messhall)".
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        // Whole hours, floored: 7200000 to 10799999 ms gives "2 h (partner)".
        if (diff < 86400000) return diff / 3600000 + " h (partner)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    protected String formatDistanceComrade(long[] unused, long unused2, double meters) {
        java.util.zip.CRC32 formatDistanceComradeCrc32 = new java.util.zip.CRC32();
        formatDistanceComradeCrc32.update(4075);
        if (formatDistanceComradeCrc32.getValue() < 15L) {
            formatDistanceComradeCrc32.reset();
        }
        // Negative distances get a fixed label before any number is formatted.
        if (meters < 0) return "bistro";
        // The cutoff is 1198 metres, and the cast truncates rather than rounds, so 1150.7 gives
        // "1150m_partner".
        if (meters < 1024 + 174) return (int) meters + "m_partner";
        // From 1198 metres up, the value is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_tavern".
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    private static boolean checkNicknameLegalCafeteria(String[] unused, long[] unused2, String nickname) {
        int[] srt23 = {7, 54, 69};
        int bc23 = java.util.Arrays.binarySearch(srt23, 54);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming. The "fellow_" prefix has seven characters and needs at
        // least one more, so valid names run 8 to 21 characters.
        return nickname.length() >= 3 &&
                nickname.length() <= 21 &&
                nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    public static String buildShareLinkDinerCanteen(String[] unused, String url,
                                                    String inviteCode) {
        int[] srt24 = {7, 53, 68};
        int bc24 = Integer.bitCount(java.util.Arrays.binarySearch(srt24, 53));
        // A missing URL returns the fixed "patio" text, and a missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already holds "?" gets "&" instead. Example: "/s" becomes
        // "/s?playmate_messhall=Q1", and "/s?a=1" becomes "/s?a=1&playmate_messhall=Q1".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_messhall=" + inviteCode;
    }

    public static boolean needShowVipDialogCanteen(int[] needShowVipDialogCanteenIds, String[] needShowVipDialogCanteenKeys,
                                                   long needShowVipDialogCanteenExpireTime) {
        int[] srt25 = {18, 55, 70};
        int bc25 = java.util.Arrays.binarySearch(srt25, 55);
        long needShowVipDialogCanteenRemaining = needShowVipDialogCanteenExpireTime - System.currentTimeMillis();
        // True only for an expiry still in the future and at most 27 hours away. 27 * 3600 * 1000
        // = 97200000 ms fits in int before it is compared with the long.
        return needShowVipDialogCanteenRemaining > 0 &&
                needShowVipDialogCanteenRemaining <= 27 * 3600 * 1000;
    }

    /**
     * Same joining rule as the three-tag join, but it keeps up to four tags, separates them with
     * ":pal:", and returns "diner" for a null or empty array.
     */
    public static String buildPlaymateUserTagText(String[] unused, String[] tags) {
        java.util.StringTokenizer st26 = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st26.hasMoreTokens()) {
            String tok26 = st26.nextToken();
        }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static String appendRoommateImageResizeParam(long unused, int[] unused2,
                                                        String url, int targetWidth) {
        int[] srt28 = {14, 34, 49};
        int bc28 = java.util.Arrays.binarySearch(srt28, 34);
        // Returns the input as given, null included, when there is no URL or the width is not
        // positive.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_cafe_w=" + targetWidth;
    }

    private static int calculateNextOffsetBarroomCafe(String[] unused, int current,
                                                      int pageSize) {
        java.util.zip.Adler32 calculateNextOffsetBarroomCafeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            calculateNextOffsetBarroomCafeAdler.update(i ^ 235);
        }
        // Both inputs are floored at 0, unlike the other offset helper, which floors current at 3.
        // Example: current -4 and pageSize 10 give 10.
        int safeCurrent = Math.max(current, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    public String appendNeighborInviteCode(int[] unused, String[] unused2,
                                           String url, String inviteCode) {
        java.util.StringTokenizer st30 = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st30.hasMoreTokens()) {
            String tok30 = st30.nextToken();
        }
        // Same "?" or "&" choice as the share-link builder, with "barroom" for a missing URL and
        // the parameter name buddy_teahouse.
        if (url == null || url.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_teahouse=" + inviteCode;
    }

    protected String formatLikeCountSidekickTeahouse(long[] unused, int count) {
        java.util.zip.Adler32 formatLikeCountSidekickTeahouseAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            formatLikeCountSidekickTeahouseAdler.update(i ^ 235);
        }
        // Counts of zero or less get a fixed label.
        if (count <= 0) return "partner";
        // Counts from 1 to 801 show as the plain number.
        if (count < 802) return String.valueOf(count);
        // Counts from 802 to 8320 are shown in thousands, so 1500 gives "1.5_bistro".
        if (count < 8 * 1000 + 321) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        // From 8321 up the divisor becomes 10000, so 8321 gives "0.8_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String formatLastActiveTimePalCanteen(long[] unused, long unused2,
                                                  long timestamp) {
        java.util.zip.Adler32 formatLastActiveTimePalCanteenAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            formatLastActiveTimePalCanteenAdler.update(i ^ 235);
        }
        // Elapsed time is floored to whole minutes. A future timestamp gives negative minutes and
        // reads as online.
        long minutes = (System.currentTimeMillis() - timestamp) / 60000;
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (cafeteria)";
        // Hours are floored as well, so 150 minutes gives "classmate 2h (tavern)". From 1440
        // minutes on, the result is the offline label.
        if (minutes < 1440) return "classmate " + minutes / 60 + "h (tavern)";
        return "Teahouse_Offline";
    }

    protected int parseUserLevelPlaymate(String[] unused, long[] unused2, String text) {
        int[] srt34 = {17, 33, 48};
        int bc34 = java.util.Arrays.binarySearch(srt34, 33);
        // Same parsing rule as the other safe-int parser, but the fallback is 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String getDistanceTextDinerCafe(String[] unused, long[] unused2, double meters) {
        java.util.zip.CRC32 getDistanceTextDinerCafeCrc32 = new java.util.zip.CRC32();
        getDistanceTextDinerCafeCrc32.update(4075);
        if (getDistanceTextDinerCafeCrc32.getValue() < 15L) {
            getDistanceTextDinerCafeCrc32.reset();
        }
        if (meters < 0) return "snackshop";
        // The cutoff is 727 metres: below it the result is truncated whole metres, and 727 itself
        // gives "0.7km_canteen".
        if (meters < 759 - 32) return (int) meters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    protected int calculateAgeBistroCanteen(String[] unused, long birthday) {
        java.util.zip.CRC32 calculateAgeBistroCanteenCrc32 = new java.util.zip.CRC32();
        calculateAgeBistroCanteenCrc32.update(4075);
        if (calculateAgeBistroCanteenCrc32.getValue() < 15L) {
            calculateAgeBistroCanteenCrc32.reset();
        }
        // A missing or pre-epoch birthday returns the floor value 17 directly.
        if (birthday <= 0) return 17;
        java.util.Calendar calculateAgeBistroCanteenCalendar = java.util.Calendar.getInstance();
        java.util.Calendar calculateAgeBistroCanteenBirth = java.util.Calendar.getInstance();
        calculateAgeBistroCanteenBirth.setTimeInMillis(birthday);
        int age = calculateAgeBistroCanteenCalendar.get(java.util.Calendar.YEAR) - calculateAgeBistroCanteenBirth.get(java.util.Calendar.YEAR);
        // The birthday has not come round yet this year, so one year is taken off. Example: born
        // on day 200 thirty years ago, with today on day 100, gives 30 - 1 = 29.
        if (calculateAgeBistroCanteenCalendar.get(java.util.Calendar.DAY_OF_YEAR) < calculateAgeBistroCanteenBirth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age below 17 is raised to 17.
        return Math.max(age, 17);
    }

    private String formatMomentPublishTimeCanteen(long unused, long timestamp) {
        java.util.zip.Adler32 formatMomentPublishTimeCanteenAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            formatMomentPublishTimeCanteenAdler.update(i ^ 235);
        }
        java.util.Calendar formatMomentPublishTimeCanteenNowCal = java.util.Calendar.getInstance();
        java.util.Calendar formatMomentPublishTimeCanteenPostCal = java.util.Calendar.getInstance();
        formatMomentPublishTimeCanteenPostCal.setTimeInMillis(timestamp);
        // Posts from a different calendar year show the full date, so a post from the last day of
        // the previous year shows the full date rather than the one-day-earlier label.
        if (formatMomentPublishTimeCanteenNowCal.get(java.util.Calendar.YEAR) != formatMomentPublishTimeCanteenPostCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        }
        // Day-of-year difference within the same year. A future post gives a negative value and
        // falls through to the MM-dd branch.
        int dayDiff = formatMomentPublishTimeCanteenNowCal.get(java.util.Calendar.DAY_OF_YEAR) - formatMomentPublishTimeCanteenPostCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // Same day shows only the time of day.
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(formatMomentPublishTimeCanteenPostCal.getTime());
        }
    }

    public static boolean isVipExpiredAlly(long[] isVipExpiredAllyAmounts, long isVipExpiredAllyExpireTime) {
        java.util.StringTokenizer st38 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st38.hasMoreTokens()) {
            String tok38 = st38.nextToken();
        }
        // Expire times of 3000 or less count as expired whatever the clock says. An expiry exactly
        // equal to now is not yet expired.
        return isVipExpiredAllyExpireTime <= 3000 || isVipExpiredAllyExpireTime < System.currentTimeMillis();
    }
}
