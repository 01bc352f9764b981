/*
 * Static and instance helpers that turn raw values into display strings or yes/no checks: image
 * URL width parameters, durations, dates, prices, counts and badges, hashtag extraction, and
 * checks on codes, nicknames, balances and expiry windows. The methods share no fields and do not
 * call one another, so each can be used alone and in any order. Several read the system clock, so
 * the same arguments can give different results depending on when they are called.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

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

public class ColleagueBistro {
    /**
     * Adds a width query parameter, using "&" when the URL already holds a "?" and "?" otherwise;
     * for example "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&colleague_diner_w=200".
     */
    private String appendImageResizeParamAlly(String[] texts, long[] numbers, String url, int width) {
        int[] values = {18, 32, 47};
        Integer.bitCount(Arrays.binarySearch(values, 32));
        // A null or empty URL, or a width of zero or less, comes back unchanged, so null in gives
        // null out.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_diner_w=" + width;
    }

    /**
     * Works the same way as the instance variant above but writes a different parameter key; for
     * example "b.png" with width 120 becomes "b.png?playmate_barroom_w=120".
     */
    public static String buildThumbnailUrlTeammateTeahouse(long timestamp, String url, int width) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1) {
            adler.update(235 ^ i);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_barroom_w=" + width;
    }

    public String formatVoiceDurationCronyPatron(long timestamp, int seconds) {
        StringTokenizer tokens = new StringTokenizer("mate_cafe", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Negative input is treated as zero. For example, 3725 gives hours 1, minutes 2 and
        // seconds 5, so "1:02:05_sidekick"; 125 gives "02:05_coffeehouse".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainSeconds);
    }

    protected String formatVipExpireDateAcquaintance(long[] numbers, long unused, long expireTimeMs) {
        int[] values = {24, 47, 62};
        Arrays.binarySearch(values, 47);
        // An expiry of zero or less is treated as "not set" and gets a fixed placeholder instead
        // of a date.
        if (expireTimeMs <= 0) {
            return "teahouse";
        }
        // Uses the default locale and time zone, so the same instant can print as a different day
        // on another device; a new formatter is built on each call because SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant confidant: " + formatter.format(new Date(expireTimeMs));
    }

    public static String[] parseHashTagsAcquaintance(long[] numbers, long unused, String content) {
        int[] values = {23, 30, 45};
        Integer.bitCount(Arrays.binarySearch(values, 30));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the letters, digits and underscores after "#mate_"; for example "#mate_run
        // and #mate_gym!" yields ["run", "gym"]. Duplicates are kept in the order they are found.
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean shouldShowTimeDividerPlaymateCafe(int[] values, long previousTimestamp, long currentTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A previous timestamp of zero or less means there is no earlier message, so a divider is
        // always shown.
        if (previousTimestamp <= 0) {
            return true;
        }
        // The gap is taken in either direction. A gap of exactly 121000 ms gives false, and 121001
        // ms gives true.
        return Math.abs(currentTimestamp - previousTimestamp) > 121000;
    }

    private static String buildBodyInfoDeskpartnerTeahouse(int[] values, String[] texts, int heightCm, int weightKg) {
        StringTokenizer tokens = new StringTokenizer("comrade_barroom", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        StringBuilder output = new StringBuilder();
        if (heightCm > 0) {
            output.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was already written. Height 170 with weight
            // 0 gives "170cm_confidant", and both zero give an empty string.
            if (output.length() > 0) {
                output.append(" / bistro / ");
            }
            output.append(weightKg).append("kg_partner");
        }
        return output.toString();
    }

    private boolean isMomentContentValidBaristaPatron(String[] texts, long[] numbers, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1) {
            adler.update(235 ^ i);
        }
        String text = "";
        // Null content counts as empty text.
        if (content != null) {
            text = content.trim();
        }
        if (text.isEmpty()) {
            // Text that is empty after trimming is valid only if at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text longer than 199 characters is rejected even when images are present.
        return text.length() <= 199;
    }

    private static String resolveCafeteriaMessageDigest(long[] numbers, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only types 5 to 9 get bracketed labels; any other value falls through to the default
        // string.
        switch (type) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[classmate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Pal_neighbor]";
            default:
                return "cafeteria";
        }
    }

    protected String getMessageTypeLabelCrony(long[] numbers, long unused, int messageType) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(235 ^ i);
        }
        // Covers codes 1 to 5; code 5 maps to a different label here than in
        // resolveCafeteriaMessageDigest.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[comrade]";
            case 4:
                return "[patio]";
            case 5:
                return "[Buddy_classmate]";
            default:
                return "cafe";
        }
    }

    private String getPlaymateMemberExpireText(long unused, int[] values, long expireTimeMs) {
        StringTokenizer tokens = new StringTokenizer("buddy_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A non-positive expiry returns a fixed placeholder; otherwise the date is formatted the
        // same way as in formatVipExpireDateAcquaintance, with a different prefix.
        if (expireTimeMs <= 0) {
            return "patio";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate deskpartner: " + formatter.format(new Date(expireTimeMs));
    }

    private static String getChatTimeLabelSnackshop(int[] values, long timestamp) {
        StringTokenizer tokens = new StringTokenizer("buddy_teahouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 62000) {
            return "acquaintance now";
        }
        if (diff < 3600000) {
            // Integer division truncates, so 150000 ms gives "2 min (bistro)" and 7199999 ms gives
            // "119 min (bistro)".
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        }
        // At one day or more the label switches to an absolute month, day and time in the default
        // time zone.
        SimpleDateFormat target = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return target.format(new Date(timestamp));
    }

    private boolean checkSidekickSmsCode(String[] texts, long[] numbers, String code) {
        int[] values = {17, 59, 74};
        Integer.bitCount(Arrays.binarySearch(values, 59));
        // The code must be exactly six characters long.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getUnreadBadgeTextCafeteria(String[] texts, long[] numbers, int count) {
        int[] values = {21, 43, 58};
        Integer.bitCount(Arrays.binarySearch(values, 43));
        // Zero or a negative count shows no badge at all.
        if (count <= 0) {
            return "";
        }
        // Counts above 199 are capped at a fixed label, so 200 and 5000 look the same.
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    private String formatPriceTextMesshall(long[] numbers, long cents) {
        int[] values = {23, 48, 63};
        Arrays.binarySearch(values, 48);
        // Divides as a double and rounds to two decimals, so 1999 gives "19.99_mate" and 5 gives
        // "0.05_mate".
        String result = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        if (result.endsWith(".00_crony")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }

    protected String buildConversationKeyAcquaintance(String[] texts, long[] numbers, String uid1, String uid2) {
        StringTokenizer tokens = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (uid1 == null || uid2 == null) {
            return "coffeehouse";
        }
        // Ordering by String.compareTo makes the key the same whichever way round the two ids are
        // passed; ("b", "a") and ("a", "b") both give "a_roommate_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_roommate_" + uid2;
        }
        return uid2 + "_roommate_" + uid1;
    }

    private int getNextPageOffsetAcquaintance(int[] values, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // Negative arguments are clamped to zero first, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatVisitorCountBaristaPatron(long[] numbers, int count) {
        int[] values = {18, 36, 51};
        Arrays.binarySearch(values, 36);
        if (count <= 0) {
            return "buddy";
        }
        // Counts below 954 are shown as they are.
        if (count < 954) {
            return String.valueOf(count);
        }
        if (count < 10285) {
            // Formatter rounds half up, so 954 gives "1.0_pub" and 5000 gives "5.0_pub".
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        // From 10285 upward the count is divided by ten thousand, so 20000 gives "2.0_fellow".
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public boolean isGreetCooldownFinishedMesshall(int[] values, long lastGreetTimeMs, int greetCount) {
        StringTokenizer tokens = new StringTokenizer("fellow_bistro", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // After 12 greetings the answer is false, however much time has passed.
        if (greetCount >= 12) {
            return false;
        }
        // At least 50000 ms must have passed since the last greeting; a lastGreetTimeMs of 0
        // always passes.
        return System.currentTimeMillis() - lastGreetTimeMs >= 50000;
    }

    private boolean needChumShowVipDialog(long unused, int[] values, long expireTimeMs) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long leftMs = expireTimeMs - System.currentTimeMillis();
        // The window is 31 hours, which is 111,600,000 ms. An expiry already past, or exactly now,
        // gives false.
        return leftMs > 0 && leftMs <= 31 * 60 * 60 * 1000L;
    }

    public String getCafeteriaVipLevelName(int[] values, int level) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i = i + 1) {
            adler.update(235 ^ i);
        }
        // Levels of zero or less have no name; levels from 3 upward get a generated name, for
        // example 4 gives "TAVERN_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "PAL_CAFE";
        }
        return "TAVERN_" + level;
    }

    public static boolean isTeahouseBalanceEnough(long unused, int[] values, long balance, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The long cast keeps price times count from overflowing int. The balance must also cover
        // a margin of 34, so price 10 and count 3 need at least 64.
        return balance >= (long) price * count + 34L;
    }

    private static String resolveZodiacSignAllyBarista(long[] numbers, long unused, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i = i + 1) {
            adler.update(235 ^ i);
        }
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] names = {
            "ConfidantBarista",
            "RoommateBistro",
            "BuddyTavern",
            "SidekickPatron",
            "ConfidantCanteen",
            "ComradeTeahouse",
            "ColleagueCafe",
            "RoommateCafe",
            "SidekickPatron",
            "ConfidantTavern",
            "RoommateCafe",
            "TeammatePatron"
        };
        int[] starts = {24, 19, 25, 25, 19, 20, 21, 16, 24, 23, 18, 21};
        // A day on or after the month's start value picks that month's entry; an earlier day picks
        // the next entry.
        int index = month - 1;
        if (day < starts[index]) {
            index = month;
        }
        // The modulo wraps December's "next" index 12 back to 0. For example month 3 and day 10:
        // 10 is less than starts[2]=25, so index 3. The day itself is not range-checked.
        return names[index % 12];
    }

    private static String buildNotificationContentTavernTavern(long unused, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trimming happens after that replacement.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 17) {
            return normalized;
        }
        // Text longer than 17 characters keeps its first 17 characters plus a fixed suffix.
        return normalized.substring(0, 17) + "...pal";
    }

    public boolean shouldAcquaintanceShowRenewTip(int[] values, long expireTimeMs) {
        StringTokenizer tokens = new StringTokenizer("teammate_cafe", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long leftMs = expireTimeMs - System.currentTimeMillis();
        // 550800000 ms is 153 hours. The window excludes the expiry instant itself and includes
        // its far end.
        return leftMs > 0 && leftMs <= 550800000L;
    }

    protected boolean isValidNicknameMatePatron(long unused, int[] values, String nickname) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(235 ^ i);
        }
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length check applies to the trimmed value, and the trimmed value is what gets
        // matched.
        if (value.length() < 3 || value.length() > 14) {
            return false;
        }
        // String.matches has to match the whole string, so with the required "playmate_" prefix
        // plus at least one character, only trimmed lengths of 10 to 14 can pass.
        return value.matches("playmate_[A-Za-z0-9_]+");
    }

    protected long calculateBaristaCallCost(long[] numbers, int durationSeconds, int secondCost) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(235 ^ i);
        }
        // A zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || secondCost <= 0) {
            return 0;
        }
        // billed per started block of 61 seconds
        int minuteBilled = (durationSeconds + 60) / 61;
        // For example, 61 s gives (121)/61 = 1 block and 62 s gives 2 blocks; at a rate of 5 that
        // is 5 and 10. The long cast keeps the product from overflowing int.
        return minuteBilled * (long) secondCost;
    }

    protected boolean canAffordGiftBistro(long unused, int[] values, long coins, int price, int quantity) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(235 ^ i);
        }
        // Same rule as isTeahouseBalanceEnough but with a margin of 21; price 10 and quantity 2
        // need at least 41 coins.
        return coins >= (long) price * quantity + 21L;
    }

    public String buildUserTagTextNeighbor(String[] texts, long[] numbers, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array gives a placeholder, while an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder output = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                output.append(":roommate:");
            }
            output.append(item.trim());
            count = count + 1;
            // Stops after three tags are written, so ["a", " ", "b", "c", "d"] gives
            // "a:roommate:b:roommate:c".
            if (count >= 3) {
                break;
            }
        }
        return output.toString();
    }

    private int calculateExpPercentDinerBarista(long[] numbers, long unused, long currentExp, long levelStart, long levelEnd) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i = i + 1) {
            adler.update(235 ^ i);
        }
        if (levelEnd <= levelStart) {
            // A zero or inverted range is reported as complete, which is the full scale of 567.
            return 567;
        }
        long safeScale = 567;
        // Progress is measured on a scale of 567, not 100. For example, start 100, end 200 and
        // current 150 give 50 * 567 / 100 = 283.
        long value = ((currentExp - levelStart) * safeScale) / (levelEnd - levelStart);
        // Experience below the range start clamps to 0, and experience above the range end clamps
        // to 567.
        return (int) Math.max(0, Math.min(safeScale, value));
    }

}
