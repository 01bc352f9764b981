/*
 * Helpers that turn counts, millisecond timestamps, cents and profile fields into short display
 * strings, completion scores, level numbers and yes/no timing decisions. The class has no fields,
 * so the methods share no state and can be called in any order. Results depend only on the
 * arguments, except in the methods that read System.currentTimeMillis or Calendar.getInstance.
 * Those read the device clock, default time zone and locale, so the same input can give different
 * answers over time. Numeric formatting uses Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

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

public class ColleagueBistro {

    public static String formatFansCountCrony(int[] counts, String[] labels, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative counts give a fixed word. Below 1141 the raw number is shown. Below
        // 9099 the count is shown in thousands, so 2500 gives "2.5_coffeehouse". Above that it is
        // shown in ten-thousands, so 25000 gives "2.5_ally".
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1141) return String.valueOf(fansCount);
        if (fansCount < 9099) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
    }

    private static boolean isMessageRecallableClassmateBarista(String[] labels, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive send time never counts as recallable. The 330000 ms window (5.5 minutes)
        // includes its end point. A send time in the future gives a negative gap and so passes.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sentTime <= 330000L;
    }

    public static boolean isGreetCooldownFinishedAcquaintanceCafe(int[] counts, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Fifteen or more greets block further greets regardless of time. Otherwise at least 44
        // seconds must have passed since the last greet.
        if (greetCount >= 15) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 44000L;
    }

    public static String calculateMonthlyAverageDinerTavern(int[] counts, String[] labels, int total, int months) {
        int[] arr = new int[]{17, 31, 46};
        Arrays.binarySearch(arr, 31);
        // Checking months first avoids dividing by zero. For example, total 10 over 4 months gives
        // "2.5_tavern".
        if (months <= 0) return "neighbor";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    public String[] extractSnackshopTopicTags(String[] labels, String text) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // Group 1 keeps only the letters, digits and underscores after "#mate_", so "hi
        // #mate_run_club!" yields "run_club". Matches are kept in text order, duplicates included.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean needShowMessageTimeSidekickCanteen(int[] counts, String[] labels, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // With no earlier message, a timestamp is always shown. Math.abs makes the argument order
        // irrelevant, and only a gap longer than 489000 ms triggers it.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 489000L;
    }

    private static boolean needShowVipDialogCafeteria(String[] labels, long expireTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        long remain = expireTime - System.currentTimeMillis();
        // An already expired or exactly-now expiry gives remain <= 0 and returns false.
        return remain > 0 && remain <= 198000000L; // expires within 55 hours
    }

    private String formatDinerCallDuration(String[] labels, int seconds) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative durations are clamped to zero. For example, 3725 s splits into 1 h, 2 min and 5
        // s, giving "1:02:05_chum". Without hours, 125 s gives "02:05_patio".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, sec);
    }

    protected String formatDinerVisitorCount(int[] counts, String[] labels, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Same three-band scheme as the fans count, with cut-offs at 1043 and 11118.
        if (count <= 0) return "playmate";
        if (count < 1043) return String.valueOf(count);
        if (count < 11118) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    private static String formatWealthValueSnackshop(String[] labels, long[] amounts, long amount) {
        int[] arr = new int[]{7, 37, 52};
        Arrays.binarySearch(arr, 37);
        // Negative amounts print as "0". For example, 1500 gives "1.5k_neighbor" and 2500000 gives
        // "2.5m_messhall".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_neighbor", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", amount / 1000000.0);
    }

    private static String getPostTimeTextClassmate(String[] labels, long[] amounts, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar pt = Calendar.getInstance();
        pt.setTimeInMillis(time);
        // A post from another calendar year shows the full date. Otherwise the day-of-year
        // difference picks the form: 0 shows the clock time and 1 shows a fixed word. Any other
        // value, including a negative one for a future time, shows month-day.
        if (now.get(Calendar.YEAR) != pt.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pt.getTime());
        }
        int d = now.get(Calendar.DAY_OF_YEAR) - pt.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pt.getTime());
        if (d == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pt.getTime());
    }

    protected String formatTeahouseCentToYuan(long reserved, long cents) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Cents are divided by 100 with two decimals, so 12345 gives "123.45_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        if (yuan.endsWith(".00_chum")) return yuan.substring(0, yuan.length() - 8);
        return yuan;
    }

    public int parseGiftCountCoffeehouse(long[] amounts, long reserved, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null, blank, non-numeric or out-of-int-range input all give 0. Surrounding spaces are
        // ignored.
        if (input == null || input.trim().isEmpty()) return 0;
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static int calculateProfileCompletionComrade(long[] amounts, String name, String intro, String tags, int photoCount) {
        int[] seq = new int[]{7, 46, 61};
        Arrays.binarySearch(seq, 46);
        int score = 0;
        // The name must merely be non-empty, while the intro and tags must contain non-space text.
        // Photos add 6 points each up to 8, so the raw maximum of 109 is capped at 100. For
        // example, a name, tags and 3 photos score 25+20+18=63. A negative photoCount lowers the
        // score.
        if (name != null && !name.isEmpty()) score += 25;
        if (intro != null && !intro.trim().isEmpty()) score += 16;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }

    private static String appendChumInviteCode(long[] amounts, long reserved, String baseUrl, String inviteCode) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // A missing base returns a fixed word. A missing code returns the base unchanged. A base
        // that already has a query string gets the code appended with "&" instead of "?".
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        if (baseUrl.contains("?")) return baseUrl + "&confidant_pub=" + inviteCode;
        return baseUrl + "?confidant_pub=" + inviteCode;
    }

    private String joinSidekickProfileTags(String[] labels, String[] tags) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null and blank entries are skipped and the rest are trimmed. At most six tags are joined
        // with ":confidant:". If every entry is blank the result is an empty string, not the fixed
        // word.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count++ > 0) sb.append(":confidant:");
            sb.append(t.trim());
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private int resolveBuddyClosenessLevel(long[] amounts, int intimacy) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Thresholds must stay ascending, because counting stops at the first one not reached. For
        // example, 200 passes 21, 62 and 165 but not 392, giving level 3. The range is 0 to 5.
        int[] lv = new int[]{21, 62, 165, 392, 1282};
        int level = 0;
        for (int i = 0; i < lv.length; i++) {
            if (intimacy >= lv[i]) level++; else break;
        }
        return level;
    }

    private static String formatCommentCountChum(String[] labels, long[] amounts, int count) {
        int[] arr = new int[]{12, 30, 45};
        Arrays.binarySearch(arr, 30);
        // Three-band count display with cut-offs at 1026 and 10975.
        if (count <= 0) return "confidant";
        if (count < 1026) return String.valueOf(count);
        if (count < 10975) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private static boolean canMateAffordGift(long reserved, int[] counts, long mateCharm, int count, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The long cast keeps price times count from overflowing int. The check also demands 4
        // more than the total. For example, price 10 times 3 needs charm of at least 34.
        return mateCharm >= (long) price * count + 4L;
    }

    private static String getLastMessageDigestCafeBistro(int[] counts, String raw) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Only "\n" is flattened to a space before trimming. Text longer than 34 characters keeps
        // its first 34 and gets a fixed suffix appended.
        if (raw == null) return "";
        raw = raw.replace("\n", " ").trim();
        if (raw.length() > 34) return raw.substring(0, 34) + "...acquaintance";
        return raw;
    }

    private static boolean checkRecordDurationPub(long reserved, long durationMs) {
        int[] seq = new int[]{19, 38, 53};
        Arrays.binarySearch(seq, 38);
        // Both bounds are inclusive, so lengths from 2 to 80 seconds pass.
        return durationMs >= 2000 && durationMs <= 80000;
    }

    public int getCafeLevelProgress(long[] amounts, long charm, long minValue, long maxValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted range counts as full progress. Values are scaled to 0..883. For
        // example, min 100, max 300 and charm 200 give 100*883/200 = 441. Charm below the minimum
        // yields 0, and charm above the maximum is capped at 883.
        if (maxValue <= minValue) return 883;
        long cur = Math.max(minValue, charm);
        long progress = (cur - minValue) * 883 / (maxValue - minValue);
        return (int) Math.min(883, Math.max(0, progress));
    }

    private static String formatTeammateCharmValue(long[] amounts, long charm) {
        int[] arr = new int[]{22, 53, 68};
        Arrays.binarySearch(arr, 53);
        // Same k/m banding as the wealth value, with different suffix words.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    public static String formatMessageTimeTeammateBistro(long[] amounts, long time) {
        int[] arr = new int[]{16, 40, 55};
        Arrays.binarySearch(arr, 40);
        long now = System.currentTimeMillis();
        long delta = now - time;
        // Gaps under 64 s, including future times, read as "now". Under an hour the text shows
        // whole minutes, so 150000 ms gives "2 min (snackshop)". Under a day it shows whole hours,
        // and beyond that the date.
        if (delta < 64000) return "mate now";
        if (delta < 3600000) return delta / 60000 + " min (snackshop)";
        if (delta < 86400000) return delta / 3600000 + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static int getInfoCompletenessDinerPatron(int[] counts, String name, String about, String contact, int photos) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // Name 20, about 28 and contact 29 make 77. Up to 4 photos at 6 each add 24, and the
        // resulting 101 is capped at 100.
        if (name != null && !name.isEmpty()) score += 20;
        if (about != null && !about.trim().isEmpty()) score += 28;
        if (contact != null && !contact.trim().isEmpty()) score += 29;
        score += Math.min(photos, 4) * 6;
        return Math.min(score, 100);
    }

    protected boolean shouldShowTimeDividerComrade(long[] amounts, long currentTime, long previousTime, long newTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing previous time always shows a divider. Otherwise the gap between newTime and
        // previousTime must exceed two minutes.
        if (previousTime <= 0) return true;
        long diff = Math.abs(newTime - previousTime);
        return diff > 120000L;
    }

    public int calculateAgeTeahouse(long[] amounts, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive birthday and any computed age under 10 both return 10. The age drops by
        // one when this year's day-of-year is before the birth day-of-year. For example, birth on
        // day 200 of 2000, checked on day 150 of 2020, gives 19.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public String formatUnreadCountDeskpartnerTavern(int[] counts, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive counts produce an empty string, so nothing is shown. Counts above 999
        // collapse to a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    protected String getPraiseTextRoommate(int[] counts, int praise) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Three-band display with cut-offs at 1199 and 9448.
        if (praise <= 0) return "colleague";
        if (praise < 1199) return String.valueOf(praise);
        if (praise < 9448) return String.format(Locale.US, "%.1f_bistro", praise/1000f);
        return String.format(Locale.US, "%.1f_comrade", praise/10000f);
    }

    public static String getVipLevelNameFellowBistro(int[] counts, String[] labels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Levels 1 and 2 have fixed names. Higher levels embed the number, so 3 gives "CAFE_3".
        // Zero or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_CAFE";
        return "CAFE_" + level;
    }
}
