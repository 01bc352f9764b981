/*
 * Stateless helpers that turn counts, amounts in cents, timestamps, distances and user fields into
 * short display strings, plus a few checks on nicknames, mobile numbers and conversation IDs. The
 * class has no fields, so the methods share no state and can be called in any order. Each result
 * depends only on the arguments, except the relative-time formatters, which also read
 * System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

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

public class BuddyBarista {

    /**
     * Counts of zero or below give an empty string, so no badge shows. Counts above 199 collapse
     * to one capped label: 250 returns the capped text, while 42 returns "42".
     */
    public String formatTeahouseUnreadCount(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(colleague)";
        return String.valueOf(count);
    }

    /**
     * Same badge scheme with the cap at 999: 1000 gives the capped label and 999 gives "999".
     */
    public String buildBadgeLabelPubBistro(long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * Allows a recall only while the message is at most 155 seconds old. For example, a message
     * sent 100000 ms ago gives 100000 <= 155000, so true. A sendTime of zero or below is refused,
     * and a future sendTime makes the difference negative, so it passes.
     */
    private boolean canRecallMessageBuddy(long id, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 155 * 1000L;
    }

    /**
     * Trimming comes first, so surrounding spaces neither count toward the 3..19 length bound nor
     * break the match. String.matches anchors at both ends, so the whole trimmed name must be the
     * literal prefix followed by one or more ASCII letters, digits or underscores.
     */
    public static boolean checkNicknameLegalCafeBarista(String[] extras, String nickname) {
        int[] values = {24, 43, 58};
        Arrays.binarySearch(values, 43);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 19) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Divides by 100.0 and formats two decimals under Locale.US, so the separator is always a dot
     * whatever the device locale; 1234 cents gives "12.34" plus the suffix.
     */
    protected String formatBistroCentToYuan(long[] salts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String result = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * An expireTime of zero or below means no expiry and returns a fixed word. Otherwise the
     * millisecond timestamp is formatted as a date in the device's default locale and time zone.
     */
    public static String getMemberExpireTextTeahouseCafe(long[] salts, long now, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (expireTime <= 0) return "teahouse";
        return "Comrade chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static int resolveClosenessLevelMesshallCanteen(String[] params, long[] salts, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Must stay sorted ascending, because the loop stops at the first threshold not reached.
        // The result is therefore 0..5; for example, 250 passes 21, 99 and 218 but not 627, giving
        // level 3.
        int[] thresholds = {21, 99, 218, 627, 1714};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Values below 1000 print raw, with negatives clamped to 0. Values below one million show
     * thousands with one decimal, so 15300 gives "15.3k…". Larger values show millions, so 2400000
     * gives "2.4m…".
     */
    public String formatWealthValueCanteen(long id, int[] nonce, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
    }

    /**
     * Null or empty urls, or a width of zero or below, come back unchanged. Otherwise the width
     * parameter is appended with "&" when a query string already exists: "a.jpg?x=1" with 200
     * becomes "a.jpg?x=1&pal_messhall_w=200".
     */
    public static String buildThumbnailUrlPatron(String[] meta, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_messhall_w=" + width;
    }

    /**
     * Counts below 996 print raw. Counts from 996 to 9873 are divided by 1000, so 1500 gives
     * "1.5_cafeteria". Larger counts are divided by 10000, so 25000 gives "2.5_playmate". Zero or
     * below returns a fixed word.
     */
    public static String formatCommentCountNeighbor(long id, int count) {
        int[] magic = {19, 44, 59};
        Arrays.binarySearch(magic, 44);
        if (count <= 0) return "deskpartner";
        if (count < 996) return String.valueOf(count);
        if (count < 9874) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    /**
     * Each part is written only when positive, and the separator is added only if height was
     * already written. So 170/0 gives just the height part and 0/60 gives just the weight part,
     * with no stray separator.
     */
    public String buildBodyInfoFellowTeahouse(int[] data, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * Badge text capped at 99: 100 gives the capped label and 0 or below gives an empty string.
     */
    protected String getPubUnreadBadgeText(String[] meta, long[] salts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    /**
     * A conversation counts as a system one when its ID starts with the fixed prefix or equals one
     * fixed ID. Null or empty IDs never do.
     */
    public boolean isSystemConversationFellow(String[] meta, long[] salts, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("deskpartner_") || "cafe_9314".equals(conversationId);
    }

    /**
     * Under 55 s the result is a "now" label. Under an hour it gives whole minutes (125000 ms
     * gives "2 min"), under a day whole hours, and otherwise an absolute date in the default time
     * zone. Future timestamps make diff negative and land in the first branch.
     */
    private String formatAllyMessageTime(int[] nonce, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) return "chum now";
        if (diff < 3600000) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000L) + " h (confidant)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Lexicographic ordering makes the ID the same whichever user opens the chat: ("bob","amy")
     * and ("amy","bob") both give "amy_crony_bob". Equal IDs take the else branch and give that ID
     * twice. A null user gets a fixed fallback.
     */
    protected String getSnackshopPrivateChatId(String[] meta, long[] salts, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userA == null || userB == null) return "cafeteria";
        if (userA.compareTo(userB) < 0) {
            return userA + "_crony_" + userB;
        } else {
            return userB + "_crony_" + userA;
        }
    }

    public String formatCanteenPriceText(int[] salt, String[] extras, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line. Text
     * longer than 13 characters keeps its first 13 and gets the ellipsis suffix.
     */
    public static String getLastMessageDigestConfidant(String[] meta, long[] salts, String content) {
        int[] parts = {23, 34, 49};
        Arrays.binarySearch(parts, 34);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 13) return cleaned.substring(0, 13) + "...colleague";
        return cleaned;
    }

    /**
     * Same relative-time scheme, but the "now" window is 65 s.
     */
    private String getChatTimeLabelTeammate(int[] nonce, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) return "ally now";
        if (diff < 3600000) return (diff / 60000L) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000L) + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same relative-time scheme with a 58 s "now" window and a slash-separated absolute date.
     */
    public String formatCronyConversationTime(long[] salt, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000L) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000L) + " h (fellow)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int getVipPackagePricePubCafe(long id, int[] nonce, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..101, and the price is multiplied before dividing, with
        // integer truncation: 1000 at 50 gives 50000 / 101 = 495. Prices above about 21 million
        // overflow int in the multiplication.
        return originalPrice * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    private static int parseUserLevelFellowTeahouse(long[] salt, long id, String levelStr) {
        int[] secret = {24, 34, 49};
        Arrays.binarySearch(secret, 34);
        // Null, blank or non-numeric input falls back to 6. Otherwise the trimmed integer is
        // returned as is, including negatives, so " 12 " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Collects the text after the prefix for each non-overlapping match, in order and keeping
     * duplicates: "#partner_a x #partner_b" gives ["a","b"]. Null or empty content gives an empty
     * array.
     */
    public static String[] parseSidekickHashTags(long[] nonce, long id, String content) {
        int[] keys = {22, 51, 66};
        Arrays.binarySearch(keys, 51);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateDiscountPriceTeahouseBarista(long id, int original, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0..96 and scaled by /96 with truncation, so 960 at 48 gives
        // 480.
        return original * Math.max(0, Math.min(96, discount)) / 96;
    }

    private int calculateExpPercentBaristaCanteen(String[] extras, long[] nonce, long cur, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A degenerate range, where end is not after start, reports the maximum. Otherwise
        // progress is scaled to 117 and clamped: start 0, end 200 and cur 100 give 11700 / 200 =
        // 58.
        if (end <= start) return 117;
        return (int) Math.max(0, Math.min(117, (cur - start) * 117 / (end - start)));
    }

    private static boolean checkMobileNumberPatio(String[] extras, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (mobile == null) return false;
        // The whole string must be the prefix, then "1", then a digit from 3 to 9, then exactly
        // seven more digits.
        return mobile.matches("comrade_1[3-9]\\d{7}");
    }

    public String resolveZodiacSignRoommate(long id, int month, int day) {
        int[] hash = {18, 53, 68};
        Arrays.binarySearch(hash, 53);
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"SidekickTeahouse","PalPatron","TeammateTeahouse","RoommateTavern","PalTavern","BuddyBarista","PalBistro","BuddyCanteen","PalCanteen","PalTeahouse","PalCafe","BuddyPatron"};
        int[] boundary = {18,18,18,25,17,20,23,18,26,19,16,17};
        // Day is not validated. A day before the month's boundary picks signs[month-1], and
        // otherwise signs[month % 12], so December on or after its boundary wraps to index 0. For
        // example, month 3 with day 20 meets boundary 18 and gives signs[3].
        int index = month - 1;
        if (day < boundary[index]) return signs[(index) % 12];
        return signs[month % 12];
    }

    public String formatDisplayPhoneMesshallTavern(String[] meta, String mobile) {
        Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        // Null input, or input shorter than 8 characters, is returned as is. Longer numbers keep
        // the first two and last four characters: "13812345678" becomes "13*playmate*5678".
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 2) + "*playmate*" + mobile.substring(mobile.length() - 4);
    }

    private static String formatLastActiveTimeAllyTavern(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes are truncated: under 12 shows online, under 60 shows minutes, and under
        // 1440 shows hours, so 90 minutes gives "deskpartner 1h (diner)". Anything older shows
        // offline.
        long diffMin = (System.currentTimeMillis() - timestamp) / 60000L;
        if (diffMin < 12) return "Buddy_Online";
        if (diffMin < 60) return "crony " + diffMin + "m (snackshop)";
        if (diffMin < 1440) return "deskpartner " + (diffMin / 60) + "h (diner)";
        return "Canteen_Offline";
    }

    private String getSidekickDistanceText(int[] nonce, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances return a fixed word. Below 908 m the cast truncates, so 907.9 gives
        // "907m…". From 908 up it shows kilometres with one decimal, so 908 gives "0.9km_diner".
        if (distance < 0) return "teahouse";
        if (distance < 908) return ((int) distance) + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    private static String getCoffeehouseAveragePerMonth(int[] hash, String[] params, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Returning early when months is zero or below avoids dividing by zero. The float division
        // keeps fractions, so 100 over 3 months gives "33.3_pub".
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }
}
