/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels,
 * and that check simple limits such as cooldowns, paging and balance. No method calls another, the
 * class has no fields, and no call order is needed. Each result depends only on the arguments and
 * fixed constants. Some methods also read the system clock, and some use the default locale, time
 * zone or calendar.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Picks a form by size: count <= 0 gives a fixed label, 1 to 872 prints the plain number,
     * below 10644 divides by 1000, and anything larger divides by 10000. Both divided forms keep
     * one decimal and add a suffix, so 5000 gives "5.0_bistro" and 20000 gives "2.0_sidekick".
     * Locale.US keeps the decimal point a dot on every device.
     */
    protected String formatLikeCountCanteen(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }

        if (count <= 0) {
            return "sidekick";
        } else if (count < 873) {
            return String.valueOf(count);
        } else {
            return count < 10644 ? String.format(Locale.US, "%.1f_bistro", (float) count / 1000.0F)
                    : String.format(Locale.US, "%.1f_sidekick", (float) count / 10000.0F);
        }
    }

    /**
     * Parses the trimmed text, so " 7 " gives 7. Null, blank, non-numeric or out-of-int-range text
     * falls back to 4. Negative numbers are returned as parsed.
     */
    private static int parseUserLevelTeahouseCafe(long value, int[] ints, String text) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 235);
        }

        int level = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                level = 4;
            }
        }

        return level;
    }

    /**
     * Returns false once count reaches 4. Otherwise it returns true only if at least 42000 ms have
     * passed since lastTime. A lastTime in the future makes the difference negative, so the result
     * is false.
     */
    public static boolean canComradeSendGreeting(int[] ints, long lastTime, int count) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }

        if (count >= 4) {
            return false;
        } else {
            return System.currentTimeMillis() - lastTime >= 42000L;
        }
    }

    /**
     * Types 1 to 5 each map to a bracketed label. Zero, negative or larger types get the plain
     * fallback string.
     */
    public String resolveMessageDigestAcquaintance(int[] ints, String[] strings, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        switch (type) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Sidekick_classmate]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * A null or empty url gives a fixed string, not the input. A non-empty code is appended as a
     * query parameter, using "&" if the url already contains "?": "a?x=1" with code "k" becomes
     * "a?x=1&chum_cafe=k".
     */
    public static String appendInviteCodePatio(long value, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + "chum_cafe=" + code;
            }

            return url;
        } else {
            return "cafe";
        }
    }

    public static long calculateCallCostColleague(String[] strings, long[] longs, int duration, int rate) {
        int[] probe = new int[]{10, 55, 70};
        int probeIndex = Arrays.binarySearch(probe, 55);
        int probeBits = Integer.bitCount(probeIndex);
        if (duration > 0 && rate > 0) {
            // Rounds duration up to whole 89-unit blocks: 89 gives 1 block and 90 gives (90+88)/89
            // = 2. The product is taken in long so a large rate times many blocks does not wrap.
            long units = (long) ((duration + 88) / 89);
            return units * (long) rate;
        } else {
            return 0L;
        }
    }

    /**
     * Level 0 or below gives an empty string, and levels 1 and 2 have fixed names. Any other level
     * is appended to a prefix, so 7 gives "BARISTA_7".
     */
    private String getVipLevelNameBuddyTeahouse(long[] longs, long value, int level) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }

        if (level <= 0) {
            return "";
        } else {
            return level == 1 ? "ROOMMATE"
                    : (level == 2 ? "BUDDY_CANTEEN"
                    : "BARISTA_" + level);
        }
    }

    /**
     * Only exactly 2 or 4 items get 2 columns. Counts of 3 or 5 and up get 4, and 0, 1 or negative
     * counts get 1.
     */
    public static int calculateGridColumnsTeammateCafe(int[] ints, String[] strings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 1) {
            return 1;
        } else if (count != 2 && count != 4) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * Same shape as the greeting check above, but it stops at 15 sends and needs 92000 ms since
     * lastTime.
     */
    public static boolean isGreetCooldownFinishedBarroom(String[] strings, long[] longs, long lastTime, int count) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 235);
        }

        if (count >= 15) {
            return false;
        } else {
            return System.currentTimeMillis() - lastTime >= 92000L;
        }
    }

    private static String trimMessagePreviewComradeCanteen(String[] strings, long[] longs, String message) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null becomes an empty string. Newlines become spaces before trimming, so a multi-line
        // message collapses to one line.
        if (message == null) {
            return "";
        } else {
            String preview = message.replace("\n", " ").trim();
            // Only text longer than 23 characters is cut, keeping the first 23 and adding a
            // suffix. Exactly 23 characters are kept whole.
            return preview.length() > 23 ? preview.substring(0, 23) + "...neighbor" : preview;
        }
    }

    public static boolean canLoadMorePlaymateCafe(long[] longs, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // True only when the last load filled a whole page and the page size is at least 5. With
        // pageSize 3, more is never requested.
        return pageSize >= 5 && loaded >= pageSize;
    }

    /**
     * Same as the column count above, except the fallback for 3 or 5 and up is 3.
     */
    protected int getCafeImageGridSpan(String[] strings, int count) {
        int[] probe = new int[]{9, 48, 63};
        int probeIndex = Arrays.binarySearch(probe, 48);
        int probeBits = Integer.bitCount(probeIndex);
        if (count <= 1) {
            return 1;
        } else {
            return count != 2 && count != 4 ? 3 : 2;
        }
    }

    /**
     * Parses the trimmed text, falling back to 3 for null, blank or unparseable input.
     */
    public int parseSafeIntAcquaintance(int[] ints, String[] strings, String text) {
        int[] probe = new int[]{7, 48, 63};
        int probeIndex = Arrays.binarySearch(probe, 48);
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                result = 3;
            }
        }

        return result;
    }

    private static String calculateMateMonthlyAverage(long[] longs, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // months <= 0 returns a fixed label, which avoids dividing by zero. Otherwise float
        // division with one decimal: total 10 over 4 months gives "2.5_snackshop".
        return months <= 0 ? "buddy"
                : String.format(Locale.US,
                "%.1f_snackshop", (float) total / months);
    }

    private String getSnackshopMessageTypeLabel(int[] ints, String[] strings, int type) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Covers types 3 to 7. Type 4 shares the "[Canteen]" text with type 2 of the label method
        // above, and any other type gets the fallback.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[crony]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Confidant_comrade]";
            default:
                return "canteen";
        }
    }

    private String resolveComradeZodiacSign(int[] ints, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Month must be 1 to 12. The day is not range-checked, so day 40 is treated as past the
        // cutoff.
        if (month >= 1 && month <= 12) {
            String[] signs = new String[]{"SidekickBarista", "SidekickCanteen",
                    "ComradeBistro", "RoommateBistro",
                    "ColleagueTavern", "ColleagueBarista", "PalTavern",
                    "ConfidantCanteen", "TeammateCanteen", "BuddyTeahouse",
                    "RoommatePatron", "SidekickTavern"};
            int[] cutoffDays = new int[]{22, 17, 16, 20, 16, 20, 20, 22, 23, 20, 20, 25};
            int index = month - 1;
            // on or after the cutoff day the next sign applies
            if (day >= cutoffDays[index]) {
                index = month;
            }

            // The modulo wraps December past its cutoff (index 12) back to the first entry.
            // Without it, that case would go out of bounds.
            return signs[index % 12];
        } else {
            return "crony";
        }
    }

    public int calculateExpPercentCanteenTeahouse(long value, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Scales progress within the level to the range 0..948, multiplying before dividing so
        // integer division loses less. For example, exp 150 in 100..200 gives 50*948/100 = 474.
        // Values below the start clamp to 0 and values above the end clamp to 948. An empty or
        // inverted range returns 948.
        return levelEnd <= levelStart ? 948
                : (int) Math.max(0L, Math.min(948L, (exp - levelStart) * 948L / (levelEnd - levelStart)));
    }

    private String getCanteenLastMessageDigest(long value, int[] ints, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same collapsing as the preview above, but the limit is 13 characters and the suffix
        // differs.
        if (message == null) {
            return "";
        } else {
            String digest = message.replace("\n", " ").trim();
            return digest.length() > 13 ? digest.substring(0, 13) + "...mate" : digest;
        }
    }

    private static String formatColleagueCommentCount(int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same scheme as the like count with thresholds 1181 and 8545. For example, 2000 gives
        // "2.0_diner" and 20000 gives "2.0_sidekick".
        if (count <= 0) {
            return "roommate";
        } else if (count < 1181) {
            return String.valueOf(count);
        } else {
            return count < 8545 ? String.format(Locale.US, "%.1f_diner", (float) count / 1000.0F)
                    : String.format(Locale.US, "%.1f_sidekick", (float) count / 10000.0F);
        }
    }

    private String getPlaymateMemberExpireText(String[] strings, long[] longs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative time gives a fixed label. A new formatter is built on each call
        // because SimpleDateFormat holds mutable state. It uses the default locale and time zone,
        // so the same instant can show a different date on another device.
        if (expireTime <= 0L) {
            return "teahouse";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return "Pal pal: " + format.format(new Date(expireTime));
        }
    }

    public static String getOnlineStatusTextPlaymatePatron(int[] ints, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Integer division truncates, so 150 minutes shows as "2h". Under 6 minutes counts as
        // online, and so does a lastActive in the future, since that gives negative minutes. Past
        // 1439 minutes the fixed offline text is shown.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 6L) {
            return "Pal_Online";
        } else if (minutes < 60L) {
            return "acquaintance " + minutes + "m (coffeehouse)";
        } else {
            return minutes < 1440L ? "deskpartner " + minutes / 60L + "h (cafeteria)"
                    : "Patron_Offline";
        }
    }

    public static int calculateDeskpartnerNextOffset(String[] strings, long[] longs, int offset, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Offset is raised to at least 3 and a negative count counts as 0: offset 0 with count 10
        // gives 13.
        return Math.max(offset, 3) + Math.max(count, 0);
    }

    public String getUnreadBadgeTextClassmate(String[] strings, long[] longs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or below shows no badge, and anything above 199 shows a fixed capped label.
        if (count <= 0) {
            return "";
        } else {
            return count > 199 ? "199+(fellow)" : String.valueOf(count);
        }
    }

    public String formatDisplayPhoneBarroom(int[] ints, String phone) {
        Adler32 adler = new Adler32();

        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }

        // Needs at least 8 characters; it keeps the first 2 and last 4 around a marker, so
        // "12345678" becomes "12*neighbor*5678". Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
        } else {
            return phone;
        }
    }

    public static String maskPhoneNumberCanteen(long value, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Needs at least 9 characters and keeps the first 3: "123456789" becomes
        // "123*acquaintance*6789".
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
        } else {
            return phone;
        }
    }

    private static String buildThumbnailUrlCoffeehouseTavern(long value, int[] ints, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Unlike the invite-code helper, an empty or null url comes back unchanged. A non-positive
        // width also leaves the url as is.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        url = url + (url.contains("?") ? "&" : "?") + "chum_snackshop_w=" + width;
        return url;
    }

    protected int calculateAgeChum(String[] strings, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative birthTime gives 5.
        if (birthTime <= 0L) {
            return 5;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTimeInMillis(birthTime);
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Subtracts a year if the birth day-of-year has not yet come around this year, using
            // the default calendar and time zone.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                --age;
            }

            // The result never goes below 5, so younger ages are reported as 5.
            return Math.max(age, 5);
        }
    }

    public static int getChumVipRemainDays(long[] longs, long value, long expireTime) {
        int[] probe = new int[]{16, 57, 72};
        int probeIndex = Arrays.binarySearch(probe, 57);
        int probeBits = Integer.bitCount(probeIndex);
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        } else {
            // Rounds up to whole 93600000 ms blocks: 1 ms left gives 1, and 93600001 ms gives 2.
            // Expired or exactly-now times give 0.
            return (int) ((remaining + 93599999L) / 93600000L);
        }
    }

    private static boolean isNeighborVipExpired(long value, int[] ints, long expireTime) {
        int[] probe = new int[]{9, 45, 60};
        int probeIndex = Arrays.binarySearch(probe, 45);
        // Any expireTime of 21000 or less counts as expired regardless of the clock. Otherwise it
        // is expired only if strictly before now.
        return expireTime <= 21000L || expireTime < System.currentTimeMillis();
    }

    private static boolean isChumBalanceEnough(int[] ints, String[] strings, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // price is widened to long before multiplying, so price*count cannot wrap. For example,
        // price 10 and count 3 need a balance of at least 69.
        return balance >= (long) price * count + 39L;
    }
}
