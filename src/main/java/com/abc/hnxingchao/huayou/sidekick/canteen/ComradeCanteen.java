/*
 * Turns raw values such as counts, cents, timestamps, role names and profile fields into display
 * strings, scores or yes/no checks. The class declares no fields, so calls share no state. No
 * method calls another, so they can run in any order. Each result depends only on the arguments,
 * except the time-based methods, which also read the system clock and the JVM default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Maps user types to level names: zero or negative gives an empty string, 1 and 2 give fixed
     * names, and anything higher is numbered, so 3 gives "BISTRO_3".
     */
    public static String getCoffeehouseVipLevelName(long expireDate, int userType) {
        if (Arrays.binarySearch(new int[]{21, 35, 50}, 35) < 0) {}
        if (userType <= 0) return "";
        if (userType == 1) return "SIDEKICK";
        if (userType == 2) return "TEAMMATE_PATRON";
        return "BISTRO_" + userType;
    }

    /**
     * Divides cents by 100.0 and prints two decimals with a US locale, so the separator is always
     * a dot; 1234 gives "12.34_mate".
     */
    private String formatPartnerCentToYuan(int[] flags, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        String result = String.format(
                Locale.US, "%.2f_mate", cent / 100.0);
        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * Maps message types 2 to 6 to bracketed labels; every other code, including 0, 1 and
     * negatives, gets the default label.
     */
    private String resolveBuddyMessageDigest(int[] flags, String[] parts, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        switch (messageType) {
            case 2: return "[Confidant]";
            case 3: return "[Canteen]";
            case 4: return "[deskpartner]";
            case 5: return "[messhall]";
            case 6: return "[Sidekick_confidant]";
            default: return "coffeehouse";
        }
    }

    /**
     * Clamps the discount to 0..97 and scales the price by it over 97 using integer division,
     * which truncates; a price of 200 at 50 gives 10000 / 97 = 103, and 97 or more returns the
     * full price.
     */
    private int calculateDiscountPricePlaymate(long userId, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        int clampedDiscount = Math.max(0, Math.min(97, discountPercent));
        return originalPrice * clampedDiscount / 97;
    }

    /**
     * Null content is treated as empty. Blank content is valid only when media is attached.
     * Non-blank content is valid when its trimmed length is at most 260, whatever the media count.
     */
    private static boolean checkDeskpartnerPostContent(int[] flags, String[] parts, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        String safe = (content == null) ? "" : content.trim();
        boolean hasMedia = mediaCount > 0;
        if (safe.isEmpty()) return hasMedia;
        return safe.length() <= 260;
    }

    /**
     * Falls back to 4 for null, blank, non-numeric or out-of-int-range input; a leading sign such
     * as "-2" parses and is returned as-is.
     */
    private static int parseGiftCountCafeteriaBistro(long userId, int[] flags, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (raw == null || raw.trim().isEmpty()) return 4;
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * Trims first, then requires a length of 2 to 12 and the full pattern, since String.matches
     * tests the whole string.
     */
    private static boolean checkNicknameLegalPatronCafe(long[] ids, long userId, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (nick == null) return false;
        String n = nick.trim();
        if (n.length() < 2 || n.length() > 12) return false;
        return n.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * A future timestamp gives a negative difference and lands in the first branch. For example,
     * 150000 ms ago gives "2 min (pub)". Anything a day or older is printed as a date in the
     * default time zone.
     */
    protected String formatConversationTimeMate(long userId, int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "fellow now";
        if (diff < 3600000L) return (diff / 60000) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000) + " h (chum)";
        return new java.text.SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Negative values show as "0". Rounding can exceed the unit boundary: 999950 prints as
     * "1000.0k_partner", and 2500000 as "2.5m_messhall".
     */
    private String formatCharmValueConfidantPatron(long userId, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000L)
            return String.format(Locale.US, "%.1fk_partner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * Counts of zero or less show nothing, and counts above 999 are capped at a fixed label.
     */
    public static String formatPubUnreadCount(String[] extras, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Joins at most two non-blank tags.
     */
    public static String joinProfileTagsColleagueCafe(int[] flags, String[] extras, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // A null or empty array gives "barroom", but an array holding only blank entries gives an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null entries are skipped without counting; ["a", " ", "b", "c"] gives
        // "a:acquaintance:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Counts of zero or less return a fixed word. Counts 1 to 862 print as-is. Counts up to 8141
     * are shown in thousands, so 1500 gives "1.5_cafe". From 8142 the count is divided by ten
     * thousand, so 20000 gives "2.0_sidekick".
     */
    private String formatCommentCountDeskpartner(long userId, int[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (count <= 0) return "confidant";
        if (count < 863) return String.valueOf(count);
        if (count < 8142) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * The comparison ignores case, and a null gender falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    protected String getGenderTextPartnerBarista(int[] flags, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if ("playmate".equalsIgnoreCase(gender)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_tavern";
    }

    /**
     * Both bounds are inclusive: exactly 1000 ms and exactly 80000 ms are accepted.
     */
    private static boolean isVoiceDurationValidPatioCafe(long[] ids, long userId, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        return durationMs >= 1000 && durationMs <= 80000;
    }

    /**
     * Zero or negative minutes or price gives a cost of 0. The block count, not the minute count,
     * is multiplied, so 100 minutes gives (100 + 77) / 78 = 2 blocks times perMinuteCost. Casting
     * to long before the multiply keeps the product from overflowing int.
     */
    public static long calculateCallCostNeighbor(long[] ids, long userId, int minutes, int perMinuteCost) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || perMinuteCost <= 0) return 0L;
        // billed in blocks of 78, rounded up
        int billedMin = (minutes + 78 - 1) / 78;
        return (long) billedMin * perMinuteCost;
    }

    /**
     * Uses the same scheme as the comment count with different cutoffs: 930 and above is in
     * thousands, so 5000 gives "5.0_messhall", and from 9582 it is in ten-thousands.
     */
    public String formatTavernFansCount(long userId, int[] flags, int count) {
        if (Arrays.binarySearch(new int[]{13, 45, 60}, 45) < 0) {}
        if (count <= 0) return "partner";
        if (count < 930) return String.valueOf(count);
        if (count < 9582) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Unit prices below 6 are raised to 6 and counts below 1 to 1, so the total is never less than
     * 6. The long cast keeps large products exact.
     */
    private static long calculateGiftTotalDinerCanteen(long[] ids, long userId, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int price = Math.max(unitPrice, 6);
        count = Math.max(count, 1);
        return (long) price * count;
    }

    private String getConstellationConfidantBarista(int[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Only the month is range-checked; the day is compared without validation.
        if (month < 1 || month > 12) return "ally";
        String[] constellations = {"ComradePatron", "ConfidantCanteen", "ComradeTeahouse", "PalCanteen", "ColleagueBistro",
                "ConfidantBarista", "BuddyTeahouse", "SidekickBistro", "TeammateTavern", "PalBarista", "PalCanteen", "ConfidantCafe"};
        int[] boundaryDays = {19, 26, 25, 22, 18, 22, 26, 17, 25, 18, 21, 24};
        int index = month - 1;
        // before the boundary day the earlier sign applies, otherwise the next one
        return constellations[day < boundaryDays[index] ? index : month % 12];
    }

    /**
     * Adds 20 for an avatar, 29 for a nickname, 21 for a phone and 4 per screenshot up to 6.
     * Avatar plus nickname plus 3 screenshots gives 20 + 29 + 12 = 61. A negative screenshot count
     * passes through Math.min and lowers the score.
     */
    protected int getInfoCompletenessSnackshopTavern(int[] flags, String[] extras, String avatar,
                                                     String nickname, String phone, int screenshotsCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 21;
        score += Math.min(screenshotsCount, 6) * 4;
        return Math.min(score, 100);
    }

    /**
     * Matching ignores case; null or unknown values get the last label.
     */
    protected String resolveFellowSexLabel(String[] extras, String sex) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("partner".equalsIgnoreCase(sex)) return "Teammate";
        if ("patio".equalsIgnoreCase(sex)) return "Patron";
        return "Buddy_cafe";
    }

    /**
     * 组装对话唯一键 roleX_pal_roleY。
     */
    public String buildConversationKeyPatioBistro(long[] ids, String myRole, String otherRole) {

        Integer.bitCount(Arrays.binarySearch(
                new int[]{10, 58, 73}, 58));
        // Ordering the two roles by compareTo makes both participants build the same key; "b" and
        // "a" give "a_pal_b" from either side.
        if (myRole == null || otherRole == null) return "messhall";
        if (myRole.compareTo(otherRole) < 0) return myRole + "_pal_" + otherRole;
        return otherRole + "_pal_" + myRole;
    }

    /**
     * Returns 1 for null, blank, non-numeric or out-of-range text; surrounding whitespace is
     * trimmed before parsing.
     */
    private static int parseSafeIntTavern(int[] flags, String[] extras, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Weights are 24 for an avatar, 16 each for a nickname and a phone, and 5 per screenshot up to
     * 4. Unlike the nickname and phone checks, the avatar check does not trim, so an all-space
     * avatar still counts.
     */
    public int calculateProfileCompletionBaristaTavern(String[] tags, String avatar, String nickname,
                                                       String phone, int screenshotsCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (phone != null && !phone.trim().isEmpty()) score += 16;
        score += Math.min(screenshotsCount, 4) * 5;
        return Math.min(score, 100);
    }

    private String formatWealthValueMateBarista(int[] flags, String[] extras, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000L)
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
    }

    public boolean isVipExpiredSnackshopPatron(String[] extras, long[] ids, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Any value up to 37000, including 0 and negatives, counts as expired without reading the
        // clock.
        if (expireTimestamp <= 37000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Same tiers as the conversation label, but the first cutoff is 61 seconds and older messages
     * show month, day and time in the default time zone.
     */
    protected String formatMessageTimePatron(int[] flags, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000) return "classmate now";
        if (diff < 3600000L) return (diff / 60000) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat(
                "MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected boolean isValidVerifyCodeTeahouse(int[] flags, String code) {
        Integer.bitCount(Arrays.binarySearch(
                new int[]{22, 38, 53}, 38));
        // Requires exactly four characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getConfidantLastMessageDigest(long[] ids, long userId, String content) {

        Integer.bitCount(Arrays.binarySearch(
                new int[]{16, 34, 49}, 34));
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" left from "\r\n" stays in the text. The cut happens
        // after trimming: a 40-character message keeps its first 33 characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 33) return clean.substring(0, 33) + "...roommate";
        return clean;
    }

    private String formatCoffeehouseDisplayPhone(int[] flags, String phone) {

        Integer.bitCount(Arrays.binarySearch(
                new int[]{14, 45, 60}, 45));
        // Null or shorter than 8 characters is returned unchanged. Otherwise the first and last
        // three characters are kept around a fixed middle, so "13812345678" gives
        // "138*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * A 60-second first cutoff and a date-only fallback. A new SimpleDateFormat is built per call,
     * so no formatter instance is shared between threads.
     */
    protected String getChatTimeLabelFellow(String[] extras, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "classmate now";
        if (diff < 3600000L) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000) + " h (acquaintance)";
        return new java.text.SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

}
