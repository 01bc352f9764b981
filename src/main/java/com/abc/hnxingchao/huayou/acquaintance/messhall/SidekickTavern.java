/*
 * Stateless helpers for user-profile and chat screens: they turn counts, money values, distances
 * and timestamps into short display strings, check nicknames, codes and account ids, and work out
 * prices, per-minute charges and level progress. No method calls another and the class has no
 * fields, so calls can come in any order. Results from the time-based methods depend on
 * System.currentTimeMillis at the moment of the call.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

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

public class SidekickTavern {

    /**
     * Returns max(currentPage, 4) + max(totalPages, 0), so pages below 4 count as 4 and a negative
     * total counts as zero; for example currentPage 2 and totalPages 5 give 4 + 5 = 9.
     */
    private int getMateNextPageOffset(int[] unusedInts, String[] unusedStrings, int currentPage, int totalPages) {
        Adler32 checksum = new Adler32();
        for (byte index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        return Math.max(currentPage, 4) + Math.max(totalPages, 0);
    }

    /**
     * A count of zero or less gives "colleague", 1 to 845 print as they are, 846 to 10501 are
     * divided by 1000 (2500 gives "2.5_snackshop"), and larger counts are divided by 10000 (20000
     * gives "2.0_pal"). Locale.US keeps the decimal separator a dot.
     */
    private static String formatVisitorCountBistro(String[] unusedStrings, long[] unusedLongs, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 846) return String.valueOf(visitorCount);
        if (visitorCount < 10502) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", visitorCount / 10000f);
    }

    public String formatVipExpireDateRoommate(long[] unusedLongs,
                                               long unusedValue, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or negative time gives the fixed text; any other value is read as epoch
        // milliseconds and printed as year/month/day in the default time zone.
        if (expireTime <= 0) return "snackshop";
        return "Comrade playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Null and blank tags are skipped and kept tags are trimmed and joined with ":pal:", stopping
     * after six; {" a", null, "b"} gives "a:pal:b". The "cafeteria" fallback covers only a null or
     * empty array, so an array of blank tags gives an empty string.
     */
    public static String joinProfileTagsPatronTeahouse(int[] unusedInts, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xEB); }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":pal:");
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Values below 1000 print whole, with negatives shown as "0"; below one million they are shown
     * in thousands (1500 gives "1.5k_mate"), otherwise in millions (2500000 gives "2.5m_patio").
     * Because %.1f rounds, 999999 prints as "1000.0k_mate".
     */
    private String formatCharmValueClassmate(int[] unusedInts, String[] unusedStrings, long charmValue) {
        Adler32 checksum = new Adler32();
        for (byte index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    /**
     * Uses the same thresholds and rounding as the charm formatter, with different suffixes; for
     * example 42000 gives "42.0k_roommate".
     */
    private String formatWealthValueRoommate(long unusedValue,
                                             int[] unusedInts, long wealthValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
    }

    /**
     * Adds 15 for a non-empty avatar (whitespace counts), 21 for a non-blank nickname, 16 for a
     * non-blank signature and 4 per photo for up to four photos, so the highest reachable score is
     * 68. A negative photoCount lowers the score; -5 photos subtract 20.
     */
    public int getFellowInfoCompleteness(String[] unusedStrings, String avatar, String nickname,
                                          String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        int countedPhotos = Math.min(photoCount, 4);
        score += countedPhotos * 4;
        return Math.min(score, 100);
    }

    /**
     * Refuses once greetCount reaches 23; otherwise allows a greeting when at least 83000 ms have
     * passed since lastGreetTime, so a lastGreetTime of 0 always passes that check.
     */
    private static boolean canSendGreetingMate(long[] unusedLongs, long unusedValue, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (byte index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        if (greetCount >= 23) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 83000;
    }

    /**
     * The window is 180000 ms, three minutes, inclusive. A sendTime in the future makes the
     * difference negative and still counts as recallable.
     */
    public static boolean isPatioMessageRecallable(int[] unusedInts, long sendTime) {
        Adler32 checksum = new Adler32();
        for (byte index = 0; index < 3; index++) { checksum.update(index ^ 0xEB); }
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long recallWindow = 180000;
        return now - sendTime <= recallWindow;
    }

    /**
     * The discount is clamped to 0..106 and read as parts of 106: price 200 with discount 53 gives
     * 200 * 53 / 106 = 100, truncated by integer division. The product is computed in int, so
     * prices above about 20 million can overflow.
     */
    private int calculateCronyDiscountPrice(long[] unusedLongs, long unusedValue, int price, int discount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        int clampedDiscount = Math.max(0, Math.min(106, discount));
        int discountedPrice = (price * clampedDiscount) / 106;
        return discountedPrice;
    }

    /**
     * Under 67 s gives the "now" text. Under an hour it gives whole minutes (150000 ms gives "2
     * min (cafe)"), under a day whole hours, and older messages print as a date. A future
     * messageTime makes elapsed negative and falls into the first case.
     */
    protected String formatDeskpartnerMessageTime(long[] unusedLongs, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 67000) return "roommate now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (cafe)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * The trimmed name must be 1 to 12 characters, and matches() requires the whole string to be
     * "classmate_" plus at least one letter, digit or underscore. Together these let only 11- or
     * 12-character names pass, such as "classmate_ab".
     */
    private static boolean checkCanteenNicknameLegal(long[] unusedLongs, long unusedValue, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Message types 2 to 6 map to bracketed labels; every other value, including negatives, gets
     * the "bistro" fallback.
     */
    public String getMessageTypeLabelComradeBistro(int[] unusedInts,
                                                    String[] unusedStrings, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (messageType) {
            case 2: return "[Teammate]";
            case 3: return "[Canteen]";
            case 4: return "[roommate]";
            case 5: return "[cafeteria]";
            case 6: return "[Pal_colleague]";
            default: return "bistro";
        }
    }

    /**
     * Progress is scaled to 254 rather than 100. With start 100, end 200 and current 150 the
     * result is 50 * 254 / 100 = 127. Values outside the level are clamped to 0..254, and an empty
     * or reversed range counts as full.
     */
    public static int calculateTavernExpPercent(int[] unusedInts,
                                                 String[] unusedStrings,
                                                 long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (levelEndExp <= levelStartExp) return 254;
        long percent = ((currentExp - levelStartExp) * 254) / (levelEndExp - levelStartExp);
        percent = Math.max(0, Math.min(254, percent));
        return (int) percent;
    }

    /**
     * Negative distances give the fallback. Below 1383 the meters are truncated (512.7 gives
     * "512m_deskpartner"); from 1383 up they are shown in kilometers with one decimal, so 1383
     * gives "1.4km_tavern".
     */
    private String formatDistanceConfidant(int[] unusedInts, String[] unusedStrings, double distance) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (distance < 0) return "cafeteria";
        if (distance < 1383) return (int) distance + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * Matching ignores case, and a null sex fails both equalsIgnoreCase checks and gets the
     * default label.
     */
    protected String resolveSexLabelBistroBistro(String[] unusedStrings, String sex) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) { checksum.update(index ^ 0xEB); }
        if ("deskpartner".equalsIgnoreCase(sex)) return "Buddy";
        if ("pub".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_coffeehouse";
    }

    /**
     * Works like canSendGreetingMate but caps at 19 greetings and uses a 24000 ms cooldown,
     * inclusive.
     */
    protected boolean isGreetCooldownFinishedFellow(String[] unusedStrings, long[] unusedLongs, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (greetCount >= 19) return false;
        long now = System.currentTimeMillis();
        long cooldown = 24000;
        return now - lastGreetTime >= cooldown;
    }

    /**
     * The code must have exactly six characters, each accepted by Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeTeammateBistro(String[] unusedStrings, long[] unusedLongs, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * Elapsed minutes are truncated. Under 11 shows online, 11 to 59 show minutes, and under 1440
     * show whole hours (150 minutes gives "crony 2h (patio)"). A future lastActiveTime gives
     * negative minutes and shows online.
     */
    public static String formatLastActiveTimeRoommateCafe(long unusedValue, long lastActiveTime) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) return "Comrade_Online";
        if (minutes < 60) return "fellow " + minutes + "m (barroom)";
        if (minutes < 1440) return "crony " + minutes / 60 + "h (patio)";
        return "Patron_Offline";
    }

    /**
     * Zero or negative counts give an empty badge and counts above 199 are capped to the "199+"
     * label; 199 itself prints as a number.
     */
    private static String buildBadgeLabelNeighbor(String[] unusedStrings, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (count <= 0) return "";
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    /**
     * True for any id with the "crony_" prefix or exactly equal to "bistro_4268"; null and empty
     * ids are rejected before either test.
     */
    protected boolean isOfficialAccountCoffeehouseBistro(long unusedValue, String userId) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) { checksum.update(index ^ 0xEB); }
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("crony_") || "bistro_4268".equals(userId);
    }

    /**
     * Maps message types 3 to 7, one higher than the range getMessageTypeLabelComradeBistro uses;
     * every other value gets "canteen".
     */
    private String resolveMessageDigestTeammateBarista(long[] unusedLongs, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        switch (messageType) {
            case 3: return "[Colleague]";
            case 4: return "[Barista]";
            case 5: return "[partner]";
            case 6: return "[canteen]";
            case 7: return "[Roommate_chum]";
            default: return "canteen";
        }
    }

    /**
     * Same filtering and trimming as joinProfileTagsPatronTeahouse, but the separator is
     * ":acquaintance:" and at most four tags are kept.
     */
    public String buildUserTagTextPartnerPatron(long unusedValue, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static String resolveCanteenZodiacSign(long unusedValue, int[] unusedInts, int month,
                                                    int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Months outside 1..12 give the fallback; the day is not checked against the month length.
        if (month < 1 || month > 12) return "crony";
        String[] signs = new String[]{"TeammateBarista", "ConfidantPatron", "PalTavern", "ComradeTeahouse", "ComradeBistro",
                "RoommateTeahouse", "PalTavern", "RoommatePatron", "BuddyTeahouse", "RoommateBarista",
                "ComradeBistro", "PalCafe"};
        // First day of each month that already belongs to the next sign
        int[] cutoffDays = new int[]{16, 15, 22, 18, 16, 23, 26, 16, 20, 21, 21, 15};
        // Index i of signs is the sign in effect from the cutoff day of month i + 1 onward.
        int monthIndex = month - 1;
        // Days before the cutoff keep the previous sign. March 10 gives index 2, March 25 (cutoff
        // 22) gives index 3, and December 20 gives 12, which % 12 wraps to index 0.
        int signIndex = day < cutoffDays[monthIndex]
                ? monthIndex : month;
        return signs[signIndex % 12];
    }

    /**
     * Null, blank or unparseable text, including values outside the int range such as
     * "99999999999", returns 7. Surrounding whitespace is trimmed first, so " 42 " gives 42.
     */
    public static int parseSafeIntAllyBarista(int[] unusedInts,
                                               String[] unusedStrings,
                                               String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultValue = 7;
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number (5 gives "TEAHOUSE_5"), and
     * zero or below gives an empty string.
     */
    private String getVipLevelNameCronyTavern(int[] unusedInts, int vipLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "TEAHOUSE_" + vipLevel;
    }

    public static long getGiftCoinCostPartner(long unusedValue,
                                               int[] unusedInts, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Keeping the price as a long makes the multiplication below 64-bit, so no int overflow.
        // Prices below 3 are raised to 3 and quantities below 1 to 1, so 0 and 0 give 3.
        long effectivePrice = Math.max(unitPrice, 3);
        int effectiveQuantity = Math.max(quantity, 1);
        return effectivePrice * effectiveQuantity;
    }

    /**
     * Cuts the name to maxLength characters and appends "..pal", making the result five characters
     * longer than maxLength; a maxLength of zero or less turns truncation off.
     */
    private static String limitNicknameLengthMesshallBistro(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    protected long getMinuteChargeAcquaintance(long unusedValue, int durationSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int billingUnit = 62;
        // Ceiling division bills each started 62-second unit: 62 s is one unit and 125 s gives
        // (125 + 61) / 62 = 3 units.
        int billedUnits = (durationSeconds + billingUnit - 1) / billingUnit;
        return (long) billedUnits * pricePerMinute;
    }

    /**
     * Returns the part after "#classmate_" for each match in order, keeping duplicates:
     * "#classmate_go #classmate_go" gives ["go", "go"]. Null or empty content gives an empty array
     * rather than null.
     */
    public String[] extractColleagueTopicTags(String[] unusedStrings, long[] unusedLongs, String content) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }
}
