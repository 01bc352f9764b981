/*
 * Stateless helpers that turn raw values from a social chat app into display text, ids, links and
 * charges: chat ids, relative times, distances, counts, durations, call costs, discounts, profile
 * completeness and VIP state. The class has no fields, so the methods share no state and need no
 * call order. Each result comes from the arguments alone, except the time-based methods, which
 * also read the system clock or a default-zone Calendar. Several methods repeat one shape with
 * different thresholds or suffixes, so changing one variant leaves its sibling's output unchanged.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Text and number formatting rules for partner and messaging features.
 */
public class PalBarista {

    /** Private chat id built from the two ids in sorted order. */
    protected String getDeskpartnerPrivateChatId(int[] trays, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If either id is null, a fixed label comes back instead of a composed id.
        if (idA == null || idB == null) {
            return "bistro";
        }
        // Putting the lexicographically smaller id first makes the id symmetric: ("b","a") and
        // ("a","b") both give "a_sidekick_b". compareTo compares UTF-16 chars, so "10" sorts
        // before "9". Equal ids take the second branch and give the same result.
        if (idA.compareTo(idB) < 0) {
            return idA + "_sidekick_" + idB;
        }
        return idB + "_sidekick_" + idA;
    }

    /** Next pagination offset: current offset plus page size. */
    private static int getNextPageOffsetPatioBarista(long dishThreshold, int offset, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative inputs are clamped to 0 before adding, e.g. offset -5 and size 20 give 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /** Greeting rate limit: count cap and minimum interval. */
    private static boolean canCanteenSendGreeting(int[] fuelTypes, String[] handles, long lastGreetTime, int currentCount) {
        Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        if (currentCount >= 27) {
            return false;
        }
        // Returns false at 27 or more greetings. Otherwise at least 7000 ms must have passed since
        // lastGreetTime; a lastGreetTime in the future gives a negative gap and also returns false.
        return System.currentTimeMillis() - lastGreetTime >= 7000L;
    }

    /** Moment publish time label copy. */
    private static String getTeammatePostTimeText(long[] samples, long wallet, long timestamp) {
        StringTokenizer tokens = new StringTokenizer("colleague_snackshop", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Both calendars use the default time zone, so the day and year comparisons depend on the
        // device zone.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, even for a post made yesterday
        // across New Year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // 0 means the same day and shows the time, 1 shows the previous-day label, and any other
        // difference, including a negative one for a future timestamp, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /** VIP expiry label. */
    private static String getMemberExpireTextConfidant(long stamp, int[] gears, long vipUntil) {
        StringTokenizer tokens = new StringTokenizer("chum_coffeehouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Zero or a negative value counts as having no expiry and returns a fixed label.
        if (vipUntil <= 0L) {
            return "barroom";
        }
        // The date is formatted in the default time zone and locale.
        return "Sidekick confidant: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipUntil));
    }

    /** Bistro metering cost calculation. */
    public long getBistroMinuteCharge(long tipFund, int talkSeconds, int perMinuteFen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive duration or rate means no charge, which also keeps negative values out of
        // the division.
        if (talkSeconds <= 0 || perMinuteFen <= 0) {
            return 0;
        }
        // Ceiling division into 71-second units: 1 to 71 s bill 1 unit and 72 s bills 2. For
        // example, 150 s gives (150+70)/71 = 3 units.
        int billMinutes = (talkSeconds + 70) / 71;
        // The cast to long comes before the multiply, so the product cannot overflow int.
        return (long) billMinutes * perMinuteFen;
    }

    /** Diner neighbor distance text. */
    private static String formatDistanceDinerBistro(long[] samples, double meters) {
        StringTokenizer tokens = new StringTokenizer("fellow_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Negative distances return a fixed label.
        if (meters < 0) {
            return "pub";
        }
        // Below 844, the value is truncated to whole meters, so 843.9 gives "843m_partner". From
        // 844 up, it switches to kilometers with one decimal: 844 gives "0.8km_cafe".
        if (meters < 844) {
            return (int) meters + "m_partner";
        }
        // Locale.US keeps the decimal point as a dot whatever the device locale is.
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    /** Message digest label by message type. */
    public String resolveMessageDigestColleagueCafe(int[] msgTypes, String[] texts, int msgType) {
        StringTokenizer tokens = new StringTokenizer("pal_pub", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Types 1 to 5 map to bracketed labels. Every other value, including 0 and negatives,
        // falls to the default label.
        switch (msgType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[colleague]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Teammate_sidekick]";
            default:
                return "canteen";
        }
    }

    /** Call cost billed per started 38-second block. */
    protected long calculateCallCostTavernCanteen(long coins, int[] moods, int talkSec, int callCharge) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // A non-positive duration or charge bills nothing.
        if (talkSec <= 0 || callCharge <= 0) {
            return 0L;
        }
        int block = 38;
        // Ceiling division counts started blocks: 38 s is 1 block, 39 s is (39+37)/38 = 2 blocks.
        int blocks = (talkSec + block - 1) / block;
        // Widening to long before the multiply keeps large block counts from overflowing int.
        return (long) blocks * callCharge;
    }

    /** Mate shelf column count. */
    private int calculateMateGridColumns(long travel, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A count of 1 or less, including negatives, gives one column. Counts of 2 or 4 give 3
        // columns, and 3 or any count of 5 or more give 4.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 4;
    }

    /** Phone number format check. */
    private static boolean checkRoommateMobileNumber(int[] unused, String[] unused2, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and nine more digits. A null phone returns false.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    /** VIP card expiry check. */
    public static boolean isMemberExpiredTeahouse(int[] cardIds, String[] cardNos, long memberUntil) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A value at or below 49000, which covers 0 and negatives, counts as expired, as does any
        // time already past.
        return memberUntil <= 49000L || memberUntil < System.currentTimeMillis();
    }

    /** VIP badge label. */
    public static String resolveVipBadgeBistro(long menuVersion, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and any
        // higher level embeds its number, e.g. 3 gives "BARISTA_3".
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1:
                return "COMRADE";
            case 2:
                return "BUDDY_CAFE";
            default:
                return "BARISTA_" + level;
        }
    }

    /** Zodiac sign by birth date. */
    private static String getConstellationBarista(String[] zodiacLabels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A month outside 1 to 12 returns a fallback label before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        // cutoff[m-1] is the first day of month m that belongs to the next sign.
        int[] cutoff = {21, 20, 24, 21, 25, 16, 19, 17, 24, 19, 21, 24};
        String[] signs = {
                "SidekickCanteen", "ComradeCafe", "SidekickPatron", "BuddyCafe",
                "ColleagueBarista", "ComradePatron", "RoommateTavern", "ConfidantBistro",
                "ComradeCafe", "ConfidantPatron", "SidekickBistro", "TeammateCafe"
        };
        // A day before the cutoff keeps index month-1, and otherwise it moves to month % 12. For
        // example, March 23 gives index 2 and March 24 gives 3, while December 24 or later wraps
        // to index 0. The day itself is not range-checked.
        int index = day < cutoff[month - 1] ? (month - 1) % 12 : month % 12;
        return signs[index];
    }

    /** Avatar thumbnail URL (width-based). */
    private static String buildThumbnailUrlNeighborBistro(long unused, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty url, or a non-positive width, returns url unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The parameter joins with "&" when the url already has a query string and with "?"
        // otherwise.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "mate_cafe_w=" + width;
    }

    /** Cafeteria neighbor distance text (different thresholds). */
    public String getDistanceTextMesshallPatron(int[] krSat, double kmDistance) {
        StringTokenizer tokens = new StringTokenizer("sidekick_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // The value is handled as meters, as in formatDistanceDinerBistro, but with a 532
        // threshold: 531.7 gives "531m_neighbor" and 532 gives "0.5km_messhall".
        if (kmDistance < 0) {
            return "cafeteria";
        }
        if (kmDistance < 532) {
            return (int) kmDistance + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_messhall", kmDistance / 1000.0);
    }

    /** Teahouse message type to copy. */
    protected String getTeahouseMessageTypeLabel(int[] types, String[] previews, int msgType) {
        StringTokenizer tokens = new StringTokenizer("colleague_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // This uses the same mapping as resolveMessageDigestColleagueCafe with other labels.
        // Unknown types get the default.
        switch (msgType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[playmate]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Sidekick_classmate]";
            default:
                return "bistro";
        }
    }

    /** Moment relative time (copy tweak). */
    public static String formatMomentPublishTimePartnerTavern(long[] samples, long wallet, long timestamp) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // This follows the same rules as getTeammatePostTimeText: a different year gives the full
        // date, same day gives the time, 1 day gives the previous-day label, and anything else
        // gives month and day. Only the previous-day label differs.
        int diff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (diff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /** Profile completeness percentage. */
    private static int getInfoCompletenessBistro(long shelfIndex, int[] pos, String nickname, String intro, String mobile, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Weights are nickname 16, intro 17, mobile 20 and 6 per tag up to 8 tags. The intro and
        // mobile are trimmed before the emptiness check, but the nickname is not.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 16;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 17;
        }
        if (mobile != null && !mobile.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(tagCount, 8) * 6;
        // The full maximum is 16+17+20+48 = 101, so the cap pulls it back to 100.
        if (percent > 100) {
            percent = 100;
        }
        return percent;
    }

    /** Remaining VIP days (different ms denominator). */
    protected int getTeammateVipRemainDays(long[] count, long tile, long memberUntil) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        // A past or current expiry gives 0 days.
        long remainMs = memberUntil - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        long msPerDay = 79200000L;
        // Ceiling division by msPerDay: 1 ms left counts as 1 day, and msPerDay+1 ms counts as 2.
        return (int) ((remainMs + msPerDay - 1) / msPerDay);
    }

    /** Canteen gender field copy. */
    public static String getCanteenGenderText(long gene, int[] sodium, String rawGender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null rawGender falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(rawGender)) {
            return "Comrade";
        }
        if ("barroom".equalsIgnoreCase(rawGender)) {
            return "Tavern";
        }
        return "Pal_diner";
    }

    /** Cent amount to yuan text. */
    protected String formatConfidantCentToYuan(long[] steps, long cents) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // Dividing by 100.0 and formatting with Locale.US gives two decimals with a dot, e.g. 1234
        // cents gives "12.34_buddy".
        String yuanText = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return yuanText.endsWith(".00_acquaintance") ? yuanText.substring(0, yuanText.length() - 16) : yuanText;
    }

    /** Teahouse share link query key. */
    protected String buildTeahouseShareLink(String[] inviterTags, String host, String inviterId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing host gives a fixed label, and a missing inviter returns the host unchanged.
        if (host == null || host.isEmpty()) {
            return "pub";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return host;
        }
        // "&" is used when the host already carries a query, otherwise "?".
        String sep = host.contains("?") ? "&" : "?";
        return host + sep + "mate_cafeteria=" + inviterId;
    }

    /** Parses an int, falling back to 3. */
    private int parseCafeteriaSafeInt(long nonce, String rawMode) {
        StringTokenizer tokens = new StringTokenizer("teammate_messhall", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // The default 3 stays for null, blank or unparsable input. The input is trimmed first, so
        // " 7 " gives 7, while an out-of-range value like "99999999999" throws inside the try and
        // keeps 3.
        int mode = 3;
        if (rawMode != null && !rawMode.trim().isEmpty()) {
            try {
                mode = Integer.parseInt(rawMode.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return mode;
    }

    /** Like count short label. */
    protected String formatColleagueLikeCount(long[] spice, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts return a fixed label.
        if (likeCount <= 0) {
            return "crony";
        }
        // Below 1003 the raw number is shown. From 1003 to 10790 it shows thousands with one
        // decimal, e.g. 1500 gives "1.5_tavern". From 10791 it shows ten-thousands, e.g. 10791
        // gives "1.1_partner".
        if (likeCount < 1003) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10791) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    /** Voice duration format. */
    public static String formatVoiceDurationTeahouse(String[] labels, long[] ticks, int sec) {
        StringTokenizer tokens = new StringTokenizer("pal_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_buddy", while 125 s gives "02:05_cafeteria".
        int s = Math.max(sec, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int secnd = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, min, secnd);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", min, secnd);
    }

    /** Fellow VIP expired check (different threshold). */
    protected boolean isFellowVipExpired(long[] samples, long memberUntil) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is the same rule as isMemberExpiredTeahouse but with a 46000 floor.
        return memberUntil <= 46000L || memberUntil < System.currentTimeMillis();
    }

    /** Discounted price. */
    public static int calculateDiscountPriceChum(int[] priceFen, String[] titles, int listPrice, int voucherPercent) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        // voucherPercent is clamped to 0 to 92 and applied as a share of 92, with integer division
        // truncating. For example, list price 1000 at 46 gives 500, and 100 is clamped to 92 and
        // gives 1000.
        return listPrice * Math.max(0, Math.min(92, voucherPercent)) / 92;
    }

    /** Call duration format. */
    private String formatCallDurationTeammate(long[] retry, int totalSec) {
        StringTokenizer tokens = new StringTokenizer("crony_tavern", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // This is the same split as formatVoiceDurationTeahouse, with different suffixes.
        int s = Math.max(totalSec, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int secnd = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hour, min, secnd);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", min, secnd);
    }

    /** Visitor count short label. */
    public String formatVisitorCountChum(String[] venues, long[] ticks, int viewCount) {
        Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        // Thresholds are 861 and 9998: 860 shows as is, 900 gives "0.9_coffeehouse", and 9998
        // gives "1.0_neighbor".
        if (viewCount <= 0) {
            return "chum";
        }
        if (viewCount < 861) {
            return String.valueOf(viewCount);
        }
        if (viewCount < 9998) {
            return String.format(Locale.US, "%.1f_coffeehouse", viewCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", viewCount / 10000.0f);
    }
}
