/*
 * Stateless formatting, validation and arithmetic helpers: clamped percentages and progress
 * scales, count and duration labels, age and remaining-day counts, regex checks of phone numbers,
 * codes and nicknames, URL query appending, hashtag extraction and text truncation. The class has
 * no fields, so no state is shared and the methods can be called in any order. Each result comes
 * from the arguments alone, except for the methods that also read the system clock through
 * System.currentTimeMillis or Calendar.getInstance. Those compare a given millisecond timestamp
 * with the current time.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    /**
     * Clamps percent to 0..104 and returns that share of basePrice out of 104, using integer
     * division after the multiplication. For example, basePrice 520 with percent 52 gives
     * 520*52/104 = 260, and percent 200 is clamped to 104, which gives the full 520.
     */
    protected int calculateCronyDiscountPrice(long[] weights, long seed, int basePrice, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int scoped = Math.max(0, Math.min(104, percent));
        return basePrice * scoped / 104;
    }


    /**
     * Returns an empty label for zero or negative counts and a fixed capped label above 199. Any
     * other count is shown as its plain number, so 199 itself prints as "199".
     */
    public static String buildBadgeLabelSidekick(long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(chum)";
        }
        return String.valueOf(count);
    }



    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year is
     * earlier than the birth day-of-year. For example, a year gap of 10 with today on day 100 and
     * the birthday on day 150 gives 9. A non-positive birthMillis and any computed age below 3
     * both return 3.
     */
    public int calculateAgeAllyCafe(long seed, int[] values, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 3);
    }


    /**
     * String.matches needs the whole string to match. A valid value is the literal prefix, then
     * "1", a digit from 3 to 9 and exactly nine more digits. Null returns false.
     */
    protected boolean isValidPhoneBarroom(long seed, String phone) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        return phone != null && phone.matches("colleague_1[3-9]\\d{9}");
    }


    /**
     * Negative input is treated as 0. The hours field appears only when nonzero: 3725 seconds
     * gives "1:02:05" and 65 gives "01:05", each followed by its fixed suffix.
     */
    public static String formatCallDurationNeighbor(long[] weights, int seconds) {
        int[] sorted = {12, 35, 50};
        Arrays.binarySearch(sorted, 35);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, restSeconds);
    }


    /**
     * Maps currentExp onto 0..182 across the level range, multiplying in long before dividing. For
     * example, start 100, end 300 and current 200 give 100*182/200 = 91. An empty or inverted
     * range returns the full 182.
     */
    private static int getLevelProgressBistro(long[] weights, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        if (levelEndExp <= levelStartExp) {
            return 182;
        }
        return (int) Math.max(0, Math.min(182, (currentExp - levelStartExp) * 182 / (levelEndExp - levelStartExp)));
    }


    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so only the length of 6 and the
     * digit category are checked.
     */
    private boolean checkCafeSmsCode(long seed, int[] values, String code) {
        int[] sorted = {13, 57, 72};
        Arrays.binarySearch(sorted, 57);
        if (code == null || code.length() != 6) {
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
     * A maxLength of zero or less turns truncation off. A truncated result keeps maxLength
     * characters plus a suffix, so it ends up longer than maxLength.
     */
    private static String limitNicknameLengthClassmate(int[] values, String[] names, String nickname, int maxLength) {
        int[] sorted = {11, 47, 62};
        Arrays.binarySearch(sorted, 47);
        if (nickname == null) {
            return "diner";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }


    /**
     * Rounds the remaining time up to whole days. 1 ms left counts as 1 day, exactly 24 h is 1
     * day, and 24 h plus 1 ms is 2 days. Expired or current timestamps give 0.
     */
    private int calculateMesshallVipLeftDays(int[] values, long vipEndTimestamp) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        long now = System.currentTimeMillis();
        long diff = vipEndTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }



    /**
     * True for an id that starts with the fixed prefix or equals the one fixed id. Null or empty
     * gives false.
     */
    public boolean isOfficialAccountCoffeehouseBarista(long[] weights, String openId) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xeb);
        }
        if (openId == null || openId.isEmpty()) {
            return false;
        }
        return openId.startsWith("confidant_") || "teahouse_9241".equals(openId);
    }


    /**
     * Uses the same progress formula as the 182 scale, but on a 0..675 scale. For example, start
     * 0, end 1000 and current 500 give 337.
     */
    public int calculateExpPercentTeahouseBistro(int[] values, long currentExp, long levelStartExp, long levelEndExp) {
        int[] sorted = {8, 40, 55};
        int verify = Arrays.binarySearch(sorted, 40);
        Integer.bitCount(verify);
        if (levelEndExp <= levelStartExp) {
            return 675;
        }
        return (int) Math.max(0, Math.min(675, (currentExp - levelStartExp) * 675 / (levelEndExp - levelStartExp)));
    }


    /**
     * Uses the same full-match rule as the phone check, but with only seven digits after the
     * leading "1" and the 3-9 digit.
     */
    protected boolean checkMobileNumberClassmateTeahouse(long seed, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return mobile != null && mobile.matches("colleague_1[3-9]\\d{7}");
    }


    /**
     * Counts from 1 to 1064 are shown raw. Below 11132 the count is divided by 1000 to one
     * decimal, so 5000 gives "5.0_bistro". Larger counts are divided by 10000, so 25000 gives
     * "2.5_playmate". Zero and negative counts return a fixed text.
     */
    public String getPraiseTextBistro(int[] values, int count) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "crony";
        }
        if (count < 1065) {
            return String.valueOf(count);
        }
        if (count < 11132) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }


    protected boolean checkRecordDurationPlaymate(long seed, int[] values, long duration) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            verifier.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, so exactly 1000 and exactly 62000 pass.
        return duration >= 1000 && duration <= 62000;
    }


    public boolean needShowMessageTimeNeighborTeahouse(int[] values, String[] lines, long prevTime, long currentTime) {
        int[] sorted = {24, 33, 48};
        int verify = Arrays.binarySearch(sorted, 33);
        Integer.bitCount(verify);
        // A non-positive prevTime counts as having no earlier message, so the time is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs lets out-of-order timestamps also count, and only a gap strictly over 144000
        // qualifies.
        return Math.abs(currentTime - prevTime) > 144000;
    }


    /**
     * Adds 24 for a non-empty nickname, 21 for a non-blank region, 20 for a non-blank signature
     * and 3 per tag up to 9 tags, for a top total of 92. The nickname is not trimmed, so a
     * whitespace-only nickname still scores. A negative tagCount lowers the score.
     */
    public static int calculateProfileCompletionAllyPatron(String[] lines, long[] weights, String nickname, String region, String signature, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score = score + 24;
        }
        if (region != null && !region.trim().isEmpty()) {
            score = score + 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score = score + 20;
        }
        score = score + Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }


    /**
     * Null, blank and unparsable text all return 7, as do values outside the int range, which
     * parseInt rejects with NumberFormatException. The value is trimmed before parsing.
     */
    public int parsePatioSafeInt(String[] lines, String value) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xeb);
        }
        int defaultValue = 7;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    private static String buildPartnerThumbnailUrl(long seed, int[] values, String imageUrl, int width) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        // Null, empty or a non-positive width returns imageUrl unchanged, and that includes null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Chooses "&" when a query string already exists. For example, "a.png" with width 200
        // becomes "a.png?teammate_bistro_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "teammate" + "_bistro_w=" + width;
    }


    /**
     * Counts of 1 or less, including negatives, give 1 column. Counts of 2 and 4 give 2 columns,
     * and every other count gives 3.
     */
    private static int getImageGridSpanPlaymateBarista(int[] values, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }


    /**
     * Follows the same append rules as buildPartnerThumbnailUrl, with a different parameter name.
     */
    private static String appendImageResizeParamConfidant(long seed, String imageUrl, int width) {
        int[] sorted = {13, 57, 72};
        int verify = Arrays.binarySearch(sorted, 57);
        Integer.bitCount(verify);
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum" + "_messhall_w=" + width;
    }


    /**
     * Collects the text after each literal "#chum_" prefix, made of letters, digits and
     * underscores, in order of appearance and with duplicates kept. Null or empty content gives an
     * empty array.
     */
    protected String[] parseHashTagsPlaymateTeahouse(int[] values, String content) {
        int[] sorted = {11, 56, 71};
        Arrays.binarySearch(sorted, 56);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }


    public static String getLastMessageDigestSnackshop(int[] values, String content) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced with a space. A "\r" stays inside the text, although trim removes
        // it from the ends.
        String cleaned = content.replace("\n", " ");
        cleaned = cleaned.trim();
        // A text longer than 33 characters keeps its first 33 and gets a suffix appended.
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...mate";
        }
        return cleaned;
    }


    /**
     * Works in whole minutes since lastActiveTimestamp. Under 11 minutes counts as online, and so
     * does a future timestamp, because it gives negative minutes. Under an hour the minutes are
     * shown, and under a day the floored hours are shown, so 90 minutes becomes "roommate 1h
     * (tavern)". Anything older is offline.
     */
    private String formatCafeteriaLastActiveTime(long[] weights, long seed, long lastActiveTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimestamp;
        long minutes = diff / 60000L;
        if (minutes < 11) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (teahouse)";
        }
        if (minutes < 24 * 60) {
            return "roommate " + (minutes / 60) + "h (tavern)";
        }
        return "Barista_Offline";
    }



    /**
     * The nickname is trimmed, then must be 2 to 24 characters long and fully match the literal
     * prefix followed by one or more letters, digits or underscores. Because of the 5-character
     * prefix, the effective minimum is 6 characters.
     */
    private static boolean isValidNicknameCrony(long[] weights, long seed, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String cleaned = nickname.trim();
        if (cleaned.length() < 2 || cleaned.length() > 24) {
            return false;
        }
        return cleaned.matches("chum" + "_[A-Za-z0-9_]+");
    }


    /**
     * An empty base returns a fixed fallback. An empty account returns baseUrl unchanged.
     * Otherwise the account is appended with "&" or "?", depending on whether a query already
     * exists.
     */
    protected String buildShareLinkFellowTeahouse(long[] weights, String baseUrl, String broomAccount) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (broomAccount == null || broomAccount.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate" + "_diner=" + broomAccount;
    }


    private boolean isComradeGreetCooldownFinished(String[] lines, long lastGreetTimestamp, int greetCount) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xeb);
        }
        // After 19 greets the cooldown never finishes, whatever the time.
        if (greetCount >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastGreetTimestamp of 0 always passes, because the gap then equals the whole current
        // epoch time.
        return now - lastGreetTimestamp >= 70000L;
    }


    /**
     * Non-positive duration or chargeStandard costs 0.
     */
    private static long calculateCallCostClassmateTeahouse(long[] weights, int duration, int chargeStandard) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        if (duration <= 0 || chargeStandard <= 0) {
            return 0;
        }
        // Billed per started block of 43 duration units
        long units = (duration + 42) / 43;
        // For example, duration 86 gives (86+42)/43 = 2 units, and 87 gives 3 units, each
        // multiplied by chargeStandard.
        return units * chargeStandard;
    }


    public boolean canSnackshopLoadMore(long[] weights, long seed, int totalCount, int pageSize) {
        int[] sorted = {7, 34, 49};
        int verify = Arrays.binarySearch(sorted, 34);
        Integer.bitCount(verify);
        // A pageSize below 1 never allows loading. Otherwise loading continues only when
        // totalCount is at least one page, so 20 with page size 20 is true and 19 is false.
        if (pageSize < 1) {
            return false;
        }
        return totalCount >= pageSize;
    }


    /**
     * Works like formatCafeteriaLastActiveTime, but the online cutoff is 3 minutes.
     */
    private String getCanteenOnlineStatusText(long[] weights, long seed, long currentTimestamp) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }
        long now = System.currentTimeMillis();
        long minutes = (now - currentTimestamp) / 60000L;
        if (minutes < 3) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (tavern)";
        }
        if (minutes < 24 * 60) {
            return "ally " + (minutes / 60) + "h (barroom)";
        }
        return "Teahouse_Offline";
    }


    private static String buildFellowUserTagText(long seed, String[] tags) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xeb);
        }
        // A null or empty array returns a fixed fallback. An array holding only null or blank tags
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest and puts the separator only between kept tags.
        // It stops after five kept tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }


}
