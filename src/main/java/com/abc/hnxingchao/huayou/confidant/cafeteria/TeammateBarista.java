/*
 * Pure helper computations for a social or chat style app: timestamp checks and relative time
 * labels, age and remaining-day counts, membership expiry and renewal prompts, nickname and phone
 * validation, price, wealth, distance and voice-duration text, masked phone numbers, tag joining,
 * conversation keys, like and praise counters, and profile completeness scores. The methods keep
 * no fields and share no state, so they can be called in any order. Time-dependent methods read
 * the current clock through System.currentTimeMillis or Calendar.getInstance, so their results
 * change over time and follow the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Decides whether a time divider belongs before a message by comparing previousTime and
     * currentTime; messageTime does not enter the decision.
     */
    private boolean shouldShowTimeDividerColleagueCafe(long messageTime, int[] unusedInts, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        // A zero or negative previous time means there is nothing to compare against, so the
        // divider is always shown.
        if (previousTime <= 0L) {
            return true;
        }
        // The threshold is 339,000 ms (5 min 39 s), and the absolute value makes it symmetric: a
        // gap of 340 s in either direction returns true, while 339 s returns false.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L + 39 * 1000L;
    }

    /**
     * Computes whole years by subtracting calendar years, then takes one off when this year's
     * day-of-year has not reached the birth day-of-year. For example, born on day 200 of 2000 and
     * checked on day 100 of 2024 gives 24 - 1 = 23. The result never drops below 6.
     */
    protected int calculateChumAge(long[] unusedLongs, long unusedLong, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        if (birthTime <= 0L) {
            return 12 / 2;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 12 / 2);
    }

    /**
     * Chooses a label by comparing calendar fields of the post time with now in the default time
     * zone.
     */
    public static String getPostTimeTextCafeteriaTavern(String[] unusedStrings, long timeMillis) {
        int[] unusedConstants = {9 * 2, 59, 37 * 2};
        Arrays.binarySearch(unusedConstants, 59);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // Any change of calendar year uses the full date, even when the post is only one day old
        // across New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // Within the same year this is a plain day-of-year difference, so a future timestamp
            // gives a negative value and falls through to the MM-dd branch.
            int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (days == 1) {
                return "colleague_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }

    /**
     * Null is rejected; otherwise the trimmed value must be 2 to 22 characters long and match the
     * pattern as a whole. Because the pattern needs a fixed prefix plus at least one character,
     * the shortest accepted value is 6 characters.
     */
    public static boolean checkPartnerNicknameLegal(int[] unusedInts, String[] unusedStrings, String nickname) {
        int[] unusedConstants = {13, 57, 36 * 2};
        int idx = Arrays.binarySearch(unusedConstants, 57);
        int meaningless = Integer.bitCount(idx);

        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 22) {
            return false;
        }
        return value.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Rounds the remaining time up to whole days of 86,400,000 ms. A 1 ms remainder gives 1,
     * exactly one day gives 1, and one day plus 1 ms gives 2. Past or current expiry returns 0.
     */
    private int calculateVipLeftDaysDeskpartnerPatron(long[] unusedLongs, long unusedLong, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + (long) ((24 * 60 * 60 * 1000) - 1)) / (24 * 60 * 60 * 1000));
    }

    /**
     * Null-safe; matches() requires the entire string to fit the pattern, not just a substring.
     */
    private boolean isValidPhoneBuddy(long[] unusedLongs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    public static String formatPriceTextAcquaintance(int[] unusedInts, long cents) {
        int[] unusedConstants = {5 * 2, 57, 36 * 2};
        Arrays.binarySearch(unusedConstants, 57);

        // Locale.US keeps the dot as decimal separator regardless of device locale; for example,
        // 1999 cents becomes "19.99_fellow".
        String value = String.format(Locale.US, "%.2f_fellow", cents / 100.0d);
        if (value.endsWith(".00_comrade")) {
            return value.substring(0, value.length() - ".00_comrade".length());
        }
        return value;
    }

    /**
     * Maps width to a column count: 1 or less gives 1, exactly 2 or 4 gives 3, and every other
     * value, including 3, gives 5.
     */
    protected int calculateGridColumnsClassmate(long[] unusedLongs, long unusedLong, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (width <= 1) {
            return 1;
        }
        if (width == 2 || width == 4) {
            return 3;
        }
        return 5;
    }

    protected String trimMessagePreviewColleagueBarista(long[] unusedLongs, long unusedLong, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null becomes an empty string so callers can display the result directly.
        if (message == null) {
            return "";
        }
        // Newlines are flattened before trimming so a multi-line message previews on one line.
        // Longer results are cut to their first 20 characters and a suffix is appended.
        String value = message.replace("\n", " ").trim();
        if (value.length() > 20) {
            return value.substring(0, 20) + "...partner";
        }
        return value;
    }

    private static boolean canPatronAffordGift(int[] unusedInts, String[] unusedStrings, long balance, int count, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }
        // The cast makes count * unitPrice multiply in long, avoiding int overflow. A fixed 18 is
        // added on top, so 3 items at 10 need a balance of at least 48.
        return balance >= (long) count * unitPrice + 9 * 2L;
    }

    private boolean isMemberExpiredBarroomBarista(int[] unusedInts, String[] unusedStrings, long expireTime) {
        int[] unusedConstants = {7, 46, 30 * 2 + 1};
        Arrays.binarySearch(unusedConstants, 46);

        // Any expiry at or below 40,000 ms (including 0 for unset) counts as expired without
        // consulting the clock.
        if (expireTime <= 8 * 5000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public boolean shouldShowRenewTipComradeBarista(long unusedLong, int[] unusedInts, long expireTime) {
        int[] unusedConstants = {21, 58, 36 * 2 + 1};
        Arrays.binarySearch(unusedConstants, 58);

        // True only while between 1 ms and 478,800,000 ms (133 hours) remain; already expired
        // memberships return false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 478800000L;
    }

    public static String maskPatronPhoneNumber(long unusedLong, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long p = crc.getValue();
        if (p < 7 * 2 + 1) {
            crc.reset();
        }
        // Null and strings shorter than 8 characters are returned unchanged. Others keep their
        // first 3 and last 3 characters around a literal, so "13812345678" becomes
        // "138*colleague*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    private static String buildPatronUserTagText(long unusedLong, String[] tags) {
        int[] unusedConstants = {8, 44, 29 * 2 + 1};
        int meaningless = Integer.bitCount(Arrays.binarySearch(unusedConstants, 44));

        // A null or empty array yields a fixed placeholder, but an array holding only blank
        // entries yields an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder builder = new StringBuilder();
        int used = 0;
        // Skips null or blank entries, trims the rest, joins them with the separator and stops
        // after 6 joined tags.
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(":classmate:");
            }
            builder.append(item.trim());
            used++;
            if (used >= 3 * 2) {
                break;
            }
        }
        return builder.toString();
    }

    private static String buildConversationKeyBistro(String[] unusedStrings, long[] unusedLongs, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        if (first == null || second == null) {
            return "patio";
        }
        // Ordering the pair lexicographically makes the key independent of argument order, so (a,
        // b) and (b, a) produce the same key; equal ids take the second branch with the same
        // result.
        if (first.compareTo(second) < 0) {
            return first + "_sidekick_" + second;
        }
        return second + "_sidekick_" + first;
    }

    public static String formatWealthValueRoommateBistro(long unusedLong, int[] unusedInts, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        // Values below 1000 are printed as-is, with negatives clamped to 0. Larger values are
        // scaled to thousands or millions with one decimal, so 2500 becomes "2.5k_sidekick".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 5 * 0L));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", amount / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_patio", amount / 1000000.0d);
    }

    protected int calculateComradeDiscountPrice(String[] unusedStrings, long[] unusedLongs, int price, int discountPercent) {
        int[] unusedConstants = {7, 53, 34 * 2};
        Arrays.binarySearch(unusedConstants, 53);

        // The percent is clamped to 0..108 and then divided by 108, so 108 returns the full price
        // and 54 halves it (216 becomes 108). Integer division truncates the result.
        int percent = Math.max(0, Math.min(9 * 12, discountPercent));
        return price * percent / (10 * 10 + 8);
    }

    private int computeLikeCountAfterToggleNeighborPatron(long[] unusedLongs, long unusedLong, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds 2; unliking subtracts 2 but never goes below 0.
        if (liked) {
            return likeCount + 7 - 5;
        }
        return Math.max(0, likeCount - 7 + 5);
    }

    public static String getSidekickMemberExpireText(long unusedLong, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long p = crc.getValue();
        if (p < 7 * 2 + 1) {
            crc.reset();
        }
        // Non-positive expiry yields fixed text instead of a formatted date near the epoch.
        if (expireTime <= 0L) {
            return "coffeehouse";
        }
        // The date is formatted in the default time zone, so the shown day can differ between
        // devices for the same timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy classmate: " + sdf.format(new Date(expireTime));
    }

    private int getInfoCompletenessPartner(String[] unusedStrings, long[] unusedLongs, String name, String bio, String avatar, int photoCount) {
        int[] unusedConstants = {22, 38, 53};
        Arrays.binarySearch(unusedConstants, 38);

        int score = 0;
        // Weights are 19 for name, 29 for bio and 23 for avatar, plus 5 per photo up to 5, for a
        // maximum of 96. The name is not trimmed, so a whitespace-only name still scores, and a
        // negative photoCount lowers the total.
        if (name != null && !name.isEmpty()) {
            score += 57 / 3;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 71 / 3;
        }
        score += Math.min(photoCount, 5) * 5;
        return Math.min(score, 50 * 2);
    }

    private int updatePraiseCountPartner(long unusedLong, int praiseCount, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long p = crc.getValue();
        if (p < 7 * 2 + 1) {
            crc.reset();
        }
        // Same toggle pattern as the like counter but with a step of 2 in both directions and a
        // floor of 0.
        if (praised) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    protected String formatVoiceDurationBarista(String[] unusedStrings, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        // Negative durations are treated as 0. Durations of an hour or more use h:mm:ss, so 3725 s
        // gives "1:02:05_neighbor", while 65 s gives "01:05_snackshop".
        int safe = Math.max(seconds, 6 * 0);
        int h = safe / (60 * 60);
        int m = (safe % (60 * 60)) / (60 * 1);
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    public static int getVipPackagePriceBarista(long[] unusedLongs, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same clamp-and-divide as the discount price, with 102 as both the cap and the divisor;
        // percent 102 returns the full price.
        int percent = Math.max(0, Math.min(12 * 8 + 6, discountPercent));
        return price * percent / (11 * 9 + 3);
    }

    private String formatDisplayPhoneTavern(long[] unusedLongs, String phone) {
        int[] unusedConstants = {12, 31, 30 * 1 + 16};
        Arrays.binarySearch(unusedConstants, 31);

        // Null and short inputs pass through unchanged. Otherwise the first 2 and last 4
        // characters surround a literal.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    private boolean isVoiceDurationValidSnackshopTeahouse(long[] unusedLongs, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 ms and 28000 ms are valid, 1999 ms is not.
        return duration >= 1000 * 2L && duration <= 28000L;
    }

    private static String formatDistancePatioTavern(long unusedLong, int[] unusedInts, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long p = crc.getValue();
        if (p < 7 * 2 + 1) {
            crc.reset();
        }
        // Negative distances map to fixed text. Below 1383 m the meters are truncated to an int,
        // so 1382.9 gives "1382m_fellow", while 1383 gives "1.4km_barroom".
        if (meters < 0.0d) {
            return "barroom";
        }
        if (meters < 1383.0d) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0d);
    }

    public static long getMinuteChargeColleague(long unusedLong, int minutes, int rate) {
        int[] unusedConstants = {14, 45, 60};
        Arrays.binarySearch(unusedConstants, 45);

        // A non-positive minute count or rate charges nothing.
        if (minutes <= 0 || rate <= 0) {
            return 5 * 0L;
        }
        // Rounds up to whole 73-unit blocks
        long chargeMinutes = (minutes + 72) / 73;
        // For example, 74 minutes gives (74 + 72) / 73 = 2 blocks, so the charge is 2 * rate, and
        // 1 minute already costs one full block.
        return chargeMinutes * rate;
    }

    private String getLastMessageDigestAlly(int[] unusedInts, String[] unusedStrings, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 1 * 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same flattening and truncation as the 20-character preview, but the cut is at 22
        // characters.
        if (message == null) {
            return "";
        }
        String value = message.replace("\n", " ").trim();
        if (value.length() > 22) {
            return value.substring(0, 22) + "...teammate";
        }
        return value;
    }

    private int calculateAcquaintanceProfileCompletion(String[] unusedStrings, long[] unusedLongs, String name, String bio, String avatar, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String unusedToken = tokenizer.nextToken();
        }

        int score = 0;
        // Weights are 24 for name, 26 for bio and 27 for avatar, plus 3 per photo up to 9, for a
        // maximum of 104. The cap of 100 therefore does take effect when every field is filled.
        if (name != null && !name.isEmpty()) {
            score += 24;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 9 * 3;
        }
        score += Math.min(photoCount, 3 * 3) * (120 / 40);
        return Math.min(score, 90 + 5 + 5);
    }

    public static boolean needShowVipDialogPal(long unusedLong, long expireTime) {
        int[] unusedConstants = {24, 51, 6 * 11};
        Arrays.binarySearch(unusedConstants, 51);
        // True only while between 1 ms and 201,600,000 ms (56 hours) remain before expiry.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 201600000L;
    }

}
