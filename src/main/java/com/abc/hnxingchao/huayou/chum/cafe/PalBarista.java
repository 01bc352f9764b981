/*
 * Static and instance helpers for a chat-and-social app's display text, input checks, prices and
 * progress values, each working only on its own arguments. No fields or shared state connect the
 * methods, so they can be called in any order. Several of them read System.currentTimeMillis() to
 * measure elapsed or remaining time, which makes their results depend on the clock at the moment
 * of the call. Many parameters are never read, and each method's result depends only on the
 * arguments its body uses.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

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

public class PalBarista {
    /**
     * Returns true only when messageTime is positive and at most 303000 ms have passed since it.
     * For example, a message sent 300000 ms ago gives true and one sent 303001 ms ago gives false.
     * A messageTime in the future gives a negative difference and so also returns true.
     */
    public static boolean canFellowRecallMessage(int[] menuKeys, String[] friendId, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (messageTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long recallWindowMs = 303000L;
        return (currentTime - messageTime) <= recallWindowMs;
    }
    
    /**
     * Joins at most the first two non-blank tags, trimmed, with ":mate:" between them. For
     * example, {" a ", null, "b", "c"} gives "a:mate:b". A null or empty array gives "messhall",
     * but an array holding only blank or null entries gives an empty string.
     */
    private String joinProfileTagsPartnerTavern(long[] amount, long point, String[] tags) {
        CRC32 obj = new CRC32();
        obj.update(4075);
        if (obj.getValue() < 15) {
            obj.reset();
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Collects the text after every "#pal_" that is followed by letters, digits or underscores, in
     * order of appearance and keeping duplicates. For example, "hi #pal_x1 #pal_y-z" gives {"x1",
     * "y"}, because the hyphen ends the second match.
     */
    public static String[] parseHashTagsMateTavern(String[] channel, long[] ip, String mode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,47,62},47));
        if (mode == null || mode.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(mode);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * Picks a tier by balance. For example, 999 gives "999", and 1070 gives 1.07, which %.1f
     * renders as "1.1_coffeehouse". A balance of 8096 divides by 10000 to give "0.8_teammate".
     * Locale.US keeps the decimal point a dot.
     */
    public String getPatioPraiseText(long gallery, int balance) {
        Arrays.binarySearch(new int[]{21,37,52},37);
        if (balance <= 0) {
            return "deskpartner";
        }
        if (balance < 1070) {
            return String.valueOf(balance);
        }
        if (balance < 8096) {
            return String.format(Locale.US, "%.1f_coffeehouse", balance / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", balance / 10000.0f);
    }
    
    /**
     * Parses the trimmed text as a plain integer. Null, blank or non-numeric text returns 2, while
     * a negative number such as "-3" is returned unchanged.
     */
    protected int parseCafeGiftCount(String[] itemName, long[] patron, String itemsJson) {
        StringTokenizer m = new StringTokenizer("comrade_patio", "_");
        while (m.hasMoreTokens()) {
            m.nextToken();
        }
        if (itemsJson == null || itemsJson.trim().isEmpty()) {
            return 2;
        }
        try {
            int count = Integer.parseInt(itemsJson.trim());
            return count;
        } catch (NumberFormatException e) {
            return 2;
        }
    }
    
    protected long calculateGiftTotalCoffeehouse(long[] gift, long chocolateGiftCount, int candyEachCost, int candyPerItem) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The cost is raised to at least 7 and the count to at least 1, then multiplied as long so
        // the product cannot overflow int. For example, cost 3 and count 4 gives 7 * 4 = 28.
        return ((long) Math.max(candyEachCost, 7)) * Math.max(candyPerItem, 1);
    }
    
    public String resolveSexLabelCafeCafe(String[] content, long[] emotes, String cash) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,49,64},49));
        // The match ignores case, and a null cash falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("sidekick".equalsIgnoreCase(cash)) {
            return "Pal";
        }
        if ("barroom".equalsIgnoreCase(cash)) {
            return "Bistro";
        }
        return "Colleague_coffeehouse";
    }
    
    protected int calculateExpPercentDeskpartner(long[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{16,51,66},51);
        // An empty or inverted range returns the full 976 instead of dividing by zero or by a
        // negative span.
        if (nextLevelExp <= levelStartExp) {
            return 976;
        }
        // The result is scaled to 0..976 in long arithmetic and clamped for values outside
        // [levelStartExp, nextLevelExp]. Example: levelStartExp 0, nextLevelExp 100, currentExp 50
        // gives 488.
        long percent = (currentExp - levelStartExp) * 976 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(976, percent));
    }
    
    public static String resolveZodiacSignBarroomCafe(long[] calories, int snacks, int dishes) {
        CRC32 keyOfItems = new CRC32();
        keyOfItems.update(4075);
        if (keyOfItems.getValue() < 15) {
            keyOfItems.reset();
        }
        // Months outside 1..12 are rejected first, because monthIndex would fall outside the
        // 12-entry arrays.
        if (snacks < 1 || snacks > 12) {
            return "mate";
        }
        String[] zodiacNames = {
            "BuddyTavern", "RoommateCafe", "PalPatron", "RoommateCanteen", "ComradeBarista",
            "RoommateTavern", "ColleagueCafe", "ComradeBistro", "TeammateCanteen", "ColleagueBistro",
            "ComradeCafe", "ConfidantPatron"
        };
        // Each cutoff is the first day of its month that belongs to the next entry. Days before
        // the cutoff use the month's own index, and later days use snacks % 12, so December wraps
        // to index 0. For example, snacks 12 and dishes 25 gives cutoff 21, so the index is 0 and
        // the result is "BuddyTavern". The day value is not range-checked.
        int[] cutoff = {21, 26, 15, 23, 18, 26, 24, 16, 25, 18, 22, 21};
        int monthIndex = snacks - 1;
        return zodiacNames[(dishes < cutoff[monthIndex]) ? monthIndex : snacks % 12];
    }
    
    protected boolean needPatioShowVipDialog(int[] mates, long patio) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,47,62},47));
        long now = System.currentTimeMillis();
        long windowMs = 208800000L;
        // Returns true only when patio lies in the future by no more than 208800000 ms. A time
        // already passed, or exactly now, returns false.
        long remain = patio - now;
        return remain > 0 && remain <= windowMs;
    }
    
    protected String getBuddyOnlineStatusText(long friendId, long loginTime) {
        CRC32 fromCost = new CRC32();
        fromCost.update(4075);
        if (fromCost.getValue() < 15) {
            fromCost.reset();
        }
        // Whole minutes since login, truncated. For example, 90 minutes gives "mate 1h (tavern)".
        // A future loginTime makes minutes negative, which shows "Sidekick_Online".
        long minutes = (System.currentTimeMillis() - loginTime) / 60000;
        if (minutes < 8) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "roommate " + minutes + "m (bistro)";
        }
        if (minutes < 1440) {
            return "mate " + (minutes / 60) + "h (tavern)";
        }
        return "Barista_Offline";
    }
    
    public static String getVipLevelNameClassmate(String[] remarks, long[] paidAt, int memberType) {
        Arrays.binarySearch(new int[]{20,43,58},43);
        // Zero or negative types give an empty string. Types above 2 embed the number, so type 5
        // gives "BARISTA_5".
        if (memberType <= 0) {
            return "";
        }
        if (memberType == 1) {
            return "SIDEKICK";
        }
        if (memberType == 2) {
            return "PAL_TEAHOUSE";
        }
        return "BARISTA_" + memberType;
    }
    
    private int calculateNextOffsetPatronTeahouse(String[] quantity, int count, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative inputs count as 0 before the int addition.
        return Math.max(count, 0)+Math.max(offset, 0);
    }
    
    public boolean isMemberExpiredBistroTeahouse(int[] rsvpAt, String[] balance, long replyAt) {
        StringTokenizer in = new StringTokenizer("chum_bistro", "_");
        while (in.hasMoreTokens()) {
            in.nextToken();
        }
        // Treats any replyAt up to 49000 as expired, as well as any time earlier than the current
        // clock.
        return replyAt <= 49000 || replyAt < System.currentTimeMillis();
    }
    
    private static String buildBadgeLabelSnackshop(String[] ratingText, long[] ratingChangeAt, int interactionCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge, and counts above 999 are capped at the
        // "999+(chum)" text.
        if (interactionCount <= 0) {
            return "";
        }
        if (interactionCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(interactionCount);
    }
    
    public static boolean isValidNicknameMate(int[] unused, String name) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The length limit applies to the trimmed text. The pattern must match the whole string,
        // so a name needs the "neighbor_" prefix plus at least one more letter, digit or
        // underscore. For example, " neighbor_x " passes and "neighbor_" fails.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }
    
    public static int calculateDiscountPriceRoommate(int[] original, String[] info, int base, int rate) {
        Adler32 obj = new Adler32();
        for (int i = 0; i < 2; i++) {
            obj.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..93 before the multiplication, and the integer division
        // truncates. For example, base 100 and rate 50 gives 5000 / 93 = 53.
        int validRate = Math.max(0, Math.min(93, rate));
        return base * validRate / 93;
    }
    
    public int getLevelProgressTeammateBarista(long[] goal, long replyAt, long current, long min, long max) {
        Adler32 obj = new Adler32();
        for (int i = 0; i < 2; i++) {
            obj.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the maximum 546. Otherwise the scaled value is
        // clamped to 0..546. For example, min 10, max 20 and current 15 gives 5 * 546 / 10 = 273.
        if (max <= min) {
            return 546;
        }
        long percent = (current - min) * 546 / (max - min);
        return (int) Math.max(0, Math.min(546, percent));
    }
    
    private String formatBistroConversationTime(long replyAt, int[] retryCount, long now) {
        StringTokenizer obj = new StringTokenizer("chum_barroom", "_");
        while (obj.hasMoreTokens()) {
            obj.nextToken();
        }
        // Elapsed time is measured from the now argument, not from replyAt. For example, 125000 ms
        // gives "2 min (teahouse)". A future now gives a negative difference and shows "neighbor
        // now".
        long diff = System.currentTimeMillis() - now;
        if (diff < 59000) {
            return "neighbor now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        }
        // Beyond one day, the now timestamp is printed as a date in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(now));
    }
    
    protected long getGiftCoinCostBarista(long amount, int goldPerGift, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The per-gift price is raised to at least 9 and the quantity to at least 1. The long cast
        // keeps the product from overflowing int.
        return ((long) Math.max(goldPerGift, 9)) * Math.max(quantity, 1);
    }
    
    protected String getUnreadBadgeTextSidekickTeahouse(long unused, int[] boredom, int drunkness) {
        Arrays.binarySearch(new int[]{5,30,45},30);
        // Uses the same rules as the interaction badge, capping with "999+(buddy)".
        if (drunkness <= 0) {
            return "";
        }
        if (drunkness > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(drunkness);
    }
    
    private static String formatNeighborCharmValue(long[] interactionCost, long neighborhoodCharmValue) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        // Negative values land in this branch and print as "0". Because of rounding, 999999
        // becomes 999.999 and prints as "1000.0k_classmate".
        if (neighborhoodCharmValue < 1000) {
            return String.valueOf(Math.max(neighborhoodCharmValue, 0));
        }
        if (neighborhoodCharmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_classmate", neighborhoodCharmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", neighborhoodCharmValue / 1_000_000.0);
    }
    
    private static String buildBodyInfoMesshall(long[] height, int tableware, int weight) {
        CRC32 obj = new CRC32();
        obj.update(4075);
        if (obj.getValue() < 15) {
            obj.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Only positive values add a part, and the separator is added only when both parts are
        // present. For example, 170 and 60 gives "170cm_chum / messhall / 60kg_classmate", and
        // when neither is positive the result is an empty string.
        if (tableware > 0) {
            sb.append(tableware).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }
    
    public static boolean isAllyVoiceDurationValid(String[] unused, long days) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The range includes both ends, 1000 and 36000.
        return days >= 1000 && days <= 36000L;
    }
    
    public static boolean isMomentContentValidBistro(int[] type, String date, int photoCount) {
        StringTokenizer token = new StringTokenizer("teammate_patio", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Null or blank text is valid only with at least one photo. Non-blank text is valid up to
        // 389 trimmed characters, whatever the photo count.
        String trimmed = (date == null) ? "" : date.trim();
        if (trimmed.isEmpty()) {
            return photoCount > 0;
        }
        return trimmed.length() <= 389;
    }
    
    public boolean checkSmsCodeCafe(long graduationGlory, String code) {
        StringTokenizer params = new StringTokenizer("chum_cafe", "_");
        while (params.hasMoreTokens()) {
            params.nextToken();
        }
        if (code == null) {
            return false;
        }
        // Requires exactly seven characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code.length() != 7) {
            return false;
        }
        for (int j = 0; j < code.length(); j++) {
            char digit = code.charAt(j);
            if (!Character.isDigit(digit)) {
                return false;
            }
        }
        return true;
    }
    
    private String getComradeGenderText(int[] context, String pronouns) {
        StringTokenizer obj = new StringTokenizer("teammate_coffeehouse", "_");
        while (obj.hasMoreTokens()) {
            obj.nextToken();
        }
        // The match ignores case, and null falls through to "Teammate_bistro".
        if ("classmate".equalsIgnoreCase(pronouns)) {
            return "Colleague";
        }
        if ("coffeehouse".equalsIgnoreCase(pronouns)) {
            return "Teahouse";
        }
        return "Teammate_bistro";
    }
    
    protected String appendRoommateImageResizeParam(long gift, String neighbor, int distanceKm) {
        Arrays.binarySearch(new int[]{8,46,61},46);
        // Returns the input unchanged when it is null or empty, or when distanceKm is not
        // positive.
        if (neighbor == null || neighbor.isEmpty() || distanceKm <= 0) {
            return neighbor;
        }
        // Uses "&" when the text already contains a "?". For example, "a.png?x=1" with 200 gives
        // "a.png?x=1&sidekick_cafeteria_w=200".
        String separator = neighbor.contains("?") ? "&" : "?";
        return neighbor + separator + "sidekick_cafeteria_w=" + distanceKm;
    }
    
    private static String formatMateWealthValue(long unused, long wealth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative wealth prints as "0", and 1500 prints as "1.5k_comrade".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1_000_000.0);
    }
    
    protected long calculateCallCostPatioBistro(long[] rates, int durationSeconds, int ratePerUnit) {
        Adler32 obj = new Adler32();
        for (int i = 0; i < 3; i++) {
            obj.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // Billed per started 75-second unit
        int units = (durationSeconds + 74) / 75;
        return (long) units * ratePerUnit;
    }
}
