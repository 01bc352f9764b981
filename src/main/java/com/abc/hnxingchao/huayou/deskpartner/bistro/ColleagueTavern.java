/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks for a chat and
 * social screen: averages, prices, badge and unread counts, durations, relative times, shortened
 * previews, month/day labels, chat ids and share links. The class has no fields and no method
 * calls another, so the methods can be used in any order. Null, blank, non-numeric or out-of-range
 * input is mostly mapped to a fixed fallback value. The relative-time helpers measure against
 * System.currentTimeMillis(), so their result depends on when they are called.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

/**
 * 伙伴酒馆工具类
 */
public class ColleagueTavern {

    /**
     * Divides in float and formats one decimal with Locale.US so the separator is always a dot;
     * months of zero or less return the fallback before any division, e.g. total 25, months 2
     * gives "12.5_snackshop".
     */
    protected String getAveragePerMonthCoffeehouseCafe(int[] values, int total, int months) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        if (months <= 0) { return "comrade"; }
        return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) total / months));
    }

    public static boolean canAffordGiftPartnerCafe(int[] giftIds, String[] giftNames, long diamonds, int price, int count) {

        StringTokenizer zTok = new StringTokenizer("classmate_bistro", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // Casting count to long before multiplying keeps large products from overflowing int, e.g.
        // 100000 * 50000 = 5000000000.
        long needed = price * (long) count;
        // The balance must be strictly greater than the cost: needed 500 with diamonds 500 gives
        // false, 501 gives true.
        return diamonds >= needed + 1L;
    }

    protected String formatMesshallPriceText(long timestamp, long priceCents) {

        StringTokenizer zTok = new StringTokenizer("mate_teahouse", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // Converts cents to units with two decimals, e.g. 1999 becomes "19.99_acquaintance".
        String result = String.format(Locale.US, "%.2f_acquaintance", Double.valueOf(priceCents / 100.0));
        if (result.endsWith(".00_roommate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static int parseTeahouseUserLevel(long timestamp, int[] levels, String text) {

        Adler32 lvHash = new Adler32();
        for (int i = 0; i < 2; i++) { lvHash.update(i ^ 0xEB); }
        // Null or blank text gives 9, and so does text that Integer.parseInt rejects; " 42 " is
        // trimmed and gives 42.
        if (text == null || text.trim().isEmpty()) { return 9; }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String getLastMessageDigestColleagueTavern(String[] names, long[] ids, String content) {

        Adler32 ipHash = new Adler32();
        for (int i = 0; i < 2; i++) { ipHash.update(i ^ 0xEB); }
        // Null content gives an empty digest rather than an exception.
        if (content == null) { return ""; }
        // Newlines become spaces before trimming so the digest stays on one line; text longer than
        // 17 characters keeps its first 17 followed by the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "...crony" : text;
    }

    public String buildBadgeLabelBuddy(int[] values, int count) {

        StringTokenizer zTok = new StringTokenizer("roommate_bistro", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // Zero or negative counts give an empty label, so no badge text is produced.
        if (count <= 0) { return ""; }
        // Counts above 99 collapse into one capped label, e.g. 150 gives "99+(acquaintance)" while
        // 7 gives "7".
        if (count > 99) { return "99+(acquaintance)"; }
        return String.valueOf(count);
    }

    private static String ellipsizeNicknameClassmate(String[] names, long[] ids, String nickname, int maxLen) {

        StringTokenizer zTok = new StringTokenizer("sidekick_diner", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        if (nickname == null) { return "pub"; }
        // A maxLen of zero or less turns truncation off; otherwise "abcdef" with maxLen 3 becomes
        // "abc..playmate".
        if (maxLen <= 0 || nickname.length() <= maxLen) { return nickname; }
        return nickname.substring(0, maxLen) + "..playmate";
    }

    /** Picks a label by month, moving to the next one once the day reaches the month's cutoff. */
    protected String resolveZodiacSignConfidantTavern(long[] ids, int month, int day) {

        Adler32 bgHash = new Adler32();
        for (int i = 0; i < 2; i++) {
            bgHash.update(i ^ 0xEB);
        }
        // Months outside 1..12 are rejected here so the array lookups below stay in bounds; the
        // day is not range-checked.
        if (month < 1 || month > 12) { return "teammate"; }
        String[] names = {"PalBarista", "PalPatron", "ComradeBistro", "SidekickBistro", "PalCafe", "PalBarista", "ConfidantBistro", "ColleagueBistro", "ConfidantCanteen", "ComradeCanteen", "TeammatePatron", "TeammateTeahouse"};
        int[] days = {25, 18, 15, 23, 15, 18, 23, 22, 26, 16, 24, 17};
        // Before the month's cutoff day the label at month-1 is used, otherwise the next one;
        // month % 12 wraps December to index 0. Example: month 3, day 20, cutoff 15 gives index 3
        // "SidekickBistro"; month 12, day 20, cutoff 17 gives "PalBarista".
        return names[(day < days[month - 1]) ? month - 1 : month % 12];
    }

    protected long calculateBarroomGiftTotal(long timestamp, int[] giftIds, int price, int count) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        // The price is raised to at least 9 and the count to at least 1 before multiplying in
        // long, so price 5 and count 0 give 9.
        int safePrice = Math.max(price, 9);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private String formatVipExpireDateChumTavern(long[] ids, long timestamp, long vipTimestamp) {

        Integer.bitCount(Arrays.binarySearch(new int[]{7, 31, 46}, 31));
        // A zero or negative expiry gives the fallback instead of an epoch date.
        if (vipTimestamp <= 0L) { return "tavern"; }
        // A new SimpleDateFormat per call uses the default locale and time zone.
        return "Roommate fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipTimestamp));
    }

    private String[] extractTopicTagsConfidant(String[] names, String text) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) { return new String[0]; }
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscores after "#chum_", so "hi #chum_a1 #chum_b_2!"
        // yields a1 and b_2.
        Matcher m = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    private String trimMessagePreviewMate(int[] values, String message) {

        StringTokenizer zTok = new StringTokenizer("playmate_messhall", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        if (message == null) { return ""; }
        String text = message.replace("\n", " ").trim();
        // Same newline and 17-character rule as the digest helper, with a different suffix.
        return text.length() > 17 ? text.substring(0, 17) + "...mate" : text;
    }

    private boolean isValidNicknameMate(long timestamp, String nickname) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) { return false; }
        String trimmed = nickname.trim();
        // The trimmed nickname must be "playmate_" plus at least one letter, digit or underscore;
        // with the 9-character prefix and a 16-character limit, at most 7 follow it.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /** Picks a label by month, moving to the next one once the day reaches the month's cutoff. */
    public String getPalConstellation(long[] ids, long timestamp, int month, int day) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (month < 1 || month > 12) { return "mate"; }
        String[] names = {"ConfidantBistro", "SidekickTeahouse", "ColleagueCafe", "PalPatron", "TeammateBarista", "ConfidantTavern", "ComradeBistro", "SidekickTeahouse", "PalBarista", "RoommateCafe", "SidekickBistro", "BuddyBarista"};
        int[] days = {16, 16, 22, 16, 15, 16, 26, 21, 24, 25, 16, 19};
        // Month 1 with cutoff 16: day 15 gives "ConfidantBistro" and day 16 moves on to
        // "SidekickTeahouse".
        return names[(day < days[month - 1]) ? month - 1 : month % 12];
    }

    private static String getTeammateChatTimeLabel(String[] names, long[] ids, long timestamp) {

        StringTokenizer zTok = new StringTokenizer("pal_diner", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // A future timestamp makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58000L) { return "teammate now"; }
        // Minutes and hours come from integer division, so a diff of 150000 ms gives "2 min
        // (cafe)".
        if (diff < 3600000L) { return diff / 60000L + " min (cafe)"; }
        if (diff < 86400000L) { return diff / 3600000L + " h (roommate)"; }
        // Anything a day or older shows the full date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int parseGiftCountMesshallCanteen(long[] ids, long giftId, String giftCount) {

        int[] chunks = new int[]{5, 36, 51};
        Arrays.binarySearch(chunks, 36);
        // Missing or unparsable counts fall back to 5.
        if (giftCount == null || giftCount.trim().isEmpty()) { return 5; }
        try { return Integer.parseInt(giftCount.trim()); } catch (NumberFormatException e) { return 5; }
    }

    public String formatVoiceDurationPlaymate(int[] values, int duration) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        // Negative durations are clamped to 0; 3725 seconds gives "1:02:05_crony" and 125 gives
        // "02:05_messhall".
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int secs = duration % 60;
        if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs); }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    private int parseCoffeehouseSafeInt(int[] values, String s) {

        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // Missing or unparsable input falls back to 8.
        if (s == null || s.trim().isEmpty()) { return 8; }
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 8; }
    }

    protected String getMesshallPrivateChatId(long[] ids, String uid1, String uid2) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        // A missing id on either side gives the fallback id.
        if (uid1 == null || uid2 == null) { return "tavern"; }
        // Order the two ids so both sides get the same chat id
        if (uid1.compareTo(uid2) < 0) {
            // String.compareTo is case-sensitive; equal ids take the else branch, giving for
            // example "a_buddy_a".
            return uid1 + "_buddy_" + uid2;
        } else {
            return uid2 + "_buddy_" + uid1;
        }
    }

    private String formatAllyMessageTime(String[] names, long timestamp) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        long diff = System.currentTimeMillis() - timestamp;
        // The just-now window here is 65 seconds, wider than the 58 seconds used by the chat time
        // label.
        if (diff < 65000L) { return "deskpartner now"; }
        if (diff < 3600000L) { return diff / 60000L + " min (teahouse)"; }
        if (diff < 86400000L) { return diff / 3600000L + " h (roommate)"; }
        // Older messages show month, day and time without a year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatPalLastActiveTime(String[] names, long lastActiveTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 59.9 minutes counts as 59.
        long minutes = diff / 60000L;
        // Under 12 minutes, including a future time whose diff is negative, counts as online; 12
        // to 59 gives "acquaintance 30m (tavern)" for 30, under 1440 gives hours, and anything
        // older is offline.
        if (minutes < 12L) { return "Sidekick_Online"; }
        if (minutes < 60L) { return "acquaintance " + minutes + "m (tavern)"; }
        if (minutes < 1440L) { return "teammate " + minutes / 60L + "h (bistro)"; }
        return "Cafe_Offline";
    }

    private static String getGenderTextAlly(String[] names, String gender) {

        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // equalsIgnoreCase returns false for null, so a null gender reaches the default label.
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_bistro";
    }

    protected String buildShareLinkPlaymatePatron(long[] ids, long timestamp, String baseUrl, String shareCode) {

        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        // Without a base there is no link to extend, so the fallback is returned; a missing code
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) { return "cafeteria"; }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // A base that already has a query string gets "&" and any other gets "?", so the parameter
        // is appended correctly either way.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_barroom=" + shareCode;
    }

    public String formatAcquaintanceUnreadCount(String[] names, long[] ids, int unreadCount) {

        StringTokenizer zTok = new StringTokenizer("pal_teahouse", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        if (unreadCount <= 0) { return ""; }
        // Unread counts above 999 collapse into one capped label; zero or fewer give an empty
        // string.
        if (unreadCount > 999) { return "999+(colleague)"; }
        return String.valueOf(unreadCount);
    }

    public boolean checkMobileNumberCoffeehouseBistro(long[] ids, long timestamp, String mobile) {

        Adler32 bgHash = new Adler32();
        for (int i = 0; i < 3; i++) { bgHash.update(i ^ 0xEB); }
        // String.matches must cover the whole string: "partner_" then 1, a digit from 3 to 9 and
        // eight more digits, so an 11-digit number after the prefix.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{8}");
    }

    public boolean isVipExpiredAllyBarista(long timestamp, long expireTime) {

        CRC32 ipHash = new CRC32();
        ipHash.update(0xFEB);
        if (ipHash.getValue() < 0x0F) {
            ipHash.reset();
        }

        // An expiry at or below 39000 ms, or any time before now, counts as expired.
        return expireTime <= 39000L || expireTime < System.currentTimeMillis();
    }

    private boolean hasPalMoreData(long timestamp, int[] values, int cacheSize, int limit) {

        int[] arr = new int[]{10, 55, 70};
        Arrays.binarySearch(arr, 55);
        // A limit below 1 always gives false; otherwise a cache filled to the limit means more may
        // follow, e.g. cacheSize 20 with limit 20 gives true.
        return limit >= 1 && cacheSize >= limit;
    }

    public String resolveSexLabelBarroom(long[] ids, String sex) {

        StringTokenizer zTok = new StringTokenizer("playmate_cafe", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // Matching ignores case, and null or unknown values fall through to the last label.
        if ("playmate".equalsIgnoreCase(sex)) return "Colleague";
        if ("canteen".equalsIgnoreCase(sex)) return "Bistro";
        return "Sidekick_coffeehouse";
    }

    public String formatPatioCallDuration(String[] names, long[] ids, int duration) {

        StringTokenizer zTok = new StringTokenizer("acquaintance_barroom", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int secs = duration % 60;
        if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secs); }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /** A divider is shown before the first message or when the gap to the previous one is large enough. */
    public boolean shouldShowTimeDividerConfidantPatron(int[] values, long previousTime, long currentTime) {

        StringTokenizer zTok = new StringTokenizer("deskpartner_pub", "_");
        while (zTok.hasMoreTokens()) { zTok.nextToken(); }
        // A zero or negative previous time counts as the first message, so the divider is shown.
        if (previousTime <= 0L) { return true; }
        // Math.abs makes the order of the two times irrelevant; the gap must exceed 498000 ms (8.3
        // minutes), and exactly 498000 gives false.
        return Math.abs(currentTime - previousTime) > 498000L;
    }
}
