/*
 * Formatting, validation and small arithmetic helpers for display text, counters, prices and time
 * spans. Each method works only on its own arguments and, for the time-based ones, the current
 * system clock or a default-zone Calendar. The class has no fields, so no state is shared and the
 * methods can be called in any order. Bad numeric input is clamped rather than thrown, and several
 * text helpers return fixed fallback strings for null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Accepts exactly four characters that each pass Character.isDigit, and returns false for null
     * or any other length. isDigit also accepts non-ASCII Unicode digits, so those pass as well.
     */
    protected boolean isValidVerifyCodeClassmateBistro(int[] state, String code) {
        int[] probe = new int[]{18, 34, 49};
        int index = Arrays.binarySearch(probe, 34);
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A zero or negative denominator returns the fallback before dividing. Otherwise the division
     * is done in float and formatted with one decimal in US locale, so 7 over 2 gives
     * "3.5_tavern".
     */
    public static String calculateMonthlyAverageConfidantPatron(long unused, int numerator, int denominator) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (denominator <= 0) {
            return "buddy";
        }
        return String.format(java.util.Locale.US, "%.1f_tavern", (float) numerator / denominator);
    }

    /**
     * Non-positive levels map to an empty string and 1 and 2 map to fixed names. Any higher level
     * appends its number to a prefix, so 5 gives "TEAHOUSE_5".
     */
    public String getVipLevelNameTeahouse(int[] state, int level) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "COMRADE";
        } else if (level == 2) {
            return "BUDDY_CAFE";
        } else {
            return "TEAHOUSE_" + level;
        }
    }

    /**
     * Trims before parsing, so " 42 " yields 42. Null, blank or unparsable text such as "4x", or a
     * value beyond int range, yields 2, and callers cannot tell that default from a real 2.
     */
    public int parseSafeIntChum(long[] state, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * A missing URL returns a fixed fallback and a missing code returns the URL unchanged. The
     * code is appended without encoding.
     */
    protected String appendInviteCodeSidekick(long friendMessageId, String currentUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50}, 35));
        if (currentUrl == null || currentUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return currentUrl;
        }
        // Picks the separator by whether a query string already exists, so "a?x=1" with code "Q"
        // becomes "a?x=1&confidant_patio=Q".
        String separator = currentUrl.contains("?") ? "&" : "?";
        return currentUrl + separator + "confidant_patio=" + inviteCode;
    }

    /**
     * Each factor is floored at 1, so a zero or negative price or quantity counts as 1: price 0
     * and quantity 5 gives 5.
     */
    protected long calculateGiftTotalCanteen(String[] giftNames, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 55, 70}, 55));
        int unit = Math.max(quantity, 1);
        int count = Math.max(unitPrice, 1);
        // Widening to long before multiplying keeps large products such as 100000 times 100000
        // from wrapping in int.
        return (long) unit * count;
    }

    public static String trimMessagePreviewColleagueCanteen(long[] state, String content) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before measuring. A 30-character result
        // keeps its first 24 characters plus the suffix, while 24 or fewer are returned whole.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 24) {
            return text;
        }
        return text.substring(0, 24) + "...roommate";
    }

    /**
     * Works the same way as the monthly average above, so a total of 10 over 4 months gives
     * "2.5_patio".
     */
    public static String getAveragePerMonthBuddyTeahouse(long[] state, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (months <= 0) {
            return "roommate";
        }
        return String.format(java.util.Locale.US, "%.1f_patio", (float) total / months);
    }

    protected int calculateVipLeftDaysNeighborBistro(String[] state, long[] state2, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 49, 64}, 49));
        // A past or current expiry gives a non-positive difference and returns 0. A remainder of 1
        // ms gives 1 period, exactly one period gives 1, and one period plus 1 ms gives 2.
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long periodMs = 90000000L;
        // Rounds the remaining time up to whole periods
        return (int) ((diff + periodMs - 1) / periodMs);
    }

    private boolean checkMobileNumberColleague(long friendGiftId, String mobile) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (mobile == null) {
            return false;
        }
        // String.matches anchors at both ends, so the whole string must fit the pattern and no
        // extra characters are allowed.
        return mobile.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Maps current's position in [min, max] onto 0..971 with integer division, clamping to that
     * range. With min 0, max 200 and current 100, the result is 97100 / 200 = 485. An empty or
     * inverted range returns the top value.
     */
    public static int calculateExpPercentSidekickBarista(String[] state, long[] state2, long current, long min, long max) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (max <= min) {
            return 971;
        }
        long percent = (current - min) * 971 / (max - min);
        if (percent < 0L) {
            return 0;
        } else if (percent > 971) {
            return 971;
        }
        return (int) percent;
    }

    public static boolean isBuddyOfficialAccount(long[] state, String accountId) {
        int[] probe = new int[]{5, 34, 49};
        int index = Arrays.binarySearch(probe, 34);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // True for any id with the given prefix or equal to the single fixed id; null and empty
        // ids are rejected above.
        if (accountId.startsWith("partner_") || "patio_9805".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Uses tiers: non-positive counts give the fallback and counts below 1163 are shown plainly.
     * Counts below 8347 are shown in thousands, so 2500 gives "2.5_canteen", and larger counts in
     * ten-thousands, so 12000 gives "1.2_chum".
     */
    protected String formatColleagueCommentCount(int[] state, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 47, 62}, 47));
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1163) {
            return String.valueOf(count);
        }
        if (count < 8347) {
            return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000.0f);
    }

    private String buildPubBadgeLabel(int[] state, int count) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero or negative counts give an empty label, 1 to 99 are shown as the number, and
        // anything above 99 collapses to the capped label.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(acquaintance)";
        } else {
            return String.valueOf(count);
        }
    }

    private String getOnlineStatusTextPlaymateBistro(int[] state, String[] state2, long lastSeenAt) {
        int[] probe = new int[]{19, 36, 51};
        int index = Arrays.binarySearch(probe, 36);
        // Uses whole elapsed minutes, truncated. Under 10 reads as online, under 60 shows minutes,
        // and under a day shows hours, so 150 minutes gives "2h". A lastSeenAt in the future makes
        // the gap negative and also reads as online.
        long gap = System.currentTimeMillis() - lastSeenAt;
        long minutes = gap / 60000;

        if (minutes < 10) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (pub)";
        } else {
            return "Barista_Offline";
        }
    }

    public static int calculateDiscountPriceBarroom(long friendId, int[] state, int originalPrice, int discountPercent) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        // Clamps the percent to 0..96 and then scales in int arithmetic, multiplying before
        // dividing, so 200 at 48 gives 100.
        int percent = Math.max(0, Math.min(96, discountPercent));
        return originalPrice * percent / 96;
    }

    protected String formatPriceTextMate(int[] state, String[] state2, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Dividing by 100.0 in double lets %.2f round to cents for display, so 1999 gives
        // "19.99_roommate".
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_roommate", yuan);
        if (formatted.endsWith(".00_confidant")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    private static boolean isValidPhoneRoommate(long[] state, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // Needs a full-string match, the same as the mobile check, and null is false.
        return phone.matches("ally_1[3-9]\\d{7}");
    }

    private static String formatDistancePalBarista(long unused, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // Negative distances return the fallback. Below 667 the distance is truncated to whole
        // metres, so 450.9 gives "450m_deskpartner", and above that it becomes kilometres with one
        // decimal, so 1500 gives "1.5km_barroom".
        if (distance < 0) {
            return "cafe";
        }
        if (distance < 667) {
            return (int) distance + "m_deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    public static long getGiftCoinCostCoffeehouse(long companionGiftId, int[] state, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 57, 72}, 57));
        // Price is floored at 3 and quantity at 1 before a long multiply, so price 1 and quantity
        // 4 costs 12.
        return (long) Math.max(unitPrice, 3) * Math.max(quantity, 1);
    }

    public static int getInfoCompletenessConfidantTavern(long[] state, String nickname, String avatarUrl, String bio, int level) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The nickname adds 16 if it is non-empty, untrimmed, so whitespace alone counts. Avatar
        // adds 21 and bio adds 24 if they are non-blank after trim, and each level up to 9 adds 4.
        // With everything set and level 9 the score is 97. Only the upper bound is clamped, so a
        // negative level lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 16;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }
        score += Math.min(level, 9) * 4;
        return Math.min(score, 100);
    }

    public boolean needShowVipDialogConfidant(long[] state, long expireAt) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = expireAt - System.currentTimeMillis();
        // True only while the expiry is still ahead and within the fixed window. An expiry of now
        // or earlier gives false.
        return remain > 0 && remain <= 608400000L;
    }

    /**
     * Joins at most two trimmed, non-blank tags, so {" a", "", "b", "c"} gives "a:colleague:b". A
     * null or empty array returns the fallback, but an array of only blank tags returns an empty
     * string.
     */
    public static String buildNeighborUserTagText(long friendMessageId, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    public String getLastMessageDigestCronyTeahouse(int[] state, String content) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Same cleanup as the message preview but cut at 11 characters.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 11) {
            return text;
        }
        return text.substring(0, 11) + "...confidant";
    }

    public static boolean isValidNicknamePatio(long friendId, int[] state, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Trims, then requires a length of 3 to 16 and a full match of the pattern, so the trimmed
        // value must begin with the fixed prefix.
        String value = nickname.trim();
        return value.length() >= 3 && value.length() <= 16 && value.matches("mate_[A-Za-z0-9_]+");
    }

    public static int updateFellowPraiseCount(long friendId, int old, boolean liked) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A like adds one, and an unlike subtracts one but never goes below zero.
        if (liked) {
            return old + 1;
        }
        return Math.max(0, old - 1);
    }

    protected String formatVoiceDurationMesshallPatron(long friendMessageId, int[] state, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));
        // Negative input is treated as 0. Hours appear only when present, so 3725 gives
        // "1:02:05_mate" and 65 gives "01:05_diner".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, sec);
    }

    private boolean isGreetCooldownFinishedCafe(int[] state, long lastActionAt, int retryCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        // Eight or more retries block regardless of elapsed time. Otherwise the result is true
        // once at least six seconds have passed since lastActionAt.
        if (retryCount >= 8) {
            return false;
        }
        long cooldown = 6L * 1000;
        return System.currentTimeMillis() - lastActionAt >= cooldown;
    }

    private static int computeLikeCountAfterToggleTeahouseBarista(String[] state, long[] state2, int current, boolean liked) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Like the praise counter but steps by two, still floored at zero.
        if (liked) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }

    private int getClassmateAgeFromBirthday(int[] state, String[] state2, long birthdayMillis) {
        int[] probe = new int[]{9, 49, 64};
        int index = Arrays.binarySearch(probe, 49);
        // A non-positive timestamp returns the floor value 7 directly.
        if (birthdayMillis <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Takes the year difference in the default time zone and subtracts one if today's
        // day-of-year is before the birthday's. The result is then floored at 7.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }
}
