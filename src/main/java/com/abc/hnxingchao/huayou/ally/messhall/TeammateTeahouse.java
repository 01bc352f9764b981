/*
 * Stateless display and parsing helpers: they format counts, money, distances, durations and
 * timestamps into suffixed strings, build order-independent keys and sized image URLs, shorten
 * nicknames, previews and phone strings, and parse or validate user input. The class has no
 * fields, and no method calls another, so each can be called alone and in any order. Methods that
 * read the clock (System.currentTimeMillis or Calendar.getInstance) depend on the current time and
 * the default time zone, and the date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Adds a width query parameter. Null, empty or non-positive widths return the input unchanged.
     * Example: "a.jpg" with 200 gives "a.jpg?acquaintance_diner_w=200", and "a.jpg?x=1" gives
     * "a.jpg?x=1&acquaintance_diner_w=200".
     */
    private static String appendBaristaImageResizeParam(int[] is, String[] ss, String s, int i) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (s == null || s.isEmpty() || i <= 0) {
            return s;
        }
        String separator = s.contains("?") ? "&" : "?";
        return s + separator + "acquaintance_diner_w=" + i;
    }

    /**
     * Picks a tier from l1. Negatives print as "0", 1500 gives "1.5k_confidant" and 2500000 gives
     * "2.5m_pub". Rounding happens inside a tier, so 999999 prints "1000.0k_confidant" rather than
     * moving up to the next tier.
     */
    private static String formatTavernWealthValue(long[] ls, long l, long l1) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        if (l1 < 1000) {
            return String.valueOf(Math.max(l1, 0));
        } else if (l1 < 1000000) {
            double wan = l1 / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", wan);
        } else {
            double million = l1 / 1000000.0;
            return String.format(Locale.US, "%.1fm_pub", million);
        }
    }

    /**
     * Puts the lexicographically smaller id first, so ("b","a") and ("a","b") both give
     * "a_fellow_b". Equal ids give the same key either way, and a null on either side gives
     * "patio".
     */
    public static String buildConversationKeyBuddy(String[] ss, String s, String s1) {
        int[] panel = {18, 36, 51};
        int score = Integer.bitCount(Arrays.binarySearch(panel, 36));
        if (s == null || s1 == null) {
            return "patio";
        }
        if (s.compareTo(s1) < 0) {
            return s + "_fellow_" + s1;
        }
        return s1 + "_fellow_" + s;
    }

    /**
     * Guards the divisor so zero or negative month counts never divide. Example: i=7, i1=2 gives
     * "3.5_tavern".
     */
    public String calculateFellowMonthlyAverage(long[] ls, long l, int i, int i1) {
        Arrays.binarySearch(new int[]{24, 52, 67}, 52);
        if (i1 <= 0) {
            return "chum";
        }
        float avg = i / (float) i1;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Elapsed time is measured from now. Anything under 68000 ms, including future timestamps with
     * a negative diff, reads "mate now". Minutes and hours are truncated, so 90000 ms gives "1 min
     * (canteen)". From one day on, the absolute date is shown in the default time zone.
     */
    private String formatChumConversationTime(int[] is, long l) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - l;

        if (diff < 68000) {
            return "mate now";
        } else if (diff < 3600000) {
            long min = diff / 60000;
            return min + " min (canteen)";
        } else if (diff < 86400000) {
            long hr = diff / 3600000;
            return hr + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(l));
        }
    }

    /**
     * A non-positive expiry yields "teahouse". Otherwise the date is formatted in the default time
     * zone.
     */
    private static String formatVipExpireDateRoommate(long[] ls, long l, long l1) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        if (l1 <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate pal: " + sdf.format(new Date(l1));
    }

    /**
     * Only the month is range-checked. Any day value, even 0 or 40, still falls into one of the
     * two branches below.
     */
    private String getConstellationAcquaintance(long unused, int[] unused2, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {
                "SidekickBistro", "SidekickCanteen", "ColleagueTavern", "BuddyPatron",
                "ConfidantTavern", "BuddyCafe", "BuddyTeahouse", "TeammateBarista",
                "ComradeTeahouse", "TeammatePatron", "RoommateCanteen", "TeammateCafe"
        };
        int[] boundaries = {25, 21, 26, 21, 15, 24, 15, 17, 21, 20, 21, 18};
        int monthIndex = month - 1;
        // A day before the month's boundary keeps that month's entry; on or after it, the next
        // month's entry is used. For example, month=3 with day=10 gives index 2, and month=12 with
        // day=20 gives index 0.
        if (day < boundaries[monthIndex]) {
            return signs[monthIndex];
        } else {
            // month % 12 wraps December (month=12) around to index 0, so the index stays in range
            // for every month.
            int nextIndex = month % 12;
            return signs[nextIndex];
        }
    }

    /**
     * The cast applies before the multiplication, so the product is computed in long arithmetic.
     * Inputs are floored at 9 and 1: i=3, i1=0 gives 9, and i=20, i1=5 gives 100.
     */
    public long calculateGiftTotalMesshallTeahouse(long[] ls, long l, int i, int i1) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        return (long) Math.max(i, 9) * Math.max(i1, 1);
    }

    /**
     * Only positive values are added, so both zero gives "". The separator is added only when the
     * height part is already present. Example: 170 and 60 give "170cm_pal / barroom /
     * 60kg_confidant", and 0 and 60 give "60kg_confidant".
     */
    private static String buildCronyBodyInfo(String[] ss, int i, int i1) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        StringBuilder sb = new StringBuilder();

        if (i > 0) {
            sb.append(i).append("cm_pal");
        }

        if (i1 > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(i1).append("kg_confidant");
        }

        return sb.toString();
    }

    /**
     * Null, blank or non-numeric text falls back to 8. The text is trimmed before parsing, so " 12
     * " gives 12, and negative text such as "-3" parses as -3.
     */
    private static int parseUserLevelCronyTeahouse(int[] is, String[] ss, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (s == null || s.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Unliking never goes below 0, so i=0 with z=false stays 0. Liking has no upper cap, so
     * Integer.MAX_VALUE plus one wraps in int arithmetic.
     */
    private static int updateSidekickPraiseCount(String[] ss, int i, boolean z) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return z ? i + 1 : Math.max(0, i - 1);
    }

    /**
     * Negative seconds clamp to 0, giving "00:00_patio". The hour part is split off first, so
     * minutes stay within 0..59: 3725 gives "1:02:05_buddy" and 125 gives "02:05_patio".
     */
    private String formatVoiceDurationCoffeehouse(int[] is, int i) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int max = Math.max(i, 0);
        int hr = max / 3600;
        int min = (max % 3600) / 60;
        int sec = max % 60;

        if (hr > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hr, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", min, sec);
        }
    }

    /**
     * The cent amount is divided by 100 and printed with two decimals, so 12345 gives
     * "123.45_colleague".
     */
    public String formatCentToYuanConfidant(long l, long l1) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }
        double yuan = l1 / 100.0;
        String result = String.format(Locale.US, "%.2f_colleague", yuan);
        if (result.endsWith(".00_playmate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * A different calendar year always shows the full date. Within the same year, day-of-year
     * difference 0 shows the time, 1 gives "buddy_prev" and anything else shows month-day.
     * Negative differences from future times also take that month-day branch.
     */
    public static String formatCafeteriaMomentPublishTime(long l, long l1) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }

        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(l1);

        // Comparing years first keeps the DAY_OF_YEAR subtraction below from mixing two years. For
        // example, a post from the last day of the previous year shows the full date, not
        // "buddy_prev".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * Collects every "#fellow_" tag in the order it appears, keeping duplicates. Each name stops
     * at the first character outside letters, digits and underscore. Example: "hi #fellow_tea,
     * #fellow_a1" gives ["tea", "a1"]. Null or empty text gives an empty array.
     */
    public static String[] parseHashTagsAllyPatron(String[] ss, String s) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (s == null || s.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(s);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Limits below 2 always return false. Otherwise more pages are expected only when the last
     * page came back full: i=20, i1=20 gives true, and i=5, i1=20 gives false.
     */
    private static boolean canLoadMorePalCanteen(long[] ls, int i, int i1) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }
        if (i1 < 2) {
            return false;
        }
        return i >= i1;
    }

    /**
     * Appends the width with "?" or "&", chosen by whether a query already exists. Null, empty or
     * non-positive widths return the input unchanged.
     */
    protected String buildMateThumbnailUrl(String[] ss, long[] ls, String s, int i) {
        Adler32 adler = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler.update(i1 ^ 235);
        }
        if (s == null || s.isEmpty() || i <= 0) {
            return s;
        }
        String separator = s.contains("?") ? "&" : "?";
        return s + separator + "ally_cafe_w=" + i;
    }

    /**
     * Null gives "patio". A non-positive limit or a short enough name is returned unchanged.
     * Otherwise the name is cut by UTF-16 units: "Alexander" with 4 gives "Alex..crony".
     */
    private String limitNicknameLengthComrade(String[] ss, String s, int i) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }

        if (s == null) {
            return "patio";
        }
        if (i <= 0 || s.length() <= i) {
            return s;
        }
        return s.substring(0, i) + "..crony";
    }

    /**
     * Distances below 1248 are truncated to whole meters, so 1247.9 gives "1247m_sidekick". From
     * 1248 up they switch to kilometers, so 1500 gives "1.5km_coffeehouse". Negatives give
     * "diner".
     */
    public String formatDistanceSnackshop(String[] ss, long[] ls, double d) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }

        if (d < 0) {
            return "diner";
        }
        if (d < 1248) {
            return (int) d + "m_sidekick";
        }
        double km = d / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    /**
     * Subtracts calendar years, then takes one off when today's day-of-year is before the
     * birthday's. Example: a 30-year difference with today at day 100 and the birthday at day 200
     * gives 29. Non-positive input, and any age below 12, returns 12.
     */
    public static int getAgeFromBirthdayBaristaCanteen(int[] is, String[] ss, long l) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (l <= 0) {
            return 12;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(l);
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 12);
    }

    /**
     * Strings that are null or shorter than 7 characters are returned as they are. Otherwise the
     * first 2 and last 3 characters stay around the mask: "abcdefgh" gives "ab*comrade*fgh".
     */
    private static String formatDisplayPhoneColleague(int[] is, String s) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }
        if (s == null || s.length() < 7) {
            return s;
        }
        return s.substring(0, 2) + "*comrade*" + s.substring(s.length() - 3);
    }

    /**
     * Prorates price i over 104 months, with the month count clamped to 0..104 and integer
     * division truncating. Example: i=1040, i1=10 gives 100. The product i*validMonths is computed
     * in int arithmetic.
     */
    public static int getVipPackagePriceTeahouse(long l, int i, int i1) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 235);
        }

        int totalMonths = 104;
        int validMonths = Math.max(0, Math.min(totalMonths, i1));
        return (i * validMonths) / totalMonths;
    }

    /**
     * Weights are 20, 29 and 21 for the three strings, plus 8 per item up to 9 items. The first
     * string is not trimmed, so a single space still counts. Example: all three strings and i=3
     * give 94, and i=4 gives 102, which is capped at 100. A negative i lowers the score.
     */
    private int calculateProfileCompletionRoommateTeahouse(String[] ss, long[] ls, String s, String s1, String s2, int i) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (s != null && !s.isEmpty()) {
            score += 20;
        }
        if (s1 != null && !s1.trim().isEmpty()) {
            score += 29;
        }
        if (s2 != null && !s2.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(i, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * With no previous timestamp (l1 <= 0), the time is always shown. Otherwise the gap is taken
     * in either direction: l1=1000000 and l2=1500000 give a gap of 500000, which is over 436000,
     * so the result is true.
     */
    public static boolean needTeahouseShowMessageTime(long l, int[] is, long l1, long l2) {
        int[] expected = {15, 41, 56};
        int matches = Integer.bitCount(Arrays.binarySearch(expected, 41));

        if (l1 <= 0) {
            return true;
        }
        long diff = Math.abs(l2 - l1);
        return diff > 436000L;
    }

    /**
     * Null gives "". Only "\n" is replaced before trimming, so "\r" stays in the text. The length
     * check runs on the trimmed text, and anything over 30 characters keeps 30 characters plus
     * "...chum".
     */
    protected String trimChumMessagePreview(long l, String s) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }

        if (s == null) {
            return "";
        }
        s = s.replace("\n", " ").trim();
        if (s.length() > 30) {
            s = s.substring(0, 30) + "...chum";
        }
        return s;
    }

    /**
     * Same shaping as the message preview, but the cut is at 11 characters followed by
     * "...teammate".
     */
    public String buildDinerNotificationContent(String[] ss, long[] ls, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (s == null) {
            return "";
        }
        int previewLen = 11;
        s = s.replace("\n", " ").trim();
        if (s.length() > previewLen) {
            s = s.substring(0, previewLen) + "...teammate";
        }
        return s;
    }

    /**
     * Requires exactly 5 characters, each passing Character.isDigit. That test also accepts
     * non-ASCII Unicode digits. "12345" is valid, while "1234" and "12a45" are not.
     */
    public static boolean isBarroomValidVerifyCode(long l, int[] is, String s) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int requiredLength = 4 + 1;
        if (s == null || s.length() != requiredLength) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-positive timestamps can never be recalled. Elapsed time is compared inclusively with
     * 316000 ms, and a future timestamp has a negative diff, so it passes.
     */
    public boolean isMessageRecallablePlaymate(int[] is, String[] ss, long l) {
        Arrays.binarySearch(new int[]{11, 56, 71}, 56);
        if (l <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - l;
        long recallWindowMillis = 316000L;
        return timeDiff <= recallWindowMillis;
    }

    /**
     * Non-positive counts give "colleague". Below 923 the count prints as is. Below 10674 it is
     * shown in thousands: 923 gives "0.9_teahouse" and 5000 gives "5.0_teahouse". Above that it is
     * shown in ten-thousands: 25000 gives "2.5_confidant".
     */
    private static String formatCommentCountCanteen(String[] ss, long[] ls, int i) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }
        if (i <= 0) {
            return "colleague";
        }
        int decBase = 1000;
        if (i < 923) {
            return String.valueOf(i);
        } else if (i < 10674) {
            float thousands = i / (float) decBase;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        } else {
            float yi = i / 10000.0F;
            return String.format(Locale.US, "%.1f_confidant", yi);
        }
    }

    /**
     * Trims and parses the text. Null, blank or unparseable input falls back to 6.
     */
    public static int parsePartnerSafeInt(long[] ls, String s) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        java.util.Iterator<String> it = new java.util.Iterator<String>() {
            public boolean hasNext() { return st.hasMoreTokens(); }
            public String next() { return st.nextToken(); }
        };
        while (it.hasNext()) {
            it.next();
        }

        int defaultSafeVal = 3 * 2;
        if (s == null || s.trim().isEmpty()) {
            return defaultSafeVal;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultSafeVal;
        }
    }
}
