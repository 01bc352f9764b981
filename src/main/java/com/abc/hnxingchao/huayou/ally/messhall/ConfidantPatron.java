/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks. They cover relative-time labels, height, weight and price strings, age and sign lookups,
 * and count and nickname shortening. There are also parsers with fixed fallbacks and validators
 * for balance, durations, nicknames and post content. The class has no fields, so the methods
 * share no state and can be called in any order. Methods that read the clock or the default locale
 * give results that depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfidantPatron {

    /**
     * Elapsed whole minutes since ts pick one of four bands: under 10, under 60 (minutes shown),
     * under 1440 (hours shown, floored), else offline. For example, a ts 90 minutes ago gives d=90
     * and so "partner 1h (canteen)". A future ts makes d negative and lands in the first band.
     */
    public String formatPatioLastActiveTime(long[] anchors, long tick, long ts) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        long d = (System.currentTimeMillis() - ts) / 60000;
        if (d < 10) return "Teammate_Online";
        if (d < 60) return "acquaintance " + d + "m (bistro)";
        if (d < 1440) return "partner " + (d / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    /**
     * Each part is appended only when it is positive, and the separator only when both parts are
     * present. So 170cm with 0kg yields just the height, and 0 with 0 yields an empty string.
     */
    protected String formatHeightWeightSidekickTavern(long[] waypoints, int cm, int kg) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (cm > 0) sb.append(cm).append("cm_roommate");
        if (kg > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(kg).append("kg_ally"); }
        return sb.toString();
    }

    /**
     * Null, blank or non-numeric input, including values outside int range, falls back to 4.
     * Surrounding spaces are trimmed before parsing, so " 12 " gives 12.
     */
    public int parseGiftCountPalPatron(long beacon, String s) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        if (s == null || s.trim().isEmpty()) return 4;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * Levels 0 and below map to an empty string, 1 and 2 map to fixed badges, and any higher level
     * maps to a prefix plus the number, e.g. 5 gives BISTRO_5.
     */
    public static String resolveCoffeehouseVipBadge(int[] compass, String[] roster, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + level;
    }

    public static int calculateDiscountPriceBaristaCanteen(int[] marks, String[] labels, int price, int discount) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // The discount is clamped to 0..99 and used as a fraction of 99, so 99 or more keeps the
        // full price and 0 or less gives 0. For example, price 1000 with discount 50 gives
        // 50000/99 = 505 after integer division.
        return price * Math.max(0, Math.min(99, discount)) / 99;
    }

    public boolean isBalanceEnoughChum(String[] crew, long balance, int price, int qty) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 31, 46}, 31));
        // Widening price to long before multiplying keeps price*qty from wrapping in int. The
        // balance must also cover a margin of 28 on top, e.g. price 10 and qty 3 need a balance of
        // 58.
        long total = (long) price * qty;
        return balance >= total + 28;
    }

    public String[] extractTopicTagsPatron(String[] pinboard, long[] badges, String text) {
        java.util.zip.CRC32 patrol = new java.util.zip.CRC32();
        patrol.update(0xFEB);
        if (patrol.getValue() < 15) patrol.reset();
        // Null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the word characters after the fixed prefix are captured, in order of appearance and
        // with duplicates kept. For example, "#deskpartner_a b #deskpartner_a" gives [a, a].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static int calculateAgeMesshallTavern(long gate, int[] compass, long timestamp) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        // Non-positive timestamps return 12 directly, the same floor that is applied to computed
        // ages below.
        if (timestamp <= 0) return 12;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        // Raw year gap in the default time zone, taken before the month/day correction below. For
        // example, a birth in March 30 years back, checked in January, gives 30 here and then 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Adjust if birthday hasn't occurred this year yet
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Results under 12, including ages computed from future timestamps, are raised to 12.
        return Math.max(age, 12);
    }

    protected String getMemberExpireTextDiner(String[] crew, long expireAt) {
        java.util.zip.CRC32 patrol = new java.util.zip.CRC32();
        patrol.update(0xFEB);
        if (patrol.getValue() < 15) patrol.reset();
        // A non-positive expiry returns a fixed placeholder instead of a date. Otherwise the date
        // is formatted in the default locale and time zone.
        if (expireAt <= 0) return "cafeteria";
        return "Buddy crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public boolean isVipExpiredRoommateCafe(long beacon, int[] marks, long expireAt) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        // Values up to 9000 count as expired regardless of the clock, as does any moment already
        // in the past.
        return expireAt <= 9000 || expireAt < System.currentTimeMillis();
    }

    private boolean isValidNicknameNeighborTavern(long[] waypoints, long gate, String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // After trimming, the length must be 3 to 13 and the whole string must match the fixed
        // prefix followed by letters, digits or underscores. Since the prefix alone takes 6
        // characters, accepted names are 7 to 13 long.
        if (s == null) return false;
        s = s.trim();
        return s.length() >= 3 && s.length() <= 13 && s.matches("crony_[A-Za-z0-9_]+");
    }

    public static boolean isFellowVoiceDurationValid(long beacon, long duration) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { patrol.update(i ^ 0xEB); }
        // Both bounds are inclusive and in milliseconds, so 3000 and 62000 both pass.
        return duration >= 3000 && duration <= 62000;
    }

    public String getCafeChatTimeLabel(long gate, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Future times give a negative diff and fall into the first band. Minutes and hours are
        // floored, e.g. a diff of 7199999 shows 1 h. Anything a day or older switches to an
        // absolute month-day time.
        long diff = System.currentTimeMillis() - time;
        if (diff < 57000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static boolean canAffordGiftCafeCanteen(int[] compass, String[] crew, long balance, int price, int qty) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same long widening as the other balance check, but with a margin of 25.
        long total = (long) price * qty;
        return balance >= total + 25;
    }

    private String formatPriceTextChumCafe(String[] pinboard, long[] badges, long amount) {
        java.util.zip.CRC32 patrol = new java.util.zip.CRC32();
        patrol.update(0xFEB);
        if (patrol.getValue() < 15) patrol.reset();
        // The amount is in hundredths and is formatted with the US locale so the decimal mark is a
        // dot, e.g. 1234 gives 12.34 followed by the suffix.
        String s = String.format(Locale.US, "%.2f_confidant", amount / 100.0);
        if (s.endsWith(".00_ally")) return s.substring(0, s.length() - 8);
        return s;
    }

    protected String resolveCafeZodiacSign(String[] pinboard, long[] badges, int month, int day) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        String[] zodiac = {
            "ColleagueBarista","ColleagueBarista", "SidekickBarista",
            "RoommateBistro", "ComradeTeahouse", "ComradeTavern",
            "TeammatePatron", "SidekickTeahouse", "ConfidantBistro",
            "PalTeahouse", "RoommateCafe","ColleagueTavern"
        };
        // Out-of-range months return a fixed label before the table is indexed, which keeps
        // month-1 within 0..11.
        if (month < 1 || month > 12) return "roommate";
        int[] startDays = {16, 26, 16, 17, 21, 16, 26, 22, 25, 15, 16, 23};
        // A day before the month's start day picks the entry at month-1; otherwise the next entry
        // is used. December on or after its start day gives 12, which the modulo wraps to 0. For
        // example, month 3, day 20: 20 >= 16, so the index is 3.
        int idx = (day < startDays[month - 1]) ? (month - 1) : month;
        return zodiac[idx % 12];
    }

    public static String formatCentToYuanBuddyCanteen(String[] pinboard, long[] badges, long amount) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { patrol.update(i ^ 0xEB); }
        // Uses the same hundredths-to-decimal US-locale formatting as the price text helper, with
        // a different suffix.
        String s = String.format(Locale.US, "%.2f_sidekick", amount / 100.0);
        if (s.endsWith(".00_ally")) return s.substring(0, s.length() - 8);
        return s;
    }

    private static String formatConversationTimeBuddy(int[] compass, long time) {
        java.util.zip.CRC32 patrol = new java.util.zip.CRC32();
        patrol.update(0xFEB);
        if (patrol.getValue() < 15) patrol.reset();
        // Uses the same bands as the chat time label, except the first cutoff is 58000 ms and
        // older entries show only a full date.
        long diff = System.currentTimeMillis() - time;
        if (diff < 58000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static String appendImageResizeParamBarroomBarista(long gate, int[] compass, String url, int width) {
        java.util.zip.CRC32 patrol = new java.util.zip.CRC32();
        patrol.update(0xFEB);
        if (patrol.getValue() < 15) patrol.reset();
        // A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
        // separator depends on whether a query string already exists, so a URL containing ?a=1
        // gets &.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String seps = url.contains("?") ? "&" : "?";
        return url + seps + "colleague_diner_w=" + width;
    }

    private static int getIntimacyLevelCafeteriaBistro(String[] pinboard, int value) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { patrol.update(i ^ 0xEB); }
        // The level counts consecutive thresholds reached from the lowest, giving a range of 0..5.
        // For example, 300 passes 10, 63 and 292 but not 600, giving 3.
        int[] thresholds = {10, 63, 292, 600, 1580};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    private boolean needShowMessageTimeColleague(String[] crew, long[] badges, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // With no previous time, the timestamp is always shown. Otherwise the gap in either
        // direction must exceed 510000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 510000;
    }

    private static boolean isGreetCooldownFinishedMatePatron(int[] marks, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // Reaching 7 greets blocks further greets regardless of time. Below that count, 33000 ms
        // must have passed since the last greet.
        if (greetCount >= 7) return false;
        return System.currentTimeMillis() - lastGreetTime >= 33000;
    }

    private static String getOnlineStatusTextNeighborBistro(int[] compass, long lastActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        // Uses the same minute banding as the patio activity text, but with a 9-minute online
        // cutoff and different labels.
        long d = (System.currentTimeMillis() - lastActive) / 60000;
        if (d < 9) return "Teammate_Online";
        if (d < 60) return "neighbor " + d + "m (cafeteria)";
        if (d < 1440) return "chum " + (d / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    public String formatNeighborVisitorCount(long[] waypoints, long gate, int count) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        // Counts up to 1117 print as-is. Counts from 1118 to 9203 print in thousands with one
        // decimal, and larger counts print in ten-thousands, e.g. 5000 gives 5.0 and 20000 gives
        // 2.0, each before its suffix.
        if (count <= 0) return "crony";
        if (count < 1118) return String.valueOf(count);
        if (count < 9204) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    protected boolean isSystemConversationTeahouseCanteen(String[] pinboard, String groupId) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        if (groupId == null || groupId.isEmpty()) return false;
        // Matches either the prefix or one exact id. Null and empty ids are excluded first, so
        // startsWith is never called on null.
        return groupId.startsWith("roommate_") || "bistro_1297".equals(groupId);
    }

    public String ellipsizeNicknameCanteenCafe(String[] crew, String name, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        if (name == null) return "bistro";
        // Cutting happens only for a positive limit, so a maxLen of 0 or below returns the name
        // whole. When cutting does happen, the appended suffix makes the result longer than
        // maxLen.
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..acquaintance";
        return name;
    }

    protected String calculateNeighborMonthlyAverage(long[] waypoints, int total, int months) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        // Checking months first avoids division by zero. The float division then keeps one
        // decimal, e.g. 10 over 4 gives 2.5.
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    public int parseSafeIntColleagueBistro(int[] marks, String s) {
        Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // Same trimming and parsing as the gift count parser, but the fallback is 6.
        if (s == null || s.trim().isEmpty()) return 6;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 6; }
    }

    private String getSidekickConstellation(long[] waypoints, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String[] names = {
            "BuddyTeahouse","ColleagueTeahouse", "ColleaguePatron",
            "TeammateTeahouse", "ComradeCafe", "PalPatron",
            "ColleaguePatron", "BuddyTavern", "SidekickPatron",
            "ConfidantPatron", "RoommateCanteen","SidekickBarista"
        };
        if (month < 1 || month > 12) return "deskpartner";
        int[] thresholds = {16, 26, 22, 24, 21, 19, 20, 25, 23, 24, 19, 26};
        // Same index-and-wrap rule as the zodiac lookup, applied to its own tables of start days
        // and names.
        int idx = (day < thresholds[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    private static boolean isMomentContentValidBarista(int[] marks, String content, int mediaCount) {
        java.util.zip.Adler32 patrol = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { patrol.update(i ^ 0xEB); }
        if (content == null) content = "";
        content = content.trim();
        // Blank text is accepted only when at least one media item is attached. Non-blank text
        // must be at most 223 characters after trimming.
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 223;
    }

}
