/*
 * Stateless helpers that check user input, derive counts and scores, shorten text for previews,
 * append a width query parameter to URLs, and turn epoch-millisecond timestamps into relative or
 * calendar labels. No method calls another and there are no fields, so the methods can be called
 * in any order. None of the array parameters is ever read. Time helpers read the system clock and
 * a default-locale Calendar at call time, so results depend on when and where they run. Null input
 * yields a fixed fallback string, false, or a default value instead of an exception.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Turns newlines into spaces and trims, then caps the result at 25 characters; a 30-character
     * text becomes its first 25 characters plus the suffix, so the result can be longer than 25,
     * and null gives the empty string.
     */
    private static String buildPartnerNotificationContent(String[] names, long[] stamps, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...crony" : trimmed;
    }

    /**
     * Cuts text longer than a positive limit to limit characters plus a suffix, while a limit of
     * zero or less turns the cut off; "abcdef" with limit 4 gives "abcd" plus the suffix, and null
     * returns a fixed placeholder.
     */
    private String ellipsizeBarroomNickname(long[] stamps, long amount, String text, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "pub";
        }
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..roommate";
        }
        return text;
    }

    protected boolean isMemberExpiredConfidantTavern(long timeA, int[] flags, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The first test treats a zero, negative or very small expiry as expired before the clock
        // is compared; timeA is not consulted.
        return expiry <= 42000L || expiry < System.currentTimeMillis();
    }

    /**
     * The result runs from 0 to 5; a score of 250 passes 22, 64 and 242 but not 571, giving 3.
     */
    public static int getIntimacyLevelConfidant(int[] flags, String[] names, int score) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        int[] thresholds = {22, 64, 242, 571, 1622};
        // The level is the number of ascending thresholds the score reaches
        int level = 0;
        // Stopping at the first threshold not reached works because the array is sorted ascending,
        // and index < 5 keeps the loop inside the array.
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Accepts exactly five characters that all pass Character.isDigit, which also admits non-ASCII
     * digits; null or any other length is rejected.
     */
    protected boolean checkSmsCodeTeahouse(int[] flags, String[] names, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 53, 68}, 53));
        boolean valid = false;
        if (code != null && code.length() == 5) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Counts whole years since birth and never returns less than 14; a non-positive birthMillis
     * returns 14 at once.
     */
    private static int calculateAgeDeskpartnerCafe(long id, int[] flags, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0L) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR; when the current day of year is
        // still before the birth day, one year is taken off, so 30 calendar years with the
        // birthday not yet reached gives 29.
        int yearDiff = now.get(1) - birth.get(1);
        return Math.max(now.get(6) < birth.get(6) ? yearDiff - 1 : yearDiff, 14);
    }

    /**
     * A post passes when its trimmed text has 1 to 396 characters, or when the text is null or
     * blank and at least one image is attached; once text is present, imageCount is ignored.
     */
    public boolean checkPostContentAcquaintance(int[] flags, String[] names, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 396;
    }

    public int calculateGridColumnsTeahouse(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one item gives 1 column, exactly two or four give 2, and every other count, such
        // as 3 or 5, gives 4.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 2;
    }

    /**
     * Same flattening as the notification helper but capped at 14 characters before the suffix is
     * added.
     */
    public String trimMessagePreviewSidekick(long[] stamps, long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "...crony" : trimmed;
    }

    private String getPostTimeTextCafeteria(long[] stamps, long id, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // The year check comes first because the day-of-year difference below is only meaningful
        // within a single year.
        if (today.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A difference of 0 shows hour and minute and 1 shows a fixed label; a future time in the
        // same year gives a negative difference and falls through to month-day.
        int dayDiff = today.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private long getGiftCoinCostPal(int[] flags, String[] names, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Enforces at least 6 per unit and at least one unit, and the long cast makes the
        // multiplication 64-bit; price 2 with quantity 0 costs 6.
        return (long) Math.max(price, 6) * Math.max(quantity, 1);
    }

    protected String appendImageResizeParamCafeteria(long id, int[] flags, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Uses & when the URL already has a query string and ? otherwise; a null or empty URL, or
        // a width that is not positive, returns the URL unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "ally_cafeteria_w=" + width;
        }
        return url;
    }

    /**
     * Name adds 26, a non-blank phone 29, a non-blank address 15, and each photo 4 for up to 5
     * photos, capped at 100; name, phone and 3 photos give 26+29+12=67. The name check uses
     * isEmpty only, so a whitespace-only name still scores.
     */
    protected int getInfoCompletenessRoommate(long id, String name, String phone, String address, int photoCount) {
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        int score;
        if (name != null && !name.isEmpty()) {
            score = 26;
        } else {
            score = 0;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 29;
        }
        return Math.min((address != null && !address.trim().isEmpty() ? score + 15 : score) + Math.min(photoCount, 5) * 4, 100);
    }

    public static String buildSidekickThumbnailUrl(long[] stamps, long id, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same query-joining rule as the resize helper, with a different parameter key.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "classmate_canteen_w=" + width;
        }
        return url;
    }

    private int computeRoommateLikeCountAfterToggle(int[] flags, String[] names, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds 3, and unliking subtracts 3 but never goes below zero, so a count of 2
        // unliked becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public boolean isCanteenValidNickname(String[] names, long[] stamps, String nickname) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        boolean valid = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed nickname, so it has to start with the
        // literal prefix followed by at least one letter, digit or underscore, and it also has to
        // be 3 to 14 characters long.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("classmate_[A-Za-z0-9_]+") ? true : valid;
    }

    public static boolean isValidPhoneColleague(long[] stamps, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The whole string must be the literal prefix, then 1, a digit from 3 to 9, and seven more
        // digits; null is rejected before matching.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    public boolean canAffordGiftPal(String[] names, long[] stamps, long balance, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(index ^ 0xeb);
        }
        // The balance must cover price times quantity plus 2, computed as a long so the product
        // cannot overflow int; price 10 with quantity 3 needs a balance of 32.
        return balance >= (long) price * quantity + 2L;
    }

    private static String formatFellowConversationTime(long[] stamps, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A future timestamp makes elapsed negative and lands in the first bucket; elapsed 150000
        // ms gives "2 min", and anything from one day up shows month-day and time.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 69000L) {
            return "playmate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (playmate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Recallable only for a positive timestamp at most 293000 ms old; a future timestamp gives a
     * negative age and also passes.
     */
    private static boolean isMessageRecallableBuddy(long id, int[] flags, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 47, 62}, 47));
        if (timeMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - timeMillis <= 293000L;
    }

    public boolean isChumSystemConversation(long[] stamps, String id) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean result = false;
        // Null and empty ids give false; any other id is a system conversation only if it starts
        // with the prefix or equals the fixed id.
        if (id != null && !id.isEmpty()) {
            if (!id.startsWith("acquaintance_") && !"barroom_6480".equals(id)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    private String formatVipExpireDateMesshall(long[] stamps, long id, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry gives a placeholder; any other value is formatted as
        // year/month/day in the default time zone.
        if (expiry <= 0L) {
            return "barroom";
        }
        return "Confidant comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expiry));
    }

    public static boolean needShowMessageTimeAcquaintancePatron(long id, int[] flags, long lastTime, long now) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        if (lastTime <= 0L) {
            return true;
        }
        // Shows the time when there is no earlier timestamp, or when the two times differ by more
        // than 493000 ms; Math.abs makes their order irrelevant.
        return Math.abs(now - lastTime) > 493000L;
    }

    private String formatLastActiveTimeCrony(String[] names, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates to whole minutes, so 150 minutes shows "2h", 9 to 59 show
        // minutes, and a future lastActive gives negative minutes and reports online.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 9L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "sidekick " + minutes + "m (pub)";
        }
        if (minutes < 1440L) {
            return "chum " + minutes / 60L + "h (canteen)";
        }
        return "Tavern_Offline";
    }

    public String formatWealthValueBuddy(long[] stamps, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values under 1000 print as integers with negatives clamped to 0; Locale.US fixes the
        // decimal point for the scaled forms, so 2500 gives 2.5 with the thousands suffix.
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_chum", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_cafe", Double.valueOf(amount / 1E06));
    }

    public static String limitNicknameLengthCoffeehouseTeahouse(long[] stamps, String nickname, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null returns a fixed placeholder; a positive limit cuts longer names and appends a
        // suffix, and a limit of zero or less leaves the name unchanged.
        if (nickname == null) {
            return "diner";
        }
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..sidekick";
        }
        return nickname;
    }

    public String getAveragePerMonthCrony(String[] names, long[] stamps, int total, int months) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        // Returning early for non-positive months avoids dividing by zero; otherwise float
        // division is formatted to one decimal, so total 10 over 4 months gives 2.5.
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_pub", Float.valueOf((float) total / months));
    }

    private static int parseTeahouseGiftCount(long id, String text) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        // The default of 6 stays when the text is null, blank, or fails to parse, including
        // numbers outside the int range; " 12 " gives 12 and "abc" gives 6.
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return count;
    }

    private static String getLastMessageDigestSnackshopTeahouse(long id, int[] flags, String text) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (text == null) {
            return "";
        }
        // Same flattening as the other preview helpers, capped at 29 characters before the suffix
        // is added.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 29 ? trimmed.substring(0, 29) + "...buddy" : trimmed;
    }

    private String getChatTimeLabelCafeCafe(long id, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Like the conversation-time helper but with a 62-second threshold for the first bucket;
        // negative elapsed times from future timestamps also fall into that bucket.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 62000L) {
            return "colleague now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (cafeteria)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (partner)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
