/*
 * A stateless set of helpers that turn raw values into display text or yes/no checks. The values
 * cover timestamps, phone numbers, post content, prices, levels, ages and durations. The
 * relative-time and age methods read the current clock and the default `Calendar` time zone, so
 * their results change with when and where they run. No method reads or writes any field, and no
 * call depends on another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Compares the send time against now. A different calendar year gives "yyyy-MM-dd". The same
     * day of year gives "HH:mm", and exactly one day earlier gives a fixed label; anything else
     * gives "MM-dd". For example, today as day 100 and a send on day 99 returns "colleague_prev".
     * A future time in the same year makes diffDays negative and falls through to "MM-dd".
     */
    public static String formatNeighborMomentPublishTime(String[] tags, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar sendCalendar = Calendar.getInstance();
        sendCalendar.setTimeInMillis(timeMillis);

        if (calendar.get(Calendar.YEAR) != sendCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(sendCalendar.getTime());
        }

        int diffDays = calendar.get(Calendar.DAY_OF_YEAR) - sendCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sendCalendar.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(sendCalendar.getTime());
    }

    /**
     * The result depends only on durationMs, which must lie between 1000 and 25000 inclusive.
     */
    protected boolean checkRecordDurationDeskpartnerCafe(long[] samples, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMs >= 1000 && durationMs <= 25000;
    }

    /**
     * Null values and values shorter than 8 characters come back unchanged. Longer values keep
     * their first 3 and last 3 characters, so "13812345678" becomes "138*comrade*678".
     */
    protected String formatDisplayPhoneCoffeehouseBarista(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * Null content counts as empty. Blank content passes only when at least one image is attached;
     * otherwise the trimmed text may be at most 307 characters.
     */
    public static boolean isMomentContentValidFellowTeahouse(String[] tags, long[] ids, String content, int imageCount) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 307;
    }

    /**
     * Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and every
     * higher level gets "BISTRO_" plus its number.
     */
    public String getVipLevelNameBarista(long[] ids, long points, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COMRADE_BISTRO";
        }
        return "BISTRO_" + level;
    }

    /**
     * Minutes are truncated by integer division, so 90 minutes gives "deskpartner 1h (patio)". A
     * future lastActiveMillis gives a negative difference and counts as online. The thresholds are
     * 12 minutes, 60 minutes and 24 hours.
     */
    private String formatRoommateLastActiveTime(String[] tags, long[] values, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / (1000 * 60);
        if (diffMinutes < 12) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (pub)";
        }
        if (diffMinutes < 24 * 60) {
            return "deskpartner " + (diffMinutes / 60) + "h (patio)";
        }
        return "Canteen_Offline";
    }

    /**
     * A null or empty array gives "teahouse". Otherwise the first two non-blank tags are trimmed
     * and joined with ":playmate:", so {" a ", null, "b", "c"} gives "a:playmate:b". An array
     * holding only blank tags gives an empty string.
     */
    private static String buildPalUserTagText(long[] ids, String[] tags) {
        Arrays.binarySearch(new int[]{9, 57, 72}, 57);
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * More data is assumed whenever the last load filled a whole page; total is not consulted. A
     * pageSize below 1 always gives false.
     */
    private boolean hasMoreDataSnackshop(long total, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        return pageSize >= 1 && loaded >= pageSize;
    }

    /**
     * Counts of zero or less show no badge, and anything above 199 is capped to a fixed label.
     */
    private static String getUnreadBadgeTextComradeTeahouse(int[] counts, String[] tags, int unread) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 31, 46}, 31));
        if (unread <= 0) {
            return "";
        }
        if (unread > 199) {
            return "199+(partner)";
        }
        return String.valueOf(unread);
    }

    /**
     * This needs at least 9 characters, keeping the first 3 and last 4. For example, "13812345678"
     * becomes "138*neighbor*5678".
     */
    public String maskClassmatePhoneNumber(int[] counts, String[] tags, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text longer than
     * 12 characters is cut to 12 and given a suffix.
     */
    public String buildCafeteriaNotificationContent(int[] counts, String[] tags, String content) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 12 ? trimmed.substring(0, 12) + "...chum" : trimmed;
    }

    /**
     * A count of zero or less returns a fixed string and avoids division by zero. Float division
     * with Locale.US keeps a dot separator, so total 7 and count 2 give "3.5_canteen".
     */
    public String calculateCanteenMonthlyAverage(long[] ids, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "comrade";
        }
        return String.format(Locale.US, "%.1f_canteen", (float) total / count);
    }

    /**
     * Age is the difference in years, minus one when today's day of year comes before the
     * birthday's. Non-positive millis and results under 11 both yield 11.
     */
    public int getAgeFromBirthdayCanteenCanteen(int[] counts, String[] tags, long birthdayMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 57, 72}, 57));
        if (birthdayMillis <= 0) {
            return 11;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * Cents are divided as a double and printed with two decimals, so 1999 gives
     * "19.99_colleague".
     */
    public String formatTeammatePriceText(int[] counts, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String text = String.format(Locale.US, "%.2f_colleague", priceCents / 100.0);
        return text.endsWith(".00_pal") ? text.substring(0, text.length() - 7) : text;
    }

    /**
     * Price times quantity is computed in long to avoid int overflow, and the balance must also
     * cover 17 more. For example, price 50 and quantity 3 need a balance of at least 167.
     */
    public boolean isBalanceEnoughMesshallPatron(long[] ids, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) price * (long) quantity + 17;
    }

    /**
     * String.matches requires the whole string to fit the pattern, and null is rejected first.
     */
    private boolean checkMobileNumberDeskpartnerBistro(long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    /**
     * The percent is clamped to 0..92 and the result is price * percent / 92 with integer
     * truncation. For example, price 1000 at 46 gives 500, and any percent of 92 or more returns
     * the full price.
     */
    private static int calculateChumDiscountPrice(int[] counts, String[] tags, int price, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        return price * Math.max(0, Math.min(92, discountPercent)) / 92;
    }

    /**
     * Codes 2 to 6 map to bracketed labels, and every other code, including negatives, gives
     * "snackshop".
     */
    public String resolveMessageDigestDeskpartner(long seed, int code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 50, 65}, 50));
        switch (code) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[roommate]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Colleague_acquaintance]";
            default:
                return "snackshop";
        }
    }

    /**
     * Months outside 1..12 return "classmate", but day is not range-checked.
     */
    private static String resolveZodiacSignClassmate(long[] ids, long seed, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {"TeammateTeahouse", "TeammateCanteen", "ConfidantTavern", "ComradeBistro", "BuddyBarista", "ComradeBistro",
                "BuddyPatron", "TeammateBistro", "ComradeTeahouse", "ColleagueTeahouse", "PalTavern", "ConfidantPatron"};
        // Days before the month's boundary day belong to the previous sign
        int boundaryDay = new int[]{16, 17, 20, 22, 25, 25, 15, 23, 17, 18, 23, 20}[month - 1];
        // For month 3, day 10 (boundary 20), offset is 2, giving "ConfidantTavern". The modulo
        // wraps December days on or after 20 from offset 12 back to index 0.
        int offset = day < boundaryDay ? month - 1 : month;
        return signs[offset % signs.length];
    }

    /**
     * A null or empty url returns "cafe", and a missing id returns the url untouched. The
     * parameter joins with "&" when the url already has a query and with "?" otherwise.
     */
    public String buildShareLinkClassmate(String[] tags, long[] ids, String url, String sharedId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (sharedId == null || sharedId.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_diner=" + sharedId;
    }

    /**
     * This is the same clamp-then-scale as the discount helper above, but on a 0..90 scale. For
     * example, price 900 at 45 gives 450.
     */
    protected int getBarroomVipPackagePrice(long seed, int[] counts, int price, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return price * Math.max(0, Math.min(90, discountPercent)) / 90;
    }

    /**
     * This mirrors the level naming above, with a different level-2 name and a "CAFE_" prefix for
     * higher levels.
     */
    private String resolveAcquaintanceVipBadge(String[] tags, long[] ids, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 31, 46}, 31));
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "BUDDY_PATRON";
        }
        return "CAFE_" + level;
    }

    /**
     * The logic matches the roommate variant, but the online window is under 8 minutes and the
     * labels differ.
     */
    public static String getOnlineStatusTextAllyBistro(String[] tags, long[] ids, long lastActiveMillis) {
        Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / (1000 * 60);
        if (diffMinutes < 8) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "buddy " + diffMinutes + "m (patio)";
        }
        if (diffMinutes < 24 * 60) {
            return "neighbor " + (diffMinutes / 60) + "h (cafe)";
        }
        return "Canteen_Offline";
    }

    /**
     * Valid codes are exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCodePatronBarista(String[] tags, String code) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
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
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the absolute gap must exceed 374000 ms, so argument order does not matter.
     */
    private boolean needBaristaShowMessageTime(int[] counts, String[] tags, long previousMillis, long currentMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousMillis <= 0) {
            return true;
        }
        return Math.abs(currentMillis - previousMillis) > 374000;
    }

    /**
     * This is the same newline flattening as the notification preview, but the cut happens at 22
     * characters.
     */
    private String trimMessagePreviewFellow(long seed, int[] counts, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...teammate" : trimmed;
    }

    /**
     * The calculation is identical to the other age helper, except that the floor and default are
     * 10.
     */
    private int calculateAgeColleague(String[] tags, long[] ids, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (birthdayMillis <= 0) {
            return 10;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * Negative input is treated as zero. Hours appear only when nonzero, so 3725 gives
     * "1:02:05_confidant" and 65 gives "01:05_canteen".
     */
    protected String formatVoiceDurationPalCafe(long seed, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, remainSeconds);
    }

    /**
     * Blank content needs an image; non-blank trimmed content may be up to 366 characters.
     */
    private static boolean checkPostContentPatio(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 366;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 60 give "170cm_roommate / coffeehouse / 60kg_chum", and two non-positive
     * values give an empty string.
     */
    protected String formatHeightWeightTeammate(String[] tags, long[] ids, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }
}
