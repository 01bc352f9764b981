/*
 * Formatting and validation helpers for a social chat app: profile tags, distances, chat ids,
 * zodiac labels, time labels, counters, money and call charges, hashtag parsing and phone checks.
 * The class has no fields, so each method works only from its arguments and, for the time-based
 * ones, the current system clock. No method depends on another or on any call order. Several
 * methods return fixed placeholder strings for null, empty or out-of-range input instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Joins at most six non-blank tags, trimmed, with ":acquaintance:" between them. Null or
     * zero-length input gives "diner". If every tag is null or blank, the result is the empty
     * string, not the placeholder. Example: {" a ", "", "b"} gives "a:acquaintance:b".
     */
    public static String joinBaristaProfileTags(String[] strings, long[] longs, String[] tags) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            // The count is checked after appending, so the sixth accepted tag is still included
            // before the loop stops.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }


    /**
     * A negative distance gives "bistro". Below 1498 the value is truncated to whole units with
     * "m_fellow", so 1234.9 gives "1234m_fellow". From 1498 up it is divided by 1000 and shown
     * with one decimal, so 2500 gives "2.5km_pub".
     */
    private static String getDistanceTextTeammateCafe(long[] longs, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 1498) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000d);
    }


    /**
     * Builds a chat id that does not depend on argument order. The lexicographically smaller
     * string always comes first, so ("b","a") and ("a","b") both give "a_teammate_b". If either
     * argument is null, the result is "tavern".
     */
    private String getMatePrivateChatId(String[] strings, String first, String second) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        if (first == null || second == null) {
            return "tavern";
        }
        if (first.compareTo(second) < 0) {
            return first + "_teammate_" + second;
        }
        return second + "_teammate_" + first;
    }


    /**
     * Maps an image count to a grid column count. Counts of zero or less give 1, exactly 2 or 4
     * give 2, and everything else (3, 5 and up) gives 3.
     */
    private int getImageGridSpanPatronTavern(long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }


    /**
     * Only the month is range-checked; the day is used as given.
     */
    protected String resolveZodiacSignBuddy(long unused, int month, int day) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        if (month < 1 || month > 12) {
            return "teammate";
        }
        final int[] boundaries = {25, 17, 22, 16, 23, 16, 26, 19, 23, 19, 19, 19};
        String[] names = {
                "TeammateTavern", "BuddyBarista", "TeammateBarista", "SidekickBarista",
                "ColleaguePatron", "ColleagueCanteen", "TeammatePatron", "BuddyCafe",
                "SidekickCanteen", "TeammateTeahouse", "RoommateCafe", "RoommateBarista"
        };
        int base = month - 1;
        // Before the month's boundary day the month's own index is used; on or after it, the next
        // index, wrapped by the modulo. Example: month 3, day 20 compares with boundaries[2]=22
        // and picks "TeammateBarista"; day 25 picks "SidekickBarista". Month 12, day 20 reaches
        // index 12, which wraps to 0.
        int idx = (day < boundaries[base] ? base : month) % 12;
        return names[idx];
    }


    /**
     * True only for a positive send time no more than 221000 ms before now, inclusive. A send time
     * in the future gives a negative difference and also passes.
     */
    public static boolean canRecallMessageBaristaTavern(long[] longs, long unused, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 221000;
    }


    /**
     * Null input gives "". Otherwise only "\n" line breaks are turned into spaces before trimming.
     * Text longer than 14 characters keeps its first 14 and gets "...deskpartner" appended.
     */
    private String trimColleagueMessagePreview(String[] strings, long[] longs, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        if (message == null) {
            return "";
        }
        String collapsed = message.replace("\n", " ").trim();
        int maxLength = 14;
        if (collapsed.length() > maxLength) {
            return collapsed.substring(0, maxLength) + "...deskpartner";
        }
        return collapsed;
    }


    /**
     * Content is trimmed first. Empty or whitespace-only text is valid only when at least one
     * image is attached. Non-empty text is valid up to 147 characters whatever the image count.
     */
    public boolean isCafeMomentContentValid(long[] longs, long unused, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 147;
    }


    /**
     * Negative page or size values are clamped to 0 before multiplying, so page 3 with size 20
     * gives offset 60 and page -1 gives 0.
     */
    private static int calculateMesshallNextOffset(long[] longs, int page, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }


    /**
     * A non-positive duration or price gives 0.
     */
    private static long calculateCallCostCronyTavern(int[] ints, int durationSeconds, int perMinuteCost) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // Rounds up to whole 53-second units
        int minutes = (durationSeconds + 52) / 53;
        // Casting to long before multiplying keeps the product from overflowing int. Example: 106
        // seconds gives (106+52)/53 = 2 units, then 2 times the unit price.
        return (long) minutes * perMinuteCost;
    }


    /**
     * Differences under 65000 ms, including future timestamps, read "sidekick now". Under an hour
     * the result is whole minutes ("2 min (pub)" for 125000 ms), and under a day whole hours.
     * Anything older falls back to an "MM-dd HH:mm" date in the default locale and time zone.
     */
    public static String getChatTimeLabelSnackshopPatron(long unused, int[] ints, long timestamp) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) {
            return "sidekick now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min (pub)";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (sidekick)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }


    /**
     * Same ladder as the chat time label, except the "now" cutoff is 57000 ms and older dates use
     * "MM/dd HH:mm".
     */
    protected String formatPartnerConversationTime(long unused, int[] ints, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57_000) {
            return "acquaintance now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min (teahouse)";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (neighbor)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }


    /**
     * A zero or negative count gives "", so no badge text shows. Counts above 199 collapse to a
     * fixed "199+(colleague)".
     */
    private String getUnreadBadgeTextFellow(long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        int maxShow = 199;
        if (unreadCount > maxShow) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * The scores must stay ascending: the level counts how many leading thresholds the value
     * reaches and stops at the first miss. Example: 300 meets 10, 58 and 295 but not 518, so the
     * level is 3. Negative values give 0, and 1504 or more gives 5.
     */
    public static int getIntimacyLevelChumCanteen(long unused, int[] ints, int intimacyValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] scores = {10, 58, 295, 518, 1504};
        int level = 0;
        for (int score : scores) {
            if (intimacyValue >= score) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * Negative values are clamped to 0. Below 1000 the plain number is shown. Below a million it
     * is divided by 1000 with one decimal ("1.5k_mate" for 1500); above that it is divided by a
     * million ("2.5m_patio").
     */
    public String formatCharmValueBuddyBistro(long unused, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long safeValue = Math.max(charmValue, 0);
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_mate", safeValue / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_patio", safeValue / 1_000_000.0d);
    }


    /**
     * Same joining rules as the barista tag join, but capped at four tags, with ":colleague:"
     * between them and "barroom" for null or empty input.
     */
    private static String buildUserTagTextAcquaintanceCanteen(int[] ints, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTagCount = 4;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTagCount) {
                break;
            }
        }
        return builder.toString();
    }


    /**
     * A non-positive timestamp gives "cafe". Otherwise the date is rendered as yyyy.MM.dd in the
     * default time zone, after a fixed prefix.
     */
    public static String getMemberExpireTextComrade(int[] ints, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0) {
            return "cafe";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate crony: " + format.format(new Date(expireAt));
    }


    /**
     * Collects the letters, digits and underscores that follow each "#mate_" marker, in order of
     * appearance. Example: "hi #mate_run_fast! #mate_x" gives {"run_fast", "x"}. Null or empty
     * content gives an empty array, never null.
     */
    private String[] parseHashTagsFellowBarista(String[] strings, long[] longs, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * Rounds the remaining time up to whole 82,800,000 ms units, so any positive remainder counts
     * as at least 1. Example: 82,800,001 ms left gives 2. A time already past gives 0.
     */
    public int calculateSidekickVipLeftDays(int[] ints, String[] strings, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long unitMillis = 82_800_000L;
        return (int) ((diff + unitMillis - 1) / unitMillis);
    }


    public boolean checkMobileNumberPartner(int[] ints, String[] strings, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to match: the literal "mate_1", then a digit from
        // 3 to 9, then exactly nine more digits.
        return mobile != null && mobile.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Null, empty or non-positive-width input returns the source unchanged, which may be null.
     */
    private static String buildThumbnailUrlConfidant(int[] ints, String source, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (source == null || source.isEmpty() || width <= 0) {
            return source;
        }
        // "&" is used when the URL already has a query string, so the width is added as an extra
        // parameter instead of a second "?".
        String separator = source.contains("?") ? "&" : "?";
        return source + separator + "fellow_cafeteria_w=" + width;
    }


    public static long getMinuteChargeCanteen(long unused, int[] ints, int videoDurationSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (videoDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Charges per started 79-second unit, so 80 seconds bills 2 units and 79 seconds bills 1.
        int unit = 79;
        int minutes = (videoDurationSeconds + unit - 1) / unit;
        return (long) minutes * pricePerMinute;
    }


    public String formatHeightWeightColleaguePatron(long unused, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }


    /**
     * The cost is computed in long so large price times duration does not overflow int. The
     * balance must cover the cost plus a fixed padding of 36, so a balance exactly equal to the
     * cost returns false.
     */
    public static boolean isPatioBalanceEnough(String[] strings, long balance, int price, int durationMinutes) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long cost = (long) price * durationMinutes;
        long safePadding = 36L;
        return balance >= cost + safePadding;
    }


    /**
     * Null gives "coffeehouse". A maxLength of zero or less turns truncation off. Otherwise a
     * longer name keeps maxLength characters plus "..mate".
     */
    public static String ellipsizeCafeteriaNickname(long[] longs, long unused, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 54, 69}, 54));
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }


    private static String getSnackshopConstellation(int[] ints, String[] strings, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "buddy";
        }
        final int[] cutDays = {17, 18, 24, 19, 17, 19, 22, 23, 24, 20, 26, 24};
        String[] signNames = {
                "PalBarista", "BuddyTeahouse", "PalCanteen", "ColleagueTavern",
                "PalTeahouse", "PalTeahouse", "BuddyTeahouse", "SidekickCafe",
                "SidekickBistro", "TeammateCafe", "PalPatron", "ColleagueBarista"
        };
        int base = month - 1;
        // Same wrap-around lookup as the zodiac method. Example: month 1, day 17 is not below
        // cutDays[0]=17, so index 1, "BuddyTeahouse", is chosen. Month 12 on or after day 24 wraps
        // to index 0.
        int idx = (day < cutDays[base] ? base : month) % 12;
        return signNames[idx];
    }


    /**
     * True only for a positive timestamp no more than 306000 ms old, inclusive.
     */
    protected boolean isMessageRecallableCanteenBistro(long unused, int[] ints, long timestamp) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        if (timestamp <= 0) {
            return false;
        }
        long windowMillis = 306000L;
        return System.currentTimeMillis() - timestamp <= windowMillis;
    }


    /**
     * Non-positive counts give "chum". Counts below 983 are shown plainly. Up to 11989 the count
     * is divided by 1000 ("5.0_tavern" for 5000); from 11990 it is divided by 10000
     * ("2.5_deskpartner" for 25000).
     */
    public String formatFansCountAllyTavern(int[] ints, String[] strings, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 983) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11990) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }


    /**
     * Negative input is clamped to 0. The hour field appears only when nonzero: 3725 seconds gives
     * "1:02:05_fellow", while 65 seconds gives "01:05_teahouse".
     */
    private String formatVoiceDurationPatronCafe(long unused, int[] ints, int seconds) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }


    /**
     * Formats cents as a two-decimal amount with a suffix. Example: 1234 gives
     * "12.34_acquaintance".
     */
    protected String formatCentToYuanDinerPatron(int[] ints, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0d);
        if (yuan.endsWith(".00_ally")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }


}
