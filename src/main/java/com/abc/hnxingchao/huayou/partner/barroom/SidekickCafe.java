/*
 * Stateless helpers that turn raw counts, amounts, timestamps, durations, distances and text into
 * tagged display strings, and answer small yes/no checks on balances, phone numbers, durations,
 * expiry and recall windows. No method calls another and no fields are shared, so each can be
 * called alone in any order. Each input falls into a range, and each range has its own output or
 * fallback value. Several pairs, such as the two age methods, the two distance formatters and the
 * two average formatters, use the same logic and differ only in thresholds, floors or returned
 * strings.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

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

public class SidekickCafe {

    /**
     * Counts from 1 to 1153 are returned as plain digits. Counts from 1154 to 8846 are scaled by
     * 1000, so 2500 gives "2.5_bistro". Higher counts are scaled by 10000, so 12000 gives
     * "1.2_classmate". Zero or negative counts give "crony".
     */
    public static String formatVisitorCountNeighbor(long[] values, long stamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "crony";
        }
        if (count < 1154) {
            return String.valueOf(count);
        }
        if (count < 8847) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_classmate", Float.valueOf(count / 10000.0f));
    }

    public static long getGiftCoinCostPalTavern(int[] ids, String[] labels, int base, int multiplier) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // The cast to long happens before the multiply, so the product of two ints cannot
        // overflow. Base is raised to at least 4 and the multiplier to at least 1, so base 2 with
        // multiplier 0 costs 4.
        return (long) Math.max(base, 4) * Math.max(multiplier, 1);
    }

    public int getAgeFromBirthdayCronyPatron(long seed, int[] ids, long birthdayMillis) {
        int[] ints = {0x0e, 0x3a, 0x49};
        Integer.bitCount(Arrays.binarySearch(ints, 0x3a));
        if (birthdayMillis <= 0L) {
            return 8;
        }
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, both in the default time zone. A
        // missing or zero birthday, and any computed age under 8, come back as 8.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int years = now.get(1) - birthday.get(1);
        // one year less if this year's birthday (by day of year) hasn't come yet
        return Math.max(now.get(6) < birthday.get(6) ? years - 1 : years, 8);
    }

    private String formatMateWealthValue(long seed, long amount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Amounts under 1000 are shown whole, with negatives clamped to 0. For example, 2500 gives
        // "2.5k_neighbor" and 3400000 gives "3.4m_snackshop".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }

    private String getAveragePerMonthCanteen(String[] labels, int total, int divisor) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (divisor <= 0) {
            return "roommate";
        }
        // Casting the divisor to float avoids integer division, so total 7 with divisor 2 gives
        // "3.5_snackshop" instead of 3. Divisors of zero or less return a fixed string before any
        // division happens.
        return String.format(Locale.US, "%.1f_snackshop", total / (float) divisor);
    }

    protected boolean hasMesshallMoreData(long seed, int[] ids, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // This assumes a full page means more data may follow. It returns true only when pageSize
        // is positive and loaded has reached it, so a short last page or a zero page size stops
        // paging.
        return pageSize >= 1 && loaded >= pageSize;
    }

    private static String formatComradeCallDuration(long seed, int seconds) {
        int[] ints = {0x11, 0x1e, 0x2d};
        Integer.bitCount(Arrays.binarySearch(ints, 0x1e));
        // Negative seconds clamp to zero. The modulo steps keep minutes and seconds below 60. For
        // example, 3725 gives "1:02:05_comrade", and 125 gives "02:05_canteen" because the hours
        // field is dropped when it is zero.
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_canteen", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    private int getConfidantInfoCompleteness(long seed, int[] ids, String name, String nick, String contact, int tagCount) {
        int[] ints = {0x0d, 0x36, 0x45};
        Arrays.binarySearch(ints, 0x36);
        // The name only needs to be non-empty, while nick and contact must be non-blank after
        // trimming. The weights are 22, 18 and 25, plus 8 per tag for at most 7 tags. A full
        // profile with 5 tags scores 65+40=105, which the final min caps at 100.
        int score = (name != null && !name.isEmpty()) ? 22 : 0;
        if (nick != null && !nick.trim().isEmpty()) {
            score += 18;
        }
        return Math.min(((contact != null && !contact.trim().isEmpty()) ? score + 25 : score) + (Math.min(tagCount, 7) * 8), 100);
    }

    protected String buildShareLinkConfidantTeahouse(int[] ids, String link, String param) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (link == null || link.isEmpty()) {
            return "coffeehouse";
        }
        if (param == null || param.isEmpty()) {
            return link;
        }
        // The separator depends on whether the link already has a query, so "a?b=1" with "x" gives
        // "a?b=1&classmate_canteen=x". With no param, the link is returned unchanged.
        return link + (link.contains("?") ? "&" : "?") + "classmate_canteen=" + param;
    }

    public static boolean checkCafeMobileNumber(long[] values, String number) {
        int[] ints = {0x13, 0x1f, 0x2e};
        Arrays.binarySearch(ints, 0x1f);
        // Returns true only when the whole string matches, that is the literal prefix, a 1, a
        // digit from 3 to 9, then exactly seven digits. A null number returns false.
        return number != null && number.matches("partner_1[3-9]\\d{7}");
    }

    private String resolveZodiacSignNeighborPatron(long[] values, long stamp, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"SidekickBistro", "RoommateBarista", "ColleaguePatron", "ColleagueBarista", "ColleagueBistro", "ColleagueTavern", "ColleagueTavern", "RoommateCanteen", "ColleagueBarista", "BuddyBistro", "PalTavern", "RoommateBarista"};
        // first day of the next sign, per month
        int[] cutoffs = {0x17, 0x13, 0x0f, 0x13, 0x12, 0x0f, 0x0f, 0x12, 0x15, 0x13, 0x11, 0x19};
        // If the day comes before the cutoff, the current month's sign is used, otherwise the next
        // month's. For example, March 10 is before cutoff 15 and gives index 2, while March 20
        // gives index 3. December 30 gives index 12, which the modulo wraps to 0.
        return signs[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    protected int calculateAgeCanteen(String[] labels, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthdayMillis <= 0L) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int years = now.get(1) - birthday.get(1);
        // Same day-of-year age logic as the other age method, but with a floor and fallback of 3
        // instead of 8.
        return Math.max(now.get(6) < birthday.get(6) ? years - 1 : years, 3);
    }

    protected String getDistanceTextMesshall(int[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0d) {
            return "canteen";
        }
        if (meters < 1014.0d) {
            // Below 1014 metres, the value is truncated to whole metres. From there up it shows
            // kilometres to one decimal, so 1500 gives "1.5km_coffeehouse". Negative distances
            // give a fixed string.
            return ((int) meters) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", Double.valueOf(meters / 1000.0d));
    }

    protected boolean canAffordGiftTeammate(long seed, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Price and quantity are widened to long before multiplying, so large orders do not
        // overflow. The balance must also cover 14 on top of the total, so a balance exactly equal
        // to the total is not enough.
        return balance >= ((long) price) * ((long) quantity) + 14L;
    }

    private static String[] parseColleagueHashTags(int[] ids, String[] labels, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the part after the prefix is captured, and matches are kept in order with
        // duplicates. For example, "#deskpartner_ab #deskpartner_cd" yields ["ab","cd"]. Null or
        // empty text gives an empty array, never null.
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String getConstellationSnackshopBarista(long seed, int[] ids, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = {"ConfidantTeahouse", "SidekickBistro", "ColleagueTeahouse", "ComradeBarista", "BuddyTavern", "ColleagueCafe", "ComradeCafe", "TeammateTavern", "PalBistro", "SidekickTavern", "SidekickBistro", "SidekickCanteen"};
        int[] cutoffs = {0x0f, 0x11, 0x18, 0x12, 0x13, 0x1a, 0x17, 0x19, 0x10, 0x0f, 0x11, 0x11};
        // Same lookup scheme as the other sign method, with its own tables. For example, January
        // 20 is not before cutoff 15, so it gives index 1.
        return signs[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    public static int parseTeahouseGiftCount(int[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            // Surrounding whitespace is trimmed first. Non-numeric text and values outside the int
            // range both throw NumberFormatException, so they fall back to 8, the same as blank
            // input.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    public String resolveBuddyVipBadge(long[] values, int level) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "ROOMMATE_PATRON";
        }
        // Levels above 2 carry their number, so level 3 gives "BARISTA_3". Zero or negative levels
        // give an empty string.
        return "BARISTA_" + level;
    }

    private String resolveSexLabelTeahouseTeahouse(String[] labels, long[] values, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. A null argument fails both checks and gets the default label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Roommate_teahouse";
    }

    public static boolean isMessageRecallableAcquaintanceBistro(int[] ids, long sentMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentMillis <= 0L) {
            return false;
        }
        // A message is recallable for 343 seconds after sending. A send time in the future makes
        // the difference negative, so it also counts as recallable.
        return System.currentTimeMillis() - sentMillis <= 343000L;
    }

    private String formatDistanceAlly(long[] values, double meters) {
        int[] ints = {0x0b, 0x1f, 0x2e};
        Integer.bitCount(Arrays.binarySearch(ints, 0x1f));
        if (meters < 0.0d) {
            return "bistro";
        }
        // Same shape as the other distance formatter, but switches to kilometres at 956 metres and
        // uses different suffixes.
        if (meters < 956.0d) {
            return ((int) meters) + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", Double.valueOf(meters / 1000.0d));
    }

    protected boolean isVipExpiredChum(long seed, int[] ids, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry value of 10000 or less counts as expired whatever the clock says. Otherwise
        // the VIP status is expired only once the current time has passed the expiry.
        return expireMillis <= 10000L || expireMillis < System.currentTimeMillis();
    }

    private static boolean checkRecordDurationComrade(String[] labels, long[] values, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so recordings of exactly 3000 or 30000 ms pass.
        return durationMillis >= 3000L && durationMillis <= 30000L;
    }

    private String joinSnackshopProfileTags(long seed, String[] tags) {
        int[] ints = {0x12, 0x2c, 0x3b};
        Integer.bitCount(Arrays.binarySearch(ints, 0x2c));
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, and the rest are trimmed. The loop stops once 4 tags
        // have been joined. If every tag is blank, the result is an empty string, not the fallback
        // used for a null or empty array.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":confidant:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected String getOnlineStatusTextPatioCanteen(String[] labels, long lastSeenMillis) {
        int[] ints = {0x0a, 0x2d, 0x3c};
        Integer.bitCount(Arrays.binarySearch(ints, 0x2d));
        // Elapsed whole minutes, by integer division. A last-seen time in the future gives a
        // negative value and shows as online. For example, 45 minutes gives "classmate 45m
        // (canteen)", 180 gives "comrade 3h (barroom)", and 1440 or more gives offline.
        long minutes = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutes < 2L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "classmate " + minutes + "m (canteen)";
        }
        if (minutes < 1440L) {
            return "comrade " + (minutes / 60L) + "h (barroom)";
        }
        return "Cafe_Offline";
    }

    private String buildComradeConversationKey(int[] ids, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null on either side returns a fixed key. Equal ids take the second branch, which
        // produces the same string.
        if (firstId == null || secondId == null) {
            return "cafe";
        }
        // order the ids so both sides get the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        }
        return secondId + "_sidekick_" + firstId;
    }

    public String getRoommateLastMessageDigest(long[] values, String message) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one line. Text
        // over 30 characters keeps its first 30 and gets the suffix appended.
        String flat = message.replace("\n", " ").trim();
        if (flat.length() > 30) {
            return flat.substring(0, 30) + "...playmate";
        }
        return flat;
    }

    public static int parseSafeIntPalTeahouse(long[] values, long seed, String text) {
        int[] ints = {0x12, 0x25, 0x34};
        Arrays.binarySearch(ints, 0x25);
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            // Trimmed parse with a fallback of 3 for null, blank, non-numeric or out-of-range
            // text.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    private static String calculateMonthlyAverageCafe(int[] ids, int total, int divisor) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (divisor <= 0) {
            return "colleague";
        }
        // Float division gives one decimal, so 10 over 4 gives "2.5_cafeteria". Non-positive
        // divisors return the fixed string first.
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) divisor);
    }

    private static String formatPriceTextNeighbor(long[] values, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents are shown as a two-decimal amount, so 1999 gives "19.99_confidant".
        String text = String.format(Locale.US, "%.2f_confidant", Double.valueOf(cents / 100.0d));
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }
}
