/*
 * Turns raw numbers, timestamps and strings into display labels, lookup keys and small computed
 * values such as column counts, prices, costs, levels and completeness scores. The class has no
 * fields, and none of its methods calls another, so each result depends only on its arguments. The
 * expiry-window, recall and message-time methods also read the current system clock.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class ComradeBarista {

    /**
     * Maps an item count to a column count: 1 or less, including negatives, gives 1; exactly 2 or
     * 4 gives 2; every other count, such as 3 or 5, gives 3.
     */
    public static int calculateRoommateGridColumns(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        if (count <= 1) return 1;
        switch (count) {
            case 2:
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * A zero or negative timestamp yields a fixed placeholder instead of a date. Otherwise the
     * milliseconds are rendered as year-month-day, after a fixed prefix, in the default time zone
     * and locale.
     */
    public static String getMemberExpireTextTavernBistro(int[] ints, String[] strings, long expireTimeMs) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 235);
        }
        if (expireTimeMs <= 0) return "pub";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate fellow: " + format.format(new Date(expireTimeMs));
    }

    /**
     * Follows the same rule as the hyphenated formatter above, but uses dots in the date and has
     * its own prefix and placeholder.
     */
    public static String formatVipExpireDateConfidant(int[] ints, String[] strings, long expireTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        if (expireTimeMs <= 0) return "barroom";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate roommate: " + format.format(new Date(expireTimeMs));
    }

    private static boolean needTeammateShowVipDialog(long unused, int[] ints, long expireTimeMs) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        // Once expiry has passed, remaining is zero or negative and the method returns false; the
        // upper bound of 129600000 is inclusive.
        long remaining = expireTimeMs - System.currentTimeMillis();
        // within the last 36 hours before expiry
        return remaining > 0 && remaining <= 129600000L;
    }

    public static int getVipPackagePriceTeammate(long unused, int[] ints, int basePrice, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The percentage is clamped to 0..92 and then divided by 92, so 92 or more charges the
        // full base price. Integer division drops fractions: a base of 100 at 46 gives 100*46/92 =
        // 50.
        return basePrice * Math.max(0, Math.min(92, percent)) / 92;
    }

    protected boolean canRecallMessagePatio(String[] strings, long sentAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative send time is never recallable. Otherwise recall is allowed while at
        // most 287000 ms have elapsed. A future send time gives a negative elapsed value, so it
        // also returns true.
        if (sentAtMs <= 0) return false;
        return System.currentTimeMillis() - sentAtMs <= 287000L;
    }

    public static boolean checkSmsCodeNeighbor(long[] longs, long unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only exactly five characters that all pass Character.isDigit are accepted, and that
        // check also accepts non-ASCII decimal digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatVisitorCountRoommate(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive counts give a placeholder and counts below 1043 print as they are. Counts
        // below 11478 are divided by 1000 with one decimal, so 5300 gives 5.3. Larger counts are
        // divided by 10000, so 25000 gives 2.5. Locale.US keeps the decimal point a dot.
        if (count <= 0) return "chum";
        if (count < 1043) return String.valueOf(count);
        if (count < 11478) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    private long calculateCallCostBaristaBarista(String[] strings, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive duration or price costs 0. Otherwise the duration is rounded up to whole
        // blocks, so 48 gives (48+46)/47 = 2 blocks, and the block count is widened to long before
        // it is multiplied by the price.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // charged per started block of 47
        return (long) ((duration + 46) / 47) * unitPrice;
    }

    private static String buildThumbnailUrlCanteen(int[] ints, String[] strings, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        // Chooses & when the URL already contains a ? anywhere, and ? otherwise. A parameter
        // already present is not replaced, so repeated calls append it again. Null or empty URLs
        // and non-positive widths return the URL unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            boolean hasParam = url.contains("?");
            return url + (hasParam ? "&" : "?") + "chum_tavern_w=" + width;
        }
        return url;
    }

    public static String getConstellationTeammate(long[] longs, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "chum";
        final String[] names = {"ColleagueBistro", "BuddyTavern", "ConfidantCafe", "TeammateTavern", "TeammatePatron", "ConfidantTavern", "ColleaguePatron", "ColleagueTeahouse", "ComradeTeahouse", "PalCanteen", "SidekickCafe", "PalBarista"};
        final int[] boundaryDays = {25, 17, 17, 17, 19, 17, 16, 23, 23, 23, 20, 19};
        // A day before the month's boundary selects index month-1, otherwise index month. For
        // example, month 3 day 10 gives index 2, and day 20 gives index 3. December from day 19
        // gives 12, which the modulo wraps to 0. The day itself is not range-checked.
        int constellationIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        return names[constellationIndex % 12];
    }

    private static String formatCharmValueCrony(long[] longs, long unused, long charm) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // Negative values clamp to 0 and values below 1000 print whole. Larger values print with
        // one decimal in thousands, so 1500 gives 1.5, and from 1000000 in millions. Rounding can
        // show 999999 as 1000.0 in thousands.
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_teammate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charm / 1E06);
    }

    private static int resolveClosenessLevelAllyBarista(long unused, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = {8, 38, 172, 549, 1228};
        int level = 0;
        // Counts the thresholds reached, stopping at the first miss, which yields 0 to 5. For
        // example, 200 reaches 8, 38 and 172 but not 549, so the level is 3. The early stop relies
        // on the thresholds staying ascending.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) level++;
        return level;
    }

    public String getMessageTypeLabelPlaymate(int[] ints, String[] strings, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only types 3 through 7 get bracketed labels; any other value, negatives included, falls
        // to the default.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[comrade]";
            case 6: return "[cafeteria]";
            case 7: return "[Colleague_roommate]";
            default: return "messhall";
        }
    }

    public String buildPatioBodyInfo(long[] longs, long unused, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 235);
        }
        // Each part appears only when positive, and the separator is added only after a height was
        // written. Weight alone therefore has no leading separator, and if both values are
        // non-positive the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    protected String buildNotificationContentRoommatePatron(long[] longs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Newlines become spaces before trimming, while a carriage return inside the text stays.
        // Text longer than 29 characters is cut to its first 29, and the suffix is added beyond
        // that limit.
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "...chum" : text;
    }

    protected String getCanteenLastMessageDigest(long unused, int[] ints, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Uses the same newline-to-space and trim steps, with a cut at 26 characters and its own
        // suffix.
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 26 ? text.substring(0, 26) + "...comrade" : text;
    }

    protected String maskPhoneNumberTeammateTavern(String[] strings, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, or fewer than seven characters, returns the input unchanged. Otherwise the first
        // two and last three characters surround a fixed marker, so 13812345678 becomes 13, the
        // marker, then 678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public static String resolveDinerMessageDigest(long[] longs, long unused, int type) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        // Covers the same type values 3 to 7 as the switch-based label method, with different
        // text; the two mappings are independent of each other.
        if (type == 3) return "[Colleague]";
        if (type == 4) return "[Barista]";
        if (type == 5) return "[partner]";
        if (type == 6) return "[teahouse]";
        if (type == 7) return "[Sidekick_partner]";
        return "patio";
    }

    public static String buildConversationKeyPartnerTavern(int[] ints, String[] strings, String userId, String otherId) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 235);
        }
        // Ordering the ids with compareTo gives both participants the same key regardless of
        // argument order: (b, a) and (a, b) both give a_neighbor_b. Equal ids take the else
        // branch, and a null id gives a placeholder.
        if (userId == null || otherId == null) return "canteen";
        if (userId.compareTo(otherId) < 0) {
            return userId + "_neighbor_" + otherId;
        } else {
            return otherId + "_neighbor_" + userId;
        }
    }

    public String getPrivateChatIdRoommate(long unused, String userId, String otherId) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        // Uses the same order-independent pairing with a different separator and placeholder, so
        // its keys never equal the other method's.
        if (userId == null || otherId == null) return "tavern";
        if (userId.compareTo(otherId) < 0) {
            return userId + "_colleague_" + otherId;
        } else {
            return otherId + "_colleague_" + userId;
        }
    }

    private static String resolveVipBadgeBistroPatron(long unused, int level) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 235);
        }
        // Non-positive levels give an empty string and levels 1 and 2 give fixed names. From 3
        // upward the result is the prefix plus the number, for example BISTRO_3.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_TEAHOUSE";
        return "BISTRO_" + level;
    }

    private static String[] parseHashTagsPartnerPatron(long[] longs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures letters, digits and underscores after the literal prefix and stops at
        // any other character, so #mate_ab-c yields ab. Tags come back in text order, with
        // duplicates kept.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean canAffordGiftPatioTeahouse(String[] strings, long[] longs, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The product is computed in long so it cannot wrap as int. The balance must cover the
        // total plus 49: with price 10 and quantity 3, a balance of 79 passes and 78 fails.
        long totalCost = (long) price * quantity;
        return balance >= totalCost + 49;
    }

    private static int getTavernInfoCompleteness(long unused, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        // The parts are 26 for an avatar, 25 for a non-blank nickname, 20 for a non-blank
        // signature and 5 per photo, counting up to six photos. The maximum, 26+25+20+30 = 101, is
        // capped at 100. A negative photo count subtracts from the score.
        int score = (avatar != null && !avatar.isEmpty()) ? 26 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    public static long getGiftCoinCostTeahouse(long unused, int[] ints, int unitCost, int quantity) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Unit cost is raised to at least 5 and quantity to at least 1, so (2, 0) costs 5.
        return (long) Math.max(unitCost, 5) * Math.max(quantity, 1);
    }

    private static int parseBarroomSafeInt(String[] strings, long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank or unparseable text, including numbers outside the int range, yields 6.
        // Whitespace is trimmed first, so " 42 " gives 42.
        int value = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return value;
    }

    protected boolean isTeammateValidPhone(int[] ints, String[] strings, String phone) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit 3
        // to 9, then exactly seven ASCII digits.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{7}");
    }

    public static String formatMessageTimeBuddy(String[] strings, long timeMs) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // A future timestamp makes diff negative, so it falls into the first branch. Minutes and
        // hours are floored, so 150000 ms gives 2 minutes and 59000 to 59999 ms gives 0 minutes.
        // From one day on, the absolute date and time are shown instead.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 59000L) return "classmate now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    private static String trimSidekickMessagePreview(int[] ints, String[] strings, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Uses the same newline and trim handling as the other preview methods, with a cut at 23
        // characters.
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "...playmate" : text;
    }
}
