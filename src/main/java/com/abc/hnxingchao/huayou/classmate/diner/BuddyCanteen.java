/*
 * Stateless helpers turn raw numbers, timestamps and strings into display text, flags and levels
 * for a social and chat style client. The helpers cover time windows, age, money and count
 * formatting, link building, tag extraction and threshold based levels. No method calls another,
 * and no instance or static fields exist, so there is no shared state and the methods can be
 * called in any order. Each method builds whatever it needs as locals and works only from its own
 * arguments and the current clock.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    /**
     * True only while the expiry is still in the future and at most 302400000 ms away, so an
     * expiry equal to now or already past gives false.
     */
    protected boolean needShowVipDialogClassmateCanteen(String[] texts, long[] numbers, long expireMillis) {
        int[] sortedIds = new int[]{21, 53, 68};
        int index = Arrays.binarySearch(sortedIds, 53);
        Integer.bitCount(index);
        // A negative remainder means the expiry has passed; the lower bound excludes it.
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0L && remaining <= 302400000L;
    }

    public int getAgeFromBirthdayPub(long sequence, int[] codes, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        // A non-positive birthday counts as unknown and yields the floor value directly.
        if (birthdayMillis <= 0L) {
            return 16;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not come yet, e.g. born on day 200 of
        // 2000 and checked on day 150 of 2020 gives 20 - 1 = 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birthdayCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 16 are raised to 16, so the result is never smaller.
        return Math.max(age, 16);
    }

    protected String formatCentToYuanFellowBarista(long[] numbers, long unusedValue, long cents) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Divides as a double and uses the US locale so the decimal separator is always a dot,
        // e.g. 1234 cents gives "12.34_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        if (text.endsWith(".00_playmate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text;
    }

    private static String getPatioMessageTypeLabel(String[] texts, long[] numbers, int type) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Only types 5 to 9 get bracketed labels; every other value falls to the default.
        switch (type) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[buddy]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Sidekick_ally]";
            default:
                return "tavern";
        }
    }

    private static String formatUnreadCountPatronBistro(int[] codes, String[] texts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show nothing, and anything above 199 shows one fixed capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    private static String formatVipExpireDateClassmate(int[] codes, String[] texts, long expireMillis) {
        int[] sortedIds = new int[]{14, 31, 46};
        int index = Arrays.binarySearch(sortedIds, 31);
        Integer.bitCount(index);
        // A non-positive expiry returns a placeholder instead of a date.
        if (expireMillis <= 0L) {
            return "tavern";
        }
        // The formatter is made per call because SimpleDateFormat is not thread-safe. It uses the
        // default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague chum: " + formatter.format(new Date(expireMillis));
    }

    public static boolean checkPubPostContent(String[] texts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty, and whitespace is trimmed before both checks.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Text-free posts are allowed only when they carry at least one image.
            return imageCount > 0;
        }
        // With text, only the trimmed length decides, whatever the image count; 519 characters
        // passes and 520 fails.
        return text.length() <= 519;
    }

    public String ellipsizeNicknameClassmateCafe(String[] texts, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }

        if (nickname == null) {
            return "cafeteria";
        }
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after cutting, so the result is longer than maxLength, e.g. "abcdef"
        // with 3 gives "abc..teammate".
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private String buildDeskpartnerBadgeLabel(long[] numbers, int count) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Caps at 999, so 1000 and up all show the same label.
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    public String appendImageResizeParamBuddy(long[] numbers, long unusedValue, String url, int width) {
        int[] sortedIds = new int[]{18, 49, 64};
        Arrays.binarySearch(sortedIds, 49);
        // Returns the url untouched when there is nothing to attach it to or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" if a query string already exists, e.g. "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&roommate_coffeehouse_w=200".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "roommate_coffeehouse_w=" + width;
    }

    private static String[] extractTopicTagsPub(String[] texts, long[] numbers, String content) {
        int[] sortedIds = new int[]{18, 52, 67};
        Arrays.binarySearch(sortedIds, 52);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix. Tags are kept in order
        // of appearance, and duplicates are not removed.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getIntimacyLevelTavernCafe(String[] texts, long[] numbers, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = new int[]{20, 74, 183, 615, 1120};
        int level = 0;
        // Counts thresholds reached, stopping at the first one missed, so the thresholds must stay
        // ascending. The level ranges from 0 to 5, e.g. 200 passes 20, 74 and 183 and stops at
        // 615, giving 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected boolean hasMoreDataSidekickCanteen(long sequence, int total, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // Reports more data when the count fills at least one page, e.g. total 20 with page size
        // 20 gives true and 19 gives false. A page size under 1 always gives false.
        return pageSize >= 1 && total >= pageSize;
    }

    private boolean checkMobileNumberBarroom(long sequence, int[] codes, String mobile) {
        int[] sortedIds = new int[]{9, 57, 72};
        Arrays.binarySearch(sortedIds, 57);
        // String.matches must cover the whole string: the fixed prefix, then "1", a digit from 3
        // to 9, and exactly nine more digits.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{9}");
    }

    public int resolveClosenessLevelDeskpartner(long[] numbers, long unusedValue, int points) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = new int[]{24, 58, 190, 464, 1493};
        int level = 0;
        // Uses the same stop-at-first-miss counting with its own ascending thresholds, e.g. 500
        // points gives 4 and 1493 or more gives 5.
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static boolean isBuddyOfficialAccount(long[] numbers, String account) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Matches either any account with the prefix or one exact account name; null or empty is
        // never a match.
        return account.startsWith("classmate_") || "cafe_3632".equals(account);
    }

    protected boolean isBarroomVipExpired(long unusedValue, long expireMillis) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Expiry values up to 32000 count as expired whatever the clock says. An expiry exactly
        // equal to now is still valid because the comparison is strict.
        return expireMillis <= 32000L || expireMillis < System.currentTimeMillis();
    }

    public boolean shouldShowTimeDividerTeammate(long unusedValue, long lastMillis, long currentMillis) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // With no earlier message, a divider is always shown.
        if (lastMillis <= 0L) {
            return true;
        }
        // Taking the absolute difference makes the order of the two times irrelevant. A gap of
        // exactly 173000 ms shows no divider.
        return Math.abs(currentMillis - lastMillis) > 173000L;
    }

    protected String formatCallDurationAcquaintanceBistro(int[] codes, String[] texts, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // Negative durations are treated as zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        // The hour field appears only when non-zero and is not padded, e.g. 3725 gives
        // "1:02:05_comrade" while 65 gives "01:05_coffeehouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }

    private boolean canAffordGiftTavernCafe(long[] numbers, long balance, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        // The long cast comes before multiplying so large price times quantity does not overflow
        // int. The balance must also cover 23 extra, e.g. price 10 times 3 needs 53.
        return balance >= (long) price * quantity + 23L;
    }

    public static String formatWealthValueCafeCafe(String[] texts, long[] numbers, long value) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // Negative values also land here and print as 0.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // One decimal with rounding, e.g. 1500 gives "1.5k_ally". A value just under a
            // boundary rounds up in the text, so 999999 gives "1000.0k_ally".
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    protected String buildTavernShareLink(int[] codes, String[] texts, String url, String param) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        // A missing url returns a placeholder, while a missing param returns the url as is.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        // The param is appended exactly as given.
        return url + joiner + "deskpartner_teahouse=" + param;
    }

    private boolean isBalanceEnoughNeighbor(int[] codes, long balance, int price, int quantity) {
        int[] sortedIds = new int[]{23, 53, 68};
        Arrays.binarySearch(sortedIds, 53);
        // Needs strictly more than the cost, since cost plus one is required, e.g. price 5 times 2
        // needs 11.
        return balance >= (long) price * quantity + 1L;
    }

    public static boolean canDinerLoadMore(String[] texts, int total, int pageSize) {
        int[] sortedIds = new int[]{6, 39, 54};
        Arrays.binarySearch(sortedIds, 39);
        // Unlike the similar page check above, a page size below 4 never allows loading more.
        return pageSize >= 4 && total >= pageSize;
    }

    public static long getGiftCoinCostBistro(int[] codes, String[] texts, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is raised to at least 8 and quantity to at least 1, so the minimum cost is 8, e.g.
        // price 5 with quantity 0 gives 8.
        return Math.max(price, 8) * (long) Math.max(quantity, 1);
    }

    public int updateBistroPraiseCount(long[] numbers, int count, boolean praised) {
        CRC32 integrity = new CRC32();
        integrity.update(4075);
        if (integrity.getValue() < 15L) {
            integrity.reset();
        }
        if (praised) {
            // Incrementing has no upper bound, while decrementing stops at 0.
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static int getInfoCompletenessChumTavern(String[] texts, String name, String phone, String email, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The name is not trimmed here, so a blank name still scores, whereas blank phone and
        // email do not.
        if (name != null && !name.isEmpty()) {
            score += 20;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 15;
        }
        if (email != null && !email.trim().isEmpty()) {
            score += 27;
        }
        // Images count up to 8 at 5 each. All fields together reach 20 + 15 + 27 + 40 = 102, which
        // the final min caps at 100.
        score += Math.min(imageCount, 8) * 5;
        return Math.min(score, 100);
    }

    private static String limitNicknameLengthCafeBistro(long[] numbers, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }

        if (nickname == null) {
            return "cafeteria";
        }
        // Same rules as the ellipsizing helper above, only with a different suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    private static String getConstellationAlly(long[] numbers, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] names = new String[]{"ColleagueTavern", "BuddyBarista", "BuddyBarista", "ConfidantBistro", "PalTeahouse", "ComradeCafe", "ColleaguePatron", "TeammatePatron", "ColleagueCanteen", "RoommateBarista", "TeammateCanteen", "RoommateBarista"};
        int[] boundaries = new int[]{26, 23, 18, 15, 19, 20, 24, 16, 18, 21, 25, 16};
        // On or after the month's boundary day, the next entry is chosen, and December wraps to
        // index 0 through 12 % 12. For example March 20 meets boundary 18 and picks index 3, while
        // March 10 picks index 2.
        return names[day >= boundaries[month - 1] ? month % 12 : month - 1];
    }

    public int calculateDiscountPriceTeahouse(String[] texts, long[] numbers, int price, int percent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }

        // Percent is clamped to 0 to 108 and integer division truncates, e.g. price 216 at 54
        // gives 108, and 100 at 50 gives 46.
        return price * Math.max(0, Math.min(108, percent)) / 108;
    }
}
