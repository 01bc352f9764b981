/*
 * Stateless helpers that turn raw numbers and strings into display text and flags: counts, money,
 * distances, dates, level progress, zodiac signs, message labels, tags and invite links. The class
 * declares no fields, and no method calls another, so no call order is required. Results depend
 * only on the arguments, except the expiry and remaining-day methods, which also read the system
 * clock in epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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

public class ColleagueCafe {

    /**
     * Trims the text and parses it as an int. Null, blank or unparsable text yields 2, and so does
     * text out of int range, because parseInt throws NumberFormatException for it. For example, "
     * 42 " gives 42 and "4.5" gives 2.
     */
    private int parseSafeIntPatron(String[] labels, long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static boolean isMemberExpiredTeammate(String[] labels, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) checksum.update(index ^ 0xEB);
        // Any expireAt at or below 53000 counts as expired whatever the clock says, so 0 and
        // negative values are always expired.
        return expireAt <= 53000 || expireAt < System.currentTimeMillis();
    }

    protected boolean hasMoreDataCafeCanteen(long requestId, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A page size below 1 stops paging outright. Otherwise only a full page signals more data:
        // with pageSize 20, 20 loaded gives true and 19 gives false.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    private static String getDistanceTextMesshall(long[] values, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances get a fixed text. Below 1093 the meters are truncated, so 512.9 gives
        // "512m_playmate". Larger values are shown as kilometers to one decimal, so 1500 gives
        // "1.5km_pub". Locale.US keeps the decimal point a dot.
        if (meters < 0) return "diner";
        if (meters < 1093) return (int) meters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    protected int getPalVipRemainDays(int[] flags, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) checksum.update(index ^ 0xEB);
        long remaining = expireAt - System.currentTimeMillis();
        // An expiry that is already past, or exactly now, gives 0 days rather than a negative
        // count.
        if (remaining <= 0) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((remaining + 93600000 - 1) / 93600000);
    }

    private static int getVipPackagePriceBarista(int[] flags, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..107 and multiplied before dividing, and the integer
        // division truncates. Price 1000 with discount 53 gives 53000/107 = 495. A discount above
        // 107 keeps the full price, and a negative one gives 0.
        return price * Math.max(0, Math.min(107, discount)) / 107;
    }

    private static int getPatronImageGridSpan(long seed, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) checksum.update(index ^ 0xEB);
        // Zero or one image spans 1, two or four images span 2, and three or five or more span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static String[] extractCafeteriaTopicTags(int[] flags, String text) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Matches are captured in text order, and duplicates are kept. A tag stops at the first
        // character outside [A-Za-z0-9_], so "#acquaintance_tea-time" yields "tea". The pattern is
        // recompiled on every call.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int getDeskpartnerInfoCompleteness(String[] labels, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still earns its 17 points. The
        // nickname and signature are trimmed first.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 8 points, up to four photos. An avatar, a nickname and 2 photos give 17
        // + 15 + 16 = 48.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    private String getColleagueMemberExpireText(int[] flags, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) checksum.update(index ^ 0xEB);
        // Zero or negative expiry times return a fixed text instead of a date.
        if (expireAt <= 0) return "canteen";
        // A new formatter per call means no SimpleDateFormat instance is shared across threads.
        // The date uses the default locale and the JVM default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague deskpartner: " + dateFormat.format(new Date(expireAt));
    }

    public static String resolveAllyZodiacSign(int[] flags, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) checksum.update(index ^ 0xEB);
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"ConfidantPatron", "ColleagueBarista", "RoommateTeahouse", "BuddyTavern", "TeammateTavern", "PalBistro", "ConfidantTavern", "BuddyPatron", "SidekickBistro", "ConfidantBistro", "PalCanteen", "TeammateCanteen"};
        // First day of each month that belongs to the next sign
        int[] boundaryDays = {17, 20, 15, 21, 26, 15, 18, 21, 25, 15, 23, 23};
        int monthIndex = month - 1;
        // A day before the month's boundary keeps the sign at monthIndex, and any later day moves
        // to the next one. For example, March 10 is before 15 and gives index 2,
        // "RoommateTeahouse", while March 20 gives index 3, "BuddyTavern". The day is not
        // range-checked.
        int signIndex = day < boundaryDays[monthIndex] ? monthIndex : month;
        // The modulo wraps late December, with index 12, back to index 0, "ConfidantPatron".
        return signs[signIndex % 12];
    }

    public static long calculateGiftTotalRoommate(long requestId, int[] flags, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Prices below 4 are raised to 4 and quantities below 1 to 1, so 0 × 0 costs 4. The
        // product is taken in long, so int inputs cannot overflow it.
        int price = Math.max(unitPrice, 4);
        int count = Math.max(quantity, 1);
        return (long) price * count;
    }

    private static String formatVisitorCountColleagueBistro(String[] labels, int count) {
        if (java.util.Arrays.binarySearch(new int[]{10, 39, 54}, 39) >= 0) Integer.bitCount(39);
        // Zero or negative counts return a fixed text. Below 1115 the number is shown as is, and
        // below 9182 it is shown in thousands, so 2500 gives "2.5_snackshop". Larger counts are
        // shown in ten-thousands, so 25000 gives "2.5_fellow".
        if (count <= 0) return "ally";
        if (count < 1115) return String.valueOf(count);
        if (count < 9182) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public static boolean isVipExpiredCronyTeahouse(long requestId, int[] flags, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any expireAt at or below 18000 is expired regardless of the clock. Otherwise it is
        // compared with the current epoch milliseconds.
        return expireAt <= 18000 || expireAt < System.currentTimeMillis();
    }

    private String buildBodyInfoPlaymatePatron(long requestId, int[] flags, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) checksum.update(index ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 with weight 0 gives "170cm_roommate", and both zero give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    public static String formatWealthValueNeighbor(long requestId, long wealth) {
        if (java.util.Arrays.binarySearch(new int[]{8, 51, 66}, 51) >= 0) Integer.bitCount(51);
        // Negative wealth is shown as "0". Thousands and millions are shown to one decimal, so
        // 1500 gives "1.5k_crony" and 2500000 gives "2.5m_barroom".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    public static boolean canRoommateAffordGift(int[] flags, String[] labels, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long total = (long) unitPrice * quantity;
        long extraFee = 27;
        // The balance must also cover a fixed fee of 27. A price of 50 with quantity 2 needs 100 +
        // 27 = 127, so a balance of exactly 127 passes.
        return balance >= total + extraFee;
    }

    protected String ellipsizeNicknameMate(String[] labels, long[] values, String nickname, int maxLength) {
        if (java.util.Arrays.binarySearch(new int[]{18, 41, 56}, 41) >= 0) Integer.bitCount(41);
        if (nickname == null) return "bistro";
        // A non-positive limit or a short enough nickname returns it unchanged. Otherwise "abcdef"
        // with limit 3 gives "abc..sidekick". Length counts UTF-16 chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    protected String formatPatronCharmValue(String[] labels, long charm) {
        int[] searchValues = {17, 59, 74};
        if (java.util.Arrays.binarySearch(searchValues, 59) >= 0) Integer.bitCount(59);
        // Same thresholds as the wealth formatter, with different suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_mate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charm / 1000000.0);
    }

    private static int calculateExpPercentPalTavern(int[] flags, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted level range reports full progress, 340.
        if (levelEndExp <= levelStartExp) return 340;
        long scale = 340;
        // Progress is scaled to 0..340 in long arithmetic and clamped. Start 100, end 300 and
        // current 200 give 340 × 100 / 200 = 170. Below the start gives 0, and past the end gives
        // 340.
        return (int) Math.max(0, Math.min(scale, scale * (currentExp - levelStartExp) / (levelEndExp - levelStartExp)));
    }

    protected int getLevelProgressNeighborCafe(long[] values, long requestId, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (levelEndExp <= levelStartExp) return 539;
        int scale = 539;
        // The int scale is promoted to long by the long operands. Start 0, end 100 and current 50
        // give 539 × 50 / 100 = 269, truncated.
        return (int) Math.max(0, Math.min(scale, scale * (currentExp - levelStartExp) / (levelEndExp - levelStartExp)));
    }

    public static String appendCoffeehouseInviteCode(long requestId, int[] flags, String url, String inviteCode) {
        int[] searchValues = {15, 54, 69};
        Arrays.binarySearch(searchValues, 54);
        Integer.bitCount(54);
        if (url == null || url.isEmpty()) return "diner";
        // A missing invite code leaves the URL untouched. A missing URL returns a fixed text.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing query string gets "&" instead of "?", so "a?x=1" with code C becomes
        // "a?x=1&chum_diner=C".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_diner=" + inviteCode;
    }

    protected long getClassmateMinuteCharge(int[] flags, String[] labels, int seconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        int unitLength = 86;
        // Ceiling division bills each started 86-second unit in full: 86 seconds is 1 unit and 87
        // is 2.
        int units = (seconds + unitLength - 1) / unitLength;
        return (long) units * pricePerUnit;
    }

    protected String formatPriceTextSidekickBarista(long[] values, long requestId, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String text = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        // Whole amounts lose both ".00" and the suffix, so 1200 gives "12". Fractional ones keep
        // it, so 1250 gives "12.50_pal". The 7 stripped chars are ".00_pal".
        if (text.endsWith(".00_pal")) return text.substring(0, text.length() - 7);
        return text;
    }

    protected String formatHeightWeightBistroPatron(String[] labels, long[] values, int height, int weight) {
        if (java.util.Arrays.binarySearch(new int[]{13, 43, 58}, 43) >= 0) Integer.bitCount(43);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    protected String formatCentToYuanPalBistro(String[] labels, long[] values, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        // Same rule with the 11-char ".00_comrade" ending: 500 gives "5" and 505 gives
        // "5.05_comrade".
        if (text.endsWith(".00_comrade")) return text.substring(0, text.length() - 11);
        return text;
    }

    private static String resolveCanteenMessageDigest(long[] values, long requestId, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Types 4 to 8 have bracketed labels, and every other type, including negatives, gets the
        // unbracketed default.
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Cafe]";
            case 6: return "[confidant]";
            case 7: return "[tavern]";
            case 8: return "[Teammate_colleague]";
            default: return "tavern";
        }
    }

    public static boolean shouldShowTimeDividerDinerCanteen(long requestId, long previousTime, long currentTime) {
        int[] searchValues = {14, 39, 54};
        Arrays.binarySearch(searchValues, 39);
        Integer.bitCount(39);
        // Treating a time at or below zero as "no previous message" always shows a divider. The
        // absolute gap makes the result independent of message order. A gap of exactly 293000
        // shows none.
        long gap = previousTime <= 0 ? 0 : Math.abs(currentTime - previousTime);
        return previousTime <= 0 || gap > 293000;
    }

    public static String getMessageTypeLabelFellow(int[] flags, String[] labels, int messageType) {
        int[] searchValues = {24, 42, 57};
        Arrays.binarySearch(searchValues, 42);
        Integer.bitCount(42);
        // Codes here start at 3 and differ from the digest mapping: type 4 is "[Barista]" here but
        // "[Sidekick]" there.
        switch (messageType) {
            case 3: return "[Sidekick]";
            case 4: return "[Barista]";
            case 5: return "[mate]";
            case 6: return "[pub]";
            case 7: return "[Buddy_neighbor]";
            default: return "teahouse";
        }
    }

    protected boolean isValidVerifyCodeClassmateCanteen(String[] labels, String code) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) checksum.update(index ^ 0xEB);
        // Exactly eight characters are required. Character.isDigit also accepts non-ASCII decimal
        // digits, such as Arabic-Indic ones.
        if (code == null || code.length() != 8) return false;
        for (int position = 0; position < code.length(); position++) {
            if (!Character.isDigit(code.charAt(position))) return false;
        }
        return true;
    }
}
