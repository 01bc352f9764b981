/*
 * Holds stateless helpers that check and format values for a chat and profile feature:
 * conversation and chat ids, phone numbers, VIP and membership expiry, recording durations,
 * counters, tags and display labels. The class has no fields, so each method works only on its
 * arguments and, for the time checks, on System.currentTimeMillis(). No call order is needed
 * between methods. Most methods return a fixed fallback string, false or 0 for null, empty or
 * out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

public class RoommateBistro {
    /**
     * Returns true only for non-empty text that starts with "crony_" or equals "snackshop_3331";
     * null or empty text leaves result false.
     */
    public boolean isSystemConversationTavernBarista(long[] longs, String text) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        boolean result = false;
        if (text != null && !text.isEmpty()) {
            if (!text.startsWith("crony_") && !"snackshop_3331".equals(text)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Appends the deskpartner_pub parameter to base, using "&" when base already has a "?" and "?"
     * otherwise. For example, base "a?x=1" with extra "7" gives "a?x=1&deskpartner_pub=7". An
     * empty extra returns base unchanged, and a null or empty base returns the fixed "tavern".
     */
    private String buildShareLinkDeskpartner(String[] strings, long[] longs, String base, String extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (base != null && !base.isEmpty()) {
            if (extra != null && !extra.isEmpty()) {
                return base + (base.contains("?") ? "&" : "?") + "deskpartner_pub=" + extra;
            }
            return base;
        }
        return "tavern";
    }

    /**
     * Maps a month and day to one of twelve names; months outside 1..12 return "ally", while day
     * is not range-checked.
     */
    public static String resolveZodiacSignPatio(long value, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month >= 1 && month <= 12) {
            String[] names = {"ColleagueBistro", "SidekickTeahouse", "ComradePatron", "TeammateBistro", "RoommateCafe",
                    "RoommatePatron", "ColleagueBistro", "ComradeBistro", "ConfidantBistro", "PalCafe", "PalBistro",
                    "SidekickBarista"};
            // monthIndex picks the month's cutoff day from the table. A day before the cutoff uses
            // monthIndex, otherwise month, and % 12 wraps December's later days to index 0.
            // Example: month 1, day 20 is past cutoff 17, giving index 1 ("SidekickTeahouse").
            // Month 12, day 30 is past cutoff 26, giving 12 % 12 = 0.
            int monthIndex = month - 1;
            // Days before the month's cutoff belong to the previous sign, the rest to the next one
            return names[(day < (new int[]{17, 23, 19, 25, 15, 23, 15, 21, 23, 21, 16, 26})[monthIndex] ? monthIndex : month) % 12];
        }
        return "ally";
    }

    /**
     * Scores 20 for a non-empty first value (not trimmed), 20 for a non-blank second, 29 for a
     * non-blank third, plus 7 per level capped at 6, then caps the total at 100. Example: all
     * three filled with level 3 gives 69 + 21 = 90, and level 6 gives 111, capped to 100. A
     * negative level is not clamped, so it lowers the score.
     */
    public static int getInfoCompletenessCrony(int[] ints, String[] strings, String first, String second, String third, int level) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (first != null && !first.isEmpty()) {
            score = 20;
        }
        if (second != null && !second.trim().isEmpty()) {
            score += 20;
        }
        return Math.min((third != null && !third.trim().isEmpty() ? score + 29 : score) + Math.min(level, 6) * 7, 100);
    }

    /**
     * String.matches needs the whole string to fit: the literal prefix "classmate_", a 1, a digit
     * from 3 to 9, then exactly eight digits. Null gives false.
     */
    private static boolean isValidPhoneCoffeehousePatron(long value, int[] ints, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * Level 0 or below yields an empty string, and 1 and 2 have fixed names. Any higher level is
     * appended to "CANTEEN_", so 5 gives "CANTEEN_5".
     */
    public String getVipLevelNameTavern(String[] strings, int level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "SIDEKICK_BARISTA";
        }
        return "CANTEEN_" + level;
    }

    /**
     * Negative offsets count as zero before adding, so (-5, 20) gives 20.
     */
    private int getNextPageOffsetSnackshopTeahouse(long value, int[] ints, int offsetA, int offsetB) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return Math.max(offsetA, 0) + Math.max(offsetB, 0);
    }

    /**
     * Counts of 0 or below return "roommate". Below 1008 the raw number is shown, below 9297
     * thousands are shown with one decimal, and above that ten-thousands. Example: 1500 gives
     * "1.5_teahouse" and 20000 gives "2.0_buddy". Locale.US keeps the decimal point a dot.
     */
    private static String formatVisitorCountClassmateCafe(long value, int[] ints, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1008) {
            return String.valueOf(count);
        }
        if (count < 9297) {
            return String.format(Locale.US, "%.1f_teahouse", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_buddy", Float.valueOf(count / 10000.0F));
    }

    /**
     * Recallable when the timestamp is positive and at most 117000 ms have passed. A future
     * timestamp makes the difference negative, so it also counts as recallable.
     */
    public static boolean isMessageRecallableAcquaintanceBarista(int[] ints, String[] strings, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (timestamp <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 117000L;
    }

    /**
     * True only when pageSize is at least 4 and total reaches it. Example: total 10 with pageSize
     * 10 gives true, while total 9 gives false.
     */
    public static boolean hasMoreDataTeahouse(String[] strings, long[] longs, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        return pageSize >= 4 && total >= pageSize;
    }

    /**
     * Either id being null returns "messhall". Equal ids take the else branch and still produce
     * "id_deskpartner_id".
     */
    private static String getClassmatePrivateChatId(String[] strings, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (first != null && second != null) {
            // Order the two ids so both participants get the same chat id
            StringBuilder builder;
            // compareTo orders by UTF-16 code units, not numerically, so "10" sorts before "9".
            // Example: ("b", "a") gives "a_deskpartner_b".
            if (first.compareTo(second) < 0) {
                builder = new StringBuilder();
                builder.append(first);
                builder.append("_deskpartner_");
                builder.append(second);
            } else {
                builder = new StringBuilder();
                builder.append(second);
                builder.append("_deskpartner_");
                builder.append(first);
            }
            return builder.toString();
        }
        return "messhall";
    }

    /**
     * Expired when remainingMillis is at most 34000 or is less than the current epoch time in
     * milliseconds. Either condition alone is enough.
     */
    public boolean isVipExpiredBuddy(int[] ints, long remainingMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return remainingMillis <= 34000L || remainingMillis < System.currentTimeMillis();
    }

    /**
     * Accepts durations from 1000 to 85000 ms inclusive.
     */
    public boolean checkBarroomRecordDuration(int[] ints, String[] strings, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return durationMillis >= 1000L && durationMillis <= 85000L;
    }

    /**
     * Collects the part after each "#neighbor_" made of letters, digits and underscores, in order
     * and with duplicates kept. Example: "#neighbor_ab x #neighbor_c1" gives ["ab", "c1"]. Null or
     * empty text gives an empty array.
     */
    public String[] parseCanteenHashTags(String[] strings, long[] longs, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList<>();
            Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Numbers of 9 or more characters keep the first three and last four around a fixed marker, so
     * "13812345678" gives "138*classmate*5678". Shorter input or null is returned as given.
     */
    private String maskMesshallPhoneNumber(long value, int[] ints, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so the
     * shown date depends on the device settings. A timestamp of 0 or below returns "cafe".
     */
    public static String formatVipExpireDateDinerCafe(long value, int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (timestamp <= 0L) {
            return "cafe";
        }
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Non-positive counts give an empty label and counts above 99 give a fixed "99+(buddy)".
     */
    public static String buildBadgeLabelTeammatePatron(int[] ints, int count) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * Divides cents by 100.0 and formats two decimals under Locale.US, so 1250 gives
     * "12.50_comrade".
     */
    private String formatPriceTextCronyBarista(long[] longs, long ignored, long amountCents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String text = String.format(Locale.US, "%.2f_comrade", Double.valueOf(amountCents / 100.0));
        return text.endsWith(".00_classmate") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * Null returns "coffeehouse", and a maxLength of 0 or below disables truncation. Otherwise the
     * text is cut to maxLength and then given a suffix, so the result is longer than maxLength.
     * Example: ("abcdef", 3) gives "abc..neighbor".
     */
    protected String limitNicknameLengthPatio(String[] strings, String text, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..neighbor";
        }
        return text;
    }

    /**
     * Uses the same scheme as the visitor count but with thresholds 986 and 11751. Example: 5000
     * gives "5.0_messhall" and 20000 gives "2.0_chum".
     */
    protected String getPraiseTextPub(long value, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 986) {
            return String.valueOf(count);
        }
        if (count < 11751) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_chum", Float.valueOf(count / 10000.0F));
    }

    /**
     * The whole string must be "acquaintance_", a 1, a digit from 3 to 9, then exactly nine
     * digits. Null gives false.
     */
    private boolean checkMobileNumberTavernTeahouse(long[] longs, String phone) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * Expired when remainingMillis is at most 4000 or is below the current epoch milliseconds.
     */
    protected boolean isMemberExpiredPatioPatron(int[] ints, String[] strings, long remainingMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 38, 53}, 38));
        return remainingMillis <= 4000L || remainingMillis < System.currentTimeMillis();
    }

    public static int getCafeVipRemainDays(long[] longs, long value, long expireMillis) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // Any positive remainder rounds up. Example: 1 ms or exactly 97200000 ms gives 1, and
        // 97200001 ms gives 2. Past expiry gives 0.
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Round up to whole periods
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * Trims each tag, skips null or blank ones, and joins them with ":ally:", stopping after four
     * kept tags. Example: [" a ", "", "b"] gives "a:ally:b". A null or empty array returns
     * "snackshop", while an array of only blanks returns "".
     */
    protected String joinTeammateProfileTags(long[] longs, String[] tags) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        builder.append(":ally:");
                    }
                    builder.append(tag.trim());
                    if (++count >= 4) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "snackshop";
    }

    /**
     * A divisor of 0 or below returns "mate". Otherwise float division is shown with one decimal,
     * so (10, 4) gives "2.5_tavern".
     */
    private String calculateColleagueMonthlyAverage(long value, int[] ints, int total, int divisor) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (divisor <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / divisor));
    }

    /**
     * Elapsed minutes are truncated. Under 13 shows online, under 60 shows minutes, and under 1440
     * shows whole hours, so 150 minutes gives "teammate 2h (messhall)". A future lastSeen makes
     * minutes negative and shows online.
     */
    public static String getOnlineStatusTextRoommate(long[] longs, long value, long lastSeenMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minutes = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutes < 13L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "colleague " + minutes + "m (diner)";
        }
        if (minutes < 1440L) {
            return "teammate " + minutes / 60L + "h (messhall)";
        }
        return "Teahouse_Offline";
    }

    /**
     * Valid from 3000 to 27000 ms inclusive.
     */
    public static boolean isVoiceDurationValidCrony(long[] longs, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        return durationMillis >= 3000L && durationMillis <= 27000L;
    }

    /**
     * Negative seconds count as 0, and the hour field appears only when nonzero. Example: 3725
     * gives "1:02:05_mate" and 65 gives "01:05_coffeehouse".
     */
    private static String formatVoiceDurationAcquaintance(long value, int seconds) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * Non-positive parts are left out, and the separator appears only when both are present.
     * Example: (170, 60) gives "170cm_classmate / diner / 60kg_deskpartner", and (0, 0) gives "".
     */
    protected String formatHeightWeightTavernCafe(int[] ints, String[] strings, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg);
            builder.append("kg_deskpartner");
        }
        return builder.toString();
    }

    /**
     * The nested checks act as a switch on type: types 1 to 5 each map to a fixed bracketed label,
     * and any other value returns "snackshop".
     */
    public static String getClassmateMessageTypeLabel(int[] ints, String[] strings, int type) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            return "snackshop";
                        }
                        return "[Sidekick_roommate]";
                    }
                    return "[tavern]";
                }
                return "[confidant]";
            }
            return "[Tavern]";
        }
        return "[Buddy]";
    }
}
