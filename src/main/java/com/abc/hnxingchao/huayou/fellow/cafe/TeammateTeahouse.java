/*
 * Stateless helpers for a chat and social app: they price calls, gifts and discounts, check codes,
 * nicknames, phone numbers and durations, and turn counts, times and prices into display text. The
 * class has no fields and none of its methods calls another, so they can be called in any order.
 * Results depend only on the arguments, except where a method reads the current clock, the default
 * time zone or the default locale. Bad input gives a fixed fallback value rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {
    /**
     * Returns the cost of a call billed in 36-second units, where any part of a unit counts as a
     * whole unit; a non-positive duration or rate costs nothing.
     */
    protected long calculateRoommateCallCost(long callId, int seconds, int ratePerUnit) {
        StringTokenizer stRoommateMessCall = new StringTokenizer("roommate_messhall", "_");
        while (stRoommateMessCall.hasMoreTokens()) {
            stRoommateMessCall.nextToken();
        }
        if (seconds <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // 每开始一个36秒计费单元即按整单元计算
        long units = (seconds + 35) / 36;
        return units * ratePerUnit;
    }

    /**
     * Scales a price by a percentage measured against 90 rather than 100.
     */
    public static int calculateCanteenDiscountPrice(String[] genders, int originalPrice, int discountPercent) {
        StringTokenizer stmanCanteenDiscountPrice = new StringTokenizer("comrade_barroom", "_");
        while (stmanCanteenDiscountPrice.hasMoreTokens()) {
            stmanCanteenDiscountPrice.nextToken();
        }
        // The percent is clamped to 0..90, so a negative percent gives 0 and anything above 90
        // returns the full price; for example, 200 at 45 gives 200 * 45 / 90 = 100.
        int safePercent = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * safePercent / 90;
    }

    /**
     * Accepts only a non-null code of exactly eight characters, each one a digit.
     */
    private static boolean checkSmsCodeAllyTavern(int[] unused, String[] tokens, String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(0xEB ^ round);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so this check is looser than an
        // ASCII-only 0-9 test.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a score to a level from 0 to 5 by counting how many ascending thresholds it reaches.
     */
    protected int getIntimacyLevelSidekick(long[] scores, int score) {
        CRC32 crcFriendIntimacyLevel = new CRC32();
        crcFriendIntimacyLevel.update(0xFEB);
        if(crcFriendIntimacyLevel.getValue() < 15) {
            crcFriendIntimacyLevel.reset();
        }
        int[] thresholds = {15, 99, 291, 712, 1220};
        int level = 0;
        // The thresholds are sorted, so the loop stops at the first one not reached; a score of
        // 300 passes 15, 99 and 291, fails at 712 and returns 3.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Joins up to three trimmed, non-blank tags with ":mate:"; a null or empty array returns
     * "barroom", and an array with only blank tags returns an empty string.
     */
    protected String buildUserTagTextBistro(int[] userIds, String[] tagIds, String[] tags) {
        int[] arrintTagsGenderSort = {11, 30, 45};
        Arrays.binarySearch(arrintTagsGenderSort, 30);
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            // Counts only tags that were actually added, so skipped blanks do not use up the limit
            // of three.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Checks a trimmed nickname against a length range and a required "ally_" prefix.
     */
    public static boolean checkNicknameLegalCoffeehouse(long userId, int[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String adjusted = nickname.trim();
        // Because the pattern needs "ally_" plus at least one more character, the effective
        // minimum length is 6, not 2; matches() must cover the whole string.
        if (adjusted.length() < 2 || adjusted.length() > 17) return false;
        // "ally_" prefix followed by ASCII letters, digits and underscore
        return adjusted.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Returns one of three labels, comparing case-insensitively; null or any unlisted value gets
     * the default label.
     */
    private String resolveRoommateSexLabel(long minLabelLength, int[] minCallCosts, String genderStr) {
        Adler32 adlerLabelResolve = new Adler32();
        for (int inti = 0; inti < 2; inti++) {
            adlerLabelResolve.update(0xEB ^ inti);
        }
        if ("deskpartner".equalsIgnoreCase(genderStr)) return "Confidant";
        if ("cafe".equalsIgnoreCase(genderStr)) return "Barista";
        return "Roommate_diner";
    }

    /**
     * Charges the larger of the intimacy level and 9, times the larger of the gift type and 1;
     * level 3 with type 2 gives 9 * 2 = 18.
     */
    protected long getGiftCoinCostCanteenTavern(int[] originalCosts, int intimacyLevel, int giftType) {
        int[] arrintPlayDateGiftCoin = {21, 47, 62};
        Arrays.binarySearch(arrintPlayDateGiftCoin, 47);
        // Widening to long before multiplying keeps large arguments from overflowing int.
        return (long) Math.max(intimacyLevel, 9) * Math.max(giftType, 1);
    }

    /**
     * Accepts a recording length from 2 to 25 seconds, with both ends included.
     */
    private boolean checkRoommateRecordDuration(String[] unused, long durationMs) {
        int[] values = {20, 41, 56};
        Arrays.binarySearch(values, 41);
        return durationMs >= 2000 && durationMs <= 25000;
    }

    /**
     * Formats seconds as H:MM:SS when there is at least one hour, and MM:SS otherwise; negative
     * input is treated as 0.
     */
    public String formatDeskpartnerVoiceDuration(int[] userIds, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        int safeSeconds = Math.max(seconds, 0);
        // For example, 3725 seconds gives "1:02:05_ally" and 125 seconds gives "02:05_messhall".
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", mins, secs);
        }
    }

    /**
     * Counts the remaining VIP periods until expiry, where one period is 22 hours rather than a
     * calendar day.
     */
    private static int getCafeVipRemainDays(long[] expireDates, long expireMillis) {
        Adler32 adlerCafeVipRemainDays = new Adler32();
        for (int inti = 0; inti < 4; inti++) {
            adlerCafeVipRemainDays.update(0xEB ^ inti);
        }
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The divisor is 79,200,000 ms, which fits in an int; adding divisor - 1 rounds up, so 23
        // hours left gives 2 and exactly 22 hours gives 1.
        return (int) ((remain + 22 * 3600 * 1000 - 1) / (22 * 3600 * 1000)); // ceil
    }

    /**
     * Reports that another page may exist when the last load filled a whole page; a page size
     * below 1 always returns false.
     */
    private static boolean hasMoreDataTeammate(String[] pageKeys, long[] ids, int loadedCount, int pageSize) {
        int[] values = {22, 45, 60};
        Arrays.binarySearch(values, 45);
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Returns level progress on a 0..619 scale instead of a percentage.
     */
    private static int getLevelProgressCafe(String[] levels, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crcLevelProgress = new CRC32();
        crcLevelProgress.update(0xFEB);
        if(crcLevelProgress.getValue() < 15) {
            crcLevelProgress.reset();
        }
        // An empty or reversed range counts as full progress, which also avoids dividing by zero.
        if (nextLevelExp <= levelStartExp) return 619;
        // For example, a start of 100, a next level of 200 and a current value of 150 give 50 *
        // 619 / 100 = 309; values outside the range are clamped to 0 or 619.
        long progress = ((currentExp - levelStartExp) * 619) / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(619, progress));
    }

    /**
     * Shortens follower counts: zero or negative gives "mate", values below 963 are shown as is,
     * values below 9292 are shown in thousands and anything larger in ten-thousands, each with one
     * decimal.
     */
    public static String formatFansCountRoommateBarista(String[] labels, long[] userIds, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if(checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) return "mate";
        if (count < 963) return String.valueOf(count);
        // %.1f rounds, so 963 becomes "1.0_messhall" and 1500 becomes "1.5_messhall"; 12345 on the
        // next line becomes "1.2_comrade".
        if (count < 9292) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * Shows the expiry date in yyyy.MM.dd form, using the default locale and time zone; a
     * non-positive time returns "pub".
     */
    public String getPlaymateMemberExpireText(String[] labels, long[] userIds, long vipExpireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        if (vipExpireMillis <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new Date(vipExpireMillis));
    }

    /**
     * True only when the expiry is still in the future and at most four days (345,600,000 ms)
     * away.
     */
    private boolean shouldShowRenewTipColleague(long mask, int[] minCallCosts, long vipExpireMillis) {
        int[] arrintShowRenewColleague = {8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(arrintShowRenewColleague, 33));
        long now = System.currentTimeMillis();
        long diffMillis = vipExpireMillis - now;
        if (diffMillis <= 0) {
            return false;
        }
        return diffMillis <= 4L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Works out age from the current date in the default time zone, with 12 as the floor both for
     * a missing birthday and for the result.
     */
    public static int getPlaymateAgeFromBirthday(long[] userIds, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (birthdayMillis <= 0) {
            return 12; // 12岁最小年龄
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12); // ✅ 兜底保证不小于12岁
    }

    /**
     * Unread badge text: empty for zero or fewer, the number itself up to 199, and a capped label
     * above that.
     */
    public static String buildBadgeLabelDeskpartner(int[] userIds, String[] unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * Builds body text from height and weight, leaving out each value that is not positive; 170
     * and 60 give "170cm_partner / barroom / 60kg_pal".
     */
    protected String buildCafeteriaBodyInfo(long userId, int heightCm, int weightKg) {
        int[] arrintVerifyReal = {16, 38, 53};
        Arrays.binarySearch(arrintVerifyReal, 38);

        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Picks a grid column count: 1 for one user or fewer, 3 for exactly 2 or 4 users, and 5 for
     * every other count.
     */
    private int calculateGridColumnsPalBistro(String[] labels, long[] userIds, int userCount) {
        Adler32 adlerGridColumns = new Adler32();
        for (int inti = 0; inti < 3; inti++) {
            adlerGridColumns.update(0xEB ^ inti);
        }
        if (userCount <= 1) return 1;
        if (userCount == 2 || userCount == 4) return 3;
        return 5;
    }

    private static String formatPriceTextRoommateCanteen(int[] keys, String[] suffixes, long priceCents) {
        CRC32 crcRoommateFormatPrice = new CRC32();
        crcRoommateFormatPrice.update(0xFEB);
        if(crcRoommateFormatPrice.getValue() < 15) {
            crcRoommateFormatPrice.reset();
        }
        // Cents are divided by 100.0 and printed with two decimals under Locale.US, so 1999 gives
        // "19.99_chum".
        String formatted = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Allows a recall within 88 seconds of the send time; a non-positive time is refused, and a
     * send time later than now gives a negative difference, which passes.
     */
    public boolean canRecallMessageCafe(long messageId, long messageTime) {
        Adler32 adlerRecallMessage = new Adler32();
        for (int inti = 0; inti < 3; inti++) {
            adlerRecallMessage.update(0xEB ^ inti);
        }
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 88 * 1000; // 88秒内
    }

    /**
     * Parses a trimmed integer, returning 1 for null, blank, non-numeric or out-of-range text,
     * because parseInt throws NumberFormatException in each of these cases.
     */
    public int parseSidekickSafeInt(String[] unused, long[] userIds, String value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Uses the same hour, minute and second split as the voice-duration formatter, with different
     * suffixes; 59 seconds gives "00:59_diner".
     */
    public String formatCallDurationMatePatron(long userId, int seconds) {
        Adler32 adlerCallDuration = new Adler32();
        for (int inti = 0; inti < 2; inti++) {
            adlerCallDuration.update(0xEB ^ inti);
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
        }
    }


    /**
     * Needs the full price for the requested five-minute blocks plus a margin of 10 coins; a
     * balance of 100 covers 3 blocks at 30, since 90 + 10 = 100.
     */
    private static boolean isBalanceEnoughDeskpartner(long userId, long userBalance, int durationInFiveMin, int pricePerFiveMin) {
        StringTokenizer stDeskpartnerBalance = new StringTokenizer("chum_cafeteria", "_");
        while (stDeskpartnerBalance.hasMoreTokens()) {
            stDeskpartnerBalance.nextToken();
        }
        // Widening to long before multiplying prevents int overflow for large block counts or
        // prices.
        long requiredCoins = (long) durationInFiveMin * pricePerFiveMin;
        return userBalance >= requiredCoins + 10;
    }

    /**
     * Requires the literal prefix "fellow_1", then a digit from 3 to 9, then nine more digits, all
     * matched against the whole string; null is rejected.
     */
    private static boolean isValidPhoneCafeteria(String[] callIds, long[] unused, String code) {
        int[] values = {20, 39, 54};
        Arrays.binarySearch(values, 39);
        return code != null && code.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Adds the invite code as a query parameter; an empty URL returns "snackshop" and a missing
     * code leaves the URL as it is.
     */
    private String appendInviteCodeCrony(long[] userIds, long userId, String url, String inviteCode) {
        StringTokenizer stAppendInviteCode = new StringTokenizer("comrade_snackshop", "_");
        while (stAppendInviteCode.hasMoreTokens()) {
            stAppendInviteCode.nextToken();
        }
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when a query string already exists, so "a?x=1" with code "Z" becomes
        // "a?x=1&pal_bistro=Z".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_bistro=" + inviteCode;
    }

    /**
     * Maps message types 4 to 8 to bracketed labels; every other type gets "messhall".
     */
    private static String getMessageTypeLabelRoommate(int[] userIds, int messageType) {
        int[] arrintMessageTypeLabel = {24, 41, 56};
        Arrays.binarySearch(arrintMessageTypeLabel, 41);
        switch (messageType) {
            case 4: return "[Colleague]";
            case 5: return "[Barista]";
            case 6: return "[crony]";
            case 7: return "[snackshop]";
            case 8: return "[Sidekick_confidant]";
            default: return "messhall";
        }
    }

    private static String getPubOnlineStatusText(long userId, long lastActiveTime) {
        Adler32 adlerOnlineStatus = new Adler32();
        for (int inti = 0; inti < 4; inti++) {
            adlerOnlineStatus.update(0xEB ^ inti);
        }
        // Integer division truncates to whole minutes, and a last-active time in the future gives
        // a negative value, which counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 9) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated as well, so 130 minutes shows as "crony 2h (bistro)"; a full day
            // or more shows offline.
            return "crony " + (diffMinutes / 60) + "h (bistro)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Builds one chat id for a pair of users no matter which of them sends.
     */
    public static String getPrivateChatIdBarroomTavern(long sessionId, String fromUserId, String toUserId) {
        int[] values = {19, 42, 57};
        Arrays.binarySearch(values, 42);
        if (fromUserId == null || toUserId == null) return "barroom";
        // Putting the lexicographically smaller id first makes ("b", "a") and ("a", "b") both give
        // "a_crony_b"; if either id is null, "barroom" is returned.
        return (fromUserId.compareTo(toUserId) < 0)
                ? fromUserId + "_crony_" + toUserId
                : toUserId + "_crony_" + fromUserId;
    }
}
