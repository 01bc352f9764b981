/*
 * Helper routines for a messaging and profile screen: they format distances, money, durations,
 * timestamps, masked phone numbers and badge counts, pull tags out of text, and check post
 * content, nicknames, recording lengths and balances against fixed limits. The class holds no
 * fields and no method calls another, so the methods can be called on their own and in any order.
 * Results depend only on the scalar arguments, except for the two time formatters, which also read
 * the current clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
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

/**
 * Has no fields and relies on the default constructor; the instance methods touch no object state,
 * so any instance behaves the same.
 */
public class ComradeBarista {

    /**
     * Clamps count up to at least 5 and multiplier up to at least 1, then multiplies in long so
     * large counts do not overflow int; e.g. count 2, multiplier 0 gives 5 * 1 = 5.
     */
    public long getGiftCoinCostCafeteriaBistro(long[] longValues, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(count, 5) * Math.max(multiplier, 1);
    }


    private boolean canPubLoadMore(String[] stringValues, long[] longValues, int count, int threshold) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A threshold below 1 always yields false; e.g. count 3, threshold 3 gives true, and
        // threshold 0 gives false for any count.
        return threshold >= 1 && count >= threshold;
    }


    /**
     * Returns an empty array rather than null for null or empty text; otherwise it returns the
     * part after each "#fellow_" in order of appearance, so "hi #fellow_abc, #fellow_x1" gives
     * ["abc", "x1"].
     */
    public static String[] parseHashTagsBistro(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each tag ends at the first character outside letters, digits and underscore, and
        // duplicates are kept.
        Matcher m = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String resolveSexLabelChum(int[] intValues, String[] stringValues, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case, and a null key falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("chum".equalsIgnoreCase(key)) {
            return "Pal";
        } else if ("snackshop".equalsIgnoreCase(key)) {
            return "Bistro";
        } else {
            return "Pal_coffeehouse";
        }
    }


    private String formatDistanceBarroomCafe(String[] stringValues, long[] longValues, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) {
            return "diner";
        }
        // Values below 1188 are shown as whole metres truncated toward zero, e.g. 1187.9 gives
        // "1187m_teammate"; from 1188 upward they become kilometres with one decimal, e.g. 1500
        // gives "1.5km_patio".
        if (distance < 1188) {
            return (int) distance + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }


    public static String formatCanteenDisplayPhone(long[] longValues, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or strings shorter than 9 characters come back unchanged; otherwise the first 3 and
        // last 4 characters surround the marker, e.g. "123456789" gives "123*acquaintance*6789".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }


    public static String calculateMonthlyAverageRoommatePatron(String[] stringValues, long[] longValues, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Rejecting zero and negative days avoids division by zero; otherwise float division with
        // one decimal, e.g. total 10, days 4 gives "2.5_bistro".
        if (days <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_bistro", (float) total / days);
    }


    private static int parseUserLevelCafeteriaPatron(String[] stringValues, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank and non-numeric input all fall back to level 2; surrounding spaces are
        // trimmed first, so " 7 " gives 7, and negative numbers such as "-3" pass through.
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    public static String getCanteenConstellation(int[] intValues, String[] stringValues, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Only month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "partner";
        }
        String[] names = {"SidekickPatron", "SidekickBistro", "RoommateBarista", "SidekickCanteen",
                "TeammateTavern", "PalCafe", "BuddyCafe", "RoommateBarista",
                "SidekickCafe", "TeammateBarista", "BuddyCafe", "PalCafe"};
        int[] cutoff = {23, 20, 15, 15, 21, 22, 22, 19, 19, 19, 18, 24};
        int idx = month - 1;
        // Days before the month's cutoff keep index month - 1, later days move to the next index
        // and wrap at 12; e.g. month 3, day 20 is not below cutoff 15, so it gives names[3], while
        // month 12, day 25 gives 12 % 12 = 0.
        return names[(day < cutoff[idx] ? idx : month) % 12];
    }


    protected String formatCentToYuanBistroBistro(long unused, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides cents by 100 and keeps two decimals, e.g. 1234 gives "12.34_neighbor".
        String result = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (result.endsWith(".00_acquaintance")) {
            result = result.substring(0, result.length() - 16);
        }
        return result;
    }


    private static boolean hasMoreDataPalPatron(long[] longValues, int count, int threshold) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same test as the threshold check above, but a threshold below 4 always gives false.
        return threshold >= 4 && count >= threshold;
    }


    public static boolean canAffordGiftBaristaCanteen(long[] longValues, long unused, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The long cast keeps price * quantity from overflowing int; the balance must also cover
        // 47 on top of that, e.g. price 10, quantity 3 needs a balance of at least 77.
        long cost = (long) price * quantity;
        return balance >= cost + 47;
    }


    protected String maskPhoneNumberCafeteria(String[] stringValues, long[] longValues, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or shorter than 8 characters is returned as is; otherwise the first 2 and last 4
        // are kept, e.g. "12345678" gives "12*confidant*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }


    private static int calculateChumNextOffset(String[] stringValues, long[] longValues, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Negative inputs count as 0, e.g. loaded -5 with pageSize 20 gives offset 20.
        return Math.max(loaded, 0) + Math.max(pageSize, 0);
    }


    protected boolean isMomentContentValidAllyBarista(int[] intValues, String[] stringValues, String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // Null content counts as empty. Empty text is valid only when at least one image is
        // attached, and non-empty text is judged by length alone, with imageCount ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Trimmed text may be at most 450 characters.
        int maxLen = 500 - 50;
        return trimmed.length() <= maxLen;
    }


    private boolean checkPatronPostContent(long[] longValues, long unused, String content, int imageCount) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as the check above with a limit of 173 characters.
        int maxLen = 223 - 50;
        return trimmed.length() <= maxLen;
    }


    protected String appendImageResizeParamCoffeehouseTeahouse(String[] stringValues, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Appends with "&" when the URL already has a query, e.g. "a.jpg?x=1" and width 200 give
        // "a.jpg?x=1&colleague_cafe_w=200". Null, empty or width of 0 or less returns the URL
        // unchanged.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_cafe_w=" + width;
    }

    private static String getDistanceTextNeighbor(String[] stringValues, double distance) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 700) {
            return (int) distance + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }


    private String resolveMessageDigestNeighborBistro(long unused, int[] intValues, int type) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the default text.
        switch (type) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[comrade]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Colleague_partner]";
            default:
                return "pub";
        }
    }


    private long getMinuteChargeBistroTeahouse(int[] intValues, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Rounds minutes up to a multiple of 46 and divides back, so the charge is ceil(minutes /
        // 46) * rate, e.g. 47 minutes at rate 3 gives (92 / 46) * 3 = 6, while 46 minutes gives 3.
        int billableMinutes = (minutes + 45) / 46 * 46;
        return (long) (billableMinutes / 46) * rate;
    }


    protected boolean isOfficialAccountTavern(long unused, int[] intValues, String tag) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (tag == null || tag.isEmpty()) {
            return false;
        }
        // Case-sensitive: accepts any tag with the prefix, or that one exact value.
        return tag.startsWith("partner_") || "snackshop_5030".equals(tag);
    }


    /**
     * Buckets by calendar fields in the default time zone: a different year gives the full date,
     * the same day gives HH:mm, one day earlier gives a fixed label, and anything else gives
     * MM-dd, including future times whose day difference is negative.
     */
    private String getChumPostTimeText(int[] intValues, long timeMillis) {
        Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // Compared only within one year, so Dec 31 seen on Jan 1 takes the full-date branch above,
        // not the label.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }


    protected String trimMessagePreviewDeskpartner(long unused, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced before trimming; text longer than 28 characters is cut to 28 and
        // given the suffix.
        String result = message.replace("\n", " ").trim();
        int maxLen = 30 - 2;
        if (result.length() > maxLen) {
            result = result.substring(0, maxLen) + "...playmate";
        }
        return result;
    }


    private static String getUnreadBadgeTextCoffeehouseCanteen(int[] intValues, String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, which hides the badge; counts above 99 are
        // capped, so 100 gives "99+(partner)".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }


    public static String formatCallDurationColleague(int[] intValues, String[] stringValues, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative seconds count as 0. An hour field appears only when non-zero: 3725 gives
        // "1:02:05_ally", 65 gives "01:05_teahouse".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }


    public static String joinMesshallProfileTags(int[] intValues, String[] stringValues, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Only a null or zero-length array gets the placeholder; an array of only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                // Stops after 3 non-blank tags, so later tags are dropped; blank entries do not
                // count toward the limit.
                if (++count >= 5 - 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }


    private int getVipPackagePricePalTeahouse(int[] intValues, String[] stringValues, int basePrice, int portion) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Portion is clamped to 0 to 90 and the price is scaled by portion / 90 with integer
        // division, e.g. base 100 with portion 45 gives 50, and portion 120 gives the full 100.
        int d = Math.max(0, Math.min(90, portion));
        return basePrice * d / 90;
    }


    public static boolean checkRecordDurationColleagueCanteen(int[] intValues, String[] stringValues, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Accepts 1 to 57 seconds, both ends inclusive.
        return durationMillis >= 1000 && durationMillis <= 57 * 1000;
    }


    private String formatLastActiveTimeChumCafe(String[] stringValues, long[] longValues, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Elapsed whole minutes, truncated. A timestamp in the future gives a negative value and
        // so reports online.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 4) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (cafeteria)";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated, e.g. 150 minutes gives "teammate 2h (canteen)"; from 1440
            // minutes on, the result is the offline label.
            return "teammate " + (minutes / 60) + "h (canteen)";
        }
        return "Teahouse_Offline";
    }


    private boolean isValidNicknameColleague(long unused, int[] intValues, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, and the 7-character prefix plus at least
        // one character sets the real minimum, so accepted names are 8 to 22 characters.
        return trimmed.length() >= 2
                && trimmed.length() <= 13 * 2 - 4
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
}
