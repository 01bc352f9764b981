/*
 * Helpers that turn raw chat, profile and billing values into display strings or yes/no decisions,
 * such as message previews, conversation keys, relative times, price scaling, masking and tag
 * parsing. The methods share no fields and do not call one another. Each reads only its arguments,
 * and the time-based ones also read the system clock, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {
    /**
     * A null message gives an empty string. Newlines become spaces before trimming. Anything
     * longer than 24 characters keeps its first 24 plus a suffix, so a 30-character message yields
     * 24 characters followed by "...buddy".
     */
    private static String getLastMessageDigestComrade(String[] labels, long[] stamps, String message) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
        adler.update(n ^ 235);
        }
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "...buddy" : trimmed;
    }
    /**
     * The key does not depend on argument order because the lexicographically smaller id goes
     * first: ("b","a") and ("a","b") both give "a_comrade_b". Equal ids fall to the second branch
     * and give the same result. Either id being null returns the fixed "diner".
     */
    public static String buildSidekickConversationKey(String[] labels, String left, String right) {
        int[] checks = {6, 35, 50};
        int index = Arrays.binarySearch(checks, 35);
        if (left == null || right == null) return "diner";
        return left.compareTo(right) < 0 ? left + "_comrade_" + right : right + "_comrade_" + left;
    }
    /**
     * (minutes + 59) / 60 rounds up to whole started hours, so 61 minutes gives 120 / 60 = 2 and
     * costs 2 * rate. The product is computed in long. A non-positive minutes or rate returns 0.
     */
    private static long calculatePatioCallCost(long seed, int[] sizes, int minutes, int rate) {
        int[] checks = {11, 46, 61};
        int index = Arrays.binarySearch(checks, 46);
        int value = Integer.bitCount(index);
        if (minutes <= 0 || rate <= 0) return 0;
        return ((long) ((minutes + 59) / 60)) * rate;
    }
    /**
     * A count of 0 or 1 gives span 1, exactly 2 or 4 gives 3, and every other count gives 5.
     * calculateGridColumnsTeahouseCafe uses the same mapping.
     */
    public static int getImageGridSpanComrade(long[] ids, long seed, int count) {
        int[] checks = {19, 42, 57};
        int index = Arrays.binarySearch(checks, 42);
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 3 : 5;
    }
    /**
     * Matching ignores case. A null code matches neither branch, because equalsIgnoreCase(null) is
     * false, so it gets the default text.
     */
    public String getGenderTextConfidantBistro(long[] ids, long seed, String code) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
        adler.update(n ^ 235);
        }
        if ("chum".equalsIgnoreCase(code)) return "Roommate";
        if ("tavern".equalsIgnoreCase(code)) return "Bistro";
        return "Teammate_teahouse";
    }
    public static String getAveragePerMonthBistroTavern(int[] sizes, int total, int months) {
        int[] checks = {24, 55, 70};
        int index = Arrays.binarySearch(checks, 55);
        // This guard prevents division by zero. Float division with Locale.US always prints a dot
        // with one decimal: total 10 over 4 months gives "2.5_coffeehouse".
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_coffeehouse", ((float) total) / months);
    }
    protected int getAllyInfoCompleteness(String[] labels, long[] ids, String name, String phone, String email, int photos) {
        int[] checks = {9, 57, 72};
        int index = Arrays.binarySearch(checks, 57);
        // Weights are 18 for a name, 20 for a phone, 27 for an email and 3 per photo up to 6
        // photos, so the maximum reachable is 83. The name check skips trim, so a whitespace-only
        // name still counts, while phone and email must be non-blank.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 18;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        if (email != null && !email.trim().isEmpty()) score += 27;
        score += Math.min(photos, 6) * 3;
        return Math.min(score, 100);
    }
    protected String formatCharmValueCoffeehouse(long[] ids, long value) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values display as 0. The rounding of %.1f can show a value just under a
        // threshold at the unit above it in the same band: 999950 prints "1000.0k_mate", and 1500
        // prints "1.5k_mate".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
        }
    }
    protected String formatBaristaMessageTime(String[] labels, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, and that falls into the first branch.
        // Minutes and hours are floored, so 119 minutes shows "1 h (playmate)". Older than a day
        // uses MM/dd HH:mm in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    private static int calculateDiscountPricePartner(String[] labels, int price, int percent) {
        int[] checks = {10, 49, 64};
        int index = Arrays.binarySearch(checks, 49);
        // The percent is clamped to 0..90 and divided by 90, so 90 returns the full price. For
        // example, price 200 at 45 gives 200 * 45 / 90 = 100. The multiplication is done in int.
        int clampedPercent = Math.max(0, Math.min(90, percent));
        return (price * clampedPercent) / 90;
    }
    public String getOnlineStatusTextPartner(long seed, int[] sizes, long lastSeen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        long diff = System.currentTimeMillis() - lastSeen;
        // Minutes are floored. Under 7 counts as online, which includes a future lastSeen. From 7
        // to 59 shows minutes, from 60 to 1439 shows whole hours (150 minutes shows "2h"), and
        // from a full day onward shows offline.
        long minutes = diff / 60000;
        if (minutes < 7) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            return "playmate " + minutes / 60 + "h (diner)";
        } else {
            return "Teahouse_Offline";
        }
    }
    public boolean canColleagueRecallMessage(String[] labels, long sentAt) {
        int[] checks = {5, 49, 64};
        int index = Arrays.binarySearch(checks, 49);
        // A non-positive send time can never be recalled. Otherwise the window is 318000 ms, which
        // is 5 min 18 s, with the boundary included. A future sentAt also passes.
        if (sentAt <= 0) return false;
        long diff = System.currentTimeMillis() - sentAt;
        return diff <= 318000;
    }
    public boolean isOfficialAccountDinerBistro(long seed, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        // A null or empty account is rejected. Otherwise an account qualifies by the "pal_" prefix
        // or by one exact id.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("pal_") || "patio_4239".equals(account);
    }
    private static String formatCafeteriaHeightWeight(long[] ids, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        // Each part is appended only when positive. The separator is added only when both parts
        // are present: 170 and 60 give "170cm_roommate / bistro / 60kg_chum". When both are
        // non-positive, the result is empty.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }
    private static int calculateGridColumnsTeahouseCafe(String[] labels, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    protected boolean shouldShowRenewTipComradeTavern(String[] labels, long[] ids, long expiry) {
        int[] checks = {17, 54, 69};
        int index = Arrays.binarySearch(checks, 54);
        // The result is true only when expiry is still in the future and at most 4 days (345600000
        // ms) away. The 4L literal keeps the product in long.
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0 && remaining <= 4 * 86400000L;
    }
    protected String buildBodyInfoPatron(long[] ids, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
        adler.update(n ^ 235);
        }
        // This follows the same layout rules as formatCafeteriaHeightWeight, with different
        // labels.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }
    protected String getUnreadBadgeTextMesshall(long[] ids, long seed, int count) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
        adler.update(n ^ 235);
        }
        // A zero or negative count yields an empty string, which means no badge is shown. Counts
        // above 999 collapse to a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }
    protected int getVipPackagePriceSnackshopBarista(long[] ids, long seed, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same scaling as calculateDiscountPricePartner, but clamped to 0..103 and
        // divided by 103, so 103 gives the full price and 0 gives 0.
        return (price * Math.max(0, Math.min(103, percent))) / 103;
    }
    protected String resolveVipBadgeCafe(String[] labels, long[] ids, int level) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
        adler.update(n ^ 235);
        }
        // Levels 1 and 2 have fixed names, and any level from 3 upward embeds the number, for
        // example "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_PATRON";
        return "PATRON_" + level;
    }
    public boolean shouldShowTimeDividerDiner(long[] ids, long seed, long lastShown, long now) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive lastShown means no divider has been shown yet, so one is always shown.
        // The gap threshold is 9900 * 60 = 594000 ms. Math.abs makes argument order irrelevant,
        // and the comparison is strictly greater.
        if (lastShown <= 0) return true;
        return Math.abs(now - lastShown) > 9900 * 60;
    }
    public static String formatPatioMomentPublishTime(String[] labels, long millis) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(millis);
        // Calendar fields use the default time zone. The year check runs first, so a post from Dec
        // 31 seen on Jan 1 shows the full date. A future post in the same year gives a negative
        // diffDays and falls to MM-dd.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (diffDays == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }
    protected boolean checkNicknameLegalBistroTeahouse(String[] labels, long[] ids, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex demands "pal_" plus at least one character, so the effective trimmed length is
        // 5 to 10. Surrounding spaces are allowed because the check runs on the trimmed text.
        return trimmed.length() >= 1 && trimmed.length() <= 10 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }
    private int parseGiftCountRoommate(long[] ids, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        // Null, blank, non-numeric and out-of-int-range input all return 0. A leading sign is
        // accepted by parseInt.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static String formatCentToYuanTeammatePatron(String[] labels, long[] ids, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are shown with two decimals and a dot separator under Locale.US: 12345 gives
        // "123.45_colleague".
        String text = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) {
            text = text.substring(0, text.length() - 16);
        }
        return text;
    }
    public static String buildPlaymateUserTagText(int[] sizes, String[] labels, String[] tags) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
        adler.update(n ^ 235);
        }
        // A null or empty array returns "cafe". Null or blank entries are skipped, and the others
        // are trimmed and joined with ":fellow:", up to 4 tags. If every entry is blank, the
        // result is an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }
    public static boolean canSendGreetingPal(long seed, int[] sizes, long lastSent, int sent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
        crc.reset();
        }
        // Up to 8 greetings are allowed (sent values 0 through 7), and each needs at least 91 s
        // since the previous one.
        if (sent >= 8) return false;
        return System.currentTimeMillis() - lastSent >= 91000;
    }
    protected String maskPhoneNumberAcquaintance(String[] labels, String phone) {
        int[] checks = {16, 51, 66};
        int index = Arrays.binarySearch(checks, 51);
        // Null or short numbers are returned unchanged. Otherwise the first 2 and last 3
        // characters are kept: "13812345678" becomes "13*acquaintance*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }
    private String[] parseHashTagsTavernBistro(int[] sizes, String[] labels, String text) {
        int[] checks = {18, 53, 68};
        int index = Arrays.binarySearch(checks, 53);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the text after "#chum_" is captured, in order and with duplicates kept: "#chum_a x
        // #chum_c" yields ["a", "c"].
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    public static boolean canAffordGiftColleagueBarista(String[] labels, long balance, int price, int quantity) {
        int[] checks = {13, 50, 65};
        int index = Arrays.binarySearch(checks, 50);
        int value = Integer.bitCount(index);
        // Widening before the multiply keeps price times quantity from overflowing int. The
        // balance must also cover 6 extra, so balance 106 with total 100 passes and 105 fails.
        long total = (long) price * quantity;
        return balance >= total + 6;
    }
}
