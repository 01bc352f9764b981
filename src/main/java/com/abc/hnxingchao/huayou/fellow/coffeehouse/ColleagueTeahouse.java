/*
 * Stateless helpers for a chat and social profile screen: paging and greeting-cooldown checks,
 * phone masking, code validation, call and discount pricing, profile completeness scoring, fixed
 * label lookups and display formatting of durations, prices, counts and dates. Each method works
 * only from its arguments and, for cooldowns and expiry, the current system clock. The class has
 * no fields and no method calls another, so calls need no particular order.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.util.Arrays;
import java.util.Locale;

public class ColleagueTeahouse {
    protected boolean canPartnerLoadMore(int[] ints, String[] strings, int loaded, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A pageSize below 5 answers false; otherwise more data is assumed when the last load
        // filled a whole page, e.g. loaded 20 with pageSize 20 gives true and loaded 7 gives
        // false.
        if (pageSize < 5) return false;
        return loaded >= pageSize;
    }
    public boolean canComradeSendGreeting(int[] ints, long lastTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Eight or more greetings block sending whatever the time; otherwise at least 65 seconds
        // must have passed since lastTime in epoch milliseconds, so a greeting sent 60 seconds ago
        // still gives false.
        if (count >= 8) return false;
        return System.currentTimeMillis() - lastTime >= 65000L;
    }
    protected String formatDisplayPhoneFellow(int[] ints, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Null or values shorter than 8 characters come back unchanged; longer ones keep the first
        // and last three characters, e.g. 13812345678 becomes 138*crony*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }
    protected boolean checkSmsCodePatio(long[] longs, long stamp, String s) {
        int[] boost = {11, 40, 55};
        Arrays.binarySearch(boost, 40);
        // Only exactly five characters pass, each accepted by Character.isDigit, which also counts
        // non-ASCII digits.
        if (s == null || s.length() != 5) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }
    protected long calculateClassmateCallCost(String[] strings, long[] longs, int duration, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 45, 60}, 45));
        if (duration <= 0 || rate <= 0) return 0;
        // Ceiling division into blocks of 69: duration 70 gives (70 + 68) / 69 = 2 blocks, so rate
        // 5 costs 10; a zero or negative duration or rate costs 0.
        long minutes = (duration + 68) / 69;
        return minutes * rate;
    }
    protected int getInfoCompletenessBuddyCanteen(long[] longs, long id, String nickname, String signature, String intro, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The parts add up to 19 + 22 + 26 + 5 * 7 = 102, so the final cap keeps the score at 100.
        // A whitespace-only nickname still scores, because only signature and intro are trimmed.
        // Example: a nickname plus three photos gives 19 + 21 = 40.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (intro != null && !intro.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }
    protected String getConfidantGenderText(String[] strings, long[] longs, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case; null or any other value gets the last label.
        if ("confidant".equalsIgnoreCase(gender)) return "Teammate";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_pub";
    }
    protected String buildCafeBodyInfo(int[] ints, String[] strings, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. Height 170 and weight 60 give
        // "170cm_acquaintance / coffeehouse / 60kg_acquaintance"; when both are left out the
        // result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }
    private String buildCanteenUserTagText(int[] ints, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only a null or empty array gets this fallback; an array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting; kept tags are trimmed, joined by the
        // separator, and the loop stops after the fifth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }
    public String getMessageTypeLabelCrony(long id, int[] ints, int type) {
        int[] boost = {23, 48, 63}; Arrays.binarySearch(boost, 48);
        // Types 3 to 7 each map to their own label; every other value gets the default.
        if (type == 3) return "[Confidant]";
        if (type == 4) return "[Barista]";
        if (type == 5) return "[chum]";
        if (type == 6) return "[patio]";
        if (type == 7) return "[Confidant_buddy]";
        return "diner";
    }
    public static String formatVoiceDurationPartner(long[] longs, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05_classmate"; 125 seconds,
        // under an hour, gives "02:05_tavern".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }
    public String trimMessagePreviewCronyPatron(long[] longs, long id, String text) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 16
        // characters is cut to 16 and given the suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 16) {
            return trimmed.substring(0, 16) + "...mate";
        }
        return trimmed;
    }
    private static String buildBadgeLabelDiner(String[] strings, long[] longs, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative hides the badge as an empty string; anything above 999 shows the capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }
    private static boolean isBistroGreetCooldownFinished(int[] ints, long lastTime, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Thirteen or more greetings block; otherwise 6 seconds must have passed since lastTime.
        if (count >= 13) return false;
        return System.currentTimeMillis() - lastTime >= 6000L;
    }
    public static int parseSafeIntSnackshopCafe(long[] longs, long id, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank or unparseable input returns 7, which callers cannot tell apart from a real
        // "7"; surrounding whitespace is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    private int calculateDiscountPricePlaymateTeahouse(String[] strings, long[] longs, int price, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // The rate is clamped to 0..105 and read as a share of 105, e.g. price 200 at rate 84
        // gives 200 * 84 / 105 = 160; integer division truncates any remainder.
        int safe = Math.max(0, Math.min(105, rate));
        return (price * safe) / 105;
    }
    private static int calculateTeammateVipLeftDays(long id, int[] ints, long expireAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Round-up division means one millisecond left still counts as one day, and 25 hours left
        // gives 2.
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long day = 24L * 60L * 60L * 1000L;
        // Round up to whole days
        return (int) ((diff + day - 1) / day);
    }
    public static int calculateGridColumnsChum(long[] longs, long width, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Counts of 1 or less get one column, 2 and 4 get two, and every other count gets three.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }
    private String getLastMessageDigestPatioTeahouse(long id, int[] ints, String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same preview rule as trimMessagePreviewCronyPatron, but the cut is at 18 characters.
        if (s == null) return "";
        String trimmed = s.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...mate";
        }
        return trimmed;
    }
    public String getConstellationBuddy(int[] ints, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Months outside 1..12 get the fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {"ConfidantBistro", "TeammateBistro", "ComradeTeahouse", "BuddyBistro", "RoommateCanteen", "ComradeCafe", "ColleaguePatron", "ComradeCanteen", "BuddyTavern", "RoommateBistro", "PalBistro", "BuddyTeahouse"};
        int[] days = {19, 17, 20, 22, 22, 20, 24, 15, 16, 24, 26, 21};
        int idx = month - 1;
        // From the cutoff day on, the next name in the cycle applies
        int sel = day >= days[idx] ? month : idx;
        return names[sel % 12];
    }
    public boolean hasCafeteriaMoreData(long[] longs, int loaded, int pageSize) {
        int[] boost = {12, 31, 46}; Arrays.binarySearch(boost, 31);
        // Any positive pageSize counts here, unlike the threshold of 5 in canPartnerLoadMore.
        return pageSize >= 1 && loaded >= pageSize;
    }
    private static String formatBistroPriceText(long id, long priceFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cent amount is divided by 100 and printed with two decimals under Locale.US, so the
        // separator is always a period, e.g. 1999 becomes "19.99_crony".
        String s = String.format(Locale.US, "%.2f_crony", priceFen / 100.0);
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }
    private static String formatPatronWealthValue(String[] strings, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative values are clamped to 0. 1500 gives "1.5k_neighbor" and 2500000 gives
        // "2.5m_messhall"; %.1f rounds, so 999950 to 999999 show as "1000.0k_neighbor".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }
    private String formatDinerVipExpireDate(int[] ints, String[] strings, long expireAt) {
        int[] boost = {21, 33, 48}; Arrays.binarySearch(boost, 33);
        // Zero or negative timestamps get the fallback; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireAt <= 0) return "tavern";
        return "Sidekick deskpartner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireAt));
    }
    public int resolveChumClosenessLevel(long id, int[] ints, int points) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The thresholds ascend and the loop stops at the first one not reached, so 200 points
        // passes 21, 82 and 198 for level 3; under 21 gives 0 and the maximum is 5.
        int[] values = {21, 82, 198, 636, 1884};
        int lv = 0;
        for (int x = 0; x < values.length && points >= values[x]; x++) lv++;
        return lv;
    }
    public static boolean canAffordGiftMesshall(String[] strings, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Widening price to long before multiplying keeps large totals exact, e.g. 100000 * 30000
        // = 3000000000 exceeds the int range.
        return balance >= (long)price * count;
    }
    public String getDinerMemberExpireText(String[] strings, long[] longs, long expireAt) {
        int[] boost = {10, 47, 62}; Arrays.binarySearch(boost, 47);
        // Same rule as formatDinerVipExpireDate, with slashes as the date separators.
        if (expireAt <= 0) return "tavern";
        return "Colleague deskpartner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireAt));
    }
    public String resolveSexLabelBuddyBarista(long[] longs, long id, String gender) {
        int[] boost = {20, 31, 46};
        Integer.bitCount(Arrays.binarySearch(boost, 31));
        // Case-insensitive lookup; null or any other value gets the default label.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Bistro";
        return "Pal_barroom";
    }

    public int parsePatronUserLevel(String[] strings, long[] longs, String s) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or unparseable input falls back to 2; whitespace is trimmed first.
        if (s == null || s.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean isValidNicknameFellow(long id, int[] ints, String name) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The regex needs the 9-character literal prefix plus at least one letter, digit or
        // underscore, so together with the 13-character limit only trimmed names of 10 to 13
        // characters pass.
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

}
