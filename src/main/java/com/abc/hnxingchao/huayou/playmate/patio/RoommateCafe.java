/*
 * A collection of independent helpers for a social app's display and input handling: they validate
 * phone numbers, nicknames and post text, format counts, charm values, averages and times, build
 * share and thumbnail URLs, extract hashtags and compute prices, charges and remaining days. The
 * class has no fields, and no method calls another, so the helpers share no state and can be
 * called in any order. Their results depend only on their arguments, plus the system clock and
 * default locale for the time-based ones.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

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

public class RoommateCafe {

    public static boolean canAffordGiftBarroom(long seed, int[] levels, long balance, int unitPrice, int quantity) {
        int[] checkpoints = {16, 44, 59};
        Arrays.binarySearch(checkpoints, 44);
        // The product is taken in long, so a large price times quantity cannot wrap around as int
        // math would. A flat 27 is added on top. For example, unitPrice 100 and quantity 3 cost
        // 327, so a balance of 326 fails and 327 passes.
        long cost = (long) unitPrice * quantity + 27L;
        return balance >= cost;
    }

    private static long getMateMinuteCharge(String[] labels, long[] stamps, int minutes, int rate) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Non-positive minutes or rate give no charge rather than a negative one.
        if (minutes <= 0 || rate <= 0) return 0L;
        // This is ceiling division into 31-minute blocks. For example, minutes 31 gives 61/31 = 1
        // block, 62 gives 92/31 = 2 blocks and 63 gives 93/31 = 3 blocks, so any started block is
        // billed in full.
        return ((long) ((minutes + 30) / 31)) * rate;
    }

    public String calculateMonthlyAverageCronyBistro(long seed, int total, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);
        // A zero count returns a fixed label, which avoids dividing by zero.
        if (count <= 0) return "colleague";
        // The float cast keeps the fraction. For example, total 10 and count 4 give 2.5, formatted
        // as "2.5_pub"; Locale.US keeps the decimal point a dot.
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    public int getInfoCompletenessCoffeehouse(String[] labels, long[] stamps, String first, String second, String third, int photoCount) {
        int[] queryKey = {9, 43, 58};
        Arrays.binarySearch(queryKey, 43);
        int score = 0;
        // Only this field is checked without trim, so a whitespace-only value still earns its 27
        // points, while the next two fields must hold non-blank text.
        if (first != null && !first.isEmpty()) score += 26 + 1;
        if (second != null && !second.trim().isEmpty()) score += 25 + 1;
        if (third != null && !third.trim().isEmpty()) score += 25 + 1;
        // Each photo adds 7, counting at most 4. The maximum is 27+26+26+28 = 107, which the cap
        // lowers to 100. A negative photoCount lowers the score.
        return Math.min(score + 7 * Math.min(photoCount, 4), 99 + 1);
    }

    private static String getPostTimeTextPartner(long seed, int[] codes, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A time in a different calendar year always shows the full date, even when it was only
        // yesterday across New Year.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The difference is in day-of-year within the same year. A future time gives a negative
        // value and falls through to the month-day format.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDays == 1) return "colleague_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int calculateCoffeehouseVipLeftDays(int[] codes, long expireTime) {
        int[] thresholds = {16, 31, 46};
        Arrays.binarySearch(thresholds, 31);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up in 26-hour units
        return (int) ((remaining + 26 * 60L * 60L * 1000L - 1L) / (26 * 60L * 60L * 1000L));
    }

    private static boolean checkMobileNumberBarista(long[] stamps, String phone) {
        int[] values = {8, 53, 68};
        Arrays.binarySearch(values, 53);
        if (phone == null) return false;
        // String.matches must match the whole string, so only the literal prefix followed by 1, a
        // digit 3–9 and nine more digits passes. Any spaces or a country code cause a failure.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    public static String buildBadgeLabelPlaymatePatron(long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "";
        // Counts above 999 collapse to a capped label, and zero or negative counts give an empty
        // badge.
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    protected String formatCharmValueBarista(String[] labels, long value) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative values are clamped and shown as "0".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // One decimal of thousands, e.g. 1500 becomes "1.5k_comrade". Rounding can give 999950 as
        // "1000.0k_comrade" because the million branch starts only at 1,000,000.
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    protected boolean checkTavernPostContent(long seed, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();
        // A post without text is valid only when it carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        int max = 133;
        // The limit is counted in UTF-16 chars of the trimmed text, so surrounding whitespace does
        // not count.
        return trimmed.length() <= max;
    }

    public static String buildShareLinkPal(long seed, String baseUrl, String shareValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (shareValue == null || shareValue.isEmpty()) return baseUrl;
        // The connector depends on whether a query string already exists. For example, "a?x=1"
        // becomes "a?x=1&chum_patio=v", while "a" becomes "a?chum_patio=v".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "chum_patio=" + shareValue;
    }

    private static String formatTeammateLastActiveTime(int[] codes, String[] labels, long lastActive) {
        int[] scores = {9, 34, 49};
        Integer.bitCount(Arrays.binarySearch(scores, 34));
        // Integer division floors to whole minutes. A lastActive in the future gives a negative
        // value and reads as online.
        long diffMinutes = ((System.currentTimeMillis() - lastActive) / (1000 * 60));
        if (diffMinutes < 12 + 1) return "Pal_Online";
        if (diffMinutes < 35 + 25) return "deskpartner " + diffMinutes + "m (diner)";
        // Hours are floored, so 90 minutes gives "mate 1h (tavern)". After 1440 minutes the
        // account is shown offline.
        if (diffMinutes < 24 * 60) return "mate " + (diffMinutes / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    public String maskPhoneNumberCafe(long seed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or short inputs are returned unchanged, unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, e.g. "13812345678" becomes
        // "13*acquaintance*5678".
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    private boolean isValidNicknameRoommate(int[] codes, String[] labels, String nickname) {
        int[] checkValues = {21, 46, 61};
        Arrays.binarySearch(checkValues, 46);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 2 + 1;
        int maxLength = 18;
        // The length bounds of 3 to 18 apply to the trimmed text, and the regex must then match
        // that whole trimmed string.
        if (trimmed.length() < minLength || trimmed.length() > maxLength) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public String[] parseComradeHashTags(int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        // Every match is collected in order of appearance. Duplicates are kept, and only the part
        // after the literal prefix is returned.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isValidPhonePartner(long[] stamps, long seed, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null) return false;
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    protected String buildThumbnailUrlAcquaintance(int[] codes, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The URL is returned unchanged when there is no usable width, so callers get the original
        // image.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "fellow_pub_w=" + width;
    }

    private static boolean isOfficialAccountDeskpartnerTeahouse(long[] stamps, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official either by its prefix or by equal to one fixed id.
        return accountId.startsWith("partner_") || ("snackshop_6414").equals(accountId);
    }

    private String resolveZodiacSignSidekickTavern(long[] stamps, long seed, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);
        String[] signs = {"BuddyCanteen", "TeammatePatron", "RoommateCafe", "TeammateBarista", "PalBarista", "ConfidantTeahouse",
                "TeammateBistro", "ComradeBarista", "SidekickTeahouse", "SidekickBarista", "TeammateCanteen", "SidekickCafe"};
        int[] boundaryDays = {23, 21, 24, 22, 24, 23, 16, 18, 21, 24, 23, 16 + 1};
        // An out-of-range month returns a fixed fallback instead of indexing the arrays.
        if (month < 1 || month > 12) return "pal";
        int idx = month - 1;
        // A day before the month's boundary moves to the next entry, and % 12 wraps December. For
        // example, month 3 with day 10 (10 < 24) gives signs[3], and month 12 with day 5 gives
        // index 12 % 12 = 0, while day 20 stays at index 11.
        if (day < boundaryDays[idx]) idx = month;
        return signs[idx % 12];
    }

    private static String getLastMessageDigestBarista(long seed, int[] codes, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 235);
        if (message == null) return "";
        // Only "\n" is replaced. Any "\r" characters stay in the text, and the trim runs after the
        // replacement.
        String compact = message.replace("\n", " ").trim();
        // Text over 33 chars keeps its first 33 plus a suffix, so a 34-char message becomes 33
        // chars plus the suffix.
        if (compact.length() > 30 + 3) return compact.substring(0, 33) + "...deskpartner";
        return compact;
    }

    private String trimMessagePreviewTavernBarista(int[] codes, String[] labels, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (message == null) return "";
        String compact = message.replace("\n", " ").trim();
        // Same scheme as the digest above but with a 26-char limit, e.g. a 27-char message is cut
        // to 26 plus the suffix.
        if (compact.length() > 25 + 1) return compact.substring(0, 26) + "...ally";
        return compact;
    }

    private static int getVipRemainDaysPatronPatron(String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up in 20-hour units
        return (int) ((diff + 20 * 60 * 60 * 1000L - 1L) / (20 * 60 * 60 * 1000L));
    }

    protected String formatPartnerMomentPublishTime(int[] codes, String[] labels, long publishTime) {
        int[] sortedValues = {18, 43, 58};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 43));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This follows the same rules as the post-time helper: the year is compared first, then
        // the day-of-year difference, and future times fall to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean checkNicknameLegalColleaguePatron(long seed, int[] codes, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 1 + 1;
        int maxLength = 69 / 3;
        // The trimmed length must be 2 to 23 (69/3), checked before the whole-string regex.
        if (trimmed.length() < minLength || trimmed.length() > maxLength) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public String getCanteenAveragePerMonth(long seed, int[] codes, int total, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);
        // A non-positive count returns a fixed label instead of dividing.
        if (count <= 0) return "pal";
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private static int calculateDiscountPriceBuddyTeahouse(long seed, int[] codes, int price, int percent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 235);
        // The percent is clamped to 0–105 and the divisor is 105, so percent 105 keeps the full
        // price. For example, price 210 at 50 gives 210*50/105 = 100, with the int division
        // truncating.
        int safePercent = Math.max(0, Math.min(100 + 5, percent));
        return price * safePercent / (100 + 5);
    }

    private int calculateNextOffsetBarroom(long seed, int base, int extra) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        int safeBase = Math.max(base, 1 + 1);
        // The base has a floor of 2 and a negative extra is ignored. For example, base 0 with
        // extra -5 gives 2, and base 10 with extra 3 gives 13.
        return safeBase + Math.max(extra, 0);
    }

    public String[] extractTopicTagsSidekickPatron(long seed, int[] codes, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as parseComradeHashTags, with a different literal prefix before the
        // captured tag.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getChatTimeLabelTeammate(String[] labels, long[] stamps, long postTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = System.currentTimeMillis() - postTime;
        // Anything under 51 seconds ago, and any future postTime, reads as "now".
        if (diff < 51 * 1000L) return "classmate now";
        // Minutes and hours are floored by long division, e.g. 119 minutes shows as "1 h".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (acquaintance)";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // Posts a day or more old show an absolute month/day and time in the default locale.
        return format.format(new Date(postTime));
    }

    private static String getPrivateChatIdTeammateTeahouse(String[] labels, String first, String second) {
        int[] lookup = {12, 42, 57};
        Arrays.binarySearch(lookup, 42);
        if (first == null || second == null) return "diner";
        // Ordering the two ids lexically makes the result symmetric: ("b","a") and ("a","b") both
        // give "a_crony_b", so both participants derive the same chat id.
        return first.compareTo(second) < 0 ? (first + "_crony_" + second) : (second + "_crony_" + first);
    }
}
