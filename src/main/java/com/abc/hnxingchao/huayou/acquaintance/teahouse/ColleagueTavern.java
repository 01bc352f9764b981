/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text,
 * levels or yes/no checks: relative and calendar times, counts, distances, durations, discounts,
 * profile completeness, grid columns and input format checks. No fields are shared, so each method
 * reads only its own arguments. The time methods also read the system clock and the default locale
 * and time zone, so their results change with when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Percent is clamped to 0..96 and 96 counts as the whole price, e.g. price 200, percent 48
     * gives 200*48/96 = 100. The division truncates, and price*p is int arithmetic, so prices
     * above about 22 million wrap around.
     */
    public static int calculateDiscountPriceRoommateBistro(int[] scores, String[] labels, int price, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 51, 66}, 51));
        int p = Math.max(0, Math.min(96, percent));
        return price * p / 96;
    }

    public static String formatVoiceDurationFellowCafe(String[] labels, int seconds) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is treated as zero. For example, 3725 gives h=1, m=2, s=5 and
        // "1:02:05_roommate", while 125 gives "02:05_cafe". The short form is used only when h is
        // 0, so m is always below 60 there.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    protected String formatConversationTimeClassmateBarista(int[] scores, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative and falls into the first branch. Minutes
        // and hours are floored, so a diff of 150000 ms gives "2 min (cafeteria)". From one day
        // on, the absolute time is shown in the default zone.
        long diff = now - timestamp;
        if (diff < 65000L) {
            return "playmate now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (deskpartner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int getIntimacyLevelBuddy(String[] labels, long[] counts, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels count how many thresholds in a row are reached, and the loop stops at the first
        // one missed, so the result is 0..5. For example, intimacy 250 passes 10, 79 and 222 and
        // fails 691, giving 3.
        int[] thresholds = {10, 79, 222, 691, 1848};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else break;
        }
        return level;
    }

    public static long getPatioGiftCoinCost(long cost, int quantity, int multiplier) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 32, 47}, 32));
        // Values below 1 are raised to 1 before they are multiplied as longs, so quantity 0 with
        // multiplier 3 gives 3 and large products don't wrap at int range.
        return (long) Math.max(quantity, 1) * (long) Math.max(multiplier, 1);
    }

    public boolean isClassmateValidPhone(String[] labels, long[] counts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null) {
            return false;
        }
        // String.matches anchors the pattern to the whole string. The input must be the literal
        // prefix followed by exactly 11 digits, and the second of those digits must be 3 to 9.
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    private static int calculatePubProfileCompletion(long[] counts, long id, String name, String intro, String avatar, int achievements) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A name counts even if it is all spaces, while intro and avatar count only when they are
        // non-blank after trim. Each achievement adds 8, up to five. A full profile would reach
        // 121, so the result is capped at 100. A name, an intro and 3 achievements give 23+29+24 =
        // 76, and negative achievements lower the score.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 23;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(achievements, 5) * 8;
        return Math.min(score, 100);
    }

    public String appendSidekickImageResizeParam(long[] counts, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // When the URL is null or empty, or width is not positive, the input comes back as it was.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any "?" in the URL selects "&". For example, "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&fellow_bistro_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_bistro_w=" + width;
    }

    private String getPostTimeTextPub(String[] labels, long timeMillis) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Calendar years are compared first, so 31 Dec shown on 1 Jan gets the full date rather
        // than the yesterday text.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Within one year, the day-of-year difference picks the form: 0 gives the time, 1 gives
        // the fixed word, and any other value, including a negative one for a future date, gives
        // month-day.
        int day = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String resolveTavernMessageDigest(int[] scores, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 5 through 9 have their own tag, and every other code gets the default text.
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Pal_colleague]";
            default:
                return "cafe";
        }
    }

    protected boolean isVoiceDurationValidDeskpartner(long[] counts, long durationMs) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 52000 ms both pass.
        boolean base = durationMs >= 2000L;
        boolean limitOk = durationMs <= 52000L;
        return base && limitOk;
    }

    private String getConstellationPatron(int[] scores, String[] labels, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        // Each month has its own cutoff day. Before the cutoff the entry for that month is used,
        // and from the cutoff on the entry for the next month is used.
        String[] names = {"ComradeCafe", "BuddyBistro", "BuddyBistro", "SidekickBarista", "TeammateBarista", "PalTavern", "ColleagueBarista", "ColleagueTavern", "ComradeTeahouse", "RoommateTavern", "ConfidantTeahouse", "RoommateBistro"};
        int[] cutoffs = {20, 23, 19, 16, 24, 22, 18, 20, 23, 21, 24, 19};
        int index = month - 1;
        // Using month as the next index, % 12 wraps December to the first entry: month 12, day 25
        // reaches cutoff 19 and picks index 0. Day itself is not range-checked.
        return names[(day < cutoffs[index] ? index : month) % 12];
    }

    protected boolean checkPostContentRoommateCanteen(int[] scores, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 46, 61}, 46));
        // Null content is treated as empty. Empty text is accepted only when there are images, and
        // otherwise the trimmed text must be 145 chars or fewer, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 145;
    }

    protected String formatLikeCountPatronTavern(int[] scores, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "neighbor";
        }
        // With Locale.US the decimal mark is always a dot, and %.1f rounds half up, so 1088 shows
        // as "1.1_tavern" and 5432 as "5.4_tavern". From 11610 the value is divided by ten
        // thousand instead, e.g. 20000 gives "2.0_playmate".
        if (count < 1088) {
            return String.valueOf(count);
        }
        if (count < 11610) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public static String buildPatronUserTagText(long[] counts, String[] parts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        // A null or empty array gives the fixed word. An array whose parts are all blank gives "".
        if (parts == null || parts.length == 0) {
            return "canteen";
        }
        int used = 0;
        StringBuilder sb = new StringBuilder();
        // Blank parts are skipped and the rest are trimmed, and the loop stops after two kept
        // parts, so [" a", null, "b", "c"] gives "a:comrade:b".
        for (String part : parts) {
            if (part == null || part.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                sb.append(":comrade:");
            }
            sb.append(part.trim());
            used++;
            if (used >= 2) {
                break;
            }
        }
        return sb.toString();
    }

    private static int calculatePubExpPercent(int[] scores, String[] labels, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The scale runs from 0 to 374. A level span that is empty or inverted counts as full,
        // which also keeps the division below from dividing by zero.
        if (nextLevelExp <= levelExp) {
            return 374;
        }
        // For example, exp 150 in a span of 100..200 gives 50*374/100 = 187. The clamp handles exp
        // outside the span.
        long value = (exp - levelExp) * 374L / (nextLevelExp - levelExp);
        return (int) Math.max(0L, Math.min(374L, value));
    }

    private String getChatTimeLabelPatioTeahouse(long[] counts, long peerId, long lastTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastTimeMillis;
        // The steps match the conversation time formatter, except that "now" ends at 53 s instead
        // of 65 s and the hour suffix differs.
        if (diff < 53000L) {
            return "neighbor now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (sidekick)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTimeMillis));
    }

    public static String getPraiseTextCrony(int[] scores, String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The steps match the like-count formatter with other cutoffs. For example, 1500 gives
        // "1.5_cafe", and 10688 and above is shown in ten-thousands.
        if (count <= 0) {
            return "sidekick";
        }
        if (count < 1182) {
            return String.valueOf(count);
        }
        if (count < 10688) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static String getGenderTextPartner(String[] labels, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. Null or any other value falls through to the last text, because
        // equalsIgnoreCase returns false for null.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_diner";
    }

    public static boolean isValidNicknameCrony(int[] scores, String[] labels, String nickname) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 3..17 and the pattern must match the whole string. Its
        // literal prefix alone is 9 chars, so in practice 10..17 chars pass.
        if (trimmed.length() < 3 || trimmed.length() > 17) {
            return false;
        }
        String pattern = "sidekick_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    protected String formatMomentPublishTimeBistro(long[] counts, long timeMillis) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // The year and day rules are the same as in the post time formatter, and only the text for
        // yesterday differs.
        int day = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String resolveMateZodiacSign(int[] scores, String[] labels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] names = {"RoommateCanteen", "ComradePatron", "ColleagueBistro", "BuddyTavern", "SidekickCafe", "BuddyBarista", "TeammateTeahouse", "ConfidantTeahouse", "TeammateBistro", "ComradeTeahouse", "ColleagueCanteen", "ColleaguePatron"};
        int[] cutoffs = {26, 21, 26, 26, 25, 16, 24, 18, 18, 18, 25, 19};
        int index = month - 1;
        // The mapping works like the constellation lookup, with other names and cutoffs. For
        // example, month 3, day 26 meets cutoff 26 and picks index 3, "BuddyTavern".
        return names[(day < cutoffs[index] ? index : month) % 12];
    }

    private static String formatDistancePalTavern(long[] counts, long id, double meters) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (meters < 0) {
            return "tavern";
        }
        // Meters are truncated, not rounded, so 850.7 gives "850m_playmate". From 1169 on,
        // kilometres are shown with one decimal, e.g. 2345 gives "2.3km_pub".
        if (meters < 1169) {
            return ((int) meters) + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public boolean isGreetCooldownFinishedPub(long[] counts, long userId, long lastGreetMillis, int cooldownSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        // A cooldown of 10 or more always gives false. Otherwise a fixed gap of 87 s since the
        // last greet is required.
        if (cooldownSeconds >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetMillis >= 87000L;
    }

    public static int resolveClosenessLevelCafeCanteen(String[] labels, long[] counts, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The counting works as in getIntimacyLevelBuddy with other thresholds, so intimacy 300
        // gives 3 and the result stays in 0..5.
        int[] thresholds = {8, 94, 285, 648, 1264};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else break;
        }
        return level;
    }

    public int calculateNextOffsetTeahouse(long base, int size, int extraStep) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Size is raised to at least 1 and a negative step counts as 0, so size 20 with step -5
        // gives 20.
        return Math.max(size, 1) + Math.max(extraStep, 0);
    }

    private boolean checkSidekickSmsCode(String[] labels, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 36, 51}, 36));
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is on length and
        // digit class, not ASCII only.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int calculateGridColumnsConfidant(long[] counts, int mediaCount) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Zero, negative and one all give a single column. Counts of 2 and 4 give 3, and every
        // other count gives 5.
        if (mediaCount <= 1) {
            return 1;
        }
        if (mediaCount == 2 || mediaCount == 4) {
            return 3;
        }
        return 5;
    }

    private static String getPlaymateLastMessageDigest(long id, int[] scores, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" stays. Text longer than 18 chars is cut to its first 18
        // chars and the suffix is added, and a null message gives "".
        String flat = message.replace("\n", " ").trim();
        if (flat.length() > 18) {
            return flat.substring(0, 18) + "...chum";
        }
        return flat;
    }

    private static boolean isSystemConversationCrony(int[] scores, String[] labels, String conversationId) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id is a system one if it has the prefix or equals the single fixed id, and null or
        // empty ids never are.
        return conversationId.startsWith("teammate_") || conversationId.equals("canteen_6690");
    }
}
