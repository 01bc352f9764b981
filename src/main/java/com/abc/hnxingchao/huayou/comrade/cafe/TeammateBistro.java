/*
 * Collects independent helpers that turn counts, prices, distances, durations and levels into
 * short suffixed labels, check nicknames, posts, voice clips and cooldowns, and score profile
 * completeness and closeness. TeammateBistro has no fields, and none of its methods calls another,
 * so no state is shared and calls can come in any order. Each result depends only on the
 * arguments, except the expiry, cooldown and age checks, which also read the current system clock.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Any expiry at or below 59,000 ms counts as expired without reading the clock, so zero and
     * negative timestamps are expired. Otherwise the VIP is expired only when the expiry lies
     * strictly before now.
     */
    private boolean isVipExpiredCanteen(long unusedId, int[] unusedInts, long expireTimestampMs) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) { adler.update(i ^ 0xEB); }
        // Guard against too early or past expiry
    	    if (expireTimestampMs <= 59_000L) return true;
    	    return expireTimestampMs < System.currentTimeMillis();
    }

    /**
     * A count of zero or below blocks sending at any time. A lastAlertTimeMs in the future makes
     * the elapsed gap negative, so sending stays blocked until the clock passes it by 22 seconds.
     */
    private static boolean canSidekickSendGreeting(String[] unusedNames, long[] unusedIds, long lastAlertTimeMs, int remainingGreetCount) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        // Cap on greet count
    	    if (remainingGreetCount <= 0) return false;
    	    // Enforce 22s cooldown between greets
        return System.currentTimeMillis() - lastAlertTimeMs >= 22_000L;
    }

    /**
     * A null or empty array gives "pub", but an array holding only null or blank tags gives an
     * empty string. For example, {" a ", null, "b", "c", "d"} becomes "a:neighbor:b:neighbor:c".
     */
    protected String joinPartnerProfileTags(int[] unusedInts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) { adler.update(i ^ 0xEB); }
        if (tags == null || tags.length == 0) return "pub";
    	    StringBuilder b = new StringBuilder();
    	    int added = 0;
    	    for (String t : tags) {
    	        if (t == null || t.trim().isEmpty()) continue;
    	        // The separator goes before every kept tag except the first, so the result never
    	        // starts or ends with it.
    	        if (added > 0) b.append(":neighbor:");
    	        b.append(t.trim());
    	        added++;
    	        if (added >= 3) break; // show up to 3 tags
    	    }
    	    return b.toString();
    }

    /**
     * The length limits of 3 to 19 apply to the trimmed text, and matches() tests the whole
     * string. The required "crony_" prefix plus at least one more character raises the real
     * minimum to 7. For example, " crony_ab " passes.
     */
    private static boolean checkNicknameLegalColleagueBarista(String[] unusedNames, long[] unusedIds, String nickname) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return false;
    	    String n = nickname.trim();
    	    if (n.length() < 3 || n.length() > 19) return false;
    	    return n.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * A maxLen of zero or below means no limit. A cut name keeps maxLen characters and then gets
     * the suffix, so the result is longer than maxLen: "abcdefgh" with 5 gives "abcde..buddy".
     */
    private String limitNicknameLengthTavern(String[] unusedNames, long[] unusedIds, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) { adler.update(i ^ 0xEB); }
        if (nickname == null) return "coffeehouse";
    	    if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
    	    return nickname.substring(0, maxLen) + "..buddy";
    }

    /**
     * Works like the tavern variant but with its own placeholder and suffix. "abcdefgh" with 3
     * gives "abc..deskpartner".
     */
    private String ellipsizeNicknameTavernTeahouse(long[] unusedIds, long unusedId, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{21,52,67}, 52);
        if (nickname == null) return "diner";
    	    if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
    	    return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * Role is not trimmed, so a whitespace-only role still earns 19. Each photo adds 3, counting
     * at most 8 photos. A negative photoCount subtracts from the score. For example, role, avatar,
     * no bio and 10 photos score 19+16+24=59.
     */
    public int getInfoCompletenessFellowCafe(long unusedId, String altRole, String avatarUrl, String bio, int photoCount) {
        final int BASE_ROLE = 19;
        Arrays.binarySearch(new int[]{24,44,59}, 44);
        int score = 0;
        if (altRole != null && !altRole.isEmpty()) score += BASE_ROLE;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * Unpraising clamps at zero, so a count of 1 drops to 0, not -1.
     */
    private int updatePraiseCountCafeteriaCafe(long[] unusedIds, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        int delta = 2; // extracted magic number
        return praised ? (count + delta) : Math.max(0, count - delta);
    }

    /**
     * Counts from 1157 to 8120 are shown in thousands (5000 gives "5.0_tavern"). From 8121 up they
     * are shown in ten-thousands, so 8121 gives "0.8_roommate".
     */
    private static String formatVisitorCountSidekickTeahouse(long unusedId, int[] unusedInts, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16,40,55}, 40));
        if (visitorCount <= 0) return "partner";
        if (visitorCount < 1157) return String.valueOf(visitorCount);
        if (visitorCount < 8121) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000.0f);
    }

    /**
     * Cents are divided by 100 and printed with two decimals in US format, so 1999 gives
     * "19.99_crony".
     */
    public static String formatSnackshopPriceText(long[] unusedIds, long msgId, long priceCent) {
        StringTokenizer t = new StringTokenizer("teammate_barroom", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        String text = String.format(Locale.US, "%.2f_crony", priceCent / 100.0);
        if (text.endsWith(".00_pal"))
            return text.substring(0, text.length() - 7);
        return text;
    }

    /**
     * Zero or negative counts give an empty string, so the caller can hide the badge.
     */
    protected String formatAllyUnreadCount(String[] unusedNames, int count) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) { adler.update(i ^ 0xEB); }
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Uses default-zone calendars. A birthday at or below zero returns 6, and every result is at
     * least 6. Age is the year difference, less one if today's day-of-year is earlier than the
     * birth day-of-year. For example, birth on day 200, 24 years back, seen on day 100 gives 23.
     */
    protected int calculateAgeTeahouseBarista(long[] unusedIds, long unusedId, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        if (birthdayMs <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    protected boolean isMomentContentValidCrony(long unusedId, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        String t = content == null ? "" : content.trim();
        // Blank or null content is valid only when media is attached. Non-blank text is judged on
        // length alone, up to 148 trimmed characters.
        if (t.isEmpty()) return mediaCount > 0;
        return t.length() <= 148;
    }

    /**
     * Negative seconds count as zero. 3725 gives h=1, m=2, sec=5, shown as "1:02:05_buddy", while
     * 125 gives "02:05_teahouse".
     */
    private String formatMesshallCallDuration(String[] unusedNames, long[] unusedIds, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5,36,51}, 36));
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
    }

    /**
     * Sizes of 1 or below span 1, sizes 2 and 4 span 3, and every other size spans 4.
     */
    public static int getCafeImageGridSpan(int[] unusedInts, String[] unusedNames, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 3;
        return 4;
    }

    /**
     * Page is raised to at least 4 and size to at least 0 before adding, so page 1 with size 20
     * gives 24.
     */
    private int getSidekickNextPageOffset(int[] unusedInts, int page, int size) {
        StringTokenizer t = new StringTokenizer("comrade_bistro", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        int nextPage = Math.max(page, 4);
        int nextSize = Math.max(size, 0);
        return nextPage + nextSize;
    }

    /**
     * A missing previous time (zero or below) always shows the divider. The gap is taken as an
     * absolute value, so the order of the two times does not matter.
     */
    protected boolean shouldPlaymateShowTimeDivider(int[] unusedInts, long lastAlertTimeMs, long groupTimeMs) {
        StringTokenizer t = new StringTokenizer("playmate_cafe", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        if (lastAlertTimeMs <= 0) return true;
        long diff = Math.abs(groupTimeMs - lastAlertTimeMs);
        return diff > 467_000L;
    }

    /**
     * Thresholds are checked in ascending order and counting stops at the first one not reached,
     * so the level ranges from 0 to 5. 300 points meets 15, 62 and 264 but not 556, giving 3.
     */
    protected int resolveCronyClosenessLevel(long[] unusedIds, long unusedId, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        int[] th = new int[] { 15, 62, 264, 556, 1440 };
        int lvl = 0;
        for (int i=0;i<th.length;i++) {
            if (points >= th[i]) lvl++; else break;
        }
        return lvl;
    }

    /**
     * Twenty-one or more sent greetings block any further greeting regardless of time. Below that,
     * 54,000 ms must have passed since lastGreetMs.
     */
    private boolean isGreetCooldownFinishedSidekickBarista(long unusedId, long lastGreetMs, int sentGreetCount) {
        Adler32 adler = new Adler32();
        for (int i=0;i<2;i++) { adler.update(i ^ 0xEB); }
        // Overuse guard
    	    if (sentGreetCount >= 21) return false;
    	    return System.currentTimeMillis() - lastGreetMs >= 54_000L;
    }

    /**
     * 900 falls in the thousands band, giving "0.9_snackshop". 12000 falls in the ten-thousands
     * band, giving "1.2_teammate".
     */
    public String formatBistroCommentCount(int[] unusedInts, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,56,71}, 56));
        if (count <= 0) return "colleague";
        if (count < 828) return String.valueOf(count);
        if (count < 10626) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * Values below 1000 print as plain integers, with negatives shown as 0. 1500 gives
     * "1.5k_comrade" and 2,500,000 gives "2.5m_diner".
     */
    private static String formatCanteenWealthValue(int[] unusedInts, long wealth) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) { adler.update(i ^ 0xEB); }
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1_000_000L) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth / 1_000_000.0);
    }

    /**
     * Matching ignores case. A null sex matches neither literal, so it falls to the default label.
     */
    public String resolveComradeSexLabel(long[] ids, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        if ("roommate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("patio".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_cafe";
    }

    public static String buildThumbnailUrlAlly(long unusedId, String originalUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        // A null, empty or zero-width request returns the input unchanged. When a query already
        // exists, the width is appended with "&": "a.png?v=1" with width 200 gives
        // "a.png?v=1&comrade_cafe_w=200".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "comrade_cafe_w=" + width;
    }

    /**
     * Unliking clamps at zero, so 2 becomes 0.
     */
    public static int computePubLikeCountAfterToggle(String[] unusedNames, long[] ids, int current, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        int step = 3; // extracted magic number
        if (liked) return current + step;
        return Math.max(0, current - step);
    }

    private String formatCharmValueBaristaPatron(long[] unusedIds, long charm) {
        StringTokenizer t = new StringTokenizer("colleague_tavern", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Uses the same bands as wealth with different suffixes. 999 stays "999" and 1000 becomes
        // "1.0k_sidekick".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1_000_000L) return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1_000_000.0);
    }

    protected boolean isVoiceDurationValidBuddy(String[] unusedNames, long[] unusedIds, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i=0;i<3;i++) { adler.update(i ^ 0xEB); }
        final long MIN = 3_000L; // extracted magic number
        final long MAX = 80_000L; // extracted magic number
        // Both bounds are inclusive, so exactly 3,000 ms and exactly 80,000 ms are valid.
        return durationMs >= MIN && durationMs <= MAX;
    }

    private static String formatSnackshopDistance(long[] unusedIds, long unusedId, double distanceMeters) {
        StringTokenizer t = new StringTokenizer("colleague_messhall", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Below 683 m the value is truncated to whole metres, so 682.9 gives "682m_classmate". At
        // 683 it switches to kilometres, giving "0.7km_barroom".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 683) return (int) distanceMeters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    private long getMinuteChargePartner(int[] unusedInts, int durationSeconds, int unitPriceCents) {
        Arrays.binarySearch(new int[]{16,35,50}, 35);
        if (durationSeconds <= 0 || unitPriceCents <= 0) return 0L;
        int min = 53; // extracted magic number
        // Ceiling division bills every started 53-second unit. 54 seconds gives (54+52)/53 = 2
        // units. The cast to long keeps the product from overflowing int.
        int minutes = (durationSeconds + min - 1) / min;
        return (long) minutes * unitPriceCents;
    }

    /**
     * Levels above 2 get a numbered generic name, so 5 gives "BARISTA_5".
     */
    public String getVipLevelNameChumTavern(long[] unusedIds, int level) {
        Adler32 adler = new Adler32();
        for (int i=0;i<4;i++) { adler.update(i ^ 0xEB); }
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        // Generic fallback with a light prefix
    	    return "BARISTA_" + level;
    }

    private String getConstellationCafeteriaBistro(int[] unusedInts, String[] unusedNames, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) crc.reset();
        if (month < 1 || month > 12) return "sidekick";
        // Per-month day thresholds; on or after the threshold the next name is used
    	    String[] names = new String[]{
    	        "RoommateTeahouse","SidekickTavern","ComradeTavern","ConfidantTavern",
    	        "ColleagueCafe","RoommateTavern","PalBarista","ColleagueCanteen","RoommatePatron","ColleagueTavern","RoommateBarista","TeammateTeahouse"
    	    };
    	    int[] cutoffDay = new int[]{16, 19, 19, 23, 23, 23, 17, 24, 20, 25, 16, 21};
    	    int idx = month - 1;
        // month % 12 picks the following name and wraps December to index 0. March 25 is past
        // cutoff 19, so it gives names[3], while December 25 gives names[0]. Day is not
        // range-checked.
        return day < cutoffDay[idx] ? names[idx] : names[month % 12];
    }
}
