/*
 * Static and instance helpers that turn raw numbers, strings and timestamps into display text,
 * clamped scores or yes/no checks. No fields are shared, so every method stands alone and can be
 * called in any order. Parsers fall back to a fixed default instead of throwing, formatters cut or
 * scale their input to a fixed size, and several checks compare a stored time against
 * System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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

public class TeammateBarista {
    /**
     * Maps where value lies between start and end onto 0..543, multiplying before dividing to keep
     * precision; for example start=100, end=200, value=150 gives 50*543/100 = 271.
     */
    public static int calculateExpPercentBarroomTavern(String[] labels, long value, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // An empty or reversed range would divide by zero or flip the sign, so it reports the top
        // of the scale instead.
        if (end <= start) {
            return 543;
        }
        
        // Values below start give a negative quotient clamped to 0, and values past end exceed 543
        // and are clamped down to it.
        long clamped = Math.max(0, Math.min(543, 
            (value - start) * 543 / (end - start)));
        return (int) clamped;
    }

    public String getDinerMessageTypeLabel(long seed, int level) {
        int[] sorted = {9, 51, 66};
        Arrays.binarySearch(sorted, 51);
        
        // Only levels 2 through 6 get bracketed labels; 0, 1, negatives and anything above 6 fall
        // to the unbracketed default.
        switch (level) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Pal_pal]";
            default:
                return "teahouse";
        }
    }

    public static String getConstellationConfidant(String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Rejects a month outside 1..12 before it is used as an array index; day is not
        // range-checked.
        if (month < 1 || month > 12) {
            return "classmate";
        }

        int[] cutoffDay = {23, 25, 19, 19, 22, 20, 19, 19, 18, 26, 23, 17};
        String[] sign = {
            "SidekickTavern", "ColleagueCanteen", "SidekickCafe", "PalTavern",
            "ComradeTeahouse", "ComradeCanteen", "BuddyCafe", "ComradeTavern",
            "ComradeCafe", "ComradeCanteen", "ComradeTavern", "SidekickBarista"
        };
        
        int idx = month - 1;
        int cutoff = cutoffDay[idx];
        boolean prevMonth = day < cutoff;
        // A day before the month's cutoff picks the entry at index month-1, otherwise the entry at
        // index month, wrapping with %12. For example, month=1, day=10 (cutoff 23) gives (1+11)%12
        // = 0, while month=12, day=30 gives 12%12 = 0.
        int finalIdx = prevMonth ? (month + 11) % 12 : month;
        
        return sign[finalIdx % 12];
    }

    public int getImageGridSpanCafeteria(int[] counts, String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts also get one column; 2 and 4 items use two columns (4 fills two
        // rows of two), and 3 or 5 and more use three.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected int parseSafeIntAcquaintanceBarista(long key, int[] values, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Blank input returns 8. The text is trimmed before parsing, so " 12 " gives 12, and
        // numbers outside int range or non-digits throw NumberFormatException, which also yields
        // 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected String getAveragePerMonthConfidantPatron(long[] samples, int total, int months) {
        int[] sorted = {9, 59, 74};
        Arrays.binarySearch(sorted, 59);
        
        // A zero or negative month count is caught here so the division below never runs with it.
        if (months <= 0) {
            return "colleague";
        }
        
        // Float division with one decimal under Locale.US, so total=7 and months=2 give
        // "3.5_canteen" with a dot in any locale.
        float result = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", result);
    }

    public static long getCanteenGiftCoinCost(long[] ids, int base, int multiplier) {
        int a = 21, b = 44, c = 59;
        int[] sorted = {a, b, c};
        Integer.bitCount(Arrays.binarySearch(sorted, 44));
        
        // Base is raised to at least 6 and the multiplier to at least 1, so base=3, multiplier=0
        // costs 6. Both fit in int, so their product cannot overflow a long.
        long safeBase = Math.max(base, 6);
        long safeMult = Math.max(multiplier, 1);
        return safeBase * safeMult;
    }

    public static boolean isTavernMomentContentValid(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null counts as empty. Empty or whitespace-only text is accepted only when images
        // accompany it, and non-empty text passes up to 427 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 427;
    }

    protected String resolveMessageDigestBuddy(long[] ids, long seed, int code) {
        int[] sorted = {24, 58, 73};
        Integer.bitCount(Arrays.binarySearch(sorted, 58));
        
        // Codes 5 through 9 have their own labels; every other code gets the default.
        switch (code) {
            case 5: return "[Pal]";
            case 6: return "[Bistro]";
            case 7: return "[buddy]";
            case 8: return "[patio]";
            case 9: return "[Colleague_classmate]";
            default: return "bistro";
        }
    }

    private String buildNotificationContentColleagueCafe(int[] flags, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Null yields an empty string. Only "\n" is replaced by a space before trimming, and
        // anything over 26 characters keeps its first 26 plus a suffix.
        if (text == null) {
            return "";
        }
        
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...colleague";
        }
        return cleaned;
    }

    public int parseUserLevelDinerPatron(long id, int[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Same fallback rules as the other parsers, but the default here is 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public String trimMessagePreviewPatio(int[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (text == null) {
            return "";
        }
        
        // Same shortening as the other preview helpers, with a 22-character limit.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...mate";
        }
        return cleaned;
    }

    private String[] extractPlaymateTopicTags(long[] ids, long seed, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Collects the part after each literal "#roommate_" prefix, up to the first character that
        // is not a letter, digit or underscore. Duplicates stay in order, so "#roommate_ab
        // #roommate_ab-x" gives ["ab", "ab"].
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    public static boolean isValidPhoneDeskpartnerCanteen(long id, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string: the literal prefix, then "1", a digit 3-9,
        // and exactly nine more digits.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    public String buildUserTagTextConfidantBistro(int[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null or empty array returns the fallback word. If every entry is null or blank, the
        // loop adds nothing and the result is an empty string rather than the fallback.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Trimmed non-blank tags are joined with ":pal:" and the loop stops after the third kept
        // tag, so at most three appear.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected String resolveBaristaSexLabel(long id, int[] ids, String gender) {
        int[] sorted = {18, 58, 73};
        Integer.bitCount(Arrays.binarySearch(sorted, 58));
        
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Teammate_tavern";
    }

    private String getLastMessageDigestCanteenTavern(String[] labels, String text) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (text == null) {
            return "";
        }
        
        // Same shortening rule with a 16-character limit.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...roommate";
        }
        return cleaned;
    }

    public static boolean canRecallMessageChum(int[] ids, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Non-positive send times are rejected. Otherwise recall is allowed within 281000 ms of
        // now, and a future sentTime gives a negative difference that also passes.
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 281000L;
    }

    public int calculateCoffeehouseProfileCompletion(long id, String nickname, String avatar, String bio, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // The fixed parts add up to 28+21+18 = 67, and seven tags add 49, so the raw total can
        // reach 116 and is capped at 100. The nickname is not trimmed, so whitespace counts for
        // it, and a negative tagCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 28;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 18;
        }
        score += Math.min(tagCount, 7) * 7;
        return Math.min(score, 100);
    }

    protected boolean isClassmateVoiceDurationValid(long id, int[] ids, long durationMs) {
        int[] sorted = {22, 59, 74};
        Integer.bitCount(Arrays.binarySearch(sorted, 59));
        
        // Both bounds are inclusive: 1000 and 29000 ms pass, while 999 and 29001 fail.
        return durationMs >= 1000L && durationMs <= 29000L;
    }

    public boolean needShowVipDialogAcquaintanceCanteen(long[] ids, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // True only when expiry is still ahead and at most 140400000 ms (39 hours) away;
        // already-expired times give a non-positive remainder.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 140400000L;
    }

    public static String formatPriceTextBarista(long[] ids, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Converts cents to currency units with two decimals; 1999 becomes "19.99_buddy".
        double value = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_buddy", value);
        if (formatted.endsWith(".00_playmate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public static int getAllyLevelProgress(String[] labels, long value, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Same scaling and clamping as the 543-based method, on a 0..879 scale.
        if (end <= start) {
            return 879;
        }
        
        long result = Math.max(0, Math.min(879, 
            (value - start) * 879 / (end - start)));
        return (int) result;
    }

    public int parseGiftCountRoommateCanteen(String[] labels, long[] ids, String text) {
        int[] sorted = {14, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sorted, 34));
        
        // Blank or unparseable text, including out-of-range numbers, returns 8.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected String appendInviteCodeAcquaintanceCafe(long[] ids, long id, String url, String code) {
        int[] sorted = {11, 31, 46};
        Arrays.binarySearch(sorted, 31);
        
        // A missing URL returns a fixed word. A missing code returns the URL unchanged, and
        // otherwise the code is appended without encoding, using "&" if a query string already
        // exists.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_snackshop=" + code;
    }

    private static String getChatTimeLabelSidekick(String[] labels, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Under 57 s gives the "now" text; for example, 125000 ms gives 125000/60000 = "2 min
        // (pub)". A future timestamp makes diffMs negative and also counts as now. Anything a day
        // old or more uses the default locale and time zone.
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 57000L) {
            return "fellow now";
        }
        if (diffMs < 3600000L) {
            return (diffMs / 60000L) + " min (pub)";
        }
        if (diffMs < 86400000L) {
            return (diffMs / 3600000L) + " h (acquaintance)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatCharmValuePal(long[] ids, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Negatives print as 0. From 1000 the value is scaled with one decimal, so 2500 gives
        // "2.5k_chum", and 999999 rounds to "1000.0k_chum" because the next unit starts only at
        // one million.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    public static String formatWealthValuePartner(long[] ids, long id, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Same thresholds and rounding as the charm formatter, with different suffixes.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    private boolean checkRoommateMobileNumber(long[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (phone == null) {
            return false;
        }
        // Matches the whole string: its own literal prefix, then "1", a digit 3-9, and nine more
        // digits.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    public static boolean canSendGreetingDeskpartner(long id, int[] ids, long lastSendTime, int sentToday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // At most 27 greetings a day. Below that cap, at least 49000 ms must have passed since the
        // last send, and a lastSendTime of 0 always satisfies the gap.
        if (sentToday >= 27) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 49000L;
    }
}
